/*
 * Binds views found under a root View to fields of an OrderOfCustomerFragment and connects four
 * clickable views to the fragment's handler methods, then undoes all of it in unbind. The
 * constructor looks up each view by resource id. It keeps the four clickable views in its own
 * fields so that unbind can detach their listeners later. unbind may run only once after
 * construction; a second call throws.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Order;

import android.view.View;
import android.widget.CheckBox;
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

public class OrderOfCustomerFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null means the bindings have already been cleared.
   */
  private OrderOfCustomerFragment target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View searchTypeView;

  private View dateView;

  private View stateView;

  private View typeView;

  @UiThread
  public OrderOfCustomerFragment_ViewBinding(final OrderOfCustomerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.rv_order_list = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'rv_order_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", MyEditText.class);
    View view;
    // A single lookup serves both the field and the click handler, and castView then checks the
    // view's type for the field.
    view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
    target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
    searchTypeView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so search_type runs
    // once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.search_type();
      }
    });
    view = Utils.findRequiredView(source, R.id.date, "field 'tv_date' and method 'date'");
    target.tv_date = Utils.castView(view, R.id.date, "field 'tv_date'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.date();
      }
    });
    view = Utils.findRequiredView(source, R.id.state, "field 'tv_state' and method 'state'");
    target.tv_state = Utils.castView(view, R.id.state, "field 'tv_state'", TextView.class);
    stateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.state();
      }
    });
    view = Utils.findRequiredView(source, R.id.type, "field 'tv_type' and method 'type'");
    target.tv_type = Utils.castView(view, R.id.type, "field 'tv_type'", TextView.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.type();
      }
    });
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.ck_confirmed = Utils.findRequiredViewAsType(source, R.id.ck_confirmed, "field 'ck_confirmed'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderOfCustomerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the fields are cleared, so any later unbind call fails the check above.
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

    // Removing the listeners drops the anonymous handlers' references to the fragment, so these
    // views no longer keep it reachable.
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
