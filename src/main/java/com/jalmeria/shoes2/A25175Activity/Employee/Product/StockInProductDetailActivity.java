/*
 * Screen that loads one product by the id passed in the intent, fills the detail view, and lets
 * the user pick per-spec quantities in a bottom dialog and add them to a cart kept in
 * EStockInProductRepository. onCreate reads the token and unit settings from SpUtils, starts the
 * warehouse and product requests, builds the product and cart dialogs, and loads the stock record
 * list when a stockReport permission record exists. showProductPopup fills the product dialog and
 * rebuilds the side dialog that filters specs by color and size. addSelectedSpecs turns the
 * entered quantities into cart rows, merging with rows that share product id, spec id and price.
 * refreshMallSummary recomputes the cart count and total and runs after each cart change and on
 * resume, while companyUnit decides whether quantities read in pieceUnit, pairUnit or both.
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
import com.jalmeria.shoes2.A25175Adapter.Product.StockInProductAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.EStockInProductBean;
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
import com.jalmeria.shoes2.cart.EStockInProductRepository;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the scroll listener of scrollview for the fading title bar, and passes
 * itself to the cart and spec adapters through their constructors and setActivity.
 */
public class StockInProductDetailActivity extends BaseActivity implements ObservableScrollView.OnScrollListener, StockInProductAdapter.Callback<EStockInProductBean>, ProductDescListAdapter.Callback {

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.img)
    ImageView iv_img;

    @BindView(R.id.iv_code)
    ImageView iv_code;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_name2)
    TextView tv_name2;

    @BindView(R.id.price)
    TextView tv_price;

    @BindView(R.id.spec)
    TextView tv_spec;

    @BindView(R.id.normal)
    TextView tv_normal;

    @BindView(R.id.number)
    TextView tv_number;

    /**
     * Product id from the product_id intent extra; both the detail request and the stock record
     * request use it.
     */
    private String productId;

    /**
     * Auth token from the shoes_token preference, or null when it is absent; every request
     * receives it unchanged.
     */
    private String token;

    /**
     * Display mode from the company_unit preference: 0 shows whole pieceUnit counts, 1 shows
     * pairUnit counts, 2 shows pieceUnit plus leftover pairUnit; any other value leaves the
     * affected texts as they were.
     */
    private int companyUnit = 0;

    /**
     * Unit labels from the jian and shuang preferences, defaulting to 件 and 双; every quantity and
     * unit text appends them.
     */
    private String pieceUnit;

    private String pairUnit;

    /**
     * Backs the stock record list; only initStockList creates it, so it exists only when the
     * stockReport permission record is present.
     */
    private ProductStockListAdapter stockListAdapter;

    /**
     * Each observer field holds the latest observer for its request, so the next call of the same
     * load can dispose it before starting again.
     */
    private BaseHttpObserver<ProductBean> productObserver;

    private BaseHttpObserver<List<WareHouseBean2>> houseObserver;

    private BaseHttpObserver<List<ProductStockBean>> stockObserver;

    @BindView(R.id.stock_list)
    RecyclerView rv_stock_list;

    @BindView(R.id.bar)
    LinearLayout bar;

    @BindView(R.id.tv)
    TextView tv;

    @BindView(R.id.scrollview)
    ObservableScrollView scrollview;

    @BindView(R.id.year)
    TextView tv_year;

    @BindView(R.id.categorys)
    TextView tv_categorys;

    private int scrollOffset = 0;

    /**
     * Handed to both popup adapters and to refreshSpecSummary; this class only reads it and never
     * assigns a new value.
     */
    private boolean checkMode = true;

    @BindView(R.id.mall)
    TextView tv_mall;

    /**
     * The product and cart dialogs and their views are built once in onCreate; the spec dialog is
     * rebuilt on each showProductPopup call.
     */
    private View productPopupView;

    private View mallPopupView;

    private View specPopupView;

    private Dialog productDialog;

    private Dialog mallDialog;

    private Dialog specDialog;

    @BindView(R.id.unit)
    TextView tv_unit;

    /**
     * Read-only fields in the product dialog that show the chosen colors and sizes and open the
     * spec dialog when tapped.
     */
    private TextView colorInput;

    private TextView sizeInput;

    private TagFlowLayout colorTagLayout;

    private TagFlowLayout sizeTagLayout;

    /**
     * Tag adapters of the spec dialog; the reset button calls notifyDataChanged on them to redraw
     * the tags.
     */
    private TagAdapter colorTagAdapter;

    private TagAdapter sizeTagAdapter;

    /**
     * One entry per warehouse from loadWarehouses, holding only wid and wname; addSelectedSpecs
     * copies it for each cart row and overlays the product's per-warehouse stock.
     */
    private List<ProductBean.StockBean.DetailBean> warehouseDetails = new ArrayList<>();

    /**
     * After showProductPopup this is the same list object as product.getSpecs(); the spec filter
     * searches it and reset shows it again.
     */
    private List<ProductBean.SpecsBean> specList = new ArrayList<>();

    private ProductDescListAdapter productDescAdapter;

    private StockInProductAdapter stockInAdapter;

    /**
     * Count and price views inside the product dialog, found in showProductPopup and written by
     * refreshSpecSummary.
     */
    private TextView specSelectedCountView;

    private TextView specTotalPriceView;

    /**
     * Count, price and empty-state views inside the cart dialog, found in initMallPopup and
     * written by refreshMallSummary and the detail response.
     */
    private TextView mallCountView;

    private TextView mallTotalPriceView;

    private TextView mallEmptyView;

    private RecyclerView mallProductList;

    private String loadingText;

    /**
     * Set by the detail response; addMall ignores taps while it is still null.
     */
    private ProductBean product;

    @BindView(R.id.ck_confirm)
    CheckBox ck_confirm;

    @BindView(R.id.code_none)
    TextView tv_code_none;

    /**
     * isCheck value sent with stock record requests, "0" or "1", following the ck_confirm
     * checkbox.
     */
    private String confirmState = "0";

    /**
     * Fetches the product and fills the name, spec, unit, stock text, price, year, number,
     * categories, barcode and cart summary; the bean is kept in product for the dialog.
     */
    private void loadProductDetail(String authorization, String id) {
        showProgress("");
        // Disposes the previous observer before replacing it, so a repeated call does not leave an
        // older observer for the same request alongside the new one.
        BaseHttpObserver.disposeObserver(productObserver);
        productObserver = new BaseHttpObserver<ProductBean>() {
            @Override
            public void next(ProductBean productBean, int count) {
                product = productBean;
                setupBanner(productBean.getImg());
                tv_name.setText(productBean.getName());
                tv_name2.setText(productBean.getName());
                // Falls back to 无 when the spec text is empty.
                tv_spec.setText(StringUtils.isEmpty(productBean.getSpec()) ? "无" : productBean.getSpec() + "");
                // Shows the pairs per piece, e.g. unit 6 with the default labels gives 6双/件.
                tv_unit.setText(productBean.getUnit() + pairUnit + "/" + pieceUnit);

                // Available stock per spec is stock minus unsent pairs, split into whole pieces
                // and leftover pairs; e.g. stock 25, notSendUnit 5, unit 6 give 20 pairs, 3 pieces
                // and 2 pairs.
                int allowStock = 0;
                int allowStockAmount = 0;
                int allowStockParts = 0;
                for (ProductBean.SpecsBean specsBean : productBean.getSpecs()) {
                    int stockTmp = specsBean.getStock() - specsBean.getNotSendUnit();
                    // Each spec's unit is a divisor and must be non-zero; Java division and
                    // remainder truncate toward zero, so -7 available pairs with unit 6 give -1
                    // piece and -1 pair.
                    int amountTmp = stockTmp / specsBean.getUnit();
                    int partsTmp = stockTmp % specsBean.getUnit();
                    allowStock += stockTmp;
                    allowStockAmount += amountTmp;
                    allowStockParts += partsTmp;
                }

                // Turns the stock text red when the available total is negative or at most
                // minstock, grey otherwise.
                if (allowStock < 0 || allowStock <= productBean.getMinstock()) {
                    tv_normal.setTextColor(getResources().getColor(R.color.red_FF0014));
                } else {
                    tv_normal.setTextColor(getResources().getColor(R.color.grey_999999));
                }

                // Actual and unsent figures come from the product's own totals, while the
                // available figure comes from the per-spec sums above.
                if (companyUnit == 0) {
                    tv_normal.setText("实际库存" + productBean.getStockAmount() + pieceUnit + "，未发" + productBean.getNotSendAmount() + pieceUnit + "，可用库存" + allowStockAmount + pieceUnit);
                } else if (companyUnit == 1) {
                    tv_normal.setText("实际库存" + productBean.getStock() + pairUnit + "，未发" + productBean.getNotSendUnit() + pairUnit + "，可用库存" + allowStock + pairUnit);
                } else if (companyUnit == 2) {
                    tv_normal.setText("实际库存" + productBean.getStockAmount() + pieceUnit + productBean.getStockParts() + pairUnit + "，未发" + productBean.getNotSendAmount() + pieceUnit + productBean.getNotSendParts() + pairUnit + "，可用库存" + allowStockAmount + pieceUnit + allowStockParts + pairUnit);
                }

                tv_price.setText("￥" + productBean.getPrice());
                tv_year.setText(productBean.getYear());
                tv_number.setText(productBean.getNumber());
                // Strips the brackets from the list's toString, so categories A and B show as "A,
                // B"; an empty list shows 无.
                String categorys = productBean.getCategorys().size() > 0 ? productBean.getCategorys().toString().replace("[", "").replace("]", "") : "无";
                tv_categorys.setText(categorys);
                // A non-empty code is drawn as a 400 by 150 bitmap by QrCodeUtils; an empty one
                // hides the image and shows the code_none text instead.
                if (!StringUtils.isEmpty(productBean.getCode())) {
                    iv_code.setImageBitmap(QrCodeUtils.createCodeBitmap(StockInProductDetailActivity.this, productBean.getCode(), 400, 150));
                    iv_code.setVisibility(View.VISIBLE);
                    tv_code_none.setVisibility(View.GONE);
                } else {
                    iv_code.setVisibility(View.GONE);
                    tv_code_none.setVisibility(View.VISIBLE);
                }


                // Computes the same checked-row count and total as refreshMallSummary, but writes
                // them even for an empty cart and does not touch the empty-state views.
                float price = 0f;
                int productAmount = 0;
                List<EStockInProductBean> datas = EStockInProductRepository.getInstance().getAll();
                for (EStockInProductBean bean : datas) {
                    if (bean.getIsCheck()) {
                        // A row's line total is its price times its unit field, e.g. price "12.5"
                        // and unit 8 give 100; Float.parseFloat throws NumberFormatException on a
                        // non-numeric price.
                        price += Float.parseFloat(bean.getPrice()) * bean.getUnit();
                        productAmount++;
                    }
                }
                mallCountView.setText("已选" + productAmount + "种商品");
                String mallPriceTmp = StringUtils.formatPrice(StringUtils.toDecimal(price));
                // Splits the formatted total at its first '.', passes the integer part to
                // formatThousands and appends the fraction unchanged, so the formatted string must
                // contain a '.'.
                long mallPriceTmpLong = Long.parseLong(mallPriceTmp.substring(0, mallPriceTmp.indexOf(".")));
                mallPriceTmp = StringUtils.formatThousands(mallPriceTmpLong) + mallPriceTmp.substring(mallPriceTmp.indexOf("."));
                mallTotalPriceView.setText("￥" + mallPriceTmp);
                tv_mall.setText("已选" + productAmount + "种商品");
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
        // Starts the request; results arrive through next, then complete, which dismisses the
        // progress shown at the start.
        ProductManagerModel.getInstance().getProductDetail(authorization, id, productObserver);
    }

    /**
     * Loads stock records for productId filtered only by isCheck; the other filters are sent
     * empty, and the fixed "0" and four empty strings fill the remaining request parameters.
     */
    private void loadProductStock(String authorization, String stockId, String afterStock, String productId, String beforeStock, String endTime, String createById, String type, String wid, String isCheck) {
        showProgress("");
        BaseHttpObserver.disposeObserver(stockObserver);
        stockObserver = new BaseHttpObserver<List<ProductStockBean>>() {
            @Override
            public void next(List<ProductStockBean> productStockBeans, int count) {
                // Only the first record's detail list is shown; later records are ignored.
                if (productStockBeans.size() > 0) {
                    stockListAdapter.setData(productStockBeans.get(0).getDetail());
                    stockListAdapter.notifyDataSetChanged();
                } else {
                    stockListAdapter.setData(new ArrayList<>());
                    stockListAdapter.notifyDataSetChanged();
                    // With no records in unconfirmed mode "0", hides the whole stock section
                    // including the checkbox; in mode "1" the list just becomes empty and stays
                    // visible.
                    if ("0".equals(isCheck)) {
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
        WareHouseManagerModel.getInstance().getProductStock(authorization, stockId, afterStock, productId, beforeStock, endTime, createById, type, wid, "0", "", "", "", "", isCheck, stockObserver);
    }

    /**
     * Fetches one page of warehouses (onCreate asks for page 1 with size 1000) and appends one
     * DetailBean per warehouse; no progress is shown and complete does nothing.
     */
    private void loadWarehouses(String authorization, String page, String pageSize, String search) {
        BaseHttpObserver.disposeObserver(houseObserver);
        houseObserver = new BaseHttpObserver<List<WareHouseBean2>>() {
            @Override
            public void next(List<WareHouseBean2> wareHouseBeans, int count) {
                if (wareHouseBeans.size() > 0) {
                    // Entries are appended and never cleared, so each call adds to
                    // warehouseDetails.
                    for (WareHouseBean2 wareHouseBean : wareHouseBeans) {
                        ProductBean.StockBean.DetailBean bean = new ProductBean.StockBean.DetailBean();
                        // Integer.parseInt throws NumberFormatException if a warehouse id is not
                        // numeric.
                        bean.setWid(Integer.parseInt(wareHouseBean.getId()));
                        bean.setWname(wareHouseBean.getName());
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
        };
        WareHouseManagerModel.getInstance().getWarehouseList2(authorization, page, pageSize, search, houseObserver);
    }

    /**
     * With images, starts a banner looping every 3000 ms and hides the single placeholder image;
     * with an empty list, only makes the placeholder visible.
     */
    private void setupBanner(List<String> imgs) {
        if (imgs.size() > 0) {
            banner.addBannerLifecycleObserver(this);//添加生命周期观察者
            BannerExampleAdapter adapter = new BannerExampleAdapter(imgs);
            banner.setAdapter(adapter);
            banner.isAutoLoop(true);
            banner.setLoopTime(3000L);
            banner.setIndicator(new RectangleIndicator(this));
            banner.start();
            banner.setVisibility(View.VISIBLE);
            iv_img.setVisibility(View.GONE);
        } else {
            iv_img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the cart bottom dialog once, full width and three fifths of the screen height, e.g. a
     * 2000 px screen gives 2000 - 800 = 1200 px.
     */
    private void initMallPopup() {
        mallPopupView = View.inflate(this, R.layout.popup_mall, null);
        mallDialog = new Dialog(this, R.style.BottomDialog);
        mallDialog.setContentView(mallPopupView);
        // The inflated view gets layout params only once setContentView has attached it, so the
        // content is set before resizing.
        ViewGroup.LayoutParams layoutParamsTmp = mallPopupView.getLayoutParams();
        layoutParamsTmp.width = getResources().getDisplayMetrics().widthPixels;
        layoutParamsTmp.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels * 2 / 5;
        mallPopupView.setLayoutParams(layoutParamsTmp);
        mallDialog.getWindow().setGravity(Gravity.BOTTOM);
        mallDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mallDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mallProductList = mallPopupView.findViewById(R.id.product_list);
        stockInAdapter = new StockInProductAdapter(this);
        stockInAdapter.setActivity(this);
        stockInAdapter.setOnItemClickListener(new StockInProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // getChildAdapterPosition returns -1 when the view is not bound to an item, so
                // such clicks are dropped.
                int position = mallProductList.getChildAdapterPosition(v);
                if (position < 0) {
                    return;
                }

                // Toggles the row's check flag, redraws it and refreshes the cart summary.
                if (stockInAdapter.getData().get(position).getIsCheck()) {
                    stockInAdapter.getData().get(position).setIsCheck(false);
                } else {
                    stockInAdapter.getData().get(position).setIsCheck(true);
                }

                // Redraws only the changed row, then recomputes the summary from the adapter's
                // rows.
                stockInAdapter.notifyItemChanged(position);
                refreshMallSummary(stockInAdapter.getData());
            }

            @Override
            public void onItemChildClick(View v) {
            }
        });
        mallTotalPriceView = mallPopupView.findViewById(R.id.total_price);
        mallCountView = mallPopupView.findViewById(R.id.tv_num);
        mallEmptyView = mallPopupView.findViewById(R.id.tv_empty2);

        TextView clear = mallPopupView.findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the repository and reloads the adapter from it, so the list and summary
                // switch to the empty state.
                EStockInProductRepository.getInstance().deleteAll();
                stockInAdapter.setData(EStockInProductRepository.getInstance().getAll());
                stockInAdapter.notifyDataSetChanged();
                refreshMallSummary(stockInAdapter.getData());
            }
        });
    }

    /**
     * Builds the product bottom dialog once, sized like the cart dialog; showProductPopup fills
     * its content on each opening.
     */
    private void initToastDialog() {
        productPopupView = View.inflate(this, R.layout.popup_product2, null);
        productDialog = new Dialog(this, R.style.BottomDialog);
        productDialog.setContentView(productPopupView);
        ViewGroup.LayoutParams layoutParamsTmp = productPopupView.getLayoutParams();
        layoutParamsTmp.width = getResources().getDisplayMetrics().widthPixels;
        layoutParamsTmp.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels * 2 / 5;
        productPopupView.setLayoutParams(layoutParamsTmp);
        productDialog.getWindow().setGravity(Gravity.BOTTOM);
        productDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        productDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Chosen tag values, filled by the tag adapters' callbacks and replaced by fresh lists on
     * reset and each time the product dialog opens.
     */
    private List<String> selectedColors = new ArrayList<>();

    private List<String> selectedSizes = new ArrayList<>();

    /**
     * Builds a new side dialog at the end edge, two thirds of the screen width and full height,
     * with one tag list for colors and one for sizes; showProductPopup calls it each time, so the
     * tags match the current product.
     */
    private void initSpecPopup(List<String> colors, List<String> sizes) {
        specPopupView = View.inflate(this, R.layout.popup_product_spec, null);
        specDialog = new Dialog(this, R.style.EndDialog);
        specDialog.setContentView(specPopupView);
        ViewGroup.LayoutParams layoutParamsTmp = specPopupView.getLayoutParams();
        layoutParamsTmp.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        layoutParamsTmp.height = getResources().getDisplayMetrics().heightPixels;
        specPopupView.setLayoutParams(layoutParamsTmp);
        specDialog.getWindow().setGravity(Gravity.END);
        specDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        specDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        colorTagLayout = specPopupView.findViewById(R.id.list_color);
        sizeTagLayout = specPopupView.findViewById(R.id.list_size);
        LayoutInflater inflater = LayoutInflater.from(this);
        // onSelected and unSelected add and remove the tag's value, so selectedColors keeps the
        // order in which tags were picked.
        colorTagAdapter = new TagAdapter(colors) {
            @Override
            public View getView(FlowLayout parent, int position, Object item) {
                TextView textView = (TextView) inflater.inflate(R.layout.lable_list2, colorTagLayout, false);
                textView.setText((String) item);
                return textView;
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
        colorTagLayout.setAdapter(colorTagAdapter);
        // Same as the color tags, keeping selectedSizes in step with the size tags.
        sizeTagAdapter = new TagAdapter(sizes) {
            @Override
            public View getView(FlowLayout parent, int position, Object item) {
                TextView textView = (TextView) inflater.inflate(R.layout.lable_list2, sizeTagLayout, false);
                textView.setText((String) item);
                return textView;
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
        sizeTagLayout.setAdapter(sizeTagAdapter);
        TextView searchView = specPopupView.findViewById(R.id.search);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With both colors and sizes chosen, keeps specs of any chosen color, then those
                // of any chosen size; e.g. colors [red] and sizes [38, 39] give the red 38 specs
                // followed by the red 39 specs.
                List<ProductBean.SpecsBean> colorData = new ArrayList<>();
                if (selectedColors.size() > 0 && selectedSizes.size() > 0) {
                    for (String colorCode : selectedColors) {
                        for (ProductBean.SpecsBean specsBean : specList) {
                            if (specsBean.getColor().equals(colorCode)) {
                                colorData.add(specsBean);
                            }
                        }
                    }
                    List<ProductBean.SpecsBean> sizeData = new ArrayList<>();
                    for (String sizeCode : selectedSizes) {
                        for (ProductBean.SpecsBean specsBean : colorData) {
                            if (specsBean.getSize().equals(sizeCode)) {
                                sizeData.add(specsBean);
                            }
                        }
                    }
                    productDescAdapter.setData(sizeData);
                    productDescAdapter.notifyDataSetChanged();
                } else {
                    // With only colors or only sizes chosen, filters specList by that one; with
                    // neither, the shown list is left as it was.
                    if (selectedColors.size() > 0) {
                        for (String colorCode : selectedColors) {
                            for (ProductBean.SpecsBean specsBean : specList) {
                                if (specsBean.getColor().equals(colorCode)) {
                                    colorData.add(specsBean);
                                }
                            }
                        }
                        productDescAdapter.setData(colorData);
                        productDescAdapter.notifyDataSetChanged();
                    } else if (selectedSizes.size() > 0) {
                        for (String sizeCode : selectedSizes) {
                            for (ProductBean.SpecsBean specsBean : specList) {
                                if (specsBean.getSize().equals(sizeCode)) {
                                    colorData.add(specsBean);
                                }
                            }
                        }
                        productDescAdapter.setData(colorData);
                        productDescAdapter.notifyDataSetChanged();
                    }
                }
                // Shows the choice as "red,blue" by stripping the list brackets and the space
                // after each comma.
                colorInput.setText(selectedColors.toString().replace("[", "").replace("]", "").replace(", ", ","));
                sizeInput.setText(selectedSizes.toString().replace("[", "").replace("]", "").replace(", ", ","));
                specDialog.dismiss();
            }
        });

        TextView resetView = specPopupView.findViewById(R.id.reset);
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Redraws the tags, replaces the selection lists, clears both inputs, shows every
                // spec again and closes the dialog.
                colorTagAdapter.notifyDataChanged();
                sizeTagAdapter.notifyDataChanged();
                selectedColors = new ArrayList<>();
                selectedSizes = new ArrayList<>();
                colorInput.setText("");
                sizeInput.setText("");
                productDescAdapter.setData(specList);
                productDescAdapter.notifyDataSetChanged();
                specDialog.dismiss();
            }
        });
    }

    /**
     * Sets up the stock record list and loads it with the current confirmState, which is "0" when
     * onCreate calls this.
     */
    private void initStockList() {
        stockListAdapter = new ProductStockListAdapter(this);
        rv_stock_list.setLayoutManager(new LinearLayoutManager(this));
        rv_stock_list.setAdapter(stockListAdapter);
        loadProductStock(token, "", "", productId, "", "", "", "", "", confirmState);
    }

    private void showSpecDialog() {
        specDialog.show();
    }

    /**
     * Opens the product dialog for the loaded product; taps before the detail response arrives do
     * nothing.
     */
    @OnClick(R.id.lv_add_mall)
    public void addMall() {
        if (product == null) {
            return;
        }
        showProductPopup(product);
    }

    /**
     * Order matters: ButterKnife.bind must come before any bound view is used, the token and unit
     * labels must be read before the loads that use them, and initMallPopup creates the cart views
     * that the detail response and onResume write into.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
        scrollview.setScrollViewListener(this);
        productId = getIntent().getStringExtra("product_id");
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyUnit = SpUtils.getInstance(this).getInt("company_unit", 0);
        pieceUnit = SpUtils.getInstance(this).getString("jian", "件");
        pairUnit = SpUtils.getInstance(this).getString("shuang", "双");
        loadWarehouses(token, "1", "1000", "");
        loadProductDetail(token, productId);
        initToastDialog();
        initMallPopup();
        // Without a stockReport permission record, the stock section is hidden and its list and
        // adapter are never created.
        if (LocalPermissionRepository.getInstance().findByPermission("stockReport") != null) {
            initStockList();
        } else {
            tv.setVisibility(View.GONE);
            rv_stock_list.setVisibility(View.GONE);
            ck_confirm.setVisibility(View.GONE);
        }

        // Each toggle reloads the stock records with isCheck "1" when checked and "0" when not.
        ck_confirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                confirmState = b ? "1" : "0";
                loadProductStock(token, "", "", productId, "", "", "", "", "", confirmState);
            }
        });
    }

    /**
     * Re-reads the cart from the repository each time the screen resumes, including right after
     * onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshMallSummary(EStockInProductRepository.getInstance().getAll());
    }

    /**
     * Reloads the cart rows from the repository, attaches the list, wires the select-all, close
     * and order buttons and shows the dialog; the listeners are set again on each opening.
     */
    @OnClick(R.id.mall)
    public void showMall() {
        stockInAdapter.setCheckMode(checkMode);
        stockInAdapter.setData(EStockInProductRepository.getInstance().getAll());
        mallProductList.setLayoutManager(new LinearLayoutManager(this));
        mallProductList.setAdapter(stockInAdapter);
        refreshMallSummary(stockInAdapter.getData());

        CheckBox checkBox = mallPopupView.findViewById(R.id.ck_common);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Select-all sets every row to the box's state, then redraws the list and summary.
                for (EStockInProductBean bean : stockInAdapter.getData()) {
                    bean.setIsCheck(b);
                }
                stockInAdapter.notifyDataSetChanged();
                refreshMallSummary(stockInAdapter.getData());
            }
        });

        ImageView close = mallPopupView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mallDialog.dismiss();
            }
        });

        // The order button opens AddOrderActivity2 only when an addOrder permission record exists,
        // otherwise it shows a toast.
        TextView confirm = mallPopupView.findViewById(R.id.confirm);
        confirm.setText("立即下单");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LocalPermissionRepository.getInstance().findByPermission("addOrder") != null) {
                    Intent intent = new Intent(StockInProductDetailActivity.this, AddOrderActivity2.class);
                    startActivity(intent);
                } else {
                    ToastUtils.show("没有权限！");
                }
            }
        });
        mallDialog.show();
    }

    /**
     * Updates the cart summary from the given rows. Count and price cover checked rows only, so a
     * non-empty cart with nothing checked shows 0 while the list stays visible.
     */
    public void refreshMallSummary(List<EStockInProductBean> data) {
        if (data.size() > 0) {
            float price = 0f;
            int amount = 0;
            for (EStockInProductBean bean : data) {
                if (bean.getIsCheck()) {
                    price += Float.parseFloat(bean.getPrice()) * bean.getUnit();
                    amount++;
                }
            }
            mallCountView.setText("已选" + amount + "种商品");
            // The integer part of the formatted total goes through formatThousands and the part
            // from the first '.' is appended unchanged.
            String mallPriceTmp = StringUtils.formatPrice(StringUtils.toDecimal(price));
            mallTotalPriceView.setText("￥" + StringUtils.formatThousands(Long.parseLong(mallPriceTmp.substring(0, mallPriceTmp.indexOf(".")))) + mallPriceTmp.substring(mallPriceTmp.indexOf(".")));
            tv_mall.setText("已选" + amount + "种商品");
            mallEmptyView.setVisibility(View.GONE);
            mallProductList.setVisibility(View.VISIBLE);
        } else {
            mallCountView.setText("已选0种商品");
            mallTotalPriceView.setText("￥0.00");
            tv_mall.setText("已选0种商品");
            mallEmptyView.setVisibility(View.VISIBLE);
            mallProductList.setVisibility(View.GONE);
        }
    }

    /**
     * Totals the quantities entered on the given specs and writes the count and price into the
     * product dialog; a line costs price times pairs, where pairs = amount * unit + part, e.g.
     * price "10", amount 2, unit 6, part 3 give 15 pairs and 150.
     */
    public void refreshSpecSummary(List<ProductBean.SpecsBean> data, boolean checkMode) {
        int amount = 0;
        int parts = 0;
        int shuang = 0;
        float price = 0f;
        for (int i = 0; i < data.size(); i++) {
            amount += data.get(i).getAmount();
            parts += data.get(i).getPart();
            shuang += data.get(i).getShuang();
            int count = data.get(i).getAmount() * data.get(i).getUnit() + data.get(i).getPart();
            price += Float.parseFloat(data.get(i).getPrice()) * count;
        }

        if (companyUnit == 0) {
            specSelectedCountView.setText("已选数量" + amount + pieceUnit);
        } else if (companyUnit == 1) {
            // Mode 1 shows the summed shuang field, not a value derived from amount and part.
            specSelectedCountView.setText("已选数量" + shuang + pairUnit);
        } else if (companyUnit == 2) {
            specSelectedCountView.setText("已选数量" + amount + pieceUnit + parts + pairUnit);
        }

        String mallPriceTmp = StringUtils.formatPrice(StringUtils.toDecimal(price));
        long mallPriceTmpLong = Long.parseLong(mallPriceTmp.substring(0, mallPriceTmp.indexOf(".")));
        mallPriceTmp = StringUtils.formatThousands(mallPriceTmpLong) + mallPriceTmp.substring(mallPriceTmp.indexOf("."));
        specTotalPriceView.setText("￥" + mallPriceTmp);
    }

    public void back(View view) {
        finish();
    }

    /**
     * Hides the title bar near the top and fades its white background in as the page scrolls; e.g.
     * y = 125 gives scale 0.5 and alpha 127.
     */
    @Override
    public void onScrollChanged(ObservableScrollView view, int x, int y, int oldx, int oldy) {
        if (y <= 20) {
            bar.setVisibility(View.GONE);
            bar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        } else if (y > 20 && y <= 250) { //滑动距离在20到250之间时，标题栏背景透明度随滑动距离渐变
            bar.setVisibility(View.VISIBLE);
            float scale = (float) y / 250;//除法运算得到一个百分比
            float alpha = (255 * scale);
            bar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));//设置标题栏背景颜色渐变
        } else {
            bar.setVisibility(View.VISIBLE);
            bar.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }

    /**
     * Turns every spec with an entered quantity into a cart row, merges it with an existing row or
     * inserts it, then refreshes the cart summary and closes the product dialog.
     */
    private void addSelectedSpecs(List<ProductBean.SpecsBean> specsBeans, ProductBean product) {
        for (ProductBean.SpecsBean specsBean : specsBeans) {
            // A spec counts when it has any whole pieces or any loose pairs entered.
            boolean isNeedAdd = specsBean.getAmount() > 0 | specsBean.getPart() > 0;
            if (isNeedAdd) {
                int amount = specsBean.getAmount();
                int parts = specsBean.getPart();
                // Pair count for the new row, e.g. 2 pieces with unit 6 plus 3 pairs give 15.
                int productCount = amount * specsBean.getUnit() + parts;

                EStockInProductBean stockInProductBean = new EStockInProductBean();
                stockInProductBean.setPid(product.getId());
                stockInProductBean.setPrice(specsBean.getPrice());
                stockInProductBean.setSpid(specsBean.getId());
                stockInProductBean.setUnit(productCount);
                stockInProductBean.setRemark("");
                // The row's image is the spec's first image, else the product's first image; with
                // neither, no image is set.
                if (specsBean.getImg().size() > 0) {
                    stockInProductBean.setImg(specsBean.getImg().get(0));
                } else if (product.getImg().size() > 0) {
                    stockInProductBean.setImg(product.getImg().get(0));
                }
                stockInProductBean.setName(product.getName());
                stockInProductBean.setSpec(product.getSpec());
                stockInProductBean.setNumber(product.getNumber());
                stockInProductBean.setPunit(specsBean.getUnit());
                stockInProductBean.setNormal(product.getNormal());
                stockInProductBean.setStock(specsBean.getStock());
                stockInProductBean.setStockAmount(specsBean.getStockAmount());
                stockInProductBean.setStockParts(specsBean.getStockParts());
                stockInProductBean.setNotSendAmount(specsBean.getNotSendAmount());
                stockInProductBean.setNotSendParts(specsBean.getNotSendParts());
                stockInProductBean.setNotSendUnit(specsBean.getNotSendUnit());
                // Copies the warehouse list and replaces each entry whose wid matches a stockW
                // detail of the same color and size; e.g. warehouses 1 and 2 with a matching
                // detail for wid 2 keep entry 1 as a bare name and get the stock detail for 2. The
                // copy is a new list, but the DetailBean objects are shared with warehouseDetails.
                if (warehouseDetails.size() > 0) {
                    List<ProductBean.StockBean.DetailBean> warehouseDetailTmp = new ArrayList<>();
                    for (ProductBean.StockBean.DetailBean detailBean : warehouseDetails) {
                        warehouseDetailTmp.add(detailBean);
                    }

                    for (ProductBean.StockBean.DetailBean detailBean : product.getStockW().getDetail()) {
                        if (detailBean.getColor().equals(specsBean.getColor()) && detailBean.getSize().equals(specsBean.getSize())) {
                            for (int i = 0; i < warehouseDetailTmp.size(); i++) {
                                if (warehouseDetailTmp.get(i).getWid() == detailBean.getWid()) {
                                    warehouseDetailTmp.set(i, detailBean);
                                }
                            }
                        }
                    }

                    // Without loaded warehouses the row gets no stock beans at all.
                    stockInProductBean.setStockBeans(warehouseDetailTmp);
                }
                stockInProductBean.setColor(specsBean.getColor());
                stockInProductBean.setSize(specsBean.getSize());
                stockInProductBean.setAmount(specsBean.getAmount());
                stockInProductBean.setPart(specsBean.getPart());
                stockInProductBean.setShuang(specsBean.getShuang());
                stockInProductBean.setIsCheck(true);
                stockInProductBean.setWid(specsBean.getWid());
                // A row with the same product id, spec id and price gets the new amount, part and
                // shuang added, and its unit set to the new shuang sum; otherwise the new row is
                // inserted checked.
                if (EStockInProductRepository.getInstance().exists(product.getId(), specsBean.getId(), specsBean.getPrice())) {
                    EStockInProductBean bean = EStockInProductRepository.getInstance().findByPidSpidPrice(product.getId(), specsBean.getId(), specsBean.getPrice());
                    bean.setAmount(bean.getAmount() + specsBean.getAmount());
                    bean.setPart(bean.getPart() + specsBean.getPart());
                    int shuangTmp = bean.getShuang() + specsBean.getShuang();
                    bean.setShuang(shuangTmp);
                    bean.setUnit(shuangTmp);
                    EStockInProductRepository.getInstance().update(bean);
                } else {
                    EStockInProductRepository.getInstance().insert(stockInProductBean);
                }
            }
        }
        // Runs after every spec is processed, even when none had a quantity, so the dialog always
        // closes on add.
        refreshMallSummary(EStockInProductRepository.getInstance().getAll());
        productDialog.dismiss();
    }

    /**
     * Fills the product dialog for the given product, zeroes every spec's entered amounts,
     * rebuilds the spec list and filter dialog and shows it.
     */
    public void showProductPopup(ProductBean product) {
        OvalImageView iv_img = productPopupView.findViewById(R.id.img);
        // Loads the first product image with a placeholder drawable, or shows only the placeholder
        // when the product has no images.
        if (product.getImg().size() > 0) {
            RequestOptions options = new RequestOptions().placeholder(getResources().getDrawable(R.drawable.img_shoes));
            Glide.with(this).load("http://files.example/shoes/" + product.getImg().get(0)).apply(options).into(iv_img);
        } else {
            Glide.with(this).load(getResources().getDrawable(R.drawable.img_shoes)).into(iv_img);
        }
        // Tapping the image opens ImageActivity through GPreviewBuilder with one entry per product
        // image, starting at the first; with no images a single entry holding only the base path
        // is passed.
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击查看
                //1.构建数据
                ArrayList<com.previewlibrary.enitity.ThumbViewInfo> list = new ArrayList<>();
                list.clear();
                Rect bounds;
                if (product.getImg().size() > 0) {
                    for (int i = 0; i < product.getImg().size(); i++) {
                        // A new Rect is all zeros, so every preview entry carries a zero-size
                        // rectangle.
                        bounds = new Rect();
                        com.previewlibrary.enitity.ThumbViewInfo photoInfo = new com.previewlibrary.enitity.ThumbViewInfo("http://files.example/shoes/" + product.getImg().get(i));
                        photoInfo.setBounds(bounds);
                        list.add(photoInfo);
                    }
                } else {
                    bounds = new Rect();
                    com.previewlibrary.enitity.ThumbViewInfo photoInfo = new com.previewlibrary.enitity.ThumbViewInfo("http://files.example/shoes/");
                    photoInfo.setBounds(bounds);
                    list.add(photoInfo);
                }

                //跳转到自定义的图片预览Activity
                com.previewlibrary.GPreviewBuilder.from(StockInProductDetailActivity.this).to(ImageActivity.class)
                        .setData(list)
                        .setCurrentIndex(0)
                        .setSingleFling(true)
                        .setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });

        TextView p_name = productPopupView.findViewById(R.id.p_name);
        p_name.setText(product.getName());

        TextView spec = productPopupView.findViewById(R.id.spec);
        spec.setText(StringUtils.isEmpty(product.getSpec()) ? "规格：无" : "规格：" + product.getSpec());

        TextView number = productPopupView.findViewById(R.id.number);
        number.setText(product.getNumber());

        TextView unit = productPopupView.findViewById(R.id.unit);
        unit.setText(StringUtils.isEmpty(product.getSpec()) ? "无" : product.getSpec());

        TextView normal = productPopupView.findViewById(R.id.normal);
        // Same available-stock split as in the detail response, shown here without the actual and
        // unsent figures.
        int allowStock = 0;
        int allowStockAmount = 0;
        int allowStockParts = 0;
        for (ProductBean.SpecsBean specsBean : product.getSpecs()) {
            int stockTmp = specsBean.getStock() - specsBean.getNotSendUnit();
            int amountTmp = stockTmp / specsBean.getUnit();
            int partsTmp = stockTmp % specsBean.getUnit();
            allowStock += stockTmp;
            allowStockAmount += amountTmp;
            allowStockParts += partsTmp;
        }

        if (companyUnit == 0) {
            normal.setText("可用库存" + allowStockAmount + pieceUnit);
        } else if (companyUnit == 1) {
            normal.setText("可用库存" + allowStock + pairUnit);
        } else if (companyUnit == 2) {
            normal.setText("可用库存" + allowStockAmount + pieceUnit + allowStockParts + pairUnit);
        }

        TextView price = productPopupView.findViewById(R.id.price);
        // Float.parseFloat throws NumberFormatException if the product price is not numeric.
        price.setText("￥" + StringUtils.formatPrice(StringUtils.toDecimal(Float.parseFloat(product.getPrice()))));

        ImageView closeView = productPopupView.findViewById(R.id.close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productDialog.dismiss();
            }
        });

        TextView tvCount = productPopupView.findViewById(R.id.tv_lt);

        // Zeroes the counts on the product's own spec objects, so quantities from an earlier
        // opening of the dialog start at zero again.
        for (ProductBean.SpecsBean specsBean : product.getSpecs()) {
            specsBean.setAmount(0);
            specsBean.setPart(0);
            specsBean.setShuang(0);
        }

        // A new adapter is made on each opening and assigned to productDescAdapter, which the spec
        // filter and the add button then use.
        RecyclerView rvList = productPopupView.findViewById(R.id.list);
        productDescAdapter = new ProductDescListAdapter(StockInProductDetailActivity.this);
        productDescAdapter.setData(product.getSpecs());
        productDescAdapter.setCheckMode(checkMode);
        productDescAdapter.setActivity(StockInProductDetailActivity.this);
        rvList.setLayoutManager(new LinearLayoutManager(StockInProductDetailActivity.this));
        rvList.setAdapter(productDescAdapter);

        // Collects one color and one size per spec, with repeats, before removing duplicates
        // below.
        List<String> colors1 = new ArrayList<>();
        List<String> sizes1 = new ArrayList<>();
        specList = product.getSpecs();
        for (ProductBean.SpecsBean specsBean : product.getSpecs()) {
            colors1.add(specsBean.getColor());
            sizes1.add(specsBean.getSize());
        }
        // Removes later repeats while keeping the first occurrence in order; e.g. [red, blue, red,
        // green, blue] becomes [red, blue, green, blue] after i = 0 and [red, blue, green] after i
        // = 1.
        for (int i = 0; i < colors1.size(); i++) {
            for (int j = colors1.size() - 1; j > i; j--) {
                if (colors1.get(i).equals(colors1.get(j))) {
                    colors1.remove(j);
                }
            }
        }

        for (int i = 0; i < sizes1.size(); i++) {
            for (int j = sizes1.size() - 1; j > i; j--) {
                if (sizes1.get(i).equals(sizes1.get(j))) {
                    sizes1.remove(j);
                }
            }
        }

        // Rebuilds the spec dialog with the deduplicated tags before the inputs that open it are
        // wired.
        initSpecPopup(colors1, sizes1);
        colorInput = productPopupView.findViewById(R.id.et_color);
        colorInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSpecDialog();
            }
        });
        sizeInput = productPopupView.findViewById(R.id.et_size);
        sizeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSpecDialog();
            }
        });
        // Clears the shown filter and replaces the selection lists to match the freshly built spec
        // dialog.
        colorInput.setText("");
        sizeInput.setText("");
        selectedColors = new ArrayList<>();
        selectedSizes = new ArrayList<>();
        specSelectedCountView = productPopupView.findViewById(R.id.tv_num);
        specTotalPriceView = productPopupView.findViewById(R.id.total_p_price);
        // The counts were just zeroed, so this first summary shows zero quantity and a zero price.
        refreshSpecSummary(product.getSpecs(), checkMode);

        TextView addView = productPopupView.findViewById(R.id.add);
        //加入购物车
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the adapter's current rows, which the spec filter can narrow to a subset
                // of the product's specs.
                addSelectedSpecs(productDescAdapter.getData(), product);
            }
        });
        productDialog.show();
    }
}
