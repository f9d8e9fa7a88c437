package com.jalmeria.shoes2.A25175Adapter.Office;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Office.ApproveFeeBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The fee tree of a department as one flat list: the screen opens a parent by inserting its
 * children below it (addItems) and closes it by removing them (removeItems). Rows with children
 * are marked "+" (closed) or "-" (open); the chosen leaf is drawn in blue.
 */
public class ApproveFeeAdapter extends RecyclerView.Adapter<ApproveFeeAdapter.FeeViewHolder> {

    public interface OnFeeItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private List<ApproveFeeBean.DataBean> data = new ArrayList<>();
    private OnFeeItemClickListener listener;
    private int selectedId = -1;

    public ApproveFeeAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference (opening rows inserts into it) and does not notify. */
    public void setData(List<ApproveFeeBean.DataBean> data) {
        this.data = data;
    }

    /** The rows shown, which the screen also edits in place. */
    public List<ApproveFeeBean.DataBean> getData() {
        return data;
    }

    public void addItems(List<ApproveFeeBean.DataBean> items, int position) {
        data.addAll(position, items);
        notifyItemRangeInserted(position, items.size());
        notifyItemRangeChanged(0, data.size());
    }

    /** Tells the list that count rows from position are gone (the screen has removed them already). */
    public void removeItems(int position, int count) {
        notifyItemRangeRemoved(position, count);
        notifyItemRangeChanged(0, data.size());
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public void setOnItemClickListener(OnFeeItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public FeeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sort_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final FeeViewHolder holder, int position) {
        ApproveFeeBean.DataBean bean = data.get(position);
        boolean parent = bean.getChildren() != null && bean.getChildren().size() > 0;
        holder.nameView.setText(parent ? (bean.isOpen() ? "- " : "+ ") + bean.getName() : bean.getName());
        holder.nameView.setTextColor(context.getResources().getColor(bean.getId() == selectedId ? R.color.blue_2E6BE6 : R.color.black_333333));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = holder.getAdapterPosition();
                if (listener != null && i >= 0) {
                    listener.onItemClick(v, i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class FeeViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        FeeViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
        }
    }
}
