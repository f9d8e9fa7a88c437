/*
 * Connects an AccountOfOtherFeeFragment to its layout's views. It fills eight of the fragment's
 * view fields and routes taps on six views to its date, sort, order, tv_search, close and search
 * methods through debounced click listeners. Those six views are also held here, and unbind uses
 * them to detach the listeners and clears the fragment's fields.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Account;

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
import com.jalmeria.shoes2.R;

public class AccountOfOtherFeeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private AccountOfOtherFeeFragment target;

  private View viewDate;

  private View viewSort;

  private View viewOrder;

  private View viewSearchText;

  private View viewClose;

  /**
   * The search view is reachable only through this field, because the fragment gets no field for
   * it.
   */
  private View viewSearch;

  @UiThread
  public AccountOfOtherFeeFragment_ViewBinding(final AccountOfOtherFeeFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup throw at once, naming the quoted field.
    target.rv_accountList = Utils.findRequiredViewAsType(source, R.id.accountList, "field 'rv_accountList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    // One lookup serves both the tv_date field and the click listener, so both refer to the same
    // view.
    View view = Utils.findRequiredView(source, R.id.date, "field 'tv_date' and method 'date'");
    target.tv_date = Utils.castView(view, R.id.date, "field 'tv_date'", TextView.class);
    this.viewDate = view;
    // A second debounced click that arrives before the main thread runs again is ignored, which
    // keeps a double tap from calling date twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.date();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'sort'");
    target.tv_sort = Utils.castView(view, R.id.sort, "field 'tv_sort'", TextView.class);
    this.viewSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sort();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_order, "field 'iv_order' and method 'order'");
    target.iv_order = Utils.castView(view, R.id.iv_order, "field 'iv_order'", ImageView.class);
    this.viewOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.order();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'tv_search'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    this.viewSearchText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_search();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'iv_close' and method 'close'");
    target.iv_close = Utils.castView(view, R.id.close, "field 'iv_close'", ImageView.class);
    this.viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    // Only a listener is bound here; the fragment holds no reference to this view.
    view = Utils.findRequiredView(source, R.id.search, "method 'search'");
    this.viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    AccountOfOtherFeeFragment target = this.target;
    // A repeated unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared."); 
    // Clear the binder's own reference first so the guard above trips on any later call.
    this.target = null;
    target.rv_accountList = null;
    target.refreshLayout = null;
    target.tv_empty = null;
    target.tv_date = null;
    target.tv_sort = null;
    target.iv_order = null;
    target.tv_search = null;
    target.iv_close = null;
    // Detaching each listener removes the fragment reference that the anonymous listener captured
    // from the constructor's final parameter.
    this.viewDate.setOnClickListener(null);
    this.viewDate = null;
    this.viewSort.setOnClickListener(null);
    this.viewSort = null;
    this.viewOrder.setOnClickListener(null);
    this.viewOrder = null;
    this.viewSearchText.setOnClickListener(null);
    this.viewSearchText = null;
    this.viewClose.setOnClickListener(null);
    this.viewClose = null;
    this.viewSearch.setOnClickListener(null);
    this.viewSearch = null;
  }
}
