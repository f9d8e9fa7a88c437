/*
 * Binds ScanOutActivity's layout. It fills thirteen activity fields from required views and gives
 * six views debounced click listeners, each calling the activity method named after the field or
 * id. Three views (tv_warehouse, iv_light, lv_customer) are both fields and click targets, so one
 * lookup serves both. code, tv_record and iv_selectImg are click targets only. unbind empties
 * every field, detaches every listener and marks itself cleared so it cannot run twice.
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

public class ScanOutActivity_ViewBinding implements Unbinder {

    /**
     * Non-null between construction and unbind; unbind's null check relies on this.
     */
    private ScanOutActivity target;

    /**
     * These six references exist only so unbind can remove the listeners, each of which holds the
     * activity through the captured target.
     */
    private View tvWarehouseView;
    private View ivLightView;
    private View lvCustomerView;
    private View codeView;
    private View tvRecordView;
    private View selectImgView;

    @UiThread
    public ScanOutActivity_ViewBinding(ScanOutActivity target) {
        // Binding against the decor view requires setContentView to have run first; otherwise
        // every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanOutActivity_ViewBinding(final ScanOutActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.tv_warehouse, "field 'tv_warehouse' and method 'tv_warehouse'");
        target.tv_warehouse = Utils.castView(view, R.id.tv_warehouse, "field 'tv_warehouse'", TextView.class);
        tvWarehouseView = view;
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

        // The field tv_cname is read from R.id.cname. The description string carries the field
        // name, so a failed lookup reports tv_cname.
        target.tv_cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'tv_cname'", TextView.class);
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
        // lv is cast to RelativeLayout, so the view with id lv must be a RelativeLayout or a
        // subclass of it.
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", RelativeLayout.class);
        // ck_isXiaoshou and ck_autoIn also come from ids without the ck_ prefix (isXiaoshou,
        // autoIn).
        target.ck_isXiaoshou = Utils.findRequiredViewAsType(source, R.id.isXiaoshou, "field 'ck_isXiaoshou'", CheckBox.class);
        target.ck_strict = Utils.findRequiredViewAsType(source, R.id.ck_strict, "field 'ck_strict'", CheckBox.class);
        target.ck_strict2 = Utils.findRequiredViewAsType(source, R.id.ck_strict2, "field 'ck_strict2'", CheckBox.class);
        target.ck_autoIn = Utils.findRequiredViewAsType(source, R.id.autoIn, "field 'ck_autoIn'", CheckBox.class);
        target.et_outUnit = Utils.findRequiredViewAsType(source, R.id.et_outUnit, "field 'et_outUnit'", EditText.class);

        // code, tv_record and iv_selectImg get no activity field; the lookup only supplies the
        // view for the listener.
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
        selectImgView = view;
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
        ScanOutActivity target = this.target;
        // A second call finds target already null and throws instead of touching views that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_warehouse = null;
        target.iv_light = null;
        target.tv_cname = null;
        target.lv_customer = null;
        target.et_code = null;
        target.checkbox2 = null;
        target.fl_my_container = null;
        target.lv = null;
        target.ck_isXiaoshou = null;
        target.ck_strict = null;
        target.ck_strict2 = null;
        target.ck_autoIn = null;
        target.et_outUnit = null;

        // Detaching the listeners breaks the link from each view to the activity, so a view kept
        // alive elsewhere no longer keeps the activity reachable.
        tvWarehouseView.setOnClickListener(null);
        tvWarehouseView = null;
        ivLightView.setOnClickListener(null);
        ivLightView = null;
        lvCustomerView.setOnClickListener(null);
        lvCustomerView = null;
        codeView.setOnClickListener(null);
        codeView = null;
        tvRecordView.setOnClickListener(null);
        tvRecordView = null;
        selectImgView.setOnClickListener(null);
        selectImgView = null;
    }
}
