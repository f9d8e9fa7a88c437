/*
 * Binds order rows from a list the caller owns. setData, setShowPrice and setDraft only change
 * fields, so the caller must notify before the rows change. Both listener interfaces declare the
 * same two methods, and setOnItemClickListener takes the base type, so either kind can be
 * registered. Clicks are wired once per created view.
 */
package com.jalmeria.shoes2.A25175Adapter.Draft;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Employee.OrderBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Order rows: number, customer, date and, when prices are shown ("1"), the total. Clicks hand the
 * row view to the listener; the caller finds the position with getChildAdapterPosition.
 */
public class EOrderListAdapter extends RecyclerView.Adapter<EOrderListAdapter.OrderViewHolder> {

    public interface OnOrderItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    /**
     * Adds no methods, so any implementation of it is also an OnOrderItemClickListener.
     */
    public interface OnItemClickListener extends OnOrderItemClickListener {
    }

    private final Context context;
    private List<OrderBean> data = new ArrayList<>();
    /**
     * Only the exact string "1" shows prices, and that is the default. Any other value, null
     * included, hides them.
     */
    private String showPrice = "1";
    private boolean draft;
    /**
     * Checked at each click; while it is null, the click is ignored.
     */
    private OnOrderItemClickListener listener;

    public EOrderListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<OrderBean> data) {
        this.data = data;
    }

    /**
     * setList and getList are other names for setData and getData, working on the same field.
     */
    public void setList(List<OrderBean> data) { setData(data); }

    public List<OrderBean> getData() {
        return data;
    }

    public List<OrderBean> getList() { return data; }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    /** Marks the list as the saved drafts; the rows look the same. */
    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public void setOnItemClickListener(OnOrderItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_eorder_list, parent, false);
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
                // Returning true stops a click from following the long press.
                return true;
            }
        });
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        OrderBean bean = data.get(position);
        holder.numberView.setText(bean.getNumber());
        // A missing customer shows an empty name instead of failing on the null.
        holder.customerView.setText(bean.getCustomer() == null ? "" : bean.getCustomer().getName());
        holder.dateView.setText(bean.getCdate());
        holder.priceView.setVisibility("1".equals(showPrice) ? View.VISIBLE : View.GONE);
        // The text is set whether or not the view is visible; a sum of 120 shows as "￥120", using
        // the sum's own string form.
        holder.priceView.setText("￥" + bean.getSum());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView numberView, customerView, dateView, priceView;

        OrderViewHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.number);
            customerView = (TextView) itemView.findViewById(R.id.cname);
            dateView = (TextView) itemView.findViewById(R.id.date);
            priceView = (TextView) itemView.findViewById(R.id.price);
        }
    }
}
