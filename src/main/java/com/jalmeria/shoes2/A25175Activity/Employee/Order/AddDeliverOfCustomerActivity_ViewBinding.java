/*
 * Finds the customer delivery screen's views by id and assigns them to the activity's fields. It
 * attaches debounced click listeners to five views, which call tv_date, guanbi, save, tv_all and
 * scan. Each clickable view is kept in a field so that unbind can detach its listener and then
 * clear every reference.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.jalmeria.shoes2.R;

public class AddDeliverOfCustomerActivity_ViewBinding implements Unbinder {
  private AddDeliverOfCustomerActivity target;

  /**
   * These view fields exist only so that unbind can remove the click listeners it added.
   */
  private View dateView;

  private View guanbiView;

  private View saveView;

  private View tvAllView;

  private View scanView;

  @UiThread
  public AddDeliverOfCustomerActivity_ViewBinding(AddDeliverOfCustomerActivity target) {
    // The one-argument form searches from the window's decor view, so it only works after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDeliverOfCustomerActivity_ViewBinding(final AddDeliverOfCustomerActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has the wrong
    // type.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", MaxHeightRecyclerView.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.ck_jl = Utils.findRequiredViewAsType(source, R.id.ck_jl, "field 'ck_jl'", CheckBox.class);
    target.ck_complete = Utils.findRequiredViewAsType(source, R.id.ck_complete, "field 'ck_complete'", CheckBox.class);
    target.tv_wname = Utils.findRequiredViewAsType(source, R.id.wname, "field 'tv_wname'", TextView.class);
    target.tv_cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'tv_cname'", TextView.class);
    target.tv_cnumber = Utils.findRequiredViewAsType(source, R.id.cnumber, "field 'tv_cnumber'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", RelativeLayout.class);
    // tv_date is both a bound field and a click target, so it is found once, cast for the field,
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'tv_date'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    dateView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, which helps keep one tap from
    // starting more than one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_date();
      }
    });
    target.ck_upStockDate = Utils.findRequiredViewAsType(source, R.id.ck_upStockDate, "field 'ck_upStockDate'", CheckBox.class);
    target.ck_rk = Utils.findRequiredViewAsType(source, R.id.ck_rk, "field 'ck_rk'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.guanbi, "method 'guanbi'");
    guanbiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.guanbi();
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'tv_all'");
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_all();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan, "method 'scan'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeliverOfCustomerActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.et_remark = null;
    target.ck_jl = null;
    target.ck_complete = null;
    target.tv_wname = null;
    target.tv_cname = null;
    target.tv_cnumber = null;
    target.lv = null;
    target.tv_date = null;
    target.ck_upStockDate = null;
    target.ck_rk = null;

    // Detaching the listeners stops the views from calling back into the activity after unbind.
    dateView.setOnClickListener(null);
    dateView = null;
    guanbiView.setOnClickListener(null);
    guanbiView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
