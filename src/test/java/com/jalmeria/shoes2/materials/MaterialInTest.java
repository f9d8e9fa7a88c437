/*
 * Drives the material stock-in screens end to end under Robolectric and checks both what each
 * screen shows and what the backend store holds afterwards. Each test opens a screen and taps
 * through to the next one using the intent it started. Picker results are handed back with
 * receiveResult, and then the stored materialInRecord and materialRecord rows are read. The cart
 * totals rest on the seeded prices: the leather spec costs 35 a unit (5 give 175.00) and the sole
 * 12 (4 give 48.00), so both together make 223.00. pickSpec is the shared way to put a chosen
 * amount of one spec into the picker cart.
 */
package com.jalmeria.shoes2.materials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Material.EditMaterialInActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialInActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialInDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialInListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialInProductActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialScanInActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Store;

/** Material stock-in - the form with its material picker, the list, detail, edit and delete, and scan-in. */
public class MaterialInTest extends MaterialFormsTestCase {

    @Test
    public void stockInListDetailEditAndDelete() throws Exception {
        MaterialInListActivity list = open(MaterialInListActivity.class, grid("materialIn"));
        // With no stock-in stored yet, the list shows its empty-state view.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_empty).getVisibility());
        click(list, R.id.addOrder);
        MaterialInActivity form = open(MaterialInActivity.class, started(list));
        // New stock-in numbers carry the RK prefix, and the form preselects the warehouse named
        // 原料仓.
        assertTrue(text(form, R.id.onumber).startsWith("RK"));
        assertEquals("原料仓", text(form, R.id.wname));

        // the picker lists the warehouse's material specs with their stock; 5 of 头层牛皮 黑色 and 4 of 橡胶大底 (no specs) go in the cart
        click(form, R.id.product);
        Intent pick = started(form);
        MaterialInProductActivity picker = open(MaterialInProductActivity.class, pick);
        pickSpec(picker, "头层牛皮", "黑色/1.2mm", 5);
        pickSpec(picker, "橡胶大底", "默认/默认", 4);
        click(picker, R.id.addOrder);
        // The picker finishes with result code 2. The form only reloads its cart when that same
        // code is delivered back for the picker intent, and idling lets the reload run.
        assertEquals(2, shadowOf(picker).getResultCode());
        shadowOf(form).receiveResult(pick, 2, new Intent());
        TestSupport.idle();
        assertEquals("已选2种商品", text(form, R.id.tv_num));
        // 5 × 35 for the leather plus 4 × 12 for the soles gives 223.00.
        assertEquals("￥223.00", text(form, R.id.total_p_price));

        type(form, R.id.remark, "首批");
        click(form, R.id.confirm);
        // Saving writes one stock-in header plus one movement per cart line. The last movement
        // stored is the sole line, so its amount is 4, into warehouse 1.
        Map<String, Object> in = last("materialInRecord");
        assertEquals("首批", in.get("remark"));
        Map<String, Object> move = last("materialRecord");
        assertEquals("材料入库", move.get("oper"));
        assertEquals("4", str(move.get("amount")));
        assertEquals("1", str(move.get("wid")));
        assertTrue(dialogText().contains("入库成功！点击查看"));

        // The list is reopened rather than reused so that it reloads from the store, with the new
        // stock-in as its first row.
        list = open(MaterialInListActivity.class, grid("materialIn"));
        View row = row(list, R.id.order_list, 0);
        assertEquals(in.get("number"), text(row, R.id.number));
        assertEquals("￥223.00", text(row, R.id.money));
        row.performClick();
        MaterialInDetailActivity detail = open(MaterialInDetailActivity.class, started(list));
        assertEquals("入库仓库：原料仓", text(detail, R.id.wname));
        assertEquals("合计：￥223.00", text(detail, R.id.totalprice));
        assertEquals("头层牛皮", text(row(detail, R.id.productList, 0), R.id.p_name));

        // The edit and delete buttons sit inside their own wrapper layouts, so the click is aimed
        // through the wrapper.
        click(detail.findViewById(R.id.lv_edit), R.id.edit);
        EditMaterialInActivity edit = open(EditMaterialInActivity.class, started(detail));
        assertEquals("已选2种商品", text(edit, R.id.tv_num));
        type(edit, R.id.remark, "首批补记");
        click(edit, R.id.confirm);
        assertEquals("编辑成功！", toast());
        assertEquals("首批补记", in.get("remark"));
        // After the edit the stock-in still has exactly two movements, so saving an edit does not
        // add a second set of lines.
        assertEquals(2, backend.store().where("materialRecord", "sid", String.valueOf(in.get("id"))).size());
        // the edit hands 橡胶大底 on with spec "0"; its 4 stay in stock
        click(form, R.id.product);
        // The earlier form is still open, and its product tap starts a fresh picker that reads the
        // stock again after the edit.
        assertEquals("库存：4双", text(row(open(MaterialInProductActivity.class, started(form)), R.id.product_list, 0), R.id.stock));

        click(detail.findViewById(R.id.lv_delete), R.id.delete);
        // Deleting finishes the detail screen and removes both the header and its 材料入库 movements.
        assertTrue(detail.isFinishing());
        assertTrue(rows("materialInRecord").isEmpty());
        assertTrue(backend.store().where("materialRecord", "oper", "材料入库", "sid", String.valueOf(in.get("id"))).isEmpty());
    }

