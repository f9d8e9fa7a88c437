/*
 * Records piecework by scanning QR codes in two modes held in mode: mode 0 turns an employee code
 * into empId and empName through loadEmpInfo, and mode 1 submits a product code for that employee
 * through scanProcess. Codes arrive from the camera CaptureFragment, from the hardware-scanner or
 * typed field et_code, from the manual-entry popup, or from a gallery image; each source ends in
 * captureCallback or calls the same methods directly. scanProcess checks the returned customer
 * against the one picked through CustomerListActivity, which may open the conflict dialog or the
 * process-confirm dialog before confirmProcess records the work. Confirmed items are put at the
 * front of scanRecords for the record popup, and rows there can be withdrawn through
 * cancelScanRecord. Three checkboxes save their state in SpUtils under "isScan", "isMeter" and
 * "isBox", and every dialog is built in onCreate before any network callback can touch it.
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
import androidx.fragment.app.FragmentManager;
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
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerListActivity;
import com.jalmeria.shoes2.A25175Adapter.Meter.ScanMeterRecordAdapter2;
import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.Employee.EmployeeInfoBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ScanMeterBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ScanMeterConfirmBean2;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MeterManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TResult;

import org.devio.takephoto.app.TakePhotoActivity;

/**
 * Describe: 计件扫码
 */
public class EmpScanMeterActivity extends TakePhotoActivity implements ScanMeterRecordAdapter2.Callback {
    //布局
    @BindView(R.id.tv_ename)
    TextView tv_ename;

    /**
     * Continuous-scan switch, saved as "isMeter". When it is checked, a confirmed piece restarts
     * the camera preview; when it is unchecked, the activity finishes after the first
     * confirmation.
     */
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    /**
     * Camera on/off switch, saved as "isScan". It hides or shows fl_my_container and pauses or
     * resumes the capture fragment.
     */
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;
    /**
     * Saved as "isBox". When it is checked, every piecework scan stops at the process-confirm
     * dialog before confirmProcess is called.
     */
    @BindView(R.id.checkbox_confirm)
    CheckBox checkbox_confirm;
    /**
     * Holds the CaptureFragment that startCapture inserts. It is hidden while the camera switch is
     * off.
     */
    @BindView(R.id.fl_my_container)
    FrameLayout fl_my_container;

    /**
     * Row that opens the customer picker. onCreate shows it only when the local permission
     * "scanProcessSelCust" exists.
     */
    @BindView(R.id.lv_customer2)
    LinearLayout lv_customer2;

    @BindView(R.id.iv_light)
    ImageView iv_light;

    /**
     * Gets keystrokes from a hardware scanner or the keyboard, and also shows the last camera
     * result. Pressing Enter dispatches the text by mode.
     */
    @BindView(R.id.et_code)
    EditText et_code;

    // popup
    private View editView;
    /**
     * Manual-entry popup. Its input always goes to scanProcess, whatever the current mode is.
     */
    private Dialog editDialog;
    private View recordPopupView;
    /**
     * Bottom sheet that lists scanRecords through recordAdapter.
     */
    private Dialog recordDialog;

    private View processConfirmView;
    /**
     * Asks the user to confirm a process before submission. showProcessConfirm fills it again for
     * each scan.
     */
    private Dialog processConfirmDialog;
    private View customerConfirmView;
    /**
     * Shown when the customer returned by a scan differs from the selected customer. Its two
     * choices are wired again in showCustomerConflict.
     */
    private Dialog customerConfirmDialog;

    /**
     * Becomes 1 either after loadEmpInfo succeeds or when code_meter is tapped. From then on
     * scanProcess uses whatever empId currently holds.
     */
    private int mode = 0;//0：表示扫人的二维码，1：表示扫计件的二维码
    /**
     * Tracks only the toggle state driven by iv_light. Nothing else reads or resets it.
     */
    private boolean flashOn = false;//默认情况下闪光灯是关闭的

    /**
     * Read once in onCreate from the "shoes_token" preference, defaulting to null, and passed to
     * every request.
     */
    private String token;
    private ScanMeterRecordAdapter2 recordAdapter;
    /**
     * empId and empName come from loadEmpInfo, and customerId and customerName from
     * onActivityResult. An empty or null customerId means no customer is selected, which changes
     * how scanProcess chooses a customer.
     */
    private String empId, empName, customerId, customerName;
    private org.devio.takephoto.app.TakePhoto takePhoto;
    /**
     * Latest scanProcess result, with the scanned code attached. The direct confirm path reads its
     * siId, processId and processName.
     */
    private ScanMeterBean currentBean;
    /**
     * Records from this session, newest first, because confirmProcess inserts at index 0.
     * recordAdapter receives this list through setData.
     */
    private List<ScanMeterBean> scanRecords = new ArrayList<>();

