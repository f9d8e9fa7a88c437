/*
 * Shows one material purchase order loaded from the server and runs the actions allowed for its
 * state: approve, revoke approval, stock in, edit, delete and print. Every successful action calls
 * loadOrderDetail again, which redraws the header, amounts, line and payment lists and state
 * buttons, and refills LocalMPBean2Repository with the order's lines. Delete, approval, save and
 * line-level requests share one actionObserver slot, and each new request disposes the previous
 * observer first. Printing first saves the footer lines through setPrintFooter, then opens
 * PrintActivity with a URL that carries the order id, the token and the chosen columns.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintActivity;
import com.jalmeria.shoes2.A25175Adapter.Account.AccountListForMaterialAdapter;
import com.jalmeria.shoes2.A25175Adapter.Material.ProductListForMaterialAdapter;
import com.jalmeria.shoes2.A25175Adapter.Print.PrintFooterAdapter;
import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderBean;
import com.jalmeria.shoes2.A25175Bean.HeadInfoBean;
import com.jalmeria.shoes2.A25175Bean.LableBean;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean2;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialDetailBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.OrderManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.cart.LocalMPBean2Repository;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class MaterialOrderDetailActivity extends BaseActivity {
    @BindView(R.id.state0)
    TextView tv_state0;
    @BindView(R.id.state1)
    TextView tv_state1;
    @BindView(R.id.state4)
    TextView tv_state4;
    @BindView(R.id.state_1)
    TextView tv_state_1;
    @BindView(R.id.toolbar)
    TextView tv_toolbar;
    @BindView(R.id.shouldPay)
    TextView tv_shouldPay;
    @BindView(R.id.cname)
    TextView tv_cname;
    @BindView(R.id.freeSum)
    TextView tv_freeSum;
    @BindView(R.id.number)
    TextView tv_number;
    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.empName)
    TextView tv_empName;
    @BindView(R.id.totalprice)
    TextView tv_totalprice;
    @BindView(R.id.paySum)
    TextView tv_paySum;
    @BindView(R.id.wname)
    TextView tv_wname;
    @BindView(R.id.s_name)
    TextView tv_s_name;
    @BindView(R.id.pname)
    TextView tv_pname;
    @BindView(R.id.remark)
    TextView tv_remark;
    @BindView(R.id.rv_sum)
    RelativeLayout rv_sum;
    @BindView(R.id.productList)
    MaxHeightRecyclerView rv_productList;
    @BindView(R.id.addProduct)
    TextView tv_addProduct;
    @BindView(R.id.accountList)
    MaxHeightRecyclerView rv_accountList;
    @BindView(R.id.lv_bottom)
    LinearLayout lv_bottom;
    @BindView(R.id.lv_bottom2)
    LinearLayout lv_bottom2;
    @BindView(R.id.lv_remark)
    RelativeLayout lv_remark;
    @BindView(R.id.lv_confirm)
    LinearLayout lv_confirm;
    @BindView(R.id.lv_fahuo)
    LinearLayout lv_fahuo;
    @BindView(R.id.lv_edit)
    LinearLayout lv_edit;
    @BindView(R.id.lv_delete)
    LinearLayout lv_delete;
    @BindView(R.id.lv_chongshen)
    LinearLayout lv_chongshen;
    @BindView(R.id.print)
    TextView tv_print;
    private String orderDate;
    /**
     * Session token read from preferences in onCreate; it is null when no "shoes_token" is stored,
     * and it is passed unchanged to every request.
     */
    private String token;
    private String orderId;
    private String company;
    private String empId;
    private String customerId;
    private String warehouseId;
    private String productId;
    private String supplierId;
    private String orderRemark;
    /**
     * Last state code returned by the server; updateStateButtons draws it and save sends it back
     * as a string.
     */
    private int state;
    private MaterialDetailBean orderDetail;
    /**
     * Lines from the last loaded detail; cancel hands this list back to the product adapter to
     * restore the read-only view.
     */
    private List<MaterialDetailBean.DetailBean> details=new ArrayList<>();
    private ProductListForMaterialAdapter productAdapter;
    private AccountListForMaterialAdapter accountAdapter;
    private BaseHttpObserver<MaterialDetailBean> orderDetailObserver;
    private BaseHttpObserver<String> actionObserver;
    private BaseHttpObserver<List<HeadInfoBean>> footerObserver;
    private BaseHttpObserver<String> printObserver;
    private int unitType;
    private String pieceUnit;
    private String pairUnit;
    private Dialog printDialog;
    private View printSetView;
    private Dialog confirmDialog;
    private View confirmView;
    private PrintFooterAdapter footerAdapter;
    /**
     * Footer record id from the first entry loadPrintFooter receives, or "1" when the server
     * returns an empty list; printOrder saves the footers under this id.
     */
    private String printFooterId;
    private RecyclerView footerList;
    private TagFlowLayout labelLayout;
    /**
     * Column keys that go into the print URL; the label callbacks and updateSelectedColumn add and
     * remove entries, and duplicates are possible because ArrayList accepts them.
     */
    private ArrayList<String> selectedColumns = new ArrayList<>();
    private String payAccountId;
    @BindView(R.id.et_freeSum)
    EditText et_freeSum;
    @BindView(R.id.et_remark)
    EditText et_remark;
    private Dialog productEditDialog;
    private View productEditView;
    /**
     * Pending line payload for save; it is reset to "[]" after a successful edit and on cancel, so
     * a save with no additions sends an empty array.
     */
    private String detailJsonText = "[]";
    private int detailCount;
    private List<OrderBean.DetailBean> cartDetails = new ArrayList<>();
    /**
     * JSON form of the pending lines; removeProductAt counts its index from the end, so it is not
     * indexed the same way as cartDetails.
     */
    private JSONArray detailJson = new JSONArray();

    /**
     * The setup order matters: initPrintDialog creates footerAdapter before loadPrintFooter
     * starts, because the footer callback fills that adapter. The order itself is loaded in
     * onResume, not here.
     */
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_order_detail);
        ButterKnife.bind(this);
        // Unit settings fall back to "件" and "双" when no preference is stored.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        company = SpUtils.getInstance(this).getString("shoes_cmp", null);
        unitType = SpUtils.getInstance(this).getInt("company_unit", 0);
        pieceUnit = SpUtils.getInstance(this).getString("jian", "件");
        pairUnit = SpUtils.getInstance(this).getString("shuang", "双");
        orderId = getIntent().getStringExtra("order_id");
        details = new ArrayList<>();
        initAdapters();
        initToastDialog();
        initPrintDialog();
        loadPrintFooter(token);
        initDeleteDialog();
    }

    /**
     * Reloads on every resume, so returning from EditMaterialActivity, which is started without a
     * result, still shows the changed order.
     */
    @Override
    protected void onResume () {
        super.onResume();
        // Clears the local line store before the asynchronous load, so stale lines from another
        // order never remain; loadOrderDetail refills it on success.
        LocalMPBean2Repository.getInstance().deleteAll();
        loadOrderDetail(token, orderId);
    }

    /**
     * Attaches a fresh confirm listener each time the dialog is shown, which replaces the earlier
     * one instead of stacking another.
     */
    private void showDeleteDialog () {
        TextView tv_delete = confirmView.findViewById(R.id.confirm);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                deleteOrder2(token, orderId);
            }
        });
        confirmDialog.show();

    }

    /**
     * Deletes the whole order. On success it returns result code 1 with an empty intent and
     * finishes, so a caller that checks the result can refresh its list.
     */
    private void deleteOrder2 (String token, String orderId) {
        showProgress("");
        BaseHttpObserver.disposeObserver(actionObserver);
        actionObserver = new BaseHttpObserver<String>() {
            @Override
            public void next (String s, int reqType) {
                confirmDialog.dismiss();
                Intent intent = new Intent();
                setResult(1, intent);
                finish();
            }

            @Override
            public void complete () {
                dismissProgress();
            }

            @Override
            public void error (ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        MaterialManagerModel.getInstance().deleteOrder(token, orderId, actionObserver);
    }

    /**
     * Builds the centred delete confirmation once. Only the cancel button is wired here;
     * showDeleteDialog attaches the confirm button's listener.
     */
    private void initDeleteDialog () {
        confirmView = View.inflate(this, R.layout.confirm_back, null);
        confirmDialog = new Dialog(this, R.style.BottomDialog);
        confirmDialog.setContentView(confirmView);
        ViewGroup.LayoutParams layoutParams = confirmView.getLayoutParams();
        // The dialog is 196 px narrower than the screen; on a 1080 px wide display it is 884 px
        // wide.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        confirmView.setLayoutParams(layoutParams);
        confirmDialog.getWindow().setGravity(Gravity.CENTER);
        confirmDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv_content = confirmView.findViewById(R.id.content);
        tv_content.setText("是否删除？" + "\n\n" + "注意：删除后不可恢复。");
        TextView tv_cancle = confirmView.findViewById(R.id.cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * Sends the whole order header and the pending lines in one edit request. On success it
     * switches the screen back to read-only mode, clears the pending line state and reloads the
     * order, so the shown amounts come from the server and not from the edit fields.
     */
    private void editOrder2 (
            String token,
            String companyId,
            String orderId,
            String employeeId,
            String customerId,
            String warehouseId,
            String productId,
            String state,
            String date,
            String supplyId,
            String payAccountId,
            String remark,
            String detailJson,
            String others,
            String freeSum) {
        showProgress("");
        BaseHttpObserver.disposeObserver(actionObserver);
        actionObserver = new BaseHttpObserver<String>() {
            @Override
            public void next (String s, int reqType) {
                ToastUtils.show("修改成功！");
                lv_bottom.setVisibility(View.VISIBLE);
                lv_bottom2.setVisibility(View.GONE);
                // Applies the remark that was just saved right away, so the remark row is correct
                // even before the reload finishes.
                if (StringUtils.isEmpty(remark)) {
                    lv_remark.setVisibility(View.GONE);
                } else {
                    lv_remark.setVisibility(View.VISIBLE);
                    tv_remark.setText(remark);
                }
                et_freeSum.setVisibility(View.GONE);
                et_remark.setVisibility(View.GONE);
                tv_addProduct.setVisibility(View.GONE);
                tv_freeSum.setVisibility(View.VISIBLE);
                tv_paySum.setVisibility(View.VISIBLE);
                tv_remark.setVisibility(View.VISIBLE);
                rv_sum.setVisibility(View.VISIBLE);
                // Resets all three pending stores together; if only some were cleared, a later
                // save could send lines that are already stored.
                cartDetails = new ArrayList<>();
                MaterialOrderDetailActivity.this.detailJson = new JSONArray();
                detailJsonText = "[]";
                productAdapter.setEditable(false);
                loadOrderDetail(token, MaterialOrderDetailActivity.this.orderId);
            }

            @Override
            public void complete () {
                dismissProgress();
            }

            @Override
            public void error (ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        OrderManagerModel.getInstance().editOrder(
                token, companyId, orderId, employeeId, customerId, warehouseId, productId, state, date, supplyId, payAccountId, remark, detailJson, others, freeSum,
                actionObserver);

    }

    /**
     * Updates one order line. On success it closes the product edit dialog and reloads the full
     * order instead of patching the row in place.
     */
    private void editOrderDetail2 (
            String token,
            String orderDetailId,
            String productId,
            String standardId,
            String price,
            String amount,
            String others,
            String number,
            String remark,
            int position) {
        showProgress("");
        BaseHttpObserver.disposeObserver(actionObserver);
        actionObserver = new BaseHttpObserver<String>() {
            @Override
            public void next (String s, int reqType) {
                ToastUtils.show("修改成功！");
                productEditDialog.dismiss();
                loadOrderDetail(token, MaterialOrderDetailActivity.this.orderId);
            }

            @Override
            public void complete () {
                dismissProgress();
            }
            @Override
            public void error (ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        OrderManagerModel.getInstance().editOrderDetail(
                token, orderDetailId, productId, standardId, price, amount, others, number, remark,
                actionObserver);
    }

    /**
     * Opens the material picker in selection mode, limited to this order's supplier, with request
     * code 2. orderDetail is set only after the first successful load, so this needs the order to
     * have loaded first.
     */
    @OnClick(R.id.addProduct)
    public void addProduct() {
        Intent intent = new Intent(this, MaterialProductListActivity.class);
        intent.putExtra("isSelect", 1);
        intent.putExtra("sid", orderDetail.getSupply());
        startActivityForResult(intent, 2);
    }

    public void onDetailSelected(MaterialDetailBean.DetailBean bean, boolean extra, boolean del,int position) {
    }

    /**
     * Reads the print column definitions bundled as an asset through the application class loader.
     * If anything fails, including a missing resource, the error is printed and "[]" is returned,
     * so the label list is empty.
     */
    private String readColumnsJson () {
        String json = "[]";
        try {
            StringBuffer sb = new StringBuffer();
            InputStream is =
                    A25175AppApplication.getInstance().getClass().getClassLoader().getResourceAsStream("assets/" + "column_material_order_detail" + ".json");
            InputStreamReader inputStreamReader = new InputStreamReader(is);
            int len;
            // Reads in 20-character chunks and appends only the len characters actually read, so a
            // short final read does not repeat leftover characters from the buffer.
            char[] buf = new char[20];
            while ((len = inputStreamReader.read(buf)) != -1) {
                sb.append(new String(buf, 0, len));
            }
            is.close();
            json = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @OnClick(R.id.print)
    public void print () {
        printDialog.show();
    }

    /**
     * Fetches the order and keeps its ids, date and lines in fields, which save and the action
     * buttons reuse. It then fills the views, works out the displayed amounts, draws the state and
     * rebuilds the local line store.
     */
    private void loadOrderDetail (String token, String orderId) {
        showProgress("");
        BaseHttpObserver.disposeObserver(orderDetailObserver);
        orderDetailObserver = new BaseHttpObserver<MaterialDetailBean>() {
            @Override
            public void next (MaterialDetailBean orderDetailBean, int reqType) {
               orderDetail = orderDetailBean;
                // The employee value is turned into a string by concatenation, as editOrder2
                // expects.
                empId = orderDetailBean.getEmp() + "";
                customerId = orderDetailBean.getCid();
                warehouseId = orderDetailBean.getWid();
                productId = orderDetailBean.getPid();
                supplierId = orderDetailBean.getSupply();
                orderDate = orderDetailBean.getDate();
                details = orderDetailBean.getDetail();
                detailCount = details.size();
                productAdapter.setItems(details);
                productAdapter.notifyDataSetChanged();
                // Missing customer, warehouse and product names are shown as "无" rather than left
                // blank.
                String cname = StringUtils.isEmpty(orderDetailBean.getCname()) ? "无" : orderDetailBean.getCname();
                tv_cname.setText("客户：" + cname);
                String wname = StringUtils.isEmpty(orderDetailBean.getWname()) ? "无" : orderDetailBean.getWname();
                tv_wname.setText("入库仓库：" + wname);
                String productName = StringUtils.isEmpty(orderDetailBean.getPname()) ? "无" : orderDetailBean.getPname();
                tv_pname.setText("产品：" + productName);
                tv_s_name.setText("供应商：" + orderDetailBean.getSupplyName());
                tv_number.setText(orderDetailBean.getNumber());
                tv_date.setText(orderDetailBean.getDate());
                tv_empName.setText(orderDetailBean.getEname());
                // Each amount is rounded and formatted, split at the first ".", grouped by
                // formatThousands on the integer part, and joined back to the decimals. For
                // example, "12345.60" becomes formatThousands(12345) followed by ".60". The split
                // relies on formatDecimal always returning a dot, because indexOf returns -1
                // otherwise.
                String money = StringUtils.formatDecimal(StringUtils.round(Float.parseFloat(orderDetailBean.getMoney())));
                tv_totalprice.setText("合计：￥" + StringUtils.formatThousands(Long.parseLong(money.substring(0, money.indexOf(".")))) +
                        money.substring(money.indexOf(".")));
                String freeSum = StringUtils.formatDecimal(StringUtils.round(Float.parseFloat(orderDetailBean.getFreeSum())));
                tv_freeSum.setText("￥" + StringUtils.formatThousands(Long.parseLong(freeSum.substring(0, freeSum.indexOf(".")))) +
                        freeSum.substring(freeSum.indexOf(".")));
                // The amount due is the total minus the discount, worked out in float before
                // rounding; for example 100.50 - 20.00 gives 80.50.
                String shouldPay = StringUtils.formatDecimal(StringUtils.round(Float.parseFloat(orderDetailBean.getMoney()) - Float.parseFloat(orderDetailBean.getFreeSum())));
                tv_shouldPay.setText("￥" + StringUtils.formatThousands(Long.parseLong(shouldPay.substring(0, shouldPay.indexOf(".")))) +
                        shouldPay.substring(shouldPay.indexOf(".")));
                String paySum = StringUtils.formatDecimal(StringUtils.round(Float.parseFloat(orderDetailBean.getPaySum())));
                tv_paySum.setText("￥" + StringUtils.formatThousands(Long.parseLong(paySum.substring(0, paySum.indexOf(".")))) +
                        paySum.substring(paySum.indexOf(".")));
                // Keeps the server remark so that cancel can restore the remark row after editing.
                orderRemark = orderDetailBean.getRemark();
                if (StringUtils.isEmpty(orderDetailBean.getRemark())) {
                    lv_remark.setVisibility(View.GONE);
                } else {
                    lv_remark.setVisibility(View.VISIBLE);
                    tv_remark.setText(orderDetailBean.getRemark());
                }
                state = orderDetailBean.getState();
                updateStateButtons(state);
                // Only payment entries with a non-empty account id are listed; entries without an
                // account are dropped from the account list.
                List<MaterialDetailBean.PaysBean> accounts = new ArrayList<>();
                for (MaterialDetailBean.PaysBean pay : orderDetailBean.getPays()) {
                    if (!StringUtils.isEmpty(pay.getAccountId())) {
                        accounts.add(pay);
                    }
                }
                accountAdapter.setItems(accounts);
                accountAdapter.notifyDataSetChanged();
                // Rebuilds the local store with one checked entry per order line, copying ids,
                // price, amount parsed as a float, specs and packing. It always mirrors the last
                // loaded order exactly.
                LocalMPBean2Repository.getInstance().deleteAll();
                for (MaterialDetailBean.DetailBean de : orderDetailBean.getDetail()) {
                    LocalMPBean2 bean = new LocalMPBean2();
                    bean.setPid(de.getMid());
                    bean.setPrice(de.getPrice());
                    bean.setSpid(de.getMsid());
                    bean.setUnit(Float.parseFloat(de.getAmount()));
                    bean.setRemark(de.getRemark());
                    bean.setName(de.getMname());
                    bean.setSpec1(de.getMspec1());
                    bean.setSpec2(de.getMspec2());
                    bean.setNumber(de.getMnumber());
                    bean.setPacking(de.getPacking());
                    bean.setInter(de.getInter());
                    bean.setIsCheck(true);
                    LocalMPBean2Repository.getInstance().insert(bean);
                }
            }

            @Override
            public void complete () {
                dismissProgress();
            }

            @Override
            public void error (ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        MaterialManagerModel.getInstance().orderDetail(token, orderId, orderDetailObserver);
    }

    /**
     * Loads the saved print footers. Only the first record is used: its id becomes printFooterId
     * and its footer lines fill the dialog's list.
     */
    private void loadPrintFooter (String token) {
        BaseHttpObserver.disposeObserver(footerObserver);
        footerObserver = new BaseHttpObserver<List<HeadInfoBean>>() {
            @Override
            public void next (
                    List<HeadInfoBean> bean, int reqType) {
                // An empty reply leaves the footer list as it was and falls back to footer id "1".
                if (bean.size() > 0) {
                    printFooterId = bean.get(0).getId() + "";
                    footerAdapter.setItems(bean.get(0).getFooters());
                    footerAdapter.notifyDataSetChanged();
                } else {
                    printFooterId = "1";
                }
            }

            @Override
            public void complete () {
            }

            @Override
            public void error (ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().getPrintFooter(token, footerObserver);
    }

    /**
     * Removes one pending line from the cart list, the JSON payload and the adapter. Any
     * exception, such as an out-of-range position, is printed and swallowed, so removals that
     * already ran stay applied.
     */
    public void removeProductAt (int position) {
        try {
            cartDetails.remove(position);
            // The JSON index is counted from the end: with 3 entries, position 0 removes index 2
            // and position 2 removes index 0.
            detailJson.remove(detailJson.length() - position - 1);
            detailJsonText = detailJson.toString();
            productAdapter.dismissDialog();
            productAdapter.getItems().remove(position);
            productAdapter.notifyItemRemoved(position);
            // After a removal that is not the last row, the rows below it are rebound so their
            // positions stay correct. For example, removing position 1 of 5 refreshes 3 rows
            // starting at position 1.
            if (position != productAdapter.getItems().size()) { // 如果移除的是最后一个，忽略
                productAdapter.notifyItemRangeChanged(position, productAdapter.getItems().size() - position);
            }
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    /**
     * Both lists have nested scrolling turned off, so they scroll with the page instead of on
     * their own.
     */
    private void initAdapters () {
        productAdapter = new ProductListForMaterialAdapter(this);
        productAdapter.setActivity(this);
        rv_productList.setLayoutManager(new LinearLayoutManager(this));
        rv_productList.setAdapter(productAdapter);
        rv_productList.setNestedScrollingEnabled(false);
        accountAdapter = new AccountListForMaterialAdapter(this);
        rv_accountList.setLayoutManager(new LinearLayoutManager(this));
        rv_accountList.setAdapter(accountAdapter);
        rv_accountList.setNestedScrollingEnabled(false);
    }

    /**
     * Builds the bottom print dialog once. It holds an editable footer list, a row of column
     * labels restored from preferences, and a confirm button that saves the choice and starts
     * printing. The title views are hidden because this screen does not use them.
     */
    private void initPrintDialog () {
        printSetView = View.inflate(MaterialOrderDetailActivity.this, R.layout.print_set, null);
        printDialog = new Dialog(MaterialOrderDetailActivity.this, R.style.BottomDialog);
        printDialog.setContentView(printSetView);
        TextView tv_title = printDialog.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        EditText et_title = printDialog.findViewById(R.id.et_title);
        et_title.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = printSetView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // The dialog covers the full screen width and two thirds of the height; on a 1920 px tall
        // screen that is 1280 px.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
        printSetView.setLayoutParams(layoutParams);
        printDialog.getWindow().setGravity(Gravity.BOTTOM);
        printDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        printDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        footerAdapter = new PrintFooterAdapter(this);
        footerList = printDialog.findViewById(R.id.list);
        footerList.setLayoutManager(new LinearLayoutManager(this));
        footerList.setAdapter(footerAdapter);
        footerList.setNestedScrollingEnabled(false);
        TextView tv_add = printDialog.findViewById(R.id.add);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // Appends an empty footer line to edit; printOrder sends empty lines too, because
                // every item is copied into the JSON array.
                footerAdapter.getItems().add("");
                footerAdapter.notifyDataSetChanged();
            }
        });
        // Gson turns the asset JSON into the selectable labels. Each label's column value, not its
        // display name, is what goes into the print URL.
        String lableJson = readColumnsJson();
        List<LableBean> labels = new Gson().fromJson(lableJson, new TypeToken<List<LableBean>>() {
        }.getType());

        LayoutInflater mInflater = LayoutInflater.from(MaterialOrderDetailActivity.this);
        labelLayout = printDialog.findViewById(R.id.label_list);
        TagAdapter<LableBean> lableAdapter = new TagAdapter<LableBean>(labels) {
            @Override
            public View getView (FlowLayout parent, int position, LableBean l) {
                TextView tv = (TextView) mInflater.inflate(R.layout.lable_list2, labelLayout, false);
                tv.setText(l.getName());
                return tv;
            }

            // Selecting and deselecting a label keeps selectedColumns in step. remove(Object)
            // drops only the first matching column, so a column that was added twice remains once.
            @Override
            public void onSelected (int position, View view) {
                super.onSelected(position, view);
                selectedColumns.add(labels.get(position).getColumn());
                System.out.println(selectedColumns.toString());
            }

            @Override
            public void unSelected (int position, View view) {
                super.unSelected(position, view);
                selectedColumns.remove(labels.get(position).getColumn());
                System.out.println(selectedColumns.toString());
            }
        };
        labelLayout.setAdapter(lableAdapter);
        // The saved selection is the toString of a set of indices, such as "[0, 2, 5]". Stripping
        // the brackets and spaces gives "0,2,5", which becomes {0, 2, 5}. A non-numeric entry
        // would make parseInt throw here.
        String cols_index = SpUtils.getInstance(this).getString("material_order_detail_print", "");
        cols_index = cols_index.replace("[", "");
        cols_index = cols_index.replace("]", "");
        cols_index = cols_index.replace(" ", "");
        if (StringUtils.isEmpty(cols_index)) {
            // With nothing saved, label indices 0 to 5 and 8 start out selected.
            lableAdapter.setSelectedList(0, 1, 2, 3, 4, 5, 8);
        } else {
            String[] indices = cols_index.split(",");
            Set<Integer> set = new HashSet<>();
            for (int i = 0; i < indices.length; i++) {
                set.add(Integer.parseInt(indices[i]));
            }
            lableAdapter.setSelectedList(set);
        }
        TextView confirm = printDialog.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // Saves the current label indices before printing, so the next dialog restores
                // them even if the print request fails.
                SpUtils.getInstance(MaterialOrderDetailActivity.this).putString("material_order_detail_print", labelLayout.getSelectedList().toString());
                JSONArray footers = new JSONArray();
                for (int i = 0; i < footerAdapter.getItems().size(); i++) {
                    footers.put(footerAdapter.getItems().get(i));
                }
                System.out.println(footers.toString());
                printOrder(token, printFooterId, footers.toString());
            }
        });
        TextView close = printDialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                printDialog.dismiss();
            }
        });
    }

    private void initToastDialog () {
        productEditView = View.inflate(MaterialOrderDetailActivity.this, R.layout.popup_product_edit, null);
        productEditDialog = new Dialog(MaterialOrderDetailActivity.this, R.style.BottomDialog);
        productEditDialog.setContentView(productEditView);
        ViewGroup.LayoutParams layoutParams = productEditView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        productEditView.setLayoutParams(layoutParams);
        productEditDialog.getWindow().setGravity(Gravity.BOTTOM);
        productEditDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        productEditDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Approves the order by sending pass "1", but only when the local permission store holds
     * "materialOrderPass"; otherwise it only shows a toast.
     */
    @OnClick(R.id.confirm)
    public void confirm () {
        if (LocalPermissionRepository.getInstance().findByPermission("materialOrderPass") != null) {
            passOrder(token, orderId, "1", "");
        } else {
            ToastUtils.show("没有权限！");
        }
    }

    /**
     * Uses the same permission as approval but sends pass "0", which resets approval; the button
     * is shown only in state 2.
     */
    @OnClick(R.id.lv_chongshen)
    public void lv_chongshen() {
        if (LocalPermissionRepository.getInstance().findByPermission("materialOrderPass") != null) {
           passOrder(token, orderId, "0", "");
        } else {
            ToastUtils.show("没有权限！");
        }
    }

    @OnClick(R.id.delete)
    public void delete() {
        if (LocalPermissionRepository.getInstance().findByPermission("materialOrderDelete") != null) {
            showDeleteDialog();
        } else {
            ToastUtils.show("没有权限！");
        }
    }

    /**
     * Opens EditMaterialActivity in mode 1 with the whole loaded bean. The activity is started
     * without a result, so the refresh happens in onResume.
     */
    @OnClick(R.id.edit)
    public void edit() {
        if (LocalPermissionRepository.getInstance().findByPermission("materialOrderEdit") != null) {
            Intent intent = new Intent(MaterialOrderDetailActivity.this, EditMaterialActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("bean", orderDetail);
            startActivity(intent);
        } else {
            ToastUtils.show("没有权限！");
        }
    }

    /**
     * Opens stock-in for this order with request code 1; onActivityResult reloads the order when
     * that screen returns data.
     */
    @OnClick(R.id.fahuo)
    public void fahuo() {
        if (LocalPermissionRepository.getInstance().findByPermission("materialOrderIn") != null) {
            Intent intent = new Intent(MaterialOrderDetailActivity.this, MStockInActivity.class);
            intent.putExtra("oid", orderDetail.getId());
            startActivityForResult(intent, 1);
        } else {
            ToastUtils.show("没有权限！");
        }
    }

    /**
     * Results that come back without data are ignored. Only request 1, from stock-in, triggers a
     * reload, so results from the picker under request 2 are not handled here.
     */
    @Override
    protected void onActivityResult (int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        if (requestCode == 1) {
            loadOrderDetail(token, orderId);
        }
    }

    /**
     * Sends the approval change with an empty remark, then reloads the order so the state buttons
     * follow the server's new state.
     */
    private void passOrder (String token, String orderId, String pass, String remark) {
        showProgress("");
        BaseHttpObserver.disposeObserver(actionObserver);
        actionObserver = new BaseHttpObserver<String>() {
            @Override
            public void next (String s, int reqType) {
                loadOrderDetail(token, MaterialOrderDetailActivity.this.orderId);
            }

            @Override
            public void complete () {
                dismissProgress();
            }

            @Override
            public void error (ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        MaterialManagerModel.getInstance().editOrderPass(token, orderId, pass, remark, actionObserver);
    }

    /**
     * Adds or removes one print column from outside the label callbacks. Repeated adds produce
     * duplicates, and each remove drops only one of them.
     */
    public void updateSelectedColumn (String column, boolean beSelected) {
        if (beSelected) {
            selectedColumns.add(column);
        } else {
            selectedColumns.remove(column);
        }
    }

    /**
     * Saves the footer lines first; only when that succeeds does it close the dialog and open the
     * print screen. If the save fails, a toast is shown and nothing is printed.
     */
    private void printOrder (String token, String printFooterId, String footers) {
        BaseHttpObserver.disposeObserver(printObserver);
        printObserver = new BaseHttpObserver<String>() {
            @Override
            public void next (
                    String bean, int reqType) {
                printDialog.dismiss();


                // Builds the print URL from the order id, the URL-encoded token, template 1 and
                // the column list with brackets and spaces stripped. For example, [a, b] becomes
                // "a,b".
                String url = "http://print.example/shoes/emp/print/printMaterialOrder?id=" + orderId + "&token=" + URLEncoder.encode(token) + "&template=1&columns=" + selectedColumns.toString()
                        .replace("[", "").replace("]", "").replace(" ", "");
                Intent intent = new Intent(MaterialOrderDetailActivity.this, PrintActivity.class);
                intent.putExtra("oid", url);
                // Type 3 is the value this screen passes to PrintActivity together with the URL,
                // which goes in the "oid" extra.
                intent.putExtra("type", 3);
                MaterialOrderDetailActivity.this.startActivity(intent);
            }

            @Override
            public void complete () {
                dismissProgress();
            }

            @Override
            public void error (ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().setPrintFooter(token, printFooterId, footers, printObserver);
    }

    /**
     * Saves edits: the header ids and state come from the last load, while the remark, the
     * discount and the pending line payload come from the edit fields.
     */
    @OnClick(R.id.save)
    public void save() {
        editOrder2(token, company, orderId, empId, customerId, warehouseId, productId, state + "", orderDate, supplierId, payAccountId, et_remark.getText().toString(), detailJsonText, "", et_freeSum.getText().toString());
    }

    /**
     * Leaves edit mode without saving. It restores the read-only views and the last saved remark,
     * clears the pending lines and hands the last loaded lines back to the adapter.
     */
    @OnClick(R.id.cancel)
    public void cancel() {
        lv_bottom.setVisibility(View.VISIBLE);
        lv_bottom2.setVisibility(View.GONE);
        et_freeSum.setVisibility(View.GONE);
        et_remark.setVisibility(View.GONE);
        tv_freeSum.setVisibility(View.VISIBLE);
        tv_paySum.setVisibility(View.VISIBLE);
        tv_remark.setVisibility(View.VISIBLE);
        if (StringUtils.isEmpty(orderRemark)) {
            lv_remark.setVisibility(View.GONE);
        } else {
            lv_remark.setVisibility(View.VISIBLE);
            tv_remark.setText(orderRemark);
        }
        rv_sum.setVisibility(View.VISIBLE);
        cartDetails = new ArrayList<>();
        detailJson = new JSONArray();
        detailJsonText = "[]";
        tv_addProduct.setVisibility(View.GONE);
        productAdapter.setItems(details);
        productAdapter.setEditable(false);
        productAdapter.notifyDataSetChanged();
    }

    /**
     * Has the server mark one line invalid under the order's base id, then removes that row
     * locally without reloading the order.
     */
    public void deleteDetail(String baseID, String id, int position) {
        showProgress("");
        BaseHttpObserver.disposeObserver(actionObserver);
        actionObserver = new BaseHttpObserver<String>() {
            @Override
            public void next (String s, int reqType) {
                ToastUtils.show("删除成功！");
                productAdapter.dismissDialog();
                productAdapter.getItems().remove(position);
                productAdapter.notifyItemRemoved(position);
                if (position != productAdapter.getItems().size()) { // 如果移除的是最后一个，忽略
                    productAdapter.notifyItemRangeChanged(position, productAdapter.getItems().size() - position);
                }
            }

            @Override
            public void complete () {
                dismissProgress();
            }

            @Override
            public void error (ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        OrderManagerModel.getInstance().setOrderDetailValid(token, baseID, id, actionObserver);
    }

    /**
     * setCompoundDrawables draws only drawables that have bounds, so each state style sets bounds
     * to the drawable's minimum size before placing the icon above the text.
     */
    private void setStateBlue (TextView tv_state) {
        tv_state.setTextColor(getResources().getColor(R.color.blue_2E6BE6));
        Drawable drawable = getResources().getDrawable(R.mipmap.right_round_blue);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_state.setCompoundDrawables(null, drawable, null, null);
    }

    private void setStateGrey (TextView tv_state) {
        tv_state.setTextColor(getResources().getColor(R.color.grey_999999));
        Drawable drawable = getResources().getDrawable(R.mipmap.right_round_grey);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_state.setCompoundDrawables(null, drawable, null, null);
    }
    private void setStateRed (TextView tv_state) {
        tv_state.setTextColor(getResources().getColor(R.color.red_FF0014));
        Drawable drawable = getResources().getDrawable(R.mipmap.close_round_red);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_state.setCompoundDrawables(null, drawable, null, null);
    }

    private void setStateGreyClose (TextView tv_state) {
        tv_state.setTextColor(getResources().getColor(R.color.grey_999999));
        Drawable drawable = getResources().getDrawable(R.mipmap.close_round_grey);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_state.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Marks the steps completed so far in blue and sets which action buttons are shown. State 0
     * marks the last indicator red. States 2 and 3 show stock-in instead of approve, and only
     * state 2 allows revoking approval. State 4 hides every action except delete.
     */
    private void updateStateButtons (int state) {
        switch (state) {
            case 0:
                setStateGrey(tv_state0);
                setStateGrey(tv_state1);
                setStateGrey(tv_state4);
                setStateRed(tv_state_1);
                lv_confirm.setVisibility(View.VISIBLE);
                lv_fahuo.setVisibility(View.GONE);
                lv_edit.setVisibility(View.VISIBLE);
                lv_chongshen.setVisibility(View.GONE);
                break;
            case 1:
                setStateBlue(tv_state0);
                setStateGrey(tv_state1);
                setStateGrey(tv_state4);
                setStateGreyClose(tv_state_1);
                lv_confirm.setVisibility(View.VISIBLE);
                lv_fahuo.setVisibility(View.GONE);
                lv_edit.setVisibility(View.VISIBLE);
                lv_chongshen.setVisibility(View.GONE);
                break;
            case 2:
                setStateBlue(tv_state0);
                setStateBlue(tv_state1);
                setStateGrey(tv_state4);
                setStateGreyClose(tv_state_1);
                lv_confirm.setVisibility(View.GONE);
                lv_fahuo.setVisibility(View.VISIBLE);
                lv_edit.setVisibility(View.VISIBLE);
                lv_chongshen.setVisibility(View.VISIBLE);
                break;
            case 3:
                setStateBlue(tv_state0);
                setStateBlue(tv_state1);
                setStateGrey(tv_state4);
                setStateGreyClose(tv_state_1);
                lv_confirm.setVisibility(View.GONE);
                lv_fahuo.setVisibility(View.VISIBLE);
                lv_edit.setVisibility(View.VISIBLE);
                lv_chongshen.setVisibility(View.GONE);
                break;
            case 4:
                setStateBlue(tv_state0);
                setStateBlue(tv_state1);
                setStateBlue(tv_state4);
                setStateGreyClose(tv_state_1);
                lv_confirm.setVisibility(View.GONE);
                lv_fahuo.setVisibility(View.GONE);
                lv_edit.setVisibility(View.GONE);
                lv_chongshen.setVisibility(View.GONE);
                break;
            // Returns early, so for an unknown state the delete button's visibility is not changed
            // either.
            default:
                // unknown states leave the buttons untouched
                return;
        }
        // Reached for states 0 to 4 only, which all show the delete button.
        lv_delete.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the screen without setting a result.
     */
    public void back (View v) {
        finish();
    }
}
