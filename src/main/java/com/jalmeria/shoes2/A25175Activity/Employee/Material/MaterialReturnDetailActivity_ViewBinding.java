/*
 * Connects a MaterialReturnDetailActivity to its detail screen: two MaxHeightRecyclerView lists,
 * text views for the record's values, a remark editor and several layout containers. The
 * constructor assigns each view to its activity field. It attaches debouncing click listeners for
 * six actions: add product, print, edit, cancel, save and delete. Two of those views are also
 * activity fields, and the other four are click targets only. The private View fields exist only
 * so unbind() can detach those listeners after it has cleared the activity's fields.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.jalmeria.shoes2.R;

public class MaterialReturnDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind(); unbind() relies on its null value to reject a
     * repeated call.
     */
    private MaterialReturnDetailActivity activity;
    private View addProductView;
    private View printView;
    private View editView;
    private View cancelView;
    private View saveView;
    private View deleteView;

    @UiThread
    public MaterialReturnDetailActivity_ViewBinding(MaterialReturnDetailActivity activity) {
        // Uses the decor view as the root, so all ids below must already be present in the
        // inflated content view when this runs.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MaterialReturnDetailActivity_ViewBinding(final MaterialReturnDetailActivity target, View source) {
        this.activity = target;

        // The product and account lists are requested as MaxHeightRecyclerView, so a plain
        // RecyclerView with that id in the layout fails the type check.
        target.rv_productList = Utils.findRequiredViewAsType(source, R.id.productList, "field 'rv_productList'", MaxHeightRecyclerView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.number, "field 'tv_number'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.date, "field 'tv_date'", TextView.class);
        target.tv_empName = Utils.findRequiredViewAsType(source, R.id.empName, "field 'tv_empName'", TextView.class);
        target.tv_totalprice = Utils.findRequiredViewAsType(source, R.id.totalprice, "field 'tv_totalprice'", TextView.class);
        target.tv_remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'tv_remark'", TextView.class);
        // These RelativeLayout and LinearLayout containers are bound only as fields, with no
        // listener, for the activity to use directly.
        target.lv_remark = Utils.findRequiredViewAsType(source, R.id.lv_remark, "field 'lv_remark'", RelativeLayout.class);
        target.lv_edit = Utils.findRequiredViewAsType(source, R.id.lv_edit, "field 'lv_edit'", LinearLayout.class);
        target.lv_delete = Utils.findRequiredViewAsType(source, R.id.lv_delete, "field 'lv_delete'", LinearLayout.class);
        target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'tv_toolbar'", TextView.class);
        target.lv_bottom2 = Utils.findRequiredViewAsType(source, R.id.lv_bottom2, "field 'lv_bottom2'", LinearLayout.class);
        target.lv_bottom = Utils.findRequiredViewAsType(source, R.id.lv_bottom, "field 'lv_bottom'", LinearLayout.class);

        target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
        // The add-product and print views are looked up once and used both as typed fields and as
        // click targets; the description names both, so an error message shows each role.
        View view = Utils.findRequiredView(source, R.id.addProduct, "field 'tv_addProduct' and method 'addProduct'");
        target.tv_addProduct = Utils.castView(view, R.id.addProduct, "field 'tv_addProduct'", TextView.class);
        addProductView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.addProduct();
            }
        });
        view = Utils.findRequiredView(source, R.id.print, "field 'tv_print' and method 'print'");
        target.tv_print = Utils.castView(view, R.id.print, "field 'tv_print'", TextView.class);
        printView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.print();
            }
        });
        target.rv_sum = Utils.findRequiredViewAsType(source, R.id.rv_sum, "field 'rv_sum'", RelativeLayout.class);
        target.tv_wname = Utils.findRequiredViewAsType(source, R.id.wname, "field 'tv_wname'", TextView.class);
        target.tv_s_name = Utils.findRequiredViewAsType(source, R.id.s_name, "field 'tv_s_name'", TextView.class);
        target.tv_shouldPay = Utils.findRequiredViewAsType(source, R.id.shouldPay, "field 'tv_shouldPay'", TextView.class);
        target.tv_paySum = Utils.findRequiredViewAsType(source, R.id.paySum, "field 'tv_paySum'", TextView.class);
        target.rv_accountList = Utils.findRequiredViewAsType(source, R.id.accountList, "field 'rv_accountList'", MaxHeightRecyclerView.class);

        // The edit, cancel, save and delete views are click targets only; the activity has no
        // field for them, so only the private fields below keep them.
        view = Utils.findRequiredView(source, R.id.edit, "method 'edit'");
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.edit();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "method 'save'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.save();
            }
        });
        view = Utils.findRequiredView(source, R.id.delete, "method 'delete'");
        deleteView = view;
        // The debouncing flag is shared, so a quick tap on delete right after save, before the
        // main looper re-enables clicks, is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.delete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The copy-then-null order makes a second unbind() fail at the null check instead of
        // calling setOnClickListener on views that are already cleared.
        MaterialReturnDetailActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.rv_productList = null;
        target.tv_number = null;
        target.tv_date = null;
        target.tv_empName = null;
        target.tv_totalprice = null;
        target.tv_remark = null;
        target.lv_remark = null;
        target.lv_edit = null;
        target.lv_delete = null;
        target.tv_toolbar = null;
        target.lv_bottom2 = null;
        // Two assignments share this line; et_remark is cleared together with lv_bottom.
        target.lv_bottom = null;         target.et_remark = null;
        target.tv_addProduct = null;
        target.tv_print = null;
        target.rv_sum = null;
        target.tv_wname = null;
        target.tv_s_name = null;
        target.tv_shouldPay = null;
        target.tv_paySum = null;
        target.rv_accountList = null;

        // Detaching the six listeners releases the captured target, so the views no longer keep
        // the activity reachable after unbinding.
        addProductView.setOnClickListener(null);
        addProductView = null;
        printView.setOnClickListener(null);
        printView = null;
        editView.setOnClickListener(null);
        editView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
