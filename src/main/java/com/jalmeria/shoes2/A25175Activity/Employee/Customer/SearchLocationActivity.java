/*
 * Lets the user pick a place by panning a Tencent map. Each time the camera settles, its centre
 * becomes the stored latitude and longitude, and a reverse-geocode request fills the district
 * line, the address and, when one is offered, a suggested name. The start point is the device's
 * one-shot location, or, for an edit, the saved point of address "id" found in the customer's map
 * address list. Confirm then either saves the place to the server (add or edit) and closes on
 * success, or returns it to the caller as extras.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Bean.Customer.ContactMapBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.CustomerManagerModel;
import com.jalmeria.shoes2.R;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * Picks a place on the map: the map centre is the point, reverse geocoding fills the area and the
 * address. With "isAdd" it adds the place to customer "cid"'s map addresses, with "isEdit" it
 * changes address "id"; otherwise it returns the place with result code 1 (name, address, lat,
 * lng, province, city, county).
 */
public class SearchLocationActivity extends BaseActivity implements TencentLocationListener {

    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.tv_district)
    TextView tv_district;

    private TencentMap tencentMap;
    private String token, customerId, dataId;
    private boolean isAdd, isEdit;
    /**
     * Coordinates are kept as strings. lat stays empty until the camera first settles or an edited
     * address loads, and confirm() refuses to continue while it is empty. Province, city, county
     * and street stay empty until a geocode succeeds.
     */
    private String lat = "", lng = "", province = "", city = "", county = "", street = "";
    private BaseHttpObserver<String> saveObserver;
    private BaseHttpObserver<ContactMapBean> contactMapObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);
        ButterKnife.bind(this);
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        customerId = getIntent().getStringExtra("cid");
        dataId = getIntent().getStringExtra("id");
        tencentMap = mapView.getMap();
        tencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
            }

            @Override
            public void onCameraChangeFinished(CameraPosition position) {
                // The centre is read only when a move ends, not during a drag, so one geocode runs
                // per settled position.
                lat = "" + position.target.latitude;
                lng = "" + position.target.longitude;
                reverseGeocode(position.target);
            }
        });
        // An edit starts at the saved point instead of asking for the device location.
        if (isEdit) {
            loadContactMap(token, customerId);
        } else {
            // A single fresh fix is requested, and its result arrives in onLocationChanged on this
            // activity.
            TencentLocationManager.getInstance(this).requestSingleFreshLocation(TencentLocationRequest.create(), this, null);
        }
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        if (error == TencentLocation.ERROR_OK) {
            // The fix only moves the camera; lat, lng and the address are set by the camera
            // listener, not here.
            moveTo(new LatLng(location.getLatitude(), location.getLongitude()));
        } else {
            ToastUtils.show("定位失败：" + reason);
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }

    private void moveTo(LatLng latLng) {
        // Every move uses zoom 18 with tilt and bearing at zero.
        tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18f, 0f, 0f)));
    }

    private void reverseGeocode(LatLng latLng) {
        // On success all four area fields are overwritten. On failure the previous values stay and
        // the message is shown.
        new TencentSearch(this).geo2address(new Geo2AddressParam(latLng).getPoi(false), new HttpResponseListener<Geo2AddressResultObject>() {
            @Override
            public void onSuccess(int status, Geo2AddressResultObject result) {
                province = result.result.address_component.province;
                city = result.result.address_component.city;
                county = result.result.address_component.district;
                // street keeps the geocoder's full address. It is sent separately from et_address,
                // which the user may have edited.
                street = result.result.address;
                tv_district.setText(province + "-" + city + "-" + county);
                et_address.setText(result.result.address);
                // When formatted_addresses is absent, the name field keeps whatever it held
                // before.
                if (result.result.formatted_addresses != null) {
                    et_name.setText(result.result.formatted_addresses.recommend);
                }
            }

            @Override
            public void onFailure(int status, String message, Throwable throwable) {
                ToastUtils.show(message);
            }
        });
    }

    // 编辑时加载原地址
    private void loadContactMap(String token, String cid) {
        showProgress("");
        BaseHttpObserver.disposeObserver(contactMapObserver);
        contactMapObserver = new BaseHttpObserver<ContactMapBean>() {
            @Override
            public void next(ContactMapBean bean, int total) {
                // The whole list of the customer's map addresses is scanned for the entry whose id
                // equals dataId. If none matches, nothing is filled and lat stays empty, so
                // confirm() keeps refusing.
                for (ContactMapBean.DataBean dataBean : bean.getData()) {
                    if (dataBean.getId().equals(dataId)) {
                        et_address.setText(dataBean.getValue());
                        lat = dataBean.getLat();
                        lng = dataBean.getLng();
                        moveTo(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
                    }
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
        CustomerManagerModel.getInstance().getContactMapList(token, "1", "-1", cid, contactMapObserver);
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        String address = et_address.getText().toString();
        // Example: tapping confirm before the map has settled leaves lat as "" and shows the
        // toast, even when an address was typed.
        if (StringUtils.isEmpty(lat) || StringUtils.isEmpty(address)) {
            ToastUtils.show("请选择位置并输入地址！");
        } else if (isAdd || isEdit) {
            saveContactMap(address);
        } else {
            Intent data = new Intent();
            data.putExtra("name", et_name.getText().toString());
            data.putExtra("address", address);
            data.putExtra("lat", lat);
            data.putExtra("lng", lng);
            data.putExtra("province", province);
            data.putExtra("city", city);
            data.putExtra("county", county);
            // Result code 1 carries the seven extras; street is not among them.
            setResult(1, data);
            finish();
        }
    }

    private void saveContactMap(String address) {
        showProgress("");
        BaseHttpObserver.disposeObserver(saveObserver);
        saveObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int total) {
                // The screen closes only on success. On error it stays open with the entered
                // values, so confirm can be tried again.
                ToastUtils.show(isEdit ? "编辑成功！" : "添加成功！");
                finish();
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
        if (isEdit) {
            // An edit sends dataId plus the same fields as an add; both send the typed address
            // together with the geocoded street.
            CustomerManagerModel.getInstance().editContactMap(token, dataId, customerId, lat, lng, province, city, county, street, address, saveObserver);
        } else {
            CustomerManagerModel.getInstance().addContactMap(token, customerId, lat, lng, province, city, county, street, address, saveObserver);
        }
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Location updates are removed so the manager no longer calls back into this finished
        // activity, and the map view is released before the base class tears down.
        TencentLocationManager.getInstance(this).removeUpdates(this);
        mapView.onDestroy();
        super.onDestroy();
    }
}
