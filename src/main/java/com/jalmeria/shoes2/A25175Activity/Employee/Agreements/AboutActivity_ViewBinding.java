/*
 * Connects AboutActivity to its layout. It fills the QR image and version text fields and gives
 * seven views click listeners that call the matching activity method. Each clickable view is kept
 * in a field so unbind can detach its listener, and unbind also nulls the activity's fields. All
 * lookups are required, so a missing id throws during construction with a message naming the field
 * or method.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Agreements;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * The seven View fields exist only for unbind; they are set once in the constructor and cleared
   * together.
   */
  private View lxwmView;

  private View lvUpdateView;

  private View appInfoView;

  private View aboutAppView;

  private View copyrightView;

  private View agreementView;

  private View privacyPolicyView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the lookup root, so every id must be inside the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    target.iv_erCode = Utils.findRequiredViewAsType(source, R.id.erCode, "field 'iv_erCode'", ImageView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.version, "field 'tv_version'", TextView.class);
    // One local is reused for each clickable view: the view is found, stored in its field, then
    // given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.lxwm, "method 'lxwm'");
    lxwmView = view;
    // ButterKnife's debouncing listener suppresses a rapid repeat click, so a quick double tap
    // calls lxwm once and starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lxwm();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_update, "method 'lv_update'");
    lvUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lv_update();
      }
    });
    view = Utils.findRequiredView(source, R.id.appInfo, "method 'appInfo'");
    appInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.appInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutApp, "method 'aboutApp'");
    aboutAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.copyright, "method 'copyright'");
    copyrightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyright();
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement, "method 'agreement'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyPolicy, "method 'privacyPolicy'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyPolicy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_erCode = null;
    target.tv_version = null;

    // Listeners are removed before the fields are nulled, so these views no longer call back into
    // the activity.
    lxwmView.setOnClickListener(null);
    lxwmView = null;
    lvUpdateView.setOnClickListener(null);
    lvUpdateView = null;
    appInfoView.setOnClickListener(null);
    appInfoView = null;
    aboutAppView.setOnClickListener(null);
    aboutAppView = null;
    copyrightView.setOnClickListener(null);
    copyrightView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
