/*
 * Drives the purchase return screens with the UI helpers inherited from MaterialFormsTestCase, and
 * checks both what the screens show and the rows in the stub store. addReturn is the shared setup:
 * it opens the add form from the list, answers the supplier pick, puts material into
 * LocalCartManager, answers the product pick, confirms and returns the newest materialReturn row.
 * Every saved return must leave one type 2 materialRecord movement marked 退货出库. The tests check
 * that this movement follows edits and deletion of its return line, but not edits of the return
 * header.
 */
package com.jalmeria.shoes2.materials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalmeria.shoes2.A25175Activity.Employee.Material.AddMaterialReturnActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.EditMaterialReturnActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MReturnRecordActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialReturnDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialReturnListActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.cart.LocalCartManager;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Purchase returns - add, list, detail and edit, and the return lines (records). */
public class PurchaseReturnTest extends MaterialFormsTestCase {

    @Test
    public void addListDetailAndEdit() throws Exception {
        MaterialReturnListActivity list = open(MaterialReturnListActivity.class, grid("materialReturnAdd"));
        // Before any return exists, the list shows its empty view.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_empty).getVisibility());
        // The ￥140.00 later shown for these 4 units means 35 per unit.
        Map<String, Object> ret = addReturn(list, 4);
        Map<String, Object> move = last("materialRecord");
        assertEquals("退货出库", move.get("oper"));
        assertEquals("2", str(move.get("type")));
        assertEquals("4", str(move.get("amount")));
        assertEquals("1", str(move.get("wid")));

        // The list is opened again so it loads the return just saved.
        list = open(MaterialReturnListActivity.class, grid("materialReturnAdd"));
        View row = row(list, R.id.order_list, 0);
        assertEquals(ret.get("number"), text(row, R.id.number));
        assertEquals("￥140.00", text(row, R.id.money));
        row.performClick();
        MaterialReturnDetailActivity detail = open(MaterialReturnDetailActivity.class, started(list));
        assertEquals("供应商：华丰皮革", text(detail, R.id.s_name));
        assertEquals("出库仓库：原料仓", text(detail, R.id.wname));
        assertEquals("合计：￥140.00", text(detail, R.id.totalprice));

        click(detail.findViewById(R.id.lv_edit), R.id.edit);
        EditMaterialReturnActivity edit = open(EditMaterialReturnActivity.class, started(detail));
        type(edit, R.id.remark, "色差");
        click(edit, R.id.confirm);
        assertEquals("编辑成功！", toast());
        // ret is the store's own map, so the edit made through the screen shows in it without
        // another lookup.
        assertEquals("色差", ret.get("remark"));
        // Editing only the remark must not add a second movement; exactly one 退货出库 record remains.
        assertEquals(1, backend.store().where("materialRecord", "oper", "退货出库").size());
    }

    @Test
    public void returnLinesAreListedEditedAndDeleted() throws Exception {
        Map<String, Object> ret = addReturn(open(MaterialReturnListActivity.class, grid("materialReturnAdd")), 4);
        MReturnRecordActivity records = open(MReturnRecordActivity.class, grid("materialReturnDetail"));
        View row = row(records, R.id.order_list, 0);
        assertEquals(ret.get("number"), text(row, R.id.number));
        assertEquals("x4", text(row, R.id.num));

        // the stock movement of the line follows its edit, and goes with it
        click(row, R.id.edit);
        // The line editor is a dialog, so its fields are reached through the latest dialog's decor
        // view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(dialog, R.id.amount, "6");
        click(dialog, R.id.confirm);
        assertEquals("6", str(backend.store().where("materialReturnDetail", "rid", ret.get("id")).get(0).get("amount")));
        // The movement's amount is changed in step with the line, from 4 to 6.
        assertEquals("6", str(last("materialRecord").get("amount")));

        click(row(records, R.id.order_list, 0), R.id.delete);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.confirm);
        assertTrue(backend.store().where("materialReturnDetail", "rid", ret.get("id")).isEmpty());
        // Deleting the line also removes its 退货出库 movement.
        assertTrue(backend.store().where("materialRecord", "oper", "退货出库").isEmpty());
    }

    @Test
    public void returnWithoutSupplierOrMaterialIsRefused() throws Exception {
        MaterialReturnListActivity list = open(MaterialReturnListActivity.class, grid("materialReturnAdd"));
        // add is kept so the same intent can open the form a second time once the cart holds
        // material.
        click(list, R.id.addOrder);
        Intent add = started(list);
        AddMaterialReturnActivity form = open(AddMaterialReturnActivity.class, add);
        click(form, R.id.confirm);
        // With an empty cart and no supplier, the material check comes first. Tapping product
        // without a supplier is refused too.
        assertEquals("请选择商品！", toast());
        click(form, R.id.product);
        assertEquals("请先选择供应商！", toast());

        LocalCartManager.getInstance().insert(PurchaseOrderTest.material(2));
        // Reopening with material in the cart moves the refusal on to the missing supplier.
        form = open(AddMaterialReturnActivity.class, add);
        click(form, R.id.confirm);
        assertEquals("请选择供应商！", toast());
        List<Map<String, Object>> returns = rows("materialReturn");
        // Neither refused confirm stored a return.
        assertTrue(returns.isEmpty());
    }

    /** Adds a return of 头层牛皮 黑色 to 华丰皮革 on AddMaterialReturnActivity as the list opens it. */
    Map<String, Object> addReturn(Activity list, int amount) {
        click(list, R.id.addOrder);
        AddMaterialReturnActivity form = open(AddMaterialReturnActivity.class, started(list));
        // A new return number starts with TH.
        assertTrue(text(form, R.id.onumber).startsWith("TH"));
        // answer delivers a result to the form as if the supplier picker had returned cname 华丰皮革
        // and cid 1.
        answer(form, R.id.tv_cname, 1, new Intent().putExtra("cname", "华丰皮革").putExtra("cid", "1"));
        // The material goes into the cart before the product result is answered, so the form finds
        // it there when the result arrives.
        LocalCartManager.getInstance().insert(PurchaseOrderTest.material(amount));
        answer(form, R.id.product, 2, new Intent());
        click(form, R.id.confirm);
        assertTrue(dialogText().contains("新增退货单成功！点击查看"));
        // The newest stored return is the one this confirm created.
        return last("materialReturn");
    }
}
