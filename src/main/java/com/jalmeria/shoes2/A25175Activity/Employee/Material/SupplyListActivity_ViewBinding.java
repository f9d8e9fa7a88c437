/*
 * Connects the supply list screen's views to fields of SupplyListActivity and sends taps on four
 * of them to its handler methods. The constructor looks up each required view in the source
 * hierarchy and stores it in the matching activity field. For clickable views it also attaches a
 * debounced listener that calls the activity method. unbind reverses this by nulling the fields
 * and detaching the listeners, and it can run only once per binding.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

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
import com.shuntong.a25175utils.SideBar;
import com.jalmeria.shoes2.R;

public class SupplyListActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; setting it to null marks the bindings as
   * already cleared.
   */
  private SupplyListActivity target;

  /**
   * The clickable views are held here so unbind can detach their listeners. The search view has no
   * activity field, so this is its only reference.
   */
  private View addCustomerView;
  private View searchTypeView;
  private View categoryView;
  private View searchView;

  @UiThread
  public SupplyListActivity_ViewBinding(SupplyListActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplyListActivity_ViewBinding(final SupplyListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, quoting the given description, when the id is missing or the
    // view has the wrong type. The layout and these fields must therefore stay in step.
    target.rv_customer_list = Utils.findRequiredViewAsType(source, R.id.customer_list, "field 'rv_customer_list'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.floating_header, "field 'dialog'", TextView.class);
    View view;
    // The view is found once and then cast, so the field and the click listener share the same
    // instance.
    view = Utils.findRequiredView(source, R.id.addCustomer, "field 'tv_addCustomer' and method 'addCustomer'");
    target.tv_addCustomer = Utils.castView(view, R.id.addCustomer, "field 'tv_addCustomer'", TextView.class);
    addCustomerView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not call addCustomer
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCustomer();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
    target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
    searchTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search_type();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'tv_category' and method 'tv_category'");
    target.tv_category = Utils.castView(view, R.id.tv_category, "field 'tv_category'", TextView.class);
    categoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_category();
      }
    });
    // This view only gets a click handler; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.search, "method 'search'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplyListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_customer_list = null;
    target.sideBar = null;
    target.dialog = null;
    target.tv_addCustomer = null;
    target.refreshLayout = null;
    target.tv_empty = null;
    target.et_search = null;
    target.tv_search_type = null;
    target.tv_category = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the
    // detached views no longer hold it.
    addCustomerView.setOnClickListener(null);
    addCustomerView = null;
    searchTypeView.setOnClickListener(null);
    searchTypeView = null;
    categoryView.setOnClickListener(null);
    categoryView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
