/*
 * Attaches the StockOutProductDetailActivity to its detail layout. One pass looks up each required
 * view by ID and writes it into an activity field. Debounced listeners then send taps on the mall
 * view to showMall and on lv_add_mall to addMall. The binding keeps the target and these two views
 * until unbind, which must be called exactly once. unbind nulls the fields, clears the two
 * listeners and drops the references.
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

public class StockOutProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; a null value means unbind already ran.
   */
  private StockOutProductDetailActivity target;

  /**
   * Holds the mall view a second time so its listener can be removed after target.tv_mall is set
   * to null.
   */
  private View mallView;

  /**
   * lv_add_mall maps to no activity field, so this is the binding's only handle on that view.
   */
  private View addMallView;

  @UiThread
  public StockOutProductDetailActivity_ViewBinding(StockOutProductDetailActivity target) {
    // The decor view is used as the root, so this form needs the content view to be in place
    // already; otherwise the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockOutProductDetailActivity_ViewBinding(final StockOutProductDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Any ID missing from the layout, or a view of a different class, raises IllegalStateException
    // quoting the field description. A broken layout shows up when the binding is built.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ObservableScrollView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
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
    // A single untyped lookup serves the tv_mall field and the showMall handler; the cast that
    // follows enforces TextView.
    view = Utils.findRequiredView(source, R.id.mall, "field 'tv_mall' and method 'showMall'");
    target.tv_mall = Utils.castView(view, R.id.mall, "field 'tv_mall'", TextView.class);
    mallView = view;
    // A tap that comes before the debounce re-enable step has run on the main thread is dropped,
    // so showMall is not called twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMall();
      }
    });
    target.rv_stock_list = Utils.findRequiredViewAsType(source, R.id.stock_list, "field 'rv_stock_list'", RecyclerView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.ck_confirm = Utils.findRequiredViewAsType(source, R.id.ck_confirm, "field 'ck_confirm'", CheckBox.class);
    // The description names only the addMall method because nothing on the activity stores this
    // view.
    view = Utils.findRequiredView(source, R.id.lv_add_mall, "method 'addMall'");
    addMallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addMall();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StockOutProductDetailActivity target = this.target;
    // Calling unbind twice throws rather than passing unnoticed.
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

    // The anonymous listeners hold the activity through the captured final target, so they are
    // cleared along with the fields.
    mallView.setOnClickListener(null);
    mallView = null;
    addMallView.setOnClickListener(null);
    addMallView = null;
  }
}
