/*
 * Form for creating or editing a freight entry and, in edit mode, deleting it. onCreate reads the
 * token, the "isEdit" mode and the "bean" entry, attaches the checkbox listeners, and then calls
 * fillFields. fillFields either copies the entry into the form or asks for location permission, so
 * that a device fix can fill the default province, city and district. Those three fields are
 * shared by the location listener, the district picker and the picker's selection callback.
 * addTransport sends an add or an edit request: adds reset the form, while edits and deletes
 * return result code 1 and finish.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Transport;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Bean.Employee.TransportBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Utils.picker.DistrictPicker;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import java.util.List;
import java.util.Locale;

public class TransportAddActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_district)
    TextView tv_district;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.ck_allow)
    CheckBox ck_allow;
    @BindView(R.id.ck_status)
    CheckBox ck_status;
    @BindView(R.id.toolbar)
    TextView tv_toolbar;
    @BindView(R.id.delete)
    TextView tv_delete;
    private BaseHttpObserver<String> observer;
    private String token;
    /**
     * Only 1 means edit; any other value from the intent is treated as add.
     */
    private int editMode = 0;//0 新增，1 编辑
    /**
     * The entry being edited. It is set only when the caller passes a "bean" extra, and it is read
     * on edit-mode paths and by delete.
     */
    private TransportBean transport;
    private DistrictPicker districtPicker;
    /**
     * Current district selection, starting at fixed defaults. It is overwritten by the entry's
     * district list, by a reverse-geocoded fix or by a picker choice, and it is passed to the
     * picker each time the picker opens.
     */
    private String province = "浙江省", city = "宁波市", district = "慈溪市";
    private LocationManager locationManager;
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Each fix is reverse geocoded, and the first address replaces province, city and
            // district. A failed or empty lookup leaves them unchanged.
            if (location != null) {
                List<Address> result = reverseGeocode(location);
                if (result != null && result.size() > 0) {
                    province = result.get(0).getAdminArea();
                    city = result.get(0).getLocality();
                    district = result.get(0).getSubLocality();
                    Log.d("kwwl", result.get(0).getAdminArea() + "  " + result.get(0).getLocality() + "  " + result.get(0).getSubLocality());
                }
            }

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };
    /**
     * Sent as the def value: "1" when ck_allow is checked, else "0".
     */
    private String allowFlag = "0";
    /**
     * Sent as the valid value: "1" when ck_status is checked, matching the box being checked in
     * onCreate.
     */
    private String statusFlag = "1";

    //保存新增的货运信息
    private void saveNewTransport(String token, String name, String district, String address, String phone, String def, String type, String valid) {
        showProgress("");
        BaseHttpObserver.disposeObserver(observer);
        observer = new BaseHttpObserver<String>() {
            @Override
            public void next(String recordId, int count) {
                ToastUtils.show("新增成功！");
                et_name.setText("");
                et_phone.setText("");
                tv_district.setText("");
                et_address.setText("");
                ck_allow.setChecked(false);
                ck_status.setChecked(true);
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
        EmployeeManagerModel.getInstance().addTransport(token, name, district, address, phone, def, type, valid, observer);
    }

    //删除货运
    private void removeTransport(String token, String recordId) {
        showProgress("");
        BaseHttpObserver.disposeObserver(observer);
        observer = new BaseHttpObserver<String>() {
            @Override
            public void next(String recordId, int count) {
                ToastUtils.show("删除成功！");
                Intent data = new Intent();
                // Result code 1 with an empty intent; a successful edit returns the same code.
                setResult(1, data);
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
        EmployeeManagerModel.getInstance().deleteTransport(token, recordId, observer);
    }

    //编辑货运信息
    private void updateTransport(String token, String recordId, String name, String district, String address, String phone, String def, String type, String valid) {
        showProgress("");
        BaseHttpObserver.disposeObserver(observer);
        observer = new BaseHttpObserver<String>() {
            @Override
            public void next(String recordId, int count) {
                ToastUtils.show("编辑成功！");
                Intent data = new Intent();
                setResult(1, data);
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
        EmployeeManagerModel.getInstance().editTransport(token, recordId, name, district, address, phone, def, type, valid, observer);
    }

    //逆地理编码
    private List<Address> reverseGeocode(Location location) {
        List<Address> result = null;
        try {
            if (location != null) {
                Geocoder gc = new Geocoder(this, Locale.getDefault());
                result = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Registers locationListener on each enabled provider and returns the newer of their last
     * known fixes, or null if neither has one.
     */
    private Location requestLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {// 精确定位权限
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);// 模糊定位权限
        }
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);// 粗糙度，数字越大越不精准
        criteria.setAltitudeRequired(false);// 是否显示海拔，否
        criteria.setBearingRequired(false);// 是否显示方向，否
        criteria.setCostAllowed(true);// 是否允许付费
        criteria.setPowerRequirement(Criteria.POWER_LOW);// 对电量的消耗，低

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location networkLocation = null;
        if (isNetworkEnabled()) {
            // Updates are requested at most every 2000L * 1000 = 2,000,000 ms and only after
            // moving 1000 + 5f = 1005 metres.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000L * 1000, 1000 + 5f, locationListener);
            networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);// 最新更新位置
        }
        Location gpsLocation = null;
        if (isGpsEnabled()) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000L * 1000, 1000 + 5f, locationListener);
            gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);// 最新更新位置
        }
        if (gpsLocation == null && networkLocation == null) {
            return null;
        }
        if (gpsLocation != null && networkLocation != null) {
            // The newer fix wins by timestamp, and an equal time keeps GPS. For example, a GPS fix
            // at time 1000 and a network fix at 2000 returns the network fix.
            if (gpsLocation.getTime() < networkLocation.getTime()) {
                return networkLocation;
            } else {
                return gpsLocation;
            }
        }
        if (gpsLocation == null) {
            return networkLocation;
        }
        return gpsLocation;
    }

    /**
     * Needs locationManager, which requestLocation assigns before these checks run.
     */
    private boolean isGpsEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private boolean isNetworkEnabled() {
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @OnClick(R.id.addTransport)
    public void addTransport() {
        if (StringUtils.isEmpty(et_name.getText().toString())) {
            ToastUtils.show("货运名称不能为空！");
            return;
        }
        // The district label "A-B-C" is sent as "A,B,C", the type is fixed at "10", and the two
        // flags come from the checkboxes.
        if (editMode == 1) {
            updateTransport(token, transport.getId(), et_name.getText().toString(), tv_district.getText().toString().replace("-", ","), et_address.getText().toString(), et_phone.getText().toString(), allowFlag, "10", statusFlag);
        } else {
            saveNewTransport(token, et_name.getText().toString(), tv_district.getText().toString().replace("-", ","), et_address.getText().toString(), et_phone.getText().toString(), allowFlag, "10", statusFlag);
        }

    }

    public void back(View view) {
        finish();
    }

    @OnClick(R.id.tv_district)
    public void tv_district() {
        // districtPicker is created in fillFields during onCreate, so it exists before the label
        // can be tapped.
        districtPicker.show(tv_district, province, city, district);
    }

    @OnClick(R.id.delete)
    public void delete() {
        // Uses the entry's id, so it relies on transport being set; fillFields hides this button
        // in add mode.
        removeTransport(token, transport.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transport_add);
        ButterKnife.bind(this);
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        // The default of 0 keeps add mode when the extra is absent.
        editMode = getIntent().getIntExtra("isEdit", 0);
        transport = (TransportBean) getIntent().getSerializableExtra("bean");

        // Listeners are attached before fillFields, so the setChecked calls there also update
        // allowFlag and statusFlag.
        ck_allow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    allowFlag = "1";
                } else {
                    allowFlag = "0";
                }
            }
        });
        // Set before its listener exists; statusFlag already starts at "1" to match.
        ck_status.setChecked(true);
        ck_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    statusFlag = "1";
                } else {
                    statusFlag = "0";
                }
            }
        });
        fillFields();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the request code used by requestLocationPermission. Only the first result,
        // fine location, is checked, and an empty result array counts as denied.
        if (requestCode == 1) {
            int locationPermission = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
            if (locationPermission == PackageManager.PERMISSION_GRANTED) {
                requestLocation();
            }
            // The explanation dialog is closed whether or not the permission was granted.
            dismissPermissionDialog();
        }
    }

    /**
     * Before Android M, or when both permissions are already granted, goes straight to
     * requestLocation. Otherwise it requests both with code 1 and shows an explanation dialog,
     * which onRequestPermissionsResult closes.
     */
    private void requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED// 精确定位权限
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {// 如果无该权限
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,//精确定位权限
                    Manifest.permission.ACCESS_COARSE_LOCATION// 模糊定位权限
            }, 1);
            showPermissionDialog(getString(R.string.app_name) + "正在申请定位权限"
                    , "授权通过后，方便获取您当前位置");
        } else {
            requestLocation();
        }
    }

    private void initDistrictPicker() {
        districtPicker = new DistrictPicker(this, province, city, district);
        districtPicker.setOnAddressSelectListener(new DistrictPicker.OnAddressSelectListener() {
            @Override
            public void onAddressSelected(String info) {
                tv_district.setText(info);
                province = info.substring(0, info.indexOf("-"));
                info = info.substring(info.indexOf("-") + 1);
                city = info.substring(0, info.indexOf("-"));
                info = info.substring(info.indexOf("-") + 1);
                district = info;
            }
        });
        // Restores full window opacity when the picker closes.
        districtPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //弹出框消失时重新设置屏幕变亮
                setWindowAlpha(1f);
            }
        });
    }

    //设置屏幕透明度
    protected void setWindowAlpha(float alpha) {
        // Writes the alpha back through setAttributes so the window applies it; 1f is fully
        // opaque.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // locationManager is set only once requestLocation has run, so the null check covers
        // screens that never asked for location.
        if (locationManager != null) locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }

    private void fillFields() {
        if (editMode == 1) {
            tv_toolbar.setText("编辑货运");

            et_name.setText(transport.getName());
            et_phone.setText(transport.getPhone());
            // A non-empty district list is read as province, city and district, so it must hold at
            // least three entries. An empty list falls back to a location lookup.
            if (transport.getDistrict().size() > 0) {
                province = transport.getDistrict().get(0);
                city = transport.getDistrict().get(1);
                district = transport.getDistrict().get(2);

                tv_district.setText(province + "-" + city + "-" + district);
            } else {
                requestLocationPermission();
            }
            et_address.setText(transport.getAddress());
            // A def or valid value other than 1 leaves that box unchecked, and its flag ends at
            // "0".
            if (transport.getDef() == 1) {
                ck_allow.setChecked(true);
            } else {
                ck_allow.setChecked(false);
            }

            if (transport.getValid() == 1) {
                ck_status.setChecked(true);
            } else {
                ck_status.setChecked(false);
            }
            // Delete is shown only when the stored permission list holds "transportDelete".
            if (LocalPermissionRepository.getInstance().findByPermission("transportDelete") != null) {
                tv_delete.setVisibility(View.VISIBLE);
            }
        } else {
            requestLocationPermission();
            tv_delete.setVisibility(View.GONE);
        }
        // Created last, so the picker starts from the entry's district or the defaults; a later
        // location fix reaches it only through the show call.
        initDistrictPicker();

    }

}
