/*
 * Shows one product's detail page for staff. It fetches the product by its id and shows its stock
 * figures in the company's unit mode and a QR image of its code. With the stock permission it also
 * shows a stock list that a confirm checkbox can narrow. Tapping add opens a bottom spec dialog
 * where quantities are entered per color and size spec, optionally narrowed through a side filter
 * dialog, and confirming merges them into the local cart repository. A second bottom dialog lists
 * that cart with check boxes, a checked count and a price total, and leads to order entry. The
 * detail reply stores currentProduct for the add and print actions, and the summary methods write
 * views looked up by initMallDialog and showProductPopup, so those must run first.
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
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintProductActivity;
import com.jalmeria.shoes2.A25175Adapter.BannerExampleAdapter;
import com.jalmeria.shoes2.A25175Adapter.Order.ProductDescListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Product.ProductMallListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Product.ProductStockListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ELocalProductBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ProductStockBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.A25175Utils.QrCodeUtils;
import com.jalmeria.shoes2.cart.ELocalProductRepository;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the scroll listener to fade the top bar, and serves as callback for both the cart
 * list adapter and the spec list adapter.
 */
public class ProductDetailActivity2 extends BaseActivity implements ObservableScrollView.OnScrollListener, ProductMallListAdapter.Callback<ELocalProductBean>, ProductDescListAdapter.Callback {

    /**
     * Bottom dialog holding the spec quantity popup; its shell is built once in initToastDialog
     * and showProductPopup refills it on each add.
     */
    private Dialog specDialog;
    private View specPopupView;

    /**
     * Side filter dialog with color and size tags; showProductPopup inflates a new one each time
     * it runs.
     */
    private View filterView;
    private Dialog filterDialog;

    /**
     * Bottom cart dialog built once in initMallDialog; showMall rebinds its list and buttons
     * before each show.
     */
    private Dialog mallDialog;
    private View mallView;

    /**
     * Fields in the spec popup that show the chosen colors and sizes as comma-joined text and open
     * the filter dialog when tapped.
     */
    private TextView colorText;
    private TextView sizeText;

    /**
     * Adapter of the spec list in the popup; its current data, full or filtered, is what the add
     * button hands to addSpecsToCart.
     */
    private ProductDescListAdapter specAdapter;
    private ProductMallListAdapter<ELocalProductBean> mallAdapter;
    private ProductStockListAdapter stockAdapter;

    /**
     * Labels in the spec popup, written by updateSpecSummary.
     */
    private TextView selectedCountText;
    private TextView totalPriceText;

    /**
     * Cart dialog views written by updateMallSummary; they exist only after initMallDialog has
     * run.
     */
    private TextView mallCountText;
    private TextView mallTotalText;
    private TextView mallEmptyText;
    private RecyclerView mallList;

    /**
     * Product delivered by loadProductDetail; it stays null until the reply arrives, which is why
     * addMall returns early.
     */
    private ProductBean currentProduct;
    
    private TagFlowLayout colorFlowLayout;
    @BindView(R.id.ck_confirm)
    CheckBox ck_confirm;

