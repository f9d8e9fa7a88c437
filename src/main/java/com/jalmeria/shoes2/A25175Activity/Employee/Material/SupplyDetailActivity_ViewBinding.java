/*
 * Connects a SupplyDetailActivity to its layout: the constructor looks up ten views by id and
 * stores them in the activity's fields. It then attaches click listeners to the account, delete
 * and edit views, and each listener calls the activity method of the same name. The three
 * clickable views are kept in fields so that unbind can detach their listeners later. unbind is
 * meant to run once after construction: it nulls the activity's view fields and removes the
 * listeners, and a second call throws.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class SupplyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is how a repeated unbind is
   * detected.
   */
  private SupplyDetailActivity target;

  private View accountView;

  private View deleteView;

  private View editView;

  @UiThread
  public SupplyDetailActivity_ViewBinding(SupplyDetailActivity target) {
    // Searches from the window's decor view, so every id must exist somewhere in the activity's
    // whole view tree, not just in one sub-layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplyDetailActivity_ViewBinding(final SupplyDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error message.
    target.tv_cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'tv_cname'", TextView.class);
    target.tv_cinfo = Utils.findRequiredViewAsType(source, R.id.cinfo, "field 'tv_cinfo'", TextView.class);
    target.tv_bill = Utils.findRequiredViewAsType(source, R.id.bill, "field 'tv_bill'", TextView.class);
    target.tv_category = Utils.findRequiredViewAsType(source, R.id.category, "field 'tv_category'", TextView.class);
    target.lv_remark = Utils.findRequiredViewAsType(source, R.id.lv_remark, "field 'lv_remark'", LinearLayout.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'tv_remark'", TextView.class);
    target.tv_contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'tv_contact'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'tv_phone'", TextView.class);
    target.tv_mail = Utils.findRequiredViewAsType(source, R.id.mail, "field 'tv_mail'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.address, "field 'tv_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account, "method 'account'");
    accountView = view;
    // The debouncing listener drops a rapid second tap, so account is not called twice for a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.account();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'delete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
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
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplyDetailActivity target = this.target;
    // Clearing target first makes a second unbind fail here rather than dereference fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cname = null;
    target.tv_cinfo = null;
    target.tv_bill = null;
    target.tv_category = null;
    target.lv_remark = null;
    target.tv_remark = null;
    target.tv_contact = null;
    target.tv_phone = null;
    target.tv_mail = null;
    target.tv_address = null;

    accountView.setOnClickListener(null);
    accountView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
