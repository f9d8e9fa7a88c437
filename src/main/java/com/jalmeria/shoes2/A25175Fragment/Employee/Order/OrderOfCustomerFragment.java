/*
 * Shows customer orders in a paged list that can be filtered by date range, product category,
 * shipping state, a confirmed flag and a keyword that matches either customer number or customer
 * name. Each filter widget writes into a field, replaces the orders list with a new empty one and
 * calls loadPage(1). loadPage reads the keyword and calls queryOrders, whose observer appends the
 * returned rows, records page and total, and sends the totals to OrderReportActivity.
 * Pull-to-refresh starts again from page 1, and load-more works out the page count from total
 * using pages of 10 rows. buildQuery turns the current filters into a query string for other code
 * to use.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuntong.a25175utils.DateRangePicker;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.ORDForCustomerActivity2;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.OrderReportActivity;
import com.jalmeria.shoes2.A25175Adapter.Account.CategoryAdapter;
import com.jalmeria.shoes2.A25175Adapter.Employee.DaiFaHuo.OrderOfCustomerAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByCustomerBean2;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.OrderManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.R;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * OrderReportActivity.getInstance() shows and hides progress and receives the summary, so that
 * instance must exist whenever a query runs.
 */
public class OrderOfCustomerFragment extends Fragment {

