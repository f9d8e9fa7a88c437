/*
 * Each test seeds scan records with scanned, opens MeterListActivity or MeterListActivity2 as the
 * home grid opens it, and then works the screen through its list rows, dialogs, search box,
 * search-type popup or print button. The results are read back from the list adapter, from toast
 * and dialog texts, from the rows held by the stub backend's store, or from the printed page. Some
 * tests write a role to SpUtils, and that write comes before open, because it decides which search
 * fields the screen offers.
 */
package com.jalmeria.shoes2.meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Meter.MeterListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Meter.MeterListActivity2;
import com.jalmeria.shoes2.A25175Adapter.Meter.ScanMeterRecordListAdapter;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The meter record lists - listed with totals, a record's price edited, records cancelled. */
public class MeterListTest extends MeterTestCase {

    @Test
    public void recordsAreListedAndAPriceIsEdited() {
        // There are two records from different processes, and the total asserted below is the
        // list's sum over both of them.
        scanned(1, "裁剪", 0.5);
        Object id = scanned(2, "针车", 1.2).get("id");
        MeterListActivity screen = open(MeterListActivity.class, fromGrid(MeterListActivity.class));
        RecyclerView list = screen.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("合计：￥20.40", ((TextView) screen.findViewById(R.id.sum_price)).getText().toString());

        // Row 0 must be the record whose id was taken from the second scan, because that record's
        // stored price is the one checked after the edit.
        row(list, 0).findViewById(R.id.edit).performClick();
        ((EditText) dialog().findViewById(R.id.price)).setText("1.5");
        dialog().findViewById(R.id.confirm).performClick();
        assertEquals("编辑成功！", toast());
        assertEquals("1.5", stubs.backend.Store.str(backend.store().get("scanrecord", id).get("price1")));
    }

