/*
 * Binds MeterCheckByRecordFragment's list, refresh layout and text fields from the inflated
 * layout. Clicks on the prname, ename and screen views are routed to the fragment's prname(),
 * ename() and screen() methods through debouncing listeners. The views carrying listeners are kept
 * in fields so that unbind, after nulling the fragment's fields, can detach their listeners.
 * unbind can run only once.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Meter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalmeria.shoes2.R;

public class MeterCheckByRecordFragment_ViewBinding implements Unbinder {
  private MeterCheckByRecordFragment target;

  private View prnameView;

  private View enameView;

  private View screenView;

  @UiThread
  public MeterCheckByRecordFragment_ViewBinding(final MeterCheckByRecordFragment target,
      View source) {
    this.target = target;

    // One local variable is reused for each click target: the view is looked up by id, cast when
    // the fragment also holds it as a field, stored, and then given its listener.
    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.tv_sum_unit = Utils.findRequiredViewAsType(source, R.id.sum_unit, "field 'tv_sum_unit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.prname, "field 'tv_prname' and method 'prname'");
    target.tv_prname = Utils.castView(view, R.id.prname, "field 'tv_prname'", TextView.class);
    prnameView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap calls
    // prname() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.prname();
      }
    });
    view = Utils.findRequiredView(source, R.id.ename, "field 'tv_ename' and method 'ename'");
    target.tv_ename = Utils.castView(view, R.id.ename, "field 'tv_ename'", TextView.class);
    enameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ename();
      }
    });
    // screen has only a click method and no field in the fragment, so it is looked up but not
    // cast.
    view = Utils.findRequiredView(source, R.id.screen, "method 'screen'");
    screenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.screen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeterCheckByRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind hits the check above and throws.
    this.target = null;

    target.rv_list = null;
    target.refreshLayout = null;
    target.tv_empty = null;
    target.tv_sum_unit = null;
    target.tv_prname = null;
    target.tv_ename = null;

    // The listeners are removed so the views no longer hold anonymous listeners that capture the
    // fragment.
    prnameView.setOnClickListener(null);
    prnameView = null;
    enameView.setOnClickListener(null);
    enameView = null;
    screenView.setOnClickListener(null);
    screenView = null;
  }
}
