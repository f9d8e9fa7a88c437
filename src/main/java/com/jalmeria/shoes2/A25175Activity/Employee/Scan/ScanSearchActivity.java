/*
 * Looks up processing records by a code that comes from one of three places: text entered in
 * et_code, the live camera scanner hosted in fl_my_container, or a gallery image decoded through
 * TakePhoto and CodeUtils. Each source stores the code in scannedCode, resets records and calls
 * searchRecords, which sends one request through MeterManagerModel. The response fills a bottom
 * dialog with the record list, a quantity total and a price total. The checkbox switches the live
 * scanner on or off and saves the choice under the "isScan" preference, which onCreate and
 * onConfigurationChanged read back. Camera use waits on the runtime permission, and the scanner
 * preview is restarted after a failed decode, a request error, or the closing of the result
 * dialog.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Scan;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.jalmeria.shoes2.A25175Adapter.Meter.ScanMeterRecordListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ScanMeterRecordBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MeterManagerModel;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TResult;

import org.devio.takephoto.app.TakePhotoActivity;

/**
 * 加工记录扫码查询
 */
public class ScanSearchActivity extends TakePhotoActivity {

    /**
     * Read once in onCreate from SpUtils. token falls back to null when nothing is stored, and the
     * requests receive it unchanged.
     */
    private String token;
    private String companyCode;
    /**
     * Holds the last entered or decoded code; each search and each reprint-triggered search reads
     * it when the request is built.
     */
    private String scannedCode;
    /**
     * Chooses the layout of the quantity total: 0, 1 and 2 each produce a different text, and any
     * other value leaves sumUnitText untouched.
     */
    private int unitType;
    private String unitName;
    private String pairName;

