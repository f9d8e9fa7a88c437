/*
 * Checks a customer's statement screen, reached from the customer detail screen's account button:
 * the header totals, the five tabbed lists, the printed page and paging of the longer tabs. Each
 * test seeds extra backend rows when needed, opens the detail screen for customer 1, clicks
 * through, and opens the statement from the intent the detail screen started. The totals are shown
 * as this-period/all-dates pairs, so allDates switches the period to every date before the screen
 * is opened again.
 */
package com.jalmeria.shoes2.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerAccountActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerDetailActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import stubs.backend.Store;

/** A customer's statement with its payment, delivery, unsent, return and other-fee tabs. */
public class CustomerAccountTest extends CustomersTestCase {

    @Test
    public void statementAndTabs() {
        // an order of the customer with 2 of 6 pairs still to send, as the order part keeps it
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("pnumber", "P002");
        line.put("pname", "女士凉鞋");
        line.put("unit", 6);
        line.put("sended", 4);
        line.put("price", 99);
        List<Object> detail = new ArrayList<>();
        detail.add(line);
        Map<String, Object> order = new LinkedHashMap<>();
        // cid 1 ties the order to the customer whose detail screen is opened below.
        order.put("cmp", 10001);
        order.put("cid", 1);
        order.put("number", "O001");
        order.put("detail", detail);
        backend.store().add("order", order);

        CustomerDetailActivity detailScreen = open(CustomerDetailActivity.class, new Intent().putExtra("cid", "1"));
        click(detailScreen, R.id.account);
        Intent request = started(detailScreen);
        CustomerAccountActivity statement = open(CustomerAccountActivity.class, request);
        // The toolbar title names the customer from the seed data.
        assertEquals("鞋城商贸 的对账单", text(statement, R.id.toolbar));
        // this month has nothing yet; the second amount counts every date
        assertEquals("￥0.00/￥1,791.00", text(statement, R.id.total));
        // The all-dates balance of 1,321.00 is 1,791 sent plus 30 fees minus 500 paid.
        assertEquals("￥0.00/￥1,321.00", text(statement, R.id.bill));

        allDates();
        // The same request intent is reused, so the screen reopens for the same customer, now with
        // both halves of each pair covering every date.
        statement = open(CustomerAccountActivity.class, request);
        assertEquals("￥1,791.00/￥1,791.00", text(statement, R.id.total));
        assertEquals("￥500.00/￥500.00", text(statement, R.id.pay));
        assertEquals("￥199.00/￥199.00", text(statement, R.id.sumBack));
        assertEquals("￥30.00/￥30.00", text(statement, R.id.otherFee));
        assertEquals("￥1,321.00/￥1,321.00", text(statement, R.id.bill));
        // Expected text of each tab's first row, in tab order: payment, then delivery, unsent,
        // return and other fee.
        String[] firstRows = {"￥500.00（优惠￥0.00）", "男士皮鞋", "女士凉鞋", "男士皮鞋", "运费"};
        for (int i = 0; i < firstRows.length; i++) {
            RecyclerView list = page(statement, i, R.id.list);
            assertEquals(1, list.getAdapter().getItemCount());
            // Tab 0 rows show their text in the money view and the others in the title view, hence
            // the two ids. contains allows extra text around the expected part.
            String shown = ((TextView) row(list, 0).findViewById(i == 0 ? R.id.money : R.id.title)).getText().toString();
            assertTrue(shown, shown.contains(firstRows[i]));
        }
    }

    @Test
    public void printedStatementCarriesItsFigures() {
        allDates();
        CustomerDetailActivity detailScreen = open(CustomerDetailActivity.class, new Intent().putExtra("cid", "1"));
        click(detailScreen, R.id.account);
        CustomerAccountActivity statement = open(CustomerAccountActivity.class, started(detailScreen));
        click(statement, R.id.print);
        // Printing first asks for confirmation in a dialog.
        click(dialog(), R.id.confirm);
        String page = com.jalmeria.shoes2.testing.TestSupport.printedPage(statement);
        // The printed page writes amounts without the thousands separator the screen uses, and
        // must hold the D001 table cell.
        assertTrue(page, page.contains("发货金额：￥1791.00") && page.contains("应收余额：￥1321.00") && page.contains("<td>D001</td>"));
    }

    @Test
    public void pullUpLoadsUnsentAndReturnedRowsPastTheFirstTen() {
        allDates();
        List<Object> detail = new ArrayList<>();
        // Each pass adds one unsent order line of 2 pairs and one copy of the seeded send row made
        // by Store.copy with "id" passed. That gives twelve of each in all.
        for (int i = 0; i < 12; i++) {
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("pnumber", "P002");
            line.put("pname", "女士凉鞋");
            line.put("unit", 2);
            line.put("sended", 0);
            line.put("price", 99);
            detail.add(line);
            backend.store().add("send", Store.copy(rows("send").get(0), "id"));
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("cmp", 10001);
        order.put("cid", 1);
        order.put("number", "O001");
        order.put("detail", detail);
        backend.store().add("order", order);

        CustomerDetailActivity detailScreen = open(CustomerDetailActivity.class, new Intent().putExtra("cid", "1"));
        click(detailScreen, R.id.account);
        CustomerAccountActivity statement = open(CustomerAccountActivity.class, started(detailScreen));
        // tab 2 lists the 12 unsent lines, tab 3 the 13 returned ones (the seed's and 12 more)
        for (int tab = 2; tab <= 3; tab++) {
            RecyclerView list = page(statement, tab, R.id.list);
            // Both tabs show only the first ten rows before more are loaded.
            assertEquals(10, list.getAdapter().getItemCount());
            ((SmartRefreshLayout) list.getParent()).autoLoadMore();
            // The 3000 ms wait lets the load-more started just above finish before the count is
            // read.
            TestSupport.idleFor(3000);
            // Tab 2 grows to 12 rows and tab 3 to 13, so 10 + tab matches both.
            assertEquals(10 + tab, list.getAdapter().getItemCount());
        }
    }

    /**
     * Overloads the inherited text(Object, int). Calls here with an Activity resolve to this one,
     * which looks the id up through Activity.findViewById.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
