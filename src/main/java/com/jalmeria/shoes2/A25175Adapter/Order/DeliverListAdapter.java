/*
 * Shows delivery records and passes taps and long presses on a row to one listener. The tap
 * handlers are attached once per created row view and read the listener field at tap time.
 * onBindViewHolder only copies the bean's customer name, date and creator into three text views.
 * The list is held by reference, so changes to it appear only after the caller notifies.
 */
package com.jalmeria.shoes2.A25175Adapter.Order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Employee.DeliverBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivery rows: customer, date and who made it. Clicks hand the row view to the listener; the
 * caller finds the position with getChildAdapterPosition.
 */
public class DeliverListAdapter extends RecyclerView.Adapter<DeliverListAdapter.DeliverViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    /**
     * Adds no methods, so either interface type can be passed to setOnItemClickListener.
     */
    public interface OnDeliverItemClickListener extends OnItemClickListener {
    }

    private final Context context;
    private List<DeliverBean.DataBean> data = new ArrayList<>();
    /**
     * Until a listener is set, taps and long presses on rows do nothing.
     */
    private OnItemClickListener listener;

    public DeliverListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<DeliverBean.DataBean> data) {
        this.data = data;
    }

    public List<DeliverBean.DataBean> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public DeliverViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_deliver_list, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(v);
                }
                // Returning true consumes the long press, so the tap handler does not also run.
                return true;
            }
        });
        return new DeliverViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeliverViewHolder holder, int position) {
        DeliverBean.DataBean bean = data.get(position);
        // A record with no customer object shows an empty name instead of failing.
        holder.customerView.setText(bean.getCustomer() == null ? "" : bean.getCustomer().getName());
        holder.dateView.setText(bean.getSdate());
        holder.creatorView.setText(bean.getCreator());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class DeliverViewHolder extends RecyclerView.ViewHolder {
        TextView customerView, dateView, creatorView;

        DeliverViewHolder(View itemView) {
            super(itemView);
            customerView = (TextView) itemView.findViewById(R.id.cname);
            dateView = (TextView) itemView.findViewById(R.id.date);
            creatorView = (TextView) itemView.findViewById(R.id.ename);
        }
    }
}
