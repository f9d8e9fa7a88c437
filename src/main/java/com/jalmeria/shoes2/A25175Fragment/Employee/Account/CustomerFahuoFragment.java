/*
 * Shows one customer's delivery records as a paged, pull-to-refresh list, read from the send-data
 * section of the same getCustomerPayment response. newInstance stores the customer id, send status
 * and date range as arguments, onCreate reads them back, and onCreateView binds the views, loads
 * the token and company from SpUtils, wires refresh and load-more, then requests page 1. Each
 * request goes through loadPage into fetchPayments, which replaces the single shared observer. Its
 * next() appends rows to dataList and records currentPage and totalCount, and the load-more
 * handler uses those two to stop at the last page.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Account;

import android.app.Activity;
import android.content.Context;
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
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerAccountActivity;
import com.jalmeria.shoes2.A25175Adapter.Account.CustomerFahuoListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.CustomerAccountBean2;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.AccountManagerModel;
import com.jalmeria.shoes2.R;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class CustomerFahuoFragment extends Fragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate; changing one side alone leaves
     * the matching field null.
     */
    private static final String ARG_CUSTOMER_ID = "cid";
    private static final String ARG_SEND_STATUS = "sendComplete";
    private static final String ARG_START = "start";
    private static final String ARG_END = "end";


    /**
     * Set in onAttach and used as the Context for the adapter, layout manager, refresh header and
     * footer and SpUtils.
     */
    private Activity activity;
    private String customerId, sendStatus, startDate, endDate, token, company;

    /**
     * Filled by CustomerFahuoFragment_ViewBinding during ButterKnife.bind in onCreateView.
     */
    @BindView(R.id.list)
    RecyclerView rv_list;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;

    private CustomerFahuoListAdapter adapter;
    /**
     * Rows accumulated across pages; refresh swaps in a new list, which reaches the adapter only
     * on the next response with a count above zero.
     */
    private List<CustomerAccountBean2.SendDataBean.DataBean> dataList = new ArrayList<>();
    /**
     * currentPage is the 1-based page of the last successful response; totalCount is the last row
     * total above zero that the server reported.
     */
    private int currentPage, totalCount;

    /**
     * Holds only the newest request's observer, so it can be disposed by the next fetch and by
     * onDestroyView.
     */
    private BaseHttpObserver<CustomerAccountBean2> observer;

    /**
     * The page size "10" has to agree with the divisor 10 in the load-more page count.
     */
    private void loadPage(int page){
        fetchPayments(token, company, page, "10", customerId, startDate, endDate, sendStatus);
    }

    private void fetchPayments(String token, String company, int page, String rpp,
                               String id, String start, String end, String complete) {
        CustomerAccountActivity.getInstance().showProgress("");
        // currentPage is only advanced once the response arrives, so a failed load can be retried.
        // The previous observer is disposed first, so an older, slower response cannot append
        // after a newer one.
        BaseHttpObserver.disposeObserver(observer);
        observer = new BaseHttpObserver<CustomerAccountBean2>() {
            @Override
            public void next(CustomerAccountBean2 customerAccountBean, int count) {
                currentPage = page;
                // The send-data count is the total number of rows, not the rows in this page; zero
                // shows the empty view and keeps totalCount and dataList unchanged.
                if (customerAccountBean.getSendData().getCount() > 0) {
                    totalCount = customerAccountBean.getSendData().getCount();
                    for (CustomerAccountBean2.SendDataBean.DataBean bean : customerAccountBean.getSendData().getData()) {
                        dataList.add(bean);
                    }
                    // setData is repeated because dataList may be a new object after a refresh.
                    adapter.setData(dataList);
                    adapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void complete() {
                CustomerAccountActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                // A failed request only shows a toast, leaving currentPage at the last page that
                // loaded.
                ToastUtils.showToast(e.toString());
            }
        };
        // The request carries the page as a string ("" + 3 gives "3") plus the filters from
        // onCreate.
        AccountManagerModel.getInstance().getCustomerPayment(token, company,
                "" + page, rpp, id, start, end, complete, observer);
    }

    @Override
    public void onDestroyView() {
        // Disposing keeps a late response from updating views that are being released, and the
        // progress is hidden here in case complete() is never reached.
        BaseHttpObserver.disposeObserver(observer);
        CustomerAccountActivity.getInstance().dismissProgress();
        super.onDestroyView();
    }

    /**
     * The adapter is created before loadPage(1) because the response handler calls
     * adapter.setData.
     */
    private void setupList(){
        adapter = new CustomerFahuoListAdapter(activity);
        adapter.setFragment(this);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new CustomerFahuoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                rv_list.getChildAdapterPosition(view);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        dataList = new ArrayList<>();
        loadPage(1);
    }


    public CustomerFahuoFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments set here are read again in onCreate, so the filters are still there when the
     * framework recreates the fragment with the empty constructor.
     */
    public static CustomerFahuoFragment newInstance(String customerId, String sendComplete, String startDate, String endDate) {
        CustomerFahuoFragment fragment = new CustomerFahuoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CUSTOMER_ID, customerId);
        args.putString(ARG_SEND_STATUS, sendComplete);
        args.putString(ARG_START, startDate);
        args.putString(ARG_END, endDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host Context is not an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the four filters remain null and are passed to the request as null.
        if (getArguments() != null) {
            customerId = getArguments().getString(ARG_CUSTOMER_ID);
            sendStatus = getArguments().getString(ARG_SEND_STATUS);
            startDate = getArguments().getString(ARG_START);
            endDate = getArguments().getString(ARG_END);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_fahuo, container, false);
        ButterKnife.bind(this, view);
        // A missing token is read as null and a missing company as an empty string.
        token = SpUtils.getInstance(activity).getString("shoes_token",null);
        company = SpUtils.getInstance(activity).getString("shoes_cmp","");
        setupRefresh();
        setupList();
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    public void setupRefresh(){//下拉刷新、上拉加载
        //设置 Head
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        //设置 Footer
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts over at page 1 with a fresh list; finishRefresh is called
                // immediately, not when the data returns.
                dataList = new ArrayList<>();
                loadPage(1);
                refreshlayout.finishRefresh();//设置"刷新完成"方法，
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Ceiling division of the row total: 31 rows give 31 / 10 = 3, plus 1 for the
                // remainder, so 4 pages.
                int page = totalCount / 10;
                if (totalCount % 10 > 0) {
                    page++;
                }
                // With 4 pages and currentPage 4 the test is 5 > 4, so a toast is shown; with
                // totalCount 0 no further page is ever requested.
                if (currentPage + 1 > page) {
                    ToastUtils.showToast("暂无更多！");
                } else {
                    loadPage(currentPage+1);
                }
                // The footer stops loading straight away in both branches.
                refreshlayout.finishLoadMore();
            }
        });
    }
}
