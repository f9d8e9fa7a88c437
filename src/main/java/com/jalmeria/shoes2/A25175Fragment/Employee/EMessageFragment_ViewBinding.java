/*
 * Binds EMessageFragment's tab layout and view pager for Butter Knife, and unbind nulls them
 * again; a second unbind throws.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalmeria.shoes2.R;

public class EMessageFragment_ViewBinding implements Unbinder {
  private EMessageFragment target;

  @UiThread
  public EMessageFragment_ViewBinding(EMessageFragment target, View source) {
    this.target = target;

    // Both lookups throw, naming the quoted field, if the id is missing or the view has a
    // different class.
    target.tablayout_course = Utils.findRequiredViewAsType(source, R.id.tablayout_course, "field 'tablayout_course'", TabLayout.class);
    target.viewpager_course = Utils.findRequiredViewAsType(source, R.id.viewpager_course, "field 'viewpager_course'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EMessageFragment target = this.target;
    // Checked first, so a repeated call leaves the fragment untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout_course = null;
    target.viewpager_course = null;
  }
}
