/*
 * Screen for sending one product out of a warehouse. onCreate reads the login token and company
 * from preferences, and the product id, warehouse id and order bean from the intent. It shows the
 * product header, then loads the product's undelivered order lines into a list. Either the typed
 * quantities (save) or every line's remaining quantity (tv_all) are packed into a JSON array and
 * posted with the date, the remark and four checkbox flags kept in int fields. After a successful
 * send the list is cleared and reloaded for the same product and warehouse; an empty reload closes
 * the screen with result code 1, as the three exit paths do.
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
import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.DatePicker;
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

/**
 * 发货
 */
public class AddDeliverOfWarehouseActivity extends BaseActivity {

    /**
     * Read once in onCreate from preferences, defaulting to null, and passed unchanged to every
     * request.
     */
    private String token;
    private String companyId;

    /**
     * Product id from the "pid" extra; used both in the submit call and in the filter object of
     * every load.
     */
    private String productId;

    /**
     * Warehouse id from the "wid" extra; loadProducts uses it to pick each line's warehouse entry
     * and, when it is non-empty, to hide lines with no stock there.
     */
    private String warehouseId;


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
    private DatePicker datePicker;
    private AddDeliverProductAdapter3 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_deliver_of_warehouse);
        ButterKnife.bind(this);
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", null);
        productId = getIntent().getStringExtra("pid");
        warehouseId = getIntent().getStringExtra("wid");
        // The caller must pass a "bean" extra, because the header and image code below dereference
        // it with no null check.
        orderBean = (OrderByWarehouseBean) getIntent().getSerializableExtra("bean");

        // Only the first image goes in the header, with the shoe drawable as a placeholder while
        // it loads; with no images the drawable itself is loaded.
        if(orderBean.getImg().size()>0){
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(getResources().getDrawable(R.drawable.img_shoes));
            Glide.with(this).load("http://files.example/shoes/"+orderBean.getImg().get(0)).apply(requestOptions).into(iv_img);
        }else{
            Glide.with(this).load(getResources().getDrawable(R.drawable.img_shoes)).into(iv_img);
        }
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds one preview entry per image, in order, each with an empty Rect as bounds;
                // with no images a single entry of the bare base path is added, so the preview
                // always gets at least one item.
                ArrayList<ThumbViewInfo> list = new ArrayList<>();
                list.clear();
                if(orderBean.getImg().size()>0) {
                    for(int i=0;i<orderBean.getImg().size();i++){
                        Rect rect = new Rect();
                        ThumbViewInfo previewData = new ThumbViewInfo("http://files.example/shoes/"+orderBean.getImg().get(i));
                        previewData.setBounds(rect);
                        list.add(previewData);
                    }
                }else{
                    Rect rect = new Rect();
                    ThumbViewInfo previewData = new ThumbViewInfo("http://files.example/shoes/");
                    previewData.setBounds(rect);
                    list.add(previewData);
                }
                // Opens ImageActivity on the first entry, with a numeric page indicator.
                GPreviewBuilder.from(AddDeliverOfWarehouseActivity.this)
                        .to(ImageActivity.class)
                        .setData(list)
                        .setCurrentIndex(0).setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Number).start();


            }
        });
        tv_p_name.setText(orderBean.getName());
        tv_spec.setVisibility(View.GONE);
        tv_number.setText("编号："+orderBean.getNumber());

        // The stock panel is shown only when the permission repository has an entry for
        // "stockInfo".
        if (LocalPermissionRepository.getInstance().findByPermission("stockInfo")!=null){
            lv.setVisibility(View.VISIBLE);
        }else {
            lv.setVisibility(View.GONE);
        }
        // initView creates the adapter that save and tv_all read, and starts the first load;
        // initDatePicker then fills tv_date with the current time, which is the date sent if the
        // user never opens the picker.
        initView();
        initDatePicker();
    }

    OrderByWarehouseBean orderBean;

    private int count = 0;


    /**
     * 提交
     */

    private BaseHttpObserver<List<String>> submitObserver;

    /**
     * Sends the quantities typed into each list row; only rows with a positive total are included.
     */
    @OnClick(R.id.save)
    public void save() {
        try {

            JSONArray jsonArray = new JSONArray();
            boolean isChange = false;
            for (DaiFaHuoOfCustomerBean model : adapter.getData()) {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("odid", model.getOdid());
                jsonObject.put("wid", model.getWid());
                jsonObject.put("cid", model.getCid());
                // Total in base units is whole units times units per whole plus loose parts, e.g.
                // 3 × 12 + 5 = 41; a row whose total is 0 or less is left out of the array.
                int sendUnit = model.getSendAmount() * model.getPunit() + model.getSendPart();
                jsonObject.put("sendUnit", sendUnit);
                if (sendUnit > 0) {
                    isChange = true;
                    jsonArray.put(jsonObject);
                }
            }
            // If no row has a positive total, nothing is sent and a toast asks for a quantity.
            if (isChange) {
                // The send date submitted is the date shown in tv_date. The stock id argument is
                // always empty.
                submitDeliver(token, companyId, productId, tv_date.getText().toString(), et_remark.getText().toString(), jsonArray.toString(),jlChecked+"","",completeChecked+"",upStockChecked+"",rkChecked+"");
            } else {
                ToastUtils.show("请输入发货数量！");
            }
        } catch (JSONException e) {
            System.out.println(e.toString());
        }
    }
    /**
     * Sends each row's full remaining quantity from getNotSendUnit instead of typed amounts,
     * skipping rows with none left; the request is otherwise the same as in save.
     */
    @OnClick(R.id.tv_all)
    public void tv_all() {
        try {
            boolean isChange =false;
            JSONArray jsonArray = new JSONArray();
            for (DaiFaHuoOfCustomerBean model : adapter.getData()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("odid", model.getOdid());
                jsonObject.put("wid", model.getWid());
                jsonObject.put("cid", model.getCid());
                jsonObject.put("sendUnit", model.getNotSendUnit());
                if(model.getNotSendUnit()>0){
                    isChange =true;
                    jsonArray.put(jsonObject);
                }
            }
            if(isChange) {
                submitDeliver(token, companyId, productId, tv_date.getText().toString(), et_remark.getText().toString(), jsonArray.toString(),jlChecked+"","",completeChecked+"",upStockChecked+"",rkChecked+"");
            }else{

                ToastUtils.show("请输入发货数量！");

            }
        } catch (JSONException e) {
            System.out.println(e.toString());
        }
    }



    /**
     * Shows progress, replaces the previous submit observer and posts the delivery; each flag
     * arrives as "0" or "1" built from the int fields. On success the list is reloaded and the
     * remark cleared; complete() hides the progress and error() shows the exception text.
     */
    private void submitDeliver(String token, String companyId, String product, String sendDate, String note, String detail,String isNeedPartTime,String stockId,String isFull,String isSystemIn,String isHaveInWarehouse) {

        showProgress("");

        // The previous observer is handed to disposeObserver before being replaced, so the field
        // only ever holds the newest request's observer.
        BaseHttpObserver.disposeObserver(submitObserver);

        submitObserver = new BaseHttpObserver<List<String>>() {
            @Override
            public void next(List<String> bean, int count) {
                ToastUtils.show("发货成功！");
                try {
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("pid", productId);
                    jsonObject.put("sid", "");
                    jsonArray.put(jsonObject);
                    // loadProducts appends to productList, so it is reset first; without this the
                    // reload would show each row twice.
                    productList = new ArrayList<>();
                    // The reload asks for the screen's warehouse, as the first load does.
                    loadProducts(token, jsonArray.toString(),warehouseId);
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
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
        DeliverManagerModel.getInstance().addProductSend(token, companyId, product, sendDate, note, detail,isNeedPartTime,stockId,isFull,isSystemIn,isHaveInWarehouse, submitObserver);
    }

    private void initView() {
        // save and tv_all call adapter.getData(), so they rely on this adapter existing.
        adapter = new AddDeliverProductAdapter3(this);
        adapter.setContext(this);

        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);

        rv_list.setNestedScrollingEnabled(false);

        // Checking ck_jl sets jlChecked to 1, turns on the part column and unchecks ck_complete;
        // that fires ck_complete's listener, which sets completeChecked to 1 and leaves the parts
        // shown.
        ck_jl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                adapter.setShowPart(isChecked);
                adapter.notifyDataSetChanged();
                if(isChecked){
                    jlChecked =1;
                    ck_complete.setChecked(false);
                }else{
                    jlChecked =0;
                }

            }
        });
        // Checking ck_complete sets completeChecked to 0 and unchecks ck_jl, whose listener sets
        // jlChecked to 0 and hides the parts; back here, setShowPart(0 != 0) keeps them hidden.
        // Unchecking sets completeChecked to 1 and shows the parts.
        ck_complete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                completeChecked = isChecked ? 0:1;
                if(isChecked){
                    ck_jl.setChecked(false);
                }

                adapter.setShowPart(completeChecked!=0);
                adapter.notifyDataSetChanged();
            }
        });
        // The first load uses the same filter as the reload after a send: one object with this
        // product id and an empty "sid".
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pid", productId);
            jsonObject.put("sid", "");
            jsonArray.put(jsonObject);
            productList = new ArrayList<>();
            loadProducts(token, jsonArray.toString(),warehouseId);
        } catch (Exception e) {
            System.out.println(e.toString());
        }

        // Sent as the upStock flag, "1" when checked and "0" otherwise.
        ck_upStockDate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                upStockChecked = isChecked ? 1:0;
            }
        });

        // Sent as the last flag of the submit call, "1" when checked and "0" otherwise.
        ck_rk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rkChecked = isChecked ? 1:0;
            }
        });
    }



    private BaseHttpObserver<List<DaiFaHuoOfCustomerBean>> detailObserver;

    /**
     * Shows progress, replaces the previous load observer and requests the product's undelivered
     * lines for the given warehouse. Rows are appended to productList, so callers must reset that
     * list first.
     */
    public void loadProducts(String token, String product,String stockId) {
        showProgress("");
        BaseHttpObserver.disposeObserver(detailObserver);
        detailObserver = new BaseHttpObserver<List<DaiFaHuoOfCustomerBean>>() {


            @Override
            public void next(List<DaiFaHuoOfCustomerBean> bean, int count) {
                if(bean.size()>0) {
                    for (DaiFaHuoOfCustomerBean arriveBean : bean) {
                        // Picks the stock entry whose id equals warehouseId; if several match, the
                        // last one wins, and with no match the bean keeps its own selected index.
                        for(int i=0;i<arriveBean.getStockW().size();i++){
                            if(!StringUtils.isEmpty(warehouseId)){
                                if(arriveBean.getStockW().get(i).getId().equals(warehouseId)){
                                    arriveBean.setSelectWarehouse(i);
                                }
                            }
                        }
                        // with a warehouse given, skip products that have no stock in it
                        if(StringUtils.isEmpty(warehouseId)||arriveBean.getStockW().size()==0||arriveBean.getStockW().get(arriveBean.getSelectWarehouse()).getStock()>0){
                            productList.add(arriveBean);
                        }

                    }

                    // productList can be empty here when every row was filtered out; the screen
                    // then stays open with an empty list.
                    adapter.setData(productList);
                    adapter.notifyDataSetChanged();
                }else{
                    ToastUtils.show("已无可发货商品！");
                    Intent intent = new Intent();
                    AddDeliverOfWarehouseActivity.this.setResult(1, intent);
                    AddDeliverOfWarehouseActivity.this.finish();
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
        WareHouseManagerModel.getInstance().getProductNotSendOrderDetail(token, product,stockId, detailObserver);
    }

    /**
     * Every way of leaving the screen sets result code 1, so the caller gets the same result
     * whichever one is used.
     */
    public void back(View view) {
        Intent intent = new Intent();
        this.setResult(1, intent);
        this.finish();

    }
    @OnClick(R.id.guanbi)
    public void guanbi() {
        Intent intent = new Intent();
        this.setResult(1, intent);
        this.finish();

    }

    /**
     * Only the ACTION_DOWN of the back key is consumed here; other keys and actions go to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            this.setResult(1, intent);
            this.finish();


            return true;

        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * These flags change only in the checkbox listeners, so until the user toggles a box they keep
     * these starting values: "1", "1", "0", "0".
     */
    private int jlChecked = 1;
    private int completeChecked = 1;
    private int upStockChecked = 0;
    private int rkChecked = 0;
    private List<WareHouseBean> warehouseList = new ArrayList<>();//仓库列表

    /**
     * Rows shown in the adapter; reset before each load because loadProducts appends to it.
     */
    private List<DaiFaHuoOfCustomerBean> productList = new ArrayList<>();
    /**
     * Opens the picker at the date currently shown.
     */
    @OnClick(R.id.tv_date)
    public void tv_date() {
        datePicker.show(tv_date.getText().toString());
    }
    /**
     * The picker's range starts at the current time, which is also written into tv_date as the
     * default send date, and ends at 23:59 on 31 December of a year built from the current year.
     */
    private void initDatePicker() {
        String beginTime = DateUtils.getCurrentTime();
        String endTime = DateUtils.getCurrentYear() + 3 + "-12-31 23:59";

        tv_date.setText(beginTime);
        // The chosen timestamp is formatted and written back into tv_date, where save and tv_all
        // read it.
        datePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(long timestamp) {
                tv_date.setText(TimeFormatUtils.format(timestamp, true));
            }
        }, beginTime, endTime, "发货日期");
        datePicker.setCancelable(true);
        datePicker.setCanShowPreciseTime(true);
        datePicker.setScrollLoop(false);
        datePicker.setCanShowAnim(true);
    }
}
