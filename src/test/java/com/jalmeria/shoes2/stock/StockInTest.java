/*
 * Covers the stock-in document: a product scanned on the scan screen comes back as a line of the
 * document, and saving writes a stockRecord and clears the lines. The scan screen is opened for a
 * result, which Robolectric does not deliver by itself. The test therefore passes the scan
 * screen's result back to the document screen and idles before reading the list. A second test
 * checks that the product picker's search narrows the list and that the all button restores it.
 */
package com.jalmeria.shoes2.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Product.StockInProductActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanStockInActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Stock.StockInActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.AppTestCase;
import com.jalmeria.shoes2.testing.TestSupport;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Store;

/** A stock-in document from scanned (typed) codes raises the stock. */
public class StockInTest extends AppTestCase {
    @Before
    public void login() {
        StockSteps.login();
    }

    @Test
    public void scannedProductsGoInAndRaiseStock() {
        // the seed products are valid for sales (1) only; the stock screens list valid-for-stock (2) ones
        backend.store().get("product", 3).put("valid", 3);
        backend.store().get("product", 3).put("code", "6903");
        StockInActivity screen = StockSteps.openIcon("入库单");
        // The document starts on the default product warehouse.
        assertEquals("商品默认仓库", ((TextView) screen.findViewById(R.id.tv_wname)).getText().toString());

        StockSteps.click(screen.findViewById(R.id.lv_scan));
        Intent scanIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        ScanStockInActivity scan = StockSteps.open(ScanStockInActivity.class, scanIntent);
        StockSteps.typeEnter(scan.findViewById(R.id.et_code), "6903");
        Dialog product = ShadowDialog.getLatestDialog();
        RecyclerView specs = product.findViewById(R.id.list);
        // Two part_add clicks on spec row 0 put two pairs of that spec in the scan cart.
        StockSteps.click(StockSteps.row(specs, 0).findViewById(R.id.part_add));
        StockSteps.click(StockSteps.row(specs, 0).findViewById(R.id.part_add));
        StockSteps.click(product.findViewById(R.id.add));
        StockSteps.click(scan.findViewById(R.id.tv_cart));
        // The scan cart holds one kind of product.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_num)).getText().toString().contains("已选1种商品"));
        scan.back(null);
        // Hands the scan screen's result code and data to the document screen as though the scan
        // screen had returned.
        shadowOf(screen).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // Idles so the document's list has taken in the returned line before it is read.
        TestSupport.idle();

        List<String> rows = StockSteps.rows(screen.findViewById(R.id.product_list));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("运动鞋") && rows.get(0).contains("白色/40"));
        StockSteps.click(screen.findViewById(R.id.save));
        assertEquals("入库成功！", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> in = backend.store().where("stockRecord", "pid", 3);
        assertEquals(1, in.size());
        // The record holds the two pairs added on the scan screen, compared as a string.
        assertEquals("2", Store.str(in.get(0).get("unit")));
        assertEquals("生产入库", in.get(0).get("oper"));
        // After a save the document has no lines left.
        assertEquals(0, StockSteps.rows(screen.findViewById(R.id.product_list)).size());
    }

    @Test
    public void allButtonAfterASearchListsEveryProductAgain() {
        // The picker lists only products at valid 3, so with products 1 and 3 set it shows two
        // rows.
        backend.store().get("product", 1).put("valid", 3);
        backend.store().get("product", 3).put("valid", 3);
        StockInActivity screen = StockSteps.openIcon("入库单");
        StockSteps.click(screen.findViewById(R.id.lv_product));
        StockInProductActivity picker = StockSteps.openNext(screen, StockInProductActivity.class);
        assertEquals(2, StockSteps.rows(picker.findViewById(R.id.product_list)).size());

        ((EditText) picker.findViewById(R.id.et_search)).setText("P003");
        StockSteps.click(picker.findViewById(R.id.search));
        assertEquals(1, StockSteps.rows(picker.findViewById(R.id.product_list)).size());
        StockSteps.click(picker.findViewById(R.id.all));
        // The all button brings back both listed products, not the whole product table.
        assertEquals(2, StockSteps.rows(picker.findViewById(R.id.product_list)).size());
    }
}
