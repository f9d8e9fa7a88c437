/*
 * Shows one pushed message as a high-importance notification in the "message" channel; tapping it
 * opens EMainActivity and clears it. The count the caller passes is both the badge number and the
 * notification id, so a call with a count already in use replaces that notification instead of
 * adding one.
 */
package com.jalmeria.shoes2.A25175Utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.jalmeria.shoes2.A25175Activity.Employee.EMainActivity;
import com.jalmeria.shoes2.A25175Bean.Employee.NotificationBean;
import com.jalmeria.shoes2.R;

/**
 * Posts a pushed message as a system notification that opens the main screen.
 */
public class NotifyHelper {
    private static final String CHANNEL_ID = "message";

    public static void showNotification(Context context, int count, NotificationBean notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0; creating a channel whose id already exists leaves
        // the existing one unchanged, so doing it on every call is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_HIGH));
        }
        Intent intent = new Intent(context, EMainActivity.class);
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.logo2)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getContent())
                .setNumber(count)
                .setAutoCancel(true)
                .setContentIntent(pending);
        manager.notify(count, builder.build());
    }
}
