/*
 * Shows one page-by-page list of what customers were sent, with totals, for an optional date range
 * and a side filter dialog. onCreate builds the list, date picker, filter dialog and
 * pull-to-refresh in turn, then loads page 1. Each path that starts a new query (date pick,
 * search, reset, refresh) swaps in an empty dataList and calls loadPage(1). loadPage reads the six
 * filter fields, and requestList appends each reply's rows to the shared dataList and updates the
 * total fields. Load-more compares the field page with the page count derived from total.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.header.ClassicsHeader;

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
import com.jalmeria.shoes2.A25175Adapter.CustomerSendStatisticAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Bean.Customer.CustomerSendProductBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.OrderManagerModel;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for per-customer send statistics; its views come from ButterKnife through the generated
 * binding class, so bind must run before any view field is used.
 */
public class CustomerSendStatisticActivity extends BaseActivity {
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.order_list)
    RecyclerView rv_order_list;

    @BindView(R.id.date)
    TextView tv_date;

    @BindView(R.id.tv_empty)
    TextView tv_empty;

    @BindView(R.id.tv_sum)
    TextView tv_sum;

    @BindView(R.id.tv_sumOrderUnit)
    TextView tv_sumOrderUnit;

    @BindView(R.id.tv_sumStkInUnit)
    TextView tv_sumStkInUnit;

    @BindView(R.id.tv_sumStkOutUnit)
    TextView tv_sumStkOutUnit;

    private CustomerSendStatisticAdapter adapter;

    private BaseHttpObserver<CustomerSendProductBean> observer;


    // 排序方式
    private SortListAdapter sortAdapter;

    /**
     * Empty means no date filter; when set, startDate ends in " 00:00:00" and endDate in "
     * 23:59:59", so both hold a space that date() cuts at.
     */
    private String startDate = "";
    private String endDate = "";


    private DateRangePicker datePicker;


    private String company, token;

    /**
     * Pages are numbered from 1.
     */
    private int pageIndex = 1;
    private String pieceUnit, pairUnit;

    private List<CustomerSendProductBean.DataBean> dataList = new ArrayList<>();

    private View dialogView;
    private Dialog dialog;

    private MyEditText customerNumberEdit;
    private MyEditText customerNameEdit;
    private MyEditText productNumberEdit;
    private MyEditText productNameEdit;
    private MyEditText colorEdit;
    private MyEditText sizeEdit;

    private PopupWindow popupWindow;

    /**
     * The row count is fixed at "10", the same page size onLoadMore divides total by. It reads the
     * filter dialog's fields, so initFilterDialog must have run before the first call.
     */
    private void loadPage(int pagenum) {
        requestList(token, pagenum, "10", startDate, endDate, productNumberEdit.getText().toString(),
                productNameEdit.getText().toString(),
                customerNumberEdit.getText().toString(),
                customerNameEdit.getText().toString(),
                colorEdit.getText().toString(),
                sizeEdit.getText().toString()
        );
    }

    /**
     * Last page whose reply arrived, and the row total from that reply; onLoadMore uses both.
     */
    private int page;
    private int total;


    /**
     * Records pagenum as the current page when its reply arrives, so a failed page is asked for
     * again.
     */
    private void requestList(String token, int pagenum, String rows, String st, String et, String pronumber, String proname, String cnumber, String cname, String color, String size) {
        showProgress("");
        // Only one observer is kept; the previous one goes to disposeObserver before it is
        // replaced.
        BaseHttpObserver.disposeObserver(observer);
        observer = new BaseHttpObserver<CustomerSendProductBean>() {

            @Override
            public void next(CustomerSendProductBean baseBean, int count) {
                page = pagenum;
                // Results are appended to dataList, so every caller loading page 1 replaces
                // dataList first. When the total is 0, the list is hidden; total and the sum
                // views take the reply's values either way.
                if (baseBean.getTotal() > 0) {
                    for (CustomerSendProductBean.DataBean dataBean : baseBean.getData()) {
                        dataList.add(dataBean);
                    }
                    adapter.setData(dataList);
                    adapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_order_list.setVisibility(View.VISIBLE);

                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_order_list.setVisibility(View.GONE);
                }
                total = baseBean.getTotal();
                // Each sum is amount, piece unit, "=", unit count, pair unit; for example, 5 and
                // 60 with the defaults give "5件=60双".
                tv_sumOrderUnit.setText(baseBean.getSumData().getSumSendAmount() + pieceUnit + "=" + baseBean.getSumData().getSumSendUnit() + pairUnit);
                tv_sumStkInUnit.setText(baseBean.getSumData().getSumStkInAmount() + pieceUnit + "=" + baseBean.getSumData().getSumStkInUnit() + pairUnit);
                tv_sumStkOutUnit.setText(baseBean.getSumData().getSumStkOutAmount() + pieceUnit + "=" + baseBean.getSumData().getSumStkOutUnit() + pairUnit);
                // The overall line is all-in minus all-out, for both amount and units; with in
                // 12/144 and out 4/48 it shows "8件=96双".
                int pageall = baseBean.getSumData().getSumStkAllInAmount() - baseBean.getSumData().getSumStkAllOutAmount();
                int pairall = baseBean.getSumData().getSumStkAllInUnit() - baseBean.getSumData().getSumStkAllOutUnit();
                tv_sum.setText(pageall + pieceUnit + "=" + pairall + pairUnit);

            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                // The progress view is dismissed in complete, not here.
                ToastUtils.showToast(e.toString());
            }
        };
        // The page number and all filters go to the model as strings; filters left empty are sent
        // as "".
        OrderManagerModel.getInstance().getCustomerSendProduct(token, pagenum + "", rows, st, et, pronumber, proname, cnumber, cname, color, size, observer);
    }


    // 加载控件
    private void initRecyclerView() {
        // The adapter must exist before the first reply arrives, because next calls setData on it.
        adapter = new CustomerSendStatisticAdapter(this);
        adapter.setContext(this);
        rv_order_list.setLayoutManager(new LinearLayoutManager(this));
        rv_order_list.setAdapter(adapter);

        // recyclerview 点击监听
        adapter.setOnItemClickListener(new CustomerSendStatisticAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int pos = rv_order_list.getChildAdapterPosition(view);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
    }

    // 时间选择器
    private void initDatePicker() {
        // Today's date is the upper bound of the picker's range and 2020-01-01 the lower bound.
        String now = DateUtils.getCurrentDate("-", "-", "");
        datePicker = new DateRangePicker(CustomerSendStatisticActivity.this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onDateSelected(String startDate_, String endDate_) {
                // The time of day is appended so the range covers whole days. An empty start
                // clears both dates and puts the label back to its default.
                startDate = startDate_ + " 00:00:00";
                endDate = endDate_ + " 23:59:59";
                if (StringUtils.isEmpty(startDate_)) {
                    startDate = "";
                    endDate = "";
                    tv_date.setText("日期");

                } else
                    tv_date.setText(startDate_ + "至" + endDate_);
                // A new selection starts a fresh query from page 1.
                dataList = new ArrayList<>();
                loadPage(1);
            }
        }, "2020-01-01", now, "开始时间", "结束时间");
        datePicker.setCancelable(true);
        datePicker.setShowTime(false);
        datePicker.setScrollLoop(true);
    }


    private void initFilterDialog() {
        dialogView = View.inflate(this, R.layout.select_customer_order, null);
        dialog = new Dialog(this, R.style.EndDialog);
        dialog.setContentView(dialogView);
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        // The dialog takes two thirds of the screen width and the full height, and sits at the end
        // edge.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        dialogView.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.END);// 控制dialog 的显示位置在 右侧
        dialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);// 控制dialog 的动画效果
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // These six fields are what loadPage sends as filters; they keep their text between dialog
        // openings.
        customerNumberEdit = dialogView.findViewById(R.id.et_cnumber);
        customerNameEdit = dialogView.findViewById(R.id.et_cname);
        productNumberEdit = dialogView.findViewById(R.id.et_pnumber);
        productNameEdit = dialogView.findViewById(R.id.et_pname);
        colorEdit = dialogView.findViewById(R.id.et_color);
        sizeEdit = dialogView.findViewById(R.id.et_size);

        // 重置按钮
        TextView tv_reset = dialogView.findViewById(R.id.reset);
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears every filter and reloads at once, but leaves the dialog open.
                customerNumberEdit.setText("");
                customerNameEdit.setText("");
                productNumberEdit.setText("");
                productNameEdit.setText("");
                colorEdit.setText("");
                sizeEdit.setText("");
                dataList = new ArrayList<>();
                loadPage(1);
            }
        });

        TextView tv_search = dialogView.findViewById(R.id.search);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search reloads from page 1 with the current filters, then closes the dialog.
                dataList = new ArrayList<>();
                loadPage(1);
                dialog.dismiss();
            }
        });
    }


    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(CustomerSendStatisticActivity.this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(CustomerSendStatisticActivity.this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // 刷新相关操作
                dataList = new ArrayList<>();
                loadPage(1);
                // 表示刷新操作已经完成  归零
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 加载更多相关操作
                int page = total / 10;
                int remainder = total % 10;
                if (remainder > 0) {
                    page++;
                }
                // The field page is the last page loaded, not the local count above.
                if (CustomerSendStatisticActivity.this.page + 1 > page) {
                    ToastUtils.showToast("暂无更多！");
                } else {
                    loadPage(CustomerSendStatisticActivity.this.page + 1);
                }
                // 表示刷新或加载更多操作已经完成
                refreshLayout.finishLoadMore();
            }
        });
    }


    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_send_statistic);
        ButterKnife.bind(this);

        // Values saved in shared preferences. The token defaults to null, and the two unit labels
        // default to 件 and 双.
        company = SpUtils.getInstance(this).getString("shoes_cmp", "");
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        pieceUnit = SpUtils.getInstance(this).getString("jian", "件");
        pairUnit = SpUtils.getInstance(this).getString("shuang", "双");

        // Order matters: the adapter and the filter fields must exist before loadPage(1) reads or
        // fills them.
        initRecyclerView();
        initDatePicker();
        initFilterDialog();
        initRefresh();
        dataList = new ArrayList<>();
        loadPage(1);
    }

    @OnClick(R.id.select)
    public void select() {
        dialog.show();
    }

    @OnClick(R.id.date)
    public void date() {
        // Today's date is used when no range is set; otherwise the date part before the space in
        // startDate.
        String initDate = "";
        if (StringUtils.isEmpty(startDate)) {
            initDate = DateUtils.getCurrentDate("-", "-", "-");
        } else {
            initDate = startDate.substring(0, startDate.indexOf(" "));
        }

        // The picker opens on the current range, or on today for both ends when none is set.
        datePicker.show((StringUtils.isEmpty(startDate) ? DateUtils.getCurrentDate("-", "-", "") : startDate.substring(0, startDate.indexOf(" ")))
                , (StringUtils.isEmpty(endDate) ? DateUtils.getCurrentDate("-", "-", "") : endDate.substring(0, endDate.indexOf(" ")))
                , initDate
                , 0);
    }

}
