/*
 * Looks up the draft-order screen's views by resource id, stores them in DraftActivity's fields,
 * and routes taps on eight views to the activity's handler methods through ButterKnife helpers.
 * The constructor does every lookup and listener wiring in one pass. unbind reverses it by
 * clearing the activity's view fields and detaching each listener. The eight View fields exist so
 * that unbind can reach every view whose listener was set, including addOrder and search, which
 * have no field on the activity. unbind may run only once, because a second call throws.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Draft;

import android.view.View;
import android.widget.ImageView;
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

public class DraftActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also serves as the check that bindings were already cleared.
     */
    private DraftActivity target;

    /**
     * Kept only so unbind can detach the listener; each listener captures target, so an attached
     * listener keeps the activity reachable from the view.
     */
    private View addOrderView;
    private View stateView;
    private View payedView;
    private View searchTypeView;
    private View sortView;
    private View orderView;
    private View searchView;
    private View dateView;

    /**
     * Searches the window's decor view, so the activity's layout must already be set; an absent id
     * makes the lookups below throw.
     */
    @UiThread
    public DraftActivity_ViewBinding(DraftActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DraftActivity_ViewBinding(final DraftActivity target, View source) {
        this.target = target;

        // A required lookup throws IllegalStateException, naming the field from the description
        // string, when the id is absent or the view has another type, so a layout change fails
        // here instead of as a later NullPointerException.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rv_order_list = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'rv_order_list'", RecyclerView.class);
        target.tv_total_p_price = Utils.findRequiredViewAsType(source, R.id.total_p_price, "field 'tv_total_p_price'", TextView.class);
        target.tv_pay_price = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'tv_pay_price'", TextView.class);
        // One lookup feeds both the tv_sort field and the sort click handler; castView then checks
        // that the same view is a TextView.
        View view = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'sort'");
        target.tv_sort = Utils.castView(view, R.id.sort, "field 'tv_sort'", TextView.class);
        sortView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous click's frame
        // has run, so a quick double tap calls sort once; that window is shared by every
        // debouncing listener, not just this one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sort();
            }
        });
        view = Utils.findRequiredView(source, R.id.state, "field 'tv_state' and method 'state'");
        target.tv_state = Utils.castView(view, R.id.state, "field 'tv_state'", TextView.class);
        stateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.state();
            }
        });
        view = Utils.findRequiredView(source, R.id.payed, "field 'tv_payed' and method 'payed'");
        target.tv_payed = Utils.castView(view, R.id.payed, "field 'tv_payed'", TextView.class);
        payedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payed();
            }
        });
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", MyEditText.class);
        view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
        target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
        searchTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search_type();
            }
        });
        view = Utils.findRequiredView(source, R.id.order, "field 'iv_order' and method 'order'");
        target.iv_order = Utils.castView(view, R.id.order, "field 'iv_order'", ImageView.class);
        orderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.order();
            }
        });
        view = Utils.findRequiredView(source, R.id.date, "field 'tv_date' and method 'date'");
        target.tv_date = Utils.castView(view, R.id.date, "field 'tv_date'", TextView.class);
        dateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.date();
            }
        });
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        // addOrder and search are bound for clicks only, so the activity gets no field for them,
        // and addOrderView and searchView are their only references here.
        view = Utils.findRequiredView(source, R.id.addOrder, "method 'addOrder'");
        addOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addOrder();
            }
        });
        view = Utils.findRequiredView(source, R.id.search, "method 'search'");
        searchView = view;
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
        DraftActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these lines the activity's view fields read null, so code running after unbind
        // must not touch them.
        target.refreshLayout = null;
        target.rv_order_list = null;
        target.tv_total_p_price = null;
        target.tv_pay_price = null;
        target.tv_sort = null;
        target.tv_state = null;
        target.tv_payed = null;
        target.et_search = null;
        target.tv_search_type = null;
        target.iv_order = null;
        target.tv_date = null;
        target.tv_empty = null;

        // Each view's listener is removed before the reference is dropped; otherwise the view
        // would keep the final target captured in the constructor.
        sortView.setOnClickListener(null);
        sortView = null;
        stateView.setOnClickListener(null);
        stateView = null;
        payedView.setOnClickListener(null);
        payedView = null;
        searchTypeView.setOnClickListener(null);
        searchTypeView = null;
        orderView.setOnClickListener(null);
        orderView = null;
        dateView.setOnClickListener(null);
        dateView = null;
        addOrderView.setOnClickListener(null);
        addOrderView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
