/*
 * Stand-in for the Tencent map utilities' ClusterItem
 * (com.tencent.tencentmap.mapsdk.vector.utils.clustering): a point that clustering groups.
 */
package com.tencent.tencentmap.mapsdk.vector.utils.clustering;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public interface ClusterItem {

    LatLng getPosition();
}
