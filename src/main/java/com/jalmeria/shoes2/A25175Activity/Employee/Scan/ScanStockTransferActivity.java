/*
 * Runs a scan screen that builds a stock-transfer cart. A product code can come from the live
 * camera scanner, a picture picked from the gallery, the focused et_code field or the manual-entry
 * dialog. Codes containing "id-" are fetched by id through loadProductByCode, and all other codes
 * are searched through loadProductList. One hit opens showProductDetail; several hits are listed
 * in a pick dialog first. addSpecsToCart writes or merges the entered per-spec quantities into the
 * shared EStockTransferRepository, and the cart dialog reads that repository back, with
 * refreshCartSummary keeping the totals current.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Scan;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.OvalImageView;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Agreements.ImageActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddOrderActivity2;
import com.jalmeria.shoes2.A25175Adapter.Order.ProductDescListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Order.SpListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Stock.StockTransferAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.EStockInProductBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EStockTransferBean;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean2;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.cart.EStockTransferRepository;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TResult;

import org.devio.takephoto.app.TakePhotoActivity;

/**
 * Extending TakePhotoActivity makes gallery picks arrive in takeSuccess. The cart and spec
 * adapters get this activity through setActivity, and the public summary methods below can be
 * called from outside the class.
 */
public class ScanStockTransferActivity extends TakePhotoActivity implements StockTransferAdapter.Callback<EStockTransferBean>, ProductDescListAdapter.Callback {

    /**
     * Each popup is a view/Dialog pair. Every pair except the spec pair is built once in onCreate;
     * the spec pair is rebuilt for every product shown.
     */
    private View scanPopupView;
    private Dialog scanDialog;

    private View editPopupView;
    private Dialog editDialog;

    private View productPopupView;
    private Dialog productDialog;

    private View cartView;
    private Dialog cartDialog;

    private View specDialogView;
    private Dialog specDialog;

    /**
     * scanResultList/scanResultAdapter live in the scan dialog and
     * editResultList/editResultAdapter in the manual-entry dialog. Each is filled only when a
     * search returns more than one product.
     */
    private RecyclerView scanResultList;
    private RecyclerView editResultList;
    private SpListAdapter scanResultAdapter;
    private SpListAdapter editResultAdapter;
    /**
     * The cart list is a swipe list so each row can expose a delete menu. Its adapter's data is
     * reloaded from EStockTransferRepository every time the cart opens.
     */
    private SwipeRecyclerView cartList;
    private StockTransferAdapter cartAdapter;

    /**
     * totalPriceText, selectedCountText and emptyCartText belong to the cart dialog and are
     * written by refreshCartSummary. productTotalPriceText and quantityText belong to the product
     * dialog and are written by updateSpecSummary.
     */
    private TextView totalPriceText;
    private TextView selectedCountText;
    private TextView emptyCartText;
    private TextView productTotalPriceText;
    private TextView quantityText;

    /**
     * Replaced in every showProductDetail call. Both the color/size filter and the add button read
     * its current data.
     */
    private ProductDescListAdapter productSpecAdapter;
    private TagFlowLayout colorFlowLayout;
    private TagFlowLayout sizeFlowLayout;
    private TagAdapter colorTagAdapter;
    private TagAdapter sizeTagAdapter;

    /**
     * The text field inside the manual-entry dialog, separate from the bound et_code. Both are
     * cleared when a lookup completes.
     */
    private EditText codeEditText;
    private TextView colorSelectText;
    private TextView sizeSelectText;

    /**
     * Each observer is kept so that a new request of the same kind first disposes the previous
     * one, and onDestroy disposes all three.
     */
    private BaseHttpObserver<List<ProductBean>> cartObserver;
    private BaseHttpObserver<ProductBean> productDetailObserver;
    private BaseHttpObserver<List<WareHouseBean2>> warehouseObserver;

    /**
     * Unit labels read from preferences "shuang" and "jian". They are appended to quantities in
     * the stock and selection texts.
     */
    private String pairUnitText;
    private String pieceUnitText;
    private String shoesToken;
    private String companyId;

    /**
     * Read from preference "company_unit", default 0. In showProductDetail, values 0, 1 and 2 pick
     * one of three formats for the available stock text.
     */
    private int unitMode;
    /**
     * Set from the "isOrder" intent extra. When true, the cart's confirm button, the back button
     * and the back key all finish with result code 3.
     */
    private boolean fromOrder = false;
    /**
     * The shown code never changes it from true. It is passed to both adapters and to
     * updateSpecSummary, where true makes quantities show as amount plus part.
     */
    private boolean showPieceUnit = true;
    private ProductBean currentProduct;
    /**
     * One entry per warehouse (only wid and wname set), appended by loadWarehouses. addSpecsToCart
     * copies it as the base warehouse list of each cart row.
     */
    private List<ProductBean.StockBean.DetailBean> warehouseDetails = new ArrayList<>();
    /**
     * The full spec list of the product in the detail dialog. The color/size search filters it and
     * reset restores it into the adapter.
     */
    private List<ProductBean.SpecsBean> allSpecs = new ArrayList<>();
    /**
     * Kept in step by the tag adapters' select and unselect callbacks. They are replaced with new
     * empty lists on reset and each time a product is shown.
     */
    private List<String> selectedColors = new ArrayList<>();
    private List<String> selectedSizes = new ArrayList<>();


