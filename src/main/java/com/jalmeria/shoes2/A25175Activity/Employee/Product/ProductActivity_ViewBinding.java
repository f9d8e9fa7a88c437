/*
 * Binds ProductActivity's layout views into the activity's fields and forwards taps on ten views
 * to the matching activity methods. The binding matches ProductActivity3's, with one extra
 * non-clickable field, rv_bottom, that is looked up and later cleared like the others. All lookups
 * happen in the constructor, so the activity can use its fields right after binding. The binding
 * holds the activity and each clickable view until unbind, which must run at most once and throws
 * if repeated.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Product;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalmeria.shoes2.R;

public class ProductActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses a null here to reject a second
   * call.
   */
  private ProductActivity target;

  /**
   * References to each view that received a click listener, kept for unbind. Views bound only for
   * a click, such as search or all, appear nowhere else.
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
   * The decor view covers the whole window, so this constructor is only valid once the content
   * view has been set.
   */
  @UiThread
  public ProductActivity_ViewBinding(ProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Required lookups fail fast with IllegalStateException when an id is missing from source or the
   * view is not of the requested class. The quoted field or method name in each description string
   * shows up in that message.
   */
  @UiThread
  public ProductActivity_ViewBinding(final ProductActivity target, View source) {
    this.target = target;

    View view;
    target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'rv_product_list'", RecyclerView.class);
    target.rv_fast_text_list = Utils.findRequiredViewAsType(source, R.id.fast_text, "field 'rv_fast_text_list'", RecyclerView.class);
    // This single lookup backs both the tv_sort field and the choose_sort handler, and the view is
    // also stored in viewSort so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'choose_sort'");
    target.tv_sort = Utils.castView(view, R.id.sort, "field 'tv_sort'", TextView.class);
    viewSort = view;
    // Debounced handling drops a second tap that lands before the first is released, so
    // choose_sort is not run twice by a quick double tap.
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
    // rv_bottom is a RelativeLayout found under the bottom id. It is a plain field with no click
    // handler, so unbind only nulls it.
    target.rv_bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'rv_bottom'", RelativeLayout.class);
    // iv_type gets a click handler but no activity field, so viewIvType is the only reference
    // unbind can use to remove it.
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
    ProductActivity target = this.target;
    // Swapping this.target to null before any other work makes a second unbind throw here, rather
    // than fail on the already-cleared view references.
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
    target.rv_bottom = null;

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
