/*
 * Wires SProductFragment's list, refresh layout and empty-text fields to views found in the
 * layout, and clears them again on unbind. The stored fragment reference works as the bound flag:
 * unbind nulls it, so a second call throws.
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

public class SProductFragment_ViewBinding implements Unbinder {
    private SProductFragment target;

    @UiThread
    public SProductFragment_ViewBinding(SProductFragment target, View source) {
        this.target = target;
        // Each lookup throws if the ID is missing from source or the view has another type, so the
        // layout must supply all three views.
        target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'rv_product_list'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        SProductFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rv_product_list = null;
        target.refreshLayout = null;
        target.tv_empty = null;
    }
}
