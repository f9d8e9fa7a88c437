/*
 * Attaches a LoginActivity to its layout. The constructor finds each required view by id, casts it
 * and stores it in the activity's fields. It also gives clickable views debounced listeners that
 * call the activity's handlers (login, iv_close1, iv_eye, iv_close2, scan_login, appInfo, back).
 * Those clickable views are kept in this object's own fields so that unbind can later remove their
 * listeners. unbind clears the activity's view fields and every kept listener, and a second call
 * throws.
 */
package com.jalmeria.shoes2.A25175Activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

/**
 * Implements Butter Knife's Unbinder, so the owner can release all view references through one
 * unbind call.
 */
public class LoginActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled by unbind, which treats null as the sign that the bindings
     * were already cleared.
     */
    private LoginActivity target;

    /**
     * Kept only so that unbind can remove this view's click listener. The six View fields below
     * follow the same pattern.
     */
    private View lvLoginView;

    private View ivClose1View;

    private View ivEyeView;

    private View ivClose2View;

    private View scanLoginView;

    private View appInfoView;

    private View backView;

    /**
     * Searches the window's decor view, so every id is looked up across the whole activity
     * content. setContentView must already have run, or the required-view lookups throw.
     */
    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted field description is used only in that error message.
        target.tv_login = Utils.findRequiredViewAsType(source, R.id.login, "field 'tv_login'", TextView.class);
        View view;
        // A view that has both a field and a click handler is fetched once as a plain View. It is
        // then cast for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.lv_login, "field 'lv_login' and method 'login'");
        target.lv_login = Utils.castView(view, R.id.lv_login, "field 'lv_login'", LinearLayout.class);
        lvLoginView = view;
        // DebouncingOnClickListener ignores clicks that arrive before its re-enable, posted to the
        // main thread, has run. This turns a fast double tap into a single login call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        target.tv_companyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'tv_companyName'", TextView.class);
        target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_close1, "field 'iv_close1' and method 'iv_close1'");
        target.iv_close1 = Utils.castView(view, R.id.iv_close1, "field 'iv_close1'", ImageView.class);
        ivClose1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_close1();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_eye, "field 'iv_eye' and method 'iv_eye'");
        target.iv_eye = Utils.castView(view, R.id.iv_eye, "field 'iv_eye'", ImageView.class);
        ivEyeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_eye();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close2, "field 'iv_close2' and method 'iv_close2'");
        target.iv_close2 = Utils.castView(view, R.id.iv_close2, "field 'iv_close2'", ImageView.class);
        ivClose2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_close2();
            }
        });
        // Bound as a CheckBox, so a layout where R.id.bottom is another widget type fails this
        // lookup.
        target.tv_bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'tv_bottom'", CheckBox.class);
        target.tv_regist = Utils.findRequiredViewAsType(source, R.id.regist, "field 'tv_regist'", TextView.class);
        view = Utils.findRequiredView(source, R.id.scan_login, "field 'scan_login' and method 'scan_login'");
        target.scan_login = Utils.castView(view, R.id.scan_login, "field 'scan_login'", TextView.class);
        scanLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scan_login();
            }
        });
        view = Utils.findRequiredView(source, R.id.appInfo, "field 'tv_appInfo' and method 'appInfo'");
        target.tv_appInfo = Utils.castView(view, R.id.appInfo, "field 'tv_appInfo'", TextView.class);
        appInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.appInfo();
            }
        });
        // back has a click handler but no field, so its view is held only in backView for
        // unbinding.
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target into a local before the field is nulled, so the lines below can still
        // clear the activity's fields after the binding is marked as cleared.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the activity's view fields means the activity no longer holds any of these
        // views after unbinding.
        target.tv_login = null;
        target.lv_login = null;
        target.tv_companyName = null;
        target.et_username = null;
        target.et_password = null;
        target.iv_close1 = null;
        target.iv_eye = null;
        target.iv_close2 = null;
        target.tv_bottom = null;
        target.tv_regist = null;
        target.scan_login = null;
        target.tv_appInfo = null;

        // Listeners are removed as well because each anonymous listener captures the activity
        // through target.
        lvLoginView.setOnClickListener(null);
        lvLoginView = null;
        ivClose1View.setOnClickListener(null);
        ivClose1View = null;
        ivEyeView.setOnClickListener(null);
        ivEyeView = null;
        ivClose2View.setOnClickListener(null);
        ivClose2View = null;
        scanLoginView.setOnClickListener(null);
        scanLoginView = null;
        appInfoView.setOnClickListener(null);
        appInfoView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
