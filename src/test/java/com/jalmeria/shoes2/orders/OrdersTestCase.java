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
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.OrderManagerModel;
import com.jalmeria.shoes2.testing.AppTestCase;
import com.jalmeria.shoes2.testing.TestSupport;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.shuntong.a25175utils.SpUtils;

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
        // what the home screen keeps of the employee it loads (EHomeFragment): id, name, rank 2's role
        SpUtils sp = SpUtils.getInstance(RuntimeEnvironment.getApplication());
        sp.putString("shoes_emp", "1");
        sp.putString("shoes_name", "张三");
        sp.putInt("shoes_role", 2);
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
        layout(list);
        clickable(list.findViewHolderForAdapterPosition(position).itemView).performClick();
        TestSupport.idle();
    }

    /** Lays a list out on a phone-sized area, so its rows exist. */
    protected static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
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

    /** Clicks the view showing this text under root (or its nearest ancestor that takes clicks). */
    protected void clickText(View root, String text) {
        if (root instanceof RecyclerView) layout((RecyclerView) root);
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        TestSupport.idle();
    }

    private static View find(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Picks a row of the choice list (sort_list) of the popup window shown last. */
    protected void pickInPopup(int position) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickRow((RecyclerView) popup.getContentView().findViewById(com.jalmeria.shoes2.R.id.sort_list), position);
    }

    /** The dialog shown last. */
    protected android.app.Dialog dialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    protected List<Map<String, Object>> rows(String table) {
        return backend.store().rows(table);
    }

    /**
     * Places an order of a seed customer through the app's order model, as the add-order
     * screens do: state "1" confirmed or "0" to confirm, type "1" an order or "0" a draft; lines
     * are pid, pairs, price. Returns the stored order row.
     */
    protected Map<String, Object> placeOrder(int cid, String state, String type, String date, Object... lines) {
        StringBuilder detail = new StringBuilder("[");
        for (int i = 0; i < lines.length; i += 3) {
            detail.append(i == 0 ? "" : ",").append("{\"pid\":").append(lines[i]).append(",\"spid\":\"\",\"unit\":")
                    .append(lines[i + 1]).append(",\"price\":\"").append(lines[i + 2]).append("\",\"remark\":\"\"}");
        }
        String token = SpUtils.getInstance(RuntimeEnvironment.getApplication()).getString("shoes_token", null);
        final String[] id = new String[1];
        OrderManagerModel.getInstance().addOrder(token, TestSupport.CMP, "1", "", "" + cid, "", "0", state, "", date, "", "",
                detail.append("]").toString(), "", "0", type, "0", new BaseHttpObserver<String>() {
                    @Override
                    public void next(String data, int count) {
                        id[0] = data;
                    }

                    @Override
                    public void complete() {
                    }

                    @Override
                    public void error(ApiException e) {
                        throw new AssertionError(e.toString());
                    }
                });
        return backend.store().get("order", id[0]);
    }

    /** Sends pairs of an order's line (by position) from warehouse 1, as the delivery screens do. */
    @SuppressWarnings("unchecked")
    protected void deliver(Map<String, Object> order, int line, int pairs) {
        Object odid = ((List<Map<String, Object>>) backend.store().get("order", order.get("id")).get("detail")).get(line).get("id");
        String token = SpUtils.getInstance(RuntimeEnvironment.getApplication()).getString("shoes_token", null);
        com.jalmeria.shoes2.A25175Http.model.impl.DeliverManagerModel.getInstance().addOrderSend(token, TestSupport.CMP, Store.str(order.get("cid")),
                today() + " 15:00:00", "", "[{\"odid\":\"" + odid + "\",\"wid\":\"1\",\"sendUnit\":" + pairs + "}]", "1", "", "1", "0", "0",
                new BaseHttpObserver<String>() {
                    @Override
                    public void next(String data, int count) {
                    }

                    @Override
                    public void complete() {
                    }

                    @Override
                    public void error(ApiException e) {
                        throw new AssertionError(e.toString());
                    }
                });
    }

    /** A stored field as text (numbers without a trailing .0). */
    protected String field(String table, Object id, String field) {
        return Store.str(backend.store().get(table, id).get(field));
    }

    protected List<Map<String, Object>> where(String table, Object... fieldValuePairs) {
        return new ArrayList<>(backend.store().where(table, fieldValuePairs));
    }

    protected static String today() {
        return Store.today();
    }
}
