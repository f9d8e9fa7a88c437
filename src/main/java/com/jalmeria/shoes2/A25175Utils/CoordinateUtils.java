package com.jalmeria.shoes2.A25175Utils;

/**
 * Map coordinate conversion. The app keeps points as GCJ-02 (the Tencent and Amap system);
 * Baidu Map takes BD-09.
 */
public class CoordinateUtils {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /** GCJ-02 latitude/longitude to BD-09, returned as {latitude, longitude}. */
    public static double[] toBaiduCoordinate(double lat, double lng) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