    /**
     * The dialog and its views are created once in initPopup and then rewritten by every search
     * response.
     */
    private Dialog popupDialog;
    private View popupView;
    private RecyclerView recordList;
    private ScanMeterRecordListAdapter recordAdapter;
    TextView sumUnitText;
    TextView sumPriceText;
    private TextView emptyView;
    /**
     * Collects the records shown in the dialog. Every caller replaces it with an empty list before
     * searching, and next() appends to it.
     */
    private List<ScanMeterRecordBean.DataBean> records;
    private int pageIndex;
    private int total;
    /**
     * Held in a field so the next search can pass it to disposeObserver before replacing it.
     */
    private BaseHttpObserver<ScanMeterRecordBean> searchObserver;

    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.iv_light)
    ImageView iv_light;
    @BindView(R.id.et_code)
    EditText et_code;

    /**
     * 调用三方库：拍照获取图片地址，方能调用扫码识别
     */
    private org.devio.takephoto.app.TakePhoto takePhoto;

    /**
     * 调用三方库：扫码识别
     */
    private CaptureFragment captureFragment;
    @BindView(R.id.fl_my_container)
    FrameLayout fl_my_container;
    /**
     * 打印套袋标签
     */
    private BaseHttpObserver<String> printObserver;
    /**
     * Tracks torch state locally; it only flips while the checkbox is checked and the device
     * reports a flash.
     */
    private boolean flashOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_search);

        StatusBarUtils.setStatusBarMode(this, false);
        // Must follow setContentView so the annotated views exist when they are bound.
        ButterKnife.bind(this);
        takePhoto = getTakePhoto();
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        unitType = SpUtils.getInstance(this).getInt("company_unit", 0);
        unitName = SpUtils.getInstance(this).getString("jian", "件");
        pairName = SpUtils.getInstance(this).getString("shuang", "双");

        // Built before any search can run, because next() writes into the dialog's views.
        initPopup();

        // The default "1" means the scanner starts enabled on first launch. Only this branch
        // requests the camera at startup.
        if (SpUtils.getInstance(this).getString("isScan", "1").equals("1")) {
            checkbox.setChecked(true);
            checkCameraPermission();
        } else {
            checkbox.setChecked(false);
        }
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Once the fragment exists, turning the scanner back on just restarts its
                    // camera. Before that, the permission check is what creates the fragment.
                    if (captureFragment != null) {
                        captureFragment.startCamera();
                        fl_my_container.setVisibility(View.VISIBLE);
                    } else {
                        checkCameraPermission();
                    }
                    SpUtils.getInstance(ScanSearchActivity.this).putString("isScan", "1");
                } else {
                    if (captureFragment != null) {
                        // The container is hidden even when no fragment has been created yet, so
                        // the two states stay consistent.
                        captureFragment.onPause();
                    }
                    fl_my_container.setVisibility(View.GONE);
                    SpUtils.getInstance(ScanSearchActivity.this).putString("isScan", "0");
                }
            }
        });
        // Gives the field focus so keystrokes, including ones from a key-emitting scanner, land
        // here without a tap.
        et_code.setFocusable(true);
        et_code.setFocusableInTouchMode(true);
        et_code.requestFocus();
        et_code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter triggers a search, so one press searches once, and that
                // event is consumed. Other keys return false and reach the EditText normally.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP/*点击键盘右下角的 done 键*/) {
                    scannedCode = et_code.getText().toString();
                    records = new ArrayList<>();
                    searchRecords(1);
                    return true;
                }
                return false;
            }
        });
    }

    private void searchRecords(int indexPage) {
        searchScanRecords(token, companyCode, scannedCode);
    }

    /**
     * Shared by the live scanner and by takeSuccess for gallery images, so both decode paths end
     * in the same search.
     */
    private CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeFailed() {
            ToastUtils.showToast(" 二维码解析失败！");

            // The restart_preview message tells the capture fragment's handler to resume preview
            // after 1000 ms. If the fragment or its handler does not exist yet, only the toast is
            // shown.
            Message message = Message.obtain();
            message.what = R.id.restart_preview;
            if (captureFragment == null) {
                return;
            }

            if (captureFragment.getHandler() == null) {
                return;
            }

            captureFragment.getHandler().sendMessageDelayed(message, 1000l);
        }

        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String s) {
            System.out.println("result-----" + s);
            // Replacing records before searching keeps results for an earlier code from mixing
            // into the new list.
            scannedCode = s;
            records = new ArrayList<>();
            searchRecords(1);
        }
    };

    /**
     * Creates a new fragment on each call and replaces whatever fl_my_container holds, so repeated
     * calls do not stack fragments.
     */
    private void startCapture() {
        // 调用全功能二维码扫描
        captureFragment = new CaptureFragment();
        captureFragment.setVibrate(true);
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_capture);
        captureFragment.setAnalyzeCallback(scanCallback);

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * The dialog spans the full screen width and two thirds of the height. Because of integer
     * division, a 2000-pixel-high screen gives 2000/3 = 666, then ×2 = 1332. It is anchored at the
     * bottom with a transparent background.
     */
    private void initPopup() {
        popupView = View.inflate(this, R.layout.popup_search, null);
        popupDialog = new Dialog(this, R.style.BottomDialog);
        popupDialog.setContentView(popupView);
        ViewGroup.LayoutParams layoutParams = popupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels / 3 * 2;
        popupView.setLayoutParams(layoutParams);
        popupDialog.getWindow().setGravity(Gravity.BOTTOM);
        popupDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView close = popupView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });

        // However the dialog closes, preview restarts a second later, so scanning resumes after
        // the results have been viewed.
        popupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Message message = Message.obtain();
                message.what = R.id.restart_preview;
                if (captureFragment == null) {
                    return;
                }

                if (captureFragment.getHandler() == null) {
                    return;
                }

                captureFragment.getHandler().sendMessageDelayed(message, 1000l);
            }
        });

        sumUnitText = popupView.findViewById(R.id.sum_unit);
        sumPriceText = popupView.findViewById(R.id.sum_price);
        emptyView = popupView.findViewById(R.id.tv_empty);
        recordList = popupView.findViewById(R.id.list);
        recordAdapter = new ScanMeterRecordListAdapter(this);
        // The result list is read-only, with no editing or row selection.
        recordAdapter.setEditable(false);
        recordAdapter.setSelectable(false);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.setAdapter(recordAdapter);
    }

    private void searchScanRecords(String token, String companyCode, String scannedCode) {
        // The loading overlay opened here is dismissed in complete().
        showLoading("");
        // The old observer is handed to disposeObserver first, because the field is about to be
        // overwritten with the new one.
        BaseHttpObserver.disposeObserver(searchObserver);
        searchObserver = new BaseHttpObserver<ScanMeterRecordBean>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void next(ScanMeterRecordBean response, int count) {
                // A positive total fills the list and both sums. Zero or less shows the empty view
                // with zero sums.
                if (response.getTotal() > 0) {
                    total = response.getTotal();
                    for (ScanMeterRecordBean.DataBean record : response.getData()) {
                        records.add(record);
                    }
                    recordAdapter.setData(records);
                    recordAdapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.GONE);
                    recordList.setVisibility(View.VISIBLE);

                    // For example, with sumAmount 3, sumUnit 36 and the default names, type 0
                    // shows "共3件=36双". For type 2 with sumParts 5 and sumUnit 41, it shows
                    // "共3件5双=41双".
                    if (unitType == 0) {
                        sumUnitText.setText("共" + response.getSumAmount() + unitName + "=" + response.getSumUnit() + pairName);
                    } else if (unitType == 1) {
                        sumUnitText.setText("共" + response.getSumUnit() + pairName);
                    } else if (unitType == 2) {
                        sumUnitText.setText("共" + response.getSumAmount() + unitName + response.getSumParts() + pairName + "=" + response.getSumUnit() + pairName);
                    }

                    // The price is parsed as a float, formatted, then split at its first '.'. The
                    // whole part goes through Long.parseLong and groupThousands, and the fraction,
                    // dot included, is appended as is. For priceStr "12345.60", "12345" is grouped
                    // and ".60" is added.
                    String priceStr = StringUtils.toDecimalString(StringUtils.formatDecimal(Float.parseFloat(response.getSumPrice())));
                    sumPriceText.setText("合计：￥" + StringUtils.groupThousands(Long.parseLong(priceStr.substring(0, priceStr.indexOf(".")))) + priceStr.substring(priceStr.indexOf(".")));
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recordList.setVisibility(View.GONE);
                    if (unitType == 0) {
                        sumUnitText.setText("共0" + unitName + "=" + response.getSumUnit() + pairName);
                    } else if (unitType == 1) {
                        sumUnitText.setText("共0" + pairName);
                    } else if (unitType == 2) {
                        sumUnitText.setText("共0" + unitName + "0" + pairName + "=0" + pairName);
                    }
                    sumPriceText.setText("合计：￥0.00");
                }

                // The dialog opens for empty and non-empty results alike, and its dismiss listener
                // later restarts the preview.
                popupDialog.show();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
                // No dialog opens on error, so the preview restart is scheduled here rather than
                // by the dismiss listener.
                if (captureFragment != null && captureFragment.getHandler() != null) {
                    captureFragment.getHandler().sendMessageDelayed(Message.obtain(null, R.id.restart_preview), 1000l);
                }
            }

            @Override
            public void complete() {
                dismissLoading();
                // Clearing the field readies it for the next typed or scanned code.
                et_code.setText("");
            }
        };
        MeterManagerModel.getInstance().searchProcessScanRecord(token, companyCode, scannedCode, searchObserver);
    }

    @OnClick(R.id.iv_light)
    public void iv_light() {
        // Does nothing while the checkbox is unchecked. When it is checked, the flash toggles only
        // if PackageManager reports FEATURE_CAMERA_FLASH, and flashOn and the icon change with it.
        if (checkbox.isChecked()){
            //是否需要闪光灯，照明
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
            }  else {
                ToastUtils.showToast("该设备不支持闪光灯！");
            }
        }
    }

    @OnClick(R.id.iv_selectImg)
    public void iv_selectImg() {
        // The chosen image comes back through takeSuccess, which decodes it.
        takePhoto.onPickFromGallery();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The image is decoded from its original path, and success or failure goes to the same
        // callback as the live scanner.
        String photoPath = result.getImage().getOriginalPath();
        CodeUtils.analyzeBitmap(photoPath, scanCallback);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        System.out.println(msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    public void back(View view) {
        finish();
    }

    /**
     * 动态申请摄像机权限——扫码
     */
    public void checkCameraPermission() {
        // Below API 23, permissions are granted at install time, so capture starts directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //如果没有授予权限，就去提示用户请求
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 200);
                // Q is called right after the request; dismissTopDialog() runs in the result callback whichever
                // way the user answers.
                showTopDialog(getString(R.string.app_name) + "正在申请相机权限", "授权通过后，方便为您提供扫码功能");
            } else {
                startCapture();
            }
        } else {
            startCapture();
        }
    }

    //动态申请后的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 200: {
                // An empty grantResults array, as on an interrupted request, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCapture();
                } else {
                    ToastUtils.showToast("未获得相机权限！");
                }
                // The explanatory top dialog shown during the request is closed after either
                // outcome.
                dismissTopDialog();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (captureFragment != null){
            // Vibration on decode is enabled only when the checkbox is unchecked.
            captureFragment.setVibrate(checkbox.isChecked() ? false : true);
        }

    }

    /**
     * 套袋码打印
     */
    public void printBagCode(String packageFullCode) {
        // Follows the same loading and dispose-before-replace pattern as the search, but sends
        // only the token and the package code, without companyCode.
        showLoading("");
        BaseHttpObserver.disposeObserver(printObserver);
        printObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String response, int count) {
                ToastUtils.showToast("套袋码打印成功！");
                // After a successful print, the search runs again for the current scannedCode from
                // an empty list, so the dialog shows fresh data.
                records = new ArrayList<>();
                searchRecords(1);
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }

            @Override
            public void complete() {
                dismissLoading();
            }
        };
        MeterManagerModel.getInstance().setNeedTprint(token, packageFullCode, printObserver);
    }

    /**
     * 竖屏 与 横屏----切换
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the saved preference after a configuration change. "0" pauses and hides the
        // scanner; anything else restarts the camera or, if no fragment exists yet, goes through
        // the permission check again.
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

}
