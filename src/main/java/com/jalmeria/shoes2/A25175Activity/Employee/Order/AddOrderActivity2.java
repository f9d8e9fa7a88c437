/*
 * Builds a sales order from the locally stored cart in ELocalProductRepository and sends it either
 * as a printed order (isPrint "1", from confirm) or as a draft (isPrint "0", from addDraft).
 * onCreate reads the session values from SpUtils, requests a new order number and the packing
 * settings, and builds the dialogs and popups; lookups by product number, barcode or "id-" code
 * open the product dialog, and addProductsToCart merges the spec quantities entered there into the
 * repository. On submit, checked rows with a positive pair count become a JSON array. When
 * customerId is empty the customer is created first (fetchCustomerNumberAndAdd, then
 * addCustomerThenOrder, then addOrder2); otherwise addOrder2 runs directly. Each request reads the
 * customer, transport, address and settings fields at the moment it is built, and a successful
 * order removes the sent rows and loads the next order number.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Color;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.DatePicker;
import com.shuntong.a25175utils.DateUtils;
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
import com.jalmeria.shoes2.A25175Activity.Employee.ECartActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Product.ProductActivity2;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanOrderActivity2;
import com.jalmeria.shoes2.A25175Adapter.Order.CustomerOfOrderListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Order.ProductDescListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Order.SpListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Order.TransportListAdapter2;
import com.jalmeria.shoes2.A25175Adapter.Product.ProductMallListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.AddCustomerBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CustomerBean2;
import com.jalmeria.shoes2.A25175Bean.Employee.ELocalProductBean;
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
import com.jalmeria.shoes2.cart.ELocalProductRepository;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to setCallback on the cart adapter, the spec adapter and the customer adapter, so
 * those adapters hold a reference to this activity. Each network call is kept in a
 * BaseHttpObserver field, and the previous observer of the same field is disposed before a new
 * request starts.
 */
