/*
 * Drives the employee piecework dashboards in Robolectric and checks the figures they show against
 * rows placed in the stubbed backend. Each test first records a scan through the scanned helper,
 * then opens a screen from the grid with open and fromGrid. It then reads text views or chart
 * entries. The first test also adds a plan row, so the pie chart shows a done slice and a
 * remaining slice.
 */
package com.jalmeria.shoes2.meter;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.jalmeria.shoes2.A25175Activity.Employee.Meter.MeterPanelActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Meter.MonthScanStatisticActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Meter.PanelDataActivity;
import com.jalmeria.shoes2.R;

import org.junit.Test;

/** The piecework dashboards, fed by totals the backend computes from the stored scans and plans. */
public class PanelTest extends MeterTestCase {

    @Test
    public void dashboardsShowTodaysScannedPairs() {
        scanned(1, "裁剪", 0.5);
        MeterPanelActivity panel = open(MeterPanelActivity.class, fromGrid(MeterPanelActivity.class));
        assertEquals("12", ((TextView) panel.findViewById(R.id.sumComplete)).getText().toString());

        // a plan still wanting 20 pairs of the product next to the 12 done today
        add("plan", "cmp", 10001, "number", "JH1", "date", stubs.backend.Store.today(),
                "detail", java.util.List.of(java.util.Map.of("pid", "1", "spid", "1", "unit", "32")));
        PanelDataActivity today = open(PanelDataActivity.class, fromGrid(PanelDataActivity.class));
        PieChart pie = today.findViewById(R.id.pieChart_unit);
        // The first slice is today's 12 scanned pairs. The second slice is what the plan still
        // wants: 32 planned minus 12 done gives 20.
        assertEquals(12f, pie.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0);
        assertEquals(20f, pie.getData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0);
    }

    @Test
    public void monthStatisticOfTheLoggedInEmployee() {
        scanned(2, "针车", 1.2);
        MonthScanStatisticActivity month = open(MonthScanStatisticActivity.class, fromGrid(MonthScanStatisticActivity.class));
        assertEquals("12", ((TextView) month.findViewById(R.id.today_sumUnit)).getText().toString());
        // 14.40 is 12 pairs at 1.2 each, shown with two decimals.
        assertEquals("14.40", ((TextView) month.findViewById(R.id.today_sumMoney)).getText().toString());
        assertEquals("本月", ((TextView) month.findViewById(R.id.name)).getText().toString());
        assertEquals("0", ((TextView) month.findViewById(R.id.last_sumUnit)).getText().toString());
        BarChart days = month.findViewById(R.id.chart);
        // Today's date is a yyyy-MM-dd string, so the characters from index 8 are the day of
        // month. Minus one gives the bar chart's zero-based entry, so day 06 gives entry 5.
        int day = Integer.parseInt(stubs.backend.Store.today().substring(8)) - 1;
        assertEquals(12f, days.getData().getDataSetByIndex(0).getEntryForIndex(day).getY(), 0);
    }
}
