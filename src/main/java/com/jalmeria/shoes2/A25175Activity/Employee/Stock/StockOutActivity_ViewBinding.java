/*
 * Binds StockOutActivity's views and click handlers in the ButterKnife style. The constructor
 * looks up each required view under a root view, assigns it to the activity's package-visible
 * fields, and wires seven clickable views to the activity's handler methods through
 * DebouncingOnClickListener. Those clickable views are kept in fields so unbind can detach their
 * listeners. unbind then nulls the activity's view fields and may run only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Stock;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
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
 * The activity field doubles as the bound marker: non-null until unbind, null afterwards.
 */
public class StockOutActivity_ViewBinding implements Unbinder {
    private StockOutActivity activity;
    private View operView;
    private View customerView;
    private View warehouseView;
    private View productView;
    private View scanView;
    private View closeView;
    private View saveView;

    /**
     * Uses the window's decor view as the root, so ids are searched across the whole window.
     */
    @UiThread
    public StockOutActivity_ViewBinding(StockOutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StockOutActivity_ViewBinding(final StockOutActivity target, View source) {
        this.activity = target;
        target.tv_customer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tv_customer'", TextView.class);
        target.tv_pname = Utils.findRequiredViewAsType(source, R.id.tv_pname, "field 'tv_pname'", TextView.class);
        target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'rv_product_list'", SwipeRecyclerView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        // The oper view is both a bound field and a click target, so one lookup serves both the
        // cast and the listener.
        View view = Utils.findRequiredView(source, R.id.oper, "field 'tv_oper' and method 'oper'");
        target.tv_oper = Utils.castView(view, R.id.oper, "field 'tv_oper'", TextView.class);
        operView = view;
        // The debouncing wrapper drops a repeated click that arrives before the previous one has
        // reset it, guarding the pickers and save against double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.oper();
                                    }
                                });
        target.tv_wname = Utils.findRequiredViewAsType(source, R.id.tv_wname, "field 'tv_wname'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.lv1 = Utils.findRequiredViewAsType(source, R.id.lv1, "field 'lv1'", RelativeLayout.class);
        target.ck_autoIn = Utils.findRequiredViewAsType(source, R.id.autoIn, "field 'ck_autoIn'", CheckBox.class);
        target.sw_confirm = Utils.findRequiredViewAsType(source, R.id.sw_confirm, "field 'sw_confirm'", Switch.class);
        target.lv_status = Utils.findRequiredViewAsType(source, R.id.lv_status, "field 'lv_status'", LinearLayout.class);
        // The remaining six views are click targets only; they are stored solely so unbind can
        // clear their listeners.
        view = Utils.findRequiredView(source, R.id.lv_customer, "method 'lv_customer'");
        customerView = view;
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
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'iv_close'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.iv_close();
                                    }
                                });
        // Save is wired last; its handler runs the validation and submit flow in the activity.
        view = Utils.findRequiredView(source, R.id.save, "method 'save'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.save();
                                    }
                                });
    }

    /**
     * A second call throws, because the first sets activity to null.
     */
    @Override
    @CallSuper
    public void unbind() {
        StockOutActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are touched, so a repeated call fails at the check rather than
        // partway through.
        activity = null;

        target.tv_customer = null;
        target.tv_pname = null;
        target.rv_product_list = null;
        target.tv_num = null;
        target.tv_oper = null;
        target.tv_wname = null;
        target.tv_price = null;
        target.lv1 = null;
        target.ck_autoIn = null;
        target.sw_confirm = null;
        target.lv_status = null;

        // Each listener is removed before its reference is dropped, so no view keeps a path back
        // to the activity.
        operView.setOnClickListener(null);
        operView = null;
        customerView.setOnClickListener(null);
        customerView = null;
        warehouseView.setOnClickListener(null);
        warehouseView = null;
        productView.setOnClickListener(null);
        productView = null;
        scanView.setOnClickListener(null);
        scanView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
