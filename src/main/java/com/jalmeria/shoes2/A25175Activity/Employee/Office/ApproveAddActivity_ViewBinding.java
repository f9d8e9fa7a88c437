/*
 * Connects ApproveAddActivity to its layout: it looks up twenty views by id and writes them into
 * the activity's fields, and routes clicks from ten views to activity methods of the same name.
 * Six of the clicked views are also fields, while add, jian, addFile and addApprove are bound only
 * as click targets. unbind clears every field and removes every listener, and a second call
 * throws.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Office;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuntong.a25175utils.MyEditText;
import com.jalmeria.shoes2.R;
import com.yyp.editor.RichEditor;
import com.yyp.editor.widget.EditorOpMenuView;

public class ApproveAddActivity_ViewBinding implements Unbinder {
  private ApproveAddActivity target;

  /**
   * The ten view fields below are kept only so unbind can detach the click listeners set on them.
   */
  private View typeView;

  private View dateView;

  private View date2View;

  private View cidView;

  private View appfpidView;

  private View sendEidView;

  private View addView;

  private View jianView;

  private View addFileView;

  private View addApproveView;

  /**
   * Searches from the window's decor view, so the activity must have set its layout before this
   * runs.
   */
  @UiThread
  public ApproveAddActivity_ViewBinding(ApproveAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails when the layout lacks the id, and each cast fails when the view is
   * not of the field's declared type, so the layout and the activity's field types must match.
   */
  @UiThread
  public ApproveAddActivity_ViewBinding(ApproveAddActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'tv_type'");
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    typeView = view;
    // Butterknife's debouncing listener drops clicks that come in quick succession, so one tap
    // calls the target method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_type();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'tv_date'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_date();
      }
    });
    // Views that are only read or shown are bound without listeners: the rich editor and its
    // operation menu, the text inputs and the layout rows.
    target.et_matter = Utils.findRequiredViewAsType(source, R.id.et_matter, "field 'et_matter'", MyEditText.class);
    target.editor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'editor'", RichEditor.class);
    target.editor_op_menu_view = Utils.findRequiredViewAsType(source, R.id.editor_op_menu_view, "field 'editor_op_menu_view'", EditorOpMenuView.class);
    target.lv_date2 = Utils.findRequiredViewAsType(source, R.id.lv_date2, "field 'lv_date2'", LinearLayout.class);
    target.lv_amount = Utils.findRequiredViewAsType(source, R.id.lv_amount, "field 'lv_amount'", LinearLayout.class);
    target.lv_date = Utils.findRequiredViewAsType(source, R.id.lv_date, "field 'lv_date'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_date2, "field 'tv_date2' and method 'tv_date2'");
    target.tv_date2 = Utils.castView(view, R.id.tv_date2, "field 'tv_date2'", TextView.class);
    date2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_date2();
      }
    });
    target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", MyEditText.class);
    // The field name differs from the id it is bound to; renaming either the id in the layout or
    // this field means changing this line.
    target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'tv_toolbar'", TextView.class);
    target.lv_company = Utils.findRequiredViewAsType(source, R.id.lv_company, "field 'lv_company'", LinearLayout.class);
    target.lv_appfpid = Utils.findRequiredViewAsType(source, R.id.lv_appfpid, "field 'lv_appfpid'", LinearLayout.class);
    target.lv_account = Utils.findRequiredViewAsType(source, R.id.lv_account, "field 'lv_account'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cid, "field 'tv_cid' and method 'tv_cid'");
    target.tv_cid = Utils.castView(view, R.id.tv_cid, "field 'tv_cid'", TextView.class);
    cidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_cid();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appfpid, "field 'tv_appfpid' and method 'tv_appfpid'");
    target.tv_appfpid = Utils.castView(view, R.id.tv_appfpid, "field 'tv_appfpid'", TextView.class);
    appfpidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_appfpid();
      }
    });
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", MyEditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sendEid, "field 'tv_sendEid' and method 'tv_sendEid'");
    target.tv_sendEid = Utils.castView(view, R.id.tv_sendEid, "field 'tv_sendEid'", TextView.class);
    sendEidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_sendEid();
      }
    });
    // The check box is bound as a field only, so its state is read by the activity rather than
    // sent to it.
    target.ck_common = Utils.findRequiredViewAsType(source, R.id.ck_common, "field 'ck_common'", CheckBox.class);
    // From here on, the views are bound only as click targets; none of them is written into an
    // activity field.
    view = Utils.findRequiredView(source, R.id.add, "method 'add'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.jian, "method 'jian'");
    jianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jian();
      }
    });
    view = Utils.findRequiredView(source, R.id.addFile, "method 'addFile'");
    addFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFile();
      }
    });
    view = Utils.findRequiredView(source, R.id.addApprove, "method 'addApprove'");
    addApproveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addApprove();
      }
    });
  }

  /**
   * Clears the target reference first so a second call throws, then nulls all twenty fields and
   * finally removes the ten listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    ApproveAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_type = null;
    target.tv_date = null;
    target.et_matter = null;
    target.editor = null;
    target.editor_op_menu_view = null;
    target.lv_date2 = null;
    target.lv_amount = null;
    target.lv_date = null;
    target.tv_date2 = null;
    target.et_amount = null;
    target.tv_toolbar = null;
    target.lv_company = null;
    target.lv_appfpid = null;
    target.lv_account = null;
    target.tv_cid = null;
    target.tv_appfpid = null;
    target.et_account = null;
    target.et_remark = null;
    target.tv_sendEid = null;
    target.ck_common = null;

    // Removing the listeners drops their references to the activity, and the view fields are then
    // nulled as well.
    typeView.setOnClickListener(null);
    typeView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    date2View.setOnClickListener(null);
    date2View = null;
    cidView.setOnClickListener(null);
    cidView = null;
    appfpidView.setOnClickListener(null);
    appfpidView = null;
    sendEidView.setOnClickListener(null);
    sendEidView = null;
    addView.setOnClickListener(null);
    addView = null;
    jianView.setOnClickListener(null);
    jianView = null;
    addFileView.setOnClickListener(null);
    addFileView = null;
    addApproveView.setOnClickListener(null);
    addApproveView = null;
  }
}
