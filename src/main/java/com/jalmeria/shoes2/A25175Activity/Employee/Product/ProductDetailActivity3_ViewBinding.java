/*
 * Looks up the views of a ProductDetailActivity3 layout, stores them in the activity's fields and
 * wires two click handlers, then undoes all of it in unbind. The constructor must run after the
 * activity's content view is set, because every lookup is required and fails when an id is absent.
 * unbind may run at most once, and afterwards the activity's view fields are null. The two views
 * that carry listeners are also kept here so unbind can detach them.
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

public class ProductDetailActivity3_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind; a null value is what marks the bindings as already released.
     */
    private ProductDetailActivity3 target;
    /**
     * Kept only so unbind can remove the click listener set on this view.
     */
    private View viewAddMall;
    private View viewMall;

    /**
     * Binds against the window's decor view, so setContentView must already have been called or
     * the lookups below throw.
     */
    @UiThread
    public ProductDetailActivity3_ViewBinding(ProductDetailActivity3 target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductDetailActivity3_ViewBinding(final ProductDetailActivity3 target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException naming the quoted field when the id is
        // missing, and the typed form also throws when the view is not of the given class.
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ObservableScrollView.class);
        target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", LinearLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.iv_img = Utils.findRequiredViewAsType(source, R.id.img, "field 'iv_img'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_name2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tv_name2'", TextView.class);
        target.tv_spec = Utils.findRequiredViewAsType(source, R.id.spec, "field 'tv_spec'", TextView.class);
        target.tv_unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'tv_unit'", TextView.class);
        target.tv_normal = Utils.findRequiredViewAsType(source, R.id.normal, "field 'tv_normal'", TextView.class);
        // line is stored as a plain View, so any view type under this id is accepted.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.price, "field 'tv_price'", TextView.class);
        target.tv_year = Utils.findRequiredViewAsType(source, R.id.year, "field 'tv_year'", TextView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.number, "field 'tv_number'", TextView.class);
        target.tv_categorys = Utils.findRequiredViewAsType(source, R.id.categorys, "field 'tv_categorys'", TextView.class);
        target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
        target.tv_code_none = Utils.findRequiredViewAsType(source, R.id.code_none, "field 'tv_code_none'", TextView.class);
        // One view serves both as the tv_mall field and as the showMall click source; it is found
        // once, then cast to TextView.
        view = Utils.findRequiredView(source, R.id.mall, "field 'tv_mall' and method 'showMall'");
        target.tv_mall = Utils.castView(view, R.id.mall, "field 'tv_mall'", TextView.class);
        viewMall = view;
        // DebouncingOnClickListener guards against a rapid double tap calling showMall twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showMall();
            }
        });
        target.rv_stock_list = Utils.findRequiredViewAsType(source, R.id.stock_list, "field 'rv_stock_list'", RecyclerView.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.ck_confirm = Utils.findRequiredViewAsType(source, R.id.ck_confirm, "field 'ck_confirm'", CheckBox.class);
        // This view has no field in the activity; it is only a click source for addMall.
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
        ProductDetailActivity3 target = this.target;
        // A second unbind finds target null and throws instead of silently doing nothing.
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
        target.line = null;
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
        // Removing the listeners drops the anonymous handlers, which capture the activity, so the
        // views no longer reach it after unbind.
        viewMall.setOnClickListener(null);
        viewMall = null;
        viewAddMall.setOnClickListener(null);
        viewAddMall = null;
    }
}
