/*
 * Wires the views of the order detail screen into fields of OrderDetailActivity and routes its
 * button clicks to that activity's handler methods, using ButterKnife's Unbinder contract. The
 * constructor looks up every view by resource id under one root view, casts it to the field's
 * declared type and stores it on the activity. For clickable views it also attaches a debouncing
 * click listener that calls the matching activity method. It keeps its own references to those
 * clickable views so that unbind() can later detach the listeners and clear every activity field,
 * which must happen once and only after construction completed.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.shuntong.a25175utils.MyEditText;
import com.jalmeria.shoes2.R;

/**
 * Holds the binding state for exactly one OrderDetailActivity instance; the activity reference and
 * the sixteen clickable-view fields below are the only state, and all of it is released by
 * unbind().
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses a null value here to detect a second
   * call.
   */
  private OrderDetailActivity activity;

  /**
   * This and the following View fields exist only so unbind() can remove the click listeners it
   * installed; each is assigned once in the constructor and nulled in unbind().
   */
  private View lvChongshenView;

  private View addProductView;

  private View printView;

  private View editAccountNameView;

  private View scanProductView;

  private View guanbiView;

  private View suodingView;

  private View editView;

  private View cancelView;

  private View lvCustomerView;

  private View saveView;

  private View confirmView;

  private View fahuoView;

  private View kaiqiView;

  private View lvAgainView;

  private View lvShareView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity activity) {
    // The activity's layout must already be in the window when this runs, otherwise the first
    // required lookup below fails with an exception.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.activity = target;

    // Reused scratch variable for views that need both a field assignment and a click listener, or
    // a listener alone.
    View view;
    // findRequiredViewAsType both looks the view up and casts it; if the id is missing or the view
    // is not a MaxHeightRecyclerView, ButterKnife throws an IllegalStateException whose message
    // includes the quoted field description.
    target.rv_productList = Utils.findRequiredViewAsType(source, R.id.productList, "field 'rv_productList'", MaxHeightRecyclerView.class);
    target.tv_c_name = Utils.findRequiredViewAsType(source, R.id.c_name, "field 'tv_c_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.address, "field 'tv_address'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.number, "field 'tv_number'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.date, "field 'tv_date'", TextView.class);
    target.tv_expect = Utils.findRequiredViewAsType(source, R.id.expect, "field 'tv_expect'", TextView.class);
    target.lv_expect = Utils.findRequiredViewAsType(source, R.id.lv_expect, "field 'lv_expect'", LinearLayout.class);
    target.tv_empName = Utils.findRequiredViewAsType(source, R.id.empName, "field 'tv_empName'", TextView.class);
    target.tv_totalprice = Utils.findRequiredViewAsType(source, R.id.totalprice, "field 'tv_totalprice'", TextView.class);
    target.tv_freeSum = Utils.findRequiredViewAsType(source, R.id.freeSum, "field 'tv_freeSum'", TextView.class);
    target.tv_shouldPay = Utils.findRequiredViewAsType(source, R.id.shouldPay, "field 'tv_shouldPay'", TextView.class);
    target.tv_paySum = Utils.findRequiredViewAsType(source, R.id.paySum, "field 'tv_paySum'", TextView.class);
    target.tv_totalUnit = Utils.findRequiredViewAsType(source, R.id.totalUnit, "field 'tv_totalUnit'", TextView.class);
    target.tv_accountName = Utils.findRequiredViewAsType(source, R.id.accountName, "field 'tv_accountName'", TextView.class);
    target.tv_accountNum = Utils.findRequiredViewAsType(source, R.id.accountNum, "field 'tv_accountNum'", TextView.class);
    target.rv_accountList = Utils.findRequiredViewAsType(source, R.id.accountList, "field 'rv_accountList'", MaxHeightRecyclerView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'tv_remark'", TextView.class);
    target.lv_remark = Utils.findRequiredViewAsType(source, R.id.lv_remark, "field 'lv_remark'", RelativeLayout.class);
    target.tv_state0 = Utils.findRequiredViewAsType(source, R.id.state0, "field 'tv_state0'", TextView.class);
    target.tv_state1 = Utils.findRequiredViewAsType(source, R.id.state1, "field 'tv_state1'", TextView.class);
    target.tv_state4 = Utils.findRequiredViewAsType(source, R.id.state4, "field 'tv_state4'", TextView.class);
    target.tv_state_1 = Utils.findRequiredViewAsType(source, R.id.state_1, "field 'tv_state_1'", TextView.class);
    target.lv_confirm = Utils.findRequiredViewAsType(source, R.id.lv_confirm, "field 'lv_confirm'", LinearLayout.class);
    target.lv_fahuo = Utils.findRequiredViewAsType(source, R.id.lv_fahuo, "field 'lv_fahuo'", LinearLayout.class);
    target.lv_suoding = Utils.findRequiredViewAsType(source, R.id.lv_suoding, "field 'lv_suoding'", LinearLayout.class);
    target.lv_edit = Utils.findRequiredViewAsType(source, R.id.lv_edit, "field 'lv_edit'", LinearLayout.class);
    target.lv_kaiqi = Utils.findRequiredViewAsType(source, R.id.lv_kaiqi, "field 'lv_kaiqi'", LinearLayout.class);
    target.lv_guanbi = Utils.findRequiredViewAsType(source, R.id.lv_guanbi, "field 'lv_guanbi'", LinearLayout.class);
    // Combined binding: the view is looked up once, cast into the activity field, remembered in
    // lvChongshenView for unbind(), and given a click handler; the description string names both
    // the field and the method so a failure message points at either use.
    view = Utils.findRequiredView(source, R.id.lv_chongshen, "field 'lv_chongshen' and method 'lv_chongshen'");
    target.lv_chongshen = Utils.castView(view, R.id.lv_chongshen, "field 'lv_chongshen'", LinearLayout.class);
    lvChongshenView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls lv_chongshen()
    // once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the final target parameter rather than this.activity, so a click
        // delivered after unbind() still reaches the activity; unbind() prevents that by removing
        // the listener.
        target.lv_chongshen();
      }
    });
    target.lv_wx = Utils.findRequiredViewAsType(source, R.id.lv_wx, "field 'lv_wx'", LinearLayout.class);
    target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'tv_toolbar'", TextView.class);
    target.et_freeSum = Utils.findRequiredViewAsType(source, R.id.et_freeSum, "field 'et_freeSum'", EditText.class);
    target.et_paySum = Utils.findRequiredViewAsType(source, R.id.et_paySum, "field 'et_paySum'", EditText.class);
    target.lv_bottom2 = Utils.findRequiredViewAsType(source, R.id.lv_bottom2, "field 'lv_bottom2'", LinearLayout.class);
    target.lv_bottom = Utils.findRequiredViewAsType(source, R.id.lv_bottom, "field 'lv_bottom'", LinearLayout.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    // Same find, cast, remember and listen pattern as lv_chongshen; the field name tv_addProduct
    // differs from the handler name addProduct, and both appear in the failure message.
    view = Utils.findRequiredView(source, R.id.addProduct, "field 'tv_addProduct' and method 'addProduct'");
    target.tv_addProduct = Utils.castView(view, R.id.addProduct, "field 'tv_addProduct'", TextView.class);
    addProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addProduct();
      }
    });
    // The print view follows the same combined pattern, exposing it to the activity as tv_print
    // and routing clicks to print().
    view = Utils.findRequiredView(source, R.id.print, "field 'tv_print' and method 'print'");
    target.tv_print = Utils.castView(view, R.id.print, "field 'tv_print'", TextView.class);
    printView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.print();
      }
    });
    target.tv_payed = Utils.findRequiredViewAsType(source, R.id.payed, "field 'tv_payed'", TextView.class);
    target.sw_payed = Utils.findRequiredViewAsType(source, R.id.sw_payed, "field 'sw_payed'", Switch.class);
    target.rv_sum = Utils.findRequiredViewAsType(source, R.id.rv_sum, "field 'rv_sum'", RelativeLayout.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.type, "field 'tv_type'", TextView.class);
    // Here the field and the handler share the name edit_accountName, one a TextView reference and
    // the other a method on the activity.
    view = Utils.findRequiredView(source, R.id.edit_accountName, "field 'edit_accountName' and method 'edit_accountName'");
    target.edit_accountName = Utils.castView(view, R.id.edit_accountName, "field 'edit_accountName'", TextView.class);
    editAccountNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.edit_accountName();
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    // Last of the five views that are both stored on the activity and clickable; the remaining
    // clickable views below are listener-only.
    view = Utils.findRequiredView(source, R.id.scanProduct, "field 'tv_scanProduct' and method 'scanProduct'");
    target.tv_scanProduct = Utils.castView(view, R.id.scanProduct, "field 'tv_scanProduct'", TextView.class);
    scanProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scanProduct();
      }
    });
    target.lv_search = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lv_search'", LinearLayout.class);
    target.search_pname = Utils.findRequiredViewAsType(source, R.id.search_pname, "field 'search_pname'", MyEditText.class);
    target.search_color = Utils.findRequiredViewAsType(source, R.id.search_color, "field 'search_color'", MyEditText.class);
    target.search_size = Utils.findRequiredViewAsType(source, R.id.search_size, "field 'search_size'", MyEditText.class);
    target.tv_c_edit = Utils.findRequiredViewAsType(source, R.id.c_edit, "field 'tv_c_edit'", TextView.class);
    target.lv_price = Utils.findRequiredViewAsType(source, R.id.lv_price, "field 'lv_price'", LinearLayout.class);
    // Listener-only binding: the activity gets no field for this view, so guanbiView is the sole
    // reference that lets unbind() clear its listener.
    view = Utils.findRequiredView(source, R.id.guanbi, "method 'guanbi'");
    guanbiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.guanbi();
      }
    });
    // From here to the end of the constructor each block repeats the listener-only pattern: find
    // the view, keep it for unbind(), and forward debounced clicks to the activity method of the
    // same name.
    view = Utils.findRequiredView(source, R.id.suoding, "method 'suoding'");
    suodingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.suoding();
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
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_customer, "method 'lv_customer'");
    lvCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lv_customer();
      }
    });
    // If any of these listener-only lookups throws, the listeners already attached earlier in the
    // constructor stay on their views, since no binding object is returned to unbind them.
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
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
    view = Utils.findRequiredView(source, R.id.fahuo, "method 'fahuo'");
    fahuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fahuo();
      }
    });
    view = Utils.findRequiredView(source, R.id.kaiqi, "method 'kaiqi'");
    kaiqiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.kaiqi();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_again, "method 'lv_again'");
    lvAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lv_again();
      }
    });
    // Final binding; after this returns all sixteen clickable views hold a listener and all their
    // backing fields here are non-null, which unbind() relies on.
    view = Utils.findRequiredView(source, R.id.lv_share, "method 'lv_share'");
    lvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lv_share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.activity;
    // Guards against a second call: the first call nulls activity just below, so calling unbind()
    // twice throws instead of dereferencing the null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so the object counts as unbound even if a later step
    // throws.
    this.activity = null;

    // Nulling each activity field drops its references to the views, so the activity no longer
    // holds the old view tree once bindings are released; code in the activity that touches these
    // fields afterwards will see null.
    target.rv_productList = null;
    target.tv_c_name = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.tv_number = null;
    target.tv_date = null;
    target.tv_expect = null;
    target.lv_expect = null;
    target.tv_empName = null;
    target.tv_totalprice = null;
    target.tv_freeSum = null;
    target.tv_shouldPay = null;
    target.tv_paySum = null;
    target.tv_totalUnit = null;
    target.tv_accountName = null;
    target.tv_accountNum = null;
    target.rv_accountList = null;
    target.tv_remark = null;
    target.lv_remark = null;
    target.tv_state0 = null;
    target.tv_state1 = null;
    target.tv_state4 = null;
    target.tv_state_1 = null;
    target.lv_confirm = null;
    target.lv_fahuo = null;
    target.lv_suoding = null;
    target.lv_edit = null;
    target.lv_kaiqi = null;
    target.lv_guanbi = null;
    target.lv_chongshen = null;
    target.lv_wx = null;
    target.tv_toolbar = null;
    target.et_freeSum = null;
    target.et_paySum = null;
    target.lv_bottom2 = null;
    target.lv_bottom = null;
    target.et_remark = null;
    target.tv_addProduct = null;
    target.tv_print = null;
    target.tv_payed = null;
    target.sw_payed = null;
    target.rv_sum = null;
    target.tv_type = null;
    target.edit_accountName = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv_scanProduct = null;
    target.lv_search = null;
    target.search_pname = null;
    target.search_color = null;
    target.search_size = null;
    target.tv_c_edit = null;
    target.lv_price = null;

    // Each clickable view first loses its listener and then its reference here; removing the
    // listener matters because the listener holds the activity, and clearing only the field would
    // leave that link in place.
    lvChongshenView.setOnClickListener(null);
    lvChongshenView = null;
    addProductView.setOnClickListener(null);
    addProductView = null;
    printView.setOnClickListener(null);
    printView = null;
    editAccountNameView.setOnClickListener(null);
    editAccountNameView = null;
    scanProductView.setOnClickListener(null);
    scanProductView = null;
    guanbiView.setOnClickListener(null);
    guanbiView = null;
    suodingView.setOnClickListener(null);
    suodingView = null;
    editView.setOnClickListener(null);
    editView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    lvCustomerView.setOnClickListener(null);
    lvCustomerView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    fahuoView.setOnClickListener(null);
    fahuoView = null;
    kaiqiView.setOnClickListener(null);
    kaiqiView = null;
    lvAgainView.setOnClickListener(null);
    lvAgainView = null;
    // The order of these pairs has no effect; every one of the sixteen views must be handled, or
    // its listener would keep calling into the activity after unbind().
    lvShareView.setOnClickListener(null);
    lvShareView = null;
  }
}
