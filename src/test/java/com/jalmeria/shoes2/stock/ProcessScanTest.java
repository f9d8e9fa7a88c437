/*
 * Drives the piecework search and return-scan screens through the UI against the test backend. The
 * first test seeds one scan record, types its code into the search field and reads the results
 * dialog, then tries an unknown code. The second opens the return-scan screen and checks its toast
 * and its code dialog.
 */
package com.jalmeria.shoes2.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanBackActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanSearchActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.AppTestCase;
import com.jalmeria.shoes2.testing.TestSupport;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Processing-record search of a typed flow-sheet code, and the return scan screen. */
public class ProcessScanTest extends AppTestCase {
    @Before
    public void login() {
        // Each test starts logged in, before any screen is opened.
        StockSteps.login();
    }

    @Test
    public void aTypedCodeListsItsPieceworkRecords() {
        // a piecework record of code SI0101 (the meter part's scan of its first process)
        Map<String, Object> done = new LinkedHashMap<>();
        // Each key and value pair goes into an insertion-ordered map, so the stored row keeps its
        // keys in the order written here.
        for (Object[] kv : new Object[][]{{"cmp", 10001L}, {"siid", 101L}, {"pid", 3L}, {"spid", 4L}, {"pnumber", "P003"},
                {"pname", "运动鞋"}, {"color", "白色"}, {"size", "40"}, {"unit", 6L}, {"punit", 6L}, {"price1", 0.5},
                {"prname", "裁剪"}, {"ename", "张三"}, {"date", "2024-03-01 08:00:00"}}) done.put((String) kv[0], kv[1]);
        // The record is stored before the screen opens, so the search can find it.
        backend.store().add("scanrecord", done);

        ScanSearchActivity screen = StockSteps.openIcon("计件查询");
        StockSteps.typeEnter(screen.findViewById(R.id.et_code), "SI0101");
        Dialog found = ShadowDialog.getLatestDialog();
        List<String> rows = StockSteps.rows(found.findViewById(R.id.list));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("运动鞋"));
        // The expected total matches the record's 6 units at 0.5 each: 6 × 0.5 = 3.00.
        assertEquals("合计：￥3.00", ((TextView) found.findViewById(R.id.sum_price)).getText().toString());

        StockSteps.typeEnter(screen.findViewById(R.id.et_code), "SI9999");
        // An unknown code is reported by a toast.
        assertEquals("二维码不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theReturnScanIsStillUnderDevelopment() {
        ScanBackActivity screen = StockSteps.openIcon("扫码退货");
        // The toast shows as soon as the screen opens, yet its code field still opens a dialog.
        assertEquals("开发中", ShadowToast.getTextOfLatestToast());
        StockSteps.click(screen.findViewById(R.id.code));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
