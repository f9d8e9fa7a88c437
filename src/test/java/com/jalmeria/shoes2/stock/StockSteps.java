package com.jalmeria.shoes2.stock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.testing.TestSupport;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Steps of the stock movement tests: open a screen from its grid icon or its caller's intent, tap, type, read lists. */
final class StockSteps {
    private StockSteps() {
    }

    /**
     * Logs the seed employee in, with replies reaching the screens as in the app: on the main
     * looper, after the call that sent the request has returned (TestSupport.idle() runs them).
     */
    static void login() {
        TestSupport.login();
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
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

    /** Opens the screen the caller started last (for a result or not). */
    static <T extends Activity> T openNext(Activity caller, Class<T> cls) {
        Intent next = shadowOf(caller).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(cls.getName())) throw new AssertionError("not started: " + cls + " but " + next);
        return open(cls, next);
    }

    /** Taps a list row: the row view, or the first view inside it that listens to clicks (swipe rows wrap theirs). */
    static void tap(View row) {
        click(listening(row));
    }

    private static View listening(View view) {
        if (view.hasOnClickListeners() || !(view instanceof ViewGroup)) return view;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = listening(((ViewGroup) view).getChildAt(i));
            if (found.hasOnClickListeners()) return found;
        }
        return view;
    }

    /** Turns the latest picker dialog's wheel (account, type or warehouse picker) to an entry and confirms. */
    static void pick(int value) {
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) picker.findViewById(com.jalmeria.shoes2.R.id.np_wheel)).setValue(value);
        click(picker.findViewById(com.jalmeria.shoes2.R.id.tv_confirm));
    }

    static void click(View v) {
        v.performClick();
        TestSupport.idle();
    }

    /** Types the text and presses Enter, as a scanner gun or keyboard does. */
    static void typeEnter(EditText edit, String text) {
        edit.setText(text);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestSupport.idle();
    }

    /** The texts of each shown row of a list, laid out first. */
    static List<String> rows(RecyclerView list) {
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(String.join(" ", TestSupport.texts(list.getChildAt(i))));
        return out;
    }

    static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(View v) {
        TestSupport.idle();
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }
}
