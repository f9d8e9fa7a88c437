/*
 * Drives a form screen that creates a new customer or edits an existing one, chosen by whether the
 * intent carries a customer id. onCreate reads the session token, company and employee ids from
 * preferences, builds the dialogs and pickers, then starts network loads whose callbacks fill
 * option lists, the customer number or, in edit mode, the whole form. Contacts, shared employees
 * and the province, city and district strings are fields shared by dialogs, text watchers and the
 * location listener. addCustomer finally turns the form and the contact list into strings and
 * sends either the add or the edit request.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Customer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.DateRangePicker;
import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Adapter.Account.CategoryAdapter;
import com.jalmeria.shoes2.A25175Adapter.Customer.ContactListForCustomerAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.EmployeeListAdapter2;
import com.jalmeria.shoes2.A25175Adapter.Order.TransportListAdapter2;
import com.jalmeria.shoes2.A25175Bean.Customer.CustomerStateDataBean;
import com.jalmeria.shoes2.A25175Bean.Customer.DataStorageBean;
import com.jalmeria.shoes2.A25175Bean.Employee.AddCustomerBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ContactBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EmployeeBean;
import com.jalmeria.shoes2.A25175Bean.Employee.SystemPackingBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity2;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.CustomerManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.jalmeria.shoes2.A25175Utils.picker.DistrictPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增/编辑客户信息
 */
public class AddCustomerActivity extends BaseActivity2 {

    /**
     * Screen title; onCreate switches it to the edit title when a customer id is present.
     */
    @BindView(R.id.toolbar)
    TextView toolbar;

    @BindView(R.id.tv_date)
    TextView tv_date;
    /**
     * Divider that is shown and hidden together with lv_shareEmp whenever the public or private
     * choice changes.
     */
    @BindView(R.id.view)
    View view;

    /**
     * Shows the label of the picked category, while categoryId holds its id.
     */
    @BindView(R.id.tv_category)
    TextView tv_category;

    @BindView(R.id.lv_rank)
    LinearLayout lv_rank;
    @BindView(R.id.tv_rank)
    TextView tv_rank;
    /**
     * Share row, visible only when the customer is private; tapping tv_shareEmp opens the employee
     * sheet.
     */
    @BindView(R.id.lv_shareEmp)
    LinearLayout lv_shareEmp;
    @BindView(R.id.tv_shareEmp)
    TextView tv_shareEmp;
    /**
     * Id of the picked customer category as a string; an empty string means no category, which the
     * dialog's clear option restores and which is sent unchanged to the add and edit requests.
     */
    private String categoryId = "";
    /**
     * Rank text sent as the rank parameter; it stays empty for a new customer until a rank is
     * picked, because loadRanks only sets the picker's starting item and not this name.
     */
    private String rankName = "";

    /**
     * Shared by loadCNumber and removeEmployee: each hands the current observer to
     * BaseHttpObserver.disposeObserver before assigning its own, so both methods reuse this one
     * field.
     */
    private BaseHttpObserver<String> stringObserver;
    /**
     * Session values read from preferences in onCreate; the token defaults to null and the two ids
     * to empty strings.
     */
    private String token;
    private String companyId;
    private String employeeId;

    /**
     * Id of the customer being edited, taken from the intent extra cid; null or empty selects add
     * mode both in onCreate and in addCustomer.
     */
    private String customerId = "";
    /**
     * Id and name of the transport last picked in the transport dialog; a saved contact keeps this
     * id only while its transport text still equals this name.
     */
    private String transportId = "";
    private String transportName = "";
    /**
     * Default login password sent with both the add and the edit request; loadCustomerPassword
     * replaces it with the company setting when that setting is not empty.
     */
    private String customerPassword = "a25175";

    /**
     * Ids and names of the employees the customer is shared with, kept as parallel lists: every
     * select or deselect adds or removes an entry in both, and the ids are later joined into a
     * comma list for the member parameter.
     */
    private List<String> selectedEmployeeIds = new ArrayList<>();
    private List<String> selectedEmployeeNames = new ArrayList<>();
    /**
     * Existing memberships of an edited customer, without the signed-in employee; their ids are
     * what removeEmployee sends when a shared employee is deselected.
     */
    private List<AddCustomerBean.MemberBean> members = new ArrayList<>();
    /**
     * Options for the rank and transport pickers; rankList grows in loadRanks, while transportList
     * is replaced whole in loadTransports.
     */
    private List<CompanyAccountBean> rankList = new ArrayList<>();
    private List<CompanyAccountBean> transportList = new ArrayList<>();

    // 客户等级
    private AccountPickerDialog rankPicker;
    /**
     * Null until loadRanks receives at least one rank; lv_rank uses that null to show a hint
     * instead of opening the picker.
     */
    private CompanyAccountBean selectedRank;

    /**
     * Contacts shown under the form; the add and edit dialogs change this list and hand it to the
     * adapter again, while the text watchers and addCustomer read contacts through
     * contactAdapter.getContacts().
     */
    private List<ContactBean> contacts = new ArrayList<>();
    private ContactListForCustomerAdapter contactAdapter;
    @BindView(R.id.contactList)
    MaxHeightRecyclerView rv_contactList;

    private TransportListAdapter2 transportAdapter;
    private RecyclerView transportRecyclerView;
    private Dialog companyDialog;
    private View companyPopupView;

    /**
     * Bottom sheet holding the invoice and bank fields; its EditTexts are the only place these
     * values live, written by fillCustomerData and read by addCustomer.
     */
    private Dialog billDialog;
    private View billInfoView;
    /**
     * Region label of the contact popup, looked up again each time the add or edit dialog opens;
     * the area picker writes its selection here.
     */
    private TextView districtTextView;

