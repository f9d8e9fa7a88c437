/*
 * Connects an order-list fragment to its layout: the constructor finds the list, refresh
 * container, search box, four clickable filter labels, an empty-state text and a checkbox in the
 * given root view and stores them in the fragment's fields. The four labels also get click
 * listeners that call the fragment's matching methods. The views holding those listeners are kept
 * here so unbind can detach them. unbind may run only once, and it sets the fragment's fields back
 * to null.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalmeria.shoes2.R;

public class OrderOfProductFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value is how unbind detects a second
     * call.
     */
    private OrderOfProductFragment target;

    /**
     * Kept only so unbind can remove the click listener; the same view is also stored in the
     * fragment as tv_search_type.
     */
    private View viewSearchType;

    private View viewDate;

    private View viewState;

    private View viewType;

    @UiThread
    public OrderOfProductFragment_ViewBinding(final OrderOfProductFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent from source, and the quoted text names
        // the field in that error, so a layout without one of these ids fails here rather than
        // later with a null field.
        target.rv_order_list = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'rv_order_list'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        // The untyped view is fetched first and cast separately because the same view is needed
        // again below to attach the listener.
        view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
        target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
        viewSearchType = view;
        // The debouncing listener ignores a tap that arrives before the previous one has been
        // handled, so a quick double tap runs search_type once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search_type();
            }
        });
        view = Utils.findRequiredView(source, R.id.date, "field 'tv_date' and method 'date'");
        target.tv_date = Utils.castView(view, R.id.date, "field 'tv_date'", TextView.class);
        viewDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.date();
            }
        });
        view = Utils.findRequiredView(source, R.id.state, "field 'tv_state' and method 'state'");
        target.tv_state = Utils.castView(view, R.id.state, "field 'tv_state'", TextView.class);
        viewState = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.state();
            }
        });
        view = Utils.findRequiredView(source, R.id.type, "field 'tv_type' and method 'type'");
        target.tv_type = Utils.castView(view, R.id.type, "field 'tv_type'", TextView.class);
        viewType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.type();
            }
        });
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        target.ck_confirmed = Utils.findRequiredViewAsType(source, R.id.ck_confirmed, "field 'ck_confirmed'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderOfProductFragment target = this.target;
        // this.target is cleared before the fields, so a repeated call fails at this check instead
        // of working on fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_order_list = null;
        target.refreshLayout = null;
        target.et_search = null;
        target.tv_search_type = null;
        target.tv_date = null;
        target.tv_state = null;
        target.tv_type = null;
        target.tv_empty = null;
        target.ck_confirmed = null;

        // Removing the listeners drops their references to the fragment, which each anonymous
        // listener captured as target.
        viewSearchType.setOnClickListener(null);
        viewSearchType = null;
        viewDate.setOnClickListener(null);
        viewDate = null;
        viewState.setOnClickListener(null);
        viewState = null;
        viewType.setOnClickListener(null);
        viewType = null;
    }
}
