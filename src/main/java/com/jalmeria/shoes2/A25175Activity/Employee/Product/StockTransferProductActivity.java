/*
 * Lists products page by page so the user can pick colour and size quantities for a stock
 * transfer, and keeps the picks in the shared EStockTransferRepository. Every filter, sort, label
 * or search change clears productBeans and calls requestProducts(1). That method first copies the
 * search box and sort choice into fields, then fetchProducts sends everything to
 * ProductManagerModel, and its observer appends the rows to both list adapters and recomputes the
 * transfer-list totals. showProductDialog fills a bottom dialog for one product with a colour/size
 * filter, and addSpecsToCart writes new rows to the repository or merges them into existing ones.
 * onCreate has to build every adapter, popup and dialog before the first request, because the
 * callbacks write to views those steps create.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Product;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.previewlibrary.GPreviewBuilder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.shuntong.a25175utils.OvalImageView;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Activity.Employee.Agreements.ImageActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddOrderActivity2;
import com.jalmeria.shoes2.A25175Adapter.Account.CategoryAdapter;
import com.jalmeria.shoes2.A25175Adapter.Meter.LableListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Order.ProductDescListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Plan.ProductListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Product.ProductListGridAdapter;
import com.jalmeria.shoes2.A25175Adapter.Stock.StockTransferAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EStockTransferBean;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean2;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductLableBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.cart.EStockTransferRepository;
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

/**
 * Handed to several adapters through setActivity. toggleLabel and showProductDialog are public and
 * have no caller inside this class, while refreshMallSummary and updateSpecSummary are also used
 * internally.
 */
public class StockTransferProductActivity extends BaseActivity implements StockTransferAdapter.Callback<EStockTransferBean>, ProductDescListAdapter.Callback, LableListAdapter.Callback, ProductListAdapter.Callback {

