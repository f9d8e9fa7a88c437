/*
 * Binds the list, empty-text and refresh-layout fields of CustomerCaiwuFragment to the views with
 * ids list, tv_empty and reflash, and clears them again on unbind. The constructor fails if any of
 * the three views is missing or has another type.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalmeria.shoes2.R;

public class CustomerCaiwuFragment_ViewBinding implements Unbinder {
  private CustomerCaiwuFragment target;

  @UiThread
  public CustomerCaiwuFragment_ViewBinding(CustomerCaiwuFragment target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerCaiwuFragment target = this.target;
    // target is cleared before the fields, so a second unbind call finds null and throws instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.tv_empty = null;
    target.refreshLayout = null;
  }
}
