package com.jalmeria.shoes2.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmeria.shoes2.A25175Activity.Employee.Order.EOrderActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.OrderDetailActivity;
import com.jalmeria.shoes2.A25175Adapter.Draft.EOrderListAdapter;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.Map;

import org.junit.Test;

/** Job 3: the order list with paging, filters, search, pull-to-refresh and swipe-to-delete. */
public class OrderListTest extends OrdersTestCase {

    @Test
    public void pagesFiltersRefreshesAndDeletes() {
        for (int i = 0; i < 12; i++) placeOrder(1 + i % 3, i < 2 ? "0" : "1", "1", today() + " 10:00:00", 1, 2, 199);
        placeOrder(1, "1", "0", today() + " 11:00:00", 2, 5, 159);

        EOrderActivity list = openFromGrid("order", EOrderActivity.class);
        SwipeRecyclerView rows = list.findViewById(R.id.order_list);
        EOrderListAdapter adapter = (EOrderListAdapter) rows.getOriginAdapter();
        assertEquals(10, adapter.getItemCount());
        assertTrue(((TextView) list.findViewById(R.id.total_p_price)).getText().toString().contains("24"));

        SmartRefreshLayout refresh = list.findViewById(R.id.reflash);
        refresh.autoLoadMore();
        TestSupport.idleFor(3000);
        assertEquals(12, adapter.getItemCount());

        click(list, R.id.state);
        pickInPopup(1);
        assertEquals("待确认", ((TextView) list.findViewById(R.id.state)).getText().toString());
        assertEquals(2, adapter.getItemCount());
        pickAllStates(list);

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
        assertEquals(String.valueOf(newest.get("id")), detail.getStringExtra("order_id"));

        clickText(rows, "删除");
        clickText(dialog().getWindow().getDecorView(), "确定");
        assertNull(backend.store().get("order", newest.get("id")));
        assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.tv_empty).getVisibility());
    }

    private void pickAllStates(EOrderActivity list) {
        click(list, R.id.state);
        pickInPopup(0);
    }
}
