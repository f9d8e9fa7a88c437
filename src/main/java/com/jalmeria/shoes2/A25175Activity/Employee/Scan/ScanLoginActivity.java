/*
 * Runs a QR scan screen that confirms a login from a scanned or typed code. A CaptureFragment
 * placed in fl_my_container decodes camera frames and hands the text to captureCallback. With
 * scanType 1 the whole text goes to empQrInfo, which on success stores the returned token, company
 * id and permissions and opens EMainActivity. Otherwise only the part after "loginCode=" goes to
 * confirmLogin along with the stored token. Each request's complete() clears et_code and restarts
 * the preview a second later. The "isScan" preference, switched by checkbox2, decides whether the
 * camera runs, and camera permission must be granted before startCapture can build the fragment.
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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.EMainActivity;
import com.jalmeria.shoes2.A25175Bean.Employee.EmployeeInfoBean;
import com.jalmeria.shoes2.A25175Bean.LocalPermissionBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.LoginManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class ScanLoginActivity extends BaseActivity {

    @BindView(R.id.iv_light)
    ImageView iv_light;

    @BindView(R.id.checkbox2)
    CheckBox checkbox2;
    @BindView(R.id.et_code)
    EditText et_code;

    /**
     * Read from the "shoes_token" preference in onCreate and passed to both confirmLogin and
     * empQrInfo; it stays null if nothing was stored.
     */
    private String token;

    /**
     * Torch state toggled by iv_light(); it starts off, and the icon is kept in step with it.
     */
    private boolean flashOn = false;

    /**
     * Both observers are kept so that a new request of the same kind disposes the one still
     * running before replacing it.
     */
    private BaseHttpObserver<String> loginObserver;
    private BaseHttpObserver<EmployeeInfoBean> qrInfoObserver;

    /**
     * Taken from the intent extra "type", default 0. A value of 1 sends the raw code to empQrInfo;
     * any other value expects a "loginCode=" link and uses confirmLogin.
     */
    private int scanType;

    public void back(View v) {
        finish();
    }

    @BindView(R.id.fl_my_container)
    FrameLayout fl_my_container;

    /**
     * Stays null until camera permission is granted and startCapture runs, so every use of it
     * checks for null first.
     */
    private CaptureFragment captureFragment;

    /**
     * Receives decode results from the fragment. On a failed decode or a wrong code it posts
     * restart_preview to the fragment's handler with a 1000 ms delay and plays the fail sound. On
     * a successful decode the preview is left stopped until the request's complete() restarts it.
     */
    CodeUtils.AnalyzeCallback captureCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeFailed() {
            ToastUtils.show(" 二维码解析失败！");
            Message message = Message.obtain();
            message.what = R.id.restart_preview;
            if (captureFragment != null && captureFragment.getHandler() != null) {
                captureFragment.getHandler().sendMessageDelayed(message, 1000L);
            }
            playScanFailSound();
        }

        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String s) {
            if (scanType == 1) {
                et_code.setText(s);
                loadEmployeeQrInfo(token, s);
            } else {
                // Example: "a?loginCode=AB12&x=1" is cut at the marker to "loginCode=AB12&x=1",
                // and the replace then leaves "AB12&x=1", so everything after the marker is kept.
                if (s.contains("loginCode=")) {
                    et_code.setText(s.substring(s.indexOf("loginCode=")).replace("loginCode=", ""));
                    loginWithCode(token, s.substring(s.indexOf("loginCode=")).replace("loginCode=", ""));
                } else {
                    ToastUtils.show("二维码错误！");
                    Message message = Message.obtain();
                    message.what = R.id.restart_preview;
                    if (captureFragment != null && captureFragment.getHandler() != null) {
                        captureFragment.getHandler().sendMessageDelayed(message, 1000L);
                    }
                    playScanFailSound();
                }
            }
        }
    };

    /**
     * Shows progress and cancels any earlier confirm request before sending this one. On success
     * it shows a toast and closes the screen. complete() hides progress, clears the input and
     * restarts scanning after one second.
     */
    private void loginWithCode(String token, String loginCode) {
        showProgress("");
        BaseHttpObserver.disposeObserver(loginObserver);
        loginObserver = new BaseHttpObserver<String>() {

            @Override
            public void next(String result, int count) {
                // The result string itself is not read; a call to next alone counts as success.
                showToast("登录成功！");
                finish();
            }

            @Override
            public void complete() {
                // The restart is scheduled even after success, when finish() has already been
                // called, because the handler check only tests for null.
                dismissProgress();
                et_code.setText("");
                Message message = Message.obtain();
                message.what = R.id.restart_preview;
                if (captureFragment != null && captureFragment.getHandler() != null) {
                    captureFragment.getHandler().sendMessageDelayed(message, 1000L);
                }
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        LoginManagerModel.getInstance().confirmLogin(token, loginCode, loginObserver);
    }

    /**
     * Exchanges a scanned or typed employee code for a full session. The flow mirrors
     * loginWithCode: progress, dispose the old observer, then restart the preview in complete().
     */
    private void loadEmployeeQrInfo(String token, String printCode) {
        showProgress("");
        BaseHttpObserver.disposeObserver(qrInfoObserver);
        qrInfoObserver = new BaseHttpObserver<EmployeeInfoBean>() {

            @Override
            public void next(EmployeeInfoBean result, int count) {
                showToast("登录成功！");
                // Only the id of the first company in the list is saved as "shoes_cmp".
                SpUtils.getInstance(ScanLoginActivity.this).putString("shoes_cmp", result.getCompany().get(0).getId() + "");
                SpUtils.getInstance(ScanLoginActivity.this).putString("shoes_token", result.getToken());
                SpUtils.getInstance(ScanLoginActivity.this).putString("shoes_type", "0");
                // Stored permissions are wiped first, so only the list just returned survives and
                // entries from a previous session are not mixed in.
                LocalPermissionRepository.getInstance().deleteAll();

                for (String permission : result.getPermissions()) {
                    LocalPermissionBean localPermissionBean = new LocalPermissionBean();
                    localPermissionBean.setPermission(permission);
                    LocalPermissionRepository.getInstance().insert(localPermissionBean);
                }
                Intent intent = new Intent(ScanLoginActivity.this, EMainActivity.class);
                startActivity(intent);
                finish();
                finish();
            }

            @Override
            public void complete() {
                dismissProgress();
                et_code.setText("");
                Message message = Message.obtain();
                message.what = R.id.restart_preview;
                if (captureFragment != null && captureFragment.getHandler() != null) {
                    captureFragment.getHandler().sendMessageDelayed(message, 1000L);
                }
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        LoginManagerModel.getInstance().empQrInfo(token, printCode, qrInfoObserver);
    }

    /**
     * Acts only while checkbox2 (scanning) is checked, and only on devices reporting
     * FEATURE_CAMERA_FLASH. Each press flips flashOn, passes the new state to
     * CodeUtils.isLightEnable and swaps the icon to match.
     */
    @OnClick(R.id.iv_light)
    public void iv_light() {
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

    /**
     * Re-applies the "isScan" preference after a configuration change. "0" pauses the fragment and
     * hides its container. Any other value either goes through the permission path when no
     * fragment exists yet, or restarts the camera and shows the container.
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
                requestCameraAndScan();
            } else {
                captureFragment.startCamera();
                fl_my_container.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a new fragment on each call, with the beep off and vibration on, using the
     * fragment_capture layout. replace() keeps only one scanner in the container, even if this
     * runs more than once.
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
     * On API 23 and above without CAMERA permission, it asks with request code 200 and shows an
     * explanatory dialog. onRequestPermissionsResult continues from there. Below API 23, or when
     * permission is already granted, it starts the capture at once.
     */
    public void requestCameraAndScan() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 200);
            showPermissionDialog(getString(R.string.app_name) + "正在申请相机权限", "授权通过后，方便为您提供扫码功能");
        } else {
            startCapture();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 200 is handled. Capture starts only if the first result is granted, and the
        // dialog is dismissed whether or not it was.
        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCapture();
            } else {
                ToastUtils.show("未获得相机权限！");
            }
            dismissPermissionDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Vibration is on only while checkbox2 is unchecked. This overrides the setVibrate(true)
        // from startCapture on every resume.
        if (captureFragment != null) captureFragment.setVibrate(!checkbox2.isChecked());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_login);
        StatusBarUtils.setStatusBarMode(this, false);
        ButterKnife.bind(this);
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        scanType = getIntent().getIntExtra("type", 0);
        // "isScan" defaults to "1", so scanning starts on first use. The checked state is set
        // before the listener is attached, so this setChecked neither writes the preference nor
        // starts a second permission request.
        if (SpUtils.getInstance(this).getString("isScan", "1").equals("1")) {
            checkbox2.setChecked(true);
            requestCameraAndScan();
        } else {
            checkbox2.setChecked(false);
        }
        // Persists each toggle to "isScan". Unchecking pauses the fragment and hides it. Checking
        // restarts an existing fragment, or goes through the permission path when none has been
        // created.
        checkbox2.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    if (captureFragment != null) {
                        captureFragment.onPause();
                    }
                    fl_my_container.setVisibility(View.GONE);
                    SpUtils.getInstance(ScanLoginActivity.this).putString("isScan", "0");
                } else {
                    if (captureFragment != null) {
                        captureFragment.startCamera();
                        fl_my_container.setVisibility(View.VISIBLE);
                    } else {
                        requestCameraAndScan();
                    }
                    SpUtils.getInstance(ScanLoginActivity.this).putString("isScan", "1");
                }
            }
        });

        // Focus is placed in et_code so that key input, including Enter, arrives there without a
        // tap.
        et_code.setFocusable(true);
        et_code.setFocusableInTouchMode(true);
        et_code.requestFocus();
        et_code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP keeps one Enter press from submitting twice. Typed
                // input goes where a scan of it would: with scanType 1 to empQrInfo as it is.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (StringUtils.isEmpty(et_code.getText().toString())) {
                        ToastUtils.show("请输入二维码序号！");
                    } else if (scanType == 1) {
                        loadEmployeeQrInfo(token, et_code.getText().toString());
                    } else {
                        String input = et_code.getText().toString();
                        // a scanned link carries the code after "loginCode=", a typed serial number is the code itself
                        if (input.contains("loginCode=")) {
                            input = input.substring(input.indexOf("loginCode=")).replace("loginCode=", "");
                        }
                        loginWithCode(token, input);
                    }
                    return true;
                }
                return false;
            }
        });
    }

}
