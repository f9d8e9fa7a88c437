/*
 * Shows a paged, filterable product catalogue and a cart kept in ELocalProductRepository, where
 * the user picks quantities for a product's specs and adds them to the cart. Each filter change
 * (search text and type, the checked-only box, labels, category, sort) replaces productList with a
 * new list and calls loadProductPage(1), which turns the current widget state into the arguments
 * of queryProducts. The reply handler appends rows to productList and hands that same list to both
 * the list and the grid adapter. Cart totals are recomputed from the repository after each cart
 * change and on resume. selectMode, read from the launching intent, decides whether confirming
 * opens AddOrderActivity or finishes with result code 2.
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
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Activity.Employee.Agreements.ImageActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddOrderActivity;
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
import com.jalmeria.shoes2.A25175Http.HttpCore;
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
import com.bumptech.glide.RequestBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback for the product list, cart list, label list and spec list adapters, which
 * receive this activity through setCallback or setOnLabelToggleListener in the init methods.
 */
public class CustomerProductActivity extends BaseActivity implements ProductListAdapter.Callback, ProductMallListAdapter.Callback<ELocalProductBean>, LableListAdapter.Callback, ProductDescListAdapter.Callback {

    /**
     * Cart list inside the mall dialog. refreshCartSummary hides it and shows cartEmptyText when
     * the cart is empty.
     */
    private SwipeRecyclerView mallList;
    private TextView cartTotalText;      // 全局（总览弹窗底部汇总）
    private TextView cartCountText;      // 全局

