/*
 * Attaches the views of ProductActivity3's layout to the activity's fields and routes taps on ten
 * views to the activity's handler methods. The constructor does every lookup and listener
 * registration in one pass, so the fields are filled and the handlers live as soon as it returns.
 * The binding keeps the target and every clickable view so that unbind can clear the fields and
 * detach each listener. The order is: construct once, then call unbind once; a second unbind
 * throws.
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

/**
 * Set by the constructor and cleared by unbind; a null value here marks the binding as already
 * released.
 */
public class ProductActivity3_ViewBinding implements Unbinder {
  private ProductActivity3 target;

  /**
   * Clickable views are held here as well as in the activity. Four of them (iv_type, search, all,
   * ic_down) have no activity field, so these references are the only way unbind can reach them to
   * remove their listeners.
   */
  private View viewSort;

  private View viewSearchType;

  private View viewAddOrder;

  private View viewClose;

  private View viewType;

  private View viewMall;

  private View viewIvType;

  private View viewSearch;

  private View viewAll;

  private View viewIcDown;

  /**
   * Looks views up from the window's decor view, so the activity's content view must already be
   * set; otherwise the first required lookup fails.
   */
  @UiThread
  public ProductActivity3_ViewBinding(ProductActivity3 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException, quoting the description string, if the id
   * is absent from source. The typed variants also throw if the view has a different class. A
   * layout that drops or retypes any of these ids therefore fails here rather than leaving a null
   * field.
   */
  @UiThread
  public ProductActivity3_ViewBinding(final ProductActivity3 target, View source) {
    this.target = target;

    View view;
    target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'rv_product_list'", RecyclerView.class);
    target.rv_fast_text_list = Utils.findRequiredViewAsType(source, R.id.fast_text, "field 'rv_fast_text_list'", RecyclerView.class);
    // The view is found once and used three ways: cast into tv_sort, kept in viewSort for
    // unbinding, and given the click handler.
    view = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'choose_sort'");
    target.tv_sort = Utils.castView(view, R.id.sort, "field 'tv_sort'", TextView.class);
    viewSort = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still being handled, so a fast double tap runs choose_sort once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choose_sort();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
    target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
    viewSearchType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search_type();
      }
    });
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.addOrder, "field 'tv_addOrder' and method 'addOrder'");
    target.tv_addOrder = Utils.castView(view, R.id.addOrder, "field 'tv_addOrder'", TextView.class);
    viewAddOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addOrder();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ck_common = Utils.findRequiredViewAsType(source, R.id.ck_common, "field 'ck_common'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'iv_close' and method 'close'");
    target.iv_close = Utils.castView(view, R.id.close, "field 'iv_close'", ImageView.class);
    viewClose = view;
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
    viewType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.type();
      }
    });
    view = Utils.findRequiredView(source, R.id.mall, "field 'tv_mall' and method 'mall'");
    target.tv_mall = Utils.castView(view, R.id.mall, "field 'tv_mall'", TextView.class);
    viewMall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mall();
      }
    });
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    // iv_type is bound for its click only; viewIvType is the sole reference kept to it.
    view = Utils.findRequiredView(source, R.id.iv_type, "method 'change_type'");
    viewIvType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.change_type();
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'search'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.all, "method 'all'");
    viewAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.all();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_down, "method 'ic_down'");
    viewIcDown = view;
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
    ProductActivity3 target = this.target;
    // Taking and nulling this.target first makes unbind one-shot. A repeat call fails here with a
    // clear message instead of a NullPointerException on the already-nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    viewIvType.setOnClickListener(null);
    viewIvType = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewAll.setOnClickListener(null);
    viewAll = null;
    viewIcDown.setOnClickListener(null);
    viewIcDown = null;
  }
}
