/*
 * Covers purchase orders from adding through check, partial stock-in and edit, plus the order-line
 * screen and the cases the forms refuse. addOrder drives the add form the way the list opens it.
 * It supplies the supplier result and seeds the purchase cart with material(amount) before the
 * form is told the pick ended with code 2. It can enter a payment on the first account, and it
 * returns the stored order. New orders are in state 1, shown as 待审核, and checking moves them to
 * state 2, which a stock-in needs before it is accepted. listedState reopens the order list each
 * time, so the state it reads comes fresh from the store.
 */
package com.jalmeria.shoes2.materials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Material.AddMaterialActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.EditMaterialActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MOrderRecordActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MStockInActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialOrderDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialOrderListActivity;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.cart.LocalCartManager;
import com.jalmeria.shoes2.testing.TestSupport;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Purchase orders - add, list, detail with check and stock-in, edit, and the order lines (records). */
public class PurchaseOrderTest extends MaterialFormsTestCase {

    @Test
    public void addListCheckStockInAndEdit() throws Exception {
        MaterialOrderListActivity list = open(MaterialOrderListActivity.class, grid("materialOrderAdd"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_empty).getVisibility());
        Map<String, Object> order = addOrder(list, "华丰皮革", "1", 10, "100");
        // A new order is in state 1. The 100 paid is stored as a supplyPay row from the cash
        // account, and the line keeps the amount of 10.
        assertEquals("1", str(order.get("state")));
        Map<String, Object> paid = last("supplyPay");
        assertEquals("现金", paid.get("accountName"));
        assertEquals("100", str(paid.get("money")));
        assertEquals("10", str(backend.store().where("materialOrderDetail", "oid", order.get("id")).get(0).get("amount")));

        list = open(MaterialOrderListActivity.class, grid("materialOrderAdd"));
        View row = row(list, R.id.order_list, 0);
        assertEquals("待审核", text(row, R.id.state));
        // 10 units at 35 gives 350.00.
        assertEquals("￥350.00", text(row, R.id.money));
        row.performClick();
        Intent show = started(list);
        MaterialOrderDetailActivity detail = open(MaterialOrderDetailActivity.class, show);
        assertEquals("供应商：华丰皮革", text(detail, R.id.s_name));
        assertEquals("合计：￥350.00", text(detail, R.id.totalprice));
        assertEquals("￥100.00", text(detail, R.id.paySum));
        // The stock-in bar stays hidden until the order is checked.
        assertEquals(View.GONE, detail.findViewById(R.id.lv_fahuo).getVisibility());

        click(detail.findViewById(R.id.lv_confirm), R.id.confirm);
        // Checking sets the stored order to state 2 and reveals the stock-in bar.
        assertEquals("2", str(order.get("state")));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lv_fahuo).getVisibility());

        // 4 of the 10 come in: the order is then partly in
        click(detail, R.id.fahuo);
        Intent in = started(detail);
        MStockInActivity stockIn = open(MStockInActivity.class, in);
        assertEquals("原料仓", text(stockIn, R.id.wname));
        // The stock-in form offers the whole ordered amount of 10 by default, and 4 is entered
        // instead.
        assertEquals("10", text(stockIn, R.id.amount));
        type(stockIn, R.id.amount, "4");
        click(stockIn, R.id.confirm);
        // Saving finishes the form and stores a 采购单入库 movement of 4.
        assertTrue(stockIn.isFinishing());
        assertEquals("采购单入库", last("materialRecord").get("oper"));
        assertEquals("4", str(last("materialRecord").get("amount")));
        // Delivering the stock-in result with code 1 reloads the detail, which then shows 4 尺 in
        // on the line.
        shadowOf(detail).receiveResult(in, 1, shadowOf(stockIn).getResultIntent());
        TestSupport.idle();
        assertEquals("已入库4尺", text(row(detail, R.id.productList, 0), R.id.sended));
        // Four of ten in gives the partly-in state.
        assertEquals("部分入库", listedState());

        click(detail.findViewById(R.id.lv_edit), R.id.edit);
        EditMaterialActivity edit = open(EditMaterialActivity.class, started(detail));
        type(edit, R.id.remark, "加急");
        click(edit, R.id.confirm);
        assertEquals("编辑成功！", toast());
        // The map returned by addOrder reflects later changes, as the state check after the order
        // was checked also shows.
        assertEquals("加急", order.get("remark"));
        // an edit goes back to be checked (unless 直接审核 is ticked); what came in stays
        assertEquals("待审核", listedState());
        assertEquals("4", str(backend.store().where("materialRecord", "oper", "采购单入库").get(0).get("amount")));
        // the order lines' total of what came in keeps its cents above a million: 4 in at 1234567.89
        backend.store().where("materialOrderDetail", "oid", order.get("id")).get(0).put("price", "1234567.89");
        // 4 × 1234567.89 = 4,938,271.56, shown with thousands separators and both cents.
        assertEquals("入库总价：￥4,938,271.56", text(open(MOrderRecordActivity.class, grid("materialOrderDetail")), R.id.pay_price));
    }

    @Test
    public void editAfterACheckHoldsTheOrderLinesOnce() throws Exception {
        Map<String, Object> order = addOrder(open(MaterialOrderListActivity.class, grid("materialOrderAdd")), "华丰皮革", "1", 2, null);
        MaterialOrderListActivity list = open(MaterialOrderListActivity.class, grid("materialOrderAdd"));
        row(list, R.id.order_list, 0).performClick();
        MaterialOrderDetailActivity detail = open(MaterialOrderDetailActivity.class, started(list));
        click(detail.findViewById(R.id.lv_confirm), R.id.confirm); // the detail loads again
        click(detail.findViewById(R.id.lv_edit), R.id.edit);
        EditMaterialActivity edit = open(EditMaterialActivity.class, started(detail));
        // The edit form reloads one cart line, and saving keeps exactly one order line instead of
        // adding the reloaded one again.
        assertEquals("已选1种商品", text(edit, R.id.tv_num));
        click(edit, R.id.confirm);
        assertEquals(1, backend.store().where("materialOrderDetail", "oid", order.get("id")).size());
    }

    @Test
    public void orderLinesAreListedEditedAndDeleted() throws Exception {
        Map<String, Object> order = addOrder(open(MaterialOrderListActivity.class, grid("materialOrderAdd")), "华丰皮革", "1", 10, null);
        MOrderRecordActivity records = open(MOrderRecordActivity.class, grid("materialOrderDetail"));
        View row = row(records, R.id.order_list, 0);
        assertEquals("头层牛皮（WL001）", text(row, R.id.name));
        // A fresh line shows both its free and its stocked-in counts at 0.
        assertEquals("赠送0，已入库0", text(row, R.id.sended));

        click(row, R.id.edit);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The edit dialog sets the amount to 12 and the present field to 1, and both are written
        // to the stored line.
        type(dialog, R.id.amount, "12");
        type(dialog, R.id.precent, "1");
        click(dialog, R.id.confirm);
        Map<String, Object> line = backend.store().where("materialOrderDetail", "oid", order.get("id")).get(0);
        assertEquals("12", str(line.get("amount")));
        assertEquals("1", str(line.get("present")));

        row = row(records, R.id.order_list, 0);
        // Deleting, after confirmation, removes the order's only line.
        click(row, R.id.delete);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.confirm);
        assertTrue(backend.store().where("materialOrderDetail", "oid", order.get("id")).isEmpty());
    }

    @Test
    public void emptyCartMissingSupplierAndUncheckedStockInAreRefused() throws Exception {
        MaterialOrderListActivity list = open(MaterialOrderListActivity.class, grid("materialOrderAdd"));
        click(list, R.id.addOrder);
        Intent add = started(list);
        AddMaterialActivity form = open(AddMaterialActivity.class, add);
        // With nothing in the cart the form refuses to save, and without a supplier it refuses to
        // open the picker.
        click(form, R.id.confirm);
        assertEquals("请选择商品！", toast());
        click(form, R.id.product);
        assertEquals("请先选择供应商！", toast());

        // a cart left from before, without a supplier: the server refuses the order
        LocalCartManager.getInstance().insert(material(5));
        // The form is reopened with the same intent so that it loads the cart inserted above.
        form = open(AddMaterialActivity.class, add);
        click(form, R.id.confirm);
        assertEquals("请选择供应商！", toast());
        assertTrue(rows("materialOrder").isEmpty());

        Map<String, Object> order = addOrder(list, "华丰皮革", "1", 10, null);
        // Opened directly by order id while the order is still in state 1, the stock-in is refused
        // and no movement is written.
        MStockInActivity stockIn = open(MStockInActivity.class, new Intent().putExtra("oid", String.valueOf(order.get("id"))));
        click(stockIn, R.id.confirm);
        assertEquals("采购单未审核！", toast());
        assertTrue(backend.store().where("materialRecord", "oper", "采购单入库").isEmpty());
    }

    @Test
    public void aLoneDecimalPointAsStockInAmountBringsNothingIn() throws Exception {
        Map<String, Object> order = addOrder(open(MaterialOrderListActivity.class, grid("materialOrderAdd")), "华丰皮革", "1", 10, null);
        // The order is marked checked directly, so only the amount check is left to refuse.
        order.put("state", 2);
        MStockInActivity stockIn = open(MStockInActivity.class, new Intent().putExtra("oid", String.valueOf(order.get("id"))));
        // A lone "." is not a number of units, so the form treats it as no amount entered.
        type(stockIn, R.id.amount, ".");
        click(stockIn, R.id.confirm);
        assertEquals("请输入入库数量！", toast());
        assertTrue(backend.store().where("materialRecord", "oper", "采购单入库").isEmpty());
    }

    /** Adds a purchase order on AddMaterialActivity as the list opens it: the supplier and a cart of 头层牛皮 黑色 picked, paid from the first account. */
    Map<String, Object> addOrder(Activity list, String supplier, String supplierId, int amount, String pay) {
        click(list, R.id.addOrder);
        AddMaterialActivity form = open(AddMaterialActivity.class, started(list));
        // Purchase numbers carry the CG prefix.
        assertTrue(text(form, R.id.onumber).startsWith("CG"));
        answer(form, R.id.tv_cname, 1, new Intent().putExtra("cname", supplier).putExtra("cid", supplierId));
        assertEquals(supplier, text(form, R.id.tv_cname));
        // The picker is never opened. The cart is filled directly, and the form is told the pick
        // ended with result code 2 so that it reloads the cart.
        LocalCartManager.getInstance().insert(material(amount));
        answer(form, R.id.product, 2, new Intent());
        assertEquals("已选1种商品", text(form, R.id.tv_num));
        if (pay != null) {
            click(form, R.id.set);
            // The payment dialog's first account row takes the amount paid.
            type(row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.accountList), 0), R.id.price, pay);
        }
        click(form, R.id.confirm);
        // A successful save shows a dialog offering to view the new order.
        assertTrue(dialogText().contains("点击查看"));
        return last("materialOrder");
    }

    /** What the material picker keeps in the purchase cart for 头层牛皮 黑色. */
    static LocalMPBean material(float amount) {
        // Fields mirror the leather's seeded spec: spec id 1, price 35 and unit 尺. isCheck true
        // keeps the line ticked.
        LocalMPBean bean = new LocalMPBean();
        bean.setPid("1");
        bean.setSpid("1");
        bean.setName("头层牛皮");
        bean.setNumber("WL001");
        bean.setSpec1("黑色");
        bean.setSpec2("1.2mm");
        bean.setPrice("35");
        bean.setUnit(amount);
        bean.setPacking("尺");
        bean.setRemark("");
        bean.setIsCheck(true);
        return bean;
    }

    /** The state the order list shows for the newest order. */
    static String listedState() throws ClassNotFoundException {
        // The list is reopened so the first row's state is read freshly from the store.
        return text(row(open(MaterialOrderListActivity.class, grid("materialOrderAdd")), R.id.order_list, 0), R.id.state);
    }
}
