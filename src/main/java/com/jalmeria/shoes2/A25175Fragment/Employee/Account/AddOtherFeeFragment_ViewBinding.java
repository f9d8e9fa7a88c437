/*
 * ButterKnife view binding for `AddOtherFeeFragment`. The constructor looks up the required list
 * and add-button views, stores the list in `rv_list`, and wires a debounced click on the button to
 * `add()`. `unbind` detaches the listener and nulls the references.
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

public class AddOtherFeeFragment_ViewBinding implements Unbinder {
  private AddOtherFeeFragment target;

  private View addView;

  @UiThread
  public AddOtherFeeFragment_ViewBinding(final AddOtherFeeFragment target, View source) {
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
    AddOtherFeeFragment target = this.target;
    // Unbinding twice throws here, because the first call already cleared `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;

    addView.setOnClickListener(null);
    addView = null;
  }
}
