/*
 * Records a stock-in against purchase order "oid". It loads the order's lines and the list of
 * material warehouses at the same time and shows one row per line with an editable amount. On
 * confirm it sends the positive amounts together with the chosen warehouse and the time shown on
 * screen. The order's own warehouse is the default, and the picker, built once the warehouse list
 * arrives, can change it. details and amountViews are kept in step by index, and confirm() relies
 * on that.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialDetailBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialWareListBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采购单入库: brings the lines of the purchase order "oid" into a material warehouse. Each line
 * offers what is still to come in, which may be lowered for a partial delivery; on success the
 * order detail is told with result code 1.
 */
public class MStockInActivity extends BaseActivity {
    private String token;
    private String orderId;
    /**
     * Empty until the order detail or the picker supplies a warehouse; it is sent as it stands on
     * confirm.
     */
    private String warehouseId = "";
    private String warehouseName = "";
    private TextView tv_wname;
    private TextView tv_date;
    private LinearLayout lv_list;
    private AccountPickerDialog warehousePicker;
    private List<CompanyAccountBean> warehouses = new ArrayList<>();
    private List<MaterialDetailBean.DetailBean> details = new ArrayList<>();
    /**
     * Holds one amount field per entry of details, in the same order; loadDetail rebuilds both
     * together.
     */
    private List<EditText> amountViews = new ArrayList<>();
    private BaseHttpObserver<MaterialDetailBean> detailObserver;
    private BaseHttpObserver<MaterialWareListBean> wareObserver;
    private BaseHttpObserver<Object> inObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_stock_in);
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        orderId = getIntent().getStringExtra("oid");
        tv_wname = findViewById(R.id.wname);
        tv_date = findViewById(R.id.tv_date);
        lv_list = findViewById(R.id.list);
        // Set once when the screen opens and sent on confirm as the record time.
        tv_date.setText(DateUtils.getCurrentDateTime());
        tv_wname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker exists only after the warehouse list has loaded, and it is handed the
                // current choice when it opens.
                if (warehousePicker != null) {
                    CompanyAccountBean bean = new CompanyAccountBean();
                    bean.setId(warehouseId);
                    bean.setName(warehouseName);
                    warehousePicker.show(bean);
                } else {
                    ToastUtils.show("暂无采购仓库！");
                }
            }
        });
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        // The two requests run side by side. Their order does not matter, except that the order's
        // warehouse is applied only if none has been picked yet.
        loadDetail();
        loadWarehouses();
    }

    private void loadDetail() {
        showProgress("");
        BaseHttpObserver.disposeObserver(detailObserver);
        detailObserver = new BaseHttpObserver<MaterialDetailBean>() {
            @Override
            public void next(MaterialDetailBean bean, int count) {
                // A warehouse the user has already picked is kept rather than replaced by the
                // order's own.
                if (StringUtils.isEmpty(warehouseId)) {
                    warehouseId = bean.getWid();
                    warehouseName = bean.getWname();
                    tv_wname.setText(warehouseName);
                }
                // Rows are rebuilt from scratch, which clears any amounts already typed.
                details = bean.getDetail();
                lv_list.removeAllViews();
                amountViews.clear();
                for (MaterialDetailBean.DetailBean detail : details) {
                    View row = View.inflate(MStockInActivity.this, R.layout.item_m_stock_in, null);
                    ((TextView) row.findViewById(R.id.name)).setText(detail.getMname() + "（" + detail.getMnumber() + "）");
                    String spec1 = StringUtils.isEmpty(detail.getMspec1()) ? "默认" : detail.getMspec1();
                    String spec2 = StringUtils.isEmpty(detail.getMspec2()) ? "默认" : detail.getMspec2();
                    ((TextView) row.findViewById(R.id.spec)).setText(spec1 + "/" + spec2 + "  采购" + detail.getAmount()
                            + "，已入库" + detail.getComplete() + detail.getPacking());
                    // The remaining quantity is the ordered amount minus what has been received.
                    // Examples: 10 and 4 give 6.0, shown as "6"; 10 and 3.5 give 6.5, shown as
                    // "6.5"; 10 and 12 give -2, shown as "0".
                    float left = Float.parseFloat(detail.getAmount()) - Float.parseFloat(detail.getComplete());
                    EditText amount = row.findViewById(R.id.amount);
                    amount.setText(left > 0 ? (left == (long) left ? String.valueOf((long) left) : String.valueOf(left)) : "0");
                    amountViews.add(amount);
                    lv_list.addView(row);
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
        MaterialManagerModel.getInstance().orderDetail(token, orderId, detailObserver);
    }

    private void loadWarehouses() {
        BaseHttpObserver.disposeObserver(wareObserver);
        wareObserver = new BaseHttpObserver<MaterialWareListBean>() {
            @Override
            public void next(MaterialWareListBean bean, int count) {
                for (MaterialWareListBean.DataBean ware : bean.getData()) {
                    CompanyAccountBean item = new CompanyAccountBean();
                    item.setId(ware.getId());
                    item.setName(ware.getName());
                    warehouses.add(item);
                }
                // The dialog is built once from the full list. Until then, tapping the warehouse
                // name shows a toast instead.
                warehousePicker = new AccountPickerDialog(MStockInActivity.this, new AccountPickerDialog.AccountSelectListener() {
                    @Override
                    public void onSelected(CompanyAccountBean account) {
                        warehouseId = account.getId();
                        warehouseName = account.getName();
                        tv_wname.setText(warehouseName);
                    }
                }, warehouses);
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        MaterialManagerModel.getInstance().listWare(token, "1", "10000", "", "", wareObserver);
    }

    private void confirm() {
        JSONArray data = new JSONArray();
        try {
            // Lines are matched to fields by index i. A field that is empty, not a number, or zero
            // or less is left out; for example "abc" parses to 0 and is skipped, while "0.5" is
            // kept.
            for (int i = 0; i < details.size(); i++) {
                String amount = amountViews.get(i).getText().toString();
                if (!StringUtils.isEmpty(amount) && parseAmount(amount) > 0) {
                    JSONObject line = new JSONObject();
                    line.put("modid", details.get(i).getId());
                    line.put("mid", details.get(i).getMid());
                    line.put("msid", details.get(i).getMsid());
                    // The typed text is sent, not the parsed number, so "06" goes as "06".
                    line.put("amount", amount);
                    // The price comes from the order line, not from the screen.
                    line.put("price", details.get(i).getPrice());
                    data.put(line);
                }
            }
        } catch (JSONException e) {
            System.out.println(e.toString());
        }
        showProgress("");
        BaseHttpObserver.disposeObserver(inObserver);
        inObserver = new BaseHttpObserver<Object>() {
            @Override
            public void next(Object result, int count) {
                ToastUtils.show("入库成功！");
                // Only the code matters to the caller; the intent carries no extras.
                setResult(1, new Intent());
                finish();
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
        // The request sends the warehouse id, the on-screen time text, the lines as one JSON array
        // string and the order id.
        MaterialManagerModel.getInstance().orderInRecord(token, warehouseId, tv_date.getText().toString(), data.toString(), orderId, inObserver);
    }

    /**
     * Turns unparsable text into 0, so confirm() treats it like an empty field instead of failing.
     */
    private float parseAmount(String amount) {
        try {
            return Float.parseFloat(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void back(View view) {
        finish();
    }
}
