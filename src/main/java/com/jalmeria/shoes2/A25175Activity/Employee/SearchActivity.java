/*
 * Search screen: the user types a query and presses the keyboard's search action. That hides the
 * keyboard and builds one result tab per category the local permissions allow. The product, order
 * and customerList permissions each add a tab title and a fragment in that order, so titles and
 * fragments stay matched by index. Each fragment gets the query text read at the moment of the
 * search. A static field exposes the most recently created activity to other code.
 */
package com.jalmeria.shoes2.A25175Activity.Employee;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.shuntong.a25175utils.MyEditText;
import com.jalmeria.shoes2.A25175Adapter.Account.FragmentAdapter2;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Fragment.Employee.Search.SCustomerFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.Search.SOrderFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.Search.SProductFragment;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {


    /**
     * Filled by ButterKnife.bind in onCreate; null before that call.
     */
    @BindView(R.id.et_search)
    MyEditText et_search;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private FragmentAdapter2 adapter;
    /**
     * Starts empty and is replaced with a new list on every search.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private InputMethodManager inputMethodManager;

    private int tabIndex;


    /**
     * Set in onCreate; nothing in this class resets it, so it keeps the last created activity.
     */
    public static SearchActivity instance;

    public static SearchActivity getInstance() {
        return instance;
    }


    /**
     * Rebuilds everything on each call, with a new fragment list, title list and adapter replacing
     * the old ones. For example, with only the product and customerList permissions, page 0 is the
     * product fragment and page 1 the customer fragment. With no matching permission the adapter
     * has zero pages, yet both views are still made visible.
     */
    public void performSearch() {

        fragments = new ArrayList<>();
        List<String> tabTitles = new ArrayList();

        if (LocalPermissionRepository.getInstance().findByPermission("product") != null) {
            tabTitles.add("商品");
            fragments.add(SProductFragment.newInstance(et_search.getText().toString()));
        }

        if (LocalPermissionRepository.getInstance().findByPermission("order") != null) {
            tabTitles.add("订单");
            fragments.add(SOrderFragment.newInstance(et_search.getText().toString()));
        }

        if (LocalPermissionRepository.getInstance().findByPermission("customerList") != null) {
            tabTitles.add("客户");
            fragments.add(SCustomerFragment.newInstance(et_search.getText().toString()));
        }

        adapter = new FragmentAdapter2(getSupportFragmentManager(), fragments);
        // Titles become an array paired by position with the fragments list.
        adapter.setTitles(tabTitles.toArray(new String[tabTitles.size()]));
        viewpager.setAdapter(adapter);

        // setupWithViewPager builds the tabs from the adapter's page titles, so it must follow
        // setAdapter.
        tablayout.setupWithViewPager(viewpager);
        tablayout.setVisibility(View.VISIBLE);
        viewpager.setVisibility(View.VISIBLE);
    }


    /**
     * Hides the keyboard before finishing so it does not stay open after the screen closes.
     */
    public void back(View view) {
        inputMethodManager.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hides the keyboard after the inherited back handling; the field's window token is still
        // used for that call.
        inputMethodManager.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        instance = this;
        // Must follow setContentView so the bound views exist; the search field is null before
        // this.
        ButterKnife.bind(this);

        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flips the keyboard's current state, which opens it when it starts hidden so the focused
        // field is ready for typing.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the search action is consumed and returns true; other actions return false
                // so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    inputMethodManager.hideSoftInputFromWindow(et_search.getWindowToken(),0);
                    performSearch();
                    flag = true;
                }
                return flag;
            }
        });
    }
}
