/*
 * Records production or scrap quantities against a product's process steps by reading a QR code.
 * The code can come from the live camera, a gallery image, the main code field or the manual-entry
 * dialog. Every source ends in submitScanCode, whose response feeds showConfirmDialog. That dialog
 * lists only the unfinished processes, shows the limits of the chosen one and sends the chosen
 * process, type and quantity through confirmScan. A successful confirmation adds a record to the
 * front of scanMeterList, which the record dialog lists and cancelScanRecord shrinks. The dialogs
 * are built once in onCreate and reused, so showConfirmDialog relies on initConfirmDialog having
 * already run. The two checkboxes and their preferences decide whether the camera runs and whether
 * scanning continues after each save.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Meter;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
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
import com.jalmeria.shoes2.A25175Adapter.Meter.ScanManufactureAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ScanMeterBean;
import com.jalmeria.shoes2.A25175Bean.Meter.ScanQrCodeConfirmBean;
import com.jalmeria.shoes2.A25175Bean.Meter.ScanQrcodeBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MeterManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TResult;

import org.devio.takephoto.app.TakePhotoActivity;

/**
 * Extends TakePhotoActivity to get getTakePhoto and the takeSuccess/takeFail callbacks, which let
 * a QR image be picked from the gallery instead of the camera.
 */
public class ManufactureActivity extends TakePhotoActivity {
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;
    @BindView(R.id.et_code)
    EditText et_code;

    private CaptureFragment captureFragment;
    @BindView(R.id.fl_my_container)
    FrameLayout fl_my_container;

    @BindView(R.id.iv_light)
    ImageView iv_light;
    /**
     * Tracks the torch state toggled by iv_light; it starts off and is flipped before each
     * CodeUtils.isLightEnable call.
     */
    private boolean flashOn = false;

    private View editPopupView;
    private Dialog editDialog;

    private ScanManufactureAdapter scanAdapter;
    /**
     * Confirmed scans from this session, newest first, because confirmScan inserts at index 0; the
     * adapter is given this same list.
     */
    private List<ScanMeterBean> scanMeterList = new ArrayList<>();
    private View recordPopupView;
    private Dialog recordDialog;
    private RecyclerView recordList;
    private LinearLayout emptyView;

    private Dialog confirmDialog;
    private View confirmView;

    /**
     * Process chosen in the confirm dialog; initProcessPicker resets it to the first unfinished
     * process and showConfirmDialog may restore the previous choice.
     */
    private CompanyAccountBean selectedProcess;
    private TextView processNameView;
    private TextView typeView;
    private EditText numEdit;
    private AccountPickerDialog processPicker;
    /**
     * Kept so showConfirmDialog can detach the previous watcher before adding one with new limits;
     * otherwise every shown code would leave another watcher checking old limits.
     */
    private TextWatcher numWatcher;
    /**
     * Last scan result shown in the confirm dialog; the process picker re-renders it, and
     * comparing against it tells showConfirmDialog whether the same code is being redrawn.
     */
    private ScanQrcodeBean confirmBean;

