/*
 * Runs a product picker: it pages a product list from ProductManagerModel, ten items a request,
 * filtered by search text, category, labels, a common flag and a sort order, and shows it as a
 * list or a two-column grid. Tapping into a product fills a bottom dialog where quantities are
 * typed per spec, optionally narrowed by a color and size side dialog, and addToCart merges them
 * into EPlanProductBean2Repository. A cart dialog reads that repository back, lets rows be swiped
 * away or cleared, and either opens AddOrderActivity2 or returns result code 2, depending on
 * selectMode. The shared productList collects pages from successive responses, so each request for
 * page 1 must be preceded by replacing it with a new empty list. The init methods in onCreate must
 * run before the first request, because the response handler writes into views those methods
 * create.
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
import com.jalmeria.shoes2.A25175Adapter.Plan.PlanProductAdapter2;
import com.jalmeria.shoes2.A25175Adapter.Plan.ProductListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Product.ProductListGridAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EPlanProductBean2;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductLableBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.cart.EPlanProductBean2Repository;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The activity hands itself to the list, grid, label, spec and cart adapters through setActivity,
 * so their rows can reach its public methods such as showProductDialog, onLabelToggled,
 * updateSelectedCount and updateCartSummary.
 */
public class PlanProductListActivity2 extends BaseActivity implements ProductDescListAdapter.Callback, LableListAdapter.Callback, ProductListAdapter.Callback {

    private String token;
    /**
     * 1 means the linear layout with listAdapter, 2 means the two-column grid with gridAdapter;
     * change_type flips between them.
     */
    private int layoutMode = 1;
    /**
     * Position picked in the sort popup, 0 to 4; resolveSortParams turns it into sortField and
     * sortOrder just before every request.
     */
    private int sortIndex = 0;
    private PlanProductAdapter2 planAdapter;
    private ProductListAdapter listAdapter;
    private ProductListGridAdapter gridAdapter;
    /**
     * Rows of all pages loaded so far for the current query; next appends to it, so whoever starts
     * a new query must swap in an empty list first or the new rows land after the old ones.
     */
    private List<ProductBean> productList = new ArrayList<>();
    private int selectMode = 0; // 0 直接添加订单；1 选择产品
    /**
     * Page number of the last response received, compared against the page count in the load-more
     * listener.
     */
    private int currentPage;
    /**
     * Total row count reported by the server, used with the page size of 10 to work out how many
     * pages exist; it is only updated when a response reports more than zero.
     */
    private int totalCount;
    private String company;
    /**
     * "1" while the common check box is ticked, empty otherwise; sent as the common argument.
     */
    private String commonFlag = "";
    private ProductLableBean labelBean;
    private SortListAdapter sortAdapter;
    private CategoryAdapter categoryAdapter;
    /**
     * Id of the chosen category as text, or empty when the "all" entry was picked.
     */
    private String categoryId = "";
    private String extraFilter = "";
    /**
     * Labels switched on in the label bar; loadProducts joins them into one comma list for each
     * request.
     */
    private ArrayList<String> selectedLabels = new ArrayList<>();
    private Dialog productDialog;
    private View specPopupView;
    private Dialog categoryDialog;
    private Dialog specDialog;
    private Dialog mallDialog;
    private View mallPopupView;
    /**
     * Chooses how updateSelectedCount words the picked quantity: 0 shows amount in pieces, 1 shows
     * pairs, 2 shows both amount and part; the default of 0 applies when the preference is absent.
     */
    private int companyUnit;
    /**
     * Unit words read from preferences, falling back to the literal defaults given, and appended
     * to the selected-quantity text.
     */
    private String pieceUnit;
    private TextView selectedNumText;
    private ProductDescListAdapter specAdapter;
    private TextView mallTotalPrice;
    private SwipeRecyclerView mallList;
    private TextView mallCountText;
    private TextView mallEmptyText;
    private TagAdapter colorTagAdapter,sizeTagAdapter;
    private TagFlowLayout colorFlow,sizeFlow;
    /**
     * Specs of the product whose dialog is open; the color and size filter reads from it and the
     * reset button restores it.
     */
    private List<ProductBean.SpecsBean> specs=new ArrayList<>();
    private TextView colorText,sizeText;
    /**
     * Filled and emptied by the tag adapters' onSelected and unSelected callbacks inside
     * initSpecPopup, and replaced with fresh lists on reset and each time a product dialog opens.
     */
    private List<String> selectedColors = new ArrayList<>(),selectedSizes = new ArrayList<>();
    private View categoryPopupView;
    private String typeLabel;
    private RecyclerView labelList;
    private LableListAdapter labelAdapter;
    private PopupWindow sortPopup, labelPopup;
    /**
     * Each request kind keeps its observer so the next request of that kind can dispose it before
     * starting, which stops a slower earlier response from arriving after a newer one.
     */
    private BaseHttpObserver<ProductLableBean> labelObserver;
    private String sortField = "";
    private String sortOrder = "";
    private boolean allChecked=true;
    private View productPopupView;
    private String pairUnit;
    private TextView totalPriceText;
    /**
     * Only one of these three carries the search text at a time; resolveSearchParams fills them
     * from searchType, where 1 is code, 2 is name and 3 is spec.
     */
    private String searchCode ="";
    private String searchName="";
    private String searchSpec="";
    private int searchType = 1;
    private BaseHttpObserver<List<ProductBean>> productObserver;
    private BaseHttpObserver<List<ChildrenBean>> categoryObserver;
    private PopupWindow searchTypePopup;
    private SortListAdapter searchTypeAdapter;
    private int pendingCountInit=0;
    private String lastKeyword;