public class AddOrderActivity2 extends BaseActivity implements ProductMallListAdapter.Callback<ELocalProductBean>, ProductDescListAdapter.Callback, CustomerOfOrderListAdapter.Callback {
    @BindView(R.id.lv_customer)
    LinearLayout lv_customer;
    @BindView(R.id.product_list)
    SwipeRecyclerView rv_product_list;
    @BindView(R.id.tv_cname)
    TextView tv_cname;
    @BindView(R.id.tv_cname3)
    TextView tv_cname3;
    /**
     * Phone, transport and address are cleared after a successful order and whenever another
     * customer is picked, because they only describe a customer that is being created during
     * submit.
     */
    @BindView(R.id.phone)
    MyEditText et_phone;
    @BindView(R.id.et_pid)
    EditText et_pid;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.add)
    TextView tv_add;
    @BindView(R.id.jian)
    TextView tv_jian;
    /**
     * Freight and paid amounts are sent to addOrder with the text exactly as typed; they are not
     * checked or parsed here.
     */
    @BindView(R.id.et_free)
    EditText et_free;
    @BindView(R.id.et_payed)
    EditText et_payed;
    @BindView(R.id.et_transport)
    MyEditText et_transport;
    @BindView(R.id.tv_district)
    TextView tv_district;
    @BindView(R.id.et_address)
    MyEditText et_address;
    @BindView(R.id.set)
    TextView set;
    @BindView(R.id.remark)
    EditText et_remark;
    /**
     * Holds the auto-print count. The add and jian buttons step it, loadSystemPacking fills it
     * from the server, and on submit an empty field is sent as "0".
     */
    @BindView(R.id.et_toPrint)
    MyEditText et_toPrint;
    @BindView(R.id.ck_common)
    CheckBox ck_common;
    @BindView(R.id.lv_customer_detail)
    LinearLayout lv_customer_detail;
    @BindView(R.id.ename)
    TextView tv_ename;
    /**
     * Filled by loadOnumber at start-up and again after each successful order; the current text is
     * sent as orderNumber, so a value edited by hand is used as is.
     */
    @BindView(R.id.onumber)
    EditText et_onumber;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.total_price)
    TextView tv_total_price;
    @BindView(R.id.total_num)
    TextView tv_total_num;
    /**
     * Expanded or collapsed by lv_customer_detail1, which switches on the current label text of
     * tv_isShow.
     */
    @BindView(R.id.lv_customer_detail2)
    LinearLayout lv_customer_detail2;
    @BindView(R.id.isShow)
    TextView tv_isShow;

    /**
     * Drop-down used to search, pick, edit or delete a customer. When it closes without a pick,
     * the typed name can become a new customer (see its dismiss listener).
     */
    private PopupWindow customerPopup;
    private EditText customerSearchEdit;
    private TextView customerListText;
    private CustomerOfOrderListAdapter customerAdapter;
    /**
     * Observers are replaced per request. commonObserver is shared by saveCustomerProduct,
     * deleteCustomer4, fetchCustomerNumberAndAdd and loadOnumber, so starting any one of them
     * disposes whichever of the others is still pending.
     */
    private BaseHttpObserver<List<CustomerBean2>> customerListObserver;
    private BaseHttpObserver<AddCustomerBean> addCustomerObserver;
    /**
     * Session values read from SpUtils in onCreate with null defaults; token and companyId go into
     * almost every request.
     */
    private String token, companyId, employeeId, userName;
    private BaseHttpObserver<String> commonObserver;
    /**
     * Created once during onCreate and reused; only the spec dialog is rebuilt, each time a
     * product is shown.
     */
    private Dialog product_dialog, edit_dialog, set_dialog, code_dialog, confirm_dialog;
    private View product_view, edit_view, set_view, code_view, confirm_back_view,toastView11;
    private TagFlowLayout color_list, size_list;
    private TagAdapter colorTagAdapter, sizeTagAdapter;
    private TextView color, size;
    private SpListAdapter editAdapter;
    private InputMethodManager inputMethodManager;
    private android.app.Dialog spec_dialog;
    private View spec_view;
    private TextView tv_total_num2, tv_total_price2;

    /**
     * An empty value means no existing customer is chosen, which makes confirm and addDraft create
     * the typed customer before sending the order. Restored from the "cid" preference in onCreate.
     */
    private String customerId = "";
    private DatePicker dateTimePicker;
    private android.app.Dialog company_dialog;
    private View company_view;
    /**
     * selectedAccount and accountId are set from the account list, or by the account picker, and
     * accountId is sent as companyAccountId.
     */
    private CompanyAccountBean selectedAccount;
    private String accountId = "";
    private BaseHttpObserver<List<CompanyAccountBean>> accountListObserver;
    private BaseHttpObserver<String> addOrderObserver;
    private TextView endDateText,accountNameText,toastInfoText;
    /**
     * Set together when a carrier is picked. fetchCustomerNumberAndAdd sends transportId only
     * while et_transport still shows transportName, so a name typed by hand goes out with an empty
     * id.
     */
    private String transportId = "",transportName = "";
    private CheckBox allowCheckBox,confirmCheckBox;
    /**
     * Password given to a newly created customer. loadSystemPacking replaces it with the server
     * value whenever that value is not empty.
     */
    private String customerPass = "YOUR_DEFAULT_PASSWORD";
    /**
     * Mirror the two check boxes in the settings dialog and are sent as "0" or "1" for allowWork
     * and sendSwitch.
     */
    private int allowFlag = 0,confirmFlag = 0;
    /**
     * Print count last received from the server. A submit for an existing customer compares
     * et_toPrint with it, and only a different number is saved back through saveCustomerProduct.
     */
    private int autoPrintCount = 0;
    private BaseHttpObserver<List<CompanyAccountBean>> transportObserver;
    private List<CompanyAccountBean> transportList = new ArrayList<>();
    private TransportListAdapter2 transportAdapter;
    private RecyclerView transport_list;
    /**
     * Picks the stock text in showProductDetail: 0 shows pieces, 1 shows pairs, and 2 shows pieces
     * plus leftover pairs.
     */
    private  int unitMode;
    /**
     * Unit labels read from preferences with defaults 件 (piece) and 双 (pair). customerName is the
     * name sent when a new customer is created and is also stored in preferences after an order.
     */
    private String pieceUnit,pairUnit,customerName;
    private MyEditText pnumberEdit;
    private boolean customerChanged = false;
    /**
     * Passed to the spec adapter and to updateSelectedTotals; when true the selected count is
     * shown as pieces plus pairs, otherwise as pairs only.
     */
    private boolean isPieceMode = true;
    private Dialog toastDialog11;
    private List<CompanyAccountBean> accountList = new ArrayList<>();
    private AccountPickerDialog accountPicker;
    /**
     * Set to false when the customer popup opens and to true when a row is picked; the popup's
     * dismiss listener treats typed text as a new customer only while it is false.
     */
    private boolean customerSelected = false;
    private DistrictPicker addressPicker;
    private ProductDescListAdapter productDescAdapter;
    private BaseHttpObserver<SystemPackingBean> packingObserver;
    private BaseHttpObserver<List<ProductBean>> listObserver;
    private RecyclerView editList;
    private RecyclerView code_list;
    private SpListAdapter codeSpAdapter;
    private BaseHttpObserver<ProductBean> detailObserver;
    /**
     * Last product shown, set by the detail request and by picks from the number and barcode
     * result lists.
     */
    private ProductBean productBean;
    private ProductMallListAdapter<ELocalProductBean> productListAdapter;
    /**
     * Full spec list of the product in the dialog. The color and size filter and its reset both
     * start from this list.
     */
    private List<ProductBean.SpecsBean> allSpecsList = new ArrayList<>();
    /**
     * Changed directly by the tag adapters' select and unselect callbacks, and replaced with new
     * empty lists on reset and whenever a product is shown.
     */
    private List<String> selectColorList = new ArrayList<>();
    private List<String> selectSizeList = new ArrayList<>();
    /**
     * Preset province, city and district for the address picker; each pick overwrites them, so the
     * picker reopens at the last choice.
     */
    private String provinceName = "浙江省";
    private String cityName = "宁波市";
    private String districtName = "慈溪市";

    /**
     * Rebuilt on every showProductDetail call with that product's distinct colors and sizes. The
     * dialog lets the user narrow the spec rows shown in productDescAdapter.
     */
    private void initSpecDialog(List<String>colorList, List<String>sizeList) {
        spec_view = View.inflate(this, R.layout.popup_product_spec, null);
        spec_dialog = new android.app.Dialog(this, R.style.EndDialog);
        spec_dialog.setContentView(spec_view);
        ViewGroup.LayoutParams params = spec_view.getLayoutParams();
        // Right-side sheet two thirds of the screen wide and full height, e.g. a 1080-pixel-wide
        // screen gives 720 pixels.
        params.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        params.height = getResources().getDisplayMetrics().heightPixels;
        spec_view.setLayoutParams(params);
        spec_dialog.getWindow().setGravity(Gravity.END);
        spec_dialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        spec_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        color_list = spec_view.findViewById(R.id.list_color);
        size_list = spec_view.findViewById(R.id.list_size);

        LayoutInflater mInflater = LayoutInflater.from(this);
        colorTagAdapter = new TagAdapter(colorList) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tv = (TextView) mInflater.inflate(
                        R.layout.lable_list2, color_list, false);
                tv.setText((String) o);
                return tv;
            }

            // Selections are tracked by value. unSelected removes the first equal string, which is
            // enough because the lists passed in have duplicates removed.
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                selectColorList.add(colorList.get(position));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                selectColorList.remove(colorList.get(position));
            }
        };
        color_list.setAdapter(colorTagAdapter);

        sizeTagAdapter = new TagAdapter(sizeList) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tv = (TextView) mInflater.inflate(
                        R.layout.lable_list2, size_list, false);
                tv.setText((String) o);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                selectSizeList.add(sizeList.get(position));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                selectSizeList.remove(sizeList.get(position));
            }
        };
        size_list.setAdapter(sizeTagAdapter);

        TextView search = spec_view.findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ProductBean.SpecsBean> list = new ArrayList<>();
                // With both colors and sizes chosen, the result is an AND across the two groups
                // and an OR within each. Example: colors [Red] and sizes [38, 39] against specs
                // Red/38, Red/40 and Black/38 first keep Red/38 and Red/40, and the size pass then
                // keeps only Red/38.
                if (selectColorList.size() > 0 && selectSizeList.size() > 0) {
                    for (String color : selectColorList) {
                        for (ProductBean.SpecsBean bean : allSpecsList) {
                            if (bean.getColor().equals(color)) {
                                list.add(bean);
                            }
                        }
                    }
                    // Walks the sizes in the order they were picked, so rows are grouped by size,
                    // not by their original order.
                    List<ProductBean.SpecsBean> sizeMatches = new ArrayList<>();
                    for (String size : selectSizeList) {
                        for (ProductBean.SpecsBean spec : list) {
                            if (spec.getSize().equals(size)) {
                                sizeMatches.add(spec);
                            }
                        }
                    }
                    productDescAdapter.setData(sizeMatches);
                    productDescAdapter.notifyDataSetChanged();
                } else if (selectColorList.size() > 0) {
                    for (String color : selectColorList) {
                        for (ProductBean.SpecsBean bean : allSpecsList) {
                            if (bean.getColor().equals(color)) {
                                list.add(bean);
                            }
                        }
                    }

                    productDescAdapter.setData(list);
                    productDescAdapter.notifyDataSetChanged();
                } else if (selectSizeList.size() > 0) {
                    for (String size : selectSizeList) {
                        for (ProductBean.SpecsBean bean : allSpecsList) {
                            if (bean.getSize().equals(size)) {
                                list.add(bean);
                            }
                        }
                    }

                    productDescAdapter.setData(list);
                    productDescAdapter.notifyDataSetChanged();
                }

                // Turns the list's toString form into a comma list, e.g. "[Red, Black]" becomes
                // "Red,Black". An empty selection gives "".
                color.setText(selectColorList.toString().replace("[","").
                        replace("]","").replace(", ",","));
                size.setText(selectSizeList.toString().replace("[","").
                        replace("]","").replace(", ",","));
                spec_dialog.dismiss();
            }
        });

        TextView reset = spec_view.findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redraws the tag views and replaces both selection lists with new empty ones,
                // then shows all specs of the product again.
                colorTagAdapter.notifyDataChanged();
                sizeTagAdapter.notifyDataChanged();
                selectColorList = new ArrayList<>();
                selectSizeList = new ArrayList<>();
                color.setText("");
                size.setText("");
                productDescAdapter.setData(allSpecsList);
                productDescAdapter.notifyDataSetChanged();
                spec_dialog.dismiss();
            }
        });
    }

    /**
     * Centered message dialog with its image hidden. addOrder2 puts the success text into
     * toastInfoText and shows it for two seconds.
     */
    private void initToastDialog2() {
        toastView11 = View.inflate(this, R.layout.common_toast, null);
        toastDialog11 = new Dialog(this, R.style.BottomDialog);
        toastDialog11.setContentView(toastView11);
        ViewGroup.LayoutParams params = toastView11.getLayoutParams();
        toastView11.setLayoutParams(params);
        toastDialog11.getWindow().setGravity(Gravity.CENTER);
        toastDialog11.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        toastDialog11.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Removes the dim flag so the form behind stays fully visible while the message is up.
        toastDialog11.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ImageView img = toastView11.findViewById(R.id.img);
        img.setVisibility(View.GONE);
        toastInfoText = toastView11.findViewById(R.id.tv_info);
    }

    private void initDateTimePicker() {
        // The picker range runs from today to 23:59 on 31 December three years after the current
        // year.
        String beginTime = DateUtils.getToday();
        String endTime = "" + (DateUtils.getCurrentYear() + 3) + "-12-31 23:59";
        // The chosen timestamp is shown in endDateText, and that text is sent as lastModifyTime of
        // the order.
        dateTimePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(long timestamp) {
                // 把时间戳转为时间字符串
                endDateText.setText(TimeFormatUtils.formatTime(timestamp, true));
            }
        }, beginTime, endTime, "时间");
        dateTimePicker.setCancelable(true);
        dateTimePicker.setCanShowPreciseTime(true);
        dateTimePicker.setScrollLoop(false);
        dateTimePicker.setCanShowMinute(true);
    }

    /**
     * Bottom sheet, full width and half the screen height, listing carriers with a search box that
     * filters through the adapter's Filter.
     */
    private void initTransportDialog() {
        company_view = View.inflate(this, R.layout.popup_company, null);
        company_dialog = new android.app.Dialog(this, R.style.BottomDialog);
        company_dialog.setContentView(company_view);
        ViewGroup.LayoutParams params = company_view.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = getResources().getDisplayMetrics().heightPixels / 2;
        company_view.setLayoutParams(params);
        company_dialog.getWindow().setGravity(Gravity.BOTTOM);
        company_dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        company_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        transport_list = company_view.findViewById(R.id.list);
        transportAdapter = new TransportListAdapter2(this);
        transport_list.setLayoutManager(new LinearLayoutManager(this));
        transport_list.setAdapter(transportAdapter);

        EditText searchEdit = company_view.findViewById(R.id.et_search);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Filters on every keystroke; the null checks cover a call that arrives before the
            // adapter is assigned.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && transportAdapter != null) {
                    transportAdapter.getFilter().filter(s);
                    transportAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A negative position means the view is no longer bound to an adapter row, so the click is
        // ignored instead of indexing with -1.
        transportAdapter.setItemClickListener(new TransportListAdapter2.TransportItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int pos = transport_list.getChildAdapterPosition(view);
                if (pos < 0) return;
                transportId = transportAdapter.getData().get(pos).getId();
                transportName = transportAdapter.getData().get(pos).getName();
                et_transport.setText(transportName);
                company_dialog.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });
    }

    /**
     * Loads the carrier list once in onCreate with page "" and status "-1" and shows a progress
     * indicator until complete.
     */
    private void loadTransportList(String token, String cmpId, String page, String status) {
        showProgress("");
        BaseHttpObserver.disposeObserver(transportObserver);
        transportObserver = new BaseHttpObserver<List<CompanyAccountBean>>() {
            @Override
            public void next(List<CompanyAccountBean> t, int totalCount) {
                // An empty result keeps the list that was already shown instead of clearing it.
                if (t.size() > 0) {
                    transportList = t;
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
        CustomerManagerModel.getInstance().listTransport(token, cmpId, page, status, transportObserver);
    }

    /**
     * Saves customer packing settings, here a JSON object like {"order_auto_print":3}. Only errors
     * are reported; a success changes nothing on screen.
     */
    private void saveCustomerProduct(String token, String cmpId, String value) {
        showProgress("");
        BaseHttpObserver.disposeObserver(commonObserver);
        commonObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String msg, int totalCount) {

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
        EmployeeManagerModel.getInstance().setCustomerProduct(token, cmpId, value, commonObserver);
    }

    private void showSpecDialog() {
        spec_dialog.show();
    }

    /**
     * Creates the customer typed on this screen, then places the order for it. Runs after
     * fetchCustomerNumberAndAdd has produced cnumber and the address JSON.
     */
    private void addCustomerThenOrder(String token, String cmpId, String cnumber, String cname, String phone,
                                      String address, String value, String isPrint) {
        showProgress("");
        BaseHttpObserver.disposeObserver(addCustomerObserver);
        addCustomerObserver = new BaseHttpObserver<AddCustomerBean>() {
            @Override
            public void next(AddCustomerBean customer, int totalCount) {
                // The new id is stored as a string in customerId so that addOrder2 and the
                // preference save after success use the created customer.
                customerId = customer.getId() + "";
                // The order fields are read from the form when the customer response arrives, not
                // when the button was pressed, so edits made in between are included.
                addOrder2(token, cmpId, employeeId, et_onumber.getText().toString(), customerId,
                        allowFlag+"", confirmFlag+"", accountId, DateUtils.getToday(),
                        endDateText.getText().toString(), et_remark.getText().toString(),
                        value, et_payed.getText().toString(), et_free.getText().toString(),
                        isPrint, StringUtils.isEmpty(et_toPrint.getText().toString()) ? "0" : et_toPrint.getText().toString());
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
        // Sends the new number, name, employeeId, the typed phone in two positions, customerPass
        // and the address JSON; every other argument is a fixed blank, "0" or "0.00".
        CustomerManagerModel.getInstance().addCustomer(token, cmpId, "", "", "", "", cnumber, cname, "0.00",
                employeeId, phone, phone, customerPass, "", "", "", "",
                "", "", "", "0", address, "", "0", "", "", "", "", "",
                "", "", addCustomerObserver);
    }

    /**
     * Sends the order, then on success resets the customer input fields, removes the sent rows
     * from the cart and requests the next order number.
     */
    private void addOrder2(String token, String cmpId,String employeeId,String orderNumber,String customerId,
                           String allowWork,String sendSwitch,String companyAccountId,
                           String createdTime,String lastModifyTime, String remark, String buys,
                           String payments,String freights,String isPrint,String autoPrintNumber) {
        showProgress("");
        BaseHttpObserver.disposeObserver(addOrderObserver);
        addOrderObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String orderId, int totalCount) {
                // A printed order gets a clickable success message; a draft ("0") only shows a
                // short toast, 新增草稿成功 (draft added).
                if(isPrint.equals("1")){
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append("新增订单成功！点击查看");
                    builder.setSpan(new ClickableSpan() {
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
                    toastInfoText.setText(builder);
                    // The tap is handled on the whole TextView, which opens OrderDetailActivity
                    // with the returned id under "order_id".
                    toastInfoText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(AddOrderActivity2.this, OrderDetailActivity.class);
                            intent.putExtra("order_id", orderId);
                            startActivity(intent);
                        }
                    });
                    toastDialog11.show();
                    // Hides the success message 2000 ms after it is shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toastDialog11.dismiss();
                        }
                    }, 2000);
                }else{
                    ToastUtils.show("新增草稿成功！");
                }
                // Remembers this customer so that onCreate preselects it the next time the screen
                // opens.
                SpUtils.getInstance(AddOrderActivity2.this).putString("cname", customerName);
                SpUtils.getInstance(AddOrderActivity2.this).putString("cid", customerId);
                // Clears the new-customer inputs because the customer now exists and customerId is
                // set.
                lv_customer_detail.setVisibility(View.GONE);
                et_phone.setText("");
                et_transport.setText("");
                transportId = "";
                transportName = "";
                tv_district.setText("");
                et_address.setText("");
                // Only checked rows with a positive pair count were sent, so only those leave the
                // cart. The other rows stay for the next order.
                for (ELocalProductBean bean : productListAdapter.getData()) {
                    // Matches the filter used to build values, so exactly the rows that were sent
                    // are deleted by key.
                    if (bean.getIsCheck() && bean.getUnit() > 0) {
                        ELocalProductRepository.getInstance().deleteByKey(bean.getKey());
                    }
                }
                // Totals and the list are rebuilt from the repository after the deletes, so
                // unchecked or zero rows stay for the next order.
                updateTotals(ELocalProductRepository.getInstance().getAll());
                productListAdapter.setData(ELocalProductRepository.getInstance().getAll());
                productListAdapter.notifyDataSetChanged();
                // Requests the next order number for the following order.
                loadOnumber(token,cmpId);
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
        // autoPrintNumber is sent only for printed orders; a draft always sends "0" there.
        OrderManagerModel.getInstance().addOrder(token,cmpId,employeeId,orderNumber,customerId,"",allowWork,
                sendSwitch,companyAccountId,createdTime,lastModifyTime,remark,buys,payments,freights,
                isPrint,isPrint.equals("1") ? autoPrintNumber : "0",addOrderObserver);
    }

    /**
     * Moves the quantities entered in the product dialog into the local cart, one row per spec
     * that has any pieces or loose pairs, then closes the dialog and refreshes the cart list and
     * totals.
     */
    private void addProductsToCart(List<ProductBean.SpecsBean>list,ProductBean pBean){
        for (ProductBean.SpecsBean bean:list) {
            // A spec is taken when its piece count or its loose-pair count is positive; specs left
            // at zero are skipped.
            if(bean.getAmount() > 0 | bean.getPart() > 0){
                int amount = bean.getAmount();
                int part = bean.getPart();
                // Pairs for a new row are pieces times pairs per piece plus loose pairs, e.g.
                // amount 2, unit 6 and part 3 give 15.
                int totalAmount = amount * bean.getUnit() + part;
                ELocalProductBean cartItem = new ELocalProductBean();
                cartItem.setPid(pBean.getId());
                cartItem.setPrice(bean.getPrice());
                cartItem.setSpid(bean.getId());
                cartItem.setUnit(totalAmount);
                cartItem.setRemark("");
                // Uses the spec's first image, falls back to the product's first image, and leaves
                // the image unset if both are empty.
                if(bean.getImg().size() > 0){
                    cartItem.setImg(bean.getImg().get(0));
                }else if(pBean.getImg().size() > 0){
                    cartItem.setImg(pBean.getImg().get(0));
                }
                cartItem.setName(pBean.getName());
                cartItem.setSpec(pBean.getSpec());
                cartItem.setNumber(pBean.getNumber());
                cartItem.setPunit(bean.getUnit());
                cartItem.setNormal(pBean.getNormal());
                cartItem.setStock(bean.getStock());
                cartItem.setStockAmount(bean.getStockAmount());
                cartItem.setStockParts(bean.getStockParts());
                cartItem.setNotSendAmount(bean.getNotSendAmount());
                cartItem.setNotSendParts(bean.getNotSendParts());
                cartItem.setNotSendUnit(bean.getNotSendUnit());
                cartItem.setColor(bean.getColor());
                cartItem.setSize(bean.getSize());
                cartItem.setAmount(bean.getAmount());
                cartItem.setPart(bean.getPart());
                cartItem.setShuang(bean.getShuang());
                cartItem.setIsCheck(true);
                // Rows are identified by product id, spec id and price, so the same spec at
                // another price becomes a separate row.
                if (ELocalProductRepository.getInstance().exists(pBean.getId(), bean.getId(), bean.getPrice())) {
                    ELocalProductBean db = ELocalProductRepository.getInstance().findByPidSpidPrice(pBean.getId(), bean.getId(), bean.getPrice());
                    // Merging adds pieces, loose pairs and shuang to the stored row, then sets its
                    // unit to the summed shuang value rather than to totalAmount.
                    db.setAmount(db.getAmount() + bean.getAmount());
                    db.setPart(db.getPart() + bean.getPart());
                    db.setShuang(db.getShuang() + bean.getShuang());
                    db.setUnit(db.getShuang());
                    ELocalProductRepository.getInstance().update(db);
                } else {
                    ELocalProductRepository.getInstance().insert(cartItem);
                }

            }
        }
        // Reloads the whole cart from the repository so the list shows both merged and newly
        // inserted rows.
        product_dialog.dismiss();
        List<ELocalProductBean> cart = ELocalProductRepository.getInstance().getAll();
        productListAdapter.setData(cart);
        productListAdapter.notifyDataSetChanged();
        updateTotals(cart);
    }

    /**
     * Deletes a customer chosen from the popup's swipe menu, then refreshes the popup list with
     * the current search text.
     */
    private void deleteCustomer4(String token, String cmpId,String cid) {
        showProgress("");
        BaseHttpObserver.disposeObserver(commonObserver);
        commonObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String msg, int totalCount) {
                ToastUtils.show("删除成功！");
                confirm_dialog.dismiss();
                // An empty search shows an empty list; otherwise the same search is repeated so
                // the deleted row disappears.
                if(StringUtils.isEmpty(customerSearchEdit.getText().toString())){
                    customerAdapter.setData(new ArrayList<CustomerBean2>());
                    customerAdapter.notifyDataSetChanged();
                }else{
                    loadCustomerList(token, cmpId, "", "-1", customerSearchEdit.getText().toString(), "");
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
        CustomerManagerModel.getInstance().deleteCustomer(token, cmpId, cid, commonObserver);
    }

    /**
     * First step of creating a new customer on submit: gets the next customer number from the
     * server, builds the address JSON from the detail fields and hands both to
     * addCustomerThenOrder with the order values and print flag.
     */
    private void fetchCustomerNumberAndAdd(String token, String cmpId, String value, String isPrint) {
        showProgress("");
        BaseHttpObserver.disposeObserver(commonObserver);
        commonObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String cnumber, int totalCount) {
                JSONObject addObject;
                JSONArray addrList = new JSONArray();
                try {
                    addObject = new JSONObject();
                    // Values for the single main address entry; id, qq and wechat are sent empty.
                    String id = "", name = tv_cname3.getText().toString(),
                            phone = et_phone.getText().toString(), qq = "",
                            wechat = "", transport = et_transport.getText().toString(),
                            transportId2,
                            district = tv_district.getText().toString().replace("-", ","),
                            address = et_address.getText().toString(), main = "1";
                    transportId2 = et_transport.getText().toString().equals(transportName) ? transportId : "";
                    addObject.put("id", id);
                    addObject.put("name", name);
                    addObject.put("phone", phone);
                    addObject.put("qq", qq);
                    addObject.put("wechat", wechat);
                    addObject.put("transport", transport);
                    addObject.put("transportId", transportId2);
                    addObject.put("district", district);
                    addObject.put("address", address);
                    addObject.put("main", main);
                    // The address entry is added only when a phone was typed; without one addrList
                    // stays empty and "[]" is sent.
                    if (!StringUtils.isEmpty(et_phone.getText().toString())) {
                        addrList.put(addObject);
                    }
                } catch (JSONException exception) {
                    // A JSON error is only printed; the request still goes out with whatever
                    // addrList holds.
                    System.out.println(exception.toString());
                }
                // Uses customerName, which the popup's dismiss listener set from the typed text,
                // as the new customer's name.
                addCustomerThenOrder(token, cmpId, cnumber, customerName, et_phone.getText().toString(),
                        addrList.toString(), value, isPrint);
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
        CustomerManagerModel.getInstance().getCNumber(token, cmpId, commonObserver);
    }

    /**
     * Loads the company's settlement accounts when the settings dialog is built and chooses the
     * default one.
     */
    private void loadCompanyAccounts(String token, String cmpId, String page) {
        showProgress("");
        BaseHttpObserver.disposeObserver(accountListObserver);
        accountListObserver = new BaseHttpObserver<List<CompanyAccountBean>>() {
            @Override
            public void next(List<CompanyAccountBean> t, int totalCount) {
                if (t.size() > 0) {
                    accountList = t;
                    // The loop does not stop at a match, so when several accounts have isdefault 1
                    // the last one wins.
                    for (CompanyAccountBean b : accountList) {
                        if (b.getIsdefault() == 1) {
                            selectedAccount = b;
                        }
                    }
                    // Without a default the first account is used, so accountId is never left
                    // empty after a non-empty list.
                    if (selectedAccount == null) {
                        selectedAccount = accountList.get(0);
                    }
                    accountNameText.setText(selectedAccount.getName());
                    accountId = selectedAccount.getId();
                    // The account picker exists only after this succeeds; until then the settings
                    // row shows 暂无结算账号 (no settlement account) because selectedAccount is still
                    // null.
                    initAccountPicker();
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
        EmployeeManagerModel.getInstance().getCompanyAccount(token, cmpId, page, accountListObserver);
    }

    /**
     * Searches customers by name for the popup (filter "-1") and replaces the adapter data with
     * the result.
     */
    private void loadCustomerList(String token, String cmpId, String isSelect,
                                  String filter, String cpname, String status) {
        BaseHttpObserver.disposeObserver(customerListObserver);

        customerListObserver = new BaseHttpObserver<List<CustomerBean2>>() {

            @Override
            public void next(List<CustomerBean2> t, int totalCount) {
                customerAdapter.setData(t);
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
        CustomerManagerModel.getInstance().getCustomerList2(token, cmpId, isSelect, filter,
                "", "", cpname, status, "", "", customerListObserver);
    }

    /**
     * Reads the company packing settings: the default customer password and the auto-print count,
     * which becomes both the comparison value and the field's text.
     */
    private void loadSystemPacking() {
        BaseHttpObserver.disposeObserver(packingObserver);
        packingObserver = new BaseHttpObserver<SystemPackingBean>() {
            @Override
            public void next(SystemPackingBean bean, int totalCount) {
                customerPass = StringUtils.isEmpty(bean.getCustomerPass()) ? "YOUR_DEFAULT_PASSWORD" : bean.getCustomerPass();
                // Keeping the server value in autoPrintCount lets the submit methods tell whether
                // the user changed the count.
                autoPrintCount = bean.getOrder_auto_print();
                et_toPrint.setText(bean.getOrder_auto_print()+"");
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
     * Asks the server for the next order number and puts it in et_onumber.
     */
    private void loadOnumber(String token, String cmpId) {
        showProgress("");
        BaseHttpObserver.disposeObserver(commonObserver);
        commonObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String number, int totalCount) {
                et_onumber.setText(number);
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
        OrderManagerModel.getInstance().getOnumber(token, cmpId, commonObserver);
    }

    /**
     * Loads a product by id, as entered through a barcode starting with "id-", and opens it in the
     * product dialog.
     */
    private void loadProductDetail(String token, String pid) {
        showProgress("");
        BaseHttpObserver.disposeObserver(detailObserver);
        detailObserver = new BaseHttpObserver<ProductBean>() {
            @Override
            public void next(ProductBean t, int totalCount) {
                productBean = t;
                showProductDetail(productBean);
            }

            @Override
            public void complete() {
                dismissProgress();
                // The code fields are cleared on completion, so the scanner input is ready for the
                // next code.
                et_pid.setText("");
                et_code.setText("");
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        ProductManagerModel.getInstance().getProductDetail(token, pid, detailObserver);
    }

    /**
     * Looks a product up either by product number (pnumber) or by barcode (code), always page "1"
     * with size "3", and decides between a pick list and the product dialog.
     */
    private void searchProducts(String token, String page, String size, String cmpId,
                                String sort, String direction, String categoryId, String color,
                                String sp, String pnumber, String labelId, String begin,
                                String end, String code, String display) {
        showProgress("");
        BaseHttpObserver.disposeObserver(listObserver);
        listObserver = new BaseHttpObserver<List<ProductBean>>() {

            @Override
            public void next(List<ProductBean> products, int totalCount) {
                // A zero total hides the number list and shows 未找到商品, a message that no product
                // matched the number.
                if (totalCount > 0) {
                    // A product number takes precedence; the barcode branch runs only when pnumber
                    // is empty.
                    if (!StringUtils.isEmpty(pnumber)) {
                        // Several matches fill the number list in the edit dialog for the user to
                        // pick; one match opens it straight away.
                        if(totalCount > 1){
                            editAdapter.setData(products);
                            editAdapter.notifyDataSetChanged();
                            editList.setVisibility(View.VISIBLE);
                            edit_dialog.show();
                        }else{
                            edit_dialog.dismiss();
                            showProductDetail(products.get(0));
                        }
                    } else if (!StringUtils.isEmpty(code)) {
                        // Several barcode matches are shown in the code dialog; a single one
                        // closes the edit dialog and opens the product.
                        if(totalCount > 1){
                            codeSpAdapter.setData(products);
                            codeSpAdapter.notifyDataSetChanged();
                            code_list.setVisibility(View.VISIBLE);
                            code_dialog.show();
                        }else{
                            edit_dialog.dismiss();
                            showProductDetail(products.get(0));
                        }
                    }
                } else {
                    editList.setVisibility(View.GONE);
                    ToastUtils.show("未找到商品！请确认输入的商品编号无误！");
                }
            }

            @Override
            public void complete() {
                // Clears all three search inputs whatever the result was.
                dismissProgress();
                pnumberEdit.setText("");
                et_pid.setText("");
                et_code.setText("");
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        ProductManagerModel.getInstance().getProductList(token, page, size, cmpId,
                sort, direction, categoryId, color, sp, pnumber,
                labelId, begin, end, code, display, listObserver);
    }

    /**
     * Builds the searchable account picker over accountList; a pick updates selectedAccount, the
     * shown name and accountId.
     */
    private void initAccountPicker() {
        accountPicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onAccountSelected(CompanyAccountBean accountBean) {
                selectedAccount = accountBean;
                accountNameText.setText(selectedAccount.getName());
                accountId = selectedAccount.getId();
            }
        }, accountList);
        accountPicker.setCancelable(true);
        accountPicker.setCanceledOnTouchOutside(false);
        accountPicker.setShowSearch(true);
    }

    /**
     * Product dialog at full width and three fifths of the screen height, e.g. 2000 pixels minus
     * 2000*2/5 = 800 gives 1200. Touching outside does not close it.
     */
    private void initProductDialog() {
        product_view = View.inflate(this, R.layout.popup_product2, null);
        product_dialog = new Dialog(this, R.style.BottomDialog);
        product_dialog.setContentView(product_view);
        ViewGroup.LayoutParams params = product_view.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = getResources().getDisplayMetrics().heightPixels - getResources()
                .getDisplayMetrics().heightPixels * 2 / 5;
        product_view.setLayoutParams(params);
        product_dialog.getWindow().setGravity(Gravity.BOTTOM);
        product_dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        product_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        product_dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the cart from the repository with a swipe-to-delete menu and computes the totals for
     * it.
     */
    private void initProductList() {
        productListAdapter = new ProductMallListAdapter<>(this);
        productListAdapter.setData(ELocalProductRepository.getInstance().getAll());
        updateTotals(ELocalProductRepository.getInstance().getAll());
        productListAdapter.setCallback(this);
        int size = getResources().getDimensionPixelSize(R.dimen.dp_1);
        DefaultItemDecoration decoration = new DefaultItemDecoration(getResources().
                getColor(R.color.white), -1, size);
        rv_product_list.addItemDecoration(decoration);
        rv_product_list.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem item = new SwipeMenuItem(AddOrderActivity2.this);
                int mWidth = getResources().getDimensionPixelSize(R.dimen.dp_70);
                item.setWidth(mWidth);
                item.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                item.setBackground(R.color.red_FF0014);
                item.setText("删除");
                item.setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(item);
            }
        });
        rv_product_list.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();
                // The key is read from the adapter row before that row is removed from the list,
                // then the same position is removed and the totals are recomputed.
                ELocalProductRepository.getInstance().deleteByKey(productListAdapter.getData()
                        .get(position).getKey());
                productListAdapter.getData().remove(position);
                productListAdapter.notifyItemRemoved(position);
                updateTotals(productListAdapter.getData());
            }
        });
        rv_product_list.setOnItemClickListener(new com.yanzhenjie.recyclerview.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int adapterPosition) {
            }
        });
        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(productListAdapter);
    }

    /**
     * Address picker preset to the last province, city and district; a pick writes the text into
     * tv_district and updates the three names.
     */
    private void initAddressPicker() {
        addressPicker = new DistrictPicker(this, provinceName,cityName,districtName);
        addressPicker.setOnAddressSelectListener(new DistrictPicker.OnAddressSelectListener() {
            @Override
            public void onAddressSelected(String address) {
                tv_district.setText(address);
                // Expects the "province-city-district" form with two hyphens. For "P-C-D" the
                // province is "P", cd becomes "C-D", the city "C" and the district "D"; anything
                // after the second hyphen stays in the district.
                provinceName = address.substring(0, address.indexOf("-"));
                String cd = address.substring(address.indexOf("-") + 1);
                cityName = cd.substring(0, cd.indexOf("-"));
                districtName = cd.substring(cd.indexOf("-") + 1);
            }
        });
        addressPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity when the picker closes.
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Centered list of barcode matches, 196 pixels narrower than the screen.
     */
    private void initCodeDialog() {
        code_view = View.inflate(this, R.layout.popup_code, null);
        code_dialog = new Dialog(this, R.style.BottomDialog);
        code_dialog.setContentView(code_view);
        ViewGroup.LayoutParams params = code_view.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels - 196;
        // Caps only a positive height of at least a third of the screen; MATCH_PARENT (-1) and
        // WRAP_CONTENT (-2) fail the test and are kept.
        if(params.height >= getResources().getDisplayMetrics().heightPixels / 3){
            params.height = getResources().getDisplayMetrics().heightPixels / 3;
        }
        code_view.setLayoutParams(params);
        code_dialog.getWindow().setGravity(Gravity.CENTER);
        code_dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        code_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView close = code_view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code_dialog.dismiss();
            }
        });

        code_list = code_view.findViewById(R.id.list);
        codeSpAdapter = new SpListAdapter(this);
        codeSpAdapter.setItemClickListener(new SpListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // A negative position means the view is not bound to a row, so the click is
                // ignored.
                int pos = code_list.getChildAdapterPosition(view);
                if (pos < 0) return;
                productBean = codeSpAdapter.getData().get(pos);
                showProductDetail(productBean);
                code_dialog.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        code_list.setLayoutManager(new LinearLayoutManager(this));
        code_list.setAdapter(codeSpAdapter);
    }

    /**
     * Delete confirmation dialog, whose text reads "Delete? Note: this cannot be undone." Its
     * confirm button is bound in showConfirmDeleteDialog, while cancel only closes it.
     */
    private void initConfirmDialog() {
        confirm_back_view = View.inflate(this, R.layout.confirm_back, null);
        confirm_dialog = new Dialog(this, R.style.BottomDialog);
        confirm_dialog.setContentView(confirm_back_view);
        ViewGroup.LayoutParams params = confirm_back_view.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels - 196;
        confirm_back_view.setLayoutParams(params);
        confirm_dialog.getWindow().setGravity(Gravity.CENTER);
        confirm_dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        confirm_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView content = confirm_back_view.findViewById(R.id.content);
        content.setText("是否删除？\n\n注意：删除后不可恢复。");
        TextView cancel = confirm_back_view.findViewById(R.id.cancle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm_dialog.dismiss();
            }
        });
    }

    /**
     * Dialog for looking up a product by number. Enter or the confirm button runs searchProducts,
     * and several matches are listed in editList.
     */
    private void initEditDialog() {
        edit_view = View.inflate(this, R.layout.popup_edit, null);
        edit_dialog = new Dialog(this, R.style.BottomDialog);
        edit_dialog.setContentView(edit_view);
        ViewGroup.LayoutParams params = edit_view.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels - 196;
        if(params.height >= getResources().getDisplayMetrics().heightPixels / 3){
            params.height = getResources().getDisplayMetrics().heightPixels / 3;
        }
        edit_view.setLayoutParams(params);
        edit_dialog.getWindow().setGravity(Gravity.CENTER);
        edit_dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        edit_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView close = edit_view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_dialog.dismiss();
            }
        });
        pnumberEdit = edit_view.findViewById(R.id.et_pnumber);
        pnumberEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_UP runs one search per key press, because Enter delivers
                // both a down and an up event; returning true consumes it.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    searchProducts(token, "1", "3", companyId,
                            "", "", "", "", "",
                            pnumberEdit.getText().toString(), "", "", "",
                            "", "1");
                    return true;
                } else {
                    return false;
                }
            }
        });
        TextView confirm = edit_view.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchProducts(token, "1", "3", companyId,
                        "", "", "", "", "",
                        pnumberEdit.getText().toString(), "", "", "",
                        "", "1");
            }
        });

        editList = edit_view.findViewById(R.id.list);
        editAdapter = new SpListAdapter(this);
        editAdapter.setItemClickListener(new SpListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // A negative position means the view is no longer bound to an adapter row, so the
                // click is ignored.
                int pos = editList.getChildAdapterPosition(view);
                if (pos < 0) return;
                productBean = editAdapter.getData().get(pos);
                showProductDetail(productBean);
                edit_dialog.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        editList.setLayoutManager(new LinearLayoutManager(this));
        editList.setAdapter(editAdapter);
    }

    /**
     * Customer drop-down with live search, pick, swipe delete and links to the full customer list
     * or the add-customer screen. Its dismiss listener decides whether the typed text becomes a
     * new customer.
     */
    private void initCustomerPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_sort2, null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        customerPopup = new PopupWindow(view);
        customerPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        customerPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the search EditText inside the popup can receive typing.
        customerPopup.setFocusable(true);
        customerAdapter = new CustomerOfOrderListAdapter(this);
        customerAdapter.setCallback(this);

        SwipeRecyclerView list = view.findViewById(R.id.sort_list);
        int size = getResources().getDimensionPixelSize(R.dimen.dp_1);
        DefaultItemDecoration decoration = new DefaultItemDecoration(getResources().
                getColor(R.color.white), -1, size);
        list.addItemDecoration(decoration);
        list.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem item = new SwipeMenuItem(AddOrderActivity2.this);
                int mWidth = getResources().getDimensionPixelSize(R.dimen.dp_70);
                item.setWidth(mWidth);
                item.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                item.setBackground(R.color.red_FF0014);
                item.setText("删除");
                item.setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(item);
            }
        });
        list.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();
                // The swipe menu only asks for confirmation; the delete itself runs in
                // deleteCustomer4.
                showConfirmDeleteDialog(position);
            }
        });
        list.setOnItemClickListener(new com.yanzhenjie.recyclerview.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int adapterPosition) {
                // Both the row click here and the adapter's item listener below apply the same
                // selection, so either path leaves customerSelected true before the popup closes.
                customerSelected = true;
                tv_cname.setText(customerAdapter.getData().get(adapterPosition).getCname());
                customerName = customerAdapter.getData().get(adapterPosition).getCname();
                customerId = customerAdapter.getData().get(adapterPosition).getId();
                // An existing customer needs no phone, transport or address, so these fields are
                // cleared and the detail panel hidden.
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
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(customerAdapter);
        customerAdapter.setItemClickListener(new CustomerOfOrderListAdapter.CustomerItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int pos = list.getChildAdapterPosition(view);
                if (pos < 0) return;
                customerSelected = true;
                tv_cname.setText(customerAdapter.getData().get(pos).getCname());
                customerName = customerAdapter.getData().get(pos).getCname();
                customerId = customerAdapter.getData().get(pos).getId();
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

        customerSearchEdit = view.findViewById(R.id.tv_cname);
        customerSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text clears the list instead of loading every customer; any other text
                // starts a new name search.
                if(StringUtils.isEmpty(customerSearchEdit.getText().toString())){
                    customerAdapter.setData(new ArrayList<CustomerBean2>());
                    customerAdapter.notifyDataSetChanged();
                }else{
                    loadCustomerList(token, companyId, "", "-1", customerSearchEdit.getText().toString(), "");
                }

            }
        });

        customerListText = view.findViewById(R.id.customer_list);
        customerListText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddOrderActivity2.this, CustomerListActivity.class);
                intent.putExtra("isSelect",1);
                // Sent with request code 10; onActivityResult reacts to resultCode 10 to apply the
                // chosen customer.
                startActivityForResult(intent, 10);
            }
        });
        TextView addCustomerText = view.findViewById(R.id.addCustomer);
        addCustomerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerPopup.dismiss();
                Intent intent = new Intent(AddOrderActivity2.this,
                        AddCustomerActivity.class);
                intent.putExtra("type", 2);
                // The popup is closed before the screen opens, and the new customer comes back
                // through resultCode 10 as well.
                startActivityForResult(intent, 10);
            }
        });
        customerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // With no row picked and search text that differs from the current name, the text
                // is taken as a new customer: customerId is emptied and the detail panel opens for
                // phone and address.
                if(!customerSelected){
                    if(!StringUtils.isEmpty(customerSearchEdit.getText().toString())
                            && !tv_cname.getText().toString().equals(customerSearchEdit.getText().toString())){
                        customerName = customerSearchEdit.getText().toString();
                        customerId = "";
                        tv_cname.setText(customerSearchEdit.getText().toString());
                        lv_customer_detail.setVisibility(View.VISIBLE);
                        tv_cname3.setText(customerSearchEdit.getText().toString());
                    }
                }
                // Hides the keyboard with the manager obtained when tv_cname was tapped, then
                // restores window opacity.
                inputMethodManager.hideSoftInputFromWindow(customerSearchEdit.getWindowToken(), 0);
                adjustWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Bottom settings sheet for end date, settlement account and the two order flags; building it
     * also starts the account request.
     */
    private void initSetDialog() {
        set_view = View.inflate(this, R.layout.popup_set, null);
        set_dialog = new Dialog(this, R.style.BottomDialog);
        set_dialog.setContentView(set_view);
        ViewGroup.LayoutParams params = set_view.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        set_view.setLayoutParams(params);
        set_dialog.getWindow().setGravity(Gravity.BOTTOM);
        set_dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        set_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView close = set_view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_dialog.dismiss();
            }
        });

        TextView close2 = set_view.findViewById(R.id.close2);
        close2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_dialog.dismiss();
            }
        });

        LinearLayout lv_enddate = set_view.findViewById(R.id.lv_enddate);
        lv_enddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker at the chosen end date, or at today when none has been chosen.
                dateTimePicker.show(StringUtils.isEmpty(endDateText.getText().toString()) ? DateUtils.getToday()
                        : endDateText.getText().toString());
            }
        });

        LinearLayout lv_account = set_view.findViewById(R.id.lv_accountname);
        lv_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is shown only after accounts have loaded, which is what sets
                // selectedAccount.
                if (selectedAccount != null) {
                    accountPicker.show(selectedAccount);
                } else {
                    ToastUtils.show("暂无结算账号！");
                }
            }
        });

        endDateText = set_view.findViewById(R.id.enddate);
        accountNameText = set_view.findViewById(R.id.accountname);

        allowCheckBox = set_view.findViewById(R.id.ck_allow);
        allowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the box as 1 or 0 so it can be sent as a string flag.
                allowFlag = isChecked ? 1 : 0;
            }
        });
        confirmCheckBox = set_view.findViewById(R.id.ck_confirm);
        confirmCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                confirmFlag = isChecked ? 1 : 0;
            }
        });

        // Started last, so endDateText and accountNameText are already bound when the response
        // arrives.
        loadCompanyAccounts(token, companyId, "");
    }

    /**
     * Sets the activity window's opacity; the address picker's dismiss listener uses it to undo
     * dimming.
     */
    protected void setWindowAlpha(float value) {
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.alpha = value;
        getWindow().setAttributes(p);
    }

    /**
     * Rebinds the confirm button on each call so the listener deletes the customer at this pos,
     * not a position from an earlier call.
     */
    public void showConfirmDeleteDialog(int pos) {
        TextView confirm = confirm_back_view.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCustomer4(token, companyId, customerAdapter.getData().get(pos).getId());
            }
        });
        confirm_dialog.show();
    }

    /**
     * Fills the product dialog for one product: image and preview, name, spec, number, available
     * stock and price, and a fresh spec list with all quantities set to zero. It also rebuilds the
     * color and size filter and wires the add button to addProductsToCart.
     */
    public void showProductDetail(ProductBean bean) {
        OvalImageView img = product_view.findViewById(R.id.img);
        // With no image, the bundled shoe drawable is shown; otherwise the first image is loaded
        // with that drawable as placeholder.
        if (bean.getImg().size() > 0) {
            Glide.with(this).load("http://img.example/shoes/" + bean.getImg().get(0)).apply(
                            new RequestOptions().
                                    placeholder(getResources().getDrawable(R.drawable.img_shoes)))
                    .into(img);
        } else {
            Glide.with(this).load(getResources().getDrawable(R.drawable.img_shoes))
                    .into(img);
        }
        // Preview opens at index 0 with one entry per image; empty Rect bounds are given since no
        // thumbnail positions are tracked.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<com.previewlibrary.enitity.ThumbViewInfo> previews = new ArrayList<>();
                previews.clear();
                if (bean.getImg().size() > 0) {
                    for (int pos = 0; pos < bean.getImg().size(); pos++) {
                        Rect bounds = new Rect();
                        com.previewlibrary.enitity.ThumbViewInfo mPreviewInfo = new com.previewlibrary.enitity.ThumbViewInfo(
                                "http://img.example/shoes/" + bean.getImg().get(pos));
                        mPreviewInfo.setBounds(bounds);
                        previews.add(mPreviewInfo);
                    }
                } else {
                    Rect bounds = new Rect();
                    com.previewlibrary.enitity.ThumbViewInfo mPreviewInfo = new com.previewlibrary.enitity.ThumbViewInfo("http://img.example/shoes/");
                    mPreviewInfo.setBounds(bounds);
                    previews.add(mPreviewInfo);
                }
                com.previewlibrary.GPreviewBuilder.from(AddOrderActivity2.this)
                        .to(ImageActivity.class)//指定Activity
                        .setData(previews)//设置图片集合
                        .setCurrentIndex(0)//设置点击的图片位置
                        .setSingleFling(true)
                        .setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Number)//设置指示器
                        .start();//启动预览图片
            }
        });
        TextView name = product_view.findViewById(R.id.p_name);
        name.setText(bean.getName());
        TextView spec = product_view.findViewById(R.id.spec);
        // Shows 规格：无 (spec: none) when the product has no spec text.
        spec.setText(StringUtils.isEmpty(bean.getSpec()) ? "规格：无" : "规格：" + bean.getSpec());
        TextView number = product_view.findViewById(R.id.number);
        number.setText(bean.getNumber());
        String numberStr = StringUtils.isEmpty(bean.getSpec()) ? "无" : bean.getSpec();
        TextView unit = product_view.findViewById(R.id.unit);
        unit.setText(numberStr);
        TextView normal = product_view.findViewById(R.id.normal);
        // Available pairs are stock minus unsent pairs, split by pairs per piece; e.g. stock 50,
        // not-sent 7 and unit 6 give 43 pairs, that is 7 pieces and 1 pair. The unit must not be
        // zero for the division.
        int num = bean.getStock() - bean.getNotSendUnit();

        int pieces = num / bean.getUnit();
        int leftoverPairs = num % bean.getUnit();
        if (unitMode == 0) {
            normal.setText("可用库存" + pieces + pieceUnit);
        } else if (unitMode == 1) {
            normal.setText("可用库存" + num + pairUnit);
        } else if (unitMode == 2) {
            normal.setText("可用库存" + pieces + pieceUnit + leftoverPairs + pairUnit);
        }

        TextView price = product_view.findViewById(R.id.price);
        // The price string is parsed as a float and shown with the yuan sign.
        price.setText("￥" + StringUtils.formatDecimal(StringUtils.toDecimal(Float.parseFloat(bean.getPrice()))));
        ImageView close = product_view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                product_dialog.dismiss();
            }
        });

        TextView tv_lt = product_view.findViewById(R.id.tv_lt);
        // Zeroes the entered quantities on the product's spec objects, so each opening starts from
        // nothing.
        for(ProductBean.SpecsBean specsBean:bean.getSpecs()){
            specsBean.setAmount(0);
            specsBean.setPart(0);
            specsBean.setShuang(0);
        }
        // 颜色/尺码筛选和重置都基于该商品的全部规格
        allSpecsList = bean.getSpecs();
        RecyclerView specList = product_view.findViewById(R.id.list);
        // A new adapter each time, so rows of a previously shown product are not kept.
        productDescAdapter = new ProductDescListAdapter(this);
        productDescAdapter.setData(bean.getSpecs());
        productDescAdapter.setPieceMode(isPieceMode);
        productDescAdapter.setCallback(this);
        specList.setLayoutManager(new LinearLayoutManager(this));
        specList.setAdapter(productDescAdapter);
        List<String> colorList = new ArrayList<>();
        List<String> sizeList = new ArrayList<>();
        for (ProductBean.SpecsBean specsBean:bean.getSpecs()) {
            colorList.add(specsBean.getColor());
            sizeList.add(specsBean.getSize());
        }
        // Removes later duplicates and keeps the first occurrence, e.g. [Red, Black, Red] becomes
        // [Red, Black]; walking j downwards keeps the indexes still to be checked valid after a
        // removal.
        for (int i = 0; i < colorList.size(); i++) {
            for (int j = colorList.size() - 1; j > i; j--) {
                if (colorList.get(i).equals(colorList.get(j))) {
                    colorList.remove(j);
                }
            }
        }
        for (int i = 0; i < sizeList.size(); i++) {
            for (int j = sizeList.size() - 1; j > i; j--) {
                if (sizeList.get(i).equals(sizeList.get(j))) {
                    sizeList.remove(j);
                }
            }
        }
        // Builds a new spec dialog for this product's distinct colors and sizes.
        initSpecDialog(colorList,sizeList);
        color = product_view.findViewById(R.id.et_color);
        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecDialog();
            }
        });
        size = product_view.findViewById(R.id.et_size);
        size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecDialog();
            }
        });
        // Clears the previous product's filter text and selections.
        color.setText("");
        size.setText("");
        selectColorList = new ArrayList<>();
        selectSizeList = new ArrayList<>();

        tv_total_num2 = product_view.findViewById(R.id.tv_num);
        tv_total_price2 = product_view.findViewById(R.id.total_p_price);
        // Shows zero totals because the quantities were just reset.
        updateSelectedTotals(bean.getSpecs(),isPieceMode);

        TextView add = product_view.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the adapter's current rows, so with a color or size filter active only the
                // shown specs are added.
                addProductsToCart(productDescAdapter.getData(),bean);
            }
        });

        product_dialog.show();
    }

    /**
     * Opens the customer editor with request code 4 and closes the popup; resultCode 4 reloads the
     * list and reopens the popup.
     */
    public void openEditCustomer(int pos) {
        Intent intent = new Intent(this, AddCustomerActivity.class);
        intent.putExtra("cid", customerAdapter.getData().get(pos).getId());
        startActivityForResult(intent, 4);
        customerPopup.dismiss();
    }

    /**
     * Adds up price times pairs over the checked cart rows and shows the total and the number of
     * checked rows.
     */
    public void updateTotals(List<ELocalProductBean> list) {
        float price = 0;
        int num = 0;
        for (ELocalProductBean bean : list) {
            if (bean.getIsCheck()) {
                price = price + Float.parseFloat(bean.getPrice()) * bean.getUnit();
                // Counts rows, not pairs, and includes checked rows whose unit is 0 even though
                // submit skips them.
                num++;
            }
        }
        String priceStr = StringUtils.formatDecimal(StringUtils.toDecimal(price));
        // Takes the part before '.' of the formatted amount, groups it with formatThousands and
        // appends the fraction, e.g. "12345.50" becomes "￥" plus formatThousands(12345) plus
        // ".50".
        priceStr = "￥" + StringUtils.formatThousands(Long.parseLong(priceStr.substring(0, priceStr.indexOf(".")))) + priceStr.substring(priceStr.indexOf("."));
        tv_total_price.setText(priceStr);
        tv_total_num.setText("已选" + num + "种商品");
    }

    /**
     * Saves the cart as a draft order (isPrint "0"), allowed only when the local permission
     * "orderDraft" exists.
     */
    @OnClick(R.id.addDraft)
    public void addDraft() {
        if (LocalPermissionRepository.getInstance().findByPermission("orderDraft") != null) {
            if (hasSelectedProduct()) {
                String values = "";
                try {
                    JSONArray jsonArray = new JSONArray();
                    // Each checked row becomes {"pid","spid","unit","price","remark"}; rows whose
                    // unit is 0 are left out.
                    for (ELocalProductBean bean : productListAdapter.getData()) {
                        if (bean.getIsCheck()) {
                            JSONObject object = new JSONObject();
                            object.put("pid", bean.getPid());
                            object.put("spid", bean.getSpid());
                            object.put("unit", bean.getUnit());
                            object.put("price", bean.getPrice());
                            object.put("remark", bean.getRemark());
                            // Only checked rows with a positive pair count go into values.
                            if (bean.getUnit() > 0) {
                                jsonArray.put(object);
                            }
                        }
                    }
                    values = jsonArray.toString();
                } catch (JSONException e) {
                    System.out.println(e.toString());
                }

                // No existing customer: create it first, then the order, through
                // fetchCustomerNumberAndAdd.
                if (StringUtils.isEmpty(customerId)) {
                    fetchCustomerNumberAndAdd(token, companyId, values, "0");
                } else {
                    int autoPrintNumber = StringUtils.isEmpty(et_toPrint.getText().toString()) ? 0 : Integer.parseInt(et_toPrint.getText().toString());
                    // A changed print count is saved to the company packing settings before the
                    // order request; both requests then run side by side.
                    if(autoPrintNumber != autoPrintCount){
                        int orderPrintCount = 0;
                        String custPackData = "";
                        try {
                            JSONObject jsonObject = new JSONObject();
                            if(StringUtils.isEmpty(et_toPrint.getText().toString())){
                                orderPrintCount = 0;
                            }else{
                                orderPrintCount = Integer.parseInt(et_toPrint.getText().toString());
                            }
                            jsonObject.put("order_auto_print", orderPrintCount);
                            custPackData = jsonObject.toString();
                        } catch (JSONException ex) {
                        }
                        saveCustomerProduct(token, companyId, custPackData);
                    }
                    // Sends the draft with the current form values; for a draft addOrder2 replaces
                    // the print count with "0".
                    addOrder2(token, companyId, employeeId, et_onumber.getText().toString(), customerId,
                            allowFlag+"", confirmFlag+"", accountId, DateUtils.getToday(),
                            endDateText.getText().toString(), et_remark.getText().toString(),
                            values, et_payed.getText().toString(), et_free.getText().toString(),
                            "0", StringUtils.isEmpty(et_toPrint.getText().toString()) ? "0" : et_toPrint.getText().toString());
                }
            } else {
                // Shown when no checked row has a positive pair count: 请选择商品 (please select a
                // product).
                ToastUtils.show("请选择商品！");
            }
        } else {
            ToastUtils.show("没有权限！");
        }
    }

    public void back(View view) {
        finish();
    }

    /**
     * True when at least one checked row has more than 0 pairs, the same test used to build
     * values, so values is never empty when submit runs.
     */
    private boolean hasSelectedProduct() {
        for (ELocalProductBean bean : productListAdapter.getData()) {
            if (bean.getIsCheck() && bean.getUnit() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Submits a printed order (isPrint "1"). It builds the same JSON as addDraft but without the
     * permission check.
     */
    @OnClick(R.id.confirm)
    public void confirm() {
        if (hasSelectedProduct()) {
            String values = "";
            try {
                JSONArray jsonArray = new JSONArray();
                for (ELocalProductBean bean : productListAdapter.getData()) {
                    if (bean.getIsCheck()) {
                        JSONObject object = new JSONObject();
                        object.put("pid", bean.getPid());
                        object.put("spid", bean.getSpid());
                        object.put("unit", bean.getUnit());
                        object.put("price", bean.getPrice());
                        object.put("remark", bean.getRemark());
                        if (bean.getUnit() > 0) {
                            jsonArray.put(object);
                        }
                    }
                }
                values = jsonArray.toString();
            } catch (JSONException e) {
                System.out.println(e.toString());
            }
            // No existing customer: the customer is created first and the order follows in
            // addCustomerThenOrder.
            if (StringUtils.isEmpty(customerId)) {
                fetchCustomerNumberAndAdd(token, companyId, values, "1");
            } else {
                // Unlike a draft, a printed order sends the print count from et_toPrint as
                // autoPrintNumber.
                int autoPrintNumber = StringUtils.isEmpty(et_toPrint.getText().toString()) ? 0 : Integer.parseInt(et_toPrint.getText().toString());
                if(autoPrintNumber != autoPrintCount){
                    int orderPrintCount = 0;
                    String custPackData = "";
                    try {
                        JSONObject jsonObject = new JSONObject();
                        if(StringUtils.isEmpty(et_toPrint.getText().toString())){
                            orderPrintCount = 0;
                        }else{
                            orderPrintCount = Integer.parseInt(et_toPrint.getText().toString());
                        }
                        jsonObject.put("order_auto_print", orderPrintCount);
                        custPackData = jsonObject.toString();
                    } catch (JSONException ex) {
                    }
                    saveCustomerProduct(token, companyId, custPackData);
                }
                addOrder2(token, companyId, employeeId, et_onumber.getText().toString(), customerId,
                        allowFlag+"", confirmFlag+"", accountId, DateUtils.getToday(),
                        endDateText.getText().toString(), et_remark.getText().toString(),
                        values, et_payed.getText().toString(), et_free.getText().toString(),
                        "1", StringUtils.isEmpty(et_toPrint.getText().toString()) ? "0" : et_toPrint.getText().toString());
            }

        } else {
            ToastUtils.show("请选择商品！");
        }
    }

    @OnClick(R.id.edit)
    public void edit() {
        edit_dialog.show();

    }

    /**
     * Same effect as setWindowAlpha; the customer popup dims the window to 0.5 when opened and
     * calls this with 1.0 when it closes.
     */
    public void adjustWindowAlpha(float alpha) {
        // 获取WindowManager.LayoutParams对象
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 设置透明度
        params.alpha = alpha;
        // 更新窗口的属性
        getWindow().setAttributes(params);
    }

    /**
     * Clears only the shown district; the stored names stay, so the picker still opens at the last
     * choice.
     */
    @OnClick(R.id.iv_close)
    public void iv_close() {
        tv_district.setText("");
    }

    /**
     * Shows the quantity and price of the specs entered in the product dialog. flag true shows
     * pieces plus loose pairs, false shows the shuang total. The price always uses pieces times
     * unit plus loose pairs, e.g. amount 2, unit 6, part 3 at price 10 gives 15 pairs and 150.
     */
    public void updateSelectedTotals(List<ProductBean.SpecsBean> list, boolean flag) {
        float price = 0;
        int amount = 0, part = 0, shuang = 0;
        for (int i = 0; i < list.size(); i++) {
            amount+=list.get(i).getAmount();
            part+=list.get(i).getPart();
            shuang+=list.get(i).getShuang();
            int pairs = list.get(i).getAmount() * list.get(i).getUnit()
                    + list.get(i).getPart();
            price = price + Float.parseFloat(list.get(i).getPrice()) * pairs;
        }
        if(flag){
            tv_total_num2.setText("已选数量" + amount + pieceUnit + part + pairUnit);
        }else{
            tv_total_num2.setText("已选数量" + shuang + pairUnit);
        }
        // Same currency formatting as updateTotals: the integer part before '.' is grouped and the
        // fraction appended.
        String priceStr = StringUtils.formatDecimal(StringUtils.toDecimal(price));
        priceStr = "￥" + StringUtils.formatThousands(Long.parseLong(priceStr.substring(0, priceStr.indexOf(".")))) + priceStr.substring(priceStr.indexOf("."));
        tv_total_price2.setText(priceStr);
    }

    /**
     * Opens the customer list in selection mode; the pick returns through resultCode 10.
     */
    @OnClick(R.id.lv_customer)
    public void lv_customer() {
        Intent intent = new Intent(this, CustomerListActivity.class);
        intent.putExtra("isSelect",1);
        startActivityForResult(intent, 10);
    }

    @OnClick(R.id.lv_customer_detail1)
    public void lv_customer_detail1() {
        // The label 收起 (collapse) means the panel is open, so it is hidden and the label becomes
        // 展开 (expand); any other label opens it.
        if(tv_isShow.getText().toString().equals("收起")){
            lv_customer_detail2.setVisibility(View.GONE);
            tv_isShow.setText("展开");
        }else{
            lv_customer_detail2.setVisibility(View.VISIBLE);
            tv_isShow.setText("收起");
        }
    }

    @OnClick(R.id.lv_district)
    public void lv_district() {
        // Opens the picker at tv_district preset to the last picked names.
        addressPicker.show(tv_district,provinceName,cityName,districtName);
    }

    @OnClick(R.id.manage)
    public void manage() {
        // Opens the cart manager with request code 3; its changes return through resultCode 2 or
        // 3, which reloads the cart.
        Intent intent = new Intent(this, ECartActivity.class);
        intent.putExtra("isOrder", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Branches on resultCode, not requestCode, and ignores results without data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // A customer was chosen or added: name and id come from the extras, the search box
            // gets the name, and the new-customer fields are cleared and hidden.
            if (resultCode == 10) {// 选择或新增客户后返回
                customerName = data.getStringExtra("cname");
                customerId = data.getStringExtra("cid");
                tv_cname.setText(customerName);
                customerSearchEdit.setText(customerName);
                et_phone.setText("");
                et_transport.setText("");
                transportId = "";
                transportName = "";
                tv_district.setText("");
                et_address.setText("");
                lv_customer_detail.setVisibility(View.GONE);
            } else if (resultCode == 2 || resultCode == 3) {// 商品变动后刷新商品列表
                List<ELocalProductBean> cart = ELocalProductRepository.getInstance().getAll();
                productListAdapter.setData(cart);
                productListAdapter.notifyDataSetChanged();
                updateTotals(cart);
            } else if (resultCode == 4) {// 编辑客户后刷新客户列表
                if(StringUtils.isEmpty(customerSearchEdit.getText().toString())){
                    customerAdapter.setData(new ArrayList<CustomerBean2>());
                    customerAdapter.notifyDataSetChanged();
                }else{
                    loadCustomerList(token, companyId, "", "-1", customerSearchEdit.getText().toString(), "");
                }

                // The four-argument showAsDropDown with gravity needs API 19 (KITKAT), so older
                // devices skip showing the popup.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    customerPopup.showAsDropDown(set, -135, 10, Gravity.BOTTOM);
                }
                adjustWindowAlpha(0.5f);
                customerPopup.update();
            }
        }
    }

    /**
     * Order matters: ButterKnife.bind must run before any bound view is used, and the session
     * values are read before the first request that needs token and companyId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_order);
        ButterKnife.bind(this);
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", null);
        employeeId = SpUtils.getInstance(this).getString("shoes_emp", null);
        userName = SpUtils.getInstance(this).getString("shoes_name", null);
        pieceUnit = SpUtils.getInstance(this).getString("jian","件");
        pairUnit = SpUtils.getInstance(this).getString("shuang","双");
        tv_ename.setText(userName);
        // The order number and packing settings are requested before the dialogs exist; their
        // results only touch bound views and fields.
        loadOnumber(token, companyId);
        loadSystemPacking();

        initToastDialog2();
        initProductDialog();
        initCustomerPopup();
        // Builds the settings dialog, which also starts the account request.
        initSetDialog();
        initDateTimePicker();
        initTransportDialog();
        loadTransportList(token, companyId, "", "-1");
        initAddressPicker();
        initCodeDialog();
        initEditDialog();

        // Select-all: writes the check state to every stored row, then reloads the list and totals
        // from the repository.
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (ELocalProductBean bean : ELocalProductRepository.getInstance().getAll()) {
                    bean.setIsCheck(isChecked);
                    ELocalProductRepository.getInstance().update(bean);
                }
                productListAdapter.setData(ELocalProductRepository.getInstance().getAll());
                productListAdapter.notifyDataSetChanged();
                updateTotals(ELocalProductRepository.getInstance().getAll());
            }
        });

        // Builds the cart list; the select-all listener above uses productListAdapter, which is
        // ready by the time the user can tap the box.
        initProductList();
        initConfirmDialog();

        // Restores the customer stored after the last successful order; empty defaults mean a new
        // customer will be created.
        customerName = SpUtils.getInstance(this).getString("cname", "");
        customerId = SpUtils.getInstance(this).getString("cid", "");
        tv_cname.setText(customerName);
        tv_cname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerSelected = false;
                // Setting the text fires the search watcher, so the popup opens with matches for
                // the current name and the cursor at its end.
                customerSearchEdit.setText(customerName);
                customerSearchEdit.setSelection(customerName.length());
                customerSearchEdit.setFocusable(true);
                customerSearchEdit.setFocusableInTouchMode(true);
                customerSearchEdit.requestFocus();
                // Obtains the input manager here; the popup's dismiss listener uses it to hide the
                // keyboard again.
                inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    customerPopup.showAsDropDown(set, -135, 10, Gravity.BOTTOM);
                }
                adjustWindowAlpha(0.5f);
                customerPopup.update();
            }
        });

        et_pid.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter in the product number field searches by number only; acting on key up runs
                // one search per press.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    searchProducts(token, "1", "3", companyId,
                            "", "", "", "", "",
                            et_pid.getText().toString(), "", "", "",
                            "", "1");
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Starts with focus on the barcode field so scanner input lands there.
        et_code.setFocusable(true);
        et_code.setFocusableInTouchMode(true);
        et_code.requestFocus();
        et_code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // A code containing "id-" is treated as a product id with every "id-" removed,
                    // e.g. "id-123" loads product 123; other codes are looked up as barcodes.
                    if (et_code.getText().toString().contains("id-")) {
                        loadProductDetail(token, et_code.getText().toString().replace("id-", ""));
                    } else {
                        searchProducts(token, "1", "3", companyId,
                                "", "", "", "", "",
                                "", "", "", "",
                                et_code.getText().toString(), "1");
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Increment: an empty field or "0" becomes 1, anything else goes up by one.
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = StringUtils.isEmpty(et_toPrint.getText().toString()) ? 0 : Integer.parseInt(et_toPrint.getText().toString());
                if(et_toPrint.getText().toString().isEmpty() || et_toPrint.getText().toString().equals("0")){
                    num = 1;
                }else{
                    num = num + 1;
                }
                et_toPrint.setText(num+"");
            }
        });
        // Decrement that never goes below 0; an empty field becomes "0".
        tv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!StringUtils.isEmpty(et_toPrint.getText().toString())){
                    int num = Integer.parseInt(et_toPrint.getText().toString());
                    if(num > 0){
                        num = num - 1;
                        et_toPrint.setText(num+"");
                    }else{
                        et_toPrint.setText("0");
                    }
                }else{
                    et_toPrint.setText("0");
                }

            }
        });

        et_transport.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Opens the product picker with request code 2; the result reloads the cart through resultCode
     * 2.
     */
    @OnClick(R.id.product)
    public void product() {
        Intent intent = new Intent(this, ProductActivity2.class);
        intent.putExtra("isSelect", 1);
        startActivityForResult(intent, 2);
    }

    @OnClick(R.id.scan)
    public void scan() {
        // Opens the scanner with request code 3; any items it adds are picked up when it returns
        // with resultCode 3.
        Intent intent = new Intent(this, ScanOrderActivity2.class);
        intent.putExtra("isOrder", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Shows the settings sheet built in initSetDialog.
     */
    @OnClick(R.id.set)
    public void set() {
        set_dialog.show();
    }

    /**
     * Shows the carrier sheet; the list was already requested in onCreate.
     */
    @OnClick(R.id.transport_list)
    public void transport_list() {
        company_dialog.show();
    }
}
