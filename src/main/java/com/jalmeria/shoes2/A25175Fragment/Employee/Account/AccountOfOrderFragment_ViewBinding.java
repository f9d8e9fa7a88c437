/*
 * Connects an AccountOfOrderFragment to the views of its inflated layout. The constructor looks up
 * ten views by resource id under source and writes nine of them into the fragment's fields. It
 * attaches click listeners that forward taps to the fragment's date, sort, order, tv_search,
 * close, from and search methods. The seven clickable views are also kept in private fields of
 * this binder so that unbind can detach their listeners. Construct it on the UI thread with the
 * layout root as source, then call unbind exactly once, because a second call throws.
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

public class AccountOfOrderFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  private AccountOfOrderFragment target;

  /**
   * The view fields below exist only so unbind can remove listeners later.
   */
  private View viewDate;

  private View viewSort;

  private View viewOrder;

  private View viewSearchText;

  private View viewClose;

  private View viewFrom;

  /**
   * This is the only reference to the search view, since the fragment has no field for it.
   */
  private View viewSearch;

  @UiThread
  public AccountOfOrderFragment_ViewBinding(final AccountOfOrderFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing under source or the view has the wrong
    // type, and the quoted field name appears in the message. A layout mismatch therefore fails
    // here instead of later as a null.
    target.rv_accountList = Utils.findRequiredViewAsType(source, R.id.accountList, "field 'rv_accountList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View, then cast for
    // the field, so the same instance receives the listener.
    View view = Utils.findRequiredView(source, R.id.date, "field 'tv_date' and method 'date'");
    target.tv_date = Utils.castView(view, R.id.date, "field 'tv_date'", TextView.class);
    this.viewDate = view;
    // The debouncing listener drops a click that arrives before the main thread runs again after
    // an earlier debounced click on any view, so a quick double tap calls date once.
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
    view = Utils.findRequiredView(source, R.id.from, "field 'tv_from' and method 'from'");
    target.tv_from = Utils.castView(view, R.id.from, "field 'tv_from'", TextView.class);
    this.viewFrom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.from();
      }
    });
    // Bound only as a click target; nothing is written to the fragment for this view.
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
    AccountOfOrderFragment target = this.target;
    // Calling unbind a second time lands here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    // Nulling the fragment's fields drops its references to these views.
    target.rv_accountList = null;
    target.refreshLayout = null;
    target.tv_empty = null;
    target.tv_date = null;
    target.tv_sort = null;
    target.iv_order = null;
    target.tv_search = null;
    target.iv_close = null;
    target.tv_from = null;
    // Each listener captures the fragment, so removing it cuts the view's link back to the
    // fragment.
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
    this.viewFrom.setOnClickListener(null);
    this.viewFrom = null;
    this.viewSearch.setOnClickListener(null);
    this.viewSearch = null;
  }
}
