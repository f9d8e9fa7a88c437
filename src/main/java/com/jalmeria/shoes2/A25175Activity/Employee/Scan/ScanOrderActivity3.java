/*
 * Runs a scan-to-order screen: a code from the camera fragment, a picked gallery image, the code
 * field or the product-number popup becomes a product lookup, and the found product opens a bottom
 * sheet where quantities per spec are entered and added to a locally stored cart. Text containing
 * "id-" goes to the detail request; anything else goes to the list request, which shows a single
 * match directly or lets the user pick from several in a list popup. Four dialogs are built in
 * onCreate and the spec filter dialog is rebuilt each time showProduct runs; their views live in
 * fields shared by the HTTP callbacks, showProduct, addToCart and the refresh methods. After a
 * lookup completes or a popup closes, a delayed restart_preview message is posted to the capture
 * fragment so decoding resumes. The cart dialog reads EOrderProductRepository, lets rows be
 * checked, swiped away or cleared, and gets its totals from refreshCartSummary.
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

import com.previewlibrary.GPreviewBuilder;
import com.shuntong.a25175utils.OvalImageView;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Agreements.ImageActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddOrderActivity2;
import com.jalmeria.shoes2.A25175Adapter.Order.ProductDescListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Order.SpListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Product.ProductMallListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.EOrderProductBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.cart.EOrderProductRepository;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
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
 * Extends TakePhotoActivity so a picked gallery image comes back through takeSuccess, and
 * implements the callback interfaces of the product table and cart adapters, which are both handed
 * this activity through setActivity.
 */
