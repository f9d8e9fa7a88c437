/*
 * Connects MeterListActivity2's fields to its list, refresh layout, summary labels and filter
 * controls, and attaches click handlers that call the activity's matching methods. Ten views get a
 * click handler. Three of them (ic_down, select, print) have no field on the activity and are held
 * only here. The one-argument constructor searches the window's decor view. unbind nulls every
 * field, removes all ten listeners and throws if it is called again.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Meter;

import android.view.View;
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

public class MeterListActivity2_ViewBinding implements Unbinder {
  private MeterListActivity2 target;

  /**
   * Held only so unbind can detach the listener from each of these views.
   */
  private View dateView;
  private View scanSearchView;
  private View processView;
  private View payedView;
  private View typeView;
  private View sortView;
  private View orderView;
  private View downView;
  private View selectView;
  private View printView;

  @UiThread
  public MeterListActivity2_ViewBinding(MeterListActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeterListActivity2_ViewBinding(final MeterListActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when an id is missing or has a different view type, so the
    // layout must contain each of these ids with a matching type.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    // A view that is both a field and a click target is looked up once, cast into its field, then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.date, "field 'tv_date' and method 'date'");
    target.tv_date = Utils.castView(view, R.id.date, "field 'tv_date'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.date();
      }
    });
    // Display-only views with no click handler.
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.tv_sum_unit = Utils.findRequiredViewAsType(source, R.id.sum_unit, "field 'tv_sum_unit'", TextView.class);
    target.tv_sum_price = Utils.findRequiredViewAsType(source, R.id.sum_price, "field 'tv_sum_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scan_search, "field 'tv_scan_search' and method 'scan_search'");
    target.tv_scan_search = Utils.castView(view, R.id.scan_search, "field 'tv_scan_search'", TextView.class);
    scanSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan_search();
      }
    });
    // The field and the handler for this view are both named tv_process.
    view = Utils.findRequiredView(source, R.id.process, "field 'tv_process' and method 'tv_process'");
    target.tv_process = Utils.castView(view, R.id.process, "field 'tv_process'", TextView.class);
    processView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_process();
      }
    });
    // Second RecyclerView, separate from rv_list.
    target.rv_fast_text_list = Utils.findRequiredViewAsType(source, R.id.fast_text, "field 'rv_fast_text_list'", RecyclerView.class);
    target.lv1 = Utils.findRequiredViewAsType(source, R.id.lv1, "field 'lv1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.payed, "field 'tv_payed' and method 'payed'");
    target.tv_payed = Utils.castView(view, R.id.payed, "field 'tv_payed'", TextView.class);
    payedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payed();
      }
    });
    view = Utils.findRequiredView(source, R.id.type, "field 'tv_type' and method 'type'");
    target.tv_type = Utils.castView(view, R.id.type, "field 'tv_type'", TextView.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.type();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'sort'");
    target.tv_sort = Utils.castView(view, R.id.sort, "field 'tv_sort'", TextView.class);
    sortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
    // This click target is an ImageView, unlike the TextView targets above it.
    view = Utils.findRequiredView(source, R.id.order, "field 'iv_order' and method 'order'");
    target.iv_order = Utils.castView(view, R.id.order, "field 'iv_order'", ImageView.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.order();
      }
    });
    // This view has a click handler but no field on the activity.
    view = Utils.findRequiredView(source, R.id.ic_down, "method 'ic_down'");
    downView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ic_down();
      }
    });
    // Same pattern: handler only, with the view kept for unbind.
    view = Utils.findRequiredView(source, R.id.select, "method 'select'");
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select();
      }
    });
    view = Utils.findRequiredView(source, R.id.print, "method 'print'");
    printView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.print();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeterListActivity2 target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.refreshLayout = null;
    target.tv_date = null;
    target.tv_empty = null;
    target.tv_sum_unit = null;
    target.tv_sum_price = null;
    target.tv_scan_search = null;
    target.tv_process = null;
    target.rv_fast_text_list = null;
    target.lv1 = null;
    target.tv_payed = null;
    target.tv_type = null;
    target.tv_sort = null;
    target.iv_order = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released activity.
    dateView.setOnClickListener(null);
    dateView = null;
    scanSearchView.setOnClickListener(null);
    scanSearchView = null;
    processView.setOnClickListener(null);
    processView = null;
    payedView.setOnClickListener(null);
    payedView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    sortView.setOnClickListener(null);
    sortView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    downView.setOnClickListener(null);
    downView = null;
    selectView.setOnClickListener(null);
    selectView = null;
    printView.setOnClickListener(null);
    printView = null;
  }
}
