/*
 * Binds MeterCheckByEmpFragment's list, empty-state text and two summary text views from the
 * inflated layout by id and type, and clears them on unbind. The lookups fail at once if a view is
 * missing or of the wrong type, so the layout must contain all four ids.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Meter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class MeterCheckByEmpFragment_ViewBinding implements Unbinder {
  private MeterCheckByEmpFragment target;

  @UiThread
  public MeterCheckByEmpFragment_ViewBinding(MeterCheckByEmpFragment target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.tv_sum_unit = Utils.findRequiredViewAsType(source, R.id.sum_unit, "field 'tv_sum_unit'", TextView.class);
    target.tv_sum_price = Utils.findRequiredViewAsType(source, R.id.sum_price, "field 'tv_sum_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeterCheckByEmpFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.tv_empty = null;
    target.tv_sum_unit = null;
    target.tv_sum_price = null;
  }
}
