/*
 * Tests of the statistics screens, computed by the backend stub from orders placed and delivered
 * through OrdersTestCase. They cover the order report's product, customer and salesperson tabs
 * with their drill-down screens, and the customer ordered and sent statistics with paging and an
 * empty filter. They also cover the home tab's daily pair sums, the order dashboard and printing
 * the filtered report. Most tests share the statisticOrders fixture, and every expected number
 * follows from the pairs and prices seeded there or in the test itself.
 */
package com.jalmeria.shoes2.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.jalmeria.shoes2.A25175Activity.Employee.EMainActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddOrderActivity2;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.CustomerOrderStatisticActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.CustomerSendStatisticActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.EOrderActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.ORDForCustomerActivity2;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.ORDForEmployeeActivity2;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.ORDForProductActivity2;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.OrderPanelActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.OrderReportActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintActivity;
import com.jalmeria.shoes2.A25175Adapter.Draft.EOrderListAdapter;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.Map;

import org.junit.Test;

/** Statistics, the order report, the order dashboard and the home tab's order summary, computed from the stored orders. */
public class StatisticsTest extends OrdersTestCase {
    /** Orders dated as the order screens store them: the day, without a time. */
    private void statisticOrders() {
        // Customer 1 orders product 1, 24 pairs at 199, and product 2, 12 pairs at 159; customer 2
        // orders product 1, 12 pairs at 199. Confirmed value: 4776 + 1908 + 2388 = 9072.
        Map<String, Object> first = placeOrder(1, "1", "1", today(), 1, 24, 199, 2, 12, 159);
        placeOrder(2, "1", "1", today(), 1, 12, 199);
        placeOrder(3, "0", "1", today(), 3, 12, 259); // not confirmed: left out
        // Sends 10 of the 24 pairs of the first order's first line, the only delivery in this
        // fixture.
        deliver(first, 0, 10);
    }

    @Test
    public void byProductCustomerAndSalesperson() {
        statisticOrders();
        OrderReportActivity report = openFromGrid("orderStatics", OrderReportActivity.class);
        ViewPager pager = report.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());

        RecyclerView products = tabList(report, 0);
        assertEquals(2, products.getAdapter().getItemCount());
        // Product 1 totals 24 + 12 = 36 pairs, or 3 pieces of 12; with 10 sent, 26 remain, shown
        // as 2 whole pieces.
        assertTrue(text(report, R.id.sumPrice).contains("9,072.00"));
        clickRow(products, 0);
        ORDForProductActivity2 product = open(ORDForProductActivity2.class, next(report));
        assertEquals("男士皮鞋", text(product, R.id.p_name));
        assertEquals("3件=36双", text(product, R.id.sumUnit));
        assertEquals("2件=26双", text(product, R.id.sumUnSendUnit));
        assertEquals(2, ((RecyclerView) product.findViewById(R.id.list)).getAdapter().getItemCount());

        pager.setCurrentItem(1);
        TestSupport.idle();
        // Two customers, because the unconfirmed customer 3 is left out.
        assertEquals(2, tabList(report, 1).getAdapter().getItemCount());
        clickRow(tabList(report, 1), 0);
        ORDForCustomerActivity2 customer = open(ORDForCustomerActivity2.class, next(report));
        // The first customer row opens a detail with two lines, which only customer 1's order has.
        assertEquals(2, ((RecyclerView) customer.findViewById(R.id.list)).getAdapter().getItemCount());

