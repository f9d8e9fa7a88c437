package com.jalmeria.shoes2.orders;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.EOrderActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.OrderPanelActivity;
import com.jalmeria.shoes2.A25175Adapter.Draft.EOrderListAdapter;
import com.jalmeria.shoes2.R;

import java.util.Map;

import org.junit.Test;

/** Job 12: the order dashboard - totals, trend and states computed from the stored orders; a state opens its orders. */
public class OrderPanelTest extends OrdersTestCase {

    @Test
    public void totalsTrendStatesAndStateList() {
        placeOrder(1, "0", "1", today() + " 09:00:00", 1, 12, 100);
        Map<String, Object> part = placeOrder(2, "1", "1", today() + " 10:00:00", 2, 24, 100);
        Map<String, Object> all = placeOrder(3, "1", "1", today() + " 10:30:00", 3, 12, 100);
        Map<String, Object> closed = placeOrder(1, "1", "1", today() + " 11:00:00", 1, 12, 100);
        deliver(part, 0, 10);
        deliver(all, 0, 12);
        backend.store().get("order", closed.get("id")).put("state", -1);
        backend.store().get("order", all.get("id")).put("payed", "1");

        OrderPanelActivity panel = openFromGrid("statistics", OrderPanelActivity.class);
        assertEquals("3", text(panel, R.id.ordercount));
        assertEquals("￥4800.00", text(panel, R.id.amount));
        assertEquals("2", text(panel, R.id.uncheck));
        assertEquals("￥1200.00", text(panel, R.id.checkAmount));
        assertEquals(24, ((LineChart) panel.findViewById(R.id.chart1)).getData().getDataSetByIndex(0).getEntryCount());

        assertEquals("1", text(panel, R.id.waitConfirm));
        assertEquals("1", text(panel, R.id.sendPart));
        assertEquals("已发10双", text(panel, R.id.s_sended));
        assertEquals("未发14双", text(panel, R.id.s_notSend));
        assertEquals("1", text(panel, R.id.sended));
        assertEquals("1", text(panel, R.id.closed));

        click(panel, R.id.state_3);
        Intent intent = next(panel);
        EOrderActivity orders = open(EOrderActivity.class, intent);
        EOrderListAdapter rows = (EOrderListAdapter) ((com.yanzhenjie.recyclerview.SwipeRecyclerView) orders.findViewById(R.id.order_list)).getOriginAdapter();
        assertEquals(1, rows.getItemCount());
        assertEquals(part.get("number"), rows.getData().get(0).getNumber());
    }

    private static String text(OrderPanelActivity panel, int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }
}
