/*
 * Lets an employee browse the product catalogue page by page, filter it, and put chosen colour and
 * size quantities of a product into a local stock-in list held by EStockInProductRepository. Every
 * filter change (search text and type, sort, category, labels, common-only checkbox) resets the
 * products list and calls reloadProducts(1). reloadProducts turns the current field values into
 * request parameters for queryProductList, which appends each loaded page to the list shared by
 * the list and grid adapters. Tapping a product opens a bottom dialog of its specs, with a colour
 * and size filter dialog; adding writes the filled specs to the repository and refreshes the cart
 * summary. The cart dialog shows, deletes and selects repository entries, and pickMode decides
 * whether confirming opens the order screen or returns result code 2 to the caller.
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
import com.jalmeria.shoes2.A25175Adapter.Product.StockInProductAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EStockInProductBean;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean2;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductLableBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.cart.EStockInProductRepository;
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
 * Screen controller that also acts as the callback target for the cart, spec, label and product
 * list adapters, which receive this activity through setActivity and can call its public methods
 * such as updateCartSummary, updateSelectedSummary and toggleLabel.
 */
public class StockInProductActivity extends BaseActivity implements StockInProductAdapter.Callback<EStockInProductBean>, ProductDescListAdapter.Callback, LableListAdapter.Callback, ProductListAdapter.Callback {

    @BindView(R.id.ck_common)
    CheckBox ck_common;

    @BindView(R.id.close)
    ImageView iv_close;

    @BindView(R.id.tv_empty)
    TextView tv_empty;

    @BindView(R.id.lv1)
    LinearLayout lv1;
    @BindView(R.id.lv_down)
    LinearLayout lv_down;

    @BindView(R.id.sort)
    TextView tv_sort;

    @BindView(R.id.search_type)
    TextView tv_search_type;

    @BindView(R.id.mall)
    TextView tv_mall;

    @BindView(R.id.type)
    TextView tv_type;

    @BindView(R.id.addOrder)
    TextView tv_addOrder;

    @BindView(R.id.product_list)
    RecyclerView rv_product_list;

    @BindView(R.id.fast_text)
    RecyclerView rv_fast_text_list;

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;

    /**
     * One adapter instance feeds both the horizontal quick-label row and the five-column grid
     * inside the label popup, so their checked states share one data source.
     */
    private LableListAdapter labelAdapter;
    /**
     * Kept only when the label request returned at least one label; otherwise it stays at its
     * previous value.
     */
    private ProductLableBean labelBean;
    /**
     * Rebuilt for each product shown in the product dialog; the spec filter and the add button
     * both read and replace its data.
     */
    private ProductDescListAdapter specAdapter;
    private ProductListAdapter listAdapter;

    /**
     * Grid counterpart of listAdapter; both are handed the same products list, so switching view
     * mode needs no reload.
     */
    private ProductListGridAdapter gridAdapter;
    private SwipeRecyclerView cartList;
    private StockInProductAdapter cartAdapter;
    private SortListAdapter sortAdapter;
    private CategoryAdapter categoryAdapter;
    private SortListAdapter searchTypeAdapter;
    /**
     * Each observer field holds the latest request of its kind so that a new request, or
     * onDestroy, can dispose the previous one first.
     */
    private BaseHttpObserver<List<ProductBean>> productListObserver;
    private BaseHttpObserver<ProductLableBean> labelObserver;
    private BaseHttpObserver<List<ChildrenBean>> categoryObserver;
    private BaseHttpObserver<List<WareHouseBean2>> warehouseObserver;

    private RecyclerView labelList;

    /**
     * Dropdown popups built once in onCreate; showing one dims the window to half alpha and its
     * dismiss listener restores full alpha.
     */
    private PopupWindow sortPopup;
    private PopupWindow searchTypePopup;
    private PopupWindow labelPopup;

    /**
     * Dialogs inflated once, except specDialog, which is rebuilt with the current product's
     * colours and sizes on every product dialog.
     */
    private Dialog productDialog;
    private Dialog categoryDialog;
    private Dialog mallDialog;
    private Dialog specDialog;

    private View productDialogView;
    private View categoryDialogView;
    private View mallDialogView;

    private View specDialogView;

    /**
     * These three cart views are looked up in initMallDialog, which onCreate runs before any
     * response can call updateCartSummary or set the cart text.
     */
    private TextView cartCountText;
    private TextView cartEmptyView;
    private TextView cartTotalPriceText;
    private TextView selectedCountText;
    private TextView productTotalPriceText;
    /**
     * Show the chosen colours and sizes joined by commas; they are looked up again in every
     * showProductDialog call.
     */
    private TextView colorSelectedText;
    private TextView sizeSelectedText;


    private TagFlowLayout colorTagLayout;
    private TagFlowLayout sizeTagLayout;

    private TagAdapter colorTagAdapter;
    private TagAdapter sizeTagAdapter;

    /**
     * Sent as the only-basic-label parameter: "1" while the common checkbox is checked, empty
     * otherwise.
     */
    private String commonOnlyFlag = "";
    /**
     * Sent as filter_code on every product request; nothing in this class changes it from empty.
     */
    private String filterCode = "";
    /**
     * Empty means all categories; otherwise the selected category id as text.
     */
    private String categoryId = "";
    /**
     * Only one of these three search fields is non-empty at a time; updateSearchParams copies the
     * search box text into the one chosen by searchType.
     */
    private String searchNumber = "";
    private String searchName = "";
    private String searchSpec = "";
    /**
     * Derived from sortIndex by updateSortParams just before each request; empty pair means the
     * server default order.
     */
    private String sortField = "";
    private String sortOrder = "";

    private String token;
    private String company;

    private String unitPair;
    private String unitPiece;

    /**
     * Total number of products reported by the last non-empty response, used with a page size of
     * 10 to work out the last page.
     */
    private int totalCount;
    /**
     * Set only when a page's response arrives, so load-more asks for the page after the last one
     * actually received.
     */
    private int currentPage;
    private int viewMode = 1; // 1 list 2 grid
    private int searchType = 1; // 1 编号 2 名称 3规格
    /**
     * Position in the sort popup list, 0 to 4, matching the cases in updateSortParams.
     */
    private int sortIndex = 0;

    private String categoryLabel;
    /**
     * Read from preferences as company_unit: 0 shows counts in the piece unit, 1 in the pair unit,
     * 2 both pieces and pairs.
     */
    private int unitMode;
    private int pickMode = 0; // 0 直接开单 1 选中返回
    private int loadMode = 0;


