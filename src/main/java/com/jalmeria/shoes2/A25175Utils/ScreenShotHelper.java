/*
 * Registers an observer on the external images collection and, on each change, reads the path of
 * the most recently added image. If that path contains a keyword and differs from the last one
 * reported, the listener gets it. Call setShotListener and start, then stop to unregister.
 */
package com.jalmeria.shoes2.A25175Utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the media store for new images and reports the path of one that looks like a
 * screenshot.
 */
public class ScreenShotHelper {
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screencapture", "截屏"};

    private final Context context;
    private ShotListener listener;
    private ContentObserver observer;
    /**
     * Static, so it is shared by every instance and kept across stop and start; a path reported
     * once is not reported again by any helper.
     */
    private static String lastPath;

    public interface ShotListener {
        void onShot(String imgPath);
    }

    public ScreenShotHelper(Context context) {
        this.context = context;
    }

    public void setShotListener(ShotListener listener) {
        this.listener = listener;
    }

    public void start() {
        // The main looper's handler makes the query and the listener call run on the main thread.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkLatest();
            }
        };
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stop() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    private void checkLatest() {
        String[] columns = {MediaStore.Images.ImageColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            // A null path becomes empty text, which matches no keyword, so path is never null past
            // this point.
            String lower = path == null ? "" : path.toLowerCase();
            for (String keyword : KEYWORDS) {
                if (lower.contains(keyword)) {
                    // One new image can change the collection more than once while it stays the
                    // newest; this check keeps it to a single report.
                    if (path.equals(lastPath)) {
                        return;
                    }
                    lastPath = path;
                    if (listener != null) {
                        listener.onShot(path);
                    }
                    return;
                }
            }
        }
    }
}
