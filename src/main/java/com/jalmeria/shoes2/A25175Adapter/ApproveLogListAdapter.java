/*
 * Renders an approval's log entries as one sentence per row: the approver name, a verb chosen from
 * the entry's state, the step name and an optional reply, followed by the date. onBindViewHolder
 * builds a SpannableStringBuilder and lays ClickableSpans over the name, the verb and the step.
 * The spans only recolour the text and remove the underline; their onClick bodies are empty. Row
 * click handlers are attached in onCreateViewHolder only when a listener is set beforehand.
 */
package com.jalmeria.shoes2.A25175Adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shuntong.a25175utils.StringUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Office.ApproveAddActivity;
import com.jalmeria.shoes2.A25175Bean.Office.ApproveDetailBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

public class ApproveLogListAdapter extends RecyclerView.Adapter<ApproveLogListAdapter.ApproveLogViewHolder> {
    private List<ApproveDetailBean.LogInfoBean> logList = new ArrayList<>();
    private Context context;
    private ApproveAddActivity activity;
    private ApproveLogItemListener listener;
    private boolean clickable = true;

    public ApproveLogListAdapter(Context context){
        this.context = context;
    }

    public ApproveAddActivity getActivity() {
        return activity;
    }

    public List<ApproveDetailBean.LogInfoBean> getLogList() {
        return logList;
    }

    public boolean isClickable() {
        return clickable;
    }

    @Override
    public void onBindViewHolder(@NonNull ApproveLogViewHolder holder, int position) {
        // Any state other than 0 reads as approved; only 0 switches to the rejected wording. Both
        // phrases have a leading and a trailing space, so the sentence reads name, verb, step.
        String state = " 通过了 ";
        if (logList.get(position).getState() == 0){
            state = " 驳回了 ";
        }
        // The reply clause is appended only when the remark is non-empty.
        String remark = StringUtils.isEmpty(logList.get(position).getRemark()) ? "" : " 并回复："+logList.get(position).getRemark();
        final String stateStr = logList.get(position).getEname() + state + logList.get(position).getApptiname() + remark;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(stateStr);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.black_333333));
                ds.setUnderlineText(false);
            }
        };
        // Covers the name from index 0 to its length; a two-character name gets the span [0,2).
        builder.setSpan(clickableSpan,0,logList.get(position).getEname().length(),0);
        // Finds the verb phrase by its first occurrence. For a two-character name and the
        // five-character phrase " 通过了 ", start is 2 and end is 7, so the verb span below is [3,6)
        // and the step span begins at 7.
        int start = stateStr.indexOf(state);
        int end = stateStr.indexOf(state) + state.length();
        final String stateText = state;
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The approved wording is drawn blue and the rejected wording red.
                if (stateText.contains("通过")){
                    ds.setColor(context.getResources().getColor(R.color.blue_2E6BE6));
                }else {
                    ds.setColor(context.getResources().getColor(R.color.red_FF0014));
                }
                ds.setUnderlineText(false);
            }
        };
        // colour only the verb, without the surrounding spaces
        builder.setSpan(clickableSpan2,start + 1,end - 1,0);
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.black_333333));
                ds.setUnderlineText(false);
            }
        };
        // Starts at end, just after the trailing space, and covers only the step name, so the
        // reply clause keeps the default styling.
        builder.setSpan(clickableSpan3,end,end + logList.get(position).getApptiname().length(),0);
        holder.nameView.setText(builder);
        holder.uptimeView.setText(logList.get(position).getDate());
    }

    @NonNull
    @Override
    public ApproveLogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_approve_log,parent,false);
        ApproveLogViewHolder holder = new ApproveLogViewHolder(view);
        // This check runs once per created holder, so rows inflated before setListener get no
        // handlers.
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
                    return true;
                }
            });
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return logList.size();
    }

    static class ApproveLogViewHolder extends RecyclerView.ViewHolder{

        TextView nameView;
        TextView uptimeView;

        public ApproveLogViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            uptimeView = itemView.findViewById(R.id.tv_uptime);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void setActivity(ApproveAddActivity activity) {
        this.activity = activity;
    }

    public void setListener(ApproveLogItemListener listener) {
        this.listener = listener;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setLogList(List<ApproveDetailBean.LogInfoBean> logList) {
        this.logList = logList;
    }

    /**
     * Receives the tapped or long-pressed row view.
     */
    public interface ApproveLogItemListener{
        void onItemClick(View view);
        void onItemLongClick(View view);
    }
}
