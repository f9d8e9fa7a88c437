/*
 * Lets the user reorder icons in a grid by dragging, then writes the new order to the local store.
 * The screen must call setAdapter before any drag; until then onMove refuses every move. Each
 * accepted move hands both positions to the adapter's moveItem. It then walks the whole list,
 * setting each icon's order to its index and saving it to the employee or customer repository,
 * chosen by the saved shoes_type. Swiping does nothing.
 */
package com.jalmeria.shoes2.A25175Common;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Adapter.Employee.LocalIconListAdapter;
import com.jalmeria.shoes2.A25175Bean.LocalIconBean;
import com.jalmeria.shoes2.A25175Bean.LocalIconBean2;
import com.jalmeria.shoes2.permission.LocalIconBean2Repository;
import com.jalmeria.shoes2.permission.LocalIconBeanRepository;
import com.shuntong.a25175utils.SpUtils;

import java.util.List;

/**
 * Long-press drag in an icon grid: the icons swap places and every icon's new position is stored
 * as its order (employee icons, or customer icons when shoes_type is not "0").
 */
public class NewItemTouchHelper extends ItemTouchHelper.Callback {
    private final Context context;
    private LocalIconListAdapter adapter;

    public NewItemTouchHelper(Context context) {
        this.context = context;
    }

    public void setAdapter(LocalIconListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // All four directions are allowed because the items sit in a grid. The swipe flags are 0,
        // so onSwiped is never triggered.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        if (adapter == null) {
            return false;
        }
        adapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        List<LocalIconBean> icons = adapter.getData();
        // shoes_type defaults to "0", so with no saved type the employee repository is used.
        boolean employee = "0".equals(SpUtils.getInstance(context).getString("shoes_type", "0"));
        // The whole list is renumbered on each move, not just the two moved items. With 12 icons,
        // moving one from position 2 to 5 writes 12 orders.
        for (int i = 0; i < icons.size(); i++) {
            icons.get(i).setOrder(i);
            if (employee) {
                LocalIconBeanRepository.getInstance().updateOrder(icons.get(i).getPermission(), i);
            } else {
                // A customer icon is looked up by permission first. If it is missing from the
                // store, it is skipped and its new order is not saved.
                LocalIconBean2 bean = LocalIconBean2Repository.getInstance().findByPermission(icons.get(i).getPermission());
                if (bean != null) {
                    bean.setOrder(i);
                    LocalIconBean2Repository.getInstance().update(bean);
                }
            }
        }
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
