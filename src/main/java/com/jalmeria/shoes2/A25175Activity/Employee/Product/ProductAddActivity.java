/*
 * Runs a form screen that creates a product or, when the intent's isEdit extra is true, edits the
 * product named by its id extra. onCreate reads the token and company from SpUtils and starts
 * separate loads: the next product number, the company's packing defaults, the label list and the
 * category tree. The packing callback then loads the default warehouse's positions and the
 * warehouse list, and only after that, in edit mode, the product detail, so the product's own
 * values overwrite the defaults. Side dialogs, the warehouse picker, the position popup and the
 * photo dialog each write into shared fields such as warehouseId, posCode, categoryId,
 * selectedLabels, imgList and the status flag strings. save checks the required inputs and passes
 * those fields and the view texts to addProduct2 or editProduct2; a successful add resets the form
 * and reloads defaults for the next entry, and a successful edit returns result code 1 and
 * finishes.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Product;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Adapter.Account.CategoryAdapter;
import com.jalmeria.shoes2.A25175Adapter.Product.Product_ImgListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Employee.SystemPackingBean;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean2;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean2;
import com.jalmeria.shoes2.A25175Bean.Product.ProductLableBean;
import com.jalmeria.shoes2.A25175Bean.WarehouseDetailBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.A25175Utils.warehouse.WarehousePicker;
import com.jalmeria.shoes2.A25175Utils.warehouse.WarehousePickerPopup;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoActivity;

/**
 * Extends TakePhotoActivity so that picks started through getTakePhoto() report back through the
 * takeSuccess, takeFail and takeCancel overrides below.
 */
public class ProductAddActivity extends TakePhotoActivity {
    /**
     * Bottom sheet offering camera, local pick or cancel; both pick routes dismiss it before
     * launching TakePhoto.
     */
    private Dialog photoDialog;
    private View photoDialogView;

