/*
 * Connects PrintProductActivity's annotated fields and click methods to the views in its layout,
 * and removes them again. The one-argument constructor searches the activity's decor view. The
 * two-argument one finds rv_bluetooth, tv_bluetooth, rv_list and btn by id, stores three of them
 * in the activity's fields, and sets click listeners that call rv_bluetooth() and btn(). unbind()
 * can run only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Print;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class PrintProductActivity_ViewBinding implements Unbinder {
  private PrintProductActivity target;

  /**
   * Kept so unbind() can remove the listener it set on this view.
   */
  private View rvBluetoothView;

  private View btnView;

  @UiThread
  public PrintProductActivity_ViewBinding(PrintProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintProductActivity_ViewBinding(final PrintProductActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, so the layout must
    // contain all four ids.
    view = Utils.findRequiredView(source, R.id.rv_bluetooth, "field 'rv_bluetooth' and method 'rv_bluetooth'");
    target.rv_bluetooth = Utils.castView(view, R.id.rv_bluetooth, "field 'rv_bluetooth'", RelativeLayout.class);
    rvBluetoothView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so rapid taps
    // reach rv_bluetooth() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rv_bluetooth();
      }
    });
    target.tv_bluetooth = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth, "field 'tv_bluetooth'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn, "method 'btn'");
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintProductActivity target = this.target;
    // A second unbind() finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_bluetooth = null;
    target.tv_bluetooth = null;
    target.rv_list = null;

    rvBluetoothView.setOnClickListener(null);
    rvBluetoothView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
