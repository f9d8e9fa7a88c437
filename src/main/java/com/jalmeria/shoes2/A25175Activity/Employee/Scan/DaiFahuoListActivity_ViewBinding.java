/*
 * Connects the pending-shipment list activity to its layout under ButterKnife's Unbinder contract.
 * It finds required views by id, assigns them to the activity's fields, and routes clicks on five
 * views to the activity's sort, search_type, order, date and search methods. Each clickable view
 * is remembered so that unbind can detach its listener after nulling the fields. A second unbind
 * call throws.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Scan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.shuntong.a25175utils.MyEditText;
import com.jalmeria.shoes2.R;

public class DaiFahuoListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private DaiFahuoListActivity target;

  private View viewSort;

  private View viewSearchType;

  private View viewOrder;

  private View viewDate;

  private View viewSearch;

  @UiThread
  public DaiFahuoListActivity_ViewBinding(DaiFahuoListActivity target) {
    // Binds against the decor view, which covers every id in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DaiFahuoListActivity_ViewBinding(final DaiFahuoListActivity target, View source) {
    this.target = target;

    View view;
    // The sort, search-type, order and date views are each both a field and a click target. Each
    // is fetched once untyped, cast for the field, and stored for unbinding.
    view = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'sort'");
    target.tv_sort = Utils.castView(view, R.id.sort, "field 'tv_sort'", TextView.class);
    viewSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
    // A missing id or a wrong view type throws here, with the quoted name in the message.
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
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The search button has no field; it is looked up only so that its click calls search().
    view = Utils.findRequiredView(source, R.id.search, "method 'search'");
    viewSearch = view;
    // The debouncing wrapper ignores repeated clicks until it re-enables itself, so one burst of
    // taps triggers a single search call.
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
    DaiFahuoListActivity target = this.target;
    // Checked before any field is touched, so a second call fails without side effects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_sort = null;
    target.et_search = null;
    target.tv_search_type = null;
    target.iv_order = null;
    target.tv_date = null;
    target.tablayout = null;
    target.viewpager = null;

    // Removing the listeners drops the anonymous handlers, and those handlers hold the activity.
    viewSort.setOnClickListener(null);
    viewSort = null;
    viewSearchType.setOnClickListener(null);
    viewSearchType = null;
    viewOrder.setOnClickListener(null);
    viewOrder = null;
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
