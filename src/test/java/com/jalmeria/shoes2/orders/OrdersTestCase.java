package com.jalmeria.shoes2.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.DeliverManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.OrderManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.AppTestCase;
import com.jalmeria.shoes2.testing.TestSupport;
import com.shuntong.a25175utils.SpUtils;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.Consumer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Store;

/**
 * Base of the order part's tests: the seed employee logged in, screens opened from their function
 * grid entry (assets/icon.json) or from the intent the calling screen started, and orders placed
 * and delivered through the app's own order models.
 */
public abstract class OrdersTestCase extends AppTestCase {
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loginSeedEmployee() {
        TestSupport.login();
        // what the home screen keeps of the employee it loads (EHomeFragment): id, name, rank 2's role
        SpUtils sp = SpUtils.getInstance(app);
        sp.putString("shoes_emp", "1");
        sp.putString("shoes_name", "张三");
        sp.putInt("shoes_role", 2);
    }

    /** The activity a grid entry (assets/icon.json, or icon_customer.json) opens for a permission. */
    protected String gridTarget(String asset, String permission) {
        return TestSupport.gridIntent(asset, "permission", permission).getComponent().getClassName();
    }

    /** The employee grid's entry of this permission opens cls; the screen is created, started and resumed. */
    protected <T extends Activity> T openFromGrid(String permission, Class<T> cls) {
        return open(cls, new Intent().setClassName(app, gridTarget("icon.json", permission)));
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

    /** The window of the dialog shown last. */
    protected View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays a list out on a phone-sized area, so its rows exist. */
    protected static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** A view of the row at this position of a list. */
    protected static View row(RecyclerView list, int position, int id) {
        return layout(list).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Clicks the row at this position (its inner view that takes clicks, for a row wrapped in a swipe menu). */
    protected void clickRow(RecyclerView list, int position) {
        clickable(layout(list).findViewHolderForAdapterPosition(position).itemView).performClick();
        TestSupport.idle();
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners() || !(v instanceof ViewGroup)) return v;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View inner = clickable(((ViewGroup) v).getChildAt(i));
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
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Picks a row of the choice list (sort_list) of the popup window shown last. */
    protected void pickInPopup(int position) {
        clickRow((RecyclerView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.sort_list), position);
    }

    /** The list (order_list) of a tab of a screen's pager. */
    protected static RecyclerView tabList(Activity host, int tab) {
        ViewPager pager = host.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.order_list);
    }

    /** A code typed into a scan screen's code field and entered. */
    protected static void typeCode(Activity scan, String code) {
        android.widget.EditText et = scan.findViewById(R.id.et_code);
        et.setText(code);
        et.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        TestSupport.idle();
    }

    /** What a page of the backend serves (a print page the print screen shows). */
    protected static String get(String url) throws Exception {
        try (InputStream in = new URL(url.replace(" ", "%20")).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }

    /** Runs one model call and returns what it delivered (failing on an error reply). */
    protected static <T> T call(Consumer<BaseHttpObserver<T>> request) {
        Object[] got = new Object[1];
        request.accept(new BaseHttpObserver<T>() {
            @Override
            public void next(T data, int count) {
                got[0] = data;
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                throw new AssertionError(e.toString());
            }
        });
        @SuppressWarnings("unchecked") T data = (T) got[0];
        return data;
    }

    protected String token() {
        return SpUtils.getInstance(app).getString("shoes_token", null);
    }

    /**
     * Places an order of a seed customer through the app's order model, as the add-order
     * screens do: state "1" confirmed or "0" to confirm, type "1" an order or "0" a draft; lines
     * are pid (or "pid:spid"), pairs, price. Returns the stored order row.
     */
    protected Map<String, Object> placeOrder(int cid, String state, String type, String date, Object... lines) {
        StringBuilder detail = new StringBuilder("[");
        for (int i = 0; i < lines.length; i += 3) {
            String[] p = (lines[i] + ":").split(":");
            detail.append(i == 0 ? "" : ",").append(String.format("{\"pid\":%s,\"spid\":\"%s\",\"unit\":%s,\"price\":\"%s\"}", p[0], p.length > 1 ? p[1] : "", lines[i + 1], lines[i + 2]));
        }
        String id = this.<String>call(o -> OrderManagerModel.getInstance().addOrder(token(), TestSupport.CMP, "1", "", "" + cid, "", "0", state, "", date,
                "", "", detail.append("]").toString(), "", "0", type, "0", o));
        return backend.store().get("order", id);
    }

    /** Sends pairs of an order's line (by position) from warehouse 1, as the delivery screens do. */
    protected void deliver(Map<String, Object> order, int line, int pairs) {
        String item = String.format("[{\"odid\":\"%s\",\"wid\":\"1\",\"sendUnit\":%d}]", line(order, line).get("id"), pairs);
        this.<String>call(o -> DeliverManagerModel.getInstance().addOrderSend(token(), TestSupport.CMP, Store.str(order.get("cid")),
                today() + " 15:00:00", "", item, "1", "", "1", "0", "0", o));
    }

    /** The stored line of an order, by position. */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> line(Map<String, Object> order, int i) {
        return ((List<Map<String, Object>>) backend.store().get("order", order.get("id")).get("detail")).get(i);
    }

    /** A stored field as text (numbers without a trailing .0). */
    protected String field(String table, Object id, String field) {
        return Store.str(backend.store().get(table, id).get(field));
    }

    protected List<Map<String, Object>> rows(String table) {
        return backend.store().rows(table);
    }

    protected List<Map<String, Object>> where(String table, Object... fieldValuePairs) {
        return backend.store().where(table, fieldValuePairs);
    }

    protected static String today() {
        return Store.today();
    }
}
