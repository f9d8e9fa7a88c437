/*
 * Connects an EmpScanMeterActivity to the views of its inflated layout. The constructor looks up
 * each required view by resource id, stores it in one of the activity's fields, and attaches click
 * listeners that call the activity's handler methods. The single-argument constructor searches the
 * window's decor view, so the activity's content view must already be set. Every view that has a
 * click handler is also kept in a field of this object, because unbind needs it later to remove
 * that listener. unbind clears the activity fields and the listeners, and it may be called only
 * once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Meter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class EmpScanMeterActivity_ViewBinding implements Unbinder {
    /**
     * The activity that receives the bindings. unbind sets it to null, which is how a second
     * unbind call is detected.
     */
    private EmpScanMeterActivity target;

    /**
     * These views are held only so unbind can detach their click listeners. tv_cart, code and
     * iv_selectImg have no activity field, so these are the only references to them.
     */
    private View ivLightView;
    private View tvCartView;
    private View codeView;
    private View codeEmpView;
    private View codeMeterView;
    private View ivSelectImgView;
    private View lvCustomer2View;

    /**
     * Uses the whole window as the search root, so every id below must exist somewhere in the
     * content set before this runs.
     */
    @UiThread
    public EmpScanMeterActivity_ViewBinding(EmpScanMeterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EmpScanMeterActivity_ViewBinding(final EmpScanMeterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id, and the description
        // string names the field and method in that error. castView then checks that the view
        // really is an ImageView before it is stored.
        view = Utils.findRequiredView(source, R.id.iv_light, "field 'iv_light' and method 'iv_light'");
        target.iv_light = Utils.castView(view, R.id.iv_light, "field 'iv_light'", ImageView.class);
        ivLightView = view;
        // The debouncing listener ignores clicks on any debounced view until the main thread has
        // handled the current click. A quick double tap therefore calls iv_light once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.iv_light();
            }
        });
        // Views that have no click handler use findRequiredViewAsType, which does the lookup and
        // the type check in one call.
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", CheckBox.class);
        target.fl_my_container = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'fl_my_container'", FrameLayout.class);
        // The id code_emp fills a field named tv_code_emp, so the lookup id and the field name do
        // not have to match.
        view = Utils.findRequiredView(source, R.id.code_emp, "field 'tv_code_emp' and method 'code_emp'");
        target.tv_code_emp = Utils.castView(view, R.id.code_emp, "field 'tv_code_emp'", TextView.class);
        codeEmpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.code_emp();
            }
        });
        view = Utils.findRequiredView(source, R.id.code_meter, "field 'tv_code_meter' and method 'code_meter'");
        target.tv_code_meter = Utils.castView(view, R.id.code_meter, "field 'tv_code_meter'", TextView.class);
        codeMeterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.code_meter();
            }
        });
        target.tv_ename = Utils.findRequiredViewAsType(source, R.id.tv_ename, "field 'tv_ename'", TextView.class);
        target.checkbox_confirm = Utils.findRequiredViewAsType(source, R.id.checkbox_confirm, "field 'checkbox_confirm'", CheckBox.class);
        target.tv_cname2 = Utils.findRequiredViewAsType(source, R.id.cname2, "field 'tv_cname2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lv_customer2, "field 'lv_customer2' and method 'lv_customer2'");
        target.lv_customer2 = Utils.castView(view, R.id.lv_customer2, "field 'lv_customer2'", LinearLayout.class);
        lvCustomer2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.lv_customer2();
            }
        });
        // tv_cart, code and iv_selectImg are bound only for clicks, and the activity gets no field
        // for them.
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

    /**
     * Releases the bindings. It must be called at most once.
     */
    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local and the field is set to null first, so a repeated call hits
        // the check below and throws instead of clearing twice.
        EmpScanMeterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Resets each activity field that the constructor filled. Any later use of these fields in
        // the activity sees null.
        target.iv_light = null;
        target.checkbox = null;
        target.et_code = null;
        target.checkbox2 = null;
        target.fl_my_container = null;
        target.tv_code_emp = null;
        target.tv_code_meter = null;
        target.tv_ename = null;
        target.checkbox_confirm = null;
        target.tv_cname2 = null;
        target.lv_customer2 = null;

        // Each anonymous listener captures target, so removing it breaks the link from the view
        // back to the activity.
        ivLightView.setOnClickListener(null);
        ivLightView = null;
        codeEmpView.setOnClickListener(null);
        codeEmpView = null;
        codeMeterView.setOnClickListener(null);
        codeMeterView = null;
        lvCustomer2View.setOnClickListener(null);
        lvCustomer2View = null;
        tvCartView.setOnClickListener(null);
        tvCartView = null;
        codeView.setOnClickListener(null);
        codeView = null;
        ivSelectImgView.setOnClickListener(null);
        ivSelectImgView = null;
    }
}
