/*
 * Shows a paged list of customer stock-out product rows from the warehouse model, filtered by a
 * date range and by one search field picked from a popup. onCreate reads the stored token and a
 * date preset from preferences, sets up the list, date picker, popup and refresh layout, then
 * loads page 1. Every search, date pick, editor action or pull-to-refresh replaces productList and
 * calls loadPage(1). Load-more asks for pageIndex + 1 while that stays within the page count
 * derived from totalCount. Before each request, loadPage copies the search box into the one filter
 * field that searchType names, and the previous observer is disposed.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Stock;

import android.annotation.SuppressLint;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.DateRangePicker;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Stock.CustomerStockOutStatisticAdapter;
import com.jalmeria.shoes2.A25175Bean.CustomerStockOutProductBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class CustomerStockOutStatisticActivity extends BaseActivity {

    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.order_list)
    RecyclerView rv_order_list;
    @BindView(R.id.et_search)
    MyEditText et_search;
    @BindView(R.id.search_type)
    TextView tv_search_type;
    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Both are read from shared preferences in onCreate; token is sent with every product request,
     * and its lookup defaults to null.
     */
    private String token, companyCode;

    private CustomerStockOutStatisticAdapter productAdapter;
    private SortListAdapter sortAdapter;

    /**
     * Observer for the latest product request; it is disposed before each new fetch replaces it,
     * and again in onDestroy.
     */
    private BaseHttpObserver<CustomerStockOutProductBean> productObserver;
    /**
     * pageIndex is the page last loaded (1-based); totalCount is the total row count reported
     * by the server.
     */
    private int pageIndex, totalCount;
    private PopupWindow sortPopup;
    private DateRangePicker dateRangePicker;

    /**
     * Filter values sent with each request. readSearchInput leaves at most one of the six search
     * fields non-empty. startDate and endDate are either empty or full "yyyy-MM-dd HH:mm:ss"
     * strings ending in 00:00:00 and 23:59:59.
     */
    private String customerCode = "", customerName = "", startDate = "", endDate = "", unusedFilter = "",
            productCode = "", productName = "", productColor = "", productSize = "";
    /**
     * Ranges over 1..6, the popup row index plus one, and picks which filter field gets the search
     * text; it starts on customer code.
     */
    private int searchType = 1;
    /**
     * Rows from every page loaded so far. Callers swap in a fresh list before loading page 1 so an
     * earlier query's rows are dropped, while load-more appends to the current one.
     */
    private List<CustomerStockOutProductBean.DataBean> productList = new ArrayList<>();

    /**
     * Refreshes the filters from the search box, then requests the page with a fixed page size of
     * 10, which the load-more page count also assumes.
     */
    private void loadPage(int whichPage) {
        readSearchInput();
        fetchProducts(token, whichPage, "10", startDate, endDate, productCode, productName,
                customerCode, customerName, productColor, productSize);
    }

    private void fetchProducts(String token, int whichPage, String pageSize, String startDate, String endDate,
                              String productCode, String productName, String customerCode, String customerName,
                              String productColor, String productSize) {
        showProgress("");
        BaseHttpObserver.disposeObserver(productObserver);
        productObserver = new BaseHttpObserver<CustomerStockOutProductBean>() {
            @Override
            public void next(CustomerStockOutProductBean volumeBean, int count) {
                // pageIndex moves only when a response arrives, so a failed load-more leaves it
                // unchanged and the next pull asks for the same page.
                pageIndex = whichPage;
                // A zero total shows the empty view; in that branch productList and totalCount
                // keep their previous values.
                if (volumeBean.getTotal() > 0) {
                    for (CustomerStockOutProductBean.DataBean bean:volumeBean.getData()) {
                        productList.add(bean);
                    }
                    // The adapter gets the whole accumulated list, not just the new page, and
                    // redraws all rows.
                    productAdapter.setList(productList);
                    productAdapter.notifyDataSetChanged();
                    // Set only when rows exist; the load-more listener turns it into a page count.
                    totalCount = volumeBean.getTotal();
                    tv_empty.setVisibility(View.GONE);
                    rv_order_list.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_order_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void complete() {
                // Closes the progress indicator opened at the start of fetchProducts.
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        // The page number goes out as a string; the filters are the values captured by
        // readSearchInput just before.
        WareHouseManagerModel.getInstance().getCustomerStockOutProduct(token, whichPage + "", pageSize,
                startDate, endDate, productCode, productName, customerCode, customerName, productColor,
                productSize, productObserver);
    }

    /**
     * Must run before the first loadPage, because next() writes into productAdapter; onCreate
     * keeps that order.
     */
    private void setupList() {
        productAdapter = new CustomerStockOutStatisticAdapter(this);
        rv_order_list.setLayoutManager(new LinearLayoutManager(this));
        rv_order_list.setAdapter(productAdapter);

        productAdapter.setOnItemClickListener(new CustomerStockOutStatisticAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                rv_order_list.getChildAdapterPosition(itemView);
            }

            @Override
            public void onItemLongClick(View itemView) {
            }
        });
    }

    /**
     * Builds one reusable range picker bounded from a fixed first date up to today. A confirmed
     * range is widened to whole days and reloads from page 1.
     */
    private void setupDatePicker() {
        String today = DateUtils.formatDate("-", "-", "");
        dateRangePicker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDateRangeSelected(String startDate, String endDate) {
                // Appending the times makes the range cover the whole first and last day, so a
                // pick of A to B becomes "A 00:00:00" to "B 23:59:59".
                CustomerStockOutStatisticActivity.this.startDate = startDate + " 00:00:00";
                CustomerStockOutStatisticActivity.this.endDate = endDate + " 23:59:59";
                // An empty start overrides the suffixed values just set, clearing both bounds and
                // resetting the label.
                if (StringUtils.isEmpty(startDate)) {
                    CustomerStockOutStatisticActivity.this.startDate = "";
                    CustomerStockOutStatisticActivity.this.endDate = "";
                    tv_date.setText("日期");
                } else {
                    tv_date.setText(startDate + "至" + endDate);
                }

                productList = new ArrayList<>();
                loadPage(1);
            }
        }, "2020-01-01", today, "开始时间", "结束时间");
        dateRangePicker.setCancelable(true);
        dateRangePicker.setDateVisible(true);
        dateRangePicker.setTimeVisible(false);
    }

    /**
     * The six labels are in the same order as searchType 1..6. They are shown in a full-width
     * popup whose height wraps its content.
     */
    private void setupSortPopup() {
        List<String> modes = new ArrayList<>();
        modes.add("客户编号");
        modes.add("客户名称");
        modes.add("商品编号");
        modes.add("商品名称");
        modes.add("商品颜色");
        modes.add("商品尺码");
        sortAdapter = new SortListAdapter(this);
        sortAdapter.setList(modes);
        View content = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        content.setBackgroundColor(getResources().getColor(R.color.white));

        sortPopup = new PopupWindow(content);
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);

        RecyclerView rv_sort_list = content.findViewById(R.id.sort_list);
        rv_sort_list.setLayoutManager(new LinearLayoutManager(this));
        rv_sort_list.setAdapter(sortAdapter);

        sortAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemClick(View itemView) {
                int clickedIndex = rv_sort_list.getChildAdapterPosition(itemView);
                // getChildAdapterPosition returns NO_POSITION (-1) for a view that is no longer
                // bound, so such clicks are ignored.
                if (clickedIndex < 0) {
                    return;
                }
                sortAdapter.setSelectedPosition(clickedIndex);
                sortAdapter.notifyDataSetChanged();
                tv_search_type.setText(sortAdapter.getItems().get(clickedIndex));

                // Row index i maps to searchType i + 1 and the matching hint. The search text
                // stays, so the next search reads it under the new field.
                switch (clickedIndex) {
                    case 0:
                        et_search.setHint("输入客户编号");
                        searchType = 1;
                        break;
                    case 1:
                        et_search.setHint("输入客户名称");
                        searchType = 2;
                        break;
                    case 2:
                        et_search.setHint("输入商品编号");
                        searchType = 3;
                        break;
                    case 3:
                        et_search.setHint("输入商品名称");
                        searchType = 4;
                        break;
                    case 4:
                        et_search.setHint("输入商品颜色");
                        searchType = 5;
                        break;
                    case 5:
                        et_search.setHint("输入商品尺码");
                        searchType = 6;
                        break;
                }

                sortPopup.dismiss();
            }

            @Override
            public void onItemLongClick(View itemView) {
            }
        });
        // Restores the full window opacity that search_type() dimmed, however the popup is closed.
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Puts the search text into the field that searchType names and clears the other five, so a
     * mode switch leaves no old filter behind. A searchType outside 1..6 would leave all six
     * fields unchanged.
     */
    private void readSearchInput() {
        switch (searchType) {
            case 1:
                customerCode = et_search.getText().toString();
                customerName = "";
                productCode = "";
                productName = "";
                productColor = "";
                productSize = "";
                break;
            case 2:
                customerCode = "";
                customerName = et_search.getText().toString();
                productCode = "";
                productName = "";
                productColor = "";
                productSize = "";
                break;
            case 3:
                customerCode = "";
                customerName = "";
                productCode = et_search.getText().toString();
                productName = "";
                productColor = "";
                productSize = "";
                break;
            case 4:
                customerCode = "";
                customerName = "";
                productCode = "";
                productName = et_search.getText().toString();
                productColor = "";
                productSize = "";
                break;
            case 5:
                customerCode = "";
                customerName = "";
                productCode = "";
                productName = "";
                productColor = et_search.getText().toString();
                productSize = "";
                break;
            case 6:
                customerCode = "";
                customerName = "";
                productCode = "";
                productName = "";
                productColor = "" ;
                productSize = et_search.getText().toString();
                break;
        }
    }

    /**
     * 设置窗口背景色透明度
     *
     * @param bgAlpha 0~1之间
     */
    public void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha applies to the whole activity window; it is used here to dim the screen while the
        // search-type popup is open.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    public void setupRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshController) {
                productList = new ArrayList<>();
                loadPage(1);
                // Called right after the request starts, not when it finishes, so the header
                // closes while the load is still running.
                refreshController.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshController) {
                // Ceiling division by the page size of 10. A totalCount of 25 gives 2, bumped to 3
                // by the remainder, so after page 3 a pull shows the toast instead of loading.
                int totalPage = totalCount / 10;
                if ((totalCount % 10) > 0) {
                    totalPage++;
                }
                if (pageIndex + 1 > totalPage) {
                    ToastUtils.show("暂无更多！");
                } else {
                    loadPage(pageIndex + 1);
                }

                // Ends the footer animation on both branches so the layout can load more again.
                refreshController.finishLoadMore();
            }
        });
    }

    public void back(View view) {
        finish();
    }

    /**
     * Opens the picker on the current range, cutting the time off the stored strings at the first
     * space, and uses DateUtils.formatDate values when no range is set. The substring calls rely
     * on every non-empty startDate and endDate containing a space, which holds because they are
     * only ever set with a time suffix.
     */
    @OnClick(R.id.date)
    public void date() {
        String defaultDate;
        if (StringUtils.isEmpty(startDate)) {
            defaultDate = DateUtils.formatDate("-", "-", "-");
        } else {
            defaultDate = startDate.substring(0, startDate.indexOf(" "));
        }
        dateRangePicker.show(
                StringUtils.isEmpty(startDate) ? DateUtils.formatDate("-", "-", "") : startDate.substring(0, startDate.indexOf(" ")),
                StringUtils.isEmpty(endDate) ? DateUtils.formatDate("-", "-", "") : endDate.substring(0, endDate.indexOf(" ")),
                defaultDate, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_stock_out_statistic);
        ButterKnife.bind(this);
        ButterKnife.bind(this);

        // Preference keys shared with other screens; a missing token lookup yields null.
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        token = SpUtils.getInstance(this).getString("shoes_token", null);

        // The isDate preset defaults to "2". "2" spans from the first of the current month to
        // today, "1" covers today only, and "0" removes the date bounds. Any other value keeps the
        // empty defaults and leaves the label untouched.
        String isDate = SpUtils.getInstance(this).getString("isDate", "2");
        if (isDate.equals("2")) {
            String beginDate = DateUtils.getYear() + "-" + DateUtils.getMonth() + "-01";
            String currentDate = DateUtils.formatDate("-", "-", "");
            startDate = beginDate + " 00:00:00";
            endDate = currentDate + " 23:59:59";
            tv_date.setText(beginDate + "至" + currentDate);
        } else if (isDate.equals("1")) {
            String currentDate = DateUtils.formatDate("-", "-", "");
            startDate = currentDate + " 00:00:00";
            endDate = currentDate + " 23:59:59";
            tv_date.setText(currentDate + "至" + currentDate);
        } else if (isDate.equals("0")) {
            startDate = "";
            endDate = "";
            tv_date.setText("");
        }

        // Every setup step runs before the first load, so the adapter and the refresh listeners
        // exist when the first response arrives.
        setupList();
        setupDatePicker();
        setupSortPopup();
        setupRefresh();

        productList = new ArrayList<>();
        loadPage(1);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                productList = new ArrayList<>();
                loadPage(1);
                // Returning false lets the framework still apply its default handling of the
                // editor action after the reload starts.
                return false;
            }
        });
    }

    @OnClick(R.id.search)
    public void search() {
        productList = new ArrayList<>();
        loadPage(1);
    }

    @OnClick(R.id.search_type)
    public void search_type() {
        // The showAsDropDown overload that takes a gravity needs API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            sortPopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        // Dims the window while the popup is shown; the popup's dismiss listener sets it back to
        // 1.0.
        setWindowAlpha(0.5f);
        sortPopup.update();
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops a pending response from reaching views after the activity is
        // destroyed.
        BaseHttpObserver.disposeObserver(productObserver);
        super.onDestroy();
    }
}
