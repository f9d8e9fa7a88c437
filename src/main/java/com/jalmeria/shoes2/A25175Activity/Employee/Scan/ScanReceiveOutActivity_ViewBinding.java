/*
 * Connects a ScanReceiveOutActivity to its layout through ButterKnife's Unbinder contract. The
 * constructor finds each required view, stores it in the activity's fields, and attaches debounced
 * click listeners that call iv_light() and iv_selectImg() on the activity. It keeps both clicked
 * views so unbind() can detach their listeners later. unbind() works once: it clears the
 * activity's fields and listeners, and a second call throws.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Scan;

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

public class ScanReceiveOutActivity_ViewBinding implements Unbinder {
    private ScanReceiveOutActivity target;

    private View lightView;
    private View selectImgView;

    @UiThread
    public ScanReceiveOutActivity_ViewBinding(ScanReceiveOutActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set; otherwise the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanReceiveOutActivity_ViewBinding(final ScanReceiveOutActivity target, View source) {
        this.target = target;

        View view;
        // iv_light is both a field and a click target, so it is found once as a plain View and
        // then cast. The same View is also kept in lightView for unbind().
        view = Utils.findRequiredView(source, R.id.iv_light, "field 'iv_light' and method 'iv_light'");
        target.iv_light = Utils.castView(view, R.id.iv_light, "field 'iv_light'", ImageView.class);
        lightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_light();
            }
        });
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", CheckBox.class);
        target.fl_my_container = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'fl_my_container'", FrameLayout.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", RelativeLayout.class);
        // iv_selectImg only has a click handler and no field on the activity, so this binding
        // class is the only place that holds it.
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
        ScanReceiveOutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing anything makes any later unbind() hit the exception above
        // instead of touching views that were already released.
        this.target = null;

        target.iv_light = null;
        target.et_code = null;
        target.checkbox2 = null;
        target.fl_my_container = null;
        target.lv = null;

        lightView.setOnClickListener(null);
        lightView = null;
        selectImgView.setOnClickListener(null);
        selectImgView = null;
    }
}
