/*
 * Handles a stock-out screen: each scanned or typed code is posted as an outbound record, and the
 * records that come back are added to the front of a list held in memory. Codes arrive by three
 * routes: the embedded camera capture fragment, a gallery image decoded through scanCallback, or
 * Enter or confirm in et_code or in the entry dialog. Every route ends in scanOut, which sends the
 * current warehouse, customer and flag fields. onCreate restores the switches from SpUtils
 * preferences, builds every dialog and starts the warehouse and footer requests, so those dialogs
 * exist before any scan or record action runs. The record dialog lists this session's results,
 * lets a row be edited, and opens two print dialogs; each saves its chosen columns and footer
 * lines before PrintActivity opens with a report URL covering the oldest to the newest record
 * date.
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
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintActivity;
import com.jalmeria.shoes2.A25175Adapter.Print.PrintFooterAdapter;
import com.jalmeria.shoes2.A25175Adapter.Scan.ScanRecordAdapter;
import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean2;
import com.jalmeria.shoes2.A25175Bean.HeadInfoBean;
import com.jalmeria.shoes2.A25175Bean.LableBean;
import com.jalmeria.shoes2.A25175Bean.ScanRecordBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.A25175Utils.warehouse.WarehousePicker;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.devio.takephoto.model.TResult;

import org.devio.takephoto.app.TakePhotoActivity;
import org.json.JSONArray;

/**
 * Extends TakePhotoActivity so that an image picked from the gallery arrives in takeSuccess and is
 * decoded like a camera frame.
 */
