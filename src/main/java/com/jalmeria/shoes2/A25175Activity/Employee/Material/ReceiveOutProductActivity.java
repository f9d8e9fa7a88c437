/*
 * Lets the user browse products filtered by a warehouse id, choose quantities per specification
 * and gather them in a locally stored cart. The gathered items either lead on to placing an order
 * or are handed back to the calling screen. onCreate builds the category drawer, the sort and
 * search-type popups, the product dialog and the cart dialog, then loads page 1. Every change to
 * the query replaces products and calls loadProducts(1), which sets the keyword and sort fields
 * before requestProductSpecs fetches a page and appends it. showProductDialog shows one product's
 * specs, its add button merges the chosen units into LocalMPBean4Repository, and updateMallSummary
 * keeps the cart count and total in step.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.annotation.SuppressLint;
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
import com.jalmeria.shoes2.A25175Adapter.Material.MaterialProductListAdapter2;
import com.jalmeria.shoes2.A25175Adapter.Material.MaterialProductMallListAdapter4;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean4;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialProductBean;
import com.jalmeria.shoes2.A25175Bean.Material.ProductListForWare;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.cart.LocalMPBean4Repository;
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

/**
 * Keeps all screen state in fields, so the popups, the refresh layout and the network callbacks
 * share one set of filters, page counters and views. The spec adapter is given this instance
 * through setActivity when the product dialog opens.
 */
public class ReceiveOutProductActivity extends BaseActivity implements MaterialProductDescListAdapter.Callback {

