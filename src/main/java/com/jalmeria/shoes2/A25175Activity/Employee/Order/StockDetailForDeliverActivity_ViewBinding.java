/*
 * Connects the activity's six view fields to the views with the matching ids, and clears them
 * again. Each lookup throws if its id is missing or the view has another type. unbind nulls every
 * field and works only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalmeria.shoes2.R;

public class StockDetailForDeliverActivity_ViewBinding implements Unbinder {
  private StockDetailForDeliverActivity target;

  @UiThread
  public StockDetailForDeliverActivity_ViewBinding(StockDetailForDeliverActivity target) {
    // With only a target, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockDetailForDeliverActivity_ViewBinding(StockDetailForDeliverActivity target,
      View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_sumamount = Utils.findRequiredViewAsType(source, R.id.sumamount, "field 'tv_sumamount'", TextView.class);
    target.tv_sumunit = Utils.findRequiredViewAsType(source, R.id.sumunit, "field 'tv_sumunit'", TextView.class);
    target.tv_sumprice = Utils.findRequiredViewAsType(source, R.id.sumprice, "field 'tv_sumprice'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockDetailForDeliverActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.tv_sumamount = null;
    target.tv_sumunit = null;
    target.tv_sumprice = null;
    target.refreshLayout = null;
    target.tv_empty = null;
  }
}
