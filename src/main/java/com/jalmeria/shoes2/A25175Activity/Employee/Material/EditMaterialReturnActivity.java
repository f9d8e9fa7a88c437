/*
 * Edits an existing material return. onCreate reads session values from SpUtils and the
 * MaterialDetailBean passed in the intent, fills in the form, then loads warehouses and company
 * accounts from the server. Chosen product lines are held in the LocalMPBean3Repository singleton.
 * The adapter list is reloaded from it after a supplier change, product picking or select-all, and
 * updateTotals refreshes the count and price labels after every change. confirm() turns checked
 * lines and accounts with a money value into JSON and sends them through editReturn, closing the
 * screen on success.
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
import com.jalmeria.shoes2.A25175Adapter.Account.AccountListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Material.MaterialProductMallListAdapter3;
import com.jalmeria.shoes2.A25175Adapter.Material.SupperOfOrderListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean3;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialDetailBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialWareListBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.jalmeria.shoes2.cart.LocalMPBean3Repository;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditMaterialReturnActivity extends BaseActivity {

    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.product_list)
    SwipeRecyclerView rv_product_list;
    @BindView(R.id.tv_cname)
    TextView tv_cname;
    @BindView(R.id.ename)
    TextView tv_ename;
    @BindView(R.id.onumber)
    EditText et_onumber;
    @BindView(R.id.total_p_price)
    TextView tv_total_p_price;
    @BindView(R.id.ck_common)
    CheckBox ck_common;
    @BindView(R.id.remark)
    EditText et_remark;
    @BindView(R.id.et_free)
    EditText et_free;
    private Dialog popupDialog;
    private Dialog toastDialog;
    private View popupView;
    private View toastView;
    private PopupWindow popupWindow;
    private TextView hintText;
    private TextView toastText;
    private TextView tvCustomer;
    private TextView tvProductName;
    private InputMethodManager inputMethodManager;
    private EditText searchEdit;
    /**
     * Starts as the supplier of the record being edited and is replaced by the supplier picker's
     * result; product() will not open the product picker while it is empty.
     */
    private String supplyName;
    private String supplyId;
    private String userName;

    /**
     * Set from the record once the warehouse list arrives, then changed only by the warehouse
     * picker; wareId is what confirm() submits.
     */
    private String wareName;
    private String wareId;

    private String employeeId;
    private String companyId;
    /**
     * Read from SpUtils in onCreate with a null default, and passed to every request made here.
     */
    private String token;
    private SupperOfOrderListAdapter orderAdapter;
    private MaterialProductMallListAdapter3 productAdapter;
    /**
     * The record being edited: its id goes with the edit request and its pays preset the account
     * amounts.
     */
    private MaterialDetailBean detailBean;
    private String pendingRemark = "";
    /**
     * Hold the last JSON built by confirm(), which rebuilds them before each submit.
     */
    private String productsJson = "[]";
    private String accountsJson = "[]";
    private boolean loaded = false;
    private AccountListAdapter accountAdapter;
    private AccountPickerDialog accountPicker;
    /**
     * Holds warehouses, not accounts, wrapped as CompanyAccountBean so AccountPickerDialog can
     * list them.
     */
    private List<CompanyAccountBean> wareList = new ArrayList<>();
    @BindView(R.id.lv_customer)
    LinearLayout lv_customer;
    @BindView(R.id.set)
    TextView set;
    @BindView(R.id.wname)
    TextView tv_wname;
    /**
     * Each request keeps its observer so a repeat call can dispose the earlier one before starting
     * again.
     */
    private BaseHttpObserver<String> editObserver;
    private BaseHttpObserver<List<CompanyAccountBean>> accountObserver;
    private BaseHttpObserver<MaterialWareListBean> wareObserver;

    public void back(View view) {
        finish();
    }

    /**
     * onActivityResult reloads the list from the repository on result code 2 or 3; it does not
     * read products from the returned intent.
     */
    @OnClick(R.id.product)
    public void product() {
        if (StringUtils.isEmpty(supplyId)) {
            ToastUtils.show("请先选择供应商！");
            return;
        }
        Intent intent = new Intent(this, EditProductListActivity2.class);
        intent.putExtra("isSelect", 1);
        intent.putExtra("sid",supplyId);
        startActivityForResult(intent, 2);
    }

    /**
     * A line is sent only if it is checked and its unit is above 0, so checked lines with units 3
     * and 0 send one product. Accounts are sent only if their price is not empty, each with type
     * "1".
     */
    @OnClick(R.id.confirm)
    public void confirm() {
        // A non-empty list is required; below, nothing is submitted if no line is checked with a
        // unit above 0.
        if (productAdapter.getList().size() > 0) {
            // Cleared before the rebuild, so the JSON never carries lines from an earlier tap.
            productsJson = "";
            try {
                JSONArray products = new JSONArray();
                for (LocalMPBean3 pb : productAdapter.getList()) {
                    if (pb.getIsCheck()) {
                        JSONObject p = new JSONObject();
                        p.put("mid", pb.getPid());
                        p.put("msid", pb.getSpid());
                        p.put("amount", pb.getUnit());
                        p.put("price", pb.getPrice());
                        p.put("remark", pb.getRemark());
                        if (pb.getUnit() > 0) {
                            products.put(p);
                        }
                    }
                }
                if (products.length() == 0) {
                    ToastUtils.show("请选择商品！");
                    return;
                }
                productsJson = products.toString();

                JSONArray accounts = new JSONArray();
                for (CompanyAccountBean companyAccountBean : accountAdapter.getList()) {
                    if (!StringUtils.isEmpty(companyAccountBean.getPrice())) {
                        JSONObject p = new JSONObject();
                        p.put("type", "1");
                        p.put("way", companyAccountBean.getName());
                        p.put("money", companyAccountBean.getPrice());
                        p.put("accountId", companyAccountBean.getId());
                        accounts.put(p);
                    }
                }
                accountsJson = accounts.toString();
            } catch (JSONException e) {
                System.out.println(e.toString());
            }
            // The date sent is the current date from DateUtils, not the record's own date; the
            // number and remark come from the edit fields as typed.
            submitEdit(token,detailBean.getId(),et_onumber.getText().toString(),supplyId,DateUtils.getCurrentDate(),et_remark.getText().toString(),wareId,productsJson,accountsJson);

        } else {
            ToastUtils.show("请选择商品！");
        }

    }

    /**
     * Shows progress, disposes any earlier edit request so two taps do not leave two running, then
     * sends the edit. On success it shows a toast and finishes; complete() hides the progress.
     */
    private void submitEdit(String token, String id,String number,String supply, String date,String remark,String wid,String products,String accounts) {

        showProgress("");
        BaseHttpObserver.disposeObserver(editObserver);
        editObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String data, int count) {
                ToastUtils.show("编辑成功！");
                finish();
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException ex) {
                ToastUtils.show(ex.toString());
            }
        };
        MaterialManagerModel.getInstance().editReturn(token, id,number,supply,date,remark,wid,products,accounts, editObserver);

    }

    /**
     * Opens the supplier list with request code 1; the chosen supplier comes back as "cname" and
     * "cid" extras with result code 1.
     */
    @OnClick(R.id.tv_cname)
    public void lv_customer() {
        Intent intent = new Intent(this, SupplyListActivity.class);
        intent.putExtra("isSelect", 1);
        startActivityForResult(intent, 1);
    }

    /**
     * Dispatches on resultCode, not requestCode, and ignores any result that has no intent data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == 1) {
                String name = data.getStringExtra("cname");
                String id = data.getStringExtra("cid");
                tv_cname.setText(name);
                // A different supplier clears the selected products
                if (StringUtils.isEmpty(supplyId) || !supplyId.equals(id)){
                    LocalMPBean3Repository.getInstance().deleteAll();
                    productAdapter.setList(LocalMPBean3Repository.getInstance().getAll());
                    productAdapter.notifyDataSetChanged();
                    updateTotals(productAdapter.getList());
                }
                // Assigned after the check, so the comparison above uses the old supplier id.
                supplyName = name;
                supplyId = id;
            } else if (resultCode == 2 || resultCode == 3) {
                // Result codes 2 and 3 both reload the whole repository, since the product screen
                // works on the same store.
                List<LocalMPBean3> products = LocalMPBean3Repository.getInstance().getAll();
                productAdapter.setList(products);
                productAdapter.notifyDataSetChanged();
                updateTotals(products);
            }
        }
    }

    /**
     * Shows the account dialog built in initPopupDialog, whose list loadAccounts has already
     * filled.
     */
    @OnClick(R.id.set)
    public void set() {
        popupDialog.show();
    }

    /**
     * Fetches the company's accounts, then for each pay in the record gives the account with the
     * same id that pay's money, so the dialog shows amounts already paid. An empty result leaves
     * the adapter as it was.
     */
    private void loadAccounts(String token, String companyId, String name) {
        showProgress("");
        //如果已请求就断开
        BaseHttpObserver.disposeObserver(accountObserver);
        //请求观察者
        accountObserver = new BaseHttpObserver<List<CompanyAccountBean>>() {
            @Override
            public void next(List<CompanyAccountBean> data, int count) {
                if (data.size() > 0) {
                    for (MaterialDetailBean.PaysBean paysBean : detailBean.getPays()) {
                        for (CompanyAccountBean companyAccountBean : data) {
                            if (companyAccountBean.getId().equals(paysBean.getAccountId())) {
                                companyAccountBean.setPrice(paysBean.getMoney());
                            }
                        }

                    }
                    accountAdapter.setList(data);
                    accountAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException ex) {
                ToastUtils.show(ex.toString());
            }
        };

        // An empty name is passed, so no name filter is applied here.
        EmployeeManagerModel.getInstance().getCompanyAccount(token, companyId, name, accountObserver);

    }

    /**
     * The order matters: the session values and detailBean must be read before loadWares and
     * initPopupDialog, because their requests and callbacks use them. initProductList runs before
     * the supplier label is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_material_return);
        ButterKnife.bind(this);
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", null);
        employeeId = SpUtils.getInstance(this).getString("shoes_emp", null);
        userName = SpUtils.getInstance(this).getString("shoes_name", null);
        tv_ename.setText(userName);
        // The intent must carry a MaterialDetailBean under "bean"; it is dereferenced on the next
        // line.
        detailBean = (MaterialDetailBean) getIntent().getSerializableExtra("bean");
        supplyId = detailBean.getSupply();
        supplyName = detailBean.getSupplyName();
        et_onumber.setText(detailBean.getNumber());
        et_remark.setText(detailBean.getRemark());
        // Requests page "1" with a limit of 10000 and no name or id filter, so the whole warehouse
        // list arrives in one call.
        loadWares(token, "1", "10000", "", "");
        initToastDialog();
        initPopupDialog();
        // Select-all writes the new check state into every stored bean, then reloads the adapter
        // from the repository so the list and the store agree.
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                for (LocalMPBean3 localMPBean3 : LocalMPBean3Repository.getInstance().getAll()) {

                    localMPBean3.setIsCheck(b);
                    LocalMPBean3Repository.getInstance().update(localMPBean3);
                }
                productAdapter.setList(LocalMPBean3Repository.getInstance().getAll());
                productAdapter.notifyDataSetChanged();
                updateTotals(productAdapter.getList());
            }
        });
        initProductList();
        tv_cname.setText(supplyName);
    }

    /**
     * Builds a centred, transparent dialog with no dim behind it and the icon hidden; toastText is
     * the label for its message.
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
        toastDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//去除黑色背景
        ImageView imageView = toastView.findViewById(R.id.img);
        imageView.setVisibility(View.GONE);
        toastText = toastView.findViewById(R.id.tv_info);
    }

    /**
     * Builds a bottom dialog, full screen width and half the height (a 1080×2340 screen gives
     * 1080×1170). The customer row, product row and confirm box are hidden, leaving only the
     * account list. It ends by calling loadAccounts, so accounts load while the screen is created.
     */
    private void initPopupDialog() {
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
        TextView closeText = popupView.findViewById(R.id.close);
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });
        TextView closeText2 = popupView.findViewById(R.id.close2);
        closeText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });
        CheckBox ckConfirm=popupView.findViewById(R.id.ck_confirm);
        ckConfirm.setVisibility(View.GONE);
        tvCustomer = popupView.findViewById(R.id.customer);
        tvProductName = popupView.findViewById(R.id.productname);
        // This local shadows the bound field of the same name and refers to the row inside the
        // dialog.
        LinearLayout lv_customer = popupView.findViewById(R.id.lv_customer);
        LinearLayout lv_product=popupView.findViewById(R.id.lv_product);
        lv_customer.setVisibility(View.GONE);
        lv_product.setVisibility(View.GONE);
        MaxHeightRecyclerView accountList = popupView.findViewById(R.id.accountList);
        accountAdapter = new AccountListAdapter(this);
        accountList.setLayoutManager(new LinearLayoutManager(this));
        accountList.setAdapter(accountAdapter);
        accountList.setNestedScrollingEnabled(false);
        loadAccounts(token, companyId, "");

    }

    /**
     * The list starts from whatever the repository holds when the screen opens, and totals are
     * computed at once. The swipe menu adds one red delete button on the right of each row.
     */
    private void initProductList() {
        productAdapter = new MaterialProductMallListAdapter3(this);
        productAdapter.setList(LocalMPBean3Repository.getInstance().getAll());
        updateTotals(LocalMPBean3Repository.getInstance().getAll());
        productAdapter.setActivity(this);
        // White divider, 1dp thick; -1 is passed for the width argument.
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        rv_product_list.addItemDecoration(itemDecoration); // 添加分割线。
        // 创建菜单：
        rv_product_list.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem addItem = new SwipeMenuItem(EditMaterialReturnActivity.this); // 各种文字和图标属性设置。
                int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
                addItem.setWidth(width);
                // -1 makes the button as tall as the row.
                addItem.setHeight(-1);
                addItem.setBackground(R.color.red_FF0014);
                addItem.setText("删除");
                addItem.setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(addItem); // 添加一个按钮到右侧。
            }
        });

