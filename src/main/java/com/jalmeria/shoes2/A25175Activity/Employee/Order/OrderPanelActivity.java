/*
 * Builds an order dashboard from four PanelManagerModel requests. Order totals and the order trend
 * each have their own period spinner and custom-range picker. The per-state figures and the sent
 * and unsent pairs are loaded in onCreate and again on every resume. Both spinners are set up by
 * one method, and load sends a period to the totals request or the trend request according to a
 * flag. Each request disposes its previous observer before starting, and the state blocks open
 * EOrderActivity at a fixed tab position.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.jalmeria.shoes2.A25175Bean.PanelData.DaysOrderBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.OrderCountBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.OrderSendnfoBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.StateOrderBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.PanelManagerModel;
import com.jalmeria.shoes2.A25175Utils.ReSpinner;
import com.jalmeria.shoes2.R;
import com.shuntong.a25175utils.DateRangePicker;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Order dashboard: the order totals of a chosen period (count, amount, unsettled and settled), the
 * order trend chart of a chosen period, and the orders per state with their pairs and amounts.
 * Each state opens the order list filtered to it.
 */
public class OrderPanelActivity extends BaseActivity {
    @BindView(R.id.sp_total)
    ReSpinner sp_total;
    @BindView(R.id.sp_trend)
    ReSpinner sp_trend;
    @BindView(R.id.chart1)
    LineChart chart1;
    @BindView(R.id.ordercount)
    TextView tv_ordercount;
    @BindView(R.id.amount)
    TextView tv_amount;
    @BindView(R.id.uncheck)
    TextView tv_uncheck;
    @BindView(R.id.uncheckAmount)
    TextView tv_uncheckAmount;
    @BindView(R.id.checkAmount)
    TextView tv_checkAmount;
    @BindView(R.id.waitConfirm)
    TextView tv_waitConfirm;
    @BindView(R.id.wc_count)
    TextView tv_wc_count;
    @BindView(R.id.wc_amount)
    TextView tv_wc_amount;
    @BindView(R.id.confirm)
    TextView tv_confirm;
    @BindView(R.id.c_count)
    TextView tv_c_count;
    @BindView(R.id.c_amount)
    TextView tv_c_amount;
    @BindView(R.id.sendPart)
    TextView tv_sendPart;
    @BindView(R.id.s_sended)
    TextView tv_s_sended;
    @BindView(R.id.s_notSend)
    TextView tv_s_notSend;
    @BindView(R.id.sended)
    TextView tv_sended;
    @BindView(R.id.ss_amount)
    TextView tv_ss_amount;
    @BindView(R.id.ss_count)
    TextView tv_ss_count;
    @BindView(R.id.closed)
    TextView tv_closed;
    @BindView(R.id.close_amount)
    TextView tv_close_amount;
    @BindView(R.id.close_count)
    TextView tv_close_count;

