/*
 * Shows the three ways of creating a delivery as tabs: by customer, by product and by warehouse.
 * onCreate sets the layout, binds the tab bar and pager through ButterKnife, and stores the
 * activity in a static field. It then calls initViewPager, which builds one fragment per tab and
 * attaches them to the pager.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.jalmeria.shoes2.A25175Adapter.Account.FragmentAdapter2;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Fragment.Employee.DaiFahuo.AddDeliverOfCustomerFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.DaiFahuo.AddDeliverOfProductFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.DaiFahuo.AddDeliverOfWarehouseFragment;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

public class AddDeliverActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private List<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter2 adapter;
    /**
     * Set in onCreate, so it stays null until the first onCreate runs, and afterwards it refers to
     * the most recently created instance.
     */
    public static AddDeliverActivity instance;

    public static AddDeliverActivity getInstance() {
        return instance;
    }

    /**
     * 初始化发货方式标签页
     */
    public void initViewPager() {
        // The titles are listed in the same order as the fragments added below: customer, product,
        // warehouse.
        String[] titles = {"按客户发货","按商品发货","按仓库发货"};
        // A new list is built on each call, so calling this again replaces the pages rather than
        // appending to them.
        fragments = new ArrayList<>();
        fragments.add(AddDeliverOfCustomerFragment.newInstance());
        fragments.add(AddDeliverOfProductFragment.newInstance());
        fragments.add(AddDeliverOfWarehouseFragment.newInstance());
        adapter = new FragmentAdapter2(getSupportFragmentManager(), fragments);
        adapter.setTitles(titles);
        viewpager.setAdapter(adapter);
        // This runs after setAdapter, so the TabLayout builds its tabs from the adapter's page
        // titles and stays in step with pager swipes.
        tablayout.setupWithViewPager(viewpager);
    }

    public void back(View v){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_deliver_of_customer);
        // The binding must happen before initViewPager, because viewpager and tablayout are null
        // until ButterKnife assigns them.
        ButterKnife.bind(this);
        instance = this;
        initViewPager();
    }

}
