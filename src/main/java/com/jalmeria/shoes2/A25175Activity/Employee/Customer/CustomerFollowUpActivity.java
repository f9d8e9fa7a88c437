/*
 * Records a new customer at a map location and can add a first follow-up with text and photos.
 * onCreate reads the token, company id and employee id from preferences, then builds the map, the
 * location source and the picker dialogs, and loads their options from the server. Location fixes
 * and map drags go to reverseGeocode, which fills the name, address, coordinate and region fields
 * and the nearby-place list. Saving chains server calls: an optional image upload, then
 * addCustomer, then addContactMap, then addFollowUp only when there is follow-up text or image
 * ids. A success clears the form.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Customer;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cretin.www.cretinautoupdatelibrary.utils.AppUtils;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Adapter.Account.CategoryAdapter;
import com.jalmeria.shoes2.A25175Adapter.Customer.AddressListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.EmployeeListAdapter2;
import com.jalmeria.shoes2.A25175Adapter.Suggest.Suggest_ImgList_verticalAdapter;
import com.jalmeria.shoes2.A25175Bean.Customer.CustomerStateDataBean;
import com.jalmeria.shoes2.A25175Bean.Customer.DataStorageBean;
import com.jalmeria.shoes2.A25175Bean.Customer.ImageBean;
import com.jalmeria.shoes2.A25175Bean.Employee.AddCustomerBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EmployeeBean;
import com.jalmeria.shoes2.A25175Common.PageLifecycleHelper;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.CustomerManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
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
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.devio.takephoto.model.TResult;

import org.devio.takephoto.app.TakePhotoActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the photo-picking activity, so takeSuccess, takeCancel and takeFail receive pick and
 * capture results. As the map's LocationSource, it gets activate and deactivate calls from the
 * map. As a TencentLocationListener, it receives location fixes in onLocationChanged. It also
 * serves as the callback for the image grid adapter.
 */
