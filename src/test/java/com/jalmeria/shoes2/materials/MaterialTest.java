/*
 * Tests the raw-material maintenance screens under Robolectric, logging in before each test. The
 * add test walks one material through its image, supplier and spec sub-screens. Each sub-screen's
 * result is fed back to the add form with receiveResult; the test then saves the material and
 * follows it into the managed list for edit and delete. Other tests check the form's validation
 * order, the category tree, camera permission handling, and that a newly registered company has
 * its own numbering and empty lists. Store rows are read back through backend.store() to confirm
 * what each save wrote.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialAddActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialCategoryActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialManagmentActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialSpecActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.SupplyListActivity;
import com.jalmeria.shoes2.A25175Activity.LoginActivity;
import com.jalmeria.shoes2.A25175Activity.RegistActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.AppTestCase;
import com.jalmeria.shoes2.testing.TestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Store;

/** Raw materials - add with images, specs and supplier, the managed list with edit and delete, categories. */
public class MaterialTest extends AppTestCase {

    @Before
    public void login() {
        // Runs before every test, so each screen opens with a logged-in session.
        TestSupport.login();
    }

    @Test
    public void anInterruptedOrCameraRefusedRequestOpensNoCamera() {
        MaterialAddActivity add = open(MaterialAddActivity.class, grid("materialAdd"));
        // Request code 200 is answered once with no results at all and once with storage granted
        // but camera denied. Neither answer may start the camera, so no activity is started.
        add.onRequestPermissionsResult(200, new String[0], new int[0]);
        add.onRequestPermissionsResult(200, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void addWithImageSpecsAndSupplierThenEditAndDelete() throws Exception {
        MaterialAddActivity add = open(MaterialAddActivity.class, grid("materialAdd"));
        // Two materials are seeded, so the suggested number is WL003.
        assertEquals("WL003", text(add, R.id.pnumber));
        type(add, R.id.pname, "铜扣");
        type(add, R.id.et_packing, "个");
        type(add, R.id.et_price, "0.5");

        // an image from the gallery is uploaded
        click(add, R.id.select_img);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.choose_from_local));
        // Choosing a local file starts an activity for result, and its intent is captured so that
        // a result can be delivered to it.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        // A real 8×8 PNG is written to a temp file so that the form receives a readable image
        // file.
        File png = File.createTempFile("buckle", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        TestSupport.idle();
        // The counter shows one image attached, out of five.
        assertEquals("1/5", text(add, R.id.tv_imgNum));

        // the supplier from the supplier list in pick mode
        click(add, R.id.tv_supply);
        Intent toSupply = next(add, SupplyListActivity.class);
        // The supplier list is opened in pick mode, with isSelect set to 1.
        assertEquals(1, toSupply.getIntExtra("isSelect", 0));
        // Result code 1 with a name and an id is how the supplier pick answers. The id "2" is
        // later stored as the number 2.
        shadowOf(add).receiveResult(toSupply, 1, new Intent().putExtra("cname", "永兴鞋材").putExtra("cid", "2"));

        // the specs: a colour and a size make one spec, which comes back to the form
        click(add, R.id.tv_spec);
        Intent toSpec = next(add, MaterialSpecActivity.class);
        MaterialSpecActivity spec = open(MaterialSpecActivity.class, toSpec);
        addTag(spec, R.id.tv_addColor, "金色");
        addTag(spec, R.id.tv_addSize, "15mm");
        RecyclerView specRows = spec.findViewById(R.id.rv_specList);
        // One colour and one size combine into exactly one spec row, 金色/15mm.
        assertEquals(1, specRows.getAdapter().getItemCount());
        assertTrue(row(specRows, 0).contains("金色/15mm"));
        click(spec, R.id.save);
        // The spec screen finishes with result code 2, and its result intent is handed back to the
        // form unchanged.
        assertEquals(2, shadowOf(spec).getResultCode());
        shadowOf(add).receiveResult(toSpec, 2, shadowOf(spec).getResultIntent());

        click(add, R.id.save);
        assertEquals("新增成功！", toast());
        // After a successful add the form clears for the next material and moves on to WL004.
        assertEquals("WL004", text(add, R.id.pnumber));
        Map<String, Object> saved = backend.store().find("material", "name", "铜扣");
        assertEquals("WL003", saved.get("number"));
        assertEquals(2L, Store.value(saved.get("supply")));
        // The uploaded image is stored under a files/ path.
        assertTrue(String.valueOf(saved.get("imgpath")).startsWith("files/"));
        List<Map<String, Object>> specs = backend.store().where("materialSpec", "mid", saved.get("id"));
        assertEquals(1, specs.size());
        assertEquals("金色", specs.get(0).get("spec1"));

        // the managed list shows it; edit changes its price, delete removes it
        MaterialManagmentActivity list = open(MaterialManagmentActivity.class, grid("materialManage"));
        RecyclerView rows = list.findViewById(R.id.product_list);
        // The list now holds the two seeded materials plus the new one. Its position is not fixed,
        // so the loop finds it by name.
        assertEquals(3, rows.getAdapter().getItemCount());
        int at = -1;
        for (int i = 0; i < 3; i++) if (row(rows, i).contains("铜扣")) at = i;
        assertTrue(row(rows, at).contains("永兴鞋材"));
        click(rowView(rows, at).findViewById(R.id.edit));
        Intent toEdit = next(list, MaterialAddActivity.class);
        MaterialAddActivity edit = open(MaterialAddActivity.class, toEdit);
        // The edit form opens with the saved number and the image count already loaded.
        assertEquals("WL003", text(edit, R.id.pnumber));
        assertEquals("1/5", text(edit, R.id.tv_imgNum));
        type(edit, R.id.et_price, "0.6");
        click(edit, R.id.save);
        assertEquals("编辑成功！", toast());
        assertEquals(0.6, Store.num(backend.store().get("material", saved.get("id")).get("price")), 0.001);
        // Saving the edit keeps the existing spec row with the same id instead of replacing it.
        assertEquals(specs.get(0).get("id"), backend.store().where("materialSpec", "mid", saved.get("id")).get(0).get("id"));
        // The list only redraws the row after the edit's result is delivered back and the looper
        // idles.
        shadowOf(list).receiveResult(toEdit, 1, shadowOf(edit).getResultIntent());
        TestSupport.idle();
        assertTrue(row(rows, at).contains("0.6"));

        click(rowView(rows, at).findViewById(R.id.delete));
        // Delete asks for confirmation, and afterwards the material is gone from both the store
        // and the list.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertEquals("删除成功！", toast());
        assertNull(backend.store().get("material", saved.get("id")));
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void requiredFieldsAndTakenNumber() {
        MaterialAddActivity add = open(MaterialAddActivity.class, grid("materialAdd"));
        // Checks run in the order name, unit, price, then number uniqueness. WL001 already belongs
        // to a seeded material, so nothing is saved.
        click(add, R.id.save);
        assertEquals("请输入名称！", toast());
        type(add, R.id.pname, "铜扣");
        click(add, R.id.save);
        assertEquals("请输入单位！", toast());
        type(add, R.id.et_packing, "个");
        click(add, R.id.save);
        assertEquals("请输入单价！", toast());
        type(add, R.id.et_price, "1");
        type(add, R.id.pnumber, "WL001");
        click(add, R.id.save);
        assertEquals("编号已存在", toast());
        assertNull(backend.store().find("material", "name", "铜扣"));
    }

    @Test
    public void categoriesAddOpenEditDelete() {
        MaterialCategoryActivity screen = open(MaterialCategoryActivity.class, grid("materialCateEdit"));
        RecyclerView rows = screen.findViewById(R.id.list);
        // Two top-level categories are seeded.
        assertEquals(2, rows.getAdapter().getItemCount());

        click(screen, R.id.add);
        Dialog set = ShadowDialog.getLatestDialog();
        type(set.findViewById(android.R.id.content), R.id.et_title, "五金");
        click(set.findViewById(R.id.confirm));
        assertEquals("新增成功！", toast());
        Map<String, Object> added = backend.store().find("materialCate", "name", "五金");
        // A category added from the top bar gets parent "0", and the list grows from 2 to 3 rows.
        assertEquals("0", Store.str(added.get("parent")));
        assertEquals(3, rows.getAdapter().getItemCount());

        // opening 皮料 shows 牛皮 below it; a category added there sits under 牛皮
        click(rowView(rows, 0));
        // Tapping the first category expands it in place with its child row 牛皮 below it, so the
        // count goes from 3 to 4.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertTrue(row(rows, 1).contains("牛皮"));
        click(rowView(rows, 1).findViewById(R.id.add));
        // The same Dialog reference is typed into again, which relies on the screen reusing one
        // dialog for both add and edit.
        type(set.findViewById(android.R.id.content), R.id.et_title, "头层");
        click(set.findViewById(R.id.confirm));
        // The new child's parent is 2, the id of 牛皮.
        assertEquals("2", Store.str(backend.store().find("materialCate", "name", "头层").get("parent")));

        click(rowView(rows, 0).findViewById(R.id.edit));
        type(set.findViewById(android.R.id.content), R.id.et_title, "真皮");
        click(set.findViewById(R.id.confirm));
        // Editing row 0 renames category 1.
        assertEquals("真皮", backend.store().get("materialCate", 1).get("name"));

        click(rowView(rows, 0).findViewById(R.id.delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertEquals("删除成功！", toast());
        // Deleting category 1 also removes its child 2, and the list drops back to two rows.
        assertNull(backend.store().get("materialCate", 1));
        assertNull(backend.store().get("materialCate", 2));
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void registeredCompanySeesOnlyItsOwnMaterialsAndSuppliers() {
        RegistActivity regist = open(RegistActivity.class, new Intent());
        type(regist, R.id.et_companyname, "鸿泰鞋业");
        type(regist, R.id.et_phone, "13900000002");
        type(regist, R.id.et_password, "654321");
        // The public_name field is set through a dialog that must be confirmed, and the agreement
        // box must be ticked before registering.
        click(regist, R.id.public_name);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        ((CheckBox) regist.findViewById(R.id.bottom)).setChecked(true);
        click(regist, R.id.lv_login);
        assertEquals("注册成功！", toast());
        // The new account is logged in explicitly, replacing the session from the @Before step.
        TestSupport.login(open(LoginActivity.class, new Intent()), "13900000002", "654321");

        MaterialAddActivity add = open(MaterialAddActivity.class, grid("materialAdd"));
        // Numbering is per company, so the new company's first material is WL001 even though WL001
        // already exists for the seeded one.
        assertEquals("WL001", text(add, R.id.pnumber));
        type(add, R.id.pname, "铜扣");
        type(add, R.id.et_packing, "个");
        type(add, R.id.et_price, "1");
        click(add, R.id.save);
        assertEquals("新增成功！", toast());
        RecyclerView materials = open(MaterialManagmentActivity.class, grid("materialManage")).findViewById(R.id.product_list);
        // The new company sees only its single material and an empty supplier list, so the seeded
        // company's data stays hidden.
        assertEquals(1, materials.getAdapter().getItemCount());
        assertTrue(row(materials, 0).contains("铜扣"));
        assertEquals(0, ((RecyclerView) open(SupplyListActivity.class, grid("supplyAdd")).findViewById(R.id.customer_list)).getAdapter().getItemCount());
    }

    private static void addTag(MaterialSpecActivity spec, int button, String name) {
        // Each tag goes through its own dialog: the button opens it, the title is typed, and
        // confirm adds the tag to the spec screen.
        click(spec, button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.findViewById(android.R.id.content), R.id.et_title, name);
        click(dialog.findViewById(R.id.confirm));
    }
}
