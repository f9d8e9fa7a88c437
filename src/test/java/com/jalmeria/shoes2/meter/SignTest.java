/*
 * Covers machine sign-in and what follows from it, on the sign info, sign scan and sign list
 * screens. A typed machine code signs the employee in. The same scan screen then records piecework
 * whose scan record points at the sign row, and sign-out closes that row.
 */
package com.jalmeria.shoes2.meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Meter.ScanSignActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Meter.SignInfoActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Meter.SignListActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;

import org.junit.Test;

/** Machine sign-in by a typed machine code, piecework at the machine, the session's and the sign list's records, sign-out. */
public class SignTest extends MeterTestCase {

    /**
     * Reads a TextView's text as a plain String.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void signInScanAtTheMachineListAndSignOut() {
        SignInfoActivity info = open(SignInfoActivity.class, fromGrid(SignInfoActivity.class));
        assertEquals("未签到", text(info, R.id.signInfo));
        info.findViewById(R.id.sign).performClick();
        TestSupport.idle();
        ScanSignActivity signIn = next(info, ScanSignActivity.class);
        EditText code = signIn.findViewById(R.id.et_code);
        // An unknown machine code is refused with a toast; a known one closes the scan screen.
        enter(code, "M999");
        assertEquals("机台不存在", toast());
        enter(code, "M001");
        assertTrue(signIn.isFinishing());

        info = open(SignInfoActivity.class, fromGrid(SignInfoActivity.class));
        assertEquals("已签到", text(info, R.id.signInfo));
        assertEquals("一号机台", text(info, R.id.machine));
        // One person is signed in at the machine.
        assertEquals("1", text(info, R.id.people));
        info.findViewById(R.id.sign).performClick();
        TestSupport.idle();
        ScanSignActivity meter = next(info, ScanSignActivity.class);
        enter(meter.findViewById(R.id.et_code), "SI0001");
        dialog().findViewById(R.id.confirm).performClick();
        assertEquals("工序：裁剪 已完成！", shown());
        // The scan record's msid is the id of the machine sign row, which ties the scan to the
        // session.
        assertEquals(rows("machinesign").get(0).get("id"), rows("scanrecord").get(0).get("msid"));

        info = open(SignInfoActivity.class, fromGrid(SignInfoActivity.class));
        assertEquals(1, ((RecyclerView) info.findViewById(R.id.list)).getAdapter().getItemCount());
        SignListActivity list = open(SignListActivity.class, fromGrid(SignListActivity.class));
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.list)).getAdapter().getItemCount());

        info.findViewById(R.id.signOut).performClick();
        TestSupport.idle();
        assertEquals("未签到", text(info, R.id.signInfo));
        // Sign-out fills the sign row's end field.
        assertTrue(!rows("machinesign").get(0).get("end").toString().isEmpty());
    }
}
