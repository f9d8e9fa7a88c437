/*
 * Shows one customer's detail screen to an employee: profile, receivable balance, contacts, saved
 * locations and follow-up records, with actions to edit, enable or disable, or delete the
 * customer, and to add or edit follow-ups. Data comes from CustomerManagerModel calls, each paired
 * with a BaseHttpObserver field whose next() fills views or adapters. onCreate builds the dialogs
 * and loads follow-ups; onResume reloads the customer, which in turn builds the location picker
 * and loads the location list. Add and edit share one follow-up dialog and the imgPaths, imgIds,
 * newImgPaths and newImgIds lists, uploading any pictures first and then submitting their ids as
 * one comma-joined string. Tapping a location opens a chooser that launches one of three external
 * map apps by URI, or their store page when the app is absent.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Customer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cretin.www.cretinautoupdatelibrary.utils.AppUtils;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.DatePicker;
import com.shuntong.a25175utils.TimeFormatUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Adapter.Customer.AddressListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Customer.ContactListForCustomerDetailAdapter;
import com.jalmeria.shoes2.A25175Adapter.Customer.ContactMapListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Customer.FollowUpAdapter;
import com.jalmeria.shoes2.A25175Adapter.Suggest.Suggest_ImgList_verticalAdapter;
import com.jalmeria.shoes2.A25175Bean.Customer.ContactMapBean;
import com.jalmeria.shoes2.A25175Bean.Customer.FollowUpBean;
import com.jalmeria.shoes2.A25175Bean.Customer.ImageBean;
import com.jalmeria.shoes2.A25175Bean.Employee.AddCustomerBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.CustomerManagerModel;
import com.jalmeria.shoes2.A25175Utils.CoordinateUtils;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TResult;

import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.app.TakePhoto;

/**
 * Extends TakePhotoActivity so that camera and gallery results arrive through takeSuccess; it also
 * implements the image list adapter's Callback.
 */
