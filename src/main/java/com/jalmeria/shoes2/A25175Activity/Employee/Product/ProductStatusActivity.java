/*
 * Shows three fixed tabs, backed by ProductLabelFragment, ProductColorFragment and
 * ProductSizeFragment in that order, in a ViewPager linked to a TabLayout. onCreate sets the
 * layout, publishes this activity through the static instance, binds the views and then builds the
 * tabs.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Product;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.jalmeria.shoes2.A25175Adapter.Account.FragmentAdapter2;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Fragment.Employee.Product.ProductColorFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.Product.ProductLabelFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.Product.ProductSizeFragment;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

public class ProductStatusActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private FragmentAdapter2 adapter;
    private List<Fragment> fragments = new ArrayList<>();


    /**
     * Assigned in onCreate and null until the first onCreate runs, so getInstance can return null.
     */
    public static ProductStatusActivity instance;

    public static ProductStatusActivity getInstance() {
        return instance;
    }


    /**
     * Titles and fragments are appended in pairs, so title i labels fragment i; both lists are
     * rebuilt on each call and the adapter is replaced.
     */
    public void setupTabs() {
        List<String> tabTitle = new ArrayList<>();
        fragments = new ArrayList<>();
        tabTitle.add("标签");
        fragments.add(ProductLabelFragment.newInstance());

        tabTitle.add("颜色");
        fragments.add(ProductColorFragment.newInstance());

        tabTitle.add("尺码");
        fragments.add(ProductSizeFragment.newInstance());

        adapter = new FragmentAdapter2(getSupportFragmentManager(), fragments);

        adapter.setTitles(tabTitle.toArray(new String[tabTitle.size()]));

        viewpager.setAdapter(adapter);

        tablayout.setupWithViewPager(viewpager);
    }


    public void back(View view) {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_status);
        instance = this;
        // Must come before setupTabs, which dereferences viewpager and tablayout.
        ButterKnife.bind(this);
        setupTabs();
    }

}
