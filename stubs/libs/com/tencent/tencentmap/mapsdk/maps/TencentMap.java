/*
 * Stand-in for the Tencent map SDK's TencentMap (com.tencent.tencentmap.mapsdk.maps).
 * The served SDK (tencent-map-vector-sdk 4.3.9.9) cannot be used: its SupportMapFragment is an
 * android.support Fragment, it has no TencentMapInitializer, and it draws through native
 * libraries. The map is a renderer, so this stand-in draws nothing; MapView keeps the camera,
 * markers and location state and does the projection arithmetic.
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;

public interface TencentMap {

    CameraPosition getCameraPosition();

    void moveCamera(CameraUpdate update);

    Marker addMarker(MarkerOptions options);

    UiSettings getUiSettings();

    Projection getProjection();

    void setOnCameraChangeListener(OnCameraChangeListener listener);

    void setTencentMapGestureListener(TencentMapGestureListener listener);

    boolean isDestroyed();

    void setMyLocationStyle(MyLocationStyle style);

    void setMyLocationEnabled(boolean enabled);

    void setLocationSource(LocationSource source);

    interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinished(CameraPosition position);
    }
}
