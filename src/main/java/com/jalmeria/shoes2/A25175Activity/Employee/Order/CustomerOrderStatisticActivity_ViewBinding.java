/*
 * Binds CustomerOrderStatisticActivity's annotated fields to views found under a layout root and
 * routes clicks on the date and select views to the activity's date() and select(). The
 * one-argument constructor uses the window's decor view as that root. Each required lookup fails
 * with an exception naming the field or method when the view is missing or of the wrong type.
 * unbind nulls the bound fields and detaches both click listeners, and it may run only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalmeria.shoes2.R;

public class CustomerOrderStatisticActivity_ViewBinding implements Unbinder {
  private CustomerOrderStatisticActivity target;

  /**
   * viewDate and viewSelect are kept only so unbind can remove their click listeners.
   */
  private View viewDate;

  private View viewSelect;

  @UiThread
  public CustomerOrderStatisticActivity_ViewBinding(CustomerOrderStatisticActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerOrderStatisticActivity_ViewBinding(final CustomerOrderStatisticActivity target,
      View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_order_list = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'rv_order_list'", RecyclerView.class);
    // A single lookup serves both the tv_date field and the date() click handler.
    view = Utils.findRequiredView(source, R.id.date, "field 'tv_date' and method 'date'");
    target.tv_date = Utils.castView(view, R.id.date, "field 'tv_date'", TextView.class);
    viewDate = view;
    // DebouncingOnClickListener drops a rapid repeat click, so date() is not triggered twice by
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.date();
      }
    });
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.tv_sumOrderUnit = Utils.findRequiredViewAsType(source, R.id.tv_sumOrderUnit, "field 'tv_sumOrderUnit'", TextView.class);
    target.tv_sumStkInUnit = Utils.findRequiredViewAsType(source, R.id.tv_sumStkInUnit, "field 'tv_sumStkInUnit'", TextView.class);
    target.tv_sumStkOutUnit = Utils.findRequiredViewAsType(source, R.id.tv_sumStkOutUnit, "field 'tv_sumStkOutUnit'", TextView.class);
    target.tv_sum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tv_sum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select, "method 'select'");
    viewSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerOrderStatisticActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv_order_list = null;
    target.tv_date = null;
    target.tv_empty = null;
    target.tv_sumOrderUnit = null;
    target.tv_sumStkInUnit = null;
    target.tv_sumStkOutUnit = null;
    target.tv_sum = null;

    viewDate.setOnClickListener(null);
    viewDate = null;
    viewSelect.setOnClickListener(null);
    viewSelect = null;
  }
}
