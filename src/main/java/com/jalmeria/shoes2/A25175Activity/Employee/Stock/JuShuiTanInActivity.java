/*
 * Runs the stock-in scan screen: codes are submitted to the warehouse API together with the chosen
 * source warehouse, optional customer, destination warehouse, note and sub-warehouse id. A code
 * can come from the live camera scanner, an image picked from the gallery, the on-page code field,
 * or a popup code dialog. onCreate reads the token and the saved "isScan" preference, starts the
 * source-warehouse load, builds the fixed destination picker, and builds the four dialogs; the
 * company dialog starts the sub-warehouse load itself. The selection fields are read only when a
 * submission happens. Each network call disposes its previous observer before starting, and
 * onDestroy disposes all three observers.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Stock;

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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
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

import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerListActivity;
import com.jalmeria.shoes2.A25175Adapter.CompanyListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Scan.ScanRecordAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.TryLoginBean;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean2;
import com.jalmeria.shoes2.A25175Bean.ScanRecordBean;
import com.jalmeria.shoes2.A25175Bean.listJuWmsBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.A25175Utils.warehouse.WarehousePicker;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TResult;

import org.devio.takephoto.app.TakePhotoActivity;

public class JuShuiTanInActivity extends TakePhotoActivity implements ScanRecordAdapter.Callback {
    @BindView(R.id.tv_warehouse)
    TextView tv_warehouse;//选择仓库
    @BindView(R.id.et_code)
    EditText et_code;//二维码序号
    @BindView(R.id.iv_light)
    ImageView iv_light;
    @BindView(R.id.jwname)
    TextView tv_jwname;//聚水潭分仓
    @BindView(R.id.cname)
    TextView tv_cname;//客户名称
    @BindView(R.id.note)
    TextView tv_note;//备注
    @BindView(R.id.jname)
    TextView tv_jname;//聚水潭仓库
    @BindView(R.id.lv)
    RelativeLayout lv;
    @BindView(R.id.lv_customer)
    LinearLayout lv_customer;
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;
    /**
     * Created by startCapture and replaced each time it runs; null until camera permission is
     * granted, so every use checks it first.
     */
    private CaptureFragment captureFragment;
    private String token;
    /**
     * The picker selections; the matching Name/Id strings below are kept in step with them and are
     * what submissions actually send.
     */
    private WareHouseBean2 warehouse, destWarehouse;
    private String warehouseName = "";
    /**
     * Empty until loadWarehouses receives a non-empty list; submissions are refused while it is
     * empty.
     */
    private String warehouseId = "";
    private String destWarehouseName = "";
    private String destWarehouseId = "";
    private String customerName = "";
    /**
     * Empty until a customer is returned through onActivityResult; it is sent as-is, so a scan
     * without a customer sends "".
     */
    private String customerId = "";
    /**
     * Filled by loadWarehouses and passed by reference to warehousePicker, which is only built
     * after the first non-empty load.
     */
    private List<WareHouseBean2> warehouseList = new ArrayList<>();
    private WarehousePicker warehousePicker, destWarehousePicker;
    private Dialog noteDialog, recordDialog, codeDialog, companyDialog;
    private View noteView, recordView, codeView, companyView;
    private EditText codeEdit,noteEdit;
    private ScanRecordAdapter recordAdapter;
    private RecyclerView recordList,companyRecycler;
    @BindView(R.id.fl_my_container)
    FrameLayout fl_my_container;
    // 闪光灯状态
    private boolean lightOn = false;
    private LinearLayout recordEmpty;
    private CompanyListAdapter companyAdapter;
    private org.devio.takephoto.app.TakePhoto photoHelper;
    /**
     * Built by loadCompanies: a leading "不选择分仓" entry with an empty cmp, then one entry per
     * sub-warehouse returned.
     */
    private List<TryLoginBean.DataBean> companyItems = new ArrayList<>();
    /**
     * Sent as the jwmscode argument; "" means the leading no-sub-warehouse entry is selected.
     */
    private String companyId = "";

    /**
     * Builds the note popup. The text is not copied anywhere on confirm; each submission reads
     * noteEdit directly, so this must run before any submit path can fire.
     */
    private void initNoteDialog(){
        noteView = View.inflate(this, R.layout.popup_edit, null);
        noteDialog = new Dialog(this, R.style.BottomDialog);
        noteDialog.setContentView(noteView);
        ViewGroup.LayoutParams layoutParams = noteView.getLayoutParams();
        // The popup is 196 px narrower than the screen, e.g. 1080 px wide gives 884 px.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels-196;
        noteView.setLayoutParams(layoutParams);
        noteDialog.getWindow().setGravity(Gravity.CENTER);
        noteDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        noteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        noteView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noteDialog.dismiss();
            }
        });
        // The note and code popups inflate the same popup_edit layout, so both use the et_pnumber
        // id for their input.
        noteEdit = noteView.findViewById(R.id.et_pnumber);
        noteEdit.setHint("请输入备注");
        // Confirm only closes the popup; the note stays in noteEdit and is sent with every
        // following scan until edited.
        noteView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noteDialog.dismiss();
            }
        });
    }
    /**
     * Builds the bottom sheet listing successful scans. recordAdapter must exist before the first
     * submitScanIn success, because next() writes into it.
     */
    private void initRecordDialog(){
        recordView = View.inflate(this, R.layout.popup_record, null);
        recordDialog = new Dialog(this, R.style.BottomDialog);
        recordDialog.setContentView(recordView);
        ViewGroup.LayoutParams layoutParams = recordView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Takes the larger half of the screen height: 1920 gives 1920-960 = 960, and an odd 1921
        // gives 1921-960 = 961.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels-getResources().getDisplayMetrics().heightPixels/2;
        recordView.setLayoutParams(layoutParams);
        recordDialog.getWindow().setGravity(Gravity.BOTTOM);
        recordDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        recordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        recordView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordDialog.dismiss();
            }
        });
        recordList = recordView.findViewById(R.id.list);
        recordAdapter = new ScanRecordAdapter(this);
        recordAdapter.setCallback(this);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.setAdapter(recordAdapter);
        recordEmpty = recordView.findViewById(R.id.lv_empty);
    }
    /**
     * Called only from loadWarehouses after a non-empty result, so until then warehousePicker is
     * null and tapping the warehouse field only shows a toast.
     */
    private void initWarehousePicker(){
        warehousePicker = new WarehousePicker(this, new WarehousePicker.WarehouseSelectListener() {
            @Override
            public void onSelected(WareHouseBean2 warehouseBean, int position) {
                warehouse = warehouseBean;
                warehouseName = warehouseBean.getName();
                warehouseId = warehouseBean.getId();
                tv_warehouse.setText(warehouseName);
            }
        }, warehouseList);
        warehousePicker.setCyclic(true);
        warehousePicker.setAnimate(false);
        warehousePicker.setOutsideCancelable(true);
    }
    /**
     * Builds the destination picker from four fixed entries with ids "1" to "4". The first entry
     * is selected immediately, so destWarehouseId is non-empty from onCreate onward.
     */
    private void initDestWarehousePicker(){
        List<WareHouseBean2> list = new ArrayList<>();
        WareHouseBean2 warehouseBean = new WareHouseBean2();
        warehouseBean.setId("1");
        warehouseBean.setName("主仓");
        list.add(warehouseBean);
        WareHouseBean2 warehouseBean1 = new WareHouseBean2();
        warehouseBean1.setId("2");
        warehouseBean1.setName("销退仓");
        list.add(warehouseBean1);
        WareHouseBean2 warehouseBean2 = new WareHouseBean2();
        warehouseBean2.setId("3");
        warehouseBean2.setName("进货仓");
        list.add(warehouseBean2);
        WareHouseBean2 warehouseBean3 = new WareHouseBean2();
        warehouseBean3.setId("4");
        warehouseBean3.setName("次品仓");
        list.add(warehouseBean3);
        destWarehouse = list.get(0);
        destWarehouseName = destWarehouse.getName();
        destWarehouseId = destWarehouse.getId();
        tv_jname.setText(destWarehouseName);
        destWarehousePicker = new WarehousePicker(this, new WarehousePicker.WarehouseSelectListener() {
            @Override
            public void onSelected(WareHouseBean2 warehouseBean, int position) {
                destWarehouse = warehouseBean;
                destWarehouseName = warehouseBean.getName();
                destWarehouseId = warehouseBean.getId();
                tv_jname.setText(destWarehouseName);
            }
        }, list);
        destWarehousePicker.setCyclic(true);
        destWarehousePicker.setAnimate(false);
        destWarehousePicker.setOutsideCancelable(true);
    }
    /**
     * Passes the current selection to the picker. Without a loaded warehouse list there is no
     * picker, and the user only gets a toast.
     */
    @OnClick(R.id.tv_warehouse)
    public void tv_warehouse(){
        if (warehousePicker!=null){
            warehousePicker.setSelected(warehouse);
        }else{
            ToastUtils.show("暂无仓库列表！");
        }
    }
    @OnClick(R.id.tv_record)
    public void tv_record(){
        showRecordDialog();
    }
    @OnClick(R.id.code)
    public void code(){
        // codeDialog is built in onCreate, so this handler depends on initCodeDialog having run.
        codeDialog.show();
    }
    @OnClick(R.id.note)
    public void note(){
        noteDialog.show();
    }
    private BaseHttpObserver<List<WareHouseBean2>> warehouseObserver;
    private BaseHttpObserver<listJuWmsBean> companyObserver;
    private BaseHttpObserver<List<ScanRecordBean>> scanObserver;
    /**
     * Newest first: each successful submission inserts its returned records at index 0.
     */
    private List<ScanRecordBean> scanRecords = new ArrayList<>();
    /**
     * Sends one code to otherScanIn. The argument toDepartment carries destWarehouseId and
     * jwmscode carries companyId. Any request still pending from an earlier call is disposed
     * first, so only the latest submission reports back.
     */
    private void submitScanIn(String token,String code,String wareId,String customerId,String toDepartment,String note,String jwmscode){
        showLoading("");
        BaseHttpObserver.disposeObserver(scanObserver);
        scanObserver = new BaseHttpObserver<List<ScanRecordBean>>() {
            @Override
            public void next(List<ScanRecordBean> listBaseBean, int count) {
                JuShuiTanInActivity.this.showToast("入库成功！");
                // Inserting each record at index 0 reverses the returned batch at the top:
                // returned [A,B] on top of existing [X] gives [B,A,X].
                for (ScanRecordBean recordBean : listBaseBean){
                    scanRecords.add(0,recordBean);
                }
                recordAdapter.setData(scanRecords);
                recordAdapter.notifyDataSetChanged();
                JuShuiTanInActivity.this.playSoundD();
            }
            @Override
            public void complete() {
                JuShuiTanInActivity.this.dismissLoading();
                // Both code inputs are cleared, so the next scan or typed code starts empty no
                // matter which path submitted this one.
                codeEdit.setText("");
                et_code.setText("");
                // restart_preview is posted to the capture fragment's handler after 1000 ms so the
                // camera resumes scanning. It is skipped when scanning has never started.
                Message message = Message.obtain();
                message.what = R.id.restart_preview;
                if (captureFragment != null && captureFragment.getHandler() != null) {
                    captureFragment.getHandler().sendMessageDelayed(message, 1000L);
                }
            }
            @Override
            public void error(ApiException ex) {
                ToastUtils.show(ex.toString());
                JuShuiTanInActivity.this.playSoundC();
            }
        };
        WareHouseManagerModel.getInstance().otherScanIn(token, code, wareId, customerId, toDepartment, note, jwmscode, scanObserver);
    }
    /**
     * Loads source warehouses, called once from onCreate with page "1" and 1000 rows. On a
     * non-empty result it appends to warehouseList, selects the first entry, shows it, and only
     * then creates the picker.
     */
    private void loadWarehouses(String token,String page,String rows,String keywords){
        showLoading("");
        BaseHttpObserver.disposeObserver(warehouseObserver);
        warehouseObserver = new BaseHttpObserver<List<WareHouseBean2>>() {
            @Override
            public void next(List<WareHouseBean2> listBaseBean, int count) {
                if (listBaseBean.size()>0){
                    for (WareHouseBean2 warehouseBean : listBaseBean){
                        warehouseList.add(warehouseBean);
                    }
                    warehouse = warehouseList.get(0);
                    warehouseId = warehouse.getId();
                    warehouseName = warehouse.getName();
                    tv_warehouse.setText(warehouseName);
                    initWarehousePicker();
                }else{
                    ToastUtils.show("暂无仓库列表！");
                }
            }
            @Override
            public void complete() {
                JuShuiTanInActivity.this.dismissLoading();
            }
            @Override
            public void error(ApiException ex) {
                ToastUtils.show(ex.toString());
            }
        };
        WareHouseManagerModel.getInstance().getWarehouseList2(token, page, rows, keywords, warehouseObserver);
    }
    /**
     * Replaces whatever is in fl_my_container with a new scanner fragment wired to
     * captureCallback. The beep is off and vibration is on here, but onResume overrides vibration
     * from the checkbox.
     */
    private void startCapture() {
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        captureFragment.setPlayBeep(false);
        captureFragment.setVibrate(true);
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_capture);
        captureFragment.setAnalyzeCallback(captureCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * Fills companyItems and companyAdapter, then selects the leading entry. companyAdapter is
     * created in initCompanyDialog before this is called, so next() can use it.
     */
    private void loadCompanies(String token, String page, String rows) {
        showLoading("");
        BaseHttpObserver.disposeObserver(companyObserver);
        companyObserver = new BaseHttpObserver<listJuWmsBean>() {
            @Override
            public void next(listJuWmsBean listBaseBean, int count) {
                // Example: a response with 3 sub-warehouses yields 4 items. Item 0 has cmp "", so
                // companyId starts empty.
                if (listBaseBean.getData_count() > 0) {
                    TryLoginBean.DataBean dataBean0 = new TryLoginBean.DataBean();
                    dataBean0.setName("不选择分仓");
                    dataBean0.setCmp("");
                    companyItems.add(dataBean0);
                    for (listJuWmsBean.DatasBean companyBean : listBaseBean.getDatas()) {
                        TryLoginBean.DataBean dataBean = new TryLoginBean.DataBean();
                        dataBean.setName(companyBean.getName());
                        dataBean.setCmp(companyBean.getWms_co_id());
                        companyItems.add(dataBean);
                    }
                    companyAdapter.setData(companyItems);
                    companyAdapter.notifyDataSetChanged();
                    companyId = companyItems.get(0).getCmp();
                    tv_jwname.setText(companyItems.get(0).getName());
                } else {
                    ToastUtils.show("暂无分仓列表！");
                }
            }

            @Override
            public void complete() {
                JuShuiTanInActivity.this.dismissLoading();
            }

            @Override
            public void error(ApiException ex) {
                ToastUtils.show(ex.toString());
            }
        };
        WareHouseManagerModel.getInstance().listJuWms(token, page, rows, companyObserver);
    }

    /**
     * Builds the bottom sheet for choosing a sub-warehouse. The adapter is created before
     * loadCompanies runs, and this needs token, which onCreate reads first.
     */
    private void initCompanyDialog(){
        companyView = View.inflate(this, R.layout.popup_company, null);
        companyDialog = new Dialog(this, R.style.BottomDialog);
        companyDialog.setContentView(companyView);
        ViewGroup.LayoutParams layoutParams = companyView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Half the screen height rounded down: 1921 px gives 960.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels/2;
        companyView.setLayoutParams(layoutParams);
        companyDialog.getWindow().setGravity(Gravity.BOTTOM);
        companyDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        companyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        companyRecycler = companyView.findViewById(R.id.list);
        companyAdapter = new CompanyListAdapter(this);
        companyRecycler.setLayoutManager(new LinearLayoutManager(this));
        companyRecycler.setAdapter(companyAdapter);
        EditText et_search = companyView.findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke runs the adapter's search filter over the list, so the visible
                // rows can be a subset of companyItems.
                if (charSequence == null) return;
                if (companyAdapter == null) return;
                companyAdapter.getSearchFilter().filter(charSequence);
                companyAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        companyAdapter.setOnItemClickListener(new CompanyListAdapter.CompanyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The position comes from the RecyclerView and is looked up in the adapter's
                // current data, so both must refer to the same list. A negative value means the
                // row no longer has an adapter position, and the click is ignored.
                int position = companyRecycler.getChildAdapterPosition(view);
                if (position < 0) return;
                companyId = companyAdapter.getData().get(position).getCmp();
                tv_jwname.setText(companyAdapter.getData().get(position).getName());
                companyDialog.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });
        loadCompanies(token, "1", "10000");
    }
    /**
     * Builds the popup for typing a code by hand. Pressing Enter and tapping confirm run the same
     * three checks in the same order (code, source warehouse, destination), and each pass submits
     * the current selections. The popup stays open after a submission; complete() clears its
     * field.
     */
    private void initCodeDialog(){
        codeView = View.inflate(this, R.layout.popup_edit, null);
        codeDialog = new Dialog(this, R.style.BottomDialog);
        codeDialog.setContentView(codeView);
        ViewGroup.LayoutParams layoutParams = codeView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels-196;
        codeView.setLayoutParams(layoutParams);
        codeDialog.getWindow().setGravity(Gravity.CENTER);
        codeDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        codeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        codeView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeDialog.dismiss();
            }
        });
        codeEdit = codeView.findViewById(R.id.et_pnumber);
        codeEdit.setHint("请输入正确的二维码序号");

        codeEdit.setFocusable(true);
        codeEdit.setFocusableInTouchMode(true);
        codeEdit.requestFocus();
        codeEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Acting only on ACTION_UP gives one submission per Enter press. Returning true
                // consumes the key, while the ACTION_DOWN half returns false and goes on to
                // default handling.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    if (StringUtils.isEmpty(codeEdit.getText().toString())) {
                        ToastUtils.show("请输入二维码序号！");
                    } else if (StringUtils.isEmpty(warehouseId)) {
                        ToastUtils.show("请选择仓库！");
                    } else if (StringUtils.isEmpty(destWarehouseId)) {
                        ToastUtils.show("请选择聚水潭仓库！");
                    } else {
                        submitScanIn(token, codeEdit.getText().toString(), warehouseId, customerId, destWarehouseId, noteEdit.getText().toString(),companyId);
                    }
                    return true;
                }
                return false;
            }
        });
        codeView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(codeEdit.getText().toString())) {
                    ToastUtils.show("请输入二维码序号！");
                } else if (StringUtils.isEmpty(warehouseId)) {
                    ToastUtils.show("请选择仓库！");
                } else if (StringUtils.isEmpty(destWarehouseId)) {
                    ToastUtils.show("请选择聚水潭仓库！");
                } else {
                    submitScanIn(token, codeEdit.getText().toString(), warehouseId, customerId, destWarehouseId, noteEdit.getText().toString(),companyId);
                }
            }
        });
    }
    /**
     * Opens the customer list in selection mode. The answer is handled in onActivityResult, which
     * keys on result code 10 rather than on this request code.
     */
    @OnClick(R.id.lv_customer)
    public void lv_customer(){
        Intent intent = new Intent(JuShuiTanInActivity.this,CustomerListActivity.class);
        intent.putExtra("isSelect",1);
        startActivityForResult(intent,10);
    }
    @OnClick(R.id.jname)
    public void jname(){
        if (destWarehousePicker!=null){
            destWarehousePicker.setSelected(destWarehouse);
        }else{
            ToastUtils.show("暂无聚水潭仓库列表！");
        }
    }
    @OnClick(R.id.jwname)
    public void jwname(){
        companyDialog.show();
    }
    /**
     * Shared by the live scanner and takeSuccess, so gallery images pass through the same checks
     * and submission.
     */
    CodeUtils.AnalyzeCallback captureCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeFailed() {
            // A failed decode still schedules restart_preview after 1 s so live scanning
            // continues, then plays the error sound.
            ToastUtils.show(" 二维码解析失败！");
            Message message = Message.obtain();
            message.what = R.id.restart_preview;
            if (captureFragment != null && captureFragment.getHandler() != null) {
                captureFragment.getHandler().sendMessageDelayed(message, 1000L);
            }
            playSoundC();
        }

        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            System.out.println(result);
            // When a selection is missing, the code is dropped, the preview is restarted after 1
            // s, and execution falls through to playSoundC below.
            if (StringUtils.isEmpty(warehouseId)){
                ToastUtils.show("请选择仓库！");
                Message message = Message.obtain();
                message.what = R.id.restart_preview;
                if (captureFragment != null && captureFragment.getHandler() != null) {
                    captureFragment.getHandler().sendMessageDelayed(message, 1000L);
                }
            }else if (StringUtils.isEmpty(destWarehouseId)){
                ToastUtils.show("请选择聚水潭仓库！");
                Message message = Message.obtain();
                message.what = R.id.restart_preview;
                if (captureFragment != null && captureFragment.getHandler() != null) {
                    captureFragment.getHandler().sendMessageDelayed(message, 1000L);
                }
            }else{
                et_code.setText(result);
                submitScanIn(token,et_code.getText().toString(),warehouseId,customerId,destWarehouseId,noteEdit.getText().toString(),companyId);
                // Returning here skips playSoundC() on the success path. Clearing the fields and restarting
                // the preview are left to submitScanIn's complete().
                return;
            }
            playSoundC();
        }
    };
    /**
     * Asks for CAMERA with request code 200, which onRequestPermissionsResult matches. The top
     * dialog explains the request while it is pending. Before Android M the permission is granted
     * at install, so capture starts at once.
     */
    public void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检测是否有摄像头权限(使用ContextCompat.checkSelfPermission()方法检测)
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //没有权限，申请权限。
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 200);
                showTopDialog(getString(R.string.app_name) + "正在申请相机权限", "授权通过后，方便为您提供扫码功能");
            } else {
                //拥有权限，执行操作。
                startCapture();
            }
        } else {
            startCapture();
        }
    }
    /**
     * Sets the alpha of the whole activity window, from 0f (transparent) to 1f (opaque).
     */
    protected void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = f;
        getWindow().setAttributes(attributes);
    }
    /**
     * Chooses between the empty placeholder and the list from the adapter's size at the moment it
     * opens. For example, 3 records show the list and "共3条".
     */
    public void showRecordDialog(){
        if (recordAdapter.getData().size()>0){
            recordEmpty.setVisibility(View.GONE);
            recordList.setVisibility(View.VISIBLE);
        }else{
            recordEmpty.setVisibility(View.VISIBLE);
            recordList.setVisibility(View.GONE);
        }
        TextView sum = recordView.findViewById(R.id.sum);
        sum.setText("共" + recordAdapter.getData().size() + "条");
        recordDialog.show();
    }

    /**
     * The gallery image at its original path is decoded with the same callback as live scans, so a
     * decoded code is submitted just like a camera scan.
     */
    @Override
    public void takeSuccess(TResult takeResult) {
        super.takeSuccess(takeResult);
        // 获得图片
        String img_path = takeResult.getImage().getOriginalPath();
        CodeUtils.analyzeBitmap(img_path, captureCallback);
    }

    @Override
    public void takeFail(TResult takeResult, String msg) {
        super.takeFail(takeResult, msg);
        System.out.println(msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }
    @OnClick(R.id.iv_selectImg)
    public void iv_selectImg() {
        // photoHelper comes from getTakePhoto in onCreate. The chosen image comes back through
        // takeSuccess or takeFail.
        photoHelper.onPickFromGallery();
    }
    /**
     * Acts only while the scan checkbox is checked and the device reports a camera flash. lightOn
     * records the state, because CodeUtils.isLightEnable only sets it and the icon has to match.
     */
    @OnClick(R.id.iv_light)
    public void iv_light(){
        if (checkbox2.isChecked()){
            PackageManager pm = getPackageManager();
            boolean flag = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
            if (flag) {
                // 判断当前闪光灯状态，并切换
                if (lightOn) {
                    CodeUtils.isLightEnable(false);
                    lightOn = false;
                    iv_light.setImageDrawable(getResources().getDrawable(R.mipmap.light_unselect));
                } else {
                    CodeUtils.isLightEnable(true);
                    lightOn = true;
                    iv_light.setImageDrawable(getResources().getDrawable(R.mipmap.light_select));
                }

            } else {
                ToastUtils.show("该设备不支持闪光灯！");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts a result only when a data Intent comes back with result code 10. cname and cid
        // are then read from its extras.
        if (data != null&&resultCode==10) {
            customerName = data.getStringExtra("cname");
            customerId = data.getStringExtra("cid");
            tv_cname.setText(customerName);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jushuitan_in);
        StatusBarUtils.setLightStatusBar(this, false);
        ButterKnife.bind(this);
        // The token is read before any request is built; every network call on this screen passes
        // it.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        photoHelper = getTakePhoto();
        // "isScan" defaults to "1", so scanning is on the first time the screen opens. Otherwise
        // the saved choice from the checkbox listener is used.
        String isScan = SpUtils.getInstance(this).getString("isScan", "1");
        if (isScan.equals("1")){
            checkbox2.setChecked(true);
            checkCameraPermission();
        }else{
            checkbox2.setChecked(false);
        }
        // The listener is attached after the initial setChecked, so restoring the saved state does
        // not trigger it and does not write the preference back.
        checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked){
                    // Unchecking pauses the camera, hides the preview and saves "0". Checking
                    // restarts an existing fragment, or goes through the permission check when no
                    // fragment exists yet, and saves "1".
                    if (captureFragment != null) {
                        captureFragment.onPause();
                    }
                    fl_my_container.setVisibility(View.GONE);
                    SpUtils.getInstance(JuShuiTanInActivity.this).putString("isScan", "0");
                }else{
                    if (captureFragment != null) {
                        captureFragment.startCamera();
                        fl_my_container.setVisibility(View.VISIBLE);
                    } else {
                        checkCameraPermission();
                    }
                    SpUtils.getInstance(JuShuiTanInActivity.this).putString("isScan", "1");
                }
            }
        });
        // Dialog setup follows the token read. initCompanyDialog must come after it because it
        // starts a request with that token.
        loadWarehouses(token, "1", "1000", "");
        initDestWarehousePicker();
        initCodeDialog();
        initNoteDialog();
        initRecordDialog();
        initCompanyDialog();

        et_code.setFocusable(true);
        et_code.setFocusableInTouchMode(true);
        et_code.requestFocus();
        // Same key handling and validation as the code popup, applied to the on-page field;
        // hardware scanners that end input with Enter submit through here.
        et_code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    if (StringUtils.isEmpty(et_code.getText().toString())) {
                        ToastUtils.show("请输入二维码序号！");
                    } else if (StringUtils.isEmpty(warehouseId)) {
                        ToastUtils.show("请选择仓库！");
                    } else if (StringUtils.isEmpty(destWarehouseId)) {
                        ToastUtils.show("请选择聚水潭仓库！");
                    } else {
                        submitScanIn(token, et_code.getText().toString(), warehouseId, customerId, destWarehouseId, noteEdit.getText().toString(),companyId);
                    }
                    return true;
                }
                return false;
            }
        });
    }


    //权限返回结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 200 matches the request in checkCameraPermission. The explanatory dialog is dismissed
        // whether or not the permission was granted.
        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                startCapture();
            }else{
                ToastUtils.show("未获得相机权限！");
            }
            dismissTopDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Vibration is turned off while the scan checkbox is checked and on while it is unchecked.
        if (captureFragment != null) captureFragment.setVibrate(!checkbox2.isChecked());
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops pending callbacks from reaching this activity's
        // views after it is destroyed.
        BaseHttpObserver.disposeObserver(scanObserver);
        BaseHttpObserver.disposeObserver(warehouseObserver);
        BaseHttpObserver.disposeObserver(companyObserver);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the saved "isScan" preference rather than the checkbox state. It pauses and
        // hides the camera when the preference is "0", otherwise restarts it or asks for
        // permission.
        String isScan = SpUtils.getInstance(this).getString("isScan", "1");
        if (isScan.equals("0")){
            if (captureFragment != null) {
                captureFragment.onPause();
            }
            fl_my_container.setVisibility(View.GONE);
        }else{
            if (captureFragment != null) {
                captureFragment.startCamera();
                fl_my_container.setVisibility(View.VISIBLE);
            } else {
                checkCameraPermission();
            }
        }
    }
    public void back(View view){
        finish();
    }
}
