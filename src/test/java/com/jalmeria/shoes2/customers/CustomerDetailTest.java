/*
 * Checks the customer detail screen, and the visit screen that adds a customer on the spot. The
 * first test walks from the customer list to the detail of its second row and checks the header
 * and balance. It then adds, edits and deletes a follow-up through the follow-up dialog, checking
 * the backend's stored rows after each step. The second test fills the visit screen with a place
 * chosen on the location search screen under a simulated GPS fix, then checks that the new
 * customer, its place, contact and follow-up are stored and linked.
 */
package com.jalmeria.shoes2.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerFollowUpActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.SearchLocationActivity;
import com.jalmeria.shoes2.R;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.DatePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The customer detail with contacts and balance, and follow-ups with pictures. */
public class CustomerDetailTest extends CustomersTestCase {

    @Test
    public void detailAndFollowUps() throws Exception {
        CustomerListActivity list = open(CustomerListActivity.class, grid("customerList"));
        // Row 1 is the customer whose header reads C001. The tap helper finds the clickable view
        // inside a swipe row.
        tap(row((RecyclerView) list.findViewById(R.id.customer_list), 1));
        CustomerDetailActivity detail = open(CustomerDetailActivity.class, started(list));
        assertEquals("编号：C001 | 电话：13900000001", text(detail, R.id.cinfo));
        // 1791 sent (net of a 199 return) + 30 fee - 500 paid
        assertEquals("应收款余额：￥1,321.00", text(detail, R.id.bill));
        // The seed holds one contact for this customer.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.contactList)).getAdapter().getItemCount());

        click(detail, R.id.tv_follow_up);
        // This same dialog object is typed into again after the date picker, after edit and after
        // a second open. The screen is therefore expected to reuse one follow-up dialog.
        Dialog followUp = dialog();
        // The address comes prefilled from the customer's data.
        assertEquals("鞋城商贸门店", text(followUp, R.id.tv_address));
        type(followUp, R.id.et_content, "送样品两双");
        addPicture(detail, followUp);
        click(followUp, R.id.tv_date);
        // Built with the current year; the same string must come back unchanged as the stored
        // date.
        String day = DateUtils.getYear() + "-01-02 09:30";
        ((DatePicker) dialog()).setDate(day);
        // Confirming the picker carries the chosen date into the follow-up dialog.
        click(dialog(), R.id.utils_confirm);
        click(followUp, R.id.addFollowUp);
        assertEquals("添加成功！", toast());
        // The new row is found by its content text.
        Map<String, Object> saved = backend.store().find("followUp", "info", "送样品两双");
        assertEquals(day, saved.get("date"));
        // attach holds the id of an upload row whose stored path starts with files/.
        assertTrue(backend.store().get("upload", saved.get("attach")).get("path").toString().startsWith("files/"));
        // cmid is compared as a long (1L), matching the stored type. As the visit test shows, it
        // points at a contactMap row.
        assertEquals(1L, saved.get("cmid"));

        RecyclerView follows = detail.findViewById(R.id.rv_followList);
        // The saved picture shows as one image in the first follow-up row.
        assertEquals(1, ((ViewGroup) row(follows, 0).findViewById(R.id.lv_img)).getChildCount());
        click(row(follows, 0), R.id.edit);
        type(followUp, R.id.et_content, "送样品三双");
        click(followUp, R.id.addFollowUp);
        assertEquals("编辑成功！", toast());
        assertEquals("送样品三双", backend.store().get("followUp", saved.get("id")).get("info"));
        // Editing only the text must leave the attachment and the date as they were.
        assertEquals(saved.get("attach"), backend.store().get("followUp", saved.get("id")).get("attach"));
        assertEquals(day, backend.store().get("followUp", saved.get("id")).get("date"));

        click(row(follows, 0), R.id.delete);
        click(dialog(), R.id.confirm);
        // Deleting after confirmation removes the only follow-up row.
        assertEquals(0, rows("followUp").size());

        // an empty follow-up is refused
        click(detail, R.id.tv_follow_up);
        // Reopened for a new follow-up, the dialog must come back empty, so saving is refused.
        click(followUp, R.id.addFollowUp);
        assertEquals("跟进内容或上传图片至少完成一样！", toast());
    }

    @Test
    public void visitAddsCustomerPlaceAndFollowUp() throws Exception {
        // Both location permissions are granted so the search screen can use the simulated fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CustomerFollowUpActivity visit = open(CustomerFollowUpActivity.class, grid("followUp"));
        click(visit, R.id.addCustomer);
        // With every field empty, adding stops at the missing name.
        assertEquals("请输入客户名称！", toast());

        // the place comes from the location search screen, on the phone's fix
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) visit.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        click(visit, R.id.tv_search);
        // The visit screen starts the search for a result, so the intent is taken from the
        // for-result queue.
        Intent search = shadowOf(visit).getNextStartedActivityForResult().intent;
        // open sets the class on the intent it is given. A copy is passed so search stays equal to
        // the recorded request that answer must match.
        SearchLocationActivity place = open(SearchLocationActivity.class, new Intent(search));
        type(place, R.id.et_name, "路边鞋铺");
        type(place, R.id.et_address, "文三路1号");
        click(place, R.id.confirm);
        // The search screen's result code and intent are handed back to the visit screen, which
        // fills its name field from them.
        answer(visit, search, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        assertEquals("路边鞋铺", text(visit, R.id.et_name));
        type(visit, R.id.et_cname, "孙七");
        type(visit, R.id.et_phone, "13600000007");
        type(visit, R.id.et_content, "初次拜访");
        click(visit, R.id.addCustomer);
        assertEquals("添加成功！", toast());

        // The new customer's id links the other three rows: its place, its follow-up (through
        // cmid, the place's id) and its contact.
        Object cid = backend.store().find("customer", "cname", "路边鞋铺").get("id");
        Map<String, Object> spot = backend.store().find("contactMap", "cid", cid);
        // The place keeps the fix's latitude, 30.27, since none was typed.
        assertEquals(30.27, (Double) spot.get("lat"), 1e-9);
        assertEquals(spot.get("id"), backend.store().find("followUp", "cid", cid).get("cmid"));
        assertEquals("孙七", backend.store().find("contact", "cid", cid).get("name"));
    }

    /** The add cell opens the photo choice; the gallery hands back one picture file. */
    private static void addPicture(Activity screen, Dialog followUp) throws Exception {
        RecyclerView pictures = followUp.findViewById(R.id.rv_imgList);
        // Before any picture is added, the list holds only the add cell, at row 0.
        click(row(pictures, 0), R.id.img);
        click(dialog(), R.id.choose_from_local);
        // The gallery is started for a result, so its intent comes from that queue.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picture = new File(screen.getCacheDir(), "visit.jpg");
        // Writes a four-byte file into the cache directory, so the returned file URI points at a
        // file that exists.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        answer(screen, gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // After the answer, the list holds the picture plus the add cell: two items.
        assertEquals(2, pictures.getAdapter().getItemCount());
    }
}
