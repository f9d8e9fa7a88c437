/*
 * Shows a paged list of material return orders, filtered by a date range, one search field and a
 * sort field with direction, plus the total count and money sum. Each filter change, search,
 * refresh or return from a detail screen starts a new query: it replaces returnList with an empty
 * list, then calls loadPage(1). loadPage goes through syncSearchKeyword to requestList, whose
 * observer appends each response page to returnList and updates the totals. Load-more compares
 * currentPage with the page count derived from totalCount. For roles 1 and 2, an extra handler
 * entry is added to both popups, which shifts the positions of the later entries.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.shuntong.a25175utils.DateRangePicker;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.DensityUtils;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.Material.MaterialReturnListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialReturnListBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class MaterialReturnListActivity extends BaseActivity {

	/**
	 * Last page whose response arrived. It is set only in next(), so a failed request leaves it
	 * unchanged and the next load-more asks for the same page again.
	 */
	private int currentPage;
	private int unusedCounter;

	@BindView(R.id.order_list)
	RecyclerView rv_order_list;
	private MaterialReturnListAdapter returnAdapter;
	@BindView(R.id.sort)
	TextView tv_sort;
	@BindView(R.id.search_type)
	TextView tv_search_type;
	private SortListAdapter sortAdapter;
	private SortListAdapter unusedSortAdapterA;
	private SortListAdapter unusedSortAdapterB;
	private PopupWindow unusedPopupF;
	private PopupWindow unusedPopupE;
	private SortListAdapter searchTypeAdapter;
	private PopupWindow searchTypePopup;
	private PopupWindow sortPopup;
	@BindView(R.id.order)
	ImageView iv_order;
	private String orderNoFilter = "";
	private String unusedFilter = "";
	/**
	 * Sent as the request's order argument; it must stay aligned with the sort key list built in
	 * initSortPopup.
	 */
	private String sortField = "cdate";
	/**
	 * Toggled between "asc" and "desc" by order(), and sent as the request's sort argument.
	 */
	private String sortOrder = "desc";
	private String orderNoKeyword = "";
	private String supplierFilter = "";
	private String startDate = "";
	private String endDate = "";
	private String remarkKeyword = "";
	private String unusedKeyword = "";
	private String unusedText = "";
	private String unusedFilterValue = "";
	private String supplierKeyword = "";
	private DateRangePicker datePicker;
	@BindView(R.id.date)
	TextView tv_date;
	@BindView(R.id.reflash)
	SmartRefreshLayout refreshLayout;
	private String token;
	@BindView(R.id.tv_empty)
	TextView tv_empty;
	@BindView(R.id.et_search)
	MyEditText et_search;
	private int totalCount;
	@BindView(R.id.total_p_price)
	TextView tv_total_p_price;
	@BindView(R.id.pay_price)
	TextView tv_pay_price;
	/**
	 * Kept so requestList can dispose the pending request before it starts another one.
	 */
	private BaseHttpObserver<MaterialReturnListBean> listObserver;
	/**
	 * Rows collected across pages. A new query swaps in a fresh list before loading page 1;
	 * otherwise, page-1 rows would be appended after the old results.
	 */
	private List<MaterialReturnListBean.DataBean> returnList = new ArrayList<>();
	/**
	 * 1 order number, 2 supplier, 3 handler, 4 remark. It is set by the search-type popup and read
	 * only when page 1 is loaded.
	 */
	private int searchType = 1;
	private int userRole;
	private String company;

	/**
	 * Page 1 reads the search box again. Later pages reuse the keywords captured for page 1, so
	 * load-more stays on the same query even if the text has since been edited. Page size is fixed
	 * at "10", which matches the division in onLoadMore.
	 */
	private void loadPage(int pageNum) {
		if (pageNum == 1)
			syncSearchKeyword();
		requestList(token,pageNum,"10",
				orderNoKeyword,
				supplierKeyword,
				"",
				remarkKeyword,
				startDate,
				endDate,
				unusedKeyword,
				sortField,
				sortOrder);
	}

	/**
	 * Parameter names follow the model call. Callers pass sortField as order and sortOrder as
	 * sort, and the keyword held in unusedKeyword arrives as dates.
	 */
	private void requestList(String token,
	                         int page,
	                         String size,
	                         String number,
	                         String supply,
	                         String ename,
	                         String remark,
	                         String cdate_From,
	                         String cdate_To,
	                         String dates,
	                         String order,
	                         String sort) {
		showProgress("");
		// Disposing the previous observer means that only the latest request can append rows.
		// Without it, a slow older response could add its page to a freshly reset list.
		BaseHttpObserver.disposeObserver(listObserver);
		listObserver = new BaseHttpObserver<MaterialReturnListBean>() {
			@Override
			public void next(MaterialReturnListBean bean, int count) {
				currentPage = page;
				if (bean.getTotal() > 0) {
					// Appends rather than replaces, so consecutive pages build up in returnList.
					for (MaterialReturnListBean.DataBean dataBean : bean.getData()) {
						returnList.add(dataBean);
					}
					returnAdapter.setData(returnList);
					returnAdapter.notifyDataSetChanged();
					// totalCount is set on every response, so one with no rows sets it to 0 for the
					// load-more check.
					totalCount = bean.getTotal();
					tv_total_p_price.setText(getResources().getString(R.string.order_num, bean.getTotal()));
					// The money sum is rounded and formatted to two decimals. Only the integer
					// part is passed to formatThousands, and the fraction, including the dot, is
					// appended unchanged. This split requires money to contain a "."; with indexOf
					// returning -1, substring(0, -1) throws StringIndexOutOfBoundsException.
					String money = StringUtils.formatTwoDecimals(StringUtils.round(Double.parseDouble(bean.getMoneySum())));
					String price = StringUtils.formatThousands(Long.parseLong(money.substring(0, money.indexOf(".")))) +
							money.substring(money.indexOf(".")
							);
					String totalText = "总计：￥" + price;
					SpannableStringBuilder key = new SpannableStringBuilder();
					key.append(totalText);
					// The span is used only to restyle text; its onClick does nothing.
					ClickableSpan cs = new ClickableSpan() {
						@Override
						public void onClick(@NonNull View view) {

						}

						@Override
						public void updateDrawState(@NonNull TextPaint ds) {
							super.updateDrawState(ds);
							ds.setColor(getResources().getColor(R.color.black_333333));
							ds.setTextSize(DensityUtils.toPx(10));
							ds.setUnderlineText(false);
						}};
					// Positions 0 to 4 cover the four-character prefix "总计：￥". That prefix is
					// drawn in black_333333 at toPx(10) without underline, while the amount keeps
					// the TextView's own style.
					key.setSpan(cs,0,4,0);
					tv_pay_price.setText(key);
					tv_empty.setVisibility(View.GONE);
					rv_order_list.setVisibility(View.VISIBLE);
				} else {
					// Zero rows shows the empty view and resets both totals. load-more then
					// computes maxPage 0 and refuses every further page.
					totalCount = 0;
					tv_empty.setVisibility(View.VISIBLE);
					rv_order_list.setVisibility(View.GONE);
					tv_total_p_price.setText(getResources().getString(R.string.order_num, 0));
					SpannableStringBuilder key = new SpannableStringBuilder();
					key.append("总计：￥0.00");
					ClickableSpan cs = new ClickableSpan() {
						@Override
						public void onClick(@NonNull View view) {

						}

						@Override
						public void updateDrawState(@NonNull TextPaint ds) {
							super.updateDrawState(ds);
							ds.setColor(getResources().getColor(R.color.black_333333));
							ds.setTextSize(DensityUtils.toPx(10));
							ds.setUnderlineText(false);
						}};
					key.setSpan(cs,0,4,0);
					tv_pay_price.setText(key);
				}
			}

			@Override
			public void complete() {
				dismissProgress();
			}

			@Override
			public void error(ApiException err) {
				ToastUtils.show(err.toString());
			}
		};
		MaterialManagerModel
				.getInstance().listReturn(
				token,
				"" + page,
				size,
				number,
				supply,
				ename,
				remark,
				cdate_From,
				cdate_To,
				dates,
				order,
				sort,
				listObserver
		);
	}

	/**
	 * Login data comes from shared preferences, and the starting date range from the intent or the
	 * saved "isDate" setting. The views are then set up and page 1 is loaded.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_material_return_list);
		ButterKnife.bind(this);
		company = SpUtils.getInstance(this).getString("shoes_cmp", "");
		token = SpUtils.getInstance(this).getString("shoes_token", null);
		userRole = SpUtils.getInstance(this).getInt("shoes_role",0);
		startDate = getIntent().getStringExtra("start");
		endDate = getIntent().getStringExtra("end");
		// A non-null start extra is used as given, even when it is empty, and in that case the
		// date label is left untouched. Only a missing extra falls back to the preference.
		if (startDate != null) {
			if (!StringUtils.isEmpty(startDate))
				tv_date.setText(startDate + "至" + endDate);
		} else {
			String isDate = SpUtils.getInstance(this).getString("isDate", "2");
			// "2" means the first of this month through today, "1" means today only, and "0" means
			// no date filter. Any other value leaves startDate and endDate null.
			if (isDate.equals("2")) {
				String start = DateUtils.getYear() +
						"-" + DateUtils.getMonth() + "-01";
				String end = DateUtils.getCurrentDate("-", "-", "");
				// Times are appended so the range covers whole days, from 00:00:00 to 23:59:59.
				startDate = start + " 00:00:00";
				endDate = end + " 23:59:59";
				tv_date.setText(start + "至" + end);
			} else if (isDate.equals("1")) {
				String start = DateUtils.getCurrentDate("-", "-", "");
				String end = DateUtils.getCurrentDate("-", "-", "");
				startDate = start + " 00:00:00";
				endDate = end + " 23:59:59";
				tv_date.setText(start + "至" + end);
			} else if (isDate.equals("0")) {
				startDate = "";
				endDate = "";
				tv_date.setText("");
			}
		}
		initRecyclerView();
		initDatePicker();
		initSortPopup();
		initSearchTypePopup();
		initRefresh();
		returnList = new ArrayList<>();
		loadPage(1);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				// Returning false lets the default handling of the editor action still run.
				returnList = new ArrayList<>();
				loadPage(1);
				return false;
			}});
	}

	private void initRecyclerView() {
		returnAdapter = new MaterialReturnListAdapter
				(MaterialReturnListActivity.this);
		rv_order_list.setLayoutManager(new LinearLayoutManager(MaterialReturnListActivity.this));
		rv_order_list.setAdapter(returnAdapter);
		returnAdapter.setOnItemClickListener(new MaterialReturnListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view) {
				// getChildAdapterPosition gives -1 when the view is no longer bound, so the click
				// is ignored.
				int pos = rv_order_list.getChildAdapterPosition(view);
				if (pos < 0) {
					return;
				}
				// Opening details requires the "materialReturnDetail" entry in the local
				// permission store. Request code 1 leads to onActivityResult, which reloads the
				// list.
				if (LocalPermissionRepository.getInstance().findByPermission("materialReturnDetail") !=
						null) {
					Intent intent = new Intent(MaterialReturnListActivity.this,
							MaterialReturnDetailActivity.class);
					intent.putExtra("order_id", returnAdapter.getData().get(pos).getId());
					startActivityForResult(intent, 1);
				} else {
					ToastUtils.show("没有权限！");
				}
			}

			@Override
			public void onItemLongClick(View view) {
			}
		});
	}

	private void initDatePicker() {
		String now = DateUtils.getCurrentDate("-", "-", "");
		// The picker is limited to dates from 2020-01-01 through today. An empty start clears both
		// bounds, removing the date filter, and shows the prompt text again.
		datePicker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
			@Override
			public void onDateSelected(String start, String end) {
				startDate = start + " 00:00:00";
				endDate = end + " 23:59:59";
				if (StringUtils.isEmpty(start)) {
					startDate = "";
					endDate = "";
					tv_date.setText("请选择日期");
				}else{
					tv_date.setText(start + "至" + end);
				}
				returnList = new ArrayList<>();
				loadPage(1);
			}
		}, "2020-01-01", now, "开始时间", "结束时间");
		datePicker.setCancelable(true);
		datePicker.setShowTime(false);
		datePicker.setLoop(true);
	}

	private void initSortPopup() {
		List<String> list = new ArrayList<>();
		list.add("按日期");
		list.add("按单号");
		list.add("按总金额");
		list.add("按已退款");
		// The labels in list and the keys in sort are added under the same role test, so a
		// position maps to its key. For example, for role 1, position 4 is "eid" and 5 is
		// "supply"; for other roles, position 4 is "supply".
		if (userRole == 1 || userRole == 2) {
			list.add("按经办人");
		}
		list.add("按供应商");
		List<String> sort = new ArrayList<>();
		sort.add("cdate");
		sort.add("number");
		sort.add("money");
		sort.add("return");
		if (userRole == 1 || userRole == 2) {
			sort.add("eid");
		}
		sort.add("supply");
		sortAdapter = new SortListAdapter(MaterialReturnListActivity.this);
		sortAdapter.setData(list);
		View view = LayoutInflater.from(MaterialReturnListActivity.this).inflate(R.layout.popup_sort, null);
		view.setBackgroundColor(getResources().getColor(R.color.white));
		sortPopup = new PopupWindow(view);
		sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		sortPopup.setFocusable(true);
		RecyclerView sort_list = view.findViewById(R.id.sort_list);
		sort_list.setLayoutManager(new LinearLayoutManager(MaterialReturnListActivity.this));
		sort_list.setAdapter(sortAdapter);
		sortAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
			@Override
			public void onItemClick(View view) {
				int pos = sort_list.getChildAdapterPosition(view);
				if (pos < 0) {
					return;
				}
				sortAdapter.setSelected(pos);
				sortAdapter.notifyDataSetChanged();
				tv_sort.setText(sortAdapter.getData().get(pos));
				sortField = sort.get(pos);
				sortPopup.dismiss();
				returnList = new ArrayList<>();
				loadPage(1);
			}

			@Override
			public void onItemLongClick(View view) {

			}
		});
		sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores the window brightness that sort() lowered to 0.5.
				setWindowAlpha(1f);
			}
		});
	}

	private void initSearchTypePopup() {
		final List<String> list = new ArrayList<>();
		list.add("单号");
		list.add("供应商");
		if (userRole == 1 || userRole == 2) {
			list.add("经办人");
		}
		list.add("备注");
		searchTypeAdapter = new SortListAdapter(this);
		searchTypeAdapter.setData(list);
		View view =
				LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
		view.setBackgroundColor(getResources().getColor(R.color.white));
		searchTypePopup = new PopupWindow(view);
		searchTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		searchTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		searchTypePopup.setFocusable(true);
		RecyclerView sort_list = view.findViewById(R.id.sort_list);
		sort_list.setLayoutManager(new LinearLayoutManager(this));
		sort_list.setAdapter(searchTypeAdapter);
		searchTypeAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
			@Override
			public void onItemClick(View view) {
				int pos = sort_list.getChildAdapterPosition(view);
				if (pos < 0) {
					return;
				}
				searchTypeAdapter.setSelected(pos);
				searchTypeAdapter.notifyDataSetChanged();
				tv_search_type.setText(searchTypeAdapter.getData().get(pos));
				// Position 2 is the handler entry only for roles 1 and 2; for other roles it is
				// the remark entry, and position 3 does not exist. Choosing a type does not
				// reload; it takes effect on the next search.
				if (pos == 0) {
					et_search.setHint("输入采购单单号");
					searchType = 1;
				} else if (pos == 1) {
					et_search.setHint("输入供应商名称");
					searchType = 2;
				} else if (pos == 2) {
					if (userRole == 1 || userRole == 2){
						et_search.setHint("输入经办人名称");
						searchType = 3;
					}else{
						et_search.setHint("输入备注");
						searchType = 4;
					}
				} else if (pos == 3) {
					et_search.setHint("输入备注");
					searchType = 4;
				}
				searchTypePopup.dismiss();
			}

			@Override
			public void onItemLongClick(View view) {

			}
		});
		searchTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(1f);
			}
		});
	}

	// Copies the search text into the filter that matches the selected search type
	private void syncSearchKeyword(){
		String keyword;
		if (searchType == 1) {
			orderNoKeyword = et_search.getText().toString();
			supplierFilter = "";
			remarkKeyword = "";
			unusedFilterValue = "";
			supplierKeyword = "";
		} else if (searchType == 2) {
			orderNoKeyword = "";
			keyword = et_search.getText().toString();
			supplierKeyword = keyword;
			remarkKeyword = "";
			unusedFilterValue = "";
			supplierFilter = "";
		} else if (searchType == 3) {
			orderNoKeyword = "";
			supplierFilter = "";
			keyword = et_search.getText().toString();
			remarkKeyword = keyword;
			unusedFilterValue = "";
			supplierKeyword = "";
		} else if (searchType == 4) {
			orderNoKeyword = "";
			supplierFilter = "";
			remarkKeyword = "";
			unusedFilterValue = "";
			supplierKeyword = "";
			keyword = et_search.getText().toString();
			unusedKeyword = keyword;
			return;
		} else {
			return;
		}
		// Reached for types 1 to 3, which drops any keyword left over from an earlier type 4
		// search.
		unusedKeyword = "";
	}

	/**
	 * Dims the whole activity window behind an open popup. The popups' dismiss listeners call this
	 * again with 1f.
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = alpha;
		getWindow().setAttributes(params);
	}


	public void back(View view) {
		finish();
	}

	@OnClick(R.id.order)
	public void order() {
		// Any value other than "asc", including the initial "desc", becomes "asc". The icon is
		// switched to match, and the list reloads from page 1.
		if (sortOrder.equals("asc")) {
			sortOrder = "desc";
			iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_down));
		} else {
			sortOrder = "asc";
			iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_up));
		}
		returnList = new ArrayList<>();
		loadPage(1);
	}

	@OnClick(R.id.add_order)
	public void addOrder() {
		// Adding an order requires the "materialReturnAdd" permission. It is started without a
		// request code, so returning from it does not trigger a reload.
		if (LocalPermissionRepository.getInstance().findByPermission("materialReturnAdd") != null) {
			startActivity(new Intent(this, AddMaterialReturnActivity.class));
		} else {
			ToastUtils.show("没有权限！");
		}
	}

	@OnClick(R.id.date)
	public void date() {
		String dl,ds,de;
		// Stored dates carry a time suffix. The text before the first space is the date part, for
		// example "2024-03-01 00:00:00" becomes "2024-03-01". Without a date filter, today's date
		// is used instead.
		if (StringUtils.isEmpty(startDate)) {
			dl = DateUtils.getCurrentDate("-", "-", "-");
		} else {
			dl = startDate.substring(0, startDate.indexOf(" "));
		}
		ds = StringUtils.isEmpty(startDate)? DateUtils.getCurrentDate("-", "-", "") : startDate.substring(0, startDate.indexOf(" "));
		de = StringUtils.isEmpty(endDate) ? DateUtils.getCurrentDate("-", "-", "") :
				endDate.substring(0, endDate.indexOf(" "));
		datePicker.show(ds, de, dl, 0);
	}

	@OnClick(R.id.sort)
	public void sort() {
		// The showAsDropDown overload that takes a gravity exists from API 19 (KITKAT) on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			sortPopup.showAsDropDown(tv_sort, -135, 10, Gravity.BOTTOM);
		}
		setWindowAlpha(0.5f);
		sortPopup.update();
	}

	@OnClick(R.id.search_type)
	public void search_type() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			searchTypePopup.showAsDropDown(tv_search_type, -135, 10,
					Gravity.BOTTOM);
		}
		setWindowAlpha(0.5f);
		searchTypePopup.update();
	}

	@OnClick(R.id.search)
	public void search() {
		returnList = new ArrayList<>();
		loadPage(1);
	}



	public void initRefresh() {
		refreshLayout.setRefreshHeader(new ClassicsHeader(this));
		refreshLayout.setRefreshFooter(new ClassicsFooter(this));
		refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshController) {
				// finishRefresh is called right after the request is sent, not when the response
				// arrives.
				returnList = new ArrayList<>();
				loadPage(1);
				refreshController.finishRefresh();
			}
		});
		refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshController) {
				// Page size is 10
				int maxPage = totalCount / 10;
				if (totalCount % 10 > 0) {
					maxPage++;
				}
				if ((currentPage + 1) > maxPage) {
					ToastUtils.show("暂无更多！");
				} else {
					loadPage(currentPage + 1);
				}
				refreshController.finishLoadMore();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result with data and resultCode 1 reloads page 1; the request code is not checked.
		if (data != null) {
			if (resultCode == 1) {
				returnList = new ArrayList<>();
				loadPage(1);
			}
		}
	}
}
