package com.jalmeria.shoes2.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalmeria.shoes2.A25175Activity.Employee.Account.AccountRecordActivity;
import com.jalmeria.shoes2.A25175Adapter.Account.FragmentAdapter;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 7: payments, income/expense and other fees as tabs, each edited and deleted. */
public class AccountRecordTest extends CustomersTestCase {

    @Test
    public void editAndDeleteOnEachTab() throws Exception {
        allDates();
        order();
        AccountRecordActivity records = open(AccountRecordActivity.class, grid("addPayment"));

        RecyclerView payments = page(records, 0);
        row(payments, 1).findViewById(R.id.edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        type(edit.getWindow().getDecorView(), R.id.price, "450");
        edit.findViewById(R.id.confirm).performClick();
        TestSupport.idle();
        assertEquals("编辑成功！", toast());
        assertEquals(450L, backend.store().get("payment", 1).get("pay"));
        assertEquals("总收款：￥550.00", ((TextView) records.findViewById(R.id.pay_price)).getText().toString());
        assertEquals("共2条", ((TextView) records.findViewById(R.id.num)).getText().toString());

        row(payments, 0).findViewById(R.id.edit).performClick();
        TestSupport.idle();
        Dialog order = ShadowDialog.getLatestDialog();
        type(row((RecyclerView) order.findViewById(R.id.rv_orderList), 0), R.id.money, "120");
        order.findViewById(R.id.confirm).performClick();
        TestSupport.idle();
        assertEquals(120.0, backend.store().find("orderPay", "oid", 1).get("money"));

        row(payments, 1).findViewById(R.id.cancel).performClick();
        confirm();
        assertEquals("取消成功！", toast());
        assertNull(backend.store().get("payment", 1));

        RecyclerView others = page(records, 1);
        row(others, 0).findViewById(R.id.edit).performClick();
        Dialog other = ShadowDialog.getLatestDialog();
        other.findViewById(R.id.lv_supply).performClick();
        Intent supplier = shadowOf(records).getNextStartedActivityForResult().intent;
        answer(records, supplier, 1, new Intent().putExtra("cid", "1").putExtra("cname", "华丰皮革"));
        type(other.getWindow().getDecorView(), R.id.price, "90");
        other.findViewById(R.id.confirm).performClick();
        TestSupport.idle();
        assertEquals(90L, backend.store().get("otherPayment", 1).get("amount"));
        assertEquals(1L, backend.store().get("otherPayment", 1).get("supply"));
        row(others, 0).findViewById(R.id.cancel).performClick();
        confirm();
        assertEquals(0, rows("otherPayment").size());

        RecyclerView fees = page(records, 2);
        row(fees, 0).findViewById(R.id.edit).performClick();
        Dialog fee = ShadowDialog.getLatestDialog();
        type(fee.getWindow().getDecorView(), R.id.title, "快递费");
        fee.findViewById(R.id.confirm).performClick();
        TestSupport.idle();
        assertEquals("快递费", backend.store().get("otherFee", 1).get("title"));
        row(fees, 0).findViewById(R.id.cancel).performClick();
        confirm();
        assertEquals(0, rows("otherFee").size());
    }

    /** An order of customer 2 with a payment and a waived amount, as the order part keeps them. */
    private void order() {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("cmp", 10001);
        order.put("cid", 2);
        order.put("number", "O007");
        order.put("type", 1);
        order.put("date", "2099-01-01 10:00");
        order.put("free", 5);
        order.put("accountid", "1");
        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("oid", backend.store().add("order", order).get("id"));
        pay.put("money", 100);
        pay.put("date", "2099-01-01 10:00");
        pay.put("accountId", "1");
        backend.store().add("orderPay", pay);
    }

    private static RecyclerView page(AccountRecordActivity records, int index) {
        ViewPager pager = records.findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        TestSupport.idle();
        return ((FragmentAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.accountList);
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        TestSupport.idle();
    }
}
