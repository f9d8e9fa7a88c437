/*
 * Shows production plans as rows of number, date, completed and planned pairs, creator and note.
 * setData keeps the caller's list by reference and does not notify, so the screen refreshes after
 * changing it. Clicks and long clicks on a row pass the row view to a single listener, and the
 * screen maps it back to a position in getData.
 */
package com.jalmeria.shoes2.A25175Adapter.Plan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Product.PlanBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Production plans: number, date, completed/planned pairs, creator and note. Row clicks go to the
 * listener with the row view (the screen finds the position).
 */
public class PlanListAdapter extends RecyclerView.Adapter<PlanListAdapter.ViewHolder> {

    public interface OnPlanItemClickListener {
        void onItemClick(View itemView);

        void onItemLongClick(View itemView);
    }

    /**
     * Not final because setActivity may replace it; the replacement is used to inflate rows
     * created from then on.
     */
    private Context context;
    private List<PlanBean.DataBean> data = new ArrayList<>();
    private OnPlanItemClickListener listener;

    public PlanListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Rows already created keep the views inflated with the earlier context.
     */
    public void setActivity(Context context) {
        this.context = context;
    }

    public void setData(List<PlanBean.DataBean> data) {
        this.data = data;
    }

    public List<PlanBean.DataBean> getData() {
        return data;
    }

    public void setOnItemClickListener(OnPlanItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_plan_list, parent, false);
        // A click does nothing when no listener is set.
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
                // Returns true even when there is no listener, so a long press is always consumed.
                return true;
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlanBean.DataBean bean = data.get(position);
        holder.numberView.setText(bean.getNumber());
        holder.dateView.setText(bean.getDate());
        // For example, 20 completed of 100 planned reads "完成 20 / 计划 100".
        holder.unitView.setText("完成 " + bean.getCompletedUnit() + " / 计划 " + bean.getTotalUnit());
        holder.creatorView.setText(bean.getCreator());
        holder.remarkView.setText(bean.getNote());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView numberView, dateView, unitView, creatorView, remarkView;

        ViewHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.number);
            dateView = itemView.findViewById(R.id.date);
            unitView = itemView.findViewById(R.id.unit);
            creatorView = itemView.findViewById(R.id.creator);
            remarkView = itemView.findViewById(R.id.remark);
        }
    }
}
