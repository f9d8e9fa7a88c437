/*
 * Runs the approval screens end to end against the stubbed backend. It uses the OfficeScreens
 * helpers for clicks, typing, list pickers, dialogs, date confirmation and picked files. An
 * approval is filled in from a template and saved, then shown in the list and opened in the detail
 * screen. There it is audited through a comment dialog, edited back on the add screen and deleted.
 * Templates decide which fields are asked for: leave needs a matter and a time, while expense adds
 * an amount, a department and a fee from a two-level fee list.
 */
package com.jalmeria.shoes2.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Office.ApproveAddActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Office.ApproveDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Office.ApproveListActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;

import java.util.Map;

import org.junit.Test;

import stubs.backend.Store;

/** Approvals: a template's form with its fee row, pictures and files, the list, the audit, edit and delete. */
public class ApprovalTest extends OfficeScreens {

    @Test
    public void expenseApprovalIsListedAuditedEditedAndDeleted() throws Exception {
        TestSupport.login();
        ApproveListActivity list = (ApproveListActivity) grid("approve");
        click(list, R.id.add);
        ApproveAddActivity add = follow(list, ApproveAddActivity.class);
        click(add, R.id.tv_type);
        pick(1);                                            // 报销: a dated amount with a fee
        assertEquals("报销", text(add, R.id.tv_type));
        click(add, R.id.tv_date2);
        confirmDate();
        // The amount typed here is read back on the detail screen.
        type(add, R.id.et_amount, "120");
        click(add, R.id.tv_cid);
        pick(0);                                            // 生产部, whose fees load
        click(add, R.id.tv_appfpid);
        RecyclerView fees = dialogView().findViewById(R.id.list);
        tapRow(fees, 0);                                    // 差旅费 opens its fees
        tapRow(fees, 1);
        // The fee label joins the parent fee and the chosen child with a slash.
        assertEquals("差旅费/交通费", text(add, R.id.tv_appfpid));
        type(add, R.id.et_matter, "出差打车");
        // a picture in the content, through the editor's local-image item
        ((ViewGroup) add.findViewById(R.id.editor_op_menu_view)).getChildAt(0).performClick();
        choose(add, pickedFile("ticket.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
        // a file, through the attachment sheet
        click(add, R.id.addFile);
        click(dialogView(), R.id.confirm);
        // The attachment's bytes are given as UTF-8 text.
        choose(add, pickedFile("invoice.pdf", utf8("%PDF-1.4")));
        click(add, R.id.tv_sendEid);
        tapRow(dialogView().findViewById(R.id.employee_list), 1);
        assertEquals("李明", text(add, R.id.tv_sendEid));
        click(add, R.id.addApprove);
        assertEquals("新增成功！", toast());
        result(list, add);

        Map<String, Object> saved = TestSupport.backend().store().rows("approve").get(0);
        assertEquals("出差打车", saved.get("matter"));
        // The picture is uploaded, and its URL under the backend's files path is written into the
        // saved content.
        assertTrue(saved.get("content").toString().contains(TestSupport.backend().baseUrl() + "files/"));   // the picture
        RecyclerView rows = list.findViewById(R.id.list);
        View item = row(rows, 0);
        assertEquals("报销", text(item, R.id.tv_typeName));
        // The first four characters of the fee label are dropped before comparing, leaving only
        // the fee path.
        assertEquals("差旅费/交通费", text(item, R.id.tv_appfname).substring(4));
        // A new approval starts unhandled.
        assertEquals("未处理", text(item, R.id.tv_state));

        click(item, R.id.check);                            // opens the detail, where it is audited
        ApproveDetailActivity detail = follow(list, ApproveDetailActivity.class);
        assertEquals("120", text(detail, R.id.tv_amount));
        // The detail lists the attached file by its name and shows the chosen recipient.
        assertEquals("invoice.pdf", text(row(detail.findViewById(R.id.fileList), 0), R.id.name));
        assertEquals("李明", text(row(detail.findViewById(R.id.sendEmpList), 0), R.id.tv_name));
        click(detail, R.id.check);
        type(dialogView(), R.id.et_comment, "同意");
        click(dialogView(), R.id.confirm);
        assertEquals("审批成功！", toast());
        assertEquals("审批中", text(detail, R.id.tv_state));  // the second of its two steps is open
        // The first log entry records who passed which step and the comment given.
        assertTrue(text(row(detail.findViewById(R.id.logInfoList), 0), R.id.tv_name).startsWith("张三 通过了 主管审批 并回复：同意"));

        click(detail, R.id.edit);
        ApproveAddActivity edit = follow(detail, ApproveAddActivity.class);
        assertEquals("出差打车", text(edit, R.id.et_matter));
        // Editing reopens the add screen filled with the saved matter, and saving changes the
        // stored row.
        type(edit, R.id.et_matter, "出差打车返程");
        click(edit, R.id.addApprove);
        assertEquals("编辑成功！", toast());
        assertEquals("出差打车返程", row("approve", 1).get("matter"));

        click(detail, R.id.delete);
        click(dialogView(), R.id.confirm);
        assertEquals("删除成功！", toast());
        // A confirmed delete removes the row from the backend.
        assertTrue(TestSupport.backend().store().rows("approve").isEmpty());
    }

    @Test
    public void leaveNeedsMatterAndTimeAndOneAuditCompletesIt() throws Exception {
        TestSupport.login();
        ApproveListActivity list = (ApproveListActivity) grid("approve");
        click(list, R.id.add);
        ApproveAddActivity add = follow(list, ApproveAddActivity.class);   // 请假, the first template
        click(add, R.id.addApprove);
        // The matter is checked before the time, so each missing field gets its own toast in turn.
        assertEquals("请输入审批事由！", toast());
        type(add, R.id.et_matter, "病假");
        click(add, R.id.addApprove);
        assertEquals("请选择时间！", toast());
        click(add, R.id.tv_date);
        confirmDate();
        click(add, R.id.addFile);
        View files = dialogView();
        click(files, R.id.confirm);
        choose(add, pickedFile("note.txt", utf8("病假条")));
        // The file's delete icon asks for confirmation; once confirmed, the stored file row is
        // removed.
        click(row(files.findViewById(R.id.list), 0), R.id.iv_delete);
        click(dialogView(), R.id.confirm);                  // the file is deleted again
        assertEquals("删除成功！", toast());
        assertTrue(TestSupport.backend().store().rows("approveFile").isEmpty());
        click(add, R.id.addApprove);
        result(list, add);

        click(row(list.findViewById(R.id.list), 0), R.id.check);
        ApproveDetailActivity detail = follow(list, ApproveDetailActivity.class);
        click(detail, R.id.check);
        assertEquals("1", text(dialogView(), R.id.et_num)); // a one-day leave
        click(dialogView(), R.id.confirm);
        // After its single audit the leave is complete, and the detail hides its audit and edit
        // buttons.
        assertEquals("审批完成", text(detail, R.id.tv_state));
        assertEquals(View.GONE, detail.findViewById(R.id.check).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.edit).getVisibility());
    }

    @Test
    public void listFiltersByTemplateStateAndMatterAndRejectedShowsNotPassed() throws Exception {
        TestSupport.login();
        // Two pending approvals are placed straight in the backend, one for template 1 and one for
        // template 2.
        stored(1, "病假");
        stored(2, "打车");
        ApproveListActivity list = (ApproveListActivity) grid("approve");
        RecyclerView rows = list.findViewById(R.id.list);
        assertEquals(2, rows.getAdapter().getItemCount());
        click(list, R.id.tv_type);
        pick(2);                                            // 报销 (after 全部模板)
        assertEquals(1, rows.getAdapter().getItemCount());
        // Only the expense row remains after the template filter.
        assertEquals("打车", text(row(rows, 0), R.id.tv_matter));

        click(row(rows, 0), R.id.check);
        ApproveDetailActivity detail = follow(list, ApproveDetailActivity.class);
        click(detail, R.id.check);
        click(dialogView(), R.id.cancle);                   // not passed
        assertEquals("未通过", text(detail, R.id.tv_state));
        click(list, R.id.tv_type);
        // pick(0) returns to all templates. The matter search below then sees both rows and keeps
        // only the one whose matter contains the typed character.
        pick(0);
        click(list, R.id.sort);
        type(dialogView(), R.id.et_matter, "病");
        click(dialogView(), R.id.search);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("病假", text(row(rows, 0), R.id.tv_matter));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aLeaveCarriesNoDepartmentAndAFeeKeepsItsOwnParent() throws Exception {
        TestSupport.login();
        // Adds a top-level fee in department 1, marked by pfid -1, and keeps its generated id.
        Object materials = TestSupport.backend().store().add("approveFee", Store.GSON.fromJson("{cid:1,pfid:-1,name:'材料费'}", Map.class)).get("id");
        // A child fee is added, and its pfid is then set on the map that add returned, which
        // places it under the new parent.
        TestSupport.backend().store().add("approveFee", Store.GSON.fromJson("{cid:1,name:'皮料'}", Map.class)).put("pfid", materials);
        ApproveListActivity list = (ApproveListActivity) grid("approve");
        click(list, R.id.add);
        ApproveAddActivity add = follow(list, ApproveAddActivity.class);   // 请假, the first template
        type(add, R.id.et_matter, "事假");
        click(add, R.id.tv_date);
        confirmDate();
        click(add, R.id.addApprove);
        assertEquals("新增成功！", toast());
        // The leave is saved with an empty department id.
        assertEquals("", Store.str(TestSupport.backend().store().rows("approve").get(0).get("cid")));

        click(list, R.id.add);
        add = follow(list, ApproveAddActivity.class);
        click(add, R.id.tv_type);
        pick(1);                                            // 报销
        click(add, R.id.tv_cid);
        pick(0);                                            // 生产部
        click(add, R.id.tv_appfpid);
        RecyclerView fees = dialogView().findViewById(R.id.list);
        tapRow(fees, 0);                                    // 差旅费 opens
        tapRow(fees, 3);                                    // then 材料费
        tapRow(fees, 1);                                    // 交通费, under 差旅费
        // The child picked after opening a second parent still shows under its own parent.
        assertEquals("差旅费/交通费", text(add, R.id.tv_appfpid));
    }

    @SuppressWarnings("unchecked")
    private static void stored(int template, String matter) {
        Map<String, Object> a = Store.GSON.fromJson("{cmp:10001,eid:1,start:'2024-05-06',end:'2024-05-07',amount:'30',state:0,step:0}", Map.class);
        a.put("type", template);
        a.put("matter", matter);
        TestSupport.backend().store().add("approve", a);
    }
}