    // 数据
    private List<ProductBean> products = new ArrayList<>();
    /**
     * Names of the checked labels; sent as one comma-joined string with brackets and spaces
     * removed.
     */
    private ArrayList<String> labelFilters = new ArrayList<>();
    /**
     * Stays true in this class and is passed to the spec and cart adapters as their show-stock
     * setting.
     */
    private boolean showStockFlag = true;
    /**
     * 本地仓库列表，用于对齐每个商品的多仓库库存数组。
     */
    private List<ProductBean.StockBean.DetailBean> warehouseDetails = new ArrayList<>();
    /**
     * 当前商品的完整SKU规格列表，用于颜色尺码筛选。
     */
    private List<ProductBean.SpecsBean> allSpecs = new ArrayList<>();

    //规格
    private List<String> selectedColors = new ArrayList<>();
    /**
     * Filled and emptied by the size tag callbacks; the search button intersects these with
     * selectedColors to filter the spec list.
     */
    private List<String> selectedSizes = new ArrayList<>();

    /**
     * Single entry for every product request: the search and sort fields are refreshed from the UI
     * state first, then sent with a fixed page size of "10". Callers that want a fresh first page
     * clear products before calling, because the response handler appends to it.
     */
    private void reloadProducts(int pageNo) {
        updateSearchParams();
        updateSortParams();
        // The label list becomes a comma list, for example [new, hot] gives "[new, hot]" and then
        // "new,hot"; note that spaces inside a label name are also stripped.
        queryProductList(token, pageNo, "10", company, sortField, sortOrder, commonOnlyFlag, labelFilters.toString().replace("[", "").replace("]", "").replace(" ", ""), filterCode, searchNumber, searchName, categoryId, searchSpec, "");
    }

    /**
     * 收起分类时删除其子分类，并返回本次移除的节点数量。
     */
    private int removeChildren(ChildrenBean categoryBean, boolean resetOpenState) {
        // Recurses into every open child, so the returned count covers the shown descendants at
        // every depth. The caller passes that count as the range size to
        // removeItems, starting right after the collapsed node.
        int removedCount = 0;
        // Leaves with no children remove nothing, so collapsing them returns 0.
        if (categoryBean.getChildren().size() > 0) {
            List<ChildrenBean> children = categoryBean.getChildren();
            removedCount += children.size();
            // Removes the direct children from the adapter's flat list by equality; grandchildren
            // that were shown are removed in the recursive call below.
            categoryAdapter.getData().removeAll(children);
            for (ChildrenBean child : children) {
                if (child.isOpen()) {
                    child.setOpen(false);
                    // Each open child is marked closed here and its shown descendants are counted
                    // too; for example A with children B and C, where B is open with D and E,
                    // returns 2 plus 2, that is 4.
                    removedCount += removeChildren(child, false);
                }
            }
        }
        // The top call passes true so the collapsed node itself is marked closed; recursive calls
        // close the child before recursing and pass false.
        if (resetOpenState) {
            categoryBean.setOpen(false);
        }
        return removedCount;
    }

