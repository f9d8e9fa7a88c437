/*
 * Shows one order fetched from the server and lets the user change its state, edit its header and
 * product rows, share it, and print it. loadOrder is the hub. onResume, each successful save or
 * state change, cancel() and the return from delivery all call it, and it refills the views, the
 * state buttons and the local EOrderProductRepository copy. Editing is a mode: edit() switches the
 * views and sets editing, rows added locally go into newDetails plus newDetailsJson, and save()
 * sends them as productsJson together with the header. A successful save or cancel() drops those
 * rows and reloads. Request observers are fields; saveObserver and stringObserver are each shared
 * by several calls, so starting one of those calls disposes any pending other.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mob.MobSDK;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Activity.Employee.Agreements.ImageActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintOrderActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Product.ProductActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanOrderActivity;
import com.jalmeria.shoes2.A25175Adapter.Account.AccountListForOrderAdapter;
import com.jalmeria.shoes2.A25175Adapter.Order.ProductListForOrderAdapter;
import com.jalmeria.shoes2.A25175Adapter.Print.PrintFooterAdapter;
import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.Employee.AddCustomerBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ELocalProductBean2;
import com.jalmeria.shoes2.A25175Bean.Employee.EOrderProductBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderBean;
import com.jalmeria.shoes2.A25175Bean.HeadInfoBean;
import com.jalmeria.shoes2.A25175Bean.LableBean;
import com.jalmeria.shoes2.A25175Bean.TableColsBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity2;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.CustomerManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.OrderManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.cart.EOrderProductRepository;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订货单详情
 */
