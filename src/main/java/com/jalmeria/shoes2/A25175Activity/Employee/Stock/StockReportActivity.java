/*
 * Shows a paged stock report for products and prints it. Most filter controls (warehouse picker,
 * category tree dialog, label chips, sort field and order, the two checkboxes, the search box)
 * replace stockList with an empty list and call loadPage(1). loadPage reads the search box into
 * one of four text filters and calls queryStockList, whose observer appends each returned page and
 * records pageIndex and totalCount for load-more. The print dialog collects footer lines and
 * column choices; confirming saves the footers to the server, and on success builds a print
 * address from the current filters and opens PrintActivity. The setup methods in onCreate must run
 * before the loads, because the load observers write into adapters those methods create.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Stock;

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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintActivity;
import com.jalmeria.shoes2.A25175Adapter.Account.CategoryAdapter;
import com.jalmeria.shoes2.A25175Adapter.Meter.LableListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Print.PrintFooterAdapter;
import com.jalmeria.shoes2.A25175Adapter.Stock.StockRecordListAdapter;
import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ProductStockBean;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean2;
import com.jalmeria.shoes2.A25175Bean.HeadInfoBean;
import com.jalmeria.shoes2.A25175Bean.LableBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductLableBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.A25175Utils.warehouse.WarehousePicker;
import com.jalmeria.shoes2.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

/**
 * Screen class; setupLabelList hands this activity to the label adapter through setActivity, so
 * the adapter can reach onLabelToggled.
 */