    private TagFlowLayout sizeFlowLayout;
    /**
     * Tag adapters of the filter dialog; the reset button calls notifyDataChanged on both.
     */
    private TagAdapter colorAdapter;
    private TagAdapter sizeAdapter;
    @BindView(R.id.stock_list)
    RecyclerView rv_stock_list;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.bar)
    LinearLayout bar;
    @BindView(R.id.img)
    ImageView iv_img;
    @BindView(R.id.price)
    TextView tv_price;
    @BindView(R.id.spec)
    TextView tv_spec;
    @BindView(R.id.code_none)
    TextView tv_code_none;
    @BindView(R.id.unit)
    TextView tv_unit;
    @BindView(R.id.year)
    TextView tv_year;
    @BindView(R.id.number)
    TextView tv_number;
    @BindView(R.id.categorys)
    TextView tv_categorys;
    @BindView(R.id.iv_code)
    ImageView iv_code;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_name2)
    TextView tv_name2;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.normal)
    TextView tv_normal;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.print)
    TextView tv_print;
    @BindView(R.id.mall)
    TextView tv_mall;
    @BindView(R.id.scrollview)
    ObservableScrollView scrollview;
    @BindView(R.id.print2)
    TextView tv_print2;

    /**
     * Read from the "product_id" intent extra in onCreate and used for both the detail and stock
     * queries.
     */
    private String productId;
    private String token;
    /**
     * "1" while the confirm checkbox is ticked, otherwise "0"; forwarded to every stock query.
     */
    private String stockFlag="0";
    private String unitName;
    private String pairName;
    /**
     * 0 shows quantities in whole units (unitName), 1 in pairs (pairName), 2 in units plus
     * leftover pairs; any other value leaves the mode-dependent labels unchanged.
     */
    private int unitMode;
    /**
     * Full spec list of the product last shown in the spec popup; the filter search reads from it
     * and reset restores it.
     */
    private List<ProductBean.SpecsBean> allSpecs=new ArrayList<>();
    /**
     * Filter selections, filled and emptied by the tag adapter callbacks; reset and
     * showProductPopup replace them with new empty lists.
     */
    private List<String> selectedColors=new ArrayList<>();
    private List<String> selectedSizes=new ArrayList<>();
    /**
     * Kept so a repeated load can hand the previous observer to disposeObserver before the new
     * request starts.
     */
    private BaseHttpObserver<ProductBean> productObserver;
    private BaseHttpObserver<List<ProductStockBean>> stockObserver;
    /**
     * Passed to the spec and cart adapters as their selectable setting.
     */
    private boolean selectable=true;
    private int flag=0;

    /**
     * Merges every spec with a positive whole or part quantity into the local cart, then refreshes
     * the cart summary and closes the spec dialog. Specs with both quantities at zero are skipped
     * entirely.
     */
    private void addSpecsToCart(List<ProductBean.SpecsBean> specsBeans, ProductBean productBean) {
        for (ProductBean.SpecsBean specsBean: specsBeans) {
            // The single bar is a non-short-circuit OR, so both getters always run, but the
            // boolean result equals that of a plain OR.
            boolean blag= specsBean.getAmount() > 0 | specsBean.getPart()>0;
            if (blag){
                int count=specsBean.getAmount();int part=specsBean.getPart();
                // Total pairs for the new line: with amount 2, unit 12 and part 3 this is 2*12+3 =
                // 27, stored as the new entry's unit.
                int countAll=count*specsBean.getUnit()+part;
                ELocalProductBean eLocalProductBean=new ELocalProductBean();
                eLocalProductBean.setPid(productBean.getId());
                eLocalProductBean.setPrice(specsBean.getPrice());
                eLocalProductBean.setSpid(specsBean.getId());
                eLocalProductBean.setUnit(countAll);
                eLocalProductBean.setRemark("");
                // Prefers the spec's first image, then the product's first; with neither list
                // holding anything, no image is set here.
                if (specsBean.getImg().size()>0){
                    eLocalProductBean.setImg(specsBean.getImg().get(0));
                }else if (productBean.getImg().size()>0){
                    eLocalProductBean.setImg(productBean.getImg().get(0));
                }
                eLocalProductBean.setName(productBean.getName());
                eLocalProductBean.setSpec(productBean.getSpec());
                eLocalProductBean.setNumber(productBean.getNumber());
                eLocalProductBean.setPunit(specsBean.getUnit());
                eLocalProductBean.setNormal(productBean.getNormal());
                eLocalProductBean.setStock(specsBean.getStock());
                eLocalProductBean.setStockAmount(specsBean.getStockAmount());
                eLocalProductBean.setStockParts(specsBean.getStockParts());
                eLocalProductBean.setNotSendAmount(specsBean.getNotSendAmount());
                eLocalProductBean.setNotSendParts(specsBean.getNotSendParts());
                eLocalProductBean.setNotSendUnit(specsBean.getNotSendUnit());
                eLocalProductBean.setColor(specsBean.getColor());
                eLocalProductBean.setSize(specsBean.getSize());
                eLocalProductBean.setAmount(specsBean.getAmount());
                eLocalProductBean.setPart(specsBean.getPart());
                eLocalProductBean.setShuang(specsBean.getShuang());
                eLocalProductBean.setIsCheck(true);
                // Cart lines are keyed by product id, spec id and price together, so the same spec
                // at a different price becomes a separate line.
                if(ELocalProductRepository.getInstance().exists(productBean.getId(),specsBean.getId(),specsBean.getPrice())){
                    ELocalProductBean existing=ELocalProductRepository.getInstance().findByPidSpidPrice(productBean.getId(),specsBean.getId(),specsBean.getPrice());
                    // For a line already in the cart, the amount, part and shuang counts are added
                    // to the stored ones, and unit is set to the summed shuang value before the
                    // update is written.
                    existing.setAmount(existing.getAmount()+specsBean.getAmount());
                    existing.setPart(existing.getPart()+specsBean.getPart());
                    existing.setShuang(existing.getShuang()+specsBean.getShuang());
                    existing.setUnit(existing.getShuang());
                    ELocalProductRepository.getInstance().update(existing);
                }else{
                    ELocalProductRepository.getInstance().insert(eLocalProductBean);
                }
            }

        }
        // Reloads the whole cart rather than only the touched lines, so the summary also counts
        // lines added earlier.
        List<ELocalProductBean> beans= ELocalProductRepository.getInstance().getAll();
        updateMallSummary(beans);
        // Needs initToastDialog to have run, since specDialog is created there.
        specDialog.dismiss();
    }

    /**
     * Fetches the product by id and stores it in currentProduct. It then fills the header, banner,
     * stock line, price, categories and QR code, and recomputes the cart summary from the
     * repository.
     */
    private void loadProductDetail(String token, String productId) {
        showProgress("");
        // Hands the previous observer to disposeObserver so an earlier pending request is dropped
        // before the new one is issued.
        BaseHttpObserver.disposeObserver(productObserver);
        productObserver = new BaseHttpObserver<ProductBean>() {
            @Override
            public void next(ProductBean data, int id) {
                currentProduct = data;
                showBanner(data.getImg());
                tv_name.setText(data.getName());
                tv_name2.setText(data.getName());
                tv_spec.setText(StringUtils.isEmpty(data.getSpec())?"无":""+data.getSpec());
                // Shown as pairs per unit; with unit 12 the text is "12", pairName, a slash and
                // unitName.
                tv_unit.setText(data.getUnit()+pairName+"/"+unitName);
                int count=0;
                int countAll=0;
                int part=0;
                // Available stock per spec is stock minus unsent pairs. It is summed as pairs, as
                // whole units by integer division and as leftover pairs by the remainder. Example:
                // stock 30, unsent 5 and unit 12 give 25 pairs, 2 units and 1 leftover pair.
                for (ProductBean.SpecsBean specsBean: data.getSpecs()) {
                    int available=specsBean.getStock()-specsBean.getNotSendUnit();
                    count=count+available;
                    countAll=countAll+available/specsBean.getUnit();
                    part=part+available%specsBean.getUnit();
                }
                // The stock line turns red when the available pair total is negative or at or
                // below the product's minimum stock, grey otherwise.
                if (count<0||count<=data.getMinstock()){
                    tv_normal.setTextColor(getResources().getColor(R.color.red_FF0014));
                }else{
                    tv_normal.setTextColor(getResources().getColor(R.color.grey_999999));
                }
                // The actual and unsent figures come from the product's own totals, while the
                // available figure comes from the per-spec sums computed above.
                if (unitMode==0){
                    tv_normal.setText("实际库存" + data.getStockAmount() + unitName + "，未发" +
                            data.getNotSendAmount() + unitName + "，可用库存" +
                            countAll + unitName);
                }else if (unitMode==1){
                    tv_normal.setText("实际库存" + data.getStock() + pairName + "，未发" +
                            data.getNotSendUnit() + pairName + "，可用库存" +
                            count + pairName);
                }else if (unitMode==2) {
                    tv_normal.setText("实际库存" + data.getStockAmount() + unitName + data.getStockParts() + pairName
                            + "，未发" + data.getNotSendAmount() + unitName + data.getNotSendParts() + pairName + "，可用库存" +
                            countAll + unitName + part + pairName);
                }

                tv_price.setText("￥" + data.getPrice());
                tv_year.setText(data.getYear());
                tv_number.setText(data.getNumber());
                String categorys;
                // List.toString gives "[A, B]"; stripping the brackets leaves "A, B". An empty
                // list shows the placeholder text instead.
                if (data.getCategorys().size() > 0) {
                    String brand=data.getCategorys().toString();
                    categorys = brand.replace("[", "")
                            .replace("]", "");
                } else {
                    categorys = "无";
                }
                tv_categorys.setText(categorys);
                // The QR bitmap is 400 by 150 and is built only for a non-empty code; otherwise
                // the image is hidden and the no-code label shown.
                if (!StringUtils.isEmpty(data.getCode())){
                    iv_code.setImageBitmap(QrCodeUtils.createCodeBitmap(ProductDetailActivity2.this,data.getCode(), 400, 150));
                    iv_code.setVisibility(View.VISIBLE);
                    tv_code_none.setVisibility(View.GONE);
                }else{
                    iv_code.setVisibility(View.GONE);
                    tv_code_none.setVisibility(View.VISIBLE);
                }
                // Same checked-line total as updateMallSummary but without its empty-cart branch:
                // each checked line adds its price, parsed from a string, times its unit.
                List<ELocalProductBean> beans= ELocalProductRepository.getInstance().getAll();
                float total=0;
                int checkedCount=0;
                for (ELocalProductBean e: beans) {
                    if (e.getIsCheck()){
                        total=total+Float.parseFloat(e.getPrice())*e.getUnit();
                        checkedCount++;
                    }
                }
                mallCountText.setText("已选" +checkedCount+ "种商品");
                String totalText= StringUtils.formatFloat(total);
                totalText=StringUtils.keepTwoDecimals(totalText);
                // The formatted total is split at its dot so only the integer part goes through
                // formatThousands. For 12345.5 the text "12345.50" yields 12345 for grouping, and
                // ".50" is appended after it.
                String fraction=totalText.substring(totalText.indexOf("."));
                totalText=totalText.substring(0,totalText.indexOf("."));
                mallTotalText.setText("￥"+StringUtils.formatThousands(Long.parseLong(totalText))+fraction);
                tv_mall.setText("已选" +checkedCount+ "种商品");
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
        // The callbacks defined above drive the UI; complete dismisses the progress shown at the
        // start of this method.
        ProductManagerModel.getInstance().getProductDetail(token, productId, productObserver);
    }

    /**
     * Shows only the detail list of the first stock record. An empty reply empties the list; without
     * the confirmed filter it also hides the stock header, list and checkbox.
     */
    private void loadProductStock(String token, String color, String size, String productId,
                                  String year, String brand, String number, String product, String code, String stockFlag) {
        // Drops any earlier stock request's observer the same way loadProductDetail does, since
        // the checkbox can trigger repeated queries.
        showProgress("");
        BaseHttpObserver.disposeObserver(stockObserver);
        stockObserver = new BaseHttpObserver<List<ProductStockBean>>() {
            @Override
            public void next(List<ProductStockBean> data, int count) {
                if (data.size()>0){
                    // Only the detail of the first record is shown, even when the reply holds
                    // several.
                    stockAdapter.setData(data.get(0).getDetail());
                    stockAdapter.notifyDataSetChanged();
                }else {
                    stockAdapter.setData(new ArrayList<>());
                    stockAdapter.notifyDataSetChanged();
                    // stockFlag here is the method parameter, which shadows the field, so the
                    // check uses the flag this request was sent with.
                    if ("0".equals(stockFlag)) {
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
        // Besides the passed filters, the request always sends "0" and four empty strings in the
        // fixed middle positions.
        WareHouseManagerModel.getInstance().getProductStock(token, color, size, productId, year, brand, number, product, code,
                "0", "", "", "", "", stockFlag,
                stockObserver);
    }

    /**
     * A non-empty list fills an auto-looping banner that changes slide every 3000 ms with a
     * rectangle indicator, and hides the single image view. An empty list leaves the banner
     * untouched and shows the single image.
     */
    private void showBanner(List<String> list) {
        if (list.size()>0){
            // Registering the activity as lifecycle observer ties the banner's looping to the
            // activity's lifecycle.
            banner.addBannerLifecycleObserver(this);
            BannerExampleAdapter bannerExampleAdapter=new BannerExampleAdapter(list);
            banner.setAdapter(bannerExampleAdapter);
            banner.isAutoLoop(true);
            banner.setLoopTime(3000);
            banner.setIndicator(new RectangleIndicator(this));
            banner.start();
            banner.setVisibility(View.VISIBLE);
            iv_img.setVisibility(View.GONE);
        }else{
            iv_img.setVisibility(View.VISIBLE);
        }
    }
    @OnClick(R.id.add)
    public void addMall(){
        // Does nothing until loadProductDetail has delivered a product.
        if (currentProduct == null) return;
        showProductPopup(currentProduct);
    }
    /**
     * Builds the bottom cart dialog once, full width and three fifths of the screen height. On a
     * 2000-pixel screen that is 2000 - 2000*2/5 = 1200 pixels, using integer arithmetic.
     */
    private void initMallDialog() {
        mallView = View.inflate(this, R.layout.popup_mall, null);
        mallDialog = new Dialog(this, R.style.BottomDialog);
        mallDialog.setContentView(mallView);
        ViewGroup.LayoutParams layoutParams=mallView.getLayoutParams();
        layoutParams.width= getResources().getDisplayMetrics().widthPixels;
        layoutParams.height=getResources().getDisplayMetrics().heightPixels-
                getResources().getDisplayMetrics().heightPixels*2/5;
        mallView.setLayoutParams(layoutParams);
        mallDialog.getWindow().setGravity(Gravity.BOTTOM);
        mallDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mallDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mallList=mallView.findViewById(R.id.product_list);
        mallAdapter=new ProductMallListAdapter<>(this);
        mallAdapter.setActivity(this);
        // Tapping a row's check box flips that line's checked state in the adapter's data, redraws
        // only that row and recomputes the summary from the adapter's list.
        mallAdapter.setOnItemCheckListener(new ProductMallListAdapter.ItemCheckListener() {
                    @Override
                    public void onCheckClick(View itemView) {
                        int position = mallList.getChildAdapterPosition(itemView);
                        // A negative position means the view is not bound to an adapter row, so
                        // there is nothing to toggle.
                        if (position<0){
                            return;
                        }
                        if (mallAdapter.getData().get(position).getIsCheck()){
                            mallAdapter.getData().get(position).setIsCheck(false);
                        }else{
                            mallAdapter.getData().get(position).setIsCheck(true);
                        }
                        mallAdapter.notifyItemChanged(position);
                        updateMallSummary(mallAdapter.getData());
                    }

                    @Override
                    public void onItemClick(View itemView) {

                    }
                });
        mallTotalText=mallView.findViewById(R.id.total_price);
        mallCountText=mallView.findViewById(R.id.tv_num);
        mallEmptyText=mallView.findViewById(R.id.tv_empty2);
        // Despite the variable name this is the clear button: it empties the repository, reloads
        // the now empty list and resets the summary to its zero texts.
        TextView totalPrice=mallView.findViewById(R.id.clear);
        totalPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ELocalProductRepository.getInstance().deleteAll();
                mallAdapter.setData(ELocalProductRepository.getInstance().getAll());
                mallAdapter.notifyDataSetChanged();
                updateMallSummary(mallAdapter.getData());
            }
        });
    }

    /**
     * Builds a new side filter dialog from the deduplicated color and size lists, two thirds of
     * the screen wide, full height and anchored at the end edge.
     */
    private void initFilterDialog(List<String> colorList, List<String> sizeList) {
        filterView=View.inflate(this,R.layout.popup_product_spec,null);
        filterDialog = new Dialog(this, R.style.EndDialog);
        filterDialog.setContentView(filterView);
        ViewGroup.LayoutParams layoutParams = filterView.getLayoutParams();
        layoutParams.width= getResources().getDisplayMetrics().widthPixels*2/3;
        layoutParams.height= getResources().getDisplayMetrics().heightPixels;
        filterView.setLayoutParams(layoutParams);
        filterDialog.getWindow().setGravity(Gravity.END);
        filterDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        colorFlowLayout=filterView.findViewById(R.id.list_color);
        sizeFlowLayout=filterView.findViewById(R.id.list_size);
        final LayoutInflater mInflater = LayoutInflater.from(this);
        // Each tag is a label inflated per position. Selecting adds the tag's text to
        // selectedColors, and unselecting removes the first equal entry.
        colorAdapter=new TagAdapter<String>(colorList) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView)mInflater.inflate(R.layout.lable_list2, colorFlowLayout, false);
                tv.setText(o);
                return tv;
            }
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                selectedColors.add(colorList.get(position));
            }
            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                selectedColors.remove(colorList.get(position));
            }
        };
        colorFlowLayout.setAdapter(colorAdapter);
        // Same pattern as the color tags, feeding selectedSizes.
        sizeAdapter=new TagAdapter<String>(sizeList) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView)mInflater.inflate(R.layout.lable_list2, sizeFlowLayout, false);
                tv.setText(o);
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
        sizeFlowLayout.setAdapter(sizeAdapter);
        TextView search=filterView.findViewById(R.id.search);
        // Search filters allSpecs by what is selected. With both colors and sizes it keeps specs
        // matching a selected color and a selected size. With only one kind it matches that kind
        // alone, and the result follows the selection order.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ProductBean.SpecsBean> specsBeans=new ArrayList<>();
                if (selectedColors.size()>0&&selectedSizes.size()>0){
                    for (String s: selectedColors) {
                        for (ProductBean.SpecsBean e: allSpecs) {
                            if (e.getColor().equals(s)){
                                specsBeans.add(e);
                            }
                        }
                    }
                    // Size filtering runs over the color matches rather than over allSpecs, so a
                    // spec must match both selections to stay.
                    List<ProductBean.SpecsBean> sizeMatches=new ArrayList<>();
                    for (String s: selectedSizes) {
                        for (ProductBean.SpecsBean e: specsBeans) {
                            if (e.getSize().equals(s)){
                                sizeMatches.add(e);
                            }
                        }
                    }
                    specAdapter.setData(sizeMatches);
                    specAdapter.notifyDataSetChanged();
                }else if (selectedColors.size()>0){
                    for (String s: selectedColors) {
                        for (ProductBean.SpecsBean e: allSpecs) {
                            if (e.getColor().equals(s)){
                                specsBeans.add(e);
                            }
                        }
                    }
                    specAdapter.setData(specsBeans);
                    specAdapter.notifyDataSetChanged();
                }else if (selectedSizes.size()>0){
                    for (String s: selectedSizes) {
                        for (ProductBean.SpecsBean e: allSpecs) {
                            if (e.getSize().equals(s)){
                                specsBeans.add(e);
                            }
                        }
                    }
                    specAdapter.setData(specsBeans);
                    specAdapter.notifyDataSetChanged();
                }
                // With nothing selected the spec list stays as it was. The labels show the
                // selections as comma-joined text, so [Red, Blue] becomes "Red,Blue" and an empty
                // list becomes empty text.
                colorText.setText(selectedColors.toString().replace("[","")
                        .replace("]","").replace(", ",","));
                sizeText.setText(selectedSizes.toString().replace("[","")
                        .replace("]","").replace(", ",","));
                filterDialog.dismiss();
            }
        });
        TextView reset=filterView.findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redraws the tags and swaps in new empty selection lists. The tag callbacks read
                // the fields, not captured lists, so later selections go into the new ones. The
                // full spec list is then shown again.
                colorAdapter.notifyDataChanged();
                sizeAdapter.notifyDataChanged();
                selectedColors=new ArrayList<>();
                selectedSizes=new ArrayList<>();
                colorText.setText("");
                sizeText.setText("");
                specAdapter.setData(allSpecs);
                specAdapter.notifyDataSetChanged();
                filterDialog.dismiss();
            }
        });
    }
    /**
     * Sets up the stock list and runs a query for this product with all other filters empty and
     * the current stockFlag.
     */
    private void initStockList() {
        stockAdapter=new ProductStockListAdapter(this);
        rv_stock_list.setLayoutManager(new LinearLayoutManager(this));
        rv_stock_list.setAdapter(stockAdapter);
        loadProductStock(token, "", "", productId, "",
                "", "", "", "", stockFlag);
    }
    /**
     * Builds the bottom spec dialog shell once, sized like the cart dialog; showProductPopup fills
     * its content on each use.
     */
    private void initToastDialog() {
        specPopupView = View.inflate(this, R.layout.popup_product2, null);
        specDialog = new Dialog(this, R.style.BottomDialog);
        specDialog.setContentView(specPopupView);
        ViewGroup.LayoutParams layoutParams=specPopupView.getLayoutParams();
        layoutParams.width= getResources().getDisplayMetrics().widthPixels;
        layoutParams.height=getResources().getDisplayMetrics().heightPixels-
                getResources().getDisplayMetrics().heightPixels*2/5;
        specPopupView.setLayoutParams(layoutParams);
        specDialog.getWindow().setGravity(Gravity.BOTTOM);
        specDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        specDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    private void showFilterDialog(){
        filterDialog.show();
    }
    public void back(View view){
        finish();
    }
    @Override
    public void onScrollChanged(ObservableScrollView who, int l, int t, int oldl, int oldt) {
        // The top bar is hidden at scroll offsets up to 20 and fades in between 21 and 250 with
        // alpha t/250*255, so an offset of 100 gives 102. Beyond 250 it is opaque white.
        if (t<=20){
            bar.setVisibility(View.GONE);
            bar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        }else{
            if (t>20&&t<=250){
                bar.setVisibility(View.VISIBLE);
                float percent = (float) t / 250;
                int alpha= (int) (percent*255);
                bar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            }else{
                bar.setVisibility(View.VISIBLE);
                bar.setBackgroundColor(Color.argb(255, 255, 255, 255));
            }
        }
    }
    /**
     * Recomputes the cart summary from the given lines: the count of checked lines and the sum of
     * price times unit over them. Both go to the dialog and to the mall button. An empty list
     * writes fixed zero texts and shows the empty label instead of the list.
     */
    public void updateMallSummary(List<ELocalProductBean> eLocalProductBeans){
        if (eLocalProductBeans.size()>0){
            int count=0;
            float total=0;
            for (ELocalProductBean e: eLocalProductBeans) {
                if (e.getIsCheck()){
                    // Two checked lines at price 10 with units 12 and 6 give 180, which then goes
                    // through the same dot-split formatting as in the detail reply.
                    total=total+Float.parseFloat(e.getPrice())*e.getUnit();
                    count++;
                }
            }
            mallCountText.setText("已选" +count+ "种商品");
            String totalText=StringUtils.keepTwoDecimals(StringUtils.formatFloat(total));
            mallTotalText.setText("￥"+StringUtils.formatThousands(Long.parseLong(totalText.substring(0,totalText.indexOf("."))))+totalText.substring(totalText.indexOf(".")));
            tv_mall.setText("已选" +count+ "种商品");
            mallEmptyText.setVisibility(View.GONE);
            mallList.setVisibility(View.VISIBLE);
        }else{
            mallCountText.setText("已选0种商品");
            mallTotalText.setText("￥0.00");
            tv_mall.setText("已选0种商品");
            mallEmptyText.setVisibility(View.VISIBLE);
            mallList.setVisibility(View.GONE);
        }
    }
    /**
     * Sums the entered amounts, parts and pair counts of the given specs for the count label,
     * chosen by unitMode. Each spec is priced by its total pairs: price "10", amount 1, unit 12
     * and part 2 give 14 pairs and 140.
     */
    public void updateSpecSummary(List<ProductBean.SpecsBean> specsBeans,boolean mode2){
        float price=0;
        int countAll=0;
        int partAll=0;
        int shuangAll=0;
        for (int i = 0; i < specsBeans.size(); i++) {
            countAll=countAll+specsBeans.get(i).getAmount();
            partAll=partAll+specsBeans.get(i).getPart();
            shuangAll=shuangAll+specsBeans.get(i).getShuang();
            int count=specsBeans.get(i).getAmount()*specsBeans.get(i).getUnit()+specsBeans.get(i).getPart();
            price=price+Float.parseFloat(specsBeans.get(i).getPrice())*count;
        }
        if (unitMode==0){
            selectedCountText.setText("已选数量"+countAll + unitName);
        }else if(unitMode==1){
            selectedCountText.setText("已选数量"+shuangAll + pairName);
        }else if(unitMode==2){
            selectedCountText.setText("已选数量"+countAll + unitName+partAll + pairName);
        }

        // Same dot split as in the detail reply: the integer part is grouped by formatThousands
        // and the fraction, with its dot, is appended.
        String totalText= StringUtils.formatFloat(price);
        totalText=StringUtils.keepTwoDecimals(totalText);
        String fraction=totalText.substring(totalText.indexOf("."));
        totalText=totalText.substring(0,totalText.indexOf("."));
        totalPriceText.setText("￥"+StringUtils.formatThousands(Long.parseLong(totalText))+fraction);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before listeners are set, unit settings are read before
        // loadProductDetail formats its texts, and both dialogs are built before onResume's
        // summary writes to their views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
        scrollview.setScrollViewListener(this);
        productId = getIntent().getStringExtra("product_id");
        // Token and unit settings come from shared preferences; unitMode defaults to 0 and the two
        // unit names to the shown strings.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        unitMode=SpUtils.getInstance(this).getInt("company_unit",0);
        unitName=SpUtils.getInstance(this).getString("jian","件");
        pairName=SpUtils.getInstance(this).getString("shuang","双");
        loadProductDetail(token, productId);
        initToastDialog();
        initMallDialog();
        // Without the stockReport permission the stock line, header, list and checkbox are hidden
        // and no stock query is made.
        if (LocalPermissionRepository.getInstance().findByPermission("stockReport")!=null){
            initStockList();
        }else {
            line.setVisibility(View.GONE);
            tv_normal.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
            rv_stock_list.setVisibility(View.GONE);
            ck_confirm.setVisibility(View.GONE);
        }
        tv_print.setVisibility(View.VISIBLE);
        tv_print2.setVisibility(View.VISIBLE);
        // Each toggle rewrites stockFlag and reruns the unfiltered stock query with the new value.
        ck_confirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    stockFlag="1";
                }else{
                    stockFlag="0";
                }
                loadProductStock(token, "", "",
                        productId, "", "", "", "", "", stockFlag);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the summary from the repository each time the activity resumes, so the mall
        // button reflects the stored cart.
        updateMallSummary(ELocalProductRepository.getInstance().getAll());
    }

    @OnClick({R.id.print})
    public void print(){
        // Sends the current product, wrapped in a one-element list, to the print screen as the
        // serializable "bean" extra with type 0; print2 does the same from the second button.
        List<ProductBean> productBeans=new ArrayList<>();
        productBeans.add(currentProduct);
        Intent intent=new Intent(ProductDetailActivity2.this, PrintProductActivity.class);
        intent.putExtra("type",0);
        intent.putExtra("bean", (Serializable)productBeans);
        startActivity(intent);
    }

    @OnClick({R.id.print2})
    public void print2(){
        List<ProductBean> productBeans=new ArrayList<>();
        productBeans.add(currentProduct);
        Intent intent=new Intent(ProductDetailActivity2.this, PrintProductActivity.class);
        intent.putExtra("type",0);
        intent.putExtra("bean", (Serializable)productBeans);
        startActivity(intent);
    }
    @OnClick({R.id.mall})
    public void showMall(){
        // Rebinds the cart dialog on each open: fresh repository data, a new layout manager, and
        // listeners that replace those set on earlier opens.
        mallAdapter.setSelectable(selectable);
        mallAdapter.setData(ELocalProductRepository.getInstance().getAll());
        mallList.setLayoutManager(new LinearLayoutManager(this));
        mallList.setAdapter(mallAdapter);
        updateMallSummary(mallAdapter.getData());
        CheckBox ckCommon = mallView.findViewById(R.id.ck_common);
        // The select-all box copies its own state to every line's checked flag, redraws the list
        // and recomputes the summary.
        ckCommon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (ELocalProductBean productBean2: mallAdapter.getData()) {
                    productBean2.setIsCheck(isChecked);
                }
                mallAdapter.notifyDataSetChanged();
                updateMallSummary(mallAdapter.getData());
            }
        });
        //关闭
        ImageView close = mallView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mallDialog.dismiss();
            }
        });
        TextView confirm = mallView.findViewById(R.id.confirm);
        confirm.setText("立即下单");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order entry opens only with the addOrder permission; otherwise a toast is shown.
                if (LocalPermissionRepository.getInstance().findByPermission("addOrder")!=null)
                {Intent intent=new Intent(ProductDetailActivity2.this, AddOrderActivity2.class);
                startActivity(intent);
                }else {
                    ToastUtils.show("没有权限！");
                }
            }
        });
        mallDialog.show();
    }
    /**
     * Fills the spec dialog for the given product and shows it; each call resets the quantities,
     * the selections and the filter dialog.
     */
    public void showProductPopup(ProductBean productBean) {
        ImageView header= (OvalImageView) specPopupView.findViewById(R.id.img);
        // The header loads the product's first image with a drawable placeholder, or the
        // placeholder drawable itself when the product has no images.
        if (productBean.getImg().size()>0){
            RequestOptions options2 = new RequestOptions()
                    .placeholder(getResources().getDrawable(R.drawable.img_shoes));
            Glide.with(this).load("http://img.example/shoes/" + productBean.getImg().get(0)).apply(options2).into(header);
        }else{
            Glide.with(this).load(getResources().getDrawable(R.drawable.img_shoes)).into(header);
        }
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header opens the image preview at index 0 with every product image,
                // each given an empty bounds rect; with no images one entry holding only the base
                // path is passed.
                final ArrayList<com.previewlibrary.enitity.ThumbViewInfo> datas = new ArrayList<>();
                datas.clear();
                if (productBean.getImg().size()>0){
                    for (int i = 0; i < productBean.getImg().size(); i++) {
                        Rect rect = new Rect();
                        com.previewlibrary.enitity.ThumbViewInfo info = new com.previewlibrary.enitity.ThumbViewInfo("http://img.example/shoes/" + productBean.getImg().get(i));
                        info.setBounds(rect);
                        datas.add(info);
                    }
                }else {
                    Rect rect = new Rect();
                    com.previewlibrary.enitity.ThumbViewInfo info = new com.previewlibrary.enitity.ThumbViewInfo("http://img.example/shoes/");
                    info.setBounds(rect);
                    datas.add(info);
                }
                com.previewlibrary.GPreviewBuilder.from(ProductDetailActivity2.this)
                        .to(ImageActivity.class)
                        .setData(datas)
                        .setCurrentIndex(0)
                        .setSingleFling(true)
                        .setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });
        TextView productName = specPopupView.findViewById(R.id.p_name);
        productName.setText(productBean.getName());
        TextView productSpec = specPopupView.findViewById(R.id.spec);
        if (StringUtils.isEmpty(productBean.getSpec())){
            productSpec.setText("规格：无");
        }else{
            productSpec.setText("规格："+productBean.getSpec());
        }
        TextView productNumber = specPopupView.findViewById(R.id.number);
        productNumber.setText(productBean.getNumber());
        TextView productUnit = specPopupView.findViewById(R.id.unit);
        if(StringUtils.isEmpty(productBean.getSpec())){
            productUnit.setText("无");
        }else {
            productUnit.setText(productBean.getSpec());
        }
        TextView normal = specPopupView.findViewById(R.id.normal);
        View line = specPopupView.findViewById(R.id.line);
        // Stock visibility in the popup follows the same stockReport permission as the detail
        // page.
        if (LocalPermissionRepository.getInstance().findByPermission("stockReport")!=null){
            line.setVisibility(View.VISIBLE);
            normal.setVisibility(View.VISIBLE);
        }else {
            line.setVisibility(View.GONE);
            normal.setVisibility(View.GONE);
        }
        // Same available-stock split as in loadProductDetail, but only the available figure is
        // shown.
        int availablePairs=0;
        int availableUnits=0;
        int part=0;
        for (ProductBean.SpecsBean specsBean: productBean.getSpecs()) {
            int available=specsBean.getStock()-specsBean.getNotSendUnit();
            availablePairs=availablePairs+available;
            availableUnits=availableUnits+available/specsBean.getUnit();
            part=part+available%specsBean.getUnit();
        }

        if (unitMode==0){
            normal.setText("可用库存"+availableUnits+unitName);
        }else if (unitMode==1){
            normal.setText("可用库存"+availablePairs+pairName);
        }else if (unitMode==2){
            normal.setText("可用库存"+availableUnits+unitName+part+pairName);
        }
        TextView priceText = specPopupView.findViewById(R.id.price);
        priceText.setText("￥"+productBean.getPrice());
        //关闭
        ImageView close = specPopupView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                specDialog.dismiss();
            }
        });
        TextView dec = specPopupView.findViewById(R.id.tv_lt);
        //重置每个规格的数量
        for (ProductBean.SpecsBean specsBean: productBean.getSpecs()) {
            // These are the product's own spec objects, so quantities left from a previous popup
            // are cleared and the summary starts at zero.
            specsBean.setAmount(0);
            specsBean.setPart(0);
            specsBean.setShuang(0);
        }
        // allSpecs shares the product's list, so the filter and reset work on the same spec
        // objects the adapter edits.
        allSpecs=productBean.getSpecs();
        //规格列表
        RecyclerView ladder = specPopupView.findViewById(R.id.list);
        // A new adapter is made for each popup and attached to the list with a fresh layout
        // manager.
        specAdapter=new ProductDescListAdapter(this);
        specAdapter.setData(productBean.getSpecs());
        specAdapter.setSelectable(selectable);
        specAdapter.setActivity(this);
        ladder.setLayoutManager(new LinearLayoutManager(this));
        ladder.setAdapter(specAdapter);
        final List<String> colorList = new ArrayList<>();
        final List<String> sizeList = new ArrayList<>();
        // Colors and sizes are collected one per spec, then deduplicated below.
        for (ProductBean.SpecsBean e: productBean.getSpecs()) {
            colorList.add(e.getColor());
            sizeList.add(e.getSize());
        }
        // Removes later duplicates and keeps each first occurrence. j runs downward so a removal
        // never shifts an index still to be visited. [A, B, A, A] loses indices 3 and 2 when i is
        // 0, leaving [A, B].
        for (int i = 0; i < colorList.size(); i++) {  //外循环是循环的次数
            for (int j = colorList.size() - 1 ; j > i; j--) {  //内循环是 外循环一次比较的次数
                if (colorList.get(i).equals(colorList.get(j))){
                    colorList.remove(j);
                }
            }
        }
        for (int i = 0; i < sizeList.size(); i++) {  //外循环是循环的次数
            for (int j = sizeList.size() - 1 ; j > i; j--) {  //内循环是 外循环一次比较的次数
                if (sizeList.get(i).equals(sizeList.get(j))){
                    sizeList.remove(j);
                }
            }
        }
        // Rebuilt each time because the tag lists depend on the product's specs.
        initFilterDialog(colorList,sizeList);
        colorText=specPopupView.findViewById(R.id.et_color);
        colorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();
            }
        });
        sizeText=specPopupView.findViewById(R.id.et_size);
        sizeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();
            }
        });
        colorText.setText("");
        sizeText.setText("");
        // New empty lists match the freshly built filter dialog and the cleared labels above.
        selectedColors=new ArrayList<>();
        selectedSizes=new ArrayList<>();
        selectedCountText = specPopupView.findViewById(R.id.tv_num);
        totalPriceText = specPopupView.findViewById(R.id.total_p_price);
        // Shows the zero totals that follow from the quantity reset above.
        updateSpecSummary(productBean.getSpecs(),selectable);
        //加入商城
        TextView add = specPopupView.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the specs currently in the adapter are sent, so an active filter limits
                // what is added to the cart.
                addSpecsToCart(specAdapter.getData(), productBean);
            }
        });
        specDialog.show();
    }
}
