/*
 * Connects MeterCheckActivity's annotated fields to views in its layout and sends taps on the date
 * label and on the shift row to date() and lv_classes(). The one-argument constructor searches the
 * window's decor view. unbind clears the fields and both listeners, and it can run only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Meter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalmeria.shoes2.R;

public class MeterCheckActivity_ViewBinding implements Unbinder {
  private MeterCheckActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these two views.
   */
  private View dateView;
  private View lvClassesView;

  @UiThread
  public MeterCheckActivity_ViewBinding(MeterCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeterCheckActivity_ViewBinding(final MeterCheckActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing, so the layout must contain every id bound
    // here.
    view = Utils.findRequiredView(source, R.id.date, "field 'tv_date' and method 'date'");
    target.tv_date = Utils.castView(view, R.id.date, "field 'tv_date'", TextView.class);
    dateView = view;
    // The debouncing listener ignores a tap that comes right after another, so date() does not run
    // twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.date();
      }
    });
    target.tv_classes = Utils.findRequiredViewAsType(source, R.id.classes, "field 'tv_classes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_classes, "field 'lv_classes' and method 'lv_classes'");
    target.lv_classes = Utils.castView(view, R.id.lv_classes, "field 'lv_classes'", LinearLayout.class);
    lvClassesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lv_classes();
      }
    });
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeterCheckActivity target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date = null;
    target.tv_classes = null;
    target.lv_classes = null;
    target.tablayout = null;
    target.viewpager = null;

    // Listeners are removed so the views stop calling into the released activity.
    dateView.setOnClickListener(null);
    dateView = null;
    lvClassesView.setOnClickListener(null);
    lvClassesView = null;
  }
}
