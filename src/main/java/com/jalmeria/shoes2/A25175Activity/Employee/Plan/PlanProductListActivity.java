/*
 * Shows the company's products one page at a time from the remote product service and lets the
 * user narrow the list by search text, category tree, quick labels, a common-only checkbox and a
 * sort order. Most filter actions replace productList with a new empty list and then call
 * loadProducts(1), which copies the current search text and sort choice into request fields and
 * calls requestProducts; each success appends the page and hands the same list to both the list
 * and the grid adapter. Tapping into a product opens a dialog where quantities per color and size
 * are entered, and addSpecsToPlan stores them in EPlanProductRepository, whose rows the mall
 * dialog lists, deletes and counts. onCreate must build every adapter, popup and dialog before the
 * first loads, because the response callbacks write into them. When started with isSelect set to
 * 1, the confirm buttons and back return result code 2 instead of opening the order screen.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Plan;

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
import com.jalmeria.shoes2.A25175Adapter.Plan.PlanProductAdapter;
import com.jalmeria.shoes2.A25175Adapter.Plan.ProductListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Product.ProductListGridAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EPlanProductBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductLableBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.cart.EPlanProductRepository;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as listener on the list, grid, label, spec and plan adapters through
 * setListener, so those adapters call back into this activity.
 */
public class PlanProductListActivity extends BaseActivity implements ProductDescListAdapter.Callback, LableListAdapter.Callback, ProductListAdapter.Callback {
    /**
     * Bottom action button; onCreate changes its text when the screen is opened in selection mode.
     */
    @BindView(R.id.addOrder)
    TextView tv_addOrder;

    /**
     * Switched between 1 and 2 by change_type, which also swaps the layout manager and adapter on
     * rv_product_list.
     */
    private int viewMode = 1;// 展示方式 1：列表  2：宫格
    /**
     * Set to 1, 2 or 3 by the search type popup; applySearchParams uses it to decide which single
     * request field receives the search box text.
     */
    private int searchMode = 1;// 搜索方式 1：编号  2：名称  3：规格
    /**
     * Position picked in the sort popup, 0 to 4; applySortParams maps it to sortField and
     * sortOrder, so the popup's item order must match that mapping.
     */
    private int sortIndex = 0;// 排序方式
    /**
     * Read from the isSelect intent extra, default 0; when 1, the confirm buttons, back key and
     * back() return result code 2 with an empty intent and finish.
     */
    private int selectMode = 0;//0:常规 1：选择商品
    /**
     * Bound in showProductDialog; the spec dialog's search button writes the chosen sizes into it
     * joined by commas.
     */
    private TextView sizeText;
    /**
     * Unit words read from preferences, falling back to the defaults given in onCreate;
     * updateSelectedCount appends them to the totals.
     */
    private String pieceUnit;
    private String pairUnit;
    /**
     * Read from company_unit, default 0; updateSelectedCount shows piece totals for 0, pair totals
     * for 1 and both for 2, and leaves the text unchanged for any other value.
     */
    private int priceUnitMode;
    // datas
    private int currentPage;
    private int pageCount = 0;
    /**
     * Updated only when a response reports a count above 0; the load-more handler divides it by
     * the page size to find the last page.
     */
    private int totalCount;
    /**
     * Read from preferences with a null default and passed unchanged to every request.
     */
    private String shoesToken;
    private String companyCode;
    /**
     * Holds "1" while ck_common is checked and "" otherwise; it is sent as the flag argument of
     * the product request.
     */
    private String commonOnly = "";
    private String flagFilter = "";
    /**
     * Empty means no category filter; a tap in the category dialog stores the tapped item's id as
     * a string.
     */
    private String categoryId = "";
    private String categoryLabel;
    /**
     * After applySearchParams, at most one of these three fields holds the search box text and the
     * other two are empty.
     */
    private String searchCode = "";
    private String searchName = "";
    private String searchSpec = "";
    /**
     * Derived from sortIndex by applySortParams just before each request; both stay empty for the
     * default order.
     */
    private String sortField = "";
    private String sortOrder = "";

    /**
     * Accumulates every loaded page; callers replace it with a new list before loading page 1 so
     * older pages are dropped, and both product adapters are given this same list.
     */
    private List<ProductBean> productList = new ArrayList<>();
    /**
     * Quick labels currently ticked, in tick order; loadProducts turns the list into one
     * comma-separated request value.
     */
    private ArrayList<String> labelNames = new ArrayList<>();
    /**
     * Specs of the product shown in the product dialog; the color and size filter searches this
     * list, and reset restores it to the spec adapter.
     */
    private List<ProductBean.SpecsBean> specList = new ArrayList<>();
    /**
     * Keeps the last response that had at least one label; a response with no labels hides the row
     * and leaves this unchanged.
     */
    private ProductLableBean productLabelBean;
    /**
     * Filled and emptied by the tag adapters in the spec dialog; replaced by new empty lists on
     * reset and each time a product dialog opens.
     */
    private List<String> selectedColors = new ArrayList<>();
    private List<String> selectedSizes = new ArrayList<>();

    // widgets
    @BindView(R.id.lv_down)
    LinearLayout lv_down;

    /**
     * Row holding the quick label list; shown only when the label response contains labels.
     */
    @BindView(R.id.lv1)
    LinearLayout lv1;
    /**
     * Horizontal quick label list; it uses the same labelAdapter as the label popup grid, so a
     * selection shows in both.
     */
    @BindView(R.id.fast_text)
    RecyclerView rv_fast_text_list;

    @BindView(R.id.ck_common)
    CheckBox ck_common;

    /**
     * Clear button for the search box, visible only while et_search has focus.
     */
    @BindView(R.id.close)
    ImageView iv_close;

    /**
     * Shows either listAdapter with a linear layout or gridAdapter with a two-column grid,
     * depending on viewMode.
     */
    @BindView(R.id.product_list)
    RecyclerView rv_product_list;

    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;

    /**
     * Shown, and the product list hidden, when a response reports a count of 0.
     */
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    @BindView(R.id.et_search)
    EditText et_search;

    /**
     * Shows how many plan rows are checked; requestProducts and updateMallSummary both write it.
     */
    @BindView(R.id.mall)
    TextView tv_mall;

    @BindView(R.id.sort)
    TextView tv_sort;

    @BindView(R.id.type)
    TextView tv_type;

