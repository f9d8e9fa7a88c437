/*
 * Connects an AccountOfOthersFragment to its layout's views. It fills six of the fragment's view
 * fields and routes taps on the sort, date and order views to the matching fragment methods
 * through debounced listeners. Those three clickable views are held here so unbind can remove
 * their listeners before clearing every field it set.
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

public class AccountOfOthersFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private AccountOfOthersFragment target;

  private View viewSort;

  private View viewDate;

  private View viewOrder;

  /**
   * Lookups are independent of one another, so their order here does not matter. Any one of them
   * throws if its id is missing or its type is wrong.
   */
  @UiThread
  public AccountOfOthersFragment_ViewBinding(final AccountOfOthersFragment target, View source) {
    this.target = target;

    target.rv_accountList = Utils.findRequiredViewAsType(source, R.id.accountList, "field 'rv_accountList'", RecyclerView.class);
    // The sort view is fetched once as a plain View so that the field and the listener share the
    // same instance.
    View view = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'sort'");
    target.tv_sort = Utils.castView(view, R.id.sort, "field 'tv_sort'", TextView.class);
    this.viewSort = view;
    // Rapid repeated clicks are debounced, so sort runs once per burst within a single main-thread
    // cycle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sort();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.date, "field 'tv_date' and method 'date'");
    target.tv_date = Utils.castView(view, R.id.date, "field 'tv_date'", TextView.class);
    this.viewDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.date();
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
  }

  @CallSuper
  @Override
  public void unbind() {
    AccountOfOthersFragment target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    target.rv_accountList = null;
    target.tv_sort = null;
    target.refreshLayout = null;
    target.tv_empty = null;
    target.tv_date = null;
    target.iv_order = null;
    // Removing the listeners breaks the views' captured reference to the fragment.
    this.viewSort.setOnClickListener(null);
    this.viewSort = null;
    this.viewDate.setOnClickListener(null);
    this.viewDate = null;
    this.viewOrder.setOnClickListener(null);
    this.viewOrder = null;
  }
}
