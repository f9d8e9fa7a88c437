/*
 * ButterKnife view binding for `AddCustomerAccountFragment`. The constructor finds the required
 * list and add-button views in the inflated layout, assigns the list to `rv_list`, and attaches a
 * debounced click listener that calls `add()`. `unbind` removes the listener and clears both
 * references.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class AddCustomerAccountFragment_ViewBinding implements Unbinder {
  private AddCustomerAccountFragment target;

  private View addView;

  @UiThread
  public AddCustomerAccountFragment_ViewBinding(final AddCustomerAccountFragment target,
      View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add, "method 'add'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCustomerAccountFragment target = this.target;
    // A second call fails here because `target` was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;

    addView.setOnClickListener(null);
    addView = null;
  }
}
