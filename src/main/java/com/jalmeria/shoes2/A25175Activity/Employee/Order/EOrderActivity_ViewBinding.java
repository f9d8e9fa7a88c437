/*
 * Binds an EOrderActivity to its layout with ButterKnife. It stores the refresh layout, the
 * swipe-capable order list, the totals, the search box and several filter views into activity
 * fields. Eight views are wired to handler methods through debounced click listeners. Those eight
 * views are kept here so that unbind can detach their listeners after the activity's fields are
 * cleared, and unbind can run only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.view.View;
import android.widget.ImageView;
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

public class EOrderActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; set by the constructor and nulled by unbind, which treats null as
     * already unbound.
     */
    private EOrderActivity target;

    /**
     * Kept only so unbind can clear the listener on the same view that received it.
     */
    private View sortView;
    private View stateView;
    private View payedView;
    private View searchTypeView;
    private View orderView;
    private View dateView;
    private View addOrderView;
    private View searchView;

    @UiThread
    public EOrderActivity_ViewBinding(EOrderActivity target) {
        // Looks views up under the window decor view, so the layout must already be set; a missing
        // view throws here.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EOrderActivity_ViewBinding(final EOrderActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw at bind time when an id is absent or the view has a different
        // class, and the quoted text names the field in that message.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The list is typed as SwipeRecyclerView, so the layout element with this id must be that
        // class or a subclass, or the cast check fails.
        target.rv_order_list = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'rv_order_list'", SwipeRecyclerView.class);
        target.tv_total_p_price = Utils.findRequiredViewAsType(source, R.id.total_p_price, "field 'tv_total_p_price'", TextView.class);
        target.tv_pay_price = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'tv_pay_price'", TextView.class);
        // The view is found once, cast into the field, and reused as the click target, so tv_sort
        // and the clicked view are the same object.
        view = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'sort'");
        target.tv_sort = Utils.castView(view, R.id.sort, "field 'tv_sort'", TextView.class);
        sortView = view;
        // The debouncing listener ignores further clicks until the next frame after one is
        // handled, so a quick double tap on sort runs sort() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sort();
            }
        });
        view = Utils.findRequiredView(source, R.id.state, "field 'tv_state' and method 'state'");
        target.tv_state = Utils.castView(view, R.id.state, "field 'tv_state'", TextView.class);
        stateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.state();
            }
        });
        view = Utils.findRequiredView(source, R.id.payed, "field 'tv_payed' and method 'payed'");
        target.tv_payed = Utils.castView(view, R.id.payed, "field 'tv_payed'", TextView.class);
        payedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.payed();
            }
        });
        // et_search must be a MyEditText in the layout, not a plain EditText, for this typed
        // lookup to pass.
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", MyEditText.class);
        view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
        target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
        searchTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search_type();
            }
        });
        view = Utils.findRequiredView(source, R.id.order, "field 'iv_order' and method 'order'");
        target.iv_order = Utils.castView(view, R.id.order, "field 'iv_order'", ImageView.class);
        orderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.order();
            }
        });
        view = Utils.findRequiredView(source, R.id.date, "field 'tv_date' and method 'date'");
        target.tv_date = Utils.castView(view, R.id.date, "field 'tv_date'", TextView.class);
        dateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.date();
            }
        });
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        // addOrder and search are bound for clicks only; the activity has no field for them.
        view = Utils.findRequiredView(source, R.id.addOrder, "method 'addOrder'");
        addOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addOrder();
            }
        });
        view = Utils.findRequiredView(source, R.id.search, "method 'search'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EOrderActivity target = this.target;
        // Because target is nulled right after this check, a second unbind reaches this line with
        // null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field releases the activity's references to its views; any later use
        // of these fields in the activity will see null.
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

        // Listeners are removed from the stored views so that no view keeps the anonymous
        // listeners, which each hold the activity.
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
