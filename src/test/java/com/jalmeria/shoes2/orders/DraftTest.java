package com.jalmeria.shoes2.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Draft.DraftActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.EOrderActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.OrderDetailActivity;
import com.jalmeria.shoes2.A25175Adapter.Draft.EOrderListAdapter;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;

import java.util.Map;

import org.junit.Test;

/** Job 5: a saved draft reopened from the drafts and submitted as an order. */
public class DraftTest extends OrdersTestCase {

    @Test
    public void draftReopenedAndSubmitted() {
        placeOrder(1, "1", "1", today() + " 08:00:00", 1, 2, 199);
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
        assertEquals("草稿详情", ((TextView) detail.findViewById(R.id.toolbar)).getText().toString());

        click(detail, R.id.confirm);
        assertEquals("1", field("order", draft.get("id"), "type"));
        assertEquals("1", field("order", draft.get("id"), "state"));
        assertTrue(detail.isFinishing());
        EOrderActivity orders = open(EOrderActivity.class, next(detail));
        assertEquals(2, ((RecyclerView) orders.findViewById(R.id.order_list)).getAdapter().getItemCount());
    }
}
