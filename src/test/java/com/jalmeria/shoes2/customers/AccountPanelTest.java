/*
 * Stores one payment and two income/expense rows, all dated now, for company 10001 and account 1.
 * It then opens the account panel and checks today's net total, its two labels, and the first
 * entry of the pie, line and two bar charts. Last, it switches the trend spinner and checks that
 * the line chart holds one entry per day of the current month. The rows are stored before `open`,
 * because the asserts read the panel right after it opens.
 */
package com.jalmeria.shoes2.customers;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.jalmeria.shoes2.A25175Activity.Employee.Account.AccountPanelActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** The account dashboard, its totals and charts computed by the backend from stored records. */
public class AccountPanelTest extends CustomersTestCase {

    @Test
    public void totalsAndCharts() throws Exception {
        // Minute precision in "yyyy-MM-dd HH:mm" puts all three rows on today, so they count in
        // today's totals and in today's slot of the month trend.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        // `pay` holds the received 300 and `backed` the refunded 40 that the 290 total subtracts.
        record("payment", now, "pay", 300, "backed", 40);
        // Type 2 with amount 50 shows as income in the label checked below, and type 3 with 20 as
        // expense.
        record("otherPayment", now, "type", 2, "amount", 50);
        record("otherPayment", now, "type", 3, "amount", 20);
        AccountPanelActivity panel = open(AccountPanelActivity.class, grid("payment"));

        // today: 300 received - 40 refunded + 50 income - 20 expense (the seed's records are older)
        assertEquals("290.00", text(panel, R.id.ordercount));
        // Each amount is shown with two decimals between ￥ and 元, in pairs on one line.
        assertEquals("收款：￥300.00元    退款：￥40.00元", text(panel, R.id.payment));
        assertEquals("收入：￥50.00元    支出：￥20.00元", text(panel, R.id.income));
        // `tv_payment` shows the received 300 alone, not the net 290.
        assertEquals(300f, Float.parseFloat(text(panel, R.id.tv_payment)), 0.001f);
        assertEquals(20f, Float.parseFloat(text(panel, R.id.tv_expend)), 0.001f);
        assertEquals(300f, ((PieChart) panel.findViewById(R.id.pieChart_order)).getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.001f);

        LineChart trend = panel.findViewById(R.id.chart1);
        // The trend has four data sets; index 0 holds received amounts and index 1 refunds, as the
        // month checks below show with 300 and 40.
        assertEquals(4, trend.getData().getDataSetCount());
        assertEquals(300f, trend.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.001f);
        assertEquals(300f, ((BarChart) panel.findViewById(R.id.chart2)).getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.001f);
        assertEquals(50f, ((BarChart) panel.findViewById(R.id.chart3)).getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.001f);

        // this month: one point per day, today's at its day
        ((Spinner) panel.findViewById(R.id.sp_trend)).setSelection(2);
        // The chart is read only after this idle call, so the data reflects the spinner's new
        // selection.
        TestSupport.idle();
        Calendar today = Calendar.getInstance();
        // With selection 2, a 30-day month gives 30 entries and a 31-day month 31.
        assertEquals(today.getActualMaximum(Calendar.DAY_OF_MONTH), trend.getData().getDataSetByIndex(0).getEntryCount());
        // Entries are indexed by day minus one, so on the 15th today's 300 sits at index 14.
        assertEquals(300f, trend.getData().getDataSetByIndex(0).getEntryForIndex(today.get(Calendar.DAY_OF_MONTH) - 1).getY(), 0.001f);
        assertEquals(40f, trend.getData().getDataSetByIndex(1).getEntryForIndex(today.get(Calendar.DAY_OF_MONTH) - 1).getY(), 0.001f);
    }

    /**
     * Builds a row with the company code, the date and account 1, which every record here shares,
     * plus two caller-chosen fields, and adds it to the backend store under `table`.
     */
    private void record(String table, String date, String field1, Object value1, String field2, Object value2) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("cmp", 10001);
        row.put("date", date);
        row.put("accountid", 1);
        row.put(field1, value1);
        row.put(field2, value2);
        backend.store().add(table, row);
    }

    /**
     * Reads a view's current text as a plain String for comparison.
     */
    private static String text(AccountPanelActivity panel, int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }
}
