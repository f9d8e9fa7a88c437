/*
 * Checks the material stock screen, the movement tabs and the warehouse screen against the stub
 * backend, logging in before each test. The stock figures follow from the seeded movements listed
 * in the first test's comment: 100 in and 30 out leave 70, and 50 more make 120. The movement test
 * edits an in movement and recomputes stock with MaterialRoutes.stock, deletes the out movement,
 * then searches by material name. The warehouse test adds, renames, filters and deletes
 * warehouses, including one that has movements.
 */
package com.jalmeria.shoes2.materials;

import static com.jalmeria.shoes2.materials.Screens.click;
import static com.jalmeria.shoes2.materials.Screens.grid;
import static com.jalmeria.shoes2.materials.Screens.next;
import static com.jalmeria.shoes2.materials.Screens.open;
import static com.jalmeria.shoes2.materials.Screens.row;
import static com.jalmeria.shoes2.materials.Screens.rowView;
import static com.jalmeria.shoes2.materials.Screens.text;
import static com.jalmeria.shoes2.materials.Screens.toast;
import static com.jalmeria.shoes2.materials.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalmeria.shoes2.A25175Activity.Employee.Material.MStockDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialInDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialStockActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialWarehouseActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.ReceiveOutDetailActivity;
import com.jalmeria.shoes2.A25175Fragment.Employee.Material.MStockInFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.Material.MStockOutFragment;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.AppTestCase;
import com.jalmeria.shoes2.testing.TestSupport;
import com.shuntong.a25175utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.routes.MaterialRoutes;

/** Material stock computed from the stored movements, and the material warehouses. */
public class StockTest extends AppTestCase {

    @Before
    public void login() {
        TestSupport.login();
    }

    @Test
    public void stockFromMovementsWithFilters() {
        MaterialStockActivity stock = open(MaterialStockActivity.class, grid("materialStock"));
        RecyclerView rows = stock.findViewById(R.id.rv_list);
        // 头层牛皮 黑色: 100 in, 30 out; 棕色: none; 橡胶大底: 50 in
        assertEquals(3, rows.getAdapter().getItemCount());
        // The row's own text is the failure message, so a mismatch shows what was bound.
        assertTrue(row(rows, 0), row(rows, 0).contains("黑色/1.2mm") && row(rows, 0).contains("库存：70尺"));
        // 70 of 黑色 plus 50 of 橡胶大底 give 120.
        assertEquals("总计库存：120", text(stock, R.id.sumAmount));

        ((CheckBox) stock.findViewById(R.id.ck_stock)).setChecked(true);
        TestSupport.idle();
        // Ticking ck_stock leaves out 棕色, which has no movements.
        assertEquals(2, rows.getAdapter().getItemCount());

        click(stock, R.id.select);
        Dialog filter = ShadowDialog.getLatestDialog();
        // The filter dialog's fields are found under its content view.
        type(filter.findViewById(android.R.id.content), R.id.et_name, "橡胶");
        click(filter.findViewById(R.id.search));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(row(rows, 0).contains("库存：50双"));

        // The name filter is reset before choosing a category. ck_stock stays ticked, so 皮料 leaves
        // only the 黑色 row.
        click(filter.findViewById(R.id.reset));
        click(stock, R.id.sort);
        Dialog categories = ShadowDialog.getLatestDialog();
        RecyclerView tree = categories.findViewById(R.id.list);
        click(rowView(tree, 0));
        assertEquals("皮料", text(stock, R.id.sort));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(row(rows, 0).contains("头层牛皮"));
    }

    @Test
    public void aSearchWithoutStockShowsNoTotal() {
        MaterialStockActivity stock = open(MaterialStockActivity.class, grid("materialStock"));
        assertEquals("总计库存：120", text(stock, R.id.sumAmount));
        click(stock, R.id.select);
        Dialog filter = ShadowDialog.getLatestDialog();
        type(filter.findViewById(android.R.id.content), R.id.et_name, "铜扣");
        click(filter.findViewById(R.id.search));
        assertEquals(View.VISIBLE, stock.findViewById(R.id.tv_empty).getVisibility());
        // A search that finds no material shows the empty view and a total of 0.
        assertEquals("总计库存：0", text(stock, R.id.sumAmount));
    }

    @Test
    public void movementsInAndOutWithEditDeleteAndSearch() {
        // isDate is stored before the screen opens.
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).putString("isDate", "0");
        MStockDetailActivity detail = open(MStockDetailActivity.class, grid("materialRecord"));
        RecyclerView in = tab(detail, MStockInFragment.class).findViewById(R.id.list);
        assertEquals(2, in.getAdapter().getItemCount());
        // the header shows the totals of the tab shown, the in tab
        assertEquals("总入库150", text(detail, R.id.sumamount));
        assertEquals("合计：￥4,100.00", text(detail, R.id.sumprice));
        // Row 1 of the in tab is the RK001 movement into 原料仓. Tapping it opens that order's
        // detail.
        assertTrue(row(in, 1).contains("RK001") && row(in, 1).contains("原料仓"));
        click(rowView(in, 1));
        assertEquals("RK001", next(detail, MaterialInDetailActivity.class).getStringExtra("order_id"));

