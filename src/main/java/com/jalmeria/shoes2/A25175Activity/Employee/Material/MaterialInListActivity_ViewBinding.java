/*
 * Connects a MaterialInListActivity layout to the activity by looking up each view by id, storing
 * it in an activity field, and sending clicks on seven views to the activity's handler methods.
 * The constructor does all the lookups and listener wiring in one pass. It keeps a private
 * reference to every clickable view so that unbind can later remove those listeners and clear the
 * activity's fields. Each binding instance can be unbound only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.view.View;
import android.widget.ImageView;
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

public class MaterialInListActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private MaterialInListActivity target;

  /**
   * Each of these view fields exists only so unbind can detach the view's click listener. The same
   * object may also sit in an activity field such as tv_sort.
   */
  private View viewSort;

  private View viewAddOrder;

  private View viewWarehouse;

  private View viewSearchType;

  private View viewOrder;

  private View viewDate;

  private View viewSearch;

  @UiThread
  public MaterialInListActivity_ViewBinding(MaterialInListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set. Otherwise the required lookups fail and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialInListActivity_ViewBinding(final MaterialInListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted string names the field in that error message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_order_list = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'rv_order_list'", RecyclerView.class);
    target.tv_total_p_price = Utils.findRequiredViewAsType(source, R.id.total_p_price, "field 'tv_total_p_price'", TextView.class);
    target.tv_pay_price = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'tv_pay_price'", TextView.class);
    // A view that backs both a field and a click method is looked up once. castView types it for
    // the field, and the untyped reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'sort'");
    target.tv_sort = Utils.castView(view, R.id.sort, "field 'tv_sort'", TextView.class);
    viewSort = view;
    // The DebouncingOnClickListener base class only calls doClick, so each handler maps one view
    // to one no-argument activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sort();
      }
    });
    view = Utils.findRequiredView(source, R.id.warehouse, "field 'tv_warehouse' and method 'warehouse'");
    target.tv_warehouse = Utils.castView(view, R.id.warehouse, "field 'tv_warehouse'", TextView.class);
    viewWarehouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.warehouse();
      }
    });
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
    target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
    viewSearchType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search_type();
      }
    });
    view = Utils.findRequiredView(source, R.id.order, "field 'iv_order' and method 'order'");
    target.iv_order = Utils.castView(view, R.id.order, "field 'iv_order'", ImageView.class);
    viewOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.order();
      }
    });
    view = Utils.findRequiredView(source, R.id.date, "field 'tv_date' and method 'date'");
    target.tv_date = Utils.castView(view, R.id.date, "field 'tv_date'", TextView.class);
    viewDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.date();
      }
    });
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    // addOrder and search get only a click handler. The activity has no field for either view, so
    // unbind clears only their listeners.
    view = Utils.findRequiredView(source, R.id.addOrder, "method 'addOrder'");
    viewAddOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'search'");
    viewSearch = view;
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
    // Clearing target before anything else means a repeated call throws IllegalStateException
    // instead of failing partway on views that are already null.
    MaterialInListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv_order_list = null;
    target.tv_total_p_price = null;
    target.tv_pay_price = null;
    target.tv_sort = null;
    target.tv_warehouse = null;
    target.et_search = null;
    target.tv_search_type = null;
    target.iv_order = null;
    target.tv_date = null;
    target.tv_empty = null;

    // Removing each listener drops the anonymous class's captured reference to the activity, so
    // the views no longer keep it reachable. All seven stored views are handled the same way.
    viewSort.setOnClickListener(null);
    viewSort = null;
    viewWarehouse.setOnClickListener(null);
    viewWarehouse = null;
    viewSearchType.setOnClickListener(null);
    viewSearchType = null;
    viewOrder.setOnClickListener(null);
    viewOrder = null;
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewAddOrder.setOnClickListener(null);
    viewAddOrder = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
