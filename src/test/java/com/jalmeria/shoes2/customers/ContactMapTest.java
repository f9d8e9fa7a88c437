/*
 * Checks that the customer-place map shows the seeded places, and that a place added through the
 * location search screen appears on it afterwards. The test opens the map from its function-grid
 * entry and reads the marker items straight out of the map's cluster manager by reflection. It
 * then goes from the customer detail screen to the location search screen twice: first with no
 * location fix, which is refused, then after a simulated GPS fix, which saves. Reopening the map
 * shows the extra marker.
 */
package com.jalmeria.shoes2.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.jalmeria.shoes2.A25175Activity.Employee.Customer.ContactMapManageActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.SearchLocationActivity;
import com.jalmeria.shoes2.A25175Bean.Customer.MarkerClusterItem;
import com.jalmeria.shoes2.R;

import java.lang.reflect.Field;
import java.util.List;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The customers' places on the map (map stand-in), one added from the customer's detail. */
public class ContactMapTest extends CustomersTestCase {

    @Test
    public void placesShowOnTheMap() throws Exception {
        // The seed data yields one marker. Its latitude is a double, so it is compared within a
        // 1e-9 tolerance.
        List<MarkerClusterItem> markers = markers(open(ContactMapManageActivity.class, grid("customerMap")));
        assertEquals(1, markers.size());
        assertEquals(30.17, markers.get(0).getPosition().latitude, 1e-9);

        // Granting fine location lets the search screen ask for a fix. With no fix yet, confirming
        // is refused with the choose-a-place message.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CustomerDetailActivity detail = open(CustomerDetailActivity.class, new Intent().putExtra("cid", "2"));
        click(detail, R.id.add_contactMap);
        // The search screen is opened from the intent the detail screen actually started, so it
        // carries that screen's own extras.
        SearchLocationActivity place = open(SearchLocationActivity.class, started(detail));
        type(place, R.id.et_address, "二号路2号");
        click(place, R.id.confirm);
        assertEquals("请选择位置并输入地址！", toast());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.87);
        fix.setLongitude(121.55);
        fix.setTime(System.currentTimeMillis());
        // The simulated fix at 29.87, 121.55 is set before the search screen opens again, and its
        // latitude is what ends up on the new marker.
        shadowOf((LocationManager) detail.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // This second open builds the intent by hand with the isAdd and cid extras, instead of
        // reusing the one the detail screen started.
        place = open(SearchLocationActivity.class, new Intent().putExtra("isAdd", true).putExtra("cid", "2"));
        type(place, R.id.et_address, "二号路2号");
        click(place, R.id.confirm);
        assertEquals("添加成功！", toast());
        // A successful save finishes the search screen.
        assertTrue(place.isFinishing());

        // The new place is the second item, after the seeded one, and it carries the fix's
        // latitude.
        markers = markers(open(ContactMapManageActivity.class, grid("customerMap")));
        assertEquals(2, markers.size());
        assertEquals(29.87, markers.get(1).getPosition().latitude, 1e-9);
    }

    /** The items handed to the map's cluster manager. */
    @SuppressWarnings("unchecked")
    private static List<MarkerClusterItem> markers(ContactMapManageActivity map) throws Exception {
        // Reflection reads the cluster manager's field, then its algorithm's item list. If those
        // field names differ, getDeclaredField throws NoSuchFieldException.
        Object clusters = field(map, "clusterManager");
        return (List<MarkerClusterItem>) field(field(clusters, "algorithm"), "items");
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own runtime class, not its superclasses, so
        // each field must be declared on that exact class.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
