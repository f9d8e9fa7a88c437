/*
 * Binds per-employee meter check beans to the shared meter sum row and passes clicks on. setData
 * keeps the list by reference without notifying. The listener may be set before or after rows
 * exist, since it is read only when a tap arrives.
 */
package com.jalmeria.shoes2.A25175Adapter.Meter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Meter.MeterCheckBean;
import com.jalmeria.shoes2.R;
import com.shuntong.a25175utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Meter check totals per employee: "number | name", pairs and wage. Row clicks go to the
 * listener with the row view (the screen finds the position).
 */
public class MeterCheckByEmpListAdapter extends RecyclerView.Adapter<MeterCheckByEmpListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View v);

        void onItemLongClick(View v);
    }

    private final Context context;
    private List<MeterCheckBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public MeterCheckByEmpListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MeterCheckBean> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The click and long-click listeners are attached once per created view, not per bind,
        // because they carry no position; the screen finds the row from the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_meter_sum, parent, false);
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
                // True consumes the long press, so no click follows it.
                return true;
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MeterCheckBean bean = data.get(position);
        holder.nameView.setText(bean.getEnumber() + " | " + bean.getEname());
        // String.valueOf stops setText from taking the int as a resource id.
        holder.unitView.setText(String.valueOf(bean.getSumUnit()));
        // The wage arrives as text and is parsed to a float, then rounded and formatted by
        // StringUtils before the currency sign is added. The text must be a number: parseFloat
        // throws NumberFormatException on non-numeric text and NullPointerException on null.
        holder.priceView.setText("￥" + StringUtils.format(StringUtils.round(Float.parseFloat(bean.getSumPrice1()))));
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
