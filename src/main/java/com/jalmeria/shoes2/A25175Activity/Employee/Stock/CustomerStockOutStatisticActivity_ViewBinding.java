/*
 * Binds CustomerStockOutStatisticActivity's annotated fields to views in its layout and sends
 * clicks on the search-type, date and search views to the activity's methods through ButterKnife
 * debouncing listeners. The one-argument constructor binds against the window's decor view. unbind
 * nulls the fields, removes the three click listeners, and throws if it is called a second time.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Stock;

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

public class CustomerStockOutStatisticActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private CustomerStockOutStatisticActivity target;

  /**
   * Clickable views kept here only so unbind can remove their listeners.
   */
  private View dateView;

  private View searchTypeView;

  private View searchView;

  @UiThread
  public CustomerStockOutStatisticActivity_ViewBinding(
      CustomerStockOutStatisticActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerStockOutStatisticActivity_ViewBinding(
      final CustomerStockOutStatisticActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found or the view has another type, and the
    // quoted text names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_order_list = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'rv_order_list'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", MyEditText.class);
    // The search_type view serves both as the tv_search_type field and as the click source for
    // search_type().
    view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
    target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
    searchTypeView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap calls search_type() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search_type();
      }
    });
    view = Utils.findRequiredView(source, R.id.date, "field 'tv_date' and method 'date'");
    target.tv_date = Utils.castView(view, R.id.date, "field 'tv_date'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.date();
      }
    });
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    // The search view is bound only for clicks and is not stored in any activity field.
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
    CustomerStockOutStatisticActivity target = this.target;
    // Reading target into a local first lets the fields be cleared after this.target is nulled; a
    // second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv_order_list = null;
    target.et_search = null;
    target.tv_search_type = null;
    target.tv_date = null;
    target.tv_empty = null;

    // Removing the listeners drops the references back to the activity held by the anonymous click
    // handlers.
    searchTypeView.setOnClickListener(null);
    searchTypeView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