public class CustomerFollowUpActivity extends TakePhotoActivity implements LocationSource, TencentLocationListener, Suggest_ImgList_verticalAdapter.Callback {
    @BindView(R.id.fragment_map)
    MapView fragment_map;
    @BindView(R.id.rv_imgList)
    RecyclerView rv_imgList;
    @BindView(R.id.et_name)
    MyEditText et_name;
    @BindView(R.id.et_cname)
    MyEditText et_cname;
    @BindView(R.id.et_phone)
    MyEditText et_phone;
    @BindView(R.id.et_address)
    MyEditText et_address;
    @BindView(R.id.et_content)
    MyEditText et_content;
    @BindView(R.id.tv_owing)
    TextView tv_owing;
    @BindView(R.id.tv_rank)
    TextView tv_rank;
    @BindView(R.id.tv_shareEmp)
    TextView tv_shareEmp;
    @BindView(R.id.tv_category)
    TextView tv_category;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_hangye)
    TextView tv_hangye;
    @BindView(R.id.tv_laiyuan)
    TextView tv_laiyuan;
    @BindView(R.id.et_youxiang)
    MyEditText et_youxiang;
    @BindView(R.id.et_wangzhi)
    MyEditText et_wangzhi;
    @BindView(R.id.et_remark)
    MyEditText et_remark;
    @BindView(R.id.lv_shareEmp)
    LinearLayout lv_shareEmp;

    private TencentMap map; // 地图对象
    private UiSettings uiSettings; // 地图 UI 控制器

    private TencentLocationManager locationManager; // 腾讯定位管理器
    private TencentLocationRequest locationRequest; // 腾讯定位请求
    private LocationSource.OnLocationChangedListener locationListener; // 定位变化监听器

    private MyLocationStyle locationStyle; // 自定义定位图标样式
    /**
     * Created and started in startLocationHelper from onCreate. It is stopped, unhooked and set to
     * null in onPause, and onResume creates a new one when the field is null.
     */
    private PageLifecycleHelper locationHelper;

    /**
     * Each server call keeps its own observer field. Each loader passes the previous observer to
     * BaseHttpObserver.disposeObserver before it replaces it with a new one.
     */
    private BaseHttpObserver<DataStorageBean> dataStorageObserver;
    private BaseHttpObserver<List<String>> ranksObserver;
    private BaseHttpObserver<CustomerStateDataBean> stateObserver;
    private BaseHttpObserver<List<ChildrenBean>> childrenObserver;
    private BaseHttpObserver<List<EmployeeBean>> employeeObserver;
    private BaseHttpObserver<List<ImageBean>> uploadObserver;
    private BaseHttpObserver<AddCustomerBean> addCustomerObserver;

    /**
     * Picker for the visibility option, with ids "0" and "1". It is built once in initOwingPopup
     * from owingList.
     */
    private AccountPickerDialog owingPopup;
    /**
     * Snapshot of imgPaths that is handed to the upload call. addCustomer clears and refills it on
     * every save that has images, and it is replaced with an empty list after a follow-up
     * succeeds.
     */
    private List<String> uploadPaths = new ArrayList<>();
    /**
     * Server ids of uploaded images. addContact joins them into "a,b" form as the file field of
     * the follow-up.
     */
    private List<String> imageIds = new ArrayList<>();
    private org.devio.takephoto.app.TakePhoto takePhotoHelper;
    private Suggest_ImgList_verticalAdapter imgAdapter;
    /**
     * Compressed paths of the picked photos shown in rv_imgList. The list is created in onCreate,
     * and takeSuccess appends to it, so picks add up until a follow-up succeeds.
     */
    private List<String> imgPaths;

    /**
     * Region names from reverseGeocode, from an address-list row or from SearchLocationActivity.
     * They are joined as "province,city,district" in the contact JSON, and stripRegion removes
     * them from the address text.
     */
    private String province, city, district;
    /**
     * Label of the chosen customer state, which is sent as the state of the new customer.
     * loadStates sets it to the first loaded state, and the reset after a save without follow-up
     * sets it there again.
     */
    private String stateName;
    /**
     * Coordinates kept as strings. They come from the first nearby place, a tapped address row,
     * the geocoded map center or the search result, and addContact sends them.
     */
    private String latitude;
    private String longitude;

    private View photoView;
    private Dialog photoDialog;
    private TextView emptyView;

    private Dialog employeeDialog;
    private List<EmployeeBean> employeeList = new ArrayList<>();
    private EmployeeListAdapter2 employeeAdapter;
    private RecyclerView employeeRecycler;
    private View employeeView;
    /**
     * Signed-in employee id from preferences. It is sent as the customer's employee, and
     * loadEmployees leaves this id out of the share list.
     */
    private String employeeId;
    /**
     * Parallel lists of the employees picked for sharing. The ids are sent joined, with brackets
     * and spaces stripped. For example, the list [12, 15] prints as "[12, 15]" and is sent as
     * "12,15".
     */
    private List<String> employeeIds = new ArrayList<>();
    private List<String> employeeNames = new ArrayList<>();

    private CategoryAdapter categoryAdapter;
    private Dialog categoryDialog;
    private View categoryView;
    /**
     * Used by both addContact and addFollowUp3. addFollowUp3 is started from inside addContact's
     * next and replaces this field with its own observer.
     */
    private BaseHttpObserver<String> followUpObserver;

    private AccountPickerDialog rankPopup;

    /**
     * Rows for the address dialog, refilled by every reverseGeocode success.
     */
    private AddressListAdapter addressAdapter;
    private Dialog addressDialog;
    private RecyclerView addressRecycler;
    private View companyView;

    private AccountPickerDialog statePopup;
    /**
     * The selected beans set where each picker opens. A null selection makes the matching click
     * handler show a toast instead of the picker.
     */
    private CompanyAccountBean selectedRank;
    private CompanyAccountBean selectedState;
    private AccountPickerDialog hangyePopup;
    private CompanyAccountBean selectedHangye;
    private AccountPickerDialog laiyuanPopup;
    private CompanyAccountBean selectedLaiyuan;

    /**
     * Option lists for the pickers. They are filled by the loaders, and the visibility list is
     * filled by initOwingPopup. All are appended to, never cleared.
     */
    private List<CompanyAccountBean> stateList = new ArrayList<>();
    private List<CompanyAccountBean> owingList = new ArrayList<>();
    private List<CompanyAccountBean> rankList = new ArrayList<>();
    /**
     * Names sent with the customer. An empty string means nothing was picked, because the loaders
     * preselect a bean but leave these names empty.
     */
    private String rankName ="";
    private String categoryId="";
    private String hangyeName ="";
    private List<CompanyAccountBean> hangyeList = new ArrayList<>();
    private String laiyuanName ="";
    private List<CompanyAccountBean> laiyuanList = new ArrayList<>();

    /**
     * Checked in requestLocationPermissions. Any permission not yet granted is collected into
     * missingLocationPermissions and requested with code 1.
     */
    String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    List<String> missingLocationPermissions = new ArrayList<>();
    private static final int LOCATION_PERMISSION_REQUEST = 1;

    /**
     * Storage and camera permissions needed before capturePhoto runs. Missing ones are requested
     * with code 2, and the result handler opens the camera only when all are granted.
     */
    String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    List<String> missingStoragePermissions = new ArrayList<>();
    private static final int STORAGE_PERMISSION_REQUEST = 2;

    /**
     * token falls back to null and companyId falls back to "" when the preferences hold no value.
     * Both are passed unchanged to every server call.
     */
    private String token, companyId;
    private CompanyAccountBean owingBean;
    private String owingName;

    /**
     * Fills owingList with two fixed options, ids "0" and "1". It builds their picker and
     * preselects the first option, so owingBean is set before any save reads owingBean.getId().
     */
    private void initOwingPopup() {
        CompanyAccountBean accountBean = new CompanyAccountBean();
        accountBean.setId("0");
        accountBean.setName("公开");
        owingList.add(accountBean);
        CompanyAccountBean accountBean1 = new CompanyAccountBean();
        accountBean1.setId("1");
        accountBean1.setName("私有");
        owingList.add(accountBean1);
        owingPopup = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onSelect(CompanyAccountBean account) {
                // Besides storing the choice, any id other than "0" reveals the share-employee
                // row. Every selection also clears the picked share names and ids, so an earlier
                // pick is not sent after the visibility changes.
                owingBean = account;
                tv_owing.setText(account.getName());
                owingName = account.getName();
                if (owingBean.getId().equals("0")) { // 公开客户不显示共享员工
                    lv_shareEmp.setVisibility(View.GONE);
                } else {
                    lv_shareEmp.setVisibility(View.VISIBLE);
                }
                employeeIds = new ArrayList<>();
                employeeNames = new ArrayList<>();
                tv_shareEmp.setText("");
            }
        }, owingList);
        owingPopup.setOutSideCancelable(true);
        owingPopup.setCyclic(false);
        owingPopup.setDialogStyle(true);
        // Preselecting index 0 keeps owingBean non-null. tv_owing's click handler depends on that,
        // as do both save paths, which call owingBean.getId().
        owingBean = owingList.get(0);
        owingName = owingBean.getName();
        tv_owing.setText(owingName);
    }

    // 判断触点是否在EditText控件之外
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            // Compares the touch against the view's rectangle in window coordinates. Example: a
            // field at (40, 300) sized 600 by 120 spans x 41 to 639 and y 301 to 419 under the
            // strict comparisons. A touch at (50, 500) is outside it, and one exactly on an edge
            // also counts as outside.
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop); // 获取输入框在窗口中的位置
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // 判断点击位置是否在输入框区域内，不在即为区域外
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        // No focus or a focused view that is not an EditText counts as not outside.
        // dispatchTouchEvent then neither clears focus nor reads the view's window token.
        return false;
    }

    /**
     * Builds the right-side panel for picking share employees, with a live search box. Tapping a
     * row toggles it in employeeNames and employeeIds. The employee list is requested once, when
     * the panel is built.
     */
    private void initEmployeePopup() {
        employeeView = View.inflate(this, R.layout.popup_employee, null);
        employeeDialog = new Dialog(this, R.style.EndDialog);
        employeeDialog.setContentView(employeeView);
        ViewGroup.LayoutParams params = employeeView.getLayoutParams();
        // The panel takes two thirds of the screen width. For example, a width of 1080 gives 1080
        // - 1080 / 3 = 720 pixels, at full height and aligned to the end edge.
        params.width = getResources().getDisplayMetrics().widthPixels - (getResources().getDisplayMetrics().widthPixels / 3);
        employeeDialog.getWindow().setLayout(params.width, WindowManager.LayoutParams.MATCH_PARENT);
        employeeDialog.getWindow().setGravity(Gravity.END);
        employeeDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        employeeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        employeeRecycler = employeeView.findViewById(R.id.employee_list);
        emptyView = employeeView.findViewById(R.id.tv_empty);
        EditText etSearch = employeeView.findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke passes the text to the adapter's filter. The null check covers
                // text changes that arrive before employeeAdapter is created a few lines below.
                if (s != null && employeeAdapter != null) {
                    employeeAdapter.getFilter().filter(s);
                    employeeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        employeeAdapter = new EmployeeListAdapter2(CustomerFollowUpActivity.this);
        employeeRecycler.setLayoutManager(new LinearLayoutManager(CustomerFollowUpActivity.this));
        employeeRecycler.setAdapter(employeeAdapter);
        employeeAdapter.setOnItemClickListener(new EmployeeListAdapter2.OnEmployeeItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // A negative position means the tapped view no longer maps to an adapter row, so
                // the tap is ignored.
                int position = employeeRecycler.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                // Toggles the row. Deselecting removes the first entry equal to the row's name and
                // the first equal to its id string, and selecting appends both, so the two lists
                // grow and shrink together.
                if (employeeAdapter.getData().get(position).isSelect()) {
                    employeeAdapter.getData().get(position).setSelect(false);
                    employeeNames.remove(employeeAdapter.getData().get(position).getName());
                    employeeIds.remove(employeeAdapter.getData().get(position).getId() + "");
                } else {
                    employeeAdapter.getData().get(position).setSelect(true);
                    employeeNames.add(employeeAdapter.getData().get(position).getName());
                    employeeIds.add(employeeAdapter.getData().get(position).getId() + "");

                }
                employeeAdapter.notifyItemChanged(position);
                // Shows the picked names without list brackets. For example, [Ann, Bo] is shown as
                // "Ann, Bo".
                tv_shareEmp.setText(employeeNames.toString().replace("[", "").replace("]", ""));

            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        // Asks for up to "10000" employees with status "1". This must run after employeeAdapter
        // and emptyView are assigned above, because the observer's next uses both.
        loadEmployees(token, companyId, "", "10000", "", "1");
    }

    /**
     * Rebuilds the rank picker over rankList. onSelect stores the bean and the rankName that
     * addCustomer sends.
     */
    private void initRankPopup() {
        rankPopup = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onSelect(CompanyAccountBean account) {
                selectedRank = account;
                tv_rank.setText(account.getName());
                rankName = account.getName();
            }
        }, rankList);
        rankPopup.setOutSideCancelable(true);
        rankPopup.setCyclic(false);
        rankPopup.setDialogStyle(true);
    }

    /**
     * Creates and starts a new helper. onResume calls this again after onPause has released the
     * previous one.
     */
    private void startLocationHelper() {
        locationHelper = new PageLifecycleHelper(this);
        if (locationHelper != null) {
            locationHelper.start();
        }
    }

    /**
     * Builds the state picker over stateList. loadStates calls it once the list holds at least one
     * state, so tv_state opens it only after that.
     */
    private void initStatePopup() {
        statePopup = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onSelect(CompanyAccountBean account) {
                selectedState = account;
                tv_state.setText(account.getName());
                stateName = account.getName();

            }
        }, stateList);
        statePopup.setOutSideCancelable(true);
        statePopup.setCyclic(false);
        statePopup.setDialogStyle(true);
    }

    /**
     * Builds the bottom sheet that lists the nearby places from the last reverseGeocode. It is
     * full screen width and half the screen height, for example 540 pixels on a 1080 by 1080
     * display. Its search row is hidden.
     */
    private void initAddressPopup() {
        companyView = View.inflate(this, R.layout.popup_company, null);
        addressDialog = new Dialog(this, R.style.BottomDialog);
        addressDialog.setContentView(companyView);
        ViewGroup.LayoutParams params = companyView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = getResources().getDisplayMetrics().heightPixels / 2;
        companyView.setLayoutParams(params);
        addressDialog.getWindow().setGravity(Gravity.BOTTOM);
        addressDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        addressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        addressRecycler = companyView.findViewById(R.id.list);
        addressAdapter = new AddressListAdapter(this);
        addressRecycler.setLayoutManager(new LinearLayoutManager(CustomerFollowUpActivity.this));
        addressRecycler.setAdapter(addressAdapter);
        companyView.findViewById(R.id.lv_search).setVisibility(View.GONE);
        addressAdapter.setOnItemClickListener(new AddressListAdapter.AddressItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = addressRecycler.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                // Reads back the fields that reverseGeocode packed into CompanyAccountBean:
                // latitude from cdate, longitude from udate, province from balance, city from date
                // and district from price. Both methods must keep this mapping in step.
                et_name.setText(addressAdapter.getItems().get(position).getName());
                et_address.setText(addressAdapter.getItems().get(position).getAddress());
                latitude = addressAdapter.getItems().get(position).getCdate();
                longitude = addressAdapter.getItems().get(position).getUdate();
                province = addressAdapter.getItems().get(position).getBalance();
                city = addressAdapter.getItems().get(position).getDate();
                district = addressAdapter.getItems().get(position).getPrice();
                addressDialog.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
    }

    /**
     * Fetches employees for the share panel. Each entry except the signed-in employee is appended
     * to employeeList, and the empty view is shown when the count is zero. Loading is shown until
     * complete.
     */
    private void loadEmployees(String token, String cmpId,
                               String searchText, String limit, String staffId, String status) {
        showLoading("");
        BaseHttpObserver.disposeObserver(employeeObserver);
        employeeObserver = new BaseHttpObserver<List<EmployeeBean>>() {
            @Override
            public void next(List<EmployeeBean> employees, int count) {
                // The count from the response decides which view is visible. When the count is
                // zero, the recycler is hidden and the empty text is shown instead.
                if (count > 0) {
                    for (EmployeeBean b : employees) {
                        // Drops the signed-in employee, so nobody can share a customer with
                        // themselves.
                        if (b.getId().equals(employeeId)) { // 自己排除掉
                            continue;
                        }
                        employeeList.add(b);
                    }
                    employeeAdapter.setData(employeeList);
                    employeeAdapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.GONE);
                    employeeRecycler.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    employeeRecycler.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }

            @Override
            public void complete() {
                dismissLoading();
            }
        };
        // The empty strings are unused filter arguments of listEmployee, passed in its positional
        // order.
        EmployeeManagerModel.getInstance()
                .listEmployee(token, cmpId, searchText, limit, staffId, "", "", "", "", "", "", status, "", "", employeeObserver);
    }

    //自定义定位小蓝点的图标
    private void initLocationStyle() {
        // Needs map to be assigned already, because the style is applied to it at the end.
        // initLocation calls this only after the location source is set.
        locationStyle = new MyLocationStyle();
        locationStyle.myLocationType(0);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.navi_map_gps_locked));
        locationStyle.icon(descriptor);
        locationStyle.strokeWidth(0);// 设置精度圈的边框宽度
        locationStyle.strokeWidth(0);
        map.setMyLocationStyle(locationStyle);
    }

    // 调用系统拍照功能
    private void capturePhoto() {
        // Names the file from the current time in milliseconds, for example 1700000000000.jpg
        // under the temp folder of the app root. mkdirs creates the folder on first use.
        String filename = System.currentTimeMillis() + ".jpg";
        File file = new File(AppUtils.getAppRootPath(), "/temp/" + filename);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        // The compression settings are applied before each capture, and the chooser dialog is
        // closed before the camera opens. takeSuccess then receives the compressed path.
        configureTakePhoto(takePhotoHelper);
        photoDialog.dismiss();
        takePhotoHelper.onPickFromCapture(imageUri);
    }

    /**
     * Uploads the picked images first. In next, it builds the contact JSON, records the returned
     * image ids and starts addCustomerAndFollowUp with the same form values as the no-image path
     * of addCustomer.
     */
    private void uploadImagesAndAddCustomer(String token, List<String> imagePaths) {
        showLoading("");
        BaseHttpObserver.disposeObserver(uploadObserver);
        uploadObserver = new BaseHttpObserver<List<ImageBean>>() {
            @Override
            public void next(List<ImageBean> images, int count) {
                // Holds a single main contact. Its fields must match the JSON built in addCustomer
                // so that both save paths send the same contact shape.
                JSONArray array = new JSONArray();
                try {
                    JSONObject contact = new JSONObject();
                    contact.put("id", "");
                    // The contact name falls back to the customer name when the contact-name field
                    // is empty.
                    contact.put("name", (StringUtils.isEmpty(et_cname.getText().toString()) ? et_name : et_cname).getText());
                    contact.put("phone", et_phone.getText());
                    contact.put("qq", "");
                    contact.put("wechat", "");
                    contact.put("transport", "");
                    contact.put("transportId", "");
                    contact.put("district", province + "," + city + "," + district);
                    // Strips the province, city and district names from the address text, because
                    // they are already sent in "district". For example, "广东省深圳市南山区科技园" with those
                    // three set to 广东省, 深圳市 and 南山区 becomes "科技园". Any of the three still
                    // unset is skipped.
                    contact.put("address", stripRegion(et_address.getText().toString()));
                    contact.put("main", "1");
                    array.put(contact);
                } catch (JSONException e) {
                    System.out.println(e.toString());
                }
                // 添加客户和跟进
                for (ImageBean imageBean : images) {
                    // Uploaded image ids are kept for the follow-up step. They are cleared after
                    // that step succeeds or when a new save with images starts.
                    imageIds.add(imageBean.getId());
                }
                // Sends type "0", the phone as both phone and mobile, the owing id, the share ids
                // joined without brackets or spaces, and the picked category, rank, industry and
                // source names. Names left empty are sent as "".
                addCustomerAndFollowUp(token, companyId, "",
                        et_name.getText().toString(), employeeId, et_phone.getText().toString(),
                        et_phone.getText().toString(), "", "0", array.toString(),
                        stateName, owingBean.getId(), employeeIds.toString().replace("[", "").replace("]", "").replace(" ", ""),
                        "", et_remark.getText().toString(), et_youxiang.getText().toString(), et_wangzhi.getText().toString(),
                        categoryId, rankName,hangyeName,laiyuanName);
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }

            @Override
            public void complete() {
                dismissLoading();
            }
        };
        CustomerManagerModel.getInstance().upload(token, imagePaths, uploadObserver);
    }

    /**
     * String.replace removes every occurrence of each name anywhere in the text, not only at the
     * start. The names are applied in the order province, city, district.
     */
    private String stripRegion(String address) {
        for (String part : new String[]{province, city, district}) {
            if (part != null) {
                address = address.replace(part, "");
            }
        }
        return address;
    }

    /**
     * Second step of a save. With the id of the new customer, it posts the location and the full
     * address text. On success it either starts the follow-up or, when there is nothing to follow
     * up, shows success and resets the form.
     */
    private void addContact(String token, String customerId, String latitude, String longitude,
                            String province, String city, String district, String status, String address) {
        showLoading("");
        BaseHttpObserver.disposeObserver(followUpObserver);
        followUpObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int count) {
                // A follow-up is added when there is content text or at least one uploaded image
                // id. The string returned by this call goes to addFollowUp3 as the client id,
                // along with today's date and the joined image ids.
                if (!StringUtils.isEmpty(et_content.getText().toString()) || imageIds.size() > 0) {
                    addFollowUp3(token, customerId, s, et_content.getText().toString(), DateUtils.getCurrentDate(), imageIds.toString().replace("[", "").replace("]", "").replace(" ", ""));
                } else {
                    // Reset without follow-up. It clears the contact, phone, remark, email,
                    // website, share and category fields. Visibility returns to the first option,
                    // and the state to the first loaded state when there is one. Rank, industry
                    // and source names are emptied while their pickers point back at the first
                    // option. The name and address fields are kept.
                    ToastUtils.showToast("添加成功！");
                    et_cname.setText("");
                    et_phone.setText("");
                    et_remark.setText("");
                    employeeIds = new ArrayList<>();
                    employeeNames = new ArrayList<>();
                    tv_shareEmp.setText("");
                    lv_shareEmp.setVisibility(View.GONE);
                    owingBean = owingList.get(0);
                    owingName = owingBean.getName();
                    tv_owing.setText(owingName);
                    categoryId = "";
                    tv_category.setText("");
                    // With no states loaded, the state selection and name keep their current
                    // values.
                    if (!stateList.isEmpty()) {
                        selectedState = stateList.get(0);
                        stateName = selectedState.getName();
                        tv_state.setText(stateName);
                    }
                    rankName = "";
                    tv_rank.setText("");
                    selectedHangye = hangyeList.isEmpty() ? null : hangyeList.get(0);
                    hangyeName = "";
                    tv_hangye.setText(hangyeName);
                    selectedLaiyuan = laiyuanList.isEmpty() ? null : laiyuanList.get(0);
                    laiyuanName = "";
                    tv_laiyuan.setText(laiyuanName);
                    et_youxiang.setText("");
                    et_wangzhi.setText("");
                }
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }

            @Override
            public void complete() {
                dismissLoading();
            }
        };
        CustomerManagerModel.getInstance()
                .addContactMap(token, customerId, latitude, longitude, province, city, district, status, address, followUpObserver);
    }

    private void addCustomerAndFollowUp(String token, String companyId, String code,
                                        String name, String employeeId, String phone, String mobile,
                                        String fax, String type, String contacts,
                                        String state, String owing, String shareEmployees,
                                        String labels, String remark, String email, String website,
                                        String categoryId, String customerRank, String customerHangye,
                                        String customerLaiyuan) {
        showLoading("");
        BaseHttpObserver.disposeObserver(addCustomerObserver);
        addCustomerObserver = new BaseHttpObserver<AddCustomerBean>() {
            @Override
            public void next(AddCustomerBean bean, int count) {
                // Passes the new customer's id on to addContact, along with the full address text
                // (not stripped) and an empty status.
                addContact(token, bean.getId() + "", latitude, longitude, province, city, district, "", et_address.getText().toString());
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }

            @Override
            public void complete() {
                dismissLoading();
            }
        };
        CustomerManagerModel.getInstance()
                .addCustomer(token, companyId, categoryId, customerRank, "", "", code, name, "",
                        employeeId, phone, mobile, fax, "", "", "", "", "", "", remark,
                        type, contacts, state, owing, shareEmployees, labels, "", customerHangye, customerLaiyuan, email, website, addCustomerObserver);
    }

    /**
     * Final step of a save. On success, it clears the contact, phone, content and remark fields
     * and starts fresh image, id and upload lists, so the next save has no images. The visibility,
     * state, rank and other pickers are left as they were.
     */
    private void addFollowUp3(String token, String customerId, String clientId,
                              String content, String serviceDate, String filePath) {
        showLoading("");
        BaseHttpObserver.disposeObserver(followUpObserver);
        followUpObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int count) {
                ToastUtils.showToast("添加成功！");
                et_cname.setText("");
                et_phone.setText("");
                et_content.setText("");
                et_remark.setText("");
                imgPaths = new ArrayList<>();
                imageIds = new ArrayList<>();
                uploadPaths = new ArrayList<>();
                imgAdapter.setData(imgPaths);
                imgAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }

            @Override
            public void complete() {
                dismissLoading();
            }
        };
        CustomerManagerModel.getInstance().addFollowUp(token, customerId, clientId, content, serviceDate, filePath, followUpObserver);
    }

    private void showLocationMarker(LatLng target) {
        // Adds the marker only on the first fix. Later fixes only move the camera.
        if (locationMarker != null) {
            return;
        }
        // A zIndex of 10000 puts it above other overlays. The anchor (0.5, 1) places the bottom
        // center of the icon on the point.
        locationMarker = map.addMarker(new MarkerOptions(target)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.mark)))
                .zIndex(10000)
                .flat(true)
                .anchor(0.5f, 1f)
        );
        // Pins the marker to the screen point where the target is drawn now, which is the camera
        // center right after onLocationChanged moves the camera there.
        locationMarker.setFixingPoint(map.getProjection().toScreenLocation(target).x,
                map.getProjection().toScreenLocation(target).y);
        locationMarker.setFixingPointEnable(true);
    }

    private Marker locationMarker;

    /**
     * Requests only the location permissions still missing, and shows a top banner that explains
     * why. onRequestPermissionsResult dismisses that banner. When nothing is missing, nothing
     * happens.
     */
    private void requestLocationPermissions() {
        missingLocationPermissions.clear();
        for (int i = 0; i < locationPermissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, locationPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                missingLocationPermissions.add(locationPermissions[i]);
            }
        }
        if (!missingLocationPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, missingLocationPermissions.toArray(new String[missingLocationPermissions.size()]), LOCATION_PERMISSION_REQUEST);
            showTopDialog(getString(R.string.app_name) + "正在申请定位权限", "授权通过后，方便为获取您当前所在位置");
        }
    }

    /**
     * Opens the camera at once when every storage and camera permission is already granted.
     * Otherwise it requests the missing ones, and onRequestPermissionsResult opens the camera only
     * when all are granted.
     */
    private void requestStoragePermissions() {
        missingStoragePermissions.clear();
        for (int i = 0; i < storagePermissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, storagePermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                missingStoragePermissions.add(storagePermissions[i]);
            }
        }
        if (missingStoragePermissions.isEmpty()) {
            capturePhoto();
        } else {
            ActivityCompat.requestPermissions(this, missingStoragePermissions.toArray(new String[missingStoragePermissions.size()]), STORAGE_PERMISSION_REQUEST);
            showTopDialog(getString(R.string.app_name) + "正在申请相机/文件存储权限", "授权通过后，方便为您提供拍照、从相册选取图片功能");
        }
    }

    // 隐藏软键盘
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // A null token, which comes from a view that is not attached to a window, is skipped
            // above, so hideSoftInputFromWindow always gets a real token.
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Sets compression before every capture or gallery pick, with a maximum size of 100 * 1024 =
     * 102400 and the raw file kept. takeSuccess reads the compressed path.
     */
    private void configureTakePhoto(org.devio.takephoto.app.TakePhoto helper) {
        helper.onEnableCompress(new org.devio.takephoto.compress.CompressConfig.Builder()
                .setMaxSize(100 * 1024)
                .enableReserveRaw(true)
                .create(), true);
    }

    /**
     * Counts and removes from the adapter data every row below father: its direct children, plus
     * the rows under any child that is itself open, found recursively. Example: three children,
     * one of them open with two children, gives 3 + 2 = 5. The caller passes this sum to
     * removeChildren.
     */
    private int collapseChildren(final ChildrenBean father, boolean isAddSelf) {
        int sum = 0;
        if (father.getChildren().size() > 0) {
            List<ChildrenBean> children = father.getChildren();
            sum += children.size(); // 加上当前项下的子项个数
            categoryAdapter.getData().removeAll(children); // 移除下属所有的项
            for (ChildrenBean child : children) {
                if (child.isOpen()) {
                    // A nested child is marked closed before its own subtree is collapsed. The
                    // recursion passes isAddSelf false so it does not set the flag a second time.
                    child.setOpen(false); // 递归将下属所有项的 isOpen 属性修改为 false
                    sum += collapseChildren(child, false); // 递归折叠下一级子项
                }
            }
        }
        if (isAddSelf) {
            father.setOpen(false);
        }
        return sum;
    }

    /**
     * Replaces the adapter data with the category tree returned by the server. Only the top-level
     * rows are shown until a parent is expanded.
     */
    private void loadCategories(String token, String companyId) {
        showLoading("");
        BaseHttpObserver.disposeObserver(childrenObserver);
        childrenObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> bean, int count) {
                categoryAdapter.setData(bean);
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }

            @Override
            public void complete() {
                dismissLoading();
            }
        };
        CustomerManagerModel.getInstance().getCustomerClassify(token, companyId, childrenObserver);
    }

    /**
     * Turns each rank name into a bean and rebuilds the picker. It preselects the first rank as
     * the picker's start, but rankName stays "" until the user picks, so no rank is sent by
     * default.
     */
    private void loadRanks(String token, String companyId) {
        showLoading("");
        BaseHttpObserver.disposeObserver(ranksObserver);
        ranksObserver = new BaseHttpObserver<List<String>>() {
            @Override
            public void next(List<String> bean, int count) {
                if (bean.size() > 0) {
                    for (String s : bean) {
                        CompanyAccountBean accountBean = new CompanyAccountBean();
                        accountBean.setName(s);
                        rankList.add(accountBean);
                        initRankPopup();
                    }
                    selectedRank = rankList.get(0);
                }
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }

            @Override
            public void complete() {
                dismissLoading();
            }
        };
        CustomerManagerModel.getInstance().getCustomerRanksSetting(token, companyId, ranksObserver);
    }

    /**
     * Turns each state label into a bean whose id and name are both the label. It builds the
     * picker and makes the first state the default, so stateName is set before any save. With no
     * states, stateName stays unset and tv_state shows a toast.
     */
    private void loadStates(String token) {
        showLoading("");
        BaseHttpObserver.disposeObserver(stateObserver);
        stateObserver = new BaseHttpObserver<CustomerStateDataBean>() {
            @Override
            public void next(CustomerStateDataBean bean, int count) {
                if (bean.getCustomer_state().size() > 0) {
                    for (CustomerStateDataBean.CustomerStateBean b : bean.getCustomer_state()) {
                        CompanyAccountBean accountBean = new CompanyAccountBean();
                        accountBean.setName(b.getLabel());
                        accountBean.setId(b.getLabel());
                        stateList.add(accountBean);
                    }
                    initStatePopup();
                    selectedState = stateList.get(0);
                    stateName = selectedState.getName();
                    tv_state.setText(selectedState.getName());
                }
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }

            @Override
            public void complete() {
                dismissLoading();
            }
        };
        CustomerManagerModel.getInstance().getCustomerState(token, stateObserver);
    }


    /**
     * Loads the industry and source option strings and splits each on commas. For example, "a,b"
     * becomes two options and "a" becomes one. Each non-empty value builds its picker and points
     * the selection at the first option, while the names sent stay "" until the user picks.
     */
    private void loadDataStorage(String token, String companyId, String keys) {
        showLoading("");
        BaseHttpObserver.disposeObserver(dataStorageObserver);
        dataStorageObserver = new BaseHttpObserver<DataStorageBean>() {
            @Override
            public void next(DataStorageBean bean, int count) {
                if (!StringUtils.isEmpty(bean.getCustomerhangye())) { // 行业
                    if (bean.getCustomerhangye().contains(",")) { // 把字符串映射到ArrayList
                        ArrayList<String> hangyes = new ArrayList<>(bean.getCustomerhangye().split(",").length);
                        Collections.addAll(hangyes, bean.getCustomerhangye().split(","));
                        for (String s : hangyes) {
                            CompanyAccountBean accountBean = new CompanyAccountBean();
                            accountBean.setName(s);
                            accountBean.setId(s);
                            hangyeList.add(accountBean);
                        }
                    } else {
                        CompanyAccountBean accountBean = new CompanyAccountBean();
                        accountBean.setName(bean.getCustomerhangye());
                        accountBean.setId(bean.getCustomerhangye());
                        hangyeList.add(accountBean);
                    }
                    initHangyePopup();
                    selectedHangye = hangyeList.get(0);
                }
                if (!StringUtils.isEmpty(bean.getCustomerlaiyuan())) { // 来源
                    if (bean.getCustomerlaiyuan().contains(",")) { // 把字符串映射到ArrayList
                        ArrayList<String> laiyuans = new ArrayList<>(bean.getCustomerlaiyuan().split(",").length);
                        Collections.addAll(laiyuans, bean.getCustomerlaiyuan().split(","));
                        for (String s : laiyuans) {
                            CompanyAccountBean accountBean = new CompanyAccountBean();
                            accountBean.setName(s);
                            accountBean.setId(s);
                            laiyuanList.add(accountBean);
                        }
                    } else {
                        CompanyAccountBean accountBean = new CompanyAccountBean();
                        accountBean.setName(bean.getCustomerlaiyuan());
                        accountBean.setId(bean.getCustomerlaiyuan());
                        laiyuanList.add(accountBean);
                    }
                    initLaiyuanPopup();
                    selectedLaiyuan = laiyuanList.get(0);
                }
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }

            @Override
            public void complete() {
                dismissLoading();
            }
        };
        CustomerManagerModel.getInstance().getDataStorage(token, companyId, keys, dataStorageObserver);
    }

    //  地图 UI 控制器
    private void initUiSettings() {
        // 实例化地图地图 UI 控制器
        uiSettings = map.getUiSettings();
        // 显示定位小蓝点按钮
        uiSettings.setMyLocationButtonEnabled(true);
    }

    /**
     * Builds the right-side category panel, two thirds of the screen wide. Tapping a parent
     * expands or collapses it and also selects it, tapping a leaf only selects it, and the clear
     * row removes the selection.
     */
    private void initCategoryPopup() {
        categoryAdapter = new CategoryAdapter(CustomerFollowUpActivity.this);
        categoryView = View.inflate(this, R.layout.popup_category, null);
        categoryDialog = new Dialog(this, R.style.EndDialog);
        categoryDialog.setContentView(categoryView);
        ViewGroup.LayoutParams params = categoryView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels - (getResources().getDisplayMetrics().widthPixels / 3);
        categoryDialog.getWindow().setLayout(params.width, WindowManager.LayoutParams.MATCH_PARENT);
        categoryDialog.getWindow().setGravity(Gravity.END);
        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        categoryView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryDialog.dismiss();
            }
        });
        TextView all = categoryView.findViewById(R.id.all);
        all.setText("不选择");
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selected id -1 clears the highlight in the adapter, and the empty categoryId
                // sends no category.
                categoryId = "";
                tv_category.setText("");
                categoryAdapter.setSelectedId(-1);
                categoryAdapter.notifyDataSetChanged();
                categoryDialog.dismiss();
            }
        });
        RecyclerView recyclerView = categoryView.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(CustomerFollowUpActivity.this));
        recyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only rows with children expand or collapse. In both branches the tapped row
                // becomes the selected category.
                if (categoryAdapter.getData().get(position).getChildren().size() > 0) {
                    ChildrenBean father = categoryAdapter.getData().get(position);
                    if (!father.isOpen()) {
                        // 当前项未展开，执行展开操作
                        categoryAdapter.addChildren(father.getChildren(), position + 1);
                        father.setOpen(true); // 更新展开/折叠状态
                    } else if (father.isOpen()) {
                        // 当前项已展开，执行折叠操作
                        final int sum = collapseChildren(father, true); // 获取要折叠的子项个数
                        categoryAdapter.removeChildren(position + 1, sum);
                    }
                    categoryId = father.getId() + "";
                    tv_category.setText(father.getLabel());
                    categoryAdapter.setSelectedId(father.getId());
                } else {
                    categoryId = categoryAdapter.getData().get(position).getId() + "";
                    tv_category.setText(categoryAdapter.getData().get(position).getLabel());
                    categoryAdapter.setSelectedId(categoryAdapter.getData().get(position).getId());
                }
                categoryAdapter.notifyDataSetChanged();
            }
        });
        // Runs after categoryAdapter exists, because loadCategories' next writes into it.
        loadCategories(token, companyId);
    }


    /**
     * Builds the bottom dialog used to choose the photo source. Its width is the screen width
     * minus 96 pixels, for example 984 on a 1080-pixel screen. Capture goes through the permission
     * check, and the gallery button is wired later in showPhotoDialog.
     */
    private void initPhotoDialog() {
        photoView = View.inflate(this, R.layout.update_icon, null);
        photoDialog = new Dialog(this, R.style.BottomDialog);
        photoDialog.setContentView(photoView);
        ViewGroup.LayoutParams params = photoView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels - 96;
        photoView.setLayoutParams(params);
        photoDialog.getWindow().setGravity(Gravity.BOTTOM);
        photoDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        photoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        photoView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoDialog.dismiss();
            }
        });
        photoView.findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestStoragePermissions();
            }
        });

    }

    /**
     * Builds the industry picker. loadDataStorage calls it only after hangyeList has at least one
     * option.
     */
    private void initHangyePopup() {
        hangyePopup = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onSelect(CompanyAccountBean account) {
                selectedHangye = account;
                tv_hangye.setText(account.getName());
                hangyeName=account.getName();
            }
        }, hangyeList);
        hangyePopup.setOutSideCancelable(true);
        hangyePopup.setCyclic(false);
        hangyePopup.setDialogStyle(true);
    }

    /**
     * Builds the source picker. loadDataStorage calls it only after laiyuanList has at least one
     * option.
     */
    private void initLaiyuanPopup() {
        laiyuanPopup = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onSelect(CompanyAccountBean account) {
                selectedLaiyuan = account;
                tv_laiyuan.setText(account.getName());
                laiyuanName=account.getName();
            }
        }, laiyuanList);
        laiyuanPopup.setOutSideCancelable(true);
        laiyuanPopup.setCyclic(false);
        laiyuanPopup.setDialogStyle(true);
    }

    /**
     * Sets up the location request and registers this activity as the map's location source. It
     * styles the location icon and adds the gesture listener that reverse-geocodes the map center
     * whenever a finger lifts.
     */
    private void initLocation() {
        // 实例化腾讯定位管理器
        locationManager = TencentLocationManager.getInstance(this);
        // 坐标系改为国测局
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        // 实例化腾讯定位请求
        locationRequest = TencentLocationRequest.create();
        locationRequest.setInterval(3000L);
        locationRequest.setRequestLevel(1);
        // 请求GPS值，获取更精准的位置信息(这里关闭)
        locationRequest.setAllowGPS(false);
        locationRequest.setAllowDirection(false); // 设置方向
        // 使用室内定位
        locationRequest.setIndoorLocationMode(true);

        locationRequest.setLocMode(11);

        // 设置定位资源并且显示定位图标
        map.setLocationSource(this); // 设置定位数据源的监听
        // With this activity as the location source, enabling the location layer lets the map call
        // activate, which asks for a single fix on the main looper.
        map.setMyLocationEnabled(true); // 指定放置定位图标的控件是否可见

        initLocationStyle(); // 初始化定位小蓝点样式

        // Every callback returns false, so the map keeps its default gesture handling. Only onUp
        // does extra work.
        map.setTencentMapGestureListener(new TencentMapGestureListener() {
            @Override
            public void onMapStable() {

            }

            @Override
            public boolean onDown(float v, float v1) {
                return false;
            }

            @Override
            public boolean onUp(float v, float v1) {
                // 定位位置
                if (map.getProjection().toScreenLocation(map.getCameraPosition().target) != null) {
                    // Converts the camera target to a screen point and back, which gives the
                    // coordinates under the map center, and geocodes them. Dragging the map under
                    // the pinned marker therefore changes the form's place.
                    reverseGeocode(map.getProjection().fromScreenLocation(map.getProjection().toScreenLocation(map.getCameraPosition().target)));
                }
                return false;
            }

            @Override
            public boolean onSingleTap(float v, float v1) {
                return false;
            }

            @Override
            public boolean onFling(float v, float v1) {
                return false;
            }

            @Override
            public boolean onScroll(float v, float v1) {
                return false;
            }

            @Override
            public boolean onLongPress(float v, float v1) {
                return false;
            }

            @Override
            public boolean onDoubleTap(float v, float v1) {
                return false;
            }
        });
    }

    /**
     * Looks up nearby places for a coordinate. On success, the first place fills the name, address
     * and coordinate fields, the region comes from the address components, and every place becomes
     * a row in the address dialog. With no places, the recommended formatted address and the
     * queried point are used instead.
     */
    protected void reverseGeocode(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        TencentSearch tencentSearch = new TencentSearch(this);
        // 返回周边POI列表
        Geo2AddressParam param = new Geo2AddressParam(latLng).getPoi(true).
                        setPoiOptions(new Geo2AddressParam.PoiOptions().setRadius(10) // 周边POI搜索半径，单位米
                        .setPolicy(1));
        tencentSearch.geo2address(param, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int status, BaseObject result) {
                // A null result leaves the form and the address list unchanged.
                if (result == null) {
                    return;
                }
                Geo2AddressResultObject geoResult = (Geo2AddressResultObject) result;
                List<CompanyAccountBean> list = new ArrayList<>();
                if (geoResult.result.pois.size() > 0) {
                    et_name.setText(geoResult.result.pois.get(0).title);
                    et_address.setText(geoResult.result.pois.get(0).address);
                    latitude = geoResult.result.pois.get(0).latLng.latitude + "";
                    longitude = geoResult.result.pois.get(0).latLng.longitude + "";
                    province = geoResult.result.address_component.province;
                    city = geoResult.result.address_component.city;
                    district = geoResult.result.address_component.district;
                    for (int i = 0; i < geoResult.result.pois.size(); i++) {
                        // Packs each place into a CompanyAccountBean by reusing its fields:
                        // balance, date and price hold province, city and district; money and
                        // account hold street and street number; cdate and udate hold the
                        // coordinates. The address dialog reads these back.
                        CompanyAccountBean account = new CompanyAccountBean();
                        account.setName(geoResult.result.pois.get(i).title);
                        account.setAddress(geoResult.result.pois.get(i).address);
                        account.setBalance(geoResult.result.address_component.province);
                        account.setDate(geoResult.result.address_component.city);
                        account.setPrice(geoResult.result.address_component.district);
                        account.setMoney(geoResult.result.address_component.street);
                        account.setAccount(geoResult.result.address_component.street_number);
                        account.setCdate(geoResult.result.pois.get(i).latLng.latitude + "");
                        account.setUdate(geoResult.result.pois.get(i).latLng.longitude + "");
                        list.add(account);
                    }
                } else {
                    if (geoResult.result.formatted_addresses != null) {
                        et_name.setText(geoResult.result.formatted_addresses.recommend);
                        et_address.setText(geoResult.result.address);
                        latitude = latLng.latitude + "";
                        longitude = latLng.longitude + "";
                        province = geoResult.result.address_component.province;
                        city = geoResult.result.address_component.city;
                        district = geoResult.result.address_component.district;
                    }
                }
                // The list is replaced even when it is empty, so a lookup with no places leaves
                // the address dialog with no rows.
                addressAdapter.setItems(list);
                addressAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int status, String message, Throwable throwable) {
                // Failures are only logged, so the form keeps the values from the last successful
                // lookup.
                Log.e("test", "error code:" + status + ", msg:" + message);
            }
        });
    }

    /**
     * Rewires the gallery button on each call, so the pick is limited to the chooseNumber passed
     * this time, then shows the dialog.
     */
    public void showPhotoDialog(int chooseNumber) {
        //从相册选取
        photoView.findViewById(R.id.choose_from_local).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
                configureTakePhoto(takePhotoHelper);
                takePhotoHelper.onPickMultiple(chooseNumber);
            }
        });
        photoDialog.show();
    }

    public void back(View v) {
        finish();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Appends the compressed path of every image in the result. The grid is then given the
        // whole list, including images from earlier picks.
        for (int i = 0; i < result.getImages().size(); i++) {
            String strFile = result.getImages().get(i).getCompressPath();
            imgPaths.add(strFile);
        }
        imgAdapter.setData(imgPaths);
        imgAdapter.notifyDataSetChanged();
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // Stores the map's listener so onLocationChanged can forward fixes. It then asks for one
        // fresh fix on the main looper.
        this.locationListener = onLocationChangedListener;
        int error = locationManager.requestSingleFreshLocation(null, this, Looper.getMainLooper());
        String desc = "";
        // Return codes 1, 2 and 3 each get a toast message. Any other code leaves desc empty and
        // shows nothing.
        switch (error) {
            case 1:
                desc = "设备缺少使用腾讯定位服务需要的基本条件";
                break;
            case 2:
                desc = "manifest 中配置的 key 不正确";
                break;
            case 3:
                desc = "自动加载libtencentloc.so失败";
                break;
        }
        if (!TextUtils.isEmpty(desc)) {
            Toast.makeText(this, desc, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.addCustomer)
    public void addCustomer() {
        // The customer name is the only required field. Without it the save stops with a toast.
        if (StringUtils.isEmpty(et_name.getText().toString())) {
            ToastUtils.showToast("请输入客户名称！");
            return;
        }
        // Picked images are copied afresh into uploadPaths on each save, and earlier image ids are
        // dropped. The customer is added only after the upload returns.
        if (imgPaths.size() > 0) {
            uploadPaths.clear();
            imageIds.clear();
            for (String s : imgPaths) {
                uploadPaths.add(s);
            }
            uploadImagesAndAddCustomer(token, uploadPaths);
        } else { // 添加客户和跟进
            // Without images, it builds the same single-contact JSON as uploadImagesAndAddCustomer
            // and goes straight to adding the customer. addContact still adds a follow-up when
            // there is content text.
            JSONArray array = new JSONArray();
            try {
                JSONObject contact = new JSONObject();
                contact.put("id", "");
                contact.put("name", (StringUtils.isEmpty(et_cname.getText().toString()) ? et_name : et_cname).getText());
                contact.put("phone", et_phone.getText());
                contact.put("qq", "");
                contact.put("wechat", "");
                contact.put("transport", "");
                contact.put("transportId", "");
                contact.put("district", province + "," + city + "," + district);
                contact.put("address", stripRegion(et_address.getText().toString()));
                contact.put("main", "1");
                array.put(contact);
            } catch (JSONException e) {
                System.out.println(e.toString());
            }
            addCustomerAndFollowUp(token, companyId, "", et_name.getText().toString(), employeeId,
                    et_phone.getText().toString(), et_phone.getText().toString(), "", "0", array.toString(),
                    stateName, owingBean.getId(), employeeIds.toString().replace("[", "").replace("]", "").replace(" ", ""),
                    "", et_remark.getText().toString(), et_youxiang.getText().toString(), et_wangzhi.getText().toString(),
                    categoryId, rankName,hangyeName,laiyuanName);
        }
    }

    @OnClick(R.id.choose_address)
    public void choose_address() {
        // Shows the places from the last reverse geocode. Picking one fills the form and closes
        // the dialog.
        addressDialog.show();
    }

    @Override
    public void deactivate() {
        // Stops updates and clears the manager, request and listener. onLocationChanged checks
        // locationListener, so a late fix after this is ignored.
        locationManager.removeUpdates(this);
        locationManager = null;
        locationRequest = null;
        locationListener = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down outside the focused input field, it clears focus and hides the
        // keyboard. The event is always passed on, so the touch still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                if (v != null) {
                    // 清除焦点
                    v.clearFocus();
                }
                // v is non-null here, because isTouchOutsideEditText returns true only for a
                // non-null EditText.
                hideKeyboard(v.getWindowToken());//隐藏软键盘
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 with data is handled. This matches the search screen started by
        // tv_search; the request code is not checked.
        if (data == null) {
            return;
        }
        if (resultCode == 1) {
            String name = data.getStringExtra("name");
            String address = data.getStringExtra("address");
            latitude = data.getStringExtra("lat");
            longitude = data.getStringExtra("lng");
            // 定位位置
            LatLng position = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            // 改变当前视角地图中心位置
            CameraUpdate camera = CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(position, 18f, 0f, 0f));
            map.moveCamera(camera);
            // The search screen returns the district under the key "county". These values feed the
            // contact JSON and stripRegion.
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            district = data.getStringExtra("county");
            et_name.setText(name);
            et_address.setText(address);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_follow_up);
        ButterKnife.bind(this);
        // Reads the ids before any setup, because the loaders called below take token and
        // companyId as arguments.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", "");
        employeeId = SpUtils.getInstance(this).getString("shoes_emp", "");
        // Asks for location permission before the map and location source are set up, and the
        // dialog's result does not wait for this.
        requestLocationPermissions();
        takePhotoHelper = getTakePhoto();
        // imgPaths and imgAdapter must exist before any photo result reaches takeSuccess, and
        // before a save reads imgPaths.
        imgPaths = new ArrayList<>();
        imgAdapter = new Suggest_ImgList_verticalAdapter(this);
        imgAdapter.setActivity(this);
        rv_imgList.setLayoutManager(new GridLayoutManager(this, 3));
        rv_imgList.setAdapter(imgAdapter);
        rv_imgList.setNestedScrollingEnabled(false);

        // The order matters. map must be set before initUiSettings and initLocation.
        // addressAdapter from initAddressPopup must exist before any fix reaches reverseGeocode.
        // owingBean from initOwingPopup must be set before a save.
        map = fragment_map.getMap(); // 实例化腾讯地图实例对象
        initAddressPopup();
        initOwingPopup();
        initPhotoDialog();
        initUiSettings();
        initLocation();
        startLocationHelper();
        initEmployeePopup();
        loadStates(token);
        initCategoryPopup();
        loadRanks(token, companyId);
        // Requests both option keys in one comma-joined string. loadDataStorage reads each from
        // the bean.
        loadDataStorage(token, "1", "customerhangye,customerlaiyuan");
    }

    @Override
    protected void onDestroy() {
        // Forwards each lifecycle step to the MapView, as its host activity must do.
        fragment_map.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Acts only on a successful fix while the source is active. It centers the camera at zoom
        // 18, pins the marker on the first fix, reverse-geocodes the point into the form and hands
        // an android Location to the map.
        if (error == TencentLocation.ERROR_OK && locationListener != null) {
            Location location = new Location(tencentLocation.getProvider());
            location.setLatitude(tencentLocation.getLatitude());
            location.setLongitude(tencentLocation.getLongitude());
            location.setAccuracy(tencentLocation.getAccuracy());
            // 设置自定义经纬度
            LatLng position = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
            // 改变当前视角地图中心位置
            CameraUpdate camera = CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(position, 18f, 0f, 0f));
            map.moveCamera(camera);
            showLocationMarker(position);
            // 反地址编码
            reverseGeocode(position);
            // 把位置信息传递给地图
            locationListener.onLocationChanged(location);
        }
    }

    @Override
    protected void onPause() {
        fragment_map.onPause();
        super.onPause();
        // locationHelper is released here and created again in onResume.
        if (locationHelper != null) {
            locationHelper.stop();
            locationHelper.setListener(null);
            locationHelper = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST:
                // The location result is read here but nothing depends on it. The banner is
                // dismissed below.
                int grantResult = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
                break;
            case STORAGE_PERMISSION_REQUEST:
                // Every result must be granted before opening the camera.
                boolean allGranted = grantResults.length > 0;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                    }
                }
                if (allGranted) {
                    capturePhoto();
                }
                break;
            // Other request codes return before dismissTopDialog, so only this activity's two
            // requests close the banner.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
        dismissTopDialog();
    }

    @Override
    protected void onResume() {
        fragment_map.onResume();
        super.onResume();
        // After onPause the helper is null, so a new one is created. A helper that still exists is
        // only started again.
        if (locationHelper != null) {
            locationHelper.start();
        } else {
            startLocationHelper();
        }
    }

    @Override
    protected void onStart() {
        fragment_map.onStart();
        super.onStart();
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    @Override
    protected void onStop() {
        fragment_map.onStop();
        super.onStop();
    }

    /**
     * Opens the category panel. Its data was loaded when the panel was built in onCreate.
     */
    @OnClick(R.id.tv_category)
    public void tv_category() {
        categoryDialog.show();
    }

    @OnClick(R.id.tv_hangye)
    public void tv_hangye() {
        // A null selection means no industry options arrived, so a toast is shown instead of an
        // empty picker.
        if (selectedHangye != null) {
            hangyePopup.show(selectedHangye);
        } else {
            ToastUtils.showToast("暂无行业！");
        }
    }

    @OnClick(R.id.tv_laiyuan)
    public void tv_laiyuan() {
        // A null selection means no source options arrived, so a toast is shown instead of an
        // empty picker.
        if (selectedLaiyuan != null) {
            laiyuanPopup.show(selectedLaiyuan);
        } else {
            ToastUtils.showToast("暂无来源！");
        }
    }

    @OnClick(R.id.tv_owing)
    public void tv_owing() { // 显示归属人PopUpWindow
        // owingBean is set in initOwingPopup, so the picker normally opens at the current choice.
        if (owingBean != null) {
            owingPopup.show(owingBean);
        } else {
            ToastUtils.showToast("暂无客户信息！");
        }
    }

    @OnClick(R.id.tv_rank)
    public void tv_rank() {
        // A null selection means no ranks were loaded. The picker opens at selectedRank, which
        // starts at the first rank.
        if (selectedRank != null) {
            rankPopup.show(selectedRank);
        } else {
            ToastUtils.showToast("暂无客户等级！");
        }
    }

    @OnClick(R.id.tv_search)
    public void tv_search() {
        // Uses request code 1. onActivityResult checks only resultCode 1 and the returned data.
        startActivityForResult(new Intent(this, SearchLocationActivity.class), 1);
    }

    @OnClick(R.id.tv_shareEmp)
    public void tv_shareEmp() {
        // Reachable only while the share row is visible, which happens when the visibility choice
        // is not id "0".
        employeeDialog.show();
    }

    @OnClick(R.id.tv_state)
    public void tv_state() {
        // A null selection means no states were loaded. Otherwise the picker opens at the current
        // state.
        if (selectedState != null) {
            statePopup.show(selectedState);
        } else {
            ToastUtils.showToast("暂无客户状态！");
        }
    }
}
