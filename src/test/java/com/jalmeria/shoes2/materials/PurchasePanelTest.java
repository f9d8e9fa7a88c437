/*
 * Checks the purchase dashboard against rows written straight into the stub backend store, all
 * dated now: three orders in states 0, 1 and 2, one return, one stock-in and one stock-out
 * movement. Login comes first and seeding comes before open, so the panel's figures can only come
 * from these rows. Each figure is then read from its view, the trend chart's first point is
 * checked, and tapping a state tile must start the order list limited to today.
 */
package com.jalmeria.shoes2.materials;

import static com.jalmeria.shoes2.materials.Screens.click;
import static com.jalmeria.shoes2.materials.Screens.grid;
import static com.jalmeria.shoes2.materials.Screens.next;
import static com.jalmeria.shoes2.materials.Screens.open;
import static com.jalmeria.shoes2.materials.Screens.text;
import static com.jalmeria.shoes2.materials.SupplierTest.fields;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialOrderListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialPanelActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.AppTestCase;
import com.jalmeria.shoes2.testing.TestSupport;

import org.junit.Test;

import stubs.backend.Store;
import stubs.backend.routes.MaterialRoutes;

/** The purchase dashboard, its figures computed from today's stored purchases, returns and movements. */
public class PurchasePanelTest extends AppTestCase {

    @Test
    public void todaysFiguresChartsAndOrderLink() {
        TestSupport.login();
        Store s = backend.store();
        String now = Store.now();
        // Each pass adds order CG000 to CG002 with state equal to the loop index, plus one detail
        // line of 10 at 35. Each order is therefore worth 350, and the three together are worth
        // 1050.
        for (int state = 0; state < 3; state++) {
            Object order = s.add(MaterialRoutes.ORDER, fields("number", "CG00" + state, "supply", "1", "date", now, "state", state, "cmp", TestSupport.CMP)).get("id");
            s.add(MaterialRoutes.ORDER_DETAIL, fields("oid", order, "mid", "1", "msid", "1", "amount", 10, "price", 35, "present", 0));
        }
        // One return line of 2 at 35 gives the ￥70.00 checked as orderReturnAmount.
        Object ret = s.add(MaterialRoutes.RETURN, fields("number", "TH001", "supply", "1", "date", now, "cmp", TestSupport.CMP)).get("id");
        s.add(MaterialRoutes.RETURN_DETAIL, fields("rid", ret, "mid", "1", "msid", "1", "amount", 2, "price", 35));
        // A type 1 movement of 10 worth 50 feeds inPurchase and i_amount. The type 2 movement of 4
        // worth 20 feeds outPurchase and o_count.
        s.add(MaterialRoutes.RECORD, fields("type", 1, "oper", "采购单入库", "mid", "1", "msid", "1", "amount", 10, "price", 5, "money", 50, "wid", "1", "date", now, "cmp", TestSupport.CMP));
        s.add(MaterialRoutes.RECORD, fields("type", 2, "oper", "领料出库", "mid", "1", "msid", "1", "amount", 4, "price", 5, "money", 20, "wid", "1", "date", now, "cmp", TestSupport.CMP));

        MaterialPanelActivity panel = open(MaterialPanelActivity.class, grid("purchase"));
        assertEquals("2", text(panel, R.id.supply));
        // supplier 1: 1000 opening + 3 x 350 bought - 70 returned
        assertEquals("￥1,980.00", text(panel, R.id.ss_needPay));
        // purchase counts all three seeded orders. pass and fail each count one of them, split by
        // state.
        assertEquals("3", text(panel, R.id.purchase));
        assertEquals("1", text(panel, R.id.pass));
        assertEquals("1", text(panel, R.id.fail));
        assertEquals("1", text(panel, R.id.orderReturn));
        assertEquals("￥70.00", text(panel, R.id.orderReturnAmount));
        assertEquals("￥50.00", text(panel, R.id.inPurchase));
        assertEquals("10", text(panel, R.id.i_amount));
        assertEquals("￥20.00", text(panel, R.id.outPurchase));
        assertEquals("1", text(panel, R.id.o_count));
        LineData trend = panel.<LineChart>findViewById(R.id.chart1).getData();
        assertEquals(2, trend.getDataSetCount());
        // The first data set's first point is the day's bought total, 3 x 350 = 1050, with the 70
        // returned not taken off.
        assertEquals(1050f, trend.getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);

        click(panel, R.id.state_1);
        // next fails unless the started intent targets the order list. The list's start and end
        // extras must both be today.
        Intent orders = next(panel, MaterialOrderListActivity.class);
        assertEquals(Store.today(), orders.getStringExtra("start"));
        assertEquals(Store.today(), orders.getStringExtra("end"));
    }
}
