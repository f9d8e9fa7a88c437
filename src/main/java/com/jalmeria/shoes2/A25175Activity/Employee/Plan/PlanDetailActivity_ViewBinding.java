/*
 * Connects PlanDetailActivity's annotated fields and click methods to its layout. The constructor
 * looks up each view by id and casts it into the activity's field. It routes clicks on print,
 * edit, delete, caigou and lingliao to the matching activity method. unbind reverses this by
 * clearing the fields and detaching the listeners, and it may run only once per binding.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Plan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalmeria.shoes2.R;

public class PlanDetailActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private PlanDetailActivity target;

    /**
     * Views that received click listeners, kept so that unbind can detach them.
     */
    private View printView;
    private View editView;
    private View deleteView;
    private View purchaseView;
    private View labelView;

    @UiThread
    public PlanDetailActivity_ViewBinding(PlanDetailActivity target) {
        // With no root view given, the window's decor view is used, so ids are searched across the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlanDetailActivity_ViewBinding(final PlanDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or has the wrong type, and the
        // quoted text names the field in that error.
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.number, "field 'tv_number'", TextView.class);
        target.tv_sumTotalUnit = Utils.findRequiredViewAsType(source, R.id.sumTotalUnit, "field 'tv_sumTotalUnit'", TextView.class);
        target.tv_sumGeneratedUnit = Utils.findRequiredViewAsType(source, R.id.sumGeneratedUnit, "field 'tv_sumGeneratedUnit'", TextView.class);
        target.tv_sumCompletedUnit = Utils.findRequiredViewAsType(source, R.id.sumCompletedUnit, "field 'tv_sumCompletedUnit'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.date, "field 'tv_date'", TextView.class);
        target.tv_empName = Utils.findRequiredViewAsType(source, R.id.empName, "field 'tv_empName'", TextView.class);
        target.tv_remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'tv_remark'", TextView.class);
        target.lv_remark = Utils.findRequiredViewAsType(source, R.id.lv_remark, "field 'lv_remark'", RelativeLayout.class);

        target.tablayout_course = Utils.findRequiredViewAsType(source, R.id.tablayout_course, "field 'tablayout_course'", TabLayout.class);
        target.viewpager_course = Utils.findRequiredViewAsType(source, R.id.viewpager_course, "field 'viewpager_course'", ViewPager.class);

        target.lv_delete = Utils.findRequiredViewAsType(source, R.id.lv_delete, "field 'lv_delete'", LinearLayout.class);
        target.lv_edit = Utils.findRequiredViewAsType(source, R.id.lv_edit, "field 'lv_edit'", LinearLayout.class);

        // The print view is both stored in tv_print and wired to print(), so it is looked up once
        // and cast separately.
        View view = Utils.findRequiredView(source, R.id.print, "field 'tv_print' and method 'print'");
        target.tv_print = Utils.castView(view, R.id.print, "field 'tv_print'", TextView.class);
        printView = view;
        // DebouncingOnClickListener ignores a click that follows another in quick succession, so a
        // double tap calls print only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.print();
            }
        });

        view = Utils.findRequiredView(source, R.id.edit, "method 'edit'");
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.edit();
            }
        });

        view = Utils.findRequiredView(source, R.id.delete, "method 'delete'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delete();
            }
        });

        // These ids are required as well: the layout must contain both views, or binding fails.
        view = Utils.findRequiredView(source, R.id.caigou, "method 'caigou'");
        purchaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.caigou();
            }
        });

        view = Utils.findRequiredView(source, R.id.lingliao, "method 'lingliao'");
        labelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lingliao();
            }
        });
    }

    /**
     * Throws IllegalStateException if the bindings were already cleared. Otherwise it nulls target
     * first, so any later call fails, then nulls every bound field and removes each listener so
     * the views no longer reach the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        PlanDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_number = null;
        target.tv_sumTotalUnit = null;
        target.tv_sumGeneratedUnit = null;
        target.tv_sumCompletedUnit = null;
        target.tv_date = null;
        target.tv_empName = null;
        target.tv_remark = null;
        target.lv_remark = null;

        target.tablayout_course = null;
        target.viewpager_course = null;

        target.lv_delete = null;
        target.lv_edit = null;

        target.tv_print = null;

        printView.setOnClickListener(null);
        printView = null;
        editView.setOnClickListener(null);
        editView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        purchaseView.setOnClickListener(null);
        purchaseView = null;
        labelView.setOnClickListener(null);
        labelView = null;
    }
}
