/*
 * Binds ScanBackActivity to its views. The constructor finds the flash icon, stores it in iv_light
 * and routes debounced clicks on the flash and manual-code views to iv_light() and code(). unbind
 * undoes this by clearing the field, both listeners and the held views, and it can run only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Scan;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class ScanBackActivity_ViewBinding implements Unbinder {
    private ScanBackActivity target;

    private View ivLightView;

    private View codeView;

    @UiThread
    public ScanBackActivity_ViewBinding(ScanBackActivity target) {
        // The one-argument form searches the activity's whole window, starting from the decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanBackActivity_ViewBinding(final ScanBackActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id; the description string names the field and method in
        // the error.
        view = Utils.findRequiredView(source, R.id.iv_light, "field 'iv_light' and method 'iv_light'");
        target.iv_light = Utils.castView(view, R.id.iv_light, "field 'iv_light'", ImageView.class);
        ivLightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_light();
            }
        });
        view = Utils.findRequiredView(source, R.id.code, "method 'code'");
        codeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.code();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanBackActivity target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_light = null;

        ivLightView.setOnClickListener(null);
        ivLightView = null;
        codeView.setOnClickListener(null);
        codeView = null;
    }
}
