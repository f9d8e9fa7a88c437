/*
 * Connects MaterialStockActivity to its layout. It looks up six views by id, stores them in the
 * activity's fields, and sends clicks on the sort and select views to sort() and select() through
 * debouncing listeners. unbind clears those fields and listeners and may succeed only once; a
 * second call throws IllegalStateException.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalmeria.shoes2.R;

public class MaterialStockActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that null as the sign that bindings were already cleared.
     */
    private MaterialStockActivity target;

    @UiThread
    public MaterialStockActivity_ViewBinding(MaterialStockActivity target) {
        // Searches from the window's decor view, so the layout must already be set, as onCreate
        // does with setContentView before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MaterialStockActivity_ViewBinding(final MaterialStockActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The description string names the field and method so the error raised for a missing view
        // says which binding failed.
        View sort = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'sort'");
        target.tv_sort = Utils.castView(sort, R.id.sort, "field 'tv_sort'", TextView.class);
        // Kept so unbind can detach the click listener later.
        this.sortView = sort;
        sort.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sort();
            }
        });
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.ck_stock = Utils.findRequiredViewAsType(source,R.id.ck_stock,"field 'ck_stock'",CheckBox.class);
        target.tv_sumAmount = Utils.findRequiredViewAsType(source,R.id.sumAmount,"field 'tv_sumAmount'",TextView.class);

        // The select view is bound only for its click, so it gets no field on the activity.
        View select = Utils.findRequiredView(source, R.id.select, "method 'select'");
        selectButton = select;
        selectButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.select();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MaterialStockActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.refreshLayout = null;
        target.tv_sort = null;
        target.tv_empty = null;
        target.rv_list = null;
        target.ck_stock = null;
        target.tv_sumAmount = null;

        // Listeners are detached so the views stop calling into the activity after unbinding.
        this.sortView.setOnClickListener(null);
        this.sortView = null;
        this.selectButton.setOnClickListener(null);
        this.selectButton = null;
    }

    private View sortView;
    private View selectButton;
}
