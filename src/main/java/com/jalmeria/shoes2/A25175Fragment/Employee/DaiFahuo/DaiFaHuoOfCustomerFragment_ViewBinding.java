/*
 * Connects DaiFaHuoOfCustomerFragment to its inflated layout: five widgets are looked up by id and
 * assigned to the fragment's fields, and three views get click handlers that call the fragment's
 * close, lv_customer and select methods. unbind reverses this by nulling the fields and removing
 * the handlers, and may run only once.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.DaiFahuo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalmeria.shoes2.R;

public class DaiFaHuoOfCustomerFragment_ViewBinding implements Unbinder {
  private DaiFaHuoOfCustomerFragment target;

  private View closeView;

  private View lvCustomerView;

  private View selectView;

  /**
   * Each lookup fails with an error naming the field or method if the id is missing from source or
   * has the wrong type.
   */
  @UiThread
  public DaiFaHuoOfCustomerFragment_ViewBinding(final DaiFaHuoOfCustomerFragment target,
      View source) {
    this.target = target;

    View view;
    target.tv_customer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tv_customer'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_order_list = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'rv_order_list'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    // The close image is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.close, "field 'iv_close' and method 'close'");
    target.iv_close = Utils.castView(view, R.id.close, "field 'iv_close'", ImageView.class);
    closeView = view;
    // Debouncing listeners drop clicks that arrive in quick succession, so one tap leads to one
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_customer, "method 'lv_customer'");
    lvCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lv_customer();
      }
    });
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
    DaiFaHuoOfCustomerFragment target = this.target;
    // Clearing target just after this check makes a second unbind find null and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_customer = null;
    target.refreshLayout = null;
    target.rv_order_list = null;
    target.tv_empty = null;
    target.iv_close = null;

    // With the listeners removed, the views no longer call into the fragment.
    closeView.setOnClickListener(null);
    closeView = null;
    lvCustomerView.setOnClickListener(null);
    lvCustomerView = null;
    selectView.setOnClickListener(null);
    selectView = null;
  }
}