    @Test
    public void aTappedOffRowLeavesTheTotalsAndStaysForLater() throws Exception {
        MaterialInListActivity list = open(MaterialInListActivity.class, grid("materialIn"));
        click(list, R.id.addOrder);
        MaterialInActivity form = open(MaterialInActivity.class, started(list));
        click(form, R.id.product);
        Intent pick = started(form);
        MaterialInProductActivity picker = open(MaterialInProductActivity.class, pick);
        pickSpec(picker, "头层牛皮", "黑色/1.2mm", 5);
        pickSpec(picker, "橡胶大底", "默认/默认", 4);
        click(picker, R.id.addOrder);
        shadowOf(form).receiveResult(pick, 2, new Intent());
        TestSupport.idle();

        // The cart's row order is not fixed, so the sole row's index is found by its name.
        int sole = text(row(form, R.id.product_list, 0), R.id.name).startsWith("橡胶大底") ? 0 : 1;
        // the row's own layout (the swipe menu wraps it) takes the tap
        ((View) row(form, R.id.product_list, sole).findViewById(R.id.check).getParent()).performClick();
        TestSupport.idle();
        // Unticking the sole drops it from both the count and the total, leaving 5 × 35 = 175.00.
        assertEquals("已选1种商品", text(form, R.id.tv_num));
        assertEquals("￥175.00", text(form, R.id.total_p_price));
        click(form, R.id.confirm);
        // Only the ticked leather line is stored, as one movement of 5.
        assertEquals(1, backend.store().where("materialRecord", "sid", String.valueOf(last("materialInRecord").get("id"))).size());
        assertEquals("5", str(last("materialRecord").get("amount")));
        // After saving, the unticked sole row is still in the form's list, ready for a later
        // stock-in.
        assertEquals(1, count(form, R.id.product_list));
        assertEquals("橡胶大底（WL002）", text(row(form, R.id.product_list, 0), R.id.name));
    }

    @Test
    public void formRefusesAnEmptyCartAndAMissingWarehouse() throws Exception {
        MaterialInListActivity list = open(MaterialInListActivity.class, grid("materialIn"));
        click(list, R.id.addOrder);
        Intent add = started(list);
        MaterialInActivity form = open(MaterialInActivity.class, add);
        // With no material picked, confirming is refused before anything is written.
        click(form, R.id.confirm);
        assertEquals("请选择商品！", toast());

        // Clearing every warehouse row means the reopened form finds no warehouse, and it then
        // refuses to open the picker.
        rows("materialWare").clear();
        form = open(MaterialInActivity.class, add);
        assertEquals("请先添加采购仓库！", toast());
        click(form, R.id.product);
        assertEquals("请先选择仓库！", toast());
    }

