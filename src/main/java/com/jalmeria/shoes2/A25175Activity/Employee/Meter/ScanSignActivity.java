/*
 * Runs a scan screen that reads a QR code from the live camera, a picked gallery image or typed
 * input, and sends it to MeterManagerModel. When signType is 0 the code goes to signIn2. When it
 * is 1 it goes to scanProcess, which either calls confirmProcess directly or first shows
 * showMeterConfirm. Successful confirmations are prepended to meterRecords and shown through
 * recordAdapter, whose rows can be undone with cancelScanRecord. token, msid, signType and
 * currentMeter are shared across these request callbacks. The three checkboxes are restored from
 * and saved to SpUtils under "isScan", "isMeter" and "isBox".
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Meter;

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
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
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
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerListActivity;
import com.jalmeria.shoes2.A25175Adapter.Meter.ScanMeterRecordAdapter2;
import com.jalmeria.shoes2.A25175Bean.Employee.ScanMeterBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ScanMeterConfirmBean;
import com.jalmeria.shoes2.A25175Bean.Meter.SignInfoBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MeterManagerModel;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import org.devio.takephoto.model.TResult;

import org.devio.takephoto.app.TakePhotoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends TakePhotoActivity so a gallery pick returns through takeSuccess. Also serves as the
 * ScanMeterRecordAdapter2 callback, which lets record rows reach cancelScanRecord.
 */
public class ScanSignActivity extends TakePhotoActivity implements ScanMeterRecordAdapter2.Callback {

    /**
     * Stays null until startCamera runs, which happens only once camera permission is available,
     * so every use checks for null first.
     */
    private CaptureFragment captureFragment;
    private Dialog editDialog, recordDialog, meterConfirmDialog;
    private View editView, recordView, meterConfirmView;
    private LinearLayout emptyView;
    private EditText editInput;
    private RecyclerView recordList;
    private ScanMeterRecordAdapter2 recordAdapter;
    /**
     * Read from the "type" extra, defaulting to 0: 0 routes codes to signIn2 and 1 to scanProcess.
     * Any other value makes every scan and every entry do nothing.
     */
    private int signType;
    /**
     * token comes from preferences and msid from the intent (only when signType is 1). Both are
     * passed unchanged to each scan and confirm request.
     */
    private String customerName = "", customerId = "", company, token, msid = "";

    @BindView(R.id.fl_my_container)
    FrameLayout fl_my_container;
    @BindView(R.id.iv_light)
    ImageView iv_light;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;
    @BindView(R.id.checkbox_confirm)
    CheckBox checkbox_confirm;
    @BindView(R.id.cname)
    TextView tv_cname;
    @BindView(R.id.lv_customer)
    LinearLayout lv_customer;
    @BindView(R.id.et_code)
    EditText et_code;

    /**
     * Tracks the torch state locally, so the icon and the CodeUtils light setting are flipped
     * together on each tap.
     */
    private boolean flashOn = false;
    private BaseHttpObserver<SignInfoBean> signInObserver;
    private BaseHttpObserver<ScanMeterBean> scanMeterObserver;
    private BaseHttpObserver<ScanMeterConfirmBean> confirmObserver;
    /**
     * Newest first: confirmProcess inserts at index 0, so a lower index means a more recent
     * record.
     */
    private List<ScanMeterBean> meterRecords = new ArrayList<>();
    private View cancelView;
    private Dialog cancelDialog;
    private BaseHttpObserver<String> cancelObserver;
    private org.devio.takephoto.app.TakePhoto photoHelper;
    /**
     * Set by scanProcess when the lookup succeeds, then completed with id and date by
     * confirmProcess, so confirmProcess must run after a successful scanProcess.
     */
    private ScanMeterBean currentMeter;

