package com.jalmeria.shoes2.stock2;

import static org.junit.Assert.assertEquals;

import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanInActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanOutActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.AppTestCase;
import com.jalmeria.shoes2.testing.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Store;

/** Jobs 5 and 6 by scan: a flow-sheet code's pairs go in once and out again; codes the server refuses. */
public class ScanCodeTest extends AppTestCase {
    @Before
    public void login() {
        TestSupport.login();
    }

    @Test
    public void aCodeGoesInOnceAndOutAgain() {
        ScanInActivity in = Stock2.openIcon("扫码入库");
        Stock2.typeEnter(in.findViewById(R.id.et_code), "SI0101");
        assertEquals(6.0, stock(), 0);
        Stock2.typeEnter(in.findViewById(R.id.et_code), "SI0101");
        assertEquals("该二维码已入库", ShadowToast.getTextOfLatestToast());
        Stock2.typeEnter(in.findViewById(R.id.et_code), "SI9999");
        assertEquals("二维码不存在", ShadowToast.getTextOfLatestToast());

        ScanOutActivity out = Stock2.openIcon("扫码出库");
        Stock2.typeEnter(out.findViewById(R.id.et_code), "SI0101");
        assertEquals(0.0, stock(), 0);
        assertEquals("扫码出库", backend.store().where("stockRecord", "type", 2).get(0).get("oper"));
        Stock2.typeEnter(out.findViewById(R.id.et_code), "SI0101");
        assertEquals("该二维码未入库", ShadowToast.getTextOfLatestToast());
    }

    private double stock() {
        return Store.sum(backend.store().where("stockRecord", "pid", 3), "unit");
    }
}
