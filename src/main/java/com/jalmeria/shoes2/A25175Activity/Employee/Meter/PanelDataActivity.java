/*
 * Shows today's production figures as a donut chart. onCreate reads the stored company and token
 * and calls loadPanelData, whose observer passes the response's todayUnit values to drawPieChart.
 * drawPieChart draws on pieChart_unit alone: it builds a two-slice data set, styles the legend and
 * center text, and animates the result.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Meter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Bean.Employee.PanelDataBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MeterManagerModel;
import com.jalmeria.shoes2.R;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;

public class PanelDataActivity extends BaseActivity {

    @BindView(R.id.pieChart_total)
    PieChart pieChart_total;

    @BindView(R.id.pieChart_unit)
    PieChart pieChart_unit;

    private String token;
    private String company;

    /**
     * Holds the current panel request so the next loadPanelData call can dispose it first.
     */
    private BaseHttpObserver<PanelDataBean> observer;

    /**
     * 开始绘制扇形图表
     */
    public void drawPieChart(int completeSum, int oneDaySum, String per) {
        // Text and color the chart shows while it has no data to draw.
        pieChart_unit.setNoDataText("0");
        pieChart_unit.setNoDataTextColor(getResources().getColor(R.color.yellow_FFA200));//没有数据的颜色
        // Two slices with empty labels, the first for completeSum and the second for oneDaySum.
        // Each slice's share of the ring is its value over their sum, so 30 and 70 fill 30% and
        // 70%.
        PieEntry entry1 = new PieEntry(completeSum, "");
        PieEntry entry2 = new PieEntry(oneDaySum, "");
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(entry1);
        entries.add(entry2);
        PieDataSet pieDataSet = new PieDataSet(entries, "");

        // Colors apply in entry order: blue for the first slice, yellow for the second.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.blue_1F8FFF));
        colors.add(getResources().getColor(R.color.yellow_FFA200));

        pieDataSet.setColors(colors);

        PieData pieData = new PieData(pieDataSet);
        // The formatter adds a percent sign to slice values, but a value text size of 0 keeps
        // those labels from being seen.
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(0f);
        pieData.setValueTextColor(Color.WHITE);

        pieChart_unit.setData(pieData);

        // An empty description text keeps the chart's default corner description from appearing.
        Description description = new Description();
        description.setText("");
        pieChart_unit.setDescription(description);/*右下角描述*/

        Legend legend = pieChart_unit.getLegend(); // 获取图注
        legend.setOrientation(Legend.LegendOrientation.VERTICAL); // 图注是水平排列还是垂直排列
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM); // 图注垂直对齐
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT); // 图注中的项的排列方式
        legend.setTextSize(12); // 图注项中文本字符的text大小
        legend.setTextColor(getResources().getColor(R.color.black_333333)); // 图注项中文本字符的text颜色
        legend.setFormSize(10f); // 图注项、图注项间的间距

        // The center text shows per exactly as passed in. The hole radius is a percentage of the
        // chart radius, so 70 leaves a ring 30% of the radius thick.
        pieChart_unit.setCenterText(per);
        pieChart_unit.setHoleRadius(70f);
        pieChart_unit.setTransparentCircleAlpha(10);
        pieChart_unit.setDrawEntryLabels(true);

        // Animates both axes over 1000 ms; invalidate then requests a redraw with the new data.
        pieChart_unit.animateXY(1000, 1000);
        pieChart_unit.invalidate();
    }


    public void loadPanelData(String token, String company) {
        showProgress("");
        // Disposes the observer from any earlier call before the field is replaced; the field is
        // null on the first call.
        BaseHttpObserver.disposeObserver(observer);

        observer = new BaseHttpObserver<PanelDataBean>() {
            @Override
            public void next(PanelDataBean panelDataBean, int count) {
                // Argument order puts todayComplete in the first (blue) slice, completeUnit in the
                // second (yellow) slice, and per in the center text.
                drawPieChart(panelDataBean.getTodayUnit().getTodayComplete(),
                        panelDataBean.getTodayUnit().getCompleteUnit(),
                        panelDataBean.getTodayUnit().getPer());
            }

            @Override
            public void complete() {
                // Ends the progress indicator started at the top of loadPanelData.
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };

        // Sends token and company; the chart is drawn only after next receives a PanelDataBean.
        MeterManagerModel.getInstance().panelData(token, company, observer);

    }


    public void back(View view) {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel_data);
        ButterKnife.bind(this);

        // Company defaults to an empty string when none is stored and the token to null, and both
        // go to loadPanelData as read.
        company = SpUtils.getInstance(this).getString("shoes_cmp", "");
        token = SpUtils.getInstance(this).getString("shoes_token", null);

        // Called after ButterKnife.bind, because the callback draws into the bound pieChart_unit.
        loadPanelData(token, company);


    }
}
