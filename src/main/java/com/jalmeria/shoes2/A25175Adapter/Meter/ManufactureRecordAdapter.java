/*
 * Binds processing record beans to the scan record row layout, for display only. Each row joins
 * several bean fields into text. The list comes in by reference through setData with no notify,
 * and no clicks are handled.
 */
package com.jalmeria.shoes2.A25175Adapter.Meter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Meter.ManufactureRecordBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Processing records: process, product, colour/size, employee, produced and scrapped pairs,
 * piece price and date.
 */
public class ManufactureRecordAdapter extends RecyclerView.Adapter<ManufactureRecordAdapter.ViewHolder> {

    private final Context context;
    private List<ManufactureRecordBean.DataBean> data = new ArrayList<>();

    public ManufactureRecordAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ManufactureRecordBean.DataBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_scan_meter_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ManufactureRecordBean.DataBean bean = data.get(position);
        holder.tv_processName.setText(bean.getPrname());
        holder.tv_pname.setText(bean.getPnumber() + " | " + bean.getPname());
        // Colour and size are joined with a slash; for example, red and 38 give red/38.
        holder.tv_spec.setText(bean.getColor() + "/" + bean.getSize());
        holder.tv_cname.setText(bean.getEnumber() + " | " + bean.getEname());
        // The scrapped count is added only when it is above zero. For example, 20 produced and 3
        // scrapped show as "20 报废3", while 20 produced and 0 scrapped show as "20".
        holder.tv_unit.setText(bean.getUnit() + (bean.getFailUnit() > 0 ? " 报废" + bean.getFailUnit() : ""));
        // The piece price is shown as stored after the currency sign.
        holder.tv_siNumber.setText("￥" + bean.getPrice1());
        holder.tv_date.setText(bean.getDate());
        // This layout, which the scan screen's list also uses, has a cancel button. Records here
        // are never cancelled, so the button is always hidden.
        holder.tv_cancel.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_processName, tv_pname, tv_spec, tv_unit, tv_cname, tv_siNumber, tv_date, tv_cancel;

        ViewHolder(View itemView) {
            super(itemView);
            tv_processName = itemView.findViewById(R.id.processName);
            tv_pname = itemView.findViewById(R.id.pname);
            tv_spec = itemView.findViewById(R.id.spec);
            tv_unit = itemView.findViewById(R.id.unit);
            tv_cname = itemView.findViewById(R.id.cname);
            tv_siNumber = itemView.findViewById(R.id.siNumber);
            tv_date = itemView.findViewById(R.id.date);
            tv_cancel = itemView.findViewById(R.id.cancel);
        }
    }
}
