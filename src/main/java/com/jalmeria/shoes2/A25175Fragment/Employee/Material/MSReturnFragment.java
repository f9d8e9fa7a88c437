/*
 * Shows a supplier's return records in a paged list with pull-to-refresh and load-more. Every
 * request carries the cid taken from the arguments and the token read through SpUtils when the
 * view is created. loadPage asks MaterialManagerModel.supplyPayment for one page of ten with empty
 * filters. Each response's backData rows are appended to returnList and passed to MSReturnAdapter.
 * The response's total4 and page decide whether load-more may go on. Resuming or pulling down
 * starts a new list from page one, and destroying the view disposes the pending observer.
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
import com.jalmeria.shoes2.A25175Adapter.Material.MSReturnAdapter;
import com.jalmeria.shoes2.A25175Bean.Material.SupplyAccountBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.R;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class MSReturnFragment extends Fragment {

    @BindView(R.id.list)
    RecyclerView rv_list;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * The latest request's observer, handed to disposeObserver when a new request replaces it and
     * when the view is destroyed.
     */
    private BaseHttpObserver<SupplyAccountBean> observer;
    private MSReturnAdapter adapter;

    private Activity activity;
    private String cid;
    private String token;
    /**
     * total holds the latest response's total4 and pageIndex the page that response answered; both
     * are zero until the first response.
     */
    private int total, pageIndex;
    /**
     * Accumulates rows from every page since the last reset; resume and refresh swap in a new
     * list.
     */
    private List<SupplyAccountBean.BackDataBean> returnList = new ArrayList<>();

    /**
     * Page number and the size "10" go in the last two slots, after eight empty filter strings.
     */
    private void loadPage(int page) {
        requestData(token, cid, "", "", "", "", "", "", "", "", page, "10");
    }

    private void initList() {
        adapter = new MSReturnAdapter(activity);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
    }

    /**
     * cid is saved in the arguments under the key onCreate reads; without this factory it stays
     * null.
     */
    public static MSReturnFragment newInstance(String cid) {
        MSReturnFragment fragment = new MSReturnFragment();
        Bundle args = new Bundle();
        args.putString("cid", cid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Instance state is deliberately not saved
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored for the adapter, layout manager, header and footer created later in onCreateView.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cid = getArguments().getString("cid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_m_s_return, container, false);
        // Must run before initRefresh and initList, which both touch the bound views.
        ButterKnife.bind(this, view);
        // Null when no token is stored; it is set here, ahead of the first request from onResume.
        token = SpUtils.getInstance(activity).getString("shoes_token", null);
        initRefresh();
        initList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starting from an empty list keeps a resumed fragment from showing page one's rows twice.
        returnList = new ArrayList<>();
        loadPage(1);
    }

    @Override
    public void onDestroyView() {
        BaseHttpObserver.disposeObserver(observer);
        super.onDestroyView();
    }

    private void requestData(String token, String cid, String supplyId, String FABRICID, String date_from, String date_to, String model_num, String order_num,
                             String fr, String ck, int pageIndex, String pageSize) {
        SupplyAccountActivity.getInstance().showProgress("");
        // The page requested is recorded once its response arrives. Load-more asks for this plus
        // one.
        final int requestedPage = pageIndex;
        // Passes the previous observer to disposeObserver before the field points at the new one.
        BaseHttpObserver.disposeObserver(observer);
        observer = new BaseHttpObserver<SupplyAccountBean>() {
            @Override
            public void next(SupplyAccountBean supplyAccountBean, int count) {
                // Updated only on a response, so a failed request leaves pageIndex alone and the
                // next load-more retries the same page.
                MSReturnFragment.this.pageIndex = requestedPage;
                total = supplyAccountBean.getTotal4();
                // When total4 is zero or less the empty text replaces the list and returnList is
                // untouched; otherwise the page's rows are appended and the full list is given to
                // the adapter.
                if (supplyAccountBean.getTotal4() > 0) {
                    for (SupplyAccountBean.BackDataBean pt : supplyAccountBean.getBackData()) {
                        returnList.add(pt);
                    }
                    adapter.setBackData(returnList);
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
                SupplyAccountActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                // Errors appear as a toast of the exception text, with no change to the list or
                // page.
                ToastUtils.show(e.toString());
            }
        };
        // Arguments follow requestData's own order, with the page as a string and the size last.
        MaterialManagerModel.getInstance().supplyPayment(token, cid, supplyId, FABRICID, date_from, date_to, model_num, order_num,
                fr, ck, pageIndex + "", pageSize, observer);
    }

    public void initRefresh() {
        ClassicsHeader header = new ClassicsHeader(activity);
        refreshLayout.setRefreshHeader(header);
        // 设置上拉刷新
        ClassicsFooter footer = new ClassicsFooter(activity);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshController) {
                returnList = new ArrayList<>();
                loadPage(1);
                // Closes the refresh indicator as soon as the request is sent, before any
                // response.
                refreshController.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshController) {
                // Page count is total over ten, rounded up: total 31 gives 4 pages, 30 gives 3,
                // and 0 gives 0.
                int page = 1;
                if (total % 10 > 0) {
                    page = total / 10 + 1;
                } else {
                    page = total / 10;
                }
                // With 4 pages, pageIndex 3 loads page 4 and pageIndex 4 shows the toast; when
                // total is 0 nothing more is requested.
                if ((pageIndex + 1) > page) {
                    ToastUtils.show("暂无更多！");
                } else {
                    loadPage(pageIndex + 1);
                }
                refreshController.finishLoadMore();
            }
        });
    }
}
