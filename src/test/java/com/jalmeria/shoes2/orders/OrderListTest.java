/*
 * Robolectric tests that drive the employee order list, an order's detail screen and the drafts
 * screen through their views. Orders are seeded with placeOrder, and results are checked against
 * the backend stub's store. Each test opens a screen from the function grid, or from the intent
 * the previous screen started (read once through next). It then clicks, searches or picks in
 * popups, and asserts adapter counts, shown text and stored fields. openFromList is the shared way
 * into an order's detail: it clicks list rows until one starts the detail for the wanted id.
 */
package com.jalmeria.shoes2.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.LoginActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Draft.DraftActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.EOrderActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.OrderDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintActivity;
import com.jalmeria.shoes2.A25175Adapter.Draft.EOrderListAdapter;
import com.jalmeria.shoes2.A25175Http.HttpCore;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.Map;

import org.junit.Test;

import stubs.backend.Store;

/** The order list, an order's detail, and drafts. */
public class OrderListTest extends OrdersTestCase {
    @Test
    public void pagesFiltersRefreshesAndDeletes() {
        // Seeds twelve orders for customers 1, 2, 3 in turn (1 + i % 3), each with one line of
        // product 1, 2 pairs at 199; only the first two (i = 0, 1) get state "0", which the state
        // filter below relies on.
        for (int i = 0; i < 12; i++) placeOrder(1 + i % 3, i < 2 ? "0" : "1", "1", today() + " 10:00:00", 1, 2, 199);
        placeOrder(1, "1", "0", today() + " 11:00:00", 2, 5, 159); // a draft is not listed

        EOrderActivity list = openFromGrid("order", EOrderActivity.class);
        SwipeRecyclerView rows = list.findViewById(R.id.order_list);
        EOrderListAdapter adapter = (EOrderListAdapter) rows.getOriginAdapter();
        // The first page holds 10 of the 12 orders, so loading more must add exactly the remaining
        // 2.
        assertEquals(10, adapter.getItemCount());
        assertTrue(text(list, R.id.total_p_price).contains("24"));

        SmartRefreshLayout refresh = list.findViewById(R.id.reflash);
        // idleFor gives the asynchronous load time to finish before the count is read.
        refresh.autoLoadMore();
        TestSupport.idleFor(3000);
        assertEquals(12, adapter.getItemCount());

        click(list, R.id.state);
        pickInPopup(1);
        assertEquals("待确认", text(list, R.id.state));
        // Only the two orders seeded with state "0" match, so the filter yields 2.
        assertEquals(2, adapter.getItemCount());
        // Picks the popup's first choice so the state filter no longer limits the list before the
        // refresh below.
        click(list, R.id.state);
        pickInPopup(0);

        // Dated 12:00, later than every other seeded order, so the refreshed list must show it
        // first.
        Map<String, Object> newest = placeOrder(3, "1", "1", today() + " 12:00:00", 3, 1, 259);
        refresh.autoRefresh();
        TestSupport.idleFor(3000);
        assertEquals(newest.get("number"), adapter.getData().get(0).getNumber());

        EditText search = list.findViewById(R.id.et_search);
        search.setText((String) newest.get("number"));
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idle();
        assertEquals(1, adapter.getItemCount());

        clickRow(rows, 0);
        Intent detail = next(list);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The store id is not necessarily a String, so it is compared through String.valueOf
        // against the string extra.
        assertEquals(String.valueOf(newest.get("id")), detail.getStringExtra("order_id"));

        clickText(rows, "删除");
        clickText(dialog(), "确定");
        // After deletion the list shows its empty view, since the search had narrowed it to this
        // one order.
        assertNull(backend.store().get("order", newest.get("id")));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void customersOrderListIsItsOwn() {
        Map<String, Object> own = placeOrder(1, "1", "1", today() + " 09:00:00", 1, 2, 199);
        placeOrder(2, "1", "1", today() + " 10:00:00", 2, 5, 159);
        // type 1 on the login intent selects the customer login; the customer's grid then comes
        // from icon_customer.json.
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("type", 1)); // 客户登录
        TestSupport.login(login, "kehu1", "123456");
        EOrderActivity list = open(EOrderActivity.class, new Intent().setClassName(app, gridTarget("icon_customer.json", "order")));
        EOrderListAdapter adapter = (EOrderListAdapter) ((SwipeRecyclerView) list.findViewById(R.id.order_list)).getOriginAdapter();
        // Of the two orders, only the one placed for customer 1 is listed, and the summary counts
        // one order.
        assertEquals(1, adapter.getItemCount());
        assertEquals(own.get("number"), adapter.getData().get(0).getNumber());
        assertTrue(text(list, R.id.total_p_price), text(list, R.id.total_p_price).contains("共1单"));
    }

    @Test
    public void remarkSearchFindsItsOrder() {
        placeOrder(1, "1", "1", today() + " 09:00:00", 1, 2, 199);
        Map<String, Object> urgent = placeOrder(2, "1", "1", today() + " 10:00:00", 1, 2, 199);
        // placeOrder returns the store's own row, so this sets the remark directly in the backend
        // without going through the app.
        urgent.put("remark", "加急");
        EOrderActivity list = openFromGrid("order", EOrderActivity.class);
        click(list, R.id.search_type);
        pickInPopup(6); // 备注, after 销售员
        EditText search = list.findViewById(R.id.et_search);
        search.setText("加急");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idle();
        EOrderListAdapter adapter = (EOrderListAdapter) ((SwipeRecyclerView) list.findViewById(R.id.order_list)).getOriginAdapter();
        assertEquals(1, adapter.getItemCount());
        assertEquals(urgent.get("number"), adapter.getData().get(0).getNumber());
    }

