/*
 * Finds the tab bar and the pager by id and assigns them to the activity's fields, and unbind sets
 * those fields back to null. The one-argument constructor searches from the window's decor view.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalmeria.shoes2.R;

public class AddDeliverActivity_ViewBinding implements Unbinder {
  private AddDeliverActivity target;

  @UiThread
  public AddDeliverActivity_ViewBinding(AddDeliverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDeliverActivity_ViewBinding(AddDeliverActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout mismatch fails at bind time instead of later.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeliverActivity target = this.target;
    // unbind clears the target on its first call, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
  }
}
