/*
 * Shows a form that either creates a new material record or edits an existing one, depending on
 * the "isEdit" intent extra, with the record to edit passed as "bean". onCreate reads the token
 * and company code from SpUtils and builds the image strip, the photo dialog and the category
 * dialog. It then either fills the form from the bean or asks the server for a fresh number.
 * Photos picked through TakePhoto are uploaded first, and the returned names collect in
 * imagePaths, capped at five by imageCount. Supplier and spec data return from two child screens
 * through onActivityResult, and save() validates the form and submits it through
 * MaterialManagerModel.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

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
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.cretin.www.cretinautoupdatelibrary.utils.AppUtils;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.Account.CategoryAdapter;
import com.jalmeria.shoes2.A25175Adapter.Product.Product_ImgListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialProductBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.app.TakePhoto;

/** 新增辅料 */
public class MaterialAddActivity extends TakePhotoActivity implements Product_ImgListAdapter.Callback {

    /**
     * Shows the chosen category label and opens the category dialog when tapped; save() sends
     * categoryId, not this text.
     */
    @BindView(R.id.tv_category) TextView tv_category;
    /**
     * Holds the category tree as a flat list of rows; expanding a node inserts its children into
     * this adapter's data right after it.
     */
    private CategoryAdapter    categoryAdapter;
    @BindView(R.id.pnumber) MyEditText et_pnumber;
    @BindView(R.id.pname) MyEditText et_pname;
    @BindView(R.id.et_weight) MyEditText et_weight;
    /**
     * When checked, save() sends "1" as the inter value, otherwise "0"; fillForm sets this button
     * and ck_notInter from the bean.
     */
    @BindView(R.id.ck_isInter) RadioButton ck_isInter;
    @BindView(R.id.ck_notInter) RadioButton ck_notInter;
    private Dialog                        iconDialog;
    private View                          iconDialogView;
    private Dialog                        categoryDialog;
    private View                          categoryView;
    @BindView(R.id.rv_list) RecyclerView        rv_list;
    @BindView(R.id.tv_imgNum) TextView              tv_imgNum;
    @BindView(R.id.tv_supply) TextView              tv_supply;
    @BindView(R.id.et_packing) MyEditText et_packing;
    @BindView(R.id.et_price) MyEditText et_price;
    @BindView(R.id.et_code) MyEditText et_code;
    @BindView(R.id.et_pinpai) MyEditText et_pinpai;
    @BindView(R.id.et_chandi) MyEditText et_chandi;
    @BindView(R.id.et_remark) MyEditText et_remark;
    /**
     * Each observer field holds the latest request of its kind; the old one is passed to
     * BaseHttpObserver.disposeObserver before the field is reassigned.
     */
    private BaseHttpObserver<List<String>> uploadObserver;
    /**
     * Shared by number loading, adding and editing, so starting any one of these replaces
     * whichever of them was last started.
     */
    private BaseHttpObserver<String>       productObserver;
    private BaseHttpObserver<List<ChildrenBean>>        categoryObserver;
    private String        token;
    /**
     * Number of images attached so far; it caps selection at five and limits a gallery pick to the
     * remaining slots, and is kept in step with imagePaths.
     */
    private int imageCount    = 0;
    /**
     * Server-side image names returned by the upload (or taken from the bean when editing), joined
     * with commas by save().
     */
    private List<String>                          imagePaths       = new ArrayList<>();
    /**
     * colorSpecs, sizeSpecs and specBeans are replaced wholesale by the spec screen's result or by
     * the bean; save() sends the first two comma-joined and specBeans as JSON.
     */
    private List<String>                          colorSpecs       = new ArrayList<>();
    private List<String>                          sizeSpecs        = new ArrayList<>();
    private List<MaterialProductBean.DataBean.SpecsBean> specBeans        = new ArrayList<>();
    /**
     * Supplier and category ids stay empty strings until chosen, and an empty string is what
     * save() sends when nothing was picked.
     */
    private String supplyId     = "";
    private String supplyName   = "";
    private String categoryId   = "";
    private String categoryName = "";
    private TakePhoto      takePhoto;
    private Product_ImgListAdapter imgAdapter;
    private boolean isEdit = false;
    private MaterialProductBean.DataBean editBean;

