/*
 * Fills sixteen view fields of AccountPanelActivity from a root view: five ReSpinners, four charts
 * (one line, two bar, one pie) and seven TextViews. No click handlers are bound here. unbind nulls
 * every one of these fields.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.jalmeria.shoes2.A25175Utils.ReSpinner;
import com.jalmeria.shoes2.R;

public class AccountPanelActivity_ViewBinding implements Unbinder {
  private AccountPanelActivity target;

  @UiThread
  public AccountPanelActivity_ViewBinding(AccountPanelActivity target) {
    // The decor view is used as the root, so every id below must exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountPanelActivity_ViewBinding(AccountPanelActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the requested type. The
    // activity therefore cannot bind against a layout that lacks any of these views.
    target.sp_total = Utils.findRequiredViewAsType(source, R.id.sp_total, "field 'sp_total'", ReSpinner.class);
    target.sp_trend = Utils.findRequiredViewAsType(source, R.id.sp_trend, "field 'sp_trend'", ReSpinner.class);
    target.chart1 = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart1'", LineChart.class);
    target.chart2 = Utils.findRequiredViewAsType(source, R.id.chart2, "field 'chart2'", BarChart.class);
    target.sp_account_other = Utils.findRequiredViewAsType(source, R.id.sp_account_other, "field 'sp_account_other'", ReSpinner.class);
    target.chart3 = Utils.findRequiredViewAsType(source, R.id.chart3, "field 'chart3'", BarChart.class);
    target.sp_account_order = Utils.findRequiredViewAsType(source, R.id.sp_account_order, "field 'sp_account_order'", ReSpinner.class);
    target.tv_ordercount = Utils.findRequiredViewAsType(source, R.id.ordercount, "field 'tv_ordercount'", TextView.class);
    // The field names and ids are crossed between pairs: tv_payment reads R.id.payment while
    // tv_payment2 reads R.id.tv_payment. The same holds for tv_income and tv_income2, so check the
    // id, not the field name, when changing the layout.
    target.tv_payment = Utils.findRequiredViewAsType(source, R.id.payment, "field 'tv_payment'", TextView.class);
    target.tv_income = Utils.findRequiredViewAsType(source, R.id.income, "field 'tv_income'", TextView.class);
    target.sp_sum = Utils.findRequiredViewAsType(source, R.id.sp_sum, "field 'sp_sum'", ReSpinner.class);
    target.pieChart_order = Utils.findRequiredViewAsType(source, R.id.pieChart_order, "field 'pieChart_order'", PieChart.class);
    target.tv_payment2 = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tv_payment2'", TextView.class);
    target.tv_returnAmount = Utils.findRequiredViewAsType(source, R.id.tv_returnAmount, "field 'tv_returnAmount'", TextView.class);
    target.tv_income2 = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income2'", TextView.class);
    target.tv_expend = Utils.findRequiredViewAsType(source, R.id.tv_expend, "field 'tv_expend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountPanelActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sp_total = null;
    target.sp_trend = null;
    target.chart1 = null;
    target.chart2 = null;
    target.sp_account_other = null;
    target.chart3 = null;
    target.sp_account_order = null;
    target.tv_ordercount = null;
    target.tv_payment = null;
    target.tv_income = null;
    target.sp_sum = null;
    target.pieChart_order = null;
    target.tv_payment2 = null;
    target.tv_returnAmount = null;
    target.tv_income2 = null;
    target.tv_expend = null;
  }
}
