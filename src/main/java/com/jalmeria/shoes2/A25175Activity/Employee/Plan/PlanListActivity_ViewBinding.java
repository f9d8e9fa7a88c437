/*
 * Binds PlanListActivity's annotated fields to views in its layout and attaches click handlers
 * that call search_type(), date(), addOrder() and search(). The constructor looks up each view by
 * id under a source view, which defaults to the window's decor view. unbind() later nulls the same
 * fields and removes the listeners, and may run only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Plan;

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

public class PlanListActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the binding as cleared.
   */
  private PlanListActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View searchTypeView;

  private View dateView;

  private View addOrderView;

  private View searchView;

  @UiThread
  public PlanListActivity_ViewBinding(PlanListActivity target) {
    // The decor view is the window's root, so ids from the layout set by setContentView are found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanListActivity_ViewBinding(final PlanListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type, and the field name appears in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_order_list = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'rv_order_list'", RecyclerView.class);
    target.tv_total_p_price = Utils.findRequiredViewAsType(source, R.id.total_p_price, "field 'tv_total_p_price'", TextView.class);
    target.tv_pay_price = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'tv_pay_price'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
    target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
    searchTypeView = view;
    // DebouncingOnClickListener drops further clicks until its reset runs on the main thread, so a
    // quick double tap calls search_type() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search_type();
      }
    });
    view = Utils.findRequiredView(source, R.id.date, "field 'tv_date' and method 'date'");
    target.tv_date = Utils.castView(view, R.id.date, "field 'tv_date'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.date();
      }
    });
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addOrder, "field 'tv_addOrder' and method 'addOrder'");
    target.tv_addOrder = Utils.castView(view, R.id.addOrder, "field 'tv_addOrder'", TextView.class);
    addOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addOrder();
      }
    });
    // The search view is bound only for its click method, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.search, "method 'search'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanListActivity target = this.target;
    // A second unbind throws instead of acting on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv_order_list = null;
    target.tv_total_p_price = null;
    target.tv_pay_price = null;
    target.et_search = null;
    target.tv_search_type = null;
    target.tv_date = null;
    target.tv_empty = null;
    target.tv_addOrder = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // handlers.
    searchTypeView.setOnClickListener(null);
    searchTypeView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    addOrderView.setOnClickListener(null);
    addOrderView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
