/*
 * Drives the employee screens through the shared OfficeScreens steps against the backend store
 * from TestSupport, checking both what each screen shows and the rows the store holds afterwards.
 * Each test logs in first and opens the add screen from the function grid. The list screen is
 * reached the same way. Tapping a list row starts the add screen again, filled with that employee:
 * follow opens it from the intent the list started, and result hands its outcome back so the list
 * reloads.
 */
package com.jalmeria.shoes2.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Employee.AddEmployeeActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Employee.EmployeeListActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;

import java.util.Map;

import org.junit.Test;

/** Employees: added from the function grid with a role, a post and the default password; listed, searched, edited, deleted. */
public class EmployeeTest extends OfficeScreens {

    @Test
    public void employeeIsAddedListedEditedAndDeleted() throws Exception {
        TestSupport.login();
        AddEmployeeActivity add = (AddEmployeeActivity) grid("employeeAdd");
        // The number field is filled before anything is typed, from the employees the store
        // already holds.
        assertEquals("003", text(add, R.id.et_number));       // after 001 and 002
        assertEquals("提示：默认密码为a25175", text(add, R.id.tv_1));
        type(add, R.id.et_name, "王芳");
        type(add, R.id.et_phone, "13800000003");
        // The username follows the phone field as it is set, so it needs no entry of its own.
        assertEquals("13800000003", text(add, R.id.tv_username));
        click(add, R.id.lv_role);
        ((ViewGroup) dialogView().findViewById(R.id.list)).getChildAt(1).performClick();
        assertEquals("业务员", text(add, R.id.tv_role));
        click(add, R.id.tv_post);
        // The wheel index 1 ends up as post 2 in the store, and the edit screen shows that post by
        // name.
        pick(1);
        click(add, R.id.tv_induction);
        confirmDate();
        click(add, R.id.addEmployee);
        assertEquals("新增成功！", toast());
        assertEquals("004", text(add, R.id.et_number));       // ready for the next one
        Map<String, Object> saved = TestSupport.backend().store().find("employee", "name", "王芳");
        // The role comes back from the store as the text "91", not as the row position picked in
        // the dialog.
        assertEquals("91", saved.get("roles").toString());
        // Numbers the store holds come back as Long, hence 2L.
        assertEquals(2L, saved.get("post"));
        assertEquals("a25175", saved.get("pass").toString());

        EmployeeListActivity list = (EmployeeListActivity) grid("employeeEdit");
        RecyclerView rows = list.findViewById(R.id.customer_list);
        // Three rows: the two employees already in the store plus the one just added.
        assertEquals(3, rows.getAdapter().getItemCount());
        type(list, R.id.et_search, "003");
        click(list, R.id.search);
        // Searching by the number narrows the list to the new employee alone.
        assertEquals(1, rows.getAdapter().getItemCount());
        tapRow(rows, 0);
        AddEmployeeActivity edit = follow(list, AddEmployeeActivity.class);
        assertEquals("针车", text(edit, R.id.tv_post));
        assertEquals("业务员", text(edit, R.id.tv_role));
        type(edit, R.id.et_address, "二号宿舍");
        click(edit, R.id.addEmployee);
        assertEquals("编辑成功！", toast());
        // Without handing the edit screen's result back, the list would not reload.
        result(list, edit);
        Map<String, Object> edited = row("employee", saved.get("id"));
        assertEquals("二号宿舍", edited.get("address"));
        // Saving an edit of another field keeps the role saved earlier.
        assertEquals("91", edited.get("roles").toString());

        // The list still holds the filtered result, so row 0 is the same employee again.
        tapRow(rows, 0);
        AddEmployeeActivity again = follow(list, AddEmployeeActivity.class);
        click(again, R.id.delete);
        assertEquals("删除成功！", toast());
        // After the delete, the store has no row for that id, so the lookup gives null.
        assertNull(row("employee", saved.get("id")));
    }

    @Test
    public void aClearedHireDateIsNotSent() throws Exception {
        TestSupport.login();
        AddEmployeeActivity add = (AddEmployeeActivity) grid("employeeAdd");
        type(add, R.id.et_name, "王芳");
        type(add, R.id.et_phone, "13800000003");
        click(add, R.id.tv_induction);
        confirmDate();
        click(add, R.id.iv_close2);
        click(add, R.id.addEmployee);
        assertEquals("新增成功！", toast());
        assertEquals("", String.valueOf(TestSupport.backend().store().find("employee", "name", "王芳").get("induction")));
    }

    @Test
    public void secondEmployeeGetsOnlyItsOwnRoles() throws Exception {
        TestSupport.login();
        AddEmployeeActivity add = (AddEmployeeActivity) grid("employeeAdd");
        // Each entry is a name, a phone and the row index in the role dialog. One add screen
        // serves both entries, because a successful save clears it for the next.
        String[][] employees = {{"王芳", "13800000003", "1"}, {"吴强", "13800000004", "0"}};
        for (String[] employee : employees) {
            type(add, R.id.et_name, employee[0]);
            type(add, R.id.et_phone, employee[1]);
            click(add, R.id.lv_role);
            ((ViewGroup) dialogView().findViewById(R.id.list)).getChildAt(Integer.parseInt(employee[2])).performClick();
            click(add, R.id.addEmployee);
            assertEquals("新增成功！", toast());
        }
        // The second employee, saved with role row 0, gets only the role "1"; the first employee's
        // role does not carry over into its roles.
        assertEquals("1", TestSupport.backend().store().find("employee", "name", "吴强").get("roles").toString());
    }

    @Test
    public void requiredFieldsAndTakenPhoneAreRefusedAndPasswordResets() throws Exception {
        TestSupport.login();
        AddEmployeeActivity add = (AddEmployeeActivity) grid("employeeAdd");
        // The number is filled in on opening, so it must be cleared to reach the first check.
        type(add, R.id.et_number, "");
        click(add, R.id.addEmployee);
        assertEquals("请输入职员编号！", toast());
        type(add, R.id.et_number, "003");
        click(add, R.id.addEmployee);
        assertEquals("请输入职员名称！", toast());
        type(add, R.id.et_name, "王芳");
        click(add, R.id.addEmployee);
        assertEquals("请输入手机号！", toast());
        type(add, R.id.et_phone, "13800000002");             // 李明's
        click(add, R.id.addEmployee);
        assertEquals("账号已存在！", toast());

        EmployeeListActivity list = (EmployeeListActivity) grid("employeeEdit");
        type(list, R.id.et_search, "002");
        click(list, R.id.search);
        tapRow(list.findViewById(R.id.customer_list), 0);
        AddEmployeeActivity edit = follow(list, AddEmployeeActivity.class);
        click(edit, R.id.reset);
        assertEquals("密码已重置！", toast());
        // After the reset, store row 91 holds the default password again.
        assertEquals("a25175", row("employee", 91).get("pass").toString());
    }
}
