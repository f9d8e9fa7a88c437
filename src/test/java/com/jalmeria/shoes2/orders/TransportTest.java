package com.jalmeria.shoes2.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jalmeria.shoes2.A25175Activity.Employee.Transport.TransportAddActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Transport.TransportListActivity;
import com.jalmeria.shoes2.A25175Adapter.Transport.TransportListAdapter;
import com.jalmeria.shoes2.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.Map;

import stubs.backend.Store;

import org.junit.Test;

/** Job 11: freight companies listed, edited from the list and added. */
public class TransportTest extends OrdersTestCase {

    @Test
    public void listEditAndAdd() {
        TransportListActivity list = openFromGrid("transportEdit", TransportListActivity.class);
        SwipeRecyclerView rows = list.findViewById(R.id.list);
        TransportListAdapter adapter = (TransportListAdapter) rows.getOriginAdapter();
        assertEquals("顺达物流", adapter.getData().get(0).getName());
        assertEquals(2, adapter.getItemCount());

        clickRow(rows, 1);
        TransportAddActivity edit = open(TransportAddActivity.class, next(list));
        assertEquals("安达货运", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13700000000");
        click(edit, R.id.addTransport);
        assertEquals("编辑成功！", toast());
        assertEquals(1, shadowOf(edit).getResultCode());
        assertEquals("13700000000", Store.str(where("transport", "id", 2).get(0).get("phone")));

        TransportAddActivity add = open(TransportAddActivity.class, new Intent(list, TransportAddActivity.class));
        ((EditText) add.findViewById(R.id.et_name)).setText("快运通");
        ((EditText) add.findViewById(R.id.et_address)).setText("物流园3号");
        click(add, R.id.addTransport);
        assertEquals("新增成功！", toast());
        Map<String, Object> added = where("transport", "name", "快运通").get(0);
        assertEquals("物流园3号", added.get("address"));

        // the list reloads when the edit screen hands back its result
        shadowOf(list).receiveResult(new Intent(list, TransportAddActivity.class), Activity.RESULT_FIRST_USER, new Intent());
        assertEquals(3, adapter.getItemCount());
        assertEquals("13700000000", adapter.getData().get(1).getPhone());
        assertEquals("快运通", adapter.getData().get(2).getName());
    }

    @Test
    public void nameIsRequiredAndDeleteNeedsAnEntry() {
        TransportAddActivity add = open(TransportAddActivity.class, new Intent().setClassName("com.jalmeria.shoes2", TransportAddActivity.class.getName()));
        click(add, R.id.addTransport);
        assertEquals("货运名称不能为空！", toast());
        assertEquals(2, rows("transport").size());

        TransportListActivity list = openFromGrid("transportEdit", TransportListActivity.class);
        SwipeRecyclerView rows = list.findViewById(R.id.list);
        clickRow(rows, 0);
        TransportAddActivity edit = open(TransportAddActivity.class, next(list));
        click(edit, R.id.delete);
        assertEquals("删除成功！", toast());
        assertTrue(where("transport", "id", 1).isEmpty());
    }
}
