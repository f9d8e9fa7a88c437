/*
 * Runs a stock-out screen that sends QR serial numbers to the server with a chosen stock
 * warehouse, an optional sub-warehouse company id, a remark and the sdid intent extra. Codes
 * arrive three ways: the live camera fragment, a gallery image decoded in takeSuccess, or
 * Enter/confirm in the two text inputs, and each of them ends in submitScanOut. onCreate builds
 * the picker and dialogs that submitScanOut reads (warehouseId, orderNumberEdit, remarkEdit,
 * recordAdapter). Successful replies are prepended to scanRecords for the record dialog and set a
 * flag that makes leaving the screen return result code 1. The camera on/off choice is kept in the
 * isScan preference and re-read on configuration changes.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Stock;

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
import com.jalmeria.shoes2.A25175Adapter.CompanyListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Scan.ScanRecordAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.TryLoginBean;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean2;
import com.jalmeria.shoes2.A25175Bean.ScanRecordBean;
import com.jalmeria.shoes2.A25175Bean.listJuWmsBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.A25175Utils.warehouse.WarehousePicker;
import com.jalmeria.shoes2.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TResult;

import org.devio.takephoto.app.TakePhotoActivity;

/**
 * 聚水潭出库
 */
public class JuShuiTanOutActivity extends TakePhotoActivity implements ScanRecordAdapter.Callback {

    /**
     * Main code input: Enter submits its text, and camera results are written here before
     * submitting; every submission clears it in complete().
     */
    @BindView(R.id.et_code)
    EditText et_code;

    @BindView(R.id.jname)
    TextView tv_jname;

    @BindView(R.id.jwname)
    TextView tv_jwname;

    @BindView(R.id.lv)
    RelativeLayout lv;

    /**
     * Camera toggle whose checked state mirrors the isScan preference; it also gates the
     * flashlight button and chooses the vibrate setting in onResume.
     */
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;

    @BindView(R.id.iv_light)
    ImageView iv_light;

    @BindView(R.id.fl_my_container)
    FrameLayout fl_my_container;

    @BindView(R.id.note)
    TextView tv_note;

    private boolean lightOn = false; // 闪光灯开关状态

    /**
     * Read once in onCreate from the shoes_token preference (null if absent) and passed to both
     * network calls.
     */
    private String token;

    /**
     * Current stock warehouse: first set to the first hard-coded entry in setupWareHousePicker,
     * then replaced on each picker selection; every submit path refuses to send while warehouseId
     * is empty.
     */
    private String warehouseName = "";
    private String warehouseId = "";
    private String unusedText = "";
    private String emptyText = "";
    /**
     * Filled from the sdid intent extra and turned into an empty string when missing, so the
     * request never receives null for it.
     */
    private String sdId = "";

    private org.devio.takephoto.app.TakePhoto takePhotoHelper;

    /**
     * Newest-first history of all records returned by successful submissions while this screen is
     * open; handed to recordAdapter after each success.
     */
    private List<ScanRecordBean> scanRecords = new ArrayList<ScanRecordBean>();
    /**
     * Becomes true after the first successful submission and never resets; back() and the back key
     * then set result code 1.
     */
    private boolean scanSucceeded = false;

    /**
     * Gallery images are decoded with the same captureCallback as the camera, so they pass the
     * same warehouse check and submit path.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        //解析数据
        CodeUtils.analyzeBitmap(result.getImage().getOriginalPath(),captureCallback);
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

    @OnClick(R.id.code)
    public void code() {
        editDialog.show();
    }

    @OnClick(R.id.iv_selectImg)
    public void iv_selectImg() {
        // The pick result comes back through takeSuccess, takeFail or takeCancel.
        takePhotoHelper.onPickFromGallery();
    }

    // 二维码序号输入Dialog
    private View editPopupView;
    private Dialog editDialog;
    private EditText orderNumberEdit;

    private View remarkPopupView;
    private Dialog remarkDialog;
    private EditText remarkEdit;

    private CaptureFragment captureFragment;

    // 扫码记录
    private View recordPopupView;
    private Dialog recordDialog;
    private RecyclerView recordRecyclerView;
    private ScanRecordAdapter recordAdapter;
    private LinearLayout emptyRecordView;

    // 分仓
    private WarehousePicker warehouseSelector;
    private WareHouseBean2 selectedWarehouse;
    /**
     * Sub-warehouse id sent with each submission; set to the first loaded option and then to
     * whatever row is tapped in the company dialog.
     */
    private String companyId = "";
    private View companyPopupView;
    private Dialog companyDialog;

