/*
 * Drives the JuShuiTan stock screens against the stubbed backend store and checks the stockRecord
 * rows each scan leaves behind. Each test logs in, opens screens by their home icon label, types
 * codes into the code field and then reads back both the views and the store. The first test picks
 * a warehouse and a branch, has an unknown code refused, and scans one code in and then out again.
 * The second builds a delivery by hand and follows it from the delivery list through its detail to
 * an out scan tied to that delivery.
 */
package com.jalmeria.shoes2.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Order.DeliverDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Stock.JuShuiTanDeliverActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Stock.JuShuiTanInActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Stock.JuShuiTanOutActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.AppTestCase;
import com.jalmeria.shoes2.testing.TestSupport;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Store;

/** Codes scanned in and out for a JuShuiTan warehouse and branch go through the stock, also for a delivery; unknown codes are refused. */
public class JuShuiTanTest extends AppTestCase {
    @Before
    public void login() {
        // Runs before each test, so every screen below opens with a logged-in user.
        StockSteps.login();
    }

    @Test
    public void aCodeGoesInForABranchAndOutAgain() {
        JuShuiTanInActivity in = StockSteps.openIcon("聚水潭入库");
        assertEquals("主仓", ((TextView) in.findViewById(R.id.jname)).getText().toString());
        StockSteps.click(in.findViewById(R.id.tv_warehouse));
        // The warehouse picker is a dialog whose wheel offers one entry per row of the warehouse
        // table, so adding a warehouse row changes the expected count.
        NumberPicker wheel = ShadowDialog.getLatestDialog().findViewById(R.id.np_wheel);
        assertEquals(backend.store().rows("warehouse").size(), wheel.getDisplayedValues().length);
        StockSteps.click(in.findViewById(R.id.jwname));
        RecyclerView branches = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // Row index 1 is the second branch in the list; picking it replaces the branch label.
        StockSteps.tap(StockSteps.row(branches, 1));
        assertEquals("杭州分仓", ((TextView) in.findViewById(R.id.jwname)).getText().toString());

        // SI9999 is not a known code and is refused with a toast before the known code SI0101 is
        // scanned.
        StockSteps.typeEnter(in.findViewById(R.id.et_code), "SI9999");
        assertEquals("二维码不存在", ShadowToast.getTextOfLatestToast());
        StockSteps.typeEnter(in.findViewById(R.id.et_code), "SI0101");
        List<Map<String, Object>> rows = backend.store().where("stockRecord", "code", "SI0101");
        assertEquals(1, rows.size());
        assertEquals("聚水潭入库", rows.get(0).get("oper"));
        // These values are compared as strings through Store.str.
        assertEquals("10086", Store.str(rows.get(0).get("wms_co_id")));
        assertEquals("1", Store.str(rows.get(0).get("juWarehouse")));

        JuShuiTanOutActivity out = StockSteps.openIcon("聚水潭出库");
        StockSteps.typeEnter(out.findViewById(R.id.et_code), "SI0101");
        // The units of all records for SI0101 sum to zero, so the out record offsets the in record
        // exactly.
        assertEquals(0.0, Store.sum(backend.store().where("stockRecord", "code", "SI0101"), "unit"), 0);
        // Type 2 marks the out record, and the out screen writes its own operation label.
        assertEquals("聚水潭出库", backend.store().where("stockRecord", "type", 2).get(0).get("oper"));
    }

    @Test
    public void aDeliveryOpensItsJuShuiTanOutScan() {
        Map<String, Object> delivery = new LinkedHashMap<>();
        // Keys and values are given as pairs and copied into a LinkedHashMap, which keeps them in
        // the order written; complete and scaned start at 0.
        for (Object[] kv : new Object[][]{{"cmp", 10001L}, {"cid", 1L}, {"sdate", Store.now()}, {"creator", "张三"},
                {"remark", "发往杭州"}, {"complete", 0L}, {"scaned", 0L}}) delivery.put((String) kv[0], kv[1]);
        // The store returns the added row, and its generated id links the send line below and is
        // expected again on the out record.
        Object sdid = backend.store().add("deliver", delivery).get("id");
        Map<String, Object> line = new LinkedHashMap<>();
        // A total of 1234567.89 makes the summary show its thousands grouping, ￥1,234,567.89.
        for (Object[] kv : new Object[][]{{"sid", sdid}, {"pid", 1L}, {"spid", 2L}, {"unit", 1L}, {"total", 1234567.89}}) line.put((String) kv[0], kv[1]);
        backend.store().add("send", line);
        // An in scan of SI0101 first puts stock in place for the delivery's out scan at the end.
        StockSteps.typeEnter(StockSteps.<JuShuiTanInActivity>openIcon("聚水潭入库").findViewById(R.id.et_code), "SI0101");

        JuShuiTanDeliverActivity deliveries = StockSteps.openIcon("聚水潭发货");
        RecyclerView list = deliveries.findViewById(R.id.list);
        List<String> rows = StockSteps.rows(list);
        assertEquals(1, rows.size());
        // The row's text is the failure message, so a failure shows what the row held.
        assertTrue(rows.get(0), rows.get(0).contains("鞋城商贸"));
        assertEquals("总金额：￥1,234,567.89", ((TextView) deliveries.findViewById(R.id.sumPrice)).getText().toString());
        // searching by remark (the selector's last entry) keeps only the deliveries whose remark holds the text
        StockSteps.click(deliveries.findViewById(R.id.search_type));
        RecyclerView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sort_list);
        StockSteps.tap(StockSteps.row(types, types.getAdapter().getItemCount() - 1));
        // The only delivery's remark is 发往杭州, so 上海 matches nothing and the list shows its empty
        // view.
        StockSteps.typeEnter(deliveries.findViewById(R.id.et_search), "上海");
        assertEquals(View.VISIBLE, deliveries.findViewById(R.id.tv_empty).getVisibility());
        assertEquals("总金额：￥0.00", ((TextView) deliveries.findViewById(R.id.sumPrice)).getText().toString()); // not the previous query's totals
        assertTrue(((TextView) deliveries.findViewById(R.id.sumUnit)).getText().toString().startsWith("总发货数量0双"));
        // 杭州 occurs in the remark, so the delivery comes back and the empty view is hidden again.
        StockSteps.typeEnter(deliveries.findViewById(R.id.et_search), "杭州");
        assertEquals(View.GONE, deliveries.findViewById(R.id.tv_empty).getVisibility());
        StockSteps.tap(StockSteps.row(list, 0));
        DeliverDetailActivity detail = StockSteps.openNext(deliveries, DeliverDetailActivity.class);
        StockSteps.click(detail.findViewById(R.id.scan));
        // Robolectric only records the started activity, so the test opens the out screen itself
        // with the detail's intent, which carries the delivery through to the out scan.
        JuShuiTanOutActivity out = StockSteps.open(JuShuiTanOutActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        StockSteps.typeEnter(out.findViewById(R.id.et_code), "SI0101");
        List<Map<String, Object>> sent = backend.store().where("stockRecord", "type", 2);
        assertEquals(1, sent.size());
        // The out record carries the delivery's id as sdid; both sides are compared as strings.
        assertEquals(Store.str(sdid), Store.str(sent.get(0).get("sdid")));
    }
}
