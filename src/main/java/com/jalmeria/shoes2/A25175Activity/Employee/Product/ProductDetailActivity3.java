/*
 * Shows one product's detail screen for employees: onCreate reads the product id, token and unit
 * settings, requests the product and, with the stockReport permission, its warehouse stock, then
 * fills the views from the responses. Three dialogs are used: the bottom quantity popup and the
 * bottom cart popup are built once in onCreate, and the right-side colour/size filter popup is
 * rebuilt each time the quantity popup opens. addToCart merges quantities entered in the quantity
 * popup into the EOrderProductRepository cart, and updateMallTotal recomputes the checked-item
 * count and price whenever the cart changes. companyUnit, jianUnit and shuangUnit decide whether
 * quantities appear in jian, in pairs or in both. allSpecs and the selected colour and size lists
 * are shared between the quantity popup and its filter popup.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Product;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.jalmeria.shoes2.A25175Adapter.Product.ProductMallListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Product.ProductStockListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.EOrderProductBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ProductStockBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean.SpecsBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.A25175Utils.QrCodeUtils;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.cart.EOrderProductRepository;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity listens to its own scroll view and is handed to the cart and spec adapters through
 * setActivity, so those adapters can call back into updateMallTotal and updateSelectedTotal.
 */
public class ProductDetailActivity3 extends BaseActivity implements ObservableScrollView.OnScrollListener, ProductMallListAdapter.Callback<EOrderProductBean>, ProductDescListAdapter.Callback {
    @BindView(R.id.bar)
    LinearLayout bar;
    @BindView(R.id.scrollview)
    ObservableScrollView scrollview;
    @BindView(R.id.img)
    ImageView iv_img;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_name2)
    TextView tv_name2;
    @BindView(R.id.spec)
    TextView tv_spec;
    @BindView(R.id.normal)
    TextView tv_normal;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.price)
    TextView tv_price;
    @BindView(R.id.year)
    TextView tv_year;
    @BindView(R.id.number)
    TextView tv_number;
    @BindView(R.id.categorys)
    TextView tv_categorys;
    @BindView(R.id.unit)
    TextView tv_unit;
    @BindView(R.id.code_none)
    TextView tv_code_none;
    @BindView(R.id.iv_code)
    ImageView iv_code;
    @BindView(R.id.stock_list)
    RecyclerView rv_stock_list;
    @BindView(R.id.ck_confirm)
    CheckBox ck_confirm;
    @BindView(R.id.mall)
    TextView tv_mall;



    /**
     * The two unit labels come from SpUtils with the defaults 件 and 双. tokenValue may be null if
     * no token was saved, and it is passed unchanged to every request.
     */
    private String productId, extraText, jianUnit, shuangUnit, tokenValue;
    private ProductBean productBean;
    /**
     * Passed to both list adapters through setCheckable. It is never reassigned in this activity.
     */
    private boolean checkCommon = true;
    /**
     * Display mode for quantities. 0 shows jian only, 1 shows pairs only, and 2 shows jian plus
     * leftover pairs. Any other value leaves the stock and count labels untouched.
     */
    private int companyUnit;
    /**
     * Holds the same list object as the current product's specs. The filter popup's search and
     * reset work from it, so quantities typed into rows survive filtering.
     */
    private List<SpecsBean> allSpecs = new ArrayList<>();
    private TextView colorTextView, sizeTextView, popupCountView, popupTotalView, mallTotalView, mallCountView, mallEmptyView;
    /**
     * Kept in step with the tag selections by the TagAdapter callbacks in initSpecPopup.
     * showProductPopup and reset replace both lists with new empty lists.
     */
    private List<String> selectedColors = new ArrayList<>();
    private List<String> selectedSizes = new ArrayList<>();
    /**
     * Kept so the next request can pass the previous observer to BaseHttpObserver.disposeObserver
     * before replacing it.
     */
    private BaseHttpObserver<ProductBean> productObserver;
    private BaseHttpObserver<List<ProductStockBean>> stockObserver;
    private View mallPopupView, specPopupView, specPopupContent;
    private Dialog productDialog, mallDialog, specDialog;
    private ProductDescListAdapter descListAdapter;
    private ProductStockListAdapter stockListAdapter;
    private ProductMallListAdapter<EOrderProductBean> mallListAdapter;
    private TagFlowLayout colorFlowLayout, sizeFlowLayout;
    private RecyclerView mallListView;
    private TagAdapter colorTagAdapter, sizeTagAdapter;
    /**
     * Sent as the last argument of the stock request. It is "1" while ck_confirm is checked and
     * "0" otherwise.
     */
    private String unsentFlag = "0";
    private int pendingCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);

        scrollview.setScrollViewListener(this);
        // productId comes from the launching intent. It is used both for the detail request and as
        // the keyword of the stock request.
        productId = getIntent().getStringExtra("product_id");
        tokenValue = SpUtils.getInstance(this).getString("shoes_token", null);
        companyUnit = SpUtils.getInstance(this).getInt("company_unit", 0);
        jianUnit = SpUtils.getInstance(this).getString("jian", "件");
        shuangUnit = SpUtils.getInstance(this).getString("shuang", "双");

        // The detail request is issued before the dialogs are built, but its next() writes into
        // mallCountView and mallTotalView. Those views exist only after initMallPopup has run.
        loadProductDetail(tokenValue, productId);
        // Both dialogs must be built here, before any click. showProductPopup and showMall only
        // refill views that already exist in these dialogs.
        initToastDialog();
        initMallPopup();

        // Without the stockReport permission the whole stock section is hidden and
        // stockListAdapter is never created. Only initStockList creates it.
        if(LocalPermissionRepository.getInstance().findByPermission("stockReport")!=null){
            initStockList();
        }else{
            line.setVisibility(View.GONE);
            tv_normal.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
            rv_stock_list.setVisibility(View.GONE);
            ck_confirm.setVisibility(View.GONE);
        }


        // Each toggle reloads the stock list, with flag "1" when checked and "0" when unchecked.
        // loadProductStock's empty-result branch uses this flag to decide whether to hide the
        // section.
        ck_confirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                unsentFlag = isChecked ? "1" : "0";
                loadProductStock(tokenValue, "", "", productId, "", "", "", "", "", unsentFlag);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart summary on every return to this screen, for example after the order
        // page opened from the cart popup closes.
        updateMallTotal(EOrderProductRepository.getInstance().loadAll());
    }

    public void back(View v) {
        finish();
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Up to 20px of scroll the bar stays hidden and transparent. Between 20 and 250 its alpha
        // is 255*y/250, so y=125 gives 127. Beyond 250 it is fully opaque.
        if (y <= 20) {
            bar.setVisibility(View.GONE);
            bar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        } else if (y > 20 && y <= 250) {  //滑动距离在20-250之间时，按比例改变头部背景的透明度
            bar.setVisibility(View.VISIBLE);
            float scale = (float) y / 250;
            int alpha = (int) (255 * scale);
            bar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        } else {
            bar.setVisibility(View.VISIBLE);
            bar.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }

    /**
     * Shows progress, replaces the previous detail observer and requests the product. The success
     * callback stores the product for the add button and fills every detail view, and complete
     * hides the progress.
     */
    private void loadProductDetail(String token, String id) {
        showProgress("");
        BaseHttpObserver.disposeObserver(productObserver);
        productObserver = new BaseHttpObserver<ProductBean>() {
            @Override
            public void next(ProductBean product, int totalCount) {
                // productBean stays null until this response arrives, and addMall ignores clicks
                // until then.
                productBean = product;
                setupBanner(product.getImg());
                tv_name.setText(product.getName());
                tv_name2.setText(product.getName());
                tv_spec.setText(StringUtils.isEmpty(product.getSpec()) ? "无" : product.getSpec() + "");
                // Renders the pairs-per-jian figure, for example a unit of 10 reads as 10双/件.
                tv_unit.setText(product.getUnit() + shuangUnit + "/" + jianUnit);
                int availablePairs = 0;
                int availableJian = 0;
                int leftoverPairs = 0;
                for (SpecsBean specsBean : product.getSpecs()) {
                    // Available pairs are stock minus unsent pairs, split into whole jian and
                    // leftover pairs per spec. For example, stock 25, unsent 3 and a unit of 10
                    // give 22 pairs, 2 jian and 2 leftover. A spec unit of 0 makes the division
                    // throw ArithmeticException.
                    int specPairs = specsBean.getStock() - specsBean.getNotSendUnit();
                    int specJian = specPairs / specsBean.getUnit();
                    int specLeftover = specPairs % specsBean.getUnit();
                    availablePairs += specPairs;
                    availableJian += specJian;
                    leftoverPairs += specLeftover;
                }

                // The stock line turns red when the summed available pairs are at or below the
                // product's minimum stock, and grey otherwise.
                if (availablePairs < 0 || availablePairs <= product.getMinstock()) {
                    tv_normal.setTextColor(getResources().getColor(R.color.red_FF0014));
                } else {
                    tv_normal.setTextColor(getResources().getColor(R.color.grey_999999));
                }
                // Mode 0 uses the server's jian totals. Mode 1 uses pair totals. Mode 2 shows jian
                // plus loose pairs. The available figure always comes from the per-spec sums
                // above.
                if (companyUnit == 0) {
                    tv_normal.setText("实际库存" + product.getStockAmount() + jianUnit + "，未发" + product.getNotSendAmount() + jianUnit + "，可用库存" + availableJian + jianUnit);
                } else if (companyUnit == 1) {
                    tv_normal.setText("实际库存" + product.getStock() + shuangUnit + "，未发" + product.getNotSendUnit() + shuangUnit + "，可用库存" + availablePairs + shuangUnit);
                } else if (companyUnit == 2) {
                    tv_normal.setText("实际库存" + product.getStockAmount() + jianUnit + product.getStockParts() + shuangUnit + "，未发" + product.getNotSendAmount() + jianUnit + product.getNotSendParts() + shuangUnit + "，可用库存" + availableJian + jianUnit + leftoverPairs + shuangUnit);
                }

                // The price string is parsed with Float.parseFloat, so a non-numeric price throws
                // NumberFormatException here. The value is then rounded and formatted for display.
                String price = StringUtils.toDecimalString(StringUtils.round(Float.parseFloat(product.getPrice())));
                tv_price.setText("￥" + price);

                tv_year.setText(product.getYear());

                tv_number.setText(product.getNumber());

                // The list's toString of "[a, b]" loses its brackets and shows "a, b". An empty
                // list shows 无.
                String categorysString = product.getCategorys().size() > 0 ? product.getCategorys().toString().replace("[", "").replace("]", "") : "无";
                tv_categorys.setText(categorysString);

                if (!StringUtils.isEmpty(product.getCode())) {
                    // A 400x150 bitmap is drawn from the product code. When the code is empty, the
                    // placeholder text is shown instead of the image.
                    Bitmap qrcode = QrCodeUtils.createCodeBitmap(ProductDetailActivity3.this, product.getCode(), 400, 150);
                    iv_code.setImageBitmap(qrcode);
                    iv_code.setVisibility(View.VISIBLE);
                    tv_code_none.setVisibility(View.GONE);
                } else {
                    iv_code.setVisibility(View.GONE);
                    tv_code_none.setVisibility(View.VISIBLE);
                }

                // Recomputes the cart summary from the repository, the same way as the non-empty
                // branch of updateMallTotal. It does not switch the empty view or the cart list
                // visibility.
                List<EOrderProductBean> productBeans = EOrderProductRepository.getInstance().loadAll();
                float total_price = 0;
                int count = 0;
                for (EOrderProductBean p : productBeans) {
                    if (p.getIsCheck()) {
                        // Each checked row adds its pair count times its unit price. count counts
                        // checked rows, not pairs.
                        total_price += p.getUnit() * Float.parseFloat(p.getPrice());
                        count++;
                    }
                }
                mallCountView.setText("已选" + count + "种商品");
                String mallPrice = StringUtils.toDecimalString(StringUtils.round(total_price));
                // Only the integer part before the dot goes through formatThousands, and the dot
                // and decimals are appended unchanged. The formatted string must contain a dot,
                // otherwise indexOf returns -1 and substring fails.
                mallTotalView.setText("￥" + StringUtils.formatThousands(Long.parseLong(mallPrice.substring(0, mallPrice.indexOf(".")))) + mallPrice.substring(mallPrice.indexOf(".")));
                tv_mall.setText("已选"+count+"种商品");

            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        ProductManagerModel.getInstance().getProductDetail(token, id, productObserver);
    }

    /**
     * Mirrors loadProductDetail for the warehouse stock. Most filters are sent empty, and
     * productId arrives in the keyword slot. stockListAdapter must exist, so this runs only after
     * initStockList.
     */
    private void loadProductStock(String token, String colorId, String sizeId, String keyword, String company, String year, String number, String code, String unit, String unsentFlag) {
        showProgress("");
        BaseHttpObserver.disposeObserver(stockObserver);
        stockObserver = new BaseHttpObserver<List<ProductStockBean>>() {
            @Override
            public void next(List<ProductStockBean> stocks, int totalCount) {
                // Only the first result's detail rows are listed. An empty result empties the list;
                // without the confirmed filter it hides the stock list, its title and the checkbox.
                if(stocks.size()>0){
                    stockListAdapter.setData(stocks.get(0).getDetail());
                    stockListAdapter.notifyDataSetChanged();
                }else{
                    stockListAdapter.setData(new ArrayList<>());
                    stockListAdapter.notifyDataSetChanged();
                    if ("0".equals(unsentFlag)) {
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
        };
        // The fixed "0" and empty strings fill the remaining request parameters. Only unsentFlag
        // changes between calls.
        WareHouseManagerModel.getInstance().getProductStock(token, colorId, sizeId, keyword, company, year, number, code, unit, "0", "", "", "", "", unsentFlag, stockObserver);
    }

    /**
     * With at least one image URL, the banner replaces the single image view and auto-loops. With
     * none, only the image view is made visible.
     */
    private void setupBanner(List<String> urlList) {
        if (urlList.size() > 0) {
            // Registers the activity with the banner as its lifecycle owner before the adapter and
            // looping are set.
            banner.addBannerLifecycleObserver(this);
            banner.setAdapter(new BannerExampleAdapter(urlList));

            banner.isAutoLoop(true);
            banner.setLoopTime(3000);//设置无限轮播的时间
            banner.setIndicator(new RectangleIndicator(this));//添加指示器样式
            banner.start();

            banner.setVisibility(View.VISIBLE);
            iv_img.setVisibility(View.GONE);
        } else {
            iv_img.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.add)
    public void addMall() {
        // The add button does nothing until the detail response has set productBean.
        if (productBean == null) return;
        showProductPopup(productBean);

    }

    /**
     * Each open reloads the cart from the repository into the shared adapter and list, recomputes
     * the totals and re-registers the popup's listeners before showing the dialog.
     */
    @OnClick(R.id.detail)
    public void showMall() {
        mallListAdapter.setCheckable(checkCommon);
        mallListAdapter.setData(EOrderProductRepository.getInstance().loadAll());
        mallListView.setLayoutManager(new LinearLayoutManager(this));
        mallListView.setAdapter(mallListAdapter);
        updateMallTotal(mallListAdapter.getData());

        // This local CheckBox is the popup's select-all box, not the boolean field of the same
        // name. Toggling it sets every loaded row's check state and refreshes the totals.
        CheckBox checkCommon = mallPopupView.findViewById(R.id.ck_common);
        checkCommon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (EOrderProductBean cartItem : mallListAdapter.getData()) {
                    cartItem.setIsCheck(isChecked);
                }
                mallListAdapter.notifyDataSetChanged();
                updateMallTotal(mallListAdapter.getData());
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
        confirm.setText("立即下单");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order page opens only if the addOrder permission exists. Otherwise a
                // no-permission toast is shown and the dialog stays open.
                if(LocalPermissionRepository.getInstance().findByPermission("addOrder")!=null){
                    Intent intent = new Intent(ProductDetailActivity3.this, AddOrderActivity2.class);
                    startActivity(intent);
                }else{
                    ToastUtils.show("没有权限！");
                }

            }
        });
        mallDialog.show();
    }

    /**
     * Refills the single reused popup view from product on every call. product must be non-null and its specs
     * must parse.
     */
    public void showProductPopup(ProductBean product) {

        OvalImageView iv_img = specPopupView.findViewById(R.id.img);
        RequestBuilder<Drawable> request;
        // Loads the first product image with the bundled shoe drawable as placeholder. With no
        // images, it loads the bundled drawable directly.
        if (product.getImg().size() > 0) {
            RequestOptions options = new RequestOptions()
                    .placeholder(getResources().getDrawable(R.drawable.img_shoes));
            request = Glide.with(ProductDetailActivity3.this).load("http://img.example/shoes/" + product.getImg().get(0)).apply(options);
        } else {
            request = Glide.with(ProductDetailActivity3.this).load(getResources().getDrawable(R.drawable.img_shoes));
        }
        request.into(iv_img);
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<com.previewlibrary.enitity.ThumbViewInfo> previewBeans = new ArrayList<>();
                previewBeans.clear();
                // The preview always opens at index 0. One ThumbViewInfo with empty bounds is
                // built per product image, or a single entry when there are none.
                int size = 0;
                if (product.getImg().size() > 0) {
                    for (int k = 0; k < product.getImg().size(); k++) {
                        Rect bounds = new Rect();
                        com.previewlibrary.enitity.ThumbViewInfo previewBean = new com.previewlibrary.enitity.ThumbViewInfo("http://img.example/shoes/" + product.getImg().get(k));
                        previewBean.setBounds(bounds);
                        previewBeans.add(previewBean);
                    }
                } else {
                    Rect bounds = new Rect();
                    com.previewlibrary.enitity.ThumbViewInfo previewBean = new com.previewlibrary.enitity.ThumbViewInfo("http://img.example/shoes/");
                    previewBean.setBounds(bounds);
                    previewBeans.add(previewBean);
                }
                com.previewlibrary.GPreviewBuilder.from(ProductDetailActivity3.this)
                        .to(ImageActivity.class)
                        .setData(previewBeans)
                        .setCurrentIndex(size)
                        .setSingleFling(true)
                        .setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });
        TextView name = specPopupView.findViewById(R.id.p_name);
        name.setText(product.getName());
        TextView spec = specPopupView.findViewById(R.id.spec);
        spec.setText(StringUtils.isEmpty(product.getSpec()) ? "规格：无" : "规格：" + product.getSpec() + "");
        TextView number = specPopupView.findViewById(R.id.number);
        number.setText(product.getNumber());
        TextView unit = specPopupView.findViewById(R.id.unit);
        unit.setText(StringUtils.isEmpty(product.getSpec()) ? "无" : product.getSpec() + "");
        TextView normal = specPopupView.findViewById(R.id.normal);
        View ll = specPopupView.findViewById(R.id.line);
        // The stock line and its divider in the popup follow the same stockReport permission as
        // the detail screen.
        if(LocalPermissionRepository.getInstance().findByPermission("stockReport")!=null){
            ll.setVisibility(View.VISIBLE);
            normal.setVisibility(View.VISIBLE);
        }else{
            ll.setVisibility(View.GONE);
            normal.setVisibility(View.GONE);
        }
        int availablePairs = 0;
        int availableJian = 0;
        int leftoverPairs = 0;
        // The same per-spec available-stock split as in the detail response, recomputed from the
        // specs passed in.
        for (SpecsBean specsBean : product.getSpecs()) {
            int specPairs = specsBean.getStock() - specsBean.getNotSendUnit();
            int specJian = specPairs / specsBean.getUnit();
            int specLeftover = specPairs % specsBean.getUnit();
            availablePairs += specPairs;
            availableJian += specJian;
            leftoverPairs += specLeftover;
        }

        if (companyUnit == 0) {
            normal.setText("可用库存" + availableJian + jianUnit);
        } else if (companyUnit == 1) {
            normal.setText("可用库存" + availablePairs + shuangUnit);
        } else if (companyUnit == 2) {
            normal.setText("可用库存" + availableJian + jianUnit + leftoverPairs + shuangUnit);
        }

        TextView price = specPopupView.findViewById(R.id.price);
        price.setText("￥" + StringUtils.toDecimalString(StringUtils.round(Float.parseFloat(product.getPrice()))));
        ImageView close = specPopupView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productDialog.dismiss();
            }
        });
        TextView tv_lt = specPopupView.findViewById(R.id.tv_lt);

        // Zeroes the entered quantities on every spec so each open starts from nothing. The specs
        // belong to productBean, so this also clears values left from an earlier open.
        for (SpecsBean allSpec : product.getSpecs()) {
            allSpec.setAmount(0);
            allSpec.setPart(0);
            allSpec.setShuang(0);
        }
        allSpecs = product.getSpecs();

        RecyclerView productList = specPopupView.findViewById(R.id.list);
        // A new adapter is created on each open, bound to the product's full spec list.
        descListAdapter = new ProductDescListAdapter(this);
        descListAdapter.setData(product.getSpecs());
        descListAdapter.setCheckable(checkCommon);
        descListAdapter.setActivity(this);
        productList.setLayoutManager(new LinearLayoutManager(this));
        productList.setAdapter(descListAdapter);

        List<String> allColors = new ArrayList<>();
        List<String> allSizes = new ArrayList<>();
        for (SpecsBean allSpec : product.getSpecs()) {
            allColors.add(allSpec.getColor());
            allSizes.add(allSpec.getSize());
        }
        // 去除重复的颜色和尺码
        for (int a = 0; a < allColors.size(); a++) {
            for (int j = allColors.size() - 1; j > a; j--) {
                if (allColors.get(a).equals(allColors.get(j))) {
                    allColors.remove(j);
                }
            }
        }
        for (int a = 0; a < allSizes.size(); a++) {
            for (int j = allSizes.size() - 1; j > a; j--) {
                if (allSizes.get(a).equals(allSizes.get(j))) {
                    allSizes.remove(j);
                }
            }
        }
        // Rebuilds the filter dialog and its tag adapters with this product's unique colours and
        // sizes. The selection lists are then reset below, so no earlier selection carries over.
        initSpecPopup(allColors, allSizes);
        colorTextView = specPopupView.findViewById(R.id.et_color);
        colorTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecDialog();
            }
        });
        sizeTextView = specPopupView.findViewById(R.id.et_size);
        sizeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecDialog();
            }
        });
        colorTextView.setText("");
        sizeTextView.setText("");
        selectedColors = new ArrayList<>();
        selectedSizes = new ArrayList<>();


        popupCountView = specPopupView.findViewById(R.id.tv_num);
        popupTotalView = specPopupView.findViewById(R.id.total_p_price);

        // Shows the popup's starting totals. Right after the zeroing above, the count reads zero
        // and the price reads ￥0.
        updateSelectedTotal(product.getSpecs(), checkCommon);

        TextView add = specPopupView.findViewById(R.id.add);

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds the rows the adapter currently returns from getData. After a filter search
                // this is only the filtered subset, not every spec in allSpecs.
                addToCart(descListAdapter.getData(), product);
            }
        });


        productDialog.show();
    }


    /**
     * Turns each spec row with a jian or pair quantity into a cart line. A line matching an
     * existing product id, spec id and price is merged into it, any other is inserted. Afterwards
     * the totals are refreshed and the quantity popup is closed.
     */
    private void addToCart(List<SpecsBean> specs, ProductBean product) {

        for (SpecsBean specsBean : specs) {
            // The single | evaluates both getters. A row is skipped only when both jian and pairs
            // are zero.
            if (specsBean.getAmount() > 0 | specsBean.getPart() > 0) {
                // The row's pairs use this spec alone. With A (1 jian, 2 pairs) and a unit of 10,
                // A's row gets 1 * 10 + 2 = 12.
                int pairs = 0;
                pairs = specsBean.getAmount() * specsBean.getUnit() + specsBean.getPart();

                EOrderProductBean EOrderProductBean = new EOrderProductBean();
                EOrderProductBean.setPid(product.getId());
                EOrderProductBean.setPrice(specsBean.getPrice());
                EOrderProductBean.setSpid(specsBean.getId());
                EOrderProductBean.setUnit(pairs);
                EOrderProductBean.setRemark("");
                // The cart image prefers the spec's first image, then the product's first image.
                // If neither exists, no image is set.
                if (specsBean.getImg().size() > 0) {
                    EOrderProductBean.setImg(specsBean.getImg().get(0));
                } else {
                    if (product.getImg().size() > 0) {
                        EOrderProductBean.setImg(product.getImg().get(0));
                    }
                }
                EOrderProductBean.setName(product.getName());
                EOrderProductBean.setSpec(product.getSpec());
                EOrderProductBean.setNumber(product.getNumber());
                EOrderProductBean.setPunit(specsBean.getUnit());
                EOrderProductBean.setNormal(product.getNormal());

                EOrderProductBean.setStock(specsBean.getStock());
                EOrderProductBean.setStockAmount(specsBean.getStockAmount());
                EOrderProductBean.setStockParts(specsBean.getStockParts());
                EOrderProductBean.setNotSendAmount(specsBean.getNotSendAmount());
                EOrderProductBean.setNotSendParts(specsBean.getNotSendParts());
                EOrderProductBean.setNotSendUnit(specsBean.getNotSendUnit());

                EOrderProductBean.setColor(specsBean.getColor());
                EOrderProductBean.setSize(specsBean.getSize());
                EOrderProductBean.setAmount(specsBean.getAmount());
                EOrderProductBean.setPart(specsBean.getPart());
                EOrderProductBean.setShuang(specsBean.getShuang());
                EOrderProductBean.setIsCheck(true);

                // Matching uses the product id, spec id and price together, so the same spec at a
                // different price becomes a separate cart line.
                if (EOrderProductRepository.getInstance().exists(product.getId(), specsBean.getId(), specsBean.getPrice())) {
                    EOrderProductBean existing = EOrderProductRepository.getInstance().findByPidSpidPrice(product.getId(), specsBean.getId(), specsBean.getPrice());
                    // Merging adds the new jian, pair and shuang quantities to the stored line and
                    // writes it back through update.
                    existing.setAmount(existing.getAmount() + specsBean.getAmount());
                    existing.setPart(existing.getPart() + specsBean.getPart());
                    existing.setShuang(existing.getShuang() + specsBean.getShuang());
                    existing.setUnit(existing.getShuang());
                    EOrderProductRepository.getInstance().update(existing);
                } else {
                    EOrderProductRepository.getInstance().insert(EOrderProductBean);
                }
            }
        }
        updateMallTotal(EOrderProductRepository.getInstance().loadAll());
        productDialog.dismiss();
    }

    /**
     * Builds the cart dialog once. It is full screen width, bottom-aligned and 3/5 of the screen
     * height, so a 2000px screen gives 2000 - 800 = 1200px. It also wires the row check toggle and
     * the clear button.
     */
    private void initMallPopup() {
        mallPopupView = View.inflate(this, R.layout.popup_mall, null);
        mallDialog = new Dialog(this, R.style.BottomDialog);
        mallDialog.setContentView(mallPopupView);
        // The layout params exist here only because setContentView has already attached the
        // inflated view.
        ViewGroup.LayoutParams layoutParams = mallPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels - (getResources().getDisplayMetrics().heightPixels * 2 / 5);
        mallPopupView.setLayoutParams(layoutParams);
        mallDialog.getWindow().setGravity(Gravity.BOTTOM);
        mallDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mallDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mallListView = mallPopupView.findViewById(R.id.product_list);
        mallListAdapter = new ProductMallListAdapter<>(this);
        mallListAdapter.setActivity(this);
        mallListAdapter.setItemCheckListener(new ProductMallListAdapter.ItemCheckListener() {
            @Override
            public void onItemClick(View v) {
                // RecyclerView returns a negative position when the clicked view is not bound to
                // an adapter item, and such clicks are ignored.
                final int position = mallListView.getChildAdapterPosition(v);
                if (position < 0) return;
                // Flips the row's check state and saves it to the repository before redrawing the
                // row and recomputing the totals.
                mallListAdapter.getData().get(position).setIsCheck(!mallListAdapter.getData().get(position).getIsCheck());
                EOrderProductRepository.getInstance().update(mallListAdapter.getData().get(position));
                mallListAdapter.notifyItemChanged(position);
                updateMallTotal(mallListAdapter.getData());
            }

            @Override
            public void onItemLongClick(View v) {

            }
        });

        mallTotalView = mallPopupView.findViewById(R.id.total_price);
        mallCountView = mallPopupView.findViewById(R.id.tv_num);
        mallEmptyView = mallPopupView.findViewById(R.id.tv_empty2);
        TextView clear = mallPopupView.findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the repository and reloads the now empty list, which sends
                // updateMallTotal down its empty branch.
                EOrderProductRepository.getInstance().deleteAll();
                mallListAdapter.setData(EOrderProductRepository.getInstance().loadAll());
                mallListAdapter.notifyDataSetChanged();
                updateMallTotal(mallListAdapter.getData());
            }
        });

    }

    /**
     * Recomputes the checked-row count and total price from the given list, writing them to both
     * the popup and the bottom bar. An empty list shows zeros and the empty view in place of the
     * list.
     */
    public void updateMallTotal(List<EOrderProductBean> productBeans) {
        if (productBeans.size() > 0) {
            float total_price = 0;
            int count = 0;
            for (EOrderProductBean p : productBeans) {
                if (p.getIsCheck()) {
                    total_price += p.getUnit() * Float.parseFloat(p.getPrice());
                    count++;
                }
            }

            // count counts checked rows, so with three lines of which two are checked it reads
            // 已选2种商品.
            mallCountView.setText("已选" + count + "种商品");
            String mallPrice = StringUtils.toDecimalString(StringUtils.round(total_price));
            mallTotalView.setText("￥" + StringUtils.formatThousands(Long.parseLong(mallPrice.substring(0, mallPrice.indexOf(".")))) + mallPrice.substring(mallPrice.indexOf(".")));

            tv_mall.setText("已选"+count+"种商品");

            mallEmptyView.setVisibility(View.GONE);
            mallListView.setVisibility(View.VISIBLE);
        } else {
            mallCountView.setText("已选0种商品");
            mallTotalView.setText("￥0.00");

            tv_mall.setText("已选0种商品");

            mallEmptyView.setVisibility(View.VISIBLE);
            mallListView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh filter dialog on each call. It is 2/3 of the screen width, full height and
     * aligned to the end edge, with a tag adapter each for colours and sizes.
     */
    private void initSpecPopup(List<String> allColors, List<String> allSizes) {
        specPopupContent = View.inflate(this, R.layout.popup_product_spec, null);
        specDialog = new Dialog(this, R.style.EndDialog);
        specDialog.setContentView(specPopupContent);
        ViewGroup.LayoutParams layoutParams = specPopupContent.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        specPopupContent.setLayoutParams(layoutParams);
        specDialog.getWindow().setGravity(Gravity.END);
        specDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        specDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        colorFlowLayout = specPopupContent.findViewById(R.id.list_color);
        sizeFlowLayout = specPopupContent.findViewById(R.id.list_size);


        LayoutInflater mInflater1 = LayoutInflater.from(this);
        // Tag selections add to and remove from selectedColors through these callbacks, so the
        // list follows the order in which tags were tapped.
        colorTagAdapter = new TagAdapter(allColors) {

            @Override
            public View getView(FlowLayout parent, int i, Object o) {
                TextView view = (TextView) mInflater1.inflate(R.layout.lable_list2, colorFlowLayout, false);
                view.setText((String) o);
                return view;
            }

            @Override
            public void onSelected(int i, View view) {
                super.onSelected(i, view);
                selectedColors.add(allColors.get(i));
            }

            @Override
            public void unSelected(int i, View view) {
                super.unSelected(i, view);
                // remove(Object) drops the first equal colour string.
                selectedColors.remove(allColors.get(i));
            }
        };
        colorFlowLayout.setAdapter(colorTagAdapter);

        LayoutInflater mInflater2 = LayoutInflater.from(this);
        sizeTagAdapter = new TagAdapter(allSizes) {

            @Override
            public View getView(FlowLayout parent, int i, Object o) {
                TextView view = (TextView) mInflater2.inflate(R.layout.lable_list2, sizeFlowLayout, false);
                view.setText((String) o);
                return view;
            }

            @Override
            public void onSelected(int i, View view) {
                super.onSelected(i, view);
                selectedSizes.add(allSizes.get(i));
            }

            @Override
            public void unSelected(int i, View view) {
                super.unSelected(i, view);
                selectedSizes.remove(allSizes.get(i));
            }
        };
        sizeFlowLayout.setAdapter(sizeTagAdapter);

        TextView search = specPopupContent.findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<SpecsBean> list = new ArrayList<>();
                // With both colours and sizes chosen, rows are first collected by colour, then
                // kept by size. Choosing red with 40 and 41 keeps red/40 and red/41. With no
                // selection at all, the list stays unchanged and only the text fields are cleared.
                if (selectedColors.size() > 0 && selectedSizes.size() > 0) {
                    for (String selectedColor : selectedColors) {
                        for (SpecsBean allSpec : allSpecs) {
                            if (allSpec.getColor().equals(selectedColor)) {
                                list.add(allSpec);
                            }
                        }
                    }
                    List<SpecsBean> sizeMatches = new ArrayList<>();
                    for (String selectedSize : selectedSizes) {
                        for (SpecsBean spec : list) {
                            if (spec.getSize().equals(selectedSize)) {
                                sizeMatches.add(spec);
                            }
                        }
                    }
                    descListAdapter.setData(sizeMatches);
                    descListAdapter.notifyDataSetChanged();
                } else if (selectedColors.size() > 0) {
                    for (String selectedColor : selectedColors) {
                        for (SpecsBean allSpec : allSpecs) {
                            if (allSpec.getColor().equals(selectedColor)) {
                                list.add(allSpec);
                            }
                        }
                    }
                    descListAdapter.setData(list);
                    descListAdapter.notifyDataSetChanged();
                } else if (selectedSizes.size() > 0) {
                    for (String selectedSize : selectedSizes) {
                        for (SpecsBean allSpec : allSpecs) {
                            if (allSpec.getSize().equals(selectedSize)) {
                                list.add(allSpec);
                            }
                        }
                    }
                    descListAdapter.setData(list);
                    descListAdapter.notifyDataSetChanged();
                }

                // The joined selections become comma-separated text without spaces, so red and
                // blue become red,blue.
                colorTextView.setText(selectedColors.toString().replace("[", "").replace("]", "").replace(", ", ","));
                sizeTextView.setText(selectedSizes.toString().replace("[", "").replace("]", "").replace(", ", ","));
                specDialog.dismiss();
            }
        });

        TextView reset = specPopupContent.findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset redraws both tag lists, empties the selections and the two text fields,
                // and restores the full spec list before closing.
                colorTagAdapter.notifyDataChanged();
                sizeTagAdapter.notifyDataChanged();
                selectedColors = new ArrayList<>();
                selectedSizes = new ArrayList<>();
                colorTextView.setText("");
                sizeTextView.setText("");
                descListAdapter.setData(allSpecs);
                descListAdapter.notifyDataSetChanged();
                specDialog.dismiss();
            }
        });

    }

    private void showSpecDialog() {
        specDialog.show();
    }

    /**
     * Sums the jian, pair and shuang quantities across the given specs. Each spec is priced as
     * price × (amount × unit + part), so price 50, amount 1, unit 10 and part 2 gives 12 pairs and
     * 600. The label follows companyUnit, and mode 1 shows the shuang total.
     */
    public void updateSelectedTotal(List<SpecsBean> specs, boolean f) {
        int totalAmount = 0;
        int totalPart = 0;
        int totalShuang = 0;
        float total_price = 0;
        for (int i = 0; i < specs.size(); i++) {
            totalAmount = totalAmount + specs.get(i).getAmount();
            totalPart = totalPart + specs.get(i).getPart();
            totalShuang = totalShuang + specs.get(i).getShuang();
            int pairs = specs.get(i).getAmount() * specs.get(i).getUnit() + specs.get(i).getPart();
            total_price = total_price + Float.parseFloat(specs.get(i).getPrice()) * pairs;
        }

        if (companyUnit == 0) {
            popupCountView.setText("已选数量" + totalAmount + jianUnit);
        } else if (companyUnit == 1) {
            popupCountView.setText("已选数量" + totalShuang + shuangUnit);
        } else if (companyUnit == 2) {
            popupCountView.setText("已选数量" + totalAmount + jianUnit + totalPart + shuangUnit);
        }

        String total = StringUtils.toDecimalString(StringUtils.round(total_price));
        // Uses the same thousands formatting as the cart total, so the rounded string must contain
        // a dot.
        popupTotalView.setText("￥" + StringUtils.formatThousands(Long.parseLong(total.substring(0, total.indexOf(".")))) + total.substring(total.indexOf(".")));
    }



    /**
     * Created only when the stockReport permission exists. The first stock load uses the current
     * unsentFlag, which is "0" at this point.
     */
    private void initStockList() {
        stockListAdapter = new ProductStockListAdapter(this);
        rv_stock_list.setLayoutManager(new LinearLayoutManager(this));
        rv_stock_list.setAdapter(stockListAdapter);
        loadProductStock(tokenValue, "", "", productId, "", "", "", "", "", unsentFlag);
    }

    /**
     * Builds the quantity popup's dialog once, with the same bottom placement and 3/5-height
     * sizing as the cart dialog. showProductPopup refills its view on each open.
     */
    private void initToastDialog() {
        specPopupView = View.inflate(this, R.layout.popup_product2, null);
        productDialog = new Dialog(this, R.style.BottomDialog);
        productDialog.setContentView(specPopupView);
        ViewGroup.LayoutParams layoutParams = specPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels - (getResources().getDisplayMetrics().heightPixels * 2 / 5);
        specPopupView.setLayoutParams(layoutParams);
        productDialog.getWindow().setGravity(Gravity.BOTTOM);
        productDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        productDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
