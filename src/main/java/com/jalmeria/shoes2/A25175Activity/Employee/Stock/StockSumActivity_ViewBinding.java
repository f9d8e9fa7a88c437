/*
 * Four views serve as both a field and a click target, and three serve only as click targets. Each
 * of these seven views is stored so that unbind can remove its listener. Every lookup is required,
 * so a layout that lacks any id, or has a view of the wrong type there, throws
 * IllegalStateException when bound, naming the field or method. unbind may run once. It nulls each
 * field and detaches each listener, so the views no longer reach the activity.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Stock;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuntong.a25175utils.MyEditText;

/**
 * Binds StockSumActivity's @BindView fields and @OnClick methods to its layout (ButterKnife finds
 * this class by name), and clears them again in unbind.
 */
public class StockSumActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null means the bindings are already gone.
     */
    private StockSumActivity target;
    /**
     * These seven views are held only so that unbind can clear their click listeners.
     */
    private View viewDate;
    private View viewLvWarehouse;
    private View viewOrder;
    private View viewPrint;
    private View viewSearch;
    private View viewSearchType;
    private View viewSort;

    @UiThread
    public StockSumActivity_ViewBinding(StockSumActivity target) {
        // Uses the decor view, so setContentView must already have run, or the first required
        // lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StockSumActivity_ViewBinding(final StockSumActivity target, View source) {
        this.target = target;

        View view;
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", MyEditText.class);
        // The field is refreshLayout but the id is reflash, so search the layout for reflash when
        // tracing this view.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rv_stock_list = Utils.findRequiredViewAsType(source, R.id.stock_list, "field 'rv_stock_list'", RecyclerView.class);
        // Field and click share one lookup: the view is found, cast to TextView for tv_sort, and
        // kept in viewSort for unbind; search_type, date and order use the same steps.
        view = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'sort'");
        target.tv_sort = Utils.castView(view, R.id.sort, "field 'tv_sort'", TextView.class);
        viewSort = view;
        // Debounced, so a quick second tap on any debounced view is dropped until the main
        // thread's current pass ends.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sort();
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
        view = Utils.findRequiredView(source, R.id.date, "field 'tv_date' and method 'date'");
        target.tv_date = Utils.castView(view, R.id.date, "field 'tv_date'", TextView.class);
        viewDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.date();
            }
        });
        // The six sum views hold units and prices for in, out and edit; all are required ids, like
        // the others.
        target.tv_sumin_unit = Utils.findRequiredViewAsType(source, R.id.sumin_unit, "field 'tv_sumin_unit'", TextView.class);
        target.tv_sumout_unit = Utils.findRequiredViewAsType(source, R.id.sumout_unit, "field 'tv_sumout_unit'", TextView.class);
        target.tv_sumedit_unit = Utils.findRequiredViewAsType(source, R.id.sumedit_unit, "field 'tv_sumedit_unit'", TextView.class);
        target.tv_sumin_price = Utils.findRequiredViewAsType(source, R.id.sumin_price, "field 'tv_sumin_price'", TextView.class);
        target.tv_sumedit_price = Utils.findRequiredViewAsType(source, R.id.sumedit_price, "field 'tv_sumedit_price'", TextView.class);
        target.tv_sumout_price = Utils.findRequiredViewAsType(source, R.id.sumout_price, "field 'tv_sumout_price'", TextView.class);
        target.tv_wname = Utils.findRequiredViewAsType(source, R.id.wname, "field 'tv_wname'", TextView.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        target.lv1 = Utils.findRequiredViewAsType(source, R.id.lv1, "field 'lv1'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.order, "field 'iv_order' and method 'order'");
        target.iv_order = Utils.castView(view, R.id.order, "field 'iv_order'", ImageView.class);
        viewOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.order();
            }
        });
        // lv_warehouse, print and search have no field, only a click method, so the view is kept
        // only for unbind.
        view = Utils.findRequiredView(source, R.id.lv_warehouse, "method 'lv_warehouse'");
        viewLvWarehouse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.lv_warehouse();
            }
        });
        view = Utils.findRequiredView(source, R.id.print, "method 'print'");
        viewPrint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.print();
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
        // A local copy lets a second unbind fail before any field is touched.
        StockSumActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Any field read after this point in the activity throws NullPointerException.
        target.et_search = null;
        target.refreshLayout = null;
        target.rv_stock_list = null;
        target.tv_sort = null;
        target.tv_search_type = null;
        target.tv_date = null;
        target.tv_sumin_unit = null;
        target.tv_sumout_unit = null;
        target.tv_sumedit_unit = null;
        target.tv_sumin_price = null;
        target.tv_sumedit_price = null;
        target.tv_sumout_price = null;
        target.tv_wname = null;
        target.tv_empty = null;
        target.lv1 = null;
        target.iv_order = null;

        // Clearing the listeners breaks the path from the views to the activity through the inner
        // classes.
        viewDate.setOnClickListener(null);
        viewDate = null;
        viewLvWarehouse.setOnClickListener(null);
        viewLvWarehouse = null;
        viewOrder.setOnClickListener(null);
        viewOrder = null;
        viewPrint.setOnClickListener(null);
        viewPrint = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewSearchType.setOnClickListener(null);
        viewSearchType = null;
        viewSort.setOnClickListener(null);
        viewSort = null;
    }
}
