/*
 * Connects TabLableFragment's three annotated view fields to views in the inflated layout, and
 * clears them again. The constructor looks up each view by id and expected type and fails if any
 * is missing or mistyped. unbind nulls the fields and can run only once.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalmeria.shoes2.R;

public class TabLableFragment_ViewBinding implements Unbinder {
  private TabLableFragment target;

  @UiThread
  public TabLableFragment_ViewBinding(TabLableFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_message_list = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'rv_message_list'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabLableFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv_message_list = null;
    target.tv_empty = null;
  }
}
