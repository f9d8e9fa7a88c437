/*
 * Builds and submits a sales order from an employee's screen. The user picks a customer from a
 * search popup or the customer list, or types a new name, and fills a cart with product specs
 * found by scan code, product number or other screens. The cart lives in the
 * EOrderProductRepository singleton; productAdapter always shows a reloaded copy of it, and
 * updateTotals recomputes the footer after every change. Confirm and Save Draft turn the checked
 * lines into a JSON array. When there is no customer id, the chain fetchCustomerNumber,
 * addCustomer2, addOrder3 runs; otherwise an optional saveCustomerProduct call is followed by
 * addOrder3. A successful submit empties the cart, remembers the customer in SpUtils and loads a
 * fresh order number.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.DatePicker;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.OvalImageView;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.TimeFormatUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Activity.Employee.Agreements.ImageActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.AddCustomerActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.ECartActivity2;
import com.jalmeria.shoes2.A25175Activity.Employee.Product.ProductActivity3;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanOrderActivity3;
import com.jalmeria.shoes2.A25175Adapter.Order.CustomerOfOrderListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Order.ProductDescListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Order.SpListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Order.TransportListAdapter2;
import com.jalmeria.shoes2.A25175Adapter.Product.ProductMallListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.AddCustomerBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CustomerBean2;
import com.jalmeria.shoes2.A25175Bean.Employee.EOrderProductBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderBean;
import com.jalmeria.shoes2.A25175Bean.Employee.SystemPackingBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.CustomerManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.OrderManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.jalmeria.shoes2.A25175Utils.picker.DistrictPicker;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.cart.EOrderProductRepository;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the three adapter callback interfaces and hands itself to the adapters through
 * setActivity, so its public methods (updateTotals, updateSelectedSummary, editCustomer,
 * showDeleteConfirm) can be reached from the cart, spec and customer list rows.
 */
public class AddOrderActivity3 extends BaseActivity implements ProductMallListAdapter.Callback<EOrderProductBean>, ProductDescListAdapter.Callback, CustomerOfOrderListAdapter.Callback {

