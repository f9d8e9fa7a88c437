/*
 * Lists products that still have unsent items for delivery, filtered by the text in et_product.
 * Each load is a single request: loadPage(1, 10000) asks for up to 10000 rows, and load-more is
 * turned off in initRefresh. next() keeps only beans whose getExistNotSend() is 1 and appends them
 * to products. The refresh gesture, the editor action, the close button and result code 1 from
 * AddDeliverOfProductActivity each replace products and reload. Progress goes through
 * AddDeliverActivity.getInstance(), and onDestroyView disposes the request, hides progress and
 * unbinds the views.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.DaiFahuo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddDeliverActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddDeliverOfProductActivity;
import com.jalmeria.shoes2.A25175Adapter.Employee.DaiFaHuo.OrderOfProductAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByWarehouseBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.OrderManagerModel;
import com.jalmeria.shoes2.R;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddDeliverOfProductFragment extends Fragment {
    @BindView(R.id.et_product)
    EditText et_product;
    @BindView(R.id.close)
    ImageView iv_close;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.order_list)
    RecyclerView rv_order_list;
    /**
     * Row count from the reply's count argument; it counts rows before the existNotSend filter.
     */
    private int totalCount;
    /**
     * Pages of ten rows considered loaded, set in next().
     */
    private int currentPage;
    private int unusedCount;
    private OrderOfProductAdapter<OrderByWarehouseBean> adapter;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    private Activity activity;
    private String keyword = "";

    private String sortField = "number";
    private String sortOrder = "desc";
    private String filterA = "";
    private String filterB = "";

    private String companyCode, token;
    private int role;
    private int startPage = 1;
    private Unbinder unbinder;
    /**
     * Filtered rows shown by the adapter. next() only appends, so every reload path assigns a new
     * list first.
     */
    private List<OrderByWarehouseBean> products = new ArrayList<>();

    /**
     * 请求当前页数据
     *
     * @param number
     * @param pageSize
     */
    private void loadPage(int number, int pageSize) {
        // The search text is read when the request is made, so the current contents of et_product
        // are used. "2" is sent as filterType.
        requestProducts(token, companyCode, number, pageSize + "", et_product.getText().toString(),
                "2");
    }

    /**
     * Observer of the latest request, kept so the next request and onDestroyView can dispose it.
     */
    private BaseHttpObserver<List<OrderByWarehouseBean>> orderObserver;

    private void requestProducts(String token, String filterCmp, int page, String pageSize,
                                 String filterText, String filterType) {
        // Progress is shown here and hidden in complete().
        AddDeliverActivity.getInstance().showProgress("");
        BaseHttpObserver.disposeObserver(orderObserver);
        orderObserver = new BaseHttpObserver<List<OrderByWarehouseBean>>() {
            @Override
            public void next(List<OrderByWarehouseBean> data, int count) {
                // Set when the page arrives, so a failed load-more asks for it again. The usual
                // 10000-row load sets currentPage to 10000 / 10 = 1000.
                if (pageSize.equals("10")) {
                    currentPage = page;
                } else {
                    int pSize = Integer.parseInt(pageSize);
                    currentPage = pSize / 10;
                }
                // A non-empty reply can still leave nothing to show. Example: if 5 rows arrive and
                // 3 have existNotSend 1, 3 are shown; if none have it, the empty label appears.
                if (data.size() > 0) {
                    for (OrderByWarehouseBean bean : data) {
                        if (bean.getExistNotSend() == 1) {
                            products.add(bean);
                        }

                    }
                    // Stores the unfiltered count, so it can exceed products.size().
                    totalCount = count;
                    adapter.setData(products);
                    adapter.notifyDataSetChanged();
                    tv_empty.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
                    rv_order_list.setVisibility(products.isEmpty() ? View.GONE : View.VISIBLE);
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
        OrderManagerModel.getInstance().listProductW(token, filterCmp, page + "", pageSize,
                filterText, filterType, "", orderObserver);
    }

    /**
     * 配置recyclerview
     */
    private void setupRecycler() {
        // The adapter gets a reference to this fragment as well as the activity.
        adapter = new OrderOfProductAdapter<>(activity);
        adapter.setFragment(this);
        rv_order_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_order_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OrderOfProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // A negative position means the view has no adapter position, so nothing is
                // opened.
                int position = rv_order_list.getChildAdapterPosition(view);

                if (position < 0) {
                    return;
                }

                Intent intent = new Intent(activity, AddDeliverOfProductActivity.class);
                intent.putExtra("pid", adapter.getData().get(position).getId() + "");
                // Sends the whole bean as an extra; the cast throws ClassCastException unless the
                // bean's class implements Serializable.
                intent.putExtra("bean", (Serializable) adapter.getData().get(position));
                startActivityForResult(intent, 1);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });


    }

    public static AddDeliverOfProductFragment newInstance() {
        return new AddDeliverOfProductFragment();
    }

    public AddDeliverOfProductFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_deliver_of_product, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        companyCode = SpUtils.getInstance(activity).getString("shoes_cmp", "");
        // Credentials are read before the first request, which sends them. A missing token is
        // passed on as null.
        token = SpUtils.getInstance(activity).getString("shoes_token", null);
        role = SpUtils.getInstance(activity).getInt("shoes_role", 0);
        initRefresh();
        setupRecycler();
        products = new ArrayList<>();
        // Starts each new view with an empty list before the single large load.
        loadPage(1, 10000);//不分页，查全部数据啥

        et_product.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, such as the keyboard's search or done key, reloads with the
                // current text. Returning false leaves the event unconsumed.
                products = new ArrayList<>();
                loadPage(1, 10000);
                return false;
            }
        });
        et_product.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The close icon is visible only while the field holds text.
                if (!StringUtils.isEmpty(et_product.getText().toString())) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Runs in order: dispose the pending request, hide progress in case the reply never
        // completes, then unbind. unbinder is nulled because unbind throws if called twice.
        BaseHttpObserver.disposeObserver(orderObserver);
        orderObserver = null;
        AddDeliverActivity.getInstance().dismissProgress();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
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
        // Load-more is disabled, so the listener below only runs if it is enabled again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshController) {
                // 刷新回调
                products = new ArrayList<>();
                loadPage(1, 10000);//不分页，查全部数据啥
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
        // setText("") fires the TextWatcher, which hides the close icon before the unfiltered
        // reload.
        keyword = "";
        et_product.setText("");
        products = new ArrayList<>();
        loadPage(1, 10000);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // A result without an Intent, or with any code other than 1, leaves the list
            // unchanged.
            if (resultCode == 1) {
                products = new ArrayList<>();
                loadPage(1, 10000);

            }
        }

    }
}
