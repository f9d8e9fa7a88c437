/*
 * Binds HolidayAddActivity's form views into its fields and routes clicks on the date field and on
 * the save view to tv_date and save through debounced listeners. Only those two clickable views
 * are kept, so unbind can remove their listeners after nulling the activity's fields. unbind runs
 * at most once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Office;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuntong.a25175utils.MyEditText;
import com.jalmeria.shoes2.R;

public class HolidayAddActivity_ViewBinding implements Unbinder {
  private HolidayAddActivity target;

  private View viewDate;

  private View viewSave;

  @UiThread
  public HolidayAddActivity_ViewBinding(HolidayAddActivity target) {
    // Searches the whole window, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HolidayAddActivity_ViewBinding(final HolidayAddActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, makes the lookup throw with the quoted field or
    // method name.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'tv_date'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    viewDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_date();
      }
    });
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", MyEditText.class);
    target.ck_type1 = Utils.findRequiredViewAsType(source, R.id.ck_type1, "field 'ck_type1'", RadioButton.class);
    target.ck_type2 = Utils.findRequiredViewAsType(source, R.id.ck_type2, "field 'ck_type2'", RadioButton.class);
    target.ck_festival1 = Utils.findRequiredViewAsType(source, R.id.ck_festival1, "field 'ck_festival1'", RadioButton.class);
    target.ck_festival2 = Utils.findRequiredViewAsType(source, R.id.ck_festival2, "field 'ck_festival2'", RadioButton.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", MyEditText.class);
    target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'tv_toolbar'", TextView.class);
    // The save view is looked up without a type and gets no field, only the listener.
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HolidayAddActivity target = this.target;
    // Nulling target here turns a repeat unbind into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date = null;
    target.et_title = null;
    target.ck_type1 = null;
    target.ck_type2 = null;
    target.ck_festival1 = null;
    target.ck_festival2 = null;
    target.et_remark = null;
    target.tv_toolbar = null;

    // Removing the listeners releases the activity reference they capture from the views.
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
