/*
 * Connects StockReportActivity to its layout through ButterKnife's Utils. The constructor looks up
 * each view by id and assigns it to the matching activity field. Eight clickable views also get a
 * debouncing click listener that calls the activity method of the same purpose, and each of those
 * views is kept in a private field here. unbind() must run at most once: it clears the activity's
 * view fields, detaches every listener and drops its own references, so the activity no longer
 * holds views and the views no longer hold the activity.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Stock;

import android.view.View;
import android.widget.CheckBox;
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
import com.shuntong.a25175utils.MyEditText;
import com.jalmeria.shoes2.R;

public class StockReportActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, or null once unbind has run; that null is how a second unbind call is
   * detected.
   */
  private StockReportActivity activity;

  /**
   * This and the seven View fields below exist only so unbind can remove the click listeners it
   * set; nothing else reads them.
   */
  private View sortView;

  private View orderView;

  private View searchTypeView;

  private View typeView;

  private View searchView;

  private View warehouseView;

  private View downView;

  private View printView;

  @UiThread
  public StockReportActivity_ViewBinding(StockReportActivity activity) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window content.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public StockReportActivity_ViewBinding(final StockReportActivity activity, View source) {
    this.activity = activity;

    // Each findRequired call throws IllegalStateException when the id is absent or the view is not
    // of the requested type, and the message quotes the field name given here.
    activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    activity.rv_stock_list = Utils.findRequiredViewAsType(source, R.id.stock_list, "field 'rv_stock_list'", RecyclerView.class);
    activity.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    // For views that are both a field and a click target, the view is found once and then cast,
    // and the same object serves as the field value, the stored reference and the listener host.
    View view = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'sort'");
    activity.tv_sort = Utils.castView(view, R.id.sort, "field 'tv_sort'", TextView.class);
    sortView = view;
    // ButterKnife's debouncing listener ignores further clicks that arrive in quick succession, so
    // a double tap runs sort() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.sort();
      }
    });
    view = Utils.findRequiredView(source, R.id.order, "field 'iv_order' and method 'order'");
    activity.iv_order = Utils.castView(view, R.id.order, "field 'iv_order'", ImageView.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.order();
      }
    });
    activity.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
    activity.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
    searchTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.search_type();
      }
    });
    activity.tv_wname = Utils.findRequiredViewAsType(source, R.id.wname, "field 'tv_wname'", TextView.class);
    activity.ck_showown = Utils.findRequiredViewAsType(source, R.id.ck_showown, "field 'ck_showown'", CheckBox.class);
    activity.lv1 = Utils.findRequiredViewAsType(source, R.id.lv1, "field 'lv1'", LinearLayout.class);
    activity.rv_fast_text_list = Utils.findRequiredViewAsType(source, R.id.fast_text, "field 'rv_fast_text_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.type, "field 'tv_type' and method 'type'");
    activity.tv_type = Utils.castView(view, R.id.type, "field 'tv_type'", TextView.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.type();
      }
    });
    activity.lv3 = Utils.findRequiredViewAsType(source, R.id.lv3, "field 'lv3'", LinearLayout.class);
    activity.ck_confirm = Utils.findRequiredViewAsType(source, R.id.ck_confirm, "field 'ck_confirm'", CheckBox.class);
    // The search button has only a click handler and no activity field, so it is found without a
    // cast.
    view = Utils.findRequiredView(source, R.id.search, "method 'search'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_warehouse, "method 'lv_warehouse'");
    warehouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.lv_warehouse();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_down, "method 'ic_down'");
    downView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.ic_down();
      }
    });
    view = Utils.findRequiredView(source, R.id.print, "method 'print'");
    printView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.print();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference and then nulls the field before clearing, so a repeated call hits the
    // null check and throws instead of clearing twice.
    StockReportActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.refreshLayout = null;
    activity.rv_stock_list = null;
    activity.tv_empty = null;
    activity.tv_sort = null;
    activity.iv_order = null;
    activity.et_search = null;
    activity.tv_search_type = null;
    activity.tv_wname = null;
    activity.ck_showown = null;
    activity.lv1 = null;
    activity.rv_fast_text_list = null;
    activity.tv_type = null;
    activity.lv3 = null;
    activity.ck_confirm = null;

    // The anonymous listeners capture the activity, so they are removed before the references are
    // dropped; otherwise each view would keep the activity reachable.
    sortView.setOnClickListener(null);
    sortView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    searchTypeView.setOnClickListener(null);
    searchTypeView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    warehouseView.setOnClickListener(null);
    warehouseView = null;
    downView.setOnClickListener(null);
    downView = null;
    printView.setOnClickListener(null);
    printView = null;
  }
}