    /**
     * Filled by loadPnumber on create and again after each successful add; in edit mode
     * fillProductForm writes the product's own number into it.
     */
    @BindView(R.id.pnumber)
    MyEditText et_pnumber;
    @BindView(R.id.pname)
    MyEditText et_pname;
    /**
     * Set to DateUtils.getCurrentDate() on create and after each add; in edit mode it is replaced
     * by the product's year.
     */
    @BindView(R.id.date)
    MyEditText et_date;
    @BindView(R.id.et_basicPack)
    MyEditText et_basicPack;
    @BindView(R.id.et_defaultPack)
    MyEditText et_defaultPack;
    /**
     * Parsed with Integer.parseInt by the two stock watchers and by fillProductForm, so it must
     * hold integer text whenever those run; it is the multiplier between et_packstock and
     * et_minstock.
     */
    @BindView(R.id.et_defaultUnit)
    MyEditText et_defaultUnit;
    @BindView(R.id.et_retail)
    MyEditText et_retail;
    /**
     * Kept in step with et_minstock: typing 3 here with et_defaultUnit 12 writes 36 into
     * et_minstock.
     */
    @BindView(R.id.et_packstock)
    MyEditText et_packstock;
    /**
     * Converted back by integer division: 40 with et_defaultUnit 12 writes 3 into et_packstock,
     * and the remainder 4 is dropped.
     */
    @BindView(R.id.et_minstock)
    MyEditText et_minstock;
    @BindView(R.id.et_remark)
    MyEditText et_remark;
    @BindView(R.id.et_spec)
    MyEditText et_spec;
    @BindView(R.id.et_code)
    MyEditText et_code;
    @BindView(R.id.et_tradePrice)
    MyEditText et_tradePrice;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * Always shows imgCount followed by "/5"; it is updated wherever imgCount changes.
     */
    @BindView(R.id.tv_imgNum)
    TextView tv_imgNum;
    @BindView(R.id.tv_warehouse)
    TextView tv_warehouse;
    /**
     * Its text is sent unchanged as the pos value on save; posCode and posSuffix are derived from
     * it by splitting at the first '-'.
     */
    @BindView(R.id.tv_pos)
    TextView tv_pos;
    @BindView(R.id.tv_category)
    TextView tv_category;
    /**
     * Holds selectedLabels joined with commas and no spaces; save sends this text as the label
     * value.
     */
    @BindView(R.id.tv_lable)
    TextView tv_lable;
    /**
     * Title set in onCreate to the edit or add caption depending on isEdit.
     */
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_defaultPack)
    TextView tv_defaultPack;
    @BindView(R.id.tv_basicPack)
    TextView tv_basicPack;
    @BindView(R.id.tv_basicPack2)
    TextView tv_basicPack2;
    @BindView(R.id.select_img)
    TextView tv_select_img;
    /**
     * Shown only in edit mode; its listener keeps setPriceFlag at "1" when checked and "0"
     * otherwise, and only editProduct2 sends that flag.
     */
    @BindView(R.id.ck_setPrice)
    CheckBox ck_setPrice;

    private Dialog detailDialog;
    private View detailDialogView;
    private Dialog categoryDialog;
    private View categoryView;
    private Dialog labelDialog;
    private View labelView;

    private Dialog validDialog;
    private View validView;

    private Product_ImgListAdapter imgAdapter;

    /**
     * Stays null until loadWarehouses receives a non-empty list; tv_warehouse() checks for null
     * and shows a toast instead of opening it.
     */
    private WarehousePicker warehouseDialog;
    /**
     * Stays null until a position load returns data, and is rebuilt on each non-empty load so it
     * always wraps the current posList.
     */
    private WarehousePickerPopup posPopup;

    private CategoryAdapter categoryAdapter;

    /**
     * Obtained once from getTakePhoto() in onCreate; compression and TakePhotoOptions are applied
     * to it again before each pick.
     */
    private TakePhoto takePhotoManager;
    /**
     * Null in add mode and, in edit mode, until the detail request answers; loadLabels and
     * lv_detail both check it before use.
     */
    private ProductBean2 productBean;
    /**
     * Empty in add mode; in edit mode onCreate takes it from the intent's id extra, and it is sent
     * with editProduct2 and passed to ProductSpecActivity.
     */
    private String productId = "";

    /**
     * Found inside validView by setupValidDialog, which onCreate runs before any network callback
     * can reach fillProductForm or the add-success reset that set them.
     */
    private CheckBox normalBox, displayBox, outBox, banProcessInBox, valid1Box, valid2Box, valid4Box;

    private String token;
    private String company;
    private String warehouseName = "";
    /**
     * posCode and posSuffix are the two halves of the selected position text and are passed to the
     * position popup to preselect the current choice.
     */
    private String warehouseId = "", posCode = "", posSuffix = "";
    private String categoryId = "", categoryName = "";

    /**
     * Each flag is "1" or "0" except validFlag, which is the sum of 1, 2 and 4 for the checked
     * valid boxes, so "7" means all three; these defaults match the state the add-success reset
     * restores.
     */
    private String displayFlag = "1", validFlag = "7", normalFlag = "1", banProcessInFlag = "1", outFlag = "1";
    private String setPriceFlag = "0";

    /**
     * Mirrors imgList's size and caps it at 5: setTv_select_img refuses to open the photo dialog
     * at 5, and the gallery pick asks for at most 5 - imgCount images.
     */
    private int imgCount = 0;
    /**
     * Server paths returned by uploads, or the product's images in edit mode; save joins them with
     * commas, e.g. [a.jpg, b.jpg] becomes "a.jpg,b.jpg".
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Filled by loadWarehouses and replaced with an empty list by loadPackingInfo before each
     * reload, because loadWarehouses only appends.
     */
    private List<WareHouseBean2> warehouseList = new ArrayList<>();
    /**
     * Labels in the order they were tapped; setupLabelDialog's adapter adds and removes entries
     * and rewrites tv_lable each time.
     */
    private List<String> selectedLabels = new ArrayList<>();
    private List<WarehouseDetailBean.DataBean> posList = new ArrayList<>();
    /**
     * Last label list received from loadLabels; null until then, which selectProductLabels treats
     * as nothing to mark.
     */
    private ProductLableBean labelBean;

    /**
     * Built only when a non-empty label list arrives; labelBean is set just before, so a non-empty
     * labelBean means this adapter exists.
     */
    private TagAdapter labelAdapter;

    /**
     * Returns true only when v is an EditText and the touch lies strictly outside its rectangle; a
     * null or non-EditText focus gives false, so the keyboard is left alone. Both the window
     * location and the activity-level event coordinates are measured in the window, so they
     * compare directly. Example: a field at left 40, top 200, 300 wide and 80 high spans y 200 to
     * 280, so a touch at (50, 300) is outside.
     */
    private boolean isTouchOutside(View v, MotionEvent ev) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !((ev.getX() > left) && (ev.getX() < right)
                    && (ev.getY() > top) && (ev.getY() < bottom));
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                if (v != null) {
                    v.clearFocus();
                }
                // v cannot be null here, because isTouchOutside returns true only for a non-null
                // EditText.
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A null token means there is no focused window to hide the keyboard for, so nothing is done;
     * HIDE_NOT_ALWAYS leaves a keyboard that the user opened explicitly.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Read from the intent in onCreate; it picks the title, shows ck_setPrice and tv_tip, chains
     * the detail load after the packing load and routes save to editProduct2.
     */
    private boolean isEdit = false;

    /**
     * One observer per kind of request; each loader hands the previous one to
     * BaseHttpObserver.disposeObserver before making a new one. productObserver is shared by
     * loadPnumber, addProduct2 and editProduct2, so the loadPnumber call inside the add-success
     * callback replaces the observer that is running it.
     */
    private BaseHttpObserver<ProductLableBean> labelObserver;
    private BaseHttpObserver<SystemPackingBean> packingObserver;
    private BaseHttpObserver<List<WareHouseBean2>> warehouseListObserver;
    private BaseHttpObserver<WarehouseDetailBean> warehouseDetailObserver;
    private BaseHttpObserver<List<ChildrenBean>> classifyObserver;
    private BaseHttpObserver<ProductBean2> detailObserver;
    private BaseHttpObserver<String> productObserver;
    private BaseHttpObserver<List<String>> uploadObserver;


    /**
     * Stores the result in labelBean and, when the list is not empty, builds a new label dialog.
     * Called from onCreate and after each successful add; with an empty list the previous dialog
     * stays, and on the first load labelDialog stays null so tv_lable() shows a toast.
     */
    private void loadLabels(String token, String company) {
        BaseHttpObserver.disposeObserver(labelObserver);
        labelObserver = new BaseHttpObserver<ProductLableBean>() {
            @Override
            public void next(ProductLableBean bean, int count) {
                labelBean = bean;
                if (bean.getLabel().size() > 0) {
                    setupLabelDialog(bean.getLabel());
                    // A product detail that arrived first is marked now.
                    if (productBean != null) {
                        selectProductLabels(productBean);
                    }
                } else {
                    ToastUtils.show("暂无商品标签列表！");
                }
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        ProductManagerModel.getInstance().getGeneralSetting(token, company, labelObserver);
    }

    /**
     * A horizontal LinearLayoutManager shows the uploaded images in one scrolling row.
     */
    private void setupImgList() {
        imgAdapter = new Product_ImgListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(imgAdapter);
    }

    /**
     * Called only from the packing callback in edit mode, so the company defaults are already in
     * the fields and fillProductForm overwrites them with the product's values. The loading
     * indicator is cleared in complete.
     */
    private void loadProductDetail(String token, String productId) {
        showLoading("");
        BaseHttpObserver.disposeObserver(detailObserver);
        detailObserver = new BaseHttpObserver<ProductBean2>() {
            @Override
            public void next(ProductBean2 bean, int count) {
                productBean = bean;
                fillProductForm(bean);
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
        ProductManagerModel.getInstance().getProductDetail2(token, productId, detailObserver);
    }

    /**
     * Fills the unit, pack, quantity and wholesale price fields from the company defaults, and
     * shows basic/default packs in tv_defaultPack, e.g. "A/B" for basic A and default B. It then
     * loads positions and the warehouse list for the default warehouse id. Called from onCreate
     * and again after each successful add, which restores these defaults.
     */
    private void loadPackingInfo() {
        BaseHttpObserver.disposeObserver(packingObserver);
        packingObserver = new BaseHttpObserver<SystemPackingBean>() {
            @Override
            public void next(SystemPackingBean bean, int count) {
                et_basicPack.setText(bean.getBasicPack());
                et_defaultPack.setText(bean.getDefaultPack());
                tv_defaultPack.setText(bean.getBasicPack() + "/" + bean.getDefaultPack());
                tv_basicPack.setText(bean.getDefaultPack());
                tv_basicPack2.setText(bean.getBasicPack());
                et_defaultUnit.setText(bean.getDefaultUnit());
                et_tradePrice.setText(bean.getTradePrice());
                loadWarehousePositions(token, bean.getWarehouse());
                // A fresh list is needed because loadWarehouses appends; reusing the old one would
                // list every warehouse twice after an add.
                warehouseList = new ArrayList<>();
                // Page "1" with 1000 rows and an empty name filter; the last argument is the
                // default warehouse id to preselect.
                loadWarehouses(token, "1", "1000", "", bean.getWarehouse());

                // The detail is requested only here, after the defaults have been written, so the
                // product's values are the ones that stay.
                if (isEdit) {
                    loadProductDetail(token, productId);
                }
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().getCustomerProduct(token, company, packingObserver);
    }

    /**
     * Only the camera permission is checked before a capture.
     */
    String[] permissions = {Manifest.permission.CAMERA};

    /**
     * Collects the permissions not yet granted; with none missing it goes straight to
     * capturePhoto. Otherwise it requests the missing ones with request code 1 and returns without
     * capturing.
     */
    private void checkPermissions() {
        missingPermissions.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permissions[i]);
            }
        }
        if (missingPermissions.isEmpty()) {
            capturePhoto();
        } else {
            // This local array holds only the missing permissions and hides the field of the same
            // name inside this block.
            final String[] permissions = missingPermissions.toArray(new String[missingPermissions.size()]);
            ActivityCompat.requestPermissions(ProductAddActivity.this, permissions, 1);
        }
    }

    /**
     * Cleared at the start of every check so results from an earlier check are not requested
     * again.
     */
    List<String> missingPermissions = new ArrayList<>();
    private static final int REQUEST_PERMISSION_CODE = 1;

    /**
     * Captures into a new file named after the current time in milliseconds under the app root's
     * temp folder, creating the folder first if needed. Compression and TakePhotoOptions are set
     * before the launch so takeSuccess can read compressed paths, and the photo dialog is closed
     * first.
     */
    private void capturePhoto() {
        File file = new File(com.cretin.www.cretinautoupdatelibrary.utils.AppUtils.getAppRootPath(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        setCompressConfig(takePhotoManager);
        setCropConfig(takePhotoManager);
        photoDialog.dismiss();
        takePhotoManager.onPickFromCaptureWithCrop(imageUri, createPhotoOptions());
    }

    /**
     * A new CropOptions is built for each capture; only withOwnCrop is set, to false, and all
     * other crop settings keep the builder defaults.
     */
    private org.devio.takephoto.model.CropOptions createPhotoOptions() {
        org.devio.takephoto.model.CropOptions.Builder builder = new org.devio.takephoto.model.CropOptions.Builder();
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    /**
     * Asks the server for a product number and writes it into et_pnumber; errors only show a
     * toast.
     */
    private void loadPnumber(String token, String company) {
        BaseHttpObserver.disposeObserver(productObserver);
        productObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String bean, int count) {
                et_pnumber.setText(bean);
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        ProductManagerModel.getInstance().getPnumber(token, company, productObserver);
    }

    /**
     * Passes all values through to ProductManagerModel.addProduct unchanged. On success it
     * prepares the form for the next product: a new number, today's date, no images, reloaded
     * packing defaults and labels, no category or position, zero stock and every status box
     * checked.
     */
    private void addProduct2(String token, String company, String pnumber, String pname,
                             String code, String categoryId, String date,
                             String label, String spec, String defaultUnit, String defaultPack, String basicPack,
                             String price, String retail, String warehouseId, String pos, String packstock, String minstock,
                             String remark, String img, String display, String valid, String normal, String banProcessIn, String out,
                             String specs, String tabSpec) {
        showLoading("");
        BaseHttpObserver.disposeObserver(productObserver);
        productObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String bean, int count) {
                ToastUtils.show("添加成功！");
                loadPnumber(token, company);
                et_pname.setText("");
                et_date.setText("" + DateUtils.getCurrentDate());

                // A new list is made rather than clearing the old one, and the adapter is handed
                // it before refreshing.
                imgList = new ArrayList<>();
                imgCount = 0;
                tv_imgNum.setText("0/5");
                imgAdapter.setData(imgList);
                imgAdapter.notifyDataSetChanged();
                loadPackingInfo();
                et_retail.setText("");
                posCode = "";
                posSuffix = "";
                tv_pos.setText("");
                // Both stock fields restart at "0", which equals zero packs of any unit.
                et_packstock.setText("0");
                et_minstock.setText("0");
                tv_lable.setText("");
                selectedLabels = new ArrayList<>();
                // Reloading labels builds a new label dialog, so nothing from the saved product
                // stays marked; selectedLabels was emptied just before.
                loadLabels(token, company);
                tv_category.setText("");
                // The parameter categoryId hides the field, so the qualifier is needed; without it
                // only the parameter would be cleared and the old category would go with the next
                // save.
                ProductAddActivity.this.categoryId = "";
                categoryName = "";
                categoryAdapter.setSelectedId(-1);
                et_code.setText("");
                et_spec.setText("");
                et_remark.setText("");

                // setChecked fires a listener only when the state changes, so each flag is also
                // assigned directly in case its box was already checked.
                displayBox.setChecked(true);
                displayFlag = "1";
                normalBox.setChecked(true);
                normalFlag = "1";
                banProcessInBox.setChecked(true);
                banProcessInFlag = "1";
                outBox.setChecked(true);
                outFlag = "1";
                valid1Box.setChecked(true);
                valid2Box.setChecked(true);
                valid4Box.setChecked(true);
                // With all three valid boxes checked the mask is 1 + 2 + 4 = 7.
                validFlag = "7";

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
        ProductManagerModel.getInstance().addProduct(token, company, pnumber, pname,
                code, categoryId, date,
                label, spec, defaultUnit, defaultPack, basicPack,
                price, retail, warehouseId, pos, packstock, minstock,
                remark, img, display, valid, normal, banProcessIn, out,
                specs, tabSpec, productObserver);
    }

    /**
     * Same pass-through as addProduct2, plus the product id and setPrice flag. On success it sets
     * result code 1 with an empty intent and finishes, so the calling screen can tell a saved edit
     * from a plain back.
     */
    private void editProduct2(String token, String company, String productId, String pnumber, String pname,
                              String code, String categoryId, String date,
                              String label, String spec, String defaultUnit, String defaultPack, String basicPack,
                              String price, String retail, String warehouseId, String pos, String packstock, String minstock,
                              String remark, String img, String display, String valid, String normal, String banProcessIn, String out,
                              String setPrice, String specs, String tabSpec) {
        showLoading("");
        BaseHttpObserver.disposeObserver(productObserver);
        productObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String bean, int count) {
                ToastUtils.show("编辑成功！");
                Intent intent = new Intent();
                setResult(1, intent);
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
        ProductManagerModel.getInstance().editProduct(token, company, productId, pnumber, pname,
                code, categoryId, date,
                label, spec, defaultUnit, defaultPack, basicPack,
                price, retail, warehouseId, pos, packstock, minstock,
                remark, img, display, valid, normal, banProcessIn, out, setPrice,
                specs, tabSpec, productObserver);
    }

    /**
     * Sets TakePhotoOptions, not crop options: the library's own gallery is used and image
     * correction is turned on. Both pick routes call this before launching.
     */
    private void setCropConfig(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * Compressed images are limited to 102400 bytes, i.e. 100 × 1024, and enableReserveRaw keeps
     * the uncompressed file as well.
     */
    private void setCompressConfig(TakePhoto takePhoto) {
        takePhoto.onEnableCompress(new org.devio.takephoto.compress.CompressConfig.Builder()
                .setMaxSize(102400)
                .enableReserveRaw(true).create(), true);
    }

    /**
     * Both pick routes enable compression first, which is why each image's compressed path is
     * collected; all paths of one pick go to a single upload.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < result.getImages().size(); i++) {
            paths.add(result.getImages().get(i).getCompressPath());
        }
        uploadImages(token, paths);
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
     * On success imgCount grows by the number of returned paths and those paths are appended to
     * imgList. Example: 2 images shown, 3 uploaded, gives "5/5", after which setTv_select_img
     * refuses further picks.
     */
    private void uploadImages(String token, List<String> paths) {
        showLoading("");
        BaseHttpObserver.disposeObserver(uploadObserver);
        uploadObserver = new BaseHttpObserver<List<String>>() {
            @Override
            public void next(List<String> list, int count) {
                ToastUtils.show("上传成功！");
                imgCount += list.size();
                tv_imgNum.setText(imgCount + "/5");
                for (String img : list) {
                    imgList.add(img);
                }
                imgAdapter.setData(imgList);
                imgAdapter.notifyDataSetChanged();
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
        ProductManagerModel.getInstance().uploadImg(token, paths, uploadObserver);
    }

    /**
     * Builds a dialog sliding in from the right, two thirds of the screen wide: on a 1080 px
     * screen 1080 - 360 = 720. Selection in the TagFlowLayout drives selectedLabels and tv_lable;
     * a new dialog and adapter are made on each call, so earlier selections are not carried over.
     */
    private void setupLabelDialog(List<String> labels) {
        labelView = View.inflate(this, R.layout.popup_lable2, null);
        labelDialog = new Dialog(this, R.style.EndDialog);
        labelDialog.setContentView(labelView);
        ViewGroup.LayoutParams params = labelView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().widthPixels / 3;
        labelDialog.getWindow().setLayout(params.width, WindowManager.LayoutParams.MATCH_PARENT);
        labelDialog.getWindow().setGravity(Gravity.END);
        labelDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        labelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView close = labelView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                labelDialog.dismiss();
            }
        });

        TagFlowLayout list = labelView.findViewById(R.id.list);
        LayoutInflater inflater = LayoutInflater.from(ProductAddActivity.this);
        labelAdapter = new TagAdapter(labels) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tv = (TextView) inflater.inflate(R.layout.lable_list2,
                        list, false);
                tv.setText((String) o);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Uses the labels list this dialog was built with, so position maps to the same
                // entry shown in the tag.
                selectedLabels.add(labels.get(position));
                // Joins the list as text and removes brackets and every space, e.g. [red, big]
                // becomes "red,big"; a space inside a label is removed too.
                tv_lable.setText(selectedLabels.toString().replace("[", "").replace("]", "").replace(" ", ""));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                // List.remove(Object) removes the first entry equal to this label.
                selectedLabels.remove(labels.get(position));
                tv_lable.setText(selectedLabels.toString().replace("[", "").replace("]", "").replace(" ", ""));
            }
        };
        list.setAdapter(labelAdapter);
    }

    /**
     * Each of the product's labels is compared by equality against the full label list from
     * loadLabels, and the index of every match is marked selected. The Set keeps each index only
     * once. Until the label list has arrived there is nothing to mark; loadLabels calls this again
     * then.
     */
    private void selectProductLabels(ProductBean2 bean) {
        if (labelBean != null && labelBean.getLabel().size() > 0) {
            Set<Integer> selectedSet = new HashSet<>();
            for (int i = 0; i < bean.getLabel().size(); i++) {
                for (int j = 0; j < labelBean.getLabel().size(); j++) {
                    if (labelBean.getLabel().get(j).equals(bean.getLabel().get(i))) {
                        selectedSet.add(j);
                    }
                }
            }
            labelAdapter.setSelectedList(selectedSet);
        }
    }

    /**
     * Copies a loaded product into the form and derives posCode, posSuffix, the pack stock and the
     * checkbox states. Called only from the detail callback, after the packing defaults have been
     * written.
     */
    private void fillProductForm(ProductBean2 bean) {
        et_pnumber.setText(bean.getNumber());
        et_pname.setText(bean.getName());
        et_date.setText(bean.getYear());

        // From here on imgList is the product's image list, and later uploads append to it.
        imgList = bean.getImg();
        imgCount = imgList.size();
        tv_imgNum.setText(imgCount + "/5");
        imgAdapter.setData(imgList);
        imgAdapter.notifyDataSetChanged();
        et_basicPack.setText(bean.getBasePack());
        et_defaultPack.setText(bean.getPacking());
        et_defaultUnit.setText(bean.getUnit() + "");
        et_tradePrice.setText(bean.getPrice());
        et_retail.setText(bean.getRetail());
        warehouseId = bean.getWarehouse();
        warehouseName = bean.getWarehouseName();
        tv_warehouse.setText(warehouseName);
        if (StringUtils.isEmpty(bean.getPos())) {
            posCode = "";
            posSuffix = "";
            tv_pos.setText("");
        } else {
            // Split at the first '-': "A3-12" gives posCode "A3" and posSuffix "12"; "B7" gives
            // posCode "B7" and an empty suffix.
            if (bean.getPos().contains("-")) {
                posCode = bean.getPos().substring(0, bean.getPos().indexOf("-"));
                posSuffix = bean.getPos().substring(bean.getPos().indexOf("-") + 1);
            } else {
                posCode = bean.getPos();
                posSuffix = "";
            }
            tv_pos.setText(bean.getPos());
        }
        // Pack stock is worked out from min stock by integer division: min 40 with unit 12 gives
        // 3. Empty text, a min of "0" or a unit of 0 give "0". Both fields must hold integer text
        // here because Integer.parseInt is applied to them.
        et_minstock.setText(bean.getMinstock() + "");
        if (!StringUtils.isEmpty(et_defaultUnit.getText().toString())
                && !StringUtils.isEmpty(et_minstock.getText().toString())
                && !et_minstock.getText().toString().equals("0")
                && Integer.parseInt(et_defaultUnit.getText().toString()) != 0) {
            int stock = Integer.parseInt(et_minstock.getText().toString()) / Integer.parseInt(et_defaultUnit.getText().toString());
            et_packstock.setText(stock + "");
        } else {
            et_packstock.setText("0");
        }
        // Marks the product's labels only if the label list has already arrived; otherwise
        // loadLabels does it later.
        selectProductLabels(bean);
        categoryId = bean.getCategory();
        // The product carries its category path; the last entry is shown, or nothing when the path
        // is empty.
        tv_category.setText(bean.getCategorys().size() > 0 ? bean.getCategorys().get(bean.getCategorys().size() - 1) : "");
        et_code.setText(bean.getCode());
        et_spec.setText(bean.getSpec());
        et_remark.setText(bean.getRemark());
        // These setChecked calls fire the box listeners, which update normalFlag, displayFlag,
        // outFlag and banProcessInFlag; a valid value outside 0 to 7 matches none of the branches
        // below and leaves the three valid boxes as they were.
        normalBox.setChecked(bean.getNormal() == 1);
        displayBox.setChecked(bean.getDisplay() == 1);
        outBox.setChecked(bean.getOut() == 1);
        banProcessInBox.setChecked(bean.getBanProcessIn() == 1);

        // valid is a bit mask: 1, 2 and 4 stand for valid1Box, valid2Box and valid4Box
        if (bean.getValid() == 7) {
            // Each setChecked that changes a box fires its listener, which adds up 1, 2 and 4 from
            // all three boxes, so validFlag ends equal to the product's value; for 5, boxes 1 and
            // 4 are checked and the flag becomes 1 + 4.
            valid1Box.setChecked(true);
            valid2Box.setChecked(true);
            valid4Box.setChecked(true);
        } else if (bean.getValid() == 3) {
            valid1Box.setChecked(true);
            valid2Box.setChecked(true);
            valid4Box.setChecked(false);
        } else if (bean.getValid() == 1) {
            valid1Box.setChecked(true);
            valid2Box.setChecked(false);
            valid4Box.setChecked(false);
        } else if (bean.getValid() == 0) {
            valid1Box.setChecked(false);
            valid2Box.setChecked(false);
            valid4Box.setChecked(false);
        } else if (bean.getValid() == 5) {
            valid1Box.setChecked(true);
            valid2Box.setChecked(false);
            valid4Box.setChecked(true);
        } else if (bean.getValid() == 6) {
            valid1Box.setChecked(false);
            valid2Box.setChecked(true);
            valid4Box.setChecked(true);
        } else if (bean.getValid() == 2) {
            valid1Box.setChecked(false);
            valid2Box.setChecked(true);
            valid4Box.setChecked(false);
        } else if (bean.getValid() == 4) {
            valid1Box.setChecked(false);
            valid2Box.setChecked(false);
            valid4Box.setChecked(true);
        }
    }

    /**
     * Builds a right-side dialog two thirds of the screen wide and full height: 1080 × 2 / 3 = 720
     * px. It assigns the status checkboxes, whose listeners keep the flag strings in line with
     * what is shown.
     */
    private void setupValidDialog() {
        validView = View.inflate(this, R.layout.popup_product_valid, null);
        validDialog = new Dialog(this, R.style.EndDialog);
        validDialog.setContentView(validView);
        ViewGroup.LayoutParams params = validView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        params.height = getResources().getDisplayMetrics().heightPixels;
        validView.setLayoutParams(params);
        validDialog.getWindow().setGravity(Gravity.END);
        validDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        validDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Assigned here and nowhere else; everything that touches these boxes relies on onCreate
        // calling this method.
        normalBox = validView.findViewById(R.id.ck_normal);
        normalBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                normalFlag = b ? "1" : "0";
            }
        });
        displayBox = validView.findViewById(R.id.ck_display);
        displayBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                displayFlag = b ? "1" : "0";
            }
        });

        valid4Box = validView.findViewById(R.id.ck_valid4);
        valid4Box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each valid listener uses the new state of its own box and reads the other two,
                // so the sum is right whatever order boxes change in. Example: 1 and 4 checked,
                // then 2 checked, gives 1 + 4 + 2 = 7.
                int i = (valid1Box.isChecked() ? 1 : 0) + (valid2Box.isChecked() ? 2 : 0) + (b ? 4 : 0);
                validFlag = i + "";
            }
        });

        valid2Box = validView.findViewById(R.id.ck_valid2);
        valid2Box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                int i = (valid1Box.isChecked() ? 1 : 0) + (valid4Box.isChecked() ? 4 : 0) + (b ? 2 : 0);
                validFlag = i + "";
            }
        });
        valid1Box = validView.findViewById(R.id.ck_valid1);
        valid1Box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                int i = (valid4Box.isChecked() ? 4 : 0) + (valid2Box.isChecked() ? 2 : 0) + (b ? 1 : 0);
                validFlag = i + "";
            }
        });
        banProcessInBox = validView.findViewById(R.id.ck_banProcessIn);
        banProcessInBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                banProcessInFlag = b ? "1" : "0";
            }
        });
        outBox = validView.findViewById(R.id.ck_out);
        outBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                outFlag = b ? "1" : "0";
            }
        });
    }

    /**
     * Wraps the current posList; a selection splits the text at its first '-' the same way
     * fillProductForm does and shows the full text in tv_pos.
     */
    private void setupPosPopup() {
        posPopup = new WarehousePickerPopup(ProductAddActivity.this, posList);
        posPopup.setOnSelectListener(new WarehousePickerPopup.OnWarehouseSelectListener() {
            @Override
            public void onSelected(String pos) {
                if (pos.contains("-")) {
                    posCode = pos.substring(0, pos.indexOf("-"));
                    posSuffix = pos.substring(pos.indexOf("-") + 1);
                } else {
                    posCode = pos;
                    posSuffix = "";
                }
                tv_pos.setText(pos);
            }
        });
        posPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the popup restores full window opacity.
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Builds the picker over warehouseList. Choosing a warehouse stores it and clears the
     * position, because positions belong to the previous warehouse, then loads the new warehouse's
     * positions.
     */
    private void setupWarehouseDialog() {
        warehouseDialog = new WarehousePicker(this, new WarehousePicker.WarehouseSelectListener() {
            @Override
            public void onSelected(WareHouseBean2 bean, int position) {
                selectedWarehouse = bean;
                warehouseName = bean.getName();
                warehouseId = bean.getId();
                tv_warehouse.setText(warehouseName);
                posCode = "";
                posSuffix = "";
                tv_pos.setText("");

                loadWarehousePositions(token, warehouseId);
            }
        }, warehouseList);
        warehouseDialog.setCancelable(true);
        warehouseDialog.setLoop(false);
        warehouseDialog.setShowTitle(true);
    }

    /**
     * The sheet is 96 px narrower than the screen. The camera route goes through the permission
     * check; the local route sets compression and options and asks for at most 5 - imgCount
     * images, e.g. 3 when 2 are already shown.
     */
    private void setupPhotoDialog() {
        photoDialogView = View.inflate(this, R.layout.update_icon, null);
        photoDialog = new Dialog(this, R.style.BottomDialog);
        photoDialog.setContentView(photoDialogView);
        ViewGroup.LayoutParams params = photoDialogView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels - 96;
        photoDialogView.setLayoutParams(params);
        photoDialog.getWindow().setGravity(Gravity.BOTTOM);
        photoDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        photoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView cancle = photoDialogView.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoDialog.dismiss();
            }
        });

        TextView take_photo = photoDialogView.findViewById(R.id.take_photo);
        take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissions();
            }
        });

        TextView choose_from_local = photoDialogView.findViewById(R.id.choose_from_local);
        choose_from_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCompressConfig(takePhotoManager);
                setCropConfig(takePhotoManager);
                photoDialog.dismiss();
                takePhotoManager.onPickMultiple(5 - imgCount);
            }
        });
    }

    /**
     * Full width and four fifths of the screen height, anchored to the bottom.
     */
    private void setupDetailDialog() {
        detailDialogView = View.inflate(this, R.layout.popup_product_detail, null);
        detailDialog = new Dialog(this, R.style.BottomDialog);
        detailDialog.setContentView(detailDialogView);
        ViewGroup.LayoutParams params = detailDialogView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = getResources().getDisplayMetrics().heightPixels * 4 / 5;
        detailDialogView.setLayoutParams(params);
        detailDialog.getWindow().setGravity(Gravity.BOTTOM);
        detailDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        detailDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Order matters: views are bound before anything writes to them, and setupValidDialog has to
     * run here because the network callbacks started above use its checkboxes once they arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_add);
        ButterKnife.bind(this);
        // The token defaults to null and the company to an empty string when nothing has been
        // saved under those keys.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        company = SpUtils.getInstance(this).getString("shoes_cmp", "");
        isEdit = getIntent().getBooleanExtra("isEdit", false);

        takePhotoManager = getTakePhoto();
        et_date.setText("" + DateUtils.getCurrentDate());
        setupImgList();
        loadPnumber(token, company);
        loadPackingInfo();
        loadLabels(token, company);
        setupCategoryDialog();//将在设置分类的时候加载分类信息
        setupPhotoDialog();
        setupDetailDialog();
        setupValidDialog();
        // Each time et_packstock gains focus another watcher is added; all of them compute the
        // same value, so the result is unchanged.
        et_packstock.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    et_packstock.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            // Only the field being typed in converts; when the watcher's own
                            // setText changes the other field, that field is not focused and its
                            // watchers return at once, which stops the two fields updating each
                            // other in a loop.
                            if (!et_packstock.isFocused()) return;
                            if (!StringUtils.isEmpty(et_defaultUnit.getText().toString())
                                    && !StringUtils.isEmpty(et_packstock.getText().toString())) {
                                // Packs times units per pack: 3 × 12 = 36. Both texts must be
                                // integers; if either is empty, min stock is cleared.
                                int stock = Integer.parseInt(et_packstock.getText().toString()) * Integer.parseInt(et_defaultUnit.getText().toString());
                                et_minstock.setText(stock + "");
                            } else {
                                et_minstock.setText("");
                            }
                        }
                    });
                }
            }
        });
        et_minstock.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    et_minstock.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            // Same focus check as above, so setText on et_packstock from here does
                            // not bounce back.
                            if (!et_minstock.isFocused()) return;
                            if (!StringUtils.isEmpty(et_defaultUnit.getText().toString())
                                    && !StringUtils.isEmpty(et_minstock.getText().toString())
                                    && !et_minstock.getText().toString().equals("0")
                                    && Integer.parseInt(et_defaultUnit.getText().toString()) != 0) {
                                // Integer division drops the remainder: 40 / 12 = 3. An empty min,
                                // a min of "0" or a unit of 0 clears pack stock to an empty
                                // string, whereas fillProductForm writes "0" in those cases.
                                int stock = Integer.parseInt(et_minstock.getText().toString()) / Integer.parseInt(et_defaultUnit.getText().toString());
                                et_packstock.setText(stock + "");
                            } else {
                                et_packstock.setText("");
                            }
                        }
                    });
                }
            }
        });
        // Edit mode reads the product id and shows the set-price checkbox and tip; add mode hides
        // both.
        if (isEdit) {
            text.setText("编辑商品");
            productId = getIntent().getStringExtra("id");
            ck_setPrice.setVisibility(View.VISIBLE);
            ck_setPrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    setPriceFlag = b ? "1" : "0";
                }
            });
            tv_tip.setVisibility(View.VISIBLE);
        } else {
            text.setText("新增商品");
            ck_setPrice.setVisibility(View.GONE);
            tv_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the window's alpha; the position popup's dismiss listener calls this with 1.0f.
     */
    protected void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Shows the category tree as a flat list in a right-side dialog. Tapping a node with children
     * inserts them right after it or, if it is already open, removes its shown descendants; in
     * both cases the node itself becomes the chosen category. Tapping a leaf only chooses it.
     */
    private void setupCategoryDialog() {
        categoryAdapter = new CategoryAdapter(this);

        categoryView = View.inflate(this, R.layout.popup_category, null);
        categoryDialog = new Dialog(this, R.style.EndDialog);
        categoryDialog.setContentView(categoryView);
        ViewGroup.LayoutParams params = categoryView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().widthPixels / 3;
        categoryDialog.getWindow().setLayout(params.width, WindowManager.LayoutParams.MATCH_PARENT);
        categoryDialog.getWindow().setGravity(Gravity.END);
        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView close = categoryView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryDialog.dismiss();
            }
        });
        TextView all = categoryView.findViewById(R.id.all);
        all.setVisibility(View.GONE);

        RecyclerView rv_list = categoryView.findViewById(R.id.list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (categoryAdapter.getData().get(position).getChildren().size() > 0) {
                    ChildrenBean parentNode = categoryAdapter.getData().get(position);
                    if (!parentNode.isOpen()) {
                        categoryAdapter.addItems(parentNode.getChildren(), position + 1);
                        parentNode.setOpen(true);
                    } else if (parentNode.isOpen()) {
                        // The row count removed is the one collapseChildren returns, which
                        // includes open grandchildren.
                        categoryAdapter.removeItems(position + 1, collapseChildren(parentNode, true));
                    }
                    // A parent category can be chosen as well as a leaf; categoryId is stored as
                    // text.
                    categoryId = "" + parentNode.getId();
                    categoryName = parentNode.getLabel();
                    tv_category.setText(categoryName);
                    categoryAdapter.setSelectedId(parentNode.getId());
                } else {
                    categoryId = "" + categoryAdapter.getData().get(position).getId();
                    categoryName = categoryAdapter.getData().get(position).getLabel();
                    tv_category.setText(categoryName);
                    categoryAdapter.setSelectedId(categoryAdapter.getData().get(position).getId());
                }
                categoryAdapter.notifyDataSetChanged();
            }
        });
        // The categories are requested as soon as the dialog is built, not when it is first
        // opened.
        loadCategories(token, company);
    }

    /**
     * Returns the number of rows removed: the children, plus the shown descendants of each open
     * child. For example, a parent with two children, one of which is open with three children,
     * gives 2 + 3 = 5. Every open descendant is marked closed, but the parent is marked closed
     * only in the top-level call (setParentStatus true).
     */
    private int collapseChildren(ChildrenBean parentNode, boolean setParentStatus) {
        int delNum = 0;
        if (parentNode.getChildren().size() > 0) {
            List<ChildrenBean> childrenList = parentNode.getChildren();
            delNum += childrenList.size();
            categoryAdapter.getData().removeAll(childrenList);
            for (ChildrenBean child : childrenList) {
                if (child.isOpen()) {
                    child.setOpen(false);
                    delNum += collapseChildren(child, false);
                }
            }
        }
        if (setParentStatus) parentNode.setOpen(false);
        return delNum;
    }

    /**
     * Replaces the adapter's data with the top-level category nodes returned by the server.
     */
    private void loadCategories(String token, String company) {
        BaseHttpObserver.disposeObserver(classifyObserver);
        classifyObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> bean, int count) {
                categoryAdapter.setData(bean);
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
        ProductManagerModel.getInstance().getProdClassify(token, company, classifyObserver);
    }

    /**
     * On data, posList is replaced and the popup rebuilt; on an empty answer posList is emptied
     * and the old popup kept, which tv_pos() then refuses to open because it checks the list size.
     */
    private void loadWarehousePositions(String token, String id) {
        showLoading("");
        BaseHttpObserver.disposeObserver(warehouseDetailObserver);
        warehouseDetailObserver = new BaseHttpObserver<WarehouseDetailBean>() {
            @Override
            public void next(WarehouseDetailBean bean, int count) {
                //加载仓位
                if (bean.getData() != null && bean.getData().size() > 0) {
                    posList = bean.getData();
                    if (bean.getData().get(0).getPos() != null) {
                        int size = bean.getData().get(0).getPos().size();
                    }
                    setupPosPopup();
                } else {
                    posList = new ArrayList<>();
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
        WareHouseManagerModel.getInstance().listWarehousePosition(token, id, warehouseDetailObserver);
    }

    /**
     * Appends every returned warehouse to warehouseList and selects the one whose id equals id.
     * The picker is built only for a non-empty list; an empty list shows a toast and leaves
     * warehouseDialog as it was.
     */
    private void loadWarehouses(String token, String page, String row, String name, String id) {
        showLoading("");
        BaseHttpObserver.disposeObserver(warehouseListObserver);
        warehouseListObserver = new BaseHttpObserver<List<WareHouseBean2>>() {
            @Override
            public void next(List<WareHouseBean2> bean, int count) {
                if (bean.size() > 0) {
                    for (WareHouseBean2 warehouseBean : bean) {
                        // Compares in this order, so a warehouse with a null id would fail here.
                        if (warehouseBean.getId().equals(id)) {
                            selectedWarehouse = warehouseBean;
                            warehouseName = warehouseBean.getName();
                            warehouseId = warehouseBean.getId();
                            tv_warehouse.setText(warehouseName);
                        }
                        warehouseList.add(warehouseBean);
                    }
                    setupWarehouseDialog();
                } else {
                    ToastUtils.show("暂无仓库列表！");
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
        WareHouseManagerModel.getInstance().getWarehouseList2(token, page, row, name, warehouseListObserver);
    }

    /**
     * Passed to the picker to preselect; set by the default-id match in loadWarehouses or by the
     * user's choice.
     */
    private WareHouseBean2 selectedWarehouse;

    /**
     * Closes the screen without setting a result.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Opens the spec screen with isEdit false and the product id. When the product has specs or
     * tab specs, those lists are sent; otherwise, or with no product loaded, a new empty bean is
     * sent. No result is read back here, and save sends "[]" for both.
     */
    @OnClick(R.id.lv_detail)
    public void lv_detail() {
        Intent intent = new Intent(this, ProductSpecActivity.class);
        intent.putExtra("isEdit", false);
        intent.putExtra("id", productId);
        ProductBean2.SpecsBean specsBean = new ProductBean2.SpecsBean();
        intent.putExtra("bean", productBean == null
                ? specsBean
                : productBean.getSpecs().size() > 0
                ? (Serializable) productBean.getSpecs()
                : specsBean);
        ProductBean2.TabSpecBean tabSpecBean = new ProductBean2.TabSpecBean();
        intent.putExtra("tabSpec", productBean == null
                ? tabSpecBean
                : productBean.getTabSpec().size() > 0
                ? (Serializable) productBean.getTabSpec()
                : tabSpecBean);
        startActivity(intent);
    }

    /**
     * Opens the photo sheet only while fewer than 5 images are shown.
     */
    @OnClick(R.id.select_img)
    public void setTv_select_img() {
        if (imgCount < 5) {
            photoDialog.show();
        } else {
            ToastUtils.show("最多上传5张图片！");
        }
    }

    /**
     * The picker exists only after a non-empty warehouse list has loaded; with nothing selected
     * yet the first warehouse in the list is preselected.
     */
    @OnClick(R.id.tv_warehouse)
    public void tv_warehouse() {
        if (warehouseDialog != null) {
            if (selectedWarehouse != null) {
                warehouseDialog.show(selectedWarehouse);
            } else {
                selectedWarehouse = warehouseList.get(0);
                warehouseDialog.show(selectedWarehouse);
            }
        } else {
            ToastUtils.show("暂无仓库列表！");
        }
    }

    /**
     * Opens only when the popup exists and the current warehouse has positions; the popup is
     * handed posCode and posSuffix to preselect the current position.
     */
    @OnClick(R.id.tv_pos)
    public void tv_pos() {
        if (posPopup != null & posList.size() > 0) {
            posPopup.showWithSelection(tv_pos, posCode, posSuffix);
        } else {
            ToastUtils.show("暂无仓位！");
        }
    }

    /**
     * Always available, because onCreate builds the category dialog.
     */
    @OnClick(R.id.tv_category)
    public void tv_category() {
        categoryDialog.show();
    }

    /**
     * labelDialog is null until a non-empty label list has arrived.
     */
    @OnClick(R.id.tv_lable)
    public void tv_lable() {
        if (labelDialog != null) {
            labelDialog.show();
        } else {
            ToastUtils.show("暂无商品标签列表！");
        }
    }

    /**
     * Opens the status dialog built by setupValidDialog in onCreate.
     */
    @OnClick(R.id.tv_status)
    public void tv_status() {
        validDialog.show();
    }

    //保存
    @OnClick(R.id.save)
    public void save() {
        // Checks in order the number, name, basic pack, default pack, unit quantity, wholesale
        // price and warehouse; the first empty one shows its toast and nothing is sent. Code,
        // category, labels, spec, retail price, position, stock, remark and images may be empty.
        if (StringUtils.isEmpty(et_pnumber.getText().toString())) {
            ToastUtils.show("请输入商品编号！");
        } else if (StringUtils.isEmpty(et_pname.getText().toString())) {
            ToastUtils.show("请输入商品名称！");
        } else if (StringUtils.isEmpty(et_basicPack.getText().toString())) {
            ToastUtils.show("请输入基本单位！");
        } else if (StringUtils.isEmpty(et_defaultPack.getText().toString())) {
            ToastUtils.show("请输入包装单位！");
        } else if (StringUtils.isEmpty(et_defaultUnit.getText().toString())) {
            ToastUtils.show("请输入单位数量！");
        } else if (StringUtils.isEmpty(et_tradePrice.getText().toString())) {
            ToastUtils.show("请输入批发价！");
        } else if (StringUtils.isEmpty(warehouseId)) {
            ToastUtils.show("请选择首选仓库！");
        } else {
            // Both calls take the same values in the same order, and edit also sends productId and
            // setPriceFlag. Images are joined with commas and no spaces, and the last two
            // arguments, specs and tabSpec, are always "[]".
            if (isEdit) {
                editProduct2(token, company, productId,
                        et_pnumber.getText().toString(),
                        et_pname.getText().toString(),
                        et_code.getText().toString(),
                        categoryId,
                        et_date.getText().toString(),
                        tv_lable.getText().toString(),
                        et_spec.getText().toString(),
                        et_defaultUnit.getText().toString(),
                        et_defaultPack.getText().toString(),
                        et_basicPack.getText().toString(),
                        et_tradePrice.getText().toString(),
                        et_retail.getText().toString(),
                        warehouseId,
                        tv_pos.getText().toString(),
                        et_packstock.getText().toString(),
                        et_minstock.getText().toString(),
                        et_remark.getText().toString(),
                        imgList.toString().replace("[", "").replace("]", "").replace(" ", ""),
                        displayFlag,
                        validFlag,
                        normalFlag,
                        banProcessInFlag,
                        outFlag,
                        setPriceFlag,
                        "[]", "[]");
            } else
                addProduct2(token, company,
                        et_pnumber.getText().toString(),
                        et_pname.getText().toString(),
                        et_code.getText().toString(),
                        categoryId,
                        et_date.getText().toString(),
                        tv_lable.getText().toString(),
                        et_spec.getText().toString(),
                        et_defaultUnit.getText().toString(),
                        et_defaultPack.getText().toString(),
                        et_basicPack.getText().toString(),
                        et_tradePrice.getText().toString(),
                        et_retail.getText().toString(),
                        warehouseId,
                        tv_pos.getText().toString(),
                        et_packstock.getText().toString(),
                        et_minstock.getText().toString(),
                        et_remark.getText().toString(),
                        imgList.toString().replace("[", "").replace("]", "").replace(" ", ""),
                        displayFlag,
                        validFlag,
                        normalFlag,
                        banProcessInFlag,
                        outFlag, "[]", "[]");
        }
    }
}
