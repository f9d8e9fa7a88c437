/*
 * Checks the delivery of confirmed orders from start to finish. Fixtures are written straight into
 * the test backend's store, and screens are opened from the home grid or by intent. Each outcome
 * is read back from store rows: an order line's sended pairs, the order's state, and the send,
 * deliver and stockRecord rows. Pending lists lead to ship by scan; the add screens send by
 * customer, product, warehouse or order; and the delivery detail returns or cancels pairs, prints,
 * and marks a delivery scanned. The first and second fields are set by ordersAndStock and read
 * only by the tests that call it.
 */
package com.jalmeria.shoes2.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddDeliverActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddDeliverOfCustomerActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddDeliverOfOrderActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddDeliverOfProductActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddDeliverOfWarehouseActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.DeliverActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.DeliverDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.OrderDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.StockDetailForDeliverActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.DaiFahuoListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanFahuoActivity;
import com.jalmeria.shoes2.A25175Http.HttpCore;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import stubs.backend.Store;

/** Pending deliveries, delivering, the deliveries and their detail, and ship by scan. */
public class DeliverTest extends OrdersTestCase {
    /**
     * The orders of customers 1 and 2 placed by ordersAndStock; they stay null until it runs.
     */
    private Map<String, Object> first, second;

    /**
     * The first order has two lines, 24 pairs of product 1 and 12 of product 2. The second has 12
     * pairs of product 1, and the third is unconfirmed. Each product has 50 pairs in stock.
     */
    private void ordersAndStock() {
        first = placeOrder(1, "1", "1", today() + " 09:00:00", 1, 24, 199, 2, 12, 159);
        second = placeOrder(2, "1", "1", today() + " 10:00:00", 1, 12, 199);
        placeOrder(3, "0", "1", today() + " 11:00:00", 3, 12, 259); // not confirmed: nothing to send
        stockIn(1, "", 1, 50, null); // product 1 stocked in warehouse 1, product 2 in warehouse 2
        stockIn(2, "", 2, 50, null);
    }

    @Test
    public void pendingPerCustomerOpensShipByScan() {
        ordersAndStock();
        DaiFahuoListActivity pending = openFromGrid("daiFahuo", DaiFahuoListActivity.class);
        // There are two pending rows, for customers 1 and 2. Customer 3's unconfirmed order is
        // left out.
        assertEquals(2, tabList(pending, 0).getAdapter().getItemCount());
        clickRow(tabList(pending, 0), 0);
        Intent scan = next(pending);
        assertEquals(ScanFahuoActivity.class.getName(), scan.getComponent().getClassName());
        // Ship by scan opens in its per-customer mode, type 2, with the tapped customer's id.
        assertEquals(2, scan.getIntExtra("type", 0));
        assertEquals("1", scan.getStringExtra("cid"));
    }

    @Test
    public void pendingSearchByCustomerNarrowsTheList() {
        ordersAndStock();
        DaiFahuoListActivity pending = openFromGrid("daiFahuo", DaiFahuoListActivity.class);
        click(pending, R.id.sort);
        // Popup item 1 switches the sort to by customer. The date field only opens a picker
        // dialog, which is left unused.
        pickInPopup(1);
        assertEquals("按客户", text(pending, R.id.sort));
        click(pending, R.id.date);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        click(pending, R.id.search_type);
        pickInPopup(1); // 客户
        ((EditText) pending.findViewById(R.id.et_search)).setText("步步");
        click(pending, R.id.search);
        // Filtering the customer name by "步步" leaves one row, customer 2's.
        assertEquals(1, tabList(pending, 0).getAdapter().getItemCount());
        clickRow(tabList(pending, 0), 0);
        assertEquals("2", next(pending).getStringExtra("cid"));
    }

    @Test
    public void byCustomerWithItsChecks() {
        ordersAndStock();
        AddDeliverActivity add = openFromGrid("orderSendAdd", AddDeliverActivity.class);
        assertEquals(2, tabList(add, 0).getAdapter().getItemCount());
        clickRow(tabList(add, 0), 0);
        AddDeliverOfCustomerActivity send = open(AddDeliverOfCustomerActivity.class, next(add));
        RecyclerView lines = send.findViewById(R.id.list);
        // The first customer's screen lists both lines of its order.
        assertEquals(2, lines.getAdapter().getItemCount());

        click(send, R.id.save);
        assertEquals("请输入发货数量！", toast());
        ((EditText) row(lines, 0, R.id.et_amount)).setText("5");
        click(send, R.id.save);
        assertEquals("发货数量超过未发数量", toast());

        ((EditText) row(lines, 0, R.id.et_amount)).setText("1");
        ((EditText) row(lines, 0, R.id.et_part)).setText("2");
        click(send, R.id.save);
        assertEquals("发货成功！", toast());
        // One piece plus 2 loose pairs gives 1 × 12 + 2 = 14 of the 24 pairs sent. While pairs
        // remain unsent, the order's state reads 3.
        assertEquals("14", Store.str(line(first, 0).get("sended")));
        assertEquals("3", field("order", first.get("id"), "state"));
        // The save writes exactly one send row for that line.
        assertEquals(1, where("send", "odid", line(first, 0).get("id")).size());

        // Sending everything left moves the order to state 4.
        click(send, R.id.tv_all);
        assertEquals("4", field("order", first.get("id"), "state"));
    }

