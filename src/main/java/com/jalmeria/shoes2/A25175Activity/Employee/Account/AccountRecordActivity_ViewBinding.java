/*
 * Connects AccountRecordActivity to its layout views in the way ButterKnife does. The constructor
 * finds each required view by id, stores it in the matching activity field, and attaches debounced
 * click listeners that call addAccount and print. unbind reverses this: it nulls the fields,
 * removes the listeners, and can run only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalmeria.shoes2.R;

public class AccountRecordActivity_ViewBinding implements Unbinder {
    private AccountRecordActivity target;

    private View addAccountView;
    private View printView;

    @UiThread
    public AccountRecordActivity_ViewBinding(AccountRecordActivity target) {
        // The activity's decor view is used as the root, so every id is searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountRecordActivity_ViewBinding(final AccountRecordActivity target, View source) {
        this.target = target;

        View view;
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.tv_pay_price = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'tv_pay_price'", TextView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.num, "field 'tv_num'", TextView.class);
        // The addAccount view serves both as the tv_addAccount field and as the click target, so
        // one lookup supplies both and the description names both.
        view = Utils.findRequiredView(source, R.id.addAccount, "field 'tv_addAccount' and method 'addAccount'");
        target.tv_addAccount = Utils.castView(view, R.id.addAccount, "field 'tv_addAccount'", TextView.class);
        // The clickable views are kept in fields so unbind can remove their listeners later.
        addAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addAccount();
            }
        });
        // The print view is only a click target, so it gets no field on the activity.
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
        AccountRecordActivity target = this.target;
        // A second unbind throws, because the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tablayout = null;
        target.viewpager = null;
        target.tv_pay_price = null;
        target.tv_num = null;
        target.tv_addAccount = null;

        // Removing the listeners means the released views can no longer call into the activity.
        addAccountView.setOnClickListener(null);
        addAccountView = null;
        printView.setOnClickListener(null);
        printView = null;
    }
}
