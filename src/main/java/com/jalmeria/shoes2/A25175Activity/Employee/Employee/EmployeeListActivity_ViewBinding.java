/*
 * Binds EmployeeListActivity's views for ButterKnife: the constructor looks up each required view
 * by id, assigns it to the activity's field and attaches debounced click listeners that call
 * tv_role, tv_rank, search_type and search. unbind reverses this by nulling the fields and
 * removing the listeners, and it may run only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Employee;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuntong.a25175utils.SideBar;
import com.jalmeria.shoes2.R;

public class EmployeeListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private EmployeeListActivity target;
    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View roleView;
    private View rankView;
    private View searchTypeView;
    private View searchView;

    @UiThread
    public EmployeeListActivity_ViewBinding(EmployeeListActivity target) {
        // Uses the window's decor view as the root in which to search for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EmployeeListActivity_ViewBinding(final EmployeeListActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.rv_customer_list = Utils.findRequiredViewAsType(source, R.id.customer_list, "field 'rv_customer_list'", RecyclerView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
        target.dialog = Utils.findRequiredViewAsType(source, R.id.floating_header, "field 'dialog'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_role, "field 'tv_role' and method 'tv_role'");
        target.tv_role = Utils.castView(view, R.id.tv_role, "field 'tv_role'", TextView.class);
        roleView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a double tap does not open the dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View p0) {target.tv_role();}});
        view = Utils.findRequiredView(source, R.id.tv_rank, "field 'tv_rank' and method 'tv_rank'");
        target.tv_rank = Utils.castView(view, R.id.tv_rank, "field 'tv_rank'", TextView.class);
        rankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View p0) {target.tv_rank();}});
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
        target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
        searchTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View p0) {target.search_type();}});
        // The search button has no field, only a click method.
        view = Utils.findRequiredView(source, R.id.search, "method 'search'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View p0) {target.search();}});
    }

    @Override
    @CallSuper
    public void unbind() {
        EmployeeListActivity target = this.target;
        // A second call fails here because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_customer_list = null;
        target.sideBar = null;
        target.dialog = null;
        target.refreshLayout = null;
        target.tv_role = null;
        target.tv_rank = null;
        target.tv_empty = null;
        target.et_search = null;
        target.tv_search_type = null;

        roleView.setOnClickListener(null);
        roleView = null;
        rankView.setOnClickListener(null);
        rankView = null;
        searchTypeView.setOnClickListener(null);
        searchTypeView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
