/*
 * Binds the bottom navigation bar found by id in the activity's decor view, or in a given view, to
 * the activity's field, and clears it on unbind. A second unbind throws because the target
 * reference is already null.
 */
package com.jalmeria.shoes2.A25175Activity.Employee;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.jalmeria.shoes2.R;

public class EMainActivity_ViewBinding implements Unbinder {
  private EMainActivity activity;

  @UiThread
  public EMainActivity_ViewBinding(EMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EMainActivity_ViewBinding(EMainActivity target, View source) {
    this.activity = target;

    // Throws if the layout has no view with this id or the view is not a BottomNavigationBar.
    target.bottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.act_bottom, "field 'bottomNavigationBar'", BottomNavigationBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EMainActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.bottomNavigationBar = null;
  }
}
