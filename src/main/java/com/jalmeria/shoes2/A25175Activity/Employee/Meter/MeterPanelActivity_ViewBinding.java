/*
 * Looks up the seven views that MeterPanelActivity declares with @BindView and assigns them to its
 * fields, and unbind() nulls them again. No click listeners are wired here, so the binding holds
 * only the target reference. The one-argument constructor searches the whole window, and the
 * two-argument one searches under a given root.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Meter;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.jalmeria.shoes2.R;

public class MeterPanelActivity_ViewBinding implements Unbinder {
  private MeterPanelActivity target;

  @UiThread
  public MeterPanelActivity_ViewBinding(MeterPanelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeterPanelActivity_ViewBinding(MeterPanelActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has the wrong view class, naming the field from
    // the quoted description.
    target.chart1 = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart1'", LineChart.class);
    target.sp_total = Utils.findRequiredViewAsType(source, R.id.sp_total, "field 'sp_total'", Spinner.class);
    target.sp_trend = Utils.findRequiredViewAsType(source, R.id.sp_trend, "field 'sp_trend'", Spinner.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tv_sumComplete = Utils.findRequiredViewAsType(source, R.id.sumComplete, "field 'tv_sumComplete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeterPanelActivity target = this.target;
    // target becomes null after the first unbind, so calling unbind again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart1 = null;
    target.sp_total = null;
    target.sp_trend = null;
    target.tv = null;
    target.tablayout = null;
    target.viewpager = null;
    target.tv_sumComplete = null;
  }
}
