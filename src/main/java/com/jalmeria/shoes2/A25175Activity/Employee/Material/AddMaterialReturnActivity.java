/*
 * Builds a material return order for one supplier, using the shared LocalCartManager cart as the
 * product source and the server for the return number, warehouses and company accounts. onCreate
 * reads session values, starts the three loads and restores the last supplier from preferences.
 * Supplier and product picking happen in other activities, and their results come back through
 * onActivityResult to refresh the list and total. The product adapter's list mirrors the cart, so
 * every edit updates both and then calls updateTotal. confirm turns the checked lines and the
 * entered account amounts into JSON and submits them; on success a toast dialog links to the new
 * return, checked items leave the cart and a fresh number is fetched.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.DateUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Adapter.Account.AccountListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Material.MaterialProductMallListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Material.SupperOfOrderListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialWareListBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.jalmeria.shoes2.cart.LocalCartManager;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMaterialReturnActivity extends BaseActivity {
    @BindView(R.id.tv_cname)
    TextView tv_cname;
    @BindView(R.id.ename)
    TextView tv_ename;
    @BindView(R.id.wname)
    TextView tv_wname;
    @BindView(R.id.remark)
    EditText et_remark;
    @BindView(R.id.total_p_price)
    TextView tv_total_p_price;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_num)
    TextView tv_num;
    private Dialog setDialog;
    private View setView;
    private TextView toastInfo;
    private Dialog toastDialog;
    private View toastView;
    private TextView popupCustomer;
    private TextView popupProduct;
    @BindView(R.id.product_list)
    SwipeRecyclerView rv_product_list;
    @BindView(R.id.ck_common)
    CheckBox ck_common;
    @BindView(R.id.lv_customer)
    LinearLayout lv_customer;
    @BindView(R.id.onumber)
    EditText et_onumber;
    @BindView(R.id.set)
    TextView set;
    private TextView hintView;
    private EditText inputEdit;
    private InputMethodManager inputManager;
    private PopupWindow popupWindow;
    @BindView(R.id.et_free)
    EditText et_free;
    /**
     * Selected supplier; restored from the "supply_id" preference in onCreate, replaced in
     * onActivityResult, and required by product() before products can be added.
     */
    private String supplyId;
    private String supplyName;
    /**
     * Target warehouse of the return; loadWares defaults it to the first warehouse returned, and
     * the picker callback in showWarePicker changes it.
     */
    private String wareId;
    private String wareName;
    private String employeeName;
    private MaterialProductMallListAdapter productAdapter;
    private SupperOfOrderListAdapter orderAdapter;
    private AccountListAdapter accountAdapter;
    private String blankValue = "";
    private String token;
    private String companyId;

    private String employeeId;
    /**
     * JSON strings sent by submitReturn; confirm rebuilds both on each press, so these starting
     * values are only placeholders until then.
     */
    private String productsJson = "[]";
    private String accountsJson = "[]";
    private boolean flag = false;
    private AccountPickerDialog warePicker;
    /**
     * Warehouses wrapped as CompanyAccountBean (id and name only) so AccountPickerDialog can list
     * them; loadWares appends to it and showWarePicker hands it to the picker.
     */
    private List<CompanyAccountBean> accountList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_material_return);
        ButterKnife.bind(this);

        // Session values come from preferences with a null default; token and companyId must be
        // read here because every request started below uses them.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", null);
        employeeId = SpUtils.getInstance(this).getString("shoes_emp", null);
        employeeName = SpUtils.getInstance(this).getString("shoes_name", null);
        tv_ename.setText(employeeName);
        // Starts the return-number and warehouse requests; the warehouse call asks for page "1"
        // with size "10000" and an empty company id and keyword.
        loadReturnNumber(token);
        loadWares(token, "1", "10000", "", "");
        initToastDialog();
        // initSetPopup also fires loadAccounts, so it relies on token and companyId already being
        // set above.
        initSetPopup();
        /**
         * 全选
         */
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {
                for (LocalMPBean localMPBean : LocalCartManager.getInstance().getList()) {
                    localMPBean.setIsCheck(ischeck);
                    LocalCartManager.getInstance().update(localMPBean);
                }
                productAdapter.setData(LocalCartManager.getInstance().getList());
                productAdapter.notifyDataSetChanged();
                updateTotal(productAdapter.getData());
            }
        });
        initProductList();
        // The supplier saved after the last successful return is restored here; with no saved
        // value both default to an empty string, so product() asks the user to choose a supplier
        // first.
        supplyName = SpUtils.getInstance(this).getString("supply_name", "");
        supplyId = SpUtils.getInstance(this).getString("supply_id", "");
        tv_cname.setText(supplyName);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.product)
    public void product() {
        // Products can only be picked for a known supplier, whose id goes to the list screen as
        // "sid" together with isSelect=1.
        if (!StringUtils.isEmpty(supplyId)) {
            Intent intent = new Intent(this, MaterialProductListActivity.class);
            intent.putExtra("isSelect", 1);
            intent.putExtra("sid", supplyId);
            // Request code 2; onActivityResult tells results apart by resultCode, not by this
            // request code.
            startActivityForResult(intent, 2);
        } else {
            ToastUtils.show("请先选择供应商！");
        }
    }

    public void back(View view) {
        finish();

    }

    /**
     * Prepares the centered message dialog used after a successful submit: transparent background,
     * no dimming, its image hidden, and toastInfo kept so submitReturn can fill in the text later.
     */
    private void initToastDialog() {

        toastView = View.inflate(this, R.layout.common_toast, null);
        toastDialog = new Dialog(this, R.style.BottomDialog);
        toastDialog.setContentView(toastView);
        ViewGroup.LayoutParams layoutParams = toastView.getLayoutParams();
        toastView.setLayoutParams(layoutParams);
        toastDialog.getWindow().setGravity(Gravity.CENTER);
        toastDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        toastDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        toastDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ImageView image = toastView.findViewById(R.id.img);
        image.setVisibility(View.GONE);
        toastInfo = toastView.findViewById(R.id.tv_info);
    }

    /**
     * Builds the bottom settlement dialog that lists company accounts; confirm later reads the
     * amounts from accountAdapter, so this must run before any submission.
     */
    private void initSetPopup() {

        setView = View.inflate(this, R.layout.popup_set_material, null);
        setDialog = new Dialog(this, R.style.BottomDialog);
        setDialog.setContentView(setView);
        ViewGroup.LayoutParams layoutParams = setView.getLayoutParams();
        // Full screen width and half the height, e.g. a 1080x2160 display gives a 1080x1080
        // dialog.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels / 2;
        setView.setLayoutParams(layoutParams);
        setDialog.getWindow().setGravity(Gravity.BOTTOM);
        setDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView close = setView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDialog.dismiss();

            }
        });
        TextView close2 = setView.findViewById(R.id.close2);
        close2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDialog.dismiss();

            }
        });
        CheckBox confirmCheck = setView.findViewById(R.id.ck_confirm);
        confirmCheck.setVisibility(View.GONE);
        popupCustomer = setView.findViewById(R.id.customer);
        popupProduct = setView.findViewById(R.id.productname);
        // This local view shadows the bound lv_customer field and hides the popup's own customer
        // row, along with the product row below.
        LinearLayout lv_customer = setView.findViewById(R.id.lv_customer);
        lv_customer.setVisibility(View.GONE);
        LinearLayout lv_product = setView.findViewById(R.id.lv_product);
        lv_product.setVisibility(View.GONE);
        MaxHeightRecyclerView accountList = setView.findViewById(R.id.accountList);
        accountAdapter = new AccountListAdapter(this);
        accountList.setLayoutManager(new LinearLayoutManager(this));
        accountList.setAdapter(accountAdapter);
        accountList.setNestedScrollingEnabled(false);
        // An empty key is passed, so the account query runs without a filter.
        loadAccounts(token, companyId, "");
    }

    private void loadAccounts(String token, String companyId, String key) {
        showProgress("");
        // Disposing the previous observer before replacing it means a repeated call drops any
        // response still pending from the earlier request.
        BaseHttpObserver.disposeObserver(accountObserver);
        accountObserver = new BaseHttpObserver<List<CompanyAccountBean>>() {

            @Override
            public void next(List<CompanyAccountBean> response, int count) {

                // An empty response leaves the adapter's existing data untouched.
                if (response.size() > 0) {
                    accountAdapter.setData(response);
                    accountAdapter.notifyDataSetChanged();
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
        EmployeeManagerModel.getInstance().getCompanyAccount(token, companyId, key, accountObserver);
    }

    private BaseHttpObserver<List<CompanyAccountBean>> accountObserver;

    /**
     * Returns true at the first checked item in the adapter list; an empty list returns false.
     */
    private boolean hasCheckedProduct() {
        for (LocalMPBean bean : productAdapter.getData()) {
            if (bean.getIsCheck()) {
                return true;
            }
        }
        return false;
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        // This tests whether any item in the cart is checked.
        if (hasCheckedProduct()) {
            // The product JSON is rebuilt from scratch on each confirm, so lines unchecked since
            // an earlier attempt are not carried over.
            productsJson = "";
            try {
                JSONArray jsonArray = new JSONArray();
                for (LocalMPBean stockDetailBean : productAdapter.getData()) {
                    if (stockDetailBean.getIsCheck()) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("mid", stockDetailBean.getPid());
                        jsonObject.put("msid", stockDetailBean.getSpid());
                        jsonObject.put("amount", stockDetailBean.getUnit());
                        jsonObject.put("price", stockDetailBean.getPrice());
                        jsonObject.put("remark", stockDetailBean.getRemark());
                        // A checked line is sent only when its unit count is above zero, e.g. a
                        // checked item with unit 0 is skipped while one with unit 3 is sent.
                        if (stockDetailBean.getUnit() > 0) {
                            jsonArray.put(jsonObject);
                        }
                    }

                }

                productsJson = jsonArray.toString();

                //结算信息
                JSONArray jsonArray2 = new JSONArray();
                for (CompanyAccountBean bean : accountAdapter.getData()) {
                    // Only accounts with a non-empty price become settlement entries, each sent
                    // with type "1", the account name as way, the price as money and the account
                    // id.
                    if (!StringUtils.isEmpty(bean.getPrice())) {
                        JSONObject jsonObject2Price = new JSONObject();
                        jsonObject2Price.put("type", "1");
                        jsonObject2Price.put("way", bean.getName());
                        jsonObject2Price.put("money", bean.getPrice());
                        jsonObject2Price.put("accountId", bean.getId());
                        jsonArray2.put(jsonObject2Price);
                    }
                }

                accountsJson = jsonArray2.toString();
            } catch (JSONException e) {
                System.out.println(e.toString());
            }


            // The number is whatever et_onumber holds, which the server filled in but the user can
            // edit; the date is taken at the moment of submission.
            submitReturn(token, et_onumber.getText().toString(), supplyId, DateUtils.getCurrentDate(),
                    et_remark.getText().toString(), wareId, productsJson, accountsJson);

        } else {
            ToastUtils.show("请选择商品！");
        }
    }

    private void submitReturn(String token, String number, String supplyId, String date,
                              String remark, String wareId, String products,
                              String accounts) {
        showProgress("");
        BaseHttpObserver.disposeObserver(createReturnObserver);
        createReturnObserver = new BaseHttpObserver<String>() {

            @Override
            public void next(String response, int count) {
                //退货单id
                String orderId = response;
                // Builds the success message: the ClickableSpan only colors its part blue without
                // an underline, and the actual navigation comes from the click listener on the
                // whole toastInfo view.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append("新增退货单成功！点击查看");
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {

                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.blue_2E6BE6));
                        ds.setUnderlineText(false);
                    }
                }, 8, "新增退货单成功！点击查看".length(), 0);

                toastInfo.setText(spannableStringBuilder);
                // Tapping anywhere on the message opens the detail screen with the returned id as
                // "order_id".
                toastInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AddMaterialReturnActivity.this, MaterialReturnDetailActivity.class);
                        intent.putExtra("order_id", orderId);
                        startActivity(intent);
                    }
                });
                toastDialog.show();
                // The message dialog closes itself 2000 ms after being shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toastDialog.dismiss();
                    }
                }, 2000);
                // Saving the supplier here lets the next onCreate preselect it.
                SpUtils.getInstance(AddMaterialReturnActivity.this).putString("supply_name", supplyName);
                SpUtils.getInstance(AddMaterialReturnActivity.this).putString("supply_id", AddMaterialReturnActivity.this.supplyId);
                // Only checked items leave the cart; the rest stay, and the total and list are
                // refreshed from the cart, then a new return number is requested for the next
                // order.
                LocalCartManager.getInstance().clearChecked();
                updateTotal(LocalCartManager.getInstance().getList());
                productAdapter.setData(LocalCartManager.getInstance().getList());
                productAdapter.notifyDataSetChanged();
                loadReturnNumber(token);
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
        MaterialManagerModel.getInstance().createReturn(token, number, supplyId, date, remark, wareId, products,
                accounts, createReturnObserver);
    }

    private BaseHttpObserver<String> createReturnObserver;

    @OnClick(R.id.lv_customer)
    public void lv_customer() {
        // Request code 1; the supplier screen answers with resultCode 1 and the extras "cname" and
        // "cid".
        Intent intent = new Intent(this, SupplyListActivity.class);
        intent.putExtra("isSelect", 1);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // resultCode 1 carries a newly picked supplier; the name is shown at once, but the id
            // is only stored after the cart check below.
            if (resultCode == 1) {
                String supplyNameCur = data.getStringExtra("cname");
                String supplyIdCur = data.getStringExtra("cid");
                tv_cname.setText(supplyNameCur);

                // A different supplier empties the local cart
                if (StringUtils.isEmpty(supplyId) | !supplyId.equals(supplyIdCur)) {
                    LocalCartManager.getInstance().clearAll();
                    productAdapter.setData(LocalCartManager.getInstance().getList());
                    productAdapter.notifyDataSetChanged();
                    updateTotal(productAdapter.getData());
                }
                supplyName = supplyNameCur;
                supplyId = supplyIdCur;

            } else if (resultCode == 2 || resultCode == 3) {
                List<LocalMPBean> datas = LocalCartManager.getInstance().getList();
                productAdapter.setData(datas);
                productAdapter.notifyDataSetChanged();
                updateTotal(datas);
            }
        }

    }

    /**
     * Binds the cart to the list with a right-side delete swipe menu and tap-to-check items; the
     * first total is computed here from the cart as it stands.
     */
    private void initProductList() {
        productAdapter = new MaterialProductMallListAdapter(this);
        productAdapter.setData(LocalCartManager.getInstance().getList());
        updateTotal(LocalCartManager.getInstance().getList());
        productAdapter.setActivity(this);
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        rv_product_list.addItemDecoration(itemDecoration);
        rv_product_list.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem closeItem = new SwipeMenuItem(AddMaterialReturnActivity.this);
                // A single red "删除" item, 70dp wide, filling the row height.
                closeItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                closeItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                closeItem.setBackground(R.color.red_FF0014);
                closeItem.setText("删除");
                closeItem.setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(closeItem);
            }
        });
        rv_product_list.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();
                // The key is read before the row is removed from the adapter list, because after
                // removal the same position points at the next item.
                LocalCartManager.getInstance().remove(productAdapter.getData().get(adapterPosition).getKey());
                productAdapter.getData().remove(adapterPosition);
                productAdapter.notifyItemRemoved(adapterPosition);
                updateTotal(productAdapter.getData());
            }
        });
        rv_product_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // This toggles the check flag on the adapter's item in place and stores it.
                if (productAdapter.getData().get(position).getIsCheck()) {
                    productAdapter.getData().get(position).setIsCheck(false);
                } else {
                    productAdapter.getData().get(position).setIsCheck(true);
                }
                LocalCartManager.getInstance().update(productAdapter.getData().get(position));
                productAdapter.notifyItemChanged(position);
                updateTotal(productAdapter.getData());
            }
        });


        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(productAdapter);
    }

    /**
     * Adds price times unit for every checked item and counts checked items; unchecked items
     * affect neither value.
     */
    public void updateTotal(List<LocalMPBean> datas) {
        float total = 0f;
        int num = 0;
        for (LocalMPBean bean : datas) {
            if (bean.getIsCheck()) {
                // Price is stored as a string and parsed here, e.g. price "12.5" with unit 4 adds
                // 50 to the total.
                total += Float.parseFloat(bean.getPrice()) * bean.getUnit();
                num++;
            }
        }
        String num_ = StringUtils.formatMoney(StringUtils.toDecimal(total));
        // The formatted amount is split at its first "."; the integer part gets thousands
        // separators and the part from the "." onward is appended after it behind a ￥ sign.
        String futotal = StringUtils.addThousandsSeparator(Long.parseLong(num_.substring(0, num_.indexOf("."))));
        futotal = "￥" + futotal + num_.substring(num_.indexOf("."));
        tv_total_p_price.setText(futotal);
        // num counts distinct checked items, not units, e.g. two checked items of 5 units each
        // show 2.
        tv_num.setText("已选" + num + "种商品");
    }

    @OnClick(R.id.set)
    public void set() {
        setDialog.show();
    }

    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);

    }

    @OnClick(R.id.wname)
    public void wname() {
        // warePicker exists only after loadWares found at least one warehouse; the current choice
        // is wrapped in a bean so the picker opens with it preselected.
        if (warePicker != null) {
            CompanyAccountBean bean = new CompanyAccountBean();
            bean.setName(wareName);
            bean.setId(wareId);
            warePicker.showWithSelected(bean);
        } else {
            ToastUtils.show("暂无采购仓库！");
        }

    }

    /**
     * Single-select picker over accountList; choosing a warehouse updates wareId, wareName and the
     * label that confirm relies on.
     */
    private void showWarePicker() {
        warePicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onAccountSelected(CompanyAccountBean account) {
                wareName = account.getName();
                wareId = account.getId();
                tv_wname.setText(wareName);
            }
        }, accountList);
        warePicker.setCancelable(true);
        warePicker.setMultiSelect(false);
        warePicker.setCanceledOnTouchOutside(true);
    }

    private void loadWares(String token, String pageNo, String pageSize, String companyId, String wareKeyword) {
        showProgress("");
        BaseHttpObserver.disposeObserver(wareObserver);
        wareObserver = new BaseHttpObserver<MaterialWareListBean>() {

            @Override
            public void next(MaterialWareListBean response, int count) {
                // The first warehouse returned becomes the default, and the picker is created only
                // in this branch, so with no warehouses wname() shows a toast instead.
                if (response.getTotal() > 0) {
                    for (MaterialWareListBean.DataBean dataBean : response.getData()) {
                        CompanyAccountBean wareBean = new CompanyAccountBean();
                        wareBean.setId(dataBean.getId() + "");
                        wareBean.setName(dataBean.getName());
                        accountList.add(wareBean);
                    }
                    wareId = response.getData().get(0).getId() + "";
                    wareName = response.getData().get(0).getName();
                    tv_wname.setText(wareName);
                    showWarePicker();
                } else {
                    ToastUtils.show("请先添加采购仓库！");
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
        MaterialManagerModel.getInstance().listWare(token, pageNo, pageSize, companyId, wareKeyword, wareObserver);
    }

    private BaseHttpObserver<String> generateNumObserver;
    private BaseHttpObserver<MaterialWareListBean> wareObserver;

    /**
     * Asks the server for a new return number and places it in et_onumber; it is called again
     * after each successful submit.
     */
    private void loadReturnNumber(String token) {
        showProgress("");
        BaseHttpObserver.disposeObserver(generateNumObserver);
        generateNumObserver = new BaseHttpObserver<String>() {

            @Override
            public void next(String response, int count) {
                et_onumber.setText(response);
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
        MaterialManagerModel.getInstance().generateReturnNum(token, generateNumObserver);
    }
}
