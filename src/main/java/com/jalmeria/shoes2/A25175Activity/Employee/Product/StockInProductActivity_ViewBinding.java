/*
 * Connects the views of a StockInProductActivity layout to the activity: it fills fourteen view
 * fields, sets ten click listeners that call the matching activity methods, and unbind clears all
 * of it. The constructor performs every lookup in one pass and must run after the content view
 * exists, since each id is required. Six clickable views also back an activity field and four
 * exist only to receive clicks; all ten are held here so unbind can detach their listeners. unbind
 * must be called at most once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Product;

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

public class StockInProductActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a null value makes a second unbind throw.
     */
    private StockInProductActivity target;
    /**
     * These ten private fields hold the clickable views only so unbind can remove their listeners.
     */
    private View viewAddOrder;
    private View viewAll;
    private View viewClose;
    private View viewIcDown;
    private View viewMall;
    private View viewType;
    private View viewChangeType;
    private View viewSearch;
    private View viewSearchType;
    private View viewSort;

    @UiThread
    public StockInProductActivity_ViewBinding(StockInProductActivity target) {
        // Uses the window's decor view as root, so call this only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StockInProductActivity_ViewBinding(final StockInProductActivity target, View source) {
        this.target = target;

        View view;
        // Here the product list only needs to be a RecyclerView; the lookup throws
        // IllegalStateException if the id is missing or the view is of another type.
        target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'rv_product_list'", RecyclerView.class);
        target.rv_fast_text_list = Utils.findRequiredViewAsType(source, R.id.fast_text, "field 'rv_fast_text_list'", RecyclerView.class);
        // The sort view is found once and used twice: cast to TextView for tv_sort, then given a
        // listener that calls choose_sort.
        view = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'choose_sort'");
        target.tv_sort = Utils.castView(view, R.id.sort, "field 'tv_sort'", TextView.class);
        viewSort = view;
        // DebouncingOnClickListener guards against a rapid double tap calling the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choose_sort();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
        target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
        viewSearchType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search_type();
            }
        });
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        // The addOrder view follows the same pattern, backing the tv_addOrder field and the
        // addOrder click handler at once.
        view = Utils.findRequiredView(source, R.id.addOrder, "field 'tv_addOrder' and method 'addOrder'");
        target.tv_addOrder = Utils.castView(view, R.id.addOrder, "field 'tv_addOrder'", TextView.class);
        viewAddOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addOrder();
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ck_common = Utils.findRequiredViewAsType(source, R.id.ck_common, "field 'ck_common'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.close, "field 'iv_close' and method 'close'");
        target.iv_close = Utils.castView(view, R.id.close, "field 'iv_close'", ImageView.class);
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        target.lv1 = Utils.findRequiredViewAsType(source, R.id.lv1, "field 'lv1'", LinearLayout.class);
        // lv_down is only stored as a field; no click handler is attached to it here.
        target.lv_down = Utils.findRequiredViewAsType(source, R.id.lv_down, "field 'lv_down'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.type, "field 'tv_type' and method 'type'");
        target.tv_type = Utils.castView(view, R.id.type, "field 'tv_type'", TextView.class);
        viewType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.type();
            }
        });
        view = Utils.findRequiredView(source, R.id.mall, "field 'tv_mall' and method 'mall'");
        target.tv_mall = Utils.castView(view, R.id.mall, "field 'tv_mall'", TextView.class);
        viewMall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.mall();
            }
        });
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        // The view under iv_type has no activity field; clicking it calls change_type, whose name
        // differs from the id.
        view = Utils.findRequiredView(source, R.id.iv_type, "method 'change_type'");
        viewChangeType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.change_type();
            }
        });
        // search, all and ic_down are likewise click-only views with no activity field.
        view = Utils.findRequiredView(source, R.id.search, "method 'search'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
        view = Utils.findRequiredView(source, R.id.all, "method 'all'");
        viewAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.all();
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_down, "method 'ic_down'");
        viewIcDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ic_down();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the member can be nulled first while the field clears below still
        // reach the activity.
        StockInProductActivity target = this.target;
        // A repeated unbind fails here rather than touching already cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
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
        // Each listener is removed before its holder is nulled; the handlers capture the activity,
        // so leaving them set would keep it reachable from the views.
        viewSort.setOnClickListener(null);
        viewSort = null;
        viewSearchType.setOnClickListener(null);
        viewSearchType = null;
        viewAddOrder.setOnClickListener(null);
        viewAddOrder = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewType.setOnClickListener(null);
        viewType = null;
        viewMall.setOnClickListener(null);
        viewMall = null;
        viewChangeType.setOnClickListener(null);
        viewChangeType = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewAll.setOnClickListener(null);
        viewAll = null;
        viewIcDown.setOnClickListener(null);
        viewIcDown = null;
    }
}
