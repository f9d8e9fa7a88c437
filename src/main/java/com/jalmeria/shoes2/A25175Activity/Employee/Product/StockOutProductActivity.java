/*
 * Shows a paged, filterable product list for stock-out picking and lets the user put spec
 * quantities into a locally stored cart, then either opens the order screen or returns a result to
 * the caller. onCreate reads the token, company, unit settings and select mode, builds every popup
 * and dialog, then requests warehouses, labels, categories and the first product page. Search,
 * category, sort, label and common-flag changes replace productList with a new list and call
 * loadProducts(1), which turns the current choices into request fields before requestProducts
 * appends the returned page. The product dialog edits SpecsBean quantities in place, and
 * addSpecsToCart copies the non-zero ones into EStockOutProductRepository, which the cart dialog
 * reads and edits.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Product;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.shuntong.a25175utils.OvalImageView;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Agreements.ImageActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddOrderActivity2;
import com.jalmeria.shoes2.A25175Adapter.Account.CategoryAdapter;
import com.jalmeria.shoes2.A25175Adapter.Meter.LableListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Order.ProductDescListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Plan.ProductListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Product.ProductListGridAdapter;
import com.jalmeria.shoes2.A25175Adapter.Product.StockOutProductAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EStockOutProductBean;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean2;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductLableBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.cart.EStockOutProductRepository;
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
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 出库相关类
 */
public class StockOutProductActivity extends BaseActivity implements StockOutProductAdapter.Callback<EStockOutProductBean>, ProductDescListAdapter.Callback, LableListAdapter.Callback, ProductListAdapter.Callback {

    /**
     * Session token read from preferences in onCreate (null when absent) and passed to every
     * request.
     */
    private String token;
    private String companyId;
    private String title;
    @BindView(R.id.addOrder)
    TextView tv_addOrder;

