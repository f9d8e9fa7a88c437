/*
 * Shows the customer results of a search in a list grouped by the first pinyin letter of each
 * name, with a letter side bar that jumps to a group. The search text comes in through newInstance
 * as a fragment argument, is read back in onCreate, and goes into every customer request along
 * with the stored token and company. onCreateView binds the views, reads the token and company,
 * sets up pull-to-refresh and the list, and fires the first load. Pull-to-refresh, and a detail
 * screen returning result code 2, repeat that same request.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuntong.a25175utils.CharacterParser;
import com.shuntong.a25175utils.SideBar;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.SearchActivity;
import com.jalmeria.shoes2.A25175Adapter.Customer.CustomerListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.CustomerBean2;
import com.jalmeria.shoes2.A25175Common.PinyinComparator;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.CustomerManagerModel;
import com.jalmeria.shoes2.R;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.Collections;
import java.util.List;

public class SCustomerFragment extends Fragment {

    private static final String ARG_CONTENT = "content";
    private String content;

    @BindView(R.id.customer_list)
    RecyclerView rv_customer_list;

    @BindView(R.id.sidebar)
    SideBar sideBar;

    @BindView(R.id.floating_header)
    TextView dialog;

    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Host activity, cast in onAttach; it is the context for the adapter, layout manager, refresh
     * header, preferences and intents.
     */
    private Activity activity;
    private String token;
    private CustomerListAdapter adapter;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    /**
     * Observer of the latest request, replaced on each load and kept so it can be disposed before
     * the next request and in onDestroyView.
     */
    private BaseHttpObserver<List<CustomerBean2>> customerObserver;
    private String company;

    /**
     * Requests the customers for the search text and replaces the adapter's list with the response
     * rather than appending to it. Every caller here passes "", "-1" and "" as the three filters,
     * and the other positional arguments of getCustomerList2 are fixed empty strings.
     * SearchActivity's shared progress dialog is shown here and dismissed in complete.
     */
    private void loadCustomers(String token, String company, String filter3, String filter4, String filter5, String content) {
        SearchActivity.getInstance().showProgress("");

        // Releases the previous request's observer before a new one takes its place; on the first
        // load the field is still null.
        BaseHttpObserver.disposeObserver(customerObserver);

        customerObserver = new BaseHttpObserver<List<CustomerBean2>>() {
            @Override
            public void next(List<CustomerBean2> customerBeanList, int total) {
                // The server's total, not the list size, decides between the list and the empty
                // text; with total 0 the list is hidden and the adapter keeps its old items.
                if (total > 0) {
                    // first pinyin letter of the name is the sort key, anything else goes under "#"
                    for (int i = 0; i < customerBeanList.size(); i++) {
                        String pinyin = characterParser.toPinyin(customerBeanList.get(i).getCname()).substring(0, 1).toUpperCase();
                        // The letter is kept only when it is one of A to Z, so a name whose pinyin
                        // starts with a digit or symbol, e.g. "3", is filed under "#".
                        if (pinyin.matches("[A-Z]")) {
                            customerBeanList.get(i).setSortLetters(pinyin.toUpperCase());
                        } else {
                            customerBeanList.get(i).setSortLetters("#");
                        }
                    }
                    adapter.setList(customerBeanList);
                    adapter.notifyDataSetChanged();

                    // Sorts the same list object that was just handed to the adapter, comparing by
                    // the sort letters set above.
                    Collections.sort(customerBeanList, pinyinComparator);
                    sideBar.setTextView(dialog);
                    //设置右侧触摸监听
                    sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

                        @Override
                        public void onTouchingLetterChanged(String s) {
                            //该字母首次出现的位置
                            int position = adapter.getPositionForSection(s.charAt(0));
                            // getPositionForSection returns -1 when no customer falls under the
                            // touched letter, and then the list does not move.
                            if (position != -1) {
                                rv_customer_list.smoothScrollToPosition(position);
                            }
                        }
                    });

                    tv_empty.setVisibility(View.GONE);
                    rv_customer_list.setVisibility(View.VISIBLE);

                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_customer_list.setVisibility(View.GONE);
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

        CustomerManagerModel.getInstance()
                .getCustomerList2(token, company, filter3,
                        filter4,
                        filter5,
                        "",
                        content,
                        "",
                        "",
                        "",
                        customerObserver);
    }

    /**
     * Creates the pinyin parser and comparator that the response handler relies on, wires the
     * adapter, and only then starts the first load.
     */
    private void initList() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        adapter = new CustomerListAdapter(activity);
        rv_customer_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_customer_list.setAdapter(adapter);

        adapter.setOnItemClickListener(new CustomerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int pos = rv_customer_list.getChildAdapterPosition(view);
                // getChildAdapterPosition gives a negative value for a view no longer tied to an
                // adapter item, and such a click is ignored.
                if (pos < 0) return;
                Intent intent = new Intent(activity, CustomerDetailActivity.class);
                intent.putExtra("cid", adapter.getList().get(pos).getId());
                // Request code 2 opens the detail screen, but the reload in onActivityResult
                // checks only the result code.
                startActivityForResult(intent, 2);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });

        loadCustomers(token, company, "", "-1", "", content);
    }

    public SCustomerFragment() {
        // Required empty public constructor
    }

    public static SCustomerFragment newInstance(String content) {
        SCustomerFragment fragment = new SCustomerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the returning screen set result data and result code 2; any other
        // result leaves the list unchanged.
        if (data != null) {
            switch (resultCode) {
                case 2:
                    loadCustomers(token, company, "", "-1", "", content);
                    break;
            }
        }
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
        View view = inflater.inflate(R.layout.fragment_s_customer, container, false);
        // Binding must come first, because initRefresh and initList use the bound views.
        ButterKnife.bind(this, view);
        // The token defaults to null and the company to "" when nothing is stored. Both must be
        // read before initList, which sends the first request with them.
        token = SpUtils.getInstance(activity).getString("shoes_token", null);
        company = SpUtils.getInstance(activity).getString("shoes_cmp", "");

        initRefresh();

        initList();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Disposes the current request observer before the view is torn down, the same call each
        // load makes before replacing it.
        BaseHttpObserver.disposeObserver(customerObserver);
        super.onDestroyView();
    }

    /**
     * Writes nothing to outState, because the search text is read back from the fragment arguments
     * in onCreate.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    /**
     * Adds a classic header and reloads on pull. No load-more footer is set, since each load
     * replaces the whole list.
     */
    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout controller) {
                loadCustomers(token, company, "", "-1", "", content);
                // The pull indicator closes as soon as the request is sent, not when its response
                // arrives; the progress dialog covers the wait.
                controller.finishRefresh();
            }
        });
    }

}
