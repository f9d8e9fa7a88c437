/*
 * Runs a product-browsing screen. It shows a paged product list filtered by search text, search
 * type, sort order, category, quick labels and a "common" flag, plus a cart dialog backed by
 * ELocalProductRepository. Every filter change replaces products with a fresh list and calls
 * loadProducts(1). That method rebuilds the keyword and sort fields from the UI state and sends
 * one request; the reply appends rows to products and hands the same list to both the list and
 * grid adapters. showProductDialog lets a product's specs be filtered by colour and size and given
 * quantities, and addSpecsToCart then writes them into the repository. The cart dialog reads that
 * repository, lets rows be checked, swiped away or cleared, and then either opens the order screen
 * or finishes with result code 2.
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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintProductActivity;
import com.jalmeria.shoes2.A25175Adapter.Account.CategoryAdapter;
import com.jalmeria.shoes2.A25175Adapter.Meter.LableListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Order.ProductDescListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Plan.ProductListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Product.ProductListGridAdapter;
import com.jalmeria.shoes2.A25175Adapter.Product.ProductMallListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ELocalProductBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductLableBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.cart.ELocalProductRepository;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * toggleLabel and showProductDialog are public and are not called anywhere inside this class. The
 * adapters receive this activity through setActivity.
 */
public class ProductActivity2 extends BaseActivity implements ProductListAdapter.Callback, ProductMallListAdapter.Callback<ELocalProductBean>, LableListAdapter.Callback, ProductDescListAdapter.Callback {
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;//刷新

    @BindView(R.id.fast_text)
    RecyclerView rv_fast_text_list;//快捷标签

    @BindView(R.id.product_list)
    RecyclerView rv_product_list;//商品信息

    @BindView(R.id.mall)
    TextView tv_mall;//已选几种商品

    @BindView(R.id.tv_empty)
    TextView tv_empty;//空数据提示

    private LableListAdapter labelAdapter;//筛选标签列表适配器
    private ProductListAdapter listAdapter;//商品信息列表适配器
    private ProductListGridAdapter gridAdapter;//网格适配器
    private ProductMallListAdapter<ELocalProductBean> mallAdapter;//购物车适配器
    private CategoryAdapter categoryAdapter;//分类适配器

    private String shoesToken;
    private String companyCode;

    /**
     * Decides which adapter rv_product_list shows. change_type flips it between 1 and 2, and both
     * adapters are given the same products list.
     */
    private int listMode = 1; //1列表模式 2网格模式

    /**
     * Set by the search-type popup from its positions 0 to 2. Only updateSearchParams reads it, to
     * decide which keyword field receives the search text.
     */
    private int searchType = 1;//1编号 2名称 3规格


    /**
     * Sent to the server as the is_cyclic argument. It is "1" while ck_common is checked and empty
     * otherwise.
     */
    private String commonFlag = "";//常购

    /**
     * An empty value means no category filter. It holds the tapped category's id as text and is
     * cleared by the category dialog's "all" entry.
     */
    private String categoryId = "";//分类id
    private String categoryName;

    /**
     * At most one of these three keywords holds the search text at a time. updateSearchParams
     * rewrites all three before every request.
     */
    private String nameKeyword = "";//名称
    private String codeKeyword = "";//编号
    private String specKeyword = "";//规格

    /**
     * Derived from sortIndex by updateSortParams before each request. Empty strings leave the
     * order to the server.
     */
    private String sortField = "";//排序字段
    private String sortOrder = "";//排序类型(正序/倒序)
    /**
     * An index into the sort popup's list, from 0 to 4. all() resets it to 0.
     */
    private int sortIndex = 0;//排序按钮标识

    /**
     * Read from the "company_unit" preference in onCreate, defaulting to 0. It only changes the
     * quantity and stock text in the product dialog.
     */
    private int unitMode;//库存单位模式 0件 1双 2件+双
    private String pieceUnit;//件的单位名称
    private String pairUnit;//双的单位名称

    @BindView(R.id.ck_common)
    CheckBox ck_common;
    /**
     * Read from the "isSelect" intent extra. In mode 1 both confirm buttons finish with result
     * code 2 instead of opening the order screen, and list-row taps do not open the detail screen.
     */
    private int selectMode = 0;//0常规的显示环境 1选择商品后返回

    /**
     * Collects every page loaded for the current query. Callers assign a new list before
     * loadProducts(1) so the first page starts empty, and later pages are appended to the same
     * list object.
     */
    private List<ProductBean> products = new ArrayList<>();//商品列表
    /**
     * The page number of the most recent reply, set in requestProductList's next. onLoadMore
     * requests the page after it.
     */
    private int currentPage;//当前页
    /**
     * The total row count the server reports for the current query. It is only updated when that
     * count is above zero.
     */
    private int totalCount;//总数据量
    /**
     * Sent as page_size in text form, and also used to turn totalCount into a page count.
     */
    private static final int pageSize = 10;

    @BindView(R.id.addOrder)
    TextView tv_addOrder;//立即下单/选好了

    @BindView(R.id.sort)
    TextView tv_sort;//排序方式

