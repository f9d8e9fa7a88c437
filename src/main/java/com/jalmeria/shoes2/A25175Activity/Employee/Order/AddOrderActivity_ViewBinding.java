/*
 * Binds the views of an AddOrderActivity screen to its fields and sends clicks on six views to its
 * handler methods. The constructors look up sixteen fields and six click targets from a root view
 * and keep the clicked views for cleanup. unbind then sets the activity's fields to null and
 * removes the listeners, and a second call throws.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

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

import com.shuntong.a25175utils.MyEditText;
import com.jalmeria.shoes2.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class AddOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which makes the next unbind fail.
   */
  private AddOrderActivity target;

  /**
   * Views stored only so unbind can remove their listeners. There are six, one per click handler.
   */
  private View setView;

  private View productView;

  private View scanView;

  private View confirmView;

  private View addDraftView;

  private View manageView;

  @UiThread
  public AddOrderActivity_ViewBinding(AddOrderActivity target) {
    // This version searches the activity's window from the decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOrderActivity_ViewBinding(final AddOrderActivity target, View source) {
    // The lookups run in order, and the first missing or wrongly typed view throws
    // IllegalStateException, leaving any fields already assigned.
    this.target = target;

    View view;
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'rv_product_list'", SwipeRecyclerView.class);
    target.tv_cname = Utils.findRequiredViewAsType(source, R.id.tv_cname, "field 'tv_cname'", TextView.class);
    target.tv_ename = Utils.findRequiredViewAsType(source, R.id.ename, "field 'tv_ename'", TextView.class);
    // et_onumber is bound from R.id.onumber, and tv_ename from R.id.ename.
    target.et_onumber = Utils.findRequiredViewAsType(source, R.id.onumber, "field 'et_onumber'", EditText.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'tv_total_price'", TextView.class);
    target.ck_common = Utils.findRequiredViewAsType(source, R.id.ck_common, "field 'ck_common'", CheckBox.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'et_remark'", EditText.class);
    target.et_payed = Utils.findRequiredViewAsType(source, R.id.et_payed, "field 'et_payed'", EditText.class);
    target.et_free = Utils.findRequiredViewAsType(source, R.id.et_free, "field 'et_free'", EditText.class);
    // R.id.set supplies both the TextView field set and the set() click, from one lookup.
    view = Utils.findRequiredView(source, R.id.set, "field 'set' and method 'set'");
    target.set = Utils.castView(view, R.id.set, "field 'set'", TextView.class);
    setView = view;
    // While a debounced click is being handled, clicks on this or any other debounced view are
    // ignored until the main thread re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.set();
      }
    });
    // lv_customer is only a field here, with no click handler. tv_total_num is bound later in this
    // constructor than in the other bindings, and the order has no effect on the result.
    target.lv_customer = Utils.findRequiredViewAsType(source, R.id.lv_customer, "field 'lv_customer'", LinearLayout.class);
    // et_toPrint must be a MyEditText in the layout.
    target.et_toPrint = Utils.findRequiredViewAsType(source, R.id.et_toPrint, "field 'et_toPrint'", MyEditText.class);
    target.tv_jian = Utils.findRequiredViewAsType(source, R.id.jian, "field 'tv_jian'", TextView.class);
    target.tv_add = Utils.findRequiredViewAsType(source, R.id.add, "field 'tv_add'", TextView.class);
    target.tv_total_num = Utils.findRequiredViewAsType(source, R.id.total_num, "field 'tv_total_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.product, "method 'product'");
    productView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.product();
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
    // The debouncing also keeps a double tap on confirm from running confirm() twice.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.addDraft, "method 'addDraft'");
    addDraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addDraft();
      }
    });
    view = Utils.findRequiredView(source, R.id.manage, "method 'manage'");
    manageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.manage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrderActivity target = this.target;
    // unbind can run once; the target is cleared on the next line, so a repeat call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields means activity code that runs after unbind sees null in every one
    // of them.
    target.tv_date = null;
    target.rv_product_list = null;
    target.tv_cname = null;
    target.tv_ename = null;
    target.et_onumber = null;
    target.tv_total_price = null;
    target.ck_common = null;
    target.et_remark = null;
    target.et_payed = null;
    target.et_free = null;
    target.set = null;
    target.lv_customer = null;
    target.et_toPrint = null;
    target.tv_jian = null;
    target.tv_add = null;
    target.tv_total_num = null;

    // Each listener holds the activity, so it is removed before the view reference is cleared.
    // Every stored view must be non-null, which holds once the constructor has completed.
    setView.setOnClickListener(null);
    setView = null;
    productView.setOnClickListener(null);
    productView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    addDraftView.setOnClickListener(null);
    addDraftView = null;
    manageView.setOnClickListener(null);
    manageView = null;
  }
}
