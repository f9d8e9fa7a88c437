/*
 * Finds two PieChart views by id in a view tree and stores them in PanelDataActivity's fields.
 * unbind drops the activity reference before it nulls the fields, so a second call finds null and
 * throws.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Meter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.jalmeria.shoes2.R;

/**
 * Binds the two pie charts of PanelDataActivity. There are no click handlers, so unbind only
 * clears fields.
 */
public class PanelDataActivity_ViewBinding implements Unbinder {
  private PanelDataActivity target;

  @UiThread
  public PanelDataActivity_ViewBinding(PanelDataActivity target) {
    // The one-argument form searches the window's decor view, so it must run after setContentView
    // has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PanelDataActivity_ViewBinding(PanelDataActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view is not a
    // PieChart.
    target.pieChart_total = Utils.findRequiredViewAsType(source, R.id.pieChart_total, "field 'pieChart_total'", PieChart.class);
    target.pieChart_unit = Utils.findRequiredViewAsType(source, R.id.pieChart_unit, "field 'pieChart_unit'", PieChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PanelDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pieChart_total = null;
    target.pieChart_unit = null;
  }
}
