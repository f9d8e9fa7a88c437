/*
 * Stand-in for the Tencent location SDK's TencentLocationManager (com.tencent.map.geolocation).
 * The served SDK (TencentLocationSdk-openplatform 7.2.8) lacks setUserAgreePrivacy and
 * TencentLocationRequest.setLocMode and locates through a native library. Location is a device:
 * this stand-in answers a fresh-location request with the newest last known fix of the
 * platform's LocationManager (error 404 when there is none or permission is missing). The fix
 * is passed on as the platform gives it, without a conversion to the GCJ-02 coordinate type.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class TencentLocationManager {

    public static final int COORDINATE_TYPE_GCJ02 = 1;

    private static final int ERROR_UNKNOWN = 404;
    private static TencentLocationManager instance;
    private static boolean userAgreePrivacy;

    private final Context context;
    private int coordinateType = COORDINATE_TYPE_GCJ02;
    private Handler handler;

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    public static void setUserAgreePrivacy(boolean agree) {
        userAgreePrivacy = agree;
    }

    public final void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    /** Delivers one fix to listener on looper (the calling thread's when null); 0 = accepted. */
    public final int requestSingleFreshLocation(TencentLocationRequest request, final TencentLocationListener listener,
                                                Looper looper) {
        Location best = null;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            best = null;
        }
        final Location fix = best;
        handler = new Handler(looper != null ? looper : Looper.myLooper());
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (fix != null) {
                    listener.onLocationChanged(wrap(fix), TencentLocation.ERROR_OK, "OK");
                } else {
                    listener.onLocationChanged(wrap(new Location(LocationManager.NETWORK_PROVIDER)), ERROR_UNKNOWN,
                            "no location fix");
                }
            }
        }, listener, SystemClock.uptimeMillis());
        return 0;
    }

    /** Drops a fix not yet delivered to listener. */
    public final void removeUpdates(TencentLocationListener listener) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(listener);
        }
    }

    private static TencentLocation wrap(final Location location) {
        return new TencentLocation() {
            @Override
            public String getProvider() {
                return location.getProvider();
            }

            @Override
            public double getLatitude() {
                return location.getLatitude();
            }

            @Override
            public double getLongitude() {
                return location.getLongitude();
            }

            @Override
            public float getAccuracy() {
                return location.getAccuracy();
            }
        };
    }
}