    /** The periods both spinners offer; the last one opens the date range picker. */
    private final String[] periodLabels = {"今日", "本周", "本月", "本年", "自定义"};
    /**
     * Read from "shoes_token" and sent with every request.
     */
    private String token;
    /**
     * The unit word from the "shuang" preference, "双" by default, appended to every pair count
     * shown.
     */
    private String pairUnit;
    /**
     * There is one picker per spinner, so a custom range chosen for the totals never reaches the
     * trend chart.
     */
    private DateRangePicker totalDatePicker;
    private DateRangePicker trendDatePicker;
    /**
     * One observer per request kind; each is disposed before the next request of its kind.
     */
    private BaseHttpObserver<OrderCountBean> countObserver;
    private BaseHttpObserver<DaysOrderBean> daysObserver;
    private BaseHttpObserver<StateOrderBean> stateObserver;
    private BaseHttpObserver<OrderSendnfoBean> sendObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_panel);
        ButterKnife.bind(this);
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        pairUnit = SpUtils.getInstance(this).getString("shuang", "双");
        initChart();
        // The pickers are built before the spinners, because the last case of the spinner listener
        // shows them.
        totalDatePicker = datePicker(true);
        trendDatePicker = datePicker(false);
        initSpinner(sp_total, true);
        initSpinner(sp_trend, false);
        loadStates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the order list (where orders may have changed state) refreshes the totals.
        loadStates();
    }

    public void back(View view) {
        finish();
    }

    /**
     * The flag chooses which request a picked range feeds. A picked range is always sent as type
     * "auto" with plain dates, since time display is off.
     */
    private DateRangePicker datePicker(final boolean total) {
        DateRangePicker picker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onDateRangeSelected(String beginDate, String endDate) {
                load(total, "auto", beginDate, endDate);
            }
        }, "2020-01-01", DateUtils.getCurrentDate("-", "-", ""), "开始时间", "结束时间");
        picker.setScrollLoop(true);
        picker.setShowTime(false);
        return picker;
    }

    private void initSpinner(ReSpinner spinner, final boolean total) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, periodLabels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow periodLabels. Positions 0 to 2 send a server period type with
                // empty dates. Position 3 sends the current year as an explicit range: year Y
                // gives "Y-01-01" to "Y-12-31". Position 4 loads nothing itself; it opens the
                // picker preset to today, and data loads only when a range is picked.
                switch (position) {
                    case 0:
                        load(total, "day", "", "");
                        break;
                    case 1:
                        load(total, "week", "", "");
                        break;
                    case 2:
                        load(total, "month", "", "");
                        break;
                    case 3:
                        load(total, "auto", DateUtils.getCurrentYear() + "-01-01", DateUtils.getCurrentYear() + "-12-31");
                        break;
                    case 4:
                        String today = DateUtils.getCurrentDate("-", "-", "");
                        (total ? totalDatePicker : trendDatePicker).show(today, today, today, 0);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Starts each spinner on "今日".
        spinner.setSelection(0);
    }

    /**
     * The single entry point for both spinners and both pickers.
     */
    private void load(boolean total, String type, String start, String end) {
        if (total) {
            loadCount(type, start, end);
        } else {
            loadDays(type, start, end);
        }
    }

    private void loadCount(String type, String start, String end) {
        // The progress shown here is dismissed in complete.
        showProgress("");
        BaseHttpObserver.disposeObserver(countObserver);
        countObserver = new BaseHttpObserver<OrderCountBean>() {
            @Override
            public void next(OrderCountBean bean, int count) {
                // Counts are turned into text by concatenation, and amounts get a "￥" prefix.
                tv_ordercount.setText("" + bean.getCount());
                tv_amount.setText("￥" + bean.getAmount());
                tv_uncheck.setText("" + bean.getUncheck());
                tv_uncheckAmount.setText("￥" + bean.getUncheckAmount());
                tv_checkAmount.setText("￥" + bean.getCheckAmount());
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
        PanelManagerModel.getInstance().getOrderCount(token, type, start, end, countObserver);
    }

    private void loadDays(String type, String start, String end) {
        showProgress("");
        BaseHttpObserver.disposeObserver(daysObserver);
        daysObserver = new BaseHttpObserver<DaysOrderBean>() {
            @Override
            public void next(DaysOrderBean bean, int count) {
                // Passes the date labels, counts and amounts as three parallel lists.
                updateChart(bean.getDate(), bean.getCount(), bean.getAmount());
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
        PanelManagerModel.getInstance().getDaysOrder(token, type, start, end, daysObserver);
    }

    /** The state blocks count every order; the partly sent block also shows its pairs sent and unsent. */
    private void loadStates() {
        // Two independent requests, each with its own observer, feed different views.
        BaseHttpObserver.disposeObserver(stateObserver);
        stateObserver = new BaseHttpObserver<StateOrderBean>() {
            @Override
            public void next(StateOrderBean bean, int count) {
                // Each state supplies a count, a pair unit count and an amount; for the partly
                // sent state only the count is shown here.
                tv_waitConfirm.setText("" + bean.getWaitConfirm().getCount());
                tv_wc_count.setText(bean.getWaitConfirm().getUnit() + pairUnit);
                tv_wc_amount.setText("￥" + bean.getWaitConfirm().getAmount());
                tv_confirm.setText("" + bean.getConfirm().getCount());
                tv_c_count.setText(bean.getConfirm().getUnit() + pairUnit);
                tv_c_amount.setText("￥" + bean.getConfirm().getAmount());
                tv_sendPart.setText("" + bean.getSendPart().getCount());
                tv_sended.setText("" + bean.getSended().getCount());
                tv_ss_count.setText(bean.getSended().getUnit() + pairUnit);
                tv_ss_amount.setText("￥" + bean.getSended().getAmount());
                tv_closed.setText("" + bean.getClosed().getCount());
                tv_close_count.setText(bean.getClosed().getUnit() + pairUnit);
                tv_close_amount.setText("￥" + bean.getClosed().getAmount());
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        PanelManagerModel.getInstance().getStateOrder(token, stateObserver);
        // The sent and unsent pairs of the partly sent block come from this second request.
        BaseHttpObserver.disposeObserver(sendObserver);
        sendObserver = new BaseHttpObserver<OrderSendnfoBean>() {
            @Override
            public void next(OrderSendnfoBean bean, int count) {
                tv_s_sended.setText("已发" + bean.getSendedUnit() + pairUnit);
                tv_s_notSend.setText("未发" + bean.getNotSendUnit() + pairUnit);
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        PanelManagerModel.getInstance().getOrderSendInfo(token, "", "", "", sendObserver);
    }

    private void initChart() {
        chart1.setBackgroundColor(Color.WHITE);
        chart1.getDescription().setEnabled(false);
        chart1.setDrawGridBackground(false);
        chart1.setDragEnabled(true);
        chart1.setScaleEnabled(true);
        // The left axis starts at zero and the right axis is disabled, so both lines share one
        // scale from zero.
        chart1.getAxisLeft().setAxisMinimum(0f);
        chart1.getAxisRight().setEnabled(false);
        chart1.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /** Two lines over the period's labels: the number of orders and their amount. */
    private void updateChart(List<String> labels, List<String> counts, List<String> amounts) {
        ArrayList<Entry> countEntries = new ArrayList<>();
        ArrayList<Entry> amountEntries = new ArrayList<>();
        // Each entry's x is its index in labels, and the formatter maps it back to a label. Labels
        // ["a","b"] with counts ["3","5"] give entries (0,3) and (1,5), with "a" and "b" drawn
        // under them. Counts and amounts need at least labels.size() numeric entries, or get or
        // parseFloat throws.
        for (int i = 0; i < labels.size(); i++) {
            countEntries.add(new Entry(i, Float.parseFloat(counts.get(i))));
            amountEntries.add(new Entry(i, Float.parseFloat(amounts.get(i))));
        }
        LineDataSet countSet = new LineDataSet(countEntries, "订单数");
        countSet.setColor(getResources().getColor(R.color.blue_1F8FFF));
        countSet.setCircleColor(getResources().getColor(R.color.blue_1F8FFF));
        LineDataSet amountSet = new LineDataSet(amountEntries, "金额");
        amountSet.setColor(getResources().getColor(R.color.yellow_FF9C38));
        amountSet.setCircleColor(getResources().getColor(R.color.yellow_FF9C38));
        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(countSet);
        sets.add(amountSet);
        // Each load replaces the chart data; notifyDataSetChanged and invalidate then redraw it.
        chart1.setData(new LineData(sets));
        chart1.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));
        chart1.notifyDataSetChanged();
        chart1.invalidate();
    }

    /** The order list of one state; all dates, so its rows match the counts shown here. */
    private void openOrders(int position) {
        Intent intent = new Intent(this, EOrderActivity.class);
        // Empty start and end mean no date filter; position chooses the tab that EOrderActivity
        // opens.
        intent.putExtra("start", "");
        intent.putExtra("end", "");
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * View ids differ from tab positions: state_0 opens 1, state_1 opens 2, state_3 opens 3,
     * state_4 opens 4, state__1 opens 6 and state_2 opens 0. These numbers must stay in step with
     * EOrderActivity's tabs.
     */
    @OnClick(R.id.state_0)
    public void state_0() {
        openOrders(1);
    }

    @OnClick(R.id.state_1)
    public void state_1() {
        openOrders(2);
    }

    @OnClick(R.id.state_3)
    public void state_3() {
        openOrders(3);
    }

    @OnClick(R.id.state_4)
    public void state_4() {
        openOrders(4);
    }

    @OnClick(R.id.state__1)
    public void state__1() {
        openOrders(6);
    }

    /** The unsettled orders: EOrderActivity's position 0 presets its settlement filter. */
    @OnClick(R.id.state_2)
    public void state_2() {
        openOrders(0);
    }
}
