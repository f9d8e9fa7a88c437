/*
 * Connects CustomerAccountActivity's fields to views found by id under a root view. It also routes
 * clicks on the date and print views to the activity's date() and print() methods. unbind undoes
 * all of this exactly once, nulling the fields and detaching the two click listeners it kept.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Customer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalmeria.shoes2.R;

public class CustomerAccountActivity_ViewBinding implements Unbinder {
  private CustomerAccountActivity target;

  private View dateView;

  private View printView;

  @UiThread
  public CustomerAccountActivity_ViewBinding(CustomerAccountActivity target) {
    // With no root given, it searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerAccountActivity_ViewBinding(final CustomerAccountActivity target, View source) {
    this.target = target;

    // Each lookup fails immediately if the id is missing from the root or the view is not of the
    // expected type.
    target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'tv_toolbar'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.total, "field 'tv_total'", TextView.class);
    target.tv_free = Utils.findRequiredViewAsType(source, R.id.free, "field 'tv_free'", TextView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'tv_pay'", TextView.class);
    target.tv_bill = Utils.findRequiredViewAsType(source, R.id.bill, "field 'tv_bill'", TextView.class);
    target.tv_beginBill = Utils.findRequiredViewAsType(source, R.id.beginBill, "field 'tv_beginBill'", TextView.class);
    target.tv_otherFee = Utils.findRequiredViewAsType(source, R.id.otherFee, "field 'tv_otherFee'", TextView.class);
    target.tv_sumBack = Utils.findRequiredViewAsType(source, R.id.sumBack, "field 'tv_sumBack'", TextView.class);
    target.tv_otherBack = Utils.findRequiredViewAsType(source, R.id.otherBack, "field 'tv_otherBack'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.ck_complete = Utils.findRequiredViewAsType(source, R.id.ck_complete, "field 'ck_complete'", CheckBox.class);
    View view;
    // A single lookup of the date view serves both the tv_date field and its click handler.
    view = Utils.findRequiredView(source, R.id.date, "field 'tv_date' and method 'date'");
    target.tv_date = Utils.castView(view, R.id.date, "field 'tv_date'", TextView.class);
    dateView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so date() is not run twice for one
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.date();
      }
    });
    view = Utils.findRequiredView(source, R.id.print, "method 'print'");
    printView = view;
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
    CustomerAccountActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_toolbar = null;
    target.tv_total = null;
    target.tv_free = null;
    target.tv_pay = null;
    target.tv_bill = null;
    target.tv_beginBill = null;
    target.tv_otherFee = null;
    target.tv_sumBack = null;
    target.tv_otherBack = null;
    target.tablayout = null;
    target.viewpager = null;
    target.ck_complete = null;
    target.tv_date = null;

    // The listeners are removed so that the views no longer hold a path back to the activity.
    dateView.setOnClickListener(null);
    dateView = null;
    printView.setOnClickListener(null);
    printView = null;
  }
}
