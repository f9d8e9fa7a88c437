/*
 * Binds the activity's @BindView fields to views in its layout and wires its five @OnClick methods
 * through DebouncingOnClickListener, keeping each clicked view so unbind() can remove the listener
 * again. Fields must be bound before onCreate uses them, which ButterKnife.bind there ensures.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class EditMaterialReturnActivity_ViewBinding implements Unbinder {
    private EditMaterialReturnActivity target;

    private View viewTvCname;
    private View viewSet;
    private View viewWname;
    private View viewProduct;
    private View viewConfirm;

    /**
     * Uses the window's decor view as the root for every lookup.
     */
    @UiThread
    public EditMaterialReturnActivity_ViewBinding(EditMaterialReturnActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditMaterialReturnActivity_ViewBinding(final EditMaterialReturnActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing or the view has another type; the quoted
        // text names the field in that error.
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field \'tv_date\'", TextView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field \'tv_num\'", TextView.class);
        target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field \'rv_product_list\'", SwipeRecyclerView.class);
        // tv_cname is both a bound field and a click target, so the view is found once, cast for
        // the field and kept for clearing its listener.
        view = Utils.findRequiredView(source, R.id.tv_cname, "field \'tv_cname\' and method \'lv_customer\'");
        target.tv_cname = Utils.castView(view, R.id.tv_cname, "field \'tv_cname\'", TextView.class);
        viewTvCname = view;
        // A debounced listener drops a quick repeat tap, so lv_customer() is not called twice in a
        // row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lv_customer();
            }
        });
        target.tv_ename = Utils.findRequiredViewAsType(source, R.id.ename, "field \'tv_ename\'", TextView.class);
        target.et_onumber = Utils.findRequiredViewAsType(source, R.id.onumber, "field \'et_onumber\'", EditText.class);
        target.tv_total_p_price = Utils.findRequiredViewAsType(source, R.id.total_p_price, "field \'tv_total_p_price\'", TextView.class);
        target.ck_common = Utils.findRequiredViewAsType(source, R.id.ck_common, "field \'ck_common\'", CheckBox.class);
        target.et_remark = Utils.findRequiredViewAsType(source, R.id.remark, "field \'et_remark\'", EditText.class);
        target.et_free = Utils.findRequiredViewAsType(source, R.id.et_free, "field \'et_free\'", EditText.class);
        // Binds the activity layout's row; the dialog's row with the same id is a separate local
        // inside the activity.
        target.lv_customer = Utils.findRequiredViewAsType(source, R.id.lv_customer, "field \'lv_customer\'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.set, "field \'set\' and method \'set\'");
        target.set = Utils.castView(view, R.id.set, "field \'set\'", TextView.class);
        viewSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.set();
            }
        });
        view = Utils.findRequiredView(source, R.id.wname, "field \'tv_wname\' and method \'wname\'");
        target.tv_wname = Utils.castView(view, R.id.wname, "field \'tv_wname\'", TextView.class);
        viewWname = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wname();
            }
        });
        // product and confirm have no field, only a click handler, so just the view is kept.
        view = Utils.findRequiredView(source, R.id.product, "method \'product\'");
        viewProduct = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.product();
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "method \'confirm\'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
    }

    /**
     * A second call throws, because target is set to null on the first call. Fields are cleared
     * before listeners, and the kept views are used for the listeners since product and confirm
     * have no field to reach them through.
     */
    @Override
    @CallSuper
    public void unbind() {
        EditMaterialReturnActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_date = null;
        target.tv_num = null;
        target.rv_product_list = null;
        target.tv_cname = null;
        target.tv_ename = null;
        target.et_onumber = null;
        target.tv_total_p_price = null;
        target.ck_common = null;
        target.et_remark = null;
        target.et_free = null;
        target.lv_customer = null;
        target.set = null;
        target.tv_wname = null;

        viewTvCname.setOnClickListener(null);
        viewTvCname = null;
        viewSet.setOnClickListener(null);
        viewSet = null;
        viewWname.setOnClickListener(null);
        viewWname = null;
        viewProduct.setOnClickListener(null);
        viewProduct = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
