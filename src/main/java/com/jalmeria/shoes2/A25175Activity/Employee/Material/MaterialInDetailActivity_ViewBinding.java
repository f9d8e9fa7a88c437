/*
 * Connects MaterialInDetailActivity's view fields to views found under a root view, and routes
 * taps on print, edit and delete to the activity's methods of the same names. It keeps those three
 * clickable views so unbind can detach their listeners. The one-argument constructor uses the
 * window's decor view as the root, so it needs the content view set first. unbind clears every
 * field and may run only once; a second call throws.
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

public class MaterialInDetailActivity_ViewBinding implements Unbinder {
  private MaterialInDetailActivity target;

  private View deleteView;

  private View editView;

  private View printView;

  @UiThread
  public MaterialInDetailActivity_ViewBinding(MaterialInDetailActivity target) {
    // getWindow().getDecorView() includes the layout set by setContentView, so every id below can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialInDetailActivity_ViewBinding(final MaterialInDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so a layout change
    // surfaces here.
    target.rv_productList = Utils.findRequiredViewAsType(source, R.id.productList, "field 'rv_productList'", MaxHeightRecyclerView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.number, "field 'tv_number'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.date, "field 'tv_date'", TextView.class);
    target.tv_empName = Utils.findRequiredViewAsType(source, R.id.empName, "field 'tv_empName'", TextView.class);
    target.tv_totalprice = Utils.findRequiredViewAsType(source, R.id.totalprice, "field 'tv_totalprice'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'tv_remark'", TextView.class);
    target.lv_remark = Utils.findRequiredViewAsType(source, R.id.lv_remark, "field 'lv_remark'", RelativeLayout.class);
    target.lv_edit = Utils.findRequiredViewAsType(source, R.id.lv_edit, "field 'lv_edit'", LinearLayout.class);
    target.lv_delete = Utils.findRequiredViewAsType(source, R.id.lv_delete, "field 'lv_delete'", LinearLayout.class);
    target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'tv_toolbar'", TextView.class);
    target.lv_bottom2 = Utils.findRequiredViewAsType(source, R.id.lv_bottom2, "field 'lv_bottom2'", LinearLayout.class);
    target.lv_bottom = Utils.findRequiredViewAsType(source, R.id.lv_bottom, "field 'lv_bottom'", LinearLayout.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.tv_addProduct = Utils.findRequiredViewAsType(source, R.id.addProduct, "field 'tv_addProduct'", TextView.class);
    // The print view fills tv_print and also triggers print(), so it is looked up once and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.print, "field 'tv_print' and method 'print'");
    target.tv_print = Utils.castView(view, R.id.print, "field 'tv_print'", TextView.class);
    printView = view;
    // DebouncingOnClickListener ignores a tap that follows another too quickly, so a double tap
    // does not run print twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.print();
      }
    });
    target.rv_sum = Utils.findRequiredViewAsType(source, R.id.rv_sum, "field 'rv_sum'", RelativeLayout.class);
    target.tv_wname = Utils.findRequiredViewAsType(source, R.id.wname, "field 'tv_wname'", TextView.class);
    // The edit and delete views only get click handlers; they have no matching fields.
    view = Utils.findRequiredView(source, R.id.edit, "method 'edit'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'delete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialInDetailActivity target = this.target;
    // Clearing target first makes any later call fail here instead of touching a released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_productList = null;
    target.tv_number = null;
    target.tv_date = null;
    target.tv_empName = null;
    target.tv_totalprice = null;
    target.tv_remark = null;
    target.lv_remark = null;
    target.lv_edit = null;
    target.lv_delete = null;
    target.tv_toolbar = null;
    target.lv_bottom2 = null;
    target.lv_bottom = null;
    target.et_remark = null;
    target.tv_addProduct = null;
    target.tv_print = null;
    target.rv_sum = null;
    target.tv_wname = null;

    // Detaching the listeners drops the handlers' references to the activity.
    printView.setOnClickListener(null);
    printView = null;
    editView.setOnClickListener(null);
    editView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
