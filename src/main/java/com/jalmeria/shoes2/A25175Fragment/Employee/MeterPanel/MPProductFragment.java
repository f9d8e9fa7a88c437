/*
 * Builds a product dashboard screen with the same structure as the employee screen, but inflated
 * from its own layout. onCreateView binds six views with ButterKnife, then sets up three
 * day/month/year spinners, two line charts and a ranking list. Each chart setup calls its load
 * method, which plots 45 random values in one filled data set, updating the existing set when one
 * is present. The second chart uses a red line and fill. The attached activity supplies the
 * context for adapters and drawables, and the unbinder saved at view creation releases the views
 * when the view is destroyed.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.MeterPanel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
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
import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.jalmeria.shoes2.A25175Adapter.MeterPanel.MERankListAdapter;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;

public class MPProductFragment extends Fragment {


    @BindView(R.id.sp_number)
    Spinner sp_number;
    @BindView(R.id.sp_money)
    Spinner sp_money;
    @BindView(R.id.sp_money_rank)
    Spinner sp_money_rank;
    @BindView(R.id.chart1)
    LineChart chart1;
    @BindView(R.id.chart2)
    LineChart chart2;
    /**
     * The layout id is rank_list while the field is rv_rank_list, and both this annotation and the
     * generated binding must match the layout.
     */
    @BindView(R.id.rank_list)
    MaxHeightRecyclerView rv_rank_list;

    /**
     * The day, month and year labels feed every spinner adapter. Index 0 (day) is selected first.
     */
    private String[] units = new String[]{"日", "月", "年"};
    /**
     * Assigned in onAttach. The spinner, chart fill and list setup all use it as their context.
     */
    private Activity activity;

    private MERankListAdapter rankAdapter;

    /**
     * Kept from onCreateView and reset to null once used, so unbind runs at most once per view.
     */
    private Unbinder unbinder;

    /**
     * Creates the ranking adapter and attaches it with a vertical linear layout manager. It needs
     * the bound list view, so it is called after binding.
     */
    private void setupRankList() {
        rankAdapter = new MERankListAdapter(activity);
        // Stops the list from handling nested scroll itself, leaving scrolling to any enclosing
        // scrolling view.
        rv_rank_list.setNestedScrollingEnabled(false);
        rv_rank_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_rank_list.setAdapter(rankAdapter);
    }

    /**
     * Configures interaction, loads the data, then styles the legend and axes. Loading first is
     * safe because the fill position is taken from the axis minimum at draw time.
     */
    private void setupChart1() {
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
        chart1.setPinchZoom(true);
        // x goes from 0 to 44, and y values fall between -30 and 150 because of the span of 180
        // and the offset of -30.
        loadChart1Data(45, 180);
        // Called after the data is set so the 1500 ms x-axis animation plays over the loaded line.
        chart1.animateX(1500);
        Legend legend = chart1.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        XAxis xAxis = chart1.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis axisLeft = chart1.getAxisLeft();
        YAxis rightAxis = chart1.getAxisRight();
        // With the right axis hidden, the left axis alone sets the scale and the fill baseline.
        rightAxis.setEnabled(false);
        axisLeft.enableGridDashedLine(10f, 10f, 0f);
        // The range of -50 to 200 leaves space around the -30 to 150 values on both sides.
        axisLeft.setAxisMaximum(200);
        axisLeft.setAxisMinimum(-50);
    }

    /**
     * Identical chart settings to setupChart1, applied to chart2 and fed by loadChart2Data.
     */
    private void setupChart2() {
        chart2.setBackgroundColor(Color.WHITE);
        chart2.getDescription().setEnabled(false);
        chart2.setTouchEnabled(true);
        chart2.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }


            @Override
            public void onNothingSelected() {

            }
        });
        chart2.setDrawGridBackground(false);
        chart2.setDragEnabled(true);
        chart2.setScaleEnabled(true);
        chart2.setPinchZoom(true);
        loadChart2Data(45, 180);
        chart2.animateX(1500);
        Legend legend = chart2.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        XAxis xAxis = chart2.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis axisLeft = chart2.getAxisLeft();
        YAxis rightAxis = chart2.getAxisRight();
        rightAxis.setEnabled(false);
        axisLeft.enableGridDashedLine(10f, 10f, 0f);
        axisLeft.setAxisMaximum(200);
        axisLeft.setAxisMinimum(-50);
    }


    /**
     * Each spinner gets its own adapter over the same units array and its own listener instance.
     */
    private void setupMoneySpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.item_select2, units);
        adapter.setDropDownViewResource(R.layout.item_drapdown);
        sp_money.setAdapter(adapter);
        // Index 0 is chosen before the listener is set, so the initial choice does not depend on
        // the listener being attached.
        sp_money.setSelection(0);
        sp_money.setOnItemSelectedListener(new MoneySelectListener());
    }

    private void setupMoneyRankSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.item_select2, units);
        adapter.setDropDownViewResource(R.layout.item_drapdown);
        sp_money_rank.setAdapter(adapter);
        sp_money_rank.setSelection(0);
        sp_money_rank.setOnItemSelectedListener(new MoneyRankSelectListener());
    }

    private void setupNumberSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.item_select2, units);
        adapter.setDropDownViewResource(R.layout.item_drapdown);
        sp_number.setAdapter(adapter);
        sp_number.setSelection(0);
        sp_number.setOnItemSelectedListener(new NumberSelectListener());
    }

    /**
     * Returns a plain instance with no arguments.
     */
    public static MPProductFragment newInstance() {
        return new MPProductFragment();
    }

    /**
     * Builds si entries with x = i and y = random * range - 30. For example, a random value of
     * 0.25 with range 180 gives 15. It then either updates the chart's existing first set in place
     * or builds and attaches a new styled set.
     */
    private void loadChart1Data(int si, float range) {
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        for (int i = 0; i < si; i++) {
            float val = (float) (Math.random() * range) - 30;
            // A drawable is stored on each entry, but icon drawing is switched off on the set, so
            // these icons are never shown.
            Drawable drawable = getResources().getDrawable(R.mipmap.order_statement);
            yValues.add(new Entry(i, val, drawable));
        }
        LineDataSet set1;
        // The chart holds data only after a previous load, so on a newly bound view this branch is
        // skipped.
        if (chart1.getData() != null && chart1.getData().getDataSetCount() > 0) {
            //获取数据1
            set1 = (LineDataSet) chart1.getData().getDataSetByIndex(0);
            // Notifying the set, then the data, then the chart recalculates bounds at every level
            // before redrawing.
            set1.setValues(yValues);
            set1.notifyDataSetChanged();
            chart1.getData().notifyDataChanged();
            chart1.notifyDataSetChanged();
        } else {
            // 创建一个数据集
            set1 = new LineDataSet(yValues, "计件数量");
            set1.setDrawIcons(false);
            set1.enableDashedLine(10f, 0f, 0f);
            set1.setColor(getResources().getColor(R.color.purple_645AFF));
            set1.setCircleColor(getResources().getColor(R.color.purple_645AFF));
            set1.setLineWidth(2f);
            set1.setCircleRadius(2f);
            // Circles are off, so the circle color and radius only matter if circle drawing is
            // turned back on.
            set1.setDrawCircles(false);
            set1.setDrawCircleHole(false);
            set1.setForm(Legend.LegendForm.LINE);
            set1.setFormLineWidth(1f);
            set1.setFormSize(15f);
            set1.setValueTextSize(0f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setDrawFilled(true);
            // 设置曲线填充
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    // Shades the area between the line and the left axis minimum, which is -50
                    // once setup finishes.
                    return chart1.getAxisLeft().getAxisMinimum();
                }
            });
            // On API levels below 18, the fade drawable is replaced by a plain black fill color.
            if (Utils.getSDKInt() >= 18) {
                // 填充背景只支持18以上
                Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.fade_purple);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1);
            // 创建一个数据集的数据对象
            LineData data = new LineData(dataSets);
            // 设置数据
            chart1.setData(data);
        }
    }

    /**
     * Same routine as loadChart1Data, but for chart2, with a red line and a red fade fill.
     */
    private void loadChart2Data(int si, float range) {
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        for (int i = 0; i < si; i++) {
            float val = (float) (Math.random() * range) - 30;
            Drawable drawable = getResources().getDrawable(R.mipmap.order_statement);
            yValues.add(new Entry(i, val, drawable));
        }
        LineDataSet set1;
        // Reuse depends on an existing data set at index 0, the only set this method ever adds.
        if (chart2.getData() != null && chart2.getData().getDataSetCount() > 0) {
            //获取数据1
            set1 = (LineDataSet) chart2.getData().getDataSetByIndex(0);
            set1.setValues(yValues);
            set1.notifyDataSetChanged();
            chart2.getData().notifyDataChanged();
            chart2.notifyDataSetChanged();
        } else {
            // 创建一个数据集
            set1 = new LineDataSet(yValues, "工资");
            set1.setDrawIcons(false);
            set1.enableDashedLine(10f, 0f, 0f);
            // The line and circle colors here are what set this chart apart from the employee
            // screen's second chart.
            set1.setColor(getResources().getColor(R.color.red_F25D87));
            set1.setCircleColor(getResources().getColor(R.color.red_F25D87));
            set1.setLineWidth(2f);
            set1.setCircleRadius(2f);
            set1.setDrawCircles(false);
            set1.setDrawCircleHole(false);
            set1.setForm(Legend.LegendForm.LINE);
            set1.setFormLineWidth(1f);
            set1.setFormSize(15f);
            set1.setValueTextSize(0f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setDrawFilled(true);
            // 设置曲线填充
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart2.getAxisLeft().getAxisMinimum();
                }
            });
            if (Utils.getSDKInt() >= 18) {
                // 填充背景只支持18以上
                Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.fade_red);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1);
            // 创建一个数据集的数据对象
            LineData data = new LineData(dataSets);
            // 设置数据
            chart2.setData(data);

        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the context given on attach is not an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, and the fragment manager places the view in the container.
        View view = inflater.inflate(R.layout.fragment_m_p_product, container, false);
        // Must come before the setup calls, which all dereference the bound views.
        unbinder = ButterKnife.bind(this, view);
        setupNumberSpinner(); // 设置时间筛选下拉框
        setupMoneySpinner();  // 设置收入汇总时间下拉框
        setupMoneyRankSpinner(); //设置员工工资排行下拉框
        setupChart1(); //设置计件数量的折线统计图
        setupChart2(); // 设置员工工资统计折线图
        setupRankList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skips unbinding when no binding is held, because a second unbind on the same binding
        // throws.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    class NumberSelectListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    class MoneySelectListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }


    class MoneyRankSelectListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

}
