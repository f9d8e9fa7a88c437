/*
 * Binds the views of a stock-transfer product detail screen into fields of its activity, and wires
 * two click handlers, under ButterKnife's Unbinder contract. The constructor finds each required
 * view in the source hierarchy, casts it and assigns it to the target. The two clickable views are
 * also kept in fields of this object so that unbind can detach their listeners. unbind works only
 * once: it clears the target reference first, then nulls every bound field and removes both
 * listeners.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Product;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuntong.a25175utils.ObservableScrollView;
import com.jalmeria.shoes2.R;
import com.youth.banner.Banner;

public class StockTransferProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs. A null value marks the binding as already cleared, and that is how a
   * second unbind call is detected.
   */
  private StockTransferProductDetailActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the mall view.
   */
  private View viewMall;

  private View viewAddMall;

  @UiThread
  public StockTransferProductDetailActivity_ViewBinding(
      StockTransferProductDetailActivity target) {
    // This form binds against the activity's whole decor view, so every id looked up below must
    // exist somewhere in the window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockTransferProductDetailActivity_ViewBinding(
      final StockTransferProductDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent or the view has another type.
    // The quoted description is used only in that error message.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ObservableScrollView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // Field names and ids differ in places; for example, iv_img reads R.id.img. A renamed layout
    // id must be matched here.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.img, "field 'iv_img'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_name2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tv_name2'", TextView.class);
    target.tv_spec = Utils.findRequiredViewAsType(source, R.id.spec, "field 'tv_spec'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'tv_unit'", TextView.class);
    target.tv_normal = Utils.findRequiredViewAsType(source, R.id.normal, "field 'tv_normal'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.price, "field 'tv_price'", TextView.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.year, "field 'tv_year'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.number, "field 'tv_number'", TextView.class);
    target.tv_categorys = Utils.findRequiredViewAsType(source, R.id.categorys, "field 'tv_categorys'", TextView.class);
    target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
    target.tv_code_none = Utils.findRequiredViewAsType(source, R.id.code_none, "field 'tv_code_none'", TextView.class);
    // The mall view is both a field and a click target. It is fetched untyped first, then cast for
    // the field, and then stored so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.mall, "field 'tv_mall' and method 'showMall'");
    target.tv_mall = Utils.castView(view, R.id.mall, "field 'tv_mall'", TextView.class);
    viewMall = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so rapid
    // taps reach showMall once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMall();
      }
    });
    target.rv_stock_list = Utils.findRequiredViewAsType(source, R.id.stock_list, "field 'rv_stock_list'", RecyclerView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.ck_confirm = Utils.findRequiredViewAsType(source, R.id.ck_confirm, "field 'ck_confirm'", CheckBox.class);
    // lv_add_mall is looked up only for its click; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.lv_add_mall, "method 'addMall'");
    viewAddMall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMall();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StockTransferProductDetailActivity target = this.target;
    // Guards against a double unbind. The target is set to null before any other step, so a second
    // call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollview = null;
    target.bar = null;
    target.banner = null;
    target.iv_img = null;
    target.tv_name = null;
    target.tv_name2 = null;
    target.tv_spec = null;
    target.tv_unit = null;
    target.tv_normal = null;
    target.tv_price = null;
    target.tv_year = null;
    target.tv_number = null;
    target.tv_categorys = null;
    target.iv_code = null;
    target.tv_code_none = null;
    target.tv_mall = null;
    target.rv_stock_list = null;
    target.tv = null;
    target.ck_confirm = null;

    // Removing the listeners means the views no longer hold the anonymous handlers, and those
    // handlers reference the activity.
    viewMall.setOnClickListener(null);
    viewMall = null;
    viewAddMall.setOnClickListener(null);
    viewAddMall = null;
  }
}