public class CustomerDetailActivity extends TakePhotoActivity implements Suggest_ImgList_verticalAdapter.Callback {
    @BindView(R.id.cname)
    TextView tv_cname;
    @BindView(R.id.cinfo)
    TextView tv_cinfo;
    @BindView(R.id.category)
    TextView tv_category;
    @BindView(R.id.bill)
    TextView tv_bill;
    @BindView(R.id.rank)
    TextView tv_rank;
    @BindView(R.id.remark)
    TextView tv_remark;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.lv_remark)
    LinearLayout lv_remark;
    @BindView(R.id.open)
    TextView tv_open;
    @BindView(R.id.abandon)
    TextView tv_abandon;
    @BindView(R.id.contactList)
    RecyclerView rv_contactList;
    @BindView(R.id.rv_followList)
    RecyclerView rv_followList;
    @BindView(R.id.rv_contactMap)
    RecyclerView rv_contactMap;
    @BindView(R.id.add_contactMap)
    TextView tv_add_contactMap;
    @BindView(R.id.tv_follow_up)
    TextView tv_follow_up;

    /**
     * There is one observer per request kind. stringObserver is shared by adding, editing and
     * deleting follow-ups, deleting the customer and toggling validity, so starting any of these
     * first hands whichever of them is pending to disposeObserver.
     */
    private BaseHttpObserver<String> stringObserver;
    private BaseHttpObserver<AddCustomerBean> customerObserver;
    private BaseHttpObserver<FollowUpBean> followUpObserver;
    private BaseHttpObserver<List<ImageBean>> uploadObserver;
    private BaseHttpObserver<ContactMapBean> contactMapObserver;
    /**
     * Each dialog is built once around an inflated view, except companyDialog, which
     * initCompanyDialog rebuilds on every customer detail load.
     */
    private Dialog deleteDialog, companyDialog, followUpDialog, photoDialog, mapDialog;
    private DatePicker dateDialog;
    private View deleteConfirmView, companyView, photoView, followUpView, mapView;
    private RecyclerView imgRecycler, companyList;
    private TextView dateText, addressText, gaodeText, baiduText, tengxunText;
    /**
     * addressId is the location id sent with a follow-up. It is set to the first loaded location,
     * to a picked location, to "" when no locations exist, or to the follow-up's own location in
     * edit mode.
     */
    private String token, companyCode, customerId, addressId = "";
    private TakePhoto takePhoto;
    private MyEditText contentEdit;
    /**
     * imgPaths backs the picture grid in the follow-up dialog and can mix remote URLs (edit mode)
     * with local compressed files. imgIds holds ids of server images already attached to the
     * follow-up being edited. newImgPaths is the copy sent for upload, and newImgIds collects the
     * ids returned for a new follow-up.
     */
    private List<String> imgPaths = new ArrayList<>();
    private List<String> imgIds = new ArrayList<>();
    private List<String> newImgPaths = new ArrayList<>();
    private List<String> newImgIds = new ArrayList<>();
    private Suggest_ImgList_verticalAdapter imgListAdapter;
    private AddressListAdapter addressAdapter;
    private FollowUpAdapter followUpAdapter;
    private ContactListForCustomerDetailAdapter contactListAdapter;
    private ContactMapListAdapter contactMapAdapter;
    private AddCustomerBean customerBean;
    /**
     * Holds the button text read from the layout, so add mode can restore it after edit mode has
     * replaced it.
     */
    private CharSequence addFollowUpLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_detail);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.grey_F5F5F5));
        // The token may be null if nothing was saved, and the company code falls back to "".
        // customerId comes from the "cid" extra and is used by every request on this screen.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        customerId = getIntent().getStringExtra("cid");
        // These dialogs are built once here. initCompanyDialog is instead called from
        // showCustomerDetail, because the location picker is rebuilt on every load.
        initDeleteDialog();
        initFollowUpDialog();
        takePhoto = getTakePhoto();
        // The picture list starts empty; showAddFollowUp and fillFollowUpForEdit replace it again
        // before each use of the dialog.
        imgPaths = new ArrayList<>();
        initDatePicker();
        initPhotoDialog();
        initMapDialog();
        followUpAdapter = new FollowUpAdapter(this);
        followUpAdapter.setActivity(this);
        // A non-null lookup counts as holding the permission, and the adapter's edit and delete
        // controls follow these two flags.
        if (LocalPermissionRepository.getInstance().findByPermission("followUpEdit") != null) {
            followUpAdapter.setCanEdit(true);
        } else {
            followUpAdapter.setCanEdit(false);
        }
        if (LocalPermissionRepository.getInstance().findByPermission("followUpDelete") != null) {
            followUpAdapter.setCanDelete(true);
        } else {
            followUpAdapter.setCanDelete(false);
        }
        rv_followList.setLayoutManager(new LinearLayoutManager(this));
        rv_followList.setAdapter(followUpAdapter);
        rv_followList.setNestedScrollingEnabled(false);
        // Follow-ups load once here and again after each add, edit or delete. The customer detail
        // is loaded in onResume instead.
        loadFollowUpList(token, customerId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press returns result code 2 with an empty intent, the same result that back() and
        // a successful customer delete set.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            setResult(2, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the screen after returning from AddCustomerActivity,
        // CustomerAccountActivity or SearchLocationActivity. New or edited locations and customer
        // fields appear only through this call.
        loadCustomerDetail(token, companyCode, customerId);
    }

    private void loadCustomerDetail(String token, String companyCode, String customerId) {
        showLoading("");
        // Each loader hands its previous observer to disposeObserver, creates a new one and starts
        // the request; complete() clears the loading indicator.
        BaseHttpObserver.disposeObserver(customerObserver);
        customerObserver = new BaseHttpObserver<AddCustomerBean>() {
            @Override
            public void next(AddCustomerBean bean, int count) {
                // Keeps the bean so account() can read the name; until the first response arrives,
                // customerBean stays null and account() returns early.
                customerBean = bean;
                showCustomerDetail(bean);
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }

            @Override
            public void complete() {
                dismissLoading();
            }
        };
        CustomerManagerModel.getInstance().customerDetail(token, companyCode, customerId, customerObserver);
    }

    private void loadFollowUpList(String token, String customerId) {
        showLoading("");
        BaseHttpObserver.disposeObserver(followUpObserver);
        followUpObserver = new BaseHttpObserver<FollowUpBean>() {
            @Override
            public void next(FollowUpBean bean, int count) {
                // An empty result hides both the list and its header. In that case setData is not
                // called, so the adapter keeps its previous rows.
                if (bean.getData().size() > 0) {
                    followUpAdapter.setData(bean.getData());
                    followUpAdapter.notifyDataSetChanged();
                    rv_followList.setVisibility(View.VISIBLE);
                    tv_follow.setVisibility(View.VISIBLE);
                } else {
                    rv_followList.setVisibility(View.GONE);
                    tv_follow.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }

            @Override
            public void complete() {
                dismissLoading();
            }
        };
        CustomerManagerModel.getInstance().getFollowUpList(token, customerId, followUpObserver);
    }

    private void loadContactMap(String token, String typeCode, String parentCode, String customerId) {
        showLoading("");
        BaseHttpObserver.disposeObserver(contactMapObserver);
        contactMapObserver = new BaseHttpObserver<ContactMapBean>() {
            @Override
            public void next(ContactMapBean bean, int count) {
                // The same location list feeds two adapters: the visible location rows, and the
                // follow-up dialog's picker after conversion into CompanyAccountBean id/name
                // pairs. The first location becomes the default choice. With an empty list neither
                // adapter is updated, and addressId keeps whatever it held.
                if (bean.getData().size() > 0) {
                    contactMapAdapter.setItems(bean.getData());
                    contactMapAdapter.notifyDataSetChanged();

                    List<CompanyAccountBean> accountBeans = new ArrayList<>();
                    for (ContactMapBean.DataBean dataBean : bean.getData()) {
                        CompanyAccountBean accountBean = new CompanyAccountBean();
                        accountBean.setId(dataBean.getId());
                        accountBean.setName(dataBean.getValue());
                        accountBeans.add(accountBean);
                    }
                    addressAdapter.setItems(accountBeans);
                    addressAdapter.notifyDataSetChanged();
                    // get(0) cannot fail here, because the size check above guarantees at least
                    // one entry.
                    addressId = accountBeans.get(0).getId();
                    addressText.setText(accountBeans.get(0).getName());
                }
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }

            @Override
            public void complete() {
                dismissLoading();
            }
        };
        CustomerManagerModel.getInstance().getContactMapList(token, typeCode, parentCode, customerId, contactMapObserver);
    }

    private void showCustomerDetail(AddCustomerBean bean) {
        // Adapters are recreated on each detail load, so repeated onResume calls replace rows
        // rather than append them.
        contactListAdapter = new ContactListForCustomerDetailAdapter(this);
        rv_contactList.setLayoutManager(new LinearLayoutManager(this));
        rv_contactList.setAdapter(contactListAdapter);
        rv_contactList.setNestedScrollingEnabled(false);
        contactListAdapter.setContacts(bean.getContact());
        contactListAdapter.notifyDataSetChanged();

        contactMapAdapter = new ContactMapListAdapter(this);
        contactMapAdapter.setActivity(this);
        rv_contactMap.setLayoutManager(new LinearLayoutManager(this));
        rv_contactMap.setAdapter(contactMapAdapter);
        contactMapAdapter.setOnItemClickListener(new ContactMapListAdapter.ContactMapItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                // A negative position, meaning the view is no longer bound, is ignored. Latitude
                // goes in element 0 and longitude in element 1. A null lat or lng makes
                // Double.parseDouble throw NullPointerException, and non-numeric text makes it
                // throw NumberFormatException.
                int position = rv_contactMap.getChildAdapterPosition(itemView);
                if (position < 0) {
                    return;
                }
                double[] latLng = {Double.parseDouble(contactMapAdapter.getItems().get(position).getLat()), Double.parseDouble(contactMapAdapter.getItems().get(position).getLng())};
                showMapChooser(latLng);
            }

            @Override
            public void onItemLongClick(View itemView) {

            }
        });

        tv_cname.setText(bean.getCname());
        tv_cinfo.setText("编号：" + bean.getCnumber() + " | 电话：" + bean.getPhone());
        tv_cinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialer opens only when StringUtils.isPhone accepts the number. ACTION_DIAL
                // fills in the number without placing the call.
                if (!StringUtils.isPhone(bean.getPhone())) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + bean.getPhone());
                intent.setData(data);
                startActivity(intent);
            }
        });
        // Double.parseDouble throws if the bill string is null or not numeric. The value is
        // rounded and decimal-formatted before the thousands separators are added.
        String billStr = StringUtils.formatDecimal(StringUtils.round(Double.parseDouble(bean.getBill().getBill())));
        // billStr must contain a dot. For "1234567.50", formatThousands gives "1,234,567.50".
        tv_bill.setText("应收款余额：￥" + StringUtils.formatThousands(billStr));
        // Categories go through List.toString, so ["A","B"] becomes "[A, B]". The brackets are
        // removed and commas become "-", giving "A- B". A single entry gives "A", and an empty
        // list shows the fallback text.
        if (bean.getCategoryName().size() > 0) {
            if (bean.getCategoryName().size() > 1) {
                tv_category.setText(bean.getCategoryName().toString().replace("[", "").replace("]", "").replace(",", "-"));
            } else {
                tv_category.setText(bean.getCategoryName().toString().replace("[", "").replace("]", ""));
            }
        } else {
            tv_category.setText("无");
        }
        // A missing rank shows the same fallback text as an empty category list.
        tv_rank.setText(!StringUtils.isEmpty(bean.getRank()) ? bean.getRank() : "无");
        if (StringUtils.isEmpty(bean.getRemark())) {
            lv_remark.setVisibility(View.GONE);
        } else {
            lv_remark.setVisibility(View.VISIBLE);
            tv_remark.setText(bean.getRemark());
        }

        // The add follow-up button shows only with the "followUp" permission. Its handler also
        // returns early until initCompanyDialog below has created addressAdapter.
        if (LocalPermissionRepository.getInstance().findByPermission("followUp") != null) {
            tv_follow_up.setVisibility(View.VISIBLE);
        } else {
            tv_follow_up.setVisibility(View.GONE);
        }
        // This must run before loadContactMap, because that request's response writes into
        // addressAdapter and addressText.
        initCompanyDialog();

        if (LocalPermissionRepository.getInstance().findByPermission("customerMap") != null) {
            rv_contactMap.setVisibility(View.VISIBLE);
            tv_add_contactMap.setVisibility(View.VISIBLE);
            // "1" and "-1" are passed as typeCode and parentCode. Without the "customerMap"
            // permission the locations are never loaded, so the follow-up picker stays empty and
            // showAddFollowUp sets addressId to "".
            loadContactMap(token, "1", "-1", customerId);
        } else {
            rv_contactMap.setVisibility(View.GONE);
            tv_add_contactMap.setVisibility(View.GONE);
        }
    }

    private void initDeleteDialog() {
        // The dialog is centered at screen width minus 196 pixels. Only cancel is wired here;
        // showDeleteConfirm sets the confirm action each time the dialog is shown.
        deleteConfirmView = View.inflate(this, R.layout.confirm_back, null);
        deleteDialog = new Dialog(this, R.style.BottomDialog);
        deleteDialog.setContentView(deleteConfirmView);
        ViewGroup.LayoutParams layoutParams = deleteConfirmView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        deleteConfirmView.setLayoutParams(layoutParams);
        deleteDialog.getWindow().setGravity(Gravity.CENTER);
        deleteDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView content = deleteConfirmView.findViewById(R.id.content);
        content.setText("是否删除？\n\n注意：删除后不可恢复。");
        TextView cancle = deleteConfirmView.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
    }

    private void initCompanyDialog() {
        // A bottom sheet at full width and half the screen height, with its search bar hidden. It
        // lists the customer's locations for the follow-up dialog.
        companyView = View.inflate(this, R.layout.popup_company, null);
        companyDialog = new Dialog(this, R.style.BottomDialog);
        companyDialog.setContentView(companyView);
        ViewGroup.LayoutParams layoutParams = companyView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels / 2;
        companyView.setLayoutParams(layoutParams);
        companyDialog.getWindow().setGravity(Gravity.BOTTOM);
        companyDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        companyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        companyList = companyView.findViewById(R.id.list);

        addressAdapter = new AddressListAdapter(this);
        companyList.setLayoutManager(new LinearLayoutManager(this));
        companyList.setAdapter(addressAdapter);

        LinearLayout lv_search = companyView.findViewById(R.id.lv_search);
        lv_search.setVisibility(View.GONE);

        addressAdapter.setOnItemClickListener(new AddressListAdapter.AddressItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                // Picking a row sets both the shown name and addressId, then closes the sheet.
                int position = companyList.getChildAdapterPosition(itemView);
                if (position < 0) {
                    return;
                }
                addressText.setText(addressAdapter.getItems().get(position).getName());
                addressId = addressAdapter.getItems().get(position).getId();
                companyDialog.dismiss();
            }

            @Override
            public void onItemLongClick(View itemView) {

            }
        });
    }

    private void initPhotoDialog() {
        // Both the camera and gallery routes call configTakePhoto first so that picked images are
        // compressed. The gallery button's listener is attached in showPhotoDialog.
        photoView = View.inflate(this, R.layout.update_icon, null);
        photoDialog = new Dialog(this, R.style.BottomDialog);
        photoDialog.setContentView(photoView);
        ViewGroup.LayoutParams layoutParams = photoView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 96;
        photoView.setLayoutParams(layoutParams);
        photoDialog.getWindow().setGravity(Gravity.BOTTOM);
        photoDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        photoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView cancle = photoView.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoDialog.dismiss();
            }
        });

        TextView takePhone = photoView.findViewById(R.id.take_photo);
        takePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each capture gets a new file, named by the current time in milliseconds, in a
                // temp folder under the app root path; that folder is created when missing.
                File file = new File(AppUtils.getAppRootPath(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists())
                    file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                configTakePhoto(takePhoto);
                photoDialog.dismiss();
                // takeSuccess later receives the compressed path of this capture.
                takePhoto.onPickFromCapture(imageUri);
            }
        });
    }

    private void initMapDialog() {
        mapView = View.inflate(this, R.layout.popup_map, null);
        mapDialog = new Dialog(this, R.style.BottomDialog);
        mapDialog.setContentView(mapView);
        ViewGroup.LayoutParams layoutParams = mapView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 96;
        mapView.setLayoutParams(layoutParams);
        mapDialog.getWindow().setGravity(Gravity.BOTTOM);
        mapDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mapDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        gaodeText = mapView.findViewById(R.id.gaode);
        // Whether each app is installed is checked once, when the dialog is built. The labels
        // therefore do not change if a map app is installed while this screen stays open.
        if (isAppInstalled(this, AUTONAVI_MAP_PACKAGE)) {
            gaodeText.setText("高德地图");
        } else {
            gaodeText.setText("高德地图（未安装）");
        }

        baiduText = mapView.findViewById(R.id.baidu);
        if (isAppInstalled(this, BAIDU_MAP_PACKAGE)) {
            baiduText.setText("百度地图");
        } else {
            baiduText.setText("百度地图（未安装）");
        }

        tengxunText = mapView.findViewById(R.id.tengxun);
        if (isAppInstalled(this, TENCENT_MAP_PACKAGE)) {
            tengxunText.setText("腾讯地图");
        } else {
            tengxunText.setText("腾讯地图（未安装）");
        }
        // The three map labels get their click listeners in showMapChooser, which passes the
        // tapped coordinates.
        TextView cancle = mapView.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mapDialog.dismiss();
            }
        });
    }

    private void initFollowUpDialog() {
        followUpView = View.inflate(this, R.layout.popup_follow_up, null);
        followUpDialog = new Dialog(this, R.style.BottomDialog);
        followUpDialog.setContentView(followUpView);
        ViewGroup.LayoutParams layoutParams = followUpView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        followUpView.setLayoutParams(layoutParams);
        followUpDialog.getWindow().setGravity(Gravity.BOTTOM);
        followUpDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        followUpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentEdit = followUpView.findViewById(R.id.et_content);
        addFollowUpLabel = ((TextView) followUpView.findViewById(R.id.addFollowUp)).getText();


        // Tapping the location text opens the location sheet. companyDialog is null until the
        // first customer detail load builds it.
        addressText = followUpView.findViewById(R.id.tv_address);
        addressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                companyDialog.show();
            }
        });

        // After a location is added, the onResume reload fetches the location list again and
        // resets the default to its first entry.
        TextView addAddressText = followUpView.findViewById(R.id.tv_add_address);
        addAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CustomerDetailActivity.this, SearchLocationActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("cid", customerId);
                startActivity(intent);
            }
        });

        // The date starts at the current time, and the date picker writes its result back here;
        // this text is sent unchanged as the follow-up date.
        dateText = followUpView.findViewById(R.id.tv_date);
        dateText.setText(DateUtils.getCurrentTime());
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker at the dialog's current date text, or at the current time when
                // that text is empty.
                dateDialog.show(StringUtils.isEmpty(dateText.getText().toString()) ? DateUtils.getCurrentTime() : dateText.getText().toString());
            }
        });
        imgRecycler = followUpView.findViewById(R.id.rv_imgList);
        imgListAdapter = new Suggest_ImgList_verticalAdapter(this);
        imgListAdapter.setActivity(this);
        // Pictures are shown three per row.
        imgRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        imgRecycler.setAdapter(imgListAdapter);
        ImageView close = followUpView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                followUpDialog.dismiss();
            }
        });
    }

    private void configTakePhoto(TakePhoto takePhotoHelper) {
        takePhotoHelper.onEnableCompress(new org.devio.takephoto.compress.CompressConfig.Builder().setMaxSize(100 * 1024).enableReserveRaw(true).create(), true);

    }

    private void initDatePicker() {
        // The selectable range starts on January 1 of the current year at 00:00. It ends on
        // December 31 at 23:59, with the end year built from DateUtils.getYear() and 3.
        String start = DateUtils.getYear() + "-01-01 00:00";
        String end = DateUtils.getYear() + 3 + "-12-31 23:59";
        dateDialog = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(long timestamp) {
                // The chosen timestamp is formatted by TimeFormatUtils.formatTime and replaces the
                // dialog's date text.
                dateText.setText(TimeFormatUtils.formatTime(timestamp, true));
            }
        }, start, end, "时间");
        dateDialog.setCancelable(true);
        dateDialog.setCanShowPreciseTime(true);
        dateDialog.setScrollLoop(false);
        dateDialog.setCanShowAnim(true);
    }

    /**
     * Prepares the shared dialog for a new follow-up. It clears the content, images and ids,
     * defaults the location to the first loaded one and the date to now, and rebinds the button,
     * since edit mode may have left its own text and listener.
     */
    private void showAddFollowUp() {
        if (addressAdapter == null) {
            return;
        }
        contentEdit.setText("");
        if (addressAdapter.getItems().size() > 0) {
            addressText.setText(addressAdapter.getItems().get(0).getName());
            addressId = addressAdapter.getItems().get(0).getId();
        } else {
            addressText.setText("");
            addressId = "";
        }
        dateText.setText(DateUtils.getCurrentTime());
        newImgIds = new ArrayList<>();
        // The adapter is given a fresh list. takeSuccess appends to imgPaths and rebinds it, which
        // keeps the grid and the field in step.
        imgPaths = new ArrayList<>();
        imgListAdapter.setData(imgPaths);
        imgListAdapter.notifyDataSetChanged();
        TextView addFollowUpBtn = followUpView.findViewById(R.id.addFollowUp);
        addFollowUpBtn.setText(addFollowUpLabel);
        addFollowUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pictures take priority: when there are any, all of them are uploaded first and
                // submission happens in the upload callback. Text alone is submitted right away
                // with an empty id string, because newImgIds was just reset.
                if (imgPaths.size() > 0) {
                    newImgPaths = new ArrayList<>();
                    newImgIds = new ArrayList<>();
                    for (String imgPath : imgPaths) {
                        newImgPaths.add(imgPath);
                    }
                    uploadImagesAndSubmit(token, newImgPaths, 0, "");
                } else if (!StringUtils.isEmpty(contentEdit.getText().toString())) {

                    // Ids are joined through List.toString with brackets and spaces removed:
                    // ["12", "15"] becomes "12,15", and an empty list becomes "".
                    addFollowUp2(token, customerId, addressId, contentEdit.getText().toString(), dateText.getText().toString(), newImgIds.toString().replace("[", "").replace("]", "").replace(" ", ""));

                } else {
                    // With neither text nor a picture, nothing is sent and a toast asks for at
                    // least one of them.
                    ToastUtils.show("跟进内容或上传图片至少完成一样！");
                }
            }
        });

        followUpDialog.show();
    }

    /**
     * type 0 means add, with ids collected in newImgIds. Any other value means edit, with ids
     * appended to imgIds, which already holds the kept server images; followId is used only in
     * edit.
     */
    private void uploadImagesAndSubmit(String token, List<String> imgPaths, int type, String followId) {
        showLoading("");
        BaseHttpObserver.disposeObserver(uploadObserver);
        uploadObserver = new BaseHttpObserver<List<ImageBean>>() {
            @Override
            public void next(List<ImageBean> imageBeans, int count) {
                // Content is checked when the upload returns. With neither text nor images in the
                // dialog at that point, the uploaded ids are not submitted and only the toast appears.
                if (!StringUtils.isEmpty(contentEdit.getText().toString()) || CustomerDetailActivity.this.imgPaths.size() > 0) {
                    if (type == 0) {
                        for (ImageBean imageBean : imageBeans) {
                            newImgIds.add(imageBean.getId());
                        }

                        addFollowUp2(token, customerId, addressId, contentEdit.getText().toString(), dateText.getText().toString(), newImgIds.toString().replace("[", "").replace("]", "").replace(" ", ""));

                    } else {
                        // For an edit where imgIds already holds "3" and the upload returns id
                        // "9", the submitted string is "3,9".
                        for (ImageBean imageBean : imageBeans) {
                            imgIds.add(imageBean.getId());
                        }
                        editFollowUp2(token, followId, customerId, addressId, contentEdit.getText().toString(), dateText.getText().toString(), imgIds.toString().replace("[", "").replace("]", "").replace(" ", ""));
                    }
                } else {
                    ToastUtils.show("跟进内容或上传图片至少完成一样！");
                }
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }

            @Override
            public void complete() {
                dismissLoading();
            }
        };
        // The imgPaths parameter shadows the field. The content check in next() reads the field,
        // while this parameter is the list that gets uploaded.
        CustomerManagerModel.getInstance().upload(token, imgPaths, uploadObserver);
    }

    private void addFollowUp2(String token, String customerId, String addressId, String info, String date, String imgs) {
        showLoading("");
        BaseHttpObserver.disposeObserver(stringObserver);
        stringObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int count) {
                // On success the dialog returns to its add defaults, every image list is replaced,
                // the dialog closes and the follow-up list reloads. The explicit this.addressId
                // targets the field, because the parameter of the same name shadows it.
                ToastUtils.show("添加成功！");
                contentEdit.setText("");

                dateText.setText(DateUtils.getCurrentTime());
                if (addressAdapter.getItems().size() > 0) {
                    CustomerDetailActivity.this.addressId = addressAdapter.getItems().get(0).getId();
                    addressText.setText(addressAdapter.getItems().get(0).getName());
                } else {
                    CustomerDetailActivity.this.addressId = "";
                    addressText.setText("");
                }
                imgPaths = new ArrayList<>();
                imgIds = new ArrayList<>();
                newImgPaths = new ArrayList<>();
                newImgIds = new ArrayList<>();
                imgListAdapter.setData(imgPaths);
                imgListAdapter.notifyDataSetChanged();
                followUpDialog.dismiss();
                loadFollowUpList(token, customerId);
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }

            @Override
            public void complete() {
                dismissLoading();
            }
        };
        CustomerManagerModel.getInstance().addFollowUp(token, customerId, addressId, info, date, imgs, stringObserver);
    }

    /**
     * Called from the delete dialog's confirm button when type is 1.
     */
    private void deleteFollowUp2(String token, String followId) {
        showLoading("");
        BaseHttpObserver.disposeObserver(stringObserver);
        stringObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int count) {
                ToastUtils.show("删除成功！");
                deleteDialog.dismiss();
                // After a follow-up is deleted, only the follow-up list reloads; the customer
                // detail does not.
                loadFollowUpList(token, customerId);
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }

            @Override
            public void complete() {
                dismissLoading();
            }
        };
        CustomerManagerModel.getInstance().deleteFollowUp(token, followId, stringObserver);
    }

    private void editFollowUp2(String token, String followId, String customerId, String addressId, String info, String date, String imgs) {
        showLoading("");
        BaseHttpObserver.disposeObserver(stringObserver);
        stringObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int count) {
                ToastUtils.show("编辑成功！");
                // Unlike add, this does not reset the dialog's text fields or grid.
                // showAddFollowUp or fillFollowUpForEdit resets them before the dialog is used
                // again.
                imgPaths = new ArrayList<>();
                imgIds = new ArrayList<>();
                newImgPaths = new ArrayList<>();
                newImgIds = new ArrayList<>();
                followUpDialog.dismiss();
                loadFollowUpList(token, customerId);
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }

            @Override
            public void complete() {
                dismissLoading();
            }
        };
        CustomerManagerModel.getInstance().editFollowUp(token, followId, customerId, addressId, info, date, imgs, stringObserver);
    }

    /**
     * valid 0 disables and 1 enables, and it is sent as the string "0" or "1". The screen reflects
     * the change only by swapping which of the two buttons is visible; nothing is reloaded.
     */
    private void setCustomerValid2(String token, String companyCode, String cid, int valid) {
        showLoading("");
        BaseHttpObserver.disposeObserver(stringObserver);
        stringObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int count) {
                ToastUtils.show(valid == 0 ? "禁用成功！" : "启用成功！");
                if (valid == 0) {
                    tv_abandon.setVisibility(View.GONE);
                    tv_open.setVisibility(View.VISIBLE);
                } else {
                    tv_open.setVisibility(View.GONE);
                    tv_abandon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }

            @Override
            public void complete() {
                dismissLoading();
            }
        };
        CustomerManagerModel.getInstance().setCustomerValid(token, companyCode, cid, valid + "", stringObserver);
    }


    /**
     * Sets the same result as the back key: result code 2 with an empty intent.
     */
    public void back(View view) {
        Intent intent = new Intent();
        setResult(2, intent);
        finish();
    }

    /**
     * Fills the shared dialog from an existing follow-up. Server pictures become full URLs by
     * prefixing the fixed media base, and their ids are kept in imgIds in the same order.
     */
    public void fillFollowUpForEdit(FollowUpBean.DataBean followUp) {
        contentEdit.setText(followUp.getInfo());
        addressText.setText(followUp.getCmvalue());
        addressId = followUp.getCmid();
        dateText.setText(followUp.getDate());
        imgIds = new ArrayList<>();
        imgPaths = new ArrayList<>();
        if (followUp.getFileList().size() > 0) {
            for (FollowUpBean.DataBean.FileListBean fileListBean : followUp.getFileList()) {
                imgPaths.add("http://media.example/shoes/" + fileListBean.getPath());
                imgIds.add(fileListBean.getId());
            }

        }
        imgListAdapter.setData(imgPaths);
        imgListAdapter.notifyDataSetChanged();
        TextView addFollowUpBtn = followUpView.findViewById(R.id.addFollowUp);
        addFollowUpBtn.setText("编辑跟进");
        addFollowUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only paths without the media base prefix, meaning pictures taken or picked in
                // this session, are uploaded. The kept server images contribute their ids through
                // imgIds.
                if (imgPaths.size() > 0) {
                    newImgPaths = new ArrayList<>();
                    for (String imgPath : imgPaths) {
                        if (!imgPath.contains("http://media.example/shoes/")) {
                            newImgPaths.add(imgPath);
                        }
                    }
                    // The follow-up captured by this listener supplies the id for the edit call.
                    uploadImagesAndSubmit(token, newImgPaths, 1, followUp.getId());
                } else if (!StringUtils.isEmpty(contentEdit.getText().toString())) {
                    // With no pictures left, the text is submitted together with the ids still
                    // held in imgIds.
                    editFollowUp2(token, followUp.getId(), customerId, addressId, contentEdit.getText().toString(), dateText.getText().toString(), imgIds.toString().replace("[", "").replace("]", "").replace(" ", ""));

                } else {
                    ToastUtils.show("跟进内容或上传图片至少完成一样！");
                }
            }
        });
        followUpDialog.show();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    /**
     * Results are appended rather than replaced, so several picks add up until the next reset. The
     * compressed paths are stored, not the originals.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        for (int i = 0; i < result.getImages().size(); i++) {
            imgPaths.add(result.getImages().get(i).getCompressPath());
        }
        imgListAdapter.setData(imgPaths);
        imgListAdapter.notifyDataSetChanged();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    /**
     * Opens the location screen in edit mode for one location; the change appears through the
     * onResume reload.
     */
    public void openLocationEdit(String dataId, String customerId) {
        Intent intent = new Intent(this, SearchLocationActivity.class);
        intent.putExtra("isEdit", true);
        intent.putExtra("id", dataId);
        intent.putExtra("cid", customerId);
        startActivity(intent);
    }

    /**
     * The confirm listener is rebound on every call so one dialog serves both kinds of delete.
     * type 1 deletes follow-up followId; any other type deletes the whole customer and ignores
     * followId.
     */
    public void showDeleteConfirm(int type, String followId) {
        TextView confirm = deleteConfirmView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    deleteFollowUp2(token, followId);
                } else {
                    deleteCustomer2(token, companyCode, customerId);
                }
            }
        });
        deleteDialog.show();
    }

    /**
     * On success the screen closes with result code 2, just like a back press.
     */
    private void deleteCustomer2(String token, String companyCode, String customerId) {
        showLoading("");
        BaseHttpObserver.disposeObserver(stringObserver);
        stringObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int count) {
                ToastUtils.show("删除成功！");
                Intent intent = new Intent();
                setResult(2, intent);
                finish();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }

            @Override
            public void complete() {
                dismissLoading();
            }
        };
        CustomerManagerModel.getInstance().deleteCustomer(token, companyCode, customerId, stringObserver);
    }

    /**
     * The gallery button's listener is rebound on each call. type is forwarded to onPickMultiple,
     * whose argument is the TakePhoto limit on how many images can be picked.
     */
    public void showPhotoDialog(int type) {
        TextView cancle = photoView.findViewById(R.id.choose_from_local);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoDialog.dismiss();
                configTakePhoto(takePhoto);
                takePhoto.onPickMultiple(type);
            }
        });
        photoDialog.show();
    }

    //- - - - - - - - - - - - - - - - - - - - - - 地图- - - - - - - - - - - - - - - - - - - - - - —-
    //高德地图
    public static final String AUTONAVI_MAP_PACKAGE = "com.autonavi.minimap";
    //百度地图
    public static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";
    //腾讯地图
    public static final String TENCENT_MAP_PACKAGE = "com.tencent.map";

    /**
     * Launches the app named by AUTONAVI_MAP_PACKAGE with a navi URI carrying lat, lon and the app
     * name as source. If that package is missing, it shows a toast and opens the store page
     * through a market URI instead. A malformed URI only prints the stack trace.
     */
    public static void navigateAmap(Context context, double[] latLng) {
        if (isAppInstalled(context, AUTONAVI_MAP_PACKAGE)) {
            try {
                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=" + context.getResources().getString(R.string.app_name) + "&poiname=我的目的地&lat=" + latLng[0] + "&lon=" + latLng[1] + "&dev=0");
                context.startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.show("您尚未安装高德地图");
            Uri uri = Uri.parse("market://details?id=" + AUTONAVI_MAP_PACKAGE);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    /**
     * This is the only route that converts the coordinates, through
     * CoordinateUtils.toBaiduCoordinate, before building an intent URI that names its package. The
     * other two routes send latLng as stored.
     */
    public static void navigateBaidu(Context context, double[] latLng) {

        double dn = latLng[0];
        double ds = latLng[1];

        double[] gcj = CoordinateUtils.toBaiduCoordinate(dn, ds);
        if (isAppInstalled(context, BAIDU_MAP_PACKAGE)) {
            try {
                Intent intent = Intent.getIntent("intent://map/direction?destination=latlng:" +
                        gcj[0] + "," + gcj[1] + "|name:我的目的地&mode=driving&region=&src=" + context.getResources().getString(R.string.app_name) + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                context.startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.show("您尚未安装百度地图");
            Uri uri = Uri.parse("market://details?id=" + BAIDU_MAP_PACKAGE);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    /**
     * Builds a driving-route URI with the start left blank and the destination set to "lat,lng",
     * then parses it with Intent.parseUri. A missing app falls back to its store page.
     */
    public static void navigateTencent(Context context, double[] latLng) {
        String params = "routeplan?type=drive&from=&fromcoord=&to=&tocoord=" + latLng[0] + "," + latLng[1] + "&policy=1";
        String url = "qqmap://map/" + params + "&referer=" + context.getResources().getString(R.string.app_name);
        if (isAppInstalled(context, TENCENT_MAP_PACKAGE)) {
            try {
                Intent intent = Intent.parseUri(url, 0);
                context.startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.show("您尚未安装腾讯地图");
            Uri uri = Uri.parse("market://details?id=" + TENCENT_MAP_PACKAGE);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    /**
     * 判断地图应用是否已经安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // Collects the names of all installed packages and checks for an exact match; a null
        // package list gives false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /**
     * 显示弹框
     */
    public void showMapChooser(double[] latLng) {
        // The listeners are replaced on every call, so each map option navigates to the
        // coordinates of the row tapped most recently.
        gaodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateAmap(CustomerDetailActivity.this, latLng);
            }
        });
        baiduText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateBaidu(CustomerDetailActivity.this, latLng);
            }
        });
        tengxunText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateTencent(CustomerDetailActivity.this, latLng);
            }
        });
        mapDialog.show();

    }

    //- - - - - - - - - - - - - - - - - - - - - - 地图- - - - - - - - - - - - - - - - - - - - - - —-
    @OnClick(R.id.account)
    public void account() {
        // customerBean is null until the first detail response, so taps before then are ignored.
        if (customerBean == null) {
            return;
        }
        Intent intent = new Intent(this, CustomerAccountActivity.class);
        intent.putExtra("cid", customerId);
        intent.putExtra("cname", customerBean.getCname());

        startActivity(intent);
    }

    @OnClick(R.id.abandon)
    public void abandon() {
        // Passes 0, which disables the customer; see setCustomerValid2.
        setCustomerValid2(token, companyCode, customerId, 0);
    }

    @OnClick(R.id.open)
    public void open() {
        setCustomerValid2(token, companyCode, customerId, 1);
    }

    @OnClick(R.id.edit)
    public void edit() {
        // The permission is checked when the button is tapped, not when the screen loads.
        if (LocalPermissionRepository.getInstance().findByPermission("customerEdit") != null) {
            Intent intent = new Intent(this, AddCustomerActivity.class);
            intent.putExtra("cid", customerId);
            startActivity(intent);
        } else {
            ToastUtils.show("没有权限！");
        }
    }

    @OnClick(R.id.delete)
    public void delete() {
        if (LocalPermissionRepository.getInstance().findByPermission("customerDelete") != null) {
            // Type 0 selects the customer delete, so the empty follow-up id is never used.
            showDeleteConfirm(0, "");
        } else {
            ToastUtils.show("没有权限！");
        }
    }

    @OnClick(R.id.tv_follow_up)
    public void tv_follow_up() {
        showAddFollowUp();
    }

    @OnClick(R.id.add_contactMap)
    public void add_contactMap() {
        // Does the same as the add-location link in the follow-up dialog; the new location appears
        // after the onResume reload.
        Intent intent = new Intent(this, SearchLocationActivity.class);
        intent.putExtra("isAdd", true);
        intent.putExtra("cid", customerId);
        startActivity(intent);
    }
}
