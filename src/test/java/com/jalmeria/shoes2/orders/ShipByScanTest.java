package com.jalmeria.shoes2.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Order.DeliverActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.DeliverDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.StockDetailForDeliverActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.DaiFahuoListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanFahuoActivity;
import com.jalmeria.shoes2.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Store;

/**
 * Job 9 (ship by scan): a flow-sheet code typed into the ship-by-scan screen of a pending
 * customer leaves stock and is delivered to that customer's unsent line; the delivery's stock
 * detail lists the scan.
 */
public class ShipByScanTest extends OrdersTestCase {

    @Before
    public void codeInStock() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Map<String, Object> in = new LinkedHashMap<>();
        in.put("cmp", 10001);
        in.put("type", 1);
        in.put("oper", "扫码入库");
        in.put("pid", 3);
        in.put("spid", 4);
        in.put("wid", 1);
        in.put("unit", 6);
        in.put("code", "SI0101");
        backend.store().add("stockRecord", in);
    }

    @Test
    public void typedCodeShipsToThePendingCustomer() {
        Map<String, Object> order = placeOrder(1, "1", "1", today() + " 09:00:00", "3:4", 12, 259);
        DaiFahuoListActivity pending = openFromGrid("daiFahuo", DaiFahuoListActivity.class);
        RecyclerView customers = ((androidx.fragment.app.FragmentPagerAdapter) ((androidx.viewpager.widget.ViewPager) pending.findViewById(R.id.viewpager))
                .getAdapter()).getItem(0).getView().findViewById(R.id.order_list);
        clickRow(customers, 0);
        ScanFahuoActivity scan = open(ScanFahuoActivity.class, next(pending));

        typeCode(scan, "SI0101");
        assertEquals("6", Store.str(line(order).get("sended")));
        assertEquals("3", field("order", order.get("id"), "state"));
        List<Map<String, Object>> out = where("stockRecord", "code", "SI0101", "type", 2);
        assertEquals(1, out.size());
        String sdid = Store.str(out.get(0).get("sdid"));
        assertEquals("1", Store.str(backend.store().get("deliver", sdid).get("cid")));

        DeliverActivity deliveries = openFromGrid("orderSend", DeliverActivity.class);
        clickRow((RecyclerView) deliveries.findViewById(R.id.list), 0);
        DeliverDetailActivity detail = open(DeliverDetailActivity.class, next(deliveries));
        click(detail, R.id.stockDetail);
        Intent stock = next(detail);
        assertEquals(sdid, stock.getStringExtra("sdid"));
        StockDetailForDeliverActivity scans = open(StockDetailForDeliverActivity.class, stock);
        assertEquals(1, ((RecyclerView) scans.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    @Test
    public void strictScanOfAnUnorderedCodeIsRefused() {
        placeOrder(1, "1", "1", today() + " 09:00:00", 1, 12, 199);
        ScanFahuoActivity scan = open(ScanFahuoActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScanFahuoActivity.class)
                .putExtra("type", 2).putExtra("cid", "1").putExtra("cname", "鞋城商贸"));
        typeCode(scan, "SI0101");
        assertEquals("超出待发货数量，不能出库", toast());
        assertTrue(where("stockRecord", "code", "SI0101", "type", 2).isEmpty());
        assertTrue(rows("deliver").isEmpty());
    }

    private static void typeCode(ScanFahuoActivity scan, String code) {
        EditText et = scan.findViewById(R.id.et_code);
        et.setText(code);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        com.jalmeria.shoes2.testing.TestSupport.idle();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> line(Map<String, Object> order) {
        return ((List<Map<String, Object>>) backend.store().get("order", order.get("id")).get("detail")).get(0);
    }
}