    /**
     * Gets focus in onCreate. An Enter key-up runs a lookup with its current text.
     */
    @BindView(R.id.et_code)
    EditText et_code;
    private org.devio.takephoto.app.TakePhoto takePhoto;

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    /**
     * Decodes the picked picture from its original file path and hands the result to scanCallback,
     * so gallery images and live scans share one lookup path.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        com.uuzuche.lib_zxing.activity.CodeUtils.analyzeBitmap(result.getImage().getOriginalPath(), scanCallback);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        System.out.println(msg);
    }

    /**
     * Shared by the camera fragment and the gallery decode.
     */
    com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback scanCallback = new com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback() {
        // After a failed decode, the preview is restarted one second later. Both null checks
        // matter because captureFragment stays null until camera permission has been granted and
        // startScanner has run.
        @Override
        public void onAnalyzeFailed() {
            ToastUtils.showToast(" 二维码解析失败！");
            Message message = Message.obtain();
            message.what = R.id.restart_preview;
            if (captureFragment != null && captureFragment.getHandler() != null) {
                captureFragment.getHandler().sendMessageDelayed(message, 1000L);
            }
        }

        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            System.out.println("result-----" + result);
            // Every "id-" in the result is removed and the rest is used as a product id, e.g.
            // "id-123" gives "123". Any other text is sent as the last (code) argument of
            // loadProductList with every other filter empty.
            if (result.contains("id-")) {
                loadProductByCode(shoesToken, result.replace("id-", ""));
            } else {
                loadProductList(shoesToken, "1", "3", companyId, "", "", "", "", "", "", "", "", "", result);
            }

        }
    };

    /**
     * Opens the gallery picker; the outcome comes back through takeSuccess, takeFail or
     * takeCancel.
     */
    @OnClick(R.id.iv_selectImg)
    public void iv_selectImg() {
        takePhoto.onPickFromGallery();
    }

    /**
     * Does nothing while the scanner checkbox is off. Otherwise it toggles the torch through
     * CodeUtils.isLightEnable and swaps the icon. flashOn holds the current torch state, which is
     * never read back from the library.
     */
    @OnClick(R.id.iv_light)
    public void iv_light() {
        if (checkbox.isChecked()) {
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {//判断设备是否支持闪光灯
                if (flashOn) {
                    iv_light.setImageDrawable(getResources().getDrawable(R.mipmap.light_unselect));
                    com.uuzuche.lib_zxing.activity.CodeUtils.isLightEnable(false);//关闭闪光灯
                    flashOn = false;
                } else {
                    iv_light.setImageDrawable(getResources().getDrawable(R.mipmap.light_select));
                    com.uuzuche.lib_zxing.activity.CodeUtils.isLightEnable(true);//打开闪光灯
                    flashOn = true;
                }
            } else {
                ToastUtils.showToast("该设备不支持闪光灯！");
            }

        }
    }

    /**
     * Opens the manual-entry dialog; searches from there run through loadProductList with the
     * barcode argument.
     */
    @OnClick(R.id.code)
    public void code() {
        editDialog.show();
    }

    /**
     * The scanner on/off switch, persisted as preference "isScan" with "1" for on and "0" for off.
     */
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.iv_light)
    ImageView iv_light;

    private boolean flashOn = false;
    @BindView(R.id.fl_my_container)
    FrameLayout fl_my_container;
    /**
     * Null until startScanner runs, which needs camera permission. Every use is null-checked.
     */
    private CaptureFragment captureFragment;


    @BindView(R.id.tv_cart)
    TextView tv_cart;

    /**
     * ButterKnife.bind must run before checkbox, et_code or tv_cart are touched. All four popups
     * are built here, so any lookup result can be shown later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        StatusBarUtils.setStatusBarMode(this, false);
        ButterKnife.bind(this);
        takePhoto = getTakePhoto();
        fromOrder=  getIntent().getBooleanExtra("isOrder",false);
        // The token defaults to null and the company id to an empty string when the preferences
        // are missing.
        shoesToken = SpUtils.getInstance(this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", "");
        unitMode = SpUtils.getInstance(this).getInt("company_unit", 0);
        pieceUnitText = SpUtils.getInstance(this).getString("jian", "件");
        pairUnitText = SpUtils.getInstance(this).getString("shuang", "双");
        // "isScan" defaults to "1", so on first launch the scanner is on and the camera permission
        // is requested right away.
        if (SpUtils.getInstance(this).getString("isScan", "1").equals("1")) {
            checkbox.setChecked(true);
            requestCameraPermission();
        } else {
            checkbox.setChecked(false);
        }
        // Turning the switch off pauses any existing fragment, hides the container and saves "0".
        // Turning it on restarts an existing fragment or, if there is none yet, requests
        // permission, which creates it, and then saves "1".
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    // 未获得相机权限时扫码界面尚未创建
                    if (captureFragment != null) {
                        captureFragment.onPause();
                    }
                    fl_my_container.setVisibility(View.GONE);
                    SpUtils.getInstance(ScanStockTransferActivity.this).putString("isScan", "0");
                } else {
                    if (captureFragment != null) {
                        captureFragment.startCamera();
                        fl_my_container.setVisibility(View.VISIBLE);
                    } else {
                        requestCameraPermission();
                    }
                    SpUtils.getInstance(ScanStockTransferActivity.this).putString("isScan", "1");
                }
            }
        });
        // Warehouses are requested with start "1", len "1000" and an empty search. The reply fills
        // warehouseDetails asynchronously.
        loadWarehouses(shoesToken, "1", "1000", "");
        initCartPopup();
        initProductPopup();
        initEditPopup();
        initScanPopup();

        // et_code is focusable and focused, so key input lands there without a tap.
        et_code.setFocusable(true);
        et_code.setFocusableInTouchMode(true);
        et_code.requestFocus();
        // Acts only on the Enter key-up and consumes it. The lookup rule is the same as in
        // scanCallback.onAnalyzeSuccess.
        et_code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    if (et_code.getText().toString().contains("id-")) {
                        loadProductByCode(shoesToken, et_code.getText().toString().replace("id-", ""));
                    } else {
                        loadProductList(shoesToken, "1", "3", companyId, "", "", "", "", "", "", "", "", "", et_code.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * On API 23 and up without the CAMERA permission, this asks for it with request code 200 and
     * shows a top dialog; the answer arrives in onRequestPermissionsResult. If the permission is
     * already held, or on older releases, the scanner starts at once.
     */
    public void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 200);
                showTopDialog(getString(R.string.app_name) + "正在申请相机权限", "授权通过后，方便为您提供扫码功能");
            } else {
                // 权限已被授予，可以进行相机操作
                startScanner();
            }
        } else {
            // Android 6.0以下无需权限请求
            startScanner();
        }
    }

    /**
     * Handles only request code 200. The length check covers an empty grantResults array, which
     * Android delivers when the request is interrupted. The top dialog is dismissed whether
     * permission was granted or denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限被授予，执行相机操作
                startScanner();
            } else {
                // 权限被拒绝，提示用户授予权限
                ToastUtils.showToast("未获得相机权限！");
            }
            dismissTopDialog();
        }
    }

    /**
     * Disposing before super.onDestroy keeps late HTTP callbacks from writing into views of a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        BaseHttpObserver.disposeObserver(cartObserver);
        BaseHttpObserver.disposeObserver(productDetailObserver);
        BaseHttpObserver.disposeObserver(warehouseObserver);
        super.onDestroy();
    }

    /**
     * Re-applies the saved "isScan" choice after a configuration change. An off switch pauses and
     * hides the camera; an on switch restarts it or asks for permission.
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
                requestCameraPermission();
            } else {
                captureFragment.startCamera();
                fl_my_container.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * While the scanner switch is on, vibration is turned off for existing fragments; otherwise it
     * is turned on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (captureFragment != null) {
            if (checkbox.isChecked()) {
                captureFragment.setVibrate(false);
            } else {
                captureFragment.setVibrate(true);
            }
        }
    }

    /**
     * Builds a new CaptureFragment each time it is called. replace() swaps out any previous
     * fragment in fl_my_container, so repeated calls never stack fragments. setFragmentArgs gives
     * it the custom fragment_capture layout.
     */
    private void startScanner() {
        captureFragment = new CaptureFragment();
        captureFragment.setPlayBeep(true);
        captureFragment.setVibrate(true);
        com.uuzuche.lib_zxing.activity.CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_capture);
        captureFragment.setAnalyzeCallback(scanCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * Disposes any earlier warehouse request, then turns each returned WareHouseBean2 into a
     * DetailBean holding only wid and wname. Integer.parseInt throws NumberFormatException for an
     * id that is not numeric. An empty reply adds nothing.
     */
    private void loadWarehouses(String token, String start, String len, String search) {
        BaseHttpObserver.disposeObserver(warehouseObserver);
        warehouseObserver = new BaseHttpObserver<List<WareHouseBean2>>() {
            @Override
            public void next(List<WareHouseBean2> bean, int total) {
                if (bean.size() > 0) {
                    for (WareHouseBean2 warehouseBean : bean) {
                        ProductBean.StockBean.DetailBean beanT = new ProductBean.StockBean.DetailBean();
                        beanT.setWid(Integer.parseInt(warehouseBean.getId()));
                        beanT.setWname(warehouseBean.getName());
                        warehouseDetails.add(beanT);
                    }
                }
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        WareHouseManagerModel.getInstance().getWarehouseList2(token, start, len, search, warehouseObserver);
    }

    /**
     * A centered dialog 196 px narrower than the screen, with its height capped at a third of the
     * screen height. For example, on a 1080×2340 screen the width is 884 and any height of 780 or
     * more becomes 780. Picking a row opens that product and closes the dialog.
     */
    private void initScanPopup() {
        scanPopupView = View.inflate(this, R.layout.popup_code, null);
        scanDialog = new Dialog(this, R.style.BottomDialog);
        scanDialog.setContentView(scanPopupView);

        ViewGroup.LayoutParams layoutParams = scanPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        if (layoutParams.height >= getResources().getDisplayMetrics().heightPixels / 3) {
            layoutParams.height = getResources().getDisplayMetrics().heightPixels / 3;
        }
        scanPopupView.setLayoutParams(layoutParams);

        Window window = scanDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView close = scanPopupView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scanDialog.dismiss();
            }
        });
        scanResultList = scanPopupView.findViewById(R.id.list);
        scanResultAdapter = new SpListAdapter(this);
        scanResultAdapter.setOnItemClickListener(new SpListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // getChildAdapterPosition returns -1 (NO_POSITION) for a view no longer bound to a
                // row, so such clicks are ignored.
                int p = scanResultList.getChildAdapterPosition(v);
                if (p < 0) return;
                currentProduct = scanResultAdapter.getData().get(p);
                showProductDetail(currentProduct);
                scanDialog.dismiss();
            }

            @Override
            public void onItemLongClick(View v) {

            }
        });
        scanResultList.setLayoutManager(new LinearLayoutManager(this));
        scanResultList.setAdapter(scanResultAdapter);
        // Dismissing the dialog, whether after a pick or by close, restarts the camera preview one
        // second later so scanning can go on.
        scanDialog.setOnDismissListener(dialog -> {
            Message message = Message.obtain();
            message.what = R.id.restart_preview;
            if (captureFragment != null && captureFragment.getHandler() != null) {
                captureFragment.getHandler().sendMessageDelayed(message, 1000L);
            }
        });
    }

    /**
     * 手动输入商品编号的弹窗
     */
    private void initEditPopup() {
        // Sized and styled the same way as the scan popup: screen width minus 196 px, height
        // capped at a third of the screen.
        editPopupView = View.inflate(this, R.layout.popup_edit, null);
        editDialog = new Dialog(this, R.style.BottomDialog);
        editDialog.setContentView(editPopupView);

        ViewGroup.LayoutParams layoutParams = editPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        if (layoutParams.height >= getResources().getDisplayMetrics().heightPixels / 3) {
            layoutParams.height = getResources().getDisplayMetrics().heightPixels / 3;
        }
        editPopupView.setLayoutParams(layoutParams);

        Window window = editDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView close = editPopupView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDialog.dismiss();
            }
        });
        codeEditText = editPopupView.findViewById(R.id.et_pnumber);
        // The Enter key-up and the confirm button run the same search. Here the typed text is sent
        // as the barcode argument, not the code argument, and that choice sends the result into
        // the barcode branch of loadProductList.
        codeEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    loadProductList(shoesToken, "1", "3", companyId, "", "", "", "", "", codeEditText.getText().toString(), "", "", "", "");
                    return true;
                }
                return false;
            }
        });
        TextView confirm = editPopupView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadProductList(shoesToken, "1", "3", companyId, "", "", "", "", "", codeEditText.getText().toString(), "", "", "", "");
            }
        });
        editResultList = editPopupView.findViewById(R.id.list);
        editResultAdapter = new SpListAdapter(this);
        editResultAdapter.setOnItemClickListener(new SpListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // Same -1 guard as in the scan popup; a valid pick becomes currentProduct and
                // opens the detail dialog.
                int p = editResultList.getChildAdapterPosition(v);
                if (p < 0) return;
                currentProduct = editResultAdapter.getData().get(p);
                showProductDetail(currentProduct);
                editDialog.dismiss();
            }

            @Override
            public void onItemLongClick(View v) {

            }
        });
        editResultList.setLayoutManager(new LinearLayoutManager(this));
        editResultList.setAdapter(editResultAdapter);
        // Like the scan popup, dismissing this dialog schedules a preview restart one second
        // later.
        editDialog.setOnDismissListener(dialog -> {
            Message message = Message.obtain();
            message.what = R.id.restart_preview;
            if (captureFragment != null && captureFragment.getHandler() != null) {
                captureFragment.getHandler().sendMessageDelayed(message, 1000L);
            }
        });
    }

    /**
     * Each opening reloads every row from EStockTransferRepository, so rows added by
     * addSpecsToCart show up. The layout manager, adapter and listeners are set again on every
     * opening, and each new listener replaces the old one.
     */
    @OnClick(R.id.tv_cart)
    public void tv_cart() {
        cartAdapter.setShowPieceUnit(showPieceUnit);
        cartAdapter.setData(EStockTransferRepository.getInstance().getAll());
        refreshCartSummary(cartAdapter.getData());
        cartList.setLayoutManager(new LinearLayoutManager(this));
        cartList.setAdapter(cartAdapter);
        CheckBox ckAll = cartView.findViewById(R.id.ck_common);
        // The select-all box sets the check flag of every row in the adapter's list and then
        // recomputes the totals.
        ckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                for (EStockTransferBean p : cartAdapter.getData()) {
                    p.setIsCheck(b);
                }
                cartAdapter.notifyDataSetChanged();
                refreshCartSummary(cartAdapter.getData());
            }
        });
        ImageView close = cartView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cartDialog.dismiss();
            }
        });
        TextView confirm = cartView.findViewById(R.id.confirm);
        // From an order, the button finishes with result 3. Otherwise it opens AddOrderActivity2
        // only when LocalPermissionRepository holds an "addOrder" entry, and shows a toast when it
        // does not.
        confirm.setText(fromOrder?"完成":"立即下单");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!fromOrder) {
                    if (LocalPermissionRepository.getInstance().findByPermission("addOrder") != null) {
                        Intent intent = new Intent(ScanStockTransferActivity.this, AddOrderActivity2.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast("没有权限！");
                    }
                } else {
                    Intent intent = new Intent();
                    setResult(3, intent);
                    finish();
                }
            }
        });
        cartDialog.show();
    }

    /**
     * Result code 3 is set only when the screen was opened from an order; the activity finishes
     * either way.
     */
    public void back(View view) {
        if (fromOrder){
            Intent intent = new Intent();
            setResult(3, intent);
        }
        finish();
    }

    /**
     * Handles the back key on key-down with the same result rule as back() and consumes the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (fromOrder) {
                setResult(3, new Intent());
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 购物车弹窗
     */
    private void initCartPopup() {
        // A full-width dialog at the bottom of the screen. Its height is the screen height minus
        // two fifths of it, using integer division: 2340 − 2340*2/5 = 2340 − 936 = 1404 px.
        cartView = View.inflate(this, R.layout.popup_mall, null);
        cartDialog = new Dialog(this, R.style.BottomDialog);
        cartDialog.setContentView(cartView);
        ViewGroup.LayoutParams layoutParams = cartView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels -
                getResources().getDisplayMetrics().heightPixels * 2 / 5;
        cartView.setLayoutParams(layoutParams);
        Window window = cartDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cartList = cartView.findViewById(R.id.product_list);
        cartAdapter = new StockTransferAdapter(this);
        cartAdapter.setActivity(this);
        // White 1 dp dividers between cart rows.
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.white), 0XFFFFFFFF, getResources().getDimensionPixelSize(R.dimen.dp_1));
        cartList.addItemDecoration(itemDecoration);
        // Every row gets one red "delete" item in its right swipe menu.
        cartList.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(ScanStockTransferActivity.this);
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setBackground(R.color.red_FF0014);
                deleteItem.setText("删除");
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(deleteItem);
            }
        });
        // The repository key is read while the row is still in the list. The row is then deleted
        // from the repository, removed from the adapter list and animated out, and the totals are
        // recomputed from what is left.
        cartList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int p) {
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();
                EStockTransferRepository.getInstance().deleteByKey(cartAdapter.getData().get(p).getKey());
                cartAdapter.getData().remove(p);
                cartAdapter.notifyItemRemoved(p);
                refreshCartSummary(cartAdapter.getData());
            }
        });
        cartList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int p) {
                // Tapping a row flips its check, stores it and recomputes the totals.
                cartAdapter.getData().get(p).setIsCheck(!cartAdapter.getData().get(p).getIsCheck());
                EStockTransferRepository.getInstance().update(cartAdapter.getData().get(p));
                cartAdapter.notifyItemChanged(p);
                refreshCartSummary(cartAdapter.getData());
            }
        });
        // These views are looked up before the first refreshCartSummary call below, which writes
        // to them.
        totalPriceText = cartView.findViewById(R.id.total_price);
        selectedCountText = cartView.findViewById(R.id.tv_num);
        emptyCartText = cartView.findViewById(R.id.tv_empty2);
        TextView tvClear = cartView.findViewById(R.id.clear);
        // Clears the repository and reloads the adapter from it. The reload gives an empty list,
        // so the summary switches to its empty state.
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EStockTransferRepository.getInstance().deleteAll();
                cartAdapter.setData(EStockTransferRepository.getInstance().getAll());
                cartAdapter.notifyDataSetChanged();
                refreshCartSummary(cartAdapter.getData());
            }
        });
        // Runs once at setup so tv_cart shows the stored row count before the cart is ever opened.
        refreshCartSummary(EStockTransferRepository.getInstance().getAll());
    }

    /**
     * Runs a product search and routes the result by the reported total. With a barcode (manual
     * entry), several hits fill the edit dialog's list and it stays open, while one hit closes it
     * and opens the detail. Without a barcode, an empty code makes the reply do nothing; several
     * hits open the scan pick dialog, and one hit opens the detail. A total of zero hides the edit
     * list, shows a not-found toast and restarts the preview.
     */
    private void loadProductList(String token, String start, String len, String cid, String categoryId,
                                 String colorId, String sizeId, String skey, String franchised, String barcode,
                                 String unnormal, String sid, String wid, String code) {
        // The loading indicator is dismissed in complete(). complete() also clears both input
        // fields, so the next scan or entry starts from empty text.
        showLoading("");
        BaseHttpObserver.disposeObserver(cartObserver);
        cartObserver = new BaseHttpObserver<List<ProductBean>>() {
            @Override
            public void next(List<ProductBean> bean, int total) {
                if (total > 0) {
                    if (!StringUtils.isEmpty(barcode)) {
                        if (total > 1) {
                            editResultAdapter.setData(bean);
                            editResultAdapter.notifyDataSetChanged();
                            editResultList.setVisibility(View.VISIBLE);
                            return;
                        }
                        editDialog.dismiss();
                    } else {
                        if (StringUtils.isEmpty(code)) {
                            return;
                        }
                        if (total > 1) {
                            scanResultAdapter.setData(bean);
                            scanResultAdapter.notifyDataSetChanged();
                            scanResultList.setVisibility(View.VISIBLE);
                            scanDialog.show();
                            return;
                        }
                    }
                    // Reached only with total of 1: from the barcode branch after the edit dialog
                    // is closed, or from the code branch.
                    showProductDetail(bean.get(0));
                } else {
                    editResultList.setVisibility(View.GONE);
                    ToastUtils.showToast("未找到商品！请确认输入的商品编号无误！");
                    restartPreview();
                }
            }

            @Override
            public void complete() {
                dismissLoading();
                codeEditText.setText("");
                et_code.setText("");
            }

            // On error the message is shown as a toast and the preview restarts, so scanning can
            // go on.
            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
                restartPreview();
            }
        };

        ProductManagerModel.getInstance().getProductList(token, start, len, cid, categoryId, colorId, sizeId,
                skey, franchised, barcode, unnormal, sid, wid, code, "2", cartObserver);
    }

    /**
     * Looks up one product by id, makes it currentProduct and opens its detail. The observer
     * lifecycle is the same as in loadProductList: the previous request is disposed first, and
     * complete() clears the fields.
     */
    private void loadProductByCode(String token, String id) {
        showLoading("");
        BaseHttpObserver.disposeObserver(productDetailObserver);
        productDetailObserver = new BaseHttpObserver<ProductBean>() {
            @Override
            public void next(ProductBean bean, int total) {
                currentProduct = bean;
                showProductDetail(bean);
            }

            @Override
            public void complete() {
                dismissLoading();
                codeEditText.setText("");
                et_code.setText("");
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
                restartPreview();
            }
        };
        ProductManagerModel.getInstance().getProductDetail(token, id, productDetailObserver);
    }

    /**
     * Sends R.id.restart_preview to the capture fragment's handler after 1000 ms. It does nothing
     * while the scanner has not been created.
     */
    private void restartPreview() {
        Message message = Message.obtain();
        message.what = R.id.restart_preview;
        if (captureFragment != null && captureFragment.getHandler() != null) {
            captureFragment.getHandler().sendMessageDelayed(message, 1000L);
        }
    }

    /**
     * 商品详情弹窗
     */
    private void initProductPopup() {
        // Builds only the dialog shell with its size and window style. showProductDetail fills in
        // the content for each product. At 3/5 of the screen height it matches the cart dialog.
        productPopupView = View.inflate(this, R.layout.popup_product2, null);
        productDialog = new Dialog(this, R.style.BottomDialog);
        productDialog.setContentView(productPopupView);

        ViewGroup.LayoutParams layoutParams = productPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels -
                getResources().getDisplayMetrics().heightPixels * 2 / 5;
        productPopupView.setLayoutParams(layoutParams);

        Window window = productDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside cannot close the dialog. When it closes, the dismiss listener restarts
        // the preview.
        productDialog.setCanceledOnTouchOutside(false);
        productDialog.setOnDismissListener(dialog -> {
            Message message = Message.obtain();
            message.what = R.id.restart_preview;
            if (captureFragment != null && captureFragment.getHandler() != null) {
                captureFragment.getHandler().sendMessageDelayed(message, 1000L);
            }
        });
    }

    /**
     * Sums price × unit and counts rows over checked rows only, while tv_cart shows the total
     * number of rows whether checked or not. The total is rounded to cents: 19.9 × 2 = 39.8 →
     * Math.round(3980)/100.0 = 39.8, shown as "￥39.8". An empty list gets fixed zero texts and the
     * empty label. Double.parseDouble throws if a price is not numeric.
     */
    public void refreshCartSummary(List<EStockTransferBean> list) {//购物车点击刷新数量与价格
        if (list.size() > 0) {
            double price = 0d;
            int num = 0;
            for (EStockTransferBean p : list) {
                if (p.getIsCheck()) {
                    price += Double.parseDouble(p.getPrice()) * p.getUnit();
                    num++;
                }
            }
            selectedCountText.setText("已选" + num + "种商品");
            totalPriceText.setText("￥" + Math.round(price * 100) / 100.0);
            tv_cart.setText("共" + list.size() + "种商品");
            emptyCartText.setVisibility(View.GONE);
            cartList.setVisibility(View.VISIBLE);
        } else {
            selectedCountText.setText("已选0种商品");
            totalPriceText.setText("￥0.00");
            tv_cart.setText("共0种商品");
            emptyCartText.setVisibility(View.VISIBLE);
            cartList.setVisibility(View.GONE);
        }
    }

    /**
     * 选择商品属性
     */
    private void initSpecPopup(List<String> colors, List<String> sizes) {
        // Rebuilt for each product with that product's distinct colors and sizes. It is a
        // right-side panel two thirds of the screen wide and the full screen height.
        specDialogView = View.inflate(this, R.layout.popup_product_spec, null);
        specDialog = new Dialog(this, R.style.EndDialog);
        specDialog.setContentView(specDialogView);

        ViewGroup.LayoutParams layoutParams = specDialogView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        specDialogView.setLayoutParams(layoutParams);

        Window window = specDialog.getWindow();
        window.setGravity(Gravity.END);
        window.setWindowAnimations(R.style.EndDialog_Animation);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        colorFlowLayout = specDialogView.findViewById(R.id.list_color);
        sizeFlowLayout = specDialogView.findViewById(R.id.list_size);
        final LayoutInflater inflater = LayoutInflater.from(this);
        // Tag rows are inflated from lable_list2. Selecting or unselecting a tag adds or removes
        // its text in selectedColors. The callbacks read the field every time, so after a reset
        // they write into the new list.
        colorTagAdapter = new TagAdapter(colors) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView view = (TextView) inflater.inflate(R.layout.lable_list2, colorFlowLayout, false);
                view.setText((String) o);
                return view;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                selectedColors.add(colors.get(position));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                selectedColors.remove(colors.get(position));
            }
        };
        colorFlowLayout.setAdapter(colorTagAdapter);

        // Same pattern as the color tags, but for sizes and selectedSizes.
        sizeTagAdapter = new TagAdapter(sizes) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView view = (TextView) inflater.inflate(R.layout.lable_list2, sizeFlowLayout, false);
                view.setText((String) o);
                return view;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                selectedSizes.add(sizes.get(position));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                selectedSizes.remove(sizes.get(position));
            }
        };
        sizeFlowLayout.setAdapter(sizeTagAdapter);
        TextView tvSearch = specDialogView.findViewById(R.id.search);
        // With colors and sizes both selected, the search keeps specs matching a selected color
        // and then narrows those to a selected size. For example, Black with 38 and 39 keeps
        // Black/38 and Black/39 and drops White/38. With only one kind selected, only that filter
        // is applied. The results come out in selection order, and with nothing selected the
        // adapter is left unchanged.
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<ProductBean.SpecsBean> newSpecList = new ArrayList<>();
                if (selectedColors.size() > 0 && selectedSizes.size() > 0) {
                    for (String color : selectedColors) {
                        for (ProductBean.SpecsBean spec : allSpecs) {
                            if (spec.getColor().equals(color)) {
                                newSpecList.add(spec);
                            }
                        }
                    }
                    List<ProductBean.SpecsBean> tmp = new ArrayList<>();
                    for (String size : selectedSizes) {
                        for (ProductBean.SpecsBean spec : newSpecList) {
                            if (spec.getSize().equals(size)) {
                                tmp.add(spec);
                            }
                        }
                    }
                    newSpecList = tmp;
                    productSpecAdapter.setData(newSpecList);
                    productSpecAdapter.notifyDataSetChanged();
                } else if (selectedColors.size() > 0) {
                    for (String color : selectedColors) {
                        for (ProductBean.SpecsBean spec : allSpecs) {
                            if (spec.getColor().equals(color)) {
                                newSpecList.add(spec);
                            }
                        }
                    }
                    productSpecAdapter.setData(newSpecList);
                    productSpecAdapter.notifyDataSetChanged();
                } else if (selectedSizes.size() > 0) {
                    for (String size : selectedSizes) {
                        for (ProductBean.SpecsBean spec : allSpecs) {
                            if (spec.getSize().equals(size)) {
                                newSpecList.add(spec);
                            }
                        }
                    }
                    productSpecAdapter.setData(newSpecList);
                    productSpecAdapter.notifyDataSetChanged();
                }
                // The labels show the selections joined by commas with no spaces, e.g. [Black,
                // Red] becomes "Black,Red".
                colorSelectText.setText(selectedColors.toString().replace("[", "")
                        .replace("]", "").replace(", ", ","));
                sizeSelectText.setText(selectedSizes.toString().replace("[", "")
                        .replace("]", "").replace(", ", ","));
                specDialog.dismiss();
            }
        });
        TextView tvReset = specDialogView.findViewById(R.id.reset);
        // Redraws both tag layouts, starts fresh selection lists, clears the labels, puts the full
        // allSpecs list back into the adapter and closes the panel.
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorTagAdapter.notifyDataChanged();
                sizeTagAdapter.notifyDataChanged();
                selectedColors = new ArrayList<>();
                selectedSizes = new ArrayList<>();
                colorSelectText.setText("");
                sizeSelectText.setText("");
                productSpecAdapter.setData(allSpecs);
                productSpecAdapter.notifyDataSetChanged();
                specDialog.dismiss();
            }
        });
    }

    private void showSpecDialog() {
        specDialog.show();
    }

    /**
     * Fills the product dialog for this product and shows it. Loading the image, texts, available
     * stock and spec list, and building the color/size filter, all happen again on every call.
     */
    public void showProductDetail(ProductBean bean) {
        OvalImageView img = productPopupView.findViewById(R.id.img);

        RequestBuilder<Drawable> imageRequest;
        // Loads the first image with a placeholder when the product has images, and the bundled
        // default drawable when it has none.
        if (bean.getImg().size() > 0) {
            RequestOptions requestOption = new RequestOptions().placeholder(getResources().getDrawable(R.drawable.img_shoes));
            imageRequest = Glide.with(this).load("http://img.example/shoes/" + bean.getImg().get(0)).apply(requestOption);
        } else {
            imageRequest = Glide.with(this).load(getResources().getDrawable(R.drawable.img_shoes));
        }
        imageRequest.into(img);
        // Tapping the image opens ImageActivity at index 0 with one preview entry per product
        // image. If the product has no images, it gets a single entry holding only the base path.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<com.previewlibrary.enitity.ThumbViewInfo> pre = new ArrayList<>();
                pre.clear();
                if (bean.getImg().size() > 0) {
                    for (int i = 0; i < bean.getImg().size(); i++) {
                        Rect rect = new Rect();
                        com.previewlibrary.enitity.ThumbViewInfo previewBean = new com.previewlibrary.enitity.ThumbViewInfo("http://img.example/shoes/" + bean.getImg().get(i));
                        previewBean.setBounds(rect);
                        pre.add(previewBean);
                    }
                } else {
                    Rect rect = new Rect();
                    com.previewlibrary.enitity.ThumbViewInfo previewBean = new com.previewlibrary.enitity.ThumbViewInfo("http://img.example/shoes/");
                    previewBean.setBounds(rect);
                    pre.add(previewBean);
                }
                com.previewlibrary.GPreviewBuilder.from(ScanStockTransferActivity.this).to(ImageActivity.class).setData(pre).setCurrentIndex(0).setSingleFling(true)
                        .setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Number).start();
            }
        });

        TextView pName = productPopupView.findViewById(R.id.p_name);
        pName.setText(bean.getName());
        TextView spec = productPopupView.findViewById(R.id.spec);
        spec.setText(StringUtils.isEmpty(bean.getSpec()) ? "规格：无" : "规格：" + bean.getSpec());
        TextView number = productPopupView.findViewById(R.id.number);
        number.setText(bean.getNumber());

        TextView unit = productPopupView.findViewById(R.id.unit);
        unit.setText(StringUtils.isEmpty(bean.getSpec()) ? "无" : bean.getSpec());

        TextView normal = productPopupView.findViewById(R.id.normal);
        // Available stock is stock minus not-sent units, split by the spec's unit size. For
        // example, 53 − 2 = 51 with unit 12 gives amount 4 and part 3. Mode 0 shows "4" with the
        // piece label, mode 1 shows "51" with the pair label, and mode 2 shows both. Any other
        // mode leaves the text as it was. A unit of 0 makes the division throw
        // ArithmeticException.
        int stock = bean.getStock() - bean.getNotSendUnit();
        int amount = stock / bean.getUnit();
        int part = stock % bean.getUnit();
        if (unitMode == 0) {
            normal.setText("可用库存" + amount + pieceUnitText);
        } else if (unitMode == 1) {
            normal.setText("可用库存" + stock + pairUnitText);
        } else if (unitMode == 2) {
            normal.setText("可用库存" + amount + pieceUnitText + part + pairUnitText);
        }

        TextView price = productPopupView.findViewById(R.id.price);
        // Float.parseFloat throws on a price string that is not numeric.
        float orderPrice = Float.parseFloat(bean.getPrice());
        price.setText("￥" + StringUtils.formatDecimal(StringUtils.formatFloat(orderPrice)));

        ImageView cloce = productPopupView.findViewById(R.id.close);
        cloce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productDialog.dismiss();
            }
        });

        TextView ltText = productPopupView.findViewById(R.id.tv_lt);

        // Every spec's entered amount, part and shuang is reset to zero, so the dialog opens with
        // nothing selected. allSpecs and the new adapter share these same spec objects.
        for (ProductBean.SpecsBean p : bean.getSpecs()) {
            p.setAmount(0);
            p.setPart(0);
            p.setShuang(0);
        }
        RecyclerView recyclerView = productPopupView.findViewById(R.id.list);
        productSpecAdapter = new ProductDescListAdapter(this);
        productSpecAdapter.setData(bean.getSpecs());
        productSpecAdapter.setShowPieceUnit(showPieceUnit);
        productSpecAdapter.setActivity(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(productSpecAdapter);

        // Collects the color and size of every spec, then removes duplicates in place. For each i,
        // j scans from the end down to i+1, so a removal never shifts an index still to be
        // checked, and first occurrences keep their order: [Black, White, Black, Red, White] →
        // [Black, White, Red].
        List<String> colors = new ArrayList<>();
        List<String> sizes = new ArrayList<>();
        for (ProductBean.SpecsBean p : bean.getSpecs()) {
            colors.add(p.getColor());
            sizes.add(p.getSize());
        }
        for (int i = 0; i < colors.size(); i++) {
            for (int j = colors.size() - 1; j > i; j--) {
                if (colors.get(i).equals(colors.get(j)))
                    colors.remove(j);
            }
        }
        for (int i = 0; i < sizes.size(); i++) {
            for (int j = sizes.size() - 1; j > i; j--) {
                if (sizes.get(i).equals(sizes.get(j)))
                    sizes.remove(j);
            }
        }
        // 颜色/尺码筛选与重置的数据来源
        allSpecs = bean.getSpecs();
        // The spec popup must be rebuilt here because its tags come from this product. The color
        // and size labels it writes to are looked up just below, and they are only read when the
        // search or reset button is clicked.
        initSpecPopup(colors, sizes);
        colorSelectText = productPopupView.findViewById(R.id.et_color);
        colorSelectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSpecDialog();
            }
        });
        sizeSelectText = productPopupView.findViewById(R.id.et_size);
        sizeSelectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSpecDialog();
            }
        });
        // Clearing the labels and selection lists keeps a filter from the previous product from
        // carrying over.
        colorSelectText.setText("");
        sizeSelectText.setText("");

        selectedColors = new ArrayList<>();
        selectedSizes = new ArrayList<>();
        // Both views must be looked up before updateSpecSummary writes to them. The call then
        // shows zero quantities, because of the reset above.
        quantityText = productPopupView.findViewById(R.id.tv_num);
        productTotalPriceText = productPopupView.findViewById(R.id.total_p_price);
        updateSpecSummary(bean.getSpecs(), showPieceUnit);
        //加入购物车
        TextView add = productPopupView.findViewById(R.id.add);
        // Adds from the adapter's current list, so while a color/size filter is active only the
        // specs it lists are considered.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addSpecsToCart(productSpecAdapter.getData(), bean);
            }
        });
        productDialog.show();
    }

    /**
     * Adds up amount, part and shuang over the list and prices each spec as price × (amount × unit
     * + part). For example, unit 12, amount 2, part 3 and price "10" give 27 × 10 = 270. The
     * formatted total is split at its '.': the integer part goes through formatThousands and the
     * fraction is appended again, so the formatted string must contain a '.'.
     */
    public void updateSpecSummary(List<ProductBean.SpecsBean> list, boolean showPieceUnit) {//刷新已选数量与金额
        float price = 0f;
        int amount = 0;
        int shuang = 0;
        int part = 0;
        for (int i = 0; i < list.size(); i++) {
            amount += list.get(i).getAmount();
            part += list.get(i).getPart();
            shuang += list.get(i).getShuang();
            int count = list.get(i).getAmount() * list.get(i).getUnit() + list.get(i).getPart();
            price += Float.parseFloat(list.get(i).getPrice()) * count;
        }
        if (showPieceUnit)
            quantityText.setText("已选数量" + amount + pieceUnitText + part + pairUnitText);
        else
            quantityText.setText("已选数量" + shuang + pairUnitText);
        String toT = StringUtils.formatDecimal(StringUtils.formatFloat(price));
        productTotalPriceText.setText("￥" + StringUtils.formatThousands(Long.parseLong(toT.substring(0, toT.indexOf(".")))) + toT.substring(toT.indexOf(".")));
    }

    /**
     * Only specs with an amount or part above zero become cart rows. For such a spec, unit is set
     * to the total count, amount × unit + part. The image comes from the spec's first image, or
     * else from the product's first image. After the loop the cart summary is refreshed and the
     * detail dialog closes, which restarts the preview.
     */
    private void addSpecsToCart(List<ProductBean.SpecsBean> list, ProductBean pb) {
        for (ProductBean.SpecsBean p : list) {
            if (p.getAmount() > 0 | p.getPart() > 0) {
                int amount = p.getAmount();
                int part = p.getPart();
                int count = amount * p.getUnit() + part;
                EStockTransferBean bean = new EStockTransferBean();
                bean.setPid(pb.getId());
                bean.setPrice(p.getPrice());
                bean.setSpid(p.getId());
                bean.setUnit(count);
                bean.setRemark("");
                if (p.getImg().size() > 0) {
                    bean.setImg(p.getImg().get(0));
                } else if (pb.getImg().size() > 0) {
                    bean.setImg(pb.getImg().get(0));
                }
                bean.setName(pb.getName());
                bean.setSpec(pb.getSpec());
                bean.setNumber(pb.getNumber());
                bean.setPunit(p.getUnit());
                bean.setNormal(pb.getNormal());
                bean.setStock(p.getStock());
                bean.setStockAmount(p.getStockAmount());
                bean.setStockParts(p.getStockParts());
                bean.setNotSendAmount(p.getNotSendAmount());
                bean.setNotSendParts(p.getNotSendParts());
                bean.setNotSendUnit(p.getNotSendUnit());

                // Copies the warehouse list into a new list that shares the same elements. Each
                // entry whose wid matches one of the product's per-warehouse details for this
                // exact color and size is replaced with that detail, so every known warehouse
                // appears once, with stock data where the product has some.
                if (warehouseDetails.size() > 0) {
                    List<ProductBean.StockBean.DetailBean> list2 = new ArrayList<>();
                    for (ProductBean.StockBean.DetailBean c : warehouseDetails) {
                        list2.add(c);
                    }

                    for (ProductBean.StockBean.DetailBean l : pb.getStockW().getDetail()) {
                        if (l.getColor().equals(p.getColor()) && l.getSize().equals(p.getSize())) {
                            for (int ii = 0; ii < list2.size(); ii++) {
                                if (list2.get(ii).getWid() == l.getWid()) {
                                    list2.set(ii, l);
                                }
                            }
                        }
                    }
                    bean.setStockBeans(list2);
                }
                bean.setColor(p.getColor());
                bean.setSize(p.getSize());
                bean.setAmount(p.getAmount());
                bean.setPart(p.getPart());
                bean.setShuang(p.getShuang());
                bean.setIsCheck(true);
                // Rows are keyed by product id, spec id and price. A match gets this spec's
                // amount, part and shuang added to it and is updated in place; otherwise the new
                // bean is inserted. The same spec at a different price therefore makes a separate
                // row.
                if (EStockTransferRepository.getInstance().exists(pb.getId(), p.getId(), p.getPrice())) {
                    EStockTransferBean eStockInProductBean = EStockTransferRepository.getInstance()
                            .findByPidSpidPrice(pb.getId(), p.getId(), p.getPrice());
                    eStockInProductBean.setAmount(eStockInProductBean.getAmount() + p.getAmount());
                    eStockInProductBean.setPart(eStockInProductBean.getPart() + p.getPart());
                    eStockInProductBean.setShuang(eStockInProductBean.getShuang() + p.getShuang());
                    eStockInProductBean.setUnit(eStockInProductBean.getShuang());
                    EStockTransferRepository.getInstance().update(eStockInProductBean);
                } else {
                    EStockTransferRepository.getInstance().insert(bean);
                }
            }
        }
        // The summary is rebuilt from the repository, so tv_cart shows the new row count even
        // while the cart dialog is closed.
        refreshCartSummary(EStockTransferRepository.getInstance().getAll());
        productDialog.dismiss();
    }

    /**
     * Works like refreshCartSummary but on EStockInProductBean rows. It sums in float and prints
     * the total without rounding, so a sum of 39.8 may show extra float digits.
     */
    public void refreshInCartSummary(List<EStockInProductBean> list) {//购物车点击刷新数量与价格
        if (list.size() > 0) {
            float price = 0f;
            int num = 0;
            for (EStockInProductBean p : list) {
                if (p.getIsCheck()) {
                    price += Float.parseFloat(p.getPrice()) * p.getUnit();
                    num++;
                }
            }
            selectedCountText.setText("已选" + num + "种商品");
            totalPriceText.setText("￥" + price);
            tv_cart.setText("共" + list.size() + "种商品");
            emptyCartText.setVisibility(View.GONE);
            cartList.setVisibility(View.VISIBLE);
        } else {
            selectedCountText.setText("已选0种商品");
            totalPriceText.setText("￥0.00");
            tv_cart.setText("共0种商品");
            emptyCartText.setVisibility(View.VISIBLE);
            cartList.setVisibility(View.GONE);
        }
    }

}
