/*
 * Stand-in for the Tencent map SDK's Projection (com.tencent.tencentmap.mapsdk.maps): converts
 * between map coordinates and view pixels.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public interface Projection {

    LatLng fromScreenLocation(Point point);

    Point toScreenLocation(LatLng latLng);
}