    //接口
    private BaseHttpObserver<EmployeeInfoBean> empInfoObserver;
    /**
     * Each observer field is disposed before it is replaced, so at most one request of each kind
     * is pending, and an older response cannot overwrite a newer one.
     */
    private BaseHttpObserver<ScanMeterBean> scanObserver;
    private BaseHttpObserver<ScanMeterConfirmBean2> scanConfirmObserver;
    private BaseHttpObserver<String> cancelObserver;

    //自带扫码窗口
    protected CaptureFragment captureFragment;

    /**
     * The order matters: views are bound and the token is read first, and the edit, process and
     * customer dialogs are built before any scan path can run. The record popup and cancel dialog
     * are built later, but only user actions or network responses reach them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_scan_meter);
        StatusBarUtils.setStatusBarMode(this, false);
        ButterKnife.bind(this);
        // The token may be null if the preference is missing. It is still sent as is in every
        // request.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        takePhoto = getTakePhoto();

        initEditPopup();
        initProcessConfirmDialog();
        initCustomerConfirmDialog();

        //扫描二维码
        if (SpUtils.getInstance(this).getString("isScan", "1").equals("1")) {
            // The default "1" means the camera starts on first launch. checkCameraPermission
            // either starts the capture at once or waits for the permission result.
            checkbox2.setChecked(true);
            checkCameraPermission();
        } else {
            checkbox2.setChecked(false);
        }
        checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Unchecking pauses the fragment instead of removing it. Rechecking resumes the
                // same fragment, or asks for permission again if no fragment was ever created, for
                // example because permission was denied.
                if (!b) {
                    if (captureFragment != null) {
                        captureFragment.onPause();
                    }
                    fl_my_container.setVisibility(View.GONE);
                    SpUtils.getInstance(EmpScanMeterActivity.this).putString("isScan", "0");
                } else {
                    if (captureFragment != null) {
                        captureFragment.onResume();
                        fl_my_container.setVisibility(View.VISIBLE);
                    } else {
                        checkCameraPermission();
                    }
                    SpUtils.getInstance(EmpScanMeterActivity.this).putString("isScan", "1");
                }
            }
        });

        //是否连续扫码
        if (SpUtils.getInstance(this).getString("isMeter", "1").equals("1")) {
            // Restores the continuous-scan switch, defaulting to on. The listener is attached
            // after this restore, so the restore triggers no toast or preference write.
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    SpUtils.getInstance(EmpScanMeterActivity.this).putString("isMeter", "1");
                    ToastUtils.show("计件时连续扫码！");
                } else {
                    SpUtils.getInstance(EmpScanMeterActivity.this).putString("isMeter", "0");
                    ToastUtils.show("计件时不连续扫码！");
                }
            }
        });

        //计件时是否弹框确认
        if (SpUtils.getInstance(this).getString("isBox", "1").equals("1")) {
            // Restores the confirm-dialog switch, defaulting to on, before the listener is
            // attached, for the same reason as the continuous-scan switch.
            checkbox_confirm.setChecked(true);
        } else {
            checkbox_confirm.setChecked(false);
        }
        checkbox_confirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    SpUtils.getInstance(EmpScanMeterActivity.this).putString("isBox", "1");
                    ToastUtils.show("计件时弹框确认！");
                } else {
                    SpUtils.getInstance(EmpScanMeterActivity.this).putString("isBox", "0");
                    ToastUtils.show("计件时不弹框确认！");
                }
            }
        });

        // The record popup creates recordAdapter. The dialogs above only use the adapter inside
        // click handlers, so it exists by the time they run.
        initRecordPopup();
        initCancelDialog();

        //请求焦点
        et_code.setFocusable(true);
        et_code.setFocusableInTouchMode(true);
        // Focus goes to et_code so that keystrokes from a hardware scanner land in this field
        // without a tap.
        et_code.requestFocus();
        et_code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the ACTION_UP of Enter submits, so one key press sends one request. The
                // matching ACTION_DOWN returns false and passes through.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    if (StringUtils.isEmpty(et_code.getText().toString())) {
                        ToastUtils.show("请输入二维码序号！");
                    } else {
                        // Mode 0 resolves an employee and mode 1 records a piece. Any other value
                        // does nothing, although the key is still consumed.
                        if (mode == 0) {
                            loadEmpInfo(token, et_code.getText().toString());
                        } else if (mode == 1) {
                            scanProcess(token, empId, et_code.getText().toString());
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        if (LocalPermissionRepository.getInstance().findByPermission("scanProcessSelCust") != null) {
            lv_customer2.setVisibility(View.VISIBLE);
        } else {
            lv_customer2.setVisibility(View.GONE);
        }
    }

    //初始化二维码序号输入弹框
    private void initEditPopup() {
        // The width is the screen width minus 196 px. For example, a 1080 px screen gives an 884
        // px popup, centred on screen.
        editView = View.inflate(EmpScanMeterActivity.this, R.layout.popup_edit, null);
        editDialog = new Dialog(EmpScanMeterActivity.this, R.style.BottomDialog);
        editDialog.setContentView(editView);
        ViewGroup.LayoutParams layoutParams = editView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        editView.setLayoutParams(layoutParams);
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
        // Assigns the numberInput field that is declared after this method. The complete callbacks
        // of scanProcess and loadEmpInfo clear it.
        numberInput = editView.findViewById(R.id.et_pnumber);
        numberInput.setHint("请输入正确的二维码序号");
        numberInput.setFocusable(true);
        numberInput.setFocusableInTouchMode(true);
        numberInput.requestFocus();
        numberInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    if (StringUtils.isEmpty(numberInput.getText().toString())) {
                        ToastUtils.show("请输入二维码序号！");
                    } else {
                        // Enter and the confirm button both call scanProcess with the current
                        // empId. The popup is not dismissed here, so several codes can be entered
                        // one after another.
                        scanProcess(token, empId, numberInput.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        TextView confirm = editView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(numberInput.getText().toString())) {
                    ToastUtils.show("请输入二维码序号！");
                } else {
                    scanProcess(token, empId, numberInput.getText().toString());
                }
            }
        });
    }

    /**
     * Declared here but assigned in initEditPopup, which onCreate calls before any request can
     * finish.
     */
    private EditText numberInput;

