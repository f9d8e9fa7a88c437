/*
 * Shows a paged list of customer order groups for the delivery screen, optionally narrowed to one
 * customer picked in CustomerListActivity. onCreateView reads the company code, token and role
 * from SpUtils, sets up the refresh layout and RecyclerView, and then asks loadPage for page 1 of
 * ten rows. Every load goes through requestOrders, whose reply appends rows to the shared orders
 * list, so each caller that wants a fresh list replaces orders first. Progress is shown and hidden
 * through AddDeliverActivity.getInstance(), so that activity must exist while loads run. Tapping a
 * row opens AddDeliverOfCustomerActivity, and result code 1 from it reloads as many rows as were
 * shown.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.DaiFahuo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddDeliverActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddDeliverOfCustomerActivity;
import com.jalmeria.shoes2.A25175Adapter.Employee.DaiFaHuo.OrderOfCustomerAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByCustomerBean2;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.OrderManagerModel;
import com.jalmeria.shoes2.R;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class AddDeliverOfCustomerFragment extends Fragment {
    @BindView(R.id.close)
    ImageView iv_close;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.order_list)
    RecyclerView rv_order_list;
    /**
     * Total row count from the last non-empty reply; onLoadMore turns it into a count of ten-row
     * pages.
     */
    private int totalCount;
    /**
     * Number of ten-row pages loaded so far. It starts at 0 and is set only in next().
     */
    private int currentPage;
    @BindView(R.id.tv_customer)
    TextView tv_customer;

    @BindView(R.id.tv_empty)
    TextView tv_empty;
    private int unusedCount;
    private OrderOfCustomerAdapter adapter;
    private Activity activity;
    private String keyword = "";
    private String searchText = "";
    private String sortField = "number";
    private String sortOrder = "desc";
    private String filterA = "";
    private String filterB = "";
    private String filterC = "";
    private String filterD = "";
    private String filterE = "";

    private String companyCode, token;
    private int role;
    /**
     * Customer id sent as filterCid. close() resets it to empty, and a customer picked in
     * onActivityResult sets it.
     */
    private String customerId = "";
    private int startPage = 1;
    /**
     * Rows collected across pages. next() appends to it and never clears it, so refresh, close and
     * reload paths assign a new list before calling loadPage.
     */
    private List<OrderByCustomerBean2.DataBean> orders = new ArrayList<>();


    /**
     * 请求当前页数据
     *
     * @param number
     * @param pageSize
     */
    private void loadPage(int number, int pageSize) {
        // Arguments map by position onto requestOrders: the company code is filterCmp, filterD and
        // filterE are the type and delivery filters, customerId is filterCid, "0" is
        // filterStoreNumber and "1" is exclFinish. All other filters are empty.
        requestOrders(token, number, pageSize + "", companyCode,
                filterD, filterE, "", "",
                "", customerId, "", "",
                "", "0", "1", ""
        );
    }

    /**
     * Observer of the latest request. It is kept so the next request and onDestroyView can dispose
     * it.
     */
    private BaseHttpObserver<OrderByCustomerBean2> orderObserver;

    private void requestOrders(String token, int page, String pageSize, String filterCmp,
                               String filterType, String filterEdelivery, String filterStartTime,
                               String filterInstoreStartTime, String filterEndTime, String filterCid,
                               String filterPackaging, String filterRefund, String filterNumber, String filterStoreNumber,
                               String exclFinish, String filterRefundStatus) {
        // Progress is shown for each request, and complete() hides it.
        AddDeliverActivity.getInstance().showProgress("");
        // Disposes the previous request's observer before a new one is built, so the field only
        // ever holds the newest handler.
        BaseHttpObserver.disposeObserver(orderObserver);
        orderObserver = new BaseHttpObserver<OrderByCustomerBean2>() {
            @Override
            public void next(OrderByCustomerBean2 bean, int count) {
                // Recorded when the reply arrives, so a failed page is asked for again. A page
                // size other than "10" means several pages are reloaded at once, so currentPage
                // becomes the number of ten-row pages covered. For example, size 30 gives page 3,
                // and the next load-more asks for page 4. pageSize must be numeric or parseInt
                // throws.
                if (pageSize.equals("10")) {
                    currentPage = page;
                } else {
                    int pSize = Integer.parseInt(pageSize);
                    currentPage = pSize / 10;
                }
                // With a total of 0, only the empty label changes; totalCount, orders and the
                // adapter keep their previous values.
                if (bean.getTotal() > 0) {
                    for (OrderByCustomerBean2.DataBean data : bean.getData()) {
                        orders.add(data);
                    }
                    totalCount = bean.getTotal();
                    // The adapter gets whichever list object orders currently is. After a refresh
                    // it picks up the new list on the first non-empty reply.
                    adapter.setData(orders);
                    adapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_order_list.setVisibility(View.VISIBLE);
                } else {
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
                ToastUtils.show(e.toString());
            }
        };
        // The page number is sent as a string. The trailing "1" and four empty strings are extra
        // arguments of getOrderByCustomer that this screen always fixes.
        OrderManagerModel.getInstance()
                .getOrderByCustomer(token, page + "", pageSize, filterCmp, filterType, filterEdelivery,
                        filterStartTime, filterInstoreStartTime, filterEndTime, filterCid,
                        filterPackaging, filterRefund, filterNumber, filterStoreNumber, exclFinish, filterRefundStatus,
                        "1", "", "", "", "", orderObserver);
    }

    /**
     * 配置recyclerview
     */
    private void setupRecycler() {
        // Uses the activity stored in onAttach, which runs before onCreateView.
        adapter = new OrderOfCustomerAdapter(activity);
        rv_order_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_order_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OrderOfCustomerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // 跳转当前所选客户的订单
                int position = rv_order_list.getChildAdapterPosition(view);

                // getChildAdapterPosition is negative when the view has no adapter position, for
                // example during a layout change; returning avoids get(-1).
                if (position < 0) {
                    return;
                }
                Intent intent = new Intent(activity, AddDeliverOfCustomerActivity.class);
                // Appending "" turns whatever getCid returns into the string extra. Request code 1
                // is not checked later, because onActivityResult branches on resultCode.
                intent.putExtra("cid", adapter.getData().get(position).getCid() + "");
                intent.putExtra("cname", adapter.getData().get(position).getCname());
                intent.putExtra("cnumber", adapter.getData().get(position).getCnumber());
                startActivityForResult(intent, 1);
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });
    }

    public static AddDeliverOfCustomerFragment newInstance() {
        return new AddDeliverOfCustomerFragment();
    }

    public AddDeliverOfCustomerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_deliver_of_customer, container, false);
        ButterKnife.bind(this, rootView);
        // Credentials are read before initRefresh and loadPage, because every request sends
        // companyCode and token. A missing token is passed on as null.
        companyCode = SpUtils.getInstance(activity).getString("shoes_cmp", "");
        token = SpUtils.getInstance(activity).getString("shoes_token", null);
        role = SpUtils.getInstance(activity).getInt("shoes_role", 0);
        initRefresh();
        setupRecycler();
        // Starts each new view with an empty list, so rows from an earlier view of this fragment
        // are not appended to.
        orders = new ArrayList<>();
        loadPage(1, 10);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Disposes the pending request together with the view whose widgets its reply would
        // update.
        BaseHttpObserver.disposeObserver(orderObserver);
        super.onDestroyView();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }


    /**
     * 初始化 Smart-Refresh
     */
    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshController) {
                // 刷新回调
                orders = new ArrayList<>();
                // Reloads from page 1 into a new list. finishRefresh runs straight away rather
                // than when the reply arrives, and the progress indicator covers the load.
                loadPage(1, 10);
                refreshController.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshController) {
                // 加载更多回调
                int pageCount = totalCount / 10;
                if (totalCount % 10 > 0) {
                    pageCount += 1;
                }
                if (currentPage + 1 > pageCount) {
                    ToastUtils.show("暂无更多！");
                } else {
                    loadPage(currentPage + 1, 10);
                }
                refreshController.finishLoadMore();
            }
        });
    }


    @OnClick(R.id.close)
    public void close() {//清空搜索内容
        // Clearing customerId removes the customer filter from the page-1 reload below.
        customerId = "";
        tv_customer.setText("");
        iv_close.setVisibility(View.GONE);
        orders = new ArrayList<>();
        loadPage(1, 10);
    }

    /**
     * 选择客户
     *
     */
    @OnClick(R.id.lv_customer)
    public void lv_customer() {
        // isSelect 1 opens the list for choosing; the chosen customer comes back through
        // onActivityResult with result code 10.
        Intent intentTouSu = new Intent(activity, CustomerListActivity.class);
        intentTouSu.putExtra("isSelect", 1);
        startActivityForResult(intentTouSu, 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent causes no reload. Branches test resultCode, not the request
        // codes 10 and 1.
        if (data != null) {
            if (resultCode == 10) {
                //客戶
                String cname = data.getStringExtra("cname");
                customerId = data.getStringExtra("cid");
                tv_customer.setText(cname);
                iv_close.setVisibility(View.VISIBLE);

                // A new customer starts a new list at page 1.
                orders = new ArrayList<>();
                loadPage(1, 10);

            } else if (resultCode == 1) {
                orders = new ArrayList<>();
                // Reloads every page already shown in one request at page 1. Example: with
                // currentPage 3, the page size is 30, and next() sets currentPage to 30/10 = 3
                // again. If no reply had arrived yet, currentPage 0 sends page size 0.
                loadPage(1, 10 * currentPage);
            }
        }

    }

}
