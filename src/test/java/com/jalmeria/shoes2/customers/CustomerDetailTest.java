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
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerFollowUpActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.SearchLocationActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 3: the customer detail with contacts and balance, and follow-ups with pictures. */
public class CustomerDetailTest extends CustomersTestCase {

    @Test
    public void detailAndFollowUps() throws Exception {
        CustomerListActivity list = open(CustomerListActivity.class, grid("customerList"));
        tap(row((RecyclerView) list.findViewById(R.id.customer_list), 1));
        CustomerDetailActivity detail = open(CustomerDetailActivity.class, started(list));
        assertEquals("鞋城商贸", text(detail, R.id.cname));
        assertEquals("编号：C001 | 电话：13900000001", text(detail, R.id.cinfo));
        // 1990 sent - 199 returned + 30 fee - 500 paid
        assertEquals("应收款余额：￥1,321.00", text(detail, R.id.bill));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.contactList)).getAdapter().getItemCount());

        click(detail, R.id.tv_follow_up);
        Dialog followUp = ShadowDialog.getLatestDialog();
        assertEquals("鞋城商贸门店", ((TextView) followUp.findViewById(R.id.tv_address)).getText().toString());
        type(followUp.getWindow().getDecorView(), R.id.et_content, "送样品两双");
        addPicture(detail, followUp);
        followUp.findViewById(R.id.addFollowUp).performClick();
        TestSupport.idle();
        assertEquals("添加成功！", toast());
        Map<String, Object> saved = backend.store().find("followUp", "info", "送样品两双");
        Map<String, Object> upload = backend.store().get("upload", saved.get("attach"));
        assertTrue(Store(upload.get("path")).startsWith("files/"));
        assertEquals(1L, saved.get("cmid"));

        RecyclerView follows = detail.findViewById(R.id.rv_followList);
        View item = row(follows, 0);
        assertEquals("送样品两双", ((TextView) item.findViewById(R.id.info)).getText().toString());
        assertEquals(1, ((android.view.ViewGroup) item.findViewById(R.id.lv_img)).getChildCount());

        item.findViewById(R.id.edit).performClick();
        type(followUp.getWindow().getDecorView(), R.id.et_content, "送样品三双");
        followUp.findViewById(R.id.addFollowUp).performClick();
        TestSupport.idle();
        assertEquals("编辑成功！", toast());
        assertEquals("送样品三双", backend.store().get("followUp", saved.get("id")).get("info"));
        assertEquals(saved.get("attach"), backend.store().get("followUp", saved.get("id")).get("attach"));

        row(follows, 0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        TestSupport.idle();
        assertEquals("删除成功！", toast());
        assertEquals(0, rows("followUp").size());
    }

    @Test
    public void followUpNeedsContentOrPicture() throws Exception {
        CustomerDetailActivity detail = open(CustomerDetailActivity.class, new Intent().putExtra("cid", "1"));
        click(detail, R.id.tv_follow_up);
        ShadowDialog.getLatestDialog().findViewById(R.id.addFollowUp).performClick();
        TestSupport.idle();
        assertEquals("跟进内容或上传图片至少完成一样！", toast());
        assertEquals(0, rows("followUp").size());
    }

    @Test
    public void visitAddsCustomerPlaceAndFollowUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CustomerFollowUpActivity visit = open(CustomerFollowUpActivity.class, grid("followUp"));
        type(visit, R.id.et_name, "");
        click(visit, R.id.addCustomer);
        assertEquals("请输入客户名称！", toast());

        // the place comes from the location search screen, on the phone's fix
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) visit.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        click(visit, R.id.tv_search);
        Intent search = shadowOf(visit).getNextStartedActivityForResult().intent;
        SearchLocationActivity place = open(SearchLocationActivity.class, new Intent(search));
        type(place, R.id.et_name, "路边鞋铺");
        type(place, R.id.et_address, "文三路1号");
        click(place, R.id.confirm);
        answer(visit, search, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        assertEquals("路边鞋铺", ((TextView) visit.findViewById(R.id.et_name)).getText().toString());
        type(visit, R.id.et_cname, "孙七");
        type(visit, R.id.et_phone, "13600000007");
        type(visit, R.id.et_content, "初次拜访");
        click(visit, R.id.addCustomer);
        assertEquals("添加成功！", toast());
        Map<String, Object> customer = backend.store().find("customer", "cname", "路边鞋铺");
        List<Map<String, Object>> places = backend.store().where("contactMap", "cid", customer.get("id"));
        assertEquals(1, places.size());
        assertEquals(30.27, (Double) places.get(0).get("lat"), 1e-9);
        Map<String, Object> followUp = backend.store().find("followUp", "cid", customer.get("id"));
        assertEquals("初次拜访", followUp.get("info"));
        assertEquals(places.get(0).get("id"), followUp.get("cmid"));
        assertEquals("孙七", backend.store().find("contact", "cid", customer.get("id")).get("name"));
    }

    /** The add cell opens the photo choice; the gallery hands back one picture file. */
    private void addPicture(Activity screen, Dialog followUp) throws Exception {
        RecyclerView pictures = followUp.findViewById(R.id.rv_imgList);
        row(pictures, 0).findViewById(R.id.img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_from_local).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picture = new File(screen.getCacheDir(), "visit.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        answer(screen, gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(2, pictures.getAdapter().getItemCount());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String Store(Object v) {
        return String.valueOf(v);
    }
}
