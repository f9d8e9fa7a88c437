/*
 * Binds the plan-table fragment's panel layout and content list view by id from the given root,
 * and unbind sets both fields back to null. A second unbind throws because target is cleared on
 * the first call.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Plan;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

import sysu.zyb.panellistlibrary.PanelListLayout;

//产品计划
public class ProductOfPrdFragment_ViewBinding implements Unbinder {
    private ProductOfPrdFragment target;

    @UiThread
    public ProductOfPrdFragment_ViewBinding(final ProductOfPrdFragment target, View source) {
        this.target = target;

        // The lookup throws if the layout lacks this id or the view has another type, so both
        // fields are set once the constructor returns.
        target.id_pl_root = Utils.findRequiredViewAsType(source, R.id.id_pl_root, "field 'id_pl_root'", PanelListLayout.class);
        target.id_lv_content = Utils.findRequiredViewAsType(source, R.id.id_lv_content, "field 'id_lv_content'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductOfPrdFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.id_pl_root = null;
        target.id_lv_content = null;
    }
}
