/*
 * Drives a scanning screen that finds shoe products by camera barcode, by text typed into et_code,
 * by a product number typed in the edit dialog, or by an image picked from the gallery, and lets
 * the user put color and size quantities into a stock-out cart kept in EStockOutProductRepository.
 * onCreate reads settings from SpUtils, starts the warehouse request, builds the cart, product,
 * edit and code dialogs once, and starts the camera when scanning is enabled. Each result goes
 * through scanCallback or a key listener into loadProductById or searchProducts, and both can end
 * in showProductPopup. That method rebuilds the spec list, the color and size filter dialog and
 * the totals, and its add button passes the edited specs to addToCart. The cart dialog reads and
 * edits the same repository rows and refreshes its labels through updateCartSummary.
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
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddOrderActivity2;
import com.jalmeria.shoes2.A25175Adapter.Order.ProductDescListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Order.SpListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Product.StockOutProductAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.EStockOutProductBean;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean2;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.cart.EStockOutProductRepository;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TResult;

import org.devio.takephoto.app.TakePhotoActivity;

/**
 * Implementing the two adapter Callback interfaces and passing this activity through setActivity
 * lets StockOutProductAdapter and ProductDescListAdapter call back into it. Extending
 * TakePhotoActivity supplies getTakePhoto and the takeSuccess, takeFail and takeCancel hooks that
 * gallery decoding uses.
 */
public class ScanStockOutActivity extends TakePhotoActivity implements StockOutProductAdapter.Callback<EStockOutProductBean>, ProductDescListAdapter.Callback {
    /**
     * Request code sent with the camera permission request and matched in
     * onRequestPermissionsResult. Any other code gets only the super call there.
     */
    private static final int REQUEST_CAMERA = 200;
    /**
     * Flash state for iv_light. It starts false and changes only while the scan checkbox is
     * checked and the device reports a camera flash.
     */
    private boolean isLightOn = false;
    /**
     * Session token read from SpUtils in onCreate, null when the key is unset, and passed to every
     * product and warehouse request.
     */
    private String token;
    /**
     * Company id from SpUtils, "" by default. Product searches send it, but the warehouse request
     * in onCreate passes "" instead.
     */
    private String companyId;

