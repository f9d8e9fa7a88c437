/*
 * Checks the stock transfer screens: the product list with its per-warehouse stock detail, and the
 * cart fed from the list, the detail and the scan screen. Cart lines go into
 * EStockTransferRepository, and pairs of a spec already in the cart join that spec's line. Before
 * each test, product 1 is set to valid 3, which makes it the listed product. addPairs clicks one
 * spec's part_add a given number of times and then the dialog's add.
 */
package com.jalmeria.shoes2.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Product.StockTransferProductActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Product.StockTransferProductDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanStockTransferActivity;
import com.jalmeria.shoes2.A25175Bean.Employee.EStockTransferBean;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.cart.EStockTransferRepository;
import com.jalmeria.shoes2.testing.AppTestCase;
import com.jalmeria.shoes2.testing.TestSupport;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The transfer screens show each warehouse's stock and collect the pairs to move, picked or scanned. */
public class StockTransferTest extends AppTestCase {
    @Before
    public void login() {
        StockSteps.login();
        // Product 1 alone is at valid 3, so the list shows one row unless a test sets another
        // product.
        backend.store().get("product", 1).put("valid", 3);
    }

    @Test
    public void pickedAndScannedPairsGoIntoTheTransferCart() {
        StockTransferProductActivity screen = StockSteps.openIcon("库存调拨");
        RecyclerView products = screen.findViewById(R.id.product_list);
        assertEquals(1, StockSteps.rows(products).size());
        StockSteps.tap(StockSteps.row(products, 0));
        StockTransferProductDetailActivity detail = StockSteps.openNext(screen, StockTransferProductDetailActivity.class);
        List<String> stock = StockSteps.rows(detail.findViewById(R.id.stock_list));
        assertEquals(1, stock.size());
        // The detail lists one warehouse row, 成品仓 holding 24 pairs.
        assertTrue(stock.get(0), stock.get(0).contains("成品仓") && stock.get(0).contains("24双"));

        StockSteps.click(StockSteps.row(products, 0).findViewById(R.id.cart));
        // Four pairs of spec row 1 go into the cart.
        addPairs(ShadowDialog.getLatestDialog(), 1, 4);
        StockSteps.click(screen.findViewById(R.id.mall));
        List<String> cart = StockSteps.rows(ShadowDialog.getLatestDialog().findViewById(R.id.product_list));
        assertEquals(1, cart.size());
        assertTrue(cart.get(0), cart.get(0).contains("男士皮鞋") && cart.get(0).contains("黑色/42"));

        ScanStockTransferActivity scan = StockSteps.openIcon("扫码调拨");
        // The code id-1 finds product 1 on the scan screen and opens its spec dialog.
        StockSteps.typeEnter(scan.findViewById(R.id.et_code), "id-1");
        addPairs(ShadowDialog.getLatestDialog(), 1, 2);
        List<EStockTransferBean> lines = EStockTransferRepository.getInstance().getAll();
        assertEquals(1, lines.size());
        // Two scanned pairs of the same spec join the four picked earlier, giving one line with 4
        // + 2 = 6 pairs instead of a second line.
        assertEquals(6, lines.get(0).getPart());
    }

    @Test
    public void theDetailAddsEachSpecWithItsOwnPairs() {
        StockTransferProductActivity screen = StockSteps.openIcon("库存调拨");
        StockSteps.tap(StockSteps.row(screen.findViewById(R.id.product_list), 0));
        StockTransferProductDetailActivity detail = StockSteps.openNext(screen, StockTransferProductDetailActivity.class);
        StockSteps.click(detail.findViewById(R.id.lv_add_mall));
        Dialog product = ShadowDialog.getLatestDialog();
        RecyclerView specs = product.findViewById(R.id.list);
        // One pair of spec row 0 is added here and two of spec row 1 below, and all go in with the
        // single add click inside addPairs.
        StockSteps.click(StockSteps.row(specs, 0).findViewById(R.id.part_add));
        addPairs(product, 1, 2);
        List<EStockTransferBean> lines = EStockTransferRepository.getInstance().getAll();
        // Each spec gets its own line, in spec row order.
        assertEquals(2, lines.size());
        assertEquals(1, lines.get(0).getUnit());
        assertEquals(2, lines.get(1).getUnit());
    }

    @Test
    public void allButtonAfterASearchListsEveryProductAgain() {
        // Setting product 3 as well makes two products listed.
        backend.store().get("product", 3).put("valid", 3);
        StockTransferProductActivity screen = StockSteps.openIcon("库存调拨");
        RecyclerView products = screen.findViewById(R.id.product_list);
        ((EditText) screen.findViewById(R.id.et_search)).setText("P003");
        StockSteps.click(screen.findViewById(R.id.search));
        assertEquals(1, StockSteps.rows(products).size());
        StockSteps.click(screen.findViewById(R.id.all));
        // After the search for P003 leaves one row, the all button lists both products again.
        assertEquals(2, StockSteps.rows(products).size());
    }

    /** Adds pairs of one spec row in the product dialog and puts them in the cart. */
    private static void addPairs(Dialog product, int spec, int pairs) {
        RecyclerView specs = product.findViewById(R.id.list);
        // spec is a row index in the dialog's spec list and pairs is the number of part_add
        // clicks, so (1, 4) adds four pairs of the second spec.
        for (int i = 0; i < pairs; i++) StockSteps.click(StockSteps.row(specs, spec).findViewById(R.id.part_add));
        StockSteps.click(product.findViewById(R.id.add));
    }
}
