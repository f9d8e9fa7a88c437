/*
 * Connects ReceiveOutDetailActivity's view fields to their layout ids and routes clicks on print,
 * lingliao, edit and delete to the activity methods of those names. Click handling goes through
 * debouncing listeners, and unbind clears both the fields and the listeners.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.jalmeria.shoes2.R;

/**
 * Holds the bound activity until unbind. unbind must be called at most once.
 */
public class ReceiveOutDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ReceiveOutDetailActivity activity;

  /**
   * Views with click handlers are kept so unbind can remove their listeners.
   */
  private View printView;
  private View lingliaoView;
  private View editView;
  private View deleteView;

  @UiThread
  public ReceiveOutDetailActivity_ViewBinding(ReceiveOutDetailActivity activity) {
    // Uses the window's decor view as the root, so every id in the content view can be found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveOutDetailActivity_ViewBinding(final ReceiveOutDetailActivity target, View source
  ) {
    this.activity = target;

    // Reused for each view that has both a field and a click handler, or only a handler.
    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // description string names the field in that error.
    target.rv_productList = Utils.findRequiredViewAsType(source, R.id.productList, "field 'rv_productList'", MaxHeightRecyclerView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.number, "field 'tv_number'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.date, "field 'tv_date'", TextView.class);
    target.tv_empName = Utils.findRequiredViewAsType(source, R.id.empName, "field 'tv_empName'", TextView.class);
    target.tv_creatorName = Utils.findRequiredViewAsType(source, R.id.creatorName, "field 'tv_creatorName'", TextView.class);
    target.tv_totalprice = Utils.findRequiredViewAsType(source, R.id.totalprice, "field 'tv_totalprice'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'tv_remark'", TextView.class);
    target.lv_remark = Utils.findRequiredViewAsType(source, R.id.lv_remark, "field 'lv_remark'", RelativeLayout.class);
    target.lv_edit = Utils.findRequiredViewAsType(source, R.id.lv_edit, "field 'lv_edit'", LinearLayout.class);
    target.lv_delete = Utils.findRequiredViewAsType(source, R.id.lv_delete, "field 'lv_delete'", LinearLayout.class);
    target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'tv_toolbar'", TextView.class);
    target.lv_bottom2 = Utils.findRequiredViewAsType(source, R.id.lv_bottom2, "field 'lv_bottom2'", LinearLayout.class);
    target.lv_bottom = Utils.findRequiredViewAsType(source, R.id.lv_bottom, "field 'lv_bottom'", LinearLayout.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.tv_addProduct = Utils.findRequiredViewAsType(source, R.id.addProduct, "field 'tv_addProduct'", TextView.class);
    // The print view is stored in the activity field and also kept locally for unbind.
    view = Utils.findRequiredView(source, R.id.print, "field 'tv_print' and method 'print'");
    target.tv_print = Utils.castView(view, R.id.print, "field 'tv_print'", TextView.class);
    printView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so print() is not
    // run twice from one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v
      ) {
        target.print();
      }
    });
    target.rv_sum = Utils.findRequiredViewAsType(source, R.id.rv_sum, "field 'rv_sum'", RelativeLayout.class);
    target.tv_wname = Utils.findRequiredViewAsType(source, R.id.wname, "field 'tv_wname'", TextView.class);
    target.lv_lingliao = Utils.findRequiredViewAsType(source, R.id.lv_lingliao, "field 'lv_lingliao'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lingliao, "field 'tv_lingliao' and method 'lingliao'");
    target.tv_lingliao = Utils.castView(view, R.id.lingliao, "field 'tv_lingliao'", TextView.class);
    lingliaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v
      ) {
        target.lingliao();
      }
    });
    // Edit and delete have no matching fields; only their click handlers are bound.
    view = Utils.findRequiredView(source, R.id.edit, "method 'edit'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v
      ) {
        target.edit();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'delete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v
      ) {
        target.delete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveOutDetailActivity target = this.activity;
    // A second unbind fails here, because the first one set activity to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulls every bound field so the activity stops referencing its views.
    target.rv_productList = null;
    target.tv_number = null;
    target.tv_date = null;
    target.tv_empName = null;
    target.tv_creatorName = null;
    target.tv_totalprice = null;
    target.tv_remark = null;
    target.lv_remark = null;
    target.lv_edit = null;
    target.lv_delete = null;
    target.tv_toolbar = null;
    target.lv_bottom2 = null;
    target.lv_bottom = null;
    target.et_remark = null;
    target.tv_addProduct = null;
    target.tv_print = null;
    target.rv_sum = null;
    target.tv_wname = null;
    target.lv_lingliao = null;
    target.tv_lingliao = null;

    // Removing the listeners drops the views' reference to the activity through the anonymous
    // handlers.
    printView.setOnClickListener(null);
    printView = null;
    lingliaoView.setOnClickListener(null);
    lingliaoView = null;
    editView.setOnClickListener(null);
    editView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
