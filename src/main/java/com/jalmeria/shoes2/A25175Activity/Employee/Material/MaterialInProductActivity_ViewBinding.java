/*
 * Connects a MaterialInProductActivity layout to the activity by looking up views by id into
 * activity fields, including a product RecyclerView, a CheckBox and an EditText. Clicks on seven
 * views are sent to handler methods. The constructor does every lookup and attaches every
 * listener. It keeps a private reference to each clickable view so that unbind can clear the
 * activity's fields and detach each listener. A second unbind on the same instance throws.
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

public class MaterialInProductActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null marks the binding as already
   * cleared.
   */
  private MaterialInProductActivity target;

  /**
   * These view fields are held only so unbind can remove their click listeners. Most of them are
   * the same objects stored in the activity's tv_ or iv_ fields.
   */
  private View viewSort;

  private View viewSearchType;

  private View viewAddOrder;

  private View viewClose;

  private View viewType;

  private View viewMall;

  private View viewSearch;

  @UiThread
  public MaterialInProductActivity_ViewBinding(MaterialInProductActivity target) {
    // Searches from the window's decor view, so the content view must already be inflated. A
    // missing required id throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialInProductActivity_ViewBinding(final MaterialInProductActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails fast with an error naming the quoted field when the id is
    // missing or the view has another class.
    target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'rv_product_list'", RecyclerView.class);
    // The sort view fills tv_sort but calls choose_sort rather than a method named after the view.
    // Handler names follow the activity, not the id.
    view = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'choose_sort'");
    target.tv_sort = Utils.castView(view, R.id.sort, "field 'tv_sort'", TextView.class);
    viewSort = view;
    // The DebouncingOnClickListener base class calls doClick, which forwards to one no-argument
    // activity method.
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
    // et_search is typed as a plain EditText here, so the activity field must accept that type.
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
    // ck_common is bound as a field only. No click or check listener is attached here, so any
    // reaction to it is set up by the activity.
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
    // search has a click handler but no activity field, so unbind handles it only through
    // viewSearch.
    view = Utils.findRequiredView(source, R.id.search, "method 'search'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before any field is touched, so a repeat call stops at the
    // IllegalStateException.
    MaterialInProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Setting each listener to null breaks the reference from the view to the activity held by the
    // anonymous handler. Every stored view is then dropped.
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
