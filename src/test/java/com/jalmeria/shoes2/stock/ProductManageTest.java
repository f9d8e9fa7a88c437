/*
 * Drives product management from its function icon against the test backend: listing, searching by
 * a chosen type, sorting through popups, deleting through a confirm dialog, and editing through a
 * form started for a result. After each server call the list rows are read again, so what gets
 * checked is the screen's own reload.
 */
package com.jalmeria.shoes2.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Product.ProductAddActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Product.ProductManageActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.AppTestCase;
import com.jalmeria.shoes2.testing.TestSupport;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Product management - list, search, sort and delete, opened from its function icon. */
public class ProductManageTest extends AppTestCase {

    @Before
    public void login() {
        StockTesting.loginWithPostedReplies();
    }

    @Test
    public void listSearchSortAndDelete() {
        ProductManageActivity screen = StockTesting.openIcon("商品管理");
        RecyclerView list = screen.findViewById(R.id.product_list);
        assertEquals(3, StockTesting.rows(list).size());
        assertTrue(StockTesting.rows(list).get(0).contains("男士皮鞋"));

        // search by name (the search type popup's second entry), then sort by price descending
        StockTesting.click(screen.findViewById(R.id.search_type));
        StockTesting.clickRow(StockTesting.popupList(R.id.sort_list), 1);
        ((EditText) screen.findViewById(R.id.et_search)).setText("鞋");
        StockTesting.click(screen.findViewById(R.id.search));
        // 鞋 appears in every product name, so all three rows stay.
        assertEquals(3, StockTesting.rows(list).size());
        StockTesting.click(screen.findViewById(R.id.sort));
        StockTesting.clickRow(StockTesting.popupList(R.id.sort_list), 3);
        assertTrue(StockTesting.rows(list).get(0).contains("运动鞋"));
        ((EditText) screen.findViewById(R.id.et_search)).setText("皮鞋");
        StockTesting.click(screen.findViewById(R.id.search));
        assertEquals(1, StockTesting.rows(list).size());

        // the swipe menu's delete asks first, then deletes on the server and reloads
        StockTesting.click(screen.findViewById(R.id.close));
        // After close, three rows are listed again and row 0 is product 3, 运动鞋, as the delete
        // checks below show; the confirm dialog is opened by calling the method directly with row
        // 0 rather than by swiping.
        screen.showDeleteConfirm(0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        StockTesting.click(confirm.findViewById(R.id.confirm));
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        // The product is gone from the store, and the list reloads to two rows.
        assertNull(backend.store().get("product", 3));
        assertEquals(2, StockTesting.rows(list).size());
    }

    @Test
    public void editOpensTheProductAndReloadsAfterSave() {
        ProductManageActivity screen = StockTesting.openIcon("商品管理");
        RecyclerView list = screen.findViewById(R.id.product_list);
        // The edit button starts the form for a result and passes the row's product id, "1".
        StockTesting.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edit));
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("1", edit.getStringExtra("id"));
        ProductAddActivity form = StockTesting.open(ProductAddActivity.class, edit);
        ((EditText) form.findViewById(R.id.pname)).setText("男士皮鞋二代");
        StockTesting.click(form.findViewById(R.id.save));
        assertEquals("编辑成功！", ShadowToast.getTextOfLatestToast());
        // A successful edit closes the form.
        assertTrue(form.isFinishing());
        // The finished form's result is handed to the list by the test itself, with result code 1;
        // the list reloads on it, and the new name shows after idling.
        shadowOf(screen).receiveResult(edit, 1, new Intent());
        TestSupport.idle();
        assertTrue(StockTesting.rows(list).get(0).contains("男士皮鞋二代"));
    }

}
