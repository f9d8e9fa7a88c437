/*
 * Connects ReceiveOutListActivity to its layout. The constructor looks up each required view by id
 * and writes it into the activity's fields. For clickable views it also attaches a listener that
 * calls the matching activity method, and keeps the view in a field here. Between construction and
 * unbind the activity can use its view fields; unbind nulls them, removes every listener, and may
 * run only once.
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

public class ReceiveOutListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it for null to catch a second call.
   */
  private ReceiveOutListActivity target;

  /**
   * These seven view fields exist only so unbind can detach their listeners. addOrder and search
   * have no matching field in the activity at all.
   */
  private View viewSort;

  private View viewWarehouse;

  private View viewSearchType;

  private View viewOrder;

  private View viewDate;

  private View viewAddOrder;

  private View viewSearch;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * every lookup below fails.
   */
  @UiThread
  public ReceiveOutListActivity_ViewBinding(ReceiveOutListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveOutListActivity_ViewBinding(final ReceiveOutListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // missing or the view has another type. A layout change that drops or retypes one of these
    // views therefore fails here, at bind time.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_order_list = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'rv_order_list'", RecyclerView.class);
    target.tv_total_p_price = Utils.findRequiredViewAsType(source, R.id.total_p_price, "field 'tv_total_p_price'", TextView.class);
    target.tv_pay_price = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'tv_pay_price'", TextView.class);
    // A view that is both a field and a click target is found once and then cast, so the field and
    // the listener share the same View object.
    view = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'sort'");
    target.tv_sort = Utils.castView(view, R.id.sort, "field 'tv_sort'", TextView.class);
    viewSort = view;
    // DebouncingOnClickListener ignores clicks that follow one another in quick succession, so a
    // fast double tap on the sort view calls sort() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
    view = Utils.findRequiredView(source, R.id.warehouse, "field 'tv_warehouse' and method 'warehouse'");
    target.tv_warehouse = Utils.castView(view, R.id.warehouse, "field 'tv_warehouse'", TextView.class);
    viewWarehouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.warehouse();
      }
    });
    // The search text field gets no listener; only a click on the search view reaches
    // target.search().
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
    target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
    viewSearchType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search_type();
      }
    });
    view = Utils.findRequiredView(source, R.id.order, "field 'iv_order' and method 'order'");
    target.iv_order = Utils.castView(view, R.id.order, "field 'iv_order'", ImageView.class);
    viewOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.order();
      }
    });
    view = Utils.findRequiredView(source, R.id.date, "field 'tv_date' and method 'date'");
    target.tv_date = Utils.castView(view, R.id.date, "field 'tv_date'", TextView.class);
    viewDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.date();
      }
    });
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    // Only a click target, so the description names just the method and nothing is written into
    // the activity.
    view = Utils.findRequiredView(source, R.id.addOrder, "method 'addOrder'");
    viewAddOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'search'");
    viewSearch = view;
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
    // Reading and clearing target first means a repeated unbind finds null and throws instead of
    // running again.
    ReceiveOutListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so activity code that touches them after
    // unbind throws NullPointerException.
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

    // Each anonymous listener captures the final target, so removing the listeners stops these
    // views from holding the activity.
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
