/*
 * Connects AddAccountActivity to its layout the way ButterKnife does. The tab layout and view
 * pager are stored in activity fields, and the cancel and save views get debounced listeners that
 * call cancel and save. unbind clears the fields and removes the listeners, and a second call
 * throws.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalmeria.shoes2.R;

public class AddAccountActivity_ViewBinding implements Unbinder {
    private AddAccountActivity target;

    private View cancelView;
    private View saveView;

    @UiThread
    public AddAccountActivity_ViewBinding(AddAccountActivity target) {
        // Searches the whole window by starting from the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddAccountActivity_ViewBinding(final AddAccountActivity target, View source) {
        this.target = target;

        View view;
        // These two views are only assigned to fields; neither one gets a click handler.
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        // cancel and save have no field on the activity, so they are kept here only so unbind can
        // reach them.
        view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "method 'save'");
        saveView = view;
        // The debouncing listener drops rapid repeat taps, so one tap on save calls the activity's
        // save once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddAccountActivity target = this.target;
        // Once target has been cleared, a repeated unbind fails here rather than nulling fields a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tablayout = null;
        target.viewpager = null;

        // Listeners are removed before the stored view references are dropped.
        cancelView.setOnClickListener(null);
        cancelView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
