/*
 * Static screen helpers shared by the material tests. open and both click methods call
 * TestSupport.idle after acting, so posted work and stub backend replies have landed before the
 * test reads anything. grid asserts that the logged-in user holds the permission before building
 * the function-grid intent, so a missing permission fails by name. row lays out a RecyclerView at
 * a fixed size so it binds view holders. rowView reuses that layout step to return the row view
 * itself.
 */
package com.jalmeria.shoes2.materials;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.testing.TestSupport;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** What the material tests do on screens: open them as the program does, tap, read rows. */
final class Screens {
    private Screens() {
    }

    /** The intent the function grid builds for the icon.json entry of this permission (the login holds it). */
    static Intent grid(String permission) {
        // The failure message names the permission, so a login lacking it fails here rather than
        // as a blank screen.
        assertNotNull("not permitted: " + permission, LocalPermissionRepository.getInstance().findByPermission(permission));
        return TestSupport.gridIntent("icon.json", "permission", permission);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass retargets any intent, including a grid intent, at the requested class. setup()
        // takes the activity through its lifecycle until it is visible before the idle.
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        TestSupport.idle();
        return activity;
    }

    /** The screen this one started (asserting it is that class). */
    static Intent next(Activity activity, Class<? extends Activity> screen) {
        // Robolectric removes the intent it returns, so each call yields the next activity started
        // after the previous one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started from " + activity.getClass().getSimpleName(), intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(screen.getName()));
        return intent;
    }

    static void click(View view) {
        // performClick returns false when no listener handled the tap, so a dead button fails
        // here.
        assertTrue(view.performClick());
        TestSupport.idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays out the list and returns its row views' texts joined, one string per row. */
    static String row(RecyclerView list, int position) {
        // A RecyclerView that has not been laid out binds no rows, so it is measured at 1080 wide
        // and at most 4000 high. Rows beyond that height get no holder and fail the assertNotNull
        // below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return String.join(" ", TestSupport.texts(holder.itemView));
    }

    static View rowView(RecyclerView list, int position) {
        // row is called for its layout side effect before the holder is looked up.
        row(list, position);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
