/*
 * Connects a MaterialPanelActivity to the views of its layout and sends clicks on six state views
 * to the activity's matching state methods. The constructor looks up every view by resource id and
 * stores it in the activity's fields (a spinner with a pie chart, fourteen text views, and three
 * spinner and line chart pairs). It then attaches a debouncing click listener to each state view
 * and keeps that view in a private field. unbind() reverses this: it clears the activity fields
 * and detaches the listeners, and it may run only once per binding.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.jalmeria.shoes2.A25175Utils.ReSpinner;
import com.jalmeria.shoes2.R;

public class MaterialPanelActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, non-null from construction until unbind(), which uses null here to
     * detect a second call.
     */
    private MaterialPanelActivity activity;
    /**
     * The state views are kept only so unbind() can detach their listeners; the activity holds no
     * field for them.
     */
    private View state0View;
    private View state1View;
    private View state3View;
    private View state4View;
    private View stateNeg1View;
    private View state2View;

    @UiThread
    public MaterialPanelActivity_ViewBinding(MaterialPanelActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MaterialPanelActivity_ViewBinding(final MaterialPanelActivity target, View source) {
        this.activity = target;

        // The quoted description is only used in the exception message, naming the activity member
        // that could not be bound.
        target.sp_sum = Utils.findRequiredViewAsType(source, R.id.sp_sum, "field 'sp_sum'", ReSpinner.class);
        target.pieChart_order = Utils.findRequiredViewAsType(source, R.id.pieChart_order, "field 'pieChart_order'", PieChart.class);

        target.tv_purchase = Utils.findRequiredViewAsType(source, R.id.purchase, "field 'tv_purchase'", TextView.class);
        target.tv_pass = Utils.findRequiredViewAsType(source, R.id.pass, "field 'tv_pass'", TextView.class);
        target.tv_fail = Utils.findRequiredViewAsType(source, R.id.fail, "field 'tv_fail'", TextView.class);
        target.tv_orderReturn = Utils.findRequiredViewAsType(source, R.id.orderReturn, "field 'tv_orderReturn'", TextView.class);
        target.tv_orderReturnAmount = Utils.findRequiredViewAsType(source, R.id.orderReturnAmount, "field 'tv_orderReturnAmount'", TextView.class);
        target.tv_inPurchase = Utils.findRequiredViewAsType(source, R.id.inPurchase, "field 'tv_inPurchase'", TextView.class);
        target.tv_i_amount = Utils.findRequiredViewAsType(source, R.id.i_amount, "field 'tv_i_amount'", TextView.class);
        target.tv_i_count = Utils.findRequiredViewAsType(source, R.id.i_count, "field 'tv_i_count'", TextView.class);
        target.tv_outPurchase = Utils.findRequiredViewAsType(source, R.id.outPurchase, "field 'tv_outPurchase'", TextView.class);
        target.tv_o_amount = Utils.findRequiredViewAsType(source, R.id.o_amount, "field 'tv_o_amount'", TextView.class);
        target.tv_o_count = Utils.findRequiredViewAsType(source, R.id.o_count, "field 'tv_o_count'", TextView.class);
        target.tv_supply = Utils.findRequiredViewAsType(source, R.id.supply, "field 'tv_supply'", TextView.class);
        target.tv_ss_needPay = Utils.findRequiredViewAsType(source, R.id.ss_needPay, "field 'tv_ss_needPay'", TextView.class);
        target.tv_ss_needReceive = Utils.findRequiredViewAsType(source, R.id.ss_needReceive, "field 'tv_ss_needReceive'", TextView.class);

        target.sp_trend = Utils.findRequiredViewAsType(source, R.id.sp_trend, "field 'sp_trend'", ReSpinner.class);
        target.chart1 = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart1'", LineChart.class);

        target.sp_trend2 = Utils.findRequiredViewAsType(source, R.id.sp_trend2, "field 'sp_trend2'", ReSpinner.class);
        target.chart2 = Utils.findRequiredViewAsType(source, R.id.chart2, "field 'chart2'", LineChart.class);

        target.sp_trend3 = Utils.findRequiredViewAsType(source, R.id.sp_trend3, "field 'sp_trend3'", ReSpinner.class);
        target.chart3 = Utils.findRequiredViewAsType(source, R.id.chart3, "field 'chart3'", LineChart.class);

        // One local is reused for each state view: it is looked up, stored in its private field,
        // then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.state_0, "method 'state_0'");
        state0View = view;
        // DebouncingOnClickListener uses a single enabled flag shared by all of its instances, so
        // a second click on any state view before the main looper re-enables it is dropped rather
        // than calling another state method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.state_0();
            }
        });
        view = Utils.findRequiredView(source, R.id.state_1, "method 'state_1'");
        state1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.state_1();
            }
        });
        view = Utils.findRequiredView(source, R.id.state_3, "method 'state_3'");
        state3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.state_3();
            }
        });
        view = Utils.findRequiredView(source, R.id.state_4, "method 'state_4'");
        state4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.state_4();
            }
        });
        // The id state__1 is wired to the method state__1() and stored in stateNeg1View, the one
        // field whose name differs from its id.
        view = Utils.findRequiredView(source, R.id.state__1, "method 'state__1'");
        stateNeg1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.state__1();
            }
        });
        view = Utils.findRequiredView(source, R.id.state_2, "method 'state_2'");
        state2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.state_2();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The activity field is copied and then nulled before any other work, so a repeated
        // unbind() reaches the exception instead of running twice.
        MaterialPanelActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        // Clearing these fields drops the activity's references to the views, so it no longer
        // holds them after unbinding.
        target.sp_sum = null;
        target.pieChart_order = null;

        target.tv_purchase = null;
        target.tv_pass = null;
        target.tv_fail = null;
        target.tv_orderReturn = null;
        target.tv_orderReturnAmount = null;
        target.tv_inPurchase = null;
        target.tv_i_amount = null;
        target.tv_i_count = null;
        target.tv_outPurchase = null;
        target.tv_o_amount = null;
        target.tv_o_count = null;
        target.tv_supply = null;
        target.tv_ss_needPay = null;
        target.tv_ss_needReceive = null;

        target.sp_trend = null;
        target.chart1 = null;
        target.sp_trend2 = null;
        target.chart2 = null;
        target.sp_trend3 = null;
        target.chart3 = null;

        // Each anonymous listener captures target, so removing it ends the views' references to
        // the activity; these fields are only non-null after a completed constructor.
        state0View.setOnClickListener(null);
        state0View = null;
        state1View.setOnClickListener(null);
        state1View = null;
        state3View.setOnClickListener(null);
        state3View = null;
        state4View.setOnClickListener(null);
        state4View = null;
        stateNeg1View.setOnClickListener(null);
        stateNeg1View = null;
        state2View.setOnClickListener(null);
        state2View = null;
    }
}
