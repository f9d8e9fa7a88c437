/*
 * Binds MaterialOrderDetailActivity to its layout in one pass. Each view id is looked up under the
 * source root, checked against the field's type and stored in the activity. Nine views get
 * debounced click listeners that forward to the activity's handler methods of the same purpose.
 * Six of those nine (edit, cancel, save, confirm, fahuo, delete) are wired for clicks only and
 * never stored on the activity, so the private fields here are unbind's only handle for clearing
 * them. unbind must run at most once; it nulls every bound field and detaches all nine listeners.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.jalmeria.shoes2.R;

public class MaterialOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and the guard at the top of unbind relies on that.
   */
  private MaterialOrderDetailActivity target;

  /**
   * Each of these nine fields holds a clicked view so unbind can remove its listener later.
   */
  private View chongshenView;

  private View addProductView;

  private View printView;

  private View editView;

  private View cancelView;

  private View saveView;

  private View confirmView;

  private View fahuoView;

  private View deleteView;

  @UiThread
  public MaterialOrderDetailActivity_ViewBinding(MaterialOrderDetailActivity target) {
    // Searches the whole window through the decor view, so this constructor must run after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialOrderDetailActivity_ViewBinding(final MaterialOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Finds and type-checks in one call. A missing id, or a view that is not a
    // MaxHeightRecyclerView, throws IllegalStateException with this description.
    target.rv_productList = Utils.findRequiredViewAsType(source, R.id.productList, "field 'rv_productList'", MaxHeightRecyclerView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.number, "field 'tv_number'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.date, "field 'tv_date'", TextView.class);
    target.tv_empName = Utils.findRequiredViewAsType(source, R.id.empName, "field 'tv_empName'", TextView.class);
    target.tv_totalprice = Utils.findRequiredViewAsType(source, R.id.totalprice, "field 'tv_totalprice'", TextView.class);
    target.tv_freeSum = Utils.findRequiredViewAsType(source, R.id.freeSum, "field 'tv_freeSum'", TextView.class);
    target.tv_shouldPay = Utils.findRequiredViewAsType(source, R.id.shouldPay, "field 'tv_shouldPay'", TextView.class);
    target.tv_paySum = Utils.findRequiredViewAsType(source, R.id.paySum, "field 'tv_paySum'", TextView.class);
    target.rv_accountList = Utils.findRequiredViewAsType(source, R.id.accountList, "field 'rv_accountList'", MaxHeightRecyclerView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'tv_remark'", TextView.class);
    target.lv_remark = Utils.findRequiredViewAsType(source, R.id.lv_remark, "field 'lv_remark'", RelativeLayout.class);
    target.lv_confirm = Utils.findRequiredViewAsType(source, R.id.lv_confirm, "field 'lv_confirm'", LinearLayout.class);
    target.lv_fahuo = Utils.findRequiredViewAsType(source, R.id.lv_fahuo, "field 'lv_fahuo'", LinearLayout.class);
    target.lv_edit = Utils.findRequiredViewAsType(source, R.id.lv_edit, "field 'lv_edit'", LinearLayout.class);
    // A single lookup serves both purposes: lv_chongshen is stored as a field and also routes its
    // clicks to the method of the same name.
    view = Utils.findRequiredView(source, R.id.lv_chongshen, "field 'lv_chongshen' and method 'lv_chongshen'");
    target.lv_chongshen = Utils.castView(view, R.id.lv_chongshen, "field 'lv_chongshen'", LinearLayout.class);
    chongshenView = view;
    // Debounced, so a second tap before the listener re-enables on the main thread is dropped and
    // lv_chongshen() runs once per double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lv_chongshen();
      }
    });
    // lv_delete is only stored here. The delete click handler is attached further down to
    // R.id.delete, which is a separate view.
    target.lv_delete = Utils.findRequiredViewAsType(source, R.id.lv_delete, "field 'lv_delete'", LinearLayout.class);
    // R.id.toolbar must be a TextView in this layout, or the cast check throws.
    target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'tv_toolbar'", TextView.class);
    target.et_freeSum = Utils.findRequiredViewAsType(source, R.id.et_freeSum, "field 'et_freeSum'", EditText.class);
    target.lv_bottom2 = Utils.findRequiredViewAsType(source, R.id.lv_bottom2, "field 'lv_bottom2'", LinearLayout.class);
    target.lv_bottom = Utils.findRequiredViewAsType(source, R.id.lv_bottom, "field 'lv_bottom'", LinearLayout.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    // Like lv_chongshen, the add-product view is both stored in tv_addProduct and given a click
    // handler.
    view = Utils.findRequiredView(source, R.id.addProduct, "field 'tv_addProduct' and method 'addProduct'");
    target.tv_addProduct = Utils.castView(view, R.id.addProduct, "field 'tv_addProduct'", TextView.class);
    addProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addProduct();
      }
    });
    view = Utils.findRequiredView(source, R.id.print, "field 'tv_print' and method 'print'");
    target.tv_print = Utils.castView(view, R.id.print, "field 'tv_print'", TextView.class);
    printView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.print();
      }
    });
    target.rv_sum = Utils.findRequiredViewAsType(source, R.id.rv_sum, "field 'rv_sum'", RelativeLayout.class);
    target.tv_wname = Utils.findRequiredViewAsType(source, R.id.wname, "field 'tv_wname'", TextView.class);
    target.tv_cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'tv_cname'", TextView.class);
    target.tv_pname = Utils.findRequiredViewAsType(source, R.id.pname, "field 'tv_pname'", TextView.class);
    target.tv_s_name = Utils.findRequiredViewAsType(source, R.id.s_name, "field 'tv_s_name'", TextView.class);
    target.tv_state0 = Utils.findRequiredViewAsType(source, R.id.state0, "field 'tv_state0'", TextView.class);
    target.tv_state1 = Utils.findRequiredViewAsType(source, R.id.state1, "field 'tv_state1'", TextView.class);
    target.tv_state4 = Utils.findRequiredViewAsType(source, R.id.state4, "field 'tv_state4'", TextView.class);
    target.tv_state_1 = Utils.findRequiredViewAsType(source, R.id.state_1, "field 'tv_state_1'", TextView.class);
    // The description names only a method because this view is assigned to no activity field;
    // editView is its only reference here.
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
    // This is the click target for delete, distinct from the lv_delete container bound above.
    view = Utils.findRequiredView(source, R.id.delete, "method 'delete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialOrderDetailActivity target = this.target;
    // After the first call target is null, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other steps means a later unbind still trips the guard even if a
    // step below throws.
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree.
    target.rv_productList = null;
    target.tv_number = null;
    target.tv_date = null;
    target.tv_empName = null;
    target.tv_totalprice = null;
    target.tv_freeSum = null;
    target.tv_shouldPay = null;
    target.tv_paySum = null;
    target.rv_accountList = null;
    target.tv_remark = null;
    target.lv_remark = null;
    target.lv_confirm = null;
    target.lv_fahuo = null;
    target.lv_edit = null;
    target.lv_chongshen = null;
    target.lv_delete = null;
    target.tv_toolbar = null;
    target.et_freeSum = null;
    target.lv_bottom2 = null;
    target.lv_bottom = null;
    target.et_remark = null;
    target.tv_addProduct = null;
    target.tv_print = null;
    target.rv_sum = null;
    target.tv_wname = null;
    target.tv_cname = null;
    target.tv_pname = null;
    target.tv_s_name = null;
    target.tv_state0 = null;
    target.tv_state1 = null;
    target.tv_state4 = null;
    target.tv_state_1 = null;

    // The listener is removed before the field is nulled, because the field is read to reach the
    // view. Removing it also breaks the view-to-listener-to-activity chain.
    chongshenView.setOnClickListener(null);
    chongshenView = null;
    addProductView.setOnClickListener(null);
    addProductView = null;
    printView.setOnClickListener(null);
    printView = null;
    editView.setOnClickListener(null);
    editView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    fahuoView.setOnClickListener(null);
    fahuoView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
