/*
 * Wires a MaterialCategoryActivity to its layout. It looks up the list, empty label, refresh
 * layout and add button under a root view and stores them in the activity's fields. Debounced taps
 * on the add button are sent to add(). unbind releases those fields and the listener, and it must
 * be called only once.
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

public class MaterialCategoryActivity_ViewBinding implements Unbinder {
  private MaterialCategoryActivity target;

  private View viewAdd;

  @UiThread
  public MaterialCategoryActivity_ViewBinding(MaterialCategoryActivity target) {
    // Uses the decor view as the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialCategoryActivity_ViewBinding(final MaterialCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    // One lookup feeds both the tv_add field and the click handler, and the view is also kept in
    // viewAdd for unbind.
    view = Utils.findRequiredView(source, R.id.add, "field 'tv_add' and method 'add'");
    target.tv_add = Utils.castView(view, R.id.add, "field 'tv_add'", TextView.class);
    viewAdd = view;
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
    MaterialCategoryActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.tv_empty = null;
    target.refreshLayout = null;
    target.tv_add = null;

    // Removing the listener drops its captured reference to the activity.
    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
