/*
 * Stand-in for the Tencent search SDK's Geo2AddressParam (com.tencent.lbssearch.object.param):
 * a reverse geocoding request.
 */
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * Chained setters only store the request values; TencentSearch.geo2address here ignores the
 * parameter and always fails.
 */
public class Geo2AddressParam {

    private final LatLng location;
    private boolean getPoi;
    private PoiOptions poiOptions;

    public Geo2AddressParam(LatLng location) {
        this.location = location;
    }

    public Geo2AddressParam getPoi(boolean getPoi) {
        this.getPoi = getPoi;
        return this;
    }

    public Geo2AddressParam setPoiOptions(PoiOptions poiOptions) {
        this.poiOptions = poiOptions;
        return this;
    }

    public static class PoiOptions {
        private int radius;
        private int policy;

        public PoiOptions setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public PoiOptions setPolicy(int policy) {
            this.policy = policy;
            return this;
        }
    }
}
