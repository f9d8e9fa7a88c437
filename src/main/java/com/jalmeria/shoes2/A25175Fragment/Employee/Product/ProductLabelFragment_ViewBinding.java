/*
 * Connects ProductLabelFragment's three view fields to views in its inflated layout and routes
 * taps on the empty view to the fragment's tv_empty(). ButterKnife.bind in the fragment's
 * onCreateView creates this binding, and unbind() undoes it once.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Product;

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

public class ProductLabelFragment_ViewBinding implements Unbinder {
    private ProductLabelFragment target;

    /**
     * Kept only so unbind() can remove the click listener set in the constructor.
     */
    private View emptyView;

    @UiThread
    public ProductLabelFragment_ViewBinding(final ProductLabelFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup uses the description string to name the field in the error raised when the
        // id is missing from the layout.
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_empty, "field 'tv_empty' and method 'tv_empty'");
        target.tv_empty = Utils.castView(view, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        emptyView = view;
        // DebouncingOnClickListener ignores taps that arrive in quick succession, so one burst of
        // taps opens the add dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_empty();
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ProductLabelFragment target = this.target;
        // Clearing target makes a second unbind() throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_list = null;
        target.tv_empty = null;
        target.refreshLayout = null;

        emptyView.setOnClickListener(null);
        emptyView = null;
    }
}
