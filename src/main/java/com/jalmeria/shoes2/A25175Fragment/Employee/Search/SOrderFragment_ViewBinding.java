/*
 * Binds the order search fragment's refresh layout, order list and empty-text view to the views in
 * its layout by id, and clears those three fields again on unbind.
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
import com.jalmeria.shoes2.R;

public class SOrderFragment_ViewBinding implements Unbinder {
    private SOrderFragment target;


    @UiThread
    public SOrderFragment_ViewBinding(SOrderFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when its id is missing from the layout.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rv_order_list = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'rv_order_list'", RecyclerView.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SOrderFragment target = this.target;
        // A second unbind throws, since the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.rv_order_list = null;
        target.tv_empty = null;
    }
}