public class ScanOutActivity extends TakePhotoActivity implements ScanRecordAdapter.Callback {
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.fl_my_container)
    FrameLayout fl_my_container;
    @BindView(R.id.iv_light)
    ImageView iv_light;
    @BindView(R.id.lv)
    RelativeLayout lv;
    @BindView(R.id.lv_customer)
    LinearLayout lv_customer;
    @BindView(R.id.cname)
    TextView tv_cname;
    @BindView(R.id.et_outUnit)
    EditText et_outUnit;
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;
    @BindView(R.id.isXiaoshou)
    CheckBox ck_isXiaoshou;
    @BindView(R.id.autoIn)
    CheckBox ck_autoIn;
    @BindView(R.id.tv_warehouse)
    TextView tv_warehouse;
    @BindView(R.id.ck_strict)
    CheckBox ck_strict;
    @BindView(R.id.ck_strict2)
    CheckBox ck_strict2;
    /**
     * Created only by startCapture, once camera access is held, and null until then; that is why
     * every use checks it and why switching scanning on falls back to checkCameraPermission.
     */
    private CaptureFragment captureFragment;
    //是否开灯
    private boolean lightOn = false;

    private View menuView;
    private RecyclerView list;
    TagAdapter printLabelAdapter;
    private Dialog menuDialog;
    private PrintFooterAdapter printFooterAdapter;
    private String token;
    /**
     * Both footer observers call the same footer endpoint; this one fills the detail print dialog
     * and sumHeadObserver fills the summary dialog.
     */
    private BaseHttpObserver<List<HeadInfoBean>> headObserver;
    private BaseHttpObserver<List<HeadInfoBean>> sumHeadObserver;
    /**
     * Written by both footer loaders, so it holds the id from whichever reply arrived last, or "1"
     * when that reply was empty; both print confirm buttons send it back with the footer lines.
     */
    private String footerId;
    private TagFlowLayout labelFlowLayout;
    //仓库的名称
    private String warehouseName = "";
    //仓库的id
    private String warehouseId = "";
    //客户名称
    private String customerName = "";
    //客户id
    private String customerId = "";
    //是否关联客户
    private String saleFlag = "1";
    /**
     * Sent to the server as the isColor argument of scanOut: "1" while ck_strict is the checked
     * box, "0" after ck_strict2 is checked.
     */
    private String strictFlag = "1";
    /**
     * Sent as the isAutoIn argument of scanOut, and restored from the "autoIn" preference whether
     * or not the switch is visible.
     */
    private String autoInFlag = "0";

    /**
     * Filled by loadWarehouses with a default entry at index 0 followed by the server list, and
     * handed to the warehouse picker.
     */
    private List<WareHouseBean2> warehouseList = new ArrayList<>();
    /**
     * Passed to the picker when it opens; it starts as the default entry and is replaced by each
     * pick.
     */
    private WareHouseBean2 selectedWarehouse;
    private BaseHttpObserver<List<WareHouseBean2>> warehouseObserver;
    private String companyId;
    private String employeeId;
    /**
     * Column names of the tags currently selected in the detail print dialog. The adapter's
     * onSelected and unSelected callbacks keep it in step, and it becomes the columns query
     * parameter.
     */
    private ArrayList<String> printColumns = new ArrayList<>();
    private Dialog sumPrintDialog;
    private View footerPrintSetView;
    private PrintFooterAdapter sumFooterAdapter;
    private RecyclerView sumList;
    TagAdapter sumLabelAdapter;
    private TagFlowLayout sumLabelFlowLayout;
    /**
     * Summary-report counterpart of printColumns, kept by the summary tag adapter and read by
     * printStockReport.
     */
    private ArrayList<String> sumPrintColumns = new ArrayList<>();
    private Dialog printDialog;
    /**
     * "1" picks one pair of success and error sounds in scanOut; any other value picks the other
     * pair.
     */
    private String isChinese;
    private Dialog editDialog;
    private EditText pnumberEditText;
    private View editView;
    private org.devio.takephoto.app.TakePhoto takePhotoManager;
    private View recordView;
    private Dialog recordDialog;
    private RecyclerView recordList;
    /**
     * Kept newest first, because scanOut inserts each returned record at index 0; the print URLs
     * rely on that order for their start and end dates.
     */
    private List<ScanRecordBean> scanRecords = new ArrayList<>();
    private LinearLayout emptyLayout;
    private ScanRecordAdapter scanRecordAdapter;
    private View recordEditView;
    private Dialog recordEditDialog;
    private View printSetView;
    /**
     * Stays null unless the warehouse reply held at least one entry, which tv_warehouse checks
     * before showing it.
     */
    private WarehousePicker warehousePopup;

    /**
     * Shared by the detail and summary print requests, so starting one disposes any pending call
     * of the other.
     */
    private BaseHttpObserver<String> printObserver;
    private BaseHttpObserver<String> editObserver;
    private BaseHttpObserver<List<ScanRecordBean>> scanOutObserver;

    /**
     * Receives results both from the live camera fragment and from gallery images passed to
     * analyzeBitmap, so both sources share the same success and failure handling.
     */
    com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback scanCallback = new com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeFailed() {
            ToastUtils.show(" 二维码解析失败！");
            // After a failed decode, the preview is restarted after 1000 ms through the fragment's
            // handler; for a gallery image with no fragment running, only the toast and sound
            // remain.
            Message msg = Message.obtain();
            msg.what = R.id.restart_preview;
            if (captureFragment != null && captureFragment.getHandler() != null) {
                captureFragment.getHandler().sendMessageDelayed(msg, 1000);
            }
            playSoundE();
        }

        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            et_code.setText(result);
            // A decoded code is shown in et_code and posted at once with the current warehouse,
            // customer, flag and unit values; the cid argument is always empty from this screen.
            scanOut(token, result, "", warehouseId, "", customerId, saleFlag, strictFlag, autoInFlag, et_outUnit.getText().toString());
        }
    };

    /**
     * Reads the bundled detail column list as JSON text through the class loader, in chunks of 20
     * chars. Any exception, including a missing resource, returns "[]", so the print dialog gets
     * an empty label list.
     */
    private String loadStockDetailColumns() {
        try {
            StringBuffer sb = new StringBuffer();
            InputStream is = A25175AppApplication.getInstance().getClass().getClassLoader().getResourceAsStream("assets/" + "column_stock_detail.json");
            InputStreamReader streamReader = new InputStreamReader(is);
            char[] buf = new char[20];
            int n;
            while ((n = streamReader.read(buf)) != -1) {
                sb.append(new String(buf, 0, n));
            }
            is.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "[]";
    }

    /**
     * Same reading loop for the summary column list; its result builds the summary print dialog's
     * tags.
     */
    private String loadStockSumColumns() {
        try {
            StringBuffer sb = new StringBuffer();
            InputStream is = A25175AppApplication.getInstance().getClass().getClassLoader().getResourceAsStream("assets/" + "column_stock_sum.json");
            InputStreamReader streamReader = new InputStreamReader(is);
            char[] buf = new char[20];
            int n;
            while ((n = streamReader.read(buf)) != -1) {
                sb.append(new String(buf, 0, n));
            }
            is.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "[]";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_out);
        StatusBarUtils.setStatusBarStyle(this, false);
        ButterKnife.bind(this);
        // Read once here, and every request in this screen reuses it; the default for a missing
        // token is null.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", "");
        employeeId = SpUtils.getInstance(this).getString("shoes_emp", "");
        takePhotoManager = getTakePhoto();
        isChinese = SpUtils.getInstance(this).getString("isChinese", "0");
        //是否开启扫码功能
        String isScan = SpUtils.getInstance(this).getString("isScan", "1");
        // isScan defaults to "1", so the camera path starts on a first launch; the permission
        // check may start capture at once or wait for the user's answer.
        if (isScan.equals("1")) {
            checkbox2.setChecked(true);
            checkCameraPermission();
        } else {
            checkbox2.setChecked(false);
        }
        // Switching off pauses the fragment and hides its container. Switching on restarts an
        // existing fragment, or goes through checkCameraPermission if none was created yet. The
        // choice is saved so that onCreate and onConfigurationChanged can restore it.
        checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    if (captureFragment != null) {
                        captureFragment.onPause();
                    }
                    fl_my_container.setVisibility(View.GONE);
                    SpUtils.getInstance(ScanOutActivity.this).putString("isScan", "0");
                } else {
                    if (captureFragment != null) {
                        captureFragment.startCamera();
                        fl_my_container.setVisibility(View.VISIBLE);
                    } else {
                        checkCameraPermission();
                    }
                    SpUtils.getInstance(ScanOutActivity.this).putString("isScan", "1");
                }
            }
        });
        //是否关联客户
        saleFlag = SpUtils.getInstance(this).getString("isXiaoshou", "1");
        // Customer linking shows the customer row and both strictness boxes; when it is off they
        // are hidden, but customerId and strictFlag still go out with every scan.
        if (saleFlag.equals("1")) {
            ck_isXiaoshou.setChecked(true);
            lv_customer.setVisibility(View.VISIBLE);
            ck_strict.setVisibility(View.VISIBLE);
            ck_strict2.setVisibility(View.VISIBLE);
        } else {
            ck_isXiaoshou.setChecked(false);
            lv_customer.setVisibility(View.GONE);
            ck_strict.setVisibility(View.GONE);
            ck_strict2.setVisibility(View.GONE);
        }
        ck_isXiaoshou.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    // Unchecking sets saleFlag to an empty string, which scanOut then sends as
                    // isCustomer, while the stored preference becomes "0".
                    saleFlag = "";
                    lv_customer.setVisibility(View.GONE);
                    ck_strict.setVisibility(View.GONE);
                    ck_strict2.setVisibility(View.GONE);
                    SpUtils.getInstance(ScanOutActivity.this).putString("isXiaoshou", "0");
                } else {
                    saleFlag = "1";
                    lv_customer.setVisibility(View.VISIBLE);
                    ck_strict.setVisibility(View.VISIBLE);
                    ck_strict2.setVisibility(View.VISIBLE);
                    SpUtils.getInstance(ScanOutActivity.this).putString("isXiaoshou", "1");
                }
            }
        });
        autoInFlag = SpUtils.getInstance(this).getString("autoIn", "0");
        // The auto-in switch is shown only when the local permission repository finds the
        // "stockOutAutoIn" entry; its stored flag is still sent with each scan when the switch is
        // hidden.
        if (LocalPermissionRepository.getInstance().findByPermission("stockOutAutoIn") != null) {
            ck_autoIn.setVisibility(View.VISIBLE);
            if (autoInFlag.equals("1")) {
                ck_autoIn.setChecked(true);
            } else {
                ck_autoIn.setChecked(false);
            }
        } else {
            ck_autoIn.setVisibility(View.GONE);
        }
        ck_autoIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                autoInFlag = isChecked ? "1" : "0";
                SpUtils.getInstance(ScanOutActivity.this).putString("autoIn", isChecked ? "1" : "0");
            }
        });

        // Page "1" with a limit of "10000" asks for the whole warehouse list in one call, with no
        // keyword filter.
        loadWarehouses(token, "1", "10000", "");
        initEditPopup();
        initRecordPopup();
        initRecordEditPopup();
        initPrintDialog();
        // Must run after initPrintDialog: the reply writes into printFooterAdapter, which that
        // method creates.
        loadPrintFooter(token);
        initSumPrintDialog();
        // Must run after initSumPrintDialog, which creates sumFooterAdapter for this reply.
        loadSumPrintFooter(token);
        // Focus goes to et_code so that typed input, finished with Enter, lands there and reaches
        // the key listener below.
        et_code.setFocusable(true);
        et_code.setFocusableInTouchMode(true);
        et_code.requestFocus();
        et_code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter on key-up submits, so one press posts once; returning true marks that
                // key-up as handled, and an empty field only shows a toast.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (StringUtils.isEmpty(et_code.getText().toString())) {
                        ToastUtils.show("请输入二维码序号！");
                    } else {
                        scanOut(token, et_code.getText().toString(), "", warehouseId, "", customerId, saleFlag, strictFlag, autoInFlag, et_outUnit.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });

        // Restores the strictness pair; any stored value other than "1" checks ck_strict2.
        strictFlag = SpUtils.getInstance(this).getString("strict", "1");
        if (strictFlag.equals("1")) {
            ck_strict.setChecked(true);
            ck_strict2.setChecked(false);
        } else {
            ck_strict2.setChecked(true);
            ck_strict.setChecked(false);
        }
        // The two boxes act as a radio pair only when a box is checked: checking one unchecks the
        // other and sets strictFlag. Unchecking a box changes nothing, so strictFlag keeps its
        // last value.
        ck_strict.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ck_strict2.setChecked(false);
                    strictFlag = "1";
                    SpUtils.getInstance(ScanOutActivity.this).putString("strict", "1");
                }
            }
        });
        ck_strict2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ck_strict.setChecked(false);
                    strictFlag = "0";
                    SpUtils.getInstance(ScanOutActivity.this).putString("strict", "0");
                }
            }
        });
    }

    /**
     * Reapplies the saved scan switch after a configuration change. If scanning is on but no
     * fragment exists yet, it only runs the permission check, and startCapture then comes from
     * that path.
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
            if (captureFragment == null) {
                checkCameraPermission();
                return;
            }
            captureFragment.startCamera();
            fl_my_container.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.iv_selectImg)
    public void iv_selectImg() {
        // Opens the gallery picker; the chosen image comes back through takeSuccess, and a cancel
        // through takeCancel.
        takePhotoManager.onPickFromGallery();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The original path of the picked image is decoded with scanCallback, so a readable code
        // is posted exactly like a camera scan.
        String path = result.getImage().getOriginalPath();
        com.uuzuche.lib_zxing.activity.CodeUtils.analyzeBitmap(path, scanCallback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 200 is the request code that checkCameraPermission uses; the explanatory top dialog is
        // dismissed whether or not access was granted.
        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //打开扫码
                startCapture();
            } else {
                ToastUtils.show("未获得相机权限！");
            }
            dismissTopDialog();
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        System.out.println(msg);
    }

    /**
     * Sets the activity window's alpha to bgAlpha, where 1 is fully opaque and lower values make
     * the whole window more transparent.
     */
    protected void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = bgAlpha;
        getWindow().setAttributes(params);
    }

    /**
     * Fetches the saved print footer settings. The first entry's id becomes footerId and its
     * footer lines fill the detail dialog's list; an empty reply sets footerId to "1" and leaves
     * the list as it was created.
     */
    private void loadPrintFooter(String token) {
        // Disposing the previous observer first keeps at most one footer request of this kind
        // alive.
        BaseHttpObserver.disposeObserver(headObserver);
        headObserver = new BaseHttpObserver<List<HeadInfoBean>>() {
            @Override
            public void next(List<HeadInfoBean> data, int count) {
                if (data.size() > 0) {
                    footerId = data.get(0).getId() + "";
                    printFooterAdapter.setData(data.get(0).getFooters());
                    printFooterAdapter.notifyDataSetChanged();
                } else {
                    footerId = "1";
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
        EmployeeManagerModel.getInstance().getPrintFooter(token, headObserver);
    }

    /**
     * Same request as loadPrintFooter, but its footer lines fill the summary dialog; both methods
     * write the shared footerId.
     */
    private void loadSumPrintFooter(String token) {
        BaseHttpObserver.disposeObserver(sumHeadObserver);
        sumHeadObserver = new BaseHttpObserver<List<HeadInfoBean>>() {
            @Override
            public void next(List<HeadInfoBean> data, int count) {
                if (data.size() > 0) {
                    footerId = data.get(0).getId() + "";
                    sumFooterAdapter.setData(data.get(0).getFooters());
                    sumFooterAdapter.notifyDataSetChanged();
                } else {
                    footerId = "1";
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
        EmployeeManagerModel.getInstance().getPrintFooter(token, sumHeadObserver);
    }

    @OnClick(R.id.iv_light)
    public void iv_light() {
        // The flash is toggled only while scanning is switched on, and only on devices reporting a
        // camera flash; the icon is swapped to match lightOn.
        if (!checkbox2.isChecked()) {
            return;
        }
        //判断是否存在闪光灯
        if (this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            //判断闪光灯是否已开
            if (lightOn) {
                com.uuzuche.lib_zxing.activity.CodeUtils.isLightEnable(false);
                lightOn = false;
                iv_light.setImageDrawable(getResources().getDrawable(R.mipmap.light_unselect));
            } else {
                com.uuzuche.lib_zxing.activity.CodeUtils.isLightEnable(true);
                lightOn = true;
                iv_light.setImageDrawable(getResources().getDrawable(R.mipmap.light_select));
            }
        } else {
            ToastUtils.show("该设备不支持闪光灯！");
        }
    }

    @OnClick(R.id.lv_customer)
    public void lv_customer() {
        // Opens the customer list in selection mode with request code 10; the chosen customer
        // comes back through onActivityResult.
        Intent intent = new Intent(this, CustomerListActivity.class);
        intent.putExtra("isSelect", 1);
        startActivityForResult(intent, 10);
    }

    @OnClick(R.id.code)
    public void code() {
        // Shows the manual code entry dialog built by initEditPopup.
        editDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with data and resultCode 10 is taken as a customer pick, whatever the request
        // code; the name and id come from the "cname" and "cid" extras.
        if (data != null) {
            if (resultCode == 10) {
                customerName = data.getStringExtra("cname");
                customerId = data.getStringExtra("cid");
                tv_cname.setText(customerName);
            }
        }
    }

    /**
     * Loads warehouses. When at least one arrives, it puts a default entry with an empty id first,
     * selects it and builds the picker, so an empty warehouseId is what scanOut sends until the
     * user picks another. An empty reply only shows a toast and leaves warehousePopup null. The
     * list is appended to, not cleared, and only onCreate calls this method.
     */
    private void loadWarehouses(String token, String page, String limit, String keywords) {
        showLoading("");
        BaseHttpObserver.disposeObserver(warehouseObserver);
        warehouseObserver = new BaseHttpObserver<List<WareHouseBean2>>() {
            @Override
            public void next(List<WareHouseBean2> lists, int count) {
                if (lists.size() > 0) {
                    WareHouseBean2 defaultBean = new WareHouseBean2();
                    defaultBean.setId("");
                    defaultBean.setName("产品默认仓库");
                    warehouseList.add(defaultBean);
                    for (WareHouseBean2 staffManageBean : lists) {
                        warehouseList.add(staffManageBean);
                    }
                    // The default entry at index 0 becomes the starting selection, and its empty
                    // id and label are copied into the fields that scanOut and the header use.
                    selectedWarehouse = warehouseList.get(0);
                    warehouseId = "";
                    warehouseName = "产品默认仓库";
                    tv_warehouse.setText(warehouseName);
                    initWarehousePopup();
                } else {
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
        WareHouseManagerModel.getInstance().getWarehouseList2(token, page, limit, keywords, warehouseObserver);
    }

    /**
     * Creates the capture fragment with the beep off and vibration on, gives it the
     * fragment_capture layout, connects scanCallback and places it in fl_my_container; replace
     * leaves only this new fragment in the container.
     */
    private void startCapture() {
        captureFragment = new CaptureFragment();
        captureFragment.setPlayBeep(false);
        captureFragment.setVibrate(true);
        // 为二维码扫描界面设置定制化界面
        com.uuzuche.lib_zxing.activity.CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_capture);
        captureFragment.setAnalyzeCallback(scanCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * Builds the centred manual entry dialog, 196 px narrower than the screen, so a 1080 px wide
     * display gives 884 px. Enter in its field and its confirm button both post through scanOut,
     * whose completion clears the field.
     */
    private void initEditPopup() {
        editView = View.inflate(ScanOutActivity.this, R.layout.popup_edit, null);
        editDialog = new Dialog(this, R.style.BottomDialog);
        editDialog.setContentView(editView);
        ViewGroup.LayoutParams layoutParams = editView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        editView.setLayoutParams(layoutParams);
        editDialog.getWindow().setGravity(Gravity.CENTER);
        editDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((TextView) editView.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
        pnumberEditText = editView.findViewById(R.id.et_pnumber);
        pnumberEditText.setHint("请输入正确的二维码序号");
        pnumberEditText.setFocusable(true);
        pnumberEditText.setFocusableInTouchMode(true);
        pnumberEditText.requestFocus();
        pnumberEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (StringUtils.isEmpty(pnumberEditText.getText().toString())) {
                        ToastUtils.show("请输入二维码序号！");
                    } else {
                        scanOut(token, pnumberEditText.getText().toString(), "", warehouseId, "", customerId, saleFlag, strictFlag, autoInFlag, et_outUnit.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        ((TextView) editView.findViewById(R.id.confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(pnumberEditText.getText().toString())) {
                    ToastUtils.show("请输入二维码序号！");
                } else {
                    scanOut(token, pnumberEditText.getText().toString(), "", warehouseId, "", customerId, saleFlag, strictFlag, autoInFlag, et_outUnit.getText().toString());
                }
            }
        });
    }

    /**
     * Builds only the frame of the bottom record edit dialog; its quantity, remark and confirm
     * handlers are bound for each row in showRecordEdit.
     */
    private void initRecordEditPopup() {
        recordEditView = View.inflate(ScanOutActivity.this, R.layout.popup_record_edit, null);
        recordEditDialog = new Dialog(this, R.style.BottomDialog);
        recordEditDialog.setContentView(recordEditView);
        ViewGroup.LayoutParams layoutParams = recordEditView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        recordEditView.setLayoutParams(layoutParams);
        recordEditDialog.getWindow().setGravity(Gravity.BOTTOM);
        recordEditDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        recordEditDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) recordEditView.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordEditDialog.dismiss();
            }
        });

    }

    /**
     * Builds the detail print settings dialog: a full-width bottom sheet two thirds of the screen
     * tall (1280 px on a 1920 px display), a footer line list backed by printFooterAdapter, and a
     * tag list of the printable columns read from the bundled JSON.
     */
    private void initPrintDialog() {
        printSetView = View.inflate(ScanOutActivity.this, R.layout.print_set, null);
        printDialog = new Dialog(this, R.style.BottomDialog);
        printDialog.setContentView(printSetView);
        ((TextView) printDialog.findViewById(R.id.tv_title)).setVisibility(View.GONE);
        ((EditText) printDialog.findViewById(R.id.et_title)).setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = printSetView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
        printSetView.setLayoutParams(layoutParams);
        printDialog.getWindow().setGravity(Gravity.BOTTOM);
        printDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        printDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        printFooterAdapter = new PrintFooterAdapter(this);
        list = printDialog.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(ScanOutActivity.this));
        list.setAdapter(printFooterAdapter);
        list.setNestedScrollingEnabled(false);
        ((TextView) printDialog.findViewById(R.id.add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds a blank footer line for the user to fill in; the adapter's list is exactly
                // what confirm sends.
                printFooterAdapter.getData().add("");
                printFooterAdapter.notifyDataSetChanged();
            }
        });


        String columnJson = loadStockDetailColumns();
        Gson gson = new Gson();
        List<LableBean> labels = gson.fromJson(columnJson, new TypeToken<List<LableBean>>() {
        }.getType());
        final LayoutInflater inflater = LayoutInflater.from(ScanOutActivity.this);
        labelFlowLayout = printDialog.findViewById(R.id.label_list);
        // Each tag shows one column's display name; selecting or deselecting it adds or removes
        // that column's name in printColumns by tag position.
        printLabelAdapter = new TagAdapter(labels) {
            @Override
            public View getView(FlowLayout parent, int position, Object item) {
                TextView label = (TextView) inflater.inflate(R.layout.lable_list2,
                        labelFlowLayout, false);
                label.setText(((LableBean) item).getName());
                return label;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                printColumns.add(labels.get(position).getColumn());
                System.out.println(printColumns.toString());
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                printColumns.remove(labels.get(position).getColumn());
                System.out.println(printColumns.toString());
            }
        };
        labelFlowLayout.setAdapter(printLabelAdapter);
        // Selected tag indexes are stored as the list's toString, such as "[0, 1, 5]". Removing
        // the brackets and spaces gives "0,1,5", which splits into the set {0, 1, 5}, so the
        // stored string must hold only comma-separated integers.
        String columns = SpUtils.getInstance(ScanOutActivity.this).getString("stock_out_print", "");
        columns = columns.replace("[", "").replace("]", "").replace(" ", "");
        if (StringUtils.isEmpty(columns)) {
            // With nothing saved, these seven column positions are selected at the start.
            printLabelAdapter.setSelectedList(0, 1, 5, 7, 12, 16, 17);
        } else {
            String[] strs = columns.split(",");
            Set<Integer> selects = new HashSet<>();
            for (String s : strs) {
                selects.add(Integer.parseInt(s));
            }
            printLabelAdapter.setSelectedList(selects);
        }


        ((TextView) printDialog.findViewById(R.id.confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm first saves the tag selection, then sends the footer lines as a JSON
                // array with footerId; the print page opens only after that save succeeds.
                SpUtils.getInstance(ScanOutActivity.this).putString("stock_out_print", labelFlowLayout.getSelectedList().toString());
                JSONArray array = new JSONArray();
                for (int i = 0; i < printFooterAdapter.getData().size(); i++) {
                    array.put(printFooterAdapter.getData().get(i));
                }
                System.out.println(array.toString());
                printStockDetail(token, footerId, array.toString());
            }
        });
        ((TextView) printDialog.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printDialog.dismiss();
            }
        });
    }

    /**
     * Mirror of initPrintDialog for the summary report. It uses its own footer adapter, the
     * summary column JSON, sumPrintColumns and the "stock_sum_print" preference, and its confirm
     * leads to printStockReport.
     */
    private void initSumPrintDialog() {
        footerPrintSetView = View.inflate(ScanOutActivity.this, R.layout.print_set, null);
        sumPrintDialog = new Dialog(this, R.style.BottomDialog);
        sumPrintDialog.setContentView(footerPrintSetView);
        ((TextView) sumPrintDialog.findViewById(R.id.tv_title)).setVisibility(View.GONE);
        ((EditText) sumPrintDialog.findViewById(R.id.et_title)).setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = footerPrintSetView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
        footerPrintSetView.setLayoutParams(layoutParams);
        sumPrintDialog.getWindow().setGravity(Gravity.BOTTOM);
        sumPrintDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        sumPrintDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        sumFooterAdapter = new PrintFooterAdapter(this);
        sumList = sumPrintDialog.findViewById(R.id.list);
        sumList.setLayoutManager(new LinearLayoutManager(ScanOutActivity.this));
        sumList.setAdapter(sumFooterAdapter);
        sumList.setNestedScrollingEnabled(false);
        ((TextView) sumPrintDialog.findViewById(R.id.add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sumFooterAdapter.getData().add("");
                sumFooterAdapter.notifyDataSetChanged();
            }
        });


        String columnJson = loadStockSumColumns();
        Gson gson = new Gson();
        List<LableBean> labels = gson.fromJson(columnJson, new TypeToken<List<LableBean>>() {
        }.getType());
        final LayoutInflater inflater = LayoutInflater.from(ScanOutActivity.this);
        sumLabelFlowLayout = sumPrintDialog.findViewById(R.id.label_list);
        sumLabelAdapter = new TagAdapter(labels) {
            @Override
            public View getView(FlowLayout parent, int position, Object item) {
                TextView label = (TextView) inflater.inflate(R.layout.lable_list2,
                        sumLabelFlowLayout, false);
                label.setText(((LableBean) item).getName());
                return label;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                sumPrintColumns.add(labels.get(position).getColumn());
                System.out.println(sumPrintColumns.toString());
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                sumPrintColumns.remove(labels.get(position).getColumn());
                System.out.println(sumPrintColumns.toString());
            }
        };
        sumLabelFlowLayout.setAdapter(sumLabelAdapter);
        String columns = SpUtils.getInstance(ScanOutActivity.this).getString("stock_sum_print", "");
        columns = columns.replace("[", "").replace("]", "").replace(" ", "");
        if (StringUtils.isEmpty(columns)) {
            // With nothing saved, these six summary column positions are selected at the start.
            sumLabelAdapter.setSelectedList(0, 1, 2, 4, 8, 12);
        } else {
            String[] strs = columns.split(",");
            Set<Integer> selects = new HashSet<>();
            for (String s : strs) {
                selects.add(Integer.parseInt(s));
            }
            sumLabelAdapter.setSelectedList(selects);
        }


        ((TextView) sumPrintDialog.findViewById(R.id.confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtils.getInstance(ScanOutActivity.this).putString("stock_sum_print", sumLabelFlowLayout.getSelectedList().toString());
                JSONArray array = new JSONArray();
                for (int i = 0; i < sumFooterAdapter.getData().size(); i++) {
                    array.put(sumFooterAdapter.getData().get(i));
                }
                System.out.println(array.toString());
                printStockReport(token, footerId, array.toString());
            }
        });
        ((TextView) sumPrintDialog.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sumPrintDialog.dismiss();
            }
        });
    }

    /**
     * Builds the bottom dialog listing this session's scan records, with detail and summary print
     * buttons and an empty view.
     */
    private void initRecordPopup() {
        recordView = View.inflate(ScanOutActivity.this, R.layout.popup_record, null);
        recordDialog = new Dialog(this, R.style.BottomDialog);
        recordDialog.setContentView(recordView);
        ViewGroup.LayoutParams layoutParams = recordView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // The height is the screen height minus half of it, rounded down, so a 1921 px screen
        // gives 1921 - 960 = 961 px.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels / 2;
        recordView.setLayoutParams(layoutParams);
        recordDialog.getWindow().setGravity(Gravity.BOTTOM);
        recordDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        recordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        (recordView.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordDialog.dismiss();
            }
        });
        TextView print = recordView.findViewById(R.id.print);
        print.setVisibility(View.VISIBLE);
        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both print buttons require at least one record, because the print URLs read the
                // dates of the first and last record.
                if (scanRecordAdapter.getData().size() > 0) {
                    printDialog.show();
                } else {
                    ToastUtils.show("暂无记录！");
                }
            }
        });
        TextView print2 = recordView.findViewById(R.id.print2);
        print2.setVisibility(View.VISIBLE);
        print2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scanRecordAdapter.getData().size() > 0) {
                    sumPrintDialog.show();
                } else {
                    ToastUtils.show("暂无记录！");
                }
            }
        });
        recordList = recordView.findViewById(R.id.list);
        scanRecordAdapter = new ScanRecordAdapter(this);
        // The adapter gets this activity both as its Callback in the constructor and again through
        // setActivity.
        scanRecordAdapter.setActivity(this);
        recordList.setLayoutManager(new LinearLayoutManager(ScanOutActivity.this));
        recordList.setAdapter(scanRecordAdapter);
        emptyLayout = recordView.findViewById(R.id.lv_empty);
    }

    /**
     * Creates the picker over warehouseList; picking an entry updates selectedWarehouse, the
     * warehouseId that scanOut sends, and the name shown in the header.
     */
    private void initWarehousePopup() {
        warehousePopup = new WarehousePicker(this, new WarehousePicker.WarehouseSelectListener() {
            @Override
            public void onSelected(WareHouseBean2 warehouseInfo, int index) {
                selectedWarehouse = warehouseInfo;
                warehouseName = selectedWarehouse.getName();
                warehouseId = selectedWarehouse.getId();
                tv_warehouse.setText(warehouseName);
            }
        }, warehouseList);
        warehousePopup.setCancelable(true);
        warehousePopup.setShowAll(false);
        warehousePopup.setOutsideTouchable(true);
    }

    @OnClick(R.id.tv_warehouse)
    public void tv_warehouse() {
        // warehousePopup exists only after a non-empty warehouse reply; the current selection is
        // passed in when it opens.
        if (warehousePopup != null) {
            warehousePopup.show(selectedWarehouse);
        } else {
            ToastUtils.show("暂无仓库列表！");
        }
    }

    @OnClick(R.id.tv_record)
    public void tv_record() {
        showRecordPopup();
    }

    public void back(View v) {
        finish();
    }

    /**
     * Vibration on decode is set to the opposite of the scan switch, so it is on only while the
     * switch is off.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (captureFragment != null) {
            captureFragment.setVibrate(!checkbox2.isChecked());
        }
    }

    /**
     * Posts one code as a stock-out behind a loading indicator. saleFlag, strictFlag and
     * autoInFlag travel as isCustomer, isColor and isAutoIn, together with the typed unit text,
     * and an empty string fills the argument between customerId and isCustomer. Each call disposes
     * the previous observer, so only the latest scan's reply is handled.
     */
    private void scanOut(String token, String pnumber, String extra, String wid, String cid, String customerId, String isCustomer, String isColor, String isAutoIn, String unit) {
        showLoading("");
        BaseHttpObserver.disposeObserver(scanOutObserver);
        scanOutObserver = new BaseHttpObserver<List<ScanRecordBean>>() {
            @Override
            public void next(List<ScanRecordBean> data, int count) {
                showToast("出库成功！");
                // Each returned record goes to index 0, so a batch [r1, r2] added to [old] becomes
                // [r2, r1, old], and the newest record stays first.
                for (ScanRecordBean scanRecordBean : data) {
                    scanRecords.add(0, scanRecordBean);
                }
                scanRecordAdapter.setData(scanRecords);
                scanRecordAdapter.notifyDataSetChanged();
                if (isChinese.equals("1")) {
                    playSoundB();
                } else {
                    playSoundD();
                }
            }

            @Override
            public void complete() {
                dismissLoading();
                // Clearing both inputs and restarting the preview after 1000 ms readies the screen
                // for the next code; pnumberEditText exists because initEditPopup ran in onCreate.
                pnumberEditText.setText("");
                et_code.setText("");
                Message msg = Message.obtain();
                msg.what = R.id.restart_preview;
                if (captureFragment != null && captureFragment.getHandler() != null) {
                    captureFragment.getHandler().sendMessageDelayed(msg, 1000);
                }
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
                if (isChinese.equals("1")) {
                    playSoundA();
                } else {
                    playSoundE();
                }
            }
        };
        WareHouseManagerModel.getInstance().scanOutRecord(token, pnumber, extra, wid, cid, customerId, "", isCustomer, isColor, isAutoIn, unit, scanOutObserver);
    }

    /**
     * Saves the footer id and lines through setPrintFooter; only on success does it close the
     * dialog and open PrintActivity with a detail report URL. The date range runs from the last
     * record (oldest) to the first (newest), so it needs a non-empty list, which the print button
     * checks. The token is URL-encoded, and the oper filter lists three scan-out operation names
     * joined by encoded commas (%2C).
     */
    private void printStockDetail(String token, String footerId, String columns) {
        BaseHttpObserver.disposeObserver(printObserver);
        printObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String data, int count) {
                printDialog.dismiss();
                // columns comes from printColumns with brackets and spaces removed, so a list such
                // as [a, b] becomes "a,b"; the URL is handed over whole in the "oid" extra.
                String url = "http://app.example/shoes/emp/print/printStockDetail?" +
                        "cmp=" + companyId +
                        "&token=" + URLEncoder.encode(token) +
                        "&page=1&limit=&pid=&pname=&pnumber=&cname=&cnumber=&oremark=&note=&time=&type=2" +
                        "&start=" + scanRecordAdapter.getData().get(scanRecordAdapter.getData().size() - 1).getDate() +
                        "&end=" + scanRecordAdapter.getData().get(0).getDate() +
                        "&wid=&cid=&color=&size=&column=&order=&label=&category=&template=1" +
                        "&eid=" + employeeId +
                        "&oper=扫码出库%2C扫码出库-退货商品%2C扫码出库-重组商品" +
                        "&columns=" + printColumns.toString().replace("[", "").replace("]", "").replace(" ", "");
                Intent intent = new Intent(ScanOutActivity.this, PrintActivity.class);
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
        EmployeeManagerModel.getInstance().setPrintFooter(token, footerId, columns, printObserver);
    }

    /**
     * Same flow as printStockDetail for the summary report: the same footer save and date range,
     * but the URL carries sumPrintColumns and a shorter filter set. It shares printObserver, so
     * starting it disposes a pending detail print.
     */
    private void printStockReport(String token, String footerId, String columns) {
        BaseHttpObserver.disposeObserver(printObserver);
        printObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String data, int count) {
                sumPrintDialog.dismiss();

                String url = "http://app.example/shoes/emp/print/printStockReport?" +
                        "cmp=" + companyId +
                        "&token=" + URLEncoder.encode(token) +
                        "&page=1&limit=&pid=&pname=&pnumber=&time=" +
                        "&start=" + scanRecordAdapter.getData().get(scanRecordAdapter.getData().size() - 1).getDate() +
                        "&end=" + scanRecordAdapter.getData().get(0).getDate() +
                        "&wid=&cid=&color=&size=&column=&template=1" +
                        "&eid=" + employeeId +
                        "&oper=扫码出库%2C扫码出库-退货商品%2C扫码出库-重组商品" +
                        "&columns=" + sumPrintColumns.toString().replace("[", "").replace("]", "").replace(" ", "");
                Intent intent = new Intent(ScanOutActivity.this, PrintActivity.class);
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
        EmployeeManagerModel.getInstance().setPrintFooter(token, footerId, columns, printObserver);
    }


    /**
     * Saves a record's unit and remark on the server. Only on success is the local row at position
     * updated and redrawn and the edit dialog closed; the three extra values are passed through as
     * given, and showRecordEdit sends them empty.
     */
    public void editScanRecord4(String id, String unit, String extra1, String extra2, String extra3, String rem, int position) {
        BaseHttpObserver.disposeObserver(editObserver);
        editObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String data, int count) {
                ToastUtils.show("编辑成功！");
                scanRecordAdapter.getData().get(position).setUnit(unit);
                scanRecordAdapter.getData().get(position).setNote(rem);
                scanRecordAdapter.notifyItemChanged(position);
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
        WareHouseManagerModel.getInstance().editScanRecord(token, id, unit, extra1, extra2, extra3, rem, "", "", editObserver);
    }

    /**
     * On API 23 and later, a missing camera permission is requested with code 200 alongside an
     * explanatory top dialog, and startCapture is left to onRequestPermissionsResult. If access is
     * already granted, or on older versions where permissions are granted at install, capture
     * starts directly.
     */
    public void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        200);
                showTopDialog(getString(R.string.app_name) + "正在申请相机权限", "授权通过后，方便为您提供扫码功能");
            } else {
                //打开扫码
                startCapture();
            }
        } else {
            //打开扫码
            startCapture();
        }
    }

    /**
     * Fills the edit dialog from the row at position and binds its buttons again on every call, so
     * each listener uses that call's position.
     */
    public void showRecordEdit(int position) {
        ((TextView) recordEditView.findViewById(R.id.jian3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText unit = recordEditView.findViewById(R.id.shuang);
                int n;
                try {
                    n = Integer.parseInt(unit.getText().toString()) - 1;
                } catch (NumberFormatException e) {
                    return;
                }
                // The minus and plus buttons step the quantity by one: "3" becomes "2" or "4", "1"
                // cannot go lower and shows a toast, and non-numeric text is left unchanged.
                if (n < 1) {
                    ToastUtils.show("数量不可小于1！");
                    return;
                }
                unit.setText(n + "");
            }
        });
        ((TextView) recordEditView.findViewById(R.id.add3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText unit = recordEditView.findViewById(R.id.shuang);
                int n;
                try {
                    n = Integer.parseInt(unit.getText().toString()) + 1;
                } catch (NumberFormatException e) {
                    return;
                }
                unit.setText(n + "");
            }
        });
        // The remark and quantity fields start from the row's current note and unit, and confirm
        // sends whatever they hold then.
        EditText et_remark = recordEditView.findViewById(R.id.et_remark);
        et_remark.setText(scanRecordAdapter.getData().get(position).getNote());
        EditText unit = recordEditView.findViewById(R.id.shuang);
        unit.setText(scanRecordAdapter.getData().get(position).getUnit());

        ((TextView) recordEditView.findViewById(R.id.confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editScanRecord4(scanRecordAdapter.getData().get(position).getId(),
                        unit.getText().toString(), "", "", "", et_remark.getText().toString(), position);
            }
        });
        recordEditDialog.show();
    }

    /**
     * Shows either the list or the empty view according to the record count, writes the count into
     * the sum text, then opens the record dialog.
     */
    public void showRecordPopup() {
        if (scanRecordAdapter.getData().size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            recordList.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            recordList.setVisibility(View.GONE);
        }
        ((TextView) recordView.findViewById(R.id.sum)).setText("共" + scanRecordAdapter.getData().size() + "条");
        recordDialog.show();
    }
}
