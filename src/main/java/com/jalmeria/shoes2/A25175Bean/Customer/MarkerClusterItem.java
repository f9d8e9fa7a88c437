package com.jalmeria.shoes2.A25175Bean.Customer;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;

/**
 * A contact's place on the map, grouped by the map's cluster manager.
 */
public class MarkerClusterItem implements ClusterItem {
    private final LatLng position;

    public MarkerClusterItem(double lat, double lng) {
        position = new LatLng(lat, lng);
    }

    @Override
    public LatLng getPosition() {
        return position;
    }
}
