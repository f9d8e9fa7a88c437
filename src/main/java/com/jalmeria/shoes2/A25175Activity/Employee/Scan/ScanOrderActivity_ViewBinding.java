/*
 * Wires ScanOrderActivity's views and click handlers from a layout and removes them again in
 * unbind. With a root view, the constructor finds two views that are both fields and click targets
 * (iv_light, tv_cart), three that are fields only, and two that only trigger activity methods.
 * Every click goes through a debouncing listener that calls the activity method of the same name.
 * unbind nulls the five activity fields, detaches the four listeners and clears its own
 * references, and it throws if called a second time.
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

public class ScanOrderActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose fields are filled; unbind treats a null here as a repeated call and
     * rejects it.
     */
    private ScanOrderActivity target;

    private View ivLightView;
    private View tvCartView;
    private View codeView;
    private View selectImgView;

    @UiThread
    public ScanOrderActivity_ViewBinding(ScanOrderActivity target) {
        // Uses the window decor view as the root, which holds the layout only after setContentView
        // has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanOrderActivity_ViewBinding(final ScanOrderActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.iv_light, "field 'iv_light' and method 'iv_light'");
        target.iv_light = Utils.castView(view, R.id.iv_light, "field 'iv_light'", ImageView.class);
        ivLightView = view;
        // DebouncingOnClickListener ignores a tap that arrives while a previous tap is still being
        // handled, so rapid double taps do not call iv_light() twice.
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

        // These views are used only as fields: a missing id, or a view of another class, makes the
        // lookup throw with a message naming the field.
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.fl_my_container = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'fl_my_container'", FrameLayout.class);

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
        ScanOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_light = null;
        target.tv_cart = null;
        target.et_code = null;
        target.checkbox = null;
        target.fl_my_container = null;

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
