/*
 * Connects a ScanSearchActivity to its layout through ButterKnife's Unbinder contract. The
 * constructor finds the required views, stores them in the activity's fields, and gives iv_light
 * and iv_selectImg debounced listeners that call the activity methods of the same names. Both
 * clicked views are kept so unbind() can remove their listeners. unbind() works once and throws on
 * any later call.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Scan;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class ScanSearchActivity_ViewBinding implements Unbinder {
    private ScanSearchActivity target;

    private View lightView;
    private View selectImgView;

    @UiThread
    public ScanSearchActivity_ViewBinding(ScanSearchActivity target) {
        // The decor view is the lookup root, so setContentView must already have run; a missing
        // required id makes the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanSearchActivity_ViewBinding(final ScanSearchActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the iv_light field and its click handler, and the view is kept in
        // lightView for unbind().
        view = Utils.findRequiredView(source, R.id.iv_light, "field 'iv_light' and method 'iv_light'");
        target.iv_light = Utils.castView(view, R.id.iv_light, "field 'iv_light'", ImageView.class);
        lightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_light();
            }
        });
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.fl_my_container = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'fl_my_container'", FrameLayout.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        // iv_selectImg has a click handler but no activity field, so only selectImgView refers to
        // it.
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
        ScanSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what turns a repeated unbind() into the exception above.
        this.target = null;

        target.iv_light = null;
        target.checkbox = null;
        target.fl_my_container = null;
        target.et_code = null;

        lightView.setOnClickListener(null);
        lightView = null;
        selectImgView.setOnClickListener(null);
        selectImgView = null;
    }
}
