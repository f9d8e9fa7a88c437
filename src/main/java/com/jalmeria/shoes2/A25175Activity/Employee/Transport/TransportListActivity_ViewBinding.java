/*
 * Binds TransportListActivity's view fields from a root view and wires the search and search-type
 * controls to the activity's search() and search_type() through debounced click listeners. The
 * one-argument constructor uses the activity window's decor view as that root. unbind reverses
 * both steps by nulling the fields and detaching the listeners, and throws IllegalStateException
 * if called again after target was cleared.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Transport;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuntong.a25175utils.MyEditText;
import com.jalmeria.shoes2.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class TransportListActivity_ViewBinding implements Unbinder {
    private TransportListActivity target;

    /**
     * The two click sources are kept so unbind can detach their listeners.
     */
    private View viewSearchType;
    private View viewSearch;

    @UiThread
    public TransportListActivity_ViewBinding(TransportListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TransportListActivity_ViewBinding(final TransportListActivity target, View source) {
        this.target = target;

        View view;
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", SwipeRecyclerView.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", MyEditText.class);
        // One view serves both as the tv_search_type field and as a click source, so it is looked
        // up once and then cast.
        view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
        target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
        viewSearchType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search_type();
            }
        });
        view = Utils.findRequiredView(source, R.id.search, "method 'search'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TransportListActivity target = this.target;
        // A null target marks an unbind that already ran, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_list = null;
        target.tv_empty = null;
        target.refreshLayout = null;
        target.et_search = null;
        target.tv_search_type = null;
        viewSearchType.setOnClickListener(null);
        viewSearchType = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
    }
}
