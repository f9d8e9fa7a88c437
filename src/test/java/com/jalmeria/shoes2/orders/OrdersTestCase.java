package com.jalmeria.shoes2.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmeria.shoes2.testing.AppTestCase;
import com.jalmeria.shoes2.testing.TestSupport;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Store;

/**
 * Base of the order part's tests: the seed employee logged in, screens opened from their function
 * grid entry (assets/icon.json) or from the intent the calling screen started, and orders placed
 * through the backend replacement's stored rows.
 */
public abstract class OrdersTestCase extends AppTestCase {

    @Before
    public void loginSeedEmployee() {
        TestSupport.login();
    }

    /** The grid entry of this permission opens cls; the screen is created, started and resumed. */
    protected <T extends Activity> T openFromGrid(String permission, Class<T> cls) {
        try (InputStreamReader in = new InputStreamReader(getClass().getClassLoader().getResourceAsStream("assets/icon.json"), StandardCharsets.UTF_8)) {
            List<Map<String, Object>> icons = new Gson().fromJson(in, new TypeToken<List<Map<String, Object>>>() { }.getType());
            for (Map<String, Object> icon : icons) {
                if (permission.equals(icon.get("permission"))) {
                    assertEquals(cls.getName(), icon.get("targetActivity"));
                    return open(cls, new Intent().setClassName(RuntimeEnvironment.getApplication(), cls.getName()));
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        throw new AssertionError("no grid entry for " + permission);
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    /** The screen an activity started last (and forgets it). */
    protected Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    /** Clicks the row at this position of a list (laid out first). */
    protected void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        clickable(list.findViewHolderForAdapterPosition(position).itemView).performClick();
        TestSupport.idle();
    }

    /** The view itself, or (for a row wrapped in a swipe menu) the first inner view that takes clicks. */
    private static View clickable(View v) {
        if (v.hasOnClickListeners() || !(v instanceof android.view.ViewGroup)) return v;
        android.view.ViewGroup group = (android.view.ViewGroup) v;
        for (int i = 0; i < group.getChildCount(); i++) {
            View inner = clickable(group.getChildAt(i));
            if (inner.hasOnClickListeners()) return inner;
        }
        return v;
    }

    protected List<Map<String, Object>> rows(String table) {
        return backend.store().rows(table);
    }

    /**
     * Stores an order of the seed company as addOrder does (state 1 confirmed, type 1; type 0 is
     * a draft): lines are {pid, unit, price}. Returns the order row.
     */
    protected Map<String, Object> placeOrder(int cid, int state, int type, String date, Object... lines) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("cmp", 10001);
        o.put("number", "DD" + (rows("order").size() + 1));
        o.put("cid", cid);
        o.put("emp", 1);
        o.put("payed", "0");
        o.put("state", state);
        o.put("date", date);
        o.put("remark", "");
        o.put("free", 0);
        o.put("type", type);
        o = backend.store().add("order", o);
        for (int i = 0; i < lines.length; i += 3) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("cmp", 10001);
            d.put("oid", o.get("id"));
            d.put("pid", lines[i]);
            d.put("spid", "");
            d.put("unit", lines[i + 1]);
            d.put("price", lines[i + 2]);
            d.put("remark", "");
            d.put("valid", 1);
            backend.store().add("orderDetail", d);
        }
        return o;
    }

    protected List<Map<String, Object>> where(String table, Object... fieldValuePairs) {
        return new ArrayList<>(backend.store().where(table, fieldValuePairs));
    }

    protected static String today() {
        return Store.today();
    }
}
