/*
 * Connects AddDeliverOfOrderActivity's annotated view fields and click handlers to the views under
 * a root, and undoes that on unbind. The constructor writes each looked-up view into the
 * activity's package-visible fields and attaches debouncing click listeners that call the matching
 * activity methods. Clickable views are kept in this object's fields so unbind can detach their
 * listeners. unbind nulls the target's view fields and this object's references, and may be called
 * only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.jalmeria.shoes2.R;

public class AddDeliverOfOrderActivity_ViewBinding implements Unbinder {
  private AddDeliverOfOrderActivity target;

  private View tvDateView;

  private View guanbiView;

  private View saveView;

  private View scanView;

  private View tvAllView;

  @UiThread
  public AddDeliverOfOrderActivity_ViewBinding(AddDeliverOfOrderActivity target) {
    // With no root given, lookups start from the window's decor view, so setContentView must
    // already have run, as it does in the activity's onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDeliverOfOrderActivity_ViewBinding(final AddDeliverOfOrderActivity target,
      View source) {
    this.target = target;

    // A view used both as a field and as a click target, here tv_date, is looked up once, cast for
    // the field and then given its listener. Views that are only clicked are never stored on the
    // target.
    View view;
    // Each required lookup throws with a message naming the field or method if the id is missing
    // or has the wrong type, so the layout must contain every one of these ids.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", MaxHeightRecyclerView.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.ck_jl = Utils.findRequiredViewAsType(source, R.id.ck_jl, "field 'ck_jl'", CheckBox.class);
    target.ck_complete = Utils.findRequiredViewAsType(source, R.id.ck_complete, "field 'ck_complete'", CheckBox.class);
    target.tv_wname = Utils.findRequiredViewAsType(source, R.id.wname, "field 'tv_wname'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", RelativeLayout.class);
    target.ck_rk = Utils.findRequiredViewAsType(source, R.id.ck_rk, "field 'ck_rk'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'tv_date'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    tvDateView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap on save or
    // tv_all does not start two sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_date();
      }
    });
    target.ck_upStockDate = Utils.findRequiredViewAsType(source, R.id.ck_upStockDate, "field 'ck_upStockDate'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.guanbi, "method 'guanbi'");
    guanbiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guanbi();
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan, "method 'scan'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'tv_all'");
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_all();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeliverOfOrderActivity target = this.target;
    // The target reference serves as the bound state: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.et_remark = null;
    target.ck_jl = null;
    target.ck_complete = null;
    target.tv_wname = null;
    target.lv = null;
    target.ck_rk = null;
    target.tv_date = null;
    target.ck_upStockDate = null;

    // Listeners are detached before the views are dropped, so a later click cannot call into the
    // released activity.
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    guanbiView.setOnClickListener(null);
    guanbiView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
  }
}
