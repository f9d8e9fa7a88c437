/*
 * Shows one short toast at a time from any thread, using the context that init stores; init must
 * run before the first show.
 */
package com.shuntong.a25175utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Short toasts from anywhere; the application context is set once by init. */
public class ToastUtils {

    private static Context appContext;
    private static Toast toast;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void show(final String message) {
        // Off the main thread the call reposts itself to the main looper and returns; the reposted
        // call then passes this check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(message);
                }
            });
            return;
        }
        // Cancelling the shown toast lets a new message replace it at once.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(String message) {
        show(message);
    }
}
