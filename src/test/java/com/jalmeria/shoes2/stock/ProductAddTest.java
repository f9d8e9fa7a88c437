/*
 * Exercises the product form in add and edit mode, and the process screen reached from the product
 * management list, all against the test backend. Edit mode is opened with an intent that carries
 * an edit flag and a product id as text, the same id extra the management list's edit button
 * sends. The tests then drive dialogs, pickers and popups, and check both the toasts and the
 * stored product rows. Process tests seed catalogue processes (through addProcess) and templates
 * in the store first, so the screen's dialogs list them.
 */
package com.jalmeria.shoes2.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Product.CustomerProductActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Product.ProcessSetActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Product.ProductAddActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Product.ProductManageActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Product.ProductSpecActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.AppTestCase;
import com.jalmeria.shoes2.testing.TestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding a product from the function grid; editing one (as the product management row opens it) with images, labels, pickers, specs and processes. */
public class ProductAddTest extends AppTestCase {

    @Before
    public void login() {
        // Each test starts logged in before any screen opens.
        StockTesting.loginWithPostedReplies();
    }

    /**
     * The id travels as a string extra, as the management list sends it; "1" is the first product
     * listed there, 男士皮鞋.
     */
    private ProductAddActivity openEdit(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductAddActivity.class);
        intent.putExtra("isEdit", true);
        intent.putExtra("id", id);
        return StockTesting.open(ProductAddActivity.class, intent);
    }

    @Test
    public void addFromTheGridWithASpecAndAPriceIsListed() {
        ProductAddActivity form = StockTesting.openIcon("新增商品");
        // Saving an empty form is refused with the name prompt first, before any field is checked
        // further.
        StockTesting.click(form.findViewById(R.id.save));
        assertEquals("请输入商品名称！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.pname)).setText("女士凉鞋");
        ((EditText) form.findViewById(R.id.et_spec)).setText("36-40码");
        ((EditText) form.findViewById(R.id.et_tradePrice)).setText("88");
        StockTesting.click(form.findViewById(R.id.save));
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        // No number is typed, so the stored row is found by the number the add produced, P004.
        Map<String, Object> row = backend.store().find("product", "number", "P004");
        assertEquals("女士凉鞋", row.get("name"));
        assertEquals("36-40码", row.get("spec"));
        // String.valueOf lets the check pass whether the price is stored as text or as a number.
        assertEquals("88", String.valueOf(row.get("price")));
        ProductManageActivity products = StockTesting.openIcon("商品管理");
        // A list row reads name, number and spec, followed by the labels of the row's buttons.
        assertTrue(StockTesting.rows(products.findViewById(R.id.product_list)).contains("女士凉鞋 P004 36-40码 工序 规格 编辑 删除"));
    }

    @Test
    public void editWithImageLabelWarehousePositionAndSpecs() throws Exception {
        ProductAddActivity form = openEdit("1");
        assertEquals("男士皮鞋", ((EditText) form.findViewById(R.id.pname)).getText().toString());
        assertEquals("成品仓", ((TextView) form.findViewById(R.id.tv_warehouse)).getText().toString());

        // an image picked from the gallery is uploaded and listed
        StockTesting.click(form.findViewById(R.id.select_img));
        // Choosing the local source starts a picker for a result, which the test answers itself
        // below.
        StockTesting.click(ShadowDialog.getLatestDialog().findViewById(R.id.choose_from_local));
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // A real 8×8 PNG is written to a temporary file so the form gets a readable image to
        // upload.
        File png = File.createTempFile("shoe", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Lets the queued upload finish before the toast and the image counter are read.
        TestSupport.idle();
        assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("1/5", ((TextView) form.findViewById(R.id.tv_imgNum)).getText().toString());

        // a label from the label settings
        StockTesting.click(form.findViewById(R.id.tv_lable));
        ViewGroup tags = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // Child 1 of the label dialog is the second label, 热销, matching the label settings order
        // 新款, 热销.
        StockTesting.click(tags.getChildAt(1));
        assertEquals("热销", ((TextView) form.findViewById(R.id.tv_lable)).getText().toString());

        // the warehouse wheel, then a position of that warehouse
        StockTesting.click(form.findViewById(R.id.tv_warehouse));
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((NumberPicker) wheel.findViewById(R.id.np_wheel)).setValue(1);
        StockTesting.click(wheel.findViewById(R.id.tv_confirm));
        assertEquals("材料仓", ((TextView) form.findViewById(R.id.tv_warehouse)).getText().toString());
        // Wheel index 1 is 材料仓, which has no positions, so the position field only toasts.
        StockTesting.click(form.findViewById(R.id.tv_pos));
        assertEquals("暂无仓位！", ShadowToast.getTextOfLatestToast());
        StockTesting.click(form.findViewById(R.id.tv_warehouse));
        wheel = ShadowDialog.getLatestDialog();
        ((NumberPicker) wheel.findViewById(R.id.np_wheel)).setValue(0);
        StockTesting.click(wheel.findViewById(R.id.tv_confirm));
        StockTesting.click(form.findViewById(R.id.tv_pos));
        PopupWindow positions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // After the wheel is set back to index 0, 成品仓, its positions popup opens; confirming it
        // without a change picks A区-01.
        StockTesting.click(positions.getContentView().findViewById(R.id.tv_confirm));
        assertEquals("A区-01", ((TextView) form.findViewById(R.id.tv_pos)).getText().toString());

        // the specs (colour and size) open in the spec screen
        StockTesting.click(form.findViewById(R.id.lv_detail));
        // The spec screen is opened from the intent the form recorded, since Robolectric does not
        // launch started activities by itself.
        ProductSpecActivity specs = StockTesting.open(ProductSpecActivity.class, shadowOf(form).getNextStartedActivity());
        assertTrue(TestSupport.texts(specs).contains("模块1"));
        // The product's two specs are listed one per line as colour and size.
        assertTrue(TestSupport.texts(specs).contains("黑色  41\n黑色  42"));

        StockTesting.click(form.findViewById(R.id.save));
        assertEquals("编辑成功！", ShadowToast.getTextOfLatestToast());
        Map<String, Object> row = backend.store().get("product", 1);
        // The path of the uploaded image, under files/, is saved with the product.
        assertTrue(String.valueOf(row.get("imgpath")).startsWith("files/"));
        assertEquals("热销", row.get("label"));
        // The stored warehouse is an id, 1 for 成品仓, not the wheel index 0.
        assertEquals(1L, row.get("warehouse"));
        assertEquals("A区-01", row.get("pos"));
        // Both specs shown on the spec screen stay stored against product 1.
        assertEquals(2, backend.store().where("spec", "pid", 1).size());
    }

    @Test
    public void saveChecksRequiredFieldsAndTheServerRejectsATakenNumber() {
        ProductAddActivity form = openEdit("1");
        ((EditText) form.findViewById(R.id.pname)).setText("");
        StockTesting.click(form.findViewById(R.id.save));
        // Required fields are checked in order: the name first, then the trade price.
        assertEquals("请输入商品名称！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.pname)).setText("男士皮鞋");
        ((EditText) form.findViewById(R.id.et_tradePrice)).setText("");
        StockTesting.click(form.findViewById(R.id.save));
        assertEquals("请输入批发价！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_tradePrice)).setText("199");
        ((EditText) form.findViewById(R.id.pnumber)).setText("P002");
        // P002 belongs to another product, so the server refuses the save and its message is
        // shown.
        StockTesting.click(form.findViewById(R.id.save));
        assertEquals("商品编号已存在", ShadowToast.getTextOfLatestToast());
        // The refused save leaves the stored number as it was.
        assertEquals("P001", backend.store().get("product", 1).get("number"));
    }

    @Test
    public void anEmptyMinimumStockIsSavedAndTheProductListStillLoads() {
        ProductAddActivity form = openEdit("1");
        ((EditText) form.findViewById(R.id.et_minstock)).setText("");
        // An empty minimum stock is still accepted and saved.
        StockTesting.click(form.findViewById(R.id.save));
        assertEquals("编辑成功！", ShadowToast.getTextOfLatestToast());
        CustomerProductActivity products = StockTesting.openIcon("商品列表");
        // All three products are still listed, including the one saved with no minimum stock.
        assertEquals(3, StockTesting.rows(products.findViewById(R.id.product_list)).size());
    }

    @Test
    public void packAndMinimumStockFollowEachOtherAfterBothWereFocused() {
        ProductAddActivity form = openEdit("1");
        EditText packs = form.findViewById(R.id.et_packstock), minimum = form.findViewById(R.id.et_minstock);
        // Both fields are focused once before any typing; the link between them is checked only
        // after that.
        packs.requestFocus();
        minimum.requestFocus();
        minimum.setText("25");
        assertEquals("2", packs.getText().toString());      // 25 pairs at 12 a case
        packs.requestFocus();
        packs.setText("3");
        // Three cases of 12 give 36 pairs.
        assertEquals("36", minimum.getText().toString());
    }

    @Test
    public void processesFromATemplateAndTheCataloguePricedAndSaved() {
        // The catalogue gets two processes, and only 裁断 has a role; the ids are the ones the store
        // assigns.
        Object cutting = addProcess("裁断", "1"), sewing = addProcess("针车", "");
        Map<String, Object> template = new LinkedHashMap<>();
        template.put("cmp", 10001L);
        template.put("name", "单鞋工艺");
        // The template's process list is the cutting process id as text.
        template.put("process", cutting + "");
        backend.store().add("processTemplate", template);

        // the product management row's process button opens the screen for that product
        ProductManageActivity products = StockTesting.openIcon("商品管理");
        // Row 0 is product 1, 男士皮鞋; its process button starts the process screen.
        StockTesting.click(StockTesting.row(products.findViewById(R.id.product_list), 0).findViewById(R.id.process));
        ProcessSetActivity screen = StockTesting.open(ProcessSetActivity.class, shadowOf(products).getNextStartedActivity());
        assertEquals("男士皮鞋", ((TextView) screen.findViewById(R.id.pname)).getText().toString());
        assertEquals("1:1", ((TextView) screen.findViewById(R.id.tv_priceRatio)).getText().toString());

        // a template fills the list, a process from the catalogue is appended, then priced
        StockTesting.click(screen.findViewById(R.id.tv_model));
        // Row 1 of the template dialog is taken as the template added above.
        StockTesting.clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.list), 1);
        assertEquals("裁断", ((TextView) screen.findViewById(R.id.processName)).getText().toString());
        StockTesting.click(screen.findViewById(R.id.tv_add));
        RecyclerView catalogue = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // Catalogue row 0 is 裁断, already in the list from the template, so it is refused; row 1,
        // 针车, is then appended.
        StockTesting.clickRow(catalogue, 0);
        assertEquals("添加失败！已经添加过这道工序了！", ShadowToast.getTextOfLatestToast());
        StockTesting.clickRow(catalogue, 1);
        // Process names are joined with > in list order.
        assertEquals("裁断>针车", ((TextView) screen.findViewById(R.id.processName)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.rv_list);
        ((EditText) StockTesting.row(list, 0).findViewById(R.id.et_price1)).setText("2.5");
        // The role dialog lists the process's roles; the first is ticked and priced, and that
        // price is saved with the process under rolePrices.
        StockTesting.click(StockTesting.row(list, 0).findViewById(R.id.role));
        RecyclerView roles = ShadowDialog.getLatestDialog().findViewById(R.id.rv_roleList);
        StockTesting.click(StockTesting.row(roles, 0).findViewById(R.id.ck_role));
        ((EditText) StockTesting.row(roles, 0).findViewById(R.id.et_price1)).setText("3");
        StockTesting.click(screen.findViewById(R.id.tv_save));
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        List<?> saved = (List<?>) backend.store().get("product", 1).get("process");
        assertEquals(2, saved.size());
        Map<?, ?> first = (Map<?, ?>) saved.get(0);
        // Both sides are compared as text, so the check does not depend on the stored id's type.
        assertEquals(cutting + "", String.valueOf(first.get("id")));
        assertEquals("2.5", String.valueOf(first.get("price1")));
        assertEquals("3", String.valueOf(((Map<?, ?>) ((List<?>) first.get("rolePrices")).get(0)).get("price1")));

        // reopened, the saved processes are listed; with none left there is nothing to save
        screen = StockTesting.open(ProcessSetActivity.class, screen.getIntent());
        // The screen reopened with the same intent loads the processes saved for product 1.
        list = screen.findViewById(R.id.rv_list);
        assertEquals("裁断>针车", ((TextView) screen.findViewById(R.id.processName)).getText().toString());
        // Row 1 is deleted before row 0, so each index still points at a row.
        StockTesting.click(StockTesting.row(list, 1).findViewById(R.id.delete));
        StockTesting.click(StockTesting.row(list, 0).findViewById(R.id.delete));
        StockTesting.click(screen.findViewById(R.id.tv_save));
        // Saving with no process left is refused.
        assertEquals("工序至少一条！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTemplateWithoutProcessesEmptiesTheProcessList() {
        Map<String, Object> template = new LinkedHashMap<>();
        template.put("cmp", 10001L);
        template.put("name", "空白工艺");
        // An empty process text is a template with no processes.
        template.put("process", "");
        backend.store().add("processTemplate", template);
        ProductManageActivity products = StockTesting.openIcon("商品管理");
        StockTesting.click(StockTesting.row(products.findViewById(R.id.product_list), 0).findViewById(R.id.process));
        ProcessSetActivity screen = StockTesting.open(ProcessSetActivity.class, shadowOf(products).getNextStartedActivity());
        StockTesting.click(screen.findViewById(R.id.tv_model));
        StockTesting.clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.list), 1);
        assertEquals("", ((TextView) screen.findViewById(R.id.processName)).getText().toString());
        assertEquals(0, StockTesting.rows(screen.findViewById(R.id.rv_list)).size());
    }

    /**
     * Stores a catalogue process for company 10001 with the given role text, and returns the id
     * the store assigned, so tests can compare saved processes against it.
     */
    private Object addProcess(String name, String roles) {
        Map<String, Object> process = new LinkedHashMap<>();
        process.put("cmp", 10001L);
        process.put("name", name);
        process.put("roles", roles);
        return backend.store().add("process", process).get("id");
    }
}
