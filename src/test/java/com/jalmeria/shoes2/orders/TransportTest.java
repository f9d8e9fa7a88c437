/*
 * Drives the freight-company screens through the OrdersTestCase helpers. A screen is opened either
 * from a function-grid icon or from the intent the previous screen started. The test types into
 * fields, clicks save or delete, and checks both the latest toast and the backend's transport
 * rows. The list and edit activities share only backend state, so the list reloads only when it is
 * handed the edit screen's result code. The permission test builds the add screen directly with
 * Robolectric so it can answer the location request and inspect the LocationManager afterwards.
 */
package com.jalmeria.shoes2.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.EditText;

import com.jalmeria.shoes2.A25175Activity.Employee.Transport.TransportAddActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Transport.TransportListActivity;
import com.jalmeria.shoes2.A25175Adapter.Transport.TransportListAdapter;
import com.jalmeria.shoes2.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Freight companies listed, edited from the list and added from the function grid. */
public class TransportTest extends OrdersTestCase {

    @Test
    public void listEditAndAdd() {
        TransportListActivity list = openFromGrid("transportEdit", TransportListActivity.class);
        SwipeRecyclerView rows = list.findViewById(R.id.list);
        TransportListAdapter adapter = (TransportListAdapter) rows.getOriginAdapter();
        // The backend starts with two transport rows, so the adapter holds exactly two before any
        // edit or add.
        assertEquals(2, adapter.getItemCount());
        assertEquals("顺达物流", adapter.getData().get(0).getName());

        // Row index 1 is the second company, whose backend id is 2; that is the id the saved phone
        // is read back from below.
        clickRow(rows, 1);
        TransportAddActivity edit = open(TransportAddActivity.class, next(list));
        assertEquals("安达货运", text(edit, R.id.et_name));
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13700000000");
        click(edit, R.id.addTransport);
        assertEquals("编辑成功！", toast());
        assertEquals("13700000000", field("transport", 2, "phone"));

        // The add screen is opened on its own rather than from the list, so at this point the
        // list's adapter still holds the old two rows.
        TransportAddActivity add = openFromGrid("transportAdd", TransportAddActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("快运通");
        click(add, R.id.addTransport);
        assertEquals("新增成功！", toast());

        // the list reloads when the edit screen hands back its result
        shadowOf(list).receiveResult(new Intent(app, TransportAddActivity.class), shadowOf(edit).getResultCode(), new Intent());
        // After the reload the edited company stays at position 1 and the newly added one follows
        // at the end, three rows in all.
        assertEquals(3, adapter.getItemCount());
        assertEquals("13700000000", adapter.getData().get(1).getPhone());
        assertEquals("快运通", adapter.getData().get(2).getName());
    }

    @Test
    public void nameIsRequiredAndDeleteFromTheEditScreen() {
        TransportAddActivity add = openFromGrid("transportAdd", TransportAddActivity.class);
        // Saving with an empty name is refused with a toast and leaves the backend at its two
        // starting rows.
        click(add, R.id.addTransport);
        assertEquals("货运名称不能为空！", toast());
        assertEquals(2, rows("transport").size());

        TransportListActivity list = openFromGrid("transportEdit", TransportListActivity.class);
        // Row 0 is the company with backend id 1, so after the delete no transport row with id 1
        // may remain.
        clickRow((SwipeRecyclerView) list.findViewById(R.id.list), 0);
        click(open(TransportAddActivity.class, next(list)), R.id.delete);
        assertEquals("删除成功！", toast());
        assertTrue(where("transport", "id", 1).isEmpty());
    }

    @Test
    public void locationIsAskedOnceAndReleasedWhenClosed() {
        // setup takes the add screen through create, start and resume, during which it requests
        // the location permissions.
        ActivityController<TransportAddActivity> add = Robolectric.buildActivity(TransportAddActivity.class).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(add.get()).getLastRequestedPermission();
        // Request code 1 with two results of -1 (PackageManager.PERMISSION_DENIED) refuses both
        // requested permissions; the pause and resume that follow must not raise a new request.
        add.get().onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{-1, -1});
        add.pause().resume();
        // refused: coming back to the screen does not ask again
        assertSame(asked, shadowOf(add.get()).getLastRequestedPermission());

        // With both location permissions granted, a fresh screen may register for updates;
        // destroying it must leave no update listener on the LocationManager.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager location = app.getSystemService(LocationManager.class);
        Robolectric.buildActivity(TransportAddActivity.class).setup().destroy();
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());
    }
}
