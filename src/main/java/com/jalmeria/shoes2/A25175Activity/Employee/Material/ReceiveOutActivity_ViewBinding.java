/*
 * Connects ReceiveOutActivity's annotated fields and click handlers to its layout. The constructor
 * finds each required view in the source view, casts it and assigns it to the target field. Five
 * handlers are attached through DebouncingOnClickListener, which ignores rapid repeat clicks.
 * unbind reverses this by nulling the fields, detaching the listeners and clearing the target.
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

public class ReceiveOutActivity_ViewBinding implements Unbinder {
  private ReceiveOutActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View viewTvDate;

  private View viewWname;

  private View viewLvEmployee;

  private View viewProduct;

  private View viewConfirm;

  @UiThread
  public ReceiveOutActivity_ViewBinding(ReceiveOutActivity target) {
    // Uses the activity's window decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveOutActivity_ViewBinding(final ReceiveOutActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception raised when the view is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'tv_date'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    viewTvDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_date();
      }
    });
    // Views with fields only are looked up and cast in one step, without listeners.
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'rv_product_list'", SwipeRecyclerView.class);
    target.tv_ename = Utils.findRequiredViewAsType(source, R.id.ename, "field 'tv_ename'", TextView.class);
    target.et_onumber = Utils.findRequiredViewAsType(source, R.id.onumber, "field 'et_onumber'", EditText.class);
    target.tv_total_p_price = Utils.findRequiredViewAsType(source, R.id.total_p_price, "field 'tv_total_p_price'", TextView.class);
    target.ck_common = Utils.findRequiredViewAsType(source, R.id.ck_common, "field 'ck_common'", CheckBox.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'et_remark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.wname, "field 'tv_wname' and method 'wname'");
    target.tv_wname = Utils.castView(view, R.id.wname, "field 'tv_wname'", TextView.class);
    viewWname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wname();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_employee, "field 'lv_employee' and method 'lv_employee'");
    target.lv_employee = Utils.castView(view, R.id.lv_employee, "field 'lv_employee'", LinearLayout.class);
    viewLvEmployee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lv_employee();
      }
    });
    // product and confirm have handler methods only, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.product, "method 'product'");
    viewProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.product();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    viewConfirm = view;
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
    ReceiveOutActivity target = this.target;
    // target is null after the first unbind, so a second call throws IllegalStateException.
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

    // Listeners are detached so the views no longer hold references to the activity.
    viewTvDate.setOnClickListener(null);
    viewTvDate = null;
    viewWname.setOnClickListener(null);
    viewWname = null;
    viewLvEmployee.setOnClickListener(null);
    viewLvEmployee = null;
    viewProduct.setOnClickListener(null);
    viewProduct = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
