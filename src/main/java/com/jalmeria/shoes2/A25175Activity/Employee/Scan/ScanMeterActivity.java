/*
 * Scans QR codes from the camera, from a gallery image, or from typed or hardware-scanner input,
 * and routes each code by scanMode. Mode 0 looks up a piece-count code and confirms its process,
 * either directly or through a confirm, customer-mismatch or inspection-count dialog. Mode 1
 * validates a mix code, and mode 2 posts warehouse-in scans using the saved mix code, customer and
 * warehouse. Confirmed results are prepended to scannedMeters and listed in a bottom sheet, where
 * rows can be cancelled through cancelScanRecord. Each request disposes its previous observer of
 * the same kind, and most completions clear the inputs and restart the camera preview after one
 * second.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Scan;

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
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerListActivity;
import com.jalmeria.shoes2.A25175Adapter.Meter.ScanMeterRecordAdapter2;
import com.jalmeria.shoes2.A25175Bean.Employee.MixCodeBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ProcessInBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ScanMeterBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ScanMeterConfirmBean2;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean2;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MeterManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.A25175Utils.warehouse.WarehousePicker;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TResult;

import org.devio.takephoto.app.TakePhotoActivity;

/**
 * Extends TakePhotoActivity so that a gallery pick comes back through takeSuccess, where the
 * chosen image is decoded by the same listener the camera uses.
 */
public class ScanMeterActivity extends TakePhotoActivity implements ScanMeterRecordAdapter2.Callback {
	/**
	 * Main code field. Camera results are copied into it, and its Enter key dispatches the typed
	 * code by scanMode, just as the popup edit field does.
	 */
	@BindView(R.id.et_code)
	EditText et_code;
	/**
	 * Shows the customer picked with request code 10, which is the customer sent with mode 2
	 * warehouse-in scans.
	 */
	@BindView(R.id.cname)
	TextView tv_cname;
	/**
	 * Shows the customer picked with request code 11, which is the customer filter used in mode 0.
	 */
	@BindView(R.id.cname2)
	TextView tv_cname2;
	@BindView(R.id.mixCode)
	TextView tv_mixCode;
	@BindView(R.id.scanCode)
	TextView tv_scanCode;
	/**
	 * Continuous-scan switch, persisted as isMeter. When it is unchecked, a completed process
	 * confirm finishes the activity instead of restarting the preview.
	 */
	@BindView(R.id.checkbox)
	CheckBox checkbox;
	/**
	 * Camera on/off switch, persisted as isScan. The flash button does nothing unless it is
	 * checked.
	 */
	@BindView(R.id.checkbox2)
	CheckBox checkbox2;
	/**
	 * Only visible in mix-code mode. Checked means the next code is read as a mix code (mode 1);
	 * unchecked means it is a warehouse-in scan (mode 2).
	 */
	@BindView(R.id.checkbox3)
	CheckBox checkbox3;
	@BindView(R.id.fl_my_container)
	FrameLayout fl_my_container;
	@BindView(R.id.iv_light)
	ImageView iv_light;
	@BindView(R.id.lv1)
	RelativeLayout lv1;
	@BindView(R.id.lv_customer)
	LinearLayout lv_customer;
	@BindView(R.id.lv_customer2)
	LinearLayout lv_customer2;
	@BindView(R.id.lv_warehouse)
	LinearLayout lv_warehouse;
	@BindView(R.id.wname)
	TextView tv_wname;
	/**
	 * Persisted as isBox. When checked, scans without inspection open confirmMeterDialog; when
	 * unchecked, they are confirmed at once.
	 */
	@BindView(R.id.checkbox_confirm)
	CheckBox checkbox_confirm;
	/**
	 * Stays null until camera permission is granted and startCapture runs, so every preview
	 * restart checks it and its handler for null first.
	 */
	private CaptureFragment captureFragment;
	/**
	 * Mirrors the value last passed to CodeUtils.isLightEnable and is flipped on each tap of the
	 * flash button.
	 */
	private boolean flashOn = false;
	/**
	 * Newest first, because every confirm result is inserted at index 0.
	 */
	private List<ScanMeterBean> scannedMeters = new ArrayList<>();
	private ScanMeterRecordAdapter2 recordAdapter;
	private View backConfirmView, confirmMeterView, confirmProcessView, confirmCustomerView;
	private Dialog popupEditDialog, confirmMeterDialog, confirmProcessDialog, confirmCustomerDialog, popupRecordDialog, backConfirmDialog;
	private String token;
	/**
	 * Starts as the first warehouse in the loaded list. It is changed by the picker, and a
	 * validated mix code overwrites it.
	 */
	private String warehouseName = "", warehouseId = "";
	/**
	 * customerId comes from request code 10 and is used only in mode 2. mixCodeInput holds the
	 * last code submitted in mode 1 and is sent with every later mode 2 scan.
	 */
	private String customerName = "", customerId = "", mixCodeInput = "";
	/**
	 * Mode 0 customer filter. Empty means whatever customer the scanned code returns is accepted
	 * without comparison.
	 */
	private String customerName2 = "", customerId2 = "";
	private EditText popupCodeEdit;
	private View popupEditView, popupRecordView;
	private LinearLayout emptyLayout;
	private RecyclerView recordList;
	private WarehousePicker warehousePicker;
	private List<WareHouseBean2> warehouseList = new ArrayList<>();
	private WareHouseBean2 selectedWarehouse;
	private ScanMeterBean currentMeter;
	/**
	 * One observer per request kind. Disposing the old one before creating a new one means a fresh
	 * request of the same kind replaces any that is still in flight.
	 */
	private BaseHttpObserver<List<WareHouseBean2>> warehouseObserver;
	private BaseHttpObserver<ScanMeterBean> scanObserver;
	private BaseHttpObserver<ScanMeterConfirmBean2> confirmObserver;
	private BaseHttpObserver<String> cancelObserver;
	private BaseHttpObserver<MixCodeBean> mixCodeObserver;
	private BaseHttpObserver<ProcessInBean> processInObserver;
	private org.devio.takephoto.app.TakePhoto takePhotoHelper;
	/**
	 * 模式选择 0单次扫码 1混装码 2计件入库
	 */
	private int scanMode = 0;
	/**
	 * Kept so that showConfirmProcess can remove it before refilling the reused count field.
	 * Otherwise watchers would pile up, and each would check the field against an older bean's
	 * checkUnit.
	 */
	private TextWatcher unitWatcher;

