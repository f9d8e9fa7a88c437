/*
 * Checks the stock report, its detail, the movement details, the sums and the customer stock-out
 * screens against figures worked out from a fixed seed. The @Before adds a 17-pair sale of P001
 * black/42 to customer 1, plus an order line of 10 pairs with 4 of them sent, so each screen reads
 * the same movements. Tests open screens from their grid icons, read list rows and header texts,
 * and for printing confirm the print dialog and read the page TestSupport captured. Before screens
 * whose default range is this month, isDate is set to "0" so the seeded rows still count.
 */
package com.jalmeria.shoes2.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanStockInActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Stock.CustomerStockOutStatisticActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Stock.StockDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Stock.StockInActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Stock.StockReportActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Stock.StockReportDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Stock.StockSumActivity;
import com.jalmeria.shoes2.A25175Fragment.Employee.Stock.StockDetailInFragment;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.AppTestCase;
import com.jalmeria.shoes2.testing.TestSupport;
import com.shuntong.a25175utils.SpUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The stock report, its detail, the movement details, the sums and the customers' stock-out, all from the stored movements. */
public class StockFiguresTest extends AppTestCase {
    @Before
    public void loginAndSellSome() {
        StockSteps.login();
        // seed: 24 pairs of P001 black/42 and 10 of P002 red/37 went in; customer 1 took 17 pairs (1 piece of 12 and 5 pairs) of the first
        Map<String, Object> out = new LinkedHashMap<>();
        // The fields are signed for a stock-out: unit -17 equals -(1 × 12 + 5), matching pack -1
        // and small -5, and price 199 gives 17 × 199 = 3383 on the sums screen.
        for (Object[] kv : new Object[][]{{"cmp", 10001L}, {"sinumber", "CK00003"}, {"date", "2024-02-01 10:00:00"}, {"type", 2L},
                {"oper", "销售出库"}, {"pid", 1L}, {"spid", 2L}, {"wid", 1L}, {"pack", -1L}, {"small", -5L}, {"unit", -17L},
                {"price", 199L}, {"cid", 1L}, {"eid", 1L}, {"pass", "1"}}) out.put((String) kv[0], kv[1]);
        backend.store().add("stockRecord", out);
        // an order (the order part's row) of 10 pairs of it, 4 of them sent
        Map<String, Object> line = new LinkedHashMap<>();
        // Ordered 10 pairs with 4 sended leaves 6 unsent, the figure the report shows for P001.
        for (Object[] kv : new Object[][]{{"id", 1L}, {"pid", 1L}, {"spid", "2"}, {"unit", 10L}, {"sended", 4L}, {"valid", 1L}}) line.put((String) kv[0], kv[1]);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("cmp", 10001L);
        order.put("type", 1L);
        // detail is a list of line maps, in the form the order row keeps them.
        order.put("detail", new java.util.ArrayList<>(java.util.Collections.singletonList(line)));
        backend.store().add("order", order);
    }

    @Test
    public void reportDetailSumsAndCustomerStockOut() {
        StockReportActivity report = StockSteps.openIcon("库存报表");
        RecyclerView products = report.findViewById(R.id.stock_list);
        List<String> rows = StockSteps.rows(products);
        assertEquals(2, rows.size());
        // Row order is not fixed, so the P001 row's index is found by its code.
        int p001 = rows.get(0).contains("P001") ? 0 : 1;
        // 24 pairs in less 17 out leaves 7 in stock, and 10 ordered less 4 sent leaves 6 unsent.
        assertTrue(rows.get(p001), rows.get(p001).contains("P001") && rows.get(p001).contains("库存7双") && rows.get(p001).contains("未发6双"));
        StockSteps.tap(StockSteps.row(products, p001));
        // less the pairs still to send
        StockSteps.click(report.findViewById(R.id.ck_showown));
        // With the unsent pairs taken off, 7 − 6 leaves 1 pair.
        assertTrue(StockSteps.rows(products).get(p001).contains("库存1双"));
        // The earlier tap on the P001 row started the detail screen, which is built here from that
        // intent; all 7 pairs sit in one warehouse.
        StockReportDetailActivity detail = StockSteps.open(StockReportDetailActivity.class, shadowOf(report).getNextStartedActivity());
        List<String> warehouses = StockSteps.rows(detail.findViewById(R.id.stock_detail_list));
        assertEquals(1, warehouses.size());
        assertTrue(warehouses.get(0), warehouses.get(0).contains("成品仓") && warehouses.get(0).contains("7双"));

        // the settings' date range "0": no range (the details open on this month by default)
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).putString("isDate", "0");
        StockDetailActivity movements = StockSteps.openIcon("库存明细");
        // the in tab lists the two stock-ins, and the header shows their totals
        assertEquals(2, StockSteps.rows(movements.findViewById(R.id.list)).size());
        // 24 pairs of P001 plus 10 of P002 make 34.
        assertEquals("共34双", text(movements, R.id.sumunit));
        assertEquals("合计：￥6,366.00", text(movements, R.id.sumprice));

