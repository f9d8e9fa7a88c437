/*
 * Runs a product picker that turns scanned codes, gallery images and typed numbers into product
 * lookups, and builds a local cart that is handed back to the calling screen. A code from the live
 * scanner, a picked image or the et_code field goes to loadProductDetail when it contains "id-",
 * and to loadProductList otherwise. Several matches open a picker list; a single match opens the
 * product sheet, where quantities per colour and size are entered and addToCart merges them into
 * LocalProductRepository. The cart popup reads that repository back, and updateCartSummary
 * rebuilds the totals and cartList after each change. The init methods must run in onCreate before
 * any lookup, because the observers and the scan callback write to the views those methods create.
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
import android.widget.LinearLayout;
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

import com.previewlibrary.GPreviewBuilder;
import com.shuntong.a25175utils.OvalImageView;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Agreements.ImageActivity;
import com.jalmeria.shoes2.A25175Adapter.Order.ProductDescListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Order.SpListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Product.ProductMallListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ELocalProductBean2;
import com.jalmeria.shoes2.A25175Bean.Employee.EOrderProductBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.cart.LocalProductRepository;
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
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.FlowLayout;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TResult;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoActivity;

/**
 * Extends TakePhotoActivity so that gallery picks arrive in takeSuccess, takeFail and takeCancel.
 * Implements the callback interfaces of the cart and spec adapters, which receive this activity
 * through setActivity.
 */
public class ScanOrderActivity extends TakePhotoActivity implements ProductMallListAdapter.Callback<ELocalProductBean2>, ProductDescListAdapter.Callback {

    /**
     * token comes from the "shoes_token" preference and can be null. company comes from
     * "shoes_cmp". The two unit labels come from "jian" and "shuang" and are appended to stock and
     * quantity texts.
     */
    private String token, company, pieceUnit, pairUnit;
    /**
     * flashOn mirrors the torch state set in iv_light. fromOrder is the "isOrder" extra and
     * decides whether leaving the screen returns the cart. selectable is passed to both adapters
     * and to updateTotals to choose the quantity format.
     */
    private boolean flashOn = false, fromOrder = false, selectable = true;