public class OrderDetailActivity extends BaseActivity2 implements ProductListForOrderAdapter.Callback {

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.search_pname)
    MyEditText search_pname;
    @BindView(R.id.search_color)
    MyEditText search_color;
    @BindView(R.id.search_size)
    MyEditText search_size;
    @BindView(R.id.lv_search)
    LinearLayout lv_search;
    @BindView(R.id.lv_wx)
    LinearLayout lv_wx;
    @BindView(R.id.rv_sum)
    RelativeLayout rv_sum;
    @BindView(R.id.edit_accountName)
    TextView edit_accountName;
    @BindView(R.id.lv_bottom)
    LinearLayout lv_bottom;
    @BindView(R.id.lv_bottom2)
    LinearLayout lv_bottom2;
    @BindView(R.id.lv_price)
    LinearLayout lv_price;
    @BindView(R.id.lv_kaiqi)
    LinearLayout lv_kaiqi;
    @BindView(R.id.lv_guanbi)
    LinearLayout lv_guanbi;
    @BindView(R.id.lv_confirm)
    LinearLayout lv_confirm;
    @BindView(R.id.lv_suoding)
    LinearLayout lv_suoding;
    @BindView(R.id.lv_fahuo)
    LinearLayout lv_fahuo;
    @BindView(R.id.lv_edit)
    LinearLayout lv_edit;
    @BindView(R.id.lv_chongshen)
    LinearLayout lv_chongshen;
    @BindView(R.id.lv_expect)
    LinearLayout lv_expect;
    @BindView(R.id.address)
    TextView tv_address;

    @BindView(R.id.toolbar)
    TextView tv_toolbar;
    @BindView(R.id.print)
    TextView tv_print;
    @BindView(R.id.type)
    TextView tv_type;
    @BindView(R.id.c_name)
    TextView tv_c_name;
    @BindView(R.id.c_edit)
    TextView tv_c_edit;
    @BindView(R.id.phone)
    TextView tv_phone;
    @BindView(R.id.number)
    TextView tv_number;
    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.expect)
    TextView tv_expect;
    @BindView(R.id.empName)
    TextView tv_empName;
    @BindView(R.id.totalUnit)
    TextView tv_totalUnit;
    @BindView(R.id.totalprice)
    TextView tv_totalprice;

    @BindView(R.id.freeSum)
    TextView tv_freeSum;
    @BindView(R.id.et_freeSum)
    EditText et_freeSum;
    @BindView(R.id.shouldPay)
    TextView tv_shouldPay;
    @BindView(R.id.paySum)
    TextView tv_paySum;
    @BindView(R.id.et_paySum)
    EditText et_paySum;
    @BindView(R.id.payed)
    TextView tv_payed;
    @BindView(R.id.sw_payed)
    Switch sw_payed;
    @BindView(R.id.accountName)
    TextView tv_accountName;
    @BindView(R.id.accountNum)
    TextView tv_accountNum;
    @BindView(R.id.remark)
    TextView tv_remark;
    @BindView(R.id.lv_remark)
    RelativeLayout lv_remark;
    @BindView(R.id.et_remark)
    EditText et_remark;

    //当前的信息
    private OrderBean order;
    /**
     * Row list for the order. Callers always hand it newDetails first and then originalDetails, so
     * adapter positions below newDetails.size() are unsaved local rows.
     */
    private ProductListForOrderAdapter productAdapter;
    private AccountListForOrderAdapter accountAdapter;
    @BindView(R.id.state0)
    TextView tv_state0;
    @BindView(R.id.state1)
    TextView tv_state1;
    @BindView(R.id.state4)
    TextView tv_state4;
    @BindView(R.id.state_1)
    TextView tv_state_1;
    /**
     * Inflated once in initProductEditDialog and reused by every showProductEdit call, so the
     * child views and any listeners left on them survive from one opening to the next.
     */
    private View productEditView;
    private Dialog productEditDialog;
    /**
     * Kept as fields so showProductEdit can remove the previous opening's watcher before adding a
     * new one. The EditTexts persist across openings; without the removal, watchers bound to
     * earlier rows' punit would keep rewriting the total.
     */
    private TextWatcher jianWatcher;
    private TextWatcher lingtouWatcher;
    private TextWatcher shuangWatcher;

    /**
     * Order state as last loaded. It is only refreshed when userType is 0, and save() sends it
     * back unchanged as a string, so editing never moves the state.
     */
    private int state;
    /**
     * Both read from preferences in onCreate with a null default and passed as-is to every
     * request.
     */
    private String token;
    private String companyId;

    //公司商品单位
    private int unitType;
    /**
     * Taken from the "order_id" intent extra; every reload, save, share and print uses it.
     */
    private String orderId;

    //修改订单信息
    private String empId;
    /**
     * Header values copied from the loaded order, then changed by the customer and account
     * pickers; save() passes them to editOrder.
     */
    private String customerId;
    private String contactId;
    /**
     * "0" means unpaid; save() overwrites it from sw_payed just before sending.
     */
    private String payed;
    private String date;
    private String invoiceType;
    private String accountId;
    private String remark;
    /**
     * JSON of the unsaved rows; "[]" means none. Every add, edit or removal of a new row resets it
     * to newDetailsJson.toString().
     */
    private String productsJson = "[]";
    /**
     * Unit labels read from preferences, with defaults "件" and "双"; they are appended after
     * numbers in the summary and the edit dialog.
     */
    private String pieceUnit;
    private String pairUnit;
    /**
     * "1" shows prices in the summary, the rows and the edit dialog; any other value hides them.
     */
    private String showPrice;

    private int detailCount;
    /**
     * Rows as the server returned them. loadOrder replaces the list, and deleteDetail removes the
     * deleted row object from it.
     */
    private List<OrderBean.DetailBean> originalDetails = new ArrayList<>();
    /**
     * Unsaved rows, newest at index 0, because every insertion uses add(0, ...).
     */
    private List<OrderBean.DetailBean> newDetails = new ArrayList<>();
    /**
     * The same unsaved rows as JSON, appended at the end, so the newest is last. Row i of
     * newDetails is element length-1-i here: with 3 rows, newDetails[0] is JSON index 2.
     */
    private JSONArray newDetailsJson = new JSONArray();

    private View extraView;
    private Dialog extraDialog;
    private View printSetView;
    private Dialog printDialog;
    private EditText titleEdit;

    /**
     * Only print() reads this; the toolbar popup in onCreate switches it.
     */
    private int printType = 0; //0：WIFI 1：蓝牙
    private PrintFooterAdapter footerAdapter;
    /**
     * Id sent with the footer lines when saving them; it comes from the first footer record, or
     * falls back to "1" when there are none.
     */
    private String printFooterId;
    private RecyclerView footerList;
    private TagFlowLayout labelLayout;
    /**
     * Current account choice. loadOrder sets it only when the order has an account id, and
     * loadAccounts puts a placeholder with an empty id here when nothing was chosen.
     */
    private CompanyAccountBean selectedAccount;
    private AccountPickerDialog accountPicker;


    /**
     * Set from the "isDraft" intent extra. It hides print and share in onCreate and changes what
     * reopening does in setOrderState3.
     */
    private boolean isDraft = false;
    /**
     * True between edit() and a successful save or cancel(). While true, onResume skips reloading,
     * so rows picked in ProductActivity or ScanOrderActivity are not wiped on return.
     */
    private boolean editing = false;
    /**
     * Set after any successful change; back() and onKeyDown then return result code 8 to the
     * caller.
     */
    private boolean changed = false;

    /**
     * 修改订单
     */
    private void saveOrderInfo(final String token, final String companyId, final String orderId, String empId, final String customerId, final String contactId, final String payed, final String state, final String date, final String accountId, final String invoiceType, final String remark, final String productsJson, String paySum, String freeSum) {
        // Sends header fields plus productsJson to editOrder. On success it leaves edit mode by
        // restoring the view layout that cancel() also restores, clears the local new rows and
        // reloads; on error the screen stays in edit mode with its input.
        showLoading("");
        BaseHttpObserver.disposeObserver(saveObserver);
        saveObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String response, int count) {
                ToastUtils.show("修改成功！");
                editing = false;
                changed = true;
                lv_bottom.setVisibility(View.VISIBLE);
                lv_bottom2.setVisibility(View.GONE);

                // Uses the remark parameter, the edited text just sent, because the remark field
                // is only refreshed by the reload that follows.
                if (!StringUtils.isEmpty(remark)) {
                    lv_remark.setVisibility(View.VISIBLE);
                    tv_remark.setText(remark);
                } else {
                    lv_remark.setVisibility(View.GONE);
                }

                et_freeSum.setVisibility(View.GONE);
                et_paySum.setVisibility(View.GONE);
                et_remark.setVisibility(View.GONE);
                tv_c_edit.setVisibility(View.GONE);
                tv_addProduct.setVisibility(View.GONE);
                tv_scanProduct.setVisibility(View.GONE);
                lv_search.setVisibility(View.GONE);

                tv_freeSum.setVisibility(View.VISIBLE);
                tv_paySum.setVisibility(View.VISIBLE);
                tv_remark.setVisibility(View.VISIBLE);
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.GONE);
                tv_payed.setVisibility(View.VISIBLE);
                sw_payed.setVisibility(View.GONE);
                rv_sum.setVisibility(View.VISIBLE);
                tv_accountName.setVisibility(View.VISIBLE);
                edit_accountName.setVisibility(View.GONE);
                // The new rows must be cleared before loadOrder, since loadOrder puts newDetails
                // in front of the server rows; without this, the rows just saved would appear
                // twice.
                newDetails = new ArrayList<>();
                newDetailsJson = new JSONArray();
                OrderDetailActivity.this.productsJson = "[]";
                productAdapter.setEditable(false);
                loadOrder(token, OrderDetailActivity.this.orderId);
            }

            @Override
            public void complete() {
                hideLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        OrderManagerModel.getInstance().editOrder(token, companyId, orderId, empId, customerId, contactId, payed, state, date, accountId, invoiceType, remark, productsJson, paySum, freeSum, saveObserver);

    }

    /**
     * 修改订单中的商品
     */
    private void saveOrderDetail(final String token, final String companyId, final String detailId, final String productId, final String specId, final String unit, final String price, final String flag, final String remark, final int position) {
        // Saves one existing row through editOrderDetail. On success it closes the edit dialog and
        // reloads, so the totals come from the server rather than being computed here.
        showLoading("");
        BaseHttpObserver.disposeObserver(saveObserver);
        saveObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String response, int count) {
                ToastUtils.show("修改成功！");
                // The dialog is dismissed only on success, so after an error the user still has
                // the typed values.
                productEditDialog.dismiss();
                changed = true;
                loadOrder(token, orderId);
            }

            @Override
            public void complete() {
                hideLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        OrderManagerModel.getInstance().editOrderDetail(token, companyId, detailId, productId, specId, unit, price, flag, remark, saveObserver);

    }

    private BaseHttpObserver<List<CompanyAccountBean>> accountsObserver;
    private List<CompanyAccountBean> accountList = new ArrayList<>();

    /**
     * 获取公司的结算账号
     */
    private void loadAccounts(final String token, final String companyId, String accountName) {
        // Fetches the company's accounts filtered by accountName (empty from edit(), so
        // unfiltered) and builds the picker. An empty result shows a toast and leaves accountList
        // and the picker as they were.
        showLoading("");
        BaseHttpObserver.disposeObserver(accountsObserver);
        accountsObserver = new BaseHttpObserver<List<CompanyAccountBean>>() {
            @Override
            public void next(List<CompanyAccountBean> data, int count) {
                if (data.size() > 0) {
                    accountList = data;
                    // With no earlier choice, the label shows a prompt and accountId becomes "",
                    // so saving without picking sends an empty account id.
                    if (selectedAccount == null) {
                        selectedAccount = new CompanyAccountBean();
                        selectedAccount.setId("");
                        selectedAccount.setName("请选择结算账号");
                    }
                    edit_accountName.setText(selectedAccount.getName());
                    accountId = selectedAccount.getId();
                    // A new AccountPickerDialog is built on each load, holding the list just
                    // received.
                    showAccountPicker();
                } else {
                    ToastUtils.show("暂无结算账号！");
                }
            }

            @Override
            public void complete() {
                hideLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().getCompanyAccount(token, companyId, accountName, accountsObserver);

    }

    private BaseHttpObserver<AddCustomerBean> customerObserver;

    //加载客户
    private void loadCustomer(final String token, final String companyId, String customerId) {
        // After a customer is picked, this loads that customer and fills the contact line from its
        // first contact. With no contacts, contactId becomes "" and the phone and address views
        // keep the previous customer's text.
        showLoading("");
        BaseHttpObserver.disposeObserver(customerObserver);
        customerObserver = new BaseHttpObserver<AddCustomerBean>() {
            @Override
            public void next(AddCustomerBean data, int count) {
                if (data.getContact() != null && data.getContact().size() > 0) {
                    contactId = "" + data.getContact().get(0).getId();

                    String pname = "";
                    // A phone value of the literal text "null" is treated like empty, so only the
                    // name is shown.
                    if (!StringUtils.isEmpty(data.getContact().get(0).getPhone()) && !data.getContact().get(0).getPhone().equals("null")) {
                        pname = data.getContact().get(0).getPhone();
                    }
                    tv_phone.setText(data.getContact().get(0).getName() + " " + pname);

                    String pnumber = "";
                    if (!StringUtils.isEmpty(data.getContact().get(0).getAddress()) && !data.getContact().get(0).getAddress().equals("null")) {
                        pnumber = data.getContact().get(0).getAddress();
                    }
                    // The district value is shown through its toString text with brackets removed
                    // and commas turned into spaces, followed by the address.
                    tv_address.setText(data.getContact().get(0).getDistrict().toString().replace("[", "").replace("]", "").replace(",", " ") + " " + pnumber);
                } else {
                    contactId = "";
                }

            }

            @Override
            public void complete() {
                hideLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        CustomerManagerModel.getInstance().customerDetail(token, companyId, customerId, customerObserver);
    }

    //读取配置
    private String readColumnConfig() {
        // Reads the print column list from assets/column_order.json through the application's
        // class loader, in 20-char chunks. Any failure, including a missing file (a null stream
        // makes the reader constructor throw), is caught and yields "[]", which leaves the label
        // list empty.
        try {
            StringBuffer sb = new StringBuffer();
            Class tclass = A25175AppApplication.getInstance().getClass();
            ClassLoader loader = tclass.getClassLoader();
            InputStream is = loader.getResourceAsStream("assets/column_order.json");
            InputStreamReader reader = new InputStreamReader(is);
            int len = 0;
            char[] chars = new char[20];
            while ((len=reader.read(chars))!=-1) {
                sb.append(new String(chars, 0, len));
            }
            is.close();
            return sb.toString();
        }catch (Exception e) {
            e.printStackTrace();
            return "[]";
        }

    }

    private BaseHttpObserver<OrderBean> orderObserver;

    /**
     * 获取订单详情
     */
    private void loadOrder(final String token, String orderId) {
        // Fetches the order and refills every view from it. This method also decides the state
        // buttons and rebuilds the local product repository. Any earlier pending load is disposed
        // first, so when two loads overlap (onActivityResult then onResume), only the later one
        // updates the screen.
        showLoading("");
        // The repository is emptied before the merge below; without this, every reload would add
        // the same quantities on top of the previous load's.
        EOrderProductRepository.getInstance().deleteAll();
        BaseHttpObserver.disposeObserver(orderObserver);
        orderObserver = new BaseHttpObserver<OrderBean>() {
            @Override
            public void next(OrderBean data, int count) {
                order = data;
                empId = data.getEmp();
                customerId = data.getCustomer().getId();
                contactId = data.getContact().getId();
                payed = data.getPayed();
                date = data.getDate();
                invoiceType = data.getInvoicetype();
                accountId = data.getAccount().getId();
                originalDetails = data.getDetail();
                detailCount = originalDetails.size();
                // The rows are rebuilt as new rows first, then server rows, so unsaved rows added
                // in edit mode stay visible after a reload.
                List<OrderBean.DetailBean> details = new ArrayList<OrderBean.DetailBean>();
                for (OrderBean.DetailBean detail : newDetails) {
                    details.add(detail);
                }
                for (OrderBean.DetailBean detail : originalDetails) {
                    details.add(detail);
                }
                productAdapter.updateData(details);
                productAdapter.notifyDataSetChanged();
                tv_c_name.setText(data.getCustomer().getName());
                String pname = "";
                if (!StringUtils.isEmpty(data.getContact().getPhone()) && !data.getContact().getPhone().equals("null")) {
                    pname = data.getContact().getPhone();
                }
                tv_phone.setText(data.getContact().getName() + " " + pname);

                String pnumber = "";
                if (!StringUtils.isEmpty(data.getContact().getAddress()) && !data.getContact().getAddress().equals("null")) {
                    pnumber = data.getContact().getAddress();
                }
                tv_address.setText(data.getContact().getDistrict().toString().replace("[", "").replace("]", "").replace(",", " ") + " " + pnumber);
                tv_number.setText(data.getNumber());
                tv_date.setText(data.getDate());
                if (StringUtils.isEmpty(data.getExpect())) {
                    lv_expect.setVisibility(View.GONE);
                } else {
                    tv_expect.setText(data.getExpect());
                    lv_expect.setVisibility(View.VISIBLE);
                }
                tv_empName.setText(data.getEmpName());
                // Example for type 0: totalAmount 3, totalUnit 36 and default labels give
                // "数量3件=36双". Type 2 inserts totalParts between, as in "数量3件4双=40双".
                if (unitType == 0) {//单位
                    tv_totalUnit.setText("数量" + data.getTotalAmount() + pieceUnit + "=" + data.getTotalUnit() + pairUnit);
                } else if (unitType == 1) {//双
                    tv_totalUnit.setText("数量" + data.getTotalUnit() + pairUnit);
                } else if (unitType == 2) {//零头
                    tv_totalUnit.setText("数量" + data.getTotalAmount() + pieceUnit + data.getTotalParts() + pairUnit + "=" + data.getTotalUnit() + pairUnit);
                }
                // The amount is formatted to two decimals, then split at the first '.'. The
                // integer part goes through formatGrouped and the fraction is appended as is, so
                // the formatted text must contain a '.'. Example: 1234.5 would read "合计：￥" +
                // grouped "1234" + ".50".
                String sum = StringUtils.formatTwo(StringUtils.toDecimal(Float.parseFloat(data.getSum())));
                tv_totalprice.setText("合计：￥" + StringUtils.formatGrouped(Long.parseLong(sum.substring(0, sum.indexOf(".")))) + sum.substring(sum.indexOf(".")));
                tv_totalprice.setVisibility(showPrice.equals("1") ? View.VISIBLE : View.GONE);
                lv_price.setVisibility(showPrice.equals("1") ? View.VISIBLE : View.GONE);


                String free = StringUtils.formatTwo(StringUtils.toDecimal(Float.parseFloat(data.getFreeSum())));
                tv_freeSum.setText("￥" + StringUtils.formatGrouped(Long.parseLong(free.substring(0, free.indexOf(".")))) + free.substring(free.indexOf(".")));
                // Amount due is sum minus freeSum, computed in float before formatting: sum 100,
                // freeSum 15.5 gives 84.50.
                String should = StringUtils.formatTwo(StringUtils.toDecimal(Float.parseFloat(data.getSum()) - Float.parseFloat(data.getFreeSum())));
                tv_shouldPay.setText("￥" + StringUtils.formatGrouped(Long.parseLong(should.substring(0, should.indexOf(".")))) + should.substring(should.indexOf(".")));
                String pay = StringUtils.formatTwo(StringUtils.toDecimal(Float.parseFloat(data.getPaySum())));
                tv_paySum.setText("￥" + StringUtils.formatGrouped(Long.parseLong(pay.substring(0, pay.indexOf(".")))) + pay.substring(pay.indexOf(".")));
                // When the order has no account id, selectedAccount keeps whatever was chosen
                // before; the label falls back to "暂无" when the name is empty.
                if (!StringUtils.isEmpty(data.getAccount().getId())) {
                    selectedAccount = new CompanyAccountBean();
                    selectedAccount.setId(data.getAccount().getId());
                    selectedAccount.setName(data.getAccount().getName());
                }
                tv_accountName.setText(StringUtils.isEmpty(data.getAccount().getName()) ? "暂无" : data.getAccount().getName());
                // Only "0" counts as unpaid; every other value shows as paid and checks the
                // switch.
                if (data.getPayed().equals("0")) {
                    tv_payed.setText("未结算");
                    sw_payed.setChecked(false);

                } else {
                    tv_payed.setText("已结算");
                    sw_payed.setChecked(true);
                }
                if (data.getPay().size() > 0) {
                    tv_accountNum.setText("共" + data.getPay().size() + "条");
                    rv_accountList.setVisibility(View.VISIBLE);
                    accountAdapter.setData(data.getPay());
                    accountAdapter.notifyDataSetChanged();
                } else {
                    tv_accountNum.setText("暂无");
                    rv_accountList.setVisibility(View.GONE);
                }
                remark = data.getRemark();
                if (StringUtils.isEmpty(data.getRemark())) {
                    lv_remark.setVisibility(View.GONE);
                } else {
                    lv_remark.setVisibility(View.VISIBLE);
                    tv_remark.setText(data.getRemark());
                }
                // Only userType 0 gets the state-driven buttons. Other users only ever see the
                // edit button, and for them state stays at its last value.
                if (userType == 0) {
                    state = data.getState();

                    updateStateButtons(state);
                } else {
                    lv_guanbi.setVisibility(View.GONE);
                    lv_suoding.setVisibility(View.GONE);
                    lv_confirm.setVisibility(View.GONE);
                    lv_fahuo.setVisibility(View.GONE);
                    lv_edit.setVisibility(View.VISIBLE);
                    lv_kaiqi.setVisibility(View.GONE);
                    lv_chongshen.setVisibility(View.GONE);
                }
                // Mirrors the server rows into EOrderProductRepository, merging rows that share
                // pid, spid and price into one record. This gives other screens that read the
                // repository one entry per product variant and price.
                for (OrderBean.DetailBean detail : data.getDetail()) {
                    EOrderProductBean product = new EOrderProductBean();
                    product.setPid(detail.getPid());
                    product.setAmount(detail.getAmount());
                    product.setColor(detail.getColor());
                    if (detail.getImg().size() > 0) {
                        product.setImg(detail.getImg().get(0));
                    }
                    product.setIsCheck(true);
                    product.setName(detail.getPname());
                    product.setNormal(0);
                    product.setStock(detail.getStockUnit());
                    product.setStockAmount(detail.getStockAmount());
                    product.setStockParts(detail.getStockParts());
                    //未发货量
                    product.setNotSendUnit(detail.getAllNotSendUnit());
                    product.setNotSendAmount(detail.getAllNotSendAmount());
                    product.setNotSendParts(detail.getAllNotSendParts());
                    product.setNumber(detail.getPnumber());
                    product.setPart(detail.getParts());
                    // Total pairs equal pieces times pairs per piece plus loose pairs: amount 2,
                    // punit 12, parts 3 gives 27.
                    product.setShuang(detail.getAmount() * detail.getPunit() + detail.getParts());
                    product.setPrice(detail.getPrice());
                    product.setPunit(detail.getPunit());
                    product.setRemark(detail.getRemark());
                    product.setSize(detail.getSize());
                    product.setSpec(detail.getPspec());
                    product.setSpid(detail.getSpid());
                    product.setUnit(detail.getUnit());
                    if (EOrderProductRepository.getInstance().exists(detail.getPid(), detail.getSpid(), detail.getPrice())) {
                        EOrderProductBean oldProduct = EOrderProductRepository.getInstance().findByPidSpidPrice(detail.getPid(), detail.getSpid(), detail.getPrice());
                        oldProduct.setAmount(oldProduct.getAmount() + detail.getAmount());
                        oldProduct.setPart(oldProduct.getPart() + detail.getParts());
                        // On a merge the quantities add up: an existing 27 plus a row with amount
                        // 1, punit 12 and parts 0 gives 39, and unit is set to the same 39.
                        int shuang = oldProduct.getShuang() + (detail.getAmount() * detail.getPunit() + detail.getParts());
                        oldProduct.setShuang(shuang);
                        oldProduct.setUnit(shuang);
                        EOrderProductRepository.getInstance().update(oldProduct);
                    } else {
                        EOrderProductRepository.getInstance().insert(product);
                    }
                }
            }

            @Override
            public void complete() {
                hideLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        OrderManagerModel.getInstance().getOrderDetail(token, orderId, orderObserver);
    }

    private BaseHttpObserver<List<HeadInfoBean>> footerObserver;

    //打印页脚
    private void loadPrintFooter(final String token) {
        // Loads the footer lines into footerAdapter and remembers the first record's id for
        // saving. No loading indicator is shown for this call.
        BaseHttpObserver.disposeObserver(footerObserver);
        footerObserver = new BaseHttpObserver<List<HeadInfoBean>>() {
            @Override
            public void next(List<HeadInfoBean> data, int count) {
                if (data.size() > 0) {
                    printFooterId = "" + data.get(0).getId();
                    footerAdapter.setData(data.get(0).getFooters());
                    footerAdapter.notifyDataSetChanged();
                } else {
                    // With no footer records, a later save still has an id to send.
                    printFooterId = "1";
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
        EmployeeManagerModel.getInstance().getPrintFooter(token, footerObserver);
    }

    private BaseHttpObserver<String> stringObserver;

    // 获取打印头
    private void loadPrintTitle(final String token, String pageId) {
        // Puts the server's title for pageId into titleEdit. It shares stringObserver with the two
        // save calls below, so starting a save disposes a title load still in flight.
        BaseHttpObserver.disposeObserver(stringObserver);
        stringObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String data, int count) {
                titleEdit.setText(data);
            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().getPrintTitle(token, pageId, stringObserver);
    }

    private void setPrintFooter2(final String token, String footerId, String footer) {
        // Second step of saving print settings, started only when the title save succeeds. On
        // success it closes the dialog and opens PrintActivity for this order with the chosen
        // columns.
        BaseHttpObserver.disposeObserver(stringObserver);
        stringObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String data, int count) {
                printDialog.dismiss();
                Intent intent = new Intent(OrderDetailActivity.this, PrintActivity.class);
                intent.putExtra("oid", orderId);
                intent.putExtra("type", 1);
                // selectedColumns ["name", "price"] prints as "[name, price]" and becomes
                // "name,price".
                intent.putExtra("column", selectedColumns.toString().replace("[", "").replace("]", "").replace(" ", ""));
                startActivity(intent);
            }

            @Override
            public void complete() {
                hideLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().setPrintFooter(token, footerId, footer, stringObserver);
    }

    //保存打印头
    private void setPrintTitle2(final String token, String pageId, String title) {
        // First step of saving print settings: it saves the title, then on success passes the
        // footer lines on to setPrintFooter2. The loading shown here is hidden only by
        // setPrintFooter2's complete().
        showLoading("");
        BaseHttpObserver.disposeObserver(stringObserver);
        stringObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String data, int count) {
                // Footer lines are sent as a JSON array of strings, including blank lines added
                // with the add button and not filled in.
                JSONArray array = new JSONArray();
                for (int i = 0; i < footerAdapter.getData().size(); i++) {
                    array.put(footerAdapter.getData().get(i));
                }
                System.out.println(array.toString());
                setPrintFooter2(token, printFooterId, array.toString());
            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().setPrintTitle(token, pageId, title, stringObserver);
    }

    private BaseHttpObserver<TableColsBean> colsObserver;

    //获取打印的列
    private void loadTableCols(final String token) {
        // Fetches the saved column set under "order_print_column" and rebuilds the print dialog
        // with those columns preselected by prop, replacing the dialog built in onCreate.
        BaseHttpObserver.disposeObserver(colsObserver);
        colsObserver = new BaseHttpObserver<TableColsBean>() {
            @Override
            public void next(TableColsBean data, int count) {
                showPrintDialog(data.getCols());
            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        OrderManagerModel.getInstance().getTableCols(token, "order_print_column", colsObserver);
    }

    //改变订单状态（关闭 -1）
    @OnClick(R.id.guanbi)
    public void guanbi() {
        // Each state button checks a local permission record; without one only a toast appears and
        // nothing is sent. This one closes the order with status "-1".
        if (LocalPermissionRepository.getInstance().findByPermission("orderClose") != null) {
            setOrderState3(token, companyId, orderId, "-1");
        } else {
            ToastUtils.show("没有权限！");
        }
    }

    //改变订单状态（开启 6）
    @OnClick(R.id.kaiqi)
    public void kaiqi() {
        // Reopens the order with status "6"; for a draft, setOrderState3 then leaves for the order
        // list.
        if (LocalPermissionRepository.getInstance().findByPermission("orderOpen") != null) {
            setOrderState3(token, companyId, orderId, "6");
        } else {
            ToastUtils.show("没有权限！");
        }
    }

    //改变订单状态（锁定 5）
    @OnClick(R.id.suoding)
    public void suoding() {
        // Locks the order with status "5", which updateStateButtons shows in red with only the
        // reopen button left.
        if (LocalPermissionRepository.getInstance().findByPermission("orderLock") != null) {
            setOrderState3(token, companyId, orderId, "5");
        } else {
            ToastUtils.show("没有权限！");
        }
    }

    private BaseHttpObserver<String> saveObserver;

    /**
     * 改变订单状态
     */
    private void setOrderState3(final String token, String companyId, final String oid, final String status) {
        // Sends the new status; on success it either reloads this order or, for a draft being
        // opened, moves to the list. changed is set in both cases so callers refresh.
        showLoading("");
        BaseHttpObserver.disposeObserver(saveObserver);
        saveObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String data, int count) {
                // A draft moved to status "6" opens EOrderActivity with empty start and end extras
                // and finishes this screen instead of reloading it.
                if (isDraft && status.equals("6")) {
                    Intent intent = new Intent(OrderDetailActivity.this, EOrderActivity.class);
                    intent.putExtra("start", "");
                    intent.putExtra("end", "");
                    startActivity(intent);
                    finish();
                } else {
                    loadOrder(token, orderId);
                }
                changed = true;
            }

            @Override
            public void complete() {
                hideLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        OrderManagerModel.getInstance().setOrderState(token, companyId, oid, status, saveObserver);
    }

    //确认单据（6）
    @OnClick(R.id.confirm)
    public void confirm() {
        // Confirming uses the same "orderOpen" permission and the same status "6" as reopening.
        if (LocalPermissionRepository.getInstance().findByPermission("orderOpen") != null) {
            setOrderState3(token, companyId, orderId, "6");
        } else {
            ToastUtils.show("没有权限！");
        }
    }

    //发货
    @OnClick(R.id.fahuo)
    public void fahuo() {
        if (LocalPermissionRepository.getInstance().findByPermission("orderSend") != null) {
            // Request code 1: onActivityResult reloads the order when AddDeliverOfOrderActivity
            // returns with any data.
            Intent intent = new Intent(this, AddDeliverOfOrderActivity.class);
            intent.putExtra("oid", orderId);
            intent.putExtra("onumber", order.getNumber());
            intent.putExtra("cid", "" + customerId);
            startActivityForResult(intent, 1);
        } else {
            ToastUtils.show("没有权限！");
        }
    }

    @OnClick(R.id.lv_chongshen)
    public void lv_chongshen() {
        // Sends status "0", which updateStateButtons shows as the starting state with confirm
        // available again.
        if (LocalPermissionRepository.getInstance().findByPermission("orderOpen") != null) {
            setOrderState3(token, companyId, orderId, "0");
        } else {
            ToastUtils.show("没有权限！");
        }
    }

    @OnClick(R.id.lv_again)
    public void lv_again() {
        // Passes the whole loaded order so AddOrderActivity3 can start a new order from it; order
        // must have been loaded already.
        if (LocalPermissionRepository.getInstance().findByPermission("addOrder") != null) {
            Intent intent = new Intent(this, AddOrderActivity3.class);
            intent.putExtra("order", order);
            startActivity(intent);
        } else {
            ToastUtils.show("没有权限！");
        }
    }

    @OnClick(R.id.edit)
    public void edit() {
            // Enters edit mode when the "orderEdit" permission exists. userType 0 also gets the
            // money, payment, account and customer fields; every editor gets the remark and
            // product rows. It also loads accounts, so the picker exists before edit_accountName
            // is tapped.
            if(LocalPermissionRepository.getInstance().findByPermission("orderEdit")!=null){
                editing = true;
            if (userType == 0) {
                et_freeSum.setVisibility(View.VISIBLE);
                et_paySum.setVisibility(View.VISIBLE);
                tv_freeSum.setVisibility(View.GONE);
                tv_paySum.setVisibility(View.GONE);
                tv_payed.setVisibility(View.GONE);
                sw_payed.setVisibility(View.VISIBLE);
                loadAccounts(token,companyId,"");
                edit_accountName.setVisibility(View.VISIBLE);
                tv_accountName.setVisibility(View.GONE);
                // The editable free and paid amounts start at "0" rather than the loaded values,
                // so saving without typing sends 0 for both.
                et_freeSum.setText("0");
                et_paySum.setText("0");
                tv1.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.VISIBLE);
                if (order.getPayed().equals("0")) {

                    sw_payed.setChecked(false);

                } else {

                    sw_payed.setChecked(true);
                }
                tv_c_edit.setVisibility(View.VISIBLE);
            }
            et_remark.setVisibility(View.VISIBLE);
            tv_remark.setVisibility(View.GONE);
            lv_bottom2.setVisibility(View.VISIBLE);
            lv_remark.setVisibility(View.VISIBLE);
            et_remark.setText(order.getRemark());
            rv_sum.setVisibility(View.GONE);
            productAdapter.setEditable(true);
            productAdapter.notifyDataSetChanged();
            tv_addProduct.setVisibility(View.VISIBLE);
            tv_scanProduct.setVisibility(View.VISIBLE);
            lv_search.setVisibility(View.VISIBLE);
        } else {
            editing = false;
            ToastUtils.show("没有权限！");
        }
    }

    @OnClick(R.id.lv_customer)
    public void lv_customer() {
        // The customer can only be changed in edit mode by userType 0; the pick comes back with
        // result code 10.
        if (editing && userType == 0) {
            Intent intent = new Intent(this, CustomerListActivity.class);
            intent.putExtra("isSelect", 1);
            startActivityForResult(intent, 10);
        }
    }

    private void showAccountPicker() {
        // Builds the account picker over accountList. A pick updates selectedAccount, the label
        // and accountId, which save() then sends.
        accountPicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onAccountSelected(CompanyAccountBean selectedAccount) {
                OrderDetailActivity.this.selectedAccount = selectedAccount;
                edit_accountName.setText(selectedAccount.getName());
                accountId = selectedAccount.getId();
            }
        },accountList);
        accountPicker.setCancelable(true);
        accountPicker.setCanceledOnTouchOutside(false);
        accountPicker.setSearchVisible(true);
    }

    @OnClick(R.id.edit_accountName)
    public void edit_accountName() {
        // The picker exists only after a successful loadAccounts with at least one account, so
        // before that a tap only shows a toast.
        if (selectedAccount != null && accountPicker != null) {
            accountPicker.setSelectedAccount(selectedAccount);
        } else {
            ToastUtils.show("暂无结算账号！");
        }
    }


    @OnClick(R.id.addProduct)
    public void addProduct() {
        // Both product paths use request code 2, and onActivityResult tells their results apart by
        // result code 2, not by request code.
        Intent intent = new Intent(OrderDetailActivity.this, ProductActivity.class);
        intent.putExtra("isSelect", 1);
        startActivityForResult(intent, 2);
    }

    @OnClick(R.id.scanProduct)
    public void scanProduct() {
        Intent intent = new Intent(OrderDetailActivity.this, ScanOrderActivity.class);
        intent.putExtra("isOrder", true);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Dispatches returning screens, checking result code 2 first, then request code 1, then
        // result code 10; a null data intent is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Picked products become local new rows: each one goes in front of newDetails and at
            // the end of newDetailsJson, keeping the reverse index relation described at the
            // field.
            if (resultCode == 2) {
                List<ELocalProductBean2> products = (List<ELocalProductBean2>) data.getSerializableExtra("bean");
                System.out.println(originalDetails.size() + "----");
                for (ELocalProductBean2 bean : products) {
                    OrderBean.DetailBean detail = new OrderBean.DetailBean();
                    detail.setPid(bean.getPid());
                    detail.setSpid(bean.getSpid());
                    detail.setAmount(bean.getAmount());
                    detail.setParts(bean.getPart());
                    detail.setUnit(bean.getUnit());
                    List<String> img = new ArrayList<>();
                    img.add(bean.getImg());
                    detail.setImg(img);
                    detail.setPname(bean.getName());
                    detail.setPspec(bean.getSpec());
                    detail.setPnumber(bean.getNumber());
                    detail.setPunit(bean.getPunit());
                    detail.setSended(0);

                    detail.setColor(bean.getColor());
                    detail.setSize(bean.getSize());
                    detail.setPrice(bean.getPrice());
                    detail.setUdate(DateUtils.now());
                    // Stock shown for a new row is stock minus unshipped units: stock 50 and
                    // notSendUnit 20 give 30.
                    detail.setStockUnit(bean.getStock() - bean.getNotSendUnit());
                    detail.setNew(true);
                    newDetails.add(0, detail);
                    try {
                        JSONObject object = new JSONObject();
                        object.put("pid", bean.getPid());
                        object.put("spid", bean.getSpid());
                        object.put("unit", bean.getUnit());
                        object.put("price", bean.getPrice());
                        object.put("remark", bean.getRemark());
                        newDetailsJson.put(object);
                    } catch (Exception e) {
                        System.out.println(e.toString());
                    }
                }
                List<OrderBean.DetailBean> details = new ArrayList<OrderBean.DetailBean>();

                for (OrderBean.DetailBean detail : newDetails) {
                    details.add(detail);
                }
                System.out.println(originalDetails.size() + "---2"+newDetails.size());
                for (OrderBean.DetailBean detail : originalDetails) {
                    details.add(detail);
                }
                System.out.println(originalDetails.size() + "----3"+newDetails.size());

                productAdapter.updateData(details);
                productAdapter.notifyDataSetChanged();
                productsJson = newDetailsJson.toString();
            } else if (requestCode == 1) {
                loadOrder(token, orderId);
            } else if (resultCode == 10) {
                String cname = data.getStringExtra("cname");
                customerId = data.getStringExtra("cid");
                contactId = data.getStringExtra("contact");
                tv_c_name.setText(cname);
                loadCustomer(token, companyId, customerId);
            }
        }
    }

    //删除订单商品
    public void deleteDetail(String detailId, String productId, int position) {
        // Deletes a saved row on the server, then removes it from the adapter and originalDetails
        // without a reload, so totals on screen stay as last loaded.
        showLoading("");
        BaseHttpObserver.disposeObserver(saveObserver);
        saveObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String data, int count) {
                ToastUtils.show("删除成功！");
                changed = true;
                productAdapter.beginUpdate();
                // The adapter's list is trimmed at position, and the removed object is then
                // removed from originalDetails by identity, keeping both lists in step.
                originalDetails.remove(productAdapter.getData().remove(position));
                productAdapter.notifyItemRemoved(position);
                // Rows after the removed one have shifted up by one, so their bindings are
                // refreshed; when the last row was removed there is nothing after it.
                if (position != productAdapter.getData().size()) { // 如果移除的是最后一个，忽略
                    productAdapter.notifyItemRangeChanged(position, productAdapter.getData().size() - position);
                }
            }

            @Override
            public void complete() {
                hideLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        OrderManagerModel.getInstance().setOrderDetailValid(token, detailId, productId, saveObserver);
    }
    @OnClick(R.id.lv_share)
    public void lv_share() {
        // Sharing goes through the chat platform, so the installed-app check comes first.
        if (isWeChatInstalled(this)) {
            shareOrder();
        }else {
            ToastUtils.show("没有安装微信！");
        }
    }

    public void shareOrder() {
        // The shared link carries this order's id and type=1; the title is the customer name and
        // the text is the order number, so order must be loaded.
        String address="http://shop.example/shoes/h5/index.html#/pages/order/detail_share?id="+orderId+"&type=1";
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(order.getCustomer().getName());
        oks.setTitleUrl(address);
        oks.setText(order.getNumber());
        oks.setImageUrl("http://shop.example/shoes/app/logo2.png");
        oks.setPlatform(Wechat.NAME);
        oks.setUrl(address);
        // 启动分享GUI
        oks.show(MobSDK.getContext());

    }
    /**
     * Scans every installed package for the chat app's package name and stops at the first match;
     * a null list gives false.
     */
    public static boolean isWeChatInstalled(Context context) {
        PackageManager pm =  context.getPackageManager();
        boolean isInstalled = false;
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    isInstalled = true;
                    break;
                }
            }
        }
        return isInstalled;
    }

    private void setBlueState(TextView tv) {
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set first;
        // without them the icon would have zero size. The icon goes above the text.
        tv.setTextColor(getResources().getColor(R.color.blue_2E6BE6));
        Drawable drawable = getResources().getDrawable(R.mipmap.right_round_blue);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, drawable, null, null);
    }

    private void setGreyRightState(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.grey_999999));
        Drawable drawable = getResources().getDrawable(R.mipmap.right_round_grey);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, drawable, null, null);
    }

    private void setGreyState(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.grey_999999));
        Drawable drawable = getResources().getDrawable(R.mipmap.close_round_grey);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, drawable, null, null);
    }

    private void setRedState(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.red_FF0014));
        Drawable drawable = getResources().getDrawable(R.mipmap.close_round_red);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, drawable, null, null);
    }

    private void updateStateButtons(int state) {
        // Colours the four state labels as a progress strip and shows only the buttons allowed in
        // that state. Statuses 1 and 3 share one layout, while any status without a case, such as
        // 6, leaves labels and buttons as they were.
        switch (state) {
            case 0://重审
                tv_state_1.setText("已关闭");
                setBlueState(tv_state0);
                setGreyRightState(tv_state1);
                setGreyRightState(tv_state4);
                setGreyState(tv_state_1);
                lv_guanbi.setVisibility(View.VISIBLE);
                lv_suoding.setVisibility(View.VISIBLE);
                lv_confirm.setVisibility(View.VISIBLE);
                lv_fahuo.setVisibility(View.GONE);
                lv_edit.setVisibility(View.VISIBLE);
                lv_kaiqi.setVisibility(View.GONE);
                lv_chongshen.setVisibility(View.GONE);
                break;
            case 1:
            case 3:
                tv_state_1.setText("已关闭");
                setBlueState(tv_state0);
                setBlueState(tv_state1);
                setGreyRightState(tv_state4);
                setGreyState(tv_state_1);
                lv_guanbi.setVisibility(View.VISIBLE);
                lv_suoding.setVisibility(View.VISIBLE);
                lv_confirm.setVisibility(View.GONE);
                lv_fahuo.setVisibility(View.VISIBLE);
                lv_edit.setVisibility(View.VISIBLE);
                lv_kaiqi.setVisibility(View.GONE);
                lv_chongshen.setVisibility(View.VISIBLE);
                break;
            case 4:
                tv_state_1.setText("已关闭");
                setBlueState(tv_state1);
                setBlueState(tv_state4);
                setBlueState(tv_state0);
                setGreyState(tv_state_1);
                lv_guanbi.setVisibility(View.VISIBLE);
                lv_suoding.setVisibility(View.VISIBLE);
                lv_confirm.setVisibility(View.GONE);
                lv_fahuo.setVisibility(View.GONE);
                lv_edit.setVisibility(View.VISIBLE);
                lv_kaiqi.setVisibility(View.GONE);
                lv_chongshen.setVisibility(View.VISIBLE);
                break;
            case -1://已关闭
                tv_state_1.setText("已关闭");
                setGreyRightState(tv_state0);
                setGreyRightState(tv_state1);
                setGreyRightState(tv_state4);
                setRedState(tv_state_1);
                lv_guanbi.setVisibility(View.GONE);
                lv_suoding.setVisibility(View.GONE);
                lv_confirm.setVisibility(View.GONE);
                lv_fahuo.setVisibility(View.GONE);
                lv_edit.setVisibility(View.GONE);
                lv_kaiqi.setVisibility(View.VISIBLE);
                lv_chongshen.setVisibility(View.GONE);
                break;
            case 5://已锁定
                tv_state_1.setText("已锁定");
                setGreyRightState(tv_state0);
                setGreyRightState(tv_state1);
                setGreyRightState(tv_state4);
                setRedState(tv_state_1);
                lv_guanbi.setVisibility(View.GONE);
                lv_suoding.setVisibility(View.GONE);
                lv_confirm.setVisibility(View.GONE);
                lv_fahuo.setVisibility(View.GONE);
                lv_edit.setVisibility(View.GONE);
                lv_kaiqi.setVisibility(View.VISIBLE);
                lv_chongshen.setVisibility(View.GONE);
                break;
        }
    }

    private void initProductEditDialog() {
        // Builds the bottom sheet used for row editing once, full screen width, with a transparent
        // window background; its price row follows showPrice.
        productEditView = View.inflate(OrderDetailActivity.this, R.layout.popup_product_edit, null);
        productEditDialog = new Dialog(this, R.style.BottomDialog);
        productEditDialog.setContentView(productEditView);
        ViewGroup.LayoutParams layoutParams = productEditView.getLayoutParams();
        layoutParams.width = this.getResources().getDisplayMetrics().widthPixels;
        productEditView.setLayoutParams(layoutParams);
        productEditDialog.getWindow().setGravity(Gravity.BOTTOM);
        productEditDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        productEditDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置全透明
        LinearLayout lv_price = productEditView.findViewById(R.id.lv_price);
        lv_price.setVisibility(showPrice.equals("1") ? View.VISIBLE : View.GONE);
    }

    @BindView(R.id.productList)
    MaxHeightRecyclerView rv_productList;
    @BindView(R.id.addProduct)
    TextView tv_addProduct;
    @BindView(R.id.scanProduct)
    TextView tv_scanProduct;
    @BindView(R.id.accountList)
    MaxHeightRecyclerView rv_accountList;

    private void initLists() {
        // Product and account lists sit inside a scrolling page, so their own nested scrolling is
        // turned off.
        productAdapter = new ProductListForOrderAdapter(this);
        productAdapter.setShowPrice(showPrice);
        productAdapter.setCallback(this);
        rv_productList.setLayoutManager(new LinearLayoutManager(this));
        rv_productList.setAdapter(productAdapter);
        rv_productList.setNestedScrollingEnabled(false);
        accountAdapter = new AccountListForOrderAdapter(this);
        rv_accountList.setLayoutManager(new LinearLayoutManager(this));
        rv_accountList.setAdapter(accountAdapter);
        rv_accountList.setNestedScrollingEnabled(false);
    }

    //打印设置弹窗
    private void showPrintDialog(List<TableColsBean.ColsBean> data) {
        // Builds the print settings sheet at full width and two thirds of the screen height.
        // Labels come from the asset column list; the preselection comes from data when given,
        // else from the saved "order_print" indexes, else a default set. It then starts loading
        // the title and footer into the new views.
        printSetView = View.inflate(OrderDetailActivity.this, R.layout.print_set, null);
        printDialog = new Dialog(this, R.style.BottomDialog);
        printDialog.setContentView(printSetView);
        ViewGroup.LayoutParams layoutParams = printSetView.getLayoutParams();
        layoutParams.width = this.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = this.getResources().getDisplayMetrics().heightPixels * 2 / 3;
        printSetView.setLayoutParams(layoutParams);
        printDialog.getWindow().setGravity(Gravity.BOTTOM);
        printDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        printDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置全透明
        ((CheckBox) printDialog.findViewById(R.id.ck_cname)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        footerAdapter = new PrintFooterAdapter(OrderDetailActivity.this);
        footerList = printDialog.findViewById(R.id.list);
        footerList.setLayoutManager(new LinearLayoutManager(this));
        footerList.setAdapter(footerAdapter);
        footerList.setNestedScrollingEnabled(false);
        TextView add = printDialog.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds an empty footer line for the user to fill in; it is sent as an empty string
                // if left blank.
                footerAdapter.getData().add("");
                footerAdapter.notifyDataSetChanged();
            }
        });

        String json = readColumnConfig();
        Gson gson = new Gson();
        final List<LableBean> labels = gson.fromJson(json, new TypeToken<List<LableBean>>() {
        }.getType());
        LayoutInflater mInflater = LayoutInflater.from(OrderDetailActivity.this);
        labelLayout = printDialog.findViewById(R.id.label_list);
        TagAdapter adapter = new TagAdapter(labels) {
            @Override
            public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, Object o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.lable_list2, labelLayout, false);
                tv.setText(((LableBean) o).getName());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Selection changes are mirrored into selectedColumns by column key, which
                // setPrintFooter2 later sends to PrintActivity.
                selectedColumns.add(labels.get(position).getColumn());
                System.out.println(selectedColumns.toString());
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                selectedColumns.remove(labels.get(position).getColumn());

                System.out.println(selectedColumns.toString());
            }
        };
        labelLayout.setAdapter(adapter);
        // Label j is preselected when any server column's prop equals its column key; props that
        // match no label are ignored.
        if (data.size() > 0) {
            Set<Integer> selectedList = new HashSet<>();
            for (int i = 0; i < data.size(); i++) {
                for (int j = 0; j < labels.size(); j++) {
                    if (data.get(i).getProp().equals(labels.get(j).getColumn())) {
                        selectedList.add(j);
                    }
                }
            }
            adapter.setSelectedList(selectedList);
        } else {
            // Saved text "[0, 2, 5]" becomes "0,2,5" after stripping, then the index set {0, 2,
            // 5}.
            String savedIndexes = SpUtils.with(this).getString("order_print", "");
            savedIndexes = savedIndexes.replace("[", "").replace("]", "").replace(" ", "");
            if (StringUtils.isEmpty(savedIndexes)) {
                adapter.setSelectedList(0, 2, 4, 5, 6, 7, 8, 10, 12, 13);
            } else {
                String[] strs = savedIndexes.split(",");
                Set<Integer> selectedList = new HashSet<>();
                for(String s:strs) {
                    selectedList.add(Integer.parseInt(s));
                }
                adapter.setSelectedList(selectedList);
            }

        }

        // 打印头部
        titleEdit = printDialog.findViewById(R.id.et_title);
        // 确定
        TextView confirm = printDialog.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen label positions are stored as the selected list's toString text, the
                // form parsed back above.
                SpUtils.with(OrderDetailActivity.this).putString("order_print", labelLayout.getSelectedList().toString());
                setPrintTitle2(token, "orderTitle", titleEdit.getText().toString());
            }
        });
        // 关闭
        TextView close = printDialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printDialog.dismiss();
            }
        });
        // Title and footer are fetched each time the sheet is built, so footerAdapter here is
        // always the one created above.
        loadPrintTitle(token, "orderTitle");
        loadPrintFooter(token);
    }

    /**
     * Column keys to print. It is a list, so a key added twice appears twice, and remove drops one
     * occurrence.
     */
    private List<String> selectedColumns = new ArrayList<>();

    public void toggleColumn(String column, boolean isChecked) {
        if (isChecked) {
            selectedColumns.add(column);
        } else {
            selectedColumns.remove(column);
        }
    }

    public void removeNewProduct(int position) {
        // Removes unsaved row position from newDetails, its JSON twin at length-1-position, and
        // the adapter. Example: with 3 new rows, position 0 removes JSON index 2. Any exception is
        // printed and swallowed, leaving the lists as far as they got.
        try {
            newDetails.remove(position);
            newDetailsJson.remove(newDetailsJson.length() - position - 1);
            productsJson = newDetailsJson.toString();
            productAdapter.beginUpdate();
            productAdapter.getData().remove(position);
            productAdapter.notifyItemRemoved(position);
            if (position != productAdapter.getData().size()) { // 如果移除的是最后一个，忽略
                productAdapter.notifyItemRangeChanged(position, productAdapter.getData().size() - position);
            }
        } catch (Exception e) {
            System.out.println(e.toString());
        }

    }

    //商品编辑弹窗
    public void showProductEdit(final OrderBean.DetailBean detail, final boolean isNew, final boolean isAdd, final int position) {

        // Opens the shared edit sheet for one row. isAdd saves the input as a further new row,
        // isNew rewrites an unsaved row in place, and otherwise the saved row is sent to the
        // server. Totals in the sheet are always pieces times punit plus loose pairs, or the pairs
        // field alone for type 1.
        ImageView img = productEditView.findViewById(R.id.img);
        RequestBuilder<Drawable> builder;
        if (detail.getImg().size() > 0) {
            RequestOptions imageOptions = new RequestOptions().placeholder(getResources().getDrawable(R.drawable.img_shoes));
            builder = Glide.with(this).load("http://shop.example/shoes/" + detail.getImg().get(0)).apply(imageOptions);
        } else {
            builder = Glide.with(this).load(getResources().getDrawable(R.drawable.img_shoes));
        }
        builder.into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<com.previewlibrary.enitity.ThumbViewInfo> list = new ArrayList<>();
                list.clear();
                if (detail.getImg().size() > 0) {
                    for (int i = 0; i < detail.getImg().size(); i++) {
                        Rect mRect = new Rect();
                        com.previewlibrary.enitity.ThumbViewInfo data = new com.previewlibrary.enitity.ThumbViewInfo("http://shop.example/shoes/" + detail.getImg().get(i));
                        data.setBounds(mRect);
                        list.add(data);
                    }
                } else {
                    Rect mRect = new Rect();
                    com.previewlibrary.enitity.ThumbViewInfo data = new com.previewlibrary.enitity.ThumbViewInfo("http://shop.example/shoes/");
                    data.setBounds(mRect);
                    list.add(data);
                }
                com.previewlibrary.GPreviewBuilder.from(OrderDetailActivity.this)
                        .to(ImageActivity.class)
                        .setData(list)
                        .setCurrentIndex(0)
                        .setSingleFling(true)
                        .setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });

        TextView tv_name = productEditView.findViewById(R.id.p_name);
        tv_name.setText(detail.getPname());

        TextView spec = productEditView.findViewById(R.id.spec);
        spec.setText(StringUtils.isEmpty(detail.getPspec()) ? "规格：无" : "规格：" + detail.getPspec());

        TextView number = productEditView.findViewById(R.id.number);
        number.setText(detail.getPnumber());

        TextView unit = productEditView.findViewById(R.id.unit);
        unit.setText(detail.getPunit() + pairUnit + "/" + pieceUnit);

        TextView select = productEditView.findViewById(R.id.select);
        select.setText((StringUtils.isEmpty(detail.getColor()) ? "默认" : detail.getColor()) + "/" + (StringUtils.isEmpty(detail.getSize()) ? "默认" : detail.getSize()));

        EditText price = productEditView.findViewById(R.id.et_price);
        price.setVisibility(showPrice.equals("1") ? View.VISIBLE : View.GONE);
        price.setText("" + detail.getPrice());

        LinearLayout lv_lingtou = productEditView.findViewById(R.id.lv_lingtou);
        View line_lingtou = productEditView.findViewById(R.id.line_lingtou);
        LinearLayout lv_jian = productEditView.findViewById(R.id.lv_jian);
        View line_jian = productEditView.findViewById(R.id.line_jian);
        LinearLayout lv_shuang = productEditView.findViewById(R.id.lv_shuang);
        View line_shuang = productEditView.findViewById(R.id.line_shuang);
        // Only the quantity rows for the company unit type are shown; the hidden fields still hold
        // values, and save reads the pieces and loose fields in every mode.
        if (unitType == 0) {//单位
            lv_jian.setVisibility(View.VISIBLE);
            line_jian.setVisibility(View.VISIBLE);
            lv_lingtou.setVisibility(View.GONE);
            line_lingtou.setVisibility(View.GONE);
            lv_shuang.setVisibility(View.GONE);
            line_shuang.setVisibility(View.GONE);
        } else if (unitType == 1) {//双
            lv_jian.setVisibility(View.GONE);
            line_jian.setVisibility(View.GONE);
            lv_lingtou.setVisibility(View.GONE);
            line_lingtou.setVisibility(View.GONE);
            lv_shuang.setVisibility(View.VISIBLE);
            line_shuang.setVisibility(View.VISIBLE);
        } else if (unitType == 2) {//零头
            lv_jian.setVisibility(View.VISIBLE);
            line_jian.setVisibility(View.VISIBLE);
            lv_lingtou.setVisibility(View.VISIBLE);
            line_lingtou.setVisibility(View.VISIBLE);
            lv_shuang.setVisibility(View.GONE);
            line_shuang.setVisibility(View.GONE);
        }
        EditText et_jian = productEditView.findViewById(R.id.et_jian);
        et_jian.setText("" + detail.getAmount());
        EditText et_lingtou = productEditView.findViewById(R.id.et_lingtou);
        et_lingtou.setText("" + detail.getParts());
        EditText et_shuang = productEditView.findViewById(R.id.et_shuang);
        et_shuang.setText("" + detail.getUnit());
        EditText et_remark = productEditView.findViewById(R.id.et_remark);
        et_remark.setText(detail.getRemark());
        final TextView unitText = productEditView.findViewById(R.id.tv_unit);
        unitText.setText("" + detail.getUnit());

        TextView jian1 = productEditView.findViewById(R.id.jian1);
        jian1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus buttons stop at 0 with a toast; plus buttons have no upper limit. Each
                // button also recomputes the total: 2 pieces minus one with punit 12 and 3 loose
                // gives 15.
                int parts = StringUtils.parseCount(et_jian.getText().toString()) - 1;
                if (parts < 0) {
                    ToastUtils.show("数量不可小于0！");
                    return;
                }
                et_jian.setText("" + parts);
                parts = parts * detail.getPunit() + StringUtils.parseCount(et_lingtou.getText().toString());
                unitText.setText("" + parts);
            }
        });
        TextView add1 = productEditView.findViewById(R.id.add1);
        add1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int parts = StringUtils.parseCount(et_jian.getText().toString()) + 1;
                et_jian.setText("" + parts);
                parts = parts * detail.getPunit() + StringUtils.parseCount(et_lingtou.getText().toString());
                unitText.setText("" + parts);
            }
        });
        TextView jian2 = productEditView.findViewById(R.id.jian2);
        jian2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int parts = StringUtils.parseCount(et_lingtou.getText().toString()) - 1;
                if (parts < 0) {
                    ToastUtils.show("数量不可小于0！");
                    return;
                }
                et_lingtou.setText("" + parts);
                parts = StringUtils.parseCount(et_jian.getText().toString()) * detail.getPunit() + parts;
                unitText.setText("" + parts);
            }
        });
        TextView add2 = productEditView.findViewById(R.id.add2);
        add2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int parts = StringUtils.parseCount(et_lingtou.getText().toString()) + 1;
                et_lingtou.setText("" + parts);
                parts = StringUtils.parseCount(et_jian.getText().toString()) * detail.getPunit() + parts;
                unitText.setText("" + parts);
            }
        });
        TextView jian3 = productEditView.findViewById(R.id.jian3);
        jian3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int parts = StringUtils.parseCount(et_shuang.getText().toString()) - 1;
                if (parts < 0) {
                    ToastUtils.show("数量不可小于0！");
                    return;
                }
                et_shuang.setText("" + parts);
                unitText.setText("" + parts);
            }
        });
        TextView add3 = productEditView.findViewById(R.id.add3);
        add3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int parts = StringUtils.parseCount(et_shuang.getText().toString()) + 1;
                et_shuang.setText("" + parts);
                unitText.setText("" + parts);
            }
        });
        // Typing recomputes the total only when the edited field is non-empty; clearing a field
        // leaves the last total on screen.
        et_jian.removeTextChangedListener(jianWatcher);
        jianWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty("" + s)) {
                    // Only the field that changed is checked for emptiness; an empty et_lingtou
                    // counts as 0.
                    int pairs = Integer.parseInt("" + s) * detail.getPunit() + StringUtils.parseCount(et_lingtou.getText().toString());
                    unitText.setText("" + pairs);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        et_jian.addTextChangedListener(jianWatcher);
        et_lingtou.removeTextChangedListener(lingtouWatcher);
        lingtouWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty("" + s)) {
                    // Only the field that changed is checked for emptiness; an empty et_jian
                    // counts as 0.
                    int pairs = StringUtils.parseCount(et_jian.getText().toString()) * detail.getPunit() + Integer.parseInt("" + s);
                    unitText.setText("" + pairs);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        et_lingtou.addTextChangedListener(lingtouWatcher);
        et_shuang.removeTextChangedListener(shuangWatcher);
        shuangWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty("" + s)) {
                    unitText.setText(et_shuang.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        et_shuang.addTextChangedListener(shuangWatcher);
        // The starting total is computed from the row's pieces and loose pairs, replacing the unit
        // set a few lines above: amount 2, parts 3, punit 12 shows 27.
        int parts = Integer.parseInt(et_jian.getText().toString());
        int pairs = (parts * detail.getPunit() + Integer.parseInt(et_lingtou.getText().toString()));
        unitText.setText("" + pairs);

        //保存
        TextView save = productEditView.findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every branch reads the same fields. Only the server branch returns early; the
                // two local branches close the sheet at the end, even when parsing failed and the
                // exception was only printed.
                if (isAdd) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("pid", detail.getPid());
                        object.put("spid", detail.getSpid());
                        object.put("unit", Integer.parseInt(unitText.getText().toString()));
                        object.put("price", price.getText().toString());
                        object.put("remark", et_remark.getText().toString());
                        newDetailsJson.put(object);
                        productsJson = newDetailsJson.toString();
                        OrderBean.DetailBean newDetail = new OrderBean.DetailBean();
                        newDetail.setPid(detail.getPid());
                        newDetail.setSpid(detail.getSpid());
                        newDetail.setAmount(Integer.parseInt(et_jian.getText().toString()));
                        newDetail.setParts(Integer.parseInt(et_lingtou.getText().toString()));
                        newDetail.setUnit(Integer.parseInt(unitText.getText().toString()));
                        newDetail.setImg(detail.getImg());
                        newDetail.setPname(detail.getPname());
                        newDetail.setPspec(detail.getPspec());
                        newDetail.setPnumber(detail.getPnumber());
                        newDetail.setPunit(detail.getPunit());
                        newDetail.setColor(detail.getColor());
                        newDetail.setSize(detail.getSize());
                        newDetail.setPrice(price.getText().toString());
                        newDetail.setUdate(DateUtils.now());
                        newDetail.setRemark(et_remark.getText().toString());
                        // Stock for the added row subtracts the source row's units and shipped
                        // units: stock 100, unit 27, sended 10 gives 63.
                        newDetail.setStockUnit(detail.getStockUnit() - detail.getUnit() - detail.getSended());
                        newDetail.setNew(true);
                        newDetail.setSended(0);
                        newDetail.setSendedAmount(0);
                        newDetail.setSendedParts(0);
                        newDetails.add(0, newDetail);
                        List<OrderBean.DetailBean> details = new ArrayList<>();
                        for (OrderBean.DetailBean row : newDetails) {
                            details.add(row);
                        }
                        System.out.println(originalDetails.size() + "---2"+newDetails.size());
                        for (OrderBean.DetailBean row : originalDetails) {
                            details.add(row);
                        }
                        productAdapter.updateData(details);
                        productAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        System.out.println(e.toString());
                    }
                } else if (isNew) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("pid", detail.getPid());
                        object.put("spid", detail.getSpid());
                        object.put("unit", Integer.parseInt(unitText.getText().toString()));
                        object.put("price", price.getText().toString());
                        object.put("remark", et_remark.getText().toString());
                        // The edited new row's JSON sits at length-1-position, and put at an index
                        // replaces that element, so the row count stays the same.
                        newDetailsJson.put(newDetailsJson.length() - position - 1, object);
                        productsJson = newDetailsJson.toString();
                        detail.setPrice(price.getText().toString());
                        detail.setAmount(Integer.parseInt(et_jian.getText().toString()));
                        detail.setParts(Integer.parseInt(et_lingtou.getText().toString()));
                        detail.setUnit(Integer.parseInt(unitText.getText().toString()));
                        detail.setRemark(et_remark.getText().toString());
                        newDetails.set(position, detail);
                        productAdapter.notifyItemChanged(position, detail);
                    } catch (Exception e) {
                        System.out.println(e.toString());
                    }
                } else {
                    // A saved row goes to saveOrderDetail with flag "1"; its dialog is closed only
                    // when that request succeeds.
                    saveOrderDetail(token, companyId, detail.getId(), detail.getPid(), detail.getSpid(), "" + unitText.getText().toString(), price.getText().toString(), "1", et_remark.getText().toString(), position);
                    return;
                }

                productEditDialog.dismiss();
            }
        });
        TextView cancel = productEditView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productEditDialog.dismiss();
            }
        });
        ImageView close = productEditView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productEditDialog.dismiss();
            }
        });


        productEditDialog.show();
    }

    @OnClick(R.id.save)
    public void save() {
        // Payment comes from the switch even for users who never saw it; for them it still holds
        // the loaded value set by loadOrder.
        if(sw_payed.isChecked()){
            payed = "1";
        }else{
            payed = "0";
        }
        saveOrderInfo(token, companyId, orderId, empId, customerId, contactId, payed, state + "", date, accountId, invoiceType, et_remark.getText().toString(), productsJson, et_paySum.getText().toString(), et_freeSum.getText().toString());
    }

    @OnClick(R.id.cancel)
    public void cancel() {

        // Leaves edit mode without saving: restores the read-only views, drops all unsaved rows
        // and shows the server rows again. It then reloads, because edit() replaced the free and
        // paid inputs and the account label shown in edit mode.
        lv_bottom.setVisibility(View.VISIBLE);
        lv_bottom2.setVisibility(View.GONE);

        et_freeSum.setVisibility(View.GONE);
        et_paySum.setVisibility(View.GONE);
        et_remark.setVisibility(View.GONE);
        tv_c_edit.setVisibility(View.GONE);
        tv_freeSum.setVisibility(View.VISIBLE);
        tv_paySum.setVisibility(View.VISIBLE);
        tv_remark.setVisibility(View.VISIBLE);
        tv1.setVisibility(View.GONE);
        tv2.setVisibility(View.GONE);

        if (!StringUtils.isEmpty(remark)) {
            lv_remark.setVisibility(View.VISIBLE);
            tv_remark.setText(remark);
        } else {
            lv_remark.setVisibility(View.GONE);
        }
        tv_payed.setVisibility(View.VISIBLE);
        sw_payed.setVisibility(View.GONE);
        rv_sum.setVisibility(View.VISIBLE);
        newDetails = new ArrayList<>();
        newDetailsJson = new JSONArray();
        productsJson = "[]";
        tv_addProduct.setVisibility(View.GONE);
        tv_scanProduct.setVisibility(View.GONE);
        lv_search.setVisibility(View.GONE);
        tv_accountName.setVisibility(View.VISIBLE);
        edit_accountName.setVisibility(View.GONE);
        productAdapter.updateData(originalDetails);
        productAdapter.setEditable(false);
        productAdapter.notifyDataSetChanged();
        editing = false;
        loadOrder(token, orderId);
    }

    @OnClick(R.id.print)
    public void print() {
        // WIFI shows the settings sheet built in onCreate or by loadTableCols. Bluetooth opens a
        // preview with the adapter's current rows, including unsaved ones, and the loaded order.
        if (printType == 0) printDialog.show(); // 显示打印抬头–复选框编辑的dialog
        else {
            Intent intent = new Intent(this, PrintOrderActivity.class); //跳转到打印预览页面
            intent.putExtra("list", (Serializable) productAdapter.getData());
            intent.putExtra("bean", order);
            intent.putExtra("oid", orderId);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads unless editing, which keeps unsaved rows and typed
        // values intact.
        if (!editing) loadOrder(token, orderId);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here so the result code 8 is set before finishing when anything was
        // saved.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (changed) {
                setResult(8, new Intent());
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void back(View view) {
        // Toolbar back: the same result rule as the key handler.
        if (changed) {
            setResult(8, new Intent());
        }
        finish();
    }

    /**
     * Read from "shoes_type" with default 0. Only type 0 gets state buttons, money editing,
     * customer change and share.
     */
    private int userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        StatusBarUtils.setColor(this, getResources().getColor(R.color.grey_F5F5F5));
        ButterKnife.bind(this);
        // Preferences supply the token, company, unit type, price visibility and unit labels
        // before any view or request uses them, so they are read before the lists and dialogs are
        // built.
        token = SpUtils.with(this).getString("shoes_token", null);
        companyId = SpUtils.with(this).getString("shoes_cmp", null);
        unitType = SpUtils.with(this).getInt("company_unit", 0);
        showPrice = SpUtils.with(this).getString("shoes_showPrice", "1");
        pieceUnit = SpUtils.with(this).getString("jian", "件");
        pairUnit = SpUtils.with(this).getString("shuang", "双");
        orderId = getIntent().getStringExtra("order_id");
        isDraft = getIntent().getBooleanExtra("isDraft", false);
        userType = SpUtils.with(this).getInt("shoes_type", 0);
        originalDetails = new ArrayList<>();
        // The draft check sets share, title and print visibility, but the userType check below
        // runs after it and decides the share row's visibility in the end.
        if (isDraft) {
            lv_wx.setVisibility(View.GONE);
            tv_toolbar.setText("草稿详情");
            tv_print.setVisibility(View.GONE);
        } else {
            lv_wx.setVisibility(View.VISIBLE);
            tv_toolbar.setText("订货单详情");
            tv_print.setVisibility(View.VISIBLE);
        }
        if (userType == 0) {
            lv_wx.setVisibility(View.VISIBLE);
        } else {
            lv_wx.setVisibility(View.GONE);
        }
        initLists();
        initProductEditDialog();
        // The print sheet is built here with no server columns, so printDialog exists before
        // print() is first tapped.
        showPrintDialog(new ArrayList<TableColsBean.ColsBean>());
        tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(OrderDetailActivity.this, view);
                //inflating menu from xml resource
                getMenuInflater().inflate(R.menu.menu_print, popup.getMenu());
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.file_wifi:
                                printType = 0;
                                tv_type.setText("WIFI");
                                return true;
                            case R.id.file_bluetooth:
                                printType = 1;
                                tv_type.setText("蓝牙");
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                //displaying the popup
                popup.show();
            }
        });
        // Each of the three search fields re-filters the rows by all three current texts, so the
        // filter is always the combination of name, colour and size.
        search_pname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (productAdapter != null) {
                    productAdapter.filter(search_pname.getText().toString(), search_color.getText().toString(), search_size.getText().toString());
                }
            }
        });
        search_color.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (productAdapter != null) {
                    productAdapter.filter(search_pname.getText().toString(), search_color.getText().toString(), search_size.getText().toString());
                }
            }
        });
        search_size.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (productAdapter != null) {
                    productAdapter.filter(search_pname.getText().toString(), search_color.getText().toString(), search_size.getText().toString());
                }
            }
        });

    }


}
