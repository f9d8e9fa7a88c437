/*
 * Shows the orders still waiting to ship from one chosen warehouse. When the view is created, it
 * reads the company, token and role from shared preferences and fetches the warehouse list. It
 * then puts a placeholder entry with an empty id in front of that list and builds a picker over
 * it. Picking a warehouse, pulling to refresh, or coming back from the detail screen with result
 * code 1 each clear the orders and ask for up to 10000 orders with status "1"; only orders whose
 * existNotSend is 1 are kept. Tapping an order opens AddDeliverOfWarehouseActivity with its id,
 * the bean and the warehouse id, and progress is shown through AddDeliverActivity.getInstance().
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.DaiFahuo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddDeliverActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddDeliverOfWarehouseActivity;
import com.jalmeria.shoes2.A25175Adapter.Employee.DaiFaHuo.OrderOfWarehouseAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByWarehouseBean;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean2;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.OrderManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.A25175Utils.warehouse.WarehousePicker;
import com.jalmeria.shoes2.R;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddDeliverOfWarehouseFragment extends Fragment {

    private int role;
    private String company;
    private String token;
    private Activity activity;

    @BindView(R.id.lv)
    LinearLayout lv;
    @BindView(R.id.order_list)
    RecyclerView rv_order_list;
    private OrderOfWarehouseAdapter orderAdapter;
    /**
     * Rows shown by the adapter. next() only appends to this list, so every full reload first
     * replaces it with a new list.
     */
    private List<OrderByWarehouseBean> orders = new ArrayList<>();
    private BaseHttpObserver<List<OrderByWarehouseBean>> orderObserver;
    /**
     * totalCount holds the server's count from the last non-empty page, and currentPage feeds the
     * load-more page math in initRefresh.
     */
    private int totalCount ,currentPage, pageIndex;

    private String sortField = "number";
    private String sortOrder = "desc";
    private String searchKeyword = "";
    private String searchStart = "";
    private String searchEnd = "";
    /**
     * An empty id means the placeholder entry is selected; loadOrders then shows the empty view
     * and sends no request.
     */
    private String warehouseId = "";
    private String warehouseName = "";
    @BindView(R.id.tv_warehouse)
    TextView tv_warehouse;
    private List<WareHouseBean2> warehouses = new ArrayList<>();
    private BaseHttpObserver<List<WareHouseBean2>> warehouseObserver;
    private WarehousePicker warehousePicker;

    private WareHouseBean2 selectedWarehouse;

    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    private int pageSize = 1;

    /**
     * pageSize is passed on as a string, and fetchOrders compares it with "10" to decide how
     * currentPage is set.
     */
    private void loadOrders(int pageIndex,int pageSize){
        if(StringUtils.isEmpty(warehouseId)){
            tv_empty.setVisibility(View.VISIBLE);
            rv_order_list.setVisibility(View.GONE);
        }else {
            String status = "1";
            fetchOrders(token,company,pageIndex,pageSize+"","",status,warehouseId);
        }
    }

    private void fetchOrders(String token, String cmp,int pageIndex,String pageSize,String keyword,String status,String warehouseId) {
        AddDeliverActivity.getInstance().showProgress("");
        // Only one order observer is kept; the previous one goes to disposeObserver before a new
        // one replaces it.
        BaseHttpObserver.disposeObserver(orderObserver);
        orderObserver = new BaseHttpObserver<List<OrderByWarehouseBean>>() {
            @Override
            public void next(List<OrderByWarehouseBean> beans,int count) {
                // Set when the page arrives, so a failed load-more asks for it again. A 10-item
                // page keeps pageIndex as currentPage. Any other size gives pageSize/10, so a full
                // reload with 10000 sets currentPage to 1000.
                if (pageSize.equals("10")){
                    currentPage = pageIndex;
                }else {
                    currentPage = Integer.parseInt(pageSize)/10;
                }
                // An empty page shows the empty view and leaves totalCount and the list as they
                // were.
                if(beans.size()>0){
                    totalCount = count;
                    // only orders that still have unsent items
                    for (OrderByWarehouseBean b : beans){
                        if(b.getExistNotSend() == 1){
                            orders.add(b);
                        }
                    }

                    // The adapter is handed the same list reference each time, then fully redrawn.
                    orderAdapter.setData(orders);
                    orderAdapter.notifyDataSetChanged();
                    // Visibility follows the accumulated list, so a page with no unsent orders
                    // still leaves earlier rows visible.
                    if(orders.size()>0){
                        tv_empty.setVisibility(View.GONE);
                        rv_order_list.setVisibility(View.VISIBLE);
                    }else {
                        tv_empty.setVisibility(View.VISIBLE);
                        rv_order_list.setVisibility(View.GONE);
                    }
                }else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_order_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void complete() {
                AddDeliverActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                // Errors show the exception text as a toast and leave the list unchanged.
                ToastUtils.show(e.toString());
            }
        };
        OrderManagerModel.getInstance().listProductW(token,cmp,pageIndex+"",pageSize,keyword,status,warehouseId,orderObserver);
    }

    private void loadWarehouses(String token,String page,String pageSize,String keyword){
        AddDeliverActivity.getInstance().showProgress("");
        BaseHttpObserver.disposeObserver(warehouseObserver);
        warehouseObserver = new BaseHttpObserver<List<WareHouseBean2>>() {
            @Override
            public void next(List<WareHouseBean2> beans, int count) {
                if(beans.size()>0){
                    // Placeholder at index 0 with an empty id; choosing it makes loadOrders show
                    // the empty view instead of querying.
                    WareHouseBean2 b = new WareHouseBean2();
                    b.setId("");
                    b.setName("请选择仓库");
                    // This appends, so onCreateView resets warehouses before the only call to
                    // loadWarehouses.
                    warehouses.add(b);
                    for (WareHouseBean2 bean : beans){
                        warehouses.add(bean);
                    }
                    // After each load, the selection and label go back to the placeholder.
                    selectedWarehouse = warehouses.get(0);
                    warehouseId = "";
                    warehouseName = "请选择仓库";
                    tv_warehouse.setText(warehouseName);
                    // This builds and configures the picker; it is opened later from lv_warehouse.
                    showWarehousePicker();
                }else {
                    ToastUtils.show("暂无仓库列表！");
                }

            }

            @Override
            public void complete() {
                AddDeliverActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        WareHouseManagerModel.getInstance().getWarehouseList2(token,page,pageSize,keyword,warehouseObserver);
    }

    private void initOrderList() {
        orderAdapter = new OrderOfWarehouseAdapter(activity);
        orderAdapter.setFragment(this);
        rv_order_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_order_list.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new OrderOfWarehouseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // getChildAdapterPosition gives a negative value for a view no longer bound to an
                // adapter position, so such clicks are ignored.
                int position = rv_order_list.getChildAdapterPosition(v);
                if(position < 0)
                    return;
                Intent intent = new Intent(activity, AddDeliverOfWarehouseActivity.class);
                intent.putExtra("pid",orderAdapter.getData().get(position).getId()+"");
                // The cast requires OrderByWarehouseBean to be Serializable; otherwise it throws
                // ClassCastException when an order is tapped.
                intent.putExtra("bean",(Serializable) orderAdapter.getData().get(position));
                intent.putExtra("wid",warehouseId);
                // Request code 1. onActivityResult does not check it and reloads on result code 1
                // with non-null data.
                startActivityForResult(intent,1);
            }

            @Override
            public void onItemLongClick(View v) {

            }
        });
    }

    private void showWarehousePicker(){
        warehousePicker = new WarehousePicker(activity, new WarehousePicker.WarehouseSelectListener() {
            @Override
            public void onWarehouseSelected(WareHouseBean2 warehouse, int position) {
                selectedWarehouse = warehouse;
                warehouseName = warehouse.getName();
                warehouseId = warehouse.getId();
                tv_warehouse.setText(warehouseName);
                // A new list is needed because next() only appends; without it, the new
                // warehouse's orders would be added under the old ones.
                orders = new ArrayList<>();
                // Loads everything at once. Per the size rule in next(), a pageSize of 10000 sets
                // currentPage to 1000.
                loadOrders(1,10000);
            }
        }, warehouses);

        warehousePicker.setCancelable(true);
        warehousePicker.setShowSearch(false);

        warehousePicker.setShowAtBottom(true);

    }


    public static AddDeliverOfWarehouseFragment newInstance() {
        return new AddDeliverOfWarehouseFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
    }

    /**
     * Sets the whole window's opacity; Android reads alpha from 0 (transparent) to 1 (opaque).
     */
    protected void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_deliver_of_warehouse, container, false);
        ButterKnife.bind(this, view);
        company = SpUtils.getInstance(activity).getString("shoes_cmp", "");
        // Token defaults to null when it is not stored, while company defaults to an empty string.
        token = SpUtils.getInstance(activity).getString("shoes_token", null);
        role = SpUtils.getInstance(activity).getInt("shoes_role", 0);
        initRefresh();
        initOrderList();
        // Cleared here because the warehouse callback appends the placeholder and results to this
        // list.
        warehouses = new ArrayList<>();
        loadWarehouses(token,"1","10000","");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Both request callbacks write to bound views, so they are disposed here before the view
        // goes away.
        BaseHttpObserver.disposeObserver(orderObserver);
        BaseHttpObserver.disposeObserver(warehouseObserver);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        // Load-more is turned off, so the layout only offers pull-to-refresh, which reloads all
        // orders.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout controller) {
                // finishRefresh is called right after starting the request, so the header closes
                // without waiting for the response.
                orders = new ArrayList<>();
                loadOrders(1,10000);
                controller.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout controller) {
                int pages;
                // pages is totalCount divided by 10, rounded up. For example, 25 gives 3: from
                // currentPage 2, page 3 is loaded with size 10; from currentPage 3, the "no more"
                // toast shows.
                if (totalCount % 10 > 0) {
                    pages = totalCount / 10 + 1;
                } else {
                    pages = totalCount / 10;
                }
                if (currentPage + 1 > pages) {
                    ToastUtils.show("暂无更多！");
                } else {
                    loadOrders(currentPage+1,10);
                }
                controller.finishLoadMore();
            }
        });
    }

    @OnClick(R.id.lv_warehouse)
    public void lv_warehouse(){
        // The picker stays null until the warehouse request returns at least one warehouse.
        if(warehousePicker != null){
            // Opens with the current selection, which is the placeholder until the user picks a
            // warehouse.
            warehousePicker.show(selectedWarehouse);
        }else {
            ToastUtils.show("暂无仓库列表！");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload needs both non-null result data and result code 1; a cancelled detail screen
        // leaves the list as it is.
        if(data != null){
            if(resultCode == 1){
                orders = new ArrayList<>();
                loadOrders(1,10000);
            }

        }
    }


}
