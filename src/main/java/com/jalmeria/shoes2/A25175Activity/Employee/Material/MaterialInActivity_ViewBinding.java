/*
 * Connects MaterialInActivity's views and click handlers. The constructor looks up each required
 * view by id, casts it into the matching activity field, and gives five of the views debounced
 * click listeners that call the activity's handler methods. The bound views are kept so that
 * unbind() can clear the activity's fields and remove every listener; after that the object
 * refuses a second unbind.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MaterialInActivity_ViewBinding implements Unbinder {
  private MaterialInActivity target;

  private View dateView;
  private View wnameView;
  private View employeeView;
  private View productView;
  private View confirmView;

  @UiThread
  public MaterialInActivity_ViewBinding(MaterialInActivity target) {
    // Uses the activity window's decor view as the root for the lookups, so it is valid only after
    // the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialInActivity_ViewBinding(final MaterialInActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'tv_date'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    dateView = view;
    // The debouncing listener ignores a click that arrives too soon after another one, then
    // forwards to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_date();
      }
    });
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'rv_product_list'", SwipeRecyclerView.class);
    target.tv_ename = Utils.findRequiredViewAsType(source, R.id.ename, "field 'tv_ename'", TextView.class);
    target.et_onumber = Utils.findRequiredViewAsType(source, R.id.onumber, "field 'et_onumber'", EditText.class);
    target.tv_total_p_price = Utils.findRequiredViewAsType(source, R.id.total_p_price, "field 'tv_total_p_price'", TextView.class);
    target.ck_common = Utils.findRequiredViewAsType(source, R.id.ck_common, "field 'ck_common'", CheckBox.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'et_remark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.wname, "field 'tv_wname' and method 'wname'");
    target.tv_wname = Utils.castView(view, R.id.wname, "field 'tv_wname'", TextView.class);
    wnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wname();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_employee, "field 'lv_employee' and method 'lv_employee'");
    target.lv_employee = Utils.castView(view, R.id.lv_employee, "field 'lv_employee'", LinearLayout.class);
    employeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lv_employee();
      }
    });
    // The product and confirm views have no field in the activity; only their listeners are bound,
    // and the views are kept here for unbind().
    view = Utils.findRequiredView(source, R.id.product, "method 'product'");
    productView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.product();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialInActivity target = this.target;
    // Clearing target first makes any later call fail here rather than touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date = null;
    target.tv_num = null;
    target.rv_product_list = null;
    target.tv_ename = null;
    target.et_onumber = null;
    target.tv_total_p_price = null;
    target.ck_common = null;
    target.et_remark = null;
    target.tv_wname = null;
    target.lv_employee = null;

    // Removes each listener so the views no longer hold a reference back to the activity.
    dateView.setOnClickListener(null);
    dateView = null;
    wnameView.setOnClickListener(null);
    wnameView = null;
    employeeView.setOnClickListener(null);
    employeeView = null;
    productView.setOnClickListener(null);
    productView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