        // editing a movement changes the stock it makes
        click(rowView(in, 1).findViewById(R.id.edit));
        View form = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // With the field cleared, jian1 steps down from 0 and is refused.
        type(form, R.id.amount, ""); // a cleared amount steps from 0
        click(form.findViewById(R.id.jian1));
        assertEquals("数量不可小于0！", toast());
        type(form, R.id.amount, "100");
        click(form.findViewById(R.id.add1));
        // add1 adds one to 100, and the field shows it as 101.0.
        assertEquals("101.0", text(form, R.id.amount));
        click(form.findViewById(R.id.confirm));
        assertEquals("编辑成功！", toast());
        // Stock of material 1, spec 1 is now 101 in minus 30 out, which is 71.
        assertEquals(71.0, MaterialRoutes.stock(backend.store(), "1", "1", ""), 0.001);

        // Switching to page 1 shows the out tab, whose fragment is looked up after idle.
        detail.<ViewPager>findViewById(R.id.viewpager).setCurrentItem(1);
        TestSupport.idle();
        RecyclerView out = tab(detail, MStockOutFragment.class).findViewById(R.id.list);
        assertEquals(1, out.getAdapter().getItemCount());
        assertTrue(row(out, 0).contains("领料出库") && row(out, 0).contains("裁断"));
        click(rowView(out, 0));
        assertEquals("LL001", next(detail, ReceiveOutDetailActivity.class).getStringExtra("order_id"));
        click(rowView(out, 0).findViewById(R.id.cancel));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertEquals("删除成功！", toast());
        // Deleting the only out movement leaves no type 2 record.
        assertEquals(0, backend.store().where(MaterialRoutes.RECORD, "type", 2).size());

        // search by material name: the in tab then holds the sole 橡胶大底 movement
        click(detail, R.id.search_type);
        // The search-type choices appear in a popup window. Row 2 picks the material-name search.
        RecyclerView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sort_list);
        click(rowView(types, 2));
        type(detail, R.id.et_search, "橡胶");
        // The in tab is shown again before searching, so the count read is that tab's.
        detail.<ViewPager>findViewById(R.id.viewpager).setCurrentItem(0);
        TestSupport.idle();
        click(detail, R.id.search);
        assertEquals(1, ((RecyclerView) tab(detail, MStockInFragment.class).findViewById(R.id.list)).getAdapter().getItemCount());
    }

    private static View tab(MStockDetailActivity detail, Class<? extends Fragment> type) {
        // Only an added fragment of the requested class is used, and its root view is returned.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.isAdded()) return f.getView();
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    @Test
    public void warehousesAddEditSearchDelete() {
        MaterialWarehouseActivity screen = open(MaterialWarehouseActivity.class, grid("materialWareEdit"));
        RecyclerView rows = screen.findViewById(R.id.list);
        // Two warehouses are seeded.
        assertEquals(2, rows.getAdapter().getItemCount());

        click(screen, R.id.add);
        View form = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        click(form.findViewById(R.id.confirm));
        // An empty name is refused before anything is stored.
        assertEquals("请输入仓库名称", toast());
        type(form, R.id.et_title, "五金仓");
        type(form, R.id.et_remark, "二号楼");
        click(form.findViewById(R.id.confirm));
        assertEquals("添加成功！", toast());
        assertNotNull(backend.store().find("materialWare", "name", "五金仓"));
        assertEquals(3, rows.getAdapter().getItemCount());

        // Row 2 is the warehouse just added. The edit reuses the form captured at add time, so the
        // same dialog serves both.
        click(rowView(rows, 2).findViewById(R.id.edit));
        type(form, R.id.et_title, "五金辅料仓");
        click(form.findViewById(R.id.confirm));
        assertEquals("编辑成功！", toast());
        // Renaming keeps the remark entered at add time.
        assertEquals("二号楼", backend.store().find("materialWare", "name", "五金辅料仓").get("remark"));

        type(screen, R.id.et_search, "五金");
        // The search runs on the editor's search action, not on typing.
        screen.<android.widget.EditText>findViewById(R.id.et_search).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idle();
        assertEquals(1, rows.getAdapter().getItemCount());

        // a warehouse holding movements stays; an unused one goes
        type(screen, R.id.et_search, "");
        screen.<android.widget.EditText>findViewById(R.id.et_search).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idle();
        // Row 0 has movements and its delete is refused. Row 2, the unused new warehouse, is
        // removed.
        click(rowView(rows, 0).findViewById(R.id.delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertEquals("该仓库已有出入库记录，不能删除", toast());
        click(rowView(rows, 2).findViewById(R.id.delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertEquals("删除成功！", toast());
        assertNull(backend.store().find("materialWare", "name", "五金辅料仓"));
    }
}
