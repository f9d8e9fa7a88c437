/*
 * Records stock-out scans for one screen: each code, whether from the live camera, a picked
 * gallery image, the main text field or a popup field, goes to submitScanOut, which sends it to
 * WareHouseManagerModel.scanOutRecord along with the current warehouse, order, customer, delivery
 * id, out mode, strict flag, auto-in flag and unit text. The scan type from the intent decides
 * which ids are sent and which pending list is loaded: 1 loads an order's details, 2 loads a
 * customer's unsent orders, and 3 clears both ids and uses the intent's delivery id instead. Each
 * successful scan adds the returned records to the front of scanRecords, which the record popup
 * displays and lets the user edit through editScanRecord2. It also reloads the pending list and
 * sets hasScanned, so leaving the screen returns result code 1. onCreate must fix the ids and
 * modes before the popups and the product list are built, because those read the fields once.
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
import com.jalmeria.shoes2.A25175Adapter.Scan.DaifahuoProductAdapter;
import com.jalmeria.shoes2.A25175Adapter.Scan.ScanRecordAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.DaiFaHuoOfCustomerBean;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean2;
import com.jalmeria.shoes2.A25175Bean.ScanRecordBean;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.DeliverManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.A25175Utils.warehouse.WarehousePicker;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TResult;

import org.devio.takephoto.app.TakePhotoActivity;

/**
 * Receives gallery results through the TakePhotoActivity callbacks and per-row edit requests from
 * ScanRecordAdapter, which calls back into showRecordEdit.
 */
public class ScanFahuoActivity extends TakePhotoActivity implements ScanRecordAdapter.Callback {

    /**
     * Turns the camera preview on or off, and the choice is saved under "isScan" so it survives
     * across launches and configuration changes.
     */
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;
    @BindView(R.id.fl_my_container)
    FrameLayout fl_my_container;
    @BindView(R.id.iv_light)
    ImageView iv_light;
    @BindView(R.id.lv)
    RelativeLayout lv;
    /**
     * Holds the auto-in checkbox and is shown only when the local permission "stockOutAutoIn"
     * exists.
     */
    @BindView(R.id.lv_xs)
    LinearLayout lv_xs;
    private Dialog editDialog;
    private View popupEditView;
    private org.devio.takephoto.app.TakePhoto takePhoto;

    //    记录
    private Dialog recordDialog;
    private View popupRecordView;
    private RecyclerView recordList;
    private ScanRecordAdapter recordAdapter;
    private LinearLayout emptyView;
    /**
     * Tracks the torch state that iv_light toggles, and it is flipped only when the device reports
     * a flash.
     */
    private boolean flashOn = false;
    /**
     * Stays null until camera permission is granted and startCapture runs, so every use checks for
     * null first.
     */
    private CaptureFragment captureFragment;
    /**
     * The manual entry field inside the edit popup, which is cleared with et_code after each
     * request completes.
     */
    private EditText pNumberEdit;
    /**
     * Read from preferences under "shoes_token" with a null default, and passed unchanged to every
     * request.
     */
    private String token;

