package com.jalmeria.shoes2.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalmeria.shoes2.A25175Activity.Employee.Order.OrderReportActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintActivity;
import com.jalmeria.shoes2.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;

import org.junit.Test;

/** Job 7: the order report - a tab per grouping with its filters and totals, and its print dialog. */
public class OrderReportTest extends OrdersTestCase {

    @Test
    public void tabsFilterAndPrint() throws Exception {
        Map<String, Object> sent = placeOrder(1, "1", "1", today() + " 09:00:00", 1, 12, 199);
        placeOrder(2, "1", "1", today() + " 10:00:00", 2, 24, 159);
        deliver(sent, 0, 12);

        OrderReportActivity report = openFromGrid("orderStatics", OrderReportActivity.class);
        ViewPager pager = report.findViewById(R.id.viewpager);
        assertEquals("按商品", pager.getAdapter().getPageTitle(0));
        RecyclerView products = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.order_list);
        assertEquals(2, products.getAdapter().getItemCount());

        // send state 未发货: only the second order's product is still to send
        click(report, R.id.state);
        pickInPopup(1);
        assertEquals(1, products.getAdapter().getItemCount());
        assertTrue(((TextView) report.findViewById(R.id.sumUnit)).getText().toString().contains("24双"));

        click(report, R.id.print);
        clickText(dialog().getWindow().getDecorView(), "确定");
        Intent print = next(report);
        assertEquals(PrintActivity.class.getName(), print.getComponent().getClassName());
        assertEquals(3, print.getIntExtra("type", 0));
        String page = get(print.getStringExtra("oid"));
        assertTrue(page, page.contains("女士单鞋") && !page.contains("男士皮鞋") && page.contains("订货双数"));
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url.replace(" ", "%20")).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }
}