    /**
     * Loads the label settings that feed the quick-label row and label popup; the previous label
     * request is disposed first.
     */
    private void loadLabels(String token, String company) {
        BaseHttpObserver.disposeObserver(labelObserver);
        labelObserver = new BaseHttpObserver<ProductLableBean>() {
            @Override
            public void next(ProductLableBean bean, int count) {
                // The label row lv1 is shown only when at least one label arrives, so an empty
                // response hides it.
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

        ProductManagerModel.getInstance().getGeneralSetting(token, company, labelObserver);
    }

    /**
     * Fetches the category tree; only the top level is set on the adapter, and deeper levels are
     * inserted on tap.
     */
    private void loadCategories(String token, String company) {
        BaseHttpObserver.disposeObserver(categoryObserver);
        categoryObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> childrenBeans, int count) {
                // Replaces the adapter data with the root nodes, so any previously expanded rows
                // are dropped.
                categoryAdapter.setData(childrenBeans);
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
        ProductManagerModel.getInstance().getProdClassify(token, company, categoryObserver);
    }

    /**
     * Sends one product page request and merges the response into products, then refreshes both
     * view adapters and the cart counters. A progress indicator is shown here and hidden in
     * complete.
     */
    private void queryProductList(String token, int page_no, String page_size, String company, String sortType, String sortMode, String only_basic_label, String labels, String filter_code, String number, String name_spec, String classify_id, String spec, String not_empty_code) {
        showProgress("");
        // Disposing the previous observer means a slow earlier page cannot append its results
        // after a newer request has started.
        BaseHttpObserver.disposeObserver(productListObserver);
        productListObserver = new BaseHttpObserver<List<ProductBean>>() {
            @Override
            public void next(List<ProductBean> productBeans, int total) {
                // Records the page as received even when it is empty, so load-more counts from
                // here.
                currentPage = page_no;
                // A total of 0 shows the empty view; the list is then hidden and the adapters are
                // not touched.
                if (total > 0) {
                    totalCount = total;
                    // Appends rather than replaces: page 1 lands in a list the caller just
                    // cleared, and later pages grow the same list.
                    for (ProductBean p : productBeans) {
                        products.add(p);
                    }

                    listAdapter.setData(products);
                    listAdapter.notifyDataSetChanged();
                    gridAdapter.setData(products);
                    gridAdapter.notifyDataSetChanged();

                    // Same sum as updateCartSummary but only the texts are updated, not the empty
                    // view or cart list visibility; for example two checked entries at "10" x 3
                    // and "5.5" x 2 give 41.0.
                    float count = 0;
                    int kinds = 0;
                    List<EStockInProductBean> ePurProducts = EStockInProductRepository.getInstance().getAll();
                    for (EStockInProductBean ePurProduct : ePurProducts) {
                        if (ePurProduct.getIsCheck()) {
                            count += Float.parseFloat(ePurProduct.getPrice()) * ePurProduct.getUnit();
                            kinds++;
                        }
                    }

                    cartCountText.setText("已选" + kinds + "种商品");
                    cartTotalPriceText.setText("￥" + count);
                    tv_mall.setText("已选" + kinds + "种商品");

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

        // The page number goes out as text, and the fixed "2" is sent as an extra trailing
        // argument to every product request.
        ProductManagerModel.getInstance().getProductList(token, page_no + "", page_size, company, sortType, sortMode, only_basic_label, labels, filter_code, number, name_spec, classify_id, spec, not_empty_code, "2",productListObserver);
    }

    /**
     * Loads the warehouse list once, up to the page size onCreate passes, and keeps only an id and
     * name per warehouse as a blank stock template for addSpecsToCart.
     */
    private void loadWarehouses(String token, String pageNo, String pageSize, String keyword) {
        BaseHttpObserver.disposeObserver(warehouseObserver);
        warehouseObserver = new BaseHttpObserver<List<WareHouseBean2>>() {
            @Override
            public void next(List<WareHouseBean2> wareHouseBean2s, int total) {
                if (wareHouseBean2s.size() > 0) {
                    // Appends to warehouseDetails, so each response adds its warehouses to the
                    // list; onCreate issues one request.
                    for (WareHouseBean2 item : wareHouseBean2s) {
                        ProductBean.StockBean.DetailBean detailBean = new ProductBean.StockBean.DetailBean();
                        // The warehouse id arrives as text and must parse as an int, or parseInt
                        // throws a NumberFormatException.
                        detailBean.setWid(Integer.parseInt(item.getId()));
                        detailBean.setWname(item.getName());
                        warehouseDetails.add(detailBean);
                    }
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
        WareHouseManagerModel.getInstance().getWarehouseList2(token, pageNo, pageSize, keyword, warehouseObserver);
    }

    /**
     * Builds the right-hand category drawer; the tree is filled later by loadCategories.
     */
    private void initCategoryDialog() {
        categoryAdapter = new CategoryAdapter(this);
        categoryDialogView = View.inflate(this, R.layout.popup_category, null);
        categoryDialog = new Dialog(this, R.style.EndDialog);
        categoryDialog.setContentView(categoryDialogView);
        ViewGroup.LayoutParams dialogParams = categoryDialogView.getLayoutParams();
        int width = getResources().getDisplayMetrics().widthPixels;
        // The drawer takes two thirds of the screen width, for example 1080 px gives 1080 minus
        // 360, that is 720 px, and the full height.
        dialogParams.width = width - width / 3;
        categoryDialog.getWindow().setLayout(dialogParams.width, WindowManager.LayoutParams.MATCH_PARENT);
        categoryDialog.getWindow().setGravity(Gravity.END);
        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView closeImg = categoryDialogView.findViewById(R.id.close);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryDialog.dismiss();
            }
        });
        // The "all" row clears the category filter, clears the highlighted category with -1, and
        // reloads page 1.
        TextView textView = categoryDialogView.findViewById(R.id.all);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryId = "";
                categoryLabel = "分类";
                tv_type.setText(categoryLabel);
                categoryAdapter.setSelectedId(-1);
                categoryAdapter.notifyDataSetChanged();
                products = new ArrayList<>();
                reloadProducts(1);
                categoryDialog.dismiss();
            }
        });
        RecyclerView categoryRecyclerView = categoryDialogView.findViewById(R.id.list);
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        categoryRecyclerView.setAdapter(categoryAdapter);
        // Tapping any row selects that category and reloads page 1; rows that have children also
        // toggle their expansion first.
        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // The adapter list is flat, so pos refers to the visible row, with expanded
                // children sitting right after their parent.
                if (categoryAdapter.getData().get(pos).getChildren().size() > 0) {
                    ChildrenBean bean = categoryAdapter.getData().get(pos);
                    if (!bean.isOpen()) {
                        // Inserting the children right after the parent keeps each subtree
                        // contiguous, which removeChildren and removeItems rely on when
                        // collapsing.
                        categoryAdapter.addChildren(bean.getChildren(), pos + 1);
                        bean.setOpen(true);
                    } else if (bean.isOpen()) {
                        // Collapsing passes the count of every shown descendant, so all rows from
                        // pos + 1 up to that count belong to this parent.
                        categoryAdapter.removeItems(pos + 1, removeChildren(bean, true));
                    }
                    categoryId = bean.getId() + "";
                    categoryLabel = bean.getLabel();
                    tv_type.setText(categoryLabel);
                    categoryAdapter.setSelectedId(bean.getId());
                    categoryAdapter.notifyDataSetChanged();
                    products = new ArrayList<>();
                    reloadProducts(1);
                } else {
                    categoryId = categoryAdapter.getData().get(pos).getId() + "";
                    categoryLabel = categoryAdapter.getData().get(pos).getLabel();
                    tv_type.setText(categoryLabel);
                    categoryAdapter.setSelectedId(categoryAdapter.getData().get(pos).getId());
                    categoryAdapter.notifyDataSetChanged();
                    products = new ArrayList<>();
                    reloadProducts(1);
                }
            }
        });
    }

    /**
     * Creates the label popup before the adapter because labelList is only assigned inside
     * initLabelPopup; setting the adapter on it earlier would hit a null view.
     */
    private void initLabelList() {
        initLabelPopup();

        labelAdapter = new LableListAdapter(this);
        labelAdapter.setActivity(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_fast_text_list.setLayoutManager(manager);
        rv_fast_text_list.setAdapter(labelAdapter);

        // The same adapter is also set on the popup grid, so both views show the same label
        // states.
        labelList.setAdapter(labelAdapter);
    }

    /**
     * Builds the label popup with a five-column grid and a reset button that clears all label
     * filters and reloads page 1.
     */
    private void initLabelPopup() {
        View labelView = LayoutInflater.from(this).inflate(R.layout.popup_lable, null);
        labelView.setBackgroundColor(getResources().getColor(R.color.white));
        labelPopup = new PopupWindow(labelView);
        labelPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        labelPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so that a touch outside or the back key dismisses it, which runs the dismiss
        // listener and restores window alpha.
        labelPopup.setFocusable(true);
        labelList = labelView.findViewById(R.id.lable_list);
        labelList.setLayoutManager(new GridLayoutManager(this, 5));
        TextView resetBtn = labelView.findViewById(R.id.reset);
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                labelFilters = new ArrayList<>();
                labelAdapter.setReset(true);
                labelAdapter.notifyDataSetChanged();
                products = new ArrayList<>();
                reloadProducts(1);
            }
        });
        labelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    //弹出已选商品
    private void initMallDialog() {
        // Builds the bottom cart dialog, its swipe-to-delete list and the clear button; mall()
        // fills it each time it opens.
        mallDialogView = View.inflate(this, R.layout.popup_mall, null);
        mallDialog = new Dialog(this, R.style.BottomDialog);
        mallDialog.setContentView(mallDialogView);
        ViewGroup.LayoutParams dialogParams = mallDialogView.getLayoutParams();
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        dialogParams.width = width;
        // Height is three fifths of the screen, for example 2400 px gives 2400 minus 960, that is
        // 1440 px.
        dialogParams.height = height - 2 * height / 5;
        mallDialogView.setLayoutParams(dialogParams);
        mallDialog.getWindow().setGravity(Gravity.BOTTOM);
        mallDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mallDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cartList = mallDialogView.findViewById(R.id.product_list);
        cartAdapter = new StockInProductAdapter(this);
        cartAdapter.setActivity(this);
        DefaultItemDecoration divider = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        cartList.addItemDecoration(divider);
        // Every cart row gets a single red delete item on its right swipe menu.
        cartList.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(StockInProductActivity.this);
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setBackground(R.color.red_FF0014);
                deleteItem.setText("删除");
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(deleteItem);
            }
        });
        cartList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();
                // The key is read before the row is removed from the adapter list; the repository
                // and the list are then both shortened by that entry.
                EStockInProductRepository.getInstance().deleteByKey(cartAdapter.getData().get(adapterPosition).getKey());
                cartAdapter.getData().remove(adapterPosition);
                cartAdapter.notifyItemRemoved(adapterPosition);
                // Recounts from the adapter list so the totals and empty view match what is left.
                updateCartSummary(cartAdapter.getData());
            }
        });
        cartList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        cartTotalPriceText = mallDialogView.findViewById(R.id.total_price);
        cartCountText = mallDialogView.findViewById(R.id.tv_num);
        cartEmptyView = mallDialogView.findViewById(R.id.tv_empty2);

        // Deletes every repository entry and reloads the adapter from the now empty repository,
        // which makes updateCartSummary show the empty state.
        TextView clearCart = mallDialogView.findViewById(R.id.clear);
        clearCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EStockInProductRepository.getInstance().deleteAll();
                cartAdapter.setData(EStockInProductRepository.getInstance().getAll());
                cartAdapter.notifyDataSetChanged();
                updateCartSummary(cartAdapter.getData());
            }
        });
    }

    /**
     * Rebuilds the colour and size filter drawer for the current product; colors and sizes are the
     * product's unique values, and tag taps add or remove entries in selectedColors and
     * selectedSizes.
     */
    private void initSpecDialog(List<String> colors, List<String> sizes) {
        specDialogView = View.inflate(this, R.layout.popup_product_spec, null);
        specDialog = new Dialog(this, R.style.EndDialog);
        specDialog.setContentView(specDialogView);
        ViewGroup.LayoutParams dialogParams = specDialogView.getLayoutParams();
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Takes two thirds of the width, for example 1080 px gives 720 px, and the full screen
        // height.
        dialogParams.width = width * 2 / 3;
        dialogParams.height = height;
        specDialogView.setLayoutParams(dialogParams);
        specDialog.getWindow().setGravity(Gravity.END);
        specDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        specDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        colorTagLayout = specDialogView.findViewById(R.id.list_color);
        sizeTagLayout = specDialogView.findViewById(R.id.list_size);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Tags are plain text views; selection state is tracked through the overridden callbacks
        // below, not read back from the layout.
        colorTagAdapter = new TagAdapter(colors) {
            @Override
            public View getView(FlowLayout parent, int position, Object s) {
                TextView tv = (TextView) inflater.inflate(R.layout.lable_list2, colorTagLayout, false);
                tv.setText((String) s);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                selectedColors.add(colors.get(position));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                // remove(Object) drops the first equal string, undoing one add for that colour.
                selectedColors.remove(colors.get(position));
            }
        };

        colorTagLayout.setAdapter(colorTagAdapter);

        sizeTagAdapter = new TagAdapter(sizes) {
            @Override
            public View getView(FlowLayout parent, int position, Object s) {
                TextView tv2 = (TextView) inflater.inflate(R.layout.lable_list2, sizeTagLayout, false);
                tv2.setText((String) s);
                return tv2;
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

        sizeTagLayout.setAdapter(sizeTagAdapter);

        // Filters allSpecs by the chosen colours and sizes, updates the spec list and the summary
        // texts, then closes the drawer.
        TextView search = specDialogView.findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ProductBean.SpecsBean> selectedSpecs = new ArrayList<>();
                // With both chosen, specs matching any chosen colour are kept first, then those
                // matching any chosen size; for example colours [red] and sizes [40, 41] keep only
                // red 40 and red 41.
                if (selectedColors.size() > 0 && selectedSizes.size() > 0) {
                    for (String color : selectedColors) {
                        for (ProductBean.SpecsBean spec : allSpecs) {
                            if (spec.getColor().equals(color)) {
                                selectedSpecs.add(spec);
                            }
                        }
                    }
                    List<ProductBean.SpecsBean> selectedSpecs2 = new ArrayList<>();
                    for (String size : selectedSizes) {
                        for (ProductBean.SpecsBean spec : selectedSpecs) {
                            if (spec.getSize().equals(size)) {
                                selectedSpecs2.add(spec);
                            }
                        }
                    }
                    specAdapter.setData(selectedSpecs2);
                    specAdapter.notifyDataSetChanged();
                } else if (selectedColors.size() > 0) {
                    for (String color : selectedColors) {
                        for (ProductBean.SpecsBean spec : allSpecs) {
                            if (spec.getColor().equals(color)) {
                                selectedSpecs.add(spec);
                            }
                        }
                    }

                    specAdapter.setData(selectedSpecs);
                    specAdapter.notifyDataSetChanged();
                } else if (selectedSizes.size() > 0) {
                    for (String size : selectedSizes) {
                        for (ProductBean.SpecsBean spec : allSpecs) {
                            if (spec.getSize().equals(size)) {
                                selectedSpecs.add(spec);
                            }
                        }
                    }

                    specAdapter.setData(selectedSpecs);
                    specAdapter.notifyDataSetChanged();
                }

                // A list such as [red, blue] prints as "[red, blue]" and becomes "red,blue"; an
                // empty list becomes an empty text.
                colorSelectedText.setText(selectedColors.toString().replace("[", "").replace("]", "").replace(", ", ","));
                sizeSelectedText.setText(selectedSizes.toString().replace("[", "").replace("]", "").replace(", ", ","));
                specDialog.dismiss();
            }
        });

        TextView reset = specDialogView.findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redraws the tag layouts and then replaces both selection lists, so the chosen
                // values are cleared and the spec list again shows every spec of the product.
                colorTagAdapter.notifyDataChanged();
                sizeTagAdapter.notifyDataChanged();
                selectedColors = new ArrayList<>();
                selectedSizes = new ArrayList<>();
                colorSelectedText.setText("");
                sizeSelectedText.setText("");
                specAdapter.setData(allSpecs);
                specAdapter.notifyDataSetChanged();
                specDialog.dismiss();
            }
        });
    }

    /**
     * Builds the sort dropdown; the item order here must match the sortIndex cases in
     * updateSortParams.
     */
    private void initSortPopup() {
        List<String> sortItems = new ArrayList<>();
        sortItems.add("综合排序");
        sortItems.add("按编号");
        sortItems.add("按名称");
        sortItems.add("按价格降序");
        sortItems.add("按价格升序");
        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(sortItems);
        View sortView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        sortView.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(sortView);
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);
        RecyclerView sortRecyclerView = sortView.findViewById(R.id.sort_list);
        sortRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        sortRecyclerView.setAdapter(sortAdapter);
        sortAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int pos = sortRecyclerView.getChildAdapterPosition(view);
                // A view no longer bound to an adapter position reports a negative position, and
                // the tap is ignored.
                if (pos < 0) {
                    return;
                }
                // The chosen position becomes sortIndex, the label shows the chosen text, and the
                // list restarts at page 1.
                sortIndex = pos;
                sortAdapter.setSelected(pos);
                sortAdapter.notifyDataSetChanged();
                tv_sort.setText(sortAdapter.getData().get(pos));
                sortPopup.dismiss();
                products = new ArrayList<>();
                reloadProducts(1);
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


    //商品列表
    private void initProductLists() {
        // Sets up both product adapters but starts in list mode; change_type swaps between them on
        // the same RecyclerView.
        listAdapter = new ProductListAdapter(this);
        listAdapter.setActivity(this);
        gridAdapter = new ProductListGridAdapter(this);
        gridAdapter.setActivity(this);
        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(listAdapter);

        listAdapter.setOnChildStateListener(new ProductListAdapter.OnChildStateListener() {
            @Override
            public void onItemClick(View view) {
                int position = rv_product_list.getChildAdapterPosition(view);
                // Negative positions come from views no longer bound to the adapter, so those taps
                // are ignored.
                if (position < 0) {
                    return;
                }
                Intent intent = new Intent(StockInProductActivity.this, StockInProductDetailActivity.class);
                // Opens the detail screen with the tapped product's id.
                intent.putExtra("product_id", listAdapter.getData().get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });

        // Both adapters hold the same products list, so reading the id through listAdapter gives
        // the same product in grid mode.
        gridAdapter.setOnChildStateListener(new ProductListGridAdapter.OnChildStateListener() {
            @Override
            public void onItemClick(View view) {
                int position = rv_product_list.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                Intent intent = new Intent(StockInProductActivity.this, StockInProductDetailActivity.class);
                intent.putExtra("product_id", listAdapter.getData().get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });
    }

    /**
     * Builds the search field picker, reusing the sort popup layout; choosing an item changes the
     * hint and searchType but does not reload.
     */
    private void initSearchTypePopup() {
        List<String> searchTypeItems = new ArrayList<>();
        searchTypeItems.add("编号");
        searchTypeItems.add("名称");
        searchTypeItems.add("规格");
        searchTypeAdapter = new SortListAdapter(this);
        searchTypeAdapter.setData(searchTypeItems);
        View sortView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        sortView.setBackgroundColor(getResources().getColor(R.color.white));
        searchTypePopup = new PopupWindow(sortView);
        searchTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        searchTypePopup.setFocusable(true);
        RecyclerView sortRecyclerView = sortView.findViewById(R.id.sort_list);
        sortRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        sortRecyclerView.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int pos = sortRecyclerView.getChildAdapterPosition(view);
                if (pos < 0) {
                    return;
                }
                searchTypeAdapter.setSelected(pos);
                searchTypeAdapter.notifyDataSetChanged();
                tv_search_type.setText(searchTypeAdapter.getData().get(pos));
                // Positions 0, 1 and 2 map to searchType 1, 2 and 3, that is number, name and
                // spec.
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
     * Turns sortIndex into the request's sort field and order; for example index 4 gives price
     * ascending, and index 0 clears both for the server default.
     */
    private void updateSortParams() {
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
        }
    }

    /**
     * Routes the search box text into the number, name or spec field chosen by searchType and
     * clears the other two, so only one search criterion is sent.
     */
    private void updateSearchParams() {
        switch (this.searchType) {
            case 1:
                searchNumber = et_search.getText().toString();
                searchName = "";
                searchSpec = "";
                break;
            case 2:
                searchNumber = "";
                searchName = et_search.getText().toString();
                searchSpec = "";
                break;
            case 3:
                searchNumber = "";
                searchName = "";
                searchSpec = et_search.getText().toString();
                break;
        }
    }

    /**
     * Pull-down restarts at page 1; pull-up asks for the page after currentPage when the reported
     * total says one exists.
     */
    private void initRefresh() {
        refreshLayout.setRefreshHeader(new com.scwang.smart.refresh.header.ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new com.scwang.smart.refresh.footer.ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                products = new ArrayList<>();
                reloadProducts(1);
                // The refresh animation is finished right after the request is sent, not when its
                // response arrives.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page count is the ceiling of totalCount over 10: 23 gives 2 plus 1 for the
                // remainder 3, that is 3 pages, so from page 2 page 3 loads and from page 3 a
                // no-more toast shows.
                int size = totalCount / 10;
                if (totalCount % 10 > 0) {
                    size += 1;
                }

                // currentPage is set when a page has loaded, not when it is requested.
                if (currentPage + 1 <= size) {
                    reloadProducts(currentPage + 1);
                } else {
                    ToastUtils.show("暂无更多！");
                }
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void showLabelPopup(View view) {
        // The showAsDropDown overload with a gravity argument needs API 19, which is why it is
        // guarded here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            labelPopup.showAsDropDown(view, -135, 10, Gravity.BOTTOM);
        }
        // Dims the window while the popup is up; the popup's dismiss listener sets alpha back to
        // 1.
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
     * Prepares the bottom product dialog shell; showProductDialog fills its views for each
     * product.
     */
    private void initToastDialog() {
        productDialogView = View.inflate(this, R.layout.popup_product2, null);
        productDialog = new Dialog(this, R.style.BottomDialog);
        productDialog.setContentView(productDialogView);
        ViewGroup.LayoutParams dialogParams = productDialogView.getLayoutParams();
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        dialogParams.width = width;
        // Same three-fifths height as the cart dialog, for example 2400 px gives 1440 px.
        dialogParams.height = height - 2 * height / 5;
        productDialogView.setLayoutParams(dialogParams);
        productDialog.getWindow().setGravity(Gravity.BOTTOM);
        productDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        productDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 将当前商品中已填数量的规格写入本地清单；已存在的规格只合并数量，各仓库库存按 wid 对齐到仓库列表。
     */
    private void addSpecsToCart(List<ProductBean.SpecsBean> specList, ProductBean currentProduct) {
        // Turns each spec with a quantity into a repository entry, merging with an existing entry
        // of the same product, spec and price, then refreshes the cart counters and closes the
        // product dialog.
        for (ProductBean.SpecsBean spec : specList) {
            // Specs with neither whole amount nor loose parts are skipped, so untouched rows add
            // nothing.
            if (spec.getAmount() > 0 || spec.getPart() > 0) {
                spec.getShuang();
                // Total units for the entry: amount times the spec's unit plus parts, for example
                // 2 x 12 + 3 gives 27.
                int joinNum = spec.getAmount() * spec.getUnit() + spec.getPart();

                EStockInProductBean ePurProduct = new EStockInProductBean();
                ePurProduct.setPid(currentProduct.getId());
                ePurProduct.setPrice(spec.getPrice());
                ePurProduct.setSpid(spec.getId());
                ePurProduct.setUnit(joinNum);
                ePurProduct.setRemark("");
                // Prefers the spec's first image and falls back to the product's first image; with
                // neither, no image is set.
                if (spec.getImg().size() > 0) {
                    ePurProduct.setImg(spec.getImg().get(0));
                } else if (currentProduct.getImg().size() > 0) {
                    ePurProduct.setImg(currentProduct.getImg().get(0));
                }
                ePurProduct.setName(currentProduct.getName());
                ePurProduct.setSpec(currentProduct.getSpec());
                ePurProduct.setNumber(currentProduct.getNumber());
                ePurProduct.setPunit(spec.getUnit());
                ePurProduct.setNormal(currentProduct.getNormal());
                ePurProduct.setStock(spec.getStock());
                ePurProduct.setStockAmount(spec.getStockAmount());
                ePurProduct.setStockParts(spec.getStockParts());
                ePurProduct.setNotSendAmount(spec.getNotSendAmount());
                ePurProduct.setNotSendParts(spec.getNotSendParts());
                ePurProduct.setNotSendUnit(spec.getNotSendUnit());
                // Skipped when the warehouse list has not arrived yet, in which case the entry
                // gets no per-warehouse stock list.
                if (warehouseDetails.size() > 0) {
                    // Starts from a copy of the warehouse template list so every entry lists each
                    // warehouse in the same order.
                    List<ProductBean.StockBean.DetailBean> detailBeans = new ArrayList<>();
                    for (ProductBean.StockBean.DetailBean item : warehouseDetails) {
                        detailBeans.add(item);
                    }
                    // For stock detail rows of this exact colour and size, the template slot with
                    // the same wid is replaced; for example with warehouses 1, 2 and 3 and stock
                    // only in 2, slots 1 and 3 keep the blank template.
                    for (ProductBean.StockBean.DetailBean item : currentProduct.getStockW().getDetail()) {
                        if (item.getColor().equals(spec.getColor()) && item.getSize().equals(spec.getSize())) {
                            for (int i = 0; i < detailBeans.size(); i++) {
                                if (detailBeans.get(i).getWid() == item.getWid()) {
                                    detailBeans.set(i, item);
                                }
                            }
                        }
                    }
                    ePurProduct.setStockBeans(detailBeans);
                }
                ePurProduct.setColor(spec.getColor());
                ePurProduct.setSize(spec.getSize());
                ePurProduct.setAmount(spec.getAmount());
                ePurProduct.setPart(spec.getPart());
                ePurProduct.setShuang(spec.getShuang());
                ePurProduct.setIsCheck(true);
                ePurProduct.setWid(spec.getWid());

                // Identity in the repository is product id, spec id and price together, so the
                // same spec at another price becomes a separate entry.
                if (EStockInProductRepository.getInstance().exists(currentProduct.getId(), spec.getId(), spec.getPrice())) {
                    // The built entry is discarded and the stored one is loaded, so only its
                    // amount, part and pair counts change.
                    ePurProduct = EStockInProductRepository.getInstance().findByPidSpidPrice(currentProduct.getId(), spec.getId(), spec.getPrice());
                    ePurProduct.setAmount(ePurProduct.getAmount()+spec.getAmount());
                    ePurProduct.setPart(ePurProduct.getPart()+spec.getPart());
                    ePurProduct.setShuang(ePurProduct.getShuang()+spec.getShuang());
                    // After merging, the stored unit count is set to the summed pair count instead
                    // of the joinNum figure used for new entries.
                    ePurProduct.setUnit(ePurProduct.getShuang());
                    EStockInProductRepository.getInstance().update(ePurProduct);
                } else {
                    EStockInProductRepository.getInstance().insert(ePurProduct);
                }
            }

        }
        // Recounts from the whole repository, not just the adapter, since the cart dialog may not
        // be open.
        updateCartSummary(EStockInProductRepository.getInstance().getAll());
        productDialog.dismiss();
    }

    /**
     * Sets the activity window's alpha; popups call it with 0.5 on show and 1.0 on dismiss.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Sums price times unit over checked entries and counts those entries as kinds; an empty list
     * shows zero and the empty view. Price strings must parse as floats.
     */
    public void updateCartSummary(List<EStockInProductBean> ePurProducts) {
        if (ePurProducts.size() > 0) {
            // For example checked entries at "10" x 3 and "5.5" x 2 give 41.0 and 2 kinds;
            // unchecked entries count in neither.
            float total = 0;
            int kinds = 0;
            for (EStockInProductBean ePurProduct : ePurProducts) {
                if (ePurProduct.getIsCheck()) {
                    total += Float.parseFloat(ePurProduct.getPrice()) * ePurProduct.getUnit();
                    kinds++;
                }
            }

            cartCountText.setText("已选" + kinds + "种商品");
            cartTotalPriceText.setText("￥" + total);
            tv_mall.setText("已选" + kinds + "种商品");
            cartEmptyView.setVisibility(View.GONE);
            cartList.setVisibility(View.VISIBLE);
        } else {
            cartCountText.setText("已选" + 0 + "种商品");
            cartTotalPriceText.setText("￥0.00");
            tv_mall.setText("已选" + 0 + "种商品");
            cartEmptyView.setVisibility(View.VISIBLE);
            cartList.setVisibility(View.GONE);
        }

    }

    /**
     * Totals the quantities typed into the product dialog's specs and shows them in the unit style
     * chosen by unitMode, plus the total price with a grouped integer part.
     */
    public void updateSelectedSummary(List<ProductBean.SpecsBean> specs, boolean showStock) {
        int totalCount = 0;
        int totalShuangCount = 0;
        int totalParts = 0;
        float total = 0;
        for (int i = 0; i < specs.size(); i++) {
            totalCount += specs.get(i).getAmount();
            totalParts += specs.get(i).getPart();
            totalShuangCount += specs.get(i).getShuang();
            // For example amount 2, unit 12 and part 3 give 27 units; at price "1.5" that adds
            // 40.5 to the total.
            int joinNum = specs.get(i).getAmount() * specs.get(i).getUnit() + specs.get(i).getPart();
            total += Float.parseFloat(specs.get(i).getPrice()) * joinNum;
        }
        // unitMode 0 shows whole amounts in the piece unit, 1 shows the pair count in the pair
        // unit, and 2 shows amounts and loose parts; other values leave the text unchanged.
        if (this.unitMode == 0) {
            selectedCountText.setText("已选数量" + totalCount + unitPiece);
        } else if (this.unitMode == 1) {
            selectedCountText.setText("已选数量" + totalShuangCount + unitPair);
        } else if (this.unitMode == 2) {
            selectedCountText.setText("已选数量" + totalCount + unitPiece + totalParts + unitPair);
        }
        String price = StringUtils.formatDecimal(StringUtils.round(total));
        // Splitting relies on the formatted price containing a "."; the fractional part keeps its
        // point, and only the integer part goes through formatNumber before the two are joined
        // again.
        String point = price.substring(price.indexOf("."));
        price = price.substring(0, price.indexOf("."));
        price = StringUtils.formatNumber(Long.parseLong(price));
        productTotalPriceText.setText("￥" + price + point);
    }

    /**
     * Adds or removes one label name and restarts the list at page 1; remove drops the first equal
     * name.
     */
    public void toggleLabel(String labelName, boolean checked) {
        if (checked) {
            labelFilters.add(labelName);
        } else {
            labelFilters.remove(labelName);
        }
        products = new ArrayList<>();
        reloadProducts(1);
    }

    /**
     * Fills and shows the product dialog for one product: image and preview, texts, available
     * stock, a spec list with quantities reset, a fresh colour and size filter drawer, and the add
     * button.
     */
    public void showProductDialog(ProductBean product) {
        OvalImageView productImg = productDialogView.findViewById(R.id.img);
        // Only the first image is loaded into the header, with a built-in drawable as placeholder;
        // without images the built-in drawable is shown.
        if (product.getImg().size() > 0) {
            RequestOptions options = new RequestOptions().placeholder(getResources().getDrawable(R.drawable.img_shoes));
            Glide.with(this).load("http://img.example/shoes/" + product.getImg().get(0)).apply(options).into(productImg);
        } else {
            Glide.with(this).load(getResources().getDrawable(R.drawable.img_shoes)).into(productImg);
        }

        // Tapping the image opens a full-screen preview starting at the first image, with one
        // preview entry per product image.
        productImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<com.previewlibrary.enitity.ThumbViewInfo> list = new ArrayList<>();
                list.clear();
                if (product.getImg().size() > 0) {
                    for (int i = 0; i < product.getImg().size(); i++) {
                        Rect rect = new Rect();
                        com.previewlibrary.enitity.ThumbViewInfo previewInfo = new com.previewlibrary.enitity.ThumbViewInfo("http://img.example/shoes/" + product.getImg().get(i));
                        previewInfo.setBounds(rect);
                        list.add(previewInfo);
                    }
                } else {
                    // With no images a single preview entry is still added, pointing at the image
                    // base path with no file name.
                    Rect rect = new Rect();
                    com.previewlibrary.enitity.ThumbViewInfo previewInfo = new com.previewlibrary.enitity.ThumbViewInfo("http://img.example/shoes/");
                    previewInfo.setBounds(rect);
                    list.add(previewInfo);
                }

                com.previewlibrary.GPreviewBuilder.from(StockInProductActivity.this)
                        .to(ImageActivity.class)
                        .setData(list)
                        .setCurrentIndex(0)
                        .setSingleFling(true)
                        .setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Number)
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
        int shuangAmount = 0;
        int parts = 0;
        // Available stock per spec is stock minus not-sent units, split by the spec's unit; for
        // example 30 minus 5 is 25, and with unit 12 that gives 2 whole and 1 part. A unit of 0
        // would make the division throw.
        for (ProductBean.SpecsBean spec1 : product.getSpecs()) {
            int allParts = spec1.getStock() - spec1.getNotSendUnit();
            int amount1 = allParts / spec1.getUnit();
            int parts1 = allParts % spec1.getUnit();
            amount += allParts;
            shuangAmount += amount1;
            parts += parts1;
        }
        // unitMode 0 shows the whole count with the piece unit, 1 the raw unit total with the pair
        // unit, and 2 whole count plus leftover parts.
        if (this.unitMode == 0) {
            normal.setText("可用库存" + shuangAmount + unitPiece);
        } else if (this.unitMode == 1) {
            normal.setText("可用库存" + amount + unitPair);
        } else if (this.unitMode == 2) {
            normal.setText("可用库存" + shuangAmount + unitPiece + parts + unitPair);
        }
        TextView price = productDialogView.findViewById(R.id.price);
        // The product price text must parse as a float before rounding and formatting.
        price.setText("￥" + StringUtils.formatDecimal(StringUtils.round(Float.parseFloat(product.getPrice()))));
        ImageView close = productDialogView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productDialog.dismiss();
            }
        });

        TextView tv_lt = productDialogView.findViewById(R.id.tv_lt);

        // Clears quantities on the product's own spec objects so each opening starts from zero,
        // even after an earlier add.
        for (ProductBean.SpecsBean spec1 : product.getSpecs()) {
            spec1.setAmount(0);
            spec1.setPart(0);
            spec1.setShuang(0);
        }

        RecyclerView specList = productDialogView.findViewById(R.id.list);
        // A new spec adapter per opening; allSpecs keeps the full list so the filter and reset can
        // come back to it.
        specAdapter = new ProductDescListAdapter(this);
        specAdapter.setData(product.getSpecs());
        specAdapter.setShowStock(showStockFlag);
        specAdapter.setActivity(this);
        specList.setLayoutManager(new LinearLayoutManager(this));
        specList.setAdapter(specAdapter);
        allSpecs = product.getSpecs();

        List<String> colors = new ArrayList<>();
        List<String> sizes = new ArrayList<>();
        for (ProductBean.SpecsBean spec2 : product.getSpecs()) {
            colors.add(spec2.getColor());
            sizes.add(spec2.getSize());
        }

        // Removes later duplicates while keeping first-seen order, for example [red, blue, red]
        // becomes [red, blue]; counting j down keeps the indexes still to be checked valid after a
        // removal.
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


        // Builds the drawer after the unique lists are ready, so its tags match this product.
        initSpecDialog(colors, sizes);

        colorSelectedText = productDialogView.findViewById(R.id.et_color);
        colorSelectedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecDialog();
            }
        });

        sizeSelectedText = productDialogView.findViewById(R.id.et_size);
        sizeSelectedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecDialog();
            }
        });
        // Clears both the shown filter text and the selection lists, so no filter carries over
        // from a previous product.
        colorSelectedText.setText("");
        sizeSelectedText.setText("");
        selectedColors = new ArrayList<>();
        selectedSizes = new ArrayList<>();

        selectedCountText = productDialogView.findViewById(R.id.tv_num);
        productTotalPriceText = productDialogView.findViewById(R.id.total_p_price);
        // Shows the zero totals right away, since every spec was just reset.
        updateSelectedSummary(product.getSpecs(), showStockFlag);

        TextView addBtn = productDialogView.findViewById(R.id.add);
        // Adds whatever the spec adapter currently holds, which is the filtered list when a colour
        // or size filter is active.
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSpecsToCart(specAdapter.getData(), product);
            }
        });
        productDialog.show();
    }

    /**
     * In normal mode (0) opens the order screen only when the local permission store has an
     * addOrder entry; in pick mode (1) returns result code 2 with an empty intent and closes.
     */
    @OnClick(R.id.addOrder)
    public void addOrder() {
        if (pickMode == 0) {
            if (LocalPermissionRepository.getInstance().findByPermission("addOrder") != null) {
                Intent intent = new Intent(this, AddOrderActivity2.class);
                startActivity(intent);
            } else {
                ToastUtils.show("没有权限！");
            }
        } else if (pickMode == 1) {
            Intent intent = new Intent();
            setResult(2, intent);
            finish();
        }
    }

    /**
     * Resets the search text, the common-only flag and the sort to the first item, keeping the
     * category and label filters.
     */
    @OnClick(R.id.all)
    public void all() {
        commonOnlyFlag = "";
        // Unchecking fires ck_common's listener only if it was checked, and that listener reloads.
        // Otherwise page 1 is reloaded here, after the search text and sort are reset.
        et_search.setText("");
        sortIndex = 0;
        sortAdapter.setSelected(0);
        sortAdapter.notifyDataSetChanged();
        tv_sort.setText(sortAdapter.getData().get(0));
        if (ck_common.isChecked()) {
            ck_common.setChecked(false);
        } else {
            products = new ArrayList<>();
            reloadProducts(1);
        }
    }

    /**
     * Same exit rule as the back key: in pick mode the caller receives result code 2 before the
     * screen closes.
     */
    public void back(View view) {
        if (pickMode == 0) {
            finish();
        } else if (pickMode == 1) {
            Intent intent = new Intent();
            setResult(2, intent);
            finish();
        }
    }

    /**
     * Toggles between a one-column list and a two-column grid; products are not reloaded because
     * both adapters share the same list.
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

    @OnClick(R.id.sort)
    public void choose_sort() {
        showSortPopup(tv_sort);
    }

    /**
     * Clears the search text and reloads page 1 with the remaining filters.
     */
    @OnClick(R.id.close)
    public void close() {
        et_search.setText("");
        products = new ArrayList<>();
        reloadProducts(1);
    }

    /**
     * Clears every label filter and reloads page 1, matching the reset button in the label popup.
     */
    @OnClick(R.id.ic_down)
    public void ic_down() {
        labelFilters = new ArrayList<>();
        labelAdapter.setReset(true);
        labelAdapter.notifyDataSetChanged();
        products = new ArrayList<>();
        reloadProducts(1);
    }

    /**
     * Opens the cart dialog with the current repository entries, binding the select-all checkbox,
     * close and confirm actions each time it is shown.
     */
    @OnClick(R.id.mall)
    public void mall() {
        cartAdapter.setShowStock(showStockFlag);
        cartAdapter.setData(EStockInProductRepository.getInstance().getAll());
        cartList.setLayoutManager(new LinearLayoutManager(this));
        cartList.setAdapter(cartAdapter);
        updateCartSummary(cartAdapter.getData());
        ((CheckBox) mallDialogView.findViewById(R.id.ck_common)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Select-all sets the check flag on every entry the adapter holds and recomputes the
            // totals; no repository call is made here.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (EStockInProductBean ePurProduct : cartAdapter.getData()) {
                    ePurProduct.setIsCheck(isChecked);
                }
                cartAdapter.notifyDataSetChanged();
                updateCartSummary(cartAdapter.getData());
            }
        });
        ImageView closeImg = mallDialogView.findViewById(R.id.close);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mallDialog.dismiss();
            }
        });
        // The confirm button follows the same pickMode rule as addOrder; only its caption differs
        // per mode.
        TextView tv_confirm = mallDialogView.findViewById(R.id.confirm);
        if (pickMode == 0) {
            tv_confirm.setText("立即下单");
        } else if (pickMode == 1) {
            tv_confirm.setText("选好了");
        }
        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (pickMode == 0) {
                    if (LocalPermissionRepository.getInstance().findByPermission("addOrder") != null) {
                        Intent intent = new Intent(StockInProductActivity.this, AddOrderActivity2.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.show("没有权限！");
                    }
                } else if (pickMode == 1) {
                    Intent intent = new Intent();
                    setResult(2, intent);
                    finish();
                }
            }

        });
        mallDialog.show();
    }

    /**
     * Binds the views, reads session values, wires the search field and checkbox, builds the
     * popups and dialogs, then starts the warehouse, label, category and first product requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        // Must run before any bound view field is used below.
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.grey_F5F5F5));
        // The token defaults to null and the company to empty when the preferences have no value.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        company = SpUtils.getInstance(this).getString("shoes_cmp", "");
        // The caller picks the mode with the isSelect extra; it defaults to 0, normal mode.
        pickMode = getIntent().getIntExtra("isSelect", 0);
        unitMode = SpUtils.getInstance(this).getInt("company_unit", 0);
        unitPiece = SpUtils.getInstance(this).getString("jian", "件");
        unitPair = SpUtils.getInstance(this).getString("shuang", "双");
        if (pickMode == 1) {
            tv_addOrder.setText("选好了");
        }
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                iv_close.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                // Any editor action restarts the search at page 1; returning false lets the
                // default action handling run as well.
                products = new ArrayList<>();
                reloadProducts(1);
                return false;
            }
        });

        // Checking or unchecking sets commonOnlyFlag to "1" or empty and reloads page 1; all()
        // depends on this listener when it unchecks the box.
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                commonOnlyFlag = isChecked ? "1" : "";
                products = new ArrayList<>();
                reloadProducts(1);
            }
        });

        initRefresh();

        // Asks for up to 1000 warehouses in one page; the response only fills warehouseDetails, so
        // it may arrive before or after the views below are built.
        loadWarehouses(token, "1", "1000", "");

        initProductLists();

        // The label and category adapters must exist before loadLabels and loadCategories deliver
        // their data below.
        initLabelList();

        initCategoryDialog();

        initSortPopup();

        initToastDialog();

        // Creates the cart texts that updateCartSummary and the product response handler write to,
        // so it must precede any product response.
        initMallDialog();

        initSearchTypePopup();

        loadLabels(token, company);

        loadCategories(token, company);

        // The first product load starts from an empty list, like every other page 1 reload.
        products = new ArrayList<>();
        reloadProducts(1);
    }

    /**
     * Disposes all four request observers before the activity is torn down, so no callback touches
     * released views.
     */
    @Override
    protected void onDestroy() {
        BaseHttpObserver.disposeObserver(labelObserver);
        BaseHttpObserver.disposeObserver(categoryObserver);
        BaseHttpObserver.disposeObserver(productListObserver);
        BaseHttpObserver.disposeObserver(warehouseObserver);
        super.onDestroy();
    }

    /**
     * The back key finishes the screen, in pick mode after setting result code 2; returning true
     * consumes the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (pickMode == 0) {
                finish();
            } else if (pickMode == 1) {
                Intent intent = new Intent();
                setResult(2, intent);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs the search with the current search type and text, from page 1.
     */
    @OnClick(R.id.search)
    public void search() {
        products = new ArrayList<>();
        reloadProducts(1);
    }

    /**
     * Shows the search type popup under its label and dims the window until it is dismissed.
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
     * Opens the category drawer; the tree is whatever loadCategories last delivered plus any rows
     * expanded since.
     */
    @OnClick(R.id.type)
    public void type() {
        categoryDialog.show();
    }

}
