/*
 * Drives the account record screen across its three tabs: payments, income/expense
 * (`otherPayment`) and other fees. Rows are edited and cancelled through dialogs, then the toasts,
 * the header total, the count and the rows left in the backend store are checked. Further tests
 * cover the header after an edit on the second tab, a supplier picked while adding, thousands
 * grouping in a large total, and a date range with no rows. Every test calls `allDates()` before
 * opening the screen.
 */
package com.jalmeria.shoes2.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalmeria.shoes2.A25175Activity.Employee.Account.AccountRecordActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Account.AddAccountActivity;
import com.jalmeria.shoes2.A25175Adapter.Account.FragmentAdapter;
import com.jalmeria.shoes2.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** Payments, income/expense and other fees as tabs, each edited and deleted. */
public class AccountRecordTest extends CustomersTestCase {

    @Test
    public void editAndDeleteOnEachTab() throws Exception {
        // `order()` runs before the screen opens, so the payments tab lists the order at row 0 and
        // stored payment 1 at row 1.
        allDates();
        order();
        AccountRecordActivity records = open(AccountRecordActivity.class, grid("addPayment"));

        RecyclerView payments = page(records, 0, R.id.accountList);
        row(payments, 1).findViewById(R.id.edit).performClick();
        Dialog edit = dialog();
        type(edit, R.id.price, "450");
        click(edit, R.id.confirm);
        assertEquals("编辑成功！", toast());
        // The typed text "450" is stored as a Long.
        assertEquals(450L, backend.store().get("payment", 1).get("pay"));
        // 550 is the edited 450 plus the 100 paid on the order added by `order()`; both rows make
        // the count of 2.
        assertEquals("总收款：￥550.00", text(records, R.id.pay_price));
        assertEquals("共2条", text(records, R.id.num));

        click(row(payments, 0), R.id.edit);
        Dialog order = dialog();
        // The order dialog lists the order's payments; the first one's money is set to 120.
        type(row((RecyclerView) order.findViewById(R.id.rv_orderList), 0), R.id.money, "120");
        click(order, R.id.confirm);
        // Money edited through the order dialog is stored as a Double, unlike the Long of the
        // payment dialog.
        assertEquals(120.0, backend.store().find("orderPay", "oid", 1).get("money"));

        row(payments, 1).findViewById(R.id.cancel).performClick();
        confirm();
        assertEquals("取消成功！", toast());
        // Cancelling removes the payment row from the store altogether.
        assertNull(backend.store().get("payment", 1));

        RecyclerView others = page(records, 1, R.id.accountList);
        row(others, 0).findViewById(R.id.edit).performClick();
        Dialog other = dialog();
        other.findViewById(R.id.lv_supply).performClick();
        // The supplier picker is started for a result and answered with result code 1 and a String
        // cid of "1".
        Intent supplier = shadowOf(records).getNextStartedActivityForResult().intent;
        answer(records, supplier, 1, new Intent().putExtra("cid", "1").putExtra("cname", "华丰皮革"));
        type(other, R.id.price, "90");
        click(other, R.id.confirm);
        assertEquals(90L, backend.store().get("otherPayment", 1).get("amount"));
        // The String cid "1" from the picker is stored as the Long 1.
        assertEquals(1L, backend.store().get("otherPayment", 1).get("supply"));
        row(others, 0).findViewById(R.id.cancel).performClick();
        confirm();
        // Cancelling the only listed row leaves `otherPayment` empty.
        assertEquals(0, rows("otherPayment").size());

        RecyclerView fees = page(records, 2, R.id.accountList);
        row(fees, 0).findViewById(R.id.edit).performClick();
        Dialog fee = dialog();
        type(fee, R.id.title, "快递费");
        click(fee, R.id.confirm);
        assertEquals("快递费", backend.store().get("otherFee", 1).get("title"));
        row(fees, 0).findViewById(R.id.cancel).performClick();
        confirm();
        assertEquals(0, rows("otherFee").size());
    }