    //初始化记录弹框
    private void initRecordPopup() {
        // The height is heightPixels minus heightPixels/2, which rounds the half up. For example,
        // 1921 px gives 1921 − 960 = 961 px, anchored at the bottom.
        recordPopupView = View.inflate(EmpScanMeterActivity.this, R.layout.popup_record, null);
        recordDialog = new Dialog(EmpScanMeterActivity.this, R.style.BottomDialog);
        recordDialog.setContentView(recordPopupView);
        ViewGroup.LayoutParams layoutParams = recordPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels / 2;
        recordPopupView.setLayoutParams(layoutParams);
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
        recordList = recordPopupView.findViewById(R.id.list);
        // The adapter gets this activity through setActivity, so row actions can call back into
        // the activity.
        recordAdapter = new ScanMeterRecordAdapter2(EmpScanMeterActivity.this);
        recordAdapter.setActivity(EmpScanMeterActivity.this);

        //是否有权限删除
        if (LocalPermissionRepository.getInstance().findByPermission("meterListDelete") != null) {
            recordAdapter.setCanDelete(true);
        } else {
            recordAdapter.setCanDelete(false);
        }

        recordList.setLayoutManager(new LinearLayoutManager(EmpScanMeterActivity.this));
        recordList.setAdapter(recordAdapter);
        emptyLayout = recordPopupView.findViewById(R.id.lv_empty);
    }

    /**
     * recordList and emptyLayout are swapped in showRecordDialog depending on whether the adapter
     * has rows.
     */
    private RecyclerView recordList;
    private LinearLayout emptyLayout;

