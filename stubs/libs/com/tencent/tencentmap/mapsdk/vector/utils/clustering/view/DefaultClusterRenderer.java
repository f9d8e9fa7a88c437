/*
 * Stand-in for the Tencent map utilities' DefaultClusterRenderer
 * (com.tencent.tencentmap.mapsdk.vector.utils.clustering.view): keeps its settings and draws
 * nothing (the map is a renderer).
 */
package com.tencent.tencentmap.mapsdk.vector.utils.clustering.view;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;

public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {

    private int minClusterSize = 4;
    private int[] buckets;

    public DefaultClusterRenderer(Context context, TencentMap map, ClusterManager<T> clusterManager) {
    }

    public void setMinClusterSize(int minClusterSize) {
        this.minClusterSize = minClusterSize;
    }

    public void setBuckets(int[] buckets) {
        this.buckets = buckets;
    }
}
