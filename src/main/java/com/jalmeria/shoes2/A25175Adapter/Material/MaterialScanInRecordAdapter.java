/*
 * Shows the scan records the list holds: code, material name with number, spec pair, amount with
 * packing, warehouse and date. Rows have no click handling. setActivity can replace the inflating
 * context with the scan screen, and that context is used for every holder created afterwards.
 */
package com.jalmeria.shoes2.A25175Adapter.Material;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shuntong.a25175utils.StringUtils;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialScanInBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The material codes scanned in or out on this visit, newest first: code, material, spec, amount,
 * warehouse and time.
 */
public class MaterialScanInRecordAdapter extends RecyclerView.Adapter<MaterialScanInRecordAdapter.ScanViewHolder> {
    /**
     * Not final because setActivity can replace it.
     */
    private Context context;
    private List<MaterialScanInBean> data = new ArrayList<>();

    public MaterialScanInRecordAdapter(Context context) {
        this.context = context;
    }

    /** The scan screen that owns the list; rows are inflated in it. */
    public void setActivity(Activity activity) {
        // Only holders made after this call use the new context; rows that are already inflated
        // keep their views.
        this.context = activity;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<MaterialScanInBean> data) {
        this.data = data;
    }

    public List<MaterialScanInBean> getData() {
        return data;
    }

    @NonNull
    @Override
    public ScanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Row holders are created without listeners, so tapping a scan record does nothing.
        return new ScanViewHolder(LayoutInflater.from(context).inflate(R.layout.item_material_scan_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ScanViewHolder holder, int position) {
        MaterialScanInBean bean = data.get(position);
        holder.codeView.setText(bean.getCode());
        holder.nameView.setText(bean.getName() + "（" + bean.getNumber() + "）");
        // Empty specs show a placeholder, so spec1 "蓝" with an empty spec2 shows "蓝/默认".
        holder.specView.setText((StringUtils.isEmpty(bean.getSpec1()) ? "默认" : bean.getSpec1()) + "/"
                + (StringUtils.isEmpty(bean.getSpec2()) ? "默认" : bean.getSpec2()));
        // The amount is added as it comes, so it is not trimmed like the cart rows' float, and a
        // null packing adds nothing.
        holder.numView.setText("x" + bean.getAmount() + (bean.getPacking() == null ? "" : bean.getPacking()));
        holder.wareView.setText(bean.getWname());
        holder.dateView.setText(bean.getDate());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ScanViewHolder extends RecyclerView.ViewHolder {
        TextView codeView, nameView, specView, numView, wareView, dateView;

        ScanViewHolder(View itemView) {
            super(itemView);
            codeView = (TextView) itemView.findViewById(R.id.code);
            nameView = (TextView) itemView.findViewById(R.id.name);
            specView = (TextView) itemView.findViewById(R.id.spec);
            numView = (TextView) itemView.findViewById(R.id.num);
            wareView = (TextView) itemView.findViewById(R.id.wname);
            dateView = (TextView) itemView.findViewById(R.id.date);
        }
    }
}
