/*
 * Assigns the seven views of ORDForCustomerActivity2's layout, each found by id, to the activity's
 * fields, and clears them again in unbind. The one-argument constructor searches from the activity
 * window's decor view, so it works only after the layout has been set; the two-argument one
 * searches any given root. Each lookup uses findRequiredViewAsType, which fails when a view with
 * that id is missing or has another type.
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

public class ORDForCustomerActivity2_ViewBinding implements Unbinder {
  private ORDForCustomerActivity2 target;

  @UiThread
  public ORDForCustomerActivity2_ViewBinding(ORDForCustomerActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ORDForCustomerActivity2_ViewBinding(ORDForCustomerActivity2 target, View source) {
    this.target = target;

    // The quoted field description appears only in the error message of a failed lookup.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", RecyclerView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.price, "field 'tv_price'", TextView.class);
    target.tv_sumUnit = Utils.findRequiredViewAsType(source, R.id.sumUnit, "field 'tv_sumUnit'", TextView.class);
    target.tv_sumSendUnit = Utils.findRequiredViewAsType(source, R.id.sumSendUnit, "field 'tv_sumSendUnit'", TextView.class);
    target.tv_sumUnSendUnit = Utils.findRequiredViewAsType(source, R.id.sumUnSendUnit, "field 'tv_sumUnSendUnit'", TextView.class);
    target.tv_cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'tv_cname'", TextView.class);
    target.tv_cnumber = Utils.findRequiredViewAsType(source, R.id.cnumber, "field 'tv_cnumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ORDForCustomerActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call hits the check above and
    // throws.
    this.target = null;

    // Nulling each field drops the activity's references to its views once they are unbound.
    target.rv_list = null;
    target.tv_price = null;
    target.tv_sumUnit = null;
    target.tv_sumSendUnit = null;
    target.tv_sumUnSendUnit = null;
    target.tv_cname = null;
    target.tv_cnumber = null;
  }
}
