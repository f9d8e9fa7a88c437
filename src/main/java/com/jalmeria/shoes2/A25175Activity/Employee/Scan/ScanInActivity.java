/*
 * Receives goods into stock by scanning codes and lets the user review, edit and print the records
 * created in this session. A code can come from the camera fragment, from a gallery image decoded
 * through the same scanCallback, from the main text field, or from the entry dialog. Each code
 * goes to scanIn together with the current warehouseId, customerId, stockFlag and tv_pos text, and
 * successful records are put at the front of scanRecords. From the record dialog the user can edit
 * a record or open either print dialog; a print first saves the footer rows and then opens
 * PrintActivity with a built address. onCreate must build the dialogs before their loaders answer,
 * and each request disposes the previous observer held in the same field, so only the latest
 * response of each kind is handled.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintActivity;
import com.jalmeria.shoes2.A25175Adapter.Print.PrintFooterAdapter;
import com.jalmeria.shoes2.A25175Adapter.Scan.ScanRecordAdapter;
import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean2;
import com.jalmeria.shoes2.A25175Bean.HeadInfoBean;
import com.jalmeria.shoes2.A25175Bean.KuaiRecordBean;
import com.jalmeria.shoes2.A25175Bean.LableBean;
import com.jalmeria.shoes2.A25175Bean.ScanRecordBean;
import com.jalmeria.shoes2.A25175Bean.WarehouseDetailBean;
import com.jalmeria.shoes2.A25175Bean.kuaiWareHouseBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.A25175Utils.warehouse.WarehousePickerPopup;
import com.jalmeria.shoes2.A25175Utils.warehouse.WarehousePicker;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.model.TResult;
import org.json.JSONArray;

/**
 * Extends TakePhotoActivity so that images picked from the gallery come back through takeSuccess.
 * The record adapter receives this activity through setActivity and the Callback interface.
 */
public class ScanInActivity extends TakePhotoActivity implements ScanRecordAdapter.Callback {
    /**
     * Main code field. Pressing ENTER here submits its text to scanIn, and a successful or failed
     * scan clears it in complete().
     */
    @BindView(R.id.et_code)
    EditText et_code;

    @BindView(R.id.fl_my_container)
    FrameLayout fl_my_container;

    @BindView(R.id.iv_light)
    ImageView iv_light;
    /**
     * Torch state toggled only by iv_light(). It starts false, so the first tap always turns the
     * light on.
     */
    private boolean lightOn = false;

    /**
     * Scan-mode switch, kept in step with the "isScan" preference ("1" means on). Unchecking
     * pauses and hides the camera; checking restarts it or requests permission first.
     */
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;

    /**
     * When checked, stockFlag becomes "1", and scanIn sends that value as its isColor argument;
     * otherwise it sends "".
     */
    @BindView(R.id.stoke)
    CheckBox ck_stoke;

    @BindView(R.id.cname)
    TextView tv_cname;

    @BindView(R.id.tv_warehouse)
    TextView tv_warehouse;

    @BindView(R.id.lv)
    RelativeLayout lv;

    @BindView(R.id.lv_customer)
    LinearLayout lv_customer;

    /**
     * When checked, each successful scan also calls kuaiStockIn2 with the id of the first returned
     * record. It is hidden when the "kuaiIn" permission entry is missing or no returned warehouse
     * has an external code.
     */
    @BindView(R.id.kuaimai)
    CheckBox ck_kuaimai;

    @BindView(R.id.kuaiWareName)
    TextView tv_kuaiWareName;

    @BindView(R.id.lv_kuaiWarehouse)
    LinearLayout lv_kuaiWarehouse;
    
    /**
     * Row for the position picker. It is visible only when usePosFlag is "1".
     */
    @BindView(R.id.lv_pos)
    LinearLayout lv_pos;

    /**
     * Its current text, not positionFirst and positionSecond, is what every scanIn call sends as
     * the position.
     */
    @BindView(R.id.tv_pos)
    TextView tv_pos;
    /**
     * Built only after a positions response returns a non-empty list, so it stays null until a
     * warehouse is picked with positions enabled.
     */
    private WarehousePickerPopup positionPopup;

    private String warehouseName = "";
    /**
     * Starts as "", and is still "" after the list loads because index 0 is the default entry with
     * an empty id. That "" is what scanIn sends until another warehouse is chosen.
     */
    private String warehouseId = "";
    private String customerName = "";
    /**
     * Set only from the CustomerListActivity result and "" until then; scanIn sends it as cid.
     */
    private String customerId = "";
    /**
     * Either "" or "1", following ck_stoke.
     */
    private String stockFlag = "";
    private String kuaiWarehouseName = "";
    /**
     * Holds the external code of the chosen kuai warehouse, since loadKuaiWarehouses stores that
     * code as the id. kuaiStockIn2 sends it as wid.
     */
    private String kuaiWarehouseId = "";
    /**
     * Overwritten in onCreate from "shoes_usePos". Only "1" shows lv_pos and makes a warehouse
     * pick reload positions.
     */
    private String usePosFlag = "0";
    private WareHouseBean2 selectedWarehouse;
    private WareHouseBean2 selectedKuaiWarehouse;
    /**
     * Filled by the warehouse response, with the synthetic default entry at index 0. Each response
     * appends to it, and both the picker and selectedWarehouse point into it.
     */
    private List<WareHouseBean2> warehouseList = new ArrayList<>();
    /**
     * Holds only the kuai warehouses whose external code is not empty, each converted to
     * WareHouseBean2.
     */
    private List<WareHouseBean2> kuaiWarehouseList = new ArrayList<>();
    /**
     * Records of this session, newest first, because scanIn inserts at index 0. The same list is
     * handed to mAdapter, so the print addresses take its last item as the start date and its
     * first item as the end date.
     */
    private List<ScanRecordBean> scanRecords = new ArrayList<>();
    /**
     * Centered dialog for typing a code. editNumber lives inside it and is cleared after every
     * scan.
     */
    private Dialog editDialog;
    private View editView;
    private EditText editNumber;
    /**
     * Bottom sheet that lists scan records and gives access to both print dialogs.
     */
    private Dialog recordDialog;
    private View recordView;
    private RecyclerView recyclerView;
    private LinearLayout layout;
    private ScanRecordAdapter mAdapter;
    /**
     * Stays null until the warehouse list loads with at least one entry; tv_warehouse() checks for
     * null before showing it.
     */
    private WarehousePicker warehousePicker;
    /**
     * Stays null until at least one kuai warehouse with an external code is loaded.
     */
    private WarehousePicker kuaiWarehousePicker;
    /**
     * Stays null until startCamera runs, and each call replaces it. The callbacks check it for
     * null before touching the fragment or its handler.
     */
    private CaptureFragment captureFragment;
    /**
     * From getTakePhoto(). Used only to pick an image from the gallery, whose result comes back in
     * takeSuccess.
     */
    private TakePhoto takePhotoManager;

