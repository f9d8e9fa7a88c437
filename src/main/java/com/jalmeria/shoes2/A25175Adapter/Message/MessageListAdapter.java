/*
 * Shows a list of message beans as rows of title, publisher and time text. The caller hands in the
 * list with setData and then notifies the adapter itself. Click handling is set up once for each
 * created view, so a recycled row keeps its listeners and only its text changes on each bind.
 */
package com.jalmeria.shoes2.A25175Adapter.Message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Employee.MessageBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表：标题、发布人和时间。点击把行视图交给监听器，由调用方用getChildAdapterPosition取位置
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View v);

        void onItemLongClick(View v);
    }

    /**
     * Used only to inflate the row layout.
     */
    private final Context context;
    private List<MessageBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference and does not notify, so the caller must call a notify
     * method after this call or after changing the list.
     */
    public void setData(List<MessageBean> data) {
        this.data = data;
    }

    public List<MessageBean> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_list, parent, false);
        // The listener field is read when the tap happens, not when the view is made. A listener
        // set after rows exist still gets clicks, and with none set the tap is dropped.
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
                // Returning true consumes the long press, so no ordinary click fires after it.
                return true;
            }
        });
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        MessageBean bean = data.get(position);
        holder.titleView.setText(bean.getTitle());
        holder.creatorView.setText(bean.getCreate());
        // The time is the bean's edate text as it is, with no formatting.
        holder.timeView.setText(bean.getEdate());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, creatorView, timeView;

        MessageViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            creatorView = itemView.findViewById(R.id.creator);
            timeView = itemView.findViewById(R.id.time);
        }
    }
}
