/*
 * Turns a list of per-customer stock-out lines into rows of the shared item_stock_row layout,
 * three text lines per row. The caller passes the list in with setList and must notify the adapter
 * itself. Click handling is attached once per inflated view in onCreateViewHolder. It passes the
 * row's View, not its position, to the listener. The listener field is read at tap time, so a
 * listener set after rows exist still receives taps.
 */
package com.jalmeria.shoes2.A25175Adapter.Stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.CustomerStockOutProductBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the customers' stock-out statistic: a customer, a product's colour and size, and the
 * pairs sent out to that customer. A tap or long press on a row goes to the OnItemClickListener.
 */
public class CustomerStockOutStatisticAdapter extends RecyclerView.Adapter<CustomerStockOutStatisticAdapter.RowHolder> {

    /** Told of taps and long presses on a row. */
    public interface OnItemClickListener {
        /**
         * Receives the tapped row's root view, so a listener that wants the bean must map that
         * view back to a position itself, for example through the RecyclerView.
         */
        void onItemClick(View itemView);

        void onItemLongClick(View itemView);
    }

    private final Context context;
    private List<CustomerStockOutProductBean.DataBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public CustomerStockOutStatisticAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setList(List<CustomerStockOutProductBean.DataBean> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated against parent without attaching, so the RecyclerView adds it
        // itself and the layout params come from the parent.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_stock_row, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(view);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(view);
                }
                // Returning true consumes the long press even when no listener is set, so a long
                // press never also counts as a click.
                return true;
            }
        });
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        CustomerStockOutProductBean.DataBean bean = data.get(position);
        // Customer number, then customer name, separated by one space.
        holder.nameView.setText(bean.getCnumber() + " " + bean.getCname());
        holder.specView.setText(bean.getPnumber() + " " + bean.getPname() + "  " + bean.getColor() + "/" + bean.getSize());
        // The unit count is printed as it stands with the pairs suffix, so unit 12 shows 出库12双.
        holder.detailView.setText("出库" + bean.getUnit() + "双");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        TextView nameView, specView, detailView;

        RowHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            specView = (TextView) itemView.findViewById(R.id.spec);
            detailView = (TextView) itemView.findViewById(R.id.detail);
        }
    }
}