    @BindView(R.id.onumber)
    TextView tv_onumber;
    @BindView(R.id.tv_warehouse)
    TextView tv_warehouse;

    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.product_list)
    RecyclerView rv_product_list;

    /**
     * Its current text is sent as the outUnit argument on every scan, including when it is empty.
     */
    @BindView(R.id.et_outUnit)
    EditText et_outUnit;

    /**
     * Works as a pair with ck_strict2: checking this box sets strictMode to "1", and checking the
     * other sets it to "0".
     */
    @BindView(R.id.ck_strict)
    CheckBox ck_strict;
    @BindView(R.id.ck_strict2)
    CheckBox ck_strict2;

    //    自动入库
    @BindView(R.id.autoIn)
    CheckBox ck_autoIn;

    //    扫描类型：1需发货单--2客户未发订单--3普通扫码
    private int scanType;

    /**
     * Shows the pending order lines; it is filled by loadNeedSendOrders for type 1 or
     * loadCustomerOrders for type 2.
     */
    private DaifahuoProductAdapter productAdapter;
    private String companyCode;

    private WarehousePicker warehouseSelector;
    /**
     * The warehouse currently picked; warehouseId and warehouseName mirror it, and the picker gets
     * it as its initial selection.
     */
    private WareHouseBean2 selectedWareHouse;
    private String warehouseName = "";
    private String warehouseId = "";
    private String orderId = "";
    private String orderNumber = "";
    private String customerId = "";
    private String customerName = "";

    //    出库类型：0自己出库  1  出货
    private String outMode;
    //    出库必须强制出货：1是--0否
    private String strictMode = "1";
    //    自动入库：1是--0否
    private String autoInFlag = "0";


    // ---------- WebService ----------
    /*----------*
     * 修改扫码出库记录备注
     *----------*/
    private BaseHttpObserver<String> editObserver;
    private View recordEditView;
    private Dialog recordEditDialog;
    private BaseHttpObserver<List<WareHouseBean2>> warehouseObserver;
    private BaseHttpObserver<List<DaiFaHuoOfCustomerBean>> needSendObserver;
    private BaseHttpObserver<List<DaiFaHuoOfCustomerBean>> customerObserver;
    /**
     * The same list instance is handed to WarehousePicker, and loadWarehouses adds entries to it
     * instead of replacing it.
     */
    private List<WareHouseBean2> warehouseList = new ArrayList<>();
    private BaseHttpObserver<List<ScanRecordBean>> outRecordObserver;
    /**
     * Newest first; this is the list the record popup adapter displays and edits by position.
     */
    private List<ScanRecordBean> scanRecords = new ArrayList<>();
    /**
     * Set after the first successful scan, and read by back() and onKeyDown to decide whether to
     * return result code 1.
     */
    private boolean hasScanned = false;


    /**
     * Must run after onCreate has resolved scanType and cleared the ids; type 3 loads no pending
     * list, so the adapter stays empty.
     */
    private void initProductList() {
        productAdapter = new DaifahuoProductAdapter(this);
        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(productAdapter);

        if (scanType == 1) {
            loadNeedSendOrders(token, orderId);
        } else if (scanType == 2) {
            loadCustomerOrders(token, customerId);
        }
    }

    /**
     * Builds the centred popup for typing a code by hand; both its Enter key and its confirm
     * button submit with the current screen state.
     */
    private void initPopupEdit() {
        popupEditView = View.inflate(this, R.layout.popup_edit, null);
        editDialog = new Dialog(this, R.style.BottomDialog);
        editDialog.setContentView(popupEditView);
        ViewGroup.LayoutParams layoutParams = popupEditView.getLayoutParams();
        // The dialog is 196 pixels narrower than the screen, so a 1080-pixel-wide display gives an
        // 884-pixel popup.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        popupEditView.setLayoutParams(layoutParams);
        editDialog.getWindow().setGravity(Gravity.CENTER);
        editDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupEditView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });

        pNumberEdit = popupEditView.findViewById(R.id.et_pnumber);
        pNumberEdit.setHint("请输入正确的二维码序号");
        pNumberEdit.setFocusable(true);
        pNumberEdit.setFocusableInTouchMode(true);
        pNumberEdit.requestFocus();
        pNumberEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter triggers a submit and is consumed, so one press sends
                // one request.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (StringUtils.isEmpty(pNumberEdit.getText().toString())) {
                        ToastUtils.show("请输入二维码序号！");
                    } else {
                        // Every field is read at the moment of the submit, so a warehouse or
                        // strict-mode change made earlier takes effect on the next scan.
                        submitScanOut(token, pNumberEdit.getText().toString(), "", warehouseId, orderId, customerId, shopDeliveryId, outMode, strictMode, autoInFlag, et_outUnit.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        popupEditView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(pNumberEdit.getText().toString())) {
                    ToastUtils.show("请输入二维码序号！");
                } else {
                    submitScanOut(token, pNumberEdit.getText().toString(), "", warehouseId, orderId, customerId, shopDeliveryId, outMode, strictMode, autoInFlag, et_outUnit.getText().toString());
                }
            }
        });
    }

    /**
     * Builds the full-width bottom sheet for editing a record; its plus, minus and confirm
     * handlers are attached fresh in showRecordEdit for each record.
     */
    private void initRecordEditPopup() {
        recordEditView = View.inflate(ScanFahuoActivity.this, R.layout.popup_record_edit, null);
        recordEditDialog = new Dialog(ScanFahuoActivity.this, R.style.BottomDialog);
        recordEditDialog.setContentView(recordEditView);
        ViewGroup.LayoutParams layoutParams = recordEditView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        recordEditView.setLayoutParams(layoutParams);
        recordEditDialog.getWindow().setGravity(Gravity.BOTTOM);
        recordEditDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        recordEditDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        recordEditView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordEditDialog.dismiss();
            }
        });
    }

    /**
     * Builds the bottom sheet listing this session's scan records, with an empty view that
     * showRecordList switches to when there are no records.
     */
    private void initRecordPopup() {
        popupRecordView = View.inflate(this, R.layout.popup_record, null);
        recordDialog = new Dialog(this, R.style.BottomDialog);
        recordDialog.setContentView(popupRecordView);
        ViewGroup.LayoutParams layoutParams = popupRecordView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Subtracting the integer half gives the upper half of the screen height, so 1921 pixels
        // gives 1921 - 960 = 961.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels / 2;
        popupRecordView.setLayoutParams(layoutParams);
        recordDialog.getWindow().setGravity(Gravity.BOTTOM);
        recordDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        recordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupRecordView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordDialog.dismiss();
            }
        });


        recordList = popupRecordView.findViewById(R.id.list);
        recordAdapter = new ScanRecordAdapter(this);
        recordAdapter.setActivity(this);
        // The customer id is captured once here, and onCreate calls this after the type switch, so
        // type 3 passes the cleared value.
        recordAdapter.setCustomerId(customerId);

        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.setAdapter(recordAdapter);
        emptyView = popupRecordView.findViewById(R.id.lv_empty);

    }

    /**
     * Called only after a non-empty warehouse load; choosing an entry updates the selection fields
     * and the label used by the next scan.
     */
    private void initWarehousePicker() {
        warehouseSelector = new WarehousePicker(this, new WarehousePicker.WarehouseSelectListener() {
            @Override
            public void onWarehouseSelected(WareHouseBean2 warehouse, int position) {
                selectedWareHouse = warehouse;
                warehouseName = selectedWareHouse.getName();
                warehouseId = selectedWareHouse.getId();
                tv_warehouse.setText(warehouseName);
            }
        }, warehouseList);
        warehouseSelector.setCancelable(true);
        warehouseSelector.setShowSearch(false);
        warehouseSelector.setCanceledOnTouchOutside(true);
    }

    // 二维码扫码回调
    CodeUtils.AnalyzeCallback captureCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeFailed() {
            ToastUtils.show(" 二维码解析失败！");
            playSoundC();
            // A restart-preview message sent after one second lets the camera resume decoding; a
            // gallery analysis with no camera fragment skips this step.
            Message message = Message.obtain();
            message.what = R.id.restart_preview;
            if (captureFragment != null && captureFragment.getHandler() != null) {
                captureFragment.getHandler().sendMessageDelayed(message, 1000);
            }
        }

        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            // Showing the decoded text in et_code lets the user see what was sent; complete()
            // clears it again.
            et_code.setText(result);
            submitScanOut(token, result, "", warehouseId, orderId, customerId, shopDeliveryId, outMode, strictMode, autoInFlag, et_outUnit.getText().toString());
        }
    };

    /**
     * extra1 carries the code and extra2 is always empty in the calls shown; the prior request's
     * observer is disposed first, so a new scan replaces any pending one.
     */
    private void submitScanOut(
            String token,
            String extra1,
            String extra2,
            String warehouseId,
            String orderId,
            String customerId,
            String shopDeliveryId,
            String outMode,
            String strictMode,
            String autoIn,
            String outUnit
    ) {
        showLoading("");
        BaseHttpObserver.disposeObserver(outRecordObserver);
        outRecordObserver = new BaseHttpObserver<List<ScanRecordBean>>() {
            @Override
            public void next(List<ScanRecordBean> bean, int count) {
                showToast("出库成功！");
                hasScanned = true;

                // Inserting each returned record at index 0 reverses the batch: a reply of [A, B]
                // puts B above A, and both go above older records.
                for (ScanRecordBean scanRecordBean : bean) {
                    scanRecords.add(0, scanRecordBean);
                }
                recordAdapter.setData(scanRecords);
                recordAdapter.notifyDataSetChanged();
                // Reloads the pending list so quantities reflect the stock just sent out; type 3
                // has no list to reload.
                if (scanType == 1) {
                    loadNeedSendOrders(token, orderId);
                } else if (scanType == 2) {
                    loadCustomerOrders(token, customerId);
                }
                playSoundD();
            }

            @Override
            public void complete() {
                dismissLoading();
                pNumberEdit.setText("");
                et_code.setText("");
                Message message = Message.obtain();
                message.what = R.id.restart_preview;
                if (captureFragment != null && captureFragment.getHandler() != null) {
                    captureFragment.getHandler().sendMessageDelayed(message, 1000);
                }
            }

            @Override
            public void error(com.jalmeria.shoes2.A25175Http.ApiException apiException) {
                ToastUtils.show(apiException.toString());
                playSoundC();

            }
        };
        WareHouseManagerModel.getInstance().scanOutRecord(token, extra1, extra2, warehouseId, orderId, customerId, shopDeliveryId, outMode, strictMode, autoIn, outUnit, outRecordObserver);
    }

    /**
     * Stays empty except for type 3, where it takes the intent's "sdid" extra, which may be null
     * if that extra is absent.
     */
    private String shopDeliveryId = "";

    /**
     * Replaces the product adapter's order list with the details of the given order; any earlier
     * request is disposed first.
     */
    private void loadNeedSendOrders(String token, String orderId) {
        showLoading("");
        BaseHttpObserver.disposeObserver(needSendObserver);
        needSendObserver = new BaseHttpObserver<List<DaiFaHuoOfCustomerBean>>() {
            @Override
            public void next(List<DaiFaHuoOfCustomerBean> list, int count) {
                productAdapter.setOrderList(list);
                productAdapter.notifyDataSetChanged();
            }

            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void error(com.jalmeria.shoes2.A25175Http.ApiException apiException) {
                ToastUtils.show(apiException.toString());

            }
        };
        DeliverManagerModel.getInstance().getNeedSendOrderDetail(token, orderId, needSendObserver);
    }

    /**
     * Requests page "1" with up to "1000" rows and no name filter, so only the first 1000
     * warehouses are offered.
     */
    private void loadWarehouses(String token, String page, String rows, String name) {
        showLoading("");
        BaseHttpObserver.disposeObserver(warehouseObserver);
        warehouseObserver = new BaseHttpObserver<List<WareHouseBean2>>() {
            @Override
            public void next(List<WareHouseBean2> list, int count) {
                if (list.size() > 0) {
                    // For type 3 a synthetic first entry with an empty id and a fixed label is
                    // added ahead of the server's warehouses.
                    if (scanType == 3) {
                        WareHouseBean2 warehouseBean2 = new WareHouseBean2();
                        warehouseBean2.setId("");
                        warehouseBean2.setName("产品默认仓库");
                        warehouseList.add(warehouseBean2);
                    }
                    for (WareHouseBean2 warehouseBean2 : list) {
                        warehouseList.add(warehouseBean2);
                    }
                    // The first entry becomes the default selection; for type 3 that is the
                    // synthetic entry, so its empty id is sent until the user picks another.
                    selectedWareHouse = warehouseList.get(0);
                    warehouseId = selectedWareHouse.getId();
                    warehouseName = selectedWareHouse.getName();
                    tv_warehouse.setText(warehouseName);
                    // The picker is created only here, and tv_warehouse checks the list size
                    // first, so it is never opened before this runs.
                    initWarehousePicker();
                } else {
                    ToastUtils.show("暂无仓库列表！");
                }
            }

            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void error(com.jalmeria.shoes2.A25175Http.ApiException apiException) {
                ToastUtils.show(apiException.toString());

            }
        };
        WareHouseManagerModel.getInstance().getWarehouseList2(token, page, rows, name, warehouseObserver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_fahuo);
        //        设置状态栏颜色
        StatusBarUtils.setStatusBar(this, false);
        ButterKnife.bind(this);
        // Login token and company code come from shared preferences, and the scan type defaults to
        // 1 when the intent does not carry it.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        scanType = getIntent().getIntExtra("type", 1);
        takePhoto = getTakePhoto();
        if (scanType == 3) {
            shopDeliveryId = getIntent().getStringExtra("sdid");
        }
        orderId = getIntent().getStringExtra("order_id");
        orderNumber = getIntent().getStringExtra("onumber");
        customerId = getIntent().getStringExtra("cid");
        customerName = getIntent().getStringExtra("cname");
        initPopupEdit();
        // When the saved preview setting is on (the default), the camera start goes through the
        // permission check, which may wait for the user.
        if (SpUtils.getInstance(this).getString("isScan", "1").equals("1")) {
            checkbox2.setChecked(true);
            checkCameraPermission();
        } else {
            checkbox2.setChecked(false);
        }
        checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the preview off pauses the fragment and hides the container; turning it
                // on restarts an existing fragment, or asks for permission when none exists yet.
                if (!isChecked) {
                    if (captureFragment != null) {
                        captureFragment.onPause();
                    }
                    fl_my_container.setVisibility(View.GONE);
                    SpUtils.getInstance(ScanFahuoActivity.this).putString("isScan", "0");
                } else {
                    if (captureFragment != null) {
                        captureFragment.startCamera();
                        fl_my_container.setVisibility(View.VISIBLE);
                    } else {
                        checkCameraPermission();
                    }
                    SpUtils.getInstance(ScanFahuoActivity.this).putString("isScan", "1");
                }
            }
        });


