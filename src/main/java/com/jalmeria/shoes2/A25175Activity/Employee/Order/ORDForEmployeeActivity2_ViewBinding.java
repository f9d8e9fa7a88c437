/*
 * Connects ORDForEmployeeActivity2's @BindView fields to the views in its layout and clears them
 * again on unbind. The constructor looks up each id under the given root view and assigns it to
 * the matching field. unbind nulls those same seven fields and the stored target, so it can run
 * only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class ORDForEmployeeActivity2_ViewBinding implements Unbinder {
  private ORDForEmployeeActivity2 target;

  @UiThread
  public ORDForEmployeeActivity2_ViewBinding(ORDForEmployeeActivity2 target) {
    // Without an explicit root, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ORDForEmployeeActivity2_ViewBinding(ORDForEmployeeActivity2 target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field when the id is absent or the
    // view is not of the given type.
    target.tv_ename = Utils.findRequiredViewAsType(source, R.id.ename, "field 'tv_ename'", TextView.class);
    target.tv_enumber = Utils.findRequiredViewAsType(source, R.id.enumber, "field 'tv_enumber'", TextView.class);
    target.tv_sumUnit = Utils.findRequiredViewAsType(source, R.id.sumUnit, "field 'tv_sumUnit'", TextView.class);
    target.tv_sumSendUnit = Utils.findRequiredViewAsType(source, R.id.sumSendUnit, "field 'tv_sumSendUnit'", TextView.class);
    target.tv_sumUnSendUnit = Utils.findRequiredViewAsType(source, R.id.sumUnSendUnit, "field 'tv_sumUnSendUnit'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.price, "field 'tv_price'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ORDForEmployeeActivity2 target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ename = null;
    target.tv_enumber = null;
    target.tv_sumUnit = null;
    target.tv_sumSendUnit = null;
    target.tv_sumUnSendUnit = null;
    target.tv_price = null;
    target.rv_list = null;
  }
}
