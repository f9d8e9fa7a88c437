/*
 * Shows one product's order totals and price from the record passed in the intent, then loads that
 * product's detail rows using the query conditions passed in along with it. onCreate collects the
 * token, company code and unit settings from SpUtils, and the record plus the date range, send
 * state, type and confirmation filters from intent extras, then calls bindDetail. bindDetail fills
 * the header views, builds the adapter and finally calls loadDetail. loadDetail's observer pushes
 * the response into the adapter and hides the progress indicator on completion.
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

import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.DensityUtils;
import com.jalmeria.shoes2.A25175Adapter.Order.ORDForProductAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByProductBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByProductDetailBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.OrderManagerModel;
import com.jalmeria.shoes2.R;

import java.util.List;

/**
 * 产品详情
 *
 */
public class ORDForProductActivity extends BaseActivity {

    @BindView(R.id.img)
    ImageView iv_img;
    @BindView(R.id.p_name)
    TextView tv_p_name;
    @BindView(R.id.spec)
    TextView tv_spec;
    @BindView(R.id.number)
    TextView tv_number;
    @BindView(R.id.sumUnit)
    TextView tv_sumUnit;
    @BindView(R.id.sumSendUnit)
    TextView tv_sumSendUnit;
    @BindView(R.id.sumUnSendUnit)
    TextView tv_sumUnSendUnit;
    @BindView(R.id.color)
    TextView tv_color;
    @BindView(R.id.price)
    TextView tv_price;
    @BindView(R.id.list)
    RecyclerView rv_list;
    //Intent传值后，下面是值对应的查询条件
    private String startDate = "";
    /**
     * These "" defaults are overwritten in onCreate by getStringExtra, which returns null for any
     * key the intent lacks.
     */
    private String endDate = "";
    private String sendState = "";
    private String model = "";
    private String confirmedState = "";

    private ORDForProductAdapter productAdapter;
    private OrderByProductBean.DataBean productData;//产品实例
    /**
     * Kept so loadDetail can dispose a still-running request before starting another.
     */
    private BaseHttpObserver<List<OrderByProductDetailBean>> detailObserver;
    private String pieceUnit;//件单位
    private String pairUnit;//双单位
    /**
     * Chooses among the three total layouts in bindDetail; values other than 0, 1 and 2 leave the
     * totals views as the layout set them.
     */
    private int unitType;//单位类型
    private String token, cmpCode;

