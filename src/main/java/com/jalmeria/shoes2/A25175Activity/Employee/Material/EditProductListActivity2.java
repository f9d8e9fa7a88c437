/*
 * Lists material products from the server ten at a time, filtered by search text, category and
 * sort choice, and lets the user pick per-spec quantities into a local cart kept in
 * LocalMPBean3Repository. Every filter change replaces productList with a new list and calls
 * loadProducts(1), which copies the current search and sort choices into fields before
 * listProducts sends the request; each response's next appends matching items and rebinds the
 * product adapter. showProductPopup fills a bottom dialog with one product's specs,
 * addSelectedSpecs merges the chosen quantities into the repository, and refreshMallSummary
 * recomputes the cart labels. The cart dialog opened by mall() shows the repository contents, with
 * swipe delete, clear and select-all, and its confirm button either opens AddMaterialActivity or
 * returns result 2 when the screen was started in select mode. The init methods must run before
 * the first load, because response callbacks write to views that initMallPopup creates.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.header.ClassicsHeader;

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
import com.jalmeria.shoes2.A25175Adapter.Material.MaterialProductMallListAdapter3;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean3;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialProductBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductLableBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.cart.LocalMPBean3Repository;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class EditProductListActivity2 extends BaseActivity implements MaterialProductListAdapter.Callback, MaterialProductDescListAdapter.Callback, MaterialProductMallListAdapter3.Callback {

    /**
     * Bottom dialog built once by initToastDialog and refilled for a different product on each
     * showProductPopup call.
     */
    private Dialog productDialog;
    private MaterialProductListAdapter productAdapter;
    private View headerView;
    private View productPopupView;
    private TextView cartCountText;
    private TextView cartPriceText;
    private TextView emptyCartText;
    /**
     * Packing label of the product last shown in the spec popup; refreshProductSummary appends it
     * to the quantity text.
     */
    private String packing;
    private MaterialProductDescListAdapter descAdapter;
    /**
     * This view and totalPriceText are looked up inside showProductPopup, so refreshProductSummary
     * needs that method to have run at least once.
     */
    private TextView selectedCountText;
    private TextView totalPriceText;
    private CategoryAdapter categoryAdapter;
    private Dialog categoryDialog;
    private View categoryPopupView;
    private View mallPopupView;
    private Dialog mallDialog;
    private SwipeRecyclerView cartRecyclerView;
    private MaterialProductMallListAdapter3 mallAdapter;
    private SortListAdapter sortAdapter;
    private PopupWindow pw_sort;
    /**
     * Row last chosen in the sort popup; updateSortParams turns it into sortField and sortOrder on
     * each load.
     */
    private int sortIndex = 0;
    private SortListAdapter searchTypeAdapter;
    private PopupWindow pw_search_type;
    private int companyUnit;
    private ProductLableBean productLabel;
    private RecyclerView popupListView;

    @BindView(R.id.close)
    ImageView iv_close;

    @BindView(R.id.ck_common)
    CheckBox ck_common;

    @BindView(R.id.search_type)
    TextView tv_search_type;

    @BindView(R.id.type)
    TextView tv_type;

    @BindView(R.id.sort)
    TextView tv_sort;

    @BindView(R.id.mall)
    TextView tv_mall;

    @BindView(R.id.addOrder)
    TextView tv_addOrder;

    @BindView(R.id.tv_empty)
    TextView tv_empty;

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.product_list)
    RecyclerView rv_product_list;

    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;

    private BaseHttpObserver<List<ChildrenBean>> categoryObserver;
    private String token;
    private String companyCode;
    private BaseHttpObserver<MaterialProductBean> productObserver;
    /**
     * Page most recently requested; load-more asks for the page after it.
     */
    private int currentPage;
    /**
     * Server total from the last response that reported more than zero items; load-more derives
     * the page count from it.
     */
    private int totalCount;

    /**
     * Stays empty unless the screen opens in select mode, where it takes the "sid" extra; next
     * keeps only products whose supply equals it or is empty.
     */
    private String supplyFilter = "";
    private String commonFlag = "";
    private Dialog pendingDialog;
    private String year = "2021";
    private String pieceUnit;
    private String pairUnit;
    /**
     * Category id sent with each request; empty means no category filter.
     */
    private String categoryId = "";

    /**
     * Only one of searchCode, searchName and searchRemark holds the search text at a time;
     * updateSearchParams clears the other two.
     */
    private String searchCode = "";
    private String searchName = "";
    private String searchRemark = "";
    private String typeLabel;

    private String sortField = "";
    private String sortOrder = "";
    private String searchNumber = "";
    /**
     * 1 searches by number, 2 by name, 3 by remark; the search-type popup sets it and
     * updateSearchParams reads it.
     */
    private int searchType = 1;
    /**
     * Read from the "isSelect" extra; 1 makes the confirm buttons return a result and finish
     * instead of opening AddMaterialActivity.
     */
    private int selectMode = 0;
    private int selectedTotal = 0;
    /**
     * Collects products across pages; callers start a fresh list before loading page 1 so next
     * appends to an empty list, while load-more keeps the list so pages accumulate.
     */
    private List<MaterialProductBean.DataBean> productList = new ArrayList<>();
    private ArrayList<String> selectedNames = new ArrayList<>();
    private boolean loadingFlag = true;

    /**
     * Reads login and unit settings from SpUtils, wires the search and checkbox listeners, builds
     * all popups, then fetches categories and the first product page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_product_list2);

        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.grey_F5F5F5));
        // Stored token, or null if none was saved; it is sent unchanged with every request.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        selectMode = getIntent().getIntExtra("isSelect", 0);
        companyUnit = SpUtils.getInstance(this).getInt("company_unit", 0);
        pieceUnit = SpUtils.getInstance(this).getString("jian", "件");
        pairUnit = SpUtils.getInstance(this).getString("shuang", "双");

        // In select mode the bottom button reads "选好了" and products are filtered to the supplier
        // passed in "sid".
        if (selectMode == 1) {
            tv_addOrder.setText("选好了");
            supplyFilter = getIntent().getStringExtra("sid");
        }

        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //获取焦点
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    //失去焦点 隐藏
                    iv_close.setVisibility(View.GONE);
                }
            }
        });

        // Any editor action on the search field, such as pressing the keyboard's search key,
        // restarts the list at page 1; returning false lets the default handling go on.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                productList = new ArrayList<>();
                loadProducts(1);

                return false;
            }
        });

        // Each toggle of the checkbox restarts the list at page 1.
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttons, boolean ischeck) {
                commonFlag = ischeck ? "1" : "";
                productList = new ArrayList<>();
                loadProducts(1);
            }
        });

        // These must come before the loads below, because listProducts' next writes to
        // cartCountText and cartPriceText, which initMallPopup creates.
        initRefresh();
        initProductList();
        initCategoryPopup();
        initSortPopup();
        initToastDialog();
        initMallPopup();
        initSearchTypePopup();

        loadCategories(token, companyCode);

        productList = new ArrayList<>();

        loadProducts(1);

    }

    /**
     * Recomputes the cart summary from the repository whenever the screen comes back to the
     * foreground, so cart changes made while it was hidden show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshMallSummary(LocalMPBean3Repository.getInstance().getAll());
    }

    /**
     * Disposes both request observers before the views go away.
     */
    @Override
    protected void onDestroy() {
        BaseHttpObserver.disposeObserver(productObserver);
        BaseHttpObserver.disposeObserver(categoryObserver);
        super.onDestroy();
    }

    /**
     * Builds the dropdown for choosing which field the search text matches. Rows 0, 1 and 2 map to
     * searchType 1, 2 and 3; picking one changes only the hint and label, and the list is not
     * reloaded until the next search.
     */
    private void initSearchTypePopup() {

        List<String> beans = new ArrayList<>();

        beans.add("编号");
        beans.add("名称");
        beans.add("备注");

        //搜索方式初始化
        searchTypeAdapter = new SortListAdapter(this);
        searchTypeAdapter.setData(beans);

        //加载布局View
        View view = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        view.setBackgroundColor(getResources().getColor(R.color.white));

        pw_search_type = new PopupWindow(view);
        //设置宽高
        pw_search_type.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw_search_type.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置可以点击
        pw_search_type.setFocusable(true);

        RecyclerView listView = view.findViewById(R.id.sort_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(searchTypeAdapter);

        searchTypeAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onSortItemClick(View view) {

                // getChildAdapterPosition returns a negative value when the view is no longer
                // bound to an adapter row, so such clicks are ignored.
                int i = listView.getChildAdapterPosition(view);

                if (i < 0) {
                    return;
                }

                searchTypeAdapter.setSelectedPosition(i);
                searchTypeAdapter.notifyDataSetChanged();

                tv_search_type.setText(searchTypeAdapter.getData().get(i));

                String hint = "";

                // Example: tapping row 1 ("名称") sets searchType to 2, so on the next load
                // updateSearchParams puts the text into searchName.
                if (i == 0) {
                    hint = "输入原材料编号";
                    et_search.setHint(hint);
                    searchType = 1;
                } else if (i == 1) {
                    hint = "输入原材料名称";
                    et_search.setHint(hint);
                    searchType = 2;
                } else if (i == 2) {
                    hint = "输入备注";
                    et_search.setHint(hint);
                    searchType = 3;
                }

                pw_search_type.dismiss();
            }

            @Override
            public void onSortItemLongClick(View view) {

            }
        });

        // 设置关闭监听
        pw_search_type.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                // 恢复背景透明度
                setWindowAlpha(1.0f);
            }
        });

    }

    /**
     * Builds the cart dialog; its list gets its layout manager, adapter data and confirm behaviour
     * later, each time mall() runs.
     */
    private void initMallPopup() {

        mallPopupView = View.inflate(this, R.layout.popup_mall, null);
        mallDialog = new Dialog(this, R.style.BottomDialog);
        mallDialog.setContentView(mallPopupView);

        ViewGroup.LayoutParams layoutParams = mallPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Height is three fifths of the screen: for a 2000 px screen, 2 * 2000 / 5 = 800, leaving
        // 1200 px.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels - (2 * getResources().getDisplayMetrics().heightPixels / 5);

        mallPopupView.setLayoutParams(layoutParams);

        Window dialogWindow = mallDialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
        mallDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        cartRecyclerView = mallPopupView.findViewById(R.id.product_list);
        mallAdapter = new MaterialProductMallListAdapter3(this);
        mallAdapter.setActivity(this);
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        cartRecyclerView.addItemDecoration(itemDecoration);
        // Every cart row gets one red "删除" item on its right, dp_70 wide and as tall as the row.
        cartRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

                int height = getResources().getDimensionPixelSize(R.dimen.dp_70);

                // 右侧删除菜单
                SwipeMenuItem deleteItem = new SwipeMenuItem(EditProductListActivity2.this);
                deleteItem.setWidth(height);
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setBackground(R.color.red_FF0014);
                deleteItem.setText("删除");
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(deleteItem);
            }
        });

        // Removes the swiped row in a set order: reads its key and deletes it from the repository,
        // removes it from the adapter list, animates the removal, then recomputes the totals from
        // the remaining rows.
        cartRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {

                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();
                LocalMPBean3Repository.getInstance().deleteByKey(mallAdapter.getData().get(adapterPosition).getKey());
                mallAdapter.getData().remove(adapterPosition);
                mallAdapter.notifyItemRemoved(adapterPosition);
                refreshMallSummary(mallAdapter.getData());

            }
        });

        cartRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });


        cartPriceText = mallPopupView.findViewById(R.id.total_price);
        cartCountText = mallPopupView.findViewById(R.id.tv_num);

        emptyCartText = mallPopupView.findViewById(R.id.tv_empty2);

        // Empties the repository, then reloads the adapter from it so the list and totals show the
        // empty cart.
        mallPopupView.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LocalMPBean3Repository.getInstance().deleteAll();

                mallAdapter.setData(LocalMPBean3Repository.getInstance().getAll());
                mallAdapter.notifyDataSetChanged();
                refreshMallSummary(mallAdapter.getData());

            }
        });

    }

    /**
     * Builds the category drawer that slides in from the end edge, two thirds of the screen wide:
     * for 1080 px, 1080 - 1080 / 3 = 720 px.
     */
    private void initCategoryPopup() {

        categoryAdapter = new CategoryAdapter(this);

        categoryPopupView = View.inflate(this, R.layout.popup_category, null);
        categoryDialog = new Dialog(this, R.style.EndDialog);
        categoryDialog.setContentView(categoryPopupView);

        ViewGroup.LayoutParams layoutParams = categoryPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - (getResources().getDisplayMetrics().widthPixels / 3);

        Window dialogWindow = categoryDialog.getWindow();
        //设置Dialog从窗体右侧弹出
        dialogWindow.setLayout(layoutParams.width, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.setGravity(Gravity.END);
        dialogWindow.setWindowAnimations(R.style.EndDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        categoryPopupView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                categoryDialog.dismiss();
            }
        });

        // "All" clears the category filter, resets the label, removes the highlight with id -1 and
        // reloads page 1.
        categoryPopupView.findViewById(R.id.all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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

        RecyclerView listView = categoryPopupView.findViewById(R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(categoryAdapter);

        // The category tree is shown as a flat adapter list. Tapping a node with children inserts
        // them right after it when it is closed, or collapses it when it is open; either way the
        // node becomes the filter and the list reloads page 1.
        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(View view, int position) {


                if (categoryAdapter.getData().get(position).getChildren().size() > 0) {
                    ChildrenBean parentEmployeeCategory = categoryAdapter.getData().get(position);
                    if (!parentEmployeeCategory.isOpen()) {
                        // Children go in at position + 1 so they appear directly under their
                        // parent.
                        categoryAdapter.addChildren(parentEmployeeCategory.getChildren(), position + 1);
                        parentEmployeeCategory.setOpen(true);
                    } else if (parentEmployeeCategory.isOpen()) {

                        // collapseChildren closes the node and any open descendants and returns
                        // how many rows they took; that count and the first child position go to
                        // removeChildren.
                        int i = collapseChildren(parentEmployeeCategory, true);

                        categoryAdapter.removeChildren(position + 1, i);
                    }
                    categoryId = "" + parentEmployeeCategory.getId();
                    typeLabel = parentEmployeeCategory.getLabel();
                    tv_type.setText(typeLabel);
                    categoryAdapter.setSelectedId(parentEmployeeCategory.getId());
                    categoryAdapter.notifyDataSetChanged();

                    productList = new ArrayList<>();

                    loadProducts(1);

                } else {
                    // A leaf only becomes the filter; the tree's open state is not touched.
                    categoryId = "" + categoryAdapter.getData().get(position).getId();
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

    // 收起节点下所有展开的子节点，返回移除的条目数
    private int collapseChildren(ChildrenBean node, boolean isInit) {
        // Counts the shown descendants by recursing through each open child, and removes each
        // level's children from the adapter data. Only the top call (isInit true) marks the node
        // itself closed; descendants are closed in the loop. A node with 2 children, one of which
        // is open with 3 children, returns 2 + 3 = 5.
        int total = 0;

        if (node.getChildren().size() > 0) {
            List<ChildrenBean> children = node.getChildren();
            total += children.size();
            categoryAdapter.getData().removeAll(children);
            for (ChildrenBean bean : children) {
                if (bean.isOpen()) {
                    bean.setOpen(false);
                    total += collapseChildren(bean, false);
                }
            }
        }
        if (isInit) {
            node.setOpen(false);
        }

        return total;
    }

    /**
     * Counts the checked cart entries (kinds, not units) and sums price times units for them.
     * Example: checked entries priced "2.5" with 4 units and "10" with 1 unit give "已选2种商品" and
     * "￥20.0". Unchecked entries still keep the list visible. An empty list shows the empty text
     * and zero totals instead. Each price must parse as a float.
     */
    public void refreshMallSummary(List<LocalMPBean3> beans) {

        if (beans.size() > 0) {

            int quantity2 = 0;

            float totalPrice2 = 0;

            for (LocalMPBean3 bean : beans) {

                if (bean.getIsCheck()) {

                    totalPrice2 += Float.parseFloat(bean.getPrice()) * bean.getUnit();

                    quantity2++;

                }

            }

            cartCountText.setText("已选" + quantity2 + "种商品");
            cartPriceText.setText("￥" + totalPrice2);
            tv_mall.setText("已选" + quantity2 + "种商品");

            emptyCartText.setVisibility(View.GONE);
            cartRecyclerView.setVisibility(View.VISIBLE);

        } else {
            cartCountText.setText("已选0种商品");
            cartPriceText.setText("￥0.00");
            tv_mall.setText("已选0种商品");

            emptyCartText.setVisibility(View.VISIBLE);
            cartRecyclerView.setVisibility(View.GONE);

        }

    }

    /**
     * Sums units and price times units over every spec in the open product popup. Quantity is a
     * float, so the label reads like "已选数量3.0" followed by the packing label.
     */
    public void refreshProductSummary(List<MaterialProductBean.DataBean.SpecsBean> beans) {

        float quantity = 0;

        float totalPrice = 0;

        for (int i = 0; i < beans.size(); i++) {

            float unit1 = beans.get(i).getUnit();

            quantity += unit1;

            totalPrice += Float.parseFloat(beans.get(i).getPrice()) * unit1;

        }

        selectedCountText.setText("已选数量" + quantity + packing);
        // The price is split at its decimal point: the whole part is grouped by formatThousands
        // and the fractional part, from the point on, is appended. This relies on the formatted
        // price containing a ".".
        String temp2 = StringUtils.formatFloat(totalPrice);
        String formatPrice2 = StringUtils.formatPrice(temp2);
        String yuan2 = formatPrice2.substring(0, formatPrice2.indexOf("."));
        String numberFormat2 = StringUtils.formatThousands(Long.parseLong(yuan2));
        numberFormat2 += formatPrice2.substring(formatPrice2.indexOf("."));
        totalPriceText.setText("￥" + numberFormat2);

    }


    /**
     * Replaces the category drawer's data with the server's top-level category list. The previous
     * request's observer is disposed first so only one is held.
     */
    private void loadCategories(String token, String cmp) {

        BaseHttpObserver.disposeObserver(categoryObserver);

        categoryObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> beans, int count) {

                // Each response replaces the data outright, so any open or closed state from
                // earlier data is gone.
                categoryAdapter.setData(beans);
                categoryAdapter.notifyDataSetChanged();

            }

            @Override
            public void complete() {

                // Hides the progress indicator that loadProducts shows, since both requests start
                // in onCreate.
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
     * Sets up the main product list; the adapter is handed this activity through setActivity.
     */
    private void initProductList() {

        productAdapter = new MaterialProductListAdapter(this);
        productAdapter.setActivity(this);
        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(productAdapter);

        productAdapter.setOnProductClickListener(new MaterialProductListAdapter.OnProductClickListener() {
            @Override
            public void onProductClick(View view) {

                int i = rv_product_list.getChildAdapterPosition(view);

            }

            @Override
            public void onProductLongClick(View view) {

            }
        });

    }

    /**
     * Sizes the product spec dialog like the cart dialog: full width, three fifths of the screen
     * height, rising from the bottom. Its content is filled by showProductPopup.
     */
    private void initToastDialog() {

        productPopupView = View.inflate(this, R.layout.popup_material_product, null);
        productDialog = new Dialog(this, R.style.BottomDialog);
        productDialog.setContentView(productPopupView);

        ViewGroup.LayoutParams layoutParams = productPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels - (2 * getResources().getDisplayMetrics().heightPixels / 5);

        productPopupView.setLayoutParams(layoutParams);

        Window dialogWindow = productDialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
        productDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Fills the spec dialog for one product and shows it. A new spec adapter and new click
     * listeners are created on each call, so the add button always acts on the product passed in.
     */
    public void showProductPopup(MaterialProductBean.DataBean bean) {

        ((TextView) productPopupView.findViewById(R.id.sname)).setText("供应商：" + (StringUtils.isEmpty(bean.getSname()) ? "无" : "" + bean.getSname()) + "，场地：" + (StringUtils.isEmpty(bean.getChandi()) ? "无" : "" + bean.getChandi()));

        ((TextView) productPopupView.findViewById(R.id.p_name)).setText(bean.getName());

        // Joins category names with "-": ["鞋面", "皮料"] prints as "[鞋面, 皮料]", and removing the
        // brackets and replacing the comma gives "鞋面- 皮料". A single name loses only its brackets,
        // and no names give "无类别".
        List<String> cates = bean.getCateStr();
        String cate = "";
        if (cates.size() > 0) {
            if (cates.size() > 1) {
                cate = cates.toString().replace("[", "").replace("]", "").replace(",", "-");

            } else {
                cate = cates.toString().replace("[", "").replace("]", "");
            }
        }
        cate = StringUtils.isEmpty(cate) ? "无类别" : cate;

        String pinpai = StringUtils.isEmpty(bean.getPinpai()) ? "无品牌" : bean.getPinpai();

        ((TextView) productPopupView.findViewById(R.id.number)).setText(bean.getNumber() + " | " + cate + " | " + pinpai);

        productPopupView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productDialog.dismiss();
            }
        });

        // Resets every spec's unit to 0 on the product bean itself, so the dialog always opens
        // with nothing picked, even for a product shown before.
        for (MaterialProductBean.DataBean.SpecsBean specsBean : bean.getSpecs()) {
            specsBean.setUnit(0);
        }

        RecyclerView listView = productPopupView.findViewById(R.id.list);
        descAdapter = new MaterialProductDescListAdapter(this);
        descAdapter.setData(bean.getSpecs());
        descAdapter.setInter(bean.getInter());
        packing = bean.getPacking();
        descAdapter.setPacking(bean.getPacking());
        descAdapter.setActivity(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(descAdapter);

        selectedCountText = productPopupView.findViewById(R.id.tv_num);
        totalPriceText = productPopupView.findViewById(R.id.total_p_price);

        // With all units at 0 this shows a zero quantity and price.
        refreshProductSummary(bean.getSpecs());

        productPopupView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addSelectedSpecs(descAdapter.getData(), bean);
            }
        });

        productDialog.show();

    }

    /**
     * Adds each spec with a positive unit count to the cart. A spec already stored with the same
     * product id, spec id and price gets its units added to the stored entry: 2 stored plus 3
     * picked gives 5. Otherwise a new checked entry is inserted. The same spec at a different
     * price becomes a separate entry.
     */
    private void addSelectedSpecs(List<MaterialProductBean.DataBean.SpecsBean> descBeans, MaterialProductBean.DataBean bean) {
        for (MaterialProductBean.DataBean.SpecsBean descBean : descBeans) {

            if (descBean.getUnit() > 0) {
                LocalMPBean3 mPBean = new LocalMPBean3();
                mPBean.setPid(bean.getId());
                mPBean.setPrice(descBean.getPrice());
                mPBean.setSpid(descBean.getId());
                mPBean.setUnit(descBean.getUnit());
                mPBean.setRemark("");
                mPBean.setName(bean.getName());
                mPBean.setSpec1(descBean.getSpec1());
                mPBean.setSpec2(descBean.getSpec2());
                mPBean.setNumber(bean.getNumber());
                mPBean.setPacking(bean.getPacking());
                mPBean.setInter(bean.getInter());
                mPBean.setIsCheck(true);

                if (LocalMPBean3Repository.getInstance().exists(bean.getId(), descBean.getId(), descBean.getPrice())) {
                    LocalMPBean3 repeatBean = LocalMPBean3Repository.getInstance().findByPidSpidPrice(bean.getId(), descBean.getId(), descBean.getPrice());
                    repeatBean.setUnit(repeatBean.getUnit() + descBean.getUnit());
                    LocalMPBean3Repository.getInstance().update(repeatBean);
                } else {
                    LocalMPBean3Repository.getInstance().insert(mPBean);
                }

            }

        }

        // Recomputes the cart totals from the repository after all inserts and updates, then
        // closes the dialog.
        refreshMallSummary(LocalMPBean3Repository.getInstance().getAll());

        productDialog.dismiss();
    }

    /**
     * Builds the sort dropdown with three rows. Unlike the search-type popup, choosing a row
     * reloads page 1 straight away with the new order.
     */
    private void initSortPopup() {

        List<String> beans = new ArrayList<>();

        beans.add("综合排序");
        beans.add("按编号");
        beans.add("按名称");

        //排序方式初始化
        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(beans);

        //加载布局View
        View view = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        view.setBackgroundColor(getResources().getColor(R.color.white));

        pw_sort = new PopupWindow(view);
        //设置宽高
        pw_sort.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw_sort.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置可以点击
        pw_sort.setFocusable(true);

        RecyclerView listView = view.findViewById(R.id.sort_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(sortAdapter);

        sortAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onSortItemClick(View view) {

                int i = listView.getChildAdapterPosition(view);

                if (i < 0) {
                    return;
                }

                sortIndex = i;
                sortAdapter.setSelectedPosition(i);
                sortAdapter.notifyDataSetChanged();
                tv_sort.setText(sortAdapter.getData().get(i));

                pw_sort.dismiss();

                productList = new ArrayList<>();

                loadProducts(1);

            }

            @Override
            public void onSortItemLongClick(View view) {

            }
        });

        // 设置关闭监听
        pw_sort.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 恢复背景透明度
                setWindowAlpha(1.0f);
            }
        });

    }

    /**
     * Shows the sort dropdown below the given view, offset -135 px across and 10 px down, and dims
     * the window; the dismiss listener restores the window.
     */
    private void showSortPopup(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pw_sort.showAsDropDown(view, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        pw_sort.update();
    }

    /**
     * Turns sortIndex into request fields. Index 0 leaves both empty for the server's default
     * order; 1 and 2 sort descending by number or by name.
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
     * Pull-down reloads page 1; pull-up asks for the next page if the server total allows one.
     * Both indicators are finished right away, without waiting for the response.
     */
    private void initRefresh() {
        //刷新
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));

        //加载
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                productList = new ArrayList<>();
                loadProducts(1);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // Page count is totalCount / 10 rounded up, matching the page size of "10" in
                // loadProducts. Example: 23 gives 2 full pages plus a remainder of 3, so 3 pages,
                // and asking for page 4 shows "暂无更多！". Before any non-empty response totalCount is
                // 0, so there is never a next page.
                int pages = totalCount / 10;
                int pages2 = totalCount % 10 > 0 ? pages + 1 : pages;

                if (currentPage + 1 > pages2) {
                    ToastUtils.show("暂无更多！");
                } else {

                    loadProducts(currentPage + 1);

                }

                refreshLayout.finishLoadMore();
            }
        });


    }

    /**
     * Copies the current search text and sort choice into fields, then requests the page with a
     * fixed size of 10. The empty strings leave the other filters unset. sortField and sortOrder
     * fill listProducts' parameters named sort and sortField, and reach listProduct in that order.
     */
    private void loadProducts(int page) {

        updateSearchParams();
        updateSortParams();

        listProducts(token, page, "10", searchCode, searchName, searchRemark, "", "", "", "", "", "", categoryId, sortField, sortOrder);

    }

    private void listProducts(String token, int page, String size, String number, String name, String remark, String materialNumber, String inters, String packings, String stock, String hasStock, String order, String cid, String sort, String sortField) {

        showProgress("");

        // currentPage is set when the request is sent, not when it returns. If the request fails,
        // it is stepped back so the next load-more asks for this page again.
        currentPage = page;

        // Only the newest product observer is kept; the previous one is disposed before being
        // replaced.
        BaseHttpObserver.disposeObserver(productObserver);

        productObserver = new BaseHttpObserver<MaterialProductBean>() {
            @Override
            public void next(MaterialProductBean bean, int count) {

                // Only a positive total updates the list. A zero total shows the empty text and
                // hides the list, but leaves productList and the adapter's data as they were.
                if (bean.getTotal() > 0) {
                    {

                        totalCount = bean.getTotal();

                        for (MaterialProductBean.DataBean dataBean : bean.getData()) {

                            // A product with no specs gets one placeholder spec with an empty id
                            // and the product's own price, so its spec popup still has a row to
                            // pick from.
                            if (dataBean.getSpecs().size() == 0) {
                                MaterialProductBean.DataBean.SpecsBean specsBean = new MaterialProductBean.DataBean.SpecsBean();
                                specsBean.setId("");
                                specsBean.setPrice(dataBean.getPrice());
                                specsBean.setSpec1("");
                                specsBean.setSpec2("");
                                List<MaterialProductBean.DataBean.SpecsBean> specBeans = new ArrayList<>();
                                specBeans.add(specsBean);
                                dataBean.setSpecs(specBeans);
                            }

                            // With supplyFilter at its default empty value, this keeps only
                            // products whose supply is empty. totalCount still counts every
                            // product on the server, so paging follows the unfiltered total.
                            if (dataBean.getSupply().equals(supplyFilter) || StringUtils.isEmpty(dataBean.getSupply())) {
                                productList.add(dataBean);
                            }
                        }

                        productAdapter.setData(productList);
                        productAdapter.notifyDataSetChanged();

                        // Recomputes the cart labels the same way refreshMallSummary does, but
                        // leaves the cart list's visibility unchanged.
                        int quantity = 0;
                        float price = 0;
                        for (LocalMPBean3 mPBean : LocalMPBean3Repository.getInstance().getAll()) {
                            if (mPBean.getIsCheck()) {
                                quantity += 1;
                                price += Float.parseFloat(mPBean.getPrice()) * mPBean.getUnit();
                            }
                        }

                        cartCountText.setText("已选" + quantity + "种商品");
                        cartPriceText.setText("￥" + price);

                        tv_mall.setText("已选" + quantity + "种商品");

                        tv_empty.setVisibility(View.GONE);
                        rv_product_list.setVisibility(View.VISIBLE);
                    }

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
                // Steps currentPage back to the page before the one that failed, so the next
                // load-more requests the failed page again.
                currentPage = page - 1;
                ToastUtils.show(e.toString());
            }
        };

        MaterialManagerModel.getInstance().listProduct(token, "" + page, size, number, name, remark, materialNumber, inters, packings, stock, hasStock, order, cid, sort, sortField, productObserver);
    }

    /**
     * Closes the screen without calling setResult.
     */
    public void back(View view) {

        finish();
    }

    /**
     * Shows the search-type dropdown below its label, offset like the sort dropdown, and dims the
     * window until it is dismissed.
     */
    @OnClick(R.id.search_type)
    public void search_type() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pw_search_type.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        pw_search_type.update();
    }

    @OnClick(R.id.sort)
    public void choose_sort() {

        showSortPopup(tv_sort);

    }

    /**
     * Clears the search text and reloads page 1 without a text filter.
     */
    @OnClick(R.id.close)
    public void close() {

        et_search.setText("");

        productList = new ArrayList<>();

        loadProducts(1);

    }

    /**
     * Opens the cart dialog. Each call reloads the data from the repository, attaches a new layout
     * manager and the adapter, and rebinds the select-all, close and confirm listeners, so they
     * follow the current selectMode.
     */
    @OnClick(R.id.mall)
    public void mall() {

        mallAdapter.setData(LocalMPBean3Repository.getInstance().getAll());
        cartRecyclerView.setLayoutManager(new LinearLayoutManager(EditProductListActivity2.this));
        cartRecyclerView.setAdapter(mallAdapter);
        refreshMallSummary(mallAdapter.getData());

        CheckBox ck_all = mallPopupView.findViewById(R.id.ck_common);
        // Select-all sets the check flag on the loaded cart entries and recomputes the totals; no
        // repository update is called here.
        ck_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttons, boolean ischeck) {
                for (LocalMPBean3 mPBean : mallAdapter.getData()) {
                    mPBean.setIsCheck(ischeck);
                }
                mallAdapter.notifyDataSetChanged();
                refreshMallSummary(mallAdapter.getData());
            }
        });

        mallPopupView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mallDialog.dismiss();
            }
        });

        TextView confirm = mallPopupView.findViewById(R.id.confirm);
        if (selectMode == 0) {
            confirm.setText("立即下单");
        } else if (selectMode == 1) {
            confirm.setText("选好了");
        }

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mode 0 opens AddMaterialActivity only if the local permission repository has
                // "materialOrderAdd"; otherwise it shows "没有权限！". Mode 1 closes the dialog and
                // finishes with result code 2 and an intent with no extras.
                if (selectMode == 0) {

                    if (LocalPermissionRepository.getInstance().findByPermission("materialOrderAdd") != null) {

                        Intent intent = new Intent(EditProductListActivity2.this, AddMaterialActivity.class);
                        startActivity(intent);

                    } else {
                        ToastUtils.show("没有权限！");

                    }

                } else if (selectMode == 1) {
                    Intent intent = new Intent();
                    setResult(2, intent);
                    mallDialog.dismiss();
                    finish();
                }

            }
        });

        mallDialog.show();
    }

    /**
     * Runs the same branch as the cart dialog's confirm button, without a dialog to close.
     */
    @OnClick(R.id.addOrder)
    public void addOrder() {

        {

            if (selectMode == 0) {

                if (LocalPermissionRepository.getInstance().findByPermission("materialOrderAdd") != null) {

                    Intent intent = new Intent(EditProductListActivity2.this, AddMaterialActivity.class);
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


    }

    /**
     * Restarts the list at page 1 with the current search text.
     */
    @OnClick(R.id.search)
    public void search() {

        productList = new ArrayList<>();
        loadProducts(1);

    }

    /**
     * Puts the search text into exactly one field according to searchType and clears the rest.
     * Example: searchType 2 with text "皮" gives searchName "皮" and empty searchCode and
     * searchRemark. searchNumber is cleared every time.
     */
    private void updateSearchParams() {
        if (searchType == 1) {
            searchNumber = "";
            searchCode = et_search.getText().toString();
            searchName = "";
            searchRemark = "";
        } else if (searchType == 2) {
            searchNumber = "";
            searchCode = "";
            searchName = et_search.getText().toString();
            searchRemark = "";
        } else if (searchType == 3) {
            searchNumber = "";
            searchCode = "";
            searchName = "";
            searchRemark = et_search.getText().toString();
        }
    }

    /**
     * Shows the category drawer with whatever data loadCategories last delivered.
     */
    @OnClick(R.id.type)
    public void type() {

        categoryDialog.show();

    }

    /**
     * Sets the whole activity window's alpha: 0.5 dims it while a dropdown is open, 1.0 restores
     * it.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }


}