    /**
     * Permissions needed before the camera opens; checkPermissions copies the ones not yet granted
     * into missingPermissions and requests only those.
     */
    String[] permissions     = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * Result code handed back to the caller after a successful edit.
     */
    private static final int RESULT_UPDATED = 1;
    List<String> missingPermissions = new ArrayList<>();
    /**
     * Read from the "shoes_cmp" preference and passed to loadCategories.
     */
    private String       companyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_add);
        ButterKnife.bind(this);
        // Defaults to null when no token is stored, and that null is passed on to every request.
        token = SpUtils.getInstance(MaterialAddActivity.this).getString("shoes_token", null);
        companyCode = SpUtils.getInstance(MaterialAddActivity.this).getString("shoes_cmp", "");
        // isEdit and editBean must be read before setupImageList, which uses both; editBean is
        // null when adding.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        editBean = (MaterialProductBean.DataBean) getIntent().getSerializableExtra("bean");
        takePhoto = getTakePhoto();
        // setupImageList must run before fillForm's data appears; setupCategoryDialog also starts
        // the category request.
        setupImageList();
        setupPhotoDialog();
        setupCategoryDialog();
        // The number request is asynchronous and is made only when adding. In edit mode fillForm
        // writes et_pnumber from the bean.
        if (isEdit) {//编辑时填入已有数据
            fillForm(editBean);
        } else {
            loadProductNumber(token);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 200 is handled, the code checkPermissions uses.
        switch (requestCode) {
            case 200:
                // Every result must be granted before opening the camera.
                boolean allGranted = grantResults.length > 0;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) allGranted = false;
                }
                if (allGranted) {
                    captureFromCamera();
                }
                // The explanation dialog shown by checkPermissions is closed whether or not access
                // was granted.
                dismissTopDialog();
                break;
        }
    }

    /**
     * 检测权限
     */
    private void checkPermissions() {
        // Cleared on every tap so permissions granted since the last attempt are not requested
        // again.
        missingPermissions.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permissions[i]);
            }
        }
        // With nothing missing the camera opens at once; otherwise it opens later from
        // onRequestPermissionsResult, once all requested permissions are granted.
        if (missingPermissions.isEmpty()) {
            captureFromCamera();
        } else {
            ActivityCompat.requestPermissions(this,
                    missingPermissions.toArray(new String[missingPermissions.size()]), 200);
            showTopDialog(getString(R.string.app_name) + "正在申请相机/文件存储权限", "授权通过后，方便为您提供拍照、从相册选取图片功能");
        }
    }

    /**
     * 拍照
     */
    private void captureFromCamera() {
        // The file name comes from the current time in milliseconds, giving each capture a new
        // file under the app root's temp folder.
        File file = new File(AppUtils.getAppRootPath(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // Creates the temp folder on first use so the camera has somewhere to write.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        // Compression and options are set on takePhoto before each pick, on both the camera and
        // the gallery path.
        configCompress(takePhoto);
        configCrop(takePhoto);
        // The choice dialog is closed before the camera screen starts.
        iconDialog.dismiss();
        takePhoto.onPickFromCaptureWithCrop(imageUri, buildCropOptions());
    }

    /**
     * 创建裁切时的参数
     */
    private org.devio.takephoto.model.CropOptions buildCropOptions() {
        org.devio.takephoto.model.CropOptions.Builder builder = new org.devio.takephoto.model.CropOptions.Builder();
        // Turns off TakePhoto's own crop tool for this capture.
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    /**
     * 压缩参数
     *
     * @param takePhoto takePhoto
     */
    private void configCompress(TakePhoto takePhoto) {
        //压缩配置
        takePhoto.onEnableCompress(new org.devio.takephoto.compress.CompressConfig.Builder()
                .setMaxSize(100 * 1024)
                .enableReserveRaw(true)
                .create(), true);
    }

    private void configCrop(TakePhoto takePhoto) {
        TakePhotoOptions.Builder cropBuilder = new TakePhotoOptions.Builder();
        // Uses TakePhoto's own gallery, which serves the multi-image pick, and asks it to correct
        // image orientation.
        cropBuilder.setWithOwnGallery(true);
        cropBuilder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(cropBuilder.create());
    }

    /**
     * 上传图片
     */
    private void uploadImages(String token, List<String> imgPaths) {
        // The loading indicator stays up until complete() runs.
        showLoading("");
        BaseHttpObserver.disposeObserver(uploadObserver);
        uploadObserver = new BaseHttpObserver<List<String>>(){
            @Override public void next(List<String> imgNames, int count) {
                ToastUtils.show("上传成功！");
                // Adds the number of names the server returned, e.g. 2 existing plus 3 uploaded
                // shows "5/5".
                imageCount += imgNames.size();
                tv_imgNum.setText("" + imageCount + "/" + 5);
                for (String fileName : imgNames)
                    imagePaths.add(fileName);
                // The adapter gets this same list, so the strip and what save() sends stay
                // identical.
                imgAdapter.setData(imagePaths);
                imgAdapter.notifyDataSetChanged();
            }

            @Override public void complete() { dismissLoading(); }

            @Override public void error(ApiException e) { ToastUtils.show(e.toString()); }
        };
        ProductManagerModel.getInstance().uploadImg(token, imgPaths, uploadObserver);
    }

    /**
     * Recomputes imageCount and the counter from the adapter's current list, so a change made
     * through the adapter is reflected in the five-image cap.
     */
    public void refreshImageCount() {
        tv_imgNum.setText("" + imgAdapter.getData().size() + "/" + 5);
        imageCount = imgAdapter.getData().size();
    }

    @Override public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Collects the compressed path of every picked image so they all go up in one upload
        // request.
        List<String> imgPaths = new ArrayList<>();
        for (int i = 0; i < result.getImages().size(); i++) {
            imgPaths.add(result.getImages().get(i).getCompressPath());
        }
        uploadImages(token, imgPaths);
    }

    @Override public void takeCancel() {
        super.takeCancel();
    }

    @Override public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        System.out.println(msg);
    }

    public void back(View view) {
        finish();
    }

    /**
     * 保存
     */
    @OnClick(R.id.but_save) public void save() {
        // Number, name, unit and price are required and are checked in that order; the first empty
        // one shows a toast and stops the save, and all other fields may be empty.
        if (StringUtils.isEmpty(et_pnumber.getText().toString())) {
            ToastUtils.show("请输入编号！");
            return;
        }
        if (StringUtils.isEmpty(et_pname.getText().toString())) {
            ToastUtils.show("请输入名称！");
            return;
        }
        if (StringUtils.isEmpty(et_packing.getText().toString())) {
            ToastUtils.show("请输入单位！");
            return;
        }
        if (StringUtils.isEmpty(et_price.getText().toString())) {
            ToastUtils.show("请输入单价！");
            return;
        }
        // Editing sends the bean's id as cmpId. Each list is flattened from its toString form,
        // e.g. [a, b] becomes "a,b" and an empty list becomes "", and any spaces inside an entry
        // are removed as well.
        if (isEdit) {
            updateProduct(token,
                    editBean.getId(),
                    et_pnumber.getText().toString(),
                    et_pname.getText().toString(),
                    ck_isInter.isChecked() ? "1" : "0",
                    et_price.getText().toString(),
                    et_packing.getText().toString(),
                    categoryId,
                    supplyId,
                    et_code.getText().toString(),
                    et_pinpai.getText().toString(),
                    et_chandi.getText().toString(),
                    et_weight.getText().toString(),
                    colorSpecs.toString().replace("[", "").replace("]", "").replace(" ", ""),
                    sizeSpecs.toString().replace("[", "").replace("]", "").replace(" ", ""),
                    JSON.toJSONString(specBeans),
                    imagePaths.toString().replace("[", "").replace("]", "").replace(" ", ""),
                    et_remark.getText().toString());
        } else {
            saveNewProduct(token,
                    et_pnumber.getText().toString(),
                    et_pname.getText().toString(),
                    ck_isInter.isChecked() ? "1" : "0",
                    et_price.getText().toString(),
                    et_packing.getText().toString(),
                    categoryId,
                    supplyId, et_code.getText().toString(),
                    et_pinpai.getText().toString(),
                    et_chandi.getText().toString(),
                    et_weight.getText().toString(),
                    colorSpecs.toString().replace("[", "").replace("]", "").replace(" ", ""),
                    sizeSpecs.toString().replace("[", "").replace("]", "").replace(" ", ""),
                    JSON.toJSONString(specBeans),
                    imagePaths.toString().replace("[", "").replace("]", "").replace(" ", ""),
                    et_remark.getText().toString());
        }
    }

    /**
     * 更新产品
     */
    private void updateProduct(String token,
                               String cmpId,         //产品id
                               String number,        //产品编号
                               String name,          //产品名称
                               String inter,
                               String price,         //单价
                               String packing,       //计量单位
                               String cate,          //产品分类
                               String supply,        //供应商
                               String barCode,       //条形码
                               String pinpai,        //品牌
                               String chandi,        //产地
                               String weight,        //克重
                               String spec1,         //色码
                               String spec2,         //尺码
                               String specs,         //规格
                               String img,           //图片
                               String remark) {      //备注

        // On success this shows a toast, returns RESULT_UPDATED with an empty intent and closes
        // the screen.
        showLoading("");
        BaseHttpObserver.disposeObserver(productObserver);
        productObserver = new BaseHttpObserver<String>() {
            @Override public void next(String s, int count) {
                ToastUtils.show("编辑成功！");
                Intent intent = new Intent();
                MaterialAddActivity.this.setResult(RESULT_UPDATED, intent);
                MaterialAddActivity.this.finish();
            }

            @Override public void complete() { dismissLoading(); }

            @Override public void error(ApiException e) { ToastUtils.show(e.toString()); }
        };
        // The argument order must match editProduct's parameters, as each field is passed as a
        // plain string.
        MaterialManagerModel.getInstance()
                .editProduct(token,
                        cmpId,
                        number,
                        name,
                        inter,
                        price,
                        packing,
                        cate,
                        supply,
                        barCode,
                        pinpai,
                        chandi,
                        weight,
                        spec1,
                        spec2,
                        specs,
                        img,
                        remark,
                        productObserver);
    }

    /**
     * 生成产品编号
     *
     * @param token Token值
     */
    private void loadProductNumber(String token) {
        // Only called when adding: once from onCreate and again after each successful save.
        showLoading("");
        BaseHttpObserver.disposeObserver(productObserver);
        productObserver = new BaseHttpObserver<String>() {
            @Override public void next(String s, int count) {
                // Writes the server-generated number into the number field, where the user can
                // still change it before saving.
                et_pnumber.setText(s);
            }

            @Override public void complete() { dismissLoading(); }

            @Override public void error(ApiException e) { ToastUtils.show(e.toString()); }
        };
        MaterialManagerModel.getInstance().getProductNum(token, productObserver);
    }

    /**
     * 新产品入库
     */
    private void saveNewProduct(String token,
                                String number,        //产品编号
                                String name,          //产品名称
                                String inter,
                                String price,         //单价
                                String packing,       //计量单位
                                String cate,          //产品分类
                                String supply,        //供应商
                                String barCode,       //条形码
                                String pinpai,        //品牌
                                String chandi,        //产地
                                String weight,        //克重
                                String spec1,         //色码
                                String spec2,         //尺码
                                String specs,         //规格
                                String img,           //图片
                                String reamrk) {      //产品备注
        // Reuses productObserver, so it takes the place of any number request still pending.
        showLoading("");
        BaseHttpObserver.disposeObserver(productObserver);
        productObserver = new BaseHttpObserver<String>() {
            @Override public void next(String s, int count) {
                ToastUtils.show("新增成功！");
                // Clears the form so the next material can be entered; the color, size and spec
                // lists are left as they were.
                loadProductNumber(token);//加载一个新的产品编号
                et_pname.setText("");
                imageCount = 0;
                tv_imgNum.setText("0/5");
                // Gives imagePaths and the adapter a new list instead of clearing the old one, so
                // the earlier upload list is left unchanged.
                imagePaths = new ArrayList<>();
                imgAdapter.setData(imagePaths);
                imgAdapter.notifyDataSetChanged();
                et_weight.setText("");
                et_packing.setText("");
                et_price.setText("");
                // Resets the radio choice to the "1" option.
                ck_isInter.setChecked(true);
                et_code.setText("");
                et_pinpai.setText("");
                et_chandi.setText("");
                et_remark.setText("");
                supplyId = "";
                supplyName = "";
                tv_supply.setText("");
                categoryId = "";
                categoryName = "";
                tv_category.setText("");
            }

            @Override public void complete() { dismissLoading(); }

            @Override public void error(ApiException e) { ToastUtils.show(e.toString()); }
        };
        MaterialManagerModel.getInstance()
                .addProduct(token,
                        number,
                        name,
                        inter,
                        price,
                        packing,
                        cate,
                        supply,
                        barCode,
                        pinpai,
                        chandi,
                        weight,
                        spec1,
                        spec2,
                        specs,
                        img,
                        reamrk,
                        productObserver);
    }

    @OnClick(R.id.tv_select_img) public void setTv_select_img() {
        // The photo dialog opens only while fewer than five images are attached.
        if (imageCount < 5) {
            iconDialog.show();
        } else {
            ToastUtils.show("最多上传5张图片！");
        }
    }

    @OnClick(R.id.tv_category) public void tv_category() {
        categoryDialog.show();
    }

    @OnClick(R.id.tv_spec) public void tv_spec() {
        // Sends the current spec lists, price and barcode; the spec screen's answer is recognized
        // in onActivityResult by result code 2.
        Intent intent = new Intent(MaterialAddActivity.this, MaterialSpecActivity.class);
        intent.putExtra("colorBean", (Serializable) colorSpecs);
        intent.putExtra("sizeBean", (Serializable) sizeSpecs);
        intent.putExtra("bean", (Serializable) specBeans);
        intent.putExtra("price", et_price.getText().toString());
        intent.putExtra("code", et_code.getText().toString());
        startActivityForResult(intent, 2);
    }

    @OnClick(R.id.tv_supply) public void tv_supply() {
        Intent intent = new Intent(MaterialAddActivity.this, SupplyListActivity.class);
        // Opens the supplier list in selection mode; its answer is recognized by result code 1.
        intent.putExtra("isSelect", 1);
        startActivityForResult(intent, 1);
    }

    @Override protected void onActivityResult(int requestCode,
                                              int resultCode,
                                              @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode, and ignores results that carry no data.
        if (data != null) {
            // Result code 1 carries the chosen supplier's name in "cname" and its id in "cid".
            if (resultCode == 1) {
                String cname = data.getStringExtra("cname");
                String cid = data.getStringExtra("cid");
                tv_supply.setText(cname);
                supplyName = cname;
                supplyId = cid;
            } else if (resultCode == 2) {
                // Result code 2 replaces all three spec lists with the ones edited on the spec
                // screen.
                colorSpecs = (List<String>) data.getSerializableExtra("colorBean");
                sizeSpecs = (List<String>) data.getSerializableExtra("sizeBean");
                specBeans = (List<MaterialProductBean.DataBean.SpecsBean>) data.getSerializableExtra("bean");
            }
        }
    }

    /**
     * 设置参数
     */
    private void fillForm(MaterialProductBean.DataBean bean) {
        et_pnumber.setText(bean.getNumber());
        et_pname.setText(bean.getName());
        et_weight.setText(bean.getWeight());
        et_packing.setText(bean.getPacking());
        et_price.setText(bean.getPrice());
        et_code.setText(bean.getBarCode());
        // An inter value of 1 checks ck_isInter, and any other value checks ck_notInter.
        ck_isInter.setChecked(bean.getInter() == 1);
        ck_notInter.setChecked(bean.getInter() != 1);
        tv_supply.setText(bean.getSname());
        supplyId = bean.getSupply();
        supplyName = bean.getSname();
        // A null or empty category becomes "", the same value used when no category is chosen.
        categoryId = StringUtils.isEmpty(bean.getCate()) ? "" : bean.getCate();
        // cateStr holds the category path, so the last element is the deepest name, e.g. ["Shoes",
        // "Laces"] shows "Laces"; with an empty path the label stays blank.
        if (bean.getCateStr().size() > 0) {
            categoryName = bean.getCateStr().get(bean.getCateStr().size() - 1);
            tv_category.setText(categoryName);
        }
        et_pinpai.setText(bean.getPinpai());
        et_chandi.setText(bean.getChandi());
        et_remark.setText(bean.getRemark());
        // These lists come straight from the bean and are what tv_spec later hands to the spec
        // screen.
        colorSpecs = bean.getSpec1();
        sizeSpecs = bean.getSpec2();
        specBeans = bean.getSpecs();
    }

    /**
     * 配置照片选择弹窗
     *
     */
    private void setupPhotoDialog() {
        iconDialogView = View.inflate(this, R.layout.update_icon, null);
        iconDialog = new Dialog(this, R.style.BottomDialog);
        iconDialog.setContentView(iconDialogView);

        ViewGroup.LayoutParams layoutParams = iconDialogView.getLayoutParams();
        // The dialog is 96 px narrower than the screen, e.g. 1080 px wide gives 984 px, and sits
        // at the bottom on a transparent background.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 96;
        iconDialogView.setLayoutParams(layoutParams);
        iconDialog.getWindow().setGravity(Gravity.BOTTOM);
        iconDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        iconDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView cancleBtn = iconDialogView.findViewById(R.id.cancle);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                iconDialog.dismiss();
            }
        });

        //打开相机
        TextView cameraBtn = iconDialogView.findViewById(R.id.take_photo);
        cameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Goes through the permission check, which opens the camera when access is
                // available.
                checkPermissions();
            }
        });

        //从相册中选
        TextView localBtn = iconDialogView.findViewById(R.id.choose_from_local);
        localBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                configCompress(takePhoto);
                configCrop(takePhoto);
                iconDialog.dismiss();
                // Limits the gallery pick to the free slots, e.g. with 2 images attached at most 3
                // can be chosen.
                takePhoto.onPickMultiple(5 - imageCount);
            }
        });
    }

    /**
     * 配置产品分类选择弹窗
     *
     */
    private void setupCategoryDialog() {
        categoryAdapter = new CategoryAdapter(this);
        categoryView = View.inflate(this, R.layout.popup_category, null);
        categoryDialog = new Dialog(this, R.style.EndDialog);
        categoryDialog.setContentView(categoryView);

        ViewGroup.LayoutParams layoutParams = categoryView.getLayoutParams();
        // The width is the screen minus a third, e.g. 1080 - 360 = 720 px, with full height (-1)
        // at the end edge.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().widthPixels / 3;
        categoryDialog.getWindow().setLayout(layoutParams.width, -1);
        categoryDialog.getWindow().setGravity(Gravity.END);
        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView close = categoryView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                categoryDialog.dismiss();
            }
        });

        TextView tv_all = categoryView.findViewById(R.id.all);
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The "all" row clears the category: an empty id, the placeholder label, and -1 so
                // no row is highlighted.
                categoryId = "";
                categoryName = "分类";
                tv_category.setText(categoryName);
                categoryAdapter.setSelectedId(-1);
                categoryAdapter.notifyDataSetChanged();
                categoryDialog.dismiss();
            }
        });

        RecyclerView cList = categoryView.findViewById(R.id.list);
        cList.setLayoutManager(new LinearLayoutManager(this));
        cList.setAdapter(categoryAdapter);

        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override public void onClick(View view, int pos) {
                // Tapping a node with children toggles it: a closed node has its children inserted
                // after it and is marked open, while an open node has all visible descendants
                // removed. In both cases the node becomes the selection.
                if (categoryAdapter.getData().get(pos).getChildren().size() > 0) {
                    ChildrenBean b = categoryAdapter.getData().get(pos);
                    if (!b.isOpen()) {
                        categoryAdapter.addChildren(b.getChildren(), pos + 1);
                        b.setOpen(true);
                    } else if (b.isOpen()) {
                        categoryAdapter.removeRange(pos + 1, removeChildren(b, true));
                    }
                    categoryId = "" + b.getId();
                    categoryName = b.getLabel();
                    tv_category.setText(categoryName);
                    categoryAdapter.setSelectedId(b.getId());
                } else {
                    categoryId = "" + categoryAdapter.getData().get(pos).getId();
                    categoryName = categoryAdapter.getData().get(pos).getLabel();
                    tv_category.setText(categoryName);
                    categoryAdapter.setSelectedId(categoryAdapter.getData().get(pos).getId());
                }
                categoryAdapter.notifyDataSetChanged();
            }
        });
        // Category loading starts while the dialog is built, so the list is usually ready when
        // first opened.
        loadCategories(token, companyCode);
    }

    /**
     * 从列表中移除节点的所有子节点，返回移除的数量
     */
    private int removeChildren(ChildrenBean node, boolean removeCount) {
        // Removes a node's direct children from the adapter's data, then recursively removes the
        // rows of any child that was open, and returns the total, e.g. 3 children with one open
        // child holding 2 gives 5.
        int cCount = 0;
        if (node.getChildren().size() > 0) {
            cCount = node.getChildren().size();
            List<ChildrenBean> remove = node.getChildren();
            categoryAdapter.getData().removeAll(remove);
            for (ChildrenBean b : remove) {
                if (b.isOpen()) {
                    // Each open child is closed before recursing, so the recursive call passes
                    // false and leaves its node's flag alone.
                    b.setOpen(false);
                    cCount += removeChildren(b, false);
                }
            }
        }
        // Only the top-level call marks the tapped node closed.
        if (removeCount) {
            node.setOpen(false);
        }
        return cCount;
    }

    private void loadCategories(String token, String companyId) {
        BaseHttpObserver.disposeObserver(categoryObserver);
        categoryObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            // Replaces the adapter's rows with the top-level categories; children appear only when
            // a node is expanded.
            @Override public void next(List<ChildrenBean> childrenBeans, int count) {
                categoryAdapter.setData(childrenBeans);
                categoryAdapter.notifyDataSetChanged();
            }

            @Override public void complete() { dismissLoading(); }

            @Override public void error(ApiException e) { ToastUtils.show(e.toString()); }
        };
        MaterialManagerModel.getInstance().getProdClassify(token, categoryObserver);
    }

    private void setupImageList() {
        imgAdapter = new Product_ImgListAdapter(this);
        imgAdapter.setActivity(this);
        // In edit mode imagePaths is the bean's own image list, so new uploads are appended to it
        // and the counter starts at its size.
        if (isEdit) {//编辑时加载已有图片
            imagePaths = editBean.getImg();
            imageCount = editBean.getImg().size();
            tv_imgNum.setText("" + imageCount + "/" + 5);
            imgAdapter.setData(imagePaths);
        }
        // Images are laid out in a horizontal strip.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_list.setLayoutManager(manager);
        rv_list.setAdapter(imgAdapter);
    }
}
