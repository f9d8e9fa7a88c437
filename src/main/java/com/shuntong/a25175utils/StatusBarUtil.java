package com.shuntong.a25175utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens: each base screen hands itself over when it is created, and logging
 * out closes them all at once (clear) before the start screen opens again.
 */
public class StatusBarUtil {

    private static final StatusBarUtil INSTANCE = new StatusBarUtil();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static StatusBarUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void apply(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a.isFinishing()) {
                activities.remove(i);
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    public void init(Activity activity) {
        apply(activity);
    }

    /** Finishes every kept screen and forgets them. */
    public synchronized void clear() {
        for (WeakReference<Activity> ref : activities) {
            Activity a = ref.get();
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
        activities.clear();
    }
}
