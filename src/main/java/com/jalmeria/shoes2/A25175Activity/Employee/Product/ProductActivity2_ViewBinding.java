/*
 * Links ProductActivity2's layout views to fifteen activity fields and forwards clicks on eleven
 * views to same-purpose handler methods on the activity. During construction, each view is looked
 * up by ID in a source view and assigned to its field. Click targets get a debouncing listener
 * that holds the activity. Because the binding stores every click target in its own fields,
 * unbind() can remove all listeners even for views the activity never stores, after first nulling
 * the activity's fields. A second unbind() throws.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Product;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalmeria.shoes2.R;

public class ProductActivity2_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(). Null afterwards, and that null is the guard against
   * unbinding twice.
   */
  private ProductActivity2 target;

  /**
   * One entry per view with a listener: seven mirror activity fields and four (iv_type, search,
   * all, ic_down) exist only here.
   */
  private View sortView;

  private View searchTypeView;

  private View addOrderView;

  private View closeView;

  private View typeView;

  private View mallView;

  private View printView;

  private View changeTypeView;

  private View searchView;

  private View allView;

  private View icDownView;

  @UiThread
  public ProductActivity2_ViewBinding(ProductActivity2 target) {
    // The source is the decor view, so setContentView must have been called first or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductActivity2_ViewBinding(final ProductActivity2 target, View source) {
    // Each required lookup throws IllegalStateException if the ID is absent or the view is not the
    // requested class. The description string (for example "field 'tv_sort' and method
    // 'choose_sort'") goes into that message.
    this.target = target;

    // Shared scratch variable: a view that is both a field and a click target is found once, cast
    // into the field, saved in a binding field, then given its listener.
    View view;
    target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'rv_product_list'", RecyclerView.class);
    target.rv_fast_text_list = Utils.findRequiredViewAsType(source, R.id.fast_text, "field 'rv_fast_text_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'choose_sort'");
    target.tv_sort = Utils.castView(view, R.id.sort, "field 'tv_sort'", TextView.class);
    sortView = view;
    // Debounced: once a tap is handled, further taps are ignored until the main thread re-enables
    // clicks, so one fast double tap calls choose_sort() a single time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.choose_sort();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
    target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
    searchTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.search_type();
      }
    });
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.addOrder, "field 'tv_addOrder' and method 'addOrder'");
    target.tv_addOrder = Utils.castView(view, R.id.addOrder, "field 'tv_addOrder'", TextView.class);
    addOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addOrder();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ck_common = Utils.findRequiredViewAsType(source, R.id.ck_common, "field 'ck_common'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'iv_close' and method 'close'");
    target.iv_close = Utils.castView(view, R.id.close, "field 'iv_close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.close();
      }
    });
    target.lv1 = Utils.findRequiredViewAsType(source, R.id.lv1, "field 'lv1'", LinearLayout.class);
    target.lv_down = Utils.findRequiredViewAsType(source, R.id.lv_down, "field 'lv_down'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.type, "field 'tv_type' and method 'type'");
    target.tv_type = Utils.castView(view, R.id.type, "field 'tv_type'", TextView.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.type();
      }
    });
    view = Utils.findRequiredView(source, R.id.mall, "field 'tv_mall' and method 'mall'");
    target.tv_mall = Utils.castView(view, R.id.mall, "field 'tv_mall'", TextView.class);
    mallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.mall();
      }
    });
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.print, "field 'tv_print' and method 'print'");
    target.tv_print = Utils.castView(view, R.id.print, "field 'tv_print'", TextView.class);
    printView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.print();
      }
    });
    // The remaining four views are click-only and are never stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_type, "method 'change_type'");
    changeTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.change_type();
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'search'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.all, "method 'all'");
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.all();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_down, "method 'ic_down'");
    icDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ic_down();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductActivity2 target = this.target;
    // Fails on repeat calls because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the views be collected even if ProductActivity2 itself stays
    // reachable.
    target.rv_product_list = null;
    target.rv_fast_text_list = null;
    target.tv_sort = null;
    target.tv_search_type = null;
    target.et_search = null;
    target.tv_addOrder = null;
    target.refreshLayout = null;
    target.ck_common = null;
    target.iv_close = null;
    target.lv1 = null;
    target.lv_down = null;
    target.tv_type = null;
    target.tv_mall = null;
    target.tv_empty = null;
    target.tv_print = null;

    // Listeners are cleared last. They capture the activity, so a tap arriving after unbinding
    // would otherwise still run a handler.
    sortView.setOnClickListener(null);
    sortView = null;
    searchTypeView.setOnClickListener(null);
    searchTypeView = null;
    addOrderView.setOnClickListener(null);
    addOrderView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    mallView.setOnClickListener(null);
    mallView = null;
    printView.setOnClickListener(null);
    printView = null;
    changeTypeView.setOnClickListener(null);
    changeTypeView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    allView.setOnClickListener(null);
    allView = null;
    icDownView.setOnClickListener(null);
    icDownView = null;
  }
}
