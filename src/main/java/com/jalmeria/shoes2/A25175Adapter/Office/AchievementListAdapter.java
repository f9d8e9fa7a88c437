/*
 * Binds AchieveBean.DataDTO rows to item_achievement_list, showing the employee as "number |
 * name", a month line with the settling date, the amount and the remark. The edit and delete
 * buttons show according to two flags that both start false, so the screen must switch them on.
 * Their clicks read the row's current position and call startEdit or showDeleteConfirm on the
 * activity given to setActivity. Until setActivity has run, clicks do nothing.
 */
package com.jalmeria.shoes2.A25175Adapter.Office;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Office.AchievementManageActivity;
import com.jalmeria.shoes2.A25175Bean.Office.AchieveBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Achievement rows: employee, month, settling date, amount and remark, with edit and delete
 * buttons shown as the flags allow; both hand the row to the owning AchievementManageActivity.
 */
public class AchievementListAdapter extends RecyclerView.Adapter<AchievementListAdapter.AchieveViewHolder> {

    private final Context context;
    private List<AchieveBean.DataDTO> data = new ArrayList<>();
    private AchievementManageActivity activity;
    /**
     * Both default to false, so the buttons stay hidden until a setter runs and the rows are
     * rebound.
     */
    private boolean editable, deletable;

    public AchievementListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<AchieveBean.DataDTO> data) {
        this.data = data;
    }

    public void setActivity(AchievementManageActivity activity) {
        this.activity = activity;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    @NonNull
    @Override
    public AchieveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AchieveViewHolder(LayoutInflater.from(context).inflate(R.layout.item_achievement_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final AchieveViewHolder holder, int position) {
        AchieveBean.DataDTO bean = data.get(position);
        holder.nameView.setText(bean.getEnumber() + " | " + bean.getEname());
        // Joins year, the 年 marker, month, the 月 marker and the settling date into one line; Java
        // string concatenation prints any null part as "null".
        holder.monthView.setText(bean.getYear() + "年" + bean.getMonth() + "月  结算：" + bean.getDate());
        holder.amountView.setText(bean.getAmount());
        holder.remarkView.setText(bean.getRemark());
        holder.editView.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.deleteView.setVisibility(deletable ? View.VISIBLE : View.GONE);
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position read at click time; -1 means the row is being removed, and the click is
                // ignored.
                int i = holder.getAdapterPosition();
                if (activity != null && i >= 0) {
                    // Passes the id together with the bean itself, so the activity gets the row's
                    // fields without looking them up.
                    activity.startEdit(data.get(i).getId(), data.get(i));
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = holder.getAdapterPosition();
                if (activity != null && i >= 0) {
                    // Only the id is passed, so the confirmation step has nothing but the id to
                    // work from.
                    activity.showDeleteConfirm(data.get(i).getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class AchieveViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, monthView, amountView, remarkView, editView, deleteView;

        AchieveViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_ename);
            monthView = itemView.findViewById(R.id.tv_month);
            amountView = itemView.findViewById(R.id.tv_amount);
            remarkView = itemView.findViewById(R.id.tv_remark);
            editView = itemView.findViewById(R.id.edit);
            deleteView = itemView.findViewById(R.id.delete);
        }
    }
}
