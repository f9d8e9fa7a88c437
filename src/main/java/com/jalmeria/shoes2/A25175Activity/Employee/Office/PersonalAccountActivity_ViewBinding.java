/*
 * Connects PersonalAccountActivity to its layout: it looks up each bound view by id, stores it in
 * the activity's fields, and attaches click listeners that call the activity's tv_date, lv_bonus,
 * lv_subsidy and lv_deduction methods. The clickable views are also kept here so unbind can remove
 * their listeners and clear every bound field. The dialog TextViews are not touched here; the
 * activity assigns those itself.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Office;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class PersonalAccountActivity_ViewBinding implements Unbinder {
  private PersonalAccountActivity activity;

  /**
   * Kept only so unbind can detach the click listeners it set on them.
   */
  private View dateView;
  private View bonusButton;
  private View subsidyButton;
  private View deductionButton;

  @UiThread
  public PersonalAccountActivity_ViewBinding(PersonalAccountActivity activity) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PersonalAccountActivity_ViewBinding(final PersonalAccountActivity target,
      View source) {
    this.activity = target;

    View view;
    // The date label is both a bound field and a click target, so it is found once and then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'tv_date'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    dateView = view;
    // DebouncingOnClickListener drops a second click arriving before the first one's reset, so a
    // fast double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_date();
      }
    });
    // A required lookup throws if the id is missing or the view is not a TextView, so a layout
    // mismatch fails at bind time instead of later.
    target.tv_realSalary = Utils.findRequiredViewAsType(source, R.id.tv_realSalary, "field 'tv_realSalary'", TextView.class);
    target.tv_sumsalary = Utils.findRequiredViewAsType(source, R.id.tv_sumsalary, "field 'tv_sumsalary'", TextView.class);
    target.tv_social = Utils.findRequiredViewAsType(source, R.id.tv_social, "field 'tv_social'", TextView.class);
    target.tv_fund = Utils.findRequiredViewAsType(source, R.id.tv_fund, "field 'tv_fund'", TextView.class);
    target.tv_oversalary = Utils.findRequiredViewAsType(source, R.id.tv_oversalary, "field 'tv_oversalary'", TextView.class);
    target.tv_monthTopAmount = Utils.findRequiredViewAsType(source, R.id.tv_monthTopAmount, "field 'tv_monthTopAmount'", TextView.class);
    target.tv_subsidy = Utils.findRequiredViewAsType(source, R.id.tv_subsidy, "field 'tv_subsidy'", TextView.class);
    target.tv_deduction = Utils.findRequiredViewAsType(source, R.id.tv_deduction, "field 'tv_deduction'", TextView.class);
    target.tv_bonus = Utils.findRequiredViewAsType(source, R.id.tv_bonus, "field 'tv_bonus'", TextView.class);
    target.tv_travelExpenses = Utils.findRequiredViewAsType(source, R.id.tv_travelExpenses, "field 'tv_travelExpenses'", TextView.class);
    // tv_worktime is bound here and cleared in unbind.
    target.tv_worktime = Utils.findRequiredViewAsType(source, R.id.tv_worktime, "field 'tv_worktime'", TextView.class);
    // The three rows are click targets only and no activity field holds them.
    view = Utils.findRequiredView(source, R.id.lv_bonus, "method 'lv_bonus'");
    bonusButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lv_bonus();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_subsidy, "method 'lv_subsidy'");
    subsidyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lv_subsidy();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_deduction, "method 'lv_deduction'");
    deductionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lv_deduction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalAccountActivity target = activity;
    // A second unbind throws, because activity is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // Clearing the fields leaves the activity holding no bound views after unbind.
    target.tv_date = null;
    target.tv_realSalary = null;
    target.tv_sumsalary = null;
    target.tv_social = null;
    target.tv_fund = null;
    target.tv_oversalary = null;
    target.tv_monthTopAmount = null;
    target.tv_subsidy = null;
    target.tv_deduction = null;
    target.tv_bonus = null;
    target.tv_travelExpenses = null;
    target.tv_worktime = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    dateView.setOnClickListener(null);
    dateView = null;
    bonusButton.setOnClickListener(null);
    bonusButton = null;
    subsidyButton.setOnClickListener(null);
    subsidyButton = null;
    deductionButton.setOnClickListener(null);
    deductionButton = null;
  }
}
