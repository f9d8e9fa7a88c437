/*
 * Binds the views of a scan-and-sign screen into a ScanSignActivity. The constructor finds each
 * required view by id under a root view and stores it in the activity's field. Clickable views
 * also get a debounced listener that calls the activity method of the same name. The five View
 * fields keep those clickable views so unbind can later remove their listeners, including tv_cart,
 * code and iv_selectImg, which have no activity field. Construct once after the layout is
 * inflated, then call unbind once; a second call throws.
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

public class ScanSignActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a repeated unbind is detected.
     */
    private ScanSignActivity target;

    /**
     * Held only so unbind can detach the listener; views that take no clicks need no such field.
     */
    private View ivLightView;
    private View lvCustomerView;
    private View tvCartView;
    private View codeView;
    private View ivSelectImgView;

    @UiThread
    public ScanSignActivity_ViewBinding(ScanSignActivity target) {
        // Searches from the window's decor view, so the content view must already be set or every
        // lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanSignActivity_ViewBinding(final ScanSignActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException quoting this description when the id is
        // absent, so a missing view fails here rather than as a later null.
        view = Utils.findRequiredView(source, R.id.iv_light, "field 'iv_light' and method 'iv_light'");
        // castView throws if the found view is not an ImageView.
        target.iv_light = Utils.castView(view, R.id.iv_light, "field 'iv_light'", ImageView.class);
        ivLightView = view;
        // The debouncing listener drops a repeat tap that arrives before it re-enables on the next
        // main-thread post, so a quick double tap calls iv_light once.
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
        // The id cname fills the field tv_cname; the layout must keep this id.
        target.tv_cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'tv_cname'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lv_customer, "field 'lv_customer' and method 'lv_customer'");
        target.lv_customer = Utils.castView(view, R.id.lv_customer, "field 'lv_customer'", LinearLayout.class);
        lvCustomerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.lv_customer();
            }
        });
        target.checkbox_confirm = Utils.findRequiredViewAsType(source, R.id.checkbox_confirm, "field 'checkbox_confirm'", CheckBox.class);
        // Only a listener is bound; the activity has no field for this view.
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
        // The target is copied and cleared before the fields are nulled, so a second call sees
        // null and throws instead of running twice.
        ScanSignActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_light = null;
        target.checkbox = null;
        target.et_code = null;
        target.checkbox2 = null;
        target.fl_my_container = null;
        target.tv_cname = null;
        target.lv_customer = null;
        target.checkbox_confirm = null;

        // Each anonymous listener captures the activity, so detaching them drops those references
        // from the views.
        ivLightView.setOnClickListener(null);
        ivLightView = null;
        lvCustomerView.setOnClickListener(null);
        lvCustomerView = null;
        tvCartView.setOnClickListener(null);
        tvCartView = null;
        codeView.setOnClickListener(null);
        codeView = null;
        ivSelectImgView.setOnClickListener(null);
        ivSelectImgView = null;
    }
}
