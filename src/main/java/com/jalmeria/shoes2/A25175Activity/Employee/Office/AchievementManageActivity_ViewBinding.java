/*
 * Connects AchievementManageActivity to its layout: the binding constructor finds the views by id,
 * writes them into the activity's fields and sends the add, date and filter clicks to the matching
 * activity methods. unbind reverses this and may run only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Office;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalmeria.shoes2.R;

public class AchievementManageActivity_ViewBinding implements Unbinder {
  private AchievementManageActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields have been cleared.
   */
  private View addView;

  private View dateView;

  private View selectView;

  /**
   * Uses the window's decor view as the root to search, so the layout must already be set when
   * this runs.
   */
  @UiThread
  public AchievementManageActivity_ViewBinding(AchievementManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AchievementManageActivity_ViewBinding(AchievementManageActivity target, View source) {
    this.target = target;

    View view;
    // The add view is bound both as a field and as a click target; Butterknife's required lookup
    // fails when the layout has no view with that id.
    view = Utils.findRequiredView(source, R.id.add, "field 'tv_add' and method 'add'");
    target.tv_add = Utils.castView(view, R.id.add, "field 'tv_add'", TextView.class);
    addView = view;
    // Butterknife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap does not open two add screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'tv_date'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_date();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    // The filter view is bound only as a click target; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.tv_select, "method 'tv_select'");
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_select();
      }
    });
  }

  /**
   * Clears the target first, so a second call throws instead of touching an activity that has
   * already been released.
   */
  @Override
  @CallSuper
  public void unbind() {
    AchievementManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_add = null;
    target.tv_date = null;
    target.refreshLayout = null;
    target.rv_list = null;
    target.tv_empty = null;

    addView.setOnClickListener(null);
    addView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    selectView.setOnClickListener(null);
    selectView = null;
  }
}
