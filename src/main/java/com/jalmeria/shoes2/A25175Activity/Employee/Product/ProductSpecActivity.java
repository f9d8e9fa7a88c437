/*
 * Shows a tabbed pager of ProductSpecFragment pages, one per title, either for a new spec or for
 * editing an existing one, chosen by the isEdit intent extra. onCreate binds the views, reads the
 * stored token and the extras, publishes the activity through the static instance, then calls
 * setupPages. A new spec starts with one default title; in edit mode the title list stays empty,
 * so the pager starts with no pages.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Product;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.shuntong.a25175utils.SpUtils;
import com.jalmeria.shoes2.A25175Adapter.Account.FragmentAdapter;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Fragment.Employee.Product.ProductSpecFragment;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

public class ProductSpecActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private FragmentAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
    private String token;
    private boolean isEdit = false;
    private List<String> titles = new ArrayList<>();
    /**
     * Only set when isEdit is true; otherwise it stays null.
     */
    private String editId;

    /**
     * Set in onCreate and cleared in onDestroy when it still points at this activity. It is null
     * before the first onCreate.
     */
    public static ProductSpecActivity instance;

    public static ProductSpecActivity getInstance() {
        return instance;
    }

    /**
     * Rebuilds the fragment list and adapter from scratch, so each call replaces the previous
     * pages; fragment i gets title i and index i, e.g. two titles give pages 0 and 1.
     */
    public void setupPages(List<String> titles) {
        fragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            fragments.add(ProductSpecFragment.newInstance(titles.get(i), i));
        }
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);

        adapter.setTitles(titles.toArray(new String[titles.size()]));
        viewpager.setAdapter(adapter);
        viewpager.setOffscreenPageLimit(1);
        tablayout.setupWithViewPager(viewpager);
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_spec);
        // Binding must come before setupPages, which uses tablayout and viewpager.
        ButterKnife.bind(this);
        // token is null when nothing is saved under shoes_token.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (isEdit) {
            editId = getIntent().getStringExtra("id");
        } else {
            titles.add("模块1");
        }
        instance = this;
        setupPages(titles);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

}
