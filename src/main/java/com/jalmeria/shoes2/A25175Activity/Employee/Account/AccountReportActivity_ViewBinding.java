/*
 * Connects AccountReportActivity to its layout views in the way ButterKnife does. It finds each
 * required view by id and assigns it to the activity field of the same role. It attaches debounced
 * click listeners for date, tv_search, close, type, search and print, which call the activity
 * methods of those names. unbind nulls the eight fields and removes all six listeners, and it is
 * allowed only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Account;

import android.view.View;
import android.widget.CheckBox;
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

public class AccountReportActivity_ViewBinding implements Unbinder {
    private AccountReportActivity target;

    private View dateView;
    private View tvSearchView;
    private View closeView;
    private View typeView;
    private View searchView;
    private View printView;

    @UiThread
    public AccountReportActivity_ViewBinding(AccountReportActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountReportActivity_ViewBinding(final AccountReportActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType looks up the id and casts the result in one step, for views that
        // only need a field.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rv_reportList = Utils.findRequiredViewAsType(source, R.id.reportList, "field 'rv_reportList'", RecyclerView.class);
        // Four views, date, tv_search, close and type, are both fields and click targets. Each is
        // looked up once with findRequiredView, cast with castView, and then given a listener.
        view = Utils.findRequiredView(source, R.id.date, "field 'tv_date' and method 'date'");
        target.tv_date = Utils.castView(view, R.id.date, "field 'tv_date'", TextView.class);
        dateView = view;
        // Debouncing listeners ignore clicks that arrive in quick succession, so one tap calls the
        // activity method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.date();
            }
        });
        // The tv_search id maps to both a field and a method named tv_search on the activity.
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'tv_search'");
        target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_search();
            }
        });
        // The close id is bound as the ImageView field iv_close and calls the activity's close
        // method.
        view = Utils.findRequiredView(source, R.id.close, "field 'iv_close' and method 'close'");
        target.iv_close = Utils.castView(view, R.id.close, "field 'iv_close'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.type, "field 'tv_type' and method 'type'");
        target.tv_type = Utils.castView(view, R.id.type, "field 'tv_type'", TextView.class);
        typeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.type();
            }
        });
        // tv_empty and ck_showown are field-only views, so they get no click listener here.
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        target.ck_showown = Utils.findRequiredViewAsType(source, R.id.ck_showown, "field 'ck_showown'", CheckBox.class);
        // search and print only trigger methods, so only the bound View is kept, for unbind.
        view = Utils.findRequiredView(source, R.id.search, "method 'search'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
        view = Utils.findRequiredView(source, R.id.print, "method 'print'");
        printView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.print();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountReportActivity target = this.target;
        // Clearing target first means a repeated unbind fails at the null check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field that the constructor assigned, leaving the activity with no references
        // to bound views.
        target.refreshLayout = null;
        target.rv_reportList = null;
        target.tv_date = null;
        target.tv_search = null;
        target.iv_close = null;
        target.tv_type = null;
        target.tv_empty = null;
        target.ck_showown = null;

        // Each stored view drops its listener before the reference is cleared. The six stored
        // views match the six listeners set in the constructor.
        dateView.setOnClickListener(null);
        dateView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        typeView.setOnClickListener(null);
        typeView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        printView.setOnClickListener(null);
        printView = null;
    }
}
