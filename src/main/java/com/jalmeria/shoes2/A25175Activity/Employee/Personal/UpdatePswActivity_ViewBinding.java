/*
 * Connects UpdatePswActivity's three input fields and three eye icons to views found by id. It
 * attaches debounced click listeners that call the matching toggle method, or submit for the
 * submit button. The clickable views are stored in fields so that unbind can remove their
 * listeners and clear the activity's references after use.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class UpdatePswActivity_ViewBinding implements Unbinder {
  private UpdatePswActivity target;

  private View viewEye;

  private View viewEye2;

  private View viewEye3;

  private View viewSubmit;

  @UiThread
  public UpdatePswActivity_ViewBinding(UpdatePswActivity target) {
    // Takes the decor view as the root, which requires the layout to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePswActivity_ViewBinding(final UpdatePswActivity target, View source) {
    this.target = target;

    View view;
    target.et_old = Utils.findRequiredViewAsType(source, R.id.et_old, "field 'et_old'", EditText.class);
    target.et_new1 = Utils.findRequiredViewAsType(source, R.id.new1, "field 'et_new1'", EditText.class);
    target.et_new2 = Utils.findRequiredViewAsType(source, R.id.new2, "field 'et_new2'", EditText.class);
    // Looks up the view once and then casts it, so the same object serves as the iv_eye field and
    // as the click source.
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'iv_eye' and method 'iv_eye'");
    target.iv_eye = Utils.castView(view, R.id.iv_eye, "field 'iv_eye'", ImageView.class);
    // Stored so that unbind can detach the listener from this exact view.
    viewEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_eye();
      }
    });
    // Same pattern as iv_eye, this time binding the new-password toggle.
    view = Utils.findRequiredView(source, R.id.iv_eye2, "field 'iv_eye2' and method 'iv_eye2'");
    target.iv_eye2 = Utils.castView(view, R.id.iv_eye2, "field 'iv_eye2'", ImageView.class);
    viewEye2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_eye2();
      }
    });
    // Same pattern again, binding the confirmation-field toggle.
    view = Utils.findRequiredView(source, R.id.iv_eye3, "field 'iv_eye3' and method 'iv_eye3'");
    target.iv_eye3 = Utils.castView(view, R.id.iv_eye3, "field 'iv_eye3'", ImageView.class);
    viewEye3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_eye3();
      }
    });
    // submit binds only a click handler, so no field on the activity is assigned.
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePswActivity target = this.target;
    // Guards against a double unbind, which throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's fields so the views are no longer referenced after unbinding.
    target.et_old = null;
    target.et_new1 = null;
    target.et_new2 = null;
    target.iv_eye = null;
    target.iv_eye2 = null;
    target.iv_eye3 = null;

    // Removes each debouncing listener, which captured target, and then drops the stored view.
    viewEye.setOnClickListener(null);
    viewEye = null;
    viewEye2.setOnClickListener(null);
    viewEye2 = null;
    viewEye3.setOnClickListener(null);
    viewEye3 = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
