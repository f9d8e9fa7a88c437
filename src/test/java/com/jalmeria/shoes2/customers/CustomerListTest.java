package com.jalmeria.shoes2.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerListActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;
import com.shuntong.a25175utils.SideBar;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the customer list with its search, category and state filters, letter bar and picker mode. */
public class CustomerListTest extends CustomersTestCase {

    @Test
    public void searchFiltersAndLetterBar() throws Exception {
        rows("customer").get(1).put("category", 2);
        rows("customer").get(2).put("state", "成交客户");
        CustomerListActivity list = open(CustomerListActivity.class, grid("customerList"));
        TextView count = list.findViewById(R.id.tv_count);
        assertEquals("3", count.getText().toString());

        type(list, R.id.et_search, "鞋城");
        click(list, R.id.search);
        assertEquals("1", count.getText().toString());
        assertEquals("鞋城商贸", name(list, 0));
        type(list, R.id.et_search, "");

        // category 批发 holds its child 省内批发, where 步步鞋店 is
        click(list, R.id.tv_category);
        Dialog categories = ShadowDialog.getLatestDialog();
        row((RecyclerView) categories.findViewById(R.id.list), 0).performClick();
        TestSupport.idle();
        assertEquals("批发", ((TextView) list.findViewById(R.id.tv_category)).getText().toString());
        assertEquals("1", count.getText().toString());
        assertEquals("步步鞋店", name(list, 0));
        categories.findViewById(R.id.all).performClick();
        TestSupport.idle();

        click(list, R.id.tv_state);
        ViewGroup tags = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        tags.getChildAt(1).performClick();
        TestSupport.idle();
        assertEquals("成交客户", ((TextView) list.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("1", count.getText().toString());
        assertEquals("远行鞋业", name(list, 0));
        tags.getChildAt(1).performClick();
        TestSupport.idle();
        assertEquals("3", count.getText().toString());

        // rows are in pinyin order; touching a letter shows it over the list
        assertEquals("步步鞋店", name(list, 0));
        assertEquals("远行鞋业", name(list, 2));
        SideBar bar = list.findViewById(R.id.sidebar);
        float y = bar.getHeight() * (23.5f / 27);
        bar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("X", ((TextView) list.findViewById(R.id.floating_header)).getText().toString());
    }

    @Test
    public void pickerModeReturnsTheCustomer() {
        CustomerListActivity list = open(CustomerListActivity.class, new Intent().putExtra("isSelect", 1));
        assertEquals(View.GONE, list.findViewById(R.id.addCustomer).getVisibility());
        tap(row(customers(list), 1));
        assertTrue(list.isFinishing());
        Intent result = Shadows.shadowOf(list).getResultIntent();
        assertEquals(10, Shadows.shadowOf(list).getResultCode());
        assertEquals("鞋城商贸", result.getStringExtra("cname"));
        assertEquals("1", result.getStringExtra("cid"));
    }

    @Test
    public void deleteRefusesCustomersWithAccounts() throws Exception {
        CustomerListActivity list = open(CustomerListActivity.class, grid("customerList"));
        list.showDeleteDialog(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        TestSupport.idle();
        assertEquals("该客户已有账目，不能删除", toast());
        assertEquals(3, rows("customer").size());

        list.showDeleteDialog(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        TestSupport.idle();
        assertEquals("删除成功！", toast());
        assertNull(backend.store().get("customer", 2));
        assertEquals("2", ((TextView) list.findViewById(R.id.tv_count)).getText().toString());
    }

    private static RecyclerView customers(CustomerListActivity list) {
        return list.findViewById(R.id.customer_list);
    }

    private static String name(CustomerListActivity list, int position) {
        return ((TextView) row(customers(list), position).findViewById(R.id.name)).getText().toString();
    }
}
