/*
 * Lets an employee record a delivery against one order. It loads the order's undelivered product
 * rows from the server into a list adapter, reads each row's send quantity and chosen warehouse,
 * and posts them with a date, a remark and four option flags. The order id, order number and
 * customer id come from intent extras, and the token and company id come from preferences; both
 * requests use them. onResume reloads the list each time the screen returns, and a successful send
 * reloads it again. When the server returns no rows, the screen closes with result code 1.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.DatePicker;
import com.shuntong.a25175utils.TimeFormatUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanFahuoActivity;
import com.jalmeria.shoes2.A25175Adapter.Order.AddDeliverProductAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.DaiFaHuoOfCustomerBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.DeliverManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddDeliverOfOrderActivity extends BaseActivity {
    @BindView(R.id.list)
    MaxHeightRecyclerView rv_list;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.ck_jl)
    CheckBox ck_jl;
    @BindView(R.id.ck_complete)
    CheckBox ck_complete;
    @BindView(R.id.wname)
    TextView tv_wname;
    @BindView(R.id.lv)
    RelativeLayout lv;
    @BindView(R.id.ck_rk)
    CheckBox ck_rk;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.ck_upStockDate)
    CheckBox ck_upStockDate;

    private AddDeliverProductAdapter adapter;
    private String shoesToken, companyId;
    private DatePicker datePicker;
    private int pageIndex = 0;
    /**
     * Flags are sent as the strings "0" or "1". jlFlag follows ck_jl directly, and rkFlag and
     * upStockDateFlag follow their boxes the same way.
     */
    private int jlFlag = 1;
    /**
     * completeFlag is inverted: it is 0 while ck_complete is checked and 1 otherwise.
     */
    private int completeFlag = 1;
    private int upStockDateFlag = 0;
    private int rkFlag = 0;
    private String customerId, orderNumber, orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_deliver);
        ButterKnife.bind(this);

        // Token and company id are read from shared preferences with a null default, and are
        // passed unchanged into both requests.
        shoesToken = SpUtils.getInstance(this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", null);
        orderId = getIntent().getStringExtra("oid");
        orderNumber = getIntent().getStringExtra("onumber");
        customerId = getIntent().getStringExtra("cid");
        // The stock section is shown only when the local permission store holds a "stockInfo"
        // entry.
        lv.setVisibility(LocalPermissionRepository.getInstance().findByPermission("stockInfo") == null ?
                View.GONE : View.VISIBLE);

        // initViews must run before any load, because the observer callbacks write into the
        // adapter it creates.
        initViews();
        initDatePicker();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate fetches the rows again each time the screen comes
        // back to the foreground, for example after returning from the scan screen.
        loadNeedSendOrders(shoesToken, orderId);
    }

    private BaseHttpObserver<List<DaiFaHuoOfCustomerBean>> needSendObserver;
    private void loadNeedSendOrders(String token, String orderId) {
        // 显示加载对话框
        showProgress("");
        // 网络请求
        BaseHttpObserver.disposeObserver(needSendObserver);
        needSendObserver = new BaseHttpObserver<List<DaiFaHuoOfCustomerBean>>() {
            @Override
            public void next(List<DaiFaHuoOfCustomerBean> rb, int count) {
                // An empty result means nothing is left to deliver for this order, so the screen
                // closes with result 1 instead of showing an empty list. Because sendOrder reloads
                // through here, this is also how the screen exits after the last delivery.
                if (rb.size() > 0) {
                    adapter.setData(rb);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast("已无待发货产品！");
                    Intent mIntent = new Intent();
                    setResult(1, mIntent);
                    finish();
                }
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
        DeliverManagerModel.getInstance().getNeedSendOrderDetail(token, orderId, needSendObserver);
    }

    private void initViews() {
        adapter = new AddDeliverProductAdapter(this);
        adapter.setActivity(this);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
        rv_list.setNestedScrollingEnabled(false);

        ck_jl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking this box turns jl mode on in the adapter rows and forces ck_complete
                // off. That setChecked(false) fires ck_complete's listener only if the box was
                // checked, which then sets completeFlag back to 1.
                adapter.setJlEnabled(isChecked);
                adapter.notifyDataSetChanged();
                if (isChecked) {
                    jlFlag = 1;
                    ck_complete.setChecked(false);//与发货完成为互斥
                } else {
                    jlFlag = 0;
                }
            }
        });

        ck_complete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking ck_complete unchecks ck_jl, whose listener sets jlFlag to 0 and turns
                // jl mode off. The end state is jlFlag 0, completeFlag 0 and jl mode off.
                // Unchecking sets completeFlag to 1 and turns jl mode back on in the adapter
                // without touching ck_jl.
                completeFlag = isChecked ? 0 : 1;
                if (isChecked) ck_jl.setChecked(false);//与ck_jl互斥
                adapter.setJlEnabled(!isChecked);
                adapter.notifyDataSetChanged();
            }
        });

        ck_upStockDate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                upStockDateFlag = isChecked ? 1 : 0;
            }
        });

        ck_rk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                rkFlag = isChecked ? 1 : 0;
            }
        });
    }

    private void initDatePicker() {
        String mSystemTime = DateUtils.getCurrentDateTime();// 取到的系统时间
        // The picker range runs from the current date-time to 23:59 on December 31 of the current
        // year plus 3. The label starts at the current date-time, which is the value sent if the
        // user never picks a date.
        String endDate = (DateUtils.getCurrentYear() + 3) + "-12-31 23:59";// 设定截止日期
        tv_date.setText(mSystemTime);
        datePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(long timeStamp) {
                // 获取DatePicker对话框选择的日期，并显示
                tv_date.setText(TimeFormatUtils.formatTimestamp(timeStamp, true));
            }
        }, mSystemTime, endDate, "发货日期");
        datePicker.setCancelable(true);
        // Time selection is on with a 24-hour clock, so a chosen value carries hours and minutes
        // like both range bounds.
        datePicker.setShowTime(true);
        datePicker.setTwelveHourClock(false);
        datePicker.setScrollLoop(true);
    }

    private BaseHttpObserver<String> sendObserver;
    /**
     * Posts one delivery, with every flag already turned into a string; both callers pass
     * remarkOfSendList as empty. On success it reloads the pending rows, which may close the
     * screen, and clears the remark while keeping the date and flags for the next delivery.
     */
    private void sendOrder(final String token, String cmpid, String cid, String createDate,
                           String remark, String snList, String jlFlag, String remarkOfSendList,
                           String completeFlag, String upStockDateFlag, String rkFlag) {
        showProgress("");
        // Same disposal as in the load, so only the newest send's callbacks run.
        BaseHttpObserver.disposeObserver(sendObserver);
        sendObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String rb, int count) {
                ToastUtils.showToast("发货成功！");
                loadNeedSendOrders(token, orderId);
                et_remark.setText("");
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
        DeliverManagerModel.getInstance().addOrderSend(token, cmpid, cid, createDate, remark,
                snList, jlFlag, remarkOfSendList, completeFlag, upStockDateFlag, rkFlag, sendObserver);
    }

    /**
     * Both back and guanbi close with result code 1 and an empty intent, the same result the
     * empty-list path returns.
     */
    public void back(View view) {
        Intent mIntent = new Intent();
        setResult(1, mIntent);
        finish();
    }

    @OnClick(R.id.guanbi)
    public void guanbi() {
        Intent mIntent = new Intent();
        setResult(1, mIntent);
        finish();
    }

    @OnClick(R.id.save)
    public void save() {
        try {
            JSONArray snList = new JSONArray();
            boolean needSend = false;
            for (DaiFaHuoOfCustomerBean b : adapter.getData()) {
                JSONObject sn = new JSONObject();
                sn.put("odid", b.getOdid());

                // The warehouse id is taken from the row's stock list at its selected index.
                sn.put("wid", b.getStockW().get(b.getSelectWarehouse()).getId());
                // The quantity combines whole packs and loose units. For example, sendAmount 2
                // with punit 12 and sendPart 3 gives 2 * 12 + 3 = 27.
                int sendUnit = b.getSendAmount() * b.getPunit() + b.getSendPart();
                sn.put("sendUnit", sendUnit);
                // Rows that total 0 are left out of the request, and if every row is 0 nothing is
                // sent.
                if (sendUnit > 0) {
                    needSend = true;
                    snList.put(sn);
                }
            }
            if (needSend) {
                sendOrder(shoesToken, companyId, customerId, tv_date.getText().toString(),
                        et_remark.getText().toString(), snList.toString(), jlFlag + "",
                        "", completeFlag + "", upStockDateFlag + "", rkFlag + "");
            } else ToastUtils.showToast("请输入发货数量！");
        } catch (JSONException e) {
            // A JSON error aborts the whole submission with only a console print: no request is
            // sent and no toast is shown.
            System.out.println(e.toString());
        }
    }

    @OnClick(R.id.scan)
    public void scan() {
        // Opens the scan screen with type 1 and this order's identifiers. Nothing is sent from
        // here, and onResume refreshes the list on return.
        Intent mIntent = new Intent(AddDeliverOfOrderActivity.this, ScanFahuoActivity.class);
        mIntent.putExtra("type", 1);
        mIntent.putExtra("order_id", orderId);
        mIntent.putExtra("onumber", orderNumber);
        mIntent.putExtra("cid", customerId);
        startActivity(mIntent);
    }

    @OnClick(R.id.tv_all)
    public void tv_all() {
        try {
            JSONArray snList = new JSONArray();
            boolean needSend = false;
            for (DaiFaHuoOfCustomerBean b : adapter.getData()) {
                JSONObject sn = new JSONObject();
                sn.put("odid", b.getOdid());

                sn.put("wid", b.getStockW().get(b.getSelectWarehouse()).getId());
                // Unlike save, each row sends its full getUnit value instead of the entered
                // amounts, so one tap submits every pending quantity. Rows with 0 are skipped the
                // same way.
                int notSendAmount = b.getUnit();
                sn.put("sendUnit", b.getUnit());
                if (notSendAmount > 0) {
                    needSend = true;
                    snList.put(sn);
                }
            }
            if (needSend) {
                sendOrder(shoesToken, companyId, customerId, tv_date.getText().toString(),
                        et_remark.getText().toString(), snList.toString(), jlFlag + "",
                        "", completeFlag + "", upStockDateFlag + "", rkFlag + "");
            } else ToastUtils.showToast("请输入发货数量！");
        } catch (JSONException e) {
            System.out.println(e.toString());
        }
    }

    @OnClick(R.id.tv_date)
    public void tv_date() {
        // The picker opens at the date shown in the label, so reopening it starts from the last
        // choice or from the initial current time.
        datePicker.show(tv_date.getText().toString());
    }
}