    @BindView(R.id.print)
    TextView tv_print;//打印按钮 仅常规显示时可见

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.search_type)
    TextView tv_search_type;

    /**
     * Joined into one comma-separated string for the group argument of each request. toggleLabel
     * adds and removes entries, and both label reset controls empty the list.
     */
    private ArrayList<String> selectedLabels = new ArrayList<>();//选择中的标签
    @BindView(R.id.lv_down)
    LinearLayout lv_down;
    @BindView(R.id.lv1)
    LinearLayout lv1;
    @BindView(R.id.close)
    ImageView iv_close;

    @BindView(R.id.type)
    TextView tv_type;//分类选项

    /**
     * Passed to the cart adapter and to each new spec adapter. It is true at its declaration and
     * is not reassigned in this class.
     */
    private boolean commonOnly = true;

    private Dialog categoryDialog;//分类
    private View categoryPopupView;

    private PopupWindow labelPopup;//标签
    private RecyclerView labelRecyclerView;

    private PopupWindow sortPopup;//排序弹窗
    private SortListAdapter sortAdapter;//排序列表适配器
    private SortListAdapter searchTypeAdapter;

    private Dialog productDialog;//单个商品选择弹窗
    private View productPopupView;//单个商品弹窗视图
    private ProductDescListAdapter specAdapter;//弹窗规格列表适配器
    private TextView selectedCountText;
    private TextView totalPriceText;

    /**
     * Holds the full spec list of the product shown in the dialog. The colour and size filter
     * reads from it, and the filter's reset restores the adapter to it.
     */
    private List<ProductBean.SpecsBean> specList = new ArrayList<>();

    private TextView colorText;//颜色
    private TextView sizeText;//尺码
    private TagFlowLayout colorFlowLayout;
    private TagFlowLayout sizeFlowLayout;
    private TagAdapter colorTagAdapter;
    private TagAdapter sizeTagAdapter;
    private Dialog specDialog;//尺码和颜色筛选弹窗
    private View specView;//尺码和颜色筛选视图

    /**
     * The tag adapters add and remove values through these fields when they fire.
     * showProductDialog can therefore replace both lists after the filter dialog has been built.
     */
    private List<String> selectedColors = new ArrayList<>();
    private List<String> selectedSizes = new ArrayList<>();

    /**
     * Assigned only when the server returns at least one label.
     */
    private ProductLableBean labelBean;//标签列表实体
    private BaseHttpObserver<ProductLableBean> labelObserver;//标签列表数据观察者 防止重复请求 重复通知
    private BaseHttpObserver<List<ChildrenBean>> categoryObserver;//分类数据观察者
    private BaseHttpObserver<List<ProductBean>> productObserver;//商品列表数据观察者

    private Dialog mallDialog;//购物车弹窗
    private View mallPopupView;//购物车布局
    private TextView mallTotalPriceText;//购物车商品总价
    private TextView mallCountText;//购物车商品总数
    private TextView mallEmptyText;//购物车为空提示
    private SwipeRecyclerView mallRecyclerView;//购物车列表

    private Dialog printDialog;//打印方式选择弹窗
    private View printView;

    /**
     * Passed as the stock argument of every product request. It keeps its empty initial value in
     * this class.
     */
    private String extraFilter = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, otherwise the bound views would not
        // exist yet.
        setContentView(R.layout.activity_product);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(ProductActivity2.this, getResources().getColor(R.color.grey_F5F5F5));
        // The token defaults to null and the company code to an empty string. Every request this
        // screen makes reuses both unchanged.
        shoesToken = SpUtils.getInstance(ProductActivity2.this).getString("shoes_token", null);
        companyCode = SpUtils.getInstance(ProductActivity2.this).getString("shoes_cmp", "");
        selectMode = getIntent().getIntExtra("isSelect", 0);
        unitMode = SpUtils.getInstance(ProductActivity2.this).getInt("company_unit", 0);
        pieceUnit = SpUtils.getInstance(ProductActivity2.this).getString("jian", "件");
        pairUnit = SpUtils.getInstance(ProductActivity2.this).getString("shuang", "双");
        if (selectMode == 1) {//选好了
            tv_addOrder.setText("选好了");
        }
        if (selectMode == 0) {//只是显示打印按钮
            tv_print.setVisibility(View.VISIBLE);
        }
        // The clear icon is visible only while the search box has focus.
        et_search.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                iv_close.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });
        // Any editor action, such as the keyboard's search key, reruns the query from page 1.
        // Returning false leaves the event unconsumed, so the default handling still runs.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                products = new ArrayList<>();
                loadProducts(1);
                return false;
            }
        });
        ck_common.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling the checkbox is enough on its own to start a fresh page-1 load with the
                // new flag.
                commonFlag = isChecked ? "1" : "";
                products = new ArrayList<>();
                loadProducts(1);
            }
        });
        // All views and dialogs are set up before the three network loads start.
        // requestProductList's reply writes into the cart dialog's text views, so initMallPopup
        // must run before loadProducts.
        initRefresh();
        initProductList();
        initLabelList();
        initCategoryPopup();
        initSortPopup();
        initToastDialog();
        initMallPopup();
        initSearchTypePopup();
        // Labels and categories load independently of the product list. Each load cancels any
        // earlier request of its own kind.
        loadLabels(shoesToken, companyCode);
        loadCategories(shoesToken, companyCode);
        products = new ArrayList<>();
        loadProducts(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the badge and cart totals from the repository every time the screen becomes
        // visible again.
        refreshMallSummary(ELocalProductRepository.getInstance().getAll());
    }

    @OnClick(R.id.all)
    public void all() {//重置常购、搜索和排序
        // Unchecking fires the checkbox listener, which reloads page 1 only if the box was
        // checked. Otherwise page 1 is reloaded here. Both come after text and sort are cleared.
        commonFlag = "";
        et_search.setText("");
        // Updating the sort adapter's selection keeps the popup's highlight and the tv_sort text
        // in step with the reset sortIndex.
        sortIndex = 0;
        sortAdapter.setSelectedPosition(sortIndex);
        sortAdapter.notifyDataSetChanged();
        tv_sort.setText(sortAdapter.getData().get(sortIndex));
        if (ck_common.isChecked()) {
            ck_common.setChecked(false);
        } else {
            products = new ArrayList<>();
            loadProducts(1);
        }
    }

    /**
     * Clears only the search text. Category, labels, sort order and the common flag stay as they
     * are while page 1 reloads.
     */
    @OnClick(R.id.close)
    public void close() {
        et_search.setText("");
        products = new ArrayList<>();
        loadProducts(1);
    }


    /**
     * Drops every quick-label filter. The label adapter is shared by the label strip and the label
     * popup, so one reset and notify covers both lists.
     */
    @OnClick({R.id.ic_down})
    public void ic_down() {
        selectedLabels = new ArrayList<>();
        labelAdapter.setReset(true);
        labelAdapter.notifyDataSetChanged();
        products = new ArrayList<>();
        loadProducts(1);
    }

    /**
     * Takes a View parameter so it can act as a click handler. It only closes the screen.
     */
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.type)
    public void type() {
        categoryDialog.show();
    }

    @OnClick(R.id.print)
    public void print() {
        // Passes the list adapter's current rows, cast to Serializable so the list can travel as
        // an intent extra, together with type 0.
        Intent intent = new Intent(ProductActivity2.this, PrintProductActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("bean", (Serializable) listAdapter.getData());
        startActivity(intent);
    }

    @OnClick(R.id.search)
    public void search() {
        products = new ArrayList<>();
        loadProducts(1);
    }

    /**
     * Rebuilds the cart dialog each time it opens. It reloads rows from the repository, reattaches
     * the adapter, recomputes totals, then wires the check-all box, close and confirm. Each
     * listener set here replaces the one from the previous opening, so handlers do not pile up.
     */
    @OnClick(R.id.mall)
    public void mall() {
        mallAdapter.setCommonOnly(commonOnly);
        mallAdapter.setData(ELocalProductRepository.getInstance().getAll());
        mallRecyclerView.setLayoutManager(new LinearLayoutManager(ProductActivity2.this));
        mallRecyclerView.setAdapter(mallAdapter);
        refreshMallSummary(mallAdapter.getData());
        CheckBox checkBox = mallPopupView.findViewById(R.id.ck_common);
        checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The check-all box sets every cart row to the same state. The totals follow
                // because only checked rows are counted.
                for (ELocalProductBean item : mallAdapter.getData()) {
                    item.setIsCheck(isChecked);
                }
                mallAdapter.notifyDataSetChanged();
                refreshMallSummary(mallAdapter.getData());
            }
        });
        mallPopupView.findViewById(R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mallDialog.dismiss();
            }
        });
        TextView tv = mallPopupView.findViewById(R.id.confirm);
        // The confirm button follows selectMode the same way addOrder does, including the
        // "addOrder" permission check in mode 0.
        if (selectMode == 0) {
            tv.setText("立即下单");
        } else if (selectMode == 1) {
            tv.setText("选好了");
        }
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {//立即下单
                if (selectMode == 0) {
                    if (LocalPermissionRepository.getInstance().findByPermission("addOrder") != null) {
                        Intent intent = new Intent(ProductActivity2.this, AddOrderActivity2.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.show("没有权限！");
                    }
                } else if (selectMode == 1) {
                    // Result code 2 carries no extras. The picked specs stay in the cart
                    // repository, where addSpecsToCart stored them.
                    Intent intent = new Intent();
                    setResult(2, intent);
                    finish();
                }
            }
        });
        mallDialog.show();
    }

    @OnClick(R.id.addOrder)
    public void addOrder() {
        // Opening the order screen needs an "addOrder" entry in the local permission repository.
        // Without that entry only a toast is shown.
        if (selectMode == 0) {//立即下单
            if (LocalPermissionRepository.getInstance().findByPermission("addOrder") != null) {
                Intent intent = new Intent(ProductActivity2.this, AddOrderActivity2.class);
                startActivity(intent);
            } else {
                ToastUtils.show("没有权限！");
            }
        } else if (selectMode == 1) {//选好了 返回
            setResult(2, new Intent());
            finish();
        }
    }

    @OnClick(R.id.iv_type)
    public void change_type() {//切换视图 列表/网格
        // Only the layout manager and adapter are swapped, two columns in grid mode. No reload is
        // needed because both adapters already hold the same products list.
        if (listMode == 1) {//改为网格视图
            listMode = 2;
            rv_product_list.setLayoutManager(new GridLayoutManager(ProductActivity2.this, 2));
            rv_product_list.setAdapter(gridAdapter);
        } else if (listMode == 2) {//改回来
            listMode = 1;
            rv_product_list.setLayoutManager(new LinearLayoutManager(ProductActivity2.this));
            rv_product_list.setAdapter(listAdapter);
        }
    }

    @OnClick(R.id.sort)
    public void choose_sort() {
        showSortPopup(tv_sort);
    }

    @OnClick(R.id.search_type)
    public void search_type() {//显示搜索类型选择弹窗
        // Changing the search type does not reload the list; it only changes which keyword the
        // next search fills. The drop-down is offset by -135 px across and 10 px down, and this
        // overload with a gravity argument needs API 19, which is why the version check is there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            searchTypePopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        // Dims the activity window while the popup is open. The popup's dismiss listener restores
        // full opacity.
        setBackgroundAlpha(0.5F);
        searchTypePopup.update();
    }

    private PopupWindow searchTypePopup;

    private void initSearchTypePopup() {
        // Positions 0, 1 and 2 map to searchType 1, 2 and 3, and each also sets a matching hint in
        // the search box.
        List<String> ls = new ArrayList<>();
        ls.add("编号");
        ls.add("名称");
        ls.add("规格");
        searchTypeAdapter = new SortListAdapter(ProductActivity2.this);
        searchTypeAdapter.setData(ls);
        View v = LayoutInflater.from(ProductActivity2.this).inflate(R.layout.popup_sort, null);
        v.setBackgroundColor(getResources().getColor(R.color.white));
        searchTypePopup = new PopupWindow(v);
        searchTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        searchTypePopup.setFocusable(true);
        final RecyclerView sortList = v.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(ProductActivity2.this));
        sortList.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = sortList.getChildAdapterPosition(view);
                // getChildAdapterPosition returns -1 for a view that is no longer bound, so clicks
                // on such views are ignored.
                if (position < 0) {
                    return;
                }
                searchTypeAdapter.setSelectedPosition(position);
                searchTypeAdapter.notifyDataSetChanged();
                tv_search_type.setText(searchTypeAdapter.getData().get(position));
                if (position == 0) {
                    et_search.setHint("输入商品编号");
                    searchType = 1;
                } else if (position == 1) {
                    et_search.setHint("输入商品名称");
                    searchType = 2;
                } else if (position == 2) {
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
                setBackgroundAlpha(1F);
            }
        });
    }

    private void initSortPopup() {
        // The list order must match updateSortParams: index 0 is the default order, 1 is number
        // descending, 2 is name descending, 3 is price descending and 4 is price ascending.
        List<String> ls = new ArrayList<>();
        ls.add("综合排序");
        ls.add("按编号");
        ls.add("按名称");
        ls.add("按价格降序");
        ls.add("按价格升序");
        sortAdapter = new SortListAdapter(ProductActivity2.this);
        sortAdapter.setData(ls);
        View v = LayoutInflater.from(ProductActivity2.this).inflate(R.layout.popup_sort, null);
        v.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(v);
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);
        final RecyclerView sortList = v.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(ProductActivity2.this));
        sortList.setAdapter(sortAdapter);
        sortAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = sortList.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                // Unlike choosing a search type, choosing a sort order reloads from page 1
                // straight away.
                sortIndex = position;
                sortAdapter.setSelectedPosition(position);
                sortAdapter.notifyDataSetChanged();
                tv_sort.setText(sortAdapter.getData().get(position));
                sortPopup.dismiss();
                products = new ArrayList<>();
                loadProducts(1);
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1F);
            }
        });
    }

    private void initLabelList() {
        // initLabelPopup runs first because it creates labelRecyclerView. One adapter then feeds
        // both the horizontal strip and the five-column popup grid, so the two lists show the same
        // data and state.
        initLabelPopup();
        labelAdapter = new LableListAdapter(ProductActivity2.this);
        labelAdapter.setActivity(ProductActivity2.this);
        LinearLayoutManager manager = new LinearLayoutManager(ProductActivity2.this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_fast_text_list.setLayoutManager(manager);
        rv_fast_text_list.setAdapter(labelAdapter);
        labelRecyclerView.setAdapter(labelAdapter);
    }

    private void initProductList() {
        listAdapter = new ProductListAdapter(ProductActivity2.this);
        listAdapter.setActivity(ProductActivity2.this);
        gridAdapter = new ProductListGridAdapter(ProductActivity2.this);
        gridAdapter.setActivity(ProductActivity2.this);
        // The list starts in linear mode with listAdapter, which matches the initial listMode of
        // 1.
        rv_product_list.setLayoutManager(new LinearLayoutManager(ProductActivity2.this));
        rv_product_list.setAdapter(listAdapter);
        listAdapter.setOnChildStateListener(new ProductListAdapter.OnChildStateListener() {
            @Override
            public void onChildClick(View childView) {
                int position = rv_product_list.getChildAdapterPosition(childView);
                if (position < 0) {
                    return;
                }
                // In select mode a tap on a list row does nothing here.
                if (selectMode == 0) {
                    Intent intent = new Intent(ProductActivity2.this, ProductDetailActivity2.class);
                    intent.putExtra("product_id", listAdapter.getData().get(position).getId());
                    startActivity(intent);
                }
            }

            @Override
            public void onChildLongClick(View view) {
            }
        });
        gridAdapter.setOnChildStateListener(new ProductListGridAdapter.OnChildStateListener() {
            @Override
            public void onChildClick(View childView) {
                int position = rv_product_list.getChildAdapterPosition(childView);
                if (position < 0) {
                    return;
                }
                // The grid tap reads the product id from listAdapter's data. Both adapters were
                // given the same products list, so the positions line up.
                Intent intent = new Intent(ProductActivity2.this, ProductDetailActivity2.class);
                intent.putExtra("product_id", listAdapter.getData().get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onChildLongClick(View view) {
            }
        });
    }

    private void initLabelPopup() {
        View v = LayoutInflater.from(ProductActivity2.this).inflate(R.layout.popup_lable, null);
        v.setBackgroundColor(getResources().getColor(R.color.white));
        labelPopup = new PopupWindow(v);
        labelPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        labelPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        labelPopup.setFocusable(true);
        labelRecyclerView = v.findViewById(R.id.lable_list);
        labelRecyclerView.setLayoutManager(new GridLayoutManager(ProductActivity2.this, 5));
        // The popup's reset does the same work as ic_down: it clears the labels, resets the shared
        // adapter and reloads page 1.
        v.findViewById(R.id.reset).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedLabels = new ArrayList<>();
                labelAdapter.setReset(true);
                labelAdapter.notifyDataSetChanged();
                products = new ArrayList<>();
                loadProducts(1);
            }
        });
        labelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1F);
            }
        });
    }

    /**
     * A category click sets categoryId and categoryName, updates tv_type and the highlight, then
     * reloads page 1. Only the close button and the "all" entry dismiss the drawer.
     */
    private void initCategoryPopup() {
        categoryAdapter = new CategoryAdapter(ProductActivity2.this);
        categoryPopupView = View.inflate(ProductActivity2.this, R.layout.popup_category, null);
        categoryDialog = new Dialog(ProductActivity2.this, R.style.EndDialog);
        categoryDialog.setContentView(categoryPopupView);
        Window dialogWindow = categoryDialog.getWindow();
        //设置Dialog从窗体右侧弹出
        ViewGroup.LayoutParams mParams = categoryPopupView.getLayoutParams();
        // The drawer is two thirds of the screen wide and full height. For a 1080 px screen that
        // is 1080 - 360 = 720 px.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        mParams.width = screenWidth - screenWidth / 3;
        dialogWindow.setLayout(mParams.width, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.setGravity(Gravity.END);
        //添加动画
        dialogWindow.setWindowAnimations(R.style.EndDialog_Animation);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView iv = categoryPopupView.findViewById(R.id.close);
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryDialog.dismiss();
            }
        });
        TextView tvAll = categoryPopupView.findViewById(R.id.all);//查看所有
        tvAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryId = "";//清空分类
                categoryName = "分类";
                tv_type.setText(categoryName);
                // A selected id of -1 clears the highlight, and the button text goes back to its
                // default label.
                categoryAdapter.setSelectedId(-1);
                categoryAdapter.notifyDataSetChanged();
                products = new ArrayList<>();
                loadProducts(1);
                categoryDialog.dismiss();
            }
        });
        RecyclerView categoryRecyclerView = categoryPopupView.findViewById(R.id.list);
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(ProductActivity2.this));
        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(View childView, int position) {
                // A category with children toggles its expansion and is also applied as the
                // filter. A leaf category is only applied.
                if (categoryAdapter.getData().get(position).getChildren().size() > 0) {//有子分类
                    ChildrenBean childrenBean = categoryAdapter.getData().get(position);
                    if (childrenBean.isOpen() == false) {
                        //展开
                        categoryAdapter.addChildren(childrenBean.getChildren(), position + 1);
                        childrenBean.setOpen(true);
                    } else if (childrenBean.isOpen() == true) {
                        //关闭
                        int deleteCount = collapseChildren(childrenBean, true);
                        categoryAdapter.removeChildren(position + 1, deleteCount);
                    }
                    categoryId = childrenBean.getId() + "";
                    categoryName = childrenBean.getLabel();
                    tv_type.setText(categoryName);
                    categoryAdapter.setSelectedId(childrenBean.getId());
                    categoryAdapter.notifyDataSetChanged();
                    products = new ArrayList<>();
                    loadProducts(1);
                } else {
                    categoryId = categoryAdapter.getData().get(position).getId() + "";
                    categoryName = categoryAdapter.getData().get(position).getLabel();
                    tv_type.setText(categoryName);
                    categoryAdapter.setSelectedId(categoryAdapter.getData().get(position).getId());
                    categoryAdapter.notifyDataSetChanged();
                    products = new ArrayList<>();
                    loadProducts(1);
                }
            }
        });
    }

    private void initRefresh() {
        refreshLayout.setRefreshHeader(new com.scwang.smart.refresh.header.ClassicsHeader(ProductActivity2.this));
        refreshLayout.setRefreshFooter(new com.scwang.smart.refresh.footer.ClassicsFooter(ProductActivity2.this));
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                products = new ArrayList<>();
                loadProducts(1);
                // finishRefresh is called at once rather than when the reply arrives. The progress
                // dialog covers the load instead.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Rounds the page count up. For example, totalCount 23 gives 23 / 10 = 2 with
                // remainder 3, so 3 pages; with currentPage at 3, the next page 4 exceeds 3 and
                // only a toast appears.
                int totalPage = totalCount / pageSize;
                if (totalCount % pageSize > 0) {
                    totalPage += 1;
                }
                // currentPage is the last page loaded, so the next page is currentPage + 1. It
                // is only requested while it does not exceed totalPage.
                if (currentPage + 1 > totalPage) {
                    ToastUtils.show("暂无更多！");
                } else {
                    loadProducts(currentPage + 1);
                }
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void loadLabels(String token, String code_cmp) {
        // Disposing the previous observer means only the newest reply updates the labels. An empty
        // label list hides the label row lv1, and a non-empty one fills the shared adapter and
        // shows the row.
        BaseHttpObserver.disposeObserver(labelObserver);
        labelObserver = new BaseHttpObserver<ProductLableBean>() {
            @Override
            public void next(ProductLableBean productLableBean, int count) {
                if (productLableBean.getLabel().size() > 0) {
                    labelBean = productLableBean;
                    labelAdapter.setData(productLableBean.getLabel());
                    labelAdapter.notifyDataSetChanged();
                    lv1.setVisibility(View.VISIBLE);
                } else {
                    lv1.setVisibility(View.GONE);
                }
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException apiException) {
                ToastUtils.show(apiException.toString());
            }
        };
        ProductManagerModel.getInstance().getGeneralSetting(token, code_cmp, labelObserver);
    }

    private void loadCategories(String token, String code_cmp) {
        BaseHttpObserver.disposeObserver(categoryObserver);
        categoryObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> childrenBeans, int count) {
                // Replaces the whole category list with the server's list. Expanding a category
                // later inserts its children into this same list.
                categoryAdapter.setData(childrenBeans);
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException apiException) {
                ToastUtils.show(apiException.toString());
            }
        };
        ProductManagerModel.getInstance().getProdClassify(token, code_cmp, categoryObserver);
    }

    private void loadProducts(int page) {
        // Keyword and sort fields are rebuilt from the current UI state before every request.
        // Callers therefore only change the state they own, plus reset products when loading page
        // 1.
        updateSearchParams();
        updateSortParams();
        // Labels are joined with List.toString and then stripped of brackets and spaces. For
        // example [A, B c] becomes "A,Bc", so a space inside a label is removed too, and an empty
        // selection gives an empty string.
        requestProductList(
                shoesToken,
                page,
                pageSize + "",
                companyCode,
                sortField,
                sortOrder,
                commonFlag,
                selectedLabels.toString().replace("[", "").replace("]", "").replace(" ", ""),
                extraFilter,
                codeKeyword,
                nameKeyword,
                categoryId,
                specKeyword,
                ""
        );
    }

    private void updateSearchParams() {
        // For example, searchType 2 with the text "boot" sends name "boot" and empty code and spec
        // values.
        if (searchType == 1) {//编号
            nameKeyword = "";
            codeKeyword = et_search.getText().toString();
            specKeyword = "";
        } else if (searchType == 2) {//名称
            nameKeyword = et_search.getText().toString();
            codeKeyword = "";
            specKeyword = "";
        } else if (searchType == 3) {//规格
            nameKeyword = "";
            codeKeyword = "";
            specKeyword = et_search.getText().toString();
        }
    }

    private void updateSortParams() {
        if (sortIndex == 0) {//综合排序
            sortField = "";
            sortOrder = "";
        } else if (sortIndex == 1) {//编号
            sortField = "number";
            sortOrder = "desc";
        } else if (sortIndex == 2) {//名称
            sortField = "name";
            sortOrder = "desc";
        } else if (sortIndex == 3) {//按价格降序
            sortField = "price";
            sortOrder = "desc";
        } else if (sortIndex == 4) {//按价格升序
            sortField = "price";
            sortOrder = "asc";
        }
    }

    //收起分类的所有子分类，返回移除的条目数
    private int collapseChildren(ChildrenBean childrenBean, boolean clearOpenState) {
        // For example, a parent with 3 children, one of which is open with 2 children of its own,
        // returns 3 + 2 = 5. Each open child is marked closed before its rows are counted, and
        // only the top-level call clears the parent's flag.
        int removedCount = 0;
        if (childrenBean.getChildren().size() > 0) {
            List<ChildrenBean> children = childrenBean.getChildren();
            removedCount += children.size();
            // removeAll removes every element equal to one of the children, so the child rows
            // leave the adapter's list at this step.
            categoryAdapter.getData().removeAll(children);
            for (ChildrenBean child : children) {
                if (child.isOpen()) {
                    child.setOpen(false);
                    removedCount += collapseChildren(child, false);
                }
            }
        }
        if (clearOpenState) {
            childrenBean.setOpen(false);
        }
        return removedCount;
    }

    private void requestProductList(String token, int page, String page_size, String code_cmp, String sort_field, String sort_order, String is_cyclic, String group, String stock, String code, String name, String class_id, String spec, String extra_a) {
        showProgress("");
        // currentPage is set when the page's reply arrives, and the load-more check relies on it.
        // Disposes of the previous request first, so a slow earlier response cannot append rows
        // after a newer query has started.
        BaseHttpObserver.disposeObserver(productObserver);
        productObserver = new BaseHttpObserver<List<ProductBean>>() {
            @Override
            public void next(List<ProductBean> beans, int count) {
                currentPage = page;
                // A count of 0 shows the empty hint and hides the list. The rows already in
                // products are left as they are.
                if (count > 0) {
                    totalCount = count;
                    // Rows are appended, so page 2's rows follow page 1's. A page-1 load therefore
                    // relies on the caller having assigned a fresh list.
                    for (ProductBean bean : beans) {
                        products.add(bean);
                    }
                    listAdapter.setData(products);
                    listAdapter.notifyDataSetChanged();

                    gridAdapter.setData(products);
                    gridAdapter.notifyDataSetChanged();
                    // The cart badge is recomputed from the repository on every reply. Each
                    // checked row adds price × unit, for example "12.5" × 24 = 300.0. A price that
                    // is not a number makes Float.parseFloat throw.
                    int checkCount = 0;
                    float totalPrice = 0F;
                    for (ELocalProductBean item : ELocalProductRepository.getInstance().getAll()) {
                        if (item.getIsCheck()) {
                            checkCount += 1;
                            totalPrice += Float.parseFloat(item.getPrice()) * item.getUnit();
                        }
                    }
                    mallCountText.setText("已选" + checkCount + "种商品");
                    mallTotalPriceText.setText("￥" + totalPrice);
                    tv_mall.setText("已选" + checkCount + "种商品");
                    tv_empty.setVisibility(View.GONE);
                    rv_product_list.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_product_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void complete() {
                // This closes the progress dialog opened by showProgress when the request
                // completes.
                dismissProgress();
            }

            @Override
            public void error(ApiException apiException) {
                ToastUtils.show(apiException.toString());
            }
        };
        ProductManagerModel.getInstance().getProductList(
                token,
                page + "",
                page_size,
                code_cmp,
                sort_field,
                sort_order,
                is_cyclic,
                group,
                stock,
                code,
                name,
                class_id,
                spec,
                extra_a,
                "1",
                productObserver
        );
    }

    //标签点击后才调这个
    public void toggleLabel(String label, boolean is) {
        // List.remove(Object) removes only the first equal entry. Each toggle starts a fresh
        // page-1 query.
        if (is) {//添加标签
            selectedLabels.add(label);
        } else {//取消标签
            selectedLabels.remove(label);
        }
        products = new ArrayList<>();
        loadProducts(1);
    }

    //显示单个商品的规格选择弹窗
    public void showProductDialog(ProductBean bean) {
        // The dialog view built in initToastDialog is reused for every product. Each call rebinds
        // the image, texts, stock, price, spec list and filter for the given bean.
        OvalImageView iv = productPopupView.findViewById(R.id.img);
        // The first image is loaded with a placeholder. When the product has no images, the
        // placeholder drawable itself is loaded instead.
        if (bean.getImg().size() > 0) {
            RequestOptions options = new RequestOptions()
                    .placeholder(getResources().getDrawable(R.drawable.img_shoes));
            Glide.with(ProductActivity2.this).
                    load("http://files.example/shoes/" + bean.getImg().get(0))
                    .apply(options)
                    .into(iv);
        } else {
            Glide.with(ProductActivity2.this).
                    load(getResources().getDrawable(R.drawable.img_shoes))
                    .into(iv);
        }
        // Tapping the image opens a pager over all product images, starting at the first. The Rect
        // bounds are empty, so no thumbnail position is passed along.
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<com.previewlibrary.enitity.ThumbViewInfo> arrayList = new ArrayList<>();
                arrayList.clear();
                if (bean.getImg().size() > 0) {
                    for (int i = 0; i < bean.getImg().size(); i++) {
                        Rect rect = new Rect();
                        com.previewlibrary.enitity.ThumbViewInfo imageInfo = new com.previewlibrary.enitity.ThumbViewInfo("http://files.example/shoes/" + bean.getImg().get(i));
                        imageInfo.setBounds(rect);
                        arrayList.add(imageInfo);
                    }
                } else {
                    Rect rect = new Rect();
                    com.previewlibrary.enitity.ThumbViewInfo imageInfo = new com.previewlibrary.enitity.ThumbViewInfo("http://files.example/shoes/");
                    imageInfo.setBounds(rect);
                    arrayList.add(imageInfo);
                }
                com.previewlibrary.GPreviewBuilder.from(ProductActivity2.this)
                        .to(ImageActivity.class)
                        .setData(arrayList)
                        .setCurrentIndex(0)
                        .setSingleFling(true)
                        .setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });
        TextView tv = productPopupView.findViewById(R.id.p_name);
        tv.setText(bean.getName());
        TextView specText = productPopupView.findViewById(R.id.spec);
        specText.setText(StringUtils.isEmpty(bean.getSpec()) ? "规格：无" : "规格：" + bean.getSpec());
        TextView numberText = productPopupView.findViewById(R.id.number);
        numberText.setText(bean.getNumber());
        TextView unitText = productPopupView.findViewById(R.id.unit);
        unitText.setText(StringUtils.isEmpty(bean.getSpec()) ? "无" : bean.getSpec());

        TextView normal = productPopupView.findViewById(R.id.normal);
        View v = productPopupView.findViewById(R.id.line);
        // The available-stock text and its divider appear only when the "stockReport" permission
        // is present.
        if (LocalPermissionRepository.getInstance().findByPermission("stockReport") != null) {
            v.setVisibility(View.VISIBLE);
            normal.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
            normal.setVisibility(View.GONE);
        }

        // For each spec, stock minus unsent units gives the available pairs, which are then split
        // into whole pieces and leftover pairs. For example, stock 50, unsent 5 and unit 12 give
        // 45 pairs, 3 pieces and 9 left over. Each unit must be non-zero because it is used as a
        // divisor.
        int stockAllParts = 0;
        int stocksAll = 0;//总件数
        int stockParts = 0;//剩余双
        for (ProductBean.SpecsBean specsBean : bean.getSpecs()) {
            int besP = specsBean.getStock() - specsBean.getNotSendUnit();//可用库存parts
            int stockAmount = besP / specsBean.getUnit();
            int s = besP % specsBean.getUnit();
            stockAllParts += besP;
            stocksAll += stockAmount;
            stockParts += s;
        }

        // Mode 0 shows whole pieces, mode 1 shows total pairs, and mode 2 shows pieces plus
        // leftover pairs, such as 3 pieces and 9 pairs from the example above.
        if (unitMode == 0) {
            normal.setText("可用库存" + stocksAll + pieceUnit);
        } else if (unitMode == 1) {
            normal.setText("可用库存" + stockAllParts + pairUnit);
        } else if (unitMode == 2) {
            normal.setText("可用库存" + stocksAll + pieceUnit + stockParts + pairUnit);
        }
        TextView priceText = productPopupView.findViewById(R.id.price);
        // bean.getPrice() must parse as a float, otherwise this throws NumberFormatException.
        float price = Float.parseFloat(bean.getPrice());
        priceText.setText("￥" + StringUtils.toPriceString(StringUtils.toDecimalString(price)));
        productPopupView.findViewById(R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                productDialog.dismiss();
            }
        });
        TextView lt = productPopupView.findViewById(R.id.tv_lt);
        for (ProductBean.SpecsBean specData : bean.getSpecs()) { //清零已选数量
            specData.setAmount(0);
            specData.setPart(0);
            specData.setShuang(0);
        }
        // specList and the adapter share the bean's own spec list, so quantities entered in the
        // dialog are stored on the bean's spec objects. They were zeroed above, so a reopened
        // product starts from nothing.
        specList = bean.getSpecs();
        RecyclerView recyclerView = productPopupView.findViewById(R.id.list);
        specAdapter = new ProductDescListAdapter(ProductActivity2.this);
        specAdapter.setData(bean.getSpecs());
        specAdapter.setCommonOnly(commonOnly);
        specAdapter.setActivity(ProductActivity2.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(ProductActivity2.this));
        recyclerView.setAdapter(specAdapter);

        // Colours and sizes are gathered from every spec, then duplicates are removed while
        // keeping the first-seen order. For example, red, blue, red becomes red, blue.
        List<String> colors = new ArrayList<>();
        List<String> sizes = new ArrayList<>();
        for (ProductBean.SpecsBean item : bean.getSpecs()) {
            colors.add(item.getColor());
            sizes.add(item.getSize());
        }
        // The inner loop walks backwards so that removing the item at index2 does not skip the
        // next one.
        for (int index1 = 0; index1 < colors.size(); index1++) {// 去除重复
            for (int index2 = colors.size() - 1; index2 > index1; index2--) {
                if (colors.get(index1).equals(colors.get(index2))) {
                    colors.remove(index2);
                }
            }
        }
        for (int index1 = 0; index1 < sizes.size(); index1++) {// 去除重复
            for (int index2 = sizes.size() - 1; index2 > index1; index2--) {
                if (sizes.get(index1).equals(sizes.get(index2))) {
                    sizes.remove(index2);
                }
            }
        }

        // A new filter dialog is built for each product, because its tags depend on that product's
        // colours and sizes.
        initSpecPopup(colors, sizes);
        colorText = productPopupView.findViewById(R.id.et_color);//设置颜色选择弹窗
        colorText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecDialog();
            }
        });

        sizeText = productPopupView.findViewById(R.id.et_size);//设置尺码选择弹窗
        sizeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecDialog();
            }
        });

        // Resetting the selection fields after initSpecPopup is enough, because the tag callbacks
        // look up selectedColors and selectedSizes only when they fire.
        colorText.setText("");
        sizeText.setText("");
        selectedColors = new ArrayList<>();
        selectedSizes = new ArrayList<>();

        selectedCountText = productPopupView.findViewById(R.id.tv_num);//已选数量
        totalPriceText = productPopupView.findViewById(R.id.total_p_price);//已选合计
        // Shows zero totals, since every quantity was just reset.
        updateSelectedSummary(bean.getSpecs(), commonOnly);
        productPopupView.findViewById(R.id.add).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the rows currently in the spec adapter are added, so an active colour or
                // size filter limits what goes into the cart.
                addSpecsToCart(specAdapter.getData(), bean);
            }
        });
        productDialog.show();
    }

    public void setBackgroundAlpha(float bgAlpha) {
        //bgAlpha 0~1
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Sets the activity window's alpha: 0.5 dims it and 1 restores it. The popups call this on
        // show and on dismiss.
        params.alpha = bgAlpha;
        getWindow().setAttributes(params);
    }

    private void showLabelPopup(View view) {
        // Uses the same placement and dimming as showSortPopup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            labelPopup.showAsDropDown(view, -135, 10, Gravity.BOTTOM);
        }
        setBackgroundAlpha(0.5F);
        labelPopup.update();
    }

    private void showSortPopup(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sortPopup.showAsDropDown(view, -135, 10, Gravity.BOTTOM);
        }
        setBackgroundAlpha(0.5F);
        sortPopup.update();
    }

    private void showSpecDialog() {
        specDialog.show();
    }

    public void refreshMallSummary(List<ELocalProductBean> datas) {
        // Only checked rows count towards the kind count and the total, and the main screen badge
        // tv_mall is updated as well. A non-empty list prints the float's default text, such as
        // ￥300.0. An empty list shows the fixed ￥0.00 text and the empty hint.
        if (datas.size() > 0) {
            int checkCount = 0;  //已选商品种类
            float totalCount = 0F;//已选合计
            for (ELocalProductBean item : datas) {
                if (item.getIsCheck()) {
                    checkCount += 1;
                    totalCount += Float.parseFloat(item.getPrice()) * item.getUnit();
                }
            }
            mallCountText.setText("已选" + checkCount + "种商品");
            mallTotalPriceText.setText("￥" + totalCount);
            tv_mall.setText("已选" + checkCount + "种商品");
            mallEmptyText.setVisibility(View.GONE);
            mallRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mallCountText.setText("已选0种商品");
            mallTotalPriceText.setText("￥0.00");
            tv_mall.setText("已选0种商品");
            mallEmptyText.setVisibility(View.VISIBLE);
            mallRecyclerView.setVisibility(View.GONE);
        }
    }


    private void initSpecPopup(final List<String> colors, final List<String> sizes) {
        // Builds the colour and size filter dialog for one product. Its search button filters the
        // spec adapter's rows, and its reset restores the full list.
        specView = View.inflate(ProductActivity2.this, R.layout.popup_product_spec, null);
        specDialog = new Dialog(ProductActivity2.this, R.style.EndDialog);
        specDialog.setContentView(specView);
        Window dialogWindow = specDialog.getWindow();
        //设置Dialog从窗体右侧弹出
        ViewGroup.LayoutParams mParams = specView.getLayoutParams();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;  //获取屏幕宽度
        int screenHeight = getResources().getDisplayMetrics().heightPixels;//获取屏幕高度
        // The panel is two thirds of the screen wide and full height. For example, 1080 × 2400
        // gives 720 × 2400.
        mParams.width = screenWidth * 2 / 3;
        mParams.height = screenHeight;
        specView.setLayoutParams(mParams);
        dialogWindow.setGravity(Gravity.END);
        //添加动画
        dialogWindow.setWindowAnimations(R.style.EndDialog_Animation);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        colorFlowLayout = specView.findViewById(R.id.list_color);
        sizeFlowLayout = specView.findViewById(R.id.list_size);
        final LayoutInflater inflater = LayoutInflater.from(this);
        // The adapter is assigned to colorTagAdapter inside the call so the reset button can
        // notify it later.
        colorFlowLayout.setAdapter(colorTagAdapter = new TagAdapter(colors) {
            @Override
            public View getView(FlowLayout parent, int position, Object item) {
                TextView textView = (TextView) inflater.inflate(R.layout.lable_list2, colorFlowLayout, false);
                textView.setText((String) item);
                return textView;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Tag positions index into the deduplicated colors list, so the value is looked up
                // there.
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
            public View getView(FlowLayout parent, int position, Object item) {
                TextView textView2 = (TextView) inflater.inflate(R.layout.lable_list2, sizeFlowLayout, false);
                textView2.setText((String) item);
                return textView2;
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
        specView.findViewById(R.id.search).setOnClickListener(new OnClickListener() {//单击搜索弹窗的搜索按钮
            @Override
            public void onClick(View v) {
                // With both colours and sizes picked, specs matching any picked colour are
                // narrowed to those matching any picked size. With only one side picked, the
                // filter uses that side alone. With neither, the adapter keeps its current rows.
                // Results follow the order of the picked values.
                List<ProductBean.SpecsBean> colorSpecList = new ArrayList<>();
                List<ProductBean.SpecsBean> resultSpecList = new ArrayList<>();
                if (selectedColors.size() > 0 && selectedSizes.size() > 0) {
                    for (String color : selectedColors) {
                        for (ProductBean.SpecsBean item : specList) {
                            if (item.getColor().equals(color)) {
                                colorSpecList.add(item);
                            }
                        }
                    }
                    for (String size : selectedSizes) {
                        for (ProductBean.SpecsBean item : colorSpecList) {
                            if (item.getSize().equals(size)) {
                                resultSpecList.add(item);
                            }
                        }
                    }
                    specAdapter.setData(resultSpecList);
                    specAdapter.notifyDataSetChanged();
                } else if (selectedColors.size() > 0) {
                    for (String color : selectedColors) {
                        for (ProductBean.SpecsBean item : specList) {
                            if (item.getColor().equals(color)) {
                                colorSpecList.add(item);
                            }
                        }
                    }
                    specAdapter.setData(colorSpecList);
                    specAdapter.notifyDataSetChanged();
                } else if (selectedSizes.size() > 0) {
                    for (String size : selectedSizes) {
                        for (ProductBean.SpecsBean item : specList) {
                            if (item.getSize().equals(size)) {
                                colorSpecList.add(item);
                            }
                        }
                    }
                    specAdapter.setData(colorSpecList);
                    specAdapter.notifyDataSetChanged();
                }
                // The picked values are shown joined by commas; for example, [red, blue] becomes
                // red,blue.
                colorText.setText(selectedColors.toString().replace("[", "").replace("]", "").replace(", ", ","));
                sizeText.setText(selectedSizes.toString().replace("[", "").replace("]", "").replace(", ", ","));
                specDialog.dismiss();
            }
        });
        specView.findViewById(R.id.reset).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset restores the full spec list, empties both selections and clears both text
                // fields.
                colorTagAdapter.notifyDataChanged();
                sizeTagAdapter.notifyDataChanged();
                selectedColors = new ArrayList<>();
                selectedSizes = new ArrayList<>();
                colorText.setText("");
                sizeText.setText("");
                specAdapter.setData(specList);
                specAdapter.notifyDataSetChanged();
                specDialog.dismiss();
            }
        });
    }

    public void updateSelectedSummary(List<ProductBean.SpecsBean> data, boolean isCommon) {
        // Each spec's pair count is pieces × unit + loose pairs, priced per pair. For example, 2
        // pieces of 12 plus 3 pairs at 10.5 gives 27 × 10.5 = 283.5. Mode 1 shows the summed
        // shuang field rather than amount and part.
        int sumAmount = 0;//已选件数
        int sumParts = 0;//已选散双数
        int sumShuang = 0;//已选双数
        float totalPrice = 0F;
        int pairs;
        String priceText;
        for (int i = 0; i < data.size(); i++) {
            sumAmount = sumAmount + data.get(i).getAmount();
            sumParts = sumParts + data.get(i).getPart();
            sumShuang = sumShuang + data.get(i).getShuang();
            pairs = data.get(i).getAmount() * data.get(i).getUnit() + data.get(i).getPart();
            totalPrice += Float.parseFloat(data.get(i).getPrice()) * pairs;
        }
        if (unitMode == 0) {
            selectedCountText.setText("已选数量" + sumAmount + pieceUnit);
        } else if (unitMode == 1) {
            selectedCountText.setText("已选数量" + sumShuang + pairUnit);
        } else if (unitMode == 2) {
            selectedCountText.setText("已选数量" + sumAmount + pieceUnit + sumParts + pairUnit);
        }
        priceText = StringUtils.toDecimalString(totalPrice);
        priceText = StringUtils.toPriceString(priceText);
        // The integer part is cut off at the first '.', so toPriceString must return text
        // containing a decimal point. That integer part is grouped with formatThousands, and the
        // fraction is appended unchanged.
        long integerPart = Long.parseLong(priceText.substring(0, priceText.indexOf(".")));
        totalPriceText.setText("￥" + StringUtils.formatThousands(integerPart) + priceText.substring(priceText.indexOf(".")));
    }

    //把选了数量的规格加入购物车
    private void addSpecsToCart(List<ProductBean.SpecsBean> data, ProductBean bean) {
        // Each spec with any pieces or loose pairs becomes a cart row whose unit is its pair
        // count, for example 2 × 12 + 3 = 27. Rows are keyed by product id, spec id and price. A
        // matching row has its amount, part and shuang increased and is updated; otherwise the new
        // row is inserted as checked.
        for (ProductBean.SpecsBean specData : data) {
            if (specData.getAmount() > 0 || specData.getPart() > 0) {
                int pair = specData.getAmount() * specData.getUnit() + specData.getPart();
                ELocalProductBean productBean = new ELocalProductBean();
                productBean.setPid(bean.getId());
                productBean.setPrice(specData.getPrice());
                productBean.setSpid(specData.getId());
                productBean.setUnit(pair);
                productBean.setRemark("");
                // The image falls back from the spec's first image to the product's first image.
                // If neither exists, no image is set.
                if (specData.getImg().size() > 0) {
                    productBean.setImg(specData.getImg().get(0));
                } else if (bean.getImg().size() > 0) {
                    productBean.setImg(bean.getImg().get(0));
                }
                productBean.setName(bean.getName());
                productBean.setSpec(bean.getSpec());
                productBean.setNumber(bean.getNumber());
                productBean.setPunit(specData.getUnit());
                productBean.setNormal(bean.getNormal());
                productBean.setStock(specData.getStock());
                productBean.setStockAmount(specData.getStockAmount());
                productBean.setStockParts(specData.getStockParts());
                productBean.setNotSendAmount(specData.getNotSendAmount());
                productBean.setNotSendParts(specData.getNotSendParts());
                productBean.setNotSendUnit(specData.getNotSendUnit());
                productBean.setColor(specData.getColor());
                productBean.setSize(specData.getSize());
                productBean.setAmount(specData.getAmount());
                productBean.setPart(specData.getPart());
                productBean.setShuang(specData.getShuang());
                productBean.setIsCheck(true);
                if (ELocalProductRepository.getInstance().exists(bean.getId(), specData.getId(), specData.getPrice())) {//存在
                    ELocalProductBean elocalProductBean = ELocalProductRepository.getInstance().findByPidSpidPrice(bean.getId(), specData.getId(), specData.getPrice());
                    elocalProductBean.setAmount(elocalProductBean.getAmount() + specData.getAmount());
                    elocalProductBean.setPart(elocalProductBean.getPart() + specData.getPart());
                    elocalProductBean.setShuang(elocalProductBean.getShuang() + specData.getShuang());
                    elocalProductBean.setUnit(elocalProductBean.getShuang());
                    ELocalProductRepository.getInstance().update(elocalProductBean);
                } else {//不存在
                    ELocalProductRepository.getInstance().insert(productBean);
                }
            }
        }
        // The badge is refreshed and the dialog closed only after every spec has been written.
        refreshMallSummary(ELocalProductRepository.getInstance().getAll());
        productDialog.dismiss();
    }

    //初始化商品列表弹窗
    private void initToastDialog() {
        // The bottom sheet is full width and three fifths of the screen high: 2400 - 2400 × 2 / 5
        // = 2400 - 960 = 1440 px. Only the frame is built here; showProductDialog fills it in.
        productPopupView = View.inflate(ProductActivity2.this, R.layout.popup_product2, null);
        productDialog = new Dialog(ProductActivity2.this, R.style.BottomDialog);
        productDialog.setContentView(productPopupView);
        Window dialogWindow = productDialog.getWindow();
        //设置Dialog从窗体底部弹出
        ViewGroup.LayoutParams mParams = productPopupView.getLayoutParams();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;  //获取屏幕宽度
        int screenHeight = getResources().getDisplayMetrics().heightPixels;//获取屏幕高度
        mParams.width = screenWidth;
        mParams.height = screenHeight - screenHeight * 2 / 5;
        productPopupView.setLayoutParams(mParams);
        dialogWindow.setGravity(Gravity.BOTTOM);
        //添加动画
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    //初始化购物车弹窗
    private void initMallPopup() {
        // Uses the same three-fifths bottom sheet as the product dialog. The list and total views
        // found here are later used by refreshMallSummary and by the product reply.
        mallPopupView = View.inflate(ProductActivity2.this, R.layout.popup_mall, null);
        mallDialog = new Dialog(ProductActivity2.this, R.style.BottomDialog);
        mallDialog.setContentView(mallPopupView);
        ViewGroup.LayoutParams mParams = mallPopupView.getLayoutParams();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;  //获取屏幕宽度
        int screenHeight = getResources().getDisplayMetrics().heightPixels;//获取屏幕高度
        mParams.width = screenWidth;
        mParams.height = screenHeight - screenHeight * 2 / 5;
        mallPopupView.setLayoutParams(mParams);
        Window dialogWindow = mallDialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //添加动画
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mallRecyclerView = mallPopupView.findViewById(R.id.product_list);
        mallAdapter = new ProductMallListAdapter<>(ProductActivity2.this);
        mallAdapter.setActivity(ProductActivity2.this);
        DefaultItemDecoration decoration = new DefaultItemDecoration(getResources().getColor(R.color.white), -1,
                getResources().getDimensionPixelSize(R.dimen.dp_1));
        mallRecyclerView.addItemDecoration(decoration);
        // Each row gets one delete item on the right, 70dp wide.
        mallRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                //右侧滑出删除按钮
                SwipeMenuItem deleteItem = new SwipeMenuItem(ProductActivity2.this);
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setBackground(R.color.red_FF0014);
                deleteItem.setText("删除");
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(deleteItem);
            }
        });
        mallRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();
                // The row is deleted from the repository by its key first, reading the key before
                // the list entry is removed. It is then removed from the adapter's list before the
                // totals are recomputed.
                ELocalProductRepository.getInstance().deleteByKey(mallAdapter.getData().get(position).getKey());
                mallAdapter.getData().remove(position);
                mallAdapter.notifyItemRemoved(position);
                refreshMallSummary(mallAdapter.getData());
            }
        });
        mallRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        mallTotalPriceText = mallPopupView.findViewById(R.id.total_price);
        mallCountText = mallPopupView.findViewById(R.id.tv_num);
        mallEmptyText = mallPopupView.findViewById(R.id.tv_empty2);
        mallPopupView.findViewById(R.id.clear).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {//清空购物车
                // Clears the repository and reloads the now-empty rows, which switches the dialog
                // to its empty hint.
                ELocalProductRepository.getInstance().deleteAll();
                mallAdapter.setData(ELocalProductRepository.getInstance().getAll());
                mallAdapter.notifyDataSetChanged();
                refreshMallSummary(mallAdapter.getData());
            }
        });
    }

    //初始化打印方式选择弹窗
    private void initPrintDialog() {
        // Builds a centred dialog 196 px narrower than the screen, for example 1080 - 196 = 884.
        // print_bluetooth opens PrintProductActivity with type 0 and print_wifi opens it with type
        // 1, and neither passes any product data.
        printView = View.inflate(ProductActivity2.this, R.layout.confirm_print, null);
        printDialog = new Dialog(ProductActivity2.this, R.style.BottomDialog);
        printDialog.setContentView(printView);
        ViewGroup.LayoutParams mParams = printView.getLayoutParams();
        mParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        printView.setLayoutParams(mParams);
        Window dialogWindow = printDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        //添加动画
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView bluetoothText = printView.findViewById(R.id.print_bluetooth);
        bluetoothText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductActivity2.this, PrintProductActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        TextView wifiText = printView.findViewById(R.id.print_wifi);
        wifiText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductActivity2.this, PrintProductActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        TextView cancelText = printView.findViewById(R.id.cancle);
        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                printDialog.dismiss();
            }
        });
    }
}
