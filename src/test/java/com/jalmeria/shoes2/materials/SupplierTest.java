/*
 * Robolectric tests that drive the supplier screens against the stub backend store. Each test
 * opens an activity with the Screens helpers, types into its fields and clicks. It then checks the
 * toast, the screen's texts or the rows in backend.store(), and opens whatever activity the
 * previous screen started, through next. The first test chains list, add, pick mode, detail, edit
 * and account on shared store state, so a later step sees what an earlier one saved. fields builds
 * the ordered rows that some tests insert straight into the store before a screen reads them.
 */
package com.jalmeria.shoes2.materials;

import static com.jalmeria.shoes2.materials.Screens.click;
import static com.jalmeria.shoes2.materials.Screens.grid;
import static com.jalmeria.shoes2.materials.Screens.next;
import static com.jalmeria.shoes2.materials.Screens.open;
import static com.jalmeria.shoes2.materials.Screens.row;
import static com.jalmeria.shoes2.materials.Screens.toast;
import static com.jalmeria.shoes2.materials.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalmeria.shoes2.A25175Activity.Employee.Material.AddSupplyActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.SupplyAccountActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.SupplyDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.SupplyListActivity;
import com.jalmeria.shoes2.A25175Bean.LocalPermissionBean;
import com.jalmeria.shoes2.A25175Fragment.Employee.Material.MSMaterialFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.Material.MSPayFragment;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.testing.AppTestCase;
import com.jalmeria.shoes2.testing.TestSupport;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Store;
import stubs.backend.routes.MaterialRoutes;

/** Suppliers - the list with its letter bar and pick mode, add, edit, detail and the account tabs. */
public class SupplierTest extends AppTestCase {

    /**
     * Runs before every test, so each test starts from a logged-in session.
     */
    @Before
    public void login() {
        TestSupport.login();
    }

