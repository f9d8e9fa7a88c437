/*
 * Checks the purchase-order scanning screen, using codes typed into its code box, and the order
 * list it opens for picking an order. The scan screen is opened from its grid entry. Each typed
 * code is followed by an enter key release, and results are read from the backend's juScan rows,
 * toasts and the record dialog. The first test moves from the order matched by a code to an order
 * chosen on the list screen, feeds that screen's result back by hand, then checks the quantity and
 * item limits.
 */
package com.jalmeria.shoes2.materials;

import static com.jalmeria.shoes2.materials.Screens.click;
import static com.jalmeria.shoes2.materials.Screens.grid;
import static com.jalmeria.shoes2.materials.Screens.next;
import static com.jalmeria.shoes2.materials.Screens.open;
import static com.jalmeria.shoes2.materials.Screens.row;
import static com.jalmeria.shoes2.materials.Screens.rowView;
import static com.jalmeria.shoes2.materials.Screens.text;
import static com.jalmeria.shoes2.materials.Screens.toast;
import static com.jalmeria.shoes2.materials.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Material.JuShuiTanMaterialActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanJuShuiTanMaterialActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.AppTestCase;
import com.jalmeria.shoes2.testing.TestSupport;
import com.shuntong.a25175utils.SpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Store;

/** JuShuiTan material: the purchase orders (list, items, choice) and scanning their items in by typed code. */
public class JuShuiTanTest extends AppTestCase {

    @Before
    public void login() {
        TestSupport.login();
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).putString("isScan", "0");
    }

    @Test
    public void typedCodeFindsItsOrderAndChosenOrderScansIn() {
        ScanJuShuiTanMaterialActivity scan = open(ScanJuShuiTanMaterialActivity.class, grid("JuShuiTanMaterial"));
        // The code matches an item of the seeded order PO1001, so one scan row is stored against
        // it without choosing an order first.
        enter(scan, "SKU-RED-38");
        List<Map<String, Object>> scans = backend.store().rows("juScan");
        assertEquals(1, scans.size());
        assertEquals("PO1001", scans.get(0).get("poid"));
        click(scan, R.id.tv_record);
        Dialog records = ShadowDialog.getLatestDialog();
        // The record dialog counts one entry, and its first row lists the seeded item's name.
        assertTrue(TestSupport.texts(records.getWindow().getDecorView()).contains("共1条"));
        assertTrue(row(records.findViewById(R.id.list), 0).contains("女士单鞋"));

        // today's order, chosen from the order list, takes the next scans
        backend.store().add("juPurchase", order("PO1002", "SKU-WHT-40", "1"));
        click(scan, R.id.order);
        // next asserts that the scan screen started the order list screen and returns that intent,
        // which is kept as the request to answer.
        Intent toOrders = next(scan, JuShuiTanMaterialActivity.class);
        JuShuiTanMaterialActivity orders = open(JuShuiTanMaterialActivity.class, toOrders);
        RecyclerView list = orders.findViewById(R.id.order_list);
        // Exactly one order is listed, and the summary text agrees.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("共1单", text(orders, R.id.total_p_price));
        click(rowView(list, 0).findViewById(R.id.detail));
        // The detail button opens a dialog with the item's properties.
        assertTrue(row(ShadowDialog.getLatestDialog().findViewById(R.id.list), 0).contains("白色;40"));
        click(rowView(list, 0).findViewById(R.id.choose));
        // Choosing an order finishes with result code 11. The result goes back to the scan screen
        // through the same request intent.
        assertEquals(11, shadowOf(orders).getResultCode());
        shadowOf(scan).receiveResult(toOrders, 11, shadowOf(orders).getResultIntent());
        // The order button now shows the chosen order's id.
        assertEquals("PO1002", text(scan, R.id.order));

        enter(scan, "SKU-WHT-40");
        // The scan is stored against the chosen order, as the second row.
        assertEquals("PO1002", backend.store().rows("juScan").get(1).get("poid"));
        enter(scan, "SKU-WHT-40");
        // The order's quantity is 1, so a second scan of the same code is refused.
        assertEquals("已超出采购数量", toast());
        enter(scan, "SKU-RED-38");
        // A code missing from the chosen order is refused, even though another order holds it.
        assertEquals("该采购单中没有此商品：SKU-RED-38", toast());
        // Only the two accepted scans were stored.
        assertEquals(2, backend.store().rows("juScan").size());
    }

    @Test
    public void unknownCodeAndEmptyCode() {
        ScanJuShuiTanMaterialActivity scan = open(ScanJuShuiTanMaterialActivity.class, grid("JuShuiTanMaterial"));
        // An empty code is refused with the enter-code message.
        enter(scan, "");
        assertEquals("请输入二维码序号！", toast());
        enter(scan, "NO-SUCH");
        // A code in no order gives the no-orders message and stores nothing.
        assertEquals("暂无聚水潭采购单！", toast());
        assertTrue(backend.store().rows("juScan").isEmpty());
    }

    private static void enter(ScanJuShuiTanMaterialActivity scan, String code) {
        type(scan, R.id.et_code, code);
        View box = scan.findViewById(R.id.et_code);
        // The screen reacts to the enter key's release on the code box, the way a scanner gun ends
        // its input. The idle afterwards lets the resulting work run.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestSupport.idle();
    }

    private static Map<String, Object> order(String po, String sku, String qty) {
        // SupplierTest.fields takes key, value pairs. The item's quantity comes from qty, "1" in
        // the test, which caps scans of this code at one.
        Map<String, Object> item = SupplierTest.fields("sku_id", sku, "name", "女士凉鞋", "properties_value", "白色;40", "qty", qty, "price", "66");
        List<Object> items = new ArrayList<>();
        items.add(item);
        // The order carries the one-item list, the Confirmed status and the test company's cmp;
        // so_id is the order id prefixed with SO.
        return SupplierTest.fields("po_id", po, "so_id", "SO" + po, "po_date", Store.now(), "status", "Confirmed",
                "supplier_id", "3002", "seller", "永兴鞋材", "remark", "", "items", items, "cmp", TestSupport.CMP);
    }
}
