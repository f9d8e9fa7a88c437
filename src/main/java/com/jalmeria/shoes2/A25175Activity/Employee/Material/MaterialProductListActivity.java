/*
 * Shows a paged, searchable and sortable list of materials, with a category drawer, a per-product
 * spec dialog that adds quantities to a local cart, and a cart dialog that totals the checked cart
 * lines. Every filter change clears productList and calls loadProducts(1), which first copies the
 * search text and sort choice into fields; later pages reuse those fields. requestProducts appends
 * each successful page to productList, records the page number and total, and refreshes the cart
 * counters. The cart lives in LocalCartManager: the spec dialog writes to it, and the cart dialog,
 * onResume and updateMallSummary read it back. In pick mode (extra "isSelect" = 1) the confirm
 * buttons return result code 2 instead of opening AddMaterialActivity.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.app.Dialog;
import android.content.Intent;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.jalmeria.shoes2.A25175Adapter.Account.CategoryAdapter;
import com.jalmeria.shoes2.A25175Adapter.Material.MaterialProductDescListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Material.MaterialProductListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Material.MaterialProductMallListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialProductBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductLableBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.cart.LocalCartManager;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * The list adapter, the spec adapter and the cart adapter each receive this activity as their
 * selection listener.
 */
public class MaterialProductListActivity extends BaseActivity implements MaterialProductListAdapter.Callback, MaterialProductDescListAdapter.Callback, MaterialProductMallListAdapter.Callback {

    /**
     * Rows gathered across pages. Callers replace it with a new list before every page-1 load, so
     * results from an older query are never mixed in.
     */
    private List<MaterialProductBean.DataBean> productList = new ArrayList<>();
    private MaterialProductListAdapter productAdapter;
    /**
     * Taken from the "sid" extra in pick mode and sent as the sid argument of every product
     * request; it stays empty otherwise.
     */
    private String selectedId = "";
    private SortListAdapter sortAdapter;
    /**
     * Position chosen in the sort popup; updateSortParams maps it to sortField and sortOrder.
     */
    private int sortIndex = 0;
    private SortListAdapter searchTypeAdapter;
    private int searchType = 1; // searchType：1编号2名称3备注
    private RecyclerView spareRecyclerView;
    private int spareCounter = 0;
    private TextView mallTotalPriceText;
    private TextView detailTotalPriceText;
    private TextView detailCountText;
    private boolean enabled = true;
    private ArrayList<String> pendingNames = new ArrayList<>();

    /**
     * Observer of the latest product request. It is disposed before a new request replaces it and
     * again in onDestroy.
     */
    private BaseHttpObserver<MaterialProductBean> productObserver;
    private BaseHttpObserver<List<ChildrenBean>> childrenObserver;

    private String token;
    private String companyCode;
    private ProductLableBean productLabel;

