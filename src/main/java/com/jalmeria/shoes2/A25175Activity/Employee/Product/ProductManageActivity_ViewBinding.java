/*
 * Binds the views of a ProductManageActivity layout to the activity's fields and attaches seven
 * click handlers that forward to activity methods; unbind reverses both. All lookups happen in one
 * pass in the constructor, which must follow setContentView because each id is required. Four of
 * the clickable views are also stored as activity fields, while three exist only as click sources.
 * Each clickable view is held in a private field here so that unbind can clear its listener, and
 * unbind may run only once.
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
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ProductManageActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null to detect a repeated call.
     */
    private ProductManageActivity target;
    /**
     * Each of these seven holds a view whose listener this binding set, and nothing else; unbind
     * detaches and nulls them.
     */
    private View viewAll;
    private View viewClose;
    private View viewIcDown;
    private View viewType;
    private View viewSearch;
    private View viewSearchType;
    private View viewSort;

    @UiThread
    public ProductManageActivity_ViewBinding(ProductManageActivity target) {
        // Uses the decor view as the search root, so the whole window hierarchy is searched for
        // each id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductManageActivity_ViewBinding(final ProductManageActivity target, View source) {
        this.target = target;

        View view;
        // The product list must be a SwipeRecyclerView, while the list under fast_text only needs
        // to be a RecyclerView; a mismatch makes the typed lookup throw.
        target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'rv_product_list'", SwipeRecyclerView.class);
        target.rv_fast_text_list = Utils.findRequiredViewAsType(source, R.id.fast_text, "field 'rv_fast_text_list'", RecyclerView.class);
        // The sort view is found once as a plain View, cast to TextView for tv_sort and then given
        // the choose_sort handler, so one view serves as both field and click source.
        view = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'choose_sort'");
        target.tv_sort = Utils.castView(view, R.id.sort, "field 'tv_sort'", TextView.class);
        viewSort = view;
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
        // refreshLayout is looked up under the id reflash, not under an id named after the field.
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
        view = Utils.findRequiredView(source, R.id.type, "field 'tv_type' and method 'type'");
        target.tv_type = Utils.castView(view, R.id.type, "field 'tv_type'", TextView.class);
        viewType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.type();
            }
        });
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        // search, all and ic_down are bound only as click sources; the activity gets no field for
        // them.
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
        // Reads the target into a local before nulling the member so the remaining field clears
        // still reach the activity.
        ProductManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rv_product_list = null;
        target.rv_fast_text_list = null;
        target.tv_sort = null;
        target.tv_search_type = null;
        target.et_search = null;
        target.refreshLayout = null;
        target.ck_common = null;
        target.iv_close = null;
        target.lv1 = null;
        target.tv_type = null;
        target.tv_empty = null;
        // Detaching each listener drops the anonymous handlers, which capture the activity, so the
        // views no longer reach it after unbind.
        viewSort.setOnClickListener(null);
        viewSort = null;
        viewSearchType.setOnClickListener(null);
        viewSearchType = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewType.setOnClickListener(null);
        viewType = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewAll.setOnClickListener(null);
        viewAll = null;
        viewIcDown.setOnClickListener(null);
        viewIcDown = null;
    }
}
