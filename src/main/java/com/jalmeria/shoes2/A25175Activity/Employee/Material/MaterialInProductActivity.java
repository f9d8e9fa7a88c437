/*
 * Lists a warehouse's material products ten at a time, lets the user pick units per spec, and
 * keeps a local cart of chosen specs. Each filter action (search text, search field, sort,
 * category, the common checkbox, pull-to-refresh) gives productList a new empty list and calls
 * loadPage(1), which takes a snapshot of the search and sort fields before loadProducts sends
 * listProductSpecByWare. Load-more reuses that snapshot and uses the shared total and currentPage
 * fields to decide whether another page exists. showProductDialog opens a bottom dialog for one
 * product, and addSpecsToCart merges its chosen units into LocalMPBean5Repository. The cart dialog
 * and updateMallSummary read that repository back. In select mode (extra isSelect = 1) the confirm
 * buttons end the screen with result code 2 instead of opening AddMaterialActivity.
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
import android.widget.FrameLayout;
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
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Adapter.Account.CategoryAdapter;
import com.jalmeria.shoes2.A25175Adapter.Material.MaterialProductDescListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Material.MaterialProductListAdapter2;
import com.jalmeria.shoes2.A25175Adapter.Material.MaterialProductMallListAdapter5;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean5;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialProductBean;
import com.jalmeria.shoes2.A25175Bean.Material.ProductListForWare;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.cart.LocalMPBean5Repository;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MaterialInProductActivity extends BaseActivity implements MaterialProductDescListAdapter.Callback {

    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.product_list)
    RecyclerView rv_product_list;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.sort)
    TextView tv_sort;
    @BindView(R.id.type)
    TextView tv_type;
    @BindView(R.id.search_type)
    TextView tv_search_type;
    @BindView(R.id.addOrder)
    TextView tv_addOrder;
    @BindView(R.id.mall)
    TextView tv_mall;
    @BindView(R.id.ck_common)
    CheckBox ck_common;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.close)
    ImageView iv_close;

    private TextView totalPriceLabel;
    private TextView totalPriceText;
    private TextView numText;
    private TextView emptyText;
    private TextView countText;
    /**
     * Read from shared preferences key shoes_token with a null default, and passed as the first
     * argument of every request.
     */
    private String token;
    private String companyId;
    /**
     * Only set, from the wid extra, when the screen opens in select mode; otherwise the empty
     * string goes into every product request.
     */
    private String widId = "";//仓库id
    /**
     * Set to "1" or "" by the ck_common checkbox.
     */
    private String commonFlag = "";
    private String year = "2021";

    /**
     * Derived from sortType by updateSortParams, and only when page 1 is loaded.
     */
    private String sortField = "";
    private String sortOrder = "";
    private String categoryId = "";

    /**
     * updateSearchParams fills at most one of these four with the search text and clears the
     * others.
     */
    private String searchCode = "";
    private String searchName = "";
    private String searchRemark = "";
    private String searchSpec = "";

    /**
     * Changed only by the search-type popup, and read only when page 1 is loaded, so picking a
     * field alone does not reload the list.
     */
    private int searchType = 1; //1：编号2：名称3：规格4：备注

    /**
     * Holds the position picked in the sort popup, which updateSortParams maps to a field and
     * direction.
     */
    private int sortType = 0;
    /**
     * Unit label of the product shown in the edit dialog, appended to the selected-quantity text
     * by updateTotalPrice.
     */
    private String packing;
    /**
     * Total row count from the last successful response, reset to 0 by an empty response;
     * onLoadMore divides it by the page size of 10.
     */
    private int total;
    /**
     * Page number of the most recently sent product request, stepped back by one if that request
     * fails.
     */
    private int currentPage;
    private int selectMode = 0;//0：不是选择状态1：选择状态

    /**
     * Collects rows across pages: page 1 starts from a fresh list and later pages append to it,
     * and the whole list is handed to the adapter after each response.
     */
    private List<ProductListForWare.DataBean> productList = new ArrayList<>();
    private MaterialProductListAdapter2 productListAdapter;
    private MaterialProductDescListAdapter descListAdapter;
    //Mall
    private SwipeRecyclerView mallRecyclerView;
    private MaterialProductMallListAdapter5 mallListAdapter;

    private PopupWindow sortPopup;

    private PopupWindow searchTypePopup;

    private ArrayList<String> cateNames = new ArrayList<>();
    private CategoryAdapter categoryAdapter;//一级分类
    private View mallDialogView;

    private View productDialogView;

    private View categoryDialogView;

    private SortListAdapter sortAdapter;
    private SortListAdapter searchTypeAdapter;
    private Dialog mallDialog;

    private Dialog productDialog;

    private Dialog categoryDialog;
    private String typeLabel;

    /**
     * Kept so that a new category request or onDestroy can dispose the previous observer.
     */
    private BaseHttpObserver<List<ChildrenBean>> categoryObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_in_product);
        // Binding must come first, because every @BindView field used below is null until
        // ButterKnife.bind runs.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.grey_F5F5F5));
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", "");

        // Mode 1 relabels the confirm button and reads the warehouse id; any other value keeps
        // normal ordering mode.
        selectMode = getIntent().getIntExtra("isSelect", 0);
        if (selectMode == 1) {
            tv_addOrder.setText("选好了");
            widId = getIntent().getStringExtra("wid");
        }

        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon is shown only while the search box has focus.
                iv_close.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        // Any editor action, including the keyboard's search key, restarts from page 1; returning
        // false lets the default IME handling continue.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                productList = new ArrayList<>();
                loadPage(1);
                return false;
            }
        });

        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                commonFlag = isChecked ? "1" : "";
                productList = new ArrayList<>();
                loadPage(1);
            }
        });

        // These must run before the first loads, because the response handlers and
        // updateMallSummary write into views that initMallPopup looks up (numText,
        // totalPriceLabel) and into categoryAdapter.
        initRefresh();
        initProductList();
        initCategoryPopup();
        initSortPopup();
        initToastDialog();
        initMallPopup();
        initSearchTypePopup();

        //加载一级分类
        loadCategories(token, companyId);
        //加载制品
        productList = new ArrayList<>();
        loadPage(1);
    }

    //加载数据
    private void loadPage(int page) {
        // Search and sort values are rebuilt from the current widgets only for page 1. Later
        // pages reuse the values of the query that loaded page 1.
        if (page == 1) {
            updateSearchParams();
            updateSortParams();
        }

        // The page size is fixed at "10", which the page-count arithmetic in onLoadMore depends
        // on.
        loadProducts(token, page, "10", searchCode, searchName, searchRemark, widId, sortField, sortOrder);
    }

    //一级分类选择
    private void initCategoryPopup() {
        //一级分类
        categoryAdapter = new CategoryAdapter(this);

        categoryDialogView = View.inflate(this, R.layout.popup_category, null);
        categoryDialog = new Dialog(this, R.style.EndDialog);
        categoryDialog.setContentView(categoryDialogView);
        ViewGroup.LayoutParams params = categoryDialogView.getLayoutParams();
        // The drawer takes two thirds of the screen width, e.g. 1080 px wide gives 1080 - 360 =
        // 720 px.
        params.width = getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().widthPixels / 3;

        // The dialog is pinned to the end edge at full height and slides in with its own
        // animation.
        categoryDialog.getWindow().setLayout(params.width, FrameLayout.LayoutParams.MATCH_PARENT);
        categoryDialog.getWindow().setGravity(Gravity.END);
        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        categoryDialogView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryDialog.dismiss();
            }
        });

        categoryDialogView.findViewById(R.id.all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing "all" clears the category, resets the label, removes the highlight with
                // id -1, and reloads page 1.
                categoryId = "";
                typeLabel = "分类";
                tv_type.setText(typeLabel);
                categoryAdapter.setSelectId(-1);
                categoryAdapter.notifyDataSetChanged();

                productList = new ArrayList<>();
                loadPage(1);

                categoryDialog.dismiss();
            }
        });

        RecyclerView pcList = categoryDialogView.findViewById(R.id.list);
        pcList.setLayoutManager(new LinearLayoutManager(this));
        pcList.setAdapter(categoryAdapter);
        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(View view, int position) {
                // A category with children toggles open or closed in place. In both cases it also
                // becomes the selected category and triggers a reload, the same as a leaf does.
                if (categoryAdapter.getData().get(position).getChildren().size() > 0) {
                    //二级有下一级
                    ChildrenBean children = categoryAdapter.getData().get(position);
                    if (!children.isOpen()) {
                        //插入二级分类数据
                        categoryAdapter.addItems(children.getChildren(), position + 1);
                        children.setOpen(true);
                    } else if (children.isOpen()) {
                        // count is the number of rows that sat below this parent (its children
                        // plus any open descendants), and it tells removeItems how many rows to
                        // drop after position.
                        int count = collapseChildren(children, true);
                        categoryAdapter.removeItems(position + 1, count);
                    }

                    // The numeric id is turned into a string with + "" because categoryId is kept
                    // as text.
                    categoryId = children.getId() + "";
                    typeLabel = children.getLabel();
                    tv_type.setText(typeLabel);
                    categoryAdapter.setSelectId(children.getId());

                    categoryAdapter.notifyDataSetChanged();
                    productList = new ArrayList<>();
                    loadPage(1);
                } else {
                    //二级无下一级
                    categoryId = categoryAdapter.getData().get(position).getId() + "";
                    typeLabel = categoryAdapter.getData().get(position).getLabel();
                    tv_type.setText(typeLabel);
                    categoryAdapter.setSelectId(categoryAdapter.getData().get(position).getId());

                    categoryAdapter.notifyDataSetChanged();
                    productList = new ArrayList<>();
                    loadPage(1);
                }
            }
        });
    }

    //递归收起栏目和所有下一级栏目
    private int collapseChildren(ChildrenBean category, boolean first) {
        int count = 0;
        //关闭除了父目录外的所有目录
        if (category.getChildren().size() > 0) {
            //category有下一级
            List<ChildrenBean> children = category.getChildren();
            count += children.size();
            //移除下一级目录
            categoryAdapter.getData().removeAll(children);
            for (ChildrenBean item : children) {
                //如果展开了，则收起来
                if (item.isOpen()) {
                    item.setOpen(false);
                    count += collapseChildren(item, false);
                }
            }

        }
        //点了父目录，关闭父目录的展开状态
        if (first) {
            category.setOpen(false);
        }
        return count;
    }

    /**
     * Disposes any earlier category observer, then asks getProdClassify for the tree. A successful
     * reply replaces the drawer's data, and completion hides the progress indicator.
     */
    private void loadCategories(String token, String companyId) {
        BaseHttpObserver.disposeObserver(categoryObserver);
        categoryObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> childrenBeans, int count) {
                categoryAdapter.setData(childrenBeans);
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                // On failure the exception text is shown as a toast and the drawer keeps its
                // previous data.
                ToastUtils.showToast(e.toString());
            }
        };
        MaterialManagerModel.getInstance().getProdClassify(token, categoryObserver);
    }

    private void initProductList() {
        //每件制品列表
        productListAdapter = new MaterialProductListAdapter2(this);
        // The adapter gets the activity reference alongside its context.
        productListAdapter.setActivity(this);
        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(productListAdapter);
        productListAdapter.setOnItemClickListener(new MaterialProductListAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                rv_product_list.getChildAdapterPosition(view);
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });
    }

    @OnClick(R.id.addOrder)
    public void addOrder() {
        // Ordering mode needs the materialOrderAdd permission in the local permission store;
        // without it only a toast is shown.
        if (selectMode == 0) {
            if (LocalPermissionRepository.getInstance().findByPermission("materialOrderAdd") != null) {
                startActivity(new Intent(this, AddMaterialActivity.class));
            } else {
                ToastUtils.showToast("没有权限！");
            }
        } else if (selectMode == 1) {
            // Select mode returns result code 2 with an empty intent and closes this screen.
            setResult(2, new Intent());
            finish();
        }
    }

    //Mall
    @OnClick(R.id.mall)
    public void mall() {
        // Each time the cart opens, its rows are reloaded from the repository, so edits made
        // elsewhere show up.
        mallListAdapter.setData(LocalMPBean5Repository.getInstance().getAll());
        mallRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mallRecyclerView.setAdapter(mallListAdapter);

        updateMallSummary(mallListAdapter.getData());

        CheckBox cbAll = mallDialogView.findViewById(R.id.ck_common);
        // Setting the listener on each open replaces the previous one. Toggling select-all sets
        // every cart row's check flag and then recomputes the totals.
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (LocalMPBean5 mp : mallListAdapter.getData()) {
                    mp.setIsCheck(isChecked);
                }
                mallListAdapter.notifyDataSetChanged();
                updateMallSummary(mallListAdapter.getData());
            }
        });
        mallDialogView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mallDialog.dismiss();
            }
        });
        TextView confirmTv = mallDialogView.findViewById(R.id.confirm);
        // The confirm label and its action both depend on selectMode, which is fixed when the
        // screen is created.
        if (selectMode == 0) {
            confirmTv.setText("立即下单");
        } else if (selectMode == 1) {
            confirmTv.setText("选好了");
        }
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ordering from the cart uses the same permission check as the addOrder button.
                if (selectMode == 0) {
                    //立即下单
                    if (LocalPermissionRepository.getInstance().findByPermission("materialOrderAdd") != null) {
                        Intent i = new Intent(MaterialInProductActivity.this, AddMaterialActivity.class);
                        startActivity(i);
                    } else {
                        ToastUtils.showToast("没有权限！");
                    }
                } else if (selectMode == 1) {
                    //选好了
                    Intent i = new Intent();
                    setResult(2, i);
                    mallDialog.dismiss();
                    finish();
                }
            }
        });

        mallDialog.show();
    }

    //初始化购物车
    private void initMallPopup() {
        // Built once in onCreate; mall() only refills it and shows it.
        mallDialogView = View.inflate(this, R.layout.popup_mall, null);
        mallDialog = new Dialog(MaterialInProductActivity.this, R.style.BottomDialog);
        mallDialog.setContentView(mallDialogView);
        ViewGroup.LayoutParams para = mallDialogView.getLayoutParams();
        para.width = getResources().getDisplayMetrics().widthPixels;
        // The height is three fifths of the screen, e.g. 2000 px tall gives 2000 - 800 = 1200 px.
        para.height = getResources().getDisplayMetrics().heightPixels - 2 * getResources().getDisplayMetrics().heightPixels / 5;
        mallDialogView.setLayoutParams(para);
        mallDialog.getWindow().setGravity(Gravity.BOTTOM);
        mallDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mallDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mallRecyclerView = mallDialogView.findViewById(R.id.product_list);
        mallListAdapter = new MaterialProductMallListAdapter5(this);
        mallListAdapter.setActivity(this);
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        mallRecyclerView.addItemDecoration(itemDecoration);
        // Each cart row gets a single red "delete" swipe action, 70dp wide and as tall as the row.
        mallRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
                // 2. 指定具体的高，比如80;
                // 3. WRAP_CONTENT，自身高度，不推荐;
                SwipeMenuItem deleteItem = new SwipeMenuItem(MaterialInProductActivity.this);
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
            public void onItemClick(SwipeMenuBridge menuBridge, int i) {
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();
                // A swipe delete removes the row from the repository by its key, then from the
                // adapter's list. It notifies only that position and recomputes the summary.
                LocalMPBean5Repository.getInstance().deleteByKey(mallListAdapter.getData().get(i).getKey());
                mallListAdapter.getData().remove(i);
                mallListAdapter.notifyItemRemoved(i);
                updateMallSummary(mallListAdapter.getData());
            }
        });
        mallRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int adapterPosition) {
            }
        });
        // These views are read by updateMallSummary and by the product response handler, so they
        // must be looked up before either runs.
        totalPriceLabel = mallDialogView.findViewById(R.id.total_price);
        numText = mallDialogView.findViewById(R.id.tv_num);
        emptyText = mallDialogView.findViewById(R.id.tv_empty2);

        mallDialogView.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空
                LocalMPBean5Repository.getInstance().deleteAll();
                mallListAdapter.setData(LocalMPBean5Repository.getInstance().getAll());
                mallListAdapter.notifyDataSetChanged();
                updateMallSummary(mallListAdapter.getData());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the footer from the stored cart each time the screen returns to the
        // foreground, so changes made on another screen are reflected.
        updateMallSummary(LocalMPBean5Repository.getInstance().getAll());
    }

    @Override
    protected void onDestroy() {
        // Both pending requests are disposed before the activity is torn down.
        BaseHttpObserver.disposeObserver(productObserver);
        BaseHttpObserver.disposeObserver(categoryObserver);
        super.onDestroy();
    }

    /**
     * Only checked rows count: each adds price times unit to the total and 1 to the count.
     * Example: a checked row with price "12.5" and unit 2 plus an unchecked row with price "3" and
     * unit 4 gives count 1 and "￥25.0". A price that is not a number makes Float.parseFloat throw
     * NumberFormatException.
     */
    public void updateMallSummary(List<LocalMPBean5> specs) {
        // A non-empty cart with nothing checked still shows the list with "￥0.0", while an empty
        // cart shows the fixed "￥0.00" and the empty view.
        if (specs.size() > 0) {
            float total = 0f;
            int count = 0;
            for (LocalMPBean5 item : specs) {
                if (item.getIsCheck()) {
                    total += Float.parseFloat(item.getPrice()) * item.getUnit();
                    count++;
                }
            }
            numText.setText("已选" + count + "种商品");
            totalPriceLabel.setText("￥" + total);
            tv_mall.setText("已选" + count + "种商品");
            emptyText.setVisibility(View.GONE);
            mallRecyclerView.setVisibility(View.VISIBLE);
        } else {
            numText.setText("已选0种商品");
            totalPriceLabel.setText("￥0.00");
            tv_mall.setText("已选0种商品");
            emptyText.setVisibility(View.VISIBLE);
            mallRecyclerView.setVisibility(View.GONE);
        }
    }

    //排序
    @OnClick(R.id.sort)
    public void choose_sort() {
        showSortPopup(tv_sort);
    }

    /**
     * Positions 0 to 3 map to searchType 1 to 4 and to a matching hint. The choice only takes
     * effect on the next page-1 load.
     */
    private void initSearchTypePopup() {
        List<String> names = new ArrayList<>();
        names.add("编号");
        names.add("名称");
        names.add("规格");
        names.add("备注");

        searchTypeAdapter = new SortListAdapter(this);
        searchTypeAdapter.setData(names);

        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        contentView.setBackgroundColor(getResources().getColor(R.color.white));
        searchTypePopup = new PopupWindow(contentView);
        searchTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        searchTypePopup.setFocusable(true);

        RecyclerView sortList = contentView.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View v) {
                int position = sortList.getChildAdapterPosition(v);
                // getChildAdapterPosition returns -1 (NO_POSITION) for a view that is no longer
                // bound, so such taps are ignored.
                if (position < 0) {
                    return;
                }
                searchTypeAdapter.setSelectedPosition(position);
                searchTypeAdapter.notifyDataSetChanged();
                tv_search_type.setText(searchTypeAdapter.getData().get(position));
                if (position == 0) {
                    et_search.setHint("输入原材料编号");
                    searchType = 1;
                } else if (position == 1) {
                    et_search.setHint("输入原材料名称");
                    searchType = 2;
                } else if (position == 2) {
                    et_search.setHint("输入原材料规格");
                    searchType = 3;
                } else if (position == 3) {
                    et_search.setHint("输入备注");
                    searchType = 4;
                }

                searchTypePopup.dismiss();
            }

            @Override
            public void onItemLongClick(View v) {
            }
        });

        // Showing the popup dims the window to 0.5, so closing it, by tap or by selection,
        // restores full opacity.
        searchTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Offers three orders. The picked position is stored directly as sortType, so positions 0 to 2
     * map to cases 0 to 2 of updateSortParams. Unlike the search-type popup, picking one reloads
     * at once.
     */
    private void initSortPopup() {
        List<String> names = new ArrayList<>();
        names.add("综合排序");
        names.add("按编号");
        names.add("按名称");

        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(names);

        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        contentView.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(contentView);
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);

        RecyclerView sortList = contentView.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View v) {

                int position = sortList.getChildAdapterPosition(v);

                if (position < 0) {
                    return;
                }
                sortType = position;
                sortAdapter.setSelectedPosition(position);
                sortAdapter.notifyDataSetChanged();
                tv_sort.setText(sortAdapter.getData().get(position));
                sortPopup.dismiss();

                productList = new ArrayList<>();
                loadPage(1);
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
     * Maps sortType to the request's sort field and direction. A value outside 0 to 4 matches no
     * case and leaves the previous values in place.
     */
    private void updateSortParams() {
        switch (sortType) {
            case 0:
                sortField = "";
                sortOrder = "";
                break;
            case 1:
                //编号
                sortField = "number";
                sortOrder = "desc";
                break;
            case 2:
                //名称
                sortField = "name";
                sortOrder = "desc";
                break;
            case 3:
                //价格降序
                sortField = "price";
                sortOrder = "desc";
                break;
            case 4:
                //价格升序
                sortField = "price";
                sortOrder = "asc";
                break;
        }
    }

    /**
     * Copies the current search text into the field that searchType names and clears the other
     * three. A value outside 1 to 4 leaves all four unchanged.
     */
    private void updateSearchParams() {
        switch (searchType) {
            case 1:
                //编号
                searchCode = et_search.getText().toString();
                searchName = "";
                searchSpec = "";
                searchRemark = "";
                break;
            case 2:
                //名称
                searchCode = "";
                searchName = et_search.getText().toString();
                searchSpec = "";
                searchRemark = "";
                break;
            case 3:
                //规格
                searchCode = "";
                searchName = "";
                searchSpec = et_search.getText().toString();
                searchRemark = "";
                break;
            case 4:
                //备注
                searchCode = "";
                searchName = "";
                searchSpec = "";
                searchRemark = et_search.getText().toString();
                break;
        }
    }

    //单位框框
    private void initToastDialog() {
        // Built once; showProductDialog rebinds its contents on every call.
        productDialogView = View.inflate(this, R.layout.popup_material_product, null);
        productDialog = new Dialog(MaterialInProductActivity.this, R.style.BottomDialog);
        productDialog.setContentView(productDialogView);
        ViewGroup.LayoutParams params = productDialogView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = getResources().getDisplayMetrics().heightPixels - 2 * getResources().getDisplayMetrics().heightPixels / 5;
        productDialogView.setLayoutParams(params);
        productDialog.getWindow().setGravity(Gravity.BOTTOM);
        productDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        productDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    //编辑制品
    public void showProductDialog(ProductListForWare.DataBean data) {
        //ProductNameTv
        TextView sName = productDialogView.findViewById(R.id.sname);
        // An empty supplier or origin is shown as "无".
        String sNameStr = StringUtils.isEmpty(data.getSname()) ? "无" : data.getSname() + "";
        String cStr = StringUtils.isEmpty(data.getChandi()) ? "无" : data.getChandi() + "";
        sName.setText("供应商：" + sNameStr + "，场地：" + cStr);
        TextView productNameTv = productDialogView.findViewById(R.id.p_name);
        productNameTv.setText(data.getName());

        //cate pinpai
        String codeStr = data.getNumber();
        List<String> cList = data.getCateStr();
        String cateStr = "";
        // The category names are joined from the list's toString: "[A, B]" becomes "A- B", with
        // the space after each comma kept, and "[A]" becomes "A". An empty list ends up as "无类别",
        // and getCateStr must not return null.
        if (cList.size() > 0) {
            if (cList.size() > 1) {
                String categories = cList.toString();
                categories = categories.replace("[", "");
                categories = categories.replace("]", "");
                cateStr = categories.replace(",", "-");
            } else {
                String categories = cList.toString();
                categories = categories.replace("[", "");
                cateStr = categories.replace("]", "");
            }
        }
        cateStr = StringUtils.isEmpty(cateStr) ? "无类别" : cateStr;
        String pinpaiStr = StringUtils.isEmpty(data.getPinpai()) ? "无品牌" : data.getPinpai();

        TextView numTv = productDialogView.findViewById(R.id.number);
        numTv.setText(codeStr + " | " + cateStr + " | " + pinpaiStr);

        productDialogView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productDialog.dismiss();
            }
        });

        //清除勾选属性
        for (MaterialProductBean.DataBean.SpecsBean product : data.getSpecs()) {
            product.setUnit(0f);
        }

        RecyclerView list = productDialogView.findViewById(R.id.list);
        // A new adapter is made on each call with the product's specs, inter and packing. packing
        // is also stored for updateTotalPrice.
        descListAdapter = new MaterialProductDescListAdapter(this);
        descListAdapter.setSpecs(data.getSpecs());
        descListAdapter.setInter(data.getInter());
        packing = data.getPacking();
        descListAdapter.setPacking(data.getPacking());
        descListAdapter.setActivity(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(descListAdapter);

        // These must be assigned before updateTotalPrice, which writes into them.
        countText = productDialogView.findViewById(R.id.tv_num);
        totalPriceText = productDialogView.findViewById(R.id.total_p_price);

        updateTotalPrice(data.getSpecs());

        //将勾选的制品加入购物车
        productDialogView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The units are read from the adapter's spec list at click time, after the user
                // has edited them.
                addSpecsToCart(descListAdapter.getSpecs(), data);
            }
        });

        productDialog.show();
    }

    /**
     * Adds only specs with a positive unit. A spec already stored under the same product id, spec
     * id and price has its units summed (3 stored plus 2 added gives 5); otherwise a new checked
     * row is inserted. The same spec at a different price becomes a separate row. The summary is
     * refreshed and the dialog closes even when nothing was added.
     */
    private void addSpecsToCart(List<MaterialProductBean.DataBean.SpecsBean> productSpecList, ProductListForWare.DataBean pb) {
        for (MaterialProductBean.DataBean.SpecsBean productSpec : productSpecList) {
            if (productSpec.getUnit() > 0.0f) {
                LocalMPBean5 mp = new LocalMPBean5();
                mp.setPid(pb.getId());
                mp.setPrice(productSpec.getPrice());
                mp.setSpid(productSpec.getId());
                mp.setUnit(productSpec.getUnit());
                mp.setRemark("");
                mp.setName(pb.getName());
                mp.setSpec1(productSpec.getSpec1());
                mp.setSpec2(productSpec.getSpec2());
                mp.setNumber(pb.getNumber());
                mp.setPacking(pb.getPacking());
                mp.setInter(pb.getInter());
                mp.setIsCheck(true);

                //查询本地数据库
                boolean isExist = LocalMPBean5Repository.getInstance().exists(pb.getId(), productSpec.getId(), productSpec.getPrice());
                if (isExist) {
                    //如果是以前加购过的，累加本次加入的单位数
                    LocalMPBean5 existItem = LocalMPBean5Repository.getInstance().findByPidSpidPrice(pb.getId(), productSpec.getId(), productSpec.getPrice());
                    float oldUnit = existItem.getUnit();
                    existItem.setUnit(oldUnit + productSpec.getUnit());
                    //存入新的数据
                    LocalMPBean5Repository.getInstance().update(existItem);
                } else {
                    //新加入购物车
                    LocalMPBean5Repository.getInstance().insert(mp);
                }
            }
        }
        updateMallSummary(LocalMPBean5Repository.getInstance().getAll());
        productDialog.dismiss();
    }

    /**
     * Sums units and price times unit over all specs; unselected specs hold 0 and add nothing. The
     * count prints as a float, so 3 units show as "3.0" followed by the packing label.
     */
    public void updateTotalPrice(List<MaterialProductBean.DataBean.SpecsBean> currentSpecs) {
        //总数量
        float totalCount = 0;
        float totalPrice = 0f;
        for (int i = 0; i < currentSpecs.size(); i++) {
            //统计选中的
            float unit = currentSpecs.get(i).getUnit();
            totalCount += unit;
            totalPrice += Float.parseFloat(currentSpecs.get(i).getPrice()) * unit;
        }
        countText.setText("已选数量" + totalCount + packing);
        String totalPriceStr = StringUtils.floatToString(totalPrice);
        totalPriceStr = StringUtils.formatDecimal(totalPriceStr);
        // The formatted total must contain a "." or substring throws. If it reads 1234.50, then
        // 1234 goes through formatInteger and ".50" is appended unchanged.
        String integerPrice = totalPriceStr.substring(0, totalPriceStr.indexOf("."));
        totalPriceText.setText("￥" + StringUtils.formatInteger(Long.parseLong(integerPrice)) + totalPriceStr.substring(totalPriceStr.indexOf(".")));
    }

    //展开原材料选择条件
    @OnClick(R.id.type)
    public void type() {
        categoryDialog.show();
    }

    @OnClick(R.id.search_type)
    public void search_type() {
        // The four-argument showAsDropDown with a gravity exists only from API 19 (KITKAT) on. The
        // window is dimmed in either case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            searchTypePopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        searchTypePopup.update();
    }

    @OnClick(R.id.close)
    public void close() {
        // Clearing the text and reloading page 1 rebuilds the search fields, so the query drops
        // the old search term.
        et_search.setText("");
        productList = new ArrayList<>();
        loadPage(1);
    }

    @OnClick(R.id.search)
    public void search() {
        productList = new ArrayList<>();
        loadPage(1);
    }

    /**
     * The public (View) signature lets a layout's android:onClick attribute call it.
     */
    public void back(View v) {
        finish();
    }

    /**
     * 设置窗口透明度
     *
     * @param alpha
     */
    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window; the popups pass 0.5 when shown and 1.0
        // when dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    private void showSortPopup(View by) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sortPopup.showAsDropDown(by, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        sortPopup.update();
    }

    /**
     * Kept so the next request and onDestroy can dispose the previous product observer.
     */
    private BaseHttpObserver<ProductListForWare> productObserver;

    /**
     * currentPage is set when the request is sent, not when it succeeds. If the request fails, it
     * is stepped back so the next load-more asks for this page again.
     */
    private void loadProducts(String token, int pageNo, String pageSize, String code, String name, String remark, String wid, String sort, String dir) {
        // A progress indicator is shown for each request and hidden in complete.
        showProgress("");
        currentPage = pageNo;
        BaseHttpObserver.disposeObserver(productObserver);
        productObserver = new BaseHttpObserver<ProductListForWare>() {
            @Override
            public void next(ProductListForWare product, int timestamp) {
                // The field total changes with every response. A zero response sets it to 0, shows
                // the empty view and leaves the list as it was.
                if (product.getTotal() > 0) {
                    total = product.getTotal();
                    //设置spec，以便于数据统一
                    for (ProductListForWare.DataBean data : product.getData()) {
                        //把规格字段放到spec中
                        MaterialProductBean.DataBean.SpecsBean spec = new MaterialProductBean.DataBean.SpecsBean();
                        spec.setId(data.getSid());
                        spec.setPrice(data.getPrice());
                        spec.setSpec1(data.getSpec1());
                        spec.setSpec2(data.getSpec2());

                        List<MaterialProductBean.DataBean.SpecsBean> specs = new ArrayList<>();
                        specs.add(spec);
                        //把spec组合写入制品data，然后加入制品列表中
                        data.setSpecs(specs);

                        // For page 1 this appends to the fresh list made before loadPage(1); for
                        // later pages it extends the rows already shown.
                        productList.add(data);
                    }
                    productListAdapter.setData(productList);
                    productListAdapter.notifyDataSetChanged();

                    //统计底部
                    float total = 0f;
                    int count = 0;
                    List<LocalMPBean5> localMPs = LocalMPBean5Repository.getInstance().getAll();
                    for (LocalMPBean5 item : localMPs) {
                        if (item.getIsCheck()) {
                            total += Float.parseFloat(item.getPrice()) * item.getUnit();
                            count++;
                        }
                    }

                    numText.setText("已选" + count + "种商品");
                    totalPriceLabel.setText("￥" + total);

                    tv_mall.setText("已选" + count + "种商品");

                    tv_empty.setVisibility(View.GONE);
                    rv_product_list.setVisibility(View.VISIBLE);
                } else {
                    total = 0;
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
                // Stepping back by one means that after a failed page 3, currentPage is 2 and the
                // next load-more asks for page 3 again.
                currentPage = pageNo - 1;
                ToastUtils.showToast(e.toString());
            }
        };

        // The page number is sent as a string, like the page size.
        MaterialManagerModel.getInstance().listProductSpecByWare(token, pageNo + "", pageSize, code, name, remark, wid, sort, dir, productObserver);
    }

    private void initRefresh() {
        // 下拉刷新、上拉加载更多事件处理
        refreshLayout.setRefreshHeader(new com.scwang.smart.refresh.header.ClassicsHeader(MaterialInProductActivity.this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(MaterialInProductActivity.this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh discards the loaded rows and restarts from page 1. finishRefresh runs at
                // once rather than waiting for the response.
                productList = new ArrayList<>();
                loadPage(1);
                refreshLayout.finishRefresh();
            }
        });
        // 触发加载更多时的回调
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page count is total / 10 rounded up: total 25 gives 2 + 1 = 3 pages, so
                // after page 3 the next request would be page 4 > 3 and a toast is shown instead.
                // A total of 0 gives 0 pages, so load-more never sends a request.
                int pageCount = total / 10;
                int totalPage = total % 10 > 0 ? pageCount + 1 : pageCount;
                if (currentPage + 1 > totalPage) {
                    ToastUtils.showToast("暂无更多！");
                } else {
                    loadPage(currentPage + 1);
                }

                // The footer animation ends immediately whether or not a request was sent.
                refreshLayout.finishLoadMore();
            }
        });
    }

}
