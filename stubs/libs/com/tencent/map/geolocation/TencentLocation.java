/*
 * Stand-in for the Tencent location SDK's TencentLocation (com.tencent.map.geolocation): one
 * position fix.
 */
package com.tencent.map.geolocation;

public interface TencentLocation {

    int ERROR_OK = 0;

    String getProvider();

    double getLatitude();

    double getLongitude();

    float getAccuracy();
}
