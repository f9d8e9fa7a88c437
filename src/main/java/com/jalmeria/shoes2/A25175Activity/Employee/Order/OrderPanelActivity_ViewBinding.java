/*
 * Connects OrderPanelActivity's fields to the views in its layout, routes six clickable views to
 * the activity's state handler methods, and undoes both in unbind. The constructor looks up every
 * view under one root view. It assigns the typed views to the activity's fields and keeps the
 * clickable ones in its own fields so that unbind can later detach their listeners. unbind may run
 * once after construction, and a second call throws.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.jalmeria.shoes2.A25175Utils.ReSpinner;
import com.jalmeria.shoes2.R;

public class OrderPanelActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set to null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private OrderPanelActivity target;

  /**
   * Clickable views are kept only so unbind can remove the listeners set in the constructor. Each
   * one pairs with one handler method on the activity.
   */
  private View state0View;

  private View state1View;

  private View state3View;

  private View state4View;

  private View state1MinusView;

  private View state2View;

  /**
   * Uses the window's decor view as the search root, so every bound id must exist somewhere in the
   * activity's content view hierarchy.
   */
  @UiThread
  public OrderPanelActivity_ViewBinding(OrderPanelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws an exception naming the field or method when the id is absent or
   * the view has the wrong type. A layout change that drops or retypes one of these views
   * therefore breaks the activity when it is bound, not later.
   */
  @UiThread
  public OrderPanelActivity_ViewBinding(final OrderPanelActivity target, View source) {
    this.target = target;

    target.sp_total = Utils.findRequiredViewAsType(source, R.id.sp_total, "field 'sp_total'", ReSpinner.class);
    target.sp_trend = Utils.findRequiredViewAsType(source, R.id.sp_trend, "field 'sp_trend'", ReSpinner.class);
    target.chart1 = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart1'", LineChart.class);
    target.tv_ordercount = Utils.findRequiredViewAsType(source, R.id.ordercount, "field 'tv_ordercount'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'tv_amount'", TextView.class);
    target.tv_uncheck = Utils.findRequiredViewAsType(source, R.id.uncheck, "field 'tv_uncheck'", TextView.class);
    target.tv_uncheckAmount = Utils.findRequiredViewAsType(source, R.id.uncheckAmount, "field 'tv_uncheckAmount'", TextView.class);
    target.tv_checkAmount = Utils.findRequiredViewAsType(source, R.id.checkAmount, "field 'tv_checkAmount'", TextView.class);
    target.tv_waitConfirm = Utils.findRequiredViewAsType(source, R.id.waitConfirm, "field 'tv_waitConfirm'", TextView.class);
    target.tv_wc_count = Utils.findRequiredViewAsType(source, R.id.wc_count, "field 'tv_wc_count'", TextView.class);
    target.tv_wc_amount = Utils.findRequiredViewAsType(source, R.id.wc_amount, "field 'tv_wc_amount'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'tv_confirm'", TextView.class);
    target.tv_c_count = Utils.findRequiredViewAsType(source, R.id.c_count, "field 'tv_c_count'", TextView.class);
    target.tv_c_amount = Utils.findRequiredViewAsType(source, R.id.c_amount, "field 'tv_c_amount'", TextView.class);
    target.tv_sendPart = Utils.findRequiredViewAsType(source, R.id.sendPart, "field 'tv_sendPart'", TextView.class);
    target.tv_s_sended = Utils.findRequiredViewAsType(source, R.id.s_sended, "field 'tv_s_sended'", TextView.class);
    target.tv_s_notSend = Utils.findRequiredViewAsType(source, R.id.s_notSend, "field 'tv_s_notSend'", TextView.class);
    target.tv_sended = Utils.findRequiredViewAsType(source, R.id.sended, "field 'tv_sended'", TextView.class);
    target.tv_ss_amount = Utils.findRequiredViewAsType(source, R.id.ss_amount, "field 'tv_ss_amount'", TextView.class);
    target.tv_ss_count = Utils.findRequiredViewAsType(source, R.id.ss_count, "field 'tv_ss_count'", TextView.class);
    target.tv_closed = Utils.findRequiredViewAsType(source, R.id.closed, "field 'tv_closed'", TextView.class);
    target.tv_close_amount = Utils.findRequiredViewAsType(source, R.id.close_amount, "field 'tv_close_amount'", TextView.class);
    target.tv_close_count = Utils.findRequiredViewAsType(source, R.id.close_count, "field 'tv_close_count'", TextView.class);
    // One local is reused for each clickable view, and its value is copied into a field before the
    // next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.state_0, "method 'state_0'");
    state0View = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls state_0 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.state_0();
      }
    });
    view = Utils.findRequiredView(source, R.id.state_1, "method 'state_1'");
    state1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.state_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.state_3, "method 'state_3'");
    state3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.state_3();
      }
    });
    view = Utils.findRequiredView(source, R.id.state_4, "method 'state_4'");
    state4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.state_4();
      }
    });
    // The id state__1 goes with the field state1MinusView and the handler state__1. Keep all three
    // in step when renaming.
    view = Utils.findRequiredView(source, R.id.state__1, "method 'state__1'");
    state1MinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.state__1();
      }
    });
    view = Utils.findRequiredView(source, R.id.state_2, "method 'state_2'");
    state2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.state_2();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local first lets the null check and the clearing act on the same reference. A
    // second unbind finds null here and throws.
    OrderPanelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views once the bindings end.
    target.sp_total = null;
    target.sp_trend = null;
    target.chart1 = null;
    target.tv_ordercount = null;
    target.tv_amount = null;
    target.tv_uncheck = null;
    target.tv_uncheckAmount = null;
    target.tv_checkAmount = null;
    target.tv_waitConfirm = null;
    target.tv_wc_count = null;
    target.tv_wc_amount = null;
    target.tv_confirm = null;
    target.tv_c_count = null;
    target.tv_c_amount = null;
    target.tv_sendPart = null;
    target.tv_s_sended = null;
    target.tv_s_notSend = null;
    target.tv_sended = null;
    target.tv_ss_amount = null;
    target.tv_ss_count = null;
    target.tv_closed = null;
    target.tv_close_amount = null;
    target.tv_close_count = null;

    // Listeners are removed as well as the fields cleared, because each anonymous listener holds
    // the activity as target.
    state0View.setOnClickListener(null);
    state0View = null;
    state1View.setOnClickListener(null);
    state1View = null;
    state3View.setOnClickListener(null);
    state3View = null;
    state4View.setOnClickListener(null);
    state4View = null;
    state1MinusView.setOnClickListener(null);
    state1MinusView = null;
    state2View.setOnClickListener(null);
    state2View = null;
  }
}