    @BindView(R.id.search_type)
    TextView tv_search_type;
    //adapters
    private ProductListAdapter listAdapter;
    private ProductListGridAdapter gridAdapter;
    /**
     * Adapter of the mall dialog's swipe list; mall() reloads its data from the repository each
     * time the dialog opens.
     */
    private PlanProductAdapter planProductAdapter;
    private ProductDescListAdapter productDescAdapter;
    private SortListAdapter sortAdapter;
    private LableListAdapter labelAdapter;
    private CategoryAdapter categoryAdapter;
    private SortListAdapter searchTypeAdapter;
    private TagAdapter colorTagAdapter;
    private TagAdapter sizeTagAdapter;

    /**
     * Each new label request hands the previous observer to disposeObserver before replacing it.
     */
    private BaseHttpObserver<ProductLableBean> productLabelObserver;

    /**
     * Grid inside the label popup; created by initLabelPopup and given labelAdapter afterwards by
     * initLabelList.
     */
    private RecyclerView labelRecycler;
    private TagFlowLayout sizeFlowLayout;
    private TagFlowLayout colorFlowLayout;
    private TextView colorText;

    // widgets
    private Dialog specDialog;
    /**
     * These popups are built once in onCreate; each show call dims the window and each dismiss
     * listener restores full opacity.
     */
    private PopupWindow labelPopup;
    private PopupWindow sortPopup;
    private PopupWindow searchTypePopup;
    /**
     * Category, product and mall dialogs are built once, while specDialog is rebuilt every time a
     * product dialog opens.
     */
    private Dialog categoryDialog;
    private Dialog productDialog;
    private Dialog mallDialog;
    private View categoryView;
    private View specView;
    private View productPopupView;
    /**
     * Total line in the product dialog, rewritten by updateSelectedCount.
     */
    private TextView selectedQtyText;
    private TextView totalPriceText;
    private View mallView;
    private TextView mallTotalPriceText;
    private TextView mallSelectedCountText;
    private TextView mallEmptyText;
    private SwipeRecyclerView mallRecycler;
    /**
     * Like the label observer, each of these is passed to disposeObserver before a new request
     * replaces it.
     */
    private BaseHttpObserver<List<ChildrenBean>> classifyObserver;
    private BaseHttpObserver<List<ProductBean>> productListObserver;

    /**
     * Reads the search box and sort choice at call time, so typed text takes effect only when a
     * load runs. Results are appended to productList, so a caller loading page 1 must first
     * replace productList. The fixed page size "10" must match the 10 used by the load-more
     * handler.
     */
    private void loadProducts(int page) {
        //处理搜索
        applySearchParams();

        //处理排序
        applySortParams();
        // Label list to request text: ["red", "new"] prints as "[red, new]", and stripping
        // brackets and spaces gives "red,new"; spaces inside a label name are also removed.
        requestProducts(shoesToken, page, "10", companyCode, sortField, sortOrder, commonOnly, labelNames.toString().replace("[", "").replace("]", "").replace(" ", ""), flagFilter, searchCode, searchName, categoryId, searchSpec, "");
    }

    /**
     * Recursively closes every expanded child of nextBean and removes the direct children from the
     * adapter's data. It returns the count passed to removeChildren: the number of direct children
     * plus, for each expanded child, the count from that child's own recursion. nextBean itself is marked
     * closed only when isOpen is true.
     */
    private int collapseChildren(ChildrenBean nextBean, boolean isOpen) {
        int count = 0;
        // A bean with no children adds nothing, so the count is 0 and only its own flag may
        // change.
        if (nextBean.getChildren().size() > 0) {
            List<ChildrenBean> childrens = nextBean.getChildren();
            count = count + childrens.size();
            // Direct children leave the adapter's list before recursion, and each recursive call
            // then removes its own children. Example: A has children B and C, B is open with two
            // children: count is 2 + 2 = 4.
            categoryAdapter.getData().removeAll(childrens);
            for (int i = 0; i < childrens.size(); i++) {
                ChildrenBean cb = childrens.get(i);
                if (cb.isOpen()) {
                    // The child's flag is cleared here, so the recursive call gets false and does
                    // not clear it again.
                    cb.setOpen(false);
                    count = count + collapseChildren(cb, false);
                }
            }
        }
        // The top-level call passes true so the tapped parent is marked closed along with its
        // subtree.
        if (isOpen) {
            nextBean.setOpen(false);
        }
        return count;
    }

