/*
 * Wires the StockTransferProductActivity's product list layout to that activity. The constructor
 * resolves fourteen views into activity fields, including two RecyclerViews, a search EditText, a
 * SmartRefreshLayout and a checkbox. It also registers ten debounced click handlers that call
 * choose_sort, search_type, addOrder, close, type, mall, change_type, search, all and ic_down. The
 * first six handler views double as fields, and the last four are kept only by this binding.
 * unbind clears the fields, then the listeners, and it refuses to run a second time.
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

public class StockTransferProductActivity_ViewBinding implements Unbinder {
  /**
   * Target activity; unbind nulls it to record that the binding is spent.
   */
  private StockTransferProductActivity target;

  /**
   * These ten View fields let unbind reach every listener view, including those whose activity
   * field it has already cleared.
   */
  private View sortView;

  private View searchTypeView;

  private View addOrderView;

  private View closeView;

  private View typeView;

  private View mallView;

  private View changeTypeView;

  private View searchView;

  /**
   * allView, changeTypeView, searchView and icDownView have no activity field, so these are the
   * only references to them.
   */
  private View allView;

  private View icDownView;

  @UiThread
  public StockTransferProductActivity_ViewBinding(StockTransferProductActivity target) {
    // Looks up views under the window's decor view, which exists with the right children only
    // after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockTransferProductActivity_ViewBinding(final StockTransferProductActivity target,
      View source) {
    this.target = target;

    View view;
    // The IDs product_list and fast_text differ from the field names; a missing view is reported
    // using the quoted field name.
    target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'rv_product_list'", RecyclerView.class);
    target.rv_fast_text_list = Utils.findRequiredViewAsType(source, R.id.fast_text, "field 'rv_fast_text_list'", RecyclerView.class);
    // The same view fills tv_sort and triggers choose_sort; castView throws if it is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'choose_sort'");
    target.tv_sort = Utils.castView(view, R.id.sort, "field 'tv_sort'", TextView.class);
    sortView = view;
    // Taps that arrive before the debounce re-enable step has run on the main thread are ignored,
    // which keeps choose_sort from running twice on a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choose_sort();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
    target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
    searchTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search_type();
      }
    });
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.addOrder, "field 'tv_addOrder' and method 'addOrder'");
    target.tv_addOrder = Utils.castView(view, R.id.addOrder, "field 'tv_addOrder'", TextView.class);
    addOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addOrder();
      }
    });
    // The ID is reflash while the field is refreshLayout, and the view must be a
    // SmartRefreshLayout or binding stops here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ck_common = Utils.findRequiredViewAsType(source, R.id.ck_common, "field 'ck_common'", CheckBox.class);
    // Unlike the other combined views, R.id.close is cast to ImageView.
    view = Utils.findRequiredView(source, R.id.close, "field 'iv_close' and method 'close'");
    target.iv_close = Utils.castView(view, R.id.close, "field 'iv_close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
      public void doClick(View v) {
        target.type();
      }
    });
    view = Utils.findRequiredView(source, R.id.mall, "field 'tv_mall' and method 'mall'");
    target.tv_mall = Utils.castView(view, R.id.mall, "field 'tv_mall'", TextView.class);
    mallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mall();
      }
    });
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    // R.id.iv_type is only a click target for change_type; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_type, "method 'change_type'");
    changeTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.change_type();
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
    view = Utils.findRequiredView(source, R.id.all, "method 'all'");
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.all();
      }
    });
    // No handler is attached before this point, so all fields are set before the activity can
    // receive a click through this binding.
    view = Utils.findRequiredView(source, R.id.ic_down, "method 'ic_down'");
    icDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ic_down();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StockTransferProductActivity target = this.target;
    // A second unbind throws here instead of failing later on the already-null listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from keeping the views alive.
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

    // Each listener captured the final target, so removing it breaks the link from the view back
    // to the activity.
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
