/*
 * Stand-in for the Tencent map SDK's Marker (com.tencent.tencentmap.mapsdk.maps.model).
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public interface Marker {

    void setClickable(boolean clickable);

    /** Pins the marker to the screen point (x, y) while setFixingPointEnable(true). */
    void setFixingPoint(int x, int y);

    void setFixingPointEnable(boolean enable);
}
