/*
 * Shows a paged, filterable list of customer order product rows plus summary totals, fetched
 * through OrderManagerModel. onCreate reads the token, company and unit labels from SpUtils, picks
 * the starting date range from the "isDate" setting, wires the list, date picker, filter dialog
 * and refresh layout, then loads page 1. A date choice, filter search or reset, or pull-to-refresh
 * each replaces orders with a new list and reloads page 1, while load-more asks for the page after
 * pageIndex. Each reply appends its rows to orders and rewrites the four summary rows.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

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
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.DateRangePicker;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Adapter.Order.CustomerOrderStatisticAdapter;
import com.jalmeria.shoes2.A25175Bean.Customer.CustomerOrderProductBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.OrderManagerModel;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class CustomerOrderStatisticActivity extends BaseActivity {
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.order_list)
    RecyclerView rv_order_list;
    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.tv_sumOrderUnit)
    TextView tv_sumOrderUnit;
    @BindView(R.id.tv_sumStkInUnit)
    TextView tv_sumStkInUnit;
    @BindView(R.id.tv_sumStkOutUnit)
    TextView tv_sumStkOutUnit;
    @BindView(R.id.tv_sum)
    TextView tv_sum;
    /**
     * startDate and endDate are either "" (no date filter) or a date with " 00:00:00" or "
     * 23:59:59" appended; date() and onCreate cut at the first space, so any non-empty value must
     * contain one.
     */
    private String token,  startDate = "", endDate = "", company, unit, pairUnit;
    private MyEditText customerNumberInput, customerNameInput, productNumberInput, productNameInput, colorInput, sizeInput;
    private List<CustomerOrderProductBean.DataBean> orders = new ArrayList<>();
    /**
     * totalCount is the row total from the latest reply; pageIndex is the last page whose reply
     * arrived, and load-more uses both.
     */
    private int totalCount, pageIndex;
    private CustomerOrderStatisticAdapter adapter;
    private DateRangePicker datePicker;
    private Dialog filterDialog;
    private View filterView;
    /**
     * Kept so the next request can dispose of it before a new observer is made.
     */
    private BaseHttpObserver<CustomerOrderProductBean> orderObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_order_statistic);
        ButterKnife.bind(this);
        company = SpUtils.getInstance(this).getString("shoes_cmp", "");
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        // unit and pairUnit are the suffixes on the two sides of every summary row, with the
        // defaults shown.
        unit=SpUtils.getInstance(this).getString("jian","件");
        pairUnit=SpUtils.getInstance(this).getString("shuang","双");
        // "2" (the default) means month to date, "1" means today only, "0" means no date filter;
        // any other value leaves both dates "" and tv_date unchanged.
        String isDate = SpUtils.getInstance(this).getString("isDate", "2");
        if (isDate.equals("2")) {
            String year = DateUtils.getCurrentYear() + "";
            String month = DateUtils.getCurrentMonth();
            startDate = year + "-" + month + "-01";
            endDate = DateUtils.getCurrentDate("-", "-", "");
            startDate += " 00:00:00";
            endDate += " 23:59:59";
            // Only the date parts before the space are shown, joined by "至".
            tv_date.setText(startDate.substring(0, startDate.indexOf(" ")) + "至" + endDate.substring(0, endDate.indexOf(" ")));
        } else if (isDate.equals("1")) {
            startDate = DateUtils.getCurrentDate("-", "-", "");
            endDate = DateUtils.getCurrentDate("-", "-", "");
            startDate += " 00:00:00";
            endDate += " 23:59:59";
            tv_date.setText(startDate.substring(0, startDate.indexOf(" ")) + "至" + endDate.substring(0, endDate.indexOf(" ")));
        } else if (isDate.equals("0")) {
            startDate = "";
            endDate = "";
            tv_date.setText("");
        }
        // setupFilterDialog must run before loadPage, because loadPage reads the six filter inputs
        // it creates.
        setupRecyclerView();
        setupDatePicker();
        setupFilterDialog();
        setupRefresh();
        orders = new ArrayList<>();
        loadPage(1);
    }

    public void back(View view) {
        finish();
    }

    /**
     * Builds the picker once; it is bounded from a fixed earliest date up to today, and every
     * selection reloads page 1.
     */
    private void setupDatePicker() {
        String today = DateUtils.getCurrentDate("-", "-", "");
        String yearAgo = "2020-01-01";
        datePicker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onDateRangeSelected(String startDateStr, String endDateStr) {
                startDate = startDateStr+" 00:00:00";
                endDate = endDateStr+" 23:59:59";
                // An empty start from the picker clears both bounds, overwriting the suffixed
                // values set just above, and shows the "日期" placeholder.
                if (StringUtils.isEmpty(startDateStr)) {
                    startDate = "";
                    endDate = "";
                    tv_date.setText("日期");
                } else {
                    tv_date.setText(startDateStr+"至"+endDateStr);
                }
                // A new list makes the reply replace the old rows instead of appending to them.
                orders = new ArrayList<>();
                loadPage(1);
            }
        }, yearAgo, today, "开始时间", "结束时间");
        datePicker.setCancelable(true);
        datePicker.showSpecificTime(false);
        datePicker.setIsLoop(true);
    }

    @OnClick(R.id.date)
    public void date() {
        // Opens the picker on the current range; with no range, min and max are today and nowTime
        // uses a different third separator argument.
        String minDate, maxDate, nowTime;
        if (StringUtils.isEmpty(startDate))
            nowTime = DateUtils.getCurrentDate("-", "-", "-");
        else
            nowTime = startDate.substring(0, startDate.indexOf(" "));
        if (StringUtils.isEmpty(startDate))
            minDate = DateUtils.getCurrentDate("-", "-", "");
        else
            minDate = startDate.substring(0, startDate.indexOf(" "));
        if (StringUtils.isEmpty(endDate))
            maxDate = DateUtils.getCurrentDate("-", "-", "");
        else
            maxDate = endDate.substring(0, endDate.indexOf(" "));
        datePicker.show(minDate, maxDate, nowTime, 0);
    }

    @OnClick(R.id.select)
    public void select() {
        filterDialog.show();
    }

    /**
     * The dialog and its view are built once, so the six inputs keep their text between openings,
     * and every request reads their current text.
     */
    private void setupFilterDialog() {
        filterView = View.inflate(this, R.layout.select_customer_order, null);
        filterDialog = new Dialog(this, R.style.EndDialog);
        filterDialog.setContentView(filterView);
        ViewGroup.LayoutParams layoutParams = filterView.getLayoutParams();
        // The panel takes two thirds of the screen width and the full height, and gravity END
        // anchors it to the end edge.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        filterView.setLayoutParams(layoutParams);
        Window dialogWindow = filterDialog.getWindow();
        dialogWindow.setGravity(Gravity.END);
        dialogWindow.setWindowAnimations(R.style.EndDialog_Animation);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customerNumberInput = filterView.findViewById(R.id.et_cnumber);
        customerNameInput = filterView.findViewById(R.id.et_cname);
        productNumberInput = filterView.findViewById(R.id.et_pnumber);
        productNameInput = filterView.findViewById(R.id.et_pname);
        colorInput = filterView.findViewById(R.id.et_color);
        sizeInput = filterView.findViewById(R.id.et_size);
        ((TextView) filterView.findViewById(R.id.reset)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears all six inputs and reloads page 1 but leaves the dialog open;
                // search reloads and then dismisses it.
                customerNumberInput.setText("");
                customerNameInput.setText("");
                productNumberInput.setText("");
                productNameInput.setText("");
                colorInput.setText("");
                sizeInput.setText("");
                orders = new ArrayList<>();
                loadPage(1);
            }
        });
        ((TextView) filterView.findViewById(R.id.search)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orders = new ArrayList<>();
                loadPage(1);
                filterDialog.dismiss();
            }
        });
    }

    private void setupRecyclerView() {
        adapter = new CustomerOrderStatisticAdapter(this);
        adapter.setActivity(this);    //传入activity
        rv_order_list.setLayoutManager(new LinearLayoutManager(this));
        rv_order_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new CustomerOrderStatisticAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                rv_order_list.getChildAdapterPosition(view);
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });
    }

    public void setupRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshController) {
                orders = new ArrayList<>();
                loadPage(1);
                // The refresh animation ends at once, without waiting for the reply.
                refreshController.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshController) {
                // Must match the "10" sent by loadPage. Page count is totalCount / 10 rounded up:
                // totalCount 25 gives 2, remainder 5 lifts it to 3, so from pageIndex 3 the next
                // page 4 only shows the no-more toast. With totalCount 0 the count is 0 and every
                // load-more shows the toast.
                int pageSize = 10;
                int sumPage = totalCount / pageSize;
                if (totalCount % pageSize > 0) sumPage++;
                int nextPage = pageIndex + 1;
                if (nextPage > sumPage) {
                    ToastUtils.show("暂无更多！");
                } else {
                    loadPage(nextPage);
                }
                refreshController.finishLoadMore();
            }
        });
    }

    private void loadPage(int pageIndex) {
        // Every request sends the current date range and all six filter texts, plus a fixed page
        // size of "10".
        requestOrderList(token, pageIndex, "10", startDate, endDate, productNumberInput.getText().toString(), productNameInput.getText().toString(), customerNumberInput.getText().toString(), customerNameInput.getText().toString(), colorInput.getText().toString(), sizeInput.getText().toString());
    }

    private void requestOrderList(String token, int pageIndex, String pageSize, String startDate, String endDate, String productNumber, String productName, String customerNumber, String customerName, String color, String size) {
        showProgress("");
        // Disposing the previous observer before replacing it keeps a slower earlier reply from
        // appending rows to the new list.
        BaseHttpObserver.disposeObserver(orderObserver);
        orderObserver = new BaseHttpObserver<CustomerOrderProductBean>() {
            @Override
            public void next(CustomerOrderProductBean bean, int count) {
                // pageIndex is stored when its reply arrives, so a failed page is asked for again.
                CustomerOrderStatisticActivity.this.pageIndex = pageIndex;
                // When total is 0 the empty view shows, but orders and the adapter keep what they
                // held; the total and the sums take the reply's values either way.
                if (bean.getTotal() > 0) {
                    // Rows are appended to orders and the adapter gets that same list each time,
                    // so later pages add to earlier ones.
                    List<CustomerOrderProductBean.DataBean> data = bean.getData();
                    for (CustomerOrderProductBean.DataBean sale : data) {
                        orders.add(sale);
                    }
                    adapter.setData(orders);
                    adapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_order_list.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_order_list.setVisibility(View.GONE);
                }
                // This total drives the page count in load-more.
                totalCount = bean.getTotal();
                // Each row reads amount, unit, "=", pair count, pairUnit; an amount of 5 with 60
                // pairs and the default labels gives "5件=60双".
                tv_sumOrderUnit.setText(bean.getSumData().getSumOrderAmount()+unit+"="+ bean.getSumData().getSumOrderUnit()+pairUnit);
                tv_sumStkInUnit.setText(bean.getSumData().getSumStkInAmount()+unit+"="+ bean.getSumData().getSumStkInUnit()+pairUnit);
                tv_sumStkOutUnit.setText(bean.getSumData().getSumStkOutAmount()+unit+"="+ bean.getSumData().getSumStkOutUnit()+pairUnit);
                // The last row is the net of all-in minus all-out: 12 in and 5 out gives 7, and
                // 140 pairs in and 60 out gives 80, shown as "7件=80双".
                int amount=bean.getSumData().getSumStkAllInAmount()-bean.getSumData().getSumStkAllOutAmount();
                int pair=bean.getSumData().getSumStkAllInUnit()-bean.getSumData().getSumStkAllOutUnit();
                tv_sum.setText((amount)+unit+"="+ (pair)+pairUnit);
            }

            @Override
            public void complete() {
                // Ends the progress indicator shown when the request started.
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        OrderManagerModel.getInstance().getCustomerOrderProduct(token, pageIndex + "", pageSize, startDate, endDate, productNumber, productName, customerNumber, customerName, color, size, orderObserver);
    }
}