    /**
     * These views are bound by ButterKnife.bind in onCreate and stay null until that call, so no
     * init method that touches them may run before it.
     */
    @BindView(R.id.lv_customer)
    LinearLayout lv_customer;
    @BindView(R.id.phone)
    MyEditText et_phone;
    @BindView(R.id.et_transport)
    MyEditText et_transport;
    @BindView(R.id.tv_district)
    TextView tv_district;
    @BindView(R.id.et_address)
    MyEditText et_address;
    @BindView(R.id.remark)
    EditText et_remark;
    @BindView(R.id.isShow)
    TextView tv_isShow;
    @BindView(R.id.lv_customer_detail2)
    LinearLayout lv_customer_detail2;
    @BindView(R.id.set)
    TextView set;
    /**
     * Holds the auto-print count for the order. It starts as the server value from
     * loadSystemPacking, the plus and minus buttons change it, and on submit it is compared with
     * autoPrintCount to decide whether the new setting must be saved.
     */
    @BindView(R.id.et_toPrint)
    MyEditText et_toPrint;
    @BindView(R.id.add)
    TextView tv_add;
    @BindView(R.id.jian)
    TextView tv_jian;
    @BindView(R.id.product_list)
    SwipeRecyclerView rv_product_list;
    @BindView(R.id.ename)
    TextView tv_ename;
    @BindView(R.id.tv_cname)
    TextView tv_cname;
    @BindView(R.id.tv_cname3)
    TextView tv_cname3;
    @BindView(R.id.lv_customer_detail)
    LinearLayout lv_customer_detail;
    @BindView(R.id.total_price)
    TextView tv_total_price;
    @BindView(R.id.total_num)
    TextView tv_total_num;
    /**
     * Order number shown to the user. loadOnumber fills it, and it is sent as typed, so the user
     * may overwrite it before submitting.
     */
    @BindView(R.id.onumber)
    EditText et_onumber;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.et_payed)
    EditText et_payed;
    @BindView(R.id.et_free)
    EditText et_free;
    /**
     * Select-all checkbox for the cart; its listener in onCreate writes the checked state into
     * every repository line.
     */
    @BindView(R.id.ck_common)
    CheckBox ck_common;
    /**
     * Entry field for a scanner or the keyboard; pressing Enter starts a product lookup (see the
     * key listener in onCreate).
     */
    @BindView(R.id.et_code)
    EditText et_code;

    /**
     * Session values read from SpUtils in onCreate and passed as arguments into every server
     * request below; each one is null when the stored key is missing.
     */
    private String token;
    private String companyId;
    private String employeeId;
    private String userName;
    /**
     * Current customer. An empty customerId means the typed name belongs to a customer that does
     * not exist yet, and submitting will create that customer first.
     */
    private String customerName;
    private String customerId = "";
    /**
     * Settlement account id sent with the order. loadCompanyAccounts sets it to the default
     * account, and the account picker can replace it.
     */
    private String accountId = "";
    /**
     * Id and name of the chosen transport company are kept as a pair. fetchCustomerNumber sends
     * the id only while et_transport still shows this exact name, so any edit by hand drops the
     * id. Each customer change resets both values to empty.
     */
    private String transportId = "";
    private String transportName = "";
    /**
     * Password given to customers created from this screen. It starts as a built-in default and is
     * replaced by the server value when loadSystemPacking succeeds with a non-empty one.
     */
    private String customerPass = "a25175";
    /**
     * These 0/1 copies of the allow and confirm checkboxes in the settings dialog are sent to
     * addOrder3 as the strings "0" or "1".
     */
    private int allowFlag = 0;
    private int confirmFlag = 0;
    /**
     * Auto-print count as last reported by the server; confirm and addDraft compare the field
     * value with it to detect a change.
     */
    private int autoPrintCount = 0;

    private Dialog productDialog;
    private View toastView12;
    private TextView successText;
    private Dialog successDialog;

    private AccountPickerDialog accountPicker;
    /**
     * Accounts from the last successful loadCompanyAccounts call, used as the picker's list.
     */
    private List<CompanyAccountBean> companyAccounts = new ArrayList<>();
    /**
     * Stays null until accounts load; while it is null, tapping the account row shows a toast
     * instead of the picker.
     */
    private CompanyAccountBean selectedAccount;

    private DatePicker datePicker;
    private TextView endDateText;
    private TextView accountNameText;
    private CheckBox allowCheck;
    private CheckBox confirmCheck;

    private PopupWindow customerPopup;
    private EditText customerSearchEdit;
    private TextView customerListText;

    private View companyView;
    private Dialog companyDialog;
    private RecyclerView transportRecycler;
    private TransportListAdapter2 transportAdapter;
    private List<CompanyAccountBean> transportList = new ArrayList<>();

    private Dialog editDialog;
    private View editView;
    private MyEditText pNumberEdit;

    private Dialog codeDialog;
    private View codeView;

    private Dialog confirmDialog;
    private View confirmView;

    private RecyclerView editRecycler;
    private RecyclerView codeRecycler;

    private InputMethodManager inputMethodManager;

    private View productView;
    private View specView;

    /**
     * Selects how available stock is worded in showProductDetail: 0 shows whole pieces, 1 shows
     * the raw pair count, and 2 shows pieces plus the remaining pairs.
     */
    private int priceUnitMode;
    private String unitPiece;
    private String unitPair;
    private boolean hasPendingFlag = false;
    /**
     * Passed to the spec adapter and to updateSelectedSummary. When true, the summary shows a
     * piece-and-remainder count; when false, it shows a pair total.
     */
    private boolean pairMode = true;
    /**
     * Set true when a row in the customer popup is chosen and reset when the popup is opened from
     * the name. The popup's dismiss listener reads it to decide whether the typed text should
     * become a new customer.
     */
    private boolean customerPicked = false;

    private ProductMallListAdapter<EOrderProductBean> productAdapter;
    private ProductDescListAdapter productDescAdapter;

    /**
     * Every spec of the product in the open detail dialog. It is the source for the color/size
     * filter and what the reset button restores.
     */
    private List<ProductBean.SpecsBean> allSpecs = new ArrayList<>();
    /**
     * Color and size tags currently selected in the spec drawer; showProductDetail replaces both
     * with new lists for each product.
     */
    private List<String> selectedColors = new ArrayList<>();
    private List<String> selectedSizes = new ArrayList<>();
    private Dialog setDialog;
    private View setView;
    /**
     * Optional order passed in the intent; when present, its customer and remark prefill the form.
     */
    private OrderBean order;
    private DistrictPicker districtPicker;
    /**
     * Starting point for the district picker, overwritten with the three parts of each address the
     * user selects.
     */
    private String provinceName = "浙江省";
    private String cityName = "宁波市";
    private String districtName = "慈溪市";
    private SpListAdapter editSpAdapter;
    private SpListAdapter codeSpAdapter;
    private ProductBean selectedProduct;

    private TextView colorText;
    private TextView sizeText;
    private Dialog specDialog;
    private TextView totalNumText;
    private TextView totalPriceText;

    /**
     * Each request type keeps its own observer so that a new call can dispose the previous one.
     * stringObserver is shared by deleteCustomer5, fetchCustomerNumber, loadOnumber and
     * saveCustomerProduct, so starting any of them disposes whichever of the others is still
     * running.
     */
    private BaseHttpObserver<List<CustomerBean2>> customerListObserver;
    private CustomerOfOrderListAdapter customerAdapter;

    private BaseHttpObserver<AddCustomerBean> addCustomerObserver;
    private BaseHttpObserver<String> addOrderObserver;
    private BaseHttpObserver<String> stringObserver;
    private BaseHttpObserver<ProductBean> productDetailObserver;
    private BaseHttpObserver<List<ProductBean>> productListObserver;
    private BaseHttpObserver<List<CompanyAccountBean>> accountObserver;
    private BaseHttpObserver<List<CompanyAccountBean>> transportObserver;
    private BaseHttpObserver<SystemPackingBean> packingObserver;

    private TagFlowLayout colorFlowLayout;
    private TagFlowLayout sizeFlowLayout;
    private TagAdapter colorTagAdapter;
    private TagAdapter sizeTagAdapter;

    /**
     * Binds the views, reads the session, starts the first requests, builds every dialog once,
     * then wires the cart, the customer name, the scan field and the print-count buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_order);
        ButterKnife.bind(this);
        // The unit labels on the next lines fall back to built-in defaults, but the session values
        // have no fallback and stay null when absent.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", null);
        employeeId = SpUtils.getInstance(this).getString("shoes_emp", null);
        userName = SpUtils.getInstance(this).getString("shoes_name", null);
        unitPiece = SpUtils.getInstance(this).getString("jian", "件");
        unitPair = SpUtils.getInstance(this).getString("shuang", "双");
        order = (OrderBean) getIntent().getSerializableExtra("order");
        tv_ename.setText(userName);
        // These two requests start before the dialogs exist; their callbacks only touch bound
        // views (et_onumber, et_toPrint), which ButterKnife has already set.
        loadOnumber(token, companyId);
        loadSystemPacking();

        // initToastDialog creates productDialog and productView, which showProductDetail needs, so
        // it has to run before any product lookup can complete.
        initToastDialog();
        initCustomerPopup();
        initSetDialog();
        initDatePicker();
        initCompanyDialog();
        // This must follow initCompanyDialog, because the response writes into transportAdapter,
        // which that method creates.
        loadTransportList(token, companyId, "", "-1");
        initDistrictPicker();
        initEditDialog();
        initToastDialog3();
        initCodeDialog();
        initConfirmDialog();
        // productAdapter is created later, in initProductList, but this listener only runs when
        // the user toggles the box, by which point the adapter exists. Every repository line gets
        // the same checked state, and then the adapter and totals are reloaded from the
        // repository.
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (EOrderProductBean bean : EOrderProductRepository.getInstance().loadAll()) {
                    bean.setIsCheck(isChecked);
                    EOrderProductRepository.getInstance().update(bean);
                }
                productAdapter.setData(EOrderProductRepository.getInstance().loadAll());
                productAdapter.notifyDataSetChanged();
                updateTotals(EOrderProductRepository.getInstance().loadAll());
            }
        });
        initProductList();

        // addOrder3 stores the last customer under "cname"/"cid", so a new order starts with the
        // customer of the previous one; both default to empty strings.
        customerName = SpUtils.getInstance(this).getString("cname", "");
        customerId = SpUtils.getInstance(this).getString("cid", "");
        tv_cname.setText(customerName);
        // Tapping the name reopens the search popup prefilled with the current name, with the
        // caret at the end. customerPicked is cleared so that closing the popup after editing the
        // text can turn it into a new customer.
        tv_cname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerPicked = false;
                customerSearchEdit.setText(customerName);
                customerSearchEdit.setSelection(customerName.length());
                customerSearchEdit.setFocusable(true);//获取焦点
                customerSearchEdit.setFocusableInTouchMode(true);//点击获取焦点
                customerSearchEdit.requestFocus();//获取焦点
                // inputMethodManager is assigned here and read again by the popup's dismiss
                // listener to hide the keyboard.
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // The overload of showAsDropDown that takes a gravity exists from API 19 (KITKAT),
                // hence the version check; the popup hangs below the settings view, shifted 135 px
                // left and 10 px down.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    customerPopup.showAsDropDown(set, -135, 10, Gravity.BOTTOM);
                }
                // Dims the activity window behind the popup; the popup's dismiss listener sets it
                // back to 1.0.
                setWindowAlphaValue(0.5f);//设置屏幕透明度
                customerPopup.update();
            }
        });

        // An order passed in the intent takes precedence over the customer remembered from the
        // last submit.
        if (order != null) {
            customerName = order.getCustomer().getName();
            customerId = order.getCustomer().getId();
            tv_cname.setText(customerName);
            et_remark.setText(order.getRemark());
        }
        // Focus goes to the scan field at start so that input from a hardware scanner lands there
        // without a tap.
        et_code.setFocusable(true);//获取焦点
        et_code.setFocusableInTouchMode(true);//点击获取焦点
        et_code.requestFocus();//获取焦点
        et_code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter counts, so a single press starts one lookup, and
                // returning true consumes the key. Text containing "id-" is taken as a product id
                // with every "id-" removed, so "id-123" loads product "123". Any other text is a
                // scan code searched with page 1 and page size 3.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    //处理事件
                    if (et_code.getText().toString().contains("id-")) {
                        loadProductDetail(token, et_code.getText().toString().replace("id-", ""));
                    } else {
                        searchProducts(token, "1", "3", companyId, "", "", "", "", "", "", "", "", "", et_code.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        // An empty field counts as 0, so the first tap gives "1"; "4" becomes "5".
        tv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int val = 0;
                if (!StringUtils.isEmpty(et_toPrint.getText().toString())) {
                    val = Integer.parseInt(et_toPrint.getText().toString());
                }
                val = val + 1;
                et_toPrint.setText(val + "");
            }
        });
        // Counts down but never below zero: "5" becomes "4", while "1", an empty field and
        // anything else at or under 1 all end as "0".
        tv_jian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(et_toPrint.getText().toString())) {
                    int val = Integer.parseInt(et_toPrint.getText().toString());
                    val = val - 1;
                    if (val > 0) {
                        et_toPrint.setText(val + "");
                        return;
                    }
                }
                et_toPrint.setText("0");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Branches on the result code, not the request code. Code 10 carries a chosen customer in the
     * "cname"/"cid" extras. Codes 2 and 3 mean another screen changed the cart repository. Code 4
     * follows editing a customer from the popup. Results with no data intent are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == 10) {
                customerName = data.getStringExtra("cname");
                customerId = data.getStringExtra("cid");
                tv_cname.setText(customerName);
                customerSearchEdit.setText(customerName);
                // A different customer invalidates the new-customer address inputs, so they are
                // cleared and their block hidden, just as a pick in the popup does.
                et_phone.setText("");
                et_transport.setText("");
                transportId = "";
                transportName = "";
                tv_district.setText("");
                et_address.setText("");
                lv_customer_detail.setVisibility(View.GONE);
            } else if (resultCode == 2 || resultCode == 3) {
                // The cart screens write straight into the shared repository, so reloading from it
                // is enough to show their changes.
                List<EOrderProductBean> selectProducts1 = EOrderProductRepository.getInstance().loadAll();
                productAdapter.setData(selectProducts1);
                productAdapter.notifyDataSetChanged();
                updateTotals(selectProducts1);
            } else if (resultCode == 4) {
                // The popup was closed to edit a customer; the search is refreshed, since the edit
                // may change the listed data, and the popup is shown again with the window dimmed.
                if (StringUtils.isEmpty(customerSearchEdit.getText().toString())) {
                    customerAdapter.setData(new ArrayList<>());
                    customerAdapter.notifyDataSetChanged();
                } else {
                    searchCustomers(token, companyId, "", "-1", customerSearchEdit.getText().toString());
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    customerPopup.showAsDropDown(set, -135, 10, Gravity.BOTTOM);
                }
                setWindowAlphaValue(0.5f);//设置屏幕透明度
                customerPopup.update();
            }
        }
    }

    /**
     * Same effect as setWindowAlphaValue; the district picker's dismiss listener uses it to
     * restore full opacity.
     */
    protected void setWindowAlpha(float value) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = value;
        getWindow().setAttributes(lp);
    }

    /**
     * The confirm button's listener is replaced on each call, so only the latest swiped row is
     * deleted. Its id is read from the adapter when the button is clicked, not when the dialog
     * opens.
     */
    public void showDeleteConfirm(int position) {
        TextView confirmText = confirmView.findViewById(R.id.confirm);
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteCustomer5(token, companyId, customerAdapter.getData().get(position).getId());
            }
        });
        confirmDialog.show();
    }

    /**
     * Builds the bottom sheet for order settings: delivery date, settlement account and the two
     * flag checkboxes. Both close buttons only dismiss it; the values picked stay in the fields.
     */
    private void initSetDialog() {
        setView = View.inflate(this, R.layout.popup_set, null);
        setDialog = new Dialog(this, R.style.BottomDialog);
        setDialog.setContentView(setView);
        ViewGroup.LayoutParams layoutParams = setView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        setView.setLayoutParams(layoutParams);
        //初始化动画
        setDialog.getWindow().setGravity(Gravity.BOTTOM);
        setDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//取消Dialog本身的背景
        TextView closeText = setView.findViewById(R.id.close);
        closeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setDialog.dismiss();
            }
        });
        TextView closeText2 = setView.findViewById(R.id.close2);
        closeText2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setDialog.dismiss();
            }
        });
        LinearLayout enddateLayout = setView.findViewById(R.id.lv_enddate);
        enddateLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the date picker at the date already chosen, or at the current time while
                // none is set.
                datePicker.show(StringUtils.isEmpty(endDateText.getText().toString()) ? DateUtils.getCurrentTime() : endDateText.getText().toString());
            }
        });
        LinearLayout accountNameLayout = setView.findViewById(R.id.lv_accountname);
        accountNameLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // accountPicker is created by showAccountPicker only after accounts load, which is
                // why a non-null selectedAccount is the check before showing it.
                if (selectedAccount != null) {
                    accountPicker.show(selectedAccount);
                } else {
                    ToastUtils.show("暂无结算账号！");
                }
            }
        });

        // endDateText and accountNameText are assigned before loadCompanyAccounts runs below,
        // because its response writes the account name into accountNameText.
        endDateText = setView.findViewById(R.id.enddate);
        accountNameText = setView.findViewById(R.id.accountname);

        allowCheck = setView.findViewById(R.id.ck_allow);
        allowCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                allowFlag = isChecked ? 1 : 0;
            }
        });
        confirmCheck = setView.findViewById(R.id.ck_confirm);
        confirmCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                confirmFlag = isChecked ? 1 : 0;
            }
        });
        loadCompanyAccounts(token, companyId, "");
    }

    /**
     * Shows the cart from the repository in a swipe list. Swiping a row reveals a red delete item,
     * and the footer totals are computed right away from the loaded lines.
     */
    private void initProductList() {
        productAdapter = new ProductMallListAdapter<>(this);
        productAdapter.setData(EOrderProductRepository.getInstance().loadAll());
        updateTotals(EOrderProductRepository.getInstance().loadAll());
        productAdapter.setActivity(this);
        // Separates rows with a 1dp white divider.
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        rv_product_list.addItemDecoration(itemDecoration);
        rv_product_list.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem editItem = new SwipeMenuItem(AddOrderActivity3.this);
                editItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                editItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                editItem.setBackground(R.color.red_FF0014);
                editItem.setText("删除");
                editItem.setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(editItem);
            }
        });

        // The index i is the adapter position. The row is removed from the repository by its key
        // and from the adapter's list, so both stay in step without a reload, and then the totals
        // are recomputed from what remains.
        rv_product_list.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge bridge, int i) {
                bridge.closeMenu();
                bridge.getDirection();
                bridge.getPosition();
                EOrderProductRepository.getInstance().deleteByKey(productAdapter.getData().get(i).getKey());
                productAdapter.getData().remove(i);
                productAdapter.notifyItemRemoved(i);
                updateTotals(productAdapter.getData());
            }
        });
        rv_product_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(productAdapter);
    }

    /**
     * Adds price × unit for checked lines only, and counts lines, not quantities. Example: checked
     * lines "12.5"×4 and "3"×10 give 80.0 with a count of 2, while unchecked lines add nothing.
     */
    public void updateTotals(List<EOrderProductBean> beans) {
        float price = 0;
        int count = 0;
        for (EOrderProductBean productBean : beans) {
            if (productBean.getIsCheck()) {
                price = price + Float.parseFloat(productBean.getPrice()) * productBean.getUnit();
                count++;
            }
        }
        // The rounded price string is split at its '.': the whole part goes through
        // StringUtils.formatThousands and the decimal part, dot included, is appended after it.
        // The split relies on the formatted string containing a '.'.
        String priceStr = StringUtils.formatDecimal(StringUtils.round(price));
        tv_total_price.setText("￥" + StringUtils.formatThousands(Long.parseLong(priceStr.substring(0, priceStr.indexOf(".")))) + priceStr.substring(priceStr.indexOf(".")));
        tv_total_num.setText("已选" + count + "种商品");
    }

    /**
     * Builds the address picker with the last chosen province, city and district. Each selection
     * arrives as one hyphen-joined string and is split back into the three names.
     */
    private void initDistrictPicker() {
        districtPicker = new DistrictPicker(this, provinceName, cityName, districtName);
        districtPicker.setOnAddressSelectListener(new DistrictPicker.OnAddressSelectListener() {
            @Override
            public void onAddressSelected(String address) {
                tv_district.setText(address);
                // The address is expected as "P-C-D": the province is the text before the first
                // '-', and the remainder "C-D" is split again at its first '-', giving city "C"
                // and district "D".
                provinceName = address.substring(0, address.indexOf("-"));
                cityName = address.substring(address.indexOf("-") + 1).substring(0, address.substring(address.indexOf("-") + 1).indexOf("-"));
                districtName = address.substring(address.indexOf("-") + 1).substring(address.substring(address.indexOf("-") + 1).indexOf("-") + 1);
            }
        });
        // Restores full window opacity when the picker closes.
        districtPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    public void back(View view) {
        finish();
    }

    /**
     * Builds the transport-company picker as a bottom sheet half the screen tall, with a search
     * box that filters the list through the adapter's Filter.
     */
    private void initCompanyDialog() {
        companyView = View.inflate(this, R.layout.popup_company, null);
        companyDialog = new Dialog(this, R.style.BottomDialog);
        companyDialog.setContentView(companyView);
        ViewGroup.LayoutParams layoutParams = companyView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels / 2;
        companyView.setLayoutParams(layoutParams);
        //初始化动画
        companyDialog.getWindow().setGravity(Gravity.BOTTOM);
        companyDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        companyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//取消Dialog本身的背景

        transportRecycler = companyView.findViewById(R.id.list);
        transportAdapter = new TransportListAdapter2(this);
        transportRecycler.setLayoutManager(new LinearLayoutManager(this));
        transportRecycler.setAdapter(transportAdapter);

        EditText transportSearchEdit = companyView.findViewById(R.id.et_search);
        transportSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null) {
                    if (transportAdapter != null) {
                        transportAdapter.getFilter()
                                .filter(charSequence);
                        transportAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        transportAdapter.setOnItemClickListener(new TransportListAdapter2.TransportItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // getChildAdapterPosition returns -1 (NO_POSITION) when the view is no longer
                // bound to a position, so such clicks are dropped.
                int position = transportRecycler.getChildAdapterPosition(view);
                if (position < 0) return;
                // Saving both the id and the name lets fetchCustomerNumber later check whether the
                // text in et_transport still matches this choice.
                transportId = transportAdapter.getData().get(position).getId();
                transportName = transportAdapter.getData().get(position).getName();
                et_transport.setText(transportName);
                companyDialog.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
    }

    /**
     * Loads the transport companies into the picker. An empty result keeps the previous list, and
     * errors are only shown as a toast. Callers pass an empty id and "-1" for isdefault.
     */
    private void loadTransportList(String token, String companyId, String id, String isdefault) {
        showProgress("");
        BaseHttpObserver.disposeObserver(transportObserver);
        transportObserver = new BaseHttpObserver<List<CompanyAccountBean>>() {
            @Override
            public void next(List<CompanyAccountBean> beans, int count) {
                if (beans.size() > 0) {
                    transportList = beans;
                    transportAdapter.setData(transportList);
                    transportAdapter.notifyDataSetChanged();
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
        CustomerManagerModel.getInstance().listTransport(token, companyId, id, isdefault, transportObserver);
    }

    /**
     * Fills the shared product dialog for one product and shows it. Each call rebuilds the spec
     * adapter and the spec drawer and clears the quantities and filters left from the previous
     * product, so the dialog always starts with nothing selected.
     */
    public void showProductDetail(ProductBean product) {
        OvalImageView imageView = productView.findViewById(R.id.img);
        RequestBuilder<Drawable> requestBuilder;
        // Loads the first product image over the network with a placeholder, or shows the bundled
        // shoe image when the product has no images.
        if (product.getImg().size() > 0) {
            RequestOptions options = new RequestOptions().placeholder(getResources().getDrawable(R.drawable.img_shoes));
            requestBuilder = Glide.with(this).load("http://img.example/shoes/" + product.getImg().get(0)).apply(options);
        } else {
            requestBuilder = Glide.with(this).load(getResources().getDrawable(R.drawable.img_shoes));
        }
        requestBuilder.into(imageView);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview gets one entry per image, each with an empty Rect as its bounds; a
                // product without images gets a single entry for the bare base path.
                ArrayList<com.previewlibrary.enitity.ThumbViewInfo> previewList = new ArrayList<>();
                previewList.clear();
                if (product.getImg().size() > 0) {
                    for (int i = 0; i < product.getImg().size(); i++) {
                        Rect bounds = new Rect();
                        com.previewlibrary.enitity.ThumbViewInfo item = new com.previewlibrary.enitity.ThumbViewInfo("http://img.example/shoes/" + product.getImg().get(i));
                        item.setBounds(bounds);
                        previewList.add(item);
                    }
                } else {
                    Rect bounds = new Rect();
                    com.previewlibrary.enitity.ThumbViewInfo item = new com.previewlibrary.enitity.ThumbViewInfo("http://img.example/shoes/");
                    item.setBounds(bounds);
                    previewList.add(item);
                }
                com.previewlibrary.GPreviewBuilder.from(AddOrderActivity3.this)
                        .to(ImageActivity.class)
                        .setData(previewList)
                        .setCurrentIndex(0)
                        .setSingleFling(true)
                        .setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });
        TextView nameText = productView.findViewById(R.id.p_name);
        nameText.setText(product.getName());
        TextView specText = productView.findViewById(R.id.spec);
        specText.setText(StringUtils.isEmpty(product.getSpec()) ? "规格：无" : "规格：" + product.getSpec());
        TextView glxStyleText = productView.findViewById(R.id.number);
        glxStyleText.setText(product.getNumber());
        TextView unitText = productView.findViewById(R.id.unit);
        unitText.setText(StringUtils.isEmpty(product.getSpec()) ? "无" : product.getSpec());
        TextView normalText = productView.findViewById(R.id.normal);
        // Available stock is stock minus units not yet sent, split by the pieces-per-unit size.
        // Example: stock 50, not sent 6, unit 12 gives 44, which is 3 whole pieces and 8 pairs
        // left over. The product unit must be non-zero, since it is the divisor.
        int amount = (product.getStock() - product.getNotSendUnit()) / product.getUnit();
        int parts = (product.getStock() - product.getNotSendUnit()) % product.getUnit();
        if (priceUnitMode == 0) {
            normalText.setText("可用库存" + amount + unitPiece);
        } else if (priceUnitMode == 1) {
            normalText.setText("可用库存" + (product.getStock() - product.getNotSendUnit()) + unitPair);
        } else if (priceUnitMode == 2) {
            normalText.setText("可用库存" + amount + unitPiece + parts + unitPair);
        }
        TextView priceText = productView.findViewById(R.id.price);
        // The shown price is Float.parseFloat of the product price, rounded and formatted by
        // StringUtils; a price string that is not numeric makes parseFloat throw.
        priceText.setText("￥" + StringUtils.formatDecimal(StringUtils.round(Float.parseFloat(product.getPrice()))));
        ImageView closeImage = productView.findViewById(R.id.close);
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                productDialog.dismiss();
            }
        });
        TextView ltText = productView.findViewById(R.id.tv_lt);
        // The spec objects belong to the product bean, so their entered quantities are zeroed
        // here; otherwise counts typed the last time this product was opened would show again.
        for (ProductBean.SpecsBean spec : product.getSpecs()){
            spec.setAmount(0);
            spec.setPart(0);
            spec.setShuang(0);
        }
        RecyclerView recyclerView = productView.findViewById(R.id.list);
        productDescAdapter = new ProductDescListAdapter(this);
        productDescAdapter.setData(product.getSpecs());
        productDescAdapter.setPairMode(pairMode);
        productDescAdapter.setActivity(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(productDescAdapter);
        List<String> colors = new ArrayList<>();
        List<String> sizes = new ArrayList<>();
        // all specs of this product, the base for the color/size filter
        allSpecs = new ArrayList<>();
        for (ProductBean.SpecsBean spec : product.getSpecs()) {
            allSpecs.add(spec);
            colors.add(spec.getColor());
            sizes.add(spec.getSize());
        }
        // Removes duplicate colors in place and keeps the first of each. The inner loop runs from
        // the end, so a removal never shifts an index still to be checked. Example: [Red, Blue,
        // Red, Black] becomes [Red, Blue, Black].
        for (int i = 0; i < colors.size(); i++) { //外循环是循环的次数
            for (int j = colors.size() - 1; j > i; j--) { //内循环是 外循环一次比较的次数
                if (colors.get(i).equals(colors.get(j))) {
                    colors.remove(j);
                }
            }
        }
        // Same in-place removal of duplicates for sizes, again keeping the order of first
        // appearance.
        for (int i = 0; i < sizes.size(); i++) { //外循环是循环的次数
            for (int j = sizes.size() - 1; j > i; j--) { //内循环是 外循环一次比较的次数
                if (sizes.get(i).equals(sizes.get(j))) {
                    sizes.remove(j);
                }
            }
        }
        // Builds a new spec drawer from the de-duplicated lists; its search button writes into
        // colorText and sizeText, which are assigned just below but only read on a click.
        showSpecDialog(colors, sizes);
        colorText = productView.findViewById(R.id.et_color);
        colorText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecDialogView();
            }
        });
        sizeText = productView.findViewById(R.id.et_size);
        sizeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecDialogView();
            }
        });
        // Clears the filter labels and selections of the previous product so they match the new,
        // unselected tag layouts.
        colorText.setText("");
        sizeText.setText("");
        selectedColors = new ArrayList<>();
        selectedSizes = new ArrayList<>();
        totalNumText = productView.findViewById(R.id.tv_num);
        totalPriceText = productView.findViewById(R.id.total_p_price);
        // All quantities were just zeroed, so this first summary shows zero counts and a zero
        // total.
        updateSelectedSummary(product.getSpecs(), pairMode);
        TextView addText = productView.findViewById(R.id.add);
        // Adds from the adapter's current data, so only specs visible under the active color/size
        // filter are added to the cart.
        addText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addSpecsToCart(productDescAdapter.getData(), product);
            }
        });
        productDialog.show();
    }

    /**
     * Builds the centered, undimmed dialog used for the order-success message; its image is
     * hidden, and addOrder3 sets the text and click action of successText.
     */
    private void initToastDialog3() {
        toastView12 = View.inflate(this, R.layout.common_toast, null);
        successDialog = new Dialog(this, R.style.BottomDialog);
        successDialog.setContentView(toastView12);
        ViewGroup.LayoutParams layoutParams = toastView12.getLayoutParams();
        toastView12.setLayoutParams(layoutParams);
        //初始化动画
        successDialog.getWindow().setGravity(Gravity.CENTER);
        successDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//取消Dialog本身的背景
        successDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        ImageView imageView = toastView12.findViewById(R.id.img);
        imageView.setVisibility(View.GONE);
        successText = toastView12.findViewById(R.id.tv_info);
    }

    /**
     * Turns every spec with a non-zero piece or pair count into a checked cart line. Lines already
     * in the repository with the same product id, spec id and price are merged instead of being
     * added twice. The dialog closes and the cart is reloaded afterwards even when nothing was
     * added.
     */
    private void addSpecsToCart(List<ProductBean.SpecsBean> specsBeans, ProductBean product) {
        for (ProductBean.SpecsBean spec : specsBeans) {
            if (spec.getAmount() > 0 | spec.getPart() > 0) {
                // The unit count is whole pieces times pieces-per-unit plus loose pairs. Example:
                // amount 2, unit 12 and part 5 give 29.
                int total = spec.getAmount() * spec.getUnit() + spec.getPart();

                EOrderProductBean sockProduct = new EOrderProductBean();
                sockProduct.setPid(product.getId());
                sockProduct.setPrice(spec.getPrice());
                sockProduct.setSpid(spec.getId());
                sockProduct.setUnit(total);
                sockProduct.setRemark("");
                // The image is chosen in order: the spec's first image, then the product's first
                // image, otherwise none is set.
                if (spec.getImg().size() > 0) {
                    sockProduct.setImg(spec.getImg().get(0));
                } else if (product.getImg().size() > 0) {
                    sockProduct.setImg(product.getImg().get(0));
                }
                sockProduct.setName(product.getName());
                sockProduct.setSpec(product.getSpec());
                sockProduct.setNumber(product.getNumber());
                sockProduct.setPunit(spec.getUnit());
                sockProduct.setNormal(product.getNormal());
                sockProduct.setStock(spec.getStock());
                sockProduct.setStockAmount(spec.getStockAmount());
                sockProduct.setStockParts(spec.getStockParts());
                sockProduct.setNotSendAmount(spec.getNotSendAmount());
                sockProduct.setNotSendParts(spec.getNotSendParts());
                sockProduct.setNotSendUnit(spec.getNotSendUnit());
                sockProduct.setColor(spec.getColor());
                sockProduct.setSize(spec.getSize());
                sockProduct.setAmount(spec.getAmount());
                sockProduct.setPart(spec.getPart());
                sockProduct.setShuang(spec.getShuang());
                sockProduct.setIsCheck(true);
                // For a merge, the piece, pair and shuang counts are added to the stored line, its
                // unit is set to the accumulated shuang count, and the line is updated in place;
                // the new bean built above is then not used.
                if (EOrderProductRepository.getInstance().exists(product.getId(), spec.getId(), spec.getPrice())) {
                    EOrderProductBean eProduct = EOrderProductRepository.getInstance().findByPidSpidPrice(product.getId(), spec.getId(), spec.getPrice());
                    eProduct.setAmount(eProduct.getAmount() + spec.getAmount());
                    eProduct.setPart(eProduct.getPart() + spec.getPart());
                    eProduct.setShuang(eProduct.getShuang() + spec.getShuang());
                    eProduct.setUnit(eProduct.getShuang());
                    EOrderProductRepository.getInstance().update(eProduct);
                } else {
                    EOrderProductRepository.getInstance().insert(sockProduct);
                }
            }
        }
        productDialog.dismiss();
        List<EOrderProductBean> selectProducts = EOrderProductRepository.getInstance().loadAll();
        productAdapter.setData(selectProducts);
        productAdapter.notifyDataSetChanged();
        updateTotals(selectProducts);
    }


    private void showSpecDialogView() {
        specDialog.show();
    }

    /**
     * Adds up pieces, loose pairs and shuang over the given specs. The price always uses amount ×
     * unit + part per spec, whatever pairFlag says. Example: price "10", amount 1, unit 12 and
     * part 3 give 15 units and 150. The total is formatted like updateTotals.
     */
    public void updateSelectedSummary(List<ProductBean.SpecsBean> beans, boolean pairFlag) {
        int amounts = 0;
        int parts = 0;
        int shuang = 0;
        float priceCount = 0;
        for (int i = 0; i < beans.size(); i++) {
            amounts = amounts + beans.get(i).getAmount();
            parts = parts + beans.get(i).getPart();
            shuang = shuang + beans.get(i).getShuang();
            int units = beans.get(i).getAmount() * beans.get(i).getUnit() + beans.get(i).getPart();
            priceCount = priceCount + Float.parseFloat(beans.get(i).getPrice()) * units;
        }
        // pairFlag only chooses the quantity wording: pieces plus pairs, or the shuang total in
        // pairs.
        if (pairFlag) {
            totalNumText.setText("已选数量" + amounts + unitPiece + parts + unitPair);
        } else {
            totalNumText.setText("已选数量" + shuang + unitPair);
        }
        String priceStr = StringUtils.formatDecimal(StringUtils.round(priceCount));
        totalPriceText.setText("￥" + StringUtils.formatThousands(Long.parseLong(priceStr.substring(0, priceStr.indexOf(".")))) + priceStr.substring(priceStr.indexOf(".")));
    }

    public void setWindowAlphaValue(float v) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = v;
        getWindow().setAttributes(lp);
    }

    /**
     * Opens the cart management screen with request code 3; on return, result code 2 or 3 reloads
     * the cart from the repository.
     */
    @OnClick(R.id.manage)
    public void manage() {
        Intent manageIntent = new Intent(this, ECartActivity2.class);
        manageIntent.putExtra("isOrder", true);
        startActivityForResult(manageIntent, 3);
    }

    /**
     * The scan screen also returns through result code 2 or 3, which reloads the cart.
     */
    @OnClick(R.id.scan)
    public void scan() {
        Intent manageIntent = new Intent(this, ScanOrderActivity3.class);
        manageIntent.putExtra("isOrder", true);
        startActivityForResult(manageIntent, 3);
    }

    /**
     * Opens product selection with request code 2; the cart is reloaded when it returns.
     */
    @OnClick(R.id.product)
    public void product() {
        Intent intent = new Intent(this, ProductActivity3.class);
        intent.putExtra("isSelect", 1);
        startActivityForResult(intent, 2);
    }

    /**
     * Opens the customer list in select mode; a result code of 10 with "cname"/"cid" extras sets
     * the customer.
     */
    @OnClick(R.id.lv_customer)
    public void lv_customer() {
        Intent intent = new Intent(this, CustomerListActivity.class);
        intent.putExtra("isSelect", 1);
        startActivityForResult(intent, 10);
    }

    @OnClick(R.id.set)
    public void set() {
        setDialog.show();
    }

    @OnClick(R.id.transport_list)
    public void transport_list() {
        companyDialog.show();
    }

    /**
     * Toggles the extra customer detail block and flips the label between collapse and expand,
     * using the label's current text as the state.
     */
    @OnClick(R.id.lv_customer_detail1)
    public void lv_customer_detail1() {
        if (tv_isShow.getText().toString().equals("收起")) {
            lv_customer_detail2.setVisibility(View.GONE);
            tv_isShow.setText("展开");
        } else {
            lv_customer_detail2.setVisibility(View.VISIBLE);
            tv_isShow.setText("收起");
        }
    }

    /**
     * Opens the picker at the last selected province, city and district and anchors it to
     * tv_district.
     */
    @OnClick(R.id.lv_district)
    public void lv_district() {
        districtPicker.show(tv_district, provinceName, cityName, districtName);
    }

    @OnClick(R.id.edit)
    public void edit() {
        editDialog.show();
    }

    /**
     * Serializes the checked lines with a unit above zero as {pid, spid, unit, price, remark} and
     * submits a real order (type "1"). Without a customer id, a customer is created first and the
     * order follows in its callback. With one, a changed auto-print count is saved, and then the
     * order is sent at once.
     */
    @OnClick(R.id.confirm)
    public void confirm() {
        // Requires at least one checked cart line with a unit above 0.
        if (hasSelectedProduct()) {
            String productsStr = "";
            try {
                JSONArray productArr = new JSONArray();
                for (EOrderProductBean bean : productAdapter.getData()) {
                    if (bean.getIsCheck()) {
                        JSONObject product = new JSONObject();
                        product.put("pid", bean.getPid());
                        product.put("spid", bean.getSpid());
                        product.put("unit", bean.getUnit());
                        product.put("price", bean.getPrice());
                        product.put("remark", bean.getRemark());
                        if (bean.getUnit() > 0){
                            productArr.put(product);
                        }
                    }
                }
                productsStr = productArr.toString();
            } catch (JSONException e) {
                // If building the JSON fails, productsStr stays empty and the order is still sent
                // with that empty string.
                System.out.println(e.toString());
            }
            if (StringUtils.isEmpty(customerId)) {
                fetchCustomerNumber(token, companyId, productsStr, "1");
            } else {
                // An empty field counts as 0; the setting is sent only when the count differs from
                // the server value, e.g. field "2" against autoPrintCount 1.
                if ((StringUtils.isEmpty(et_toPrint.getText().toString()) ? 0 : Integer.parseInt(et_toPrint.getText().toString())) != autoPrintCount) {
                    String custSup = "";
                    try {
                        JSONObject packing = new JSONObject();
                        // The setting goes to the server as the JSON object {"order_auto_print":
                        // n}.
                        packing.put("order_auto_print", (StringUtils.isEmpty(et_toPrint.getText().toString()) ? 0 : Integer.parseInt(et_toPrint.getText().toString())));
                        custSup = packing.toString();
                    } catch (JSONException e) {
                    }
                    saveCustomerProduct(token, companyId, custSup);
                }
                // The order date is the current time, and the delivery date is whatever the
                // settings dialog shows, empty when none was picked. The print count is sent as
                // "0" when the field is empty.
                addOrder3(token, companyId, employeeId, et_onumber.getText().toString(), customerId, allowFlag + "", confirmFlag + "", accountId, DateUtils.getCurrentTime(), endDateText.getText().toString(), et_remark.getText().toString(), productsStr, et_payed.getText().toString(), et_free.getText().toString(), "1",
                        StringUtils.isEmpty(et_toPrint.getText().toString()) ? "0" : et_toPrint.getText().toString());
            }
        } else {
            ToastUtils.show("请选择产品！");
        }
    }

    /**
     * Same flow as confirm but with order type "0" (draft), and only when the local permission
     * repository has an "orderDraft" record; without it the user just gets a toast.
     */
    @OnClick(R.id.addDraft)
    public void addDraft() {
        if (LocalPermissionRepository.getInstance().findByPermission("orderDraft") != null) {
            if (hasSelectedProduct()) {
                String productsStr = "";
                try {
                    JSONArray productArr = new JSONArray();
                    for (EOrderProductBean bean : productAdapter.getData()) {
                        if (bean.getIsCheck()) {
                            JSONObject product = new JSONObject();
                            product.put("pid", bean.getPid());
                            product.put("spid", bean.getSpid());
                            product.put("unit", bean.getUnit());
                            product.put("price", bean.getPrice());
                            product.put("remark", bean.getRemark());
                            if (bean.getUnit() > 0){
                                productArr.put(product);
                            }
                        }
                    }
                    productsStr = productArr.toString();
                } catch (JSONException e) {
                    System.out.println(e.toString());
                }
                if (StringUtils.isEmpty(customerId)) {
                    fetchCustomerNumber(token, companyId, productsStr, "0");
                } else {
                    if ((StringUtils.isEmpty(et_toPrint.getText().toString()) ? 0 : Integer.parseInt(et_toPrint.getText().toString())) != autoPrintCount) {
                        String custSup = "";
                        try {
                            JSONObject packing = new JSONObject();
                            packing.put("order_auto_print", (StringUtils.isEmpty(et_toPrint.getText().toString()) ? 0 : Integer.parseInt(et_toPrint.getText().toString())));
                            custSup = packing.toString();
                        } catch (JSONException e) {
                        }
                        saveCustomerProduct(token, companyId, custSup);
                    }
                    addOrder3(token, companyId, employeeId, et_onumber.getText().toString(), customerId, allowFlag + "", confirmFlag + "", accountId, DateUtils.getCurrentTime(), endDateText.getText().toString(), et_remark.getText().toString(), productsStr, et_payed.getText().toString(), et_free.getText().toString(), "0",
                            StringUtils.isEmpty(et_toPrint.getText().toString()) ? "0" : et_toPrint.getText().toString());
                }
            } else {
                ToastUtils.show("请选择产品！");
            }
        } else {
            ToastUtils.show("没有权限！");
        }
    }

    /**
     * True as soon as one line is checked with a unit above 0; an empty cart or only unchecked or
     * zero lines return false.
     */
    private boolean hasSelectedProduct() {
        for (EOrderProductBean bean : productAdapter.getData()) {
            if (bean.getIsCheck() && bean.getUnit() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the account picker with the current account list. Each choice updates
     * selectedAccount, the label and accountId together, so the order sends what the label shows.
     */
    private void showAccountPicker() {
        accountPicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onAccountSelected(CompanyAccountBean accountData) {
                selectedAccount = accountData;
                accountNameText.setText(accountData.getName());
                accountId = accountData.getId();
            }
        }, companyAccounts);
        accountPicker.setCancelable(true);
        accountPicker.setScrollLoop(false);
        accountPicker.setShowAnim(true);
    }

    /**
     * The date picker allows dates from now until 23:59 on 31 December of the end year built from
     * DateUtils.getCurrentYear() and 3, with time selection on. The chosen timestamp is written to
     * the settings dialog as formatted text.
     */
    private void initDatePicker() {
        String beginDate = DateUtils.getCurrentTime();
        String endDate = DateUtils.getCurrentYear() + 3 + "-12-31 23:59";
        datePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(long timestamp) {
                String result = TimeFormatUtils.format(timestamp, true);
                endDateText.setText(result);
            }
        }, beginDate, endDate, "时间");
        datePicker.setCancelable(true);
        datePicker.setShowTime(true);
        datePicker.setScrollLoop(false);
        datePicker.setShowAnim(true);
    }

    /**
     * Builds the product detail bottom sheet at three fifths of the screen height: for a 2000 px
     * screen, 2000 − 2000×2/5 = 1200 px. Touches outside do not close it, so the close icon or
     * adding to the cart is the only way out.
     */
    private void initToastDialog() {
        productView = View.inflate(this, R.layout.popup_product2, null);
        productDialog = new Dialog(this, R.style.BottomDialog);
        productDialog.setContentView(productView);
        ViewGroup.LayoutParams layoutParams = productView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels * 2 / 5;
        productView.setLayoutParams(layoutParams);
        //初始化动画
        productDialog.getWindow().setGravity(Gravity.BOTTOM);
        productDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        productDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//取消Dialog本身的背景
        productDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Builds the customer search popup. It is focusable so its field can take typing, and each
     * change of the text reruns the server search. Choosing a row sets the customer; swiping a row
     * offers delete; links open the full list or the add-customer screen.
     */
    private void initCustomerPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_sort2, null);
        contentView.setBackgroundColor(getResources().getColor(R.color.white));
        //绑定布局
        customerPopup = new PopupWindow(contentView);
        customerPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        customerPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Without focus the popup's EditText could not receive keyboard input.
        customerPopup.setFocusable(true);
        customerAdapter = new CustomerOfOrderListAdapter(this);
        customerAdapter.setActivity(this);
        SwipeRecyclerView sortList = contentView.findViewById(R.id.sort_list);
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        sortList.addItemDecoration(itemDecoration);
        sortList.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem editItem = new SwipeMenuItem(AddOrderActivity3.this);
                editItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                editItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                editItem.setBackground(R.color.red_FF0014);
                editItem.setText("删除");
                editItem.setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(editItem);
            }
        });

        // Swipe delete does not delete at once; it opens the confirm dialog bound to this row's
        // position.
        sortList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge bridge, int i) {
                bridge.closeMenu();
                bridge.getDirection();
                bridge.getPosition();
                showDeleteConfirm(i);
            }
        });
        // Row clicks arrive both through the swipe list listener here and the adapter listener
        // below; both perform the same selection, so either path gives the same state.
        sortList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // customerPicked must be set before dismiss, because the dismiss listener reads it
                // to avoid turning the text into a new customer.
                customerPicked = true;
                tv_cname.setText(customerAdapter.getData().get(position).getCname());
                customerName = customerAdapter.getData().get(position).getCname();
                customerId = customerAdapter.getData().get(position).getId();
                et_phone.setText("");
                et_transport.setText("");
                transportId = "";
                transportName = "";
                tv_district.setText("");
                et_address.setText("");
                lv_customer_detail.setVisibility(View.GONE);
                customerPopup.dismiss();
            }
        });
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(customerAdapter);
        customerAdapter.setOnItemClickListener(new CustomerOfOrderListAdapter.CustomerItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = sortList.getChildAdapterPosition(view);
                // getChildAdapterPosition gives -1 for a view without a bound position, and such
                // clicks are ignored.
                if (position < 0) return;
                customerPicked = true;
                tv_cname.setText(customerAdapter.getData().get(position).getCname());
                customerName = customerAdapter.getData().get(position).getCname();
                customerId = customerAdapter.getData().get(position).getId();
                et_phone.setText("");
                et_transport.setText("");
                transportId = "";
                transportName = "";
                tv_district.setText("");
                et_address.setText("");
                lv_customer_detail.setVisibility(View.GONE);
                customerPopup.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });

        customerSearchEdit = contentView.findViewById(R.id.tv_cname);
        customerSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Each edit disposes the previous search observer before starting a new request, so
            // only the latest query's result reaches the list; an empty field clears the list
            // without a request.
            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils.isEmpty(customerSearchEdit.getText().toString())) {
                    customerAdapter.setData(new ArrayList<>());
                    customerAdapter.notifyDataSetChanged();
                } else {
                    searchCustomers(token, companyId, "", "-1", customerSearchEdit.getText().toString());
                }
            }
        });
        customerListText = contentView.findViewById(R.id.customer_list);
        customerListText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddOrderActivity3.this, CustomerListActivity.class);
                intent.putExtra("isSelect", 1);
                startActivityForResult(intent, 10);
            }
        });
        TextView addCustomerText = contentView.findViewById(R.id.addCustomer);
        // The popup closes before the add-customer screen opens; its result code 10 later sets the
        // new customer.
        addCustomerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customerPopup.dismiss();
                Intent intent = new Intent(AddOrderActivity3.this, AddCustomerActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 10);
            }
        });
        // On close, text that differs from the current name and was not picked from the list
        // becomes a new customer: the id is cleared and the detail block for phone, transport and
        // address is shown with the name copied into tv_cname3. The keyboard is then hidden and
        // full opacity restored in every case.
        customerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!customerPicked && !StringUtils.isEmpty(customerSearchEdit.getText().toString()) && !tv_cname.getText().toString().equals(customerSearchEdit.getText().toString())) {
                    customerName = customerSearchEdit.getText().toString();
                    customerId = "";
                    tv_cname.setText(customerSearchEdit.getText().toString());
                    lv_customer_detail.setVisibility(View.VISIBLE);
                    tv_cname3.setText(customerSearchEdit.getText().toString());
                }
                inputMethodManager.hideSoftInputFromWindow(customerSearchEdit.getWindowToken(), 0);
                setWindowAlphaValue(1.0f);
            }
        });
    }

    /**
     * Opens the selected customer for editing with request code 4 and closes the popup; the result
     * code 4 handler in onActivityResult refreshes the search and reopens it.
     */
    public void editCustomer(int position) {
        Intent intent = new Intent(this, AddCustomerActivity.class);
        intent.putExtra("cid", customerAdapter.getData().get(position).getId());
        startActivityForResult(intent, 4);
        customerPopup.dismiss();
    }

    /**
     * Asks the server for customers matching key and replaces the popup list with the result.
     * Callers pass an empty employee id and "-1" as the category.
     */
    private void searchCustomers(String token, String companyId, String employeeId, String categoryId, String key) {

        BaseHttpObserver.disposeObserver(customerListObserver);
        customerListObserver = new BaseHttpObserver<List<CustomerBean2>>() {
            @Override
            public void next(List<CustomerBean2> beans, int count) {
                customerAdapter.setData(beans);
                customerAdapter.notifyDataSetChanged();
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
        CustomerManagerModel.getInstance().getCustomerList2(token, companyId, employeeId, categoryId, "", "", key, "", "", "",
                customerListObserver);
    }

    /**
     * Builds the centered dialog listing several products found for one scan code. Its width is
     * the screen minus 196 px; the height is capped at a third of the screen only when the layout
     * gives a fixed height that large, since MATCH_PARENT and WRAP_CONTENT are negative and never
     * pass the check.
     */
    private void initCodeDialog() {
        codeView = View.inflate(this, R.layout.popup_code, null);
        codeDialog = new Dialog(this, R.style.BottomDialog);
        codeDialog.setContentView(codeView);
        ViewGroup.LayoutParams layoutParams = codeView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        if (layoutParams.height >= getResources().getDisplayMetrics().heightPixels / 3) {
            layoutParams.height = getResources().getDisplayMetrics().heightPixels / 3;
        }
        codeView.setLayoutParams(layoutParams);
        //初始化动画
        codeDialog.getWindow().setGravity(Gravity.CENTER);
        codeDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        codeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//取消Dialog本身的背景
        TextView closeText = codeView.findViewById(R.id.close);
        closeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                codeDialog.dismiss();
            }
        });
        codeRecycler = codeView.findViewById(R.id.list);
        codeSpAdapter = new SpListAdapter(this);
        codeSpAdapter.setOnItemClickListener(new SpListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // A click outside a bound row gives -1 and is ignored; otherwise the chosen
                // product opens in the detail dialog and the list closes.
                int pos = codeRecycler.getChildAdapterPosition(view);
                if (pos < 0) return;
                selectedProduct = codeSpAdapter.getData().get(pos);
                showProductDetail(selectedProduct);
                codeDialog.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        codeRecycler.setLayoutManager(new LinearLayoutManager(this));
        codeRecycler.setAdapter(codeSpAdapter);
    }

    /**
     * Builds the delete confirmation dialog with only its cancel action; showDeleteConfirm sets
     * the confirm action for each row.
     */
    private void initConfirmDialog() {
        confirmView = View.inflate(this, R.layout.confirm_back, null);
        confirmDialog = new Dialog(this, R.style.BottomDialog);
        confirmDialog.setContentView(confirmView);
        ViewGroup.LayoutParams layoutParams = confirmView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        confirmView.setLayoutParams(layoutParams);
        //初始化动画
        confirmDialog.getWindow().setGravity(Gravity.CENTER);
        confirmDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//取消Dialog本身的背景
        TextView contentText = confirmView.findViewById(R.id.content);
        contentText.setText("是否删除？\n\n注意：删除后不可恢复。");
        TextView cancelText = confirmView.findViewById(R.id.cancle);
        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * Builds a new right-side drawer (two thirds of the width, full height) for one product's
     * color and size tags. Tag taps add or remove values in selectedColors and selectedSizes, and
     * the search button filters the spec list from allSpecs.
     */
    private void showSpecDialog(List<String> colors, List<String> sizes) {
        specView = View.inflate(this, R.layout.popup_product_spec, null);
        specDialog = new Dialog(this, R.style.EndDialog);
        specDialog.setContentView(specView);
        ViewGroup.LayoutParams layoutParams = specView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;//右侧菜单宽度度
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;//整个屏幕高度
        specView.setLayoutParams(layoutParams);
        //初始化动画
        specDialog.getWindow().setGravity(Gravity.END);
        specDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        specDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//取消Dialog本身的背景

        colorFlowLayout = specView.findViewById(R.id.list_color);
        sizeFlowLayout = specView.findViewById(R.id.list_size);
        LayoutInflater colorMInflater = LayoutInflater.from(this);
        colorTagAdapter = new TagAdapter<String>(colors) {

            @Override
            public View getView(FlowLayout parent, int position, String productColorBean) {
                TextView tv = (TextView) colorMInflater.inflate(R.layout.lable_list2, colorFlowLayout, false);
                tv.setText(productColorBean);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Selection is tracked by value from this product's de-duplicated list, so each
                // tag maps to one color string.
                selectedColors.add(colors.get(position));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                selectedColors.remove(colors.get(position));
            }
        };
        colorFlowLayout.setAdapter(colorTagAdapter);
        LayoutInflater sizeMInflater = LayoutInflater.from(this);
        sizeTagAdapter = new TagAdapter<String>(sizes) {

            @Override
            public View getView(FlowLayout parent, int position, String productSizeBean) {
                TextView tv = (TextView) sizeMInflater.inflate(R.layout.lable_list2, sizeFlowLayout, false);
                tv.setText(productSizeBean);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                selectedSizes.add(sizes.get(position));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                selectedSizes.remove(sizes.get(position));
            }
        };
        sizeFlowLayout.setAdapter(sizeTagAdapter);
        TextView searchText = specView.findViewById(R.id.search);
        searchText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ProductBean.SpecsBean> specsBeans = new ArrayList<>();
                // With both colors and sizes chosen, specs are first kept by color and then by
                // size, giving their intersection, ordered by size first and then by color.
                // Example: colors [Red] and sizes [38, 39] give Red/38 then Red/39.
                if (selectedColors.size() > 0 && selectedSizes.size() > 0) {
                    List<ProductBean.SpecsBean> specsBeans1 = new ArrayList<>();
                    for (String color : selectedColors) {
                        for (ProductBean.SpecsBean spec : allSpecs) {
                            if (spec.getColor().equals(color)) {
                                specsBeans1.add(spec);
                            }
                        }
                    }
                    for (String size : selectedSizes) {
                        for (ProductBean.SpecsBean spec : specsBeans1) {
                            if (spec.getSize().equals(size)) {
                                specsBeans.add(spec);
                            }
                        }
                    }
                    productDescAdapter.setData(specsBeans);
                    productDescAdapter.notifyDataSetChanged();
                } else if (selectedColors.size() > 0) {
                    for (String color : selectedColors) {
                        for (ProductBean.SpecsBean spec : allSpecs) {
                            if (spec.getColor().equals(color)) {
                                specsBeans.add(spec);
                            }
                        }
                    }
                    productDescAdapter.setData(specsBeans);
                    productDescAdapter.notifyDataSetChanged();
                } else if (selectedSizes.size() > 0) {
                    for (String size : selectedSizes) {
                        for (ProductBean.SpecsBean spec : allSpecs) {
                            if (spec.getSize().equals(size)) {
                                specsBeans.add(spec);
                            }
                        }
                    }
                    productDescAdapter.setData(specsBeans);
                    productDescAdapter.notifyDataSetChanged();
                }
                // A list such as [Red, Blue] prints as "[Red, Blue]" and becomes "Red,Blue" after
                // the brackets and the space after commas are removed; an empty list becomes "".
                colorText.setText(selectedColors.toString().replace("[", "").replace("]", "").replace(", ", ","));
                sizeText.setText(selectedSizes.toString().replace("[", "").replace("]", "").replace(", ", ","));
                specDialog.dismiss();
            }
        });
        TextView resetText = specView.findViewById(R.id.reset);
        resetText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redraws the tag layouts and replaces the selection lists, then shows all specs
                // again; the objects in allSpecs keep any quantities already typed.
                colorTagAdapter.notifyDataChanged();
                sizeTagAdapter.notifyDataChanged();
                selectedColors = new ArrayList<>();
                selectedSizes = new ArrayList<>();
                colorText.setText("");
                sizeText.setText("");
                productDescAdapter.setData(allSpecs);
                productDescAdapter.notifyDataSetChanged();
                specDialog.dismiss();
            }
        });
    }

    /**
     * Builds the product-number search dialog. Pressing Enter or the confirm button searches by
     * product number; several results fill this dialog's list, a single result opens the product
     * directly.
     */
    private void initEditDialog() {
        editView = View.inflate(this, R.layout.popup_edit, null);
        editDialog = new Dialog(this, R.style.BottomDialog);
        editDialog.setContentView(editView);
        ViewGroup.LayoutParams layoutParams = editView.getLayoutParams();
        // Same sizing rule as the code dialog: screen width minus 196 px, with the height capped
        // at a third of the screen only for a fixed height that large.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        if (layoutParams.height >= getResources().getDisplayMetrics().heightPixels / 3) {
            layoutParams.height = getResources().getDisplayMetrics().heightPixels / 3;
        }
        editView.setLayoutParams(layoutParams);
        //初始化动画
        editDialog.getWindow().setGravity(Gravity.CENTER);
        editDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//取消Dialog本身的背景
        TextView closeText = editView.findViewById(R.id.close);
        closeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
        pNumberEdit = editView.findViewById(R.id.et_pnumber);
        pNumberEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    //处理事件
                    searchProducts(token, "1", "3", companyId, "", "", "", "", "", pNumberEdit.getText().toString(), "", "", "", "");
                    return true;
                }
                return false;
            }
        });
        TextView confirmText = editView.findViewById(R.id.confirm);
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchProducts(token, "1", "3", companyId, "", "", "", "", "", pNumberEdit.getText().toString(), "", "", "", "");
            }
        });

        editRecycler = editView.findViewById(R.id.list);
        editSpAdapter = new SpListAdapter(this);
        editSpAdapter.setOnItemClickListener(new SpListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // A click outside a bound row gives -1 and is ignored.
                int pos = editRecycler.getChildAdapterPosition(view);
                if (pos < 0) return;
                selectedProduct = editSpAdapter.getData().get(pos);
                showProductDetail(selectedProduct);
                editDialog.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        editRecycler.setLayoutManager(new LinearLayoutManager(this));
        editRecycler.setAdapter(editSpAdapter);
    }

    /**
     * Clears only the shown district text; the stored province, city and district names stay, so
     * the picker reopens at the last choice.
     */
    @OnClick(R.id.clear)
    public void iv_close() {
        tv_district.setText("");
    }

    /**
     * Deletes a customer on the server, then closes the confirm dialog and reruns the current
     * search so the removed row goes; an empty search field just clears the list.
     */
    private void deleteCustomer5(String token, String companyId, String cid) {
        showProgress("");
        BaseHttpObserver.disposeObserver(stringObserver);
        stringObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String result, int count) {
                ToastUtils.show("删除成功！");
                confirmDialog.dismiss();
                if (StringUtils.isEmpty(customerSearchEdit.getText().toString())) {
                    customerAdapter.setData(new ArrayList<>());
                    customerAdapter.notifyDataSetChanged();
                } else {
                    searchCustomers(token, companyId, "", "-1", customerSearchEdit.getText().toString());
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
        CustomerManagerModel.getInstance().deleteCustomer(token, companyId, cid, stringObserver);
    }

    /**
     * First step of creating a customer at submit time: the server hands out a new customer
     * number, then the address array is built and addCustomer2 is called with the products and
     * order type passed through.
     */
    private void fetchCustomerNumber(String token, String companyId, String productJson, String orderType) {
        showProgress("");
        BaseHttpObserver.disposeObserver(stringObserver);
        stringObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String cnumber, int count) {
                JSONArray addresss = new JSONArray();
                try {
                    JSONObject address = new JSONObject();
                    address.put("id", "");
                    address.put("name", tv_cname3.getText().toString());
                    address.put("phone", et_phone.getText().toString());
                    address.put("qq", "");
                    address.put("wechat", "");
                    address.put("transport", et_transport.getText().toString());
                    // The transport id goes along only while the field still shows the name chosen
                    // from the list; edited or typed text sends an empty id.
                    address.put("transportId", et_transport.getText().toString().equals(transportName) ? transportId : "");
                    // The district is sent with hyphens turned into commas, so "P-C-D" becomes
                    // "P,C,D".
                    address.put("district", tv_district.getText().toString().replace("-", ","));
                    address.put("address", et_address.getText().toString());
                    address.put("main", "1");
                    // The single main address entry is added only when a phone was entered;
                    // otherwise the array is sent empty as "[]".
                    if (!StringUtils.isEmpty(et_phone.getText().toString())) {
                        addresss.put(address);
                    }
                } catch (JSONException e) {
                    System.out.println(e.toString());
                }
                addCustomer2(token, companyId, cnumber, customerName, et_phone.getText().toString(), addresss.toString(), productJson, orderType);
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
        CustomerManagerModel.getInstance().getCNumber(token, companyId, stringObserver);
    }

    /**
     * Creates the customer with the given number, name and phone, customerPass as its password and
     * "0.00" in one amount argument. The remaining positional arguments are passed as fixed empty
     * strings or "0", so their order must match the model method.
     */
    private void addCustomer2(String token, String companyId, String number, String name, String phone, String address, String productJson, String orderType) {
        showProgress("");
        BaseHttpObserver.disposeObserver(addCustomerObserver);
        addCustomerObserver = new BaseHttpObserver<AddCustomerBean>() {
            @Override
            public void next(AddCustomerBean model, int count) {
                // The new id is stored before the order is sent, so after success addOrder3
                // remembers this customer for the next order.
                customerId = model.getId() + "";
                addOrder3(token, companyId, employeeId, et_onumber.getText().toString(), customerId, allowFlag + "", confirmFlag + "", accountId, DateUtils.getCurrentTime(), endDateText.getText().toString(), et_remark.getText().toString(), productJson, et_payed.getText().toString(), et_free.getText().toString(), orderType,
                        StringUtils.isEmpty(et_toPrint.getText().toString()) ? "0" : et_toPrint.getText().toString());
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
        CustomerManagerModel.getInstance().addCustomer(token, companyId, "", "", "", "", number, name, "0.00", employeeId, phone, phone, customerPass, "", "",
                "", "", "", "", "", "0", address, "", "0",
                "", "", "", "", "", "", "",
                addCustomerObserver);
    }

    /**
     * Sends the order and resets the form on success. Type "1" shows a success dialog whose text
     * opens the new order; any other type shows a draft toast. maxAccounts (the print count) is
     * sent only for type "1", otherwise "0".
     */
    private void addOrder3(String token, String companyId, String employeeId, String onumber, String customerId, String allowFlag, String confirmFlag, String accountId, String odate, String deliverydate,
                           String remark, String product, String payed, String free,
                           String orderType, String maxAccounts) {
        showProgress("");
        BaseHttpObserver.disposeObserver(addOrderObserver);
        addOrderObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String orderId, int count) {
                if (orderType.equals("1")) {
                    SpannableStringBuilder tv = new SpannableStringBuilder();
                    tv.append("新增订单成功！点击查看");
                    // The span colors the last four characters (indices 7 to 11) blue without
                    // underline; its own onClick is empty, because the click is handled by the
                    // listener on successText.
                    tv.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {

                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.blue_2E6BE6));
                            ds.setUnderlineText(false);
                        }
                    }, 7, 11, 0);
                    successText.setText(tv);
                    // The listener is replaced on each success, so tapping the text always opens
                    // the order id returned by this response.
                    successText.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(AddOrderActivity3.this, OrderDetailActivity.class);
                            intent.putExtra("order_id", orderId);
                            startActivity(intent);
                        }
                    });
                    successDialog.show();
                    // The success dialog closes itself after 2000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            successDialog.dismiss();
                        }
                    }, 2000);
                } else {
                    ToastUtils.show("新增草稿成功！");
                }

                // Stores the customer under the same keys onCreate reads, so the next order starts
                // with this customer.
                SpUtils.getInstance(AddOrderActivity3.this).putString("cname", customerName);
                SpUtils.getInstance(AddOrderActivity3.this).putString("cid", customerId);
                lv_customer_detail.setVisibility(View.GONE);
                et_phone.setText("");
                et_transport.setText("");
                transportId = "";
                transportName = "";
                tv_district.setText("");
                et_address.setText("");
                // The cart is emptied only after the server accepted the order, so a failed submit
                // keeps the lines for a retry.
                EOrderProductRepository.getInstance().deleteAll();
                updateTotals(EOrderProductRepository.getInstance().loadAll());
                productAdapter.setData(EOrderProductRepository.getInstance().loadAll());
                productAdapter.notifyDataSetChanged();
                // Fetches the next order number for the following order.
                loadOnumber(token, companyId);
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
        OrderManagerModel.getInstance().addOrder(token, companyId, employeeId, onumber, customerId, "", allowFlag, confirmFlag,
                accountId, odate, deliverydate, remark, product,
                payed, free, orderType, orderType.equals("1") ? maxAccounts : "0", addOrderObserver);
    }

    /**
     * Requests the next order number and writes it into et_onumber. It uses the shared
     * stringObserver, so it cancels any other pending request that uses it.
     */
    private void loadOnumber(String token, String companyId) {
        showProgress("");
        BaseHttpObserver.disposeObserver(stringObserver);
        stringObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String onumber, int count) {
                et_onumber.setText(onumber);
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
        OrderManagerModel.getInstance().getOnumber(token, companyId, stringObserver);
    }

    /**
     * Loads company settings without a progress indicator. An empty customer password falls back
     * to the built-in default, and the auto-print count becomes both the comparison baseline and
     * the field's starting value.
     */
    private void loadSystemPacking() {
        BaseHttpObserver.disposeObserver(packingObserver);
        packingObserver = new BaseHttpObserver<SystemPackingBean>() {
            @Override
            public void next(SystemPackingBean model, int count) {
                customerPass = StringUtils.isEmpty(model.getCustomerPass()) ? "a25175" : model.getCustomerPass();
                autoPrintCount = model.getOrder_auto_print();
                et_toPrint.setText(model.getOrder_auto_print() + "");
            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().getCustomerProduct(token, companyId, packingObserver);
    }

    /**
     * Saves company settings; the remark parameter carries the JSON built in confirm/addDraft, and
     * the response body is ignored.
     */
    private void saveCustomerProduct(String token, String companyId, String remark) {
        showProgress("");
        BaseHttpObserver.disposeObserver(stringObserver);
        stringObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String token, int count) {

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
        EmployeeManagerModel.getInstance().setCustomerProduct(token, companyId, remark, stringObserver);
    }

    /**
     * Loads the settlement accounts and picks one. The loop does not break, so when several
     * accounts have isdefault 1, the last one wins; with none, the first account is used. An empty
     * list only shows a toast.
     */
    private void loadCompanyAccounts(String token, String companyId, String id) {
        showProgress("");
        BaseHttpObserver.disposeObserver(accountObserver);
        accountObserver = new BaseHttpObserver<List<CompanyAccountBean>>() {
            @Override
            public void next(List<CompanyAccountBean> beans, int count) {
                if (beans.size() > 0) {
                    companyAccounts = beans;
                    for (CompanyAccountBean bean : beans) {
                        if (bean.getIsdefault() == 1) {
                            selectedAccount = bean;
                        }
                    }
                    if (selectedAccount == null) {
                        selectedAccount = beans.get(0);
                    }
                    accountNameText.setText(selectedAccount.getName());
                    accountId = selectedAccount.getId();
                    // The picker is built only now, with the loaded list, which is why the account
                    // row checks selectedAccount before showing it.
                    showAccountPicker();
                } else {
                    ToastUtils.show("暂无结算账号！");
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
        EmployeeManagerModel.getInstance().getCompanyAccount(token, companyId, id, accountObserver);
    }

    /**
     * Loads one product by id (from an "id-" scan) into the detail dialog; the scan field is
     * cleared when the request completes, ready for the next scan.
     */
    private void loadProductDetail(String token, String pid) {
        showProgress("");
        BaseHttpObserver.disposeObserver(productDetailObserver);
        productDetailObserver = new BaseHttpObserver<ProductBean>() {
            @Override
            public void next(ProductBean productDetailBean, int count) {
                selectedProduct = productDetailBean;
                showProductDetail(productDetailBean);
            }

            @Override
            public void complete() {
                dismissProgress();
                et_code.setText("");
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        ProductManagerModel.getInstance().getProductDetail(token, pid, productDetailObserver);
    }

    /**
     * Runs a product search whose branch depends on which argument is filled. A non-empty
     * proNumber uses the edit dialog; otherwise a non-empty scanCode is required and uses the code
     * dialog. The server's total count, not the size of the page, chooses between the list (more
     * than 1), the detail dialog (exactly 1) and a not-found toast (0).
     */
    private void searchProducts(String token, String pageIndex, String pageSize, String companyId,
                               String cid, String sid, String clid, String coid, String lid, String proNumber, String key, String specsId, String isStock, String scanCode) {
        showProgress("");
        BaseHttpObserver.disposeObserver(productListObserver);
        productListObserver = new BaseHttpObserver<List<ProductBean>>() {
            @Override
            public void next(List<ProductBean> beans, int count) {
                if (count > 0) {
                    if (!StringUtils.isEmpty(proNumber)) {
                        if (count > 1) {
                            editSpAdapter.setData(beans);
                            editSpAdapter.notifyDataSetChanged();
                            editRecycler.setVisibility(View.VISIBLE);
                        } else {
                            editDialog.dismiss();
                            showProductDetail(beans.get(0));
                        }
                    } else {
                        // With neither a product number nor a scan code, a result is ignored.
                        if (StringUtils.isEmpty(scanCode)) return;
                        if (count > 1) {
                            codeSpAdapter.setData(beans);
                            codeSpAdapter.notifyDataSetChanged();
                            codeRecycler.setVisibility(View.VISIBLE);
                            codeDialog.show();
                        } else {
                            editDialog.dismiss();
                            showProductDetail(beans.get(0));
                        }
                    }
                } else {
                    // On no match, the edit dialog's old result list is hidden and a not-found
                    // toast is shown.
                    editRecycler.setVisibility(View.GONE);
                    ToastUtils.show("未找到商品！请确认输入的商品编号无误！");
                }
            }

            @Override
            public void complete() {
                dismissProgress();
                // Both input fields are cleared whatever the outcome, so the next scan or entry
                // starts empty.
                pNumberEdit.setText("");
                et_code.setText("");
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        ProductManagerModel.getInstance().getProductList(token, pageIndex, pageSize, companyId, cid,
                sid, clid, coid, lid, proNumber, key,
                specsId, isStock, scanCode, "1", productListObserver);
    }
}
