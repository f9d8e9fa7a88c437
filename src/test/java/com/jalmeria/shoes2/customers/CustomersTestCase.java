package com.jalmeria.shoes2.customers;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalmeria.shoes2.A25175Adapter.Account.FragmentAdapter;
import com.jalmeria.shoes2.R;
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

/**
 * Base of the customer and account tests: the seed employee logged in, screens opened from their
 * function-grid entry (assets/icon.json) or from the intent their calling screen starts, and small
 * helpers for lists, pickers and the backend's rows.
 */
public abstract class CustomersTestCase extends AppTestCase {

    @Before
    public void logIn() {
        TestSupport.login();
        // the home screen keeps the employee's id after login
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).putString("shoes_emp", "1");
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

    /** Hands a result back to the screen as the started screen would. */
    static void answer(Activity to, Intent request, int resultCode, Intent data) {
        shadowOf(to).receiveResult(request, resultCode, data);
        TestSupport.idle();
    }

    /** The row view at a list position, laid out first. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Taps a row: the row view, or the first view inside it that listens to clicks (swipe rows wrap theirs). */
    static void tap(View row) {
        listening(row).performClick();
        TestSupport.idle();
    }

    private static View listening(View view) {
        if (view.hasOnClickListeners() || !(view instanceof android.view.ViewGroup)) {
            return view;
        }
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = listening(((android.view.ViewGroup) view).getChildAt(i));
            if (found.hasOnClickListeners()) {
                return found;
            }
        }
        return view;
    }

    /** The views of a screen, dialog or view. */
    static View root(Object in) {
        return in instanceof Activity ? ((Activity) in).getWindow().getDecorView()
                : in instanceof Dialog ? ((Dialog) in).getWindow().getDecorView() : (View) in;
    }

    static void click(Object in, int id) {
        View view = root(in).findViewById(id);
        assertNotNull("no view " + root(in).getResources().getResourceEntryName(id), view);
        view.performClick();
        TestSupport.idle();
    }

    static void type(Object in, int id, String text) {
        ((EditText) root(in).findViewById(id)).setText(text);
    }

    static String text(Object in, int id) {
        return ((TextView) root(in).findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Turns the open name picker (AccountPickerDialog) to an entry and confirms. */
    static void pick(int index) {
        Dialog picker = dialog();
        ((NumberPicker) picker.findViewById(R.id.np_wheel)).setValue(index);
        click(picker, R.id.tv_confirm);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    List<Map<String, Object>> rows(String table) {
        return backend.store().rows(table);
    }

    /** Shows a tab of a screen's pager and returns the tab fragment's list with this id. */
    static RecyclerView page(Activity screen, int index, int listId) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        TestSupport.idle();
        return ((FragmentAdapter) pager.getAdapter()).getItem(index).getView().findViewById(listId);
    }

    /** List screens open on this month by default; "0" shows every date. */
    static void allDates() {
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).putString("isDate", "0");
    }
}
