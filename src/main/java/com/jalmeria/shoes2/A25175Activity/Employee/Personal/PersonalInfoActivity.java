/*
 * Shows the signed-in user's profile and lets them change their avatar. onCreate reads user type,
 * role, token and company from SpUtils preferences. loadUserInfo then sends either the employee or
 * the customer request, and each response fills the bound views and loads the avatar with Glide.
 * The avatar row opens a bottom dialog that either checks permissions and captures a photo or
 * picks one from the gallery; both paths configure TakePhoto the same way, and takeSuccess uploads
 * the compressed file. The name and rv rows open UpdateActivity, and a matching result reloads the
 * profile.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Personal;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cretin.www.cretinautoupdatelibrary.utils.AppUtils;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Bean.Customer.CustomerInfoBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EmployeeInfoBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.HttpCore;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.app.TakePhoto;

/**
 * Extends TakePhotoActivity so the library reports capture and pick results through takeSuccess,
 * takeFail and takeCancel.
 */
public class PersonalInfoActivity extends TakePhotoActivity{

    @BindView(R.id.role)
    TextView tv_role;
    @BindView(R.id.role2)
    TextView tv_role2;
    @BindView(R.id.name)
    TextView tv_name;
    @BindView(R.id.number)
    TextView tv_number;
    @BindView(R.id.phone)
    TextView tv_phone;
    @BindView(R.id.cname)
    TextView tv_cname;
    @BindView(R.id.address)
    TextView tv_address;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.rv)
    RelativeLayout rv;
    @BindView(R.id.lv_company)
    LinearLayout lv_company;
    /**
     * Role number read from preferences in onCreate. Role 1 hides the company row. It is not
     * refreshed when loadCustomerInfo writes 3 to preferences.
     */
    private int role;
    /**
     * Permissions the camera path needs; checkPermissions requests only those not yet granted.
     */
    String permissions[] = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * Rebuilt on each checkPermissions call and cleared first, so repeated taps do not pile up
     * entries.
     */
    List<String> missingPermissions = new ArrayList<>();
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to this request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private String token;
    /**
     * Company value from preferences, default empty. It goes to the employee request and is the
     * second argument of the customer request.
     */
    private String company;
    /**
     * "0" selects the employee request; any other value selects the customer request.
     */
    private String userType;
    /**
     * Helper from getTakePhoto(); the camera and gallery paths both configure and use this one
     * instance.
     */
    private TakePhoto takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        // Views must be bound before loadUserInfo writes to them.
        ButterKnife.bind(this);

        // With no saved type the default "0" leads down the employee path.
        userType = SpUtils.getInstance(PersonalInfoActivity.this).getString("shoes_type", "0");

        // Built once here, so lv_icon only has to show it.
        initIconDialog();

        takePhoto = getTakePhoto();
        role = SpUtils.getInstance(PersonalInfoActivity.this).getInt("shoes_role", 0);
        token = SpUtils.getInstance(PersonalInfoActivity.this).getString("shoes_token", null);
        company = SpUtils.getInstance(PersonalInfoActivity.this).getString("shoes_cmp", "");

        // Runs last because it branches on role and userType and sends token and company.
        loadUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Disposes each request so no late callback touches views after destroy.
        BaseHttpObserver.disposeObserver(employeeObserver);
        BaseHttpObserver.disposeObserver(customerObserver);
        BaseHttpObserver.disposeObserver(iconObserver);
        super.onDestroy();
    }

    /**
     * Public with a View parameter, the signature an android:onClick handler needs; it just closes
     * the screen.
     */
    public void back(View view) {
        finish();
    }

    private BaseHttpObserver<EmployeeInfoBean> employeeObserver;
    /**
     * Fills the employee views from getEmpInfo and shows a loading indicator until complete()
     * dismisses it.
     */
    private void loadEmployeeInfo(String token, String company) {
        showLoading("");
        // Drops any earlier request so two responses cannot both write to the views.
        BaseHttpObserver.disposeObserver(employeeObserver);
        employeeObserver = new BaseHttpObserver<EmployeeInfoBean>() {
            @Override
            public void next(EmployeeInfoBean info, int count) {

                // Roles [A, B] give toString "[A, B]"; stripping the brackets and turning commas
                // into spaces yields "A  B". A single role [A] yields "A". An empty list leaves
                // tv_role2 unchanged.
                if (info.getRoleNames().size() > 0 ) {
                    if (info.getRoleNames().size() > 1) {
                        tv_role2.setText(info.getRoleNames().toString().replace("[", "").replace("]", "").replace(",", " "));
                    } else {
                        tv_role2.setText(info.getRoleNames().toString().replace("[", "").replace("]", ""));
                    }
                }
                tv_name.setText(info.getName());
                tv_number.setText(info.getNumber());
                tv_phone.setText(info.getPhone());
                // Role 1 hides the company row. Any other role reads the first company, so that
                // list must hold at least one entry.
                if (role == 1){
                    lv_company.setVisibility(View.GONE);
                }else {
                    tv_cname.setText(info.getCompany().get(0).getName());
                }
                // An address that StringUtils treats as empty is shown as "".
                tv_address.setText(StringUtils.isEmpty(info.getAddress()) ? "" : info.getAddress());
                // The default person icon is shown while the avatar loads.
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(getResources().getDrawable(R.mipmap.icon_person));
                Glide.with(PersonalInfoActivity.this)
                        .load(info.getImg())
                        .apply(requestOptions)
                        .into(icon);
            }

            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void error(ApiException e) {
                // Shows the exception text as a toast.
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().getEmpInfo(token, company, employeeObserver);
    }

    private Dialog iconDialog;
    /**
     * Inflates update_icon into a BottomDialog-styled Dialog and wires its cancel, camera and
     * gallery buttons.
     */
    private void initIconDialog() {
        iconDialogView = View.inflate(this, R.layout.update_icon, null);
        iconDialog = new Dialog(this, R.style.BottomDialog);
        iconDialog.setContentView(iconDialogView);
        ViewGroup.LayoutParams layoutParams = iconDialogView.getLayoutParams();
        // The width is the screen width minus 96 px, e.g. 1080 → 984.
        layoutParams.width = this.getResources().getDisplayMetrics().widthPixels - 96;
        iconDialogView.setLayoutParams(layoutParams);
        iconDialog.getWindow().setGravity(Gravity.BOTTOM);
        iconDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // A transparent window background lets only the layout's own drawing show.
        iconDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        iconDialogView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconDialog.dismiss();
            }
        });

        iconDialogView.findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera needs permissions first; checkPermissions starts capture at once when
                // all are already granted.
                checkPermissions();
            }
        });

        iconDialogView.findViewById(R.id.choose_from_local).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 文件存储路径选择
                File file = new File(AppUtils.getAppRootPath(), "/temp/" + System.currentTimeMillis() + ".jpg");
                // Creates the temp directory if it is missing; the image file itself is not
                // created here.
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);

                // Compression and options are set before the pick call so that they apply to this
                // pick.
                configureCompression(takePhoto);
                configureCrop(takePhoto);

                // Closes the dialog before the gallery opens.
                iconDialog.dismiss();
                takePhoto.onPickFromGalleryWithCrop(imageUri, buildTakeOptions());
            }
        });
    }


    /**
     * Limits compressed output to 102400 (100 × 1024), keeps the raw image through
     * enableReserveRaw and turns compression on for the helper.
     */
    private void configureCompression(TakePhoto takePhoto) {
        final org.devio.takephoto.compress.CompressConfig.Builder builder = new org.devio.takephoto.compress.CompressConfig.Builder();
        builder.setMaxSize(102400);
        builder.enableReserveRaw(true);
        takePhoto.onEnableCompress(builder.create(), true);
    }


    /**
     * Selects the library's own gallery and sets the correct-image flag, then installs these
     * options on the helper.
     */
    private void configureCrop(TakePhoto takePhoto) {
        final TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();

        builder.setWithOwnGallery(true);

        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }


    /**
     * Returns crop options with withOwnCrop set to false; every other crop setting keeps its
     * builder default.
     */
    private org.devio.takephoto.model.CropOptions buildTakeOptions() {

        final org.devio.takephoto.model.CropOptions.Builder builder = new org.devio.takephoto.model.CropOptions.Builder();
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    /**
     * Sets the role label for role 1, role 2 or any other value, then chooses the request by
     * userType. For a customer the label is replaced right away with the customer text, and the
     * response sets it again. Called from onCreate and onActivityResult.
     */
    private void loadUserInfo() {
        if (role == 1) {
            tv_role.setText("平台管理员");
        } else if (role == 2) {
            tv_role.setText("公司管理员");
        } else {
            tv_role.setText("普通员工");
        }

        if (userType.equals("0")) {
            loadEmployeeInfo(token, company);
        } else {
            loadCustomerInfo(company);
            tv_role.setText("客户");
        }
    }

    private BaseHttpObserver<CustomerInfoBean> customerObserver;
    /**
     * Sends the activity's token field together with tokenCompany, which is the stored company
     * value.
     */
    private void loadCustomerInfo(String tokenCompany) {
        showLoading("");
        BaseHttpObserver.disposeObserver(customerObserver);
        customerObserver = new BaseHttpObserver<CustomerInfoBean>() {
            @Override
            public void next(CustomerInfoBean info, int count) {
                // Saves the customer's name, id, phone and emp in preferences; id and emp become
                // strings by concatenation with "".
                SpUtils.getInstance(PersonalInfoActivity.this).putString("shoes_cname", info.getCname());
                SpUtils.getInstance(PersonalInfoActivity.this).putString("shoes_cid", info.getId()+"");
                SpUtils.getInstance(PersonalInfoActivity.this).putString("shoes_phone", info.getPhone());
                SpUtils.getInstance(PersonalInfoActivity.this).putString("shoes_emp", info.getEmp()+"");
                tv_name.setText(info.getCname());
                tv_role.setText("客户");
                // Writes role 3 for later reads, while this activity's role field keeps its old
                // value.
                SpUtils.getInstance(PersonalInfoActivity.this).putInt("shoes_role", 3);
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(getResources().getDrawable(R.mipmap.icon_person));
                Glide.with(PersonalInfoActivity.this)
                        .load(info.getImg())
                        .apply(requestOptions)
                        .into(icon);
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
        EmployeeManagerModel.getInstance().getCustomerInfo(token, tokenCompany, customerObserver);
    }

    private BaseHttpObserver<String> iconObserver;
    /**
     * Uploads the image at path with setEmpImg. The response is a file name that is appended to
     * the fixed image base and passed through HttpCore.url. The resulting URL is both shown and
     * saved under shoes_icon.
     */
    private void uploadIcon(String path) {
        showLoading("");
        BaseHttpObserver.disposeObserver(iconObserver);
        iconObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String url, int count) {
                ToastUtils.show("修改成功！");
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(getResources().getDrawable(R.mipmap.icon_person));
                Glide.with(PersonalInfoActivity.this)
                        .load(HttpCore.url("http://images.example/shoes/" + url))
                        .apply(requestOptions)
                        .into(icon);
                SpUtils.getInstance(PersonalInfoActivity.this).putString("shoes_icon", HttpCore.url("http://images.example/shoes/" + url));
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
        EmployeeManagerModel.getInstance().setEmpImg(token, path, iconObserver);
    }

    /**
     * Set in initIconDialog; holds the dialog's buttons.
     */
    View iconDialogView;
    @OnClick(R.id.lv_icon)
    public void lv_icon() {
        iconDialog.show();
    }

    @OnClick(R.id.lv_name)
    public void lv_name() {
        Intent intent = new Intent(PersonalInfoActivity.this, UpdateActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("name", tv_name.getText().toString());
        intent.putExtra("address", tv_address.getText().toString());
        intent.putExtra("phone", tv_phone.getText().toString());
        startActivityForResult(intent, 11);
    }

    @OnClick(R.id.rv)
    public void rv() {
        Intent intent = new Intent(PersonalInfoActivity.this, UpdateActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("name", tv_name.getText().toString());
        intent.putExtra("address", tv_address.getText().toString());
        intent.putExtra("phone", tv_phone.getText().toString());
        startActivityForResult(intent, 11);
    }


    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        String path = result.getImage().getCompressPath();
        System.out.println(path);
        uploadIcon(path);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        System.out.println(msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    /**
     * Checks each entry of permissions and either starts capture directly or asks only for the
     * missing ones.
     */
    private void checkPermissions() {
        missingPermissions.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permissions[i]);
            }
        }
        if (missingPermissions.isEmpty()) { // 全部同意
            takePhotoDirectly();
        } else { //请求权限
            ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[missingPermissions.size()]), PERMISSION_REQUEST_CODE);
            // Shows an explanation next to the system permission prompt.
            showTopDialog(getString(R.string.app_name) + "正在申请相机/文件存储权限", "授权通过后，方便为您提供拍照、从相册选取图片功能");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Starts the camera when every returned permission is granted. On denial
                // nothing happens and the dialog stays open.
                boolean allGranted = grantResults.length > 0;
                // An empty result, as when the prompt is interrupted, stays false because of the
                // length check above.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) allGranted = false;
                }
                if (allGranted) {
                    takePhotoDirectly();
                    dismissLoading();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Camera counterpart of the gallery button: same temp file AppRoot/temp/<millis>.jpg, same
     * compression and options, then capture with crop.
     */
    private void takePhotoDirectly() {
        // 文件存储路径选择
        File file = new File(AppUtils.getAppRootPath(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);

        configureCompression(takePhoto);
        configureCrop(takePhoto);

        iconDialog.dismiss();
        takePhoto.onPickFromCaptureWithCrop(imageUri, buildTakeOptions());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null && resultCode == 11) {
            loadUserInfo();
        }
    }
}
