/*
 * Connects the activity's annotated view fields and click handlers to the inflated layout, and
 * releases them again. The constructor finds each required view under source, assigns it into the
 * target's package-visible fields, and routes clicks on tv_date, guanbi, save and tv_all through
 * DebouncingOnClickListener to the target's matching methods. Those four views are kept so unbind
 * can detach their listeners. unbind nulls every binding and may be called only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.jalmeria.shoes2.R;

public class AddDeliverOfProductActivity_ViewBinding implements Unbinder {
  private AddDeliverOfProductActivity activity;

  /**
   * Click views are held here only so unbind can clear their listeners.
   */
  private View tvDateView;

  private View closeView;

  private View saveView;

  private View tvAllView;

  @UiThread
  public AddDeliverOfProductActivity_ViewBinding(AddDeliverOfProductActivity activity) {
    // Uses the window's decor view as the root for every lookup.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AddDeliverOfProductActivity_ViewBinding(final AddDeliverOfProductActivity target,
      View source) {
    this.activity = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // description string goes into that error message.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", MaxHeightRecyclerView.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.ck_jl = Utils.findRequiredViewAsType(source, R.id.ck_jl, "field 'ck_jl'", CheckBox.class);
    target.ck_complete = Utils.findRequiredViewAsType(source, R.id.ck_complete, "field 'ck_complete'", CheckBox.class);
    target.tv_wname = Utils.findRequiredViewAsType(source, R.id.wname, "field 'tv_wname'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.img, "field 'iv_img'", ImageView.class);
    target.tv_p_name = Utils.findRequiredViewAsType(source, R.id.p_name, "field 'tv_p_name'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.number, "field 'tv_number'", TextView.class);
    target.tv_spec = Utils.findRequiredViewAsType(source, R.id.spec, "field 'tv_spec'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", RelativeLayout.class);
    target.ck_rk = Utils.findRequiredViewAsType(source, R.id.ck_rk, "field 'ck_rk'", CheckBox.class);
    // tv_date is both a field and a click target, so it is looked up once, cast for the field, and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'tv_date'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_date();
      }
    });
    target.ck_upStockDate = Utils.findRequiredViewAsType(source, R.id.ck_upStockDate, "field 'ck_upStockDate'", CheckBox.class);
    // guanbi, save and tv_all are click targets only; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.guanbi, "method 'guanbi'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guanbi();
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'tv_all'");
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_all();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeliverOfProductActivity target = this.activity;
    // A second unbind fails here instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so any later unbind call hits the check above.
    this.activity = null;

    target.rv_list = null;
    target.et_remark = null;
    target.ck_jl = null;
    target.ck_complete = null;
    target.tv_wname = null;
    target.iv_img = null;
    target.tv_p_name = null;
    target.tv_number = null;
    target.tv_spec = null;
    target.lv = null;
    target.ck_rk = null;
    target.tv_date = null;
    target.ck_upStockDate = null;

    // Detaching listeners stops click handlers from calling into the activity once its fields are
    // null.
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
  }
}
