/*
 * Binds the product-entry form of ProductAddActivity: text inputs of type MyEditText, labels, a
 * list, a checkbox and eight tappable views. Each view is looked up once in the constructor,
 * stored in the activity's field when it has one, and tappable views get a debounced listener that
 * calls the activity method of the same purpose. The binding keeps the activity and the eight
 * tappable views so unbind can null the fields and remove every listener. unbind is meant to run
 * once after construction and throws on a second call.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Product;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuntong.a25175utils.MyEditText;
import com.jalmeria.shoes2.R;

public class ProductAddActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, and that null is what rejects a
   * repeated unbind.
   */
  private ProductAddActivity target;

  /**
   * One reference per view given a click listener, eight in all. lv_detail, tv_status and save
   * have no activity field, so viewDetail, viewStatus and viewSave are the only handles unbind has
   * on them.
   */
  private View viewSelectImg;

  private View viewWarehouse;

  private View viewPos;

  private View viewLable;

  private View viewCategory;

  private View viewDetail;

  private View viewStatus;

  private View viewSave;

  /**
   * Resolves ids against the window's decor view, so the activity must have set its content view
   * before this runs.
   */
  @UiThread
  public ProductAddActivity_ViewBinding(ProductAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id or wrongly typed view makes the matching required lookup throw
   * IllegalStateException, quoting the description string. A form layout lacking any of these ids
   * cannot be bound at all rather than binding partially.
   */
  @UiThread
  public ProductAddActivity_ViewBinding(final ProductAddActivity target, View source) {
    this.target = target;

    View view;
    // select_img is found once, cast into tv_select_img, kept in viewSelectImg, and given a
    // handler that calls setTv_select_img despite that method's setter-like name.
    view = Utils.findRequiredView(source, R.id.select_img, "field 'tv_select_img' and method 'setTv_select_img'");
    target.tv_select_img = Utils.castView(view, R.id.select_img, "field 'tv_select_img'", TextView.class);
    viewSelectImg = view;
    // Debouncing means a click that arrives while an earlier debounced click is still in progress
    // is dropped. A double tap on the image picker therefore opens it only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTv_select_img();
      }
    });
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_imgNum = Utils.findRequiredViewAsType(source, R.id.tv_imgNum, "field 'tv_imgNum'", TextView.class);
    // The input fields are typed as MyEditText, so the views under these ids must be of that class
    // or a subclass, or the typed lookup throws.
    target.et_pnumber = Utils.findRequiredViewAsType(source, R.id.pnumber, "field 'et_pnumber'", MyEditText.class);
    target.et_date = Utils.findRequiredViewAsType(source, R.id.date, "field 'et_date'", MyEditText.class);
    target.et_basicPack = Utils.findRequiredViewAsType(source, R.id.et_basicPack, "field 'et_basicPack'", MyEditText.class);
    target.et_defaultPack = Utils.findRequiredViewAsType(source, R.id.et_defaultPack, "field 'et_defaultPack'", MyEditText.class);
    target.et_defaultUnit = Utils.findRequiredViewAsType(source, R.id.et_defaultUnit, "field 'et_defaultUnit'", MyEditText.class);
    target.tv_defaultPack = Utils.findRequiredViewAsType(source, R.id.tv_defaultPack, "field 'tv_defaultPack'", TextView.class);
    target.et_tradePrice = Utils.findRequiredViewAsType(source, R.id.et_tradePrice, "field 'et_tradePrice'", MyEditText.class);
    // tv_warehouse, tv_pos, tv_lable and tv_category each serve as both a field and a tap target,
    // and each handler calls the activity method of the same name as the field.
    view = Utils.findRequiredView(source, R.id.tv_warehouse, "field 'tv_warehouse' and method 'tv_warehouse'");
    target.tv_warehouse = Utils.castView(view, R.id.tv_warehouse, "field 'tv_warehouse'", TextView.class);
    viewWarehouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_warehouse();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pos, "field 'tv_pos' and method 'tv_pos'");
    target.tv_pos = Utils.castView(view, R.id.tv_pos, "field 'tv_pos'", TextView.class);
    viewPos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_pos();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lable, "field 'tv_lable' and method 'tv_lable'");
    target.tv_lable = Utils.castView(view, R.id.tv_lable, "field 'tv_lable'", TextView.class);
    viewLable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_lable();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'tv_category' and method 'tv_category'");
    target.tv_category = Utils.castView(view, R.id.tv_category, "field 'tv_category'", TextView.class);
    viewCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_category();
      }
    });
    target.tv_basicPack = Utils.findRequiredViewAsType(source, R.id.tv_basicPack, "field 'tv_basicPack'", TextView.class);
    target.tv_basicPack2 = Utils.findRequiredViewAsType(source, R.id.tv_basicPack2, "field 'tv_basicPack2'", TextView.class);
    target.et_pname = Utils.findRequiredViewAsType(source, R.id.pname, "field 'et_pname'", MyEditText.class);
    target.et_retail = Utils.findRequiredViewAsType(source, R.id.et_retail, "field 'et_retail'", MyEditText.class);
    target.et_packstock = Utils.findRequiredViewAsType(source, R.id.et_packstock, "field 'et_packstock'", MyEditText.class);
    target.et_minstock = Utils.findRequiredViewAsType(source, R.id.et_minstock, "field 'et_minstock'", MyEditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", MyEditText.class);
    target.et_spec = Utils.findRequiredViewAsType(source, R.id.et_spec, "field 'et_spec'", MyEditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", MyEditText.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // ck_setPrice is bound as a field only. Reacting to its checked state is left to the activity,
    // since no listener is attached here.
    target.ck_setPrice = Utils.findRequiredViewAsType(source, R.id.ck_setPrice, "field 'ck_setPrice'", CheckBox.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    // lv_detail is bound only for its click, so the view is reachable later only through
    // viewDetail.
    view = Utils.findRequiredView(source, R.id.lv_detail, "method 'lv_detail'");
    viewDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lv_detail();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status, "method 'tv_status'");
    viewStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_status();
      }
    });
    // save is bound only for its click; a tap calls the activity's save through the same debounced
    // listener type.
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
    ProductAddActivity target = this.target;
    // Reading and nulling this.target before any other work makes unbind one-shot. A repeat call
    // stops here instead of failing on the view references already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_select_img = null;
    target.rv_list = null;
    target.tv_imgNum = null;
    target.et_pnumber = null;
    target.et_date = null;
    target.et_basicPack = null;
    target.et_defaultPack = null;
    target.et_defaultUnit = null;
    target.tv_defaultPack = null;
    target.et_tradePrice = null;
    target.tv_warehouse = null;
    target.tv_pos = null;
    target.tv_lable = null;
    target.tv_category = null;
    target.tv_basicPack = null;
    target.tv_basicPack2 = null;
    target.et_pname = null;
    target.et_retail = null;
    target.et_packstock = null;
    target.et_minstock = null;
    target.et_code = null;
    target.et_spec = null;
    target.et_remark = null;
    target.text = null;
    target.ck_setPrice = null;
    target.tv_tip = null;

    viewSelectImg.setOnClickListener(null);
    viewSelectImg = null;
    viewWarehouse.setOnClickListener(null);
    viewWarehouse = null;
    viewPos.setOnClickListener(null);
    viewPos = null;
    viewLable.setOnClickListener(null);
    viewLable = null;
    viewCategory.setOnClickListener(null);
    viewCategory = null;
    viewDetail.setOnClickListener(null);
    viewDetail = null;
    viewStatus.setOnClickListener(null);
    viewStatus = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