    @Test
    public void addPickEditAndAccount() {
        // Opened as the function grid opens it for the supplyAdd entry; the store starts with two
        // suppliers, and the first row is 华丰皮革.
        SupplyListActivity list = open(SupplyListActivity.class, grid("supplyAdd"));
        RecyclerView rows = list.findViewById(R.id.customer_list);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The row text is the assertion message, so a failure shows what the row actually held.
        assertTrue(row(rows, 0), row(rows, 0).contains("华丰皮革"));

        click(list, R.id.addCustomer);
        // next takes the intent the list started on the add tap and opens that screen with it.
        AddSupplyActivity add = open(AddSupplyActivity.class, next(list, AddSupplyActivity.class));
        // With two suppliers already stored, the empty form proposes GYS003 as the next number.
        assertEquals("GYS003", Screens.text(add, R.id.et_number));
        type(add, R.id.et_name, "安泰五金");
        type(add, R.id.et_contact, "孙七");
        type(add, R.id.et_phone, "13700000003");
        type(add, R.id.et_beginBill, "200");
        click(add, R.id.addCustomer);
        assertEquals("添加成功！", toast());
        // The saved row is read from the store itself, not from the screen, so the number and
        // contact prove what was persisted.
        Map<String, Object> saved = backend.store().find("supply", "name", "安泰五金");
        assertEquals("GYS003", saved.get("number"));
        assertEquals("孙七", saved.get("contact"));

        // pick mode: a tapped supplier goes back to the caller
        SupplyListActivity picker = open(SupplyListActivity.class, new Intent().putExtra("isSelect", 1));
        // The supplier just added makes three rows.
        RecyclerView pickRows = picker.findViewById(R.id.customer_list);
        assertEquals(3, pickRows.getAdapter().getItemCount());
        // The new supplier's row is found by its name rather than assumed at a fixed position.
        int at = -1;
        for (int i = 0; i < 3; i++) if (row(pickRows, i).contains("安泰五金")) at = i;
        click(Screens.rowView(pickRows, at));
        // Result code 1 plus the supplier's id as a string in cid is what the picking caller
        // receives.
        assertEquals(1, shadowOf(picker).getResultCode());
        assertEquals(String.valueOf(saved.get("id")), shadowOf(picker).getResultIntent().getStringExtra("cid"));

        // detail, then edit from it
        Intent toDetail = new Intent().putExtra("cid", "1").putExtra("sum", "1000");
        // The sum extra, 1000, is the opening amount that the account totals later start from.
        SupplyDetailActivity detail = open(SupplyDetailActivity.class, toDetail);
        assertTrue(TestSupport.texts(detail).contains("华丰皮革"));
        // The address parts appear as one text joined by spaces.
        assertTrue(TestSupport.texts(detail).contains("浙江省 宁波市 慈溪市 工业区8号"));
        click(detail, R.id.edit);
        // The edit form is the same AddSupplyActivity, started from the detail and filled with the
        // supplier's values.
        AddSupplyActivity edit = open(AddSupplyActivity.class, next(detail, AddSupplyActivity.class));
        assertEquals("华丰皮革", Screens.text(edit, R.id.et_name));
        type(edit, R.id.et_name, "华丰皮革厂");
        click(edit, R.id.addCustomer);
        // The edit overwrites supplier 1 in place instead of adding a row.
        assertEquals("华丰皮革厂", backend.store().get("supply", 1).get("name"));

        // the account: a purchase line and a payment give the totals and the tabs' rows
        Store s = backend.store();
        // An order for supplier 1 with free 10, the amount taken off the total.
        Object order = s.add(MaterialRoutes.ORDER, fields("number", "CG001", "supply", "1", "date", Store.today(), "free", "10")).get("id");
        // 10 units at 35 make the 350 bought.
        s.add(MaterialRoutes.ORDER_DETAIL, fields("oid", order, "mid", "1", "msid", "1", "amount", "10", "price", "35", "present", "1"));
        // A 300 cash payment.
        s.add(MaterialRoutes.SUPPLY_PAY, fields("supply", "1", "type", "1", "date", Store.today(), "accountName", "现金", "money", "300", "remark", ""));
        // The rows were inserted before the account opens, so it loads them when it starts.
        click(detail, R.id.account);
        SupplyAccountActivity account = open(SupplyAccountActivity.class, next(detail, SupplyAccountActivity.class));
        List<String> shown = TestSupport.texts(account);
        // 10 × 35 = 350 bought.
        assertTrue(shown.toString(), shown.contains("￥350.00"));
        // 1000 opening + 350 bought - 10 off - 300 paid
        assertTrue(shown.toString(), shown.contains("￥1,040.00"));
        // The unit price of the purchase line.
        assertTrue(shown.toString(), shown.contains("￥35.00"));
        // The pay tab's first row names the payment account.
        assertTrue(row(tab(account, MSPayFragment.class).findViewById(R.id.list), 0).contains("现金"));
        // Switching to page 2 and idling lets that page's fragment be created before tab looks it
        // up.
        account.<ViewPager>findViewById(R.id.viewpager).setCurrentItem(2);
        TestSupport.idle();
        assertTrue(row(tab(account, MSMaterialFragment.class).findViewById(R.id.list), 0).contains("CG001"));
    }

    /**
     * Checks the account's sign and formatting, and that it waits for the detail to load.
     */
    @Test
    public void accountKeepsTheSignOfASmallCreditAndWaitsForTheDetail() {
        // a detail that could not load has nothing to open the account with
        SupplyDetailActivity gone = open(SupplyDetailActivity.class, new Intent().putExtra("cid", "99").putExtra("sum", "0"));
        // Supplier 99 is not in the store, so the account tap starts no activity.
        click(gone, R.id.account);
        assertNull(shadowOf(gone).getNextStartedActivity());

        // 永兴鞋材 was paid 0.50 with nothing bought: the supplier owes 0.50
        backend.store().add(MaterialRoutes.SUPPLY_PAY, fields("supply", "2", "type", "1", "date", Store.today(), "accountName", "现金", "money", "0.5", "remark", ""));
        // Opening amount 0, so the balance is 0 bought − 0.50 paid.
        SupplyDetailActivity detail = open(SupplyDetailActivity.class, new Intent().putExtra("cid", "2").putExtra("sum", "0"));
        click(detail, R.id.account);
        List<String> shown = TestSupport.texts(open(SupplyAccountActivity.class, next(detail, SupplyAccountActivity.class)));
        // −0.50 keeps its minus sign even though it is under one yuan.
        assertTrue(shown.toString(), shown.contains("￥-0.50"));
    }

