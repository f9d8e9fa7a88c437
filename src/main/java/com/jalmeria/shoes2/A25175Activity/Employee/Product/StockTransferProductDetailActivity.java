/*
 * Shows the detail page of one product, whose id comes from the launching intent, and lets the
 * user put quantities of its specs into a stock-transfer cart kept in EStockTransferRepository.
 * onCreate reads the token and unit settings, starts the warehouse list and product detail
 * requests, and builds the cart and product dialogs; the detail response fills the page and stores
 * currentProduct. The cart button builds the product popup from currentProduct, with a spec list
 * that a color/size drawer can filter, and its add button merges the chosen quantities into the
 * repository. The cart dialog lists the repository items, lets the user toggle, select all or
 * clear them, and leads to the order screen. unitMode decides how every stock and quantity text is
 * worded, and warehouseDetails, filled asynchronously, feeds the per-warehouse data of each added
 * cart item.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Product;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.shuntong.a25175utils.ObservableScrollView;
import com.shuntong.a25175utils.OvalImageView;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Activity.Employee.Agreements.ImageActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddOrderActivity2;
import com.jalmeria.shoes2.A25175Adapter.BannerExampleAdapter;
import com.jalmeria.shoes2.A25175Adapter.Order.ProductDescListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Product.ProductStockListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Stock.StockTransferAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.EStockTransferBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ProductStockBean;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean2;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.A25175Utils.QrCodeUtils;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.cart.EStockTransferRepository;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A Activity named StockTransferProductDetail
 */