public class StockReportActivity extends BaseActivity implements LableListAdapter.Callback {
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv3)
    LinearLayout lv3;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.ck_confirm)
    CheckBox ck_confirm;
    @BindView(R.id.lv1)
    LinearLayout lv1;
    @BindView(R.id.wname)
    TextView tv_wname;
    @BindView(R.id.et_search)
    MyEditText et_search;
    @BindView(R.id.fast_text)
    RecyclerView rv_fast_text_list;
    @BindView(R.id.sort)
    TextView tv_sort;
    @BindView(R.id.ck_showown)
    CheckBox ck_showown;
    @BindView(R.id.search_type)
    TextView tv_search_type;
    @BindView(R.id.order)
    ImageView iv_order;
    @BindView(R.id.type)
    TextView tv_type;
    @BindView(R.id.stock_list)
    RecyclerView rv_stock_list;
    /**
     * Holds the rows shown in the stock list; it is given the same stockList reference after every
     * page arrives.
     */
    private StockRecordListAdapter stockAdapter;
    /**
     * Accumulates every page loaded so far; each fresh query replaces it with an empty list first,
     * so page 1 starts clean and later pages append to it.
     */
    private List<ProductStockBean> stockList = new ArrayList<>();
    /**
     * Entry 0 is a synthetic "全部仓库" item with an empty id, added before the server warehouses so
     * that choosing it clears the warehouse filter.
     */
    private List<WareHouseBean2> warehouseList = new ArrayList<>();
    // 排序弹窗
    private PopupWindow sortPopup;
    // 搜索类型弹窗
    private PopupWindow searchTypePopup;
    private WarehousePicker warehousePopup;
    private SortListAdapter sortAdapter;
    private SortListAdapter searchTypeAdapter;
    /**
     * Warehouse passed to the picker when it opens, so the current choice is shown as selected.
     */
    private WareHouseBean2 selectedWarehouse;
    // 商品标签
    private ProductLableBean productLabel;
    private LableListAdapter labelAdapter;
    /**
     * Selected label values; they are joined into a comma string for queries and for the print
     * address, e.g. [3, 7] becomes "3,7".
     */
    private ArrayList<String> labelIds = new ArrayList<>();

    // 分类弹窗
    private Dialog categoryDialog;
    private View categoryView;
    private CategoryAdapter categoryAdapter;
    // 打印弹窗
    private Dialog printDialog;
    private View printView;
    private PrintFooterAdapter footerAdapter;
    private RecyclerView footerRecycler;

    /**
     * Last positive total reported by the server; onLoadMore turns it into a page count at 10 rows
     * per page.
     */
    private int totalCount;
    /**
     * Page number of the last response received, not of the last request; it is set inside the
     * observer.
     */
    private int pageIndex;
    /**
     * Chooses which of codeSearch, nameSearch, colorSearch or sizeSearch readSearchInput fills
     * from the search box.
     */
    private int searchMode = 1; // 1: 编号, 2: 名称, 3: 颜色, 4: 尺码
    /**
     * 1 when the print dialog's show-detail box is ticked, else 0; it is sent only in the print
     * address.
     */
    private int showDetail = 0; // 打印参数

    // API参数
    private String token, companyId;
    private String typeLabel, pendingKey, pendingValue, pendingText;
    /**
     * Sent as the pid filter in every stock query and in the print address.
     */
    private String productId = "";
    /**
     * sortField starts at "pnumber", matching the first entry of the sort popup's field list.
     */
    private String codeSearch = "", nameSearch = "", warehouseId = "", warehouseName = "", sortField = "pnumber";
    /**
     * showOwnFlag is "-1" while the show-own box is ticked and "0" otherwise; it is sent as the
     * otherPro argument and as "send".
     */
    private String sortOrder = "desc", pieceUnit = "", pairUnit = "", showOwnFlag = "0", colorSearch = "", sizeSearch = "";
    private String categoryId = "";
    /**
     * "1" while the confirm box is ticked, else "0"; sent as onlyUnconfirm and as "confirmed" in
     * the print address.
     */
    private String confirmFlag = "0";
    /**
     * One observer per request kind; each load passes the previous one to
     * BaseHttpObserver.disposeObserver before creating a new one.
     */
    private BaseHttpObserver<String> printObserver;
    private BaseHttpObserver<List<HeadInfoBean>> footerObserver;
    private BaseHttpObserver<ProductLableBean> labelObserver;
    private BaseHttpObserver<List<WareHouseBean2>> warehouseObserver;
    private BaseHttpObserver<List<ProductStockBean>> stockObserver;
    private BaseHttpObserver<List<ChildrenBean>> categoryObserver;
    private TagFlowLayout labelFlowLayout;
    /**
     * Id of the footer template sent back when footers are saved; it falls back to "1" when the
     * server returns no templates.
     */
    private String footerId;
    /**
     * Column keys of the ticked print tags, kept in step with the tag flow's selection callbacks.
     */
    private ArrayList<String> printColumns = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the session values are read first, the views and adapters are built
        // next, and only then are requests started whose observers fill those adapters.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_report);
        ButterKnife.bind(this);
        // The token may be null when none is stored; it is passed unchanged to every request.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", "");
        // The unit words, by default 件 and 双, are read before setupSortPopup so that two sort
        // labels can include them.
        pieceUnit = SpUtils.getInstance(this).getString("jian", "件");
        pairUnit = SpUtils.getInstance(this).getString("shuang", "双");
        // Both branches reset the list and reload page 1; only the flag value differs.
        ck_showown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showOwnFlag = "-1";
                    stockList = new ArrayList<>();
                    loadPage(1);
                } else {
                    showOwnFlag = "0";
                    stockList = new ArrayList<>();
                    loadPage(1);
                }
            }
        });
        setupRefresh();
        setupStockList();
        setupSortPopup();
        setupSearchTypePopup();
        setupLabelList();
        setupCategoryPopup();
        setupPrintDialog();
        // The footer, warehouse, category and label requests are independent; the stock query
        // below starts at the same time.
        loadPrintFooters(token);
        loadWarehouses(token, "1", "1000", "");
        loadCategories(token, companyId);
        stockList = new ArrayList<>();
        loadPage(1);
        loadLabels(token, companyId);
        // The search box's IME action reruns the query from page 1; returning false lets the
        // default action handling continue.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                stockList = new ArrayList<>();
                loadPage(1);
                return false;
            }
        });
        // Ticking limits the query to the confirm flag "1"; unticking sends "0". Either way the
        // list restarts at page 1.
        ck_confirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    confirmFlag = "1";
                    stockList = new ArrayList<>();
                    loadPage(1);
                } else {
                    confirmFlag = "0";
                    stockList = new ArrayList<>();
                    loadPage(1);
                }
            }
        });
    }

    public void back(View view) {
        finish();
    }

    /**
     * 加载打印表尾页脚列表
     *
     * @param token 认证令牌
     */
    private void loadPrintFooters(String token) {
        // Fills the print dialog's footer list, so setupPrintDialog must already have created
        // footerAdapter.
        BaseHttpObserver.disposeObserver(footerObserver);
        footerObserver = new BaseHttpObserver<List<HeadInfoBean>>() {
            @Override
            public void next(List<HeadInfoBean> beans, int count) {
                // Only the first template is used: its id becomes footerId and its footer lines
                // fill the editable list.
                if (beans.size() > 0) {
                    footerId = beans.get(0).getId() + "";
                    // 更新打印尾页适配器数据
                    footerAdapter.setData(beans.get(0).getFooters());
                    footerAdapter.notifyDataSetChanged();
                } else {
                    footerId = "1";
                }
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().getPrintFooter(token,
                footerObserver);
    }

    /**
     * 加载商品标签
     */
    private void loadLabels(String token, String cmp) {
        BaseHttpObserver.disposeObserver(labelObserver);
        labelObserver = new BaseHttpObserver<ProductLableBean>() {
            @Override
            public void next(ProductLableBean bean, int count) {
                // The label row lv1 is shown only when at least one label exists, and the adapter
                // is filled only in that case.
                if (bean.getLabel().size() > 0) {
                    productLabel = bean;
                    labelAdapter.setData(productLabel.getLabel());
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
                ToastUtils.showToast(e.toString());
            }
        };
        ProductManagerModel.getInstance().getGeneralSetting(token, cmp, labelObserver);
    }

    private void loadCategories(String token, String cmp) {
        // Loads the category tree into the category dialog's adapter; nodes with children are
        // expanded on tap, not here.
        BaseHttpObserver.disposeObserver(categoryObserver);
        categoryObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> list, int total) {
                // Only the top level is shown at first; child nodes are inserted later by
                // addChildren.
                categoryAdapter.setData(list);
                categoryAdapter.notifyDataSetChanged();

            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());

            }
        };
        ProductManagerModel.getInstance().getProdClassify(token, cmp, categoryObserver);
    }

    /**
     * 加载库存数据
     *
     * @param tk         认证令牌
     * @param page       页码
     * @param rows       每页条数
     * @param pid        商品ID
     * @param mpcode     商品编号
     * @param pname      商品名称
     * @param wid        仓库ID
     * @param sortname   排序字段
     * @param sorttype   排序方式
     * @param color      颜色
     * @param size       尺码
     * @param clabel     标签
     * @param classifyId 分类ID
     */
    private void queryStockList(final String tk, int page, final String rows, String pid, String mpcode,
                                final String pname, final String wid, final String sortname, final String sorttype,
                                final String otherPro, final String color, final String size, final String clabel, final String classifyId, final String onlyUnconfirm) {

        // The progress indicator shown here is dismissed in complete().
        showProgress("");
        // The page number is copied into a final local so that the observer, which runs later, can
        // record which page this response belongs to.
        final int requestedPage = page;
        BaseHttpObserver.disposeObserver(stockObserver);
        stockObserver = new BaseHttpObserver<List<ProductStockBean>>() {
            @Override
            public void next(List<ProductStockBean> stockBeans, int total) {
                // pageIndex advances even when total is 0, so a later load-more starts from this
                // page.
                pageIndex = requestedPage;

                // New rows are appended, not replaced; the caller has already emptied stockList
                // when this is page 1. A total of 0 shows the empty message and hides the list.
                if (total > 0) {
                    totalCount = total;
                    for (ProductStockBean lb : stockBeans) {
                        stockList.add(lb);
                    }
                    // 更新适配器数据
                    stockAdapter.setData(stockList);
                    stockAdapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_stock_list.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_stock_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        // The page number is sent as a string; rows comes from loadPage, where it is always "10".
        WareHouseManagerModel.getInstance().getProductStock(tk, page + "", rows, pid, mpcode, pname, wid, sortname,
                sorttype, otherPro, color, size, clabel, classifyId, onlyUnconfirm, stockObserver);
    }

    /**
     * 加载仓库列表数据
     *
     * @param token 认证令牌
     */
    private void loadWarehouses(final String token, String pageNo, final String pageSize, String wname) {
        // Called once from onCreate with page "1" and size "1000", so all warehouses arrive in one
        // response.
        BaseHttpObserver.disposeObserver(warehouseObserver);
        warehouseObserver = new BaseHttpObserver<List<WareHouseBean2>>() {
            @Override
            public void next(List<WareHouseBean2> datas, int total) {
                // The synthetic all-warehouses entry goes first, so index 0 of warehouseList
                // always means no warehouse filter once data has arrived.
                if (datas.size() > 0) {
                    // 添加"全部仓库"选项
                    WareHouseBean2 s = new WareHouseBean2();
                    s.setId("");
                    s.setName("全部仓库");
                    warehouseList.add(s);
                    for (WareHouseBean2 lb : datas) {
                        warehouseList.add(lb);
                    }
                    // After loading, the selection is reset to all warehouses with an empty
                    // warehouseId, and the label shows that choice.
                    selectedWarehouse = warehouseList.get(0);
                    warehouseId = "";
                    warehouseName = "全部仓库";
                    tv_wname.setText(warehouseName);
                    // The picker is built only here, after the list is filled; lv_warehouse shows
                    // a toast while it is still null.
                    setupWarehousePicker();
                } else {
                    // An empty server list leaves warehousePopup null, so the warehouse button
                    // keeps showing the same toast.
                    ToastUtils.showToast("暂无仓库列表！");
                }
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        WareHouseManagerModel.getInstance().getWarehouseList2(token, pageNo,
                pageSize, wname, warehouseObserver);
    }

    private void setupStockList() {
        stockAdapter = new StockRecordListAdapter(this);
        rv_stock_list.setLayoutManager(new LinearLayoutManager(this));
        rv_stock_list.setAdapter(stockAdapter);
        // 设置点击事件
        stockAdapter.setOnStockItemListener(new StockRecordListAdapter.OnStockItemListener() {
            @Override
            public void onItemClick(View view) {
                // A negative position means the tapped view is no longer bound to an adapter row,
                // so the tap is ignored.
                int pos = rv_stock_list.getChildAdapterPosition(view);
                if (pos < 0) {
                    return;
                }
                Intent in = new Intent(StockReportActivity.this, StockReportDetailActivity.class);
                // The row bean is cast to Serializable to travel in the Intent; the current
                // warehouse, show-own, color, size and confirm filters go with it so the detail
                // screen queries the same slice.
                in.putExtra("bean", (Serializable) stockAdapter.getData().get(pos));
                in.putExtra("wid", warehouseId);
                in.putExtra("send", showOwnFlag);
                in.putExtra("color", colorSearch);
                in.putExtra("size", sizeSearch);
                in.putExtra("confirm", confirmFlag);
                startActivity(in);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
    }

    private void setupCategoryPopup() {
        categoryAdapter = new CategoryAdapter(this);
        categoryView = View.inflate(this, R.layout.popup_category, null);
        categoryDialog = new Dialog(this, R.style.EndDialog);
        categoryDialog.setContentView(categoryView);
        // 设置窗口尺寸
        ViewGroup.LayoutParams categoryParams = categoryView.getLayoutParams();
        // The dialog takes two thirds of the screen width, e.g. 1080 - 1080/3 = 720 pixels, and
        // fills the full height.
        categoryParams.width = getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().widthPixels / 3;
        categoryDialog.getWindow().setLayout(categoryParams.width, WindowManager.LayoutParams.MATCH_PARENT);
        // END gravity anchors the dialog to the trailing edge, so it slides in as a side panel.
        categoryDialog.getWindow().setGravity(Gravity.END);
        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 关闭按钮
        ImageView close = categoryView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryDialog.dismiss();
            }
        });
        // 全部按钮 - 点击选择"全部"分类
        TextView allBtn = categoryView.findViewById(R.id.all);
        allBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 设置为全部分类，清空categoryId
                categoryId = "";
                typeLabel = "分类"; // 设置标签为"分类"
                tv_type.setText(typeLabel);
                // 清空选中状态
                categoryAdapter.setSelectedId(-1);
                categoryAdapter.notifyDataSetChanged();
                // 重新加载数据
                stockList = new ArrayList<>();
                loadPage(1);
                categoryDialog.dismiss();
            }
        });
        // 设置列表
        RecyclerView list = categoryView.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(categoryAdapter);
        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // A node with children both toggles its subtree and becomes the selected category;
                // a leaf is only selected. Either way the list reloads from page 1.
                if (categoryAdapter.getData().get(pos) // 获取被点击的item数据
                        .getChildren().size() > 0) // 如果有下级
                {
                    ChildrenBean index = categoryAdapter.getData().get(pos); // 获取被点击的item数据
                    // 先判断此级是展开还是折叠
                    if (!index.isOpen()) {// 是展开显示下级
                        // Children are inserted directly after the parent, at pos + 1, so the flat
                        // list reads like an indented tree.
                        categoryAdapter.addChildren(index.getChildren(), pos + 1);
                        index.setOpen(true);
                    } else if (index.isOpen()) // 已展开转为收起
                    {
                        // removeChildren strips the open descendants from the adapter data and
                        // returns how many were removed; that count and the first position after
                        // the parent go to removeItems. Example: a parent at position 2 with 3
                        // children, one of them open with 2 children of its own, gives a count of
                        // 5 and removeItems(3, 5).
                        int count = removeChildren(index, true);
                        categoryAdapter.removeItems(pos + 1, count);
                    }
                    // 设置分类选择结果
                    categoryId = index.getId() + "";
                    typeLabel = index.getLabel();
                    tv_type.setText(typeLabel);
                    // 更新适配器选中状态
                    categoryAdapter.setSelectedId(index.getId());
                    categoryAdapter.notifyDataSetChanged();
                    // 重新加载数据
                    stockList = new ArrayList<>();
                    loadPage(1);
                } else {
                    // 设置分类选择结果
                    categoryId = categoryAdapter.getData().get(pos).getId() + "";
                    typeLabel = categoryAdapter.getData().get(pos).getLabel();
                    tv_type.setText(typeLabel);
                    // 更新适配器选中状态
                    categoryAdapter.setSelectedId(categoryAdapter.getData().get(pos).getId());
                    categoryAdapter.notifyDataSetChanged();
                    // 重新加载数据
                    stockList = new ArrayList<>();
                    loadPage(1);
                }
            }
        });
    }

    /**
     * 设置标签列表
     */
    private void setupLabelList() {
        // The adapter gets this activity through setActivity, so toggling a chip can reach
        // onLabelToggled.
        labelAdapter = new LableListAdapter(this);
        labelAdapter.setActivity(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Labels scroll horizontally in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_fast_text_list.setLayoutManager(layoutManager);
        rv_fast_text_list.setAdapter(labelAdapter);
    }

    // 标签选中状态变化时重新加载
    public void onLabelToggled(String label, boolean isSelected) {
        // remove deletes one matching entry, so each select must be matched by one unselect to
        // keep labelIds in step with the chips.
        if (isSelected) {
            labelIds.add(label);
        } else {
            labelIds.remove(label);
        }
        stockList = new ArrayList<>();
        loadPage(1);
    }

    /**
     * 设置排序弹窗
     */
    private void setupSortPopup() {
        // 排序字段列表
        List<String> sortLabels = new ArrayList<>();
        // sortLabels and sortFields are parallel lists: the tapped position picks both the shown
        // text and the server field, e.g. position 2 gives "sumAmount".
        List<String> sortFields = new ArrayList<>();
        sortLabels.add("按编号");
        sortLabels.add("按名称");
        sortLabels.add("按库存(" + pieceUnit + "数)");
        sortLabels.add("按库存(总" + pairUnit + "数)");
        sortFields.add("pnumber");
        sortFields.add("pname");
        sortFields.add("sumAmount");
        sortFields.add("sumUnit");
        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(sortLabels);

        // 设置排序列表弹窗
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        popupView.setBackgroundColor(getResources().getColor(R.color.white));
        // The popup is created without an anchor; sort() anchors it under tv_sort each time it
        // opens.
        sortPopup = new PopupWindow(popupView);

        // 设置弹窗宽度和高度
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take touches and key events while it is open.
        sortPopup.setFocusable(true);

        // 设置列表
        RecyclerView recyclerView = popupView.findViewById(R.id.sort_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(sortAdapter);

        // 设置点击事件
        sortAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // A negative adapter position means the row view is no longer bound, so the tap is
                // ignored.
                int pos = recyclerView.getChildAdapterPosition(view);
                if (pos < 0) {
                    return;
                }
                sortAdapter.setSelectedPosition(pos);
                sortAdapter.notifyDataSetChanged();
                tv_sort.setText(sortAdapter.getData().get(pos));
                // 根据选择设置排序字段
                sortField = sortFields.get(pos);
                sortPopup.dismiss();
                // 重新加载数据
                stockList = new ArrayList<>();
                loadPage(1);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        // sort() dims the window to 0.5 when it opens the popup; this listener restores full
        // opacity on every kind of dismissal.
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setPopupAlpha(1.0f);
            }
        });
    }

    /**
     * 设置打印参数对话框
     */
    private void setupPrintDialog() {
        // This dialog only prints, so the title label and title field of the shared print layout
        // are hidden.
        printView = View.inflate(this, R.layout.print_set, null);
        printDialog = new Dialog(this, R.style.BottomDialog);
        printDialog.setContentView(printView);
        ((TextView) printDialog.findViewById(R.id.tv_title)).setVisibility(View.GONE);
        ((EditText) printDialog.findViewById(R.id.et_title)).setVisibility(View.GONE);
        // 设置窗口尺寸
        ViewGroup.LayoutParams params = printView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        // The dialog sheet is full width and two thirds of the screen height, e.g. 1920 * 2 / 3 =
        // 1280 pixels, anchored at the bottom.
        params.height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
        printView.setLayoutParams(params);
        printDialog.getWindow().setGravity(Gravity.BOTTOM);
        printDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        printDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        footerAdapter = new PrintFooterAdapter(this);
        footerRecycler = printDialog.findViewById(R.id.list);
        footerRecycler.setLayoutManager(new LinearLayoutManager(this));
        footerRecycler.setAdapter(footerAdapter);
        // Nested scrolling is turned off so the footer list scrolls together with the rest of the
        // dialog content.
        footerRecycler.setNestedScrollingEnabled(false);
        TextView addFooterBtn = printDialog.findViewById(R.id.add);
        addFooterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds an empty footer line that the user can then edit in the list.
                footerAdapter.getData().add("");
                footerAdapter.notifyDataSetChanged();
            }
        });
        // 显示明细
        LinearLayout showDetailLayout = printDialog.findViewById(R.id.lv_showdetail);
        showDetailLayout.setVisibility(View.VISIBLE);
        CheckBox checker = printDialog.findViewById(R.id.ck_showdetail);
        checker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                showDetail = isChecked ? 1 : 0;
            }
        });
        // 打印参数
        String jsonString = readColumnConfig();
        Gson gson = new Gson();
        // 将json数据转化成对象
        Type type = new TypeToken<List<LableBean>>() {
        }.getType();
        List<LableBean> labels = gson.fromJson(jsonString, type);
        LayoutInflater tagInflater = LayoutInflater.from(this);
        labelFlowLayout = printDialog.findViewById(R.id.label_list);
        // Each tag shows a bean's name; selecting or unselecting it adds or removes that bean's
        // column key in printColumns.
        TagAdapter tagAdapter = new TagAdapter(labels) {
            @Override
            public View getView(FlowLayout parent, int i, Object o) {
                LableBean lb = (LableBean) o;
                TextView tag = (TextView) tagInflater.inflate(R.layout.lable_list2, labelFlowLayout, false);
                tag.setText(lb.getName());
                return tag;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                printColumns.add(labels.get(position).getColumn());
                System.out.println(sortField.toString());
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                printColumns.remove(labels.get(position).getColumn());
                System.out.println(sortField.toString());
            }
        };
        labelFlowLayout.setAdapter(tagAdapter);
        // 读取上次选择
        String selectedLabel = SpUtils.getInstance(this).getString("stock_report_print", "");
        selectedLabel = selectedLabel.replace("[", "");
        selectedLabel = selectedLabel.replace("]", "");
        selectedLabel = selectedLabel.replace(" ", "");
        if (StringUtils.isEmpty(selectedLabel)) {
            // With nothing saved, a fixed default set of tag positions is preselected.
            tagAdapter.setSelectedList(new int[]{0, 2, 3, 4, 6, 8, 10, 12});
        } else {
            String[] checkIndex = selectedLabel.split(",");
            Set<Integer> set = new HashSet<>();
            for (String str : checkIndex) {
                // parseInt throws on any piece that is not a plain integer, so the stored text
                // must keep the format written by the confirm handler.
                set.add(Integer.parseInt(str));
            }
            tagAdapter.setSelectedList(set);
        }
        // 打印单据
        final TextView confirm = printDialog.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current tag selection is stored first, so the dialog reopens with it next
                // time even if the print request fails.
                SpUtils.getInstance(StockReportActivity.this).putString("stock_report_print", labelFlowLayout.getSelectedList().toString());
                // Footer lines are sent as a JSON array of strings, e.g. ["line one","line two"],
                // including any empty lines that were added.
                JSONArray footers = new JSONArray();
                for (int i = 0; i < footerAdapter.getData().size(); i++) {
                    footers.put(footerAdapter.getData().get(i));
                }
                System.out.println(footers.toString());
                submitPrint(token, footerId, footers.toString());
            }
        });
        // 关闭按钮
        final TextView close = printDialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printDialog.dismiss();
            }
        });
    }

    /**
     * Reads the column configuration through the class loader, where the "assets/" path resolves
     * inside the packaged app, and returns it as one string.
     */
    private String readColumnConfig() {
        try {
            StringBuffer str = new StringBuffer();
            InputStream inputStream = A25175AppApplication.getInstance().getClass().getClassLoader().getResourceAsStream("assets/column_stock_report.json");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            int len = -1;
            // Characters are read in 20-char chunks and appended until read returns -1 at the end
            // of the stream.
            char[] temp = new char[20];
            while ((len = inputStreamReader.read(temp)) != -1) {
                str.append(new String(temp, 0, len));
            }
            inputStream.close();
            return str.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "[]";
        }
    }

    // 递归删除子项的函数
    private int removeChildren(ChildrenBean index, boolean isCurrent) {
        // Counts and removes every open descendant of a node. The node's direct children are
        // removed from the adapter data, and each open child is closed and handled recursively.
        // Example: 3 children, one open with 2 children, gives 3 + 2 = 5.
        int result = 0;
        // 有子项需要删除
        if (index.getChildren().size() > 0) {
            List<ChildrenBean> children = index.getChildren();
            result = result + children.size();
            // removeAll matches by equals, so this depends on the same bean objects being in the
            // adapter data that addChildren inserted.
            categoryAdapter.getData().removeAll(children);
            for (ChildrenBean item : children) {
                if (item.isOpen()) // 如果子项也是展开状态
                {
                    item.setOpen(false); // 全部折叠
                    result = result + removeChildren(item, false);
                }
            }
        }
        // Only the top call closes the node itself; nested nodes are already closed in the loop
        // above before they recurse.
        if (isCurrent) {
            index.setOpen(false);
        }
        return result;
    }

    // 保存表尾后打开打印页面
    private void submitPrint(String token, String id, String other) {
        // Printing is a two-step process: the footer lines are saved under footerId first, and the
        // print screen opens only after that call succeeds.
        showProgress("");
        BaseHttpObserver.disposeObserver(printObserver);
        printObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int total) {
                printDialog.dismiss();
                // The print address repeats the current query. limit = pageIndex * 10 covers the
                // rows loaded so far, e.g. after three pages it is 30. The token and the four text
                // filters are URL-encoded, labels and columns are comma-joined, and the sort
                // field, order, flags, category and warehouse are passed as they are.
                String link = "http://app.example/shoes/emp/print/printStock" + "?cmp=" + companyId + "&token=" + URLEncoder.encode(token)
                        + "&page=1&limit=" + (pageIndex * 10) + "&pid=" + productId
                        + "&pnumber=" + URLEncoder.encode(codeSearch) + "&pname=" + URLEncoder.encode(nameSearch)
                        + "&color=" + URLEncoder.encode(colorSearch) + "&size=" + URLEncoder.encode(sizeSearch)
                        + "&column=" + sortField + "&order=" + sortOrder + "&send=" + showOwnFlag
                        + "&category=" + categoryId + "&confirmed=" + confirmFlag
                        + "&wid=" + warehouseId + "&label=" + labelIds.toString().replace("[", "").replace("]", "").replace(" ", "") + "&showDetail=" + showDetail + "&template=1" + "&columns="
                        + printColumns.toString().replace("[", "").replace("]", "").replace(" ", "");
                Intent intent = new Intent(StockReportActivity.this, PrintActivity.class);
                intent.putExtra("oid", link);
                // Type 3 is the value this screen passes to PrintActivity next to the address.
                intent.putExtra("type", 3);
                startActivity(intent);
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().setPrintFooter(token, id, other, printObserver);
    }

    /**
     * 设置搜索类型弹窗
     */
    private void setupSearchTypePopup() {
        // Positions 0 to 3 map to searchMode 1 to 4 (number, name, color, size).
        List<String> searchLabels = new ArrayList<>();
        searchLabels.add("编号");
        searchLabels.add("名称");
        searchLabels.add("颜色");
        searchLabels.add("尺码");
        searchTypeAdapter = new SortListAdapter(this);
        searchTypeAdapter.setData(searchLabels);

        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        popupView.setBackgroundColor(getResources().getColor(R.color.white));
        searchTypePopup = new PopupWindow(popupView);
        searchTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        searchTypePopup.setFocusable(true);
        RecyclerView recyclerView = popupView.findViewById(R.id.sort_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int pos = recyclerView.getChildAdapterPosition(view);
                if (pos < 0) {
                    return;
                }
                searchTypeAdapter.setSelectedPosition(pos);
                searchTypeAdapter.notifyDataSetChanged();
                // Changing the mode only updates the hint and searchMode; the list is not reloaded
                // until the next search, refresh or filter change.
                tv_search_type.setText(searchTypeAdapter.getData().get(pos));
                // 设置搜索模式
                if (pos == 0) {
                    et_search.setHint("输入商品编号");
                    searchMode = 1;
                } else if (pos == 1) {
                    et_search.setHint("输入商品名称");
                    searchMode = 2;
                } else if (pos == 2) {
                    et_search.setHint("输入商品颜色");
                    searchMode = 3;
                } else if (pos == 3) {
                    et_search.setHint("输入商品尺码");
                    searchMode = 4;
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
                setPopupAlpha(1.0f);
            }
        });
    }

    /**
     * 仓库选择器
     */
    private void setupWarehousePicker() {
        // The picker is built over warehouseList, so index 0 is the all-warehouses entry with an
        // empty id. A choice updates the id, the name and the label, then reloads from page 1.
        warehousePopup = new WarehousePicker(this, new WarehousePicker.WarehouseSelectListener() {
            @Override
            public void onWarehouseSelected(WareHouseBean2 warehouse, int index) {
                selectedWarehouse = warehouse;
                warehouseName = warehouse.getName();
                warehouseId = warehouse.getId();
                tv_wname.setText(warehouseName);
                // 重新加载数据
                stockList = new ArrayList<>();
                loadPage(1);
            }
        }, warehouseList);
        // Popup mode, no edit field and cancelable are set once here; each later show() only
        // passes the current selection.
        warehousePopup.setPopupMode(true);
        warehousePopup.setShowEdit(false);
        warehousePopup.setCancelable(true);
    }

    /**
     * 读取搜索输入内容
     */
    private void readSearchInput() {
        // Exactly one of the four text filters takes the search box text and the other three are
        // cleared, so switching modes never leaves an old filter active. Example: in mode 3 with
        // "red", colorSearch = "red" and the code, name and size filters are empty.
        switch (searchMode) {
            case 1:
                // 编号搜索
                codeSearch = et_search.getText().toString();
                nameSearch = "";
                colorSearch = "";
                sizeSearch = "";
                break;
            case 2:
                // 名称搜索
                nameSearch = et_search.getText().toString();
                codeSearch = "";
                colorSearch = "";
                sizeSearch = "";
                break;
            case 3:
                // 颜色搜索
                colorSearch = et_search.getText().toString();
                codeSearch = "";
                nameSearch = "";
                sizeSearch = "";
                break;
            case 4:
                // 尺码搜索
                sizeSearch = et_search.getText().toString();
                codeSearch = "";
                nameSearch = "";
                colorSearch = "";
                break;
        }
    }

    /**
     * 分页加载数据
     */
    private void loadPage(int page) {
        // Every query goes through here, so the search box is always read again; the page size
        // "10" must agree with the 10 used by onLoadMore and by the print limit.
        readSearchInput(); // 读取搜索框输入
        queryStockList(token, page, "10", productId, codeSearch,
                nameSearch, warehouseId, sortField, sortOrder, showOwnFlag, colorSearch, sizeSearch, labelIds.toString().replace("[", "").replace("]", "").replace(" ", ""), categoryId, confirmFlag);
    }

    /**
     * setPopupAlpha - 设置背景透明
     *
     * @param alpha 透明度必须在0-1之间
     */
    public void setPopupAlpha(float alpha) {
        // Dims or restores the whole activity window; the popups set 0.5 when they open, and their
        // dismiss listeners set 1.0.
        WindowManager.LayoutParams windowManager = getWindow().getAttributes();
        windowManager.alpha = alpha;
        getWindow().setAttributes(windowManager);
    }

    /**
     * 设置窗口透明度
     */
    protected void setWindowAlpha(float a) {
        WindowManager.LayoutParams windowManager = getWindow().getAttributes();
        windowManager.alpha = a;
        getWindow().setAttributes(windowManager);
    }

    public void setupRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new com.scwang.smart.refresh.footer.ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshController) {
                // Pull-to-refresh restarts from page 1; finishRefresh is called right away rather
                // than when the response arrives.
                stockList = new ArrayList<>();
                loadPage(1);
                refreshController.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshController) {
                // The page count is rounded up, e.g. a total of 25 gives 25 / 10 = 2 with
                // remainder 5, so 3 pages. At pageIndex 3 the next page would be 4 > 3, so a toast
                // is shown instead of a request.
                int pages = totalCount / Integer.parseInt("10");
                if (totalCount % Integer.parseInt("10") > 0) {
                    pages = pages + 1;
                }
                if (pageIndex + 1 > pages) {
                    ToastUtils.showToast("暂无更多！");
                } else {
                    loadPage(pageIndex + 1);
                }
                refreshController.finishLoadMore();
            }
        });
    }

    @OnClick(R.id.lv_warehouse)
    public void lv_warehouse() {
        // The picker exists only after warehouses have loaded with at least one entry.
        if (warehousePopup != null) {
            warehousePopup.show(selectedWarehouse);
        } else {
            ToastUtils.showToast("暂无仓库列表！");
        }
    }

    @OnClick(R.id.ic_down)
    public void ic_down() {
        // Clears every label filter and tells the chip adapter to reset its selected state before
        // reloading page 1.
        labelIds = new ArrayList<>();
        labelAdapter.setReset(true);
        labelAdapter.notifyDataSetChanged();
        stockList = new ArrayList<>();
        loadPage(1);
    }

    @OnClick(R.id.search)
    public void search() {
        stockList = new ArrayList<>();
        loadPage(1);
    }

    @OnClick(R.id.sort)
    public void sort() {
        // The showAsDropDown overload that takes a gravity exists from API 19 (KITKAT), so it is
        // called only there; the offsets move the popup 135 pixels left and 10 pixels down from
        // tv_sort.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sortPopup.showAsDropDown(tv_sort, -135, 10, Gravity.BOTTOM);
        }
        setPopupAlpha(0.5f);
        sortPopup.update();
    }

    @OnClick(R.id.search_type)
    public void search_type() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            searchTypePopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        setPopupAlpha(0.5f);
        searchTypePopup.update();
    }

    @OnClick(R.id.order)
    public void order() {
        // Toggles between "asc" and "desc", swaps the arrow icon to match, and reloads from page
        // 1.
        if (sortOrder.equals("asc")) {
            sortOrder = "desc";
            iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_down));
        } else {
            sortOrder = "asc";
            iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_up));
        }
        stockList = new ArrayList<>();
        loadPage(1);
    }

    @OnClick(R.id.type)
    public void type() {
        categoryDialog.show();
    }

    @OnClick(R.id.print)
    public void print() {
        printDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Disposes the five load observers before the activity is torn down.
        BaseHttpObserver.disposeObserver(stockObserver);
        BaseHttpObserver.disposeObserver(warehouseObserver);
        BaseHttpObserver.disposeObserver(labelObserver);
        BaseHttpObserver.disposeObserver(categoryObserver);
        BaseHttpObserver.disposeObserver(footerObserver);
        super.onDestroy();
    }
}
