/*
 * Shows the order results of a search as a list paged ten orders at a time. Pull-down starts over
 * from page 1, and pull-up loads the next page. The search text comes in through newInstance, is
 * read in onCreate, and goes into every request with the stored token and company. loadOrders
 * appends each page's orders to orderList and hands that list to the adapter, and the page and
 * total recorded from responses drive the load-more check. Tapping an order opens its detail
 * screen only when the local permission store holds "orderDetail".
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.OrderDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.SearchActivity;
import com.jalmeria.shoes2.A25175Adapter.Draft.EOrderListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.EOrderBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.OrderManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class SOrderFragment extends Fragment {

    private static final String ARG_CONTENT = "content";
    private String content;

    @BindView(R.id.order_list)
    RecyclerView rv_order_list;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    private Activity activity;
    private String token;
    private String company;
    private EOrderListAdapter adapter;
    /**
     * Holds every page loaded so far. Refresh swaps in a new empty list before asking for page 1,
     * and each later page is appended to it.
     */
    private List<OrderBean> orderList = new ArrayList<>();
    /**
     * Page number of the last response received; it stays 0 until the first response arrives.
     */
    private int page;
    /**
     * Order count reported by the server, updated only by responses whose total is above zero; the
     * load-more page count is worked out from it.
     */
    private int total;
    private BaseHttpObserver<EOrderBean> orderObserver;

    /**
     * Sends one order-list request, passing the page as a string and all other filters through
     * unchanged. Every call here uses page size "10", the search text as content, type "1", and ""
     * for the rest.
     */
    private void loadOrders(String token, String company, int page, String pageSize, String username, String datestart,
                            String dateend, String otype, String content, String orderby, String desc, String usernick,
                            String iscommission, String isorder, String filter5, String id, String name, String type) {

        SearchActivity.getInstance().showProgress("");

        BaseHttpObserver.disposeObserver(orderObserver);

        orderObserver = new BaseHttpObserver<EOrderBean>() {
            @Override
            public void next(EOrderBean orderBean, int total) {
                // The page number is recorded when its response arrives, and load-more counts on
                // from this value.
                SOrderFragment.this.page = page;
                // A total of 0 shows the empty text and hides the list, but keeps orderList and
                // the earlier total as they were.
                if (total > 0) {
                    // Orders are added to the shared list, so page 2 lands after page 1 instead of
                    // replacing it.
                    for (OrderBean orderDetailBean : orderBean.getOrderBeanList()) {
                        orderList.add(orderDetailBean);
                    }

                    adapter.setList(orderList);
                    adapter.notifyDataSetChanged();
                    SOrderFragment.this.total = total;

                    tv_empty.setVisibility(View.GONE);
                    rv_order_list.setVisibility(View.VISIBLE);

                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_order_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void complete() {
                SearchActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };

        OrderManagerModel.getInstance()
                .getOrderList(token, company,
                        page + "",
                        pageSize,
                        username,
                        datestart,
                        dateend,
                        otype,
                        content,
                        orderby,
                        desc,
                        usernick,
                        iscommission,
                        isorder, filter5, id, name, type, orderObserver);
    }

    private void initAdapter() {
        adapter = new EOrderListAdapter(activity);
        rv_order_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_order_list.setAdapter(adapter);

        adapter.setOnItemClickListener(new EOrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int pos = rv_order_list.getChildAdapterPosition(view);
                if (pos < 0) return;
                // The stored permissions are checked on every tap; without "orderDetail" only a
                // toast appears.
                if (LocalPermissionRepository.getInstance().findByPermission("orderDetail") != null) {
                    Intent intent = new Intent(activity, OrderDetailActivity.class);
                    intent.putExtra("order_id", adapter.getList().get(pos).getId());
                    startActivity(intent);
                } else {
                    ToastUtils.show("没有权限！");
                }
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
    }

    public SOrderFragment() {
        // Required empty public constructor
    }

    public static SOrderFragment newInstance(String content) {
        SOrderFragment fragment = new SOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            content = getArguments().getString(ARG_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_s_order, container, false);
        ButterKnife.bind(this, view);
        company = SpUtils.getInstance(activity).getString("shoes_cmp", "");
        // Both preferences must be read before the first loadOrders call below, which sends them.
        token = SpUtils.getInstance(activity).getString("shoes_token", null);

        initRefresh();

        initAdapter();

        // First load asks for page 1; the page field is set to 1 only when its response arrives.
        loadOrders(token, company, 1, "10", "", "", "", "", content, "", "", "", "", "", "", "", "", "1");

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @Override
    public void onDestroyView() {
        // Disposes the current request observer before the view is torn down.
        BaseHttpObserver.disposeObserver(orderObserver);
        super.onDestroyView();
    }

    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        // The footer enables the pull-up gesture that triggers load-more.
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout controller) {
                // A new list is needed so the refreshed page 1 does not append to the pages
                // already shown.
                orderList = new ArrayList<>();
                loadOrders(token, company, 1, "10", "", "", "", "", content, "", "", "", "", "", "", "", "", "1");
                controller.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout controller) {
                // pages of 10 orders each
                int totalPage = total / 10;
                // Rounds up a partial last page. Example: total 23 gives 23 / 10 = 2 plus 1 for
                // the remainder 3, so 3 pages. Total 0 gives 0 pages.
                if (total % 10 > 0) {
                    totalPage++;
                }
                // With 3 pages and page 3 loaded, 4 > 3, so only the toast shows and no request is
                // sent.
                if (page + 1 > totalPage) {
                    ToastUtils.show("暂无更多！");
                } else {
                    loadOrders(token, company, page + 1, "10", "", "", "", "", content, "", "", "", "", "", "", "", "", "1");
                }

                // The load-more indicator closes whether or not a request was sent.
                controller.finishLoadMore();
            }
        });
    }
}
