/*
 * Tests the meter check screen after two scans are stored for the seed employee. The screen has
 * two pages: one lists the scan records, the other groups them by employee, and both show the same
 * totals. Tapping an employee opens that employee's detail with their records and wage sum.
 */
package com.jalmeria.shoes2.meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Meter.MCByEmpDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Meter.MeterCheckActivity;
import com.jalmeria.shoes2.A25175Fragment.Employee.Meter.MeterCheckByEmpFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.Meter.MeterCheckByRecordFragment;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;

import org.junit.Test;

/** The meter check by record and by employee, totals computed by the backend from the stored scans. */
public class MeterCheckTest extends MeterTestCase {

    /**
     * Returns the view of the screen's fragment of the given class; it fails with an
     * AssertionError when that page's fragment is not attached.
     */
    private static View page(MeterCheckActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void todaysScansByRecordAndByEmployeeWithTheEmployeesDetail() {
        // Both scans are of SI0001 at 12 pairs each, one for 裁剪 and one for 针车.
        scanned(1, "裁剪", 0.5);
        scanned(2, "针车", 1.2);
        MeterCheckActivity screen = open(MeterCheckActivity.class, fromGrid(MeterCheckActivity.class));

        View byRecord = page(screen, MeterCheckByRecordFragment.class);
        assertEquals(2, ((RecyclerView) byRecord.findViewById(R.id.list)).getAdapter().getItemCount());
        // Two records × 12 pairs = 24 pairs.
        assertEquals("共2件=24双", ((TextView) byRecord.findViewById(R.id.sum_unit)).getText().toString());

        // The second tab is selected, and the looper idled, before its fragment is looked up.
        screen.<com.google.android.material.tabs.TabLayout>findViewById(R.id.tablayout).getTabAt(1).select();
        TestSupport.idle();
        View byEmp = page(screen, MeterCheckByEmpFragment.class);
        RecyclerView emps = byEmp.findViewById(R.id.list);
        // Both scans belong to 张三, so they form one employee row.
        assertEquals(1, emps.getAdapter().getItemCount());
        assertEquals("共2件=24双", ((TextView) byEmp.findViewById(R.id.sum_unit)).getText().toString());
        // Measured and laid out so the row exists as a child and can be clicked.
        emps.measure(0, 0);
        emps.layout(0, 0, 1000, 1000);
        emps.getChildAt(0).performClick();

        MCByEmpDetailActivity detail = next(screen, MCByEmpDetailActivity.class);
        assertEquals("张三", ((TextView) detail.findViewById(R.id.ename)).getText().toString());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.list)).getAdapter().getItemCount());
        // 12 × 0.5 + 12 × 1.2 = 6 + 14.4 = 20.4; only the start is compared, so the digits after
        // it are not fixed.
        assertTrue(((TextView) detail.findViewById(R.id.sumPrice)).getText().toString().startsWith("￥20.4"));
    }
}
