/*
 * Connects ScanOrderActivity3's layout to its fields and click handlers, and later undoes those
 * links. The two-argument constructor looks up each required view under a root view, stores it in
 * the activity's field when there is one, and attaches a debouncing click listener that calls the
 * activity method of the same name. unbind reverses both steps. The private View fields keep the
 * clicked views only so unbind can detach their listeners, because each listener holds the
 * activity. Binding must happen before the fields are used, and unbind may run only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Scan;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class ScanOrderActivity3_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a null value here is how a second unbind call is detected.
     */
    private ScanOrderActivity3 target;

    private View ivLightView;
    private View tvCartView;
    private View codeView;
    private View selectImgView;

    @UiThread
    public ScanOrderActivity3_ViewBinding(ScanOrderActivity3 target) {
        // Searches the window's decor view, so the activity's content view must already be set;
        // otherwise the required ids are absent and the lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanOrderActivity3_ViewBinding(final ScanOrderActivity3 target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.iv_light, "field 'iv_light' and method 'iv_light'");
        target.iv_light = Utils.castView(view, R.id.iv_light, "field 'iv_light'", ImageView.class);
        ivLightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_light();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_cart, "field 'tv_cart' and method 'tv_cart'");
        target.tv_cart = Utils.castView(view, R.id.tv_cart, "field 'tv_cart'", TextView.class);
        tvCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_cart();
            }
        });

        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.fl_my_container = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'fl_my_container'", FrameLayout.class);

        // code and iv_selectImg only have click handlers, so no activity field is set; the view is
        // kept only so unbind can reach it.
        view = Utils.findRequiredView(source, R.id.code, "method 'code'");
        codeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.code();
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
        ScanOrderActivity3 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_light = null;
        target.tv_cart = null;
        target.et_code = null;
        target.checkbox = null;
        target.fl_my_container = null;

        // Removing each listener drops the view-to-activity reference that the anonymous listener
        // captured through the final target parameter.
        ivLightView.setOnClickListener(null);
        ivLightView = null;
        tvCartView.setOnClickListener(null);
        tvCartView = null;
        codeView.setOnClickListener(null);
        codeView = null;
        selectImgView.setOnClickListener(null);
        selectImgView = null;
    }
}
