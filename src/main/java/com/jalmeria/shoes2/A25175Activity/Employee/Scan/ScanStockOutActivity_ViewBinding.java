/*
 * Binds the stock-out scan screen's views to fields on ScanStockOutActivity and sends their clicks
 * to its handler methods, using ButterKnife's Utils lookups and debounced listeners. The
 * constructor must run after the layout exists, because every lookup is required and missing ids
 * throw. unbind reverses the work by clearing the fields and the listeners, and a second call
 * throws.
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

public class ScanStockOutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which treats a null here as the sign that the bindings are already
   * cleared.
   */
  private ScanStockOutActivity target;

  /**
   * Views that carry click listeners are kept so unbind can detach those listeners, since each
   * listener holds a reference to the activity.
   */
  private View ivLightView;

  private View tvCartView;

  private View codeView;

  private View selectImgView;

  @UiThread
  public ScanStockOutActivity_ViewBinding(ScanStockOutActivity target) {
    // Uses the window's decor view as the root of the search, so the content view must already be
    // set before this is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanStockOutActivity_ViewBinding(final ScanStockOutActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if the id is absent; castView throws too
    // when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_light, "field 'iv_light' and method 'iv_light'");
    target.iv_light = Utils.castView(view, R.id.iv_light, "field 'iv_light'", ImageView.class);
    ivLightView = view;
    // After a click, the debouncing listener ignores further taps until its posted re-enable runs
    // on the main thread, so rapid taps trigger iv_light only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_light();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cart, "field 'tv_cart' and method 'tv_cart'");
    target.tv_cart = Utils.castView(view, R.id.tv_cart, "field 'tv_cart'", TextView.class);
    tvCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_cart();
      }
    });
    // These views become fields only; each lookup also checks the class and throws on a mismatch.
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.fl_my_container = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'fl_my_container'", FrameLayout.class);
    // code and iv_selectImg are bound for clicks only, with no matching field on the activity.
    view = Utils.findRequiredView(source, R.id.code, "method 'code'");
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.code();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_selectImg, "method 'iv_selectImg'");
    selectImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_selectImg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanStockOutActivity target = this.target;
    // Because target is read before this check, calling unbind twice fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_light = null;
    target.tv_cart = null;
    target.et_code = null;
    target.checkbox = null;
    target.fl_my_container = null;

    // Clearing each listener removes the references from the views back to the activity held
    // inside the listeners.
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
