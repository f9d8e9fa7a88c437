/*
 * Shows the account record tabs and a summary line, choosing which record fragments appear from
 * the user's local permissions. On creation, loadTabs builds one fragment per granted permission
 * and hands them to the pager adapter. Fragments call back through the static instance to fill the
 * price and count summary with showSummary. The print button finds the fragment on the visible
 * page and calls its own print method; the add button opens AddAccountActivity and is shown only
 * when at least one add permission is held.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Account;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.shuntong.a25175utils.DensityUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.jalmeria.shoes2.A25175Adapter.Account.FragmentAdapter2;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Fragment.Employee.Account.AccountOfOrderFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.Account.AccountOfOtherFeeFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.Account.AccountOfOthersFragment;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class AccountRecordActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.pay_price)
    TextView tv_pay_price;
    @BindView(R.id.num)
    TextView tv_num;
    @BindView(R.id.addAccount)
    TextView tv_addAccount;

    private String dateFrom = "";
    private String dateTo = "";
    private String keyword = "";

    private FragmentAdapter2 adapter;

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Set in onCreate and never cleared, so it points at the most recently created activity;
     * getInstance returns null until the first onCreate has run.
     */
    public static AccountRecordActivity instance;

    public static AccountRecordActivity getInstance() {
        return instance;
    }

    /**
     * The keyword is passed unchanged to each fragment's newInstance. Tabs are added in a fixed
     * order (payments, income and expense, other fees), skipping any whose permission is absent.
     * With only "other" and "otherFee" granted, page 0 is the income and expense tab.
     */
    public void loadTabs(String keyword) {
        List<String> title = new ArrayList<>();
        // A fresh list is built on each call, so the tabs and fragments from an earlier call are
        // not kept.
        fragments = new ArrayList<>();

        //收款记录权限
        if (LocalPermissionRepository.getInstance().findByPermission("paymentList") != null) {
            title.add("收款记录");
            fragments.add(AccountOfOrderFragment.newInstance(keyword));
        }

        //其他收支权限
        if (LocalPermissionRepository.getInstance().findByPermission("other") != null) {
            title.add("收支记录");
            fragments.add(AccountOfOthersFragment.newInstance(keyword));
        }

        //其他费用权限
        if (LocalPermissionRepository.getInstance().findByPermission("otherFee") != null) {
            title.add("其他费用");
            fragments.add(AccountOfOtherFeeFragment.newInstance(keyword));
        }

        // Titles and fragments are added in matching pairs, so title index i always labels
        // fragment i.
        adapter = new FragmentAdapter2(getSupportFragmentManager(), fragments);
        adapter.setTitles(title.toArray(new String[title.size()]));
        viewpager.setAdapter(adapter);
        // Called after the adapter is set so the tabs are built from the adapter's page titles.
        tablayout.setupWithViewPager(viewpager);
    }

    /**
     * Fills the summary text view with the title and a formatted price, and the count view with
     * num inserted into the account_num string.
     */
    public void showSummary(String title, String pay_price, int num) {
        // An empty or missing amount is shown as zero instead of being parsed.
        if (StringUtils.isEmpty(pay_price)) {
            pay_price = "0.00";
        }
        // Double.parseDouble throws NumberFormatException on non-numeric text.
        pay_price = BigDecimal.valueOf(Double.parseDouble(pay_price)).setScale(2, RoundingMode.HALF_UP).toPlainString();
        pay_price = StringUtils.formatPrice(pay_price);
        // The formatted price must contain a "." or substring gets -1 and throws. For example,
        // "12345.60" gives "12,345.60".
        String dataSummary = title + "：￥" + StringUtils.formatThousands(pay_price);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(dataSummary);
        // The span only restyles text: its onClick does nothing. It covers the first five
        // characters of the summary, which start with the title, and draws them in black_333333 at
        // 10sp without underline.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.black_333333));
                ds.setTextSize(DensityUtils.spToPx(10));
                ds.setUnderlineText(false);
            }
        }, 0, 5, 0);
        // The span only takes effect because the builder is passed directly to setText, not
        // converted with toString.
        tv_pay_price.setText(builder);

        // The num argument fills the format placeholder in the account_num string resource.
        tv_num.setText(getResources().getString(R.string.account_num, num));
    }

    @OnClick(R.id.addAccount)
    public void addAccount() {
        Intent intent = new Intent(this, AddAccountActivity.class);
        startActivity(intent);
    }

    public void back(View view) {
        finish();
    }

    @OnClick(R.id.print)
    public void print() {
        // tabs depend on permissions, so dispatch by the fragment's type rather than its position
        Fragment current = adapter.getItem(viewpager.getCurrentItem());
        // A page whose fragment is none of the three types does nothing when print is pressed.
        if (current instanceof AccountOfOrderFragment) {
            ((AccountOfOrderFragment) current).showPrintSet();
        } else if (current instanceof AccountOfOthersFragment) {
            ((AccountOfOthersFragment) current).showPrintDialog();
        } else if (current instanceof AccountOfOtherFeeFragment) {
            ((AccountOfOtherFeeFragment) current).showPrintDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_record);
        // Assigned before the tabs load, so fragments created by loadTabs can already reach this
        // activity through getInstance.
        instance = this;
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.grey_F5F5F5));
        // Binding has to come before loadTabs, which uses the bound viewpager and tablayout.
        ButterKnife.bind(this);
        loadTabs("");
        //有新增权限时显示新增按钮
        if (LocalPermissionRepository.getInstance().findByPermission("addPayment") != null ||
                LocalPermissionRepository.getInstance().findByPermission("addcpayAdd") != null ||
                LocalPermissionRepository.getInstance().findByPermission("addOtherFee") != null) {
            // The button is only made visible here. If none of the three add permissions is
            // present, it keeps the visibility set in the layout.
            tv_addAccount.setVisibility(View.VISIBLE);
        }
    }
}
