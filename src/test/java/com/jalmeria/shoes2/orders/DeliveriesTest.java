package com.jalmeria.shoes2.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Order.DeliverActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.DeliverDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintActivity;
import com.jalmeria.shoes2.A25175Http.HttpCore;
import com.jalmeria.shoes2.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.Test;

import stubs.backend.Store;

/** Job 9: the deliveries list and a delivery's detail - goods returned, marked scanned, printed. */
public class DeliveriesTest extends OrdersTestCase {

    @Test
    public void listDetailReturnScannedAndPrint() throws Exception {
        Map<String, Object> order = placeOrder(1, "1", "1", today() + " 09:00:00", 1, 24, 199);
        deliver(order, 0, 24);
        assertEquals("4", field("order", order.get("id"), "state"));

        DeliverActivity list = openFromGrid("orderSend", DeliverActivity.class);
        RecyclerView rows = list.findViewById(R.id.list);
        assertEquals(1, rows.getAdapter().getItemCount());
        clickRow(rows, 0);
        Intent intent = next(list);
        DeliverDetailActivity detail = open(DeliverDetailActivity.class, intent);
        RecyclerView lines = detail.findViewById(R.id.list);
        assertEquals(1, lines.getAdapter().getItemCount());

        // 5 pairs come back: the order line lacks them again
        clickText(lines, "退货");
        View edit = dialog().getWindow().getDecorView();
        press(edit, R.id.jian1, 2); // 2 pieces of 12 down to 0
        press(edit, R.id.add2, 5);  // and 5 loose pairs
        clickText(edit, "保存");
        assertEquals("退货成功！", toast());
        Map<String, Object> sent = where("send", "odid", line(order).get("id")).get(0);
        assertEquals("19", Store.str(sent.get("unit")));
        assertEquals("5", Store.str(sent.get("cancelUnit")));
        assertEquals("19", Store.str(line(order).get("sended")));
        assertEquals("3", field("order", order.get("id"), "state"));

        click(detail, R.id.print);
        clickText(dialog().getWindow().getDecorView(), "确定");
        Intent print = next(detail);
        assertEquals(PrintActivity.class.getName(), print.getComponent().getClassName());
        assertEquals(2, print.getIntExtra("type", 0));
        String page = get(HttpCore.url("http://print.example/shoes/emp/print/printDeliver?id=" + print.getStringExtra("oid")
                + "&column=" + print.getStringExtra("column")));
        assertTrue(page, page.contains("男士皮鞋") && page.contains("鞋城商贸"));

        click(detail, R.id.isFinish);
        clickText(dialog().getWindow().getDecorView(), "确定");
        assertEquals("1", field("deliver", intent.getStringExtra("sdid"), "scaned"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void moreThanSentCannotComeBack() {
        Map<String, Object> order = placeOrder(2, "1", "1", today() + " 09:00:00", 2, 12, 159);
        deliver(order, 0, 6);
        DeliverActivity list = openFromGrid("orderSend", DeliverActivity.class);
        clickRow((RecyclerView) list.findViewById(R.id.list), 0);
        DeliverDetailActivity detail = open(DeliverDetailActivity.class, next(list));
        clickText(detail.findViewById(R.id.list), "取消");
        View edit = dialog().getWindow().getDecorView();
        press(edit, R.id.add2, 3); // 6 loose pairs sent, 9 asked for
        clickText(edit, "保存");
        assertEquals("数量错误", toast());
        assertEquals("6", Store.str(line(order).get("sended")));
    }

    /** Taps a -/+ button of the edit dialog n times. */
    private static void press(View dialog, int id, int n) {
        for (int i = 0; i < n; i++) dialog.findViewById(id).performClick();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> line(Map<String, Object> order) {
        return ((List<Map<String, Object>>) backend.store().get("order", order.get("id")).get("detail")).get(0);
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }
}