    @Test
    public void pickedSendDateIsPosted() {
        ordersAndStock();
        AddDeliverActivity add = openFromGrid("orderSendAdd", AddDeliverActivity.class);
        clickRow(tabList(add, 0), 0);
        AddDeliverOfCustomerActivity send = open(AddDeliverOfCustomerActivity.class, next(add));
        ((android.widget.TextView) send.findViewById(R.id.tv_date)).setText("2030-01-05 08:30"); // as the date picker writes it
        ((EditText) row(send.findViewById(R.id.list), 0, R.id.et_amount)).setText("1");
        // One saved line and one send-all make two deliveries, and both carry the date field's
        // text as sdate.
        click(send, R.id.save);
        click(send, R.id.tv_all);
        assertEquals(2, rows("deliver").size());
        for (Map<String, Object> d : rows("deliver")) assertEquals("2030-01-05 08:30", d.get("sdate"));
    }

    @Test
    public void byProductWarehouseAndOrder() {
        ordersAndStock();
        AddDeliverActivity add = openFromGrid("orderSendAdd", AddDeliverActivity.class);
        ViewPager pager = add.findViewById(R.id.viewpager);
        // The product tab is page 1, and the looper must idle before its list is read.
        pager.setCurrentItem(1);
        TestSupport.idle();
        assertEquals(2, tabList(add, 1).getAdapter().getItemCount());
        clickRow(tabList(add, 1), 0);
        AddDeliverOfProductActivity byProduct = open(AddDeliverOfProductActivity.class, next(add));
        // Product 1 appears on two lines, one from the first order and one from the second.
        assertEquals(2, ((RecyclerView) byProduct.findViewById(R.id.list)).getAdapter().getItemCount());
        click(byProduct, R.id.tv_all);
        assertEquals("已无可发货商品！", toast()); // sent, and the screen closes with nothing left of the product
        assertEquals("24", Store.str(line(first, 0).get("sended")));
        assertEquals("4", field("order", second.get("id"), "state"));
        assertEquals(2, rows("deliver").size());

        // The warehouse page lists goods of a warehouse picked in a wheel dialog. Picking 2 lists
        // only product 2, which was stocked there.
        pager.setCurrentItem(2);
        TestSupport.idle();
        ((android.view.View) tabList(add, 2).getParent().getParent()).findViewById(R.id.lv_warehouse).performClick();
        ((NumberPicker) dialog().findViewById(R.id.np_wheel)).setValue(2);
        clickText(dialog(), "确定");
        assertEquals(1, tabList(add, 2).getAdapter().getItemCount());
        clickRow(tabList(add, 2), 0);
        AddDeliverOfWarehouseActivity byWarehouse = open(AddDeliverOfWarehouseActivity.class, next(add));
        ((EditText) row(byWarehouse.findViewById(R.id.list), 0, R.id.et_part)).setText("5");
        click(byWarehouse, R.id.save);
        assertEquals("5", Store.str(line(first, 1).get("sended")));
        assertEquals("2", Store.str(where("send", "odid", line(first, 1).get("id")).get(0).get("wid")));

        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent(app, OrderDetailActivity.class).putExtra("order_id", Store.str(first.get("id"))));
        click(detail, R.id.fahuo);
        click(open(AddDeliverOfOrderActivity.class, next(detail)), R.id.tv_all);
        assertEquals("12", Store.str(line(first, 1).get("sended")));
        assertEquals("4", field("order", first.get("id"), "state"));
    }

    @Test
    public void byWarehouseSendsAgainFromThatWarehouse() {
        ordersAndStock();
        stockIn(2, "", 1, 100, null); // product 2 also in warehouse 1, more of it there
        AddDeliverActivity add = openFromGrid("orderSendAdd", AddDeliverActivity.class);
        ((ViewPager) add.findViewById(R.id.viewpager)).setCurrentItem(2);
        TestSupport.idle();
        ((android.view.View) tabList(add, 2).getParent().getParent()).findViewById(R.id.lv_warehouse).performClick();
        ((NumberPicker) dialog().findViewById(R.id.np_wheel)).setValue(2);
        clickText(dialog(), "确定");
        clickRow(tabList(add, 2), 0);
        AddDeliverOfWarehouseActivity byWarehouse = open(AddDeliverOfWarehouseActivity.class, next(add));
        RecyclerView lines = byWarehouse.findViewById(R.id.list);
        ((EditText) row(lines, 0, R.id.et_part)).setText("5");
        click(byWarehouse, R.id.save);
        ((EditText) row(lines, 0, R.id.et_part)).setText("3"); // the list reloaded after the first send
        click(byWarehouse, R.id.save);
        // Sending 5 and then 3 pairs makes 8, and each send row keeps warehouse 2 even though
        // warehouse 1 now holds more of product 2.
        assertEquals("8", Store.str(line(first, 1).get("sended")));
        for (Map<String, Object> s : where("send", "odid", line(first, 1).get("id"))) assertEquals("2", Store.str(s.get("wid")));
    }

    @Test
    public void listDetailReturnScannedAndPrint() throws Exception {
        Map<String, Object> order = placeOrder(1, "1", "1", today() + " 09:00:00", 1, 24, 199);
        // All 24 pairs are sent before any screen opens, which puts the order in state 4.
        deliver(order, 0, 24);
        assertEquals("4", field("order", order.get("id"), "state"));
        DeliverActivity list = openFromGrid("orderSend", DeliverActivity.class);
        RecyclerView rows = list.findViewById(R.id.list);
        assertEquals(1, rows.getAdapter().getItemCount());
        clickRow(rows, 0);
        Intent intent = next(list);
        DeliverDetailActivity detail = open(DeliverDetailActivity.class, intent);
        // The delivery lists the one order line it sent.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.list)).getAdapter().getItemCount());

        // 5 pairs come back: the order line lacks them again
        clickText(detail.findViewById(R.id.list), "退货");
        press(dialog(), R.id.jian1, 2); // 2 pieces of 12 down to 0
        press(dialog(), R.id.add2, 5);  // and 5 loose pairs
        clickText(dialog(), "保存");
        assertEquals("退货成功！", toast());
        Map<String, Object> sent = where("send", "odid", line(order, 0).get("id")).get(0);
        // Returning 5 of the 24 sent pairs leaves 19 on the send row with 5 as cancelUnit. The
        // line's sended drops back to 19 and the order back to state 3.
        assertEquals("19", Store.str(sent.get("unit")));
        assertEquals("5", Store.str(sent.get("cancelUnit")));
        assertEquals("19", Store.str(line(order, 0).get("sended")));
        assertEquals("3", field("order", order.get("id"), "state"));

        // Printing hands PrintActivity type 2 with the delivery's oid and column. The page fetched
        // for them must name the product and the customer.
        click(detail, R.id.print);
        clickText(dialog(), "确定");
        Intent print = next(detail);
        assertEquals(PrintActivity.class.getName(), print.getComponent().getClassName());
        assertEquals(2, print.getIntExtra("type", 0));
        String page = get(HttpCore.url("http://print.example/shoes/emp/print/printDeliver?id=" + print.getStringExtra("oid") + "&column=" + print.getStringExtra("column")));
        assertTrue(page, page.contains("男士皮鞋") && page.contains("鞋城商贸"));

        // Marking the delivery finished sets its scaned flag to 1 and closes the detail.
        click(detail, R.id.isFinish);
        clickText(dialog(), "确定");
        assertEquals("1", field("deliver", intent.getStringExtra("sdid"), "scaned"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void moreThanSentCannotBeCancelled() {
        Map<String, Object> order = placeOrder(2, "1", "1", today() + " 09:00:00", 2, 12, 159);
        deliver(order, 0, 6);
        DeliverActivity list = openFromGrid("orderSend", DeliverActivity.class);
        clickRow((RecyclerView) list.findViewById(R.id.list), 0);
        DeliverDetailActivity detail = open(DeliverDetailActivity.class, next(list));
        clickText(detail.findViewById(R.id.list), "取消");
        press(dialog(), R.id.add2, 3); // 6 loose pairs sent, 9 asked for
        clickText(dialog(), "保存");
        assertEquals("数量错误", toast());
        // The refused cancel leaves the 6 sent pairs untouched.
        assertEquals("6", Store.str(line(order, 0).get("sended")));
    }

    @Test
    public void returnWithAClearedAndATypedCount() {
        Map<String, Object> order = placeOrder(1, "1", "1", today() + " 09:00:00", 1, 24, 199);
        deliver(order, 0, 24);
        DeliverActivity list = openFromGrid("orderSend", DeliverActivity.class);
        clickRow((RecyclerView) list.findViewById(R.id.list), 0);
        DeliverDetailActivity detail = open(DeliverDetailActivity.class, next(list));
        clickText(detail.findViewById(R.id.list), "退货");
        ((EditText) dialog().findViewById(R.id.et_jian)).setText(""); // the 2 pieces cleared
        // The typed 3 then replaces the one-pair tap, so 3 pairs come back rather than 1.
        press(dialog(), R.id.add2, 1);
        ((EditText) dialog().findViewById(R.id.et_lingtou)).setText("3");
        clickText(dialog(), "保存");
        assertEquals("退货成功！", toast());
        assertEquals("3", Store.str(where("send", "odid", line(order, 0).get("id")).get(0).get("cancelUnit")));
    }

    /** Taps a -/+ button of the edit dialog n times. */
    private static void press(View dialog, int id, int n) {
        // Looks the button up again on each tap and clicks it.
        for (int i = 0; i < n; i++) dialog.findViewById(id).performClick();
    }

    private void codeInStock() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        stockIn(3, "4", 1, 6, "SI0101"); // the seed flow sheet SI0101 (product 3, spec 4, 6 pairs) scanned in
    }

    @Test
    public void typedCodeShipsToThePendingCustomer() {
        codeInStock();
        // The order asks for 12 pairs of product 3, spec 4. The 6 scanned pairs are therefore a
        // partial send, and the state is 3.
        Map<String, Object> order = placeOrder(1, "1", "1", today() + " 09:00:00", "3:4", 12, 259);
        DaiFahuoListActivity pending = openFromGrid("daiFahuo", DaiFahuoListActivity.class);
        clickRow(tabList(pending, 0), 0);
        typeCode(open(ScanFahuoActivity.class, next(pending)), "SI0101");
        assertEquals("6", Store.str(line(order, 0).get("sended")));
        assertEquals("3", field("order", order.get("id"), "state"));
        // The scan writes one outgoing stockRecord of type 2, as opposed to the type 1 rows
        // stockIn adds. Its sdid names the delivery made for customer 1.
        List<Map<String, Object>> out = where("stockRecord", "code", "SI0101", "type", 2);
        assertEquals(1, out.size());
        String sdid = Store.str(out.get(0).get("sdid"));
        assertEquals("1", field("deliver", sdid, "cid"));

        DeliverActivity deliveries = openFromGrid("orderSend", DeliverActivity.class);
        clickRow((RecyclerView) deliveries.findViewById(R.id.list), 0);
        DeliverDetailActivity detail = open(DeliverDetailActivity.class, next(deliveries));
        click(detail, R.id.stockDetail);
        Intent stock = next(detail);
        // The delivery's stock detail opens with that same sdid and lists the one scanned record.
        assertEquals(sdid, stock.getStringExtra("sdid"));
        StockDetailForDeliverActivity scans = open(StockDetailForDeliverActivity.class, stock);
        assertEquals(1, ((RecyclerView) scans.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    @Test
    public void strictScanOfAnUnorderedCodeIsRefused() {
        codeInStock();
        placeOrder(1, "1", "1", today() + " 09:00:00", 1, 12, 199);
        // The screen opens straight in per-customer mode for customer 1, whose order holds only
        // product 1. The scanned product 3 is not pending, so it is refused.
        typeCode(open(ScanFahuoActivity.class, new Intent(app, ScanFahuoActivity.class).putExtra("type", 2).putExtra("cid", "1")), "SI0101");
        assertEquals("超出待发货数量，不能出库", toast());
        // The refusal writes neither an outgoing record nor a delivery.
        assertTrue(where("stockRecord", "code", "SI0101", "type", 2).isEmpty());
        assertTrue(rows("deliver").isEmpty());
    }

    /**
     * Adds an incoming stock record of type 1 straight to the store. spid is empty for a product
     * without a spec, and code is null unless a flow sheet was scanned in.
     */
    private void stockIn(int pid, String spid, int wid, int pairs, String code) {
        Map<String, Object> in = new LinkedHashMap<>();
        in.put("cmp", 10001);
        in.put("type", 1);
        in.put("pid", pid);
        in.put("spid", spid);
        in.put("wid", wid);
        in.put("unit", pairs);
        in.put("code", code);
        backend.store().add("stockRecord", in);
    }
}
