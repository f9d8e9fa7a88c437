/*
 * Shows one customer's supply return rows, ten per page, in a pull-to-refresh list. The customer
 * id travels from newInstance through the "cid" argument into onCreate, and onCreateView binds the
 * views, reads the token and wires the list and refresh layout without loading. onResume resets
 * the list and asks for page 1 each time the fragment resumes. Responses from
 * MaterialManagerModel.supplyPayment arrive on one kept observer, which appends the return detail
 * rows and records the page and getTotal2 for load-more; onDestroyView disposes that observer.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Material;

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
import com.jalmeria.shoes2.A25175Activity.Employee.Material.SupplyAccountActivity;
import com.jalmeria.shoes2.A25175Adapter.Material.MSPReturnAdapter;
import com.jalmeria.shoes2.A25175Bean.Material.SupplyAccountBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.R;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class MSPReturnFragment extends Fragment {

    @BindView(R.id.list)
    RecyclerView rv_list;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    private Activity activity;
    private String customerId;
    private String token;
    private MSPReturnAdapter returnAdapter;
    /**
     * Observer of the latest request; replaced on each request and disposed in onDestroyView.
     */
    private BaseHttpObserver<SupplyAccountBean> returnObserver;
    /**
     * Index of the last page that arrived; 0 until the first response.
     */
    private int currentPage;
    /**
     * Total taken from getTotal2 of the last response; onLoadMore turns it into a page count.
     */
    private int totalCount;
    /**
     * Return rows gathered across pages; onResume and refresh replace it with a new list.
     */
    private List<SupplyAccountBean.ReturnDetailBean> itemList=new ArrayList<SupplyAccountBean.ReturnDetailBean>();

    public MSPReturnFragment() {
        // Required empty public constructor
    }

    /**
     * The "10" fills the rows parameter, here the eighth; onLoadMore's page count relies on that
     * page size, and the other filters are empty strings.
     */
    private void loadPage(int page){
        requestReturnPayment(token,customerId,"","","","",page,"10","","","","");
    }

    private void setupList(){
        returnAdapter=new MSPReturnAdapter(activity);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(returnAdapter);
    }

    /**
     * The id is put in the arguments bundle, which the fragment keeps across recreation, and read
     * back in onCreate under the same "cid" key.
     */
    public static MSPReturnFragment newInstance(String cid) {
        MSPReturnFragment fragment = new MSPReturnFragment();
        Bundle args = new Bundle();
        args.putString("cid", cid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the SupplyAccountActivity progress dialog, disposes the previous observer before
     * replacing it, and sends the request with the page index as a string.
     */
    private void requestReturnPayment(String token,String customerId,String orderId,String start,String keyword,String sort,int page,String rows,String orderNumber,String mbatch,String mname,String msupplier){
        SupplyAccountActivity.getInstance().showProgress("");
        BaseHttpObserver.disposeObserver(returnObserver);
        returnObserver=new BaseHttpObserver<SupplyAccountBean>() {
            @Override
            public void next(SupplyAccountBean dialogObjectBean, int count) {
                // Set only once the page has arrived, so a failed page is requested again.
                currentPage=page;
                // The count argument is not used; the total comes from getTotal2 on the response
                // bean.
                totalCount=dialogObjectBean.getTotal2();
                // A total of 0 hides the list and shows the empty text whether or not rows are
                // already loaded; otherwise this page's return rows are appended and the adapter
                // redrawn.
                if(dialogObjectBean.getTotal2()>0){
                    for(SupplyAccountBean.ReturnDetailBean m:dialogObjectBean.getReturnDetail()){
                        itemList.add(m);
                    }
                    returnAdapter.setDetails(itemList);
                    returnAdapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                }else{
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void complete() {
                // Closes the progress dialog opened in requestReturnPayment.
                SupplyAccountActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                // Shows the exception text as a toast.
                ToastUtils.show(e.toString());
            }
        };
        MaterialManagerModel.getInstance().supplyPayment(token,customerId,orderId,start,keyword,sort,page+"",rows,orderNumber,mbatch,mname,msupplier,returnObserver);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the adapter, layout manager and refresh header and footer; the cast assumes the
        // context is an Activity.
        activity=(Activity)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            customerId = getArguments().getString("cid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_m_s_p_return, container, false);
        ButterKnife.bind(this,view);

        // A missing token gives null.
        token= SpUtils.getInstance(activity).getString("shoes_token",null);
        setupRefresh();
        setupList();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list restarts from page 1 whenever the fragment comes back
        // into view.
        itemList=new ArrayList<SupplyAccountBean.ReturnDetailBean>();
        loadPage(1);
    }

    @Override
    public void onDestroyView() {
        // The current observer goes to disposeObserver when the view is destroyed, because its
        // next() writes to the bound views.
        BaseHttpObserver.disposeObserver(returnObserver);
        super.onDestroyView();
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
                // Page 1 rows are appended to this new list, so the old rows are dropped once the
                // response arrives.
                itemList=new ArrayList<SupplyAccountBean.ReturnDetailBean>();
                loadPage(1);
                // Closed at once rather than on response; the progress dialog covers the wait.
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
                // Example: totalCount 19 gives 1 full page plus 9 rows, so 2 pages; on page 1 this
                // requests page 2, on page 2 it only shows the toast.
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
