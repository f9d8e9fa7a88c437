/*
 * Exercises piecework scanning with codes typed into the code field, on two screens. The
 * employee-code screen takes an employee code first, then flow codes; each is confirmed in a
 * dialog and stored as a scanrecord row. The scan screen records processes for the logged-in
 * employee in its first mode. In its mix-code modes it looks up a mix code, then stocks flow codes
 * into that code's warehouse as processin rows. Views, toasts, dialogs and backend rows are read
 * through the MeterTestCase helpers.
 */
package com.jalmeria.shoes2.meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmeria.shoes2.A25175Activity.Employee.Meter.EmpScanMeterActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanMeterActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;

import java.util.Map;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.junit.Test;

/** Piecework scans with a typed code - by an employee's code, and on the scan screen's three modes. */
public class PieceworkScanTest extends MeterTestCase {

    @Test
    public void employeeCodeThenFlowCodeRecordsTheProcessForThatEmployee() {
        EmpScanMeterActivity screen = open(EmpScanMeterActivity.class, fromGrid(EmpScanMeterActivity.class));
        EditText code = screen.findViewById(R.id.et_code);
        enter(code, "001");
        // A known employee code fills in the employee's name before any flow code is taken.
        assertEquals("张三", ((TextView) screen.findViewById(R.id.tv_ename)).getText().toString());

        enter(code, "SI0001");
        assertTrue(((TextView) dialog().findViewById(R.id.content)).getText().toString().startsWith("工序：裁剪"));
        dialog().findViewById(R.id.confirm).performClick();
        assertEquals("工序：裁剪 已完成！", shown());
        Map<String, Object> record = rows("scanrecord").get(0);
        // Four fields of the stored record are joined with bars, so one assertion compares
        // employee id, process, pair count and company together.
        assertEquals("1|裁剪|12|鞋城商贸", record.get("eid") + "|" + record.get("prname") + "|" + record.get("unit") + "|" + record.get("cname"));

        // the next scan of the same sheet is its next process
        enter(code, "SI0001");
        assertTrue(((TextView) dialog().findViewById(R.id.content)).getText().toString().startsWith("工序：针车"));
    }

    @Test
    public void unknownCodesAreRejected() {
        EmpScanMeterActivity screen = open(EmpScanMeterActivity.class, fromGrid(EmpScanMeterActivity.class));
        EditText code = screen.findViewById(R.id.et_code);
        // Empty input is refused before any lookup. An unknown employee code, and then an unknown
        // flow code after a valid employee, each get their own toast, and no scan row is stored.
        enter(code, "");
        assertEquals("请输入二维码序号！", toast());
        enter(code, "999");
        assertEquals("员工码不存在", toast());
        enter(code, "001");
        enter(code, "NOPE");
        assertEquals("二维码不存在", toast());
        assertTrue(rows("scanrecord").isEmpty());
    }

    @Test
    public void scanScreenRecordsAProcessThenChecksAMixCodeAndStocksIn() {
        ScanMeterActivity screen = open(ScanMeterActivity.class, fromGrid(ScanMeterActivity.class));
        EditText code = screen.findViewById(R.id.et_code);
        // mode 0: a flow code confirms its next process for the logged-in employee
        enter(code, "SI0002");
        dialog().findViewById(R.id.confirm).performClick();
        // The save started by the confirm click is left to run before the row count is read.
        TestSupport.idle();
        assertEquals(1, rows("scanrecord").size());
        assertEquals("针车", "" + backend.store().get("process", 2).get("name"));

        // mode 1: the mix code; mode 2: flow codes into its warehouse. The screen keeps the typed
        // mix code after sending it, so replies are delivered later, as on a device.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        screen.findViewById(R.id.mixCode).performClick();
        enter(code, "MX000");
        assertEquals("混装码不存在", shown());
        enter(code, "MX001");
        assertEquals("成品仓", ((TextView) screen.findViewById(R.id.wname)).getText().toString());
        enter(code, "SI0002");
        assertEquals("计件入库成功！", shown());
        // The stock-in row carries the mix code's warehouse id, stored as a long.
        assertEquals(1L, rows("processin").get(0).get("wid"));
        enter(code, "SI0002");
        // A second stock-in of the same flow code is refused with a toast.
        assertEquals("该流转单已入库", toast());
    }

    @Test
    public void aMixCodeScannedAgainAfterSwitchingTabsStillLeadsToStockIn() {
        ScanMeterActivity screen = open(ScanMeterActivity.class, fromGrid(ScanMeterActivity.class));
        EditText code = screen.findViewById(R.id.et_code);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        screen.findViewById(R.id.mixCode).performClick();
        enter(code, "MX001");
        // Switching to the scan tab and back must not break the mix-code step: the same mix code
        // typed again still leads to exactly one stock-in.
        screen.findViewById(R.id.scanCode).performClick();
        TestSupport.idle();
        screen.findViewById(R.id.mixCode).performClick();
        enter(code, "MX001");
        enter(code, "SI0002");
        assertEquals("计件入库成功！", shown());
        assertEquals(1, rows("processin").size());
    }
}
