/*
 * Links AchievementAddActivity's fields and click handlers to the views of its layout. The
 * constructor finds each view by id, casts it and stores it in the activity, and gives the four
 * clickable views debouncing listeners that call the matching handler. unbind undoes this by
 * clearing the activity's fields, removing the listeners and dropping the stored views, and it may
 * be called only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Office;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuntong.a25175utils.MyEditText;
import com.jalmeria.shoes2.R;

public class AchievementAddActivity_ViewBinding implements Unbinder {

    private AchievementAddActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners after the activity fields
     * are cleared.
     */
    private View employeeView, monthView, dateView, saveView;

    @UiThread
    public AchievementAddActivity_ViewBinding(AchievementAddActivity target) {
        // The decor view is used as the root, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AchievementAddActivity_ViewBinding(final AchievementAddActivity target, View source) {
        this.target = target;

        View view;

        // findRequiredView throws when the id is missing; the description string names the field
        // and method for that error.
        view = Utils.findRequiredView(source, R.id.tv_employee, "field 'tv_employee' and method 'tv_employee'");
        target.tv_employee = Utils.castView(view, R.id.tv_employee, "field 'tv_employee'", TextView.class);
        employeeView = view;
        // DebouncingOnClickListener drops clicks that come in quick succession and passes the rest
        // to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.tv_employee();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_month, "field 'tv_month' and method 'tv_month'");
        target.tv_month = Utils.castView(view, R.id.tv_month, "field 'tv_month'", TextView.class);
        monthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.tv_month();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'tv_date'");
        target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
        dateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.tv_date();
            }
        });

        target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", MyEditText.class);
        target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", MyEditText.class);
        target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'tv_toolbar'", TextView.class);

        // The save view is only clicked, not stored in a field, so it gets a listener but no cast.
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'tv_save'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.tv_save();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AchievementAddActivity target = this.target;
        // target is set to null on the first call, so a second unbind throws instead of clearing
        // things twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_employee = null;
        target.tv_month = null;
        target.tv_date = null;
        target.et_amount = null;
        target.et_remark = null;
        target.tv_toolbar = null;

        // Removing listeners means the cleared views no longer call back into the activity.
        employeeView.setOnClickListener(null);
        employeeView = null;
        monthView.setOnClickListener(null);
        monthView = null;
        dateView.setOnClickListener(null);
        dateView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }

}
