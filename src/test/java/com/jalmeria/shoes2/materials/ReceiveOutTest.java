/*
 * Drives the requisition screens and the scan-out screen. A requisition is built by opening the
 * form, picking a spec in ReceiveOutProductActivity and handing the picker's result back by hand
 * with receiveResult, then confirming. These steps store a materialOutRecord and a type 2 领料出库
 * movement. The tests then check the list, the detail and the edit screen, and that unticked lines
 * leave the totals. Scanning a requisition's id opens its detail with a confirm button that works
 * once. Scan-out accepts a material code only after its stored state is 1.
 */
package com.jalmeria.shoes2.materials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jalmeria.shoes2.A25175Activity.Employee.Material.EditReceiveOutActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialScanOutActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.ReceiveOutActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.ReceiveOutDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.ReceiveOutListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.ReceiveOutProductActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanReceiveOutActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;

import java.util.Map;

import org.junit.Test;

/** Requisitions - the form with its material picker, list, detail and edit, scan-to-receive, and material code scan-out. */
public class ReceiveOutTest extends MaterialFormsTestCase {

    @Test
    public void requisitionListDetailAndEdit() throws Exception {
        ReceiveOutListActivity list = open(ReceiveOutListActivity.class, grid("receiveOut"));
        click(list, R.id.addOrder);
        ReceiveOutActivity form = open(ReceiveOutActivity.class, started(list));
        // New requisition numbers start with LL.
        assertTrue(text(form, R.id.onumber).startsWith("LL"));
        click(form, R.id.product);
        Intent pick = started(form);
        ReceiveOutProductActivity picker = open(ReceiveOutProductActivity.class, pick);
        MaterialInTest.pickSpec(picker, "头层牛皮", "黑色/1.2mm", 3);
        click(picker, R.id.addOrder);
        // Robolectric does not deliver results between activities built separately, so the
        // picker's result is handed to the form here, followed by idle.
        shadowOf(form).receiveResult(pick, 2, new Intent());
        TestSupport.idle();
        // 3 units of 黑色/1.2mm at 35 give ￥105.00.
        assertEquals("￥105.00", text(form, R.id.total_p_price));
        click(form, R.id.confirm);
        assertTrue(dialogText().contains("领料成功！点击查看"));
        // Both rows are read right after confirm, while they are still the newest of their kind.
        Map<String, Object> out = last("materialOutRecord");
        Map<String, Object> move = last("materialRecord");
        assertEquals("领料出库", move.get("oper"));
        assertEquals("2", str(move.get("type")));
        assertEquals("3", str(move.get("amount")));

        list = open(ReceiveOutListActivity.class, grid("receiveOut"));
        View row = row(list, R.id.order_list, 0);
        assertEquals(out.get("number"), text(row, R.id.number));
        row.performClick();
        ReceiveOutDetailActivity detail = open(ReceiveOutDetailActivity.class, started(list));
        assertEquals("出库仓库：原料仓", text(detail, R.id.wname));
        assertEquals("张三", text(detail, R.id.creatorName));
        assertEquals("合计：￥105.00", text(detail, R.id.totalprice));
        // Opened from the list, the detail hides the take-over section. Opened from a scan, it
        // shows it.
        assertEquals(View.GONE, detail.findViewById(R.id.lv_lingliao).getVisibility());

        click(detail.findViewById(R.id.lv_edit), R.id.edit);
        EditReceiveOutActivity edit = open(EditReceiveOutActivity.class, started(detail));
        type(edit, R.id.remark, "裁断车间");
        click(edit, R.id.confirm);
        assertEquals("编辑成功！", toast());
        // out is the live store map, so the edited remark appears in it directly.
        assertEquals("裁断车间", out.get("remark"));
    }

    @Test
    public void requisitionTotalsFollowTheTickedLines() throws Exception {
        ReceiveOutListActivity list = open(ReceiveOutListActivity.class, grid("receiveOut"));
        click(list, R.id.addOrder);
        ReceiveOutActivity form = open(ReceiveOutActivity.class, started(list));
        click(form, R.id.product);
        Intent pick = started(form);
        MaterialInTest.pickSpec(open(ReceiveOutProductActivity.class, pick), "头层牛皮", "黑色/1.2mm", 3);
        shadowOf(form).receiveResult(pick, 2, new Intent());
        TestSupport.idle();
        assertEquals("已选1种商品", text(form, R.id.tv_num));
        // a tapped line is unticked and leaves the totals; 全选 ticks it again
        ((ViewGroup) row(form, R.id.product_list, 0).findViewById(R.id.swipe_content)).getChildAt(0).performClick();
        TestSupport.idle();
        assertEquals("已选0种商品", text(form, R.id.tv_num));
        assertEquals("￥0.00", text(form, R.id.total_p_price));
        // with no ticked line, confirm sends nothing
        click(form, R.id.confirm);
        assertEquals("请选择商品！", toast());
        // backend.requests records every path called. No path ending in /createOutRecord proves
        // nothing was sent.
        assertFalse(backend.requests().stream().anyMatch(path -> path.endsWith("/createOutRecord")));
        // ck_common (全选) ticks every line again and restores the ￥105.00 total.
        click(form, R.id.ck_common);
        assertEquals("已选1种商品", text(form, R.id.tv_num));
        assertEquals("￥105.00", text(form, R.id.total_p_price));
    }

