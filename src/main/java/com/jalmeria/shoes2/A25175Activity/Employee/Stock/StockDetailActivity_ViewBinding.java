/*
 * Looks up thirteen views in an activity's window by ID, stores them in the activity's fields, and
 * sends clicks on seven views to the activity's no-argument methods. Three of those views, search,
 * ic_down and print, are click-only and are referenced only here. Everything is bound in the
 * constructor. unbind, allowed once, nulls the activity fields and strips each listener using the
 * View fields of this class.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Stock;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.shuntong.a25175utils.MyEditText;
import com.jalmeria.shoes2.R;

public class StockDetailActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a repeated unbind is detected.
     */
    private StockDetailActivity target;

    /**
     * These fields keep every clickable view so unbind can clear its listener, including the three
     * with no activity field.
     */
    private View warehouseView;
    private View dateView;
    private View searchTypeView;
    private View typeView;
    private View searchView;
    private View downView;
    private View printView;

    @UiThread
    public StockDetailActivity_ViewBinding(StockDetailActivity target) {
        // Searches the whole window from its decor view, which requires the content view to be set
        // already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StockDetailActivity_ViewBinding(final StockDetailActivity target, View source) {
        this.target = target;

        // Each required lookup throws when the ID is absent and each cast throws on a class
        // mismatch. A failure leaves the earlier fields and listeners bound.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_warehouse, "field 'tv_warehouse' and method 'tv_warehouse'");
        target.tv_warehouse = Utils.castView(view, R.id.tv_warehouse, "field 'tv_warehouse'", TextView.class);
        warehouseView = view;
        // The debouncing listener drops clicks on any debounced view until its posted re-enable
        // task runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_warehouse();
            }
        });
        // The ID is date, the field is tv_date and the method is date(), so each name must be
        // changed on its own when renaming.
        view = Utils.findRequiredView(source, R.id.date, "field 'tv_date' and method 'date'");
        target.tv_date = Utils.castView(view, R.id.date, "field 'tv_date'", TextView.class);
        dateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.date();
            }
        });
        target.tv_sumunit = Utils.findRequiredViewAsType(source, R.id.sumunit, "field 'tv_sumunit'", TextView.class);
        target.tv_sumprice = Utils.findRequiredViewAsType(source, R.id.sumprice, "field 'tv_sumprice'", TextView.class);
        target.tv_sumamount = Utils.findRequiredViewAsType(source, R.id.sumamount, "field 'tv_sumamount'", TextView.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        // The cast requires the layout's et_search view to be a MyEditText and not a plain
        // EditText, or binding throws here.
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", MyEditText.class);
        view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
        target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
        searchTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search_type();
            }
        });
        // The error label says 'lv1' while the field is labelLayout, so a missing-view failure
        // here reports lv1.
        target.labelLayout = Utils.findRequiredViewAsType(source, R.id.lv1, "field 'lv1'", LinearLayout.class);
        target.rv_fast_text_list = Utils.findRequiredViewAsType(source, R.id.fast_text, "field 'rv_fast_text_list'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.type, "field 'tv_type' and method 'type'");
        target.tv_type = Utils.castView(view, R.id.type, "field 'tv_type'", TextView.class);
        typeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.type();
            }
        });
        // As with lv1, a failure for this view is reported as lv2, not filterLayout.
        target.filterLayout = Utils.findRequiredViewAsType(source, R.id.lv2, "field 'lv2'", RelativeLayout.class);
        // Click-only binding. searchView holds the sole reference, which unbind needs.
        view = Utils.findRequiredView(source, R.id.search, "method 'search'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search();
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_down, "method 'ic_down'");
        downView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ic_down();
            }
        });
        view = Utils.findRequiredView(source, R.id.print, "method 'print'");
        printView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.print();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets clearing continue after this.target is nulled. When the field is
        // already null, the exception below blocks a second unbind.
        StockDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on, the activity's view fields read as null, so activity code must not use
        // them after unbind.
        target.tv_warehouse = null;
        target.tv_date = null;
        target.tv_sumunit = null;
        target.tv_sumprice = null;
        target.tv_sumamount = null;
        target.tablayout = null;
        target.viewpager = null;
        target.et_search = null;
        target.tv_search_type = null;
        target.labelLayout = null;
        target.rv_fast_text_list = null;
        target.tv_type = null;
        target.filterLayout = null;

        // The listeners capture target, so removing them frees the views from referencing the
        // activity.
        warehouseView.setOnClickListener(null);
        warehouseView = null;
        dateView.setOnClickListener(null);
        dateView = null;
        searchTypeView.setOnClickListener(null);
        searchTypeView = null;
        typeView.setOnClickListener(null);
        typeView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        downView.setOnClickListener(null);
        downView = null;
        printView.setOnClickListener(null);
        printView = null;
    }
}
