/*
 * Connects CustomerSendStatisticActivity to its layout: the constructor looks up every view the
 * activity's fields need and sets them on the activity. It also wires the date and select views to
 * the activity's date() and select() methods. unbind reverses this, clearing the fields and click
 * listeners, and may be called only once.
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

/**
 * Keeps the target and the two clickable views so unbind can detach them later.
 */
public class CustomerSendStatisticActivity_ViewBinding implements Unbinder {
  private CustomerSendStatisticActivity target;

  private View dateView;

  private View selectView;

  @UiThread
  public CustomerSendStatisticActivity_ViewBinding(CustomerSendStatisticActivity target) {
    // Without a root view, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerSendStatisticActivity_ViewBinding(final CustomerSendStatisticActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has the wrong type; the string
    // names the field for that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_order_list = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'rv_order_list'", RecyclerView.class);
    // R.id.date is both a bound field and a click target, so it is found once, cast for tv_date,
    // and kept as dateView.
    view = Utils.findRequiredView(source, R.id.date, "field 'tv_date' and method 'date'");
    target.tv_date = Utils.castView(view, R.id.date, "field 'tv_date'", TextView.class);
    dateView = view;
    // The debouncing listener drops rapid repeat clicks before calling date().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.date();
      }
    });
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.tv_sumOrderUnit = Utils.findRequiredViewAsType(source, R.id.tv_sumOrderUnit, "field 'tv_sumOrderUnit'", TextView.class);
    target.tv_sumStkInUnit = Utils.findRequiredViewAsType(source, R.id.tv_sumStkInUnit, "field 'tv_sumStkInUnit'", TextView.class);
    target.tv_sumStkOutUnit = Utils.findRequiredViewAsType(source, R.id.tv_sumStkOutUnit, "field 'tv_sumStkOutUnit'", TextView.class);
    target.tv_sum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tv_sum'", TextView.class);
    // R.id.select has no field; it is looked up only to attach the click handler for select().
    view = Utils.findRequiredView(source, R.id.select, "method 'select'");
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.select();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerSendStatisticActivity target = this.target;
    // A second unbind finds target already null and throws.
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

    // Listeners are removed so these views no longer call back into the activity after unbinding.
    dateView.setOnClickListener(null);
    dateView = null;
    selectView.setOnClickListener(null);
    selectView = null;
  }
}
