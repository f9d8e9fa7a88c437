/*
 * Connects PrintOrderActivity's view fields to the views in its layout, routes four clicks to its
 * methods, and undoes all of it in unbind. The one-argument constructor searches the window's
 * decor view, while the two-argument one accepts any root that holds every listed id. Each lookup
 * is required: a missing id or a view of the wrong type throws IllegalStateException at once,
 * naming the field or method. So the layout and this field list must change together. Views that
 * carry listeners are also stored in fields of their own, so that unbind can detach them.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Print;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class PrintOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mark that the bindings are already
   * cleared.
   */
  private PrintOrderActivity target;

  /**
   * Like the three view fields below, this is kept only so that unbind can remove the click
   * listener it carries.
   */
  private View rvBluetoothView;

  private View setView;

  private View tvPaperView;

  private View btnView;

  @UiThread
  public PrintOrderActivity_ViewBinding(PrintOrderActivity target) {
    // Searches the decor view, so the activity must have set its content view before this runs;
    // otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintOrderActivity_ViewBinding(final PrintOrderActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, or only a listener.
    View view;
    target.rv_orderList = Utils.findRequiredViewAsType(source, R.id.orderList, "field 'rv_orderList'", RecyclerView.class);
    target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
    target.ofindex = Utils.findRequiredViewAsType(source, R.id.ofindex, "field 'ofindex'", TextView.class);
    target.sdate = Utils.findRequiredViewAsType(source, R.id.sdate, "field 'sdate'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.time, "field 'tv_time'", TextView.class);
    target.cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'cname'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.transport = Utils.findRequiredViewAsType(source, R.id.transport, "field 'transport'", TextView.class);
    target.transportPhone = Utils.findRequiredViewAsType(source, R.id.transportPhone, "field 'transportPhone'", TextView.class);
    target.consignment = Utils.findRequiredViewAsType(source, R.id.consignment, "field 'consignment'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth, "field 'tv_name'", TextView.class);
    // tv_paper is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and kept for unbind; btn below follows the same steps.
    view = Utils.findRequiredView(source, R.id.tv_paper, "field 'tv_paper' and method 'tv_paper'");
    target.tv_paper = Utils.castView(view, R.id.tv_paper, "field 'tv_paper'", TextView.class);
    tvPaperView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has finished its current pass, so a double tap reaches tv_paper, btn, rv_bluetooth or set
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_paper();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    // orderList2 through company2 mirror the earlier order fields but have ids of their own, so
    // the layout must hold both sets.
    target.orderList2 = Utils.findRequiredViewAsType(source, R.id.orderList2, "field 'orderList2'", RecyclerView.class);
    target.totalPrice2 = Utils.findRequiredViewAsType(source, R.id.total_price2, "field 'totalPrice2'", TextView.class);
    target.ofindex2 = Utils.findRequiredViewAsType(source, R.id.ofindex2, "field 'ofindex2'", TextView.class);
    target.sdate2 = Utils.findRequiredViewAsType(source, R.id.sdate2, "field 'sdate2'", TextView.class);
    target.time2 = Utils.findRequiredViewAsType(source, R.id.time2, "field 'time2'", TextView.class);
    target.cname2 = Utils.findRequiredViewAsType(source, R.id.cname2, "field 'cname2'", TextView.class);
    target.address2 = Utils.findRequiredViewAsType(source, R.id.address2, "field 'address2'", TextView.class);
    target.transport2 = Utils.findRequiredViewAsType(source, R.id.transport2, "field 'transport2'", TextView.class);
    target.transportPhone2 = Utils.findRequiredViewAsType(source, R.id.transportPhone2, "field 'transportPhone2'", TextView.class);
    target.consignment2 = Utils.findRequiredViewAsType(source, R.id.consignment2, "field 'consignment2'", TextView.class);
    target.company2 = Utils.findRequiredViewAsType(source, R.id.company2, "field 'company2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'btn'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", TextView.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn();
      }
    });
    target.pCode2 = Utils.findRequiredViewAsType(source, R.id.pCode2, "field 'pCode2'", ImageView.class);
    target.wxCode2 = Utils.findRequiredViewAsType(source, R.id.wxCode2, "field 'wxCode2'", ImageView.class);
    target.pCode = Utils.findRequiredViewAsType(source, R.id.pCode, "field 'pCode'", ImageView.class);
    target.wxCode = Utils.findRequiredViewAsType(source, R.id.wxCode, "field 'wxCode'", ImageView.class);
    target.sv1 = Utils.findRequiredViewAsType(source, R.id.sv1, "field 'sv1'", ScrollView.class);
    target.sv2 = Utils.findRequiredViewAsType(source, R.id.sv2, "field 'sv2'", ScrollView.class);
    // rv_bluetooth and set have no field, only a click method, so the found view is kept only so
    // that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.rv_bluetooth, "method 'rv_bluetooth'");
    rvBluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rv_bluetooth();
      }
    });
    view = Utils.findRequiredView(source, R.id.set, "method 'set'");
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.set();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local before clearing it lets a second unbind fail before anything is
    // touched.
    PrintOrderActivity target = this.target;
    // A repeated unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity will throw NullPointerException; this is
    // the rule to keep in mind for callbacks that can arrive after unbind.
    target.rv_orderList = null;
    target.total_price = null;
    target.ofindex = null;
    target.sdate = null;
    target.tv_time = null;
    target.cname = null;
    target.address = null;
    target.transport = null;
    target.transportPhone = null;
    target.consignment = null;
    target.company = null;
    target.tv_name = null;
    target.tv_paper = null;
    target.mProgressBar = null;
    target.webview = null;
    target.orderList2 = null;
    target.totalPrice2 = null;
    target.ofindex2 = null;
    target.sdate2 = null;
    target.time2 = null;
    target.cname2 = null;
    target.address2 = null;
    target.transport2 = null;
    target.transportPhone2 = null;
    target.consignment2 = null;
    target.company2 = null;
    target.btn = null;
    target.pCode2 = null;
    target.wxCode2 = null;
    target.pCode = null;
    target.wxCode = null;
    target.sv1 = null;
    target.sv2 = null;

    // Removing the listeners drops the references from the views to the inner classes, which hold
    // the activity.
    rvBluetoothView.setOnClickListener(null);
    rvBluetoothView = null;
    setView.setOnClickListener(null);
    setView = null;
    tvPaperView.setOnClickListener(null);
    tvPaperView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
