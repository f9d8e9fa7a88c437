/*
 * Binds EditMaterialInActivity to its layout. The constructor looks up each of the activity's nine
 * @BindView fields by id and casts it to its declared type, and it attaches debounced click
 * listeners to four views that forward to tv_date(), wname(), product() and confirm(). Lookups
 * fail at bind time when an id is missing or points to the wrong type. unbind() may be called only
 * once: it nulls those fields, removes the four listeners and clears the saved views, and a second
 * call throws.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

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
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class EditMaterialInActivity_ViewBinding implements Unbinder {
    private EditMaterialInActivity target;

    /**
     * Handles for the four clickable views, kept only so unbind() can remove their listeners.
     */
    private View dateView;
    private View wnameView;
    private View productView;
    private View confirmView;

    @UiThread
    public EditMaterialInActivity_ViewBinding(EditMaterialInActivity target) {
        // Searches the whole window from its decor view; ButterKnife.bind(this) in onCreate runs
        // after setContentView, so the layout is present.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditMaterialInActivity_ViewBinding(final EditMaterialInActivity target, View source) {
        this.target = target;

        View view;
        // tv_date is both a bound field and the click target for the date handler, so a single
        // untyped lookup feeds both the cast and the listener.
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'tv_date'");
        target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
        dateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_date();
            }
        });
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list,
                "field 'rv_product_list'", SwipeRecyclerView.class);
        target.tv_ename = Utils.findRequiredViewAsType(source, R.id.ename, "field 'tv_ename'", TextView.class);
        target.et_onumber = Utils.findRequiredViewAsType(source, R.id.onumber, "field 'et_onumber'", EditText.class);
        target.tv_total_p_price = Utils.findRequiredViewAsType(source, R.id.total_p_price,
                "field 'tv_total_p_price'", TextView.class);
        target.ck_common = Utils.findRequiredViewAsType(source, R.id.ck_common, "field 'ck_common'", CheckBox.class);
        target.et_remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'et_remark'", EditText.class);
        view = Utils.findRequiredView(source, R.id.wname, "field 'tv_wname' and method 'wname'");
        target.tv_wname = Utils.castView(view, R.id.wname, "field 'tv_wname'", TextView.class);
        wnameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wname();
            }
        });
        // product has no matching field, so it is fetched untyped and never cast.
        view = Utils.findRequiredView(source, R.id.product, "method 'product'");
        productView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.product();
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
        confirmView = view;
        // The debouncing listener collapses a fast double tap on confirm into a single confirm()
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditMaterialInActivity target = this.target;
        // A null target marks an instance that is already unbound, and it makes a repeated call
        // fail loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_date = null;
        target.tv_num = null;
        target.rv_product_list = null;
        target.tv_ename = null;
        target.et_onumber = null;
        target.tv_total_p_price = null;
        target.ck_common = null;
        target.et_remark = null;
        target.tv_wname = null;

        // Removing the listeners ends the anonymous classes' hold on the activity.
        dateView.setOnClickListener(null);
        dateView = null;
        wnameView.setOnClickListener(null);
        wnameView = null;
        productView.setOnClickListener(null);
        productView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