    //记录编辑
    private Dialog recordEditDialog;
    /**
     * Reused for every record edit: showRecordEditDialog rebinds its fields and listeners to the
     * chosen row each time.
     */
    private View recordEditView;

    //入库打印
    private RecyclerView stockInRecyclerView;
    /**
     * Tag layout whose selected indices are saved under "stock_in_print" and read back the next
     * time the dialog is built.
     */
    private TagFlowLayout stockInLabelList;
    private Dialog stockInPrintDialog;
    private View stockInPrintView;
    /**
     * Footer rows of the detail print. Its data list is sent as a JSON array of strings when the
     * dialog is confirmed.
     */
    private PrintFooterAdapter stockInFooterAdapter;
    private TagAdapter stockInLabelAdapter;

    //入库汇总打印
    private Dialog stockSumPrintDialog;
    /**
     * Views and adapters of the summary print dialog, kept apart from the detail ones so each
     * report has its own footers and column choice.
     */
    private View stockSumPrintView;
    private PrintFooterAdapter stockSumFooterAdapter;
    private TagAdapter stockSumLabelAdapter;
    private RecyclerView stockSumRecyclerView;
    private TagFlowLayout stockSumLabelList;

    /**
     * Read from "shoes_token" with a null default and passed unchanged to every request.
     */
    private String token;
    /**
     * Written by both footer loaders, so it holds the head id from whichever response arrived
     * last, or "1" if that response was empty. Both print paths send it as the id to
     * setPrintFooter.
     */
    private String headId;
    /**
     * Each observer field holds the pending request of one kind, so that a new call can dispose
     * the previous one before subscribing again.
     */
    private BaseHttpObserver<List<HeadInfoBean>> headInfoObserver;
    private BaseHttpObserver<List<HeadInfoBean>> stockSumFooterObserver;
    private BaseHttpObserver<WarehouseDetailBean> positionObserver;
    /**
     * Replaced by each positions response rather than appended to, so it always belongs to the
     * last warehouse loaded.
     */
    private List<WarehouseDetailBean.DataBean> positionList = new ArrayList<>();
    /**
     * The two parts of the chosen position, split at the first '-'. They are given back to the
     * popup to preselect the current choice.
     */
    private String positionFirst = "";
    private String positionSecond = "";
    private BaseHttpObserver<List<WareHouseBean2>> warehouseListObserver;
    /**
     * Column keys of the selected detail labels, in the order they were selected. They are joined
     * with commas into the columns parameter of the print address.
     */
    private ArrayList<String> stockInColumns = new ArrayList<>();
    /**
     * Same as stockInColumns, but for the summary report.
     */
    private ArrayList<String> stockSumColumns = new ArrayList<>();
    private BaseHttpObserver<List<kuaiWareHouseBean>> kuaiWarehouseObserver;
    private BaseHttpObserver<KuaiRecordBean> kuaiStockInObserver;
    private BaseHttpObserver<List<ScanRecordBean>>scanRecordObserver;
    /**
     * companyId and employeeId come from preferences and are used only in the print addresses, as
     * cmp and eid.
     */
    private String companyId;
    private String employeeId;
    private BaseHttpObserver<String>printObserver;
    private BaseHttpObserver<String>editObserver;
    /**
     * "1" selects playLanguageSoundA()/playLanguageSoundB() rather than playSoundE()/playSoundD() after a scan result. It is read once in onCreate
     * with default "0".
     */
    private String isChinese;



