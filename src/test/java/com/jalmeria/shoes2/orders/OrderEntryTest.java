/*
 * The tests run the order entry screens for employees and customers end to end. They fill the
 * local cart repository either directly with putInCart or through the product and scan dialogs,
 * open screens from the home grid or from intents, and check the orders that land in the stub
 * backend's store. A screen started by another screen is taken with next and opened by hand, and
 * where it returns a result, receiveResult hands that result back to the caller. Cart totals are
 * checked as displayed text, and they come out as price times pairs summed over the checked lines.
 * ELocalProductRepository is state shared by the screens and the tests, and it is read back after
 * steps.
 */
package com.jalmeria.shoes2.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.LoginActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.ECartActivity2;
import com.jalmeria.shoes2.A25175Activity.Employee.ECartActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.EMainActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddOrderActivity2;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddOrderActivity3;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddOrderActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.OrderDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Product.ProductActivity2;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanOrderActivity2;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanOrderActivity;
import com.jalmeria.shoes2.A25175Bean.Customer.CustomerInfoBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ELocalProductBean;
import com.jalmeria.shoes2.A25175Http.model.impl.LoginManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.cart.ELocalProductRepository;
import com.jalmeria.shoes2.cart.EOrderProductRepository;
import com.jalmeria.shoes2.testing.TestSupport;
import com.shuntong.a25175utils.SpUtils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.Store;

