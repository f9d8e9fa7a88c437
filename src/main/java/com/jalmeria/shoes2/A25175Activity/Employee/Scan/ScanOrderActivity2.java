/*
 * Lets an employee find products by camera QR scan, by a picked gallery image, by a hardware
 * scanner typing into a text field, or by a typed product number. The employee then enters
 * quantities per color and size spec and puts them into a locally stored cart, from which an order
 * screen is opened or a result is returned to the caller. Scanned text containing "id-" is
 * stripped and fetched as one product's detail; other text runs a list search, where a single hit
 * opens the product dialog and several hits open a pick list. After each lookup, and whenever the
 * product, edit or code dialog is dismissed, a restart_preview message is posted to the capture
 * fragment's handler one second later, so the camera scans again. Cart state lives in
 * ELocalProductRepository, and refreshCart recomputes totals and rebuilds orderItems after every
 * cart change.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Scan;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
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

import com.shuntong.a25175utils.OvalImageView;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Activity.Employee.Agreements.ImageActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddOrderActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddOrderActivity2;
import com.jalmeria.shoes2.A25175Adapter.Order.ProductDescListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Order.SpListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Product.ProductMallListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ELocalProductBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EOrderProductBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.cart.ELocalProductRepository;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TResult;

import org.devio.takephoto.app.TakePhotoActivity;

/**
 * Acts as the callback for both list adapters; the product spec adapter and the cart adapter each
 * receive this activity through setActivity. The cart, product, edit and code dialogs are built
 * once in onCreate, while the spec filter dialog is rebuilt on every showProduct call.
 */
public class ScanOrderActivity2 extends TakePhotoActivity implements ProductMallListAdapter.Callback<ELocalProductBean>, ProductDescListAdapter.Callback {

    /**
     * Taken from getTakePhoto in onCreate and used only to pick an image from the gallery; the
     * picked image comes back through takeSuccess.
     */
    private org.devio.takephoto.app.TakePhoto takePhotoHelper;

