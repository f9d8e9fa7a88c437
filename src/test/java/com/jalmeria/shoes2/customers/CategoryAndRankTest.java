/*
 * Tests the customer category tree and the rank list. In `categoryTree`, two top rows expand to
 * show children, and a child is added, renamed and then deleted. Deleting is refused while a
 * category still has children. In `rankNames`, ranks are kept as one comma-joined string. Adding
 * puts the new name after the clicked row, a duplicate is refused, editing replaces a name and
 * deleting removes one.
 */
package com.jalmeria.shoes2.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerCategoryActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerRankActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;

import java.util.Map;

import org.junit.Test;

/** Customer categories as a tree, and customer ranks: add, edit, delete. */
public class CategoryAndRankTest extends CustomersTestCase {

    @Test
    public void categoryTree() throws Exception {
        CustomerCategoryActivity screen = open(CustomerCategoryActivity.class, grid("cuCategoryEdit"));
        RecyclerView tree = screen.findViewById(R.id.list);
        assertEquals(2, tree.getAdapter().getItemCount());
        tap(row(tree, 0));
        // Tapping row 0 expands it to show its one child at row 1, making three rows.
        assertEquals(3, tree.getAdapter().getItemCount());
        assertEquals("省内批发", name(tree, 1).trim());

        row(tree, 2).findViewById(R.id.add).performClick();
        save("门店");
        assertEquals("新增成功！", toast());
        Map<String, Object> added = backend.store().find("customerClassify", "name", "门店");
        // Row 2 is the category with id 3, and its new child gets level 2.
        assertEquals(3L, added.get("parent"));
        assertEquals(2L, added.get("level"));

        // Tapping row 1 brings the new category to row 2.
        tap(row(tree, 1));
        row(tree, 2).findViewById(R.id.edit).performClick();
        save("直营门店");
        assertEquals("编辑成功！", toast());
        assertEquals("直营门店", backend.store().get("customerClassify", added.get("id")).get("name"));

        // a category with children stays
        row(tree, 1).findViewById(R.id.delete).performClick();
        confirm();
        assertEquals("请先删除下级分类", toast());
        // After the refusal, row 1 is expanded again to reach its child.
        tap(row(tree, 1));
        row(tree, 2).findViewById(R.id.delete).performClick();
        confirm();
        assertEquals("删除成功！", toast());
        assertNull(backend.store().get("customerClassify", added.get("id")));
    }

    @Test
    public void rankNames() throws Exception {
        CustomerRankActivity screen = open(CustomerRankActivity.class, grid("customerRank"));
        RecyclerView list = screen.findViewById(R.id.list);
        // Two ranks start in the list: VIP and 普通.
        assertEquals(2, list.getAdapter().getItemCount());

        row(list, 0).findViewById(R.id.add).performClick();
        save("金牌");
        assertEquals("修改成功！", toast());
        // Adding from row 0 puts 金牌 right after VIP and before 普通.
        assertEquals("VIP,金牌,普通", savedRanks());

        row(list, 0).findViewById(R.id.add).performClick();
        save("普通");
        assertEquals("不能重复添加！", toast());
        // A refused duplicate leaves the dialog open, so it is dismissed by hand.
        dialog().dismiss();

        row(list, 2).findViewById(R.id.edit).performClick();
        save("银牌");
        // Editing row 2 replaces 普通 in place.
        assertEquals("VIP,金牌,银牌", savedRanks());

        row(list, 0).findViewById(R.id.delete).performClick();
        confirm();
        // Deleting row 0 removes VIP from the stored string.
        assertEquals("金牌,银牌", savedRanks());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    private String savedRanks() {
        // All ranks live in the `ranks` field of the first `customerRanks` row.
        return String.valueOf(rows("customerRanks").get(0).get("ranks"));
    }

    /**
     * Reads the raw name text of a tree row, which callers trim.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.name)).getText().toString();
    }

    /** Types a name into the open name dialog and confirms. */
    private static void save(String name) {
        Dialog dialog = dialog();
        type(dialog, R.id.et_title, name);
        click(dialog, R.id.confirm);
    }

    private static void confirm() {
        // `TestSupport.idle()` runs right after the click, before callers read the toast or the
        // store.
        View confirm = dialog().findViewById(R.id.confirm);
        confirm.performClick();
        TestSupport.idle();
    }
}