    /**
     * 加载入库明细表格参数字段.json文件
     */
    private String loadStockDetailJson() {
        // Reads the asset through the class loader with an "assets/" prefix, decoding it with the
        // platform default charset in chunks of 20 chars. If the resource is missing, the
        // InputStreamReader constructor throws on the null stream and the catch returns "[]".
        try {
            StringBuffer sb = new StringBuffer();
            InputStream is = A25175AppApplication.getInstance().getClass().getClassLoader().getResourceAsStream("assets/"
                    + "column_stock_detail.json");
            InputStreamReader isr = new InputStreamReader(is);
            char[] buff = new char[20];
            int len = 0;
            // read returns -1 at end of stream. Each chunk appends only the len chars actually
            // read, so the last, partly filled chunk adds no stale characters.
            while ((len = isr.read(buff)) != -1) {
                sb.append(new String(buff, 0, len));
            }
            is.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception. "[]" parses to an empty label list, so the print dialog
        // then shows no column tags.
        return "[]";
    }

    /**
     * 加载入库汇总表格参数字段.json文件
     */
    private String loadStockSumJson() {
        // Same reader as loadStockDetailJson, for the summary column file; it also falls back to
        // "[]".
        try {
            StringBuffer sb = new StringBuffer();
            InputStream is = A25175AppApplication.getInstance().getClass().getClassLoader().getResourceAsStream("assets/"
                    + "column_stock_sum.json");
            InputStreamReader isr = new InputStreamReader(is);
            char[] buff = new char[20];
            int len = 0;
            while ((len = isr.read(buff)) != -1) {
                sb.append(new String(buff, 0, len));
            }
            is.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "[]";
    }

    /**
     * 查询页脚列表信息
     */
    private void loadStockInFooter(final String token) {
        // Disposes the previous footer request so that a late answer cannot overwrite a newer one.
        // The answer fills the adapter built in initStockInPrintDialog, so that method must run
        // first.
        BaseHttpObserver.disposeObserver(headInfoObserver);
        headInfoObserver = new BaseHttpObserver<List<HeadInfoBean>>() {
            @Override
            public void next(List<HeadInfoBean> bean, int count) {
                // Only the first head is used: its id becomes headId and its footers replace the
                // adapter data.
                if (bean.size() > 0) {
                    headId = bean.get(0).getId() + "";
                    stockInFooterAdapter.setData(bean.get(0).getFooters());
                    stockInFooterAdapter.notifyDataSetChanged();
                } else {
                    // With no head, the footer rows stay as they are and headId falls back to "1".
                    headId = "1";
                }
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().getPrintFooter(token, headInfoObserver);
    }

    /**
     * 查询页脚列表信息
     */
    private void loadStockSumFooter(final String token) {
        // Same as loadStockInFooter, but fills the summary footer adapter. It writes the same
        // headId field.
        BaseHttpObserver.disposeObserver(stockSumFooterObserver);
        stockSumFooterObserver = new BaseHttpObserver<List<HeadInfoBean>>() {
            @Override
            public void next(List<HeadInfoBean> bean, int count) {
                if (bean.size() > 0) {
                    headId = bean.get(0).getId() + "";
                    stockSumFooterAdapter.setData(bean.get(0).getFooters());
                    stockSumFooterAdapter.notifyDataSetChanged();
                } else {
                    headId = "1";
                }
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().getPrintFooter(token, stockSumFooterObserver);
    }

    /**
     * 查询返回的仓库列表信息
     */
    private void loadWarehouseList(final String token, String type, String page, String keywords) {
        // The loading indicator is dismissed in complete(). The answer builds the warehouse list
        // and its picker.
        showLoading("");
        BaseHttpObserver.disposeObserver(warehouseListObserver);
        warehouseListObserver = new BaseHttpObserver<List<WareHouseBean2>>() {
            @Override
            public void next(List<WareHouseBean2> bean, int count) {
                if (bean.size() > 0) {
                    // The synthetic default entry, with id "", is added before the server entries
                    // so that it sits at index 0 and is preselected.
                    WareHouseBean2 defaultBean = new WareHouseBean2();
                    defaultBean.setId("");
                    defaultBean.setName("产品默认仓库");
                    warehouseList.add(defaultBean);
                    for (WareHouseBean2 bean2 : bean) {
                        warehouseList.add(bean2);
                    }
                    // Preselects index 0, so warehouseId starts as "" and tv_warehouse shows the
                    // default entry's name.
                    selectedWarehouse = warehouseList.get(0);
                    warehouseId = selectedWarehouse.getId();
                    warehouseName = selectedWarehouse.getName();
                    tv_warehouse.setText(warehouseName);
                    // The picker is created only here, so it exists only after a non-empty
                    // response.
                    initWarehousePicker();
                } else {
                    // An empty response adds no default entry either, so warehousePicker stays
                    // null and tv_warehouse() shows the same toast.
                    ToastUtils.show("暂无仓库列表！");
                }
            }

            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        WareHouseManagerModel.getInstance().getWarehouseList2(token, type, page, keywords, warehouseListObserver);
    }

    /**
     * Order matters. Preferences are read first, then the camera switch and its listener, the kuai
     * and warehouse loads, the dialogs with their footer loads, the key handler, and finally the
     * position row.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_in);
        StatusBarUtils.setLightStatusBar(this, false);
        ButterKnife.bind(this);
        // May be null if no token is stored; it is passed as is to every request.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        takePhotoManager = getTakePhoto();

        isChinese = SpUtils.getInstance(this).getString("isChinese", "0");

        //判断是否启用库位
        usePosFlag = SpUtils.getInstance(this).getString("shoes_usePos", "0");
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", "");
        employeeId = SpUtils.getInstance(this).getString("shoes_emp", "");

        // The default "1" means the camera starts on first use. checkCameraPermission either
        // starts it at once or asks for permission.
        if (SpUtils.getInstance(this).getString("isScan", "1").equals("1")) {
            checkbox2.setChecked(true);
            checkCameraPermission();
        } else {
            checkbox2.setChecked(false);
        }
        // The listener is attached after the initial setChecked, so restoring the saved state
        // neither fires it nor writes "isScan" again.
        checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Turning scanning off pauses an existing fragment and hides its container. The
                // choice is saved so onCreate and onConfigurationChanged restore it.
                if (!b) {
                    if (captureFragment != null) {
                        captureFragment.onPause();
                    }
                    fl_my_container.setVisibility(View.GONE);
                    SpUtils.getInstance(ScanInActivity.this).putString("isScan", "0");
                } else {
                    // With an existing fragment the camera is restarted in place; without one, the
                    // permission path creates it.
                    if (captureFragment != null) {
                        captureFragment.startCamera();
                        fl_my_container.setVisibility(View.VISIBLE);
                    } else {
                        checkCameraPermission();
                    }
                    SpUtils.getInstance(ScanInActivity.this).putString("isScan", "1");
                }
            }
        });
        ck_stoke.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                stockFlag = "";
                if (isChecked) {
                    stockFlag = "1";
                }
            }

        });

        // A null lookup means the kuai feature is off, so its controls are hidden and no kuai
        // warehouses are requested. Otherwise they are loaded with an empty company argument.
        if (LocalPermissionRepository.getInstance().findByPermission("kuaiIn") != null) {
            loadKuaiWarehouses(token, "");
        } else {
            ck_kuaimai.setVisibility(View.GONE);
            lv_kuaiWarehouse.setVisibility(View.GONE);
        }

        // Loads warehouses with the fixed arguments type "1", page "1000" and no keywords.
        loadWarehouseList(token, "1", "1000", "");

        // These must run before any scan or footer answer, because scanIn's callbacks use mAdapter
        // and editNumber, and the footer answers fill adapters created by the print dialogs.
        initEditDialog();
        initRecordDialog();
        initRecordEditDialog();

        initStockInPrintDialog();
        loadStockInFooter(token);

        initStockSumPrintDialog();
        loadStockSumFooter(token);

        // Focus goes to the main field so that key input, including ENTER, reaches the listener
        // below.
        et_code.setFocusable(true);
        et_code.setFocusableInTouchMode(true);
        et_code.requestFocus();
        et_code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ENTER release submits. The ENTER press and every other key return
                // false, so they are handled normally.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent
                        .ACTION_UP) { //修改回车键功能

                    if (StringUtils.isEmpty(et_code.getText().toString())) {
                        ToastUtils.show("请输入二维码序号！");
                    } else {
                        // psid is always sent empty from this screen.
                        scanIn(token, et_code.getText().toString(), "",
                                warehouseId, customerId, stockFlag, tv_pos.getText().toString());
                    }

                    return true;
                }

                return false;
            }
        });

        // The position row is shown only when positions are enabled. tv_pos is still read on every
        // scan either way.
        if (usePosFlag.equals("1")) {
            lv_pos.setVisibility(View.VISIBLE);
        } else {
            lv_pos.setVisibility(View.GONE);
        }
    }

    /**
     * Decodes the picked image file with the same scanCallback, so a gallery pick gets the same
     * success and failure handling as a camera scan.
     */
    @Override
    public void takeSuccess(TResult result) { //选择相机图片回调
        super.takeSuccess(result);
        CodeUtils.analyzeBitmap(result.getImage().getOriginalPath(), scanCallback);
    }

    @Override
    public void takeCancel() {//相机图片选择回调
        super.takeCancel();
    }

    /**
     * A failed pick is only printed to standard output; nothing is shown to the user.
     */
    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        System.out.println(msg);
    }

    //申请相机权限
    public void checkCameraPermission() {
        // Below Android M the permission is granted at install, so flag stays true and the camera
        // starts at once.
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                flag = false;
            }
        }
        if (!flag) {
            // Request code 200 is the one onRequestPermissionsResult handles. The top banner stays
            // up until that callback dismisses it.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 200);
            showTopDialog(getString(R.string.app_name) + "正在申请相机权限", "授权通过后，方便为您提供扫码功能");
        } else {
            startCamera();
        }
    }

    //开启相机
    private void startCamera() {
        // Creates a new fragment on every call and replaces whatever fl_my_container holds, so
        // captureFragment always points to the one on screen.
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        captureFragment.setPlayBeep(false);
        captureFragment.setVibrate(true);

        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_capture);
        // Shared callback, so camera results and gallery decodes both go through scanIn.
        captureFragment.setAnalyzeCallback(scanCallback);

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 200 is handled. dismissTopDialog() runs whether or not the permission was granted.
        switch (requestCode) {
            case 200://相机权限回调
                // An empty grantResults, as when the request is cancelled, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    ToastUtils.show("未获得相机权限！");
                }
                dismissTopDialog();
                break;
        }
    }

    //扫码状态跟随扫码开关，切换配置后同步相机
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Applies the saved "isScan" value again after a configuration change, so the camera state
        // follows the switch.
        super.onConfigurationChanged(newConfig);
        if (SpUtils.getInstance(this).getString("isScan", "1").equals("0")) {
            if (captureFragment != null) {
                captureFragment.onPause();
            }
            fl_my_container.setVisibility(View.GONE);
        } else {
            // Without a fragment the permission path creates and starts one, so the return skips
            // the restart and visibility change below.
            if (captureFragment == null) {
                checkCameraPermission();
                return;
            }
            captureFragment.startCamera();
            fl_my_container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For an existing fragment, vibration is turned off while the scan switch is checked and
     * turned on while it is unchecked.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (captureFragment != null) {
            if (checkbox2.isChecked()) {
                captureFragment.setVibrate(false);
            } else {
                captureFragment.setVibrate(true);
            }
        }
    }

    /**
     * Shared by the camera fragment and the gallery decode in takeSuccess.
     */
    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeFailed() {
            ToastUtils.show(" 二维码解析失败！");

            // The restart_preview message, sent to the fragment's handler after 1000 ms, resumes
            // scanning. It is skipped when there is no fragment or handler, as with a gallery
            // decode while the camera is off.
            Message message = Message.obtain();
            message.what = R.id.restart_preview;

            if (captureFragment != null && captureFragment.getHandler() != null) {
                captureFragment.getHandler().sendMessageDelayed(message, 1000);
            }

            // A decode failure always plays playSoundE, whatever isChinese holds.
            playSoundE();
        }

        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            //扫码结果
            System.out.println(result);
            // The decoded text is shown in et_code, and scanIn's complete() clears it again.
            et_code.setText(result);

            scanIn(token, result, "", warehouseId, customerId, stockFlag, tv_pos.getText().toString());
        }
    };

