/*
 * Shows one customer's supply detail rows, ten per page, in a pull-to-refresh list. newInstance
 * stores the customer id as the "cid" argument, onCreate reads it back, and onCreateView binds the
 * views, reads the token and wires the list and refresh layout without loading. Loading starts in
 * onResume, which resets the list and requests page 1 each time the fragment resumes, so coming
 * back to it reloads from the start. Responses from MaterialManagerModel.supplyPayment arrive on
 * one kept observer, which appends the order detail rows and records the page and total that
 * load-more uses; onDestroyView disposes that observer.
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
import com.jalmeria.shoes2.A25175Adapter.Material.MSMaterialAdapter;
import com.jalmeria.shoes2.A25175Bean.Material.SupplyAccountBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.R;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class MSMaterialFragment extends Fragment {
    @BindView(R.id.list)
    RecyclerView rv_list;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    private Activity activity;
    private String customerId;
    private String token;
    private MSMaterialAdapter materialAdapter;
    /**
     * Observer of the latest request; replaced on each request and disposed in onDestroyView.
     */
    private BaseHttpObserver<SupplyAccountBean> accountObserver;
    /**
     * Index of the last page that arrived; 0 until the first response.
     */
    private int currentPage;
    /**
     * Total taken from getTotal1 of the last response; onLoadMore turns it into a page count.
     */
    private int totalCount;
    /**
     * Rows gathered across pages; onResume and refresh replace it with a new list before page 1 is
     * asked for.
     */
    private List<SupplyAccountBean.OrderDetailBean> itemList=new ArrayList<SupplyAccountBean.OrderDetailBean>();

    public MSMaterialFragment() {
        // Required empty public constructor
    }

    /**
     * Page size is fixed at 10, which onLoadMore's page count relies on; every other filter goes
     * as an empty string.
     */
    private void loadPage(int page){
        requestSupplyPayment(token,customerId,"","","10","",page,"","","","","");
    }

    private void setupList(){
        materialAdapter=new MSMaterialAdapter(activity);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(materialAdapter);
    }

    /**
     * The id goes into the arguments bundle, which the fragment keeps across recreation, and
     * onCreate reads it back under the same "cid" key.
     */
    public static MSMaterialFragment newInstance(String cid) {
        MSMaterialFragment fragment = new MSMaterialFragment();
        Bundle args = new Bundle();
        args.putString("cid", cid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the SupplyAccountActivity progress dialog, disposes the previous observer before
     * replacing it, and sends the request with the page index as a string.
     */
    private void requestSupplyPayment(String token,String customerId,String oid,String start,String rows,String sort,int page,String keyword,String orderNumber,String mbatch,String mname,String msupplier){
        SupplyAccountActivity.getInstance().showProgress("");
        BaseHttpObserver.disposeObserver(accountObserver);
        accountObserver=new BaseHttpObserver<SupplyAccountBean>() {
            @Override
            public void next(SupplyAccountBean dialogObjectBean, int count) {
                // Set only once the page has arrived, so a failed page is requested again.
                currentPage=page;
                // The count argument is not used; the total comes from getTotal1 on the response
                // bean.
                totalCount=dialogObjectBean.getTotal1();
                // A total of 0 hides the list and shows the empty text whether or not rows are
                // already loaded; otherwise this page's order detail rows are appended and the
                // adapter redrawn.
                if(dialogObjectBean.getTotal1()>0){
                    for(SupplyAccountBean.OrderDetailBean m:dialogObjectBean.getOrderDetail()){
                        itemList.add(m);
                    }
                    materialAdapter.setDetails(itemList);
                    materialAdapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                }else{
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void complete() {
                // Closes the progress dialog opened in requestSupplyPayment.
                SupplyAccountActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                // Shows the exception text as a toast.
                ToastUtils.show(e.toString());
            }
        };
        MaterialManagerModel.getInstance().supplyPayment(token,customerId,oid,start,page+"",rows,sort,keyword,orderNumber,mbatch,mname,msupplier,accountObserver);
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
        View view=inflater.inflate(R.layout.fragment_m_s_material, container, false);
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
        // Runs on every resume, so the list always restarts from page 1 after another screen has
        // been on top.
        itemList=new ArrayList<SupplyAccountBean.OrderDetailBean>();
        loadPage(1);
    }

    @Override
    public void onDestroyView() {
        // The current observer goes to disposeObserver when the view is destroyed, because its
        // next() writes to the bound views.
        BaseHttpObserver.disposeObserver(accountObserver);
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
                itemList=new ArrayList<SupplyAccountBean.OrderDetailBean>();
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
                // Example: totalCount 10 gives exactly 1 page with no remainder, so on page 1 this
                // shows the toast; totalCount 11 gives 2 pages and page 2 is requested.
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
