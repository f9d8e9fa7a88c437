/*
 * Butter Knife binding for AddPlanActivity. The constructor looks up each required view in the
 * source view, writes it into the activity's package-private fields, and routes clicks on the
 * product and confirm views to the activity methods of the same names. unbind reverses this by
 * nulling the fields and detaching both click listeners; it may run only once per binding.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Plan;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class AddPlanActivity_ViewBinding implements Unbinder {
  private AddPlanActivity activity;

  private View productButton;

  private View confirmButton;

  @UiThread
  public AddPlanActivity_ViewBinding(AddPlanActivity activity) {
    // With no source given, views are searched from the window's decor view, so the content view
    // must already be set, as onCreate does before ButterKnife.bind.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AddPlanActivity_ViewBinding(final AddPlanActivity target, View source) {
    this.activity = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // message names the field.
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'rv_product_list'", SwipeRecyclerView.class);
    target.et_onumber = Utils.findRequiredViewAsType(source, R.id.onumber, "field 'et_onumber'", EditText.class);
    target.tv_total_p_price = Utils.findRequiredViewAsType(source, R.id.total_p_price, "field 'tv_total_p_price'", TextView.class);
    target.ck_common = Utils.findRequiredViewAsType(source, R.id.ck_common, "field 'ck_common'", CheckBox.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'et_remark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.product, "method 'product'");
    productButton = view;
    // Debouncing drops a click that arrives right after the previous one, so a quick double tap
    // runs product() or confirm() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.product();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPlanActivity target = this.activity;
    // A second unbind finds activity already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.tv_num = null;
    target.rv_product_list = null;
    target.et_onumber = null;
    target.tv_total_p_price = null;
    target.ck_common = null;
    target.et_remark = null;

    // The listeners are detached before the references are dropped, so the views no longer call
    // into the activity.
    productButton.setOnClickListener(null);
    productButton = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
