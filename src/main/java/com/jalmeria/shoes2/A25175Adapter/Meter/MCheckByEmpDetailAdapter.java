/*
 * Fills rows of the shared meter sum layout with one process per row, from the list given by
 * setData. setData keeps the list by reference and does not notify, so the caller must. There is
 * no click handling; the rows are for display only.
 */
package com.jalmeria.shoes2.A25175Adapter.Meter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Meter.MeterCheckByEmpBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One employee's meter check by process: process name, pairs and wage of each process.
 */
public class MCheckByEmpDetailAdapter extends RecyclerView.Adapter<MCheckByEmpDetailAdapter.ViewHolder> {

    private final Context context;
    private List<MeterCheckByEmpBean.ArrayBean> data = new ArrayList<>();

    public MCheckByEmpDetailAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MeterCheckByEmpBean.ArrayBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_meter_sum, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MeterCheckByEmpBean.ArrayBean bean = data.get(position);
        holder.nameView.setText(bean.getPrname());
        // The pair count goes through String.valueOf because setText given an int would treat it
        // as a string resource id.
        holder.unitView.setText(String.valueOf(bean.getUnitSum()));
        // The wage is shown as stored after the currency sign, with no rounding or formatting.
        holder.priceView.setText("￥" + bean.getSumPrice1());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, unitView, priceView;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            unitView = itemView.findViewById(R.id.unit);
            priceView = itemView.findViewById(R.id.price);
        }
    }
}
