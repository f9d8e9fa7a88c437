package com.jalmeria.shoes2.meter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.testing.AppTestCase;
import com.jalmeria.shoes2.testing.TestSupport;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Meter part tests: the seed employee logged in; screens opened as the function grid or their caller opens them. */
public abstract class MeterTestCase extends AppTestCase {

    /**
     * The seed employee logged in, and the piecework catalogue the scans need: three processes
     * and two flow sheets - SI0001, 12 pairs of P001 for customer 1 through all three processes;
     * SI0002, 10 pairs of P002 through the first two.
     */
    @Before
    public void loginAndCatalogue() {
        TestSupport.login();
        add("process", "cmp", 10001, "name", "裁剪", "price1", 0.5, "price2", 0, "prType", 0);
        add("process", "cmp", 10001, "name", "针车", "price1", 1.2, "price2", 0, "prType", 0);
        add("process", "cmp", 10001, "name", "成型", "price1", 0.8, "price2", 0, "prType", 0);
        add("sicode", "cmp", 10001, "code", "SI0001", "siNumber", "SI0001", "pid", 1, "spid", 1, "pnumber", "P001", "pname", "男士皮鞋",
                "color", "黑色", "size", "42", "unit", 12, "punit", 12, "cuid", 1, "cname", "鞋城商贸", "processes", List.of(1, 2, 3));
        add("sicode", "cmp", 10001, "code", "SI0002", "siNumber", "SI0002", "pid", 2, "spid", 2, "pnumber", "P002", "pname", "女士单鞋",
                "color", "红色", "size", "37", "unit", 10, "punit", 10, "cuid", "", "cname", "", "processes", List.of(1, 2));
    }

    Map<String, Object> add(String table, Object... fieldValuePairs) {
        Map<String, Object> row = new java.util.LinkedHashMap<>();
        for (int i = 0; i < fieldValuePairs.length; i += 2) row.put((String) fieldValuePairs[i], fieldValuePairs[i + 1]);
        return backend.store().add(table, row);
    }

    /** The function grid's intent for a screen: its icon.json entry, whose permission the employee must hold. */
    static Intent fromGrid(Class<? extends Activity> screen) {
        Object permission = TestSupport.gridIcon("icon.json", "targetActivity", screen.getName()).get("permission");
        assertNotNull("permission " + permission, LocalPermissionRepository.getInstance().findByPermission((String) permission));
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        TestSupport.idle();
        return activity;
    }

    /** The screen the activity started last, opened. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(screen.getName()));
        return open(screen, intent);
    }

    /** Types a code and presses Enter, as a scanner gun does. */
    static void enter(EditText edit, String text) {
        edit.setText(text);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestSupport.idle();
    }

    /** A list row, laid out so it can be clicked. */
    static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int index) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(index);
    }

    static String toast() {
        TestSupport.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of the screen's own toast (BaseActivity.showToast shows it in a dialog). */
    static String shown() {
        TestSupport.idle();
        Dialog latest = ShadowDialog.getLatestDialog();
        android.widget.TextView info = latest.findViewById(com.jalmeria.shoes2.R.id.tv_info);
        if (info == null) {
            info = latest.findViewById(com.jalmeria.shoes2.R.id.tv_message); // scan screens (TakePhotoActivity)
        }
        return info == null ? null : info.getText().toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A piecework record as the scan routes store it: the seed employee did a process of flow sheet SI0001 (12 pairs) today. */
    Map<String, Object> scanned(int prid, String prname, double price1) {
        Map<String, Object> sheet = backend.store().find("sicode", "code", "SI0001");
        Map<String, Object> row = new java.util.LinkedHashMap<>(sheet);
        row.remove("id");
        row.remove("processes");
        row.put("siid", sheet.get("id"));
        row.put("prid", prid);
        row.put("prname", prname);
        row.put("price1", price1);
        row.put("eid", 1);
        row.put("ename", "张三");
        row.put("enumber", "001");
        row.put("date", stubs.backend.Store.now());
        return backend.store().add("scanrecord", row);
    }

    List<Map<String, Object>> rows(String table) {
        return backend.store().rows(table);
    }
}