/** Entering orders, the cart screens and scanning into the cart. */
public class OrderEntryTest extends OrdersTestCase {
    @Test
    public void customerProductSettlementSubmit() {
        AddOrderActivity2 add = openFromGrid("addOrder", AddOrderActivity2.class);
        // The generated order number is kept so the saved order can be looked up in the store at
        // the end.
        String number = text(add, R.id.onumber);
        assertTrue(number, number.startsWith("DD"));
        // Confirming with an empty cart is refused with the choose-a-product toast.
        click(add, R.id.confirm);
        assertEquals("请选择商品！", toast());

        click(add, R.id.tv_cname);
        // The customer picker is a popup, so the text is typed into the popup's own name field and
        // then row 0 is tapped.
        View customers = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) customers.findViewById(R.id.tv_cname)).setText("步步");
        clickRow((RecyclerView) customers.findViewById(R.id.sort_list), 0);

        click(add, R.id.edit);
        ((EditText) dialog().findViewById(R.id.et_pnumber)).setText("P001");
        // The product is looked up by its number, and its spec rows then appear in the same
        // dialog.
        clickText(dialog(), "确定");
        row((RecyclerView) dialog().findViewById(R.id.list), 1, R.id.amount_add).performClick(); // 1 piece of spec 2
        clickText(dialog(), "加入");
        assertEquals(1, ELocalProductRepository.getInstance().getAll().size());

        // Both boxes in the set dialog are checked, and the saved order is expected to carry payed
        // 1 and state 1.
        click(add, R.id.set);
        ((CheckBox) dialog().findViewById(R.id.ck_allow)).setChecked(true);
        ((CheckBox) dialog().findViewById(R.id.ck_confirm)).setChecked(true);
        ((EditText) add.findViewById(R.id.remark)).setText("春季补货");
        click(add, R.id.confirm);

        Map<String, Object> order = where("order", "number", number).get(0);
        assertEquals("2", Store.str(order.get("cid")));
        assertEquals("1", Store.str(order.get("payed")));
        assertEquals("1", Store.str(order.get("state")));
        assertEquals("春季补货", order.get("remark"));
        assertEquals("2", Store.str(line(order, 0).get("spid")));
        // Adding one piece of spec 2 is expected to save a line with 12 in unit.
        assertEquals("12", Store.str(line(order, 0).get("unit")));
        // Submitting empties the local cart.
        assertTrue(ELocalProductRepository.getInstance().getAll().isEmpty());
    }

    @Test
    public void aCheckedLineOfNoPairsStaysInTheCartAfterTheOrder() {
        SpUtils.getInstance(app).putString("cid", "2");
        // Both lines are checked, but the first one has 0 pairs. Only the 6-pair line becomes an
        // order line, and the 0-pair line stays in the cart.
        putInCart("1", "2", "199", 0);
        putInCart("2", "3", "159", 6);
        AddOrderActivity2 add = openFromGrid("addOrder", AddOrderActivity2.class);
        String number = text(add, R.id.onumber);
        click(add, R.id.confirm);
        assertEquals(1, ((List<?>) where("order", "number", number).get(0).get("detail")).size());
        List<ELocalProductBean> left = ELocalProductRepository.getInstance().getAll();
        assertEquals(1, left.size());
        assertEquals(0, left.get(0).getUnit());
    }

    @Test
    public void orderEnteredAgainFromItsDetail() {
        // placeOrder seeds an order of 24 pairs for customer 3, and reordering it from the detail
        // screen must repeat that amount.
        Map<String, Object> first = placeOrder(3, "1", "1", today() + " 09:00:00", "1:2", 24, 199);
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent(app, OrderDetailActivity.class).putExtra("order_id", Store.str(first.get("id"))));
        click(detail, R.id.lv_again);
        // next returns the intent the detail screen started, and AddOrderActivity3 is opened from
        // it and confirmed without changes.
        click(open(AddOrderActivity3.class, next(detail)), R.id.confirm);
        List<Map<String, Object>> orders = where("order", "cid", 3);
        assertEquals(2, orders.size());
        assertEquals("24", Store.str(line(orders.get(1), 0).get("unit")));
    }

    @Test
    public void customerEntersAnOrderFromItsOwnGrid() {
        // a customer login (LoginActivity, type 1) and what its home screen keeps
        CustomerInfoBean customer = this.<CustomerInfoBean>call(o -> LoginManagerModel.getInstance().customerLogin(TestSupport.CMP, "1", "kehu1", "123456", o));
        SpUtils sp = SpUtils.getInstance(app);
        sp.putString("shoes_token", customer.getToken());
        sp.putString("shoes_cid", "1");
        sp.putString("shoes_cname", "鞋城商贸");
        putInCart("1", "1", "199", 24);

        // gridTarget looks up, in the customer grid definition, the class that the addOrder entry
        // opens.
        AddOrderActivity add = open(AddOrderActivity.class, new Intent().setClassName(app, gridTarget("icon_customer.json", "addOrder")));
        click(add, R.id.confirm);
        Map<String, Object> order = where("order", "cid", 1).get(0);
        assertEquals("24", Store.str(line(order, 0).get("unit")));
        // This order is saved with state 0, whereas the employee entry in the first test saved
        // state 1.
        assertEquals("0", Store.str(order.get("state")));
    }

    @Test
    public void customersOrderFromTheCartIsNotifiedOnAnEmployeesOpenMainScreen() throws Exception {
        // The employee's main screen is opened first, so it is already running when the customer
        // places the order.
        EMainActivity home = open(EMainActivity.class, new Intent(app, EMainActivity.class)); // the seed employee's
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("type", 1)); // 客户登录
        EMainActivity own = open(EMainActivity.class, TestSupport.login(login, "kehu1", "123456")); // the customer's
        putInCart("1", "1", "199", 24);
        ECartActivity cart = open(ECartActivity.class, new Intent(app, ECartActivity.class));
        click(cart, R.id.addOrder);
        click(open(AddOrderActivity.class, next(cart)), R.id.confirm);

        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification comes from background work, so the looper runs for up to 100 rounds of
        // 50 ms until one appears.
        for (int i = 0; i < 100 && shadowOf(manager).size() == 0; i++) {
            Thread.sleep(50);
            TestSupport.idle();
        }
        assertEquals(1, shadowOf(manager).size());
        // The notification is read under id 1.
        Notification shown = shadowOf(manager).getNotification(1);
        assertEquals(1, shown.number); // the main screen's count of messages
        assertEquals("鞋城商贸下了新订单", shown.extras.getString(Notification.EXTRA_TITLE));
        // The text is built from the new order's number and its 24 pairs.
        assertEquals("订单" + where("order", "cid", 1).get(0).get("number") + "，共24双", shown.extras.getString(Notification.EXTRA_TEXT));
        // The customer's own main screen keeps its message count at 0 for this order.
        assertEquals(0, (int) ReflectionHelpers.getField(own, "messageCount"));
    }

    @Test
    public void cartTotalsDeleteAndOrder() {
        putInCart("1", "2", "199", 12);
        putInCart("2", "3", "159", 6);
        ECartActivity cart = open(ECartActivity.class, new Intent(app, ECartActivity.class));
        SwipeRecyclerView rows = cart.findViewById(R.id.product_list);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("已选2种商品", text(cart, R.id.tv_num));
        // 199 × 12 + 159 × 6 = 2388 + 954 = 3342.
        assertEquals("￥3342.0", text(cart, R.id.total_price));

        // Tapping row 0 unchecks the first line, so delete in manage mode removes only the second
        // line and leaves pid 1. manage is tapped again to leave that mode.
        clickRow(rows, 0); // uncheck the first, then delete the checked one
        click(cart, R.id.manage);
        click(cart, R.id.tv_delete);
        click(cart, R.id.manage);
        List<ELocalProductBean> left = ELocalProductRepository.getInstance().getAll();
        assertEquals(1, left.size());
        assertEquals("1", left.get(0).getPid());
        click(cart, R.id.addOrder);
        // Ordering from the cart screen starts AddOrderActivity2.
        assertEquals(AddOrderActivity2.class.getName(), next(cart).getComponent().getClassName());
    }

    @Test
    public void cartTotalsFollowRowTapsAndSelectAll() {
        putInCart("1", "2", "19.9", 3);
        putInCart("2", "3", "12.35", 2);
        ECartActivity cart = open(ECartActivity.class, new Intent(app, ECartActivity.class));
        // 19.9 × 3 + 12.35 × 2 = 59.7 + 24.7 = 84.4.
        assertEquals("￥84.4", text(cart, R.id.total_price));
        // Tapping row 1 unchecks the 12.35 line, which leaves 59.7 and one checked line in the
        // repository.
        clickRow(cart.findViewById(R.id.product_list), 1);
        assertEquals("已选1种商品", text(cart, R.id.tv_num));
        assertEquals("￥59.7", text(cart, R.id.total_price));
        assertEquals(1, ELocalProductRepository.getInstance().getChecked().size());
        ((CheckBox) cart.findViewById(R.id.ck_common)).setChecked(true);
        assertEquals("已选2种商品", text(cart, R.id.tv_num));
        assertEquals("￥84.4", text(cart, R.id.total_price));
    }

    @Test
    public void pickerModeForTheOrderScreens() {
        putInCart("3", "4", "259", 6);
        AddOrderActivity2 add = openFromGrid("addOrder", AddOrderActivity2.class);
        click(add, R.id.manage);
        // From AddOrderActivity2, manage starts the cart screen as a picker, and that picker's
        // order button shows a different label.
        Intent pick = next(add);
        ECartActivity picker = open(ECartActivity.class, pick);
        assertEquals("完成", text(picker, R.id.addOrder));
        click(picker, R.id.addOrder);
        // The picker's result is passed back by hand with receiveResult, and the order screen then
        // lists the one cart line.
        shadowOf(add).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(1, ((SwipeRecyclerView) add.findViewById(R.id.product_list)).getAdapter().getItemCount());

        // This order has two lines, so deleting one in the second picker leaves one line in
        // EOrderProductRepository.
        Map<String, Object> order = placeOrder(1, "1", "1", today() + " 09:00:00", "1:2", 12, 199, "2:3", 6, 159);
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent(app, OrderDetailActivity.class).putExtra("order_id", Store.str(order.get("id"))));
        click(detail, R.id.lv_again);
        AddOrderActivity3 again = open(AddOrderActivity3.class, next(detail));
        click(again, R.id.manage);
        Intent pick2 = next(again);
        ECartActivity2 picker2 = open(ECartActivity2.class, pick2);
        // Tapping the first delete text in the list removes one line from the order being
        // re-entered.
        clickText(picker2.findViewById(R.id.product_list), "删除");
        assertEquals(1, EOrderProductRepository.getInstance().loadAll().size());
        click(picker2, R.id.addOrder);
        shadowOf(again).receiveResult(pick2, shadowOf(picker2).getResultCode(), shadowOf(picker2).getResultIntent());
        click(again, R.id.confirm);
        List<Map<String, Object>> orders = where("order", "cid", 1);
        assertEquals(2, orders.size());
        // The reorder keeps only the line left after the delete.
        assertEquals(1, ((List<?>) orders.get(1).get("detail")).size());
    }

    @Test
    public void productPickerAllButtonAfterASearchListsEveryProductAgain() {
        AddOrderActivity2 add = openFromGrid("addOrder", AddOrderActivity2.class);
        click(add, R.id.product);
        ProductActivity2 products = open(ProductActivity2.class, next(add));
        RecyclerView list = products.findViewById(R.id.product_list);
        ((EditText) products.findViewById(R.id.et_search)).setText("P003");
        click(products, R.id.search);
        assertEquals(1, list.getAdapter().getItemCount());
        // After a search narrowed the list to one product, the all button lists all three products
        // again.
        click(products, R.id.all);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** A product spec put into the cart as the product screens do. */
    private static void putInCart(String pid, String spid, String price, int pairs) {
        // The line is stored with punit 12, an empty remark and its check set, so it counts in
        // totals and orders from the start.
        ELocalProductBean bean = new ELocalProductBean();
        bean.setPid(pid);
        bean.setSpid(spid);
        bean.setPrice(price);
        bean.setUnit(pairs);
        bean.setPunit(12);
        bean.setRemark("");
        bean.setIsCheck(true);
        ELocalProductRepository.getInstance().insert(bean);
    }

    private void barcode() {
        // The camera permission lets the scan screens start, and product 2 gets a barcode so that
        // a typed code can find it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        backend.store().get("product", 2).put("code", "6901234500022");
    }

    @Test
    public void typedCodeFillsTheCartThenOrder() {
        barcode();
        ScanOrderActivity2 scan = open(ScanOrderActivity2.class, new Intent(app, ScanOrderActivity2.class));
        // typeCode enters the code by hand in place of a camera scan, and the product dialog used
        // by addLoosePairs then opens.
        typeCode(scan, "6901234500022");
        addLoosePairs(3);
        List<ELocalProductBean> cart = ELocalProductRepository.getInstance().getAll();
        assertEquals(1, cart.size());
        assertEquals("2", cart.get(0).getPid());
        assertEquals(3, cart.get(0).getUnit());

        // The cart button opens a cart dialog, and that dialog's order button starts
        // AddOrderActivity2.
        click(scan, R.id.tv_cart);
        clickText(dialog(), "立即下单");
        assertEquals(AddOrderActivity2.class.getName(), next(scan).getComponent().getClassName());

        // An unknown code shows the not-found text in a dialog.
        typeCode(scan, "0000000000000");
        assertTrue(TestSupport.texts(dialog()).contains("未找到商品！请确认输入的商品编号无误！"));
    }

    @Test
    public void scanCartTotalsDecimalPricesAndStoresATappedRow() {
        barcode();
        putInCart("1", "2", "19.9", 3);
        putInCart("2", "3", "12.35", 2);
        ScanOrderActivity2 scan = open(ScanOrderActivity2.class, new Intent(app, ScanOrderActivity2.class));
        click(scan, R.id.tv_cart);
        TextView total = dialog().findViewById(R.id.total_price);
        // The scan screen's cart dialog shows the same 84.4 total as the cart screen.
        assertEquals("￥84.4", total.getText().toString());
        clickRow(dialog().findViewById(R.id.product_list), 1);
        assertEquals("￥59.7", total.getText().toString());
        assertEquals(1, ELocalProductRepository.getInstance().getChecked().size());
    }

    @Test
    public void typedCodeAddsALineToAnOrderBeingEdited() {
        barcode();
        Map<String, Object> order = placeOrder(1, "1", "1", today() + " 09:00:00", 1, 12, 199);
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent(app, OrderDetailActivity.class).putExtra("order_id", Store.str(order.get("id"))));
        click(detail, R.id.edit);
        // In edit mode, the scan button starts ScanOrderActivity for a result.
        click(detail, R.id.scanProduct);
        Intent intent = next(detail);
        ScanOrderActivity scan = open(ScanOrderActivity.class, intent);
        typeCode(scan, "6901234500022");
        addLoosePairs(2);
        // back(null) finishes the scan screen with its result, which is then handed back to the
        // detail screen.
        scan.back(null);
        shadowOf(detail).receiveResult(intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        click(detail, R.id.save);
        assertEquals("2", Store.str(line(order, 1).get("unit")));
    }

    /** Loose pairs of the first spec in the product dialog, put into the cart. */
    private void addLoosePairs(int pairs) {
        RecyclerView specs = dialog().findViewById(R.id.list);
        // Each tap on part_add of the first spec adds one loose pair, and the join button then
        // puts the pairs into the cart.
        for (int i = 0; i < pairs; i++) row(specs, 0, R.id.part_add).performClick();
        clickText(dialog(), "加入");
    }
}
