/*
 * Walks the warehouse screens against the seeded backend, checking both what they show and what
 * the backend store holds afterwards. The list screen starts AddWarehouseActivity for adding and
 * editing, and the test builds that screen from the started intent. Tapping search afterwards
 * makes the list reload from the store. Access is picked from a popup list, and positions are
 * edited in a directory dialog, both reached from the add screen.
 */
package com.jalmeria.shoes2.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.WareHouse.AddWarehouseActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.WareHouse.WareListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.WareHouseActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.AppTestCase;
import com.jalmeria.shoes2.testing.TestSupport;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Warehouses - the list, adding and editing with access and positions, negative stock, deleting. */
public class WarehouseTest extends AppTestCase {

    @Before
    public void login() {
        // JUnit runs AppTestCase's startBackend before this method, so the main-thread scheduler
        // set here replaces the synchronous one. Replies now reach a screen only once a click or a
        // row lookup idles the main looper.
        StockTesting.loginWithPostedReplies();
    }

    @Test
    public void addEditToggleAndDelete() {
        WareListActivity screen = StockTesting.openIcon("仓库管理");
        RecyclerView list = screen.findViewById(R.id.list);
        assertEquals(2, StockTesting.rows(list).size());
        assertTrue(StockTesting.rows(list).get(0).startsWith("成品仓"));

        // a new warehouse that needs access, without negative stock, with a directory of two positions
        StockTesting.click(screen.findViewById(R.id.add));
        // Robolectric only records the started intent, so the add screen is built from it here.
        AddWarehouseActivity add = StockTesting.open(AddWarehouseActivity.class, shadowOf(screen).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.et_name)).setText("辅料仓");
        StockTesting.click(add.findViewById(R.id.lv_wauth));
        // Row 1 of the popup's list is the option shown as 需要授权, saved as wauth 1.
        StockTesting.clickRow(StockTesting.popupList(R.id.sort_list), 1);
        assertEquals("需要授权", ((TextView) add.findViewById(R.id.tv_wauth)).getText().toString());
        // One tap here leads to negative 0 in the saved record, so the box starts ticked on a new
        // warehouse.
        StockTesting.click(add.findViewById(R.id.ck_negative));
        StockTesting.click(add.findViewById(R.id.add_directory));
        Dialog directory = ShadowDialog.getLatestDialog();
        ((EditText) directory.findViewById(R.id.et_title)).setText("B区");
        // The positions list already has row 0 when the dialog opens; add appends row 1 for the
        // second position.
        RecyclerView positions = directory.findViewById(R.id.list);
        ((EditText) StockTesting.row(positions, 0).findViewById(R.id.et_name)).setText("01");
        StockTesting.click(directory.findViewById(R.id.add));
        ((EditText) StockTesting.row(positions, 1).findViewById(R.id.et_name)).setText("02");
        StockTesting.click(directory.findViewById(R.id.confirm));
        StockTesting.click(add.findViewById(R.id.save));
        assertEquals("新增成功！", ShadowToast.getTextOfLatestToast());
        Map<String, Object> saved = backend.store().find("warehouse", "name", "辅料仓");
        // Numbers are compared as long values because equals needs the same boxed type that the
        // store hands back.
        assertEquals(1L, saved.get("wauth"));
        assertEquals(0L, saved.get("negative"));
        // The backend gives out ids in order: 4 to the directory, then 5 and 6 to its two
        // positions.
        assertEquals("[{id=4, name=B区, detail=[{id=5, name=01}, {id=6, name=02}]}]", String.valueOf(saved.get("directory")));

