/*
 * Connects an AddSupplyActivity's layout to its view fields and click handlers, then undoes that
 * connection. The constructor looks up each required view by resource id, stores it in the
 * matching field of the activity, and attaches debounced click listeners that call the activity's
 * handler methods. Four clickable views are also kept in this object's own fields for later
 * cleanup. unbind works once after construction: it clears the activity reference, nulls every
 * bound field and detaches the listeners.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuntong.a25175utils.MyEditText;
import com.jalmeria.shoes2.R;

public class AddSupplyActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how a repeated unbind is
   * detected.
   */
  private AddSupplyActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the three view
   * fields below.
   */
  private View viewTvDistrict;

  private View viewIvClose;

  private View viewLvCategory;

  private View viewAddCustomer;

  @UiThread
  public AddSupplyActivity_ViewBinding(AddSupplyActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSupplyActivity_ViewBinding(final AddSupplyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is absent or the view has another type; the quoted text
    // names the field in that failure.
    target.et_number = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'et_number'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", MyEditText.class);
    target.tv_category = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tv_category'", TextView.class);
    target.et_beginBill = Utils.findRequiredViewAsType(source, R.id.et_beginBill, "field 'et_beginBill'", MyEditText.class);
    target.et_beginReceive = Utils.findRequiredViewAsType(source, R.id.et_beginReceive, "field 'et_beginReceive'", MyEditText.class);
    target.et_contact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'et_contact'", MyEditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", MyEditText.class);
    target.et_mail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'et_mail'", MyEditText.class);
    // This view is both a field and a click target, so it is found once, cast for the field, and
    // then kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_district, "field 'tv_district' and method 'tv_district'");
    target.tv_district = Utils.castView(view, R.id.tv_district, "field 'tv_district'", TextView.class);
    viewTvDistrict = view;
    // The debouncing listener drops taps that come while an earlier debounced click is still
    // pending, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_district();
      }
    });
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'iv_close'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_close();
      }
    });
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", MyEditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TextView.class);
    // This view and addCustomer only get click handlers; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.lv_category, "method 'lv_category'");
    viewLvCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lv_category();
      }
    });
    view = Utils.findRequiredView(source, R.id.addCustomer, "method 'addCustomer'");
    viewAddCustomer = view;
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
    AddSupplyActivity target = this.target;
    // A second unbind finds the reference already null and throws instead of running the cleanup
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_number = null;
    target.et_name = null;
    target.tv_category = null;
    target.et_beginBill = null;
    target.et_beginReceive = null;
    target.et_contact = null;
    target.et_phone = null;
    target.et_mail = null;
    target.tv_district = null;
    target.et_address = null;
    target.iv_close = null;
    target.et_remark = null;
    target.rv = null;
    target.toolbar = null;

    // Removing the listeners drops the anonymous listeners, each of which holds the activity.
    viewTvDistrict.setOnClickListener(null);
    viewTvDistrict = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewLvCategory.setOnClickListener(null);
    viewLvCategory = null;
    viewAddCustomer.setOnClickListener(null);
    viewAddCustomer = null;
  }
}
