/*
 * Connects MaterialManagmentActivity to its layout. The constructor looks up each required view by
 * id, stores it in the activity's fields and attaches debounced click handlers that call the
 * activity's choose_sort, type and select methods. unbind undoes that work once: it nulls the
 * activity's view fields and detaches the three listeners.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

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

public class MaterialManagmentActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private MaterialManagmentActivity target;

  /**
   * Kept so unbind can remove this view's click listener. The same view is also stored in
   * target.tv_sort.
   */
  private View sortView;

  private View typeView;

  private View selectView;

  @UiThread
  public MaterialManagmentActivity_ViewBinding(MaterialManagmentActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialManagmentActivity_ViewBinding(final MaterialManagmentActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, quoting this description, if the layout has no view with this
    // id.
    view = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'choose_sort'");
    target.tv_sort = Utils.castView(view, R.id.sort, "field 'tv_sort'", TextView.class);
    sortView = view;
    // A debounced listener ignores a second tap that arrives before it re-enables on the main
    // thread, so a quick double tap calls choose_sort once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choose_sort();
      }
    });
    view = Utils.findRequiredView(source, R.id.type, "field 'tv_type' and method 'type'");
    target.tv_type = Utils.castView(view, R.id.type, "field 'tv_type'", TextView.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.type();
      }
    });
    view = Utils.findRequiredView(source, R.id.select, "field 'tv_select' and method 'select'");
    target.tv_select = Utils.castView(view, R.id.select, "field 'tv_select'", TextView.class);
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.select();
      }
    });
    target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'rv_product_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialManagmentActivity target = this.target;
    // A second call fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_sort = null;
    target.tv_type = null;
    target.tv_select = null;
    target.rv_product_list = null;
    target.refreshLayout = null;
    target.tv_empty = null;

    // Each listener captures the final target, so removing it stops the view from keeping the
    // activity reachable. The call must come before the field is nulled.
    sortView.setOnClickListener(null);
    sortView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    selectView.setOnClickListener(null);
    selectView = null;
  }
}