    /**
     * Assigned in initMallDialog, like the two cart text fields above. onCreate runs that before
     * any load, so the product reply handler and onResume can write to them.
     */
    private TextView cartEmptyText;
    /**
     * Shown in place of rv_product_list when a product query reports a total count of zero.
     */
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    /**
     * Holds listAdapter with a linear layout or gridAdapter with a two-column grid, depending on
     * viewMode.
     */
    @BindView(R.id.product_list)
    RecyclerView rv_product_list;
    /**
     * Horizontal strip of labels. It uses the same labelAdapter as the grid inside the label
     * popup, so a selection made in one shows in the other.
     */
    @BindView(R.id.fast_text)
    RecyclerView rv_fast_text_list;
    /**
     * Shows the chosen category's label, or the reset label after the dialog's "all" entry is
     * tapped.
     */
    @BindView(R.id.type)
    TextView tv_type;
    /**
     * Its listener sets checkedOnlyFlag to "1" when checked and to "" when unchecked, then reloads
     * page 1.
     */
    @BindView(R.id.ck_common)
    CheckBox ck_common;
    @BindView(R.id.et_search)
    EditText et_search;
    /**
     * Pulling down reloads page 1. Pulling up loads the next page until the page count derived
     * from totalCount is reached.
     */
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_down)
    LinearLayout lv_down;
    /**
     * Container of the label strip. loadLabels hides it when the server returns no labels.
     */
    @BindView(R.id.lv1)
    LinearLayout lv1;
    @BindView(R.id.sort)
    TextView tv_sort;
    @BindView(R.id.close)
    ImageView iv_close;
    @BindView(R.id.addOrder)
    TextView tv_addOrder;
    @BindView(R.id.print)
    TextView tv_print;
    @BindView(R.id.mall)
    TextView tv_mall;
    /**
     * Shows the chosen search type. The choice decides which query field carries the search text.
     */
    @BindView(R.id.search_type)
    TextView tv_search_type;

    /**
     * Both adapters are given the same productList on every reply, so change_type can swap them
     * without a reload.
     */
    private ProductListAdapter listAdapter;
    private ProductListGridAdapter gridAdapter;
    private LableListAdapter labelAdapter;
    private SortListAdapter sortAdapter;
    /**
     * Collects every page loaded since the last reset. Each reset assigns a new list before page 1
     * is requested, and the reply handler appends to whichever list is current when the reply
     * arrives.
     */
    private List<ProductBean> productList = new ArrayList<>();
    /**
     * Specs of the product open in the detail dialog. The color and size filter starts from this
     * list and the filter's reset returns to it.
     */
    private List<ProductBean.SpecsBean> specList = new ArrayList<>();
    /**
     * Read from "company_unit". Value 0 shows counts with unitPieceText, 1 with unitPairText, and
     * 2 shows both, in updateSelectedSummary and in the stock line of showProductDetail.
     */
    private int unitType;
    private String unitPieceText;
    private String unitPairText;
    private PopupWindow sortPopup;
    /**
     * Sent as the filter argument of the product query. It is "1" while ck_common is checked and
     * "" otherwise.
     */
    private String checkedOnlyFlag = "";
    /**
     * Stays true throughout this class. It is passed to the cart adapter and to each new spec
     * adapter.
     */
    private boolean showCheckedOnly = true;
    /**
     * Stays empty in this class and is sent as the first category argument. The chosen category
     * travels in categoryFilter instead.
     */
    private String categoryId = "";
    private String categoryFilter = "";
    private String keywordText;
    /**
     * Text shown in tv_type. It is set together with categoryFilter each time a category is
     * chosen.
     */
    private String categoryLabel;
    /**
     * Read from preferences with a null default, then passed to every request as the first
     * argument.
     */
    private String token;
    private String companyCode;
    private PopupWindow labelPopup;
    /**
     * Each observer field keeps the request in flight so it can be disposed before a new request
     * of the same kind replaces it. Only the newest reply then updates the screen.
     */
    private BaseHttpObserver<ProductLableBean> labelObserver;
    private RecyclerView labelList;
    private ProductLableBean labelBean;
    private BaseHttpObserver<List<ChildrenBean>> categoryObserver;
    private BaseHttpObserver<List<ProductBean>> productObserver;
    private Dialog categoryDialog;

    private View categoryView;
    private View productDetailView;
    private View mallView;
    /**
     * Shows the chosen colors as a comma-joined list. It is rebound to the new detail content in
     * showProductDetail.
     */
    private TextView selectedColorText;
    private TextView selectedSizeText;
    private Dialog productDialog;
    private Dialog mallDialog;
    private View printView;
    private Dialog printDialog;
    private SortListAdapter searchTypeAdapter;
    private PopupWindow searchTypePopup;
    /**
     * Only one of these three fields carries the search text at a time. updateSearchParams fills
     * the one chosen by searchType and empties the other two.
     */
    private String searchCode = "";
    private String searchName = "";
    private String searchSpec = "";
    /**
     * Derived from sortIndex by updateSortParams just before each query.
     */
    private String sortField = "";
    private String sortOrder = "";
    private TagFlowLayout colorFlowLayout;
    private TagFlowLayout sizeFlowLayout;
    private TagAdapter colorTagAdapter;
    private TagAdapter sizeTagAdapter;
    private View specPopupView;
    private Dialog specDialog;
    private ProductDescListAdapter specAdapter;
    private TextView selectedCountText;
    private TextView totalPriceText;
    /**
     * Filled and emptied by the tag adapters' select callbacks in initSpecDialog. Both lists are
     * replaced with empty lists each time a product detail opens.
     */
    private List<String> colorFilterList = new ArrayList<>();
    private List<String> sizeFilterList = new ArrayList<>();
    private ProductMallListAdapter<ELocalProductBean> mallAdapter;
    private CategoryAdapter categoryAdapter;
    /**
     * Page most recently loaded, and the server's total row count, used for load-more.
     */
    private int currentPage;
    private int totalCount;
    /**
     * Value 1 searches by code, 2 by name and 3 by spec. It is set from positions 0 to 2 of the
     * search type popup.
     */
    private int searchType = 1;
    /**
     * Value 1 is the linear list and 2 is the two-column grid. change_type flips between them.
     */
    private int viewMode = 1;
    /**
     * Taken from the "isSelect" extra, defaulting to 0. Value 0 shows the print button and opens
     * AddOrderActivity on confirm. Value 1 finishes with result code 2 instead.
     */
    private int selectMode = 0;
    private int unusedCounter = 0;
    /**
     * Index into the five sort entries built in initSortPopup. updateSortParams maps each index to
     * a field and a direction.
     */
    private int sortIndex = 0;
    /**
     * Sent as one comma-joined string. For example ["A", "B"] prints as "[A, B]" and becomes "A,B"
     * after the brackets and spaces are stripped in loadProductPage.
     */
    private ArrayList<String> selectedLabels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: ButterKnife must bind before any bound view is touched. Every
        // adapter and dialog must exist before the first request, because the reply handlers write
        // into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);

        ButterKnife.bind(this);

        StatusBarUtils.setColor(this, getResources().getColor(R.color.grey_F5F5F5));

        // Token and company code are read once here and reused for all requests of this screen.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        selectMode = getIntent().getIntExtra("isSelect", 0);
        unitType = SpUtils.getInstance(this).getInt("company_unit", 0);
        unitPieceText = SpUtils.getInstance(this).getString("jian", "件");
        unitPairText = SpUtils.getInstance(this).getString("shuang", "双");
        // In select mode the confirm button gets a different text, and the print button stays
        // hidden because it is only made visible in mode 0.
        if (selectMode == 1) {
            tv_addOrder.setText("选好了");
        }

        if (selectMode == 0) {
            tv_print.setVisibility(View.VISIBLE);
        }

        // 搜索框焦点变化监听
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                iv_close.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        // 搜索动作监听
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Any editor action, such as the keyboard's search key, restarts the query from page
            // 1. Returning false leaves the event unconsumed, so the default handling still runs.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                productList = new ArrayList<>();
                loadProductPage(1);
                return false;
            }
        });
        // 常用商品复选框监听
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedOnlyFlag = isChecked ? "1" : "";
                productList = new ArrayList<>();
                loadProductPage(1);
            }
        });

        // initLabelList must run before loadLabels and initCategoryDialog before loadCategories,
        // because their replies fill those adapters. initMallDialog must run before the first
        // product reply, which writes the cart texts.
        initRefreshLayout();
        initProductList();
        initLabelList();
        initCategoryDialog();
        initSortPopup();
        initToastDialog();
        initMallDialog();
        initSearchTypePopup();
        // Labels, categories and the first product page are requested one after another without
        // waiting, and their replies can arrive in any order.
        loadLabels(token, companyCode);
        loadCategories(token, companyCode);
        productList = new ArrayList<>();
        loadProductPage(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the whole repository again on each resume, so totals reflect cart changes made
        // while another screen was in front.
        refreshCartSummary(ELocalProductRepository.getInstance().getAll());
    }

    /**
     * Closes the screen without setting a result.
     */
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.addOrder)
    public void addOrder() {
        // Mode 0 opens the order screen and leaves this one on the stack. Mode 1 finishes with
        // result code 2 and an intent that carries no extras.
        if (selectMode == 0) {
            Intent intent = new Intent(CustomerProductActivity.this, AddOrderActivity.class);
            startActivity(intent);
        } else if (selectMode == 1) {
            Intent intent = new Intent();
            setResult(2, intent);
            finish();
        }
    }

    @OnClick(R.id.mall)
    public void mall() {
        // Reloads the cart items from the repository on each opening, so rows added through
        // addToCart since the last opening appear.
        mallAdapter.setShowCheckedOnly(showCheckedOnly);
        mallAdapter.setItems(ELocalProductRepository.getInstance().getAll());
        mallList.setLayoutManager(new LinearLayoutManager(this));
        mallList.setAdapter(mallAdapter);
        refreshCartSummary(mallAdapter.getItems());
        ((android.widget.CheckBox) mallView.findViewById(R.id.ck_common))
                .setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                        // Sets the check flag on every cart row, then recomputes the totals from
                        // those flags.
                        for (ELocalProductBean item : mallAdapter.getItems()) item.setIsCheck(isChecked);
                        mallAdapter.notifyDataSetChanged();
                        refreshCartSummary(mallAdapter.getItems());
                    }
                });
        ((ImageView) mallView.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mallDialog.dismiss();
            }
        });
        TextView confirm = mallView.findViewById(R.id.confirm);
        // The confirm text and action follow the same two modes as addOrder.
        if (selectMode == 0) {
            confirm.setText("立即下单");
        } else if (selectMode == 1) {
            confirm.setText("选好了");
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode == 0) {
                    Intent intent = new Intent(CustomerProductActivity.this, AddOrderActivity.class);
                    startActivity(intent);
                } else if (selectMode == 1) {
                    Intent intent = new Intent();
                    setResult(2, intent);
                    finish();
                }
            }
        });
        mallDialog.show();
    }

    @OnClick(R.id.all)
    public void all() {
        checkedOnlyFlag = "";
        // setChecked(false) fires the checkbox listener only if the box was checked, and that
        // listener reloads page 1. Otherwise page 1 is reloaded here, after search text and sort.
        et_search.setText("");
        // Resets the sort to index 0, the default order. The label text is taken from the adapter
        // so it matches the first entry.
        sortIndex = 0;
        sortAdapter.setSelected(sortIndex);
        sortAdapter.notifyDataSetChanged();
        tv_sort.setText(sortAdapter.getData().get(sortIndex));
        if (ck_common.isChecked()) {
            ck_common.setChecked(false);
        } else {
            productList = new ArrayList<>();
            loadProductPage(1);
        }
    }

    @OnClick(R.id.ic_down)
    public void ic_down() {
        selectedLabels = new ArrayList<>();
        labelAdapter.clearSelection(true);
        labelAdapter.notifyDataSetChanged();
        productList = new ArrayList<>();
        loadProductPage(1);
    }

    @OnClick(R.id.sort)
    public void choose_sort() {
        showSortPopup(tv_sort);
    }

    @OnClick(R.id.type)
    public void type() {
        categoryDialog.show();
    }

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

    private void initCategoryDialog() {
        // Builds the category drawer once. Its rows are filled later by loadCategories and grow or
        // shrink as categories are expanded or collapsed.
        categoryAdapter = new CategoryAdapter(this);
        categoryView = View.inflate(this, R.layout.popup_category, null);
        categoryDialog = new Dialog(this, R.style.EndDialog);
        categoryDialog.setContentView(categoryView);

        ViewGroup.LayoutParams layoutParams = categoryView.getLayoutParams();
        // The drawer takes two thirds of the screen width. For example, 1080 px minus 1080 / 3 =
        // 360 gives 720 px.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().widthPixels / 3;
        categoryDialog.getWindow().setLayout(layoutParams.width, ViewGroup.LayoutParams.MATCH_PARENT);
        categoryDialog.getWindow().setGravity(Gravity.END);
        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((ImageView) categoryView.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryDialog.dismiss();
            }
        });
        ((TextView) categoryView.findViewById(R.id.all)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "all" entry clears the category filter, marks no row as selected with id -1,
                // reloads and closes the drawer.
                categoryFilter = "";
                categoryLabel = "分类";
                tv_type.setText(categoryLabel);
                categoryAdapter.setSelectedId(-1);
                categoryAdapter.notifyDataSetChanged();
                productList = new ArrayList<>();
                loadProductPage(1);
                categoryDialog.dismiss();
            }
        });

        RecyclerView categoryList = categoryView.findViewById(R.id.list);
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        categoryList.setAdapter(categoryAdapter);

        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(View view, int position) {
                if (categoryAdapter.getData().get(position).getChildren().size() > 0) {
                    ChildrenBean item = categoryAdapter.getData().get(position);
                    if (!item.isOpen()) {
                        categoryAdapter.insertItems(item.getChildren(), position + 1);
                        item.setOpen(true);
                    } else if (item.isOpen()) {
                        // collapseChildren removes the descendant rows from the adapter's data
                        // itself and returns how many there were. removeItems gets that count
                        // together with the first removed position.
                        categoryAdapter.removeItems(position + 1, collapseChildren(item, true));
                    }
                    categoryFilter = item.getId() + "";
                    categoryLabel = item.getLabel();
                    tv_type.setText(categoryLabel);
                    categoryAdapter.setSelectedId(item.getId());
                    categoryAdapter.notifyDataSetChanged();
                    productList = new ArrayList<>();
                    loadProductPage(1);
                } else {
                    categoryFilter = categoryAdapter.getData().get(position).getId() + "";
                    categoryLabel = categoryAdapter.getData().get(position).getLabel();
                    tv_type.setText(categoryLabel);
                    categoryAdapter.setSelectedId(categoryAdapter.getData().get(position).getId());
                    categoryAdapter.notifyDataSetChanged();
                    productList = new ArrayList<>();
                    loadProductPage(1);
                }
            }
        });
    }

    /**
     * Removes every shown descendant of parent from the adapter data, clears their open flags, and
     * returns how many rows were removed. For example, a parent with 2 children, one of which is
     * open with 3 children, returns 2 + 3 = 5. Only the top-level call closes the root itself; the recursive
     * calls close each child in the loop.
     */
    private int collapseChildren(ChildrenBean parent, boolean includeRoot) {
        int offset = 0;
        if (parent.getChildren().size() > 0) {
            List<ChildrenBean> children = parent.getChildren();
            offset += children.size();
            // Rows are removed by equality with the child objects that were inserted on expand,
            // not by position.
            categoryAdapter.getData().removeAll(children);
            for (ChildrenBean child : children) {
                // Only an open child has its own children shown, so closed children need no
                // recursion.
                if (child.isOpen()) {
                    child.setOpen(false);
                    offset += collapseChildren(child, false);
                }
            }
        }
        if (includeRoot) {
            parent.setOpen(false);
        }
        return offset;
    }

    private void loadLabels(String code, String role) {
        // Disposes the previous label request so that only the newest reply fills the label strip.
        BaseHttpObserver.disposeObserver(labelObserver);
        labelObserver = new BaseHttpObserver<ProductLableBean>() {
            @Override
            public void next(ProductLableBean resultBean, int count) {
                // An empty label list hides the strip and keeps the previous labelBean.
                if (resultBean.getLabel().size() > 0) {
                    labelBean = resultBean;
                    labelAdapter.setLabels(labelBean.getLabel());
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
        // The token and company code given by onCreate are passed through in that order.
        ProductManagerModel.getInstance().getGeneralSetting(code, role, labelObserver);
    }

    private void initPrintDialog() {
        // Builds a centred confirm dialog whose two buttons open PrintProductActivity with type 0
        // or type 1.
        printView = View.inflate(this, R.layout.confirm_print, null);
        printDialog = new Dialog(this, R.style.BottomDialog);
        printDialog.setContentView(printView);

        ViewGroup.LayoutParams layoutParams = printView.getLayoutParams();
        // Width is the screen width less a fixed 196 px. For a 1080 px screen that gives 884 px.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;

        printView.setLayoutParams(layoutParams);

        printDialog.getWindow().setGravity(Gravity.CENTER);
        printDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        printDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((TextView) printView.findViewById(R.id.print_bluetooth)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomerProductActivity.this, PrintProductActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });

        ((TextView) printView.findViewById(R.id.print_wifi)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomerProductActivity.this, PrintProductActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        ((TextView) printView.findViewById(R.id.cancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printDialog.dismiss();
            }
        });
    }


    @OnClick(R.id.print)
    public void print() {
        // Always sends type 0, the same value the print_bluetooth button sends.
        Intent intent = new Intent(this, PrintProductActivity.class);
        intent.putExtra("type", 0);
        // Items to print come from the list adapter's selection, which the grid adapter shares.
        intent.putExtra("bean", (Serializable) listAdapter.getSelectedItems());
        startActivity(intent);
    }

    private void initLabelList() {
        // Must run first, because it assigns labelList, which is used at the end of this method.
        initLabelPopup();

        labelAdapter = new LableListAdapter(this);
        labelAdapter.setOnLabelToggleListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_fast_text_list.setLayoutManager(mLayoutManager);
        rv_fast_text_list.setAdapter(labelAdapter);
        // One adapter serves two RecyclerViews, the horizontal strip and the five-column popup
        // grid.
        labelList.setAdapter(labelAdapter);
    }

    private void initLabelPopup() {
        // The popup is focusable so that taps outside dismiss it. Its dismiss listener restores
        // the window alpha lowered by showLabelPopup.
        View view = LayoutInflater.from(this).inflate(R.layout.popup_lable, null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        labelPopup = new PopupWindow(view);
        labelPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        labelPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        labelPopup.setFocusable(true);
        labelList = view.findViewById(R.id.lable_list);
        labelList.setLayoutManager(new GridLayoutManager(this, 5));
        ((TextView) view.findViewById(R.id.reset)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears all labels and reloads page 1, but leaves the popup open.
                selectedLabels = new ArrayList<>();
                labelAdapter.clearSelection(true);
                labelAdapter.notifyDataSetChanged();
                productList = new ArrayList<>();
                loadProductPage(1);
            }
        });

        labelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    private void initMallDialog() {
        // Builds the cart dialog once. mall fills its list each time the dialog is opened.
        mallView = View.inflate(this, R.layout.popup_mall, null);
        mallDialog = new Dialog(this, R.style.BottomDialog);
        mallDialog.setContentView(mallView);

        ViewGroup.LayoutParams layoutParams = mallView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Height is three fifths of the screen. The product h * 2 / 5 is computed in integers
        // first; for 2000 px that is 800, leaving 1200 px.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels * 2 / 5;
        mallView.setLayoutParams(layoutParams);

        mallDialog.getWindow().setGravity(Gravity.BOTTOM);
        mallDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mallDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mallList = mallView.findViewById(R.id.product_list);
        mallAdapter = new ProductMallListAdapter<>(this);
        mallAdapter.setCallback(this);
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        mallList.addItemDecoration(itemDecoration);
        // Each cart row gets a single right-hand swipe item, which deletes that row.
        mallList.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem rightItem = new SwipeMenuItem(CustomerProductActivity.this);
                rightItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                rightItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightItem.setBackground(R.color.red_FF0014);
                rightItem.setText("删除");
                rightItem.setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(rightItem);
            }
        });
        mallList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();
                // The key is read before the row is removed from the list. The repository, the
                // adapter list and the totals are then updated in that order, so all three agree.
                ELocalProductRepository.getInstance().deleteByKey(mallAdapter.getItems().get(position).getKey());
                mallAdapter.getItems().remove(position);
                mallAdapter.notifyItemRemoved(position);
                refreshCartSummary(mallAdapter.getItems());
            }
        });
        mallList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });

        // These views belong to the cart dialog but also back the totals updated by the product
        // reply handler and by refreshCartSummary.
        cartTotalText = mallView.findViewById(R.id.total_price);
        cartCountText = mallView.findViewById(R.id.tv_num);
        cartEmptyText = mallView.findViewById(R.id.tv_empty2);
        ((TextView) mallView.findViewById(R.id.clear)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the repository and rebuilds the list from it, which makes
                // refreshCartSummary take its empty branch.
                ELocalProductRepository.getInstance().deleteAll();
                mallAdapter.setItems(ELocalProductRepository.getInstance().getAll());
                mallAdapter.notifyDataSetChanged();
                refreshCartSummary(mallAdapter.getItems());
            }
        });
    }

    private void initSpecDialog(List<String> colors, List<String> sizes) {
        // Rebuilt for each product from that product's distinct colors and sizes. The dialog is
        // two thirds of the screen wide and full height, and slides in from the end edge.
        specPopupView = View.inflate(this, R.layout.popup_product_spec, null);
        specDialog = new Dialog(this, R.style.EndDialog);
        specDialog.setContentView(specPopupView);

        ViewGroup.LayoutParams layoutParams = specPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        specPopupView.setLayoutParams(layoutParams);

        specDialog.getWindow().setGravity(Gravity.END);
        specDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        specDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        colorFlowLayout = specPopupView.findViewById(R.id.list_color);
        sizeFlowLayout = specPopupView.findViewById(R.id.list_size);

        final LayoutInflater inflater = LayoutInflater.from(this);
        colorTagAdapter = new TagAdapter(colors) {
            @Override
            public View getView(FlowLayout parent, int position, Object t) {
                TextView textView = (TextView) inflater.inflate(R.layout.lable_list2, colorFlowLayout, false);
                textView.setText((String) t);
                return textView;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Selecting a tag appends its value and deselecting removes its first equal entry.
                // Since the lists passed in hold no duplicates, each value appears at most once.
                colorFilterList.add(colors.get(position));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                colorFilterList.remove(colors.get(position));
            }
        };
        colorFlowLayout.setAdapter(colorTagAdapter);

        sizeTagAdapter = new TagAdapter(sizes) {
            @Override
            public View getView(FlowLayout parent, int position, Object t) {
                TextView textView = (TextView) inflater.inflate(R.layout.lable_list2, sizeFlowLayout, false);
                textView.setText((String) t);
                return textView;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                sizeFilterList.add(sizes.get(position));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                sizeFilterList.remove(sizes.get(position));
            }
        };
        sizeFlowLayout.setAdapter(sizeTagAdapter);

        ((TextView) specPopupView.findViewById(R.id.search)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With both colors and sizes chosen, specs are first kept if they match any chosen
                // color, then kept if they also match any chosen size. For example, with colors
                // [R], sizes [38, 39] and specs R/38, R/40, B/38, the result is [R/38]. With
                // neither chosen, the shown specs stay as they are.
                List<ProductBean.SpecsBean> filtered = new ArrayList<>();
                if (colorFilterList.size() > 0 && sizeFilterList.size() > 0) {
                    for (String color : colorFilterList) {
                        for (ProductBean.SpecsBean item : specList) {
                            if (item.getColor().equals(color)) {
                                filtered.add(item);
                            }
                        }
                    }
                    List<ProductBean.SpecsBean> result = new ArrayList<>();
                    for (String size : sizeFilterList) {
                        for (ProductBean.SpecsBean item : filtered) {
                            if (item.getSize().equals(size)) {
                                result.add(item);
                            }
                        }
                    }
                    specAdapter.setSpecs(result);
                    specAdapter.notifyDataSetChanged();
                } else if (colorFilterList.size() > 0) {
                    for (String color : colorFilterList) {
                        for (ProductBean.SpecsBean item : specList) {
                            if (item.getColor().equals(color)) {
                                filtered.add(item);
                            }
                        }
                    }
                    specAdapter.setSpecs(filtered);
                    specAdapter.notifyDataSetChanged();
                } else if (sizeFilterList.size() > 0) {
                    for (String size : sizeFilterList) {
                        for (ProductBean.SpecsBean item : specList) {
                            if (item.getSize().equals(size)) {
                                filtered.add(item);
                            }
                        }
                    }
                    specAdapter.setSpecs(filtered);
                    specAdapter.notifyDataSetChanged();
                }
                // The list's text form is reduced to a plain comma list. For example "[R, G]"
                // becomes "R,G", and an empty list becomes "".
                selectedColorText.setText(colorFilterList.toString().replace("[", "").replace("]", "").replace(", ", ","));
                selectedSizeText.setText(sizeFilterList.toString().replace("[", "").replace("]", "").replace(", ", ","));
                specDialog.dismiss();
            }
        });

        ((TextView) specPopupView.findViewById(R.id.reset)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears both filter lists and texts and shows the full specList again. The
                // tag adapters are also refreshed.
                colorTagAdapter.notifyDataChanged();
                sizeTagAdapter.notifyDataChanged();
                colorFilterList = new ArrayList<>();
                sizeFilterList = new ArrayList<>();
                selectedColorText.setText("");
                selectedSizeText.setText("");
                specAdapter.setSpecs(specList);
                specAdapter.notifyDataSetChanged();
                specDialog.dismiss();
            }
        });
    }

    private void initSortPopup() {
        // The order of these five entries must match the index mapping in updateSortParams.
        List<String> sortItems = new ArrayList<>();
        sortItems.add("综合排序");
        sortItems.add("按编号");
        sortItems.add("按名称");
        sortItems.add("按价格降序");
        sortItems.add("按价格升序");

        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(sortItems);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(view);
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);

        final RecyclerView sortList = view.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(sortAdapter);
        sortAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = sortList.getChildAdapterPosition(view);
                // getChildAdapterPosition returns RecyclerView.NO_POSITION, which is -1, for a
                // view that is not bound to a position, so such taps are ignored.
                if (position < 0) {
                    return;
                }
                // sortIndex is stored before the reload, because loadProductPage derives the sort
                // field and direction from it.
                sortIndex = position;
                sortAdapter.setSelected(position);
                sortAdapter.notifyDataSetChanged();
                tv_sort.setText(sortAdapter.getData().get(position));
                sortPopup.dismiss();
                productList = new ArrayList<>();
                loadProductPage(1);
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });

        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    private void initProductList() {
        // Both adapters allow multiple selection. gridAdapter is linked to listAdapter's
        // selection, so selections survive a switch of view mode.
        listAdapter = new ProductListAdapter(this);
        listAdapter.setCallback(this);
        gridAdapter = new ProductListGridAdapter(this);
        gridAdapter.setCallback(this);
        listAdapter.setMultiSelect(true);
        gridAdapter.setMultiSelect(true);
        gridAdapter.shareTicks(listAdapter);
        // The screen starts in list mode, which matches the initial viewMode of 1.
        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(listAdapter);
        listAdapter.setOnChildStateListener(new ProductListAdapter.OnChildStateListener() {
            @Override
            public void onChildAttached(View child) {
                int index = rv_product_list.getChildAdapterPosition(child);
            }

            @Override
            public void onChildDetached(View v) {

            }
        });
        gridAdapter.setOnChildStateListener(new ProductListGridAdapter.OnChildStateListener() {
            @Override
            public void onChildAttached(View child) {
                int index = rv_product_list.getChildAdapterPosition(child);
            }

            @Override
            public void onChildDetached(View v) {

            }
        });
    }

    private void loadProductPage(int page) {
        // Search and sort arguments are derived from the current widgets on every call. Callers
        // only set et_search, searchType, sortIndex and the filter fields, then call this.
        updateSearchParams();
        updateSortParams();
        // The page size of 10 must match the 10 used in onLoadMore to compute the page count. The
        // labels are sent as one string without brackets or spaces.
        queryProducts(token, page, "10", companyCode, sortField, sortOrder, checkedOnlyFlag, selectedLabels.toString().replace("[", "").replace("]", "").replace(" ", ""), categoryId, searchCode, searchName, categoryFilter, searchSpec, "");
    }

    @OnClick(R.id.search)
    public void search() {
        productList = new ArrayList<>();
        loadProductPage(1);
    }

    @OnClick(R.id.search_type)
    public void search_type() {
        // The four-argument showAsDropDown with a gravity exists only from API 19, so the popup is
        // shown only on those versions. The window is dimmed to half alpha until the dismiss
        // listener restores it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            searchTypePopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        setBackgroundAlpha(0.5f);    //0.0-1.0
        searchTypePopup.update();
    }

    @OnClick(R.id.close)
    public void close() {
        et_search.setText("");
        productList = new ArrayList<>();
        loadProductPage(1);
    }

    private void initRefreshLayout() {
        com.scwang.smart.refresh.header.ClassicsHeader header = new com.scwang.smart.refresh.header.ClassicsHeader(CustomerProductActivity.this);
        refreshLayout.setRefreshHeader(header);

        com.scwang.smart.refresh.footer.ClassicsFooter footer = new com.scwang.smart.refresh.footer.ClassicsFooter(CustomerProductActivity.this);
        refreshLayout.setRefreshFooter(footer);

        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // The header is closed right after the request starts. The progress shown by
                // queryProducts covers the wait for the reply.
                productList = new ArrayList<>();
                loadProductPage(1);
                layout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // The page count is totalCount divided by 10, rounded up. For 23 rows that is 2 +
                // 1 = 3 pages, so with currentPage 3 the next page 4 exceeds 3 and the toast is
                // shown. With totalCount 0 every load-more shows the toast.
                int other = totalCount % 10 > 0 ? 1 : 0;
                int pages = totalCount / 10 + other;
                if (currentPage + 1 > pages) {
                    ToastUtils.show("暂无更多！");
                    layout.finishLoadMore();
                } else {
                    loadProductPage(currentPage + 1);
                    layout.finishLoadMore();
                }
            }
        });
    }

    private void loadCategories(String code, String role) {
        // The reply replaces the adapter's data with the top-level categories. Children enter the
        // list only when a parent is expanded.
        BaseHttpObserver.disposeObserver(categoryObserver);
        categoryObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> resultList, int count) {
                categoryAdapter.setData(resultList);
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
        ProductManagerModel.getInstance().getProdClassify(code, role, categoryObserver);
    }

    private void queryProducts(String token1, int page, String size, String code, String sortField1, String sortOrder1, String filter, String label, String category, String code1, String name, String category1, String spec, String sort) {
        // Shows progress before the request. complete in the observer dismisses it.
        showProgress("");
        // currentPage is recorded when the page's reply arrives, so a failed load-more asks for
        // it again. Load-more reads it to choose the next page.
        BaseHttpObserver.disposeObserver(productObserver);
        productObserver = new BaseHttpObserver<List<ProductBean>>() {
            @Override
            public void next(List<ProductBean> resultList, int count) {
                currentPage = page;
                // count is the server's total row count. When it is positive, this page's rows are
                // appended; for example, page 2 with 10 rows turns 10 items into 20. Both adapters
                // then get the same list object. When it is zero, the empty text replaces the
                // list, and totalCount keeps its previous value.
                if (count > 0) {
                    totalCount = count;
                    for (ProductBean item : resultList) {
                        productList.add(item);
                    }
                    listAdapter.setItems(productList);
                    listAdapter.notifyDataSetChanged();
                    gridAdapter.setItems(productList);
                    gridAdapter.notifyDataSetChanged();
                    // Computes the same cart totals as refreshCartSummary's non-empty branch:
                    // checked entries are counted, and price times unit is summed. The cart
                    // dialog's empty state is left unchanged here.
                    int checked = 0;
                    float total = 0;
                    for (ELocalProductBean item : ELocalProductRepository.getInstance().getAll()) {
                        if (item.getIsCheck()) {
                            total += (Float.parseFloat(item.getPrice()) * item.getUnit());
                            checked++;
                        }
                    }
                    cartCountText.setText("已选" + checked + "种商品");
                    cartTotalText.setText("￥" + total);
                    tv_mall.setText("已选" + checked + "种商品");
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
        ProductManagerModel.getInstance().getProductList(token1, page + "", size, code, sortField1, sortOrder1, filter, label, category, code1, name, category1, spec, sort, "1", productObserver);
    }

    private void showLabelPopup(View anchor) {
        // Uses the same API 19 check and half-alpha dimming as the other popups. Alpha is restored
        // by the popup's dismiss listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            labelPopup.showAsDropDown(anchor, -135, 10, Gravity.BOTTOM);
        }
        setBackgroundAlpha(0.5f);
        labelPopup.update();
    }

    private void updateSortParams() {
        // Index 0 sends empty field and direction for the server's default order. Indices 1 and 2
        // sort by number and name, descending. Indices 3 and 4 sort by price, descending then
        // ascending. Any other index leaves the previous values.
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

    private void showSortPopup(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sortPopup.showAsDropDown(anchor, -135, 10, Gravity.BOTTOM);
        }
        setBackgroundAlpha(0.5f);
        sortPopup.update();
    }

    private void updateSearchParams() {
        // For example, searchType 2 with the text "boot" sends name "boot" and empty code and
        // spec. Values outside 1 to 3 keep the previous fields.
        if (searchType == 1) {
            searchCode = et_search.getText().toString();
            searchName = "";
            searchSpec = "";
        } else if (searchType == 2) {
            searchCode = "";
            searchName = et_search.getText().toString();
            searchSpec = "";
        } else if (searchType == 3) {
            searchCode = "";
            searchName = "";
            searchSpec = et_search.getText().toString();
        }
    }

    private void showSpecDialog() {
        // specDialog exists only after showProductDetail has called initSpecDialog for a product.
        specDialog.show();
    }

    private void initSearchTypePopup() {
        // Positions 0 to 2 map to searchType 1 to 3 in the click handler below.
        List<String> typeItems = new ArrayList<>();
        typeItems.add("编号");
        typeItems.add("名称");
        typeItems.add("规格");

        searchTypeAdapter = new SortListAdapter(this);
        searchTypeAdapter.setData(typeItems);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        searchTypePopup = new PopupWindow(view);
        searchTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        searchTypePopup.setFocusable(true);

        final RecyclerView typeList = view.findViewById(R.id.sort_list);
        typeList.setLayoutManager(new LinearLayoutManager(this));
        typeList.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = typeList.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                searchTypeAdapter.setSelected(position);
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
                setBackgroundAlpha(1.0f);
            }
        });
    }

    private void initToastDialog() {
        // Builds the product detail dialog once. showProductDetail fills its content and rebinds
        // its listeners each time a product is opened.
        productDetailView = View.inflate(this, R.layout.popup_product2, null);
        productDialog = new Dialog(this, R.style.BottomDialog);
        productDialog.setContentView(productDetailView);

        ViewGroup.LayoutParams layoutParams = productDetailView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels * 2 / 5;
        productDetailView.setLayoutParams(layoutParams);

        productDialog.getWindow().setGravity(Gravity.BOTTOM);
        productDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        productDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void addToCart(List<ProductBean.SpecsBean> selectedSpecs, ProductBean product) {
        // Specs with no whole units and no loose parts are skipped. For the others, the quantity
        // is amount * unit + part; for example, amount 2, unit 6 and part 3 give 15.
        for (ProductBean.SpecsBean item : selectedSpecs) {
            if (item.getAmount() <= 0 && item.getPart() <= 0) {
                continue;
            }
            item.getShuang();
            int count = item.getAmount() * item.getUnit() + item.getPart();

            ELocalProductBean localProduct = new ELocalProductBean();
            localProduct.setPid(product.getId());
            localProduct.setPrice(item.getPrice());
            localProduct.setSpid(item.getId());
            localProduct.setUnit(count);
            localProduct.setRemark("");
            // The cart image is the spec's first image, or the product's first image, or left
            // unset when neither has one.
            if (item.getImg().size() > 0) {
                localProduct.setImg(item.getImg().get(0));
            } else if (product.getImg().size() > 0) {
                localProduct.setImg(product.getImg().get(0));
            }
            localProduct.setName(product.getName());
            localProduct.setSpec(product.getSpec());
            localProduct.setNumber(product.getNumber());
            localProduct.setPunit(item.getUnit());
            localProduct.setNormal(product.getNormal());
            localProduct.setStock(item.getStock());
            localProduct.setStockAmount(item.getStockAmount());
            localProduct.setStockParts(item.getStockParts());
            localProduct.setNotSendAmount(item.getNotSendAmount());
            localProduct.setNotSendParts(item.getNotSendParts());
            localProduct.setNotSendUnit(item.getNotSendUnit());
            localProduct.setColor(item.getColor());
            localProduct.setSize(item.getSize());
            localProduct.setAmount(item.getAmount());
            localProduct.setPart(item.getPart());
            localProduct.setShuang(item.getShuang());
            localProduct.setIsCheck(true);
            // An entry with the same product id, spec id and price is merged: amount, part and
            // shuang are added to it, and its unit becomes the summed shuang. Otherwise the new
            // entry, whose unit is the computed quantity, is inserted.
            if (ELocalProductRepository.getInstance().exists(product.getId(), item.getId(), item.getPrice())) {
                ELocalProductBean existing = ELocalProductRepository.getInstance().findByPidSpidPrice(product.getId(), item.getId(), item.getPrice());
                existing.setAmount(existing.getAmount() + item.getAmount());
                existing.setPart(existing.getPart() + item.getPart());
                existing.setShuang(existing.getShuang() + item.getShuang());
                existing.setUnit(existing.getShuang());
                ELocalProductRepository.getInstance().update(existing);
            } else {
                ELocalProductRepository.getInstance().insert(localProduct);
            }
        }
        // Totals are recomputed from the whole repository after all specs are stored, and then the
        // detail dialog is closed.
        refreshCartSummary(ELocalProductRepository.getInstance().getAll());
        productDialog.dismiss();
    }

    public void setBackgroundAlpha(float alpha) {
        // Changes the alpha of the whole activity window. The popups set it to 0.5 when shown and
        // back to 1.0 when dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    public void refreshCartSummary(List<ELocalProductBean> items) {
        // Counts checked entries, not quantities, and sums price times unit over them. For
        // example, checked entries priced "12.5" with unit 4 and "3" with unit 10 give 2 items and
        // a total of 50 + 30 = 80.0. The float is printed without formatting.
        if (items.size() > 0) {
            int checked = 0;
            float total = 0;
            for (ELocalProductBean item : items) {
                if (item.getIsCheck()) {
                    total += (Float.parseFloat(item.getPrice()) * item.getUnit());
                    checked++;
                }
            }
            cartCountText.setText("已选" + checked + "种商品");
            cartTotalText.setText("￥" + total);
            tv_mall.setText("已选" + checked + "种商品");
            cartEmptyText.setVisibility(View.GONE);
            mallList.setVisibility(View.VISIBLE);
        } else {
            cartCountText.setText("已选0种商品");
            cartTotalText.setText("￥0.00");
            tv_mall.setText("已选0种商品");
            cartEmptyText.setVisibility(View.VISIBLE);
            mallList.setVisibility(View.GONE);
        }
    }

    public void updateSelectedSummary(List<ProductBean.SpecsBean> selectedSpecs, boolean showChecked) {
        int totalCount = 0;
        int totalParts = 0;
        int totalShuang = 0;
        float totalPrice = 0;
        // Sums whole units, loose parts and shuang over all given specs, and prices each spec as
        // price * (amount * unit + part). Each price string must parse as a float.
        for (int i = 0; i < selectedSpecs.size(); i++) {
            totalCount += selectedSpecs.get(i).getAmount();
            totalParts += selectedSpecs.get(i).getPart();
            totalShuang += selectedSpecs.get(i).getShuang();
            int qty = selectedSpecs.get(i).getAmount() * selectedSpecs.get(i).getUnit() + selectedSpecs.get(i).getPart();
            totalPrice += (Float.parseFloat(selectedSpecs.get(i).getPrice()) * qty);
        }
        // unitType picks the text: 0 shows whole units, 1 shows shuang, 2 shows whole units
        // followed by loose parts.
        if (unitType == 0) {
            selectedCountText.setText("已选数量" + totalCount + unitPieceText);
        } else if (unitType == 1) {
            selectedCountText.setText("已选数量" + totalShuang + unitPairText);
        } else if (unitType == 2) {
            selectedCountText.setText("已选数量" + totalCount + unitPieceText + totalParts + unitPairText);
        }
        // The rounded, formatted price is split at its decimal point. For example, "12345.60"
        // passes 12345 to formatThousands and then appends ".60". A string without a point would
        // make substring throw.
        String priceStr = StringUtils.formatPrice(StringUtils.roundPrice(totalPrice));
        totalPriceText.setText("￥" + StringUtils.formatThousands(Long.parseLong(priceStr.substring(0, priceStr.indexOf(".")))) + priceStr.substring(priceStr.indexOf(".")));
    }

    public void toggleLabel(String name, boolean isChecked) {
        // Unchecking removes the first equal name. Either way, page 1 is reloaded with the new
        // label set.
        if (isChecked) {
            selectedLabels.add(name);
        } else {
            selectedLabels.remove(name);
        }
        productList = new ArrayList<>();
        loadProductPage(1);
    }

    public void showProductDetail(final ProductBean product) {
        // Fills the detail dialog for one product. Spec quantities are zeroed, the spec list and
        // the color/size filter dialog are rebuilt, and the filter texts and totals are cleared
        // before the dialog is shown.
        OvalImageView img = productDetailView.findViewById(R.id.img);
        RequestBuilder<Drawable> builder;
        // Loads the first product image with a placeholder drawable, or the placeholder alone when
        // the product has no images.
        if (product.getImg().size() > 0) {
            RequestOptions options = new RequestOptions()
                    .placeholder(getResources().getDrawable(R.drawable.img_shoes));
            builder = Glide.with(this).load(HttpCore.url("http://img.example/shoes/" + product.getImg().get(0))).apply(options);
        } else {
            builder = Glide.with(this).load(getResources().getDrawable(R.drawable.img_shoes));
        }
        builder.into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a preview entry for every product image and opens the preview at the
                // first one. A single entry with no file name is used when there are no images.
                ArrayList<com.previewlibrary.enitity.ThumbViewInfo> imageList = new ArrayList<>();
                imageList.clear();
                if (product.getImg().size() > 0) {
                    for (int j = 0; j < product.getImg().size(); j++) {
                        Rect bounds = new Rect();
                        com.previewlibrary.enitity.ThumbViewInfo item = new com.previewlibrary.enitity.ThumbViewInfo("http://img.example/shoes/" + product.getImg().get(j));
                        item.setBounds(bounds);
                        imageList.add(item);
                    }
                } else {
                    Rect bounds = new Rect();
                    com.previewlibrary.enitity.ThumbViewInfo item = new com.previewlibrary.enitity.ThumbViewInfo("http://img.example/shoes/");
                    item.setBounds(bounds);
                    imageList.add(item);
                }
                com.previewlibrary.GPreviewBuilder.from(CustomerProductActivity.this)
                        .to(ImageActivity.class)
                        .setData(imageList)
                        .setCurrentIndex(0)
                        .setSingleFling(true)
                        .setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });
        ((TextView) productDetailView.findViewById(R.id.p_name)).setText(product.getName());
        ((TextView) productDetailView.findViewById(R.id.spec)).setText(StringUtils.isEmpty(product.getSpec()) ? "规格：无" : "规格：" + product.getSpec());
        ((TextView) productDetailView.findViewById(R.id.number)).setText(product.getNumber());
        ((TextView) productDetailView.findViewById(R.id.unit)).setText(StringUtils.isEmpty(product.getSpec()) ? "无" : product.getSpec());
        TextView stockText = productDetailView.findViewById(R.id.normal);
        View divider = productDetailView.findViewById(R.id.line);
        // The stock line and its divider are shown only when the local permission store holds an
        // entry for "stockReport".
        if (LocalPermissionRepository.getInstance().findByPermission("stockReport") != null) {
            divider.setVisibility(View.VISIBLE);
            stockText.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
            stockText.setVisibility(View.GONE);
        }
        int totalStock = 0;
        int totalCount = 0;
        int totalParts = 0;
        for (ProductBean.SpecsBean item : product.getSpecs()) {
            // Available stock per spec is stock minus not-sent units, split into whole units and a
            // remainder. For example, 50 - 5 = 45 with unit 12 gives 3 and 9. A unit of zero makes
            // the division throw.
            int stock = item.getStock() - item.getNotSendUnit();
            int count = stock / item.getUnit();
            int parts = stock % item.getUnit();
            totalStock += stock;
            totalCount += count;
            totalParts += parts;
        }
        if (unitType == 0) {
            stockText.setText("可用库存" + totalCount + unitPieceText);
        } else if (unitType == 1) {
            stockText.setText("可用库存" + totalStock + unitPairText);
        } else if (unitType == 2) {
            stockText.setText("可用库存" + totalCount + unitPieceText + totalParts + unitPairText);
        }
        ((TextView) productDetailView.findViewById(R.id.price)).setText("￥" + StringUtils.formatPrice(StringUtils.roundPrice(Float.parseFloat(product.getPrice()))));
        ((ImageView) productDetailView.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productDialog.dismiss();
            }
        });
        TextView ltText = productDetailView.findViewById(R.id.tv_lt);
        // The spec objects belong to the product, so quantities left from an earlier opening are
        // zeroed before the new spec adapter shows them.
        for (ProductBean.SpecsBean item : product.getSpecs()) {
            item.setAmount(0);
            item.setPart(0);
            item.setShuang(0);
        }
        // The color/size filter dialog works on this product's specs
        specList = product.getSpecs();
        RecyclerView specRecycler = productDetailView.findViewById(R.id.list);
        specAdapter = new ProductDescListAdapter(this);
        specAdapter.setSpecs(product.getSpecs());
        specAdapter.setShowCheckedOnly(showCheckedOnly);
        specAdapter.setCallback(this);
        specRecycler.setLayoutManager(new LinearLayoutManager(this));
        specRecycler.setAdapter(specAdapter);

        List<String> colorList = new ArrayList<>();
        List<String> sizeList = new ArrayList<>();
        for (ProductBean.SpecsBean spec : product.getSpecs()) {
            colorList.add(spec.getColor());
            sizeList.add(spec.getSize());
        }
        // Removes later duplicates and keeps the first of each value in its original order. For
        // example, [A,B,A,C,B] becomes [A,B,C,B] after n = 0 and [A,B,C] after n = 1.
        for (int n = 0; n < colorList.size(); n++) {
            for (int m = colorList.size() - 1; m > n; m--) {
                if (colorList.get(n).equals(colorList.get(m))) {
                    colorList.remove(m);
                }
            }
        }
        for (int n = 0; n < sizeList.size(); n++) {
            for (int m = sizeList.size() - 1; m > n; m--) {
                if (sizeList.get(n).equals(sizeList.get(m))) {
                    sizeList.remove(m);
                }
            }
        }

        // Rebuilds the filter dialog with the new product's values. Its search handler reads
        // specList and the text views, which are set before it can run.
        initSpecDialog(colorList, sizeList);
        selectedColorText = productDetailView.findViewById(R.id.et_color);
        selectedColorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecDialog();
            }
        });

        selectedSizeText = productDetailView.findViewById(R.id.et_size);
        selectedSizeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecDialog();
            }
        });
        selectedColorText.setText("");
        selectedSizeText.setText("");
        // Fresh filter lists, so choices made for the previous product do not carry over.
        colorFilterList = new ArrayList<>();
        sizeFilterList = new ArrayList<>();
        selectedCountText = productDetailView.findViewById(R.id.tv_num);
        totalPriceText = productDetailView.findViewById(R.id.total_p_price);
        // Quantities were just zeroed, so this shows a total of zero for the new product.
        updateSelectedSummary(product.getSpecs(), showCheckedOnly);
        ((TextView) productDetailView.findViewById(R.id.add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the specs the spec adapter reports as checked are passed to addToCart,
                // which then skips those with zero quantity.
                List<ProductBean.SpecsBean> selected = specAdapter.getCheckedSpecs();
                addToCart(selected, product);
            }
        });

        productDialog.show();
    }


}
