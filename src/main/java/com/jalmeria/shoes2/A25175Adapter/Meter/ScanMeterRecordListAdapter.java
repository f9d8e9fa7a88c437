/*
 * Binds ScanMeterRecordBean.DataBean rows to item_scan_meter_record_list and forwards edit and
 * cancel clicks to a Callback whose methods all default to doing nothing, so a screen overrides
 * only those it needs. Data and flags arrive through setData, setCanEdit and setCanDelete, each
 * reachable under several alias names that just delegate. Both flags start true, so both buttons
 * show unless turned off. A cancel click stores its row's position, which keeps that button
 * disabled until reset, resetState or clearSelection clears it and rebinds every row.
 */
package com.jalmeria.shoes2.A25175Adapter.Meter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Employee.ScanMeterRecordBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Piecework scan records: product, colour and size, pairs and price, with edit and cancel
 * buttons when the screen allows them. Cancel asks the owning screen to cancel the record and
 * greys the row's button until reset.
 */
public class ScanMeterRecordListAdapter extends RecyclerView.Adapter<ScanMeterRecordListAdapter.RecordViewHolder> {

    /** The screen owning the list; it overrides the methods it has. */
    public interface Callback {
        default void showEditDialog(int position) {
        }

        default void fillEditDialog(int position) {
        }

        default void showMeterEdit(int position) {
        }

        default void cancelRecord(String id, String type, int position) {
        }

        default void cancelScanRecord(String id, String type, int position) {
        }
    }

    private final Context context;
    private List<ScanMeterRecordBean.DataBean> data = new ArrayList<>();
    private boolean canEdit = true;
    private boolean canDelete = true;
    /**
     * Adapter position of the pending cancel, -1 when none; onBindViewHolder compares each bound
     * position against it.
     */
    private int cancelling = -1;
    private Callback callback;

    public ScanMeterRecordListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<ScanMeterRecordBean.DataBean> data) {
        this.data = data;
    }

    /**
     * Same as setData under another name, as is setItems; getItems likewise mirrors getData.
     */
    public void setList(List<ScanMeterRecordBean.DataBean> data) { setData(data); }

    public void setItems(List<ScanMeterRecordBean.DataBean> data) { setData(data); }

    public List<ScanMeterRecordBean.DataBean> getData() {
        return data;
    }

    public List<ScanMeterRecordBean.DataBean> getItems() { return data; }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    /**
     * setEditEnabled and setEditable both only forward to setCanEdit.
     */
    public void setEditEnabled(boolean canEdit) { setCanEdit(canEdit); }

    public void setEditable(boolean canEdit) { setCanEdit(canEdit); }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    /**
     * These three names all forward to setCanDelete, including setSelectable, which sets the
     * delete flag and nothing else.
     */
    public void setDeleteEnabled(boolean canDelete) { setCanDelete(canDelete); }

    public void setDeletable(boolean canDelete) { setCanDelete(canDelete); }

    public void setSelectable(boolean canDelete) { setCanDelete(canDelete); }

    /** Gives the row whose cancel was asked its button back. */
    public void reset() {
        cancelling = -1;
        notifyDataSetChanged();
    }

    public void resetState() { reset(); }

    public void clearSelection() { reset(); }

    public void setActivity(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_scan_meter_record_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecordViewHolder holder, int position) {
        ScanMeterRecordBean.DataBean bean = data.get(position);
        holder.nameView.setText(bean.getPname());
        // A null or empty colour or size prints the fallback label in its place, so a bean with
        // colour "Red" and no size shows "Red/" followed by that label.
        holder.specView.setText((bean.getColor() == null || bean.getColor().isEmpty() ? "默认" : bean.getColor()) + "/"
                + (bean.getSize() == null || bean.getSize().isEmpty() ? "默认" : bean.getSize()));
        holder.unitView.setText(String.valueOf(bean.getUnit()));
        // A null price leaves the field blank; otherwise the yuan sign is prefixed, so a price1 of
        // "12.5" shows as "￥12.5".
        holder.priceView.setText(bean.getPrice1() == null ? "" : "￥" + bean.getPrice1());
        holder.editView.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        holder.cancelView.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        holder.cancelView.setEnabled(position != cancelling);
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at click time; -1 means the row is on its way out and nothing
                // is called.
                int pos = holder.getAdapterPosition();
                if (callback != null && pos >= 0) {
                    // All three edit callbacks run in this order with the same position; each
                    // defaults to nothing, so a screen that implements only one receives just that
                    // call.
                    callback.showEditDialog(pos);
                    callback.fillEditDialog(pos);
                    callback.showMeterEdit(pos);
                }
            }
        });
        holder.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (callback == null || pos < 0) {
                    return;
                }
                cancelling = pos;
                v.setEnabled(false);
                // The id is read once before the callbacks, so both receive the same id even if
                // the screen changes the list during the first call.
                String id = data.get(pos).getId();
                // Both cancel callbacks fire with type "0" for one click; a screen that overrides
                // both will get two requests for the same record.
                callback.cancelRecord(id, "0", pos);
                callback.cancelScanRecord(id, "0", pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, specView, unitView, priceView, editView, cancelView;

        RecordViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.pname);
            specView = (TextView) itemView.findViewById(R.id.spec);
            unitView = (TextView) itemView.findViewById(R.id.unit);
            priceView = (TextView) itemView.findViewById(R.id.price);
            editView = (TextView) itemView.findViewById(R.id.edit);
            cancelView = (TextView) itemView.findViewById(R.id.cancel);
        }
    }
}
