/*
 * Changes two seeded customers, setting category 3 on the third and employee 2 on the second, then
 * opens the receivables report. Starting from three rows, it narrows the list by a picked
 * customer, by a category and by the own-customers check box, and each filter back to three rows
 * when cleared. It then follows the first row to the customer statement. Last, it requests a
 * print, fetches the print URL over HTTP and checks the generated table.
 */
package com.jalmeria.shoes2.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Account.AccountReportActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerAccountActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Test;

/** The receivables report with its customer, category and own-customer filters and its print. */
public class AccountReportTest extends CustomersTestCase {

    @Test
    public void filtersAndPrint() throws Exception {
        allDates();
        // Only the third customer now has category 3, which the category filter shows as 零售 with a
        // single row.
        rows("customer").get(2).put("category", 3);
        rows("customer").get(1).put("emp", 2);
        AccountReportActivity report = open(AccountReportActivity.class, grid("paymentList"));
        RecyclerView list = report.findViewById(R.id.reportList);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("鞋城商贸", text(list, 0, R.id.title));
        // The report shows amounts with ￥ and two decimals.
        assertEquals("￥1321.00", text(list, 0, R.id.money));

        // one customer, picked from the customer list
        click(report, R.id.tv_search);
        Intent pick = started(report);
        // `isSelect` 1 opens the customer list as a picker; it answers with result code 10 and a
        // String cid.
        assertEquals(1, pick.getIntExtra("isSelect", 0));
        answer(report, pick, 10, new Intent().putExtra("cid", "3").putExtra("cname", "远行鞋业"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("远行鞋业", text(list, 0, R.id.title));
        // Closing the search clears the customer filter and restores all three rows.
        click(report, R.id.close);
        assertEquals(3, list.getAdapter().getItemCount());

        click(report, R.id.type);
        Dialog categories = dialog();
        // Row 1 of the category dialog is the 零售 category that the third customer now has.
        row((RecyclerView) categories.findViewById(R.id.list), 1).performClick();
        TestSupport.idle();
        assertEquals("零售", text(report, R.id.type));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("远行鞋业", text(list, 0, R.id.title));
        // `all` resets the category filter.
        click(categories, R.id.all);

        click(report, R.id.ck_showown);
        // Two rows remain with the own-customers box checked; the second click unchecks it.
        assertEquals(2, list.getAdapter().getItemCount());
        click(report, R.id.ck_showown);

        tap(row(list, 0));
        Intent statement = started(report);
        assertEquals(CustomerAccountActivity.class.getName(), statement.getComponent().getClassName());
        // The customer id is passed to the statement as the String "1".
        assertEquals("1", statement.getStringExtra("cid"));

        click(report, R.id.print);
        Dialog print = dialog();
        // `add` is clicked in the print dialog before confirming; afterwards `printFooter` holds
        // one row.
        print.findViewById(R.id.add).performClick();
        click(print, R.id.confirm);
        Intent printing = started(report);
        assertEquals(PrintActivity.class.getName(), printing.getComponent().getClassName());
        // The print URL travels in the `oid` extra.
        String url = printing.getStringExtra("oid");
        assertTrue(url, url.startsWith(backend.baseUrl() + "emp/print/printNeedPayment?cmp=10001"));
        String page;
        try (InputStream in = new URL(url).openStream()) {
            // The `\A` delimiter makes the whole response a single token, so `next()` returns the
            // full page.
            page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        assertTrue(page, page.contains("<th>客户名称</th>") && page.contains("<td>鞋城商贸</td>") && page.contains("<td>1321.00</td>"));
        assertEquals(1, rows("printFooter").size());
        // The print screen is opened on that same intent.
        open(PrintActivity.class, printing);
    }

    /**
     * Reads the text of one view inside a given list row.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
