/*
 * Connects ReceiveOutProductActivity to its layout by finding each required view by id and storing
 * it in the activity's fields. Seven clickable views also get listeners that forward to the
 * activity's handlers, and those views are kept here. unbind reverses all of this exactly once: it
 * nulls the activity's view fields, then detaches and drops the listener views.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.view.View;
import android.widget.CheckBox;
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

public class ReceiveOutProductActivity_ViewBinding implements Unbinder {
  /**
   * Serves as the once-only guard: unbind throws when it is already null.
   */
  private ReceiveOutProductActivity target;

  /**
   * Held only for unbind, which must reach each view to remove its listener.
   */
  private View viewSort;

  private View viewSearchType;

  private View viewAddOrder;

  private View viewClose;

  private View viewType;

  private View viewMall;

  private View viewSearch;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set.
   */
  @UiThread
  public ReceiveOutProductActivity_ViewBinding(ReceiveOutProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveOutProductActivity_ViewBinding(final ReceiveOutProductActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type makes this throw IllegalStateException with the quoted field
    // name, so layout mismatches surface as soon as the activity binds.
    target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'rv_product_list'", RecyclerView.class);
    // The sort view's click calls choose_sort, not a method named sort; the description string
    // records both the field and the handler.
    view = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'choose_sort'");
    target.tv_sort = Utils.castView(view, R.id.sort, "field 'tv_sort'", TextView.class);
    viewSort = view;
    // Quick repeated taps are debounced, so one burst of clicks runs choose_sort once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choose_sort();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
    target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
    viewSearchType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search_type();
      }
    });
    // Typed as a plain EditText here; the field in the activity must accept that type or the cast
    // fails.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.addOrder, "field 'tv_addOrder' and method 'addOrder'");
    target.tv_addOrder = Utils.castView(view, R.id.addOrder, "field 'tv_addOrder'", TextView.class);
    viewAddOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOrder();
      }
    });
    // refreshLayout, ck_common and tv_empty are bound with no listener; any behaviour on them is
    // set up elsewhere.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ck_common = Utils.findRequiredViewAsType(source, R.id.ck_common, "field 'ck_common'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'iv_close' and method 'close'");
    target.iv_close = Utils.castView(view, R.id.close, "field 'iv_close'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.type, "field 'tv_type' and method 'type'");
    target.tv_type = Utils.castView(view, R.id.type, "field 'tv_type'", TextView.class);
    viewType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.type();
      }
    });
    view = Utils.findRequiredView(source, R.id.mall, "field 'tv_mall' and method 'mall'");
    target.tv_mall = Utils.castView(view, R.id.mall, "field 'tv_mall'", TextView.class);
    viewMall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mall();
      }
    });
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    // No activity field for this view; it is kept in viewSearch only so unbind can clear its
    // listener.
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
    // Reading target before nulling it lets the method still clear the activity's fields after the
    // guard is set.
    ReceiveOutProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set by the constructor is nulled, so the activity must not touch these views
    // after unbind.
    target.rv_product_list = null;
    target.tv_sort = null;
    target.tv_search_type = null;
    target.et_search = null;
    target.tv_addOrder = null;
    target.refreshLayout = null;
    target.ck_common = null;
    target.iv_close = null;
    target.tv_type = null;
    target.tv_mall = null;
    target.tv_empty = null;

    // Removing listeners drops the anonymous handlers that hold a reference to the activity.
    viewSort.setOnClickListener(null);
    viewSort = null;
    viewSearchType.setOnClickListener(null);
    viewSearchType = null;
    viewAddOrder.setOnClickListener(null);
    viewAddOrder = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewType.setOnClickListener(null);
    viewType = null;
    viewMall.setOnClickListener(null);
    viewMall = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
