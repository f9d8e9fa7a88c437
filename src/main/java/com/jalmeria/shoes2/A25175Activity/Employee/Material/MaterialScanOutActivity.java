/*
 * Books material out of stock by QR code. A code can come from the live camera scanner, from a
 * gallery photo decoded in takeSuccess, from et_code confirmed with Enter, or from another
 * activity's result. Every path ends in scanOut, which sends the code with the stored token. Each
 * successful response is put at the front of scannedRecords and shown in a bottom dialog opened
 * from tv_record. The saved "isScan" preference, mirrored by checkbox2, decides whether the
 * scanner runs, and the scanner fragment is only created once the camera permission check passes.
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
import com.jalmeria.shoes2.A25175Bean.Material.MaterialScanInBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TResult;

import org.devio.takephoto.app.TakePhotoActivity;

public class MaterialScanOutActivity extends TakePhotoActivity {

    /**
     * Photo helper from the base class. iv_selectImg uses it to pick a gallery image, and the
     * result comes back through takeSuccess.
     */
    private org.devio.takephoto.app.TakePhoto takePhotoHelper;
    /**
     * Read once in onCreate. It is null if it was never stored, and is then passed unchanged to
     * every scanOut call.
     */
    private String shoesToken;
    /**
     * Null until openScanner runs, which happens only after the permission check passes. Every use
     * checks for null first.
     */
    private CaptureFragment captureFragment;
    private View popupView;
    private Dialog popupDialog;
    private RecyclerView recordList;
    private LinearLayout emptyView;
    private MaterialScanInRecordAdapter recordAdapter;

    @BindView(R.id.iv_light)
    ImageView iv_light;
    /**
     * Flash state that iv_light toggles. It starts off and is not reset when the scanner is
     * hidden.
     */
    private boolean lightOn = false;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;
    @BindView(R.id.fl_my_container)
    FrameLayout fl_my_container;
    @BindView(R.id.lv)
    RelativeLayout lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_scan_out);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this, false);
        ButterKnife.bind(this);
        shoesToken = SpUtils.getInstance(this).getString("shoes_token", null);
        takePhotoHelper = getTakePhoto();
        // A missing preference defaults to "1", so a first launch starts with the scanner on and
        // asks for camera permission.
        if (SpUtils.getInstance(this).getString("isScan", "1").equals("1")) {
            checkbox2.setChecked(true);
            checkCameraPermission();
        } else {
            checkbox2.setChecked(false);
        }
        // Unchecking pauses the scanner and hides its container. Checking restarts an existing
        // scanner, or if none exists yet, runs the permission check to create one. Either way the
        // choice is saved to "isScan", so onCreate and onConfigurationChanged restore it.
        checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    if (captureFragment != null) {
                        captureFragment.onPause();
                    }
                    fl_my_container.setVisibility(View.GONE);
                    SpUtils.getInstance(MaterialScanOutActivity.this).putString("isScan", "0");
                } else {
                    if (captureFragment != null) {
                        captureFragment.startCamera();
                        fl_my_container.setVisibility(View.VISIBLE);
                    } else {
                        checkCameraPermission();
                    }
                    SpUtils.getInstance(MaterialScanOutActivity.this).putString("isScan", "1");

                }
            }
        });
        et_code.setFocusable(true);
        et_code.setFocusableInTouchMode(true);
        et_code.requestFocus();
        et_code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //回车键提交二维码序号
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (StringUtils.isEmpty(et_code.getText().toString())) {
                        ToastUtils.showToast("请输入二维码序号！");
                    } else {
                        scanOut(shoesToken, et_code.getText().toString());
                    }
                    return true;
                } else return false;
            }
        });
        initRecordPopup();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the saved "isScan" choice. With no scanner yet, it returns right after the
        // permission check without changing the container's visibility.
        if (SpUtils.getInstance(this).getString("isScan", "1").equals("0")) {
            if (captureFragment != null) {
                captureFragment.onPause();
            }
            fl_my_container.setVisibility(View.GONE);
        } else {
            if (captureFragment == null) {
                checkCameraPermission();
                return;
            } else {
                captureFragment.startCamera();
            }
            fl_my_container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (captureFragment != null) {
            captureFragment.setVibrate(!checkbox2.isChecked());
        }
    }

    /**
     * Shared by the live scanner and by gallery decoding in takeSuccess, so both routes fill
     * et_code and call scanOut the same way.
     */
    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            et_code.setText(result);
            scanOut(shoesToken, result);
        }

        @Override
        public void onAnalyzeFailed() {
            ToastUtils.showToast(" 二维码解析失败！");
            // After a failed decode, restart_preview is sent to the scanner's handler 1000 ms
            // later so scanning resumes. This step is skipped when there is no scanner or handler,
            // for example when a gallery image is decoded before the camera was ever opened.
            Message msg = Message.obtain();
            msg.what = R.id.restart_preview;
            if (captureFragment != null && captureFragment.getHandler() != null) {
                captureFragment.getHandler().sendMessageDelayed(msg, 1000);
            }
            MaterialScanOutActivity.this.playSoundC();
        }

    };

    private void openScanner() {
        // Each call creates a new fragment and replaces whatever is already in fl_my_container.
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        captureFragment.setPlayBeep(false);
        captureFragment.setVibrate(true);
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_capture);

        captureFragment.setAnalyzeCallback(scanCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    public void back(View v) {
        finish();
    }

    //初始化记录弹窗
    private void initRecordPopup() {
        popupView = View.inflate(this, R.layout.popup_record, null);
        popupDialog = new Dialog(this, R.style.BottomDialog);
        popupDialog.setContentView(popupView);
        ViewGroup.LayoutParams layoutParams = popupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        //弹窗高度为屏幕高度的一半
        layoutParams.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels / 2;
        popupView.setLayoutParams(layoutParams);
        popupDialog.getWindow().setGravity(Gravity.BOTTOM);
        //设置弹窗入场退场动画
        popupDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView close = popupView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });

        recordList = popupView.findViewById(R.id.list);
        recordAdapter = new MaterialScanInRecordAdapter(this);
        recordAdapter.setActivity(this);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.setAdapter(recordAdapter);
        emptyView = popupView.findViewById(R.id.lv_empty);
    }

    /**
     * Successful scan-outs for this activity instance, newest first. The adapter is handed this
     * same list on every success.
     */
    private List<MaterialScanInBean> scannedRecords = new ArrayList<>();
    //展示扫码记录弹窗
    public void showRecordPopup() {
        // Chooses between the list and the empty view from the adapter's current item count. The
        // sum label shows that count, e.g. "共3条" for three records.
        if (recordAdapter.getData().size() > 0) {
            emptyView.setVisibility(View.GONE);
            recordList.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recordList.setVisibility(View.GONE);
        }
        TextView sum = popupView.findViewById(R.id.sum);
        sum.setText("共" + recordAdapter.getData().size() + "条");
        popupDialog.show();
    }

    private BaseHttpObserver<MaterialScanInBean> scanOutObserver;
    private void scanOut(String token, String content) {
        showLoading("");
        // Disposes the previous observer first, so that after a quick second scan only the latest
        // request's callbacks update the list.
        BaseHttpObserver.disposeObserver(scanOutObserver);
        scanOutObserver = new BaseHttpObserver<MaterialScanInBean>() {
            @Override
            public void next(MaterialScanInBean bean, int count) {
                MaterialScanOutActivity.this.showToast("出库成功！");
                MaterialScanOutActivity.this.playSoundD();
                // Inserting at index 0 keeps the newest record at the top of the popup list.
                scannedRecords.add(0, bean);
                recordAdapter.setData(scannedRecords);
                recordAdapter.notifyDataSetChanged();
            }

            @Override
            public void complete() {
                // The loading indicator is only dismissed here. This step also clears the input
                // and asks the scanner to restart its preview after 1000 ms, ready for the next
                // code.
                MaterialScanOutActivity.this.dismissLoading();
                et_code.setText("");
                Message msg = Message.obtain();
                msg.what = R.id.restart_preview;
                if (captureFragment != null && captureFragment.getHandler() != null) {
                    captureFragment.getHandler().sendMessageDelayed(msg, 1000);
                }
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
                MaterialScanOutActivity.this.playSoundC();
            }

        };
        MaterialManagerModel.getInstance().materialScanOut(token, content, scanOutObserver);
    }

    /**
     * 检查是否已经授予照相机权限
     */
    public void checkCameraPermission() {
        // Before Android 6.0 (API 23) there is no runtime permission, so the scanner opens
        // directly. Request code 200 must match the check in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 200);
            showTopDialog(getString(R.string.app_name) + "正在申请相机权限", "授权通过后，方便为您提供扫码功能");
        } else {
            openScanner();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            // An empty grantResults counts as denied. The top dialog shown while asking is
            // dismissed either way.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openScanner();
            } else {
                ToastUtils.showToast("未获得相机权限！");
            }
            dismissTopDialog();
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Decodes the picked image file through scanCallback, so a readable code is submitted and
        // an unreadable one takes the failure path.
        CodeUtils.analyzeBitmap(result.getImage().getOriginalPath(), scanCallback);
    }

    @Override
    protected void onDestroy() {
        // Disposes any pending scan-out observer before the activity is torn down.
        BaseHttpObserver.disposeObserver(scanOutObserver);
        super.onDestroy();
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

    @OnClick(R.id.iv_light)
    public void iv_light() {
        // Acts only while checkbox2 is checked. lightOn flips, CodeUtils.isLightEnable receives
        // the new value, and the icon is updated to match.
        if (checkbox2.isChecked()) {
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                if (lightOn) {
                    lightOn = false;
                    CodeUtils.isLightEnable(lightOn);
                    iv_light.setImageDrawable(getResources().getDrawable(R.mipmap.light_unselect));
                } else {
                    lightOn = true;
                    CodeUtils.isLightEnable(lightOn);
                    iv_light.setImageDrawable(getResources().getDrawable(R.mipmap.light_select));
                }
            } else {
                ToastUtils.showToast("该设备不支持闪光灯！");
            }
        }
    }

    @OnClick(R.id.tv_record)
    public void tv_record() {
        showRecordPopup();
    }

    @OnClick(R.id.iv_selectImg)
    public void iv_selectImg() {
        takePhotoHelper.onPickFromGallery();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with code 1 and non-null data is submitted. The "id" extra is passed to
        // scanOut as the code, even when that extra is null.
        if (data != null && resultCode == 1) {
            String materialId = data.getStringExtra("id");
            scanOut(shoesToken, materialId);
        }
    }

}
