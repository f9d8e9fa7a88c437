/*
 * Binds ProductCategoryActivity's list, empty view, refresh layout and add button to their layout
 * ids, and routes clicks on the add button to add() through a debouncing listener. unbind clears
 * those fields and detaches the listener.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Product;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalmeria.shoes2.R;

public class ProductCategoryActivity_ViewBinding implements Unbinder {
    private ProductCategoryActivity activity;

    private View addView;

    @UiThread
    public ProductCategoryActivity_ViewBinding(ProductCategoryActivity activity) {
        // Uses the window's decor view as the root, so the lookups work only after setContentView.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ProductCategoryActivity_ViewBinding(ProductCategoryActivity activity, View rootView) {
        this.activity = activity;
        activity.rv_list = Utils.findRequiredViewAsType(rootView, R.id.list, "field 'rv_list'", RecyclerView.class);
        activity.tv_empty = Utils.findRequiredViewAsType(rootView, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        activity.refreshLayout = Utils.findRequiredViewAsType(rootView, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
        // A single lookup serves both the tv_add field and the click binding; findRequiredView
        // throws if the id is not in the layout.
        View view = Utils.findRequiredView(rootView, R.id.add, "field 'tv_add' and method 'add'");
        activity.tv_add = Utils.castView(view, R.id.add, "field 'tv_add'", TextView.class);
        // Kept so that unbind can remove the click listener later.
        addView = view;
        addView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.add();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ProductCategoryActivity target = activity;
        // A second unbind throws, because activity is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.rv_list = null;
        target.tv_empty = null;
        target.refreshLayout = null;
        target.tv_add = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        addView.setOnClickListener(null);
        addView = null;
    }
}
