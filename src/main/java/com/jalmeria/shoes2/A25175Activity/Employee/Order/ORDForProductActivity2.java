/*
 * Shows one product line of an order summary. onCreate reads the company code, token, unit mode
 * and unit labels from shared preferences, and takes the product bean from the launching intent.
 * initData2 then fills the header views, builds the list adapter and calls getDetail. getDetail
 * fetches the per-order breakdown through OrderManagerModel, and its observer writes the result
 * straight into that adapter, so the adapter must exist before the request starts.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shuntong.a25175utils.DensityUtils;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.Order.StatisticDetailAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByProductBean2;
import com.jalmeria.shoes2.A25175Bean.Employee.StatisticDetailBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.OrderManagerModel;
import com.jalmeria.shoes2.R;

import java.util.List;

public class ORDForProductActivity2 extends BaseActivity {
    @BindView(R.id.list)
    RecyclerView rv_list;

    @BindView(R.id.img)
    ImageView iv_img;
    @BindView(R.id.p_name)
    TextView tv_p_name;
    @BindView(R.id.number)
    TextView tv_number;
    @BindView(R.id.color)
    TextView tv_color;
    @BindView(R.id.sumUnit)
    TextView tv_sumUnit;
    @BindView(R.id.sumSendUnit)
    TextView tv_sumSendUnit;
    @BindView(R.id.sumUnSendUnit)
    TextView tv_sumUnSendUnit;
    @BindView(R.id.price)
    TextView tv_price;
    @BindView(R.id.spec)
    TextView tv_spec;


    private StatisticDetailAdapter adapter;
    /**
     * Holds the current detail request so that a new call can dispose of the previous one.
     */
    private BaseHttpObserver<List<StatisticDetailBean>> eachbeanObserver;
    private String companyCode;
    private String token;

    private OrderByProductBean2.DataBean dataBean;

    /**
     * Unit labels read in onCreate, defaulting to 件 and 双, and appended after every quantity in
     * initData2.
     */
    private String jian;
    private String shuang;

    private int unitMode;//单位模式

    /**
     * Shows the progress indicator and disposes of any earlier observer so a stale response cannot
     * overwrite the list. goods is the comma-joined id string built in initData2.
     */
    private void getDetail(String token, String companyCode, String goods) {
        showProgress("");
        BaseHttpObserver.disposeObserver(eachbeanObserver);
        eachbeanObserver = new BaseHttpObserver<List<StatisticDetailBean>>() {
            @Override
            public void next(List<StatisticDetailBean> listBeans, int count) {
                // Replaces the adapter's whole data set and redraws the list.
                adapter.setData(listBeans);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                // On failure the error text appears as a toast and the list keeps whatever it
                // already held.
                ToastUtils.show(e.toString());
            }
        };
        OrderManagerModel.getInstance().getStatisticDetail(token, companyCode, goods, eachbeanObserver);
    }

    private void initData2() {
        tv_p_name.setText(dataBean.getPname());
        String spec;
        // An empty spec shows 无, so the line reads as the product number followed by " | 无".
        if (StringUtils.isEmpty(dataBean.getPspec())) spec = "无";
        else spec = dataBean.getPspec();
        tv_spec.setText(dataBean.getPnumber() + " | " + spec);
        String color;
        // An empty color or size each fall back to 默认 on their own, giving for example "红/默认".
        if (StringUtils.isEmpty(dataBean.getColor())) color = "默认";
        else color = dataBean.getColor();

        String size;
        if (StringUtils.isEmpty(dataBean.getSize())) size = "默认";
        else size = dataBean.getSize();
        tv_color.setText(color + "/" + size);
        tv_number.setVisibility(View.GONE);
        tv_color.setVisibility(View.VISIBLE);

        // Mode 0 shows cartons and pairs: amount 5 and unit 60 give "5件=60双". Mode 1 shows pairs
        // only, "60双". Mode 2 adds loose pairs: amount 5, parts 3 and unit 63 give "5件3双=63双". Any
        // other mode leaves the three views with their layout text.
        if (unitMode == 0) {
            tv_sumUnit.setText(dataBean.getSumAmount() + jian + "=" + dataBean.getSumUnit() + shuang);
            tv_sumSendUnit.setText(dataBean.getSumSendedAmount() + jian + "=" + dataBean.getSumSendedUnit() + shuang);
            tv_sumUnSendUnit.setText(dataBean.getSumNotSendAmount() + jian + "=" + dataBean.getSumNotSendUnit() + shuang);
        } else if (unitMode == 1) {
            tv_sumUnit.setText(dataBean.getSumUnit() + shuang);
            tv_sumSendUnit.setText(dataBean.getSumSendedUnit() + shuang);
            tv_sumUnSendUnit.setText(dataBean.getSumNotSendUnit() + shuang);
        } else if (unitMode == 2) {
            tv_sumUnit.setText(dataBean.getSumAmount() + jian + dataBean.getSumParts() + shuang + "=" + dataBean.getSumUnit() + shuang);
            tv_sumSendUnit.setText(dataBean.getSumSendedAmount() + jian + dataBean.getSumSendedParts() + shuang + "=" + dataBean.getSumSendedUnit() + shuang);
            tv_sumUnSendUnit.setText(dataBean.getSumNotSendAmount() + jian + dataBean.getSumNotSendParts() + shuang + "=" + dataBean.getSumNotSendUnit() + shuang);
        }

        String price_sum = dataBean.getSumPrice();
        // getSumPrice must be a numeric string; null or non-numeric text makes parseFloat throw
        // while the screen is opening.
        float sum = Float.parseFloat(price_sum);
        String sum2 = StringUtils.formatFloat(sum);
        sum2 = StringUtils.formatDecimal(sum2);
        // Splits at the first decimal point, groups the integer part with formatInteger and
        // reattaches the fraction. sum2 must contain a point here, otherwise substring gets -1 and
        // throws.
        sum2 = StringUtils.formatInteger(Long.parseLong(sum2.substring(0, sum2.indexOf(".")))) + sum2.substring(sum2.indexOf("."));

        SpannableStringBuilder spannableString1 = new SpannableStringBuilder();
        spannableString1.append("￥" + sum2);
        // only restyles the currency sign
        spannableString1.setSpan(new ClickableSpan() {
            // Empty handler, so tapping the sign does nothing.
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the sign in black_333333 at 12sp and removes the underline that a
                // ClickableSpan draws by default.
                ds.setColor(getResources().getColor(R.color.black_333333));
                ds.setTextSize(DensityUtils.sp(12f));
                ds.setUnderlineText(false);
            }
        }, 0, 1, 0);
        tv_price.setText(spannableString1);

        // Created before getDetail runs, because next() calls the adapter directly.
        adapter = new StatisticDetailAdapter(this);
        adapter.setMode(0);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
        // Turns bracketed list text into the goods parameter: "[12, 34]" becomes "12,34". Spaces
        // inside ids are removed as well.
        String goods = dataBean.getDetail().toString().replace("[", "").replace("]", "").replace(" ", "");
        getDetail(token, companyCode, goods);
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ord_for_product2);
        ButterKnife.bind(this);

        // The token defaults to null and the company code to empty when nothing is stored, and
        // both are passed to the request as they are.
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        // The caller must put the bean under "bean"; without it dataBean is null and initData2
        // throws.
        dataBean = (OrderByProductBean2.DataBean) getIntent().getSerializableExtra("bean");
        unitMode = SpUtils.getInstance(this).getInt("company_unit", 0);
        jian = SpUtils.getInstance(this).getString("jian", "件");
        shuang = SpUtils.getInstance(this).getString("shuang", "双");
        // Runs last because it needs the bound views and every value read above.
        initData2();
    }
}
