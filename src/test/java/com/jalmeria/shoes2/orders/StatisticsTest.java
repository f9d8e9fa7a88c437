package com.jalmeria.shoes2.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalmeria.shoes2.A25175Activity.Employee.Order.CustomerOrderStatisticActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.CustomerSendStatisticActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.ORDForCustomerActivity2;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.ORDForEmployeeActivity2;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.ORDForProductActivity2;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.OrderReportActivity;
import com.jalmeria.shoes2.A25175Adapter.Order.RowListAdapter;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * Job 6: order statistics by product, customer and salesperson with their line details, and the
 * customers' ordered and sent pairs - all computed from the stored orders and deliveries.
 */
public class StatisticsTest extends OrdersTestCase {
    private Map<String, Object> first;

    @Before
    public void orders() {
        first = placeOrder(1, "1", "1", today() + " 09:00:00", 1, 24, 199, 2, 12, 159);
        placeOrder(2, "1", "1", today() + " 10:00:00", 1, 12, 199);
        placeOrder(3, "0", "1", today() + " 11:00:00", 3, 12, 259); // not confirmed: left out
        deliver(first, 0, 10);
    }

    @Test
    public void byProductCustomerAndSalesperson() {
        OrderReportActivity report = openFromGrid("orderStatics", OrderReportActivity.class);
        ViewPager pager = report.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());

        RecyclerView products = list(report, 0);
        RowListAdapter<?> rows = (RowListAdapter<?>) products.getAdapter();
        assertEquals(2, rows.getItemCount());
        assertTrue(((TextView) report.findViewById(R.id.sumPrice)).getText().toString().contains("9,072.00"));
        clickRow(products, 0);
        ORDForProductActivity2 product = open(ORDForProductActivity2.class, next(report));
        assertEquals("男士皮鞋", ((TextView) product.findViewById(R.id.p_name)).getText().toString());
        assertEquals("3件=36双", ((TextView) product.findViewById(R.id.sumUnit)).getText().toString());
        assertEquals("2件=26双", ((TextView) product.findViewById(R.id.sumUnSendUnit)).getText().toString());
        assertEquals(2, ((RecyclerView) product.findViewById(R.id.list)).getAdapter().getItemCount());

        pager.setCurrentItem(1);
        TestSupport.idle();
        RecyclerView customers = list(report, 1);
        assertEquals(2, customers.getAdapter().getItemCount());
        clickRow(customers, 0);
        ORDForCustomerActivity2 customer = open(ORDForCustomerActivity2.class, next(report));
        assertEquals(2, ((RecyclerView) customer.findViewById(R.id.list)).getAdapter().getItemCount());

        pager.setCurrentItem(2);
        TestSupport.idle();
        RecyclerView salespeople = list(report, 2);
        assertEquals(1, salespeople.getAdapter().getItemCount());
        clickRow(salespeople, 0);
        ORDForEmployeeActivity2 salesperson = open(ORDForEmployeeActivity2.class, next(report));
        assertEquals(3, ((RecyclerView) salesperson.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void customersOrderedAndSentPairs() {
        CustomerOrderStatisticActivity ordered = openFromGrid("orderS", CustomerOrderStatisticActivity.class);
        assertEquals(4, ((RecyclerView) ordered.findViewById(R.id.order_list)).getAdapter().getItemCount());
        assertTrue(((TextView) ordered.findViewById(R.id.tv_sumOrderUnit)).getText().toString().endsWith("=60双"));

        CustomerSendStatisticActivity sent = openFromGrid("sendStatistic", CustomerSendStatisticActivity.class);
        assertEquals(1, ((RecyclerView) sent.findViewById(R.id.order_list)).getAdapter().getItemCount());
        assertTrue(((TextView) sent.findViewById(R.id.tv_sumOrderUnit)).getText().toString().endsWith("=10双"));
    }

    private static RecyclerView list(OrderReportActivity report, int tab) {
        ViewPager pager = report.findViewById(R.id.viewpager);
        Fragment f = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        View root = f.getView();
        return root.findViewById(R.id.order_list);
    }
}
