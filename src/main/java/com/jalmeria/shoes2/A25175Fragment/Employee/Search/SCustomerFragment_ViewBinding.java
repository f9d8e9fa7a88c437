/*
 * Binds the customer search fragment's five view fields to the views in its inflated layout, and
 * clears them again. The constructor looks up each field's view by id and casts it to the field's
 * type; unbind drops the fragment reference and nulls those same fields.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuntong.a25175utils.SideBar;
import com.jalmeria.shoes2.R;

public class SCustomerFragment_ViewBinding implements Unbinder {
    private SCustomerFragment target;

    @UiThread
    public SCustomerFragment_ViewBinding(SCustomerFragment target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws, naming the field, when the id is missing,
        // so the layout must contain all five ids.
        target.rv_customer_list = Utils.findRequiredViewAsType(source, R.id.customer_list, "field 'rv_customer_list'", RecyclerView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
        target.dialog = Utils.findRequiredViewAsType(source, R.id.floating_header, "field 'dialog'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SCustomerFragment target = this.target;
        // Each binding can be unbound only once; a second call finds the target already cleared
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_customer_list = null;
        target.sideBar = null;
        target.dialog = null;
        target.refreshLayout = null;
        target.tv_empty = null;
    }
}
