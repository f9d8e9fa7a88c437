package com.jalmeria.shoes2.stock2;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Stock.JuShuiTanInActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Stock.JuShuiTanOutActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.AppTestCase;
import com.jalmeria.shoes2.testing.TestSupport;

import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Store;

/** Job 9: codes scanned in and out for a JuShuiTan warehouse and branch go through the stock; unknown codes are refused. */
public class JuShuiTanTest extends AppTestCase {
    @Before
    public void login() {
        TestSupport.login();
    }

    @Test
    public void aCodeGoesInForABranchAndOutAgain() {
        JuShuiTanInActivity in = Stock2.openIcon("聚水潭入库");
        assertEquals("主仓", ((TextView) in.findViewById(R.id.jname)).getText().toString());
        Stock2.click(in.findViewById(R.id.jwname));
        RecyclerView branches = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        Stock2.tap(Stock2.row(branches, 1));
        assertEquals("杭州分仓", ((TextView) in.findViewById(R.id.jwname)).getText().toString());

        Stock2.typeEnter(in.findViewById(R.id.et_code), "SI9999");
        assertEquals("二维码不存在", ShadowToast.getTextOfLatestToast());
        Stock2.typeEnter(in.findViewById(R.id.et_code), "SI0101");
        List<Map<String, Object>> rows = backend.store().where("stockRecord", "code", "SI0101");
        assertEquals(1, rows.size());
        assertEquals("聚水潭入库", rows.get(0).get("oper"));
        assertEquals("10086", Store.str(rows.get(0).get("wms_co_id")));
        assertEquals("1", Store.str(rows.get(0).get("juWarehouse")));

        JuShuiTanOutActivity out = Stock2.openIcon("聚水潭出库");
        Stock2.typeEnter(out.findViewById(R.id.et_code), "SI0101");
        assertEquals(0.0, Store.sum(backend.store().where("stockRecord", "code", "SI0101"), "unit"), 0);
        assertEquals("聚水潭出库", backend.store().where("stockRecord", "type", 2).get(0).get("oper"));
    }
}
