/*
 * Binds ProductDetailActivity2's scroll view, banner, text and image views, stock list and
 * checkbox to their layout ids. It routes clicks on the mall, print, print2 and add-to-mall views
 * to the matching activity methods through debouncing listeners, which drop repeated clicks that
 * come in quick succession. Each clickable view is also kept in a field so that unbind can detach
 * its listener. unbind nulls every bound field and can run only once.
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

public class ProductDetailActivity2_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind, where its null value shows that the bindings
     * are already gone.
     */
    private ProductDetailActivity2 target;

    /**
     * These views are kept only so that unbind can remove their click listeners.
     */
    private View mallView;
    private View printView;
    private View print2View;
    private View addMallView;

    @UiThread
    public ProductDetailActivity2_ViewBinding(ProductDetailActivity2 target) {
        // Uses the decor view as the root, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductDetailActivity2_ViewBinding(final ProductDetailActivity2 target, View rootView) {
        this.target = target;
        // Each findRequiredViewAsType throws if the id is missing from the layout or the view is
        // not of the given class.
        target.scrollview = Utils.findRequiredViewAsType(rootView, R.id.scrollview, "field 'scrollview'", ObservableScrollView.class);
        target.bar = Utils.findRequiredViewAsType(rootView, R.id.bar, "field 'bar'", LinearLayout.class);
        target.banner = Utils.findRequiredViewAsType(rootView, R.id.banner, "field 'banner'", Banner.class);
        target.iv_img = Utils.findRequiredViewAsType(rootView, R.id.img, "field 'iv_img'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(rootView, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_name2 = Utils.findRequiredViewAsType(rootView, R.id.tv_name2, "field 'tv_name2'", TextView.class);
        target.tv_spec = Utils.findRequiredViewAsType(rootView, R.id.spec, "field 'tv_spec'", TextView.class);
        target.tv_unit = Utils.findRequiredViewAsType(rootView, R.id.unit, "field 'tv_unit'", TextView.class);
        target.tv_normal = Utils.findRequiredViewAsType(rootView, R.id.normal, "field 'tv_normal'", TextView.class);
        // line is bound as a plain View, so no cast is checked.
        target.line = Utils.findRequiredView(rootView, R.id.line, "field 'line'");
        target.tv_price = Utils.findRequiredViewAsType(rootView, R.id.price, "field 'tv_price'", TextView.class);
        target.tv_year = Utils.findRequiredViewAsType(rootView, R.id.year, "field 'tv_year'", TextView.class);
        target.tv_number = Utils.findRequiredViewAsType(rootView, R.id.number, "field 'tv_number'", TextView.class);
        target.tv_categorys = Utils.findRequiredViewAsType(rootView, R.id.categorys, "field 'tv_categorys'", TextView.class);
        target.iv_code = Utils.findRequiredViewAsType(rootView, R.id.iv_code, "field 'iv_code'", ImageView.class);
        target.tv_code_none = Utils.findRequiredViewAsType(rootView, R.id.code_none, "field 'tv_code_none'", TextView.class);
        // One lookup fills tv_mall and also receives the showMall click handler.
        View view = Utils.findRequiredView(rootView, R.id.mall, "field 'tv_mall' and method 'showMall'");
        target.tv_mall = Utils.castView(view, R.id.mall, "field 'tv_mall'", TextView.class);
        mallView = view;
        mallView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showMall();
            }
        });
        target.rv_stock_list = Utils.findRequiredViewAsType(rootView, R.id.stock_list, "field 'rv_stock_list'", RecyclerView.class);
        target.tv = Utils.findRequiredViewAsType(rootView, R.id.tv, "field 'tv'", TextView.class);
        // The same local variable is reused for each view that has both a field and a click
        // handler.
        view = Utils.findRequiredView(rootView, R.id.print, "field 'tv_print' and method 'print'");
        target.tv_print = Utils.castView(view, R.id.print, "field 'tv_print'", TextView.class);
        printView = view;
        printView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.print();
            }
        });
        view = Utils.findRequiredView(rootView, R.id.print2, "field 'tv_print2' and method 'print2'");
        target.tv_print2 = Utils.castView(view, R.id.print2, "field 'tv_print2'", TextView.class);
        print2View = view;
        print2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.print2();
            }
        });
        target.ck_confirm = Utils.findRequiredViewAsType(rootView, R.id.ck_confirm, "field 'ck_confirm'", CheckBox.class);
        // lv_add_mall has no field in the activity; it is looked up only to attach the addMall
        // click handler.
        addMallView = Utils.findRequiredView(rootView, R.id.lv_add_mall, "method 'addMall'");
        addMallView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addMall();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ProductDetailActivity2 target = this.target;
        // Calling unbind a second time throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled in the same order they were bound, so that the activity no longer
        // holds these views.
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
        target.tv_print = null;
        target.tv_print2 = null;
        target.ck_confirm = null;

        // Removing each listener drops its reference to the activity before the stored view is
        // released.
        mallView.setOnClickListener(null);
        mallView = null;
        printView.setOnClickListener(null);
        printView = null;
        print2View.setOnClickListener(null);
        print2View = null;
        addMallView.setOnClickListener(null);
        addMallView = null;
    }
}
