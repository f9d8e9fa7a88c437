/*
 * Rows come from a list the caller owns and changes: setData keeps the reference, insertItems adds
 * children in place, and removeRange only reports rows the caller has already removed. The caller
 * must therefore keep the list and these notifications in step. Row clicks go to the
 * OnItemClickListener with the row's current position. The add, edit and delete icons are shown
 * according to three flags and open dialogs on the AccountCategoryActivity given to setActivity.
 * Until an activity is set, icon clicks do nothing.
 */
package com.jalmeria.shoes2.A25175Adapter.Account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Account.AccountCategoryActivity;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment category tree as a flat list: each row is indented by its level and shows an open
 * or closed arrow when it has children. Add, edit and delete ask the category screen.
 */
public class AccountAdapter2 extends RecyclerView.Adapter<AccountAdapter2.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    /**
     * Starts empty so that getItemCount works before setData; after setData, every change made
     * through this adapter changes the caller's list.
     */
    private List<ChildrenBean> data = new ArrayList<>();
    private AccountCategoryActivity activity;
    private OnItemClickListener listener;
    /**
     * All false until set, so the icons start hidden; the setters do not notify, so a change
     * appears only when rows are bound again.
     */
    private boolean addEnabled, editEnabled, deleteEnabled;

    public AccountAdapter2(Context context) {
        this.context = context;
    }

    public void setActivity(AccountCategoryActivity activity) {
        this.activity = activity;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<ChildrenBean> data) {
        this.data = data;
    }

    public List<ChildrenBean> getData() {
        return data;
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

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows a node's children right below it. */
    public void insertItems(List<ChildrenBean> items, int position) {
        // position is the index of the first inserted row, normally the parent's index plus 1;
        // with the parent at 2 and three children, they take rows 3 to 5 and later rows shift down
        // by 3.
        data.addAll(position, items);
        notifyItemRangeInserted(position, items.size());
    }

    /** Announces rows the caller has already taken out of getData(). */
    public void removeRange(int position, int count) {
        notifyItemRangeRemoved(position, count);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.category_list2, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so rows shifted by inserts or removals
                // report their current index; a negative value means the row is on its way out,
                // and the click is dropped.
                int position = holder.getAdapterPosition();
                if (listener != null && position >= 0) {
                    listener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ChildrenBean bean = data.get(position);
        StringBuilder indent = new StringBuilder();
        // Three spaces per level, so a level-2 row shows six spaces before its label.
        for (int i = 0; i < bean.getLevel(); i++) {
            indent.append("   ");
        }
        holder.nameView.setText(indent + bean.getLabel());
        // No arrow when children are null or empty; an open node gets zzzz_icon_down_black and a
        // closed one gets icon_down_black.
        int arrow = bean.getChildren() == null || bean.getChildren().isEmpty() ? 0
                : bean.isOpen() ? R.mipmap.zzzz_icon_down_black : R.mipmap.icon_down_black;
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrow, 0);
        holder.addView.setVisibility(addEnabled ? View.VISIBLE : View.GONE);
        holder.editView.setVisibility(editEnabled ? View.VISIBLE : View.GONE);
        holder.deleteView.setVisibility(deleteEnabled ? View.VISIBLE : View.GONE);
        // Listeners are set again on every bind so that they capture this row's bean; the add
        // dialog receives this node as the parent and level plus 1, so level 1 is passed as "2".
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.showAddDialog(bean.getId() + "", bean.getLabel(), String.valueOf(bean.getLevel() + 1));
                }
            }
        });
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    // The parent's label comes from a search over all current rows.
                    activity.showEditDialog(bean.getId() + "", bean.getLabel(), bean.getPid() + "", parentLabel(bean), bean.getLevel() + "");
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.showDeleteDialog(bean.getId() + "");
                }
            }
        });
    }

    /**
     * Scans the current rows for one whose getId equals this bean's getPid under ==, and returns
     * the first match; when no row matches, it returns "全部".
     */
    private String parentLabel(ChildrenBean bean) {
        for (ChildrenBean other : data) {
            if (other.getId() == bean.getPid()) {
                return other.getLabel();
            }
        }
        return "全部";
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView addView, editView, deleteView;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            addView = itemView.findViewById(R.id.add);
            editView = itemView.findViewById(R.id.edit);
            deleteView = itemView.findViewById(R.id.delete);
        }
    }
}
