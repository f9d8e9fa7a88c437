package com.jalmeria.shoes2.A25175Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

/**
 * The code image a product's detail screen shows: its code as a CODE_128 bar code of the given
 * size in pixels, black bars on white.
 */
public class QrCodeUtils {

    /** Null when the code can't be drawn as a bar code (empty, or characters CODE_128 lacks). */
    public static Bitmap createCodeBitmap(Context context, String code, int width, int height) {
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, width, height);
        } catch (Exception e) {
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
