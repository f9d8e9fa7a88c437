/*
 * Stand-in for the Tencent map utilities' ClusterManager
 * (com.tencent.tencentmap.mapsdk.vector.utils.clustering). It hands items to its algorithm;
 * the stand-in map draws nothing, so camera changes redraw no clusters.
 */
package com.tencent.tencentmap.mapsdk.vector.utils.clustering;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo.Algorithm;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.view.ClusterRenderer;

import java.util.Collection;

public class ClusterManager<T extends ClusterItem> implements TencentMap.OnCameraChangeListener {

    private final TencentMap map;
    private Algorithm<T> algorithm;
    private ClusterRenderer<T> renderer;

    public ClusterManager(Context context, TencentMap map) {
        this.map = map;
        this.algorithm = new NonHierarchicalDistanceBasedAlgorithm<>(context);
    }

    public void setAlgorithm(Algorithm<T> algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * The renderer is kept but never called, so added items are never shown.
     */
    public void setRenderer(ClusterRenderer<T> renderer) {
        this.renderer = renderer;
    }

    public void addItems(Collection<T> items) {
        algorithm.addItems(items);
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinished(CameraPosition position) {
    }
}
