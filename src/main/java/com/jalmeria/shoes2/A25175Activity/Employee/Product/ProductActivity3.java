/*
 * Builds a product catalogue screen for taking orders, with a searchable, filterable and sortable
 * product list loaded ten rows per page. It also offers a product sheet for entering quantities
 * per colour and size, and a cart sheet backed by EOrderProductRepository. Filter state lives in
 * fields such as stockOnly, sortIndex, searchMode, categoryId and selectedLabels. Every filter
 * change replaces productList with a fresh list and calls loadProducts(1), which turns that state
 * into request parameters. Each answer appends its rows to productList and hands the list to both
 * the list and grid adapters. Load-more reads totalCount and currentPage to decide whether another
 * page exists, and cart totals are recomputed from the repository after each cart change.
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
import com.jalmeria.shoes2.A25175Adapter.Product.ProductMallListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EOrderProductBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductLableBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.cart.EOrderProductRepository;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself with each adapter through setActivity. Its public methods
 * onLabelSelected, showProductDetail, updateCartSummary and updateSpecSummary are the hooks that
 * reach back into this screen's state.
 */
public class ProductActivity3 extends BaseActivity implements ProductListAdapter.Callback, ProductMallListAdapter.Callback<EOrderProductBean>, LableListAdapter.Callback, ProductDescListAdapter.Callback {
    @BindView(R.id.lv1)
    LinearLayout lv1;
    @BindView(R.id.lv_down)
    LinearLayout lv_down;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.search_type)
    TextView tv_search_type;
    @BindView(R.id.close)
    ImageView iv_close;
    @BindView(R.id.type)
    TextView tv_type;
    @BindView(R.id.sort)
    TextView tv_sort;
    @BindView(R.id.mall)
    TextView tv_mall;
    @BindView(R.id.ck_common)
    CheckBox ck_common;
    @BindView(R.id.fast_text)
    RecyclerView rv_fast_text_list;
    @BindView(R.id.product_list)
    RecyclerView rv_product_list;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.addOrder)
    TextView tv_addOrder;

    /**
     * Both product adapters are given the same productList after every load, but only one of them
     * is attached to rv_product_list at a time, chosen by viewMode.
     */
    private ProductListAdapter productListAdapter;
    private ProductListGridAdapter productGridAdapter;
    private PopupWindow sortPopup;
    private SortListAdapter sortAdapter;
    private RecyclerView labelList;
    private PopupWindow labelPopup;
    private LableListAdapter labelAdapter;
    private CategoryAdapter categoryAdapter;
    private Dialog productDialog;
    private View productDialogView;
    private ProductDescListAdapter productDescAdapter;
    private Dialog specDialog;
    private View specView;

    private View categoryView;
    private Dialog categoryDialog;
    private SwipeRecyclerView mallList;
    private ProductMallListAdapter<EOrderProductBean> mallAdapter;
    private Dialog mallDialog;
    private View mallView;
    private TextView productCountText;
    private TextView totalPriceText;
    private TextView mallTotalPriceText;
    private TextView mallCountText;
    private TextView mallEmptyText;
    private TagFlowLayout colorFlowLayout;
    private TagFlowLayout sizeFlowLayout;
    private TagAdapter colorTagAdapter;
    private TagAdapter sizeTagAdapter;
    /**
     * Kept only when the label answer holds at least one label; an empty answer leaves the
     * previous value in place.
     */
    private ProductLableBean labelBean;
    /**
     * Server-side row count from the latest answer whose count was above zero; onLoadMore divides
     * it by the page size of 10 to find the last page.
     */
    private int totalCount;
    /**
     * Each observer field holds the request in flight for its kind; the old one is passed to
     * BaseHttpObserver.disposeObserver before a new one replaces it.
     */
    private BaseHttpObserver<ProductLableBean> labelObserver;
    private BaseHttpObserver<List<ChildrenBean>> categoryObserver;
    /**
     * Read from preferences with a null default, so it stays null when no token was stored;
     * companyCode falls back to an empty string.
     */
    private String shopToken;
    private String companyCode;
    /**
     * Either "1" when the stock checkbox is ticked or an empty string, and sent as-is in the
     * product request.
     */
    private String stockOnly = "";
    /**
     * Recomputed from sortIndex by applySortParams at the start of every loadProducts call, so
     * anything written here directly is overwritten before it is sent.
     */
    private String sortField = "";
    private String sortOrder = "";
    /**
     * An empty string selects every category; otherwise it holds the chosen category id turned
     * into text.
     */
    private String categoryId = "";
    private String filterKeyword = "";
    /**
     * Filled from the search box by applySearchParams on every load; searchMode decides which of
     * the three gets the text, and the other two are cleared.
     */
    private String numberKeyword = "";
    private String nameKeyword = "";
    private String specKeyword = "";
    private BaseHttpObserver<List<ProductBean>> productObserver;
    private int viewMode = 1;//1：list;2:grid
    private TextView colorText;
    private TextView sizeText;
    private int searchMode = 1;//1：编号;2:名称;3:规格
    /**
     * Accumulates every page received since the last reset, because next() appends to it rather
     * than replacing it. Any caller that wants page 1 must assign a new list first, or the old
     * rows stay in front of the new ones.
     */
    private List<ProductBean> productList = new ArrayList<>();
    /**
     * Labels ticked in the label adapter, joined into one comma-separated string per request;
     * onLabelSelected adds and removes them, and the two reset paths replace the list.
     */
    private ArrayList<String> selectedLabels = new ArrayList<>();
    private boolean showStock = true;
    /**
     * Spec rows of the product last opened in the product sheet. The colour and size filter
     * searches this list, and its reset puts the whole list back into the sheet.
     */
    private List<ProductBean.SpecsBean> specList = new ArrayList<>();
    private String typeLabel;
    private SortListAdapter searchTypeAdapter;
    private PopupWindow searchTypePopup;
    private String headerTitle;
    /**
     * Read from the company_unit preference: 0 shows counts in pieces, 1 in pairs, 2 in pieces
     * plus leftover pairs, using the unitPiece and unitPair labels stored beside it.
     */
    private int unitMode;
    private String unitPiece;
    private String unitPair;
    /**
     * Page of the most recent answer. It is set when the request answers, not when it is sent.
     */
    private int currentPage;
    /**
     * Taken from the isSelect intent extra. At 1 the screen works as a picker that finishes with
     * result code 2; at 0 its confirm buttons open order creation.
     */
    private int selectMode = 0;//1：选择
    private int pendingCount = 0;
    /**
     * Filled and emptied by the tag adapters of the spec dialog as tags are toggled. These lists
     * are replaced with new empty ones on reset and whenever a product sheet opens.
     */
    private List<String> selectedColors = new ArrayList<>();
    private List<String> selectedSizes = new ArrayList<>();
    private int sortIndex = 0;//0：综合;1:按编号;2:按名称;3:按价格降序;4:按价格升序

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.grey_F5F5F5));
        //获取自己账号的token
        shopToken = SpUtils.getInstance(this).getString("shoes_token", null);
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        // Only the value 1 changes the bottom button's text here; mall() and addOrder() read
        // selectMode again on every click.
        selectMode = getIntent().getIntExtra("isSelect", 0);
        unitMode = SpUtils.getInstance(this).getInt("company_unit", 0);
        unitPiece = SpUtils.getInstance(this).getString("jian", "件");
        unitPair = SpUtils.getInstance(this).getString("shuang", "双");
        if (selectMode == 1) {
            tv_addOrder.setText("选好了");
        }
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                iv_close.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        // Runs on any editor action from the keyboard, not only a search key, and always restarts
        // from page 1. Returning false leaves the keyboard's default handling in place.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                productList = new ArrayList<>();
                loadProducts(1);
                return false;
            }
        });
        // Toggling the box sets stockOnly and reloads page 1; all() relies on this listener to do
        // the reload when it unticks the box.
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                stockOnly = isChecked ? "1" : "";
                productList = new ArrayList<>();
                loadProducts(1);
            }
        });
        // The init calls must run before the loads below. Answers write into adapters and text
        // views created here; for example requestProductList's next() sets mallCountText, which
        // initMallDialog creates.
        initRefresh();
        initProductList();
        initLabelList();
        initCategoryPopup();
        initSortPopup();
        initToastDialog();
        initMallDialog();
        initSearchTypePopup();
        loadLabels(shopToken, companyCode);
        loadCategories(shopToken, companyCode);
        // The category and label requests run alongside this first page load, and their answers
        // arrive in whatever order the server returns them.
        productList = new ArrayList<>();
        loadProducts(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the whole cart from the repository each time the screen comes to the front, so
        // the counts match what is stored.
        updateCartSummary(EOrderProductRepository.getInstance().loadAll());
    }

    private void initRefresh() {
        //初始化刷新
        refreshLayout.setRefreshHeader(new com.scwang.smart.refresh.header.ClassicsHeader(this));//下拉头View
        refreshLayout.setRefreshFooter(new com.scwang.smart.refresh.footer.ClassicsFooter(this));//上拉尾部View
        // finishRefresh is called as soon as the request is started, so the pull header closes
        // before the new page arrives.
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshController) {
                productList = new ArrayList<>();
                loadProducts(1);
                refreshController.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshController) {
                // Rounds up to whole pages of 10. With totalCount 23: 23 / 10 = 2, the remainder 3
                // adds one, giving 3 pages; at currentPage 3 the next page 4 exceeds 3, so only
                // the toast shows.
                int pageCount = totalCount / 10;//总页数
                if (totalCount % 10 > 0) {
                    pageCount++;
                }
                if (currentPage + 1 > pageCount) {
                    ToastUtils.show("暂无更多！");
                } else {
                    // currentPage changes only when an answer arrives, so a second pull before
                    // then asks for the same next page again.
                    loadProducts(currentPage + 1);
                }
                refreshController.finishLoadMore();
            }
        });

    }

    private void initProductList() {
        // Starts in list mode with the linear adapter attached; change_type swaps in the grid
        // adapter without reloading, since both hold the same rows.
        productListAdapter = new ProductListAdapter(this);
        productListAdapter.setActivity(this);
        productGridAdapter = new ProductListGridAdapter(this);
        productGridAdapter.setActivity(this);
        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(productListAdapter);
        productListAdapter.setOnItemClickListener(new ProductListAdapter.OnChildStateListener() {
            @Override
            public void onItemClick(View view) {
                rv_product_list.getChildAdapterPosition(view);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        // getChildAdapterPosition returns a negative value for a view no longer bound to an item,
        // which is why the click is dropped in that case. The row is read from productListAdapter,
        // which receives the same productList as the grid after every load, so the position points
        // at the same product.
        productGridAdapter.setOnItemClickListener(new ProductListGridAdapter.OnChildStateListener() {
            @Override
            public void onItemClick(View view) {
                int position = rv_product_list.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                Intent intent = new Intent(ProductActivity3.this, ProductDetailActivity3.class);
                intent.putExtra("product_id", productListAdapter.getData().get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
    }

    //加背景遮罩
    public void setWindowAlpha(float alpha) {
        // Dims or restores the whole activity window by changing its alpha. Every popup here is
        // opened with 0.5 and resets to 1 in its dismiss listener.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * initLabelPopup must run first because it creates labelList; without it the setAdapter call
     * at the end would hit a null field.
     */
    private void initLabelList() {
        //初始化标签
        initLabelPopup();
        labelAdapter = new LableListAdapter(this);
        labelAdapter.setActivity(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_fast_text_list.setLayoutManager(layoutManager);
        rv_fast_text_list.setAdapter(labelAdapter);
        // One adapter drives both the horizontal label strip and the five-column grid in the
        // popup, so a selection made in either shows in both.
        labelList.setAdapter(labelAdapter);
    }

    private void initLabelPopup() {
        //标签pop
        View labelPopView = LayoutInflater.from(this).inflate(R.layout.popup_lable, null);
        labelPopView.setBackgroundColor(getResources().getColor(R.color.white));
        labelPopup = new PopupWindow(labelPopView);
        labelPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        labelPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        labelPopup.setFocusable(true);
        labelList = labelPopView.findViewById(R.id.lable_list);
        labelList.setLayoutManager(new GridLayoutManager(this, 5));
        TextView reset = labelPopView.findViewById(R.id.reset);//重置
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the ticked labels, asks the adapter to show them reset, and reloads page
                // 1 with no label filter; ic_down() does the same steps.
                selectedLabels = new ArrayList<>();
                labelAdapter.setReset(true);
                labelAdapter.notifyDataSetChanged();
                productList = new ArrayList<>();
                loadProducts(1);
            }
        });
        //添加pop窗口关闭事件
        labelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    private void initCategoryPopup() {
        //自定义pop
        categoryAdapter = new CategoryAdapter(this);
        categoryView = View.inflate(this, R.layout.popup_category, null);
        categoryDialog = new Dialog(this, R.style.EndDialog);
        categoryDialog.setContentView(categoryView);
        ViewGroup.LayoutParams layoutParams = categoryView.getLayoutParams();
        // Width is two thirds of the screen: on a 1080-pixel screen, 1080 - 1080 / 3 = 720 pixels.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().widthPixels / 3;
        categoryDialog.getWindow().setLayout(layoutParams.width, WindowManager.LayoutParams.MATCH_PARENT);
        categoryDialog.getWindow().setGravity(Gravity.END);
        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView clearBtn = categoryView.findViewById(R.id.close);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryDialog.dismiss();
            }
        });
        TextView all = categoryView.findViewById(R.id.all);
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing all clears categoryId and passes -1 as the selected id before reloading
                // page 1.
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
        RecyclerView recyclerView = categoryView.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A category with children acts as a toggle that expands or collapses its subtree
                // in place; either way it also becomes the selected filter, just like a leaf.
                if (categoryAdapter.getData().get(position).getChildren().size() > 0) {
                    ChildrenBean bean = categoryAdapter.getData().get(position);
                    if (!bean.isOpen()) {
                        // open
                        categoryAdapter.addChildren(bean.getChildren(), position + 1);
                        bean.setOpen(true);
                    } else {
                        if (bean.isOpen()) {
                            // close
                            int removeCount = collapseChildren(bean, true);
                            categoryAdapter.removeItems(position + 1, removeCount);
                        }
                    }
                    categoryId = bean.getId() + "";
                    typeLabel = bean.getLabel();
                    tv_type.setText(typeLabel);
                    categoryAdapter.setSelectedId(bean.getId());
                    categoryAdapter.notifyDataSetChanged();
                    productList = new ArrayList<>();
                    loadProducts(1);
                } else {
                    // A leaf category only updates the selected filter and reloads page 1; the
                    // list shape does not change.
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
    }

    /**
     * 递归关闭多级
     */
    private int collapseChildren(ChildrenBean parent, boolean self) {
        // Removes the parent's direct children from the adapter's data. It then recurses into each
        // child that was open, adding its visible descendants to the count. For example, a parent
        // with 3 children, one of them open with 2 children of its own, returns 5.
        int removeCount = 0;
        if (parent.getChildren().size() > 0) {
            List<ChildrenBean> children = parent.getChildren();
            removeCount += children.size();
            // removeAll drops matching entries from the adapter's backing list directly; the count
            // is returned so the caller can tell the adapter how many rows went away.
            categoryAdapter.getData().removeAll(children);
            for (ChildrenBean child : children) {
                if (child.isOpen()) {
                    child.setOpen(false);
                    // The child is marked closed here, before the call, so the recursive call
                    // passes false and does not close it a second time.
                    int subCount = collapseChildren(child, false);
                    removeCount += subCount;
                }
            }
        }
        // Only the outer call marks the tapped parent as closed.
        if (self) {
            parent.setOpen(false);
        }
        return removeCount;
    }

    private void initSearchTypePopup() {
        // The list position chosen in this popup maps to searchMode 1, 2 or 3, in the same order
        // as these entries.
        List<String> searchStrings = new ArrayList<>();
        searchStrings.add("编号");
        searchStrings.add("名称");
        searchStrings.add("规格");
        searchTypeAdapter = new SortListAdapter(this);
        searchTypeAdapter.setData(searchStrings);
        //搜索类型pop
        View popView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        popView.setBackgroundColor(getResources().getColor(R.color.white));
        searchTypePopup = new PopupWindow(popView);
        searchTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        searchTypePopup.setFocusable(true);
        RecyclerView recyclerView = popView.findViewById(R.id.sort_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = recyclerView.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                searchTypeAdapter.setSelected(position);
                searchTypeAdapter.notifyDataSetChanged();
                tv_search_type.setText(searchTypeAdapter.getData().get(position));

                // Changing the search type only updates the hint and searchMode; no reload happens
                // until the next search, editor action or filter change.
                if (position == 0) {
                    et_search.setHint("输入商品编号");
                    searchMode = 1;
                } else if (position == 1) {
                    et_search.setHint("输入商品名称");
                    searchMode = 2;
                } else if (position == 2) {
                    et_search.setHint("输入商品规格");
                    searchMode = 3;
                }
                searchTypePopup.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        //添加pop窗口关闭事件
        searchTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    private void initSortPopup() {
        // Entry positions 0 to 4 become sortIndex, which applySortParams maps to a sort field and
        // direction.
        List<String> sortStrings = new ArrayList<>();
        sortStrings.add("综合排序");
        sortStrings.add("按编号");
        sortStrings.add("按名称");
        sortStrings.add("按价格降序");
        sortStrings.add("按价格升序");
        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(sortStrings);
        //排序pop
        View popView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        popView.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(popView);
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);
        RecyclerView recyclerView = popView.findViewById(R.id.sort_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = recyclerView.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                // sortIndex is stored before the reload so applySortParams sees the new choice
                // when loadProducts runs.
                sortIndex = position;
                sortAdapter.setSelected(position);
                sortAdapter.notifyDataSetChanged();
                tv_sort.setText(sortAdapter.getData().get(position));
                sortPopup.dismiss();
                productList = new ArrayList<>();
                loadProducts(1);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        //添加pop窗口关闭事件
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    private void initMallDialog() {
        // The cart sheet is built once; mall() refills its list from the repository and rebinds
        // its buttons each time it opens.
        mallView = View.inflate(this, R.layout.popup_mall, null);
        mallDialog = new Dialog(this, R.style.BottomDialog);
        mallDialog.setContentView(mallView);
        ViewGroup.LayoutParams layoutParams = mallView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Height is three fifths of the screen: on a 2000-pixel screen, 2000 - 2 * 2000 / 5 = 2000
        // - 800 = 1200 pixels.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels - 2 * (getResources().getDisplayMetrics().heightPixels) / 5;
        mallView.setLayoutParams(layoutParams);
        mallDialog.getWindow().setGravity(Gravity.BOTTOM);
        mallDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mallDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mallList = mallView.findViewById(R.id.product_list);
        mallAdapter = new ProductMallListAdapter<>(this);
        mallAdapter.setActivity(this);
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        mallList.addItemDecoration(itemDecoration);
        // Every cart row gets a single right-side swipe item, which the menu click listener below
        // treats as delete.
        mallList.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
                // 右侧删除菜单
                SwipeMenuItem deleteItem = new SwipeMenuItem(ProductActivity3.this);
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setBackground(R.color.red_FF0014);
                deleteItem.setText("删除");
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                swipeRightMenu.addMenuItem(deleteItem);
            }
        });
        mallList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();
                // The entry is removed from the repository by its key first and then from the
                // adapter's list, so both agree before the totals are recomputed from the adapter
                // data.
                EOrderProductRepository.getInstance().deleteByKey(mallAdapter.getData().get(position).getKey());
                mallAdapter.getData().remove(position);
                mallAdapter.notifyItemRemoved(position);
                updateCartSummary(mallAdapter.getData());
            }
        });
        mallList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        mallTotalPriceText = mallView.findViewById(R.id.total_price);
        mallCountText = mallView.findViewById(R.id.tv_num);
        mallEmptyText = mallView.findViewById(R.id.tv_empty2);
        TextView clearAll = mallView.findViewById(R.id.clear);
        // Empties the repository, reloads the adapter from it and then recounts, so the sheet
        // switches to its empty view.
        clearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EOrderProductRepository.getInstance().deleteAll();
                mallAdapter.setData(EOrderProductRepository.getInstance().loadAll());
                mallAdapter.notifyDataSetChanged();
                updateCartSummary(mallAdapter.getData());
            }
        });
    }

    //新建或重置购物车简单汇总信息
    public void updateCartSummary(List<EOrderProductBean> beans) {
        // Counts only ticked entries and sums price times unit over them. Unticked entries still
        // keep the list visible, because visibility depends only on whether the list is empty.
        // Each ticked price must parse as a float, or Float.parseFloat throws
        // NumberFormatException.
        if (beans.size() > 0) {
            int num = 0;
            float totalPrice = 0;
            for (EOrderProductBean bean : beans) {
                if (bean.getIsCheck()) {
                    num += 1;
                    // For example, price "10.5" with unit 14 adds 147.0; the total is then shown
                    // through float's default text form.
                    totalPrice += Float.parseFloat(bean.getPrice()) * bean.getUnit();
                }
            }
            mallCountText.setText("已选" + num + "种商品");
            mallTotalPriceText.setText("\uFFE5" + totalPrice);
            tv_mall.setText("已选" + num + "种商品");
            mallEmptyText.setVisibility(View.GONE);
            mallList.setVisibility(View.VISIBLE);
        } else {
            // An empty cart uses fixed zero texts and shows the empty view instead of the list.
            mallCountText.setText("已选0种商品");
            mallTotalPriceText.setText("\uFFE50.00");
            tv_mall.setText("已选0种商品");
            mallEmptyText.setVisibility(View.VISIBLE);
            mallList.setVisibility(View.GONE);
        }
    }

    private void initToastDialog() {
        //自定义pop
        productDialogView = View.inflate(this, R.layout.popup_product2, null);
        productDialog = new Dialog(this, R.style.BottomDialog);
        productDialog.setContentView(productDialogView);
        ViewGroup.LayoutParams layoutParams = productDialogView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Same sizing as the cart sheet: full width and three fifths of the screen height.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels - 2 * (getResources().getDisplayMetrics().heightPixels) / 5;
        productDialogView.setLayoutParams(layoutParams);
        productDialog.getWindow().setGravity(Gravity.BOTTOM);
        productDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        productDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initSpecDialog(final List<String> colors, final List<String> sizes) {
        //自定义pop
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
        colorFlowLayout = specView.findViewById(R.id.list_color);
        sizeFlowLayout = specView.findViewById(R.id.list_size);
        final LayoutInflater inflater = LayoutInflater.from(this);
        // Selecting a tag appends its text to the selected list and unselecting removes the first
        // equal entry, so the lists follow tap order rather than tag order.
        colorTagAdapter = new TagAdapter(colors) {

            @Override
            public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, Object letter) {
                TextView view = (TextView) inflater.inflate(R.layout.lable_list2,
                        colorFlowLayout, false);
                view.setText((String) letter);
                return view;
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
        colorFlowLayout.setAdapter(colorTagAdapter);
        sizeTagAdapter = new TagAdapter(sizes) {

            @Override
            public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, Object letter) {
                TextView view = (TextView) inflater.inflate(R.layout.lable_list2,
                        sizeFlowLayout, false);
                view.setText((String) letter);
                return view;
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
        sizeFlowLayout.setAdapter(sizeTagAdapter);
        TextView search = specView.findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With both colours and sizes chosen, it first keeps the specs whose colour
                // matches, then keeps from those the ones whose size matches. For example, colours
                // [red] and sizes [38, 39] over specs red-38, red-40 and blue-38 give red-38. The
                // result is ordered by the selected sizes.
                List<ProductBean.SpecsBean> pos = new ArrayList<>();
                if (selectedColors.size() > 0 && selectedSizes.size() > 0) {
                    for (String color : selectedColors) {
                        for (ProductBean.SpecsBean bean : specList) {
                            if (bean.getColor().equals(color)) {
                                pos.add(bean);
                            }
                        }
                    }
                    List<ProductBean.SpecsBean> result = new ArrayList<>();
                    for (String size : selectedSizes) {
                        for (ProductBean.SpecsBean bean : pos) {
                            if (bean.getSize().equals(size)) {
                                result.add(bean);
                            }
                        }
                    }
                    productDescAdapter.setData(result);
                    productDescAdapter.notifyDataSetChanged();
                } else if (selectedColors.size() > 0) {
                    for (String color : selectedColors) {
                        for (ProductBean.SpecsBean bean : specList) {
                            if (bean.getColor().equals(color)) {
                                pos.add(bean);
                            }
                        }
                    }
                    productDescAdapter.setData(pos);
                    productDescAdapter.notifyDataSetChanged();
                } else if (selectedSizes.size() > 0) {
                    for (String size : selectedSizes) {
                        for (ProductBean.SpecsBean bean : specList) {
                            if (bean.getSize().equals(size)) {
                                pos.add(bean);
                            }
                        }
                    }
                    productDescAdapter.setData(pos);
                    productDescAdapter.notifyDataSetChanged();
                }
                // Turns the list's text form into a plain comma list, e.g. [red, blue] becomes
                // red,blue, for the two fields on the product sheet.
                colorText.setText(selectedColors.toString().replace("[", "").replace("]", "").replace(", ", ","));
                sizeText.setText(selectedSizes.toString().replace("[", "").replace("]", "").replace(", ", ","));
                specDialog.dismiss();
            }
        });
        TextView reset = specView.findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag layouts are re-rendered and new empty selection lists replace the old
                // ones, so the next filter starts from nothing. The full spec list is then put
                // back in the sheet.
                colorTagAdapter.notifyDataChanged();
                sizeTagAdapter.notifyDataChanged();
                selectedColors = new ArrayList<>();
                selectedSizes = new ArrayList<>();
                colorText.setText("");
                sizeText.setText("");
                productDescAdapter.setData(specList);
                productDescAdapter.notifyDataSetChanged();
                specDialog.dismiss();
            }
        });
    }

    private void loadLabels(String token, String cmp) {
        // Disposes any earlier label request before starting a new one, so only the latest
        // observer updates the label strip.
        BaseHttpObserver.disposeObserver(labelObserver);
        labelObserver = new BaseHttpObserver<ProductLableBean>() {
            @Override
            public void next(ProductLableBean bean, int count) {
                // The label strip lv1 is shown only when the answer holds at least one label;
                // otherwise it is hidden and labelBean keeps its previous value.
                if (bean.getLabel().size() > 0) {
                    labelBean = bean;
                    labelAdapter.setData(labelBean.getLabel());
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
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        ProductManagerModel.getInstance().getGeneralSetting(token, cmp, labelObserver);
    }

    private void loadCategories(String token, String cmp) {
        // Categories arrive as a tree of ChildrenBean; only the top level is placed in the
        // adapter, and deeper levels are inserted when a parent is tapped.
        BaseHttpObserver.disposeObserver(categoryObserver);
        categoryObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> beans, int count) {
                categoryAdapter.setData(beans);
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        ProductManagerModel.getInstance().getProdClassify(token, cmp, categoryObserver);
    }

    private void loadProducts(int page) {
        // Search and sort fields are refreshed from the UI state just before each request, so
        // every page, including load-more pages, uses the current search box text and sort choice.
        applySearchParams();   // 把搜索类型转成对应关键字
        applySortParams();
        // The page size of 10 must stay in step with the divisor in onLoadMore. The labels are
        // joined without spaces, e.g. [a, b] is sent as a,b, and an empty selection is sent as an
        // empty string.
        requestProductList(shopToken, page, "10", companyCode, sortField, sortOrder,
                stockOnly, selectedLabels.toString().replace("[", "").replace("]", "").replace(" ", ""),
                filterKeyword, numberKeyword, nameKeyword, categoryId, specKeyword, "");
    }
    private void applySearchParams() {
        // Any searchMode outside 1 to 3 leaves all three keyword fields unchanged.
        if (searchMode == 1) {
            numberKeyword = et_search.getText().toString();
            nameKeyword = "";
            specKeyword = "";
        } else if (searchMode == 2) {
            numberKeyword = "";
            nameKeyword = et_search.getText().toString();
            specKeyword = "";
        } else if (searchMode == 3) {
            numberKeyword = "";
            nameKeyword = "";
            specKeyword = et_search.getText().toString();
        }
    }
    private void applySortParams() {
        // Orders 1 and 2 both sort descending; only 3 and 4 differ in direction on the same price
        // field.
        if (sortIndex == 0)      { sortField = "";       sortOrder = "";     }
        else if (sortIndex == 1) { sortField = "number"; sortOrder = "desc"; }
        else if (sortIndex == 2) { sortField = "name";   sortOrder = "desc"; }
        else if (sortIndex == 3) { sortField = "price";  sortOrder = "desc"; }
        else if (sortIndex == 4) { sortField = "price";  sortOrder = "asc";  }
    }
    private void requestProductList(String token, int page, String pageSize, String cmp, String sortField, String sortOrder, String isStock, String filterKeyword, String queryKeyword, String nameKeyword, String numberKeyword, String classifyId, String specKeyword, String isPublish) {
        // The progress indicator is shown here and hidden in complete(); the error path only shows
        // a toast.
        showProgress("");
        // Replacing the observer after disposing the previous one means only the latest request
        // writes into productList.
        BaseHttpObserver.disposeObserver(productObserver);
        productObserver = new BaseHttpObserver<List<ProductBean>>() {
            @Override
            public void next(List<ProductBean> beans, int count) {
                // Set when the page answers, so a failed load-more asks for the same page again.
                currentPage = page;
                // An answer with count 0 shows the empty view and leaves totalCount and
                // productList as they were.
                if (count > 0) {
                    totalCount = count;
                    // New rows are appended, so the caller's choice of a fresh or existing
                    // productList decides whether this is a reload or a further page.
                    for (ProductBean bean : beans) {
                        productList.add(bean);
                    }
                    productListAdapter.setData(productList);
                    productListAdapter.notifyDataSetChanged();
                    productGridAdapter.setData(productList);
                    productGridAdapter.notifyDataSetChanged();
                    int num = 0;
                    float totalPrice = 0;
                    // Recomputes the cart count and total from the repository the same way
                    // updateCartSummary does, but leaves the cart sheet's empty view and list
                    // visibility alone.
                    List<EOrderProductBean> beanList = EOrderProductRepository.getInstance().loadAll();
                    for (EOrderProductBean productBean : beanList) {
                        if (productBean.getIsCheck()) {
                            num += 1;
                            totalPrice += Float.parseFloat(productBean.getPrice()) * productBean.getUnit();
                        }
                    }
                    mallCountText.setText("已选" + num + "种商品");
                    mallTotalPriceText.setText("\uFFE5" + totalPrice);
                    tv_mall.setText("已选" + num + "种商品");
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
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        // The trailing "1" is a fixed extra argument sent with every product request from this
        // screen.
        ProductManagerModel.getInstance().getProductList(token, page + "", pageSize, cmp, sortField, sortOrder, isStock, filterKeyword, queryKeyword, nameKeyword, numberKeyword, classifyId, specKeyword, isPublish, "1", productObserver);
    }

    public void back(View view) {
        finish();
    }

    @OnClick(R.id.mall)
    public void mall() {
        // Each opening reloads the cart from the repository and reattaches the adapter, so changes
        // made in the product sheet appear here.
        mallAdapter.setShowStock(showStock);
        mallAdapter.setData(EOrderProductRepository.getInstance().loadAll());
        mallList.setLayoutManager(new LinearLayoutManager(this));
        mallList.setAdapter(mallAdapter);
        updateCartSummary(mallAdapter.getData());
        //全选
        CheckBox ck_common = mallView.findViewById(R.id.ck_common);
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    for (EOrderProductBean bean : mallAdapter.getData()) {
                        bean.setIsCheck(true);
                    }
                } else {
                    for (EOrderProductBean bean : mallAdapter.getData()) {
                        bean.setIsCheck(false);
                    }
                }
                mallAdapter.notifyDataSetChanged();
                updateCartSummary(mallAdapter.getData());
            }
        });
        ImageView imageView = mallView.findViewById(R.id.close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mallDialog.dismiss();
            }
        });
        TextView confirm = mallView.findViewById(R.id.confirm);
        // The confirm button follows the same two modes as addOrder(): with selectMode 0 it needs
        // the addOrder permission to open the order screen, and with selectMode 1 it returns
        // result 2 and closes.
        if (selectMode == 0) confirm.setText("立即下单");
        else if (selectMode == 1) confirm.setText("选好了");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode == 0) {
                    if (LocalPermissionRepository.getInstance().findByPermission("addOrder") != null) {
                        Intent intent = new Intent(ProductActivity3.this, AddOrderActivity2.class);
                        startActivity(intent);
                    } else ToastUtils.show("没有权限！");
                } else if (selectMode == 1) {
                    Intent intent = new Intent();
                    // The result intent carries no extras; the cart contents stay in
                    // EOrderProductRepository for the caller to read.
                    setResult(2, intent);
                    finish();
                }
            }
        });
        mallDialog.show();
    }

    @OnClick(R.id.search_type)
    public void search_type() {//搜索类型
        // The anchored show call with a gravity argument exists only from KitKat on. Below that
        // version the popup does not open, but the window is still dimmed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            searchTypePopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        searchTypePopup.update();
    }

    @OnClick(R.id.sort)
    public void choose_sort() {//排序
        showSortPopup(tv_sort);
    }

    @OnClick(R.id.type)
    public void type() {//分类
        // Opens the category panel; its list holds whatever the last loadCategories answer
        // supplied.
        categoryDialog.show();
    }

    @OnClick(R.id.search)
    public void search() {
        // Reads the search box again through applySearchParams, with the current searchMode, and
        // starts over from page 1.
        productList = new ArrayList<>();
        loadProducts(1);
    }

    @OnClick(R.id.close)
    public void close() {
        // Clearing the text first means the reload sends empty keywords for the current search
        // type.
        et_search.setText("");
        productList = new ArrayList<>();
        loadProducts(1);
    }

    @OnClick(R.id.all)
    public void all() {
        stockOnly = "";
        // setChecked fires the listener only when the state changes, so its reload comes only if
        // the box was checked. Otherwise page 1 is reloaded here, after search text and sort.
        et_search.setText("");
        sortIndex = 0;
        sortAdapter.setSelected(sortIndex);
        sortAdapter.notifyDataSetChanged();
        tv_sort.setText(sortAdapter.getData().get(sortIndex));
        if (ck_common.isChecked()) {
            ck_common.setChecked(false);
        } else {
            productList = new ArrayList<>();
            loadProducts(1);
        }
    }

    @OnClick(R.id.change_type)
    public void change_type() {
        // Switching layouts needs no reload, because both adapters were given the same rows by the
        // last answer.
        if (viewMode == 1) {
            viewMode = 2;
            rv_product_list.setLayoutManager(new GridLayoutManager(this, 2));
            rv_product_list.setAdapter(productGridAdapter);
        } else if (viewMode == 2) {
            viewMode = 1;
            rv_product_list.setLayoutManager(new LinearLayoutManager(this));
            rv_product_list.setAdapter(productListAdapter);
        }
    }

    @OnClick(R.id.ic_down)
    public void ic_down() {
        // Same steps as the reset button in the label popup: clear the ticked labels, reset the
        // adapter and reload page 1.
        selectedLabels = new ArrayList<>();
        labelAdapter.setReset(true);
        labelAdapter.notifyDataSetChanged();
        productList = new ArrayList<>();
        loadProducts(1);
    }

    @OnClick(R.id.addOrder)
    public void addOrder() {
        // With selectMode 0 a missing addOrder permission only shows a toast. With selectMode 1
        // the screen returns result code 2 and finishes.
        if (selectMode == 0) {
            if (LocalPermissionRepository.getInstance().findByPermission("addOrder") != null) {
                Intent intent = new Intent(this, AddOrderActivity2.class);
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

    public void onLabelSelected(String item, boolean check) {
        // remove drops only the first equal label, matching the single add made when it was
        // ticked. Every toggle restarts from page 1.
        if (check) selectedLabels.add(item);
        else selectedLabels.remove(item);
        productList = new ArrayList<>();
        loadProducts(1);
    }

    private void showLabelPopup(View anchor) {
        // Uses the same -135, 10 offset and KitKat check as the other dropdown popups in this
        // class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            labelPopup.showAsDropDown(anchor, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        labelPopup.update();
    }

    private void showSortPopup(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sortPopup.showAsDropDown(anchor, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        sortPopup.update();
    }

    public void showProductDetail(final ProductBean item) {
        OvalImageView image = productDialogView.findViewById(R.id.img);
        // Only the first image is loaded into the sheet; with no images the placeholder drawable
        // is loaded instead.
        if (item.getImg().size() > 0) {
            RequestOptions options = new RequestOptions()
                    .placeholder(getResources().getDrawable(R.drawable.img_shoes));
            Glide.with(this)
                    .load("http://img.shoes.example/shoes/" + item.getImg().get(0))
                    .apply(options)
                    .into(image);
        } else {
            Glide.with(this)
                    .load(getResources().getDrawable(R.drawable.img_shoes))
                    .into(image);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 构建图片数据
                ArrayList<com.previewlibrary.enitity.ThumbViewInfo> myPreviewinfos = new ArrayList<>();
                myPreviewinfos.clear();
                // Every image becomes one preview entry with empty bounds, and the preview starts
                // at the first one.
                if (item.getImg().size() > 0) {
                    for (int i = 0; i < item.getImg().size(); i++) {
                        Rect bounds = new Rect();//使用Rect封装起始位置坐标
                        com.previewlibrary.enitity.ThumbViewInfo myPreviewinfo = new com.previewlibrary.enitity.ThumbViewInfo("http://img.shoes.example/shoes/" + item.getImg().get(i));
                        myPreviewinfo.setBounds(bounds);
                        myPreviewinfos.add(myPreviewinfo);
                    }
                } else {
                    // With no images a single entry built from the bare base path is still added,
                    // so the preview opens with one item.
                    Rect bounds = new Rect();//使用Rect封装起始位置坐标
                    com.previewlibrary.enitity.ThumbViewInfo myPreviewinfo = new com.previewlibrary.enitity.ThumbViewInfo("http://img.shoes.example/shoes/");
                    myPreviewinfo.setBounds(bounds);
                    myPreviewinfos.add(myPreviewinfo);
                }
                com.previewlibrary.GPreviewBuilder.from(ProductActivity3.this)
                        .to(ImageActivity.class)
                        .setData(myPreviewinfos)
                        .setCurrentIndex(0)
                        .setSingleFling(true)
                        .setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });
        TextView p_name = productDialogView.findViewById(R.id.p_name);
        p_name.setText(item.getName());
        TextView et_spec = productDialogView.findViewById(R.id.spec);
        et_spec.setText(StringUtils.isEmpty(item.getSpec()) ? "规格：无" : "规格：" + item.getSpec());
        TextView et_number = productDialogView.findViewById(R.id.number);
        et_number.setText(item.getNumber());
        TextView unit = productDialogView.findViewById(R.id.unit);
        unit.setText(StringUtils.isEmpty(item.getSpec()) ? "无" : item.getSpec());
        TextView normalTextView = productDialogView.findViewById(R.id.normal);
        View line = productDialogView.findViewById(R.id.line);
        // The stock line and its divider show only when the local permission store has
        // stockReport.
        if (LocalPermissionRepository.getInstance().findByPermission("stockReport") != null) {
            line.setVisibility(View.VISIBLE);
            normalTextView.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
            normalTextView.setVisibility(View.GONE);
        }
        //top
        int totalS = 0;
        int totalA = 0;
        int totalP = 0;
        // Available stock per spec is stock minus units not yet sent, split into whole pieces and
        // leftover pairs. For example, stock 30, not sent 3 and unit 12 give 27, which is 2 pieces
        // and 3 pairs. A unit of 0 would make the integer division throw ArithmeticException.
        for (ProductBean.SpecsBean bean : item.getSpecs()) {
            int total = bean.getStock() - bean.getNotSendUnit();
            int amount = total / bean.getUnit();
            int part = total % bean.getUnit();
            totalS += total;
            totalA += amount;
            totalP += part;
        }
        // unitMode 0 shows whole pieces, 1 shows total pairs, and 2 shows pieces plus leftover
        // pairs; any other value leaves the text as it was.
        if (unitMode == 0) normalTextView.setText("可用库存" + totalA + unitPiece);
        else if (unitMode == 1) normalTextView.setText("可用库存" + totalS + unitPair);
        else if (unitMode == 2)
            normalTextView.setText("可用库存" + totalA + unitPiece + totalP + unitPair);
        TextView tv_normal = productDialogView.findViewById(R.id.price);
        // The price must parse as a float; it is rounded and formatted by StringUtils before
        // display.
        tv_normal.setText("\uFFE5" + StringUtils.formatDecimal(StringUtils.round(Float.parseFloat(item.getPrice()))));
        ImageView imageView = productDialogView.findViewById(R.id.close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productDialog.dismiss();
            }
        });
        TextView lt = productDialogView.findViewById(R.id.tv_lt);
        // The entered quantities on every spec are cleared, so numbers typed for an earlier
        // opening of this product do not carry into this one.
        for (ProductBean.SpecsBean bean : item.getSpecs()) {
            bean.setAmount(0);
            bean.setPart(0);
            bean.setShuang(0);
        }
        // specList refers to the same list object as the product's specs, so quantities entered in
        // the sheet are also seen by the spec filter.
        specList = item.getSpecs();
        RecyclerView productDescList = productDialogView.findViewById(R.id.list);
        // A new adapter is made for each product, and the spec dialog's filter and reset both
        // write to this one.
        productDescAdapter = new ProductDescListAdapter(this);
        productDescAdapter.setData(item.getSpecs());
        productDescAdapter.setShowStock(showStock);
        productDescAdapter.setActivity(this);
        productDescList.setLayoutManager(new LinearLayoutManager(this));
        productDescList.setAdapter(productDescAdapter);
        List<String> colors = new ArrayList<>();
        List<String> sizes = new ArrayList<>();
        for (ProductBean.SpecsBean bean : item.getSpecs()) {
            colors.add(bean.getColor());
            sizes.add(bean.getSize());
        }
        // Removes later duplicates while keeping the first occurrence of each value in its
        // original position. For example, [red, blue, red, blue] becomes [red, blue, blue] when i
        // is 0 and [red, blue] when i is 1. Walking j downward keeps the indexes still to be
        // visited valid after each removal.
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
        // The dialog is built from the de-duplicated lists, and the selection lists are emptied
        // right after, so a new product starts with no colour or size chosen.
        initSpecDialog(colors, sizes);
        colorText = productDialogView.findViewById(R.id.et_color);
        colorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSpecDialog();
            }
        });
        sizeText = productDialogView.findViewById(R.id.et_size);
        sizeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSpecDialog();
            }
        });
        colorText.setText("");
        sizeText.setText("");
        selectedColors = new ArrayList<>();
        selectedSizes = new ArrayList<>();
        productCountText = productDialogView.findViewById(R.id.tv_num);
        totalPriceText = productDialogView.findViewById(R.id.total_p_price);
        // Called once with the freshly zeroed specs, so the count and total start at zero for this
        // product.
        updateSpecSummary(item.getSpecs(), showStock);
        TextView add = productDialogView.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the adapter's current rows, so after a colour or size filter only the
                // visible specs are added.
                addSpecsToCart(productDescAdapter.getData(), item);
            }
        });
        productDialog.show();
    }

    private void showSpecDialog() {
        specDialog.show();
    }

    private void addSpecsToCart(List<ProductBean.SpecsBean> beans, ProductBean item) {
        // Specs with no pieces and no pairs entered are skipped.
        for (ProductBean.SpecsBean bean : beans) {
            if (bean.getAmount() > 0 || bean.getPart() > 0) {
                // Converts the entry to pairs: 2 pieces with a unit of 12 plus 3 pairs gives 2 *
                // 12 + 3 = 27.
                int num = (bean.getAmount()) * bean.getUnit() + (bean.getPart());
                EOrderProductBean eOrderProductBean = new EOrderProductBean();
                eOrderProductBean.setPid(item.getId());
                eOrderProductBean.setPrice(bean.getPrice());
                eOrderProductBean.setSpid(bean.getId());
                eOrderProductBean.setUnit(num);
                eOrderProductBean.setRemark("");
                if (bean.getImg().size() > 0) eOrderProductBean.setImg(bean.getImg().get(0));
                else if (item.getImg().size() > 0) eOrderProductBean.setImg(item.getImg().get(0));
                eOrderProductBean.setName(item.getName());
                eOrderProductBean.setSpec(item.getSpec());
                eOrderProductBean.setNumber(item.getNumber());
                eOrderProductBean.setPunit(bean.getUnit());
                eOrderProductBean.setNormal(item.getNormal());
                eOrderProductBean.setStock(bean.getStock());
                eOrderProductBean.setStockAmount(bean.getStockAmount());
                eOrderProductBean.setStockParts(bean.getStockParts());
                eOrderProductBean.setNotSendAmount(bean.getNotSendAmount());
                eOrderProductBean.setNotSendParts(bean.getNotSendParts());
                eOrderProductBean.setNotSendUnit(bean.getNotSendUnit());
                eOrderProductBean.setColor(bean.getColor());
                eOrderProductBean.setSize(bean.getSize());
                eOrderProductBean.setAmount(bean.getAmount());
                eOrderProductBean.setPart(bean.getPart());
                eOrderProductBean.setShuang(bean.getShuang());
                eOrderProductBean.setIsCheck(true);
                // An existing cart row with the same product id, spec id and price gets these
                // quantities added to it; any other combination becomes a new row. The same spec
                // at a new price is therefore stored separately.
                if (EOrderProductRepository.getInstance().exists(item.getId(), bean.getId(), bean.getPrice())) {
                    EOrderProductBean eOrderProductBean1 = EOrderProductRepository.getInstance().findByPidSpidPrice(item.getId(), bean.getId(), bean.getPrice());
                    eOrderProductBean1.setAmount(eOrderProductBean1.getAmount() + bean.getAmount());
                    eOrderProductBean1.setPart(eOrderProductBean1.getPart() + bean.getPart());
                    eOrderProductBean1.setShuang(eOrderProductBean1.getShuang() + bean.getShuang());
                    eOrderProductBean1.setUnit(eOrderProductBean1.getShuang());
                    EOrderProductRepository.getInstance().update(eOrderProductBean1);
                } else {
                    EOrderProductRepository.getInstance().insert(eOrderProductBean);
                }
            }
        }
        // The cart counts are refreshed from storage before the sheet closes.
        updateCartSummary(EOrderProductRepository.getInstance().loadAll());
        productDialog.dismiss();
    }

    // Update UI
    public void updateSpecSummary(List<ProductBean.SpecsBean> beans, boolean showStock1) {
        int sumAmount = 0;
        int sumParts = 0;
        int sumShuang = 0;
        float price = 0;
        // Totals pieces, pairs and the separate pair counter across all rows. The price uses
        // amount * unit + part per row: for example, price "10.5", amount 1, unit 12 and part 2
        // give 14 * 10.5 = 147.
        for (int i = 0; i < beans.size(); i++) {
            sumAmount += beans.get(i).getAmount();
            sumParts += beans.get(i).getPart();
            sumShuang += beans.get(i).getShuang();
            int unit = beans.get(i).getAmount() * beans.get(i).getUnit() + beans.get(i).getPart();
            price += Float.parseFloat(beans.get(i).getPrice()) * unit;
        }
        if (unitMode == 0) {
            productCountText.setText("已选数量" + sumAmount + unitPiece);
        } else if (unitMode == 1) {
            productCountText.setText("已选数量" + sumShuang + unitPair);
        } else if (unitMode == 2) {
            productCountText.setText("已选数量" + sumAmount + unitPiece + sumParts + unitPair);
        }
        String s = StringUtils.formatDecimal(StringUtils.round(price));
        // Groups the integer part with formatNumber and keeps the decimal part as it is, e.g.
        // "1234.50" becomes the formatted 1234 plus ".50". The formatted text must contain a dot,
        // because substring with the -1 that indexOf returns otherwise throws.
        totalPriceText.setText("\uFFE5" + StringUtils.formatNumber(Long.parseLong(s.substring(0, s.indexOf(".")))) + s.substring(s.indexOf(".")));
    }

}
