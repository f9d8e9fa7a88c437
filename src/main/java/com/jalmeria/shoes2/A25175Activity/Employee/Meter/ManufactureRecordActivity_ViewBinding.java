/*
 * Binds ManufactureRecordActivity to its layout. It looks up the two lists, the refresh layout,
 * the filter and sort controls and the two sum labels by id, assigns them to the activity's
 * fields, and routes clicks on eight views to the activity's handler methods. Six of those
 * clickable views are also activity fields (date, process, type, sort, order and isFail), while
 * ic_down and select are bound for clicks only. Each clickable view is kept in a field here
 * because unbind must remove its listener later. unbind sets target to null first, so calling it
 * twice throws, and then it clears the activity fields and detaches the listeners.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Meter;

import android.view.View;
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

public class ManufactureRecordActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a repeated unbind is detected.
     */
    private ManufactureRecordActivity target;

    /**
     * One field per click-bound view: the six that are also activity fields, plus icDown and
     * select.
     */
    private View dateView;
    private View processView;
    private View typeView;
    private View sortView;
    private View orderView;
    private View isFailView;
    private View icDownView;
    private View selectView;

    @UiThread
    public ManufactureRecordActivity_ViewBinding(ManufactureRecordActivity target) {
        // Searches the window's decor view, so the activity's content must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManufactureRecordActivity_ViewBinding(final ManufactureRecordActivity target, View source) {
        this.target = target;

        View view;
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", RecyclerView.class);
        // The id reflash fills the refreshLayout field. The id must be used exactly as spelled in
        // the layout, not as the field name suggests.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
        // castView after findRequiredView checks that the clickable view is a TextView before it
        // is stored as tv_date.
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
        // The process view calls tv_process, a handler with the same name as the field.
        view = Utils.findRequiredView(source, R.id.process, "field 'tv_process' and method 'tv_process'");
        target.tv_process = Utils.castView(view, R.id.process, "field 'tv_process'", TextView.class);
        processView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_process();
            }
        });
        // The fast_text id fills rv_fast_text_list, a second RecyclerView next to rv_list.
        target.rv_fast_text_list = Utils.findRequiredViewAsType(source, R.id.fast_text, "field 'rv_fast_text_list'", RecyclerView.class);
        target.lv1 = Utils.findRequiredViewAsType(source, R.id.lv1, "field 'lv1'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.type, "field 'tv_type' and method 'type'");
        target.tv_type = Utils.castView(view, R.id.type, "field 'tv_type'", TextView.class);
        typeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.type();
            }
        });
        view = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'sort'");
        target.tv_sort = Utils.castView(view, R.id.sort, "field 'tv_sort'", TextView.class);
        sortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sort();
            }
        });
        // order is bound as an ImageView, while the other filter controls here are TextViews.
        view = Utils.findRequiredView(source, R.id.order, "field 'iv_order' and method 'order'");
        target.iv_order = Utils.castView(view, R.id.order, "field 'iv_order'", ImageView.class);
        orderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.order();
            }
        });
        view = Utils.findRequiredView(source, R.id.isFail, "field 'tv_isFail' and method 'isFail'");
        target.tv_isFail = Utils.castView(view, R.id.isFail, "field 'tv_isFail'", TextView.class);
        isFailView = view;
        // Every handler goes through the debouncing listener, which ignores clicks on debounced
        // views until the main thread has handled the current one. Rapid taps on two filters
        // therefore run only one handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.isFail();
            }
        });
        target.tv_sum_unit = Utils.findRequiredViewAsType(source, R.id.sum_unit, "field 'tv_sum_unit'", TextView.class);
        target.tv_sum_price = Utils.findRequiredViewAsType(source, R.id.sum_price, "field 'tv_sum_price'", TextView.class);
        // ic_down and select have no activity field. The fields in this binding are the only
        // references used to detach them.
        view = Utils.findRequiredView(source, R.id.ic_down, "method 'ic_down'");
        icDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ic_down();
            }
        });
        view = Utils.findRequiredView(source, R.id.select, "method 'select'");
        selectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.select();
            }
        });
    }

    /**
     * Releases the bindings. It must be called at most once.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets target be set to null before anything else, so a second call fails
        // the check below.
        ManufactureRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Sets all thirteen activity fields from the constructor to null. This list must match the
        // constructor's assignments one to one, or a view stays referenced.
        target.rv_list = null;
        target.refreshLayout = null;
        target.tv_date = null;
        target.tv_empty = null;
        target.tv_process = null;
        target.rv_fast_text_list = null;
        target.lv1 = null;
        target.tv_type = null;
        target.tv_sort = null;
        target.iv_order = null;
        target.tv_isFail = null;
        target.tv_sum_unit = null;
        target.tv_sum_price = null;

        // Removing each listener breaks the path from the view back to the activity, which the
        // anonymous listeners capture.
        dateView.setOnClickListener(null);
        dateView = null;
        processView.setOnClickListener(null);
        processView = null;
        typeView.setOnClickListener(null);
        typeView = null;
        sortView.setOnClickListener(null);
        sortView = null;
        orderView.setOnClickListener(null);
        orderView = null;
        isFailView.setOnClickListener(null);
        isFailView = null;
        icDownView.setOnClickListener(null);
        icDownView = null;
        selectView.setOnClickListener(null);
        selectView = null;
    }
}
