package com.jalmeria.shoes2.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Order.EOrderActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.OrderDetailActivity;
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

/** Job 4: order detail - confirm, edit the header and a line, and print. */
public class OrderDetailTest extends OrdersTestCase {

    @Test
    public void confirmEditAndPrint() throws Exception {
        Map<String, Object> order = placeOrder(2, "0", "1", today() + " 09:00:00", 1, 3, 199, 2, 4, 159);
        OrderDetailActivity detail = openDetail(order);
        assertEquals(order.get("number"), ((TextView) detail.findViewById(R.id.number)).getText().toString());
        assertEquals("步步鞋店", ((TextView) detail.findViewById(R.id.c_name)).getText().toString());

        click(detail, R.id.confirm);
        assertEquals("1", field("order", order.get("id"), "state"));

        click(detail, R.id.edit);
        ((EditText) detail.findViewById(R.id.et_remark)).setText("加急");
        click(detail, R.id.save);
        assertEquals("修改成功！", toast());
        assertEquals("加急", field("order", order.get("id"), "remark"));

        RecyclerView lines = detail.findViewById(R.id.productList);
        click(detail, R.id.edit);
        clickText(lines, "编辑");
        android.view.View edit = dialog().getWindow().getDecorView();
        ((EditText) edit.findViewById(R.id.et_jian)).setText("1");
        ((EditText) edit.findViewById(R.id.et_lingtou)).setText("2");
        clickText(edit, "保存");
        assertEquals("14", Store.str(line(order, 0).get("unit")));

        click(detail, R.id.print);
        clickText(dialog().getWindow().getDecorView(), "确定");
        Intent print = next(detail);
        assertEquals(PrintActivity.class.getName(), print.getComponent().getClassName());
        assertEquals(String.valueOf(order.get("id")), print.getStringExtra("oid"));
        String page = get(HttpCore.url("http://print.example/shoes/emp/print/printOrder?id=" + order.get("id")
                + "&column=" + print.getStringExtra("column") + "&template=1&agent=app"));
        assertTrue(page, page.contains("男士皮鞋") && page.contains((String) order.get("number")));
    }

    @Test
    public void closeReopenAndRefusedLineDelete() {
        Map<String, Object> order = placeOrder(1, "1", "1", today() + " 09:00:00", 1, 2, 199);
        OrderDetailActivity detail = openDetail(order);
        click(detail, R.id.guanbi);
        assertEquals("-1", field("order", order.get("id"), "state"));
        click(detail, R.id.kaiqi);
        assertEquals("1", field("order", order.get("id"), "state"));

        line(order, 0).put("sended", 1L);
        detail = openDetail(order);
        click(detail, R.id.edit);
        clickText(detail.findViewById(R.id.productList), "删除");
        assertEquals("该商品已发货，不能删除", toast());
        assertEquals("1", Store.str(line(order, 0).get("valid")));
    }

    private OrderDetailActivity openDetail(Map<String, Object> order) {
        EOrderActivity list = open(EOrderActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EOrderActivity.class).putExtra("start", "").putExtra("end", ""));
        RecyclerView rows = list.findViewById(R.id.order_list);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            clickRow(rows, i);
            Intent intent = next(list);
            if (String.valueOf(order.get("id")).equals(intent.getStringExtra("order_id"))) return open(OrderDetailActivity.class, intent);
        }
        throw new AssertionError("order not listed");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> line(Map<String, Object> order, int i) {
        return ((List<Map<String, Object>>) backend.store().get("order", order.get("id")).get("detail")).get(i);
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }
}
