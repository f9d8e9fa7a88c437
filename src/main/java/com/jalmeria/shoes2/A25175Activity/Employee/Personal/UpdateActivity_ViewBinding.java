/*
 * Connects UpdateActivity's annotated fields to views found by id under a root view, and routes
 * submit clicks to UpdateActivity.submit through a debouncing listener. unbind clears those fields
 * and the listener, and it may run only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Personal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuntong.a25175utils.MyEditText;
import com.jalmeria.shoes2.R;

public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  private View viewSubmit;

  @UiThread
  public UpdateActivity_ViewBinding(UpdateActivity target) {
    // Uses the window's decor view as the root, so it must be called after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
    this.target = target;

    View view;
    // Each ButterKnife required lookup throws if the id is absent from the layout or the view has
    // the wrong type.
    target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'tv_toolbar'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.content, "field 'et_content'", MyEditText.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.address, "field 'tv_address'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    // Kept so that unbind can remove the click listener, since submit has no field on the
    // activity.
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
    UpdateActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_toolbar = null;
    target.et_content = null;
    target.tv_address = null;
    target.line = null;

    // Removes the listener, so the lambda no longer holds a reference to the cleared activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
