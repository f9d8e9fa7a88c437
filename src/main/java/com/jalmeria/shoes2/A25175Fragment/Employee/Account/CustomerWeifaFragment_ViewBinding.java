/*
 * Binds three views of a CustomerWeifaFragment to its fields, and later clears them. The
 * constructor finds the list, the empty-state text and the refresh layout by id in the inflated
 * layout. It stores each one on the target, and unbind sets those fields back to null.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalmeria.shoes2.R;

public class CustomerWeifaFragment_ViewBinding implements Unbinder {
    private CustomerWeifaFragment target;

    @UiThread
    public CustomerWeifaFragment_ViewBinding(CustomerWeifaFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so the layout must
        // contain all three ids with matching view classes.
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", RecyclerView.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerWeifaFragment target = this.target;
        // The target is cleared before the fields are nulled, so calling unbind twice throws
        // instead of acting again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_list = null;
        target.tv_empty = null;
        target.refreshLayout = null;
    }
}
