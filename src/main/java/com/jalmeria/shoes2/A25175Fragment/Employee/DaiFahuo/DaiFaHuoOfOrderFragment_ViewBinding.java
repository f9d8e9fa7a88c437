/*
 * Binds the order fragment's three annotated views by id in the inflated layout and assigns them
 * to its fields, then clears those fields again on unbind.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.DaiFahuo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalmeria.shoes2.R;

public class DaiFaHuoOfOrderFragment_ViewBinding implements Unbinder {
  private DaiFaHuoOfOrderFragment target;

  @UiThread
  public DaiFaHuoOfOrderFragment_ViewBinding(DaiFaHuoOfOrderFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_order_list = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'rv_order_list'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind hits the null check and throws
    // instead of running twice.
    DaiFaHuoOfOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv_order_list = null;
    target.tv_empty = null;
  }
}
