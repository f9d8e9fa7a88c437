/*
 * Attaches a RegistActivity to its layout. The constructor finds each required view by id, casts
 * it into the activity's fields, and gives clickable views debounced listeners that call the
 * handlers iv_close1, public_name, iv_close3, iv_close2, iv_eye, lv_login and back. The clickable
 * views are also kept here so that unbind can remove their listeners. unbind clears the activity's
 * view fields and listeners, and throws if the bindings were already cleared.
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
 * Implements Butter Knife's Unbinder, so all view references can be released through one unbind
 * call.
 */
public class RegistActivity_ViewBinding implements Unbinder {

    /**
     * Nulled by unbind, where null signals that the bindings were already cleared.
     */
    private RegistActivity target;

    /**
     * Held only so unbind can remove this view's click listener. The other View fields below
     * follow the same pattern.
     */
    private View ivClose1View;

    private View publicNameView;

    private View ivClose3View;

    private View ivClose2View;

    private View ivEyeView;

    private View lvLoginView;

    private View backView;

    @UiThread
    public RegistActivity_ViewBinding(RegistActivity target) {
        // Searches the window's decor view, so setContentView must have run first, or the required
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegistActivity_ViewBinding(final RegistActivity target, View source) {
        this.target = target;

        // Throws with the quoted field description when R.id.et_companyname is missing or is not
        // an EditText.
        target.et_companyname = Utils.findRequiredViewAsType(source, R.id.et_companyname, "field 'et_companyname'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_close1, "field 'iv_close1' and method 'iv_close1'");
        target.iv_close1 = Utils.castView(view, R.id.iv_close1, "field 'iv_close1'", ImageView.class);
        ivClose1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_close1();
            }
        });
        // tv_public_name is both a field and a click target, so it is fetched once as a View, cast
        // for the field and kept for the listener.
        view = Utils.findRequiredView(source, R.id.public_name, "field 'tv_public_name' and method 'public_name'");
        target.tv_public_name = Utils.castView(view, R.id.public_name, "field 'tv_public_name'", TextView.class);
        publicNameView = view;
        // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs on
        // the main thread. A fast double tap therefore calls public_name once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.public_name();
            }
        });
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_close3, "field 'iv_close3' and method 'iv_close3'");
        target.iv_close3 = Utils.castView(view, R.id.iv_close3, "field 'iv_close3'", ImageView.class);
        ivClose3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_close3();
            }
        });
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_close2, "field 'iv_close2' and method 'iv_close2'");
        target.iv_close2 = Utils.castView(view, R.id.iv_close2, "field 'iv_close2'", ImageView.class);
        ivClose2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_close2();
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
        target.tv_login = Utils.findRequiredViewAsType(source, R.id.login, "field 'tv_login'", TextView.class);
        // A debounced click here calls lv_login, which makes the registration request, so a double
        // tap sends only one request.
        view = Utils.findRequiredView(source, R.id.lv_login, "field 'lv_login' and method 'lv_login'");
        target.lv_login = Utils.castView(view, R.id.lv_login, "field 'lv_login'", LinearLayout.class);
        lvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lv_login();
            }
        });
        // Bound as a CheckBox, so a layout where R.id.bottom has another widget type fails this
        // lookup.
        target.tv_bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'tv_bottom'", CheckBox.class);
        // back has a click handler but no field, so its view is held only in backView.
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
        // Copies target into a local before nulling the field, so the activity's fields can still
        // be cleared below.
        RegistActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the activity's view fields means it no longer holds these views after
        // unbinding.
        target.et_companyname = null;
        target.iv_close1 = null;
        target.tv_public_name = null;
        target.et_phone = null;
        target.iv_close3 = null;
        target.et_password = null;
        target.iv_close2 = null;
        target.iv_eye = null;
        target.tv_login = null;
        target.lv_login = null;
        target.tv_bottom = null;

        // Listeners are removed because each anonymous listener captures the activity through
        // target.
        ivClose1View.setOnClickListener(null);
        ivClose1View = null;
        publicNameView.setOnClickListener(null);
        publicNameView = null;
        ivClose3View.setOnClickListener(null);
        ivClose3View = null;
        ivClose2View.setOnClickListener(null);
        ivClose2View = null;
        ivEyeView.setOnClickListener(null);
        ivEyeView = null;
        lvLoginView.setOnClickListener(null);
        lvLoginView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
