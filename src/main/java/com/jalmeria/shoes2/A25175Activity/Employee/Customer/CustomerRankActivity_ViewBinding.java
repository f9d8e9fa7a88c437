/*
 * Binds the rank screen's list, empty-state text and refresh layout to CustomerRankActivity with
 * ButterKnife, and clears them in unbind. The empty-state text is the only click target: its
 * debounced listener calls tv_empty(), which opens the add dialog. Binding runs once on the UI
 * thread, and unbind may follow only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Customer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalmeria.shoes2.R;

public class CustomerRankActivity_ViewBinding implements Unbinder {
    private CustomerRankActivity target;

    private View tvEmptyView;

    @UiThread
    public CustomerRankActivity_ViewBinding(CustomerRankActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomerRankActivity_ViewBinding(final CustomerRankActivity target, View source) {
        this.target = target;

        target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", RecyclerView.class);
        // tv_empty is also kept in tvEmptyView, so unbind can remove its listener.
        View view = Utils.findRequiredView(source, R.id.tv_empty, "field 'tv_empty' and method 'tv_empty'");
        target.tv_empty = Utils.castView(view, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        tvEmptyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_empty();
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws because target is already null. After the first call, rv_list,
        // tv_empty and refreshLayout on the activity are null.
        CustomerRankActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_list = null;
        target.tv_empty = null;
        target.refreshLayout = null;

        tvEmptyView.setOnClickListener(null);
        tvEmptyView = null;
    }
}
