/*
 * Connects AddDeliverOfProductFragment's annotated fields to views in a root view and routes
 * clicks on R.id.close to close(). The constructor requires each id to exist with the expected
 * type. unbind() clears the fields and the listener exactly once, and a repeated call throws
 * IllegalStateException.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.DaiFahuo;

import android.view.View;
import android.widget.EditText;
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

public class AddDeliverOfProductFragment_ViewBinding implements Unbinder {
  private AddDeliverOfProductFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View closeView;

  @UiThread
  public AddDeliverOfProductFragment_ViewBinding(AddDeliverOfProductFragment target,
      View source) {
    this.target = target;

    View view;
    target.et_product = Utils.findRequiredViewAsType(source, R.id.et_product, "field 'et_product'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_order_list = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'rv_order_list'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    // R.id.close is both a field and a click target, so it is looked up once and cast for
    // iv_close.
    view = Utils.findRequiredView(source, R.id.close, "field 'iv_close' and method 'close'");
    target.iv_close = Utils.castView(view, R.id.close, "field 'iv_close'", ImageView.class);
    closeView = view;
    // The debouncing listener ignores a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeliverOfProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a later call reaches the exception above.
    this.target = null;

    target.et_product = null;
    target.refreshLayout = null;
    target.rv_order_list = null;
    target.tv_empty = null;
    target.iv_close = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
