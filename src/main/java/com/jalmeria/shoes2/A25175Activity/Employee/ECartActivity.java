/*
 * Shows the local cart held in ELocalProductRepository in a swipeable list. Items can be checked
 * by tap or select-all, and removed by swipe, by batch delete in manage mode, or all at once.
 * After each change updateSummary recomputes totals. Most actions change the repository and then
 * reload the adapter from getAll(); swipe-delete edits both lists directly. Opened with "isOrder"
 * true, the bottom button and back both finish with result code 3. Otherwise, shoesType picks the
 * order screen and whether permission is checked.
 */
package com.jalmeria.shoes2.A25175Activity.Employee;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddOrderActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddOrderActivity2;
import com.jalmeria.shoes2.A25175Adapter.Product.ProductMallListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ELocalProductBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.cart.ELocalProductRepository;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.List;

public class ECartActivity extends BaseActivity implements ProductMallListAdapter.Callback<ELocalProductBean> {

    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.product_list)
    SwipeRecyclerView rv_product_list;
    @BindView(R.id.tv_num)
    TextView tv_total_num;
    @BindView(R.id.total_price)
    TextView tv_total_price;
    @BindView(R.id.rv_addorder)
    RelativeLayout rv_addorder;
    @BindView(R.id.manage)
    TextView tv_manage;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.ck_common)
    CheckBox ck_common;
    @BindView(R.id.addOrder)
    TextView tv_addOrder;
    private ProductMallListAdapter<ELocalProductBean> productAdapter;
    /**
     * Read from the "isOrder" intent extra, default false; in this mode the screen returns to its
     * caller instead of starting an order.
     */
    private boolean isOrderMode = false;
    /**
     * Stored "shoes_type", default 0; 0 requires the "addOrder" permission and opens
     * AddOrderActivity2, any other value opens AddOrderActivity.
     */
    private int shoesType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_cart);
        ButterKnife.bind(this);
        this.shoesType = SpUtils.getInstance(this).getInt("shoes_type", 0);
        isOrderMode = getIntent().getBooleanExtra("isOrder", false);
        // The bottom button shows a finish label in order mode and an order-now label otherwise.
        tv_addOrder.setText(isOrderMode ? "完成" : "立即下单");
        initProductList();
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Select-all writes the flag into every stored product, then reloads the adapter
                // from the repository so list and store agree before totals are recomputed.
                for (ELocalProductBean product : ELocalProductRepository.getInstance().getAll()) {
                    product.setIsCheck(isChecked);
                    ELocalProductRepository.getInstance().update(product);
                }
                productAdapter.setData(ELocalProductRepository.getInstance().getAll());
                productAdapter.notifyDataSetChanged();
                updateSummary(productAdapter.getData());
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of back is consumed; every other key goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (isOrderMode) {
                Intent intent = new Intent();
                // Result code 3 with an empty intent; back() and addOrder() use the same code in
                // order mode.
                setResult(3, intent);
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void back(View view) {
        if (isOrderMode) {
            Intent intent = new Intent();
            setResult(3, intent);
        }
        finish();
    }

    @OnClick(R.id.manage)
    public void manage() {
        // The mode is read from the label text itself: manage mode hides the order bar and shows
        // delete, and leaving it recomputes totals.
        if (tv_manage.getText().equals("管理")) {
            rv_addorder.setVisibility(View.GONE);
            tv_delete.setVisibility(View.VISIBLE);
            tv_manage.setText("完成");
        } else {
            rv_addorder.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.GONE);
            tv_manage.setText("管理");
            updateSummary(productAdapter.getData());
        }
    }

    @OnClick(R.id.tv_delete)
    public void tv_delete() {
        // Only the repository is changed inside the loop, so the adapter list being indexed keeps
        // its size; it is reloaded afterwards.
        for (int i = 0; i < productAdapter.getData().size(); i++) {
            if (productAdapter.getData().get(i).getIsCheck()) {
                ELocalProductRepository.getInstance().deleteByKey(productAdapter.getData().get(i).getKey());
            }
        }
        productAdapter.setData(ELocalProductRepository.getInstance().getAll());
        productAdapter.notifyDataSetChanged();
        updateSummary(productAdapter.getData());
    }

    @OnClick(R.id.clear)
    public void clear() {
        // Removes every stored product without asking; the reload then leaves an empty list and
        // updateSummary shows the empty state.
        ELocalProductRepository.getInstance().deleteAll();
        productAdapter.setData(ELocalProductRepository.getInstance().getAll());
        productAdapter.notifyDataSetChanged();
        updateSummary(productAdapter.getData());
    }

    @OnClick(R.id.addOrder)
    public void addOrder() {
        if (!isOrderMode) {
            // A customer may order; an employee needs a non-null record for "addOrder".
            if (this.shoesType != 0 || LocalPermissionRepository.getInstance().findByPermission("addOrder") != null) {
                Intent toAddOrder;
                if (this.shoesType == 0) {
                    toAddOrder = new Intent(ECartActivity.this, AddOrderActivity2.class);
                } else {
                    toAddOrder = new Intent(ECartActivity.this, AddOrderActivity.class);
                }
                startActivity(toAddOrder);
            } else {
                ToastUtils.show("没有权限！");
            }
        } else {
            Intent intent = new Intent();
            setResult(3, intent);
            finish();
        }

    }

    private void initProductList() {
        // Sets the initial empty or list view; updateSummary at the end of this method sets the
        // same views again.
        if (ELocalProductRepository.getInstance().getAll().size() > 0) {
            tv_empty.setVisibility(View.GONE);
            rv_product_list.setVisibility(View.VISIBLE);
        } else {
            tv_empty.setVisibility(View.VISIBLE);
            rv_product_list.setVisibility(View.GONE);
        }
        productAdapter = new ProductMallListAdapter<>(this);
        productAdapter.setActivity(this);
        productAdapter.setData(ELocalProductRepository.getInstance().getAll());
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        rv_product_list.addItemDecoration(itemDecoration);
        rv_product_list.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // Each row gets one right-swipe delete item, 70dp wide and full row height.
                SwipeMenuItem deleteItem = new SwipeMenuItem(ECartActivity.this);
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setBackground(R.color.red_FF0014);
                deleteItem.setText("删除");
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                swipeRightMenu.addMenuItem(deleteItem);
            }
        });
        rv_product_list.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();
                // The key is read from the adapter list before that row is removed. The row is
                // then removed from the list in place, without reloading from the repository.
                ELocalProductRepository.getInstance().deleteByKey(productAdapter.getData().get(adapterPosition).getKey());
                productAdapter.getData().remove(adapterPosition);
                productAdapter.notifyItemRemoved(adapterPosition);
                updateSummary(productAdapter.getData());
            }
        });
        rv_product_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a row flips the item's check flag, writes it to the repository and
                // recomputes totals, like select-all.
                if (productAdapter.getData().get(position).getIsCheck()) {
                    productAdapter.getData().get(position).setIsCheck(false);
                } else {
                    productAdapter.getData().get(position).setIsCheck(true);
                }
                // Persists the new flag so a later getAll() reload keeps the selection.
                ELocalProductRepository.getInstance().update(productAdapter.getData().get(position));
                productAdapter.notifyItemChanged(position);
                updateSummary(productAdapter.getData());
            }
        });
        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(productAdapter);
        // Computes the totals for the items that are already checked when the screen opens.
        updateSummary(productAdapter.getData());
    }

    /**
     * Totals cover checked items only. Price is a string parsed as double and multiplied by
     * getUnit(), e.g. "12.5" × 4 = 50.0. totalNum counts products, not units. A non-numeric price
     * throws NumberFormatException.
     */
    public void updateSummary(List<ELocalProductBean> datas) {
        // An empty list switches to the empty view and shows fixed zero totals instead of running
        // the loop.
        if (datas.size() > 0) {
            double total = 0d;
            int totalNum = 0;
            for (ELocalProductBean responseBean : datas) {
                if (responseBean.getIsCheck()) {
                    total += (Double.parseDouble(responseBean.getPrice()) * responseBean.getUnit());
                    totalNum++;
                }
            }
            tv_total_num.setText("已选" + totalNum + "种商品");
            // The total is rounded to cents and printed as is, e.g. "￥50.0", unlike the fixed
            // "￥0.00" for an empty list.
            tv_total_price.setText("￥" + Math.round(total * 100) / 100.0);
            // Keeps the list visible whenever at least one product remains, whether or not any is
            // checked.
            tv_empty.setVisibility(View.GONE);
            rv_product_list.setVisibility(View.VISIBLE);
        } else {
            tv_empty.setVisibility(View.VISIBLE);
            rv_product_list.setVisibility(View.GONE);
            tv_total_num.setText("已选" + 0 + "种商品");
            tv_total_price.setText("￥0.00");
        }
    }
}
