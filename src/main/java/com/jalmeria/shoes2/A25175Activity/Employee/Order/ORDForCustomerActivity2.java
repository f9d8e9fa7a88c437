/*
 * Shows one customer's order totals and a list of statistic detail rows for that customer.
 * onCreate reads the company id, token, unit labels and unit mode from shared preferences and the
 * customer record from the intent, then calls initData. initData fills the header views and the
 * price, attaches the list adapter and calls loadCustomerDetail. That method sends the request
 * through OrderManagerModel with a new observer whose next callback feeds the adapter.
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

import com.shuntong.a25175utils.DensityUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.SpUtils;
import com.jalmeria.shoes2.A25175Adapter.Order.StatisticDetailAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByCustomerBean2;
import com.jalmeria.shoes2.A25175Bean.Employee.StatisticDetailBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.OrderManagerModel;
import com.jalmeria.shoes2.R;

import java.util.List;

public class ORDForCustomerActivity2 extends BaseActivity {

    @BindView(R.id.list)
    RecyclerView rv_list;
    @BindView(R.id.price)
    TextView tv_price;
    @BindView(R.id.sumUnit)
    TextView tv_sumUnit;
    @BindView(R.id.sumSendUnit)
    TextView tv_sumSendUnit;
    @BindView(R.id.sumUnSendUnit)
    TextView tv_sumUnSendUnit;
    @BindView(R.id.cname)
    TextView tv_cname;
    @BindView(R.id.cnumber)
    TextView tv_cnumber;

    private StatisticDetailAdapter adapter;
    /**
     * Held in a field so the next call to loadCustomerDetail can dispose the earlier request's
     * observer before replacing it.
     */
    private BaseHttpObserver<List<StatisticDetailBean>> statisticObserver;
    private String companyId,token;
    private String pieceUnit;
    private String pairUnit;

    /**
     * Customer record passed in the intent under "bean"; it supplies every header value and the
     * ids for the detail request, and initData reads it without a null check.
     */
    private OrderByCustomerBean2.DataBean customerBean;

    /**
     * Display mode from the "company_unit" preference, default 0; initData handles 0, 1 and 2 and
     * leaves the three totals views untouched for any other value.
     */
    private int unitMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ord_for_customer2);
        // Binding must follow setContentView, because the activity's views are looked up in its
        // window once the layout is set.
        ButterKnife.bind(this);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp","");
        // The token defaults to null and the company id to an empty string; both are passed
        // unchanged to the detail request.
        token = SpUtils.getInstance(this).getString("shoes_token",null);
        pieceUnit = SpUtils.getInstance(this).getString("jian","件");
        pairUnit = SpUtils.getInstance(this).getString("shuang","双");
        unitMode = SpUtils.getInstance(this).getInt("company_unit",0);
        customerBean = (OrderByCustomerBean2.DataBean) getIntent().getSerializableExtra("bean");
        initData();

    }

    private void initData(){
        tv_cname.setText(customerBean.getCname());
        tv_cnumber.setText("客户编号："+customerBean.getCnumber());
        // Mode 0 example: a sum amount of 3 and a sum unit of 36 with the default labels show
        // "3件=36双"; mode 2 inserts the parts count before "=", as "3件4双=40双".
        if(unitMode==0){
            tv_sumUnit.setText(customerBean.getSumAmount()+pieceUnit+"="+customerBean.getSumUnit()+pairUnit);
            tv_sumSendUnit.setText(customerBean.getSumSendedAmount()+pieceUnit+"="+customerBean.getSumSendedUnit()+pairUnit);
            tv_sumUnSendUnit.setText(customerBean.getSumNotSendAmount()+pieceUnit+"="+customerBean.getSumNotSendUnit()+pairUnit);
        }else if(unitMode==1){
            tv_sumUnit.setText(customerBean.getSumUnit()+pairUnit);
            tv_sumSendUnit.setText(customerBean.getSumSendedUnit()+pairUnit);
            tv_sumUnSendUnit.setText(customerBean.getSumNotSendUnit()+pairUnit);
        }else if(unitMode==2){
            tv_sumUnit.setText(customerBean.getSumAmount()+pieceUnit+customerBean.getSumParts()+pairUnit+"="+customerBean.getSumUnit()+pairUnit);
            tv_sumSendUnit.setText(customerBean.getSumSendedAmount()+pieceUnit+customerBean.getSumSendedParts()+pairUnit+"="+customerBean.getSumSendedUnit()+pairUnit);
            tv_sumUnSendUnit.setText(customerBean.getSumNotSendAmount()+pieceUnit+customerBean.getSumNotSendParts()+pairUnit+"="+customerBean.getSumNotSendUnit()+pairUnit);
        }
        // The sum price text goes through Float.parseFloat, so non-numeric text throws
        // NumberFormatException; the formatted result must contain a ".", because the next line
        // cuts both substrings at that index.
        String price = StringUtils.formatDecimal(StringUtils.toDecimal(Float.parseFloat(customerBean.getSumPrice())));
        price = StringUtils.formatIntegerPart(Long.parseLong(price.substring(0,price.indexOf("."))))+price.substring(price.indexOf("."));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("￥"+price);
        // The span covers only index 0 to 1, the "￥" sign, drawing it in black_333333 at the size
        // from DensityUtils.toPixelSize(12.0F) with no underline; the digits keep the TextView's
        // own style.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.black_333333));
                ds.setTextSize(DensityUtils.toPixelSize(12.0F));
                ds.setUnderlineText(false);
            }
        },0,1,0);
        tv_price.setText(builder);
        adapter = new StatisticDetailAdapter(this);
        adapter.setType(1);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
        // The ids are the detail value's text form with every "[", "]" and space removed, so a
        // text of "[12, 34]" is sent as "12,34".
        loadCustomerDetail(token,companyId,customerBean.getDetail().toString().replace("[","").replace("]","").replace(" ",""));
    }

    private void loadCustomerDetail(String token, String cmp, String ids) {
        showProgress("");
        // Drops the previous observer before a new one replaces it in the field, so an older
        // request's callbacks are not left tied to this screen.
        BaseHttpObserver.disposeObserver(statisticObserver);
        statisticObserver = new BaseHttpObserver<List<StatisticDetailBean>>() {

            @Override
            public void next(List<StatisticDetailBean> response, int count) {
                // Each result replaces the adapter's whole list and redraws all rows.
                adapter.setData(response);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void complete() {
                // Ends the progress indicator shown at the start of loadCustomerDetail.
                dismissProgress();
            }

            @Override
            public void error(ApiException errorMsg) {
                // A failed request is reported only as a toast with the exception's text; the list
                // keeps whatever it showed before.
                ToastUtils.show(errorMsg.toString());
            }
        };
        OrderManagerModel.getInstance().getStatisticDetail(token,cmp,ids,statisticObserver);
    }

    /**
     * Closes the screen; its public signature with a View argument fits a click handler.
     */
    public void back(View view){
        finish();
    }

}
