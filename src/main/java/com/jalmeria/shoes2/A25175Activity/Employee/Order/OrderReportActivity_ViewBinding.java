/*
 * Connects OrderReportActivity's tab bar, pager and two summary text fields to its layout, and
 * sends clicks on the print view to print(). unbind clears those fields and the listener, and may
 * run only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalmeria.shoes2.R;

public class OrderReportActivity_ViewBinding implements Unbinder {
  private OrderReportActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View printButton;

  @UiThread
  public OrderReportActivity_ViewBinding(OrderReportActivity target) {
    // Searches from the window's decor view, so all bound ids must be in the activity's content
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderReportActivity_ViewBinding(final OrderReportActivity target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tv_sumPrice = Utils.findRequiredViewAsType(source, R.id.sumPrice, "field 'tv_sumPrice'", TextView.class);
    target.tv_sumUnit = Utils.findRequiredViewAsType(source, R.id.sumUnit, "field 'tv_sumUnit'", TextView.class);
    View view;
    // A missing print view, like any missing field view, makes binding throw. Fast repeated taps
    // are debounced into one print() call.
    view = Utils.findRequiredView(source, R.id.print, "method 'print'");
    printButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.print();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderReportActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
    target.tv_sumPrice = null;
    target.tv_sumUnit = null;

    printButton.setOnClickListener(null);
    printButton = null;
  }
}
