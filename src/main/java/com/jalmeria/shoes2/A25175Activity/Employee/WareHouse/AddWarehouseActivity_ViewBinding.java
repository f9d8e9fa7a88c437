/*
 * Connects AddWarehouseActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields and wires five clickable views to the activity's handler
 * methods. Views that only carry a click handler are also kept here, so that unbind can detach
 * their listeners later. The binding must be created on the UI thread after the activity's content
 * view is set, and unbind may run only once; it nulls the activity's view fields and removes every
 * listener it installed.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.WareHouse;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class AddWarehouseActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  private AddWarehouseActivity target;

  /**
   * Clickable views are remembered only so unbind can clear their listeners; save and fast_add
   * have no matching field on the activity.
   */
  private View lvWauthView;

  private View addDirectoryView;

  private View lvEmployeeView;

  private View saveView;

  private View fastAddView;

  /**
   * Binds against the window's decor view, so every id is searched in the whole window hierarchy.
   */
  @UiThread
  public AddWarehouseActivity_ViewBinding(AddWarehouseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWarehouseActivity_ViewBinding(final AddWarehouseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has the wrong type, so the layout and the field types must stay in step.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_wauth = Utils.findRequiredViewAsType(source, R.id.tv_wauth, "field 'tv_wauth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_wauth, "field 'lv_wauth' and method 'lv_wauth'");
    target.lv_wauth = Utils.castView(view, R.id.lv_wauth, "field 'lv_wauth'", LinearLayout.class);
    lvWauthView = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lv_wauth();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_directory, "field 'tv_add_directory' and method 'add_directory'");
    target.tv_add_directory = Utils.castView(view, R.id.add_directory, "field 'tv_add_directory'", TextView.class);
    addDirectoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add_directory();
      }
    });
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    // The RecyclerView with id list fills rv_directory_list, and the view with id toolbar must be
    // a TextView for tv_toolbar.
    target.rv_directory_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_directory_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lv_employee, "field 'lv_employee' and method 'lv_employee'");
    target.lv_employee = Utils.castView(view, R.id.lv_employee, "field 'lv_employee'", LinearLayout.class);
    lvEmployeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lv_employee();
      }
    });
    target.tv_emp = Utils.findRequiredViewAsType(source, R.id.tv_emp, "field 'tv_emp'", TextView.class);
    target.ck_negative = Utils.findRequiredViewAsType(source, R.id.ck_negative, "field 'ck_negative'", CheckBox.class);
    target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'tv_toolbar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.fast_add, "method 'fast_add'");
    fastAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fast_add();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWarehouseActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.tv_wauth = null;
    target.lv_wauth = null;
    target.tv_add_directory = null;
    target.et_remark = null;
    target.rv_directory_list = null;
    target.lv_employee = null;
    target.tv_emp = null;
    target.ck_negative = null;
    target.tv_toolbar = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous classes that reference the activity.
    lvWauthView.setOnClickListener(null);
    lvWauthView = null;
    addDirectoryView.setOnClickListener(null);
    addDirectoryView = null;
    lvEmployeeView.setOnClickListener(null);
    lvEmployeeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    fastAddView.setOnClickListener(null);
    fastAddView = null;
  }
}
