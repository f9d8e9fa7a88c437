/*
 * Stand-in for the Tencent map utilities' clustering Algorithm
 * (com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo).
 */
package com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo;

import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;

import java.util.Collection;

public interface Algorithm<T extends ClusterItem> {

    void addItems(Collection<T> items);
}
