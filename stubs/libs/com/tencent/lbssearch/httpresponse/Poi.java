/*
 * Stand-in for the Tencent search SDK's Poi (com.tencent.lbssearch.httpresponse): a place in a
 * search result.
 */
package com.tencent.lbssearch.httpresponse;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Poi {

    public String title;
    public String address;
    public LatLng latLng;
}
