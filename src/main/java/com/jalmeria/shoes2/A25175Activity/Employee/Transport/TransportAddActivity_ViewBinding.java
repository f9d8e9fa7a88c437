/*
 * ButterKnife binder for TransportAddActivity. The constructor finds each form view in the given
 * root, casts it to its field type and stores it on the activity. The district label, delete
 * button and save button also get debounced click listeners that call tv_district, delete and
 * addTransport. unbind clears the eight view fields and the three listeners; the kept view
 * references exist so unbind can detach those listeners.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Transport;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class TransportAddActivity_ViewBinding implements Unbinder {
    private TransportAddActivity target;

    private View districtView;
    private View deleteView;
    private View addTransportView;

    @UiThread
    public TransportAddActivity_ViewBinding(TransportAddActivity target) {
        // Uses the decor view as the lookup root, so any id in the activity layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TransportAddActivity_ViewBinding(final TransportAddActivity target, View source) {
        this.target = target;

        View view;
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        // The district label is both a field and a click target, so it is looked up once, cast for
        // the field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_district, "field 'tv_district' and method 'tv_district'");
        target.tv_district = Utils.castView(view, R.id.tv_district, "field 'tv_district'", TextView.class);
        districtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_district();
            }
        });
        target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
        target.ck_allow = Utils.findRequiredViewAsType(source, R.id.ck_allow, "field 'ck_allow'", CheckBox.class);
        target.ck_status = Utils.findRequiredViewAsType(source, R.id.ck_status, "field 'ck_status'", CheckBox.class);
        target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'tv_toolbar'", TextView.class);
        // The delete button is bound the same way. Its visibility is set later by fillFields, not
        // here.
        view = Utils.findRequiredView(source, R.id.delete, "field 'tv_delete' and method 'delete'");
        target.tv_delete = Utils.castView(view, R.id.delete, "field 'tv_delete'", TextView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delete();
            }
        });
        // The save button has no field, only its click handler.
        view = Utils.findRequiredView(source, R.id.addTransport, "method 'addTransport'");
        addTransportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addTransport();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TransportAddActivity target = this.target;
        // Fails if unbind runs twice, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_name = null;
        target.et_phone = null;
        target.tv_district = null;
        target.et_address = null;
        target.ck_allow = null;
        target.ck_status = null;
        target.tv_toolbar = null;
        target.tv_delete = null;

        // Detaching the listeners drops the anonymous classes that hold the activity.
        districtView.setOnClickListener(null);
        districtView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        addTransportView.setOnClickListener(null);
        addTransportView = null;
    }
}
