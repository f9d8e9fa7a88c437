/*
 * Screen for shipping one ordered product: it shows the product passed in the launching intent,
 * loads that product's not-yet-sent order lines into the list, and posts a delivery built from
 * those lines' quantities. onCreate reads the stored token and company code and fills the header.
 * It then calls initViews, which binds the adapter and checkbox listeners and fires the first
 * load, and initDatePicker, which seeds the date field. The checkboxes keep four int flags that
 * save and tv_all turn into strings for submitDeliver. A successful submit reloads the same
 * product's pending lines. Every exit path in this class finishes with result code 1, including
 * the automatic close when no lines remain.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.shuntong.a25175utils.DatePicker;
import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.TimeFormatUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Agreements.ImageActivity;
import com.jalmeria.shoes2.A25175Adapter.Order.AddDeliverProductAdapter3;
import com.jalmeria.shoes2.A25175Bean.Employee.DaiFaHuoOfCustomerBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByWarehouseBean;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.DeliverManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddDeliverOfProductActivity extends BaseActivity {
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
    @BindView(R.id.img)
    ImageView iv_img;
    @BindView(R.id.p_name)
    TextView tv_p_name;
    @BindView(R.id.number)
    TextView tv_number;
    @BindView(R.id.spec)
    TextView tv_spec;
    @BindView(R.id.lv)
    RelativeLayout lv;
    @BindView(R.id.ck_rk)
    CheckBox ck_rk;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.ck_upStockDate)
    CheckBox ck_upStockDate;
    /**
     * Product id from the "pid" extra; it goes into both the load payload and the submit call.
     */
    private String productId;
    private String token;
    private String companyCode;
    /**
     * Read from the "bean" extra; onCreate calls getImg().size() on it, so the extra and its image
     * list must be present.
     */
    private OrderByWarehouseBean orderBean;
    private AddDeliverProductAdapter3 adapter;
    private int selectedIndex = 0;
    /**
     * Each observer is disposed before being replaced, so only the latest request of each kind
     * delivers callbacks.
     */
    private BaseHttpObserver<List<DaiFaHuoOfCustomerBean>> productDetailObserver;
    private BaseHttpObserver<List<String>> addSendObserver;
    /**
     * Set to 1 or 0 only by ck_jl's listener, then sent as the sendMode string.
     */
    private int sendMode = 1;
    /**
     * Inverted relative to ck_complete: 0 while that box is checked, 1 otherwise.
     */
    private int completeFlag = 1;
    /**
     * 1 while ck_upStockDate is checked, else 0.
     */
    private int upStockFlag = 0;
    private DatePicker dateDialog;
    /**
     * 1 while ck_rk is checked, else 0.
     */
    private int rkFlag = 0;
    private List<WareHouseBean> warehouseList = new ArrayList<>();
    private boolean pending;

    /**
     * 发货
     *
     * @param pid
     * @param sendDetail
     * @param remark
     */
    private void submitDeliver(String shoesToken, String companyCode, String pid, String sendDate, String remark, String sendDetail, String sendMode, String otherCost, String complete, String upStockFlag, String rkFlag) {
        // The progress shown here is dismissed in complete().
        showProgress("");
        // Drops any earlier submit's observer so a stale response cannot reload or toast again.
        BaseHttpObserver.disposeObserver(addSendObserver);
        addSendObserver = new BaseHttpObserver<List<String>>() {
            @Override
            public void next(List<String> result, int count) {
                ToastUtils.showToast("发货成功！");
                // After success, rebuilds the same [{"pid":productId,"sid":""}] payload that
                // initViews uses and reloads it, so the list shows the remaining quantities. If
                // nothing remains, loadNotSendDetail closes the screen.
                try {
                    JSONArray array = new JSONArray();
                    JSONObject json = new JSONObject();
                    json.put("pid", productId);
                    json.put("sid", "");
                    array.put(json);
                    loadNotSendDetail(shoesToken, array.toString());
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
                // The remark is cleared only on success; on error the typed text stays for a
                // retry.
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
        // The arguments are positional strings, so their order must match addProductSend's
        // parameter order.
        DeliverManagerModel.getInstance().addProductSend(shoesToken, companyCode, pid, sendDate, remark, sendDetail, sendMode, otherCost, complete, upStockFlag, rkFlag, addSendObserver);
    }

    private void initViews() {
        adapter = new AddDeliverProductAdapter3(this);
        adapter.setActivity(this);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
        rv_list.setNestedScrollingEnabled(false);
        // ck_jl and ck_complete exclude each other. Checking ck_complete while ck_jl is on sets
        // completeFlag to 0, then unchecks ck_jl, whose listener sets sendMode to 0 and disables
        // editing. The adapter ends up not editable either way.
        ck_jl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Here the adapter's editability follows ck_jl directly.
                adapter.setEditable(isChecked);
                adapter.notifyDataSetChanged();

                if (isChecked) {
                    sendMode = 1;
                    ck_complete.setChecked(false);
                } else {
                    sendMode = 0;
                }
            }
        });
        ck_complete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    completeFlag = 0;
                    ck_jl.setChecked(false);
                } else {
                    completeFlag = 1;
                }
                // This ck_complete listener runs last in the cascade, so the adapter is editable
                // exactly when the completed flag is off.
                adapter.setEditable(completeFlag != 0);
                adapter.notifyDataSetChanged();

            }
        });
        // Initial load of this product's pending lines as a one-element JSON array. It needs
        // productId, so onCreate reads the extras before calling initViews.
        try {
            JSONArray array = new JSONArray();
            JSONObject json = new JSONObject();
            json.put("pid", productId);
            json.put("sid", "");
            array.put(json);
            loadNotSendDetail(token, array.toString());
        } catch (Exception e) {
            System.out.println(e.toString());
        }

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
        // The date field starts at the current time. The picker's end bound is built from
        // DateUtils.getCurrentYear() with a fixed 12-31 23:59 suffix.
        String tradeDate = DateUtils.getCurrentTime();
        String endTime = DateUtils.getCurrentYear() + 3 + "-12-31 23:59";
        tv_date.setText(tradeDate);
        //日期选择
        dateDialog = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelect(long timestamp) {
                // tv_date's text serves both as the submitted sendDate and as the picker's
                // starting value in tv_date().
                tv_date.setText(TimeFormatUtils.formatTimestamp(timestamp, true));
            }
        }, tradeDate, endTime, "发货日期");
        dateDialog.setCancelable(true);
        dateDialog.setCanShowPreciseTime(true);
        dateDialog.setScrollLoop(false);
        dateDialog.setCanShowAnim(true);
    }

    /**
     * 获取未发货订单商品
     *
     * @param shoesToken
     * @param productJson
     */
    public void loadNotSendDetail(String shoesToken, String productJson) {
        // Called by initViews and after each successful submit. A non-empty result replaces the
        // adapter's rows. An empty one toasts and finishes with result 1.
        showProgress("");
        BaseHttpObserver.disposeObserver(productDetailObserver);
        productDetailObserver = new BaseHttpObserver<List<DaiFaHuoOfCustomerBean>>() {
            @Override
            public void next(List<DaiFaHuoOfCustomerBean> list, int count) {
                if (list.size() > 0) {
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast("已无可发货商品！");
                    Intent intent = new Intent();
                    setResult(1, intent);
                    AddDeliverOfProductActivity.this.finish();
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
        // The third argument is passed as an empty string.
        WareHouseManagerModel.getInstance().getProductNotSendOrderDetail(shoesToken, productJson, "", productDetailObserver);
    }

    /**
     * 返回上一层
     *
     * @param view
     */
    public void back(View view) {
        // Same result-1 exit as guanbi and the back key.
        Intent intent = new Intent();
        setResult(1, intent);
        finish();
    }

    @OnClick(R.id.guanbi)
    public void guanbi() {
        Intent intent = new Intent();
        setResult(1, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_deliver_of_product);
        ButterKnife.bind(this);
        // Missing preferences give null, which is passed on unchanged to both requests.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", null);
        productId = getIntent().getStringExtra("pid");
        orderBean = (OrderByWarehouseBean) getIntent().getSerializableExtra("bean");
        // Shows the first image with the bundled shoe drawable as placeholder, or the drawable
        // alone when there are no images.
        if (orderBean.getImg().size() > 0) {
            RequestOptions options = new RequestOptions()
                    .placeholder(this.getResources().getDrawable(R.drawable.img_shoes));
            Glide.with(this)
                    .load("http://img.example/shoes/" + orderBean.getImg().get(0))
                    .apply(options)
                    .into(iv_img);
        } else {
            Glide.with(this)
                    .load(this.getResources().getDrawable(R.drawable.img_shoes))
                    .into(iv_img);
        }
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap opens a preview of every image, starting at index 0, each with an empty
                // Rect as its bounds.
                ArrayList<ThumbViewInfo> images = new ArrayList<>();
                images.clear();
                if (orderBean.getImg().size() > 0) {
                    for (int i = 0; i < orderBean.getImg().size(); i++) {
                        Rect bounds = new Rect();
                        ThumbViewInfo info = new ThumbViewInfo("http://img.example/shoes/" + orderBean.getImg().get(i));
                        info.setBounds(bounds);
                        images.add(info);
                    }
                } else {
                    Rect bounds = new Rect();
                    ThumbViewInfo info = new ThumbViewInfo("http://img.example/shoes/");
                    info.setBounds(bounds);
                    images.add(info);
                }
                GPreviewBuilder.from(AddDeliverOfProductActivity.this)
                        .to(ImageActivity.class)
                        .setData(images)
                        .setCurrentIndex(0)
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });
        tv_p_name.setText(orderBean.getName());
        tv_spec.setText(StringUtils.isEmpty(orderBean.getSpec()) ? "规格：无" : "规格：" + orderBean.getSpec());
        tv_number.setText("编号：" + orderBean.getNumber());
        // The stock section is shown only when the "stockInfo" permission is found.
        lv.setVisibility(LocalPermissionRepository.getInstance().findByPermission("stockInfo") != null ? View.VISIBLE : View.GONE);


        // initViews must follow the extras reads because it uses productId and token.
        // initDatePicker sets tv_date, which save and tv_all read.
        initViews();
        initDatePicker();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled on ACTION_DOWN and returns true, so the default back handling
        // does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            setResult(1, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @OnClick(R.id.save)
    public void save() {
        try {
            boolean allCleared = true;
            JSONArray array = new JSONArray();
            List<DaiFaHuoOfCustomerBean> salesList = adapter.getData();
            for (DaiFaHuoOfCustomerBean bean : salesList) {
                JSONObject json = new JSONObject();
                json.put("odid", bean.getOdid());
                // wid is taken from the line's selected index into getStockW(), so that index must
                // be within range.
                json.put("wid", bean.getStockW().get(bean.getSelectWarehouse()).getId());
                json.put("cid", bean.getCid());
                // Total units for the line: with sendAmount 2, punit 12 and sendPart 5, sendUnit
                // is 29. Lines with 0 are left out of the array. If every line is 0, nothing is
                // sent and a toast asks for a quantity.
                int sendUnit = bean.getSendAmount() * bean.getPunit() + bean.getSendPart();
                json.put("sendUnit", sendUnit);
                if (sendUnit > 0) {
                    allCleared = false;
                    array.put(json);
                }
            }
            if (!allCleared) {
                // otherCost is always sent empty from this screen.
                submitDeliver(token, companyCode, productId, tv_date.getText().toString(), et_remark.getText().toString(), array.toString(), sendMode + "", "", completeFlag + "", upStockFlag + "", rkFlag + "");
            } else {
                ToastUtils.showToast("请输入发货数量！");
            }
        } catch (JSONException e) {
            System.out.println(e.toString());
        }
    }

    @OnClick(R.id.tv_date)
    public void tv_date() {
        // Opens the picker at the date currently shown.
        dateDialog.show(tv_date.getText().toString());
    }

    @OnClick(R.id.tv_all)
    public void tv_all() {
        try {
            boolean allCleared = true;
            JSONArray array = new JSONArray();
            List<DaiFaHuoOfCustomerBean> salesList = adapter.getData();
            for (DaiFaHuoOfCustomerBean bean : salesList) {
                JSONObject json = new JSONObject();
                json.put("odid", bean.getOdid());
                json.put("wid", bean.getStockW().get(bean.getSelectWarehouse()).getId());
                json.put("cid", bean.getCid());
                json.put("sendUnit", bean.getNotSendUnit());
                if (bean.getNotSendUnit() > 0) {
                    allCleared = false;
                    array.put(json);
                }
            }
            if (!allCleared) {
                submitDeliver(token, companyCode, productId, tv_date.getText().toString(), et_remark.getText().toString(), array.toString(), sendMode + "", "", completeFlag + "", upStockFlag + "", rkFlag + "");
            } else {
                ToastUtils.showToast("请输入发货数量！");
            }
        } catch (JSONException e) {
            System.out.println(e.toString());
        }
    }
}
