/*
 * Builds a material requisition ("领料") screen. On creation it reads session values from SpUtils,
 * empties the LocalMPBean4Repository cart, requests a record number and the warehouse list from
 * MaterialManagerModel, and sets up the product list and the date picker. Products are added in
 * ReceiveOutProductActivity and kept in the repository, which acts as the source of truth. Every
 * toggle, swipe delete or warehouse change writes to the repository, refreshes the adapter and
 * recomputes totals through updateTotal. confirm turns checked items into JSON and submits them;
 * on success the checked items are removed and a fresh record number is fetched.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.DatePicker;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.TimeFormatUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.Material.MaterialProductMallListAdapter4;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean4;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialWareListBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.cart.LocalMPBean4Repository;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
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
 * 领料单页面
 */
public class ReceiveOutActivity extends BaseActivity {

    @BindView(R.id.product_list)                    SwipeRecyclerView rv_product_list;
    @BindView(R.id.tv_num)                          TextView tv_num;//商品数量
    @BindView(R.id.total_p_price)                   TextView tv_total_p_price;//总价

    /**
     * Centered, undimmed dialog built once in initToastDialog and reused to show the clickable
     * success message after each record is created.
     */
    private Dialog toastDialog;
    private View toastView;
    private TextView toastInfo;

    @BindView(R.id.ename)                           TextView tv_ename;//经营人
    @BindView(R.id.lv_employee)                     LinearLayout lv_employee;

    @BindView(R.id.onumber)                         EditText et_onumber;
    @BindView(R.id.tv_date)                         TextView tv_date;//下单时间

    @BindView(R.id.ck_common)                       CheckBox ck_common;//全选/全不选
    @BindView(R.id.remark)                          EditText et_remark;//备注
    @BindView(R.id.wname)                           TextView tv_wname;//仓库

    private DatePicker datePicker;
    private AccountPickerDialog warehousePicker;
    /**
     * Filled by loadWares and handed to AccountPickerDialog; loadWares appends entries without
     * clearing, so the list grows with each call.
     */
    private List<CompanyAccountBean> warehouseList = new ArrayList<>();

    /**
     * Observers are kept in fields so each new request of the same kind can dispose the previous
     * one before it starts.
     */
    private BaseHttpObserver<MaterialWareListBean> wareObserver;
    private BaseHttpObserver<String> recordNumObserver;
    private BaseHttpObserver<String> createObserver;

