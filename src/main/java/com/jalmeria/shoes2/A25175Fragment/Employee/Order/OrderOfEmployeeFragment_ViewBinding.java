/*
 * Attaches views from a fragment's layout root to the fragment's fields and wires four click
 * handlers to its methods, then undoes all of it in unbind. The constructor finds each view by id,
 * casts it to the field's type, and for the four clickable views also keeps the view so its
 * listener can be removed later. The binding works for one cycle: build it once, and unbind once,
 * since a second unbind throws.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalmeria.shoes2.R;

public class OrderOfEmployeeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here means the bindings were already released.
   */
  private OrderOfEmployeeFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the three view
   * fields below.
   */
  private View searchTypeView;

  private View dateView;

  private View stateView;

  private View typeView;

  @UiThread
  public OrderOfEmployeeFragment_ViewBinding(final OrderOfEmployeeFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the id is missing from the layout or the view has a different
    // type, and the quoted description names the field in that error.
    target.rv_order_list = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'rv_order_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // The description names both a field and a method because this one view fills tv_search_type
    // and also triggers search_type().
    view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
    target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
    searchTypeView = view;
    // The debouncing listener drops extra taps that arrive in quick succession, so a double tap
    // runs search_type() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.search_type();
      }
    });
    view = Utils.findRequiredView(source, R.id.date, "field 'tv_date' and method 'date'");
    target.tv_date = Utils.castView(view, R.id.date, "field 'tv_date'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.date();
      }
    });
    view = Utils.findRequiredView(source, R.id.state, "field 'tv_state' and method 'state'");
    target.tv_state = Utils.castView(view, R.id.state, "field 'tv_state'", TextView.class);
    stateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.state();
      }
    });
    view = Utils.findRequiredView(source, R.id.type, "field 'tv_type' and method 'type'");
    target.tv_type = Utils.castView(view, R.id.type, "field 'tv_type'", TextView.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.type();
      }
    });
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.ck_confirmed = Utils.findRequiredViewAsType(source, R.id.ck_confirmed, "field 'ck_confirmed'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderOfEmployeeFragment target = this.target;
    // Guards against releasing twice; the second call fails instead of doing the work again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_order_list = null;
    target.refreshLayout = null;
    target.et_search = null;
    target.tv_search_type = null;
    target.tv_date = null;
    target.tv_state = null;
    target.tv_type = null;
    target.tv_empty = null;
    target.ck_confirmed = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so a view that
    // lives on does not keep the fragment alive.
    searchTypeView.setOnClickListener(null);
    searchTypeView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    stateView.setOnClickListener(null);
    stateView = null;
    typeView.setOnClickListener(null);
    typeView = null;
  }
}
