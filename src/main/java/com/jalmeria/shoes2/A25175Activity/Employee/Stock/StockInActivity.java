/*
 * Runs a stock-in form. The user can pick a customer, a stock-in type and a warehouse, fill a
 * product list from picker and scanner screens, and submit the rows that are checked. Product rows
 * live in the shared EStockInProductRepository singleton. onCreate empties it. Each time a child
 * screen returns, the adapter reloads from it and updateTotals rewrites the piece, pair and amount
 * labels. Warehouses are fetched once at start with a default empty-id entry put first, and the
 * warehouse picker is built only after that. save turns the checked rows into a JSON array and
 * submitInbound posts it; on success those rows leave the repository.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Product.StockInProductActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanStockInActivity;
import com.jalmeria.shoes2.A25175Adapter.Product.StockInProductAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EStockInProductBean;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean2;
import com.jalmeria.shoes2.A25175Bean.Warehouse.BoundRecordBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.jalmeria.shoes2.A25175Utils.warehouse.WarehousePicker;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.cart.EStockInProductRepository;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the product adapter's listener in initProductList, so the adapter can call back
 * into this screen.
 */
public class StockInActivity extends BaseActivity implements StockInProductAdapter.Callback<EStockInProductBean> {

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
    @BindView(R.id.lv_scan)
    LinearLayout lv_scan;
    @BindView(R.id.rv_bottom)
    RelativeLayout rv_bottom;
    private int warehouseIndex;
    private String token;
    private String customerName = "";
    private String customerId = "";
    private String warehouseName = "";
    /**
     * An empty id means the default entry is chosen; save then uses each row's own warehouse id
     * instead.
     */
    private String warehouseId = "";
    /**
     * Preselected type shown in the type picker. save submits the text of tv_oper, which the
     * picker keeps equal to this.
     */
    private String stockInType = "生产入库";
    private String unitSingle, unitPair;
    /**
     * Read from the "company_unit" preference. Values 0, 1 and 2 choose the totals format in
     * updateTotals; any other value leaves tv_num unchanged.
     */
    private int unitMode;
    private List<WareHouseBean2> warehouseList = new ArrayList<>();
    private List<CompanyAccountBean> companyAccounts = new ArrayList<>();
    private AccountPickerDialog typePicker;
    private WarehousePicker warehousePicker;
    private WareHouseBean2 selectedWarehouse;
    private StockInProductAdapter productAdapter;

    /**
     * Window alpha runs from 0 (transparent) to 1 (opaque). The edited params only take effect
     * once written back with setAttributes.
     */
    protected void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Sums only checked rows. Total pairs per row are amount × punit + part, and the money total
     * is those pairs × the parsed price. Example: amount 2, punit 12, part 3, price "10.5" gives
     * pack 2, part 3, sale 27 and price 283.5. Each price must parse as a float.
     */
    public void updateTotals(List<EStockInProductBean> list) {
        // 合计
        float price = 0;
        //件数
        int pack = 0;
        //零散双数
        int part = 0;
        //总双数
        int sale = 0;
        for (EStockInProductBean e : list) {
            if (e.getIsCheck()) {
                pack += e.getAmount();//件数
                part += e.getPart();//子
                sale += e.getAmount() * e.getPunit() + e.getPart();//双
                price += (e.getAmount() * e.getPunit() + e.getPart()) * Float.parseFloat(e.getPrice());//金额
            }
        }
        String prices = StringUtils.formatPrice(StringUtils.formatFloat(price));
        // Splits the formatted price at its first '.', groups the integer part by thousands and
        // appends the fraction unchanged. It needs formatPrice to return text with a decimal
        // point.
        tv_price.setText("合计：￥" + StringUtils.formatThousands(Long.parseLong(prices.substring(0, prices.indexOf(".")))) + prices.substring(prices.indexOf(".")));


        // With the default units and the example above, mode 0 shows 共2件=27双, mode 1 shows 共27双
        // and mode 2 shows 共2件3双=27双.
        if (unitMode == 0) {
            tv_num.setText("共" + pack + unitSingle + "=" + sale + unitPair);
        } else if (unitMode == 1) {
            tv_num.setText("共" + sale + unitPair);
        } else if (unitMode == 2) {
            tv_num.setText("共" + pack + unitSingle + part + unitPair + "=" + sale + unitPair);
        }
    }

