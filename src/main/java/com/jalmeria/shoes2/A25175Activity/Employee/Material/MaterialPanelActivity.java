/*
 * Builds a purchasing dashboard from four server calls. The supplier totals load once on opening.
 * Four spinners each pick a period (today, this week, this month, this year or a picked range) and
 * report it through a PeriodListener: the first spinner reloads the figures and the order-state
 * pie, and the other three reload one line chart each. The first spinner also stores the period's
 * first and last dates, which openOrders() hands to the purchase order list. Each load disposes
 * its own previous observer before starting.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.jalmeria.shoes2.A25175Bean.PanelData.PurchaseInfoBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.PurchaseSumBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.SpreadPurchaseBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.PanelManagerModel;
import com.jalmeria.shoes2.A25175Utils.ReSpinner;
import com.jalmeria.shoes2.R;
import com.shuntong.a25175utils.DateRangePicker;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 采购看板: the standing supplier totals, the purchase figures of a chosen period with a pie of
 * the orders by check state, and three day-by-day charts (purchases and returns, stock in, stock
 * out), each with its own period. A state row opens the purchase orders of the figures' period.
 */
public class MaterialPanelActivity extends BaseActivity {
    @BindView(R.id.sp_sum)
    ReSpinner sp_sum;
    @BindView(R.id.pieChart_order)
    PieChart pieChart_order;
    @BindView(R.id.purchase)
    TextView tv_purchase;
    @BindView(R.id.pass)
    TextView tv_pass;
    @BindView(R.id.fail)
    TextView tv_fail;
    @BindView(R.id.orderReturn)
    TextView tv_orderReturn;
    @BindView(R.id.orderReturnAmount)
    TextView tv_orderReturnAmount;
    @BindView(R.id.inPurchase)
    TextView tv_inPurchase;
    @BindView(R.id.i_amount)
    TextView tv_i_amount;
    @BindView(R.id.i_count)
    TextView tv_i_count;
    @BindView(R.id.outPurchase)
    TextView tv_outPurchase;
    @BindView(R.id.o_amount)
    TextView tv_o_amount;
    @BindView(R.id.o_count)
    TextView tv_o_count;
    @BindView(R.id.supply)
    TextView tv_supply;
    @BindView(R.id.ss_needPay)
    TextView tv_ss_needPay;
    @BindView(R.id.ss_needReceive)
    TextView tv_ss_needReceive;
    @BindView(R.id.sp_trend)
    ReSpinner sp_trend;
    @BindView(R.id.chart1)
    LineChart chart1;
    @BindView(R.id.sp_trend2)
    ReSpinner sp_trend2;
    @BindView(R.id.chart2)
    LineChart chart2;
    @BindView(R.id.sp_trend3)
    ReSpinner sp_trend3;
    @BindView(R.id.chart3)
    LineChart chart3;

    /** Told of a period: type day, week, month or auto (with start and end dates). */
    private interface PeriodListener {
        void onPeriod(String type, String start, String end);
    }

