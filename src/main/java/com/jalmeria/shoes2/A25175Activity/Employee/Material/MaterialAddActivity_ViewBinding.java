/*
 * Wires a MaterialAddActivity to its layout. The constructor looks up every required view under a
 * root view and stores each one in the activity's fields. It also attaches debounced click
 * listeners that forward taps on the supplier, category, image-picker, spec and save views to
 * activity methods. The five clickable views are kept here as well, so unbind can detach their
 * listeners. Construct it once the layout is set, and call unbind exactly once when the screen
 * goes away, because a second call throws.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuntong.a25175utils.MyEditText;
import com.jalmeria.shoes2.R;

public class MaterialAddActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private MaterialAddActivity target;

  /**
   * Held only so unbind can remove the click listener; the select-image, spec and save views are
   * stored just here, not on the activity.
   */
  private View viewTvSupply;

  private View viewTvCategory;

  private View viewSelectImg;

  private View viewTvSpec;

  private View viewSave;

  @UiThread
  public MaterialAddActivity_ViewBinding(MaterialAddActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialAddActivity_ViewBinding(final MaterialAddActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent or the view is
    // not of the given class, rather than leaving the field null.
    target.et_pnumber = Utils.findRequiredViewAsType(source, R.id.pnumber, "field 'et_pnumber'", MyEditText.class);
    target.et_pname = Utils.findRequiredViewAsType(source, R.id.pname, "field 'et_pname'", MyEditText.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_imgNum = Utils.findRequiredViewAsType(source, R.id.tv_imgNum, "field 'tv_imgNum'", TextView.class);
    target.et_weight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'et_weight'", MyEditText.class);
    target.et_packing = Utils.findRequiredViewAsType(source, R.id.et_packing, "field 'et_packing'", MyEditText.class);
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", MyEditText.class);
    target.ck_isInter = Utils.findRequiredViewAsType(source, R.id.ck_isInter, "field 'ck_isInter'", RadioButton.class);
    target.ck_notInter = Utils.findRequiredViewAsType(source, R.id.ck_notInter, "field 'ck_notInter'", RadioButton.class);
    // One lookup serves both the field and the click handler, so the same view is cast, stored on
    // the activity and remembered here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_supply, "field 'tv_supply' and method 'tv_supply'");
    target.tv_supply = Utils.castView(view, R.id.tv_supply, "field 'tv_supply'", TextView.class);
    viewTvSupply = view;
    // A debounced listener, so a burst of repeated taps calls tv_supply once rather than several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_supply();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'tv_category' and method 'tv_category'");
    target.tv_category = Utils.castView(view, R.id.tv_category, "field 'tv_category'", TextView.class);
    viewTvCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_category();
      }
    });
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", MyEditText.class);
    target.et_pinpai = Utils.findRequiredViewAsType(source, R.id.et_pinpai, "field 'et_pinpai'", MyEditText.class);
    target.et_chandi = Utils.findRequiredViewAsType(source, R.id.et_chandi, "field 'et_chandi'", MyEditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", MyEditText.class);
    // Only the click is bound here; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.select_img, "method 'setTv_select_img'");
    viewSelectImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTv_select_img();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_spec, "method 'tv_spec'");
    viewTvSpec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_spec();
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialAddActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind hit this check and throw
    // instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even if the activity object lives
    // on.
    target.et_pnumber = null;
    target.et_pname = null;
    target.rv_list = null;
    target.tv_imgNum = null;
    target.et_weight = null;
    target.et_packing = null;
    target.et_price = null;
    target.ck_isInter = null;
    target.ck_notInter = null;
    target.tv_supply = null;
    target.tv_category = null;
    target.et_code = null;
    target.et_pinpai = null;
    target.et_chandi = null;
    target.et_remark = null;

    // The anonymous listeners capture target, so removing them drops the views' references back to
    // the activity.
    viewTvSupply.setOnClickListener(null);
    viewTvSupply = null;
    viewTvCategory.setOnClickListener(null);
    viewTvCategory = null;
    viewSelectImg.setOnClickListener(null);
    viewSelectImg = null;
    viewTvSpec.setOnClickListener(null);
    viewTvSpec = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
