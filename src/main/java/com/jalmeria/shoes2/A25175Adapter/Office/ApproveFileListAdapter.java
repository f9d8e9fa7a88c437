/*
 * Lists the names of ApproveDetailBean.FileListBean files in item_approve_file rows. Clicks and
 * long presses on a whole row go to an OnFileItemClickListener with just the view. The delete mark
 * on each row goes instead to the ApproveAddActivity, with the position and the file id.
 * setEditable(false) hides the marks for read-only viewing, but rows already on screen change only
 * once they are rebound.
 */
package com.jalmeria.shoes2.A25175Adapter.Office;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Office.ApproveAddActivity;
import com.jalmeria.shoes2.A25175Bean.Office.ApproveDetailBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The files attached to an approval, one name per row. While editable (the default) each row has a
 * delete mark that asks the owning ApproveAddActivity to confirm the deletion of that file.
 */
public class ApproveFileListAdapter extends RecyclerView.Adapter<ApproveFileListAdapter.FileViewHolder> {

    public interface OnFileItemClickListener {
        void onItemClick(View view);

        /**
         * Called from the long-click listener below, which consumes the press whether or not a
         * listener is set.
         */
        void onItemLongClick(View view);
    }

    private final Context context;
    private List<ApproveDetailBean.FileListBean> data = new ArrayList<>();
    private OnFileItemClickListener listener;
    private ApproveAddActivity activity;
    private boolean editable = true;

    public ApproveFileListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<ApproveDetailBean.FileListBean> data) {
        this.data = data;
    }

    public List<ApproveDetailBean.FileListBean> getData() {
        return data;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setActivity(ApproveAddActivity activity) {
        this.activity = activity;
    }

    public void setOnItemClickListener(OnFileItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_approve_file, parent, false);
        // Row-level listeners are attached once per created view; they read the listener field at
        // click time, so one set later still takes effect.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v);
                }
            }
        });
        // Returning true consumes the long press, so a plain click is not also delivered after it,
        // even when no listener is set.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(v);
                }
                return true;
            }
        });
        return new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final FileViewHolder holder, int position) {
        holder.nameView.setText(data.get(position).getName());
        // Set on every bind so that recycled rows pick up the current value of the flag.
        holder.deleteView.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Current position at click time; -1 means the row is being removed, and nothing
                // is asked.
                int i = holder.getAdapterPosition();
                if (activity != null && i >= 0) {
                    // Passes both the position and the id of the file at that position.
                    activity.confirmDelete(i, data.get(i).getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class FileViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView deleteView;

        FileViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            deleteView = itemView.findViewById(R.id.iv_delete);
        }
    }
}
