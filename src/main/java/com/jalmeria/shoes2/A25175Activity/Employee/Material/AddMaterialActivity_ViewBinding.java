/*
 * Connects the views of AddMaterialActivity's layout to the activity's fields and sends clicks on
 * five of them to its handler methods. The constructor looks up each view by id under a root view
 * and casts it to the field's type, with the lookup throwing if the id is absent. For tv_cname,
 * set, wname, product and confirm it also keeps the view and attaches a debounced click listener
 * that calls the matching activity method. unbind nulls every field, detaches those listeners and
 * may run only once.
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

public class AddMaterialActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, and a null value is how a repeated unbind is
   * detected.
   */
  private AddMaterialActivity target;

  /**
   * Views with click listeners are held here so unbind can detach exactly those listeners later.
   */
  private View cnameView;

  private View setView;

  private View wnameView;

  private View productView;

  private View confirmView;

  @UiThread
  public AddMaterialActivity_ViewBinding(AddMaterialActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMaterialActivity_ViewBinding(final AddMaterialActivity target, View source) {
    this.target = target;

    View view;
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'rv_product_list'", SwipeRecyclerView.class);
    // One lookup serves both the field and the click handler; the description names both so a
    // missing-view error points at each use.
    view = Utils.findRequiredView(source, R.id.tv_cname, "field 'tv_cname' and method 'lv_customer'");
    target.tv_cname = Utils.castView(view, R.id.tv_cname, "field 'tv_cname'", TextView.class);
    cnameView = view;
    // The debouncing listener drops a second click that arrives before the first has been
    // processed, so a quick double tap does not call lv_customer twice.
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
    target.lv_customer = Utils.findRequiredViewAsType(source, R.id.lv_customer, "field 'lv_customer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.set, "field 'set' and method 'set'");
    target.set = Utils.castView(view, R.id.set, "field 'set'", TextView.class);
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.set();
      }
    });
    view = Utils.findRequiredView(source, R.id.wname, "field 'tv_wname' and method 'wname'");
    target.tv_wname = Utils.castView(view, R.id.wname, "field 'tv_wname'", TextView.class);
    wnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wname();
      }
    });
    // product and confirm have click handlers only, with no matching field on the activity.
    view = Utils.findRequiredView(source, R.id.product, "method 'product'");
    productView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.product();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    confirmView = view;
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
    AddMaterialActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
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

    // Detaching the listeners stops the views from keeping a reference to the activity through the
    // anonymous listener classes after unbinding.
    cnameView.setOnClickListener(null);
    cnameView = null;
    setView.setOnClickListener(null);
    setView = null;
    wnameView.setOnClickListener(null);
    wnameView = null;
    productView.setOnClickListener(null);
    productView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
