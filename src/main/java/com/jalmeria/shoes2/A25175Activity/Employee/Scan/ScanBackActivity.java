/*
 * Shows a camera scan screen with a flash toggle and a manual code-entry dialog. onCreate reads a
 * stored token, builds the entry dialog, shows a toast and checks camera permission. With
 * permission, startCapture places a zxing CaptureFragment in the layout container and registers
 * scanListener for decode results. Without it, a request with code 200 is sent and
 * onRequestPermissionsResult either starts capture or reports the denial. captureFragment and
 * flashOn are shared between the capture, failure and flash handlers.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Scan;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class ScanBackActivity extends BaseActivity {
    /**
     * Filled in by ScanBackActivity_ViewBinding; its icon is swapped to show whether the flash is
     * on.
     */
    @BindView(R.id.iv_light)
    ImageView iv_light;
    /**
     * Built once in initPopupDialog during onCreate and reused on every code() click, so code()
     * relies on onCreate having run first.
     */
    private Dialog popupDialog;
    private View popupView;
    /**
     * Read from SharedPreferences under "shoes_token"; null when nothing is stored.
     */
    private String shoesToken;
    private Dialog extraDialog;
    private View extraView;
    /**
     * Stays null until startCapture runs, which happens only once camera permission is held; the
     * failure callback checks for this.
     */
    private CaptureFragment captureFragment;
    /**
     * Mirrors the last value passed to CodeUtils.isLightEnable; it starts false, so the first
     * click turns the light on.
     */
    private boolean flashOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_back);
        StatusBarUtils.setStatusBarMode(this, false);
        // Must follow setContentView, because the binding looks the views up in the inflated
        // layout and throws if they are missing.
        ButterKnife.bind(this);
        shoesToken = SpUtils.getInstance(this).getString("shoes_token", null);
        // Built before the permission check, so the manual-entry dialog works even if the camera
        // is refused.
        initPopupDialog();
        // If permission is already held, capture starts here; otherwise it starts later from
        // onRequestPermissionsResult.
        checkCameraPermission();
        ToastUtils.show("开发中");
    }


    /**
     * Each call creates a new fragment and replaces whatever is in fl_my_container, so a second
     * call swaps the scanner instead of stacking another.
     */
    private void startCapture(){
        //二维码扫描
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_capture);
        // Set before the transaction is committed, so the fragment already has the callback when
        // it starts decoding.
        captureFragment.setAnalyzeCallback(scanListener);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }
    /**
     * 扫码器回调监听
     */
    CodeUtils.AnalyzeCallback scanListener = new CodeUtils.AnalyzeCallback() {
        /**
         * 条码结果回调
         * @param bitmap
         * @param result
         */
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
        }

        /**
         * 二维码解析失败回调
         */
        @Override
        public void onAnalyzeFailed() {
            // Shown on every failed decode, so repeated failures show the toast about once a
            // second because of the restart delay below.
            ToastUtils.show(" 二维码解析失败！");
            // 延迟1s再继续扫描
            Message message = Message.obtain();
            message.what = R.id.restart_preview;
            // The fragment or its handler can be null, for example before the camera is ready;
            // then no restart is posted and scanning stays paused.
            if(captureFragment!=null){
                if(captureFragment.getHandler() !=null){

                // The 1000 ms delay makes the fragment wait a second before trying to decode
                // again.
                captureFragment.getHandler().sendMessageDelayed(message,1000);
               }
            }
        }
    };
    /**
     * 获取相机权限
     */
    public void checkCameraPermission() {
        // Below API 23 (M) the camera permission is granted at install time, so capture starts
        // without a runtime request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Request code 200 must match the check in onRequestPermissionsResult. The
                // explanation dialog shown next stays up until that callback dismisses it.
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, 200);
                showPermissionDialog(getString(R.string.app_name) + "正在申请相机权限","授权通过后，方便为您提供扫码功能");
            }else{
                startCapture();
            }
        }else{
            startCapture();
        }
    }
    /**
     * The View parameter gives this the signature of an android:onClick handler; it simply closes
     * the screen.
     */
    public void back(View v) {
        finish();
    }
    /**
     * 请求权限返回调用
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 请求后结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            // An empty grantResults array, which occurs when the request is interrupted, counts as
            // a denial; only index 0 is checked because only the camera was requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCapture();
            } else {
                ToastUtils.show("未获得相机权限！");
            }
            // Runs for both outcomes, so the explanation dialog never outlives the request.
            dismissPermissionDialog();
        }
    }
    /**
     * Called through the binding's debounced listener on the code view.
     */
    @OnClick(R.id.code)
    public void code() {
        popupDialog.show();
    }

    /**
     * 初始化手动输入
     */
    private void initPopupDialog() {
        popupView = View.inflate(this, R.layout.popup_edit, null);
        popupDialog = new Dialog(this, R.style.BottomDialog);
        popupDialog.setContentView(popupView);
        // Read after setContentView, because a view inflated with a null parent has no layout
        // params until it is added to the dialog window.
        ViewGroup.LayoutParams layoutParams = popupView.getLayoutParams();
        // Width is in raw pixels: on a 1080-pixel-wide screen the dialog is 1080 - 196 = 884 px
        // wide, leaving 98 px on each side.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        popupView.setLayoutParams(layoutParams);
        popupDialog.getWindow().setGravity(Gravity.CENTER);
        popupDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // The transparent window background lets the layout's own shape show without the dialog's
        // default frame.
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupDialog.dismiss();
            }
        });
        // The hint set here replaces any hint defined in the popup layout.
        final EditText editText = popupView.findViewById(R.id.et_pnumber);
        editText.setHint("请输入正确的二维码序号");
        popupView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
    @OnClick(R.id.iv_light)
    public void iv_light() {
        // On devices without a flash, neither flashOn nor the icon changes.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)){
            // Each click flips flashOn, passes the new value to CodeUtils and updates the icon to
            // match, so the flag, the light and the icon stay in step.
            if(flashOn==true){
                flashOn = false;
                CodeUtils.isLightEnable(flashOn);
                iv_light.setImageDrawable(getResources().getDrawable(R.mipmap.light_unselect));
            }else{
                flashOn = true;
                CodeUtils.isLightEnable(flashOn);
                iv_light.setImageDrawable(getResources().getDrawable(R.mipmap.light_select));
            }
        }else{
            ToastUtils.show("该设备不支持闪光灯！");
        }
    }

}
