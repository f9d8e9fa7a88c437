/*
 * Builds the piece-count panel screen: a line chart, a summary figure loaded over the network, two
 * spinners, a date range picker and a two-tab pager of employee and product fragments. onCreate
 * binds the views, reads the token and unit labels from SpUtils, and then runs each init step. The
 * init steps rely on the bound fields and must come after ButterKnife.bind. meterSumObserver is
 * shared between loadMeterSum and onDestroy, and each disposes it before it is replaced or the
 * screen ends. The chart goes through refreshChartData, which creates the dataset on the first
 * call and replaces only its values on later calls.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Meter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.shuntong.a25175utils.DateRangePicker;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.Account.FragmentAdapter;
import com.jalmeria.shoes2.A25175Bean.PanelData.MeterSumBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Fragment.Employee.MeterPanel.MPEmployeeFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.MeterPanel.MPProductFragment;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.PanelManagerModel;
import com.jalmeria.shoes2.R;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MeterPanelActivity extends BaseActivity implements OnChartValueSelectedListener {
    @BindView(R.id.chart1)
    LineChart chart1;
    @BindView(R.id.sp_total)
    Spinner sp_total;
    @BindView(R.id.sp_trend)
    Spinner sp_trend;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.sumComplete)
    TextView tv_sumComplete;
    private DateRangePicker dateRangePicker;
    private String token;
    /**
     * Backs sp_trend; a spinner position is an index into this three-entry array.
     */
    private String[] timeUnits = {"日", "月", "年"};
    /**
     * Backs sp_total; a spinner position is an index into this four-entry array.
     */
    private String[] totalPeriods = {"今日", "本月", "本年", "自定义"};
    private FragmentAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    // 网络请求观察者
    private BaseHttpObserver<MeterSumBean> meterSumObserver;
    private String pieceUnit;
    private String pairUnit;

    // 请求计件汇总数据
    private void loadMeterSum(String token) {
        // Disposes any earlier observer before a new one takes its place, so repeated calls do not
        // leave two observers writing into tv_sumComplete.
        BaseHttpObserver.disposeObserver(meterSumObserver);
        meterSumObserver = new BaseHttpObserver<MeterSumBean>() {
            @Override
            public void next(MeterSumBean meterSumBean, int count) {
                // Shows the response's getSumComplete() value directly; the count argument is not
                // used.
                tv_sumComplete.setText(meterSumBean.getSumComplete());
            }

            @Override
            public void complete() {
                // The progress indicator is dismissed only on completion, while error() shows
                // e.toString() as a toast.
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };

        // token is whatever onCreate read from preferences, and may be null when the stored value
        // is absent.
        PanelManagerModel.getInstance().getMeterSum(token, meterSumObserver);
    }



    private void initChart() {
        chart1.setBackgroundColor(Color.WHITE);
        chart1.getDescription().setEnabled(false);
        // enable touch gestures
        chart1.setTouchEnabled(true);
        // set listeners
        chart1.setOnChartValueSelectedListener(this);
        chart1.setDrawGridBackground(false);


        // enable dragging
        chart1.setDragEnabled(true);

        // enable scaling and dragging
        chart1.setScaleEnabled(true);

        // force pinch zoom along both axis
        chart1.setPinchZoom(true);

        // Fills the chart before the axes are configured; with count 45 the entries sit at x = 0
        // through 44, and animateX then animates them in over 1500 ms.
        refreshChartData(45, 180);
        chart1.animateX(1500);

        Legend legend = chart1.getLegend();
        legend.setForm(Legend.LegendForm.LINE);

        XAxis xAxis = chart1.getXAxis();
        xAxis.enableGridDashedLine(10f,10f,0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = chart1.getAxisLeft();
        YAxis rightAxis = chart1.getAxisRight();
        rightAxis.setEnabled(false);

        leftAxis.enableGridDashedLine(10f,10f,0f);
        // The axis is fixed to -50..200, which contains every generated value, since
        // refreshChartData produces values from -30 up to just under 150.
        leftAxis.setAxisMaximum(200f);
        leftAxis.setAxisMinimum(-50f);


    }

    // 初始化趋势spinner
    private void initTrendSpinner() {
        // The closed spinner uses item_select2 and the open list uses item_drapdown; the total
        // spinner uses item_select for its closed view instead.
        ArrayAdapter<String> trendAdapter = new ArrayAdapter<>(this, R.layout.item_select2, timeUnits);
        trendAdapter.setDropDownViewResource(R.layout.item_drapdown);
        sp_trend.setAdapter(trendAdapter);
        // 设置默认值
        sp_trend.setSelection(0);
        sp_trend.setOnItemSelectedListener(new TrendSpinnerListener());
    }

    // 趋势spinner监听器
    class TrendSpinnerListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    // 初始化自定义日期 自定义日期就只能选择开始日期和结束日期了
    private void initDatePicker() {
        // 获取当前时间
        String currDate = DateUtils.getCurrentDate("-", "-", "");
        // The picker takes a callback, a fixed earliest bound, today's date from DateUtils as the
        // latest bound, and two labels for the start and end fields.
        dateRangePicker = new DateRangePicker(this,
                new DateRangePicker.DateRangeListener() {
                    @Override
                    public void onDateSelected(String startDate, String endDate) {

                    }
                }, "2020-01-01", currDate, "开始时间", "结束时间");

        dateRangePicker.setCancelable(true);
        dateRangePicker.setLoop(false);
        dateRangePicker.showTime(true);

        // 初始化总产量统计spinner
        initTotalSpinner();
    }

    // 总产量统计spinner
    private void initTotalSpinner() {
        ArrayAdapter<String> totalAdapter = new ArrayAdapter<>(this, R.layout.item_select, totalPeriods);
        totalAdapter.setDropDownViewResource(R.layout.item_drapdown);
        sp_total.setAdapter(totalAdapter);
        // 设置默认值
        sp_total.setSelection(0);
        sp_total.setOnItemSelectedListener(new TotalSpinnerListener());
    }

    // 总产量统计spinner监听器
    class TotalSpinnerListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    // 生成随机数据并设置到图表
    private void refreshChartData(int count, float range) {

        ArrayList<Entry> yVals = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Math.random() is in [0, 1), so with range 180 each value lies in [-30, 150); for
            // example 0.5 gives 0.5 * 180 - 30 = 60.
            float val = (float) (Math.random() * range) - 30.0f;
            // Each entry carries an icon drawable, but a newly created dataset turns icon drawing
            // off.
            yVals.add(new Entry(i, val, getResources().getDrawable(R.mipmap.order_statement)));
        }

        // If the chart already holds a dataset, it is reused so its styling stays. On the first
        // call, from initChart, getData() has no dataset, so the else branch builds one.
        if (chart1.getData() != null &&
                chart1.getData().getDataSetCount() > 0) {

            // The cast holds because the else branch below only ever adds a LineDataSet, always at
            // index 0.
            LineDataSet set1 = (LineDataSet) chart1.getData().getDataSetByIndex(0);
            set1.setValues(yVals);
            // All three notify calls make the dataset, the LineData and the chart recompute their
            // min/max and axes from the new values before the next draw.
            set1.notifyDataSetChanged();
                chart1.getData().notifyDataChanged();
                chart1.notifyDataSetChanged();

        } else {

            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(yVals, "计件总数");

            set1.setDrawIcons(false);
            set1.enableDashedLine(10,0,0);
            set1.setColor(getResources().getColor(R.color.blue_1F8FFF));
            set1.setCircleColor(getResources().getColor(R.color.blue_2E6BE6));
            set1.setLineWidth(2.f);
            set1.setCircleRadius(2.f);
            set1.setDrawCircles(false);
            set1.setDrawCircleHole(false);
            set1.setForm(Legend.LegendForm.LINE);
            set1.setFormLineWidth(1f);
            set1.setFormSize(15f);
            // A value text size of 0 keeps the numeric labels from showing above each point.
            set1.setValueTextSize(0f);
            set1.enableDashedHighlightLine(10,5,0);

            // 画出曲线下的面积
            set1.setDrawFilled(true);
            //设置覆盖区域填充方式
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    // Anchors the fill at the left axis minimum, read at draw time, so after
                    // initChart sets it the area under the line fills down to -50, the bottom of
                    // the chart.
                    return chart1.getAxisLeft().getAxisMinimum();
                }
            });


            // set the filled area
            //第一步  填充区域颜色
            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_blue);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);
            // set data
            chart1.setData(data);
        }
    }

    // 初始化viewpager
    public void initViewPager() {
        // Titles are index-aligned with fragments below, so tab 0 is the employee fragment and tab
        // 1 the product fragment.
        String[] titles = {"员工统计", "产品统计"};
        fragments = new ArrayList<>();
        fragments.add(MPEmployeeFragment.newInstance());
        fragments.add(MPProductFragment.newInstance());
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(titles);
        viewpager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the pager's adapter, so the adapter and titles
        // must be set first.
        tablayout.setupWithViewPager(viewpager);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Selecting a point only logs the entry and the chart's visible and total ranges; nothing
        // on screen changes.
        Log.i("Entry selected", e.toString());
        Log.i("LOW HIGH", "low: " + chart1.getLowestVisibleX() + ", high: "
                + chart1.getHighestVisibleX());
        Log.i("MIN MAX", "xMin: " + chart1.getXChartMin() + ", xMax: "
                + chart1.getXChartMax() + ", yMin: " + chart1.getYChartMin()
                + ", yMax: " + chart1.getYChartMax());

    }

    public void back(View view) {
        // Closes the screen by finishing the activity.
        finish();
    }

    @Override
    public void onNothingSelected() {
        Log.i("Nothing selected", "Nothing selected.");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_panel);
        // Binding must follow setContentView so the ids resolve, and must precede the init calls,
        // which all use bound fields.
        ButterKnife.bind(this);

        // The token defaults to null when absent; the piece and pair unit labels fall back to
        // built-in defaults.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        pieceUnit = SpUtils.getInstance(this).getString("jian", "件");
        pairUnit = SpUtils.getInstance(this).getString("shuang", "双");

        // The total-output label shows the pair unit read above.
        tv.setText("全部产量（单位：" + pairUnit +"）");

        initDatePicker();

        initTrendSpinner();

        initChart();

        loadMeterSum(token);

        initViewPager();
    }

    @Override
    protected void onDestroy() {
        // The observer is disposed before super.onDestroy(), so it is released while the screen is
        // still being torn down.
        BaseHttpObserver.disposeObserver(meterSumObserver);
        super.onDestroy();
    }
}
