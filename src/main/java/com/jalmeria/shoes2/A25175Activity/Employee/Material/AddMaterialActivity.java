/*
 * Builds and submits a new purchase order from the items held in LocalCartManager. onCreate reads
 * the session values from SpUtils, fetches an order number and the warehouse list, builds the
 * toast and settings dialogs, and binds the cart to a swipeable list. Every change to item
 * selection recomputes the totals through updateTotal. The supplier, item-list, customer and
 * product pickers report back through onActivityResult, which dispatches on the result code and
 * refreshes the cart view or the chosen ids. confirm turns the checked items, the discount field
 * and the account amounts into two JSON arrays and passes them with the form fields to
 * createOrder2, whose success path clears ordered items, refreshes the list and fetches the next
 * order number.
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
import android.util.DisplayMetrics;
import android.view.Gravity;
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
import com.jalmeria.shoes2.A25175Adapter.Material.MaterialProductMallListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Material.SupperOfOrderListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialDetailBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialWareListBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.jalmeria.shoes2.cart.LocalCartManager;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增采购单
 */
public class AddMaterialActivity extends BaseActivity {

    /**
     * Checking or unchecking this box sets every cart item's check flag at once; its listener is
     * attached in onCreate.
     */
    @BindView(R.id.ck_common)
    CheckBox ck_common;
    @BindView(R.id.product_list)
    SwipeRecyclerView rv_product_list;
    @BindView(R.id.tv_date)
    TextView tv_date;
    /**
     * Filled by requestOrderNumber at start and again after each successful order; its text is
     * sent as the order number.
     */
    @BindView(R.id.onumber)
    EditText et_onumber;
    @BindView(R.id.tv_cname)
    TextView tv_cname;
    /**
     * Discount amount; when non-empty it becomes a type "2" entry in the account JSON and is also
     * passed as discountPrice.
     */
    @BindView(R.id.et_free)
    EditText et_free;
    @BindView(R.id.ename)
    TextView tv_ename;
    /**
     * Shows the selected warehouse name; tapping it opens warehousePicker.
     */
    @BindView(R.id.wname)
    TextView tv_wname;
    @BindView(R.id.remark)
    EditText et_remark;
    @BindView(R.id.total_p_price)
    TextView tv_total_p_price;
    @BindView(R.id.tv_num)
    TextView tv_num;
    /**
     * Adapter over the cart items; the delete and toggle handlers edit its data list in place, so
     * it must stay in step with LocalCartManager.
     */
    private MaterialProductMallListAdapter productAdapter;
    private View toastView;
    /**
     * Centered success dialog built in initToastDialog; successText is its message view, reused
     * for every order.
     */
    private Dialog toastDialog;
    private TextView successText;
    /**
     * Session values read from SpUtils in onCreate; they must be set before initSetDialog runs,
     * because it loads accounts with token and companyId.
     */
    private String token;
    private String companyId;
    private String employeeId;
    /**
     * Set to the first loaded warehouse, then replaced by the picker's choice; sent with the
     * order.
     */
    private String warehouseId;
    private String warehouseName;
    private String userName;
    private MaterialDetailBean materialDetail;
    private BaseHttpObserver<List<CompanyAccountBean>> accountObserver;
    /**
     * Holds the company accounts shown in the settings sheet; confirm reads each account's entered
     * price from its data.
     */
    private AccountListAdapter accountListAdapter;
    private BaseHttpObserver<String> createOrderObserver;
    private BaseHttpObserver<String> orderNumObserver;
    private InputMethodManager inputMethodManager;
    private EditText et_input;
    private TextView tv_input;
    private Dialog setDialog;
    private View setView;
    /**
     * Current supplier; restored from SpUtils on start, replaced in onActivityResult and saved
     * back after a successful order. product() refuses to open the item list while supplyId is
     * empty.
     */
    private String supplyName;
    private String supplyId;
    private SupperOfOrderListAdapter orderListAdapter;
    /**
     * Stays empty unless a customer comes back with result code 10; it is sent as-is either way.
     */
    private String customerId = "";//客户
    private String employeeName = "";
    private String productId = "";//产品
    /**
     * These "[]" defaults are overwritten in confirm before each submission.
     */
    private String goodsJson = "[]";
    private String accountJson = "[]";
    private TextView productText;
    private TextView customerText;
    @BindView(R.id.set)
    TextView set;
    @BindView(R.id.lv_customer)
    LinearLayout lv_customer;
    /**
     * 1 normally, 2 while the settings sheet's confirm checkbox is checked; sent as the isRefuse
     * argument of createOrder2.
     */
    private int orderType = 1;
    private boolean confirmFlag = false;
    private PopupWindow accountPopupWindow;
    /**
     * This list holds the warehouses loaded by loadWarehouses, wrapped as CompanyAccountBean so
     * AccountPickerDialog can show them.
     */
    private List<CompanyAccountBean> accountList = new ArrayList<>();
    private BaseHttpObserver<MaterialWareListBean> warehouseObserver;

