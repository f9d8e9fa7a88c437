/*
 * Shows orders grouped by product, filtered by search text, date range, delivery state, product
 * category and a confirmed checkbox, in pages of 10 inside a pull-to-refresh list. Every filter
 * handler resets productList and calls loadPage(1). loadPage copies the search box into one of
 * three product fields and passes every filter to requestOrders. Each reply appends its rows to
 * productList, stores the page number and total, and sends the sums to OrderReportActivity.
 * Load-more works out the page count from total and asks for the next page. The category tree
 * comes once from requestCategories and fills a side dialog whose rows expand and collapse in
 * place.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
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
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.DateRangePicker;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.ORDForProductActivity2;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.OrderReportActivity;
import com.jalmeria.shoes2.A25175Adapter.Account.CategoryAdapter;
import com.jalmeria.shoes2.A25175Adapter.Employee.DaiFaHuo.OrderOfProductAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByProductBean2;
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
 * 按商品查询
 *
 */
public class OrderOfProductFragment extends Fragment {

    private Activity activity;
    /**
     * Rows from all pages loaded so far. Filter handlers replace it with a new empty list before
     * asking for page 1, so replies after that append to a fresh list.
     */
    private List<OrderByProductBean2.DataBean> productList = new ArrayList<>();
    private String company;
    private String token;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.order_list)
    RecyclerView rv_order_list;
    private OrderOfProductAdapter orderAdapter;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.search_type)
    TextView tv_search_type;
    @BindView(R.id.et_search)
    EditText et_search;
    private SortListAdapter searchTypeAdapter;
    private PopupWindow searchTypePopup;
    private DateRangePicker dateDialog;
    @BindView(R.id.date)
    TextView tv_date;
    /**
     * Holds a value with " 00:00:00" appended to the day, endDate holds one with " 23:59:59", or
     * both are empty when no date range applies.
     */
    private String startDate = "";
    private String endDate = "";
    @BindView(R.id.state)
    TextView tv_state;
    private SortListAdapter stateSortAdapter;
    private PopupWindow statePopup;
    /**
     * An empty string sends no delivery-state filter; "1" and "2" come from the state popup.
     */
    private String sendState = "";
    @BindView(R.id.type)
    TextView tv_type;
    private View categoryView;
    private Dialog categoryDialog;
    private CategoryAdapter categoryAdapter;
    /**
     * An empty string means all categories; otherwise it is the selected ChildrenBean id as text.
     */
    private String categoryId = "";
    private String typeLabel = "";
    /**
     * The total row count from the last reply that had rows; load-more uses it to work out the
     * page count.
     */
    private int total;
    private BaseHttpObserver<OrderByProductBean2> productObserver;
    /**
     * At most one of these three holds the search text, depending on searchType; readSearchInput
     * clears the other two.
     */
    private String productNo = "";
    private String productName = "";
    private String productSpec = "";
    /**
     * Values 1, 2 and 3 choose whether the search text goes to productNo, productName or
     * productSpec.
     */
    private int searchType = 1;
    private BaseHttpObserver<List<ChildrenBean>> classifyObserver;
    @BindView(R.id.ck_confirmed)
    CheckBox ck_confirmed;
    private String confirmedFlag = "1"; // 0未对单 1已对单

    public static OrderOfProductFragment newInstance(){
        return new OrderOfProductFragment();
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an Activity; it is kept as the context for adapters, dialogs and
        // preferences.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_of_product, container, false);
        ButterKnife.bind(this, view);
        // Company id and token come from shared preferences and are passed to every request.
        company = SpUtils.getInstance(activity).getString("shoes_cmp", "");
        token = SpUtils.getInstance(activity).getString("shoes_token", null);
        // The "isDate" preference sets the starting range: "2" is the current month up to today,
        // "1" is today only, "0" is no range. Any other value leaves both dates empty but does not
        // touch the label.
        String isDate = SpUtils.getInstance(activity).getString("isDate", "2");
        if(isDate.equals("2")){
            // The first day of the current month. Time bounds are added so the whole last day is
            // included.
            String date1 = DateUtils.getYear() + "-" + DateUtils.getMonth() + "-01";
            String date2 = DateUtils.getCurrentDate("-", "-", "");
            startDate = date1 + " 00:00:00";
            endDate = date2 + " 23:59:59";
            tv_date.setText(date1 + "至" + date2);
        }else if(isDate.equals("1")){
            String date1 = DateUtils.getCurrentDate("-", "-", "");
            String date2 = DateUtils.getCurrentDate("-", "-", "");
            startDate = date1 + " 00:00:00";
            endDate = date2 + " 23:59:59";
            tv_date.setText(date1 + "至" + date2);
        }else if(isDate.equals("0")){
            startDate = "";
            endDate = "";
            tv_date.setText("");

        }
        // Views and popups are built here, but no order request is made here; the first page loads
        // from onResume.
        initOrderList();
        initSearchTypePopup();
        initDatePicker();
        initStatePopup();
        initCategoryPopup();
        // Fills the category dialog once per view; the list is not fetched again on refresh.
        requestCategories(token, company);
        initRefresh();
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The editor action restarts the search from page 1. Returning false lets the
                // keyboard's default handling still run.
                productList = new ArrayList<>();
                loadPage(1);
                return false;
            }
        });
        // Checked before the listener is attached, so this matches the default confirmedFlag of
        // "1" and starts no extra request.
        ck_confirmed.setChecked(true);
        ck_confirmed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    confirmedFlag = "1";
                }else {
                    confirmedFlag = "0";
                }
                productList = new ArrayList<>();
                loadPage(1);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one and the return from the detail screen, so
        // the list always restarts from page 1.
        productList = new ArrayList<>();
        loadPage(1);
    }

    @Override
    public void onDestroyView() {
        // Drops pending replies so callbacks don't touch views after they are unbound.
        BaseHttpObserver.disposeObserver(productObserver);
        BaseHttpObserver.disposeObserver(classifyObserver);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Intentionally does not save any state.
    }

    /**
     * Reads the current search mode first, so a changed search type takes effect on the next load.
     */
    private void loadPage(int page) {
        readSearchInput();
        // The arguments follow requestOrders' order: page size "10", categoryId as psort, the
        // three product fields as pid/pname/pattern, receivestatus "0", sendState as sendstatus
        // and confirmedFlag as match0. The other filters are sent empty.
        requestOrders(token, page, "10", company,
                startDate, endDate, categoryId, "", "",
                "", "", productNo, productName, productSpec, "0", sendState, "", confirmedFlag);
    }

    /**
     * Builds the right-side category drawer as a Dialog. Opening is done by type(), and every
     * choice resets the list and reloads page 1.
     */
    private void initCategoryPopup(){
        categoryAdapter = new CategoryAdapter(activity);
        categoryView = View.inflate(activity, R.layout.popup_category, null);
        categoryDialog = new Dialog(activity, R.style.EndDialog);
        categoryDialog.setContentView(categoryView);
        ViewGroup.LayoutParams params = categoryView.getLayoutParams();
        // The drawer width is two thirds of the screen, using integer division: 1080 px gives 1080
        // - 360 = 720.
        params.width = activity.getResources().getDisplayMetrics().widthPixels - activity.getResources().getDisplayMetrics().widthPixels / 3;
        categoryDialog.getWindow().setLayout(params.width, ViewGroup.LayoutParams.MATCH_PARENT);
        categoryDialog.getWindow().setGravity(GravityCompat.END);
        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView close = categoryView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryDialog.dismiss();
            }
        });
        TextView select_all = categoryView.findViewById(R.id.all);
        select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "All" clears the category filter, restores the placeholder label and clears the
                // selection by using -1.
                categoryId = "";
                typeLabel = "商品分类";
                tv_type.setText(typeLabel);
                categoryAdapter.setSelectedId(-1);
                categoryAdapter.notifyDataSetChanged();
                productList = new ArrayList<>();
                loadPage(1);
                categoryDialog.dismiss();
            }
        });
        RecyclerView categorys = categoryView.findViewById(R.id.list);
        categorys.setLayoutManager(new LinearLayoutManager(activity));
        categorys.setAdapter(categoryAdapter);
        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(View view, int position) {
                // Rows with children act as expand/collapse toggles and are also selected. Leaf
                // rows are only selected.
                if(categoryAdapter.getData().get(position).getChildren().size() > 0){
                    ChildrenBean parent = categoryAdapter.getData().get(position);
                    if(!parent.isOpen()) {
                        // The children are inserted right after the parent row; their own children
                        // stay hidden until they are opened.
                        categoryAdapter.insertItems(parent.getChildren(), position + 1);
                        parent.setOpen(true);
                    }else if(parent.isOpen()){
                        // Closes the parent and every open descendant. The returned count is the
                        // number of rows to drop after the parent.
                        int count = collapseChildren(parent, true);
                        categoryAdapter.removeItems(position + 1, count);
                    }
                    categoryId = parent.getId() + "";
                    typeLabel = parent.getLabel();
                    tv_type.setText(typeLabel);
                    categoryAdapter.setSelectedId(parent.getId());
                    categoryAdapter.notifyDataSetChanged();
                    productList = new ArrayList<>();
                    loadPage(1);
                }else{
                    categoryId = categoryAdapter.getData().get(position).getId() + "";
                    typeLabel = categoryAdapter.getData().get(position).getLabel();
                    tv_type.setText(typeLabel);
                    categoryAdapter.setSelectedId(categoryAdapter.getData().get(position).getId());
                    categoryAdapter.notifyDataSetChanged();
                    productList = new ArrayList<>();
                    loadPage(1);
                }
            }
        });
    }

    /**
     * Removes every shown descendant of parent from the adapter data and returns how many were
     * counted, so the caller can drop that range after the parent row. For example, 2 children
     * where one is open with 3 children gives a count of 5. Descendants are also marked closed, but the parent itself
     * is only closed when isCollapsePare is true.
     */
    private int collapseChildren(ChildrenBean parent, boolean isCollapsePare){
        int count = 0;
        if(parent.getChildren().size() > 0){
            List<ChildrenBean> children = parent.getChildren();
            count = count + children.size();
            // Removes the direct children from the adapter's list by equality. Deeper rows are
            // handled by the recursive calls below.
            categoryAdapter.getData().removeAll(children);
            for (ChildrenBean child : children){
                // Only open children have rows of their own on screen, so only those are recursed
                // into. The recursive call passes false because the child is closed right here.
                if(child.isOpen()){
                    child.setOpen(false);
                    count = count + collapseChildren(child, false);
                }
            }
        }
        if(isCollapsePare){
            parent.setOpen(false);
        }
        return count;
    }

    private void initDatePicker(){
        String date2 = DateUtils.getCurrentDate("-", "-", "");
        // The picker allows dates from a fixed earliest day up to today. On a pick it rebuilds the
        // range and reloads page 1.
        dateDialog = new DateRangePicker(activity, new DateRangePicker.DateRangeListener() {
            @Override
            public void onDateRangeSelected(String start, String end) {
                startDate = start + " 00:00:00";
                endDate = end + " 23:59:59";
                // An empty start means the range was cleared, so both bounds go empty and the
                // placeholder label returns.
                if(StringUtils.isEmpty(start)) {
                    startDate = "";
                    endDate = "";
                    tv_date.setText("请选择单据日期");
                }else{
                    tv_date.setText(start + "至" + end);
                }
                productList = new ArrayList<>();
                loadPage(1);
            }
        }, "2020-01-01", date2, "开始时间", "结束时间");
        dateDialog.setScrollLoop(true);
        // Date-only picker; the time of day is added in code as whole-day bounds.
        dateDialog.setShowTime(false);
        dateDialog.setShowAnim(true);
    }

    /**
     * A drop-down for which product field the search box targets. Picking an item changes only the
     * hint and searchType; no request is made until the search is submitted.
     */
    private void initSearchTypePopup(){
        List<String> items = new ArrayList<>();
        items.add("搜编号");
        items.add("搜名称");
        items.add("搜规格");
        searchTypeAdapter = new SortListAdapter(activity);
        searchTypeAdapter.setData(items);
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_sort, null);
        popupView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        searchTypePopup = new PopupWindow(popupView);
        searchTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        searchTypePopup.setFocusable(true);
        RecyclerView sort_list = popupView.findViewById(R.id.sort_list);
        sort_list.setLayoutManager(new LinearLayoutManager(activity));
        sort_list.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onSortItemClick(View view) {
                // getChildAdapterPosition returns a negative value for a view with no current
                // adapter position, so such clicks are ignored.
                int position = sort_list.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                searchTypeAdapter.setSelected(position);
                searchTypeAdapter.notifyDataSetChanged();
                tv_search_type.setText(searchTypeAdapter.getData().get(position));
                // The item positions map to searchType as 0→1 (number), 1→2 (name), 2→3 (spec).
                if(position == 0){
                    et_search.setHint("输入商品编号");
                    searchType = 1;
                }else if(position == 1){
                    et_search.setHint("输入商品名称");
                    searchType = 2;
                }else if(position == 2){
                    et_search.setHint("输入商品规格");
                    searchType = 3;
                }
                searchTypePopup.dismiss();
            }

            @Override
            public void onSortItemLongClick(View view) {

            }
        });
        // Undoes the window dimming that search_type() applies while the popup is open.
        searchTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * A delivery-state drop-down. The labels in items and the codes in sendStates are parallel
     * lists, so one position selects both.
     */
    private void initStatePopup(){
        List<String> items = new ArrayList<>();
        items.add("全部");
        items.add("未发货");
        items.add("已发货");
        List<String> sendStates = new ArrayList<>();
        sendStates.add("");
        sendStates.add("1");
        sendStates.add("2");
        stateSortAdapter = new SortListAdapter(activity);
        stateSortAdapter.setData(items);
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_sort, null);
        popupView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        statePopup = new PopupWindow(popupView);
        statePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        statePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        statePopup.setFocusable(true);
        RecyclerView sort_list = popupView.findViewById(R.id.sort_list);
        sort_list.setLayoutManager(new LinearLayoutManager(activity));
        sort_list.setAdapter(stateSortAdapter);
        stateSortAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onSortItemClick(View view) {
                int position = sort_list.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                stateSortAdapter.setSelected(position);
                stateSortAdapter.notifyDataSetChanged();
                // "All" shows the placeholder label instead of its own text, and its empty code
                // removes the filter.
                if(position == 0){
                    tv_state.setText("发货状态");
                }else{
                    tv_state.setText(stateSortAdapter.getData().get(position));
                }
                sendState = sendStates.get(position);
                statePopup.dismiss();
                productList = new ArrayList<>();
                loadPage(1);
            }

            @Override
            public void onSortItemLongClick(View view) {

            }
        });
        statePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    @OnClick(R.id.date)
    public void date(){
        String currentDay = "";
        // Opens the picker on the current range, using the part of each stored bound before its
        // first space. Today is used when no range is set.
        if(StringUtils.isEmpty(startDate)) {
            currentDay = DateUtils.getCurrentDate("-", "-", "-");
        }else{
            currentDay = startDate.substring(0, startDate.indexOf(" "));
        }
        String startDay = "";
        if(StringUtils.isEmpty(startDate)) {
            startDay = DateUtils.getCurrentDate("-", "-", "");
        }else{
            startDay = startDate.substring(0, startDate.indexOf(" "));
        }
        String endDay = "";
        if(StringUtils.isEmpty(endDate)) {
            endDay = DateUtils.getCurrentDate("-", "-", "");
        }else{
            endDay = endDate.substring(0, endDate.indexOf(" "));
        }
        dateDialog.show(startDay, endDay, currentDay, 0);
    }

    @OnClick(R.id.search_type)
    public void search_type(){
        // The showAsDropDown overload that takes a gravity argument needs API 19 (KITKAT). The
        // offsets shift the popup left and down from the label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            searchTypePopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        // Dims the whole window to half while the popup shows; the dismiss listener restores 1.0.
        setWindowAlpha(0.5f);
        searchTypePopup.update();
    }

    @OnClick(R.id.state)
    public void state(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statePopup.showAsDropDown(tv_state, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        statePopup.update();
    }

    @OnClick(R.id.type)
    public void type(){
        categoryDialog.show();
    }

    /**
     * Alpha changes the opacity of the host activity's whole window; 1.0 is fully opaque.
     */
    public void setWindowAlpha(float alpha){
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    public String buildQuery(){
        // Builds a query string from the current filters. It asks for page 1 with limit page*10,
        // so one request covers everything loaded so far; after 3 pages the limit is 30.
        String query = "&start="+startDate+"&end="+endDate+
                "&pcategory="+categoryId+"&sendstate="+sendState+"&pids=&remark=" +
                "&pnumber="+productNo+"&notsendStatus=false" +
                "&page=1&limit="+(page*10);
        return query;
    }

    private void initOrderList(){
        orderAdapter = new OrderOfProductAdapter(activity);
        // The adapter is given this fragment as well as the activity.
        orderAdapter.setFragment(this);
        rv_order_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_order_list.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new OrderOfProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                int position = rv_order_list.getChildAdapterPosition(v);
                if (position < 0) {
                    return;
                }
                Intent intent = new Intent(activity, ORDForProductActivity2.class);
                // Opens the detail screen with the tapped row's bean as the "bean" extra. The bean
                // is cast to Serializable so it can travel in the Intent.
                intent.putExtra("bean", (Serializable) orderAdapter.getData().get(position));
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View v) {

            }

        });
    }

    /**
     * Pull-down reloads page 1, and pull-up asks for the page after the last one loaded.
     */
    public void initRefresh(){
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshController) {
                productList = new ArrayList<>();
                loadPage(1);
                // The refresh spinner stops right away; the request's own progress dialog shows
                // loading.
                refreshController.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshController) {
                // The page count rounds up: total 25 gives 25/10 = 2, plus 1 for the remainder of
                // 5, so 3 pages. With total 0 the count is 0 and a "no more" toast shows.
                int totalPage = total / 10;
                if(total % 10 > 0) totalPage += 1;
                // page is the last page that loaded, so after page 3 of 3 this shows the toast
                // instead of sending a request.
                if(page + 1 > totalPage){
                    ToastUtils.showToast("暂无更多！");
                }else{
                    loadPage(page + 1);
                }
                refreshController.finishLoadMore();
            }
        });
    }

    /**
     * The last page number that loaded. It starts at 0 until the first reply.
     */
    private int page;

    /**
     * 获取订单列表
     */
    private void requestOrders(String token, int page, String items, String cmpid,
                               String start, String end, String psort, String status,
                               String order_by, String custname, String salesorder,
                               String pid, String pname, String pattern,
                               String receivestatus, String sendstatus, String prodid, String match0) {
        // A progress dialog on the OrderReportActivity instance shows while the request runs;
        // complete() dismisses it.
        OrderReportActivity.getInstance().showProgress("");
        // The page is recorded when the response arrives, so load-more counts from the last
        // page that loaded.
        // 先将上一网络请求关闭
        BaseHttpObserver.disposeObserver(productObserver);
        productObserver = new BaseHttpObserver<OrderByProductBean2>() {
            @Override
            public void next(OrderByProductBean2 value, int count) {
                // The requested page is kept only once its reply arrives, so load-more never skips
                // a page that failed.
                OrderOfProductFragment.this.page = page;
                // Rows are appended, not replaced, so page 2 adds to page 1. A reply with total 0
                // shows the empty view and leaves the stored total unchanged.
                if(value.getTotal() > 0) {
                    for(OrderByProductBean2.DataBean bean : value.getData()){
                        productList.add(bean);
                    }
                    total = value.getTotal();
                    orderAdapter.setData(productList);
                    orderAdapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_order_list.setVisibility(View.VISIBLE);
                }else{
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_order_list.setVisibility(View.GONE);
                }
                // The summary is updated on every reply, empty ones included. sumPrice comes as a
                // string and is parsed with Float.parseFloat.
                OrderReportActivity.getInstance().updateSummary(
                        Float.parseFloat(value.getSumPrice()), value.getSumAmount(),
                        value.getSumParts(), value.getSumUnit(), value.getTotal());
            }

            @Override
            public void complete() {
                OrderReportActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        // The page number goes to the model as a string, and productObserver receives the reply.
        OrderManagerModel.getInstance().getOrderByProduct2(token, "" + page,
                items, cmpid,
                start, end, psort, status, order_by, custname, salesorder, pid, pname, pattern, receivestatus, sendstatus, prodid, match0, productObserver);
    }

    /**
     * Fetches the product category tree; each reply replaces the adapter's top-level data.
     */
    private void requestCategories(String token, String cmpid){
        BaseHttpObserver.disposeObserver(classifyObserver);
        classifyObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> value, int count) {
                categoryAdapter.setData(value);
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
        ProductManagerModel.getInstance().getProdClassify(token, cmpid, classifyObserver);
    }

    /**
     * Copies the search box into the field picked by searchType and clears the other two, so only
     * one product filter is sent at a time.
     */
    private void readSearchInput() {
        if (searchType == 1) {
            productNo = et_search.getText().toString();
            productName = "";
            productSpec = "";
        } else if (searchType == 2) {
            productNo = "";
            productName = et_search.getText().toString();
            productSpec = "";
        } else if (searchType == 3) {
            productNo = "";
            productName = "";
            productSpec = et_search.getText().toString();
        }
    }
}
