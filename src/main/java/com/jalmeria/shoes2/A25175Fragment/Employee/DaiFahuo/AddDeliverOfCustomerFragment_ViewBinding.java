/*
 * Connects AddDeliverOfCustomerFragment's annotated view fields and click methods to a root view.
 * The constructor looks up each id, stores the view in the matching fragment field, and attaches
 * click listeners that call close() and lv_customer(). unbind() undoes this once: it clears the
 * fields and removes both listeners, and a second call throws IllegalStateException.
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

public class AddDeliverOfCustomerFragment_ViewBinding implements Unbinder {
  private AddDeliverOfCustomerFragment target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View closeView;

  private View customerView;

  @UiThread
  public AddDeliverOfCustomerFragment_ViewBinding(AddDeliverOfCustomerFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type, so a layout mismatch fails here.
    target.tv_customer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tv_customer'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_order_list = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'rv_order_list'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    // R.id.close is both a bound field and a click target, so it is looked up once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.close, "field 'iv_close' and method 'close'");
    target.iv_close = Utils.castView(view, R.id.close, "field 'iv_close'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener drops clicks that follow another too quickly, so a double tap does
    // not trigger two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_customer, "method 'lv_customer'");
    customerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lv_customer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeliverOfCustomerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a later call reaches the exception above.
    this.target = null;

    target.tv_customer = null;
    target.refreshLayout = null;
    target.rv_order_list = null;
    target.tv_empty = null;
    target.iv_close = null;

    closeView.setOnClickListener(null);
    closeView = null;
    customerView.setOnClickListener(null);
    customerView = null;
  }
}
