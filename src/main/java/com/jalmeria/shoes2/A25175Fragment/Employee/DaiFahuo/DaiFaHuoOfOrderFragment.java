/*
 * Lists orders waiting to be shipped, ten per page, in a pull-to-refresh list, and opens a scan
 * screen for the tapped order. onCreateView binds the views, reads the company code, token and
 * role from SpUtils, wires the refresh layout and the adapter, then asks for page 1. Every request
 * goes through requestOrders, which keeps one observer, shows the DaiFahuoListActivity progress
 * dialog and appends arriving rows to orderList. Pull-to-refresh starts a fresh list from page 1,
 * while load-more compares currentPage with the page count worked out from totalCount. setupList
 * must run before a page arrives, because next() writes to orderAdapter.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.DaiFahuo;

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
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.DaiFahuoListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanFahuoActivity;
import com.jalmeria.shoes2.A25175Adapter.Scan.DaiFahuoListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.DaiFahuoBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.R;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class DaiFaHuoOfOrderFragment extends Fragment {
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.order_list)
    RecyclerView rv_order_list;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    private Activity activity;
    private String companyCode;
    private String token;
    private DaiFahuoListAdapter orderAdapter;
    private String keyword="";
    private String startDate="";
    private String endDate="";
    private String sortField="number";
    private String sortOrder="desc";
    private String customerName="";
    private String orderNumber="";
    private String productCode="";
    private String remark="";
    /**
     * Observer of the latest request; requestOrders hands the old one to disposeObserver before
     * building the next.
     */
    private BaseHttpObserver<List<DaiFahuoBean>> orderObserver;
    /**
     * Index of the last page that actually arrived; stays 0 until the first response.
     */
    private int currentPage;
    /**
     * Total row count reported with the last non-empty page; onLoadMore turns it into a page
     * count.
     */
    private int totalCount;
    private int userRole;
    private int initialPage=1;
    private int lastPage;
    /**
     * Rows gathered across pages; refresh and view creation replace it with a new list before page
     * 1 is requested.
     */
    private List<DaiFahuoBean> orderList=new ArrayList<>();   //订单列表

    public DaiFaHuoOfOrderFragment() {
    }

    /**
     * Asks for one page of 10 rows with the current sort and filter fields; the 10 must match the
     * divisor in onLoadMore, or load-more would stop early or request pages past the end.
     */
    private void loadPage(int pageIndex){
        requestOrders(token,companyCode,pageIndex,"10","",sortField,sortOrder,endDate,customerName,orderNumber,productCode,remark);
    }

    /**
     * Creates the adapter and layout manager and sets the tap handler; the long-press handler does
     * nothing.
     */
    private void setupList(){
        orderAdapter=new DaiFahuoListAdapter(activity);
        rv_order_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_order_list.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new DaiFahuoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) when the view is no
                // longer tied to an item, for example while it is being removed, so such a tap is
                // dropped.
                int position=rv_order_list.getChildAdapterPosition(v);
                if(position<0) return;

                // ScanFahuoActivity gets type 1, the tapped row's order id as a string, its order
                // number and its customer's id.
                Intent intent=new Intent(activity, ScanFahuoActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("order_id",orderAdapter.getData().get(position).getId()+"");
                intent.putExtra("onumber",orderAdapter.getData().get(position).getNumber());
                intent.putExtra("cid",orderAdapter.getData().get(position).getCustomer().getId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View v) {

            }
        });
    }

    /**
     * Shows the progress dialog, swaps in a new observer and sends the page request; the page
     * index goes to the model as a string.
     */
    private void requestOrders(String token,String cmpCode,int curPage,String rows,String keyword,String sort,String sortBy,String time,String cname,String onumber,String pcode,String remark) {
        DaiFahuoListActivity.getInstance().showProgress("");
        // This is set only when the page arrives. The next load-more therefore counts from the
        // page last received, so a failed page is asked for again.
        // Only the newest observer is kept in the field. The previous one goes to disposeObserver
        // before it is replaced, and on the first call that value is null.
        BaseHttpObserver.disposeObserver(orderObserver);
        // next appends and shows rows, complete closes the progress dialog, and error shows the
        // exception text as a toast.
        orderObserver=new BaseHttpObserver<List<DaiFahuoBean>>() {
            @Override
            public void next(List<DaiFahuoBean> list, int count) {
                // Items are appended, never replaced. totalCount changes only when a page brings
                // at least one item. An empty page shows the empty text instead of the list only
                // when no rows have been loaded.
                currentPage=curPage;
                if(list.size()>0){
                    for(DaiFahuoBean i:list){
                        orderList.add(i);
                    }
                    orderAdapter.setData(orderList);
                    orderAdapter.notifyDataSetChanged();
                    totalCount=count;
                    tv_empty.setVisibility(View.GONE);
                    rv_order_list.setVisibility(View.VISIBLE);
                }else if(orderList.isEmpty()){
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_order_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void complete() {
                DaiFahuoListActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        WareHouseManagerModel.getInstance().getWaitSendOrder(token,cmpCode,curPage+"",rows,keyword,sort,sortBy,time,cname,onumber,pcode,remark,orderObserver);
    }

    public static DaiFaHuoOfOrderFragment newInstance() {
        return new DaiFaHuoOfOrderFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for adapters, layout managers, the refresh header and footer, and intents; the cast
        // assumes the context is an Activity.
        activity=(Activity)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_dai_fa_huo_of_order, container, false);
        ButterKnife.bind(this,view);

        // Read each time the view is created; a missing token gives null and a missing role gives
        // 0.
        companyCode= SpUtils.getInstance(activity).getString("shoes_cmp", "");
        token=SpUtils.getInstance(activity).getString("shoes_token",null);
        userRole= SpUtils.getInstance(activity).getInt("shoes_role",0);

        setupRefresh();
        setupList();

        // A fresh list here stops a recreated view from appending page 1 after rows from an
        // earlier view.
        orderList=new ArrayList<>();
        loadPage(1);



        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    public void setupRefresh(){
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 1 rows are appended to this new list, so the earlier rows are dropped once
                // the response arrives.
                orderList=new ArrayList<>();
                loadPage(1);
                // The header closes at once rather than when the response comes; the progress
                // dialog covers the wait.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // number of pages of 10, rounded up
                int val=totalCount/10;
                int mode=totalCount%10;
                if(mode>0){
                    val+=1;
                }
                // Example: totalCount 25 gives 2 full pages plus 5 rows, so 3 pages; on page 2
                // this requests page 3, on page 3 it only shows the toast. With totalCount 0, val
                // is 0 and only the toast appears.
                if(currentPage+1>val){
                    ToastUtils.show("暂无更多！");
                }else{
                    loadPage(currentPage+1);
                }

                // Called in both branches so the footer leaves its loading state even when nothing
                // is requested.
                refreshlayout.finishLoadMore();
            }
        });
    }

}
