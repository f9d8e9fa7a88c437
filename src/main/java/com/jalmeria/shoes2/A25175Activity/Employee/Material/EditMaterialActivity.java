/*
 * Edits an existing purchase order that arrives as a serialized MaterialDetailBean under the
 * "bean" extra. onCreate reads the session values from SpUtils and fills the header fields from
 * that bean. It then starts the warehouse load, builds the bottom settings dialog (which loads the
 * payment accounts) and sets up the goods list. The goods list is backed by
 * LocalMPBean2Repository: the select-all box, the item toggles, swipe deletes and returned results
 * all update or reload that store and then recompute the total. confirm builds a goods JSON array
 * and a payments JSON array, and submitEdit sends them with the other fields through
 * MaterialManagerModel.editOrder, closing the screen on success.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Product.ProductActivity;
import com.jalmeria.shoes2.A25175Adapter.Account.AccountListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Material.MaterialProductMallListAdapter2;
import com.jalmeria.shoes2.A25175Adapter.Material.SupperOfOrderListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean2;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialDetailBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialWareListBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.jalmeria.shoes2.cart.LocalMPBean2Repository;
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

/**
 * @Description: 采购单编辑
 */
public class EditMaterialActivity extends BaseActivity {
    /**
     * Goods list with a right-swipe delete menu; its menu, click handling and adapter are wired in
     * initProductList.
     */
    @BindView(R.id.product_list)
    SwipeRecyclerView rv_product_list;
    @BindView(R.id.tv_cname)
    TextView tv_cname;
    @BindView(R.id.ename)
    TextView tv_ename;
    @BindView(R.id.wname)
    TextView tv_wname;
    @BindView(R.id.set)
    TextView set;
    @BindView(R.id.total_p_price)
    TextView tv_total_p_price;
    @BindView(R.id.onumber)
    EditText et_onumber;
    @BindView(R.id.remark)
    EditText et_remark;
    @BindView(R.id.et_free)
    EditText et_free;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.ck_common)
    CheckBox ck_common;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.lv_customer)
    LinearLayout lv_customer;

    // 选择的客户
    private String customerId = "";
    private String extraText = "";

    // 选择的商品
    private String productId = "";

    /**
     * Session values read in onCreate; token and companyId are passed to every request made here,
     * and employeeName fills tv_ename.
     */
    private String token, companyId, employeeId, employeeName;
    /**
     * Its list is indexed by adapter position in confirm, updateTotal and the click handlers; most
     * changes replace it wholesale from LocalMPBean2Repository, while a swipe delete edits both
     * the store and this list.
     */
    private MaterialProductMallListAdapter2 productAdapter;

    //采购单基本信息
    private MaterialDetailBean detailBean;

    /**
     * Filled by loadWarehouses, which wraps each warehouse in a CompanyAccountBean (id and name
     * only) so AccountPickerDialog can list it; entries are appended and never cleared here.
     */
    private List<CompanyAccountBean> warehouseList = new ArrayList<>();
    /**
     * wareId and wareName are set from the order only once the warehouse load succeeds, and after
     * that by picker selections; until then wareId is null, and that value is what confirm would
     * send.
     */
    private String wareId;
    private String wareName;
    /**
     * Starts as the order's supplier; product() refuses to open the goods picker while it is
     * empty, and onActivityResult clears the goods when it changes.
     */
    private String supplyId;
    private String supplyName;

    // 支付方式Json
    private String paysJson = "[]";

    private PopupWindow popupWindow;
    private SupperOfOrderListAdapter supplierAdapter;
    private EditText inputEdit;
    private TextView hintText;

    /**
     * 返回
     *
     * @param view
     */
    public void back(View view) {
        finish();
    }

    /**
     * Check state sent with the order as a string, 1 or 2; only the ck_confirm listener in the
     * settings dialog changes it, with checked giving 2.
     */
    private int checkState = 1;

    @OnClick(R.id.confirm)
    public void confirm() {
        // Checks that the list is non-empty; below, a request with no checked goods of quantity
        // above zero is not submitted.
        if (productAdapter.getList().size() > 0) {
            productsJson = "";
            // 生产表单json数组
            try {
                JSONArray materialsJsonArray = new JSONArray();
                // Each checked item is turned into an object, but only items with unit above zero
                // are added, e.g. checked items with units 3 and 0 give an array of one entry.
                for (LocalMPBean2 bean : productAdapter.getList()) {
                    if (bean.getIsCheck()) {
                        JSONObject materialJsonObject = new JSONObject();
                        materialJsonObject.put("mid", bean.getPid());// 采购单商品id
                        materialJsonObject.put("msid", bean.getSpid());// 采购单商品属性id
                        materialJsonObject.put("amount", bean.getUnit());// 数量
                        materialJsonObject.put("price", bean.getPrice());// 单价
                        materialJsonObject.put("remark", bean.getRemark());// 备注
                        if (bean.getUnit() > 0) {
                            materialsJsonArray.put(materialJsonObject);
                        }
                    }
                }
                // Returning here also skips building paysJson, so nothing is sent.
                if (materialsJsonArray.length() == 0) {
                    ToastUtils.show("请选择商品！");
                    return;
                }
                productsJson = materialsJsonArray.toString();

                // Payments are listed with the discount first as type "2" with an empty accountId,
                // then one type "1" entry per account with a non-empty price; e.g. a discount of
                // "5" and one account priced "100" give two entries. Money values are sent as the
                // entered text.
                JSONArray paysJsonArray = new JSONArray();
                // 组装额外优惠
                if (!StringUtils.isEmpty(et_free.getText().toString())) {
                    JSONObject extraJsonObject = new JSONObject();
                    extraJsonObject.put("type", "2");
                    extraJsonObject.put("way", "优惠金额");
                    extraJsonObject.put("money", et_free.getText().toString());
                    extraJsonObject.put("accountId", "");
                    paysJsonArray.put(extraJsonObject);
                }
                // accountAdapter is created by initPopup during onCreate; its rows come from
                // loadAccounts, which prefills the order's existing payments, so unchanged
                // accounts are resent with their old amounts.
                for (CompanyAccountBean companyAccountBean : accountAdapter.getList()) {
                    if (!StringUtils.isEmpty(companyAccountBean.getPrice())) {
                        JSONObject payment = new JSONObject();
                        payment.put("type", "1");
                        payment.put("way", companyAccountBean.getName());
                        payment.put("money", companyAccountBean.getPrice());
                        payment.put("accountId", companyAccountBean.getId());
                        paysJsonArray.put(payment);
                    }
                }
                paysJson = paysJsonArray.toString();

            } catch (JSONException e) {
                System.out.println(e.toString());
            }

            // The date sent is today's date from DateUtils, not a date read from the order; the
            // discount text goes both into paysJson and as its own freeSum argument.
            this.submitEdit(token, detailBean.getId(),et_onumber.getText().toString(), supplyId, DateUtils.getCurrentDate(), et_remark.getText().toString(), productId, customerId, wareId, checkState + "", productsJson, paysJson, et_free.getText().toString());
        } else {
            ToastUtils.show("请选择商品！");
        }
    }

    private boolean isLoading = false;
    private TextView toastInfo;
    private Dialog toastDialog;
    private View toastView;

    /**
     * Kept in a field so submitEdit can hand the previous observer to
     * BaseHttpObserver.disposeObserver before a new edit request starts.
     */
    private BaseHttpObserver<String> editObserver;

    /**
     * Shows the progress dialog and sends the edit; next shows a toast and closes the screen,
     * complete hides the progress, and error shows the exception text as a toast.
     */
    private void submitEdit(String token, String id,String number,String supply, String date, String remark, String mid, String cid, String ware, String checkState, String materialsJson, String paysJson, String freeSum) {
        showProgress("");
        BaseHttpObserver.disposeObserver(editObserver);
        editObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String orderId, int count) {
                ToastUtils.show("编辑成功！");
                finish();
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
        MaterialManagerModel.getInstance().editOrder(token, id,number,supply, date, remark, mid, cid, ware, checkState, materialsJson, paysJson, freeSum, editObserver);
    }

    /**
     * 监听选择商品事件
     */
    @OnClick(R.id.product)
    public void product() {
        if (StringUtils.isEmpty(supplyId)) {
            ToastUtils.show("请先选择供应商！");
        } else {
            Intent toProduct1 = new Intent(this, EditProductListActivity.class);
            toProduct1.putExtra("isSelect", 1);
            toProduct1.putExtra("sid",supplyId);
            startActivityForResult(toProduct1, 2);
        }
    }

    // 设置信息-------------------start

    private String productsJson = "[]";

    // 支付方式展示列表
    private AccountListAdapter accountAdapter;

    // 选择的账户弹出框
    private AccountPickerDialog wareSelector;

    @OnClick(R.id.set)
    public void set() {
        // popupDialog is built by initPopup in onCreate, so it exists before this click can
        // arrive.
        popupDialog.show();
    }

    /**
     * 监听选择仓库事件
     */
    @OnClick(R.id.wname)
    public void wname() {
        if (wareSelector != null) {
            CompanyAccountBean selectAccountBean = new CompanyAccountBean();
            selectAccountBean.setName(wareName);
            selectAccountBean.setId(wareId);
            wareSelector.show(selectAccountBean);
        } else {
            ToastUtils.show("暂无采购仓库！");
        }
    }

    private View popupView;
    private Dialog popupDialog;
    private TextView customerView, productNameView;

    /**
     * 设置弹窗
     */
    private void initPopup() {
        popupView = View.inflate(this, R.layout.popup_set_material, null);
        popupDialog = new Dialog(this, R.style.BottomDialog);
        popupDialog.setContentView(popupView);
        ViewGroup.LayoutParams layoutParams = popupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels / 2;
        popupView.setLayoutParams(layoutParams);
        popupDialog.getWindow().setGravity(Gravity.BOTTOM);
        popupDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 取消
        TextView close = popupView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });
        TextView close2 = popupView.findViewById(R.id.close2);
        close2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });
        CheckBox ck_confirm = popupView.findViewById(R.id.ck_confirm);
        // Order state 1 leaves the box unchecked; any other state checks it.
        if (detailBean.getState()==1){
            ck_confirm.setChecked(false);
        }else {
            ck_confirm.setChecked(true);
        }
        // The listener is attached after setChecked above, so the preset state does not reach
        // checkState; checkState keeps its value until the user toggles the box.
        ck_confirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkState = isChecked ? 2 : 1;
            }
        });
        customerView = popupView.findViewById(R.id.customer);
        customerView.setText(detailBean.getCname());
        // customerId and productId start from the order, so an untouched dialog resubmits the same
        // links.
        customerId = detailBean.getCid();
        productNameView = popupView.findViewById(R.id.productname);
        productNameView.setText(detailBean.getPname());
        productId= detailBean.getPid();
        // 监听选择客户事件
        LinearLayout lv_customer = popupView.findViewById(R.id.lv_customer);
        // Request code 10; onActivityResult expects result code 10 with "cname" and "cid" extras
        // and writes them to customerView and customerId.
        lv_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toCustomer = new Intent(EditMaterialActivity.this, CustomerListActivity.class);
                toCustomer.putExtra("isSelect", 1);
                startActivityForResult(toCustomer, 10);
            }
        });
        LinearLayout lv_product = popupView.findViewById(R.id.lv_product);
        lv_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 11 with isSelect 0; a result with result code 11 supplies "pname"
                // and "pid" for productNameView and productId.
                Intent toProduct = new Intent(EditMaterialActivity.this, ProductActivity.class);
                toProduct.putExtra("isSelect", 0);
                startActivityForResult(toProduct, 11);
            }
        });

        // 各个账户列表
        MaxHeightRecyclerView accountList = popupView.findViewById(R.id.accountList);
        accountAdapter = new AccountListAdapter(this);
        accountList.setLayoutManager(new LinearLayoutManager(this));
        accountList.setAdapter(accountAdapter);
        accountList.setNestedScrollingEnabled(false);

        // An empty name filter asks for all company accounts.
        loadAccounts(token, companyId, "");
    }


    private BaseHttpObserver<List<CompanyAccountBean>> accountObserver;

    /**
     * 获取各个支付账户，填充Adapter
     *
     * @param token
     * @param companyId
     */
    private void loadAccounts(String token, String companyId, String accountName) {
        // Before filling the adapter, each payment of the order is matched to the account with the
        // same id and its money is copied into that account's price, so the dialog opens with the
        // order's amounts; confirm later turns non-empty prices back into payment entries. An
        // empty response leaves the adapter as it was.
        showProgress("");
        BaseHttpObserver.disposeObserver(accountObserver);
        accountObserver = new BaseHttpObserver<List<CompanyAccountBean>>() {
            @Override
            public void next(List<CompanyAccountBean> bean, int count) {
                if (bean.size() > 0) {
                    for (MaterialDetailBean.PaysBean paysBean:detailBean.getPays()){
                        for (CompanyAccountBean companyAccountBean:bean){
                            if (companyAccountBean.getId().equals(paysBean.getAccountId())){
                                companyAccountBean.setPrice(paysBean.getMoney());
                            }
                        }
                    }
                    accountAdapter.setList(bean);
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
        EmployeeManagerModel.getInstance().getCompanyAccount(token, companyId, accountName, accountObserver);
    }

    private BaseHttpObserver<MaterialWareListBean> wareObserver;

    private void loadWarehouses(String token, String pageNo, String pageSize, String title, String order) {
        showProgress("");
        BaseHttpObserver.disposeObserver(wareObserver);
        wareObserver = new BaseHttpObserver<MaterialWareListBean>() {
            @Override
            public void next(MaterialWareListBean bean, int count) {
                // The check uses the reported total, not the size of the data list.
                if (bean.getTotal() > 0) {
                    for (MaterialWareListBean.DataBean dataBean : bean.getData()) {
                        CompanyAccountBean bean1 = new CompanyAccountBean();
                        bean1.setId("" + dataBean.getId());
                        bean1.setName(dataBean.getName());
                        warehouseList.add(bean1);
                    }
                    // The order's warehouse is applied only here, after a non-empty load; when the
                    // total is zero wareSelector stays null and wname() shows its toast.
                    wareId = detailBean.getWid();
                    wareName = detailBean.getWname();
                    tv_wname.setText(wareName);
                    initWarehouseSelector();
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
        MaterialManagerModel.getInstance().listWare(token, pageNo, pageSize, title, order, wareObserver);
    }

    /**
     * 初始化仓库选取器
     */
    private void initWarehouseSelector() {
        // The picker receives the warehouseList reference; a selection updates wareId, wareName
        // and the label, which is what confirm sends.
        wareSelector = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onSelect(CompanyAccountBean w) {
                wareName = w.getName();
                wareId = w.getId();
                tv_wname.setText(wareName);
            }
        }, warehouseList);
        wareSelector.setCancelable(true);
        wareSelector.setLoop(false);
        wareSelector.setAnimated(true);
    }

    // 设置信息-------------------end

    private void initToastDialog() {
        toastView = View.inflate(this, R.layout.common_toast, null);
        toastDialog = new Dialog(this, R.style.BottomDialog);
        toastDialog.setContentView(toastView);
        ViewGroup.LayoutParams layoutParams = toastView.getLayoutParams();
        toastView.setLayoutParams(layoutParams);
        toastDialog.getWindow().setGravity(Gravity.CENTER);
        toastDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        toastDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        toastDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//取消设置透明度方法
        ImageView img = toastView.findViewById(R.id.img);
        img.setVisibility(View.GONE);
        toastInfo = toastView.findViewById(R.id.tv_info);
    }

    private InputMethodManager inputManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_material);
        ButterKnife.bind(this);
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", null);
        employeeId = SpUtils.getInstance(this).getString("shoes_emp", null);
        employeeName = SpUtils.getInstance(this).getString("shoes_name", null);
        tv_ename.setText(employeeName);
        // The caller must pass the order under "bean"; without it getSerializableExtra returns
        // null and the next line throws a NullPointerException.
        detailBean = (MaterialDetailBean) getIntent().getSerializableExtra("bean");
        supplyId = detailBean.getSupply();
        supplyName = detailBean.getSupplyName();
        et_onumber.setText(detailBean.getNumber());
        et_remark.setText(detailBean.getRemark());
        et_free.setText(detailBean.getFreeSum());
        // Page "1" with size "10000" asks for the warehouses in one page.
        loadWarehouses(token,"1","10000","","");
        initToastDialog();
        initPopup();
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Select-all writes the new check state into each stored item, then reloads the
                // adapter from the store and recomputes the total.
                for (LocalMPBean2 bean2 : LocalMPBean2Repository.getInstance().getAll()) {
                    bean2.setIsCheck(isChecked);
                    LocalMPBean2Repository.getInstance().update(bean2);
                }
                productAdapter.setList(LocalMPBean2Repository.getInstance().getAll());
                productAdapter.notifyDataSetChanged();
                updateTotal(productAdapter.getList());
            }
        });
        initProductList();
        tv_cname.setText(supplyName);
    }

    /**
     * 初始化已选商品列表
     */
    private void initProductList() {
        // Shows whatever LocalMPBean2Repository holds when the screen opens, and computes the
        // total from it.
        productAdapter = new MaterialProductMallListAdapter2(this);
        productAdapter.setList(LocalMPBean2Repository.getInstance().getAll());
        updateTotal(LocalMPBean2Repository.getInstance().getAll());
        productAdapter.setActivity(this);
        // White dividers 1dp high between rows.
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        rv_product_list.addItemDecoration(itemDecoration);
        rv_product_list.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(EditMaterialActivity.this);
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setBackground(R.color.red_FF0014);
                deleteItem.setText("删除");
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(deleteItem);
            }
        });

        rv_product_list.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();
                // The key is read before the row leaves the adapter list. Removing it from the
                // store as well matters because later reloads (select-all, results 1 to 3) rebuild
                // the list from the store and would bring the row back.
                LocalMPBean2Repository.getInstance().deleteByKey(productAdapter.getList().get(adapterPosition).getKey());
                productAdapter.getList().remove(adapterPosition);
                productAdapter.notifyItemRemoved(adapterPosition);
                updateTotal(productAdapter.getList());
            }
        });

        rv_product_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Toggles the list entry and stores it, as the select-all box does.
                if (productAdapter.getList().get(position).getIsCheck()) {
                    productAdapter.getList().get(position).setIsCheck(false);
                } else {
                    productAdapter.getList().get(position).setIsCheck(true);
                }
                LocalMPBean2Repository.getInstance().update(productAdapter.getList().get(position));
                productAdapter.notifyItemChanged(position);
                updateTotal(productAdapter.getList());
            }
        });
        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(productAdapter);
    }

    /**
     * 更新商品总价格和已选商品种数
     */
    public void updateTotal(List<LocalMPBean2> productList) {
        float productTotalPrice = 0;
        // 已选商品种数
        int productNum = 0;
        for (LocalMPBean2 bean : productList) {
            if (bean.getIsCheck()){
                productTotalPrice += Float.parseFloat(bean.getPrice()) * bean.getUnit();
                productNum += 1;
            }
        }
        String productTotalPriceString = StringUtils.formatMoney(StringUtils.round(productTotalPrice));
        // The formatted amount is split at its first "." and the integer part goes through
        // Long.parseLong and groupThousands before the fraction is appended. This relies on
        // formatMoney returning a "." and plain digits before it; without a "." indexOf gives -1
        // and substring throws.
        tv_total_p_price.setText("￥" + StringUtils.groupThousands(Long.parseLong(productTotalPriceString.substring(0,productTotalPriceString.indexOf(".")))) + productTotalPriceString.substring(productTotalPriceString.indexOf(".")));
        tv_num.setText("已选"+productNum+"种商品");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.lv_customer)
    public void lv_customer(){
        // Opens SupplyListActivity in select mode under request code 1; its result with result
        // code 1 carries the supplier in "cname" and "cid".
        Intent intent = new Intent(this, SupplyListActivity.class);
        intent.putExtra("isSelect",1);
        startActivityForResult(intent,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == 1){
                String cName = data.getStringExtra("cname");
                String cId = data.getStringExtra("cid");
                tv_cname.setText(cName);
                //任何供应商更换都删除所选商品
                if (!StringUtils.isEmpty(supplyId) && supplyId.equals(cId)){

                }else {
                    LocalMPBean2Repository.getInstance().deleteAll();
                    productAdapter.setList(LocalMPBean2Repository.getInstance().getAll());
                    productAdapter.notifyDataSetChanged();
                    updateTotal(productAdapter.getList());
                }
                supplyName = cName;
                supplyId = cId;
            }else if (resultCode == 2) {
                List<LocalMPBean2> list = LocalMPBean2Repository.getInstance().getAll();
                productAdapter.setList(list);
                productAdapter.notifyDataSetChanged();
                updateTotal(list);
            }else if (resultCode == 3) {
                List<LocalMPBean2> list = LocalMPBean2Repository.getInstance().getAll();
                productAdapter.setList(list);
                productAdapter.notifyDataSetChanged();
                updateTotal(list);
            } else if (resultCode == 10) {
                String cName = data.getStringExtra("cname");
                customerId = data.getStringExtra("cid");
                customerView.setText(cName);
            } else if (resultCode == 11) {
                String pName = data.getStringExtra("pname");
                productId = data.getStringExtra("pid");
                productNameView.setText(pName);
            }
        }
    }


    /**
     * 透明度设置
     *
     * @param alpha
     */
    public void setWindowAlpha(float alpha) {
        // Sets the activity window's alpha, where 0 is fully transparent and 1 fully opaque.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }
}
