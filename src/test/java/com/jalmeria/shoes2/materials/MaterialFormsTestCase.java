package com.jalmeria.shoes2.materials;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.testing.AppTestCase;
import com.jalmeria.shoes2.testing.TestSupport;
import com.shuntong.a25175utils.SpUtils;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Store;

/**
 * Base of the purchase, return, stock-in and requisition tests: the seed employee logged in (with
 * the id and name the home screen keeps for the forms), screens opened from their function-grid
 * entry or from the intent their calling screen starts, and small helpers for lists and rows.
 */
public abstract class MaterialFormsTestCase extends AppTestCase {

    @Before
    public void logIn() {
        TestSupport.login();
        SpUtils sp = SpUtils.getInstance(RuntimeEnvironment.getApplication());
        sp.putString("shoes_emp", "1");
        sp.putString("shoes_name", "张三");
        // the record lists open on this month by default; "0" shows every date
        sp.putString("isDate", "0");
    }

    /** The intent the function grid starts for the icon that needs this permission. */
    static Intent grid(String permission) {
        return TestSupport.gridIntent("icon.json", "permission", permission);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        TestSupport.idle();
        return activity;
    }

    /** The screen the given one started last (asserted to exist). */
    static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        return intent;
    }

    /** Clicks a view, then hands the result of the screen it started back, as that screen would. */
    static Intent answer(Activity screen, int id, int resultCode, Intent data) {
        click(screen, id);
        Intent request = started(screen);
        shadowOf(screen).receiveResult(request, resultCode, data);
        TestSupport.idle();
        return request;
    }

    /** The row view at a list position, laid out first. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    static View row(Activity screen, int listId, int position) {
        return row((RecyclerView) screen.findViewById(listId), position);
    }

    static void click(Activity screen, int id) {
        click(screen.getWindow().getDecorView(), id);
    }

    static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), view);
        view.performClick();
        TestSupport.idle();
    }

    static void type(Activity screen, int id, String text) {
        type(screen.getWindow().getDecorView(), id, text);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Types a code and presses enter, as a scanner gun does. */
    static void scan(Activity screen, int id, String code) {
        EditText edit = screen.findViewById(id);
        edit.setText(code);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestSupport.idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The texts of the latest dialog (the toast-like dialogs of the forms and scan screens). */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return String.join("|", TestSupport.texts(dialog.getWindow().getDecorView()));
    }

    /** A stored value as text (numbers without a needless ".0"). */
    static String str(Object value) {
        return Store.str(value);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    List<Map<String, Object>> rows(String table) {
        return backend.store().rows(table);
    }

    Map<String, Object> last(String table) {
        List<Map<String, Object>> rows = rows(table);
        return rows.get(rows.size() - 1);
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static int count(Activity screen, int listId) {
        return count((RecyclerView) screen.findViewById(listId));
    }

    static ViewGroup root(Activity screen) {
        return (ViewGroup) screen.getWindow().getDecorView();
    }
}