    /**
     * Ends the screen; the View argument is ignored.
     */
    public void back(View v) {
        finish();
    }

    @OnClick(R.id.iv_close)
    public void iv_close() {
        // Clears only the id and label, so the next save sends an empty customer id.
        customerId = "";
        tv_customer.setText("");
    }

    @OnClick(R.id.lv_customer)
    public void lv_customer() {
        // onActivityResult branches on the result code, not on these request codes. So customer,
        // product and scan screens must return result codes 10, 2 and 3 for their results to be
        // handled.
        Intent intent = new Intent(this, CustomerListActivity.class);
        intent.putExtra("isSelect", 1);
        startActivityForResult(intent, 10);
    }

    @OnClick(R.id.lv_product)
    public void lv_product() {
        Intent intent = new Intent(this, StockInProductActivity.class);
        intent.putExtra("isSelect", 1);
        startActivityForResult(intent, 2);
    }

    @OnClick(R.id.lv_scan)
    public void lv_scan() {
        Intent intent = new Intent(this, ScanStockInActivity.class);
        intent.putExtra("isOrder", true);
        startActivityForResult(intent, 3);
    }

    @OnClick(R.id.lv_type)
    public void lv_type() {
        //选择入库类型
        CompanyAccountBean typeBean = new CompanyAccountBean();
        typeBean.setName(stockInType);
        typeBean.setId("");
        typePicker.show(typeBean);
    }

    @OnClick(R.id.lv_warehouse)
    public void lv_warehouse() {
        //选择仓库
        if (warehousePicker != null) {
            warehousePicker.show(selectedWarehouse);
        } else {
            ToastUtils.showToast("暂无仓库列表！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no Intent are ignored entirely.
        if (data != null) {
            if (resultCode == 10) {
                //如果是选择客户
                customerName = data.getStringExtra("cname");
                customerId = data.getStringExtra("cid");
                tv_customer.setText(customerName);
            } else if (resultCode == 2 || resultCode == 3) {
                //选好商品，扫描商品进行入库
                List<EStockInProductBean> beanList = EStockInProductRepository.getInstance().getAll();
                productAdapter.setData(beanList);
                productAdapter.notifyDataSetChanged();
                updateTotals(beanList);
            }
        }
    }

    private BaseHttpObserver<List<WareHouseBean2>> warehouseObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_in);
        ButterKnife.bind(this);
        // Null when no token is stored; it is passed as-is to both requests.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        unitSingle = SpUtils.getInstance(this).getString("jian", "件");
        unitPair = SpUtils.getInstance(this).getString("shuang", "双");
        unitMode = SpUtils.getInstance(this).getInt("company_unit", 0);

        // Must run before initProductList, because the repository is a singleton whose rows would
        // otherwise carry over into this form.
        EStockInProductRepository.getInstance().deleteAll();
        initProductList();
        initTypePicker();
        // Asks for page 1 with up to 1000 warehouses and no name filter.
        loadWarehouses(token, "1", "1000", "");
    }

