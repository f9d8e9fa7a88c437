/*
 * Shows one salesperson's order totals and the list of their order detail rows. onCreate reads the
 * company id, token, unit labels and unit mode from shared preferences. From the intent it takes
 * the employee record plus the date range, send state, model and confirmed filters. initData then
 * fills the header and price, attaches ORDForEmployeeAdapter and calls loadEmployeeDetail with
 * those values. The request's observer lives in a field, so it is disposed before a new one
 * replaces it and again in onDestroy.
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
import com.jalmeria.shoes2.A25175Adapter.Order.ORDForEmployeeAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByEmployeeBean2;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByEmployeeDetailBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.OrderManagerModel;
import com.jalmeria.shoes2.R;

import java.util.List;

public class ORDForEmployeeActivity extends BaseActivity {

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
    @BindView(R.id.ename)
    TextView tv_ename;
    @BindView(R.id.enumber)
    TextView tv_enumber;

    private ORDForEmployeeAdapter adapter;
    /**
     * The only reference to the running request's observer, used by both loadEmployeeDetail and
     * onDestroy to dispose it.
     */
    private BaseHttpObserver<List<OrderByEmployeeDetailBean>> detailObserver;
    private String companyId,token;
    private String pieceUnit;
    private String pairUnit;

    private OrderByEmployeeBean2.DataBean employeeBean;

    private int unitMode;
    /**
     * These empty-string defaults are overwritten in onCreate by getStringExtra, which returns
     * null for any extra the intent lacks.
     */
    private String startDate="",endDate="";
    private String sendState="";
    private String model="";
    private String confirmed="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ord_for_employee);
        ButterKnife.bind(this);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp","");
        token = SpUtils.getInstance(this).getString("shoes_token",null);
        pieceUnit = SpUtils.getInstance(this).getString("jian","件");
        pairUnit = SpUtils.getInstance(this).getString("shuang","双");
        // Mode 0, 1 or 2 picks how initData writes the three totals; with any other value they
        // keep their layout text.
        unitMode = SpUtils.getInstance(this).getInt("company_unit",0);
        // The employee record must be present under "bean", since initData reads it without a
        // check.
        employeeBean = (OrderByEmployeeBean2.DataBean) getIntent().getSerializableExtra("bean");
        startDate = getIntent().getStringExtra("start");
        endDate = getIntent().getStringExtra("end");
        sendState = getIntent().getStringExtra("sendstate");
        model = getIntent().getStringExtra("model");
        // All five filter extras go unchanged into the detail request, along with the employee id.
        confirmed = getIntent().getStringExtra("confirmed");
        initData();

    }

    private void initData(){
        tv_ename.setText(employeeBean.getEname());
        tv_enumber.setText("销售员编号："+employeeBean.getEnumber());
        // Mode 1 shows pairs only, as "36双"; mode 0 puts the piece count first, as "3件=36双"; mode
        // 2 adds the parts count too, as "3件4双=40双".
        if(unitMode==0){
            tv_sumUnit.setText(employeeBean.getSumAmount()+pieceUnit+"="+employeeBean.getSumUnit()+pairUnit);
            tv_sumSendUnit.setText(employeeBean.getSumSendedAmount()+pieceUnit+"="+employeeBean.getSumSendedUnit()+pairUnit);
            tv_sumUnSendUnit.setText(employeeBean.getSumNotSendAmount()+pieceUnit+"="+employeeBean.getSumNotSendUnit()+pairUnit);
        }else if(unitMode==1){
            tv_sumUnit.setText(employeeBean.getSumUnit()+pairUnit);
            tv_sumSendUnit.setText(employeeBean.getSumSendedUnit()+pairUnit);
            tv_sumUnSendUnit.setText(employeeBean.getSumNotSendUnit()+pairUnit);
        }else if(unitMode==2){
            tv_sumUnit.setText(employeeBean.getSumAmount()+pieceUnit+employeeBean.getSumParts()+pairUnit+"="+employeeBean.getSumUnit()+pairUnit);
            tv_sumSendUnit.setText(employeeBean.getSumSendedAmount()+pieceUnit+employeeBean.getSumSendedParts()+pairUnit+"="+employeeBean.getSumSendedUnit()+pairUnit);
            tv_sumUnSendUnit.setText(employeeBean.getSumNotSendAmount()+pieceUnit+employeeBean.getSumNotSendParts()+pairUnit+"="+employeeBean.getSumNotSendUnit()+pairUnit);
        }
        // Sum price must be numeric text, and the formatted text must contain a ".", since both
        // substrings are cut there. "1234567.50" has 1234567 regrouped and ".50" appended as is.
        String price = StringUtils.formatDecimal(employeeBean.getSumPrice());
        price = StringUtils.formatIntegerPart(Long.parseLong(price.substring(0,price.indexOf("."))))+price.substring(price.indexOf("."));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("￥"+price);
        // Only the first character, the "￥" sign, gets this span: it is drawn in black_333333 at
        // the size from DensityUtils.toPixelSize(12.0F) without underline, while the amount keeps
        // the TextView's style.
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
        // The adapter is attached before the request starts, so rows appear as soon as next
        // delivers them.
        adapter = new ORDForEmployeeAdapter(this);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
        // The employee id is turned into text by concatenation with "", so a value of 7 is sent as
        // "7".
        loadEmployeeDetail(token,companyId,employeeBean.getEid()+"",startDate,endDate,sendState,model,confirmed);
    }

    private void loadEmployeeDetail(String token, String cmp, String id, String startDate, String endDate, String sendState, String model, String confirmed) {
        showProgress("");
        // The previous observer is disposed before the field takes the new one, so a stale request
        // does not remain attached to this screen.
        BaseHttpObserver.disposeObserver(detailObserver);
        detailObserver = new BaseHttpObserver<List<OrderByEmployeeDetailBean>>() {

            @Override
            public void next(List<OrderByEmployeeDetailBean> response, int count) {
                // Each result replaces the adapter's full list and redraws every row.
                adapter.setData(response);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void complete() {
                // Ends the progress indicator started at the top of loadEmployeeDetail.
                dismissProgress();
            }

            @Override
            public void error(ApiException errorMsg) {
                // Failures only show a toast with the exception's text; the list keeps its earlier
                // rows.
                ToastUtils.show(errorMsg.toString());
            }
        };
        OrderManagerModel.getInstance().getOrderByEmployeeDetail(token,cmp,id,startDate,endDate,sendState,model,confirmed,detailObserver);
    }

    /**
     * Closes the screen; the public signature with a View argument fits a click handler.
     */
    public void back(View view){
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposes the current request's observer as the screen is destroyed, before the base
        // class runs its own teardown.
        BaseHttpObserver.disposeObserver(detailObserver);
        super.onDestroy();
    }

}
