/*
 * Wires the customer follow-up screen's views and click handlers to its activity through
 * ButterKnife, and releases them again. The constructor looks up each view by id in a root view
 * and stores it in a field of the activity. For each clickable view it also attaches a listener
 * that forwards to the activity method of the same name. Views that carry a listener are also kept
 * in this object's own fields so unbind can detach those listeners later. Binding runs on the UI
 * thread; unbind may follow only once, and a second call throws.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Customer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuntong.a25175utils.MyEditText;
import com.jalmeria.shoes2.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class CustomerFollowUpActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is set in the constructor and cleared in unbind,
     * which uses null here to detect a repeated unbind.
     */
    private CustomerFollowUpActivity target;

    /**
     * Each of these holds a view that has a click listener attached, only so unbind can remove
     * that listener; views bound only as fields are not kept here.
     */
    private View tvStateView;
    private View tvOwingView;
    private View tvShareEmpView;
    private View tvCategoryView;
    private View tvRankView;
    private View tvHangyeView;
    private View tvLaiyuanView;
    private View chooseAddressView;
    private View addCustomerView;
    private View tvSearchView;

    /**
     * Binds against the activity's window decor view, so every id is searched in the whole window
     * content. The layout must already be set, otherwise the required lookups fail.
     */
    @UiThread
    public CustomerFollowUpActivity_ViewBinding(CustomerFollowUpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes an explicit root, so the same bindings apply to any view tree holding these ids. Each
     * Utils.findRequired call throws an IllegalStateException naming the field when the id is
     * missing or the view has the wrong type, so the layout and the activity fields must stay in
     * step.
     */
    @UiThread
    public CustomerFollowUpActivity_ViewBinding(final CustomerFollowUpActivity target, View source) {
        this.target = target;

        // The map view and the edit fields are bound as fields only; they get no click handling
        // here.
        target.fragment_map = Utils.findRequiredViewAsType(source, R.id.fragment_map, "field 'fragment_map'", MapView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", MyEditText.class);
        target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", MyEditText.class);
        target.et_cname = Utils.findRequiredViewAsType(source, R.id.et_cname, "field 'et_cname'", MyEditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", MyEditText.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", MyEditText.class);
        // Views that are both a field and a click target are looked up once and then cast
        // separately, so the error text can name both the field and the method.
        View view = Utils.findRequiredView(source, R.id.tv_state, "field 'tv_state' and method 'tv_state'");
        target.tv_state = Utils.castView(view, R.id.tv_state, "field 'tv_state'", TextView.class);
        tvStateView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap calls tv_state() on the activity once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_state();
            }
        });
        target.rv_imgList = Utils.findRequiredViewAsType(source, R.id.rv_imgList, "field 'rv_imgList'", RecyclerView.class);
        target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", MyEditText.class);
        // Same pattern as tv_state: bind the field, remember the view, and forward clicks to
        // tv_owing().
        View view2 = Utils.findRequiredView(source, R.id.tv_owing, "field 'tv_owing' and method 'tv_owing'");
        target.tv_owing = Utils.castView(view2, R.id.tv_owing, "field 'tv_owing'", TextView.class);
        tvOwingView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_owing();
            }
        });
        // lv_shareEmp is a plain container field; only tv_shareEmp below reacts to clicks.
        target.lv_shareEmp = Utils.findRequiredViewAsType(source, R.id.lv_shareEmp, "field 'lv_shareEmp'", LinearLayout.class);
        View view3 = Utils.findRequiredView(source, R.id.tv_shareEmp, "field 'tv_shareEmp' and method 'tv_shareEmp'");
        target.tv_shareEmp = Utils.castView(view3, R.id.tv_shareEmp, "field 'tv_shareEmp'", TextView.class);
        tvShareEmpView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_shareEmp();
            }
        });
        // tv_category, tv_rank, tv_hangye and tv_laiyuan follow the same bind, remember and
        // forward sequence, each calling the activity method of the same name.
        View view4 = Utils.findRequiredView(source, R.id.tv_category, "field 'tv_category' and method 'tv_category'");
        target.tv_category = Utils.castView(view4, R.id.tv_category, "field 'tv_category'", TextView.class);
        tvCategoryView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_category();
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.tv_rank, "field 'tv_rank' and method 'tv_rank'");
        target.tv_rank = Utils.castView(view5, R.id.tv_rank, "field 'tv_rank'", TextView.class);
        tvRankView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_rank();
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.tv_hangye, "field 'tv_hangye' and method 'tv_hangye'");
        target.tv_hangye = Utils.castView(view6, R.id.tv_hangye, "field 'tv_hangye'", TextView.class);
        tvHangyeView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_hangye();
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.tv_laiyuan, "field 'tv_laiyuan' and method 'tv_laiyuan'");
        target.tv_laiyuan = Utils.castView(view7, R.id.tv_laiyuan, "field 'tv_laiyuan'", TextView.class);
        tvLaiyuanView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_laiyuan();
            }
        });
        target.et_youxiang = Utils.findRequiredViewAsType(source, R.id.et_youxiang, "field 'et_youxiang'", MyEditText.class);
        target.et_wangzhi = Utils.findRequiredViewAsType(source, R.id.et_wangzhi, "field 'et_wangzhi'", MyEditText.class);
        // choose_address, addCustomer and tv_search are click targets only. The activity has no
        // field for them, so only this object's fields reference these views.
        View view8 = Utils.findRequiredView(source, R.id.choose_address, "method 'choose_address'");
        chooseAddressView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choose_address();
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.addCustomer, "method 'addCustomer'");
        addCustomerView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addCustomer();
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.tv_search, "method 'tv_search'");
        tvSearchView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_search();
            }
        });
    }

    /**
     * Clears everything the constructor set. After it runs, the activity must not touch any of
     * these view fields, since they become null.
     */
    @Override
    @CallSuper
    public void unbind() {
        CustomerFollowUpActivity target = this.target;
        // The null check on target makes a second unbind fail with a clear message instead of
        // dereferencing the already-null listener fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Because target is cleared before any other step, a repeated call is refused even if a
        // later line in this method throws.
        this.target = null;

        // Nulling the activity's fields drops its references to the view tree.
        target.fragment_map = null;
        target.et_name = null;
        target.et_address = null;
        target.et_cname = null;
        target.et_phone = null;
        target.et_content = null;
        target.tv_state = null;
        target.rv_imgList = null;
        target.et_remark = null;
        target.tv_owing = null;
        target.lv_shareEmp = null;
        target.tv_shareEmp = null;
        target.tv_category = null;
        target.tv_rank = null;
        target.tv_hangye = null;
        target.tv_laiyuan = null;
        target.et_youxiang = null;
        target.et_wangzhi = null;

        // Each remembered view first loses its listener, which breaks the link from the view back
        // to the activity through the anonymous listener, and then the reference itself is
        // dropped.
        tvStateView.setOnClickListener(null);
        tvStateView = null;
        tvOwingView.setOnClickListener(null);
        tvOwingView = null;
        tvShareEmpView.setOnClickListener(null);
        tvShareEmpView = null;
        tvCategoryView.setOnClickListener(null);
        tvCategoryView = null;
        tvRankView.setOnClickListener(null);
        tvRankView = null;
        tvHangyeView.setOnClickListener(null);
        tvHangyeView = null;
        tvLaiyuanView.setOnClickListener(null);
        tvLaiyuanView = null;
        chooseAddressView.setOnClickListener(null);
        chooseAddressView = null;
        addCustomerView.setOnClickListener(null);
        addCustomerView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
    }
}