    private String token;
    private String companyId;
    private String employeeId;
    private String employeeName;
    /**
     * Starts from the warehouse saved after the last successful submit (empty if none). It is then
     * overwritten by the first warehouse returned by loadWares, and later by picker selections.
     */
    private String warehouseId;
    private String warehouseName;
    private int role;
    private MaterialProductMallListAdapter4 productAdapter;
    private String productJson = "[]";

    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_out);
        ButterKnife.bind(this);

        // Session values come from SpUtils; the string values fall back to null and the role to 0
        // when nothing is stored.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", null);
        employeeId = SpUtils.getInstance(this).getString("shoes_emp", null);
        employeeName = SpUtils.getInstance(this).getString("shoes_name", null);
        role = SpUtils.getInstance(this).getInt("shoes_role", 0);

        tv_ename.setText(employeeName);

        // Clears the cart before initProductList reads from the repository, so each visit starts
        // with an empty selection.
        LocalMPBean4Repository.getInstance().deleteAll();

        warehouseName = SpUtils.getInstance(this).getString("warehouse_name", "");
        warehouseId = SpUtils.getInstance(this).getString("warehouse_id", "");
        generateRecordNum(token);

        // Page "1" with size "10000" asks for the warehouse list in a single page.
        loadWares(token, "1", "10000", "", "");
        initToastDialog();

        // Sets the check flag on every stored item and persists each one. It then reloads the
        // adapter from the repository so the adapter and the repository agree. It relies on
        // productAdapter, which is only created in initProductList below.
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                List<LocalMPBean4> localList = LocalMPBean4Repository.getInstance().getAll();
                for (LocalMPBean4 item : localList) {
                    item.setIsCheck(isChecked);
                    LocalMPBean4Repository.getInstance().update(item);
                }
                productAdapter.setData(LocalMPBean4Repository.getInstance().getAll());
                productAdapter.notifyDataSetChanged();
                updateTotal(productAdapter.getData());
            }
        });
        
        initProductList();
        tv_wname.setText(warehouseName);
        tv_date.setText(DateUtils.now());
        initDatePicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 2 with non-null data reloads the list. The product screen writes its
        // selections into the repository, so the adapter is refreshed from there.
        if (data != null && resultCode == 2) {
            List<LocalMPBean4> list = LocalMPBean4Repository.getInstance().getAll();
            productAdapter.setData(list);
            productAdapter.notifyDataSetChanged();
            updateTotal(list);
        }
    }

    private void initToastDialog() {
        toastView = View.inflate(this, R.layout.common_toast,null);
        toastDialog = new Dialog(this, R.style.BottomDialog);
        toastDialog.setContentView(toastView);
        ViewGroup.LayoutParams layoutParams = toastView.getLayoutParams();
        toastView.setLayoutParams(layoutParams);
        toastDialog.getWindow().setGravity( Gravity.CENTER );
        toastDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        toastDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        toastDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((ImageView)toastView.findViewById(R.id.img)).setVisibility(View.GONE);
        toastInfo = toastView.findViewById(R.id.tv_info);
    }

    /**
     * Wires the adapter to repository data and computes the initial totals. It also adds a red
     * swipe-to-delete menu, tap-to-toggle selection, and a vertical LinearLayoutManager.
     */
    private void initProductList() {
        productAdapter = new MaterialProductMallListAdapter4(this);
        productAdapter.setData(LocalMPBean4Repository.getInstance().getAll());
        updateTotal(LocalMPBean4Repository.getInstance().getAll());
        productAdapter.setListener(this);
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.white),-1,getResources().getDimensionPixelSize(R.dimen.dp_1));
        rv_product_list.addItemDecoration(itemDecoration);

        /*
         * 执行删除
         * */
        SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
            SwipeMenuItem muiBuObjectDelItem = new SwipeMenuItem(ReceiveOutActivity.this);
            muiBuObjectDelItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
            muiBuObjectDelItem.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            muiBuObjectDelItem.setBackground(R.color.red_FF0014);
            muiBuObjectDelItem.setText("删除");
            muiBuObjectDelItem.setTextColor(getResources().getColor(R.color.white));
            rightMenu.addMenuItem(muiBuObjectDelItem);
        };
        // 设置监听器。
        rv_product_list.setSwipeMenuCreator(mSwipeMenuCreator);
        // Deletes from the repository by the item's key first, then removes the same position from
        // the adapter list and notifies. This keeps both stores and the adapter positions aligned
        // before the totals are recomputed.
        OnItemMenuClickListener mMenuItemClickListener = (menuBridge, position) -> {
            menuBridge.closeMenu();
            menuBridge.getDirection();
            menuBridge.getPosition();

            LocalMPBean4Repository.getInstance().deleteByKey(productAdapter.getData().get(position).getKey());
            productAdapter.getData().remove(position);
            productAdapter.notifyItemRemoved(position);
            updateTotal(productAdapter.getData());
        };
        // 设置菜单监听。
        rv_product_list.setOnItemMenuClickListener(mMenuItemClickListener);
        rv_product_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap flips isCheck, persists the item, redraws only that row and recomputes the
                // totals.
                if (productAdapter.getData().get(position).getIsCheck()) {
                    productAdapter.getData().get(position).setIsCheck(false);
                } else {
                    productAdapter.getData().get(position).setIsCheck(true);
                }
                LocalMPBean4Repository.getInstance().update(productAdapter.getData().get(position));
                productAdapter.notifyItemChanged(position);
                updateTotal(productAdapter.getData());
            }
        });

        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(productAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Restricts the picker to a range that starts on January 1 of the current year; the end string
     * is built from currentYear() and 3. Hours and precise time are shown, and the wheels do not
     * wrap.
     */
    private void initDatePicker() {
        String beginTime = DateUtils.currentYear() + "-01-01 00:00";
        String endTime = DateUtils.currentYear() + 3 +"-12-31 23:59";
        datePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelect(long timestamp) {
                // The chosen timestamp is formatted by TimeFormatUtils (with true) into the date
                // label; confirm later submits that label text as-is.
                tv_date.setText(TimeFormatUtils.formatTime(timestamp, true));
            }
        }, beginTime, endTime, "时间");
        datePicker.setCancelable(true);
        datePicker.setCanShowPreciseTime(true);
        // 不允许循环滚动
        datePicker.setScrollLoop(false);
        // 允许显示小时
        datePicker.setCanShowHour(true);
    }

    /**
     * Picking a warehouse updates the id, name and label, then empties the whole cart. Items
     * chosen earlier were picked under the previous wid passed to the product screen.
     */
    private void initWarehousePicker() {
        warehousePicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onSelect(CompanyAccountBean account) {
                warehouseName = account.getName();
                warehouseId = account.getId();
                tv_wname.setText(warehouseName);

                LocalMPBean4Repository.getInstance().deleteAll();
                productAdapter.setData(LocalMPBean4Repository.getInstance().getAll());
                productAdapter.notifyDataSetChanged();
                updateTotal(LocalMPBean4Repository.getInstance().getAll());
            }
        }, warehouseList);
        warehousePicker.setCancelable(true);
        warehousePicker.setCanceledOnTouchOutside(false);
        warehousePicker.setShowSearch(true);
    }

    /*
     * 仓库列表
     * */
    private void loadWares(String token, String page, String pageSize, String sort, String order) {
        // Shows progress here; complete() hides it again.
        showProgress("");
        BaseHttpObserver.disposeObserver(wareObserver);
        wareObserver = new BaseHttpObserver<MaterialWareListBean>() {
            @Override
            public void next(MaterialWareListBean bean, int count) {
                // When total is positive, the first returned warehouse becomes the default and
                // replaces any saved one. The picker is created only in this branch, so wname()
                // reports that no warehouse exists until it runs.
                if (bean.getTotal() > 0) {
                    for (MaterialWareListBean.DataBean dataBean : bean.getData()) {
                        CompanyAccountBean accountBean = new CompanyAccountBean();
                        accountBean.setId(dataBean.getId() + "");
                        accountBean.setName(dataBean.getName());
                        warehouseList.add(accountBean);
                    }
                    warehouseId = bean.getData().get(0).getId() + "";
                    warehouseName = bean.getData().get(0).getName();
                    tv_wname.setText(warehouseName);
                    initWarehousePicker();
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
        MaterialManagerModel.getInstance().listWare(token, page, pageSize, sort, order, wareObserver);
    }

    /*
     * 获取领料单号
     * */
    private void generateRecordNum(String token) {
        // Fills et_onumber with the number returned by the server. It runs on creation and again
        // after each successful submit.
        showProgress("");
        BaseHttpObserver.disposeObserver(recordNumObserver);
        recordNumObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String recordNum, int count) {
                et_onumber.setText(recordNum);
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
        MaterialManagerModel.getInstance().generateOutRecordNum(token, recordNumObserver);
    }

    /*
     * 创建领料单
     * */
    private void submitOutRecord(String token, String ono, String wid, String eid, String remark, String pay, String products) {
        showProgress("");
        BaseHttpObserver.disposeObserver(createObserver);
        createObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String orderId, int count) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("领料成功！点击查看");
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {

                    }
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.blue_2E6BE6));
                        ds.setUnderlineText(false);
                    }
                };
                // 设置 SpannableStringBuilder 中各个字符的样式
                builder.setSpan(clickableSpan, 5, 9, 0);
                toastInfo.setText(builder);
                // The click listener sits on the whole TextView and opens ReceiveOutListActivity
                // with the new order id.
                toastInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ReceiveOutActivity.this, ReceiveOutListActivity.class);
                        intent.putExtra("order_id", orderId);
                        startActivity(intent);
                    }
                });
                toastDialog.show();
                // Dismisses the success dialog 2000 ms after it is shown.
                Handler handler = new Handler();
                // 设置定时时间为2秒
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toastDialog.dismiss();
                    }
                }, 2 * 1000);
                // Saves the warehouse used so that the next onCreate starts with it.
                SpUtils.getInstance(ReceiveOutActivity.this).put("warehouse_name", warehouseName);
                SpUtils.getInstance(ReceiveOutActivity.this).put("warehouse_id", wid);
                // Only checked items are deleted; unchecked ones stay in the cart for a later
                // record.
                LocalMPBean4Repository.getInstance().deleteChecked();
                updateTotal(LocalMPBean4Repository.getInstance().getAll());
                productAdapter.setData(LocalMPBean4Repository.getInstance().getAll());
                productAdapter.notifyDataSetChanged();
                // Resets the record number and the date for the next requisition.
                generateRecordNum(token);
                tv_date.setText(DateUtils.now());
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
        MaterialManagerModel.getInstance().createOutRecord(token, ono, wid, eid, remark, pay, products, createObserver);
    }

    /*
     * 效果等同于Activity中的onBackPressed()方法
     * */
    public void back(View view) {
        finish();
    }

    /**
     * Sets the alpha of the whole activity window; 1 is opaque and 0 is fully transparent.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Serializes checked adapter items into productJson and submits them with the record number,
     * warehouse, employee, remark and date label.
     */
    @OnClick(R.id.confirm)
    public void confirm() {
        //保存
        if (productAdapter.getData().size() > 0){
            productJson = "";
            try {
                JSONArray array = new JSONArray();
                for (LocalMPBean4 spbean : productAdapter.getData()) {
                    if (spbean.getIsCheck()) {
                        JSONObject object = new JSONObject();
                        object.put("mid", spbean.getPid());
                        object.put("msid", spbean.getSpid());
                        object.put("amount", spbean.getUnit());
                        object.put("price", spbean.getPrice());
                        object.put("remark", spbean.getRemark());
                        // Checked items whose unit is 0 or less are dropped. For example, two
                        // checked items with units 3 and 0 give an array of length 1.
                        if (spbean.getUnit() > 0) {
                            array.put(object);
                        }
                    }
                }
                productJson = array.toString();
                // If no item qualifies, a toast is shown and no request is sent.
                if (array.length() == 0) {
                    ToastUtils.show("请选择商品！");
                    return;
                }
            } catch (JSONException e) {
                System.out.println(e.toString());
            }
            submitOutRecord(token, et_onumber.getText().toString(),
                    warehouseId, employeeId, et_remark.getText().toString(),
                    tv_date.getText().toString(), productJson);
        } else {
            ToastUtils.show("请选择商品！");
        }
    }

    @OnClick(R.id.product)
    public void product() {
        // A warehouse must be set because its id is passed as wid to the product screen.
        if (StringUtils.isEmpty(warehouseId)) {
            ToastUtils.show("请先选择仓库！");
        } else {
            Intent intent = new Intent(ReceiveOutActivity.this, ReceiveOutProductActivity.class);
            intent.putExtra("isSelect", 1);
            intent.putExtra("wid", warehouseId);
            // Started with request code 2; onActivityResult tests the result code 2, not the
            // request code.
            startActivityForResult(intent, 2);
        }
    }

    @OnClick(R.id.tv_date)
    public void tv_date() {
        // Opens the picker at the current label value, or at now if the label is empty.
        datePicker.show(StringUtils.isEmpty(tv_date.getText().toString()) ? DateUtils.now() : tv_date.getText().toString());
    }

    @OnClick(R.id.lv_employee)
    public void lv_employee() {

    }

    @OnClick(R.id.wname)
    public void wname() {
        // Opens the picker with the current warehouse preselected, built from the stored name and
        // id.
        if (warehousePicker != null) {
            CompanyAccountBean bean = new CompanyAccountBean();
            bean.setName(warehouseName);
            bean.setId(warehouseId);
            warehousePicker.showWithSelected(bean);
        } else {
            ToastUtils.show("暂无采购仓库！");
        }
    }

    /*
     * 根据选择商品，更新合计金额
     * */
    public void updateTotal(List<LocalMPBean4> products) {
        float totalPrice = 0f;
        int countP = 0;
        for (LocalMPBean4 spbean : products) {
            if (spbean.getIsCheck()) {
                // The price is a string parsed with Float.parseFloat, so a non-numeric price
                // throws NumberFormatException.
                totalPrice += Float.parseFloat(spbean.getPrice()) * spbean.getUnit();
                countP += 1;
            }
        }
        String totals = StringUtils.formatDecimal(StringUtils.formatFloat(totalPrice));
        tv_total_p_price.setText("￥" + StringUtils.formatThousands(Long.parseLong(totals.substring(0, totals.indexOf(".")))) + totals.substring(totals.indexOf(".")));
        tv_num.setText("已选" + countP + "种商品");
    }
}
