/*
 * Shows one product's details and lets the user put chosen quantities of its color and size
 * variants into a cart shared through EStockOutProductRepository. onCreate reads the token and
 * unit settings, starts the warehouse-list and product-detail requests, and builds the product and
 * cart bottom dialogs. It loads per-warehouse stock rows only when the "stockReport" permission is
 * present. From the product dialog a side spec dialog narrows the variant list, and the add button
 * merges the shown variants into the repository. The cart dialog toggles, clears or orders items,
 * and updateMallSummary re-totals the checked items after each cart change.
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
import com.jalmeria.shoes2.A25175Adapter.Product.StockOutProductAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.EStockOutProductBean;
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
import com.jalmeria.shoes2.cart.EStockOutProductRepository;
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
 * Implements the scroll listener for the fading top bar, plus the callback interfaces that both
 * popup adapters receive through setActivity(this).
 */
public class StockOutProductDetailActivity extends BaseActivity implements ObservableScrollView.OnScrollListener, StockOutProductAdapter.Callback<EStockOutProductBean>, ProductDescListAdapter.Callback {
    /**
     * Read once in onCreate from the "shoes_token" setting and passed to every request. It is null
     * if the setting is absent.
     */
    private String token;
    /**
     * Colors and sizes ticked in the spec dialog, in tap order. showProductPopup and reset replace
     * these with new lists. The tag callbacks reach the fields through the activity, so they
     * always write into the current lists.
     */
    private List<String> selectedColors = new ArrayList<>();
    private List<String> selectedSizes = new ArrayList<>();
    private String productId;
    private StockOutProductAdapter stockOutAdapter;
    private Dialog mallDialog;
    private Dialog specDialog;
    private View mallPopupView;
    private View specPopupView;
    private RecyclerView mallProductList;
    private TextView mallCountText;
    private TextView mallEmptyText;
    private TextView mallTotalPriceText;
    @BindView(R.id.ck_confirm)
    CheckBox ck_confirm;
    /**
     * Mirrors ck_confirm: "1" when it is checked, otherwise "0". It is sent as the detail argument
     * of the stock request.
     */
    private String stockCheckFlag = "0";
    private ProductStockListAdapter stockListAdapter;
    /**
     * Read from "company_unit", default 0. It picks how counts are shown: 0 shows pieces only, 1
     * shows pairs only, 2 shows both. Any other value leaves those texts untouched.
     */
    private int unitType;
    @BindView(R.id.scrollview)
    ObservableScrollView scrollview;
    @BindView(R.id.bar)
    LinearLayout bar;
    @BindView(R.id.mall)
    TextView tv_mall;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.iv_code)
    ImageView iv_code;
    @BindView(R.id.code_none)
    TextView tv_code_none;
    @BindView(R.id.year)
    TextView tv_year;
    @BindView(R.id.number)
    TextView tv_number;
    @BindView(R.id.categorys)
    TextView tv_categorys;
    @BindView(R.id.unit)
    TextView tv_unit;
    @BindView(R.id.normal)
    TextView tv_normal;
    @BindView(R.id.price)
    TextView tv_price;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_name2)
    TextView tv_name2;
    @BindView(R.id.spec)
    TextView tv_spec;
    @BindView(R.id.stock_list)
    RecyclerView rv_stock_list;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.img)
    ImageView iv_img;

    private View productPopupView;
    private Dialog productDialog;
    private ProductDescListAdapter productDescAdapter;
    private TextView colorSelectText;
    private TextView sizeSelectText;
    private TextView totalPriceText;
    private TextView selectedNumText;
    private int pageIndex = 0;
    /**
     * Passed to setCheckable on both the cart adapter and the variant adapter, and used as the
     * addAll flag. It is not reassigned in this class.
     */
    private boolean checkAllDefault = true;
    /**
     * Stays null until the detail response arrives, so addMall ignores taps before then.
     */
    private ProductBean currentProduct;
    private TagFlowLayout colorFlowLayout;
    private TagFlowLayout sizeFlowLayout;
    private TagAdapter colorTagAdapter;
    private TagAdapter sizeTagAdapter;
    /**
     * One placeholder per warehouse, holding only wid and wname, built from the warehouse-list
     * response. Entries are only appended, never cleared. It serves as the template list copied
     * into each new cart item in addSpecsToCart.
     */
    private List<ProductBean.StockBean.DetailBean> warehouseDetails = new ArrayList<>();
    /**
     * Points at the same list object as the open product's specs, not a copy. The spec dialog
     * filters from it, and reset restores it.
     */
    private List<ProductBean.SpecsBean> allSpecs = new ArrayList<>();
    /**
     * Each request keeps its observer here so that a repeat call can dispose the earlier one
     * before starting a new request.
     */
    private BaseHttpObserver<List<WareHouseBean2>> warehouseObserver;
    private BaseHttpObserver<ProductBean> productObserver;
    private BaseHttpObserver<List<ProductStockBean>> stockObserver;
    /**
     * Display labels read in onCreate from the "jian" and "shuang" settings, with defaults. Every
     * stock and quantity text appends them.
     */
    private String pieceUnit;
    private String pairUnit;

    public void back(View view) {
        finish();
    }

    @OnClick(R.id.lv_add_mall)
    public void addMall() {
        // Guard for taps that arrive before loadProductDetail has stored a product.
        if (currentProduct == null) return;
        showProductPopup(currentProduct);
    }

    /**
     * Merges each shown variant with a non-zero quantity into the repository, then refreshes the
     * cart summary and closes the product dialog. A new item gets unit = amount × spec unit +
     * part. An existing item with the same product, spec id and price is increased in place
     * instead.
     */
    private void addSpecsToCart(List<ProductBean.SpecsBean> visibleSpecs, ProductBean product) {
        for (ProductBean.SpecsBean spec : visibleSpecs) {
            // The non-short-circuit | still gives an OR here. A variant with both amount and part
            // at 0 is skipped.
            if (spec.getAmount() > 0 | spec.getPart() > 0) {
                int addCount, addPart;
                addCount = spec.getAmount();
                addPart = spec.getPart();
                // Worked example: amount 2, pack size 12 and part 3 give 2 × 12 + 3 = 27 single
                // units, stored as the item's unit.
                int addUnit = addCount * spec.getUnit() + addPart;
                EStockOutProductBean cartBean = new EStockOutProductBean();
                cartBean.setPid(product.getId());
                cartBean.setPrice(spec.getPrice());
                cartBean.setSpid(spec.getId());
                cartBean.setUnit(addUnit);
                cartBean.setRemark("");
                // Uses the variant's first image, falls back to the product's first image, and
                // otherwise leaves the image unset.
                if (spec.getImg().size() > 0) {
                    cartBean.setImg(spec.getImg().get(0));
                } else if (product.getImg().size() > 0) {
                    cartBean.setImg(product.getImg().get(0));
                }
                cartBean.setName(product.getName());
                cartBean.setSpec(product.getSpec());
                cartBean.setNumber(product.getNumber());
                cartBean.setPunit(spec.getUnit());
                cartBean.setNormal(product.getNormal());
                cartBean.setStock(spec.getStock());
                cartBean.setStockAmount(spec.getStockAmount());
                cartBean.setStockParts(spec.getStockParts());
                cartBean.setNotSendAmount(spec.getNotSendAmount());
                cartBean.setNotSendParts(spec.getNotSendParts());
                cartBean.setNotSendUnit(spec.getNotSendUnit());
                //产品多仓库
                if (warehouseDetails.size() > 0) {
                    List<ProductBean.StockBean.DetailBean> stockDetail = new ArrayList<>();
                    for (ProductBean.StockBean.DetailBean detailX : warehouseDetails) {
                        stockDetail.add(detailX);
                    }
                    // Color and size are compared with equals on the detail's value, so a null
                    // color or size in a detail would throw here.
                    for (ProductBean.StockBean.DetailBean detail : product.getStockW().getDetail()) {
                        if (detail.getColor().equals(spec.getColor()) && detail.getSize().equals(spec.getSize())) {
                            for (int i = 0; i < stockDetail.size(); i++) {
                                // The ids are compared as primitives with ==. A wid that appears
                                // twice in the placeholder list gets both entries replaced.
                                if (stockDetail.get(i).getWid() == detail.getWid()) {
                                    stockDetail.set(i, detail);
                                }
                            }
                        }
                    }
                    cartBean.setStockBeans(stockDetail);
                }
                cartBean.setColor(spec.getColor());
                cartBean.setSize(spec.getSize());
                cartBean.setAmount(spec.getAmount());
                cartBean.setPart(spec.getPart());
                cartBean.setShuang(spec.getShuang());
                cartBean.setIsCheck(true);
                cartBean.setWid(spec.getWid());
                // The merge key includes price, so the same variant at a different price becomes a
                // separate cart row. When a match exists, the newly built cartBean is dropped and
                // only the amount, part and shuang counts are added to the stored item.
                if (EStockOutProductRepository.getInstance().exists(product.getId(), spec.getId(), spec.getPrice())) {
                    EStockOutProductBean existingItem = EStockOutProductRepository.getInstance().findByPidSpidPrice(product.getId(), spec.getId(), spec.getPrice());
                    existingItem.setAmount(existingItem.getAmount() + spec.getAmount());
                    existingItem.setPart(existingItem.getPart() + spec.getPart());
                    existingItem.setShuang(existingItem.getShuang() + spec.getShuang());
                    existingItem.setUnit(existingItem.getShuang());
                    EStockOutProductRepository.getInstance().update(existingItem);
                } else {
                    EStockOutProductRepository.getInstance().insert(cartBean);
                }
            }
        }
        // Reloads the full cart so the bottom-bar count includes the rows just added.
        // productDialog must already exist from initToastDialog.
        List<EStockOutProductBean> cartList = EStockOutProductRepository.getInstance().getAll();
        updateMallSummary(cartList);
        productDialog.dismiss();
    }

    /**
     * Requests the product and fills the page from the response. That means the banner, names,
     * spec, pack size, stock line with a low-stock color, price, year, number, categories and
     * barcode. It also recomputes the cart totals shown in the bottom bar and the cart dialog.
     */
    private void loadProductDetail(String token, String productId) {
        showProgress("");
        // Disposes any request still pending so that an older response cannot overwrite a newer
        // one.
        BaseHttpObserver.disposeObserver(productObserver);
        productObserver = new BaseHttpObserver<ProductBean>() {
            @Override
            public void next(ProductBean response, int count) {
                currentProduct = response;
                setupBanner(response.getImg());
                tv_name.setText(response.getName());
                tv_name2.setText(response.getName());
                tv_spec.setText(StringUtils.isEmpty(response.getSpec()) ? "无" : "" + response.getSpec());
                // Shows the product's unit value followed by the pair label, a slash, then the
                // piece label.
                tv_unit.setText(response.getUnit() + pairUnit + "/" + pieceUnit);
                int normal = 0;
                int normalA = 0;
                int normalP = 0;
                // Available stock per variant is the physical stock minus the unsent stock, split
                // into whole packs and leftover singles. Example: stock 50, unsent 6 and pack 12
                // give 44 units, 3 packs and 8 parts. A negative result keeps Java's truncating
                // rules: −5 gives 0 packs and −5 parts. A pack size of 0 would throw
                // ArithmeticException.
                for (ProductBean.SpecsBean spec : response.getSpecs()) {
                    int skuUnit = spec.getStock() - spec.getNotSendUnit();
                    int skuAmount = skuUnit / spec.getUnit();
                    int skuParts = skuUnit % spec.getUnit();
                    normal += skuUnit;
                    normalA += skuAmount;
                    normalP += skuParts;
                }
                // Turns red when the summed available units are at or below the product's minimum
                // stock. The separate normal < 0 test is already covered by that comparison
                // whenever the minimum is zero or more.
                if (normal < 0 || normal <= response.getMinstock()) {
                    tv_normal.setTextColor(getResources().getColor(R.color.red_FF0014));
                } else {
                    tv_normal.setTextColor(getResources().getColor(R.color.grey_999999));
                }
                // Physical and unsent figures come from the product totals. Only the available
                // figure comes from the per-variant sums computed above.
                if (unitType == 0) {
                    tv_normal.setText("实际库存" + response.getStockAmount() + pieceUnit + "，未发" + response.getNotSendAmount() + pieceUnit + "，可用库存" + normalA + pieceUnit);
                } else if (unitType == 1) {
                    tv_normal.setText("实际库存" + response.getStock() + pairUnit + "，未发" + response.getNotSendUnit() + pairUnit + "，可用库存" + normal + pairUnit);
                } else if (unitType == 2) {
                    tv_normal.setText("实际库存" + response.getStockAmount() + pieceUnit + response.getStockParts() + pairUnit + "，未发" + response.getNotSendAmount() + pieceUnit + response.getNotSendParts() + pairUnit + "，可用库存" + normalA + pieceUnit + normalP + pairUnit);
                }
                // Float.parseFloat throws on a null or non-numeric price. The price text is
                // rounded, then formatted.
                String price = StringUtils.format(StringUtils.round(Float.parseFloat(response.getPrice())));
                tv_price.setText("￥" + price);
                tv_year.setText(response.getYear());
                tv_number.setText(response.getNumber());
                // Joins the category list's toString without the brackets, so ["A", "B"] shows as
                // "A, B". An empty list shows the placeholder text instead.
                String categorys = response.getCategorys().size() > 0 ? response.getCategorys().toString().replace("[", "").replace("]", "") : "无";
                tv_categorys.setText(categorys);
                // Draws a barcode bitmap from the code when there is one. Otherwise it hides the
                // image and shows the "no code" text.
                if (!StringUtils.isEmpty(response.getCode())) {
                    iv_code.setImageBitmap(QrCodeUtils.createCodeBitmap(StockOutProductDetailActivity.this, response.getCode(), 400, 150));
                    iv_code.setVisibility(View.VISIBLE);
                    tv_code_none.setVisibility(View.GONE);
                } else {
                    iv_code.setVisibility(View.GONE);
                    tv_code_none.setVisibility(View.VISIBLE);
                }
                // Same totaling as updateMallSummary, but the empty-state views are not switched.
                // It relies on initMallPopup having already set mallCountText and
                // mallTotalPriceText.
                float totalPrice = 0.0f;
                int totalNum = 0;
                List<EStockOutProductBean> cartList = EStockOutProductRepository.getInstance().getAll();
                for (EStockOutProductBean cartBeanx : cartList) {
                    if (cartBeanx.getIsCheck()) {
                        float price1 = Float.parseFloat(cartBeanx.getPrice());
                        totalPrice += price1 * cartBeanx.getUnit();
                        totalNum++;
                    }
                }
                mallCountText.setText("已选" + totalNum + "种商品");
                String mallPrice = StringUtils.format(StringUtils.round(totalPrice));
                // Splits the formatted price at its first dot. Only the integer part goes through
                // formatThousands, and the dot and decimals are appended unchanged. For example,
                // "12345.60" becomes the grouped form of 12345 plus ".60". A formatted string with
                // no dot would make substring throw.
                mallTotalPriceText.setText("￥" + StringUtils.formatThousands(Long.parseLong(mallPrice.substring(0, mallPrice.indexOf(".")))) + mallPrice.substring(mallPrice.indexOf(".")));
                tv_mall.setText("已选" + totalNum + "种商品");
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException exception) {
                ToastUtils.show(exception.toString());
            }
        };
        ProductManagerModel.getInstance().getProductDetail(token, productId, productObserver);
    }

    /**
     * Loads per-warehouse stock rows for this product into stockListAdapter. The detail argument
     * carries stockCheckFlag. stockListAdapter must have been created by initStockList before the
     * response arrives.
     */
    private void loadProductStock(String token, String startDate, String endDate, String pid, String size, String year, String category, String supplier, String wid, String detail) {
        showProgress("");
        BaseHttpObserver.disposeObserver(stockObserver);
        stockObserver = new BaseHttpObserver<List<ProductStockBean>>() {

            @Override
            public void next(List<ProductStockBean> response, int count) {
                // Only the first result's detail rows are shown. An empty result empties the list;
                // without the confirmed filter it hides the whole stock section, checkbox included.
                if (response.size() > 0) {
                    stockListAdapter.setData(response.get(0).getDetail());
                    stockListAdapter.notifyDataSetChanged();
                } else {
                    stockListAdapter.setData(new ArrayList<>());
                    stockListAdapter.notifyDataSetChanged();
                    if ("0".equals(detail)) {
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
            public void error(ApiException exception) {
                ToastUtils.show(exception.toString());
            }
        };
        // Every filter except pid and detail is passed empty, and the fixed "0" and trailing empty
        // strings fill the model's remaining parameters.
        WareHouseManagerModel.getInstance().getProductStock(token, startDate, endDate, pid, size, year, category, supplier, wid, "0", "", "", "", "", detail, stockObserver);
    }

    /**
     * Fetches up to limit warehouses and turns each one into a stock-detail placeholder appended
     * to warehouseDetails. Completion does nothing, so addSpecsToCart simply reads whatever has
     * arrived by then.
     */
    private void loadWarehouseList(String token, String page, String limit, String wname) {
        BaseHttpObserver.disposeObserver(warehouseObserver);
        warehouseObserver = new BaseHttpObserver<List<WareHouseBean2>>() {
            @Override
            public void next(List<WareHouseBean2> response, int count) {
                if (response.size() > 0) {
                    for (WareHouseBean2 whBean : response) {
                        ProductBean.StockBean.DetailBean detail = new ProductBean.StockBean.DetailBean();
                        // Warehouse ids arrive as strings. Integer.parseInt throws
                        // NumberFormatException on a non-numeric id, which would stop the loop
                        // part way through.
                        detail.setWid(Integer.parseInt(whBean.getId()));
                        detail.setWname(whBean.getName());
                        warehouseDetails.add(detail);
                    }
                }
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException exception) {
                ToastUtils.show(exception.toString());
            }
        };
        WareHouseManagerModel.getInstance().getWarehouseList2(token, page, limit, wname, warehouseObserver);
    }

    /**
     * With images it shows an auto-looping banner that changes every 3000 ms and is tied to the
     * activity lifecycle, and it hides the placeholder. With none it only shows the placeholder
     * image; the banner's visibility is left as the layout sets it.
     */
    private void setupBanner(List<String> imgs) {
        if (imgs.size() > 0) {
            banner.addBannerLifecycleObserver(this);
            banner.setAdapter(new BannerExampleAdapter(imgs));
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
     * Builds the cart bottom dialog once in onCreate. It wires the item taps that toggle checks
     * and the clear button. The summary views created here are the ones updateMallSummary writes
     * to.
     */
    private void initMallPopup() {
        mallPopupView = View.inflate(this, R.layout.popup_mall, null);
        mallDialog = new Dialog(this, R.style.BottomDialog);
        mallDialog.setContentView(mallPopupView);
        ViewGroup.LayoutParams layoutParams = mallPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // The height is the screen minus two fifths of it. For example, 2000 px gives 2000 − 800 =
        // 1200 px, which is three fifths. Integer division drops any fraction.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels * 2 / 5;
        mallPopupView.setLayoutParams(layoutParams);
        mallDialog.getWindow().setGravity(Gravity.BOTTOM);
        mallDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mallDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mallProductList = mallPopupView.findViewById(R.id.product_list);
        stockOutAdapter = new StockOutProductAdapter(this);
        stockOutAdapter.setActivity(this);
        stockOutAdapter.setOnItemClickListener(new StockOutProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                // A negative position means the tapped view no longer maps to an adapter item, so
                // the tap is ignored.
                int pos = mallProductList.getChildAdapterPosition(itemView);
                if (pos < 0) return;
                // Toggling changes the bean held in the adapter list. Only the summary is
                // recomputed; the repository is not written here.
                if (stockOutAdapter.getData().get(pos).getIsCheck()) {
                    stockOutAdapter.getData().get(pos).setIsCheck(false);
                } else {
                    stockOutAdapter.getData().get(pos).setIsCheck(true);
                }
                stockOutAdapter.notifyItemChanged(pos);
                updateMallSummary(stockOutAdapter.getData());
            }

            @Override
            public void onItemLongClick(View itemView) {
            }
        });

        mallTotalPriceText = mallPopupView.findViewById(R.id.total_price);
        mallCountText = mallPopupView.findViewById(R.id.tv_num);
        mallEmptyText = mallPopupView.findViewById(R.id.tv_empty2);
        // Deletes every repository row, then reloads the now-empty list so the dialog switches to
        // its empty state.
        TextView clearBtn = mallPopupView.findViewById(R.id.clear);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EStockOutProductRepository.getInstance().deleteAll();
                stockOutAdapter.setData(EStockOutProductRepository.getInstance().getAll());
                stockOutAdapter.notifyDataSetChanged();
                updateMallSummary(stockOutAdapter.getData());
            }
        });
    }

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
     * Fades the white top bar in over the first 250 px of scroll. At 20 px or less it is hidden
     * and transparent. Example: y = 125 gives scale 0.5 and alpha 127.5, cast to 127. Beyond 250
     * px it is fully opaque.
     */
    @Override
    public void onScrollChanged(ObservableScrollView view, int x, int y, int oldx, int oldy) {
        if (y <= 20) {
            bar.setVisibility(View.GONE);
            bar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        } else if (y > 20 && y <= 250) {
            float scale = (float) y / 250;
            float alpha = (255 * scale);
            bar.setVisibility(View.VISIBLE);
            bar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else {
            bar.setVisibility(View.VISIBLE);
            bar.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }

    /**
     * Reloads the cart from the repository each time the dialog opens. It re-attaches the layout
     * manager and adapter and replaces the select-all, close and order listeners before showing
     * the dialog.
     */
    @OnClick(R.id.mall)
    public void showMall() {
        stockOutAdapter.setCheckable(checkAllDefault);
        stockOutAdapter.setData(EStockOutProductRepository.getInstance().getAll());
        mallProductList.setLayoutManager(new LinearLayoutManager(this));
        mallProductList.setAdapter(stockOutAdapter);
        updateMallSummary(stockOutAdapter.getData());
        // Select-all writes the check state into every bean in the adapter list. It then refreshes
        // both the rows and the totals.
        CheckBox selectAllBox = mallPopupView.findViewById(R.id.ck_common);
        selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (EStockOutProductBean cartBean : stockOutAdapter.getData()) {
                    cartBean.setIsCheck(isChecked);
                }
                stockOutAdapter.notifyDataSetChanged();
                updateMallSummary(stockOutAdapter.getData());
            }
        });
        ImageView closeBtn = mallPopupView.findViewById(R.id.close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mallDialog.dismiss();
            }
        });
        TextView confirmBtn = mallPopupView.findViewById(R.id.confirm);
        confirmBtn.setText("立即下单");
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order screen opens only when the local permission store has an "addOrder"
                // entry. Otherwise a toast is shown and nothing else happens.
                if (LocalPermissionRepository.getInstance().findByPermission("addOrder") != null) {
                    Intent intent = new Intent(StockOutProductDetailActivity.this, AddOrderActivity2.class);
                    startActivity(intent);
                } else {
                    ToastUtils.show("没有权限！");
                }
            }
        });
        mallDialog.show();
    }

    /**
     * Fills the product dialog for the given product and resets every variant's quantities to
     * zero. It rebuilds the spec filter dialog from the product's unique colors and sizes, then
     * shows the dialog. The add button hands the list currently displayed to addSpecsToCart.
     */
    public void showProductPopup(ProductBean product) {
        // The cast throws ClassCastException if the layout's img view is not an OvalImageView.
        ImageView productImg = (OvalImageView) productPopupView.findViewById(R.id.img);
        if (product.getImg().size() > 0) {
            RequestOptions options = new RequestOptions().placeholder(getResources().getDrawable(R.drawable.img_shoes));
            Glide.with(this).load("http://images.example/shoes/" + product.getImg().get(0)).apply(options).into(productImg);
        } else {
            Glide.with(this).load(getResources().getDrawable(R.drawable.img_shoes)).into(productImg);
        }
        // A tap opens the image preview at the first image, with one entry per product image and
        // empty bounds. Without images it opens a single entry built from the bare base path.
        productImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<com.previewlibrary.enitity.ThumbViewInfo> infos = new ArrayList<>();
                infos.clear();
                if (product.getImg().size() > 0) {
                    for (int i = 0; i < product.getImg().size(); i++) {
                        Rect bounds = new Rect();
                        com.previewlibrary.enitity.ThumbViewInfo info = new com.previewlibrary.enitity.ThumbViewInfo("http://images.example/shoes/" + product.getImg().get(i));
                        info.setBounds(bounds);
                        infos.add(info);
                    }
                } else {
                    Rect bounds = new Rect();
                    com.previewlibrary.enitity.ThumbViewInfo info = new com.previewlibrary.enitity.ThumbViewInfo("http://images.example/shoes/");
                    info.setBounds(bounds);
                    infos.add(info);
                }
                com.previewlibrary.GPreviewBuilder.from(StockOutProductDetailActivity.this)
                        .to(ImageActivity.class)
                        .setData(infos)
                        .setCurrentIndex(0)
                        .setSingleFling(true)
                        .setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });
        TextView productName = productPopupView.findViewById(R.id.p_name);
        productName.setText(product.getName());
        TextView productSpec = productPopupView.findViewById(R.id.spec);
        productSpec.setText(StringUtils.isEmpty(product.getSpec()) ? "规格：无" : "规格：" + product.getSpec());
        TextView productNumber = productPopupView.findViewById(R.id.number);
        productNumber.setText(product.getNumber());
        TextView productUnit = productPopupView.findViewById(R.id.unit);
        productUnit.setText(StringUtils.isEmpty(product.getSpec()) ? "无" : product.getSpec());
        TextView productStock = productPopupView.findViewById(R.id.normal);
        // Same available-stock arithmetic as in loadProductDetail, but only the available figure
        // is shown.
        int normal = 0;
        int normalA = 0;
        int normalP = 0;
        for (ProductBean.SpecsBean spec : product.getSpecs()) {
            int skuUnit = spec.getStock() - spec.getNotSendUnit();
            int skuAmount = skuUnit / spec.getUnit();
            int skuParts = skuUnit % spec.getUnit();
            normal += skuUnit;
            normalA += skuAmount;
            normalP += skuParts;
        }
        if (unitType == 0) {
            productStock.setText("可用库存" + normalA + pieceUnit);
        } else if (unitType == 1) {
            productStock.setText("可用库存" + normal + pairUnit);
        } else if (unitType == 2) {
            productStock.setText("可用库存" + normalA + pieceUnit + normalP + pairUnit);
        }
        TextView productPrice = productPopupView.findViewById(R.id.price);
        productPrice.setText("￥" + StringUtils.format(StringUtils.round(Float.parseFloat(product.getPrice()))));
        ImageView closeDialog = productPopupView.findViewById(R.id.close);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productDialog.dismiss();
            }
        });
        TextView tv_lt = productPopupView.findViewById(R.id.tv_lt);
        // Zeroes the amount, part and shuang counts on the product's own spec objects. This way,
        // counts entered the last time the dialog was open do not carry over into the totals or
        // the cart.
        for (ProductBean.SpecsBean specBean : product.getSpecs()) {
            specBean.setAmount(0);
            specBean.setPart(0);
            specBean.setShuang(0);
        }
        RecyclerView inventoryList = productPopupView.findViewById(R.id.list);
        productDescAdapter = new ProductDescListAdapter(this);
        productDescAdapter.setData(product.getSpecs());
        // Shares the product's spec list rather than copying it. Quantities typed into a filtered
        // view therefore also show up after a reset.
        allSpecs = product.getSpecs();
        productDescAdapter.setCheckable(checkAllDefault);
        productDescAdapter.setActivity(StockOutProductDetailActivity.this);
        inventoryList.setLayoutManager(new LinearLayoutManager(this));
        inventoryList.setAdapter(productDescAdapter);
        List<String> colorList = new ArrayList<>();
        List<String> sizeList = new ArrayList<>();
        for (ProductBean.SpecsBean spec : product.getSpecs()) {
            colorList.add(spec.getColor());
            sizeList.add(spec.getSize());
        }
        // remove duplicate colors and sizes
        for (int i = 0; i < colorList.size(); i++) {
            // The inner loop runs from the end down to i + 1, so removing an element never shifts
            // an index still to be checked. The first occurrence and its order are kept: ["red",
            // "blue", "red"] becomes ["red", "blue"].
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
        // A new spec dialog and new tag adapters are created on every opening, so earlier tag
        // selections are not carried over.
        initSpecPopup(colorList, sizeList);
        colorSelectText = productPopupView.findViewById(R.id.et_color);
        colorSelectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecDialog();
            }
        });
        sizeSelectText = productPopupView.findViewById(R.id.et_size);
        sizeSelectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecDialog();
            }
        });
        colorSelectText.setText("");
        sizeSelectText.setText("");
        // The selection lists are replaced after initSpecPopup. The new tag callbacks read the
        // fields, so they pick up these fresh lists.
        selectedColors = new ArrayList<>();
        selectedSizes = new ArrayList<>();
        selectedNumText = productPopupView.findViewById(R.id.tv_num);
        totalPriceText = productPopupView.findViewById(R.id.total_p_price);
        // Every quantity was just reset to zero, so the count and price start at zero.
        updateSelectedSummary(product.getSpecs(), checkAllDefault);
        TextView addMallBtn = productPopupView.findViewById(R.id.add);
        addMallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the variants currently listed are added. Quantities entered on variants
                // hidden by a filter are not added.
                List<ProductBean.SpecsBean> specList = productDescAdapter.getData();
                addSpecsToCart(specList, product);
            }
        });
        productDialog.show();
    }

    private void showSpecDialog() {
        specDialog.show();
    }

    /**
     * Builds the right-side filter dialog, two thirds of the screen width (1080 px gives 720 px)
     * and full height. Its color and size tags add to or remove from the selection lists. Search
     * narrows the variant list to the chosen colors, then the chosen sizes, and reset restores
     * allSpecs.
     */
    private void initSpecPopup(List<String> colorList, List<String> sizeList) {
        specPopupView = View.inflate(this, R.layout.popup_product_spec, null);
        specDialog = new Dialog(this, R.style.EndDialog);
        specDialog.setContentView(specPopupView);
        ViewGroup.LayoutParams layoutParams = specPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        specPopupView.setLayoutParams(layoutParams);
        specDialog.getWindow().setGravity(Gravity.END);
        specDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        specDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        colorFlowLayout = specPopupView.findViewById(R.id.list_color);
        sizeFlowLayout = specPopupView.findViewById(R.id.list_size);
        LayoutInflater inflater = LayoutInflater.from(this);
        colorTagAdapter = new TagAdapter(colorList) {
            @Override
            public View getView(FlowLayout holder, int position, Object item) {
                TextView tv = (TextView) inflater.inflate(R.layout.lable_list2, colorFlowLayout, false);
                tv.setText((String) item);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Selection order decides the order of the filtered results, because search walks
                // the selected colors in this order.
                selectedColors.add(colorList.get(position));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                // List.remove(Object) drops the first equal entry only.
                selectedColors.remove(colorList.get(position));
            }
        };
        colorFlowLayout.setAdapter(colorTagAdapter);

        sizeTagAdapter = new TagAdapter(sizeList) {
            @Override
            public View getView(FlowLayout holder, int position, Object item) {
                TextView tv = (TextView) inflater.inflate(R.layout.lable_list2, sizeFlowLayout, false);
                tv.setText((String) item);
                return tv;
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
        sizeFlowLayout.setAdapter(sizeTagAdapter);
        TextView searchBtn = specPopupView.findViewById(R.id.search);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Colors are matched first and sizes are then matched within that result, so a
                // variant must match both. A variant appears once per matching selected value.
                // When nothing is selected, no branch runs and the list keeps its previous filter,
                // but both text fields are still cleared.
                List<ProductBean.SpecsBean> filteredSpecs = new ArrayList<>();
                if (selectedColors.size() > 0 && selectedSizes.size() > 0) {
                    for (String color : selectedColors) {
                        for (ProductBean.SpecsBean spec : allSpecs) {
                            if (spec.getColor().equals(color)) {
                                filteredSpecs.add(spec);
                            }
                        }
                    }
                    // Example: colors [red] and sizes [38, 40] over red-38, red-40 and blue-38
                    // give red-38 then red-40.
                    List<ProductBean.SpecsBean> filteredSpecs2 = new ArrayList<>();
                    for (String size : selectedSizes) {
                        for (ProductBean.SpecsBean spec : filteredSpecs) {
                            if (spec.getSize().equals(size)) {
                                filteredSpecs2.add(spec);
                            }
                        }
                    }
                    productDescAdapter.setData(filteredSpecs2);
                    productDescAdapter.notifyDataSetChanged();
                } else if (selectedColors.size() > 0) {
                    for (String color : selectedColors) {
                        for (ProductBean.SpecsBean spec : allSpecs) {
                            if (spec.getColor().equals(color)) {
                                filteredSpecs.add(spec);
                            }
                        }
                    }
                    productDescAdapter.setData(filteredSpecs);
                    productDescAdapter.notifyDataSetChanged();
                } else if (selectedSizes.size() > 0) {
                    for (String size : selectedSizes) {
                        for (ProductBean.SpecsBean spec : allSpecs) {
                            if (spec.getSize().equals(size)) {
                                filteredSpecs.add(spec);
                            }
                        }
                    }
                    productDescAdapter.setData(filteredSpecs);
                    productDescAdapter.notifyDataSetChanged();
                }
                // Shows the selection without brackets and with plain commas, so [red, blue]
                // becomes "red,blue".
                colorSelectText.setText(selectedColors.toString().replace("[", "").replace("]", "").replace(", ", ","));
                sizeSelectText.setText(selectedSizes.toString().replace("[", "").replace("]", "").replace(", ", ","));
                specDialog.dismiss();
            }
        });
        TextView resetBtn = specPopupView.findViewById(R.id.reset);
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the tag views, replaces both selection lists with empty ones, clears the
                // texts, and shows every variant again.
                colorTagAdapter.notifyDataChanged();
                sizeTagAdapter.notifyDataChanged();
                selectedColors = new ArrayList<>();
                selectedSizes = new ArrayList<>();
                colorSelectText.setText("");
                sizeSelectText.setText("");
                productDescAdapter.setData(allSpecs);
                productDescAdapter.notifyDataSetChanged();
                specDialog.dismiss();
            }
        });
    }

    /**
     * Counts and totals only checked cart items, using price times unit. Example: price "2.5" and
     * unit 24 add 60.0, shown thousands-formatted as in loadProductDetail.
     */
    public void updateMallSummary(List<EStockOutProductBean> cartList) {
        // An empty list shows zero totals and the empty-state text. This path does not parse any
        // price, so the dot-splitting below is never reached with an empty cart.
        if (cartList.size() > 0) {
            float totalPrice = 0.0f;
            int totalNum = 0;
            for (EStockOutProductBean cartBean : cartList) {
                if (cartBean.getIsCheck()) {
                    // Float.parseFloat throws on a null or non-numeric cart price, and that would
                    // stop the whole summary.
                    float price = Float.parseFloat(cartBean.getPrice());
                    totalPrice += price * cartBean.getUnit();
                    totalNum++;
                }
            }
            mallCountText.setText("已选" + totalNum + "种商品");
            String mallPrice = StringUtils.format(StringUtils.round(totalPrice));
            mallTotalPriceText.setText("￥" + StringUtils.formatThousands(Long.parseLong(mallPrice.substring(0, mallPrice.indexOf(".")))) + mallPrice.substring(mallPrice.indexOf(".")));
            tv_mall.setText("已选" + totalNum + "种商品");
            mallEmptyText.setVisibility(View.GONE);
            mallProductList.setVisibility(View.VISIBLE);
        } else {
            mallCountText.setText("已选" + 0 + "种商品");
            mallTotalPriceText.setText("￥0.00");
            tv_mall.setText("已选" + 0 + "种商品");
            mallEmptyText.setVisibility(View.VISIBLE);
            mallProductList.setVisibility(View.GONE);
        }
    }

    /**
     * Sums packs, parts and pairs over every variant in the list, checked or not, and prices each
     * variant as price × (amount × pack + part). Example: price "10", amount 1, pack 12 and part 2
     * give 14 units, or 140. The addAll argument does not affect the result.
     */
    public void updateSelectedSummary(List<ProductBean.SpecsBean> specList, boolean addAll) {
        float totalPrice = 0.0f;
        int count = 0;
        int count2 = 0;
        int count3 = 0;
        for (int i = 0; i < specList.size(); i++) {
            count += specList.get(i).getAmount();
            count2 += specList.get(i).getPart();
            count3 += specList.get(i).getShuang();
            int unit = specList.get(i).getAmount() * specList.get(i).getUnit() + specList.get(i).getPart();
            float price = Float.parseFloat(specList.get(i).getPrice());
            totalPrice += price * unit;
        }
        // The pair count uses the shuang field, not the unit computed above. The two can differ if
        // the adapter does not keep them in step.
        if (unitType == 0) {
            selectedNumText.setText("已选数量" + count + pieceUnit);
        } else if (unitType == 1) {
            selectedNumText.setText("已选数量" + count3 + pairUnit);
        } else if (unitType == 2) {
            selectedNumText.setText("已选数量" + count + pieceUnit + count2 + pairUnit);
        }
        String mallPrice = StringUtils.format(StringUtils.round(totalPrice));
        // Same dot split as in loadProductDetail. The formatted total must contain a dot.
        totalPriceText.setText("￥" + StringUtils.formatThousands(Long.parseLong(mallPrice.substring(0, mallPrice.indexOf(".")))) + mallPrice.substring(mallPrice.indexOf(".")));
    }

    /**
     * Order matters here. ButterKnife must bind the views before any of them is used. Settings are
     * read before the requests that need the token and unit labels. initMallPopup must create the
     * cart views before updateMallSummary or the product response uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
        scrollview.setScrollViewListener(this);
        productId = getIntent().getStringExtra("product_id");
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        unitType = SpUtils.getInstance(this).getInt("company_unit", 0);
        pieceUnit = SpUtils.getInstance(this).getString("jian", "件");
        pairUnit = SpUtils.getInstance(this).getString("shuang", "双");
        // The warehouse request is started before the product request, but responses may still
        // arrive in either order. addSpecsToCart reads warehouseDetails only when the user adds
        // items.
        loadWarehouseList(token, "1", "1000", "");
        loadProductDetail(token, productId);
        initToastDialog();
        initMallPopup();
        // Without "stockReport" the stock section and its checkbox are hidden and stockListAdapter
        // is never created.
        if (LocalPermissionRepository.getInstance().findByPermission("stockReport") != null) {
            initStockList();
        } else {
            tv.setVisibility(View.GONE);
            rv_stock_list.setVisibility(View.GONE);
            ck_confirm.setVisibility(View.GONE);
        }

        // Each toggle flips the flag and reloads the stock list, with detail set to "1" when
        // checked and "0" otherwise.
        ck_confirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                stockCheckFlag = isChecked ? "1" : "0";
                loadProductStock(token, "", "", productId, "", "", "", "", "", stockCheckFlag);
            }
        });
    }

    /**
     * Creates the stock adapter before the first request, because the response handler writes into
     * it.
     */
    private void initStockList() {
        stockListAdapter = new ProductStockListAdapter(this);
        rv_stock_list.setLayoutManager(new LinearLayoutManager(this));
        rv_stock_list.setAdapter(stockListAdapter);
        loadProductStock(token, "", "", productId, "", "", "", "", "", stockCheckFlag);
    }

    /**
     * Re-reads the cart on each return to this screen. The bottom-bar count and totals then match
     * the repository even if another screen changed it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        List<EStockOutProductBean> cartList = EStockOutProductRepository.getInstance().getAll();
        updateMallSummary(cartList);
    }
}
