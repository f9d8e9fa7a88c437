/*
 * Connects MStockDetailActivity's bound fields and click methods to views in its layout. The
 * constructor finds each required view by id and stores it, cast, into the matching field. It
 * attaches DebouncingOnClickListener wrappers that call tv_warehouse, date, search_type and
 * search. The four clickable views are kept so that unbind can detach their listeners. unbind also
 * nulls the activity's view fields and throws if called a second time.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.shuntong.a25175utils.MyEditText;
import com.jalmeria.shoes2.R;

/**
 * Binding for MStockDetailActivity.
 */
public class MStockDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind call can be detected.
     */
    private MStockDetailActivity target;

    /**
     * Held only so that unbind can remove the click listeners from these views.
     */
    private View warehouseView;
    private View dateView;
    private View searchTypeView;
    private View searchView;

    @UiThread
    public MStockDetailActivity_ViewBinding(MStockDetailActivity target) {
        // The short form searches from the window's decor view, so any view in the activity's
        // content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MStockDetailActivity_ViewBinding(final MStockDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with a message built from this description when the id is not in
        // the layout. castView checks the view against the field's type.
        view = Utils.findRequiredView(source, R.id.tv_warehouse, "field 'tv_warehouse' and method 'tv_warehouse'");
        target.tv_warehouse = Utils.castView(view, R.id.tv_warehouse, "field 'tv_warehouse'", TextView.class);
        warehouseView = view;
        // Clicks pass through ButterKnife's debouncing wrapper before they reach the activity
        // method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_warehouse();
            }
        });
        view = Utils.findRequiredView(source, R.id.date, "field 'tv_date' and method 'date'");
        target.tv_date = Utils.castView(view, R.id.date, "field 'tv_date'", TextView.class);
        dateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.date();
            }
        });
        // Views that have no click handler are found and cast in a single step.
        target.tv_sumprice = Utils.findRequiredViewAsType(source, R.id.sumprice, "field 'tv_sumprice'", TextView.class);
        target.tv_sumamount = Utils.findRequiredViewAsType(source, R.id.sumamount, "field 'tv_sumamount'", TextView.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", MyEditText.class);
        view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
        target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
        searchTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search_type();
            }
        });
        // The search button is bound only to a method and has no field, so unbind clears just its
        // listener.
        view = Utils.findRequiredView(source, R.id.search, "method 'search'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MStockDetailActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_warehouse = null;
        target.tv_date = null;
        target.tv_sumprice = null;
        target.tv_sumamount = null;
        target.tablayout = null;
        target.viewpager = null;
        target.et_search = null;
        target.tv_search_type = null;

        // Removing each listener drops the reference the anonymous listener holds to the activity.
        warehouseView.setOnClickListener(null);
        warehouseView = null;
        dateView.setOnClickListener(null);
        dateView = null;
        searchTypeView.setOnClickListener(null);
        searchTypeView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
