/*
 * Ties EditReceiveOutActivity's annotated fields and click methods to the views of its content.
 * The constructor looks up each view by id and casts it to the field's type. On the four clickable
 * views it installs a DebouncingOnClickListener that calls the matching activity method. unbind
 * reverses this, clearing the view fields and the four listeners.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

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

public class EditReceiveOutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private EditReceiveOutActivity target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener.
   */
  private View view2131297698;

  private View view2131297884;

  private View view2131297254;

  private View view2131296555;

  @UiThread
  public EditReceiveOutActivity_ViewBinding(EditReceiveOutActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditReceiveOutActivity_ViewBinding(final EditReceiveOutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent; the quoted text names the
    // field and method in that message.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'tv_date'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    view2131297698 = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap calls the target
    // method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_date();
      }
    });
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'rv_product_list'", SwipeRecyclerView.class);
    target.tv_ename = Utils.findRequiredViewAsType(source, R.id.ename, "field 'tv_ename'", TextView.class);
    target.et_onumber = Utils.findRequiredViewAsType(source, R.id.onumber, "field 'et_onumber'", EditText.class);
    target.tv_total_p_price = Utils.findRequiredViewAsType(source, R.id.total_p_price, "field 'tv_total_p_price'", TextView.class);
    target.ck_common = Utils.findRequiredViewAsType(source, R.id.ck_common, "field 'ck_common'", CheckBox.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'et_remark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.wname, "field 'tv_wname' and method 'wname'");
    target.tv_wname = Utils.castView(view, R.id.wname, "field 'tv_wname'", TextView.class);
    view2131297884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wname();
      }
    });
    // product and confirm have only a click handler and no field on the activity.
    view = Utils.findRequiredView(source, R.id.product, "method 'product'");
    view2131297254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.product();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    view2131296555 = view;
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
    EditReceiveOutActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date = null;
    target.tv_num = null;
    target.rv_product_list = null;
    target.tv_ename = null;
    target.et_onumber = null;
    target.tv_total_p_price = null;
    target.ck_common = null;
    target.et_remark = null;
    target.tv_wname = null;

    // Removing each listener stops the views from holding a reference to the destroyed activity.
    view2131297698.setOnClickListener(null);
    view2131297698 = null;
    view2131297884.setOnClickListener(null);
    view2131297884 = null;
    view2131297254.setOnClickListener(null);
    view2131297254 = null;
    view2131296555.setOnClickListener(null);
    view2131296555 = null;
  }
}