    @Test
    public void headerFollowsTabAndSupplierIsKept() throws Exception {
        allDates();
        // The supplier is removed from the stored income/expense row, so the edit below saves a
        // row that has none.
        rows("otherPayment").get(0).remove("supply");
        AccountRecordActivity records = open(AccountRecordActivity.class, grid("addPayment"));
        // On the first tab the header reads as a total of payments received.
        assertTrue(text(records, R.id.pay_price).startsWith("总收款"));
        click(row(page(records, 1, R.id.accountList), 0), R.id.edit);
        click(dialog(), R.id.confirm);
        assertEquals("编辑成功！", toast());

        click(records, R.id.addAccount);
        // The add screen opens on the intent the record screen started, so it works in the record
        // screen's context.
        AddAccountActivity add = open(AddAccountActivity.class, started(records));
        RecyclerView incomes = page(add, 0, R.id.list);
        type(row(incomes, 0), R.id.amount, "60");
        row(incomes, 0).findViewById(R.id.supply).performClick();
        answer(add, shadowOf(add).getNextStartedActivityForResult().intent, 1, new Intent().putExtra("cid", "1").putExtra("cname", "华丰皮革"));
        click(add, R.id.save);
        // The new row gets id 2 and keeps the supplier returned by the picker.
        assertEquals(1L, backend.store().get("otherPayment", 2).get("supply"));
    }

    @Test
    public void totalInTheMillionsKeepsItsCents() throws Exception {
        allDates();
        AccountRecordActivity records = open(AccountRecordActivity.class, grid("addPayment"));
        row(page(records, 0, R.id.accountList), 0).findViewById(R.id.edit).performClick();
        // 12345678.91 must come back in the header grouped by thousands with both cents, as
        // "12,345,678.91".
        type(dialog(), R.id.price, "12345678.91");
        // `dialog()` is called again to reach the same edit dialog for its confirm button.
        click(dialog(), R.id.confirm);
        assertEquals("总收款：￥12,345,678.91", text(records, R.id.pay_price));
    }

    @Test
    public void aDateRangeWithoutRowsCountsNone() throws Exception {
        allDates();
        AccountRecordActivity records = open(AccountRecordActivity.class, grid("addPayment"));
        // Selecting the second tab makes the count show its single row.
        page(records, 1, R.id.accountList);
        assertEquals("共1条", text(records, R.id.num));
        ViewPager pager = records.findViewById(R.id.viewpager);
        // The date field lives in the fragment's own view, so it is reached through the pager's
        // adapter rather than the activity.
        click(((FragmentAdapter) pager.getAdapter()).getItem(1).getView(), R.id.date);
        // Confirming the date dialog without changes leaves a range that holds no rows, so the
        // count drops to 0.
        click(dialog(), R.id.utils_confirm);
        assertEquals("共0条", text(records, R.id.num));
    }

    /** An order of customer 2 with a payment and a waived amount, as the order part keeps them. */
    private void order() {
        // The order is dated 2099 and waives 5 (`free`), for customer 2 with number O007.
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("cmp", 10001);
        order.put("cid", 2);
        order.put("number", "O007");
        order.put("type", 1);
        order.put("date", "2099-01-01 10:00");
        order.put("free", 5);
        order.put("accountid", "1");
        Map<String, Object> pay = new LinkedHashMap<>();
        // The payment's `oid` is the id the store gave the order on insert, which ties the two
        // rows together.
        pay.put("oid", backend.store().add("order", order).get("id"));
        pay.put("money", 100);
        pay.put("date", "2099-01-01 10:00");
        pay.put("accountId", "1");
        backend.store().add("orderPay", pay);
    }

    /**
     * Accepts the open confirmation dialog after a cancel click.
     */
    private static void confirm() {
        click(dialog(), R.id.confirm);
    }
}
