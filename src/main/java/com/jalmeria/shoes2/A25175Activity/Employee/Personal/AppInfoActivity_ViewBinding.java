/*
 * Finds the content TextView in the given root, or in the window's decor view for the one-argument
 * constructor, and assigns it to the activity's tv_content. findRequiredViewAsType fails if the
 * view is missing or has another type. unbind clears the field, and a second call throws.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Personal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class AppInfoActivity_ViewBinding implements Unbinder {
  private AppInfoActivity activity;

  @UiThread
  public AppInfoActivity_ViewBinding(AppInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppInfoActivity_ViewBinding(AppInfoActivity target, View source) {
    this.activity = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppInfoActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.tv_content = null;
  }
}
