/*
 * Binds the approval detail screen's views to the fields of the given ApproveDetailActivity and
 * routes taps on its check, edit and delete views to that activity's check(), edit() and delete()
 * methods. The constructor looks up each view by id in the source view and stores it on the
 * target. It stops with an exception if a required view is missing or has the wrong type. unbind()
 * undoes this: it nulls every bound field, detaches the three click listeners and may run only
 * once per binding.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Office;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class ApproveDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind(); a null value marks the bindings as already
   * cleared.
   */
  private ApproveDetailActivity target;

  /**
   * The clickable views are kept here only so unbind() can remove their listeners; the check, edit
   * and delete fields on the target are nulled before that happens.
   */
  private View checkView;

  private View editView;

  private View deleteView;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's content hierarchy.
   */
  @UiThread
  public ApproveDetailActivity_ViewBinding(ApproveDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApproveDetailActivity_ViewBinding(final ApproveDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text is used only in the exception message when the id is absent or its view is
    // not a TextView.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_matter = Utils.findRequiredViewAsType(source, R.id.tv_matter, "field 'tv_matter'", TextView.class);
    target.tv_typeName = Utils.findRequiredViewAsType(source, R.id.tv_typeName, "field 'tv_typeName'", TextView.class);
    target.tv_ttype = Utils.findRequiredViewAsType(source, R.id.tv_ttype, "field 'tv_ttype'", TextView.class);
    target.lv_amount = Utils.findRequiredViewAsType(source, R.id.lv_amount, "field 'lv_amount'", LinearLayout.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_ename = Utils.findRequiredViewAsType(source, R.id.tv_ename, "field 'tv_ename'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.rv_logInfoList = Utils.findRequiredViewAsType(source, R.id.logInfoList, "field 'rv_logInfoList'", RecyclerView.class);
    // The view is fetched untyped first, because the same view is needed both as the typed field
    // and as the owner of the click listener.
    view = Utils.findRequiredView(source, R.id.check, "field 'tv_check' and method 'check'");
    target.tv_check = Utils.castView(view, R.id.check, "field 'tv_check'", TextView.class);
    checkView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a double tap calls check() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "field 'tv_edit' and method 'edit'");
    target.tv_edit = Utils.castView(view, R.id.edit, "field 'tv_edit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'tv_delete' and method 'delete'");
    target.tv_delete = Utils.castView(view, R.id.delete, "field 'tv_delete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    target.rv_fileList = Utils.findRequiredViewAsType(source, R.id.fileList, "field 'rv_fileList'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.tv_empty2 = Utils.findRequiredViewAsType(source, R.id.tv_empty2, "field 'tv_empty2'", TextView.class);
    target.lv_appfname = Utils.findRequiredViewAsType(source, R.id.lv_appfname, "field 'lv_appfname'", LinearLayout.class);
    target.tv_appfname = Utils.findRequiredViewAsType(source, R.id.tv_appfname, "field 'tv_appfname'", TextView.class);
    target.lv_account = Utils.findRequiredViewAsType(source, R.id.lv_account, "field 'lv_account'", LinearLayout.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.rv_sendEmpList = Utils.findRequiredViewAsType(source, R.id.sendEmpList, "field 'rv_sendEmpList'", RecyclerView.class);
    target.tv_empty3 = Utils.findRequiredViewAsType(source, R.id.tv_empty3, "field 'tv_empty3'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveDetailActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_state = null;
    target.tv_matter = null;
    target.tv_typeName = null;
    target.tv_ttype = null;
    target.lv_amount = null;
    target.tv_amount = null;
    target.tv_ename = null;
    target.webview = null;
    target.rv_logInfoList = null;
    target.tv_check = null;
    target.tv_edit = null;
    target.tv_delete = null;
    target.rv_fileList = null;
    target.tv_empty = null;
    target.tv_empty2 = null;
    target.lv_appfname = null;
    target.tv_appfname = null;
    target.lv_account = null;
    target.tv_account = null;
    target.rv_sendEmpList = null;
    target.tv_empty3 = null;
    target.tv_remark = null;

    // Removing the listeners breaks the reference from the views to the anonymous listeners, which
    // hold the target activity.
    checkView.setOnClickListener(null);
    checkView = null;
    editView.setOnClickListener(null);
    editView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
