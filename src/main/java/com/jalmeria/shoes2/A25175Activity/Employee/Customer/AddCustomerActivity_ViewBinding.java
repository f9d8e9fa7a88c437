/*
 * Connects an AddCustomerActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's fields, and attaches debounced click listeners that call the
 * activity method of the same name. unbind() reverses all of this. Views that only carry a click
 * handler are kept in private fields here so their listeners can be removed later. The binding has
 * to be created after the activity's content view is set, because every lookup is required and
 * fails when the view is absent. unbind() may be called only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Customer;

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

import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.shuntong.a25175utils.MyEditText;
import com.jalmeria.shoes2.R;

public class AddCustomerActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind() sets it to null, and that null is what marks
   * the bindings as already cleared.
   */
  private AddCustomerActivity target;

  /**
   * Each of these holds a view that was given a click listener, so unbind() can detach it. For
   * lv_bill, rv_addContact, addContact, lv_category, lv_date and addCustomer, this is the only
   * reference, because the activity has no field for those views.
   */
  private View lvRankView;
  private View tvSelfView;
  private View tvShareEmpView;
  private View tvStateView;
  private View tvHangyeView;
  private View tvLaiyuanView;
  private View lvBillView;
  private View rvAddContactView;
  private View addContactView;
  private View lvCategoryView;
  private View lvDateView;
  private View addCustomerView;

  @UiThread
  public AddCustomerActivity_ViewBinding(AddCustomerActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCustomerActivity_ViewBinding(final AddCustomerActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is not in the layout or the view has a different class.
    // The error names the field, so a layout change breaks at bind time rather than later at first
    // use.
    target.rv_contactList = Utils.findRequiredViewAsType(source, R.id.contactList, "field 'rv_contactList'", MaxHeightRecyclerView.class);
    target.et_cnumber = Utils.findRequiredViewAsType(source, R.id.et_cnumber, "field 'et_cnumber'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_category = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tv_category'", TextView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    // A view that is both a field and a click target is fetched once, cast for the field and kept
    // privately for listener removal. Its description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.lv_rank, "field 'lv_rank' and method 'lv_rank'");
    target.lv_rank = Utils.castView(view, R.id.lv_rank, "field 'lv_rank'", LinearLayout.class);
    lvRankView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a quick double tap calls lv_rank() once. The same wrapper is used for every click handler
    // below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lv_rank();
      }
    });
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", MyEditText.class);
    target.ck_allow = Utils.findRequiredViewAsType(source, R.id.ck_allow, "field 'ck_allow'", CheckBox.class);
    target.ck_forbid = Utils.findRequiredViewAsType(source, R.id.ck_forbid, "field 'ck_forbid'", CheckBox.class);
    target.et_beginBill = Utils.findRequiredViewAsType(source, R.id.et_beginBill, "field 'et_beginBill'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TextView.class);
    target.ck_contact = Utils.findRequiredViewAsType(source, R.id.ck_contact, "field 'ck_contact'", CheckBox.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_self, "field 'tv_self' and method 'tv_self'");
    target.tv_self = Utils.castView(view, R.id.tv_self, "field 'tv_self'", TextView.class);
    tvSelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_self();
      }
    });
    target.lv_shareEmp = Utils.findRequiredViewAsType(source, R.id.lv_shareEmp, "field 'lv_shareEmp'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_shareEmp, "field 'tv_shareEmp' and method 'tv_shareEmp'");
    target.tv_shareEmp = Utils.castView(view, R.id.tv_shareEmp, "field 'tv_shareEmp'", TextView.class);
    tvShareEmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_shareEmp();
      }
    });
    // Bound as a plain View because no narrower type is requested.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    view = Utils.findRequiredView(source, R.id.tv_state, "field 'tv_state' and method 'tv_state'");
    target.tv_state = Utils.castView(view, R.id.tv_state, "field 'tv_state'", TextView.class);
    tvStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_state();
      }
    });
    target.et_discount = Utils.findRequiredViewAsType(source, R.id.et_discount, "field 'et_discount'", MyEditText.class);
    target.et_sendLimit = Utils.findRequiredViewAsType(source, R.id.et_sendLimit, "field 'et_sendLimit'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_hangye, "field 'tv_hangye' and method 'tv_hangye'");
    target.tv_hangye = Utils.castView(view, R.id.tv_hangye, "field 'tv_hangye'", TextView.class);
    tvHangyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_hangye();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_laiyuan, "field 'tv_laiyuan' and method 'tv_laiyuan'");
    target.tv_laiyuan = Utils.castView(view, R.id.tv_laiyuan, "field 'tv_laiyuan'", TextView.class);
    tvLaiyuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_laiyuan();
      }
    });
    target.et_youxiang = Utils.findRequiredViewAsType(source, R.id.et_youxiang, "field 'et_youxiang'", MyEditText.class);
    target.et_wangzhi = Utils.findRequiredViewAsType(source, R.id.et_wangzhi, "field 'et_wangzhi'", MyEditText.class);
    // From here on, each view is bound only for its click handler; the activity gets no field for
    // it.
    view = Utils.findRequiredView(source, R.id.lv_bill, "method 'lv_bill'");
    lvBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lv_bill();
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_addContact, "method 'rv_addContact'");
    rvAddContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rv_addContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.addContact, "method 'addContact'");
    addContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_category, "method 'lv_category'");
    lvCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lv_category();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_date, "method 'lv_date'");
    lvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lv_date();
      }
    });
    view = Utils.findRequiredView(source, R.id.addCustomer, "method 'addCustomer'");
    addCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addCustomer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCustomerActivity target = this.target;
    // A second unbind() throws instead of quietly doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind() fail the check above.
    this.target = null;

    // Nulls every injected field so the activity no longer holds references to its views after
    // unbinding.
    target.rv_contactList = null;
    target.et_cnumber = null;
    target.et_name = null;
    target.tv_category = null;
    target.tv_rank = null;
    target.lv_rank = null;
    target.et_phone = null;
    target.et_username = null;
    target.ck_allow = null;
    target.ck_forbid = null;
    target.et_beginBill = null;
    target.et_remark = null;
    target.tv_date = null;
    target.toolbar = null;
    target.ck_contact = null;
    target.tv1 = null;
    target.tv_self = null;
    target.lv_shareEmp = null;
    target.tv_shareEmp = null;
    target.view = null;
    target.tv_state = null;
    target.et_discount = null;
    target.et_sendLimit = null;
    target.tv_hangye = null;
    target.tv_laiyuan = null;
    target.et_youxiang = null;
    target.et_wangzhi = null;

    // Each listener is removed before the reference is dropped. The anonymous listeners capture
    // target, so a view that kept its listener would keep the activity reachable.
    lvRankView.setOnClickListener(null);
    lvRankView = null;
    tvSelfView.setOnClickListener(null);
    tvSelfView = null;
    tvShareEmpView.setOnClickListener(null);
    tvShareEmpView = null;
    tvStateView.setOnClickListener(null);
    tvStateView = null;
    tvHangyeView.setOnClickListener(null);
    tvHangyeView = null;
    tvLaiyuanView.setOnClickListener(null);
    tvLaiyuanView = null;
    lvBillView.setOnClickListener(null);
    lvBillView = null;
    rvAddContactView.setOnClickListener(null);
    rvAddContactView = null;
    addContactView.setOnClickListener(null);
    addContactView = null;
    lvCategoryView.setOnClickListener(null);
    lvCategoryView = null;
    lvDateView.setOnClickListener(null);
    lvDateView = null;
    addCustomerView.setOnClickListener(null);
    addCustomerView = null;
  }
}
