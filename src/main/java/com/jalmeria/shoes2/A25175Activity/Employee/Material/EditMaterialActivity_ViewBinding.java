/*
 * Wires an EditMaterialActivity to its layout. Each annotated view field is looked up by resource
 * id and cast to its declared type, and five views get click listeners that forward to the
 * activity's handler methods. All lookups happen up front in the constructor, so a missing id or a
 * wrong widget type fails at bind time rather than on first use. unbind() reverses this once: it
 * nulls the activity's view fields, detaches the five listeners and drops this object's own
 * references, and a second call throws.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class EditMaterialActivity_ViewBinding implements Unbinder {
    private EditMaterialActivity target;

    /**
     * Views that received click listeners are kept here only so unbind() can detach those
     * listeners; the other bound views need no such handle.
     */
    private View cnameView;
    private View setView;
    private View wnameView;
    private View productView;
    private View confirmView;

    @UiThread
    public EditMaterialActivity_ViewBinding(EditMaterialActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // content can be found; the activity must already have its content view set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditMaterialActivity_ViewBinding(final EditMaterialActivity target, View source) {
        this.target = target;

        // The description string is used only in the exception message when the id is absent or
        // the view is not a TextView.
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.product_list,
                "field 'rv_product_list'", SwipeRecyclerView.class);
        View view;
        // tv_cname is both a field and a click target, so the view is fetched once untyped, then
        // cast, and the same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_cname,
                "field 'tv_cname' and method 'lv_customer'");
        target.tv_cname = Utils.castView(view, R.id.tv_cname, "field 'tv_cname'", TextView.class);
        cnameView = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // calls lv_customer() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lv_customer();
            }
        });
        target.tv_ename = Utils.findRequiredViewAsType(source, R.id.ename, "field 'tv_ename'", TextView.class);
        target.et_onumber = Utils.findRequiredViewAsType(source, R.id.onumber, "field 'et_onumber'", EditText.class);
        target.tv_total_p_price = Utils.findRequiredViewAsType(source, R.id.total_p_price,
                "field 'tv_total_p_price'", TextView.class);
        target.ck_common = Utils.findRequiredViewAsType(source, R.id.ck_common, "field 'ck_common'", CheckBox.class);
        target.et_remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'et_remark'", EditText.class);
        target.et_free = Utils.findRequiredViewAsType(source, R.id.et_free, "field 'et_free'", EditText.class);
        // This lv_customer field is a LinearLayout and is separate from the lv_customer() method
        // that is wired above to tv_cname.
        target.lv_customer = Utils.findRequiredViewAsType(source, R.id.lv_customer, "field 'lv_customer'",
                LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.set, "field 'set' and method 'set'");
        target.set = Utils.castView(view, R.id.set, "field 'set'", TextView.class);
        setView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.set();
            }
        });
        view = Utils.findRequiredView(source, R.id.wname, "field 'tv_wname' and method 'wname'");
        target.tv_wname = Utils.castView(view, R.id.wname, "field 'tv_wname'", TextView.class);
        wnameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wname();
            }
        });
        // product and confirm are only click targets with no matching field, so they are never
        // cast.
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
        EditMaterialActivity target = this.target;
        // The target also serves as the bound/unbound flag: a second unbind() finds null and
        // throws instead of touching views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_date = null;
        target.tv_num = null;
        target.rv_product_list = null;
        target.tv_cname = null;
        target.tv_ename = null;
        target.et_onumber = null;
        target.tv_total_p_price = null;
        target.ck_common = null;
        target.et_remark = null;
        target.et_free = null;
        target.lv_customer = null;
        target.set = null;
        target.tv_wname = null;

        // Listeners are cleared before the handles are dropped, so the views no longer hold
        // anonymous classes that reference the activity.
        cnameView.setOnClickListener(null);
        cnameView = null;
        setView.setOnClickListener(null);
        setView = null;
        wnameView.setOnClickListener(null);
        wnameView = null;
        productView.setOnClickListener(null);
        productView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
