/*
 * Looks up views in an activity's window by resource ID, writes eleven of them into the activity's
 * fields, and sends clicks on nine views to the activity's no-argument methods of the same name.
 * The constructor does all lookups and listener wiring at once. unbind reverses that work: it
 * nulls the activity fields and removes every listener through the View references kept here. It
 * must run after construction and only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Stock;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class JuShuiTanInActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also uses it to detect a second unbind call.
     */
    private JuShuiTanInActivity target;

    /**
     * Each clickable view is kept here because unbind needs it to detach the listener. For code,
     * tv_record and iv_selectImg these fields are the only references, since the activity has no
     * field for them.
     */
    private View warehouseView;
    private View lightView;
    private View customerView;
    private View noteView;
    private View jnameView;
    private View jwnameView;
    private View codeView;
    private View recordView;
    private View selectImgView;

    @UiThread
    public JuShuiTanInActivity_ViewBinding(JuShuiTanInActivity target) {
        // Lookups start from the window's decor view, so the activity's content view must already
        // be set, or the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JuShuiTanInActivity_ViewBinding(final JuShuiTanInActivity target, View source) {
        this.target = target;

        // Each required lookup throws if source has no view with that ID, and each cast throws if
        // the view is not of the named class. The quoted text only labels that error. A failure
        // stops binding partway, with earlier activity fields already assigned and earlier
        // listeners attached.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_warehouse, "field 'tv_warehouse' and method 'tv_warehouse'");
        target.tv_warehouse = Utils.castView(view, R.id.tv_warehouse, "field 'tv_warehouse'", TextView.class);
        warehouseView = view;
        // The debouncing listener disables all debounced clicks and posts a task to re-enable
        // them. Any click, on this view or another debounced one, that arrives before that task
        // runs is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_warehouse();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_light, "field 'iv_light' and method 'iv_light'");
        target.iv_light = Utils.castView(view, R.id.iv_light, "field 'iv_light'", ImageView.class);
        lightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.iv_light();
            }
        });
        // Display-only views take one typed lookup and get no listener, so unbind only nulls their
        // activity fields.
        target.tv_cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'tv_cname'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lv_customer, "field 'lv_customer' and method 'lv_customer'");
        target.lv_customer = Utils.castView(view, R.id.lv_customer, "field 'lv_customer'", LinearLayout.class);
        customerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.lv_customer();
            }
        });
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
        // Bound only for its click. No activity field receives this view, so codeView is what
        // unbind uses to remove the listener.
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
        // The local copy lets the lines below keep clearing the activity after this.target has
        // been nulled.
        JuShuiTanInActivity target = this.target;
        // A second unbind call ends here, so unbind must be called exactly once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any activity code that reads these fields gets null, so it must not touch
        // views after unbind.
        target.tv_warehouse = null;
        target.iv_light = null;
        target.tv_cname = null;
        target.lv_customer = null;
        target.et_code = null;
        target.checkbox2 = null;
        target.fl_my_container = null;
        target.lv = null;
        target.tv_note = null;
        target.tv_jname = null;
        target.tv_jwname = null;

        // Each anonymous listener captures target, so removing the listeners cuts the link from
        // the views back to the activity.
        warehouseView.setOnClickListener(null);
        warehouseView = null;
        lightView.setOnClickListener(null);
        lightView = null;
        customerView.setOnClickListener(null);
        customerView = null;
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
