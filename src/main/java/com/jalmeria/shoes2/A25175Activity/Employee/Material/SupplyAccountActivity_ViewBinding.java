/*
 * Connects SupplyAccountActivity to its layout: fourteen required views are found by id and
 * written into the activity's fields, and the print view gets a debounced listener that calls
 * print(). unbind clears those fields and the listener, and may run only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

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

public class SupplyAccountActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees the null and throws IllegalStateException.
   */
  private SupplyAccountActivity target;

  private View viewPrint;

  /**
   * Searches the window's decor view, so the activity's content view must be set first; the
   * activity calls bind after setContentView.
   */
  @UiThread
  public SupplyAccountActivity_ViewBinding(SupplyAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplyAccountActivity_ViewBinding(final SupplyAccountActivity target, View source) {
    this.target = target;

    View view;
    // If any of these ids is missing or the view's type differs, binding throws
    // IllegalStateException with the quoted field name. The activity never reaches the summary
    // request in that case.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tv_cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'tv_cname'", TextView.class);
    target.tv_cinfo = Utils.findRequiredViewAsType(source, R.id.cinfo, "field 'tv_cinfo'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.total, "field 'tv_total'", TextView.class);
    target.tv_freeSum = Utils.findRequiredViewAsType(source, R.id.freeSum, "field 'tv_freeSum'", TextView.class);
    target.tv_lmoney = Utils.findRequiredViewAsType(source, R.id.lmoney, "field 'tv_lmoney'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.money, "field 'tv_money'", TextView.class);
    target.tv_beginBill = Utils.findRequiredViewAsType(source, R.id.beginBill, "field 'tv_beginBill'", TextView.class);
    target.tv_beginReceive = Utils.findRequiredViewAsType(source, R.id.beginReceive, "field 'tv_beginReceive'", TextView.class);
    target.tv_orderPresentMoneySum = Utils.findRequiredViewAsType(source, R.id.orderPresentMoneySum, "field 'tv_orderPresentMoneySum'", TextView.class);
    target.tv_paySum = Utils.findRequiredViewAsType(source, R.id.paySum, "field 'tv_paySum'", TextView.class);
    target.tv_returnMoneySum = Utils.findRequiredViewAsType(source, R.id.returnMoneySum, "field 'tv_returnMoneySum'", TextView.class);
    target.tv_backSum = Utils.findRequiredViewAsType(source, R.id.backSum, "field 'tv_backSum'", TextView.class);
    // print has no activity field, so the view is kept here only for removing its listener.
    view = Utils.findRequiredView(source, R.id.print, "method 'print'");
    viewPrint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.print();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read before clearing, so the fields can still be nulled after the once-only guard is set.
    SupplyAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
    target.tv_cname = null;
    target.tv_cinfo = null;
    target.tv_total = null;
    target.tv_freeSum = null;
    target.tv_lmoney = null;
    target.tv_money = null;
    target.tv_beginBill = null;
    target.tv_beginReceive = null;
    target.tv_orderPresentMoneySum = null;
    target.tv_paySum = null;
    target.tv_returnMoneySum = null;
    target.tv_backSum = null;

    // Removing the listener drops the anonymous handler's captured reference to the activity.
    viewPrint.setOnClickListener(null);
    viewPrint = null;
  }
}