public class ScanOrderActivity3 extends TakePhotoActivity implements ProductMallListAdapter.Callback<EOrderProductBean>, ProductDescListAdapter.Callback {
    /**
     * Gallery picker obtained from getTakePhoto in onCreate; its outcome arrives in takeSuccess or
     * takeFail.
     */
    private org.devio.takephoto.app.TakePhoto photoHelper;
    /**
     * Set from the "isOrder" intent extra; when true, leaving the screen or confirming the cart
     * sets result code 3 instead of opening a new order.
     */
    private boolean fromOrder;
    @BindView(R.id.fl_my_container)
    FrameLayout fl_my_container;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_cart)
    TextView tv_cart;
    @BindView(R.id.iv_light)
    ImageView iv_light;

    private ProductDescListAdapter productDescAdapter;
    /**
     * Two adapters of one type: editSpAdapter backs the match list in the number popup,
     * codeSpAdapter the match list for a scanned code.
     */
    private SpListAdapter editSpAdapter, codeSpAdapter;
    /**
     * Product last picked from a match list or returned by the detail request; showProduct
     * receives the product as an argument rather than reading this field.
     */
    private ProductBean selectedProduct;
    /**
     * Observers of the latest detail and list requests; each is released before being replaced and
     * again in onDestroy.
     */
    private BaseHttpObserver<ProductBean> productObserver;
    private BaseHttpObserver<List<ProductBean>> productListObserver;
    private String token, companyId;
    /**
     * Display mode read from preference key company_unit: 0 shows available stock in pieceUnit, 1
     * in pairUnit, 2 as whole pieceUnit plus leftover pairUnit (see showProduct).
     */
    private int unitMode;
    /**
     * Mirrors the torch state set through CodeUtils.isLightEnable; only iv_light changes it.
     */
    private boolean flashOn = false;
    /**
     * Copies of the checked cart rows, rebuilt on every refreshCartSummary call; an empty or fully
     * unchecked cart leaves it empty.
     */
    private List<EOrderProductBean> orderProducts = new ArrayList<>();
    /**
     * Views and dialogs built once in onCreate by the init methods and reused; showProduct only
     * refills the contents of productPopupView.
     */
    private View mallPopupView, productPopupView, editPopupView, codePopupView;
    private Dialog mallDialog, productDialog, editDialog, codeDialog;
    private TextView totalPriceView, selectedCountView, emptyView;
    private SwipeRecyclerView productListView;
    private ProductMallListAdapter<EOrderProductBean> mallAdapter;
    private TagFlowLayout colorFlowLayout, sizeFlowLayout;
    /**
     * Never reassigned in this class, so the adapters and refreshSpecSummary receive true from
     * here.
     */
    private boolean isPairMode = true;
    private TextView colorText, sizeText;
    /**
     * Specs of the product currently shown; the spec search filters this full list each time, not
     * the already filtered table rows.
     */
    private List<ProductBean.SpecsBean> specList = new ArrayList<>();
    private View specPopupView;
    private Dialog specDialog;
    /**
     * Tags chosen in the spec popup, in tap order; the tag adapters add and remove through these
     * fields, and showProduct and reset replace them with new empty lists.
     */
    private List<String> selectedColors = new ArrayList<>();
    private List<String> selectedSizes = new ArrayList<>();
    private TagAdapter colorTagAdapter, sizeTagAdapter;
    private EditText productNumberEdit;
    private RecyclerView editListView, codeListView;
    /**
     * Null until startCamera runs, so every use of it here checks for null first.
     */
    private CaptureFragment captureFragment;
    private TextView quantityView, priceView;
    /**
     * Unit labels from preference keys jian and shuang, appended after the counts in the stock and
     * quantity texts.
     */
    private String pieceUnit, pairUnit;
    // 二维码解析回调函数
    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeFailed() {
            ToastUtils.show(" 二维码解析失败！");
            ScanOrderActivity3.this.playSoundC();

            // Asks the capture fragment's handler to restart preview decoding after 1000 ms,
            // leaving time for the toast and sound; the same message is posted after each lookup
            // completes and whenever a popup is dismissed.
            Message message = Message.obtain();
            message.what = R.id.restart_preview;
            if (captureFragment != null && captureFragment.getHandler() != null)
                captureFragment.getHandler().sendMessageDelayed(message, 1000);
        }

        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            System.out.println("result-----" + result);
            // contains matches "id-" anywhere and replace removes every occurrence, so "id-42"
            // becomes "42" for the detail request; any other text is sent as the code filter of
            // the list request with type "1" and typeStatus "3".
            if (result.contains("id-")) {
                loadProductById(token, result.replace("id-", ""));
            } else {
                loadProductList(token, "1", "3", companyId, "", "",
                        "", "", "", "", "", "", "", result);
            }
        }
    };

    /**
     * Fetches one product by id and opens its sheet through showProduct; complete() then clears
     * both input fields and schedules the preview restart, while error() reports with a toast and
     * the failure sound.
     */
    private void loadProductById(String token, String id) {
        showLoading("");
        // Releases the earlier observer before the field is overwritten; the new one stays in the
        // field so onDestroy can release it too.
        BaseHttpObserver.disposeObserver(productObserver);
        productObserver = new BaseHttpObserver<ProductBean>() {
            @Override
            public void next(ProductBean product, int count) {
                // Records the selection; the sheet itself is filled from the product argument.
                selectedProduct = product;
                showProduct(product);
            }

            @Override
            public void complete() {
                ScanOrderActivity3.this.dismissLoading();
                // Both inputs are emptied so the next Enter in either field starts from fresh
                // text.
                productNumberEdit.setText("");
                et_code.setText("");

                Message message = Message.obtain();
                message.what = R.id.restart_preview;
                if (captureFragment != null && captureFragment.getHandler() != null)
                    captureFragment.getHandler().sendMessageDelayed(message, 1000);
            }

            @Override
            public void error(ApiException e) {
                // Errors show the exception text and play the failure sound.
                ScanOrderActivity3.this.showToast(e.toString());
                ScanOrderActivity3.this.playSoundC();
            }
        };
        ProductManagerModel.getInstance().getProductDetail(token,
                id, productObserver);
    }

    /**
     * Searches products either by number (pnumber, from the number popup) or by scanned code;
     * every caller here fills exactly one of the two, and which one is non-empty decides which
     * popup reacts. The other filters pass through unchanged and a trailing "1" is appended.
     */
    private void loadProductList(String token, String type, String typeStatus, String cmp, String catalog,
                                 String brand, String style, String industry, String feature, String pnumber,
                                 String supplierId, String minPrice, String maxPrice, String code) {
        showLoading("");
        BaseHttpObserver.disposeObserver(productListObserver);
        productListObserver = new BaseHttpObserver<List<ProductBean>>() {
            @Override
            public void next(List<ProductBean> products, int count) {
                // Case table: pnumber set with several hits fills the number popup's list and
                // keeps it open; pnumber set with one hit closes that popup and shows the product;
                // no pnumber and no code does nothing; a code with several hits opens the code
                // popup; a code with one hit shows it; zero hits hide the number list and report
                // not found.
                if (count > 0) {
                    if (!StringUtils.isEmpty(pnumber)) {
                        if (count > 1) {
                            editSpAdapter.setData(products);
                            editSpAdapter.notifyDataSetChanged();
                            editListView.setVisibility(View.VISIBLE);
                            // Returning here keeps the number dialog open so the user can tap one
                            // of the listed matches.
                            return;
                        }
                        // Closing the number dialog also posts a preview restart through its
                        // dismiss listener.
                        editDialog.dismiss();
                    } else {
                        if (StringUtils.isEmpty(code)) {
                            return;
                        }
                        if (count > 1) {
                            codeSpAdapter.setData(products);
                            codeSpAdapter.notifyDataSetChanged();
                            codeListView.setVisibility(View.VISIBLE);
                            // The code popup's dismiss listener restarts the preview once a row is
                            // picked or the popup is closed.
                            codeDialog.show();
                            return;
                        }
                    }

                    // Takes the first item, relying on a positive count meaning the list has at
                    // least one product.
                    showProduct(products.get(0));
                } else {
                    // Hiding the number popup's list drops matches left from an earlier number
                    // search.
                    editListView.setVisibility(View.GONE);
                    ScanOrderActivity3.this.showToast("未找到商品！请确认输入的商品编号无误！");
                    ScanOrderActivity3.this.playSoundC();
                }
            }

            @Override
            public void complete() {
                ScanOrderActivity3.this.dismissLoading();
                productNumberEdit.setText("");
                et_code.setText("");

                Message message = Message.obtain();
                message.what = R.id.restart_preview;
                if (captureFragment != null && captureFragment.getHandler() != null)
                    captureFragment.getHandler().sendMessageDelayed(message, 1000);
            }

            @Override
            public void error(ApiException e) {
                ScanOrderActivity3.this.showToast(e.toString());
                ScanOrderActivity3.this.playSoundC();
            }
        };
        ProductManagerModel.getInstance()
                .getProductList(token, type, typeStatus, cmp, catalog, brand,
                        style, industry, feature, pnumber, supplierId, minPrice, maxPrice, code, "1",
                        productListObserver);
    }

    /**
     * Creates the capture fragment with beep and vibration, gives it the fragment_capture layout
     * and the shared callback, and places it in fl_my_container; replace means a repeated call
     * swaps in a fresh fragment instead of stacking another.
     */
    private void startCamera() {
        captureFragment = new CaptureFragment();
        captureFragment.setPlayBeep(true);
        captureFragment.setVibrate(true);
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_capture);
        captureFragment.setAnalyzeCallback(scanCallback);

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * Builds the centered dialog that lists several products sharing one scanned code; tapping a
     * row shows that product and closes the dialog.
     */
    private void initCodePopup() {
        codePopupView = View.inflate(ScanOrderActivity3.this, R.layout.popup_code, null);
        codeDialog = new Dialog(ScanOrderActivity3.this, R.style.BottomDialog);
        codeDialog.setContentView(codePopupView);
        ViewGroup.LayoutParams layoutParams = codePopupView.getLayoutParams();
        // Width is the screen width less 196 px and height is capped at a third of the screen: a
        // 1080 x 2400 screen gives 884 px wide and at most 800 px tall.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        if (layoutParams.height >= getResources().getDisplayMetrics().heightPixels / 3)
            layoutParams.height = getResources().getDisplayMetrics().heightPixels / 3;
        codePopupView.setLayoutParams(layoutParams);
        codeDialog.getWindow().setGravity(Gravity.CENTER);
        codeDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        codeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView close = codePopupView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                codeDialog.dismiss();
            }
        });
        codeListView = codePopupView.findViewById(R.id.list);
        codeSpAdapter = new SpListAdapter(this);
        codeSpAdapter.setOnItemClickListener(new SpListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view without
                // a bound position, and the guard keeps that out of the list lookup.
                int position = codeListView.getChildAdapterPosition(view);
                if (position < 0) return;
                selectedProduct = codeSpAdapter.getData().get(position);
                showProduct(selectedProduct);
                codeDialog.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });
        codeListView.setLayoutManager(new LinearLayoutManager(ScanOrderActivity3.this));
        codeListView.setAdapter(codeSpAdapter);

        // Every way of closing this popup posts restart_preview, so scanning resumes one second
        // later.
        codeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Message message = Message.obtain();
                message.what = R.id.restart_preview;
                if (captureFragment != null && captureFragment.getHandler() != null)
                    captureFragment.getHandler().sendMessageDelayed(message, 1000);
            }
        });
    }

    /**
     * Builds the dialog for typing a product number; Enter or the confirm button runs the list
     * search by number, and several matches are listed in this same dialog for picking.
     */
    private void initEditPopup() {
        editPopupView = View.inflate(ScanOrderActivity3.this, R.layout.popup_edit, null);
        editDialog = new Dialog(ScanOrderActivity3.this, R.style.BottomDialog);
        editDialog.setContentView(editPopupView);
        ViewGroup.LayoutParams layoutParams = editPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        if (layoutParams.height >= getResources().getDisplayMetrics().heightPixels / 3)
            layoutParams.height = getResources().getDisplayMetrics().heightPixels / 3;
        editPopupView.setLayoutParams(layoutParams);
        editDialog.getWindow().setGravity(Gravity.CENTER);
        editDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView close = editPopupView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDialog.dismiss();
            }
        });
        productNumberEdit = editPopupView.findViewById(R.id.et_pnumber);
        productNumberEdit
                .setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Only the key-up of Enter starts a search, so one press sends one request
                        // instead of one for down and one for up.
                        if (keyCode == KeyEvent.KEYCODE_ENTER
                                && event.getAction() == KeyEvent.ACTION_UP) {
                            loadProductList(token, "1", "3", companyId, "", "",
                                    "", "", "", productNumberEdit.getText().toString(), "", "", "", "");
                            return true;
                        }
                        return false;
                    }
                });
        TextView confirm = editPopupView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same search as the Enter key, for users who tap instead.
                loadProductList(token, "1", "3", companyId, "", "",
                        "", "", "", productNumberEdit.getText().toString(), "", "", "", "");
            }
        });
        editListView = editPopupView.findViewById(R.id.list);
        editSpAdapter = new SpListAdapter(this);
        editSpAdapter.setOnItemClickListener(new SpListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Same position guard as in the code popup's list.
                int position = editListView.getChildAdapterPosition(view);
                if (position < 0) return;
                selectedProduct = editSpAdapter.getData().get(position);
                showProduct(selectedProduct);
                editDialog.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });
        editListView.setLayoutManager(new LinearLayoutManager(ScanOrderActivity3.this));
        editListView.setAdapter(editSpAdapter);

        editDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Message message = Message.obtain();
                message.what = R.id.restart_preview;
                if (captureFragment != null && captureFragment.getHandler() != null)
                    captureFragment.getHandler().sendMessageDelayed(message, 1000);
            }
        });
    }

    /**
     * Opens the number popup; initEditPopup must already have run, which onCreate ensures.
     */
    @OnClick(R.id.code)
    public void code() {
        editDialog.show();
    }

    /**
     * Builds the bottom cart dialog: swipe-to-delete rows, tap-to-check rows, a clear button, and
     * the total views that refreshCartSummary fills.
     */
    private void initMallPopup() {
        mallPopupView = View.inflate(ScanOrderActivity3.this, R.layout.popup_mall, null);
        mallDialog = new Dialog(ScanOrderActivity3.this, R.style.BottomDialog);
        mallDialog.setContentView(mallPopupView);
        ViewGroup.LayoutParams layoutParams = mallPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Height is three fifths of the screen, computed as h - h*2/5 with integer division: 2400
        // px gives 2400 - 960 = 1440 px.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels -
                getResources().getDisplayMetrics().heightPixels * 2 / 5;
        mallPopupView.setLayoutParams(layoutParams);
        mallDialog.getWindow().setGravity(Gravity.BOTTOM);
        mallDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mallDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        productListView = mallPopupView.findViewById(R.id.product_list);
        mallAdapter = new ProductMallListAdapter(this);
        mallAdapter.setActivity(this);
        DefaultItemDecoration decoration = new DefaultItemDecoration(
                getResources().getColor(R.color.white), -1,
                getResources().getDimensionPixelSize(R.dimen.dp_1));
        productListView.addItemDecoration(decoration);
        // Each row gets one red delete item on the right, 70dp wide and full row height.
        productListView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(final SwipeMenu leftMenu, final SwipeMenu rightMenu,
                          final int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(ScanOrderActivity3.this);
                deleteItem.setWidth(
                        getResources().getDimensionPixelSize(R.dimen.dp_70));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setBackground(R.color.red_FF0014);
                deleteItem.setText("删除");
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(deleteItem);
            }
        });
        productListView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();

                menuBridge.getDirection();

                menuBridge.getPosition();

                // Deletes the stored row by its key first, then removes the same position from the
                // adapter list so storage and list stay in step; totals are then recomputed from
                // the remaining rows.
                EOrderProductRepository.getInstance().deleteByKey(
                        mallAdapter.getData().get(position).getKey());
                mallAdapter.getData().remove(position);
                mallAdapter.notifyItemRemoved(position);
                refreshCartSummary(mallAdapter.getData());
            }
        });
        productListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Tapping a cart row flips its checked flag and stores it. Only checked rows count
                // in the selected total.
                mallAdapter.getData().get(position)
                        .setIsCheck(!mallAdapter.getData().get(position).getIsCheck());
                EOrderProductRepository.getInstance().update(mallAdapter.getData().get(position));
                mallAdapter.notifyItemChanged(position);
                refreshCartSummary(mallAdapter.getData());
            }
        });

        // These three views are fields because refreshCartSummary and refreshCartTotal write to
        // them, so both methods need initMallPopup to have run.
        totalPriceView = (TextView) mallPopupView.findViewById(R.id.total_price);
        selectedCountView = (TextView) mallPopupView.findViewById(R.id.tv_num);
        emptyView = (TextView) mallPopupView.findViewById(R.id.tv_empty2);
        TextView clear = mallPopupView.findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After deleting everything the adapter is reloaded from storage, which yields the
                // empty list, and refreshCartSummary then shows the empty view.
                EOrderProductRepository.getInstance().deleteAll();
                mallAdapter
                        .setData(EOrderProductRepository.getInstance().loadAll());
                mallAdapter.notifyDataSetChanged();
                refreshCartSummary(mallAdapter.getData());
            }
        });
        // Fills the cart count on the main screen at start-up, before the cart dialog is ever
        // opened.
        refreshCartSummary(EOrderProductRepository.getInstance().loadAll());
    }

    /**
     * Rebuilds the side dialog of color and size tags for the product being shown; colors and
     * sizes arrive de-duplicated from showProduct, since each entry becomes one tag.
     */
    private void initSpecPopup(List<String> colors, List<String> sizes) {
        specPopupView = View.inflate(ScanOrderActivity3.this, R.layout.popup_product_spec, null);
        specDialog = new Dialog(ScanOrderActivity3.this, R.style.EndDialog);
        specDialog.setContentView(specPopupView);
        ViewGroup.LayoutParams layoutParams = specPopupView.getLayoutParams();
        // Two thirds of the screen width at full height, shown against the end edge.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        specPopupView.setLayoutParams(layoutParams);
        specDialog.getWindow().setGravity(Gravity.END);
        specDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        specDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        colorFlowLayout = specPopupView.findViewById(R.id.list_color);
        sizeFlowLayout = specPopupView.findViewById(R.id.list_size);
        final LayoutInflater inflater = LayoutInflater.from(this);
        colorTagAdapter = new TagAdapter<String>(colors) {
            @Override
            public View getView(FlowLayout parent, int position, String str) {
                TextView tv = (TextView) inflater.inflate(R.layout.lable_list2,
                        colorFlowLayout, false);
                tv.setText(str);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Selection callbacks keep selectedColors in tap order; removing by value takes
                // out the first equal string.
                selectedColors.add(colors.get(position));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                selectedColors.remove(colors.get(position));
            }
        };
        colorFlowLayout.setAdapter(colorTagAdapter);

        sizeTagAdapter = new TagAdapter<String>(sizes) {
            @Override
            public View getView(FlowLayout parent, int position, String str) {
                TextView tv = (TextView) inflater.inflate(R.layout.lable_list2,
                        sizeFlowLayout, false);
                tv.setText(str);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Same bookkeeping for sizes through selectedSizes.
                selectedSizes.add(sizes.get(position));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                selectedSizes.remove(sizes.get(position));
            }
        };
        sizeFlowLayout.setAdapter(sizeTagAdapter);

        TextView search = specPopupView.findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With both colors and sizes chosen, rows are kept by color from specList and that
                // result is then kept by size, grouped in selectedSizes order. Example: colors
                // [Red], sizes [38, 40] over specs Red/38, Blue/38, Red/40 gives Red/38, Red/40.
                // With nothing chosen no branch runs and the table keeps its current rows.
                List<ProductBean.SpecsBean> lists1 = new ArrayList<>();
                if (selectedColors.size() > 0 && selectedSizes.size() > 0) {
                    for (String color : selectedColors) {
                        for (ProductBean.SpecsBean specsBean : specList) {
                            if (specsBean.getColor().equals(color))
                                lists1.add(specsBean);
                        }
                    }
                    List<ProductBean.SpecsBean> lists2 = new ArrayList<>();
                    for (String size : selectedSizes) {
                        for (ProductBean.SpecsBean specsBean : lists1) {
                            if (specsBean.getSize().equals(size))
                                lists2.add(specsBean);
                        }
                    }
                    // The filtered rows replace the table data, and addToCart later reads exactly
                    // this data.
                    productDescAdapter.setData(lists2);
                    productDescAdapter.notifyDataSetChanged();
                } else if (selectedColors.size() > 0) {
                    for (String color : selectedColors) {
                        for (ProductBean.SpecsBean specsBean : specList) {
                            if (specsBean.getColor().equals(color))
                                lists1.add(specsBean);
                        }
                    }
                    productDescAdapter.setData(lists1);
                    productDescAdapter.notifyDataSetChanged();
                } else if (selectedSizes.size() > 0) {
                    for (String size : selectedSizes) {
                        for (ProductBean.SpecsBean specsBean : specList) {
                            if (specsBean.getSize().equals(size))
                                lists1.add(specsBean);
                        }
                    }
                    productDescAdapter.setData(lists1);
                    productDescAdapter.notifyDataSetChanged();
                }

                // List text such as "[Red, Blue]" is shown as "Red,Blue"; an empty list becomes an
                // empty string.
                colorText.setText(selectedColors.toString()
                        .replace("[", "").replace("]", "")
                        .replace(", ", ","));
                sizeText.setText(selectedSizes.toString()
                        .replace("[", "").replace("]", "")
                        .replace(", ", ","));
                specDialog.dismiss();
            }
        });

        TextView reset = specPopupView.findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Redraws both tag groups, then replaces the selection lists with empty ones and
                // restores the full spec list in the table.
                colorTagAdapter.notifyDataChanged();
                sizeTagAdapter.notifyDataChanged();
                selectedColors = new ArrayList<>();
                selectedSizes = new ArrayList<>();

                colorText.setText("");
                sizeText.setText("");
                productDescAdapter.setData(specList);
                productDescAdapter.notifyDataSetChanged();

                specDialog.dismiss();
            }
        });
    }

    /**
     * Requires initSpecPopup to have run, which showProduct does before wiring the color and size
     * fields that call this.
     */
    private void showSpecPopup() {
        specDialog.show();
    }

    /**
     * Builds only the bottom sheet shell, which showProduct fills each time; taps outside don't
     * close it, and closing it restarts scanning.
     */
    private void initProductPopup() {
        productPopupView = View.inflate(ScanOrderActivity3.this, R.layout.popup_product2, null);
        productDialog = new Dialog(ScanOrderActivity3.this, R.style.BottomDialog);
        productDialog.setContentView(productPopupView);
        ViewGroup.LayoutParams layoutParams = productPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels -
                getResources().getDisplayMetrics().heightPixels * 2 / 5;
        productPopupView.setLayoutParams(layoutParams);
        productDialog.getWindow().setGravity(Gravity.BOTTOM);
        productDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        productDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        productDialog.setCanceledOnTouchOutside(false);

        productDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Message message = Message.obtain();
                message.what = R.id.restart_preview;
                if (captureFragment != null && captureFragment.getHandler() != null)
                    captureFragment.getHandler().sendMessageDelayed(message, 1000);
            }
        });
    }

    /**
     * Adds each spec row with a nonzero amount or part to the cart, merging into an existing row
     * with the same product id, spec id and price. The count is amount * unit + part: amount 2,
     * unit 12, part 3 gives 27.
     */
    private void addToCart(List<ProductBean.SpecsBean> specs, ProductBean product) {
        for (ProductBean.SpecsBean specsBean : specs) {
            // Rows whose amount and part are both 0 are skipped.
            if (specsBean.getAmount() > 0 | specsBean.getPart() > 0) {
                int countAll = specsBean.getAmount() * specsBean.getUnit()
                        + specsBean.getPart();

                EOrderProductBean orderProductBean = new EOrderProductBean();
                orderProductBean.setPid(product.getId());
                orderProductBean.setPrice(specsBean.getPrice());
                orderProductBean.setSpid(specsBean.getId());
                // unit holds countAll, the figure refreshCartSummary multiplies by the price.
                orderProductBean.setUnit(countAll);
                orderProductBean.setRemark("");

                // The image prefers the spec's first picture, then the product's first; with
                // neither it is left unset.
                if (specsBean.getImg().size() > 0)
                    orderProductBean.setImg(specsBean.getImg().get(0));
                else if (product.getImg().size() > 0)
                    orderProductBean.setImg(product.getImg().get(0));

                orderProductBean.setName(product.getName());
                orderProductBean.setSpec(product.getSpec());
                orderProductBean.setNumber(product.getNumber());
                orderProductBean.setPunit(specsBean.getUnit());
                orderProductBean.setNormal(product.getNormal());
                orderProductBean.setStock(specsBean.getStock());
                orderProductBean.setStockAmount(specsBean.getStockAmount());
                orderProductBean.setStockParts(specsBean.getStockParts());
                orderProductBean.setNotSendAmount(specsBean.getNotSendAmount());
                orderProductBean.setNotSendParts(specsBean.getNotSendParts());
                orderProductBean.setNotSendUnit(specsBean.getNotSendUnit());
                orderProductBean.setColor(specsBean.getColor());
                orderProductBean.setSize(specsBean.getSize());
                orderProductBean.setPacking(product.getPacking());
                orderProductBean.setAmount(specsBean.getAmount());
                orderProductBean.setPart(specsBean.getPart());
                orderProductBean.setShuang(specsBean.getShuang());
                // New rows start checked, so they count in the selected total right away.
                orderProductBean.setIsCheck(true);

                // Merge path: the stored row gets this entry's amount, part and shuang added, its
                // unit becomes the new shuang total, and the freshly built bean is not stored.
                if (EOrderProductRepository.getInstance().exists(
                        product.getId(), specsBean.getId(), specsBean.getPrice())) {
                    EOrderProductBean p = EOrderProductRepository
                            .getInstance().findByPidSpidPrice(product.getId(),
                                    specsBean.getId(), specsBean.getPrice());
                    p.setAmount(p.getAmount() + specsBean.getAmount());
                    p.setPart(p.getPart() + specsBean.getPart());
                    p.setShuang(p.getShuang() + specsBean.getShuang());
                    p.setUnit(p.getShuang());

                    EOrderProductRepository.getInstance().update(p);
                } else {
                    EOrderProductRepository.getInstance().insert(orderProductBean);
                }
            }
        }
        // Totals refresh from storage; dismissing the sheet then fires the listener that restarts
        // the preview.
        refreshCartSummary(EOrderProductRepository.getInstance().loadAll());
        productDialog.dismiss();
    }

    /**
     * Rebuilds orderProducts as copies of the checked rows and updates the totals. Worked example:
     * price "12.5" and unit 24 add 300.0. Each price must parse as a double, or Double.parseDouble
     * throws NumberFormatException. The total is rounded to cents and printed as is, e.g. "￥300.0".
     */
    public void refreshCartSummary(List<EOrderProductBean> orderProductBeans) {
        // An empty list takes the else branch: counts show 0, the price shows ￥0.00, and the empty
        // view replaces the list.
        if (orderProductBeans.size() > 0) {
            orderProducts = new ArrayList<>();

            double p = 0;
            int i = 0;
            for (EOrderProductBean product : orderProductBeans) {
                if (product.getIsCheck()) {
                    // Each checked row adds price * unit, with unit being the count stored by
                    // addToCart.
                    p += Double.parseDouble(product.getPrice()) * product.getUnit();
                    i++;

                    // Rows are copied field by field, without the key, so calling setters on a
                    // copy leaves the adapter's bean unchanged.
                    EOrderProductBean orderProductBean = new EOrderProductBean();
                    orderProductBean.setPid(product.getPid());
                    orderProductBean.setAmount(product.getAmount());
                    orderProductBean.setColor(product.getColor());
                    orderProductBean.setImg(product.getImg());
                    orderProductBean.setIsCheck(product.getIsCheck());
                    orderProductBean.setName(product.getName());
                    orderProductBean.setNormal(product.getNormal());
                    orderProductBean.setStock(product.getStock());
                    orderProductBean.setStockAmount(product.getStockAmount());
                    orderProductBean.setStockParts(product.getStockParts());
                    orderProductBean.setNotSendAmount(product.getNotSendAmount());
                    orderProductBean.setNotSendParts(product.getNotSendParts());
                    orderProductBean.setNotSendUnit(product.getNotSendUnit());
                    orderProductBean.setNumber(product.getNumber());
                    orderProductBean.setPacking(product.getPacking());
                    orderProductBean.setPart(product.getPart());
                    orderProductBean.setShuang(product.getShuang());
                    orderProductBean.setPrice(product.getPrice());
                    orderProductBean.setPunit(product.getPunit());
                    orderProductBean.setRemark(product.getRemark());
                    orderProductBean.setSize(product.getSize());
                    orderProductBean.setSpec(product.getSpec());
                    orderProductBean.setSpid(product.getSpid());
                    orderProductBean.setUnit(product.getUnit());

                    orderProducts.add(orderProductBean);
                }
            }
            selectedCountView.setText("已选" + i + "种商品");
            totalPriceView.setText("￥" + Math.round(p * 100) / 100.0);

            // tv_cart counts all rows, checked or not, while the selected count covers only
            // checked rows.
            tv_cart.setText("共" + orderProductBeans.size() + "种商品");

            emptyView.setVisibility(View.GONE);
            productListView.setVisibility(View.VISIBLE);
        } else {
            orderProducts = new ArrayList<>();

            selectedCountView.setText("已选" + 0 + "种商品");
            totalPriceView.setText("￥" + "0.00");

            tv_cart.setText("共" + 0 + "种商品");

            emptyView.setVisibility(View.VISIBLE);
            productListView.setVisibility(View.GONE);
        }
    }

    /**
     * Produces the same totals and visibility as refreshCartSummary but leaves orderProducts
     * untouched, for callers that need only the figures.
     */
    public void refreshCartTotal(List<EOrderProductBean> orderProductBeans) {
        if (orderProductBeans.size() > 0) {
            double p = 0;
            int i = 0;
            for (EOrderProductBean product : orderProductBeans) {
                if (product.getIsCheck()) {
                    p += Double.parseDouble(product.getPrice()) * product.getUnit();
                    i++;
                }
            }
            selectedCountView.setText("已选" + i + "种商品");
            totalPriceView.setText("￥" + Math.round(p * 100) / 100.0);

            tv_cart.setText("共" + orderProductBeans.size() + "种商品");

            emptyView.setVisibility(View.GONE);
            productListView.setVisibility(View.VISIBLE);
        } else {
            selectedCountView.setText("已选" + 0 + "种商品");
            totalPriceView.setText("￥" + "0.00");

            tv_cart.setText("共" + 0 + "种商品");

            emptyView.setVisibility(View.VISIBLE);
            productListView.setVisibility(View.GONE);
        }
    }

    /**
     * Totals the quantities entered in the product sheet: c sums amounts, d parts, s shuang, and
     * the price sums price * (amount * unit + part). Example: rows (amount 2, unit 12, part 3,
     * "10") and (0, 12, 5, "10") give c 2, d 8 and 270 + 50 = 320.
     */
    public void refreshSpecSummary(List<ProductBean.SpecsBean> orderProductBeans, boolean isDouble) {
        float p = 0;
        int c = 0, d = 0, s = 0;
        for (int i = 0; i < orderProductBeans.size(); i++) {
            c += orderProductBeans.get(i).getAmount();
            d += orderProductBeans.get(i).getPart();
            s += orderProductBeans.get(i).getShuang();

            int countAll = orderProductBeans.get(i).getAmount() * orderProductBeans.get(i).getUnit()
                    + orderProductBeans.get(i).getPart();
            p += Float.parseFloat(orderProductBeans.get(i).getPrice()) * countAll;
        }

        // isDouble chooses between pieces plus pairs and the shuang total alone.
        if (isDouble) {
            quantityView.setText("已选数量" + c + pieceUnit + d + pairUnit);
        } else {
            quantityView.setText("已选数量" + s + pairUnit);
        }
        // The formatted price is split at its first dot: the integer part gets thousands grouping
        // and the dot with its decimals is appended as is. The string needs a dot, since indexOf
        // returning -1 makes substring throw.
        String all = StringUtils.formatPrice(StringUtils.formatDecimal(p));
        priceView.setText("￥" + StringUtils.formatThousands(Long.parseLong(all.substring(0, all.indexOf("."))))
                + all.substring(all.indexOf(".")));
    }

    /**
     * Starts the scanner at once when the camera permission is held or the platform is below
     * Android 6, where it is granted at install; otherwise it asks with request code 200 and shows
     * an explanatory top dialog that onRequestPermissionsResult closes.
     */
    public void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        200);
                showTopDialog(
                        getString(R.string.app_name) + "正在申请相机权限",
                        "授权通过后，方便为您提供扫码功能");
            } else {
                // 二维码扫描
                startCamera();
            }
        } else {
            // 二维码扫描
            startCamera();
        }
    }

    /**
     * Fills the product sheet for one product and opens it: resets each spec's entered counts to
     * 0, rebuilds the table adapter and the spec filter popup, clears earlier filter choices, and
     * wires the add button to addToCart with whatever rows the table holds.
     */
    public void showProduct(ProductBean product) {
        OvalImageView img = productPopupView.findViewById(R.id.img);
        // The sheet image shows the first product picture, or the drawable placeholder when the
        // product has none.
        if (product.getImg().size() > 0) {
            RequestOptions options = new RequestOptions()
                    .placeholder(getResources().getDrawable(R.drawable.img_shoes));
            Glide.with(ScanOrderActivity3.this).
                    load("http://img.example/shoes/" + product.getImg().get(0))
                    .apply(options).into(img);
        } else {
            Glide.with(ScanOrderActivity3.this)
                    .load(getResources().getDrawable(R.drawable.img_shoes))
                    .into(img);
        }
        // The preview list gets one entry per product image with empty bounds; with no images, one
        // entry built from the base image path alone is shown.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<com.previewlibrary.enitity.ThumbViewInfo> list = new ArrayList<>();
                list.clear();
                if (product.getImg().size() > 0) {
                    for (int i = 0; i < product.getImg().size(); i++) {
                        Rect rect = new Rect();
                        com.previewlibrary.enitity.ThumbViewInfo previewBean = new com.previewlibrary.enitity.ThumbViewInfo(
                                "http://img.example/shoes/" + product.getImg().get(i));

                        previewBean.setBounds(rect);
                        list.add(previewBean);
                    }
                } else {
                    Rect rect = new Rect();
                    com.previewlibrary.enitity.ThumbViewInfo previewBean = new com.previewlibrary.enitity.ThumbViewInfo("http://img.example/shoes/");

                    previewBean.setBounds(rect);
                    list.add(previewBean);
                }
                GPreviewBuilder.from(ScanOrderActivity3.this)
                        .to(ImageActivity.class)
                        .setData(list)
                        .setCurrentIndex(0)
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });
        TextView name = productPopupView.findViewById(R.id.p_name);
        name.setText(product.getName());
        TextView spec = productPopupView.findViewById(R.id.spec);
        // The spec label and the unit field both show the product's spec text, or a placeholder
        // when it is empty.
        spec.setText(StringUtils.isEmpty(product.getSpec()) ? "规格：无"
                : "规格：" + product.getSpec());
        TextView number = productPopupView.findViewById(R.id.number);
        number.setText(product.getNumber());
        TextView unit = productPopupView.findViewById(R.id.unit);
        unit.setText(StringUtils.isEmpty(product.getSpec()) ? "无"
                : product.getSpec());
        TextView normal = productPopupView.findViewById(R.id.normal);
        View line = productPopupView.findViewById(R.id.line);
        // The stock line appears only when the stored permissions include stockReport.
        if (LocalPermissionRepository.getInstance().findByPermission("stockReport") != null) {
            line.setVisibility(View.VISIBLE);
            normal.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
            normal.setVisibility(View.GONE);
        }
        // Available stock is stock minus unsent units, split into whole packs and a remainder:
        // stock 53, notSendUnit 2, unit 12 gives 51, so 4 and 3. Mode 0 shows 4 pieceUnit, 1 shows
        // 51 pairUnit, 2 shows 4 pieceUnit 3 pairUnit; other modes leave the text unchanged. A
        // unit of 0 throws ArithmeticException.
        int productCount = product.getStock() - product.getNotSendUnit();
        int amount = productCount / product.getUnit();
        int p = productCount % product.getUnit();
        if (unitMode == 0) {
            normal.setText("可用库存" + amount +
                    pieceUnit);
        } else if (unitMode == 1) {
            normal.setText("可用库存" + productCount +
                    pairUnit);
        } else if (unitMode == 2) {
            normal.setText("可用库存" + amount +
                    pieceUnit + p +
                    pairUnit);
        }
        TextView price = productPopupView.findViewById(R.id.price);
        // The price must parse as a float, or Float.parseFloat throws NumberFormatException.
        price.setText("￥" + StringUtils.formatPrice(StringUtils.formatDecimal(Float.parseFloat(product.getPrice()))));

        ImageView close = productPopupView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productDialog.dismiss();
            }
        });

        TextView lt = productPopupView.findViewById(R.id.tv_lt);

        // Counts from an earlier display are zeroed on the product's own spec objects, so the
        // table, the summary and addToCart start from zero.
        for (ProductBean.SpecsBean specsBean : product.getSpecs()) {
            specsBean.setAmount(0);
            specsBean.setPart(0);
            specsBean.setShuang(0);
        }

        // 规格列表
        specList = product.getSpecs();
        RecyclerView list = productPopupView.findViewById(R.id.list);
        productDescAdapter = new ProductDescListAdapter(this);
        productDescAdapter.setData(product.getSpecs());
        // Pair mode and packing are passed to the table adapter before it is bound.
        productDescAdapter.setPairMode(isPairMode);
        productDescAdapter.setActivity(this);
        productDescAdapter.setPacking(product.getPacking());
        list.setLayoutManager(new LinearLayoutManager(ScanOrderActivity3.this));
        list.setAdapter(productDescAdapter);

        List<String> colors = new ArrayList<>();
        List<String> sizes = new ArrayList<>();
        for (ProductBean.SpecsBean specsBean : product.getSpecs()) {
            colors.add(specsBean.getColor());
            sizes.add(specsBean.getSize());
        }
        // Removes later duplicates and keeps first-seen order; scanning j downward means a removal
        // never shifts an index still to be visited. [Red, Blue, Red] becomes [Red, Blue].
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
        // The spec dialog is rebuilt for each product so its tags match this product's colors and
        // sizes.
        initSpecPopup(colors, sizes);

        colorText = productPopupView.findViewById(R.id.et_color);
        colorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecPopup();
            }
        });
        sizeText = productPopupView.findViewById(R.id.et_size);
        sizeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecPopup();
            }
        });
        colorText.setText("");
        sizeText.setText("");
        // New empty selection lists match the freshly built tags, on which nothing is chosen.
        selectedColors = new ArrayList<>();
        selectedSizes = new ArrayList<>();

        quantityView = productPopupView.findViewById(R.id.tv_num);
        priceView = productPopupView.findViewById(R.id.total_p_price);
        // Shows the starting summary, all zero since every count was just reset.
        refreshSpecSummary(product.getSpecs(), isPairMode);

        TextView add = productPopupView.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the table's current rows, which after a spec search are only the filtered
                // ones, so only those can be added.
                addToCart(productDescAdapter.getData(), product);
            }
        });

        productDialog.show();
    }

    /**
     * Reads token, company id, unit mode and unit labels from preferences, starts scanning when
     * the stored isScan flag is "1" (the default), builds the four fixed popups and wires the code
     * field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        StatusBarUtils.setDarkFont(this, false);
        ButterKnife.bind(this);

        photoHelper = getTakePhoto();

        fromOrder = getIntent().getBooleanExtra("isOrder", false);
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", "");
        unitMode = SpUtils.getInstance(this).getInt("company_unit", 0);
        pieceUnit = SpUtils.getInstance(this).getString("jian", "件");
        pairUnit = SpUtils.getInstance(this).getString("shuang", "双");

        if (SpUtils.getInstance(this).getString("isScan", "1")
                .equals("1")) {
            checkbox.setChecked(true);
            requestCameraPermission();
        } else {
            checkbox.setChecked(false);
        }

        // The checkbox pauses or resumes the capture fragment and stores its state in isScan,
        // which onCreate and onConfigurationChanged read back.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking pauses the fragment directly and hides its container; the fragment
                // stays in place for a later resume.
                if (!isChecked) {
                    // 停止扫描
                    if (captureFragment != null) {
                        captureFragment.onPause();
                    }
                    fl_my_container.setVisibility(View.GONE);
                    SpUtils.getInstance(ScanOrderActivity3.this).putString("isScan", "0");
                } else {
                    // An existing fragment is restarted; without one, the permission flow creates
                    // it.
                    if (captureFragment != null) {
                        // 开启扫描
                        captureFragment.startCamera();
                        fl_my_container.setVisibility(View.VISIBLE);
                    } else {
                        // 启动扫描
                        requestCameraPermission();
                    }
                    SpUtils.getInstance(ScanOrderActivity3.this).putString("isScan", "1");
                }
            }
        });

        // These popups must exist before any lookup completes, because the HTTP callbacks and
        // showProduct use their views and dialogs.
        initMallPopup();
        initProductPopup();
        initEditPopup();
        initCodePopup();

        // The code field takes focus at start so typed input ending with Enter lands in it without
        // a tap.
        et_code.setFocusable(true);
        et_code.setFocusableInTouchMode(true);
        et_code.requestFocus();
        et_code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    // Same routing as the camera callback: text containing "id-" goes to the
                    // detail request, anything else is searched as a code.
                    if (et_code.getText().toString().contains("id-")) {
                        loadProductById(token, et_code.getText().toString().replace("id-", ""));
                    } else {
                        loadProductList(token, "1", "3", companyId, "", "",
                                "", "", "", "", "", "", "", et_code.getText().toString());
                    }

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Handles only request code 200 from requestCameraPermission; the top dialog is closed whether
     * or not access was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 二维码扫描
                startCamera();
            } else {
                showToast("未获得相机权限！");
            }
            dismissTopDialog();
        }
    }

    /**
     * A picked gallery image is decoded from its original path by the same callback as live scans.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        CodeUtils.analyzeBitmap(result.getImage().getOriginalPath(), scanCallback);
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
     * Opens the cart: reloads rows from storage each time, recomputes totals and binds the
     * select-all box, close and confirm actions; setting a listener replaces the one from an
     * earlier opening, so repeated opens don't stack them.
     */
    @OnClick(R.id.tv_cart)
    public void tv_cart() {
        mallAdapter.setPairMode(isPairMode);
        mallAdapter.setData(EOrderProductRepository.getInstance().loadAll());
        refreshCartSummary(mallAdapter.getData());
        productListView.setLayoutManager(new LinearLayoutManager(ScanOrderActivity3.this));
        productListView.setAdapter(mallAdapter);

        CheckBox checkBox = mallPopupView.findViewById(R.id.ck_common);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Select-all sets the flag on every loaded row and recomputes totals; only the
                // single-row tap handler also calls the repository update.
                for (EOrderProductBean product : mallAdapter.getData()) {
                    product.setIsCheck(isChecked);
                }
                mallAdapter.notifyDataSetChanged();
                refreshCartSummary(mallAdapter.getData());
            }
        });
        ImageView close = mallPopupView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mallDialog.dismiss();
            }
        });
        TextView confirm = mallPopupView.findViewById(R.id.confirm);
        confirm.setText(!fromOrder ? "立即下单" : "完成");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside an order flow, confirm opens AddOrderActivity2 only when addOrder
                // permission is stored; inside one it sets result code 3 and closes.
                if (!fromOrder) {
                    if (LocalPermissionRepository.getInstance().findByPermission("addOrder") != null) {
                        Intent intent = new Intent(ScanOrderActivity3.this, AddOrderActivity2.class);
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

        mallDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the fragment's vibrate setting from the checkbox state on each resume.
        if (captureFragment != null) {
            captureFragment.setVibrate(!checkbox.isChecked());
        }
    }

    /**
     * Sets result code 3 only when opened from an order, then closes.
     */
    public void back(View view) {
        if (fromOrder) {
            Intent intent = new Intent();
            setResult(3, intent);
        }
        finish();
    }

    /**
     * Consumes the back key on key-down, after setting the same result as back().
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (fromOrder) {
                Intent intent = new Intent();
                setResult(3, intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases both request observers before the activity is torn down.
        BaseHttpObserver.disposeObserver(productObserver);
        BaseHttpObserver.disposeObserver(productListObserver);
        super.onDestroy();
    }

    /**
     * Re-applies the stored isScan choice: paused and hidden for "0", otherwise started through
     * the permission flow or resumed and shown.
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
                // 启动扫描
                requestCameraPermission();
            } else {
                // 开启扫描
                captureFragment.startCamera();
                fl_my_container.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens the gallery; the chosen image comes back through takeSuccess.
     */
    @OnClick(R.id.iv_selectImg)
    public void iv_selectImg() {
        photoHelper.onPickFromGallery();
    }

    /**
     * Acts only while scanning is on; devices without a camera flash get a toast, and otherwise
     * flashOn flips and the icon follows it.
     */
    @OnClick(R.id.iv_light)
    public void iv_light() {
        if (checkbox.isChecked()) {
            // 判断是否有闪光灯功能
            if (this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                if (flashOn) {
                    flashOn = !flashOn;
                    CodeUtils.isLightEnable(false);
                    iv_light.setImageDrawable(getResources().getDrawable(R.mipmap.light_unselect));
                } else {
                    flashOn = !flashOn;
                    CodeUtils.isLightEnable(true);
                    iv_light.setImageDrawable(getResources().getDrawable(R.mipmap.light_select));
                }
            } else {
                ToastUtils.show("该设备不支持闪光灯！");
            }
        }
    }
}
