/*
 * Wires ScanMeterActivity's view fields to the layout's views and routes clicks from nine views to
 * matching methods on the activity. Each clickable view is also kept in a field here so that
 * unbind() can remove its listener. Six of these views are also stored on the activity; tv_cart,
 * code and iv_selectImg are bound for clicks only. unbind() nulls all sixteen activity fields and
 * detaches all nine listeners, and may run only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Scan;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class ScanMeterActivity_ViewBinding implements Unbinder {
  private ScanMeterActivity target;

  /**
   * One field per clickable view, kept only so that unbind() can clear its listener. Views bound
   * without a click handler are not kept here.
   */
  private View ivLightView;

  private View mixCodeView;

  private View scanCodeView;

  private View lvCustomerView;

  private View lvWarehouseView;

  private View lvCustomer2View;

  private View tvCartView;

  private View codeView;

  private View selectImgView;

  /**
   * Looks up views from the window's decor view, so the activity's content view must already be
   * set.
   */
  @UiThread
  public ScanMeterActivity_ViewBinding(ScanMeterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanMeterActivity_ViewBinding(final ScanMeterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout. The message text names the
    // field and method that would be affected.
    view = Utils.findRequiredView(source, R.id.iv_light, "field 'iv_light' and method 'iv_light'");
    target.iv_light = Utils.castView(view, R.id.iv_light, "field 'iv_light'", ImageView.class);
    ivLightView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_light();
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", CheckBox.class);
    target.fl_my_container = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'fl_my_container'", FrameLayout.class);
    // The id mixCode is stored in the field tv_mixCode, so field names and id names differ here
    // and for scanCode, cname, wname and cname2.
    view = Utils.findRequiredView(source, R.id.mixCode, "field 'tv_mixCode' and method 'mixCode'");
    target.tv_mixCode = Utils.castView(view, R.id.mixCode, "field 'tv_mixCode'", TextView.class);
    mixCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mixCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.scanCode, "field 'tv_scanCode' and method 'scanCode'");
    target.tv_scanCode = Utils.castView(view, R.id.scanCode, "field 'tv_scanCode'", TextView.class);
    scanCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanCode();
      }
    });
    // Plain fields with no click handler are found and cast in one step by findRequiredViewAsType.
    target.tv_cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'tv_cname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_customer, "field 'lv_customer' and method 'lv_customer'");
    target.lv_customer = Utils.castView(view, R.id.lv_customer, "field 'lv_customer'", LinearLayout.class);
    lvCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lv_customer();
      }
    });
    target.tv_wname = Utils.findRequiredViewAsType(source, R.id.wname, "field 'tv_wname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_warehouse, "field 'lv_warehouse' and method 'lv_warehouse'");
    target.lv_warehouse = Utils.castView(view, R.id.lv_warehouse, "field 'lv_warehouse'", LinearLayout.class);
    lvWarehouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lv_warehouse();
      }
    });
    target.checkbox3 = Utils.findRequiredViewAsType(source, R.id.checkbox3, "field 'checkbox3'", CheckBox.class);
    target.lv1 = Utils.findRequiredViewAsType(source, R.id.lv1, "field 'lv1'", RelativeLayout.class);
    target.tv_cname2 = Utils.findRequiredViewAsType(source, R.id.cname2, "field 'tv_cname2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_customer2, "field 'lv_customer2' and method 'lv_customer2'");
    target.lv_customer2 = Utils.castView(view, R.id.lv_customer2, "field 'lv_customer2'", LinearLayout.class);
    lvCustomer2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lv_customer2();
      }
    });
    target.checkbox_confirm = Utils.findRequiredViewAsType(source, R.id.checkbox_confirm, "field 'checkbox_confirm'", CheckBox.class);
    // tv_cart, code and iv_selectImg exist only as click targets here; the activity gets no field
    // for them, just the callback.
    view = Utils.findRequiredView(source, R.id.tv_cart, "method 'tv_cart'");
    tvCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_cart();
      }
    });
    view = Utils.findRequiredView(source, R.id.code, "method 'code'");
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.code();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_selectImg, "method 'iv_selectImg'");
    selectImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_selectImg();
      }
    });
  }

  /**
   * Every field set in the constructor is nulled and every stored listener view is cleared. A new
   * bound view needs a matching line in each place. A second call throws, because target is
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ScanMeterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_light = null;
    target.checkbox = null;
    target.et_code = null;
    target.checkbox2 = null;
    target.fl_my_container = null;
    target.tv_mixCode = null;
    target.tv_scanCode = null;
    target.tv_cname = null;
    target.lv_customer = null;
    target.tv_wname = null;
    target.lv_warehouse = null;
    target.checkbox3 = null;
    target.lv1 = null;
    target.tv_cname2 = null;
    target.lv_customer2 = null;
    target.checkbox_confirm = null;

    ivLightView.setOnClickListener(null);
    ivLightView = null;
    mixCodeView.setOnClickListener(null);
    mixCodeView = null;
    scanCodeView.setOnClickListener(null);
    scanCodeView = null;
    lvCustomerView.setOnClickListener(null);
    lvCustomerView = null;
    lvWarehouseView.setOnClickListener(null);
    lvWarehouseView = null;
    lvCustomer2View.setOnClickListener(null);
    lvCustomer2View = null;
    tvCartView.setOnClickListener(null);
    tvCartView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    selectImgView.setOnClickListener(null);
    selectImgView = null;
  }
}