    private RecyclerView companyRecyclerView;
    private CompanyListAdapter companyAdapter;
    /**
     * Kept so the pending request can be disposed before a new one starts and in onDestroy; the
     * same holds for scanOutObserver.
     */
    private BaseHttpObserver<listJuWmsBean> warehouseObserver;

    private BaseHttpObserver<List<ScanRecordBean>> scanOutObserver;
    /**
     * Options for the company dialog, built in loadWarehouses with a leading no-sub-warehouse
     * entry.
     */
    private List<TryLoginBean.DataBean> warehouseOptions = new ArrayList<>();

    /**
     * Builds a bottom sheet half the screen height (a 1920 px screen gives 960 px) listing
     * sub-warehouses, then starts loading them; companyAdapter must already exist because
     * loadWarehouses' reply writes into it.
     */
    private void setupCompanyDialog() {
        companyPopupView = View.inflate(this, R.layout.popup_company, null);
        companyDialog = new Dialog(this, R.style.BottomDialog);
        companyDialog.setContentView(companyPopupView);

        ViewGroup.LayoutParams companyParams = companyPopupView.getLayoutParams();
        companyParams.width = getResources().getDisplayMetrics().widthPixels;
        companyParams.height = getResources().getDisplayMetrics().heightPixels / 2;
        companyPopupView.setLayoutParams(companyParams);
        companyDialog.getWindow().setGravity(Gravity.BOTTOM);
        companyDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        companyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        companyRecyclerView = companyPopupView.findViewById(R.id.list);
        companyAdapter = new CompanyListAdapter(this);
        LinearLayoutManager companyLayoutManager = new LinearLayoutManager(this);
        companyRecyclerView.setLayoutManager(companyLayoutManager);
        companyRecyclerView.setAdapter(companyAdapter);

        EditText companySearch = companyPopupView.findViewById(R.id.et_search);
        companySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }

