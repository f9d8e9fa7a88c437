/*
 * Shows one supplier's account summary and four detail tabs. onCreate reads the session token from
 * preferences and the supplier id, name, number and phone from the launching intent, then requests
 * the summary. The observer's next callback fills the header and ten amount views, then builds the
 * tabbed fragments for the same supplier id. Only one request observer is kept: each load disposes
 * the previous one, and onDestroy disposes the last.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.Account.FragmentAdapter2;
import com.jalmeria.shoes2.A25175Bean.Material.SupplyAccountBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Fragment.Employee.Material.MSMaterialFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.Material.MSPReturnFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.Material.MSPayFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.Material.MSReturnFragment;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

public class SupplyAccountActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.cname)
    TextView tv_cname;
    @BindView(R.id.cinfo)
    TextView tv_cinfo;
    @BindView(R.id.total)
    TextView tv_total;
    @BindView(R.id.freeSum)
    TextView tv_freeSum;
    @BindView(R.id.lmoney)
    TextView tv_lmoney;
    @BindView(R.id.money)
    TextView tv_money;
    @BindView(R.id.beginBill)
    TextView tv_beginBill;
    @BindView(R.id.beginReceive)
    TextView tv_beginReceive;
    @BindView(R.id.orderPresentMoneySum)
    TextView tv_orderPresentMoneySum;
    @BindView(R.id.paySum)
    TextView tv_paySum;
    @BindView(R.id.returnMoneySum)
    TextView tv_returnMoneySum;
    @BindView(R.id.backSum)
    TextView tv_backSum;
    /**
     * Set to the current activity in onCreate; getInstance returns it to other classes.
     */
    public static SupplyAccountActivity instance;
    /**
     * token is null when no session is stored, and cid, cname, cnumber and phone are null when the
     * intent lacks those extras.
     */
    private String token, company, cid, cname, cnumber, phone, extra;
    /**
     * The date range sent with the request; nothing in this class changes it, so onCreate sends
     * two empty strings.
     */
    private String beginDate = "";
    private String endDate = "";
    private FragmentAdapter2 pagerAdapter;
    /**
     * Replaced by a new list on each setupViewPager call; the initial empty list is never given to
     * an adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The latest request's observer, kept so the next load and onDestroy can dispose it.
     */
    private BaseHttpObserver<SupplyAccountBean> observer;

    /**
     * Rebuilds all four fragments and a new adapter on every call, because showSummary calls it
     * after each successful load. Titles pair with fragments by index, so the first title labels
     * MSPayFragment; a new tab needs an entry in both at the same position.
     */
    public void setupViewPager() {
        String[] titles = new String[]{"付款明细", "退款明细", "采购明细", "退货明细"};
        fragments = new ArrayList<>();
        fragments.add(MSPayFragment.newInstance(cid));
        fragments.add(MSReturnFragment.newInstance(cid));
        fragments.add(MSMaterialFragment.newInstance(cid));
        fragments.add(MSPReturnFragment.newInstance(cid));
        pagerAdapter = new FragmentAdapter2(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(titles);
        viewpager.setAdapter(pagerAdapter);
        // The TabLayout builds its tabs from the adapter's page titles, so setTitles must come
        // before this call.
        tablayout.setupWithViewPager(viewpager);
    }

    public static SupplyAccountActivity getInstance() {
        return instance;
    }

    public void back(View view) {
        finish();
    }

    @OnClick(R.id.print)
    public void print() {

    }

    /**
     * Every amount is handled the same way: parsed as double, formatted, then split at the first
     * "." so the integer part goes through formatThousands and the fraction is appended unchanged.
     * A formatted string "1234.50" splits into 1234 and ".50". The formatted string must contain a
     * "." or substring receives -1 and throws.
     */
    private void showSummary(SupplyAccountBean data) {
        //基础信息
        tv_cname.setText(cname);
        String info;
        // When StringUtils.isEmpty reports no phone, a placeholder is shown instead.
        if (StringUtils.isEmpty(phone)) info = "无";
        else info = phone;
        // String concatenation turns a null cnumber into the text "null".
        tv_cinfo.setText("编号：" + cnumber + " | 电话：" + info);
        //总额
        double total = Double.parseDouble(data.getTotal());
        String total2 = StringUtils.floatToString(total);
        String total3 = StringUtils.formatDecimal(total2);
        tv_total.setText("￥" + StringUtils.formatThousands(total3));
        double freeSum = Double.parseDouble(data.getFreeSum());
        String freeSum2 = StringUtils.floatToString(freeSum);
        String freeSum3 = StringUtils.formatDecimal(freeSum2);
        tv_freeSum.setText("￥" + StringUtils.formatThousands(freeSum3));
        double lmoney = Double.parseDouble(data.getLmoney());
        String lmoney2 = StringUtils.floatToString(lmoney);
        String lmoney3 = StringUtils.formatDecimal(lmoney2);
        tv_lmoney.setText("￥" + StringUtils.formatThousands(lmoney3));
        double money = Double.parseDouble(data.getMoney());
        String money2 = StringUtils.floatToString(money);
        String money3 = StringUtils.formatDecimal(money2);
        tv_money.setText("￥" + StringUtils.formatThousands(money3));
        //期初对账
        double beginBill = Double.parseDouble(data.getBeginBill());
        String beginBill2 = StringUtils.floatToString(beginBill);
        String beginBill3 = StringUtils.formatDecimal(beginBill2);
        tv_beginBill.setText("￥" + StringUtils.formatThousands(beginBill3));
        //期初应收
        double beginReceive = Double.parseDouble(data.getBeginReceive());
        String beginReceive2 = StringUtils.floatToString(beginReceive);
        String beginReceive3 = StringUtils.formatDecimal(beginReceive2);
        tv_beginReceive.setText("￥" + StringUtils.formatThousands(beginReceive3));
        //下单赠送金额合计
        double orderSum = Double.parseDouble(data.getOrderSum().getOrderPresentMoneySum());
        String orderSum2 = StringUtils.floatToString(orderSum);
        String orderSum3 = StringUtils.formatDecimal(orderSum2);
        tv_orderPresentMoneySum.setText("￥" + StringUtils.formatThousands(orderSum3));
        //付款合计
        double paySum = Double.parseDouble(data.getPaySum());
        String paySum2 = StringUtils.floatToString(paySum);
        String paySum3 = StringUtils.formatDecimal(paySum2);
        tv_paySum.setText("￥" + StringUtils.formatThousands(paySum3));
        //退款合计
        double returnSum = Double.parseDouble(data.getReturnSum().getReturnMoneySum());
        String returnSum2 = StringUtils.floatToString(returnSum);
        String returnSum3 = StringUtils.formatDecimal(returnSum2);
        tv_returnMoneySum.setText("￥" + StringUtils.formatThousands(returnSum3));
        //退货合计
        double backSum = Double.parseDouble(data.getBackSum());
        String backSum2 = StringUtils.floatToString(backSum);
        String backSum3 = StringUtils.formatDecimal(backSum2);
        tv_backSum.setText("￥" + StringUtils.formatThousands(backSum3));
        //tablayout
        setupViewPager();
    }

    /**
     * Shows the progress indicator, swaps in a new observer, and passes all arguments unchanged to
     * supplyPayment, which reports back through the observer's callbacks. onCreate sends empty
     * strings for all eight page and limit values.
     */
    private void loadSummary(String token, String cid, String startTime, String endTime, String page1, String limit1, String page2, String limit2, String page3, String limit3, String page4, String limit4) {
        showProgress("");
        // Disposes the old observer before replacing it, so only the newest request's callbacks
        // are meant to reach this screen.
        BaseHttpObserver.disposeObserver(observer);
        observer = new BaseHttpObserver<SupplyAccountBean>() {
            @Override
            public void next(SupplyAccountBean summary, int count) {
                showSummary(summary);
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            // The error path only shows the exception text in a toast; it does not call
            // dismissProgress itself.
            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        MaterialManagerModel.getInstance().supplyPayment(token, cid, startTime, endTime, page1, limit1, page2, limit2, page3, limit3, page4, limit4, observer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supply_account);
        // Must follow setContentView, because binding looks views up in the window's decor view.
        // Any BindView field used earlier would still be null.
        ButterKnife.bind(this);
        instance = this;
        // Defaults to null, so a missing session reaches the request as a null token.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        company = SpUtils.getInstance(this).getString("shoes_cmp", "");
        cid = getIntent().getStringExtra("cid");
        cname = getIntent().getStringExtra("cname");
        cnumber = getIntent().getStringExtra("cnumber");
        phone = getIntent().getStringExtra("phone");
        // Runs once per creation with empty date and paging values; the summary and the tabs both
        // wait for this response.
        loadSummary(token, cid, beginDate, endDate, "", "", "", "", "", "", "", "");
    }

    @Override
    protected void onDestroy() {
        // Disposes the pending request before the activity is torn down.
        BaseHttpObserver.disposeObserver(observer);
        super.onDestroy();
    }
}
