/*
 * Connects an AddCompanyAccountActivity to its layout by looking up each view by id, storing it in
 * the activity's fields, and routing taps on the date, save and close views to the activity's
 * methods of the same names. The constructor must run after the activity's layout exists, because
 * each lookup is required. unbind reverses this and may run only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class AddCompanyAccountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the marker that bindings were cleared.
   */
  private AddCompanyAccountActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View viewDate;

  private View viewSave;

  private View viewClose;

  @UiThread
  public AddCompanyAccountActivity_ViewBinding(AddCompanyAccountActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCompanyAccountActivity_ViewBinding(final AddCompanyAccountActivity target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    // The date view is looked up once and then cast, because it is both a field and a click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'tv_date'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    viewDate = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_date();
      }
    });
    target.ck_isdefault = Utils.findRequiredViewAsType(source, R.id.ck_isdefault, "field 'ck_isdefault'", CheckBox.class);
    target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'tv_toolbar'", TextView.class);
    // Save and close are not stored on the activity; only their listeners are attached.
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCompanyAccountActivity target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_account = null;
    target.et_money = null;
    target.tv_date = null;
    target.ck_isdefault = null;
    target.tv_toolbar = null;

    // Clearing the listeners stops these views from keeping references to the activity.
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
