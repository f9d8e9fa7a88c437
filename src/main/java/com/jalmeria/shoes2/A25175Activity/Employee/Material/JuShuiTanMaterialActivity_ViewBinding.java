/*
 * Connects JuShuiTanMaterialActivity's fields to views found by id, and routes taps on the date
 * and search views to its date() and search() methods; unbind reverses this. Each lookup is a
 * required one, and the description strings name the field or method in the error raised when an
 * id is missing from the layout.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuntong.a25175utils.MyEditText;
import com.jalmeria.shoes2.R;

public class JuShuiTanMaterialActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null target marks the bindings as already released.
     */
    private JuShuiTanMaterialActivity target;

    /**
     * Kept only so unbind can remove the click listener set on the date view; view2131297386 does
     * the same for the search view.
     */
    private View view2131296582;

    private View view2131297386;

    @UiThread
    public JuShuiTanMaterialActivity_ViewBinding(JuShuiTanMaterialActivity target) {
        // Without a given root, views are searched in the activity window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JuShuiTanMaterialActivity_ViewBinding(final JuShuiTanMaterialActivity target, View source) {
        this.target = target;

        View view;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rv_order_list = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'rv_order_list'", RecyclerView.class);
        target.tv_total_p_price = Utils.findRequiredViewAsType(source, R.id.total_p_price, "field 'tv_total_p_price'", TextView.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", MyEditText.class);
        // The date view is both stored in tv_date and given a click listener; castView checks that
        // it is a TextView.
        view = Utils.findRequiredView(source, R.id.date, "field 'tv_date' and method 'date'");
        target.tv_date = Utils.castView(view, R.id.date, "field 'tv_date'", TextView.class);
        view2131296582 = view;
        // DebouncingOnClickListener drops repeated taps in quick succession before calling the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.date();
            }
        });
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        // The search view is not kept in any activity field, only in view2131297386 for its
        // listener.
        view = Utils.findRequiredView(source, R.id.search, "method 'search'");
        view2131297386 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        JuShuiTanMaterialActivity target = this.target;
        // A second unbind throws instead of running again on cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.rv_order_list = null;
        target.tv_total_p_price = null;
        target.et_search = null;
        target.tv_date = null;
        target.tv_empty = null;

        // The listeners capture target, so removing them stops the views from keeping the activity
        // reachable.
        view2131296582.setOnClickListener(null);
        view2131296582 = null;
        view2131297386.setOnClickListener(null);
        view2131297386 = null;
    }
}