    public void back(View view) {
        finish();
    }

    /**
     * 切换闪光灯
     */
    @OnClick(R.id.iv_light)
    public void iv_light() {
        // Does nothing while the scan switch is off, so the torch is toggled only while the camera
        // is in use.
        if (checkbox2.isChecked()) {
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                if (lightOn) {
                    // Each branch flips the torch through CodeUtils, then updates lightOn and the
                    // icon to match.
                    CodeUtils.isLightEnable(false);
                    lightOn = false;
                    iv_light.setImageDrawable(getResources().getDrawable(R.mipmap.light_unselect));
                } else {
                    CodeUtils.isLightEnable(true);
                    iv_light.setImageDrawable(getResources().getDrawable(R.mipmap.light_select));
                    lightOn = true;
                }
            } else {
                ToastUtils.show("该设备不支持闪光灯！");
            }
        }
    }

    /**
     * 选择图片识别二维码
     */
    @OnClick(R.id.iv_selectImg)
    public void iv_selectImg() {
        // The picked image comes back in takeSuccess and is decoded there.
        takePhotoManager.onPickFromGallery();
    }

    /**
     * 输入二维码序号
     */
    @OnClick(R.id.et_code)
    public void code() {
        // Tapping the main field opens the entry dialog rather than relying on typing in place.
        editDialog.show();
    }

    /**
     * Centered dialog as wide as the screen minus 98 px on each side; for example, 1080 px wide
     * gives 1080 - 196 = 884 px.
     */
    private void initEditDialog() {
        editView = View.inflate(this, R.layout.popup_edit, null);
        editDialog = new Dialog(this, R.style.BottomDialog);
        editDialog.setContentView(editView);
        //获取dialog布局
        ViewGroup.LayoutParams layoutParams = editView.getLayoutParams();
        layoutParams.width = this.getResources().getDisplayMetrics().widthPixels - 98 * 2;
        editView.setLayoutParams(layoutParams);
        editDialog.getWindow().setGravity(Gravity.CENTER);//设置dialog居中
        editDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//设置弹出动画
        editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView close = editView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDialog.dismiss();
            }
        });

        editNumber = editView.findViewById(R.id.et_pnumber);
        editNumber.setHint("请输入正确的二维码序号");
        editNumber.setFocusable(true);
        editNumber.setFocusableInTouchMode(true);
        // Focus goes to the dialog field so that ENTER there reaches the listener below.
        editNumber.requestFocus();
        editNumber.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Same rule as the main field: only the ENTER release submits, and an empty field
                // only shows a toast.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent
                        .ACTION_UP) { //修改回车键功能
                    if (StringUtils.isEmpty(editNumber.getText().toString())) {
                        ToastUtils.show("请输入二维码序号！");
                    } else {
                        scanIn(token, editNumber.getText().toString(), "",
                                warehouseId, customerId, stockFlag, tv_pos.getText().toString());

                    }

                    return true;
                }

                return false;
            }
        });

        // The button does the same as ENTER. The dialog stays open after a scan; complete() only
        // clears editNumber.
        TextView confirm = editView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isEmpty(editNumber.getText().toString())) {
                    ToastUtils.show("请输入二维码序号！");
                } else {
                    scanIn(token, editNumber.getText().toString(), "",
                            warehouseId, customerId, stockFlag, tv_pos.getText().toString());

                }
            }
        });

    }

    /**
     * Full-width bottom sheet. Only the close button is wired here; showRecordEditDialog fills the
     * fields and buttons for each record.
     */
    private void initRecordEditDialog() {
        recordEditView = View.inflate(this, R.layout.popup_record_edit, null);
        recordEditDialog = new Dialog(this, R.style.BottomDialog);
        recordEditDialog.setContentView(recordEditView);
        //获取dialog布局
        ViewGroup.LayoutParams layoutParams = recordEditView.getLayoutParams();
        layoutParams.width = this.getResources().getDisplayMetrics().widthPixels;
        recordEditView.setLayoutParams(layoutParams);
        recordEditDialog.getWindow().setGravity(Gravity.BOTTOM);//设置dialog在屏幕底部
        recordEditDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//设置弹出动画
        recordEditDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView close = recordEditView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordEditDialog.dismiss();
            }
        });
    }

    /**
     * 显示库位选择器
     */
    @OnClick(R.id.tv_pos)
    public void tv_pos() {
        // The size check also covers a warehouse switch that returned no positions: the old popup
        // survives, but positionList is then empty, so it is not shown.
        if (positionPopup != null & positionList.size() > 0) {
            //选择仓位
            positionPopup.showWithSelection(tv_pos, positionFirst, positionSecond);
        } else {
            ToastUtils.show("暂无仓位！");
        }
    }

    /**
     * 显示客户选择页面
     */
    @OnClick(R.id.lv_customer)
    public void lv_customer() {
        // Opens the customer list in selection mode with request code 10.
        Intent intent = new Intent(this, CustomerListActivity.class);
        intent.putExtra("isSelect", 1);
        startActivityForResult(intent, 10);
    }

    //返回上一页回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Matches on resultCode 10, not on the request code. A null Intent leaves the customer
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            if (resultCode == 10) {
                // Both extras are taken as returned, so the customer name and id change together.
                customerName = data.getStringExtra("cname");
                customerId = data.getStringExtra("cid");
                tv_cname.setText(customerName);
            }
        }
    }

    /**
     * 显示选择仓库页面
     */
    @OnClick(R.id.tv_warehouse)
    public void tv_warehouse() {
        // Opens the picker on the current selection, which after loading is the default entry at
        // index 0.
        if (warehousePicker != null) {
            warehousePicker.show(selectedWarehouse);
        } else {
            ToastUtils.show("暂无仓库列表！");
        }
    }

    //初始化仓库选择器
    private void initWarehousePicker() {
        // Builds a picker over the shared warehouseList. Every selection updates the id, name and
        // label together.
        warehousePicker = new WarehousePicker(this, new WarehousePicker.OnWarehouseSelectListener() {
            @Override
            public void onWarehouseSelect(WareHouseBean2 b, int position) {
                selectedWarehouse = b;
                warehouseName = selectedWarehouse.getName();
                warehouseId = selectedWarehouse.getId();
                tv_warehouse.setText(warehouseName);

                //获取仓库位置列表
                if (usePosFlag.equals("1")) {
                    positionFirst = "";
                    positionSecond = "";
                    tv_pos.setText("");
                    loadWarehousePositions(token, warehouseId);
                }
            }
        }, warehouseList);
        warehousePicker.setCancelable(true);
        warehousePicker.setCyclic(false);
        warehousePicker.setOutSideCancelable(true);
    }

    /**
     * Called for each non-empty positions answer. It builds a new popup bound to the positionList
     * of that moment.
     */
    private void initPositionPopup() {
        positionPopup = new WarehousePickerPopup(this, positionList);
        positionPopup.setOnSelectListener(new WarehousePickerPopup.OnWarehouseSelectListener() {
            @Override
            public void onSelected(String pos) {
                // Splits at the first '-' only; for example "A-3-2" gives positionFirst "A" and
                // positionSecond "3-2", and "B" gives "B" and "".
                if (pos.contains("-")) {
                    positionFirst = pos.substring(0, pos.indexOf("-"));
                    positionSecond = pos.substring(pos.indexOf("-") + 1);
                } else {
                    positionFirst = pos;
                    positionSecond = "";
                }
                tv_pos.setText(pos);
            }

        });
        positionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismiss, the window goes back to full opacity (alpha 1).
                setWindowAlpha(1f);
            }
        });
    }

    //设置窗口透明
    protected void setWindowAlpha(float alpha) {
        // alpha runs from 0 (transparent) to 1 (opaque) and applies to the whole activity window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    //显示入库记录
    @OnClick(R.id.tv_record)
    public void tv_record() {
        // The dialog's empty view and count are refreshed each time it opens.
        showRecordDialog();
    }

    /**
     * Bottom sheet at full width. Its height is heightPixels minus half of it, rounded down, for
     * example 1921 - 960 = 961 px.
     */
    private void initRecordDialog() {
        recordView = View.inflate(this, R.layout.popup_record, null);
        recordDialog = new Dialog(this, R.style.BottomDialog);
        recordDialog.setContentView(recordView);
        //获取dialog布局
        ViewGroup.LayoutParams layoutParams = recordView.getLayoutParams();
        layoutParams.width = this.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = this.getResources().getDisplayMetrics().heightPixels - this.getResources()
                .getDisplayMetrics().heightPixels / 2;
        recordView.setLayoutParams(layoutParams);
        recordDialog.getWindow().setGravity(Gravity.BOTTOM);//设置dialog在屏幕底部
        recordDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//设置弹出动画
        recordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView close = recordView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordDialog.dismiss();
            }
        });

        recyclerView = recordView.findViewById(R.id.list);
        // The adapter receives this activity too, and scanIn later gives it scanRecords through
        // setData.
        mAdapter = new ScanRecordAdapter(this);
        mAdapter.setActivity(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        layout = recordView.findViewById(R.id.lv_empty);

        TextView print = recordView.findViewById(R.id.print);
        print.setVisibility(View.VISIBLE);
        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both print buttons need at least one record, because the print addresses read
                // the first and last record dates.
                if (mAdapter.getData().size() > 0) {
                    stockInPrintDialog.show();
                } else {
                    ToastUtils.show("暂无记录！");
                }
            }
        });

        TextView print2 = recordView.findViewById(R.id.print2);
        print2.setVisibility(View.VISIBLE);
        print2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdapter.getData().size() > 0) {
                    stockSumPrintDialog.show();
                } else {
                    ToastUtils.show("暂无记录！");
                }
            }
        });
    }

    /**
     * Detail-print settings dialog. The title views are hidden, and it is two thirds of the screen
     * high, for example 1920 * 2 / 3 = 1280 px.
     */
    private void initStockInPrintDialog() {
        stockInPrintView = View.inflate(this, R.layout.print_set, null);
        stockInPrintDialog = new Dialog(this, R.style.BottomDialog);
        stockInPrintDialog.setContentView(stockInPrintView);
        TextView tv_title = stockInPrintDialog.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);

        EditText et_title = stockInPrintDialog.findViewById(R.id.et_title);
        et_title.setVisibility(View.GONE);

        //获取dialog布局
        ViewGroup.LayoutParams layoutParams = stockInPrintView.getLayoutParams();
        layoutParams.width = this.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = this.getResources().getDisplayMetrics().heightPixels * 2 / 3;
        stockInPrintView.setLayoutParams(layoutParams);
        stockInPrintDialog.getWindow().setGravity(Gravity.BOTTOM);//设置dialog在屏幕底部
        stockInPrintDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//设置弹出动画
        stockInPrintDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        stockInFooterAdapter = new PrintFooterAdapter(this);
        stockInRecyclerView = stockInPrintDialog.findViewById(R.id.list);
        stockInRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        stockInRecyclerView.setAdapter(stockInFooterAdapter);
        stockInRecyclerView.setNestedScrollingEnabled(false);

        TextView add_footer = stockInPrintDialog.findViewById(R.id.add);
        add_footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds an empty footer row for the user to fill in. Empty rows are still sent in
                // the JSON footer.
                stockInFooterAdapter.getData().add("");
                stockInFooterAdapter.notifyDataSetChanged();
            }
        });

        // Column labels come from the bundled JSON. With the "[]" fallback the tag list is empty.
        final String json = loadStockDetailJson();
        Gson gson = new Gson();
        final List<LableBean> labels = gson.fromJson(json, new TypeToken<List<LableBean>>() {
        }.getType());
        final LayoutInflater inflater = LayoutInflater.from(this);
        stockInLabelList = stockInPrintDialog.findViewById(R.id.label_list);
        stockInLabelList.setAdapter(stockInLabelAdapter = new TagAdapter(labels) {

            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tv = (TextView) inflater.inflate(R.layout.lable_list2, stockInLabelList, false);
                tv.setText(((LableBean) o).getName());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Selecting a tag appends its column key and unselecting removes one matching key,
                // so stockInColumns follows the user's selections in order.
                stockInColumns.add(labels.get(position).getColumn());
                System.out.println(stockInColumns.toString());
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                stockInColumns.remove(labels.get(position).getColumn());
                System.out.println(stockInColumns.toString());
            }
        });

        // The saved value is a Set's toString, such as "[0, 3, 5]". Stripping the brackets and
        // spaces gives "0,3,5", which is split and parsed into {0, 3, 5}.
        String position_str = SpUtils.getInstance(ScanInActivity.this).getString("stock_in_print", "");
        position_str = position_str.replace("[", "").replace("]", "").replace(" ", "");

        if (StringUtils.isEmpty(position_str)) {
            // With nothing saved, these fixed label indices are preselected.
            stockInLabelAdapter.setSelectedList(0, 1, 3, 5, 7, 8, 10, 11);
        } else {
            String[] selects = position_str.split(",");
            Set<Integer> set = new HashSet<Integer>();
            for (String s : selects) {
                set.add(Integer.parseInt(s));
            }
            stockInLabelAdapter.setSelectedList(set);
        }

        TextView confirm = stockInPrintDialog.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current selection is saved before printing, in the same "[a, b]" form that
                // is parsed above.
                SpUtils.getInstance(ScanInActivity.this).putString("stock_in_print",
                        stockInLabelList.getSelectedList().toString());

                // Each footer row becomes a string in a JSON array, for example ["first",""], sent
                // as the footer json.
                JSONArray footer = new JSONArray();
                for (int i = 0; i < stockInFooterAdapter.getData().size(); i++) {
                    footer.put(stockInFooterAdapter.getData().get(i));
                }
                System.out.println(footer.toString());

                // The footer is saved first; printStockDetail opens the print page only after that
                // request succeeds.
                printStockDetail(token, headId, footer.toString());
            }
        });

        TextView close = stockInPrintDialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stockInPrintDialog.dismiss();
            }
        });

    }

    /**
     * Same layout and flow as initStockInPrintDialog, but uses the summary columns, the
     * "stock_sum_print" key, its own default indices and printStockReport.
     */
    private void initStockSumPrintDialog() {
        stockSumPrintView = View.inflate(this, R.layout.print_set, null);
        stockSumPrintDialog = new Dialog(this, R.style.BottomDialog);
        stockSumPrintDialog.setContentView(stockSumPrintView);
        TextView tv_title = stockSumPrintDialog.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);

        EditText et_title = stockSumPrintDialog.findViewById(R.id.et_title);
        et_title.setVisibility(View.GONE);

        //获取dialog布局
        ViewGroup.LayoutParams layoutParams = stockSumPrintView.getLayoutParams();
        layoutParams.width = this.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = this.getResources().getDisplayMetrics().heightPixels * 2 / 3;
        stockSumPrintView.setLayoutParams(layoutParams);
        stockSumPrintDialog.getWindow().setGravity(Gravity.BOTTOM);//设置dialog在屏幕底部
        stockSumPrintDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//设置弹出动画
        stockSumPrintDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        stockSumFooterAdapter = new PrintFooterAdapter(this);
        stockSumRecyclerView = stockSumPrintDialog.findViewById(R.id.list);
        stockSumRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        stockSumRecyclerView.setAdapter(stockSumFooterAdapter);
        stockSumRecyclerView.setNestedScrollingEnabled(false);

        TextView add_footer = stockSumPrintDialog.findViewById(R.id.add);
        add_footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stockSumFooterAdapter.getData().add("");
                stockSumFooterAdapter.notifyDataSetChanged();
            }
        });

        // Labels come from the summary column JSON, or none when it falls back to "[]".
        final String json = loadStockSumJson();
        Gson gson = new Gson();
        final List<LableBean> labels = gson.fromJson(json, new TypeToken<List<LableBean>>() {
        }.getType());
        final LayoutInflater inflater = LayoutInflater.from(this);
        stockSumLabelList = stockSumPrintDialog.findViewById(R.id.label_list);
        stockSumLabelList.setAdapter(stockSumLabelAdapter = new TagAdapter(labels) {

            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tv = (TextView) inflater.inflate(R.layout.lable_list2, stockSumLabelList, false);
                tv.setText(((LableBean) o).getName());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                stockSumColumns.add(labels.get(position).getColumn());
                System.out.println(stockSumColumns.toString());
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                stockSumColumns.remove(labels.get(position).getColumn());
                System.out.println(stockSumColumns.toString());
            }
        });

        // Parsed the same way as "stock_in_print": "[1, 4]" becomes {1, 4}.
        String position_str = SpUtils.getInstance(ScanInActivity.this).getString("stock_sum_print", "");
        position_str = position_str.replace("[", "").replace("]", "").replace(" ", "");

        if (StringUtils.isEmpty(position_str)) {
            // Default summary label indices, used when nothing is saved.
            stockSumLabelAdapter.setSelectedList(0, 1, 2, 4, 8, 12);
        } else {
            String[] selects = position_str.split(",");
            Set<Integer> set = new HashSet<Integer>();
            for (String s : selects) {
                set.add(Integer.parseInt(s));
            }
            stockSumLabelAdapter.setSelectedList(set);
        }

        TextView confirm = stockSumPrintDialog.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the selection in Set toString form before sending the footer.
                SpUtils.getInstance(ScanInActivity.this).putString("stock_sum_print",
                        stockSumLabelList.getSelectedList().toString());

                JSONArray footer = new JSONArray();
                for (int i = 0; i < stockSumFooterAdapter.getData().size(); i++) {
                    footer.put(stockSumFooterAdapter.getData().get(i));
                }
                System.out.println(footer.toString());

                printStockReport(token, headId, footer.toString());
            }
        });

        TextView close = stockSumPrintDialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stockSumPrintDialog.dismiss();
            }
        });

    }

    /**
     * Fills the reused edit sheet from the record at position and rebinds every listener to that
     * position, so older bindings are replaced.
     */
    public void showRecordEditDialog(final int position) {
        final EditText et_remark = recordEditView.findViewById(R.id.et_remark);
        et_remark.setText(mAdapter.getData().get(position).getNote());

        final EditText shuang = recordEditView.findViewById(R.id.shuang);
        shuang.setText(mAdapter.getData().get(position).getUnit());
        TextView jian3 = recordEditView.findViewById(R.id.jian3);
        jian3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int shuang2;
                try {
                    shuang2 = Integer.parseInt(shuang.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.show("请输入正确的数量！");
                    return;
                }
                // A quantity cannot go below 1: from "1" the result 0 is refused with a toast and
                // the text stays "1". Text that is not a number only shows a toast.
                shuang2 = shuang2 - 1;
                if (shuang2 < 1) {
                    ToastUtils.show("数量不可小于1！");
                } else {
                    shuang.setText(shuang2 + "");
                }
            }
        });

        TextView add3 = recordEditView.findViewById(R.id.add3);
        add3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int shuang2;
                try {
                    shuang2 = Integer.parseInt(shuang.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.show("请输入正确的数量！");
                    return;
                }
                // There is no upper limit; for example "5" becomes "6".
                shuang2 = shuang2 + 1;
                shuang.setText(shuang2 + "");
            }
        });

        final TextView confirm = recordEditView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the quantity text and the remark, with color, size and length empty. The
                // list changes only after editRecord succeeds.
                editRecord(mAdapter.getData().get(position).getId(), shuang.getText().toString(), "", "", "", et_remark.getText().toString(), position);
            }
        });

        recordEditDialog.show();
    }

    /**
     * Shows the list or the empty view depending on the record count, and sets the total label,
     * for example "共3条" for three records.
     */
    public void showRecordDialog() {

        if (mAdapter.getData().size() > 0) {
            layout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        TextView sum = recordView.findViewById(R.id.sum);
        sum.setText("共" + mAdapter.getData().size() + "条");
        recordDialog.show();
    }

    /**
     * 加载仓库位置数据
     */
    private void loadWarehousePositions(final String token, String wid) {
        // The loading indicator is dismissed in complete(). A non-empty answer replaces
        // positionList and builds a new popup.
        showLoading("");
        BaseHttpObserver.disposeObserver(positionObserver);
        positionObserver = new BaseHttpObserver<WarehouseDetailBean>() {
            @Override
            public void next(WarehouseDetailBean bean, int count) {
                if (bean.getData() != null && bean.getData().size() > 0) {
                    positionList = bean.getData();

                    //初始化仓位选择器
                    initPositionPopup();
                } else {
                    // An empty answer gets a fresh empty list; any older popup keeps its old list,
                    // but tv_pos() refuses to show it.
                    positionList = new ArrayList<>();
                }
            }

            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        WareHouseManagerModel.getInstance().listWarehousePosition(token, wid, positionObserver);
    }

    //加载快麦仓库数据
    private void loadKuaiWarehouses(final String token, String company) {
        // Only entries with an external code are kept, and that code becomes the id. If none
        // qualify, the kuai controls are hidden.
        showLoading("");
        BaseHttpObserver.disposeObserver(kuaiWarehouseObserver);
        kuaiWarehouseObserver = new BaseHttpObserver<List<kuaiWareHouseBean>>() {
            @Override
            public void next(List<kuaiWareHouseBean> bean, int count) {
                if (bean.size() > 0) {
                    for (kuaiWareHouseBean kBean : bean) {
                        // Entries with an empty external code are skipped, so kuaiWarehouseList
                        // can stay empty even when the response is not.
                        if (!StringUtils.isEmpty(kBean.getExternalCode())) {
                            WareHouseBean2 wBean = new WareHouseBean2();
                            wBean.setId(kBean.getExternalCode());
                            wBean.setName(kBean.getName());
                            kuaiWarehouseList.add(wBean);
                        }
                    }

                    // Preselects the first qualifying warehouse and shows the controls only when
                    // at least one entry qualifies.
                    if (kuaiWarehouseList.size() > 0) {
                        selectedKuaiWarehouse = kuaiWarehouseList.get(0);
                        kuaiWarehouseId = selectedKuaiWarehouse.getId();
                        kuaiWarehouseName = selectedKuaiWarehouse.getName();
                        tv_kuaiWareName.setText(kuaiWarehouseName);
                        initKuaiWarehousePicker();

                        ck_kuaimai.setVisibility(View.VISIBLE);
                        lv_kuaiWarehouse.setVisibility(View.VISIBLE);
                    } else {
                        ck_kuaimai.setVisibility(View.GONE);
                        lv_kuaiWarehouse.setVisibility(View.GONE);
                    }
                } else {
                    // An empty response only shows a toast; the kuai controls keep their layout
                    // visibility and the picker stays null.
                    ToastUtils.show("暂无仓库列表！");
                }
            }

            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        WareHouseManagerModel.getInstance().kuaiWarehouse(token, company, kuaiWarehouseObserver);
    }

    /**
     * 显示快麦仓库选择器
     */
    @OnClick(R.id.kuaiWareName)
    public void kuaiWareName() {
        // Stays null, showing the toast, until a kuai warehouse with an external code loads.
        if (kuaiWarehousePicker != null) {
            kuaiWarehousePicker.show(selectedKuaiWarehouse);
        } else {
            ToastUtils.show("暂无快麦仓库列表！");
        }
    }

    //初始化仓库选择器
    private void initKuaiWarehousePicker() {
        // Unlike the main warehouse picker, a selection here triggers no position reload.
        kuaiWarehousePicker = new WarehousePicker(this, new WarehousePicker.OnWarehouseSelectListener() {
            @Override
            public void onWarehouseSelect(WareHouseBean2 b, int position) {
                selectedKuaiWarehouse = b;
                kuaiWarehouseName = selectedKuaiWarehouse.getName();
                kuaiWarehouseId = selectedKuaiWarehouse.getId();
                tv_kuaiWareName.setText(kuaiWarehouseName);
            }
        }, kuaiWarehouseList);
        kuaiWarehousePicker.setCancelable(true);
        kuaiWarehousePicker.setCyclic(false);
        kuaiWarehousePicker.setOutSideCancelable(true);
    }

    /**
     * 快麦入库
     */
    private void kuaiStockIn2(final String token, String wid, final String ids,
                              String count_flag) {
        // Follow-up request made after a successful scan. Its response body is ignored; only its
        // end and failure have effects.
        showLoading("");
        BaseHttpObserver.disposeObserver(kuaiStockInObserver);
        kuaiStockInObserver = new BaseHttpObserver<KuaiRecordBean>() {
            @Override
            public void next(KuaiRecordBean bean, int count) {
            }

            @Override
            public void complete() {
                // Clears both inputs again and sends another delayed restart_preview, as scanIn's
                // complete() does.
                dismissLoading();
                editNumber.setText("");
                et_code.setText("");

                Message message = Message.obtain();
                message.what = R.id.restart_preview;

                if (captureFragment != null && captureFragment.getHandler() != null) {
                    captureFragment.getHandler().sendMessageDelayed(message, 1000);
                }
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());

                // A failure here plays the same failure sound as a failed scan, chosen by
                // isChinese.
                if (isChinese.equals("1")) {
                    playLanguageSoundA();
                } else {
                    playSoundE();
                }
            }
        };
        WareHouseManagerModel.getInstance().kuaiStockIn(token, wid, ids, count_flag, kuaiStockInObserver);
    }

    /**
     * 扫码入库
     */
    private void scanIn(final String token, String code, String psid, String wid, String cid, String isColor,
                        String position) {
        // The core scan request. It is called from the main field, the entry dialog and
        // scanCallback, always with the current warehouse, customer, flag and position.
        showLoading("");
        BaseHttpObserver.disposeObserver(scanRecordObserver);
        scanRecordObserver = new BaseHttpObserver<List<ScanRecordBean>>() {
            @Override
            public void next(List<ScanRecordBean> bean, int count) {
                showToast("入库成功！");
                // Each returned record is inserted at index 0, so a batch [r1, r2] ends as [r2,
                // r1, older records...].
                for (ScanRecordBean b : bean) {
                    scanRecords.add(0, b);
                }
                // The adapter receives the same scanRecords list, then is refreshed as a whole.
                mAdapter.setData(scanRecords);
                mAdapter.notifyDataSetChanged();

                // The success sound depends on isChinese, read once in onCreate.
                if (isChinese.equals("1")) {
                    playLanguageSoundB();
                } else {
                    playSoundD();
                }

                // Only the id of the first returned record is forwarded, with count_flag "0".
                if (ck_kuaimai.isChecked()) {
                    kuaiStockIn2(token, kuaiWarehouseId,
                            bean.get(0).getId(), "0");
                }
            }

            @Override
            public void complete() {
                dismissLoading();
                // Clearing both fields means the next scan starts empty. editNumber exists because
                // initEditDialog runs in onCreate.
                editNumber.setText("");
                et_code.setText("");

                Message message = Message.obtain();
                message.what = R.id.restart_preview;

                // Resumes camera scanning after 1000 ms, when a fragment with a handler exists.
                if (captureFragment != null && captureFragment.getHandler() != null) {
                    captureFragment.getHandler().sendMessageDelayed(message, 1000);
                }
            }

            @Override
            public void error(ApiException e) {
                // A failed scan keeps its text until complete() runs, then plays the failure sound
                // chosen by isChinese.
                ToastUtils.show(e.toString());

                if (isChinese.equals("1")) {
                    playLanguageSoundA();
                } else {
                    playSoundE();
                }
            }
        };
        WareHouseManagerModel.getInstance().scanInRecord(token, code, psid, wid, cid, isColor, position,
                scanRecordObserver);
    }

    /**
     * 编辑扫码记录
     */
    public void editRecord(String id, final String unit, String color, String size, String length, //长度
                           final String note, final int position) {
        // The local record is changed only after the server succeeds, and only that row is
        // refreshed.
        BaseHttpObserver.disposeObserver(editObserver);
        editObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String bean, int count) {
                ToastUtils.show("编辑成功！");

                // unit and note are copied onto the adapter's record, which is the same object
                // held in scanRecords.
                mAdapter.getData().get(position).setUnit(unit);
                mAdapter.getData().get(position).setNote(note);
                mAdapter.notifyItemChanged(position);

                recordEditDialog.dismiss();
            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        // The two arguments after note are always sent empty from here.
        WareHouseManagerModel.getInstance().editScanRecord(token, id, unit, color, size, length,
                note, "", "", editObserver);
    }

    /**
     * 打印入库明细表
     */
    private void printStockDetail(String token, String id, String json) {
        // Saves the footer under headId first; the print page opens only after that request
        // succeeds.
        BaseHttpObserver.disposeObserver(printObserver);
        printObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String bean, int count) {
                stockInPrintDialog.dismiss();

                // start is the date of the last record (the oldest, because records are newest
                // first) and end is the date of the first. The token is URL-encoded with the
                // platform default charset, and the column list "[a, b]" becomes "a,b".
                String url = "https://print.example/shoes/emp/print/printStockDetail" +
                        "?cmp=" + companyId +
                        "&token=" + URLEncoder.encode(token) +
                        "&page=1" +
                        "&limit=" +
                        "&pid=" +
                        "&pname=" +
                        "&pnumber=" +
                        "&cname=" +
                        "&cnumber=" +
                        "&oremark=" +
                        "&note=" +
                        "&time=" +
                        "&type=1" +
                        "&start=" + mAdapter.getData().get(mAdapter.getData().size() - 1).getDate() +
                        "&end=" + mAdapter.getData().get(0).getDate() +
                        "&wid=" +
                        "&cid=" +
                        "&color=" +
                        "&size=" +
                        "&column=" +
                        "&order=" +
                        "&label=" +
                        "&category=" +
                        "&template=1" +
                        "&eid=" + employeeId +
                        "&columns=" + stockInColumns.toString()
                        .replace("[", "")
                        .replace("]", "")
                        .replace(" ", "");

                // PrintActivity receives the built address as "oid" and 3 as "type".
                Intent intent = new Intent(ScanInActivity.this, PrintActivity.class);
                intent.putExtra("oid", url);
                intent.putExtra("type", 3);
                startActivity(intent);
            }

            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().setPrintFooter(token, id, json, printObserver);
    }

    /**
     * 打印入库汇总表
     */
    private void printStockReport(String token, String id, String json) {
        // Same flow as printStockDetail, but for the summary report and its own column list. It
        // shares printObserver with printStockDetail, so it disposes whichever of them ran last.
        BaseHttpObserver.disposeObserver(printObserver);
        printObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String bean, int count) {
                stockSumPrintDialog.dismiss();
                // Uses the summary endpoint and stockSumColumns, and adds an oper parameter that
                // lists three operation names separated by commas already encoded as %2C.
                String url = "https://print.example/shoes/emp/print/printStockReport" +
                        "?cmp=" + companyId +
                        "&token=" + URLEncoder.encode(token) +
                        "&page=1" +
                        "&limit=" +
                        "&pid=" +
                        "&pname=" +
                        "&pnumber=" +
                        "&time=" +
                        "&start=" + mAdapter.getData().get(mAdapter.getData().size() - 1).getDate() +
                        "&end=" + mAdapter.getData().get(0).getDate() +
                        "&wid=" +
                        "&cid=" +
                        "&color=" +
                        "&size=" +
                        "&column=" +
                        "&template=1" +
                        "&eid=" + employeeId +
                        "&oper=扫码入库%2C扫码入库-退货商品%2C扫码入库-重组商品" +
                        "&columns=" + stockSumColumns.toString()
                        .replace("[", "")
                        .replace("]", "")
                        .replace(" ", "");

                // Opens the same print screen with the same extras as the detail report.
                Intent intent = new Intent(ScanInActivity.this, PrintActivity.class);
                intent.putExtra("oid", url);
                intent.putExtra("type", 3);
                startActivity(intent);
            }

            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().setPrintFooter(token, id, json, printObserver);

    }
}
