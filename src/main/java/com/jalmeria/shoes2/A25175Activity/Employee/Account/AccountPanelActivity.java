/*
 * Shows an account dashboard: one summary header and four charts of payment, refund, income and
 * expense amounts fetched from the server. Each chart has its own period spinner and date-range
 * picker. A spinner choice or a picked range calls a matching load method. That method sends a
 * PanelManagerModel request through a fresh BaseHttpObserver, whose next callback hands the parsed
 * bean to an update method that rebuilds the chart. The token, the observer fields and the cached
 * chart axes are shared across these paths, and onCreate must set up each picker and axis before
 * any spinner or response can use it.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Account;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.shuntong.a25175utils.DateRangePicker;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Bean.PanelData.DaysCollectionBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.DaysPaymentBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.PaymentInfoBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.SumPaymentBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.SumPaymentBean2;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.PanelManagerModel;
import com.jalmeria.shoes2.A25175Utils.ReSpinner;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountPanelActivity extends BaseActivity {
    @BindView(R.id.chart1)
    LineChart chart1;
    @BindView(R.id.sp_total)
    ReSpinner sp_total;
    @BindView(R.id.sp_trend)
    ReSpinner sp_trend;
    @BindView(R.id.sp_sum)
    ReSpinner sp_sum;
    @BindView(R.id.sp_account_order)
    ReSpinner sp_account_order;
    @BindView(R.id.sp_account_other)
    ReSpinner sp_account_other;
    @BindView(R.id.chart2)
    BarChart chart2;
    @BindView(R.id.chart3)
    BarChart chart3;

    /**
     * The date pickers are built in the init*Picker methods before their spinners, so the
     * custom-range case of each spinner always finds its picker already created.
     */
    private DateRangePicker trendDatePicker;
    private DateRangePicker orderDatePicker;
    private DateRangePicker otherDatePicker;
    /**
     * Read once in onCreate and passed unchanged to every request; it is null when the preference
     * holds no token.
     */
    private String token;
    @BindView(R.id.ordercount)
    TextView tv_ordercount;
    @BindView(R.id.payment)
    TextView tv_payment;
    @BindView(R.id.income)
    TextView tv_income;
    @BindView(R.id.tv_payment)
    TextView tv_payment2;
    @BindView(R.id.tv_returnAmount)
    TextView tv_returnAmount;
    @BindView(R.id.tv_income)
    TextView tv_income2;
    @BindView(R.id.tv_expend)
    TextView tv_expend;
    /**
     * Each request type keeps one observer. A load disposes the previous one before replacing it,
     * and onDestroy disposes all five.
     */
    private BaseHttpObserver<DaysCollectionBean> daysCollectionObserver;
    private BaseHttpObserver<DaysPaymentBean> daysPaymentObserver;
    private BaseHttpObserver<PaymentInfoBean> paymentInfoObserver;
    private BaseHttpObserver<SumPaymentBean> sumPaymentObserver;
    private BaseHttpObserver<SumPaymentBean2> sumPayment2Observer;
    /**
     * Cached by initChart2 and initChart3 and used by updateBarChart2 and updateBarChart3, so
     * those chart inits must run before any bar-chart response arrives.
     */
    private XAxis xAxis2;
    private XAxis xAxis3;
    private DateRangePicker totalDatePicker;
    private DateRangePicker sumDatePicker;
    @BindView(R.id.pieChart_order)
    PieChart pieChart_order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_panel);
        ButterKnife.bind(this);
        // A missing "shoes_token" entry yields null, which every later request then receives as
        // is.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        // The header totals are requested only here, because the sp_total listener does nothing on
        // selection.
        loadSumPayment(token);
        initTotalSpinner();
        // Each init*Picker creates its picker and then calls the matching init*Spinner, so the
        // picker exists before the spinner can ask for it.
        initTrendPicker();
        // initChart1 and initChart2 each start a default "day" request, but initChart3 starts
        // none.
        initChart1();
        initOrderPicker();
        initChart2();
        initOtherPicker();
        initChart3();
        initSumPicker();

    }


    /**
     * Loads the income and expense series for chart3. "day", "week" and "month" are sent with
     * empty dates, while "auto" carries an explicit begin and end date.
     */
    private void loadDaysPayment(String token, String queryDateType, String beginDate, String endDate) {
        showProgress("");
        // Drops the earlier daysPayment observer, so a slow reply from an older period cannot
        // later overwrite the chart.
        BaseHttpObserver.disposeObserver(daysPaymentObserver);
        daysPaymentObserver = new BaseHttpObserver<DaysPaymentBean>() {
            @Override
            public void next(DaysPaymentBean object, int count) {
                // A LinkedHashMap keeps the insertion order, and updateBarChart3 colours the
                // series by that order: income takes the first colour and expense the second.
                LinkedHashMap<String, List<Float>> map = new LinkedHashMap<>();
                map.put("收入", object.getInCome());
                map.put("支出", object.getOutCome());
                updateBarChart3(object.getDate(), map);
            }


            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException exception) {
                ToastUtils.show(exception.toString());
            }
        };
        // The response arrives through daysPaymentObserver's callbacks. complete dismisses the
        // progress dialog opened above, and error only shows a toast.
        PanelManagerModel.getInstance().getDaysPayment(token, queryDateType,
                beginDate, endDate, daysPaymentObserver);
    }

    /**
     * Loads the four daily series for the chart1 line chart, using the same period and date rules
     * as loadDaysPayment.
     */
    private void loadPaymentInfo(String token, String queryDateType, String beginDate, String endDate) {
        showProgress("");
        BaseHttpObserver.disposeObserver(paymentInfoObserver);
        paymentInfoObserver = new BaseHttpObserver<PaymentInfoBean>() {
            // The size of the date list is passed as the point count, so updateLineChart reads
            // that many values from each of the four amount lists.
            @Override
            public void next(PaymentInfoBean object, int count) {
                // 调用更新图表的方法
                updateLineChart(object.getDate().size(), object.getDate(), object.getPayment(), object.getReturnAmount(), object.getIncome(), object.getExpend());
            }


            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException exception) {
                ToastUtils.show(exception.toString());
            }
        };
        PanelManagerModel.getInstance().getPaymentInfo(token, queryDateType,
                beginDate, endDate, paymentInfoObserver);
    }

    /**
     * Fetches the all-time totals shown in the header text views. It takes no period, so its
     * result never changes with any spinner.
     */
    private void loadSumPayment(String token) {
        showProgress("");
        BaseHttpObserver.disposeObserver(sumPaymentObserver);
        sumPaymentObserver = new BaseHttpObserver<SumPaymentBean>() {
            @Override
            public void next(SumPaymentBean object, int count) {
                // The net amount is payment plus income minus the absolute values of refund and
                // expense, so refund and expense count as outflow whatever sign the server sends.
                // Example: payment "100", income "50", refund "-20" and expense "30" give 100 + 50
                // - 20 - 30 = 100. Any field that is not a number makes Double.parseDouble throw
                // before any text is set.
                String ordercount = StringUtils.formatDecimal(StringUtils.roundAmount(Double.parseDouble(object.getPayment()) + Double.parseDouble(object.getIncome()) - Math.abs(Double.parseDouble(object.getReturnX())) - Math.abs(Double.parseDouble(object.getExpend()))));
                // Groups the whole part and keeps the fraction and the sign. This needs formatDecimal
                // to return a string with a dot; without one, indexOf gives -1 and substring throws
                // StringIndexOutOfBoundsException.
                String ordercount1ToString = StringUtils.formatThousands(ordercount);
                // ordercount keeps its sign, so a net outflow shows as a negative grouped amount.
                tv_ordercount.setText(ordercount1ToString);
                // Rounds and formats the payment before splitting it at the decimal point on the
                // next line.
                String paymentString = StringUtils.formatDecimal(StringUtils.roundAmount(Double.parseDouble(object.getPayment())));
                // Splits the string at its dot. For "12345.60" the whole part "12345" goes through
                // Long.parseLong and formatIntegerPart, and ".60" is appended unchanged. A string
                // without a dot makes substring(0, -1) throw.
                String paymentToString = StringUtils.formatIntegerPart(Long.parseLong(paymentString.substring(0, paymentString.indexOf(".")))) + paymentString.substring(paymentString.indexOf("."));
                // Math.abs makes the refund show as a positive amount whatever sign the server
                // sends. The same holds for expense below.
                String returnString = StringUtils.formatDecimal(StringUtils.roundAmount(Math.abs(Double.parseDouble(object.getReturnX()))));
                String returnToString = StringUtils.formatIntegerPart(Long.parseLong(returnString.substring(0, returnString.indexOf(".")))) + returnString.substring(returnString.indexOf("."));
                // Payment and refund share one line of text, while income and expense share
                // tv_income.
                tv_payment.setText("收款：￥" + paymentToString + "元    退款：￥" + returnToString + "元");
                String incomeString = StringUtils.formatDecimal(StringUtils.roundAmount(Double.parseDouble(object.getIncome())));
                String incomeToString = StringUtils.formatIntegerPart(Long.parseLong(incomeString.substring(0, incomeString.indexOf(".")))) + incomeString.substring(incomeString.indexOf("."));
                String expendString = StringUtils.formatDecimal(StringUtils.roundAmount(Math.abs(Double.parseDouble(object.getExpend()))));
                String expendToString = StringUtils.formatIntegerPart(Long.parseLong(expendString.substring(0, expendString.indexOf(".")))) + expendString.substring(expendString.indexOf("."));
                tv_income.setText("收入：￥" + incomeToString + "元    支出：￥" + expendToString + "元");
            }


            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException exception) {
                ToastUtils.show(exception.toString());
            }
        };
        PanelManagerModel.getInstance().getSumPayment(token, sumPaymentObserver);
    }

    /**
     * Loads the per-period totals for the four text views and the pie chart, with the same period
     * and date rules as the other load methods.
     */
    private void loadSumPayment2(String token, String queryDateType, String beginDate, String endDate) {
        showProgress("");
        BaseHttpObserver.disposeObserver(sumPayment2Observer);
        sumPayment2Observer = new BaseHttpObserver<SumPaymentBean2>() {
            @Override
            public void next(SumPaymentBean2 object, int count) {
                // The data list is read by position: index 0 is payment, 1 refund, 2 income and 3
                // expense. A list with fewer than four items throws IndexOutOfBoundsException.
                tv_payment2.setText("" + StringUtils.roundAmount(object.getData().get(0).getRealValue().floatValue()));
                tv_returnAmount.setText("" + StringUtils.roundAmount(object.getData().get(1).getRealValue().floatValue()));
                tv_income2.setText("" + StringUtils.roundAmount(object.getData().get(2).getRealValue().floatValue()));
                tv_expend.setText("" + StringUtils.roundAmount(object.getData().get(3).getRealValue().floatValue()));
                // The same four raw values go to the pie chart without rounding; the rounding
                // applies only to the text views.
                updatePieChart(object.getData().get(0).getRealValue(), object.getData().get(1).getRealValue(), object.getData().get(2).getRealValue(), object.getData().get(3).getRealValue());
            }


            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException exception) {
                ToastUtils.show(exception.toString());
            }
        };
        PanelManagerModel.getInstance().getSumPayment2(token, queryDateType, beginDate, endDate, sumPayment2Observer);
    }


    // 调用隐藏区域图
    private void initChart2() {
        // Sets the look of the collection bar chart once. updateBarChart2 later changes only the x
        // axis, the zoom and the data.
        chart2.setBackgroundColor(Color.WHITE);
        chart2.setDrawGridBackground(false);
        chart2.setDrawBarShadow(false);
        chart2.setHighlightFullBarEnabled(false);
        chart2.setDrawBorders(false);
        // Kept in a field because updateBarChart2 changes this axis on every refresh.
        xAxis2 = chart2.getXAxis();
        xAxis2.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis leftAxis = chart2.getAxisLeft();
        YAxis rightAxis = chart2.getAxisRight();
        // Both y axes start at zero, so bars for small amounts are not cut off by an automatic
        // minimum.
        leftAxis.setAxisMinimum(0f);
        rightAxis.setAxisMinimum(0f);
        Legend l = chart2.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        Description description = new Description();
        description.setEnabled(false); // 设置为不可见
        chart2.setDescription(description);
        xAxis2.setDrawAxisLine(false);
        leftAxis.setDrawAxisLine(false);
        rightAxis.setDrawAxisLine(false);
        // Only the left y axis is drawn, so the dashed grid set on the right axis below is not
        // shown.
        rightAxis.setEnabled(false);
        xAxis2.setDrawGridLines(false);
        rightAxis.enableGridDashedLine(10, 10, 0f);
        // Loads today's collection data at once so the chart is filled before the spinner is
        // touched.
        loadCollectionDays(token, "day", "", "");



    }


    // 调用消账分柱状图
    private void initChart3() {
        // Uses the same settings as initChart2 for the grouped income and expense chart.
        chart3.setBackgroundColor(Color.WHITE);
        chart3.setDrawGridBackground(false);
        chart3.setDrawBarShadow(false);
        chart3.setHighlightFullBarEnabled(false);
        chart3.setDrawBorders(false);
        // Kept in a field because updateBarChart3 resets its labels, range and zoom on every
        // refresh.
        xAxis3 = chart3.getXAxis();
        xAxis3.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis leftAxis1 = chart3.getAxisLeft();
        YAxis rightAxis1 = chart3.getAxisRight();
        leftAxis1.setAxisMinimum(0f);
        rightAxis1.setAxisMinimum(0f);
        Legend l = chart3.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        Description description = new Description();
        description.setEnabled(false); // 设置为不可见
        chart3.setDescription(description);
        xAxis3.setDrawAxisLine(false);
        leftAxis1.setDrawAxisLine(false);
        rightAxis1.setDrawAxisLine(false);
        rightAxis1.setEnabled(false);
        xAxis3.setDrawGridLines(false);
        // Unlike initChart2, this starts no request; chart3 gets data only through the
        // sp_account_other listener or the otherDatePicker callback.
        rightAxis1.enableGridDashedLine(10, 10, 0f);

    }


    /**
     * Sets up the trend line chart and requests today's data. The four line data sets themselves
     * are built later, in updateLineChart.
     */
    private void initChart1() {
        chart1.setBackgroundColor(Color.WHITE);
        chart1.getDescription().setEnabled(false);
        chart1.setTouchEnabled(true);
        chart1.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
        chart1.setDrawGridBackground(false);
        chart1.setDragEnabled(true);
        chart1.setScaleEnabled(true);
        chart1.setPinchZoom(false);       // if disabled, scaling can be done on x- and y-axis separately
        // Animates the x axis over 1500 ms. The animation runs before any data is set.
        chart1.animateX(1500);
        YAxis leftAxis = chart1.getAxisLeft();
        // A fixed zero minimum also sets the baseline that the fill formatters in updateLineChart
        // fill down to.
        leftAxis.setAxisMinimum(0f);
        Legend l = chart1.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        // Requests today's trend data so the chart has content before the spinner is touched.
        loadPaymentInfo(token, "day", "", "");
    }


    /**
     * Binds the period labels to the collection-chart spinner and maps each position to a
     * loadCollectionDays call.
     */
    private void initOrderSpinner() {
        ArrayAdapter<String> orderAdapter = new ArrayAdapter<String>(this, R.layout.item_select2, periodLabels);
        orderAdapter.setDropDownViewResource(R.layout.item_drapdown);
        sp_account_order.setAdapter(orderAdapter);
        sp_account_order.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The positions follow periodLabels: 0 to 2 send a preset period type with empty
                // dates, 3 sends "auto" with January 1 to December 31 of the current year, and 4
                // opens the picker.
                switch (position) {
                    case 0://今日
                        loadCollectionDays(token, "day", "", "");
                        break;
                    case 1://本周
                        loadCollectionDays(token, "week", "", "");
                        break;
                    case 2://本月
                        loadCollectionDays(token, "month", "", "");
                        break;
                    case 3://本年
                        // The year case builds its range from DateUtils.getCurrentYear as
                        // "<year>-01-01" to "<year>-12-31" and sends it as "auto".
                        loadCollectionDays(token, "auto", DateUtils.getCurrentYear() + "-01-01", DateUtils.getCurrentYear()+ "-12-31");
                        break;
                    case 4://自定义
                        // No request is sent here; the picker's DateRangeListener sends the "auto"
                        // request once a range is chosen.
                        orderDatePicker.show(DateUtils.getCurrentDate("-", "-", ""), DateUtils.getCurrentDate("-", "-", ""), DateUtils.getCurrentDate("-", "-", "") + " 00:00", 0);
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Selects today's period as the initial choice.
        sp_account_order.setSelection(0);
    }



    /**
     * Same position mapping as initOrderSpinner, but it drives loadDaysPayment and chart3.
     */
    private void initOtherSpinner() {
        ArrayAdapter<String> otherAdapter = new ArrayAdapter<String>(this, R.layout.item_select2, periodLabels);
        otherAdapter.setDropDownViewResource(R.layout.item_drapdown);
        sp_account_other.setAdapter(otherAdapter);
        sp_account_other.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0://今日
                        loadDaysPayment(token, "day", "", "");
                        break;
                    case 1://本周
                        loadDaysPayment(token, "week", "", "");
                        break;
                    case 2://本月
                        loadDaysPayment(token, "month", "", "");
                        break;
                    case 3://本年
                        loadDaysPayment(token, "auto", DateUtils.getCurrentYear() + "-01-01", DateUtils.getCurrentYear() + "-12-31");
                        break;
                    case 4://自定义
                        otherDatePicker.show(DateUtils.getCurrentDate("-", "-", ""), DateUtils.getCurrentDate("-", "-", ""), DateUtils.getCurrentDate("-", "-", "") + " 00:00", 0);
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_account_other.setSelection(0);
    }

    /**
     * Same position mapping, driving loadSumPayment2 for the totals text views and the pie chart.
     */
    private void initSumSpinner() {
        ArrayAdapter<String> sumAdapter = new ArrayAdapter<String>(this, R.layout.item_select2, periodLabels);
        sumAdapter.setDropDownViewResource(R.layout.item_drapdown);
        sp_sum.setAdapter(sumAdapter);
        sp_sum.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0://今日
                        loadSumPayment2(token, "day", "", "");
                        break;
                    case 1://本周
                        loadSumPayment2(token, "week", "", "");
                        break;
                    case 2://本月
                        loadSumPayment2(token, "month", "", "");
                        break;
                    case 3://本年
                        loadSumPayment2(token, "auto",  DateUtils.getCurrentYear() + "-01-01", DateUtils.getCurrentYear() + "-12-31");
                        break;
                    case 4://自定义
                        sumDatePicker.show(DateUtils.getCurrentDate("-", "-", ""), DateUtils.getCurrentDate("-", "-", ""), DateUtils.getCurrentDate("-", "-", "") + " 00:00", 0);
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_sum.setSelection(0);
    }

    /**
     * Same position mapping, driving loadPaymentInfo and the line chart.
     */
    private void initTrendSpinner() {
        ArrayAdapter<String> trendAdapter = new ArrayAdapter<String>(this, R.layout.item_select2, periodLabels);
        trendAdapter.setDropDownViewResource(R.layout.item_drapdown);
        sp_trend.setAdapter(trendAdapter);
        sp_trend.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0://今日
                        loadPaymentInfo(token, "day", "", "");
                        break;
                    case 1://本周
                        loadPaymentInfo(token, "week", "", "");
                        break;
                    case 2://本月
                        loadPaymentInfo(token, "month", "", "");
                        break;
                    case 3://本年
                        loadPaymentInfo(token, "auto", DateUtils.getCurrentYear() + "-01-01", DateUtils.getCurrentYear() + "-12-31");
                        break;
                    case 4://自定义
                        trendDatePicker.show(DateUtils.getCurrentDate("-", "-", ""), DateUtils.getCurrentDate("-", "-", ""), DateUtils.getCurrentDate("-", "-", "") + " 00:00", 0);
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_trend.setSelection(0);
    }


    // 筛选器初始化
    private void initTrendPicker() {
        // Today's date bounds the picker, so no range later than today can be chosen.
        String todayStr = DateUtils.getCurrentDate("-", "-", "");
        trendDatePicker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onDateRangeSelected(String beginDate, String endDate) {
                // A picked range is always sent with the "auto" period type, the same as the year
                // case in the spinner.
                loadPaymentInfo(token, "auto", beginDate, endDate);
            }
        }, "2020-01-01", todayStr, "开始时间", "结束时间");
        // Wheels loop, no time is shown and the dialog is animated. The sibling pickers use the
        // same settings.
        trendDatePicker.setScrollLoop(true);
        trendDatePicker.setShowTime(false);
        trendDatePicker.setShowAnimation(true);
        // The spinner is set up only after trendDatePicker is assigned, so its custom case never
        // calls show on null.
        initTrendSpinner();
    }


    /**
     * Same setup as initTrendPicker, but a picked range reloads the collection bar chart.
     */
    private void initOrderPicker() {
        String todayStr = DateUtils.getCurrentDate("-", "-", "");
        orderDatePicker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onDateRangeSelected(String beginDate, String endDate) {
                loadCollectionDays(token, "auto", beginDate, endDate);
            }
        }, "2020-01-01", todayStr, "开始时间", "结束时间");
        orderDatePicker.setScrollLoop(true);
        orderDatePicker.setShowTime(false);
        orderDatePicker.setShowAnimation(true);
        initOrderSpinner();
    }


    /**
     * Same setup, but a picked range reloads the income and expense bar chart.
     */
    private void initOtherPicker() {
        String todayStr = DateUtils.getCurrentDate("-", "-", "");
        otherDatePicker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onDateRangeSelected(String beginDate, String endDate) {
                loadDaysPayment(token, "auto", beginDate, endDate);
            }
        }, "2020-01-01", todayStr, "开始时间", "结束时间");
        otherDatePicker.setScrollLoop(true);
        otherDatePicker.setShowTime(false);
        otherDatePicker.setShowAnimation(true);
        initOtherSpinner();
    }

    /**
     * Same setup, but a picked range reloads the period totals and the pie chart.
     */
    private void initSumPicker() {
        String todayStr = DateUtils.getCurrentDate("-", "-", "");
        sumDatePicker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onDateRangeSelected(String beginDate, String endDate) {
                loadSumPayment2(token, "auto", beginDate, endDate);
            }
        }, "2020-01-01", todayStr, "开始时间", "结束时间");
        sumDatePicker.setScrollLoop(true);
        sumDatePicker.setShowTime(false);
        sumDatePicker.setShowAnimation(true);
        initSumSpinner();
    }

    /**
     * Fills the header spinner with the shared labels but uses the item_select layout instead of
     * item_select2.
     */
    private void initTotalSpinner() {
        ArrayAdapter<String> spAdapter = new ArrayAdapter<String>(this, R.layout.item_select, periodLabels);
        spAdapter.setDropDownViewResource(R.layout.item_drapdown);
        sp_total.setAdapter(spAdapter);
        sp_total.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Empty, so changing this spinner never reloads the header totals.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_total.setSelection(0);
    }

    /**
     * An instance initializer sets this array when the activity is constructed, before onCreate,
     * so every init*Spinner can use it even though it is declared below them. Its order fixes the
     * meaning of each spinner position.
     */
    private String[] periodLabels = new String[]{"今日", "本周", "本月", "本年", "自定义"};

    /**
     * Builds or refreshes four line series that share one x index. maxX must not exceed the length
     * of any of the five lists, and each amount string must parse as a float, or the loop throws.
     */
    private void updateLineChart(int maxX, List<String> xValues, List<String> yValues, List<String> returnAmount, List<String> income, List<String> expend) {
        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();
        ArrayList<Entry> values3 = new ArrayList<>();
        ArrayList<Entry> values4 = new ArrayList<>();

        // The x value of each point is its list index. The axis formatter set below turns index i
        // back into xValues.get(i) as the label.
        for (int i = 0; i < maxX; i++) {
            float val = (float) i;
            values1.add(new Entry(val, Float.parseFloat(yValues.get(i))));
            values2.add(new Entry(val, Float.parseFloat(returnAmount.get(i))));
            values3.add(new Entry(val, Float.parseFloat(income.get(i))));
            values4.add(new Entry(val, Float.parseFloat(expend.get(i))));

        }

        // After the first response, the four existing sets are reused by index 0 to 3 and only
        // their values change, so the styling applied in the else branch is kept.
        if (chart1.getData() != null &&
                chart1.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) chart1.getData().getDataSetByIndex(0);
            set1.setValues(values1);
            set1.notifyDataSetChanged();
            LineDataSet set2 = (LineDataSet) chart1.getData().getDataSetByIndex(1);
            set2.setValues(values2);
            set2.notifyDataSetChanged();
            LineDataSet set3 = (LineDataSet) chart1.getData().getDataSetByIndex(2);
            set3.setValues(values3);
            set3.notifyDataSetChanged();
            LineDataSet set4 = (LineDataSet) chart1.getData().getDataSetByIndex(3);
            set4.setValues(values4);
            set4.notifyDataSetChanged();
        } else {
            LineDataSet set1;
            LineDataSet set2;
            LineDataSet set3;
            LineDataSet set4;
            // The first response creates the four sets in a fixed order that the reuse branch
            // depends on: payment, refund, income, expense.
            set1 = new LineDataSet(values1, "收款");
            set1.setDrawIcons(false);
            set2 = new LineDataSet(values2, "退款");
            set2.setDrawIcons(false);
            set3 = new LineDataSet(values3, "收入");
            set3.setDrawIcons(false);
            set4 = new LineDataSet(values4, "支出");
            set4.setDrawIcons(false);

            // The gap length is zero, so each line is drawn without visible gaps.
            set1.enableDashedLine(10f, 0f, 0f);
            set2.enableDashedLine(10f, 0f, 0f);
            set3.enableDashedLine(10f, 0f, 0f);
            set4.enableDashedLine(10f, 0f, 0f);

            set1.setColor(getResources().getColor(R.color.blue_1F8FFF));
            set1.setCircleColor(getResources().getColor(R.color.white));
            set1.setCircleHoleColor(getResources().getColor(R.color.blue_1F8FFF));
            set2.setColor(getResources().getColor(R.color.red_FF0014));
            set2.setCircleColor(getResources().getColor(R.color.white));
            set2.setCircleHoleColor(getResources().getColor(R.color.red_FF0014));
            set3.setColor(getResources().getColor(R.color.green_13CFA0));
            set3.setCircleColor(getResources().getColor(R.color.white));
            set3.setCircleHoleColor(getResources().getColor(R.color.green_13CFA0));
            set4.setColor(getResources().getColor(R.color.yellow_FF9C38));
            set4.setCircleColor(getResources().getColor(R.color.white));
            set4.setCircleHoleColor(getResources().getColor(R.color.yellow_FF9C38));



            set1.setLineWidth(2f);
            set1.setCircleRadius(2.6f);
            set1.setDrawCircles(true);
            set1.setDrawCircleHole(true);
            set2.setLineWidth(2f);
            set2.setCircleRadius(2.6f);
            set2.setDrawCircles(true);
            set2.setDrawCircleHole(true);
            set3.setLineWidth(2f);
            set3.setCircleRadius(2.6f);
            set3.setDrawCircles(true);
            set3.setDrawCircleHole(true);
            set4.setLineWidth(2f);
            set4.setCircleRadius(2.6f);
            set4.setDrawCircles(true);
            set4.setDrawCircleHole(true);
            Legend.LegendForm legendForm = Legend.LegendForm.LINE;
            set1.setForm(legendForm);
            set1.setFormLineWidth(1f);
            set1.setFormSize(15f);
            set2.setForm(legendForm);
            set2.setFormLineWidth(1f);
            set2.setFormSize(15f);
            set3.setForm(legendForm);
            set3.setFormLineWidth(1f);
            set3.setFormSize(15f);
            set4.setForm(legendForm);
            set4.setFormLineWidth(1f);
            set4.setFormSize(15f);
            set1.setValueTextSize(0f); // 设置为不可见
            set2.setValueTextSize(0f); // 设置为不可见
            set3.setValueTextSize(0f); // 设置为不可见
            set4.setValueTextSize(0f); // 设置为不可见

            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set2.enableDashedHighlightLine(10f, 5f, 0f);
            set3.enableDashedHighlightLine(10f, 5f, 0f);
            set4.enableDashedHighlightLine(10f, 5f, 0f);
            // set the filled area
            set1.setDrawFilled(true);
            // Each set fills down to the left axis minimum, which initChart1 fixes at zero.
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart1.getAxisLeft().getAxisMinimum();
                }
            });
            set2.setDrawFilled(true);
            set2.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart1.getAxisLeft().getAxisMinimum();
                }
            });
            set3.setDrawFilled(true);
            set3.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart1.getAxisLeft().getAxisMinimum();
                }
            });
            set4.setDrawFilled(true);
            set4.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart1.getAxisLeft().getAxisMinimum();
                }
            });

            // set color of filled area
            if (Utils.getSDKInt() >= 18) {
                // drawables only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_blue);
                // One drawable object is given to all four sets, so every filled area uses the
                // same fade.
                set1.setFillDrawable(drawable);
                set2.setFillDrawable(drawable);
                set3.setFillDrawable(drawable);
                set4.setFillDrawable(drawable);
            } else {
                // On SDK levels below 18 a plain fill colour replaces the drawable.
                set1.setFillColor(Color.BLACK);
                set2.setFillColor(Color.BLACK);
                set3.setFillColor(Color.BLACK);
                set4.setFillColor(Color.BLACK);
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the data sets
            dataSets.add(set2); // add the data sets
            dataSets.add(set3); // add the data sets
            dataSets.add(set4); // add the data sets
            // create a data object with the data sets
            LineData data = new LineData(dataSets);
            // Once data is set, later calls take the reuse branch above.
            chart1.setData(data);
            set1.notifyDataSetChanged();
            set2.notifyDataSetChanged();
            set3.notifyDataSetChanged();
            set4.notifyDataSetChanged();
        }
        // Both notifications let the chart recompute its value ranges after the values change;
        // invalidate then redraws it.
        chart1.getData().notifyDataChanged();
        chart1.notifyDataSetChanged();
        chart1.invalidate();
        XAxis xAxis = chart1.getXAxis();
        xAxis.enableGridDashedLine(10, 10, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Runs on every call so the date labels follow the newest response, including on the reuse
        // path.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xValues));
        YAxis leftAxis = chart1.getAxisLeft();
        YAxis rightAxis = chart1.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.enableGridDashedLine(10, 10, 0f);
    }


    /**
     * Draws the four period totals as a donut with percentage labels. Each argument is unboxed for
     * the zero test, so a null argument throws NullPointerException.
     */
    public void updatePieChart(Float payment, Float returnAmount, Float income, Float expend) {
        pieChart_order.setNoDataText("暂无信息");
        pieChart_order.setNoDataTextColor(getResources().getColor(R.color.yellow_FFA200));
        // When all four values are zero, each becomes 1, so the chart shows four equal 25% slices
        // rather than an empty pie.
        if (payment == 0 & returnAmount == 0 & income == 0 & expend == 0) {
            payment = 1.0f;
            returnAmount = 1.0f;
            income = 1.0f;
            expend = 1.0f;
        }

        PieEntry pieEntry1 = new PieEntry(payment, "收款");
        PieEntry pieEntry2 = new PieEntry(returnAmount, "退款");
        PieEntry pieEntry3 = new PieEntry(income, "收入");
        PieEntry pieEntry4 = new PieEntry(expend, "支出");


        List<PieEntry> pieEntryList = new ArrayList<>();
        pieEntryList.add(pieEntry1);
        pieEntryList.add(pieEntry2);
        pieEntryList.add(pieEntry3);
        pieEntryList.add(pieEntry4);

        // The empty label and the disabled legend below leave colour as the only per-slice key on
        // the chart.
        PieDataSet pieDataSet = new PieDataSet(pieEntryList, "");

        // Colours are matched to entries by position: payment, refund, income, expense.
        List<Integer> list = new ArrayList<>();
        list.add(getResources().getColor(R.color.blue_2E6BE6));
        list.add(getResources().getColor(R.color.red_FF0014));
        list.add(getResources().getColor(R.color.green_13CFA0));
        list.add(getResources().getColor(R.color.yellow_FF9C38));
        pieDataSet.setColors(list);


        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setValueLinePart1Length(0.5F);
        pieDataSet.setValueLinePart2Length(0.5F);

        // With percent mode and PercentFormatter, each slice shows its share of the total. For
        // example, 300, 100, 100 and 0 become 60%, 20%, 20% and 0%.
        pieChart_order.setUsePercentValues(true);

        PieData pieData = new PieData(pieDataSet);



        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(10F);
        pieData.setValueTextColor(getResources().getColor(R.color.black_333333));
        pieChart_order.setData(pieData);

        Description description = new Description();
        description.setText("");
        pieChart_order.setDescription(description);
        Legend legend = pieChart_order.getLegend();
        legend.setEnabled(false);

        // A hole radius of 50 turns the pie into a donut.
        pieChart_order.setHoleRadius(50);
        pieChart_order.setTransparentCircleRadius(30);
        pieChart_order.setTransparentCircleColor(Color.WHITE);
        pieChart_order.setTransparentCircleAlpha(110);

        // Slice names are hidden, so only the percentage values appear outside the slices.
        pieChart_order.setDrawEntryLabels(false);
        pieChart_order.animateXY(1000, 1000);
        pieChart_order.invalidate();
    }


    /**
     * Its public signature taking a View is the form Android uses for onClick handlers named in a
     * layout.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Disposes every pending request before the activity is torn down, so no callback touches
     * views of a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        BaseHttpObserver.disposeObserver(daysCollectionObserver);
        BaseHttpObserver.disposeObserver(daysPaymentObserver);
        BaseHttpObserver.disposeObserver(paymentInfoObserver);
        BaseHttpObserver.disposeObserver(sumPaymentObserver);
        BaseHttpObserver.disposeObserver(sumPayment2Observer);
        super.onDestroy();
    }

    /**
     * Loads the collection amounts for chart2, with the same period and date rules as the other
     * load methods.
     */
    private void loadCollectionDays(String token, String queryDateType, String beginDate, String endDate) {
        showProgress("");
        BaseHttpObserver.disposeObserver(daysCollectionObserver);
        daysCollectionObserver = new BaseHttpObserver<DaysCollectionBean>() {
            // Passes the single series with a fixed label and colour.
            @Override
            public void next(DaysCollectionBean object, int count) {
                // 调用更新隐藏区域柱状图
                updateBarChart2(object.getDate(), object.getData(), "金额", getResources().getColor(R.color.blue_2E6BE6));
            }


            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException exception) {
                ToastUtils.show(exception.toString());
            }
        };
        PanelManagerModel.getInstance().getDaysCollection(token, queryDateType,
                beginDate, endDate, daysCollectionObserver);
    }


    /**
     * Rebuilds chart2 with one bar per date label. dataList must be at least as long as xValues,
     * and each value must parse as a float.
     */
    public void updateBarChart2(List<String> xValues, List<String> dataList, String label, int color) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        // The bar x positions are the indices 0 to size-1, which the IndexAxisValueFormatter below
        // maps back to the date strings.
        for (int i = 0; i < xValues.size(); i++) {
            entries.add(new BarEntry(i, Float.parseFloat(dataList.get(i))));
        }

        BarDataSet dataSet = new BarDataSet(entries, label);
        dataSet.setColor(color);

        // Asks for about eight labels, which matches the zoom factor computed below.
        xAxis2.setLabelCount(8);
        xAxis2.setGranularityEnabled(true);

        // A granularity of 2 keeps labels at least two indices apart.
        xAxis2.setGranularity(2f); // 设置X轴的粒度大小
        // Passes the negated current x scale before the next call applies the new factor. Both
        // calls use point 0,0 as their origin.
        chart2.zoom(-chart2.getViewPortHandler().getScaleX(), 1f, 0f, 0f);
        // The zoom factor is the label count divided by eight. With 24 dates it is 3, so about a
        // third of the range, around eight bars, fits on screen. With fewer than eight dates the
        // factor is below 1.
        float i = xValues.size() / 8f;
        chart2.zoom(i, 1f, 0f, 0f);
        xAxis2.setAxisLineWidth(10);
        xAxis2.setGridLineWidth(1f);
        xAxis2.setValueFormatter(new IndexAxisValueFormatter(xValues));

        BarData barData = new BarData(dataSet);

        // The new BarData replaces the previous one entirely.
        chart2.setData(barData);
    }

    /**
     * Rebuilds chart3 as grouped bars, one group per date and one bar per map entry. Only two
     * colours are defined, so a map with more than two entries throws IndexOutOfBoundsException.
     */
    public void updateBarChart3(List<String> xValues, LinkedHashMap<String, List<Float>> dataList) {
        // 设置每个数据集对应的颜色
        List<Integer> colors1 = Arrays.asList(
                getResources().getColor(R.color.yellow_FF9C38),
                getResources().getColor(R.color.purple_645AFF)
        );

        // This is a raw list, so the BarData constructor below receives it without generic checks.
        List dataSets = new ArrayList<>();
        int k = 0;//记录索引，为了取颜色
        // The loop follows the map's insertion order, which decides both each series' colour and
        // its slot inside a group.
        for (Map.Entry<String, List<Float>> entry : dataList.entrySet()) {
            String s = entry.getKey();
            List<Float> floats = entry.getValue();


            List<BarEntry> entries = new ArrayList<>();

            for (int i = 0; i < floats.size(); i++) {
                entries.add(new BarEntry(i, floats.get(i)));
            }

            BarDataSet barDataSet = new BarDataSet(entries, s);
            // k moves through colors1 in step with the map entries.
            barDataSet.setColor(colors1.get(k++));
            dataSets.add(barDataSet);

        }
        // About five labels are requested, matching the divisor in the zoom factor below.
        xAxis3.setLabelCount(5);
        chart3.zoom(-chart3.getViewPortHandler().getScaleX(), 1f, 0f, 0f);

        // The factor is the date count divided by five. For 10 dates the chart zooms in 2 times,
        // showing about five groups at once.
        float i = xValues.size() / 5f;
        chart3.zoom(i, 1f, 0f, 0f);
        xAxis3.setGridLineWidth(1f);
        xAxis3.setGranularityEnabled(true);
        xAxis3.setGranularity(1f); // 设置X轴的粒度大小
        xAxis3.setValueFormatter(new IndexAxisValueFormatter(xValues));
        // The axis spans 0 to the date count, giving each group one unit of width. Centred labels
        // then sit under the middle of each group.
        xAxis3.setAxisMinimum(0);//设置坐标的起点
        xAxis3.setAxisMaximum(xValues.size());//设置坐标的终点
        xAxis3.setCenterAxisLabels(true);


        // 将所有数据拼接到一个列表中
        BarData barData = new BarData(dataSets);
        // 设置柱状图的宽度，按数据集数量平分
        float barWidth = 0.7f / dataList.size();
        // With two series each bar is 0.35 wide. groupBars(0, 0.3, 0) then gives each group 0.3 +
        // 2 × 0.35 = 1.0, exactly one unit, so the groups line up with the axis range set above.
        barData.setBarWidth(barWidth);
        // 设置组间间距
        barData.groupBars(0f, 0.3f, 0f);


        // The data is set after grouping, so the chart uses the shifted x positions computed by
        // groupBars.
        chart3.setData(barData);

    }

}