    @BindView(R.id.tv_empty)
    TextView tv_empty;//商品列表为空
    @BindView(R.id.product_list)
    RecyclerView rv_product_list;//商品列表
    private SwipeRecyclerView mallRecyclerView;//商城商品列表
    private MaterialProductListAdapter2 productAdapter;//商品列表适配器
    private SortListAdapter sortAdapter;//排序适配器
    private Dialog productDialog;//商品信息弹窗
    private Dialog categoryDialog;//商品分类弹窗
    private Dialog mallDialog;//商城弹窗
    private PopupWindow sortPopup;//排序弹窗
    private PopupWindow searchTypePopup;//搜索类型弹窗
    private View productPopupView;//商品信息弹窗视图
    private View categoryPopupView;//分类弹窗视图
    private View mallPopupView;//商城弹窗视图
    private CategoryAdapter categoryAdapter;//分类适配器
    private MaterialProductDescListAdapter specAdapter;//商品规格适配器
    private MaterialProductMallListAdapter4 mallAdapter;//商城商品列表适配器
    private SortListAdapter searchTypeAdapter;//搜索类型适配器
    private BaseHttpObserver<List<ChildrenBean>> categoryObserver;//获取商品分类Observer
    private BaseHttpObserver<ProductListForWare> productObserver;//按仓库获取产品规格Observer
    @BindView(R.id.type)
    TextView tv_type;//分类、类别TV
    @BindView(R.id.sort)
    TextView tv_sort;//排序TV
    @BindView(R.id.mall)
    TextView tv_mall;//商城TV
    @BindView(R.id.addOrder)
    TextView tv_addOrder;//添加TV
    @BindView(R.id.search_type)
    TextView tv_search_type;//搜索类型
    @BindView(R.id.ck_common)
    CheckBox ck_common;//常用Checkbox
    @BindView(R.id.close)
    ImageView iv_close;//搜索TV关闭ICon
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_search)
    EditText et_search;
    private String token;//Token
    private String companyId;//当前公司id
    private String warehouseId = "";//仓库ID
    private String commonFlag = "";//常用Flag
    private String year = "2021";//年份字符串
    private String categoryId = "";//分类id
    private String numberKeyword = "";//搜索编号关键词
    private String nameKeyword = "";//搜索名称关键词
    private String remarkKeyword = "";//搜索备注关键词
    private String sortField = "";//排序属性
    private String sortOrder = "";//排序方式
    private String specKeyword = "";//搜索规格关键词
    private String typeLabel;//分类Str
    private String packing;//计量单位
    private int currentPage;//当前页数
    /**
     * Total row count from the last successful non-empty response, or 0 after an empty one.
     * Load-more divides it by the page size of 10 to find the last page.
     */
    private int totalCount;
    private int searchType = 1;//搜索类型
    private int sortIndex = 0;//排序索引
    private int mode = 0;//0：跳转添加页面，1：选好后返回
    private int selectedCount = 0;
    private TextView selectedCountView;//商品弹窗已选数量
    private TextView productTotalPriceView;//商品弹窗总金额
    private TextView mallTotalPriceView;//商城总金额
    private TextView mallNumView;//商城已选商品数量
    private TextView mallEmptyView;//商城商品为空
    /**
     * Rows of every page loaded so far for the current query. Callers replace it with a new list
     * before asking for page 1, and the response callback appends to it and hands it to
     * productAdapter.
     */
    private List<ProductListForWare.DataBean> products = new ArrayList<>();
    private ArrayList<String> labels = new ArrayList<>();

    /**
     * Copies each spec whose unit count is above zero into the cart repository. A spec that
     * matches a stored entry on product id, spec id and price is merged into that entry instead of
     * adding a second row. For example, a stored entry with 2 units and a spec with 3 gives one
     * entry with 5. Specs at 0 units are skipped, so pressing add without changing anything stores
     * nothing.
     */
    private void addSelectedSpecs(List<MaterialProductBean.DataBean.SpecsBean> cartSpecs, ProductListForWare.DataBean product) {
        for (MaterialProductBean.DataBean.SpecsBean spec : cartSpecs) {
            if (spec.getUnit() > 0) {
                // Built for every positive spec but stored only when no matching entry exists. The
                // merge branch keeps the stored entry's other fields and only raises its units.
                LocalMPBean4 localMPBean = new LocalMPBean4();
                localMPBean.setPid(product.getId());
                localMPBean.setPrice(spec.getPrice());
                localMPBean.setSpid(spec.getId());
                localMPBean.setUnit(spec.getUnit());
                localMPBean.setRemark("");
                localMPBean.setName(product.getName());
                localMPBean.setSpec1(spec.getSpec1());
                localMPBean.setSpec2(spec.getSpec2());
                localMPBean.setNumber(product.getNumber());
                localMPBean.setPacking(product.getPacking());
                localMPBean.setInter(product.getInter());
                // New entries start checked, so they count toward the cart total at once.
                localMPBean.setIsCheck(true);
                if (LocalMPBean4Repository.getInstance().exists(product.getId(), spec.getId(), spec.getPrice())) {
                    LocalMPBean4 localMPBean4 = LocalMPBean4Repository.getInstance().findByPidSpidPrice(product.getId(), spec.getId(), spec.getPrice());
                    localMPBean4.setUnit(localMPBean4.getUnit() + spec.getUnit());
                    LocalMPBean4Repository.getInstance().update(localMPBean4);
                } else {
                    LocalMPBean4Repository.getInstance().insert(localMPBean);
                }
            }
        }
        // Refreshes the cart summary from the whole repository after every spec is written, then
        // closes the product dialog.
        updateMallSummary(LocalMPBean4Repository.getInstance().getAll());
        productDialog.dismiss();
    }

    @OnClick(R.id.addOrder)
    public void addOrder() {
        // Mode comes from the isSelect extra. In mode 1 the screen returns result code 2 with an
        // empty intent instead of opening the order screen.
        if (mode == 0) {
            // The permission check only asks whether the repository finds an entry for
            // materialOrderAdd. A null result shows the no-permission toast.
            if (LocalPermissionRepository.getInstance().findByPermission("materialOrderAdd") != null) {
                Intent intent = new Intent(ReceiveOutProductActivity.this, AddMaterialActivity.class);
                startActivity(intent);
            } else {
                ToastUtils.show("没有权限！");
            }
        } else if (mode == 1) {
            Intent intent = new Intent();
            setResult(2, intent);
            finish();
        }
    }

    /**
     * Search and sort parameters must be computed before the request, because the request reads
     * the fields those two methods set. They are computed only for page 1; later pages reuse the
     * values of the query that loaded page 1.
     */
    private void loadProducts(int page) {
        if (page == 1) {
            computeSearchParams();
            computeSortParams();
        }
        requestProductSpecs(token, page, "10", numberKeyword, nameKeyword, remarkKeyword, warehouseId, sortField, sortOrder);
    }

    public void back(View view) {
        finish();
    }


    @OnClick(R.id.sort)
    public void choose_sort() {
        showSortPopup(tv_sort);
    }

    @OnClick(R.id.close)
    public void close() {
        // The text must be cleared before loadProducts(1) runs: computeSearchParams then reads the
        // empty field, so the active keyword goes back to an empty string.
        et_search.setText("");
        products = new ArrayList<>();
        loadProducts(1);
    }

    /**
     * Returns how many shown descendants sit under self at every depth, and marks each child
     * closed. For example, 2 children where one is open with 3 children of its own gives
     * 5. Only self is marked closed, and only when flag is true.
     */
    private int collapseChildren(ChildrenBean self, boolean flag) {
        // Counts only the rows that were shown: the direct children, plus, recursively, the
        // children of each child that was open.
        int i = 0;
        if (self.getChildren().size() > 0) {
            i += self.getChildren().size();
            // Removes the direct children from the adapter's backing list. The caller passes the
            // returned count to removeChildren as well.
            categoryAdapter.getData().removeAll(self.getChildren());
            for (ChildrenBean childrenBean : self.getChildren()) {
                // Closed children have no rows shown under them, so only open ones are closed and
                // recursed into. The recursive call passes false because the child was already
                // marked closed on the line before.
                if (childrenBean.isOpen()) {
                    childrenBean.setOpen(false);
                    i += collapseChildren(childrenBean, false);
                }
            }
        }
        if (flag) {
            self.setOpen(false);
        }
        return i;
    }

    private void loadCategories(String token, String companyId) {
        // Hands any earlier category observer to disposeObserver before replacing it, so the field
        // always refers to the latest request.
        BaseHttpObserver.disposeObserver(categoryObserver);
        categoryObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> tResult, int count) {
                // The server list becomes the adapter's top level. Child rows are added only when
                // a row is expanded.
                categoryAdapter.setData(tResult);
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void complete() {
                // The completion path is where the progress indicator is dismissed.
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        MaterialManagerModel.getInstance().getProdClassify(token, categoryObserver);
    }

    /**
     * 按仓库请求产品及产品规格数据
     */
    private void requestProductSpecs(String token, int pageNo, String pageSize, String numberKeyword, String nameKeyword, String remark, String warehouseId, String sortField, String sortOrder) {
        // The progress shown here is dismissed in complete().
        showProgress("");
        // currentPage is set when the request succeeds, so a later load-more continues from the
        // page last loaded.
        BaseHttpObserver.disposeObserver(productObserver);
        productObserver = new BaseHttpObserver<ProductListForWare>() {
            @Override
            public void next(ProductListForWare tResult, int count) {
                currentPage = pageNo;
                // New rows are appended to products rather than replacing them, so every caller
                // that asks for page 1 must reset products first. When the total is 0, totalCount
                // becomes 0 and only the empty view is switched on.
                if (tResult.getTotal() > 0) {
                    totalCount = tResult.getTotal();
                    // Each server row becomes one product with one spec. A single-entry spec list
                    // is built from the row's sid, price, spec1 and spec2, so the product dialog
                    // and the cart can work on spec objects.
                    for (ProductListForWare.DataBean product : tResult.getData()) {
                        MaterialProductBean.DataBean.SpecsBean spec = new MaterialProductBean.DataBean.SpecsBean();
                        spec.setId(product.getSid());
                        spec.setPrice(product.getPrice());
                        spec.setSpec1(product.getSpec1());
                        spec.setSpec2(product.getSpec2());
                        List<MaterialProductBean.DataBean.SpecsBean> specs = new ArrayList<>();
                        specs.add(spec);
                        product.setSpecs(specs);
                        products.add(product);
                    }
                    productAdapter.setData(products);
                    productAdapter.notifyDataSetChanged();
                    // Recomputes the cart count and total from the repository for every page,
                    // counting checked entries rather than units. Unlike updateMallSummary, it
                    // does not switch the cart's empty view. It writes to views created in
                    // initMallPopup, which onCreate runs before the first load.
                    float totalPrice = 0;
                    int num = 0;
                    for (LocalMPBean4 item : LocalMPBean4Repository.getInstance().getAll()) {
                        if (item.getIsCheck()) {
                            // Price is stored as a string and parsed here. An entry with price 2.5
                            // and 4 units adds 10.0.
                            totalPrice += Float.parseFloat(item.getPrice()) * item.getUnit();
                            num++;
                        }
                    }
                    mallNumView.setText("已选" + num + "种商品");
                    mallTotalPriceView.setText("￥" + totalPrice);
                    tv_mall.setText("已选" + num + "种商品");
                    tv_empty.setVisibility(View.GONE);
                    rv_product_list.setVisibility(View.VISIBLE);
                } else {
                    totalCount = 0;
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
        // The page number is sent as a string. The keywords, warehouse id and sort values are the
        // ones passed in by loadProducts.
        MaterialManagerModel.getInstance().listProductSpecByWare(token, pageNo + "", pageSize, numberKeyword, nameKeyword, remark, warehouseId, sortField, sortOrder, productObserver);
    }

    /**
     * 商品分类Popup
     */
    private void initCategoryPopup() {
        categoryAdapter = new CategoryAdapter(this);
        categoryPopupView = View.inflate(this, R.layout.popup_category, null);
        categoryDialog = new Dialog(this, R.style.EndDialog);
        categoryDialog.setContentView(categoryPopupView);
        ViewGroup.LayoutParams layoutParams = categoryPopupView.getLayoutParams();
        // The drawer is two thirds of the screen wide and full height. On a 1080-pixel screen that
        // is 1080 - 360 = 720 pixels.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().widthPixels / 3;
        categoryDialog.getWindow().setLayout(layoutParams.width, ViewGroup.LayoutParams.MATCH_PARENT);
        categoryDialog.getWindow().setGravity(Gravity.END);
        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView closeIcon = categoryPopupView.findViewById(R.id.close);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryDialog.dismiss();
            }
        });
        TextView allType = categoryPopupView.findViewById(R.id.all);
        allType.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // All-categories resets the id to empty, the label to the default text and the
                // selection to -1, then discards the loaded rows and reloads page 1.
                categoryId = "";
                typeLabel = "分类";
                tv_type.setText(typeLabel);
                categoryAdapter.setSelectedId(-1);
                categoryAdapter.notifyDataSetChanged();
                products = new ArrayList<>();
                loadProducts(1);
                categoryDialog.dismiss();
            }
        });
        RecyclerView rvList = categoryPopupView.findViewById(R.id.list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // A category with children toggles its subtree. A closed one inserts its direct
                // children right below it; an open one removes the rows collapseChildren counts,
                // starting at pos + 1. Either way the tapped category becomes the filter, so a
                // parent can be selected as well as a leaf.
                if (categoryAdapter.getData().get(pos).getChildren().size() > 0) {
                    ChildrenBean item = categoryAdapter.getData().get(pos);
                    if (item.isOpen() == false) {
                        // Only direct children are inserted. Their own children stay hidden until
                        // each is tapped, which matches the open flags that collapseChildren
                        // resets.
                        categoryAdapter.insertChildren(item.getChildren(), pos + 1);
                        item.setOpen(true);
                    } else if (item.isOpen() == true) {
                        // collapseChildren must run first, because removeChildren uses its count.
                        // It closes the whole subtree, so reopening later starts again at one
                        // level.
                        categoryAdapter.removeChildren(pos + 1, collapseChildren(item, true));
                    }
                    categoryId = item.getId() + "";
                    typeLabel = item.getLabel();
                    tv_type.setText(typeLabel);
                    categoryAdapter.setSelectedId(item.getId());
                    categoryAdapter.notifyDataSetChanged();
                    // Each selection discards the loaded rows and loads page 1 under the new
                    // category.
                    products = new ArrayList<>();
                    loadProducts(1);
                } else {
                    categoryId = categoryAdapter.getData().get(pos).getId() + "";
                    typeLabel = categoryAdapter.getData().get(pos).getLabel();
                    tv_type.setText(typeLabel);
                    categoryAdapter.setSelectedId(categoryAdapter.getData().get(pos).getId());
                    categoryAdapter.notifyDataSetChanged();
                    products = new ArrayList<>();
                    loadProducts(1);
                }
            }
        });
    }

    /**
     * 商城Popup
     */
    private void initMallPopup() {
        mallPopupView = View.inflate(this, R.layout.popup_mall, null);
        mallDialog = new Dialog(this, R.style.BottomDialog);
        mallDialog.setContentView(mallPopupView);
        ViewGroup.LayoutParams layoutParams = mallPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // The cart sheet is full width and three fifths of the screen high. For a height of 2400
        // pixels that is 2400 - 960 = 1440.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels * 2 / 5;
        mallPopupView.setLayoutParams(layoutParams);
        mallDialog.getWindow().setGravity(Gravity.BOTTOM);
        mallDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mallDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mallRecyclerView = mallPopupView.findViewById(R.id.product_list);
        mallAdapter = new MaterialProductMallListAdapter4(this);
        mallAdapter.setActivity(this);
        DefaultItemDecoration customDecoration =
                new DefaultItemDecoration(getResources().getColor(R.color.white), -1,
                        getResources().getDimensionPixelSize(R.dimen.dp_1));
        mallRecyclerView.addItemDecoration(customDecoration);
        // Each cart row gets a single red delete action on its right swipe menu.
        mallRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(ReceiveOutProductActivity.this);
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setBackground(R.color.red_FF0014);
                deleteItem.setText("删除");
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                swipeRightMenu.addMenuItem(deleteItem);
            }
        });
        mallRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();
                // The key is read from the row before the row is removed from the adapter list.
                // The repository entry, the list row and the summary are then updated in that
                // order, so the totals match what remains.
                LocalMPBean4Repository.getInstance().deleteByKey(mallAdapter.getData().get(adapterPosition).getKey());
                mallAdapter.getData().remove(adapterPosition);
                mallAdapter.notifyItemRemoved(adapterPosition);
                updateMallSummary(mallAdapter.getData());
            }
        });
        mallRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        mallTotalPriceView = mallPopupView.findViewById(R.id.total_price);
        mallNumView = mallPopupView.findViewById(R.id.tv_num);
        mallEmptyView = mallPopupView.findViewById(R.id.tv_empty2);
        TextView clearTV = mallPopupView.findViewById(R.id.clear);
        clearTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the repository and reloads the adapter from it, so the list and the
                // summary show the empty state.
                LocalMPBean4Repository.getInstance().deleteAll();
                mallAdapter.setData(LocalMPBean4Repository.getInstance().getAll());
                mallAdapter.notifyDataSetChanged();
                updateMallSummary(mallAdapter.getData());
            }
        });
    }

    /**
     * 排序Popup
     */
    private void initSortPopup() {
        // Only three options exist, so a tap yields sortIndex 0, 1 or 2. computeSortParams maps
        // these to no sort, number descending and name descending.
        List<String> list = new ArrayList<>();
        list.add("综合排序");
        list.add("按编号");
        list.add("按名称");
        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(list);
        LayoutInflater inflater = LayoutInflater.from(this);
        @SuppressLint("InflateParams")
        View popupView = inflater.inflate(R.layout.popup_sort, null);
        popupView.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(popupView);
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);
        RecyclerView sortList = popupView.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // A position below 0 means the tapped view is no longer bound to an adapter row,
                // so the tap is ignored.
                int pos = sortList.getChildAdapterPosition(v);
                if (pos < 0) {
                    return;
                }
                sortIndex = pos;
                sortAdapter.setSelectedPosition(sortIndex);
                sortAdapter.notifyDataSetChanged();
                tv_sort.setText(sortAdapter.getData().get(sortIndex));
                sortPopup.dismiss();
                // Changing the sort discards the loaded rows and reloads page 1, so the new order
                // applies from the first row.
                products = new ArrayList<>();
                loadProducts(1);
            }

            @Override
            public void onItemLongClick(View v) {

            }
        });
        // Restores the full window opacity that showSortPopup dimmed to 0.5.
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1);
            }
        });
    }

    /**
     * 初始化商品列表
     */
    private void initProductList() {
        productAdapter = new MaterialProductListAdapter2(this);
        productAdapter.setActivity(this);
        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(new MaterialProductListAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int pos = rv_product_list.getChildAdapterPosition(view);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
    }

    /**
     * 搜索类型Popup
     */
    private void initSearchTypePopup() {
        // Positions 0 to 3 map to searchType 1 to 4. computeSearchParams uses searchType to pick
        // the one keyword field that receives the search text.
        List<String> list = new ArrayList<>();
        list.add("编号");
        list.add("名称");
        list.add("规格");
        list.add("备注");
        searchTypeAdapter = new SortListAdapter(this);
        searchTypeAdapter.setData(list);
        LayoutInflater inflater = LayoutInflater.from(this);
        @SuppressLint("InflateParams")
        View popupView = inflater.inflate(R.layout.popup_sort, null);
        popupView.setBackgroundColor(getResources().getColor(R.color.white));
        searchTypePopup = new PopupWindow(popupView);
        searchTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        searchTypePopup.setFocusable(true);
        RecyclerView sortList = popupView.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View v) {
                int pos = sortList.getChildAdapterPosition(v);
                if (pos < 0) {
                    return;
                }
                searchTypeAdapter.setSelectedPosition(pos);
                searchTypeAdapter.notifyDataSetChanged();
                // Choosing a type only changes the hint and searchType and does not reload. The
                // new type takes effect at the next search.
                tv_search_type.setText(searchTypeAdapter.getData().get(pos));
                if (pos == 0) {//按编号
                    et_search.setHint("输入原材料编号");
                    searchType = 1;
                } else if (pos == 1) {//按名称
                    et_search.setHint("输入原材料名称");
                    searchType = 2;
                } else if (pos == 2) {//按规格
                    et_search.setHint("输入原材料规格");
                    searchType = 3;
                } else if (pos == 3) {//按备注
                    et_search.setHint("输入备注");
                    searchType = 4;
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
                setWindowAlpha(1);
            }
        });
    }

    /**
     * 商品信息弹窗
     */
    private void initToastDialog() {
        // Builds the bottom dialog once; showProductDialog fills its views each time a product is
        // shown.
        productPopupView = View.inflate(this, R.layout.popup_material_product, null);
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
     * 计算排序字段、排序方式
     */
    private void computeSortParams() {
        // Index 0 clears both values, so the request carries an empty sort field and order. An
        // index outside 0 to 4 leaves the previous values in place.
        switch (sortIndex) {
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
            default:
                break;
        }
    }

    /**
     * 计算搜索关键词
     */
    private void computeSearchParams() {
        // Exactly one keyword field takes the search text and the other three are cleared, so
        // switching types never leaves an old keyword active. A searchType outside 1 to 4 leaves
        // all four fields as they were.
        switch (searchType) {
            case 1:
                numberKeyword = et_search.getText().toString();
                nameKeyword = "";
                remarkKeyword = "";
                specKeyword = "";
                break;
            case 2:
                numberKeyword = "";
                nameKeyword = et_search.getText().toString();
                remarkKeyword = "";
                specKeyword = "";
                break;
            case 3:
                numberKeyword = "";
                nameKeyword = "";
                remarkKeyword = "";
                specKeyword = et_search.getText().toString();
                break;
            case 4:
                numberKeyword = "";
                nameKeyword = "";
                specKeyword = "";
                remarkKeyword = et_search.getText().toString();
                break;
            default:
                break;
        }
    }

    private void initRefresh() {
        // Pull-down refresh discards the loaded rows and reloads page 1. The header is finished at
        // once, not when the response arrives.
        refreshLayout.setRefreshHeader(new com.scwang.smart.refresh.header.ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshController) {
                products = new ArrayList<>();
                loadProducts(1);
                refreshController.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshController) {
                // The page count is the total divided by the page size of 10, rounded up. For
                // example, 23 rows give 2 full pages plus a remainder, so 3 pages. With
                // currentPage at 3, the next page 4 exceeds that, so a toast is shown instead of a
                // request.
                int pages = totalCount / 10;
                if (totalCount % 10 > 0) {
                    pages++;
                }
                if ((currentPage + 1) > pages) {
                    ToastUtils.show("暂无更多！");
                } else {
                    loadProducts(currentPage + 1);
                }
                // Load-more is finished whether or not a request was sent.
                refreshController.finishLoadMore();
            }
        });
    }

    /**
     * 弹出排序popup
     *
     * @param location 锚点视图
     */
    private void showSortPopup(View location) {
        // showAsDropDown with a gravity argument needs API 19 (KitKat), so the popup is only shown
        // from that level on. The window is dimmed to half opacity in either case, and the dismiss
        // listener restores it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sortPopup.showAsDropDown(location, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        sortPopup.update();
    }

    /**
     * 设置屏幕透明度
     *
     * @param bgAlpha 透明度
     */
    public void setWindowAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, which dims the screen behind the popups.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @SuppressLint("SetTextI18n")
    public void updateMallSummary(List<LocalMPBean4> mallList) {
        // An empty list shows fixed zero texts and the empty view. A non-empty list with nothing
        // checked still shows the list, with 0 kinds and ￥0.0 printed from the float.
        if (mallList.size() > 0) {
            float totalPrice = 0;
            int num = 0;
            for (LocalMPBean4 item : mallList) {
                // Counts kinds, not units: two checked entries with 4 and 6 units show 已选2种商品. The
                // total sums price times units over checked entries only.
                if (item.getIsCheck()) {
                    totalPrice += Float.parseFloat(item.getPrice()) * item.getUnit();
                    num++;
                }
            }
            mallNumView.setText("已选" + num + "种商品");
            mallTotalPriceView.setText("￥" + totalPrice);
            tv_mall.setText("已选" + num + "种商品");
            mallEmptyView.setVisibility(View.GONE);
            mallRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mallNumView.setText("已选" + "0种商品");
            mallTotalPriceView.setText("￥" + "0.00");
            tv_mall.setText("已选" + "0种商品");
            mallEmptyView.setVisibility(View.VISIBLE);
            mallRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Sums units, and price times units, across all specs in the dialog, so specs at 0 add
     * nothing. thisNum is a float, so 3 units print as 3.0 followed by the packing unit.
     */
    public void updateProductTotal(List<MaterialProductBean.DataBean.SpecsBean> list) {
        float thisNum = 0;
        float thisPrice = 0;
        for (int i = 0; i < list.size(); i++) {
            thisNum += list.get(i).getUnit();
            thisPrice += Float.parseFloat(list.get(i).getPrice()) * list.get(i).getUnit();
        }
        selectedCountView.setText("已选数量" + thisNum + packing);
        String totalSPrice = StringUtils.formatAmount(StringUtils.roundAmount(thisPrice));
        // Splits the formatted amount at the first '.'. The integer part goes through
        // groupThousands and the rest is appended unchanged, so the formatted string must contain
        // a '.'.
        productTotalPriceView.setText("￥" + StringUtils.groupThousands(Long.parseLong(totalSPrice.substring(0, totalSPrice.indexOf("."))))
                + totalSPrice.substring(totalSPrice.indexOf(".")));
    }

    @SuppressLint("SetTextI18n")
    @OnClick(R.id.mall)
    public void mall() {
        // Reloads the cart from the repository each time the dialog opens, so entries added or
        // merged since the last opening appear.
        mallAdapter.setData(LocalMPBean4Repository.getInstance().getAll());
        mallRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mallRecyclerView.setAdapter(mallAdapter);
        updateMallSummary(mallAdapter.getData());
        CheckBox checkBox = mallPopupView.findViewById(R.id.ck_common);
        // Select-all sets the check flag on every cart row. Unchecked rows stay in the cart but
        // drop out of the count and the total. Listeners set here replace those from the previous
        // opening.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                for (LocalMPBean4 item : mallAdapter.getData()) {
                    item.setIsCheck(b);
                }
                mallAdapter.notifyDataSetChanged();
                updateMallSummary(mallAdapter.getData());
            }
        });
        ImageView imageView = mallPopupView.findViewById(R.id.close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mallDialog.dismiss();
            }
        });
        TextView textView = mallPopupView.findViewById(R.id.confirm);
        // The confirm button's text and action follow the mode. Mode 0 opens the order screen
        // under the same permission check as addOrder; mode 1 returns result code 2 and finishes.
        if (mode == 0) {
            textView.setText("立即下单");
        } else if (mode == 1) {
            textView.setText("选好了");
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mode == 0) {
                    if (LocalPermissionRepository.getInstance().findByPermission("materialOrderAdd") != null) {
                        Intent intent = new Intent(ReceiveOutProductActivity.this, AddMaterialActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.show("没有权限！");
                    }
                } else if (mode == 1) {
                    Intent intent = new Intent();
                    setResult(2, intent);
                    mallDialog.dismiss();
                    finish();
                }
            }
        });
        mallDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_out_product);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.grey_F5F5F5));
        // The token defaults to null and the company id to empty when nothing is stored.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", "");
        // isSelect defaults to 0. Only mode 1 relabels the add button and reads the warehouse id
        // from the wid extra, so in mode 0 warehouseId stays empty.
        mode = getIntent().getIntExtra("isSelect", 0);
        if (mode == 1) {
            tv_addOrder.setText("选好了");
            warehouseId = getIntent().getStringExtra("wid");
        }
        // The clear icon is visible only while the search field has focus.
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action reloads page 1 with the current text. Returning false lets the
                // keyboard keep its default handling.
                products = new ArrayList<>();
                loadProducts(1);
                return false;
            }
        });
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Checking sets commonFlag to 1 and unchecking clears it. In both cases the
                    // rows are discarded and page 1 reloads.
                    commonFlag = "1";
                } else {
                    commonFlag = "";
                }
                products = new ArrayList<>();
                loadProducts(1);
            }
        });
        // All dialogs and popups are built before the first load, because the product response
        // writes to cart views created in initMallPopup.
        initRefresh();
        initProductList();
        initCategoryPopup();
        initSortPopup();
        initToastDialog();
        initMallPopup();
        initSearchTypePopup();
        // Categories and page 1 of products are requested one after the other, each through its
        // own observer field.
        loadCategories(token, companyId);
        products = new ArrayList<>();
        loadProducts(1);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the repository each time the activity resumes, so the cart counts match what is
        // stored.
        updateMallSummary(LocalMPBean4Repository.getInstance().getAll());
    }

    @Override
    protected void onDestroy() {
        // Both observers are handed to disposeObserver before super.onDestroy().
        BaseHttpObserver.disposeObserver(productObserver);
        BaseHttpObserver.disposeObserver(categoryObserver);
        super.onDestroy();
    }

    @OnClick(R.id.search)
    public void search() {
        products = new ArrayList<>();
        loadProducts(1);
    }

    @OnClick(R.id.search_type)
    public void search_type() {
        // Uses the same API 19 gate and dimming as showSortPopup. The dismiss listener set in
        // initSearchTypePopup restores full opacity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            searchTypePopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        searchTypePopup.update();
    }

    @OnClick(R.id.type)
    public void type() {
        categoryDialog.show();
    }

    @SuppressLint("SetTextI18n")
    public void showProductDialog(ProductListForWare.DataBean product) {
        TextView sname = productPopupView.findViewById(R.id.sname);
        // A missing supplier or venue shows 无 in its place.
        sname.setText("供应商：" + (StringUtils.isEmpty(product.getSname()) ? "无" : ("" + product.getSname()))
                + "，" + "场地：" + (StringUtils.isEmpty(product.getChandi()) ? "无" : ("" + product.getChandi())));
        TextView pName = productPopupView.findViewById(R.id.p_name);
        pName.setText(product.getName());
        TextView number = productPopupView.findViewById(R.id.number);
        String leibie = "";
        // The category path comes from the list's printed form. Brackets are removed and, for two
        // or more entries, commas become '-', so [A, B] becomes A- B with the space kept. An empty
        // list gives 无类别.
        if (product.getCateStr().size() > 0) {
            if (product.getCateStr().size() > 1) {
                leibie = product.getCateStr().toString().replace("[", "").replace("]", "").replace(",", "-");
            } else {
                leibie = product.getCateStr().toString().replace("[", "").replace("]", "");
            }
        }
        leibie = StringUtils.isEmpty(leibie) ? "无类别" : leibie;
        String pinpaiStr = StringUtils.isEmpty(product.getPinpai()) ? "无品牌" : product.getPinpai();
        number.setText(product.getNumber()+" | "+leibie+" | "+pinpaiStr);
        ImageView closeIcon = productPopupView.findViewById(R.id.close);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productDialog.dismiss();
            }
        });
        // The spec objects belong to the product held in the products list. Zeroing their units
        // here clears any amounts left from an earlier opening of this product before the adapter
        // shows them.
        for (MaterialProductBean.DataBean.SpecsBean item : product.getSpecs()) {
            item.setUnit(0);
        }
        RecyclerView rvList = productPopupView.findViewById(R.id.list);
        // A fresh adapter is made for each opening. packing is kept in the field because
        // updateProductTotal appends it to the count text.
        specAdapter = new MaterialProductDescListAdapter(this);
        specAdapter.setData(product.getSpecs());
        specAdapter.setInter(product.getInter());
        packing = product.getPacking();
        specAdapter.setPacking(product.getPacking());
        specAdapter.setActivity(this);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(specAdapter);
        selectedCountView = productPopupView.findViewById(R.id.tv_num);
        productTotalPriceView = productPopupView.findViewById(R.id.total_p_price);
        // Shows the totals right away; with every unit just reset they start at zero.
        updateProductTotal(product.getSpecs());
        TextView addTV = productPopupView.findViewById(R.id.add);
        addTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds whatever units the adapter's data holds at the moment the button is
                // pressed.
                addSelectedSpecs(specAdapter.getData(), product);
            }
        });
        productDialog.show();
    }

}
