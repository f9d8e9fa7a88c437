/*
 * Stand-in for the Tencent map SDK's CameraUpdate (com.tencent.tencentmap.mapsdk.maps).
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
