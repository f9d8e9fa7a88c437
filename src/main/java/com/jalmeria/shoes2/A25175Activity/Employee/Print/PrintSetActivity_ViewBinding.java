/*
 * Binds PrintSetActivity's rv_list field to the view with id list, and clears it on unbind. The
 * one-argument constructor searches the activity's decor view, and unbind() throws
 * IllegalStateException if called again.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Print;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class PrintSetActivity_ViewBinding implements Unbinder {
  private PrintSetActivity target;

  @UiThread
  public PrintSetActivity_ViewBinding(PrintSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintSetActivity_ViewBinding(PrintSetActivity target, View source) {
    this.target = target;

    // A layout without this id fails here when the activity binds, not later when the list is
    // first used.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
