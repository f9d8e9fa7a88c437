/*
 * Binds MSReturnFragment's list, refresh layout and empty-text fields to the views with ids list,
 * reflash and tv_empty, and nulls them on unbind. Each lookup is required, and its string names
 * the field in the error raised when a view is absent or of the wrong type.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Material;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalmeria.shoes2.R;

public class MSReturnFragment_ViewBinding implements Unbinder {
  private MSReturnFragment target;

  @UiThread
  public MSReturnFragment_ViewBinding(MSReturnFragment target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MSReturnFragment target = this.target;
    // target is cleared first, so unbinding twice throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.refreshLayout = null;
    target.tv_empty = null;
  }
}
