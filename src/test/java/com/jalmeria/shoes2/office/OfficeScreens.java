package com.jalmeria.shoes2.office;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.AppTestCase;
import com.jalmeria.shoes2.testing.TestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the office tests share: opening screens as the program does, and acting on their views. */
abstract class OfficeScreens extends AppTestCase {

    /** The screen the function grid opens for this permission (assets/icon.json), as a logged-in user taps it. */
    static Activity grid(String permission) throws Exception {
        String target = TestSupport.gridIntent("icon.json", "permission", permission).getComponent().getClassName();
        return open(Class.forName(target).asSubclass(Activity.class), new Intent());
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        TestSupport.idle();
        return activity;
    }

    /** The screen this one started (asserted). */
    static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen was started from " + activity.getClass().getSimpleName(), intent);
        return intent;
    }

    /** Opens the screen the caller started, as the caller's intent has it. */
    static <T extends Activity> T follow(Activity caller, Class<T> screen) {
        return open(screen, next(caller));
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    static void result(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        TestSupport.idle();
    }

    static void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), v);
        v.performClick();
        TestSupport.idle();
    }

    static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks the item at index on the open picker dialog (a wheel) and confirms it. */
    static void pick(int index) {
        View picker = dialogView();
        ((NumberPicker) picker.findViewById(R.id.np_wheel)).setValue(index);
        click(picker, R.id.tv_confirm);
    }

    /** Confirms the open date picker on the dates it shows. */
    static void confirmDate() {
        click(dialogView(), R.id.utils_confirm);
    }

    /** Taps row i of a list, after laying the list out as a screen would. */
    static void tapRow(RecyclerView list, int i) {
        layout(list.getRootView());
        list.getChildAt(i).performClick();
        TestSupport.idle();
    }

    static View row(RecyclerView list, int i) {
        layout(list.getRootView());
        return list.getChildAt(i);
    }

    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The phone's picker, which the screen opened for a result, returns this file. */
    static void choose(Activity screen, Uri file) {
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(file));
        TestSupport.idle();
    }

    /** A file the user picks on the phone (in the app's cache), as a file Uri. */
    static Uri pickedFile(String name, byte[] content) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return Uri.fromFile(file);
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    static Map<String, Object> row(String table, Object id) {
        return TestSupport.backend().store().get(table, id);
    }
}
