/*
 * Binds ScanFahuoActivity to its layout. The constructor wires debounced clicks on five views
 * (warehouse, flash, manual code, record, image select) to the methods of the same names. It
 * stores thirteen views in the activity's fields; two of those, tv_warehouse and iv_light, come
 * from the same lookup that gets a listener. Lookups run in order, and the first missing id
 * throws, leaving the later fields unset. unbind clears the fields and listeners in one pass.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class ScanFahuoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private ScanFahuoActivity target;

    /**
     * Kept only so unbind can remove the listener; the view is not reached through the activity
     * here.
     */
    private View tvWarehouseView;

    private View ivLightView;

    private View codeView;

    private View tvRecordView;

    private View ivSelectImgView;

    @UiThread
    public ScanFahuoActivity_ViewBinding(ScanFahuoActivity target) {
        // Binds against the window's decor view, so the activity must have set its content view
        // first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanFahuoActivity_ViewBinding(final ScanFahuoActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_warehouse, "field 'tv_warehouse' and method 'tv_warehouse'");
        // castView throws if the view at this id is not a TextView, naming the field in the
        // message.
        target.tv_warehouse = Utils.castView(view, R.id.tv_warehouse, "field 'tv_warehouse'", TextView.class);
        tvWarehouseView = view;
        // The debouncing listener drops clicks that arrive before the previous click's handling
        // has been reset, so a fast double tap calls tv_warehouse() once.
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
        // Lookup and cast happen in one call. The layout id onumber differs from the field name
        // tv_onumber, and the id is what the layout must define.
        target.tv_onumber = Utils.findRequiredViewAsType(source, R.id.onumber, "field 'tv_onumber'", TextView.class);
        target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'rv_product_list'", RecyclerView.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", CheckBox.class);
        target.fl_my_container = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'fl_my_container'", FrameLayout.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", RelativeLayout.class);
        target.ck_strict = Utils.findRequiredViewAsType(source, R.id.ck_strict, "field 'ck_strict'", CheckBox.class);
        target.ck_strict2 = Utils.findRequiredViewAsType(source, R.id.ck_strict2, "field 'ck_strict2'", CheckBox.class);
        target.lv_xs = Utils.findRequiredViewAsType(source, R.id.lv_xs, "field 'lv_xs'", LinearLayout.class);
        // The id is autoIn while the field is ck_autoIn; both must be kept in step if either is
        // renamed.
        target.ck_autoIn = Utils.findRequiredViewAsType(source, R.id.autoIn, "field 'ck_autoIn'", CheckBox.class);
        target.et_outUnit = Utils.findRequiredViewAsType(source, R.id.et_outUnit, "field 'et_outUnit'", EditText.class);
        // code has a click method but no field, so the view is kept only in codeView for unbind.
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
        ScanFahuoActivity target = this.target;
        // Guards against a double unbind, which would otherwise null already-null fields and throw
        // on the cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views after unbinding.
        target.tv_warehouse = null;
        target.iv_light = null;
        target.tv_onumber = null;
        target.rv_product_list = null;
        target.et_code = null;
        target.checkbox2 = null;
        target.fl_my_container = null;
        target.lv = null;
        target.ck_strict = null;
        target.ck_strict2 = null;
        target.lv_xs = null;
        target.ck_autoIn = null;
        target.et_outUnit = null;

        // The anonymous listeners hold target, so removing them keeps the views from referencing
        // the activity after unbind.
        tvWarehouseView.setOnClickListener(null);
        tvWarehouseView = null;
        ivLightView.setOnClickListener(null);
        ivLightView = null;
        codeView.setOnClickListener(null);
        codeView = null;
        tvRecordView.setOnClickListener(null);
        tvRecordView = null;
        ivSelectImgView.setOnClickListener(null);
        ivSelectImgView = null;
    }
}
