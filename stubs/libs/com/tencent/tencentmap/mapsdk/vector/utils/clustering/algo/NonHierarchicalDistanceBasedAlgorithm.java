/*
 * Stand-in for the Tencent map utilities' NonHierarchicalDistanceBasedAlgorithm
 * (com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo): keeps the items to cluster and
 * the merge distance; nothing draws clusters here (see ClusterManager).
 */
package com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem> implements Algorithm<T> {

    private final List<T> items = new ArrayList<>();
    private int maxDistanceAtZoom;

    public NonHierarchicalDistanceBasedAlgorithm(Context context) {
    }

    public void setMaxDistanceAtZoom(int maxDistance) {
        this.maxDistanceAtZoom = maxDistance;
    }

    @Override
    public void addItems(Collection<T> items) {
        this.items.addAll(items);
    }
}
