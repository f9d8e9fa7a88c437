/*
 * Binds the meter list screen's views into the fields of MeterListActivity and connects nine
 * clickable views to activity methods. The constructor finds each view by id under a root view and
 * assigns it to a field, or keeps it in a private field, or both. Each of those views gets a
 * DebouncingOnClickListener, which filters rapid repeated taps before calling the matching
 * activity method. unbind() undoes this in one pass: it nulls the activity's view fields, then
 * detaches every listener. A binding is meant to be unbound once, because a second unbind throws.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Meter;

import android.view.View;
import android.widget.EditText;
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

public class MeterListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), and that null is the guard that makes a second unbind fail instead of
   * silently running again.
   */
  private MeterListActivity target;

  /**
   * These nine private references exist only so unbind() can reach each clicked view and clear its
   * listener; views that have only a field and no click method are not kept here.
   */
  private View searchTypeView;

  private View dateView;

  private View scanSearchView;

  private View processView;

  private View payedView;

  private View typeView;

  private View searchView;

  private View icDownView;

  private View printView;

  @UiThread
  public MeterListActivity_ViewBinding(MeterListActivity target) {
    // Passes the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeterListActivity_ViewBinding(final MeterListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different class, and
    // the quoted description names the field in that error; several field names differ from their
    // ids, for example R.id.list goes to rv_list.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // When a view needs both a field and a click method, one findRequiredView lookup serves both:
    // castView types it for the field and the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
    target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
    searchTypeView = view;
    // The anonymous listener captures target, so it keeps the activity reachable from the view
    // until unbind() removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search_type();
      }
    });
    view = Utils.findRequiredView(source, R.id.date, "field 'tv_date' and method 'date'");
    target.tv_date = Utils.castView(view, R.id.date, "field 'tv_date'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.date();
      }
    });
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
    view = Utils.findRequiredView(source, R.id.process, "field 'tv_process' and method 'tv_process'");
    target.tv_process = Utils.castView(view, R.id.process, "field 'tv_process'", TextView.class);
    processView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_process();
      }
    });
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
    // search, ic_down and print have click methods only, so they get no activity field, just a
    // private reference for unbinding.
    view = Utils.findRequiredView(source, R.id.search, "method 'search'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_down, "method 'ic_down'");
    icDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ic_down();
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
    MeterListActivity target = this.target;
    // A repeated unbind() reaches this check with target already null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every activity field assigned in the constructor, so the activity holds no views
    // after unbinding.
    target.rv_list = null;
    target.refreshLayout = null;
    target.et_search = null;
    target.tv_search_type = null;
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

    // Each listener is removed before its reference is dropped; without this the view would still
    // hold a listener that captures the old activity.
    searchTypeView.setOnClickListener(null);
    searchTypeView = null;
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
    searchView.setOnClickListener(null);
    searchView = null;
    icDownView.setOnClickListener(null);
    icDownView = null;
    printView.setOnClickListener(null);
    printView = null;
  }
}
