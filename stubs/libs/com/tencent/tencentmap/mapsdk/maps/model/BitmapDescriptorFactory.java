/*
 * Stand-in for the Tencent map SDK's BitmapDescriptorFactory
 * (com.tencent.tencentmap.mapsdk.maps.model).
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