    @Test
    public void editingARecordAfterASecondPageEditKeepsItsOwnPrice() {
        Object priced = scanned(1, "裁剪", 0.5).get("id");
        // Ten records with their price1 emptied push the priced first scan off the first page.
        // After one load-more the adapter holds 11 items, with the priced record last at index 10.
        for (int i = 0; i < 10; i++) scanned(2, "针车", 1.2).put("price1", "");
        MeterListActivity screen = open(MeterListActivity.class, fromGrid(MeterListActivity.class));
        RecyclerView list = screen.findViewById(R.id.list);
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) screen.findViewById(R.id.reflash)).autoLoadMore();
        TestSupport.idleFor(3000);
        ScanMeterRecordListAdapter adapter = (ScanMeterRecordListAdapter) list.getAdapter();
        assertEquals(11, adapter.getItemCount());
        assertEquals(stubs.backend.Store.str(priced), adapter.getData().get(10).getId());

        screen.fillEditDialog(10);                          // the priced record, on page 2
        dialog().findViewById(R.id.confirm).performClick();
        assertEquals("编辑成功！", toast());                // the list is back to page 1
        // The id is read only after the reload, because index 0 now refers to the first page again
        // and not to the page-two record edited just before.
        String id = adapter.getData().get(0).getId();
        screen.fillEditDialog(0);                           // a record without a price
        ((EditText) dialog().findViewById(R.id.shuang)).setText("");
        dialog().findViewById(R.id.add3).performClick();
        dialog().findViewById(R.id.confirm).performClick();
        assertEquals("", stubs.backend.Store.str(backend.store().get("scanrecord", id).get("price1")));
        assertEquals("1", stubs.backend.Store.str(backend.store().get("scanrecord", id).get("unit")));
    }

    @Test
    public void productNumberAndNameSearchesFindTheirRecords() {
        scanned(1, "裁剪", 0.5);
        Map<String, Object> other = scanned(2, "针车", 1.2);
        // The second record gets its own product number and name, so that each search type can
        // single out exactly one record.
        other.put("pnumber", "P002");
        other.put("pname", "女士单鞋");
        MeterListActivity screen = open(MeterListActivity.class, fromGrid(MeterListActivity.class));
        RecyclerView list = screen.findViewById(R.id.list);
        EditText search = screen.findViewById(R.id.et_search);
        search.setText("P002"); // the first search type: 商品编号
        // Firing the IME search action runs the search as the keyboard's search key would, and
        // idle lets the reply fill the list.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idle();
        assertEquals(1, list.getAdapter().getItemCount());
        screen.findViewById(R.id.search_type).performClick();
        // Row 1 of the popup's sort_list picks the second search type, and the name text matches
        // only the first record, so P001 is the one expected.
        row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sort_list), 1).performClick();
        search.setText("男士"); // 商品名称
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("P001", ((ScanMeterRecordListAdapter) list.getAdapter()).getData().get(0).getPnumber());
    }

    @Test
    public void operatorNameAndCustomerNumberSearchesFindTheirRecords() {
        scanned(1, "裁剪", 0.5); // by 张三, for customer C001
        Map<String, Object> other = scanned(2, "针车", 1.2);
        other.put("eid", 91);
        other.put("ename", "李明");
        other.put("cuid", 3); // C003
        com.shuntong.a25175utils.SpUtils.getInstance(RuntimeEnvironment.getApplication()).putInt("shoes_role", 2); // a company manager: 操作员 is offered
        MeterListActivity screen = open(MeterListActivity.class, fromGrid(MeterListActivity.class));
        RecyclerView list = screen.findViewById(R.id.list);
        // Each pair holds a popup row index and the text to search for, and both searches should
        // find only the second record.
        String[][] searches = {{"4", "李明"}, {"6", "C003"}}; // 操作员, 客户编号
        // Each pass opens the search-type popup, picks the row, searches, and checks that the
        // single result carries the second record's id.
        for (String[] search : searches) {
            screen.findViewById(R.id.search_type).performClick();
            row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sort_list), Integer.parseInt(search[0])).performClick();
            EditText text = screen.findViewById(R.id.et_search);
            text.setText(search[1]);
            text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            TestSupport.idle();
            // The search text is the assertion message, so a failure shows which search returned
            // the wrong count.
            assertEquals(search[1], 1, list.getAdapter().getItemCount());
            assertEquals(stubs.backend.Store.str(other.get("id")), ((ScanMeterRecordListAdapter) list.getAdapter()).getData().get(0).getId());
        }
    }

    @Test
    public void theFilterDialogsEmployeeNameFindsTheirRecords() {
        scanned(1, "裁剪", 0.5); // by 张三
        Map<String, Object> other = scanned(2, "针车", 1.2);
        other.put("eid", 91);
        other.put("ename", "李明");
        com.shuntong.a25175utils.SpUtils.getInstance(RuntimeEnvironment.getApplication()).putInt("shoes_role", 2); // a company manager: the employee name field is shown
        MeterListActivity2 screen = open(MeterListActivity2.class, fromGrid(MeterListActivity2.class));
        // The select button opens the filter dialog, and its search button applies the employee
        // name typed into et_ename.
        screen.findViewById(R.id.select).performClick();
        ((EditText) dialog().findViewById(R.id.et_ename)).setText("李明");
        dialog().findViewById(R.id.search).performClick();
        TestSupport.idle();
        RecyclerView list = screen.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(stubs.backend.Store.str(other.get("id")), ((ScanMeterRecordListAdapter) list.getAdapter()).getData().get(0).getId());
    }

    @Test
    public void cancellingARecordAsksBeforeTakingTheLaterScansOfItsSheet() {
        String first = stubs.backend.Store.str(scanned(1, "裁剪", 0.5).get("id"));
        scanned(2, "针车", 1.2);
        MeterListActivity2 screen = open(MeterListActivity2.class, fromGrid(MeterListActivity2.class));
        RecyclerView list = screen.findViewById(R.id.list);
        // the first process has a later scan
        ScanMeterRecordListAdapter adapter = (ScanMeterRecordListAdapter) list.getAdapter();
        // The test does not rely on the list order, so it finds the row holding the first scan by
        // its id.
        int at = adapter.getData().get(0).getId().equals(first) ? 0 : 1;
        row(list, at).findViewById(R.id.cancel).performClick();
        TestSupport.idle();
        // The warning dialog comes before anything is deleted, which is why both records are still
        // in the store at this point.
        assertTrue(((TextView) dialog().findViewById(R.id.content)).getText().toString().startsWith("当前记录存在后续扫码记录"));
        assertEquals(2, rows("scanrecord").size());
        // Confirming removes the record together with the later scan of the same sheet, which
        // leaves the store empty and makes the empty view visible.
        dialog().findViewById(R.id.confirm).performClick();
        TestSupport.idle();
        assertTrue(rows("scanrecord").isEmpty());
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void printedRecordsCarryTheListsTotals() {
        scanned(1, "裁剪", 0.5);
        scanned(2, "针车", 1.2);
        MeterListActivity screen = open(MeterListActivity.class, fromGrid(MeterListActivity.class));
        // Print opens a confirm dialog, and after confirming, TestSupport.printedPage returns the
        // page the screen produced.
        screen.findViewById(R.id.print).performClick();
        dialog().findViewById(R.id.confirm).performClick();
        TestSupport.idle();
        String page = TestSupport.printedPage(screen);
        // The page text doubles as the failure message. The page must hold the same sum as the
        // on-screen total and a table cell for the second process.
        assertTrue(page, page.contains("工资合计：￥20.40") && page.contains("<td>针车</td>"));
    }

    @Test
    public void printedRecordsKeepTheListsSearch() {
        scanned(1, "裁剪", 0.5); // P001, SI0001, customer C001
        Map<String, Object> other = scanned(2, "针车", 1.2);
        other.put("pnumber", "P002");
        other.put("siNumber", "SI0002");
        other.put("cuid", 3); // C003
        com.shuntong.a25175utils.SpUtils.getInstance(RuntimeEnvironment.getApplication()).putInt("shoes_role", 2); // a company manager: 操作员 is offered
        MeterListActivity screen = open(MeterListActivity.class, fromGrid(MeterListActivity.class));
        // Each entry holds a popup row index and a search text, for product number, customer
        // number and sheet number, and each text matches only the second record.
        String[][] searches = {{"0", "P002"}, {"6", "C003"}, {"8", "SI0002"}}; // 商品编号, 客户编号, 指令单号
        for (String[] search : searches) {
            screen.findViewById(R.id.search_type).performClick();
            row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sort_list), Integer.parseInt(search[0])).performClick();
            EditText text = screen.findViewById(R.id.et_search);
            text.setText(search[1]);
            text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            TestSupport.idle();
            screen.findViewById(R.id.print).performClick();
            dialog().findViewById(R.id.confirm).performClick();
            TestSupport.idle();
            String page = TestSupport.printedPage(screen);
            // Each printed page must follow the active search, so the matching process appears and
            // the other one does not.
            assertTrue(search[1] + page, page.contains("<td>针车</td>") && !page.contains("<td>裁剪</td>"));
        }
    }
}
