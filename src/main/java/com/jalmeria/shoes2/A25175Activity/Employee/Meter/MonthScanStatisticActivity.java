/*
 * Shows an employee's scan statistics. On creation it reads the stored login token and avatar URL,
 * loads the avatar with Glide, then asks MeterManagerModel for the monthly scan summary. The
 * response fills today's name, number, output and pay, and two summary rows taken from the first
 * two sumData entries. It also builds a two-tab pager whose tabs and pages follow each other. One
 * BaseHttpObserver field holds the request in flight, and setupTabs is called from that observer's
 * next callback once the views are bound.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Meter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.Account.FragmentAdapter;
import com.jalmeria.shoes2.A25175Bean.Meter.ScanReocrdMonthStatisicBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Fragment.Employee.Meter.MonthStatisticOfNumFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.Meter.MonthStatisticOfPriceFragment;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MeterManagerModel;
import com.jalmeria.shoes2.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class MonthScanStatisticActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    TabLayout tablayout;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.icon)
    ImageView iv_icon;

    @BindView(R.id.ename)
    TextView tv_ename;

    @BindView(R.id.enumber)
    TextView tv_enumber;

    @BindView(R.id.today_sumUnit)
    TextView today_sumUnit;

    @BindView(R.id.today_sumMoney)
    TextView today_sumMoney;

    @BindView(R.id.name)
    TextView name; // 第一条的名称

    @BindView(R.id.time)
    TextView time; // 第一条的起止时间

    @BindView(R.id.sumUnit)
    TextView sumUnit; // 第一条的产量

    @BindView(R.id.sumMoney)
    TextView sumMoney; // 第一条的工资

    @BindView(R.id.last_name)
    TextView last_name; // 第二条的名称

    @BindView(R.id.last_time)
    TextView last_time; // 第二条的起止时间

    @BindView(R.id.last_sumUnit)
    TextView last_sumUnit; // 第二条的产量

    @BindView(R.id.last_sumMoney)
    TextView last_sumMoney; // 第二条的工资

    private String token;
    private String company;
    /**
     * Pages for the pager, in tab order; setupTabs replaces it with a fresh list each time it
     * runs.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter pagerAdapter;  //fragment适配器

    /**
     * Observer of the current statistics request, kept so the next load can dispose it before the
     * field is reassigned.
     */
    private BaseHttpObserver<ScanReocrdMonthStatisicBean> scanObserver;


    /**
     * 加载扫码统计
     **/
    private void loadScanStatistic(String token) {
        showProgress("");
        // Disposes whichever observer the previous call stored; on the first call the field is
        // still null.
        BaseHttpObserver.disposeObserver(scanObserver);

        scanObserver = new BaseHttpObserver<ScanReocrdMonthStatisicBean>() {
            @Override
            public void next(ScanReocrdMonthStatisicBean scanReocrdMonthStatisicBean, int count) {

                tv_ename.setText(scanReocrdMonthStatisicBean.getToday().getEname());
                tv_enumber.setText(scanReocrdMonthStatisicBean.getToday().getEnumber());

                today_sumUnit.setText(scanReocrdMonthStatisicBean.getToday().getSumUnit());
                today_sumMoney.setText(scanReocrdMonthStatisicBean.getToday().getSumMoney());

                // Assumes sumData holds at least two entries: index 0 fills the first summary row
                // and index 1 the last_ row. The time text joins start and end with a hyphen, so a
                // start A and end B display as "A-B".
                name.setText(scanReocrdMonthStatisicBean.getSumData().get(0).getName());
                time.setText(scanReocrdMonthStatisicBean.getSumData().get(0).getStart() + "-" + scanReocrdMonthStatisicBean.getSumData().get(0).getEnd());
                sumUnit.setText(scanReocrdMonthStatisicBean.getSumData().get(0).getSumUnit());
                sumMoney.setText(scanReocrdMonthStatisicBean.getSumData().get(0).getSumMoney());

                last_name.setText(scanReocrdMonthStatisicBean.getSumData().get(1).getName());
                last_time.setText(scanReocrdMonthStatisicBean.getSumData().get(1).getStart() + "-" + scanReocrdMonthStatisicBean.getSumData().get(1).getEnd());
                last_sumUnit.setText(scanReocrdMonthStatisicBean.getSumData().get(1).getSumUnit());
                last_sumMoney.setText(scanReocrdMonthStatisicBean.getSumData().get(1).getSumMoney());

                // 设置tabLayout的属性
                setupTabs(scanReocrdMonthStatisicBean.getMonthData());
            }

            @Override
            public void complete() {
                // Hides the progress indicator shown at the top of loadScanStatistic.
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        // Starts the request; the callbacks above write into the views when the model delivers the
        // result.
        MeterManagerModel.getInstance().getScanReocrdMonthStatisic(token, scanObserver);

    }


    /**
     * 设置tabLayout的属性
     */
    public void setupTabs(List<ScanReocrdMonthStatisicBean.MonthDataBean> monthData) {

        // Tab titles (output, pay), whose order must match the fragments added below, because tab
        // position i selects page i.
        String[] titles = new String[]{"产量", "工资"};

        // A new list on each call, so the adapter receives only this response's two pages.
        fragments = new ArrayList<>();

        // Both pages are built from the same monthData list.
        fragments.add(MonthStatisticOfNumFragment.newInstance(monthData));
        fragments.add(MonthStatisticOfPriceFragment.newInstance(monthData));

        for (int idx = 0; idx < titles.length; idx++) {
            TabLayout.Tab tab = tablayout.newTab();
            // Each tab gets a custom view inflated from tab_item with no parent, and its tab_text
            // shows the title at the same index.
            View itemIndex = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
            TextView tabText = itemIndex.findViewById(R.id.tab_text);
            tabText.setText(titles[idx]);
            tab.setCustomView(itemIndex);
            tablayout.addTab(tab);
        }

        // viewPager加载adapter
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        // The adapter gets the same titles array and is attached only after all tabs have been
        // added.
        pagerAdapter.setTitles(titles);
        viewpager.setAdapter(pagerAdapter);

        // tab的监听事件
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                View view = tab.getCustomView();
                TextView tabText = view.findViewById(R.id.tab_text);

                // Moves from tab to page at the same index; the TabLayoutOnPageChangeListener
                // registered at the end of this method carries swipes back from page to tab,
                // keeping the two in step both ways.
                viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView tabText = view.findViewById(R.id.tab_text);
            }
        });

        // tab和viewpager滑动的监听事件
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));
    }


    /**
     * Finishes the activity; a public method taking one View is the signature Android needs for an
     * onClick handler declared in layout XML.
     */
    public void back(View view) {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_scan_statistic);
        // Must follow setContentView, because ButterKnife looks up the bound views in the window's
        // decor view, which holds the inflated layout.
        ButterKnife.bind(this);

        // The token defaults to null when none is stored and is passed unchanged to the request.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        company = SpUtils.getInstance(this).getString("shoes_cmp", "");
        String icon = SpUtils.getInstance(this).getString("shoes_icon", "");
        // The person icon is shown as a placeholder while Glide loads the stored avatar URL into
        // iv_icon.
        RequestOptions options = new RequestOptions()
                .placeholder(getResources().getDrawable(R.mipmap.icon_person));
        Glide.with(MonthScanStatisticActivity.this)
                .load(icon)
                .apply(options)
                .into(iv_icon);

        // Runs last, after binding and reading the token, because its callbacks write into the
        // bound views.
        loadScanStatistic(token);
    }
}