    @Test
    public void scanInBringsCodesInOnce() throws Exception {
        MaterialScanInActivity scan = open(MaterialScanInActivity.class, grid("materialScanIn"));
        assertEquals("原料仓", text(scan, R.id.tv_warehouse));
        // Scanning a known code stores a 扫码入库 movement with that code's amount of 10 and sets the
        // code's state to 1.
        scan(scan, R.id.et_code, "MC0001");
        Map<String, Object> move = last("materialRecord");
        assertEquals("扫码入库", move.get("oper"));
        assertEquals("10", str(move.get("amount")));
        assertEquals("1", str(backend.store().find("materialCode", "code", "MC0001").get("state")));

        // A second scan of the same code and a code missing from the store are both refused with a
        // toast.
        scan(scan, R.id.et_code, "MC0001");
        assertEquals("该二维码已入库！", toast());
        scan(scan, R.id.et_code, "MC9999");
        assertEquals("二维码不存在！", toast());

        // The records dialog counts and lists the single code brought in.
        click(scan, R.id.tv_record);
        Dialog records = ShadowDialog.getLatestDialog();
        assertEquals("共1条", text(records.getWindow().getDecorView(), R.id.sum));
        assertEquals("MC0001", text(row((RecyclerView) records.findViewById(R.id.list), 0), R.id.code));
    }

    @Test
    public void printedStockInCarriesItsLines() throws Exception {
        // The stock-in is seeded straight into the store as one header and one line of 5 at 35,
        // linked by sid, so the printed total must be 175.00.
        Object id = backend.store().add("materialInRecord", Store.GSON.fromJson("{cmp: 10001, number: RK009, mwid: '1', date: '2024-01-05 09:00:00', emp: '1'}", Map.class)).get("id");
        backend.store().add("materialRecord", Store.GSON.fromJson("{cmp: 10001, type: 1, oper: 材料入库, onumber: RK009, mid: '1', msid: '1', amount: 5,"
                + " price: 35, wid: '1', date: '2024-01-05 09:00:00', sid: '" + id + "'}", Map.class));
        MaterialInListActivity list = open(MaterialInListActivity.class, grid("materialIn"));
        row(list, R.id.order_list, 0).performClick();
        MaterialInDetailActivity detail = open(MaterialInDetailActivity.class, started(list));
        // Printing first asks for confirmation in a dialog.
        click(detail, R.id.print);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.confirm);
        String page = TestSupport.printedPage(detail);
        assertTrue(page, page.contains("合计：￥175.00") && page.contains("<td>头层牛皮</td>"));
    }

    /** Opens the spec dialog of the picker row of this material spec, taps its "+" up to the amount and adds it to the cart. */
    static void pickSpec(android.app.Activity picker, String name, String spec, int amount) {
        // Both name and spec text are matched because the picker shows one row per material spec.
        RecyclerView products = picker.findViewById(R.id.product_list);
        for (int i = 0; i < count(products); i++) {
            View row = row(products, i);
            if (text(row, R.id.name).equals(name) && text(row, R.id.spec).equals(spec)) {
                click(row, R.id.add);
                Dialog dialog = ShadowDialog.getLatestDialog();
                RecyclerView specs = dialog.findViewById(R.id.list);
                // Each tap on the first spec row's add raises its amount by one, so amount taps
                // give amount units.
                for (int n = 0; n < amount; n++) {
                    click(row(specs, 0), R.id.add);
                }
                // the dialog's own "add" sits below the spec list
                View bottom = (View) specs.getParent();
                ((ViewGroup) bottom).getChildAt(((ViewGroup) bottom).indexOfChild(specs) + 1).findViewById(R.id.add).performClick();
                // Idling lets the cart update before the next pick or the picker's own add.
                TestSupport.idle();
                return;
            }
        }
        throw new AssertionError("no row " + name + " " + spec);
    }
}
