/*
 * Binds the views of a sign-info screen into a SignInfoActivity. These are the detail and total
 * text fields, a RecyclerView with its empty label, a SmartRefreshLayout, and three tappable texts
 * that route to signOut1, check_people and sign. The constructor fills the activity's fields and
 * attaches listeners in one pass over a root view. unbind reverses this, nulling all fourteen
 * fields it set and detaching the three listeners tracked here. It may run only once, and
 * afterward the activity's view fields are null.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Meter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalmeria.shoes2.R;

public class SignInfoActivity_ViewBinding implements Unbinder {
    private SignInfoActivity target;

    /**
     * Each holds the same view as the matching activity field, typed as View, so unbind can remove
     * the listener without the activity's help.
     */
    private View signOutView;
    private View checkPeopleView;
    private View signView;

    @UiThread
    public SignInfoActivity_ViewBinding(SignInfoActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set on
        // the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignInfoActivity_ViewBinding(final SignInfoActivity target, View source) {
        this.target = target;

        View view;
        target.tv_signInfo = Utils.findRequiredViewAsType(source, R.id.signInfo, "field 'tv_signInfo'", TextView.class);
        target.tv_people = Utils.findRequiredViewAsType(source, R.id.people, "field 'tv_people'", TextView.class);
        target.tv_machine = Utils.findRequiredViewAsType(source, R.id.machine, "field 'tv_machine'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.date, "field 'tv_date'", TextView.class);
        target.lv2 = Utils.findRequiredViewAsType(source, R.id.lv2, "field 'lv2'", LinearLayout.class);
        // Field and id names differ here: list fills rv_list and reflash fills refreshLayout, so
        // the layout must use these ids.
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", RecyclerView.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
        // One view serves both the field tv_signOut and the handler signOut1; the description
        // string appears in the exception if the id is missing.
        view = Utils.findRequiredView(source, R.id.signOut, "field 'tv_signOut' and method 'signOut1'");
        target.tv_signOut = Utils.castView(view, R.id.signOut, "field 'tv_signOut'", TextView.class);
        signOutView = view;
        // Debounced so a burst of taps before the next main-thread post calls signOut1 once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.signOut1();
            }
        });
        view = Utils.findRequiredView(source, R.id.check_people, "field 'tv_check_people' and method 'check_people'");
        target.tv_check_people = Utils.castView(view, R.id.check_people, "field 'tv_check_people'", TextView.class);
        checkPeopleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.check_people();
            }
        });
        view = Utils.findRequiredView(source, R.id.sign, "field 'tv_sign' and method 'sign'");
        target.tv_sign = Utils.castView(view, R.id.sign, "field 'tv_sign'", TextView.class);
        signView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sign();
            }
        });
        // A missing id here aborts the constructor after the three listeners above are already
        // attached, and no binding object is returned to unbind them.
        target.tv_sum_unit = Utils.findRequiredViewAsType(source, R.id.sum_unit, "field 'tv_sum_unit'", TextView.class);
        target.tv_sum_price = Utils.findRequiredViewAsType(source, R.id.sum_price, "field 'tv_sum_price'", TextView.class);
        target.rv_bottom = Utils.findRequiredViewAsType(source, R.id.rv_bottom, "field 'rv_bottom'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignInfoActivity target = this.target;
        // Clearing the target first makes any later call throw instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_signInfo = null;
        target.tv_people = null;
        target.tv_machine = null;
        target.tv_date = null;
        target.lv2 = null;
        target.rv_list = null;
        target.tv_empty = null;
        target.refreshLayout = null;
        target.tv_signOut = null;
        target.tv_check_people = null;
        target.tv_sign = null;
        target.tv_sum_unit = null;
        target.tv_sum_price = null;
        target.rv_bottom = null;

        // The listeners capture the activity, so removing them frees the views from referencing
        // it.
        signOutView.setOnClickListener(null);
        signOutView = null;
        checkPeopleView.setOnClickListener(null);
        checkPeopleView = null;
        signView.setOnClickListener(null);
        signView = null;
    }
}