//        自动入库
        autoInFlag = SpUtils.getInstance(this).getString("autoIn", "0");
        // The auto-in option is visible only with the "stockOutAutoIn" permission, but autoInFlag
        // still keeps its saved value and is sent on each scan either way.
        if (LocalPermissionRepository.getInstance().findByPermission("stockOutAutoIn") != null) {
            lv_xs.setVisibility(View.VISIBLE);
            if (autoInFlag.equals("1")) {
                ck_autoIn.setChecked(true);
            } else {
                ck_autoIn.setChecked(false);
            }
        } else {
            lv_xs.setVisibility(View.GONE);
        }
        ck_autoIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                autoInFlag = isChecked ? "1" : "0";
                SpUtils.getInstance(ScanFahuoActivity.this).putString("autoIn", isChecked ? "1" : "0");
            }
        });

        // The warehouse load is asynchronous, so until it succeeds the warehouse id stays empty
        // for any early scan.
        loadWarehouses(token, "1", "1000", "");

        // This switch overrides the ids read from the intent: type 2 drops the order id, and type
        // 3 drops both the order and customer ids.
        if (scanType == 1) {
            tv_onumber.setText("单号：" + orderNumber);
            outMode = "1";
        } else if (scanType == 2) {
            orderId = "";
            tv_onumber.setText("客户：" + customerName);
            outMode = "1";
        } else if (scanType == 3) {
            outMode = "0";
            orderId = "";
            customerId = "";
            tv_onumber.setVisibility(View.GONE);
        }

        // These steps read customerId and scanType, so they must stay after the switch above.
        initRecordPopup();
        initRecordEditPopup();
        initProductList();

        // Focus goes to the main code field so typed or keyed-in input lands there without a tap.
        et_code.setFocusable(true);
        et_code.setFocusableInTouchMode(true);
        et_code.requestFocus();

        et_code.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // As with the popup field, only the key-up of Enter submits, and an empty field
                // just shows a toast.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (StringUtils.isEmpty(et_code.getText().toString())) {
                        ToastUtils.show("请输入二维码序号！");
                    } else {
                        submitScanOut(token, et_code.getText().toString(), "", warehouseId, orderId, customerId, shopDeliveryId, outMode, strictMode, autoInFlag, et_outUnit.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
//        强制出货
        strictMode = SpUtils.getInstance(this).getString("strict", "1");
        if (strictMode.equals("1")) {
            ck_strict.setChecked(true);
            ck_strict2.setChecked(false);
        } else {
            ck_strict2.setChecked(true);
            ck_strict.setChecked(false);
        }
        // Only the checked event acts; unchecking a box changes neither the mode nor the other
        // box.
        ck_strict.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ck_strict2.setChecked(false);
                    strictMode = "1";
                    SpUtils.getInstance(ScanFahuoActivity.this).putString("strict", strictMode);
                }
            }
        });
        ck_strict2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ck_strict.setChecked(false);
                    strictMode = "0";
                    SpUtils.getInstance(ScanFahuoActivity.this).putString("strict", strictMode);
                }
            }
        });
    }

    /**
     * Puts a new capture fragment into the preview container with the beep off and vibration on,
     * and routes decoded results to captureCallback.
     */
    private void startCapture() {
        captureFragment = new CaptureFragment();
        captureFragment.setPlayBeep(false);
        captureFragment.setVibrate(true);
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_capture);
        captureFragment.setAnalyzeCallback(captureCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * Below Android M, capture starts directly; otherwise a missing camera permission triggers
     * request code 200 with an explanation dialog, and capture starts later in
     * onRequestPermissionsResult.
     */
    public void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 200);
                showTopDialog(getString(R.string.app_name) + "正在申请相机权限", "授权通过后，方便为您提供扫码功能");
                return;
            }
        }
        startCapture();
    }

    /**
     * Sets the whole window's opacity; 1 is fully opaque and 0 is fully transparent.
     */
    protected void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Returns result code 1 only when at least one scan succeeded, so the caller knows its data
     * changed.
     */
    public void back(View view) {
        if (hasScanned) {
            setResult(1, new Intent());
        }
        finish();
    }

    @OnClick(R.id.code)
    public void code() {
        editDialog.show();
    }

    /**
     * Re-applies the saved preview setting after a configuration change, using the same start and
     * pause steps as the checkbox.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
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
                checkCameraPermission();
            }
        }
    }

    @OnClick(R.id.iv_light)
    public void iv_light() {
        // The flash button does nothing while the preview is off; otherwise it flips flashOn and
        // swaps the icon to match.
        if (checkbox2.isChecked()) {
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

    @OnClick(R.id.iv_selectImg)
    public void iv_selectImg() {
        // The chosen image comes back through takeSuccess, which decodes it.
        takePhoto.onPickFromGallery();
    }

    @OnClick(R.id.tv_record)
    public void tv_record() {
        showRecordList();
    }

    /**
     * Switches between the list and the empty view depending on the record count, and shows the
     * total in the header before opening the sheet.
     */
    public void showRecordList() {
        if (recordAdapter.getData().size() > 0) {
            emptyView.setVisibility(View.GONE);
            recordList.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recordList.setVisibility(View.GONE);
        }
        ((TextView) popupRecordView.findViewById(R.id.sum)).setText("共" + recordAdapter.getData().size() + "条");
        recordDialog.show();
    }

    /**
     * The handlers are rebound on each call so they capture this record's position and fields; the
     * unit and remark fields start from the record's current values.
     */
    public void showRecordEdit(int position) {
        ((EditText) recordEditView.findViewById(R.id.et_remark)).setText(recordAdapter.getData().get(position).getNote());
        EditText unitEdit = recordEditView.findViewById(R.id.shuang);
        unitEdit.setText(recordAdapter.getData().get(position).getUnit());
        recordEditView.findViewById(R.id.jian3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i;
                try {
                    // Text that is not a number makes the button do nothing; from "1" the result
                    // is 0, which is below 1, so a toast appears and the field keeps "1".
                    i = Integer.parseInt(unitEdit.getText().toString()) - 1;
                } catch (NumberFormatException e) {
                    return;
                }
                if (i < 1) {
                    ToastUtils.show("数量不可小于1！");
                } else {
                    unitEdit.setText(i + "");
                }
            }
        });
        recordEditView.findViewById(R.id.add3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i;
                try {
                    i = Integer.parseInt(unitEdit.getText().toString()) + 1;
                } catch (NumberFormatException e) {
                    return;
                }
                unitEdit.setText(i + "");
            }
        });
        EditText remarkEdit = recordEditView.findViewById(R.id.et_remark);

        recordEditView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the edited unit and remark for this record's id; the three extra arguments
                // are passed empty.
                editScanRecord2(
                        recordAdapter.getData().get(position).getId(),
                        unitEdit.getText().toString(),
                        "",
                        "",
                        "",
                        remarkEdit.getText().toString(),
                        position
                );
            }
        });
        recordEditDialog.show();
    }

    /**
     * On success the local record at the given position gets the same unit and remark, that row is
     * redrawn and the dialog closes; on error the dialog stays open with the user's input.
     */
    public void editScanRecord2(
            final String recordId,
            final String od_num,
            String ex1,
            String ex2,
            String ex3,
            final String od_word,
            final int position
    ) {
        BaseHttpObserver.disposeObserver(editObserver);
        editObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String bean, int count) {
                ToastUtils.show("编辑成功！");
                recordAdapter.getData().get(position).setUnit(od_num);
                recordAdapter.getData().get(position).setNote(od_word);
                recordAdapter.notifyItemChanged(position);
                recordEditDialog.dismiss();
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(com.jalmeria.shoes2.A25175Http.ApiException apiException) {
                ToastUtils.show(apiException.toString());
            }
        };
        // The two trailing arguments are always empty in this call; the observer from any earlier
        // edit was disposed above.
        WareHouseManagerModel.getInstance().editScanRecord(
                token,
                recordId,
                od_num,
                ex1,
                ex2,
                ex3,
                od_word,
                "",
                "",
                editObserver
        );
    }

    @OnClick(R.id.tv_warehouse)
    public void tv_warehouse() {
        // The picker exists only after a non-empty warehouse load, and this size check keeps it
        // from being opened before then.
        if (warehouseList.size() > 0) {
            warehouseSelector.show(selectedWareHouse);
        } else {
            ToastUtils.show("暂无仓库列表！");
        }
    }

    /**
     * Unlike loadNeedSendOrders, this fills the adapter through setCustomerOrderList and calls a
     * different model method, but it follows the same dispose-then-request pattern.
     */
    public void loadCustomerOrders(String token, String customerId) {
        showLoading("");
        BaseHttpObserver.disposeObserver(customerObserver);
        customerObserver = new BaseHttpObserver<List<DaiFaHuoOfCustomerBean>>() {
            @Override
            public void next(List<DaiFaHuoOfCustomerBean> list, int count) {
                productAdapter.setCustomerOrderList(list);
                productAdapter.notifyDataSetChanged();
            }

            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void error(com.jalmeria.shoes2.A25175Http.ApiException apiException) {
                ToastUtils.show(apiException.toString());

            }
        };
        WareHouseManagerModel.getInstance().getCustomerNotSendOrderDetail(token, customerId, customerObserver);
    }

    //    图片扫码------------------------------------------------------------------------------------------------------------------------
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Decodes the picked image's original file with the camera's callback, so a readable code
        // is submitted exactly like a live scan.
        CodeUtils.analyzeBitmap(result.getImage().getOriginalPath(), captureCallback);
    }


    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        System.out.println(msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key behaves like back(): on key-down it sets result code 1 if anything was
        // scanned, then finishes, and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (hasScanned) {
                setResult(1, new Intent());
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the request code 200 used in checkCameraPermission; the explanation dialog is
        // dismissed whether or not permission was granted.
        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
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
        // While the preview checkbox is checked, the fragment's vibration is switched off on
        // resume; otherwise it is switched on.
        if (captureFragment != null) {
            if (checkbox2.isChecked()) {
                captureFragment.setVibrate(false);
            } else {
                captureFragment.setVibrate(true);
            }
        }
    }
}
