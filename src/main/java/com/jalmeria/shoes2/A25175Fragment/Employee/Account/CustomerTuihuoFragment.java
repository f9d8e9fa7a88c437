/*
 * Shows one customer's paged return records in a pull-to-refresh list. The factory packs the
 * customer id, completion flag and date range into arguments, which onCreate unpacks. onCreateView
 * reads the saved token and company id, wires the refresh layout, and starts the first request
 * with loadPage(1). fetchPage asks AccountManagerModel for a page of 10 rows, and its observer
 * appends the rows to items, records the page and server count, and switches between the list and
 * the empty text. Pull-to-refresh restarts from page 1, while load-more uses page and total to
 * decide whether a next page exists.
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
import butterknife.Unbinder;

import com.scwang.smart.refresh.header.ClassicsHeader;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerAccountActivity;
import com.jalmeria.shoes2.A25175Adapter.CustomerTuihuoListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.CustomerAccountBean2;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.AccountManagerModel;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerTuihuoFragment extends Fragment {

	@BindView(R.id.list)
	RecyclerView rv_list;
	@BindView(R.id.reflash)
	SmartRefreshLayout refreshLayout;
	@BindView(R.id.tv_empty)
	TextView tv_empty;

	private CustomerTuihuoListAdapter adapter;
	private List<CustomerAccountBean2.SendBackBean.DataBean> items = new ArrayList<CustomerAccountBean2.SendBackBean.DataBean>();
	private Activity activity;
	private String token;
	private String companyId;
	/**
	 * Last page whose response arrived; load-more asks for page + 1.
	 */
	private int page;
	/**
	 * Row count reported by the server, used to work out how many pages of 10 exist.
	 */
	private int total;
	private String customerId;
	private String startDate;
	private String endDate;
	private String sendComplete;
	/**
	 * Observer of the current request, kept so a newer request or onDestroyView can dispose it.
	 */
	private BaseHttpObserver<CustomerAccountBean2> observer;
	private Unbinder unbinder;

	/**
	 * Uses page size "10", the same divisor the load-more check uses for its page count, so the
	 * two must change together.
	 */
	private void loadPage(int page) {
		fetchPage(token, companyId, page, "10", customerId,
				startDate, endDate, sendComplete);
	}

	private void fetchPage(String token, String company, int page,
	                       String limit, String customerId,
	                       String fromDate, String endDate, String sendComplete) {
		// Progress is shown through the hosting activity's singleton and closed in complete().
		CustomerAccountActivity.getInstance().showProgress("");

		// Disposes any request still pending before a new observer takes its place.
		BaseHttpObserver.disposeObserver(observer);
		observer = new BaseHttpObserver<CustomerAccountBean2>() {
			@Override
			public void next(CustomerAccountBean2 data, int count) {
				// Stored on success, so a failed request is asked for again.
				CustomerTuihuoFragment.this.page = page;
				// The total is the count of all returned rows. Rows are appended, and an empty
				// list leaves total unchanged.
				if (data.getSendBack().getData().size() > 0) {
					total = data.getSendBack().getCount();
					for (CustomerAccountBean2.SendBackBean.DataBean itemBean : data.getSendBack().getData()) {
						items.add(itemBean);
					}
					// The adapter gets the same list object that later pages keep appending to.
					adapter.setData(items);
					adapter.notifyDataSetChanged();
					tv_empty.setVisibility(View.GONE);
					rv_list.setVisibility(View.VISIBLE);
				} else {
					// An empty page, including an empty later page, hides the list and shows the
					// empty text.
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
				ToastUtils.show(e.toString());
			}
		};
		// The page number is sent as a string; the response arrives through the observer above.
		AccountManagerModel.getInstance().getCustomerPayment(token, company, page + "", limit, customerId,
				fromDate, endDate, sendComplete, observer);
	}

	private void setupList() {
		adapter = new CustomerTuihuoListAdapter(activity);
		rv_list.setLayoutManager(new LinearLayoutManager(activity));
		rv_list.setAdapter(adapter);
		adapter.setOnItemClickListener(new CustomerTuihuoListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View itemView) {
				rv_list.getChildAdapterPosition(itemView);
			}

			@Override
			public void onItemLongClick(View itemView) {

			}
		});
		// Starts from an empty list so the first load fills it from page 1.
		items = new ArrayList<CustomerAccountBean2.SendBackBean.DataBean>();
		loadPage(1);
	}

	public static CustomerTuihuoFragment newInstance(String customerId, String sendComplete,
	                                                 String startDate, String endDate) {
		CustomerTuihuoFragment fragment = new CustomerTuihuoFragment();
		Bundle bundle = new Bundle();
		// These keys must match the ones read back in onCreate.
		bundle.putString("cid",customerId);
		bundle.putString("sendComplete",sendComplete);
		bundle.putString("start",startDate);
		bundle.putString("end",endDate);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// The host context is kept as an Activity for the adapter, layout manager and preferences.
		activity = (Activity) context;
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_customer_tuihuo, container, false);

		// Binding must come before setupRefresh and setupList, which use the bound views.
		unbinder = ButterKnife.bind(this, view);

		// Token defaults to null and company id to an empty string when nothing is stored; both
		// are read before setupList issues the first request.
		token = SpUtils.getInstance(activity).getString("shoes_token", null);
		companyId = SpUtils.getInstance(activity).getString("shoes_cmp", "");

		setupRefresh();
		setupList();

		return view;
	}

	@Override
	public void onDestroyView() {
		// The pending request is disposed before the views are unbound.
		BaseHttpObserver.disposeObserver(observer);
		observer = null;
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
	}

	public void setupRefresh() {
		// header, footer, then the pull-to-refresh and load-more listeners
		refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
		refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout layout) {
				// A fresh list replaces the old rows; the adapter receives it only when the page-1
				// response has rows.
				items = new ArrayList<CustomerAccountBean2.SendBackBean.DataBean>();
				loadPage(1);
				// The refresh header closes at once; the activity's progress indicator covers the
				// request.
				layout.finishRefresh();
			}
		});
		refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout layout) {
				// Ceiling of total / 10. With 10 returned rows there is one page, so
				// from page 1 the check 2 > 1 shows a toast instead of loading.
				int totalPage = total / 10;
				if (total % 10 > 0) {
					totalPage += 1;
				}
				// Example: a total of 25 gives 3 pages; from page 2, page 3 is loaded, while from
				// page 3 the check 4 > 3 shows the toast.
				if ((page + 1) > totalPage) {
					ToastUtils.show("暂无更多！");
				} else {
					loadPage(page + 1);
				}
				// Load-more finishes right away in both branches, before any response arrives.
				layout.finishLoadMore();
			}
		});
	}
}