    @BindView(R.id.product_list)
    RecyclerView rv_product_list;
    @BindView(R.id.fast_text)
    RecyclerView rv_fast_text_list;
    @BindView(R.id.addOrder)
    TextView tv_addOrder;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.sort)
    TextView tv_sort;
    @BindView(R.id.type)
    TextView tv_type;
    @BindView(R.id.mall)
    TextView tv_mall;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.close)
    ImageView iv_close;
    @BindView(R.id.ck_common)
    CheckBox ck_common;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.search_type)
    TextView tv_search_type;
    @BindView(R.id.lv1)
    LinearLayout lv1;
    @BindView(R.id.lv_down)
    LinearLayout lv_down;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, since the bound views are looked up in the
        // inflated layout.
        setContentView(R.layout.activity_plan_product_list2);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.grey_F5F5F5));
        // The token may be null if none was stored; it is passed to every request as read.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        company = SpUtils.getInstance(this).getString("shoes_cmp", "");
        // Read from the intent extra "isSelect", defaulting to 0 when the starter did not set it.
        selectMode = getIntent().getIntExtra("isSelect", 0);
        companyUnit = SpUtils.getInstance(this).getInt("company_unit", 0);
        pieceUnit = SpUtils.getInstance(this).getString("jian", "件");
        pairUnit = SpUtils.getInstance(this).getString("shuang", "双");
        if (selectMode == 1) {
            tv_addOrder.setText("选好了");
        }
        // The clear icon is only shown while the search field has focus.
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                iv_close.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });
        // Any editor action, not just the search key, starts a new query from page 1; returning
        // false leaves the default editor handling in place.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                productList = new ArrayList<>();
                loadProducts(1);
                return false;
            }
        });
        // Toggling the box changes commonFlag and reloads, so the all() handler can reuse this
        // listener to trigger a reload by unchecking it.
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                commonFlag=b?"1":"";
                productList = new ArrayList<>();
                loadProducts(1);
            }
        });
        // Order matters here: initProductPopup creates mallCountText, which the product response
        // writes to, and initToastDialog creates the product dialog view that showProductDialog
        // fills, so all of these must exist before loadProducts runs.
        initRefresh();
        initProductLists();
        initLabelList();
        initCategoryPopup();
        initSortPopup();
        initToastDialog();
        initProductPopup();
        initSearchTypePopup();
        // Labels, categories and the first product page are requested one after another without
        // waiting, each through its own observer.
        loadLabels(token, company);
        loadCategories(token, company);
        productList = new ArrayList<>();
        loadProducts(1);
    }

    /**
     * Builds the category dialog once, sliding in from the end edge; its width is the screen width
     * minus a third of it, so a 1080 pixel screen gives 1080 - 360 = 720.
     */
    private void initCategoryPopup() {
        categoryAdapter = new CategoryAdapter(this);
        categoryPopupView = View.inflate(this, R.layout.popup_category, null);
        categoryDialog = new Dialog(PlanProductListActivity2.this, R.style.EndDialog);
        categoryDialog.setContentView(categoryPopupView);
        ViewGroup.LayoutParams params = categoryPopupView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().widthPixels / 3;
        categoryDialog.getWindow().setLayout(params.width, ViewGroup.LayoutParams.MATCH_PARENT);
        categoryDialog.getWindow().setGravity(Gravity.END);
        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView iv_close = categoryPopupView.findViewById(R.id.close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryDialog.dismiss();
            }
        });

        // The "all" entry clears the category filter, restores the default button text, marks
        // nothing selected with id -1 and reloads page 1.
        TextView tv_lt = categoryPopupView.findViewById(R.id.all);
        tv_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        RecyclerView rv_Category_list = categoryPopupView.findViewById(R.id.list);
        rv_Category_list.setLayoutManager(new LinearLayoutManager(this));
        rv_Category_list.setAdapter(categoryAdapter);
        // A node with children is expanded or collapsed and also becomes the chosen category; a
        // leaf just becomes the chosen category. Both cases reload page 1 with the new categoryId.
        categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Example: a closed node at position 3 with two children inserts them at positions
                // 4 and 5 and marks itself open; clicking it again removes the rows counted by
                // collapseChildren starting at position 4.
                if (categoryAdapter.getData().get(position).getChildren().size() > 0) {
                    ChildrenBean clickNode = categoryAdapter.getData().get(position);
                    // Opening inserts only direct children; grandchildren appear only when their
                    // own parent is opened later, which is why collapsing has to count open
                    // descendants recursively.
                    if (!clickNode.isOpen()) {
                        // 1.展开
                        categoryAdapter.insertChildren(clickNode.getChildren(), position + 1);
                        clickNode.setOpen(true);
                    } else if (clickNode.isOpen()) {
                        // 2.关闭
                        categoryAdapter.removeChildren(position + 1, collapseChildren(clickNode, true));
                    }

                    // The numeric id is turned into text for the request, e.g. 12 becomes "12".
                    categoryId = clickNode.getId() + "";
                    typeLabel = clickNode.getLabel();
                    tv_type.setText(typeLabel);
                    categoryAdapter.setSelectedId(clickNode.getId());
                    categoryAdapter.notifyDataSetChanged();
                    productList = new ArrayList<>();
                    loadProducts(1);
                } else {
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
     * Returns how many rows are taken out below node: its direct children plus, recursively,
     * everything counted under each open child. A node with two children, the first open with three
     * of its own, returns 2 + 3 + 0 = 5.
     */
    private int collapseChildren(ChildrenBean node, boolean self) {
        int total = 0;
        if (node.getChildren().size() > 0) {
            // 总的子类
            List<ChildrenBean> children = node.getChildren();
            total += children.size();
            // The children are taken out of the adapter's data list here, matched by equals; the
            // count returned is what the caller passes to removeChildren along with the start
            // position.
            categoryAdapter.getData().removeAll(children);
            // 逐个子类再去看
            for (ChildrenBean child : children) {
                // Only an open child had its own children inserted, so only open children add to
                // the count and get closed on the way.
                if (child.isOpen()) {
                    child.setOpen(false);
                    total += collapseChildren(child, false);
                }
            }
        }
        // Recursive calls pass false because the child was already closed just before the call;
        // the top call closes the clicked node itself.
        if (self) {
            node.setOpen(false);
        }
        return total;
    }
    /**
     * One labelAdapter backs both the horizontal quick bar and the five-column grid in the label
     * popup, so a label toggled in one place shows the same state in the other.
     */
    private void initLabelList() {
        // initLabelPopup must run first because it creates labelList, which is given the adapter
        // at the end of this method.
        initLabelPopup();
        labelAdapter = new LableListAdapter(this);
        labelAdapter.setActivity(this);
        LinearLayoutManager data = new LinearLayoutManager(this);
        data.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_fast_text_list.setLayoutManager(data);
        rv_fast_text_list.setAdapter(labelAdapter);
        labelList.setAdapter(labelAdapter);
    }

    /**
     * Builds the label drop-down once; its reset button empties selectedLabels, tells the adapter
     * to reset and reloads page 1.
     */
    private void initLabelPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_lable, null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        labelPopup = new PopupWindow(view);
        labelPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        labelPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        labelPopup.setFocusable(true);
        labelList = view.findViewById(R.id.lable_list);
        labelList.setLayoutManager(new GridLayoutManager(this, 5));
        TextView resetView = view.findViewById(R.id.reset);
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedLabels = new ArrayList<>();
                labelAdapter.setReset(true);
                labelAdapter.notifyDataSetChanged();
                productList = new ArrayList<>();
                loadProducts(1);
            }
        });
        // Undoes the 0.5 dimming that showLabelPopup applies when the popup opens.
        labelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * Builds the cart dialog once at the bottom edge; its height is the screen height minus two
     * fifths of it, e.g. 2000 - 800 = 1200 pixels.
     */
    private void initProductPopup() {
        mallPopupView = View.inflate(this, R.layout.popup_mall, null);
        mallDialog = new Dialog(PlanProductListActivity2.this, R.style.BottomDialog);
        mallDialog.setContentView(mallPopupView);
        ViewGroup.LayoutParams params = mallPopupView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels * 2 / 5;
        mallPopupView.setLayoutParams(params);
        mallDialog.getWindow().setGravity(Gravity.BOTTOM);
        mallDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mallDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mallList = mallPopupView.findViewById(R.id.product_list);
        planAdapter = new PlanProductAdapter2(this);
        planAdapter.setActivity(PlanProductListActivity2.this);
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        mallList.addItemDecoration(itemDecoration);

        // Each cart row gets one red delete item, 70 dp wide, on its right swipe menu.
        mallList.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(PlanProductListActivity2.this); // 创建删除菜单项。
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70)); // 设置宽。
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 设置高。
                deleteItem.setBackground(R.color.red_FF0014); // 设置背景。
                deleteItem.setText("删除"); // 设置label。
                deleteItem.setTextColor(getResources().getColor(R.color.white));// 设置颜色。
                // 添加到右侧菜单。
                rightMenu.addMenuItem(deleteItem);

            }
        });
        // Deletes in a fixed order: the repository row is removed by the key read from the adapter
        // item at that position, then that item is dropped from the adapter list, then the count
        // and empty state are refreshed from what is left.
        mallList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();
                EPlanProductBean2Repository.getInstance().deleteByKey(planAdapter.getData().get(position).getKey());
                planAdapter.getData().remove(position);
                planAdapter.notifyItemRemoved(position);
                updateCartSummary(planAdapter.getData());
            }
        });
        //点击事件
        mallList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

            }
        });

        mallTotalPrice = mallPopupView.findViewById(R.id.total_price);
        mallCountText = mallPopupView.findViewById(R.id.tv_num);
        mallEmptyText = mallPopupView.findViewById(R.id.tv_empty2);
        TextView tv_clear = mallPopupView.findViewById(R.id.clear);
        // Clearing empties the repository and then reloads the adapter from it, so the list and
        // the counts both reflect an empty cart.
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EPlanProductBean2Repository.getInstance().deleteAll();
                planAdapter.setData(EPlanProductBean2Repository.getInstance().loadAll());
                planAdapter.notifyDataSetChanged();
                updateCartSummary(planAdapter.getData());
            }
        });
    }



    /**
     * Called each time a product dialog opens, creating a new side dialog and tag adapters for
     * that product's distinct colors and sizes; the tags feed selectedColors and selectedSizes
     * directly.
     */
    private void initSpecPopup(List<String> colors,List<String> sizes) {
        specPopupView = View.inflate(this, R.layout.popup_product_spec, null);
        specDialog = new Dialog(PlanProductListActivity2.this, R.style.EndDialog);
        specDialog.setContentView(specPopupView);
        ViewGroup.LayoutParams params = specPopupView.getLayoutParams();
        // Two thirds of the screen width and the full screen height, anchored to the end edge.
        params.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        params.height = getResources().getDisplayMetrics().heightPixels;
        specPopupView.setLayoutParams(params);
        specDialog.getWindow().setGravity(Gravity.END);
        specDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        specDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        colorFlow = specPopupView.findViewById(R.id.list_color);
        sizeFlow = specPopupView.findViewById(R.id.list_size);

        LayoutInflater inflater = LayoutInflater.from(this);
        colorTagAdapter = new TagAdapter(colors) {
            @Override
            public View getView(FlowLayout parent, int i, Object o) {
                TextView textView = (TextView) inflater.inflate(R.layout.lable_list2, colorFlow, false);
                textView.setText((String) o);
                return textView;
            }

            @Override
            public void onSelected(int i, View view) {
                super.onSelected(i, view);
                // Selecting a tag adds its text and unselecting removes the first equal entry, so
                // the list mirrors the checked tags.
                selectedColors.add(colors.get(i));
            }

            @Override
            public void unSelected(int i, View view) {
                super.unSelected(i, view);
                selectedColors.remove(colors.get(i));
            }
        };
        colorFlow.setAdapter(colorTagAdapter);

        sizeTagAdapter = new TagAdapter(sizes) {
            @Override
            public View getView(FlowLayout parent, int i, Object o) {
                TextView textView = (TextView) inflater.inflate(R.layout.lable_list2, sizeFlow, false);
                textView.setText((String) o);
                return textView;
            }

            @Override
            public void onSelected(int i, View view) {
                super.onSelected(i, view);
                selectedSizes.add(sizes.get(i));
            }

            @Override
            public void unSelected(int i, View view) {
                super.unSelected(i, view);
                selectedSizes.remove(sizes.get(i));
            }
        };
        sizeFlow.setAdapter(sizeTagAdapter);

        TextView tv_search = specPopupView.findViewById(R.id.search);
        // Narrows specAdapter to specs matching the picked colors, the picked sizes or both. With
        // specs red/38, red/39 and blue/38, colors [red] and sizes [38] give specs1 = [red/38,
        // red/39] and then specs2 = [red/38]. With nothing picked the adapter keeps its current
        // list.
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<ProductBean.SpecsBean> specs1 = new ArrayList<>();
                if (selectedColors.size() > 0 && selectedSizes.size() > 0) {
                    for (String color : selectedColors) {
                        for (ProductBean.SpecsBean spec : specs) {
                            if (spec.getColor().equals(color)) {
                                specs1.add(spec);
                            }
                        }
                    }
                    List<ProductBean.SpecsBean> specs2=new ArrayList<>();
                    for (String size : selectedSizes) {
                        for (ProductBean.SpecsBean spec : specs1) {
                            if (spec.getSize().equals(size)) {
                                specs2.add(spec);
                            }
                        }
                    }
                    specAdapter.setData(specs2);
                    specAdapter.notifyDataSetChanged();
                } else if (selectedColors.size() > 0) {
                    for (String color : selectedColors) {
                        for (ProductBean.SpecsBean spec : specs) {
                            if (spec.getColor().equals(color)) {
                                specs1.add(spec);
                            }
                        }
                    }
                    specAdapter.setData(specs1);
                    specAdapter.notifyDataSetChanged();
                } else if (selectedSizes.size() > 0) {
                    for (String size : selectedSizes) {
                        for (ProductBean.SpecsBean spec : specs) {
                            if (spec.getSize().equals(size)) {
                                specs1.add(spec);
                            }
                        }
                    }
                    specAdapter.setData(specs1);
                    specAdapter.notifyDataSetChanged();
                }
                // The picked values are shown without brackets or spaces after commas, e.g. [red,
                // blue] becomes "red,blue".
                colorText.setText(selectedColors.toString().replace("[", "").replace("]", "").replace(", ", ","));
                sizeText.setText(selectedSizes.toString().replace("[", "").replace("]", "").replace(", ", ","));
                specDialog.dismiss();
            }
        });
        TextView tv_reset=specPopupView.findViewById(R.id.reset);
        // Reset empties both selection lists, blanks the two text fields and hands the full spec
        // list of the product back to specAdapter.
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorTagAdapter.notifyDataChanged();
                sizeTagAdapter.notifyDataChanged();
                selectedColors=new ArrayList<>();
                selectedSizes=new ArrayList<>();
                colorText.setText("");
                sizeText.setText("");
                specAdapter.setData(specs);
                specAdapter.notifyDataSetChanged();
                specDialog.dismiss();
            }
        });
    }

    /**
     * The five entries are listed in the same order as the cases in resolveSortParams, so a
     * clicked position can be stored as sortIndex unchanged.
     */
    private void initSortPopup() {
        List<String> descs = new ArrayList<>();
        descs.add("综合排序");
        descs.add("按编号");
        descs.add("按名称");
        descs.add("按价格降序");
        descs.add("按价格升序");
        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(descs);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(view);
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);
        RecyclerView sortList = view.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                // getChildAdapterPosition gives a negative value when the view no longer maps to
                // an adapter position, and such clicks are ignored.
                int position = sortList.getChildAdapterPosition(itemView);
                if (position < 0) {
                    return;
                }
                sortIndex = position;
                sortAdapter.setSelectedPosition(position);
                sortAdapter.notifyDataSetChanged();
                // The sort button shows the text of the chosen entry.
                tv_sort.setText(sortAdapter.getData().get(position));
                sortPopup.dismiss();
                productList = new ArrayList<>();
                loadProducts(1);
            }

            @Override
            public void onItemLongClick(View itemView) {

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
     * Both adapters are created with prices hidden; only the list adapter is attached at first,
     * and change_type swaps in the grid adapter.
     */
    private void initProductLists() {
        listAdapter = new ProductListAdapter(this);
        listAdapter.setShowPrice(false);
        listAdapter.setActivity(PlanProductListActivity2.this);
        gridAdapter = new ProductListGridAdapter(this);
        gridAdapter.setShowPrice(false);
        gridAdapter.setActivity(PlanProductListActivity2.this);
        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(listAdapter);
        listAdapter.setOnChildStateListener(new ProductListAdapter.OnChildStateListener() {
            @Override
            public void onItemClick(View itemView) {
                int position = rv_product_list.getChildAdapterPosition(itemView);
            }

            @Override
            public void onItemLongClick(View itemView) {

            }
        });
        gridAdapter.setOnChildStateListener(new ProductListGridAdapter.OnChildStateListener() {
            @Override
            public void onItemClick(View itemView) {
                int position = rv_product_list.getChildAdapterPosition(itemView);
            }

            @Override
            public void onItemLongClick(View itemView) {

            }
        });
    }

    /**
     * Picking an entry only changes searchType and the hint; the new field is used the next time a
     * search runs. Positions 0, 1 and 2 map to searchType 1, 2 and 3.
     */
    private void initSearchTypePopup() {
        List<String> descs = new ArrayList<>();
        descs.add("编号");
        descs.add("名称");
        descs.add("规格");
        searchTypeAdapter = new SortListAdapter(this);
        searchTypeAdapter.setData(descs);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        searchTypePopup = new PopupWindow(view);
        searchTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置点击外部消失
        searchTypePopup.setFocusable(true);
        RecyclerView sortList = view.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                int position = sortList.getChildAdapterPosition(itemView);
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
            public void onItemLongClick(View itemView) {

            }
        });
        searchTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * Search and sort fields are worked out from the current UI state before each request, so the
     * request always reflects the latest text and sort choice; id is the page number.
     */
    private void loadProducts(int id) {
        resolveSearchParams();
        resolveSortParams();
        // The label list is flattened to a comma list by dropping brackets and spaces, e.g.
        // [boots, sale] becomes "boots,sale"; an empty list becomes an empty string.
        requestProductList(token, id, "10", company, sortField, sortOrder, commonFlag, selectedLabels.toString().replace("[","").replace("]","").replace(" ",""), extraFilter, searchCode, searchName, categoryId, searchSpec,"");
    }

    /**
     * Requests the general settings to fill the label bar; the bar area lv1 is shown only when at
     * least one label comes back.
     */
    private void loadLabels(String token, String cmp) {
        BaseHttpObserver.disposeObserver(labelObserver);
        labelObserver = new BaseHttpObserver<ProductLableBean>() {
            @Override
            public void next(ProductLableBean data, int count) {
                if (data.getLabel().size() > 0) {
                    labelBean = data;
                    labelAdapter.setData(labelBean.getLabel());
                    labelAdapter.notifyDataSetChanged();
                    lv1.setVisibility(View.VISIBLE);
                }else {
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
        ProductManagerModel.getInstance().getGeneralSetting(token, cmp, labelObserver);
    }

    /**
     * Fills the category dialog with the returned top-level nodes; children are inserted later,
     * when a node is opened.
     */
    private void loadCategories(String token, String cmp) {
        BaseHttpObserver.disposeObserver(categoryObserver);
        categoryObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> data, int count) {
                categoryAdapter.setData(data);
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
        ProductManagerModel.getInstance().getProdClassify(token, cmp, categoryObserver);
    }

    /**
     * Shows progress, disposes any earlier product request and starts a new one; the handler
     * appends the returned rows to productList, so the caller decides between a fresh query and
     * the next page by whether it emptied that list first.
     */
    private void requestProductList(String token, int pageindex, String pagesize, String cmpcode, String sort, String order,
                                    String common, String lage, String where, String encode, String name, String category,
                                    String spec, String include) {
        showProgress("");
        BaseHttpObserver.disposeObserver(productObserver);
        productObserver = new BaseHttpObserver<List<ProductBean>>() {
            @Override
            public void next(List<ProductBean> data, int total) {
                // currentPage records the page that has loaded; load-more continues from it.
                currentPage = pageindex;

                // A reported total of zero shows the empty view and hides the list instead of
                // appending.
                if (total > 0) {
                    totalCount = total;
                    for (ProductBean  bean: data) {
                        productList.add(bean);
                    }
                    // Both adapters are handed productList, so switching layouts later shows the
                    // same rows.
                    listAdapter.setData(productList);
                    listAdapter.notifyDataSetChanged();
                    gridAdapter.setData(productList);
                    gridAdapter.notifyDataSetChanged();
                    // Counts the cart rows marked checked in the repository, the same way
                    // updateCartSummary does, so the cart label stays current after each page
                    // load.
                    int count=0;
                    for (EPlanProductBean2 款式 : EPlanProductBean2Repository.getInstance().loadAll()) {
                            if (款式.getIsCheck()){
                                count++;
                            }
                    }
                    mallCountText.setText("已选" + count + "种商品");
                    tv_mall.setText("已选" + count + "种商品");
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
        // The page index is sent as text, e.g. page 2 becomes "2", together with the fixed page
        // size of ten.
        ProductManagerModel.getInstance().getProductList(token, pageindex + "", pagesize, cmpcode, sort, order, common, lage, where, encode, name, category, spec, include, "1", productObserver);
    }

    private void initRefresh() {
        //刷新页面监听
        refreshLayout.setRefreshHeader(new com.scwang.smart.refresh.header.ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new com.scwang.smart.refresh.footer.ClassicsFooter(this));
        // Pull-to-refresh starts over from page 1; the refresh indicator is closed right away
        // rather than when the response arrives.
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout controller) {
                productList=new ArrayList<>();
                loadProducts(1);
                controller.finishRefresh();
            }
        });
        //加载更多监听
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout controller) {
                // Page count rounds up: a totalCount of 25 gives 25 / 10 = 2 plus 1 for the
                // remainder of 5, so 3 pages. With currentPage at 3 the next page, 4, is past the
                // end and only the toast appears. A totalCount of 0 gives 0 pages, so load-more
                // always shows the toast.
                int total = totalCount / 10;
                if (totalCount % 10 > 0) {
                    total++;
                }
                if (currentPage + 1 > total) {
                    ToastUtils.show("暂无更多！");
                } else {
                    loadProducts(currentPage + 1);
                }
                // The footer is closed immediately in both branches, without waiting for a
                // response.
                controller.finishLoadMore();
            }
        });
    }

    private void showLabelPopup(View view) {
        // The showAsDropDown overload that takes a gravity exists only from API 19, hence the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            labelPopup.showAsDropDown(view, -135, 10, Gravity.BOTTOM);
        }
        // The window is dimmed while the popup is up; the dismiss listener set in initLabelPopup
        // brings it back to full opacity.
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
    private void showSpecDialog(){
        specDialog.show();
    }

    /**
     * Builds the product dialog shell once; showProductDialog fills its views each time a product
     * is opened.
     */
    private void initToastDialog() {
        productPopupView = View.inflate(this, R.layout.popup_product2, null);
        productDialog = new Dialog(PlanProductListActivity2.this, R.style.BottomDialog);
        productDialog.setContentView(productPopupView);
        ViewGroup.LayoutParams params = productPopupView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels * 2 / 5;

        productPopupView.setLayoutParams(params);
        productDialog.getWindow().setGravity(Gravity.BOTTOM);
        productDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        productDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Adds each spec with a nonzero amount or part to the cart, merging with an existing row for
     * the same product and spec ids. A new row's unit is amount times pack unit plus part, e.g.
     * amount 2, unit 12 and part 3 give 27. Specs with both values zero are skipped.
     */
    private void addToCart(List<ProductBean.SpecsBean> specs1, ProductBean product) {
        for (ProductBean.SpecsBean spec : specs1) {
            if (spec.getAmount()>0||spec.getPart()>0) {
                int total=spec.getAmount()*spec.getUnit()+spec.getPart();
                EPlanProductBean2  item = new EPlanProductBean2();
                item.setPid( product.getId());
                item.setSpid(spec.getId());
                item.setUnit(total);
                item.setRemark("");
                // The row image is the spec's first image if it has one, else the product's first
                // image, else none is set.
                if (spec.getImg().size()>0) {
                    item.setImg(spec.getImg().get(0));
                }else if(product.getImg().size()>0){
                    item.setImg(product.getImg().get(0));
                }
                item.setName(product.getName());
                item.setSpec(product.getSpec());
                item.setNumber(product.getNumber());
                item.setPunit(spec.getUnit());
                item.setColor(spec.getColor());
                item.setSize(spec.getSize());
                item.setAmount(spec.getAmount());
                item.setPart(spec.getPart());
                item.setShuang(spec.getShuang());
                item.setIsCheck(true);
                // For an existing row, amount, part and shuang are added to the stored values, and
                // the unit is set to the summed shuang before the row is written back.
                if (EPlanProductBean2Repository.getInstance().exists(product.getId(), spec.getId())) {
                    EPlanProductBean2 it = EPlanProductBean2Repository.getInstance().findByPidSpid(product.getId(), spec.getId());
                    it.setAmount(it.getAmount() + item.getAmount());
                    it.setPart(it.getPart() + item.getPart());
                    it.setShuang(it.getShuang() + item.getShuang());
                    it.setUnit(it.getShuang());
                    EPlanProductBean2Repository.getInstance().update(it);
                } else {
                    EPlanProductBean2Repository.getInstance().insert(item);
                }
            }
        }
        // After all specs are handled the cart count is rebuilt from the repository and the
        // product dialog is closed.
        updateCartSummary(EPlanProductBean2Repository.getInstance().loadAll());
        productDialog.dismiss();
    }
    /**
     * Sums amount, part and shuang over the given specs and shows them per companyUnit; e.g.
     * amount 3 and part 5 with companyUnit 2 give "已选数量3件5双" with the default unit words. A
     * companyUnit other than 0, 1 or 2 leaves the text as it was.
     */
    public void updateSelectedCount(List<ProductBean.SpecsBean> spec){
        int amount=0,part=0,shuang=0;
        for (int i = 0; i < spec.size(); i++) {
            amount=amount+spec.get(i).getAmount();
            part=part+spec.get(i).getPart();
            shuang=shuang+spec.get(i).getShuang();
        }
        if (companyUnit == 0) {
            selectedNumText.setText("已选数量" + amount + pieceUnit);
        } else if (companyUnit == 1) {
            selectedNumText.setText("已选数量" + shuang + pairUnit);
        }else if (companyUnit==2) {
            selectedNumText.setText("已选数量" + amount + pieceUnit + part + pairUnit);
        }
    }
    /**
     * In mode 0 the order screen opens only if a local permission entry named "addOrder" exists;
     * in mode 1 the activity finishes with result code 2 and an intent carrying no extras.
     */
    @OnClick(R.id.addOrder)
    public void addOrder() {
        if (selectMode == 0) {
            if (LocalPermissionRepository.getInstance().findByPermission("addOrder")!=null) {
                Intent intent = new Intent(PlanProductListActivity2.this, AddOrderActivity2.class);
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

    @OnClick(R.id.sort)
    public void choose_sort() {
        showSortPopup(tv_sort);
    }

    @OnClick(R.id.type)
    public void type() {
        categoryDialog.show();
    }

    /**
     * Each opening reloads the cart from the repository, reattaches the adapter and re-registers
     * the listeners, replacing those set the previous time.
     */
    @OnClick(R.id.mall)
    public void mall() {
        planAdapter.setAllChecked(allChecked);
        planAdapter.setData(EPlanProductBean2Repository.getInstance().loadAll());
        mallList.setLayoutManager(new LinearLayoutManager(PlanProductListActivity2.this));
        mallList.setAdapter(planAdapter);
        updateCartSummary(planAdapter.getData());
        // This local check box lives in the cart dialog and is not the ck_common field of the main
        // screen; toggling it sets the checked flag on every row shown and recounts.
        CheckBox ck_common = mallPopupView.findViewById(R.id.ck_common);
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                for (EPlanProductBean2 款式 : planAdapter.getData()) {
                    款式.setIsCheck(b);
                }
                planAdapter.notifyDataSetChanged();
                updateCartSummary(planAdapter.getData());
            }
        });
        ImageView ivClose = mallPopupView.findViewById(R.id.close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mallDialog.dismiss();
            }
        });
        TextView tv_confirm=mallPopupView.findViewById(R.id.confirm);
        // The confirm button's text and action follow selectMode in the same way as the addOrder
        // handler.
        if (selectMode == 0) {
            tv_confirm.setText("立即下单");
        } else if (selectMode == 1) {
            tv_confirm.setText("选好了");
        }
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectMode == 0) {
                    if (LocalPermissionRepository.getInstance().findByPermission("addOrder")!=null) {
                        Intent intent = new Intent(PlanProductListActivity2.this, AddOrderActivity2.class);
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
        });
        mallDialog.show();
    }

    @OnClick(R.id.search_type)
    public void search_type() {
        // Same version check as the other drop-downs; the dismiss listener in initSearchTypePopup
        // restores the window alpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            searchTypePopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        searchTypePopup.update();
    }

    /**
     * Clears every picked label and reloads page 1, the same steps as the reset button in the
     * label popup.
     */
    @OnClick(R.id.ic_down)
    public void ic_down() {
        selectedLabels = new ArrayList<>();
        labelAdapter.setReset(true);
        labelAdapter.notifyDataSetChanged();
        productList = new ArrayList<>();
        loadProducts(1);
    }

    /**
     * Swaps both the layout manager and the adapter; the rows stay the same because both adapters
     * were handed productList by the last response.
     */
    @OnClick(R.id.change_type)
    public void change_type() {
        if (layoutMode == 1) {
            layoutMode = 2;
            rv_product_list.setLayoutManager(new GridLayoutManager(this, 2));
            rv_product_list.setAdapter(gridAdapter);
        } else if (layoutMode == 2) {
            layoutMode = 1;
            rv_product_list.setLayoutManager(new LinearLayoutManager(this));
            rv_product_list.setAdapter(listAdapter);
        }
    }

    @OnClick(R.id.search)
    public void search() {
        productList = new ArrayList<>();
        loadProducts(1);
    }

    /**
     * Clearing the text also reruns the query from page 1 with an empty search field.
     */
    @OnClick(R.id.close)
    public void close() {
        et_search.setText("");
        productList = new ArrayList<>();
        loadProducts(1);
    }
    /**
     * Resets the common flag, the search text and the sort to the first entry; category, labels
     * and search type are kept.
     */
    @OnClick(R.id.all)
    public void all() {
        commonFlag = "";
        // setChecked fires the listener only when the state changes, so it reloads page 1 only if
        // the box was checked; otherwise page 1 is reloaded here, after the search text and sort are
        // reset.
        et_search.setText("");
        sortIndex = 0;
        sortAdapter.setSelectedPosition(0);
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
     * Changes the alpha of the whole activity window; popups set 0.5 when shown and 1 when
     * dismissed.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /**
     * Adds the label when switched on and removes its first occurrence when switched off, then
     * reruns the query from page 1.
     */
    public void onLabelToggled(String label, boolean isChecked) {
        if (isChecked) {
            selectedLabels.add(label);
        } else {
            selectedLabels.remove(label);
        }
        productList = new ArrayList<>();
        loadProducts(1);
    }

    /**
     * Fills the shared product dialog for one product: image and preview, name, spec and number, a
     * fresh spec adapter with quantities zeroed, a new color and size filter dialog, and the add
     * button, which passes whatever specs the adapter holds at that moment to addToCart.
     */
    public void showProductDialog(ProductBean product) {
        OvalImageView iv_avatar2=productPopupView.findViewById(R.id.img);
        if (product.getImg().size() > 0) {
            // The first image name is appended to a fixed base address; the local shoe drawable is
            // the placeholder while it loads.
            final String url = "http://images.example/shoes/" + product.getImg().get(0);
            RequestOptions options = new RequestOptions()
                    .placeholder(getResources().getDrawable(R.drawable.img_shoes));
            Glide.with(this).load(url).apply(options).into(iv_avatar2);
        } else {
            Glide.with(this).load(getResources().getDrawable(R.drawable.img_shoes)).into(iv_avatar2);
        }
        // Tapping the image opens the preview screen at index 0 over all product images, or over a
        // single entry built from the bare base address when the product has none.
        iv_avatar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<com.previewlibrary.enitity.ThumbViewInfo> arrayList = new ArrayList<>();
                arrayList.clear();
                if (product.getImg().size()>0){
                    for (int i = 0; i < product.getImg().size(); i++) {
                        final String url = "http://images.example/shoes/" + product.getImg().get(i);
                        Rect rect = new Rect();
                        //参数为 图片地址
                        com.previewlibrary.enitity.ThumbViewInfo b3 = new com.previewlibrary.enitity.ThumbViewInfo(url);
                        b3.setBounds(rect);
                        arrayList.add(b3);
                    }
                }else
                {
                    Rect rect = new Rect();
                    //参数为 图片地址
                    com.previewlibrary.enitity.ThumbViewInfo b3 = new com.previewlibrary.enitity.ThumbViewInfo("http://images.example/shoes/");
                    b3.setBounds(rect);
                    arrayList.add(b3);
                }

                com.previewlibrary.GPreviewBuilder.from(PlanProductListActivity2.this)
                        .to(ImageActivity.class)
                        .setData(arrayList)
                        .setCurrentIndex(0)
                        .setSingleFling(true)
                        .setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });
        ((TextView) productPopupView.findViewById(R.id.p_name)).setText(product.getName());
        ((TextView) productPopupView.findViewById(R.id.spec)).setText(StringUtils.isEmpty(product.getSpec())?"规格：无":"规格：" + product.getSpec());
        ((TextView) productPopupView.findViewById(R.id.number)).setText( product.getNumber() );
        ((TextView) productPopupView.findViewById(R.id.unit)).setText(StringUtils.isEmpty(product.getSpec())?"无":product.getSpec());

        ((TextView) productPopupView.findViewById(R.id.normal)).setVisibility(View.GONE);
        productPopupView.findViewById(R.id.line).setVisibility(View.GONE);
        ImageView ivClose = productPopupView.findViewById(R.id.close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productDialog.dismiss();
            }
        });
        TextView tvLt = productPopupView.findViewById(R.id.tv_lt);
        // Quantities are set to zero on the product's own spec objects, so values typed in an
        // earlier opening of the same product don't carry over.
        for (ProductBean.SpecsBean spec : product.getSpecs()) {
            spec.setAmount(0);
            spec.setPart(0);
            spec.setShuang(0);
        }
        // 颜色尺码筛选与重置的数据来源
        specs = product.getSpecs();
        RecyclerView rvType = productPopupView.findViewById(R.id.list);
        specAdapter = new ProductDescListAdapter(this);
        specAdapter.setData(product.getSpecs());
        specAdapter.setShowPrice(false);
        specAdapter.setShowStock(false);
        specAdapter.setActivity(this);
        rvType.setLayoutManager(new LinearLayoutManager(this));
        rvType.setAdapter(specAdapter);

        // Collects one color and one size per spec, then removes repeats below.
        List<String> colors = new ArrayList<>(),sizes = new ArrayList<>();
        for (ProductBean.SpecsBean spec : product.getSpecs()) {
            colors.add(spec.getColor());
            sizes.add(spec.getSize());
        }
        // 去除重复的颜色和尺码
        for (int i = 0; i < colors.size(); i++) {
            // Walking j down from the end lets removal happen without skipping unchecked items.
            // For colors [red, blue, red, red], i = 0 removes the items at j = 3 and j = 2,
            // leaving [red, blue] in order of first appearance.
            for (int j = colors.size() - 1; j > i; j--)
                if (colors.get(i).equals(colors.get(j))) {
                    colors.remove(j);
                }
        }
        for (int i = 0; i < sizes.size(); i++) {
            for (int j = sizes.size() - 1; j > i; j--)
                if (sizes.get(i).equals(sizes.get(j))) {
                    sizes.remove(j);
                }
        }
        // Built after de-duplication so each tag appears once, and before the text fields below
        // are wired to open it.
        initSpecPopup(colors,sizes);
        colorText = productPopupView.findViewById(R.id.et_color);
        colorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSpecDialog();
            }
        });
        sizeText = productPopupView.findViewById(R.id.et_size);
        sizeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSpecDialog();
            }
        });
        // Filter text and selections are cleared so a new product starts unfiltered, matching the
        // full spec list just given to specAdapter.
        colorText.setText("");
        sizeText.setText("");
        selectedColors = new ArrayList<>();
        selectedSizes = new ArrayList<>();
        selectedNumText = productPopupView.findViewById(R.id.tv_num);
        selectedNumText.setTextSize(14);
        TextView tv = productPopupView.findViewById(R.id.tv);
        totalPriceText = productPopupView.findViewById(R.id.total_p_price);
        tv.setVisibility(View.GONE);
        totalPriceText.setVisibility(View.GONE);
        // Shows the starting count, which is zero because quantities were just reset.
        updateSelectedCount(product.getSpecs());
        TextView addView = productPopupView.findViewById(R.id.add);
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // specAdapter may hold a filtered subset at this point, so only the specs
                // currently shown are added.
                addToCart(specAdapter.getData(), product);
            }
        });
        productDialog.show();
    }
    /**
     * Counts rows whose checked flag is set; a non-empty cart with none checked shows 0 but keeps
     * the list visible, while an empty list shows the empty text and hides the list.
     */
    public void updateCartSummary(List<EPlanProductBean2> 款式) {
        if (款式.size() > 0) {
            int count=0;
            for (EPlanProductBean2 款式1 : 款式) {
                if (款式1.getIsCheck()){
                    count++;
                }
            }
            mallCountText.setText("已选" +count + "种商品");
            tv_mall.setText("已选" +count + "种商品");
            mallEmptyText.setVisibility(View.GONE);
            mallList.setVisibility(View.VISIBLE);
        } else {
            mallCountText.setText("已选0种商品");
            tv_mall.setText("已选0种商品");
            mallEmptyText.setVisibility(View.VISIBLE);
            mallList.setVisibility(View.GONE);
        }
    }
    /**
     * Mode 0 finishes without setting a result, mode 1 sets result code 2 first, and any other
     * mode stays on this screen.
     */
    public void back(View view) {
        if (selectMode == 0) {

        } else if (selectMode == 1) {
            Intent intent = new Intent();
            setResult(2, intent);
        } else {
            return;
        }
        finish();
    }

    /**
     * Handles the back key the same way as back(); in a mode other than 0 or 1 the key is consumed
     * and the screen stays.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (selectMode == 0) {
            } else if (selectMode == 1) {
                Intent intent = new Intent();
                setResult(2, intent);
            } else {
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps sortIndex to request fields: 0 sends empty field and order, 1 and 2 sort by number and
     * name descending, 3 and 4 sort by price descending and ascending. Any other index leaves the
     * previous values unchanged.
     */
    private void resolveSortParams() {
        switch (sortIndex) {
            case 0:// 综合排序
                sortField = "";
                sortOrder = "";
                break;
            case 1:// 按编号
                sortField = "number";
                sortOrder = "desc";
                break;
            case 2:// 按名称
                sortField = "name";
                sortOrder = "desc";
                break;
            case 3:// 按价格降序
                sortField = "price";
                sortOrder = "desc";
                break;
            case 4:// 按价格升序
                sortField = "price";
                sortOrder = "asc";
                break;
            default:
                break;
        }
    }



    /**
     * Copies the search text into the field chosen by searchType and empties the other two; e.g.
     * searchType 2 with text "boot" gives name "boot" and empty code and spec. A searchType
     * outside 1 to 3 leaves all three as they were.
     */
    private void resolveSearchParams() {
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
}