    private int selectMode = 0; // 0自己选择 1选择列表
    private String commonFlag = "";
    @BindView(R.id.search_type)
    TextView tv_search_type;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.close)
    ImageView iv_close;
    @BindView(R.id.ck_common)
    CheckBox ck_common;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.mall)
    TextView tv_mall;
    @BindView(R.id.addOrder)
    TextView tv_addOrder;

    private String year = "2021";
    @BindView(R.id.sort)
    TextView tv_sort;
    private String sortField = "";
    private String sortOrder = "";
    @BindView(R.id.product_list)
    RecyclerView rv_product_list;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    /**
     * Last page whose request succeeded; load-more asks for the page after it.
     */
    private int currentPage;
    /**
     * Total row count reported by the server, used to work out how many pages of 10 exist; 0 when
     * a query returned nothing.
     */
    private int totalCount;
    @BindView(R.id.type)
    TextView tv_type;
    /**
     * Category filter sent as classId; an empty string means every category.
     */
    private String categoryId = "";
    private CategoryAdapter categoryAdapter;
    private PopupWindow sortPopup;
    private PopupWindow searchTypePopup;
    private View popupView;
    private Dialog spareDialog;
    private Dialog categoryDialog;
    private Dialog mDialog;
    private View mallView;
    private View categoryView;
    private String searchCode = "";
    private String searchName = "";
    private String searchExtra = "";
    private String searchRemark = "";
    private String typeLabel;

    public void back(View view) {
        finish();
    }

    @OnClick(R.id.close)
    public void close() {
        // Clears the search text and reloads from page 1, so the cleared text becomes the new
        // search value.
        productList = new ArrayList<>();
        et_search.setText("");
        loadProducts(1);
    }

    @OnClick(R.id.sort)
    public void choose_sort() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The showAsDropDown overload that takes a gravity exists only from API 19, hence the
            // version check; the offsets move the popup 135 px left and 10 px down from the sort
            // label.
            sortPopup.showAsDropDown(tv_sort, -135, 10, Gravity.BOTTOM);
        }

        // 设置背景颜色变暗
        setWindowAlpha(0.5f);
        // The window stays dimmed until the popup's dismiss listener sets alpha back to 1.0.
        sortPopup.update();
    }

    @OnClick(R.id.addOrder)
    public void addOrder() {
        // Browse mode opens the order screen only if the "materialOrderAdd" permission is found.
        // Pick mode ends the screen with result code 2 and leaves the chosen lines in the local
        // cart.
        if (selectMode == 0) {
            if (LocalPermissionRepository.getInstance().findByPermission("materialOrderAdd") != null) {
                Intent intent = new Intent(MaterialProductListActivity.this, AddMaterialActivity.class);
                startActivity(intent);
            } else {
                ToastUtils.show("没有权限！");
            }

        } else if (selectMode == 1) {
            Intent intent = new Intent();
            setResult(2, intent);
            finish();
        }

    }

    @OnClick(R.id.search)
    public void search() {
        // Starting from a new list keeps the previous query's rows out of the new results.
        productList = new ArrayList<>();
        loadProducts(1);
    }

    @OnClick(R.id.search_type)
    public void search_type() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            searchTypePopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }

        // 设置背景颜色变暗
        setWindowAlpha(0.5f);
        searchTypePopup.update();
    }

    @OnClick(R.id.type)
    public void type() {
        categoryDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_product_list);
        // Binding has to follow setContentView and come before any bound view is touched below.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.grey_F5F5F5));

        // The token defaults to null when none is stored and is passed as-is to both requests.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        Intent intent = getIntent();
        // A missing extra gives 0, the browse mode.
        selectMode = intent.getIntExtra("isSelect", 0);
        companyUnit = SpUtils.getInstance(this).getInt("company_unit", 0);
        pieceUnit = SpUtils.getInstance(this).getString("jian", "件");
        pairUnit = SpUtils.getInstance(this).getString("shuang", "双");

        if (selectMode == 1) {
            tv_addOrder.setText("选好了");
            // In pick mode the confirm label changes and the sid filter limits the list.
            selectedId = intent.getStringExtra("sid");
        }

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
                // Any editor action (for example the keyboard's search key) runs a fresh page-1
                // search; returning false lets the editor's default handling continue.
                productList = new ArrayList<>();
                loadProducts(1);
                return false;
            }
        });

        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sets commonFlag to "1" when checked and to empty when unchecked, then reloads
                // page 1 from a fresh list.
                commonFlag = isChecked ? "1" : "";
                productList = new ArrayList<>();
                loadProducts(1);
            }
        });

        // The init calls must run before the first load. requestProducts writes to mallCountText
        // and mallTotalPriceText, which are only assigned in initMallPopup, and it fills
        // productAdapter from initProductList.
        initRefresh();
        initProductList();
        initCategoryPopup();
        initSortPopup();
        initToastDialog();
        initMallPopup();
        initSearchTypePopup();

        productList = new ArrayList<>();
        loadProducts(1);
    }

    /**
     * 初始化刷新
     */
    private void initRefresh() {
        // 设置刷新头
        refreshLayout.setRefreshHeader(new ClassicsHeader(MaterialProductListActivity.this));
        // 设置刷新脚
        refreshLayout.setRefreshFooter(new ClassicsFooter(MaterialProductListActivity.this));

        // 设置刷新监听事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh acts like a new search: the list is cleared and page 1
                // reloaded with the current widget values.
                productList = new ArrayList<>();
                loadProducts(1);
                // The refresh indicator is closed at once, not when the request ends; the progress
                // dialog from requestProducts covers the wait.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 每页10条，计算总页数
                int pageNumber = totalCount / 10;
                if (totalCount % 10 > 0) {
                    pageNumber++;
                }
                if (currentPage + 1 > pageNumber) {
                    ToastUtils.show("暂无更多！");
                } else {
                    loadProducts(currentPage + 1);
                }

                // The load-more indicator is closed whether or not a request was started.
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 加载数据
     *
     * @param currentPage
     */
    private void loadProducts(int currentPage) {
        // Search and sort values are read from the current widgets only for page 1. Later pages
        // reuse the values of the query that loaded page 1.
        if (currentPage == 1) {
            updateSearchParams();
            updateSortParams();
        }
        // The page size is "10", which matches the load-more math. searchCode, searchName and
        // searchRemark go in the spec, remark and ca positions; the num, prodClass, brand,
        // mateName and custId slots are sent empty.
        requestProducts(token, currentPage, "10", searchCode, searchName, searchRemark, selectedId, "", "", "", "", "", categoryId, sortField, sortOrder);
    }

    private void requestProducts(String token, int currentPage, String page, String spec, String remark, String ca, String sid, String num, String prodClass, String brand, String mateName, String custId, String classId, String sortField, String sortOrder) {
        // The progress dialog is closed in the observer's complete callback.
        showProgress("");

        // Records the page when the request succeeds; load-more counts on from this value.
        // 记得取消
        BaseHttpObserver.disposeObserver(productObserver);
        // The previous observer is disposed before a new one replaces it, so the field refers only
        // to the newest request.
        productObserver = new BaseHttpObserver<MaterialProductBean>() {
            @Override
            public void next(MaterialProductBean result, int count) {
                // The page number is stored only on success, so a failed load-more can be retried
                // for the same page.
                MaterialProductListActivity.this.currentPage = currentPage;
                // A total of 0 leaves productList unchanged and shows the empty view; callers have
                // already cleared the list for page-1 loads.
                if (result.getTotal() > 0) {
                    totalCount = result.getTotal();
                    for (MaterialProductBean.DataBean dataBean : result.getData()) {
                        // A product without specs gets one blank spec (empty id, spec1 and spec2)
                        // carrying the product price, so the spec dialog always has a row to enter
                        // a quantity.
                        if (dataBean.getSpecs().size() == 0) {
                            MaterialProductBean.DataBean.SpecsBean specsBean = new MaterialProductBean.DataBean.SpecsBean();
                            specsBean.setId("");
                            specsBean.setPrice(dataBean.getPrice());
                            specsBean.setSpec1("");
                            specsBean.setSpec2("");
                            List<MaterialProductBean.DataBean.SpecsBean> list = new ArrayList<>();
                            list.add(specsBean);
                            dataBean.setSpecs(list);
                        }
                        productList.add(dataBean);
                    }
                    productAdapter.setData(productList);
                    productAdapter.notifyDataSetChanged();

                    // Same total as updateMallSummary: the sum of price × unit over checked cart
                    // lines, and a count of those lines. For example, lines ("2.5", 4) and ("10",
                    // 1) give ￥20.0 and 2 items. Float.parseFloat throws if a stored price is not
                    // numeric.
                    float totalPrice = 0.0f;
                    int num = 0;
                    List<LocalMPBean> list = LocalCartManager.getInstance().loadAll();
                    for (LocalMPBean dataBean : list) {
                        if (dataBean.getIsCheck()) {
                            totalPrice = totalPrice + (Float.parseFloat(dataBean.getPrice()) * dataBean.getUnit());
                            num++;
                        }
                    }
                    mallCountText.setText("已选" + num + "种商品");
                    mallTotalPriceText.setText("￥" + totalPrice);
                    tv_mall.setText("已选" + num + "种商品");
                    tv_empty.setVisibility(View.GONE);
                    rv_product_list.setVisibility(View.VISIBLE);
                } else {
                    // Resetting the total makes load-more report that no more pages exist until a
                    // query succeeds.
                    totalCount = 0;
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_product_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void complete() {
                // Runs when the request finishes, which closes the progress dialog opened in
                // requestProducts.
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };

        MaterialManagerModel.getInstance().listProduct(token, currentPage + "", page, spec, remark, ca, sid, num, prodClass, brand, mateName, custId, classId, sortField, sortOrder, productObserver);
    }

    /**
     * 初始化品类
     */
    private void initCategoryPopup() {
        categoryAdapter = new CategoryAdapter(this);

        categoryView = View.inflate(MaterialProductListActivity.this, R.layout.popup_category, null);

        categoryDialog = new Dialog(MaterialProductListActivity.this, R.style.EndDialog);
        categoryDialog.setContentView(categoryView);

        ViewGroup.LayoutParams layoutParams = categoryView.getLayoutParams();
        // The drawer takes two thirds of the screen width: 1080 px gives 1080 − 360 = 720 px.
        // Gravity.END below pins it to the trailing edge.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().widthPixels / 3;
        categoryDialog.getWindow().setLayout(layoutParams.width, WindowManager.LayoutParams.MATCH_PARENT);
        categoryDialog.getWindow().setGravity(Gravity.END);
        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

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
                // "All" clears the category filter, restores the "分类" label and clears the
                // adapter's selection (-1) before reloading.
                categoryId = "";
                typeLabel = "分类";
                tv_type.setText(typeLabel);
                categoryAdapter.setSelectedId(-1);
                categoryAdapter.notifyDataSetChanged();

                productList = new ArrayList<>();
                loadProducts(1);
                categoryDialog.dismiss();
            }
        });

        RecyclerView rv_category = categoryView.findViewById(R.id.list);
        rv_category.setLayoutManager(new LinearLayoutManager(this));
        rv_category.setAdapter(categoryAdapter);

        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A node with children toggles on click and also becomes the filter. Closed nodes
                // insert their children right after their own row. Open nodes remove every visible
                // descendant.
                if (categoryAdapter.getData().get(position).getChildren().size() > 0) {
                    ChildrenBean node = categoryAdapter.getData().get(position);
                    if (!node.isOpen()) {
                        // 若没有展开，则添加到它下面
                        categoryAdapter.addChildren(node.getChildren(), position + 1);
                        node.setOpen(true);
                    } else if (node.isOpen()) {
                        // collapseCategory runs before removeChildren is called, because it is an
                        // argument. It has already removed the rows from the adapter's data and
                        // passes along how many there were.
                        categoryAdapter.removeChildren(position + 1, collapseCategory(node, true));
                    }

                    // The id is an int turned into a string, so categoryId holds its decimal form.
                    categoryId = node.getId() + "";
                    typeLabel = node.getLabel();
                    tv_type.setText(typeLabel);
                    categoryAdapter.setSelectedId(node.getId());
                    categoryAdapter.notifyDataSetChanged();
                    productList = new ArrayList<>();
                    loadProducts(1);
                } else {
                    // A leaf row only sets the filter and reloads; there is nothing to open or
                    // close.
                    categoryId = categoryAdapter.getData().get(position).getId() + "";
                    typeLabel = categoryAdapter.getData().get(position).getLabel();
                    tv_type.setText(typeLabel);
                    categoryAdapter.setSelectedId(categoryAdapter.getData().get(position).getId());
                    categoryAdapter.notifyDataSetChanged();
                    productList = new ArrayList<>();
                    loadProducts(1);
                }
            }
        });
        // The category tree is requested once at setup; the drawer is empty until it arrives.
        loadCategories(token, companyCode);
    }

    /**
     * 初始化排序
     */
    private void initSortPopup() {
        // List positions 0–2 become sortIndex 0–2, which updateSortParams maps to default, number
        // desc and name desc.
        List<String> list = new ArrayList<>();
        list.add("综合排序");
        list.add("按编号");
        list.add("按名称");

        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(list);

        View view = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(view);
        sortPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);

        RecyclerView sortList = view.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(sortAdapter);
        sortAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // A negative position (RecyclerView.NO_POSITION) means the row is no longer bound,
                // so the click is ignored.
                int pos = sortList.getChildAdapterPosition(view);
                if (pos < 0) return;
                // sortIndex only takes effect in the page-1 reload below, where updateSortParams
                // reads it.
                sortIndex = pos;
                sortAdapter.setSelectedPosition(pos);
                sortAdapter.notifyDataSetChanged();
                tv_sort.setText(sortAdapter.getData().get(pos));
                sortPopup.dismiss();

                productList = new ArrayList<>();
                loadProducts(1);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        // Undoes the dimming applied when the popup is opened.
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0F);
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window; 0.5 dims it behind a popup and 1.0 restores
     * it.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /**
     * 初始化商品列表
     */
    private void initProductList() {
        // The adapter reports selection changes to this activity through
        // setOnSelectionChangeListener.
        productAdapter = new MaterialProductListAdapter(this);
        productAdapter.setOnSelectionChangeListener(this);
        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(productAdapter);
        productAdapter.setOnProductClickListener(new MaterialProductListAdapter.OnProductClickListener() {
            @Override
            public void onProductClick(View view) {
                rv_product_list.getChildAdapterPosition(view);
            }

            @Override
            public void onProductLongClick(View view) {
            }
        });
    }

    private void initSearchTypePopup() {
        List<String> list = new ArrayList<>();
        list.add("编号");
        list.add("名称");
        list.add("备注");

        // Reuses the sort popup layout and adapter type, but for choosing which field the search
        // text is matched against.
        searchTypeAdapter = new SortListAdapter(this);
        searchTypeAdapter.setData(list);

        View view = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        searchTypePopup = new PopupWindow(view);
        searchTypePopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        searchTypePopup.setFocusable(true);

        RecyclerView sortList = view.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int pos = sortList.getChildAdapterPosition(view);
                if (pos < 0) return;
                searchTypeAdapter.setSelectedPosition(pos);
                searchTypeAdapter.notifyDataSetChanged();
                tv_search_type.setText(searchTypeAdapter.getData().get(pos));

                // Positions 0, 1 and 2 map to searchType 1 (number), 2 (name) and 3 (remark), and
                // change the hint to match.
                if (pos == 0) {
                    et_search.setHint("输入原材料编号");
                    searchType = 1;
                } else if (pos == 1) {
                    et_search.setHint("输入原材料名称");
                    searchType = 2;
                } else if (pos == 2) {
                    et_search.setHint("输入备注");
                    searchType = 3;
                }

                // Picking a search type does not reload anything; it applies on the next page-1
                // load, when updateSearchParams runs.
                searchTypePopup.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        searchTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0F);
            }
        });
    }

    /**
     * 初始化详情
     */
    private void initToastDialog() {

        // The spec dialog is built once here; showDetailDialog fills it for each product.
        detailView = View.inflate(this, R.layout.popup_material_product, null);
        detailDialog = new Dialog(this, R.style.BottomDialog);

        detailDialog.setContentView(detailView);
        // 设置宽
        ViewGroup.LayoutParams layoutParams1 = detailView.getLayoutParams();
        layoutParams1.width = getResources().getDisplayMetrics().widthPixels;

        // 设置高
        layoutParams1.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels * 2 / 5;
        detailView.setLayoutParams(layoutParams1);
        detailDialog.getWindow().setGravity(Gravity.BOTTOM);
        detailDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        detailDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Refreshes the cart counters from the given list. An empty list shows the empty state with
     * fixed "0" texts. Otherwise only checked lines are counted and priced, so a list with nothing
     * checked shows 0 items and "￥0.0".
     */
    public void updateMallSummary(List<LocalMPBean> list) {
        if (list.size() > 0) {
            float totalPrice = 0.0f;
            int num = 0;
            for (LocalMPBean dataBean : list) {
                if (dataBean.getIsCheck()) {
                    // Each line costs its parsed price times its unit count, so price "3.5" with
                    // unit 2 adds 7.0.
                    totalPrice = totalPrice + (Float.parseFloat(dataBean.getPrice()) * dataBean.getUnit());
                    num++;
                }
            }

            mallCountText.setText("已选" + num + "种商品");
            mallTotalPriceText.setText("￥" + totalPrice);
            tv_mall.setText("已选" + num + "种商品");
            mallEmptyText.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            // The empty branch hides the cart list and shows mallEmptyText in its place.
            mallCountText.setText("已选0种商品");
            mallTotalPriceText.setText("￥0.00");
            tv_mall.setText("已选0种商品");
            mallEmptyText.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    private SwipeRecyclerView mRecyclerView;
    private MaterialProductMallListAdapter mAdapter;

    /**
     * Builds the cart dialog once: same size and position as the spec dialog, a swipe-to-delete
     * list, and a clear button. The summary views it assigns are used by requestProducts and
     * updateMallSummary.
     */
    private void initMallPopup() {
        mallView = View.inflate(this, R.layout.popup_mall, null);
        mDialog = new Dialog(this, R.style.BottomDialog);

        mDialog.setContentView(mallView);
        // 设置宽
        ViewGroup.LayoutParams layoutParams1 = mallView.getLayoutParams();
        layoutParams1.width = getResources().getDisplayMetrics().widthPixels;

        // 设置高
        layoutParams1.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels * 2 / 5;
        mallView.setLayoutParams(layoutParams1);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        mRecyclerView = mallView.findViewById(R.id.product_list);

        mAdapter = new MaterialProductMallListAdapter(this);
        mAdapter.setOnSelectionChangeListener(this);

        // A 1 dp white divider between cart rows.
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));

        mRecyclerView.addItemDecoration(itemDecoration);

        mRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(MaterialProductListActivity.this);
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                // -1 equals MATCH_PARENT, so the delete button fills the row height.
                deleteItem.setHeight(-1);
                deleteItem.setBackground(R.color.red_FF0014);
                deleteItem.setText("删除");
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(deleteItem);
            }
        });

        mRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // The swipe menu is closed before the row is removed.
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();

                // The line is deleted from storage by its key first, then from the adapter list at
                // the same position, which keeps both in the same order.
                LocalCartManager.getInstance().deleteByKey(mAdapter.getData().get(position).getKey());
                mAdapter.getData().remove(position);
                mAdapter.notifyItemRemoved(position);

                // Recomputes counts and totals from the rows that remain, switching to the empty
                // state when the last row goes.
                updateMallSummary(mAdapter.getData());
            }
        });
        mRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });

        mallTotalPriceText = mallView.findViewById(R.id.total_price);
        mallCountText = mallView.findViewById(R.id.tv_num);
        mallEmptyText = mallView.findViewById(R.id.tv_empty2);

        TextView clearText = mallView.findViewById(R.id.clear);
        clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After deleteAll, the reload returns the now-empty cart, so the summary shows the
                // zero state.
                LocalCartManager.getInstance().deleteAll();
                mAdapter.setData(LocalCartManager.getInstance().loadAll());
                mAdapter.notifyDataSetChanged();
                updateMallSummary(mAdapter.getData());
            }
        });
    }

    private Dialog detailDialog;
    private View detailView;
    private MaterialProductDescListAdapter detailAdapter;

    /**
     * Reloads cart totals whenever the screen returns, for example after AddMaterialActivity
     * closes. The views it updates exist because onCreate ran the init calls first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateMallSummary(LocalCartManager.getInstance().loadAll());
    }

    @Override
    protected void onDestroy() {
        // Both request observers are disposed before the activity is torn down.
        BaseHttpObserver.disposeObserver(productObserver);
        BaseHttpObserver.disposeObserver(childrenObserver);
        super.onDestroy();
    }

    /**
     * Fills the pre-built spec dialog for one product and shows it. Click handlers and the spec
     * adapter are set up again on every call, replacing the previous product's ones.
     */
    public void showDetailDialog(MaterialProductBean.DataBean productBean) {
        TextView supplier = detailView.findViewById(R.id.sname);
        // Empty supplier or origin values are shown as "无".
        supplier.setText("供应商：" + (StringUtils.isEmpty(productBean.getSname()) ? "无" : productBean.getSname() + "") + "，" + "场地：" + (StringUtils.isEmpty(productBean.getChandi()) ? "无" : productBean.getChandi() + ""));

        TextView pName = detailView.findViewById(R.id.p_name);
        pName.setText(productBean.getName());

        String categoryStr = "";
        // Joins categories from the list's toString form. ["A", "B"] becomes "[A, B]", then "A- B"
        // once brackets are stripped and commas become dashes; one entry just loses its brackets.
        if (productBean.getCateStr().size() > 0) {
            if (productBean.getCateStr().size() > 1) {
                categoryStr = (productBean.getCateStr().toString().replace("[", "")).replace("]", "").replace(",", "-");
            } else {
                categoryStr = (productBean.getCateStr().toString().replace("[", "")).replace("]", "");
            }
        }
        categoryStr = StringUtils.isEmpty(categoryStr) ? "无类别" : categoryStr;
        String brand = StringUtils.isEmpty(productBean.getPinpai()) ? "无品牌" : productBean.getPinpai();

        TextView number = detailView.findViewById(R.id.number);
        number.setText(productBean.getNumber() + " | " + categoryStr + " | " + brand);

        ImageView iv_close = detailView.findViewById(R.id.close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.dismiss();
            }
        });

        // Quantities start at zero each time the dialog opens. This changes the spec objects
        // inside productList, not copies of them.
        for (MaterialProductBean.DataBean.SpecsBean specsBean : productBean.getSpecs()) {
            specsBean.setUnit(0.0f);
        }
        RecyclerView rv_list = detailView.findViewById(R.id.list);
        detailAdapter = new MaterialProductDescListAdapter(this);
        detailAdapter.setData(productBean.getSpecs());
        detailAdapter.setInter(productBean.getInter());
        // packingUnit must be set before updateDetailSummary, which appends it to the quantity
        // label.
        packingUnit = productBean.getPacking();
        detailAdapter.setPacking(productBean.getPacking());
        detailAdapter.setOnSelectionChangeListener(this);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(detailAdapter);
        detailCountText = detailView.findViewById(R.id.tv_num);
        detailTotalPriceText = detailView.findViewById(R.id.total_p_price);
        updateDetailSummary(productBean.getSpecs());

        TextView add = detailView.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds whatever quantities are in the adapter's data at the moment of the click.
                addSpecsToCart(detailAdapter.getData(), productBean);
            }
        });

        detailDialog.show();
    }

    /**
     * Adds every spec with a quantity above zero to the local cart as a checked line. A line is
     * matched by product id, spec id and price: a match gets the quantity added, anything else is
     * inserted as new. For example, an existing 3 plus 2 gives 5.
     */
    private void addSpecsToCart(List<MaterialProductBean.DataBean.SpecsBean> specsList, MaterialProductBean.DataBean productBean) {
        // 加入购物车
        for (MaterialProductBean.DataBean.SpecsBean specsBean : specsList) {
            if (specsBean.getUnit() > 0) {
                LocalMPBean localProductBean = new LocalMPBean();
                localProductBean.setPid(productBean.getId());
                localProductBean.setPrice(specsBean.getPrice());
                localProductBean.setSpid(specsBean.getId());
                localProductBean.setUnit(specsBean.getUnit());
                localProductBean.setRemark("");
                localProductBean.setName(productBean.getName());
                localProductBean.setSpec1(specsBean.getSpec1());
                localProductBean.setSpec2(specsBean.getSpec2());
                localProductBean.setNumber(productBean.getNumber());
                localProductBean.setPacking(productBean.getPacking());
                localProductBean.setInter(productBean.getInter());
                localProductBean.setIsCheck(true);
                // The same spec at a different price is kept as a separate cart line.
                if (LocalCartManager.getInstance().exists(productBean.getId(), specsBean.getId(), specsBean.getPrice())) {
                    LocalMPBean dataBean = LocalCartManager.getInstance().findItem(productBean.getId(), specsBean.getId(), specsBean.getPrice());
                    dataBean.setUnit(dataBean.getUnit() + specsBean.getUnit());
                    LocalCartManager.getInstance().update(dataBean);
                } else {
                    LocalCartManager.getInstance().insert(localProductBean);
                }
            }
        }
        // The cart summary is refreshed from storage before the dialog closes.
        updateMallSummary(LocalCartManager.getInstance().loadAll());
        detailDialog.dismiss();
    }

    private String packingUnit;
    private int companyUnit;
    private String pieceUnit;
    private String pairUnit;

    /**
     * Sums quantities and price × quantity over all specs for the dialog footer. Specs 1.5 and 2
     * show "已选数量3.5" followed by the packing unit.
     */
    public void updateDetailSummary(List<MaterialProductBean.DataBean.SpecsBean> list) {
        float unit = 0.0f;
        float totalPrice = 0.0f;
        for (int i = 0; i < list.size(); i++) {
            float numUnit = list.get(i).getUnit();
            unit = unit + numUnit;
            totalPrice += Float.parseFloat(list.get(i).getPrice()) * numUnit;
        }

        detailCountText.setText("已选数量" + unit + packingUnit);
        String price = StringUtils.ensureTwoDecimals(StringUtils.toMoneyString(totalPrice));
        // Cuts the money string at the first ".", adds thousands grouping to the integer part with
        // formatThousands, and keeps the dot and decimals. This needs the ensureTwoDecimals result
        // to contain a dot and have a numeric integer part.
        price = StringUtils.formatThousands(Long.parseLong(price.substring(0, price.indexOf(".")))) + price.substring(price.indexOf("."));
        detailTotalPriceText.setText("￥" + price);
    }

    @OnClick(R.id.mall)
    public void mall() {

        // Reads the cart from storage every time the dialog opens, then attaches the layout
        // manager and adapter.
        mAdapter.setData(LocalCartManager.getInstance().loadAll());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        updateMallSummary(mAdapter.getData());

        CheckBox checkBox = mallView.findViewById(R.id.ck_common);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Select-all sets the check flag on every line in the adapter's list, then
                // recomputes the totals from that list.
                for (LocalMPBean d : mAdapter.getData()) {
                    d.setIsCheck(isChecked);
                }
                mAdapter.notifyDataSetChanged();
                updateMallSummary(mAdapter.getData());
            }
        });

        ImageView close = mallView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        TextView confirmText = mallView.findViewById(R.id.confirm);
        // The confirm label follows the mode: order now in browse mode, done in pick mode.
        if (selectMode == 0) {
            confirmText.setText("立即下单");
        } else if (selectMode == 1) {
            confirmText.setText("选好了");
        }
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same branching as addOrder; pick mode also closes this dialog before finishing.
                if (selectMode == 0) {
                    if (LocalPermissionRepository.getInstance().findByPermission("materialOrderAdd") != null) {
                        Intent intent = new Intent(MaterialProductListActivity.this, AddMaterialActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.show("没有权限！");
                    }
                } else if (selectMode == 1) {
                    Intent intent = new Intent();
                    setResult(2, intent);
                    mDialog.dismiss();
                    finish();
                }
            }
        });

        mDialog.show();
    }

    /**
     * Copies the search text into exactly one of searchCode, searchName and searchRemark, chosen
     * by searchType, and blanks the others. searchExtra is always blanked.
     */
    private void updateSearchParams() {
        if (searchType == 1) {
            searchCode = et_search.getText().toString();
            searchName = "";
            searchExtra = "";
            searchRemark = "";
        } else if (searchType == 2) {
            searchCode = "";
            searchName = et_search.getText().toString();
            searchExtra = "";
            searchRemark = "";
        } else if (searchType == 3) {
            searchCode = "";
            searchName = "";
            searchExtra = "";
            searchRemark = et_search.getText().toString();
        }
    }

    /**
     * Maps sortIndex to request values: 0 sends both empty, 1 is number desc, 2 is name desc, 3 is
     * price desc and 4 is price asc.
     */
    private void updateSortParams() {
        if (sortIndex == 0) {
            sortField = "";
            sortOrder = "";
        } else if (sortIndex == 1) {
            sortField = "number";
            sortOrder = "desc";
        } else if (sortIndex == 2) {
            sortField = "name";
            sortOrder = "desc";
        } else if (sortIndex == 3) {
            sortField = "price";
            sortOrder = "desc";
        } else if (sortIndex == 4) {
            sortField = "price";
            sortOrder = "asc";
        }
    }

    /**
     * Replaces the drawer's data with the top-level category list returned by the server. Earlier
     * requests are disposed first, as for product requests.
     */
    private void loadCategories(String token, String companyCode) {
        // 记得取消
        BaseHttpObserver.disposeObserver(childrenObserver);
        childrenObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> result, int count) {
                // The list holds only top-level nodes; children are inserted later when a node is
                // opened.
                categoryAdapter.setData(result);
                categoryAdapter.notifyDataSetChanged();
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
        MaterialManagerModel.getInstance().getProdClassify(token, childrenObserver);
    }

    /**
     * Removes each child list of node from the adapter data, then recurses and closes opened
     * children. Only the top call closes node itself. Returns the number of shown descendants at
     * every depth.
     */
    private int collapseCategory(ChildrenBean node, boolean isCollapse) {
        // Worked example: a node with 3 children, one of them open with 2 children of its own,
        // returns 3 + 2 = 5.
        int count = 0;
        if (node.getChildren().size() > 0) { // 有子菜单
            List<ChildrenBean> data = node.getChildren();
            count += data.size();
            // 父节点菜单列表删除
            categoryAdapter.getData().removeAll(data);
            for (ChildrenBean datum : data) {
                if (datum.isOpen()) {
                    datum.setOpen(false);
                    count += collapseCategory(datum, false);
                }
            }
        }
        // Recursive calls pass false because the caller has already closed the child before
        // recursing.
        if (isCollapse) {
            node.setOpen(false);
        }
        return count;
    }

    /**
     * Assigned in initMallPopup and written by both requestProducts and updateMallSummary.
     */
    private TextView mallCountText;
    private TextView mallEmptyText;
}
