/*
 * Binds EHomeFragment's layout for Butter Knife: the constructor looks up each required view by
 * id, stores most of them in fragment fields, and attaches debounced click listeners that call
 * fragment methods. Every view that gets a listener is also kept in a private field of this binder
 * so that unbind can remove the listener later. unbind then nulls the fragment fields and detaches
 * and drops each listener view. It may run once per binder, and a second call throws.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee;

import android.view.View;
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

import com.flyco.tablayout.SegmentTabLayout;
import com.github.mikephil.charting.charts.PieChart;
import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.shuntong.a25175utils.ObservableScrollView;
import com.jalmeria.shoes2.R;

public class EHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the listeners below read the constructor parameter, not this field.
   */
  private EHomeFragment target;

  /**
   * One entry for each of the fourteen click bindings, so unbind can detach exactly the listeners
   * the constructor attached. Three of these views are also fragment fields, and the other eleven
   * exist only here.
   */
  private View lvOpenView;
  private View lvSearchView;
  private View scanLoginView;
  private View modeView;
  private View scanView;
  private View cartView;
  private View rvView;
  private View lvInfoView;
  private View rvInfoView;
  private View scanMeterView;
  private View scanSearchView;
  private View scanInView;
  private View scanOutView;
  private View lv1View;

  @UiThread
  public EHomeFragment_ViewBinding(EHomeFragment target, View source) {
    this.target = target;

    // Scratch holder reused for each view that needs both a field cast and a listener, or a
    // listener only.
    View view;
    // Required lookups: each one throws if the id is missing or the view has a different class,
    // and the message names the quoted field.
    target.tl_order = Utils.findRequiredViewAsType(source, R.id.tl_order, "field 'tl_order'", SegmentTabLayout.class);
    target.pieChart_order = Utils.findRequiredViewAsType(source, R.id.pieChart_order, "field 'pieChart_order'", PieChart.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.tv_companyName = Utils.findRequiredViewAsType(source, R.id.tv_companyName, "field 'tv_companyName'", TextView.class);
    // The ids and field names cross here: tv_name is bound to R.id.name and tv_name2 to
    // R.id.tv_name, so a layout change to either id must follow this mapping.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.name, "field 'tv_name'", TextView.class);
    target.tv_name2 = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name2'", TextView.class);
    target.tv_role = Utils.findRequiredViewAsType(source, R.id.role, "field 'tv_role'", TextView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ObservableScrollView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", LinearLayout.class);
    target.rv_icon_list = Utils.findRequiredViewAsType(source, R.id.icon_list, "field 'rv_icon_list'", MaxHeightRecyclerView.class);
    target.tv_tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv_tv4'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.tv_unconfirm = Utils.findRequiredViewAsType(source, R.id.tv_unconfirm, "field 'tv_unconfirm'", TextView.class);
    target.tv_tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv_tv3'", TextView.class);
    target.st_order = Utils.findRequiredViewAsType(source, R.id.st_order, "field 'st_order'", RelativeLayout.class);
    target.tv_open = Utils.findRequiredViewAsType(source, R.id.open, "field 'tv_open'", TextView.class);
    // For views that are both a field and a click target, the view is found once and then cast
    // with castView, which throws naming the field if the class does not match. The same instance
    // then gets the listener.
    view = Utils.findRequiredView(source, R.id.lv_open, "field 'lv_open' and method 'open'");
    target.lv_open = Utils.castView(view, R.id.lv_open, "field 'lv_open'", LinearLayout.class);
    lvOpenView = view;
    // DebouncingOnClickListener drops any click that arrives while an earlier click is still
    // waiting for its re-enable to be posted on the main thread, so a fast double tap calls open
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.open();
      }
    });
    target.lv_order = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lv_order'", LinearLayout.class);
    target.lv_scan = Utils.findRequiredViewAsType(source, R.id.lv_scan, "field 'lv_scan'", LinearLayout.class);
    target.lv_warehouse = Utils.findRequiredViewAsType(source, R.id.lv_warehouse, "field 'lv_warehouse'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lv_search, "field 'lv_search' and method 'lv_search'");
    target.lv_search = Utils.castView(view, R.id.lv_search, "field 'lv_search'", LinearLayout.class);
    lvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lv_search();
      }
    });
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.version, "field 'tv_version'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RelativeLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.scan_login, "field 'scan_login' and method 'scan_login'");
    target.scan_login = Utils.castView(view, R.id.scan_login, "field 'scan_login'", ImageView.class);
    scanLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan_login();
      }
    });
    // From here on the views are click targets only: no fragment field is written, and the error
    // text names only the method, so the id just has to exist in the layout.
    view = Utils.findRequiredView(source, R.id.tv1, "method 'mode'");
    modeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mode();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan, "method 'scan'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan();
      }
    });
    view = Utils.findRequiredView(source, R.id.cart, "method 'cart'");
    cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cart();
      }
    });
    view = Utils.findRequiredView(source, R.id.rv, "method 'rv'");
    rvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rv();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_info, "method 'lv_info'");
    lvInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lv_info();
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_info, "method 'rv_info'");
    rvInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rv_info();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_meter, "method 'scan_meter'");
    scanMeterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan_meter();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_search, "method 'scan_search'");
    scanSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan_search();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_in, "method 'scan_in'");
    scanInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan_in();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_out, "method 'scan_out'");
    scanOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan_out();
      }
    });
    // The listener calls lv1 on the fragment as a method, not a field; nothing else in this binder
    // refers to R.id.lv1.
    view = Utils.findRequiredView(source, R.id.lv1, "method 'lv1'");
    lv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lv1();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local so the field can be nulled at once and the fragment still
    // cleared afterward.
    EHomeFragment target = this.target;
    // Checked before any change, so a repeated unbind leaves both this binder and the fragment
    // untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views stored in fragment fields are nulled here, because listener-only views were never
    // written to the fragment.
    target.tl_order = null;
    target.pieChart_order = null;
    target.tv_company = null;
    target.tv_companyName = null;
    target.tv_name = null;
    target.tv_name2 = null;
    target.tv_role = null;
    target.tv_search = null;
    target.scrollview = null;
    target.bar = null;
    target.rv_icon_list = null;
    target.tv_tv4 = null;
    target.tv_confirm = null;
    target.tv_unconfirm = null;
    target.tv_tv3 = null;
    target.st_order = null;
    target.tv_open = null;
    target.lv_open = null;
    target.lv_order = null;
    target.lv_scan = null;
    target.lv_warehouse = null;
    target.lv_search = null;
    target.tv_version = null;
    target.icon = null;
    target.icon2 = null;
    target.rv1 = null;
    target.rv_list = null;
    target.rv_search = null;
    target.scan_login = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold click
    // callbacks that call into the fragment. These fields are used without null checks, which
    // holds because the constructor either sets every one of them or throws.
    lvOpenView.setOnClickListener(null);
    lvOpenView = null;
    lvSearchView.setOnClickListener(null);
    lvSearchView = null;
    scanLoginView.setOnClickListener(null);
    scanLoginView = null;
    modeView.setOnClickListener(null);
    modeView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    cartView.setOnClickListener(null);
    cartView = null;
    rvView.setOnClickListener(null);
    rvView = null;
    lvInfoView.setOnClickListener(null);
    lvInfoView = null;
    rvInfoView.setOnClickListener(null);
    rvInfoView = null;
    scanMeterView.setOnClickListener(null);
    scanMeterView = null;
    scanSearchView.setOnClickListener(null);
    scanSearchView = null;
    scanInView.setOnClickListener(null);
    scanInView = null;
    scanOutView.setOnClickListener(null);
    scanOutView = null;
    lv1View.setOnClickListener(null);
    lv1View = null;
  }
}