    /**
     * Labels in position order; onItemSelected maps positions 0 to 4 onto them.
     */
    private final String[] periodLabels = new String[]{"今日", "本周", "本月", "本年", "自定义"};
    private String token;
    /** The dates of the figures' period, handed to the purchase order list. */
    private String sumStart = "", sumEnd = "";
    private BaseHttpObserver<PurchaseSumBean> sumObserver;
    private BaseHttpObserver<PurchaseInfoBean> infoObserver;
    /**
     * One observer per chart, so changing one chart's period disposes only that chart's pending
     * request while the other two keep loading.
     */
    private final Map<LineChart, BaseHttpObserver<SpreadPurchaseBean>> spreadObservers = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_panel);
        ButterKnife.bind(this);
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        // The pie shows raw order counts, not percentages.
        pieChart_order.getDescription().setEnabled(false);
        pieChart_order.setUsePercentValues(false);
        for (LineChart chart : new LineChart[]{chart1, chart2, chart3}) {
            chart.getDescription().setEnabled(false);
            // Each line chart's left axis starts at zero whatever the data.
            chart.getAxisLeft().setAxisMinimum(0f);
        }
        // Loaded once here; no spinner reloads the standing totals.
        loadSum();
        initSpinner(sp_sum, new PeriodListener() {
            @Override
            public void onPeriod(String type, String start, String end) {
                // The dates are worked out before the request, so the order list opened later sees
                // the same period the figures show.
                String[] range = range(type, start, end);
                sumStart = range[0];
                sumEnd = range[1];
                loadInfo(type, start, end);
            }
        });
        initSpinner(sp_trend, new PeriodListener() {
            @Override
            public void onPeriod(String type, String start, String end) {
                loadSpread(chart1, type, start, end);
            }
        });
        initSpinner(sp_trend2, new PeriodListener() {
            @Override
            public void onPeriod(String type, String start, String end) {
                loadSpread(chart2, type, start, end);
            }
        });
        initSpinner(sp_trend3, new PeriodListener() {
            @Override
            public void onPeriod(String type, String start, String end) {
                loadSpread(chart3, type, start, end);
            }
        });
    }

    public void back(View view) {
        finish();
    }

    public void state__1() {
        openOrders();
    }

    public void state_0() {
        openOrders();
    }

    public void state_1() {
        openOrders();
    }

    public void state_2() {
        openOrders();
    }

    public void state_3() {
        openOrders();
    }

    public void state_4() {
        openOrders();
    }

    /**
     * Every state row comes here. The only extras are the figures' start and end dates, which stay
     * empty until the first spinner has reported a period.
     */
    private void openOrders() {
        Intent intent = new Intent(this, MaterialOrderListActivity.class);
        intent.putExtra("start", sumStart);
        intent.putExtra("end", sumEnd);
        startActivity(intent);
    }

    /** Today, this week, this month, this year, or a range picked in the date dialog. */
    private void initSpinner(ReSpinner spinner, final PeriodListener listener) {
        // Today's date, used as the latest date the picker offers.
        String today = DateUtils.getCurrentDate("-", "-", "");
        // Each spinner gets its own picker, and a picked range is reported as "auto" with its two
        // dates.
        final DateRangePicker picker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onDateRangeSelected(String beginDate, String endDate) {
                listener.onPeriod("auto", beginDate, endDate);
            }
        }, "2020-01-01", today, "开始时间", "结束时间");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_select2, periodLabels);
        adapter.setDropDownViewResource(R.layout.item_drapdown);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The year is read at each selection, so a screen left open into a new year uses
                // the new year.
                String year = DateUtils.getCurrentYear() + "";
                switch (position) {
                    case 0:
                        listener.onPeriod("day", "", "");
                        break;
                    case 1:
                        listener.onPeriod("week", "", "");
                        break;
                    case 2:
                        listener.onPeriod("month", "", "");
                        break;
                    case 3:
                        // "This year" is sent as an explicit first-to-last-day range of type auto
                        // rather than as a type of its own.
                        listener.onPeriod("auto", year + "-01-01", year + "-12-31");
                        break;
                    case 4:
                        String now = DateUtils.getCurrentDate("-", "-", "");
                        // Custom reports nothing until the picker returns a range; the picker
                        // opens on today's date.
                        picker.show(now, now, now + " 00:00", 0);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Today is selected as each spinner's starting period.
        spinner.setSelection(0);
    }

    /** The first and last date of a period as the purchase order list takes them. */
    private static String[] range(String type, String start, String end) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
        // "day" falls through every branch and gives today as both ends. For a week, from moves to
        // the Monday of the current week, with weeks counted from Monday, and to is six days
        // later; for example, on a Thursday from goes back three days and to is the coming Sunday.
        if (type.equals("week")) {
            from.setFirstDayOfWeek(Calendar.MONDAY);
            from.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            to.setTime(from.getTime());
            to.add(Calendar.DAY_OF_MONTH, 6);
        } else if (type.equals("month")) {
            // For a month, from is the 1st and to is the month's actual last day, for example 28
            // or 29 for February and 30 for April.
            from.set(Calendar.DAY_OF_MONTH, 1);
            to.set(Calendar.DAY_OF_MONTH, to.getActualMaximum(Calendar.DAY_OF_MONTH));
        } else if (type.equals("auto")) {
            // A picked or yearly range is passed through untouched.
            return new String[]{start, end};
        }
        // Both dates come out as yyyy-MM-dd in the ROOT locale, so the digits stay ASCII whatever
        // the device language.
        return new String[]{f.format(from.getTime()), f.format(to.getTime())};
    }

    private void loadSum() {
        showProgress("");
        BaseHttpObserver.disposeObserver(sumObserver);
        sumObserver = new BaseHttpObserver<PurchaseSumBean>() {
            @Override
            public void next(PurchaseSumBean bean, int count) {
                // The supplier figure is shown as sent; the two amounts go through money() and get
                // the ￥ sign.
                tv_supply.setText(bean.getSupply());
                tv_ss_needPay.setText("￥" + money(bean.getNeedPay()));
                tv_ss_needReceive.setText("￥" + money(bean.getNeedReceive()));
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
        PanelManagerModel.getInstance().getPurchaseSum(token, sumObserver);
    }

    private void loadInfo(String type, String start, String end) {
        showProgress("");
        BaseHttpObserver.disposeObserver(infoObserver);
        infoObserver = new BaseHttpObserver<PurchaseInfoBean>() {
            @Override
            public void next(PurchaseInfoBean bean, int count) {
                // Counts are numeric on the bean, while amounts are strings run through money();
                // i_amount and o_amount are shown as sent.
                tv_purchase.setText(bean.getPurchase() + "");
                tv_pass.setText(bean.getPass() + "");
                tv_fail.setText(bean.getFail() + "");
                tv_orderReturn.setText(bean.getOrderReturn() + "");
                tv_orderReturnAmount.setText("￥" + money(bean.getOrderReturnAmount()));
                tv_inPurchase.setText("￥" + money(bean.getInPurchase()));
                tv_i_amount.setText(bean.getI_amount());
                tv_i_count.setText(bean.getI_count() + "");
                tv_outPurchase.setText("￥" + money(bean.getOutPurchase()));
                tv_o_amount.setText(bean.getO_amount());
                tv_o_count.setText(bean.getO_count() + "");
                List<PieEntry> entries = new ArrayList<>();
                // The pending slice is all orders minus passed minus rejected; for example, 10
                // orders with 6 passed and 1 rejected give 3 pending.
                entries.add(new PieEntry(bean.getPurchase() - bean.getPass() - bean.getFail(), "待审核"));
                entries.add(new PieEntry(bean.getPass(), "已审核"));
                entries.add(new PieEntry(bean.getFail(), "已驳回"));
                PieDataSet set = new PieDataSet(entries, "");
                // Colours are applied in entry order: yellow for pending, green for passed, red
                // for rejected.
                List<Integer> colors = new ArrayList<>();
                colors.add(getResources().getColor(R.color.yellow_FF8C19));
                colors.add(getResources().getColor(R.color.green_13CFA0));
                colors.add(getResources().getColor(R.color.red_FF0014));
                set.setColors(colors);
                // The centre shows the total order count under its label.
                pieChart_order.setCenterText("采购单\n" + bean.getPurchase());
                // setData replaces the previous pie, and invalidate redraws it at once.
                pieChart_order.setData(new PieData(set));
                pieChart_order.invalidate();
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
        // type goes with start and end: empty dates for day, week and month, real dates for auto.
        PanelManagerModel.getInstance().getPurchaseInfo(token, "1", type, start, end, infoObserver);
    }

    /** chart1 shows purchases and returns, chart2 the stock moved in, chart3 the stock moved out. */
    private void loadSpread(final LineChart chart, String type, String start, String end) {
        // Every chart load shows the shared progress dialog, and each reply's complete() hides it.
        showProgress("");
        BaseHttpObserver.disposeObserver(spreadObservers.get(chart));
        BaseHttpObserver<SpreadPurchaseBean> observer = new BaseHttpObserver<SpreadPurchaseBean>() {
            @Override
            public void next(SpreadPurchaseBean bean, int count) {
                List<ILineDataSet> sets = new ArrayList<>();
                // Which chart this is decides which series of the reply are drawn: chart1 gets two
                // lines, the others one each.
                if (chart == chart1) {
                    sets.add(line(bean.getPurchase(), "采购", R.color.blue_1F8FFF));
                    sets.add(line(bean.getOrderReturn(), "退货", R.color.red_FF0014));
                } else if (chart == chart2) {
                    sets.add(line(bean.getIn(), "入库", R.color.green_13CFA0));
                } else {
                    sets.add(line(bean.getOut(), "出库", R.color.yellow_FF8C19));
                }
                // X labels come from the reply's date list by index, matching the x values that
                // line() assigns.
                chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(bean.getDate()));
                // New data replaces the previous lines on this chart only.
                chart.setData(new LineData(sets));
                chart.invalidate();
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
        // Stored before the request, so the next change of this chart's period can dispose it.
        spreadObservers.put(chart, observer);
        PanelManagerModel.getInstance().getSpreadPurchase(token, type, start, end, observer);
    }

    private LineDataSet line(List<String> values, String label, int color) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            // Each value becomes the point (i, value); for example ["3", "0", "5.5"] gives (0,3),
            // (1,0) and (2,5.5).
            entries.add(new Entry(i, Float.parseFloat(values.get(i))));
        }
        LineDataSet set = new LineDataSet(entries, label);
        set.setDrawIcons(false);
        // The line and its dots share one colour resource.
        set.setColor(getResources().getColor(color));
        set.setCircleColor(getResources().getColor(color));
        return set;
    }

    /** "1234.5" as "1,234.50". */
    private static String money(String amount) {
        String text = StringUtils.round(Double.parseDouble(amount));
        return StringUtils.formatThousands(text);
    }
}
