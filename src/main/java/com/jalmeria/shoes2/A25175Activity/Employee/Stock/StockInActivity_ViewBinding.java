/*
 * Binds StockInActivity for ButterKnife. The constructor finds each required view under the
 * source, stores it in the activity's fields, and attaches debouncing click listeners that call
 * the matching activity methods. Every clickable view is also kept here, so unbind can remove its
 * listener and null all fields. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Stock;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class StockInActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which marks the binding as cleared.
     */
    private StockInActivity target;

    /**
     * Clickable views are kept only so unbind can detach their listeners.
     */
    private View viewLvScan;

    private View viewLvCustomer;

    private View viewIvClose;

    private View viewLvProduct;

    private View viewLvWarehouse;

    private View viewLvType;

    private View viewSave;

    @UiThread
    public StockInActivity_ViewBinding(StockInActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StockInActivity_ViewBinding(final StockInActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type. The quoted text
        // names the field in that error message.
        target.tv_customer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tv_customer'", TextView.class);
        target.tv_pname = Utils.findRequiredViewAsType(source, R.id.tv_pname, "field 'tv_pname'", TextView.class);
        target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'rv_product_list'", SwipeRecyclerView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.tv_oper = Utils.findRequiredViewAsType(source, R.id.oper, "field 'tv_oper'", TextView.class);
        target.tv_wname = Utils.findRequiredViewAsType(source, R.id.tv_wname, "field 'tv_wname'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        // lv_scan is both a bound field and a click target, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.lv_scan, "field 'lv_scan' and method 'lv_scan'");
        target.lv_scan = Utils.castView(view, R.id.lv_scan, "field 'lv_scan'", LinearLayout.class);
        viewLvScan = view;
        // The debouncing listener drops a click that comes right after another, so a double tap
        // opens one screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.lv_scan();
            }
        });
        target.rv_bottom = Utils.findRequiredViewAsType(source, R.id.rv_bottom, "field 'rv_bottom'", RelativeLayout.class);
        // These views are click targets only; no activity field receives them.
        view = Utils.findRequiredView(source, R.id.lv_customer, "method 'lv_customer'");
        viewLvCustomer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.lv_customer();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'iv_close'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.iv_close();
            }
        });
        view = Utils.findRequiredView(source, R.id.lv_product, "method 'lv_product'");
        viewLvProduct = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.lv_product();
            }
        });
        view = Utils.findRequiredView(source, R.id.lv_warehouse, "method 'lv_warehouse'");
        viewLvWarehouse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.lv_warehouse();
            }
        });
        view = Utils.findRequiredView(source, R.id.lv_type, "method 'lv_type'");
        viewLvType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.lv_type();
            }
        });
        // A rapid double tap on save is debounced, so it starts one submit, not two.
        view = Utils.findRequiredView(source, R.id.save, "method 'save'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.save();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StockInActivity target = this.target;
        // The target is checked and cleared first, so a repeated unbind fails before touching any
        // view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the activity no longer holds views after unbinding.
        target.tv_customer = null;
        target.tv_pname = null;
        target.rv_product_list = null;
        target.tv_num = null;
        target.tv_oper = null;
        target.tv_wname = null;
        target.tv_price = null;
        target.lv_scan = null;
        target.rv_bottom = null;

        // Each listener is removed before the reference is dropped, so the views no longer call
        // back into the activity.
        viewLvScan.setOnClickListener(null);
        viewLvScan = null;
        viewLvCustomer.setOnClickListener(null);
        viewLvCustomer = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewLvProduct.setOnClickListener(null);
        viewLvProduct = null;
        viewLvWarehouse.setOnClickListener(null);
        viewLvWarehouse = null;
        viewLvType.setOnClickListener(null);
        viewLvType = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
