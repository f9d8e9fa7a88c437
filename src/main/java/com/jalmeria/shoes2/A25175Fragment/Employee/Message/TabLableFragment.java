/*
 * Shows a paged, pull-to-refresh list of employee messages filtered by the label and read flag
 * passed in as arguments. onCreateView binds the views, reads the token and company code from
 * SpUtils, wires up refresh and the list, then asks for page 1. fetchMessages appends each
 * received page to the shared messages list and hands that list to the adapter. Pull-down refresh
 * swaps in an empty list and reloads page 1, while load-more works out the last page from
 * totalCount at ten per page and asks for currentPage + 1. The previous request's observer is
 * passed to disposeObserver before each new request and when the view is destroyed.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Message;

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
import com.jalmeria.shoes2.A25175Activity.Employee.EMainActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Message.MessageDetailActivity;
import com.jalmeria.shoes2.A25175Adapter.Message.MessageListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.MessageBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.R;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class TabLableFragment extends Fragment {
    private static final String LABEL_KEY = "lable";
    private static final String READ_KEY = "read";

    private String label;
    private String readFlag;
    private String token;
    private String companyCode;
    private Activity activity;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.message_list)
    RecyclerView rv_message_list;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    //所有数据数量
    private int totalCount;
    //当前已加载页码
    private int currentPage;
    //当前数据
    private List<MessageBean> messages = new ArrayList<>();
    //消息列表适配器
    private MessageListAdapter messageAdapter;


    //页面加载
    private void loadPage(int page) {
        // Page size is fixed at "10". The maxPage arithmetic in setupRefresh assumes the same
        // size, so change both together.
        fetchMessages(token, companyCode, page, "10", readFlag, label);
    }

    /**
     * Holds the observer of the latest request so it can be disposed before the next request or in
     * onDestroyView.
     */
    private BaseHttpObserver<List<MessageBean>> messageObserver;

    //获取数据
    private void fetchMessages(String token, String companyId,
                                     final int page, String per_page, String isRead, String label) {
        EMainActivity.getInstance().showProgress("");
        // currentPage records the last page received. Load-more computes the next page from it.
        BaseHttpObserver.disposeObserver(messageObserver);
        messageObserver = new BaseHttpObserver<List<MessageBean>>() {
            @Override
            public void next(List<MessageBean> messageBeans, int count) {
                // currentPage is updated even when count is 0, so load-more always works from the
                // last page actually answered.
                currentPage = page;
                // count is the server's total, kept in totalCount for the load-more page limit. On
                // 0 the list is hidden and the empty text shown, and messages is left as it was.
                if (count > 0) {
                    totalCount = count;
                    // Items are appended, not replaced. That is why onCreateView and onRefresh
                    // install a fresh list before loading page 1; otherwise reloaded items would
                    // appear twice.
                    for (MessageBean newBean : messageBeans)
                        messages.add(newBean);
                    messageAdapter.setData(messages);
                    messageAdapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_message_list.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_message_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void complete() {
                // Closes the progress dialog opened at the start of fetchMessages.
                EMainActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().getMessageList(token, companyId, page + "", per_page, isRead, label,
                messageObserver);
    }


    private void setupList() {
        messageAdapter = new MessageListAdapter(activity);
        rv_message_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_message_list.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(new MessageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // getChildAdapterPosition returns a negative value when the view is not bound to a
                // position, for example during a layout change. Returning early avoids an index
                // error below.
                int pos = rv_message_list.getChildAdapterPosition(v);
                if (pos < 0) {
                    return;
                }
                Intent intent = new Intent(activity, MessageDetailActivity.class);
                // The adapter's data is the same messages list set in next(), so pos indexes the
                // tapped message directly.
                intent.putExtra("message_id", messageAdapter.getData().get(pos).getId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View v) {

            }
        });
    }


    /**
     * label and readFlag are both sent as they are with every message list request.
     */
    public static TabLableFragment newInstance(String label, String readFlag) {
        TabLableFragment fragment = new TabLableFragment();
        Bundle args = new Bundle();
        args.putString(LABEL_KEY, label);
        args.putString(READ_KEY, readFlag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an Activity. It serves as the context for SpUtils, the adapter, the
        // layout manager and the detail Intent.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, label and readFlag stay null and are sent as null with every request.
        if (getArguments() != null) {
            label = getArguments().getString(LABEL_KEY);
            readFlag = getArguments().getString(READ_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_lable, container, false);
        ButterKnife.bind(this, view);
        // A missing token is read as null, and a missing company code as "".
        token = SpUtils.getInstance(activity).getString("shoes_token", null);
        companyCode = SpUtils.getInstance(activity).getString("shoes_cmp", "");

        setupRefresh();
        setupList();

        // A recreated view starts from an empty list so it does not append onto items from an
        // earlier view.
        messages = new ArrayList<>();
        loadPage(1);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The pending request is dropped together with the view, so its progress dialog is
        // dismissed here as well.
        BaseHttpObserver.disposeObserver(messageObserver);
        EMainActivity.getInstance().dismissProgress();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    public void setupRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Replace the list before reloading page 1, because next() appends to whatever
                // list is current.
                messages = new ArrayList<>();
                loadPage(1);
                // The refresh header is finished at once rather than when the response arrives;
                // EMainActivity's progress dialog covers the wait.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // maxPage is totalCount divided by 10, rounded up. With totalCount 25: 25 / 10 =
                // 2, remainder 5 adds one, so maxPage = 3. When currentPage is 3, 3 + 1 > 3 shows
                // the toast. With totalCount 0, maxPage is 0 and every load-more shows the toast.
                int maxPage = totalCount / 10;
                if (totalCount % 10 > 0) {
                    maxPage += 1;
                }
                if (currentPage + 1 > maxPage) {
                    ToastUtils.show("暂无更多！");
                } else {
                    loadPage(currentPage + 1);
                }
                // The footer is finished right away whether or not a page was requested.
                refreshLayout.finishLoadMore();
            }
        });
    }
}