// 菜单点击监听。
        rv_product_list.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // 先关闭菜单
                menuBridge.closeMenu();

                // 左侧还是右侧菜单：
                int direction = menuBridge.getDirection();

                // 菜单在Item中的Position：
                int menuPosition = menuBridge.getPosition();
                // Removes the line from the repository by its key, then from the adapter list at
                // the same position. Both are needed so a later reload from the repository does
                // not bring it back.
                LocalMPBean3Repository.getInstance().deleteByKey(productAdapter.getList().get(position).getKey());
                productAdapter.getList().remove(position);
                productAdapter.notifyItemRemoved(position);
                updateTotals(productAdapter.getList());
            }
        });
        rv_product_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The bean is toggled and stored. confirm() reads this same list, so the toggle
                // decides what gets submitted.
                if (productAdapter.getList().get(i).getIsCheck()) {
                    productAdapter.getList().get(i).setIsCheck(false);
                } else {
                    productAdapter.getList().get(i).setIsCheck(true);
                }
                LocalMPBean3Repository.getInstance().update(productAdapter.getList().get(i));
                productAdapter.notifyItemChanged(i);
                updateTotals(productAdapter.getList());
            }
        });
        rv_product_list.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        rv_product_list.setAdapter(productAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Counts checked lines (kinds, not units) and sums price × unit over them. Checked lines
     * priced "12.5"×2 and "3"×4 give 2 kinds and 37. Each price must parse as a float, or
     * parseFloat throws.
     */
    public void updateTotals(List<LocalMPBean3> products) {
        int tQuantity = 0;
        float tPrice = 0.00f;
        for (LocalMPBean3 product : products) {
            if (product.getIsCheck()) {
                tQuantity++;
                tPrice += (Float.parseFloat(product.getPrice()) * product.getUnit());
            }
        }
        // formatDecimal's result must contain a dot, since both substrings split at it. If it gave
        // "1234.50", 1234 goes through formatInteger and ".50" is added back.
        String tPricea = StringUtils.formatDecimal(StringUtils.toDecimal(tPrice));
        long pticeNum = Long.parseLong(tPricea.substring(0, tPricea.indexOf(".")));
        tv_total_p_price.setText("￥" + StringUtils.formatInteger(pticeNum) + tPricea.substring(tPricea.indexOf(".")));
        tv_num.setText("已选" + tQuantity + "种商品");
    }

    /**
     * The picker exists only after loadWares received at least one warehouse; it opens with the
     * current warehouse passed in as the selection.
     */
    @OnClick(R.id.wname)
    public void wname() {
        if (accountPicker != null) {
            CompanyAccountBean bean = new CompanyAccountBean();
            bean.setName(wareName);
            bean.setId(wareId);
            accountPicker.show(bean);
        } else {
            ToastUtils.show("暂无采购仓库！");
        }
    }

    /**
     * When the total is above 0, each warehouse is wrapped with its id turned into a string and
     * added to wareList, the record's warehouse is preselected, and the picker is built. wareList
     * is added to, not cleared; loadWares is called once, from onCreate.
     */
    private void loadWares(String token, String pages, String limit, String name, String wid) {
        showProgress("");
        //如果已请求就断开
        BaseHttpObserver.disposeObserver(wareObserver);
        //请求观察者
        wareObserver = new BaseHttpObserver<MaterialWareListBean>() {
            @Override
            public void next(MaterialWareListBean data, int count) {
                if (data.getTotal() > 0) {
                    for (MaterialWareListBean.DataBean dataBean : data.getData()) {
                        CompanyAccountBean companyAccountBean = new CompanyAccountBean();
                        companyAccountBean.setId(dataBean.getId() + "");
                        companyAccountBean.setName(dataBean.getName());
                        wareList.add(companyAccountBean);
                    }
                    // wid is turned into a string so it can be compared with the ids stored in
                    // wareList.
                    wareId = detailBean.getWid() + "";
                    wareName = detailBean.getWname();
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
            public void error(ApiException ex) {
                ToastUtils.show(ex.toString());
            }
        };
        MaterialManagerModel.getInstance().listWare(token, pages, limit, name, wid, wareObserver);

    }

    /**
     * Builds the picker over wareList with search off and cancelling allowed. A selection updates
     * wareName, wareId and the label, and confirm() then submits that wareId.
     */
    private void showWarePicker() {
        accountPicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onSelect(CompanyAccountBean account) {
                wareName = account.getName();
                wareId = account.getId();
                tv_wname.setText(wareName);

            }
        }, wareList);

        accountPicker.setCancelable(true);
        accountPicker.setSearchEnabled(false);
        accountPicker.setCanceledOnTouchOutside(true);

    }
}
