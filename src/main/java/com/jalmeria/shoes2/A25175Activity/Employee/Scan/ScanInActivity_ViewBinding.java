/*
 * Binds ScanInActivity to its layout. Eight views get debounced click listeners routed to
 * same-named activity methods. Fourteen views are stored in the activity's fields; five of those
 * (warehouse, flash, customer row, kuai warehouse name, position) come from the same lookup that
 * gets a listener, and nine are looked up for the field alone. code, tv_record and iv_selectImg
 * have listeners but no fields. Lookups run top to bottom, and a missing id or wrong type throws
 * at that step. unbind clears all fourteen fields and eight listeners and refuses a second call.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Scan;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class ScanInActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; each later call checks it to detect a repeat.
     */
    private ScanInActivity target;

    /**
     * These eight View fields exist so unbind can detach each listener; every one is set in the
     * constructor.
     */
    private View tvWarehouseView;

    private View ivLightView;

    private View lvCustomerView;

    private View kuaiWareNameView;

    private View tvPosView;

    private View codeView;

    private View tvRecordView;

    private View ivSelectImgView;

    @UiThread
    public ScanInActivity_ViewBinding(ScanInActivity target) {
        // Convenience form that uses the decor view, so it must run after the activity's layout is
        // in place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanInActivity_ViewBinding(final ScanInActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click listener, so the view is found once.
        view = Utils.findRequiredView(source, R.id.tv_warehouse, "field 'tv_warehouse' and method 'tv_warehouse'");
        target.tv_warehouse = Utils.castView(view, R.id.tv_warehouse, "field 'tv_warehouse'", TextView.class);
        tvWarehouseView = view;
        // Debounced, so a rapid double tap on the warehouse label triggers tv_warehouse() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_warehouse();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_light, "field 'iv_light' and method 'iv_light'");
        target.iv_light = Utils.castView(view, R.id.iv_light, "field 'iv_light'", ImageView.class);
        ivLightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_light();
            }
        });
        // Only a field, so clicking the customer name text has no handler of its own here.
        target.tv_cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'tv_cname'", TextView.class);
        // The clickable target is the LinearLayout row lv_customer, not the text inside it, so
        // taps anywhere on the row reach lv_customer().
        view = Utils.findRequiredView(source, R.id.lv_customer, "field 'lv_customer' and method 'lv_customer'");
        target.lv_customer = Utils.castView(view, R.id.lv_customer, "field 'lv_customer'", LinearLayout.class);
        lvCustomerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lv_customer();
            }
        });
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", CheckBox.class);
        target.fl_my_container = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'fl_my_container'", FrameLayout.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", RelativeLayout.class);
        // The layout id stoke maps to the field ck_stoke; the cast requires the view to be a
        // CheckBox.
        target.ck_stoke = Utils.findRequiredViewAsType(source, R.id.stoke, "field 'ck_stoke'", CheckBox.class);
        // The id kuaimai maps to ck_kuaimai; a non-CheckBox view here throws during binding.
        target.ck_kuaimai = Utils.findRequiredViewAsType(source, R.id.kuaimai, "field 'ck_kuaimai'", CheckBox.class);
        target.lv_kuaiWarehouse = Utils.findRequiredViewAsType(source, R.id.lv_kuaiWarehouse, "field 'lv_kuaiWarehouse'", LinearLayout.class);
        // The id kuaiWareName, the field tv_kuaiWareName and the method kuaiWareName() all differ
        // in form, and the layout, activity and binding must agree on each.
        view = Utils.findRequiredView(source, R.id.kuaiWareName, "field 'tv_kuaiWareName' and method 'kuaiWareName'");
        target.tv_kuaiWareName = Utils.castView(view, R.id.kuaiWareName, "field 'tv_kuaiWareName'", TextView.class);
        kuaiWareNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.kuaiWareName();
            }
        });
        // The container lv_pos is only stored, while the tv_pos label inside it gets the click
        // handler.
        target.lv_pos = Utils.findRequiredViewAsType(source, R.id.lv_pos, "field 'lv_pos'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_pos, "field 'tv_pos' and method 'tv_pos'");
        target.tv_pos = Utils.castView(view, R.id.tv_pos, "field 'tv_pos'", TextView.class);
        tvPosView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_pos();
            }
        });
        // No field is bound for code; codeView keeps the reference for unbind.
        view = Utils.findRequiredView(source, R.id.code, "method 'code'");
        codeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.code();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_record, "method 'tv_record'");
        tvRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_record();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_selectImg, "method 'iv_selectImg'");
        ivSelectImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_selectImg();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanInActivity target = this.target;
        // Throws on a second unbind, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared through the local copy, since this.target is already null by this
        // point.
        target.tv_warehouse = null;
        target.iv_light = null;
        target.tv_cname = null;
        target.lv_customer = null;
        target.et_code = null;
        target.checkbox2 = null;
        target.fl_my_container = null;
        target.lv = null;
        target.ck_stoke = null;
        target.ck_kuaimai = null;
        target.lv_kuaiWarehouse = null;
        target.tv_kuaiWareName = null;
        target.lv_pos = null;
        target.tv_pos = null;

        // Each listener is removed before its reference is dropped; otherwise it would keep the
        // activity reachable from the view.
        tvWarehouseView.setOnClickListener(null);
        tvWarehouseView = null;
        ivLightView.setOnClickListener(null);
        ivLightView = null;
        lvCustomerView.setOnClickListener(null);
        lvCustomerView = null;
        kuaiWareNameView.setOnClickListener(null);
        kuaiWareNameView = null;
        tvPosView.setOnClickListener(null);
        tvPosView = null;
        codeView.setOnClickListener(null);
        codeView = null;
        tvRecordView.setOnClickListener(null);
        tvRecordView = null;
        ivSelectImgView.setOnClickListener(null);
        ivSelectImgView = null;
    }
}
