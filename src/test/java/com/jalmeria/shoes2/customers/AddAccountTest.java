/*
 * Tests the add-account screen, whose three tabs take income/expense rows (`otherPayment`),
 * customer payments and other fees. `batchesOnEachTab` adds a second row on each tab and saves
 * both in one action, then checks what was stored. The other tests check the validation toasts and
 * that nothing is written when a save fails. They also check that a picked account carries to a
 * new row, and that payments are refused when no company account exists.
 */
package com.jalmeria.shoes2.customers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Account.AccountRecordActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Account.AddAccountActivity;
import com.jalmeria.shoes2.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** New account records, several rows sent in one batch on each of the three tabs. */
public class AddAccountTest extends CustomersTestCase {

    @Test
    public void batchesOnEachTab() throws Exception {
        // The add screen is reached from the record screen's `addAccount` button.
        AccountRecordActivity records = open(AccountRecordActivity.class, grid("addPayment"));
        click(records, R.id.addAccount);
        AddAccountActivity add = open(AddAccountActivity.class, started(records));

        RecyclerView incomes = page(add, 0, R.id.list);
        // Each tab starts with one row; `addRow` adds a second.
        addRow(incomes);
        type(row(incomes, 0), R.id.amount, "50");
        row(incomes, 0).findViewById(R.id.category).performClick();
        // Choosing the first entry in the category dialog stores category 1.
        row((RecyclerView) dialog().findViewById(R.id.list), 0).performClick();
        type(row(incomes, 1), R.id.amount, "20");
        row(incomes, 1).findViewById(R.id.type).performClick();
        // Row 0 keeps type 2, stored below; `pick(1)` on row 1 gives type 3.
        pick(1);
        click(add, R.id.save);
        assertEquals("添加成功！", toast());
        List<Map<String, Object>> others = rows("otherPayment");
        // Three rows means the two new ones are appended, in row order, after the row already
        // stored.
        assertEquals(3, others.size());
        assertEquals(2L, others.get(1).get("type"));
        assertEquals(1L, others.get(1).get("category"));
        assertEquals(3L, others.get(2).get("type"));
        assertEquals(20L, others.get(2).get("amount"));

        RecyclerView payments = page(add, 1, R.id.list);
        addRow(payments);
        customer(add, payments, 0, "2");
        type(row(payments, 0), R.id.amount, "200");
        customer(add, payments, 1, "3");
        // Row 1 gives only a waived 10, which is enough for the rule that at least one amount is
        // filled.
        type(row(payments, 1), R.id.free, "10");
        click(add, R.id.save);
        assertEquals("添加成功！", toast());
        assertEquals(3, rows("payment").size());
        assertEquals(200L, backend.store().find("payment", "cid", 2).get("pay"));
        assertEquals(10L, backend.store().find("payment", "cid", 3).get("free"));

        RecyclerView fees = page(add, 2, R.id.list);
        addRow(fees);
        // Both fee rows are for customer 2, with different names and 15 each.
        for (int i = 0; i < 2; i++) {
            customer(add, fees, i, "2");
            type(row(fees, i), R.id.name, i == 0 ? "运费" : "包装费");
            type(row(fees, i), R.id.amount, "15");
        }
        click(add, R.id.save);
        assertEquals("添加成功！", toast());
        assertEquals(2, backend.store().where("otherFee", "cid", 2).size());
    }

    @Test
    public void rowsNeedTheirFields() throws Exception {
        // An empty Intent opens the screen directly, not from the record screen.
        AddAccountActivity add = open(AddAccountActivity.class, new Intent());
        page(add, 0, R.id.list);
        click(add, R.id.save);
        // The income/expense tab's first check is the amount.
        assertEquals("请输入金额！", toast());

        RecyclerView payments = page(add, 1, R.id.list);
        click(add, R.id.save);
        // On the payments tab the customer is checked first, then that at least one of received,
        // refunded or waived is filled.
        assertEquals("请选择客户！", toast());
        customer(add, payments, 0, "2");
        click(add, R.id.save);
        assertEquals("收款、退款、免除金额至少填一项！", toast());

        RecyclerView fees = page(add, 2, R.id.list);
        customer(add, fees, 0, "2");
        type(row(fees, 0), R.id.amount, "15");
        click(add, R.id.save);
        // A fee row with a customer and an amount still needs a name.
        assertEquals("请输入费用名称！", toast());
        // The counts stay at 1, so none of the refused saves wrote a row.
        assertEquals(1, rows("payment").size());
        assertEquals(1, rows("otherFee").size());
    }

    @Test
    public void addedRowShowsThePickedAccount() throws Exception {
        // A second, non-default company account gives the account picker two entries.
        Map<String, Object> bank = new LinkedHashMap<>();
        bank.put("cmp", 10001);
        bank.put("name", "银行");
        bank.put("isdefault", 0);
        backend.store().add("companyAccount", bank);
        AddAccountActivity add = open(AddAccountActivity.class, new Intent());
        RecyclerView incomes = page(add, 0, R.id.list);
        row(incomes, 0).findViewById(R.id.account).performClick();
        // `pick(1)` chooses the second account, 银行.
        pick(1);
        addRow(incomes);
        // The new row starts with the account picked on the row above.
        assertEquals("银行", text(row(incomes, 1), R.id.account));
    }

    @Test
    public void paymentsWithoutAnAccountAreNotSent() throws Exception {
        // Removing every company account makes a payment save stop before validating rows.
        rows("companyAccount").clear();
        AddAccountActivity add = open(AddAccountActivity.class, new Intent());
        page(add, 1, R.id.list);
        click(add, R.id.save);
        assertEquals("请先添加结算账号！", toast());
    }

    /** The tab's "add a row" button. */
    private static void addRow(RecyclerView list) {
        // The add button sits two parents above the list, in the tab's page.
        click((View) list.getParent().getParent(), R.id.add);
    }

    /** Picks a row's customer: the customer list in picker mode answers with result code 10. */
    private static void customer(AddAccountActivity add, RecyclerView list, int position, String cid) {
        row(list, position).findViewById(R.id.customer).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(1, pick.getIntExtra("isSelect", 0));
        // The cid is passed as a String, and the name is built from it only for display.
        answer(add, pick, 10, new Intent().putExtra("cid", cid).putExtra("cname", "客户" + cid));
    }
}
