/*
 * Drives a stock-out form where the user picks a customer, an operation type and a warehouse,
 * fills a product list by picking or scanning, and submits it as an outbound record. Selected
 * products live in the EStockOutProductRepository singleton. The screen clears it on creation and
 * after a successful submit, and reads it back when the product picker or scanner returns; the
 * adapter and the totals line are then rebuilt from it. Customer, warehouse, type and the confirm
 * switch are restored from SpUtils preferences in onCreate and written back only after an outbound
 * succeeds. With auto inbound on, save first posts an inbound record and sends the outbound from
 * its success callback.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Product.StockOutProductActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanStockOutActivity;
import com.jalmeria.shoes2.A25175Adapter.Product.StockOutProductAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EStockOutProductBean;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean2;
import com.jalmeria.shoes2.A25175Bean.Warehouse.BoundRecordBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.jalmeria.shoes2.A25175Utils.warehouse.WarehousePicker;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.cart.EStockOutProductRepository;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockOutActivity extends BaseActivity implements StockOutProductAdapter.Callback<EStockOutProductBean> {
    @BindView(R.id.tv_customer)
    TextView tv_customer;

    @BindView(R.id.tv_pname)
    TextView tv_pname;

    @BindView(R.id.product_list)
    SwipeRecyclerView rv_product_list;

    @BindView(R.id.tv_num)
    TextView tv_num;

    @BindView(R.id.oper)
    TextView tv_oper;

    @BindView(R.id.tv_wname)
    TextView tv_wname;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.lv1)
    RelativeLayout lv1;

    @BindView(R.id.autoIn)
    CheckBox ck_autoIn;

    @BindView(R.id.sw_confirm)
    Switch sw_confirm;

    @BindView(R.id.lv_status)
    LinearLayout lv_status;
    private String token;
    private String customerName = "";
    private String customerId = "";
    private String warehouseId = "";
    private String warehouseName = "";
    /**
     * Unit labels come from preferences, with the shown defaults; they are only used to build the
     * count text in updateTotals.
     */
    private String spareText, pairUnit, pieceUnit;
    /**
     * Selects the count format in updateTotals: 0, 1 or 2, read from the "company_unit"
     * preference.
     */
    private int unitMode;
    /**
     * Holds "1" or "0" and decides in save whether the inbound-then-outbound path is taken.
     */
    private String autoInFlag = "0";
    /**
     * Replaced by the server list on load, with a default-warehouse entry inserted at index 0.
     */
    private List<WareHouseBean2> warehouseList = new ArrayList<>();
    private StockOutProductAdapter productAdapter;
    /**
     * Stays null until loadWarehouses receives a non-empty list, which is why lv_warehouse checks
     * it.
     */
    private WarehousePicker warehousePicker;
    private boolean defaultFlag = true;
    private AccountPickerDialog operTypePicker;
    private List<CompanyAccountBean> operTypeList = new ArrayList<>();
    /**
     * Shared by submitInbound and submitOutbound; each disposes the previous observer before
     * creating its own, so only the latest request reports back.
     */
    private BaseHttpObserver<BoundRecordBean> recordObserver;
    private BaseHttpObserver<List<WareHouseBean2>> warehouseObserver;

    public void back(View view) {
        finish();
    }

    /**
     * Clears only the in-memory customer; the stored default changes only after the next
     * successful outbound.
     */
    @OnClick({R.id.iv_close})
    public void iv_close() {
        customerId = "";
        customerName = "";
        tv_customer.setText("");
    }

    /**
     * Request code 10 is passed, but onActivityResult branches on the result code, so the customer
     * screen must also return result code 10.
     */
    @OnClick({R.id.lv_customer})
    public void lv_customer() {
        Intent intent = new Intent(this, CustomerListActivity.class);
        intent.putExtra("isSelect", 1);
        startActivityForResult(intent, 10);
    }

    /**
     * Product and scan screens are expected to return result codes 2 and 3, which onActivityResult
     * handles the same way.
     */
    @OnClick({R.id.lv_product})
    public void lv_product() {
        Intent intent = new Intent(this, StockOutProductActivity.class);
        intent.putExtra("isSelect", 1);
        startActivityForResult(intent, 2);
    }

    @OnClick({R.id.lv_scan})
    public void lv_scan() {
        Intent intent = new Intent(this, ScanStockOutActivity.class);
        intent.putExtra("isOrder", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Wraps the current id and name in a bean so the picker can show the current choice.
     */
    @OnClick({R.id.lv_warehouse})
    public void lv_warehouse() {
        if (warehousePicker != null) {
            WareHouseBean2 w = new WareHouseBean2();
            w.setId(warehouseId);
            w.setName(warehouseName);
            warehousePicker.show(w);
        } else {
            ToastUtils.show("暂无仓库列表！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Customer name and id come from the "cname" and "cid" extras; a missing extra becomes
            // null.
            if (resultCode == 10) {
                customerName = data.getStringExtra("cname");
                customerId = data.getStringExtra("cid");
                tv_customer.setText(customerName);
            } else if (resultCode == 2 || resultCode == 3) {
                // Product picking and scanning both fill the shared EStockOutProductRepository list,
                // so the adapter and totals are rebuilt from it.
                List<EStockOutProductBean> prolist = EStockOutProductRepository.getInstance().getAll();
                productAdapter.setData(prolist);
                productAdapter.notifyDataSetChanged();
                updateTotals(prolist);
            }
        }
    }

    /**
     * Order matters: views are bound before they are filled from preferences, and the repository
     * is cleared before initProductList reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_out);
        ButterKnife.bind(this);
        // A missing token stays null and is passed as-is to every request.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        pieceUnit = SpUtils.getInstance(this).getString("jian", "件");
        pairUnit = SpUtils.getInstance(this).getString("shuang", "双");
        unitMode = SpUtils.getInstance(this).getInt("company_unit", 0);
        customerId = SpUtils.getInstance(this).getString("stockOut_cid", "");
        customerName = SpUtils.getInstance(this).getString("stockOut_cname", "");
        warehouseId = SpUtils.getInstance(this).getString("stockOut_wid", "");
        warehouseName = SpUtils.getInstance(this).getString("stockOut_wname", "");
        tv_oper.setText(SpUtils.getInstance(this).getString("stockOut_tname", "销售出库"));
        tv_customer.setText(customerName);
        tv_wname.setText(warehouseName);
        // The status row and confirm switch only apply to the "销售出库" type; for any other type the
        // switch is forced off.
        lv_status.setVisibility(tv_oper.getText().equals("销售出库") ? View.VISIBLE : View.GONE);
        sw_confirm.setChecked(tv_oper.getText().equals("销售出库") && SpUtils.getInstance(this).getString("stockOut_status", "0").equals("1"));
        // Starts every visit with an empty product list, even if items remain in the singleton
        // from an earlier screen.
        EStockOutProductRepository.getInstance().deleteAll();
        initProductList();
        initOperTypes();
        // Requests page 1 with a page size of 1000 and an empty search key, so a single page is
        // expected to hold all warehouses.
        loadWarehouses(token, "1", "1000", "");

        autoInFlag = SpUtils.getInstance(this).getString("autoIn", "0");
        // The auto inbound option is only shown when the feature is configured
        if (LocalPermissionRepository.getInstance().findByPermission("stockOutAutoIn") != null) {
            ck_autoIn.setVisibility(View.VISIBLE);
            if (autoInFlag.equals("1")) {
                ck_autoIn.setChecked(true);
            } else {
                ck_autoIn.setChecked(false);
            }
        } else {
            ck_autoIn.setVisibility(View.GONE);
            // Forced to "0" when the permission is missing, so a stored "1" cannot trigger the
            // inbound path.
            autoInFlag = "0";
        }

        // Attached after the initial setChecked, so restoring the saved state does not write the
        // preference back.
        ck_autoIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                autoInFlag = isChecked ? "1" : "0";
                SpUtils.getInstance(StockOutActivity.this).putString("autoIn", isChecked ? "1" : "0");
            }
        });
    }

    // Records the inbound first; the outbound record is submitted once it succeeds
    private void submitInbound(String token, String time, String products, String type, String customerId) {
        showProgress("");
        BaseHttpObserver.disposeObserver(recordObserver);
        // On success the outbound is chained from here; complete only hides the progress shown for
        // this request.
        recordObserver = new BaseHttpObserver<BoundRecordBean>() {
            @Override
            public void next(BoundRecordBean baseResultBean, int count) {
                // The outbound reads type and customer from the current fields, not from this
                // method's parameters, and reuses the same product JSON.
                submitOutbound(token, DateUtils.getCurrentTime(), products, tv_oper.getText().toString(), StockOutActivity.this.customerId, tv_oper.getText().toString().equals("销售出库") ? "1" : "", sw_confirm.isChecked() ? "1" : "0");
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
        WareHouseManagerModel.getInstance().addInboundRecord(token, time, products, type, customerId, recordObserver);
    }

    /**
     * type2 is "1" only for the "销售出库" type and empty otherwise; flag is the confirm switch state
     * as "1" or "0".
     */
    private void submitOutbound(String token, String time, String products, String type, String customerId, String type2, String flag) {
        showProgress("");
        BaseHttpObserver.disposeObserver(recordObserver);
        recordObserver = new BaseHttpObserver<BoundRecordBean>() {
            @Override
            public void next(BoundRecordBean baseResultBean, int count) {
                ToastUtils.show("出库成功！");
                // Saves the current customer, warehouse, status and type as defaults so the next
                // visit opens with the same choices.
                SpUtils.getInstance(StockOutActivity.this).putString("stockOut_cid", StockOutActivity.this.customerId);
                SpUtils.getInstance(StockOutActivity.this).putString("stockOut_cname", customerName);
                SpUtils.getInstance(StockOutActivity.this).putString("stockOut_wid", warehouseId);
                SpUtils.getInstance(StockOutActivity.this).putString("stockOut_wname", warehouseName);
                SpUtils.getInstance(StockOutActivity.this).putString("stockOut_status", sw_confirm.isChecked() ? "1" : "0");
                SpUtils.getInstance(StockOutActivity.this).putString("stockOut_tname", tv_oper.getText().toString());
                // Clearing the repository and then reading it back gives an empty list, so the
                // totals reset to zero and the list empties.
                EStockOutProductRepository.getInstance().deleteAll();
                updateTotals(EStockOutProductRepository.getInstance().getAll());
                productAdapter.setData(EStockOutProductRepository.getInstance().getAll());
                productAdapter.notifyDataSetChanged();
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
        WareHouseManagerModel.getInstance().addOutboundRecord(token, time, products, type, customerId, type2, flag, recordObserver);
    }

    /**
     * Errors only show a toast, leaving warehousePicker null, so tapping the warehouse row reports
     * that there is no list.
     */
    private void loadWarehouses(String token, String pageNum, String pageSize, String serKey) {
        showProgress("");
        BaseHttpObserver.disposeObserver(warehouseObserver);
        warehouseObserver = new BaseHttpObserver<List<WareHouseBean2>>() {
            @Override
            public void next(List<WareHouseBean2> warehouseBean, int count) {
                if (warehouseBean.size() > 0) {
                    warehouseList = warehouseBean;
                    // The inserted entry has an empty id; save treats an empty warehouseId as "use
                    // each product's own wid".
                    WareHouseBean2 w = new WareHouseBean2();
                    w.setId("");
                    w.setName("商品默认仓库");
                    warehouseList.add(0, w);
                    // A warehouse restored from preferences is kept; otherwise the inserted
                    // default entry is selected.
                    if (StringUtils.isEmpty(warehouseName)) {
                        warehouseId = warehouseList.get(0).getId();
                        warehouseName = warehouseList.get(0).getName();
                        tv_wname.setText(warehouseName);
                    }
                    // Rebuilt on every successful load, so the picker always reflects the current
                    // warehouseList.
                    initWarehousePicker();
                } else {
                    ToastUtils.show("暂无仓库列表！");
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
        WareHouseManagerModel.getInstance().getWarehouseList2(token, pageNum, pageSize, serKey, warehouseObserver);
    }

    /**
     * Shows whatever the repository holds, which is empty right after onCreate clears it.
     */
    private void initProductList() {
        productAdapter = new StockOutProductAdapter(this);
        productAdapter.setData(EStockOutProductRepository.getInstance().getAll());
        updateTotals(EStockOutProductRepository.getInstance().getAll());
        productAdapter.setActivity(this);
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        rv_product_list.addItemDecoration(itemDecoration);
        // Every row gets a single right-swipe delete item, 70dp wide and as tall as the row.
        rv_product_list.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
                SwipeMenuItem deleteItem = new SwipeMenuItem(StockOutActivity.this);
                deleteItem.setWidth(width);
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setBackground(R.color.red_FF0014);
                deleteItem.setText("删除");
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                swipeRightMenu.addMenuItem(deleteItem);
            }
        });
        rv_product_list.setOnItemMenuClickListener(new com.yanzhenjie.recyclerview.OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();
                // Removes the item from the repository by key and from the adapter list at the
                // same position, keeping both in step before recounting.
                EStockOutProductRepository.getInstance().deleteByKey(productAdapter.getData().get(position).getKey());
                productAdapter.getData().remove(position);
                productAdapter.notifyItemRemoved(position);
                updateTotals(productAdapter.getData());
            }
        });
        rv_product_list.setOnItemClickListener(new com.yanzhenjie.recyclerview.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

            }
        });
        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(productAdapter);
    }

    /**
     * The two built-in types always come first, followed by any custom types in stored order.
     */
    private void initOperTypes() {
        CompanyAccountBean c1 = new CompanyAccountBean();
        c1.setId("");
        c1.setName("销售出库");
        CompanyAccountBean c2 = new CompanyAccountBean();
        c2.setId("");
        c2.setName("其他出库");
        operTypeList.add(c1);
        operTypeList.add(c2);

        // Custom types are stored as a list string like ["a", "b"]
        String types = SpUtils.getInstance(this).getString("selfStockOutType", "");
        // Example: the stored value ["a", "b"] becomes "a","b", which splits into the quoted
        // tokens "a" and "b".
        types = types.replace("[", "").replace("]", "").replace(", ", ",");
        if (!StringUtils.isEmpty(types)) {
            List<String> list = Arrays.asList(types.split(","));
            if (list.size() > 0) {
                for (String s : list) {
                    CompanyAccountBean c = new CompanyAccountBean();
                    c.setId("");
                    // Drops the first and last character of each token, so the token "a" with its
                    // quotes becomes a.
                    c.setName("" + s.subSequence(1, s.length() - 1));
                    operTypeList.add(c);
                }
            }
        }

        // Choosing a type updates the label and re-applies the stored confirm status, shown only
        // for the "销售出库" type.
        operTypePicker =
                new AccountPickerDialog(this, new AccountPickerDialog.OnSelectListener() {
                    @Override
                    public void onSelect(CompanyAccountBean accountBean) {
                        String operationType = accountBean.getName();
                        tv_oper.setText(operationType);
                        lv_status.setVisibility(operationType.equals("销售出库") ? View.VISIBLE : View.GONE);
                        sw_confirm.setChecked(tv_oper.getText().equals("销售出库") && SpUtils.getInstance(StockOutActivity.this).getString("stockOut_status", "0").equals("1"));
                    }
                }, operTypeList);
        operTypePicker.setCancelable(true);
        operTypePicker.setFullScreen(false);
        operTypePicker.setCanceledOnTouchOutside(true);
    }

    /**
     * A selection changes only the in-memory warehouse and label; preferences are updated after a
     * successful outbound.
     */
    private void initWarehousePicker() {
        warehousePicker =
                new WarehousePicker(this, new WarehousePicker.OnSelectListener() {
                    @Override
                    public void onSelect(WareHouseBean2 w, int position) {
                        warehouseName = w.getName();
                        warehouseId = w.getId();
                        tv_wname.setText(warehouseName);
                    }
                }, warehouseList);
        warehousePicker.setCancelable(true);
        warehousePicker.setFullScreen(false);
        warehousePicker.setCanceledOnTouchOutside(true);
    }

    /**
     * Applies the given alpha, from 0 for transparent to 1 for opaque, to the whole window.
     */
    protected void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Only checked items count; an empty list or no checked items gives zero money and zero
     * counts.
     */
    public void updateTotals(List<EStockOutProductBean> list) {
        float money = 0;
        int amount = 0;
        int unit = 0;
        int part = 0;
        for (EStockOutProductBean p : list) {
            if (p.getIsCheck()) {
                amount += p.getAmount();
                part += p.getPart();
                // Example: 2 packs with 12 pairs per pack plus 3 loose pairs gives 2*12+3 = 27
                // pairs; at price "10.5" that adds 283.5 to money.
                int itemUnit = p.getAmount() * p.getPunit() + p.getPart();
                unit += itemUnit;
                // The price is a string parsed with Float.parseFloat, which throws on null or
                // non-numeric text.
                money += itemUnit * Float.parseFloat(p.getPrice());
            }
        }
        String price = StringUtils.formatDecimal(StringUtils.round(money));
        // The text before the first '.' is parsed as a long and grouped by formatThousands; the
        // decimal part is appended unchanged.
        tv_price.setText("合计：￥" + StringUtils.formatThousands(Long.parseLong(price.substring(0, price.indexOf(".")))) + price.substring(price.indexOf(".")));
        // With the totals above, mode 0 shows pieces = pairs, mode 1 shows only the pair total,
        // and mode 2 shows pieces plus loose pairs = pairs; any other mode leaves the text
        // unchanged.
        if (unitMode == 0) {
            tv_num.setText("共" + amount + pieceUnit + "=" + unit + pairUnit);
        } else if (unitMode == 1) {
            tv_num.setText("共" + unit + pairUnit);
        } else if (unitMode == 2) {
            tv_num.setText("共" + amount + pieceUnit + part + pairUnit + "=" + unit + pairUnit);
        }
    }

    /**
     * Passes the current type name so the picker opens with it marked.
     */
    @OnClick({R.id.oper})
    public void oper() {
        if (operTypePicker != null) {
            CompanyAccountBean c = new CompanyAccountBean();
            c.setId("");
            c.setName(tv_oper.getText().toString());
            operTypePicker.show(c);
        } else {
            ToastUtils.show("出库类型未设置！");
        }
    }

    /**
     * Checks run in order: a "销售出库" type needs a customer, the list must be non-empty, and at
     * least one item must be checked.
     */
    @OnClick({R.id.save})
    public void save() {
        String s = "";
        if (tv_oper.getText().toString().equals("销售出库") && StringUtils.isEmpty(customerId)) {
            s = "销售出库必须选择客户！";
        } else {
            if (productAdapter.getData().size() > 0) {
                String prods;
                try {
                    JSONArray array = new JSONArray();
                    for (EStockOutProductBean item : productAdapter.getData()) {
                        // Only checked rows are sent, matching what updateTotals counts.
                        if (item.getIsCheck()) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("pid", item.getPid());
                            jsonObject.put("spid", item.getSpid());
                            // A specific warehouse overrides every item's own wid; the default
                            // entry with empty id keeps each item's wid.
                            jsonObject.put("wid", StringUtils.isEmpty(warehouseId) ? item.getWid() : warehouseId);
                            jsonObject.put("pack", item.getAmount());
                            jsonObject.put("small", item.getPart());
                            jsonObject.put("amount", item.getUnit());
                            jsonObject.put("price", item.getPrice());
                            jsonObject.put("remark", item.getRemark());
                            array.put(jsonObject);
                        }
                    }
                    // Returning here skips the generic toast at the end, because this case already
                    // shows its own message.
                    if (array.length() == 0) {
                        ToastUtils.show("请选择产品！");
                        return;
                    }
                    prods = array.toString();
                } catch (JSONException e) {
                    System.out.println(e.toString());
                    // On a JSON error the request is still sent, with an empty product string.
                    prods = "";
                }
                if (autoInFlag.equals("1")) {
                    // The inbound type is "生产入库" when the outbound type is "销售出库" and "其他入库" for
                    // every other type.
                    submitInbound(token, DateUtils.getCurrentTime(), prods, tv_oper.getText().toString().equals("销售出库") ? "生产入库" : "其他入库", customerId);
                } else {
                    submitOutbound(token, DateUtils.getCurrentTime(), prods, tv_oper.getText().toString(), customerId, tv_oper.getText().toString().equals("销售出库") ? "1" : "", sw_confirm.isChecked() ? "1" : "0");
                }
                return;
            }
            s = "请选择产品！";
        }
        ToastUtils.show(s);
    }

    /**
     * Only the warehouse request is disposed here before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        BaseHttpObserver.disposeObserver(warehouseObserver);
        super.onDestroy();
    }
}