    /**
     * Each request keeps its observer so the next request of the same kind can dispose the
     * previous one first.
     */
    private BaseHttpObserver<ScanQrcodeBean> scanObserver;
    private BaseHttpObserver<ScanQrCodeConfirmBean> confirmObserver;
    private BaseHttpObserver<String> cancelObserver;
    private String token;
    private EditText editPnumber;
    private org.devio.takephoto.app.TakePhoto takePhoto;
    /**
     * Shared by the camera fragment and by takeSuccess for gallery images, so both sources follow
     * the same submit path.
     */
    CodeUtils.AnalyzeCallback captureCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            System.out.println("result-----" + result);
            et_code.setText(result);
            // The decoded text is placed in et_code for the user to see and sent to the server at
            // once.
            submitScanCode(token, result);
        }

        @Override
        public void onAnalyzeFailed() {
            ToastUtils.showToast(" 二维码解析失败！");
            // On failure, the restart_preview message is posted to the capture fragment's handler
            // with a 1000 ms delay so the scanner resumes; both null checks are needed because the
            // fragment or its handler may not exist yet.
            Message message = Message.obtain();
            message.what = R.id.restart_preview;
            if (captureFragment != null) {
                if (captureFragment.getHandler() != null) {
                    captureFragment.getHandler().sendMessageDelayed(message, 1000);
                }
            }
            playSoundC();
        }
    };

    /**
     * Produce or scrap; ids "0" (produce) and "1" (scrap) decide which limit applies and are sent
     * as prType.
     */
    private CompanyAccountBean selectedType;
    private AccountPickerDialog typePicker;
    /**
     * Filled by initTypePicker only with the types the local permissions allow, in the order
     * produce then scrap.
     */
    private List<CompanyAccountBean> typeList = new ArrayList<>();

    /**
     * Runs only once camera permission is known to be granted, from checkCameraPermission or
     * onRequestPermissionsResult.
     */
    private void initCapture() {
        //二维码
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        captureFragment.setPlayBeep(false);
        captureFragment.setVibrate(true);
        // Makes the fragment use the app's own fragment_capture layout instead of the library's
        // default layout.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_capture);
        captureFragment.setAnalyzeCallback(captureCallback);

        // replace rather than add, so a second call swaps the fragment in the container instead of
        // stacking scanners.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * Builds the bottom sheet once; showConfirmDialog refills its views for every scan, so this
     * must run before any code can be submitted.
     */
    private void initConfirmDialog() {
        confirmView = View.inflate(this, R.layout.confirm_meter_qr, null);
        confirmDialog = new Dialog(this, R.style.BottomDialog);
        confirmDialog.setContentView(confirmView);
        ViewGroup.LayoutParams layoutParams = confirmView.getLayoutParams();
        // The dialog is stretched to the full screen width in pixels.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        confirmView.setLayoutParams(layoutParams);
        confirmDialog.getWindow().setGravity(Gravity.BOTTOM);
        confirmDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView close = confirmView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        processNameView = confirmView.findViewById(R.id.processName);
        processNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // selectedProcess is null until a scan has built the picker, so the guard also
                // stops a tap on a processPicker that does not exist yet.
                if (selectedProcess != null) {
                    processPicker.showPicker(selectedProcess);
                } else {
                    ToastUtils.showToast("暂无工序！");
                }

            }
        });

        typeView = confirmView.findViewById(R.id.isFail);
        // Must follow the typeView lookup, because initTypePicker writes the default type's name
        // into typeView.
        initTypePicker();
        typeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedType != null) {
                    typePicker.showPicker(selectedType);
                } else {
                    ToastUtils.showToast("暂无行为！");
                }

            }
        });
    }

    /**
     * Manual entry dialog for typing a code serial number; both Enter and the confirm button go
     * through submitScanCode.
     */
    private void initEditDialog() {
        editPopupView = View.inflate(this, R.layout.popup_edit, null);
        editDialog = new Dialog(this, R.style.BottomDialog);
        editDialog.setContentView(editPopupView);
        ViewGroup.LayoutParams layoutParams = editPopupView.getLayoutParams();
        // Centered and 196 pixels narrower than the screen, leaving a margin on each side.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        editPopupView.setLayoutParams(layoutParams);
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

        editPnumber = editPopupView.findViewById(R.id.et_pnumber);
        editPnumber.setHint("请输入正确的二维码序号");
        editPnumber.setFocusable(true);
        editPnumber.setFocusableInTouchMode(true);
        editPnumber.requestFocus();

        editPnumber.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up half of Enter submits, so a single press sends one request
                // rather than two.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    if (StringUtils.isEmpty(editPnumber.getText().toString())) {
                        ToastUtils.showToast("请输入二维码序号！");
                    } else {
                        submitScanCode(token, editPnumber.getText().toString());
                    }

                    // Returning true consumes Enter so the field does not also handle it; every
                    // other key is passed on by returning false.
                    return true;
                }
                return false;
            }
        });

        TextView confirmText = editPopupView.findViewById(R.id.confirm);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(editPnumber.getText().toString())) {
                    ToastUtils.showToast("请输入二维码序号！");
                } else {
                    submitScanCode(token, editPnumber.getText().toString());
                }

            }
        });
    }

    /**
     * Builds the type choices from local permissions: produce needs "manufacture" and scrap needs
     * "manufactureFail".
     */
    private void initTypePicker() {
        if (LocalPermissionRepository.getInstance().findByPermission("manufacture") != null) {
            CompanyAccountBean accountBean = new CompanyAccountBean();
            accountBean.setId("0");
            accountBean.setName("生产");
            typeList.add(accountBean);
        }

        if (LocalPermissionRepository.getInstance().findByPermission("manufactureFail") != null) {
            CompanyAccountBean accountBean2 = new CompanyAccountBean();
            accountBean2.setId("1");
            accountBean2.setName("报废");
            typeList.add(accountBean2);
        }

        typePicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onSelect(CompanyAccountBean accountBean) {
                selectedType = accountBean;
                typeView.setText(accountBean.getName());
            }
        }, typeList);

        typePicker.setSingleChoice(true);
        typePicker.setShowBalance(false);
        typePicker.setCancelable(true);

        // The first allowed type becomes the default; confirmScan resets to the same entry after
        // every save.
        selectedType = typeList.get(0);
        typeView.setText(selectedType.getName());
    }

    /**
     * Recreated on every showConfirmDialog because the unfinished processes differ from one code
     * to the next.
     */
    private void initProcessPicker(List<CompanyAccountBean> processList) {
        processPicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onSelect(CompanyAccountBean accountBean) {
                selectedProcess = accountBean;
                processNameView.setText(accountBean.getName());
                // Picking a process redraws the dialog for the same confirmBean, which recomputes
                // the limits, the description and the quantity watcher for that process.
                showConfirmDialog(confirmBean);
            }
        }, processList);

        processPicker.setSingleChoice(true);
        processPicker.setShowBalance(false);
        processPicker.setCancelable(true);

        // Defaults to the first unfinished process; showConfirmDialog overrides this when the same
        // code is redrawn.
        selectedProcess = processList.get(0);
        processNameView.setText(selectedProcess.getName());
    }

    /**
     * Bottom sheet listing this session's confirmed scans; refreshRecordDialog updates it each
     * time it is opened or a record is cancelled.
     */
    private void initRecordDialog() {
        recordPopupView = View.inflate(this, R.layout.popup_record, null);
        recordDialog = new Dialog(this, R.style.BottomDialog);
        recordDialog.setContentView(recordPopupView);
        ViewGroup.LayoutParams layoutParams = recordPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Height is the screen height minus half of it; with integer division a 1921-pixel screen
        // gives 1921 - 960 = 961.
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
        //设置Adapter
        scanAdapter = new ScanManufactureAdapter(this);
        scanAdapter.setActivity(this);

        // Whether records can be deleted from the list depends on the "manufactureRecordDelete"
        // permission.
        if (LocalPermissionRepository.getInstance().findByPermission("manufactureRecordDelete") != null) {
            scanAdapter.setCanDelete(true);
        } else {
            scanAdapter.setCanDelete(false);
        }

        //设置布局管理器
        recordList.setLayoutManager(new LinearLayoutManager(this));
        //设置Adapter
        recordList.setAdapter(scanAdapter);

        emptyView = recordPopupView.findViewById(R.id.lv_empty);
    }

    /**
     * Looks up a scanned or typed code on the server; a successful response opens the confirm
     * dialog through showConfirmDialog.
     */
    private void submitScanCode(String token, String pnumber) {
        showLoading("");
        // Disposing the previous observer keeps an older lookup that is still running from opening
        // the dialog after a newer one.
        BaseHttpObserver.disposeObserver(scanObserver);
        scanObserver = new BaseHttpObserver<ScanQrcodeBean>() {
            @Override
            public void next(ScanQrcodeBean response, int count) {
                showConfirmDialog(response);
            }

            @Override
            public void complete() {
                dismissLoading();
                // complete clears both input fields and queues a preview restart, so the scanner
                // is ready for the next code.
                editPnumber.setText("");
                et_code.setText("");
                Message message = Message.obtain();
                message.what = R.id.restart_preview;
                if (captureFragment != null) {
                    if (captureFragment.getHandler() != null) {
                        captureFragment.getHandler().sendMessageDelayed(message, 1000);
                    }
                }
            }

            @Override
            public void error(ApiException e) {
                showToast(e.toString());
                playSoundC();
            }
        };

        MeterManagerModel.getInstance().scanQrCode(token, pnumber, scanObserver);
    }

    /**
     * Saves the quantity for one process; unit carries the quantity text from numEdit, and the
     * remaining product fields are only copied into the local record.
     */
    private void confirmScan(String token, String siid, String process, String processName, String prType, String unit, String pname, String pnumber, String color, String size) {
        showLoading("");
        BaseHttpObserver.disposeObserver(confirmObserver);
        confirmObserver = new BaseHttpObserver<ScanQrCodeConfirmBean>() {
            @Override
            public void next(ScanQrCodeConfirmBean response, int count) {
                String typeName = "生产";
                // prType "0" is reported as production and any other value as scrap in the toast.
                if (prType.equals("0")) {
                    typeName = "生产";
                } else {
                    typeName = "报废";
                }
                showToast("工序：" + processName + " 已" + typeName + unit);

                // reset type and quantity for the next scan
                selectedType = typeList.get(0);
                typeView.setText(selectedType.getName());
                numEdit.setText("1");

                ScanMeterBean bean = new ScanMeterBean();
                bean.setId(response.getId());
                bean.setDate(DateUtils.getCurrentDate());
                bean.setPname(pname);
                bean.setPnumber(pnumber);
                bean.setColor(color);
                bean.setSize(size);
                bean.setUnit(unit);
                bean.setProcessName(processName);
                bean.setPrType(prType);
                bean.setNumber(response.getNumber());
                // Inserted at index 0 so the record list shows the newest scan first; the response
                // supplies the server id used later by cancelScanRecord.
                scanMeterList.add(0, bean);
                scanAdapter.setData(scanMeterList);
                scanAdapter.notifyDataSetChanged();
                playSoundD();
            }

            @Override
            public void complete() {
                dismissLoading();
                confirmDialog.dismiss();

                // The checkbox holds the "isMeter" continuous setting: when it is checked the
                // preview restarts after one second, otherwise the activity closes after the save.
                if (checkbox.isChecked()) {
                    Message message = Message.obtain();
                    message.what = R.id.restart_preview;
                    if (captureFragment != null) {
                        if (captureFragment.getHandler() != null) {
                            captureFragment.getHandler().sendMessageDelayed(message, 1000);
                        }
                    }
                } else {
                    finish();
                }

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
                playSoundC();
            }
        };

        // Only the token, scan id, process id, type and quantity are sent to the server.
        MeterManagerModel.getInstance().scanQrCodeConfirm(token, siid, process, prType, unit, confirmObserver);
    }

    /**
     * Fills the reused confirm sheet for one scan result and rebinds its controls to the limits of
     * the selected process.
     */
    private void showConfirmDialog(ScanQrcodeBean bean) {
        TextView pname = confirmView.findViewById(R.id.pname);
        pname.setText(bean.getPnumber() + " | " + bean.getPname());

        TextView select = confirmView.findViewById(R.id.select);
        select.setText(bean.getColor() + "/" + bean.getSize());

        List<CompanyAccountBean> processList = new ArrayList<>();
        // Keeps only processes whose complete flag is "0"; processes already finished cannot be
        // chosen.
        for (ScanQrcodeBean.ProcessesBean p : bean.getProcesses()) {
            if (p.getComplete().equals("0")) {
                CompanyAccountBean processBean = new CompanyAccountBean();
                processBean.setId(p.getProcess());
                processBean.setName(p.getProcessName());
                processBean.setBalance(p.getMaxUnit());
                processBean.setAddress(p.getUnit());
                processBean.setMoney(p.getFailUnit());
                processList.add(processBean);
            }
        }

        // If every process is complete, nothing is shown and confirmBean keeps its previous value.
        if (processList.isEmpty()) {
            ToastUtils.showToast("暂无工序！");
            return;
        }

        // keepId is set only when the picker is redrawing the same bean; a new scan starts again
        // at the first unfinished process.
        String keepId = (bean == confirmBean && selectedProcess != null) ? selectedProcess.getId() : null;
        confirmBean = bean;
        initProcessPicker(processList);
        for (CompanyAccountBean p : processList) {
            if (keepId != null && keepId.equals(p.getId())) {
                selectedProcess = p;
                processNameView.setText(p.getName());
            }
        }

        // balance = max quantity, address = produced, money = scrapped
        int dqcl = Integer.parseInt(selectedProcess.getBalance()) - Integer.parseInt(selectedProcess.getAddress()) + Integer.parseInt(selectedProcess.getMoney());
        // Remaining production is max - produced + scrapped, and the scrap limit is produced -
        // scrapped. For example, max 100, produced 40 and scrapped 5 give dqcl 65 and bf 35. These
        // ints are captured by the watcher and buttons below.
        int bf = Integer.parseInt(selectedProcess.getAddress()) - Integer.parseInt(selectedProcess.getMoney());
        // The limits and this text are computed for the selected process. Choosing another
        // process in the picker runs this method again for the same code.
        TextView descTx = confirmView.findViewById(R.id.desc);
        // The fixed Chinese parts have lengths 6, 4, 6 and 5 characters, and the span offsets
        // below are built from these lengths, so editing this text means editing every offset.
        String q = selectedProcess.getName() + "工序最大数量" + selectedProcess.getBalance() + "，已生产" + selectedProcess.getAddress() + "，其中已报废" + selectedProcess.getMoney() + "，仍需生产" + dqcl;
        SpannableStringBuilder spannableStr = new SpannableStringBuilder(q);
        // ClickableSpan is used only for styling; its onClick does nothing, and updateDrawState
        // sets a color, bold type and no underline.
        ClickableSpan normalSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.black_333333));
                ds.setUnderlineText(false);
                ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onClick(@NonNull View widget) {

            }
        };
        // Highlights the process name. For the name "Cut" with values 100, 40, 5 and 65, the five
        // spans cover 0-3, 9-12, 16-18, 24-25 and 30-32.
        spannableStr.setSpan(normalSpan, 0, selectedProcess.getName().length(), 0);

        ClickableSpan normalSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.black_333333));
                ds.setUnderlineText(false);
                ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onClick(@NonNull View widget) {

            }
        };
        // The max quantity starts right after the name and the 6-character label.
        spannableStr.setSpan(normalSpan2, selectedProcess.getName().length() + 6, selectedProcess.getName().length() + 6 + selectedProcess.getBalance().length(), 0);

        ClickableSpan greenSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.green_13CFA0));
                ds.setUnderlineText(false);
                ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onClick(@NonNull View widget) {

            }
        };
        // The produced count, in green, starts after the max value and the 4-character "，已生产".
        spannableStr.setSpan(greenSpan, selectedProcess.getName().length() + 6 + selectedProcess.getBalance().length() + 4, selectedProcess.getName().length() + 6 + selectedProcess.getBalance().length() + 4 + selectedProcess.getAddress().length(), 0);

        ClickableSpan redSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.red_FF0014));
                ds.setUnderlineText(false);
                ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onClick(@NonNull View widget) {

            }
        };
        // The scrapped count, in red, starts after the produced count and the 6-character
        // "，其中已报废".
        spannableStr.setSpan(redSpan, selectedProcess.getName().length() + 6 + selectedProcess.getBalance().length() + 4 + selectedProcess.getAddress().length() + 6, selectedProcess.getName().length() + 6 + selectedProcess.getBalance().length() + 4 + selectedProcess.getAddress().length() + 6 + selectedProcess.getMoney().length(), 0);

        ClickableSpan blueSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue_2E6BE6));
                ds.setUnderlineText(false);
                ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onClick(@NonNull View widget) {

            }
        };
        // The remaining count, in blue, starts after the scrapped count and the 5-character
        // "，仍需生产"; its length comes from String.valueOf(dqcl).
        spannableStr.setSpan(blueSpan, selectedProcess.getName().length() + 6 + selectedProcess.getBalance().length() + 4 + selectedProcess.getAddress().length() + 6 + selectedProcess.getMoney().length() + 5, selectedProcess.getName().length() + 6 + selectedProcess.getBalance().length() + 4 + selectedProcess.getAddress().length() + 6 + selectedProcess.getMoney().length() + 5 + String.valueOf(dqcl).length(), 0);

        descTx.setText(spannableStr);

        // The same EditText is fetched each time; its text carries over between scans except where
        // confirmScan resets it to "1".
        numEdit = confirmView.findViewById(R.id.num);

        // Removes the watcher from the previous render so only the current limits are checked.
        if (numWatcher != null) {
            numEdit.removeTextChangedListener(numWatcher);
        }
        numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typed values over the limit only raise a toast; the text is left as typed, so
                // the save button can still send it.
                if (s != null) {
                    if (!StringUtils.isEmpty(s + "")) {

                        // The limit is chosen from the selected type when each character is typed,
                        // so switching the type changes which limit later input is checked
                        // against.
                        if (selectedType.getId().equals("0")) {
                            if (Integer.parseInt(s + "") > dqcl) {
                                ToastUtils.showToast("不得超过最大可生产数量！");
                            }
                        } else {
                            if (Integer.parseInt(s + "") > bf) {
                                ToastUtils.showToast("不得超过最大可报废数量！");
                            }
                        }

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        numEdit.addTextChangedListener(numWatcher);

        TextView jian1 = confirmView.findViewById(R.id.jian1);
        jian1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrementing is rejected below zero, so the - button never writes a negative
                // value.
                int num = StringUtils.parseCount(numEdit.getText().toString()) - 1;
                if (num < 0) {
                    ToastUtils.showToast("数量不可小于0！");
                } else {
                    numEdit.setText(num + "");
                }
            }
        });

        TextView add1 = confirmView.findViewById(R.id.add1);
        add1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The + button writes the new value only if it stays within dqcl for production or
                // bf for scrap.
                int num = StringUtils.parseCount(numEdit.getText().toString()) + 1;

                if (selectedType.getId().equals("0")) {
                    if (num > dqcl) {
                        ToastUtils.showToast("不得超过最大可生产数量！");
                    } else {
                        numEdit.setText(num + "");
                    }
                } else {
                    if (num > bf) {
                        ToastUtils.showToast("不得超过最大可报废数量！");
                    } else {
                        numEdit.setText(num + "");
                    }
                }
            }
        });

        TextView saveTx = confirmView.findViewById(R.id.save);
        saveTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bean is the response passed into this call, so the save listener set on the last
                // render decides which scan is confirmed.
                confirmScan(token, bean.getSiid(), selectedProcess.getId(), selectedProcess.getName(), selectedType.getId(), numEdit.getText().toString(), bean.getPname(), bean.getPnumber(), bean.getColor(), bean.getSize());

            }
        });

        // The dialog is shown again even when it is already open, as when a process is picked from
        // the picker.
        confirmDialog.show();
    }

    @OnClick(R.id.tv_cart)
    public void tv_cart() {
        // The cart button refreshes and opens the record dialog.
        refreshRecordDialog();
    }

    /**
     * Switches between the list and the empty view by record count and shows the total as "共N条".
     */
    private void refreshRecordDialog() {
        if (scanAdapter.getData().size() > 0) {
            emptyView.setVisibility(View.GONE);
            recordList.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recordList.setVisibility(View.GONE);
        }
        TextView sum = recordPopupView.findViewById(R.id.sum);
        sum.setText("共" + scanAdapter.getData().size() + "条");

        recordDialog.show();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        String filePath = result.getImage().getOriginalPath();
        CodeUtils.analyzeBitmap(filePath, captureCallback);
    }

    /**
     * Cancels a confirmed record on the server by id; position is the record's index in the
     * adapter, which is removed only after the server succeeds.
     */
    public void cancelScanRecord(String id, int position) {
        showLoading("");
        BaseHttpObserver.disposeObserver(cancelObserver);
        cancelObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String response, int count) {
                ToastUtils.showToast("取消成功！");
                // Any swiped-open row is closed before removal so it is not left open on a
                // different record.
                scanAdapter.closeOpenedItem();
                // Removes from the adapter's data list, which is the list passed in by
                // confirmScan.
                scanAdapter.getData().remove(position);

                scanAdapter.notifyItemRemoved(position);
                // After removal the rows below the gap are rebound so their positions stay
                // correct. For example, removing index 1 from five rows gives size 4 and rebinds
                // range (1, 3). When the last row was removed, position equals the new size and
                // nothing is rebound.
                if (position != scanAdapter.getData().size()) {
                    scanAdapter.notifyItemRangeChanged(position, scanAdapter.getData().size() - position);
                }
                refreshRecordDialog();
            }

            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };

        MeterManagerModel.getInstance().cancelQrCodeScanRecord2(token, id, cancelObserver);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        System.out.println(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Re-applies the saved "isScan" preference after a configuration change: it pauses and hides
     * the scanner, resumes it, or requests permission when no fragment exists yet.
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
     * Setup order matters: ButterKnife must bind before any view is used, and the dialogs must be
     * built before a code can be submitted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manufacture);
        StatusBarUtils.setStatusBarMode(this, false);
        ButterKnife.bind(this);
        // The login token is read once and used for every request from this screen.
        token = SpUtils.getInstance(this).getString("shoes_token", null);

        takePhoto = getTakePhoto();
        initEditDialog();

        String isScan = SpUtils.getInstance(this).getString("isScan", "1");
        // "isScan" defaults to "1", so the camera starts unless the user turned it off before.
        if (isScan.equals("1")) {
            checkbox2.setChecked(true);
            checkCameraPermission();
        } else {
            checkbox2.setChecked(false);
        }
        // The listener is attached after the initial setChecked, so restoring the saved state
        // neither writes the preference nor touches the camera.
        checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Unchecking pauses and hides the scanner and saves "0"; checking resumes an
                // existing fragment or asks for the camera first, then saves "1".
                if (!isChecked) {
                    if (captureFragment != null) {
                        captureFragment.onPause();
                    }
                    fl_my_container.setVisibility(View.GONE);
                    SpUtils.getInstance(ManufactureActivity.this).putString("isScan", "0");
                } else {
                    if (captureFragment != null) {
                        captureFragment.startCamera();
                        fl_my_container.setVisibility(View.VISIBLE);
                    } else {
                        checkCameraPermission();
                    }
                    SpUtils.getInstance(ManufactureActivity.this).putString("isScan", "1");
                }

            }
        });

        // "isMeter" defaults to "1"; confirmScan reads the checkbox state to choose between
        // continuing and closing.
        String isMeter = SpUtils.getInstance(this).getString("isMeter", "1");
        if (isMeter.equals("1")) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }

        // Attached after the initial setChecked, so only changes made by the user save the setting
        // and show the toast.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String msg = "";
                if (isChecked) {
                    msg = "生产扫码时连续扫码！";
                    SpUtils.getInstance(ManufactureActivity.this).putString("isMeter", "1");
                } else {
                    SpUtils.getInstance(ManufactureActivity.this).putString("isMeter", "0");
                    msg = "生产扫码时不连续扫码！";
                }

                ToastUtils.showToast(msg);
            }
        });

        SpUtils.getInstance(this).getString("isBox", "1");

        // The record and confirm dialogs must exist before any scan can finish.
        initRecordDialog();

        initConfirmDialog();

        et_code.setFocusable(true);
        et_code.setFocusableInTouchMode(true);
        et_code.requestFocus();

        et_code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Hardware scanners or keyboards that end the code with Enter submit et_code
                // directly.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    if (StringUtils.isEmpty(et_code.getText().toString())) {
                        ToastUtils.showToast("请输入二维码序号！");
                    } else {
                        submitScanCode(token, et_code.getText().toString());
                    }

                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 200 is the request code used by checkCameraPermission.
        if (requestCode == 200) {
            // An empty result array, as when the request is interrupted, is treated like a denial;
            // 0 is PERMISSION_GRANTED.
            if (grantResults.length == 0 || grantResults[0] != 0) {
                ToastUtils.showToast("未获得相机权限！");
            } else {
                initCapture();
            }
            // Closes the explanation dialog opened while the permission was being requested,
            // whatever the answer.
            dismissTopDialog();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (captureFragment != null) {
            // Vibration is set to the opposite of the camera checkbox each time the screen
            // resumes.
            captureFragment.setVibrate(!checkbox2.isChecked());
        }
    }

    /**
     * Starts the scanner directly when camera access is already granted; otherwise it asks for it
     * and waits for onRequestPermissionsResult.
     */
    public void checkCameraPermission() {
        // 版本判断。当手机系统大于 23 时，才有必要去判断权限是否获取
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        200);
                // The explanation dialog stays open until onRequestPermissionsResult dismisses it.
                showTopDialog(getString(R.string.app_name) + "正在申请相机权限", "授权通过后，方便为您提供扫码功能");
                return;
            }
        }
        initCapture();
    }

    public void back(View view) {
        finish();
    }

    @OnClick(R.id.code)
    public void code() {
        editDialog.show();
    }

    @OnClick(R.id.iv_light)
    public void iv_light() {
        // The torch is toggled only while camera scanning is enabled; otherwise a tap does
        // nothing.
        if (checkbox2.isChecked()) {
            PackageManager pm = this.getPackageManager();
            boolean cameraLight = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
            if (cameraLight) {
                if (flashOn) {
                    flashOn = false;
                    CodeUtils.isLightEnable(flashOn);
                    iv_light.setImageDrawable(getResources().getDrawable(R.mipmap.light_unselect));
                } else {
                    flashOn = true;
                    CodeUtils.isLightEnable(flashOn);
                    iv_light.setImageDrawable(getResources().getDrawable(R.mipmap.light_select));
                }
            } else {
                ToastUtils.showToast("该设备不支持闪光灯！");
            }
        }

    }

    @OnClick(R.id.iv_selectImg)
    public void iv_selectImg() {
        // The picked image comes back through takeSuccess, which decodes it with captureCallback.
        takePhoto.onPickFromGallery();
    }
}
