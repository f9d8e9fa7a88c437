/*
 * Binds the views of MaterialReturnListActivity's layout into that activity's fields, sends clicks
 * on six views to its handler methods, and undoes both in unbind(). The two-argument constructor
 * does every lookup against a root view, and the one-argument form passes the window's decor view
 * as that root. Each clickable view is kept in its own field so that unbind() can detach its
 * listener. unbind() may run only once, because a second call finds target already null and
 * throws.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuntong.a25175utils.MyEditText;
import com.jalmeria.shoes2.R;

public class MaterialReturnListActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind() and null afterwards, which is how unbind() detects a repeated call.
     */
    private MaterialReturnListActivity target;

    /**
     * These views are kept only so unbind() can clear their listeners. unbind() calls them without
     * null checks, which relies on the constructor having set all six; findRequiredView throws
     * rather than return null when an id is missing.
     */
    private View viewSort;
    private View viewOrder;
    private View viewSearchType;
    private View viewDate;
    private View viewAddOrder;
    private View viewSearch;

    @UiThread
    public MaterialReturnListActivity_ViewBinding(MaterialReturnListActivity target) {
        // Looks views up from the window's decor view, so the activity's content view must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MaterialReturnListActivity_ViewBinding(final MaterialReturnListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds the view and casts it in one step. The quoted text only
        // names the field in the exception raised when the lookup or the cast fails.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rv_order_list = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'rv_order_list'", RecyclerView.class);
        target.tv_total_p_price = Utils.findRequiredViewAsType(source, R.id.total_p_price, "field 'tv_total_p_price'", TextView.class);
        target.tv_pay_price = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'tv_pay_price'", TextView.class);
        // A view that is both a field and a click target is found once, cast into the field, saved
        // for unbind(), and given a debounced listener that calls the matching activity handler
        // and suppresses rapid repeat clicks.
        view = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'sort'");
        target.tv_sort = Utils.castView(view, R.id.sort, "field 'tv_sort'", TextView.class);
        viewSort = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sort();
            }
        });
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", MyEditText.class);
        view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
        target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
        viewSearchType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search_type();
            }
        });
        view = Utils.findRequiredView(source, R.id.order, "field 'iv_order' and method 'order'");
        target.iv_order = Utils.castView(view, R.id.order, "field 'iv_order'", ImageView.class);
        viewOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.order();
            }
        });
        view = Utils.findRequiredView(source, R.id.date, "field 'tv_date' and method 'date'");
        target.tv_date = Utils.castView(view, R.id.date, "field 'tv_date'", TextView.class);
        viewDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.date();
            }
        });
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        // addOrder and search are click targets only, so no activity field receives these views.
        view = Utils.findRequiredView(source, R.id.addOrder, "method 'addOrder'");
        viewAddOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addOrder();
            }
        });
        view = Utils.findRequiredView(source, R.id.search, "method 'search'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MaterialReturnListActivity target = this.target;
        // target is cleared before any other work, so any later unbind() call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to the bound views so they are not used after unbinding.
        target.refreshLayout = null;
        target.rv_order_list = null;
        target.tv_total_p_price = null;
        target.tv_pay_price = null;
        target.tv_sort = null;
        target.et_search = null;
        target.tv_search_type = null;
        target.iv_order = null;
        target.tv_date = null;
        target.tv_empty = null;

        // Removing each listener stops the view from holding an anonymous listener that captures
        // the activity.
        viewSort.setOnClickListener(null);
        viewSort = null;
        viewSearchType.setOnClickListener(null);
        viewSearchType = null;
        viewOrder.setOnClickListener(null);
        viewOrder = null;
        viewDate.setOnClickListener(null);
        viewDate = null;
        viewAddOrder.setOnClickListener(null);
        viewAddOrder = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
    }
}