    /**
     * 获取仓库列表
     */
    private void loadWarehouses(String token, String pindex,
                                String pageSize, String whName) {
        showProgress("");
        // Disposes any earlier warehouse request before replacing the observer, so only one is
        // live.
        BaseHttpObserver.disposeObserver(warehouseObserver);
        warehouseObserver = new BaseHttpObserver<List<WareHouseBean2>>() {

            @Override
            public void next(List<WareHouseBean2> houseBeans, int count) {
                if (houseBeans.size() > 0) {
                    // Keeps the returned list object itself; the default entry is inserted into it
                    // in place.
                    warehouseList = houseBeans;
                    //在首位增加商品默认仓库
                    WareHouseBean2 houseBean = new WareHouseBean2();
                    houseBean.setId("");
                    houseBean.setName("商品默认仓库");
                    warehouseList.add(0, houseBean);
                    warehouseIndex = 0;
                    selectedWarehouse = warehouseList.get(warehouseIndex);
                    warehouseId = selectedWarehouse.getId();
                    warehouseName = selectedWarehouse.getName();
                    tv_wname.setText(warehouseName);
                    // Built here because the picker needs the finished list, with the default
                    // entry at index 0.
                    initWarehousePicker();
                } else {
                    ToastUtils.showToast("暂无仓库列表！");
                }
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        WareHouseManagerModel.getInstance().getWarehouseList2(token,
                pindex, pageSize, whName, warehouseObserver);
    }

    private void initProductList() {
        productAdapter = new StockInProductAdapter(this);
        productAdapter.setData(EStockInProductRepository.getInstance().getAll());
        updateTotals(EStockInProductRepository.getInstance().getAll());
        productAdapter.setListener(this);
        // Adds a white divider one dp thick between rows.
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        rv_product_list.addItemDecoration(itemDecoration);
        // Gives every row the same right-side swipe menu, holding one red delete item 70 dp wide.
        rv_product_list.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(StockInActivity.this);
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                deleteItem.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
                deleteItem.setBackground(R.color.red_FF0014);
                deleteItem.setText("删除");
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(deleteItem);
            }
        });
        rv_product_list.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge bridge, int position) {
                // Closes the menu before the row is removed, so it is not left open on a recycled
                // view.
                bridge.closeMenu();
                bridge.getDirection();
                bridge.getPosition();
                //按键删除
                EStockInProductRepository.getInstance().deleteByKey(productAdapter.getData().get(position).getKey());
                productAdapter.getData().remove(position);
                productAdapter.notifyItemRemoved(position);
                // Recomputes totals from the adapter list, which no longer holds the deleted row.
                updateTotals(productAdapter.getData());
            }
        });
        rv_product_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

            }
        });
        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(productAdapter);
    }

    /**
     * 初始化入库类型
     */
    private void initTypePicker() {
        // Two built-in types come first. Custom types from preferences are appended after them in
        // stored order.
        CompanyAccountBean ca1 = new CompanyAccountBean();
        ca1.setId("");
        ca1.setName("生产入库");
        CompanyAccountBean ca2 = new CompanyAccountBean();
        ca2.setId("");
        ca2.setName("其他入库");
        companyAccounts.add(ca1);
        companyAccounts.add(ca2);

        //获取自定义的入库类型，格式如 ["类型1", "类型2"]
        String inputStockList = SpUtils.getInstance(this).getString("selfStockInType", "").replace("[", "")
                .replace("]", "").replace(", ", ",");
        if (!StringUtils.isEmpty(inputStockList)) {
            //添加到列表中
            List<String> instockTypes = Arrays.asList(inputStockList.split(","));
            if (instockTypes.size() > 0) {
                for (String stype : instockTypes) {
                    CompanyAccountBean accountModel = new CompanyAccountBean();
                    accountModel.setId("");
                    accountModel.setName(stype.subSequence(1, stype.length() - 1) + "");
                    companyAccounts.add(accountModel);
                }
            }
        }

        // Choosing a type updates both the field and the tv_oper label that save submits.
        this.typePicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onAccountSelected(CompanyAccountBean companyAccount) {
                stockInType = companyAccount.getName();
                tv_oper.setText(stockInType);
            }
        }, companyAccounts);

        this.typePicker.setCancelable(true);
        // Back dismisses the dialog, but a tap outside it does not.
        this.typePicker.setCanceledOnTouchOutside(false);
        this.typePicker.setSelectable(true);
    }

    /**
     * The listener ignores the position and keeps only the bean, whose id drives the warehouse
     * fallback in save.
     */
    private void initWarehousePicker() {
        this.warehousePicker = new WarehousePicker(this, new WarehousePicker.WarehouseSelectListener() {
            @Override
            public void onWarehouseSelected(WareHouseBean2 wareHouseBean, int pos) {
                selectedWarehouse = wareHouseBean;
                warehouseName = wareHouseBean.getName();
                warehouseId = wareHouseBean.getId();
                tv_wname.setText(warehouseName);
            }
        }, warehouseList);

        this.warehousePicker.setCancelable(true);
        this.warehousePicker.setCanceledOnTouchOutside(false);
        this.warehousePicker.setSelectable(true);
    }

    private BaseHttpObserver<BoundRecordBean> inboundObserver;

    /**
     * Rows that are not checked are skipped. If none are checked, nothing is submitted.
     */
    @OnClick(R.id.save)
    public void save() {
        // An empty list shows the same prompt as a list with no checked rows.
        if (productAdapter.getData().size() > 0) {
            String product = "";
            try {
                JSONArray pjsonarr = new JSONArray();
                for (EStockInProductBean productBean : productAdapter.getData()) {
                    if (productBean.getIsCheck()) {
                        JSONObject pjson = new JSONObject();
                        pjson.put("pid", productBean.getPid());
                        pjson.put("spid", productBean.getSpid());
                        // A chosen warehouse overrides every row's warehouse; the default entry
                        // keeps each row's own.
                        pjson.put("wid",
                                StringUtils.isEmpty(warehouseId)
                                        ? productBean.getWid()
                                        : warehouseId);
                        // Mapping sent to the server: pack ← getAmount, small ← getPart, amount ←
                        // getUnit, followed by price and remark as stored.
                        pjson.put("pack", productBean.getAmount());
                        pjson.put("small", productBean.getPart());
                        pjson.put("amount", productBean.getUnit());
                        pjson.put("price", productBean.getPrice());
                        pjson.put("remark", productBean.getRemark());
                        pjsonarr.put(pjson);
                    }
                }
                if (pjsonarr.length() == 0) {
                    ToastUtils.showToast("请选择产品！");
                    return;
                }
                product = pjsonarr.toString();
            } catch (JSONException e) {
                System.out.println(e.toString());
            }
            // Sends today's date, the type label as odan, and the customer id, which is empty if
            // no customer was chosen.
            submitInbound(token, DateUtils.getCurrentDate(), product,
                    tv_oper.getText().toString(), customerId);
        } else {
            ToastUtils.showToast("请选择产品！");
        }

    }

    private boolean ready =true;
    private void submitInbound(String token, String curdate, String product,
                               String odan, String cid) {
        showProgress("");
        // Drops any earlier submit observer before the new request, so only one callback set is
        // active.
        BaseHttpObserver.disposeObserver(inboundObserver);
        inboundObserver = new BaseHttpObserver<BoundRecordBean>() {


            @Override
            public void next(BoundRecordBean r, int count) {
                ToastUtils.showToast("入库成功！");
                //保存成功，清除
                customerId = "";
                tv_customer.setText("");
                if (!warehouseList.isEmpty()) {
                    selectedWarehouse = warehouseList.get(0);
                    warehouseId = selectedWarehouse.getId();
                    warehouseName = selectedWarehouse.getName();
                    tv_wname.setText(warehouseName);
                }
                //删除所有选择的东西
                EStockInProductRepository.getInstance().deleteChecked();
                updateTotals(EStockInProductRepository.getInstance().getAll());
                productAdapter.setData(EStockInProductRepository.getInstance().getAll());
                productAdapter.notifyDataSetChanged();
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        WareHouseManagerModel.getInstance().addInboundRecord(token, curdate,
                product, odan, cid, inboundObserver);

    }

    @Override
    protected void onDestroy() {
        // Stops the warehouse request so its callbacks cannot reach views of a destroyed screen.
        BaseHttpObserver.disposeObserver(warehouseObserver);
        super.onDestroy();
    }
}