    /**
     * Stays null until openScanner runs, which happens only once camera permission is held, so
     * every path that re-arms or pauses the camera checks it for null first.
     */
    private CaptureFragment captureFragment;

    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.iv_light)
    ImageView iv_light;
    @BindView(R.id.fl_my_container)
    FrameLayout fl_my_container;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_cart)
    TextView tv_cart;
    /**
     * Torch state toggled by iv_light; it decides which icon to show and which value goes to
     * CodeUtils.isLightEnable on the next tap.
     */
    private boolean flashOn = false;

    /**
     * Bottom sheet listing the stored cart, with swipe-to-delete, tap-to-check, clear-all and a
     * confirm button.
     */
    private Dialog cartDialog;
    private TextView cartTotalPrice;
    private TextView cartCountText;
    private TextView cartEmptyText;
    private SwipeRecyclerView cartList;
    private ProductMallListAdapter<ELocalProductBean> cartAdapter;
    private View cartPopupView;
    /**
     * Bottom sheet whose content is refilled by showProduct for each product looked up.
     */
    private Dialog productDialog;
    private View productPopupView;
    /**
     * Held so a new detail lookup, or onDestroy, can dispose the previous request before its
     * response arrives.
     */
    private BaseHttpObserver<ProductBean> detailObserver;
    /**
     * Read from preferences with a null default and passed unchanged to every product request.
     */
    private String token;
    private String companyId;
    /**
     * Same disposal role as detailObserver, for list searches.
     */
    private BaseHttpObserver<List<ProductBean>> listObserver;
    private ProductBean selectedProduct;
    /**
     * Number field inside the edit dialog; it is cleared when any lookup completes, so
     * initEditDialog must run before the first lookup.
     */
    private EditText productNumberEdit;
    private Dialog editDialog;
    private View editPopupView;
    private RecyclerView editList;
    private SpListAdapter editSpAdapter;
    private Dialog codeDialog;
    private View codePopupView;
    private RecyclerView codeList;
    private SpListAdapter codeSpAdapter;
    /**
     * Chooses the stock text in showProduct: 0 shows whole pieces, 1 shows pairs, 2 shows pieces
     * plus leftover pairs; any other value leaves the text as it was.
     */
    private int unitType;
    /**
     * Label appended after piece counts; it defaults to "件" when the preference is missing, just
     * as pairUnit defaults to "双".
     */
    private String pieceUnit;
    private String pairUnit;
    /**
     * Picks the order screen on confirm: 0 opens AddOrderActivity2, any other value opens
     * AddOrderActivity.
     */
    private int shoesType;

    private View specView;
    private Dialog specDialog;
    private TextView colorText;
    private TextView sizeText;
    private ProductDescListAdapter productDescAdapter;

    /**
     * Rebuilt by refreshCart from the checked cart entries; refreshOrderCart takes its own list
     * and does not touch this field.
     */
    private List<EOrderProductBean> orderItems = new ArrayList<>();
    /**
     * Taken from the "isOrder" extra; when true, confirm and back both set result code 3 instead
     * of opening a new order.
     */
    private boolean fromOrder = false;
    private TextView productTotalPrice;
    private TextView productCountText;
    /**
     * Not reassigned in this class, so the spec adapter, the cart adapter and updateSelectedTotal
     * all receive true.
     */
    private boolean pairMode = true;

    private TagFlowLayout colorFlow;
    private TagFlowLayout sizeFlow;

    /**
     * The shown product's own spec list (the same list object, not a copy), so the filter in the
     * spec dialog hands back the same spec objects and quantities already typed on them are kept.
     */
    private List<ProductBean.SpecsBean> allSpecs = new ArrayList<>();
    /**
     * Filled and emptied by the color tag callbacks; reset and showProduct replace it with a new
     * list rather than clearing it, and selectedSizes below works the same way for sizes.
     */
    private List<String> selectedColors = new ArrayList<>();
    private List<String> selectedSizes = new ArrayList<>();

    private TagAdapter colorTagAdapter;
    private TagAdapter sizeTagAdapter;

    /**
     * Re-applies the saved "isScan" choice after a configuration change: "0" pauses the camera and
     * hides the preview, and any other value restarts the camera or, if no fragment exists yet,
     * goes through the permission request.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (SpUtils.getInstance(this).getString("isScan", "1").equals("0")) {
            if (captureFragment != null) {
                captureFragment.onPause(); //关闭相机
            }
            fl_my_container.setVisibility(View.GONE);
        } else {
            if (captureFragment == null) {
                requestCameraAndScan();
            } else {
                captureFragment.startCamera(); //开启相机
                fl_my_container.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Order matters: views are bound before the checkbox is used, preferences are read before any
     * listener can fire a request, and all four dialogs exist before et_code can start a lookup
     * that touches productNumberEdit, editDialog or codeDialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        StatusBarUtils.setLightStatusBar(this, false);
        ButterKnife.bind(this);
        takePhotoHelper = getTakePhoto();
        // Missing preferences fall back to defaults, so companyId is empty and unitType and
        // shoesType are 0 on a first run.
        fromOrder = getIntent().getBooleanExtra("isOrder", false);
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", "");
        unitType = SpUtils.getInstance(this).getInt("company_unit", 0);
        pieceUnit = SpUtils.getInstance(this).getString("jian", "件");
        pairUnit = SpUtils.getInstance(this).getString("shuang", "双");
        shoesType = SpUtils.getInstance(this).getInt("shoes_type", 0);
        //检查是否是开启扫码
        if (SpUtils.getInstance(this).getString("isScan", "1").equals("1")) {
            // The checkbox state is set before its listener is attached below, so this initial
            // state neither rewrites the preference nor opens the scanner a second time.
            checkbox.setChecked(true);
            requestCameraAndScan();
        } else {
            checkbox.setChecked(false);
        }

        // Persists each toggle to "isScan" so the next launch and onConfigurationChanged follow
        // the user's last choice.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {//是否取消
                    if (captureFragment != null) {
                        captureFragment.onPause(); //关闭相机
                    }
                    fl_my_container.setVisibility(View.GONE);
                    SpUtils.getInstance(ScanOrderActivity2.this).putString("isScan", "0");
                } else {//开启
                    if (captureFragment != null) {
                        captureFragment.startCamera(); //开启相机
                        fl_my_container.setVisibility(View.VISIBLE);
                    } else {
                        requestCameraAndScan();
                    }
                    SpUtils.getInstance(ScanOrderActivity2.this).putString("isScan", "1");
                }
            }
        });
        // Built up front because searchProducts and the lookup callbacks use these dialogs and
        // their views directly.
        initCartDialog();
        initProductDialog();
        initEditDialog();
        initCodeDialog();
        //直接扫码请求焦点进行扫码
        et_code.setFocusable(true);
        et_code.setFocusableInTouchMode(true);
        et_code.requestFocus();
        // Acts only on ENTER's ACTION_UP, so one key press starts one lookup, and the event is
        // consumed then; other keys and ENTER's ACTION_DOWN return false and keep normal editing.
        // The match is anywhere in the text and every "id-" is removed, so "id-123" loads code
        // "123", and "abid-9" loads "ab9".
        et_code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    if (et_code.getText().toString().contains("id-")) {
                        loadProductByCode(token, et_code.getText().toString().replace("id-", ""));
                    } else {
                        // Text without "id-" becomes the last argument, code, with page "1" and
                        // product type "3"; a code search that finds nothing shows the not-found
                        // toast.
                        searchProducts(token, "1", "3", companyId, "", "", "", "", "", "", "", "", "", et_code.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Receives both camera decodes and decodes of picked images (see a(TResult)), so both go through
     * the same routing.
     */
    com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback scanListener = new com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            //接口返回对象
            System.out.println("result-----" + result);
            // A camera decode and a decoded gallery image both land here, so the routing matches
            // the et_code key listener.
            if (result.contains("id-")) {
                //调用商品信息接口
                loadProductByCode(token, result.replace("id-", ""));
            } else {
                //调用查询接口并显示所有的对应结果
                searchProducts(token, "1", "3", companyId, "", "", "", "", "", "", "", "", "", result);
            }
        }

        @Override
        public void onAnalyzeFailed() {
            ToastUtils.show(" 二维码解析失败！");
            playSoundC();
            // The message goes through captureFragment.getHandler() with a 1000 ms delay. Nothing is sent
            // while the fragment or g() is null, for example when scanning was never opened.
            Message msg = Message.obtain();
            msg.what = R.id.restart_preview;
            if (captureFragment == null || captureFragment.getHandler() == null) {
                return;
            }
            captureFragment.getHandler().sendMessageDelayed(msg, 1 * 1000);
        }
    };

    /**
     * Disposes any earlier detail request before starting a new one, so a slow older response
     * cannot replace the product now shown. A result stores the product and opens the product
     * dialog. Completion hides the loading view, clears both input fields and re-arms the camera.
     * An error shows a toast and plays the error sound.
     */
    private void loadProductByCode(String token, String p_code) {
        showLoading("");
        BaseHttpObserver.disposeObserver(detailObserver);
        detailObserver = new BaseHttpObserver<ProductBean>() {
            @Override
            public void next(ProductBean productBean, int count) {
                selectedProduct = productBean;
                showProduct(productBean);
            }

            @Override
            public void complete() {
                dismissLoading();
                productNumberEdit.setText("");
                // Clearing et_code makes room for the next scanned code.
                et_code.setText("");
                Message msg = Message.obtain();
                msg.what = R.id.restart_preview;
                if (captureFragment == null || captureFragment.getHandler() == null) {
                    return;
                }
                captureFragment.getHandler().sendMessageDelayed(msg, 1 * 1000);
            }

            @Override
            public void error(ApiException e) {
                showToast(e.toString());
                playSoundC();
            }
        };
        ProductManagerModel.getInstance().getProductDetail(token, p_code, detailObserver);
    }

    /**
     * Of the many filters, only pnumber (typed number) and code (scanned text) are set by the
     * callers in this class, and the result is routed by which one is set. With count 0 a toast is
     * shown; with a number search and count 2 the list fills the already open edit dialog; with a
     * code and count 2 the code dialog opens; with count 1 the edit dialog closes and the product
     * opens. If both pnumber and code are empty, a non-empty result does nothing.
     */
    private void searchProducts(String token, String pageNum, String proType, String companyId, String p_name, String p_parent,
                                String barcode, final String p_SortNumber, String p_color, final String pnumber, String p_size,
                                String p_hspec, String noFishProduct, final String code) {
        showLoading("");
        BaseHttpObserver.disposeObserver(listObserver);
        listObserver = new BaseHttpObserver<List<ProductBean>>() {
            @Override
            public void next(List<ProductBean> productBeans, int count) {
                // Branches on the count argument, not on productBeans.size(), so a positive count
                // relies on the list holding at least one item for get(0) below.
                if (count > 0) {
                    if (!StringUtils.isEmpty(pnumber)) {
                        //通过编号搜索
                        if (count > 1) {
                            // The list is shown inside the edit dialog, which is already open
                            // because a number search can only start from it.
                            editSpAdapter.setData(productBeans);
                            editSpAdapter.notifyDataSetChanged();
                            editList.setVisibility(View.VISIBLE);
                            return;
                        }
                    } else {
                        if (StringUtils.isEmpty(code)) {
                            return;
                        }
                        if (count > 1) {
                            codeSpAdapter.setData(productBeans);
                            codeSpAdapter.notifyDataSetChanged();
                            codeList.setVisibility(View.VISIBLE);
                            codeDialog.show();
                            return;
                        }
                    }
                    //只有一款商品直接打开商品详情
                    editDialog.dismiss();
                    showProduct(productBeans.get(0));
                } else {
                    editList.setVisibility(View.GONE);
                    showToast("未找到商品！请确认输入的商品编号无误！");
                    playSoundC();
                }
            }

            @Override
            public void complete() {
                dismissLoading();
                productNumberEdit.setText("");
                et_code.setText("");
                Message msg = Message.obtain();
                msg.what = R.id.restart_preview;
                if (captureFragment == null || captureFragment.getHandler() == null) {
                    return;
                }
                captureFragment.getHandler().sendMessageDelayed(msg, 1 * 1000);
            }

            @Override
            public void error(ApiException e) {
                showToast(e.toString());
                playSoundC();
            }
        };
        // The extra "1" after code is passed as is on every search from this screen.
        ProductManagerModel.getInstance().getProductList(token, pageNum, proType, companyId, p_name, p_parent, barcode, p_SortNumber,
                p_color, pnumber, p_size, p_hspec, noFishProduct, code, "1", listObserver);
    }

    /**
     * Creates a fresh fragment on each call, and replace swaps out any fragment already in the
     * container. Beep and vibration start on, the custom capture layout is applied, and decodes go
     * to scanListener.
     */
    private void openScanner() {
        captureFragment = new CaptureFragment();
        captureFragment.setPlayBeep(true);
        captureFragment.setVibrate(true);
        // 为二维码扫描界面设置定制化界面
        com.uuzuche.lib_zxing.activity.CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_capture);
        captureFragment.setAnalyzeCallback(scanListener);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * Pick list for scanned codes that match several products. Width is the screen width minus 196
     * px. Height is capped at a third of the screen only when the layout height is at least that
     * much, so on a 1920 px screen a 900 px height becomes 640 px, while MATCH_PARENT (-1) and
     * WRAP_CONTENT (-2) fail the test and stay unchanged.
     */
    private void initCodeDialog() {
        codePopupView = View.inflate(this, R.layout.popup_code, null);
        codeDialog = new Dialog(this, R.style.BottomDialog);
        codeDialog.setContentView(codePopupView);
        ViewGroup.LayoutParams params = codePopupView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels - 196;
        if (params.height >= getResources().getDisplayMetrics().heightPixels / 3)
            params.height = getResources().getDisplayMetrics().heightPixels / 3;
        codePopupView.setLayoutParams(params);
        codeDialog.getWindow().setGravity(Gravity.CENTER);
        codeDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        codeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) codePopupView.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                codeDialog.dismiss();
            }
        });
        codeList = codePopupView.findViewById(R.id.list);
        codeSpAdapter = new SpListAdapter(this);
        codeSpAdapter.setOnItemClickListener(new SpListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // getChildAdapterPosition returns -1 (NO_POSITION) for a view not bound to an
                // item, which the guard below skips instead of indexing the data list.
                int position = codeList.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                selectedProduct = codeSpAdapter.getData().get(position);
                showProduct(selectedProduct);
                codeDialog.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        codeList.setLayoutManager(new LinearLayoutManager(this));
        codeList.setAdapter(codeSpAdapter);
        // Closing the pick list by any path re-arms the camera one second later.
        codeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Message msg = Message.obtain();
                msg.what = R.id.restart_preview;
                if (captureFragment == null || captureFragment.getHandler() == null) {
                    return;
                }
                captureFragment.getHandler().sendMessageDelayed(msg, 1 * 1000);
            }
        });
    }

    /**
     * Manual number search. The ENTER key and the confirm button both send the typed text as
     * pnumber, so a single match opens the product and several matches fill the list under the
     * field. Sizing follows the same rule as initCodeDialog.
     */
    private void initEditDialog() {
        editPopupView = View.inflate(this, R.layout.popup_edit, null);
        editDialog = new Dialog(this, R.style.BottomDialog);
        editDialog.setContentView(editPopupView);
        ViewGroup.LayoutParams params = editPopupView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels - 196;
        if (params.height >= getResources().getDisplayMetrics().heightPixels / 3)
            params.height = getResources().getDisplayMetrics().heightPixels / 3;
        editPopupView.setLayoutParams(params);
        editDialog.getWindow().setGravity(Gravity.CENTER);
        editDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) editPopupView.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDialog.dismiss();
            }
        });
        productNumberEdit = editPopupView.findViewById(R.id.et_pnumber);
        productNumberEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // As with et_code, only ENTER's ACTION_UP starts a search, so one key press sends
                // one request.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP)//修改回车键功能
                {
                    //点击搜索
                    searchProducts(token, "1", "3", companyId, "", "", "", "", "", productNumberEdit.getText().toString(), "", "", "", "");
                    return true;
                }
                return false;
            }
        });
        ((TextView) editPopupView.findViewById(R.id.confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击确认搜索
                searchProducts(token, "1", "3", companyId, "", "", "", "", "", productNumberEdit.getText().toString(), "", "", "", "");
            }
        });
        editList = editPopupView.findViewById(R.id.list);
        editSpAdapter = new SpListAdapter(this);
        editSpAdapter.setOnItemClickListener(new SpListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Same -1 guard as in the code dialog's item click.
                int position = editList.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                selectedProduct = editSpAdapter.getData().get(position);
                showProduct(selectedProduct);
                editDialog.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        editList.setLayoutManager(new LinearLayoutManager(this));
        editList.setAdapter(editSpAdapter);
        editDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Message msg = Message.obtain();
                msg.what = R.id.restart_preview;
                if (captureFragment == null || captureFragment.getHandler() == null) {
                    return;
                }
                captureFragment.getHandler().sendMessageDelayed(msg, 1 * 1000);
            }
        });
    }

    /**
     * Cart sheet. Its height is the screen minus two fifths in integer math, so a 2000 px screen
     * gives 2000 - 800 = 1200 px. It ends by calling refreshCart so tv_cart shows the stored count
     * as soon as the screen opens.
     */
    private void initCartDialog() {
        cartPopupView = View.inflate(this, R.layout.popup_mall, null);
        cartDialog = new Dialog(this, R.style.BottomDialog);
        cartDialog.setContentView(cartPopupView);
        ViewGroup.LayoutParams params = cartPopupView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels * 2 / 5;
        cartPopupView.setLayoutParams(params);
        cartDialog.getWindow().setGravity(Gravity.BOTTOM);
        cartDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        cartDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        cartList = cartPopupView.findViewById(R.id.product_list);
        cartAdapter = new ProductMallListAdapter(this);
        cartAdapter.setActivity(this);
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        cartList.addItemDecoration(itemDecoration);
        // Every row gets the same right-side red delete item 70 dp wide.
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(ScanOrderActivity2.this);
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setBackground(R.color.red_FF0014);
                deleteItem.setText("删除");
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(deleteItem);
            }
        };
        cartList.setSwipeMenuCreator(mSwipeMenuCreator);
        cartList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();
                // The repository record is deleted by the entry's key before the entry is removed
                // from the adapter list, because removal would shift which entry sits at
                // adapterPosition.
                ELocalProductRepository.getInstance().deleteByKey(cartAdapter.getData().get(adapterPosition).getKey());
                cartAdapter.getData().remove(adapterPosition);
                cartAdapter.notifyItemRemoved(adapterPosition);
                refreshCart(cartAdapter.getData());
            }
        });
        cartList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                //选中或反选此商品
                if (cartAdapter.getData().get(position).getIsCheck()) {
                    cartAdapter.getData().get(position).setIsCheck(false);
                } else {
                    cartAdapter.getData().get(position).setIsCheck(true);
                }
                ELocalProductRepository.getInstance().update(cartAdapter.getData().get(position));
                cartAdapter.notifyItemChanged(position);
                refreshCart(cartAdapter.getData());
            }
        });
        cartTotalPrice = cartPopupView.findViewById(R.id.total_price);
        cartCountText = cartPopupView.findViewById(R.id.tv_num);
        cartEmptyText = cartPopupView.findViewById(R.id.tv_empty2);
        ((TextView) cartPopupView.findViewById(R.id.clear)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After deleteAll, the reload returns an empty list, so refreshCart switches the
                // sheet to its empty state.
                ELocalProductRepository.getInstance().deleteAll();
                cartAdapter.setData(ELocalProductRepository.getInstance().getAll());
                cartAdapter.notifyDataSetChanged();
                refreshCart(cartAdapter.getData());
            }
        });
        refreshCart(ELocalProductRepository.getInstance().getAll());
    }

    /**
     * Builds a right-side panel two thirds of the screen wide and full height, with one tag per
     * distinct color and size. Selecting and unselecting tags edits selectedColors and
     * selectedSizes. The search button filters allSpecs by them, shows the choices as comma-joined
     * text in the product dialog and closes. It is rebuilt for each product, so its tags always
     * match the product shown.
     */
    private void initSpecDialog(List<String> colorsList, List<String> sizesList) {
        specView = View.inflate(this, R.layout.popup_product_spec, null);
        specDialog = new Dialog(this, R.style.EndDialog);
        specDialog.setContentView(specView);
        ViewGroup.LayoutParams params = specView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        params.height = getResources().getDisplayMetrics().heightPixels;
        specView.setLayoutParams(params);
        specDialog.getWindow().setGravity(Gravity.END);
        specDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        specDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //初始化tagFlowLayout和适配器
        colorFlow = specView.findViewById(R.id.list_color);
        sizeFlow = specView.findViewById(R.id.list_size);
        LayoutInflater mInflater = LayoutInflater.from(this);
        colorTagAdapter = new TagAdapter(colorsList) {
            @Override
            public View getView(FlowLayout parent, int position, Object colors) {
                TextView tv = (TextView) mInflater.inflate(R.layout.lable_list2, colorFlow, false);
                tv.setText((String) colors);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Looks up the value by position in colorsList, so the tag lists must be the
                // de-duplicated lists built in showProduct.
                selectedColors.add(colorsList.get(position));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                selectedColors.remove(colorsList.get(position));
            }
        };
        colorFlow.setAdapter(colorTagAdapter);
        sizeTagAdapter = new TagAdapter(sizesList) {
            @Override
            public View getView(FlowLayout parent, int position, Object size) {
                TextView tv = (TextView) mInflater.inflate(R.layout.lable_list2, sizeFlow, false);
                tv.setText((String) size);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                selectedSizes.add(sizesList.get(position));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                selectedSizes.remove(sizesList.get(position));
            }
        };
        sizeFlow.setAdapter(sizeTagAdapter);

        ((TextView) specView.findViewById(R.id.search)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<ProductBean.SpecsBean> tempColorSpecs = new ArrayList<>();
                // With both filters set, specs are kept by color and then by size. Example: colors
                // [red], sizes [38, 39] and specs red-38, red-40, blue-38 give red-38, red-40
                // after the color pass and red-38 after the size pass. The output follows the
                // order of the selected values, not the original spec order.
                if (selectedColors.size() > 0 && selectedSizes.size() > 0) {
                    //两个都有，双向筛选
                    for (String color : selectedColors) {
                        for (ProductBean.SpecsBean spec : allSpecs) {
                            if (spec.getColor().equals(color)) {
                                tempColorSpecs.add(spec);
                            }
                        }
                    }
                    List<ProductBean.SpecsBean> specs = new ArrayList<>();
                    for (String size : selectedSizes) {
                        for (ProductBean.SpecsBean specsBean : tempColorSpecs) {
                            if (specsBean.getSize().equals(size)) {
                                specs.add(specsBean);
                            }
                        }
                    }
                    productDescAdapter.setData(specs);
                    productDescAdapter.notifyDataSetChanged();
                } else if (selectedColors.size() > 0) {
                    //只有颜色筛选
                    for (String color : selectedColors) {
                        for (ProductBean.SpecsBean spec : allSpecs) {
                            if (spec.getColor().equals(color)) {
                                tempColorSpecs.add(spec);
                            }
                        }
                    }
                    productDescAdapter.setData(tempColorSpecs);
                    productDescAdapter.notifyDataSetChanged();
                } else if (selectedSizes.size() > 0) {
                    //只有尺码筛选
                    for (String size : selectedSizes) {
                        for (ProductBean.SpecsBean spec : allSpecs) {
                            if (spec.getSize().equals(size)) {
                                tempColorSpecs.add(spec);
                            }
                        }
                    }
                    productDescAdapter.setData(tempColorSpecs);
                    productDescAdapter.notifyDataSetChanged();
                }
                //显示颜色
                String colorsStr = selectedColors.toString().replace("[", "").replace("]", "").replace(", ", ",");
                //显示尺码
                String sizeStr = selectedSizes.toString().replace("[", "").replace("]", "").replace(", ", ",");
                colorText.setText(colorsStr);
                sizeText.setText(sizeStr);
                specDialog.dismiss();
            }
        });
        ((TextView) specView.findViewById(R.id.reset)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Redraws the tags, replaces the selections with new empty lists and puts the full
                // spec list back in the adapter.
                colorTagAdapter.notifyDataChanged();
                sizeTagAdapter.notifyDataChanged();
                selectedColors = new ArrayList<>();
                selectedSizes = new ArrayList<>();
                colorText.setText("");
                sizeText.setText("");
                productDescAdapter.setData(allSpecs);
                productDescAdapter.notifyDataSetChanged();
                specDialog.dismiss();
            }
        });
    }

    /**
     * specDialog is created by showProduct, and the color and size fields that call this are wired
     * there too.
     */
    private void showSpecDialog() {
        specDialog.show();
    }

    /**
     * Only the window is set up here; showProduct fills the content each time. Dismissing by the
     * close button, a tap outside or addToCart re-arms the camera.
     */
    private void initProductDialog() {
        productPopupView = View.inflate(this, R.layout.popup_product2, null);
        productDialog = new Dialog(this, R.style.BottomDialog);
        productDialog.setContentView(productPopupView);
        ViewGroup.LayoutParams params = productPopupView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels * 2 / 5;
        productPopupView.setLayoutParams(params);
        productDialog.getWindow().setGravity(Gravity.BOTTOM);
        productDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        productDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        productDialog.setCanceledOnTouchOutside(true);
        productDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Message msg = Message.obtain();
                msg.what = R.id.restart_preview;
                if (captureFragment == null || captureFragment.getHandler() == null) {
                    return;
                }
                captureFragment.getHandler().sendMessageDelayed(msg, 1 * 1000);
            }
        });
    }

    /**
     * 选中或反选的回调
     */
    public void refreshCart(List<ELocalProductBean> carts) {
        // Called after every cart change. Checked entries are summed as price × unit, and the
        // total is rounded to cents and shown unformatted, for example 10.5 × 27 = "￥283.5". Each
        // price must parse as a double.
        if (carts.size() > 0) {
            orderItems = new ArrayList<>();
            double price = 0;
            int countKind = 0;
            for (ELocalProductBean cart : carts) {
                // Only checked entries add to the price and to orderItems, while tv_cart counts
                // every entry, so a cart of 3 with 2 checked shows 3 items and 2 selected.
                if (cart.getIsCheck()) {
                    price += Double.parseDouble(cart.getPrice()) * cart.getUnit();
                    countKind++;
                    //加入订单列表
                    EOrderProductBean orderItem = new EOrderProductBean();
                    orderItem.setPid(cart.getPid());
                    orderItem.setAmount(cart.getAmount());
                    orderItem.setColor(cart.getColor());
                    orderItem.setImg(cart.getImg());
                    orderItem.setIsCheck(cart.getIsCheck());
                    orderItem.setName(cart.getName());
                    orderItem.setNormal(cart.getNormal());
                    orderItem.setStock(cart.getStock());
                    orderItem.setStockAmount(cart.getStockAmount());
                    orderItem.setStockParts(cart.getStockParts());
                    orderItem.setNotSendAmount(cart.getNotSendAmount());
                    orderItem.setNotSendParts(cart.getNotSendParts());
                    orderItem.setNotSendUnit(cart.getNotSendUnit());
                    orderItem.setNumber(cart.getNumber());
                    orderItem.setPart(cart.getPart());
                    orderItem.setShuang(cart.getShuang());
                    orderItem.setPrice(cart.getPrice());
                    orderItem.setPunit(cart.getPunit());
                    orderItem.setRemark(cart.getRemark());
                    orderItem.setSize(cart.getSize());
                    orderItem.setSpec(cart.getSpec());
                    orderItem.setSpid(cart.getSpid());
                    orderItem.setUnit(cart.getUnit());
                    orderItems.add(orderItem);
                }
            }
            cartCountText.setText("已选" + countKind + "种商品");
            // Rounds to cents and then prints the double as is: 12.345 × 100 = 1234.5, which
            // rounds to 1235, and 1235 / 100.0 shows "12.35"; a total of 20 shows "20.0", not
            // "20.00".
            cartTotalPrice.setText("￥" + Math.round(price * 100) / 100.0);
            tv_cart.setText("共" + carts.size() + "种商品");
            cartEmptyText.setVisibility(View.GONE);
            cartList.setVisibility(View.VISIBLE);
        } else {
            // The empty branch also resets orderItems, so nothing from an earlier selection
            // carries over.
            orderItems = new ArrayList<>();
            cartCountText.setText("已选0种商品");
            cartTotalPrice.setText("￥0.00");
            tv_cart.setText("共0种商品");
            cartEmptyText.setVisibility(View.VISIBLE);
            cartList.setVisibility(View.GONE);
        }

    }

    /**
     * Ignored while scanning is switched off. Otherwise, on devices with a flash it toggles the
     * torch and swaps the icon; on devices without one it only shows a toast.
     */
    @OnClick(R.id.iv_light)
    public void iv_light() {
        if (checkbox.isChecked()) {
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                if (flashOn) {
                    flashOn = false;
                    com.uuzuche.lib_zxing.activity.CodeUtils.isLightEnable(false);
                    iv_light.setImageDrawable(getResources().getDrawable(R.mipmap.light_unselect));
                } else {
                    flashOn = true;
                    com.uuzuche.lib_zxing.activity.CodeUtils.isLightEnable(true);
                    iv_light.setImageDrawable(getResources().getDrawable(R.mipmap.light_select));
                }
            } else {
                ToastUtils.show("该设备不支持闪光灯！");
            }
        }
    }

    /**
     * The picked image comes back through takeSuccess.
     */
    @OnClick(R.id.iv_selectImg)
    public void iv_selectImg() {
        takePhotoHelper.onPickFromGallery();
    }

    /**
     * The decode uses scanListener, so an image without a readable code goes to onAnalyzeFailed
     * just like a failed camera scan.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // 解析图片
        com.uuzuche.lib_zxing.activity.CodeUtils.analyzeBitmap(result.getImage().getOriginalPath(), scanListener);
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

    /**
     * Sums every spec's quantities and values the total in pairs: unit = amount × spec unit +
     * part, so unit 6, amount 1 and part 2 give 8 pairs, and at price 25 that is 200. priceMode
     * true shows pieces plus pairs, false shows the pair total. The formatted price must contain a
     * "." because the part before it goes through formatThousands and the rest is appended
     * unchanged. Each spec price must parse as a float.
     */
    public void updateSelectedTotal(List<ProductBean.SpecsBean> specs, boolean priceMode) {
        int amount = 0;
        int part = 0;
        float price = 0;
        int shuang = 0;
        for (int i = 0; i < specs.size(); i++) {
            amount += specs.get(i).getAmount();
            part += specs.get(i).getPart();
            shuang += specs.get(i).getShuang();
            int unit = specs.get(i).getAmount() * specs.get(i).getUnit() + specs.get(i).getPart();
            price += (Float.parseFloat(specs.get(i).getPrice()) * unit);
        }
        if (priceMode) {
            productCountText.setText("已选数量" + amount + pieceUnit + part + pairUnit);
        } else {
            productCountText.setText("已选数量" + shuang + pairUnit);
        }
        String formatedPrice = StringUtils.format(StringUtils.round(price));
        //添加千分位（依据小数点前的数字添加）
        formatedPrice = StringUtils.formatThousands(Long.parseLong(formatedPrice.substring(0, formatedPrice.indexOf(".")))) + formatedPrice.substring(formatedPrice.indexOf("."));
        productTotalPrice.setText("￥" + formatedPrice);
    }

    /**
     * From API 23 (M) on, camera permission is requested at runtime with code 200 and a top dialog
     * explains why; the scanner then opens from onRequestPermissionsResult. Without that need it
     * opens at once.
     */
    public void requestCameraAndScan() {
        //6.0以上需要动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 200);
            showTopDialog(getString(R.string.app_name) + "正在申请相机权限", "授权通过后，方便为您提供扫码功能");
        } else {
            openScanner();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 200 is the request code used in requestCameraAndScan; other request codes fall through
        // to the superclass only.
        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //获得了相机权限
                openScanner();
            } else {
                ToastUtils.show("未获得相机权限！");
            }
            // Runs after either outcome, paired with the showTopDialog(...) call made when the request
            // started.
            dismissTopDialog();
        }
    }

    /**
     * Fills the product sheet for one product. It loads the image, shows the stock and price, and
     * zeroes the quantities on every spec. It then binds a new spec adapter, rebuilds the spec
     * filter dialog from the distinct colors and sizes, and clears earlier filters. The add button
     * sends the adapter's current list to addToCart, so after filtering only the visible specs can
     * be added.
     */
    public void showProduct(final ProductBean product) {
        OvalImageView img = productPopupView.findViewById(R.id.img);
        // The first image name is appended to the fixed file base address, with the shoe drawable
        // as placeholder; a product with no images shows the drawable only.
        if (product.getImg().size() > 0) {
            RequestOptions options2 = new RequestOptions().placeholder(getResources().getDrawable(R.drawable.img_shoes));
            Glide.with(this).load("http://files.example/shoes/" + product.getImg().get(0)).apply(options2).into(img);
        } else
            Glide.with(this).load(getResources().getDrawable(R.drawable.img_shoes)).into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preview gets every image of the product; with no images it gets one entry
                // holding only the base address.
                ArrayList<com.previewlibrary.enitity.ThumbViewInfo> photoList = new ArrayList<>();
                photoList.clear();
                if (product.getImg().size() > 0) {
                    for (int j = 0; j < product.getImg().size(); j++) {
                        Rect bounds = new Rect();
                        com.previewlibrary.enitity.ThumbViewInfo photoInfo = new com.previewlibrary.enitity.ThumbViewInfo("http://files.example/shoes/" + product.getImg().get(j));
                        photoInfo.setBounds(bounds);
                        photoList.add(photoInfo);
                    }
                } else {
                    Rect bounds = new Rect();
                    com.previewlibrary.enitity.ThumbViewInfo photoInfo = new com.previewlibrary.enitity.ThumbViewInfo("http://files.example/shoes/");
                    photoInfo.setBounds(bounds);
                    photoList.add(photoInfo);
                }
                com.previewlibrary.GPreviewBuilder
                        .from(ScanOrderActivity2.this)
                        .to(ImageActivity.class)
                        .setData(photoList)
                        .setCurrentIndex(0)
                        .setSingleFling(true)
                        .setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });
        ((TextView) productPopupView.findViewById(R.id.p_name)).setText(product.getName());
        ((TextView) productPopupView.findViewById(R.id.spec)).setText(StringUtils.isEmpty(product.getSpec()) ? "规格：无" : "规格：" + product.getSpec());
        ((TextView) productPopupView.findViewById(R.id.number)).setText(product.getNumber());
        ((TextView) productPopupView.findViewById(R.id.unit)).setText(StringUtils.isEmpty(product.getSpec()) ? "无" : product.getSpec());
        TextView normalText = productPopupView.findViewById(R.id.normal);
        //先扣除未发货数量
        int realStock = product.getStock() - product.getNotSendUnit();
        int amount = realStock / product.getUnit();
        int part = realStock % product.getUnit();
        if (unitType == 0) {
            normalText.setText("可用库存" + amount + pieceUnit);
        } else if (unitType == 1) {
            normalText.setText("可用库存" + realStock + pairUnit);
        } else if (unitType == 2) {
            normalText.setText("可用库存" + amount + pieceUnit + part + pairUnit);
        }
        // The product price must parse as a float.
        String formatedPrice = StringUtils.format(StringUtils.round(Float.parseFloat(product.getPrice())));
        ((TextView) productPopupView.findViewById(R.id.price)).setText("￥" + formatedPrice);

        ((ImageView) productPopupView.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productDialog.dismiss();
            }
        });
        TextView tv_lt = productPopupView.findViewById(R.id.tv_lt);
        // The specs are the product's own objects, so quantities start at zero each time this
        // product is shown.
        for (ProductBean.SpecsBean spec : product.getSpecs()) {
            spec.setAmount(0);
            spec.setPart(0);
            spec.setShuang(0);
        }
        RecyclerView mRv = productPopupView.findViewById(R.id.list);
        productDescAdapter = new ProductDescListAdapter(this);
        productDescAdapter.setData(product.getSpecs());
        productDescAdapter.setPairMode(pairMode);
        productDescAdapter.setActivity(this);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(productDescAdapter);

        List<String> colorsList = new ArrayList<>();
        List<String> sizesList = new ArrayList<>();
        for (ProductBean.SpecsBean spec : product.getSpecs()) {
            colorsList.add(spec.getColor());
            sizesList.add(spec.getSize());
        }
        // Removes later duplicates, keeping the first occurrence in order; scanning j from the end
        // means a removal never shifts an index still to be checked. [red, blue, red, black]
        // becomes [red, blue, black]. Sizes are de-duplicated the same way below.
        for (int i = 0; i < colorsList.size(); i++) {
            for (int j = colorsList.size() - 1; j > i; j--) {
                if (colorsList.get(i).equals(colorsList.get(j))) {
                    colorsList.remove(j);
                }
            }
        }

        for (int j = 0; j < sizesList.size(); j++) {
            for (int k = sizesList.size() - 1; k > j; k--) {
                if (sizesList.get(j).equals(sizesList.get(k))) {
                    sizesList.remove(k);
                }
            }
        }
        // Must be set before initSpecDialog so its search button filters this product's specs.
        allSpecs = product.getSpecs();
        initSpecDialog(colorsList, sizesList);

        colorText = productPopupView.findViewById(R.id.et_color);
        colorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSpecDialog();
            }
        });
        sizeText = productPopupView.findViewById(R.id.et_size);
        sizeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSpecDialog();
            }
        });
        // Clears the previous product's filter text and selections so they do not carry over.
        colorText.setText("");
        sizeText.setText("");
        selectedColors = new ArrayList<>();
        selectedSizes = new ArrayList<>();

        productCountText = productPopupView.findViewById(R.id.tv_num);
        productTotalPrice = productPopupView.findViewById(R.id.total_p_price);
        // The quantities were just zeroed, so this shows zero count and a zero total until the
        // adapter changes them.
        updateSelectedTotal(product.getSpecs(), pairMode);
        ((TextView) productPopupView.findViewById(R.id.add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToCart(productDescAdapter.getData(), product);
            }
        });
        productDialog.show();
    }

    /**
     * Adds each spec with a non-zero amount or part to the stored cart. Cart entries are keyed by
     * product id, spec id and price, so the same spec at a different price gets its own entry. An
     * existing entry gets the new amount, part and shuang added to its own. A new entry is
     * inserted already checked, so it counts in the total at once.
     */
    private void addToCart(List<ProductBean.SpecsBean> specs, ProductBean product) {
        for (ProductBean.SpecsBean spec : specs) {
            if (spec.getAmount() > 0 | spec.getPart() > 0) {
                //挑选出数量大于0的规格，加入购物车
                int unit = spec.getAmount() * spec.getUnit() + spec.getPart();
                ELocalProductBean localProductBean = new ELocalProductBean();
                localProductBean.setPid(product.getId());
                localProductBean.setPrice(spec.getPrice());
                localProductBean.setSpid(spec.getId());
                localProductBean.setUnit(unit);
                localProductBean.setRemark("");
                // Uses the spec's first image, falls back to the product's first image, and leaves
                // the image unset when neither has one.
                if (spec.getImg().size() > 0) {
                    //有规格图，使用规格图
                    localProductBean.setImg(spec.getImg().get(0));
                } else if (product.getImg().size() > 0) {
                    //没有规格图，使用产品图
                    localProductBean.setImg(product.getImg().get(0));
                }
                localProductBean.setName(product.getName());
                localProductBean.setSpec(product.getSpec());
                localProductBean.setNumber(product.getNumber());
                localProductBean.setPunit(spec.getUnit());
                localProductBean.setNormal(product.getNormal());
                localProductBean.setStock(spec.getStock());
                localProductBean.setStockAmount(spec.getStockAmount());
                localProductBean.setStockParts(spec.getStockParts());
                localProductBean.setNotSendAmount(spec.getNotSendAmount());
                localProductBean.setNotSendParts(spec.getNotSendParts());
                localProductBean.setNotSendUnit(spec.getNotSendUnit());
                localProductBean.setColor(spec.getColor());
                localProductBean.setSize(spec.getSize());
                localProductBean.setAmount(spec.getAmount());
                localProductBean.setPart(spec.getPart());
                localProductBean.setShuang(spec.getShuang());
                localProductBean.setIsCheck(true);
                if (ELocalProductRepository.getInstance().exists(product.getId(), spec.getId(), spec.getPrice())) {
                    //已经存在该类型商品，只需要增加数量即可
                    ELocalProductBean temp = ELocalProductRepository.getInstance().findByPidSpidPrice(product.getId(), spec.getId(), spec.getPrice());
                    temp.setAmount(temp.getAmount() + spec.getAmount());
                    temp.setPart(temp.getPart() + spec.getPart());
                    int shuang = temp.getShuang() + spec.getShuang();
                    temp.setShuang(shuang);
                    temp.setUnit(shuang);
                    ELocalProductRepository.getInstance().update(temp);
                } else {
                    //添加新商品记录
                    ELocalProductRepository.getInstance().insert(localProductBean);
                }
            }
        }
        // The cart is recomputed from the repository before the sheet closes, and closing re-arms
        // the camera.
        refreshCart(ELocalProductRepository.getInstance().getAll());
        productDialog.dismiss();
    }

    /**
     * Reloads the cart from the repository each time it opens and sets the listeners again,
     * replacing the ones set on an earlier opening.
     */
    @OnClick(R.id.tv_cart)
    public void tv_cart() {
        cartAdapter.setPairMode(pairMode);
        cartAdapter.setData(ELocalProductRepository.getInstance().getAll());
        refreshCart(cartAdapter.getData());
        cartList.setLayoutManager(new LinearLayoutManager(this));
        cartList.setAdapter(cartAdapter);
        ((CheckBox) cartPopupView.findViewById(R.id.ck_common)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The select-all box changes the check flags on the adapter's list, and
                // refreshCart recomputes from that same list.
                for (ELocalProductBean cart : cartAdapter.getData()) {
                    cart.setIsCheck(isChecked);
                }
                cartAdapter.notifyDataSetChanged();
                refreshCart(cartAdapter.getData());
            }
        });
        ((ImageView) cartPopupView.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cartDialog.dismiss();
            }
        });
        TextView confirm = cartPopupView.findViewById(R.id.confirm);
        // When opened from an order, confirm returns result code 3 and closes. Otherwise it needs
        // an "addOrder" record in LocalPermissionRepository before opening the order screen chosen
        // by shoesType.
        confirm.setText(fromOrder ? "完成" : "立即下单");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!fromOrder) {
                    //查找是否存在下单权限,存在才可进入
                    if (LocalPermissionRepository.getInstance().findByPermission("addOrder") != null) {
                        Intent intent;
                        if (shoesType == 0) {
                            intent = new Intent(ScanOrderActivity2.this, AddOrderActivity2.class);
                        } else {
                            intent = new Intent(ScanOrderActivity2.this, AddOrderActivity.class);
                        }
                        startActivity(intent);
                    } else {
                        ToastUtils.show("没有权限！");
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
     * openScanner turns vibration on, and this runs after it on each resume, so vibration stays on
     * only while the scanning box is unchecked.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (captureFragment != null) {
            captureFragment.setVibrate(!checkbox.isChecked());//没有开，flag设为true;开了flag设为false
        }
    }

    /**
     * Pending product requests are disposed before teardown so their callbacks do not touch the
     * dialogs and views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        BaseHttpObserver.disposeObserver(detailObserver);
        BaseHttpObserver.disposeObserver(listObserver);
        super.onDestroy();
    }

    /**
     * Handles back on ACTION_DOWN and consumes it; result code 3 is set only when opened from an
     * order, otherwise the activity just closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (fromOrder) {
                Intent intent = new Intent();
                setResult(3, intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same result and close behavior as the back key.
     */
    public void back(View view) {
        if (fromOrder) {
            Intent intent = new Intent();
            setResult(3, intent);
        }
        finish();
    }

    /**
     * Opens the manual number search; the field and results list keep what the last completed
     * lookup left there.
     */
    @OnClick(R.id.code)
    public void code() {
        editDialog.show();
    }

    /**
     * Same display rules as refreshCart but for order beans: it sums price × unit as floats for
     * checked entries and prints the float without rounding. It leaves the orderItems field
     * untouched, because the parameter hides it.
     */
    public void refreshOrderCart(List<EOrderProductBean> orderItems) {
        if (orderItems.size() > 0) {
            float price = 0;
            int countKind = 0;
            for (EOrderProductBean cart : orderItems) {
                if (cart.getIsCheck()) {
                    price += Float.parseFloat(cart.getPrice()) * cart.getUnit();
                    countKind++;
                }
            }
            cartCountText.setText("已选" + countKind + "种商品");
            cartTotalPrice.setText("￥" + price);
            tv_cart.setText("共" + orderItems.size() + "种商品");
            cartEmptyText.setVisibility(View.GONE);
            cartList.setVisibility(View.VISIBLE);
        } else {
            cartCountText.setText("已选0种商品");
            cartTotalPrice.setText("￥0.00");
            tv_cart.setText("共0种商品");
            cartEmptyText.setVisibility(View.VISIBLE);
            cartList.setVisibility(View.GONE);
        }
    }
}
