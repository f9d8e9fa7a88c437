/*
 * Connects the activity's ButterKnife fields to views in its layout and sends clicks on the add
 * and search-type views to its add and search_type methods. The constructor does the binding, and
 * unbind reverses it by clearing the fields and click listeners; a second unbind throws.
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
import com.shuntong.a25175utils.MyEditText;
import com.jalmeria.shoes2.R;

public class MaterialWarehouseActivity_ViewBinding implements Unbinder {
  private MaterialWarehouseActivity target;

  private View addView;

  private View searchTypeView;

  @UiThread
  public MaterialWarehouseActivity_ViewBinding(MaterialWarehouseActivity target) {
    // Searches from the window's decor view, so every bound id must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialWarehouseActivity_ViewBinding(final MaterialWarehouseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.add, "field 'tv_add' and method 'add'");
    target.tv_add = Utils.castView(view, R.id.add, "field 'tv_add'", TextView.class);
    addView = view;
    // The debouncing listener ignores further clicks until the first one has been handled on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
    target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
    searchTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search_type();
      }
    });
    // Views without click handlers are found and cast in one step.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", MyEditText.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialWarehouseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind fail the check above.
    this.target = null;

    target.tv_add = null;
    target.tv_search_type = null;
    target.et_search = null;
    target.rv_list = null;
    target.tv_empty = null;
    target.refreshLayout = null;

    // Removing the listeners drops their references to the activity.
    addView.setOnClickListener(null);
    addView = null;
    searchTypeView.setOnClickListener(null);
    searchTypeView = null;
  }
}
