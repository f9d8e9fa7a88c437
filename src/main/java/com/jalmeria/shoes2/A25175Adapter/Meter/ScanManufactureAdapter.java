/*
 * Binds scan meter beans to record rows and drives cancelling through the manufacture screen. The
 * screen passes itself in with setActivity and allows cancelling with setCanDelete. A cancel tap
 * stores the row's position, disables that button and calls cancelScanRecord with the record id
 * and position. The button stays disabled until closeOpenedItem clears the stored position and
 * rebinds every row.
 */
package com.jalmeria.shoes2.A25175Adapter.Meter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Meter.ManufactureActivity;
import com.jalmeria.shoes2.A25175Bean.Employee.ScanMeterBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The produced/scrapped reports made on the manufacture scan screen: process, product,
 * colour/size and quantity, newest first, with a cancel button when deleting is allowed. Cancel
 * asks the screen to revoke the record and greys the row's button until closeOpenedItem.
 */
public class ScanManufactureAdapter extends RecyclerView.Adapter<ScanManufactureAdapter.ViewHolder> {

    private final Context context;
    private ManufactureActivity activity;
    private List<ScanMeterBean> data = new ArrayList<>();
    private boolean canDelete;
    /**
     * Adapter position of the row whose cancel is pending, or -1 for none. It holds one row at a
     * time, so a second tap moves it, and the first row's button is enabled again on its next
     * bind.
     */
    private int cancelling = -1;

    public ScanManufactureAdapter(Context context) {
        this.context = context;
    }

    public void setActivity(ManufactureActivity activity) {
        this.activity = activity;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<ScanMeterBean> data) {
        this.data = data;
    }

    public List<ScanMeterBean> getData() {
        return data;
    }

    /** Gives the row whose cancel was asked its button back. */
    public void closeOpenedItem() {
        // Reset before notifying, so the rebind enables every cancel button.
        cancelling = -1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_scan_meter_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        ScanMeterBean bean = data.get(position);
        holder.tv_processName.setText(bean.getProcessName());
        holder.tv_pname.setText(bean.getPnumber() + " | " + bean.getPname());
        holder.tv_spec.setText(bean.getColor() + "/" + bean.getSize());
        holder.tv_unit.setText(bean.getUnit());
        holder.tv_cname.setText(bean.getCname());
        holder.tv_siNumber.setText(bean.getSiNumber());
        holder.tv_date.setText(bean.getDate());
        // A change to canDelete reaches rows already shown only after a notify.
        holder.tv_cancel.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        // A recycled holder can carry a disabled button from another row, so this state is set on
        // every bind from the stored position.
        holder.tv_cancel.setEnabled(position != cancelling);
        holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time so a moved row gives its current position. It is -1 while a
                // change is pending, and the tap is then dropped.
                int pos = holder.getAdapterPosition();
                if (activity == null || pos < 0) {
                    return;
                }
                cancelling = pos;
                // Disabled at once because no rebind happens until the adapter is notified; this
                // stops a second cancel of the same record.
                v.setEnabled(false);
                // The id is taken from the list at the current position, so it matches the tapped
                // row even after earlier rows changed.
                activity.cancelScanRecord(data.get(pos).getId(), pos);
            }
        });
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
