/*
 * Shows a paged list of production plans for the signed-in user, filtered by a date range and by
 * one search field chosen from a dropdown. onCreate reads the token and unit labels from shared
 * preferences, picks a starting date range, sets up the list, date picker, dropdown popup and
 * pull-to-refresh, and then loads page 1. A new search, a date change, a pull-to-refresh or a
 * reload after the detail screen each replace dataList with an empty list and call loadPage(1).
 * Load-more calls loadPage with the next page instead, and fetchPlanList appends each response's
 * rows to dataList. The filter fields, pageIndex and total are state shared by all of these paths.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Plan;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Plan.PlanListAdapter;
import com.jalmeria.shoes2.A25175Bean.Product.PlanBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class PlanListActivity extends BaseActivity {

    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.order_list)
    RecyclerView rv_order_list;

    @BindView(R.id.total_p_price)
    TextView tv_total_p_price;

    @BindView(R.id.pay_price)
    TextView tv_pay_price;

    @BindView(R.id.et_search)
    MyEditText et_search;

    @BindView(R.id.search_type)
    TextView tv_search_type;

    @BindView(R.id.date)
    TextView tv_date;

    @BindView(R.id.tv_empty)
    TextView tv_empty;

    @BindView(R.id.addOrder)
    TextView tv_addOrder;

    /**
     * 生产单号
     */
    private String orderNo = "";
    /**
     * 开始时间
     */
    private String startDate = "";
    /**
     * 结束时间
     */
    private String endDate = "";
    /**
     * 商品编号
     */
    private String productCode = "";
    /**
     * 商品名称
     */
    private String productName = "";
    /**
     * 商品颜色
     */
    private String productColor = "";
    /**
     * 商品尺码
     */
    private String productSize = "";

    /**
     * Values 1 to 5 match popup rows 0 to 4: order number, product code, name, color and size.
     * readSearchInput uses this value to choose which filter field receives the search text.
     */
    private int searchType = 1; // 搜索框的类型，根据下拉框选择


    /**
     * 当前用户角色
     */
    private int role = 0;

    /**
     * 数据总数量
     */
    private int total;

    /**
     * 当前分页页码
     */
    private int pageIndex;

    /**
     * Shows dataList; next() hands the whole list to setData after each append, not only the new
     * rows.
     */
    private PlanListAdapter planAdapter;

    /**
     * 当前公司编码
     */
    private String companyCode;
    /**
     * 当前登录用户token
     */
    private String token;

    private SortListAdapter sortAdapter;
    /**
     * Dropdown for choosing the search type; search_type() dims the window before showing it, and
     * its dismiss listener restores full alpha.
     */
    private PopupWindow popupWindow;

    private DateRangePicker datePicker;

    /**
     * Holds the observer of the latest list request; fetchPlanList passes the old one to
     * disposeObserver before replacing it.
     */
    private BaseHttpObserver<PlanBean> planObserver;

    /**
     * 当前已加载的计划列表
     */
    private List<PlanBean.DataBean> dataList = new ArrayList<>();

    private String pieceUnit;
    /**
     * Unit label appended to the total and completed quantities; it comes from the preference key
     * "shuang" with "双" as the default.
     */
    private String pairUnit;


    /***
     * 加载页面
     * @param pageIndex 页码
     */
    private void loadPage(int pageIndex) {
        // The search box is read only when page 1 is loaded, so a later page keeps the filter of
        // the search that loaded page 1.
        if (pageIndex == 1) {
            readSearchInput();
        }
        // Page size 10 must match the divisor in onLoadMore, which counts pages from total;
        // changing one without the other breaks load-more.
        String pageSize = "10";
        // The order type argument is always sent as an empty string from this path.
        fetchPlanList(token,pageIndex,pageSize,startDate,endDate,orderNo,productCode,productName,"",
                productColor,productSize);
    }

    /**
     * 获取生产计划列表数据
     */
    private void fetchPlanList(String token,int pageIndex, String pageSize, String createStartDate,
                               String createEndDate, String orderNo, String goodsCode, String goodsName,
                               String orderType, String goodsColor, String goodsSize) {

        // The progress shown here is hidden in complete().
        showProgress("");

        BaseHttpObserver.disposeObserver(planObserver);
        planObserver = new BaseHttpObserver<PlanBean>() {
            @Override
            public void next(PlanBean data,int count) {
                // pageIndex is updated only when a response arrives, so onLoadMore counts the next
                // page from the last page actually delivered, not the last one requested.
                PlanListActivity.this.pageIndex = pageIndex;

                if (data.getTotal() > 0) {
                    // Rows are appended, never replaced; callers that want a fresh list assign a
                    // new empty dataList before calling loadPage(1).
                    for (PlanBean.DataBean p:data.getData()){
                        dataList.add(p);
                    }
                    planAdapter.setData(dataList);
                    planAdapter.notifyDataSetChanged();

                    // The page count in initRefresh is based on this. It is set to 0 when the
                    // server reports no rows.
                    total = data.getTotal();

                    // The labels use the sums sent with the response, followed by pairUnit.
                    tv_total_p_price.setText("总数量：" + data.getSumTotalUnit()+pairUnit);
                    tv_pay_price.setText("已完成：" + data.getSumCompletedUnit()+pairUnit);

                    tv_empty.setVisibility(View.GONE);
                    rv_order_list.setVisibility(View.VISIBLE);
                } else {
                    total = 0;
                    // An empty result hides the list, shows the empty view and zeroes both labels;
                    // dataList itself is not touched here.
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_order_list.setVisibility(View.GONE);
                    tv_total_p_price.setText("总数量：" + 0+pairUnit);
                    tv_pay_price.setText("已完成：" + 0+pairUnit);
                }
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                // The exception text is shown to the user as a toast.
                ToastUtils.showToast(e.toString());
            }
        };
        ProductManagerModel.getInstance().listPlan(token,pageIndex+"",pageSize,createStartDate,createEndDate,orderNo,
                goodsCode,goodsName,orderType,goodsColor,goodsSize,planObserver);
    }

    /**
     * 初始化订单列表
     */
    private void initRecyclerView() {
        planAdapter = new PlanListAdapter(this);
        // Gives the adapter a reference to this activity.
        planAdapter.setActivity(this);
        rv_order_list.setLayoutManager(new LinearLayoutManager(this));
        rv_order_list.setAdapter(planAdapter);

        PlanListAdapter.OnPlanItemClickListener listener=new PlanListAdapter.OnPlanItemClickListener(){

            @Override
            public void onItemLongClick(View itemView) {

            }

            @Override
            public void onItemClick(View itemView) {
                // getChildAdapterPosition returns -1 (RecyclerView.NO_POSITION) for a view that is
                // not bound to an adapter position, so such clicks are ignored.
                int pos = rv_order_list.getChildAdapterPosition(itemView);
                if (pos<0) return;

                Intent intent = new Intent(PlanListActivity.this, PlanDetailActivity.class);
                intent.putExtra("order_id",planAdapter.getData().get(pos).getId()+"");
                intent.putExtra("bean", planAdapter.getData().get(pos));

                // Request code 1; onActivityResult reloads page 1 when the detail screen returns
                // result code 1 with data.
                startActivityForResult(intent,1);
            }
        };
        planAdapter.setOnItemClickListener(listener);
    }

    /**
     * 初始化日期选择器
     */
    private void initDatePicker() {
        // The picker's selectable range runs from 2020-01-01 up to today.
        String currentDate = DateUtils.getCurrentDate("-", "-", "");
        datePicker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onRangeSelected(String startDate, String endDate) {
                // The picker returns date-only strings. A start-of-day and end-of-day time are
                // appended so that both whole days are covered: D becomes "D 00:00:00" for the
                // start and "D 23:59:59" for the end.
                PlanListActivity.this.startDate = startDate + " 00:00:00";
                PlanListActivity.this.endDate = endDate + " 23:59:59";

                // An empty start means the range was cleared, so both bounds are reset to empty
                // and the label returns to its default text.
                if (StringUtils.isEmpty(startDate)) {
                    PlanListActivity.this.startDate = "";
                    PlanListActivity.this.endDate = "";
                    tv_date.setText("采购日期");
                } else {
                    tv_date.setText(startDate + "至" + endDate);
                }

                // A changed range starts a new search from page 1 with a fresh list.
                dataList = new ArrayList<>();
                loadPage(1);
            }
        }, "2020-01-01", currentDate, "开始时间", "结束时间");
        datePicker.setCancelable(true);
        datePicker.setShowTime(false);
        datePicker.setLoop(true);
    }

    /**
     * 初始化搜索框弹窗
     */
    private void initSortPopup() {
        // The order of these labels fixes the position-to-searchType mapping used in onItemClick
        // below.
        List<String> stringList = new ArrayList<>();
        stringList.add("生产单号");
        stringList.add("商品编号");
        stringList.add("商品名称");
        stringList.add("商品颜色");
        stringList.add("商品尺码");

        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(stringList);

        final View popupView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        popupView.setBackgroundColor(getResources().getColor(R.color.white));
        popupWindow = new PopupWindow(popupView);

        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);

        final RecyclerView sortList = popupView.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(sortAdapter);
        SortListAdapter.OnSortItemClickListener listener = new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                int pos = sortList.getChildAdapterPosition(itemView);
                if (pos < 0) return;

                // Marks the chosen row as selected and redraws the list so the highlight moves.
                sortAdapter.setSelectedPosition(pos);
                sortAdapter.notifyDataSetChanged();

                tv_search_type.setText(sortAdapter.getData().get(pos));
                // Position p sets searchType to p + 1 and a matching hint. Text already typed in
                // the box is not re-read until the next page-1 load.
                if (pos == 0) {
                    et_search.setHint("输入生产单单号");
                    PlanListActivity.this.searchType = 1;
                } else if (pos == 1) {
                    PlanListActivity.this.et_search.setHint("输入商品编号");
                    PlanListActivity.this.searchType = 2;
                } else if (pos == 2) {
                    PlanListActivity.this.et_search.setHint("输入商品名称");
                    PlanListActivity.this.searchType = 3;
                } else if (pos == 3) {
                    PlanListActivity.this.et_search.setHint("输入商品颜色");
                    PlanListActivity.this.searchType = 4;
                } else if (pos == 4) {
                    PlanListActivity.this.et_search.setHint("输入商品尺码");
                    PlanListActivity.this.searchType = 5;
                }

                popupWindow.dismiss();
            }

            @Override
            public void onItemLongClick(View itemView) {

            }
        };
        sortAdapter.setOnItemClickListener(listener);

        // Restores the window alpha that search_type() dimmed, whichever way the popup is closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * 读取搜索框的值
     */
    private void readSearchInput() {
        // One field takes the search text and the other four are cleared, so switching the type
        // never leaves an old filter active. For a searchType outside 1 to 5, no field changes.
        if (searchType == 1) {
            // orderNo
            orderNo = et_search.getText().toString();
            productColor = "";
            productCode = "";
            productName = "";
            productSize = "";
        } else if (searchType == 2) {
            // productCode
            orderNo = "";
            productColor = "";
            productCode = et_search.getText().toString();
            productName = "";
            productSize = "";
        } else if (searchType == 3) {
            // productName
            orderNo = "";
            productColor = "";
            productCode = "";
            productName = et_search.getText().toString();
            productSize = "";
        } else if (searchType == 4) {
            // productColor
            orderNo = "";
            productColor = et_search.getText().toString();
            productCode = "";
            productName = "";
            productSize = "";
        } else if (searchType == 5) {
            // productSize
            orderNo = "";
            productColor = "";
            productCode = "";
            productName = "";
            productSize = et_search.getText().toString();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_list);
        // Binding must happen before any @BindView field is used; every init method and the date
        // label code below depend on it.
        ButterKnife.bind(this);

        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        // The token falls back to null here, while the company code and units fall back to
        // strings.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        role = SpUtils.getInstance(this).getInt("shoes_role", 0);
        pieceUnit = SpUtils.getInstance(this).getString("jian", "件");
        pairUnit = SpUtils.getInstance(this).getString("shuang", "双");

        // A caller may pass the range as "start" and "end" extras; when "start" is absent, the
        // isDate preference chooses the range instead.
        startDate = getIntent().getStringExtra("start");
        endDate = getIntent().getStringExtra("end");

        if (startDate != null) {
            if (!StringUtils.isEmpty(startDate)) {
                tv_date.setText(startDate + "至" + endDate);
            }
        } else {
            // Preference "isDate": "2" (the default) selects the first day of the current month
            // through today, "1" selects today only, and "0" selects no date filter.
            String a = SpUtils.getInstance(this).getString("isDate", "2");
            if (a.equals("2")) {
                String startTime = DateUtils.getYear() + "-" + DateUtils.getMonth() + "-01";
                String endTime = DateUtils.getCurrentDate("-", "-", "");
                startDate = startTime + " 00:00:00";
                endDate = endTime + " 23:59:59";
                tv_date.setText(startTime + "至" + endTime);
            } else if (a.equals("1")) {
                String startTime = DateUtils.getCurrentDate("-", "-", "");
                String endTime = DateUtils.getCurrentDate("-", "-", "");
                startDate = startTime + " 00:00:00";
                endDate = endTime + " 23:59:59";
                tv_date.setText(startTime + "至" + endTime);
            } else if (a.equals("0")) {
                startDate = "";
                endDate = "";
                tv_date.setText("");
            }
        }

        // The adapter must exist before loadPage(1), because next() calls planAdapter; the picker
        // and popup must exist before their click handlers can fire.
        initRecyclerView();
        initDatePicker();
        initSortPopup();
        initRefresh();

        dataList = new ArrayList<>();
        loadPage(1);
        // Any editor action, such as the keyboard's search key, starts a new search; returning
        // false keeps the default handling too.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                dataList = new ArrayList<>();
                loadPage(1);
                return false;
            }
        });

        //通过判断是否为Null控制新增按钮
        if (LocalPermissionRepository.getInstance().findByPermission("planAdd")!= null){
            // The add button is shown only when the local permission list contains "planAdd".
            tv_addOrder.setVisibility(View.VISIBLE);
        } else {
            tv_addOrder.setVisibility(View.GONE);
        }
    }


    public void back(View view) {
        finish();
    }


    @OnClick(R.id.addOrder)
    public void addOrder() {
        // Permission is checked again at click time, not only when the button's visibility was set
        // in onCreate.
        if (LocalPermissionRepository.getInstance().findByPermission("planAdd") != null) {
            Intent intent = new Intent(this, AddPlanActivity.class);
            startActivity(intent);
        } else {
            ToastUtils.showToast("没有权限！");
        }
    }


    /**
     * Changes the alpha of the whole window: 0.5f dims it behind the popup, and 1f makes it opaque
     * again.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = bgAlpha;
        getWindow().setAttributes(layoutParams);
    }


    @OnClick(R.id.search_type)
    public void search_type() {
        // The showAsDropDown overload that takes a gravity argument exists from API 19 (KITKAT)
        // onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        setBackgroundAlpha(0.5f);
        popupWindow.update();
    }

    @OnClick(R.id.date)
    public void date() {
        String ms;
        // Preselects today when no range is set; otherwise it uses the date part before the first
        // space of the stored "date time" string.
        if (StringUtils.isEmpty(startDate)) {
            ms = DateUtils.getCurrentDate("-", "-", "-");
        } else {
            ms = startDate.substring(0, startDate.indexOf(" "));
        }

        String start = StringUtils.isEmpty(startDate) ?  DateUtils.getCurrentDate("-", "-", "") : startDate.substring(0, startDate.indexOf(" "));
        String end = StringUtils.isEmpty(endDate) ? DateUtils.getCurrentDate("-", "-", "") : endDate.substring(0, endDate.indexOf(" "));
        datePicker.show(start, end, ms, 0);
    }

    @OnClick(R.id.search)
    public void search() {
        dataList = new ArrayList<>();
        loadPage(1);
    }


    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshController) {
                dataList = new ArrayList<>();
                loadPage(1);
                // finishRefresh runs as soon as the request starts, so the refresh indicator stops
                // before the response arrives.
                refreshController.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshController) {
                // The page count is total divided by 10, rounded up. For example, total 23 gives
                // 2, then 3 pages; with pageIndex 3, 3 + 1 > 3, so "no more" is shown and no
                // request is sent.
                int pages = total / 10;
                if (total % 10 > 0) pages += 1;

                if (pageIndex + 1 > pages) {
                    ToastUtils.showToast("暂无更多！");
                } else {
                    loadPage(pageIndex + 1);
                }
                // Like refresh, the load-more indicator stops as soon as the request is started.
                refreshController.finishLoadMore();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with a non-null Intent triggers a reload; any other return keeps the
        // current list.
        if (data != null && resultCode == 1) {
            dataList = new ArrayList<>();
            loadPage(1);
        }
    }

}