    /**
     * Sends a piecework code and chooses the customer. With no selected customer, the scan's own
     * cuid is used. With a selected customer "C1", a scan returning "" or "C1" goes ahead with
     * "C1", and a scan returning "C2" opens the conflict dialog. Each go-ahead path first shows
     * the confirm dialog if checkbox_confirm is checked.
     */
    private void scanProcess(String token, String empId, final String code) {
        showLoading("");
        BaseHttpObserver.disposeObserver(scanObserver);
        scanObserver = new BaseHttpObserver<ScanMeterBean>() {
            @Override
            public void next(ScanMeterBean bean, int count) {
                currentBean = bean;
                // The scanned code is stored on the bean so that later steps see the code that
                // produced it.
                currentBean.setCode(code);
                if (!StringUtils.isEmpty(customerId)) {
                    if (StringUtils.isEmpty(bean.getCuid())) {
                        if (checkbox_confirm.isChecked()) {
                            showProcessConfirm(bean);
                        } else {
                            confirmProcess(token, empId, currentBean.getSiId() + "", currentBean.getProcessId() + "", currentBean.getProcessName(), customerId);
                        }
                    } else {
                        // A non-empty cuid from the scan that differs from customerId means the
                        // user must choose between the two customers.
                        if (!bean.getCuid().equals(customerId)) {
                            //扫码返回的客户与所选客户不一致
                            showCustomerConflict(bean);
                        } else {
                            //一致
                            if (checkbox_confirm.isChecked()) {
                                showProcessConfirm(bean);
                            } else {
                                confirmProcess(token, empId, currentBean.getSiId() + "", currentBean.getProcessId() + "", currentBean.getProcessName(), customerId);
                            }
                        }
                    }
                } else {
                    if (checkbox_confirm.isChecked()) {
                        showProcessConfirm(bean);
                    } else {
                        // With no customer selected, the scan's own cuid is forwarded, even if it
                        // is empty.
                        confirmProcess(token, empId, currentBean.getSiId() + "", currentBean.getProcessId() + "", currentBean.getProcessName(), bean.getCuid());
                    }
                }

            }

            @Override
            public void complete() {
                // Clears both input fields and asks the capture fragment to restart its preview
                // after 1000 ms. The restart is skipped when the camera was never started or has
                // no handler.
                dismissLoading();
                numberInput.setText("");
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
                // Plays the error sound after the toast. playSoundD is the success sound used in
                // the next callbacks.
                playSoundC();
            }
        };
        // The response reaches the observer above: next decides the customer, and complete resets
        // the inputs.
        MeterManagerModel.getInstance().scanEmpProductProcess(token, empId, code, scanObserver);
    }

