/*
 * Holds the pages for adding entries, with one tab for each add permission the user holds, plus
 * shared save and cancel buttons. loadTabs builds the fragments and adapter during onCreate. save
 * looks at the type of the fragment on the current page and calls that fragment's own save or
 * submit method. A static instance lets other code reach the running activity.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Account;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.jalmeria.shoes2.A25175Adapter.Account.FragmentAdapter;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Fragment.Employee.Account.AddAccountFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.Account.AddCustomerAccountFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.Account.AddOtherFeeFragment;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import java.util.ArrayList;
import java.util.List;

public class AddAccountActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private FragmentAdapter adapter;

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Assigned in onCreate and never cleared, so it refers to the most recently created activity,
     * or is null before any has been created.
     */
    public static AddAccountActivity instance;

    public static AddAccountActivity getInstance() {
        return instance;
    }

    /**
     * The tab order is fixed: add income and expense, add payment, then other fees. Any tab whose
     * permission is missing is skipped, so page positions change depending on which permissions
     * are held.
     */
    public void loadTabs() {
        List<String> title = new ArrayList<>();
        // A new list replaces the old one, so save always reads the fragments that belong to the
        // adapter currently set.
        fragments = new ArrayList<>();

        //新增收支权限
        if (LocalPermissionRepository.getInstance().findByPermission("addPayment") != null) {
            title.add("新增收支");
            fragments.add(AddAccountFragment.newInstance());
        }

        //新增收款权限
        if (LocalPermissionRepository.getInstance().findByPermission("addcpayAdd") != null) {
            title.add("新增收款");
            fragments.add(AddCustomerAccountFragment.newInstance());
        }

        //其他费用权限
        if (LocalPermissionRepository.getInstance().findByPermission("addOtherFee") != null) {
            title.add("其他费用");
            fragments.add(AddOtherFeeFragment.newInstance());
        }

        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitles(title.toArray(new String[title.size()]));
        viewpager.setAdapter(adapter);
        // With at most three tabs, a limit of two keeps every page's fragment alive while tabs are
        // switched, so input typed on another tab is not lost.
        viewpager.setOffscreenPageLimit(2);
        tablayout.setupWithViewPager(viewpager);
    }

    public void back(View view) {
        finish();
    }

    /**
     * Closes the screen without calling any fragment, so entries that were not saved are dropped.
     */
    @OnClick(R.id.cancel)
    public void cancel() {
        finish();
    }

    @OnClick(R.id.save)
    public void save() {
        // tabs depend on permissions, so dispatch by the fragment's type rather than its position
        Fragment current = fragments.get(viewpager.getCurrentItem());
        if (current instanceof AddAccountFragment) {
            ((AddAccountFragment) current).saveAll();
        } else if (current instanceof AddCustomerAccountFragment) {
            ((AddCustomerAccountFragment) current).submit();
        } else if (current instanceof AddOtherFeeFragment) {
            ((AddOtherFeeFragment) current).submit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.grey_F5F5F5));
        ButterKnife.bind(this);
        // Set after binding; loadTabs runs next and uses the bound views.
        instance = this;
        loadTabs();
    }
}
