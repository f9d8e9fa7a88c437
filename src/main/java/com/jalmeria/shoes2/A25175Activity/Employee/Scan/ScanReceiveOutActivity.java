/*
 * Runs a scanning screen that sends a code to ReceiveOutDetailActivity, whether the code comes
 * from the camera, from a gallery image, or is typed into et_code and confirmed with Enter. A
 * matching result from that screen then triggers the empOutRecord submit. Whether the camera
 * preview shows is stored in SpUtils under "isScan" and mirrored by checkbox2; onCreate, the
 * checkbox listener and onConfigurationChanged start, resume or hide the CaptureFragment from that
 * setting. Camera access goes through a permission request with code 200, and its reply starts the
 * capture. After a failed decode or a finished submit, a restart_preview message is posted to the
 * fragment's handler one second later so scanning resumes.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Scan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.ReceiveOutDetailActivity;
import com.jalmeria.shoes2.A25175Bean.Employee.ScanInBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TResult;

import org.devio.takephoto.app.TakePhotoActivity;

public class ScanReceiveOutActivity extends TakePhotoActivity {

    @BindView(R.id.iv_light)
    ImageView iv_light;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;
    @BindView(R.id.fl_my_container)
    FrameLayout fl_my_container;
    @BindView(R.id.lv)
    RelativeLayout lv;


    /**
     * Mirrors the torch state set through CodeUtils.isLightEnable; iv_light toggles both together.
     */
    private boolean flashOn = false;
    /**
     * Read once in onCreate. It may be null when no token is stored, and it is passed unchanged to
     * every submit.
     */
    private String token;
    private String lastInput = "";
    private String lastOrderId = "";
    /**
     * Null until camera permission is granted and startCapture runs; every use below checks for
     * null first.
     */
    private CaptureFragment captureFragment;
    private String lastResult = "";
    /**
     * Holds the latest submit's observer so the next submit can hand it to disposeObserver before
     * replacing it.
     */
    private BaseHttpObserver<String> submitObserver;
    private List<ScanInBean> scanInList = new ArrayList<>();
    private org.devio.takephoto.app.TakePhoto takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_receive_out);
        StatusBarUtils.setStatusBarMode(this, false);
        ButterKnife.bind(this);

        token = SpUtils.getInstance(this).getString("shoes_token", null);
        takePhoto = getTakePhoto();
        // isScan defaults to "1", so on first launch the scanner is on and the camera permission
        // is requested at once.
        if (SpUtils.getInstance(this).getString("isScan", "1").equals("1")) {
            // setChecked runs before the listener below is attached, so this initial state does
            // not rewrite isScan or start capture a second time.
            checkbox2.setChecked(true);
            startScanWithPermission();
        } else {
            checkbox2.setChecked(false);
        }
        checkbox2.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    // the fragment is still missing when the camera permission was denied
                    if (captureFragment != null) {
                        captureFragment.onPause();
                    }
                    fl_my_container.setVisibility(View.GONE);
                    SpUtils.getInstance(ScanReceiveOutActivity.this).putString("isScan", "0");
                } else {
                    // captureFragment is null if permission was never granted, so this path asks
                    // again; otherwise the existing fragment only restarts its camera.
                    if (captureFragment == null) {
                        startScanWithPermission();
                    } else {
                        captureFragment.startCamera();
                        fl_my_container.setVisibility(View.VISIBLE);
                    }
                    SpUtils.getInstance(ScanReceiveOutActivity.this).putString("isScan", "1");
                }
            }
        });
        et_code.setFocusable(true);
        et_code.setFocusableInTouchMode(true);
        et_code.requestFocus();
        et_code.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the Enter key is handled and consumed. Its press and every
                // other key return false and go on to the EditText's normal handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (StringUtils.isEmpty(et_code.getText().toString())) {
                        ToastUtils.showToast("请输入二维码序号！");
                    } else {
                        Intent intent = new Intent(ScanReceiveOutActivity.this, ReceiveOutDetailActivity.class);
                        intent.putExtra("order_id", et_code.getText().toString());
                        intent.putExtra("type", 1);
                        // Request code 1 and type 1 match what the scan callback sends, so manual
                        // and scanned entries end in the same onActivityResult path.
                        startActivityForResult(intent, 1);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Shared by the live camera (set in startCapture) and by gallery images decoded in
     * takeSuccess, so both sources get the same success and failure handling.
     */
    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeFailed() {
            // 二维码解析失败
            ToastUtils.showToast(" 二维码解析失败！");
            Message message = Message.obtain();
            message.what = R.id.restart_preview;
            // A gallery decode can fail while no CaptureFragment exists, so the restart is skipped
            // in that case.
            if (captureFragment != null && captureFragment.getHandler() != null) {
                captureFragment.getHandler().sendMessageDelayed(message, 1000L);
            }
            playSoundC();
        }

        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // Only fills et_code and opens the detail screen; nothing is submitted until that
            // screen returns a result.
            et_code.setText(result);
            Intent intent = new Intent(ScanReceiveOutActivity.this, ReceiveOutDetailActivity.class);
            intent.putExtra("order_id", result);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 1);
        }
    };

    private void startCapture() {
        // Each call builds a new fragment, and replace() swaps it in, dropping any fragment
        // already in fl_my_container.
        captureFragment = new CaptureFragment();
        captureFragment.setPlayBeep(false);
        captureFragment.setVibrate(true);
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_capture);
        captureFragment.setAnalyzeCallback(scanCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * Submits the receive-out record for the scanned order.
     */
    private void submitReceiveOut(String token, String orderId) {
        showLoading("");
        // The old observer goes to disposeObserver before a new one replaces it, so the field
        // holds only one submit observer at a time.
        BaseHttpObserver.disposeObserver(submitObserver);
        submitObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String str, int count) {
                ScanReceiveOutActivity.this.showToast("领料成功！");
                ScanReceiveOutActivity.this.playSoundD();
            }

            @Override
            public void complete() {
                ScanReceiveOutActivity.this.dismissLoading();
                et_code.setText("");
                Message message = Message.obtain();
                message.what = R.id.restart_preview;
                if (captureFragment != null && captureFragment.getHandler() != null) {
                    captureFragment.getHandler().sendMessageDelayed(message, 1000L);
                }
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
                ScanReceiveOutActivity.this.playSoundC();
            }
        };
        MaterialManagerModel.getInstance().empOutRecord(token, orderId, submitObserver);
    }

    public void startScanWithPermission() {
        // Below Android 6.0 (M), permissions are granted at install, so capture starts directly.
        // On newer versions a missing grant triggers the request and a top dialog, which
        // onRequestPermissionsResult dismisses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ScanReceiveOutActivity.this, new String[]{Manifest.permission.CAMERA}, 200);
            showTopDialog(getString(R.string.app_name) + "正在申请相机权限", "授权通过后，方便为您提供扫码功能");
        } else {
            startCapture();
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Decoding starts from the file at the picked image's original path, and the result
        // arrives in scanCallback.
        CodeUtils.analyzeBitmap(result.getImage().getOriginalPath(), scanCallback);
    }

    public void back(View view) {
        finish();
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
        // The torch toggles only while checkbox2 is checked, that is, while the scanner is meant
        // to be showing; otherwise the tap does nothing.
        if (checkbox2.isChecked()) {
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                // Example: with flashOn false, a tap sets it true, enables the light and shows
                // light_select; the next tap reverses all three.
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
                ToastUtils.showToast("该设备不支持闪光灯！");
            }
        }
    }

    @OnClick(R.id.iv_selectImg)
    public void iv_selectImg() {
        takePhoto.onPickFromGallery();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. A result code of 1 (neither RESULT_OK, -1, nor
        // RESULT_CANCELED, 0) with data means submit, and the id comes from the returned "id"
        // extra, not from et_code.
        if (data != null && resultCode == 1) {
            String order_id = data.getStringExtra("id");
            submitReceiveOut(token, order_id);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Follows the stored isScan value instead of checkbox2, with the same hide, restart or
        // first-start branches as the checkbox listener.
        if (SpUtils.getInstance(ScanReceiveOutActivity.this).getString("isScan", "1").equals("0")) {
            if (captureFragment != null) {
                captureFragment.onPause();
            }
            fl_my_container.setVisibility(View.GONE);
        } else {
            if (captureFragment == null) {
                startScanWithPermission();
            } else {
                captureFragment.startCamera();
                fl_my_container.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (captureFragment != null) {
            // Vibration follows the checkbox inversely: checked gives false, unchecked gives true.
            // When capture starts in onCreate, this later call overrides the setVibrate(true) made
            // in startCapture.
            captureFragment.setVibrate(!checkbox2.isChecked());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            // an interrupted request delivers empty results
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCapture();
            } else {
                ToastUtils.showToast("未获得相机权限！");
            }
            // The top dialog shown with the request is dismissed whether or not access was
            // granted.
            dismissTopDialog();
        }
    }
}