    //生成采购单
    private void createOrder2(String token, String orderNum, String supplyId, String orderTime, String remark, String productId, String customerId, String warehouseId, String isRefuse, String goodsJson, String commissionJson, String discountPrice) {
        showProgress("");
        // The previous create observer is disposed first, so a repeated submission replaces it and
        // only the newest response updates the screen.
        BaseHttpObserver.disposeObserver(createOrderObserver);
        createOrderObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int count) {
                // On success the server response s is used as the new order's id for the detail
                // screen.
                String msg = "新增采购单成功！点击查看";
                SpannableStringBuilder ss = new SpannableStringBuilder();
                ss.append(msg);
                // The span runs from index 8 to the end, covering the trailing "点击查看" after the
                // eight-character success phrase, and draws it blue without underline; the tap
                // itself is handled by the TextView listener below, not by the span.
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.blue_2E6BE6));
                        ds.setUnderlineText(false);
                    }
                }, 8, msg.length(), 0);
                successText.setText(ss);
                // Each success replaces the listener, so the dialog always opens the most recent
                // order's detail screen.
                successText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(AddMaterialActivity.this, MaterialOrderDetailActivity.class);
                        i.putExtra("order_id", s);
                        startActivity(i);
                    }
                });
                toastDialog.show();
                // The dialog closes itself 2000 ms after showing; tapping the text within that
                // time opens the order.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toastDialog.dismiss();
                    }
                }, 2000);
                // Saving the supplier lets onCreate preselect it the next time the screen opens.
                SpUtils.getInstance(AddMaterialActivity.this).putString("supply_name", AddMaterialActivity.this.supplyName);
                SpUtils.getInstance(AddMaterialActivity.this).putString("supply_id", AddMaterialActivity.this.supplyId);
                // After clearOrdered, the list and totals are rebuilt from what remains in the
                // cart, and a fresh order number is fetched for the next order.
                LocalCartManager.getInstance().clearOrdered();
                updateTotal(LocalCartManager.getInstance().getAll());
                productAdapter.setData(LocalCartManager.getInstance().getAll());
                productAdapter.notifyDataSetChanged();
                requestOrderNumber(token);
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
        MaterialManagerModel.getInstance().createOrder(token, orderNum, supplyId, orderTime, remark, productId, customerId, warehouseId, isRefuse, goodsJson, commissionJson, discountPrice, createOrderObserver);
    }

    //请求采购单号
    private void requestOrderNumber(String token) {
        showProgress("");
        BaseHttpObserver.disposeObserver(orderNumObserver);
        orderNumObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int count) {
                // The number is written into et_onumber, where it can still be edited before
                // confirm reads it.
                et_onumber.setText(s);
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
        MaterialManagerModel.getInstance().generateOrderNum(token, orderNumObserver);
    }

    //加载公司账户信息
    private void loadAccounts(String token, String companyId, String employeeId) {
        showProgress("");
        BaseHttpObserver.disposeObserver(accountObserver);
        accountObserver = new BaseHttpObserver<List<CompanyAccountBean>>() {
            @Override
            public void next(List<CompanyAccountBean> companyAccountBeans, int count) {
                // An empty result leaves the adapter's current data in place.
                if (companyAccountBeans.size() > 0) {
                    accountListAdapter.setData(companyAccountBeans);
                    accountListAdapter.notifyDataSetChanged();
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
        EmployeeManagerModel.getInstance().getCompanyAccount(token, companyId, employeeId, accountObserver);
    }

    //初始化商品列表
    private void initProductList() {
        productAdapter = new MaterialProductMallListAdapter(AddMaterialActivity.this);
        productAdapter.setData(LocalCartManager.getInstance().getAll());
        updateTotal(LocalCartManager.getInstance().getAll());
        productAdapter.setActivity(AddMaterialActivity.this);
        // White dividers one dp high between rows.
        DefaultItemDecoration mDivider = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        rv_product_list.addItemDecoration(mDivider);
        // 右滑删除菜单
        rv_product_list.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftSwipeMenu, SwipeMenu rightSwipeMenu, int position) {
                // Every row gets the same single red delete item on its right side.
                SwipeMenuItem pe = new SwipeMenuItem(AddMaterialActivity.this);
                pe.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                pe.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                pe.setBackground(R.color.red_FF0014);
                pe.setText("删除");
                pe.setTextColor(getResources().getColor(R.color.white));

                rightSwipeMenu.addMenuItem(pe);
            }
        });
        rv_product_list.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection();
                int adapterPosition = menuBridge.getPosition();
                // The item is removed from the cart manager by its key first, then from the
                // adapter's list, and the totals are recomputed from the shortened list.
                LocalCartManager.getInstance().remove(productAdapter.getData().get(position).getKey());
                productAdapter.getData().remove(position);
                productAdapter.notifyItemRemoved(position);
                updateTotal(productAdapter.getData());
            }
        });
        rv_product_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int adapterPosition) {
                // A tap flips the item's check flag, persists it through LocalCartManager.update
                // and recomputes totals; only checked items count in updateTotal and are sent by
                // confirm.
                if (productAdapter.getData().get(adapterPosition).getIsCheck()) {
                    productAdapter.getData().get(adapterPosition).setIsCheck(false);
                } else {
                    productAdapter.getData().get(adapterPosition).setIsCheck(true);
                }
                LocalCartManager.getInstance().update(productAdapter.getData().get(adapterPosition));
                productAdapter.notifyItemChanged(adapterPosition);
                updateTotal(productAdapter.getData());
            }
        });
        rv_product_list.setLayoutManager(new LinearLayoutManager(AddMaterialActivity.this));
        rv_product_list.setAdapter(productAdapter);
    }

    //初始化设置
    private void initSetDialog() {
        setView = View.inflate(this, R.layout.popup_set_material, null);
        setDialog = new Dialog(this, R.style.BottomDialog);
        setDialog.setContentView(setView);
        // The sheet spans the full screen width and half its height, anchored to the bottom over a
        // transparent background.
        ViewGroup.LayoutParams params = setView.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        params.width = dm.widthPixels;
        params.height = dm.heightPixels / 2;
        setView.setLayoutParams(params);
        Window window = setDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView close = setView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDialog.dismiss();
            }
        });
        TextView close2 = setView.findViewById(R.id.close2);
        close2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDialog.dismiss();
            }
        });
        CheckBox ckCm = setView.findViewById(R.id.ck_confirm);
        // Checking ck_confirm switches orderType to 2; unchecking sets it back to 1.
        ckCm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    orderType = 2;
                } else {
                    orderType = 1;
                }
            }
        });
        customerText = setView.findViewById(R.id.customer);
        productText = setView.findViewById(R.id.productname);
        LinearLayout customerLayout = setView.findViewById(R.id.lv_customer);
        customerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the customer list in select mode with request code 10; onActivityResult
                // matches a returned result code 10 to store customerId.
                Intent i = new Intent(AddMaterialActivity.this, CustomerListActivity.class);
                i.putExtra("isSelect", 1);
                startActivityForResult(i, 10);
            }
        });
        LinearLayout productLayout = setView.findViewById(R.id.lv_product);
        productLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product picker uses request code 11 and isSelect 0; a returned result code
                // 11 sets productId and its label.
                Intent i = new Intent(AddMaterialActivity.this, ProductActivity.class);
                i.putExtra("isSelect", 0);
                startActivityForResult(i, 11);
            }
        });
        // This local accountList is the recycler view and hides the warehouse list field of the
        // same name within this method.
        MaxHeightRecyclerView accountList = setView.findViewById(R.id.accountList);
        accountListAdapter = new AccountListAdapter(this);
        accountList.setLayoutManager(new LinearLayoutManager(this));
        accountList.setAdapter(accountListAdapter);
        accountList.setNestedScrollingEnabled(false);
        // Accounts are requested with an empty employee id.
        loadAccounts(token, companyId, "");
    }

    private AccountPickerDialog warehousePicker;

    //初始化仓库选择弹窗
    private void initAccountPopup() {
        // Built only after warehouses load, over the accountList field, in single-choice mode
        // without search; a selection updates both warehouseId and the label in tv_wname.
        warehousePicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onSelect(CompanyAccountBean account) {
                warehouseName = account.getName();
                warehouseId = account.getId();
                tv_wname.setText(warehouseName);
            }
        }, accountList);
        warehousePicker.setSingleChoice(true);
        warehousePicker.setShowSearch(false);
        warehousePicker.setShowTitle(true);
    }

    //请求采购仓库信息
    private void loadWarehouses(String token, String fid, String fnum, String fstatus, String search) {
        showProgress("");
        BaseHttpObserver.disposeObserver(warehouseObserver);
        warehouseObserver = new BaseHttpObserver<MaterialWareListBean>() {
            @Override
            public void next(MaterialWareListBean materialWareListBean, int count) {
                // With a positive total, each warehouse is appended to accountList, the first
                // becomes the default and the picker is built; with none, the user is told to add
                // one and warehousePicker stays null.
                if (materialWareListBean.getTotal() > 0) {
                    for (MaterialWareListBean.DataBean item : materialWareListBean.getData()) {
                        CompanyAccountBean ca = new CompanyAccountBean();
                        ca.setId(item.getId() + "");
                        ca.setName(item.getName());
                        accountList.add(ca);
                    }
                    warehouseId = materialWareListBean.getData().get(0).getId() + "";
                    warehouseName = materialWareListBean.getData().get(0).getName();
                    tv_wname.setText(warehouseName);
                    initAccountPopup();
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
        MaterialManagerModel.getInstance().listWare(token, fid, fnum, fstatus, search, warehouseObserver);
    }

    private void initToastDialog() {
        toastView = View.inflate(this, R.layout.common_toast, null);
        toastDialog = new Dialog(this, R.style.BottomDialog);
        toastDialog.setContentView(toastView);
        ViewGroup.LayoutParams toastParams = toastView.getLayoutParams();
        toastView.setLayoutParams(toastParams);
        Window toastWindow = toastDialog.getWindow();
        toastWindow.setGravity(Gravity.CENTER);
        toastWindow.setWindowAnimations(R.style.BottomDialog_Animation);
        toastWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dimming is cleared so the screen behind stays visible; the image is hidden, so only the
        // text shows.
        toastWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ImageView tIv = toastView.findViewById(R.id.img);
        tIv.setVisibility(View.GONE);
        successText = toastView.findViewById(R.id.tv_info);
    }

    public void setWindowAlpha(float alpha) {
        // Sets the activity window's alpha, where 1 is fully opaque and 0 fully transparent.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    public void updateTotal(List<LocalMPBean> lmpbList) {
        // Sums price times unit over checked items only and counts them; for example, checked
        // items priced "12.5" with unit 2 and "3" with unit 1 give 28 and "已选2种商品". Each price
        // must be a numeric string for Float.parseFloat.
        float totalP = 0;
        int checkNum = 0;
        for (LocalMPBean lmpb : lmpbList) {
            if (lmpb.getIsCheck()) {
                totalP += Float.parseFloat(lmpb.getPrice()) * lmpb.getUnit();
                checkNum++;
            }
        }

        String totalPString = StringUtils.floatToString(totalP);
        totalPString = StringUtils.formatDecimal(totalPString);
        // The formatted string is split at its first '.', the integer part is grouped with
        // formatNumber and the fraction is appended unchanged; the string must contain a '.' and
        // an integer part that fits in a long.
        tv_total_p_price.setText("￥" + StringUtils.formatNumber(Long.parseLong(totalPString.substring(0, totalPString.indexOf(".")))) + totalPString.substring(totalPString.indexOf(".")));
        tv_num.setText("已选" + checkNum + "种商品");
    }

    public void back(View v) {
        finish();
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        // An empty list is rejected outright; otherwise goods are built only from items that are
        // checked and have a unit above 0.
        if (productAdapter.getData().size() > 0) {
            goodsJson = "";
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray();
                for (LocalMPBean lmp : productAdapter.getData()) {
                    if(lmp.getIsCheck()){
                        JSONObject goods = new JSONObject();
                        goods.put("mid", lmp.getPid());
                        goods.put("msid", lmp.getSpid());
                        goods.put("amount", lmp.getUnit());
                        goods.put("price", lmp.getPrice());
                        goods.put("remark", lmp.getRemark());
                        // A checked item with unit 0 is skipped, so two checked items with units 3
                        // and 0 yield a one-element goods array.
                        if (Float.parseFloat(lmp.getUnit() +"") > 0) {
                            jsonArray.put(goods);
                        }
                    }
                }
                // If no item qualifies, the user is prompted and nothing is sent.
                if (jsonArray.length() == 0) {
                    ToastUtils.show("请选择商品！");
                    return;
                }
                goodsJson = jsonArray.toString();
                // The same variable is reused for the payment array: an optional discount entry of
                // type "2" with an empty accountId, then a type "1" entry for each account whose
                // price field is non-empty.
                jsonArray = new JSONArray();
                if(!StringUtils.isEmpty(et_free.getText().toString())){
                    JSONObject yhje = new JSONObject();
                    yhje.put("type", "2");
                    yhje.put("way", "优惠金额");
                    yhje.put("money", et_free.getText().toString());
                    yhje.put("accountId", "");
                    jsonArray.put(yhje);
                }
                List<CompanyAccountBean> caList = accountListAdapter.getData();
                for (CompanyAccountBean cab : caList) {
                    if (!StringUtils.isEmpty(cab.getPrice())) {
                        JSONObject account = new JSONObject();
                        account.put("type", "1");
                        account.put("way", cab.getName());
                        account.put("money", cab.getPrice());
                        account.put("accountId", cab.getId());
                        jsonArray.put(account);
                    }
                }
                accountJson = jsonArray.toString();
            } catch (JSONException e) {
                System.out.println(e.toString());
            }
            // Order time is the current time from DateUtils; orderType goes in the isRefuse
            // position, and the discount text is sent both inside accountJson and as
            // discountPrice.
            createOrder2(token, et_onumber.getText().toString(), supplyId, DateUtils.getNowTime(), et_remark.getText().toString(), productId, customerId, warehouseId, orderType + "", goodsJson, accountJson, et_free.getText().toString());
        } else {
            ToastUtils.show("请选择商品！");
        }
    }

    @OnClick(R.id.lv_customer)
    public void lv_customer() {
        // Opens the supplier list in select mode; the chosen supplier comes back with result code
        // 1.
        Intent intent = new Intent(AddMaterialActivity.this, SupplyListActivity.class);
        intent.putExtra("isSelect", 1);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode rather than requestCode, so each picker must return its own code:
        // 1 supplier, 2 or 3 cart changed, 10 customer, 11 product. A null Intent is ignored
        // entirely.
        if (data != null) {
            if (resultCode == 1) {
                String cName = data.getStringExtra("cname");
                String cid = data.getStringExtra("cid");
                tv_cname.setText(cName);
                // Picking a different supplier empties the whole cart so items from the previous
                // supplier are not carried over; for example, supplyId "5" replaced by cid "7"
                // clears the cart, while re-picking "5" keeps it.
                boolean sameSupply = !StringUtils.isEmpty(this.supplyId) & this.supplyId.equals(cid);
                if (!sameSupply) {
                    LocalCartManager.getInstance().clearAll();
                    List<LocalMPBean> lmpbList = LocalCartManager.getInstance().getAll();
                    productAdapter.setData(lmpbList);
                    productAdapter.notifyDataSetChanged();
                    updateTotal(lmpbList);
                }
                this.supplyName = cName;
                this.supplyId = cid;
            } else if (resultCode == 2 || resultCode == 3) {
                // The item picker edits LocalCartManager directly; here the list and totals are
                // reloaded from it.
                List<LocalMPBean> newProductList = LocalCartManager.getInstance().getAll();
                productAdapter.setData(newProductList);
                productAdapter.notifyDataSetChanged();
                updateTotal(newProductList);
            } else if (resultCode == 10) {
                String cName = data.getStringExtra("cname");
                this.customerId = data.getStringExtra("cid");
                customerText.setText(cName);
            } else if (resultCode == 11) {
                String cName = data.getStringExtra("pname");
                this.productId = data.getStringExtra("pid");
                productText.setText(cName);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_material);
        ButterKnife.bind(this);
        // Session values and the last supplier are read before any request, since
        // requestOrderNumber, loadWarehouses and initSetDialog use them.
        token = SpUtils.getInstance(AddMaterialActivity.this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(AddMaterialActivity.this).getString("shoes_cmp", null);
        employeeId = SpUtils.getInstance(AddMaterialActivity.this).getString("shoes_emp", null);
        userName = SpUtils.getInstance(AddMaterialActivity.this).getString("shoes_name", null);
        tv_ename.setText(userName);
        supplyName = SpUtils.getInstance(AddMaterialActivity.this).getString("supply_name", "");
        supplyId = SpUtils.getInstance(AddMaterialActivity.this).getString("supply_id", "");
        requestOrderNumber(token);
        // Warehouses are requested with "1", "10000" and empty status and search filters.
        loadWarehouses(token, "1", "10000", "", "");

        // The toast dialog must exist before an order can succeed, because createOrder2's success
        // path shows it.
        initToastDialog();

        initSetDialog();

        // The listener uses productAdapter, which initProductList creates below; no shown code
        // toggles ck_common during onCreate.
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every cart item gets the same flag and is persisted, then the adapter reloads
                // from the cart and totals are recomputed.
                for (LocalMPBean lmpBean : LocalCartManager.getInstance().getAll()) {
                    lmpBean.setIsCheck(isChecked);
                    LocalCartManager.getInstance().update(lmpBean);
                }
                productAdapter.setData(LocalCartManager.getInstance().getAll());
                productAdapter.notifyDataSetChanged();
                updateTotal(productAdapter.getData());
            }
        });
        initProductList();
        tv_cname.setText(supplyName);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.product)
    public void product() {
        if (StringUtils.isEmpty(supplyId)) {
            ToastUtils.show("请先选择供应商！");
        } else {
            // Opens the current supplier's item list with sid and request code 2; a returned
            // result code 2 or 3 reloads the cart.
            Intent intent = new Intent(AddMaterialActivity.this, MaterialProductListActivity.class);
            intent.putExtra("isSelect", 1);
            intent.putExtra("sid", supplyId);
            startActivityForResult(intent, 2);
        }
    }

    @OnClick(R.id.set)
    public void set() {
        // Shows the settings sheet built once in initSetDialog.
        setDialog.show();
    }

    @OnClick(R.id.wname)
    public void wname() {
        // warehousePicker stays null until at least one warehouse has loaded.
        if (warehousePicker != null) {
            // A bean with the current id and name is passed so the picker can mark the present
            // choice.
            CompanyAccountBean caBean = new CompanyAccountBean();
            caBean.setName(warehouseName);
            caBean.setId(warehouseId);
            warehousePicker.showSelected(caBean);
        } else {
            ToastUtils.show("暂无采购仓库！");
        }
    }
}
