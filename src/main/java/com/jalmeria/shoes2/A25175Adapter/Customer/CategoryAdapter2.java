/*
 * Draws a category tree flattened into one list of ChildrenBean rows, indenting each label by its
 * level and giving rows that have children an arrow drawable, with one drawable for open rows and
 * another for closed ones. Expanding and collapsing are driven from outside: insertItems splices
 * child rows into the shared list and notifies that range, while notifyItemsRemoved only sends the
 * notice, so the caller must first remove the rows through getItems(). A row tap goes to the
 * CategoryItemClickListener with the row's current position. The add, edit and delete buttons each
 * appear only when their flag is set, and they call back into the CustomerCategoryActivity given
 * through setActivity.
 */
package com.jalmeria.shoes2.A25175Adapter.Customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerCategoryActivity;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.MyViewHolder> {
    private CategoryItemClickListener listener;
    Integer pendingId;
    List<ChildrenBean> items = new ArrayList<>();
    int selectedPosition = -1;
    //分类缩进显示
    List<String> indents = new ArrayList<>();
    private boolean showAdd =false;                              //显示新增按钮
    private boolean showEdit=false;                             //显示编辑按钮
    private boolean showDelete=false;                          //显示删除按钮
    Context context;

    /**
     * Receives the add, edit and delete requests; while it is null, those buttons do nothing when
     * tapped.
     */
    private CustomerCategoryActivity activity;

    public CategoryAdapter2(Context context) {
        this.context = context;
    }

    /**
     * position must lie between 0 and the current size, or addAll throws
     * IndexOutOfBoundsException. For example, with rows A, B, C, expanding B into two children
     * with insertItems(children, 2) places them at 2 and 3, and C moves to 4.
     */
    public void insertItems(List<ChildrenBean> newItems,int position) {
        items.addAll(position,newItems);
        notifyItemRangeInserted(position, newItems.size());
    }

    /**
     * Sends only the notice. The list must already be shorter by num items starting at position,
     * or RecyclerView's expected count no longer matches getItemCount.
     */
    public void notifyItemsRemoved(int position,int num) {
        notifyItemRangeRemoved(position,num);
    }

    public CustomerCategoryActivity getActivity() {
        return activity;
    }

    public List<ChildrenBean> getItems() {
        return items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public boolean isShowAdd() {
        return showAdd;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public boolean isShowEdit() {
        return showEdit;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView addView,editView,deleteView;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            addView = (ImageView) itemView.findViewById(R.id.add);
            editView = (ImageView) itemView.findViewById(R.id.edit);
            deleteView = (ImageView) itemView.findViewById(R.id.delete);
        }
    }

    // 创建ViewHolder
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.category_list2, null));
    }

    // 绑定ViewHolder
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The listener is read at bind time, so a listener set later reaches each row the next
        // time that row is bound.
        if (listener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it stays correct after rows are
                    // inserted or removed above this one. The button handlers below read it the
                    // same way.
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView, pos);
                }
            });
        }
        // Rebuilt on every bind so the indent from the previously bound row does not carry over.
        indents=new ArrayList<>();
        // A row with at least one child gets an arrow; getChildren() must not be null here.
        if (items.get(position).getChildren().size()>0){
            holder.nameView.setVisibility(View.VISIBLE);
            ChildrenBean childrenBean = items.get(position);
            // Spaces come from the list's toString with brackets and commas removed. At level 1
            // that gives two spaces; at level 2 "[  ,   ]" becomes five spaces; at level 3 it
            // becomes eight. Level 0 adds nothing.
            for (int i=0;i<items.get(position).getLevel();i++){
                indents.add("  ");
            }
            if (items.get(position).isOpen()){
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null,null,context.getResources().getDrawable(R.mipmap.zzzz_icon_down_black),null);
            }else{
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null,null,context.getResources().getDrawable(R.mipmap.icon_down_black),null);
            }
            holder.nameView.setText(indents.toString().replace("[","").replace("]","").replace(",","")+childrenBean.getLabel());
        }else{
            for (int i=0;i<items.get(position).getLevel();i++){
                indents.add("  ");
            }
            // Clearing the drawable matters because a recycled holder may still carry the arrow
            // from a parent row.
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            holder.nameView.setText(indents.toString().replace("[","").replace("]","").replace(",","")+items.get(position).getLabel());
        }
        // The flags are read only during binding, so changing them through the setters affects
        // rows as they are rebound.
        if (isShowAdd()){
            holder.addView.setVisibility(View.VISIBLE);
            holder.addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity!=null){
                        int pos = holder.getLayoutPosition();
                        // The new child's level is the parent's level plus one, so adding under a
                        // level 0 row passes "1".
                        activity.showAddDialog(items.get(pos).getId()+"",items.get(pos).getLabel(),String.valueOf(items.get(pos).getLevel()+1));
                    }
                }
            });
        }else{
            // Hiding the button here keeps a recycled row from showing a button that was visible
            // for its previous binding.
            holder.addView.setVisibility(View.GONE);
        }
        if (isShowEdit()){
            holder.editView.setVisibility(View.VISIBLE);
            holder.editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity!=null){
                        int pos = holder.getLayoutPosition();
                        // Unlike add, edit passes the row's own level unchanged, along with its
                        // parent id.
                        activity.showEditDialog(items.get(pos).getId()+"",items.get(pos).getLabel(),
                                items.get(pos).getPid()+"","",items.get(pos).getLevel()+"");
                    }
                }
            });
        }else{
            holder.editView.setVisibility(View.GONE);
        }
        if (isShowDelete()){
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity!=null){
                        // The click uses the holder's current position, not the one captured at
                        // bind time.
                        int pos = holder.getLayoutPosition();
                        activity.showDeleteDialog(items.get(pos).getId()+"");
                    }
                }
            });
        }else{
            holder.deleteView.setVisibility(View.GONE);
        }
    }

    public interface CategoryItemClickListener{ // 暴露接口
        void onItemClick(View view, int itemPos);
    }

    public void setOnItemClickListener(CategoryItemClickListener listener){ // 注册方法
        this.listener=listener;
    }

    public void setItems(List<ChildrenBean> items) {
        this.items = items;
    }

    /**
     * Only stored and returned here; nothing in binding reads it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setActivity(CustomerCategoryActivity activity) {
        this.activity = activity;
    }

    /**
     * These setters do not notify the adapter, so rows already on screen keep their old buttons
     * until they are rebound.
     */
    public void setShowAdd(boolean showAdd) {
        this.showAdd = showAdd;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }
}