    @Test
    public void accountShowsTheCentsOfAMillion() {
        // A single payment above a million.
        backend.store().add(MaterialRoutes.SUPPLY_PAY, fields("supply", "2", "type", "1", "date", Store.today(), "accountName", "现金", "money", "1234567.89", "remark", ""));
        SupplyDetailActivity detail = open(SupplyDetailActivity.class, new Intent().putExtra("cid", "2").putExtra("sum", "0"));
        click(detail, R.id.account);
        SupplyAccountActivity account = open(SupplyAccountActivity.class, next(detail, SupplyAccountActivity.class));
        List<String> shown = TestSupport.texts(account);
        // The amount keeps its cents and is grouped by thousands on the screen.
        assertTrue(shown.toString(), shown.contains("￥1,234,567.89"));
        // The pay tab's row shows the same formatting.
        assertTrue(row(tab(account, MSPayFragment.class).findViewById(R.id.list), 0).contains("￥1,234,567.89"));
    }

    /**
     * Returns the view of the account's fragment of the given class; it fails with an
     * AssertionError when that tab's fragment is not attached yet.
     */
    private static View tab(SupplyAccountActivity account, Class<? extends Fragment> type) {
        for (Fragment f : account.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /**
     * Refused saves, then deletion, then a refused edit.
     */
    @Test
    public void refusedSavesAndDelete() {
        // Type 1 opens the form directly, empty.
        AddSupplyActivity add = open(AddSupplyActivity.class, new Intent().putExtra("type", 1));
        // Saving with no name is refused before anything else is checked.
        click(add, R.id.addCustomer);
        assertEquals("请输入供应商名称！", toast());
        type(add, R.id.et_name, "重复编号");
        // GYS001 is already taken by a stored supplier.
        type(add, R.id.et_number, "GYS001");
        click(add, R.id.addCustomer);
        assertEquals("编号已存在", toast());
        // The refused save stored nothing.
        assertNull(backend.store().find("supply", "name", "重复编号"));

        SupplyDetailActivity detail = open(SupplyDetailActivity.class, new Intent().putExtra("cid", "2").putExtra("sum", "0"));
        // Delete first asks for confirmation in a dialog.
        click(detail, R.id.delete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertEquals("删除成功！", toast());
        // The row is gone from the store, and the detail returns result code 2 to its caller.
        assertNull(backend.store().get("supply", 2));
        assertEquals(2, shadowOf(detail).getResultCode());

        // The permissions are replaced by supplyAdd alone.
        LocalPermissionRepository.getInstance().deleteAll();
        LocalPermissionBean bean = new LocalPermissionBean();
        bean.setPermission("supplyAdd");
        LocalPermissionRepository.getInstance().insert(bean);
        SupplyDetailActivity noRight = open(SupplyDetailActivity.class, new Intent().putExtra("cid", "1").putExtra("sum", "0"));
        // With only supplyAdd held, edit is refused from the detail screen.
        click(noRight, R.id.edit);
        assertEquals("没有权限！", toast());
    }

    @Test
    public void aPickedCategoryGoesOnlyToTheSupplierItWasPickedFor() {
        AddSupplyActivity add = open(AddSupplyActivity.class, new Intent().putExtra("type", 1));
        // Opens the category dialog and picks its first row.
        click(add, R.id.lv_category);
        click(Screens.rowView(ShadowDialog.getLatestDialog().findViewById(R.id.list), 0));
        type(add, R.id.et_name, "安泰五金");
        click(add, R.id.addCustomer);
        // The picked category is stored as "1".
        assertEquals("1", Store.str(backend.store().find("supply", "name", "安泰五金").get("category")));
        // the form is cleared for the next supplier, its category too
        type(add, R.id.et_name, "宏达辅料");
        click(add, R.id.addCustomer);
        // The second supplier is saved with no category.
        assertEquals("", Store.str(backend.store().find("supply", "name", "宏达辅料").get("category")));
    }

    /**
     * Builds a row from alternating keys and values; each key must be a String, and an odd count
     * throws on the missing last value.
     */
    static Map<String, Object> fields(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
