/*
 * Binds the five display views of MCByEmpDetailActivity, found by id, into the activity's fields.
 * There are no click handlers, so unbind only has to set those fields back to null. A missing id
 * or a wrong view type fails while the constructor runs, and unbind may run only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Meter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class MCByEmpDetailActivity_ViewBinding implements Unbinder {
  private MCByEmpDetailActivity target;

  @UiThread
  public MCByEmpDetailActivity_ViewBinding(MCByEmpDetailActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MCByEmpDetailActivity_ViewBinding(MCByEmpDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class. The quoted
    // description names the field in that error.
    target.tv_ename = Utils.findRequiredViewAsType(source, R.id.ename, "field 'tv_ename'", TextView.class);
    target.tv_enumber = Utils.findRequiredViewAsType(source, R.id.enumber, "field 'tv_enumber'", TextView.class);
    target.tv_sumUnit = Utils.findRequiredViewAsType(source, R.id.sumUnit, "field 'tv_sumUnit'", TextView.class);
    target.tv_sumPrice = Utils.findRequiredViewAsType(source, R.id.sumPrice, "field 'tv_sumPrice'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MCByEmpDetailActivity target = this.target;
    // target is set to null right after this check, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ename = null;
    target.tv_enumber = null;
    target.tv_sumUnit = null;
    target.tv_sumPrice = null;
    target.rv_list = null;
  }
}
