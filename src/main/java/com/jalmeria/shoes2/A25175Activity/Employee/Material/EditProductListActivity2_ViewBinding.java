/*
 * Wires the views of an EditProductListActivity2 screen into that activity's fields, and sends
 * clicks on seven views to the activity's handler methods. The two-argument constructor finds each
 * view by resource id inside a source view, casts it, stores it on the activity, and keeps its own
 * reference to every clickable view. unbind undoes this and may run only once. Afterwards the
 * activity's view fields are null and none of the listeners set here remain.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.view.View;
import android.widget.CheckBox;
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

public class EditProductListActivity2_ViewBinding implements Unbinder {
    /**
     * The activity that receives the bound views. unbind sets it to null, and that null is how a
     * second unbind call is detected.
     */
    private EditProductListActivity2 target;

    /**
     * These clickable views are kept here only so unbind can detach their listeners. The
     * activity's own view fields are cleared separately.
     */
    private View viewSort;
    private View viewSearchType;
    private View viewAddOrder;
    private View viewClose;
    private View viewType;
    private View viewMall;
    private View viewSearch;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set. Otherwise the required-view lookups below throw.
     */
    @UiThread
    public EditProductListActivity2_ViewBinding(EditProductListActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any id missing from source, or a view of the wrong class, makes the ButterKnife lookup
     * throw. The description string passed with each lookup names the field or method involved in
     * that error.
     */
    @UiThread
    public EditProductListActivity2_ViewBinding(final EditProductListActivity2 target, View source) {
        this.target = target;

        View view;
        target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'rv_product_list'", RecyclerView.class);
        // One lookup serves both the tv_sort field and the choose_sort handler, so the view is
        // fetched once and then cast to TextView.
        view = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'choose_sort'");
        target.tv_sort = Utils.castView(view, R.id.sort, "field 'tv_sort'", TextView.class);
        viewSort = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // reset on the main thread. A quick double tap therefore does not run choose_sort twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choose_sort();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
        target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
        viewSearchType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search_type();
            }
        });
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        view = Utils.findRequiredView(source, R.id.addOrder, "field 'tv_addOrder' and method 'addOrder'");
        target.tv_addOrder = Utils.castView(view, R.id.addOrder, "field 'tv_addOrder'", TextView.class);
        viewAddOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addOrder();
            }
        });
        // The refreshLayout field is filled from the view with id reflash. The field name and the
        // id differ.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ck_common = Utils.findRequiredViewAsType(source, R.id.ck_common, "field 'ck_common'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.close, "field 'iv_close' and method 'close'");
        target.iv_close = Utils.castView(view, R.id.close, "field 'iv_close'", ImageView.class);
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.type, "field 'tv_type' and method 'type'");
        target.tv_type = Utils.castView(view, R.id.type, "field 'tv_type'", TextView.class);
        viewType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.type();
            }
        });
        view = Utils.findRequiredView(source, R.id.mall, "field 'tv_mall' and method 'mall'");
        target.tv_mall = Utils.castView(view, R.id.mall, "field 'tv_mall'", TextView.class);
        viewMall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mall();
            }
        });
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        // The search view has no activity field. It is held only in viewSearch so that unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.search, "method 'search'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search();
            }
        });
    }

    /**
     * Reads and clears target before doing anything else. A repeated call then fails the null
     * check and throws instead of running the cleanup twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        EditProductListActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these lines, code that touches the activity's view fields gets a
        // NullPointerException instead of a stale view.
        target.rv_product_list = null;
        target.tv_sort = null;
        target.tv_search_type = null;
        target.et_search = null;
        target.tv_addOrder = null;
        target.refreshLayout = null;
        target.ck_common = null;
        target.iv_close = null;
        target.tv_type = null;
        target.tv_mall = null;
        target.tv_empty = null;

        // Each anonymous listener holds the activity. Removing the listeners means views that
        // outlive the activity no longer keep it reachable.
        viewSort.setOnClickListener(null);
        viewSort = null;
        viewSearchType.setOnClickListener(null);
        viewSearchType = null;
        viewAddOrder.setOnClickListener(null);
        viewAddOrder = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewType.setOnClickListener(null);
        viewType = null;
        viewMall.setOnClickListener(null);
        viewMall = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
    }
}
