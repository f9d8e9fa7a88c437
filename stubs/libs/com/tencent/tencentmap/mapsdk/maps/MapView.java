/*
 * Stand-in for the Tencent map SDK's MapView (com.tencent.tencentmap.mapsdk.maps); see
 * TencentMap for why the served SDK is not used. The map is a renderer: this view draws
 * nothing. Its map keeps the camera, the markers and the device position, tells the camera
 * listener of camera moves, activates the location source while my-location is on, and
 * converts between coordinates and view pixels with the Web Mercator projection.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private final MapState map = new MapState();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TencentMap getMap() {
        return map;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        map.setMyLocationEnabled(false);
        map.destroyed = true;
    }

    private final class MapState implements TencentMap, UiSettings, Projection {
        private static final double TILE_SIZE = 256;

        private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
        private final List<Marker> markers = new ArrayList<>();
        private OnCameraChangeListener cameraListener;
        private TencentMapGestureListener gestureListener;
        private LocationSource locationSource;
        private MyLocationStyle myLocationStyle;
        private boolean myLocationEnabled;
        private boolean myLocationButtonEnabled;
        private boolean sourceActive;
        private Location myLocation;
        boolean destroyed;

        @Override
        public CameraPosition getCameraPosition() {
            return camera;
        }

        @Override
        public void moveCamera(CameraUpdate update) {
            camera = update.position;
            if (cameraListener != null) {
                cameraListener.onCameraChange(camera);
                cameraListener.onCameraChangeFinished(camera);
            }
        }

        @Override
        public Marker addMarker(final MarkerOptions options) {
            // The marker only records its settings: nothing is drawn, and the options, including
            // position and icon, are never read.
            Marker marker = new Marker() {
                private boolean clickable;
                private Point fixingPoint;
                private boolean fixingPointEnabled;

                @Override
                public void setClickable(boolean clickable) {
                    this.clickable = clickable;
                }

                @Override
                public void setFixingPoint(int x, int y) {
                    fixingPoint = new Point(x, y);
                }

                @Override
                public void setFixingPointEnable(boolean enable) {
                    fixingPointEnabled = enable;
                }
            };
            markers.add(marker);
            return marker;
        }

        @Override
        public UiSettings getUiSettings() {
            return this;
        }

        @Override
        public void setMyLocationButtonEnabled(boolean enabled) {
            myLocationButtonEnabled = enabled;
        }

        @Override
        public Projection getProjection() {
            return this;
        }

        @Override
        public void setOnCameraChangeListener(OnCameraChangeListener listener) {
            cameraListener = listener;
        }

        @Override
        public void setTencentMapGestureListener(TencentMapGestureListener listener) {
            gestureListener = listener;
        }

        @Override
        public boolean isDestroyed() {
            return destroyed;
        }

        @Override
        public void setMyLocationStyle(MyLocationStyle style) {
            myLocationStyle = style;
        }

        @Override
        public void setMyLocationEnabled(boolean enabled) {
            myLocationEnabled = enabled;
            updateSource();
        }

        @Override
        public void setLocationSource(LocationSource source) {
            if (sourceActive) {
                locationSource.deactivate();
                sourceActive = false;
            }
            locationSource = source;
            updateSource();
        }

        private void updateSource() {
            if (myLocationEnabled && !sourceActive && locationSource != null && !destroyed) {
                sourceActive = true;
                locationSource.activate(new LocationSource.OnLocationChangedListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // Fixes are only stored: no location dot is drawn and the camera does not
                        // follow them.
                        myLocation = location;
                    }
                });
            } else if (!myLocationEnabled && sourceActive) {
                sourceActive = false;
                locationSource.deactivate();
            }
        }

        @Override
        public Point toScreenLocation(LatLng latLng) {
            // Ignores the camera's tilt and bearing, which a real map projection applies; at zoom
            // 10 one world width spans 256 × 1024 = 262144 pixels.
            double scale = TILE_SIZE * Math.pow(2, camera.zoom);
            double[] centre = world(camera.target);
            double[] world = world(latLng);
            // Before layout, getWidth and getHeight are 0, so the camera target maps to pixel (0,
            // 0) rather than to the view centre.
            return new Point((int) Math.round((world[0] - centre[0]) * scale + getWidth() / 2.0),
                    (int) Math.round((world[1] - centre[1]) * scale + getHeight() / 2.0));
        }

        @Override
        public LatLng fromScreenLocation(Point point) {
            double scale = TILE_SIZE * Math.pow(2, camera.zoom);
            double[] centre = world(camera.target);
            double x = centre[0] + (point.x - getWidth() / 2.0) / scale;
            double y = centre[1] + (point.y - getHeight() / 2.0) / scale;
            double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
            return new LatLng(latitude, x * 360 - 180);
        }

        /** Web Mercator position of latLng in a world of size 1 x 1. */
        private double[] world(LatLng latLng) {
            double sin = Math.sin(Math.toRadians(latLng.latitude));
            sin = Math.min(Math.max(sin, -0.9999), 0.9999);
            return new double[]{(latLng.longitude + 180) / 360,
                    0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)};
        }
    }
}
