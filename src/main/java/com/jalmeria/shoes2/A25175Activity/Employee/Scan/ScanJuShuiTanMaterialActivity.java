/*
 * Turns a scanned or typed code into a stock-in request, and keeps a list of the records that were
 * submitted. A code can come from the camera fragment, from a gallery image decoded in
 * takeSuccess, from the Enter key in et_code, or from the manual-entry dialog. Each source follows
 * the same branch. While no order has been picked (supplierId empty), queryPurchase looks up an
 * order by the code and uses its first match for submitScanIn; otherwise submitScanIn runs
 * directly with the picked order. The chosen warehouseId, customerId and companyId are read from
 * fields at send time, and the "isScan" preference decides whether the camera runs.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Scan;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.JuShuiTanMaterialActivity;
import com.jalmeria.shoes2.A25175Adapter.CompanyListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Scan.ScanRecordAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.TryLoginBean;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean2;
import com.jalmeria.shoes2.A25175Bean.Material.JushuiTanMaterialBean;
import com.jalmeria.shoes2.A25175Bean.ScanRecordBean;
import com.jalmeria.shoes2.A25175Bean.listJuWmsBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.A25175Utils.warehouse.WarehousePicker;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TResult;

import org.devio.takephoto.app.TakePhotoActivity;

/**
 * Implements ScanRecordAdapter.Callback because initRecordPopup registers this activity as the
 * record adapter's listener; TakePhotoActivity supplies getTakePhoto and the take* result
 * callbacks.
 */