    private void loadDetail(String token, String cmp_code, String model_id, String start, String end, String send_state,
                            String type, String confirmed_state) {
        showProgress("");
        // Dispose the previous observer so only the latest request can fill the list.
        BaseHttpObserver.disposeObserver(detailObserver);
        detailObserver = new BaseHttpObserver<List<OrderByProductDetailBean>>() {
            @Override
            public void next(List<OrderByProductDetailBean> bean, int count) {
                // Replaces the whole list and redraws it; productAdapter is set in bindDetail
                // before this request starts.
                productAdapter.setList(bean);
                productAdapter.notifyDataSetChanged();
            }

            @Override
            public void complete() {
                // Progress is hidden here on completion; the error path only shows a toast with
                // the exception text.
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        // Filters are forwarded in the order the signature lists them: start and end date, send
        // state, type, then confirmation state.
        OrderManagerModel.getInstance().getOrderByProductDetail(token, cmp_code, model_id,
                start, end, send_state, type, confirmed_state, detailObserver);
    }

    private void bindDetail() {
        tv_p_name.setText(productData.getPname());
        // A blank spec shows "无" instead of an empty label.
        String spec = StringUtils.isEmpty(productData.getPspec()) ? "无" : productData.getPspec();
        tv_spec.setText("规格：" + spec);
        tv_number.setText("编号：" + productData.getPnumber());
        //数量，已送数量，未送数量
        if (unitType == 0) {
            // Pieces and their pair equivalent: amount 5 and units 60 with the default names give
            // "5件=60双".
            tv_sumUnit.setText(productData.getSumAmount() + pieceUnit + "=" + productData.getSumUnit() + pairUnit);
            tv_sumSendUnit.setText(productData.getSumSendedAmount() + pieceUnit + "=" + productData.getSumSendedUnit() + pairUnit);
            tv_sumUnSendUnit.setText(productData.getSumNotSendAmount() + pieceUnit + "=" + productData.getSumNotSendUnit() + pairUnit);
        } else if (unitType == 1) {
            // Pair counts only, e.g. "60双".
            tv_sumUnit.setText(productData.getSumUnit() + pairUnit);
            tv_sumSendUnit.setText(productData.getSumSendedUnit() + pairUnit);
            tv_sumUnSendUnit.setText(productData.getSumNotSendUnit() + pairUnit);
        } else if (unitType == 2) {
            // Pieces plus leftover pairs: amount 5, parts 2 and units 62 give "5件2双=62双".
            tv_sumUnit.setText(productData.getSumAmount() + pieceUnit + productData.getSumParts() + pairUnit + "=" + productData.getSumUnit() + pairUnit);
            tv_sumSendUnit.setText(productData.getSumSendedAmount() + pieceUnit + productData.getSumSendedParts() + pairUnit + "=" + productData.getSumSendedUnit() + pairUnit);
            tv_sumUnSendUnit.setText(productData.getSumNotSendAmount() + pieceUnit + productData.getSumNotSendParts() + pairUnit + "=" + productData.getSumNotSendUnit() + pairUnit);
        }
        // The sum price arrives as text and goes through Float, StringUtils.round and
        // StringUtils.format; the next lines split the result at its first '.', so the text before
        // it must parse as a long.
        String price = StringUtils.format(StringUtils.round(Float.parseFloat(productData.getSumPrice())));
        //价格整数部分加千位分隔符
        String s = StringUtils.formatThousands(Long.parseLong(price.substring(0, price.indexOf("."))));
        // Rejoins the grouped integer part with the original fraction, e.g. "9876.50" becomes
        // "9,876.50".
        price = s + price.substring(price.indexOf("."));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("￥" + price);
        // Only the leading "￥" (span 0 to 1) is restyled to black_333333, 12sp and no underline;
        // the empty onClick gives it no click action.
        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(getResources().getColor(R.color.black_333333));
                                ds.setTextSize(DensityUtils.spToPx(12.0F));
                                ds.setUnderlineText(false);
                            }
                        }
                , 0, 1, 0);
        tv_price.setText(builder);
        //绑定适配器
        productAdapter = new ORDForProductAdapter(this);
        // The adapter gets both a context and a reference to this activity.
        productAdapter.setActivity(this);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before the request below starts, since the observer's next()
        // writes into productAdapter; the product id is sent as a string through getPid() + "",
        // together with the filters from the intent.
        rv_list.setAdapter(productAdapter);
        //向后台请求详情数据  查询条件也要带过去
        loadDetail(token, cmpCode, productData.getPid() + "", startDate, endDate,
                sendState, model, confirmedState);
    }

    /**
     * The signature fits an android:onClick handler; it closes the screen.
     */
    public void back(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ord_for_product);
        ButterKnife.bind(this);

        // Everything bindDetail reads is loaded before it is called at the end: the preferences,
        // the clicked record and the five filters. The token is null when none is stored.
        cmpCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        productData = (OrderByProductBean.DataBean) getIntent().getSerializableExtra("bean");//点击的产品实例
        unitType = SpUtils.getInstance(this).getInt("company_unit", 0);
        pieceUnit = SpUtils.getInstance(this).getString("jian", "件");
        pairUnit = SpUtils.getInstance(this).getString("shuang", "双");
        startDate = getIntent().getStringExtra("start");
        endDate = getIntent().getStringExtra("end");
        sendState = getIntent().getStringExtra("sendstate");
        model = getIntent().getStringExtra("model");
        confirmedState = getIntent().getStringExtra("confirmed");
        bindDetail();
    }
}
