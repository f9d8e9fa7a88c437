/*
 * ButterKnife view binding for CompanySetActivity. The constructor looks up four views by id and
 * casts them into the activity's fields. It also puts debounced click listeners on the lv_shuang
 * and lv_jian rows, which call the activity methods of the same names. unbind reverses every step,
 * and calling it a second time throws.
 */
package com.jalmeria.shoes2.A25175Activity.Employee;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.jalmeria.shoes2.R;

public class CompanySetActivity_ViewBinding implements Unbinder {
  private CompanySetActivity target;

  /**
   * The clickable row views are kept so unbind can remove their listeners.
   */
  private View lvJianView;

  private View lvShuangView;

  @UiThread
  public CompanySetActivity_ViewBinding(CompanySetActivity target) {
    // Binds against the activity window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanySetActivity_ViewBinding(final CompanySetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view has another type.
    target.tl_order = Utils.findRequiredViewAsType(source, R.id.tl_order, "field 'tl_order'", SegmentTabLayout.class);
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'tv_company_name'", TextView.class);
    target.tv_shuang = Utils.findRequiredViewAsType(source, R.id.shuang, "field 'tv_shuang'", TextView.class);
    target.tv_jian = Utils.findRequiredViewAsType(source, R.id.jian, "field 'tv_jian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_shuang, "method 'lv_shuang'");
    lvShuangView = view;
    // The debouncing listener ignores a second tap that arrives while one click is being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lv_shuang();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_jian, "method 'lv_jian'");
    lvJianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lv_jian();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanySetActivity target = this.target;
    // Clearing target first makes a second unbind fail instead of running the nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_order = null;
    target.tv_company_name = null;
    target.tv_shuang = null;
    target.tv_jian = null;

    lvShuangView.setOnClickListener(null);
    lvShuangView = null;
    lvJianView.setOnClickListener(null);
    lvJianView = null;
  }
}