public class ScanJuShuiTanMaterialActivity extends TakePhotoActivity implements ScanRecordAdapter.Callback {
    @BindView(R.id.cname)
    TextView tv_cname;
    @BindView(R.id.jwname)
    TextView tv_jwname;
    @BindView(R.id.iv_light)
    ImageView iv_light;
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;
    @BindView(R.id.tv_warehouse)
    TextView tv_warehouse;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.order)
    TextView tv_order;
    @BindView(R.id.fl_my_container)
    FrameLayout fl_my_container;
    @BindView(R.id.lv)
    RelativeLayout lv;
    @BindView(R.id.lv_customer)
    LinearLayout lv_customer;
    /**
     * Read once in onCreate from the "shoes_token" preference (null if absent) and passed to every
     * request.
     */
    private String token;
    private View editPopupView;
    private Dialog editDialog;
    /**
     * Tracks the torch state; iv_light is the only place it flips.
     */
    private boolean flashOn = false;
    private CaptureFragment captureFragment;
    private org.devio.takephoto.app.TakePhoto takePhoto;
    /**
     * Index 0 of warehouses once loaded, which is the placeholder whose id is empty, so
     * warehouseId defaults to "" until the picker changes it.
     */
    private WareHouseBean2 selectedWareHouse;
    private String warehouseName = "";
    private String warehouseId = "";
    private String customerName = "";
    private String customerId = "";
    private EditText pnumberEdit;
    private WarehousePicker warehousePicker;
    /**
     * Stay empty until an order is returned with resultCode 11; while supplierId is empty, every
     * code goes through queryPurchase first.
     */
    private String supplierId = "";
    private String poId = "";
    private String soId = "";
    /**
     * Each observer is kept so the next request of the same kind can dispose it, leaving callbacks
     * from only the latest request.
     */
    private BaseHttpObserver<List<WareHouseBean2>> warehouseObserver;
    /**
     * A placeholder at index 0 followed by the server list; the same list object is handed to
     * WarehousePicker.
     */
    private List<WareHouseBean2> warehouses = new ArrayList<>();
    private BaseHttpObserver<listJuWmsBean> wmsObserver;
    private BaseHttpObserver<JushuiTanMaterialBean> purchaseObserver;
    private BaseHttpObserver<List<ScanRecordBean>> scanInObserver;
    /**
     * Newest first; it grows for the life of the activity and backs the record popup.
     */
    private List<ScanRecordBean> scanRecords = new ArrayList<>();
    private ScanRecordAdapter scanRecordAdapter;
    private RecyclerView recordList;
    private LinearLayout emptyView;
    private View recordPopupView;
    private Dialog recordDialog;
    /**
     * Holds the cmp of the chosen branch entry; it is "" for the leading placeholder added in
     * loadWmsList.
     */
    private String companyId="";
    private List<TryLoginBean.DataBean> companies=new ArrayList<>();
    private CompanyListAdapter companyAdapter;
    private View companyPopupView;
    private RecyclerView companyList;
    private Dialog companyDialog;

    @OnClick(R.id.jwname)
    public void jwname() {
        // The dialog exists because onCreate calls initCompanyPopup before any click can arrive.
        companyDialog.show();
    }

    @OnClick(R.id.lv_customer)
    public void lv_customer() {
        // Request code 10 with isSelect=1 opens the customer list for picking; onActivityResult
        // tells the answer apart by resultCode, not by this request code.
        Intent intent = new Intent(this, CustomerListActivity.class);
        intent.putExtra("isSelect", 1);
        startActivityForResult(intent, 10);
    }

    /**
     * Sets the whole activity window's alpha, e.g. 1.0 opaque, 0.5 half see-through.
     */
    protected void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @OnClick(R.id.code)
    public void code() {
        // Opens the manual-entry dialog built in initEditPopup.
        editDialog.show();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Decodes the picked image file with the same scanCallback the camera uses, so gallery
        // codes follow the same lookup-or-submit branch.
        CodeUtils.analyzeBitmap(result.getImage().getOriginalPath(), scanCallback);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        System.out.println(msg);
    }

    /**
     * Shared by the camera fragment (set in startCapture) and gallery decoding (takeSuccess), so
     * both paths end in the same handling.
     */
    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            System.out.println(result);
            // The result is written into et_code and read back from there, so the field also shows
            // what was scanned.
            et_code.setText(result);
            // With no order picked, the code is first resolved to an order; otherwise it is
            // submitted against the order already chosen.
            if (StringUtils.isEmpty(supplierId)) {
                queryPurchase(token, 1, "1", et_code.getText().toString());
            } else {
                submitScanIn(token, et_code.getText().toString(), supplierId, warehouseId, customerId, poId, soId,companyId);
            }
        }

        @Override
        public void onAnalyzeFailed() {
            ToastUtils.show(" 二维码解析失败！");
            // 重新开启摄像头扫描
            Message reset = Message.obtain();
            reset.what = R.id.restart_preview;
            if (captureFragment != null && captureFragment.getHandler() != null)
                captureFragment.getHandler().sendMessageDelayed(reset, 1000);
            // Plays the same sound that the request error handlers use.
            ScanJuShuiTanMaterialActivity.this.playSoundC();
        }
    };

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent leaves every field unchanged; the two child screens are told apart only by
        // resultCode 10 (customer) or 11 (order).
        if (data != null) {
            if (resultCode == 10) {
                customerName = data.getStringExtra("cname");
                customerId = data.getStringExtra("cid");
                tv_cname.setText(customerName);
            } else if (resultCode == 11) {
                // Once supplierId is set here, later codes skip queryPurchase and go straight to
                // submitScanIn with these three values.
                supplierId = data.getStringExtra("supplier_id");
                poId = data.getStringExtra("poid");
                soId = data.getStringExtra("soid");
                // Only the purchase order id is shown; soId is kept only for submission.
                tv_order.setText(poId);
            }
        }
    }

    @OnClick(R.id.order)
    public void order() {
        Intent intent = new Intent(this, JuShuiTanMaterialActivity.class);
        startActivityForResult(intent, 11);
    }

    @OnClick(R.id.iv_light)
    public void iv_light() {
        // Clicks do nothing while checkbox2 is unchecked, since the camera is then hidden or never
        // started.
        if (checkbox2.isChecked()) {
            // Devices without a camera flash get a toast instead, and flashOn stays unchanged.
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                if (flashOn) {
                    flashOn = false;
                    CodeUtils.isLightEnable(false);
                    iv_light.setImageDrawable(getResources().getDrawable(R.mipmap.light_unselect));
                } else {
                    flashOn = true;
                    CodeUtils.isLightEnable(true);
                    iv_light.setImageDrawable(getResources().getDrawable(R.mipmap.light_select));
                }
            } else {
                ToastUtils.show("该设备不支持闪光灯！");
            }
        }
    }

    @OnClick(R.id.tv_record)
    public void tv_record() {
        showRecordPopup();
    }

    @OnClick(R.id.iv_selectImg)
    public void iv_selectImg() {
        // The picked image comes back through takeSuccess, or through takeFail or takeCancel.
        takePhoto.onPickFromGallery();
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Re-applies the saved "isScan" choice: "0" pauses and hides the camera; anything else
        // restarts the existing fragment or creates one through startScanning.
        super.onConfigurationChanged(newConfig);
        // 屏幕方向发生变化
        if (SpUtils.getInstance(this).getString("isScan", "1").equals("0")) {
            if (captureFragment != null) {
                captureFragment.onPause();
            }
            fl_my_container.setVisibility(View.GONE);
        } else {
            if (captureFragment != null) {
                captureFragment.startCamera();
                fl_my_container.setVisibility(View.VISIBLE);
            } else {
                startScanning();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_jushuitan_material);
        StatusBarUtils.setLightStatusBar(this, false);
        ButterKnife.bind(this);

        // The default null is passed through as-is to every request.
        token = SpUtils.getInstance(this).getString("shoes_token", null);

        // Must be set before iv_selectImg can call onPickFromGallery.
        takePhoto = getTakePhoto();

        // The default "1" means the camera starts on first launch.
        if (SpUtils.getInstance(this).getString("isScan", "1").equals("1")) {
            checkbox2.setChecked(true);
            startScanning();
        } else {
            checkbox2.setChecked(false);
        }

        // Attached after the initial setChecked, so restoring the saved state neither fires this
        // listener nor rewrites the preference.
        checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    if (captureFragment != null) {
                        captureFragment.onPause();
                    }
                    fl_my_container.setVisibility(View.GONE);
                    // Saves the choice, so onCreate and onConfigurationChanged apply it later.
                    SpUtils.getInstance(ScanJuShuiTanMaterialActivity.this).putString("isScan", "0");
                } else {
                    if (captureFragment != null) {
                        captureFragment.startCamera();
                        fl_my_container.setVisibility(View.VISIBLE);
                    } else {
                        startScanning();
                    }
                    SpUtils.getInstance(ScanJuShuiTanMaterialActivity.this).putString("isScan", "1");
                }
            }
        });

        // Page 1, 1000 per page, no name filter; the observer fills warehouses and builds the
        // picker.
        loadWarehouses(token, "1", "1000", "");
        // initEditPopup must run before any request completes, because each complete() clears
        // pnumberEdit; initRecordPopup creates scanRecordAdapter used by a successful submit;
        // initCompanyPopup also starts loadWmsList.
        initEditPopup();
        initRecordPopup();
        initCompanyPopup();

        et_code.setFocusable(true);
        et_code.setFocusableInTouchMode(true);
        // Gives et_code focus so typed input and Enter reach the key listener below.
        et_code.requestFocus();
        et_code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP of Enter makes one key press start one request, not one
                // each for down and up; returning true consumes it.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (StringUtils.isEmpty(et_code.getText().toString())) {
                        ToastUtils.show("请输入二维码序号！");
                    } else {
                        if (StringUtils.isEmpty(supplierId)) {
                            queryPurchase(token, 1, "1", et_code.getText().toString());
                        } else {
                            submitScanIn(token, et_code.getText().toString(), supplierId, warehouseId, customerId, poId, soId,companyId);
                        }
                    }
                    return true;
                }
                // Other keys return false so normal typing still reaches the field.
                return false;
            }
        });
    }

    /**
     * 提交入库
     *
     * @param token
     * @param pnumber
     * @param supplierId
     * @param warehouse_id
     * @param customerId
     * @param poId
     * @param soId
     */
    private void submitScanIn(String token, String pnumber, String supplierId, String warehouse_id, String customerId, String poId, String soId,String companyId) {
        // Disposing the previous observer drops callbacks from an earlier submission still in
        // flight.
        showLoading("");
        BaseHttpObserver.disposeObserver(scanInObserver);
        scanInObserver = new BaseHttpObserver<List<ScanRecordBean>>() {
            @Override
            public void next(List<ScanRecordBean> data, int count) {
                ScanJuShuiTanMaterialActivity.this.showToast("入库成功！");
                editDialog.dismiss();
                // Each record is inserted at index 0 in turn, so the last one returned ends on
                // top: [A, B] onto [X] gives [B, A, X].
                for (ScanRecordBean scanRecordBean : data) {
                    scanRecords.add(0, scanRecordBean);
                }
                // The adapter receives the same list object, then is told to redraw.
                scanRecordAdapter.setData(scanRecords);
                scanRecordAdapter.notifyDataSetChanged();
                ScanJuShuiTanMaterialActivity.this.playSoundD();
            }

            @Override
            public void complete() {
                // Resets both inputs and re-arms the camera after one second for the next code.
                ScanJuShuiTanMaterialActivity.this.dismissLoading();
                pnumberEdit.setText("");
                et_code.setText("");
                // 重新开启摄像头扫描
                Message reset = Message.obtain();
                reset.what = R.id.restart_preview;
                if (captureFragment != null && captureFragment.getHandler() != null)
                    captureFragment.getHandler().sendMessageDelayed(reset, 1000);
            }

            @Override
            public void error(ApiException e) {
                // On error the toast shows the exception text, and the entry dialog stays open so
                // the code can be retried.
                ToastUtils.show(e.toString());
                ScanJuShuiTanMaterialActivity.this.playSoundC();
            }
        };
        // Arguments go in the order code, supplier, warehouse, customer, purchase order, so id,
        // branch.
        MaterialManagerModel.getInstance().juScanIn(token, pnumber, supplierId, warehouse_id, customerId, poId, soId,companyId, scanInObserver);
    }


    /**
     * 查询聚水潭采购单
     *
     * @param token
     * @param page
     * @param status
     * @param pnumber
     */
    private void queryPurchase(String token, int page, String status, String pnumber) {
        showLoading("");
        // Disposing the previous lookup prevents a stale result from submitting a code.
        BaseHttpObserver.disposeObserver(purchaseObserver);
        purchaseObserver = new BaseHttpObserver<JushuiTanMaterialBean>() {
            @Override
            public void next(JushuiTanMaterialBean data, int count) {
                // Only the first match is used: with data_count 3, entry 0 supplies the supplier,
                // po and so ids. They are passed straight to submitScanIn and not stored, so the
                // next code is looked up again.
                if (data.getData_count() > 0) {
                    submitScanIn(token, et_code.getText().toString(), data.getDatas().get(0).getSupplier_id(), warehouseId, customerId, data.getDatas().get(0).getPo_id(), data.getDatas().get(0).getSo_id(),companyId);
                } else {
                    ToastUtils.show("暂无聚水潭采购单！");
                }
            }

            @Override
            public void complete() {
                ScanJuShuiTanMaterialActivity.this.dismissLoading();
                // Clears both inputs and re-arms the camera one second later, as in submitScanIn.
                pnumberEdit.setText("");
                et_code.setText("");
                // 重新开启摄像头扫描
                Message reset = Message.obtain();
                reset.what = R.id.restart_preview;
                if (captureFragment != null && captureFragment.getHandler() != null)
                    captureFragment.getHandler().sendMessageDelayed(reset, 1000);
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
                ScanJuShuiTanMaterialActivity.this.playSoundC();
            }
        };
        // The page number is sent as text, four filters are empty, and the code is the only other
        // filter.
        MaterialManagerModel.getInstance().listJuPurchase(token, page + "", status, "", "", "", "", pnumber, purchaseObserver);
    }

    /**
     * 加载聚水潭分仓列表
     * @param token
     * @param page
     * @param pagesize
     */
    private void loadWmsList(String token, String page, String pagesize) {
        showLoading("");
        BaseHttpObserver.disposeObserver(wmsObserver);
        wmsObserver = new BaseHttpObserver<listJuWmsBean>() {
            @Override
            public void next(listJuWmsBean data, int count) {
                // Builds the branch list only when the server reports entries; with none,
                // companies stays empty and companyId stays "".
                if (data.getData_count() > 0) {
                    TryLoginBean.DataBean bean=new TryLoginBean.DataBean();
                    bean.setName("不选择分仓");
                    bean.setCmp("");
                    // A placeholder with empty cmp goes first, then one entry per branch whose
                    // wms_co_id becomes its cmp: two branches give three entries.
                    companies.add(bean);
                    for (listJuWmsBean.DatasBean wmsBean : data.getDatas()) {
                        TryLoginBean.DataBean bean2=new TryLoginBean.DataBean();
                        bean2.setName(wmsBean.getName());
                        bean2.setCmp(wmsBean.getWms_co_id()+"");
                        companies.add(bean2);
                    }
                    // companies is never cleared, so this relies on being called once, which
                    // initCompanyPopup does.
                    companyAdapter.setData(companies);
                    companyAdapter.notifyDataSetChanged();
                    // The default selection is the placeholder, so companyId starts as "".
                    companyId=companies.get(0).getCmp();
                    tv_jwname.setText(companies.get(0).getName());
                } else {
                    ToastUtils.show("暂无分仓列表！");
                }
            }

            @Override
            public void complete() {
                ScanJuShuiTanMaterialActivity.this.dismissLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        WareHouseManagerModel.getInstance().listJuWms(token, page, pagesize, wmsObserver);
    }


    /**
     * 仓库列表
     *
     * @param token
     * @param page
     * @param pagesize
     */
    private void loadWarehouses(String token, String page, String pagesize, String name) {
        showLoading("");
        BaseHttpObserver.disposeObserver(warehouseObserver);
        warehouseObserver = new BaseHttpObserver<List<WareHouseBean2>>() {
            @Override
            public void next(List<WareHouseBean2> data, int count) {
                // An empty response adds nothing, leaves warehousePicker null and shows a toast;
                // tv_warehouse then reports the same message.
                if (data.size() > 0) {
                    // The placeholder has an empty id and goes at index 0, ahead of the server
                    // entries.
                    WareHouseBean2 bean = new WareHouseBean2();
                    bean.setId("");
                    bean.setName("产品默认仓库");
                    warehouses.add(bean);
                    for (WareHouseBean2 wareHouseBean : data) {
                        warehouses.add(wareHouseBean);
                    }
                    selectedWareHouse = warehouses.get(0);
                    warehouseId = selectedWareHouse.getId();
                    warehouseName = selectedWareHouse.getName();
                    tv_warehouse.setText(warehouseName);
                    // The picker is created only here, after warehouses holds its entries.
                    initWarehousePicker();
                } else {
                    ToastUtils.show("暂无仓库列表！");
                }
            }

            @Override
            public void complete() {
                ScanJuShuiTanMaterialActivity.this.dismissLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        WareHouseManagerModel.getInstance().getWarehouseList2(token, page, pagesize, name, warehouseObserver);
    }

    /**
     * 开启扫描
     */
    private void startCapture() {
        // A new fragment is created on each call, and the replace below swaps out any fragment
        // already in the container.
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        captureFragment.setPlayBeep(false);
        captureFragment.setVibrate(true);
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_capture);
        // Decoded codes go to scanCallback, the same handler as gallery images.
        captureFragment.setAnalyzeCallback(scanCallback);

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * 分仓弹框
     */
    private void initCompanyPopup() {
        // Bottom sheet, full screen width and half the screen height: 1920 px tall gives 960.
        companyPopupView = View.inflate(this, R.layout.popup_company, null);
        companyDialog = new Dialog(this, R.style.BottomDialog);
        companyDialog.setContentView(companyPopupView);
        ViewGroup.LayoutParams layoutParams = companyPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels / 2;
        companyPopupView.setLayoutParams(layoutParams);
        companyDialog.getWindow().setGravity(Gravity.BOTTOM);
        companyDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        companyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        companyList = companyPopupView.findViewById(R.id.list);
        companyAdapter = new CompanyListAdapter(this);
        companyList.setLayoutManager(new LinearLayoutManager(this));
        companyList.setAdapter(companyAdapter);

        EditText et_search = companyPopupView.findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && companyAdapter != null) {
                    // Filters on every text change; the null checks guard a change before the
                    // adapter exists.
                    companyAdapter.getFilter().filter(s);
                    companyAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        companyAdapter.setItemClickListener(new CompanyListAdapter.CompanyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // getChildAdapterPosition returns -1 (NO_POSITION) when the view has no adapter
                // position; the early return avoids indexing with it.
                int position = companyList.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                // Stores the picked entry's cmp for later submissions and shows its name.
                companyId=companyAdapter.getData().get(position).getCmp();
                tv_jwname.setText(companyAdapter.getData().get(position).getName());
                companyDialog.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });

        // Runs after companyAdapter is created, because loadWmsList's callback writes into it.
        loadWmsList(token,"1","10000");
    }

    /**
     * 录入弹框
     */
    private void initEditPopup() {
        editPopupView = View.inflate(this, R.layout.popup_edit, null);
        editDialog = new Dialog(this, R.style.BottomDialog);
        editDialog.setContentView(editPopupView);
        ViewGroup.LayoutParams layoutParams = editPopupView.getLayoutParams();
        // Screen width minus 196 px, centred: 1080 px wide gives 884.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        editPopupView.setLayoutParams(layoutParams);
        editDialog.getWindow().setGravity(Gravity.CENTER);
        editDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView close = editPopupView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });

        pnumberEdit = editPopupView.findViewById(R.id.et_pnumber);
        pnumberEdit.setHint("请输入正确的二维码序号");
        pnumberEdit.setFocusable(true);
        pnumberEdit.setFocusableInTouchMode(true);
        pnumberEdit.requestFocus();
        pnumberEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Same Enter-on-release rule and same lookup-or-submit branch as et_code, using
                // the dialog's text.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (StringUtils.isEmpty(pnumberEdit.getText().toString())) {
                        ToastUtils.show("请输入二维码序号！");
                    } else {
                        if (StringUtils.isEmpty(supplierId)) {
                            queryPurchase(token, 1, "1", pnumberEdit.getText().toString());
                        } else {
                            submitScanIn(token, pnumberEdit.getText().toString(), supplierId, warehouseId, customerId, poId, soId,companyId);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        TextView confirm = editPopupView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm repeats the Enter handling, so either way submits the dialog's code.
                if (StringUtils.isEmpty(pnumberEdit.getText().toString())) {
                    ToastUtils.show("请输入二维码序号！");
                } else {
                    if (StringUtils.isEmpty(supplierId)) {
                        queryPurchase(token, 1, "1", pnumberEdit.getText().toString());
                    } else {
                        submitScanIn(token, pnumberEdit.getText().toString(), supplierId, warehouseId, customerId, poId, soId,companyId);
                    }
                }
            }
        });
    }

    /**
     * 入库记录弹框
     */
    private void initRecordPopup() {
        recordPopupView = View.inflate(this, R.layout.popup_record, null);
        recordDialog = new Dialog(this, R.style.BottomDialog);
        recordDialog.setContentView(recordPopupView);
        ViewGroup.LayoutParams layoutParams = recordPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Full width and the larger half of the height for odd sizes: 1921 px gives 1921 - 960 =
        // 961.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels
                - getResources().getDisplayMetrics().heightPixels / 2;
        recordPopupView.setLayoutParams(layoutParams);
        recordDialog.getWindow().setGravity(Gravity.BOTTOM);
        recordDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        recordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView iv_close = recordPopupView.findViewById(R.id.close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordDialog.dismiss();
            }
        });

        recordList = recordPopupView.findViewById(R.id.list);
        scanRecordAdapter = new ScanRecordAdapter(this);
        // Registers this activity as the adapter's Callback.
        scanRecordAdapter.setListener(this);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.setAdapter(scanRecordAdapter);

        emptyView = recordPopupView.findViewById(R.id.lv_empty);
    }

    public void showRecordPopup() {
        // Shows either the list or the empty view based on the adapter's current record count.
        if (scanRecordAdapter.getData().size() > 0) {
            // 有记录
            emptyView.setVisibility(View.GONE);
            recordList.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recordList.setVisibility(View.GONE);
        }

        TextView tv_sum = recordPopupView.findViewById(R.id.sum);
        // The total shows how many records this session holds; they are never cleared.
        tv_sum.setText("共" + scanRecordAdapter.getData().size() + "条");
        recordDialog.show();
    }

    private void initWarehousePicker() {
        // Picking a warehouse updates the fields read by the next submission and the label.
        warehousePicker = new WarehousePicker(this, new WarehousePicker.WarehouseSelectListener() {
            @Override
            public void onWarehouseSelected(WareHouseBean2 warehouse, int position) {
                selectedWareHouse = warehouse;
                warehouseName = warehouse.getName();
                warehouseId = warehouse.getId();
                tv_warehouse.setText(warehouseName);
            }
        }, warehouses);
        // The picker can be cancelled, has no search, and allows one choice at a time.
        warehousePicker.setCancelable(true);
        warehousePicker.setEnableSearch(false);
        warehousePicker.setSingleMode(true);
    }

    @OnClick(R.id.tv_warehouse)
    public void tv_warehouse() {
        if (warehousePicker != null) {
            // Passes the current selection to the picker.
            warehousePicker.setSelected(selectedWareHouse);
        } else {
            ToastUtils.show("暂无仓库列表！");
        }
    }

    public void startScanning() {
        // From API 23 the camera needs a runtime grant; request code 200 is matched in
        // onRequestPermissionsResult, and the top dialog explains the request meanwhile.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 200);
                showTopDialog(getString(R.string.app_name) + "正在申请相机权限", "授权通过后，方便为您提供扫码功能");
            } else {
                startCapture();
            }
        } else {
            startCapture();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            // An empty grantResults array, as when the request is interrupted, counts as denied;
            // the explanation dialog is dismissed either way.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 授权通过
                startCapture();
            } else {
                ToastUtils.show("未获得相机权限！");
            }
            dismissTopDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fragment exists only once scanning was started; vibration is set to the opposite of
        // checkbox2's state.
        if (captureFragment != null) {
            captureFragment.setVibrate(checkbox2.isChecked() ? false : true);
        }
    }
}
