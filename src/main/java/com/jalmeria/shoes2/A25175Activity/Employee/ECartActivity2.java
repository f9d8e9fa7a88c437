/*
 * Shows the employee's cart, which is the set of order products held in EOrderProductRepository,
 * as a swipeable list where each row carries a checked flag. The repository is the shared state.
 * Single-row edits change the adapter's list and the repository together. Bulk edits write to the
 * repository and then reload the adapter from it. Every change ends in updateTotals, which
 * recomputes the selected-item count and price and switches between the list and the empty view.
 * The isOrder intent extra decides whether the bottom button opens AddOrderActivity2 or returns
 * result code 3 and finishes.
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

import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddOrderActivity2;
import com.jalmeria.shoes2.A25175Adapter.Product.ProductMallListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.EOrderProductBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.cart.EOrderProductRepository;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.List;

public class ECartActivity2 extends BaseActivity implements ProductMallListAdapter.Callback<EOrderProductBean> {

    @BindView(R.id.product_list)
    SwipeRecyclerView rv_product_list;

    @BindView(R.id.total_price)
    TextView tv_total_price;

    @BindView(R.id.tv_num)
    TextView tv_total_num;

    @BindView(R.id.ck_common)
    CheckBox ck_common;

    @BindView(R.id.addOrder)
    TextView tv_addOrder;

    @BindView(R.id.tv_empty)
    TextView tv_empty;

    @BindView(R.id.rv_addorder)
    RelativeLayout rv_addorder;

    @BindView(R.id.tv_delete)
    TextView tv_delete;

    @BindView(R.id.manage)
    TextView tv_manage;

    /**
     * Its data list is what row positions in the click handlers index into. Bulk operations
     * replace that list with setData, so do not keep references to an old list.
     */
    private ProductMallListAdapter<EOrderProductBean> adapter;
    /**
     * Read once in onCreate from the "isOrder" extra, default false. It steers addOrder, back and
     * onKeyDown.
     */
    private boolean isOrder = false;

    /**
     * Builds the adapter from the repository's current contents and installs the swipe menu, the
     * click listeners and the layout manager. It must run after ButterKnife.bind, because it
     * touches the bound views.
     */
    private void setupProductList() {
        // Sets the order button and empty/list visibility from the repository's size. updateTotals
        // at the end of this method sets the same state again from the adapter's data.
        if (EOrderProductRepository.getInstance().loadAll().size()>0){
            tv_addOrder.setEnabled(true);
            tv_empty.setVisibility(View.GONE);
            rv_product_list.setVisibility(View.VISIBLE);
        }else {
            tv_addOrder.setEnabled(false);
            tv_empty.setVisibility(View.VISIBLE);
            rv_product_list.setVisibility(View.GONE);
        }
        adapter = new ProductMallListAdapter<>(this);
        adapter.setActivity(this);
        adapter.setData(EOrderProductRepository.getInstance().loadAll());
        DefaultItemDecoration itemDecoration=new DefaultItemDecoration(getResources().getColor(R.color.white),-1,getResources().getDimensionPixelSize(R.dimen.dp_1));
        rv_product_list.addItemDecoration(itemDecoration);
        // Each row gets a single right-side swipe item, 70dp wide and as tall as the row.
        rv_product_list.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem swipeMenuItem = new SwipeMenuItem(ECartActivity2.this);
                swipeMenuItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                swipeMenuItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeMenuItem.setBackground(R.color.red_FF0014);
                swipeMenuItem.setText("删除");
                swipeMenuItem.setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(swipeMenuItem);
            }
        });
        rv_product_list.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();
                // Reads the key from the adapter's list before removing that element. Reversing
                // these two steps would delete the neighbouring item's key.
                EOrderProductRepository.getInstance().deleteByKey(adapter.getData().get(position).getKey());
                adapter.getData().remove(position);
                // notifyItemRemoved animates only this row, so the adapter list and the repository
                // must already agree at this point.
                adapter.notifyItemRemoved(position);
                updateTotals(adapter.getData());
            }
        });

        rv_product_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Flips the row's checked flag and persists it, so the selection survives a reload
                // from the repository.
                if (adapter.getData().get(position).getIsCheck()) {
                    adapter.getData().get(position).setIsCheck(false);
                } else {
                    adapter.getData().get(position).setIsCheck(true);
                }
                EOrderProductRepository.getInstance().update(adapter.getData().get(position));
                adapter.notifyItemChanged(position);
                updateTotals(adapter.getData());
            }
        });

        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(adapter);
        updateTotals(adapter.getData());
    }

    /**
     * Recomputes the footer from the given list. A non-empty list shows the list and enables the
     * order button; an empty list shows the empty view, disables the button and writes zero texts.
     */
    public void updateTotals(List<EOrderProductBean> list) {
        if (list.size() > 0) {
            double total_price = 0;
            int total_num = 0;
            for (EOrderProductBean bean : list) {
                if (bean.getIsCheck()) {
                    // Price is a string parsed per call. A non-numeric price makes
                    // Double.parseDouble throw NumberFormatException. Example: price "19.99" with
                    // unit 3 adds 59.97.
                    total_price += Double.parseDouble(bean.getPrice()) * bean.getUnit();
                    // Counts checked entries, not units: two checked rows with units 3 and 5 give
                    // 2.
                    total_num++;
                }
            }
            tv_total_num.setText("已选" + total_num + "种商品");
            // Rounds to cents by way of Math.round on hundredths. 59.97 gives 5997 / 100.0 =
            // 59.97. A whole total such as 20 prints as "￥20.0", unlike the "￥0.00" in the empty
            // branch.
            tv_total_price.setText("￥" + Math.round(total_price * 100) / 100.0);
            tv_addOrder.setEnabled(true);
            tv_empty.setVisibility(View.GONE);
            rv_product_list.setVisibility(View.VISIBLE);
        } else {
            tv_empty.setVisibility(View.VISIBLE);
            rv_product_list.setVisibility(View.GONE);
            tv_addOrder.setEnabled(false);
            tv_total_num.setText("已选0种商品");
            tv_total_price.setText("￥0.00");
        }
    }

    @OnClick(R.id.addOrder)
    public void addOrder() {
        // Outside order mode, the button opens AddOrderActivity2 only when the local permission
        // repository has an "addOrder" entry. A null lookup shows a toast instead.
        if (!isOrder) {
            if (LocalPermissionRepository.getInstance().findByPermission("addOrder") != null) {
                startActivity(new Intent(ECartActivity2.this, AddOrderActivity2.class));
            } else {
                ToastUtils.show("没有权限！");
            }
        } else {
            // In order mode, the button returns result code 3 with an empty intent to the caller
            // and closes.
            setResult(3, new Intent());
            finish();
        }
    }

    @OnClick(R.id.tv_delete)
    public void tv_delete() {
        // The loop only deletes from the repository and leaves the adapter list alone, so indices
        // stay valid while iterating. The list is then rebuilt from what remains.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getIsCheck()) {
                EOrderProductRepository.getInstance().deleteByKey(adapter.getData().get(i).getKey());
            }
        }
        adapter.setData(EOrderProductRepository.getInstance().loadAll());
        adapter.notifyDataSetChanged();
        updateTotals(adapter.getData());
    }

    @OnClick(R.id.clear)
    public void clear() {
        // Empties the whole repository, whatever the checked flags. Reloading then yields an empty
        // list, which updateTotals turns into the empty view.
        EOrderProductRepository.getInstance().deleteAll();
        adapter.setData(EOrderProductRepository.getInstance().loadAll());
        adapter.notifyDataSetChanged();
        updateTotals(adapter.getData());
    }

    @OnClick(R.id.manage)
    public void manage() {
        // Mode is kept in the label text itself. Anything other than the first label counts as
        // manage mode and switches back to the order bar.
        if (tv_manage.getText().equals("管理")) {
            rv_addorder.setVisibility(View.GONE);
            tv_delete.setVisibility(View.VISIBLE);
            tv_manage.setText("完成");
        } else {
            rv_addorder.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.GONE);
            tv_manage.setText("管理");
            // Totals are refreshed on leaving manage mode, since deletions may have changed the
            // list.
            updateTotals(adapter.getData());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_cart);
        ButterKnife.bind(this);
        isOrder = getIntent().getBooleanExtra("isOrder", false);
        if (isOrder){
            tv_addOrder.setText("完成");
        }else {
            tv_addOrder.setText("立即下单");
        }
        // Runs after the button label is set and before the select-all listener is attached, which
        // uses the adapter this creates.
        setupProductList();

        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Applies the select-all state to every stored product, not only to visible rows,
                // then reloads the adapter from the repository. Toggling single rows does not
                // change this checkbox.
                List<EOrderProductBean> list = EOrderProductRepository.getInstance().loadAll();
                for (EOrderProductBean bean : list){
                    bean.setIsCheck(isChecked);
                    EOrderProductRepository.getInstance().update(bean);
                }
                adapter.setData(EOrderProductRepository.getInstance().loadAll());
                adapter.notifyDataSetChanged();
                updateTotals(adapter.getData());
            }
        });
    }

    /**
     * Matches the back-key path: result code 3 is set only in order mode, and the screen then
     * finishes.
     */
    public void back(View v){
        if (isOrder) {
            setResult(3, new Intent());
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the key-down of BACK and returns true to consume it. All other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isOrder) {
                setResult(3, new Intent());
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
