/*
 * Exposes the base category tree adapter under the extra names the category pickers call, and
 * every such method forwards its arguments unchanged to one base method. Its listener interface
 * splits the base item click into two optional hooks, so each screen overrides only the one it
 * needs.
 */
package com.jalmeria.shoes2.A25175Adapter.Account;

import android.content.Context;
import android.view.View;

import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;

import java.util.List;

/**
 * The category tree rows of A25175Adapter.CategoryAdapter under the names the category pickers
 * call.
 */
public class CategoryAdapter extends com.jalmeria.shoes2.A25175Adapter.CategoryAdapter {

    /** Told of a click on a row; a screen overrides the one method it uses. */
    public interface OnCategoryClickListener extends CategoryItemListener {
        /**
         * Calls onCategoryClick and then onClick with the same view and position. Both default to
         * doing nothing, so overriding either one receives the click, and overriding both runs
         * both in that order.
         */
        @Override
        default void onItemClick(View view, int position) {
            onCategoryClick(view, position);
            onClick(view, position);
        }

        default void onCategoryClick(View view, int position) {
        }

        default void onClick(View view, int position) {
        }
    }

    public CategoryAdapter(Context context) {
        super(context);
    }

    /**
     * getData and getList both return what the base getItems returns.
     */
    public List<ChildrenBean> getData() { return getItems(); }

    public List<ChildrenBean> getList() { return getItems(); }

    public void setData(List<ChildrenBean> items) { setItems(items); }

    public void setList(List<ChildrenBean> items) { setItems(items); }

    /**
     * Four insert names here each pass the list and position straight to insertItems.
     */
    public void addChildren(List<ChildrenBean> items, int position) { insertItems(items, position); }

    public void addItems(List<ChildrenBean> items, int position) { insertItems(items, position); }

    public void addData(List<ChildrenBean> items, int position) { insertItems(items, position); }

    public void insertChildren(List<ChildrenBean> items, int position) { insertItems(items, position); }

    /**
     * Each of the four remove names forwards position and length unchanged to notifyItemsRemoved.
     */
    public void removeChildren(int position, int length) { notifyItemsRemoved(position, length); }

    public void removeItems(int position, int length) { notifyItemsRemoved(position, length); }

    public void removeData(int position, int length) { notifyItemsRemoved(position, length); }

    public void removeRange(int position, int length) { notifyItemsRemoved(position, length); }

    public void setSelectId(int selectedId) { setSelectedId(selectedId); }

    /**
     * Both setter names register the same listener through the base setListener.
     */
    public void setOnCategoryClickListener(OnCategoryClickListener listener) { setListener(listener); }

    public void setOnItemClickListener(OnCategoryClickListener listener) { setListener(listener); }
}
