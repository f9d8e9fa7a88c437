/*
 * Connects a MaterialScanOutActivity to its layout. The view-taking constructor finds each
 * required view under the given root, assigns it to the activity's fields and attaches debounced
 * click listeners that call iv_light, tv_record and iv_selectImg. The views with listeners are
 * also kept here so unbind can detach them. unbind may run only once; it nulls the activity's view
 * fields and clears all three listeners.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class MaterialScanOutActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the binding as already cleared.
     */
    private MaterialScanOutActivity target;

    private View ivLightView;
    private View tvRecordView;
    private View ivSelectImgView;

    @UiThread
    public MaterialScanOutActivity_ViewBinding(MaterialScanOutActivity target) {
        // Searches the whole window from its decor view, so the ids may sit anywhere in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MaterialScanOutActivity_ViewBinding(final MaterialScanOutActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the iv_light field and its click listener.
        view = Utils.findRequiredView(source, R.id.iv_light, "field 'iv_light' and method 'iv_light'");
        target.iv_light = Utils.castView(view, R.id.iv_light, "field 'iv_light'", ImageView.class);
        ivLightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_light();
            }
        });
        // These four are field-only bindings, with no listener and no holder field.
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", CheckBox.class);
        target.fl_my_container = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'fl_my_container'", FrameLayout.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", RelativeLayout.class);
        // Click-only views: no activity field is assigned, and the holder fields are the only
        // reference unbind has to them.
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
        MaterialScanOutActivity target = this.target;
        // Stops a second unbind before it reaches the holder fields that the first call already
        // set to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_light = null;
        target.et_code = null;
        target.checkbox2 = null;
        target.fl_my_container = null;
        target.lv = null;

        ivLightView.setOnClickListener(null);
        ivLightView = null;
        tvRecordView.setOnClickListener(null);
        tvRecordView = null;
        ivSelectImgView.setOnClickListener(null);
        ivSelectImgView = null;
    }
}
