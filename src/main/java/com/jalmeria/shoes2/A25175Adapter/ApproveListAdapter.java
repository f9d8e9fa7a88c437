/*
 * Binds a list of approval records to rows of the list_approve layout. Each row shows a time
 * range, the matter, the type, the employee, an optional organisation path, an optional amount, a
 * coloured status badge and an optional remark. onCreateViewHolder looks up the row's views once
 * and, if a listener is already set, hooks row click and long click to it. onBindViewHolder then
 * fills the row from dataList, and three flags decide whether the check, edit and cancel actions
 * show; their taps call back into the host activity with the record id. Setters only store values
 * and notify nothing, so the host sets the list, flags, activity and listener before the list is
 * laid out, or calls a notify method afterwards.
 */
package com.jalmeria.shoes2.A25175Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shuntong.a25175utils.StringUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Office.ApproveListActivity;
import com.jalmeria.shoes2.A25175Bean.Office.ApproveBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

public class ApproveListAdapter extends RecyclerView.Adapter<ApproveListAdapter.ApproveListViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 before setDataList is called. setDataList replaces
     * this reference, so the caller's list is the one read on every bind.
     */
    private List<ApproveBean.DataBean> dataList = new ArrayList<>();
    private Context context;
    /**
     * Receives the check, edit and cancel taps; while it is null those taps do nothing.
     */
    private ApproveListActivity activity;
    /**
     * Read only in onCreateViewHolder, so rows created before setListener is called get no row
     * click handlers.
     */
    private ApproveListItemListener listener;
    /**
     * The three flags are read on each bind and all default to false, which hides every action
     * until the host turns them on.
     */
    private boolean editable = false;
    private boolean deletable = false;
    private boolean checkable = false;

    public ApproveListAdapter(Context context){
        this.context = context;
    }

    public ApproveListActivity getActivity() {
        return activity;
    }

    public List<ApproveBean.DataBean> getDataList() {
        return dataList;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public boolean isCheckable() {
        return checkable;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public boolean isEditable() {
        return editable;
    }

    @Override
    public void onBindViewHolder(@NonNull ApproveListViewHolder holder, int position) {
        // With no end value the row shows only the start; otherwise it shows start~end. For
        // example, start 09:00 and end 18:00 give 时间：09:00~18:00.
        holder.timeView.setText(StringUtils.isEmpty(dataList.get(position).getEnd()) ? "时间："+dataList.get(position).getStart() :
                "时间："+dataList.get(position).getStart()+"~"+dataList.get(position).getEnd());
        // An empty matter shows the placeholder 无 instead of a blank line.
        holder.matterView.setText(StringUtils.isEmpty(dataList.get(position).getMatter()) ? "无" : dataList.get(position).getMatter());
        holder.typeNameView.setText(dataList.get(position).getTypename());
        // The employee is shown as number | name.
        holder.enameView.setText(dataList.get(position).getEnumber() + " | " + dataList.get(position).getEname());
        // The organisation row is hidden when cname is empty; otherwise it shows
        // cname/fpname/fname joined by slashes.
        if (StringUtils.isEmpty(dataList.get(position).getCname())){
            holder.appFnameLayout.setVisibility(View.GONE);
        }else {
            holder.appFnameLayout.setVisibility(View.VISIBLE);
            holder.appFnameView.setText(dataList.get(position).getCname() + "/" + dataList.get(position).getFpname() + "/" +
                    dataList.get(position).getFname());
        }
        // Ttype 0 labels the row 系数 and hides the amount row; ttype 1 labels it 自定义 and shows the
        // stored amount.
        if (dataList.get(position).getTtype() == 0){
            holder.ttypeView.setText("系数");
            holder.amountLayout.setVisibility(View.GONE);
        }else if (dataList.get(position).getTtype() == 1){
            holder.ttypeView.setText("自定义");
            holder.amountView.setText(dataList.get(position).getAmount());
            holder.amountLayout.setVisibility(View.VISIBLE);
        }
        // State codes 0 to 4 each set their own label, text colour and rounded background: yellow
        // for 0, blue for 1, green for 2 and 4, red for 3. Every branch sets all three because a
        // recycled row still carries the previous row's badge.
        if (dataList.get(position).getState() == 0){
            holder.stateView.setText("未处理");
            holder.stateView.setBackground(context.getResources().getDrawable(R.drawable.bg_border_50dp_yellow_fff2e5));
            holder.stateView.setTextColor(context.getResources().getColor(R.color.yellow_FF8C19));
        }else if (dataList.get(position).getState() == 1){
            holder.stateView.setText("审批中");
            holder.stateView.setTextColor(context.getResources().getColor(R.color.blue_2E6BE6));
            holder.stateView.setBackground(context.getResources().getDrawable(R.drawable.bg_border_50dp_blue_e5eeff));
        }else if (dataList.get(position).getState() == 2){
            holder.stateView.setText("审批完成");
            holder.stateView.setTextColor(context.getResources().getColor(R.color.green_13CFA0));
            holder.stateView.setBackground(context.getResources().getDrawable(R.drawable.bg_border_50dp_green_e7faf0));
        }else if (dataList.get(position).getState() == 3){
            holder.stateView.setText("未通过");
            holder.stateView.setBackground(context.getResources().getDrawable(R.drawable.bg_border_50dp_red_ffe0e3));
            holder.stateView.setTextColor(context.getResources().getColor(R.color.red_FF0014));
        }else if (dataList.get(position).getState() == 4){
            holder.stateView.setText("已生效");
            holder.stateView.setTextColor(context.getResources().getColor(R.color.green_13CFA0));
            holder.stateView.setBackground(context.getResources().getDrawable(R.drawable.bg_border_50dp_green_e7faf0));
        }

        // Hidden when empty so rows without a remark take no space; shown again when a recycled
        // row gets a remark.
        if (StringUtils.isEmpty(dataList.get(position).getRemark())){
            holder.remarkView.setVisibility(View.GONE);
        }else {
            holder.remarkView.setText(dataList.get(position).getRemark());
            holder.remarkView.setVisibility(View.VISIBLE);
        }
        // The check, edit and cancel blocks share one pattern: either show the view and attach a
        // listener that passes this row's record id to the activity, or hide it. A view set to
        // GONE cannot be tapped.
        if (checkable){
            holder.checkView.setVisibility(View.VISIBLE);
            holder.checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (activity == null){
                        return;
                    }
                    if (activity != null){
                        // Opens the record's detail view in the host activity.
                        activity.openDetail(dataList.get(position).getId());
                    }
                }
            });
        }else {
            holder.checkView.setVisibility(View.GONE);
        }
        if (editable){
            holder.editView.setVisibility(View.VISIBLE);
            holder.editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (activity != null){
                        // Opens the record for editing in the host activity.
                        activity.openEdit(dataList.get(position).getId());
                    }
                }
            });
        }else {
            holder.editView.setVisibility(View.GONE);
        }
        if (deletable){
            holder.cancelView.setVisibility(View.VISIBLE);
            holder.cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (activity != null){
                        // The cancel action hands the record id to the activity's showToast.
                        activity.showToast(dataList.get(position).getId());
                    }
                }
            });
        }else {
            holder.cancelView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ApproveListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but without attaching, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_approve,parent,false);
        ApproveListViewHolder holder = new ApproveListViewHolder(view);
        // The listener receives only the row view, so a caller that needs the position has to
        // derive it from the view.
        if(listener != null){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v);
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(v);
                    // Returning true consumes the long press so no click follows it.
                    return true;
                }
            });
        }
        return holder;
    }

    /**
     * Holds the view references looked up once per inflated row, so binding does not search the
     * view tree again.
     */
    static class ApproveListViewHolder extends RecyclerView.ViewHolder{
        TextView timeView;
        TextView stateView;
        TextView matterView;
        TextView typeNameView;
        TextView ttypeView;
        TextView amountView;
        LinearLayout amountLayout;
        TextView enameView;
        LinearLayout appFnameLayout;
        TextView appFnameView;
        TextView checkView;
        TextView editView;
        TextView cancelView;
        TextView remarkView;

        public ApproveListViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            stateView = itemView.findViewById(R.id.tv_state);
            matterView = itemView.findViewById(R.id.tv_matter);
            typeNameView = itemView.findViewById(R.id.tv_typeName);
            ttypeView = itemView.findViewById(R.id.tv_ttype);
            amountView = itemView.findViewById(R.id.tv_amount);
            amountLayout = itemView.findViewById(R.id.lv_amount);
            enameView = itemView.findViewById(R.id.tv_ename);
            checkView = itemView.findViewById(R.id.check);
            editView = itemView.findViewById(R.id.edit);
            cancelView = itemView.findViewById(R.id.cancel);
            appFnameLayout = itemView.findViewById(R.id.lv_appfname);
            appFnameView = itemView.findViewById(R.id.tv_appfname);
            remarkView = itemView.findViewById(R.id.remark);
        }
    }

    public void setActivity(ApproveListActivity activity) {
        this.activity = activity;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setListener(ApproveListItemListener listener) {
        this.listener = listener;
    }

    public void setDataList(List<ApproveBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Implemented by the host to react to taps and long presses on a whole row.
     */
    public interface ApproveListItemListener{
        void onItemClick(View view);
        void onItemLongClick(View view);
    }
}
