/*
 * Lists the items of one JuShuiTan purchase order in a RecyclerView. Each row is filled directly
 * from an ItemsBean, with no click handling.
 */
package com.jalmeria.shoes2.A25175Adapter.Material;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Material.JushuiTanMaterialBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one JuShuiTan purchase order: name, sku, properties, quantity and price.
 */
public class JushuiTanMaterialDetailAdapter extends RecyclerView.Adapter<JushuiTanMaterialDetailAdapter.ItemViewHolder> {
    private final Context context;
    /**
     * Starts as an empty list, so getItemCount returns 0 before setData is called.
     */
    private List<JushuiTanMaterialBean.DatasBean.ItemsBean> data = new ArrayList<>();

    public JushuiTanMaterialDetailAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<JushuiTanMaterialBean.DatasBean.ItemsBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing attachToRoot as false lets RecyclerView add the row itself while the row still
        // gets the parent's layout params.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_jushuitan_material_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        JushuiTanMaterialBean.DatasBean.ItemsBean item = data.get(position);
        // Joins name and sku id with full-width parentheses. For example, name Lace and sku L01
        // show as Lace（L01）.
        holder.nameView.setText(item.getName() + "（" + item.getSku_id() + "）");
        holder.specView.setText(item.getProperties_value());
        // Quantity and price are shown as given. For example, qty 3 and price 2.5 give x3  ￥2.5.
        holder.amountView.setText("x" + item.getQty() + "  ￥" + item.getPrice());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, specView, amountView;

        ItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            specView = (TextView) itemView.findViewById(R.id.spec);
            amountView = (TextView) itemView.findViewById(R.id.amount);
        }
    }
}
