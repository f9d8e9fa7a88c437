/*
 * Connects StockOutSendActivity's annotated fields and click methods to views in its layout; this
 * is the binding that ButterKnife.bind(this) applies in onCreate. The constructor looks up each
 * required view by id and assigns it to the activity's field. It also attaches a debounced click
 * listener to each clickable view, forwarding to the matching activity method. unbind reverses all
 * of this, nulling every field and listener, and may run only once per binding.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Stock;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Keeps the target and each view that has a click listener, so that unbind can detach exactly
 * those listeners.
 */
public class StockOutSendActivity_ViewBinding implements Unbinder {
    private StockOutSendActivity target;

    private View customerView;

    private View warehouseView;

    private View productView;

    private View scanView;

    private View saveView;

    @UiThread
    public StockOutSendActivity_ViewBinding(StockOutSendActivity target) {
        // Binds against the window's decor view, so every id is searched in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StockOutSendActivity_ViewBinding(final StockOutSendActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has the wrong type. The string names
        // the field for that error message.
        target.tv_customer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tv_customer'", TextView.class);
        target.tv_pname = Utils.findRequiredViewAsType(source, R.id.tv_pname, "field 'tv_pname'", TextView.class);
        target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'rv_product_list'", SwipeRecyclerView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.tv_oper = Utils.findRequiredViewAsType(source, R.id.oper, "field 'tv_oper'", TextView.class);
        target.tv_wname = Utils.findRequiredViewAsType(source, R.id.tv_wname, "field 'tv_wname'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.lv1 = Utils.findRequiredViewAsType(source, R.id.lv1, "field 'lv1'", RelativeLayout.class);
        target.sw_confirm = Utils.findRequiredViewAsType(source, R.id.sw_confirm, "field 'sw_confirm'", Switch.class);
        view = Utils.findRequiredView(source, R.id.lv_customer, "method 'lv_customer'");
        customerView = view;
        // The debouncing listener collapses rapid repeated taps into one call, so a double tap on
        // save does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lv_customer();
            }
        });
        view = Utils.findRequiredView(source, R.id.lv_warehouse, "method 'lv_warehouse'");
        warehouseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lv_warehouse();
            }
        });
        view = Utils.findRequiredView(source, R.id.lv_product, "method 'lv_product'");
        productView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lv_product();
            }
        });
        view = Utils.findRequiredView(source, R.id.lv_scan, "method 'lv_scan'");
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lv_scan();
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "method 'save'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StockOutSendActivity target = this.target;
        // A second unbind call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_customer = null;
        target.tv_pname = null;
        target.rv_product_list = null;
        target.tv_num = null;
        target.tv_oper = null;
        target.tv_wname = null;
        target.tv_price = null;
        target.lv1 = null;
        target.sw_confirm = null;

        // Listeners are removed before the views are dropped, so these views no longer hold the
        // anonymous listeners, which refer to the activity.
        customerView.setOnClickListener(null);
        customerView = null;
        warehouseView.setOnClickListener(null);
        warehouseView = null;
        productView.setOnClickListener(null);
        productView = null;
        scanView.setOnClickListener(null);
        scanView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
