/*
 * Stand-in for the Tencent map SDK's UiSettings (com.tencent.tencentmap.mapsdk.maps).
 */
package com.tencent.tencentmap.mapsdk.maps;

public interface UiSettings {

    void setMyLocationButtonEnabled(boolean enabled);
}