        pager.setCurrentItem(2);
        TestSupport.idle();
        assertEquals(1, tabList(report, 2).getAdapter().getItemCount());
        clickRow(tabList(report, 2), 0);
        ORDForEmployeeActivity2 salesperson = open(ORDForEmployeeActivity2.class, next(report));
        // The seed employee placed every order, giving one salesperson with the three confirmed
        // lines.
        assertEquals(3, ((RecyclerView) salesperson.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void customersOrderedAndSentPairs() {
        statisticOrders();
        CustomerOrderStatisticActivity ordered = openFromGrid("orderS", CustomerOrderStatisticActivity.class);
        // This screen counts all four lines, the unconfirmed one included: 24 + 12 + 12 + 12 = 60
        // pairs.
        assertEquals(4, ((RecyclerView) ordered.findViewById(R.id.order_list)).getAdapter().getItemCount());
        assertTrue(text(ordered, R.id.tv_sumOrderUnit).endsWith("=60双"));
        filterToNoCustomer(ordered);
        assertEquals("0件=0双", text(ordered, R.id.tv_sumOrderUnit)); // not the previous query's sums

        CustomerSendStatisticActivity sent = openFromGrid("sendStatistic", CustomerSendStatisticActivity.class);
        assertEquals(1, ((RecyclerView) sent.findViewById(R.id.order_list)).getAdapter().getItemCount());
        // Only the 10 delivered pairs appear as sent.
        assertTrue(text(sent, R.id.tv_sumOrderUnit).endsWith("=10双"));
        filterToNoCustomer(sent);
        assertEquals("0件=0双", text(sent, R.id.tv_sumOrderUnit));
    }

    /**
     * Filters by a customer name matching none, so the list and its sums must come back empty.
     */
    private void filterToNoCustomer(android.app.Activity screen) {
        click(screen, R.id.select);
        ((EditText) dialog().findViewById(R.id.et_cname)).setText("无此客户");
        clickText(dialog(), "搜索");
    }

    @Test
    public void sentStatisticLoadsItsSecondPage() {
        // Each of the three orders has four lines with distinct product and spec pairs, all fully
        // delivered, giving 12 sent-statistic rows.
        for (int cid = 1; cid <= 3; cid++) { // 12 customer/product/spec rows: page 1 holds 10
            Map<String, Object> order = placeOrder(cid, "1", "1", today(), "1:1", 12, 199, "1:2", 12, 199, "2:3", 12, 159, "3:4", 12, 259);
            for (int line = 0; line < 4; line++) deliver(order, line, 12);
        }
        CustomerSendStatisticActivity sent = openFromGrid("sendStatistic", CustomerSendStatisticActivity.class);
        RecyclerView list = sent.findViewById(R.id.order_list);
        assertEquals(10, list.getAdapter().getItemCount());
        ((SmartRefreshLayout) sent.findViewById(R.id.reflash)).autoLoadMore();
        TestSupport.idleFor(3000);
        assertEquals(12, list.getAdapter().getItemCount()); // page 2's 2 rows, not page 1's 10 again
        filterToNoCustomer(sent);
        // The request count before loading more lets the test prove that no further page is asked
        // for.
        int asked = backend.requests().size();
        ((SmartRefreshLayout) sent.findViewById(R.id.reflash)).autoLoadMore();
        TestSupport.idleFor(3000);
        assertEquals(asked, backend.requests().size()); // no page 2 of the empty result
    }

    @Test
    public void homeTabSumsTodaysOrderedPairs() {
        statisticOrders();
        EMainActivity home = open(EMainActivity.class, new Intent(app, EMainActivity.class));
        // The home tab counts all 60 pairs of today's orders, split 48 confirmed (24 + 12 + 12)
        // and 12 unconfirmed.
        assertEquals("60", text(home, R.id.tv4));
        assertEquals("48", text(home, R.id.tv_confirm));
        assertEquals("12", text(home, R.id.tv_unconfirm));
    }

    @Test
    public void customRangeFromTheDayCountsAnOrderEnteredOnTheOrderScreen() {
        AddOrderActivity2 add = openFromGrid("addOrder", AddOrderActivity2.class);
        click(add, R.id.tv_cname);
        android.view.View customers = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) customers.findViewById(R.id.tv_cname)).setText("步步");
        // The customer popup is narrowed by name before its first row is picked.
        clickRow((RecyclerView) customers.findViewById(R.id.sort_list), 0);
        click(add, R.id.edit);
        ((EditText) dialog().findViewById(R.id.et_pnumber)).setText("P001");
        clickText(dialog(), "确定");
        row((RecyclerView) dialog().findViewById(R.id.list), 1, R.id.amount_add).performClick(); // 1 piece: 12 pairs
        clickText(dialog(), "加入");
        click(add, R.id.confirm);
        assertEquals(today(), rows("order").get(rows("order").size() - 1).get("date")); // the day, without a time

        EMainActivity home = open(EMainActivity.class, new Intent(app, EMainActivity.class));
        clickText(home.findViewById(R.id.tl_order), "自定义");
        dialog().findViewById(R.id.utils_confirm).performClick(); // today to today
        TestSupport.idle();
        // The custom range defaults to today, and the only order is the one just entered with 12
        // pairs, so the stored date without a time still falls in range.
        assertEquals("12", text(home, R.id.tv4));
    }

