/*
 * Connects the views of AddMaterialReturnActivity's layout to the activity's fields and sends
 * clicks on five of those views to activity methods. Each lookup is required, so a missing id or
 * wrong view type fails at bind time rather than leaving a null field. The constructor does all
 * the wiring in one pass. unbind() undoes it: it nulls the fields and detaches the listeners.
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

public class AddMaterialReturnActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind() can null the activity's fields; once it is set to null, the bindings count as
   * cleared.
   */
  private AddMaterialReturnActivity target;

  /**
   * This and the four view fields below hold the click targets only so that unbind() can remove
   * their listeners.
   */
  private View viewTvCname;

  private View viewWname;

  private View viewProduct;

  private View viewConfirm;

  private View viewSet;

  @UiThread
  public AddMaterialReturnActivity_ViewBinding(AddMaterialReturnActivity target) {
    // Uses the window's decor view as the search root, so any id in the whole window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMaterialReturnActivity_ViewBinding(final AddMaterialReturnActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'rv_product_list'", SwipeRecyclerView.class);
    // One lookup serves both the tv_cname field and its click handler; the view is then cast to
    // TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_cname, "field 'tv_cname' and method 'lv_customer'");
    target.tv_cname = Utils.castView(view, R.id.tv_cname, "field 'tv_cname'", TextView.class);
    viewTvCname = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another, so one
    // quick double tap runs lv_customer() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lv_customer();
      }
    });
    target.tv_ename = Utils.findRequiredViewAsType(source, R.id.ename, "field 'tv_ename'", TextView.class);
    target.et_onumber = Utils.findRequiredViewAsType(source, R.id.onumber, "field 'et_onumber'", EditText.class);
    target.tv_total_p_price = Utils.findRequiredViewAsType(source, R.id.total_p_price, "field 'tv_total_p_price'", TextView.class);
    target.ck_common = Utils.findRequiredViewAsType(source, R.id.ck_common, "field 'ck_common'", CheckBox.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'et_remark'", EditText.class);
    target.et_free = Utils.findRequiredViewAsType(source, R.id.et_free, "field 'et_free'", EditText.class);
    // The lv_customer field (a LinearLayout) and the lv_customer() method share a name, but only
    // clicks on tv_cname call the method; this layout gets no listener here.
    target.lv_customer = Utils.findRequiredViewAsType(source, R.id.lv_customer, "field 'lv_customer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.set, "field 'set' and method 'set'");
    target.set = Utils.castView(view, R.id.set, "field 'set'", TextView.class);
    viewSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.set();
      }
    });
    view = Utils.findRequiredView(source, R.id.wname, "field 'tv_wname' and method 'wname'");
    target.tv_wname = Utils.castView(view, R.id.wname, "field 'tv_wname'", TextView.class);
    viewWname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wname();
      }
    });
    // product and confirm are bound only for clicks and have no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.product, "method 'product'");
    viewProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.product();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMaterialReturnActivity target = this.target;
    // A second unbind() call throws instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date = null;
    target.tv_num = null;
    target.rv_product_list = null;
    target.tv_cname = null;
    target.tv_ename = null;
    target.et_onumber = null;
    target.tv_total_p_price = null;
    target.ck_common = null;
    target.et_remark = null;
    target.et_free = null;
    target.lv_customer = null;
    target.set = null;
    target.tv_wname = null;

    // Clearing the listeners stops the views from holding the anonymous listeners, which point
    // back to the activity.
    viewTvCname.setOnClickListener(null);
    viewTvCname = null;
    viewSet.setOnClickListener(null);
    viewSet = null;
    viewWname.setOnClickListener(null);
    viewWname = null;
    viewProduct.setOnClickListener(null);
    viewProduct = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
