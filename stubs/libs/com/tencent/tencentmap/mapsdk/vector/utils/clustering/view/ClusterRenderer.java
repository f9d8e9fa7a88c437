/*
 * Stand-in for the Tencent map utilities' ClusterRenderer
 * (com.tencent.tencentmap.mapsdk.vector.utils.clustering.view). The app only passes a renderer
 * to ClusterManager, and the stand-in map draws nothing, so it has no members here.
 */
package com.tencent.tencentmap.mapsdk.vector.utils.clustering.view;

import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;

public interface ClusterRenderer<T extends ClusterItem> {
}