    /**
     * Set in onAttach and used as the Context for preferences, adapters, dialogs and popups, all
     * of which are built in onCreateView after attachment.
     */
    private Activity activity;

    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.et_search)
    MyEditText et_search;
    @BindView(R.id.search_type)
    TextView tv_search_type;
    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.type)
    TextView tv_type;
    @BindView(R.id.state)
    TextView tv_state;
    @BindView(R.id.order_list)
    RecyclerView rv_order_list;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Checked in onCreateView before its listener is attached, so the first check does not start a
     * request.
     */
    @BindView(R.id.ck_confirmed)
    CheckBox ck_confirmed;

    /*--select params--*/
    private String startDate = "", endDate = "";
    /**
     * Empty means no shipping filter. initStatePopup sets it to "", "1" or "2" according to the
     * chosen row.
     */
    private String sendState = "";//1未发货2已发货
    /**
     * An empty categoryId sends no category filter. categoryLabel is the text shown in tv_type.
     */
    private String categoryId = "", categoryLabel = "";
    /**
     * readSearchKeyword fills one of these from the search box and sets the other to "", depending
     * on searchMode.
     */
    private String searchNumber = "", searchName = "";

    /**
     * "1" while ck_confirmed is checked and "0" otherwise. It is sent as the last query argument.
     * The starting value matches the initial checked state.
     */
    private String confirmedFlag = "1";

    /**
     * 1 searches by customer number and 2 by customer name. The search type popup sets it, and the
     * starting value matches that popup's first entry.
     */
    private int searchMode = 1;

    /*--order params--*/
    private String companyId;
    private String token;
    /**
     * The last page whose reply has arrived. It is written in the observer's next() and not when
     * the request is sent, and it starts at 0.
     */
    private int page;
    /**
     * Row count reported by the last reply whose total was above zero. A reply with total 0 does
     * not write it.
     */
    private int total;

    /**
     * Both observers are kept as fields so they can be disposed before a replacement request and
     * in onDestroyView.
     */
    private BaseHttpObserver<OrderByCustomerBean2> orderObserver;
    private BaseHttpObserver<List<ChildrenBean>> categoryObserver;
    /**
     * Accumulates the rows of every page loaded since the last reset. A reset assigns a new list
     * instead of clearing this one, and the adapter only receives the new list when the next reply
     * arrives.
     */
    private List<OrderByCustomerBean2.DataBean> orders = new ArrayList<>();
    private OrderOfCustomerAdapter orderAdapter;

    private DateRangePicker datePicker;

    private SortListAdapter stateAdapter;

    private SortListAdapter searchTypeAdapter;
    private PopupWindow statePopup;
    private PopupWindow searchTypePopup;

    /**
     * Content view of categoryDialog. Its layout params are read to size the dialog.
     */
    private View categoryView;

    private Dialog categoryDialog;
    private CategoryAdapter categoryAdapter;

    public OrderOfCustomerFragment() {
    }

    /**
     * Takes no arguments. Filter defaults come from shared preferences and field initialisers.
     */
    public static OrderOfCustomerFragment newInstance() {
        return new OrderOfCustomerFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity, otherwise it throws
        // ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_of_customer, container, false);
        ButterKnife.bind(this, view);

        companyId = SpUtils.getInstance(activity).getString("shoes_cmp", "");
        // The token defaults to null while the company id defaults to "". Both are passed
        // unchanged to every request.
        token = SpUtils.getInstance(activity).getString("shoes_token", null);

        // The preference picks the initial date range. "2" (the default) runs from the first of
        // the current month to today, "1" covers today only, and "0" clears the range. Any other
        // value leaves the fields empty and does not touch tv_date.
        String isDateScreen = SpUtils.getInstance(activity).getString("isDate", "2");
        //--1本日2本月0全部
        if (isDateScreen.equals("2")) {
            String start = DateUtils.getCurrentYear() + "-" + DateUtils.getCurrentMonth() + "-01";
            String end = DateUtils.getCurrentDate("-", "-", "");
            // Times are appended so the range covers whole days: start at 00:00:00 and end at
            // 23:59:59.
            startDate = start + " 00:00:00";
            endDate = end + " 23:59:59";
            tv_date.setText(start + "至" + end);
        } else {
            if (isDateScreen.equals("1")) {
                String start = DateUtils.getCurrentDate("-", "-", "");
                String end = DateUtils.getCurrentDate("-", "-", "");
                startDate = start + " 00:00:00";
                endDate = end + " 23:59:59";
                tv_date.setText(start + "至" + end);
            } else if (isDateScreen.equals("0")) {
                startDate = "";
                endDate = "";
                tv_date.setText("");
            }
        }

        // initCategoryPopup must run before loadCategories, because the category reply writes into
        // categoryAdapter. No orders are loaded here; the first load happens in onResume.
        initOrderList();
        initCategoryPopup();
        initSearchTypePopup();
        initDatePicker();
        initStatePopup();
        loadCategories(token, companyId);
        initRefresh();
        // Runs on any editor action from the search box. Returning false lets the default handling
        // continue. The keyword itself is read later, inside loadPage.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                orders = new ArrayList<>();
                loadPage(1);
                return false;
            }
        });
        ck_confirmed.setChecked(true);
        ck_confirmed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changing the flag discards loaded rows and reloads from page 1 with the new
                // value.
                if (isChecked) {
                    confirmedFlag = "1";
                } else {
                    confirmedFlag = "0";
                }
                orders = new ArrayList<>();
                loadPage(1);
            }
        });
        return view;
    }

    /**
     * Writes nothing to outState. On recreation the filters come back from preferences and field
     * defaults.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including a return from the order detail screen, discards the loaded rows
        // and reloads page 1 with the current filters.
        orders = new ArrayList<>();
        loadPage(1);
    }

    @Override
    public void onDestroyView() {
        // Disposing both observers here keeps their callbacks from reaching views that ButterKnife
        // bound to this view.
        BaseHttpObserver.disposeObserver(orderObserver);
        BaseHttpObserver.disposeObserver(categoryObserver);
        super.onDestroyView();
    }

    @OnClick(R.id.type)
    public void type() {
        // The dialog is built once in initCategoryPopup, so it keeps its expanded rows and
        // selection between openings.
        categoryDialog.show();
    }

    @OnClick(R.id.state)
    public void state() {
        // This showAsDropDown overload with a gravity argument only exists from API 19, hence the
        // version check. The offsets are pixels relative to tv_state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statePopup.showAsDropDown(tv_state, -135, 10, Gravity.BOTTOM);
        }
        // The popup's dismiss listener sets the dimming back to 1.
        setWindowAlpha(0.5f);
        statePopup.update();
    }

    @OnClick(R.id.date)
    public void date() {
        // Takes the date part of startDate, the text before its first space. With no start date it
        // uses today's date in a different getCurrentDate format.
        String now;
        if (StringUtils.isEmpty(startDate)) {
            now = DateUtils.getCurrentDate("-", "-", "-");
        } else {
            now = startDate.substring(0, startDate.indexOf(" "));
        }
        // The picker opens on the current range. When a bound is empty, today's date takes its
        // place.
        datePicker.show(
                StringUtils.isEmpty(startDate) ? DateUtils.getCurrentDate("-", "-", "") : startDate.substring(0, startDate.indexOf(" ")),
                StringUtils.isEmpty(endDate) ? DateUtils.getCurrentDate("-", "-", "") : endDate.substring(0, endDate.indexOf(" ")),
                now, 0);
    }

    @OnClick(R.id.search_type)
    public void search_type() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            searchTypePopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        searchTypePopup.update();
    }

    /**
     * Each row opens ORDForCustomerActivity2 with that row's item under the "bean" extra.
     */
    private void initOrderList() {
        orderAdapter = new OrderOfCustomerAdapter(activity);
        rv_order_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_order_list.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new OrderOfCustomerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                int position = rv_order_list.getChildAdapterPosition(v);
                // getChildAdapterPosition returns -1 (NO_POSITION) for a view that is no longer
                // bound to an adapter item, so such clicks are ignored.
                if (position < 0) return;

                Intent intent = new Intent(activity, ORDForCustomerActivity2.class);
                // The cast requires the adapter's item type to be Serializable; otherwise
                // putExtra's cast throws ClassCastException.
                intent.putExtra("bean", (Serializable) orderAdapter.getData().get(position));
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View v) {

            }
        });
    }

    /**
     * The page size "10" here must match the 10 used in onLoadMore and buildQuery. The other
     * arguments that are not filters are fixed: empty strings and "0" for isNotSend.
     */
    private void loadPage(int page) {
        readSearchKeyword();
        queryOrders(token, page, "10", companyId, startDate, endDate,
                categoryId, "", "", "", searchNumber,
                searchName, "", "0", sendState,
                "", confirmedFlag);
    }

    /**
     * The arguments are passed to getOrderByCustomer by position, followed by four fixed empty
     * strings, so the order of the parameters matters.
     */
    private void queryOrders(String token, int page, String pagesize, String cmp, String start,
                             String end, String categoryIds, String orderState, String orderNumbers,
                             String remark, String custNumbers, String custNames, String sortValue,
                             String isNotSend, String sendStates, String codes, String confirmFlag) {
        // complete() dismisses the progress shown here.
        OrderReportActivity.getInstance().showProgress("");
        // Recorded when its reply arrives, so that loading more and buildQuery work from the last
        // page loaded.
        // Cancels any earlier request still running, so a slow older response cannot append its
        // rows after a newer reset.
        BaseHttpObserver.disposeObserver(orderObserver);
        orderObserver = new BaseHttpObserver<OrderByCustomerBean2>() {
            @Override
            public void next(OrderByCustomerBean2 result, int count) {
                // Only a reply updates the page number. Load-more therefore asks for the page
                // after the last one that actually arrived.
                OrderOfCustomerFragment.this.page = page;
                // Rows are appended only when the reported total is above zero. For example, the
                // first reply with total 23 appends 10 rows and sets total to 23. A reply with
                // total 0 shows the empty view and leaves orders unchanged.
                if (result.getTotal() > 0) {
                    for (OrderByCustomerBean2.DataBean order : result.getData()) {
                        orders.add(order);
                    }
                    total = result.getTotal();
                    // The adapter is handed the same list this fragment keeps growing, followed by
                    // a full redraw.
                    orderAdapter.setData(orders);
                    orderAdapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_order_list.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_order_list.setVisibility(View.GONE);
                }

                // The summary is refreshed even when total is 0. sumPrice must be a numeric
                // string, because Float.parseFloat throws on null or text it cannot parse.
                OrderReportActivity.getInstance().updateSummary(Float.parseFloat(result.getSumPrice()),result.getSumAmount(),
                        result.getSumParts(), result.getSumUnit(),result.getTotal());
            }

            @Override
            public void complete() {
                OrderReportActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                // Request failures are only shown as a toast, and the loaded rows stay as they
                // were.
                ToastUtils.show(e.toString());
            }
        };
        OrderManagerModel.getInstance().getOrderByCustomer(token, "" + page, pagesize, cmp, start, end,
                categoryIds, orderState, orderNumbers, remark, custNumbers, custNames, sortValue, isNotSend, sendStates, codes, confirmFlag, "", "", "", "",orderObserver);
    }

    /**
     * Called once from onCreateView. Each reply replaces the category adapter's data with the
     * returned tree roots.
     */
    private void loadCategories(String token, String companyId) {
        BaseHttpObserver.disposeObserver(categoryObserver);
        categoryObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> result, int count) {
                categoryAdapter.setData(result);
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
        ProductManagerModel.getInstance().getProdClassify(token, companyId, categoryObserver);
    }

    /**
     * Builds a dialog that slides in from the end edge, at full height and two thirds of the
     * screen width. The "all" row and tree rows set the category filter and reload.
     */
    private void initCategoryPopup() {
        categoryAdapter = new CategoryAdapter(activity);

        categoryView = View.inflate(activity, R.layout.popup_category, null);
        categoryDialog = new Dialog(activity, R.style.EndDialog);
        categoryDialog.setContentView(categoryView);

        // The params are read after setContentView. The view was inflated without a parent, so it
        // only has layout params once the dialog's window holds it.
        ViewGroup.LayoutParams params = categoryView.getLayoutParams();
        int pw = activity.getResources().getDisplayMetrics().widthPixels;
        // pw / 3 uses integer division. A 1080 px screen gives 1080 - 360 = 720, and a 1000 px
        // screen gives 1000 - 333 = 667.
        params.width = pw - pw / 3;

        categoryDialog.getWindow().setLayout(params.width, ViewGroup.LayoutParams.MATCH_PARENT);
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
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the category filter and puts back the default label, then reloads from
                // page 1 and closes the dialog.
                categoryId = "";
                categoryLabel = "商品分类";
                tv_type.setText(categoryLabel);

                categoryAdapter.setSelectedId(-1);
                categoryAdapter.notifyDataSetChanged();

                orders = new ArrayList<>();
                loadPage(1);
                categoryDialog.dismiss();
            }
        });

        RecyclerView list = categoryView.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(categoryAdapter);
        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(View v, int position) {
                // A node with children is expanded or collapsed by each click and also becomes the
                // filter. A leaf only becomes the filter. Either way the loaded rows are discarded
                // and page 1 is reloaded.
                if (categoryAdapter.getData().get(position).getChildren().size() > 0) {
                    ChildrenBean bean = categoryAdapter.getData().get(position);
                    if (!bean.isOpen()) {
                        // Closed node: its direct children are inserted just below it and it is
                        // marked open.
                        categoryAdapter.addChildren(bean.getChildren(), position + 1);
                        bean.setOpen(true);
                    } else {
                        if (bean.isOpen()) {
                            // Open node: collapseChildren counts every visible descendant, and
                            // removeChildren receives that count starting at the row after the
                            // node.
                            int closeCount = collapseChildren(bean, true);
                            categoryAdapter.removeChildren(position + 1, closeCount);
                        }
                    }

                    // The id is turned into a string because the query takes every filter as text.
                    categoryId = "" + bean.getId();
                    categoryLabel = bean.getLabel();
                    tv_type.setText(categoryLabel);
                    categoryAdapter.setSelectedId(bean.getId());
                    categoryAdapter.notifyDataSetChanged();

                    orders = new ArrayList<>();
                    loadPage(1);

                } else {
                    categoryId = "" + categoryAdapter.getData().get(position).getId();
                    categoryLabel = categoryAdapter.getData().get(position).getLabel();
                    tv_type.setText(categoryLabel);
                    categoryAdapter.setSelectedId(categoryAdapter.getData().get(position).getId());
                    categoryAdapter.notifyDataSetChanged();

                    orders = new ArrayList<>();
                    loadPage(1);
                }
            }
        });
    }

    /**
     * 收起分类的所有子级，返回被移除的条目数
     */
    private int collapseChildren(ChildrenBean bean, boolean isOpen) {
        int count = 0;
        if (bean.getChildren().size() > 0) {
            List<ChildrenBean> children = bean.getChildren();
            count += children.size();

            // removeAll matches by equals, so every entry in the adapter data equal to one of the
            // children is removed.
            categoryAdapter.getData().removeAll(children);

            for (ChildrenBean child : children) {
                if (child.isOpen()) {
                    child.setOpen(false);
                    count += collapseChildren(child, false);
                }
            }
        }
        if (isOpen) {
            bean.setOpen(false);
        }
        return count;
    }

    /**
     * 选择查询类型
     */
    private void initSearchTypePopup() {
        // Position 0 selects number search (mode 1) and position 1 name search (mode 2). Choosing
        // a mode does not reload; the new mode applies from the next loadPage.
        final List<String> sortEntries = new ArrayList<>();
        sortEntries.add("搜编号");
        sortEntries.add("搜名称");

        searchTypeAdapter = new SortListAdapter(activity);
        searchTypeAdapter.setData(sortEntries);
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_sort, null);
        view.setBackgroundColor(activity.getResources().getColor(R.color.white));
        searchTypePopup = new PopupWindow(view);
        searchTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        searchTypePopup.setFocusable(true);
        final RecyclerView sortList = view.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(activity));
        sortList.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View v) {
                int position = sortList.getChildAdapterPosition(v);
                if (position < 0) return;
                searchTypeAdapter.setSelectedPosition(position);
                searchTypeAdapter.notifyDataSetChanged();
                tv_search_type.setText(searchTypeAdapter.getData().get(position));
                if (position == 0) {
                    et_search.setHint("输入客户编号");
                    searchMode = 1;
                } else if (position == 1) {
                    et_search.setHint("输入客户名称");
                    searchMode = 2;
                }
                searchTypePopup.dismiss();
            }

            @Override
            public void onItemLongClick(View v) {

            }
        });
        // Undoes the dimming from search_type however the popup is closed.
        searchTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * 初始化 单据时间选择弹窗
     */
    private void initDatePicker() {
        //给时间控件设置默认值
        String oDate = "2020-01-01";
        // A fixed string and today's date are passed to the picker after the listener. The last
        // two arguments are its start and end labels.
        String dDate = DateUtils.getCurrentDate("-", "-", "");

        datePicker = new DateRangePicker(activity, new DateRangePicker.DateRangeListener() {
            @Override
            public void onDateSelected(String startDate, String endDate) {
                OrderOfCustomerFragment.this.startDate = startDate + " 00:00:00";
                OrderOfCustomerFragment.this.endDate = endDate + " 23:59:59";
                // The check runs after the suffixes were appended, so an empty start would have
                // produced " 00:00:00". Both fields are reset to "" and the prompt text is shown.
                if (StringUtils.isEmpty(startDate)) {
                    OrderOfCustomerFragment.this.startDate = "";
                    OrderOfCustomerFragment.this.endDate = "";
                    tv_date.setText("请选择单据日期");
                } else {
                    tv_date.setText(startDate + "至" + endDate);
                }
                orders = new ArrayList<>();
                loadPage(1);
            }
        }, oDate, dDate, "开始时间", "结束时间");
        datePicker.setCancelable(true);
        datePicker.setShowTime(false);
        datePicker.setScrollLoop(true);
    }

    /**
     * 初始化状态筛选弹窗
     */
    private void initStatePopup() {
        // sortEntries and sortValues are parallel by index: "全部" maps to "", and the other two
        // rows map to "1" and "2".
        final List<String> sortEntries = new ArrayList<>();
        sortEntries.add("全部");
        sortEntries.add("未发货");
        sortEntries.add("已发货");

        final List sortValues = new ArrayList();
        sortValues.add("");
        sortValues.add("1");
        sortValues.add("2");

        stateAdapter = new SortListAdapter(activity);
        stateAdapter.setData(sortEntries);
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_sort, null);
        view.setBackgroundColor(activity.getResources().getColor(R.color.white));
        statePopup = new PopupWindow(view);
        statePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        statePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        statePopup.setFocusable(true);
        final RecyclerView sortList = view.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(activity));
        sortList.setAdapter(stateAdapter);
        stateAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View v) {
                int position = sortList.getChildAdapterPosition(v);
                if (position < 0) return;
                stateAdapter.setSelectedPosition(position);
                stateAdapter.notifyDataSetChanged();
                // Position 0 shows the placeholder label rather than the entry text, so the field
                // looks unfiltered.
                if (position == 0)
                    tv_state.setText("发货状态");
                else
                    tv_state.setText(stateAdapter.getData().get(position));
                // The raw list needs a cast. The value becomes sendState before the reload that
                // follows.
                sendState = (String) sortValues.get(position);

                statePopup.dismiss();
                orders = new ArrayList<>();
                loadPage(1);
            }

            @Override
            public void onItemLongClick(View v) {

            }
        });
        statePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setWindowAlpha(float bgAlpha) {
        // Uses getActivity() rather than the activity field, so it needs the fragment to be
        // attached. The alpha applies to the whole host window, not only to this fragment.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    // 按当前筛选条件拼接查询参数，limit 覆盖已加载的所有页
    public String buildQuery() {
        int limit = 10 * page;
        return "&start=" + startDate + "&end=" + endDate + "&pcategory=" + categoryId + "&sendstate=" + sendState +
                "&cids=&notsend=0&notsendStatus=false&remark=&page=" + 1 + "&limit=" + limit;
    }

    /**
     * The text is read at request time, so a refresh or filter change also applies any keyword
     * typed without pressing the editor action. A searchMode other than 1 or 2 keeps the previous
     * values.
     */
    private void readSearchKeyword() {
        if (searchMode == 1) {
            searchNumber = et_search.getText().toString();
            searchName = "";
        } else if (searchMode == 2) {
            searchNumber = "";
            searchName = et_search.getText().toString();
        }
    }

    public void initRefresh() {
        //--头部视图
        ClassicsHeader header = new ClassicsHeader(activity);
        refreshLayout.setRefreshHeader(header);
        //--尾部视图
        ClassicsFooter footer = new ClassicsFooter(activity);
        refreshLayout.setRefreshFooter(footer);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // finishRefresh is called right after the request is sent, not when its reply
                // arrives.
                orders = new ArrayList<>();
                loadPage(1);
                layout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Rounds total up to whole pages of 10. Total 23 gives 2 pages with remainder 3,
                // so 3 pages. Total 20 gives exactly 2. Total 0 gives 0, so any load-more shows
                // the toast.
                int totalPage = total / 10;//--总页数
                int mod = total % 10;//--最后一页的数量
                if (mod > 0) {
                    totalPage = totalPage + 1;
                }
                //--page为当前页数
                if (page + 1 > totalPage) {
                    ToastUtils.show("暂无更多！");
                } else {
                    // page only moves forward when this page's reply arrives in next(), not here.
                    loadPage(page + 1);
                }
                // Finishes the footer right away, whether or not a request was sent.
                layout.finishLoadMore();
            }
        });
    }
}