    @BindView(R.id.iv_light)
    ImageView iv_light;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.fl_my_container)
    FrameLayout fl_my_container;
    @BindView(R.id.tv_cart)
    TextView tv_cart;
    @BindView(R.id.et_code)
    EditText et_code;
    /**
     * Each popup view and dialog is built once by its init method, except specView and specDialog,
     * which initSpecDialog rebuilds for every product shown.
     */
    private View mallView, productView, editView, specView, codeView;
    private Dialog mallDialog, productDialog, editDialog, specDialog, codeDialog;
    private SwipeRecyclerView mallList;
    private ProductMallListAdapter<ELocalProductBean2> mallAdapter;
    /**
     * editList shows several matches for a number typed in the edit popup, and codeList shows
     * several matches for a scanned or entered code.
     */
    private RecyclerView editList, codeList;
    private SpListAdapter editAdapter, codeAdapter;
    private EditText codeEdit;
    /**
     * The first three views belong to the cart popup and are assigned in initMallDialog, so
     * updateCartSummary can only run after that. The rest belong to the product sheet and are
     * assigned in showProduct.
     */
    private TextView totalPriceView, countView, emptyView, colorText, sizeText, numView, productTotalPriceView;
    private TagFlowLayout colorFlow, sizeFlow;
    private TagAdapter colorTagAdapter, sizeTagAdapter;
    /**
     * allSpecs is the same list object as the shown product's specs. The filter searches it and
     * reset restores it, so quantities typed into a filtered row stay on the shared bean.
     */
    private List<ProductBean.SpecsBean> allSpecs = new ArrayList<>();
    private List<String> selectedColors = new ArrayList<>(), selectedSizes = new ArrayList<>();
    /**
     * descAdapter is recreated by showProduct for each product, and addToCart reads whatever list
     * it currently holds.
     */
    private ProductDescListAdapter descAdapter;
    /**
     * Rebuilt by updateCartSummary from the checked cart rows only.
     */
    private List<EOrderProductBean> cartList = new ArrayList<>();

    /**
     * takePhoto is obtained in onCreate. captureFragment stays null until startCamera runs, which
     * is why every use of it is null-checked.
     */
    private TakePhoto takePhoto;
    private CaptureFragment captureFragment;

    @Override
    public void takeSuccess(TResult result) {
        // The picked image's original path is decoded by the ZXing helper, and its result goes to
        // scanCallback, exactly like a live scan.
        super.takeSuccess(result);
        /* 图片选取回调 */
        CodeUtils.analyzeBitmap(result.getImage().getOriginalPath(), scanCallback);
    }

    /**
     * Opens the gallery. The outcome returns through takeSuccess, takeFail or takeCancel.
     */
    @OnClick(R.id.iv_selectImg)
    public void iv_selectImg() {
        /* 图库选择图片 */
        takePhoto.onPickFromGallery();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        // A failed pick is only printed to standard output; nothing is shown to the user.
        System.out.println(msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }


    /**
     * The order matters. Preferences are read first, then the repository is emptied, then the
     * dialogs are built, and only then is the Enter handler attached. A lookup can therefore never
     * reach a view that does not exist yet.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        StatusBarUtils.setLightStatusBar(this, false);
        ButterKnife.bind(this);
        takePhoto = getTakePhoto();
        fromOrder = getIntent().getBooleanExtra("isOrder", false);
        // A missing token is passed on as null to every request.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        company = SpUtils.getInstance(this).getString("shoes_cmp", "");
        // unitMode selects how showProduct prints available stock: 0 shows whole pieces, 1 shows
        // pairs, and 2 shows pieces plus the remaining pairs.
        unitMode = SpUtils.getInstance(this).getInt("company_unit", 0);
        pieceUnit = SpUtils.getInstance(this).getString("jian", "件");
        pairUnit = SpUtils.getInstance(this).getString("shuang", "双");

        // The "isScan" preference holds "1" for camera scanning on and "0" for off, and defaults
        // to "1".
        String isScan = SpUtils.getInstance(this).getString("isScan", "1");
        // The local cart is cleared every time the screen is created, so the result handed back
        // contains only items added during this visit.
        LocalProductRepository.getInstance().deleteAll();
        // When scanning is on, the camera starts through the permission check, which creates the
        // capture fragment.
        if (isScan.equals("1")) {
            checkbox.setChecked(true);
            checkCameraPermission();
        } else {
            checkbox.setChecked(false);
        }

        // The listener is attached after the initial setChecked call, so restoring the saved state
        // does not write the preference back or start the camera twice.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning scanning off pauses the fragment, hides its container and stores "0".
                if (!isChecked) {
                    if (captureFragment != null) {
                        captureFragment.onPause();
                    }
                    fl_my_container.setVisibility(View.GONE);
                    SpUtils.getInstance(ScanOrderActivity.this).putString("isScan", "0");
                } else {
                    // Turning scanning on restarts an existing fragment. Without one, it goes
                    // through the permission check, which creates the fragment.
                    if (captureFragment != null) {
                        captureFragment.startCamera();
                        fl_my_container.setVisibility(View.VISIBLE);
                    } else {
                        checkCameraPermission();
                    }
                    SpUtils.getInstance(ScanOrderActivity.this).putString("isScan", "1");
                }
            }
        });


        // initMallDialog must come first: it assigns the summary views and mallList and then calls
        // updateCartSummary, which writes to them.
        initMallDialog();
        initProductDialog();
        initEditDialog();
        initCodeDialog();

        // Gives et_code focus at start, so input lands there without a tap and Enter triggers the
        // lookup below.
        et_code.setFocusable(true);//设置输入框可聚集
        et_code.setFocusableInTouchMode(true);//设置触摸聚焦
        et_code.requestFocus();//请求焦点
        et_code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //修改回车键功能
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // Uses the same routing as scanCallback. For example, "id-42" has every "id-"
                    // removed and fetches product 42 by id. Any other text is sent as the code,
                    // the last argument of the list query.
                    if (et_code.getText().toString().contains("id-")) {
                        loadProductDetail(token, et_code.getText().toString().replace("id-", ""));
                    } else {
                        loadProductList(token, "1", "3", company, "", "", "", "", "", "", "", "", "", et_code.getText().toString());
                    }
                    // Only ACTION_UP of Enter starts a lookup, so one key press gives one request.
                    // Consuming that event keeps it out of the field, while every other key,
                    // including the Enter down event, is left to the default handling.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * From Android 6 onward the camera needs a runtime grant. Request code 200 is matched in
     * onRequestPermissionsResult, which also closes the explanatory top dialog shown here. On
     * older versions, or once the grant exists, the camera starts at once.
     */
    public void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                String[] permissionText = new String[1];
                permissionText[0] = Manifest.permission.CAMERA;
                ActivityCompat.requestPermissions(this, permissionText, 200);
                // The top dialog says that the app is requesting camera permission so it can offer
                // scanning. It stays up until the permission result arrives.
                showTopDialog(getString(R.string.app_name) + "正在申请相机权限", "授权通过后，方便为您提供扫码功能");
            } else {
                startCamera();
            }
        } else {
            startCamera();
        }
    }

    /**
     * The "code" button opens the manual number popup (editDialog), not codeDialog.
     */
    @OnClick(R.id.code)
    public void code() {
        editDialog.show();
    }

    /**
     * Builds the centred popup that lists several products matching one scanned or entered code;
     * loadProductList fills it and picking a row opens that product.
     */
    private void initCodeDialog() {
        codeView = View.inflate(this, R.layout.popup_code, null);
        codeDialog = new Dialog(this, R.style.BottomDialog);
        codeDialog.setContentView(codeView);
        ViewGroup.LayoutParams layoutParams = codeView.getLayoutParams();
        // The width is the screen width less a fixed 196 pixels, for example 1080 − 196 = 884. The
        // height is capped at one third of the screen height, for example 640 on a 1920-pixel
        // screen.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        if (layoutParams.height >= getResources().getDisplayMetrics().heightPixels / 3) {
            layoutParams.height = getResources().getDisplayMetrics().heightPixels / 3;
        }
        codeView.setLayoutParams(layoutParams);
        codeDialog.getWindow().setGravity(Gravity.CENTER);
        codeDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        codeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView close = codeView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeDialog.dismiss();
            }
        });

        codeList = codeView.findViewById(R.id.list);
        codeAdapter = new SpListAdapter(this);
        codeAdapter.setOnItemClickListener(new SpListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                int vp = codeList.getChildAdapterPosition(itemView);
                // getChildAdapterPosition returns -1 for a view that no longer has an adapter
                // position, so such taps are ignored instead of indexing the list.
                if (vp < 0) return;
                selectedProduct = codeAdapter.getData().get(vp);
                showProduct(selectedProduct);
                codeDialog.dismiss();
            }

            @Override
            public void onItemLongClick(View itemView) {

            }
        });
        codeList.setLayoutManager(new LinearLayoutManager(this));
        codeList.setAdapter(codeAdapter);
        // Closing the popup sends restart_preview to the scanner's handler after 1000 ms, so
        // decoding resumes. With the camera off there is no handler and nothing is sent.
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
     * Builds the manual lookup popup. Enter and the confirm button both send the typed text as
     * pnumber, the tenth argument of loadProductList, whose pnumber branch fills editList with
     * multiple matches.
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


        TextView close = editView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });

        codeEdit = editView.findViewById(R.id.et_pnumber);
        codeEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //修改回车键功能
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // Carries the same query as the confirm button below. Only key-up triggers it,
                    // and the event is consumed.
                    loadProductList(token, "1", "3", company, "", "", "", "", "", codeEdit.getText().toString(), "", "", "", "");
                    return true;
                }
                return false;
            }
        });
        TextView confirm = editView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadProductList(token, "1", "3", company, "", "", "", "", "", codeEdit.getText().toString(), "", "", "", "");
            }
        });
        // editList stays hidden until a lookup returns more than one match, and a lookup with no
        // match hides it again.
        editList = editView.findViewById(R.id.list);
        editAdapter = new SpListAdapter(this);
        editAdapter.setOnItemClickListener(new SpListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                int vp = editList.getChildAdapterPosition(itemView);
                if (vp < 0) return;
                selectedProduct = editAdapter.getData().get(vp);
                showProduct(selectedProduct);
                editDialog.dismiss();
            }

            @Override
            public void onItemLongClick(View itemView) {

            }
        });
        editList.setLayoutManager(new LinearLayoutManager(this));
        editList.setAdapter(editAdapter);
        // Sends the same delayed restart_preview as the other popups, so the scanner resumes once
        // this popup closes.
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
     * Builds the cart popup as a bottom sheet. Its height is the screen height less two fifths of
     * it, for example 2000 − 800 = 1200. Rows come from LocalProductRepository each time tv_cart
     * opens the sheet; swiping deletes a row, tapping toggles it, and clear empties the cart.
     */
    private void initMallDialog() {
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

        mallList = mallView.findViewById(R.id.product_list);
        mallAdapter = new ProductMallListAdapter(this);
        mallAdapter.setActivity(this);
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        mallList.addItemDecoration(itemDecoration);
        // Every row gets a single red delete item on its right side.
        mallList.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem del = new SwipeMenuItem(ScanOrderActivity.this);
                del.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                del.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
                del.setBackground(R.color.red_FF0014);//设置背景色
                del.setText("删除");                              //设置文字
                del.setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(del);
            }
        });
        mallList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // The row's key is read before the row is removed from the adapter list. The
                // repository row, the list entry and the displayed item are then removed in that
                // order, and the summary is recomputed from the shortened list.
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();
                LocalProductRepository.getInstance().deleteByKey(mallAdapter.getData().get(position).getKey());
                mallAdapter.getData().remove(position);
                mallAdapter.notifyItemRemoved(position);
                updateCartSummary(mallAdapter.getData());
            }
        });

        mallList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // A tap flips the row's checked flag and writes it to the repository, so a later
                // loadAll keeps it. The summary then reflects the new checked set.
                mallAdapter.getData().get(position).setIsCheck(!mallAdapter.getData().get(position).getIsCheck());
                LocalProductRepository.getInstance().update(mallAdapter.getData().get(position));
                mallAdapter.notifyItemChanged(position);
                updateCartSummary(mallAdapter.getData());
            }
        });
        totalPriceView = mallView.findViewById(R.id.total_price);
        countView = mallView.findViewById(R.id.tv_num);
        emptyView = mallView.findViewById(R.id.tv_empty2);
        TextView clear = mallView.findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After deleteAll the adapter is refilled from loadAll, so the list shows what the
                // repository holds rather than a separately cleared copy.
                LocalProductRepository.getInstance().deleteAll();
                mallAdapter.setData(LocalProductRepository.getInstance().loadAll());
                mallAdapter.notifyDataSetChanged();
                updateCartSummary(mallAdapter.getData());
            }
        });
        // Runs after the repository was emptied in onCreate, so the sheet and tv_cart start in the
        // empty state.
        updateCartSummary(LocalProductRepository.getInstance().loadAll());
    }

    /**
     * Called from showProduct for each product. Builds a right-hand panel two thirds of the screen
     * wide, with one tag flow of the product's distinct colours and one of its sizes. Search
     * filters allSpecs into descAdapter, and reset restores the full list.
     */
    private void initSpecDialog(List<String> colors, List<String> sizes) {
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


        colorFlow = specView.findViewById(R.id.list_color);
        sizeFlow = specView.findViewById(R.id.list_size);

        final LayoutInflater inflater = LayoutInflater.from(this);
        colorTagAdapter = new TagAdapter(colors) {
            @Override
            public View getView(FlowLayout parent, int position, Object object) {
                TextView tv = (TextView) inflater.inflate(R.layout.lable_list2, colorFlow, false);
                tv.setText((String) object);
                return tv;
            }

            // Keeps selectedColors in step with the tags: onSelected adds a value and unSelected removes one. Values
            // are unique because colours were deduplicated, so remove(Object) drops the right
            // entry.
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
        colorFlow.setAdapter(colorTagAdapter);
        sizeTagAdapter = new TagAdapter(sizes) {
            @Override
            public View getView(FlowLayout parent, int position, Object object) {
                TextView tv = (TextView) inflater.inflate(R.layout.lable_list2, sizeFlow, false);
                tv.setText((String) object);
                return tv;
            }

            // Size tags keep selectedSizes in step the same way; the size list was deduplicated in
            // showProduct as well.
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
        sizeFlow.setAdapter(sizeTagAdapter);

        TextView search = specView.findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With both colours and sizes chosen, specs are first matched by colour and then
                // narrowed by size. For example, with Red chosen and 38 and 39 chosen, specs
                // Red/38, Red/40 and Blue/38 give Red/38 and Red/40, then Red/38. The result
                // follows the order in which tags were selected. With nothing selected,
                // descAdapter keeps its current list.
                List<ProductBean.SpecsBean> colorSpecs = new ArrayList<>();
                if (selectedColors.size() > 0 && selectedSizes.size() > 0) {
                    for (String c : selectedColors) {
                        for (ProductBean.SpecsBean bean : allSpecs) {
                            if (bean.getColor().equals(c)) {
                                colorSpecs.add(bean);
                            }
                        }
                    }
                    List<ProductBean.SpecsBean> sizeSpecs = new ArrayList<>();
                    for (String c : selectedSizes) {
                        for (ProductBean.SpecsBean bean : colorSpecs) {
                            if (bean.getSize().equals(c)) {
                                sizeSpecs.add(bean);
                            }
                        }
                    }
                    descAdapter.setData(sizeSpecs);
                    descAdapter.notifyDataSetChanged();
                } else if (selectedColors.size() > 0) {
                    for (String c : selectedColors) {
                        for (ProductBean.SpecsBean bean : allSpecs) {
                            if (bean.getColor().equals(c)) {
                                colorSpecs.add(bean);
                            }
                        }
                    }
                    descAdapter.setData(colorSpecs);
                    descAdapter.notifyDataSetChanged();
                } else if (selectedSizes.size() > 0) {
                    for (String c : selectedSizes) {
                        for (ProductBean.SpecsBean bean : allSpecs) {
                            if (bean.getSize().equals(c)) {
                                colorSpecs.add(bean);
                            }
                        }
                    }
                    descAdapter.setData(colorSpecs);
                    descAdapter.notifyDataSetChanged();
                }


                // Turns the list text "[Red, Blue]" into "Red,Blue" for display; an empty
                // selection gives an empty string.
                colorText.setText(selectedColors.toString().replace("[", "").replace("]", "").replace(", ", ","));
                sizeText.setText(selectedSizes.toString().replace("[", "").replace("]", "").replace(", ", ","));
                specDialog.dismiss();

            }
        });

        TextView reset = specView.findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redraws both tag flows and swaps in new, empty selection lists, which the tag
                // callbacks reach through the fields. The spec list then goes back to every spec
                // of the product.
                colorTagAdapter.notifyDataChanged();
                sizeTagAdapter.notifyDataChanged();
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
     * Works only after showProduct has run initSpecDialog, because specDialog is created there.
     */
    private void showSpecDialog() {
        specDialog.show();
    }

    /**
     * Builds the product bottom sheet, sized like the cart popup. showProduct fills it and shows
     * it. Tapping outside closes it, and any dismissal restarts the scanner preview after one
     * second.
     */
    private void initProductDialog() {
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
        productDialog.setCanceledOnTouchOutside(true);//设置点击dialog外部任意区域关闭dialog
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
     * Fills the product sheet from one product, resets its spec quantities, rebuilds the spec
     * adapter and the filter panel, and shows the sheet. It is called by both lookup observers and
     * by the pick lists, and it replaces all per-product state left by the previous product.
     */
    public void showProduct(ProductBean product) {
        OvalImageView img = productView.findViewById(R.id.img);
        RequestBuilder<Drawable> builder;
        // Loads the first image with the shoe placeholder. Without images, the placeholder
        // drawable itself is loaded.
        if (product.getImg().size() > 0) {
            RequestOptions requestOptions = new RequestOptions()
                    //占位图
                    .placeholder(getResources().getDrawable(R.drawable.img_shoes));
            builder = Glide.with(this).load("http://img.example/shoes/" + product.getImg().get(0)).apply(requestOptions);
        } else {
            builder = Glide.with(this).load(getResources().getDrawable(R.drawable.img_shoes));
        }
        builder.into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview receives every product image with empty bounds and opens at the
                // first one, with a number indicator. A product without images still passes one
                // entry, built from the base image path alone.
                ArrayList<com.previewlibrary.enitity.ThumbViewInfo> data = new ArrayList<>();
                data.clear();
                if (product.getImg().size() > 0) {
                    for (int i = 0; i < product.getImg().size(); i++) {
                        Rect bounds = new Rect();
                        com.previewlibrary.enitity.ThumbViewInfo bean = new com.previewlibrary.enitity.ThumbViewInfo("http://img.example/shoes/" + product.getImg().get(i));
                        bean.setBounds(bounds);
                        data.add(bean);
                    }
                } else {
                    Rect bounds = new Rect();
                    com.previewlibrary.enitity.ThumbViewInfo bean = new com.previewlibrary.enitity.ThumbViewInfo("http://img.example/shoes/");
                    bean.setBounds(bounds);
                    data.add(bean);
                }
                GPreviewBuilder.from(ScanOrderActivity.this)
                        .to(ImageActivity.class)
                        .setData(data)
                        .setCurrentIndex(0)//数据位置
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });

        TextView p_name = productView.findViewById(R.id.p_name);
        p_name.setText(product.getName());
        TextView spec = productView.findViewById(R.id.spec);
        // Shows "无" (none) in place of an empty spec.
        spec.setText(StringUtils.isEmpty(product.getSpec()) ? "规格：无" : ("规格：" + product.getSpec()));
        TextView number = productView.findViewById(R.id.number);
        number.setText(product.getNumber());

        TextView unit = productView.findViewById(R.id.unit);
        unit.setText(StringUtils.isEmpty(product.getSpec()) ? "无" : product.getSpec());
        TextView tv_lt = productView.findViewById(R.id.tv_lt);
        TextView normal = productView.findViewById(R.id.normal);


        // Available stock is stock minus not-yet-sent units, split by the pack size from
        // getUnit(). For example, stock 50 and notSendUnit 5 give 45; with getUnit() 12 that is 3
        // whole pieces and 9 left over. getUnit() must not be zero, or the division throws. A
        // unitMode other than 0, 1 or 2 leaves the text unchanged.
        int stock = product.getStock() - product.getNotSendUnit();
        int amount = stock / product.getUnit();
        int part = stock % product.getUnit();

        if (unitMode == 0) {
            normal.setText("可用库存" + amount + pieceUnit);
        } else if (unitMode == 1) {
            normal.setText("可用库存" + stock + pairUnit);
        } else if (unitMode == 2) {
            normal.setText("可用库存" + amount + pieceUnit + part + pairUnit);
        }

        TextView price = productView.findViewById(R.id.price);
        // The price string must parse as a float; it is rounded and formatted by StringUtils
        // before display.
        price.setText("￥" + StringUtils.format(StringUtils.round(Float.parseFloat(product.getPrice()))));

        ImageView close = productView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productDialog.dismiss();
            }
        });


        // Every spec starts the sheet with zero pieces, parts and pairs, whatever the fields held
        // before, so totals and addToCart see only what is entered now.
        for (ProductBean.SpecsBean bean : product.getSpecs()) {
            bean.setAmount(0);
            bean.setPart(0);
            bean.setShuang(0);
        }
        allSpecs = product.getSpecs();
        RecyclerView spec_list = productView.findViewById(R.id.list);
        // A new adapter is made for each product, with pair mode taken from selectable and this
        // activity as its callback target.
        descAdapter = new ProductDescListAdapter(this);
        descAdapter.setData(product.getSpecs());
        descAdapter.setPairMode(selectable);
        descAdapter.setActivity(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        spec_list.setLayoutManager(layoutManager);
        spec_list.setAdapter(descAdapter);

        // Collects every colour and size, then removes repeats and keeps the first occurrence in
        // order. The inner loop walks from the end down to i+1, so removals never shift an index
        // still to be checked. For example, [Red, Blue, Red, Black] becomes [Red, Blue, Black].
        List<String> sizes = new ArrayList<>();
        List<String> colors = new ArrayList<>();
        for (ProductBean.SpecsBean bean : product.getSpecs()) {
            sizes.add(bean.getSize());
            colors.add(bean.getColor());
        }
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
        // The filter panel must exist before the colour and size fields can open it below.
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
        // Clears the previous product's filter text and selections. The new lists are the ones the
        // freshly built tag adapters write to.
        colorText.setText("");
        sizeText.setText("");
        selectedColors = new ArrayList<>();
        selectedSizes = new ArrayList<>();
        numView = productView.findViewById(R.id.tv_num);
        productTotalPriceView = productView.findViewById(R.id.total_p_price);
        // The specs were just zeroed, so this shows a zero quantity and a zero total.
        updateTotals(product.getSpecs(), selectable);

        TextView add = productView.findViewById(R.id.add);

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds from the list the spec adapter currently shows, so while a filter is active
                // only the visible specs are considered.
                addToCart(descAdapter.getData(), product);
            }
        });
        productDialog.show();
    }

    /**
     * Reloads the cart rows from the repository each time it opens, then reattaches the layout
     * manager, the adapter and the popup's button handlers.
     */
    @OnClick(R.id.tv_cart)
    public void tv_cart() {
        mallAdapter.setSelectable(selectable);
        mallAdapter.setData(LocalProductRepository.getInstance().loadAll());
        updateCartSummary(mallAdapter.getData());
        mallList.setLayoutManager(new LinearLayoutManager(this));
        mallList.setAdapter(mallAdapter);

        CheckBox ck_common = mallView.findViewById(R.id.ck_common);
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The select-all box sets every listed row to its own state and recomputes the
                // summary.
                for (ELocalProductBean2 bean : mallAdapter.getData()) {
                    bean.setIsCheck(isChecked);
                }
                mallAdapter.notifyDataSetChanged();
                updateCartSummary(mallAdapter.getData());
            }
        });

        ImageView close = mallView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mallDialog.dismiss();
            }
        });

        // The confirm button, labelled "添加" (add), returns every repository row as a Serializable
        // list under "bean" with result code 2 and closes the screen. It does this whether or not
        // the screen was opened with isOrder.
        TextView confirm = mallView.findViewById(R.id.confirm);
        confirm.setText("添加");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("bean", (Serializable) LocalProductRepository.getInstance().loadAll());
                setResult(2, intent);
                finish();
            }
        });

        mallDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 200 is the camera request from checkCameraPermission. An empty result array, as for
        // a cancelled request, counts as a denial, and the top dialog is closed either way.
        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//PERMISSION_GRANTED =0
                startCamera();
            } else {
                ToastUtils.show("未获得相机权限！");
            }
            dismissTopDialog();
        }
    }

    /**
     * Makes a new capture fragment with beep and vibration, the fragment_capture layout and
     * scanCallback, and swaps it into fl_my_container. The checkbox listener relies on it being
     * non-null afterwards.
     */
    private void startCamera() {
        captureFragment = new CaptureFragment();
        captureFragment.setPlayBeep(true);
        captureFragment.setVibrate(true);
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_capture);
        captureFragment.setAnalyzeCallback(scanCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * Shared by live scanning and gallery decoding.
     */
    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeFailed() {
            // A failed decode shows a toast saying the QR code could not be parsed, plays the
            // error sound, and restarts the preview after one second.
            ToastUtils.show(" 二维码解析失败！");
            playSoundC();
            Message message = Message.obtain();
            message.what = R.id.restart_preview;
            if (captureFragment != null && captureFragment.getHandler() != null) {
                captureFragment.getHandler().sendMessageDelayed(message, 1000);
            }
        }

        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            System.out.println("result-----" + result);
            // Routes the decoded text like the Enter handler: text containing "id-" fetches by id,
            // and anything else searches by code.
            if (result.contains("id-")) {
                loadProductDetail(token, result.replace("id-", ""));
            } else {
                loadProductList(token, "1", "3", company, "", "", "", "", "", "", "", "", "", result);
            }
        }
    };


    /**
     * Kept so that a new query disposes of the previous one and onDestroy can dispose of it.
     */
    private BaseHttpObserver<List<ProductBean>> productListObserver;

    /**
     * Every filter except the ones given is sent as an empty string. The edit popup sets pnumber,
     * while scans and et_code set code. The extra "1" is passed to getProductList as is.
     */
    private void loadProductList(final String token, String status, String type,
                                 String company, String number, String id, String color,
                                 String size, String pname, String pnumber, String pid,
                                 String price, String categoryid, final String code) {
        showLoading("");
        BaseHttpObserver.disposeObserver(productListObserver);
        productListObserver = new BaseHttpObserver<List<ProductBean>>() {
            @Override
            public void next(List<ProductBean> data, int count) {
                // With results and a pnumber, several matches fill editList inside the open edit
                // popup. With results and no pnumber, an empty code is ignored and several matches
                // open codeDialog. A single match on either path closes the edit popup and shows
                // that product. No match hides editList, shows a "product not found, check the
                // number" toast, and plays the error sound.
                if (count > 0) {
                    if (!StringUtils.isEmpty(pnumber)) {
                        if (count > 1) {
                            editAdapter.setData(data);
                            editAdapter.notifyDataSetChanged();
                            editList.setVisibility(View.VISIBLE);
                            return;
                        }
                    } else {
                        if (StringUtils.isEmpty(code)) {
                            return;
                        }
                        if (count > 1) {
                            codeAdapter.setData(data);
                            codeAdapter.notifyDataSetChanged();
                            codeList.setVisibility(View.VISIBLE);
                            codeDialog.show();
                            return;
                        }
                    }
                    editDialog.dismiss();
                    showProduct(data.get(0));
                } else {
                    editList.setVisibility(View.GONE);
                    showToast("未找到商品！请确认输入的商品编号无误！");
                    playSoundC();
                }
            }

            @Override
            public void complete() {
                // Clears both input fields for the next code and asks the scanner to resume after
                // one second.
                dismissLoading();
                codeEdit.setText("");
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
        ProductManagerModel.getInstance().getProductList(token, status, type, company, number, id, color,
                size, pname, pnumber, pid, price, categoryid, code, "1", productListObserver);

    }

    private ProductBean selectedProduct;
    private BaseHttpObserver<ProductBean> productDetailObserver;

    /**
     * Fetches one product by id, remembers it in selectedProduct, and opens it. It disposes of any
     * pending detail request first, and like the list query it clears the inputs and resumes the
     * scanner on completion.
     */
    private void loadProductDetail(final String token, String id) {
        showLoading("");
        BaseHttpObserver.disposeObserver(productDetailObserver);
        productDetailObserver = new BaseHttpObserver<ProductBean>() {
            @Override
            public void next(ProductBean data, int count) {
                selectedProduct = data;
                showProduct(data);
            }

            @Override
            public void complete() {
                dismissLoading();
                codeEdit.setText("");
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
        ProductManagerModel.getInstance().getProductDetail(token, id, productDetailObserver);
    }

    /**
     * Stores each spec with a nonzero piece or part count as a cart row. Its unit is pieces × pack
     * size + parts, for example 2 × 12 + 3 = 27. The row image comes from the spec's first image,
     * else the product's first image, else none. New rows start checked, the summary is refreshed,
     * and the sheet closes.
     */
    private void addToCart(List<ProductBean.SpecsBean> specs, ProductBean product) {
        for (ProductBean.SpecsBean spec : specs) {
            if ((spec.getAmount() > 0) | (spec.getPart() > 0)) {
                int unit = spec.getAmount() * spec.getUnit() + spec.getPart();
                ELocalProductBean2 bean = new ELocalProductBean2();
                bean.setPid(product.getId());
                bean.setPrice(spec.getPrice());
                bean.setSpid(spec.getId());
                bean.setUnit(unit);
                bean.setRemark("");
                if (spec.getImg().size() > 0) {
                    bean.setImg(spec.getImg().get(0));
                } else if (product.getImg().size() > 0) {
                    bean.setImg(product.getImg().get(0));
                }
                bean.setName(product.getName());
                bean.setSpec(product.getSpec());
                bean.setNumber(product.getNumber());
                bean.setPunit(spec.getUnit());
                bean.setNormal(product.getNormal());
                bean.setStock(spec.getStock());
                bean.setStockAmount(spec.getStockAmount());
                bean.setStockParts(spec.getStockParts());
                bean.setNotSendAmount(spec.getNotSendAmount());
                bean.setNotSendParts(spec.getNotSendParts());
                bean.setNotSendUnit(spec.getNotSendUnit());
                bean.setColor(spec.getColor());
                bean.setSize(spec.getSize());
                bean.setAmount(spec.getAmount());
                bean.setPart(spec.getPart());
                bean.setShuang(spec.getShuang());
                bean.setIsCheck(true);
                // A stored row matches only when product id, spec id and price are all equal, so
                // the same spec at another price gets its own row. On a match, pieces, parts and
                // pairs are added to it, and its unit becomes the summed pair count.
                if (LocalProductRepository.getInstance().exists(product.getId(), spec.getId(), spec.getPrice())) {
                    ELocalProductBean2 lo = LocalProductRepository.getInstance().findByPidSpidPrice(product.getId(), spec.getId(), spec.getPrice());
                    lo.setAmount(lo.getAmount() + spec.getAmount());
                    lo.setPart(lo.getPart() + spec.getPart());
                    int shuang = lo.getShuang() + spec.getShuang();
                    lo.setShuang(shuang);
                    lo.setUnit(shuang);
                    LocalProductRepository.getInstance().update(lo);
                } else {
                    LocalProductRepository.getInstance().insert(bean);
                }
            }
        }
        updateCartSummary(LocalProductRepository.getInstance().loadAll());
        productDialog.dismiss();
    }

    public void updateCartSummary(List<ELocalProductBean2> list) {
        // cartList is rebuilt from checked rows only. The count is of rows, not quantities, and
        // the total is price times pairs per row, e.g. 12.5 × 27 = 337.5. It is rounded to cents
        // and printed as is, so 337.5 has no trailing zero. The cart label counts all rows, checked
        // or not. Each price must parse as a double.
        if (list.size() > 0) {
            cartList = new ArrayList<>();
            double totalPrice = 0;
            int num = 0;
            for (ELocalProductBean2 bean : list) {
                if (bean.getIsCheck()) {
                    totalPrice += Double.parseDouble(bean.getPrice()) * bean.getUnit();
                    num++;
                    EOrderProductBean eOrderProductBean = new EOrderProductBean();
                    eOrderProductBean.setPid(bean.getPid());
                    eOrderProductBean.setAmount(bean.getAmount());
                    eOrderProductBean.setColor(bean.getColor());
                    eOrderProductBean.setImg(bean.getImg());
                    eOrderProductBean.setIsCheck(bean.getIsCheck());
                    eOrderProductBean.setName(bean.getName());
                    eOrderProductBean.setNormal(bean.getNormal());

                    eOrderProductBean.setStock(bean.getStock());
                    eOrderProductBean.setStockAmount(bean.getStockAmount());
                    eOrderProductBean.setStockParts(bean.getStockParts());
                    eOrderProductBean.setNotSendAmount(bean.getNotSendAmount());
                    eOrderProductBean.setNotSendParts(bean.getNotSendParts());
                    eOrderProductBean.setNotSendUnit(bean.getNotSendUnit());

                    eOrderProductBean.setNumber(bean.getNumber());
                    eOrderProductBean.setPart(bean.getPart());
                    eOrderProductBean.setShuang(bean.getShuang());
                    eOrderProductBean.setPrice(bean.getPrice());
                    eOrderProductBean.setPunit(bean.getPunit());
                    eOrderProductBean.setRemark(bean.getRemark());
                    eOrderProductBean.setSize(bean.getSize());
                    eOrderProductBean.setSpec(bean.getSpec());
                    eOrderProductBean.setSpid(bean.getSpid());
                    eOrderProductBean.setUnit(bean.getUnit());
                    cartList.add(eOrderProductBean);
                }
            }
            // The checked count, the total and the cart label all come from the same pass.
            countView.setText("已选" + num + "种商品");
            totalPriceView.setText("￥" + Math.round(totalPrice * 100) / 100.0);
            tv_cart.setText("共" + list.size() + "种商品");
            // The empty hint is hidden whenever rows exist, even if none is checked.
            emptyView.setVisibility(View.GONE);
            mallList.setVisibility(View.VISIBLE);
        } else {
            cartList = new ArrayList<>();
            countView.setText("已选0种商品");
            totalPriceView.setText("￥0.00");
            tv_cart.setText("共0种商品");
            emptyView.setVisibility(View.VISIBLE);
            mallList.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the same cart widgets from order rows. The total is a float sum of price × unit
     * printed without rounding, for example "￥337.5"; an empty list gives the fixed zero texts. It
     * neither reads nor changes cartList.
     */
    public void updateOrderSummary(List<EOrderProductBean> list) {
        if (list.size() > 0) {
            float totalPrice = 0;
            int num = 0;
            for (EOrderProductBean bean : list) {
                if (bean.getIsCheck()) {
                    totalPrice += Float.parseFloat(bean.getPrice()) * bean.getUnit();
                    num++;
                }
            }
            countView.setText("已选" + num + "种商品");
            totalPriceView.setText("￥" + totalPrice);
            tv_cart.setText("共" + list.size() + "种商品");
            emptyView.setVisibility(View.GONE);
            mallList.setVisibility(View.VISIBLE);
        } else {
            countView.setText("已选0种商品");
            totalPriceView.setText("￥0.00");
            tv_cart.setText("共0种商品");
            emptyView.setVisibility(View.VISIBLE);
            mallList.setVisibility(View.GONE);
        }
    }

    /**
     * Read from the "company_unit" preference with default 0; showProduct uses it to choose the
     * stock text.
     */
    private int unitMode;

    /**
     * Sums pieces, parts and pairs over the given specs and prices each one at pieces × pack size
     * + parts. For example, price 10 with 2 pieces of 12 plus 3 parts gives 270. The label shows
     * pieces and parts when selectable is true, and pairs otherwise.
     */
    public void updateTotals(List<ProductBean.SpecsBean> specs, boolean selectable) {
        float totalPrice = 0;
        int amount = 0, part = 0, shuang = 0;
        for (int i = 0; i < specs.size(); i++) {
            amount += specs.get(i).getAmount();
            part += specs.get(i).getPart();
            shuang += specs.get(i).getShuang();
            int unit = specs.get(i).getAmount() * specs.get(i).getUnit() + specs.get(i).getPart();
            totalPrice += Float.parseFloat(specs.get(i).getPrice()) * unit;
        }
        if (selectable) {
            numView.setText("已选数量" + amount + pieceUnit + part + pairUnit);
        } else {
            numView.setText("已选数量" + shuang + pairUnit);
        }
        // The formatted price is split at its first '.', and the integer part is grouped by
        // thousands, so "12345.60" becomes "12,345" + ".60". Without a '.', indexOf returns -1 and
        // substring throws.
        String price = StringUtils.format(StringUtils.round(totalPrice));
        String pre = price.substring(0, price.indexOf("."));
        productTotalPriceView.setText("￥" + StringUtils.formatThousands(Long.parseLong(pre)) + price.substring(price.indexOf(".")));
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (captureFragment != null) {
            // Vibration is off while the scan checkbox is checked and on when it is not.
            captureFragment.setVibrate(checkbox.isChecked() ? false : true);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending requests are disposed of before the activity is torn down, so their callbacks no
        // longer run.
        BaseHttpObserver.disposeObserver(productListObserver);
        BaseHttpObserver.disposeObserver(productDetailObserver);
        super.onDestroy();
    }

    /**
     * Reapplies the stored "isScan" switch after a configuration change, in the same way as the
     * checkbox listener.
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
            if (captureFragment != null) {
                captureFragment.startCamera();
                fl_my_container.setVisibility(View.VISIBLE);
            } else {
                checkCameraPermission();
            }
        }
    }

    @OnClick(R.id.iv_light)
    public void iv_light() {
        // The torch can be switched only while scanning is on and the device reports a camera
        // flash. Each tap flips the light, its icon and flashOn together.
        if (checkbox.isChecked()) {
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) { //判断设备是否支持闪光灯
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
                ToastUtils.show("该设备不支持闪光灯！");
            }
        }
    }


    /**
     * Returns the whole repository under "bean" with result code 2 only when the screen was opened
     * with isOrder; otherwise it closes without setting a result.
     */
    public void back(View view) {
        if (fromOrder) {
            Intent intent = new Intent();
            intent.putExtra("bean", (Serializable) LocalProductRepository.getInstance().loadAll());
            setResult(2, intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the hardware back key like back: it sets the same result when isOrder was given,
        // closes the screen, and consumes the key. Other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (fromOrder) {
                Intent intent = new Intent();
                intent.putExtra("bean", (Serializable) LocalProductRepository.getInstance().loadAll());
                setResult(2, intent);
            }
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
