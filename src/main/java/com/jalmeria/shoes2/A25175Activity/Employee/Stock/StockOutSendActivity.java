/*
 * Runs a stock-out screen where the user picks a customer, a warehouse and products, then submits
 * one outbound record to the server. Products live in the EStockOutProductRepository singleton,
 * which the product-picker and scan screens fill. When either screen returns, this activity
 * reloads the adapter from the repository and recomputes the totals. The warehouse list is fetched
 * once in onCreate: the first entry becomes the default, and the WarehousePicker is built only
 * after that load returns a non-empty list. save validates the input, packs the checked rows into
 * a JSON array tagged with the current warehouse id, and on success empties the repository and the
 * list.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Switch;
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
import com.jalmeria.shoes2.A25175Activity.Employee.Product.StockOutProductActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanStockOutActivity;
import com.jalmeria.shoes2.A25175Adapter.Product.StockOutProductAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.EStockOutProductBean;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean2;
import com.jalmeria.shoes2.A25175Bean.Warehouse.BoundRecordBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.A25175Utils.warehouse.WarehousePicker;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.cart.EStockOutProductRepository;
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

public class StockOutSendActivity extends BaseActivity implements StockOutProductAdapter.Callback<EStockOutProductBean> {
    private String token;
    /**
     * Unit display mode read from the company_unit preference; updateTotals handles 0, 1 and 2,
     * and any other value leaves the count text as it was.
     */
    private int unitMode;
    private String customerName = "";
    private String customerId = "";
    /**
     * Empty until the warehouse list loads or the picker reports a choice; save writes it into
     * every submitted item as wid.
     */
    private String warehouseId = "";
    private String warehouseName = "";
    private String extraText1;
    private String extraText2;
    private String extraText3;
    private String unitSingle;
    private String unitPair;
    private StockOutProductAdapter productAdapter;
    private WareHouseBean2 selectedWarehouse;
    private List<WareHouseBean2> warehouseList = new ArrayList<>();
    /**
     * Null until loadWarehouses receives a non-empty list; lv_warehouse uses this to choose
     * between opening the picker and showing a toast.
     */
    private WarehousePicker warehousePicker;
    private BaseHttpObserver<List<WareHouseBean2>> warehouseObserver;
    private BaseHttpObserver<BoundRecordBean> outboundObserver;
    private boolean confirmEnabled = true;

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
    @BindView(R.id.sw_confirm)
    Switch sw_confirm;
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.lv_customer)
    public void lv_customer() {
        // Request code 10, but onActivityResult matches on the result code, so the customer screen
        // must also return result code 10.
        Intent intent = new Intent(this, CustomerListActivity.class);
        intent.putExtra("isSelect", 1);
        startActivityForResult(intent, 10);
    }

    @OnClick(R.id.lv_product)
    public void lv_product() {
        Intent intent = new Intent(this, StockOutProductActivity.class);
        intent.putExtra("isSelect", 1);
        // Result code 2 on return triggers a reload from the repository rather than reading the
        // Intent.
        startActivityForResult(intent, 2);
    }

    @OnClick(R.id.lv_scan)
    public void lv_scan() {
        Intent intent = new Intent(this, ScanStockOutActivity.class);
        // Result code 3 on return is handled the same way as the product picker's result code 2.
        intent.putExtra("isOrder", true);
        startActivityForResult(intent, 3);
    }

    @OnClick(R.id.lv_warehouse)
    public void lv_warehouse() {
        if (warehousePicker != null) {
            warehousePicker.selectWarehouse(selectedWarehouse);
        } else {
            ToastUtils.show("暂无仓库列表！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode. A null Intent is ignored, so a screen that
        // returns no data changes nothing here.
        if (data != null) {
            if (resultCode == 10) {
                customerName = data.getStringExtra("cname");
                customerId = data.getStringExtra("cid");
                tv_customer.setText(customerName);
            } else if (resultCode == 2 || resultCode == 3) {
                // Both product sources write into the shared repository, so the adapter takes the
                // repository's full list and the totals are recomputed from it.
                List<EStockOutProductBean> data2 = EStockOutProductRepository.getInstance().getAll();
                productAdapter.setData(data2);
                productAdapter.notifyDataSetChanged();
                updateTotals(data2);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_out_send);
        ButterKnife.bind(this);
        // The token may be null if it was never stored; it is passed unchanged to both server
        // requests.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        String single = SpUtils.getInstance(this).getString("jian", "件");
        String shuang = SpUtils.getInstance(this).getString("shuang", "双");
        unitMode = SpUtils.getInstance(this).getInt("company_unit", 0);
        unitSingle = single;
        unitPair = shuang;
        // Runs before initProductList, so the adapter and the first totals reflect the repository
        // after this call.
        EStockOutProductRepository.getInstance().deleteChecked();
        initProductList();

        // Requests page 1 with a page size of 1000 and an empty condition; only this one page is
        // fetched.
        loadWarehouses(token, "1", "1000", "");
    }

    @OnClick(R.id.save)
    public void save() {
        String message = null;
        // Checks run in order: customer, then a non-empty list, then at least one checked row.
        // Only the first failure is reported.
        if (StringUtils.isEmpty(customerId)) {
            message = "请选择客户！";
        } else if (productAdapter.getData().size() > 0) {
            String items = "";
            try {
                JSONArray array = new JSONArray();
                for (EStockOutProductBean bean : productAdapter.getData()) {
                    // Only checked rows are sent, and every row gets the single activity-wide
                    // warehouse id. pack comes from getAmount, small from getPart, and amount from
                    // getUnit.
                    if (bean.getIsCheck()) {
                        JSONObject obj = new JSONObject();
                        obj.put("pid", bean.getPid());
                        obj.put("spid", bean.getSpid());
                        obj.put("wid", warehouseId);
                        obj.put("pack", bean.getAmount());
                        obj.put("small", bean.getPart());
                        obj.put("amount", bean.getUnit());
                        obj.put("price", bean.getPrice());
                        obj.put("remark", bean.getRemark());
                        array.put(obj);
                    }
                }
                if (array.length() == 0) {
                    // Returns directly with its own toast, so message stays null and nothing is
                    // submitted.
                    ToastUtils.show("请选择商品！");
                    return;
                }
                items = array.toString();
            } catch (JSONException e) {
                System.out.println(e.toString());
            }
            // The literal "1" is passed as isSalesman; confirm is "1" only while the switch is on.
            submitOutbound(
                    token,                             // token
                    DateUtils.getCurrentTime(),        // t
                    items,                             // items
                    tv_oper.getText().toString(),      // operator
                    customerId,                        // cid
                    "1",
                    sw_confirm.isChecked() ? "1" : "0" // confirm
            );
        } else {
            message = "请选择商品！";
        }
        if (message != null) {
            ToastUtils.show(message);
        }
    }

    private void submitOutbound(String token, String t, String items,
                                String operator, String cid, String isSalesman, String confirm) {
        BaseHttpObserver.disposeObserver(outboundObserver);
        outboundObserver = new BaseHttpObserver<BoundRecordBean>() {
            @Override
            public void next(BoundRecordBean info, int count) {
                ToastUtils.show("出库成功！");
                // On success the repository is emptied and both the totals and the adapter are
                // reloaded from it, so the screen shows an empty list and zero totals.
                EStockOutProductRepository.getInstance().deleteAll();
                updateTotals(EStockOutProductRepository.getInstance().getAll());
                productAdapter.setData(EStockOutProductRepository.getInstance().getAll());
                productAdapter.notifyDataSetChanged();
            }

            @Override
            public void complete() {}

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        WareHouseManagerModel.getInstance().addOutboundRecord(token, t, items, operator, cid, isSalesman,
                confirm, outboundObserver);
    }

    private void loadWarehouses(String token, String page, String pagesize, String condition) {
        // The progress indicator is dismissed only in complete; error shows a toast instead.
        showProgress("");
        BaseHttpObserver.disposeObserver(warehouseObserver);
        warehouseObserver = new BaseHttpObserver<List<WareHouseBean2>>() {
            @Override
            public void next(List<WareHouseBean2> list2, int count) {
                if (list2.size() > 0) {
                    warehouseList = list2;
                    // The first warehouse becomes the default selection. The picker is created
                    // here so that it is built with the loaded list.
                    selectedWarehouse = warehouseList.get(0);
                    warehouseId = selectedWarehouse.getId();
                    warehouseName = selectedWarehouse.getName();
                    tv_wname.setText(warehouseName);
                    initWarehousePicker();
                } else {
                    ToastUtils.show("暂无仓库列表！");
                }
            }

            @Override
            public void complete() {dismissProgress();}

            @Override
            public void error(ApiException e) {ToastUtils.show(e.toString());}
        };
        WareHouseManagerModel.getInstance().getWarehouseList2(token, page, pagesize, condition, warehouseObserver);
    }

    private void initProductList() {
        productAdapter = new StockOutProductAdapter(this);
        productAdapter.setData(EStockOutProductRepository.getInstance().getAll());
        updateTotals(EStockOutProductRepository.getInstance().getAll());
        productAdapter.setOnDataChangedListener(this);
        // White, one-dp dividers between rows.
        DefaultItemDecoration divider = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        rv_product_list.addItemDecoration(divider);
        // Every row gets a single right-side swipe item used for deletion.
        rv_product_list.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(StockOutSendActivity.this);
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
            public void onItemClick(SwipeMenuBridge bridge, int position) {
                bridge.closeMenu();
                bridge.getDirection();
                bridge.getPosition();
                // The key is read from the adapter row before that row is removed. The repository
                // and the adapter list are both trimmed at the same position, then the totals are
                // recomputed from the adapter's list.
                EStockOutProductRepository.getInstance().deleteByKey(productAdapter.getData().get(position).getKey());
                productAdapter.getData().remove(position);
                productAdapter.notifyItemRemoved(position);
                updateTotals(productAdapter.getData());
            }
        });
        rv_product_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(productAdapter);
    }

    private void initWarehousePicker() {
        warehousePicker = new WarehousePicker(this, new WarehousePicker.WarehouseSelectListener() {
            @Override
            public void onWarehouseSelected(WareHouseBean2 bean, int position) {
                // selectedWarehouse is updated as well as the id and name, because lv_warehouse
                // passes it back to the picker as the current choice.
                selectedWarehouse = bean;
                warehouseName = bean.getName();
                warehouseId = bean.getId();
                tv_wname.setText(warehouseName);
            }
        }, warehouseList);
        warehousePicker.setCancelableOutside(true);
        warehousePicker.setShowIndicator(false);
        warehousePicker.setAnimate(true);
    }

    protected void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Sums checked rows only. Each row counts as amount × punit + part pairs: for example, amount
     * 2, punit 6 and part 3 give 15 pairs, and a price of "10.5" adds 157.5 to the money total.
     * Float.parseFloat throws on a non-numeric price string.
     */
    public void updateTotals(List<EStockOutProductBean> data) {
        int allPrice = 0;
        float price = 0;
        int allPack = 0;
        int allSmall = 0;
        for (EStockOutProductBean bean : data) {
            if (bean.getIsCheck()) {
                int pairs = bean.getAmount() * bean.getPunit() + bean.getPart();
                allPack += bean.getAmount();
                allSmall += bean.getPart();
                allPrice += pairs;
                price += (pairs * Float.parseFloat(bean.getPrice()));
            }
        }
        String priceText = StringUtils.trimZeros(StringUtils.floatToString(price));
        // The integer part, before the first ".", is reformatted with thousands separators and the
        // fraction is appended unchanged. Both substring calls take the dot's index, so priceText
        // is expected to contain one.
        tv_price.setText("合计：￥" + StringUtils.formatThousands(Long.parseLong(priceText.substring(0, priceText.indexOf(".")))) + priceText.substring(priceText.indexOf(".")));
        // With the default labels, 2 packs, 3 loose and 15 pairs show as 共2件=15双 in mode 0, 共15双
        // in mode 1, and 共2件3双=15双 in mode 2.
        if (unitMode == 0) {
            tv_num.setText("共" + allPack + unitSingle + "=" + allPrice + unitPair);
        } else if (unitMode == 1) {
            tv_num.setText("共" + allPrice + unitPair);
        } else if (unitMode == 2) {
            tv_num.setText("共" + allPack + unitSingle + allSmall + unitPair + "=" + allPrice + unitPair);
        }
    }

    @Override
    protected void onDestroy() {
        BaseHttpObserver.disposeObserver(warehouseObserver);
        super.onDestroy();
    }
}
