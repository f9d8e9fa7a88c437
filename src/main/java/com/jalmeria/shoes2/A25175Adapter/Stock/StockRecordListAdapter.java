/*
 * Renders per-product stock figures into the shared item_stock_row layout. Each row shows the
 * number and name, then the stock in pairs with its piece and pair split, then the unsent pairs
 * and the total value. Data arrives by reference through setData, and getData returns that same
 * list; neither method notifies the adapter. Click handling is attached once per inflated view and
 * passes the row's View to the OnStockItemListener. That listener is read at tap time, so it can
 * be set after rows are created.
 */
package com.jalmeria.shoes2.A25175Adapter.Stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Employee.ProductStockBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The stock report rows (StockReportActivity): each product with its pairs in stock (pieces and
 * loose pairs), the pairs ordered but not yet sent, and the stock's value. A tap or long press on
 * a row goes to the OnStockItemListener.
 */
public class StockRecordListAdapter extends RecyclerView.Adapter<StockRecordListAdapter.RowHolder> {

    /** Told of taps and long presses on a row. */
    public interface OnStockItemListener {
        /**
         * Receives the row's root view, not a position or bean, so the receiver must resolve the
         * item itself.
         */
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    private final Context context;
    private List<ProductStockBean> data = new ArrayList<>();
    private OnStockItemListener listener;

    public StockRecordListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<ProductStockBean> data) {
        this.data = data;
    }

    public List<ProductStockBean> getData() {
        return data;
    }

    public void setOnStockItemListener(OnStockItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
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
                // Returning true consumes the long press whether or not a listener is set, so it
                // is never also delivered as a click.
                return true;
            }
        });
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        ProductStockBean bean = data.get(position);
        holder.nameView.setText(bean.getPnumber() + " " + bean.getPname());
        // All three counts come straight from the bean and none is computed here. Stock 25,
        // stockAmount 2 and stockParts 1 read as 库存25双（2件1双）.
        holder.specView.setText("库存" + bean.getStock() + "双（" + bean.getStockAmount() + "件" + bean.getStockParts() + "双）");
        // notSendUnit 4 and sumPrice 300 read as 未发4双  ￥300.
        holder.detailView.setText("未发" + bean.getNotSendUnit() + "双  ￥" + bean.getSumPrice());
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
