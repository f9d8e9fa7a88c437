/*
 * Binds the views of an AddOrderActivity3 screen to its fields and sends clicks on twelve views to
 * its handler methods. Both constructors end in a sequence of lookups from a root view, and the
 * two-argument constructor keeps each clicked view for later cleanup. It has the same ids and
 * handlers as the AddOrderActivity2 binding, except that no et_pid field is bound. unbind undoes
 * everything once and throws if called again.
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

public class AddOrderActivity3_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null after unbind, which marks the binding as used up.
   */
  private AddOrderActivity3 target;

  /**
   * Only the clicked views are stored; unbind needs them to detach listeners, and the activity
   * sees only set through its own field.
   */
  private View setView;

  private View customerListView;

  private View productView;

  private View scanView;

  private View confirmView;

  private View addDraftView;

  private View manageView;

  private View editView;

  private View customerDetail1View;

  private View closeView;

  private View districtView;

  private View transportListView;

  @UiThread
  public AddOrderActivity3_ViewBinding(AddOrderActivity3 target) {
    // The decor view must already contain the inflated layout, so create this binding after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOrderActivity3_ViewBinding(final AddOrderActivity3 target, View source) {
    // A missing id or a view of the wrong class makes a lookup throw IllegalStateException, and
    // the message quotes the field or method description given here.
    this.target = target;

    View view;
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    // Some fields are bound to ids with other names: tv_total_num to total_num, tv_ename to ename,
    // tv_jian to jian, tv_add to add and tv_isShow to isShow.
    target.tv_total_num = Utils.findRequiredViewAsType(source, R.id.total_num, "field 'tv_total_num'", TextView.class);
    target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'rv_product_list'", SwipeRecyclerView.class);
    target.tv_cname = Utils.findRequiredViewAsType(source, R.id.tv_cname, "field 'tv_cname'", TextView.class);
    target.tv_ename = Utils.findRequiredViewAsType(source, R.id.ename, "field 'tv_ename'", TextView.class);
    target.et_onumber = Utils.findRequiredViewAsType(source, R.id.onumber, "field 'et_onumber'", EditText.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'tv_total_price'", TextView.class);
    target.ck_common = Utils.findRequiredViewAsType(source, R.id.ck_common, "field 'ck_common'", CheckBox.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'et_remark'", EditText.class);
    target.et_payed = Utils.findRequiredViewAsType(source, R.id.et_payed, "field 'et_payed'", EditText.class);
    target.et_free = Utils.findRequiredViewAsType(source, R.id.et_free, "field 'et_free'", EditText.class);
    target.lv_customer = Utils.findRequiredViewAsType(source, R.id.lv_customer, "field 'lv_customer'", LinearLayout.class);
    // One lookup serves both the set field, cast to TextView, and the set() click handler, so the
    // id must name a TextView.
    view = Utils.findRequiredView(source, R.id.set, "field 'set' and method 'set'");
    target.set = Utils.castView(view, R.id.set, "field 'set'", TextView.class);
    setView = view;
    // Debounced listeners share one enabled flag, so a click on any of them blocks the others
    // until the posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.set();
      }
    });
    // et_code is the only code field bound here, followed directly by et_toPrint.
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // MyEditText is required for et_toPrint, et_transport, et_phone and et_address, so a plain
    // EditText at these ids fails the type check.
    target.et_toPrint = Utils.findRequiredViewAsType(source, R.id.et_toPrint, "field 'et_toPrint'", MyEditText.class);
    target.tv_jian = Utils.findRequiredViewAsType(source, R.id.jian, "field 'tv_jian'", TextView.class);
    target.tv_add = Utils.findRequiredViewAsType(source, R.id.add, "field 'tv_add'", TextView.class);
    target.lv_customer_detail = Utils.findRequiredViewAsType(source, R.id.lv_customer_detail, "field 'lv_customer_detail'", LinearLayout.class);
    target.tv_cname3 = Utils.findRequiredViewAsType(source, R.id.tv_cname3, "field 'tv_cname3'", TextView.class);
    target.lv_customer_detail2 = Utils.findRequiredViewAsType(source, R.id.lv_customer_detail2, "field 'lv_customer_detail2'", LinearLayout.class);
    target.et_transport = Utils.findRequiredViewAsType(source, R.id.et_transport, "field 'et_transport'", MyEditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'et_phone'", MyEditText.class);
    target.tv_district = Utils.findRequiredViewAsType(source, R.id.tv_district, "field 'tv_district'", TextView.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", MyEditText.class);
    target.tv_isShow = Utils.findRequiredViewAsType(source, R.id.isShow, "field 'tv_isShow'", TextView.class);
    // The customer_list view triggers lv_customer(), a different view from the lv_customer field
    // bound to R.id.lv_customer.
    view = Utils.findRequiredView(source, R.id.customer_list, "method 'lv_customer'");
    customerListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lv_customer();
      }
    });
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
    view = Utils.findRequiredView(source, R.id.edit, "method 'edit'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.edit();
      }
    });
    // Only lv_customer_detail1 gets a listener; the other two customer detail layouts are plain
    // fields.
    view = Utils.findRequiredView(source, R.id.lv_customer_detail1, "method 'lv_customer_detail1'");
    customerDetail1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lv_customer_detail1();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'iv_close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_close();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_district, "method 'lv_district'");
    districtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lv_district();
      }
    });
    // The final lookup; the constructor returns only after all twelve listeners are attached.
    view = Utils.findRequiredView(source, R.id.transport_list, "method 'transport_list'");
    transportListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.transport_list();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrderActivity3 target = this.target;
    // This throws if the binding is already cleared, because the line after it sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the views be freed with the layout, and activity code that
    // still reads them gets null.
    target.tv_date = null;
    target.tv_total_num = null;
    target.rv_product_list = null;
    target.tv_cname = null;
    target.tv_ename = null;
    target.et_onumber = null;
    target.tv_total_price = null;
    target.ck_common = null;
    target.et_remark = null;
    target.et_payed = null;
    target.et_free = null;
    target.lv_customer = null;
    target.set = null;
    target.et_code = null;
    target.et_toPrint = null;
    target.tv_jian = null;
    target.tv_add = null;
    target.lv_customer_detail = null;
    target.tv_cname3 = null;
    target.lv_customer_detail2 = null;
    target.et_transport = null;
    target.et_phone = null;
    target.tv_district = null;
    target.et_address = null;
    target.tv_isShow = null;

    // Removing each listener breaks the view-to-activity link, because every anonymous listener
    // captures target. The stored view is then dropped.
    setView.setOnClickListener(null);
    setView = null;
    customerListView.setOnClickListener(null);
    customerListView = null;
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
    editView.setOnClickListener(null);
    editView = null;
    customerDetail1View.setOnClickListener(null);
    customerDetail1View = null;
    closeView.setOnClickListener(null);
    closeView = null;
    districtView.setOnClickListener(null);
    districtView = null;
    transportListView.setOnClickListener(null);
    transportListView = null;
  }
}
