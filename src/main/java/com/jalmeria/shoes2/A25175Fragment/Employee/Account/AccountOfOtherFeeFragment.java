/*
 * Shows a paged list of other-fee records, filtered by date range, customer, sort column and sort
 * order, and lets rows be cancelled, edited and printed. The filter fields are shared state: each
 * change resets dataList and calls loadOtherFees, which sends them to
 * AccountManagerModel.listOtherFee. The observer's next callback appends the returned rows to
 * dataList, records the page and total, and reports the summary to AccountRecordActivity. The list
 * adapter calls back into showDeleteDialog, showEditDialog and showPrintDialog; the print dialog
 * saves footer lines before opening PrintActivity. onCreateView must build every dialog, popup and
 * picker before any load or click can reach them.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Account.AccountRecordActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintActivity;
import com.jalmeria.shoes2.A25175Adapter.Account.AccountListOfOtherFeeAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Print.PrintFooterAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.OtherFeeBean;
import com.jalmeria.shoes2.A25175Bean.HeadInfoBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.AccountManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AccountOfOtherFeeFragment extends Fragment {
    /**
     * Host activity cached in onAttach; every setup method and dialog uses it, so none may run
     * before the fragment is attached.
     */
    private Activity activity;
    private String company;
    private String token, customerId;
    private DateRangePicker datePicker;
    /**
     * total is the server-side row count from the last response; page is the highest page now held
     * in dataList, used by load-more and by full reloads.
     */
    private int total, page = 1;
    /**
     * Sum reported by the server for the current filter, passed to the activity's summary line.
     */
    private String sumAmount;
    /**
     * Query bounds sent to the server; an empty pair means no date filter, and a non-empty value
     * always holds a space before its time part, which date() relies on.
     */
    private String dateFrom = "", dateTo = "";
    /**
     * Only one list request runs at a time: each fetch disposes the previous observer before
     * replacing it.
     */
    private BaseHttpObserver<OtherFeeBean> otherFeeObserver;
    /**
     * Shared by cancel, edit and print-footer saves, so starting one of these disposes any of the
     * others still in flight.
     */
    private BaseHttpObserver<String> requestObserver;
    // popup sort list
    private SortListAdapter sortAdapter, secondarySortAdapter;
    private PopupWindow sortPopup, secondaryPopup;
    /**
     * Cleared when a started activity returns result code 1, so the next onResume skips its
     * reload.
     */
    private boolean resumeReload = true;
    /**
     * Customer id filter; starts from the "cid" argument and is changed by the customer picker or
     * cleared by close().
     */
    private String searchCid = "";
    /**
     * Server sort key, set from popupSortKeys in the sort popup; sortOrder toggles between "asc"
     * and "desc".
     */
    private String sortColumn = "date";
    private String sortOrder = "desc";
    private String title = "", remark = "";
    private View deleteConfirmView, printSetView, editView;
    private Dialog deleteDialog, printDialog, editDialog;
    /**
     * Id of the print-footer record to overwrite; it falls back to "1" when the server returns no
     * footer records.
     */
    private String footerId;

    private RecyclerView printFooterList;
    private PrintFooterAdapter printFooterAdapter;
    private BaseHttpObserver<List<HeadInfoBean>> footerObserver;
    /**
     * Assigned only in showEditDialog, so the request-11 result branch in onActivityResult expects
     * the edit dialog to have been opened first.
     */
    TextView customerName;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.accountList)
    RecyclerView rv_accountList;
    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.sort)
    TextView tv_sort;
    @BindView(R.id.iv_order)
    ImageView iv_order;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.close)
    ImageView iv_close;
    /**
     * Rows shown so far; a fresh query replaces this list, and a load-more leaves it so the next
     * response is appended.
     */
    private List<OtherFeeBean.DataBean> dataList = new ArrayList<>();
    private AccountListOfOtherFeeAdapter listAdapter;

    /**
     * Factory that passes the customer id through the arguments bundle, which onCreate copies into
     * searchCid.
     */
    public static AccountOfOtherFeeFragment newInstance(String cid) {
        AccountOfOtherFeeFragment fragment = new AccountOfOtherFeeFragment();
        Bundle args = new Bundle();
        args.putString("cid", cid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pull-to-refresh restarts from page 1; load-more asks for the next page of 10 only while
     * pages remain.
     */
    public void setupRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A new list is needed before loading page 1, because the observer appends to
                // dataList instead of replacing it.
                dataList = new ArrayList<OtherFeeBean.DataBean>();
                loadOtherFees(1, 10);
                // The refresh indicator closes right away, while the list request may still be
                // running.
                refreshLayout.finishRefresh();

            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Page count is total divided by 10, rounded up: total 25 gives 25/10 = 2,
                // remainder 5 adds one, so 3 pages; with page 3 loaded, 4 > 3 shows the toast.
                int totalpage = total / 10;
                totalpage = total % 10 > 0 ? totalpage + 1 : totalpage;
                if (page + 1 > totalpage) {
                    ToastUtils.show("暂无更多！");
                } else {
                    // dataList is kept here, so the next page is appended after the rows already
                    // shown.
                    loadOtherFees(page + 1, 10);
                }
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Cancel and edit buttons appear only when the local permission store holds a matching record.
     */
    private void setupListAdapter() {
        listAdapter = new AccountListOfOtherFeeAdapter(activity);
        // The adapter gets this fragment so its row buttons can call showDeleteDialog and
        // showEditDialog.
        listAdapter.setFragment(this);
        if (LocalPermissionRepository.getInstance().findByPermission("cancelOtherFee") != null) {
            listAdapter.setCancelVisible(true);
        } else {
            listAdapter.setCancelVisible(false);
        }
        if (LocalPermissionRepository.getInstance().findByPermission("editOtherFee") != null) {
            listAdapter.setEditVisible(true);
        } else {
            listAdapter.setEditVisible(false);
        }
        rv_accountList.setLayoutManager(new LinearLayoutManager(activity));
        rv_accountList.setAdapter(listAdapter);

        // Row click and long-click handlers are registered but do not act on the row.
        listAdapter.setOnItemClickListener(new AccountListOfOtherFeeAdapter.OnFeeItemListener() {
            @Override
            public void onItemClick(View view) {
                int position = rv_accountList.getChildAdapterPosition(view);

            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
    }

    /**
     * Builds the confirm dialog once; showDeleteDialog attaches the confirm action for a given row
     * id each time it opens.
     */
    private void setupDeleteDialog() {
        deleteConfirmView = View.inflate(activity, R.layout.confirm_back, null);
        deleteDialog = new Dialog(activity, R.style.BottomDialog);
        deleteDialog.setContentView(deleteConfirmView);
        ViewGroup.LayoutParams layoutParams = deleteConfirmView.getLayoutParams();
        // Dialog width is the screen width less 196 pixels, leaving a margin around the centred
        // card.
        layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels - 196;
        deleteConfirmView.setLayoutParams(layoutParams);
        deleteDialog.getWindow().setGravity(Gravity.CENTER);
        deleteDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv_content = deleteConfirmView.findViewById(R.id.content);
        tv_content.setText("当前项将被删除，删除后不可恢复。是否确定删除？");
        TextView tv_cencle = deleteConfirmView.findViewById(R.id.cancle);
        tv_cencle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
    }

    /**
     * Range picker offering dates from 2020-01-01 up to today; a chosen range resets the list and
     * reloads page 1.
     */
    private void setupDatePicker() {
        String stringDate = DateUtils.formatDate("-", "-", "");
        datePicker = new DateRangePicker(activity, new DateRangePicker.DateRangeListener() {
            @Override
            public void onDateRangeSelected(String start, String end) {
                // Day bounds are widened to whole days; for start 2024-03-01 and end 2024-03-05
                // the query becomes "2024-03-01 00:00" to "2024-03-05 23:59".
                dateFrom = start + " 00:00";
                dateTo = end + " 23:59";
                // An empty start means the range was cleared, so both bounds are emptied and the
                // date filter is dropped.
                if (StringUtils.isEmpty(start)) {
                    dateFrom = "";
                    dateTo = "";
                    tv_date.setText("请选择日期");
                } else {
                    tv_date.setText(start + "至" + end);
                }

                dataList = new ArrayList<OtherFeeBean.DataBean>();
                loadOtherFees(1, 10);
            }
        }, "2020-01-01", stringDate, "开始时间", "结束时间");
        datePicker.setRangeMode(true);
        datePicker.setShowTime(false);
        datePicker.setCancelable(true);
    }

    /**
     * Full-width bottom dialog; showEditDialog fills its fields from the chosen row before showing
     * it.
     */
    private void setupEditDialog() {
        editView = View.inflate(activity, R.layout.popup_otherfee_edit, null);
        editDialog = new Dialog(activity, R.style.BottomDialog);
        editDialog.setContentView(editView);
        ViewGroup.LayoutParams layoutParams = editView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        editView.setLayoutParams(layoutParams);
        editDialog.getWindow().setGravity(Gravity.BOTTOM);
        editDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView close = editView.findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDialog.dismiss();
            }
        });
    }

    /**
     * The labels and server keys are parallel lists, so the clicked index selects both the shown
     * text and the sortColumn value.
     */
    private void setupSortPopup() {
        final List<String> popupSortItems = new ArrayList<>();
        popupSortItems.add("按日期");
        popupSortItems.add("按金额");
        popupSortItems.add("按费用名称");
        final List<String> popupSortKeys = new ArrayList<>();
        popupSortKeys.add("date");
        popupSortKeys.add("amount");
        popupSortKeys.add("title");

        sortAdapter = new SortListAdapter(activity);
        sortAdapter.setItems(popupSortItems);

        // fetch a root layout
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_sort, null);

        popupView.setBackgroundColor(getResources().getColor(R.color.white));

        sortPopup = new PopupWindow(popupView);

        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);

        final RecyclerView sortRecycler = popupView.findViewById(R.id.sort_list);
        sortRecycler.setLayoutManager(new LinearLayoutManager(activity));
        sortRecycler.setAdapter(sortAdapter);

        sortAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int pos = sortRecycler.getChildAdapterPosition(view);
                // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) when the view is
                // no longer bound, so such clicks are ignored.
                if (pos < 0) return;

                //set which one selected
                sortAdapter.setSelectedPosition(pos);
                sortAdapter.notifyDataSetChanged();
                tv_sort.setText(sortAdapter.getItems().get(pos));

                // set filter
                sortColumn = popupSortKeys.get(pos);
                //dismiss popup window
                sortPopup.dismiss();

                dataList = new ArrayList<OtherFeeBean.DataBean>();
                loadOtherFees(1, 10);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });

        // Restores full window opacity whenever the popup closes, undoing the dimming done in
        // sort().
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * Bottom dialog, two thirds of the screen high, for editing print footer lines; the title and
     * label controls are hidden in this screen.
     */
    private void setupPrintDialog() {
        printSetView = View.inflate(activity, R.layout.print_set, null);
        printDialog = new Dialog(activity, R.style.BottomDialog);
        printDialog.setContentView(printSetView);
        TextView tv_title = printDialog.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        EditText et_title = printDialog.findViewById(R.id.et_title);
        et_title.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = printSetView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
        printSetView.setLayoutParams(layoutParams);
        printDialog.getWindow().setGravity(Gravity.BOTTOM);
        printDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        printDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        printFooterAdapter = new PrintFooterAdapter(activity);
        printFooterList = printDialog.findViewById(R.id.list);
        printFooterList.setLayoutManager(new LinearLayoutManager(activity));
        printFooterList.setAdapter(printFooterAdapter);
        //禁止滑动
        printFooterList.setNestedScrollingEnabled(false);
        TextView tv_add = printDialog.findViewById(R.id.add);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding appends an empty footer line for the user to fill in.
                printFooterAdapter.getItems().add("");
                printFooterAdapter.notifyDataSetChanged();
            }
        });
        TagFlowLayout label_list = printDialog.findViewById(R.id.label_list);
        label_list.setVisibility(View.GONE);
        TextView tv_label = printDialog.findViewById(R.id.tv_label);
        tv_label.setVisibility(View.GONE);
        TextView tv_confirm = printDialog.findViewById(R.id.confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Footer lines are sent as a JSON array string, in list order, to overwrite the
                // record named by footerId.
                JSONArray jsonArray=new JSONArray();

                for (int i = 0; i < printFooterAdapter.getItems().size(); i++) {
                    jsonArray.put(printFooterAdapter.getItems().get(i));
                }
                System.out.println(jsonArray.toString());
                savePrintFooter(token, footerId, jsonArray.toString());

            }
        });
        TextView tv_close = printDialog.findViewById(R.id.close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printDialog.dismiss();
            }
        });
    }

    /**
     * Builds a list request from the current filter fields; type and remark are always sent empty.
     */
    private void loadOtherFees(int startPage, int size) {
        fetchOtherFees(token, startPage, size + "", dateFrom, dateTo, searchCid, title, "", "", sortColumn, sortOrder);
    }

    private void fetchOtherFees(String token, int startPage, String pageSize, String dateStart, String dateEnd, String searchCid, String title, String type, String remrk, String column, String order) {


        // Progress is shown through the host activity singleton and dismissed in complete().
        AccountRecordActivity.getInstance().showProgress("");
        BaseHttpObserver.disposeObserver(otherFeeObserver);
        otherFeeObserver = new BaseHttpObserver<OtherFeeBean>() {
            @Override
            public void next(OtherFeeBean bean, int count) {
                // A normal page of 10 records startPage as the current page; a full reload from
                // page 1 with a larger size restores page from that size, so 30 rows give page 3
                // again.
                if (pageSize.equals("10"))
                    page = startPage;
                else
                    page = Integer.parseInt(pageSize) / 10;
                total = bean.getTotal();
                sumAmount = bean.getSumAmount();
                // With no rows the empty view replaces the list, and dataList keeps whatever it
                // already held.
                if (bean.getTotal() > 0) {
                    // Appends rather than replaces, so load-more pages accumulate after earlier
                    // ones.
                    for (OtherFeeBean.DataBean i : bean.getData()) {
                        dataList.add(i);
                    }
                    listAdapter.setData(dataList);
                    listAdapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_accountList.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_accountList.setVisibility(View.GONE);
                }
                // The summary is reported on both branches, so a query with no rows still updates
                // the totals.
                AccountRecordActivity.getInstance().showSummary("总费用", sumAmount, total);
            }

            @Override
            public void complete() {
                AccountRecordActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        AccountManagerModel.getInstance().listOtherFee(token, startPage + "", pageSize, dateStart, dateEnd, searchCid, title, type, remrk, column, order, otherFeeObserver);

    }

    /**
     * Fetches the saved print footer so the print dialog opens with the stored lines and the save
     * knows which record id to use.
     */
    private void loadPrintFooter(String token) {
        BaseHttpObserver.disposeObserver(footerObserver);
        footerObserver = new BaseHttpObserver<List<HeadInfoBean>>() {
            @Override
            public void next(List<HeadInfoBean> beans, int count) {
                if (beans.size() > 0) {
                    // Only the first returned record is used, for both the id and its footer
                    // lines.
                    footerId = beans.get(0).getId() + "";
                    printFooterAdapter.setFooters(beans.get(0).getFooters());
                    printFooterAdapter.notifyDataSetChanged();
                } else
                    footerId = "1";
            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().getPrintFooter(token, footerObserver);
    }

    /**
     * Clears the customer filter and reloads page 1 without it.
     */
    @OnClick(R.id.close)
    public void close() {
        tv_search.setText("");
        iv_close.setVisibility(View.GONE);
        searchCid = "";
        dataList = new ArrayList<OtherFeeBean.DataBean>();
        loadOtherFees(1, 10);
    }

    /**
     * Opens the picker on the current range, taking the date part before the first space of each
     * bound, or today when the range is empty.
     */
    @OnClick(R.id.date)
    public void date() {
        String defaultDate = "";
        if (StringUtils.isEmpty(dateFrom))
            defaultDate = DateUtils.formatDate("-", "-", "-");
        else
            defaultDate = dateFrom.substring(0, dateFrom.indexOf(" "));
        datePicker.show(StringUtils.isEmpty(dateFrom) ? DateUtils.formatDate("-", "-", "") : dateFrom.substring(0, dateFrom.indexOf(" ")), StringUtils.isEmpty(dateTo) ? DateUtils.formatDate("-", "-", "") : dateTo.substring(0, dateTo.indexOf(" ")), defaultDate, 0);

    }

    /**
     * resultCode 1 suppresses the next resume reload; resultCode 10 carries a picked customer,
     * used as the list filter for request 10 or for the edit dialog for request 11.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == 1) {
                resumeReload = false;
            } else if (resultCode == 10) {
                if (requestCode == 10) {
                    // A picked customer becomes the filter and triggers a fresh page-1 load.
                    searchCid = data.getStringExtra("cid");
                    String cname = data.getStringExtra("cname");
                    tv_search.setText(cname);
                    iv_close.setVisibility(View.VISIBLE);
                    dataList = new ArrayList<OtherFeeBean.DataBean>();
                    loadOtherFees(1, 10);
                } else if (requestCode == 11) {
                    // This branch only changes the edit dialog; the new id is sent when its
                    // confirm is pressed.
                    customerId = data.getStringExtra("cid");
                    String cname = data.getStringExtra("cname");
                    customerName.setText(cname);
                }
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            searchCid = args.getString("cid");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_account_of_other_fee, container, false);
        ButterKnife.bind(this, v);
        // Company and token come from shared preferences; the token is sent with every request and
        // may be null if none is stored.
        company = SpUtils.getInstance(activity).getString("shoes_cmp", "");
        token = SpUtils.getInstance(activity).getString("shoes_token", null);
        // The "isDate" preference picks the starting range: "2" (the default) is the month so far,
        // "1" is today, "0" is no date filter.
        String isDate = SpUtils.getInstance(activity).getString("isDate", "2");
        if (isDate.equals("2")) {
            // For the month-so-far case the range runs from day 01 of the current month to today.
            String first = DateUtils.getYear() + "-" + DateUtils.getMonth() + "-" + "01";
            String last = DateUtils.formatDate("-", "-", "");
            dateFrom = first + " 00:00:00";
            dateTo = last + " 23:59:59";
            tv_date.setText(first + "至" + last);

        } else if (isDate.equals("1")) {
            String today = DateUtils.formatDate("-", "-", "");
            String todayEnd = DateUtils.formatDate("-", "-", "");
            dateFrom = today + " 00:00:00";
            dateTo = todayEnd + " 23:59:59";
            tv_date.setText(today + "至" + todayEnd);
        } else if (isDate.equals("0")) {
            dateFrom = "";
            dateTo = "";
            tv_date.setText("");
        }
        // The setup calls must finish before anything can load, since loads and clicks use the
        // adapter, dialogs and popup built here.
        setupRefresh();
        setupDatePicker();
        setupSortPopup();
        setupDeleteDialog();
        setupListAdapter();
        setupPrintDialog();
        // The footer is fetched at view creation so the print dialog is ready before it is first
        // shown.
        loadPrintFooter(token);
        setupEditDialog();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page*10 rows from page 1, so returning to the screen keeps as many rows as were
        // loaded; with page 2, 20 rows are requested.
        if (resumeReload) {
            dataList = new ArrayList<OtherFeeBean.DataBean>();
            loadOtherFees(1, page * 10);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    /**
     * All three observers are disposed so no callback touches views after they are gone.
     */
    @Override
    public void onDestroyView() {
        BaseHttpObserver.disposeObserver(otherFeeObserver);
        BaseHttpObserver.disposeObserver(requestObserver);
        BaseHttpObserver.disposeObserver(footerObserver);
        super.onDestroyView();
    }

    @OnClick(R.id.sort)
    public void sort() {
        // The showAsDropDown overload that takes a gravity exists from API 19 (KITKAT) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sortPopup.showAsDropDown(tv_sort, -135, 10, Gravity.BOTTOM);
        }
        // The window is dimmed while the popup is open; the dismiss listener restores it.
        setWindowAlpha(0.5f);
        sortPopup.update();
    }

    @OnClick(R.id.iv_order)
    public void order() {
        // Toggles the direction and its arrow icon, then reloads from page 1 so earlier rows
        // sorted the other way are dropped.
        if (sortOrder.equals("asc")) {
            sortOrder = "desc";
            iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_down));
        } else {
            sortOrder = "asc";
            iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_up));
        }
        dataList = new ArrayList<OtherFeeBean.DataBean>();
        loadOtherFees(1, 10);
    }

    @OnClick(R.id.tv_search)
    public void tv_search() {
        // Opens the customer list in select mode; the pick returns through onActivityResult with
        // request code 10.
        Intent i = new Intent(activity, CustomerListActivity.class);
        i.putExtra("isSelect", 1);
        startActivityForResult(i, 10);
    }

    @OnClick(R.id.search)
    public void search() {
        dataList = new ArrayList<OtherFeeBean.DataBean>();
        loadOtherFees(1, 10);
    }

    /**
     * Sets the host window's alpha, used to dim the screen behind the sort popup.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Cancels one record by id, then reloads as many rows as were loaded so the list keeps its
     * length.
     */
    public void cancelOtherFee2(String id) {
        AccountRecordActivity.getInstance().showProgress("");
        BaseHttpObserver.disposeObserver(requestObserver);
        requestObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int count) {
                ToastUtils.show("取消成功！");
                deleteDialog.dismiss();
                // dataList is replaced because the reload starts again from page 1 with size
                // page*10.
                dataList = new ArrayList<OtherFeeBean.DataBean>();
                loadOtherFees(1, page * 10);
            }

            @Override
            public void complete() {
                AccountRecordActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        AccountManagerModel.getInstance().cancelOtherFee(token, id, requestObserver);
    }

    /**
     * Sends the edited fields for one record; on success it closes the dialog and reloads page*10
     * rows from page 1.
     */
    public void editOtherFee2(String token, String id, String date, String cid, String qty, String title, String remark) {
        AccountRecordActivity.getInstance().showProgress("");
        BaseHttpObserver.disposeObserver(requestObserver);
        requestObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int count) {
                ToastUtils.show("编辑成功！");
                editDialog.dismiss();
                dataList = new ArrayList<OtherFeeBean.DataBean>();
                loadOtherFees(1, page * 10);
            }

            @Override
            public void complete() {
                AccountRecordActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        AccountManagerModel.getInstance().editOtherFee(token, id, date, cid, qty, title, remark, requestObserver);
    }

    /**
     * The confirm listener is set on each call so it captures the id of the row being cancelled.
     */
    public void showDeleteDialog(String id) {
        TextView confirm = deleteConfirmView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOtherFee2(id);
            }
        });
        deleteDialog.show();
    }

    /**
     * Opens the footer dialog built in setupPrintDialog, with the lines loaded by loadPrintFooter.
     */
    public void showPrintDialog() {
        printDialog.show();
    }

    /**
     * Saves the footer lines first; only a successful save builds the print link and opens the
     * print screen.
     */
    private void savePrintFooter(String token, String id, String footer) {
        BaseHttpObserver.disposeObserver(requestObserver);
        requestObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int count) {
                printDialog.dismiss();

                // The print request covers the same rows that are loaded, page*10 from page 1,
                // using the same filters and sort as the list.
                int size = page * 10;
                String html = "http://print.example/shoes/emp/print/printOtherFee?" +
                        "cmp=" + company +
                        "&token=" + URLEncoder.encode(token) +
                        "&page=1" +
                        "&limit=" + size +
                        "&cid=" + searchCid +
                        "&title=" + title +
                        "&remark=" + remark +
                        "&column=" + sortColumn +
                        "&order=" + sortOrder +
                        "&start=" + dateFrom +
                        "&end=" + dateTo +
                        "&template=1" +
                        "&showDetail=";
                Intent printIntent = new Intent(activity, PrintActivity.class);
                printIntent.putExtra("oid", html);
                // The address travels in the "oid" extra, with type 3 telling PrintActivity what
                // kind of print this is.
                printIntent.putExtra("type", 3);

                startActivity(printIntent);
            }

            @Override
            public void complete() {
                AccountRecordActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().setPrintFooter(token, id, footer, requestObserver);
    }

    /**
     * Fills the edit dialog from the adapter row at position; customerId starts as that row's
     * customer and may be changed by the picker.
     */
    public void showEditDialog(final int position) {


        TextView dateTextView = editView.findViewById(R.id.date);
        dateTextView.setText(listAdapter.getData().get(position).getDate());

        EditText priceEditView = editView.findViewById(R.id.price);
        priceEditView.setText(listAdapter.getData().get(position).getAmount());

        customerName = editView.findViewById(R.id.customer);
        customerName.setText(listAdapter.getData().get(position).getCname());
        customerId = listAdapter.getData().get(position).getCid();
        LinearLayout lv_customer = editView.findViewById(R.id.lv_customer);
        // The customer picker returns with request code 11, which onActivityResult writes into
        // customerName and customerId.
        lv_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, CustomerListActivity.class);
                i.putExtra("isSelect", 1);
                startActivityForResult(i, 11);
            }
        });

        MyEditText titleEditView = editView.findViewById(R.id.title);
        titleEditView.setText(listAdapter.getData().get(position).getTitle());

        MyEditText remarkEditView = editView.findViewById(R.id.et_remark);
        remarkEditView.setText(listAdapter.getData().get(position).getRemark());

        TextView tv_confirm = editView.findViewById(R.id.confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The record's id and its original date are taken from the row; the price text is
                // sent in the qty argument, and customer, title and remark come from the dialog.
                editOtherFee2(token, listAdapter.getData().get(position).getId(), listAdapter.getData().get(position).getDate(), customerId, priceEditView.getText().toString(), titleEditView.getText().toString(), remarkEditView.getText().toString());
            }
        });
        editDialog.show();
    }
}
