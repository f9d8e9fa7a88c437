/*
 * Shows a category tree flattened into one list. Each ChildrenBean row is indented by its level,
 * rows with children get a down arrow, and the row whose id equals selectedId shows a marker icon.
 * Expanding and collapsing are driven from outside the adapter. To expand, the caller passes a
 * node's children to insertItems, which also notifies. To collapse, the caller removes rows from
 * getItems itself and then calls notifyItemsRemoved. Taps report the row's current layout position
 * to the listener.
 */
package com.jalmeria.shoes2.A25175Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {
    private CategoryItemListener listener;
    List<ChildrenBean> items = new ArrayList<>();
    List<String> indents = new ArrayList<>();
    /**
     * Defaults to -1, so no row shows the marker unless an item has id -1. setSelectedId does not
     * notify, so the caller refreshes the rows afterwards.
     */
    int selectedId = -1;
    Context context;
    Integer cachedId;
    public CategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Inserts the given children so the first one lands at position, then notifies that exact
     * range so only the new rows animate in.
     */
    public void insertItems(List<ChildrenBean> items, int position) {
        this.items.addAll(position,items);
        notifyItemRangeInserted(position,items.size());
    }

    /**
     * Only notifies. The caller must already have removed length items starting at position from
     * getItems, or the adapter's count and the notice disagree.
     */
    public void notifyItemsRemoved(int position,int length){
        notifyItemRangeRemoved(position,length);
    }

    public List<ChildrenBean> getItems() {
        return items;
    }

    public int getSelectedId() {
        return selectedId;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it stays correct after rows above this
                    // one are inserted or removed.
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView, pos);
                }
            });
        }
        // Reset on every bind, so each row builds its indent from scratch.
        indents = new ArrayList<>();
        if (items.get(position).getId() == selectedId){
            holder.iconView.setVisibility(View.VISIBLE);
        }else {
            holder.iconView.setVisibility(View.GONE);
        }
        // A non-null, non-empty children list marks a branch row, which gets the down arrow at its
        // end. Leaf rows clear the drawable because the holder may have shown an arrow before.
        if (items.get(position).getChildren() != null && items.get(position).getChildren().size()>0){
            holder.nameView.setVisibility(View.VISIBLE);
            ChildrenBean bean = items.get(position);
            for (int i = 0; i < items.get(position).getLevel(); i ++){
                indents.add("  ");
            }
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null,
                    null,context.getResources().getDrawable(R.mipmap.icon_down_black),null);
            // The list's toString joins entries with ", " inside brackets, and stripping the
            // brackets and commas leaves 3n-1 spaces for level n of 1 or more. For example, level
            // 2 gives "[  ,   ]" and then five spaces, and level 0 gives an empty prefix.
            holder.nameView.setText(indents.toString().replace("[","").replace("]","")
                    .replace(",","") + bean.getLabel() );
        }else {
            for (int i = 0; i < items.get(position).getLevel(); i ++){
                indents.add("  ");
            }
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null,
                    null,null,null);
            holder.nameView.setText(indents.toString().replace("[","").replace("]","")
                    .replace(",","") + items.get(position).getLabel() );
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.category_list,null));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView iconView;

        public MyViewHolder(@NonNull View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
            iconView = view.findViewById(R.id.img);
        }
    }

    public void setItems(List<ChildrenBean> items) {
        this.items = items;
    }

    public void setListener(CategoryItemListener listener) {
        this.listener = listener;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public interface CategoryItemListener{
        /**
         * Receives the row view and its layout position at the moment of the tap.
         */
        public void onItemClick(View view, int position);
    }
}
