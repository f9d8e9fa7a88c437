/*
 * Connects a MaterialScanInActivity to its layout. The two-argument constructor finds each
 * required view under a root view, stores it in the activity's fields and attaches debounced click
 * listeners that call the activity's handler methods of the same name. Every view that gets a
 * listener is also kept in this object's own fields, so unbind can detach the listener later.
 * unbind may run only once after binding; it nulls the activity's view fields and clears all four
 * listeners.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class MaterialScanInActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null is how a second unbind call
     * is detected.
     */
    private MaterialScanInActivity target;

    /**
     * These four views are the ones that received a click listener. They are held only so unbind
     * can remove those listeners.
     */
    private View ivLightView;
    private View tvWarehouseView;
    private View tvRecordView;
    private View ivSelectImgView;

    @UiThread
    public MaterialScanInActivity_ViewBinding(MaterialScanInActivity target) {
        // Uses the window's decor view as the search root, so every id may sit anywhere in the
        // activity's window hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MaterialScanInActivity_ViewBinding(final MaterialScanInActivity target, View source) {
        this.target = target;

        View view;
        // iv_light is both a field and a click target, so one lookup supplies the view for the
        // cast and for the listener. The description string is only used in the error message if
        // the id is missing.
        view = Utils.findRequiredView(source, R.id.iv_light, "field 'iv_light' and method 'iv_light'");
        target.iv_light = Utils.castView(view, R.id.iv_light, "field 'iv_light'", ImageView.class);
        ivLightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_light();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_warehouse, "field 'tv_warehouse' and method 'tv_warehouse'");
        target.tv_warehouse = Utils.castView(view, R.id.tv_warehouse, "field 'tv_warehouse'", TextView.class);
        tvWarehouseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_warehouse();
            }
        });
        // These five views are field-only, so no listener is attached and no holder field is kept
        // for them.
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", CheckBox.class);
        target.fl_my_container = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'fl_my_container'", FrameLayout.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", RelativeLayout.class);
        target.ck_repeat = Utils.findRequiredViewAsType(source, R.id.ck_repeat, "field 'ck_repeat'", CheckBox.class);
        // tv_record and iv_selectImg are click-only. No activity field is set, and the view is
        // remembered only in this object for unbind.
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
        MaterialScanInActivity target = this.target;
        // A second call stops here instead of reaching the already-nulled holder fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_light = null;
        target.tv_warehouse = null;
        target.et_code = null;
        target.checkbox2 = null;
        target.fl_my_container = null;
        target.lv = null;
        target.ck_repeat = null;

        ivLightView.setOnClickListener(null);
        ivLightView = null;
        tvWarehouseView.setOnClickListener(null);
        tvWarehouseView = null;
        tvRecordView.setOnClickListener(null);
        tvRecordView = null;
        ivSelectImgView.setOnClickListener(null);
        ivSelectImgView = null;
    }
}
