/*
 * Finds views in an activity's window by resource ID, writes eight of them into the activity's
 * fields, and forwards clicks on seven views to same-named no-argument activity methods. The
 * constructor performs every lookup and attaches every listener. unbind undoes this exactly once,
 * nulling the activity fields and clearing each listener through the View references held here.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Stock;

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

public class JuShuiTanOutActivity_ViewBinding implements Unbinder {
    /**
     * unbind nulls this field and checks it first, so it marks whether the binding is still live.
     */
    private JuShuiTanOutActivity target;

    /**
     * Held so unbind can detach listeners. codeView, recordView and selectImgView are the only
     * references to views that have no activity field.
     */
    private View lightView;
    private View noteView;
    private View jnameView;
    private View jwnameView;
    private View codeView;
    private View recordView;
    private View selectImgView;

    @UiThread
    public JuShuiTanOutActivity_ViewBinding(JuShuiTanOutActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JuShuiTanOutActivity_ViewBinding(final JuShuiTanOutActivity target, View source) {
        this.target = target;

        // A missing ID or a view of the wrong class throws during lookup, leaving the bindings
        // made before it in place.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_light, "field 'iv_light' and method 'iv_light'");
        target.iv_light = Utils.castView(view, R.id.iv_light, "field 'iv_light'", ImageView.class);
        lightView = view;
        // Clicks that come before the listener's posted re-enable task has run are ignored, and
        // this applies across all debounced views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.iv_light();
            }
        });
        // Views without a click handler are found and cast in one call and get no listener.
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", CheckBox.class);
        target.fl_my_container = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'fl_my_container'", FrameLayout.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.note, "field 'tv_note' and method 'note'");
        target.tv_note = Utils.castView(view, R.id.note, "field 'tv_note'", TextView.class);
        noteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.note();
            }
        });
        view = Utils.findRequiredView(source, R.id.jname, "field 'tv_jname' and method 'jname'");
        target.tv_jname = Utils.castView(view, R.id.jname, "field 'tv_jname'", TextView.class);
        jnameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.jname();
            }
        });
        view = Utils.findRequiredView(source, R.id.jwname, "field 'tv_jwname' and method 'jwname'");
        target.tv_jwname = Utils.castView(view, R.id.jwname, "field 'tv_jwname'", TextView.class);
        jwnameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.jwname();
            }
        });
        // Click-only binding. The activity never receives this view, so unbind reaches it only
        // through codeView.
        view = Utils.findRequiredView(source, R.id.code, "method 'code'");
        codeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.code();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_record, "method 'tv_record'");
        recordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_record();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_selectImg, "method 'iv_selectImg'");
        selectImgView = view;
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
        // Reading into a local first lets the method null this.target up front and still clear the
        // activity's fields below.
        JuShuiTanOutActivity target = this.target;
        // Calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Activity code that runs after unbind will see these fields as null.
        target.iv_light = null;
        target.et_code = null;
        target.checkbox2 = null;
        target.fl_my_container = null;
        target.lv = null;
        target.tv_note = null;
        target.tv_jname = null;
        target.tv_jwname = null;

        // The anonymous listeners capture target, so clearing them removes the views' hold on the
        // activity.
        lightView.setOnClickListener(null);
        lightView = null;
        noteView.setOnClickListener(null);
        noteView = null;
        jnameView.setOnClickListener(null);
        jnameView = null;
        jwnameView.setOnClickListener(null);
        jwnameView = null;
        codeView.setOnClickListener(null);
        codeView = null;
        recordView.setOnClickListener(null);
        recordView = null;
        selectImgView.setOnClickListener(null);
        selectImgView = null;
    }
}
