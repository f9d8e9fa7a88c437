/*
 * Shows a Tencent map that centres on the device's position and plots contact locations as
 * clustered markers. onCreate asks for any missing location permissions, takes the map from the
 * bound MapView and registers this activity as the map's location source. It then sets up the
 * cluster manager and requests contact map data using the token saved in preferences. The map
 * calls activate(), which asks for one fresh location fix; that fix arrives in onLocationChanged()
 * and moves the camera. Contact points come back through contactObserver and go to the cluster
 * manager, which then follows camera changes. Every lifecycle callback is forwarded to the
 * MapView.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Customer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Bean.Customer.ContactMapBean;
import com.jalmeria.shoes2.A25175Bean.Customer.MarkerClusterItem;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Common.PageLifecycleHelper;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.CustomerManagerModel;
import com.jalmeria.shoes2.R;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ContactMapManageActivity extends BaseActivity implements LocationSource, TencentLocationListener {
    /**
     * Session token read from preferences under "shoes_token". It is null if nothing was saved,
     * and it is passed unchanged to the contact request.
     */
    private String token;
    private TencentMap tencentMap; //腾讯地图
    private UiSettings uiSettings;
    private MyLocationStyle myLocationStyle;
    private TencentLocationManager locationManager;
    /**
     * Listener handed over by the map in activate(). onLocationChanged() forwards fixes only while
     * it is non-null, so fixes that arrive after deactivate() are dropped.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private TencentLocationRequest locationRequest;
    private PageLifecycleHelper pageHelper;
    private Marker contactMarker;
    private ClusterManager<MarkerClusterItem> clusterManager;
    /**
     * Kept so that a pending contact request can be disposed before a new one starts, and again
     * when the activity is destroyed.
     */
    private BaseHttpObserver<ContactMapBean> contactObserver;

    /**
     * Matches the result in onRequestPermissionsResult() to the request made in
     * requestLocationPermissions().
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    //地图权限
    String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Rebuilt on each requestLocationPermissions() call with the permissions that are not yet
     * granted.
     */
    List<String> missingPermissions = new ArrayList<>();

    @BindView(R.id.fragment_map)
    MapView fragment_map;
    @BindView(R.id.rv_bottom)
    RelativeLayout rv_bottom;


    public void back(View view) {
        finish();
    }

    /**
     * 在指定位置添加可点击的标记
     */
    private void addLocationMarker(LatLng latLng) {
        // Anchor (0.5, 1) places the bottom centre of the icon on the point, and the high zIndex
        // draws the marker above lower-ordered overlays.
        MarkerOptions markerOptions = new MarkerOptions(latLng).icon(BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(), R.mipmap.address_black))).zIndex(10000).flat(true).anchor(0.5f, 1);
        contactMarker = tencentMap.addMarker(markerOptions);
        contactMarker.setClickable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_map_manage);
        ButterKnife.bind(this);
        // Read before anything else, because loadContactMap at the end of onCreate uses it.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        //申请定位权限
        requestLocationPermissions();
        // requestPermissions() does not wait for the user's answer, so the map setup below runs
        // whether or not permission has been granted yet.
        tencentMap = fragment_map.getMap();
        //开启定位按钮
        enableMyLocationButton();
        //初始化定位相关
        initLocation();
        // Starts the page helper; onResume() starts it again each time the activity comes back to
        // the foreground.
        initPageHelper();
        //初始化聚合标记
        initClusterManager();
        //加载联系人地图标记
        loadContactMap(token, "1", "-1", "");
    }

    private void requestLocationPermissions() {
        // Cleared first so that repeated calls don't collect the same permission twice.
        missingPermissions.clear();
        for (int i = 0; i < locationPermissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, locationPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(locationPermissions[i]);
            }
        }
        // When both permissions are already granted, no system prompt and no explanatory dialog
        // appear.
        if (!missingPermissions.isEmpty()) {
            // 有权限没有通过，需要申请
            ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[missingPermissions.size()]), PERMISSION_REQUEST_CODE);
            // The explanatory dialog stays on screen until onRequestPermissionsResult() dismisses
            // it.
            showPermissionDialog(getString(R.string.app_name) + "正在申请定位权限", "授权通过后，方便获取您当前位置");
        }
    }

    //加载联系人地图数据
    private void loadContactMap(String token, String type, String plate_code, String keyword) {
        showProgress("");
        // Disposing the previous observer means a late response from an older request cannot add
        // markers after a newer request has started.
        BaseHttpObserver.disposeObserver(contactObserver);
        contactObserver = new BaseHttpObserver<ContactMapBean>() {
            @Override
            public void next(ContactMapBean contactMapBean, int count) {
                // An empty list leaves the map untouched, and the cluster manager is not
                // registered as camera listener in that case.
                if (contactMapBean.getData().size() > 0) {
                    Collection<MarkerClusterItem> items = new ArrayList<MarkerClusterItem>();
                    for (ContactMapBean.DataBean dataBean : contactMapBean.getData()) {
                        // Coordinates arrive as strings. A null value makes parseDouble throw
                        // NullPointerException, and a non-numeric one throws
                        // NumberFormatException.
                        items.add(new MarkerClusterItem(Double.parseDouble(dataBean.getLat()),
                                Double.parseDouble(dataBean.getLng())));

                    }
                    // Items are added to those already held, so each delivery of data adds its
                    // whole list again.
                    clusterManager.addItems(items);
                    // As camera listener, the cluster manager regroups the markers whenever the
                    // zoom or position changes.
                    tencentMap.setOnCameraChangeListener(clusterManager);
                }
            }
            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        // The response reaches contactObserver: next() with the data, complete() when done and
        // error() on failure.
        CustomerManagerModel.getInstance().getContactMapList(token, type, plate_code, keyword, contactObserver);
    }

    //显示定位按钮
    private void enableMyLocationButton() {
        uiSettings = tencentMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);
    }

    private void initClusterManager(){
        // The cluster manager draws on tencentMap, so the map must already be obtained before this
        // runs.
        clusterManager = new ClusterManager<MarkerClusterItem>(this, tencentMap);
        NonHierarchicalDistanceBasedAlgorithm<MarkerClusterItem> algorithm = new NonHierarchicalDistanceBasedAlgorithm<>(this);
        // Sets how close items must be at the current zoom to be merged into one cluster.
        algorithm.setMaxDistanceAtZoom(35);
        clusterManager.setAlgorithm(algorithm);
        DefaultClusterRenderer<MarkerClusterItem> render = new DefaultClusterRenderer<MarkerClusterItem>(this, tencentMap, clusterManager);
        // A group needs at least 2 items to be drawn as a cluster; a single item is drawn as its
        // own marker.
        render.setMinClusterSize(2);
        // Count thresholds the renderer uses to bucket cluster sizes for display.
        int[] iArray = {5,10,20,50};
        render.setBuckets(iArray);
        clusterManager.setRenderer(render);
    }

    //初始化腾讯位置
    private void initLocation() {
        locationManager = TencentLocationManager.getInstance(this);
        locationManager.setCoordinateType(1);
        locationRequest = TencentLocationRequest.create();
        locationRequest.setInterval(3000);
        locationRequest.setRequestLevel(1);
        // With GPS turned off in the request, positions come only from the other providers the
        // location service uses.
        locationRequest.setAllowGPS(false);
        locationRequest.setAllowDirection(false);
        locationRequest.setIndoorLocationMode(true);     // 使用室内定位
        locationRequest.setLocMode(11);     // 设置定位模式
        // Registering this activity as location source and turning on my-location is what makes
        // the map call activate().
        tencentMap.setLocationSource(this);
        tencentMap.setMyLocationEnabled(true);
        //设置定位蓝点
        initMyLocationStyle();
    }

    private void initPageHelper() {
        pageHelper = new PageLifecycleHelper(this);
        if (pageHelper != null)
            pageHelper.start();
    }

    //设置定位蓝点
    private void initMyLocationStyle(){
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(0);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.navi_map_gps_locked));
        myLocationStyle.icon(bitmapDescriptor);
        myLocationStyle.strokeWidth(0);
        myLocationStyle.strokeWidth(0);
        tencentMap.setMyLocationStyle(myLocationStyle);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        // Asks for a single fresh fix, delivered to this activity on the main looper. Return codes
        // 1 to 3 are turned into a message below; any other code leaves desc empty, and no toast
        // is shown.
        int error = locationManager.requestSingleFreshLocation(null, ContactMapManageActivity.this, Looper.getMainLooper());
        String desc = "";
        switch (error) {
            case 1:
                desc = "设备缺少使用腾讯定位服务需要的基本条件";
                break;
            case 2:
                desc = "manifest 中配置的 key 不正确";
                break;
            case 3:
                desc = "自动加载libtencentloc.so失败";
            default:
                break;
        }
        // When the request fails, only a toast is shown and no retry is made.
        if (!desc.isEmpty()) {
            Toast.makeText(this, desc, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public void deactivate() {
        // Stops updates to this listener and drops the manager, request and listener references.
        locationManager.removeUpdates(this);
        locationManager = null;
        locationRequest = null;
        locationChangedListener = null;
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Fixes that carry an error, and fixes that arrive after deactivate() cleared the
        // listener, are ignored.
        if (error == TencentLocation.ERROR_OK && locationChangedListener != null) {
            // The Tencent fix is copied into an android.location.Location because that is the type
            // the map's listener accepts.
            Location location = new Location(tencentLocation.getProvider());
            //设置经纬度以及精度
            location.setLatitude(tencentLocation.getLatitude());
            location.setLongitude(tencentLocation.getLongitude());
            location.setAccuracy(tencentLocation.getAccuracy());
            //将地图视角移到当前位置
            LatLng latLng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
            // Centres the camera on the fix at zoom 15 with no tilt or bearing, moving it without
            // animation.
            CameraUpdate cameraUpdate = CameraUpdateFactory

                    .newCameraPosition(new CameraPosition(latLng, 15, 0, 0));
            tencentMap.moveCamera(cameraUpdate);

            // Handing the location to the map's listener lets the map draw the current-position
            // indicator.
            locationChangedListener.onLocationChanged(location);
        }
    }

    /**
     * Status changes from the location providers are not acted on.
     */
    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whatever the user chose, the explanatory dialog opened in requestLocationPermissions()
        // is closed.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            int grantResult = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
            dismissPermissionDialog();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onStart() {
        //启动地图，必须加在生命周期内
        fragment_map.onStart();
        super.onStart();
    }

    @Override
    protected void onResume() {
        //恢复地图，必须加在生命周期内
        fragment_map.onResume();
        super.onResume();
        if (pageHelper != null)
            pageHelper.start();
    }

    @Override
    protected void onPause() {
        //暂停地图，必须加在生命周期内
        fragment_map.onPause();
        super.onPause();
        // The helper is stopped on pause and started again on resume.
        if (pageHelper != null) {
            pageHelper.stop();
        }
    }

    @Override
    protected void onStop() {
        //停止地图，必须加在生命周期内
        fragment_map.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        //释放地图，必须加在生命周期内
        BaseHttpObserver.disposeObserver(contactObserver);
        // The helper is released on destroy, with its listener cleared first.
        if (pageHelper != null) {
            // The listener is cleared before the reference is dropped, so the helper has nothing
            // to call back into once the activity is gone.
            pageHelper.setListener(null);
            pageHelper = null;
        }
        // The MapView is destroyed before super.onDestroy(), the same order as the other lifecycle
        // forwards.
        fragment_map.onDestroy();
        super.onDestroy();
    }
}
