/*
 * Shows icons from a list the caller owns and resolves each icon name to a mipmap when the row is
 * bound. The display flags showName, editMode, editable, showCommonMark and expanded are read only
 * while binding and counting. No setter notifies, so the caller must notify after changing them.
 * moveItem reorders the list in place and sends its own notification.
 */
package com.jalmeria.shoes2.A25175Adapter.Employee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.LocalIconBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Grid of function icons. Each icon names a mipmap; in an editable grid a mark tells whether the
 * icon is in the common list. Collapsed (setExpanded(false)) it shows the first two rows only.
 */
public class LocalIconListAdapter extends RecyclerView.Adapter<LocalIconListAdapter.ViewHolder> {
    /**
     * The cap getItemCount applies when expanded is false.
     */
    private static final int COLLAPSED_COUNT = 8;

    private final Context context;
    private List<LocalIconBean> data = new ArrayList<>();
    private boolean showName = true;
    private boolean editMode;
    private boolean editable;
    private boolean showCommonMark = true;
    private boolean expanded = true;
    private IconClickListener listener;

    public interface IconClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    public LocalIconListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<LocalIconBean> data) {
        this.data = data;
    }

    public List<LocalIconBean> getData() {
        return data;
    }

    public void setShowName(boolean showName) {
        this.showName = showName;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setShowCommonMark(boolean showCommonMark) {
        this.showCommonMark = showCommonMark;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setOnItemClickListener(IconClickListener listener) {
        this.listener = listener;
    }

    /**
     * Another name for setOnItemClickListener; both set the same field, so the later call wins.
     */
    public void setIconClickListener(IconClickListener listener) {
        this.listener = listener;
    }

    /** Moves an icon within the grid (drag); the caller stores the new order. */
    public void moveItem(int from, int to) {
        // Adjacent swaps shift every icon between the two positions by one: on a, b, c, d, moving
        // 1 to 3 gives a, c, d, b, not a plain swap of b and d.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        // A single move notification matches the single logical move, so RecyclerView can animate
        // it as one.
        notifyItemMoved(from, to);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_local_icon, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LocalIconBean bean = data.get(position);
        // getIdentifier returns 0 when no mipmap has this name; the image is then left as it is.
        int res = context.getResources().getIdentifier(bean.getIcon(), "mipmap", context.getPackageName());
        if (res != 0) {
            holder.icon.setImageResource(res);
        }
        holder.name.setText(bean.getName());
        holder.name.setVisibility(showName ? View.VISIBLE : View.GONE);
        // The mark appears only in an edit state and only when marks are enabled. A common icon
        // shows the remove mark, and any other icon shows the add mark.
        if ((editable || editMode) && showCommonMark) {
            holder.mark.setVisibility(View.VISIBLE);
            holder.mark.setImageResource(bean.getIsCommon() ? R.mipmap.icon_common_remove : R.mipmap.icon_common_add);
        } else {
            holder.mark.setVisibility(View.GONE);
        }
        // Listeners are set on every bind; they pass the item view, and the listener works out the
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(v);
                }
                // Consumes the long press so no click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }
        // When collapsed, 20 icons count as 8, while 5 icons stay 5; the rest of the list is kept
        // but not shown.
        return expanded ? data.size() : Math.min(data.size(), COLLAPSED_COUNT);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        ImageView mark;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            mark = itemView.findViewById(R.id.mark);
        }
    }
}
