/*
 * Shows one salesperson's order totals, passed in through the intent, and then loads a per-item
 * detail list from the server. onCreate reads the login token, company code and unit settings from
 * SpUtils, takes the clicked record from the "bean" extra, and calls bindDetail. bindDetail fills
 * the header views, builds the adapter and only then starts loadDetail. The response flows through
 * detailObserver into the RecyclerView adapter; that observer is the one piece of request state,
 * replaced on each load and disposed in onDestroy.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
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
import com.jalmeria.shoes2.A25175Adapter.Order.StatisticDetailAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByEmployeeBean2;
import com.jalmeria.shoes2.A25175Bean.Employee.StatisticDetailBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.OrderManagerModel;
import com.jalmeria.shoes2.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * 销售员详情
 *
 */
public class ORDForEmployeeActivity2 extends BaseActivity {

    @BindView(R.id.ename)
    TextView tv_ename;
    @BindView(R.id.enumber)
    TextView tv_enumber;
    @BindView(R.id.sumUnit)
    TextView tv_sumUnit;
    @BindView(R.id.sumSendUnit)
    TextView tv_sumSendUnit;
    @BindView(R.id.sumUnSendUnit)
    TextView tv_sumUnSendUnit;

    @BindView(R.id.price)
    TextView tv_price;

    @BindView(R.id.list)
    RecyclerView rv_list;

    /**
     * Both come from SpUtils in onCreate and are passed unchanged to every detail request.
     */
    private String token, cmpCode;
    private OrderByEmployeeBean2.DataBean orderData;
    private StatisticDetailAdapter detailAdapter;

    /**
     * Holds the running request's observer so a new load or onDestroy can dispose it before its
     * callbacks reach the views.
     */
    private BaseHttpObserver<List<StatisticDetailBean>> detailObserver;

    private String pieceUnit;//件单位
    private String pairUnit;//双单位
    /**
     * Read from "company_unit"; bindDetail has a layout for each of 0, 1 and 2 and leaves the
     * totals views untouched for any other value.
     */
    private int unitType;//单位类型

    private void loadDetail(String token, String cmp_code, String model_id) {
        showProgress("");
        // Dispose the previous observer first so an older response cannot overwrite the list of a
        // newer one.
        BaseHttpObserver.disposeObserver(detailObserver);
        detailObserver = new BaseHttpObserver<List<StatisticDetailBean>>() {
            @Override
            public void next(List<StatisticDetailBean> bean, int count) {
                // Runs after bindDetail has created detailAdapter, which is why bindDetail builds
                // the adapter before calling this method.
                detailAdapter.setList(bean);
                detailAdapter.notifyDataSetChanged();
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        // model_id is the comma-separated id text built in bindDetail.
        OrderManagerModel.getInstance().getStatisticDetail(token, cmp_code, model_id, detailObserver);
    }

    private void bindDetail(){
        tv_ename.setText(orderData.getEname());
        tv_enumber.setText("销售员编号："+orderData.getEnumber());
        //数量，已送数量，未送数量
        if (unitType == 0) {
            // Pieces with their pair equivalent: amount 3 and units 36 with the default unit names
            // read "3件=36双".
            tv_sumUnit.setText(orderData.getSumAmount() + pieceUnit + "=" + orderData.getSumUnit()+pairUnit);
            tv_sumSendUnit.setText(orderData.getSumSendedAmount() + pieceUnit + "=" + orderData.getSumSendedUnit()+ pairUnit);
            tv_sumUnSendUnit.setText(orderData.getSumNotSendAmount() + pieceUnit + "=" + orderData.getSumNotSendUnit()+ pairUnit);
        }else if (unitType == 1) {
            // Only the pair total is shown, e.g. "36双".
            tv_sumUnit.setText(orderData.getSumUnit()+ pairUnit);
            tv_sumSendUnit.setText(orderData.getSumSendedUnit()+ pairUnit);
            tv_sumUnSendUnit.setText(orderData.getSumNotSendUnit()+ pairUnit);
        }else if (unitType == 2) {
            // Pieces plus loose pairs equal the total: amount 3, parts 4 and units 40 give
            // "3件4双=40双".
            tv_sumUnit.setText(orderData.getSumAmount() + pieceUnit + orderData.getSumParts()+ pairUnit + "=" + orderData.getSumUnit() + pairUnit);
            tv_sumSendUnit.setText(orderData.getSumSendedAmount() + pieceUnit + orderData.getSumSendedParts()+ pairUnit + "=" + orderData.getSumSendedUnit()+ pairUnit);
            tv_sumUnSendUnit.setText(orderData.getSumNotSendAmount() + pieceUnit + orderData.getSumNotSendParts()+ pairUnit + "=" + orderData.getSumNotSendUnit()+ pairUnit);
        }

        // Scale 2 always leaves a '.' in the plain string, so the substring calls below never get
        // -1; e.g. 1234567.5 becomes "1234567.50".
        String price = new BigDecimal(orderData.getSumPrice()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        // Only the integer part gets thousands separators, so "1234567.50" ends up as
        // "1,234,567.50" once the fraction is appended again.
        String s = StringUtils.formatThousands(Long.parseLong(price.substring(0, price.indexOf("."))));
        price = s + price.substring(price.indexOf("."));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("￥" + price);
        // The span covers index 0 to 1, only the "￥" sign, drawing it in black_333333 at 12sp
        // without underline while the digits keep the view's own style; onClick does nothing.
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

        // The adapter must exist before loadDetail runs, because the observer's next() writes into
        // it.
        detailAdapter = new StatisticDetailAdapter(this);
        detailAdapter.setType(2);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(detailAdapter);
        // Strips brackets and spaces from the detail text, so "[12, 15]" becomes "12,15" for the
        // request.
        loadDetail(token, cmpCode, orderData.getDetail().toString().replace("[", "").replace("]", "").replace(" ", ""));
    }

    /**
     * The View parameter fits the android:onClick handler signature; it just closes the screen.
     */
    public void back(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ord_for_employee2);
        ButterKnife.bind(this);

        // Preferences must be read before bindDetail, which uses the unit names, unitType, token
        // and company code; the token is null when none is stored.
        cmpCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        pieceUnit = SpUtils.getInstance(this).getString("jian", "件");
        pairUnit = SpUtils.getInstance(this).getString("shuang", "双");
        unitType = SpUtils.getInstance(this).getInt("company_unit", 0);
        orderData = (OrderByEmployeeBean2.DataBean) getIntent().getSerializableExtra("bean");//点击的数据

        bindDetail();
    }

    @Override
    protected void onDestroy() {
        // Dispose before super so a late response cannot touch the adapter or views of a finished
        // screen.
        BaseHttpObserver.disposeObserver(detailObserver);
        super.onDestroy();
    }
}
