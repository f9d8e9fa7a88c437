/*
 * Connects a MaterialProductListActivity to its product list screen: a RecyclerView, a refresh
 * layout, a checkbox, a search box and several text and image controls. In the constructor, views
 * that are both fields and click targets are looked up once, cast to their field type, then given
 * a debouncing listener that calls the activity method of the same purpose. The search button is a
 * click target only. Each click target is also kept in a private field, so unbind() can clear the
 * activity fields and detach those seven listeners.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalmeria.shoes2.R;

public class MaterialProductListActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind(), which treats null as a sign that the bindings
     * are already cleared.
     */
    private MaterialProductListActivity activity;
    private View sortView;
    private View searchTypeView;
    private View addOrderView;
    private View closeView;
    private View typeView;
    private View mallView;
    private View searchView;

    @UiThread
    public MaterialProductListActivity_ViewBinding(MaterialProductListActivity activity) {
        // Passes the window's decor view as the search root, so the content view has to be set
        // before this constructor runs.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MaterialProductListActivity_ViewBinding(final MaterialProductListActivity target, View source) {
        this.activity = target;

        target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'rv_product_list'", RecyclerView.class);
        // For a view that is both a field and a click target, one findRequiredView call is
        // followed by castView. A wrong view type throws IllegalStateException naming the field,
        // and a missing id names both the field and the method.
        View view = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'choose_sort'");
        target.tv_sort = Utils.castView(view, R.id.sort, "field 'tv_sort'", TextView.class);
        sortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.choose_sort();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
        target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
        searchTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.search_type();
            }
        });
        // The search box gets no listener here; a search starts only from the separate search view
        // bound at the end.
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        view = Utils.findRequiredView(source, R.id.addOrder, "field 'tv_addOrder' and method 'addOrder'");
        target.tv_addOrder = Utils.castView(view, R.id.addOrder, "field 'tv_addOrder'", TextView.class);
        addOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.addOrder();
            }
        });
        // The refresh layout is found under the id reflash, while the field is named
        // refreshLayout.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ck_common = Utils.findRequiredViewAsType(source, R.id.ck_common, "field 'ck_common'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.close, "field 'iv_close' and method 'close'");
        target.iv_close = Utils.castView(view, R.id.close, "field 'iv_close'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.type, "field 'tv_type' and method 'type'");
        target.tv_type = Utils.castView(view, R.id.type, "field 'tv_type'", TextView.class);
        typeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.type();
            }
        });
        view = Utils.findRequiredView(source, R.id.mall, "field 'tv_mall' and method 'mall'");
        target.tv_mall = Utils.castView(view, R.id.mall, "field 'tv_mall'", TextView.class);
        mallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.mall();
            }
        });
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);

        // The search view is not assigned to any activity field, so searchView is the only
        // reference available for removing its listener.
        view = Utils.findRequiredView(source, R.id.search, "method 'search'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.search();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call, or a call after a failed constructor left activity unset, throws before
        // any field is changed.
        MaterialProductListActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.rv_product_list = null;
        target.tv_sort = null;
        target.tv_search_type = null;
        target.et_search = null;
        target.tv_addOrder = null;
        target.refreshLayout = null;
        target.ck_common = null;
        target.iv_close = null;
        target.tv_type = null;
        target.tv_mall = null;
        target.tv_empty = null;

        // Removing the listeners ends the references each view holds to the activity through the
        // captured target. All seven fields must be non-null here, which a completed constructor
        // guarantees.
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
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
