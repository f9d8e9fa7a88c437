package com.jalmeria.shoes2.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddDeliverActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddDeliverOfCustomerActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddDeliverOfOrderActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddDeliverOfProductActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddDeliverOfWarehouseActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.OrderDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.DaiFahuoListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanFahuoActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import stubs.backend.Store;

/**
 * Job 8: pending deliveries per customer, and delivering by customer, product, warehouse and
 * order - each delivery lowers what its order lines still lack.
 */
public class DeliverTest extends OrdersTestCase {
    private Map<String, Object> first, second;

    @Before
    public void ordersAndStock() {
        first = placeOrder(1, "1", "1", today() + " 09:00:00", 1, 24, 199, 2, 12, 159);
        second = placeOrder(2, "1", "1", today() + " 10:00:00", 1, 12, 199);
        placeOrder(3, "0", "1", today() + " 11:00:00", 3, 12, 259); // not confirmed: nothing to send
        stockIn(1, 100);
        stockIn(2, 50);
    }

    @Test
    public void pendingPerCustomerOpensShipByScan() {
        DaiFahuoListActivity pending = openFromGrid("daiFahuo", DaiFahuoListActivity.class);
        RecyclerView customers = tab(pending, 0).findViewById(R.id.order_list);
        assertEquals(2, customers.getAdapter().getItemCount());
        clickRow(customers, 0);
        Intent scan = next(pending);
        assertEquals(ScanFahuoActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(2, scan.getIntExtra("type", 0));
        assertEquals("1", scan.getStringExtra("cid"));
    }

    @Test
    public void byCustomerWithItsChecks() {
        AddDeliverActivity add = openFromGrid("orderSendAdd", AddDeliverActivity.class);
        RecyclerView customers = tab(add, 0).findViewById(R.id.order_list);
        assertEquals(2, customers.getAdapter().getItemCount());
        clickRow(customers, 0);
        AddDeliverOfCustomerActivity send = open(AddDeliverOfCustomerActivity.class, next(add));
        RecyclerView lines = send.findViewById(R.id.list);
        assertEquals(2, lines.getAdapter().getItemCount());

        click(send, R.id.save);
        assertEquals("请输入发货数量！", toast());

        type(lines, 0, R.id.et_amount, "5");
        click(send, R.id.save);
        assertEquals("发货数量超过未发数量", toast());

        type(lines, 0, R.id.et_amount, "1");
        type(lines, 0, R.id.et_part, "2");
        click(send, R.id.save);
        assertEquals("发货成功！", toast());
        assertEquals("14", line(first, 0).get("sended"));
        assertEquals("3", field("order", first.get("id"), "state"));
        assertEquals(1, where("send", "odid", line(first, 0).get("id")).size());

        click(send, R.id.tv_all);
        assertEquals("4", field("order", first.get("id"), "state"));
    }

    @Test
    public void byProductWarehouseAndOrder() {
        AddDeliverActivity add = openFromGrid("orderSendAdd", AddDeliverActivity.class);
        ViewPager pager = add.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        TestSupport.idle();
        RecyclerView products = tab(add, 1).findViewById(R.id.order_list);
        assertEquals(2, products.getAdapter().getItemCount());
        clickRow(products, 0);
        AddDeliverOfProductActivity byProduct = open(AddDeliverOfProductActivity.class, next(add));
        assertEquals(2, ((RecyclerView) byProduct.findViewById(R.id.list)).getAdapter().getItemCount());
        click(byProduct, R.id.tv_all);
        assertEquals("已无可发货商品！", toast()); // sent, and the screen closes with nothing left of the product
        assertEquals("24", line(first, 0).get("sended"));
        assertEquals("4", field("order", second.get("id"), "state"));
        assertEquals(2, rows("deliver").size());

        pager.setCurrentItem(2);
        TestSupport.idle();
        View warehouseTab = tab(add, 2);
        warehouseTab.findViewById(R.id.lv_warehouse).performClick();
        View picker = dialog().getWindow().getDecorView();
        ((NumberPicker) picker.findViewById(R.id.np_wheel)).setValue(2);
        clickText(picker, "确定");
        RecyclerView inWarehouse = warehouseTab.findViewById(R.id.order_list);
        assertEquals(1, inWarehouse.getAdapter().getItemCount());
        clickRow(inWarehouse, 0);
        AddDeliverOfWarehouseActivity byWarehouse = open(AddDeliverOfWarehouseActivity.class, next(add));
        type(byWarehouse.findViewById(R.id.list), 0, R.id.et_part, "5");
        click(byWarehouse, R.id.save);
        assertEquals("5", line(first, 1).get("sended"));
        assertEquals("2", Store.str(where("send", "odid", line(first, 1).get("id")).get(0).get("wid")));

        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent(add, OrderDetailActivity.class).putExtra("order_id", Store.str(first.get("id"))));
        click(detail, R.id.fahuo);
        AddDeliverOfOrderActivity byOrder = open(AddDeliverOfOrderActivity.class, next(detail));
        click(byOrder, R.id.tv_all);
        assertEquals("12", line(first, 1).get("sended"));
        assertEquals("4", field("order", first.get("id"), "state"));
    }

    /** Stock of a product put in warehouse 1 (product 1) or 2 (product 2), as stock-in records. */
    private void stockIn(int pid, int pairs) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("cmp", 10001);
        r.put("type", 1);
        r.put("pid", pid);
        r.put("spid", "");
        r.put("wid", pid);
        r.put("unit", pairs);
        backend.store().add("stockRecord", r);
    }

    private static View tab(android.app.Activity host, int position) {
        ViewPager pager = host.findViewById(R.id.viewpager);
        Fragment f = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position);
        return f.getView();
    }

    private void type(RecyclerView list, int row, int id, String text) {
        layout(list);
        ((EditText) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).setText(text);
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> line(Map<String, Object> order, int i) {
        Map<String, Object> d = ((List<Map<String, Object>>) backend.store().get("order", order.get("id")).get("detail")).get(i);
        Map<String, String> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : d.entrySet()) out.put(e.getKey(), Store.str(e.getValue()));
        return out;
    }
}
