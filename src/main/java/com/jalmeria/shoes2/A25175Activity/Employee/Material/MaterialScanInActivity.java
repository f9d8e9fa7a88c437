/*
 * Screen that records materials into a warehouse by code. A code can come from the live camera
 * preview, from an image picked from the gallery, from a result returned by another activity, or
 * from typing into et_code and pressing Enter, and each of these routes ends in submitScanIn with
 * the current warehouse and repeat flag. On creation it reads the token and the saved 'isScan'
 * preference, starts the camera when scanning is on (asking for permission first where needed),
 * and loads the warehouse list. The first warehouse in that list becomes the default, and the full
 * list feeds a searchable single-choice picker. Each successful submission is placed at the front
 * of scanRecords, shown in a bottom-sheet record dialog, and followed by a preview restart one
 * second later.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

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
import com.jalmeria.shoes2.A25175Adapter.Material.MaterialScanInRecordAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialScanInBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialWareListBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TResult;

import org.devio.takephoto.app.TakePhotoActivity;

public class MaterialScanInActivity extends TakePhotoActivity {
    /**
     * Bound from the layout by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.fl_my_container)
    FrameLayout fl_my_container;
    @BindView(R.id.iv_light)
    ImageView iv_light;
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.lv)
    RelativeLayout lv;
    @BindView(R.id.tv_warehouse)
    TextView tv_warehouse;
    @BindView(R.id.ck_repeat)
    CheckBox ck_repeat;
    /**
     * Torch state is tracked here, not read back from the camera; iv_light flips this flag and the
     * icon together.
     */
    private boolean flashOn = false;
    private CaptureFragment captureFragment;
    /**
     * Session token read from preferences in onCreate. It may be null if none is stored, and it is
     * passed unchanged to every request.
     */
    private String token;
    private org.devio.takephoto.app.TakePhoto takePhoto;
    /**
     * Empty until the warehouse list loads or the picker selects one. submitScanIn sends whatever
     * is current, so a scan made before loading sends an empty id.
     */
    private String warehouseId = "";
    private String warehouseName = "";
    /**
     * '1' when ck_repeat is checked and '0' otherwise; sent with each submission.
     */
    private String repeatFlag = "0";
    private BaseHttpObserver<MaterialScanInBean> scanInObserver;
    private BaseHttpObserver<MaterialWareListBean> warehouseObserver;
    /**
     * Filled by loadWarehouses and handed to the picker; the picker is built only once this list
     * has entries.
     */
    private List<CompanyAccountBean> warehouses = new ArrayList<>();
    private AccountPickerDialog warehousePicker;
    private View popupView;
    private Dialog recordDialog;
    private RecyclerView recordList;
    private MaterialScanInRecordAdapter recordAdapter;
    private LinearLayout emptyLayout;
    /**
     * Newest first; holds only the successful submissions made while this activity instance lives.
     */
    private List<MaterialScanInBean> scanRecords = new ArrayList<>();

    @OnClick(R.id.tv_warehouse)
    public void tv_warehouse() {
        // warehousePicker stays null until the list loads with at least one warehouse, so a tap
        // before that, or when no warehouse exists, only shows a toast. Otherwise the picker opens
        // with the current selection prefilled.
        if (warehousePicker != null) {
            CompanyAccountBean bean = new CompanyAccountBean();
            bean.setName(warehouseName);
            bean.setId(warehouseId);
            warehousePicker.show(bean);
        } else {
            ToastUtils.show("暂无采购仓库！");

        }
    }

    /**
     * Shared by live camera scans and by decoding a gallery image in takeSuccess, so both routes
     * submit a code the same way.
     */
    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeFailed() {
            ToastUtils.show(" 二维码解析失败！");
            // A failed decode makes no request, so complete() never runs to restart scanning.
            // Instead, restart_preview is sent to the capture handler after 1000 ms. The null
            // checks cover the case where the camera has not been started.
            Message message = Message.obtain();
            message.what = R.id.restart_preview;
            if (captureFragment != null && captureFragment.getHandler() != null)
                captureFragment.getHandler().sendMessageDelayed(message, 1000);
            playSoundC();
        }

        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            // The decoded text is shown in et_code and submitted; the request's complete() later
            // clears it and restarts the preview.
            et_code.setText(result);
            submitScanIn(token, result, warehouseId, repeatFlag);
        }
    };

    /**
     * Places a new CaptureFragment in fl_my_container, with beep off and vibration on,
     * fragment_capture as its layout and scanCallback for results. It is reached only when camera
     * permission is held, after a grant, or below Android M.
     */
    private void startCamera() {
        captureFragment = new CaptureFragment();
        captureFragment.setPlayBeep(false);
        captureFragment.setVibrate(true);
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_capture);
        captureFragment.setAnalyzeCallback(scanCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    private void initRecordDialog() {
        popupView = View.inflate(this, R.layout.popup_record, null);
        recordDialog = new Dialog(this, R.style.BottomDialog);
        recordDialog.setContentView(popupView);
        // Width is the full screen. Height is the screen height minus half of it using integer
        // division, so an odd height rounds up: 1921 - 960 = 961 pixels.
        ViewGroup.LayoutParams params = popupView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = getResources().getDisplayMetrics().heightPixels - (getResources().getDisplayMetrics().heightPixels / 2);
        popupView.setLayoutParams(params);
        // Anchored at the bottom with a transparent window background and the bottom-dialog
        // animation, so it appears as a bottom sheet.
        recordDialog.getWindow().setGravity(Gravity.BOTTOM);
        recordDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        recordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView close = popupView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordDialog.dismiss();
            }
        });
        recordList = popupView.findViewById(R.id.list);
        recordAdapter = new MaterialScanInRecordAdapter(MaterialScanInActivity.this);
        recordAdapter.setActivity(this);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.setAdapter(recordAdapter);
        emptyLayout = popupView.findViewById(R.id.lv_empty);
    }

    /**
     * Shows either the empty placeholder or the list, based on the adapter's current data size. It
     * then sets the count label (three records give 共3条) and opens the dialog. It needs
     * initRecordDialog to have run first, which onCreate ensures.
     */
    public void showRecords() {
        if (recordAdapter.getData().size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            recordList.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            recordList.setVisibility(View.GONE);
        }
        TextView sum = popupView.findViewById(R.id.sum);
        sum.setText("共" + recordAdapter.getData().size() + "条");
        recordDialog.show();
    }

    @OnClick(R.id.tv_record)
    public void tv_record() {
        showRecords();
    }

    private void initWarehousePicker() {
        // Choosing a warehouse updates both the id sent with later scans and the visible label.
        warehousePicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onSelected(CompanyAccountBean bean) {
                warehouseName = bean.getName();
                warehouseId = bean.getId();
                tv_warehouse.setText(warehouseName);
            }
        }, warehouses);
        // Searchable, single-choice and dismissable by the user.
        warehousePicker.setShowSearch(true);
        warehousePicker.setMultiSelect(false);
        warehousePicker.setCancelable(true);
    }

    /**
     * Requests a page of warehouses and turns each entry into a CompanyAccountBean for the picker.
     * onCreate asks for page 1 with size 10000 and no key or type filter, so the whole list comes
     * from one request.
     */
    private void loadWarehouses(String token, String pageNo, String pageSize, String key, String warehouseType) {
        showLoading("");
        // Any earlier warehouse request is disposed before this one replaces it.
        BaseHttpObserver.disposeObserver(warehouseObserver);
        warehouseObserver = new BaseHttpObserver<MaterialWareListBean>() {
            @Override
            public void next(MaterialWareListBean response, int count) {
                // When total > 0, the first returned warehouse becomes the default selection and
                // the picker is built over the full list. When there are none, the picker stays
                // null and scans carry an empty warehouse id.
                if (response.getTotal() > 0) {
                    for (MaterialWareListBean.DataBean dataBean : response.getData()) {
                        CompanyAccountBean bean = new CompanyAccountBean();
                        bean.setId(dataBean.getId() + "");
                        bean.setName(dataBean.getName());
                        warehouses.add(bean);
                    }
                    warehouseId = response.getData().get(0).getId() + "";
                    warehouseName = response.getData().get(0).getName();
                    tv_warehouse.setText(warehouseName);
                    initWarehousePicker();
                } else {
                    ToastUtils.show("请先添加采购仓库！");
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
        MaterialManagerModel.getInstance().listWare(token, pageNo, pageSize, key, warehouseType, warehouseObserver);
    }

    /**
     * Sends one code together with the warehouse id and repeat flag. On success, the response is
     * prepended to scanRecords, the whole list is handed to the adapter again, and the success
     * sound plays. An error shows its message and plays the failure sound.
     */
    private void submitScanIn(String token, String code, String warehouseId, String repeatFlag) {
        showLoading("");
        // The previous submission's observer is disposed before a new one is created for this
        // code.
        BaseHttpObserver.disposeObserver(scanInObserver);
        scanInObserver = new BaseHttpObserver<MaterialScanInBean>() {
            @Override
            public void next(MaterialScanInBean response, int count) {
                showToast("入库成功！");
                playSoundD();
                // Inserting at index 0 keeps the newest record at the top of the dialog's list.
                scanRecords.add(0, response);
                recordAdapter.setData(scanRecords);
                recordAdapter.notifyDataSetChanged();
             }

            @Override
            public void complete() {
                dismissLoading();
                // complete() clears the field for the next code and, 1000 ms later, sends
                // restart_preview so the camera resumes scanning.
                et_code.setText("");
                Message message = Message.obtain();
                message.what = R.id.restart_preview;
                if (captureFragment != null && captureFragment.getHandler() != null)
                    captureFragment.getHandler().sendMessageDelayed(message, 1000);
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
                playSoundC();
            }
        };
        MaterialManagerModel.getInstance().materialScanIn(token, code, warehouseId, repeatFlag, scanInObserver);
    }

    /**
     * A picked gallery image is decoded from its original path through scanCallback, so a readable
     * code is submitted exactly like a live scan, and a failure restarts the preview the same way.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        String path = result.getImage().getOriginalPath();
        CodeUtils.analyzeBitmap(path, scanCallback);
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

    @OnClick(R.id.iv_select_img)
    public void iv_selectImg() {
        // takePhoto is assigned in onCreate, so this handler depends on onCreate having run.
        takePhoto.onPickFromGallery();
    }

    public void requestCameraPermission() {
        // Below Android M no runtime permission is needed, so the camera starts at once; otherwise
        // it starts here only if permission is already held, or later in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //拍照权限
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 200 is matched in onRequestPermissionsResult. showTopDialog() is called at the
                // same moment as the request.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        200);
                showTopDialog(getString(R.string.app_name)+"正在申请相机权限", "授权通过后，方便为您提供扫码功能");
            } else {
                startCamera();
            }
        } else {
            startCamera();
        }
    }

    @OnClick(R.id.iv_light)
    public void iv_light() {
        // Flash control works only while the scan checkbox is checked; otherwise a tap does
        // nothing. On devices without a flash it only shows a toast.
        if (checkbox2.isChecked())
            if (getPackageManager().
                    hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                if (flashOn) {
                    CodeUtils.isLightEnable(false);
                    iv_light.setImageDrawable(getResources().getDrawable(R.mipmap.light_unselect));
                    flashOn = false;
                } else {
                    CodeUtils.isLightEnable(true);
                    iv_light.setImageDrawable(getResources().getDrawable(R.mipmap.light_select));
                    flashOn = true;
                }
            } else {
                ToastUtils.show("该设备不支持闪光灯！");
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 with a non-null Intent counts, and requestCode is not checked. The
        // 'id' extra is taken as the code and submitted like a scan.
        if (data != null && resultCode == 1) {
            String code = data.getStringExtra("id");
            submitScanIn(token, code, warehouseId, repeatFlag);
        }
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the saved 'isScan' preference. '0' pauses the preview and hides its
        // container. Any other value resumes an existing fragment or, if there is none yet, goes
        // through the permission path that creates it.
        if (SpUtils.getInstance(this).getString(
                "isScan", "1").equals("0")) {
            if (captureFragment != null) {
                captureFragment.onPause();
            }
            fl_my_container.setVisibility(View.GONE);
        } else {
            if (captureFragment != null) {
                captureFragment.startCamera();
                fl_my_container.setVisibility(View.VISIBLE);
            } else {
                requestCameraPermission();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_scan_in);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarMode(this, false);
        ButterKnife.bind(this);
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        takePhoto = getTakePhoto();
        // 'isScan' defaults to '1', so scanning is on at first launch. The checkbox is set before
        // its listener is attached below, so this setChecked does not save the preference or
        // request permission a second time.
        String name = SpUtils.getInstance(this).getString(
                "isScan", "1");
        if (name.equals("1")) {
            checkbox2.setChecked(true);
            requestCameraPermission();
        } else {
            checkbox2.setChecked(false);
        }

        // Toggling scanning pauses and hides the preview, or resumes or creates it, and then saves
        // the choice as 'isScan' so later launches and configuration changes follow it.
        checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String name;
                if (!isChecked) {
                    if (captureFragment != null) {
                        captureFragment.onPause();
                    }
                    fl_my_container.setVisibility(View.GONE);
                    name = "0";
                } else {
                    if (captureFragment != null) {
                        captureFragment.startCamera();
                        fl_my_container.setVisibility(View.VISIBLE);
                    } else {
                        requestCameraPermission();
                    }
                    name = "1";
                }
                SpUtils.getInstance(MaterialScanInActivity.this).putString(
                        "isScan", name);
            }
        });
        ck_repeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Read from the checkbox on every change, so the flag always matches its checked
                // state.
                repeatFlag = ck_repeat.isChecked() ? "1" : "0";
            }
        });

        // Focus goes to et_code so keyed input ending in Enter lands in this field.
        et_code.setFocusable(true);
        et_code.setFocusableInTouchMode(true);
        et_code.requestFocus();
        et_code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-up event on the "enter" button
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    // An empty field shows a prompt instead of submitting. Returning true consumes
                    // the Enter key-up, while other keys, including the Enter key-down, pass
                    // through.
                    if (StringUtils.isEmpty(et_code.getText().toString())) {
                        ToastUtils.show("请输入二维码序号！");
                    } else {
                        submitScanIn(token, et_code.getText().toString(), warehouseId, repeatFlag);
                    }
                    return true;
                }
                return false;
            }
        });

        // Page 1 of size 10000 with no key or type filter, so the default warehouse and the picker
        // both come from this single request.
        loadWarehouses(token, "1", "10000", "", "");

        // Creates recordAdapter and the record dialog, which submission callbacks and showRecords
        // both use.
        initRecordDialog();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 200 matches the request above. dismissTopDialog() runs whether or not access was granted.
        if (requestCode == 200) {
            // The camera starts only on a grant; a denial leaves the preview container empty and
            // shows a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                ToastUtils.show("未获得相机权限！");
            }
            dismissTopDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (captureFragment != null) {
            // Runs each time the screen returns to the foreground, setting vibration to the
            // opposite of checkbox2's state.
            captureFragment.setVibrate(checkbox2.isChecked() ? false : true);
        }
    }

    @Override
    protected void onDestroy() {
        // Both observers are disposed here, as the loaders do before replacing them, before the
        // activity is destroyed.
        BaseHttpObserver.disposeObserver(warehouseObserver);
        BaseHttpObserver.disposeObserver(scanInObserver);
        super.onDestroy();
    }

}
