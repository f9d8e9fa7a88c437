/*
 * Finds the add-employee form's widgets by resource id and stores them in AddEmployeeActivity's
 * fields. These include text inputs, three check boxes, labels and two image views. Taps on nine
 * views are routed to the activity's handler methods through ButterKnife helpers. The constructor
 * does all lookups and wiring in one pass, and each clickable view is kept in a field of this
 * class. unbind clears the activity's fields and detaches those nine listeners. It may be called
 * only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Employee;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuntong.a25175utils.MyEditText;
import com.jalmeria.shoes2.R;

public class AddEmployeeActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and that null value is what makes a repeated unbind throw.
     */
    private AddEmployeeActivity target;

    /**
     * These nine views are kept only so unbind can remove their click listeners, which capture
     * target.
     */
    private View postView;
    private View deleteView;
    private View closeView;
    private View resetView;
    private View close2View;
    private View inductionView;
    private View roleView;
    private View rankView;
    private View addEmployeeView;

    /**
     * Uses the window's decor view as the search root, so the layout must already be set; any
     * absent id makes a required lookup throw.
     */
    @UiThread
    public AddEmployeeActivity_ViewBinding(AddEmployeeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddEmployeeActivity_ViewBinding(final AddEmployeeActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException, named after the field in its
        // description string, if the id is absent or the view is not of the given class. For
        // example, et_phone must be a plain EditText while the other inputs must be MyEditText.
        target.et_number = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'et_number'", MyEditText.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", MyEditText.class);
        target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        // The field tv_tv_role takes the view with id tv_role; field name and id differ, so a
        // rename must keep the id argument as it is.
        target.tv_tv_role = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tv_tv_role'", TextView.class);
        target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", MyEditText.class);
        target.ck_status = Utils.findRequiredViewAsType(source, R.id.ck_status, "field 'ck_status'", CheckBox.class);
        target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
        // view is reused for every field-plus-listener pair. Each value is saved in its own field
        // before the next lookup replaces it.
        View view;
        view = Utils.findRequiredView(source, R.id.delete, "field 'tv_delete' and method 'delete'");
        target.tv_delete = Utils.castView(view, R.id.delete, "field 'tv_delete'", TextView.class);
        deleteView = view;
        // DebouncingOnClickListener drops a click that comes before the previous click's frame has
        // run, so a double tap on delete calls delete once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delete();
            }
        });
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", MyEditText.class);
        // The view bound to field iv_close sends its clicks to iv_eye, not to a method named
        // iv_close; keep the pair together when editing.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'iv_eye'");
        target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        this.closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_eye();
            }
        });
        view = Utils.findRequiredView(source, R.id.reset, "field 'tv_reset' and method 'reset'");
        target.tv_reset = Utils.castView(view, R.id.reset, "field 'tv_reset'", TextView.class);
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reset();
            }
        });
        target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'tv_toolbar'", TextView.class);
        target.ck_formal = Utils.findRequiredViewAsType(source, R.id.ck_formal, "field 'ck_formal'", CheckBox.class);
        target.ck_formal2 = Utils.findRequiredViewAsType(source, R.id.ck_formal2, "field 'ck_formal2'", CheckBox.class);
        // Here the field and the handler share the name tv_induction: the field holds the TextView
        // and the method runs on click.
        view = Utils.findRequiredView(source, R.id.tv_induction, "field 'tv_induction' and method 'tv_induction'");
        target.tv_induction = Utils.castView(view, R.id.tv_induction, "field 'tv_induction'", TextView.class);
        inductionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_induction();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close2, "field 'iv_close2' and method 'iv_close2'");
        target.iv_close2 = Utils.castView(view, R.id.iv_close2, "field 'iv_close2'", ImageView.class);
        this.close2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_close2();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_post, "field 'tv_post' and method 'tv_post'");
        target.tv_post = Utils.castView(view, R.id.tv_post, "field 'tv_post'", TextView.class);
        postView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_post();
            }
        });
        target.et_salary = Utils.findRequiredViewAsType(source, R.id.et_salary, "field 'et_salary'", MyEditText.class);
        target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
        // lv_rank, lv_role and addEmployee are bound only for clicks, so the activity gets no
        // field for them. rankView, roleView and addEmployeeView are their only references.
        view = Utils.findRequiredView(source, R.id.lv_rank, "method 'lv_rank'");
        rankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lv_rank();
            }
        });
        view = Utils.findRequiredView(source, R.id.lv_role, "method 'lv_role'");
        roleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lv_role();
            }
        });
        view = Utils.findRequiredView(source, R.id.addEmployee, "method 'addEmployee'");
        addEmployeeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addEmployee();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddEmployeeActivity target = this.target;
        // target was nulled by the first call, so calling unbind again throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All twenty view fields set by the constructor are cleared, and the activity reads null
        // from them afterwards.
        target.et_number = null;
        target.et_name = null;
        target.tv_rank = null;
        target.et_phone = null;
        target.tv_tv_role = null;
        target.et_address = null;
        target.ck_status = null;
        target.tv_username = null;
        target.tv_delete = null;
        target.et_password = null;
        target.iv_close = null;
        target.tv_reset = null;
        target.tv_toolbar = null;
        target.ck_formal = null;
        target.ck_formal2 = null;
        target.tv_induction = null;
        target.iv_close2 = null;
        target.tv_post = null;
        target.et_salary = null;
        target.tv_1 = null;

        // Each listener is detached before its reference is dropped, so that no view keeps the
        // activity reachable through the captured target.
        deleteView.setOnClickListener(null);
        deleteView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        inductionView.setOnClickListener(null);
        inductionView = null;
        close2View.setOnClickListener(null);
        close2View = null;
        postView.setOnClickListener(null);
        postView = null;
        rankView.setOnClickListener(null);
        rankView = null;
        roleView.setOnClickListener(null);
        roleView = null;
        addEmployeeView.setOnClickListener(null);
        addEmployeeView = null;
    }
}
