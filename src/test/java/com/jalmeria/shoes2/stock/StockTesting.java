package com.jalmeria.shoes2.stock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.testing.TestSupport;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the stock tests: open a screen as the function grid or a caller does, read and tap list rows. */
final class StockTesting {
    private StockTesting() {
    }

    /**
     * Logs the seed employee in and has replies reach the screens the way the app runs them: on the
     * main looper, after the call that sent the request has returned (TestSupport.idle() runs them).
     * ButterKnife's click debouncing is switched on again: an earlier test may have ended before
     * its looper ran the re-enabling task, which would leave every bound click ignored.
     */
    static void loginWithPostedReplies() {
        TestSupport.login();
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
    }

    /** Taps a view and runs what is due on the main looper. */
    static void click(View v) {
        v.performClick();
        TestSupport.idle();
    }

    /** Opens the screen of the function icon with this name, through its targetActivity in assets/icon.json. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T openIcon(String name) {
        Intent intent = TestSupport.gridIntent("icon.json", "name", name);
        try {
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    /** The texts of each shown row of a list, laid out first. */
    static List<String> rows(RecyclerView list) {
        layout(list);
        List<String> out = new ArrayList<>();
        if (list.getVisibility() != View.VISIBLE) return out;
        for (int i = 0; i < list.getChildCount(); i++) out.add(String.join(" ", TestSupport.texts(list.getChildAt(i))));
        return out;
    }

    /** Taps a list row (its item view). */
    static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        TestSupport.idle();
    }

    static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list with this id in the latest popup window. */
    static RecyclerView popupList(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    private static void layout(View v) {
        TestSupport.idle();
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }
}
