/*
 * Attaches ManufactureActivity to its layout. The constructor fills five view fields, including
 * the FrameLayout container, and sends clicks on iv_light, tv_cart, code and iv_selectImg to the
 * activity methods of the same names. Every view with a click handler is kept here so unbind can
 * detach it. unbind sets the activity fields to null and removes those listeners, and a second
 * call throws.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Meter;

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

public class ManufactureActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the binding as already released.
     */
    private ManufactureActivity target;

    private View ivLightView;
    private View tvCartView;
    private View codeView;
    private View ivSelectImgView;

    @UiThread
    public ManufactureActivity_ViewBinding(ManufactureActivity target) {
        // The decor view is the search root, so the activity's content must already be in place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManufactureActivity_ViewBinding(final ManufactureActivity target, View source) {
        this.target = target;

        View view;
        // The description string appears in the exception that findRequiredView throws when the
        // layout lacks this id.
        view = Utils.findRequiredView(source, R.id.iv_light, "field 'iv_light' and method 'iv_light'");
        target.iv_light = Utils.castView(view, R.id.iv_light, "field 'iv_light'", ImageView.class);
        ivLightView = view;
        // The anonymous listener captures target, so the view keeps the activity reachable until
        // unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.iv_light();
            }
        });
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", CheckBox.class);
        target.fl_my_container = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'fl_my_container'", FrameLayout.class);
        // Click-only bindings: no activity field is set, so the View is held here for unbind.
        view = Utils.findRequiredView(source, R.id.tv_cart, "method 'tv_cart'");
        tvCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_cart();
            }
        });
        view = Utils.findRequiredView(source, R.id.code, "method 'code'");
        codeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.code();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_selectImg, "method 'iv_selectImg'");
        ivSelectImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.iv_selectImg();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the field be set to null first, so a repeated unbind fails the check
        // below.
        ManufactureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Sets every field that the constructor assigned back to null.
        target.iv_light = null;
        target.checkbox = null;
        target.et_code = null;
        target.checkbox2 = null;
        target.fl_my_container = null;

        // Detaching the listeners drops the link from these views back to the activity through the
        // captured target.
        ivLightView.setOnClickListener(null);
        ivLightView = null;
        tvCartView.setOnClickListener(null);
        tvCartView = null;
        codeView.setOnClickListener(null);
        codeView = null;
        ivSelectImgView.setOnClickListener(null);
        ivSelectImgView = null;
    }
}
