/*
 * `paymentCategoryTree` adds a root payment category and a child through the name dialog, then
 * expands the tree to rename and delete the child. `settlementAccounts` checks that the form
 * requires a name and then an account number. It then saves a default account and checks that the
 * cash account loses its default flag.
 */
package com.jalmeria.shoes2.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Account.AccountCategoryActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Account.AddCompanyAccountActivity;
import com.jalmeria.shoes2.R;

import java.util.Map;

import org.junit.Test;

/** Payment categories as a tree, and the company's settlement accounts. */
public class AccountSettingsTest extends CustomersTestCase {

    @Test
    public void paymentCategoryTree() throws Exception {
        AccountCategoryActivity screen = open(AccountCategoryActivity.class, grid("finCategoryEdit"));
        RecyclerView tree = screen.findViewById(R.id.list);
        // The tree starts with one row.
        assertEquals(1, tree.getAdapter().getItemCount());
        click(screen, R.id.add);
        save("房租");
        // Row 0's own add button creates a child under that category.
        row(tree, 0).findViewById(R.id.add).performClick();
        save("文具");
        assertEquals("新增成功！", toast());
        Map<String, Object> child = backend.store().find("paymentClassify", "name", "文具");
        // Parent 1 is the id of the category at row 0.
        assertEquals(1L, child.get("parent"));

        // Tapping row 0 expands it so the child shows at row 1; its name is trimmed before
        // comparing.
        tap(row(tree, 0));
        assertEquals("文具", ((TextView) row(tree, 1).findViewById(R.id.name)).getText().toString().trim());
        row(tree, 1).findViewById(R.id.edit).performClick();
        save("办公文具");
        assertEquals("办公文具", backend.store().get("paymentClassify", child.get("id")).get("name"));

        // Row 0 is tapped again before the child at row 1 is reached.
        tap(row(tree, 0));
        row(tree, 1).findViewById(R.id.delete).performClick();
        click(dialog(), R.id.confirm);
        assertEquals("删除成功！", toast());
        assertNull(backend.store().get("paymentClassify", child.get("id")));
        // Two rows remain: the category at row 0 and 房租.
        assertEquals(2, tree.getAdapter().getItemCount());
    }

    @Test
    public void settlementAccounts() throws Exception {
        AddCompanyAccountActivity add = open(AddCompanyAccountActivity.class, grid("companyAccount"));
        // The toolbar title shows the form is in add mode.
        assertEquals("新增结算账号", text(add, R.id.toolbar));
        click(add, R.id.save);
        // With the name missing, the save is refused; the account number is checked only once a
        // name is present.
        assertEquals("请输入名称！", toast());
        type(add, R.id.et_name, "工商银行");
        click(add, R.id.save);
        assertEquals("请输入结算账号！", toast());

        type(add, R.id.et_account, "6222000011112222");
        type(add, R.id.et_money, "2000");
        click(add, R.id.ck_isdefault);
        click(add, R.id.save);
        assertEquals("新增成功！", toast());
        // A successful save clears the form.
        assertEquals("", text(add, R.id.et_name));
        Map<String, Object> bank = backend.store().find("companyAccount", "name", "工商银行");
        assertEquals("6222000011112222", bank.get("account"));
        // The money and the default flag typed into the form are stored as Longs.
        assertEquals(2000L, bank.get("money"));
        assertEquals(1L, bank.get("isdefault"));
        // one default account: the cash account is no longer it
        assertEquals(0, backend.store().get("companyAccount", 1).get("isdefault"));
    }

    /**
     * Types a name into the open name dialog and confirms it.
     */
    private static void save(String name) {
        Dialog dialog = dialog();
        type(dialog, R.id.et_title, name);
        click(dialog, R.id.confirm);
    }
}
