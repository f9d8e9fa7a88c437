/*
 * Connects a DeliverActivity to its layout with ButterKnife. The constructor looks up each
 * required view by id, stores it in the activity's fields, and wires six clickable views to the
 * activity's handler methods. unbind reverses all of that. The clickable views are also kept here,
 * because unbind needs them to detach the listeners after the activity's own fields have been
 * cleared.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalmeria.shoes2.R;

public class DeliverActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until unbind; null means the bindings were already
     * released.
     */
    private DeliverActivity target;

    private View dateView;
    private View sortView;
    private View orderView;
    private View stockOutView;
    private View searchView;
    private View selectView;

    @UiThread
    public DeliverActivity_ViewBinding(DeliverActivity target) {
        // Uses the window's decor view as the search root, so setContentView must already have run
        // or the required lookups below will fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeliverActivity_ViewBinding(final DeliverActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted text names the field in that error, so a layout mismatch fails here at bind time.
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        // A view that is both a field and a click target is looked up once and then cast, so the
        // stored field and the clicked view are the same object.
        view = Utils.findRequiredView(source, R.id.date, "field 'tv_date' and method 'date'");
        target.tv_date = Utils.castView(view, R.id.date, "field 'tv_date'", TextView.class);
        dateView = view;
        // ButterKnife's debouncing listener ignores clicks that arrive before the next frame after
        // a handled click, across all such listeners, so a fast double tap calls date() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.date();
            }
        });
        view = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'sort'");
        target.tv_sort = Utils.castView(view, R.id.sort, "field 'tv_sort'", TextView.class);
        sortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sort();
            }
        });
        view = Utils.findRequiredView(source, R.id.order, "field 'iv_order' and method 'order'");
        target.iv_order = Utils.castView(view, R.id.order, "field 'iv_order'", ImageView.class);
        orderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.order();
            }
        });
        // tv_empty is bound as a field only; it gets no click handler.
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.stockOut, "field 'tv_stockOut' and method 'stockOut'");
        target.tv_stockOut = Utils.castView(view, R.id.stockOut, "field 'tv_stockOut'", TextView.class);
        stockOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.stockOut();
            }
        });
        target.tv_sumPrice = Utils.findRequiredViewAsType(source, R.id.sumPrice, "field 'tv_sumPrice'", TextView.class);
        target.tv_sumUnit = Utils.findRequiredViewAsType(source, R.id.sumUnit, "field 'tv_sumUnit'", TextView.class);
        // search and select have no activity field, only a handler, so the error text names just
        // the method.
        view = Utils.findRequiredView(source, R.id.search, "method 'search'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search();
            }
        });
        view = Utils.findRequiredView(source, R.id.select, "method 'select'");
        selectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.select();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeliverActivity target = this.target;
        // target is read into a local and nulled first, so a second unbind call throws instead of
        // clearing fields on an activity that is already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the activity's view references lets the view tree be released even while the
        // activity object itself is still reachable.
        target.rv_list = null;
        target.refreshLayout = null;
        target.et_search = null;
        target.tv_date = null;
        target.tv_sort = null;
        target.iv_order = null;
        target.tv_empty = null;
        target.tv_stockOut = null;
        target.tv_sumPrice = null;
        target.tv_sumUnit = null;

        // Removing each listener breaks the link from the view back to the anonymous listener,
        // which captures the activity.
        dateView.setOnClickListener(null);
        dateView = null;
        sortView.setOnClickListener(null);
        sortView = null;
        orderView.setOnClickListener(null);
        orderView = null;
        stockOutView.setOnClickListener(null);
        stockOutView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        selectView.setOnClickListener(null);
        selectView = null;
    }
}
