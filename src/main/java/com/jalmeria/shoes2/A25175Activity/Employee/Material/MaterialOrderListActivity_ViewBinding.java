/*
 * Binds MaterialOrderListActivity to its list layout. The constructor stores the refresh layout,
 * order list, totals, search box, filter labels and empty text into the activity. It also attaches
 * debounced click handlers for sort, state, search_type, order, date, addOrder and search. Five of
 * the seven clicked views are also stored as activity fields, while addOrder and search are
 * click-only. unbind may be called once; it clears the fields and detaches the seven listeners.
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

public class MaterialOrderListActivity_ViewBinding implements Unbinder {
  private MaterialOrderListActivity target;

  /**
   * These seven fields keep each clicked view so unbind can detach its listener. For addOrder and
   * search they are the only references held here.
   */
  private View sortView;

  private View stateView;

  private View searchTypeView;

  private View orderView;

  private View dateView;

  private View addOrderView;

  private View searchView;

  @UiThread
  public MaterialOrderListActivity_ViewBinding(MaterialOrderListActivity target) {
    // Roots the lookup at the decor view, so call this only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialOrderListActivity_ViewBinding(final MaterialOrderListActivity target, View source
      ) {
    this.target = target;

    View view;
    // A missing id or a wrong type in any of these lookups throws IllegalStateException naming the
    // field, so the layout must contain every one.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_order_list = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'rv_order_list'", RecyclerView.class);
    target.tv_total_p_price = Utils.findRequiredViewAsType(source, R.id.total_p_price, "field 'tv_total_p_price'", TextView.class);
    target.tv_pay_price = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'tv_pay_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'sort'");
    target.tv_sort = Utils.castView(view, R.id.sort, "field 'tv_sort'", TextView.class);
    sortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sort();
      }
    });
    view = Utils.findRequiredView(source, R.id.state, "field 'tv_state' and method 'state'");
    target.tv_state = Utils.castView(view, R.id.state, "field 'tv_state'", TextView.class);
    stateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.state();
      }
    });
    // et_search must be a MyEditText; a plain EditText at this id fails the cast check.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
    target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
    searchTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search_type();
      }
    });
    // The clickable order control is an ImageView, so it is cast to ImageView rather than
    // TextView.
    view = Utils.findRequiredView(source, R.id.order, "field 'iv_order' and method 'order'");
    target.iv_order = Utils.castView(view, R.id.order, "field 'iv_order'", ImageView.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.order();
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
    // Method-only binding: this view is kept only in addOrderView.
    view = Utils.findRequiredView(source, R.id.addOrder, "method 'addOrder'");
    addOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addOrder();
      }
    });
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
    MaterialOrderListActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv_order_list = null;
    target.tv_total_p_price = null;
    target.tv_pay_price = null;
    target.tv_sort = null;
    target.tv_state = null;
    target.et_search = null;
    target.tv_search_type = null;
    target.iv_order = null;
    target.tv_date = null;
    target.tv_empty = null;

    // Each listener captures target, so detaching it stops the views from holding the activity.
    // The field is read before it is nulled, which is why setOnClickListener(null) comes first.
    sortView.setOnClickListener(null);
    sortView = null;
    stateView.setOnClickListener(null);
    stateView = null;
    searchTypeView.setOnClickListener(null);
    searchTypeView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    addOrderView.setOnClickListener(null);
    addOrderView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
