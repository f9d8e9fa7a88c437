/*
 * Checks the customer list screen: its count label and rows under the search box, category and
 * state filters, the letter sidebar, picker mode and deletion. Tests change the seeded customer
 * rows before opening the screen from its function-grid entry. They then drive the filters through
 * the dialogs the screen opens and read the count and row names back. Picker mode is chosen by the
 * isSelect extra, which hides the add button and makes a tap return the customer.
 */
package com.jalmeria.shoes2.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerListActivity;
import com.jalmeria.shoes2.R;

import org.junit.Test;

/** The customer list with its search, category and state filters, letter bar and picker mode. */
public class CustomerListTest extends CustomersTestCase {

    @Test
    public void searchFiltersAndLetterBar() throws Exception {
        // These seed changes, made before opening, let the category and state filters below each
        // narrow the three customers to one.
        rows("customer").get(1).put("category", 2);
        rows("customer").get(2).put("state", "成交客户");
        CustomerListActivity list = open(CustomerListActivity.class, grid("customerList"));
        assertEquals("3", text(list, R.id.tv_count));
        type(list, R.id.et_search, "鞋城");
        click(list, R.id.search);
        assertEquals("1", text(list, R.id.tv_count));
        assertEquals("鞋城商贸", name(list, 0));
        // The box is emptied so the later filters are not also narrowed by the search text.
        type(list, R.id.et_search, "");

        // category 批发 holds its child 省内批发, where 步步鞋店 is
        click(list, R.id.tv_category);
        Dialog categories = dialog();
        tap(row((RecyclerView) categories.findViewById(R.id.list), 0));
        assertEquals("批发", text(list, R.id.tv_category));
        assertEquals("1", text(list, R.id.tv_count));
        assertEquals("步步鞋店", name(list, 0));
        // The dialog's all button clears the category filter again.
        click(categories, R.id.all);

        click(list, R.id.tv_state);
        ViewGroup tags = dialog().findViewById(R.id.list);
        tap(tags.getChildAt(1));
        assertEquals("成交客户", text(list, R.id.tv_state));
        assertEquals("远行鞋业", name(list, 0));
        // Tapping the same tag a second time clears the state filter, and the count goes back to
        // 3.
        tap(tags.getChildAt(1));
        assertEquals("3", text(list, R.id.tv_count));

        // rows are in pinyin order; touching a letter shows it over the list
        assertEquals("步步鞋店", name(list, 0));
        assertEquals("远行鞋业", name(list, 2));
        View bar = list.findViewById(R.id.sidebar);
        long now = SystemClock.uptimeMillis();
        // The touch y is 23.5/27 of the bar height: the middle of slot 23, counting from 0, of 27
        // equal letter slots. The bar maps that slot to X.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 23.5f / 27, 0));
        assertEquals("X", text(list, R.id.floating_header));
    }

    @Test
    public void stateFilterWithoutStatesOpensNothing() {
        // With no states in the backend, the state filter shows nothing to choose and the list
        // keeps all three customers.
        rows("customerState").clear();
        CustomerListActivity list = open(CustomerListActivity.class, grid("customerList"));
        click(list, R.id.tv_state);
        assertEquals("3", text(list, R.id.tv_count));
    }

    @Test
    public void pickerModeReturnsTheCustomer() {
        // isSelect 1 opens the screen in picker mode, without the grid intent.
        CustomerListActivity list = open(CustomerListActivity.class, new Intent().putExtra("isSelect", 1));
        assertEquals(View.GONE, list.findViewById(R.id.addCustomer).getVisibility());
        tap(row(customers(list), 1));
        assertTrue(list.isFinishing());
        // Picker mode finishes with result code 10 and puts the customer's name and id in the
        // result as string extras.
        assertEquals(10, shadowOf(list).getResultCode());
        assertEquals("鞋城商贸", shadowOf(list).getResultIntent().getStringExtra("cname"));
        assertEquals("1", shadowOf(list).getResultIntent().getStringExtra("cid"));
    }

    @Test
    public void deleteRefusesCustomersWithAccounts() throws Exception {
        CustomerListActivity list = open(CustomerListActivity.class, grid("customerList"));
        // showDeleteDialog is called directly with a list position. Position 1 is the customer
        // with accounts, so the delete is refused.
        list.showDeleteDialog(1);
        click(dialog(), R.id.confirm);
        assertEquals("该客户已有账目，不能删除", toast());
        list.showDeleteDialog(0);
        click(dialog(), R.id.confirm);
        assertEquals("删除成功！", toast());
        // Position 0 held customer id 2, which is gone from the store, and the count drops to 2.
        assertNull(backend.store().get("customer", 2));
        assertEquals("2", text(list, R.id.tv_count));
    }

    private static RecyclerView customers(CustomerListActivity list) {
        return list.findViewById(R.id.customer_list);
    }

    private static String name(CustomerListActivity list, int position) {
        // Reads the name view of the row at that position; row lays the list out first.
        return text(row(customers(list), position), R.id.name);
    }
}
