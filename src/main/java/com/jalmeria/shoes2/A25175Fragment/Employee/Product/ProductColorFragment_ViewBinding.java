/*
 * Binds the color fragment's list, refresh layout and empty-state text from the given root. A tap
 * on the empty-state text calls the fragment's tv_empty method, which opens the add dialog. unbind
 * clears the three fields, detaches that listener, and throws if called a second time.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Product;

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

/*
商品-颜色
 */
public class ProductColorFragment_ViewBinding implements Unbinder {
    private ProductColorFragment target;



    /**
     * Kept only so unbind can remove the click listener from the empty-state view.
     */
    private View viewTvEmpty;

    @UiThread
    public ProductColorFragment_ViewBinding(final ProductColorFragment target, View source) {
        this.target = target;

        View view;
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_empty, "field 'tv_empty' and method 'tv_empty'");
        target.tv_empty = Utils.castView(view, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        viewTvEmpty = view;
        // The debouncing listener drops a tap that arrives before the previous one is handled, so
        // a quick double tap opens the add dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_empty();
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductColorFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_list = null;
        target.tv_empty = null;
        target.refreshLayout = null;

        viewTvEmpty.setOnClickListener(null);
        viewTvEmpty = null;
    }
}
