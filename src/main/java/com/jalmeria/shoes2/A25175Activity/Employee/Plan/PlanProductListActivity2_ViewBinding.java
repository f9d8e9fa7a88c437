/*
 * Finds the product-list screen's views under a root view, stores fourteen of them in fields of a
 * PlanProductListActivity2, and wires ten clickable views to its handler methods through
 * debouncing listeners. The constructor must run after the activity's layout is in place, because
 * every lookup is required and throws when an id is absent. unbind later undoes both steps in
 * reverse. The ten View fields exist only so unbind can detach the listeners, and target doubles
 * as the flag that says whether the bindings are still live.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Plan;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalmeria.shoes2.R;

public class PlanProductListActivity2_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first thing in unbind; null means the bindings were
     * already released.
     */
    private PlanProductListActivity2 target;

    /**
     * Each field holds a clickable view so unbind can remove its listener. Four of them
     * (changeTypeView, searchView, allView, icDownView) have no matching field on the activity.
     */
    private View sortView;
    private View searchTypeView;
    private View addOrderView;
    private View closeView;
    private View typeView;
    private View mallView;
    private View changeTypeView;
    private View searchView;
    private View allView;
    private View icDownView;


    /**
     * Searches the activity's whole window from its decor view, so it must be called after the
     * content view is set or the first required lookup throws.
     */
    @UiThread
    public PlanProductListActivity2_ViewBinding(PlanProductListActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The description string passed to each lookup names the field or method and ends up in the
     * exception message if the view is missing or has the wrong type.
     */
    @UiThread
    public PlanProductListActivity2_ViewBinding(final PlanProductListActivity2 target, View source) {
        this.target = target;

        View view;
        target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'rv_product_list'", RecyclerView.class);
        target.rv_fast_text_list = Utils.findRequiredViewAsType(source, R.id.fast_text, "field 'rv_fast_text_list'", RecyclerView.class);
        // A view that is both a field and a click target is found once as a plain View and then
        // cast, so the same instance goes into the field and gets the listener.
        view = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'choose_sort'");
        target.tv_sort = Utils.castView(view, R.id.sort, "field 'tv_sort'", TextView.class);
        sortView = view;
        // The debouncing listener drops a repeat tap that arrives before clicks are enabled again,
        // so a quick double tap runs choose_sort once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choose_sort();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
        target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
        searchTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search_type();
            }
        });
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        view = Utils.findRequiredView(source, R.id.addOrder, "field 'tv_addOrder' and method 'addOrder'");
        target.tv_addOrder = Utils.castView(view, R.id.addOrder, "field 'tv_addOrder'", TextView.class);
        addOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addOrder();
            }
        });
        // The refresh layout is matched by the id reflash as it stands; renaming either side
        // breaks the required lookup at bind time.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ck_common = Utils.findRequiredViewAsType(source, R.id.ck_common, "field 'ck_common'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.close, "field 'iv_close' and method 'close'");
        target.iv_close = Utils.castView(view, R.id.close, "field 'iv_close'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
        target.lv1 = Utils.findRequiredViewAsType(source, R.id.lv1, "field 'lv1'", LinearLayout.class);
        target.lv_down = Utils.findRequiredViewAsType(source, R.id.lv_down, "field 'lv_down'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.type, "field 'tv_type' and method 'type'");
        target.tv_type = Utils.castView(view, R.id.type, "field 'tv_type'", TextView.class);
        typeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.type();
            }
        });
        view = Utils.findRequiredView(source, R.id.mall, "field 'tv_mall' and method 'mall'");
        target.tv_mall = Utils.castView(view, R.id.mall, "field 'tv_mall'", TextView.class);
        mallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mall();
            }
        });
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        // From here on, the views are only click targets and the activity gets no field for them,
        // so the saved View field is the only reference kept.
        view = Utils.findRequiredView(source, R.id.iv_type, "method 'change_type'");
        changeTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.change_type();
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
        view = Utils.findRequiredView(source, R.id.all, "method 'all'");
        allView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.all();
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_down, "method 'ic_down'");
        icDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ic_down();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copies target into a local before clearing it, so the rest of the method can still reach
        // the activity while a second call sees null.
        PlanProductListActivity2 target = this.target;
        // A second unbind throws here instead of reaching the listener fields below, which are
        // already null and would fail with a NullPointerException.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view fields, so activity code that runs after unbind sees null for
        // all fourteen.
        target.rv_product_list = null;
        target.rv_fast_text_list = null;
        target.tv_sort = null;
        target.tv_search_type = null;
        target.et_search = null;
        target.tv_addOrder = null;
        target.refreshLayout = null;
        target.ck_common = null;
        target.iv_close = null;
        target.lv1 = null;
        target.lv_down = null;
        target.tv_type = null;
        target.tv_mall = null;
        target.tv_empty = null;
        // Removing each listener cuts the path from the view back to the activity through the
        // anonymous listener; nulling the field then releases the view itself.
        sortView.setOnClickListener(null);
        sortView = null;
        searchTypeView.setOnClickListener(null);
        searchTypeView = null;
        addOrderView.setOnClickListener(null);
        addOrderView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        typeView.setOnClickListener(null);
        typeView = null;
        mallView.setOnClickListener(null);
        mallView = null;
        changeTypeView.setOnClickListener(null);
        changeTypeView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        allView.setOnClickListener(null);
        allView = null;
        // The last of the ten click targets released, matching the order in which the constructor
        // wired them.
        icDownView.setOnClickListener(null);
        icDownView = null;
    }
}