    /**
     * Position in the sort popup list, 0 to 4; initSortdata maps it to sortField and sortOrder, so
     * it must match the order of the five entries built in initSortPopup.
     */
    private int sortIndex=0;
    /**
     * Total record count from the last non-empty product response; load-more divides it by the
     * page size of 10 to find the last page.
     */
    private int totalCount;
    /**
     * Page number of the last product response, set even when that page came back empty.
     */
    private int currentPage;
    /**
     * 1 while the product list uses the linear adapter, 2 while it uses the two-column grid
     * adapter; change_type flips it.
     */
    private int viewType=1;
    /**
     * Read from the "isSelect" intent extra; 0 opens the order screen on confirm, 1 sets result 2
     * and finishes instead.
     */
    private int isSelectMode=0;

    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.product_list)
    RecyclerView rv_product_list;
    private ProductListAdapter listAdapter;

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.close)
    ImageView iv_close;
    @BindView(R.id.search_type)
    TextView tv_search_type;
    @BindView(R.id.lv_down)
    LinearLayout lv_down;
    /**
     * Kept only when the label response holds at least one label; an empty response leaves the
     * previous value.
     */
    private ProductLableBean labelBean;
    /**
     * "1" while the common checkbox is checked, empty otherwise; sent as the common parameter.
     */
    private String commonFlag="";
    private String brandFilter="";
    /**
     * Empty means no category filter; otherwise the selected category id as text.
     */
    private String categoryId="";
    /**
     * After initSearchdata only the one of these three fields that matches searchType holds the
     * search text; the other two are empty.
     */
    private  String searchNumber="";
    private String searchName="";
    private String searchSpec="";
    /**
     * Empty field and order mean the server's default ordering (sort index 0).
     */
    private  String sortField="";
    private String sortOrder="";
    /**
     * 1 searches by number, 2 by name, 3 by spec; set from the search type popup positions 0, 1
     * and 2.
     */
    private int searchType = 1;


    //快捷标签
    @BindView(R.id.ck_common)
    CheckBox ck_common;
    @BindView(R.id.lv1)
    LinearLayout lv1;
    @BindView(R.id.fast_text)
    RecyclerView rv_fast_text_list;
    private LableListAdapter labelAdapter;
    private RecyclerView labelRecycler;
    /**
     * Names of the checked quick labels; loadProducts joins them into a comma list. Reset paths
     * replace the list rather than clearing it.
     */
    private ArrayList<String> selectedLabels=new ArrayList<>();
    private PopupWindow labelPopup;


    @BindView(R.id.type)
    TextView tv_type;
    private CategoryAdapter categoryAdapter;
    private Dialog categoryDialog;
    private View categoryView;

    //排序
    @BindView(R.id.sort)
    TextView tv_sort;
    private PopupWindow sortPopup;
    private SortListAdapter sortAdapter;

    //已选商品
    @BindView(R.id.mall)
    TextView tv_mall;

    private Dialog mallDialog;
    private View mallView;
    private TextView cartCountText;
    private TextView cartTotalText;
    private StockOutProductAdapter cartAdapter;
    private SwipeRecyclerView cartRecycler;
    private TextView cartEmptyText;
    private int pendingCount=0;

    //商品详情
    private Dialog productDialog;
    private View productDialogView;
    private TextView selectedCountText;
    private TextView totalPriceText;
    private ProductDescListAdapter descAdapter;
    /**
     * From the "company_unit" preference: 0 shows counts in unitJian only, 1 in unitShuang only, 2
     * in both.
     */
    private int unitMode;
    private String unitJian;
    private String unitShuang;
    private String typeLabel;
    /**
     * Passed to the cart and spec adapters; nothing in this class changes it from true.
     */
    private boolean showStock=true;

    //多规格弹框
    private Dialog specDialog;
    private View specDialogView;
    private TagFlowLayout colorFlow;
    private TagFlowLayout sizeFlow;
    private TagAdapter colorAdapter;
    private TagAdapter sizeAdapter;
    private TextView colorText;
    private TextView sizeText;
    /**
     * Filled and emptied by the tag adapters' onSelected and unSelected callbacks; the spec
     * dialog's search button reads them to filter the spec rows.
     */
    private List<String> selectedColors = new ArrayList<>();
    private List<String> selectedSizes = new ArrayList<>();
    /**
     * One DetailBean per warehouse holding only id and name, filled by loadWarehouses;
     * addSpecsToCart copies it as the per-warehouse template for each cart row.
     */
    private List<ProductBean.StockBean.DetailBean> warehouseDetails = new ArrayList<>();
    /**
     * The shown product's full spec list; the spec filter reads from it and its reset restores it
     * into descAdapter.
     */
    private List<ProductBean.SpecsBean> specsList = new ArrayList<>();
    private SortListAdapter searchTypeAdapter;
    private PopupWindow searchTypePopup;
    /**
     * Each request keeps its observer here so a new request, and onDestroy, can dispose the
     * previous one.
     */
    private BaseHttpObserver<ProductLableBean> labelObserver;
    private BaseHttpObserver<List<ChildrenBean>> categoryObserver;
    private BaseHttpObserver<List<ProductBean>> productObserver;
    private BaseHttpObserver<List<WareHouseBean2>> warehouseObserver;

    //商品列表
    private ProductListGridAdapter gridAdapter;
    /**
     * Accumulates pages: page 1 callers first replace it with a new empty list, and later pages
     * add to the end.
     */
    private List<ProductBean> productList=new ArrayList<>();
    /**
     * Requests one product page and, on a non-empty result, appends it to productList, pushes the
     * list into both the list and grid adapters, and refreshes the cart summary texts from the
     * repository.
     */
    private void requestProducts(String token, int pageNumber, String pageSize,
                                 String companyId, String sortField, String sortOrder,
                                 String common, String label, String brand, String number,
                                 String name, String classify, String spec, String stockID) {

        showProgress("");
        //防止多次请求
        BaseHttpObserver.disposeObserver(productObserver);
        productObserver = new BaseHttpObserver<List<ProductBean>>() {
            @Override
            public void next(List<ProductBean> productBeans, int count) {
                // Recorded before the count check so load-more always continues from the last page
                // asked for.
                currentPage = pageNumber;
                // count is the total record count, so zero hides the list and shows the empty
                // text; productList and the adapters are left as they were.
                if (count > 0) {

                    totalCount = count;
                    for (ProductBean bean : productBeans) {
                        productList.add(bean);
                    }
                    listAdapter.setData(productList);
                    listAdapter.notifyDataSetChanged();

                    gridAdapter.setData(productList);
                    gridAdapter.notifyDataSetChanged();

                    // Cart totals cover checked rows only: price is the sum of price times unit,
                    // so a row priced "12.5" with unit 4 adds 50, and num counts rows, not pieces.
                    float price = 0;
                    int num=0;
                    List<EStockOutProductBean> carts = EStockOutProductRepository.getInstance().getAll();
                    for (EStockOutProductBean bean : carts) {
                        if (bean.getIsCheck()) {
                            price += Float.parseFloat(bean.getPrice()) * bean.getUnit();
                            num++;
                        }
                    }
                    // The summary texts are written here as well as in updateCartView, so
                    // initMallDialog must have run before the first product response arrives.
                    cartCountText.setText("已选"+num+"种商品");
                    cartTotalText.setText("￥" +price);
                    tv_mall.setText("已选"+num+"种商品");

                    tv_empty.setVisibility(View.GONE);
                    rv_product_list.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_product_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException ex) {
                ToastUtils.show(ex.toString());
            }
        };
        ProductManagerModel.getInstance().getProductList(token,pageNumber+"",pageSize,companyId,sortField,sortOrder,common,label, brand,
                number,name,classify,spec,stockID,"2",productObserver);
    }
    /**
     * Turns every warehouse in the response into a DetailBean with only id and name and appends it
     * to warehouseDetails, which is never cleared, so it is called once from onCreate.
     */
    private void loadWarehouses(String token, String page, String pageSize, String name) {
        BaseHttpObserver.disposeObserver(warehouseObserver);
        warehouseObserver = new BaseHttpObserver<List<WareHouseBean2>>() {
            @Override
            public void next(List<WareHouseBean2> data, int count) {
                if (data.size() > 0) {
                    for (WareHouseBean2 bean: data) {
                        ProductBean.StockBean.DetailBean  detailBean = new ProductBean.StockBean.DetailBean();
                        // The warehouse id is parsed as an int; a non-numeric id throws
                        // NumberFormatException inside next.
                        detailBean.setWid(Integer.parseInt(bean.getId()));
                        detailBean.setWname(bean.getName());
                        warehouseDetails.add(detailBean);
                    }
                }

            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException ex) {
                ToastUtils.show(ex.toString());
            }
        };
        WareHouseManagerModel.getInstance().getWarehouseList2(token, page, pageSize, name, warehouseObserver);

    }
    /**
     * Replaces the category adapter's rows with the top-level categories from the response.
     */
    private void loadCategories(String token, String companyId) {
        BaseHttpObserver.disposeObserver(categoryObserver);
        categoryObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> classifyBeans, int count) {
                categoryAdapter.setData(classifyBeans);
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException ex) {
                ToastUtils.show(ex.toString());
            }
        };
        ProductManagerModel.getInstance().getProdClassify(token, companyId, categoryObserver);
    }

    /**
     * Builds the right-side category drawer once; its rows expand and collapse in place, and every
     * selection, including "all", replaces productList and reloads page 1.
     */
    private void initCategoryDialog(){

        categoryAdapter = new CategoryAdapter(this);

        //初始化dialog
        categoryView = View.inflate(this, R.layout.popup_category, null);
        categoryDialog = new Dialog(this, R.style.EndDialog);
        categoryDialog.setContentView(categoryView);
        ViewGroup.LayoutParams layoutParams = categoryView.getLayoutParams();
        // The drawer takes two thirds of the screen width: 1080 px wide gives 1080 - 360 = 720.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().widthPixels/3;
        categoryDialog.getWindow().setLayout(layoutParams.width,WindowManager.LayoutParams.MATCH_PARENT);
        categoryDialog.getWindow().setGravity(Gravity.END);
        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //点击事件
        ImageView iv_close = categoryView.findViewById(R.id.close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryDialog.dismiss();
            }
        });

        TextView tv_all = categoryView.findViewById(R.id.all);
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "all" row clears the category filter and sets selected id -1 so no row is
                // highlighted.
                categoryId = "";
                typeLabel = "分类";
                tv_type.setText(typeLabel);
                categoryAdapter.setSelectedId(-1);
                categoryAdapter.notifyDataSetChanged();
                productList=new ArrayList<>();
                loadProducts(1);
                categoryDialog.dismiss();
            }
        });

        //数据
        RecyclerView rv_list = categoryView.findViewById(R.id.list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // A row with children toggles between expanded and collapsed and is also selected;
                // a row without children is only selected.
                if (categoryAdapter.getData().get(position).getChildren().size() > 0) {
                    ChildrenBean bean = categoryAdapter.getData().get(position);
                    if (!bean.isOpen()) {
                        // Children are inserted directly below the clicked row, so positions of
                        // later rows shift by the number added.
                        categoryAdapter.addChildren(bean.getChildren(), position + 1);
                        bean.setOpen(true);
                    } else if (bean.isOpen()) {
                        // collapseChildren returns how many rows sit below this node, which is the
                        // count removeChildren drops starting right after it.
                        int n = collapseChildren(bean, true);
                        categoryAdapter.removeChildren(position + 1, n);
                    }
                    // The id is sent as text; selectedId keeps the numeric id for highlighting.
                    categoryId = bean.getId() + "";
                    typeLabel = bean.getLabel();
                    tv_type.setText(typeLabel);
                    categoryAdapter.setSelectedId(bean.getId());
                    categoryAdapter.notifyDataSetChanged();
                    productList=new ArrayList<>();
                    loadProducts(1);
                } else {
                    categoryId = categoryAdapter.getData().get(position).getId() + "";
                    typeLabel = categoryAdapter.getData().get(position).getLabel();
                    tv_type.setText(typeLabel);
                    categoryAdapter.setSelectedId(categoryAdapter.getData().get(position).getId());
                    categoryAdapter.notifyDataSetChanged();
                    productList=new ArrayList<>();
                    loadProducts(1);
                }
            }
        });
    }

    /**
     * Returns the number of rows removed below bean: its children plus the shown descendants of
     * each open child. A node with two children, one of which is open with three, gives 5. Every
     * open descendant is marked closed. isInit is true only for the top call, so only the clicked
     * node itself is closed through that flag.
     */
    private int collapseChildren(ChildrenBean bean, boolean isInit) {
        int n=0;
        if(bean.getChildren().size()>0){
            List<ChildrenBean> children = bean.getChildren();
            n+=children.size();
            categoryAdapter.getData().removeAll(children);
            for(ChildrenBean childrenBean:children){
                if(childrenBean.isOpen()) {
                    childrenBean.setOpen(false);
                    n+=collapseChildren(childrenBean,false);
                }
            }
        }
        if(isInit) bean.setOpen(false);
        return n;
    }
    /**
     * Fills the label adapter and shows the quick-label strip only when the setting response
     * contains labels; otherwise the strip is hidden.
     */
    private void loadLabels(String token, String companyId) {
        BaseHttpObserver.disposeObserver(labelObserver);
        labelObserver = new BaseHttpObserver<ProductLableBean>() {
            @Override
            public void next(ProductLableBean labelBeans, int count) {
                if (labelBeans.getLabel().size()>0){
                    labelBean = labelBeans;
                    labelAdapter.setData(labelBean.getLabel());
                    labelAdapter.notifyDataSetChanged();
                    lv1.setVisibility(View.VISIBLE);
                }else {
                    lv1.setVisibility(View.GONE);
                }
            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException ex) {
                ToastUtils.show(ex.toString());
            }
        };
        ProductManagerModel.getInstance().getGeneralSetting(token, companyId, labelObserver);
    }
    /**
     * initLabelPopup must run first because it creates labelRecycler; the same adapter then drives
     * both the horizontal strip and the popup grid.
     */
    private void initLabelAdapter() {
        //标签popup
        initLabelPopup();

        labelAdapter = new LableListAdapter(this);
        labelAdapter.setActivity(this);

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_fast_text_list.setLayoutManager(layoutManager);
        rv_fast_text_list.setAdapter(labelAdapter);
        labelRecycler.setAdapter(labelAdapter);
    }
    /**
     * Builds the label popup: a 5-column grid of labels plus a reset button that clears the
     * selection and reloads page 1.
     */
    private void initLabelPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_lable, null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        labelPopup = new PopupWindow(view);
        labelPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        labelPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        labelPopup.setFocusable(true);

        labelRecycler = view.findViewById(R.id.lable_list);
        labelRecycler.setLayoutManager(new GridLayoutManager(this, 5));

        TextView tv_reset = view.findViewById(R.id.reset);
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new list is assigned rather than cleared, and setReset tells the adapter to
                // uncheck its items.
                selectedLabels = new ArrayList<>();
                labelAdapter.setReset(true);
                labelAdapter.notifyDataSetChanged();

                productList=new ArrayList<>();
                loadProducts(1);
            }
        });

        // Restores full window opacity that the show method lowered to 0.5.
        labelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }





    /**
     * Builds the sort popup; the order of the five entries defines sortIndex values 0 to 4 that
     * initSortdata translates.
     */
    private void initSortPopup() {
        //初始化排序
        List<String> list=new ArrayList<>();
        list.add("综合排序");
        list.add("按编号");
        list.add("按名称");
        list.add("按价格降序");
        list.add("按价格升序");
        sortAdapter=new SortListAdapter(this);
        sortAdapter.setData(list);

        View view= LayoutInflater.from(this).inflate(R.layout.popup_sort,null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup=new PopupWindow(view);
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);

        RecyclerView sort_list=view.findViewById(R.id.sort_list);
        sort_list.setLayoutManager(new LinearLayoutManager(this));
        sort_list.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // A view no longer bound to an adapter position yields a negative position, so the
                // click is ignored.
                int pos = sort_list.getChildAdapterPosition(v);
                if (pos < 0) return;

                sortIndex = pos;

                sortAdapter.setSelected(sortIndex);
                sortAdapter.notifyDataSetChanged();

                tv_sort.setText(sortAdapter.getData().get(sortIndex));

                sortPopup.dismiss();

                productList=new ArrayList<>();
                loadProducts(1);
            }

            @Override
            public void onItemLongClick(View v) {

            }
        });
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }


    /**
     * Creates both product adapters once; the linear one is attached first to match viewType 1,
     * and change_type swaps them later.
     */
    private void initProductViews(){
        listAdapter=new ProductListAdapter(this);
        listAdapter.setActivity(this);

        gridAdapter=new ProductListGridAdapter(this);
        gridAdapter.setActivity(this);


        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(listAdapter);
        listAdapter.setOnChildStateListener(new ProductListAdapter.OnChildStateListener() {
            @Override
            public void onItemClick(View v) {
                // Either layout opens the detail screen with the clicked product's id under
                // "product_id".
                int p = rv_product_list.getChildAdapterPosition(v);
                if (p < 0) return;
                Intent intent=new Intent(StockOutProductActivity.this,StockOutProductDetailActivity.class);
                intent.putExtra("product_id",listAdapter.getData().get(p).getId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View v) {

            }
        });
        gridAdapter.setOnChildStateListener(new ProductListGridAdapter.OnChildStateListener() {
            @Override
            public void onItemClick(View v) {
                // The grid click also reads from listAdapter, using the position taken from the
                // product recycler.
                int p = rv_product_list.getChildAdapterPosition(v);
                if (p < 0) return;
                Intent intent=new Intent(StockOutProductActivity.this,StockOutProductDetailActivity.class);
                intent.putExtra("product_id",listAdapter.getData().get(p).getId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View v) {

            }
        });
    }

    /**
     * Builds the cart bottom sheet once; mall() later rebinds its data and listeners each time it
     * opens.
     */
    private void initMallDialog() {
        //初始化
        mallView = View.inflate(this, R.layout.popup_mall, null);
        mallDialog = new Dialog(this, R.style.BottomDialog);
        mallDialog.setContentView(mallView);
        ViewGroup.LayoutParams layoutParams = mallView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // The sheet is three fifths of the screen height: 2000 px tall gives 2000 - 800 = 1200.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels * 2 / 5;
        mallView.setLayoutParams(layoutParams);
        mallDialog.getWindow().setGravity(Gravity.BOTTOM);
        mallDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mallDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        cartRecycler = mallView.findViewById(R.id.product_list);
        cartAdapter = new StockOutProductAdapter(this);
        cartAdapter.setActivity(this);
        //设置item之间的间隔
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        cartRecycler.addItemDecoration(itemDecoration);
        // Every cart row gets one right swipe item of fixed width that deletes the row.
        cartRecycler.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int i) {
                int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

                SwipeMenuItem deleteItem = new SwipeMenuItem(StockOutProductActivity.this);
                deleteItem.setWidth(width);
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setBackground(R.color.red_FF0014);
                deleteItem.setText("删除");
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                swipeRightMenu.addMenuItem(deleteItem);
            }
        });
        cartRecycler.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge swipeMenuBridge, int position) {
                swipeMenuBridge.closeMenu();
                swipeMenuBridge.getDirection();
                swipeMenuBridge.getPosition();
                // The row is deleted from the repository by its key before it is removed from the
                // adapter list, and the summary is then recomputed from what remains.
                EStockOutProductRepository.getInstance().deleteByKey(cartAdapter.getData().get(position).getKey());
                cartAdapter.getData().remove(position);
                cartAdapter.notifyItemRemoved(position);
                updateCartView(cartAdapter.getData());
            }
        });
        cartRecycler.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {

            }
        });
        cartTotalText = mallView.findViewById(R.id.total_price);
        cartCountText = mallView.findViewById(R.id.tv_num);
        cartEmptyText = mallView.findViewById(R.id.tv_empty2);


        TextView tv_clear = mallView.findViewById(R.id.clear);
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After deleting everything the adapter is reloaded from the repository, so the
                // shown list matches storage and updateCartView switches to the empty state.
                EStockOutProductRepository.getInstance().deleteAll();
                cartAdapter.setData(EStockOutProductRepository.getInstance().getAll());
                cartAdapter.notifyDataSetChanged();
                updateCartView(cartAdapter.getData());
            }
        });
    }

    /**
     * Builds the color and size filter drawer for the product currently shown; tag taps add or
     * remove values in selectedColors and selectedSizes, and its search button narrows descAdapter
     * to matching specs.
     */
    private void initSpecDialog(List<String> colorList, List<String> sizeList) {
        specDialogView= View.inflate(this, R.layout.popup_product_spec, null);
        specDialog = new Dialog(this,R.style.EndDialog);
        specDialog.setContentView(specDialogView);
        ViewGroup.LayoutParams layoutParams = specDialogView.getLayoutParams();
        // The drawer is two thirds of the screen width and full screen height.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels*2/3;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels ;
        specDialogView.setLayoutParams(layoutParams);
        specDialog.getWindow().setGravity(Gravity.END);
        specDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        specDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        colorFlow = specDialogView.findViewById(R.id.list_color);
        sizeFlow = specDialogView.findViewById(R.id.list_size);

        LayoutInflater inflater = LayoutInflater.from(this);
        colorAdapter = new TagAdapter(colorList) {

            @Override
            public View getView(FlowLayout flowLayout, int i, Object o) {
                TextView tv_lable = (TextView) inflater.inflate(R.layout.lable_list2, colorFlow, false);
                tv_lable.setText((String) o);

                return tv_lable;
            }

            @Override
            public void onSelected(int position, View v) {
                super.onSelected(position, v);
                // Values are kept as strings; remove drops the first equal entry.
                selectedColors.add(colorList.get(position));
            }

            @Override
            public void unSelected(int position, View v) {
                super.unSelected(position, v);
                selectedColors.remove(colorList.get(position));
            }
        };
        colorFlow.setAdapter(colorAdapter);
        sizeAdapter = new TagAdapter(sizeList) {
            @Override
            public View getView(FlowLayout flowLayout, int i, Object o) {
                TextView tv_lable = (TextView) inflater.inflate(R.layout.lable_list2, sizeFlow, false);
                tv_lable.setText((String) o);

                return tv_lable;
            }

            @Override
            public void onSelected(int position, View v) {
                super.onSelected(position, v);
                selectedSizes.add(sizeList.get(position));
            }

            @Override
            public void unSelected(int position, View v) {
                super.unSelected(position, v);
                selectedSizes.remove(sizeList.get(position));
            }
        };
        sizeFlow.setAdapter(sizeAdapter);
        TextView tv_search = specDialogView.findViewById(R.id.search);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ProductBean.SpecsBean> specs = new ArrayList<>();
                // With both colors and sizes chosen the result is the intersection: colors [red]
                // and sizes [38, 39] keep only red specs of size 38 or 39, ordered by the size
                // list. With neither chosen the spec rows are left unchanged.
                if (selectedColors.size() > 0 && selectedSizes.size() > 0) {
                    for (String color : selectedColors) {
                        for (ProductBean.SpecsBean specsBean : specsList) {
                            if (specsBean.getColor().equals(color)) {
                                specs.add(specsBean);
                            }
                        }
                    }
                    List<ProductBean.SpecsBean> specs2 = new ArrayList<>();
                    for (String size : selectedSizes) {
                        for (ProductBean.SpecsBean specsBean : specs) {
                            if (specsBean.getSize().equals(size)) {
                                specs2.add(specsBean);
                            }
                        }
                    }
                    descAdapter.setData(specs2);
                    descAdapter.notifyDataSetChanged();
                } else if (selectedColors.size() > 0) {
                    for (String color : selectedColors) {
                        for (ProductBean.SpecsBean specsBean : specsList) {
                            if (specsBean.getColor().equals(color)) {
                                specs.add(specsBean);
                            }
                        }
                    }
                    descAdapter.setData(specs);
                    descAdapter.notifyDataSetChanged();
                } else if (selectedSizes.size() > 0) {
                    for (String size : selectedSizes) {
                        for (ProductBean.SpecsBean specsBean : specsList) {
                            if (specsBean.getSize().equals(size)) {
                                specs.add(specsBean);
                            }
                        }
                    }
                    descAdapter.setData(specs);
                    descAdapter.notifyDataSetChanged();
                }
                // Shows the choice as a bare comma list: [red, blue] becomes "red,blue".
                colorText.setText(selectedColors.toString().replace("[", "").replace("]", "").replace(", ", ","));
                sizeText.setText(selectedSizes.toString().replace("[", "").replace("]", "").replace(", ", ","));

                specDialog.dismiss();
            }
        });
        TextView tv_reset = specDialogView.findViewById(R.id.reset);
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redraws the tags unselected, then drops the selections and restores the full
                // spec list in the product dialog.
                colorAdapter.notifyDataChanged();
                sizeAdapter.notifyDataChanged();
                selectedColors=new ArrayList<>();
                selectedSizes=new ArrayList<>();
                colorText.setText("");
                sizeText.setText("");
                descAdapter.setData(specsList);
                descAdapter.notifyDataSetChanged();
                specDialog.dismiss();
            }
        });
    }
    /**
     * Builds the search type popup; choosing an entry changes the hint and searchType but does not
     * reload products.
     */
    private void initSearchTypePopup() {
        //初始化搜索类型
        List<String> list=new ArrayList<>();
                list.add("编号");
                list.add("名称");
                list.add("规格");
        searchTypeAdapter=new SortListAdapter(this);
        searchTypeAdapter.setData(list);

        View view= LayoutInflater.from(this).inflate(R.layout.popup_sort,null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        searchTypePopup=new PopupWindow(view);
        searchTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        searchTypePopup.setFocusable(true);

        RecyclerView sort_list=view.findViewById(R.id.sort_list);
        sort_list.setLayoutManager(new LinearLayoutManager(this));
        sort_list.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
                    @Override
                    public void onItemClick(View v) {
                        int pos = sort_list.getChildAdapterPosition(v);
                        if (pos < 0) return;
                        searchTypeAdapter.setSelected(pos);
                        searchTypeAdapter.notifyDataSetChanged();
                        tv_search_type.setText(searchTypeAdapter.getData().get(pos));
                        // Positions 0, 1, 2 map to searchType 1, 2, 3, which initSearchdata uses
                        // to pick the field that carries the search text.
                        if (pos == 0){
                            et_search.setHint("输入商品编号");
                            searchType = 1;
                        }else  if (pos == 1){
                            et_search.setHint("输入商品名称");
                            searchType = 2;
                        }else  if (pos == 2){
                            et_search.setHint("输入商品规格");
                            searchType = 3;
                        }


                        searchTypePopup.dismiss();
                    }
                    @Override
                    public void onItemLongClick(View v) {

                    }
                });
        searchTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(1.0f);
                    }
                });
    }

    /**
     * Dims or restores the whole activity window; the popup show methods set 0.5 and each popup's
     * dismiss listener sets it back to 1.0.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Recomputes the cart summary from the given rows: checked rows only, price summed as price
     * times unit. A non-empty list with nothing checked still shows the list with 0 items, while
     * an empty list shows the empty text and a fixed zero price.
     */
    public void updateCartView(List<EStockOutProductBean> carts) {
        if (carts.size() > 0) {
            float price = 0;
            int num=0;
            for (EStockOutProductBean bean : carts) {
                if (bean.getIsCheck()) {
                    price += Float.parseFloat(bean.getPrice()) * bean.getUnit();
                    num++;
                }
            }
            cartCountText.setText("已选"+num+"种商品");
            cartTotalText.setText("￥" + price);
            tv_mall.setText("已选"+num+"种商品");
            cartEmptyText.setVisibility(View.GONE);
            cartRecycler.setVisibility(View.VISIBLE);
        } else {
            cartCountText.setText("已选0种商品");
            cartTotalText.setText("￥0.00");
            tv_mall.setText("已选0种商品");
            cartEmptyText.setVisibility(View.VISIBLE);
            cartRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Sums the quantities typed into the product dialog: n adds amount, m adds part, p adds
     * shuang, and each spec's price counts amount * unit + part pieces. With unit 12, amount 2 and
     * part 3 that is 27 pieces, so price "10" adds 270.
     */
    public void updateSpecSummary(List<ProductBean.SpecsBean> specs, boolean isStock) {
        int n = 0;
        int m = 0;
        int p=0;
        float price = 0;
        for (int i = 0; i < specs.size(); i++) {
            n += specs.get(i).getAmount();
            m += specs.get(i).getPart();
            p+=specs.get(i).getShuang();
            int unit= specs.get(i).getAmount()*specs.get(i).getUnit()+specs.get(i).getPart();

            price += Float.parseFloat(specs.get(i).getPrice()) * unit;
        }

        // unitMode picks the count shown: amount total only, shuang total only, or amount with
        // unitJian followed by part with unitShuang.
        if (unitMode == 0) {
            selectedCountText.setText("已选数量" + n + unitJian);
        } else if (unitMode == 1) {
            selectedCountText.setText("已选数量" + p + unitShuang);
        } else if (unitMode == 2) {
            selectedCountText.setText("已选数量" +n+ unitJian +m+ unitShuang);
        }
        // Only the part before the "." goes through formatThousands and the rest, dot included, is
        // appended as it is; the rounded string must contain a "." or substring(0, -1) throws.
        String price2 = StringUtils.toDecimalString(StringUtils.round(price));
        totalPriceText.setText("￥" + StringUtils.formatThousands(Long.parseLong(price2.substring(0, price2.indexOf("."))))+price2.substring(price2.indexOf(".")));
    }

    /**
     * In mode 0 opening the order screen needs the local "addOrder" permission, else a toast is
     * shown; in mode 1 the screen returns result code 2 to its caller.
     */
    @OnClick(R.id.addOrder)
    public void addOrder() {
        if (isSelectMode == 0) {
            if (LocalPermissionRepository.getInstance().findByPermission("addOrder") != null) {
                Intent intent = new Intent(this, AddOrderActivity2.class);
                startActivity(intent);
            } else {
                ToastUtils.show("没有权限！");
            }
        }else if (isSelectMode == 1){
            Intent intent = new Intent();
            setResult(2, intent);
            finish();
        }
    }


    /**
     * Same exit rule as the hardware back key in onKeyDown.
     */
    public void back(View view) {
        if (isSelectMode == 0) {
            finish();
        } else if (isSelectMode == 1) {
            Intent intent = new Intent();
            setResult(2, intent);
            finish();
        }
    }

    /**
     * Adds or removes one label name, then replaces productList and reloads page 1 with the new
     * label list.
     */
    public void onLabelToggled(String name, boolean isChecked) {
        if (isChecked) {
            selectedLabels.add(name);
        } else {
            selectedLabels.remove(name);
        }

        productList=new ArrayList<>();
        loadProducts(1);
    }

    /**
     * Copies every spec with a non-zero amount or part into the cart repository, merging into an
     * existing row with the same product id, spec id and price, then refreshes the cart summary
     * and closes the product dialog.
     */
    private void addSpecsToCart(List<ProductBean.SpecsBean> specs, ProductBean productBean) {
        for (ProductBean.SpecsBean spec : specs) {
            if (spec.getAmount() > 0 || spec.getPart() > 0) {
                //向订单添加数量时，注意unit和amount的关系，保证最终数量正确
                int amount =spec.getAmount();
                int part =spec.getPart();
                int shuang =spec.getShuang();
                // Total pieces: amount whole units of spec.getUnit() pieces plus loose parts, so
                // amount 2, unit 12, part 3 gives 27.
                int unit= amount*spec.getUnit()+part;


                EStockOutProductBean bean = new EStockOutProductBean();
                bean.setPid(productBean.getId());
                bean.setPrice(spec.getPrice());
                bean.setSpid(spec.getId());
                bean.setUnit(unit);

                bean.setRemark("");
                // The spec's first image is preferred, then the product's first image; with
                // neither the row has no image set.
                if (spec.getImg().size() > 0) {
                    bean.setImg(spec.getImg().get(0));
                } else if (productBean.getImg().size() > 0) {
                    bean.setImg(productBean.getImg().get(0));
                }
                bean.setName(productBean.getName());
                bean.setSpec(productBean.getSpec());
                bean.setNumber(productBean.getNumber());
                bean.setPunit(spec.getUnit());
                bean.setNormal(productBean.getNormal());
                bean.setStock(spec.getStock());
                bean.setStockAmount(spec.getStockAmount());
                bean.setStockParts(spec.getStockParts());
                bean.setNotSendAmount(spec.getNotSendAmount());
                bean.setNotSendParts(spec.getNotSendParts());
                bean.setNotSendUnit(spec.getNotSendUnit());

                // Starts from the warehouse template list, then swaps in the product's stock
                // detail whose color and size match this spec for each warehouse with the same id.
                // With templates for warehouses 1 and 2 and a matching detail for warehouse 2,
                // only index 1 is replaced.
                if (warehouseDetails.size() > 0) {
                    List<ProductBean.StockBean.DetailBean> stockBeans = new ArrayList<>();
                    for (ProductBean.StockBean.DetailBean bean1 : warehouseDetails) {
                        stockBeans.add(bean1);
                    }

                    //用该规格在各仓库的库存替换对应仓库
                    for (ProductBean.StockBean.DetailBean bean1 : productBean.getStockW().getDetail()) {
                        if (bean1.getColor().equals(spec.getColor()) && bean1.getSize().equals(spec.getSize())) {
                            for (int j = 0; j < stockBeans.size(); j++) {
                                if (stockBeans.get(j).getWid()==bean1.getWid()){
                                    stockBeans.set(j, bean1);
                                }
                            }
                        }
                    }
                    bean.setStockBeans(stockBeans);
                }


                bean.setColor(spec.getColor());
                bean.setSize(spec.getSize());
                bean.setAmount(spec.getAmount());
                bean.setPart(spec.getPart());
                bean.setShuang(spec.getShuang());

                bean.setIsCheck(true);
                bean.setWid(spec.getWid());


                // An existing row with the same product, spec and price absorbs the new amount,
                // part and shuang; in that branch the bean built above is not stored.
                if (EStockOutProductRepository.getInstance().exists(productBean.getId(), spec.getId(), spec.getPrice())) {
                    EStockOutProductBean carBean = EStockOutProductRepository.getInstance().findByPidSpidPrice(productBean.getId(), spec.getId(), spec.getPrice());
                    carBean.setAmount(carBean.getAmount() + spec.getAmount());
                    carBean.setPart(carBean.getPart() + spec.getPart());
                    carBean.setShuang(carBean.getShuang() + spec.getShuang());
                    carBean.setUnit(carBean.getShuang());
                    EStockOutProductRepository.getInstance().update(carBean);
                } else {
                    EStockOutProductRepository.getInstance().insert(bean);
                }
            }
        }
        updateCartView(EStockOutProductRepository.getInstance().getAll());
        productDialog.dismiss();
    }

    /**
     * Opens the category drawer; its rows come from loadCategories.
     */
    @OnClick({R.id.type})
    public void type() {
        categoryDialog.show();
    }

    @OnClick({R.id.sort})
    public void choose_sort() {
        showSortPopup(tv_sort);
    }

    @OnClick({R.id.search})
    public void search() {
        productList=new ArrayList<>();
        loadProducts(1);
    }

    /**
     * Resets the common flag, search text and sort choice without reloading directly; unchecking a
     * checked checkbox still fires its listener, which reloads page 1.
     */
    @OnClick({R.id.cb_all})
    public void all() {
        commonFlag="";
        ck_common.setChecked(false);
        et_search.setText("");
        sortIndex=0;

        sortAdapter.setSelected(0);
        sortAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads the cart from the repository each time the sheet opens, and sets the select-all,
     * close and confirm listeners anew, replacing the ones set on earlier openings.
     */
    @OnClick({R.id.mall})
    public void mall() {
        cartAdapter.setShowStock(showStock);
        cartAdapter.setData(EStockOutProductRepository.getInstance().getAll());
        cartRecycler.setLayoutManager(new LinearLayoutManager(this));
        cartRecycler.setAdapter(cartAdapter);
        updateCartView(cartAdapter.getData());

        CheckBox ck_common = mallView.findViewById(R.id.ck_common);
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Select-all sets isCheck on every row held by the adapter, then the summary is
                // recomputed so only checked rows count.
                for (EStockOutProductBean  bean: cartAdapter.getData()) {
                    bean.setIsCheck(isChecked);

                }
                cartAdapter.notifyDataSetChanged();
                updateCartView(cartAdapter.getData());
            }
        });
        ImageView iv_close = mallView.findViewById(R.id.close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mallDialog.dismiss();
            }
        });
        TextView tv_confirm = mallView.findViewById(R.id.confirm);
        // The confirm button follows the same mode rule as addOrder: order screen with permission
        // check in mode 0, result 2 and finish in mode 1.
        if (isSelectMode == 0) {
            tv_confirm.setText("立即下单");
        } else if (isSelectMode == 1) {
            tv_confirm.setText("选好了");
        }
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectMode == 0) {
                    if (LocalPermissionRepository.getInstance().findByPermission("addOrder") != null) {
                        Intent intent = new Intent(StockOutProductActivity.this, AddOrderActivity2.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.show("没有权限！");
                    }
                }else if (isSelectMode == 1){
                    Intent intent = new Intent();
                    setResult(2, intent);
                    finish();
                }
            }
        });
        mallDialog.show();
    }



    /**
     * Puts the search box text into exactly one of number, name or spec according to searchType
     * and empties the other two.
     */
    private void initSearchdata() {
        if (searchType == 1) {
            searchNumber = et_search.getText().toString();
            searchName = "";
            searchSpec = "";
        } else if (searchType == 2) {
            searchNumber = "";
            searchName = et_search.getText().toString();
            searchSpec = "";
        } else if (searchType == 3) {
            searchNumber = "";
            searchName = "";
            searchSpec = et_search.getText().toString();
        }
    }
    /**
     * Index 1 and 2 sort by number and name descending, 3 by price descending, 4 by price
     * ascending; index 0 sends empty strings.
     */
    private void initSortdata() {
        //依次 综合 按编号 按名称 价格降序 价格升序

        if (sortIndex == 0){
            sortField ="";
            sortOrder ="";
        } else if (sortIndex == 1){
            sortField ="number";
            sortOrder ="desc";
        } else if (sortIndex == 2){
            sortField ="name";
            sortOrder ="desc";
        }else if (sortIndex == 3){
            sortField ="price";
            sortOrder ="desc";
        }else if (sortIndex == 4){
            sortField ="price";
            sortOrder ="asc";
        }
    }
    /**
     * Builds every request field from the current filter state; the page size "10" must match the
     * divisor in the load-more listener. Labels ["a", "b c"] become "[a, b c]", lose their
     * brackets and all spaces, and are sent as "a,bc".
     */
    private void loadProducts(int p) {
        initSearchdata();
        initSortdata();
        requestProducts(token, p, "10", companyId, sortField, sortOrder, commonFlag,
                selectedLabels.toString().replace("[", "").replace("]", "")
                        .replace(" ", ""), brandFilter, searchNumber,
                searchName, categoryId, searchSpec, "");

    }

    /**
     * The showAsDropDown overload with a gravity argument exists only from API 19, hence the
     * version check; the window is dimmed either way.
     */
    private void showSortPopup(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sortPopup.showAsDropDown(v, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        sortPopup.update();
    }

    @OnClick({R.id.search_type})
    public void search_type() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            searchTypePopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        searchTypePopup.update();
    }

    /**
     * Clearing the search box also reloads page 1 so the list no longer reflects the old search.
     */
    @OnClick({R.id.close})
    public void close() {
        et_search.setText("");

        productList=new ArrayList<>();
        loadProducts(1);
    }
    /**
     * Swaps both layout manager and adapter; both adapters receive the same data on every page, so
     * no reload is needed.
     */
    @OnClick({R.id.change_type})
    public void change_type() {
        if (viewType == 1) {
            viewType =2;
            rv_product_list.setLayoutManager(new GridLayoutManager(this, 2));
            rv_product_list.setAdapter(gridAdapter);
        } else if (viewType == 2) {
            viewType =1;
            rv_product_list.setLayoutManager(new LinearLayoutManager(this));
            rv_product_list.setAdapter(listAdapter);
        }

    }

    /**
     * Does the same as the label popup's reset button: clears selected labels, unchecks them and
     * reloads page 1.
     */
    @OnClick({R.id.ic_down})
    public void ic_down() {
        selectedLabels = new ArrayList<>();
        labelAdapter.setReset(true);
        labelAdapter.notifyDataSetChanged();

        productList=new ArrayList<>();
        loadProducts(1);
    }
    /**
     * Shows the label popup below the anchor and dims the window; the popup's dismiss listener
     * restores it.
     */
    private void showLabelPopup(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            labelPopup.showAsDropDown(v, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        labelPopup.update();
    }

    /**
     * 实现下拉刷新和上拉加载
     */
    private void initRefresh() {
        //刷新列表
        refreshLayout.setRefreshHeader(new com.scwang.smart.refresh.header.ClassicsHeader(this));
        // Pull-to-refresh restarts from page 1, and load-more asks for the next page only while
        // one exists; both finish their indicators at once, not when the response arrives.
        refreshLayout.setRefreshFooter(new com.scwang.smart.refresh.footer.ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshController) {
                //刷新数据
                productList=new ArrayList<>();
                loadProducts(1);

                refreshController.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshController) {

                // Page count is totalCount / 10 rounded up: 23 gives k = 2 with remainder 3, so 3
                // pages, and on page 3 a toast says there is no more.
                int k = (totalCount / 10);
                int j = (totalCount % 10) > 0 ? k + 1 : k;
                if (currentPage + 1 <= j) {
                    loadProducts(currentPage+1);
                } else {
                    ToastUtils.show("暂无更多！");
                }
                refreshController.finishLoadMore();
            }
        });
    }

    /**
     * Builds the bottom product dialog shell once; showProductDialog fills its views each time a
     * product is shown.
     */
    private void initToastDialog() {
        //初始化
        productDialogView = View.inflate(this, R.layout.popup_product2, null);
        productDialog = new Dialog(this, R.style.BottomDialog);
        productDialog.setContentView(productDialogView);
        ViewGroup.LayoutParams layoutParams = productDialogView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels * 2 / 5;
        productDialogView.setLayoutParams(layoutParams);
        productDialog.getWindow().setGravity(Gravity.BOTTOM);
        productDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        productDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Fills the product dialog for one product: image with preview, name, spec, available stock
     * and price, then the spec rows with quantities reset to zero, a fresh color and size filter
     * drawer, and an add button that sends the shown rows to addSpecsToCart.
     */
    public void showProductDialog(ProductBean bean) {
        OvalImageView img = productDialogView.findViewById(R.id.img);

        RequestBuilder<Drawable> builder;
        // Without images the bundled shoe drawable is loaded instead of a remote file.
        if (bean.getImg().size() > 0) {

            RequestOptions options = new RequestOptions()
                    .placeholder(getResources().getDrawable(R.drawable.img_shoes));
            builder = Glide.with(this).load("http://files.example/shoes/" + bean.getImg().get(0)).apply(options);
        } else {
            builder = Glide.with(this).load(getResources().getDrawable(R.drawable.img_shoes));
        }


        builder.into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ArrayList<com.previewlibrary.enitity.ThumbViewInfo> infoList = new ArrayList<>();
                infoList.clear();
                // The preview gets every image of the product and opens at the first; without
                // images it gets one entry built from the image base prefix alone.
                if (bean.getImg().size()>0){
                    for (int i = 0; i < bean.getImg().size(); i++) {
                        Rect bounds = new Rect();
                        com.previewlibrary.enitity.ThumbViewInfo info = new com.previewlibrary.enitity.ThumbViewInfo("http://files.example/shoes/" + bean.getImg().get(i));
                        info.setBounds(bounds);
                        infoList.add(info);
                    }
                }else {
                    Rect bounds = new Rect();
                    com.previewlibrary.enitity.ThumbViewInfo info = new com.previewlibrary.enitity.ThumbViewInfo("http://files.example/shoes/");
                    info.setBounds(bounds);
                    infoList.add(info);
                }

                com.previewlibrary.GPreviewBuilder.from(StockOutProductActivity.this).to(ImageActivity.class).setData(infoList).setCurrentIndex(0).setSingleFling(true).setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Number).start();
            }
        });
        TextView tiv_title = productDialogView.findViewById(R.id.p_name);
        tiv_title.setText(bean.getName());
        TextView spec = ((TextView) productDialogView.findViewById(R.id.spec));
        spec.setText(StringUtils.isEmpty(bean.getSpec()) ? "规格：无" : "规格：" + bean.getSpec());
        TextView tiv_goods_no = productDialogView.findViewById(R.id.number);
        tiv_goods_no.setText(bean.getNumber());
        TextView tv_unit = ((TextView) productDialogView.findViewById(R.id.unit));
        tv_unit.setText(StringUtils.isEmpty(bean.getSpec()) ? "无" : bean.getSpec());
        TextView tv_normal = ((TextView) productDialogView.findViewById(R.id.normal));
        // Available stock per spec is stock minus not-sent units, split into whole units and a
        // remainder: stock 30, not sent 5, unit 12 gives 25, that is 2 whole units and 1 left
        // over. A unit of 0 throws ArithmeticException.
        int totalStock = 0;
        int jian = 0;
        int shuang = 0;
        for (ProductBean.SpecsBean specsBean : bean.getSpecs()) {
            int totalS = specsBean.getStock()-specsBean.getNotSendUnit();
            int aj = totalS/specsBean.getUnit();
            int as = totalS%specsBean.getUnit();

             totalStock += totalS;
             jian += aj;
             shuang += as;
        }
        if (unitMode == 0) {
            tv_normal.setText("可用库存" + jian + unitJian );
        } else if (unitMode == 1) {
            tv_normal.setText("可用库存" + totalStock + unitShuang);
        } else if (unitMode == 2) {
            tv_normal.setText("可用库存" + jian + unitJian + shuang + unitShuang );
        }
        TextView tv_price = ((TextView) productDialogView.findViewById(R.id.price));
        String price = StringUtils.toDecimalString(StringUtils.round(Float.parseFloat(bean.getPrice())));
        tv_price.setText("￥" + price);
        ImageView iv_close = productDialogView.findViewById(R.id.close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productDialog.dismiss();
            }
        });
        TextView tv_extra = productDialogView.findViewById(R.id.tv_lt);
        // Quantities are zeroed on the product's own spec objects, so values typed the last time
        // this product was shown do not carry over.
        for (ProductBean.SpecsBean specsBean : bean.getSpecs()) {
            specsBean.setAmount(0);
            specsBean.setPart(0);
            specsBean.setShuang(0);
        }
        RecyclerView rv_sku_des = productDialogView.findViewById(R.id.list);
        descAdapter = new ProductDescListAdapter(this);
        descAdapter.setData( bean.getSpecs());
        descAdapter.setShowStock(showStock);
        descAdapter.setActivity(this);
        // Keeps the product's own list so the spec filter can narrow from it and its reset can
        // restore it.
        specsList = bean.getSpecs();
        List<String> newSku = new ArrayList<>();
        List<String> newVal = new ArrayList<>();
        for (ProductBean.SpecsBean specsBean : bean.getSpecs()) {
            newSku.add(specsBean.getColor());
            newVal.add(specsBean.getSize());
        }
        //去除重复的颜色和尺码
        for (int i = 0; i < newSku.size(); i++) {
            for (int j = newSku.size() - 1; j > i; j--) {
                if (newSku.get(i).equals(newSku.get(j))) {
                    newSku.remove(j);
                }
            }
        }
        for (int i = 0; i < newVal.size(); i++) {
            for (int j = newVal.size() - 1; j > i; j--) {
                if (newVal.get(i).equals(newVal.get(j))) {
                    newVal.remove(j);
                }
            }
        }
        // The filter drawer is rebuilt with this product's colors and sizes every time the dialog
        // opens.
        initSpecDialog(newSku, newVal);
        colorText = productDialogView.findViewById(R.id.et_color);
        colorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecDialog();
            }
        });
        sizeText = productDialogView.findViewById(R.id.et_size);
        sizeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecDialog();
            }
        });
        // Clears the previous product's filter texts and selections; the tag callbacks read these
        // fields when they run, so they use the new lists.
        colorText.setText("");
        sizeText.setText("");
        selectedColors = new ArrayList<>();
        selectedSizes = new ArrayList<>();
        rv_sku_des.setLayoutManager(new LinearLayoutManager(this));
        rv_sku_des.setAdapter(descAdapter);

        selectedCountText = productDialogView.findViewById(R.id.tv_num);
        totalPriceText = productDialogView.findViewById(R.id.total_p_price);
        // With all quantities just set to zero this shows a zero count and price.
        updateSpecSummary(bean.getSpecs(), showStock);
        TextView tv_add = productDialogView.findViewById(R.id.add);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the rows currently in descAdapter are added, so specs hidden by the color
                // and size filter are skipped even if they had quantities.
                addSpecsToCart(descAdapter.getData(), bean);
            }
        });
        productDialog.show();
    }

    private void showSpecDialog() {
        specDialog.show();
    }

    /**
     * Setup order matters: the label, category, product and cart views must exist before their
     * requests are sent, since the responses write into them; the warehouse response touches only
     * warehouseDetails, so it can go first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.grey_F5F5F5));
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp","");
        isSelectMode = getIntent().getIntExtra("isSelect", 0);
        unitMode = SpUtils.getInstance(this).getInt("company_unit", 0);
        unitJian = SpUtils.getInstance(this).getString("jian", "件");
        unitShuang = SpUtils.getInstance(this).getString("shuang", "双");
        // In select mode the add button reads as a confirm choice, matching the mode-1 branch of
        // addOrder.
        if(isSelectMode==1) tv_addOrder.setText("选好了");

        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon is shown only while the search box has focus.
                iv_close.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action restarts the list from page 1 with the current text; returning
                // false leaves the default handling of the action in place.
                productList=new ArrayList<>();
                loadProducts(1);
                return false;
            }
        });

        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking sends "1" as the common flag, unchecking sends empty; either way the
                // list restarts at page 1.
                commonFlag=isChecked?"1":"";

                productList=new ArrayList<>();
                loadProducts(1);
            }
        });
        initRefresh();

        loadWarehouses(token, "1", "1000", "");

        initProductViews();

        initLabelAdapter();

        initCategoryDialog();

        initSortPopup();

        initToastDialog();

        initMallDialog();

        initSearchTypePopup();

        loadLabels(token, companyId);

        loadCategories(token, companyId);

        productList=new ArrayList<>();
        loadProducts(1);
    }

    /**
     * Releases all four request observers before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        BaseHttpObserver.disposeObserver(labelObserver);
        BaseHttpObserver.disposeObserver(categoryObserver);
        BaseHttpObserver.disposeObserver(productObserver);
        BaseHttpObserver.disposeObserver(warehouseObserver);
        super.onDestroy();
    }

    /**
     * A back key press is consumed and follows the same mode rule as back(): plain finish in mode
     * 0, result 2 and finish in mode 1.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isSelectMode == 0) {
                finish();
            } else if (isSelectMode == 1) {
                Intent intent = new Intent();
                setResult(2, intent);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
