/*
 * Shows the category tree as one flat list, drawing each ChildrenBean label indented by its level
 * and adding an arrow when the row has children. The caller expands a row by splicing children
 * into the shared list through addData, and collapses it by removing rows from getData() itself
 * and then calling removeData. Row taps go to the OnItemClickListener. The add, edit and delete
 * buttons follow the three permission flags and open dialogs on the ProductCategoryActivity.
 */
package com.jalmeria.shoes2.A25175Adapter.Product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Product.ProductCategoryActivity;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Flat rows of the product category tree, indented by level. Each row offers adding a
 * subcategory, editing and deleting (as the permissions allow) through the category screen.
 */
public class ProductAdapter2 extends RecyclerView.Adapter<ProductAdapter2.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    /**
     * Shared with the caller by reference: getData hands out this same list, and the caller edits
     * it directly before calling removeData.
     */
    private List<ChildrenBean> data = new ArrayList<>();
    private ProductCategoryActivity activity;
    /**
     * All three start false, so add, edit and delete stay hidden until the screen grants them.
     */
    private boolean canAdd, canEdit, canDelete;
    private OnItemClickListener listener;

    public ProductAdapter2(Context context) {
        this.context = context;
    }

    public void setActivity(ProductCategoryActivity activity) {
        this.activity = activity;
    }

    public void setCanAdd(boolean canAdd) {
        this.canAdd = canAdd;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<ChildrenBean> getData() {
        return data;
    }

    /** Keeps the list by reference; the caller notifies. */
    public void setData(List<ChildrenBean> data) {
        this.data = data;
    }

    /** Inserts opened children after their parent. */
    public void addData(List<ChildrenBean> items, int position) {
        // position may run from 0 to the current size. The parent row itself is not notified here,
        // so its arrow only turns if the caller also rebinds it.
        data.addAll(position, items);
        notifyItemRangeInserted(position, items.size());
    }

    /** Only notifies: the caller has already removed the rows from getData(). */
    public void removeData(int position, int count) {
        // count must equal the rows already taken out starting at position, or the notified count
        // and getItemCount disagree.
        notifyItemRangeRemoved(position, count);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ChildrenBean bean = data.get(position);
        StringBuilder indent = new StringBuilder();
        // The loop starts at 1, so a level-1 row gets no indent and a level-3 row gets two steps
        // of four spaces.
        for (int i = 1; i < bean.getLevel(); i++) indent.append("    ");
        boolean parent = bean.getChildren() != null && bean.getChildren().size() > 0;
        holder.name.setText(indent + bean.getLabel() + (parent ? (bean.isOpen() ? " ▲" : " ▼") : ""));
        // The position is read at tap time, so a row that shifted after rows were inserted or
        // removed above it reports where it is now.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(v, holder.getLayoutPosition());
        });
        holder.add.setVisibility(canAdd ? View.VISIBLE : View.GONE);
        // The new subcategory sits one level below this row, so from a level-2 row the dialog gets
        // level "3". The activity must be set before any button is tapped.
        holder.add.setOnClickListener(v -> activity.showAddDialog(bean.getId() + "", bean.getLabel(), (bean.getLevel() + 1) + ""));
        holder.edit.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        // Passes this row's id, label, parent id and level as strings, plus a fixed "10".
        holder.edit.setOnClickListener(v -> activity.showEditDialog(bean.getId() + "", bean.getLabel(), bean.getPid() + "", "10", bean.getLevel() + ""));
        holder.delete.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        holder.delete.setOnClickListener(v -> activity.showDeleteDialog(bean.getId() + ""));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, add, edit, delete;

        ViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.name);
            add = v.findViewById(R.id.add);
            edit = v.findViewById(R.id.edit);
            delete = v.findViewById(R.id.delete);
        }
    }
}