    @Test
    public void confirmEditAndPrint() throws Exception {
        // State "0" leaves the confirm button something to do; the lines are product 1 with 3
        // pairs at 199 and product 2 with 4 pairs at 159.
        Map<String, Object> order = placeOrder(2, "0", "1", today() + " 09:00:00", 1, 3, 199, 2, 4, 159);
        OrderDetailActivity detail = openFromList(order);
        assertEquals(order.get("number"), text(detail, R.id.number));
        assertEquals("步步鞋店", text(detail, R.id.c_name));

        click(detail, R.id.confirm);
        // Confirming is written straight to the store: state goes from "0" to "1".
        assertEquals("1", field("order", order.get("id"), "state"));

        // Edit mode must be entered again for each change, including before the line edit below.
        click(detail, R.id.edit);
        ((EditText) detail.findViewById(R.id.et_remark)).setText("加急");
        click(detail, R.id.save);
        assertEquals("修改成功！", toast());
        assertEquals("加急", field("order", order.get("id"), "remark"));

        click(detail, R.id.edit);
        clickText(detail.findViewById(R.id.productList), "编辑");
        View edit = dialog();
        ((EditText) edit.findViewById(R.id.et_jian)).setText("1");
        ((EditText) edit.findViewById(R.id.et_lingtou)).setText("2");
        clickText(edit, "保存");
        // The first line had 3 pairs; the dialog's values replace it with 1 × 12 + 2 = 14.
        assertEquals("14", Store.str(line(order, 0).get("unit"))); // 1 piece of 12 and 2 pairs

        click(detail, R.id.print);
        clickText(dialog(), "确定");
        Intent print = next(detail);
        assertEquals(PrintActivity.class.getName(), print.getComponent().getClassName());
        assertEquals(String.valueOf(order.get("id")), print.getStringExtra("oid"));
        // The print page is fetched with the order id and the column choice the print intent
        // carries, then checked for the product name and the order number.
        String page = get(HttpCore.url("http://print.example/shoes/emp/print/printOrder?id=" + order.get("id") + "&column=" + print.getStringExtra("column")));
        assertTrue(page, page.contains("男士皮鞋") && page.contains((String) order.get("number")));
    }

    @Test
    public void closeReopenAndRefusedLineDelete() {
        Map<String, Object> order = placeOrder(1, "1", "1", today() + " 09:00:00", 1, 2, 199);
        OrderDetailActivity detail = openFromList(order);
        click(detail, R.id.guanbi);
        // Closing stores state -1, and reopening restores "1".
        assertEquals("-1", field("order", order.get("id"), "state"));
        click(detail, R.id.kaiqi);
        assertEquals("1", field("order", order.get("id"), "state"));

        deliver(order, 0, 1);
        // The detail is opened afresh so it reflects the delivery just made.
        detail = openFromList(order);
        click(detail, R.id.edit);
        clickText(detail.findViewById(R.id.productList), "删除");
        assertEquals("该商品已发货，不能删除", toast());
        // The refused delete leaves the line's valid flag at "1" in the store.
        assertEquals("1", Store.str(line(order, 0).get("valid")));
    }

    /**
     * Opens the list with empty start and end extras and clicks each row of the loaded page in
     * turn. Each click's started intent is read once, because next() forgets it. The detail is
     * opened from the first intent whose order_id matches, so an order beyond the loaded page is
     * reported as not listed.
     */
    private OrderDetailActivity openFromList(Map<String, Object> order) {
        EOrderActivity list = open(EOrderActivity.class, new Intent(app, EOrderActivity.class).putExtra("start", "").putExtra("end", ""));
        RecyclerView rows = list.findViewById(R.id.order_list);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            clickRow(rows, i);
            Intent intent = next(list);
            if (String.valueOf(order.get("id")).equals(intent.getStringExtra("order_id"))) return open(OrderDetailActivity.class, intent);
        }
        throw new AssertionError("order not listed");
    }

    @Test
    public void draftReopenedAndSubmitted() {
        placeOrder(1, "1", "1", today() + " 08:00:00", 1, 2, 199);
        // Type "0" makes this a draft; the order placed just before is type "1", so the drafts
        // screen must list only the draft.
        Map<String, Object> draft = placeOrder(3, "0", "0", today() + " 09:00:00", 3, 6, 259);

        DraftActivity drafts = openFromGrid("draft", DraftActivity.class);
        TestSupport.idleFor(3000); // the drafts load by the pull-to-refresh it starts on resume
        RecyclerView rows = drafts.findViewById(R.id.order_list);
        EOrderListAdapter adapter = (EOrderListAdapter) rows.getAdapter();
        assertEquals(1, adapter.getItemCount());
        assertEquals(draft.get("number"), adapter.getData().get(0).getNumber());

        clickRow(rows, 0);
        Intent intent = next(drafts);
        assertTrue(intent.getBooleanExtra("isDraft", false));
        OrderDetailActivity detail = open(OrderDetailActivity.class, intent);
        // The isDraft extra is what turns the detail into its draft form, shown by the toolbar
        // title.
        assertEquals("草稿详情", text(detail, R.id.toolbar));

        click(detail, R.id.confirm);
        // Confirming a draft turns it into an order (type "1") with state "1", closes the detail
        // and opens the order list.
        assertEquals("1", field("order", draft.get("id"), "type"));
        assertEquals("1", field("order", draft.get("id"), "state"));
        assertTrue(detail.isFinishing());
        EOrderActivity orders = open(EOrderActivity.class, next(detail));
        // The list now holds both the earlier order and the submitted draft.
        assertEquals(2, ((RecyclerView) orders.findViewById(R.id.order_list)).getAdapter().getItemCount());
    }
}