                if (companyAdapter != null) {
                    // Filtering and then notifying refreshes the visible rows on each keystroke; a
                    // null sequence is skipped above.
                    companyAdapter.getSearchFilter().filter(s);
                    companyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        companyAdapter.setOnItemClickListener(new CompanyListAdapter.CompanyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // getChildAdapterPosition returns -1 for a view that is no longer bound, so such
                // clicks are ignored instead of indexing out of range.
                int index = companyRecyclerView.getChildAdapterPosition(v);
                if (index < 0) {
                    return;
                }

                // Id and label are updated together so the shown name always matches the id that
                // will be sent.
                companyId = companyAdapter.getData().get(index).getCmp();
                tv_jwname.setText(companyAdapter.getData().get(index).getName());

                companyDialog.dismiss();
            }

            @Override
            public void onItemLongClick(View v) {

            }
        });

        // 加载分仓
        loadWarehouses(token, "1", "10000");
    }

    /**
     * Creates a new capture fragment on each call and replaces whatever fragment sits in
     * fl_my_container; decoded results go to captureCallback. Reached only after the camera
     * permission is granted.
     */
    private void startScanner() {
        captureFragment = new CaptureFragment();
        captureFragment.setPlayBeep(false);
        captureFragment.setVibrate(true);
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_capture);

        captureFragment.setAnalyzeCallback(captureCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    private void setupScanInputDialog() {
        editPopupView = View.inflate(this, R.layout.popup_edit, null);
        editDialog = new Dialog(this, R.style.BottomDialog);
        editDialog.setContentView(editPopupView);

        ViewGroup.LayoutParams editParams = editPopupView.getLayoutParams();
        // 196 px narrower than the screen, e.g. a 1080 px screen gives an 884 px dialog; the
        // remark dialog uses the same width.
        editParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        editPopupView.setLayoutParams(editParams);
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

        orderNumberEdit = editPopupView.findViewById(R.id.et_pnumber);
        orderNumberEdit.setHint("请输入正确的二维码序号");
        orderNumberEdit.setFocusable(true);  //设置输入框可聚焦

        orderNumberEdit.setFocusableInTouchMode(true); //设置触摸聚焦
        orderNumberEdit.requestFocus(); //请求焦点
        // Only the key-up of Enter submits, so one press gives one request; Enter key-down and all
        // other keys return false and keep their default handling.
        orderNumberEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (StringUtils.isEmpty(orderNumberEdit.getText().toString())) {
                        ToastUtils.show("请输入二维码序号！");
                        return true;
                    }

                    if (StringUtils.isEmpty(warehouseId)) {
                        ToastUtils.show("请选择聚水潭仓库！");
                        return true;
                    }

                    // remarkEdit is created in setupNoteDialog, which onCreate runs before the
                    // user can reach this dialog.
                    submitScanOut(token, sdId, orderNumberEdit.getText().toString(), warehouseId, remarkEdit.getText().toString(), companyId);
                    return true;
                }

                return false;
            }
        });

        TextView confirm = editPopupView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(orderNumberEdit.getText().toString())) {
                    ToastUtils.show("请输入二维码序号！");
                    return;
                }

                if (StringUtils.isEmpty(warehouseId)) {
                    ToastUtils.show("请选择聚水潭仓库！");
                    return;
                }

                // Confirm does not close this dialog; submitScanOut's complete() clears the input
                // so the next serial can be typed straight away.
                submitScanOut(token, sdId, orderNumberEdit.getText().toString(), warehouseId, remarkEdit.getText().toString(), companyId);
            }
        });
    }

    /**
     * Reuses the popup_edit layout as a remark editor; the remark is not stored elsewhere but read
     * from remarkEdit's text at each submission, so it stays in force for later scans until
     * edited.
     */
    private void setupNoteDialog() {
        remarkPopupView = View.inflate(this, R.layout.popup_edit, null);
        remarkDialog = new Dialog(this, R.style.BottomDialog);
        remarkDialog.setContentView(remarkPopupView);

        ViewGroup.LayoutParams remarkParams = remarkPopupView.getLayoutParams();
        remarkParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        remarkPopupView.setLayoutParams(remarkParams);
        remarkDialog.getWindow().setGravity(Gravity.CENTER);
        remarkDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        remarkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView close = remarkPopupView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remarkDialog.dismiss();
            }
        });

        remarkEdit = remarkPopupView.findViewById(R.id.et_pnumber);
        remarkEdit.setHint("请输入备注");

        TextView confirm = remarkPopupView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; the typed remark remains in remarkEdit.
                remarkDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.note)
    public void note() {
        remarkDialog.show();
    }

    private void setupRecordDialog() {
        recordPopupView = View.inflate(this, R.layout.popup_record, null);
        recordDialog = new Dialog(this, R.style.BottomDialog);
        recordDialog.setContentView(recordPopupView);

        ViewGroup.LayoutParams recordParams = recordPopupView.getLayoutParams();
        recordParams.width = getResources().getDisplayMetrics().widthPixels;
        // Screen height minus its half, so odd heights get the larger half, e.g. 1921 px gives
        // 1921 - 960 = 961 px.
        recordParams.height = getResources().getDisplayMetrics().heightPixels
                - (getResources().getDisplayMetrics().heightPixels / 2);
        recordPopupView.setLayoutParams(recordParams);
        recordDialog.getWindow().setGravity(Gravity.BOTTOM);
        recordDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        recordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView close = recordPopupView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordDialog.dismiss();
            }
        });

        recordRecyclerView = recordPopupView.findViewById(R.id.list);
        recordAdapter = new ScanRecordAdapter(this);
        recordAdapter.setActivity(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recordRecyclerView.setLayoutManager(layoutManager);
        recordRecyclerView.setAdapter(recordAdapter);

        // Shown instead of the list by showRecordDialog when there are no records.
        emptyRecordView = recordPopupView.findViewById(R.id.lv_empty);
    }

    @OnClick(R.id.jname)
    public void jname() {
        // Passing selectedWarehouse opens the picker on the current choice.
        if (warehouseSelector != null) {
            warehouseSelector.show(selectedWarehouse);
        } else {
            ToastUtils.show("暂无聚水潭仓库列表！");
        }
    }

    /**
     * Builds a fixed list of four stock warehouses with ids 1 to 4 and selects the first, so
     * warehouseId starts non-empty; the listener below keeps the id, name, label and selected bean
     * in step.
     */
    private void setupWareHousePicker() {
        List<WareHouseBean2> warehouses = new ArrayList<WareHouseBean2>();

        WareHouseBean2 warehouse = new WareHouseBean2();
        warehouse.setId("1");
        warehouse.setName("主仓");

        warehouses.add(warehouse);

        warehouse = new WareHouseBean2();
        warehouse.setId("2");
        warehouse.setName("销退仓");

        warehouses.add(warehouse);

        warehouse = new WareHouseBean2();
        warehouse.setId("3");
        warehouse.setName("进货仓");

        warehouses.add(warehouse);

        warehouse = new WareHouseBean2();
        warehouse.setId("4");
        warehouse.setName("次品仓");

        warehouses.add(warehouse);

        selectedWarehouse = warehouses.get(0);
        warehouseName = selectedWarehouse.getName();
        warehouseId = selectedWarehouse.getId();
        tv_jname.setText(warehouseName);

        warehouseSelector = new WarehousePicker(this, new WarehousePicker.WarehouseSelectListener() {
            @Override
            public void onSelect(WareHouseBean2 warehouse, int itemPosition) {
                selectedWarehouse = warehouse;
                warehouseName = warehouse.getName();
                warehouseId = warehouse.getId();
                tv_jname.setText(warehouseName);
            }
        }, warehouses);

        warehouseSelector.setCancelable(true);
        warehouseSelector.setCyclic(false);
        warehouseSelector.setOutSideCancelable(true);
    }

    /**
     * Fetches sub-warehouses and fills the company dialog; the loading indicator shown here is
     * dismissed in complete().
     */
    private void loadWarehouses(String token, String page, String page_size) {
        showLoading("");
        // Drops any earlier pending list request before starting a new one.
        BaseHttpObserver.disposeObserver(warehouseObserver);
        warehouseObserver = new BaseHttpObserver<listJuWmsBean>() {
            @Override
            public void next(listJuWmsBean bean, int count) {
                // With no data the options and companyId are left untouched and only a toast is
                // shown.
                if (bean.getData_count() > 0) {
                    // Leading option with an empty company id, letting the user send no
                    // sub-warehouse; it also becomes the default below.
                    TryLoginBean.DataBean temp = new TryLoginBean.DataBean();
                    temp.setName("不选择分仓");
                    temp.setCmp("");

                    warehouseOptions.add(temp);

                    for (listJuWmsBean.DatasBean res : bean.getDatas()) {
                        temp = new TryLoginBean.DataBean();
                        temp.setName(res.getName());
                        // Each entry's Wms_co_id becomes the company id that submitScanOut sends.
                        temp.setCmp(res.getWms_co_id());

                        warehouseOptions.add(temp);
                    }

                    companyAdapter.setData(warehouseOptions);
                    companyAdapter.notifyDataSetChanged();

                    // Selects the first option (the no-sub-warehouse entry) as the default.
                    companyId = warehouseOptions.get(0).getCmp();
                    tv_jwname.setText(warehouseOptions.get(0).getName());
                } else {
                    ToastUtils.show("暂无分仓列表！");
                }
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }

            @Override
            public void complete() {
                dismissLoading();
            }
        };

        WareHouseManagerModel.getInstance().listJuWms(token, page, page_size, warehouseObserver);
    }

    /**
     * Sends one serial (tmId) for stock-out: success prepends the returned records, sets
     * scanSucceeded and plays one sound, failure toasts and plays another; complete() clears both
     * inputs and resumes the camera. The previous pending submission's observer is disposed first.
     */
    private void submitScanOut(String token, String sndId, String tmId, String warehouseId, String note, String company) {
        showLoading("");

        BaseHttpObserver.disposeObserver(scanOutObserver);
        scanOutObserver = new BaseHttpObserver<List<ScanRecordBean>>() {
            @Override
            public void next(List<ScanRecordBean> list, int count) {
                showToast("出库成功！");

                scanSucceeded = true;

                // Inserting each at index 0 reverses the batch: existing [X] plus reply [A, B]
                // gives [A, X] and then [B, A, X].
                for (ScanRecordBean temp : list) {
                    scanRecords.add(0, temp);
                }

                recordAdapter.setData(scanRecords);
                recordAdapter.notifyDataSetChanged();

                playSoundD();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());

                playSoundC();
            }

            @Override
            public void complete() {
                dismissLoading();

                orderNumberEdit.setText("");
                et_code.setText("");

                // restart_preview is posted to the capture fragment's handler after 1000 ms so
                // decoding resumes; the handler check covers a scanner that was never started.
                Message message = Message.obtain();
                message.what = R.id.restart_preview;

                if (captureFragment != null && captureFragment.getHandler() != null)
                    captureFragment.getHandler().sendMessageDelayed(message, 1000);
            }
        };

        WareHouseManagerModel.getInstance().otherScanOut(token, sndId, tmId, warehouseId, note, company, scanOutObserver);
    }

    @OnClick(R.id.jwname)
    public void jwname() {
        companyDialog.show();
    }

    /**
     * Result code 1 is set only after at least one successful submission; otherwise finish() runs
     * with no result set here.
     */
    public void back(View v) {
        if (scanSucceeded) {
            Intent intent = new Intent();
            setResult(1, intent);
        }

        finish();
    }

    @OnClick(R.id.iv_light)
    public void iv_light() {
        // The flash button does nothing while the camera toggle is off.
        if (checkbox2.isChecked()) {
            // 判断 手机是否有闪光灯
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {


                // lightOn is only flipped here, alternating between turning the light off and on
                // through CodeUtils and swapping the icon.
                if (lightOn) {
                    lightOn = false;
                    // 关灯
                    CodeUtils.isLightEnable(false);
                    iv_light.setImageDrawable(getResources().getDrawable(R.mipmap.light_unselect));
                } else {
                    lightOn = true;
                    // 开灯
                    CodeUtils.isLightEnable(true);
                    iv_light.setImageDrawable(getResources().getDrawable(R.mipmap.light_select));
                }

            }else {
                ToastUtils.show("该设备不支持闪光灯！");
            }
        }
    }

    /**
     * Re-applies the isScan preference (default 1, camera on): 0 pauses the fragment and hides its
     * container; otherwise an existing fragment restarts its camera, and if none exists the
     * permission path creates one.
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
                checkCameraAndStart();
                return;
            }
            captureFragment.startCamera();
            fl_my_container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jushuitan_out);

        StatusBarUtils.setStatusBar(this, false);

        ButterKnife.bind(this);
        // Must be read before setupCompanyDialog, whose list request uses it.
        token = SpUtils.getInstance(this).getString("shoes_token", null);

        takePhotoHelper = getTakePhoto();

        sdId = getIntent().getStringExtra("sdid");
        if (StringUtils.isEmpty(sdId)) {
            sdId = "";
        }

        // A missing preference counts as 1, so the camera starts by default.
        if (SpUtils.getInstance(this).getString("isScan", "1").equals("1")) {
            checkbox2.setChecked(true);
            checkCameraAndStart();
        }else {
            checkbox2.setChecked(false);
        }
        // Registered after setChecked above, so the initial state does not fire the listener or
        // rewrite the preference.
        checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked){
                    if (captureFragment != null) {
                        captureFragment.onPause();
                    }
                    fl_my_container.setVisibility(View.GONE);
                    SpUtils.getInstance(JuShuiTanOutActivity.this).putString("isScan","0");
                }else {
                    // An existing fragment is restarted in place; without one, checkCameraAndStart
                    // goes through the permission check before creating it.
                    if (captureFragment != null) {
                        captureFragment.startCamera();
                        fl_my_container.setVisibility(View.VISIBLE);
                    } else {
                        checkCameraAndStart();
                    }
                    SpUtils.getInstance(JuShuiTanOutActivity.this).putString("isScan","1");
                }
            }
        });
        // The picker sets warehouseId, the dialogs create orderNumberEdit, remarkEdit and
        // recordAdapter that submitScanOut reads, and the company dialog starts the sub-warehouse
        // request.
        setupWareHousePicker();
        setupScanInputDialog();
        setupNoteDialog();
        setupRecordDialog();
        setupCompanyDialog();

        et_code.setFocusable(true);  //设置输入框可聚焦

        et_code.setFocusableInTouchMode(true); //设置触摸聚焦

        et_code.requestFocus(); //请求焦点
        // Same Enter key-up rule and checks as the serial dialog's input, but submits et_code's
        // text.
        et_code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (StringUtils.isEmpty(et_code.getText().toString())) {
                        ToastUtils.show("请输入二维码序号！");
                        return true;
                    }

                    if (StringUtils.isEmpty(warehouseId)) {
                        ToastUtils.show("请选择聚水潭仓库！");
                        return true;
                    }

                    submitScanOut(token, sdId, et_code.getText().toString(), warehouseId, remarkEdit.getText().toString(), companyId);
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only applies when a fragment exists; vibration is turned off while the camera toggle is
        // checked and on while it is unchecked.
        if (captureFragment != null) {
            if (checkbox2.isChecked()) {
                captureFragment.setVibrate(false);
            } else {
                captureFragment.setVibrate(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing both observers stops their callbacks from touching views after the activity is
        // gone.
        BaseHttpObserver.disposeObserver(scanOutObserver);
        BaseHttpObserver.disposeObserver(warehouseObserver);
        super.onDestroy();
    }

    /**
     * Below Android 6.0 (API 23) the camera permission is granted at install, so the scanner
     * starts at once; otherwise it asks at runtime, shows an explanation dialog and leaves
     * startScanner to onRequestPermissionsResult under request code 200.
     */
    public void checkCameraAndStart() {
        // 开启扫码界面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 200);
            // 向用户说明申请相机权限的原因
            showTopDialog(
                    getString(R.string.app_name) + "正在申请相机权限",
                    "授权通过后，方便为您提供扫码功能"
            );
            return;
        }
        startScanner();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 200 matches the request code used in checkCameraAndStart; other codes are left to the
        // superclass.
        if (requestCode == 200) {
            // 请求被中断时 grantResults 为空
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanner();
            } else {
                ToastUtils.show("未获得相机权限！");
            }
            // The explanation dialog is closed whether or not the permission was granted.
            dismissTopDialog();
        }
    }

    // 扫码回调
    CodeUtils.AnalyzeCallback captureCallback = new CodeUtils.AnalyzeCallback() {
        // Without a warehouse the decoded code is dropped, not queued: the preview restarts after
        // 1000 ms and the failure sound plays. Otherwise the code goes into et_code and is
        // submitted from there, so complete() clears it like a typed code.
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            System.out.println(result);

            if (StringUtils.isEmpty(warehouseId)) {
                ToastUtils.show("请选择聚水潭仓库！");
                Message message = Message.obtain();
                message.what = R.id.restart_preview;

                if (captureFragment != null && captureFragment.getHandler() != null)
                    captureFragment.getHandler().sendMessageDelayed(message, 1000);

                playSoundC();
            } else {
                et_code.setText(result);
                submitScanOut(token, sdId, et_code.getText().toString(), warehouseId, remarkEdit.getText().toString(), companyId);
            }
        }

        @Override
        public void onAnalyzeFailed() {
            ToastUtils.show(" 二维码解析失败！");

            Message message = Message.obtain();
            message.what = R.id.restart_preview;

            if (captureFragment != null && captureFragment.getHandler() != null)
                captureFragment.getHandler().sendMessageDelayed(message, 1000);

            playSoundC();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors back(): result code 1 only after a success, and the key is consumed so the
        // default back handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (scanSucceeded) {
                Intent intent = new Intent();
                setResult(1, intent);
            }

            finish();
            return  true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.record)
    public void tv_record() {
        showRecordDialog();
    }

    /**
     * Sets the alpha of the whole activity window, from 0 (transparent) to 1 (opaque).
     */
    protected void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Counts come from the adapter's data, which holds scanRecords after the first success, e.g.
     * replies of 3 and 1 records show a total of 4; with none, the empty view replaces the list.
     */
    public void showRecordDialog() {
        if (recordAdapter.getData().size() > 0) {
            emptyRecordView.setVisibility(View.GONE);
            recordRecyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyRecordView.setVisibility(View.VISIBLE);
            recordRecyclerView.setVisibility(View.GONE);
        }

        TextView tv = recordPopupView.findViewById(R.id.sum);
        tv.setText("共" + recordAdapter.getData().size() + "条");

        recordDialog.show();
    }
}
