/*
 * Shows purchase return lines with the same row layout and RecordViewHolder as
 * MOrderRecordAdapter, so both lists look and bind alike. Listeners are wired once per holder and
 * read the adapter position when tapped. Edit sends that position and delete sends the row's modid
 * to MReturnRecordActivity. setActivity must have supplied that activity before any button tap.
 * Row clicks and long clicks go to the ItemActionListener when one is set.
 */
package com.jalmeria.shoes2.A25175Adapter.Material;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Material.MReturnRecordActivity;
import com.jalmeria.shoes2.A25175Bean.Material.MReturnRecordBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchase return lines: return number, supplier, material, spec, price and amount. The edit and
 * delete buttons (when allowed) open MReturnRecordActivity's dialogs; row clicks go to the
 * listener.
 */
public class MReturnRecordAdapter extends RecyclerView.Adapter<MOrderRecordAdapter.RecordViewHolder> {

    public interface ItemActionListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    private final Context context;
    private MReturnRecordActivity activity;
    private List<MReturnRecordBean.DataBean> data = new ArrayList<>();
    /**
     * Both start false, keeping edit and delete hidden until setEditEnabled or setDeleteEnabled
     * turns them on and the rows are rebound.
     */
    private boolean editable, deletable;
    private ItemActionListener listener;

    public MReturnRecordAdapter(Context context) {
        this.context = context;
    }

    public void setActivity(MReturnRecordActivity activity) {
        this.activity = activity;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<MReturnRecordBean.DataBean> data) {
        this.data = data;
    }

    public List<MReturnRecordBean.DataBean> getData() {
        return data;
    }

    public void setEditEnabled(boolean editable) {
        this.editable = editable;
    }

    public void setDeleteEnabled(boolean deletable) {
        this.deletable = deletable;
    }

    public void setOnItemClickListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MOrderRecordAdapter.RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_m_record_list, parent, false);
        // Uses the order adapter's package-private holder, which this class can reach because both
        // classes sit in the same package.
        final MOrderRecordAdapter.RecordViewHolder holder = new MOrderRecordAdapter.RecordViewHolder(view);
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
                return true;
            }
        });
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A position of -1 means the holder has no current row, for example during a
                // removal animation, so the tap is ignored.
                if (holder.getAdapterPosition() >= 0) {
                    activity.showEditDialog(holder.getAdapterPosition());
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() >= 0) {
                    // The row is read from data at tap time, so the list must still match what is
                    // on screen. Replacing it through setData without notifying could send another
                    // row's modid.
                    activity.showDeleteDialog(data.get(holder.getAdapterPosition()).getModid());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MOrderRecordAdapter.RecordViewHolder holder, int position) {
        MReturnRecordBean.DataBean bean = data.get(position);
        holder.bind(bean.getNumber(), bean.getDate(), bean.getSupplyName(), bean.getEname(), bean.getMname(), bean.getMnumber(),
                bean.getMspec1(), bean.getMspec2(), bean.getPrice(), bean.getAmount(), bean.getMoney(), bean.getRemark(), editable, deletable);
        // Return lines have no present or received amounts, so the line the order adapter fills is
        // hidden here.
        holder.extraView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