    @BindView(R.id.fl_my_container)
    FrameLayout fl_my_container;
    @BindView(R.id.iv_light)
    ImageView iv_light;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_cart)
    TextView tv_cart;

    /**
     * Stays null until startCapture runs, which happens only once camera permission is held, so
     * every use below checks it for null first.
     */
    private CaptureFragment captureFragment;

    private View codePopupView;
    private Dialog codeDialog;
    private RecyclerView codeList;
    /**
     * Shows barcode matches when a search by productNumber returns more than one product. Tapping
     * a row opens that product's popup.
     */
    private SpListAdapter codeAdapter;
    private View editPopupView;
    private Dialog editDialog;
    private RecyclerView editList;
    /**
     * Shows the matches for a product number typed in the edit dialog when there is more than one.
     */
    private SpListAdapter editAdapter;
    /**
     * Product-number field in the edit dialog. Its text is the msg argument of searchProducts, and
     * the complete() of both lookups clears it.
     */
    private EditText pnumberEdit;

    private View mallPopupView;
    private Dialog mallDialog;
    private SwipeRecyclerView cartList;
    /**
     * Cart list adapter. tv_cart() reloads it from the repository each time the cart dialog opens,
     * so rows always start from what is stored.
     */
    private StockOutProductAdapter cartAdapter;
    /**
     * Labels and empty view inside the cart dialog. updateCartSummary writes them, so
     * initCartPopup has to run before the first summary update.
     */
    private TextView totalPriceView, tv_empty2, cartCountView;


    private View productPopupView;
    private Dialog productDialog;
    /**
     * Created again on every showProductPopup. addToCart reads its current data, which the color
     * and size filter may have narrowed.
     */
    private ProductDescListAdapter descAdapter;
    /**
     * company_unit setting. In showProductPopup, 0 shows available stock in jian, 1 in shuang, and
     * 2 in both. Any other value leaves the stock label untouched.
     */
    private int unitMode;
    private String jianUnit, shuangUnit;
    /**
     * Set only here and passed to both adapters and to updateProductTotals, where true selects the
     * jian-plus-part wording of the selected count.
     */
    private boolean pairMode = true;
    private TextView selectedNumView, productTotalPriceView;

    /**
     * Read from the isOrder extra. When true, leaving the screen sets result RESULT_FIRST_USER +
     * 2, and the cart confirm button finishes instead of opening AddOrderActivity2.
     */
    private boolean isFromOrder = false;


    private View specPopupView;
    private Dialog specDialog;
    private TagAdapter<String> colorTagAdapter, sizeTagAdapter;
    private TagFlowLayout colorFlow, sizeFlow;
    private TextView colorText, sizeText;
    /**
     * Product last chosen by a lookup or by tapping a list row.
     */
    private ProductBean selectedProduct;
    /**
     * One entry per warehouse, holding only wid and name, appended by loadWarehouses. addToCart
     * copies it as the starting list of per-warehouse stock for each cart row.
     */
    private List<ProductBean.StockBean.DetailBean> warehouseDetails = new ArrayList<>();
    /**
     * Spec list of the product on screen. The filter dialog picks from it and reset puts it back
     * into descAdapter.
     */
    private List<ProductBean.SpecsBean> allSpecs = new ArrayList<>();
    /**
     * Tag selections from the filter dialog. They are replaced with new empty lists on reset and
     * on every showProductPopup.
     */
    private List<String> selectedColors = new ArrayList<>(),
            selectedSizes = new ArrayList<>();

    /**
     * Each request's observer is kept so the next request of the same kind, and onDestroy, can
     * dispose the earlier one before it reaches the UI.
     */
    private BaseHttpObserver<List<WareHouseBean2>> warehouseObserver;
    private BaseHttpObserver<ProductBean> productDetailObserver;
    private BaseHttpObserver<List<ProductBean>> productListObserver;

    /**
     * Obtained from getTakePhoto in onCreate. It is used only to pick a gallery image, which then
     * arrives in takeSuccess.
     */
    private org.devio.takephoto.app.TakePhoto takePhotoHelper;


    /**
     * Turns each spec the user gave a quantity into a cart row, or merges it into an existing row,
     * then refreshes the summary from the whole repository and closes the product dialog. It must
     * run after showProductPopup has set up descAdapter and productDialog.
     */
    private void addToCart(List<ProductBean.SpecsBean> spList, ProductBean bean) {
        for (ProductBean.SpecsBean spec : spList) {
            // A spec is skipped when both amount and part are zero. The non-short-circuit | still
            // evaluates both getters but decides the same way as ||.
            if (spec.getAmount() > 0 | spec.getPart() > 0) {
                int amount, part, number;
                amount = spec.getAmount();
                part = spec.getPart();
                // Loose pair count. For example, 2 boxes with unit 12 plus 3 loose pairs gives 2 *
                // 12 + 3 = 27, the value updateCartSummary multiplies by the price.
                number = amount * spec.getUnit() + part;


                EStockOutProductBean productBean = new EStockOutProductBean();
                productBean.setPid(bean.getId());
                productBean.setPrice(spec.getPrice());
                productBean.setSpid(spec.getId());
                productBean.setUnit(number);
                productBean.setRemark("");
                // The row image is the spec's first image, else the product's first image. If both
                // lists are empty, no image is set.
                if (spec.getImg().size() > 0) {
                    productBean.setImg(spec.getImg().get(0));
                } else {
                    if (bean.getImg().size() > 0) {
                        productBean.setImg(bean.getImg().get(0));
                    }
                }

                productBean.setName(bean.getName());
                productBean.setSpec(bean.getSpec());
                productBean.setNumber(bean.getNumber());
                productBean.setPunit(spec.getUnit());
                productBean.setNormal(bean.getNormal());

                productBean.setStock(spec.getStock());
                productBean.setStockAmount(spec.getStockAmount());
                productBean.setStockParts(spec.getStockParts());
                productBean.setNotSendAmount(spec.getNotSendAmount());
                productBean.setNotSendParts(spec.getNotSendParts());
                productBean.setNotSendUnit(spec.getNotSendUnit());

                // Builds per-warehouse stock for this color and size. It starts from the warehouse
                // list and swaps in each stockW detail whose wid matches, so warehouses with no
                // matching detail keep the bare wid-and-name entry. The step is skipped when no
                // warehouses have loaded.
                if (warehouseDetails.size() > 0) {
                    // A fresh list is needed because set() below replaces entries. Copying leaves
                    // warehouseDetails unchanged for the next spec and the next product.
                    List<ProductBean.StockBean.DetailBean> localBeans = new ArrayList<>();
                    for (ProductBean.StockBean.DetailBean detailBean : warehouseDetails) {
                        localBeans.add(detailBean);
                    }
                    for (ProductBean.StockBean.DetailBean detailBean : bean.getStockW().getDetail()) {
                        // Only details with the same color and size as this spec count. A detail
                        // for another size of the same warehouse must not replace its entry.
                        if (detailBean.getColor().equals(spec.getColor()) && detailBean.getSize().equals(spec.getSize())) {
                            for (int i = 0; i < localBeans.size(); i++) {
                                if (localBeans.get(i).getWid() == detailBean.getWid()) {
                                    localBeans.set(i, detailBean);
                                }
                            }
                        }
                    }
                    productBean.setStockBeans(localBeans);
                }

                productBean.setColor(spec.getColor());
                productBean.setSize(spec.getSize());
                productBean.setAmount(spec.getAmount());
                productBean.setPart(spec.getPart());
                productBean.setShuang(spec.getShuang());
                productBean.setIsCheck(true);
                productBean.setWid(spec.getWid());
                // Rows are keyed by product id, spec id and price together, so the same spec at a
                // different price becomes a separate row. On a match, the new amount, part and
                // shuang are added to the stored row and the productBean built above is discarded.
                if (EStockOutProductRepository.getInstance().exists(bean.getId(), spec.getId(), spec.getPrice())) {
                    EStockOutProductBean eStockProductBean = EStockOutProductRepository.getInstance().findByPidSpidPrice(bean.getId(), spec.getId(), spec.getPrice());
                    eStockProductBean.setAmount(eStockProductBean.getAmount() + spec.getAmount());
                    eStockProductBean.setPart(eStockProductBean.getPart() + spec.getPart());
                    eStockProductBean.setShuang(eStockProductBean.getShuang() + spec.getShuang());
                    eStockProductBean.setUnit(eStockProductBean.getShuang());
                    EStockOutProductRepository.getInstance().update(eStockProductBean);
                } else {
                    EStockOutProductRepository.getInstance().insert(productBean);
                }

            }
        }
        // Refreshes from the repository rather than the adapter, because the cart dialog may not
        // have loaded the adapter yet.
        updateCartSummary(EStockOutProductRepository.getInstance().getAll());
        productDialog.dismiss();

    }

    /**
     * Handles codes that carried the "id-" prefix. It fetches one product by id and opens its
     * popup directly, skipping the match-count logic of searchProducts.
     */
    private void loadProductById(String token, String id) {
        showLoading("");
        // Disposes any earlier detail request, so a slow response from an older scan cannot open a
        // popup over the newer one.
        BaseHttpObserver.disposeObserver(productDetailObserver);
        productDetailObserver = new BaseHttpObserver<ProductBean>() {
            @Override
            public void next(ProductBean response, int count) {
                selectedProduct = response;
                showProductPopup(response);
            }

            @Override
            public void complete() {
                // Clears both inputs once the request ends, so the next scanner entry does not
                // append to the old text.
                dismissLoading();
                pnumberEdit.setText("");
                et_code.setText("");
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
                // On failure, scanning resumes after a delay. On success it resumes only when the
                // product dialog is dismissed.
                restartPreview();
            }
        };
        ProductManagerModel.getInstance().getProductDetail(token, id, productDetailObserver);
    }

    /**
     * Posts restart_preview to the capture fragment's handler with a 1000 ms delay so decoding
     * resumes. It does nothing when the camera was never started.
     */
    private void restartPreview() {
        Message message = Message.obtain();
        message.what = R.id.restart_preview;
        if (captureFragment != null && captureFragment.getHandler() != null) {
            captureFragment.getHandler().sendMessageDelayed(message, 1000);
        }
    }

    /**
     * Runs a product list search and picks the next screen from the match count. msg carries a
     * product number typed in the edit dialog, and productNumber carries a scanned or typed
     * barcode. The other filters are passed empty, followed by a fixed "2".
     */
    private void searchProducts(String shoes_token, String type, String state,
                                String shoes_cmp_id, String brand, String category,
                                String supplier, String tag, String small, String msg,
                                String key, String barcode, String timedo, String productNumber) {
        showLoading("");
        BaseHttpObserver.disposeObserver(productListObserver);
        productListObserver = new BaseHttpObserver<List<ProductBean>>() {
            @Override
            public void next(List<ProductBean> response, int count) {

                if (count > 0) {
                    // Edit-dialog path. Several matches fill editList and the dialog stays open so
                    // the user can pick one. Exactly one match closes the dialog and falls through
                    // to showProductPopup.
                    if (!StringUtils.isEmpty(msg)) {
                        if (count > 1) {
                            editAdapter.setData(response);
                            editAdapter.notifyDataSetChanged();
                            editList.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            editDialog.dismiss();
                        }
                    } else {
                        // Barcode path. If productNumber is empty, nothing is shown and the
                        // preview is not restarted. Several matches open the code dialog with the
                        // list, and one match falls through.
                        if (StringUtils.isEmpty(productNumber)) {
                            return;
                        } else {
                            if (count != 1) {
                                codeAdapter.setData(response);
                                codeAdapter.notifyDataSetChanged();
                                codeList.setVisibility(View.VISIBLE);
                                codeDialog.show();
                                return;
                            }
                        }
                    }
                    // Reached only when exactly one product matched on either path.
                    showProductPopup(response.get(0));
                } else {
                    // No matches: the edit list is hidden, a not-found toast is shown, and
                    // scanning restarts after the delay.
                    editList.setVisibility(View.GONE);
                    ToastUtils.showToast("未找到商品！请确认输入的商品编号无误！");
                    restartPreview();
                }
            }

            @Override
            public void complete() {
                dismissLoading();
                // Clears both inputs, whether the search matched or not.
                et_code.setText("");
                pnumberEdit.setText("");
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
                restartPreview();
            }
        };
        ProductManagerModel.getInstance().getProductList(shoes_token, type, state, shoes_cmp_id,
                brand, category, supplier, tag, small,
                msg, key, barcode, timedo, productNumber, "2", productListObserver);
    }

    /**
     * Fetches the warehouse list once, from onCreate, and appends an entry to warehouseDetails for
     * each warehouse. addToCart uses that list as its per-warehouse template.
     */
    private void loadWarehouses(String shoes_token, String type, String state, String shoes_cmp_id) {
        BaseHttpObserver.disposeObserver(warehouseObserver);
        warehouseObserver = new BaseHttpObserver<List<WareHouseBean2>>() {
            @Override
            public void next(List<WareHouseBean2> response, int count) {
                // An empty response adds nothing, and addToCart then leaves the per-warehouse
                // stock of its rows unset.
                if (response.size() > 0) {
                    for (WareHouseBean2 i : response) {
                        ProductBean.StockBean.DetailBean detailBean = new ProductBean.StockBean.DetailBean();
                        // The warehouse id arrives as a string. Integer.parseInt throws
                        // NumberFormatException if it is not numeric.
                        detailBean.setWid(Integer.parseInt(i.getId()));
                        detailBean.setWname(i.getName());
                        warehouseDetails.add(detailBean);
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
        WareHouseManagerModel.getInstance().getWarehouseList2(shoes_token, type, state, shoes_cmp_id, warehouseObserver);
    }


    /**
     * Creates the capture fragment with beep and vibrate on, gives it the fragment_capture layout,
     * sends its results to scanCallback and places it in fl_my_container. It is reached from
     * requestCameraAndStart when permission is already held, or from onRequestPermissionsResult
     * after a grant.
     */
    private void startCapture() {
        // 初始化扫描控件
        captureFragment = new CaptureFragment();
        captureFragment.setPlayBeep(true);
        captureFragment.setVibrate(true);

        // 替换我们的扫描控件
        com.uuzuche.lib_zxing.activity.CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_capture);
        captureFragment.setAnalyzeCallback(scanCallback);
        // replace() swaps out any fragment already in the container, so the screen holds at most
        // one capture fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * Builds the centered dialog that lists barcode matches when a scan finds more than one
     * product. Tapping a row opens that product and closes the dialog.
     */
    private void initCodePopup() {
        codePopupView = View.inflate(this, R.layout.popup_code, null);

        codeDialog = new Dialog(this, R.style.BottomDialog);

        codeDialog.setContentView(codePopupView);

        // This comes after setContentView, which gives the view the layout params edited here.
        ViewGroup.LayoutParams layoutParams = codePopupView.getLayoutParams();
        // The width is the screen width less 196 px. The height is cut to a third of the screen
        // height when the layout asks for more; on a 2400 px tall screen, the cap is 800 px.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        if (layoutParams.height >= getResources().getDisplayMetrics().heightPixels / 3) {
            layoutParams.height = getResources().getDisplayMetrics().heightPixels / 3;
        }


        codePopupView.setLayoutParams(layoutParams);

        codeDialog.getWindow().setGravity(Gravity.CENTER);//可以自定义弹窗位置

        codeDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation); // 添加动画
        codeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView close = codePopupView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeDialog.dismiss();
            }
        });

        codeList = codePopupView.findViewById(R.id.list);
        codeAdapter = new SpListAdapter(this);

        codeAdapter.setOnItemClickListener(new SpListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // A negative position means the tapped view is no longer bound to an adapter row,
                // so the tap is ignored.
                int position = codeList.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                selectedProduct = codeAdapter.getData().get(position);
                showProductPopup(selectedProduct);
                codeDialog.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        codeList.setLayoutManager(new LinearLayoutManager(this));
        codeList.setAdapter(codeAdapter);

        // Closing the popup posts restart_preview 1000 ms later to the object captureFragment.getHandler()
        // returns, when both exist. The productDialog and editDialog listeners below do the same.
        codeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Message message = Message.obtain();
                message.what = R.id.restart_preview;
                if (captureFragment != null && captureFragment.getHandler() != null) {
                    captureFragment.getHandler().sendMessageDelayed(message, 1000);
                }
            }
        });

    }

    /**
     * Builds the dialog for typing a product number. Enter and the confirm button both run
     * searchProducts with the typed text as msg, and several matches appear in editList inside
     * this dialog.
     */
    private void initEditPopup() {
        editPopupView = View.inflate(this, R.layout.popup_edit, null);

        editDialog = new Dialog(this, R.style.BottomDialog);

        editDialog.setContentView(editPopupView);

        ViewGroup.LayoutParams layoutParams = editPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        if (layoutParams.height >= getResources().getDisplayMetrics().heightPixels / 3) {
            layoutParams.height = getResources().getDisplayMetrics().heightPixels / 3;
        }


        editPopupView.setLayoutParams(layoutParams);

        editDialog.getWindow().setGravity(Gravity.CENTER);//可以自定义弹窗位置

        editDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation); // 添加动画
        editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView close = editPopupView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
        pnumberEdit = editPopupView.findViewById(R.id.et_pnumber);
        pnumberEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_UP makes one Enter press start one search, since Enter
                // also sends an ACTION_DOWN event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    searchProducts(token, "1", "3", companyId,
                            "", "", "", "", "", pnumberEdit.getText().toString(),
                            "", "", "", "");
                    return true;
                }
                return false;
            }
        });
        TextView confirm = editPopupView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchProducts(token, "1", "3", companyId,
                        "", "", "", "", "", pnumberEdit.getText().toString(),
                        "", "", "", "");
            }
        });

        editList = editPopupView.findViewById(R.id.list);
        editAdapter = new SpListAdapter(this);

        editAdapter.setOnItemClickListener(new SpListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Same guard as the code list: an unbound view gives a negative position and is
                // ignored.
                int position = editList.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                selectedProduct = editAdapter.getData().get(position);
                showProductPopup(selectedProduct);
                editDialog.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        editList.setLayoutManager(new LinearLayoutManager(this));
        editList.setAdapter(editAdapter);
        editDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Message message = Message.obtain();
                message.what = R.id.restart_preview;
                if (captureFragment != null && captureFragment.getHandler() != null) {
                    captureFragment.getHandler().sendMessageDelayed(message, 1000);
                }
            }
        });


    }

    /**
     * Builds the bottom cart dialog. It is full width and three fifths of the screen tall; for a
     * 2000 px screen that is 2000 - 2000 * 2 / 5 = 1200 px, with integer division.
     */
    private void initCartPopup() {
        mallPopupView = View.inflate(this, R.layout.popup_mall, null);

        mallDialog = new Dialog(this, R.style.BottomDialog);

        mallDialog.setContentView(mallPopupView);

        ViewGroup.LayoutParams layoutParams = mallPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels * 2 / 5;

        mallPopupView.setLayoutParams(layoutParams);

        mallDialog.getWindow().setGravity(Gravity.BOTTOM);//可以自定义弹窗位置

        mallDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation); // 添加动画
        mallDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cartList = mallPopupView.findViewById(R.id.product_list);
        cartAdapter = new StockOutProductAdapter(this);
        cartAdapter.setActivity(this);


        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        cartList.addItemDecoration(itemDecoration);
        // Every row gets one right-swipe menu item, a red delete button 70 dp wide.
        cartList.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                SwipeMenuItem item = new SwipeMenuItem(ScanStockOutActivity.this);

                item.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                item.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                item.setBackground(R.color.red_FF0014);
                item.setText("删除");
                item.setTextColor(getResources().getColor(R.color.white)); // 文字颜色。
                swipeRightMenu.addMenuItem(item);
            }
        });

        // Swipe delete removes the row from the repository by its key, then from the adapter's
        // list, and refreshes the totals from that list. The repository is not re-read here.
        cartList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();

                EStockOutProductRepository.getInstance().deleteByKey(cartAdapter.getData().get(position).getKey());
                cartAdapter.getData().remove(position);
                cartAdapter.notifyItemRemoved(position);
                updateCartSummary(cartAdapter.getData());
            }
        });

        // Tapping a row flips its checked flag and saves it through the repository, so unchecked
        // rows drop out of the total.
        cartList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int adapterPosition) {
                EStockOutProductBean bean;
                if (cartAdapter.getData().get(adapterPosition).getIsCheck()) {
                    bean = cartAdapter.getData().get(adapterPosition);
                    bean.setIsCheck(false);
                } else {
                    bean = cartAdapter.getData().get(adapterPosition);
                    bean.setIsCheck(true);
                }
                EStockOutProductRepository.getInstance().update(bean);
                cartAdapter.notifyItemChanged(adapterPosition);
                updateCartSummary(cartAdapter.getData());
            }
        });

        totalPriceView = mallPopupView.findViewById(R.id.total_price);
        cartCountView = mallPopupView.findViewById(R.id.tv_num);
        tv_empty2 = mallPopupView.findViewById(R.id.tv_empty2);
        TextView clear = mallPopupView.findViewById(R.id.clear);
        // Clear empties the repository and reloads the now-empty list, which switches the dialog
        // to its empty view.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EStockOutProductRepository.getInstance().deleteAll();
                cartAdapter.setData(EStockOutProductRepository.getInstance().getAll());
                cartAdapter.notifyDataSetChanged();
                updateCartSummary(cartAdapter.getData());
            }
        });
        // Fills the labels at startup. tv_cart is among them, so this must run after
        // ButterKnife.bind in onCreate.
        updateCartSummary(EStockOutProductRepository.getInstance().getAll());
    }

    /**
     * Price is parsed as a double string and multiplied by the loose count. For example "12.5" * 27
     * gives 337.5. The total is rounded to cents. A non-numeric price throws NumberFormatException.
     */
    public void updateCartSummary(List<EStockOutProductBean> mallData) {
        // Only checked rows add to the total and to the selected count, while tv_cart counts every
        // row. An empty list resets all three labels and shows tv_empty2 instead of the list.
        if (mallData.size() > 0) {
            double total = 0;
            int count = 0;
            for (EStockOutProductBean bean : mallData) {
                if (bean.getIsCheck()) {
                    total += Double.parseDouble(bean.getPrice()) * bean.getUnit();
                    count++;
                }
            }
            cartCountView.setText("已选" + count + "种商品");
            // Rounds to cents through a long. For example, 337.456 * 100 rounds to 33746, shown as
            // 337.46. A total of 337.5 prints as 337.5 because the double's own text drops the
            // trailing zero, while the empty case prints 0.00.
            totalPriceView.setText("￥" + Math.round(total * 100) / 100.0);
            tv_cart.setText("共" + mallData.size() + "种商品");

            tv_empty2.setVisibility(View.GONE);
            cartList.setVisibility(View.VISIBLE);
        } else {
            cartCountView.setText("已选0种商品");
            totalPriceView.setText("￥0.00");
            tv_cart.setText("共0种商品");
            tv_empty2.setVisibility(View.VISIBLE);
            cartList.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the right-side filter dialog for the product on screen: two thirds of the screen
     * wide, full height, with one tag flow for colors and one for sizes. Tag selections collect in
     * selectedColors and selectedSizes, and search or reset then rewrites descAdapter.
     */
    private void initSpecPopup(List<String> colors, List<String> sizes) {
        specPopupView = View.inflate(this, R.layout.popup_product_spec, null);

        specDialog = new Dialog(this, R.style.EndDialog);

        specDialog.setContentView(specPopupView);

        ViewGroup.LayoutParams layoutParams = specPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;

        specPopupView.setLayoutParams(layoutParams);

        specDialog.getWindow().setGravity(Gravity.END);//可以自定义弹窗位置

        specDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation); // 添加动画
        specDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        colorFlow = specPopupView.findViewById(R.id.list_color);
        sizeFlow = specPopupView.findViewById(R.id.list_size);
        LayoutInflater mInflater = LayoutInflater.from(this);

        colorTagAdapter = new TagAdapter<String>(colors) {
            @Override
            public View getView(FlowLayout parent, int position, String color) {
                TextView label = (TextView) mInflater.inflate(R.layout.lable_list2, colorFlow, false);
                label.setText(color);
                return label;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Selections are stored as values and removed by value. showProductPopup removes
                // duplicate colors and sizes first, so each value appears once.
                selectedColors.add(colors.get(position));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                selectedColors.remove(colors.get(position));
            }
        };

        sizeTagAdapter = new TagAdapter<String>(sizes) {
            @Override
            public View getView(FlowLayout parent, int position, String size) {
                TextView label = (TextView) mInflater.inflate(R.layout.lable_list2, sizeFlow, false);
                label.setText(size);

                return label;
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
        colorFlow.setAdapter(colorTagAdapter);
        sizeFlow.setAdapter(sizeTagAdapter);

        TextView search = specPopupView.findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With both kinds selected, the result is the overlap. Specs are first taken by
                // color from allSpecs, then kept by size. For example, black picked with sizes 38
                // and 39, over specs black/38, black/40 and white/38, keeps only black/38.
                List<ProductBean.SpecsBean> specsA = new ArrayList<>();
                if (selectedColors.size() > 0 && selectedSizes.size() > 0) {
                    for (String color : selectedColors) {
                        for (ProductBean.SpecsBean specsBean : allSpecs) {
                            if (specsBean.getColor().equals(color)) {
                                specsA.add(specsBean);
                            }
                        }
                    }

                    List<ProductBean.SpecsBean> specsB = new ArrayList<>();
                    for (String size : selectedSizes) {
                        for (ProductBean.SpecsBean specsBean : specsA) {
                            if (specsBean.getSize().equals(size)) {
                                specsB.add(specsBean);
                            }
                        }
                    }
                    descAdapter.setData(specsB);
                    descAdapter.notifyDataSetChanged();
                } else if (selectedColors.size() > 0) {
                    for (String color : selectedColors) {
                        for (ProductBean.SpecsBean specsBean : allSpecs) {
                            if (specsBean.getColor().equals(color)) {
                                specsA.add(specsBean);
                            }
                        }
                    }
                    descAdapter.setData(specsA);
                    descAdapter.notifyDataSetChanged();
                } else {
                    // Only sizes picked: every spec of those sizes. With nothing picked,
                    // descAdapter keeps whatever it showed before.
                    if (selectedSizes.size() > 0) {
                        for (String size : selectedSizes) {
                            for (ProductBean.SpecsBean specsBean : allSpecs) {
                                if (specsBean.getSize().equals(size)) {
                                    specsA.add(specsBean);
                                }
                            }
                        }
                        descAdapter.setData(specsA);
                        descAdapter.notifyDataSetChanged();
                    }
                }
                // The list's text "[a, b]" becomes "a,b" for the label in the product dialog.
                colorText.setText(selectedColors.toString().replace("[", "").replace("]", "").replace(", ", ","));
                sizeText.setText(selectedSizes.toString().replace("[", "").replace("]", "").replace(", ", ","));
                specDialog.dismiss();

            }
        });
        TextView reset = specPopupView.findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorTagAdapter.notifyDataChanged();
                sizeTagAdapter.notifyDataChanged();
                // The selections get new empty lists and descAdapter gets the full allSpecs back,
                // so a later add uses every spec again.
                selectedColors = new ArrayList<>();
                selectedSizes = new ArrayList<>();
                colorText.setText("");
                sizeText.setText("");
                descAdapter.setData(allSpecs);
                descAdapter.notifyDataSetChanged();
                specDialog.dismiss();

            }
        });

    }

    /**
     * Shows the filter dialog most recently built by initSpecPopup, which belongs to the product
     * currently on screen.
     */
    private void showSpecDialog() {
        specDialog.show();
    }


    /**
     * Builds the bottom product dialog once. Its contents are filled for each product by
     * showProductPopup, and touching outside does not close it, so quantities are not lost by
     * accident.
     */
    private void initProductPopup() {
        productPopupView = View.inflate(this, R.layout.popup_product2, null);

        productDialog = new Dialog(this, R.style.BottomDialog);

        productDialog.setContentView(productPopupView);

        ViewGroup.LayoutParams layoutParams = productPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels * 2 / 5;

        productPopupView.setLayoutParams(layoutParams);

        productDialog.getWindow().setGravity(Gravity.BOTTOM);//可以自定义弹窗位置

        productDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation); // 添加动画
        productDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        productDialog.setCanceledOnTouchOutside(false);
        productDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Message message = Message.obtain();
                message.what = R.id.restart_preview;
                if (captureFragment != null && captureFragment.getHandler() != null) {
                    captureFragment.getHandler().sendMessageDelayed(message, 1000);
                }
            }
        });
    }

    /**
     * Sums amount, part and shuang over the given specs and prices each one by amount * unit +
     * part. For example, price "12.5" with 2 boxes of 12 and 3 loose gives 27 * 12.5 = 337.5. A
     * non-numeric price throws NumberFormatException.
     */
    public void updateProductTotals(List<ProductBean.SpecsBean> specsBeans, boolean pairMode) {
        float total = 0;
        int amount = 0;
        int part = 0;
        int shuang = 0;
        for (int i = 0; i < specsBeans.size(); i++) {
            amount += specsBeans.get(i).getAmount();
            part += specsBeans.get(i).getPart();
            shuang += specsBeans.get(i).getShuang();
            int number = specsBeans.get(i).getAmount() * specsBeans.get(i).getUnit() + specsBeans.get(i).getPart();
            total += Float.parseFloat(specsBeans.get(i).getPrice()) * number;
        }

        // When true, the count reads as boxes plus loose pairs, for example 2 jian 3 shuang. When
        // false, only the shuang sum is shown.
        if (pairMode) {
            selectedNumView.setText("已选数量" + amount + jianUnit + part + shuangUnit);
        } else {
            selectedNumView.setText("已选数量" + shuang + shuangUnit);
        }
        // The split needs a '.' in the text from formatDecimal. The part before it is parsed as a
        // long and passed to formatInteger, and the part from the point onward is appended
        // unchanged.
        String p = StringUtils.formatDecimal(StringUtils.round(total));
        productTotalPriceView.setText("￥" + StringUtils.formatInteger(Long.parseLong(p.substring(0, p.indexOf("."))))
                + p.substring(p.indexOf(".")));
    }

    /**
     * Fills the product dialog for one product and shows it. It sets the image, the texts and the
     * available stock, zeroes every spec's quantities, builds a new spec list and filter dialog,
     * and wires the add button to addToCart.
     */
    public void showProductPopup(ProductBean product) {
        OvalImageView img = productPopupView.findViewById(R.id.img);
        if (product.getImg().size() > 0) {
            RequestOptions options = new RequestOptions().placeholder(getResources().getDrawable(R.drawable.img_shoes));
            Glide.with(this).load("http://img.example/shoes/" + product.getImg().get(0)).apply(options).into(img);
        } else {
            Glide.with(this).load(getResources().getDrawable(R.drawable.img_shoes)).into(img);
        }
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview gets every product image. With none, it gets a single entry made
                // from the base image address alone.
                ArrayList<com.previewlibrary.enitity.ThumbViewInfo> mInfos = new ArrayList<>();
                mInfos.clear();
                if (product.getImg().size() > 0) {
                    for (int i = 0; i < product.getImg().size(); i++) {
                        Rect bounds = new Rect();
                        com.previewlibrary.enitity.ThumbViewInfo info = new com.previewlibrary.enitity.ThumbViewInfo("http://img.example/shoes/" + product.getImg().get(i));
                        info.setBounds(bounds);
                        mInfos.add(info);
                    }

                } else {
                    Rect bounds = new Rect();
                    com.previewlibrary.enitity.ThumbViewInfo info = new com.previewlibrary.enitity.ThumbViewInfo("http://img.example/shoes/");
                    info.setBounds(bounds);
                    mInfos.add(info);
                }
                com.previewlibrary.GPreviewBuilder.from(ScanStockOutActivity.this).to(ImageActivity.class).setData(mInfos).setCurrentIndex(0).setSingleFling(true)
                        .setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Number).start();
            }
        });

        TextView pName = productPopupView.findViewById(R.id.p_name);
        pName.setText(product.getName());

        TextView spec = productPopupView.findViewById(R.id.spec);
        spec.setText(StringUtils.isEmpty(product.getSpec()) ? "规格：无" : "规格：" + product.getSpec());
        TextView number = productPopupView.findViewById(R.id.number);
        number.setText(product.getNumber());
        TextView unit = productPopupView.findViewById(R.id.unit);
        unit.setText(StringUtils.isEmpty(product.getSpec()) ? "无" : product.getSpec());

        TextView normal = productPopupView.findViewById(R.id.normal);
        // Available stock is stock minus not-yet-sent pairs. With stock 50, notSendUnit 5 and unit
        // 12, available is 45, which is 3 boxes and 9 loose. Mode 0 shows 3 jian, mode 1 shows 45
        // shuang, and mode 2 shows both. A unit of 0 throws ArithmeticException.
        int available = product.getStock() - product.getNotSendUnit();

        int duizi = available / product.getUnit();
        int dan = available % product.getUnit();

        if (unitMode == 0) {
            normal.setText("可用库存" + duizi + jianUnit);
        } else if (unitMode == 1) {
            normal.setText("可用库存" + available + shuangUnit);
        } else if (unitMode == 2) {
            normal.setText("可用库存" + duizi + jianUnit + dan + shuangUnit);
        }

        TextView price = productPopupView.findViewById(R.id.price);
        price.setText("￥" + StringUtils.formatDecimal(StringUtils.round(Float.parseFloat(product.getPrice()))));

        ImageView close = productPopupView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productDialog.dismiss();
            }
        });

        TextView tv_lt = productPopupView.findViewById(R.id.tv_lt);

        // Quantities are zeroed on the product's own spec objects each time it opens, so counts
        // from an earlier opening are not carried into a new add.
        for (ProductBean.SpecsBean i : product.getSpecs()) {
            i.setAmount(0);
            i.setPart(0);
            i.setShuang(0);
        }
        RecyclerView list = productPopupView.findViewById(R.id.list);
        descAdapter = new ProductDescListAdapter(this);
        descAdapter.setData(product.getSpecs());

        descAdapter.setPairMode(pairMode);
        descAdapter.setActivity(this);

        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(descAdapter);

        // 颜色、尺码筛选的数据源
        allSpecs = product.getSpecs();

        List<String> colors = new ArrayList<>();
        List<String> sizes = new ArrayList<>();
        // Collects one color and one size per spec, duplicates included, before the passes below
        // remove repeats.
        for (ProductBean.SpecsBean specsBean : product.getSpecs()) {
            colors.add(specsBean.getColor());
            sizes.add(specsBean.getSize());
        }
        // Removes later repeats and keeps first-seen order; for example, red, blue, red, green
        // becomes red, blue, green. j runs downward, so removing index j does not shift entries
        // that have not been compared yet.
        for (int i = 0; i < colors.size(); i++) {
            for (int j = colors.size() - 1; j > i; j--) {
                if (colors.get(i).equals(colors.get(j))) {    //第i个与它后面的元素相比较
                    colors.remove(j);
                }
            }
        }
        for (int i = 0; i < sizes.size(); i++) {
            for (int j = sizes.size() - 1; j > i; j--) {
                if (sizes.get(i).equals(sizes.get(j))) {    //第i个与它后面的元素相比较
                    sizes.remove(j);
                }
            }
        }
        // Rebuilds the filter dialog for this product's colors and sizes. The selection lists are
        // replaced just below, and the tag callbacks add to whichever lists the fields hold then.
        initSpecPopup(colors, sizes);
        colorText = productPopupView.findViewById(R.id.et_color);
        colorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecDialog();
            }
        });
        sizeText = productPopupView.findViewById(R.id.et_size);
        sizeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecDialog();
            }
        });
        colorText.setText("");
        sizeText.setText("");
        selectedColors = new ArrayList<>();
        selectedSizes = new ArrayList<>();

        selectedNumView = productPopupView.findViewById(R.id.tv_num);
        productTotalPriceView = productPopupView.findViewById(R.id.total_p_price);

        // With every amount just zeroed, this shows zero quantities and a zero total until the
        // spec adapter reports edits.
        updateProductTotals(product.getSpecs(), pairMode);

        TextView add = productPopupView.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds whatever descAdapter currently holds, so with a filter active only the
                // filtered specs reach the cart.
                addToCart(descAdapter.getData(), product);
            }
        });

        productDialog.show();
    }

    /**
     * Does the same calculation and label updates as updateCartSummary on the list it is given.
     */
    public void refreshCartTotals(List<EStockOutProductBean> mallData) {
        if (mallData.size() > 0) {
            double total = 0;
            int count = 0;
            for (EStockOutProductBean bean : mallData) {
                if (bean.getIsCheck()) {
                    total += Double.parseDouble(bean.getPrice()) * bean.getUnit();
                    count++;
                }
            }
            cartCountView.setText("已选" + count + "种商品");
            totalPriceView.setText("￥" + Math.round(total * 100) / 100.0);
            tv_cart.setText("共" + mallData.size() + "种商品");

            tv_empty2.setVisibility(View.GONE);
            cartList.setVisibility(View.VISIBLE);
        } else {
            cartCountView.setText("已选0种商品");
            totalPriceView.setText("￥0.00");
            tv_cart.setText("共0种商品");
            tv_empty2.setVisibility(View.VISIBLE);
            cartList.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView and ButterKnife.bind must come before anything touches the bound views,
        // checkbox and tv_cart included.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        StatusBarUtils.setDarkMode(this, false);
        ButterKnife.bind(this);

        takePhotoHelper = getTakePhoto();

        // Token, company id, unit mode and unit labels are read before any request or popup uses
        // them. Unit labels fall back to 件 and 双.
        isFromOrder = getIntent().getBooleanExtra("isOrder", false);
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", "");
        unitMode = SpUtils.getInstance(this).getInt("company_unit", 0);
        jianUnit = SpUtils.getInstance(this).getString("jian", "件");
        shuangUnit = SpUtils.getInstance(this).getString("shuang", "双");
        // isScan defaults to "1", so the camera starts on first use. The checkbox state is set
        // before the listener is attached, so this does not trigger the listener.
        if (SpUtils.getInstance(this).getString("isScan", "1").equals("1")) {
            checkbox.setChecked(true);
            requestCameraAndStart();
        } else {
            checkbox.setChecked(false);
        }
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking pauses the fragment, hides the preview and stores "0". Checking
                // starts the camera again, or requests permission first if the fragment was never
                // created, and stores "1".
                if (!isChecked) {
                    if (captureFragment != null) {
                        captureFragment.onPause();
                    }
                    fl_my_container.setVisibility(View.GONE);
                    SpUtils.getInstance(ScanStockOutActivity.this).putString("isScan", "0");
                } else {
                    if (captureFragment == null) {
                        requestCameraAndStart();
                    } else {
                        captureFragment.startCamera();
                        fl_my_container.setVisibility(View.VISIBLE);
                    }
                    SpUtils.getInstance(ScanStockOutActivity.this).putString("isScan", "1");
                }
            }
        });

        // The request is asynchronous. A cart add made before it answers sees an empty warehouse
        // list.
        loadWarehouses(token, "1", "1000", "");

        // All four dialogs must exist before any lookup can finish, because the search callbacks
        // and showProductPopup use their views and adapters.
        initCartPopup();
        initProductPopup();
        initEditPopup();
        initCodePopup();
        et_code.setFocusable(true);
        et_code.setFocusableInTouchMode(true);
        // Focus goes to et_code so typed keys, including Enter, reach the listener below without
        // tapping the field first.
        et_code.requestFocus();
        et_code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // Text containing "id-" anywhere is treated as a product id, with every "id-"
                    // removed. Any other text is sent as a barcode through productNumber.
                    if (et_code.getText().toString().contains("id-")) {
                        loadProductById(token, et_code.getText().toString().replace("id-", ""));
                    } else {
                        searchProducts(token, "1", "3", companyId,
                                "", "", "", "", "", "", "",
                                "", "", et_code.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    // 重写扫描结果的方法.
    com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback scanCallback = new com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback() {
        // Camera and gallery results both arrive here and follow the same id-versus-barcode
        // routing as typed input.
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            System.out.println("result-----" + result);
            if (result.contains("id-")) {
                loadProductById(token, result.replace("id-", ""));
            } else {
                searchProducts(token, "1", "3", companyId,
                        "", "", "", "", "", "", "",
                        "", "", result);
            }
        }

        @Override
        public void onAnalyzeFailed() {
            ToastUtils.showToast(" 二维码解析失败！");
            // 重新启动扫描
            Message message = Message.obtain();
            message.what = R.id.restart_preview;
            if (captureFragment != null && captureFragment.getHandler() != null) {
                captureFragment.getHandler().sendMessageDelayed(message, 1000);
            }
        }
    };

    /**
     * Same exit as the back key: a result is set only when the screen was opened from an order.
     */
    public void back(View view) {
        if (isFromOrder) {
            setResult(RESULT_FIRST_USER + 2, new Intent());
        }
        finish();
    }

    /**
     * Shows the code dialog with whatever matches it last held.
     */
    @OnClick(R.id.code)
    public void code() {
        codeDialog.show();
    }

    /**
     * Each opening reloads the repository into the adapter, rebinds the layout manager and
     * adapter, and sets up the select-all box, close and confirm before showing the dialog.
     */
    @OnClick(R.id.tv_cart)
    public void tv_cart() {
        cartAdapter.setPairMode(pairMode);
        cartAdapter.setData(EStockOutProductRepository.getInstance().getAll());
        updateCartSummary(cartAdapter.getData());
        cartList.setLayoutManager(new LinearLayoutManager(this));
        cartList.setAdapter(cartAdapter);

        CheckBox checkBox = mallPopupView.findViewById(R.id.ck_common);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Select-all sets the flag on the adapter's beans without saving through the
                // repository, unlike a row tap, and recomputes totals from those beans.
                for (EStockOutProductBean bean : cartAdapter.getData()) {
                    bean.setIsCheck(isChecked);
                }
                cartAdapter.notifyDataSetChanged();
                updateCartSummary(cartAdapter.getData());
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
        // From an order, the button returns to the caller. Otherwise it opens the new-order
        // screen.
        confirm.setText(isFromOrder ? "完成" : "立即下单");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFromOrder) {
                    //跳转
                    if (LocalPermissionRepository.getInstance().findByPermission("addOrder") != null) {
                        Intent intent = new Intent(ScanStockOutActivity.this, AddOrderActivity2.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast("没有权限！");
                    }

                } else {
                    Intent intent = new Intent();
                    setResult(RESULT_FIRST_USER + 2, intent);
                    finish();
                }
            }
        });

        mallDialog.show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array counts as a denial, and scanning is not started. In both outcomes
        // the explanation dialog shown by requestCameraAndStart is closed.
        if (requestCode == REQUEST_CAMERA) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast("未获得相机权限！");
            } else {
                startCapture();
            }
            dismissTopDialog();
        }
    }

    /**
     * Gallery images reach takeSuccess, which decodes them through scanCallback.
     */
    @OnClick(R.id.iv_selectImg)
    public void iv_selectImg() {
        takePhotoHelper.onPickFromGallery();
    }

    @OnClick(R.id.iv_light)
    public void iv_light() {
        // The flash toggles only while scanning is enabled. Without a flash, the user gets a toast
        // and isLightOn is left alone.
        if (checkbox.isChecked()) {
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                if (!isLightOn) {
                    isLightOn = true;
                    com.uuzuche.lib_zxing.activity.CodeUtils.isLightEnable(true);
                    iv_light.setImageDrawable(getResources().getDrawable(R.mipmap.light_select));
                } else {
                    isLightOn = false;
                    com.uuzuche.lib_zxing.activity.CodeUtils.isLightEnable(false);
                    iv_light.setImageDrawable(getResources().getDrawable(R.mipmap.light_unselect));
                }
            } else {
                ToastUtils.showToast("该设备不支持闪光灯！");
            }
        }
    }

    /**
     * On Android 6 and later without camera permission, it requests the permission, shows an
     * explanation dialog and returns, and onRequestPermissionsResult continues from there.
     * Otherwise it starts capture directly.
     */
    public void requestCameraAndStart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != 0) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                showTopDialog(getString(R.string.app_name) + "正在申请相机权限", "授权通过后，方便为您提供扫码功能");
                return;
            }
        }
        startCapture();
    }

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

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on ACTION_DOWN and is consumed, setting the order result first when
        // needed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (isFromOrder) {
                    setResult(RESULT_FIRST_USER + 2, new Intent());
                }
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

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

    @Override
    protected void onDestroy() {
        BaseHttpObserver.disposeObserver(productListObserver);
        BaseHttpObserver.disposeObserver(productDetailObserver);
        BaseHttpObserver.disposeObserver(warehouseObserver);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String isScan = SpUtils.getInstance(this).getString("isScan", "1");
        if (isScan.equals("0")) {
            if (captureFragment != null) {
                captureFragment.onPause();
            }
            fl_my_container.setVisibility(View.GONE);
        } else {
            if (captureFragment == null) {
                requestCameraAndStart();
            } else {
                captureFragment.startCamera();
                fl_my_container.setVisibility(View.VISIBLE);
            }
        }
    }
}
