/*
 * Fills the four view fields of AchievementDetailActivity from the inflated layout and clears them
 * again on unbind. Each lookup is required, so a layout missing any of these ids fails with an
 * exception naming the field instead of leaving it null.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Achievement;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class AchievementDetailActivity_ViewBinding implements Unbinder {
  private AchievementDetailActivity target;

  @UiThread
  public AchievementDetailActivity_ViewBinding(AchievementDetailActivity target) {
    // With no explicit source, views are looked up under the activity's decor view, which holds
    // the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AchievementDetailActivity_ViewBinding(AchievementDetailActivity target, View source) {
    this.target = target;

    target.erCode = Utils.findRequiredViewAsType(source, R.id.erCode, "field 'erCode'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'tv_company_name'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'tv_user_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AchievementDetailActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.erCode = null;
    target.tv1 = null;
    target.tv_company_name = null;
    target.tv_user_name = null;
  }
}