public class StockTransferProductDetailActivity extends BaseActivity implements ObservableScrollView.OnScrollListener, StockTransferAdapter.Callback<EStockTransferBean>, ProductDescListAdapter.Callback {
    /**
     * The views below are injected by ButterKnife.bind in onCreate, so they are null until that
     * call returns.
     */
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_code)
    ImageView iv_code;
    @BindView(R.id.img)
    ImageView iv_img;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_name2)
    TextView tv_name2;
    @BindView(R.id.bar)
    LinearLayout bar;
    @BindView(R.id.scrollview)
    ObservableScrollView scrollview;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.stock_list)
    RecyclerView rv_stock_list;
    @BindView(R.id.mall)
    TextView tv_mall;
    @BindView(R.id.price)
    TextView tv_price;
    @BindView(R.id.spec)
    TextView tv_spec;
    @BindView(R.id.unit)
    TextView tv_unit;
    @BindView(R.id.year)
    TextView tv_year;
    @BindView(R.id.number)
    TextView tv_number;
    @BindView(R.id.categorys)
    TextView tv_categorys;
    @BindView(R.id.normal)
    TextView tv_normal;
    @BindView(R.id.code_none)
    TextView tv_code_none;
    /**
     * Shown only with the stockReport permission; its checked state becomes checkFlag and reloads
     * the stock list.
     */
    @BindView(R.id.ck_confirm)
    CheckBox ck_confirm;

    /**
     * Views from the cart dialog, looked up in initMallPopup; updateCartSummary writes to them, so
     * that popup must be built before any summary update.
     */
    private TextView mallTotalPriceView;
    /**
     * These two views come from the product popup and are looked up again on each
     * showProductPopup; updateSelectedSummary needs them set.
     */
    private TextView selectedQuantityView;
    private RecyclerView mallList;
    private StockTransferAdapter transferAdapter;
    private ProductDescListAdapter specAdapter;
    private ProductStockListAdapter stockListAdapter;
    private TextView totalPriceView;

    /**
     * Each load method disposes the previous observer of its kind before making a new one, so only
     * the latest request of each kind delivers results.
     */
    private BaseHttpObserver<ProductBean> productObserver;
    /**
     * Stays null until the detail response arrives; addMall ignores taps until then.
     */
    private ProductBean currentProduct;
    private BaseHttpObserver<List<WareHouseBean2>> warehouseObserver;
    private BaseHttpObserver<List<ProductStockBean>> stockObserver;
    /**
     * Either "0" or "1", sent as the containsZeroStock argument of the stock request.
     */
    private String checkFlag = "0";
    private String pendingText;
    private String unitName;
    private String pairUnitName;
    private int pageIndex = 0;
    private TextView mallCountView;
    private TextView mallEmptyView;
    private Dialog mallDialog;
    private View mallPopupView;
    private Dialog productDialog;
    private View productPopupView;
    private boolean showSelect = true;
    private String productId;
    private String token;
    /**
     * 0 words stock in unitName, 1 in pairUnitName, 2 in both; any other value leaves the stock
     * and quantity texts unchanged.
     */
    private int unitMode;
    /**
     * One entry per warehouse holding only wid and wname, appended by loadWarehouses and copied
     * into each new cart item by addSpecsToCart.
     */
    private List<ProductBean.StockBean.DetailBean> warehouseDetails = new ArrayList<>();
    /**
     * The full spec list of the product in the popup; the color/size filter searches it and its
     * reset restores it.
     */
    private List<ProductBean.SpecsBean> specList = new ArrayList<>();
    private View specPopupView;
    private Dialog specDialog;
    /**
     * Filled and emptied by the tag adapters' select callbacks; replaced with new empty lists on
     * reset and each time the product popup opens.
     */
    private List<String> selectedColors = new ArrayList<>();
    private List<String> selectedSizes = new ArrayList<>();
    private TagFlowLayout colorTagLayout;
    private TagAdapter colorTagAdapter;
    private TagFlowLayout sizeTagLayout;
    private TagAdapter sizeTagAdapter;
    private TextView colorFilterView;
    private TextView sizeFilterView;

    /**
     * Reads settings, starts both network loads, builds the dialogs, and sets up the stock section
     * according to the stockReport permission.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
        scrollview.setScrollViewListener(this);
        productId = getIntent().getStringExtra("product_id");
        // The token may be null if none was stored; it is passed unchanged to every request.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        // Defaults apply when the settings are absent: mode 0 and the two unit words shown.
        unitMode = SpUtils.getInstance(this).getInt("company_unit", 0);
        unitName = SpUtils.getInstance(this).getString("jian", "件");
        pairUnitName = SpUtils.getInstance(this).getString("shuang", "双");
        // Asks for page "1" with size "1000" and no keyword, so one request covers up to 1000
        // warehouses.
        loadWarehouses(token, "1", "1000", "");
        loadProductDetail(token, productId);
        // Both dialogs are built here, before the responses arrive, because the detail response
        // writes to views that initMallPopup looks up.
        initToastDialog();
        initMallPopup();
        // Without the permission the stock section is hidden and stockListAdapter is never
        // created; the hidden checkbox keeps its listener from running loadProductStock with a
        // null adapter.
        if (LocalPermissionRepository.getInstance().findByPermission("stockReport") != null) {
            loadStockList();
        } else {
            tv.setVisibility(View.GONE);
            rv_stock_list.setVisibility(View.GONE);
            ck_confirm.setVisibility(View.GONE);
        }
        // Each toggle reloads the stock list with zero-stock rows included ("1") or excluded
        // ("0").
        ck_confirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkFlag = isChecked ? "1" : "0";
                loadProductStock(token, "", "", productId, "", "", "", "", "", checkFlag);
            }
        });
    }

    /**
     * Recounts the cart each time the screen returns to the foreground, so the counter matches the
     * repository contents.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateCartSummary(EStockTransferRepository.getInstance().getAll());
    }

    /**
     * Fetches one product and fills the page from it; it also recomputes the cart counter, the
     * same way updateCartSummary does but without its empty-cart branch.
     */
    private void loadProductDetail(String token, String productId) {
        showProgress("");
        BaseHttpObserver.disposeObserver(productObserver);
        productObserver = (new BaseHttpObserver<ProductBean>() {
            @Override
            public void next(ProductBean data, int count) {
                currentProduct = data;
                setupBanner(data.getImg());
                tv_name.setText(data.getName());
                tv_name2.setText(data.getName());
                tv_spec.setText(StringUtils.isEmpty(data.getSpec()) ? "无" : "" + data.getSpec());
                tv_unit.setText(data.getUnit() + "" + pairUnitName + "/" + unitName);
                // Per spec, available = stock - notSendUnit; dividing by the spec's unit gives
                // whole packs and the remainder gives loose pieces. Example: stock 25, unsent 3,
                // unit 6 gives 22, i.e. 3 packs and 4 pieces. A spec whose unit is 0 throws
                // ArithmeticException.
                int totalAmount = 0;
                int totalShuang = 0;
                int totalPairs = 0;
                for (ProductBean.SpecsBean spec : data.getSpecs()) {
                    int kuncun = spec.getStock() - spec.getNotSendUnit();
                    int shuang = kuncun / spec.getUnit();
                    int pairs = kuncun % spec.getUnit();
                    totalAmount += kuncun;
                    totalShuang += shuang;
                    totalPairs += pairs;
                }
                // The stock line turns grey only when the summed available stock is non-negative
                // and above the product's minstock; otherwise it is red.
                if (totalAmount >= 0 && totalAmount > data.getMinstock()) {
                    tv_normal.setTextColor(getResources().getColor(R.color.grey_999999));
                } else {
                    tv_normal.setTextColor(getResources().getColor(R.color.red_FF0014));
                }
                // Actual and unsent figures come straight from the product, while the available
                // figure is the sum computed above, in the unit chosen by unitMode.
                if (unitMode == 0) {
                    tv_normal.setText("实际库存" + data.getStockAmount() + unitName + "，未发" + data.getNotSendAmount() + unitName + "，可用库存" + totalShuang + unitName);
                } else if (unitMode == 1) {
                    tv_normal.setText("实际库存" + data.getStock() + pairUnitName + "，未发" + data.getNotSendUnit() + pairUnitName + "，可用库存" + totalAmount + pairUnitName);
                } else if (unitMode == 2) {
                    tv_normal.setText("实际库存" + data.getStockAmount() + unitName + data.getStockParts() + pairUnitName + "，未发" + data.getNotSendAmount() + unitName + data.getNotSendParts() + pairUnitName + "，可用库存" + totalShuang + unitName + totalPairs + pairUnitName);
                }
                // The price arrives as a string; a value that Float.parseFloat cannot read throws
                // NumberFormatException here.
                String totalStr = StringUtils.formatDecimal(StringUtils.round(Float.parseFloat(data.getPrice())));
                tv_price.setText("￥" + totalStr);
                tv_year.setText(data.getYear());
                tv_number.setText(data.getNumber());
                // Joins the categories through List.toString with the brackets removed, e.g. [A,
                // B] becomes "A, B"; an empty list shows the placeholder text.
                String room = data.getCategorys().size() > 0 ? data.getCategorys().toString().replace("[", "").replace("]", "") : "无";
                tv_categorys.setText(room);
                if (!StringUtils.isEmpty(data.getCode())) {
                    // A non-empty code becomes a 400 by 150 code bitmap; otherwise the image is
                    // hidden and the no-code text is shown.
                    iv_code.setImageBitmap(QrCodeUtils.createCodeBitmap(StockTransferProductDetailActivity.this, data.getCode(), 400, 150));
                    iv_code.setVisibility(View.VISIBLE);
                    tv_code_none.setVisibility(View.GONE);
                } else {
                    iv_code.setVisibility(View.GONE);
                    tv_code_none.setVisibility(View.VISIBLE);
                }
                // Counts the checked cart items and sums price times unit for them, the same total
                // updateCartSummary computes.
                int checked = 0;
                float checkAccount = 0.0f;
                for (EStockTransferBean bean : EStockTransferRepository.getInstance().getAll()) {
                    if (bean.getIsCheck()) {
                        checked++;
                        checkAccount += (Float.parseFloat(bean.getPrice()) * bean.getUnit());
                    }
                }
                mallCountView.setText("已选" + checked + "种商品");
                String mallTotalStr = StringUtils.formatDecimal(StringUtils.round(checkAccount));
                // Splits the formatted total at its decimal point, groups the whole part in
                // thousands and reattaches the fraction, e.g. "1234567.50" becomes the grouped
                // 1234567 plus ".50"; this relies on the formatted string containing a point.
                mallTotalPriceView.setText("￥" + StringUtils.formatThousands(Long.parseLong(mallTotalStr.substring(0, mallTotalStr.indexOf(".")))) + mallTotalStr.substring(mallTotalStr.indexOf(".")));
                tv_mall.setText("已选" + checked + "种商品");
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        });
        ProductManagerModel.getInstance().getProductDetail(token, productId, productObserver);
    }

    /**
     * Loads the per-warehouse stock rows of one product into stockListAdapter; callers pass empty
     * strings for the unused filters, and the request adds further fixed values of its own.
     */
    private void loadProductStock(String token, String pageNo, String pageSize, String productId, String amount, String stock, String minAmount, String maxAmount, String name, String containsZeroStock) {
        showProgress("");
        BaseHttpObserver.disposeObserver(stockObserver);
        stockObserver = (new BaseHttpObserver<List<ProductStockBean>>() {
            @Override
            public void next(List<ProductStockBean> data, int count) {
                // Only the first element's detail rows are shown. An empty response empties the
                // list; without the confirmed filter it hides the whole stock section.
                if (data.size() > 0) {
                    stockListAdapter.setData(data.get(0).getDetail());
                    stockListAdapter.notifyDataSetChanged();
                } else {
                    stockListAdapter.setData(new ArrayList<>());
                    stockListAdapter.notifyDataSetChanged();
                    if ("0".equals(containsZeroStock)) {
                        tv.setVisibility(View.GONE);
                        rv_stock_list.setVisibility(View.GONE);
                        ck_confirm.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        });
        WareHouseManagerModel.getInstance().getProductStock(token, pageNo, pageSize, productId, amount, stock, minAmount, maxAmount, name, "0", "", "", "", "", containsZeroStock, stockObserver);

    }

    /**
     * Runs without a progress dialog and only appends to warehouseDetails; its complete callback
     * does nothing.
     */
    private void loadWarehouses(String token, String pageNo, String pageSize, String keyword) {
        BaseHttpObserver.disposeObserver(warehouseObserver);
        warehouseObserver = (new BaseHttpObserver<List<WareHouseBean2>>() {
            @Override
            public void next(List<WareHouseBean2> data, int count) {
                if (data.size() > 0) {
                    for (WareHouseBean2 room : data) {
                        ProductBean.StockBean.DetailBean bean = new ProductBean.StockBean.DetailBean();
                        // Warehouse ids arrive as strings; a non-numeric id throws
                        // NumberFormatException and stops the loop.
                        bean.setWid(Integer.parseInt(room.getId()));
                        bean.setWname(room.getName());
                        warehouseDetails.add(bean);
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
        });
        WareHouseManagerModel.getInstance().getWarehouseList2(token, pageNo, pageSize, keyword, warehouseObserver);
    }

    /**
     * With images, the banner loops every 3000 ms with a rectangle indicator and the fallback
     * image is hidden; with none, only the fallback image is made visible.
     */
    private void setupBanner(List<String> images) {
        if (images.size() > 0) {
            banner.addBannerLifecycleObserver(this);
            banner.setAdapter(new BannerExampleAdapter(images));
            banner.isAutoLoop(true);
            banner.setLoopTime(3000);
            banner.setIndicator(new RectangleIndicator(this));
            banner.start();
            banner.setVisibility(View.VISIBLE);
            iv_img.setVisibility(View.GONE);
        } else {
            iv_img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the cart dialog once: a full-width bottom sheet whose list, count, total and clear
     * views are kept in fields for later updates.
     */
    private void initMallPopup() {
        mallPopupView = View.inflate(this, R.layout.popup_mall, null);
        mallDialog = new Dialog(this, R.style.BottomDialog);
        mallDialog.setContentView(mallPopupView);
        // The view has layout params only after setContentView has attached it, so this lookup
        // must follow that call.
        ViewGroup.LayoutParams layoutParams = mallPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Integer math gives three fifths of the screen height, e.g. 2000 - 2000*2/5 = 1200
        // pixels.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels * 2 / 5;
        mallPopupView.setLayoutParams(layoutParams);
        mallDialog.getWindow().setGravity(Gravity.BOTTOM);
        mallDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mallDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mallList = mallPopupView.findViewById(R.id.product_list);
        transferAdapter = new StockTransferAdapter(this);
        transferAdapter.setActivity(this);
        transferAdapter.setOnItemClickListener(new StockTransferAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // A view already detached from the list reports a negative position, so the click
                // is ignored.
                int position = mallList.getChildAdapterPosition(v);
                if (position < 0) {
                    return;
                }
                if (transferAdapter.getData().get(position).getIsCheck()) {
                    transferAdapter.getData().get(position).setIsCheck(false);
                } else {
                    transferAdapter.getData().get(position).setIsCheck(true);
                }
                transferAdapter.notifyItemChanged(position);
                updateCartSummary(transferAdapter.getData());
            }

            @Override
            public void onItemLongClick(View v) {
            }
        });
        mallTotalPriceView = mallPopupView.findViewById(R.id.total_price);
        mallCountView = mallPopupView.findViewById(R.id.tv_num);
        mallEmptyView = mallPopupView.findViewById(R.id.tv_empty2);
        TextView clear = mallPopupView.findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the repository, reloads the adapter from it and resets the counters.
                EStockTransferRepository.getInstance().deleteAll();
                transferAdapter.setData(EStockTransferRepository.getInstance().getAll());
                transferAdapter.notifyDataSetChanged();
                updateCartSummary(transferAdapter.getData());
            }
        });
    }

    /**
     * Builds the product popup shell once; showProductPopup fills its content every time it opens.
     */
    private void initToastDialog() {
        productPopupView = View.inflate(this, R.layout.popup_product2, null);
        productDialog = new Dialog(this, R.style.BottomDialog);
        productDialog.setContentView(productPopupView);
        ViewGroup.LayoutParams layoutParams = productPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels * 2 / 5;
        productPopupView.setLayoutParams(layoutParams);
        productDialog.getWindow().setGravity(Gravity.BOTTOM);
        productDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        productDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Rebuilds the color/size filter drawer on each product popup: two tag lists whose selections
     * feed selectedColors and selectedSizes, plus search and reset buttons acting on specAdapter.
     */
    private void initSpecPopup(List<String> colorList, List<String> sizeList) {
        specPopupView = View.inflate(this, R.layout.popup_product_spec, null);
        specDialog = new Dialog(this, R.style.EndDialog);
        specDialog.setContentView(specPopupView);
        ViewGroup.LayoutParams layoutParams = specPopupView.getLayoutParams();
        // The drawer opens from the end side at two thirds of the screen width and full height.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        specPopupView.setLayoutParams(layoutParams);
        specDialog.getWindow().setGravity(Gravity.END);
        specDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        specDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        colorTagLayout = specPopupView.findViewById(R.id.list_color);
        sizeTagLayout = specPopupView.findViewById(R.id.list_size);
        LayoutInflater inflater = LayoutInflater.from(this);
        colorTagAdapter = new TagAdapter(colorList) {
            @Override
            public View getView(FlowLayout holder, int i, Object s) {
                TextView view = (TextView) inflater.inflate(R.layout.lable_list2, colorTagLayout, false);
                String item = (String) s;
                view.setText(item);
                return view;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Selection adds the tag's text; deselection removes the first equal entry, so the
                // lists track the ticked tags.
                selectedColors.add(colorList.get(position));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                selectedColors.remove(colorList.get(position));
            }
        };
        colorTagLayout.setAdapter(colorTagAdapter);
        sizeTagAdapter = new TagAdapter(sizeList) {
            @Override
            public View getView(FlowLayout holder, int i, Object s) {
                TextView view = (TextView) inflater.inflate(R.layout.lable_list2, sizeTagLayout, false);
                String item = (String) s;
                view.setText(item);
                return view;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                selectedSizes.add(sizeList.get(position));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                selectedSizes.remove(sizeList.get(position));
            }
        };
        sizeTagLayout.setAdapter(sizeTagAdapter);
        TextView tv_search_spec = specPopupView.findViewById(R.id.search);
        tv_search_spec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ProductBean.SpecsBean> filter1 = new ArrayList<>();
                // With both kinds chosen, a spec must match one selected color and one selected
                // size. Example: colors [Red], sizes [38, 39] gives every Red spec in filter1,
                // then the Red 38 and Red 39 specs, ordered by the selected sizes.
                if ((selectedColors.size() > 0) && (selectedSizes.size() > 0)) {
                    for (String color : selectedColors) {
                        for (ProductBean.SpecsBean spec : specList) {
                            if (spec.getColor().equals(color)) {
                                filter1.add(spec);
                            }
                        }
                    }
                    List<ProductBean.SpecsBean> filter2 = new ArrayList<>();
                    for (String size : selectedSizes) {
                        for (ProductBean.SpecsBean spec : filter1) {
                            if (spec.getSize().equals(size)) {
                                filter2.add(spec);
                            }
                        }
                    }
                    specAdapter.setData(filter2);
                    specAdapter.notifyDataSetChanged();
                } else {
                    // With one kind chosen the spec list is filtered by it alone; with none chosen
                    // the list is left as it was.
                    if (selectedColors.size() > 0) {
                        for (String color : selectedColors) {
                            for (ProductBean.SpecsBean spec : specList) {
                                if (spec.getColor().equals(color)) {
                                    filter1.add(spec);
                                }
                            }
                        }
                        specAdapter.setData(filter1);
                        specAdapter.notifyDataSetChanged();
                    } else if (selectedSizes.size() > 0) {
                        for (String size : selectedSizes) {
                            for (ProductBean.SpecsBean spec : specList) {
                                if (spec.getSize().equals(size)) {
                                    filter1.add(spec);
                                }
                            }
                        }
                        specAdapter.setData(filter1);
                        specAdapter.notifyDataSetChanged();
                    }
                }
                // The chosen values are shown comma-joined without spaces, e.g. [Red, Blue]
                // becomes "Red,Blue".
                String colors = selectedColors.toString().replace("[", "").replace("]", "").replace(", ", ",");
                String sizes = selectedSizes.toString().replace("[", "").replace("]", "").replace(", ", ",");
                colorFilterView.setText(colors);
                sizeFilterView.setText(sizes);
                specDialog.dismiss();
            }
        });
        TextView tv_reset_spec = specPopupView.findViewById(R.id.reset);
        tv_reset_spec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorTagAdapter.notifyDataChanged();
                sizeTagAdapter.notifyDataChanged();
                // New lists replace the old ones, and the spec list goes back to the full
                // specList.
                selectedColors = new ArrayList<>();
                selectedSizes = new ArrayList<>();
                colorFilterView.setText("");
                sizeFilterView.setText("");
                specAdapter.setData(specList);
                specAdapter.notifyDataSetChanged();
                specDialog.dismiss();
            }
        });
    }

    /**
     * The adapter is created before the first request so that the response has somewhere to put
     * its rows.
     */
    private void loadStockList() {
        stockListAdapter = new ProductStockListAdapter(this);
        rv_stock_list.setLayoutManager(new LinearLayoutManager(this));
        rv_stock_list.setAdapter(stockListAdapter);
        loadProductStock(token, "", "", productId, "", "", "", "", "", checkFlag);
    }


    public void back(View v) {
        finish();
    }

    /**
     * Opens the product popup for the loaded product, once the detail request has delivered one.
     */
    @OnClick(R.id.cart)
    public void addMall() {
        if (currentProduct == null) {
            return;
        }
        showProductPopup(currentProduct);
    }

    /**
     * Fades in the title bar as the page scrolls: hidden up to 20 pixels, fully opaque white
     * beyond 250.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y <= 20) {   //设置标题的背景颜色
            bar.setVisibility(View.GONE);
            bar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        } else if (y > 20 && y <= 250) {
            bar.setVisibility(View.VISIBLE);
            // Alpha grows linearly with scroll, e.g. y = 125 gives scale 0.5 and alpha 127 after
            // truncation.
            float scale = (float) y / 250;
            float alpha = (255 * scale);
            bar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else {
            bar.setVisibility(View.VISIBLE);
            bar.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }

    /**
     * Fills the cart dialog from the repository each time it opens and sets its select-all, close
     * and order listeners again before showing it.
     */
    @OnClick(R.id.choose_product)
    public void showMall() {
        transferAdapter.setShowSelect(showSelect);
        transferAdapter.setData(EStockTransferRepository.getInstance().getAll());
        mallList.setLayoutManager(new LinearLayoutManager(this));
        mallList.setAdapter(transferAdapter);
        updateCartSummary(transferAdapter.getData());
        CheckBox common = mallPopupView.findViewById(R.id.ck_common);
        // Ticks or unticks every listed item at once, then recounts.
        common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                for (EStockTransferBean oBean : transferAdapter.getData()) {
                    oBean.setIsCheck(b);
                }
                transferAdapter.notifyDataSetChanged();
                updateCartSummary(transferAdapter.getData());
            }
        });
        ImageView close = mallPopupView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mallDialog.dismiss();
            }
        });
        TextView save = mallPopupView.findViewById(R.id.confirm);
        save.setText("立即下单");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order screen opens only with the addOrder permission and gets no extras from
                // here.
                if (LocalPermissionRepository.getInstance().findByPermission("addOrder") != null) {
                    Intent intent = new Intent(StockTransferProductDetailActivity.this, AddOrderActivity2.class);
                    startActivity(intent);
                } else {
                    ToastUtils.show("没有权限！");
                }
            }
        });
        mallDialog.show();
    }

    /**
     * Counts the checked items and sums price times unit for them. Example: checked items at
     * "12.5" times 4 and "3" times 10 total 80. An empty list shows zero, the empty view and hides
     * the list; a non-empty list with nothing checked still shows the list, with count 0.
     */
    public void updateCartSummary(List<EStockTransferBean> cartItems) {
        if (cartItems.size() > 0) {
            float count = 0.0f;
            int num = 0;
            for (EStockTransferBean bean : cartItems) {
                if (bean.getIsCheck()) {
                    num++;
                    count += (Float.parseFloat(bean.getPrice()) * bean.getUnit());
                }
            }
            mallCountView.setText("已选" + num + "种商品");
            String totalStr = StringUtils.formatDecimal(StringUtils.round(count));
            mallTotalPriceView.setText("￥" + StringUtils.formatThousands(Long.parseLong(totalStr.substring(0, totalStr.indexOf(".")))) + totalStr.substring(totalStr.indexOf(".")));
            tv_mall.setText("已选" + num + "种商品");
            mallEmptyView.setVisibility(View.GONE);
            mallList.setVisibility(View.VISIBLE);
        } else {
            mallCountView.setText("已选0种商品");
            mallTotalPriceView.setText("￥0.00");
            tv_mall.setText("已选0种商品");
            mallEmptyView.setVisibility(View.VISIBLE);
            mallList.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the product popup for the given product: image, texts, available stock, a fresh spec
     * list adapter and filter drawer, and the add button; all of it is rebuilt on each call.
     */
    public void showProductPopup(final ProductBean product) {
        OvalImageView imageView = productPopupView.findViewById(R.id.img);
        // Loads the first product image over the network with a placeholder, or just the
        // placeholder when there are no images.
        if (product.getImg().size() > 0) {
            RequestOptions options = new RequestOptions().placeholder(getResources().getDrawable(R.drawable.img_shoes));
            Glide.with(this).load("http://img.example/shoes/" + product.getImg().get(0)).apply(options).into(imageView);
        } else {
            Glide.with(this).load(getResources().getDrawable(R.drawable.img_shoes)).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds one preview entry per product image with empty bounds; with no images a
                // single entry of the bare base path is built, and preview starts at index 0.
                ArrayList<ThumbViewInfo> urlList = new ArrayList<>();
                urlList.clear();
                if (product.getImg().size() > 0) {
                    for (int j = 0; j < product.getImg().size(); j++) {

                        Rect bounds = new Rect();
                        ThumbViewInfo urlItem = new ThumbViewInfo("http://img.example/shoes/" + product.getImg().get(j));
                        urlItem.setBounds(bounds);
                        urlList.add(urlItem);

                    }
                } else {

                    Rect bounds = new Rect();
                    ThumbViewInfo urlItem = new ThumbViewInfo("http://img.example/shoes/");
                    urlItem.setBounds(bounds);
                    urlList.add(urlItem);
                }
                GPreviewBuilder.from(StockTransferProductDetailActivity.this).to(ImageActivity.class).setData(urlList).setCurrentIndex(0).setSingleFling(true).setType(GPreviewBuilder.IndicatorType.Number).start();
            }
        });
        ((TextView) productPopupView.findViewById(R.id.p_name)).setText(product.getName());
        ((TextView) productPopupView.findViewById(R.id.spec)).setText(StringUtils.isEmpty(product.getSpec()) ? "规格：无" : "规格：" + product.getSpec());
        ((TextView) productPopupView.findViewById(R.id.number)).setText(product.getNumber());
        ((TextView) productPopupView.findViewById(R.id.unit)).setText(StringUtils.isEmpty(product.getSpec()) ? "无" : product.getSpec());
        TextView kuncun = productPopupView.findViewById(R.id.normal);
        int totalAmount = 0;
        int totalShuang = 0;
        int totalPairs = 0;
        // Available stock per spec is computed as on the detail page, so a spec unit of 0 throws
        // here too.
        for (ProductBean.SpecsBean spec : product.getSpecs()) {
            int kc = spec.getStock() - spec.getNotSendUnit();
            int shuang = kc / spec.getUnit();
            int pairs = kc % spec.getUnit();
            totalAmount += kc;
            totalShuang += shuang;
            totalPairs += pairs;
        }
        if (unitMode == 0) {
            kuncun.setText("可用库存" + totalShuang + unitName);
        } else if (unitMode == 1) {
            kuncun.setText("可用库存" + totalAmount + pairUnitName);
        } else if (unitMode == 2) {
            kuncun.setText("可用库存" + totalShuang + unitName + totalPairs + pairUnitName);
        }
        ((TextView) productPopupView.findViewById(R.id.price)).setText("￥" + StringUtils.formatDecimal(StringUtils.round(Float.parseFloat(product.getPrice()))));
        ImageView close = productPopupView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productDialog.dismiss();
            }
        });
        TextView tvLt = productPopupView.findViewById(R.id.tv_lt);
        // Zeroes the entered quantities of every spec before display; the specs belong to the
        // passed product, so its objects are changed in place and each opening starts from
        // nothing.
        for (ProductBean.SpecsBean spec : product.getSpecs()) {
            spec.setAmount(0);
            spec.setPart(0);
            spec.setShuang(0);
        }
        RecyclerView mProductList = productPopupView.findViewById(R.id.list);
        // full spec list used by the color/size filter and its reset
        specList = product.getSpecs();
        // A new adapter on each opening, backed by the product's own spec list, so quantities
        // entered in it land on those spec objects.
        specAdapter = new ProductDescListAdapter(this);
        specAdapter.setData(product.getSpecs());
        specAdapter.setShowSelect(showSelect);
        specAdapter.setActivity(this);
        mProductList.setLayoutManager(new LinearLayoutManager(this));
        mProductList.setAdapter(specAdapter);
        List<String> colorList = new ArrayList<>();
        List<String> sizeList = new ArrayList<>();
        // Collects one color and one size per spec, then removes repeats so each tag appears once.
        for (ProductBean.SpecsBean spec : product.getSpecs()) {
            colorList.add(spec.getColor());
            sizeList.add(spec.getSize());
        }
        // The inner loop walks backwards and removes later duplicates, keeping the first
        // occurrence and leaving unvisited indices valid. Example: [Red, Blue, Red, Red] becomes
        // [Red, Blue].
        for (int i = 0; i < colorList.size(); i++) {
            for (int j = colorList.size() - 1; j > i; j--) {
                if (colorList.get(i).equals(colorList.get(j))) {
                    colorList.remove(j);
                }
            }
        }
        for (int i = 0; i < sizeList.size(); i++) {
            for (int j = sizeList.size() - 1; j > i; j--) {
                if (sizeList.get(i).equals(sizeList.get(j))) {
                    sizeList.remove(j);
                }
            }
        }
        initSpecPopup(colorList, sizeList);
        colorFilterView = productPopupView.findViewById(R.id.et_color);
        colorFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecPopup();
            }
        });
        sizeFilterView = productPopupView.findViewById(R.id.et_size);
        sizeFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecPopup();
            }
        });
        // Filter texts and selections restart empty, matching the freshly built tag lists.
        colorFilterView.setText("");
        sizeFilterView.setText("");
        selectedColors = new ArrayList<>();
        selectedSizes = new ArrayList<>();
        selectedQuantityView = ((TextView) productPopupView.findViewById(R.id.tv_num));
        totalPriceView = ((TextView) productPopupView.findViewById(R.id.total_p_price));
        // Shows zero quantity and price at first, because the quantities were just reset.
        updateSelectedSummary(product.getSpecs(), showSelect);
        TextView add = productPopupView.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds only the specs currently shown, so specs hidden by an active color/size
                // filter are not added.
                addSpecsToCart(specAdapter.getData(), product);
            }
        });
        productDialog.show();
    }

    private void showSpecPopup() {
        specDialog.show();
    }

    /**
     * Sums the entered quantities and prices of the given specs into the popup's quantity and
     * total texts.
     */
    public void updateSelectedSummary(List<ProductBean.SpecsBean> specs, boolean showSelect) {
        int totalAmount = 0;
        int totalShuang = 0;
        int totalPairs = 0;
        float totalPrice = 0.0f;
        for (int k = 0; k < specs.size(); k++) {
            totalAmount += specs.get(k).getAmount();
            totalShuang += specs.get(k).getPart();
            totalPairs += specs.get(k).getShuang();
            // The price counts amount whole units of the spec's size plus part loose pieces.
            // Example: amount 2, unit 6, part 3 and price "10" give 15 pieces and 150.
            int unt = specs.get(k).getAmount() * specs.get(k).getUnit() + specs.get(k).getPart();
            float price = Float.parseFloat(specs.get(k).getPrice()) * unt;
            totalPrice += price;
        }
        // Mode 0 shows the summed amount, mode 1 the summed shuang, and mode 2 the summed amount
        // followed by the summed part.
        if (unitMode == 0) {
            selectedQuantityView.setText("已选数量" + totalAmount + unitName);
        } else if (unitMode == 1) {
            selectedQuantityView.setText("已选数量" + totalPairs + pairUnitName);
        } else if (unitMode == 2) {
            selectedQuantityView.setText("已选数量" + totalAmount + unitName + totalShuang + pairUnitName);
        }
        String priceString = StringUtils.formatDecimal(StringUtils.round(totalPrice));
        // Uses the same split at the decimal point as the cart total to group the whole part in
        // thousands.
        totalPriceView.setText("￥" + StringUtils.formatThousands(Long.parseLong(priceString.substring(0, priceString.indexOf(".")))) + priceString.substring(priceString.indexOf(".")));
    }

    /**
     * Turns each spec with a non-zero amount or part into a cart item, merging with an existing
     * item of the same product, spec and price, then refreshes the counter and closes the popup.
     */
    private void addSpecsToCart(List<ProductBean.SpecsBean> specs, ProductBean product) {
        for (ProductBean.SpecsBean spec : specs) {
            // Both sides are always evaluated with the non-short-circuit operator; a spec is taken
            // if either value is positive.
            if (spec.getAmount() > 0 | spec.getPart() > 0) {
                // Total pieces, e.g. amount 2 with unit 6 and part 3 gives 15.
                int unit = spec.getAmount() * spec.getUnit() + spec.getPart();
                EStockTransferBean bean = new EStockTransferBean();
                bean.setPid(product.getId());
                bean.setPrice(spec.getPrice());
                bean.setSpid(spec.getId());
                bean.setUnit(unit);
                bean.setRemark("");
                // The item's image is the spec's first image, else the product's first image, else
                // left unset.
                if (spec.getImg().size() > 0) {
                    bean.setImg(spec.getImg().get(0));
                } else {
                    if (product.getImg().size() > 0) {
                        bean.setImg(product.getImg().get(0));
                    }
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
                // Copies the warehouse placeholders, then swaps in the product's stock detail for
                // each warehouse whose wid matches a detail of this color and size; unmatched
                // warehouses keep the id-and-name placeholder. If the warehouse list has not
                // arrived, no per-warehouse data is set.
                if (warehouseDetails.size() > 0) {
                    List<ProductBean.StockBean.DetailBean> stockW = new ArrayList<>();
                    for (ProductBean.StockBean.DetailBean detail : warehouseDetails) {
                        stockW.add(detail);
                    }
                    for (ProductBean.StockBean.DetailBean wh : product.getStockW().getDetail()) {
                        if (wh.getColor().equals(spec.getColor()) && wh.getSize().equals(spec.getSize())) {
                            for (int i = 0; i < stockW.size(); i++) {
                                if (stockW.get(i).getWid() == wh.getWid()) {
                                    stockW.set(i, wh);
                                }
                            }
                        }
                    }
                    bean.setStockBeans(stockW);
                }
                bean.setColor(spec.getColor());
                bean.setSize(spec.getSize());
                bean.setAmount(spec.getAmount());
                bean.setPart(spec.getPart());
                bean.setShuang(spec.getShuang());
                bean.setIsCheck(true);
                // Merging adds amount, part and shuang to the stored item, then sets its unit to
                // the merged shuang before saving; the new bean built above is not used in this
                // branch.
                if (EStockTransferRepository.getInstance().exists(product.getId(), spec.getId(), spec.getPrice())) { //先判断货号在不在,在的话
                    EStockTransferBean orderBean = EStockTransferRepository.getInstance().findByPidSpidPrice(product.getId(), spec.getId(), spec.getPrice());
                    orderBean.setAmount(orderBean.getAmount() + spec.getAmount());
                    orderBean.setPart(orderBean.getPart() + spec.getPart());
                    orderBean.setShuang(orderBean.getShuang() + spec.getShuang());
                    orderBean.setUnit(orderBean.getShuang());
                    EStockTransferRepository.getInstance().update(orderBean);
                } else {
                    // New items go in ticked, so they count toward the cart total at once.
                    EStockTransferRepository.getInstance().insert(bean);
                }
            }
        }
        // Refreshes the counter from the whole repository, not only the items just added, before
        // closing the popup.
        updateCartSummary(EStockTransferRepository.getInstance().getAll());
        productDialog.dismiss();
    }
}
