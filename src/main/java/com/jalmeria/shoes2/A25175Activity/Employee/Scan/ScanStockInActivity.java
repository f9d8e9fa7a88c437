/*
 * Runs a stock-in screen that finds a product and puts chosen color and size quantities into a
 * shared cart kept by EStockInProductRepository. A product can be found by camera scan, by a
 * picked gallery image, by a code keyed into et_code, or by article number in a popup. Codes with
 * "id-" go to loadProductDetail and others go to loadProductList. One match opens the product
 * dialog, several are listed for picking, and closing a popup queues a camera preview restart. The
 * cart popup checks, deletes and totals lines, then opens order entry or returns a result to the
 * caller.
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
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Activity.Employee.Agreements.ImageActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddOrderActivity2;
import com.jalmeria.shoes2.A25175Adapter.Order.ProductDescListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Order.SpListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Product.StockInProductAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.EStockInProductBean;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean2;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.cart.EStockInProductRepository;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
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

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoActivity;

/**
 * Extends TakePhotoActivity so that an image picked from the gallery comes back through
 * takeSuccess. The fields below live as long as the activity and are shared by all the dialog
 * handlers.
 */
public class ScanStockInActivity extends TakePhotoActivity implements StockInProductAdapter.Callback<EStockInProductBean>, ProductDescListAdapter.Callback {

    /**
     * Popups and their root views. All but the spec popup are built once in onCreate, while
     * specDialog and specView are rebuilt by initSpecDialog each time showProductDialog runs.
     */
    private Dialog mallDialog,productDialog,editDialog,codeDialog,specDialog;
    private View mallView,productView,editView,codeView,specView;
    /**
     * A new adapter is made for each shown product. addSpecsToStockIn reads its current list,
     * which a color or size filter may have narrowed.
     */
    private ProductDescListAdapter productDescAdapter;
    private StockInProductAdapter cartAdapter;
    /**
     * Views found inside the popups. The cart ones come from mallView, while selectedQuantityView,
     * selectedTotalPriceView, colorText and sizeText come from productView, so each stays null
     * until its popup has been set up.
     */
    private TextView cartNumView,cartTotalPriceView,emptyCartView,selectedTotalPriceView,selectedQuantityView,colorText,sizeText;
    private SwipeRecyclerView cartList;
    /**
     * codeResultList shows matches for a scanned or typed code, and editResultList shows matches
     * for an article number. Each has its own SpListAdapter so that a tapped row maps back to the
     * right result list.
     */
    private RecyclerView codeResultList,editResultList;
    private SpListAdapter codeSpAdapter, editSpAdapter;
    private TagFlowLayout sizeFlowLayout, colorFlowLayout;
    private TagAdapter sizeTagAdapter, colorTagAdapter;
    private EditText pnumberEdit;

    @BindView(R.id.checkbox)
    CheckBox checkbox;
    //是否开灯
    private boolean lightOn = false;

