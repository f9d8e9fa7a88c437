/*
 * Binds MonthScanStatisticActivity's annotated view fields to the views found by id under a source
 * view, and clears them again on unbind. ButterKnife.bind(activity) creates it, and unbind later
 * uses and nulls the single target reference it stores.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Meter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalmeria.shoes2.R;

public class MonthScanStatisticActivity_ViewBinding implements Unbinder {
  private MonthScanStatisticActivity target;

  @UiThread
  public MonthScanStatisticActivity_ViewBinding(MonthScanStatisticActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthScanStatisticActivity_ViewBinding(MonthScanStatisticActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and puts the quoted field name into that error message.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iv_icon'", ImageView.class);
    target.tv_ename = Utils.findRequiredViewAsType(source, R.id.ename, "field 'tv_ename'", TextView.class);
    target.tv_enumber = Utils.findRequiredViewAsType(source, R.id.enumber, "field 'tv_enumber'", TextView.class);
    target.today_sumUnit = Utils.findRequiredViewAsType(source, R.id.today_sumUnit, "field 'today_sumUnit'", TextView.class);
    target.today_sumMoney = Utils.findRequiredViewAsType(source, R.id.today_sumMoney, "field 'today_sumMoney'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.sumUnit = Utils.findRequiredViewAsType(source, R.id.sumUnit, "field 'sumUnit'", TextView.class);
    target.sumMoney = Utils.findRequiredViewAsType(source, R.id.sumMoney, "field 'sumMoney'", TextView.class);
    target.last_name = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'last_name'", TextView.class);
    target.last_time = Utils.findRequiredViewAsType(source, R.id.last_time, "field 'last_time'", TextView.class);
    target.last_sumUnit = Utils.findRequiredViewAsType(source, R.id.last_sumUnit, "field 'last_sumUnit'", TextView.class);
    target.last_sumMoney = Utils.findRequiredViewAsType(source, R.id.last_sumMoney, "field 'last_sumMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthScanStatisticActivity target = this.target;
    // A second unbind throws, because the first one has set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    // Nulls every bound field, so the activity's code must not touch these views after unbinding.
    target.tablayout = null;
    target.viewpager = null;
    target.iv_icon = null;
    target.tv_ename = null;
    target.tv_enumber = null;
    target.today_sumUnit = null;
    target.today_sumMoney = null;
    target.name = null;
    target.time = null;
    target.sumUnit = null;
    target.sumMoney = null;
    target.last_name = null;
    target.last_time = null;
    target.last_sumUnit = null;
    target.last_sumMoney = null;
  }
}
