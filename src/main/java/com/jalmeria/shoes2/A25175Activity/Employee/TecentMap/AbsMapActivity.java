/*
 * Base map screen. onCreate inflates a layout holding a map fragment, takes the TencentMap from it
 * and immediately calls the onMapReady hook, which subclasses override. If the fragment is not
 * found, the map stays null and onMapReady still runs with null. Overrides should therefore check
 * the map or use isMapUnavailable.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.TecentMap;

import android.os.Bundle;
import android.view.Menu;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jalmeria.shoes2.R;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

/**
 * 地图页 Activity，基类
 */
public class AbsMapActivity extends AppCompatActivity {
    //地图对象
    private TencentMap tencentMap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abs_map);
        //获取地图组件
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_map);
        if (mapFragment != null) {
            tencentMap = mapFragment.getMap();
        }
        //地图初始化完成回调
        onMapReady(savedInstanceState, tencentMap);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        supportInvalidateOptionsMenu();
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 地图初始化完成时会触发此方法，子类覆写此方法才能操作地图
     *
     * @param map                地图对象
     */
    protected void onMapReady(@Nullable Bundle savedInstanceState, TencentMap map) {
    }

    //地图对象为空或已销毁
    protected boolean isMapUnavailable() {
        // True when the fragment was missing or the map has been destroyed; subclasses can guard
        // map calls with this.
        return tencentMap == null || tencentMap.isDestroyed();
    }
}
