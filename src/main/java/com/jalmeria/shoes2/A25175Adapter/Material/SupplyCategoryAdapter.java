/*
 * Flattens a category tree into one list: the caller opens a node by inserting its children right
 * after it with addData, and closes it by taking rows out of getData and then calling removeData.
 * Each row shows an open or closed arrow when the node has children, is indented by its level, and
 * shows the add, edit and delete buttons only when each one is enabled. The buttons send the bound
 * node's id, name, level and parent data to the callback, which opens the matching dialog. Item
 * clicks give the tapped row's current position.
 */
package com.jalmeria.shoes2.A25175Adapter.Material;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A category tree shown as a flat list (opened nodes have their children inserted after them),
 * indented by level, each row with add-below, edit and delete buttons when permitted.
 */
public class SupplyCategoryAdapter extends RecyclerView.Adapter<SupplyCategoryAdapter.CategoryViewHolder> {

    public interface OnItemClickListener {
        /**
         * Gets the row position read at tap time, so it stays right after rows above it are added
         * or removed.
         */
        void onItemClick(View view, int position);
    }

    /** The screen owning the list. */
    public interface Callback {
        /**
         * Empty defaults, so a screen can override only the dialogs it uses.
         */
        default void showAddDialog(String parentId, String lastName, String level) {
        }

        default void showEditDialog(String id, String name, String parentId, String parentName, String oldLevel) {
        }

        default void showDeleteDialog(String id) {
        }
    }

    private final Context context;
    private List<ChildrenBean> data = new ArrayList<>();
    /**
     * Checked on every bind, so a change takes effect when the rows are next redrawn.
     */
    private boolean addEnabled, editEnabled, deleteEnabled;
    private Callback callback;
    private OnItemClickListener listener;

    public SupplyCategoryAdapter(Context context) {
        this.context = context;
    }

    /** Keeps a copy of the top level, so opening nodes does not change the caller's list. */
    public void setData(List<ChildrenBean> data) {
        this.data = new ArrayList<>(data);
    }

    public List<ChildrenBean> getData() {
        return data;
    }

    /** Shows these children right below a node; the caller notifies. */
    public void addData(List<ChildrenBean> children, int position) {
        // Inserts at the given index; opening the node at position 2 with 3 children means calling
        // addData(children, 3), which shifts the rows after it down by 3.
        data.addAll(position, children);
    }

    /** The caller has already taken the rows out of getData(); this tells the list. */
    public void removeData(int position, int count) {
        // Only notifies; the rows must already be gone from the list, or the list and the view
        // will no longer agree on the item count.
        notifyItemRangeRemoved(position, count);
    }

    public void setAddEnabled(boolean addEnabled) {
        this.addEnabled = addEnabled;
    }

    public void setEditEnabled(boolean editEnabled) {
        this.editEnabled = editEnabled;
    }

    public void setDeleteEnabled(boolean deleteEnabled) {
        this.deleteEnabled = deleteEnabled;
    }

    public void setActivity(Callback callback) {
        this.callback = callback;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_supply_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryViewHolder holder, int position) {
        final ChildrenBean bean = data.get(position);
        // Leaf nodes get no arrow; this assumes getChildren() does not return null.
        holder.nameView.setText((bean.getChildren().size() > 0 ? (bean.isOpen() ? "▼ " : "▶ ") : "") + bean.getLabel());
        // The left padding grows by 30 per level above the first: level 1 gives 20 and level 3
        // gives 80.
        holder.nameView.setPadding(30 * (bean.getLevel() - 1) + 20, 20, 20, 20);
        holder.addView.setVisibility(addEnabled ? View.VISIBLE : View.GONE);
        holder.editView.setVisibility(editEnabled ? View.VISIBLE : View.GONE);
        holder.deleteView.setVisibility(deleteEnabled ? View.VISIBLE : View.GONE);
        // Listeners are set again on each bind so they capture this row's bean; a recycled holder
        // would otherwise act on the node it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() >= 0) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // A new child goes under this node, so this node's id is passed as the parent
                    // and its level plus one as the new level.
                    callback.showAddDialog(bean.getId() + "", bean.getLabel(), (bean.getLevel() + 1) + "");
                }
            }
        });
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The parent's name is found among the rows shown now, not in the whole tree.
                    callback.showEditDialog(bean.getId() + "", bean.getLabel(), bean.getPid() + "", parentName(bean), bean.getLevel() + "");
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.showDeleteDialog(bean.getId() + "");
                }
            }
        });
    }

    private String parentName(ChildrenBean bean) {
        // A linear scan of the flat list; only the rows shown right now are searched.
        for (ChildrenBean b : data) {
            if (b.getId() == bean.getPid()) {
                return b.getLabel();
            }
        }
        // If the parent is not shown, as happens for a top-level node, the fallback label for the
        // whole tree is returned.
        return "全部";
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, addView, editView, deleteView;

        CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            addView = (TextView) itemView.findViewById(R.id.add);
            editView = (TextView) itemView.findViewById(R.id.edit);
            deleteView = (TextView) itemView.findViewById(R.id.delete);
        }
    }
}
