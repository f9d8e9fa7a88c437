/*
 * Walks production plans through the plan screens, all against the stubbed backend's plan table:
 * add with the product picker, list, detail, edit and delete. The picker is a separate activity
 * started for a result. Robolectric does not return that result by itself, so the tests feed it
 * back to the add screen with receiveResult before confirming. The second test picks two specs of
 * one product and checks that the detail screen shows each spec with its own count.
 */
package com.jalmeria.shoes2.meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Plan.AddPlanActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Plan.EditPlanActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Plan.PlanDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Plan.PlanListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Plan.PlanProductListActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Shadows;

/** Production plans - added with the product picker (each line with its chosen spec), listed, shown in detail, edited and deleted. */
public class PlanTest extends MeterTestCase {

    /**
     * Clicks the view and then calls TestSupport.idle, so the work posted by the click has run
     * before the next step reads the screen or the backend.
     */
    private static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        TestSupport.idle();
    }

    @Test
    public void addAPlanWithThePickerThenListShowEditAndDeleteIt() {
        PlanListActivity list = open(PlanListActivity.class, fromGrid(PlanListActivity.class));
        click(list, R.id.addOrder);
        AddPlanActivity add = next(list, AddPlanActivity.class);
        // With no plan stored yet, the suggested number is JH, then today's date with its dashes
        // removed, then 001.
        assertEquals("JH" + stubs.backend.Store.today().replace("-", "") + "001", ((EditText) add.findViewById(R.id.onumber)).getText().toString());
        click(add, R.id.confirm);
        // Confirming without a product is refused.
        assertEquals("请选择商品！", toast());

        // the picker: a product's cart button, 2 pairs of its spec, added, back with result 2
        click(add, R.id.product);
        PlanProductListActivity picker = next(add, PlanProductListActivity.class);
        row(picker.findViewById(R.id.product_list), 0).findViewById(R.id.cart).performClick();
        Dialog specs = dialog();
        android.view.View spec = row(specs.findViewById(R.id.list), 0);
        spec.findViewById(R.id.part_add).performClick();
        spec.findViewById(R.id.part_add).performClick();
        specs.findViewById(R.id.add).performClick();
        click(picker, R.id.addOrder);
        // The picker finishes with result code 2, which the add screen is then given as the reply
        // to its start request.
        assertEquals(2, Shadows.shadowOf(picker).getResultCode());
        Shadows.shadowOf(add).receiveResult(Shadows.shadowOf(add).peekNextStartedActivityForResult().intent, 2, new android.content.Intent());
        TestSupport.idle();
        ((EditText) add.findViewById(R.id.remark)).setText("首批");
        click(add, R.id.confirm);
        assertEquals("新增生产计划单成功！", toast());
        Map<String, Object> plan = rows("plan").get(0);
        assertEquals("首批", plan.get("note"));

        list = open(PlanListActivity.class, fromGrid(PlanListActivity.class));
        RecyclerView plans = list.findViewById(R.id.order_list);
        assertEquals(1, plans.getAdapter().getItemCount());
        row(plans, 0).performClick();
        PlanDetailActivity detail = next(list, PlanDetailActivity.class);
        // Non-digits are stripped so only the total remains; two part_add clicks on one spec give
        // 2.
        assertEquals("2", ((TextView) detail.findViewById(R.id.sumTotalUnit)).getText().toString().replaceAll("\\D", ""));

        click(detail, R.id.edit);
        EditPlanActivity edit = next(detail, EditPlanActivity.class);
        ((EditText) edit.findViewById(R.id.remark)).setText("改");
        click(edit, R.id.confirm);
        // plan is the map read before the edit, so this holds only because the edit changes that
        // same stored row.
        assertEquals("改", plan.get("note"));

        // The detail screen is still open behind the edit screen, so delete is clicked there and
        // confirmed in its dialog.
        click(detail, R.id.delete);
        dialog().findViewById(R.id.confirm).performClick();
        TestSupport.idle();
        assertTrue(rows("plan").isEmpty());
    }

    @Test
    public void eachPlanLineKeepsItsChosenSpec() {
        PlanListActivity list = open(PlanListActivity.class, fromGrid(PlanListActivity.class));
        click(list, R.id.addOrder);
        AddPlanActivity add = next(list, AddPlanActivity.class);
        click(add, R.id.product);
        PlanProductListActivity picker = next(add, PlanProductListActivity.class);
        row(picker.findViewById(R.id.product_list), 0).findViewById(R.id.cart).performClick();
        Dialog specs = dialog();
        row(specs.findViewById(R.id.list), 0).findViewById(R.id.part_add).performClick(); // P001 黑色/41
        row(specs.findViewById(R.id.list), 1).findViewById(R.id.part_add).performClick(); // and 黑色/42
        specs.findViewById(R.id.add).performClick();
        click(picker, R.id.addOrder);
        Shadows.shadowOf(add).receiveResult(Shadows.shadowOf(add).peekNextStartedActivityForResult().intent, 2, new android.content.Intent());
        TestSupport.idle();
        click(add, R.id.confirm);

        list = open(PlanListActivity.class, fromGrid(PlanListActivity.class));
        row(list.findViewById(R.id.order_list), 0).performClick();
        PlanDetailActivity detail = next(list, PlanDetailActivity.class);
        // Each spec cell shows its size above its count, here one pair each.
        assertTrue(TestSupport.texts(detail).containsAll(java.util.Arrays.asList("41\n（1）", "42\n（1）")));
    }
}
