package com.jalmeria.shoes2.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddOrderActivity2;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanOrderActivity2;
import com.jalmeria.shoes2.A25175Bean.Employee.ELocalProductBean;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.cart.ELocalProductRepository;
import com.jalmeria.shoes2.testing.TestSupport;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 10: scan to order - a product's code typed into the scan screen opens the product, its
 * pairs go into the cart, and the cart goes on to a new order.
 */
public class ScanToOrderTest extends OrdersTestCase {

    @Before
    public void barcodes() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        backend.store().get("product", 2).put("code", "6901234500022");
    }

    @Test
    public void typedCodeFillsTheCartThenOrder() {
        ScanOrderActivity2 scan = open(ScanOrderActivity2.class, new Intent(RuntimeEnvironment.getApplication(), ScanOrderActivity2.class));
        typeCode(scan, "6901234500022");
        View product = dialog().getWindow().getDecorView();
        RecyclerView specs = product.findViewById(R.id.list);
        layout(specs);
        for (int i = 0; i < 3; i++) specs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.part_add).performClick();
        clickText(product, "加入");
        List<ELocalProductBean> cart = ELocalProductRepository.getInstance().getAll();
        assertEquals(1, cart.size());
        assertEquals("2", cart.get(0).getPid());
        assertEquals(3, cart.get(0).getUnit());

        click(scan, R.id.tv_cart);
        clickText(dialog().getWindow().getDecorView(), "立即下单");
        Intent order = next(scan);
        assertEquals(AddOrderActivity2.class.getName(), order.getComponent().getClassName());
    }

    @Test
    public void typedCodeAddsALineToAnOrderBeingEdited() {
        java.util.Map<String, Object> order = placeOrder(1, "1", "1", today() + " 09:00:00", 1, 12, 199);
        com.jalmeria.shoes2.A25175Activity.Employee.Order.OrderDetailActivity detail = open(
                com.jalmeria.shoes2.A25175Activity.Employee.Order.OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.jalmeria.shoes2.A25175Activity.Employee.Order.OrderDetailActivity.class)
                        .putExtra("order_id", String.valueOf(order.get("id"))));
        click(detail, R.id.edit);
        click(detail, R.id.scanProduct);
        Intent intent = next(detail);
        com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanOrderActivity scan = open(com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanOrderActivity.class, intent);
        typeCode(scan, "6901234500022");
        View product = dialog().getWindow().getDecorView();
        RecyclerView specs = product.findViewById(R.id.list);
        layout(specs);
        for (int i = 0; i < 2; i++) specs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.part_add).performClick();
        clickText(product, "加入");
        scan.back(null);
        shadowOf(detail).receiveResult(intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        click(detail, R.id.save);
        @SuppressWarnings("unchecked")
        List<java.util.Map<String, Object>> lines = (List<java.util.Map<String, Object>>) backend.store().get("order", order.get("id")).get("detail");
        assertEquals(2, lines.size());
        assertEquals("2", stubs.backend.Store.str(lines.get(1).get("unit")));
    }

    @Test
    public void unknownCodeIsReported() {
        ScanOrderActivity2 scan = open(ScanOrderActivity2.class, new Intent(RuntimeEnvironment.getApplication(), ScanOrderActivity2.class));
        typeCode(scan, "0000000000000");
        assertTrue(TestSupport.texts(dialog().getWindow().getDecorView()).contains("未找到商品！请确认输入的商品编号无误！"));
        assertTrue(ELocalProductRepository.getInstance().getAll().isEmpty());
    }

    private static void typeCode(Activity scan, String code) {
        EditText et = scan.findViewById(R.id.et_code);
        et.setText(code);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestSupport.idle();
    }
}
