/*
 * Connects ECartActivity2's view fields and click methods to the layout. The constructor looks up
 * each view by id under a root view, assigns it to the activity's field, and attaches debouncing
 * click listeners that call addOrder, tv_delete, manage and clear. unbind reverses this by
 * clearing the fields and listeners and dropping the activity reference, and may run only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ECartActivity2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ECartActivity2 target;

  /**
   * The four clickable views are kept so unbind can detach their listeners. Only the clear view
   * has no matching field on the activity.
   */
  private View viewAddOrder;

  private View viewDelete;

  private View viewManage;

  private View viewClear;

  @UiThread
  public ECartActivity2_ViewBinding(ECartActivity2 target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECartActivity2_ViewBinding(final ECartActivity2 target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or the view is not of the requested type, so a
    // layout change fails here rather than later.
    target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'rv_product_list'", SwipeRecyclerView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'tv_total_price'", TextView.class);
    target.tv_total_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_total_num'", TextView.class);
    target.ck_common = Utils.findRequiredViewAsType(source, R.id.ck_common, "field 'ck_common'", CheckBox.class);
    // One lookup serves both the field and the click target. The description names both for the
    // error message.
    view = Utils.findRequiredView(source, R.id.addOrder, "field 'tv_addOrder' and method 'addOrder'");
    target.tv_addOrder = Utils.castView(view, R.id.addOrder, "field 'tv_addOrder'", TextView.class);
    viewAddOrder = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so addOrder is not run twice for
    // a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addOrder();
      }
    });
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.rv_addorder = Utils.findRequiredViewAsType(source, R.id.rv_addorder, "field 'rv_addorder'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'tv_delete'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.manage, "field 'tv_manage' and method 'manage'");
    target.tv_manage = Utils.castView(view, R.id.manage, "field 'tv_manage'", TextView.class);
    viewManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.manage();
      }
    });
    // Only a click method is bound here; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.clear, "method 'clear'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ECartActivity2 target = this.target;
    // A second unbind is an error, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_product_list = null;
    target.tv_total_price = null;
    target.tv_total_num = null;
    target.ck_common = null;
    target.tv_addOrder = null;
    target.tv_empty = null;
    target.rv_addorder = null;
    target.tv_delete = null;
    target.tv_manage = null;

    // Listeners are removed so the views stop calling back into the activity after unbinding.
    viewAddOrder.setOnClickListener(null);
    viewAddOrder = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewManage.setOnClickListener(null);
    viewManage = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
  }
}
