/*
 * Checks the three material pickers that the purchase, order-edit and return-edit forms open with
 * isSelect 1 and a supplier id in sid. Each picker lists only that supplier's materials, and pick
 * followed by a tap on addButton puts two units of the first spec into a cart. The purchase picker
 * stores into LocalCartManager, the order-edit picker into LocalMPBean2Repository and the
 * return-edit picker into LocalMPBean3Repository, and the test reads each of these directly.
 * Finishing a picker returns result code 2.
 */
package com.jalmeria.shoes2.materials;

import static com.jalmeria.shoes2.materials.Screens.click;
import static com.jalmeria.shoes2.materials.Screens.open;
import static com.jalmeria.shoes2.materials.Screens.row;
import static com.jalmeria.shoes2.materials.Screens.rowView;
import static com.jalmeria.shoes2.materials.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Material.EditProductListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.EditProductListActivity2;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialProductListActivity;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.cart.LocalCartManager;
import com.jalmeria.shoes2.cart.LocalMPBean2Repository;
import com.jalmeria.shoes2.cart.LocalMPBean3Repository;
import com.jalmeria.shoes2.testing.AppTestCase;
import com.jalmeria.shoes2.testing.TestSupport;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The material pickers: the materials of one supplier, as the purchase, order-edit and return-edit forms open them. */
public class PickerTest extends AppTestCase {

    @Before
    public void login() {
        // Runs before every test, so each picker opens with a logged-in session.
        TestSupport.login();
    }

    @Test
    public void pickSpecsIntoTheCartAndReturn() {
        // as AddMaterialActivity opens it for supplier 1
        MaterialProductListActivity list = open(MaterialProductListActivity.class, new Intent().putExtra("isSelect", 1).putExtra("sid", "1"));
        RecyclerView rows = list.findViewById(R.id.product_list);
        // Supplier 1 has exactly one material.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(row(rows, 0).contains("头层牛皮"));
        pick(rows);
        // Two taps on the spec's add show 2.0 of the material's unit in the dialog.
        assertEquals("已选数量2.0尺", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_num));
        click(addButton());
        List<LocalMPBean> cart = LocalCartManager.getInstance().loadAll();
        assertEquals(1, cart.size());
        // The cart keeps the amount as a float unit together with the spec id of the picked row.
        assertEquals(2f, cart.get(0).getUnit(), 0.001f);
        assertEquals("1", cart.get(0).getSpid());
        assertEquals("已选1种商品", text(list, R.id.mall));
        // The cart summary opens a dialog listing what was added.
        click(list, R.id.mall);
        assertTrue(row(ShadowDialog.getLatestDialog().findViewById(R.id.product_list), 0).contains("头层牛皮"));
        click(list, R.id.addOrder);
        assertEquals(2, shadowOf(list).getResultCode());

        // the order and return edit forms keep their picks in their own carts
        EditProductListActivity edit = open(EditProductListActivity.class, new Intent().putExtra("isSelect", 1).putExtra("sid", "2"));
        RecyclerView editRows = edit.findViewById(R.id.product_list);
        // Supplier 2's first material is the rubber sole.
        assertTrue(row(editRows, 0).contains("橡胶大底"));
        pick(editRows);
        click(addButton());
        assertEquals(2f, LocalMPBean2Repository.getInstance().getAll().get(0).getUnit(), 0.001f);
        // The order-edit cart marks its entry with inter 1.
        assertEquals(1, LocalMPBean2Repository.getInstance().getAll().get(0).getInter());

        EditProductListActivity2 ret = open(EditProductListActivity2.class, new Intent().putExtra("isSelect", 1).putExtra("sid", "1"));
        pick(ret.findViewById(R.id.product_list));
        click(addButton());
        // The return-edit picker, given supplier 1, puts the leather into its own repository.
        assertEquals("头层牛皮", LocalMPBean3Repository.getInstance().getAll().get(0).getName());
        click(ret, R.id.addOrder);
        assertEquals(2, shadowOf(ret).getResultCode());
    }

    /** The spec dialog's own add button, below the spec rows (which have add buttons too). */
    private static View addButton() {
        RecyclerView specs = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // The add button is taken as the view right after the spec list in their shared parent,
        // because the spec rows hold views with the same id.
        ViewGroup parent = (ViewGroup) specs.getParent();
        return parent.getChildAt(parent.indexOfChild(specs) + 1).findViewById(R.id.add);
    }

    /** Opens the first material's specs and puts 2 on its first spec. */
    private static void pick(RecyclerView rows) {
        // The first material row's add opens the spec dialog, and the first spec row's add is then
        // tapped twice.
        click(rowView(rows, 0).findViewById(R.id.add));
        Dialog specs = ShadowDialog.getLatestDialog();
        RecyclerView specRows = specs.findViewById(R.id.list);
        click(rowView(specRows, 0).findViewById(R.id.add));
        click(rowView(specRows, 0).findViewById(R.id.add));
    }
}
