/*
 * Assigns the fragment's layout views to its fields by id and sends clicks on the warehouse row to
 * the fragment's lv_warehouse method. The Utils lookups throw if a required view is missing or has
 * the wrong type. unbind undoes the assignments and the listener, and it works only once.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.DaiFahuo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalmeria.shoes2.R;

public class AddDeliverOfWarehouseFragment_ViewBinding implements Unbinder {
  private AddDeliverOfWarehouseFragment target;

  /**
   * Holds the clicked row so unbind can remove its listener afterwards.
   */
  private View view2131297066;

  @UiThread
  public AddDeliverOfWarehouseFragment_ViewBinding(final AddDeliverOfWarehouseFragment target,
      View source) {
    this.target = target;

    View view;
    target.tv_warehouse = Utils.findRequiredViewAsType(source, R.id.tv_warehouse, "field 'tv_warehouse'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_order_list = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'rv_order_list'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lv_warehouse, "method 'lv_warehouse'");
    view2131297066 = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the current click
    // is done, so the picker is not opened twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lv_warehouse();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeliverOfWarehouseFragment target = this.target;
    // Because target is set to null below, a second unbind call throws here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_warehouse = null;
    target.refreshLayout = null;
    target.rv_order_list = null;
    target.tv_empty = null;
    target.lv = null;

    view2131297066.setOnClickListener(null);
    view2131297066 = null;
  }
}
