/*
 * Binds the tablayout and viewpager views of a ProductSpecActivity layout into the activity's
 * fields and clears them again in unbind; no click handlers are involved.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Product;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalmeria.shoes2.R;

public class ProductSpecActivity_ViewBinding implements Unbinder {
    private ProductSpecActivity target;

    @UiThread
    public ProductSpecActivity_ViewBinding(ProductSpecActivity target) {
        // This decor-view form must run after setContentView, as both lookups are required and
        // throw when the id is missing.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductSpecActivity_ViewBinding(ProductSpecActivity target, View source) {
        this.target = target;

        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductSpecActivity target = this.target;
        // Throws on a second call, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tablayout = null;
        target.viewpager = null;
    }
}
