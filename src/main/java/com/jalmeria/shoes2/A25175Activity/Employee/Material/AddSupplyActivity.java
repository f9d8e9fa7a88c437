/*
 * Screen for adding a new supplier or editing an existing one. The Intent extra "cid" chooses the
 * mode: edit mode loads the saved record into the form, add mode asks the server for a new
 * supplier number. A side dialog shows a tree of supplier categories that can be expanded, and a
 * DistrictPicker picks a province-city-district. The picker starts from the device's geocoded
 * location when location permission allows. Network calls go through MaterialManagerModel with
 * BaseHttpObserver callbacks. Each request first disposes the observer in its field before
 * starting, so the newer request takes over that field.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.Account.CategoryAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Material.SupplyListBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.A25175Utils.picker.DistrictPicker;
import com.jalmeria.shoes2.R;

import java.util.List;
import java.util.Locale;

public class AddSupplyActivity extends BaseActivity {
  @BindView(R.id.iv_close)
  ImageView iv_close;
  @BindView(R.id.et_name)
  MyEditText et_name;
  @BindView(R.id.et_number)
  EditText et_number;
  @BindView(R.id.et_contact)
  MyEditText et_contact;
  @BindView(R.id.et_phone)
  MyEditText et_phone;
  @BindView(R.id.et_mail)
  MyEditText et_mail;
  @BindView(R.id.et_beginBill)
  MyEditText et_beginBill;
  @BindView(R.id.et_beginReceive)
  MyEditText et_beginReceive;
  @BindView(R.id.tv_district)
  TextView tv_district;
  @BindView(R.id.tv_category)
  TextView tv_category;
  @BindView(R.id.et_address)
  MyEditText et_address;
  @BindView(R.id.et_remark)
  MyEditText et_remark;
  @BindView(R.id.rv)
  RelativeLayout rv;
  @BindView(R.id.toolbar)
  TextView toolbar;

  private Dialog categoryDialog;
  private View popupView;
  /**
   * Read from shared preferences in onCreate; the token goes with every server request.
   */
  private String token, companyCode;

  private CategoryAdapter categoryAdapter;
  /**
   * An empty string means no category; this value is sent as the classify argument on save.
   */
  private String categoryId = "";

  private String defaultProvince = "";
  private String defaultCity = "";
  private String defaultDistrict = "";
  private DistrictPicker addressPopup;
  /**
   * Default region until a geocoded location, a loaded record or a picker choice replaces it;
   * these three values seed the picker each time it opens.
   */
  private String province = "浙江省";
  private String city = "宁波市";
  private String district = "慈溪市";

  /**
   * Null or empty means add mode; otherwise it is the id of the supplier being edited.
   */
  private String supplyId = "";

  private LocationManager locationManager;
  private String dialogMessage;

  /**
   * Shared by addSupply2, editSupply2 and generateSupplyNumber, so starting one of them disposes
   * any pending request of the others.
   */
  private BaseHttpObserver<String> saveObserver;
  private BaseHttpObserver<List<ChildrenBean>> categoryObserver;
  private BaseHttpObserver<SupplyListBean.DataBean> supplyDetailObserver;
  private LocationListener locationListener = new LocationListener() {
    @Override
    public void onLocationChanged(Location location) {
      if (location != null) {
        // The geocoder's first address fills province, city and district; if it returns null or an
        // empty list, the current values stay.
        List<Address> result = getAddressesFromLocation(location);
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
   * Closes the screen without saving.
   */
  public void back(View view) {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_supply);
    ButterKnife.bind(this);

    // The token defaults to null when no login value is stored.
    token = SpUtils.getInstance(this).getString("shoes_token", null);
    companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
    supplyId = getIntent().getStringExtra("cid");

    // Location is checked before initAddressPicker runs, so a fix that is already cached can seed
    // the picker's starting region.
    checkLocationPermission();
    initCategoryDialog();
    initAddressPicker();

    // A non-empty id switches the title to edit mode and loads the record; otherwise the number
    // field is filled from the server.
    if (!StringUtils.isEmpty(supplyId)) {
      toolbar.setText("编辑供应商");
      loadSupplyDetail(token, supplyId);
    } else
      generateSupplyNumber(token);
  }

  private void addSupply2(String token, String num, String name, String contact, String phone,
                          String mail, String address, String address2, String remark,
                          String num2, String num3, String classify) {
    showProgress("");
    BaseHttpObserver.disposeObserver(saveObserver);
    saveObserver = new BaseHttpObserver<String>() {
      @Override
      public void next(String s, int count) {
        ToastUtils.showToast("添加成功！");
        generateSupplyNumber(token);
        et_name.setText("");
        tv_category.setText("");
        categoryId = "";
        et_phone.setText("");
        et_beginBill.setText("");
        et_beginReceive.setText("");
        et_contact.setText("");
        et_phone.setText("");
        et_mail.setText("");
        tv_district.setText("");
        et_address.setText("");
        et_remark.setText("");
      }

      @Override
      public void complete() {
        dismissProgress();
      }

      @Override
      public void error(ApiException e) {
        ToastUtils.showToast(e.toString());
      }
    };
    MaterialManagerModel.getInstance().addSupply(token, num, name, contact, phone,
      mail, address, address2, remark, num2, num3, classify, saveObserver);
  }

  private void editSupply2(String token, String id, String num, String name, String contact,
                           String phone, String mail, String address, String address2,
                           String remark, String num2, String num3, String classify) {
    showProgress("");
    BaseHttpObserver.disposeObserver(saveObserver);
    saveObserver = new BaseHttpObserver<String>() {
      @Override
      public void next(String s, int count) {
        ToastUtils.showToast("编辑成功！");
        // Editing closes the screen once the server accepts the change.
        AddSupplyActivity.this.finish();
      }

      @Override
      public void complete() {
        dismissProgress();
      }

      @Override
      public void error(ApiException e) {
        ToastUtils.showToast(e.toString());
      }
    };
    MaterialManagerModel.getInstance().editSupply(token, id, num, name, contact, phone,
      mail, address, address2, remark, num2, num3, classify, saveObserver);
  }

  private void generateSupplyNumber(String token) {
    showProgress("");
    BaseHttpObserver.disposeObserver(saveObserver);
    saveObserver = new BaseHttpObserver<String>() {
      @Override
      public void next(String s, int count) {
        // Puts the server-issued number into et_number, which is later sent as the num argument.
        et_number.setText(s);
      }

      @Override
      public void complete() {
        dismissProgress();
      }

      @Override
      public void error(ApiException e) {
        ToastUtils.showToast(e.toString());
      }
    };
    MaterialManagerModel.getInstance().generateNum(token, saveObserver);
  }

  @OnClick(R.id.addCustomer)
  public void addCustomer() {
    // The name is the only field checked before sending.
    if (StringUtils.isEmpty(et_name.getText().toString())) {
      ToastUtils.showToast("请输入供应商名称！");
    } else if (!StringUtils.isEmpty(supplyId)) {
      // The district text is sent as address and et_address as address2, the opening bill and
      // receive amounts as num2 and num3, and categoryId as classify.
      editSupply2(token, supplyId, et_number.getText().toString(),
        et_name.getText().toString(), et_contact.getText().toString(), et_phone.getText().toString(),
        et_mail.getText().toString(), tv_district.getText().toString(), et_address.getText().toString(),
        et_remark.getText().toString(), et_beginBill.getText().toString(),
        et_beginReceive.getText().toString(), categoryId);
    } else {
      addSupply2(token, et_number.getText().toString(), et_name.getText().toString(),
        et_contact.getText().toString(), et_phone.getText().toString(),
        et_mail.getText().toString(), tv_district.getText().toString(), et_address.getText().toString(),
        et_remark.getText().toString(), et_beginBill.getText().toString(),
        et_beginReceive.getText().toString(), categoryId);
    }
  }

  private void loadCategories(String token, String companyCode) {
    showProgress("");
    BaseHttpObserver.disposeObserver(categoryObserver);
    categoryObserver = new BaseHttpObserver<List<ChildrenBean>>() {
      @Override
      public void next(List<ChildrenBean> beans, int count) {
        // Replaces the adapter's data with the top-level categories; child rows are added later
        // when a parent is expanded.
        categoryAdapter.setData(beans);
        categoryAdapter.notifyDataSetChanged();
      }

      @Override
      public void complete() {
        dismissProgress();
      }

      @Override
      public void error(ApiException e) {
        ToastUtils.showToast(e.toString());
      }
    };
    MaterialManagerModel.getInstance().getSupplyClassify(token, categoryObserver);
  }

  private void loadSupplyDetail(String token, String id) {
    showProgress("");
    BaseHttpObserver.disposeObserver(supplyDetailObserver);
    supplyDetailObserver = new BaseHttpObserver<SupplyListBean.DataBean>() {
      @Override
      public void next(SupplyListBean.DataBean bean, int count) {
        fillSupplyForm(bean);
      }

      @Override
      public void complete() {
        dismissProgress();
      }

      @Override
      public void error(ApiException e) {
        ToastUtils.showToast(e.toString());
      }
    };
    MaterialManagerModel.getInstance().supplyDetail(token, id, supplyDetailObserver);
  }

  /**
   * 设置当前activity界面透明度
   *
   * @param bgAlpha
   */
  protected void setWindowAlpha(float bgAlpha) {
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.alpha = bgAlpha;
    getWindow().setAttributes(lp);
  }

  private Location findLastKnownLocation() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
      && ContextCompat.checkSelfPermission(this,
        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
      ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
    }
    android.location.Criteria criteria = new android.location.Criteria();
    criteria.setAccuracy(Criteria.ACCURACY_FINE);
    criteria.setAltitudeRequired(false);
    criteria.setBearingRequired(false);
    criteria.setCostAllowed(true);
    criteria.setPowerRequirement(Criteria.POWER_LOW);
    // Sets the locationManager field that isGpsEnabled, isNetworkEnabled and onDestroy depend on.
    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    Location networkLocation = null, gpsLocation = null;
    // For each enabled provider it registers locationListener for updates (minimum time in ms,
    // minimum distance in metres) and reads that provider's cached fix.
    if (isNetworkEnabled()) {
      locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000000, 1005, locationListener);
      networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }
    if (isGpsEnabled()) {
      locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000000, 1005, locationListener);
      gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }
    //如果GPS和网络定位都可以用,优先采用最新的那个定位
    if (gpsLocation != null || networkLocation != null) {
      if (gpsLocation != null && networkLocation != null) {
        // Picks the newer fix by timestamp: with gps time 100 and network time 200 it returns the
        // network fix, and on equal times it returns the gps fix.
        return (gpsLocation.getTime() < networkLocation.getTime()) ? networkLocation : gpsLocation;
      } else if (gpsLocation != null) {
        return gpsLocation;
      } else {
        return networkLocation;
      }
    }
    return null;
  }

  /**
   * Needs locationManager to be set already, so it may only be called after findLastKnownLocation
   * has assigned it.
   */
  private boolean isGpsEnabled() {
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
  }

  private boolean isNetworkEnabled() {
    return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
  }

  /**
   * Returns null when the location is null or the geocoder throws; otherwise a list with at most
   * one address.
   */
  private List<Address> getAddressesFromLocation(Location location) {
    List<Address> list = null;
    if (location != null) {
      try {
        Geocoder geoCoder = new Geocoder(this, Locale.getDefault());
        list = geoCoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return list;
  }

  private void initAddressPicker() {
    // Gives the picker the region held at this point; tv_district() passes the current values
    // again each time it opens the picker.
    addressPopup = new DistrictPicker(this, province, city, district);
    addressPopup.setOnAddressSelectListener(new DistrictPicker.OnAddressSelectListener() {
      @Override
      public void onAddressSelect(String address) {
        tv_district.setText(address);
        // The address is expected as province-city-district joined by hyphens; "P-C-D" splits into
        // province "P", city "C" and district "D".
        province = address.substring(0, address.indexOf("-"));
        address = address.substring(address.indexOf("-") + 1);
        city = address.substring(0, address.indexOf("-"));
        address = address.substring(address.indexOf("-") + 1);
        district = address;
      }
    });
    addressPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        // Brings the window back to full opacity when the picker closes.
        setWindowAlpha(1.0f);
      }
    });
  }

  private void initCategoryDialog() {
    categoryAdapter = new CategoryAdapter(this);
    popupView = View.inflate(this, R.layout.popup_category, null);
    categoryDialog = new Dialog(this, R.style.EndDialog);
    categoryDialog.setContentView(popupView);
    ViewGroup.LayoutParams params = popupView.getLayoutParams();
    // The dialog takes the screen width minus a third of it, using integer division: 1080 px gives
    // 1080 - 360 = 720.
    params.width = (getResources().getDisplayMetrics().widthPixels
      - getResources().getDisplayMetrics().widthPixels / 3);
    // The dialog runs full height and sits against the end edge, with a transparent window
    // background.
    categoryDialog.getWindow().setLayout(params.width, WindowManager.LayoutParams.MATCH_PARENT);
    categoryDialog.getWindow().setGravity(Gravity.END);//设置靠右对齐
    categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
    categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    ImageView close = popupView.findViewById(R.id.close);
    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        categoryDialog.dismiss();
      }
    });
    TextView all = popupView.findViewById(R.id.all);
    all.setText("不选择");
    all.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // This entry clears the category choice and the displayed label, and sets the adapter's
        // selected id to -1 before closing the dialog.
        categoryId = "";
        tv_category.setText("");
        categoryAdapter.setSelectedId(-1);
        categoryAdapter.notifyDataSetChanged();
        categoryDialog.dismiss();
      }
    });
    RecyclerView recyclerView = popupView.findViewById(R.id.list);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(categoryAdapter);
    categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnCategoryClickListener() {
      @Override
      public void onItemClick(View v, int position) {
        // A row with children toggles open or closed and is also selected; a leaf row is only
        // selected.
        if (categoryAdapter.getData().get(position).getChildren().size() > 0) {
          ChildrenBean bean = categoryAdapter.getData().get(position);
          if (!bean.isOpen()) {
            // Inserts the children directly below the parent row, so they appear as its expanded
            // branch.
            categoryAdapter.addItems(bean.getChildren(), position + 1);
            bean.setOpen(true);
          } else if (bean.isOpen()) {
            // collapseChildren returns the number of visible descendant rows, and removeItems gets
            // that count with the start position just below the parent.
            categoryAdapter.removeItems(position + 1, collapseChildren(bean, true));
          }
          categoryId = bean.getId() + "";
          tv_category.setText(bean.getLabel());
          categoryAdapter.setSelectedId(bean.getId());
        } else { //最后一级
          categoryId = categoryAdapter.getData().get(position).getId() + "";
          tv_category.setText(categoryAdapter.getData().get(position).getLabel());
          categoryAdapter.setSelectedId(categoryAdapter.getData().get(position).getId());
        }
        categoryAdapter.notifyDataSetChanged();
      }
    });
    // Categories load during setup, so the list is usually filled before the user first opens the
    // dialog.
    loadCategories(token, companyCode);
  }

  private void fillSupplyForm(SupplyListBean.DataBean bean) {
    et_number.setText(bean.getNumber());
    et_name.setText(bean.getName());
    tv_category.setText(bean.getCategoryStr());
    // Keeps the saved category id, so a save without a new choice sends the same category back.
    categoryId = bean.getCategory();
    et_phone.setText(bean.getPhone());
    // A blank opening amount is shown as "0.00".
    et_beginBill.setText(StringUtils.isEmpty(bean.getBeginBill()) ? "0.00" : bean.getBeginBill());
    et_beginReceive.setText(StringUtils.isEmpty(bean.getBeginReceive()) ? "0.00" : bean.getBeginReceive());
    et_contact.setText(bean.getContact());
    et_mail.setText(bean.getMail());
    // The district list's string form "[P, C, D]" becomes "P-C-D" after replacing commas and
    // removing brackets and spaces.
    tv_district.setText(bean.getDistrict().toString().replace(",", "-").
      replace("[", "").replace("]", "").replace(" ", ""));
    // Moves the picker's starting region to the saved district.
    if (bean.getDistrict().size() > 0) {
      province = bean.getDistrict().get(0);
      city = bean.getDistrict().get(1);
      district = bean.getDistrict().get(2);
    }
    et_address.setText(bean.getAddress());
    et_remark.setText(bean.getRemark());
  }

  // 移除所有展开的子节点，返回移除的条目数
  private int collapseChildren(ChildrenBean bean, boolean collapse) {
    // Counts the shown descendants (recursing into open children) and removes each level's children
    // from the adapter data. For example, 2 open children with 3 children each gives 2 + 3 + 3 = 8.
    int count = 0;
    if (bean.getChildren().size() > 0) {
      count = bean.getChildren().size();
      List<ChildrenBean> subChildren = bean.getChildren();
      categoryAdapter.getData().removeAll(subChildren);
      for (ChildrenBean sub : subChildren) {
        if (sub.isOpen()) {
          sub.setOpen(false);
          count += collapseChildren(sub, false);
        }
      }
    }
    // Only the top-level call closes the bean itself; in recursive calls the caller already closed
    // each open child before recursing.
    if (collapse) bean.setOpen(false);
    return count;
  }

  @OnClick(R.id.iv_close)
  public void iv_close() {
    // Clears the chosen region, so the next picker opening gets empty values.
    province = "";
    city = "";
    district = "";
    tv_district.setText("");
  }

  @OnClick(R.id.lv_category)
  public void lv_category() {
    categoryDialog.show();
  }

  @OnClick(R.id.tv_district)
  public void tv_district() {
    // Opens the picker anchored to the root layout rv, starting from the current region.
    addressPopup.show(rv, province, city, district);
  }

  private void checkLocationPermission() {
    // On Android 6.0 and later, if either location permission is missing, both are requested
    // together under request code 1.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
      && (ContextCompat.checkSelfPermission(this, Manifest.permission.
          ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
        ContextCompat.checkSelfPermission(this, Manifest.permission.
          ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.
          ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
      // An explanation dialog stays up while the system prompt is shown;
      // onRequestPermissionsResult dismisses it.
      showPermissionDialog(getString(R.string.app_name) + "正在申请定位权限", "授权通过后，方便获取您当前位置");
    } else {
      // With permission already held, the cached fix goes straight through the listener, which
      // geocodes it into the region fields.
      locationListener.onLocationChanged(findLastKnownLocation());
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case 1:
        // Only the first result, fine location, decides whether the location lookup runs.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          // 已授权，获取当前位置
          locationListener.onLocationChanged(findLastKnownLocation());
        } else {
          ToastUtils.showToast("未获得定位权限！");
        }
        // The explanation dialog is dismissed whether permission was granted or refused.
        dismissPermissionDialog();
        break;
    }
  }

  @Override
  protected void onDestroy() {
    // locationManager stays null if findLastKnownLocation never ran, for example when permission
    // was refused.
    if (locationManager != null) locationManager.removeUpdates(locationListener);
    super.onDestroy();
  }

}
