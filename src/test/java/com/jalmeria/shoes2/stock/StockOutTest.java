/*
 * Four tests check that stock-out documents and outbound deliveries lower the stock, and what the
 * screens and the server refuse. The @Before logs in and makes product 1 valid for the stock
 * screens, so the product picker lists it. Customer and product pickers run as child activities,
 * and returnTo hands their results back to the caller. Where a test needs no picker, cartLine puts
 * a checked line straight into the cart repository, and the picker's return is faked so the screen
 * takes that line up. The stock figures assume product 1 black/42 holds 24 pairs, which the
 * product dialog shows.
 */
package com.jalmeria.shoes2.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.DeliverActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Product.StockOutProductActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Stock.StockOutActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Stock.StockOutSendActivity;
import com.jalmeria.shoes2.A25175Bean.Employee.EStockOutProductBean;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.cart.EStockOutProductRepository;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.testing.AppTestCase;
import com.jalmeria.shoes2.testing.TestSupport;
import com.shuntong.a25175utils.SpUtils;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Store;

/** A sales stock-out document or outbound delivery to a customer lowers the stock (the delivery also ships its order); what the screens and the server refuse. */
public class StockOutTest extends AppTestCase {
    @Before
    public void login() {
        StockSteps.login();
        // Sets valid 3, as StockInTest does for product 3, so product 1 appears on the stock
        // screens.
        backend.store().get("product", 1).put("valid", 3);
    }

    @Test
    public void pickedProductsGoOutToACustomerAndLowerStock() {
        StockOutActivity screen = StockSteps.openIcon("出库单");
        assertEquals("销售出库", ((TextView) screen.findViewById(R.id.oper)).getText().toString());

        StockSteps.click(screen.findViewById(R.id.lv_customer));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        CustomerListActivity customers = StockSteps.open(CustomerListActivity.class, pick);
        StockSteps.tap(StockSteps.row(customers.findViewById(R.id.customer_list), 0));
        // The customer list finishes with its first row chosen, 步步鞋店, which is stored below as cid
        // 2.
        returnTo(screen, pick, customers);
        assertEquals("步步鞋店", ((TextView) screen.findViewById(R.id.tv_customer)).getText().toString());

        StockSteps.click(screen.findViewById(R.id.lv_product));
        Intent products = shadowOf(screen).getNextStartedActivityForResult().intent;
        StockOutProductActivity picker = StockSteps.open(StockOutProductActivity.class, products);
        RecyclerView list = picker.findViewById(R.id.product_list);
        // Only product 1 was made valid for stock, so the picker lists one product.
        assertEquals(1, StockSteps.rows(list).size());
        StockSteps.click(StockSteps.row(list, 0).findViewById(R.id.cart));
        Dialog product = ShadowDialog.getLatestDialog();
        RecyclerView specs = product.findViewById(R.id.list);
        // Spec row 1 is black/42, with 24 pairs in stock.
        assertTrue(StockSteps.rows(specs).get(1), StockSteps.rows(specs).get(1).contains("库存24"));
        // Three part_add taps pick 3 pairs.
        for (int i = 0; i < 3; i++) StockSteps.click(StockSteps.row(specs, 1).findViewById(R.id.part_add));
        StockSteps.click(product.findViewById(R.id.add));
        // Confirming from the mall button finishes the picker with the chosen lines.
        StockSteps.click(picker.findViewById(R.id.mall));
        StockSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        returnTo(screen, products, picker);

        assertTrue(((TextView) screen.findViewById(R.id.tv_num)).getText().toString().contains("3双"));
        StockSteps.click(screen.findViewById(R.id.save));
        assertEquals("出库成功！", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> out = backend.store().where("stockRecord", "type", 2);
        assertEquals(1, out.size());
        // The stored stock-out is signed: -3 pairs, for customer cid 2.
        assertEquals("-3", Store.str(out.get(0).get("unit")));
        assertEquals("2", Store.str(out.get(0).get("cid")));
        // 24 − 3 leaves 21 pairs of black/42.
        assertEquals(21.0, Store.sum(backend.store().where("stockRecord", "pid", 1, "spid", 2), "unit"), 0);
    }

    @Test
    public void aSaleNeedsACustomerAndTheStockMustHoldThePairs() {
        StockOutActivity screen = StockSteps.openIcon("出库单");
        // Saving a sale with no customer is refused with a toast.
        StockSteps.click(screen.findViewById(R.id.save));
        assertEquals("销售出库必须选择客户！", ShadowToast.getTextOfLatestToast());

        // another type needs no customer, but the server refuses more pairs than the chosen warehouse holds
        StockSteps.click(screen.findViewById(R.id.oper));
        StockSteps.pick(1);
        assertEquals("其他出库", ((TextView) screen.findViewById(R.id.oper)).getText().toString());
        StockSteps.click(screen.findViewById(R.id.lv_warehouse));
        StockSteps.pick(2);
        assertEquals("材料仓", ((TextView) screen.findViewById(R.id.tv_wname)).getText().toString());
        // 30 pairs is more than the chosen warehouse holds, so the server refuses the save.
        cartLine(30);
        StockSteps.click(screen.findViewById(R.id.lv_product));
        // The picker is not run: its return is faked with result code 2 and an empty intent, so
        // the screen takes up the line cartLine put in the repository.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, 2, new Intent());
        TestSupport.idle();
        StockSteps.click(screen.findViewById(R.id.save));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("库存不足"));
        // The refused save writes no stock-out record.
        assertEquals(0, backend.store().where("stockRecord", "type", 2).size());
    }

