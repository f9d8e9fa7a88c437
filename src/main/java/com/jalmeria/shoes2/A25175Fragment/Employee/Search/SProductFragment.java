/*
 * Shows the product results of a search as a list paged ten products at a time, with pull-down to
 * start over and pull-up for the next page. The search text comes in through newInstance, is read
 * in onCreate, and goes into every product request with the stored token and company. loadProducts
 * appends each page's products to productList and hands it to the adapter. The page and total
 * recorded from responses decide whether load-more sends another request, and tapping a product
 * opens its detail screen.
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
import com.jalmeria.shoes2.A25175Activity.Employee.Product.ProductDetailActivity2;
import com.jalmeria.shoes2.A25175Activity.Employee.SearchActivity;
import com.jalmeria.shoes2.A25175Adapter.Plan.ProductListAdapter;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.R;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class SProductFragment extends Fragment {

    private static final String ARG_CONTENT = "content";
    private String content;

    @BindView(R.id.product_list)
    RecyclerView rv_product_list;

    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_empty)
    TextView tv_empty;

    private Activity activity;
    private String token;
    private String company;
    private ProductListAdapter adapter;
    /**
     * Holds every page loaded so far; onCreateView and refresh both replace it with an empty list
     * before asking for page 1.
     */
    private List<ProductBean> productList = new ArrayList<>();
    /**
     * Observer of the latest request, disposed before each new one and in onDestroyView.
     */
    private BaseHttpObserver<List<ProductBean>> productObserver;
    /**
     * Product count from the server, set only by responses with a total above zero.
     */
    private int total;
    /**
     * Page number of the last response received, 0 until one arrives.
     */
    private int page;

    /**
     * Unlike the order search, the page and page size come before company here. Every call passes
     * page size "10", the search text as content, and "" for the other filters, and a fixed "1" is
     * added after filter12.
     */
    private void loadProducts(String token, int page, String pageSize, String company, String store,
                              String color, String wave, String isncstatus, String iscommission,
                              String otype, String content, String desc,
                              String filter11, String filter12) {
        SearchActivity.getInstance().showProgress("");
        // The page number is recorded when the response arrives, and load-more counts on from this
        // value.

        BaseHttpObserver.disposeObserver(productObserver);

        productObserver = new BaseHttpObserver<List<ProductBean>>() {
            @Override
            public void next(List<ProductBean> productBeans, int total) {
                // The page is recorded even when the total is 0, while the total keeps its earlier
                // value in that case.
                SProductFragment.this.page = page;
                if (total > 0) {
                    SProductFragment.this.total = total;

                    // Appends rather than replaces, so a new page adds to the products already
                    // listed.
                    for (ProductBean productBean : productBeans) {
                        productList.add(productBean);
                    }
                    adapter.setList(productList);
                    adapter.notifyDataSetChanged();

                    tv_empty.setVisibility(View.GONE);
                    rv_product_list.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_product_list.setVisibility(View.GONE);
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

        ProductManagerModel.getInstance()
                .getProductList(token, page + "",
                        pageSize,
                        company,
                        store,
                        color,
                        wave,
                        isncstatus,
                        iscommission,
                        otype,
                        content,
                        desc,
                        filter11,
                        filter12,
                        "1",
                        productObserver);
    }

    private void initAdapter() {
        adapter = new ProductListAdapter(activity);
        // Puts the adapter in multi-select mode before it is attached to the list.
        adapter.setMultiSelect(true);
        rv_product_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_product_list.setAdapter(adapter);

        adapter.setOnChildStateListener(new ProductListAdapter.OnChildStateListener() {
            @Override
            public void onChildClick(View view) {
                // A view no longer tied to an adapter item gives a negative position, and such a
                // tap is ignored.
                int pos = rv_product_list.getChildAdapterPosition(view);
                if (pos < 0) return;
                Intent intent = new Intent(activity, ProductDetailActivity2.class);
                intent.putExtra("product_id", adapter.getList().get(pos).getId());
                startActivity(intent);
            }

            @Override
            public void onChildLongClick(View view) {

            }
        });
    }

    public SProductFragment() {
        // Required empty public constructor
    }

    public static SProductFragment newInstance(String content) {
        SProductFragment fragment = new SProductFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CONTENT, content);
        fragment.setArguments(args);

        return fragment;
    }

    private void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout controller) {
                // A new list is needed so the refreshed page 1 does not add to the products
                // already shown.
                productList = new ArrayList<>();
                loadProducts(token, 1, "10", company, "", "", "", "", "", "", content, "", "", "");
                controller.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout controller) {
                // pages of 10 products each
                int totalPage = total / 10;
                // Rounds up a partial last page. Example: total 10 gives 10 / 10 = 1 with no
                // remainder, so 1 page.
                if (total % 10 > 0) {
                    totalPage++;
                }
                // After page 1 of that single page, 2 > 1, so only the toast shows.
                if (page + 1 > totalPage) {
                    ToastUtils.show("暂无更多！");
                } else {
                    loadProducts(token, page + 1, "10", company, "", "", "", "", "", "", content, "", "", "");
                }

                // The load-more indicator closes whether or not a request was sent.
                controller.finishLoadMore();
            }
        });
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
        View view = inflater.inflate(R.layout.fragment_s_product, container, false);
        // Binding comes first, since initRefresh and initAdapter use the bound views.
        ButterKnife.bind(this, view);

        // The token defaults to null and the company to "" when nothing is stored; both are read
        // before the first load sends them.
        token = SpUtils.getInstance(activity).getString("shoes_token", null);
        company = SpUtils.getInstance(activity).getString("shoes_cmp", "");

        initRefresh();

        initAdapter();

        // Starts a recreated view from an empty list, so page 1 is not appended to items from an
        // earlier view.
        productList = new ArrayList<>();

        loadProducts(token, 1, "10", company, "", "", "", "", "", "", content, "", "", "");

        return view;
    }

    @Override
    public void onDestroyView() {
        // Disposes the current request observer before the view is torn down.
        BaseHttpObserver.disposeObserver(productObserver);
        super.onDestroyView();
    }

    /**
     * Writes nothing to outState, because the search text is read back from the fragment
     * arguments.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }
}
