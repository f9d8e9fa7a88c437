/*
 * Binds the fragment's views by hand: the constructor looks up the required list view and the add
 * button and routes clicks on the button to AddAccountFragment.add through a debouncing listener.
 * unbind nulls the target's view field, detaches the click listener and clears its own references.
 * Because the target is cleared, a second call to unbind throws IllegalStateException.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.jalmeria.shoes2.R;

public class AddAccountFragment_ViewBinding implements Unbinder {
    private AddAccountFragment target;

    private View addView;

    @UiThread
    public AddAccountFragment_ViewBinding(final AddAccountFragment target, View source) {
        this.target = target;

        target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", MaxHeightRecyclerView.class);
        // Only the view is kept here, with no field on the target, so unbind can detach the
        // listener later.
        addView = Utils.findRequiredView(source, R.id.add, "method 'add'");
        addView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.add();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddAccountFragment target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_list = null;

        addView.setOnClickListener(null);
        addView = null;
    }
}