        // listed again, with its directory sheet
        StockTesting.click(screen.findViewById(R.id.search));
        // After the search the new warehouse is the third row, position 2, and its directory sheet
        // joins the position names with commas.
        assertEquals(3, StockTesting.rows(list).size());
        StockTesting.click(StockTesting.row(list, 2).findViewById(R.id.directory));
        assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("01,02"));

        // edit: rename the directory and add a position; the ids it had are kept
        StockTesting.click(StockTesting.row(list, 2).findViewById(R.id.edit));
        Intent editIntent = shadowOf(screen).getNextStartedActivity();
        AddWarehouseActivity edit = StockTesting.open(AddWarehouseActivity.class, editIntent);
        assertEquals("辅料仓", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        assertTrue(!((CheckBox) edit.findViewById(R.id.ck_negative)).isChecked());
        // Tapping row 0 of the edit screen's directory list reopens the dialog with both saved
        // positions, so the added one lands in row 2.
        StockTesting.clickRow(edit.findViewById(R.id.list), 0);
        directory = ShadowDialog.getLatestDialog();
        ((EditText) directory.findViewById(R.id.et_title)).setText("C区");
        StockTesting.click(directory.findViewById(R.id.add));
        ((EditText) StockTesting.row(directory.findViewById(R.id.list), 2).findViewById(R.id.et_name)).setText("03");
        StockTesting.click(directory.findViewById(R.id.confirm));
        StockTesting.click(edit.findViewById(R.id.save));
        assertEquals("编辑成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        List<?> dirs = (List<?>) backend.store().find("warehouse", "name", "辅料仓").get("directory");
        // Renaming keeps id 4 and the position ids 5 and 6; only the new position 03 gets a fresh
        // id, 7.
        assertEquals("{id=4, name=C区, detail=[{id=5, name=01}, {id=6, name=02}, {id=7, name=03}]}", String.valueOf(dirs.get(0)));

        // negative stock switched off on the list, then the new warehouse deleted
        StockTesting.click(StockTesting.row(list, 0).findViewById(R.id.ck_negative));
        // The first list row is warehouse 1 in the store, and a single tap on the list turns its
        // negative flag to 0 without opening the edit screen.
        assertEquals(0L, backend.store().get("warehouse", 1).get("negative"));
        StockTesting.click(StockTesting.row(list, 2).findViewById(R.id.delete));
        StockTesting.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertNull(backend.store().find("warehouse", "name", "辅料仓"));
        // The list reloads after the delete, back to the two seed warehouses.
        assertEquals(2, StockTesting.rows(list).size());
    }

    @Test
    public void aWarehouseDeletedMeanwhileOpensForEditWithoutCrashing() {
        WareListActivity screen = StockTesting.openIcon("仓库管理");
        // 材料仓 is deleted on another phone while this list still shows it
        backend.store().delete("warehouse", 2);
        StockTesting.click(StockTesting.row(screen.findViewById(R.id.list), 1).findViewById(R.id.edit));
        AddWarehouseActivity edit = StockTesting.open(AddWarehouseActivity.class, shadowOf(screen).getNextStartedActivity());
        StockTesting.click(edit.findViewById(R.id.lv_wauth));
        StockTesting.clickRow(StockTesting.popupList(R.id.sort_list), 1);
        // With the record gone, the access picked before tapping the employee row must still show,
        // and nothing on the way may throw.
        StockTesting.click(edit.findViewById(R.id.lv_employee));
        assertEquals("需要授权", ((TextView) edit.findViewById(R.id.tv_wauth)).getText().toString());
    }

    @Test
    public void aNameIsRequiredAndAWarehouseInUseIsKept() {
        WareListActivity screen = StockTesting.openIcon("仓库管理");
        StockTesting.click(screen.findViewById(R.id.add));
        AddWarehouseActivity add = StockTesting.open(AddWarehouseActivity.class, shadowOf(screen).getNextStartedActivity());
        StockTesting.click(add.findViewById(R.id.save));
        assertEquals("请输入仓库名称！", ShadowToast.getTextOfLatestToast());

        RecyclerView list = screen.findViewById(R.id.list);
        StockTesting.click(StockTesting.row(list, 0).findViewById(R.id.delete));
        StockTesting.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        // The first warehouse is in use by products, so the backend refuses the delete and the
        // list keeps both rows.
        assertEquals("仓库已被商品使用，无法删除", ShadowToast.getTextOfLatestToast());
        assertEquals(2, StockTesting.rows(list).size());

        // the layout screen of its own icon opens
        WareHouseActivity layout = StockTesting.openIcon("仓库布局");
        assertTrue(TestSupport.texts(layout).contains("仓库布局"));
    }
}
