/*
 * Connects WareListActivity to its layout by filling the four view fields the activity declares
 * with @BindView and routing clicks on the search and add views to search() and add(). The two
 * click views are held here so that unbind can detach their listeners. unbind clears both the
 * fields and the listeners, and it throws if called a second time.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.WareHouse;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalmeria.shoes2.R;

public class WareListActivity_ViewBinding implements Unbinder {
  private WareListActivity target;

  private View searchView;

  private View addView;

  /**
   * Uses the window's decor view as the root for all id lookups.
   */
  @UiThread
  public WareListActivity_ViewBinding(WareListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WareListActivity_ViewBinding(final WareListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a mismatched view type throws at bind time, naming the field.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search, "method 'search'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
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
    WareListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.tv_empty = null;
    target.refreshLayout = null;
    target.et_search = null;

    // Clearing the listeners before dropping the references stops the views from keeping the
    // activity reachable.
    searchView.setOnClickListener(null);
    searchView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