    /**
     * Submits the chosen process for the employee and customer. On success it turns each returned
     * item into a local record, and on completion it closes both confirm dialogs and then either
     * keeps scanning or finishes.
     */
    private void confirmProcess(String token, String empId, String siId, String processId, String processName, String customerId) {
        showLoading("");
        BaseHttpObserver.disposeObserver(scanConfirmObserver);
        scanConfirmObserver = new BaseHttpObserver<ScanMeterConfirmBean2>() {
            @Override
            public void next(ScanMeterConfirmBean2 bean, int count) {
                showToast("工序：" + processName + " 已完成！");

                //保存记录
                for (ScanMeterConfirmBean2.DataBean item : bean.getData()) {
                    ScanMeterBean scanMeterBean = new ScanMeterBean();
                    scanMeterBean.setId(item.getId());
                    scanMeterBean.setDate(DateUtils.getNowDate());
                    scanMeterBean.setPname(item.getPname());
                    scanMeterBean.setPnumber(item.getPnumber());
                    scanMeterBean.setCname(item.getCname());//客户名称
                    scanMeterBean.setColor(item.getColor());
                    scanMeterBean.setSize(item.getSize());
                    // unit is turned into a string with + "" because the record stores it as text.
                    scanMeterBean.setUnit(item.getUnit() + "");//计件单位
                    scanMeterBean.setProcessName(processName);
                    // The employee name is taken from the label that loadEmpInfo filled, not from
                    // empName.
                    scanMeterBean.setEname(tv_ename.getText().toString());
                    scanMeterBean.setMixNumber(item.getMixNumber());
                    scanMeterBean.setSiNumber(item.getSiNumber());
                    scanRecords.add(0, scanMeterBean);
                }

                // Hands the same list to the adapter again and refreshes the whole list, because
                // the insertions may have been made at several places.
                recordAdapter.setData(scanRecords);
                recordAdapter.notifyDataSetChanged();
                playSoundD();
            }

            @Override
            public void complete() {
                dismissLoading();
                // Both dialogs are dismissed whichever path led here, because conflict resolution
                // can leave the customer dialog open underneath the process dialog.
                processConfirmDialog.dismiss();
                customerConfirmDialog.dismiss();
                // Continuous scanning restarts the preview after one second. Otherwise the
                // activity closes after this confirmation.
                if (checkbox.isChecked()) {
                    //连续扫码
                    Message message = Message.obtain();
                    message.what = R.id.restart_preview;
                    if (captureFragment != null && captureFragment.getHandler() != null) {
                        captureFragment.getHandler().sendMessageDelayed(message, 1000);
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
                playSoundC();
            }
        };
        // The remaining arguments are passed in the same order the call site receives them, with
        // an empty string in the fourth position.
        MeterManagerModel.getInstance().scanEmpProductProcessConfirm(token, empId, siId, "", processId, customerId, scanConfirmObserver);
    }

    //取消
    private View cancelView;
    private Dialog cancelDialog;

    /**
     * Sets the confirm listener again on every call, so it refers to the latest position. The
     * retry always sends type "1".
     */
    private void showCancelConfirm(int position) {
        TextView confirm = cancelView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record id is read from the adapter's list at click time, using the captured
                // position.
                cancelScanRecord(recordAdapter.getData().get(position).getId() + "", "1", position);
            }
        });
        cancelDialog.show();
    }

    //客户冲突
    private void showCustomerConflict(final ScanMeterBean bean) {
        TextView content = customerConfirmView.findViewById(R.id.content);
        String text = "您选择的客户：" + customerId + " | " + customerName + "\n计件码返回的客户：" + bean.getCuid() + " | " + bean.getCname() + "\n两次客户不一致，请选择";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);
        content.setText(builder);
        TextView cname = customerConfirmView.findViewById(R.id.cname);
        cname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkbox_confirm.isChecked()) {
                    // Clearing the selected customer makes showProcessConfirm's confirm button
                    // fall back to the bean's cuid, and the label is emptied to match.
                    customerId = "";
                    customerName = "";
                    tv_cname2.setText("");
                    showProcessConfirm(bean);//自动弹出工序确认框
                } else {
                    confirmProcess(token, empId, bean.getSiId() + "", bean.getProcessId() + "", bean.getProcessName(), bean.getCuid());
                }
            }
        });
        TextView cname2 =  customerConfirmView.findViewById(R.id.cname2);
        cname2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkbox_confirm.isChecked()) {
                    // Blanking the bean's customer makes showProcessConfirm display customerName
                    // and submit with customerId.
                    bean.setCuid("");
                    bean.setCname("");
                    showProcessConfirm(bean);//自动弹出工序确认框
                } else {
                    confirmProcess(token, empId, bean.getSiId() + "", bean.getProcessId() + "", bean.getProcessName(), customerId);
                }
            }
        });
        customerConfirmDialog.show();
    }

    //初始化工序确认框
    private void initProcessConfirmDialog() {
        // Built once and filled again by showProcessConfirm. Its confirm listener is attached
        // there, not here.
        processConfirmView = View.inflate(EmpScanMeterActivity.this, R.layout.confirm_meter, null);
        processConfirmDialog = new Dialog(EmpScanMeterActivity.this, R.style.BottomDialog);
        processConfirmDialog.setContentView(processConfirmView);
        ViewGroup.LayoutParams layoutParams = processConfirmView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        processConfirmView.setLayoutParams(layoutParams);
        processConfirmDialog.getWindow().setGravity(Gravity.CENTER);
        processConfirmDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        processConfirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) processConfirmView.findViewById(R.id.cancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordAdapter.reset();
                processConfirmDialog.dismiss();
            }
        });
    }

    //初始化取消确认框
    private void initCancelDialog() {
        // Its text is fixed here, but the confirm listener is attached in showCancelConfirm,
        // because it depends on the row position.
        cancelView = View.inflate(EmpScanMeterActivity.this, R.layout.confirm_back, null);
        cancelDialog = new Dialog(EmpScanMeterActivity.this, R.style.BottomDialog);
        cancelDialog.setContentView(cancelView);
        ViewGroup.LayoutParams layoutParams = cancelView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        cancelView.setLayoutParams(layoutParams);
        cancelDialog.getWindow().setGravity(Gravity.CENTER);
        cancelDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        cancelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) cancelView.findViewById(R.id.content)).setText("当前记录存在后续扫码记录,若要取消当前记录必须取消后续记录,是否确认取消？");
        ((TextView) cancelView.findViewById(R.id.cancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordAdapter.reset();
                cancelDialog.dismiss();
            }
        });
    }

    //初始化客户确认框
    private void initCustomerConfirmDialog() {
        // Built once. showCustomerConflict attaches its text and both choice listeners for each
        // conflict.
        customerConfirmView = View.inflate(EmpScanMeterActivity.this, R.layout.confirm_meter_customer, null);
        customerConfirmDialog = new Dialog(EmpScanMeterActivity.this, R.style.BottomDialog);
        customerConfirmDialog.setContentView(customerConfirmView);
        ViewGroup.LayoutParams layoutParams = customerConfirmView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        customerConfirmView.setLayoutParams(layoutParams);
        customerConfirmDialog.getWindow().setGravity(Gravity.CENTER);
        customerConfirmDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        customerConfirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) customerConfirmView.findViewById(R.id.cancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordAdapter.reset();
                customerConfirmDialog.dismiss();
            }
        });
    }

    //展示工序确认框
    private void showProcessConfirm(ScanMeterBean bean) {
        // The span starts after the first full-width colon, which follows the two-character label
        // at index 2. For example, processName "裁断" gives text "工序：裁断…" and a span covering [3,
        // 5), so only the process name is coloured. The customer line prefers the bean's cname,
        // then customerName, and is left out if both are empty.
        TextView content = processConfirmView.findViewById(R.id.content);
        String text = "工序：" + bean.getProcessName() + "\n产品：" + bean.getPnumber() + " | " + bean.getPname() + "，" + bean.getColor() + "/" + bean.getSize() + "\n";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);
        if (!StringUtils.isEmpty(bean.getCname())) {
            builder.append("客户：" + bean.getCname() + "\n");
        } else {
            if (!StringUtils.isEmpty(customerName)) {
                builder.append("客户：" + customerName + "\n");
            }
        }
        int index = text.indexOf("：");
        // A ClickableSpan with an empty onClick is used here only for its drawing: blue text with
        // no underline.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue_267AFE));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {

            }
        }, index + 1, index + bean.getProcessName().length() + 1, 0);
        content.setText(builder);

        TextView confirm = processConfirmView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected customer takes priority over the bean's cuid. The listener is set
                // again on every call, so it captures the current bean.
                if (!StringUtils.isEmpty(customerId)) {
                    confirmProcess(token, empId, bean.getSiId() + "", bean.getProcessId() + "", bean.getProcessName(), customerId);
                } else {
                    confirmProcess(token, empId, bean.getSiId() + "", bean.getProcessId() + "", bean.getProcessName(), bean.getCuid());
                }
            }
        });
        processConfirmDialog.show();
    }

    //展示记录
    private void showRecordDialog() {
        // Swaps the empty view and the list depending on the adapter's row count, and shows the
        // total as "共N条".
        if (recordAdapter.getData().size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            recordList.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            recordList.setVisibility(View.GONE);
        }
        ((TextView) recordPopupView.findViewById(R.id.sum)).setText("共" + recordAdapter.getData().size() + "条");
        recordDialog.show();
    }

    /**
     * Resolves an employee QR code. On success it stores empId and empName, switches to mode 1 and
     * moves the blue highlight from the employee button to the piecework button. The completion
     * step clears the inputs and restarts the preview like scanProcess does.
     */
    private void loadEmpInfo(String token, String code) {
        showLoading("");
        BaseHttpObserver.disposeObserver(empInfoObserver);
        empInfoObserver = new BaseHttpObserver<EmployeeInfoBean>() {
            @Override
            public void next(EmployeeInfoBean bean, int count) {
                empId = bean.getId();
                empName = bean.getName();
                tv_ename.setText(empName);
                mode = 1;

                // Swaps the icons and colours so that the piecework button looks selected,
                // matching the new mode.
                tv_code_emp.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_ercode_white), null, null);
                tv_code_emp.setTextColor(getResources().getColor(R.color.white));
                tv_code_meter.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_ercode_blue), null, null);
                tv_code_meter.setTextColor(getResources().getColor(R.color.blue_2E6BE6));
                playSoundD();
            }

            @Override
            public void complete() {
                dismissLoading();
                numberInput.setText("");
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
                playSoundC();
            }
        };
        MeterManagerModel.getInstance().empQrInfo(token, code, empInfoObserver);
    }

    // 检查相机权限，有权限则启动扫码
    public void checkCameraPermission() {
        // Runtime permission applies only from API 23. Request code 200 is matched in
        // onRequestPermissionsResult, which starts the capture or shows a toast, and it also
        // dismisses the top dialog shown here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA,
            }, 200);
            // 动态展示申请理由
            showTopDialog(getString(R.string.app_name) + "正在申请相机权限", "授权通过后，方便为您提供扫码功能");
        } else {//有权限直接启动扫码
            startCapture();
        }
    }

    // 启动扫码
    private void startCapture() {
        // Creates a new fragment on each call. replace keeps only one in the container. The
        // library beep is turned off because this activity plays its own success and error sounds.
        captureFragment = new CaptureFragment();
        captureFragment.setPlayBeep(false);
        // 设置扫码界面布局
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_capture);
        // 扫码后的回调
        captureFragment.setAnalyzeCallback(captureCallback);
        // 替换纯扫码控件
        FragmentManager manager = this.getSupportFragmentManager();
        // commit is asynchronous, so getHandler may still be null right after this. Every restart
        // call checks for that.
        manager.beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    // 二维码解析回调
    CodeUtils.AnalyzeCallback captureCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result1) {
            //解析图片中的二维码 返回结果
            System.out.println("result-----" + result1);
            // Spaces in the decoded text are turned into '+' before use. For example, "ab c"
            // becomes "ab+c".
            String result = result1.replace(" ", "+");
            // Camera and gallery results are echoed into et_code before being dispatched by mode.
            et_code.setText(result);
            if (mode == 0) {
                //先获取员工信息
                loadEmpInfo(token, result);
            } else if (mode == 1) {
                //用员工信息，再扫描订单二维码
                scanProcess(token, empId, result);
            }
        }

        @Override
        public void onAnalyzeFailed() {
            ToastUtils.show(" 二维码解析失败！");
            // A failed decode schedules a preview restart after one second, so scanning continues
            // without user action.
            Message message = Message.obtain();
            message.what = R.id.restart_preview;
            if (captureFragment != null && captureFragment.getHandler() != null) {
                captureFragment.getHandler().sendMessageDelayed(message, 1000);
            }
            playSoundC();
        }
    };

    /**
     * Closes the activity without returning a result.
     */
    public void back(View view) {
        this.finish();
    }

    // 选取图片成功后解析其中的二维码
    @Override
    public void takeSuccess(TResult result) {
        // Gallery images are decoded through the same captureCallback, so a picked image follows
        // the same mode dispatch as a camera scan.
        super.takeSuccess(result);
        //使用扫码sdk解析图片上二维码
        CodeUtils.analyzeBitmap(result.getImage().getOriginalPath(), captureCallback);
    }

    // 选择客户的请求码
    private final static int SCANCUSTOMER_GREQUEST_CODE = 11;

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    /**
     * Opens the manual-entry popup, which always submits piecework codes.
     */
    @OnClick(R.id.code)
    public void code() {
        editDialog.show();
    }

    @OnClick(R.id.code_emp)
    public void code_emp() {
        // Switching to employee mode does not clear empId. The previous employee stays in use
        // until a new employee code succeeds.
        mode = 0;

        tv_code_meter.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_ercode_white), null, null);
        tv_code_meter.setTextColor(getResources().getColor(R.color.white));
        tv_code_emp.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_ercode_blue), null, null);
        tv_code_emp.setTextColor(getResources().getColor(R.color.blue_2E6BE6));
    }

    @OnClick(R.id.code_meter)
    public void code_meter() {
        // Switches to piecework mode directly, using whatever empId currently holds.
        mode = 1;

        tv_code_emp.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_ercode_white), null, null);
        tv_code_emp.setTextColor(getResources().getColor(R.color.white));
        tv_code_meter.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_ercode_blue), null, null);
        tv_code_meter.setTextColor(getResources().getColor(R.color.blue_2E6BE6));
    }

    // 失败
    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        System.out.println(msg);
    }

    // 开启闪光灯
    @OnClick(R.id.iv_light)
    public void iv_light() {
        // Has an effect only while the camera switch is on. Without the camera-flash system
        // feature it only shows a toast.
        if (checkbox2.isChecked()) {
            //判断是否支持闪光灯
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                if (flashOn) {
                    CodeUtils.isLightEnable(false);
                    flashOn = false;
                    iv_light.setImageDrawable(A25175AppApplication.getInstance().getResources().getDrawable(R.mipmap.light_unselect));
                } else {
                    CodeUtils.isLightEnable(true);
                    flashOn = true;
                    iv_light.setImageDrawable(A25175AppApplication.getInstance().getResources().getDrawable(R.mipmap.light_select));
                }
            } else {
                ToastUtils.show("该设备不支持闪光灯！");
            }
        }
    }

    // 从相册选取图片
    @OnClick(R.id.iv_selectImg)
    public void iv_selectImg() {
        // The result arrives in takeSuccess, takeFail or takeCancel.
        takePhoto.onPickFromGallery();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the request code used in checkCameraPermission. Only the first result is
        // checked, because only CAMERA was requested.
        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意权限申请
                startCapture();
            } else {// 提示没有相机权限
                ToastUtils.show("未获得相机权限！");
            }
            // The explanation dialog is dismissed whether permission was granted or denied.
            dismissTopDialog();
        }
    }

    // 展示扫码记录
    @OnClick(R.id.tv_cart)
    public void tv_cart() {
        showRecordDialog();
    }

    /**
     * Withdraws a scan record. Reply "1" removes one row. Reply "2" removes every row at or below
     * the given position whose siNumber matches. Any other reply opens the cancel dialog, which
     * retries with type "1".
     */
    public void cancelScanRecord(String id, String type, int position) {
        showLoading("");
        BaseHttpObserver.disposeObserver(cancelObserver);
        cancelObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String code, int count) {
                if (code.equals("1")) {
                    ToastUtils.show("取消成功！");
                    cancelDialog.dismiss();
                    recordAdapter.reset();


                    // notifyItemRemoved animates the removal, and the range update rebinds the
                    // rows that shifted. For example, removing index 2 from five rows leaves four
                    // and rebinds indexes 2 to 3. The rebind is skipped when the last row was
                    // removed.
                    recordAdapter.getData().remove(position);
                    recordAdapter.notifyItemRemoved(position);
                    if (position != recordAdapter.getData().size()) {
                        recordAdapter.notifyItemRangeChanged(position, recordAdapter.getData().size() - position);
                    }
                } else if (code.equals("2")) {
                    ToastUtils.show("取消成功！");
                    cancelDialog.dismiss();
                    recordAdapter.reset();

                    int position2 = position;
                    // The match key is the siNumber of the cancelled row, read before any removal.
                    String siNumber = recordAdapter.getData().get(position2).getSiNumber();
                    // Walking down from position means a removal never shifts the indexes still to
                    // be visited. For example, [S, T, S, S] at position 3 leaves [T]. Rows above
                    // position are not examined.
                    while(position2 > -1) {
                        if(recordAdapter.getData().get(position2).getSiNumber().equals(siNumber)) {
                            recordAdapter.getData().remove(position2);
                        }
                        position2--;
                    }

                    // A full refresh follows because several rows may have gone. Reopening the
                    // dialog updates the count and the empty state.
                    recordAdapter.notifyDataSetChanged();
                    showRecordDialog();
                } else {//需确认后同时取消后续记录
                    // The pending row is kept, and confirmation is asked before the retry.
                    showCancelConfirm(position);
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
        // The reply code reaches next above, and complete always hides the loading indicator.
        MeterManagerModel.getInstance().cancelQrCodeScanRecord(token, id, type, cancelObserver);
    }


    // 关联客户 跳转并接收返回的客户信息
    @OnClick(R.id.lv_customer2)
    public void lv_customer2() {
        // isSelect=1 asks the list to return a choice. The request code SCANCUSTOMER_GREQUEST_CODE
        // (11) is checked in onActivityResult.
        Intent intent = new Intent(EmpScanMeterActivity.this, CustomerListActivity.class);
        intent.putExtra("isSelect", 1);
        startActivityForResult(intent, SCANCUSTOMER_GREQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10 with data is accepted. The chosen customer then stays in effect for
        // all later scans until a conflict choice clears it.
        if (data != null && resultCode == 10 && requestCode == SCANCUSTOMER_GREQUEST_CODE) {
            customerName = data.getStringExtra("cname");
            customerId = data.getStringExtra("cid");
            tv_cname2.setText(customerName);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Applies the saved "isScan" choice again after a configuration change. An existing
        // fragment is restarted with startCamera; if none exists, permission is requested again.
        super.onConfigurationChanged(newConfig);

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


    /**
     * Bound by ButterKnife.bind in onCreate like the other bound views, even though they are
     * declared here. They hold the two mode buttons and the selected-customer label.
     */
    @BindView(R.id.code_emp)
    TextView tv_code_emp;
    @BindView(R.id.code_meter)
    TextView tv_code_meter;
    @BindView(R.id.cname2)
    TextView tv_cname2;
}
