/*
 * Binds JuShuiTanDeliverActivity's list, refresh layout, search box, labels, order icon and two
 * total text views to their layout views. It also routes clicks on six views to the activity's
 * search_type, date, sort, order, search and select methods through debouncing listeners. The
 * one-argument constructor binds against the window's decor view. unbind nulls the ten fields and
 * removes the six listeners, and a second call throws.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Stock;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalmeria.shoes2.R;

public class JuShuiTanDeliverActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private JuShuiTanDeliverActivity target;

  /**
   * These six views are kept only so unbind can detach their click listeners.
   */
  private View searchTypeView;

  private View dateView;

  private View sortView;

  private View orderView;

  private View searchView;

  private View selectView;

  @UiThread
  public JuShuiTanDeliverActivity_ViewBinding(JuShuiTanDeliverActivity target) {
    // Binds against the decor view, so any id in the activity's content is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JuShuiTanDeliverActivity_ViewBinding(final JuShuiTanDeliverActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not found or the view has another type, and the
    // quoted field name appears in the error.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // This view becomes the tv_search_type field and also the source of search_type() clicks.
    view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
    target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
    searchTypeView = view;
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
    // The sort label both fills tv_sort and calls sort() when clicked.
    view = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'sort'");
    target.tv_sort = Utils.castView(view, R.id.sort, "field 'tv_sort'", TextView.class);
    sortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
    // The order view is cast to ImageView for iv_order, and its clicks call order().
    view = Utils.findRequiredView(source, R.id.order, "field 'iv_order' and method 'order'");
    target.iv_order = Utils.castView(view, R.id.order, "field 'iv_order'", ImageView.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.order();
      }
    });
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    // The sum price and sum unit views are bound for display only and get no click handler.
    target.tv_sumPrice = Utils.findRequiredViewAsType(source, R.id.sumPrice, "field 'tv_sumPrice'", TextView.class);
    target.tv_sumUnit = Utils.findRequiredViewAsType(source, R.id.sumUnit, "field 'tv_sumUnit'", TextView.class);
    // search and select are bound only for clicks, so no activity field holds these views.
    view = Utils.findRequiredView(source, R.id.search, "method 'search'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.select, "method 'select'");
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JuShuiTanDeliverActivity target = this.target;
    // A second unbind call throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.refreshLayout = null;
    target.et_search = null;
    target.tv_search_type = null;
    target.tv_date = null;
    target.tv_sort = null;
    target.iv_order = null;
    target.tv_empty = null;
    target.tv_sumPrice = null;
    target.tv_sumUnit = null;

    // Detaching each listener releases the anonymous handlers that reference the activity, before
    // the stored views are nulled.
    searchTypeView.setOnClickListener(null);
    searchTypeView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    sortView.setOnClickListener(null);
    sortView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    selectView.setOnClickListener(null);
    selectView = null;
  }
}
