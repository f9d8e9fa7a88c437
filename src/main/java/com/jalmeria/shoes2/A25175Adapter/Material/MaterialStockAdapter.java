/*
 * Shows stock rows: material name, a labelled number, the spec pair with a placeholder for empty
 * parts, and a labelled amount followed by its packing. The list is shown only; rows have no click
 * handling, and the adapter has no getter for its data.
 */
package com.jalmeria.shoes2.A25175Adapter.Material;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Material.MaterialStockBean;
import com.jalmeria.shoes2.R;
import com.shuntong.a25175utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The stock of each material spec: name, number, spec and the amount held with its unit.
 */
public class MaterialStockAdapter extends RecyclerView.Adapter<MaterialStockAdapter.StockViewHolder> {
    private final Context context;
    private List<MaterialStockBean.DataBean> data = new ArrayList<>();

    public MaterialStockAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<MaterialStockBean.DataBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public StockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are created without listeners, so stock rows cannot be tapped.
        return new StockViewHolder(LayoutInflater.from(context).inflate(R.layout.item_material_stock, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StockViewHolder holder, int position) {
        MaterialStockBean.DataBean bean = data.get(position);
        holder.nameView.setText(bean.getName());
        holder.numberView.setText("编号：" + bean.getNumber());
        // Empty specs show a placeholder on each side of the slash, so an item with no spec at all
        // shows the placeholder twice.
        holder.specView.setText((StringUtils.isEmpty(bean.getSpec1()) ? "默认" : bean.getSpec1()) + "/"
                + (StringUtils.isEmpty(bean.getSpec2()) ? "默认" : bean.getSpec2()));
        // A null packing adds nothing, so an amount of 12 with packing "米" reads with a "12米"
        // suffix and with no packing reads just "12".
        holder.amountView.setText("库存：" + bean.getAmount() + (bean.getPacking() == null ? "" : bean.getPacking()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class StockViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, numberView, specView, amountView;

        StockViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            numberView = (TextView) itemView.findViewById(R.id.number);
            specView = (TextView) itemView.findViewById(R.id.spec);
            amountView = (TextView) itemView.findViewById(R.id.amount);
        }
    }
}