    /**
     * Null until startScanner runs, which happens only once camera permission is granted. Every
     * preview restart and the checkbox handler test it for null first.
     */
    private CaptureFragment captureFragment;
    @BindView(R.id.fl_my_container)
    FrameLayout fl_my_container;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.iv_light)
    ImageView iv_light;
    @BindView(R.id.tv_cart)
    TextView tv_cart;

    /**
     * Read from preferences in onCreate and passed to every request. The token is null when none
     * is stored.
     */
    private String token,companyCode;
    /**
     * One placeholder detail per warehouse, holding only its id and name, appended by
     * loadWarehouses. addSpecsToStockIn copies it so that each cart line gets one entry for every
     * known warehouse.
     */
    private List<ProductBean.StockBean.DetailBean> warehouseDetails = new ArrayList<>();

    /**
     * 判断是来自订单还是独立界面，  true => 来自订单
     */
    private boolean fromOrder = false;

    /**
     * 计量单位类型   0=件   1=双   2=件和双
     */
    private int unitType;

    /**
     * 件、双的单位名称
     */
    private String pieceUnit, pairUnit;
    //是否按件和双展示数量
    private boolean showAmountMode = true;

    /**
     * Points at the shown product's own spec list, set in showProductDialog. The color and size
     * search filters it, and Reset puts it back into the adapter.
     */
    private List<ProductBean.SpecsBean> specs = new ArrayList<>();

    /**
     * Colors and sizes ticked in the spec popup. Reset and each new product replace both lists
     * with new empty ones, and the tag adapters always write into whichever list the field holds
     * at that moment.
     */
    private List<String> selectedColors = new ArrayList<>();
    private List<String> selectedSizes = new ArrayList<>();

    /**
     * Kept so that a new request can dispose the previous one of the same kind, and so that
     * onDestroy can dispose all three.
     */
    private BaseHttpObserver<List<ProductBean>> productListObserver;
    private BaseHttpObserver<ProductBean> productDetailObserver;

    private BaseHttpObserver<List<WareHouseBean2>> warehouseObserver;


    /**
     * Set when a product is picked from a result list or loaded by id. showProductDialog has a
     * parameter of the same name, so its handlers use the product passed in, not this field.
     */
    private ProductBean selectedProduct;

    /**
     * Obtained in onCreate and used only to open the gallery picker. The picked image returns
     * through takeSuccess.
     */
    private TakePhoto takePhoto;

    //相机权限请求码
    private static final int CAMERA_REQUEST_PERMISSION = 200;

    //返回结果码
    private static final int SELECT_ADVANCE_PRODUCT = 3;


    /**
     * Shared by the camera fragment and by the picked-image decode in a(TResult). On failure the
     * preview is restarted after one second so the next code can be read. Nothing is sent while
     * the fragment or its handler is null.
     */
    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeFailed() {
            ToastUtils.show(" 二维码解析失败！");
            Message message = Message.obtain();
            message.what = R.id.restart_preview;
            if (captureFragment != null) {
                if (captureFragment.getHandler() != null) {
                    captureFragment.getHandler().sendMessageDelayed(message,1000);
                }
            }
        }

        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            System.out.println("result-----" + result);
            // A result containing "id-" is treated as a product id: every "id-" is removed and the
            // rest is fetched as a detail. Any other text is searched as a code on page 1 with
            // limit 3, and a count above 1 shows the picker list.
            if (result.contains("id-")) {
                loadProductDetail(token, result.replace("id-", ""));
            } else {
                loadProductList(token, "1", "3", companyCode, "", "", "", "", "", "", "", "", "", result);
            }

        }
    };


    /**
     * 将选中的规格加入入库购物车
     *
     * @param specs
     * @param bean
     */
    private void addSpecsToStockIn(List<ProductBean.SpecsBean> specs, ProductBean bean) {
        // Skips each spec whose case count and loose pair count are both zero or less. Every other
        // spec is built into a cart line, which is then either merged into a stored line or
        // inserted as a new one.
        for (ProductBean.SpecsBean bean1 : specs) {
            if ((bean1.getAmount() > 0) | (bean1.getPart() > 0)) {
                // Total pairs are cases times pairs per case plus loose pairs. For example, 2
                // cases of 6 plus 3 loose pairs gives 2 × 6 + 3 = 15.
                int amount = bean1.getAmount() * bean1.getUnit() + bean1.getPart();
                EStockInProductBean bean2 = new EStockInProductBean();
                bean2.setPid(bean.getId());
                bean2.setPrice(bean1.getPrice());
                bean2.setSpid(bean1.getId());
                bean2.setUnit(amount);
                bean2.setRemark("");
                // The image falls back from the spec's first image to the product's first image.
                // When neither has one, no image is set.
                if (bean1.getImg().size() > 0) {
                    bean2.setImg(bean1.getImg().get(0));
                } else if (bean.getImg().size() > 0) {
                    bean2.setImg(bean.getImg().get(0));
                }
                bean2.setName(bean.getName());
                bean2.setSpec(bean.getSpec());
                bean2.setNumber(bean.getNumber());
                // Punit keeps the pairs per case, while unit holds the total pair count worked out
                // above.
                bean2.setPunit(bean1.getUnit());

                bean2.setNormal(bean.getNormal());
                bean2.setStock(bean1.getStock());
                bean2.setStockAmount(bean1.getStockAmount());
                bean2.setStockParts(bean1.getStockParts());
                bean2.setNotSendAmount(bean1.getNotSendAmount());
                bean2.setNotSendParts(bean1.getNotSendParts());
                bean2.setNotSendUnit(bean1.getNotSendUnit());
                // Only runs once warehouses are loaded; if a line is added before the warehouse
                // response arrives, it gets no stock list. The copy stops set() from overwriting
                // the shared placeholders. Each slot whose warehouse id matches a product stock
                // detail of this same color and size is replaced by that detail. With warehouses 1
                // and 2 and product stock only for red/40 in warehouse 2, a red/40 line gets
                // placeholder 1 and stock detail 2.
                if (warehouseDetails.size() > 0) {
                    List<ProductBean.StockBean.DetailBean> detailBeans = new ArrayList<>();
                    for (ProductBean.StockBean.DetailBean detailBean : warehouseDetails) {
                        detailBeans.add(detailBean);
                    }
                    for (ProductBean.StockBean.DetailBean detailBean : bean.getStockW().getDetail()) {
                        if (detailBean.getColor().equals(bean1.getColor()) && detailBean.getSize().equals(bean1.getSize())) {
                            for (int i = 0; i < detailBeans.size(); i++) {
                                if (detailBeans.get(i).getWid() == detailBean.getWid()) {
                                    detailBeans.set(i, detailBean);
                                }
                            }
                        }
                    }
                    bean2.setStockBeans(detailBeans);
                }
                bean2.setColor(bean1.getColor());
                bean2.setSize(bean1.getSize());
                bean2.setAmount(bean1.getAmount());
                bean2.setPart(bean1.getPart());
                bean2.setShuang(bean1.getShuang());
                // New lines start checked, so they count toward the cart total straight away.
                bean2.setIsCheck(true);
                //传递仓库id
                bean2.setWid(bean1.getWid());
                // Lines are keyed by product id, spec id and price. Adding the same spec again at
                // the same price adds its case, pair and shuang counts into the stored line
                // instead of inserting a second one, while a different price makes a separate
                // line.
                if (EStockInProductRepository.getInstance().exists(bean.getId(), bean1.getId(), bean1.getPrice())) {
                    EStockInProductBean bean3 = EStockInProductRepository.getInstance().findByPidSpidPrice(bean.getId(), bean1.getId(), bean1.getPrice());
                    bean3.setAmount(bean3.getAmount() + bean1.getAmount());
                    bean3.setPart(bean3.getPart() + bean1.getPart());
                    bean3.setShuang(bean3.getShuang() + bean1.getShuang());
                    bean3.setUnit(bean3.getShuang());
                    EStockInProductRepository.getInstance().update(bean3);
                } else {
                    EStockInProductRepository.getInstance().insert(bean2);
                }
            }
        }
        // Totals are refreshed from the whole repository. The product dialog is then closed, and
        // its dismiss listener queues the scanner restart.
        updateCartTotals(EStockInProductRepository.getInstance().getAll());
        productDialog.dismiss();
    }

    /**
     * 按商品id获取商品详情
     */
    private void loadProductDetail(String token, String id) {
        // Shows the loading indicator and disposes the previous detail observer before starting
        // the new request.
        showLoading("");
        BaseHttpObserver.disposeObserver(productDetailObserver);
        productDetailObserver = new BaseHttpObserver<ProductBean>() {
            @Override
            public void next(ProductBean productBean, int count) {
                selectedProduct = productBean;
                showProductDialog(productBean);
            }

            @Override
            public void complete() {
                dismissLoading();
                // Clears both input fields when the request completes, so the next keyed or typed
                // code starts from empty.
                pnumberEdit.setText("");
                et_code.setText("");
            }

            @Override
            public void error(ApiException e) {
                // On error no popup is dismissed, so nothing else would restart the preview. It is
                // restarted here after one second so that scanning can go on.
                ToastUtils.show(e.toString());
                restartPreview();
            }
        };
        ProductManagerModel.getInstance().getProductDetail(token, id, productDetailObserver);
    }

    /**
     * 获取商品列表
     */
    private void loadProductList(String token, String page, String limit, String companyCode, String id, String tid, String afilter, String bfilter, String cfilter, String pnumber, String color, String size, String origin, String code) {
        showLoading("");
        BaseHttpObserver.disposeObserver(productListObserver);
        productListObserver = new BaseHttpObserver<List<ProductBean>>() {
            @Override
            public void next(List<ProductBean> productBeans, int count) {
                // Routing depends on which search ran. A non-empty pnumber means the
                // article-number popup; otherwise a non-empty code means a scan or a typed code.
                // Several matches fill that popup's list for picking, exactly one goes straight to
                // the product dialog, and a positive count with both empty does nothing.
                if (count > 0) {
                    if (!StringUtils.isEmpty(pnumber)) {
                        if (count > 1) {
                            editSpAdapter.setList(productBeans);
                            editSpAdapter.notifyDataSetChanged();
                            editResultList.setVisibility(View.VISIBLE);
                        } else {
                            // The edit popup is closed before the product dialog opens, and its
                            // dismiss listener also queues a preview restart.
                            editDialog.dismiss();
                            showProductDialog(productBeans.get(0));
                        }
                    } else {
                        if (!StringUtils.isEmpty(code)) {
                            if (count > 1) {
                                codeSpAdapter.setList(productBeans);
                                codeSpAdapter.notifyDataSetChanged();
                                codeResultList.setVisibility(View.VISIBLE);
                                codeDialog.show();
                            } else {
                                showProductDialog(productBeans.get(0));
                            }
                        }

                    }

                } else {
                    // No match hides any earlier article-number results, shows a not-found message
                    // and restarts the preview.
                    editResultList.setVisibility(View.GONE);
                    ToastUtils.show("未找到商品！请确认输入的商品编号无误！");
                    restartPreview();
                }

            }

            @Override
            public void complete() {
                dismissLoading();
                pnumberEdit.setText("");
                et_code.setText("");
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
                restartPreview();
            }
        };
        // Every product list query from this screen passes the fixed extra argument "2" ahead of
        // the observer.
        ProductManagerModel.getInstance().getProductList(token, page, limit, companyCode, id, tid, afilter, bfilter, cfilter, pnumber, color, size, origin, code, "2", productListObserver);
    }

    /**
     * Queues the capture fragment's restart_preview message with a one-second delay, the same step
     * the failure and dismiss handlers write out inline. It does nothing before the scanner
     * exists.
     */
    private void restartPreview() {
        Message message = Message.obtain();
        message.what = R.id.restart_preview;
        if (captureFragment != null && captureFragment.getHandler() != null) {
            captureFragment.getHandler().sendMessageDelayed(message, 1000);
        }
    }

    /**
     * 获取仓库数据
     */
    private void loadWarehouses(String token, String page, String pageSize, String companyCode) {
        // Called from onCreate with page 1, page size 1000 and an empty company code. Each
        // returned warehouse becomes a detail holding only its id, parsed as an integer, and its
        // name, and is appended to warehouseDetails. Errors only show a message.
        BaseHttpObserver.disposeObserver(warehouseObserver);
        warehouseObserver = new BaseHttpObserver<List<WareHouseBean2>>() {
            @Override
            public void next(List<WareHouseBean2> warehouseBeans2, int count) {
                if (warehouseBeans2.size() > 0) {
                    //将返回的所有仓库信息保存到仓库集合中
                    for (WareHouseBean2 bean2 : warehouseBeans2) {
                        ProductBean.StockBean.DetailBean bean1 = new ProductBean.StockBean.DetailBean();
                        bean1.setWid(Integer.parseInt(bean2.getId()));
                        bean1.setWname(bean2.getName());
                        warehouseDetails.add(bean1);
                    }
                }
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        WareHouseManagerModel.getInstance().getWarehouseList2(token, page, pageSize, companyCode, warehouseObserver);
    }

    /**
     * 打开扫描界面
     */
    private void startScanner() {
        // Each call creates a new fragment and replaces whatever is in fl_my_container. Beep and
        // vibrate start on, and onResume then sets vibrate from the checkbox.
        captureFragment = new CaptureFragment();
        captureFragment.setPlayBeep(true);
        captureFragment.setVibrate(true);
        // The fragment uses the custom capture layout and reports every decode, good or bad, to
        // scanCallback.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_capture);
        captureFragment.setAnalyzeCallback(scanCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();

    }

    /**
     * 弹出框=>二维码信息框
     */
    private void initCodeDialog() {
        // The popup is the screen width minus 196 pixels, e.g. 884 on a 1080-pixel screen. Its
        // height is capped at one third of the screen only when the inflated height is that large
        // or larger, so the negative wrap_content and match_parent values are left as they are.
        codeView = View.inflate(this, R.layout.popup_code, null);
        codeDialog = new Dialog(this, R.style.BottomDialog);
        codeDialog.setContentView(codeView);
        ViewGroup.LayoutParams layoutParams = codeView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        if (layoutParams.height >= getResources().getDisplayMetrics().heightPixels / 3) {
            layoutParams.height = getResources().getDisplayMetrics().heightPixels / 3;
        }
        codeView.setLayoutParams(layoutParams);
        codeDialog.getWindow().setGravity(Gravity.CENTER);
        codeDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        codeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView closeTv = codeView.findViewById(R.id.close);
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeDialog.dismiss();
            }
        });
        codeResultList = codeView.findViewById(R.id.list);
        codeSpAdapter = new SpListAdapter(this);
        codeSpAdapter.setOnItemClickListener(new SpListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // getChildAdapterPosition gives a negative value for a view that is no longer
                // bound, so such taps are ignored instead of indexing the list.
                int pos = codeResultList.getChildAdapterPosition(view);
                if (pos < 0) {
                    return;
                }
                selectedProduct = codeSpAdapter.getList().get(pos);
                showProductDialog(selectedProduct);
                codeDialog.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        codeResultList.setLayoutManager(new LinearLayoutManager(this));
        codeResultList.setAdapter(codeSpAdapter);
        // Every way of closing ends here: the close button, picking a result, or a touch outside
        // the popup.
        codeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //弹窗关闭时重新开启扫描，等待下一次扫码
                Message message = Message.obtain();
                message.what = R.id.restart_preview;
                if (captureFragment != null) {
                    if (captureFragment.getHandler() != null) {
                        captureFragment.getHandler().sendMessageDelayed(message, 1000);
                    }
                }
            }
        });
    }

    /**
     * 弹出框=》输入货号查询商品
     */
    private void initEditDialog() {
        editView = View.inflate(this, R.layout.popup_edit, null);
        editDialog = new Dialog(this, R.style.BottomDialog);
        editDialog.setContentView(editView);
        ViewGroup.LayoutParams layoutParams = editView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        if (layoutParams.height >= getResources().getDisplayMetrics().heightPixels / 3) {
            layoutParams.height = getResources().getDisplayMetrics().heightPixels / 3;
        }
        editView.setLayoutParams(layoutParams);
        editDialog.getWindow().setGravity(Gravity.CENTER);
        editDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView closeTv = editView.findViewById(R.id.close);
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
        pnumberEdit = editView.findViewById(R.id.et_pnumber);
        pnumberEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter runs the same article-number search as the confirm button, but only on key
                // release. Returning true consumes only that release event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                   
                    loadProductList(token, "1", "3", companyCode, "", "", "", "", "", pnumberEdit.getText().toString(), "", "", "", "");
                    return true;
                }
                return false;
            }
        });
        TextView confirm = editView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadProductList(token, "1", "3", companyCode, "", "", "", "", "", pnumberEdit.getText().toString(), "", "", "", "");
            }
        });
        editResultList = editView.findViewById(R.id.list);
        editSpAdapter = new SpListAdapter(this);
        editSpAdapter.setOnItemClickListener(new SpListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int pos = editResultList.getChildAdapterPosition(view);
                if (pos < 0) {
                    return;
                }
                selectedProduct = editSpAdapter.getList().get(pos);
                showProductDialog(selectedProduct);
                editDialog.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        editResultList.setLayoutManager(new LinearLayoutManager(this));
        editResultList.setAdapter(editSpAdapter);
        editDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //弹窗关闭时重新开启扫描，等待下一次扫码
                Message message = Message.obtain();
                message.what = R.id.restart_preview;
                if (captureFragment != null) {
                    if (captureFragment.getHandler() != null) {
                        captureFragment.getHandler().sendMessageDelayed(message, 1000);
                    }
                }
            }
        });
    }

    /**
     * 弹出框 =》购物车
     */
    private void initMallDialog() {
        // The cart popup fills the screen width and three fifths of its height, worked out as
        // height minus two fifths with integer division. A 2400-pixel screen gives 2400 − 960 =
        // 1440.
        mallView = View.inflate(this, R.layout.popup_mall, null);
        mallDialog = new Dialog(this, R.style.BottomDialog);
        mallDialog.setContentView(mallView);
        ViewGroup.LayoutParams layoutParams = mallView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels * 2 / 5;
        mallView.setLayoutParams(layoutParams);
        mallDialog.getWindow().setGravity(Gravity.BOTTOM);
        mallDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mallDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The adapter is made with this activity here. Its list is filled later, when tv_cart()
        // opens the popup.
        cartList = mallView.findViewById(R.id.product_list);
        cartAdapter = new StockInProductAdapter(this);
        cartAdapter.setActivity(this);
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        cartList.addItemDecoration(itemDecoration);
        //菜单
        cartList.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(ScanStockInActivity.this);
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setBackground(R.color.red_FF0014);
                deleteItem.setText("删除");
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(deleteItem);
            }
        });
        cartList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // Deletes the line from the repository by its key, then from the adapter list, and
                // then recomputes totals from that list. The key is read before the removal,
                // because the row can no longer be reached afterward.
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection();
                int menuPosition = menuBridge.getPosition();
                EStockInProductRepository.getInstance().deleteByKey(cartAdapter.getList().get(position).getKey());
                cartAdapter.getList().remove(position);
                cartAdapter.notifyItemRemoved(position);
                updateCartTotals(cartAdapter.getList());
            }
        });
        cartList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap flips the row's checked flag and saves it to the repository, so the choice
                // is kept. Totals are then recomputed, counting only checked lines.
                if (cartAdapter.getList().get(position).getIsCheck()) {
                    cartAdapter.getList().get(position).setIsCheck(false);
                } else {
                    cartAdapter.getList().get(position).setIsCheck(true);
                }
                EStockInProductRepository.getInstance().update(cartAdapter.getList().get(position));
                cartAdapter.notifyItemChanged(position);
                updateCartTotals(cartAdapter.getList());
            }
        });
        cartTotalPriceView = mallView.findViewById(R.id.total_price);
        cartNumView = mallView.findViewById(R.id.tv_num);
        emptyCartView = mallView.findViewById(R.id.tv_empty2);
        TextView clear = mallView.findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing empties the repository and reloads the adapter from it, so the list
                // shows no rows and the totals fall into the empty branch.
                EStockInProductRepository.getInstance().deleteAll();
                cartAdapter.setList(EStockInProductRepository.getInstance().getAll());
                cartAdapter.notifyDataSetChanged();
                updateCartTotals(cartAdapter.getList());
            }
        });
        // Runs when the popup is built, so tv_cart shows the stored cart count before the popup is
        // first opened. For that, ButterKnife must already have bound tv_cart.
        updateCartTotals(EStockInProductRepository.getInstance().getAll());
    }

    /**
     * 弹出框 =》颜色尺码筛选
     */
    private void initSpecDialog(List<String> colors, List<String> sizes) {
        // A drawer-like popup at the end edge, two thirds of the screen wide and full height. It
        // is rebuilt for every product so that its tags list only that product's colors and sizes.
        specView = View.inflate(this, R.layout.popup_product_spec, null);
        specDialog = new Dialog(this, R.style.EndDialog);
        specDialog.setContentView(specView);
        ViewGroup.LayoutParams layoutParams = specView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        specView.setLayoutParams(layoutParams);
        specDialog.getWindow().setGravity(Gravity.END);
        specDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        specDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //商品颜色，尺码选择列表
        colorFlowLayout = specView.findViewById(R.id.list_color);
        sizeFlowLayout = specView.findViewById(R.id.list_size);
        LayoutInflater mInflater = LayoutInflater.from(ScanStockInActivity.this);
        // Selecting a tag appends its text, and unselecting removes the first equal entry. The
        // selected lists therefore keep the order in which tags were tapped.
        colorFlowLayout.setAdapter(colorTagAdapter = new TagAdapter(colors) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.lable_list2, colorFlowLayout, false);
                tv.setText((String) o);
                return tv;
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
        });
        sizeFlowLayout.setAdapter(sizeTagAdapter = new TagAdapter(sizes) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.lable_list2, sizeFlowLayout, false);
                tv.setText((String) o);
                return tv;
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
        });
        TextView searchTv = specView.findViewById(R.id.search);
        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With both colors and sizes chosen, specs are filtered by color and that result
                // by size, so a spec must match one of each. Colors [red] and sizes [40, 41] over
                // red/40, red/41 and blue/40 give red/40 and red/41. With one kind chosen, it
                // filters alone. With neither, the list stays as it was, but the popup still
                // closes.
                List<ProductBean.SpecsBean> specsBeans = new ArrayList<>();
                if ((selectedColors.size() > 0) && (selectedSizes.size() > 0)) {
                    for (String color : selectedColors) {
                        for (ProductBean.SpecsBean bean : specs) {

                            if (bean.getColor().equals(color)) {
                                specsBeans.add(bean);

                            }
                        }
                    }
                    List<ProductBean.SpecsBean> specsBeans1 = new ArrayList<>();
                    for (String size : selectedSizes) {
                        for (ProductBean.SpecsBean bean : specsBeans) {

                            if (bean.getSize().equals(size)) {
                                specsBeans1.add(bean);

                            }
                        }
                    }
                    productDescAdapter.setList(specsBeans1);
                    productDescAdapter.notifyDataSetChanged();
                } else if (selectedColors.size() > 0) {
                    for (String color : selectedColors) {
                        for (ProductBean.SpecsBean bean : specs) {

                            if (bean.getColor().equals(color)) {
                                specsBeans.add(bean);

                            }
                        }
                    }
                    productDescAdapter.setList(specsBeans);
                    productDescAdapter.notifyDataSetChanged();
                } else if (selectedSizes.size() > 0) {
                    for (String size : selectedSizes) {
                        for (ProductBean.SpecsBean bean : specs) {

                            if (bean.getSize().equals(size)) {
                                specsBeans.add(bean);

                            }
                        }
                    }
                    productDescAdapter.setList(specsBeans);
                    productDescAdapter.notifyDataSetChanged();
                }
                // The list text drops the brackets and the space after each comma, so [red, blue]
                // shows as red,blue and an empty selection shows nothing.
                colorText.setText(selectedColors.toString().replace("[", "").replace("]", "").replace(", ", ","));
                sizeText.setText(selectedSizes.toString().replace("[", "").replace("]", "").replace(", ", ","));
                specDialog.dismiss();
            }
        });
        TextView resetTv = specView.findViewById(R.id.reset);
        resetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset re-renders both tag groups, starts new empty selection lists, clears the
                // labels and shows the product's full spec list again.
                colorTagAdapter.notifyDataChanged();
                sizeTagAdapter.notifyDataChanged();
                selectedColors = new ArrayList<>();
                selectedSizes = new ArrayList<>();
                colorText.setText("");
                sizeText.setText("");
                productDescAdapter.setList(specs);
                productDescAdapter.notifyDataSetChanged();
                specDialog.dismiss();
            }
        });
    }

    private void showSpecDialog() {
        specDialog.show();
    }

    /**
     * 弹出框 =>添加商品
     */
    private void initProductDialog() {
        // Same bottom sheet size as the cart popup. Outside touches do not close it, so it closes
        // through the close icon, Add, or back.
        productView = View.inflate(this, R.layout.popup_product2, null);
        productDialog = new Dialog(this, R.style.BottomDialog);
        productDialog.setContentView(productView);
        ViewGroup.LayoutParams layoutParams = productView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels * 2 / 5;
        productView.setLayoutParams(layoutParams);
        productDialog.getWindow().setGravity(Gravity.BOTTOM);
        productDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        productDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        productDialog.setCanceledOnTouchOutside(false);
        productDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //弹窗关闭时重新开启扫描，等待下一次扫码
                Message message = Message.obtain();
                message.what = R.id.restart_preview;
                if (captureFragment != null) {
                    if (captureFragment.getHandler() != null) {
                        captureFragment.getHandler().sendMessageDelayed(message, 1000);
                    }
                }
            }
        });
    }

    /**
     * 更新已选数量和金额
     */
    public void updateSelectedTotals(List<ProductBean.SpecsBean> lists, boolean isNumber) {
        // Sums case counts, loose pair counts and shuang values over all the given specs, and
        // prices each spec by its total pairs. When isNumber is true the text shows cases and
        // loose pairs; otherwise it shows only the shuang sum. Price 10 with 2 cases of 6 plus 3
        // pairs adds 10 × 15 = 150.
        int num = 0;
        int ordernum = 0;
        int ordershuang = 0;
        float total = 0;

        for (int i = 0; i < lists.size(); i++) {
            num += lists.get(i).getAmount();
            ordernum += lists.get(i).getPart();
            ordershuang += lists.get(i).getShuang();
            int amount = lists.get(i).getAmount() * lists.get(i).getUnit() + lists.get(i).getPart();
            total += Float.parseFloat(lists.get(i).getPrice()) * amount;
        }
        if (isNumber) {
            selectedQuantityView.setText("已选数量" + num + pieceUnit + ordernum + pairUnit);
        } else {
            selectedQuantityView.setText("已选数量" + ordershuang + pairUnit);
        }

        // The rounded total is formatted and split at its first dot. The whole part is grouped
        // into thousands and the dot and fraction are joined back on after it.
        String priceText = StringUtils.toPriceString(StringUtils.round(total));
        String totalPriceText = "￥" + StringUtils.groupThousands(Long.parseLong(priceText.substring(0, priceText.indexOf(".")))) + priceText.substring(priceText.indexOf("."));
        selectedTotalPriceView.setText(totalPriceText);
    }

    /**
     * 查看是否获取相机权限
     */
    public void requestCameraPermission() {
        // Below Android 6.0 camera permission is granted at install, so the scanner starts
        // directly. Otherwise a missing grant triggers the system request and an explanatory top
        // banner, and startScanner runs later from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 没有获取到权限则请求，否则打开相机
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_PERMISSION);
                showTopDialog(getString(R.string.app_name) + "正在申请相机权限", "授权通过后，方便为您提供扫码功能");
            } else {
                startScanner();
            }
        } else {
            startScanner();
        }
    }

    /**
     * 展示商品详情弹窗
     */
    public void showProductDialog(ProductBean selectedProduct) {
        OvalImageView imageView = productView.findViewById(R.id.img);
       
        // The first product image is loaded with the shoe drawable as placeholder. A product
        // without images shows that drawable itself.
        if (selectedProduct.getImg().size() > 0) {
            RequestOptions options = new RequestOptions().placeholder(getResources().getDrawable(R.drawable.img_shoes));
            Glide.with(ScanStockInActivity.this).load("http://files.example/shoes/" + selectedProduct.getImg().get(0)).apply(options).into(imageView);
        } else {
            Glide.with(ScanStockInActivity.this).load(getResources().getDrawable(R.drawable.img_shoes)).into(imageView);
        }
       
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview lists every product image, starting at index 0. With no images it
                // gets a single entry of the bare base path, and all bounds are empty rectangles.
                ArrayList<com.previewlibrary.enitity.ThumbViewInfo> data = new ArrayList<>();
                data.clear();
                if (selectedProduct.getImg().size() > 0) {
                    for (int i = 0; i < selectedProduct.getImg().size(); i++) {
                        Rect rect = new Rect();
                        com.previewlibrary.enitity.ThumbViewInfo previewInfo = new com.previewlibrary.enitity.ThumbViewInfo("http://files.example/shoes/" + selectedProduct.getImg().get(i));
                        previewInfo.setBounds(rect);
                        data.add(previewInfo);
                    }
                } else {
                    Rect rect = new Rect();
                    com.previewlibrary.enitity.ThumbViewInfo previewInfo = new com.previewlibrary.enitity.ThumbViewInfo("http://files.example/shoes/");
                    previewInfo.setBounds(rect);
                    data.add(previewInfo);
                }
                GPreviewBuilder.from(ScanStockInActivity.this).to(ImageActivity.class).setData(data).setCurrentIndex(0).setSingleFling(true).setType(GPreviewBuilder.IndicatorType.Number).start();
            }
        });

        TextView p_name = productView.findViewById(R.id.p_name);
        p_name.setText(selectedProduct.getName());
        TextView spec = productView.findViewById(R.id.spec);
        spec.setText(StringUtils.isEmpty(selectedProduct.getSpec()) ? "规格：无" : "规格：" + selectedProduct.getSpec());
        TextView number = productView.findViewById(R.id.number);
        number.setText(selectedProduct.getNumber());
        TextView unit = productView.findViewById(R.id.unit);
        unit.setText(StringUtils.isEmpty(selectedProduct.getSpec()) ? "无" : selectedProduct.getSpec());
        TextView normal = productView.findViewById(R.id.normal);
        // Available pairs are stock minus unsent pairs, then split into whole cases and leftover
        // pairs using the pairs per case. Stock 50 with 8 unsent and 12 per case gives 42 pairs,
        // that is 3 cases and 6 pairs. unitType 0 shows cases, 1 shows pairs and 2 shows both; any
        // other value leaves the text unchanged.
        int availableUnit = selectedProduct.getStock() - selectedProduct.getNotSendUnit();
        int availableAmount = availableUnit / selectedProduct.getUnit();
        int availableParts = availableUnit % selectedProduct.getUnit();
        if (unitType == 0) {
            normal.setText("可用库存" + availableAmount + pieceUnit);
        } else if (unitType == 1) {
            normal.setText("可用库存" + availableUnit + pairUnit);
        } else if (unitType == 2) {
            normal.setText("可用库存" + availableAmount + pieceUnit + availableParts + pairUnit);
        }
        TextView price = productView.findViewById(R.id.price);
        // The price string is parsed as a float, rounded and then formatted.
        price.setText("￥" + StringUtils.toPriceString(StringUtils.round(Float.parseFloat(selectedProduct.getPrice()))));
        ImageView closeIv = productView.findViewById(R.id.close);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productDialog.dismiss();
            }
        });
        TextView tvLt = productView.findViewById(R.id.tv_lt);
        // The product's specs are zeroed so that the dialog always opens with nothing chosen, even
        // for a product object that was shown before.
        for (ProductBean.SpecsBean bean : selectedProduct.getSpecs()) {
            bean.setAmount(0);
            bean.setPart(0);
            bean.setShuang(0);
        }
        //颜色尺码筛选和重置都基于当前商品的规格
        specs = selectedProduct.getSpecs();
        RecyclerView rv_desc = productView.findViewById(R.id.list);
        // A new adapter replaces the one for the previous product, and showAmountMode is passed on
        // as its display mode.
        productDescAdapter = new ProductDescListAdapter(this);
        productDescAdapter.setList(selectedProduct.getSpecs());
        productDescAdapter.setShowAmount(showAmountMode);
        productDescAdapter.setActivity(this);
        rv_desc.setLayoutManager(new LinearLayoutManager(this));
        rv_desc.setAdapter(productDescAdapter);
        List<String> colors = new ArrayList<>();
        List<String> sizes = new ArrayList<>();
        for (ProductBean.SpecsBean bean : selectedProduct.getSpecs()) {
            colors.add(bean.getColor());
            sizes.add(bean.getSize());
        }
        // Removes later duplicates and keeps each first occurrence in place. Scanning j down from
        // the end keeps removals from shifting entries not yet checked, so [red, blue, red, white]
        // becomes [red, blue, white].
        for (int i = 0; i < colors.size(); i++) {
            for (int j = colors.size() - 1; j > i; j--) {
                if (colors.get(i).equals(colors.get(j))) {
                    colors.remove(j);
                }
            }
        }
        for (int i = 0; i < sizes.size(); i++) {
            for (int j = sizes.size() - 1; j > i; j--) {
                if (sizes.get(i).equals(sizes.get(j))) {
                    sizes.remove(j);
                }
            }
        }
        // The spec popup is rebuilt before the labels get click handlers that open it. The
        // selections are then reset so that choices made for a previous product are dropped.
        initSpecDialog(colors, sizes);
        colorText = productView.findViewById(R.id.et_color);
        colorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecDialog();
            }
        });
        sizeText = productView.findViewById(R.id.et_size);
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
        
        // Totals start from the zeroed specs, so they show zero quantity and zero price until
        // quantities change.
        selectedQuantityView = productView.findViewById(R.id.tv_num);
        selectedTotalPriceView = productView.findViewById(R.id.total_p_price);
        updateSelectedTotals(selectedProduct.getSpecs(), showAmountMode);
        
        
        TextView addTv = productView.findViewById(R.id.add);
        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Adds whatever the adapter lists at that moment, so an active color or size
                // filter limits which specs reach the cart.
                addSpecsToStockIn(productDescAdapter.getList(), selectedProduct);
            }
        });
        

        
        

        productDialog.show();
    }


    /**
     * 更新购物车的数量与合计
     */
    public void updateCartTotals(List<EStockInProductBean> beans) {
        // Counts and prices only the checked entries, while tv_cart counts all entries. Each line
        // is price × unit in pairs. A non-empty cart prints the total rounded to cents, such as
        // "￥337.5", while an empty cart shows "￥0.00".
        if (beans.size() > 0) {
            
            int num = 0;

            double total = 0;
            for (EStockInProductBean bean : beans) {
                if (bean.getIsCheck()) {
                    total += Double.parseDouble(bean.getPrice()) * bean.getUnit();
                    num++;
                }
            }
            cartNumView.setText("已选" + num + "种商品");
            // Rounding the cents and dividing by 100.0 prints a whole amount such as 20 as ￥20.0.
            cartTotalPriceView.setText("￥" + Math.round(total * 100) / 100.0);

            tv_cart.setText("共" + beans.size() + "种商品");

            emptyCartView.setVisibility(View.GONE);
            cartList.setVisibility(View.VISIBLE);

        } else {
            cartNumView.setText("已选0种商品");
            cartTotalPriceView.setText("￥0.00");
            
            tv_cart.setText("共0种商品");
            emptyCartView.setVisibility(View.VISIBLE);
            cartList.setVisibility(View.GONE);
        }
    }

    /**
     * 更新购物车的数量与合计，购物车为空时显示共0种商品
     *
     * @param beans
     */
    public void updateCartTotalsAlt(List<EStockInProductBean> beans) {
        // Same as updateCartTotals.
        if (beans.size() > 0) {
           
            int num = 0;

            double total = 0;
            for (EStockInProductBean bean : beans) {
                if (bean.getIsCheck()) {
                    total += Double.parseDouble(bean.getPrice()) * bean.getUnit();
                    num++;
                }
            }
            cartNumView.setText("已选" + num + "种商品");
            cartTotalPriceView.setText("￥" + Math.round(total * 100) / 100.0);

            tv_cart.setText("共" + beans.size() + "种商品");

            emptyCartView.setVisibility(View.GONE);
            cartList.setVisibility(View.VISIBLE);

        } else {
            cartNumView.setText("已选0种商品");
            cartTotalPriceView.setText("￥0.00");
          
            tv_cart.setText("共0种商品");
            emptyCartView.setVisibility(View.VISIBLE);
            cartList.setVisibility(View.GONE);
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The picked image's original file path is decoded with the same callback as the live
        // camera, so a code read from the gallery follows the same lookup.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before the preference checks and the dialog setup, because
        // both touch bound views such as checkbox and tv_cart.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        StatusBarUtils.setStatusBarMode(this, false);
        ButterKnife.bind(this);
        takePhoto = getTakePhoto();
       
        // isOrder marks a launch from the order screen. It changes the cart confirm button and
        // makes back return result code 3.
        fromOrder = getIntent().getBooleanExtra("isOrder", false);

        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        // unitType and the two unit names drive every quantity text. The unit names fall back to
        // the defaults given here when unset.
        unitType = SpUtils.getInstance(this).getInt("company_unit", 0);
        pieceUnit = SpUtils.getInstance(this).getString("jian", "件");
        pairUnit = SpUtils.getInstance(this).getString("shuang", "双");

        // Camera scanning defaults to on. The stored choice is restored, and when it is on, the
        // permission check may start the scanner at once.
        if (SpUtils.getInstance(this).getString("isScan", "1").equals("1")) {
            checkbox.setChecked(true);
            requestCameraPermission();
        } else {
            checkbox.setChecked(false);
        }
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch off pauses the fragment and hides its container. Turning it
                // on restarts the camera if a fragment exists, or asks for permission first. The
                // choice is saved for the next launch and for onConfigurationChanged.
                if (!isChecked) {
                    if (captureFragment != null) {
                        captureFragment.onPause();
                    }
                    fl_my_container.setVisibility(View.GONE);
                    SpUtils.getInstance(ScanStockInActivity.this).putString("isScan", "0");
                } else {
                    if (captureFragment != null) {
                        captureFragment.startCamera();
                        fl_my_container.setVisibility(View.VISIBLE);
                    } else {
                        requestCameraPermission();
                    }
                    SpUtils.getInstance(ScanStockInActivity.this).putString("isScan", "1");
                }

            }
        });
        

        //获取仓库数据
        loadWarehouses(token, "1", "1000", "");
        // The dialogs are built right after the warehouse request starts. The warehouse list is
        // read only when a product is added.
        initMallDialog();
        initProductDialog();
        initEditDialog();
        initCodeDialog();
      
        // et_code takes focus at start so that keyed input lands in it. Enter on release follows
        // the same "id-" or code rule as a camera scan.
        et_code.setFocusable(true);
        et_code.setFocusableInTouchMode(true);
        et_code.requestFocus();
        et_code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    
                    if (et_code.getText().toString().contains("id-")) {
                        loadProductDetail(token, et_code.getText().toString().replace("id-", ""));
                    } else {
                        loadProductList(token, "1", "3", companyCode, "", "", "", "", "", "", "", "", "", et_code.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on key press finishes the screen. When it was opened from an order, it first sets
        // result code 3 with an empty intent, just as back(View) does.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (fromOrder) {
                setResult(SELECT_ADVANCE_PRODUCT, new Intent());
            }

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The top banner shown by requestCameraPermission is dismissed whatever the outcome. A
        // denial leaves the scanner unstarted until the switch is toggled again.
        if (requestCode == CAMERA_REQUEST_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 允许
                startScanner();
            } else {
                ToastUtils.show("未获得相机权限！");
            }
            dismissTopDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (captureFragment != null) {
            // Vibration is enabled only while the camera scanning switch is off.
            captureFragment.setVibrate(checkbox.isChecked() ? false : true);
        }
    }

    public void back(View view) {
        if (fromOrder) {
            setResult(SELECT_ADVANCE_PRODUCT, new Intent());
        }
        finish();
    }

    @OnClick(R.id.iv_light)
    public void iv_light() {
        // The flash toggles only while camera scanning is on. lightOn mirrors the state set
        // through CodeUtils and picks the icon.
        if (checkbox.isChecked()) {
            //查看设备是否有闪光灯
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                if (lightOn) {
                    CodeUtils.isLightEnable(false);
                    iv_light.setImageDrawable(getResources().getDrawable(R.mipmap.light_unselect));
                    lightOn = false;
                } else {
                    CodeUtils.isLightEnable(true);
                    iv_light.setImageDrawable(getResources().getDrawable(R.mipmap.light_select));
                    lightOn = true;
                }
            } else {
                ToastUtils.show("该设备不支持闪光灯！");
            }
        }
    }

    @OnClick(R.id.code)
    public void code() {
        // Opens the article-number popup that onCreate built.
        editDialog.show();
    }

    @OnClick(R.id.tv_cart)
    public void tv_cart() {
        // Each open reloads the cart from the repository and reattaches the layout manager and
        // adapter. It then sets the listeners on the select-all box, close icon and confirm button
        // again; each setter replaces the earlier listener, so repeated opens do not stack
        // handlers.
        cartAdapter.setShowAmount(showAmountMode);
        cartAdapter.setList(EStockInProductRepository.getInstance().getAll());
        updateCartTotals(cartAdapter.getList());
        cartList.setLayoutManager(new LinearLayoutManager(this));
        cartList.setAdapter(cartAdapter);
        CheckBox checkBox = mallView.findViewById(R.id.ck_common);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Select-all sets every line's flag to the box's state, then redraws the list and
                // recomputes totals.
                for (EStockInProductBean bean : cartAdapter.getList()) {
                    bean.setIsCheck(isChecked);
                }
                cartAdapter.notifyDataSetChanged();
                updateCartTotals(cartAdapter.getList());
            }
        });
        ImageView closeIv = mallView.findViewById(R.id.close);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mallDialog.dismiss();
            }
        });
        TextView confirmTv = mallView.findViewById(R.id.confirm);
        // On its own, the button opens order entry, which needs a stored addOrder permission
        // record. When launched from an order, it returns result code 3 and finishes, leaving the
        // chosen lines in the repository.
        confirmTv.setText(!fromOrder ? "立即下单" : "完成");
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fromOrder) {
                    if (LocalPermissionRepository.getInstance().findByPermission("addOrder") != null) {
                        Intent intent = new Intent(ScanStockInActivity.this, AddOrderActivity2.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.show("没有权限！");
                    }
                } else {

                    Intent intent = new Intent();
                    setResult(SELECT_ADVANCE_PRODUCT, intent);
                    finish();
                }
            }
        });
        mallDialog.show();
    }

    @OnClick(R.id.iv_selectImg)
    public void iv_selectImg() {
        // The picked image comes back through takeSuccess, which decodes it.
        takePhoto.onPickFromGallery();
    }

    @Override
    protected void onDestroy() {
        // The three observers are disposed before super.onDestroy, so their callbacks are released
        // before the screen is torn down.
        BaseHttpObserver.disposeObserver(productListObserver);
        BaseHttpObserver.disposeObserver(productDetailObserver);
        BaseHttpObserver.disposeObserver(warehouseObserver);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the saved scan switch after a configuration change. Off pauses and hides the
        // scanner; on restarts the camera, or asks for permission when no fragment exists yet.
        if (SpUtils.getInstance(ScanStockInActivity.this).getString("isScan", "1").equals("0")){
            if (captureFragment != null) {
                captureFragment.onPause();
            }
            fl_my_container.setVisibility(View.GONE);
        }else {
            if (captureFragment != null) {
                captureFragment.startCamera();
                fl_my_container.setVisibility(View.VISIBLE);
            } else {
                requestCameraPermission();
            }
        }
        
    }
}
