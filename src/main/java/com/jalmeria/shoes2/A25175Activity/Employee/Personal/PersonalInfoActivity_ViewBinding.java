/*
 * Binds PersonalInfoActivity's annotated fields to views found in the given root. Clicks on rv,
 * lv_name and lv_icon go to the activity's methods of the same name. The one-argument constructor
 * uses the window's decor view as the root. unbind clears the fields and listeners, and a second
 * call throws.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Personal;

import android.view.View;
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

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity activity;

  /**
   * The clicked views are kept so unbind can detach the listeners it set.
   */
  private View rvView;
  private View lvNameView;
  private View lvIconView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.activity = target;

    target.tv_role = Utils.findRequiredViewAsType(source, R.id.role, "field 'tv_role'", TextView.class);
    target.tv_role2 = Utils.findRequiredViewAsType(source, R.id.role2, "field 'tv_role2'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.name, "field 'tv_name'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.number, "field 'tv_number'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'tv_phone'", TextView.class);
    target.tv_cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'tv_cname'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.address, "field 'tv_address'", TextView.class);
    // rv is both a field and a click target, so it is found once, cast for the field and kept in
    // rvView.
    View view = Utils.findRequiredView(source, R.id.rv, "field 'rv' and method 'rv'");
    target.rv = Utils.castView(view, R.id.rv, "field 'rv'", RelativeLayout.class);
    rvView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not start
    // UpdateActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rv();
      }
    });
    target.lv_company = Utils.findRequiredViewAsType(source, R.id.lv_company, "field 'lv_company'", LinearLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    // lv_name and lv_icon are only click targets, so no field is assigned for them.
    view = Utils.findRequiredView(source, R.id.lv_name, "method 'lv_name'");
    lvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lv_name();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_icon, "method 'lv_icon'");
    lvIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lv_icon();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before clearing, so any later unbind fails at the check above.
    activity = null;

    target.tv_role = null;
    target.tv_role2 = null;
    target.tv_name = null;
    target.tv_number = null;
    target.tv_phone = null;
    target.tv_cname = null;
    target.tv_address = null;
    target.rv = null;
    target.lv_company = null;
    target.icon = null;

    // Removing the listeners stops clicks from calling into the unbound activity.
    rvView.setOnClickListener(null);
    rvView = null;
    lvNameView.setOnClickListener(null);
    lvNameView = null;
    lvIconView.setOnClickListener(null);
    lvIconView = null;
  }
}
