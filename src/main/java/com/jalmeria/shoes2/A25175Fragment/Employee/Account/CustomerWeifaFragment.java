/*
 * Shows a paged, growing list of a customer's not-sent records, using the filters passed to
 * newInstance. onCreate reads the customer, state and date range back from the arguments.
 * onCreateView binds the views, reads the token and company from preferences, wires
 * pull-to-refresh and load-more, and then requests page 1. Each request goes through
 * fetchCustomerPayment, which keeps one observer in a field. Its next callback appends the rows to
 * dataList, hands the list to the adapter and switches between the list and the empty text.
 * Refresh starts dataList over, while load-more asks for the page after the last one answered.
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

import com.scwang.smart.refresh.header.ClassicsHeader;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerAccountActivity;
import com.jalmeria.shoes2.A25175Adapter.CustomerWeifaListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.CustomerAccountBean2;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.AccountManagerModel;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerWeifaFragment extends Fragment {
    private Activity activity;
    private String token;
    private String company;
    @BindView(R.id.list)
    RecyclerView rv_list;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds the observer of the latest request; it is replaced on every fetch and disposed in
     * onDestroyView.
     */
    private BaseHttpObserver<CustomerAccountBean2> customerPaymentObserver;
    /**
     * Set only in next, so a failed request leaves it unchanged and the next load-more asks for
     * the same page again.
     */
    private int page;
    private String customerId;
    private String sendComplete;
    private String startDate;
    private String endDate;
    private int notSendCount;
    /**
     * Rows from every page loaded since the last reset; each successful response appends to it.
     */
    private List<CustomerAccountBean2.NotSendDataBean> dataList = new ArrayList<>();
    private CustomerWeifaListAdapter adapter;
    public CustomerWeifaFragment() {
    }
    private void loadPage(int page){
        // Page size is fixed at 10; the customer, date range and state all come from the fragment
        // arguments.
        fetchCustomerPayment(token, company, page, "10", customerId, startDate, endDate, sendComplete);
    }


    private void fetchCustomerPayment(String token, String company, int page, String pageSize, String customerId, String date1, String date2, String state){
        // The progress indicator belongs to the CustomerAccountActivity instance and is dismissed
        // in complete.
        CustomerAccountActivity.getInstance().showProgress("");
        // The earlier observer is disposed before the field is overwritten, so the field never
        // loses track of a request that is still open.
        BaseHttpObserver.disposeObserver(customerPaymentObserver);
        customerPaymentObserver = new BaseHttpObserver<CustomerAccountBean2>() {
            @Override
            public void next(CustomerAccountBean2 customerAccountBean2, int total) {
                // Records the requested page even when the response is empty. For example, a
                // load-more after page 2 asks for page 3, and page becomes 3 even with no rows.
                CustomerWeifaFragment.this.page = page;
                // An empty page shows the empty text only when nothing was loaded before, so an
                // empty later page keeps earlier rows on screen.
                if (customerAccountBean2.getNotSendData().size() > 0){
                    notSendCount = customerAccountBean2.getNotSendData().size();
                    for (CustomerAccountBean2.NotSendDataBean dataBean : customerAccountBean2.getNotSendData()){
                        dataList.add(dataBean);
                    }
                    // The whole accumulated list is passed again and fully redrawn, not just the
                    // new rows.
                    adapter.setData(dataList);
                    adapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                }else if (dataList.isEmpty()) {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void complete() {
                CustomerAccountActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException exception) {
                ToastUtils.show(exception.toString());
            }
        };
        // The page number is sent as a string; state carries the sendComplete argument.
        AccountManagerModel.getInstance().getCustomerPayment(token, company, page+"", pageSize, customerId, date1, date2, state, customerPaymentObserver);
    }
    private void initRecyclerView(){
        adapter = new CustomerWeifaListAdapter(activity);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
        //设置item单机事件
        adapter.setOnItemClickListener(new CustomerWeifaListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                rv_list.getChildAdapterPosition(view);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        // Starting from a new list means page 1 is appended to nothing.
        dataList = new ArrayList<>();
        loadPage(1);
    }

    /**
     * Stores the filters under the keys that onCreate reads back; start and end become the date
     * range of every request.
     */
    public static CustomerWeifaFragment newInstance(String customerId, String sendComplete, String start, String end) {
        CustomerWeifaFragment fragment = new CustomerWeifaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cid", customerId);
        bundle.putString("sendComplete", sendComplete);
        bundle.putString("start", start);
        bundle.putString("end", end);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws if the host context is not an Activity. The activity is later used for
        // preferences, the adapter, the layout manager and the refresh header and footer.
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            customerId = getArguments().getString("cid");
            sendComplete = getArguments().getString("sendComplete");
            startDate = getArguments().getString("start");
            endDate = getArguments().getString("end");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_weifa, container, false);
        ButterKnife.bind(this, view);
        // A missing token is passed on as null and a missing company as an empty string to every
        // request.
        token = SpUtils.getInstance(activity).getString("shoes_token", null);
        company = SpUtils.getInstance(activity).getString("shoes_cmp", "");
        // Views must be bound and the token and company read first, because initRecyclerView
        // starts the first load immediately.
        initRefreshLayout();
        initRecyclerView();
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onDestroyView() {
        // Disposes the open request before the views are torn down.
        BaseHttpObserver.disposeObserver(customerPaymentObserver);
        super.onDestroyView();
    }

    public void initRefreshLayout() {
        //创建系统刷新头
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        //创建系统加载的 Footer
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() { //下拉刷新事件
            @Override
            public void onRefresh(RefreshLayout refreshHandle) {
                // Replacing the list rather than clearing it leaves the adapter's old list
                // untouched until the new page arrives.
                dataList = new ArrayList<>();
                loadPage(1);
                // The header is closed right away, not when the response arrives.
                refreshHandle.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshHandle) {
                // Asks for the page after the last one answered; after page 1 this requests page
                // 2.
                loadPage(page + 1);
                refreshHandle.finishLoadMore();
            }
        });

    }
}
