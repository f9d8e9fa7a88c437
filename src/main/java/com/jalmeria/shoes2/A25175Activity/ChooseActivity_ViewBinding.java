/*
 * Connects ChooseActivity's layout to its fields and click handlers. The constructor looks up each
 * required view by id and stores it on the activity. Clicks on the two LinearLayouts are routed to
 * the activity methods of the same names. unbind undoes this once: it nulls the activity's fields
 * and detaches the listeners from the stored views.
 */
package com.jalmeria.shoes2.A25175Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class ChooseActivity_ViewBinding implements Unbinder {
    private ChooseActivity target;

    private View viewTvEmployee;

    private View viewTvCustomer;

    @UiThread
    public ChooseActivity_ViewBinding(ChooseActivity target){
        // Searches the window's decor view, so ids anywhere in the activity's content are found.
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public ChooseActivity_ViewBinding(final ChooseActivity target, View source){
        this.target = target;
        View view;
        // findRequiredView throws, quoting the description, if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.tv_employee, "field 'tv_employee' and method 'tv_employee'");
        target.tv_employee = Utils.castView(view, R.id.tv_employee, "field 'tv_employee'", LinearLayout.class);
        viewTvEmployee = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap calls tv_employee
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_employee();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_customer, "field 'tv_customer' and method 'tv_customer'");
        target.tv_customer = Utils.castView(view, R.id.tv_customer, "field 'tv_customer'", LinearLayout.class);
        viewTvCustomer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_customer();
            }
        });
        // These image views only fill fields; they get no click handler.
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind(){
        ChooseActivity target = this.target;
        // A second unbind throws, so the owner must call it exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_employee = null;
        target.tv_customer = null;
        target.img = null;
        target.img2 = null;

        // Listeners are detached so the views stop referring to the activity through this binding.
        viewTvEmployee.setOnClickListener(null);
        viewTvEmployee = null;
        viewTvCustomer.setOnClickListener(null);
        viewTvCustomer = null;
    }
}
