/*
 * Ships a customer's pending order lines. onCreate reads the token and company from shared
 * preferences and the customer id, name and number from the intent, then sets up the adapter, the
 * checkbox listeners and the date picker. Each onResume reloads the lines that have not yet been
 * sent. save and tv_all build a JSON array of {odid, wid, sendUnit} from the adapter rows and pass
 * it to addOrderSend2. When that call succeeds, the list is reloaded. If a load returns no rows,
 * the screen finishes with result code 1.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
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

import com.shuntong.a25175utils.DatePicker;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.TimeFormatUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanFahuoActivity;
import com.jalmeria.shoes2.A25175Adapter.Order.AddDeliverProductAdapter2;
import com.jalmeria.shoes2.A25175Bean.Employee.DaiFaHuoOfCustomerBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.DeliverManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddDeliverOfCustomerActivity extends BaseActivity {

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
    @BindView(R.id.cname)
    TextView tv_cname;
    @BindView(R.id.cnumber)
    TextView tv_cnumber;
    @BindView(R.id.lv)
    RelativeLayout lv;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.ck_upStockDate)
    CheckBox ck_upStockDate;
    @BindView(R.id.ck_rk)
    CheckBox ck_rk;

    private AddDeliverProductAdapter2 productAdapter;
    private String token, company, customerId;
    /**
     * The load and send observers are kept in fields so that each new request can dispose of the
     * earlier one first.
     */
    private BaseHttpObserver<List<DaiFaHuoOfCustomerBean>> orderObserver;
    private int sendType = 1;// 0：不计量    1：计量
    /**
     * The flag is inverted relative to its checkbox: checking ck_complete sets it to 0, and
     * unchecking sets it back to 1.
     */
    private int completeFlag = 1;
    private int upStockFlag = 0;
    private int rkFlag = 0;// 0:不入库   1:入库
    private BaseHttpObserver<String> sendObserver;

    private DatePicker datePicker;

    private void initListeners() {
        productAdapter = new AddDeliverProductAdapter2(this);
        productAdapter.setContext(this);
        rv_list.setLayoutManager(new LinearLayoutManager(AddDeliverOfCustomerActivity.this));
        rv_list.setAdapter(productAdapter);
        rv_list.setNestedScrollingEnabled(false);
        // ck_jl and ck_complete exclude each other. Checking one unchecks the other, which fires
        // that box's listener as well. For example, checking ck_complete while ck_jl is on first
        // runs ck_jl's listener, setting sendType to 0 and measure to false, and then sets
        // completeFlag to 0.
        ck_jl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                productAdapter.setMeasure(isChecked);
                productAdapter.notifyDataSetChanged();
                if (isChecked) {
                    sendType = 1;
                    ck_complete.setChecked(false);
                } else sendType = 0;
            }
        });
        ck_complete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ck_jl.setChecked(false);
                    completeFlag = 0;
                } else {
                    completeFlag = 1;
                }
                // Measure display follows completeFlag here. With ck_complete checked (0) the
                // measure view is hidden; with it unchecked (1) the measure view is shown.
                productAdapter.setMeasure(completeFlag != 0);
                productAdapter.notifyDataSetChanged();
            }
        });
        ck_upStockDate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                upStockFlag = isChecked ? 1 : 0;
            }
        });
        ck_rk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rkFlag = isChecked ? 1 : 0;
            }
        });
    }

    private void initDatePicker() {
        String beginTime = DateUtils.getCurrentTime();
        // 可选范围截止到三年后的年底
        String endTime = (DateUtils.getCurrentYear() + 3) + "-12-31 23:59";
        // The field starts at the current time, which is also the earliest date the picker allows.
        tv_date.setText(beginTime);
        datePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(long ts) {
                String date = TimeFormatUtils.format(ts, true);
                tv_date.setText(date);
            }
        }, beginTime, endTime, "发货日期");
        datePicker.setShowDate(true);
        datePicker.setShowTime(true);
        datePicker.setCancelable(false);
        datePicker.setShowPreciseTime(true);
    }

    private void addOrderSend2(String access_token, String company, String customerId, String date, String sendRemark,
                               String add_order_send, String sendType, String allSend, String completeFlag,
                               String upStockFlag, String rkFlag) {
        showProgress("");
        // Disposing of the previous send observer means that only the newest send request delivers
        // callbacks.
        BaseHttpObserver.disposeObserver(sendObserver);
        sendObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String str, int count) {
                ToastUtils.show("发货成功！");
                // Reloading after a successful send refreshes the remaining quantities. If nothing
                // is left to send, loadProducts finishes the screen.
                loadProducts(access_token, customerId);
                et_remark.setText("");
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
        DeliverManagerModel.getInstance().addOrderSend(access_token, company, customerId, date, sendRemark,
                add_order_send, sendType, allSend, completeFlag, upStockFlag, rkFlag, sendObserver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_deliver_customer);
        ButterKnife.bind(this);
        // getString returns null when the key is missing, so token and company can be null and are
        // passed on unchanged.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        company = SpUtils.getInstance(this).getString("shoes_cmp", null);
        customerId = getIntent().getStringExtra("cid");
        String customerName = getIntent().getStringExtra("cname");
        String customerPhone = getIntent().getStringExtra("cnumber");
        tv_cname.setText(customerName);
        tv_cnumber.setText("编号：" + customerPhone);
        // The row in lv is shown only when a local permission entry named "stockInfo" exists.
        if(LocalPermissionRepository.getInstance().findByPermission("stockInfo")!=null){
            lv.setVisibility(View.VISIBLE);
        }else{
            lv.setVisibility(View.GONE);
        }
        initListeners();
        initDatePicker();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key returns result code 1, just like back and guanbi.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(1, new Intent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //网络请求
        loadProducts(token, customerId);
    }

    public void loadProducts(String access_token, String customerId) {
        showProgress("");
        BaseHttpObserver.disposeObserver(orderObserver);
        orderObserver = new BaseHttpObserver<List<DaiFaHuoOfCustomerBean>>() {
            @Override
            public void next(List<DaiFaHuoOfCustomerBean> bean, int count) {
                // A non-empty list replaces the adapter's data. An empty list shows a toast and
                // closes the screen with result code 1.
                if (bean.size() > 0) {
                    productAdapter.setData(bean);
                    productAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show("已无可发货商品！");
                    Intent intent = new Intent();
                    setResult(1, intent);
                    finish();
                }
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
        WareHouseManagerModel.getInstance().getCustomerNotSendOrderDetail(access_token, customerId, orderObserver);
    }

    public void back(View v) {
        setResult(1, new Intent());
        finish();
    }

    @OnClick(R.id.guanbi)
    public void guanbi() {
        setResult(1, new Intent());
        finish();
    }

    @OnClick(R.id.save)
    public void save() {
        try {
            JSONArray sends = new JSONArray();
            boolean b = false;
            // Only rows with a positive sendUnit are added to the array. If no row qualifies, the
            // user gets a prompt and no request is sent.
            for (DaiFaHuoOfCustomerBean bean : productAdapter.getData()) {
                JSONObject json = new JSONObject();
                json.put("odid", bean.getOdid());
                // The warehouse id is taken from the bean's stock list at the index the user
                // selected for that row.
                json.put("wid", bean.getStockW().get(bean.getSelectWarehouse()).getId());
                // The total is whole units times units per pack plus loose parts. For example,
                // sendAmount 2, punit 12 and sendPart 3 give 2 × 12 + 3 = 27.
                int sendUnit = bean.getSendAmount() * bean.getPunit() + bean.getSendPart();
                json.put("sendUnit", sendUnit);
                if (sendUnit > 0) {
                    b = true;
                    sends.put(json);
                }
            }
            if (b)
                addOrderSend2(token, company, customerId, tv_date.getText().toString(), et_remark.getText().toString(),
                        sends.toString(), "" + sendType, "", "" + completeFlag, "" + upStockFlag, "" + rkFlag);
            else ToastUtils.show("请输入发货数量！");
        } catch (JSONException e) {
            System.out.println(e.toString());
        }
    }

    @OnClick(R.id.scan)
    public void scan() {
        Intent intent = new Intent(this, ScanFahuoActivity.class);
        // The scan screen receives type 2 along with this customer's id and displayed name.
        intent.putExtra("type", 2);
        intent.putExtra("cid", customerId);
        intent.putExtra("cname", tv_cname.getText().toString());
        startActivity(intent);
    }

    @OnClick(R.id.tv_all)
    public void tv_all() {
        try {
            JSONArray sends = new JSONArray();
            boolean b = false;
            for (DaiFaHuoOfCustomerBean bean : productAdapter.getData()) {
                JSONObject json = new JSONObject();
                json.put("odid", bean.getOdid());
                json.put("wid", bean.getStockW().get(bean.getSelectWarehouse()).getId());
                json.put("sendUnit", bean.getNotSendUnit());
                if (bean.getNotSendUnit() > 0) {
                    b = true;
                    sends.put(json);
                }
            }
            if (b)
                addOrderSend2(token, company, customerId, tv_date.getText().toString(), et_remark.getText().toString(),
                        sends.toString(), "" + sendType, "", "" + completeFlag, "" + upStockFlag, "" + rkFlag);
            else ToastUtils.show("请输入发货数量！");
        } catch (JSONException e) {
            System.out.println(e.toString());
        }
    }

    @OnClick(R.id.tv_date)
    public void tv_date() {
        // The picker opens preset to the date currently shown in tv_date.
        datePicker.show(tv_date.getText().toString());
    }
}
