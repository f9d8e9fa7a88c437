/*
 * Generated ButterKnife binding for MPEmployeeFragment. The constructor looks up each bound view
 * in the inflated layout and assigns it to the fragment's fields. unbind nulls those fields and
 * may be called only once per binding.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.MeterPanel;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.jalmeria.shoes2.R;

public class MPEmployeeFragment_ViewBinding implements Unbinder {
  private MPEmployeeFragment target;

  @UiThread
  public MPEmployeeFragment_ViewBinding(MPEmployeeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type. The quoted field name
    // appears in that error message.
    target.sp_number = Utils.findRequiredViewAsType(source, R.id.sp_number, "field 'sp_number'", Spinner.class);
    target.sp_money = Utils.findRequiredViewAsType(source, R.id.sp_money, "field 'sp_money'", Spinner.class);
    target.sp_money_rank = Utils.findRequiredViewAsType(source, R.id.sp_money_rank, "field 'sp_money_rank'", Spinner.class);
    target.chart1 = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart1'", LineChart.class);
    target.chart2 = Utils.findRequiredViewAsType(source, R.id.chart2, "field 'chart2'", LineChart.class);
    target.rv_rank_list = Utils.findRequiredViewAsType(source, R.id.rank_list, "field 'rv_rank_list'", MaxHeightRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MPEmployeeFragment target = this.target;
    // Clearing target before nulling the fields makes any second call fail here instead of
    // silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sp_number = null;
    target.sp_money = null;
    target.sp_money_rank = null;
    target.chart1 = null;
    target.chart2 = null;
    target.rv_rank_list = null;
  }
}