    @Test
    public void anOutboundDeliveryNeedsACustomerAndDeliversItsOrder() {
        // 步步鞋店 ordered 12 pairs of P001 black/42
        backend.store().add("order", Store.GSON.fromJson("{cmp:10001,number:'DD001',cid:2,state:1,type:1,date:'" + Store.now()
                + "',detail:[{id:1,pid:1,spid:'2',unit:12,price:199,valid:1,sended:0}]}", Map.class));
        // The delivery screen opens on the 成品仓 warehouse.
        StockOutSendActivity screen = StockSteps.openIcon("出库发货");
        assertEquals("成品仓", ((TextView) screen.findViewById(R.id.tv_wname)).getText().toString());
        StockSteps.click(screen.findViewById(R.id.save));
        // A delivery with no customer is refused with its own toast.
        assertEquals("请选择客户！", ShadowToast.getTextOfLatestToast());

        StockSteps.click(screen.findViewById(R.id.lv_customer));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        CustomerListActivity customers = StockSteps.open(CustomerListActivity.class, pick);
        StockSteps.tap(StockSteps.row(customers.findViewById(R.id.customer_list), 0));
        returnTo(screen, pick, customers);
        cartLine(4);
        StockSteps.click(screen.findViewById(R.id.lv_product));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, 2, new Intent());
        TestSupport.idle();
        StockSteps.click(screen.findViewById(R.id.save));
        assertEquals("出库成功！", ShadowToast.getTextOfLatestToast());
        Map<String, Object> out = backend.store().where("stockRecord", "type", 2).get(0);
        assertEquals("-4", Store.str(out.get("unit")));
        // generateSend "1" marks the stock-out that made a delivery; the delivery list then shows
        // the customer, and the send row for DD001 holds the 4 pairs.
        assertEquals("1", Store.str(out.get("generateSend")));
        RecyclerView deliveries = StockSteps.<DeliverActivity>openIcon("发货单").findViewById(R.id.list);
        assertTrue(StockSteps.rows(deliveries).get(0).contains("步步鞋店"));
        assertEquals("4", Store.str(backend.store().find("send", "onumber", "DD001").get("unit")));
    }

    @Test
    public void aSavedAutoInboundIsOffWhereTheFeatureIsNotSet() {
        // the auto inbound was left on, and the company no longer has the feature, so its box is hidden
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).putString("autoIn", "1");
        // Deleting the permission row hides the box, even though autoIn is still stored as "1".
        LocalPermissionRepository.getInstance().deleteByKey(LocalPermissionRepository.getInstance().findByPermission("stockOutAutoIn").getId());
        StockOutActivity screen = StockSteps.openIcon("出库单");
        assertEquals(View.GONE, screen.findViewById(R.id.autoIn).getVisibility());
        StockSteps.click(screen.findViewById(R.id.oper));
        StockSteps.pick(1);
        cartLine(3);
        StockSteps.click(screen.findViewById(R.id.lv_product));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, 2, new Intent());
        TestSupport.idle();
        StockSteps.click(screen.findViewById(R.id.save));
        assertEquals("出库成功！", ShadowToast.getTextOfLatestToast());
        // 24 − 3 leaves 21, so no pairs came back in for this spec from the stored autoIn value.
        assertEquals(21.0, Store.sum(backend.store().where("stockRecord", "pid", 1, "spid", 2), "unit"), 0);
    }

    /** A checked line of P001 black/42 in the stock-out cart. */
    private static void cartLine(int pairs) {
        // Builds a line for product 1 spec 2 (ids as strings), price 199, with part and unit both
        // set to the pair count.
        EStockOutProductBean line = new EStockOutProductBean();
        line.setPid("1");
        line.setSpid("2");
        line.setPrice("199");
        line.setPart(pairs);
        line.setUnit(pairs);
        line.setIsCheck(true);
        // The line is checked and goes straight into the cart repository, from which the stock-out
        // screens take it up after the faked picker return.
        EStockOutProductRepository.getInstance().insert(line);
    }

    private static void returnTo(Activity caller, Intent started, Activity child) {
        // The child must have finished itself; its result code and intent are then delivered to
        // the caller by hand, and the idle lets the caller's handler and any replies run.
        assertTrue(child.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        TestSupport.idle();
    }
}
