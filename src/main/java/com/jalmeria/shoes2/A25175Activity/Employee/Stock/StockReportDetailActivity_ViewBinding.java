/*
 * Connects StockReportDetailActivity to its layout through ButterKnife's Utils: it assigns twelve
 * view fields by id and gives the rv1 view a debouncing listener that calls activity.rv1().
 * unbind() may run once; it clears those fields, removes the listener and drops both references
 * held here.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Stock;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class StockReportDetailActivity_ViewBinding implements Unbinder {
  private StockReportDetailActivity activity;

  private View rv1View;

  @UiThread
  public StockReportDetailActivity_ViewBinding(StockReportDetailActivity activity) {
    // Searches from the window's decor view, so any id in the activity's content is reachable.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public StockReportDetailActivity_ViewBinding(final StockReportDetailActivity activity,
      View source) {
    this.activity = activity;

    // A missing id or a view of the wrong type throws IllegalStateException naming the field, so
    // layout changes fail when the binding is built rather than later on use.
    activity.tv_p_name = Utils.findRequiredViewAsType(source, R.id.p_name, "field 'tv_p_name'", TextView.class);
    activity.tv_spec = Utils.findRequiredViewAsType(source, R.id.spec, "field 'tv_spec'", TextView.class);
    activity.tv_pprice = Utils.findRequiredViewAsType(source, R.id.pprice, "field 'tv_pprice'", TextView.class);
    activity.tv_stock = Utils.findRequiredViewAsType(source, R.id.stock, "field 'tv_stock'", TextView.class);
    activity.tv_inStock = Utils.findRequiredViewAsType(source, R.id.inStock, "field 'tv_inStock'", TextView.class);
    activity.tv_odUnit = Utils.findRequiredViewAsType(source, R.id.odUnit, "field 'tv_odUnit'", TextView.class);
    activity.tv_sendedUnit = Utils.findRequiredViewAsType(source, R.id.sendedUnit, "field 'tv_sendedUnit'", TextView.class);
    activity.tv_notSendUnit = Utils.findRequiredViewAsType(source, R.id.notSendUnit, "field 'tv_notSendUnit'", TextView.class);
    activity.tv_sumPrice = Utils.findRequiredViewAsType(source, R.id.sumPrice, "field 'tv_sumPrice'", TextView.class);
    activity.rv_stock_detail_list = Utils.findRequiredViewAsType(source, R.id.stock_detail_list, "field 'rv_stock_detail_list'", RecyclerView.class);
    activity.lv_price = Utils.findRequiredViewAsType(source, R.id.lv_price, "field 'lv_price'", LinearLayout.class);
    activity.ck_confirm = Utils.findRequiredViewAsType(source, R.id.ck_confirm, "field 'ck_confirm'", CheckBox.class);
    // rv1 is a click target only, with no activity field; its reference is kept solely so unbind
    // can remove the listener.
    View view = Utils.findRequiredView(source, R.id.rv1, "method 'rv1'");
    rv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.rv1();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StockReportDetailActivity activity = this.activity;
    // The activity reference is nulled before clearing, so a second unbind call throws instead of
    // clearing again.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.tv_p_name = null;
    activity.tv_spec = null;
    activity.tv_pprice = null;
    activity.tv_stock = null;
    activity.tv_inStock = null;
    activity.tv_odUnit = null;
    activity.tv_sendedUnit = null;
    activity.tv_notSendUnit = null;
    activity.tv_sumPrice = null;
    activity.rv_stock_detail_list = null;
    activity.lv_price = null;
    activity.ck_confirm = null;

    // The listener captures the activity, so it is detached before the view reference is dropped,
    // letting the activity be released.
    rv1View.setOnClickListener(null);
    rv1View = null;
  }
}