    @Test
    public void tabsFilterAndPrint() throws Exception {
        Map<String, Object> sent = placeOrder(1, "1", "1", today() + " 09:00:00", 1, 12, 199);
        placeOrder(2, "1", "1", today() + " 10:00:00", 2, 24, 159);
        // The first order is delivered in full, leaving only the second order's 24 pairs of
        // product 2 unsent.
        deliver(sent, 0, 12);

        OrderReportActivity report = openFromGrid("orderStatics", OrderReportActivity.class);
        assertEquals("按商品", ((ViewPager) report.findViewById(R.id.viewpager)).getAdapter().getPageTitle(0));
        assertEquals(2, tabList(report, 0).getAdapter().getItemCount());

        // send state 未发货: only the second order's product is still to send
        click(report, R.id.state);
        pickInPopup(1);
        assertEquals(1, tabList(report, 0).getAdapter().getItemCount());
        assertTrue(text(report, R.id.sumUnit).contains("24双"));

        click(report, R.id.print);
        clickText(dialog(), "确定");
        Intent print = next(report);
        assertEquals(PrintActivity.class.getName(), print.getComponent().getClassName());
        // For this report print, the oid extra carries a page address rather than an order id, and
        // it is fetched directly.
        assertEquals(3, print.getIntExtra("type", 0));
        String page = get(print.getStringExtra("oid"));
        // The printed page follows the filter: the unsent product's name appears and the fully
        // sent one's does not.
        assertTrue(page, page.contains("女士单鞋") && !page.contains("男士皮鞋") && page.contains("订货双数"));
    }

    @Test
    public void totalsTrendStatesAndStateList() {
        // Every line is priced at 100 per pair: 1200, 2400, 1200 and 1200 for the four orders.
        placeOrder(1, "0", "1", today() + " 09:00:00", 1, 12, 100);
        Map<String, Object> part = placeOrder(2, "1", "1", today() + " 10:00:00", 2, 24, 100);
        Map<String, Object> all = placeOrder(3, "1", "1", today() + " 10:30:00", 3, 12, 100);
        Map<String, Object> closed = placeOrder(1, "1", "1", today() + " 11:00:00", 1, 12, 100);
        deliver(part, 0, 10);
        deliver(all, 0, 12);
        // The store row is edited directly to mark one order closed and another paid, states the
        // order models are not used for here.
        backend.store().get("order", closed.get("id")).put("state", -1);
        backend.store().get("order", all.get("id")).put("payed", "1");

        OrderPanelActivity panel = openFromGrid("statistics", OrderPanelActivity.class);
        assertEquals("3", text(panel, R.id.ordercount));
        // The closed order is left out: three orders worth 1200 + 2400 + 1200 = 4800.
        assertEquals("￥4800.00", text(panel, R.id.amount));
        assertEquals("2", text(panel, R.id.uncheck));
        // Two of the three counted orders are not marked paid; the paid one is worth 12 × 100 =
        // 1200.
        assertEquals("￥1200.00", text(panel, R.id.checkAmount));
        assertEquals(24, ((LineChart) panel.findViewById(R.id.chart1)).getData().getDataSetByIndex(0).getEntryCount());
        assertEquals("1", text(panel, R.id.waitConfirm));
        assertEquals("1", text(panel, R.id.sendPart));
        assertEquals("已发10双", text(panel, R.id.s_sended));
        // The partly sent order has 10 of 24 pairs sent, leaving 14.
        assertEquals("未发14双", text(panel, R.id.s_notSend));
        assertEquals("1", text(panel, R.id.sended));
        assertEquals("1", text(panel, R.id.closed));

        click(panel, R.id.state_3);
        EOrderActivity orders = open(EOrderActivity.class, next(panel));
        EOrderListAdapter rows = (EOrderListAdapter) ((SwipeRecyclerView) orders.findViewById(R.id.order_list)).getOriginAdapter();
        // The state_3 entry opens the order list limited to the partly sent order.
        assertEquals(1, rows.getItemCount());
        assertEquals(part.get("number"), rows.getData().get(0).getNumber());
    }
}
