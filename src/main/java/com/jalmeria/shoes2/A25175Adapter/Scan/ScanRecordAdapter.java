/*
 * Records are kept by reference from setData, and each is bound into item_scan_record as plain
 * text. One Callback field is filled by any of three setters, which all store the same object. A
 * tap reports the row's current adapter position to both callback methods in turn. Each method is
 * empty by default, so the screen's single override gets the call and the other does nothing.
 */
package com.jalmeria.shoes2.A25175Adapter.Scan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.ScanRecordBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The records of the scans made on a scan screen, newest first: product, colour and size, pairs,
 * note and time. Tapping a row asks the owning screen to edit that record.
 */
public class ScanRecordAdapter extends RecyclerView.Adapter<ScanRecordAdapter.RecordViewHolder> {

    /** The screen owning the list; it overrides the one method it has. */
    public interface Callback {
        /**
         * An empty default lets an implementer override only the method it uses.
         */
        default void showRecordEdit(int position) {
        }

        default void showRecordEditDialog(int position) {
        }
    }

    private final Context context;
    /**
     * Starts empty so the count is zero before setData.
     */
    private List<ScanRecordBean> data = new ArrayList<>();
    private String customerId;
    private Callback callback;

    public ScanRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list without copying and does not notify.
     */
    public void setData(List<ScanRecordBean> data) {
        this.data = data;
    }

    public List<ScanRecordBean> getData() {
        return data;
    }

    /** The customer the scans are for; the rows look the same for every customer. */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setActivity(Callback callback) {
        this.callback = callback;
    }

    /**
     * Stores the same callback as setActivity.
     */
    public void setCallback(Callback callback) { setActivity(callback); }

    /**
     * Stores the same callback as setActivity.
     */
    public void setListener(Callback callback) { setActivity(callback); }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_scan_record, parent, false);
        final RecordViewHolder holder = new RecordViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time from the holder rather than captured at bind.
                // Rows inserted or removed since the bind still map to the right record. A
                // negative position, given while a row is being removed or laid out, is ignored.
                int position = holder.getAdapterPosition();
                if (callback != null && position >= 0) {
                    // Both methods are called, in this order, with the same position.
                    callback.showRecordEdit(position);
                    callback.showRecordEditDialog(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        ScanRecordBean bean = data.get(position);
        holder.nameView.setText(bean.getPname());
        // A null colour or size prints blank on its side of the slash: a null colour with size
        // "40" shows "/40".
        holder.specView.setText((bean.getColor() == null ? "" : bean.getColor()) + "/" + (bean.getSize() == null ? "" : bean.getSize()));
        holder.unitView.setText(bean.getUnit());
        holder.noteView.setText(bean.getNote());
        holder.dateView.setText(bean.getDate());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, specView, unitView, noteView, dateView;

        RecordViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.pname);
            specView = (TextView) itemView.findViewById(R.id.spec);
            unitView = (TextView) itemView.findViewById(R.id.unit);
            noteView = (TextView) itemView.findViewById(R.id.note);
            dateView = (TextView) itemView.findViewById(R.id.date);
        }
    }
}