	/**
	 * Builds the record list bottom sheet once: full screen width and half the screen height, so a
	 * 1920 px tall screen gives 1920 - 1920/2 = 960 px. Its adapter receives this activity.
	 */
	private void initRecordDialog() {
		popupRecordView = View.inflate(this, R.layout.popup_record, null);
		popupRecordDialog = new Dialog(this, R.style.BottomDialog);
		popupRecordDialog.setContentView(popupRecordView);
		ViewGroup.LayoutParams layoutParams = popupRecordView.getLayoutParams();
		layoutParams.width = getResources().getDisplayMetrics().widthPixels;
		layoutParams.height = getResources().getDisplayMetrics().heightPixels
				- getResources().getDisplayMetrics().heightPixels / 2;
		popupRecordView.setLayoutParams(layoutParams);
		popupRecordDialog.getWindow().setGravity(Gravity.BOTTOM);
		popupRecordDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
		popupRecordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		ImageView iv_delete = popupRecordView.findViewById(R.id.close);
		iv_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupRecordDialog.dismiss();
			}
		});
		recordList = popupRecordView.findViewById(R.id.list);
		recordAdapter = new ScanMeterRecordAdapter2(ScanMeterActivity.this);
		recordAdapter.setActivity(ScanMeterActivity.this);
		// Row deletion in the record list is enabled only when the user has the meterListDelete
		// permission.
		if (LocalPermissionRepository.getInstance().findByPermission("meterListDelete") != null) {
			recordAdapter.setCanDelete(true);
		}else {
			recordAdapter.setCanDelete(false);
		}
		recordList.setLayoutManager(new LinearLayoutManager(ScanMeterActivity.this));
		recordList.setAdapter(recordAdapter);
		emptyLayout = popupRecordView.findViewById(R.id.lv_empty);
	}

	/**
	 * Only the cancel button is wired here. The confirm button's listener is set each time in
	 * showCancelConfirm, because it needs the row position.
	 */
	private void initBackConfirmDialog() {
		backConfirmView = View.inflate(this, R.layout.confirm_back, null);
		backConfirmDialog = new Dialog(ScanMeterActivity.this, R.style.BottomDialog);
		backConfirmDialog.setContentView(backConfirmView);
		ViewGroup.LayoutParams layoutParams = backConfirmView.getLayoutParams();
		// The dialog is 196 px narrower than the screen, so a 1080 px wide screen gives 884 px.
		// The other centred dialogs use the same width.
		layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
		backConfirmView.setLayoutParams(layoutParams);
		backConfirmDialog.getWindow().setGravity(Gravity.CENTER);
		backConfirmDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
		backConfirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView tv_content = backConfirmView.findViewById(R.id.content);
		tv_content.setText("当前记录存在后续扫码记录,若要取消当前记录必须取消后续记录,是否确认取消？");
		TextView tv_cancle = backConfirmView.findViewById(R.id.cancle);
		tv_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing through cancel also calls the adapter's reset, the same call made
				// after a successful cancel.
				recordAdapter.reset();
				backConfirmDialog.dismiss();
			}
		});
	}

	/**
	 * Customer-mismatch dialog. Its message and both choice buttons are filled in by
	 * showCustomerMismatch for each scan.
	 */
	private void initConfirmCustomerDialog() {
		confirmCustomerView = View.inflate(this, R.layout.confirm_meter_customer, null);
		confirmCustomerDialog = new Dialog(ScanMeterActivity.this, R.style.BottomDialog);
		confirmCustomerDialog.setContentView(confirmCustomerView);
		ViewGroup.LayoutParams layoutParams = confirmCustomerView.getLayoutParams();
		layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
		confirmCustomerView.setLayoutParams(layoutParams);
		confirmCustomerDialog.getWindow().setGravity(Gravity.CENTER);
		confirmCustomerDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
		confirmCustomerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView tv_cancle = confirmCustomerView.findViewById(R.id.cancle);
		tv_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				recordAdapter.reset();
				confirmCustomerDialog.dismiss();
			}
		});
	}

	/**
	 * Plain confirm dialog for scans without inspection. Its text and confirm listener are set per
	 * scan in showConfirmMeterCustomer.
	 */
	private void initConfirmMeterDialog() {
		confirmMeterView = View.inflate(this, R.layout.confirm_meter, null);
		confirmMeterDialog = new Dialog(ScanMeterActivity.this, R.style.BottomDialog);
		confirmMeterDialog.setContentView(confirmMeterView);
		ViewGroup.LayoutParams layoutParams = confirmMeterView.getLayoutParams();
		layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
		confirmMeterView.setLayoutParams(layoutParams);
		confirmMeterDialog.getWindow().setGravity(Gravity.CENTER);
		confirmMeterDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
		confirmMeterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView tv_cancle = confirmMeterView.findViewById(R.id.cancle);
		tv_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				recordAdapter.reset();
				confirmMeterDialog.dismiss();
			}
		});
	}

	/**
	 * Inspection dialog for prType "1" scans. Its text, count field and confirm listener are set
	 * per scan in showConfirmProcess.
	 */
	private void initConfirmProcessDialog() {
		confirmProcessView = View.inflate(this, R.layout.confirm_meter_pr, null);
		confirmProcessDialog = new Dialog(ScanMeterActivity.this, R.style.BottomDialog);
		confirmProcessDialog.setContentView(confirmProcessView);
		ViewGroup.LayoutParams layoutParams = confirmProcessView.getLayoutParams();
		layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
		confirmProcessView.setLayoutParams(layoutParams);
		confirmProcessDialog.getWindow().setGravity(Gravity.CENTER);
		confirmProcessDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
		confirmProcessDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView tv_cancle = confirmProcessView.findViewById(R.id.cancle);
		tv_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				recordAdapter.reset();
				confirmProcessDialog.dismiss();
			}
		});
	}

	/**
	 * Manual-entry dialog. Its Enter key and confirm button dispatch the typed code by scanMode in
	 * exactly the same way as et_code and the camera listener.
	 */
	private void initPopupEdit() {
		popupEditView = View.inflate(this, R.layout.popup_edit, null);
		popupEditDialog = new Dialog(ScanMeterActivity.this, R.style.BottomDialog);
		popupEditDialog.setContentView(popupEditView);
		ViewGroup.LayoutParams layoutParams = popupEditView.getLayoutParams();
		layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
		popupEditView.setLayoutParams(layoutParams);
		popupEditDialog.getWindow().setGravity(Gravity.CENTER);
		popupEditDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
		popupEditDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView tv_close = popupEditView.findViewById(R.id.close);
		tv_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupEditDialog.dismiss();
			}
		});
		popupCodeEdit = popupEditView.findViewById(R.id.et_pnumber);
		popupCodeEdit.setHint("请输入正确的二维码序号");
		popupCodeEdit.setFocusable(true);
		popupCodeEdit.setFocusableInTouchMode(true);
		popupCodeEdit.requestFocus();
		popupCodeEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-up of Enter submits, so one press that sends both a down and an up
				// event makes a single request. The up event is consumed.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {// 修改回车键功能
					if (StringUtils.isEmpty(popupCodeEdit.getText().toString())) {
						ToastUtils.show("请输入二维码序号！");
					} else {
						if (scanMode == 0) {
							scanProduct(token, popupCodeEdit.getText().toString());
						} else if (scanMode == 1) {
							// mixCodeInput is assigned just after the validation request starts,
							// so it holds this code whatever the server later answers.
							checkMixCode(token, popupCodeEdit.getText().toString());
							mixCodeInput = popupCodeEdit.getText().toString();
						} else if (scanMode == 2) {
							// Mode 2 sends customerId from request code 10, not the mode 0 filter
							// customerId2, together with the current warehouseId.
							processIn2(token, mixCodeInput, popupCodeEdit.getText().toString(), customerId, warehouseId);
						}
					}
					return true;
				}
				return false;
			}
		});
		TextView tv_confirm = popupEditView.findViewById(R.id.confirm);
		tv_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(popupCodeEdit.getText().toString())) {
					ToastUtils.show("请输入二维码序号！");
				} else {
					if (scanMode == 0) {
						scanProduct(token, popupCodeEdit.getText().toString());
					} else if (scanMode == 1) {
						checkMixCode(token, popupCodeEdit.getText().toString());
						mixCodeInput = popupCodeEdit.getText().toString();
					} else if (scanMode == 2) {
						processIn2(token, mixCodeInput, popupCodeEdit.getText().toString(), customerId, warehouseId);
					}
				}
			}
		});
	}

	/**
	 * Called once from onCreate. It preselects the first warehouse and then builds the picker.
	 * With an empty list the picker stays null, and tapping the warehouse row only shows a toast.
	 */
	private void loadWarehouses(String token, String pageNum, String pageSize, String warehouseCid) {
		showLoading("");
		BaseHttpObserver.disposeObserver(warehouseObserver);
		warehouseObserver = new BaseHttpObserver<List<WareHouseBean2>>() {
			@Override
			public void next(List<WareHouseBean2> result, int count) {
				if (result.size() > 0) {
					warehouseList = result;
					selectedWarehouse = warehouseList.get(0);
					warehouseId = selectedWarehouse.getId();
					warehouseName = selectedWarehouse.getName();
					tv_wname.setText(warehouseName);
					showWarehousePicker();
				} else {
					ToastUtils.show("暂无仓库列表！");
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
		WareHouseManagerModel.getInstance().getWarehouseList2(token, pageNum, pageSize, warehouseCid, warehouseObserver);
	}

	/**
	 * Creates a new picker over warehouseList. Its listener writes the chosen warehouse into the
	 * same fields that checkMixCode and mode 2 scans read.
	 */
	private void showWarehousePicker() {
		warehousePicker = new WarehousePicker(this, new WarehousePicker.WarehouseSelectListener() {
			@Override
			public void onSelected(WareHouseBean2 warehouse, int position) {
				selectedWarehouse = warehouse;
				warehouseName = selectedWarehouse.getName();
				warehouseId = selectedWarehouse.getId();
				tv_wname.setText(warehouseName);
			}
		}, warehouseList);
		warehousePicker.setCancelable(true);
		warehousePicker.setScrollLoop(false);
		warehousePicker.setCanShowAnim(true);
	}

	/**
	 * 校验混装码
	 */
	private void checkMixCode(String token, String meterNumber) {
		showLoading("");
		BaseHttpObserver.disposeObserver(mixCodeObserver);
		mixCodeObserver = new BaseHttpObserver<MixCodeBean>() {
			@Override
			public void next(MixCodeBean mixCodeBean, int count) {
				tv_wname.setText(mixCodeBean.getWname());
				warehouseName = mixCodeBean.getWname();
				warehouseId = mixCodeBean.getWid();
				if (StringUtils.isEmpty(warehouseId)) {
					lv_warehouse.setEnabled(true);
				} else {
					lv_warehouse.setEnabled(false);
				}
				// Unchecking checkbox3 switches the next scan to mode 2 through its listener, so a
				// valid mix code is followed by warehouse-in scans. If the box was already
				// unchecked, the listener does not fire, so scanMode is set to 2 here as well.
				checkbox3.setChecked(false);
				scanMode = 2;
			}

			@Override
			public void complete() {
				dismissLoading();
				// Clears both input fields, then sends restart_preview to the capture fragment's
				// handler with a 1000 ms delay so decoding resumes. When the camera is off,
				// nothing is sent.
				popupCodeEdit.setText("");
				et_code.setText("");
				Message message = Message.obtain();
				message.what = R.id.restart_preview;
				if (captureFragment != null && captureFragment.getHandler() != null) {
					captureFragment.getHandler().sendMessageDelayed(message, 1000);
				}
			}

			@Override
			public void error(ApiException e) {
				showToast(e.toString());
				playSoundC();
			}
		};
		MeterManagerModel.getInstance().mixCodeIsValid(token, meterNumber, mixCodeObserver);
	}

	/**
	 * 计件入库
	 */
	private void processIn2(String token, String mixNumber, String meterNumber, String cuid, String wid) {
		showLoading("");
		BaseHttpObserver.disposeObserver(processInObserver);
		processInObserver = new BaseHttpObserver<ProcessInBean>() {
			@Override
			public void next(ProcessInBean processInBean, int count) {
				// Success plays sound D and errors play sound C, the same pair used by the other
				// requests.
				showToast("计件入库成功！");
				playSoundD();
			}

			@Override
			public void complete() {
				dismissLoading();
				popupCodeEdit.setText("");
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
		MeterManagerModel.getInstance().processIn(token, mixNumber, meterNumber, cuid, wid, processInObserver);
	}

	/**
	 * Looks up a piece-count code, then picks a dialog or a direct confirm. If the filter
	 * customerId2 is set and the code names a different customer, the mismatch dialog opens.
	 * Otherwise prType "1" opens the inspection dialog, and other types use the confirm dialog or
	 * confirm at once, depending on checkbox_confirm.
	 */
	private void scanProduct(String token, String code) {
		showLoading("");
		BaseHttpObserver.disposeObserver(scanObserver);
		scanObserver = new BaseHttpObserver<ScanMeterBean>() {
			@Override
			public void next(ScanMeterBean scanMeterBean, int count) {
				currentMeter = scanMeterBean;
				// Stores the submitted code string on the looked-up bean.
				currentMeter.setCode(code);
				if (!StringUtils.isEmpty(customerId2)) {
					if (!StringUtils.isEmpty(scanMeterBean.getCuid())) {
						// Example: with the filter customerId2 = "5", a code returning cuid "5"
						// goes on to the prType check, while one returning "7" opens the mismatch
						// dialog.
						if (scanMeterBean.getCuid().equals(customerId2)) {
							if (scanMeterBean.getPrType().equals("1")) {
								showConfirmProcess(scanMeterBean);
							} else {
								if (checkbox_confirm.isChecked()) {
									showConfirmMeterCustomer(scanMeterBean);
								} else {
									// Direct confirm with an empty qualified count, because only
									// the inspection dialog asks for one.
									confirmScanProcess(token, currentMeter.getSiId() + "", currentMeter.getProcessId() + "", currentMeter.getProcessName(), customerId2, "");
								}
							}
						} else {
							showCustomerMismatch(scanMeterBean);
						}
					} else {
						if (scanMeterBean.getPrType().equals("1")) {
							showConfirmProcess(scanMeterBean);
						} else {
							if (checkbox_confirm.isChecked()) {
								showConfirmMeterCustomer(scanMeterBean);
							} else {
								// The code carries no customer, so the selected filter customer is
								// sent instead.
								confirmScanProcess(token, currentMeter.getSiId() + "", currentMeter.getProcessId() + "", currentMeter.getProcessName(), customerId2, "");
							}
						}
					}
				} else {
					if (scanMeterBean.getPrType().equals("1")) {
						showConfirmProcess(scanMeterBean);
					} else {
						if (checkbox_confirm.isChecked()) {
							showConfirmMeterCustomer(scanMeterBean);
						} else {
							// No filter is set, so the code's own customer, possibly empty, is
							// sent.
							confirmScanProcess(token, currentMeter.getSiId() + "", currentMeter.getProcessId() + "", currentMeter.getProcessName(), scanMeterBean.getCuid(), "");
						}
					}
				}
			}

			@Override
			public void complete() {
				dismissLoading();
				popupCodeEdit.setText("");
				et_code.setText("");
				Message message = Message.obtain();
				message.what = R.id.restart_preview;
				if (captureFragment != null && captureFragment.getHandler() != null) {
					captureFragment.getHandler().sendMessageDelayed(message, 1000);
				}
			}

			@Override
			public void error(ApiException e) {
				showToast(e.toString());
				playSoundC();
			}
		};
		MeterManagerModel.getInstance().scanProductProcess(token, code, scanObserver);
	}

	/**
	 * 计件确认接口
	 */
	private void confirmScanProcess(String token, String siId, String processId, String processName, String cuid, String qualifyNumber) {
		showLoading("");
		BaseHttpObserver.disposeObserver(confirmObserver);
		confirmObserver = new BaseHttpObserver<ScanMeterConfirmBean2>() {
			@Override
			public void next(ScanMeterConfirmBean2 scanMeterConfirmBean, int count) {
				showToast("工序：" + processName + " 已完成！");
				List<ScanMeterConfirmBean2.DataBean> data = scanMeterConfirmBean.getData();
				for (ScanMeterConfirmBean2.DataBean dataBean : data) {
					ScanMeterBean bean = new ScanMeterBean();
					bean.setId(dataBean.getId());
					bean.setDate(DateUtils.getCurrentDate());
					bean.setPname(dataBean.getPname());
					bean.setPnumber(dataBean.getPnumber());
					bean.setCname(dataBean.getCname());
					bean.setColor(dataBean.getColor());
					bean.setSize(dataBean.getSize());
					// The unit value is converted to a string, because ScanMeterBean stores it as
					// text.
					bean.setUnit(dataBean.getUnit() + "");
					bean.setProcessName(processName);
					bean.setMixNumber(dataBean.getMixNumber());
					bean.setSiNumber(dataBean.getSiNumber());
					scannedMeters.add(0, bean);
				}
				recordAdapter.setData(scannedMeters);
				recordAdapter.notifyDataSetChanged();
				playSoundD();
			}

			@Override
			public void complete() {
				dismissLoading();
				// All three confirm dialogs are dismissed, whichever one was open. The
				// continuous-scan switch then decides between restarting the preview and finishing
				// the activity.
				confirmMeterDialog.dismiss();
				confirmCustomerDialog.dismiss();
				confirmProcessDialog.dismiss();
				if (checkbox.isChecked()) {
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
		MeterManagerModel.getInstance().scanProductProcessConfirm(token, "", siId, processId, cuid, qualifyNumber, confirmObserver);
	}

	/**
	 * Cancels a record on the server. Answer "1" removes one row, and answer "2" removes this row
	 * and the rows above it that share its siNumber. Any other answer opens backConfirmDialog,
	 * whose confirm calls this again with type "1". Only the first two answers reshow the record
	 * sheet.
	 */
	public void cancelScanRecord(String id, String type, int position) {
		showLoading("");
		BaseHttpObserver.disposeObserver(cancelObserver);
		cancelObserver = new BaseHttpObserver<String>() {
			@Override
			public void next(String s, int count) {
				if (s.equals("1")) {
					ToastUtils.show("取消成功！");
					backConfirmDialog.dismiss();
					recordAdapter.reset();
					// After removing the row, the rows below it are rebound so they show their new
					// positions. Example: with 5 rows, removing position 1 leaves 4 and rebinds
					// positions 1 to 3. Removing the last row skips the rebind, because position
					// then equals the size.
					recordAdapter.getData().remove(position);
					recordAdapter.notifyItemRemoved(position);
					if (position != recordAdapter.getData().size()) {
						recordAdapter.notifyItemRangeChanged(position, recordAdapter.getData().size() - position);
					}
				} else if (s.equals("2")) {
					ToastUtils.show("取消成功！");
					backConfirmDialog.dismiss();
					recordAdapter.reset();
					// siNumber is read before anything is removed, because the loop deletes this
					// row itself.
					String siNumber = recordAdapter.getData().get(position).getSiNumber();
					// Walks from position down to 0, so removals never shift an index that has not
					// been visited yet. Example: [A(s1), B(s2), C(s1)] at position 2 removes C,
					// keeps B, removes A, leaving [B].
					for (int i = position; i > -1; i--) {
						if (recordAdapter.getData().get(i).getSiNumber().equals(siNumber)) {
							recordAdapter.getData().remove(i);
						}
					}
					recordAdapter.notifyDataSetChanged();
				} else {
					showCancelConfirm(position);
					return;
				}
				// Reshows the sheet so its count label and empty view reflect the removal.
				showRecordDialog();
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
		MeterManagerModel.getInstance().cancelQrCodeScanRecord(token, id, type, cancelObserver);
	}

	/**
	 * Replaces the confirm listener on each call so that it cancels the row at this position,
	 * always with type "1".
	 */
	private void showCancelConfirm(int position) {
		TextView tv_confirm2 = backConfirmView.findViewById(R.id.confirm);
		tv_confirm2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelScanRecord(recordAdapter.getData().get(position).getId() + "", "1", position);
			}
		});
		backConfirmDialog.show();
	}

	/**
	 * Lets the user choose between the code's customer (the cname button) and the selected filter
	 * customer (the cname2 button) when the two differ.
	 */
	private void showCustomerMismatch(ScanMeterBean scanMeterBean) {
		TextView tv_cust = confirmCustomerView.findViewById(R.id.content);
		String text = "您选择的客户：" + (customerId2 + " | " + customerName2) + "\n" +
				"计件码返回的客户：" + (scanMeterBean.getCuid() + " | " + scanMeterBean.getCname()) + "\n" +
				"两次客户不一致，请选择";
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(text);
		tv_cust.setText(ssb);
		TextView tv_cname = confirmCustomerView.findViewById(R.id.cname);
		tv_cname.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Choosing the code's customer with confirm dialogs on clears the filter entirely.
				// The field tv_cname2 is cleared here, because the local of the same name declared
				// below is not yet in scope.
				if (scanMeterBean.getPrType().equals("1")) {
					showConfirmProcess(scanMeterBean);
				} else {
					if (checkbox_confirm.isChecked()) {
						customerId2 = "";
						customerName2 = "";
						tv_cname2.setText(customerName2);
						showConfirmMeterCustomer(scanMeterBean);
					} else {
						confirmScanProcess(token, scanMeterBean.getSiId() + "", scanMeterBean.getProcessId() + "", scanMeterBean.getProcessName(), scanMeterBean.getCuid(), "");
					}
				}
			}
		});
		TextView tv_cname2 = confirmCustomerView.findViewById(R.id.cname2);
		tv_cname2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Choosing the selected customer with confirm dialogs on blanks the bean's
				// customer. The confirm dialog then shows customerName2, and its confirm sends
				// customerId2, which is non-empty whenever this dialog is reached.
				if (scanMeterBean.getPrType().equals("1")) {
					showConfirmProcess(scanMeterBean);
				} else {
					if (checkbox_confirm.isChecked()) {
						scanMeterBean.setCuid("");
						scanMeterBean.setCname("");
						showConfirmMeterCustomer(scanMeterBean);
					} else {
						confirmScanProcess(token, scanMeterBean.getSiId() + "", scanMeterBean.getProcessId() + "", scanMeterBean.getProcessName(), customerId2, "");
					}
				}
			}
		});
		confirmCustomerDialog.show();
	}

	/**
	 * Shows process, product and customer, taking the code's customer name and falling back to the
	 * filter's name. Confirm sends customerId2 when the filter is set, otherwise the code's cuid.
	 */
	private void showConfirmMeterCustomer(ScanMeterBean scanMeterBean) {
		TextView tv_cust = confirmMeterView.findViewById(R.id.content);
		String text = "工序：" + scanMeterBean.getProcessName() + "\n" +
				"产品：" + (scanMeterBean.getPnumber() + " | " + scanMeterBean.getPname() + "，" + scanMeterBean.getColor() + "/" + scanMeterBean.getSize()) + "\n";
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(text);
		if (!StringUtils.isEmpty(scanMeterBean.getCname())) {
			ssb.append("客户：" + scanMeterBean.getCname() + "\n");
		} else {
			if (!StringUtils.isEmpty(customerName2)) {
				ssb.append("客户：" + customerName2 + "\n");
			}
		}
		// The first full-width colon ends the process label, so the span covers exactly the
		// process name. Example: a 4-character name is coloured over characters 3 to 6, that is,
		// the range [3, 7).
		int processIndex = text.indexOf("：");
		// The span's onClick is empty; it is used only to draw the process name blue without an
		// underline.
		ssb.setSpan(new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {

			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.blue_267AFE));
				ds.setUnderlineText(false);
			}
		}, processIndex + 1, processIndex + scanMeterBean.getProcessName().length() + 1, 0);
		tv_cust.setText(ssb);
		TextView tv_confirm2_2 = confirmMeterView.findViewById(R.id.confirm);
		tv_confirm2_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!StringUtils.isEmpty(customerId2)) {
					confirmScanProcess(token, scanMeterBean.getSiId() + "", scanMeterBean.getProcessId() + "", scanMeterBean.getProcessName(), customerId2, "");
				} else {
					confirmScanProcess(token, scanMeterBean.getSiId() + "", scanMeterBean.getProcessId() + "", scanMeterBean.getProcessName(), scanMeterBean.getCuid(), "");
				}
			}
		});
		confirmMeterDialog.show();
	}

	/**
	 * Same text and span as the plain confirm dialog, plus a qualified-count field prefilled with
	 * the inspected total and capped at that total.
	 */
	private void showConfirmProcess(ScanMeterBean scanMeterBean) {
		TextView tv_cust = confirmProcessView.findViewById(R.id.content);
		String text = "工序：" + scanMeterBean.getProcessName() + "\n" +
				"产品：" + (scanMeterBean.getPnumber() + " | " + scanMeterBean.getPname() + "，" + scanMeterBean.getColor() + "/" + scanMeterBean.getSize()) + "\n";
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(text);
		if (!StringUtils.isEmpty(scanMeterBean.getCname())) {
			ssb.append("客户：" + scanMeterBean.getCname() + "\n");
		} else {
			if (!StringUtils.isEmpty(customerName2)) {
				ssb.append("客户：" + customerName2 + "\n");
			}
		}
		int processIndex = text.indexOf("：");
		ssb.setSpan(new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {

			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.blue_267AFE));
				ds.setUnderlineText(false);
			}
		}, processIndex + 1, processIndex + scanMeterBean.getProcessName().length() + 1, 0);
		tv_cust.setText(ssb);
		TextView tv_checkUnit = confirmProcessView.findViewById(R.id.checkUnit);
		tv_checkUnit.setText("检验总数：" + scanMeterBean.getCheckUnit());
		MyEditText et_unit = confirmProcessView.findViewById(R.id.unit);
		// Removing the previous watcher before setText keeps the prefill from being checked
		// against an older scan's total.
		if (unitWatcher != null) {
			et_unit.removeTextChangedListener(unitWatcher);
		}
		et_unit.setText(scanMeterBean.getCheckUnit());
		et_unit.addTextChangedListener(unitWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!StringUtils.isEmpty(et_unit.getText().toString())) {
					// Example: with checkUnit "20", typing "25" shows a toast and resets the field
					// to "20". That reset re-enters this watcher with 20, which is not greater, so
					// it stops there.
					if (Integer.parseInt(et_unit.getText().toString()) > Integer.parseInt(scanMeterBean.getCheckUnit())) {
						ToastUtils.show("合格数量不能大于检验总数！");
						et_unit.setText(scanMeterBean.getCheckUnit());
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		TextView tv_confirm2_2 = confirmProcessView.findViewById(R.id.confirm);
		tv_confirm2_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty qualified count blocks the confirm, because the server call needs a
				// count for inspection scans.
				if (StringUtils.isEmpty(et_unit.getText().toString())) {
					ToastUtils.show("请输入合格数量！");
				} else {
					if (!StringUtils.isEmpty(customerId2)) {
						confirmScanProcess(token, scanMeterBean.getSiId() + "", scanMeterBean.getProcessId() + "", scanMeterBean.getProcessName(), customerId2, et_unit.getText().toString());
					} else {
						confirmScanProcess(token, scanMeterBean.getSiId() + "", scanMeterBean.getProcessId() + "", scanMeterBean.getProcessName(), scanMeterBean.getCuid(), et_unit.getText().toString());
					}
				}
			}
		});
		confirmProcessDialog.show();
	}

	/**
	 * Shows the list or the empty view according to the adapter's data size, and writes the record
	 * count into the header.
	 */
	private void showRecordDialog() {
		if (recordAdapter.getData().size() > 0) {
			emptyLayout.setVisibility(View.GONE);
			recordList.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			recordList.setVisibility(View.GONE);
		}
		TextView num = popupRecordView.findViewById(R.id.sum);
		num.setText("共" + recordAdapter.getData().size() + "条");
		popupRecordDialog.show();
	}

	/**
	 * On Android 6.0 and later, a missing camera permission is requested and a top dialog explains
	 * why. The answer arrives in onRequestPermissionsResult with request code 200. Otherwise
	 * capture starts at once.
	 */
	public void requestCameraPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 200);
				showTopDialog(this.getString(R.string.app_name) + "正在申请相机权限","授权通过后，方便为您提供扫码功能");
				return;
			}
		}
		startCapture();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Handles only request 200. The explanation dialog is dismissed whether the permission was
		// granted or refused.
		if (requestCode == 200) {
			if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				ToastUtils.show("未获得相机权限！");
			} else {
				startCapture();
			}
			dismissTopDialog();
		}
	}

	/**
	 * 设置Activity窗口透明度
	 *
	 * @param f 透明度
	 */
	protected void setWindowAlpha(float f) {
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.alpha = f;
		this.getWindow().setAttributes(lp);
	}

	/**
	 * 摄像头权限申请后执行该方法
	 */
	private void startCapture() {
		captureFragment = new CaptureFragment();
		captureFragment.setPlayBeep(false);
		captureFragment.setVibrate(true);
		CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_capture);
		captureFragment.setAnalyzeCallback(scanListener);
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
	}

	/**
	 * Shared by the camera and gallery decoding. A failure shows a toast, restarts the preview and
	 * plays sound C. A success copies the code into et_code and dispatches it by scanMode, just as
	 * manual entry does.
	 */
	CodeUtils.AnalyzeCallback scanListener = new CodeUtils.AnalyzeCallback() {
		@Override
		public void onAnalyzeFailed() {
			ToastUtils.show(" 二维码解析失败！");
			Message message = Message.obtain();
			message.what = R.id.restart_preview;
			if (captureFragment != null && captureFragment.getHandler() != null) {
				captureFragment.getHandler().sendMessageDelayed(message, 1000);
			}
			playSoundC();
		}

		@Override
		public void onAnalyzeSuccess(Bitmap bitmap, String result) {
			System.out.println("result-----" + result);
			et_code.setText(result);
			if (scanMode == 0) {
				scanProduct(token, result);
			} else if (scanMode == 1) {
				checkMixCode(token, result);
				// As with manual entry, the mix code is remembered as soon as validation starts.
				mixCodeInput = result;
			} else if (scanMode == 2) {
				processIn2(token, mixCodeInput, result, customerId, warehouseId);
			}
		}
	};

	@Override
	public void takeSuccess(TResult result) {
		super.takeSuccess(result);
		CodeUtils.analyzeBitmap(result.getImage().getOriginalPath(), scanListener);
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

	/**
	 * Leaves the screen without confirmation. Scanned records are held only in this activity's
	 * memory.
	 */
	public void back(View view) {
		finish();
	}

	@OnClick(R.id.tv_cart)
	public void tv_cart() {
		showRecordDialog();
	}

	@OnClick(R.id.code)
	public void code() {
		popupEditDialog.show();
	}

	@OnClick(R.id.iv_selectImg)
	public void iv_selectImg() {
		takePhotoHelper.onPickFromGallery();
	}

	/**
	 * The flash toggles only while the camera switch is checked and the device reports a camera
	 * flash. Each tap flips flashOn and the icon.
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
	 * Picks the mode 0 filter customer. Request code 11 routes the result into customerId2 in
	 * onActivityResult.
	 */
	@OnClick(R.id.lv_customer2)
	public void lv_customer2() {
		Intent intent = new Intent(ScanMeterActivity.this, CustomerListActivity.class);
		intent.putExtra("isSelect", 1);
		startActivityForResult(intent, 11);
	}

	@OnClick(R.id.lv_warehouse)
	public void lv_warehouse() {
		if (warehousePicker != null) {
			warehousePicker.show(selectedWarehouse);
		} else {
			ToastUtils.show("暂无仓库列表！");
		}
	}

	/**
	 * Picks the mode 2 customer. Request code 10 routes the result into customerId.
	 */
	@OnClick(R.id.lv_customer)
	public void lv_customer() {
		Intent intent = new Intent(ScanMeterActivity.this, CustomerListActivity.class);
		intent.putExtra("isSelect", 1);
		startActivityForResult(intent, 10);
	}

	/**
	 * Switches to single scan (mode 0) and hides the mix-mode rows. The filter customer row is
	 * shown only with the scanProcessSelCust permission.
	 */
	@OnClick(R.id.scanCode)
	public void scanCode() {
		tv_scanCode.setTextColor(getResources().getColor(R.color.blue_2E6BE6));
		tv_scanCode.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_ercode_blue), null, null);
		tv_mixCode.setTextColor(getResources().getColor(R.color.white));
		tv_mixCode.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_ercode_white), null, null);
		lv_customer.setVisibility(View.GONE);
		lv_warehouse.setVisibility(View.GONE);
		checkbox3.setVisibility(View.GONE);
		scanMode = 0;
		if (LocalPermissionRepository.getInstance().findByPermission("scanProcessSelCust") != null) {
			lv_customer2.setVisibility(View.VISIBLE);
		} else {
			lv_customer2.setVisibility(View.GONE);
		}
	}

	/**
	 * Switches to mix-code mode. scanMode becomes 1 whatever checkbox3 currently shows, until that
	 * box is toggled or a mix code validates.
	 */
	@OnClick(R.id.mixCode)
	public void mixCode() {
		tv_mixCode.setTextColor(getResources().getColor(R.color.blue_2E6BE6));
		tv_mixCode.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_ercode_blue), null, null);
		tv_scanCode.setTextColor(getResources().getColor(R.color.white));
		tv_scanCode.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_ercode_white), null, null);
		lv_customer.setVisibility(View.VISIBLE);
		lv_customer2.setVisibility(View.GONE);
		lv_warehouse.setVisibility(View.VISIBLE);
		checkbox3.setVisibility(View.VISIBLE);
		scanMode = 1;
	}

	/**
	 * Dialogs and the popup edit field are built here before any request can complete, because the
	 * callbacks use them. Each saved switch state is restored before its listener is attached, so
	 * the restore neither rewrites the preference nor shows a toast.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_meter);
		StatusBarUtils.setStatusBarTextDark(this, false);
		ButterKnife.bind(this);
		// The login token is read once and passed to every request made from this screen.
		token = SpUtils.getInstance(this).getString("shoes_token", null);
		takePhotoHelper = getTakePhoto();
		initPopupEdit();
		// The camera starts on by default: a missing isScan preference is treated as "1".
		if (SpUtils.getInstance(this).getString("isScan", "1").equals("1")) {
			checkbox2.setChecked(true);
			requestCameraPermission();
		} else {
			checkbox2.setChecked(false);
		}
		checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Turning the camera off pauses the fragment, hides its container and persists
				// "0".
				if (!isChecked) {
					if (captureFragment != null) {
						captureFragment.onPause();
					}
					fl_my_container.setVisibility(View.GONE);
					SpUtils.getInstance(ScanMeterActivity.this).putString("isScan", "0");
				} else {
					// With an existing fragment the camera simply restarts. Without one, the
					// permission path creates a fragment.
					if (captureFragment != null) {
						captureFragment.startCamera();
						fl_my_container.setVisibility(View.VISIBLE);
					} else {
						requestCameraPermission();
					}
					SpUtils.getInstance(ScanMeterActivity.this).putString("isScan", "1");
				}
			}
		});
		if (SpUtils.getInstance(this).getString("isMeter", "1").equals("1")) {
			checkbox.setChecked(true);
		} else {
			checkbox.setChecked(false);
		}
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					SpUtils.getInstance(ScanMeterActivity.this).putString("isMeter", "1");
					ToastUtils.show("计件时连续扫码！");
				} else {
					SpUtils.getInstance(ScanMeterActivity.this).putString("isMeter", "0");
					ToastUtils.show("计件时不连续扫码！");
				}
			}
		});
		if (SpUtils.getInstance(this).getString("isBox", "1").equals("1")) {
			checkbox_confirm.setChecked(true);
		} else {
			checkbox_confirm.setChecked(false);
		}
		checkbox_confirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					SpUtils.getInstance(ScanMeterActivity.this).putString("isBox", "1");
					ToastUtils.show("计件时弹框确认！");
				} else {
					SpUtils.getInstance(ScanMeterActivity.this).putString("isBox", "0");
					ToastUtils.show("计件时不弹框确认！");
				}
			}
		});
		initRecordDialog();
		initBackConfirmDialog();
		initConfirmMeterDialog();
		initConfirmCustomerDialog();
		initConfirmProcessDialog();
		// Loads up to 1000 warehouses from page 1, with no category filter.
		loadWarehouses(token, "1", "1000", "");
		et_code.setFocusable(true);
		et_code.setFocusableInTouchMode(true);
		et_code.requestFocus();
		et_code.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {// 修改回车键功能
					if (StringUtils.isEmpty(et_code.getText().toString())) {
						ToastUtils.show("请输入二维码序号！");
					} else {
						if (scanMode == 0) {
							scanProduct(token, et_code.getText().toString());
						} else if (scanMode == 1) {
							checkMixCode(token, et_code.getText().toString());
							mixCodeInput = et_code.getText().toString();
						} else if (scanMode == 2) {
							processIn2(token, mixCodeInput, et_code.getText().toString(), customerId, warehouseId);
						}
					}
					return true;
				}
				return false;
			}
		});
		// checkbox3 has no saved preference. Toggling it only moves scanMode between 1 and 2.
		checkbox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				scanMode = isChecked ? 1 : 2;
			}
		});
		if (LocalPermissionRepository.getInstance().findByPermission("scanProcessSelCust") != null) {
			lv_customer2.setVisibility(View.VISIBLE);
		} else {
			lv_customer2.setVisibility(View.GONE);
		}
		// Without the qrCodeIn permission the mix-code tab is hidden, so only single-scan mode is
		// reachable.
		if (LocalPermissionRepository.getInstance().findByPermission("qrCodeIn") != null) {
			tv_mixCode.setVisibility(View.VISIBLE);
		} else {
			tv_mixCode.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (captureFragment != null) {
			// Vibration is set to the inverse of the camera switch each time the screen resumes.
			captureFragment.setVibrate(!checkbox2.isChecked());
		}
	}

	/**
	 * Only results with resultCode 10 and non-null data are applied. Request 10 fills the mode 2
	 * customer and request 11 fills the mode 0 filter.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (resultCode == 10) {
				switch (requestCode) {
					case 10:
						customerName = data.getStringExtra("cname");
						customerId = data.getStringExtra("cid");
						tv_cname.setText(customerName);
						break;
					case 11:
						customerName2 = data.getStringExtra("cname");
						customerId2 = data.getStringExtra("cid");
						tv_cname2.setText(customerName2);
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Re-applies the saved camera preference after a configuration change, as the camera switch
	 * listener does, but without writing the preference.
	 */
	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		String isScan = SpUtils.getInstance(this).getString("isScan","1");
		if(isScan.equals("0")){
			if (captureFragment != null) {
				captureFragment.onPause();
			}
			fl_my_container.setVisibility(View.GONE);
		}else{
			if(captureFragment == null){
				requestCameraPermission();
			}else{
				captureFragment.startCamera();
				fl_my_container.setVisibility(View.VISIBLE);
			}
		}
	}
}
