/*
 * Fills SetActivity's fifteen view fields from a root view: two TextViews, twelve CheckBoxes and
 * one LinearLayout. It also binds four click handlers through debouncing listeners: exit,
 * tv_security, tv_unreg and company. The four clickable views are stored so unbind can detach
 * their listeners after nulling the fields.
 */
package com.jalmeria.shoes2.A25175Activity.Employee;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  /**
   * Each stored view below exists only so unbind can remove its listener.
   */
  private View tvExitView;

  private View tvSecurityView;

  private View tvUnregView;

  private View companyView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the tv_exit field and the exit handler.
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tv_exit' and method 'exit'");
    target.tv_exit = Utils.castView(view, R.id.tv_exit, "field 'tv_exit'", TextView.class);
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exit();
      }
    });
    // Both the field and the handler method are named tv_security. The handler is the call inside
    // doClick.
    view = Utils.findRequiredView(source, R.id.tv_security, "field 'tv_security' and method 'tv_security'");
    target.tv_security = Utils.castView(view, R.id.tv_security, "field 'tv_security'", TextView.class);
    tvSecurityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_security();
      }
    });
    // Each lookup throws if its id is missing or the view has a different type.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", CheckBox.class);
    target.checkbox3 = Utils.findRequiredViewAsType(source, R.id.checkbox3, "field 'checkbox3'", CheckBox.class);
    target.ck_chinese = Utils.findRequiredViewAsType(source, R.id.ck_chinese, "field 'ck_chinese'", CheckBox.class);
    target.ck_common = Utils.findRequiredViewAsType(source, R.id.ck_common, "field 'ck_common'", CheckBox.class);
    target.ck_none = Utils.findRequiredViewAsType(source, R.id.ck_none, "field 'ck_none'", CheckBox.class);
    target.ck_today = Utils.findRequiredViewAsType(source, R.id.ck_today, "field 'ck_today'", CheckBox.class);
    target.ck_month = Utils.findRequiredViewAsType(source, R.id.ck_month, "field 'ck_month'", CheckBox.class);
    target.ck_xiaoshou = Utils.findRequiredViewAsType(source, R.id.ck_xiaoshou, "field 'ck_xiaoshou'", CheckBox.class);
    target.ck_autoIn = Utils.findRequiredViewAsType(source, R.id.ck_autoIn, "field 'ck_autoIn'", CheckBox.class);
    target.lv_strict = Utils.findRequiredViewAsType(source, R.id.lv_strict, "field 'lv_strict'", LinearLayout.class);
    target.ck_strict = Utils.findRequiredViewAsType(source, R.id.ck_strict, "field 'ck_strict'", CheckBox.class);
    target.ck_strict2 = Utils.findRequiredViewAsType(source, R.id.ck_strict2, "field 'ck_strict2'", CheckBox.class);
    // tv_unreg and company have click handlers but no fields, so unbind only removes their
    // listeners.
    view = Utils.findRequiredView(source, R.id.tv_unreg, "method 'tv_unreg'");
    tvUnregView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_unreg();
      }
    });
    view = Utils.findRequiredView(source, R.id.company, "method 'company'");
    companyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.company();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_exit = null;
    target.tv_security = null;
    target.checkbox = null;
    target.checkbox2 = null;
    target.checkbox3 = null;
    target.ck_chinese = null;
    target.ck_common = null;
    target.ck_none = null;
    target.ck_today = null;
    target.ck_month = null;
    target.ck_xiaoshou = null;
    target.ck_autoIn = null;
    target.lv_strict = null;
    target.ck_strict = null;
    target.ck_strict2 = null;

    // Listeners are removed from the stored views, since the target's fields no longer reach the
    // clickable views that have none.
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    tvSecurityView.setOnClickListener(null);
    tvSecurityView = null;
    tvUnregView.setOnClickListener(null);
    tvUnregView = null;
    companyView.setOnClickListener(null);
    companyView = null;
  }
}
