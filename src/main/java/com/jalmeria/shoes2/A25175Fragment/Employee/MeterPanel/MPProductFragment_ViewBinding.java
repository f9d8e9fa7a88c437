/*
 * Fills an MPProductFragment's view fields from an inflated layout and later clears them. The
 * constructor finds three spinners, two line charts and a recycler view by resource id. unbind
 * sets the same six fields back to null and works only once per binding.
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

public class MPProductFragment_ViewBinding implements Unbinder {
    private MPProductFragment target;

    @UiThread
    public MPProductFragment_ViewBinding(MPProductFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a missing view or one of the wrong type fails here rather
        // than later.
        target.sp_number = Utils.findRequiredViewAsType(source, R.id.sp_number, "field 'sp_number'", Spinner.class);
        target.sp_money = Utils.findRequiredViewAsType(source, R.id.sp_money, "field 'sp_money'", Spinner.class);
        target.sp_money_rank = Utils.findRequiredViewAsType(source, R.id.sp_money_rank, "field 'sp_money_rank'", Spinner.class);
        target.chart1 = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart1'", LineChart.class);
        target.chart2 = Utils.findRequiredViewAsType(source, R.id.chart2, "field 'chart2'", LineChart.class);
        // The field name differs from its layout id, rank_list.
        target.rv_rank_list = Utils.findRequiredViewAsType(source, R.id.rank_list, "field 'rv_rank_list'", MaxHeightRecyclerView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        MPProductFragment target = this.target;
        // A second call finds target already null and throws instead of clearing the fields again.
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