        StockSumActivity sums = StockSteps.openIcon("库存汇总");
        // The header counts pieces from the seeded sale's pack of -1, shown unsigned as 1, and its
        // total is 17 × 199 = 3383.
        assertEquals("总出库1件", text(sums, R.id.sumout_unit));
        assertEquals("出库总价￥3,383.00", text(sums, R.id.sumout_price));
        assertEquals(2, StockSteps.rows(sums.findViewById(R.id.stock_list)).size());

        CustomerStockOutStatisticActivity customers = StockSteps.openIcon("客户出库统计");
        rows = StockSteps.rows(customers.findViewById(R.id.order_list));
        assertEquals(1, rows.size());
        // Only customer 1 has a stock-out, the 17 pairs of black/42.
        assertTrue(rows.get(0), rows.get(0).contains("鞋城商贸") && rows.get(0).contains("黑色/42") && rows.get(0).contains("出库17双"));
    }

    @Test
    public void printedSumsCarryTheScreensFigures() {
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).putString("isDate", "0");
        StockSumActivity sums = StockSteps.openIcon("库存汇总");
        StockSteps.click(sums.findViewById(R.id.print));
        StockSteps.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        String page = TestSupport.printedPage(sums);
        // The page carries the same seeded sale: 17 pairs and 3383.00.
        assertTrue(page, page.contains("出库：17双 ￥3383.00") && page.contains("<td>男士皮鞋</td>"));
        assertTrue(page, page.contains("<td>17</td><td>3383.00</td>")); // the row's 出库 unsigned, as on the screen
    }

    @Test
    public void printedReportKeepsTheScreensSearch() {
        StockReportActivity report = StockSteps.openIcon("库存报表");
        // The search is typed before printing, so the page must hold the P002 row and nothing of
        // P001.
        StockSteps.typeEnter(report.findViewById(R.id.et_search), "P002");
        StockSteps.click(report.findViewById(R.id.print));
        StockSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        String page = TestSupport.printedPage(report);
        assertTrue(page, page.contains("<td>P002</td>") && !page.contains("P001"));
    }

    @Test
    public void summaryAndDetailTotalsSplitTheTotalPairsIntoPieces() {
        backend.store().get("product", 3).put("valid", 3); // a product of 12 pairs a piece, valid for stock
        backend.store().get("product", 3).put("code", "6903");
        // Two stock-ins of 8 loose pairs make 16 pairs; at 12 pairs a piece the summary splits
        // them into 1 piece and 4 pairs, while the detail header is expected to show 1 piece.
        stockInLoosePairs(8);
        stockInLoosePairs(8);
        // The unit mode is set before either screen is opened.
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).putInt("company_unit", 2); // pieces and pairs
        // both screens open on this month: the two stock-ins only
        assertEquals("总入库1件4双", text(StockSteps.openIcon("库存汇总"), R.id.sumin_unit));
        assertEquals("总入库1件", text(StockSteps.openIcon("库存明细"), R.id.sumamount));
    }

    @Test
    public void warehousePickerListsEachWarehouseOnceAfterTheTabIsShownAgain() {
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).putString("isDate", "0");
        StockDetailActivity movements = StockSteps.openIcon("库存明细");
        ViewPager pager = movements.findViewById(R.id.viewpager);
        pager.setCurrentItem(2, false); // the in tab's view is dropped, and made again when it is shown
        TestSupport.idle();
        pager.setCurrentItem(0, false);
        TestSupport.idle();
        View in = null;
        // The in tab's fragment is found among the manager's fragments, because its view was made
        // a second time.
        for (Fragment f : movements.getSupportFragmentManager().getFragments()) if (f instanceof StockDetailInFragment) in = f.getView();
        StockSteps.click(StockSteps.row(in.findViewById(R.id.list), 0).findViewById(R.id.edit));
        StockSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_warehouse));
        NumberPicker wheel = ShadowDialog.getLatestDialog().findViewById(R.id.np_wheel);
        // One wheel entry per stored warehouse: making the tab's view twice must not list the
        // warehouses twice.
        assertEquals(backend.store().rows("warehouse").size(), wheel.getDisplayedValues().length);
    }

    /** A stock-in document of loose pairs of the scanned (typed) product, entered on the stock-in screen. */
    private static void stockInLoosePairs(int pairs) {
        StockInActivity screen = StockSteps.openIcon("入库单");
        StockSteps.click(screen.findViewById(R.id.lv_scan));
        // The stock-in screen starts the scan screen for a result, and the scan screen is built
        // from that intent.
        Intent scanIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        ScanStockInActivity scan = StockSteps.open(ScanStockInActivity.class, scanIntent);
        StockSteps.typeEnter(scan.findViewById(R.id.et_code), "6903");
        Dialog product = ShadowDialog.getLatestDialog();
        // Each part_add tap on the first spec row adds one pair, so the call's argument is the
        // pair count.
        for (int i = 0; i < pairs; i++) StockSteps.click(StockSteps.row(product.findViewById(R.id.list), 0).findViewById(R.id.part_add));
        StockSteps.click(product.findViewById(R.id.add));
        // back(null) ends the scan screen, and its result is then handed to the stock-in screen by
        // hand, because Robolectric does not deliver it.
        scan.back(null);
        shadowOf(screen).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        TestSupport.idle();
        // Saving turns the cart into one stock-in document.
        StockSteps.click(screen.findViewById(R.id.save));
    }

    /**
     * Reads the text of the TextView with this id on the given screen.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