    private void loadLabels(String shoesToken, String cmp) {
        // Stores a fresh observer in the field; the label row and adapter are touched only from
        // its next callback.
        BaseHttpObserver.disposeObserver(productLabelObserver);
        productLabelObserver = new BaseHttpObserver<ProductLableBean>() {
            @Override
            public void next(ProductLableBean bean, int count) {
                // Labels are placed in the shared labelAdapter, so both the quick row and the
                // popup grid refresh from this one call.
                if (bean.getLabel().size() > 0) {
                    productLabelBean = bean;
                    labelAdapter.setData(productLabelBean.getLabel());
                    labelAdapter.notifyDataSetChanged();
                    lv1.setVisibility(View.VISIBLE);
                } else {
                    lv1.setVisibility(View.GONE);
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
        ProductManagerModel.getInstance().getGeneralSetting(shoesToken, cmp, productLabelObserver);
    }

    private void loadCategories(String shoesToken, String compony) {
        // Same pattern as loadLabels: the previous observer is disposed and a new one is stored
        // before the request is made.
        BaseHttpObserver.disposeObserver(classifyObserver);
        classifyObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> beans, int count) {
                // The response replaces the adapter's whole list, so any expanded state in the
                // dialog is lost on reload.
                categoryAdapter.setData(beans);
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
        ProductManagerModel.getInstance().getProdClassify(shoesToken, compony, classifyObserver);
    }

    // 获取商品列表
    private void requestProducts(String shoesToken, int current, String pageSize, String cmp,
                                 String sortField, String sortOrder, String flag, String labels,
                                 String flagFilter, String params, String searchName, String categoryId, String searchSpec, String searchChild) {
        // currentPage is set when the request succeeds, not when it starts. The load-more handler
        // computes the next page from this value.
        showProgress("");
        // Only the newest product request keeps an observer in the field; the earlier one is
        // passed to disposeObserver first.
        BaseHttpObserver.disposeObserver(productListObserver);
        productListObserver = new BaseHttpObserver<List<ProductBean>>() {
            @Override
            public void next(List<ProductBean> beans, int count) {
                //记录当前页数
                currentPage = current;
                // count is stored as totalCount for paging; with count 0 only the visibility of
                // the empty text and list changes, and the adapters keep whatever they already
                // had.
                if (count > 0) {
                    totalCount = count;
                    // Pages are appended in arrival order; a page-1 caller has already replaced
                    // productList, so old pages do not repeat.
                    for (ProductBean bean : beans) {
                        productList.add(bean);
                    }
                    // Both adapters are refreshed so that change_type can switch views without
                    // another request.
                    listAdapter.setData(productList);
                    listAdapter.notifyDataSetChanged();

                    gridAdapter.setData(productList);
                    gridAdapter.notifyDataSetChanged();

                    // The selected-type count is recomputed from the local repository, so the
                    // header matches the stored plan after every page load.
                    List<EPlanProductBean> planProductBeans = EPlanProductRepository.getInstance().loadAll();
                    int selectedTypeNum = 0;
                    for (EPlanProductBean epp : planProductBeans) {
                        if (epp.getIsCheck()) {
                            selectedTypeNum = selectedTypeNum + 1;
                        }
                    }
                    // Writes into the mall dialog view, so initMallDialog must have run before the
                    // first product response arrives.
                    mallSelectedCountText.setText("已选" + selectedTypeNum + "种商品");
                    tv_mall.setText("已选" + selectedTypeNum + "种商品");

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

        // The page number travels as a string; search and filter values are the ones prepared by
        // loadProducts.
        ProductManagerModel.getInstance().getProductList(shoesToken, current + "", pageSize, cmp, sortField, sortOrder, flag, labels, flagFilter, params, searchName, categoryId, searchSpec, searchChild, "1", productListObserver);
    }

    /**
     * Builds the category drawer once; taps on items also select a filter and reload page 1.
     */
    private void initCategoryDialog() {
        categoryAdapter = new CategoryAdapter(this);

        categoryView = View.inflate(this, R.layout.popup_category, null);
        categoryDialog = new Dialog(this, R.style.EndDialog);
        categoryDialog.setContentView(categoryView);
        ViewGroup.LayoutParams layoutParams = categoryView.getLayoutParams();
        // The drawer takes two thirds of the screen width: with 1080 px, 1080 - 360 = 720 px.
        // Layout params exist here because setContentView has attached the view.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().widthPixels / 3;
        categoryDialog.getWindow().setLayout(layoutParams.width, ViewGroup.LayoutParams.MATCH_PARENT);
        categoryDialog.getWindow().setGravity(Gravity.END);
        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView close = categoryView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryDialog.dismiss();
            }
        });
        TextView all = categoryView.findViewById(R.id.all);
        //所有商品
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The all-products entry clears the category id and resets the selection to -1 so
                // that no item is highlighted.
                categoryId = "";
                categoryLabel = "分类";
                tv_type.setText(categoryLabel);
                // -1 is passed to setSelectedId here to leave no category highlighted.
                categoryAdapter.setSelectedId(-1);
                categoryAdapter.notifyDataSetChanged();
                productList = new ArrayList<>();
                loadProducts(1);
                categoryDialog.dismiss();
            }
        });
        RecyclerView categoryList = categoryView.findViewById(R.id.list);
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        categoryList.setAdapter(categoryAdapter);

        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(View view, int position) {
                // A category with children toggles its expansion and is also applied as the
                // filter; a leaf is only applied as the filter.
                if (categoryAdapter.getData().get(position).getChildren().size() > 0) {
                    ChildrenBean nextBean = categoryAdapter.getData().get(position);
                    if (!nextBean.isOpen()) {
                        // Children are inserted right after the parent row, so they appear
                        // directly below it.
                        categoryAdapter.insertChildren(nextBean.getChildren(), (position + 1));
                        nextBean.setOpen(true);
                    } else {
                        if (nextBean.isOpen()) {
                            // Removal starts just after the parent and spans the count from
                            // collapseChildren, which already closed every open descendant.
                            categoryAdapter.removeChildren(position + 1, collapseChildren(nextBean, true));

                        }
                    }
                    // The id is sent as a string; the header shows the category label.
                    categoryId = nextBean.getId() + "";
                    categoryLabel = nextBean.getLabel();
                    tv_type.setText(categoryLabel);
                    categoryAdapter.setSelectedId(nextBean.getId());
                    categoryAdapter.notifyDataSetChanged();
                    productList = new ArrayList<>();
                    loadProducts(1);
                } else {
                    // Leaf case: same filter update as for a parent, without touching the tree.
                    categoryId = categoryAdapter.getData().get(position).getId() + "";
                    categoryLabel = categoryAdapter.getData().get(position).getLabel();
                    tv_type.setText(categoryLabel);
                    categoryAdapter.setSelectedId(categoryAdapter.getData().get(position).getId());
                    categoryAdapter.notifyDataSetChanged();
                    productList = new ArrayList<>();
                    loadProducts(1);
                }
            }
        });
    }

    /**
     * initLabelPopup must run first because it creates labelRecycler, which this method then gives
     * the shared adapter.
     */
    private void initLabelList() {
        initLabelPopup();

        // 快捷标签
        labelAdapter = new LableListAdapter(this);
        labelAdapter.setListener(this);
        LinearLayoutManager labelListManager = new LinearLayoutManager(this);
        labelListManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_fast_text_list.setLayoutManager(labelListManager);
        rv_fast_text_list.setAdapter(labelAdapter);

        // The same adapter instance feeds two recyclers, so ticking a label in one is visible in
        // the other after notifyDataSetChanged.
        labelRecycler.setAdapter(labelAdapter);
    }

    /**
     * The popup grid has five columns; the reset button clears every tick and reloads page 1 with
     * no label filter.
     */
    private void initLabelPopup() {
        // 属性筛选
        View labelView = LayoutInflater.from(this).inflate(R.layout.popup_lable, null);
        labelView.setBackgroundColor(getResources().getColor(R.color.white));
        labelPopup = new PopupWindow(labelView);
        labelPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        labelPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        labelPopup.setFocusable(true);
        labelRecycler = labelView.findViewById(R.id.lable_list);
        // The popup grid is laid out with five columns.
        labelRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        TextView labelReset = labelView.findViewById(R.id.reset);
        labelReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new list replaces the old one, so the request after reset carries an empty
                // label value.
                labelNames = new ArrayList<>();
                labelAdapter.clearSelection(true);
                labelAdapter.notifyDataSetChanged();
                productList = new ArrayList<>();
                loadProducts(1);
            }
        });

        // Undoes the 0.5 dimming applied when the popup was shown.
        labelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * Bottom sheet listing stored plan rows, with swipe-to-delete, clear-all and a selected-type
     * counter.
     */
    private void initMallDialog() {
        mallView = View.inflate(this, R.layout.popup_mall, null);
        mallDialog = new Dialog(this, R.style.BottomDialog);
        mallDialog.setContentView(mallView);
        ViewGroup.LayoutParams layoutParams = mallView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Height is three fifths of the screen: with 2000 px, 2000 - 2000 * 2 / 5 = 2000 - 800 =
        // 1200 px.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels * 2 / 5;
        mallView.setLayoutParams(layoutParams);
        mallDialog.getWindow().setGravity(Gravity.BOTTOM);
        mallDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mallDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mallRecycler = mallView.findViewById(R.id.product_list);
        planProductAdapter = new PlanProductAdapter(this);
        planProductAdapter.setListener(this);

        // White one-pixel-dimension dividers between plan rows.
        DefaultItemDecoration did = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        mallRecycler.addItemDecoration(did);
        // 侧滑菜单
        mallRecycler.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Each row gets a single right-side delete item, 70 dp wide and full row height.
                SwipeMenuItem deleteItem = new SwipeMenuItem(PlanProductListActivity.this);
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setBackground(R.color.red_FF0014);
                deleteItem.setText("删除");
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(deleteItem);
            }
        });

        mallRecycler.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu(); // 关闭被点击的菜单。

                menuBridge.getDirection();

                menuBridge.getPosition();
                // The row's repository key is read before the row leaves the adapter, because the
                // position is no longer valid afterwards.
                long key = planProductAdapter.getData().get(position).getKey();
                // Deletes from storage first, then from the adapter's list, so both stay in step.
                EPlanProductRepository.getInstance().deleteByKey(key);// 删除本地数据
                planProductAdapter.getData().remove(position);
                planProductAdapter.notifyItemRemoved(position);
                // Recounts checked rows and shows the empty text if the list is now empty.
                updateMallSummary(planProductAdapter.getData());
            }
        });

        mallRecycler.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

            }
        });

        mallTotalPriceText = mallView.findViewById(R.id.total_price);

        mallSelectedCountText = mallView.findViewById(R.id.tv_num);
        mallEmptyText = mallView.findViewById(R.id.tv_empty2);
        TextView clear = mallView.findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears storage and then reloads the adapter from the now empty repository rather
                // than clearing the list in place.
                EPlanProductRepository.getInstance().deleteAll();
                planProductAdapter.setData(EPlanProductRepository.getInstance().loadAll());
                planProductAdapter.notifyDataSetChanged();
                updateMallSummary(planProductAdapter.getData());
            }
        });
    }

    /**
     * Builds a new spec filter drawer for the current product's distinct colors and sizes; called
     * every time a product dialog opens.
     */
    private void initSpecDialog(List<String> colorList, List<String> sizeList) {
        specView = View.inflate(this, R.layout.popup_product_spec, null);
        specDialog = new Dialog(this, R.style.EndDialog);
        specDialog.setContentView(specView);
        ViewGroup.LayoutParams layoutParams = specView.getLayoutParams();
        // Two thirds of the screen width and the full height: with 1080 px width, 1080 * 2 / 3 =
        // 720 px.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        specView.setLayoutParams(layoutParams);
        specDialog.getWindow().setGravity(Gravity.END);
        specDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        specDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        colorFlowLayout = specView.findViewById(R.id.list_color);
        sizeFlowLayout = specView.findViewById(R.id.list_size);
        LayoutInflater inflater = LayoutInflater.from(this);

        // Tag positions index into the de-duplicated colorList passed in, so each tag maps to one
        // distinct color.
        colorTagAdapter = new TagAdapter<String>(colorList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView colorTv = (TextView) inflater.inflate(R.layout.lable_list2, colorFlowLayout, false);
                colorTv.setText(s);
                return colorTv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Selection handlers add and remove values in the field lists read at click time,
                // so replacing those lists later is picked up.
                selectedColors.add(colorList.get(position));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                // remove by value drops the first equal entry from selectedColors.
                selectedColors.remove(colorList.get(position));
            }
        };
        colorFlowLayout.setAdapter(colorTagAdapter);

        // Size tags mirror the color tags, using sizeList and selectedSizes.
        sizeTagAdapter = new TagAdapter<String>(sizeList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView sizeTv = (TextView) inflater.inflate(R.layout.lable_list2, sizeFlowLayout, false);
                sizeTv.setText(s);
                return sizeTv;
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
        TextView searchText = specView.findViewById(R.id.search);
        // Filters specList by the chosen colors and sizes and shows the result in the spec
        // adapter. With specs (red,38), (red,39), (blue,38), colors [red] and sizes [38]: the
        // color pass gives (red,38), (red,39) and the size pass keeps (red,38).
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ProductBean.SpecsBean> colorGroupList = new ArrayList<>();
                // With both chosen, specs must match a chosen color and a chosen size; the result
                // follows selectedSizes order first, then selectedColors order.
                if (selectedColors.size() > 0 && selectedSizes.size() > 0) {
                    for (String colorStr : selectedColors) {
                        for (ProductBean.SpecsBean sb : specList) {
                            if (sb.getColor().equals(colorStr)) {
                                colorGroupList.add(sb);
                            }
                        }
                    }
                    List<ProductBean.SpecsBean> colorSizeGroupList = new ArrayList<>();
                    for (String sizeStr : selectedSizes) {
                        for (ProductBean.SpecsBean sb : colorGroupList) {
                            if (sb.getSize().equals(sizeStr)) {
                                colorSizeGroupList.add(sb);
                            }
                        }
                    }
                    // Results are the same spec objects as in specList, so quantities typed in a
                    // filtered view stay on those objects.
                    productDescAdapter.setData(colorSizeGroupList);
                    productDescAdapter.notifyDataSetChanged();
                } else {
                    // Only colors chosen: every spec with one of those colors is shown.
                    if (selectedColors.size() > 0) {
                        for (String colorStr : selectedColors) {
                            for (ProductBean.SpecsBean sb : specList) {
                                if (sb.getColor().equals(colorStr)) {
                                    colorGroupList.add(sb);
                                }
                            }
                        }
                        productDescAdapter.setData(colorGroupList);
                        productDescAdapter.notifyDataSetChanged();
                    } else {
                        // Only sizes chosen: every spec with one of those sizes; with neither
                        // chosen the spec adapter is left as it was.
                        if (selectedSizes.size() > 0) {
                            for (String sizeStr : selectedSizes) {
                                for (ProductBean.SpecsBean sb : specList) {
                                    if (sb.getSize().equals(sizeStr)) {
                                        colorGroupList.add(sb);
                                    }
                                }
                            }
                            productDescAdapter.setData(colorGroupList);
                            productDescAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // The chosen values are shown joined by commas: [red, blue] prints as "[red,
                // blue]" and becomes "red,blue".
                colorText.setText(selectedColors.toString().replace("[", "").replace("]", "").replace(", ", ","));
                sizeText.setText(selectedSizes.toString().replace("[", "").replace("]", "").replace(", ", ","));
                specDialog.dismiss();
            }
        });
        TextView resetText = specView.findViewById(R.id.reset);
        resetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag adapters are notified first, then the selection lists are replaced and
                // the full spec list is shown again.
                colorTagAdapter.notifyDataChanged();
                sizeTagAdapter.notifyDataChanged();
                selectedColors = new ArrayList<>();
                selectedSizes = new ArrayList<>();
                colorText.setText("");
                sizeText.setText("");
                // Restores the unfiltered spec list, the same list object the product dialog
                // opened with.
                productDescAdapter.setData(specList);
                productDescAdapter.notifyDataSetChanged();
                specDialog.dismiss();
            }
        });
    }

    /**
     * Item order here must stay in step with applySortParams: position 0 is the default order, 1
     * number, 2 name, 3 price descending, 4 price ascending.
     */
    private void initSortPopup() {
        List<String> sortList = new ArrayList<>();
        sortList.add("综合排序");
        sortList.add("按编号");
        sortList.add("按名称");
        sortList.add("按价格降序");
        sortList.add("按价格升序");
        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(sortList);
        View sortView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        sortView.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(sortView);
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);

        final RecyclerView sortRecycler = sortView.findViewById(R.id.sort_list);
        sortRecycler.setLayoutManager(new LinearLayoutManager(this));
        sortRecycler.setAdapter(sortAdapter);

        sortAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onSortItemClick(View view) {
                // A view that is no longer bound reports a negative adapter position, and the tap
                // is ignored.
                final int position = sortRecycler.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                // Only the index is stored; applySortParams turns it into request values during
                // the reload.
                PlanProductListActivity.this.sortIndex = position;
                sortAdapter.setSelected(position);
                sortAdapter.notifyDataSetChanged();
                tv_sort.setText(sortAdapter.getData().get(position));
                sortPopup.dismiss();
                //重新查询
                productList = new ArrayList<>();
                // Sorting changes the order of all pages, so loading starts again at page 1.
                loadProducts(1);
            }

            @Override
            public void onSortItemLongClick(View view) {

            }
        });

        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * Both product adapters are built once with checking turned off and report taps back through
     * setListener; the list view is shown first.
     */
    private void initProductLists() {
        // 列表视图
        listAdapter = new ProductListAdapter(this);
        listAdapter.setListener(this);
        // Checking is turned off on both product adapters.
        listAdapter.setCheckable(false);
        // 宫格视图
        gridAdapter = new ProductListGridAdapter(this);
        gridAdapter.setListener(this);
        gridAdapter.setCheckable(false);

        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        // The list view is the initial view, matching viewMode 1.
        rv_product_list.setAdapter(listAdapter);

        listAdapter.setOnChildStateListener(new ProductListAdapter.OnChildStateListener() {
            @Override
            public void onChildAttached(View childView) {
                rv_product_list.getChildAdapterPosition(childView);
            }

            @Override
            public void onChildDetached(View childView) {
            }
        });

        gridAdapter.setOnChildStateListener(new ProductListGridAdapter.OnChildStateListener() {
            @Override
            public void onChildAttached(View childView) {
                rv_product_list.getChildAdapterPosition(childView);
            }

            @Override
            public void onChildDetached(View childView) {
            }
        });
    }

    /**
     * Choosing a search type changes only the hint and searchMode; no reload happens until the
     * user searches.
     */
    private void initSearchTypePopup() {
        List<String> stList = new ArrayList<>();
        stList.add("编号");
        stList.add("名称");
        stList.add("规格");
        searchTypeAdapter = new SortListAdapter(this);
        searchTypeAdapter.setData(stList);
        View searchTypeView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        searchTypeView.setBackgroundColor(getResources().getColor(R.color.white));
        searchTypePopup = new PopupWindow(searchTypeView);
        searchTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        searchTypePopup.setFocusable(true);

        // Reuses the sort popup layout and SortListAdapter for the three search types.
        final RecyclerView searchTypeRecycler = searchTypeView.findViewById(R.id.sort_list);
        searchTypeRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchTypeRecycler.setAdapter(searchTypeAdapter);

        searchTypeAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onSortItemClick(View view) {
                // Taps on unbound views report a negative position and are ignored.
                final int position = searchTypeRecycler.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                searchTypeAdapter.setSelected(position);
                searchTypeAdapter.notifyDataSetChanged();
                tv_search_type.setText(searchTypeAdapter.getData().get(position));
                // Position 0 maps to searchMode 1, 1 to 2 and 2 to 3.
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
                // Dismissal runs the listener that restores window opacity.
                searchTypePopup.dismiss();
            }

            @Override
            public void onSortItemLongClick(View view) {

            }
        });

        searchTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    //处理排序
    private void applySortParams() {
        // An index outside 0 to 4 leaves sortField and sortOrder as they were.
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
     * Copies the search box text into the field matching searchMode and clears the other two; any
     * other mode changes nothing.
     */
    private void applySearchParams() {
        if (searchMode == 1) {//编号
            searchCode = et_search.getText().toString();
            searchName = "";
            searchSpec = "";
        } else if (searchMode == 2) {//名称
            searchCode = "";
            searchName = et_search.getText().toString();
            searchSpec = "";
        } else if (searchMode == 3) {//规格
            searchCode = "";
            searchName = "";
            searchSpec = et_search.getText().toString();
        }
    }

    /**
     * Pull-down reloads page 1; pull-up asks for the next page until the page count from
     * totalCount is reached.
     */
    private void initRefresh() {
        refreshLayout.setRefreshHeader(new com.scwang.smart.refresh.header.ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new com.scwang.smart.refresh.footer.ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                // A new list is needed because requestProducts appends rather than replaces.
                productList = new ArrayList<>();
                loadProducts(1);
                // The pull animation ends at once; the request itself continues and shows its own
                // progress dialog.
                refresh.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refresh) {
                // Page count is totalCount divided by 10, rounded up: 25 items give 2 pages plus 1
                // for the remainder, so 3.
                int totalpage = totalCount / 10;
                if (totalCount % 10 > 0) {
                    totalpage = totalpage + 1;
                }
                // currentPage changes only on a successful response, so a failed load leaves the
                // next request on the same page.
                if (currentPage + 1 > totalpage) {
                    ToastUtils.show("暂无更多！");
                } else {
                    loadProducts(currentPage + 1);
                }
                // The footer animation ends right away, whether or not a request started.
                refresh.finishLoadMore();
            }
        });
    }

    /**
     * Shows the label popup under the given view and dims the window until the popup is dismissed.
     */
    private void showLabelPopup(View v) {
        // 显示属性筛选
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The popup is shown with pixel offsets -135 and 10 and bottom gravity; this overload
            // needs API 19, hence the version check.
            labelPopup.showAsDropDown(v, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        labelPopup.update();
    }

    private void showSortPopup(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sortPopup.showAsDropDown(v, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        sortPopup.update();
    }

    /**
     * specDialog is the instance built by the latest showProductDialog call.
     */
    private void showSpecDialog() {
        specDialog.show();
    }

    /**
     * Only the frame of the product dialog is built here; showProductDialog fills its contents for
     * each product.
     */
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
     * Stores specs that have a quantity as plan rows: a new row for a product and spec pair not
     * yet stored, otherwise the stored row's counts are increased.
     */
    private void addSpecsToPlan(List<ProductBean.SpecsBean> rs, ProductBean pb) {
        for (ProductBean.SpecsBean item : rs) {
            // Specs with both amount and part at 0 are skipped.
            if (item.getAmount() > 0 || item.getPart() > 0) {
                // New rows get unit = amount * unit + part: amount 2, spec unit 12, part 3 gives 2
                // * 12 + 3 = 27.
                int unit = item.getAmount() * item.getUnit() + item.getPart();
                EPlanProductBean ppb = new EPlanProductBean();
                ppb.setPid(pb.getId());
                ppb.setSpid(item.getId());
                ppb.setUnit(unit);
                ppb.setRemark("");
                // Image choice: the spec's first image, else the product's first image, else none.
                if (item.getImg().size() > 0) {
                    ppb.setImg(item.getImg().get(0));
                } else {
                    if (pb.getImg().size() > 0) {
                        ppb.setImg(pb.getImg().get(0));
                    }
                }

                ppb.setName(pb.getName());
                ppb.setSpec(pb.getSpec());
                ppb.setNumber(pb.getNumber());
                ppb.setPunit(item.getUnit());// 单位数
                ppb.setColor(item.getColor());
                ppb.setSize(item.getSize());
                ppb.setAmount(item.getAmount());   //数量
                ppb.setPart(item.getPart());// 下单件数
                ppb.setShuang(item.getShuang());// 下单双数
                ppb.setIsCheck(true);
                // An existing row for the same product id and spec id is looked up so repeated
                // adds accumulate instead of creating duplicates.
                if (EPlanProductRepository.getInstance().exists(pb.getId(), item.getId())) {
                    EPlanProductBean epb = EPlanProductRepository.getInstance().findByPidSpid(pb.getId(), item.getId());
                    epb.setAmount(epb.getAmount() + item.getAmount());
                    epb.setPart(epb.getPart() + item.getPart());
                    epb.setShuang(epb.getShuang() + item.getShuang());
                    // A merged row's unit is set to its new shuang total rather than computed with
                    // the formula used for new rows.
                    epb.setUnit(epb.getShuang());
                    EPlanProductRepository.getInstance().update(epb);
                } else {
                    EPlanProductRepository.getInstance().insert(ppb);
                }
            }
        }
        // The header and mall counters are recomputed from storage after all inserts and updates.
        updateMallSummary(EPlanProductRepository.getInstance().loadAll());
        productDialog.dismiss();
    }

    /**
     * Sums amount, part and shuang over the given specs and shows the totals that priceUnitMode
     * asks for.
     */
    public void updateSelectedCount(List<ProductBean.SpecsBean> specs) {
        int pieceSum = 0;
        int partSum = 0;
        int pairSum = 0;
        for (int i = 0; i < specs.size(); i++) {
            pieceSum = pieceSum + specs.get(i).getAmount();
            partSum = partSum + specs.get(i).getPart();
            pairSum = pairSum + specs.get(i).getShuang();
        }

        // Mode 0 shows the amount sum with the piece unit.
        if (priceUnitMode == 0) {//件
            selectedQtyText.setText("已选数量" + pieceSum + pieceUnit);
        } else if (priceUnitMode == 1) {//双
            selectedQtyText.setText("已选数量" + pairSum + pairUnit);
        } else if (priceUnitMode == 2) {//件+双
            // Mode 2 shows the amount sum with pieceUnit, then the part sum with pairUnit: sums 3
            // and 5 give "已选数量" + "3" + pieceUnit + "5" + pairUnit.
            selectedQtyText.setText("已选数量" + pieceSum + pieceUnit + partSum + pairUnit);
        }
    }

    // 快捷标签筛选商品
    public void toggleLabel(String item, boolean isChecked) {
        // add does not check for duplicates, and remove drops only the first matching entry.
        if (isChecked) {
            labelNames.add(item);
        } else {
            labelNames.remove(item);
        }
        // Every toggle restarts paging from page 1 with the new label list.
        productList = new ArrayList<>();
        loadProducts(1);
    }

    public void showProductDialog(final ProductBean productBean) {
        OvalImageView img = productPopupView.findViewById(R.id.img);
        // The first image name is appended to a fixed base address and loaded with a placeholder
        // drawable; with no images the placeholder drawable itself is loaded.
        if (productBean.getImg().size() > 0) {
            RequestOptions rOptions = new RequestOptions()
                    .placeholder(getResources().getDrawable(R.drawable.img_shoes));
            Glide.with(this)
                    .load("http://img.example/shoes/" + productBean.getImg().get(0))
                    .apply(rOptions)
                    .into(img);
        } else {
            Glide.with(this)
                    .load(getResources().getDrawable(R.drawable.img_shoes))
                    .into(img);
        }

        // Tapping the image opens a preview of all product images starting at the first; each
        // entry gets an empty Rect as its bounds.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no product images, a single entry made from the bare base address is added
                // instead.
                ArrayList<com.previewlibrary.enitity.ThumbViewInfo> images = new ArrayList<>();
                images.clear();
                if (productBean.getImg().size() > 0) {
                    for (int i = 0; i < productBean.getImg().size(); i++) {
                        Rect rect = new Rect();
                        com.previewlibrary.enitity.ThumbViewInfo item = new com.previewlibrary.enitity.ThumbViewInfo("http://img.example/shoes/" + productBean.getImg().get(i));
                        item.setBounds(rect);
                        images.add(item);
                    }
                } else {
                    Rect rect = new Rect();
                    com.previewlibrary.enitity.ThumbViewInfo item = new com.previewlibrary.enitity.ThumbViewInfo("http://img.example/shoes/");
                    item.setBounds(rect);
                    images.add(item);
                }
                GPreviewBuilder.from(PlanProductListActivity.this)
                        .to(ImageActivity.class)
                        .setData(images)
                        .setCurrentIndex(0)
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });

        TextView p_name = productPopupView.findViewById(R.id.p_name);
        p_name.setText(productBean.getName());
        TextView p_spec = productPopupView.findViewById(R.id.spec);
        String spec = "规格：无";
        if (!StringUtils.isEmpty(productBean.getSpec())) {
            spec = "规格：" + productBean.getSpec();
        }
        p_spec.setText(spec);

        TextView p_number = productPopupView.findViewById(R.id.number);
        p_number.setText(productBean.getNumber());

        TextView uinit = productPopupView.findViewById(R.id.unit);
        String unit = "无";
        if (!StringUtils.isEmpty(productBean.getSpec())) {
            unit = productBean.getSpec();
        }
        uinit.setText(unit);
        TextView tvNormal = productPopupView.findViewById(R.id.normal);
        tvNormal.setVisibility(View.GONE);
        View view = productPopupView.findViewById(R.id.line);
        view.setVisibility(View.GONE);

        ImageView close = productPopupView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productDialog.dismiss();
            }
        });

        TextView tvStock = productPopupView.findViewById(R.id.tv_lt);

        // Quantities on the product's spec objects are zeroed each time the dialog opens; these
        // are the same objects held in productList, so earlier entries do not carry over.
        for (ProductBean.SpecsBean sb : productBean.getSpecs()) {
            sb.setAmount(0);//数量
            sb.setPart(0);//下单件数
            sb.setShuang(0);
        }
        // 颜色尺寸筛选的数据源
        specList = productBean.getSpecs();
        RecyclerView rv = productPopupView.findViewById(R.id.list);

        // A fresh spec adapter per product; the add button reads the selected specs from this
        // instance.
        productDescAdapter = new ProductDescListAdapter(this);
        productDescAdapter.setData(productBean.getSpecs());
        productDescAdapter.setShowPieceCount(false);
        productDescAdapter.setShowPairCount(false);
        productDescAdapter.setListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(productDescAdapter);

        // Colors and sizes are collected once per spec, so duplicates are removed below.
        List<String> colorList = new ArrayList<>();
        List<String> sizeList = new ArrayList<>();
        for (ProductBean.SpecsBean sb : productBean.getSpecs()) {
            colorList.add(sb.getColor());
            sizeList.add(sb.getSize());
        }

        //筛选颜色
        for (int i = 0; i < colorList.size(); i++) {
            for (int j = colorList.size() - 1; j > i; j--) {
                if (colorList.get(i).equals(colorList.get(j))) {
                    colorList.remove(j);
                }
            }
        }

        // Same backward de-duplication for sizes.
        for (int i = 0; i < sizeList.size(); i++) {
            for (int j = sizeList.size() - 1; j > i; j--) {
                if (sizeList.get(i).equals(sizeList.get(j))) {
                    sizeList.remove(j);
                }
            }
        }

        //颜色尺寸弹出
        initSpecDialog(colorList, sizeList);
        colorText = productPopupView.findViewById(R.id.et_color);
        colorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecDialog();
            }
        });
        sizeText = productPopupView.findViewById(R.id.et_size);
        sizeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecDialog();
            }
        });
        // Clears text and selections left from the previous product, after the new spec dialog has
        // been built.
        colorText.setText("");
        sizeText.setText("");
        selectedColors = new ArrayList<>();
        selectedSizes = new ArrayList<>();
        selectedQtyText = productPopupView.findViewById(R.id.tv_num);
        selectedQtyText.setTextSize(14);
        TextView tv_total_price = productPopupView.findViewById(R.id.tv);
        totalPriceText = productPopupView.findViewById(R.id.total_p_price);
        tv_total_price.setVisibility(View.GONE);
        totalPriceText.setVisibility(View.GONE);
        // Called with zeroed specs, so the total starts at 0.
        updateSelectedCount(productBean.getSpecs());
        TextView addTv = productPopupView.findViewById(R.id.add);
        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's selected specs go to addSpecsToPlan, which also dismisses this
                // dialog.
                List<ProductBean.SpecsBean> ll = productDescAdapter.getSelectedSpecs();
                addSpecsToPlan(ll, productBean);
            }
        });
        productDialog.show();
    }

    /**
     * In normal mode the order screen opens only when the local permission store has an addOrder
     * entry; in selection mode the screen returns result code 2.
     */
    @OnClick(R.id.addOrder)
    public void addOrder() {
        if (selectMode == 0) {
            // A null lookup means no addOrder permission, and a toast is shown instead.
            if(LocalPermissionRepository.getInstance().findByPermission("addOrder")!=null){
                startActivity(new Intent(this, AddOrderActivity2.class));
            }else{
                ToastUtils.show("没有权限！");
            }
        }else if (selectMode == 1) {
            // Selection mode returns result code 2 with an empty intent and finishes.
            Intent i = new Intent();
            setResult(2, i);
            finish();
        }
    }

    /**
     * Resets search text, sort order and the common-only flag; category and label filters are
     * kept.
     */
    @OnClick(R.id.all)
    public void all() {
        commonOnly = "";
        // Unchecking fires ck_common's listener, which reloads page 1 only if the box was checked.
        // Otherwise page 1 is reloaded here, after the search text and sort are reset.
        et_search.setText("");

        // The sort is reset to index 0 in both the field and the popup adapter so the next request
        // uses the default order.
        sortIndex = 0;
        sortAdapter.setSelected(0);
        sortAdapter.notifyDataSetChanged();
        tv_sort.setText(sortAdapter.getData().get(0));
        if (ck_common.isChecked()) {
            ck_common.setChecked(false);
        } else {
            productList = new ArrayList<>();
            loadProducts(1);
        }
    }

    /**
     * Same outcome as the back key: finish, or return result code 2 first in selection mode.
     */
    public void back(View v) {
        if (selectMode == 0) {
            finish();
        }else if (selectMode == 1) {
            Intent i = new Intent();
            setResult(2, i);
            finish();
        }

    }

    /**
     * Both adapters already hold productList, so switching views needs no new request.
     */
    @OnClick(R.id.change_type)
    public void change_type() {
        if (viewMode == 1) {
            viewMode = 2;
            rv_product_list.setLayoutManager(new GridLayoutManager(this, 2));
            rv_product_list.setAdapter(gridAdapter);
        } else if (viewMode == 2) {
            viewMode = 1;
            rv_product_list.setLayoutManager(new LinearLayoutManager(this));
            rv_product_list.setAdapter(listAdapter);
        }
    }

    @OnClick(R.id.choose_sort)
    public void choose_sort() {
        showSortPopup(tv_sort);
    }

    /**
     * Clears the search text and reloads page 1 with no search value.
     */
    @OnClick(R.id.close)
    public void close() {
        et_search.setText("");
        productList = new ArrayList<>();
        loadProducts(1);
    }

    /**
     * Clears every ticked label, the same as the label popup's reset button.
     */
    @OnClick(R.id.ic_down)
    public void ic_down() {
        labelNames = new ArrayList<>();
        labelAdapter.clearSelection(true);
        labelAdapter.notifyDataSetChanged();
        productList = new ArrayList<>();
        loadProducts(1);
    }

    /**
     * Reloads plan rows from storage on every open and installs new listeners on the dialog's
     * views each time, replacing the earlier ones.
     */
    @OnClick(R.id.mall)
    public void mall() {
        // The repository is read fresh each time the mall dialog opens.
        planProductAdapter.setData(EPlanProductRepository.getInstance().loadAll());
        mallRecycler.setLayoutManager(new LinearLayoutManager(this));
        mallRecycler.setAdapter(planProductAdapter);
        updateMallSummary(planProductAdapter.getData());
        // The dialog's select-all box sets the check flag on every row held by the adapter and
        // recounts.
        CheckBox ckCommon = mallView.findViewById(R.id.ck_common);
        ckCommon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes the flag on the adapter's row objects, then refreshes the rows and the
                // counters.
                for (EPlanProductBean pdb : planProductAdapter.getData()) {
                    pdb.setIsCheck(isChecked);
                }
                planProductAdapter.notifyDataSetChanged();
                updateMallSummary(planProductAdapter.getData());
            }
        });
        ImageView close = mallView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mallDialog.dismiss();
            }
        });
        // The confirm button text and action follow selectMode, matching addOrder.
        TextView confirm = mallView.findViewById(R.id.confirm);
        if (selectMode == 0) {
            confirm.setText("立即下单");
        } else if (selectMode == 1) {
            confirm.setText("选好了");
        }
        // Same permission check as addOrder before opening the order screen.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode == 0) {// 立即下单
                    if(LocalPermissionRepository.getInstance().findByPermission("addOrder")!=null){
                        Intent i = new Intent(PlanProductListActivity.this, AddOrderActivity2.class);
                        startActivity(i);
                    }else{
                        ToastUtils.show("没有权限！");
                    }
                } else if (selectMode == 1) {// 选好了
                    Intent i = new Intent();
                    setResult(2, i);
                    finish();
                }
            }
        });
        mallDialog.show();
    }

    /**
     * Order matters: views are bound, preferences are read, and every adapter and dialog is
     * created before the label, category and product requests start, since their callbacks write
     * into those objects.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_product_list);
        // Binding must happen before any bound view is used.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.grey_F5F5F5));
        // The token and company code come from preferences; the token falls back to null.
        shoesToken = SpUtils.getInstance(this).getString("shoes_token", null);
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        // Selection mode comes from the intent extra isSelect, default 0.
        selectMode = getIntent().getIntExtra("isSelect",0);
        priceUnitMode = SpUtils.getInstance(this).getInt("company_unit", 0);
        pieceUnit = SpUtils.getInstance(this).getString("jian", "件");
        pairUnit = SpUtils.getInstance(this).getString("shuang", "双");

        if (selectMode == 1) {
            tv_addOrder.setText("选好了");
        }
        // The clear button shows only while the search box has focus.
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                iv_close.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        // Any editor action restarts paging from page 1 with the current text.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                productList = new ArrayList<>();
                loadProducts(1);
                // Returning false lets the default editor action handling run as well.
                return false;
            }
        });
        // Toggling the box sets commonOnly and reloads page 1; all() relies on this listener when
        // it unchecks the box.
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                commonOnly = isChecked ? "1" : "";
                productList = new ArrayList<>();
                loadProducts(1);
            }
        });
        // initRefresh and initProductLists run before the label list and dialogs are built.
        initRefresh();
        initProductLists();
        initLabelList();
        initCategoryDialog();
        initSortPopup();
        initToastDialog();
        initMallDialog();
        initSearchTypePopup();
        // Labels and categories load alongside the first product page; each request has its own
        // observer.
        loadLabels(shoesToken, companyCode);
        loadCategories(shoesToken, companyCode);
        // The first page starts from an empty list.
        productList = new ArrayList<>();
        loadProducts(1);
    }

    /**
     * Handles back on key down itself and returns true, so the default back handling does not run
     * for it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN event of the back key is handled here; other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (selectMode == 0) {
                finish();
            }else if (selectMode == 1) {
                Intent i = new Intent();
                setResult(2, i);
                finish();
            }
            // The back key counts as handled in both modes.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads page 1 with whatever is in the search box, using the current search type.
     */
    @OnClick(R.id.search)
    public void search() {
        productList = new ArrayList<>();
        loadProducts(1);
    }

    /**
     * Opens the search type popup under its label and dims the window; the popup's dismiss
     * listener restores it.
     */
    @OnClick(R.id.search_type)
    public void search_type() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            searchTypePopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        searchTypePopup.update();
    }

    /**
     * The category dialog was built in onCreate and keeps its expanded state between openings.
     */
    @OnClick(R.id.type)
    public void type() {
        categoryDialog.show();
    }

    // 设置背景透明度
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Counts rows whose check flag is set, not all rows, and shows the count in both the header
     * and the mall dialog.
     */
    public void updateMallSummary(List<EPlanProductBean> planProductBeans) {
        // A non-empty list with nothing checked still shows the list, with a count of 0.
        if (planProductBeans.size() > 0) {
            int chooseAmount = 0;
            for (EPlanProductBean item : planProductBeans) {
                if (item.getIsCheck()) {
                    chooseAmount = chooseAmount + 1;
                }
            }
            mallSelectedCountText.setText("已选" + chooseAmount + "种商品");
            tv_mall.setText("已选" + chooseAmount + "种商品");
            mallEmptyText.setVisibility(View.GONE);
            mallRecycler.setVisibility(View.VISIBLE);
        } else {
            mallSelectedCountText.setText("已选0种商品");
            tv_mall.setText("已选0种商品");
            mallEmptyText.setVisibility(View.VISIBLE);
            mallRecycler.setVisibility(View.GONE);
        }
    }
}
