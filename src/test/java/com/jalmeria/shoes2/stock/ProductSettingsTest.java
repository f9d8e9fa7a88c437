/*
 * Drives the category screen and the three-tab product attribute screen from their function icons,
 * using the shared name dialog that enter fills and confirms. Category checks read the rows, where
 * ▼ marks a category with children and subcategories are indented, and they also read the stored
 * productCategory rows. Attribute checks read the company's productSetting row, where label, color
 * and size are each one comma-joined string. The page helper selects a tab and finds that tab's
 * list.
 */
package com.jalmeria.shoes2.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalmeria.shoes2.A25175Activity.Employee.Product.ProductCategoryActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Product.ProductStatusActivity;
import com.jalmeria.shoes2.A25175Fragment.Employee.Product.ProductColorFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.Product.ProductLabelFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.Product.ProductSizeFragment;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.AppTestCase;
import com.jalmeria.shoes2.testing.TestSupport;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Product categories, and the label, colour and size settings, opened from their function icons. */
public class ProductSettingsTest extends AppTestCase {

    @Before
    public void login() {
        StockTesting.loginWithPostedReplies();
    }

    @Test
    public void categoriesAddExpandEditAndDelete() {
        ProductCategoryActivity screen = StockTesting.openIcon("商品分类");
        RecyclerView list = screen.findViewById(R.id.list);
        // ▼ marks 男鞋 as holding a subcategory; 女鞋 has none yet.
        assertEquals(Arrays.asList("男鞋 ▼ 新增 编辑 删除", "女鞋 新增 编辑 删除"), StockTesting.rows(list));

        // a top category (sorted by priority, then id), then a subcategory under 女鞋
        StockTesting.click(screen.findViewById(R.id.add));
        // A top-level add is entered in the same name dialog as edits.
        enter("童鞋");
        assertEquals("新增成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("童鞋 新增 编辑 删除", StockTesting.rows(list).get(1));
        // After the add, row 2 is 女鞋.
        StockTesting.click(StockTesting.row(list, 2).findViewById(R.id.add));
        enter("单鞋");
        Map<String, Object> single = backend.store().find("productCategory", "name", "单鞋");
        // Parent 3 is 女鞋's id, and a subcategory sits at level 2.
        assertEquals(3L, single.get("parent"));
        assertEquals(2L, single.get("level"));

        // opening 男鞋 shows 皮鞋 below it; it is renamed, then 男鞋 goes with it
        StockTesting.clickRow(list, 0);
        // Tapping a parent row expands it, and its children are indented by four spaces.
        assertTrue(StockTesting.rows(list).get(1).startsWith("    皮鞋"));
        StockTesting.click(StockTesting.row(list, 1).findViewById(R.id.edit));
        enter("商务皮鞋");
        assertEquals("编辑成功！", ShadowToast.getTextOfLatestToast());
        // Category 2 is 皮鞋, the child shown under 男鞋.
        assertEquals("商务皮鞋", backend.store().get("productCategory", 2).get("name"));
        StockTesting.click(StockTesting.row(list, 0).findViewById(R.id.delete));
        StockTesting.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        // Deleting 男鞋 also removes its child 皮鞋.
        assertNull(backend.store().get("productCategory", 2));
        // 女鞋 now shows ▼ because of the new 单鞋.
        assertEquals(Arrays.asList("童鞋 新增 编辑 删除", "女鞋 ▼ 新增 编辑 删除"), StockTesting.rows(list));

        // an empty name is refused by the server
        StockTesting.click(screen.findViewById(R.id.add));
        enter("");
        assertEquals("缺少参数 name", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void labelsColoursAndSizesAreAddedEditedAndDeleted() {
        ProductStatusActivity screen = StockTesting.openIcon("商品属性");
                RecyclerView labels = page(screen, 0, ProductLabelFragment.class);
        assertEquals(Arrays.asList("新款 添加 编辑 删除", "热销 添加 编辑 删除"), StockTesting.rows(labels));
        StockTesting.click(StockTesting.row(labels, 0).findViewById(R.id.add));
        enter("热销");
        // The name already exists, so the add is refused and the dialog stays open for another
        // name.
        assertEquals("不能重复添加！", ShadowToast.getTextOfLatestToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_title)).setText("经典");
        StockTesting.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        // The new label goes in right after row 0, the row whose add was tapped.
        assertEquals("新款,经典,热销", setting("label"));

        RecyclerView colours = page(screen, 1, ProductColorFragment.class);
        StockTesting.click(StockTesting.row(colours, 1).findViewById(R.id.edit));
        enter("酒红");
        // An edit replaces the colour in place, here the second of three.
        assertEquals("黑色,酒红,白色", setting("color"));

        RecyclerView sizes = page(screen, 2, ProductSizeFragment.class);
        StockTesting.click(StockTesting.row(sizes, 0).findViewById(R.id.delete));
        StockTesting.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        // Deleting size row 0 leaves 40, 41 and 42, both in the store and in the list.
        assertEquals("40,41,42", setting("size"));
        assertEquals(3, StockTesting.rows(sizes).size());
    }

    @Test
    public void labelsRemovedElsewhereAreNotSavedBackByAnAdd() {
        ProductStatusActivity screen = StockTesting.openIcon("商品属性");
        page(screen, 0, ProductLabelFragment.class);
        // another phone removes every label; coming back to the tab reloads an empty list
        backend.store().find("productSetting", "cmp", 10001).put("label", "");
        // Moving to another tab and back makes the label tab reload from the store.
        page(screen, 1, ProductColorFragment.class);
        RecyclerView labels = page(screen, 0, ProductLabelFragment.class);
        assertEquals(0, StockTesting.rows(labels).size());
        // With no rows, the empty view takes the add; it sits two levels above the list.
        StockTesting.click(((View) labels.getParent().getParent()).findViewById(R.id.tv_empty));
        enter("经典");
        // Only the new label is saved; the labels the screen loaded earlier are not written back.
        assertEquals("经典", setting("label"));
    }

    /** The list of the tab's fragment, after the tab is selected. */
    private RecyclerView page(ProductStatusActivity screen, int index, Class<?> fragment) {
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(index);
        // Runs pending work so the selected tab's fragment exists and has its view.
        TestSupport.idle();
        // Only a fragment of the requested class counts, and the first one found is used.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) return f.getView().findViewById(R.id.list);
        }
        // Fails the test when no fragment of that class is attached.
        throw new AssertionError("no tab " + fragment);
    }

    private String setting(String key) {
        // Reads company 10001's settings row; a missing key comes back as the text "null".
        return String.valueOf(backend.store().find("productSetting", "cmp", 10001).get(key));
    }

    /** Types into the open name dialog and confirms. */
    private static void enter(String text) {
        // The latest dialog is the name dialog that the preceding click opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_title)).setText(text);
        StockTesting.click(dialog.findViewById(R.id.confirm));
    }
}
