/*
 * Drives the scan-in and scan-out screens through StockSteps against the stub backend's store,
 * then checks the stored stockRecord rows and the latest toast. Each test logs in first. The
 * helper stock() nets product 3's records, so one code can be checked going in and coming out
 * again. The second test goes from a scanned record to its edit dialog and then to printing, and
 * reads the stored print footers.
 */
package com.jalmeria.shoes2.stock;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanInActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanOutActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.AppTestCase;
import com.jalmeria.shoes2.testing.TestSupport;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Store;

/** Stock in and out by scan: a flow-sheet code's pairs go in once (and on to Kuaimai) and out again; codes the server refuses. */
public class ScanCodeTest extends AppTestCase {
    @Before
    public void login() {
        StockSteps.login();
    }

    @Test
    public void aCodeGoesInOnceAndOutAgain() {
        ScanInActivity in = StockSteps.openIcon("扫码入库");
        // The switch is set before the scan so that the stock-in also writes a kuaiRecord row,
        // which is matched below to the new record by its srid.
        StockSteps.click(in.findViewById(R.id.kuaimai)); // pass the record on to Kuaimai's first warehouse too
        StockSteps.typeEnter(in.findViewById(R.id.et_code), "SI0101");
        // After the one scan of SI0101, product 3's net units are 6.
        assertEquals(6.0, stock(), 0);
        Map<String, Object> passedOn = backend.store().find("kuaiRecord", "warehouseCode", "KM01");
        assertEquals(Store.str(backend.store().find("stockRecord", "code", "SI0101").get("id")), Store.str(passedOn.get("srid")));
        // A repeat scan of the same code is refused with its own toast, and so is a code the
        // server does not know.
        StockSteps.typeEnter(in.findViewById(R.id.et_code), "SI0101");
        assertEquals("该二维码已入库", ShadowToast.getTextOfLatestToast());
        StockSteps.typeEnter(in.findViewById(R.id.et_code), "SI9999");
        assertEquals("二维码不存在", ShadowToast.getTextOfLatestToast());

        ScanOutActivity out = StockSteps.openIcon("扫码出库");
        StockSteps.typeEnter(out.findViewById(R.id.et_code), "SI0101");
        // Scanning the same code out brings product 3's net units back to 0, and the stored type-2
        // row carries the scan-out's oper.
        assertEquals(0.0, stock(), 0);
        assertEquals("扫码出库", backend.store().where("stockRecord", "type", 2).get(0).get("oper"));
        // A code can go out only while it is in, so a second scan-out is refused.
        StockSteps.typeEnter(out.findViewById(R.id.et_code), "SI0101");
        assertEquals("该二维码未入库", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordEditWithoutQuantityAndDetailPrintKeepTheFooters() {
        ScanInActivity in = StockSteps.openIcon("扫码入库");
        StockSteps.typeEnter(in.findViewById(R.id.et_code), "SI0101");
        StockSteps.click(in.findViewById(R.id.tv_record));
        Dialog records = ShadowDialog.getLatestDialog();
        StockSteps.tap(StockSteps.row(records.findViewById(R.id.list), 0));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.shuang)).setText("");
        StockSteps.click(edit.findViewById(R.id.jian3));
        assertEquals("请输入正确的数量！", ShadowToast.getTextOfLatestToast());

        // Printing from the same records dialog and confirming stores both footer lines in
        // printFooter row 1.
        StockSteps.click(records.findViewById(R.id.print));
        StockSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertEquals(Arrays.asList("感谢惠顾", "退换请保留小票"), backend.store().get("printFooter", 1).get("footers"));
    }

    /**
     * Sums the signed unit field over product 3's stockRecord rows, so stock-ins count up and
     * stock-outs count down.
     */
    private double stock() {
        return Store.sum(backend.store().where("stockRecord", "pid", 3), "unit");
    }
}
