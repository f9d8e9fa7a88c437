/*
 * Binds the views of a sign-list screen into a SignListActivity. They cover a searchable
 * RecyclerView inside a SmartRefreshLayout, an empty label, totals, and a quick-text list. Eight
 * tappable views also route to search_type, date, tv_process, payed, type, tv_machine, search and
 * ic_down. Each tap goes through a debounced listener to the activity method named in the binding.
 * The constructor needs an inflated layout containing every id. unbind then nulls fourteen
 * activity fields, removes all eight listeners, and may be called only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Meter;

import android.view.View;
import android.widget.EditText;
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

public class SignListActivity_ViewBinding implements Unbinder {
    private SignListActivity target;

    /**
     * Eight listener-holding views; six are also stored in activity fields, while search and
     * ic_down live only here.
     */
    private View searchTypeView;
    private View dateView;
    private View processView;
    private View payedView;
    private View typeView;
    private View machineView;
    private View searchView;
    private View icDownView;

    @UiThread
    public SignListActivity_ViewBinding(SignListActivity target) {
        // Starts the lookup from the window's decor view, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignListActivity_ViewBinding(final SignListActivity target, View source) {
        this.target = target;

        View view;
        // The id list fills rv_list and reflash fills refreshLayout; renaming either id in the
        // layout makes this throw.
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        // The search-type view is both displayed through tv_search_type and tapped to call
        // search_type.
        view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
        target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
        searchTypeView = view;
        // Debounced, so a repeat tap before the next main-thread post is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search_type();
            }
        });
        // The date view both shows text through tv_date and opens the activity's date handler when
        // tapped.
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
        target.tv_sum_unit = Utils.findRequiredViewAsType(source, R.id.sum_unit, "field 'tv_sum_unit'", TextView.class);
        target.tv_sum_price = Utils.findRequiredViewAsType(source, R.id.sum_price, "field 'tv_sum_price'", TextView.class);
        // The handler tv_process shares its name with the field; both refer to the view with id
        // process.
        view = Utils.findRequiredView(source, R.id.process, "field 'tv_process' and method 'tv_process'");
        target.tv_process = Utils.castView(view, R.id.process, "field 'tv_process'", TextView.class);
        processView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_process();
            }
        });
        // The id fast_text fills the quick-text RecyclerView field rv_fast_text_list.
        target.rv_fast_text_list = Utils.findRequiredViewAsType(source, R.id.fast_text, "field 'rv_fast_text_list'", RecyclerView.class);
        target.lv1 = Utils.findRequiredViewAsType(source, R.id.lv1, "field 'lv1'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.payed, "field 'tv_payed' and method 'payed'");
        target.tv_payed = Utils.castView(view, R.id.payed, "field 'tv_payed'", TextView.class);
        payedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.payed();
            }
        });
        view = Utils.findRequiredView(source, R.id.type, "field 'tv_type' and method 'type'");
        target.tv_type = Utils.castView(view, R.id.type, "field 'tv_type'", TextView.class);
        typeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.type();
            }
        });
        // The id machine fills tv_machine, and taps call the activity method also named
        // tv_machine.
        view = Utils.findRequiredView(source, R.id.machine, "field 'tv_machine' and method 'tv_machine'");
        target.tv_machine = Utils.castView(view, R.id.machine, "field 'tv_machine'", TextView.class);
        machineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_machine();
            }
        });
        // The search button has no activity field; only its listener is bound and tracked for
        // unbind.
        view = Utils.findRequiredView(source, R.id.search, "method 'search'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search();
            }
        });
        // Like search, ic_down is bound only for its click, so searchView and icDownView are the
        // sole references kept here.
        view = Utils.findRequiredView(source, R.id.ic_down, "method 'ic_down'");
        icDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ic_down();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying then clearing the target makes a second unbind throw IllegalStateException
        // rather than repeat the work.
        SignListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor assigned, fourteen in all; views bound only for clicks
        // have no field to clear.
        target.rv_list = null;
        target.refreshLayout = null;
        target.et_search = null;
        target.tv_search_type = null;
        target.tv_date = null;
        target.tv_empty = null;
        target.tv_sum_unit = null;
        target.tv_sum_price = null;
        target.tv_process = null;
        target.rv_fast_text_list = null;
        target.lv1 = null;
        target.tv_payed = null;
        target.tv_type = null;
        target.tv_machine = null;

        // Each listener captures the activity, so all eight are detached to stop the views from
        // referencing it.
        searchTypeView.setOnClickListener(null);
        searchTypeView = null;
        dateView.setOnClickListener(null);
        dateView = null;
        processView.setOnClickListener(null);
        processView = null;
        payedView.setOnClickListener(null);
        payedView = null;
        typeView.setOnClickListener(null);
        typeView = null;
        machineView.setOnClickListener(null);
        machineView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        icDownView.setOnClickListener(null);
        icDownView = null;
    }
}
