/*
 * Draws one ProductStockBean.DetailBean per row as warehouse name, colour/size and a stock line,
 * with no click handling. The list is the caller's by reference, and a null list counts as empty.
 */
package com.jalmeria.shoes2.A25175Adapter.Product;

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
 * The stock rows of one product on its detail screen: warehouse, colour and size, and the pairs on
 * hand with their pieces and loose pairs.
 */
public class ProductStockListAdapter extends RecyclerView.Adapter<ProductStockListAdapter.StockViewHolder> {

    private final Context context;
    /**
     * Replaced wholesale by setData, which may even receive null; getItemCount then reports no
     * rows.
     */
    private List<ProductStockBean.DetailBean> data = new ArrayList<>();

    public ProductStockListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<ProductStockBean.DetailBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public StockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_stock_list, parent, false);
        return new StockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StockViewHolder holder, int position) {
        ProductStockBean.DetailBean bean = data.get(position);
        holder.wnameView.setText(bean.getWname());
        // A missing colour or size shows as empty, so colour Black with no size reads Black/.
        holder.specView.setText((bean.getColor() == null ? "" : bean.getColor()) + "/" + (bean.getSize() == null ? "" : bean.getSize()));
        // Pairs on hand come first, then the stock amount and stock parts in brackets: stock 26,
        // amount 2 and parts 2 read 26双（2件2双）.
        holder.stockView.setText(bean.getStock() + "双（" + bean.getStockAmount() + "件" + bean.getStockParts() + "双）");
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class StockViewHolder extends RecyclerView.ViewHolder {
        TextView wnameView, specView, stockView;

        StockViewHolder(View itemView) {
            super(itemView);
            wnameView = (TextView) itemView.findViewById(R.id.wname);
            specView = (TextView) itemView.findViewById(R.id.spec);
            stockView = (TextView) itemView.findViewById(R.id.stock);
        }
    }
}
