/*
 * Shows one customer's order totals and its list of order details. onCreate reads the session
 * token, company and unit settings from SpUtils, then takes the filter values and the customer
 * bean from the intent. showSummary fills the header from that bean, sets up the adapter and
 * starts loadDetails. loadDetails asks OrderManagerModel for the detail rows, and its observer
 * puts the result into the adapter. A new observer replaces the previous one on each load.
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
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.Order.ORDForCustomerAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByCustomerBean2;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByCustomerDetailBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.OrderManagerModel;
import com.jalmeria.shoes2.R;

import java.util.List;

public class ORDForCustomerActivity extends BaseActivity {
    @BindView(R.id.cname)
    TextView tv_cname;
    @BindView(R.id.cnumber)
    TextView tv_cnumber;
    @BindView(R.id.list)
    RecyclerView rv_list;
    @BindView(R.id.sumUnit)
    TextView tv_sumUnit;
    @BindView(R.id.sumSendUnit)
    TextView tv_sumSendUnit;
    @BindView(R.id.sumUnSendUnit)
    TextView tv_sumUnSendUnit;
    @BindView(R.id.price)
    TextView tv_price;

    /**
     * Replaced on every loadDetails call; the previous instance is handed to disposeObserver
     * first, so a load still in flight does not overwrite a newer result.
     */
    private BaseHttpObserver<List<OrderByCustomerDetailBean>> detailObserver;
    private String token, shoesCompany, pieceUnit, pairUnit;
    private OrderByCustomerBean2.DataBean customerBean;
    private ORDForCustomerAdapter adapter;
    /**
     * The empty defaults are overwritten in onCreate by getStringExtra, which returns null for any
     * missing extra, so these may be null when sent to the request.
     */
    private String startDate="",endDate="",sendState="",model="",confirmed="";
    /**
     * Read from "company_unit", default 0; showSummary handles 0, 1 and 2, and any other value
     * leaves the three total views with their layout text.
     */
    private int unitMode;

    /**
     * Referenced by name only as a click handler taking a View, so the signature must stay public
     * with one View parameter.
     */
    public void back(View view) {
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ord_for_customer);
        ButterKnife.bind(this);
        shoesCompany=SpUtils.getInstance(this).getString("shoes_cmp","");
        // The token defaults to null, not to an empty string, when no session value is stored, and
        // that null is passed straight into the request.
        token=SpUtils.getInstance(this).getString("shoes_token",null);
        pieceUnit=SpUtils.getInstance(this).getString("jian","件");
        pairUnit=SpUtils.getInstance(this).getString("shuang","双");
        unitMode=SpUtils.getInstance(this).getInt("company_unit",0);
        startDate=getIntent().getStringExtra("start");
        endDate=getIntent().getStringExtra("end");
        sendState=getIntent().getStringExtra("sendstate");
        model=getIntent().getStringExtra("model");
        confirmed=getIntent().getStringExtra("confirmed");
        // The intent must carry a "bean" extra of this type; without it, showSummary throws a
        // NullPointerException on its first line.
        customerBean= (OrderByCustomerBean2.DataBean) getIntent().getSerializableExtra("bean");
        showSummary();
    }
    private void showSummary(){
        tv_cname.setText(customerBean.getCname());
        tv_cnumber.setText("客户编号："+customerBean.getCnumber());
        // Mode 0 shows each total as pieces = pairs, mode 1 shows pairs only, and mode 2 shows
        // pieces plus parts = pairs. For example, in mode 0 a sum amount of 3 and a sum unit of 36
        // shows as 3件=36双 with the default units.
        if(unitMode==0){
            tv_sumUnit.setText(customerBean.getSumAmount()+pieceUnit+"="+customerBean.getSumUnit()+pairUnit);
            tv_sumSendUnit.setText(customerBean.getSumSendedAmount()+pieceUnit+"="+customerBean.getSumSendedUnit()+pairUnit);
            tv_sumUnSendUnit.setText(customerBean.getSumNotSendAmount()+pieceUnit+"="+customerBean.getSumNotSendUnit()+pairUnit);
        } else if (unitMode==1) {
            tv_sumUnit.setText(customerBean.getSumUnit()+pairUnit);
            tv_sumSendUnit.setText(customerBean.getSumSendedUnit()+pairUnit);
            tv_sumUnSendUnit.setText(customerBean.getSumNotSendUnit()+pairUnit);
        } else if (unitMode==2) {
            tv_sumUnit.setText(customerBean.getSumAmount()+pieceUnit+customerBean.getSumParts()+pairUnit+"="+customerBean.getSumUnit()+pairUnit);
            tv_sumSendUnit.setText(customerBean.getSumSendedAmount()+pieceUnit+customerBean.getSumSendedParts()+pairUnit+"="+customerBean.getSumSendedUnit()+pairUnit);
            tv_sumUnSendUnit.setText(customerBean.getSumNotSendAmount()+pieceUnit+customerBean.getSumNotSendParts()+pairUnit+"="+customerBean.getSumNotSendUnit()+pairUnit);
        }
        // getSumPrice must parse as a float, or parseFloat throws. formatDecimal's result must
        // contain a dot, because the substring calls below split on it.
        String money= StringUtils.floatToString(Float.parseFloat(customerBean.getSumPrice()));
        String money1=StringUtils.formatDecimal(money);
        // If money1 were "12345.60", money2 becomes "12345", formatInteger then groups that
        // integer part, and the next lines join it back to ".60".
        String money2=money1.substring(0,money1.indexOf(".")); //截取小数点左侧
        money2=StringUtils.formatInteger(Long.parseLong(money2));
        money1=money2+money1.substring(money1.indexOf("."));
        SpannableStringBuilder style = new SpannableStringBuilder();
        String f = "￥"+money1;
        style.append(f);
        // The span only restyles the currency sign, giving it the set color and a size from
        // DensityUtils.toPixels(12); its onClick does nothing.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {

            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.black_333333));
                ds.setTextSize(DensityUtils.toPixels(12));
                ds.setUnderlineText(false);
            }
        };
        // The range 0 to 1 covers just the "￥" character, so the digits keep the TextView's own
        // style.
        style.setSpan(clickableSpan, 0, 1, 0);
        tv_price.setText(style);
        adapter=new ORDForCustomerAdapter(this);
        // The adapter gets this activity in its constructor and again through setContext; both
        // receive the same activity.
        adapter.setContext(this);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
        // getCid is concatenated with "" to send the customer id as a string, along with the
        // intent filters, which may be null.
        loadDetails(token,shoesCompany,customerBean.getCid()+"",startDate,endDate,sendState,model,confirmed);
    }
    private void loadDetails(String token,String shoesCompany,String customerId,String filterDate1,String filterDate2,String isSended,
                             String sendWay,String state) {
        // The progress view is dismissed only in complete(); error() shows a toast and does not
        // dismiss it itself.
        showProgress("");
        BaseHttpObserver.disposeObserver(detailObserver);
        detailObserver=new BaseHttpObserver<List<OrderByCustomerDetailBean>>() {
            @Override
            public void next(List<OrderByCustomerDetailBean> o, int count) {
                // Each result replaces the adapter's whole list and triggers a full refresh rather
                // than per-item updates.
                adapter.setList(o);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        OrderManagerModel.getInstance().getOrderByCustomerDetail(token,shoesCompany,customerId,filterDate1,filterDate2,isSended,sendWay,state,detailObserver);
    }
}
