/*
 * Tests the customer form. `addFromListThenEdit` opens the form from the list and checks the
 * suggested number C004. It fills rank, category and a contact placed with the area picker, saves,
 * and passes the form's result back to the list, which then counts 4. It then reopens the form
 * with a cid to rename the customer. The other tests check that an edit keeps the deal state and a
 * contact's transport, that a name is required, and that a duplicate number adds no customer.
 */
package com.jalmeria.shoes2.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Customer.AddCustomerActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerListActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Adding a customer (rank, category, a contact placed with the area picker) and editing it. */
public class AddCustomerTest extends CustomersTestCase {

    @Test
    public void addFromListThenEdit() throws Exception {
        CustomerListActivity list = open(CustomerListActivity.class, grid("customerList"));
        click(list, R.id.addCustomer);
        Intent request = started(list);
        AddCustomerActivity add = open(AddCustomerActivity.class, request);
        // Three customers are seeded, as the last test's count shows, and the suggested next
        // number is C004.
        assertEquals("C004", text(add, R.id.et_cnumber));
        type(add, R.id.et_name, "新客鞋行");
        type(add, R.id.et_phone, "13700000009");
        click(add, R.id.lv_rank);
        // `pick(0)` chooses the rank VIP, stored below.
        pick(0);
        click(add, R.id.lv_category);
        // Row 1 of the category dialog is 零售, which is stored as category 3.
        row((RecyclerView) dialog().findViewById(R.id.list), 1).performClick();
        assertEquals("零售", text(add, R.id.tv_category));

        click(add, R.id.addContact);
        Dialog contact = dialog();
        // The contact dialog starts with the customer's name.
        assertEquals("新客鞋行", text(contact, R.id.et_name));
        contact.findViewById(R.id.lv_district).performClick();
        // The area picker is a PopupWindow, fetched from the application shadow; confirming it
        // unchanged gives a district under 浙江省.
        PopupWindow area = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        area.getContentView().findViewById(R.id.tv_confirm).performClick();
        String district = text(contact, R.id.tv_district);
        assertTrue(district, district.startsWith("浙江省-"));
        type(contact, R.id.et_address, "新华路8号");
        contact.findViewById(R.id.addContact).performClick();
        click(add, R.id.addCustomer);

        assertEquals("添加成功！", toast());
        assertTrue(add.isFinishing());
        Map<String, Object> saved = backend.store().find("customer", "cname", "新客鞋行");
        assertEquals("C004", saved.get("cnumber"));
        assertEquals("VIP", saved.get("rank"));
        assertEquals(3L, saved.get("category"));
        List<Map<String, Object>> contacts = backend.store().where("contact", "cid", saved.get("id"));
        // The district is stored with commas where the screen shows dashes, so "浙江省-A-B" becomes
        // "浙江省,A,B".
        assertEquals(district.replace("-", ","), contacts.get(0).get("district"));
        assertEquals("新华路8号", contacts.get(0).get("address"));
        // Passing the form's result code and intent back to the list's request makes the list show
        // the new count of 4.
        answer(list, request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals("4", text(list, R.id.tv_count));

        // the detail screen's edit opens the same form on the saved customer
        AddCustomerActivity edit = open(AddCustomerActivity.class, new Intent().putExtra("cid", "" + saved.get("id")));
        // Opening with a `cid` extra puts the form in edit mode.
        assertEquals("编辑客户", text(edit, R.id.toolbar));
        assertEquals("新客鞋行", text(edit, R.id.et_name));
        assertEquals(1, ((RecyclerView) edit.findViewById(R.id.contactList)).getAdapter().getItemCount());
        type(edit, R.id.et_name, "新客鞋行二店");
        click(edit, R.id.addCustomer);
        assertEquals("编辑成功！", toast());
        // An edit finishes with result code 4.
        assertEquals(4, shadowOf(edit).getResultCode());
        assertEquals("新客鞋行二店", backend.store().get("customer", saved.get("id")).get("cname"));
        // Renaming the customer renames its contact too.
        assertEquals("新客鞋行二店", backend.store().where("contact", "cid", saved.get("id")).get(0).get("name"));
    }

    @Test
    public void editKeepsState() {
        AddCustomerActivity add = open(AddCustomerActivity.class, new Intent());
        type(add, R.id.et_name, "成交鞋行");
        click(add, R.id.tv_state);
        // `pick(1)` on the state selector chooses 成交客户, which must survive a later edit unchanged.
        pick(1);
        click(add, R.id.addCustomer);
        Object id = backend.store().find("customer", "cname", "成交鞋行").get("id");
        AddCustomerActivity edit = open(AddCustomerActivity.class, new Intent().putExtra("cid", "" + id));
        assertEquals("成交客户", text(edit, R.id.tv_state));
        click(edit, R.id.addCustomer);
        assertEquals("编辑成功！", toast());
        assertEquals("成交客户", backend.store().get("customer", id).get("state"));
    }

    @Test
    public void editedContactKeepsItsTransport() {
        AddCustomerActivity add = open(AddCustomerActivity.class, new Intent());
        type(add, R.id.et_name, "运输鞋行");
        type(add, R.id.et_phone, "13700000008");
        click(add, R.id.addContact);
        Dialog contact = dialog();
        click(contact, R.id.transport_list);
        tap(row((RecyclerView) dialog().findViewById(R.id.list), 0));
        click(contact, R.id.addContact);
        click(add, R.id.addCustomer);
        Object id = backend.store().find("customer", "cname", "运输鞋行").get("id");
        // `String.valueOf` makes the check hold whether the transport id is kept as a number or as
        // text.
        assertEquals("1", String.valueOf(backend.store().find("contact", "cid", id).get("transportId")));

        AddCustomerActivity edit = open(AddCustomerActivity.class, new Intent().putExtra("cid", "" + id));
        // Tapping the saved contact reopens its dialog, which is confirmed without changes.
        tap(row((RecyclerView) edit.findViewById(R.id.contactList), 0));
        click(dialog(), R.id.addContact);
        click(edit, R.id.addCustomer);
        assertEquals("编辑成功！", toast());
        assertEquals("1", String.valueOf(backend.store().find("contact", "cid", id).get("transportId")));
    }

    @Test
    public void nameRequiredAndNumberUnique() {
        // The form is opened with a `type` extra of 1 and no cid, so it adds.
        AddCustomerActivity add = open(AddCustomerActivity.class, new Intent().putExtra("type", 1));
        click(add, R.id.addCustomer);
        assertEquals("请输入客户名称！", toast());
        type(add, R.id.et_name, "重号客户");
        type(add, R.id.et_cnumber, "C001");
        click(add, R.id.addCustomer);
        TestSupport.idle();
        // C001 already belongs to a seeded customer.
        assertEquals("客户编号已存在", toast());
        // The count stays at 3, so the customer with the duplicate number was not stored.
        assertEquals(3, rows("customer").size());
    }
}