    @Test
    public void scanningARequisitionSignsItOnce() throws Exception {
        Map<String, Object> out = requisition();
        ScanReceiveOutActivity scan = open(ScanReceiveOutActivity.class, grid("receiveOutScan"));
        String id = String.valueOf(out.get("id"));
        // The requisition's id is typed into the code field as the scanned code, and the scan
        // screen then starts the detail with it as order_id.
        scan(scan, R.id.et_code, id);
        Intent show = started(scan);
        assertEquals(id, show.getStringExtra("order_id"));
        ReceiveOutDetailActivity detail = open(ReceiveOutDetailActivity.class, show);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lv_lingliao).getVisibility());
        assertEquals("确认领料", text(detail, R.id.lingliao));
        click(detail, R.id.lingliao);
        // Confirming finishes the detail. Its result code and intent are then passed back to the
        // scan screen by hand.
        assertTrue(detail.isFinishing());
        shadowOf(scan).receiveResult(show, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        TestSupport.idle();
        assertTrue(dialogText().contains("领料成功！"));
        // Taking the requisition sets emp on the stored row to 1.
        assertEquals("1", str(out.get("emp")));

        detail = open(ReceiveOutDetailActivity.class, show);
        // Reopened, the detail shows 已领料 with the button disabled.
        assertEquals("已领料", text(detail, R.id.lingliao));
        assertFalse(detail.findViewById(R.id.lingliao).isEnabled());
        // Feeding the same id back again is refused with a toast rather than signed twice.
        shadowOf(scan).receiveResult(show, 1, new Intent().putExtra("id", id));
        TestSupport.idle();
        assertEquals("该领料单已领料！", toast());
    }

    @Test
    public void scanOutTakesOnlyCodesInStock() throws Exception {
        MaterialScanOutActivity scan = open(MaterialScanOutActivity.class, grid("materialScanOut"));
        scan(scan, R.id.et_code, "MC0003");
        // MC0003 starts in a state other than 1, so the scan is refused.
        assertEquals("该二维码未入库！", toast());

        Map<String, Object> code = backend.store().find("materialCode", "code", "MC0003");
        // Setting state 1 and warehouse 2 in the store makes the code scannable. The scan then
        // writes a 扫码出库 movement of 20 and sets the code's state to 2.
        code.put("state", 1);
        code.put("mwid", "2");
        scan(scan, R.id.et_code, "MC0003");
        Map<String, Object> move = last("materialRecord");
        assertEquals("扫码出库", move.get("oper"));
        assertEquals("20", str(move.get("amount")));
        assertEquals("2", str(code.get("state")));
        assertTrue(dialogText().contains("出库成功！"));
    }

    @Test
    public void anInterruptedCameraRequestCountsAsRefused() throws Exception {
        MaterialScanOutActivity scan = open(MaterialScanOutActivity.class, grid("materialScanOut"));
        // A permission result with empty permission and grant arrays is treated as a refusal.
        scan.onRequestPermissionsResult(200, new String[0], new int[0]);
        assertEquals("未获得相机权限！", toast());
    }

    /** A requisition of 2 头层牛皮 黑色 from 原料仓, made in the office and not yet taken. */
    private Map<String, Object> requisition() {
        // Unlike the grid route used elsewhere, the list is opened with a bare intent; open still
        // points it at the right class.
        ReceiveOutListActivity list = open(ReceiveOutListActivity.class, new Intent());
        click(list, R.id.addOrder);
        ReceiveOutActivity form = open(ReceiveOutActivity.class, started(list));
        click(form, R.id.product);
        Intent pick = started(form);
        MaterialInTest.pickSpec(open(ReceiveOutProductActivity.class, pick), "头层牛皮", "黑色/1.2mm", 2);
        shadowOf(form).receiveResult(pick, 2, new Intent());
        TestSupport.idle();
        click(form, R.id.confirm);
        return last("materialOutRecord");
    }
}
