/*
 * Uses ButterKnife to bind CustomerCategoryActivity's list, empty-text and refresh views by id.
 * Taps on the add view are routed through a debouncing listener to the activity's add(). unbind
 * clears these references and detaches the listener.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Customer;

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

public class CustomerCategoryActivity_ViewBinding implements Unbinder {
  private CustomerCategoryActivity target;

  private View viewAdd;

  @UiThread
  public CustomerCategoryActivity_ViewBinding(CustomerCategoryActivity target) {
    // Searches the activity window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerCategoryActivity_ViewBinding(final CustomerCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.add, "method 'add'");
    viewAdd = view;
    // DebouncingOnClickListener drops a tap that arrives right after another, so a double tap
    // opens the add dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerCategoryActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.tv_empty = null;
    target.refreshLayout = null;

    // viewAdd is kept as a field so that its listener, which holds the activity, can be detached
    // here.
    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
