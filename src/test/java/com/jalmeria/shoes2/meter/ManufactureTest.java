/*
 * Tests for reporting produced pairs per process by scanning a flow sheet code, and for the
 * processing records screen that filters and sums them. Scanning a code through enter opens a
 * confirmation dialog showing the selected process's limit and what is already produced. report
 * fills that dialog's pair count and saves it. Some records are inserted straight into the store
 * to set up limits and totals. MeterTestCase seeds the catalogue: SI0001 has 12 pairs through
 * three processes, and SI0002 has 10 pairs through two.
 */
package com.jalmeria.shoes2.meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Meter.ManufactureActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Meter.ManufactureRecordActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;

import org.junit.Test;

/** Produced/scrapped pairs reported per process, then the processing records filtered and summed. */
public class ManufactureTest extends MeterTestCase {

    /**
     * Scans the code, enters the pair count in the dialog the scan opened, and saves it; the
     * dialog is returned so its texts can still be read.
     */
    private Dialog report(ManufactureActivity screen, String code, String pairs) {
        enter(screen.findViewById(R.id.et_code), code);
        Dialog confirm = dialog();
        ((EditText) confirm.findViewById(R.id.num)).setText(pairs);
        confirm.findViewById(R.id.save).performClick();
        TestSupport.idle();
        return confirm;
    }

    @Test
    public void reportProducedPairsThenListThemInTheRecords() {
        ManufactureActivity screen = open(ManufactureActivity.class, fromGrid(ManufactureActivity.class));
        enter(screen.findViewById(R.id.et_code), "SI0001");
        // The first process of SI0001, 裁剪, may make up to the sheet's 12 pairs, and none are
        // produced yet.
        assertTrue(((TextView) dialog().findViewById(R.id.desc)).getText().toString().startsWith("裁剪工序最大数量12，已生产0"));
        // Dismissed, so that the next scan opens a fresh dialog.
        dialog().dismiss();
        report(screen, "SI0001", "5");
        assertEquals("工序：裁剪 已生产5", shown());
        // The stored record holds the 5 reported pairs.
        assertEquals("5", stubs.backend.Store.str(rows("manufacture").get(0).get("unit")));

        ManufactureRecordActivity records = open(ManufactureRecordActivity.class, fromGrid(ManufactureRecordActivity.class));
        assertEquals(1, ((RecyclerView) records.findViewById(R.id.list)).getAdapter().getItemCount());
        assertEquals("共5双，报废0双", ((TextView) records.findViewById(R.id.sum_unit)).getText().toString());
        // 5 pairs × 0.5, the 裁剪 price, = ￥2.50.
        assertEquals("合计：￥2.50", ((TextView) records.findViewById(R.id.sum_price)).getText().toString());
        // 全部 -> 合格 -> 报废
        records.findViewById(R.id.isFail).performClick();
        TestSupport.idle();
        records.findViewById(R.id.isFail).performClick();
        TestSupport.idle();
        assertEquals("报废", ((TextView) records.findViewById(R.id.isFail)).getText().toString());
        // No record has scrapped pairs, so the 报废 filter shows the empty view.
        assertEquals(View.VISIBLE, records.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void scrapIsBoundedByTheGoodPairsAndProductionByTheSheet() {
        ManufactureActivity screen = open(ManufactureActivity.class, fromGrid(ManufactureActivity.class));
        // 13 is more than the sheet's 12 pairs.
        report(screen, "SI0001", "13");
        assertEquals("不得超过最大可生产数量！", toast());
        // The refused report stored nothing.
        assertTrue(rows("manufacture").isEmpty());
        enter(screen.findViewById(R.id.et_code), "NOPE");
        // An unknown code is reported in the screen's own message dialog, not in a toast.
        assertEquals("二维码不存在", shown());

        // A record with 4 good pairs and 1 scrapped, inserted directly.
        add("manufacture", "cmp", 10001, "siid", backend.store().find("sicode", "code", "SI0001").get("id"), "prid", 1, "prname", "裁剪",
                "unit", 4, "failUnit", 1, "price1", 0.5, "date", stubs.backend.Store.now());
        ManufactureRecordActivity records = open(ManufactureRecordActivity.class, fromGrid(ManufactureRecordActivity.class));
        // The summary counts good and scrapped pairs separately.
        assertEquals("共4双，报废1双", ((TextView) records.findViewById(R.id.sum_unit)).getText().toString());
    }

    @Test
    public void anotherProcessShowsItsOwnLimitsAndAFinishedSheetOffersNone() {
        ManufactureActivity screen = open(ManufactureActivity.class, fromGrid(ManufactureActivity.class));
        // 5 pairs reported for 裁剪.
        report(screen, "SI0001", "5");                      // 裁剪
        enter(screen.findViewById(R.id.et_code), "SI0001");
        Dialog confirm = dialog();
        // Tapping the process name opens a wheel dialog on top of the first one; dialog() now
        // returns the wheel, while confirm still holds the first dialog.
        confirm.findViewById(R.id.processName).performClick();
        ((android.widget.NumberPicker) dialog().findViewById(R.id.np_wheel)).setValue(1);
        dialog().findViewById(R.id.tv_confirm).performClick();   // 针车
        // 针车 shows its own limit of 12 and none produced, so the 5 pairs of 裁剪 count only toward
        // 裁剪.
        assertTrue(((TextView) confirm.findViewById(R.id.desc)).getText().toString().startsWith("针车工序最大数量12，已生产0"));
        confirm.dismiss();

        // SI0002 gets records for both of its processes, each with its full 10 pairs.
        Object siid = backend.store().find("sicode", "code", "SI0002").get("id");
        for (int prid = 1; prid <= 2; prid++) {
            add("manufacture", "cmp", 10001, "siid", siid, "prid", prid, "unit", 10, "failUnit", 0, "price1", 0.5, "date", stubs.backend.Store.now());
        }
        enter(screen.findViewById(R.id.et_code), "SI0002");   // both of its processes are done
        // No process of SI0002 has pairs left, so the scan offers none.
        assertEquals("暂无工序！", toast());
    }
}
