/*
 * Binds the customer list screen's views and click handlers to its activity with ButterKnife and
 * undoes that in unbind. The constructor finds each view by id under a root and stores it in the
 * activity's matching field. For each clickable view it attaches a debounced listener that calls
 * the activity method named in the description string. Those clickable views are also held here so
 * unbind can strip their listeners. Binding happens once on the UI thread, and unbind may follow
 * only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Customer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuntong.a25175utils.SideBar;
import com.jalmeria.shoes2.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class CustomerListActivity_ViewBinding implements Unbinder {
    private CustomerListActivity target;

    /**
     * Views with listeners, kept only so unbind can remove those listeners.
     */
    private View addCustomerView;
    private View tvCategoryView;
    private View searchTypeView;
    private View tvStateView;
    private View searchView;

    /**
     * Uses the window decor view as the root, so the activity's content view must be set before
     * this runs.
     */
    @UiThread
    public CustomerListActivity_ViewBinding(CustomerListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomerListActivity_ViewBinding(final CustomerListActivity target, View source) {
        this.target = target;

        // Field names and ids differ in places: rv_customer_list comes from customer_list, dialog
        // from floating_header, refreshLayout from reflash and tv_addCustomer from addCustomer.
        // Renaming an id in the layout therefore means editing these lookups.
        target.rv_customer_list = Utils.findRequiredViewAsType(source, R.id.customer_list, "field 'rv_customer_list'", SwipeRecyclerView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
        target.dialog = Utils.findRequiredViewAsType(source, R.id.floating_header, "field 'dialog'", TextView.class);
        // The addCustomer view is both the tv_addCustomer field and the trigger for addCustomer();
        // the debouncing listener drops a fast second tap.
        View view = Utils.findRequiredView(source, R.id.addCustomer, "field 'tv_addCustomer' and method 'addCustomer'");
        target.tv_addCustomer = Utils.castView(view, R.id.addCustomer, "field 'tv_addCustomer'", TextView.class);
        addCustomerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addCustomer();
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_category, "field 'tv_category' and method 'tv_category'");
        target.tv_category = Utils.castView(view2, R.id.tv_category, "field 'tv_category'", TextView.class);
        tvCategoryView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_category();
            }
        });
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        // search_type is stored as tv_search_type, and its clicks go to search_type().
        View view3 = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
        target.tv_search_type = Utils.castView(view3, R.id.search_type, "field 'tv_search_type'", TextView.class);
        searchTypeView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search_type();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tv_state, "field 'tv_state' and method 'tv_state'");
        target.tv_state = Utils.castView(view4, R.id.tv_state, "field 'tv_state'", TextView.class);
        tvStateView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_state();
            }
        });
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        // The search view has no field on the activity; only searchView here references it.
        View view5 = Utils.findRequiredView(source, R.id.search, "method 'search'");
        searchView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search();
            }
        });
    }

    /**
     * Throws on a second call, because target is cleared on the first one. After it runs, every
     * bound field on the activity is null.
     */
    @Override
    @CallSuper
    public void unbind() {
        CustomerListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_customer_list = null;
        target.sideBar = null;
        target.dialog = null;
        target.tv_addCustomer = null;
        target.refreshLayout = null;
        target.tv_category = null;
        target.tv_empty = null;
        target.et_search = null;
        target.tv_search_type = null;
        target.tv_state = null;
        target.tv_count = null;

        // Listeners are removed before the references are dropped, so the views no longer point
        // back to the activity.
        addCustomerView.setOnClickListener(null);
        addCustomerView = null;
        tvCategoryView.setOnClickListener(null);
        tvCategoryView = null;
        searchTypeView.setOnClickListener(null);
        searchTypeView = null;
        tvStateView.setOnClickListener(null);
        tvStateView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
