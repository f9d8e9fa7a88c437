/*
 * Lists the employees an approval is sent to; each row shows the name and the number prefixed with
 * 编号：. setSendEmpList swaps the list in without notifying, so the caller refreshes afterwards. Row
 * click and long click go to a listener that has to be set before holders are created.
 */
package com.jalmeria.shoes2.A25175Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Office.ApproveDetailBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

public class ApproveSendEmpListAdapter extends RecyclerView.Adapter<ApproveSendEmpListAdapter.ApproveSendEmpViewHolder> {
    /**
     * Empty by default, so the count is 0 until a list is assigned; setSendEmpList replaces this
     * reference.
     */
    private List<ApproveDetailBean.SendEmpBean> sendEmpList = new ArrayList<>();
    private ApproveSendEmpItemListener listener;
    private Context context;
    private boolean clickable = true;

    public ApproveSendEmpListAdapter(Context context){
        this.context = context;
    }

    public List<ApproveDetailBean.SendEmpBean> getSendEmpList() {
        return sendEmpList;
    }

    public boolean isClickable() {
        return clickable;
    }

    @Override
    public void onBindViewHolder(@NonNull ApproveSendEmpViewHolder holder, int position) {
        holder.nameView.setText(sendEmpList.get(position).getEname());
        holder.numberView.setText("编号："+sendEmpList.get(position).getEnumber());
    }

    @NonNull
    @Override
    public ApproveSendEmpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_approve_sendemp,parent,false);
        ApproveSendEmpViewHolder holder = new ApproveSendEmpViewHolder(view);
        // Handlers are attached once per created holder, so a listener set later only reaches rows
        // inflated after that.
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
                    // Consumes the long press so no click follows it.
                    return true;
                }
            });
        }
        return holder;
    }

    static class ApproveSendEmpViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        TextView numberView;

        public ApproveSendEmpViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            numberView = itemView.findViewById(R.id.tv_number);
        }
    }

    public void setListener(ApproveSendEmpItemListener listener) {
        this.listener = listener;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public int getItemCount() {
        return sendEmpList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void setSendEmpList(List<ApproveDetailBean.SendEmpBean> sendEmpList) {
        this.sendEmpList = sendEmpList;
    }

    public interface ApproveSendEmpItemListener{
        void onItemClick(View view);
        void onItemLongClick(View view);
    }
}
