/*
 * Wires ScanOrderActivity2's view fields to its layout and routes clicks from four views to the
 * activity's iv_light(), tv_cart(), code() and iv_selectImg() methods. The clickable views are
 * kept here so that unbind() can detach their listeners. unbind() may be called only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Scan;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class ScanOrderActivity2_ViewBinding implements Unbinder {
  private ScanOrderActivity2 target;

  /**
   * Held only so that unbind() can remove the click listeners. Unlike the other three, code and
   * iv_selectImg have no matching field on the activity.
   */
  private View ivLightView;

  private View tvCartView;

  private View codeView;

  private View selectImgView;

  /**
   * Binds against the decor view, so the activity's layout must be set before this runs.
   */
  @UiThread
  public ScanOrderActivity2_ViewBinding(ScanOrderActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanOrderActivity2_ViewBinding(final ScanOrderActivity2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_light, "field 'iv_light' and method 'iv_light'");
    target.iv_light = Utils.castView(view, R.id.iv_light, "field 'iv_light'", ImageView.class);
    ivLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_light();
      }
    });
    // Here tv_cart is both a field and a click target, so the same view is cast and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_cart, "field 'tv_cart' and method 'tv_cart'");
    target.tv_cart = Utils.castView(view, R.id.tv_cart, "field 'tv_cart'", TextView.class);
    tvCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_cart();
      }
    });
    // Lookups without a click handler use findRequiredViewAsType, which both finds and casts, and
    // throws if the id is missing.
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.fl_my_container = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'fl_my_container'", FrameLayout.class);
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
   * Clears the five activity fields and the four listeners. A second call throws
   * IllegalStateException because target was nulled by the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    ScanOrderActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_light = null;
    target.tv_cart = null;
    target.et_code = null;
    target.checkbox = null;
    target.fl_my_container = null;

    ivLightView.setOnClickListener(null);
    ivLightView = null;
    tvCartView.setOnClickListener(null);
    tvCartView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    selectImgView.setOnClickListener(null);
    selectImgView = null;
  }
}