    @BindView(R.id.product_list)
    RecyclerView rv_product_list;//商品列表
    @BindView(R.id.fast_text)
    RecyclerView rv_fast_text_list;//标签列表
    @BindView(R.id.close)
    ImageView iv_close;//关闭输入
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ck_common)
    CheckBox ck_common;//常用
    @BindView(R.id.et_search)
    EditText et_search;//搜索框
    @BindView(R.id.search_type)
    TextView tv_search_type;//搜索方式
    @BindView(R.id.type)
    TextView tv_type;//分类
    @BindView(R.id.sort)
    TextView tv_sort;//排序
    @BindView(R.id.mall)
    TextView tv_mall;//清单
    @BindView(R.id.addOrder)
    TextView tv_addOrder;//下单/确定
    @BindView(R.id.lv1)
    LinearLayout lv1;
    @BindView(R.id.lv_down)
    LinearLayout lv_down;
    @BindView(R.id.tv_empty)
    TextView tv_empty;//无商品显示
    private ProductListAdapter productListAdapter;//商品列表的适配器
    private LableListAdapter labelAdapter;//标签列表的适配器
    private ProductLableBean labelBean;//标签数据对象
    private CategoryAdapter categoryAdapter;//分类列表的适配器
    private Dialog productDialog;//加入清单时的弹窗
    private View productDialogView;//加入清单时的弹窗
    private Dialog mallDialog;//清单弹窗
    private View mallDialogView;//清单弹窗
    private Dialog specDialog;//颜色和尺码选择的弹窗
    private View specDialogView;//颜色和尺码选择的弹窗
    private Dialog categoryDialog;//分类选择的栏目
    private View categoryDialogView;//分类选择的栏目
    private SortListAdapter sortAdapter;//排序列表的适配器
    private SortListAdapter searchTypeAdapter;//搜索方式列表的适配器
    private ProductDescListAdapter productDescAdapter;//明细列表的适配器
    private PopupWindow sortPopup;//排序选择
    private PopupWindow labelPopup;//标签设置弹窗
    private PopupWindow searchTypePopup;//搜索方式选择
    private RecyclerView labelRecycler;//标签
    /**
     * token and cmp are read once in onCreate from SpUtils and sent with every request. The two
     * unit names default to "件" and "双" and are only used to build display text.
     */
    private String token, cmp, pieceUnitName, pairUnitName;
    /**
     * Each filter is sent as text, and an empty string means that filter is not applied.
     * commonFilter is "1" while the common checkbox is checked; the keyword fields are overwritten
     * by updateSearchParams and the sort fields by updateSortParams before each request.
     */
    private String commonFilter = "", brandFilter = "", categoryId = "", codeKeyword = "", nameKeyword = "", specKeyword = "", sortField = "", sortOrder = "";
    // commonFilter:是否常用, categoryId:分类id, codeKeyword:商品编号, nameKeyword:商品名称, specKeyword:规格, sortField:排序方式, sortOrder:排序类型
    private int listMode = 1, searchType = 1, sortType = 0, selectMode = 0, priceGroup = 0;//listMode：1 线性 2 网格 searchType：搜索方式 sortType：排序方式 selectMode：是否为选择模式
    /**
     * Labels are added and removed by toggleLabel and replaced with an empty list on reset;
     * requestProducts joins them into one comma-separated parameter.
     */
    private ArrayList<String> selectedLabels = new ArrayList<>();//选中的标签
    /**
     * Only updated when a response reports a count above zero, so an empty result keeps the
     * previous total for paging.
     */
    private int totalProductCount;//所有商品数目
    /**
     * Set to the requested page in every successful response, including empty ones; onLoadMore
     * reads it to choose the next page.
     */
    private int currentPage;//当前页数
    /**
     * Replaced with a fresh list before every page-1 request; later pages are appended, and both
     * list adapters are given this same list.
     */
    private List<ProductBean> productBeans = new ArrayList<>();//商品数据集合
    private ProductListGridAdapter productGridAdapter;//所有商品的网格列表适配器
    private SwipeRecyclerView mallList;
    /**
     * Never reassigned in this class, so prices are always shown in the detail and transfer-list
     * adapters.
     */
    private boolean showPrice = true;
    private StockTransferAdapter mallAdapter;
    private TextView mallCountView;
    private TextView mallTotalPriceView;
    private TextView mallEmptyView;
    private TextView totalPriceText;
    private TextView selectedCountText;
    /**
     * One entry per warehouse, holding only its id and name, filled by loadWarehouses;
     * addSpecsToCart copies this list as the base stock list for each new entry.
     */
    private List<ProductBean.StockBean.DetailBean> warehouseDetails = new ArrayList<>();//库存仓库数据集合
    private String typeName;
    private TagFlowLayout colorFlowLayout;//颜色布局
    private TagFlowLayout sizeFlowLayout;//尺码布局
    private TagAdapter colorTagAdapter;//颜色列表的适配器
    private TagAdapter sizeTagAdapter;//尺码列表的适配器
    /**
     * The spec rows of the product currently shown in the dialog; it is the same list object as
     * product.getSpecs(), so quantity edits show up in both.
     */
    private List<ProductBean.SpecsBean> specsBeans = new ArrayList<>();//规格数据集合
    /**
     * Read from the "company_unit" setting (default 0). Values 0, 1 and 2 choose which totals and
     * unit names updateSpecSummary and showProductDialog display; other values leave those texts
     * unchanged.
     */
    private int unitMode;
    private TextView sizeTextView;
    private TextView colorTextView;
    /**
     * Filled and emptied by the tag callbacks in initSpecDialog, and replaced with empty lists
     * each time a product dialog opens or the spec reset runs.
     */
    private List<String> selectedColors = new ArrayList<>();
    private List<String> selectedSizes = new ArrayList<>();
    private String extraText;
    /**
     * Each request disposes the previous observer of its kind before creating a new one, so a late
     * reply from an older request is not delivered; onDestroy disposes all four.
     */
    private BaseHttpObserver<ProductLableBean> labelObserver;
    private BaseHttpObserver<List<ChildrenBean>> categoryObserver;
    private BaseHttpObserver<List<ProductBean>> productObserver;
    private BaseHttpObserver<List<WareHouseBean2>> warehouseObserver;

    /**
     * Page size is fixed at "10", which matches the divisor used in onLoadMore to count pages.
     */
    private void requestProducts(int page) {
        // Must run before fetchProducts, because the search and sort fields are read when the call
        // is built.
        updateSearchParams();
        updateSortParams();
        fetchProducts(token, page, "10",
                cmp,
                sortField,
                sortOrder,
                commonFilter,
                selectedLabels.toString().replace("[", "").replace("]", "").replace(" ", ""),
                brandFilter,
                codeKeyword,
                nameKeyword,
                categoryId,
                specKeyword,
                "");
    }

    /**
     * Removes every child of bean from the adapter data and returns how many rows were removed.
     * That is the child count plus, recursively, the shown descendants of each open child. For
     * example, 3 children, one of which is open with 2 children, gives 3 + 2 = 5.
     */
    private int collapseChildren(ChildrenBean bean, boolean collapseSelf) {
        // Set on both branches and returned to the caller, which uses it as the number of rows
        // removed below the parent.
        int count;
        if (bean.getChildren().size() > 0) {
            List<ChildrenBean> children = bean.getChildren();
            count = children.size() + 0;
            // Removes the direct children by equality from the adapter's list; grandchildren are
            // removed by the recursive call below.
            categoryAdapter.getData().removeAll(children);
            for (ChildrenBean c : children) {
                if (c.isOpen()) {
                    // The open flag is cleared here, so the recursive call passes false and does
                    // not clear it a second time.
                    c.setOpen(false);
                    count += collapseChildren(c, false);
                }
            }
        } else {
            count = 0;
        }
        // Only the top-level call passes true, so the tapped category itself is marked closed.
        if (collapseSelf) {
            bean.setOpen(false);
        }
        return count;
    }

    /**
     * Only the label list from the general settings is used: it feeds labelAdapter and controls
     * whether the label row lv1 is shown.
     */
    private void loadGeneralSetting(String token, String companyId) {
        BaseHttpObserver.disposeObserver(labelObserver);
        labelObserver = new BaseHttpObserver<ProductLableBean>() {
            @Override
            public void complete() {

            }

            @Override
            public void next(ProductLableBean bean, int count) {
                // An empty label list hides the row and keeps any labelBean from an earlier
                // response.
                if (bean.getLabel().size() > 0) {
                    labelBean = bean;
                    // The same labelAdapter backs the horizontal row and the popup grid (see
                    // initLabelList), so one update refreshes both.
                    StockTransferProductActivity.this.labelAdapter.setData(labelBean.getLabel());
                    StockTransferProductActivity.this.labelAdapter.notifyDataSetChanged();
                    StockTransferProductActivity.this.lv1.setVisibility(View.VISIBLE);
                } else {
                    StockTransferProductActivity.this.lv1.setVisibility(View.GONE);
                }


            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        ProductManagerModel.getInstance().getGeneralSetting(token, companyId, labelObserver);
    }

    /**
     * Loads only the top level of the category tree; child rows are inserted into the same adapter
     * list when a parent is tapped.
     */
    private void loadCategories(String token, String companyId) {
        BaseHttpObserver.disposeObserver(categoryObserver);
        categoryObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void complete() {

            }

            @Override
            public void next(List<ChildrenBean> list, int count) {
                // Replaces the whole list, which drops any expanded children and open state shown
                // before.
                categoryAdapter.setData(list);
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        ProductManagerModel.getInstance().getProdClassify(token, companyId, categoryObserver);
    }

    /**
     * All parameters are passed straight through to getProductList. A progress indicator is shown
     * here and hidden in complete().
     */
    private void fetchProducts(String token, int page, String pageSize, String companyId, String sortField, String sortOrder, String commonFilter,
                               String labels, String brandFilter, String codeKeyword, String nameKeyword, String categoryId, String specKeyword, String extra) {
        showProgress("");
        // Disposes any earlier product request first, so a slow earlier page cannot append its
        // rows after a newer filter has reset productBeans.
        BaseHttpObserver.disposeObserver(productObserver);
        productObserver = new BaseHttpObserver<List<ProductBean>>() {
            @Override
            public void complete() {
                StockTransferProductActivity.this.dismissProgress();
            }

            @Override
            public void next(List<ProductBean> list, int count) {
                // Recorded before the count check, so an empty page also becomes the current page.
                currentPage = page;
                // count carries the total product count and is kept for paging. A value of 0 or
                // below is treated as no results and shows the empty view.
                if (count > 0) {
                    totalProductCount = count;
                    // Appends to the list, so page 1 callers must replace productBeans first,
                    // while load-more pages add to what is already shown.
                    for (ProductBean b : list) {
                        productBeans.add(b);
                    }
                    // Both adapters share productBeans, so change_type can swap layouts without
                    // reloading.
                    StockTransferProductActivity.this.productListAdapter.setData(productBeans);
                    StockTransferProductActivity.this.productListAdapter.notifyDataSetChanged();
                    productGridAdapter.setData(productBeans);
                    productGridAdapter.notifyDataSetChanged();
                    // Recomputes the transfer-list summary from the repository with the same
                    // formula as refreshMallSummary. For example, a checked row with price "12.5"
                    // and unit 4 adds 50.0 and counts as one product.
                    float totalPrice = 0.0f;
                    int checkedCount = 0;
                    List<EStockTransferBean> beans = EStockTransferRepository.getInstance().getAll();
                    for (EStockTransferBean b : beans) {
                        if (b.getIsCheck()) {
                            totalPrice += Float.parseFloat(b.getPrice()) * b.getUnit();
                            checkedCount++;
                        }
                    }
                    mallCountView.setText("已选" + checkedCount + "种商品");
                    // The float is converted directly to text, so 50.0 shows as "￥50.0", while the
                    // empty case in refreshMallSummary shows "￥0.00".
                    mallTotalPriceView.setText("￥" + totalPrice);
                    tv_mall.setText("已选" + checkedCount + "种商品");
                    tv_empty.setVisibility(View.GONE);
                    rv_product_list.setVisibility(View.VISIBLE);
                } else {
                    // The adapters keep their earlier rows; only the visibility of the list and
                    // the empty text changes.
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_product_list.setVisibility(View.GONE);
                }

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        // The page number is turned into text, and the fixed "2" is sent alongside the filters on
        // every request.
        ProductManagerModel.getInstance().getProductList(token, page + "", pageSize, companyId, sortField, sortOrder, commonFilter, labels, brandFilter, codeKeyword, nameKeyword, categoryId, specKeyword, extra, "2", productObserver);
    }

    /**
     * Called once from onCreate asking for page 1 with up to 1000 rows, so all warehouses are
     * expected to arrive in one page.
     */
    private void loadWarehouses(String token, String pageNo, String pageSize, String keyword) {
        BaseHttpObserver.disposeObserver(warehouseObserver);
        warehouseObserver = new BaseHttpObserver<List<WareHouseBean2>>() {
            @Override
            public void complete() {

            }

            @Override
            public void next(List<WareHouseBean2> list, int count) {
                if (list.size() > 0) {
                    for (WareHouseBean2 w : list) {
                        ProductBean.StockBean.DetailBean detailBean = new ProductBean.StockBean.DetailBean();
                        // Integer.parseInt throws NumberFormatException unless the warehouse id is
                        // numeric text.
                        detailBean.setWid(Integer.parseInt(w.getId()));
                        detailBean.setWname(w.getName());
                        // Entries are appended to warehouseDetails and never cleared in this
                        // class.
                        warehouseDetails.add(detailBean);
                    }

                }
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        WareHouseManagerModel.getInstance().getWarehouseList2(token, pageNo, pageSize, keyword, warehouseObserver);
    }

    /**
     * Builds the category dialog once; it slides in from the right side and is shown by type().
     */
    private void initCategoryPopup() {
        categoryAdapter = new CategoryAdapter(this);
        categoryDialogView = View.inflate(this, R.layout.popup_category, null);
        categoryDialog = new Dialog(this, R.style.EndDialog);
        categoryDialog.setContentView(categoryDialogView);
        ViewGroup.LayoutParams layoutParams = categoryDialogView.getLayoutParams();
        // Two thirds of the screen width: on a 1080 px wide screen, 1080 - 1080 / 3 = 720 px.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().widthPixels / 3;
        categoryDialog.getWindow().setLayout(layoutParams.width, ViewGroup.LayoutParams.MATCH_PARENT);
        categoryDialog.getWindow().setGravity(Gravity.END);
        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView close = categoryDialogView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryDialog.dismiss();
            }
        });
        TextView tv_all = categoryDialogView.findViewById(R.id.all);
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "All" clears the category filter, restores the default title, deselects using -1
                // and reloads page 1.
                categoryId = "";
                typeName = "分类";
                tv_type.setText(typeName);
                categoryAdapter.setSelectedId(-1);
                categoryAdapter.notifyDataSetChanged();
                productBeans = new ArrayList<>();
                requestProducts(1);
                categoryDialog.dismiss();
            }
        });
        RecyclerView categoryList = categoryDialogView.findViewById(R.id.list);
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        categoryList.setAdapter(categoryAdapter);
        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(View view, int pos) {
                // Tapping a parent both toggles its expansion and selects it as the filter;
                // tapping a leaf only selects it.
                if (categoryAdapter.getData().get(pos).getChildren().size() > 0) {
                    ChildrenBean category = categoryAdapter.getData().get(pos);
                    if (!category.isOpen()) {
                        // Inserts the children directly below the tapped row so the tree shows
                        // inline.
                        categoryAdapter.addChildren(category.getChildren(), pos + 1);
                        category.setOpen(true);
                    } else {
                        if (category.isOpen()) {
                            // collapseChildren is evaluated first: it removes the descendant rows
                            // from getData() and clears their open flags, and its count is then
                            // passed with pos + 1 to removeChildren.
                            categoryAdapter.removeChildren(pos + 1, collapseChildren(category, true));
                        }
                    }
                    // The numeric id is turned into text for the request, and the selection in the
                    // adapter is updated to highlight this category.
                    categoryId = category.getId() + "";
                    typeName = category.getLabel();
                    tv_type.setText(typeName);
                    categoryAdapter.setSelectedId(category.getId());
                    categoryAdapter.notifyDataSetChanged();
                    productBeans = new ArrayList<>();
                    requestProducts(1);
                } else {
                    categoryId = "" + categoryAdapter.getData().get(pos).getId();
                    typeName = categoryAdapter.getData().get(pos).getLabel();
                    tv_type.setText(typeName);
                    categoryAdapter.setSelectedId(categoryAdapter.getData().get(pos).getId());
                    categoryAdapter.notifyDataSetChanged();
                    productBeans = new ArrayList<>();
                    requestProducts(1);
                }
            }
        });
    }

    /**
     * initLabelPopup must run first because it creates labelRecycler, which is used at the end of
     * this method.
     */
    private void initLabelList() {
        initLabelPopup();
        labelAdapter = new LableListAdapter(this);
        labelAdapter.setActivity(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_fast_text_list.setLayoutManager(linearLayoutManager);
        rv_fast_text_list.setAdapter(labelAdapter);
        labelRecycler.setAdapter(labelAdapter);
    }

    /**
     * The popup shows every label in a 5-column grid that shares labelAdapter with the row on the
     * main screen.
     */
    private void initLabelPopup() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.popup_lable, null);
        inflate.setBackgroundColor(getResources().getColor(R.color.white));
        labelPopup = new PopupWindow(inflate);
        labelPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        labelPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        labelPopup.setFocusable(true);
        labelRecycler = inflate.findViewById(R.id.lable_list);
        labelRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        TextView reset = inflate.findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset replaces the selection with an empty list, tells the adapter to show every
                // label unchecked, and reloads page 1.
                selectedLabels = new ArrayList<>();
                labelAdapter.setReset(true);
                labelAdapter.notifyDataSetChanged();
                productBeans = new ArrayList<>();
                requestProducts(1);
            }
        });
        labelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming applied when the popup was shown.
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Builds the transfer-list dialog once; mall() fills its data and listeners each time it
     * opens.
     */
    private void initMallDialog() {
        mallDialogView = View.inflate(this, R.layout.popup_mall, null);
        mallDialog = new Dialog(this, R.style.BottomDialog);
        mallDialog.setContentView(mallDialogView);

        ViewGroup.LayoutParams layoutParams = mallDialogView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Three fifths of the screen height: for 2400 px, 2400 - 2400 * 2 / 5 = 2400 - 960 = 1440
        // px.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels * 2 / 5;
        mallDialogView.setLayoutParams(layoutParams);
        mallDialog.getWindow().setGravity(Gravity.BOTTOM);
        mallDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mallDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mallList = mallDialogView.findViewById(R.id.product_list);
        mallAdapter = new StockTransferAdapter(this);
        mallAdapter.setActivity(this);
        DefaultItemDecoration divider = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        mallList.addItemDecoration(divider);

        // Every row gets one red delete button on its right side.
        mallList.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(StockTransferProductActivity.this);
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setBackground(R.color.red_FF0014);
                deleteItem.setText("删除");
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(deleteItem);
            }
        });
        mallList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();
                // The key is read and the row deleted from the repository before the row is
                // removed from the adapter's list; reversing the order would read the wrong row or
                // fail on the last one.
                EStockTransferRepository.getInstance().deleteByKey(mallAdapter.getData().get(position).getKey());
                mallAdapter.getData().remove(position);
                mallAdapter.notifyItemRemoved(position);
                // Recomputes totals from the remaining adapter rows, which also switches to the
                // empty view when none are left.
                refreshMallSummary(mallAdapter.getData());
            }
        });
        mallList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int adapterPosition) {

            }
        });


        // fetchProducts also writes to these views, so they must exist before the first product
        // response; onCreate calls this method before the first request.
        mallTotalPriceView = mallDialogView.findViewById(R.id.total_price);
        mallCountView = mallDialogView.findViewById(R.id.tv_num);
        mallEmptyView = mallDialogView.findViewById(R.id.tv_empty2);

        TextView clear = mallDialogView.findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After deleting everything, the adapter is reloaded from the repository instead
                // of being cleared by hand, so it shows exactly what remains stored.
                EStockTransferRepository.getInstance().deleteAll();
                mallAdapter.setData(EStockTransferRepository.getInstance().getAll());
                mallAdapter.notifyDataSetChanged();
                refreshMallSummary(mallAdapter.getData());
            }
        });


    }

    /**
     * Called from showProductDialog each time a product opens, so a new dialog and new tag
     * adapters are built for that product's colours and sizes.
     */
    private void initSpecDialog(List<String> colorList, List<String> sizeList) {
        specDialogView = View.inflate(this, R.layout.popup_product_spec, null);
        specDialog = new Dialog(this, R.style.EndDialog);
        specDialog.setContentView(specDialogView);
        ViewGroup.LayoutParams layoutParams = specDialogView.getLayoutParams();
        // Two thirds of the screen width, for example 1080 * 2 / 3 = 720 px, at full screen
        // height.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        specDialogView.setLayoutParams(layoutParams);
        specDialog.getWindow().setGravity(Gravity.END);
        specDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        specDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        colorFlowLayout = specDialogView.findViewById(R.id.list_color);
        sizeFlowLayout = specDialogView.findViewById(R.id.list_size);


        LayoutInflater mInflater = LayoutInflater.from(this);

        colorTagAdapter = new TagAdapter(colorList) {


            @Override
            public View getView(FlowLayout parent, int pos, Object o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.lable_list2,
                        colorFlowLayout, false);
                tv.setText((String) o);
                return tv;
            }

            @Override
            public void onSelected(int pos, View v) {
                super.onSelected(pos, v);
                // The tag callbacks keep selectedColors in sync; unSelected removes the first
                // equal string.
                selectedColors.add(colorList.get(pos));

            }

            @Override
            public void unSelected(int pos, View v) {
                super.unSelected(pos, v);
                selectedColors.remove(colorList.get(pos));

            }
        };
        colorFlowLayout.setAdapter(colorTagAdapter);
        sizeTagAdapter = new TagAdapter(sizeList) {


            @Override
            public View getView(FlowLayout parent, int pos, Object o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.lable_list2,
                        sizeFlowLayout, false);
                tv.setText((String) o);
                return tv;
            }

            @Override
            public void onSelected(int pos, View v) {
                super.onSelected(pos, v);
                // Same bookkeeping as the colour tags, for sizes.
                selectedSizes.add(sizeList.get(pos));

            }

            @Override
            public void unSelected(int pos, View v) {
                super.unSelected(pos, v);
                selectedSizes.remove(sizeList.get(pos));
            }
        };
        sizeFlowLayout.setAdapter(sizeTagAdapter);

        TextView search = specDialogView.findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With both kinds selected, rows are matched by colour first and then filtered by
                // size. For example, colours {Red} and sizes {38, 39} over Red/38, Red/40 and
                // Blue/38 give Red/38 and Red/40, then Red/38.
                List<ProductBean.SpecsBean> specList = new ArrayList<>();
                if (selectedColors.size() > 0 && selectedSizes.size() > 0) {
                    for (String c : selectedColors) {
                        for (ProductBean.SpecsBean spec : specsBeans) {
                            if (spec.getColor().equals(c)) {
                                specList.add(spec);
                            }
                        }
                    }
                    List<ProductBean.SpecsBean> sizeMatches = new ArrayList<>();
                    for (String s : selectedSizes) {
                        for (ProductBean.SpecsBean spec : specList) {
                            if (spec.getSize().equals(s)) {
                                sizeMatches.add(spec);
                            }
                        }
                    }
                    // The filtered rows become the adapter data, and the add button reads
                    // productDescAdapter.getData(), so only the rows shown can be added.
                    productDescAdapter.setData(sizeMatches);
                    productDescAdapter.notifyDataSetChanged();
                } else if (selectedColors.size() > 0) {
                    for (String c : selectedColors) {
                        for (ProductBean.SpecsBean spec : specsBeans) {
                            if (spec.getColor().equals(c)) {
                                specList.add(spec);
                            }
                        }
                    }
                    productDescAdapter.setData(specList);
                    productDescAdapter.notifyDataSetChanged();
                } else if (selectedSizes.size() > 0) {
                    for (String s : selectedSizes) {
                        for (ProductBean.SpecsBean spec : specsBeans) {
                            if (spec.getSize().equals(s)) {
                                specList.add(spec);
                            }
                        }
                    }
                    productDescAdapter.setData(specList);
                    productDescAdapter.notifyDataSetChanged();
                }


                // Shows the choices as a comma list: [Red, Blue] becomes "Red,Blue".
                colorTextView.setText(selectedColors.toString().replace("[", "").replace("]", "").replace(", ", ","));
                sizeTextView.setText(selectedSizes.toString().replace("[", "").replace("]", "").replace(", ", ","));
                specDialog.dismiss();
            }
        });
        TextView reset = specDialogView.findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorTagAdapter.notifyDataChanged();
                sizeTagAdapter.notifyDataChanged();
                // New empty lists are assigned; the tag callbacks read these fields when they
                // fire, so later selections go into the new lists.
                selectedColors = new ArrayList<>();
                selectedSizes = new ArrayList<>();
                colorTextView.setText("");
                sizeTextView.setText("");
                // Restores the product's full spec list in the detail adapter.
                productDescAdapter.setData(specsBeans);
                productDescAdapter.notifyDataSetChanged();
                specDialog.dismiss();
            }
        });

    }

    /**
     * Positions 0 to 4 of this list are stored directly as sortType, and updateSortParams maps
     * each one to a sort field and order.
     */
    private void initSortPopup() {
        List<String> lables = new ArrayList<>();
        lables.add("综合排序");
        lables.add("按编号");
        lables.add("按名称");
        lables.add("按价格降序");
        lables.add("按价格升序");
        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(lables);
        View inflate = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        inflate.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(inflate);
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);
        RecyclerView sortList = inflate.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(sortAdapter);
        sortAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int pos = sortList.getChildAdapterPosition(view);
                // getChildAdapterPosition returns a negative value for a view that is no longer
                // bound, so the tap is ignored.
                if (pos < 0) {
                    return;
                }
                sortType = pos;
                sortAdapter.setSelected(pos);
                sortAdapter.notifyDataSetChanged();
                tv_sort.setText(sortAdapter.getData().get(pos));
                sortPopup.dismiss();
                // A new sort restarts paging from page 1 with an empty list.
                productBeans = new ArrayList<>();
                requestProducts(1);
            }

            @Override
            public void onItemLongClick(View view) {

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
     * Starts in the linear layout, which matches the initial listMode of 1.
     */
    private void initProductLists() {
        productListAdapter = new ProductListAdapter(this);
        productListAdapter.setActivity(this);
        productGridAdapter = new ProductListGridAdapter(this);
        productGridAdapter.setActivity(this);
        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(productListAdapter);
        productListAdapter.setOnChildStateListener(new ProductListAdapter.OnChildStateListener() {
            @Override
            public void onChildClick(View child) {
                int pos = rv_product_list.getChildAdapterPosition(child);
                if (pos < 0) {
                    return;
                }
                // Opens the detail screen with the product id at the tapped position.
                Intent intent = new Intent(StockTransferProductActivity.this, StockTransferProductDetailActivity.class);
                intent.putExtra("product_id", productListAdapter.getData().get(pos).getId());
                startActivity(intent);
            }

            @Override
            public void onChildLongClick(View child) {

            }
        });
        productGridAdapter.setOnChildStateListener(new ProductListGridAdapter.OnChildStateListener() {
            @Override
            public void onChildClick(View child) {
                int pos = rv_product_list.getChildAdapterPosition(child);
                if (pos < 0) {
                    return;
                }
                Intent intent = new Intent(StockTransferProductActivity.this, StockTransferProductDetailActivity.class);
                intent.putExtra("product_id", productListAdapter.getData().get(pos).getId());
                startActivity(intent);
            }

            @Override
            public void onChildLongClick(View child) {

            }
        });
    }

    /**
     * Positions 0, 1 and 2 map to searchType 1, 2 and 3. Choosing a type only changes the hint;
     * the next search or reload uses the new type.
     */
    private void initSearchTypePopup() {
        List<String> l = new ArrayList<>();
        l.add("编号");
        l.add("名称");
        l.add("规格");
        searchTypeAdapter = new SortListAdapter(this);
        searchTypeAdapter.setData(l);
        View inflate = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        inflate.setBackgroundColor(getResources().getColor(R.color.white));
        searchTypePopup = new PopupWindow(inflate);
        searchTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        searchTypePopup.setFocusable(true);
        RecyclerView recyclerView = inflate.findViewById(R.id.sort_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int pos = recyclerView.getChildAdapterPosition(view);
                if (pos < 0) {
                    return;
                }
                searchTypeAdapter.setSelected(pos);
                searchTypeAdapter.notifyDataSetChanged();
                tv_search_type.setText(searchTypeAdapter.getData().get(pos));
                if (pos == 0) {
                    et_search.setHint("输入商品编号");
                    searchType = 1;
                } else if (pos == 1) {
                    et_search.setHint("输入商品名称");
                    searchType = 2;
                } else if (pos == 2) {
                    et_search.setHint("输入商品规格");
                    searchType = 3;
                }
                searchTypePopup.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {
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
     * For example, sortType 4 gives price in ascending order and 0 sends both fields empty. A
     * value outside 0 to 4 leaves the previous fields unchanged.
     */
    private void updateSortParams() {
        switch (sortType) {
            case 0:
                sortField = "";
                sortOrder = "";
                break;
            case 1:
                sortField = "number";
                sortOrder = "desc";
                break;
            case 2:
                sortField = "name";
                sortOrder = "desc";
                break;
            case 3:
                sortField = "price";
                sortOrder = "desc";
                break;
            case 4:
                sortField = "price";
                sortOrder = "asc";
                break;
        }
    }

    /**
     * Puts the search text into exactly one keyword and blanks the other two. For example,
     * searchType 2 with text "boot" sends only nameKeyword "boot".
     */
    private void updateSearchParams() {
        switch (searchType) {
            case 1:
                codeKeyword = et_search.getText().toString();
                nameKeyword = "";
                specKeyword = "";
                break;
            case 2:
                codeKeyword = "";
                nameKeyword = et_search.getText().toString();
                specKeyword = "";
                break;
            case 3:
                codeKeyword = "";
                nameKeyword = "";
                specKeyword = et_search.getText().toString();
                break;
        }
    }


    private void initRefresh() {

        refreshLayout.setRefreshHeader(new com.scwang.smart.refresh.header.ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new com.scwang.smart.refresh.footer.ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh is called at once, without waiting for the response to arrive.
                productBeans = new ArrayList<>();
                requestProducts(1);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page count is the total divided by 10, rounded up: 23 products give 2 + 1 = 3
                // pages, so at currentPage 3 the check 4 > 3 shows the no-more toast.
                int len = totalProductCount / 10;
                if (totalProductCount % 10 > 0) {
                    len++;
                }
                if (currentPage + 1 > len) {
                    ToastUtils.showToast("暂无更多！");
                } else {
                    requestProducts(currentPage + 1);
                }
                refreshLayout.finishLoadMore();
            }
        });
    }


    @OnClick(R.id.ic_down)
    public void ic_down() {
        // Same reset as the button in the label popup: clears the labels, unchecks them in the
        // adapter and reloads page 1.
        selectedLabels = new ArrayList<>();
        labelAdapter.setReset(true);
        labelAdapter.notifyDataSetChanged();
        productBeans = new ArrayList<>();
        requestProducts(1);
    }

    private void showLabelPopup(View view) {
        // The gravity form of showAsDropDown needs API 19, so below that the popup is not shown
        // even though the window is still dimmed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            labelPopup.showAsDropDown(view, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        labelPopup.update();
    }

    private void showSortPopup(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sortPopup.showAsDropDown(view, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        sortPopup.update();
    }


    private void showSpecDialog() {
        specDialog.show();
    }

    /**
     * Only sets the size and position of the add-to-list dialog; showProductDialog fills its
     * content for each product.
     */
    private void initToastDialog() {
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
     * Adds only the spec rows with a box amount or loose part count above zero, then closes the
     * product dialog.
     */
    private void addSpecsToCart(List<ProductBean.SpecsBean> specList, ProductBean product) {
        for (ProductBean.SpecsBean spec : specList) {
            if (spec.getAmount() > 0 || spec.getPart() > 0) {
                // Total units are boxes times units per box plus loose parts: amount 2 with unit 6
                // and part 3 gives 15.
                int amount = spec.getAmount() * spec.getUnit() + spec.getPart();
                EStockTransferBean list = new EStockTransferBean();
                list.setPid(product.getId());
                list.setPrice(spec.getPrice());
                list.setSpid(spec.getId());
                list.setUnit(amount);
                list.setRemark("");
                // The entry image is the spec's first image, otherwise the product's first image,
                // otherwise none.
                if (spec.getImg().size() > 0) {
                    list.setImg(spec.getImg().get(0));
                } else {
                    if (product.getImg().size() > 0) {
                        list.setImg(product.getImg().get(0));
                    }
                }
                list.setName(product.getName());
                list.setSpec(product.getSpec());
                list.setNumber(product.getNumber());
                list.setPunit(spec.getUnit());
                list.setNormal(product.getNormal());
                list.setStock(spec.getStock());
                list.setStockAmount(spec.getStockAmount());
                list.setStockParts(spec.getStockParts());
                list.setNotSendAmount(spec.getNotSendAmount());
                list.setNotSendParts(spec.getNotSendParts());
                list.setNotSendUnit(spec.getNotSendUnit());
                if (warehouseDetails.size() > 0) {
                    // Each entry gets its own copy of the warehouse list, so the replacements
                    // below do not change warehouseDetails itself; the DetailBean objects inside
                    // are shared.
                    List<ProductBean.StockBean.DetailBean> wareList = new ArrayList<>();
                    for (ProductBean.StockBean.DetailBean b : warehouseDetails) {
                        wareList.add(b);
                    }
                    // 用商品中该颜色尺码的库存替换对应仓库的空记录
                    for (ProductBean.StockBean.DetailBean bb : product.getStockW().getDetail()) {
                        if (bb.getColor().equals(spec.getColor()) && bb.getSize().equals(spec.getSize())) {
                            for (int i = 0; i < wareList.size(); i++) {
                                // Matches on warehouse id, so stock for a warehouse missing from
                                // warehouseDetails is not added.
                                if (wareList.get(i).getWid() == bb.getWid()) {
                                    wareList.set(i, bb);
                                }
                            }
                        }
                    }
                    list.setStockBeans(wareList);
                }
                list.setColor(spec.getColor());
                list.setSize(spec.getSize());
                list.setAmount(spec.getAmount());
                list.setPart(spec.getPart());
                list.setShuang(spec.getShuang());
                list.setIsCheck(true);
                // An entry counts as existing when product id, spec id and price all match;
                // amount, part and shuang are added to it, and its unit is set to the new shuang
                // total.
                if (EStockTransferRepository.getInstance().exists(product.getId(), spec.getId(), spec.getPrice())) {
                    EStockTransferBean existingList = EStockTransferRepository.getInstance().findByPidSpidPrice(product.getId(), spec.getId(), spec.getPrice());
                    existingList.setAmount(existingList.getAmount() + spec.getAmount());
                    existingList.setPart(existingList.getPart() + spec.getPart());
                    int shuang = existingList.getShuang() + spec.getShuang();
                    existingList.setShuang(shuang);
                    existingList.setUnit(shuang);
                    EStockTransferRepository.getInstance().update(existingList);
                } else {
                    EStockTransferRepository.getInstance().insert(list);
                }
            }
        }
        // Totals are recomputed from every stored entry, not only the ones just added.
        refreshMallSummary(EStockTransferRepository.getInstance().getAll());
        productDialog.dismiss();
    }

    @OnClick(R.id.clear)
    public void close() {
        // Clearing the search text reloads page 1 with an empty keyword.
        et_search.setText("");
        productBeans = new ArrayList<>();
        requestProducts(1);
    }

    @OnClick(R.id.type)
    public void type() {
        categoryDialog.show();
    }

    @OnClick(R.id.addOrder)
    public void addOrder() {
        // Mode 0 opens the order screen only when a local "addOrder" permission record exists;
        // mode 1 returns result code 2 and closes. Any other mode does nothing.
        if (selectMode == 0) {
            if (LocalPermissionRepository.getInstance().findByPermission("addOrder") != null) {
                startActivity(new Intent(this, AddOrderActivity2.class));
            } else {
                ToastUtils.showToast("没有权限！");
            }
        } else if (selectMode == 1) {
            Intent intent = new Intent();
            setResult(2, intent);
            finish();
        }
    }

    @OnClick(R.id.search_type)
    public void search_type() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Same API level check and dimming as the other popups; the popup's dismiss listener
            // restores the window alpha.
            searchTypePopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        searchTypePopup.update();
    }

    /**
     * Changes the alpha of the whole activity window; 0.5 dims the screen behind a popup and 1.0
     * restores it.
     */
    public void setWindowAlpha(float f) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = f;
        getWindow().setAttributes(attributes);
    }

    public void refreshMallSummary(List<EStockTransferBean> mallData) {

        // Only checked rows count. For example, rows (price "10", unit 3, checked) and (price "5",
        // unit 2, unchecked) give 1 product and "￥30.0". Float.parseFloat throws unless every
        // checked price is numeric.
        if (mallData.size() > 0) {
            float totalPrice = 0f;
            int checkedCount = 0;
            for (EStockTransferBean m : mallData) {
                if (m.getIsCheck()) {
                    totalPrice += Float.parseFloat(m.getPrice()) * m.getUnit();
                    checkedCount++;
                }
            }
            mallCountView.setText("已选" + checkedCount + "种商品");
            mallTotalPriceView.setText("￥" + totalPrice);
            tv_mall.setText("已选" + checkedCount + "种商品");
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

    public void updateSpecSummary(List<ProductBean.SpecsBean> specList, boolean showPrice) {
        float totalPrice = 0;
        int totalAmount = 0;
        int totalPart = 0;
        int totalUnit = 0;
        int totalShuang = 0;
        // totalUnit is reset for each row and only used for that row's price. For example, price
        // "20", amount 1, unit 6 and part 2 gives 8 units and 160.
        for (int i = 0; i < specList.size(); i++) {
            totalAmount = totalAmount + specList.get(i).getAmount();
            totalPart = totalPart + specList.get(i).getPart();
            totalShuang = totalShuang + specList.get(i).getShuang();
            totalUnit = specList.get(i).getAmount() * specList.get(i).getUnit() + specList.get(i).getPart();
            float specTotalPrice = Float.parseFloat(specList.get(i).getPrice()) * totalUnit;
            totalPrice = totalPrice + specTotalPrice;
        }
        // unitMode picks the display: 0 shows boxes, 1 shows pairs, 2 shows boxes followed by
        // loose parts.
        if (unitMode == 0) {
            selectedCountText.setText("已选数量" + totalAmount + pieceUnitName);
        } else if (unitMode == 1) {
            selectedCountText.setText("已选数量" + totalShuang + pairUnitName);
        } else if (unitMode == 2) {
            selectedCountText.setText("已选数量" + totalAmount + pieceUnitName + totalPart + pairUnitName);
        }
        String totalText = StringUtils.formatPrice(StringUtils.roundPrice(totalPrice));
        // Formats the whole part with thousand grouping and keeps the decimals, so the text from
        // formatPrice needs a "."; without one, indexOf returns -1 and substring throws.
        totalPriceText.setText("￥" + StringUtils.formatInteger(Long.parseLong(totalText.substring(0, totalText.indexOf(".")))) + totalText.substring(totalText.indexOf(".")));
    }

    public void toggleLabel(String label, boolean checked) {
        if (checked) {
            selectedLabels.add(label);
        } else {
            // remove drops one matching label, and both branches then reload from page 1.
            selectedLabels.remove(label);
        }
        productBeans = new ArrayList<>();
        requestProducts(1);
    }

    public void showProductDialog(ProductBean product) {
        OvalImageView img = productDialogView.findViewById(R.id.img);
        if (product.getImg().size() > 0) {
            RequestOptions options = new RequestOptions().placeholder(getResources().getDrawable(R.drawable.img_shoes));
            // The image URL is the fixed prefix joined with the first image name; without images
            // the bundled shoe picture is loaded.
            Glide.with(this).load("http://img.example/shoes/" + product.getImg().get(0)).apply(options).into(img);
        } else {
            Glide.with(this).load(getResources().getDrawable(R.drawable.img_shoes)).into(img);
        }
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds one preview entry per product image with empty bounds and opens the
                // viewer at the first one; with no images it passes a single entry with only the
                // prefix.
                final ArrayList<com.previewlibrary.enitity.ThumbViewInfo> mThumbViewInfoList = new ArrayList<>();
                mThumbViewInfoList.clear();
                if (product.getImg().size() > 0) {
                    for (int i = 0; i < product.getImg().size(); i++) {
                        Rect bounds = new Rect();
                        com.previewlibrary.enitity.ThumbViewInfo info = new com.previewlibrary.enitity.ThumbViewInfo("http://img.example/shoes/" + product.getImg().get(i));
                        info.setBounds(bounds);
                        mThumbViewInfoList.add(info);
                    }
                } else {
                    Rect bounds = new Rect();
                    com.previewlibrary.enitity.ThumbViewInfo info = new com.previewlibrary.enitity.ThumbViewInfo("http://img.example/shoes/");
                    info.setBounds(bounds);
                    mThumbViewInfoList.add(info);
                }
                GPreviewBuilder.from(StockTransferProductActivity.this)
                        .to(ImageActivity.class)
                        .setData(mThumbViewInfoList)
                        .setCurrentIndex(0)
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });
        TextView name = productDialogView.findViewById(R.id.p_name);
        name.setText(product.getName());
        TextView spec = productDialogView.findViewById(R.id.spec);
        spec.setText(StringUtils.isEmpty(product.getSpec()) ? "规格：无" : "规格：" + product.getSpec());
        TextView number = productDialogView.findViewById(R.id.number);
        number.setText(product.getNumber());
        TextView unit = productDialogView.findViewById(R.id.unit);
        unit.setText(StringUtils.isEmpty(product.getSpec()) ? "无" : product.getSpec());
        TextView normal = productDialogView.findViewById(R.id.normal);
        int amount = 0;
        int shuang = 0;
        int part = 0;
        for (ProductBean.SpecsBean b : product.getSpecs()) {
            // Available stock is stock minus units not yet sent, split into whole boxes and loose
            // units. For example, stock 20, not sent 5 and unit 6 give real 15, 2 boxes and 3
            // left. A spec unit of 0 throws ArithmeticException.
            int real = b.getStock() - b.getNotSendUnit();
            int a = real / b.getUnit();
            int s = real % b.getUnit();
            amount = amount + real;
            shuang = shuang + a;
            part = part + s;
        }
        // Mode 0 shows whole boxes, mode 1 the total units, and mode 2 boxes followed by loose
        // units.
        if (unitMode == 0) {
            normal.setText("可用库存" + shuang + pieceUnitName);
        } else if (unitMode == 1) {
            normal.setText("可用库存" + amount + pairUnitName);
        } else if (unitMode == 2) {
            normal.setText("可用库存" + shuang + pieceUnitName + part + pairUnitName);
        }
        TextView price = productDialogView.findViewById(R.id.price);
        price.setText("￥" + StringUtils.formatPrice(StringUtils.roundPrice(Float.parseFloat(product.getPrice()))));
        ImageView close = productDialogView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productDialog.dismiss();
            }
        });

        TextView tv_lt = productDialogView.findViewById(R.id.tv_lt);
        RecyclerView list = productDialogView.findViewById(R.id.list);
        // The spec objects belong to the product and keep edits from an earlier opening, so their
        // entered quantities are cleared to zero each time the dialog opens.
        for (ProductBean.SpecsBean c : product.getSpecs()) {
            c.setAmount(0);
            c.setPart(0);
            c.setShuang(0);
        }
        specsBeans = product.getSpecs();
        // A new adapter is created each time, and the add button and spec filter later use
        // whatever it holds.
        productDescAdapter = new ProductDescListAdapter(this);
        productDescAdapter.setData(product.getSpecs());
        productDescAdapter.setShowPrice(showPrice);
        productDescAdapter.setActivity(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(productDescAdapter);

        List<String> colorList = new ArrayList<>();

        List<String> sizeList = new ArrayList<>();
        for (ProductBean.SpecsBean c : product.getSpecs()) {
            colorList.add(c.getColor());

            sizeList.add(c.getSize());
        }

        // 去除重复的颜色
        for (int i = 0; i < colorList.size(); i++) {
            // j runs from the end down to i + 1, so removing an item does not shift the indexes
            // still to be visited, and the first occurrence is kept: [Red, Blue, Red] becomes
            // [Red, Blue].
            for (int j = colorList.size() - 1; j > i; j--) {
                if (colorList.get(i).equals(colorList.get(j))) {
                    colorList.remove(j);
                }
            }
        }

        // 去除重复的尺码
        for (int i = 0; i < sizeList.size(); i++) {
            for (int j = sizeList.size() - 1; j > i; j--) {
                if (sizeList.get(i).equals(sizeList.get(j))) {
                    sizeList.remove(j);
                }
            }
        }
        // Needs the deduplicated lists, and must run before the colour and size fields below open
        // the dialog.
        initSpecDialog(colorList, sizeList);
        colorTextView = productDialogView.findViewById(R.id.et_color);
        colorTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSpecDialog();
            }
        });
        sizeTextView = productDialogView.findViewById(R.id.et_size);
        sizeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSpecDialog();
            }
        });
        colorTextView.setText("");
        sizeTextView.setText("");
        // New empty lists, so choices made for the previous product do not carry over.
        selectedColors = new ArrayList<>();
        selectedSizes = new ArrayList<>();
        selectedCountText = productDialogView.findViewById(R.id.tv_num);
        totalPriceText = productDialogView.findViewById(R.id.total_p_price);
        // Right after the quantities were cleared, this shows zero counts and a zero total.
        updateSpecSummary(product.getSpecs(), showPrice);

        TextView add = productDialogView.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds the rows currently in the detail adapter, which may be the colour/size
                // filtered subset.
                addSpecsToCart(productDescAdapter.getData(), product);
            }
        });
        productDialog.show();
    }

    @OnClick(R.id.all)
    public void all() {
        commonFilter = "";
        // If the box was checked, unchecking fires its listener, which reloads with no common
        // filter. Otherwise this method reloads page 1. Either runs after search text and sort.
        et_search.setText("");
        // Resets the sort to position 0, which updateSortParams turns into empty sort fields.
        sortType = 0;
        sortAdapter.setSelected(sortType);
        sortAdapter.notifyDataSetChanged();
        tv_sort.setText(sortAdapter.getData().get(sortType));
        if (ck_common.isChecked()) {
            ck_common.setChecked(false);
        } else {
            productBeans = new ArrayList<>();
            requestProducts(1);
        }
    }

    @OnClick(R.id.sort)
    public void choose_sort() {
        showSortPopup(tv_sort);
    }

    @OnClick(R.id.search)
    public void search() {
        productBeans = new ArrayList<>();
        requestProducts(1);
    }

    @OnClick(R.id.change_type)
    public void change_type() {
        // Switches between a single-column list and a two-column grid; both adapters already hold
        // productBeans, so nothing is reloaded.
        if (listMode == 1) {
            listMode = 2;
            rv_product_list.setLayoutManager(new GridLayoutManager(this, 2));
            rv_product_list.setAdapter(productGridAdapter);
        } else if (listMode == 2) {
            listMode = 1;
            rv_product_list.setLayoutManager(new LinearLayoutManager(this));
            rv_product_list.setAdapter(productListAdapter);
        }
    }

    @OnClick(R.id.mall)
    public void mall() {
        // The rows are reloaded from the repository on every opening, so entries added since the
        // last opening appear.
        mallAdapter.setShowPrice(showPrice);
        mallAdapter.setData(EStockTransferRepository.getInstance().getAll());
        mallList.setLayoutManager(new LinearLayoutManager(this));
        mallList.setAdapter(mallAdapter);
        refreshMallSummary(mallAdapter.getData());

        // This local checkbox is in the transfer-list dialog and hides the field of the same name.
        // It sets isCheck on every adapter row and recomputes the totals; no repository update is
        // called here.
        CheckBox ck_common = mallDialogView.findViewById(R.id.ck_common);
        // Listeners are set again on each opening and replace the earlier ones, so they do not
        // stack up.
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                for (EStockTransferBean list : mallAdapter.getData()) {
                    list.setIsCheck(b);
                }
                mallAdapter.notifyDataSetChanged();
                refreshMallSummary(mallAdapter.getData());
            }
        });
        ImageView close = mallDialogView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mallDialog.dismiss();
            }
        });
        TextView confirm = mallDialogView.findViewById(R.id.confirm);
        // The button text and action follow selectMode in the same way as addOrder.
        if (selectMode == 0) {
            confirm.setText("立即下单");
        } else if (selectMode == 1) {
            confirm.setText("选好了");
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectMode == 0) {
                    if (LocalPermissionRepository.getInstance().findByPermission("addOrder") != null) {
                        Intent intent = new Intent(StockTransferProductActivity.this, AddOrderActivity2.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast("没有权限！");
                    }
                } else if (selectMode == 1) {
                    Intent intent = new Intent();
                    setResult(2, intent);
                    finish();
                }
            }
        });
        mallDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.grey_F5F5F5));
        // The token defaults to null and the company id to ""; both are sent as they are with
        // every request.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        cmp = SpUtils.getInstance(this).getString("shoes_cmp", "");
        // The "isSelect" extra defaults to 0; value 1 turns confirm and back into returning result
        // code 2.
        selectMode = getIntent().getIntExtra("isSelect", 0);
        unitMode = SpUtils.getInstance(this).getInt("company_unit", 0);
        pieceUnitName = SpUtils.getInstance(this).getString("jian", "件");
        pairUnitName = SpUtils.getInstance(this).getString("shuang", "双");
        if (selectMode == 1) {
            tv_addOrder.setText("选好了");
        }

        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (isFocus) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
            }
        });
        // Any editor action reloads page 1 with the current text; returning false lets the
        // keyboard's default handling continue.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                productBeans = new ArrayList<>();
                requestProducts(1);
                return false;
            }
        });
        // all() triggers this listener by unchecking the box, which is why all() reloads only when
        // the box was already unchecked.
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                commonFilter = b ? "1" : "";
                productBeans = new ArrayList<>();
                requestProducts(1);
            }

        });
        initRefresh();
        // Loaded early so the warehouse list is likely filled before the user adds items;
        // addSpecsToCart skips warehouse stock while it is still empty.
        loadWarehouses(token, "1", "1000", "");
        initProductLists();
        initLabelList();
        initCategoryPopup();
        initSortPopup();
        initToastDialog();
        initMallDialog();
        initSearchTypePopup();
        loadGeneralSetting(token, cmp);
        loadCategories(token, cmp);
        // The initial load follows every init call, because the response writes to views the init
        // methods create.
        productBeans = new ArrayList<>();
        requestProducts(1);

    }

    @Override
    protected void onDestroy() {
        // Disposing the pending requests before destruction stops their callbacks from touching
        // views of a finished activity.
        BaseHttpObserver.disposeObserver(labelObserver);
        BaseHttpObserver.disposeObserver(categoryObserver);
        BaseHttpObserver.disposeObserver(productObserver);
        BaseHttpObserver.disposeObserver(warehouseObserver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. Mode 1 sets result code 2 before finishing, and any
        // mode other than 0 or 1 stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (selectMode == 0) {
                finish();
            } else if (selectMode == 1) {
                setResult(2, new Intent());
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void back(View view) {
        // Mode 1 sets result code 2 and closes, mode 0 just closes, and any other mode leaves the
        // screen open.
        if (selectMode == 1) {
            setResult(2, new Intent());
        } else if (selectMode != 0) {
            return;
        }
        finish();
    }
}