    /**
     * Customer form fields bound by ButterKnife; et_username mirrors et_phone through the phone
     * watcher installed in initContactDialog.
     */
    @BindView(R.id.et_cnumber)
    EditText et_cnumber;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.et_beginBill)
    EditText et_beginBill;
    @BindView(R.id.et_username)
    MyEditText et_username;
    @BindView(R.id.et_discount)
    MyEditText et_discount;
    @BindView(R.id.et_sendLimit)
    MyEditText et_sendLimit;

    @BindView(R.id.et_youxiang)
    MyEditText et_youxiang;
    @BindView(R.id.et_wangzhi)
    MyEditText et_wangzhi;

    @BindView(R.id.et_remark)
    EditText et_remark;
    /**
     * Account allow and forbid boxes, kept mutually exclusive by listeners set in onCreate; their
     * state decides the valid value sent.
     */
    @BindView(R.id.ck_allow)
    CheckBox ck_allow;
    @BindView(R.id.ck_forbid)
    CheckBox ck_forbid;

    /**
     * Parts of the employee share sheet, created in initEmployeeDialog; emptyTextView replaces the
     * list when no employee is returned.
     */
    private View employeePopupView;
    private Dialog employeeDialog;
    private TextView emptyTextView;

    /**
     * One contact popup serves both the add and the edit dialog; each show method rewires its
     * buttons and refills its fields.
     */
    private Dialog contactDialog;
    private View contactPopupView;

    /**
     * Fields of the contact and bill popups, found once in initContactDialog and initBillDialog;
     * transportEditText is looked up again each time a contact dialog opens.
     */
    private EditText contactNameEditText;
    private EditText contactPhoneEditText;
    private EditText bankNameEditText;
    private EditText bankAccountEditText;
    private EditText transportEditText;
    private EditText invoiceEditText;
    private EditText taxIdEditText;
    private EditText invoicePhoneEditText;
    private EditText invoiceAddressEditText;

    /**
     * Shared by saveNewCustomer, loadCustomerDetail and updateCustomer, each of which hands the
     * previous observer to disposeObserver before assigning its own.
     */
    private BaseHttpObserver<AddCustomerBean> customerObserver;
    private BaseHttpObserver<SystemPackingBean> systemPackingObserver;
    private BaseHttpObserver<List<ChildrenBean>> classifyObserver;
    private BaseHttpObserver<List<String>> ranksObserver;
    private BaseHttpObserver<List<CompanyAccountBean>> transportObserver;
    private Dialog categoryDialog;
    private View categoryPopupView;

    private CategoryAdapter categoryAdapter;

    private EmployeeListAdapter2 employeeAdapter;

    private RecyclerView employeeRecyclerView;
    private BaseHttpObserver<List<EmployeeBean>> employeeObserver;

    // 添加或编辑客户
    private int operationType;
    /**
     * contactMode 1 makes the main contact's name and phone follow the customer's name and phone
     * fields, 0 turns that off; the value is stored in preferences under isContact.
     */
    private int contactMode;
    @BindView(R.id.ck_contact)
    CheckBox ck_contact;

    /**
     * Hint label that shows the default password once loadCustomerPassword returns.
     */
    @BindView(R.id.tv1)
    TextView tv1;

    private String selfName;

    @BindView(R.id.tv_self)
    TextView tv_self;
    /**
     * Picker over selfOptions, whose first entry has id 0 (public) and second id 1 (private);
     * fillCustomerData and the post-save reset pick them by index, so initSelfPicker must have
     * filled the list first.
     */
    private AccountPickerDialog selfPicker;
    private CompanyAccountBean selectedSelf;
    private List<CompanyAccountBean> selfOptions = new ArrayList<>();
    /**
     * Default region, replaced by the geocoded position when a location update arrives, by an area
     * picker selection or by an edited contact's district; the area picker opens on these three
     * values.
     */
    private String province = "浙江省";
    private String city = "宁波市";
    private String district = "慈溪市";

    // 获取经纬度
    private LocationManager locationManager;

    // 客户状态
    @BindView(R.id.tv_state)
    TextView tv_state;
    /**
     * Built when the state list arrives; selectedState is only the picker's starting item, while
     * stateName is the value sent.
     */
    private AccountPickerDialog statePicker;
    private CompanyAccountBean selectedState;
    private BaseHttpObserver<CustomerStateDataBean> stateObserver;
    private String stateName = "";
    private List<CompanyAccountBean> stateList = new ArrayList<>();

    private BaseHttpObserver<DataStorageBean> dataStorageObserver;
    // 获取经纬度
    private LocationListener locationListener = new LocationListener() {
        // Only onLocationChanged does work; the provider and status callbacks are left empty.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {
            // Geocodes the fix and copies the first match's admin area, locality and sub-locality
            // into province, city and district, so the area picker opens near the device; an empty
            // or failed lookup leaves the previous values.
            if (location != null) {
                List<Address> addList = geocodeLocation(location);
                if (addList != null && addList.size() > 0) {
                    province = addList.get(0).getAdminArea();
                    city = addList.get(0).getLocality();
                    district = addList.get(0).getSubLocality();
                    Log.d("kwwl", addList.get(0).getAdminArea()+"  "+addList.get(0).getLocality()+"  "+addList.get(0).getSubLocality());
                }

            }
        }
    };
    private DistrictPicker areaPicker;

    // 所属行业
    @BindView(R.id.tv_hangye)
    TextView tv_hangye;
    /**
     * industryName is what gets sent; selectedIndustry is only the picker's starting item, so
     * loadDataStorage can set it to the first option without choosing an industry for the
     * customer.
     */
    private AccountPickerDialog industryPicker;
    private CompanyAccountBean selectedIndustry;

    private String industryName = "";

    private List<CompanyAccountBean> industryList = new ArrayList<>();

    // 客户来源
    @BindView(R.id.tv_laiyuan)
    TextView tv_laiyuan;
    private AccountPickerDialog sourcePicker;
    private CompanyAccountBean selectedSource;
    /**
     * Same split as for industry: sourceName is sent, selectedSource only positions the picker.
     */
    private String sourceName = "";
    private List<CompanyAccountBean> sourceList = new ArrayList<>();

    private DateRangePicker datePicker;
    /**
     * Empty until a range is picked or loaded from the customer; both are sent as the start and
     * end parameters.
     */
    private String startDate = "";
    private String endDate = "";

    /**
     * Employees listed in the share sheet, excluding the signed-in employee; loadEmployees appends
     * to it, and the select flags on its items mirror selectedEmployeeIds.
     */
    private List<EmployeeBean> employeeList_s = new ArrayList<>();

    /**
     * Reads locationManager, which fetchLastLocation assigns just before calling these two checks.
     */
    private boolean isGpsEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private boolean isNetworkEnabled() {
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Binds contacts to the list under the form; nested scrolling is off so the list scrolls with
     * the page, and tapping a row opens the edit dialog for that contact and its position.
     */
    private void initContactList() {
        contactAdapter = new ContactListForCustomerAdapter(this);
        contactAdapter.setContacts(contacts);
        rv_contactList.setLayoutManager(new LinearLayoutManager(AddCustomerActivity.this));
        rv_contactList.setAdapter(contactAdapter);
        rv_contactList.setNestedScrollingEnabled(false);

        contactAdapter.setOnItemClickListener(new ContactListForCustomerAdapter.ContactItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // getChildAdapterPosition returns a negative value when the view no longer maps to
                // an item, so such taps are dropped.
                int position = rv_contactList.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                // 编辑联系人资料
                ContactBean contactBean = contactAdapter.getContacts().get(position);
                showEditContactDialog(contactBean, position);
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });

    }

    // 所属区域地址选择器
    private void initAreaPicker() {
        // Created once with the current region; each show call passes the region again, so later
        // changes to province, city and district still reach the picker.
        areaPicker = new DistrictPicker(this, province, city, district);

        // 选中地址格式为 省-市-区
        areaPicker.setOnAddressSelectListener(new DistrictPicker.OnAddressSelectListener() {
            @Override
            public void onAddressSelected(String address) {
                // The picker reports a dash-joined string that is split on the first and then the
                // second dash, e.g. P-C-D gives province P, city C and district D, while the label
                // keeps the dashed form.
                districtTextView.setText(address);
                province = address.substring(0, address.indexOf("-"));
                address = address.substring(address.indexOf("-") + 1);
                city = address.substring(0, address.indexOf("-"));
                district = address.substring(address.indexOf("-") + 1);
            }
        });
        areaPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // Puts the activity window back to full opacity when the picker closes.
                setWindowAlpha(1f);
            }
        });
    }

    // 分类弹窗
    private void initCategoryDialog() {
        // Builds a side sheet that slides in from the end edge at two thirds of the screen width,
        // e.g. 1080 - 1080/3 = 720 px for a 1080 px screen; -1 in setLayout makes it full height.
        // The category tree is requested as soon as the sheet is built.
        categoryAdapter = new CategoryAdapter(this);
        categoryPopupView = View.inflate(this, R.layout.popup_category, null);
        categoryDialog = new Dialog(this, R.style.EndDialog);
        categoryDialog.setContentView(categoryPopupView);
        // 设置布局大小 实现宽度变化
        ViewGroup.LayoutParams params = categoryPopupView.getLayoutParams();
        int windowWidth = getResources().getDisplayMetrics().widthPixels;
        params.width = windowWidth - windowWidth / 3;
        categoryDialog.getWindow().setLayout(params.width, -1);
        categoryDialog.getWindow().setGravity(Gravity.END);
        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 关闭弹窗
        ImageView close = categoryPopupView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryDialog.dismiss();
            }
        });

        TextView all = categoryPopupView.findViewById(R.id.all);
        // Clear option: resets the id to empty, blanks the label and passes -1 so the adapter
        // marks no row.
        all.setText("不选择");
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryId = "";
                tv_category.setText("");
                categoryAdapter.setSelectedId(-1);
                categoryAdapter.notifyDataSetChanged();
                categoryDialog.dismiss();
            }
        });
        // 设置RecyclerView的适配器
        RecyclerView rv = categoryPopupView.findViewById(R.id.list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A node with children toggles open or closed and is also selected; a leaf is just
                // selected. Opening inserts its direct children right after it; closing removes
                // every visible descendant, counted by removeChildCategories.
                if (categoryAdapter.getData().get(position).getChildren().size() > 0) {
                    ChildrenBean childrenBean = categoryAdapter.getData().get(position);
                    if (!childrenBean.isOpen()) {
                        categoryAdapter.addChildren(childrenBean.getChildren(), position + 1);
                        childrenBean.setOpen(true);
                    } else if (childrenBean.isOpen()) {
                        categoryAdapter.removeItems(position + 1, removeChildCategories(childrenBean, true));
                    }
                    categoryId = "" + childrenBean.getId();
                    tv_category.setText(childrenBean.getLabel());
                    categoryAdapter.setSelectedId(childrenBean.getId());
                } else {
                    categoryId = "" + categoryAdapter.getData().get(position).getId();
                    tv_category.setText(categoryAdapter.getData().get(position).getLabel());
                    categoryAdapter.setSelectedId(categoryAdapter.getData().get(position).getId());
                }
                categoryAdapter.notifyDataSetChanged();
            }
        });
        // Needs token and companyId, so this sheet can only be built after onCreate has read them.
        loadCategories(token, companyId);
    }

    /**
     * Copies a loaded customer into the form. It writes into the bill popup fields and indexes
     * selfOptions, so initBillDialog and initSelfPicker must have run before the detail request
     * returns; it appends to contacts, members and the employee lists rather than replacing them.
     */
    private void fillCustomerData(AddCustomerBean bean) {
        et_cnumber.setText(bean.getCnumber());
        et_name.setText(bean.getCname());

        // The last entry of the category name list is shown; an empty list blanks the label.
        if (bean.getCategoryName().size()>0) {
            tv_category.setText(bean.getCategoryName().get(bean.getCategoryName().size()-1));
        } else {
            tv_category.setText("");
        }

        categoryId = "" + bean.getCategory();
        et_phone.setText(bean.getPhone());
        tv_rank.setText(bean.getRank());
        rankName = bean.getRank();
        // An empty opening balance is shown as 0.00.
        et_beginBill.setText(StringUtils.isEmpty(bean.getBeginBill()) ? "0.00" : bean.getBeginBill());
        et_username.setText(bean.getPhone());
        // valid 0 ticks the forbid box; any other value ticks allow.
        if (bean.getValid() == 0) {
            ck_forbid.setChecked(true);
            ck_allow.setChecked(false);
        } else {
            ck_allow.setChecked(true);
            ck_forbid.setChecked(false);
        }

        invoiceEditText.setText(bean.getInvoice());
        taxIdEditText.setText(bean.getTaxIdentification());
        invoiceAddressEditText.setText(bean.getInvoiceaddress());
        invoicePhoneEditText.setText(bean.getInvoicephone());
        bankNameEditText.setText(bean.getBankname());
        bankAccountEditText.setText(bean.getBankaccountnumber());

        // Tracks whether any loaded contact is already flagged main.
        boolean checked = false;
        for (AddCustomerBean.ContactBean contactBean : bean.getContact()) {
            if (contactBean.getMain() == 1) {
                checked = true;
            }
            ContactBean contactBean1 = new ContactBean();
            contactBean1.setId("" + contactBean.getId());
            contactBean1.setMain("" + contactBean.getMain());
            contactBean1.setAddress(contactBean.getAddress());
            // District arrives as a list; its toString is stripped of brackets and spaces, e.g.
            // [P, C, D] becomes P,C,D, the comma form the contact dialogs and the request use.
            contactBean1.setDistrict(contactBean.getDistrict().toString().replace("[", "").replace("]", "").replace(" ", ""));
            contactBean1.setTransport(contactBean.getTransport());
            contactBean1.setTransportId(contactBean.getTransportId());
            contactBean1.setWechat(contactBean.getWechat());
            contactBean1.setQq(contactBean.getQq());
            contactBean1.setPhone(contactBean.getPhone());
            contactBean1.setName(contactBean.getName());
            contacts.add(contactBean1);
        }
        // If no contact is flagged main, the first one is marked main.
        if (!checked && contacts.size() > 0) {
            contacts.get(0).setMain("1");
        }

        // The adapter is handed the same contacts list again and redrawn after the loop has filled
        // it.
        contactAdapter.setContacts(contacts);
        contactAdapter.notifyDataSetChanged();

        startDate = bean.getStart();
        endDate = bean.getEnd();
        // The range text is shown only when a start date exists, with 至 between the two dates.
        if (!StringUtils.isEmpty(startDate)) {
            tv_date.setText(startDate + "至" + endDate);
        }
        et_remark.setText(bean.getRemark());

        // Self 0 means public: the share row is hidden and shared employees cleared. Otherwise the
        // row shows the loaded members and their names joined with commas, e.g. [A, B] shown as A,
        // B.
        if (bean.getSelf().equals("0")) {
            selectedSelf = selfOptions.get(0);
            lv_shareEmp.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            selectedEmployeeIds = new ArrayList<>();
            selectedEmployeeNames = new ArrayList<>();
        } else {
            selectedSelf = selfOptions.get(1);
            lv_shareEmp.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);

            if (bean.getMember() != null && bean.getMember().size() > 0) {
                for (AddCustomerBean.MemberBean memberBean : bean.getMember()) {
                    // The signed-in employee is left out here, matching loadEmployees, which never
                    // lists that employee in the share sheet.
                    if (memberBean.getEid().equals(employeeId)) {

                    } else {
                        members.add(memberBean);
                        selectedEmployeeIds.add(memberBean.getEid());
                        selectedEmployeeNames.add(memberBean.getEname());
                    }
                }
            }
            tv_shareEmp.setText(selectedEmployeeNames.toString().replace("[", "").replace("]", ""));
        }
        selfName=selectedSelf.getName();
        tv_self.setText(selfName);

        // State, industry and source are stored as names; each is wrapped in a CompanyAccountBean
        // whose id and name are both that name, so the matching picker can open on it.
        if (!StringUtils.isEmpty(bean.getState())) {
            stateName = bean.getState();
            CompanyAccountBean accountBean = new CompanyAccountBean();
            accountBean.setId(stateName);
            accountBean.setName(stateName);
            selectedState = accountBean;
            tv_state.setText(stateName);
        }
        if (!StringUtils.isEmpty(bean.getHangye())) {
            industryName = bean.getHangye();
            CompanyAccountBean accountBean = new CompanyAccountBean();
            accountBean.setId(industryName);
            accountBean.setName(industryName);
            selectedIndustry = accountBean;
            tv_hangye.setText(industryName);
        }
        if (!StringUtils.isEmpty(bean.getLaiyuan())) {
            sourceName = bean.getLaiyuan();
            CompanyAccountBean accountBean = new CompanyAccountBean();
            accountBean.setId(sourceName);
            accountBean.setName(sourceName);
            selectedSource = accountBean;
            tv_laiyuan.setText(sourceName);
        }

        // Email, website, discount and send limit are copied straight into their fields.
        et_youxiang.setText(bean.getYouxiang());
        et_wangzhi.setText(bean.getWangzhi());
        et_discount.setText(bean.getDiscount());
        et_sendLimit.setText(bean.getSendLimit());
    }

    private void initDatePicker() {
        // Range picker limited to the two fixed bounds; an empty start in the callback clears the
        // label but still stores the empty values.
        datePicker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onDateSelected(String start, String end) {
                startDate = start;
                endDate = end;
                tv_date.setText(StringUtils.isEmpty(start) ? "" : startDate + "至" + endDate);
            }
        }, "2020-01-01", "2045-12-31", "开始时间", "结束时间");
        datePicker.setCancelable(true);
        datePicker.setLoop(false);
        datePicker.setCanShowAnim(true);
    }

    // 所属行业
    private void initIndustryPicker() {
        // Built from industryList after loadDataStorage fills it; a pick updates the shown text,
        // the starting item and the name that is sent.
        industryPicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onSelected(CompanyAccountBean accountBean) {
                selectedIndustry = accountBean;
                tv_hangye.setText(accountBean.getName());
                industryName = accountBean.getName();
            }
        }, industryList);
        industryPicker.setCancelable(true);
        industryPicker.setLoop(false);
        industryPicker.setCanShowAnim(true);
    }

    // 客户来源
    private void initSourcePicker() {
        // Built from sourceList after loadDataStorage fills it; a pick updates the shown text, the
        // starting item and the name that is sent.
        sourcePicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onSelected(CompanyAccountBean accountBean) {
                selectedSource = accountBean;
                tv_laiyuan.setText(accountBean.getName());
                sourceName = accountBean.getName();
            }
        }, sourceList);
        sourcePicker.setCancelable(true);
        sourcePicker.setLoop(false);
        sourcePicker.setCanShowAnim(true);
    }

    // 客户信息是否公开选择
    private void initSelfPicker() {
        // Two fixed options, public with id 0 first and private with id 1 second; the id is what
        // addCustomer sends as self.
        CompanyAccountBean open = new CompanyAccountBean();
        open.setId("0");
        open.setName("公开");
        selfOptions.add(open);

        CompanyAccountBean secret = new CompanyAccountBean();
        secret.setId("1");
        secret.setName("私有");
        selfOptions.add(secret);

        selfPicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onSelected(CompanyAccountBean accountBean) {
                selectedSelf = accountBean;
                tv_self.setText(accountBean.getName());
                selfName = accountBean.getName();
                // Only the private option shows the share row; any pick, even the same one again,
                // clears the shared employees and unticks every employee in the sheet.
                lv_shareEmp.setVisibility(selectedSelf.getId().equals("0") ? View.GONE : View.VISIBLE);
                view.setVisibility(selectedSelf.getId().equals("0") ? View.GONE : View.VISIBLE);
                selectedEmployeeIds = new ArrayList<>();
                selectedEmployeeNames = new ArrayList<>();
                tv_shareEmp.setText("");
                for (EmployeeBean employeeBean : employeeList_s) {
                    employeeBean.setSelect(false);
                }
                // The employee adapter is null until initEmployeeDialog runs, which in edit mode
                // waits for the customer detail.
                if (employeeAdapter != null) {
                    employeeAdapter.notifyDataSetChanged();
                }
            }
        }, selfOptions);
        selfPicker.setCancelable(true);
        selfPicker.setLoop(false);
        selfPicker.setCanShowAnim(true);
        // A new customer starts as public.
        selectedSelf = selfOptions.get(0);
        selfName=selectedSelf.getName();
        tv_self.setText(selfName);
    }

    private void requestLocation() {
        // On Android 6 and later both location permissions must already be granted; otherwise they
        // are requested with request code 1 and a tip is shown, and onRequestPermissionsResult
        // continues from there. When granted, or on older versions, the location lookup runs on a
        // new thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission1 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            int permission2 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (permission1 == PackageManager.PERMISSION_GRANTED && permission2 == PackageManager.PERMISSION_GRANTED) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        fetchLastLocation();
                    }
                });
                thread.start();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                showPermissionTip(getString(R.string.app_name)+"正在申请定位权限","授权通过后，方便获取您当前位置");
            }
        } else {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    fetchLastLocation();
                }
            });
            thread.start();
        }
    }

    /**
     * Returns at most one address for the fix; a null location or any geocoder exception yields
     * null, which onLocationChanged treats like an empty result.
     */
    private List<Address> geocodeLocation(Location location) {
        List<Address> addList = null;
        if (location != null) {
            Geocoder geocoder = new Geocoder(AddCustomerActivity.this, Locale.getDefault());
            try {
                // 解析返回结果中的地址信息
                addList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return addList;
    }

    // 客户开单信息弹窗
    private void initBillDialog() {
        // Full-width bottom sheet. Both close and confirm only dismiss it; the typed values stay
        // in the EditTexts until addCustomer reads them.
        billInfoView = View.inflate(this, R.layout.popup_bill_information, null);
        billDialog = new Dialog(this, R.style.BottomDialog);
        billDialog.setContentView(billInfoView);
        // 设置布局大小 实现宽度变化
        ViewGroup.LayoutParams params = billInfoView.getLayoutParams();
        int windowWidth = getResources().getDisplayMetrics().widthPixels;
        params.width = windowWidth;
        billInfoView.setLayoutParams(params);
        billDialog.getWindow().setGravity(Gravity.BOTTOM);
        billDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        billDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 关闭弹窗
        TextView close = billInfoView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billDialog.dismiss();
            }
        });

        TextView confirm = billInfoView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billDialog.dismiss();
            }
        });

        invoiceEditText = billInfoView.findViewById(R.id.et_invoice);
        taxIdEditText = billInfoView.findViewById(R.id.et_taxIdentification);
        invoiceAddressEditText = billInfoView.findViewById(R.id.et_invoiceaddress);
        invoicePhoneEditText = billInfoView.findViewById(R.id.et_invoicephone);
        bankNameEditText = billInfoView.findViewById(R.id.et_bankname);
        bankAccountEditText = billInfoView.findViewById(R.id.et_bankaccountnumber);
    }

    // 联系人弹窗
    private void initContactDialog() {
        // Builds the bottom contact popup and caches its name and phone fields. It also installs
        // the watchers on the customer phone and name fields, because those watchers write into
        // the popup fields when there is no contact yet.
        contactPopupView = View.inflate(this, R.layout.popup_add_contact, null);
        contactDialog = new Dialog(this, R.style.BottomDialog);
        contactDialog.setContentView(contactPopupView);
        // 设置布局大小 实现宽度变化
        ViewGroup.LayoutParams params = contactPopupView.getLayoutParams();
        int windowWidth = getResources().getDisplayMetrics().widthPixels;
        params.width = windowWidth;
        contactPopupView.setLayoutParams(params);
        contactDialog.getWindow().setGravity(Gravity.BOTTOM);
        contactDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        contactDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 填入控制元素

        contactNameEditText = contactPopupView.findViewById(R.id.et_name);
        contactPhoneEditText = contactPopupView.findViewById(R.id.et_phone);

        // 手机号设为登录账号
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The login name always mirrors the phone number, whatever contactMode is.
                et_username.setText("" + s);

                // With contactMode 1, each contact flagged main takes the new phone, or the first
                // contact if none is flagged; with no contacts the text goes into the popup field,
                // so the first add dialog opens prefilled.
                if (contactMode == 1) {
                    if (contactAdapter.getContacts().size() > 0) {
                        boolean checked = false;
                        for (ContactBean contactBean : contactAdapter.getContacts()) {
                            if (contactBean.getMain().equals("1")) {
                                contactBean.setPhone("" + s);
                                checked = true;
                            }
                        }
                        if (!checked) {
                            contactAdapter.getContacts().get(0).setPhone("" + s);
                        }
                        contactAdapter.notifyDataSetChanged();
                    } else {
                        contactPhoneEditText.setText("" + s);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 联系人姓名跟随客户姓名
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the phone watcher, applied to the contact name.
                if (contactMode == 1) {
                    if (contactMode == 1) {
                        if (contactAdapter.getContacts().size() > 0) {
                            boolean checked = false;
                            for (ContactBean contactBean : contactAdapter.getContacts()) {
                                if (contactBean.getMain().equals("1")) {
                                    contactBean.setName("" + s);
                                    checked = true;
                                }
                            }
                            if (!checked) {
                                contactAdapter.getContacts().get(0).setName("" + s);
                            }
                            contactAdapter.notifyDataSetChanged();
                        } else {
                            contactNameEditText.setText("" + s);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    // 分享员工弹窗
    private void initEmployeeDialog() {
        // 分享员工

        employeePopupView = View.inflate(this, R.layout.popup_employee, null);
        // Builds the share sheet, sized like the category sheet, and starts the employee load.
        // onCreate calls it directly for a new customer, but an edited customer gets it only after
        // fillCustomerData, so selectedEmployeeIds already holds the loaded members when
        // loadEmployees marks them.
        employeeDialog = new Dialog(this, R.style.EndDialog);
        employeeDialog.setContentView(employeePopupView);
        // 设置布局大小 实现宽度变化
        ViewGroup.LayoutParams params = employeePopupView.getLayoutParams();
        int windowWidth = getResources().getDisplayMetrics().widthPixels;
        params.width = windowWidth - windowWidth / 3;
        employeeDialog.getWindow().setLayout(params.width, -1);
        employeeDialog.getWindow().setGravity(Gravity.END);
        employeeDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        employeeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        employeeRecyclerView = employeePopupView.findViewById(R.id.employee_list);
        emptyTextView = employeePopupView.findViewById(R.id.tv_empty);

        EditText search = employeePopupView.findViewById(R.id.et_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke runs the adapter's search filter with the whole current text.
                if (s != null && employeeAdapter != null) {

                    employeeAdapter.getSearchFilter().filter(s);
                    employeeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        employeeAdapter = new EmployeeListAdapter2(this);
        employeeRecyclerView.setLayoutManager(new LinearLayoutManager(AddCustomerActivity.this));
        employeeRecyclerView.setAdapter(employeeAdapter);

        employeeAdapter.setOnItemClickListener(new EmployeeListAdapter2.OnEmployeeItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = employeeRecyclerView.getChildAdapterPosition(view);

                if (position < 0) {
                    return;
                }
                // A tap on a selected employee deselects it. For an edited customer whose members
                // include that employee, the membership is deleted on the server first and the
                // lists change only in removeEmployee's success callback; otherwise only the local
                // lists change. A tap on an unselected employee adds its name and id.
                if (employeeAdapter.getEmployees().get(position).isSelect()) {
                    if (!StringUtils.isEmpty(customerId)) {
                        String memberId = null;
                        for (AddCustomerBean.MemberBean memberBean : members) {
                            // If an employee appears in members more than once, the last match
                            // supplies the member id.
                            if (memberBean.getEid().equals(employeeAdapter.getEmployees().get(position).getId())) {
                                memberId = "" + memberBean.getId();
                            }
                        }
                        if (memberId != null) {
                            removeEmployee(token, memberId, position);
                        } else {
                            employeeAdapter.getEmployees().get(position).setSelect(false);
                            selectedEmployeeNames.remove(employeeAdapter.getEmployees().get(position).getName());
                            selectedEmployeeIds.remove("" + employeeAdapter.getEmployees().get(position).getId());
                        }
                    } else {
                        employeeAdapter.getEmployees().get(position).setSelect(false);
                        selectedEmployeeNames.remove(employeeAdapter.getEmployees().get(position).getName());
                        selectedEmployeeIds.remove("" + employeeAdapter.getEmployees().get(position).getId());
                    }
                } else {
                    employeeAdapter.getEmployees().get(position).setSelect(true);
                    selectedEmployeeNames.add(employeeAdapter.getEmployees().get(position).getName());
                    selectedEmployeeIds.add("" + employeeAdapter.getEmployees().get(position).getId());
                }
                employeeAdapter.notifyItemChanged(position);
                // Shown as the names list without brackets, e.g. [A, B] becomes A, B.
                tv_shareEmp.setText(selectedEmployeeNames.toString().replace("[", "").replace("]", ""));
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        // Passes size 10000 and valid 1 with empty name and department filters, so the sheet
        // starts with the whole employee list.
        loadEmployees(token, companyId, "", "10000", "", "1");
    }

    // 客户等级
    private void initRankPicker() {
        // Rebuilt whenever loadRanks adds a rank; a pick sets both the starting item and the rank
        // name that is sent.
        rankPicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onSelected(CompanyAccountBean accountBean) {
                selectedRank = accountBean;
                tv_rank.setText(accountBean.getName());
                rankName = accountBean.getName();
            }
        }, rankList);
        rankPicker.setCancelable(true);
        rankPicker.setLoop(false);
        rankPicker.setCanShowAnim(true);
    }

    // 客户状态
    private void initStatePicker() {
        // Built once stateList is filled by loadStates; a pick sets the starting item and the
        // state name that is sent.
        statePicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onSelected(CompanyAccountBean accountBean) {
                selectedState = accountBean;
                tv_state.setText(accountBean.getName());
                stateName = accountBean.getName();
            }
        }, stateList);
        statePicker.setCancelable(true);
        statePicker.setLoop(false);
        statePicker.setCanShowAnim(true);
    }


    /**
     * Bottom sheet of full width and half the screen height, e.g. 1200 px for a 2400 px screen.
     * Picking a transport stores its id and name and writes the name into the contact popup's
     * transport field, which is assigned when a contact dialog opens; the transport list button is
     * wired only there.
     */
    private void initTransportDialog() {
        companyPopupView = View.inflate(this, R.layout.popup_company, null);
        companyDialog = new Dialog(this, R.style.BottomDialog);
        companyDialog.setContentView(companyPopupView);
        // 设置布局大小 实现宽度变化
        ViewGroup.LayoutParams params = companyPopupView.getLayoutParams();
        int windowWidth = getResources().getDisplayMetrics().widthPixels;
        int windowHeight = getResources().getDisplayMetrics().heightPixels;
        params.width = windowWidth;
        params.height = windowHeight / 2;
        companyPopupView.setLayoutParams(params);
        companyDialog.getWindow().setGravity(Gravity.BOTTOM);
        companyDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        companyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        transportRecyclerView = companyPopupView.findViewById(R.id.list);
        transportAdapter = new TransportListAdapter2(this);
        transportRecyclerView.setLayoutManager(new LinearLayoutManager(AddCustomerActivity.this));
        transportRecyclerView.setAdapter(transportAdapter);

        EditText search = companyPopupView.findViewById(R.id.et_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && transportAdapter != null) {

                    transportAdapter.getSearchFilter().filter(s);
                    transportAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        transportAdapter.setOnItemClickListener(new TransportListAdapter2.TransportItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = transportRecyclerView.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                transportId = transportAdapter.getTransports().get(position).getId();
                transportName = transportAdapter.getTransports().get(position).getName();
                transportEditText.setText(transportName);
                companyDialog.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {

            }

        });
    }

    /**
     * Appends every returned employee except the signed-in one to employeeList_s without clearing
     * it first; a total of 0 shows the empty text instead of the list.
     */
    private void loadEmployees(String token, String companyId, String employeeName, String size, String departmentId, String valid) {
        showLoading("");
        BaseHttpObserver.disposeObserver(employeeObserver);
        employeeObserver = new BaseHttpObserver<List<EmployeeBean>>() {
            @Override
            public void next(List<EmployeeBean> beans, int total) {
                if (total > 0) {
                    for (EmployeeBean bean : beans) {
                        // The signed-in employee is skipped; every other employee is marked
                        // selected when its id is already in selectedEmployeeIds.
                        if (bean.getId().equals(employeeId)) {
                        } else {
                            for (String ids : selectedEmployeeIds) {
                                if (ids.equals(bean.getId())) {
                                    bean.setSelect(true);
                                }
                            }
                            employeeList_s.add(bean);
                        }
                    }

                    employeeAdapter.setEmployees(employeeList_s);
                    employeeAdapter.notifyDataSetChanged();

                    emptyTextView.setVisibility(View.GONE);
                    employeeRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    emptyTextView.setVisibility(View.VISIBLE);
                    employeeRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().listEmployee(token, companyId, employeeName, size, departmentId, "", "", "", "", "",
                "", valid, "", "", employeeObserver);
    }

    //获取物流单位列表
    private void loadTransports(String token, String companyId, String query, String type) {
        // Stores and shows the transports only when some are returned; an empty result leaves the
        // previous list in place.
        showLoading("");
        BaseHttpObserver.disposeObserver(transportObserver);
        transportObserver = new BaseHttpObserver<List<CompanyAccountBean>>() {
            @Override
            public void next(List<CompanyAccountBean> result, int total) {
                if (result.size() > 0) {
                    transportList = result;
                    transportAdapter.setTransports(transportList);
                    transportAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        CustomerManagerModel.getInstance().listTransport(token, companyId, query, type, transportObserver);
    }

    /**
     * Deletes one membership by its member id. Only on success is the employee at position
     * unticked and removed from both lists; on error the selection stays as it was. position is
     * the adapter position captured at the tap.
     */
    private void removeEmployee(String token, String Id, int position) {
        showLoading("");
        BaseHttpObserver.disposeObserver(stringObserver);
        stringObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String result, int total) {
                employeeAdapter.getEmployees().get(position).setSelect(false);
                selectedEmployeeNames.remove(employeeAdapter.getEmployees().get(position).getName());
                selectedEmployeeIds.remove("" + employeeAdapter.getEmployees().get(position).getId());
                employeeAdapter.notifyItemChanged(position);
                tv_shareEmp.setText(selectedEmployeeNames.toString().replace("[", "").replace("]", ""));
            }

            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        CustomerManagerModel.getInstance().removeEmployeeCustomer(token, Id, stringObserver);
    }

    /**
     * Reuses the shared popup in add mode: its buttons are rewired on each call, replacing the
     * edit dialog's listeners, and the fields are blanked. Name and phone are blanked only when
     * contacts already exist, so for a first contact the values copied by the name and phone
     * watchers remain.
     */
    private void showAddContactDialog() {
        TextView title = contactPopupView.findViewById(R.id.tv_text);
        title.setText("添加联系人");
        ImageView close = contactPopupView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactDialog.dismiss();
            }
        });
        if (contacts.size() > 0) {
            contactNameEditText.setText("");
            contactPhoneEditText.setText("");
        }
        EditText qqEditText = contactPopupView.findViewById(R.id.et_qq);
        qqEditText.setText("");
        EditText wechatEditText = contactPopupView.findViewById(R.id.et_wechat);
        wechatEditText.setText("");
        transportEditText = contactPopupView.findViewById(R.id.et_transport);
        transportEditText.setText("");
        // Resets the picked transport id; transportName keeps its last value, which the id check
        // on save compares against.
        transportId = "";
        districtTextView = contactPopupView.findViewById(R.id.tv_district);
        districtTextView.setText("");

        ImageView iv_close = contactPopupView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the label here; province, city and district keep their values for
                // the next picker opening.
                districtTextView.setText("");
            }
        });

        TextView transportList = contactPopupView.findViewById(R.id.transport_list);
        transportList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                companyDialog.show();
            }
        });

        LinearLayout distArea = contactPopupView.findViewById(R.id.lv_district);
        distArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the area picker anchored on the popup, starting at the current region.
                areaPicker.show(contactPopupView, province, city, district);
            }
        });

        EditText addressEditText = contactPopupView.findViewById(R.id.et_address);
        addressEditText.setText("");
        CheckBox checkBox = contactPopupView.findViewById(R.id.ck_allow);
        checkBox.setChecked(false);

        TextView add = contactPopupView.findViewById(R.id.addContact);
        add.setText("添加联系人");
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and phone are required; every other field may stay empty.
                if (StringUtils.isEmpty(contactNameEditText.getText().toString())) {
                    ToastUtils.show("请输入联系人姓名！");
                } else if (StringUtils.isEmpty(contactPhoneEditText.getText().toString())) {
                    ToastUtils.show("请输入联系人手机号！");
                } else {
                    ContactBean contactBean = new ContactBean();
                    contactBean.setName(contactNameEditText.getText().toString());
                    contactBean.setPhone(contactPhoneEditText.getText().toString());
                    contactBean.setQq(qqEditText.getText().toString());
                    contactBean.setWechat(wechatEditText.getText().toString());
                    contactBean.setTransport(transportEditText.getText().toString());
                    // The picked transport id is kept only if the text still equals the picked
                    // name; text typed by hand gets an empty id.
                    contactBean.setTransportId(transportEditText.getText().toString().equals(transportName) ? transportId : "");
                    // The dashed label becomes the comma form, e.g. P-C-D becomes P,C,D; an empty
                    // label stays empty.
                    contactBean.setDistrict(districtTextView.getText().toString().replace("-", ","));
                    contactBean.setAddress(addressEditText.getText().toString());

                    // Ticking main unmarks every existing contact, so the new one is the only
                    // main. Unticked, the first contact ever added still becomes main and any
                    // later one does not.
                    if (checkBox.isChecked()) {
                        contactBean.setMain("1");
                        if (contacts.size() > 0) {
                            for (ContactBean contactBean1 : contacts) {
                                contactBean1.setMain("0");
                            }
                        }

                    } else {
                        if (contacts.size() < 1) {
                            contactBean.setMain("1");
                        } else {
                            contactBean.setMain("0");
                        }
                    }
                    contacts.add(contactBean);

                    contactAdapter.setContacts(contacts);
                    contactAdapter.notifyDataSetChanged();

                    contactDialog.dismiss();
                }
            }
        });
        contactDialog.show();
    }

    /**
     * 保存新增客户资料
     */
    private void saveNewCustomer(String token, String companyId, String categoryId, String rank, String start, String end, String cnumber, String name,
                                 String beginBill, String serviceEm, String phone, String username, String password, String invoice,
                                 String invoicePhone, String invoiceAddress, String taxIdentification, String bankname, String bankaccountnumber,
                                 String remark, String valid, String contact, String state, String self, String member, String discount, String sendLimit,
                                 String hangye, String laiyuan, String youxiang, String wangzhi) {
        // Sends the add request. On success operationType picks the next step: 0 clears the form
        // for another entry and fetches a fresh customer number, 1 finishes with result code 2,
        // and 2 finishes with result code 10 carrying the new id and name. Any other value only
        // shows the toast.
        showLoading("");
        BaseHttpObserver.disposeObserver(customerObserver);
        customerObserver = new BaseHttpObserver<AddCustomerBean>() {
            @Override
            public void next(AddCustomerBean bean, int total) {
                ToastUtils.show("添加成功！");
                if (operationType == 0) {
                    loadCNumber(token, companyId);
                    et_name.setText("");
                    AddCustomerActivity.this.categoryId = "";
                    tv_category.setText("");
                    et_phone.setText("");
                    rankName = "";
                    tv_rank.setText("");
                    // Amounts go back to 0.00 and the forbid box is ticked, matching a fresh
                    // screen.
                    et_beginBill.setText("0.00");
                    et_username.setText("");
                    ck_allow.setChecked(false);
                    ck_forbid.setChecked(true);
                    invoiceEditText.setText("");
                    taxIdEditText.setText("");
                    invoiceAddressEditText.setText("");
                    invoicePhoneEditText.setText("");
                    bankNameEditText.setText("");
                    bankAccountEditText.setText("");
                    contactNameEditText.setText("");
                    contactPhoneEditText.setText("");
                    // A new list replaces contacts, so the adapter must be handed the new
                    // instance.
                    contacts = new ArrayList<>();
                    contactAdapter.setContacts(contacts);
                    contactAdapter.notifyDataSetChanged();
                    startDate = "";
                    endDate = "";
                    tv_date.setText("");
                    et_remark.setText("");
                    // State returns to its first option, unlike industry and source below, whose
                    // starting item resets but whose sent names are blanked.
                    if (stateList.size() > 0) {
                        selectedState = stateList.get(0);
                        stateName = selectedState.getName();
                        tv_state.setText(stateName);
                    }
                    // Shared employees are dropped and the share row hidden, matching the public
                    // option chosen just after.
                    selectedEmployeeIds = new ArrayList<>();
                    selectedEmployeeNames = new ArrayList<>();
                    tv_shareEmp.setText("");
                    lv_shareEmp.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    if (selfOptions.size() > 0) {
                        selectedSelf = selfOptions.get(0);
                        selfName = selectedSelf.getName();
                        tv_self.setText(selfName);
                    }

                    if (industryList.size() > 0) {
                        selectedIndustry = industryList.get(0);
                        industryName="";
                        tv_hangye.setText(industryName);
                    }

                    if (sourceList.size() > 0) {
                        selectedSource = sourceList.get(0);
                        sourceName="";
                        tv_laiyuan.setText(sourceName);
                    }
                    et_youxiang.setText("");
                    et_wangzhi.setText("");
                    et_discount.setText("0.00");
                    et_sendLimit.setText("0.00");
                } else if (operationType == 1) {
                    Intent intent = new Intent();
                    setResult(2, intent);
                    finish();
                } else if (operationType == 2) {
                    Intent intent = new Intent();
                    // The caller receives the new customer's id and name, with an empty contact
                    // value.
                    intent.putExtra("cid", "" + bean.getId());
                    intent.putExtra("cname", bean.getCname());
                    intent.putExtra("contact", "");
                    setResult(10, intent);
                    finish();
                }
            }

            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        CustomerManagerModel.getInstance().addCustomer(token, companyId, categoryId, rank, start, end, cnumber, name,
                beginBill, serviceEm, phone, username, password, invoice,
                invoicePhone, invoiceAddress, taxIdentification, bankname, bankaccountnumber,
                remark, valid, contact, state, self, member, discount, sendLimit, hangye, laiyuan, youxiang, wangzhi, customerObserver);
    }

    /**
     * 加载客户详情
     */
    private void loadCustomerDetail(String token, String companyId, String id) {
        // Loads the customer, fills the form and only then builds the share sheet, so the employee
        // list can mark the loaded members.
        showLoading("");
        BaseHttpObserver.disposeObserver(customerObserver);
        customerObserver = new BaseHttpObserver<AddCustomerBean>() {
            @Override
            public void next(AddCustomerBean bean, int total) {
                fillCustomerData(bean);
                initEmployeeDialog();
            }

            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        CustomerManagerModel.getInstance().customerDetail(token, companyId, id, customerObserver);
    }

    /**
     * 编辑联系人信息
     */
    private void showEditContactDialog(ContactBean contactBean, int position) {
        // Reuses the popup in edit mode: fields are filled from the contact, the transport id and
        // name are seeded from it so an unchanged transport keeps its id, and the region fields
        // are parsed from its district.
        TextView title = contactPopupView.findViewById(R.id.tv_text);
        title.setText("编辑联系人");
        ImageView close = contactPopupView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactDialog.dismiss();
            }
        });


        EditText nameEditText = contactPopupView.findViewById(R.id.et_name);
        nameEditText.setText(contactBean.getName());
        EditText phoneEditText = contactPopupView.findViewById(R.id.et_phone);
        phoneEditText.setText(contactBean.getPhone());
        EditText qqEditText = contactPopupView.findViewById(R.id.et_qq);
        qqEditText.setText(contactBean.getQq());
        EditText wechatEditText = contactPopupView.findViewById(R.id.et_wechat);
        wechatEditText.setText(contactBean.getWechat());
        transportEditText = contactPopupView.findViewById(R.id.et_transport);
        transportEditText.setText(contactBean.getTransport());
        transportId = contactBean.getTransportId();
        transportName = contactBean.getTransport();

        TextView transportList = contactPopupView.findViewById(R.id.transport_list);
        transportList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                companyDialog.show();
            }
        });

        districtTextView = contactPopupView.findViewById(R.id.tv_district);
        // 客户地址从逗号分割中提取出p c o
        districtTextView.setText(contactBean.getDistrict().replace(",", "-"));
        // Splits on the first and second comma and removes spaces, e.g. P, C, D gives P, C and D;
        // a district without a comma leaves the region fields unchanged.
        if (!StringUtils.isEmpty(contactBean.getDistrict())) {
            if (contactBean.getDistrict().contains(",")) {
                province = contactBean.getDistrict().substring(0, contactBean.getDistrict().indexOf(",")).replace(" ", "");
                String district1 = contactBean.getDistrict().substring(contactBean.getDistrict().indexOf(",") + 1);
                city = district1.substring(0, district1.indexOf(",")).replace(" ", "");
                district = district1.substring(district1.indexOf(",") + 1).replace(" ", "");
            }
        }
        ImageView close1 = contactPopupView.findViewById(R.id.iv_close);
        close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the add dialog, clearing here also blanks the region, so the picker next
                // opens with empty values.
                province = "";
                city = "";
                district = "";
                districtTextView.setText("");
            }
        });

        LinearLayout distArea = contactPopupView.findViewById(R.id.lv_district);
        distArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaPicker.show(contactPopupView, province, city, district);
            }
        });

        EditText addressEditText = contactPopupView.findViewById(R.id.et_address);
        addressEditText.setText(contactBean.getAddress());
        CheckBox checkBox = contactPopupView.findViewById(R.id.ck_allow);
        // The main checkbox starts at the contact's current flag.
        checkBox.setChecked(contactBean.getMain().equals("1"));

        TextView add = contactPopupView.findViewById(R.id.addContact);
        add.setText("确定");
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(nameEditText.getText().toString())) {
                    ToastUtils.show("请输入联系人姓名！");
                } else if (StringUtils.isEmpty(phoneEditText.getText().toString())) {
                    ToastUtils.show("请输入联系人手机号！");
                } else {
                    ContactBean contactBean1 = new ContactBean();

                    contactBean1.setName(nameEditText.getText().toString());
                    contactBean1.setPhone(phoneEditText.getText().toString());
                    contactBean1.setQq(qqEditText.getText().toString());
                    contactBean1.setWechat(wechatEditText.getText().toString());
                    contactBean1.setTransport(transportEditText.getText().toString());
                    contactBean1.setTransportId(transportEditText.getText().toString().equals(transportName) ? transportId : "");
                    contactBean1.setDistrict(districtTextView.getText().toString().replace("-", ","));
                    contactBean1.setAddress(addressEditText.getText().toString());
                    // Same main rule as adding; the old entry is still in the list at this point,
                    // so ticking main also clears its flag before it is replaced.
                    if (checkBox.isChecked()) {
                        contactBean1.setMain("1");
                        if (contacts.size() > 0) {
                            for (ContactBean contactBean2 : contacts) {
                                contactBean2.setMain("0");
                            }
                        }

                    } else {
                        if (contacts.size() < 1) {
                            contactBean1.setMain("1");
                        } else {
                            contactBean1.setMain("0");
                        }
                    }
                    // Inserting after the old entry and then removing it swaps it in place, e.g.
                    // editing index 2 of [a, b, c, d] gives [a, b, c, new, d] and then [a, b, new,
                    // d].
                    contacts.add(position + 1, contactBean1);
                    contacts.remove(position);
                    contactAdapter.setContacts(contacts);
                    contactAdapter.notifyDataSetChanged();

                    contactDialog.dismiss();
                }
            }
        });
        contactDialog.show();
    }

    /**
     * Sends the edit request and, on success, finishes with result code 4. Its parameter order
     * differs from saveNewCustomer, with self and member before state, and addCustomer passes the
     * values in each method's own order.
     */
    private void updateCustomer(String token, String companyId, String id, String categoryId, String rank, String start, String end, String cnumber, String name,
                                String beginBill, String serviceEm, String phone, String username, String password, String invoice,
                                String invoicePhone, String invoiceAddress, String taxIdentification, String bankname, String bankaccountnumber,
                                String remark, String valid, String contact, String self, String member, String state, String discount, String sendLimit,
                                String hangye, String laiyuan, String youxiang, String wangzhi) {
        showLoading("");
        BaseHttpObserver.disposeObserver(customerObserver);
        customerObserver = new BaseHttpObserver<AddCustomerBean>() {
            @Override
            public void next(AddCustomerBean result, int total) {
                ToastUtils.show("编辑成功！");
                Intent intent = new Intent();
                setResult(4, intent);
                finish();
            }

            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        CustomerManagerModel.getInstance().editCustomer(token, companyId, id, categoryId, rank, start, end, cnumber, name,
                beginBill, serviceEm, phone, username, password, invoice,
                invoicePhone, invoiceAddress, taxIdentification, bankname, bankaccountnumber,
                remark, valid, contact, self, member, state, discount, sendLimit, hangye, laiyuan, youxiang, wangzhi, customerObserver);
    }

    /**
     * Registers whichever of the network and GPS providers is enabled for updates on the main
     * looper, with a minimum interval of 2000*1000 ms (2,000,000 ms, about 33 minutes) and a
     * minimum distance of 1005 m, so onLocationChanged receives fixes. It returns the newer of the
     * two last known fixes by getTime, e.g. GPS at 100 and network at 200 gives the network fix,
     * or the only fix, or null.
     */
    @SuppressLint("MissingPermission")
    private Location fetchLastLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission1 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (permission1 == PackageManager.PERMISSION_GRANTED) {
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE); //设置为最大精度
        criteria.setAltitudeRequired(false); //不获取海拔信息
        criteria.setBearingRequired(false); //不获取方位信息
        criteria.setCostAllowed(true); //是否允许付费
        criteria.setPowerRequirement(Criteria.POWER_LOW); //使用省电模式
        // The manager is assigned here, so isNetworkEnabled and isGpsEnabled work only after this
        // line, and onDestroy skips removeUpdates when this never ran.
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        Location locationNet = null;
        if (isNetworkEnabled()) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000*1000, 1005, locationListener, Looper.getMainLooper());
            locationNet = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        Location locationGPS = null;
        if (isGpsEnabled()) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000 * 1000, 1005, locationListener, Looper.getMainLooper());
            locationGPS = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        if (locationGPS == null && locationNet == null) {
            return null;
        }
        if (locationGPS != null && locationNet != null) {
            if (locationGPS.getTime() < locationNet.getTime()) {
                return locationNet;
            } else {
                return locationGPS;
            }
        }
        if (locationGPS == null) {
            return locationNet;
        } else {
            return locationGPS;
        }


    }

    /**
     * Sets the alpha of the whole activity window, 1f being fully opaque.
     */
    protected void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @OnClick(R.id.rv_addContact)
    public void rv_addContact() {
        // Same dialog as the addContact button below; both open the add dialog.
        showAddContactDialog();
    }

    /**
     * 获取客户编号
     */
    private void loadCNumber(String token, String companyId) {
        // Fetches the next customer number and writes it into the number field; used on first open
        // in add mode and after each successful add with operationType 0.
        showLoading("");
        BaseHttpObserver.disposeObserver(stringObserver);
        stringObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String result, int total) {
                et_cnumber.setText(result);
            }

            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        CustomerManagerModel.getInstance().getCNumber(token, companyId, stringObserver);
    }

    // 点击分类后删除所有子分类
    private int removeChildCategories(ChildrenBean childrenBean, boolean isFirst) {
        // Removes a node's visible descendants from the adapter data and returns how many there
        // were. Direct children always count; an open child is closed and its own descendants
        // counted recursively, e.g. 3 children, one of them open with 2 children, gives 5. Only
        // the first call closes the tapped node itself.
        int num = 0;
        if (childrenBean.getChildren().size() > 0) {
            List<ChildrenBean> children = childrenBean.getChildren();
            num += children.size();
            categoryAdapter.getData().removeAll(children);
            for (ChildrenBean child : children) {
                if (child.isOpen()) {
                    child.setOpen(false);
                    num += removeChildCategories(child, false);
                }
            }
        }
        if (isFirst) {
            childrenBean.setOpen(false);
        }
        return num;
    }

    /**
     * 获取公司客户分类
     **/
    private void loadCategories(String token, String companyId) {
        // Replaces the adapter data with the returned category tree.
        showLoading("");
        BaseHttpObserver.disposeObserver(classifyObserver);
        classifyObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> beans, int total) {
                categoryAdapter.setData(beans);
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        CustomerManagerModel.getInstance().getCustomerClassify(token, companyId, classifyObserver);
    }

    /**
     * 获取客户默认密码
     **/
    private void loadCustomerPassword() {
        // Reads the company's default customer password without a loading dialog; an empty setting
        // keeps the fallback, and the hint label then shows the password in use.
        BaseHttpObserver.disposeObserver(systemPackingObserver);
        systemPackingObserver = new BaseHttpObserver<SystemPackingBean>() {
            @Override
            public void next(SystemPackingBean beans, int total) {
                customerPassword = StringUtils.isEmpty(beans.getCustomerPass()) ? "a25175" : beans.getCustomerPass();
                tv1.setText("提示：默认密码为" + customerPassword);
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().getCustomerProduct(token, companyId, systemPackingObserver);
    }


    /**
     * 获取公司客户等级设置
     **/
    private void loadRanks(String token, String companyId) {
        // Wraps each returned rank name in a CompanyAccountBean with only a name, appends it to
        // rankList and rebuilds the picker; the first rank becomes the picker's starting item but
        // is not sent unless picked. An empty result leaves selectedRank null.
        showLoading("");
        BaseHttpObserver.disposeObserver(ranksObserver);
        ranksObserver = new BaseHttpObserver<List<String>>() {
            @Override
            public void next(List<String> result, int total) {
                if (result.size() > 0) {
                    for (String name : result) {
                        CompanyAccountBean companyAccountBean = new CompanyAccountBean();
                        companyAccountBean.setName(name);
                        rankList.add(companyAccountBean);
                        initRankPicker();
                    }
                    selectedRank = rankList.get(0);
                }
            }

            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        CustomerManagerModel.getInstance().getCustomerRanksSetting(token, companyId, ranksObserver);
    }

    // 获取客户状态
    private void loadStates(String token) {
        // Turns each state label into an option whose id and name are both the label, appending to
        // stateList, then builds the state picker.
        showLoading("");
        BaseHttpObserver.disposeObserver(stateObserver);
        stateObserver = new BaseHttpObserver<CustomerStateDataBean>() {
            @Override
            public void next(CustomerStateDataBean result, int total) {
                if (result.getCustomer_state().size() > 0) {
                    for (CustomerStateDataBean.CustomerStateBean customerStateBean : result.getCustomer_state()) {
                        CompanyAccountBean companyAccountBean = new CompanyAccountBean();
                        companyAccountBean.setName(customerStateBean.getLabel());
                        companyAccountBean.setId(customerStateBean.getLabel());
                        stateList.add(companyAccountBean);
                    }
                    initStatePicker();
                    // Unlike rank, industry and source, the first state is applied as the value,
                    // so new customers default to it; an edited customer keeps its own.
                    if (selectedState == null) {
                        selectedState = stateList.get(0);
                        stateName = selectedState.getName();
                        tv_state.setText(selectedState.getName());
                    }
                }
            }

            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        CustomerManagerModel.getInstance().getCustomerState(token, stateObserver);
    }

    // 获取行业来源
    private void loadDataStorage(String token, String category, String field) {
        // Requests the industry and source settings in one call, each as a comma-separated string.
        // Each non-empty string is split into options whose id and name are the piece, e.g. A,B
        // gives two options and A alone gives one; the picker is then built and the first option
        // becomes its starting item. An empty string leaves its list empty and its starting item
        // null.
        showLoading("");
        BaseHttpObserver.disposeObserver(dataStorageObserver);
        dataStorageObserver = new BaseHttpObserver<DataStorageBean>() {
            @Override
            public void next(DataStorageBean result, int total) {
                if (!StringUtils.isEmpty(result.getCustomerhangye())) {
                    if (result.getCustomerhangye().contains(",")) {
                        ArrayList<String> hangyeList = new ArrayList<>(result.getCustomerhangye().split(",").length);
                        Collections.addAll(hangyeList, result.getCustomerhangye().split(","));
                        for (String hangye : hangyeList) {
                            CompanyAccountBean companyAccountBean = new CompanyAccountBean();
                            companyAccountBean.setName(hangye);
                            companyAccountBean.setId(hangye);
                            industryList.add(companyAccountBean);
                        }
                    } else {
                        CompanyAccountBean companyAccountBean = new CompanyAccountBean();
                        companyAccountBean.setName(result.getCustomerhangye());
                        companyAccountBean.setId(result.getCustomerhangye());
                        industryList.add(companyAccountBean);
                    }
                    initIndustryPicker();
                    selectedIndustry = industryList.get(0);
                }

                if (!StringUtils.isEmpty(result.getCustomerlaiyuan())) {
                    if (result.getCustomerlaiyuan().contains(",")) {
                        ArrayList<String> laiyuanList = new ArrayList<>(result.getCustomerlaiyuan().split(",").length);
                        Collections.addAll(laiyuanList, result.getCustomerlaiyuan().split(","));
                        for (String laiyuan : laiyuanList) {
                            CompanyAccountBean companyAccountBean = new CompanyAccountBean();
                            companyAccountBean.setName(laiyuan);
                            companyAccountBean.setId(laiyuan);
                            sourceList.add(companyAccountBean);
                        }
                    } else {
                        CompanyAccountBean companyAccountBean = new CompanyAccountBean();
                        companyAccountBean.setName(result.getCustomerlaiyuan());
                        companyAccountBean.setId(result.getCustomerlaiyuan());
                        sourceList.add(companyAccountBean);
                    }

                    initSourcePicker();
                    selectedSource = sourceList.get(0);
                }
            }

            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        CustomerManagerModel.getInstance().getDataStorage(token, category, field, dataStorageObserver);
    }

    @OnClick(R.id.lv_category)
    public void lv_category() {
        // Opens the category sheet built in initCategoryDialog.
        categoryDialog.show();
    }

    @OnClick(R.id.lv_date)
    public void lv_date() {
        // Opens the range picker on the stored dates, or on today when none is stored; the label
        // text serves as the selected value whenever it is not empty.
        int selectDate = 0;
        String selected = StringUtils.isEmpty(tv_date.getText().toString()) ? DateUtils.getCurrentDate("-", "-", "-") : tv_date.getText().toString();
        String start = StringUtils.isEmpty(startDate) ? DateUtils.getCurrentDate("-", "-", "") : startDate;
        String end = StringUtils.isEmpty(endDate) ? DateUtils.getCurrentDate("-", "-", "") : endDate;
        datePicker.show(start, end, selected, selectDate);
    }

    @OnClick(R.id.lv_bill)
    public void lv_bill() {
        // Opens the bill sheet; its fields keep earlier input between openings.
        billDialog.show();
    }

    @OnClick(R.id.addContact)
    public void addContact() {
        // 新增联系人
        showAddContactDialog();
    }

    @OnClick(R.id.lv_rank)
    public void lv_rank() {
        // 选择客户等级
        if (selectedRank != null) {
            // selectedRank is null until ranks load, so the hint stands in for the picker.
            rankPicker.show(selectedRank);
        } else {
            ToastUtils.show("暂无客户等级！");
        }

    }

    @OnClick(R.id.tv_shareEmp)
    public void tv_shareEmp() {
        // 客户分享给员工
        employeeDialog.show();
    }

    @OnClick(R.id.addCustomer)
    public void addCustomer() {
        // Only the customer name is required; everything else is sent as it stands.
        if (StringUtils.isEmpty(et_name.getText().toString())) {
            ToastUtils.show("请输入客户名称！");
        } else {
            JSONArray jsonArray = new JSONArray();
            try {
                // Each contact becomes a JSON object with the same ten keys. With no contacts, a
                // new customer gets one made-up main contact from the customer name and phone,
                // while an edited customer sends an empty array.
                if (contactAdapter.getContacts().size() > 0) {
                    for (ContactBean contactBean : contactAdapter.getContacts()) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", contactBean.getId());
                        jsonObject.put("name", contactBean.getName());
                        jsonObject.put("phone", contactBean.getPhone());
                        jsonObject.put("qq", contactBean.getQq());
                        jsonObject.put("wechat", contactBean.getWechat());
                        jsonObject.put("transport", contactBean.getTransport());
                        jsonObject.put("transportId", contactBean.getTransportId());
                        jsonObject.put("district", contactBean.getDistrict());
                        jsonObject.put("address", contactBean.getAddress());
                        jsonObject.put("main", contactBean.getMain());
                        jsonArray.put(jsonObject);
                    }
                } else if (StringUtils.isEmpty(customerId)) {

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", "");
                    jsonObject.put("name", et_name.getText());
                    jsonObject.put("phone", et_phone.getText());
                    jsonObject.put("qq", "");
                    jsonObject.put("wechat", "");
                    jsonObject.put("transport", "");
                    jsonObject.put("transportId", "");
                    jsonObject.put("district", "");
                    jsonObject.put("address", "");
                    jsonObject.put("main", "1");
                    jsonArray.put(jsonObject);
                }
            } catch (JSONException e) {
                // A JSON error is only printed; the request still goes out with whatever array was
                // built so far.
                System.out.println(e.toString());
            }

            // valid is 1 when allow is ticked, else 0. Member ids are joined by stripping brackets
            // and spaces, e.g. [3, 7] becomes 3,7 and an empty list an empty string. employeeId is
            // passed as the service employee.
            if (!StringUtils.isEmpty(customerId)) {
                updateCustomer(token, companyId, customerId, categoryId, rankName, startDate, endDate,
                        et_cnumber.getText().toString(), et_name.getText().toString(), et_beginBill.getText().toString(), employeeId,
                        et_phone.getText().toString(), et_username.getText().toString(), customerPassword,
                        invoiceEditText.getText().toString(), invoicePhoneEditText.getText().toString(),
                        invoiceAddressEditText.getText().toString(), taxIdEditText.getText().toString(),
                        bankNameEditText.getText().toString(), bankAccountEditText.getText().toString(), et_remark.getText().toString(),
                        ck_allow.isChecked() ? "1" : "0", jsonArray.toString(),
                        selectedSelf.getId(),
                        selectedEmployeeIds.toString().replace("[", "").replace("]", "").replace(" ", "")
                        , stateName, et_discount.getText().toString(), et_sendLimit.getText().toString(),
                        industryName, sourceName, et_youxiang.getText().toString(), et_wangzhi.getText().toString());
            } else {
                saveNewCustomer(token, companyId, categoryId, rankName, startDate, endDate, et_cnumber.getText().toString(),
                        et_name.getText().toString(), et_beginBill.getText().toString(), employeeId, et_phone.getText().toString(),
                        et_username.getText().toString(), customerPassword, invoiceEditText.getText().toString(),
                        invoicePhoneEditText.getText().toString(), invoiceAddressEditText.getText().toString(), taxIdEditText.getText().toString(),
                        bankNameEditText.getText().toString(), bankAccountEditText.getText().toString(),
                        et_remark.getText().toString(), ck_allow.isChecked() ? "1" : "0", jsonArray.toString(),
                        stateName, selectedSelf.getId(),
                        selectedEmployeeIds.toString().replace("[", "").replace("]", "").replace(" ", ""),
                        et_discount.getText().toString(), et_sendLimit.getText().toString(), industryName, sourceName,
                        et_youxiang.getText().toString(), et_wangzhi.getText().toString());
            }
        }
    }

    /**
     * Closes the screen without setting a result.
     */
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.tv_self)
    public void tv_self() {
        // 客户信息是否公开
        if (selectedSelf != null) {
            // Opens the public or private picker on the current choice; selectedSelf is set in
            // initSelfPicker, so the hint branch applies only before that runs.
            selfPicker.show(selectedSelf);
        } else {
            ToastUtils.show("暂无客户信息！");
        }

    }

    @OnClick(R.id.tv_state)
    public void tv_state() {
        // 客户状态
        if (selectedState != null) {
            // selectedState is null until states load or the edited customer has one, so the hint
            // stands in for the picker.
            statePicker.show(selectedState);
        } else {
            ToastUtils.show("暂无客户状态！");
        }

    }

    @OnClick(R.id.tv_hangye)
    public void tv_hangye() {
        // 客户所属行业
        if (selectedIndustry != null) {
            // Industry options come from loadDataStorage; until it fills any, the hint is shown.
            industryPicker.show(selectedIndustry);
        } else {
            ToastUtils.show("暂无行业！");
        }
    }

    @OnClick(R.id.tv_laiyuan)
    public void tv_laiyuan() {
        // 客户来源
        if (selectedSource != null) {
            // Source options come from loadDataStorage; until it fills any, the hint is shown.
            sourcePicker.show(selectedSource);
        } else {
            ToastUtils.show("暂无来源！");
        }

    }

    /**
     * Handles request code 1 from requestLocation. Only the first result is compared with 0, the
     * value of PERMISSION_GRANTED; on success the location lookup runs on this thread, and in both
     * cases the tip is dismissed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                fetchLastLocation();
            } else {
                ToastUtils.show("未获得定位权限！");
            }
            dismissPermissionTip();
        }
    }

    /**
     * Order matters here: ButterKnife must bind before any view field is used, the session values
     * must be read before the dialogs that start loads, and initBillDialog and initSelfPicker run
     * before loadCustomerDetail is called.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_customer);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.grey_F5F5F5));
        ButterKnife.bind(this);
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", "");
        employeeId = SpUtils.getInstance(this).getString("shoes_emp", "");
        // cid absent or empty means add mode; type selects what happens after a successful add and
        // defaults to 0.
        customerId = this.getIntent().getStringExtra("cid");
        operationType = this.getIntent().getIntExtra("type", 0);

        // 0为不自动编辑，1为自动编辑
        contactMode = SpUtils.getInstance(this).getInt("isContact", 1);
        // Ticking the box stores 1 and copies the current name and phone into the main contact,
        // the first contact, or the popup fields when there are none; unticking stores 0 and stops
        // the watchers from syncing.
        ck_contact.setChecked(contactMode == 1 ? true : false);
        ck_contact.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SpUtils.getInstance(AddCustomerActivity.this).putInt("isContact", 1);
                    contactMode=1;
                    if (contactAdapter.getContacts().size() > 0) {
                        boolean checked = false;
                        for (ContactBean contactBean : contactAdapter.getContacts()) {
                            if (contactBean.getMain().equals("1")) {
                                contactBean.setPhone(et_phone.getText().toString());
                                contactBean.setName(et_name.getText().toString());
                                checked = true;
                            }
                        }
                        if (!checked) {
                            contactAdapter.getContacts().get(0).setPhone(et_phone.getText().toString());
                            contactAdapter.getContacts().get(0).setName(et_name.getText().toString());
                        }
                        contactAdapter.notifyDataSetChanged();
                    } else {
                        contactPhoneEditText.setText(et_phone.getText().toString());
                        contactNameEditText.setText(et_name.getText().toString());
                    }
                } else {
                    SpUtils.getInstance(AddCustomerActivity.this).putInt("isContact", 0);
                    contactMode=0;
                }
            }
        });

        // Starts the location request early so the area picker can open near the device.
        requestLocation();

        initContactList();
        initBillDialog();
        initContactDialog();
        initCategoryDialog();
        initDatePicker();
        initAreaPicker();
        initTransportDialog();
        initSelfPicker();
        // States and the industry and source options load in parallel; their pickers are built in
        // the callbacks.
        loadStates(token);
        loadDataStorage(token, "1", "customerhangye,customerlaiyuan");
        // The allow and forbid boxes exclude each other: ticking one unticks the other, but
        // unticking does not tick the other, so both can end unchecked and valid is then sent as
        // 0.
        ck_allow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    ck_forbid.setChecked(false);
                }
            }
        });

        // Forbid is the default for a new customer; fillCustomerData overrides it in edit mode.
        ck_forbid.setChecked(true);
        ck_forbid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    ck_allow.setChecked(false);
                }
            }
        });

        // Edit mode sets the title and loads the detail, building the share sheet afterwards; add
        // mode fetches a fresh number and builds the share sheet now.
        if (!StringUtils.isEmpty(customerId)) {
            toolbar.setText("编辑客户");
            loadCustomerDetail(token, companyId, customerId);
        } else {
            loadCNumber(token, companyId);
            initEmployeeDialog();
        }
        loadRanks(token, companyId);
        loadCustomerPassword();
        // An empty query with type -1 fills the transport sheet used by the contact dialogs.
        loadTransports(token, companyId, "", "-1");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the location listener; locationManager is null when fetchLastLocation never
        // ran, e.g. after the permission was refused.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }
}