    /**
     * Builds a fresh capture fragment with beep off and vibrate on. It hangs captureCallback on it
     * and swaps it into the container, replacing any earlier fragment.
     */
    private void startCamera() {
        captureFragment = new CaptureFragment();
        captureFragment.setPlayBeep(false);
        captureFragment.setVibrate(true);
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_capture);
        captureFragment.setAnalyzeCallback(captureCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * Shared by the live camera and by takeSuccess for gallery images, so both input paths end in
     * the same signType dispatch.
     */
    CodeUtils.AnalyzeCallback captureCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeFailed() {
            ToastUtils.showToast(" \u4e8c\u7ef4\u7801\u89e3\u6790\u5931\u8d25\uff01");
            // Sends restart_preview to the fragment's handler after 1000 ms so the camera scans
            // again; if the fragment or handler is missing, nothing is sent.
            Message message = Message.obtain();
            message.what = R.id.restart_preview;
            if (null != captureFragment && null != captureFragment.getHandler()) {
                captureFragment.getHandler().sendMessageDelayed(message, 1000);
            }
            playSoundC();
        }

        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            System.out.println("result-----" + result);
            et_code.setText(result);
            // The decoded text is shown in et_code first. scanProcess clears it again in its
            // complete callback, while signIn2 leaves it in place.
            if (signType == 0) {
                signIn2(result);
            } else if (signType == 1) {
                scanProcess(token, msid, result);
            }
        }
    };

    /**
     * Builds the dialog shown when the server answers a cancel with neither "1" nor "2". Its
     * confirm button is wired later, per row, by showCancelConfirm.
     */
    private void initCancelDialog() {
        cancelView = View.inflate(this, R.layout.confirm_back, null);
        cancelDialog = new Dialog(this, R.style.BottomDialog);
        cancelDialog.setContentView(cancelView);
        ViewGroup.LayoutParams layoutParams2 = cancelView.getLayoutParams();
        // The dialog is the screen width minus 196 pixels, e.g. 884 px on a 1080 px wide screen,
        // and is centred by the gravity below.
        layoutParams2.width = getResources().getDisplayMetrics().widthPixels - 196;
        cancelView.setLayoutParams(layoutParams2);
        cancelDialog.getWindow().setGravity(Gravity.CENTER);
        cancelDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        cancelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView content = cancelView.findViewById(R.id.content);
        content.setText("\u5f53\u524d\u8bb0\u5f55\u5b58\u5728\u540e\u7eed\u626b\u7801\u8bb0\u5f55,\u82e5\u8981\u53d6\u6d88\u5f53\u524d\u8bb0\u5f55\u5fc5\u987b\u53d6\u6d88\u540e\u7eed\u8bb0\u5f55,\u662f\u5426\u786e\u8ba4\u53d6\u6d88\uff1f");
        TextView cancle = cancelView.findViewById(R.id.cancle);
        // Dismissing also calls recordAdapter.reset(), so declining a cancel puts the adapter back
        // into its reset state.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordAdapter.reset();
                cancelDialog.dismiss();
            }
        });
    }

    /**
     * Built once in onCreate; showMeterConfirm only refills the text and rewires the confirm
     * button before showing it.
     */
    private void initMeterConfirmDialog() {
        meterConfirmView = View.inflate(this, R.layout.confirm_meter, null);
        meterConfirmDialog = new Dialog(this, R.style.BottomDialog);
        meterConfirmDialog.setContentView(meterConfirmView);
        ViewGroup.LayoutParams layoutParams2 = meterConfirmView.getLayoutParams();
        layoutParams2.width = getResources().getDisplayMetrics().widthPixels - 196;
        meterConfirmView.setLayoutParams(layoutParams2);
        meterConfirmDialog.getWindow().setGravity(Gravity.CENTER);
        meterConfirmDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        meterConfirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Backing out resets the adapter and drops the scan. currentMeter keeps the looked-up bean
        // until the next scan overwrites it.
        TextView cancle = meterConfirmView.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordAdapter.reset();
                meterConfirmDialog.dismiss();
            }
        });
    }

    /**
     * Manual entry dialog opened by code(); it feeds the same signType dispatch as the camera.
     */
    private void initEditDialog() {
        editView = View.inflate(this, R.layout.popup_edit, null);
        editDialog = new Dialog(this, R.style.BottomDialog);
        editDialog.setContentView(editView);
        ViewGroup.LayoutParams layoutParams2 = editView.getLayoutParams();
        layoutParams2.width = getResources().getDisplayMetrics().widthPixels - 196;
        editView.setLayoutParams(layoutParams2);
        editDialog.getWindow().setGravity(Gravity.CENTER);
        editDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView close = editView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
        TextView confirm = editView.findViewById(R.id.confirm);
        editInput = editView.findViewById(R.id.et_pnumber);
        editInput.setHint("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u4e8c\u7ef4\u7801\u5e8f\u53f7");
        editInput.setFocusable(true);
        editInput.setFocusableInTouchMode(true);
        editInput.requestFocus();
        // Acts only on Enter key-up and returns true to consume it. Every other key returns false
        // so normal typing still reaches the field.
        editInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (StringUtils.isEmpty(editInput.getText().toString())) {
                        ToastUtils.showToast("\u8bf7\u8f93\u5165\u4e8c\u7ef4\u7801\u5e8f\u53f7\uff01");
                    } else {
                        if (signType == 0) {
                            signIn2(editInput.getText().toString());
                        } else if (signType == 1) {
                            scanProcess(token, msid, editInput.getText().toString());
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // Same empty check and dispatch as the Enter handler, so a button tap and a keyboard Enter
        // behave alike.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(editInput.getText().toString())) {
                    ToastUtils.showToast("\u8bf7\u8f93\u5165\u4e8c\u7ef4\u7801\u5e8f\u53f7\uff01");
                } else {
                    if (signType == 0) {
                        signIn2(editInput.getText().toString());
                    } else if (signType == 1) {
                        scanProcess(token, msid, editInput.getText().toString());
                    }
                }
            }
        });
    }

    /**
     * Creates recordAdapter, which confirmProcess, cancelScanRecord and showRecordList all use, so
     * this must run before any scan can finish.
     */
    private void initRecordDialog() {
        recordView = View.inflate(this, R.layout.popup_record, null);
        recordDialog = new Dialog(this, R.style.BottomDialog);
        recordDialog.setContentView(recordView);
        ViewGroup.LayoutParams layoutParams2 = recordView.getLayoutParams();
        layoutParams2.width = getResources().getDisplayMetrics().widthPixels;
        // Height is the screen height minus its integer half, i.e. the half rounded up: 1921 px
        // gives 1921 - 960 = 961 px. The dialog is anchored to the bottom.
        layoutParams2.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels / 2;
        recordView.setLayoutParams(layoutParams2);
        recordDialog.getWindow().setGravity(Gravity.BOTTOM);
        recordDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        recordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView close = recordView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordDialog.dismiss();
            }
        });
        recordList = recordView.findViewById(R.id.list);
        recordAdapter = new ScanMeterRecordAdapter2(this);
        recordAdapter.setActivity(this);
        // Row deletion is enabled only when the local permission store holds an entry for
        // "meterListDelete".
        if (LocalPermissionRepository.getInstance().findByPermission("meterListDelete") != null) {
            recordAdapter.setCanDelete(true);
        } else {
            recordAdapter.setCanDelete(false);
        }
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.setAdapter(recordAdapter);
        emptyView = recordView.findViewById(R.id.lv_empty);
    }

    /**
     * Looks up which process a scanned code belongs to. On success it either asks the user first
     * (checkbox_confirm checked) or confirms straight away with the bean's siId, processId and
     * processName.
     */
    private void scanProcess(String token, String msid, String code) {
        showLoading("");
        // The observer from an earlier call is handed to disposeObserver before the field is
        // overwritten, so a previous observer is disposed rather than simply replaced.
        // confirmObserver, signInObserver and cancelObserver follow the same pattern.
        BaseHttpObserver.disposeObserver(scanMeterObserver);
        scanMeterObserver = new BaseHttpObserver<ScanMeterBean>() {
            @Override
            public void next(ScanMeterBean bean, int count) {
                // The scanned code is stored on the bean because cancelScanRecord later matches
                // records by this code.
                currentMeter = bean;
                currentMeter.setCode(code);
                if (checkbox_confirm.isChecked()) {
                    showMeterConfirm(bean);
                } else {
                    confirmProcess(token, msid, bean.getSiId() + "", bean.getProcessId() + "", bean.getProcessName());
                }
            }

            @Override
            public void complete() {
                dismissLoading();
                editInput.setText("");
                et_code.setText("");
                Message message = Message.obtain();
                message.what = R.id.restart_preview;
                if (null != captureFragment && null != captureFragment.getHandler()) {
                    captureFragment.getHandler().sendMessageDelayed(message, 1000);
                }
            }

            @Override
            public void error(ApiException error) {
                showToast(error.toString());
                playSoundC();
            }
        };
        MeterManagerModel.getInstance().scanCodeProcess(token, msid, code, scanMeterObserver);
    }

    /**
     * Commits the process step, then records it locally. When it completes, continuous mode
     * (checkbox) restarts the preview and otherwise the screen closes.
     */
    private void confirmProcess(String token, String msid, String si, String processId, String processName) {
        showLoading("");
        BaseHttpObserver.disposeObserver(confirmObserver);
        confirmObserver = new BaseHttpObserver<ScanMeterConfirmBean>() {
            @Override
            public void next(ScanMeterConfirmBean bean, int count) {
                showToast("\u5de5\u5e8f\uff1a" + processName + " \u5df2\u5b8c\u6210\uff01");
                // Completes currentMeter with the server id and today's date. The id is what a
                // later cancel request sends for this row.
                currentMeter.setId(bean.getId());
                currentMeter.setDate(DateUtils.getCurrentDate());
                // Prepending keeps the list newest first, and the full adapter refresh shows the
                // new row at the top.
                meterRecords.add(0, currentMeter);
                recordAdapter.setData(meterRecords);
                recordAdapter.notifyDataSetChanged();
                playSoundD();
            }

            @Override
            public void complete() {
                dismissLoading();
                meterConfirmDialog.dismiss();
                //连续扫码时调转扫码界面，否则finish掉
                if (checkbox.isChecked()) {
                    Message message = Message.obtain();
                    message.what = R.id.restart_preview;
                    if (null != captureFragment && null != captureFragment.getHandler()) {
                        captureFragment.getHandler().sendMessageDelayed(message, 1000);
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void error(ApiException error) {
                ToastUtils.showToast(error.toString());
                playSoundC();
            }
        };
        MeterManagerModel.getInstance().scanCodeProcessConfirm(token, msid, si, processId, confirmObserver);
    }

    /**
     * Opens the manual code entry dialog built by initEditDialog.
     */
    @OnClick(R.id.code)
    public void code() {
        editDialog.show();
    }

    /**
     * Acts only while scanning is enabled (checkbox2) and the device reports a camera flash;
     * otherwise the tap does nothing or shows a toast.
     */
    @OnClick(R.id.iv_light)
    public void iv_light() {
        if (checkbox2.isChecked()) {
            PackageManager packageManager = getPackageManager();
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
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
                ToastUtils.showToast("\u8be5\u8bbe\u5907\u4e0d\u652f\u6301\u95ea\u5149\u706f\uff01");
            }
        }
    }

    /**
     * Opens the gallery through the TakePhoto helper; the result comes back through takeSuccess,
     * takeFail or takeCancel.
     */
    @OnClick(R.id.iv_selectImg)
    public void iv_selectImg() {
        photoHelper.onPickFromGallery();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Decodes the picked image file with the same captureCallback, so a gallery image is
        // signed or scanned exactly like a camera frame.
        CodeUtils.analyzeBitmap(result.getImage().getOriginalPath(), captureCallback);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        System.out.println(msg);
    }

    /**
     * Shows the list of records confirmed during this screen's lifetime.
     */
    @OnClick(R.id.tv_cart)
    public void tv_cart() {
        showRecordList();
    }

    /**
     * Fills the confirm dialog with process, product and optional customer details, then shows it.
     * Confirming calls confirmProcess with this meter's ids.
     */
    private void showMeterConfirm(ScanMeterBean meter) {
        TextView content = meterConfirmView.findViewById(R.id.content);
        String text = "\u5de5\u5e8f\uff1a" + meter.getProcessName() + "\n\u4ea7\u54c1\uff1a" + meter.getPnumber() + " | " + meter.getPname() + "\uff0c" + meter.getColor() + "/" + meter.getSize() + "\n";
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(text);
        // The customer line is added only when the bean has a non-empty customer name.
        if (!StringUtils.isEmpty(meter.getCname())) {
            style.append("\u5ba2\u6237\uff1a" + meter.getCname() + "\n");
        }
        // indexOf finds the separator escape that closes text's leading label, so the span
        // starts right after it and covers exactly the process name. For example, a separator at
        // index 2 and a 3-character name give the span 3..6.
        int colon = text.indexOf("\uff1a");
        // The span only recolours the process name and removes the underline; its onClick is
        // empty, so tapping the name does nothing.
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue_267AFE));
                ds.setUnderlineText(false);
            }
        }, colon + 1, colon + meter.getProcessName().length() + 1, 0);
        content.setText(style);
        TextView confirm = meterConfirmView.findViewById(R.id.confirm);
        // The listener is replaced on every call, so the button always confirms the most recently
        // scanned meter.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmProcess(token, msid, meter.getSiId() + "", meter.getProcessId() + "", meter.getProcessName());
            }
        });
        meterConfirmDialog.show();
    }

    /**
     * Shows either the list or the empty view depending on the adapter's row count, then shows
     * that count in the sum text.
     */
    private void showRecordList() {
        if (recordAdapter.getData().size() > 0) {
            emptyView.setVisibility(View.GONE);
            recordList.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recordList.setVisibility(View.GONE);
        }
        TextView sum = recordView.findViewById(R.id.sum);
        sum.setText("\u5171" + recordAdapter.getData().size() + "\u6761");
        recordDialog.show();
    }


    /**
     * Closes the screen without any cleanup of pending requests.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Opens the customer list in selection mode with request code 10; the chosen customer comes
     * back through onActivityResult.
     */
    @OnClick(R.id.lv_customer)
    public void lv_customer() {
        Intent intent = new Intent(this, CustomerListActivity.class);
        intent.putExtra("isSelect", 1);
        startActivityForResult(intent, 10);
    }


    /**
     * Runs only when data is present and the result code is 10. The chosen name is shown in
     * tv_cname and the id is kept in customerId.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            if (resultCode == 10) {
                customerName = data.getStringExtra("cname");
                customerId = data.getStringExtra("cid");
                tv_cname.setText(customerName);
            }
        }
    }

    /**
     * Re-reads the "isScan" preference and pauses and hides the preview, or starts it again. If no
     * fragment exists yet, it goes through the permission check instead.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String isScan = SpUtils.getInstance(this).getString("isScan", "1");
        if (isScan.equals("0")) {
            captureFragment.onPause();
            fl_my_container.setVisibility(View.GONE);
        } else {
            if (captureFragment == null) {
                checkCameraPermission();
            } else {
                captureFragment.startCamera();
                fl_my_container.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * ButterKnife must bind before the checkboxes and et_code are used below. Each checkbox has
     * its saved state applied before its listener is attached, so restoring state writes no
     * preference and shows no toast.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_sign);
        StatusBarUtils.setStatusBarStyle(this, false);
        ButterKnife.bind(this);
        photoHelper = getTakePhoto();
        company = SpUtils.getInstance(this).getString("shoes_cmp", "");
        token = SpUtils.getInstance(this).getString("shoes_token", null);

        // msid is read only in mode 1, so in mode 0 it keeps its initial empty value.
        signType = getIntent().getIntExtra("type", 0);
        if (signType == 1) {
            msid = getIntent().getStringExtra("msid");
        }

        // Both dialogs must exist before any code can be submitted, because the submit paths use
        // editInput and meterConfirmView.
        initEditDialog();
        initMeterConfirmDialog();

        // With scanning enabled (default "1"), the camera starts now if permission is already
        // granted; otherwise the permission request runs.
        String isScan = SpUtils.getInstance(this).getString("isScan", "1");
        if (isScan.equals("1")) {
            checkbox2.setChecked(true);
            checkCameraPermission();
        } else {
            checkbox2.setChecked(false);
        }
        // Turning scanning on restarts an existing fragment or, if none exists yet, requests
        // permission first. Turning it off pauses and hides the preview. Either way the choice is
        // saved as "isScan".
        checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (captureFragment != null) {
                        captureFragment.startCamera();
                        fl_my_container.setVisibility(View.VISIBLE);
                    } else {
                        checkCameraPermission();
                    }
                    SpUtils.getInstance(ScanSignActivity.this).putString("isScan", "1");
                } else {
                    if (captureFragment != null) {
                        captureFragment.onPause();
                    }
                    fl_my_container.setVisibility(View.GONE);
                    SpUtils.getInstance(ScanSignActivity.this).putString("isScan", "0");
                }
            }
        });

        // "isMeter" drives checkbox, which confirmProcess reads to decide between restarting the
        // preview and finishing.
        String isMeter = SpUtils.getInstance(this).getString("isMeter", "1");
        if (isMeter.equals("1")) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SpUtils.getInstance(ScanSignActivity.this).putString("isMeter", "1");
                    ToastUtils.showToast("\u8ba1\u4ef6\u65f6\u8fde\u7eed\u626b\u7801\uff01");
                } else {
                    SpUtils.getInstance(ScanSignActivity.this).putString("isMeter", "0");
                    ToastUtils.showToast("\u8ba1\u4ef6\u65f6\u4e0d\u8fde\u7eed\u626b\u7801\uff01");
                }
            }
        });

        // "isBox" drives checkbox_confirm, which scanProcess reads to decide whether to show the
        // confirm dialog before committing.
        String isBox = SpUtils.getInstance(this).getString("isBox", "1");
        if (isBox.equals("1")) {
            checkbox_confirm.setChecked(true);
        } else {
            checkbox_confirm.setChecked(false);
        }
        checkbox_confirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SpUtils.getInstance(ScanSignActivity.this).putString("isBox", "1");
                    ToastUtils.showToast("\u8ba1\u4ef6\u65f6\u5f39\u6846\u786e\u8ba4\uff01");
                } else {
                    SpUtils.getInstance(ScanSignActivity.this).putString("isBox", "0");
                    ToastUtils.showToast("\u8ba1\u4ef6\u65f6\u4e0d\u5f39\u6846\u786e\u8ba4\uff01");
                }
            }
        });

        // These create recordAdapter and cancelDialog, which the confirm and cancel callbacks
        // depend on.
        initRecordDialog();
        initCancelDialog();

        et_code.setFocusable(true);
        et_code.setFocusableInTouchMode(true);
        et_code.requestFocus();
        // Enter key-up on the main code field submits its text with the same empty check and
        // signType dispatch as the edit dialog.
        et_code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (StringUtils.isEmpty(et_code.getText().toString())) {
                        ToastUtils.showToast("\u8bf7\u8f93\u5165\u4e8c\u7ef4\u7801\u5e8f\u53f7\uff01");
                    } else {
                        if (signType == 0) {
                            signIn2(et_code.getText().toString());
                        } else if (signType == 1) {
                            scanProcess(token, msid, et_code.getText().toString());
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Request code 200 matches checkCameraPermission. An empty grantResults array, as with an
     * interrupted request, counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                ToastUtils.showToast("\u672a\u83b7\u5f97\u76f8\u673a\u6743\u9650\uff01");
            }
            // dismissTopDialog() is called whether or not permission was granted.
            dismissTopDialog();
        }
    }

    /**
     * startCamera turns vibrate on. On a normal start with scanning enabled, this resume runs
     * after it and turns vibrate off again while checkbox2 is checked.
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
     * Sends the code for sign-in and closes the screen when the returned msid is anything but "0".
     * The preview is restarted after 1 s when the call completes.
     */
    public void signIn2(String qrCode) {
        showLoading("");
        BaseHttpObserver.disposeObserver(signInObserver);
        signInObserver = new BaseHttpObserver<SignInfoBean>() {
            @Override
            public void next(SignInfoBean info, int count) {
                if (!info.getMsid().equals("0")) {
                    finish();
                }
            }

            @Override
            public void complete() {
                dismissLoading();
                Message message = Message.obtain();
                message.what = R.id.restart_preview;
                if (null != captureFragment && null != captureFragment.getHandler()) {
                    captureFragment.getHandler().sendMessageDelayed(message, 1000);
                }
            }

            @Override
            public void error(ApiException error) {
                ToastUtils.showToast(error.toString());
            }
        };
        MeterManagerModel.getInstance().signIn(token, qrCode, signInObserver);
    }

    /**
     * Asks the server to cancel a record and updates the list according to the result string,
     * using the row index i that the caller passes in.
     */
    public void cancelScanRecord(String id, String type, int i) {
        showLoading("");
        BaseHttpObserver.disposeObserver(cancelObserver);
        cancelObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String result, int count) {
                // "1" removes only row i. Rows after it are rebound so their positions update:
                // with 5 rows and i = 1, one row is removed and then rows 1 to 3 are refreshed. If
                // i was the last row, no range refresh is sent.
                if (result.equals("1")) {
                    ToastUtils.showToast("\u53d6\u6d88\u6210\u529f\uff01");
                    cancelDialog.dismiss();
                    recordAdapter.reset();
                    recordAdapter.getData().remove(i);
                    recordAdapter.notifyItemRemoved(i);
                    if (i != recordAdapter.getData().size()) {
                        recordAdapter.notifyItemRangeChanged(i, recordAdapter.getData().size() - i);
                    }
                } else if (result.equals("2")) {
                    ToastUtils.showToast("\u53d6\u6d88\u6210\u529f\uff01");
                    cancelDialog.dismiss();
                    recordAdapter.reset();
                    String code = recordAdapter.getData().get(i).getCode();
                    // Walking downward from i means each removal shifts only indexes above j, so
                    // the indexes still to be checked stay valid.
                    for (int j = i; j > -1; j--) {
                        if (recordAdapter.getData().get(j).getCode().equals(code)) {
                            recordAdapter.getData().remove(j);
                        }
                    }
                    recordAdapter.notifyDataSetChanged();
                } else {//需后续扫码取消才能取消
                    showCancelConfirm(i);
                    return;
                }
                // Refreshes the empty view and the count after a removal.
                showRecordList();
            }

            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void error(ApiException error) {
                ToastUtils.showToast(error.toString());
            }
        };
        MeterManagerModel.getInstance().cancelQrCodeScanRecord(token, id, type, cancelObserver);
    }

    /**
     * Rewires the confirm button for row i. Confirming resends the cancel with type "1" for that
     * row's id, which leads back into cancelScanRecord.
     */
    private void showCancelConfirm(int i) {
        TextView confirm = cancelView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelScanRecord(recordAdapter.getData().get(i).getId() + "", "1", i);
            }
        });
        cancelDialog.show();
    }

    /**
     * Before Android M, or when the permission is already granted, the camera starts right away.
     * Otherwise the system prompt and an explanatory top dialog are shown, and
     * onRequestPermissionsResult takes over.
     */
    public void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 200);
                showTopDialog(getString(R.string.app_name) + "\u6b63\u5728\u7533\u8bf7\u76f8\u673a\u6743\u9650", "\u6388\u6743\u901a\u8fc7\u540e\uff0c\u65b9\u4fbf\u4e3a\u60a8\u63d0\u4f9b\u626b\u7801\u529f\u80fd");
            } else {
                startCamera();
            }
        } else {
            startCamera();
        }
    }

}
