/*
 * Writes a Bitmap as a JPEG to Shoes/app.jpg under the external storage root, replacing any
 * earlier file with that name.
 */
package com.shuntong.a25175utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves the app's QR code picture as Shoes/app.jpg on external storage, where sharing reads it. */
public class BitmapUtils {

    public static void saveBitmap(Context context, Bitmap bitmap) {
        File parent = new File(Environment.getExternalStorageDirectory(), "Shoes");
        // If the Shoes folder is missing and cannot be created, the method logs a warning and
        // returns without writing anything.
        if (!parent.exists() && !parent.mkdirs()) {
            Log.w("BitmapUtils", "cannot create " + parent);
            return;
        }
        // try-with-resources closes the stream even if compress throws. Quality 100 is the highest
        // JPEG quality setting.
        try (FileOutputStream out = new FileOutputStream(new File(parent, "app.jpg"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.w("BitmapUtils", "cannot save app.jpg", e);
        }
    }
}
