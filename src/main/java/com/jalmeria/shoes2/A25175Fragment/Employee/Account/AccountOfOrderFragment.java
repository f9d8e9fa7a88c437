/*
 * Shows a paged, filterable list of customer payments inside AccountRecordActivity, and lets the
 * user cancel, edit and print them. Filter state (customer id, date range, source, sort column and
 * direction) lives in fields, and every filter change resets dataList and calls loadData, which
 * requests rows from AccountManagerModel and appends them to the adapter. Dialogs and pickers are
 * built once in onCreateView. The list adapters call back into the public show and cancel methods,
 * which store the row position and payment type in fields that the picker callbacks read later.
 * Each request kind keeps its observer in a field, so a new request disposes the previous one of
 * that kind, and onDestroyView disposes them all.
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
import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.DatePicker;
import com.shuntong.a25175utils.TimeFormatUtils;
import com.shuntong.a25175utils.DateRangePicker;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Activity.Employee.Account.AccountRecordActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintActivity;
import com.jalmeria.shoes2.A25175Adapter.Account.AccountListOfOrderAdapter;
import com.jalmeria.shoes2.A25175Adapter.Account.OrderPaymentListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Print.PrintFooterAdapter;
import com.jalmeria.shoes2.A25175Bean.Account.OrderPaymentBean;
import com.jalmeria.shoes2.A25175Bean.Employee.AccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.HeadInfoBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.AccountManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose views are bound by ButterKnife in onCreateView. Progress, dismissal and the
 * summary line all go through AccountRecordActivity.getInstance(), so that activity must exist
 * whenever a request starts or finishes.
 */
public class AccountOfOrderFragment extends Fragment {
    /**
     * Host activity saved in onAttach. It is the Context for every dialog, adapter and SpUtils
     * lookup, and its window is the one dimmed by setWindowAlpha.
     */
    private Activity activity;

    /**
     * Company id read from SpUtils key "shoes_cmp" in onCreateView. It is sent with list and
     * account requests and written into the print URL.
     */
    private String company;
    /**
     * Login token read from SpUtils key "shoes_token". It defaults to null, not empty, when
     * nothing is stored, and every request passes it on.
     */
    private String token;

    /**
     * Last page number the list holds. It is set in the list response handler, not when a request
     * is sent, so onResume and the cancel and edit handlers can reload page * 10 rows from page 1
     * and restore every row already shown.
     */
    private int page = 1;

    /**
     * Customer filter. It is filled from the "cid" argument or from a CustomerListActivity result
     * and cleared by close(); empty means all customers.
     */
    private String customerId = "";
    /**
     * Range bounds sent as start and end. Each is either a date with a time appended or empty for
     * no date limit, and date() relies on the space before the time to cut out the date part.
     */
    private String startDate = "";
    private String endDate = "";

    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.close)
    ImageView iv_close;
    @BindView(R.id.from)
    TextView tv_from;
    @BindView(R.id.sort)
    TextView tv_sort;
    @BindView(R.id.iv_order)
    ImageView iv_order;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.accountList)
    RecyclerView rv_accountList;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;

    /**
     * Adapter for the main list. showPaymentEdit and showOrderPaymentEdit index into its getData()
     * by the position the adapter passes back.
     */
    private AccountListOfOrderAdapter accountAdapter;
    // 收款来源筛选
    private String sourceFilter = "";
    /**
     * Adapters of the two sort popups, used to mark which entry is selected.
     */
    private SortListAdapter dateSortAdapter;
    private SortListAdapter sourceSortAdapter;
    private DateRangePicker dateRangePicker;
    /**
     * Stays true until onActivityResult receives resultCode 1. While it is true, every onResume
     * rebuilds the whole list.
     */
    private boolean firstLoad = true;
    /**
     * Sort column sent with each list request and print URL. It takes the values list of
     * initDateSortPopup.
     */
    private String sortColumn = "date";
    /**
     * Sort direction, toggled between "asc" and "desc" by order().
     */
    private String sortOrder = "desc";
    private PopupWindow dateSortPopup;
    private PopupWindow sourceSortPopup;

    /**
     * Rows accumulated across pages. Callers replace it with a new list before any reload from
     * page 1, and each response appends to it, so load-more keeps the earlier pages.
     */
    private List<AccountBean.DataBean> dataList = new ArrayList<>();
    /**
     * One observer field per request kind, disposed before it is replaced. stringObserver is
     * shared by printPayment and the cancel and edit calls, so starting any of them disposes a
     * pending one of the others.
     */
    private BaseHttpObserver<AccountBean> accountObserver;
    private BaseHttpObserver<String> stringObserver;
    private BaseHttpObserver<List<HeadInfoBean>> headInfoObserver;

    /**
     * Confirmation dialog shared by both cancel paths. showConfirmBack and showCancelOrderPayment
     * rebind its confirm button before each show.
     */
    private View confirmBackView;
    private Dialog confirmBackDialog;

    /**
     * Count and sum from the last list response. totalCount limits paging in onLoadMore, and both
     * are passed to showSummary.
     */
    private int totalCount;
    private String sumPay;

    //订单收款编辑弹窗
    private View orderPaymentView;

    /**
     * Dialog listing one order's payments and rebates. loadOrderPayment shows it only after that
     * data arrives.
     */
    private Dialog orderPaymentDialog;
    /**
     * Adapters for the payment list (type 1) and the rebate list (type 2). loadOrderPayment
     * replaces both on every response, and the type number chooses between them in each picker
     * callback and cancel handler.
     */
    private OrderPaymentListAdapter orderPaymentAdapter;
    private OrderPaymentListAdapter freePaymentAdapter;

    //头部印刷设置弹窗
    private View printSetView;

    /**
     * Print settings dialog. Its confirm button saves the footer lines and then starts printing.
     */
    private Dialog printSetDialog;
    private BaseHttpObserver<List<CompanyAccountBean>> companyAccountObserver;

    // 头部信息ID
    private String printFooterId;
    /**
     * Footer lines edited in the print dialog. loadPrintFooter fills it with the footers of the
     * first record it receives.
     */
    private PrintFooterAdapter printFooterAdapter;
    // 打印页脚列表
    private RecyclerView printFooterList;

    //回款编辑弹窗
    private View paymentEditView;

    /**
     * Dialog for editing one customer payment. showPaymentEdit fills it per row.
     */
    private Dialog paymentEditDialog;
    /**
     * datePicker writes into editDateView of the single payment dialog. paymentDatePicker writes
     * into the order dialog row chosen by editPosition and paymentType.
     */
    private DatePicker datePicker;
    private DatePicker paymentDatePicker;
    //结算账号选择框
    private AccountPickerDialog companyAccountPicker;
    /**
     * companyAccountPicker changes accountId and accountName for the single payment dialog, and
     * accountPicker changes a row of the order dialog. Both stay null until loadCompanyAccounts
     * receives a non-empty list.
     */
    private AccountPickerDialog accountPicker;

    /**
     * Account of the single payment being edited. showPaymentEdit seeds it from the row,
     * companyAccountPicker overwrites it, and the confirm button sends it.
     */
    private String accountId;
    private String accountName;
    /**
     * Views of the single payment dialog that the picker callbacks write into. They are assigned
     * in showPaymentEdit and are null until that first runs.
     */
    private TextView editDateView;
    private TextView editAccountView;
    //编辑订单的收款记录的下标
    private int editPosition;
    //正在编辑的是收款还是返利    1：收款   2：返利
    private int paymentType;
    //选择结算账号的记录下标
    private int accountPosition;


    /**
     * Observer for the order payment request made by loadOrderPayment.
     */
    private BaseHttpObserver<OrderPaymentBean> orderPaymentObserver;

    /**
     * Stores the customer id under "cid" so onCreate can restore it as the starting customer
     * filter, including when the fragment is recreated from its arguments.
     */
    public static AccountOfOrderFragment newInstance(String cid) {
        AccountOfOrderFragment fragment = new AccountOfOrderFragment();
        Bundle args = new Bundle();
        args.putString("cid", cid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a Context that is not
        // an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, customerId keeps its empty default, meaning no customer filter.
        if (getArguments() != null) {
            customerId = getArguments().getString("cid");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_account_for_order, container, false);
        // Binding must come before any use of the @BindView fields, which are null until this
        // call.
        ButterKnife.bind(this, view);

        company = SpUtils.getInstance(activity).getString("shoes_cmp", "");
        token = SpUtils.getInstance(activity).getString("shoes_token", null);

        // Stored date preset. "2", which is also the default, means the first of this month to
        // today, "1" means today only and "0" means no range. Any other value leaves both bounds
        // empty and the date label unchanged.
        String isDate = SpUtils.getInstance(activity).getString("isDate", "2");

        if (isDate.equals("2")) {
            // The month start is built from DateUtils parts with day 01. Times are appended to
            // both ends so the range covers whole days.
            String start =
                    DateUtils.getYear() + "-" + DateUtils.getMonth() + "-01";
            String end = DateUtils.getToday("-", "-", "");
            startDate = start + " 00:00:00";
            endDate = end + " 23:59:59";
            tv_date.setText(start + "至" + end);
        } else if (isDate.equals("1")) {
            String start = DateUtils.getToday("-", "-", "");
            String end = DateUtils.getToday("-", "-", "");
            startDate = start + " 00:00:00";
            endDate = end + " 23:59:59";
            tv_date.setText(start + "至" + end);
        } else if (isDate.equals("0")) {
            startDate = "";
            endDate = "";
            // Both bounds are empty here, so the label is cleared.
            tv_date.setText(startDate);
        }

        // Order matters: initPrintSetDialog must create printFooterAdapter before
        // loadPrintFooter's response writes into it, and the dialogs exist before either async
        // load returns. The list itself is not requested here but in onResume.
        initRefresh();
        initDateRangePicker();
        initDateSortPopup();
        initSourceSortPopup();
        initConfirmBackDialog();
        initAccountList();
        initPrintSetDialog();
        loadPrintFooter(token);
        initPaymentEditDialog();
        initOrderPaymentDialog();
        initDatePicker();
        initPaymentDatePicker();
        loadCompanyAccounts(token, company, "");
        return view;
    }

    /**
     * Date and time picker for one row of the order dialog. The row is not fixed at build time;
     * the callback reads paymentType and editPosition, which showPaymentDatePicker sets.
     */
    private void initPaymentDatePicker() {
        String now = DateUtils.getYear() + 2 + "-12-31 23:59";
        paymentDatePicker =
                new DatePicker(activity, new DatePicker.OnDateSelectListener() {
                    @Override
                    public void onDateSelect(long time) {
                        String date = TimeFormatUtils.format(time, true);

                        // Type 1 edits the payment list and any other type the rebate list. The
                        // row bean is changed in place and only that row is redrawn, and the new
                        // date is sent later when the order dialog's confirm builds its JSON.
                        if (paymentType == 1) {
                            orderPaymentAdapter.getData().get(editPosition).setDate(date);
                            orderPaymentAdapter.notifyItemChanged(editPosition);
                        } else {
                            freePaymentAdapter.getData().get(editPosition).setDate(date);
                            freePaymentAdapter.notifyItemChanged(editPosition);
                        }

                    }
                }, "2020-01-01 00:00", now, "日期");
        paymentDatePicker.setCancelable(true);
        paymentDatePicker.setScrollLoop(true);
        paymentDatePicker.setCanShowAnim(false);
        paymentDatePicker.setShowTime(true);
    }

    /**
     * Reloads from page 1 with size page * 10, so coming back restores as many rows as before.
     * Example: with page 3, one request for 30 rows is made, and the response handler sets page
     * back to 30 / 10 = 3.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Skipped after onActivityResult has seen resultCode 1.
        if (firstLoad) {
            dataList = new ArrayList<>();
            loadData(1, page * 10);
        }
    }

    /**
     * Saves the footer lines with setPrintFooter and opens PrintActivity only after that call
     * succeeds. The print URL carries the current company, customer, source, sort and date
     * filters, and pays is the JSON array text of the footer lines.
     */
    private void printPayment(final String token, String printFooterId, String pays) {
        BaseHttpObserver.disposeObserver(stringObserver);
        stringObserver =
                new BaseHttpObserver<String>() {
                    @Override
                    public void next(String bean, int count) {
                        // The print dialog closes only on success; on error it stays open with a
                        // toast.
                        printSetDialog.dismiss();
                        String url =
                                "http://app.example/shoes/emp/print/printPayment?cmp="
                                        + company + "&cid=" + customerId + "&from=" + sourceFilter + "&column=" + sortColumn + "&order=" + sortOrder + "&start=" + startDate + "&end=" + endDate
                                        + "&category=&categoryName=&template=1&showDetail=0";
                        // The URL travels under the "oid" extra, with type 3 telling PrintActivity
                        // what it is printing.
                        Intent intent =
                                new Intent(activity, PrintActivity.class);
                        intent.putExtra("oid", url);
                        intent.putExtra("type", 3);
                        startActivity(intent);
                    }

                    @Override
                    public void complete() {
                        AccountRecordActivity.getInstance().dismissProgress();
                    }

                    @Override
                    public void error(ApiException e) {
                        com.shuntong.a25175utils.ToastUtils.showToast(e.toString());
                    }
                };
        EmployeeManagerModel.getInstance()
                .setPrintFooter(token, printFooterId, pays, stringObserver);
    }

    /**
     * current is the page number and size the row count. Callers pass (1, 10), (page + 1, 10) or
     * (1, page * 10), and the account, sign and pmgr filters are always sent empty.
     */
    private void loadData(int current, int size) {
        requestCustomerPayment(
                token,
                company,
                current,
                "" + size,
                startDate,
                endDate,
                sourceFilter,
                customerId,
                "",
                "",
                "",
                sortColumn,
                sortOrder);
    }

    private void requestCustomerPayment(
            final String token,
            String cmp,
            int _current,
            String size,
            String start,
            String end,
            String from,
            String cid,
            String account,
            String sign,
            String pmgr,
            String column,
            String order) {
        String tabText = "";
        // Shows the host activity's progress before the request, and complete() hides it.
        AccountRecordActivity.getInstance().showProgress(tabText);
        // The earlier list observer goes to disposeObserver before a new one replaces it, so the
        // field holds one list observer at a time.
        BaseHttpObserver.disposeObserver(accountObserver);
        accountObserver =
                new BaseHttpObserver<AccountBean>() {
                    @Override
                    public void next(AccountBean bean, int count) {
                        // 一次加载多页时，按条数换算当前页
                        if (size.equals("10")) page = _current;
                        else {
                            page = (Integer.parseInt(size)) / 10;
                        }
                        totalCount = bean.getCount();
                        sumPay = bean.getSumPay();

                        // With a zero count only the empty view is shown. The adapter is not given
                        // the emptied dataList and keeps the rows it last received, hidden.
                        if (bean.getCount() > 0) {
                            List<AccountBean.DataBean> data = bean.getData();
                            for (
                                    AccountBean.DataBean item : data) {
                                // Appends to dataList, which callers reset before any reload from
                                // page 1, so on load-more it still holds the earlier pages.
                                dataList.add(item);
                            }
                            accountAdapter.setData(dataList);
                            accountAdapter.notifyDataSetChanged();

                            tv_empty.setVisibility(View.GONE);
                            rv_accountList.setVisibility(View.VISIBLE);
                        } else {
                            tv_empty.setVisibility(View.VISIBLE);
                            rv_accountList.setVisibility(View.GONE);
                        }
                        // Runs in both branches, passing the host the label "总收款" (total
                        // received), the sum and the record count.
                        AccountRecordActivity.getInstance()
                                .showSummary("总收款", sumPay, totalCount);
                    }

                    @Override
                    public void complete() {
                        AccountRecordActivity.getInstance().dismissProgress();
                    }

                    @Override
                    public void error(ApiException e) {
                        com.shuntong.a25175utils.ToastUtils.showToast(e.toString());
                    }
                };
        AccountManagerModel.getInstance()
                .listCustomerPayment(
                        token,
                        cmp,
                        String.valueOf(_current),
                        size,
                        start,
                        end,
                        from,
                        cid,
                        account,
                        sign,
                        pmgr,
                        column,
                        order,
                        accountObserver);
    }

    /**
     * Fetches the company's settlement accounts with an empty type and builds both account pickers
     * from the same list. An empty list leaves the pickers null and shows a toast asking to add an
     * account first, and the show methods check for null and repeat that toast.
     */
    private void loadCompanyAccounts(String token, String cmp, String type) {
        BaseHttpObserver.disposeObserver(companyAccountObserver);
        companyAccountObserver =
                new BaseHttpObserver<List<CompanyAccountBean>>() {
                    @Override
                    public void next(List<CompanyAccountBean> data, int count) {
                        if (data.size() > 0) {
                            showCompanyAccountPicker(data);
                            showEditAccountPicker(data);
                        } else {
                            com.shuntong.a25175utils.ToastUtils.showToast("请先添加结算账号！");
                        }
                    }

                    @Override
                    public void complete() {
                    }

                    @Override
                    public void error(ApiException e) {
                        com.shuntong.a25175utils.ToastUtils.showToast(e.toString());
                    }
                };
        EmployeeManagerModel.getInstance()
                .getCompanyAccount(token, cmp, type, companyAccountObserver);
    }

    /**
     * Fetches one order's payment and rebate records. On success it builds fresh adapters for the
     * order dialog's two lists and then shows the dialog, so later picker callbacks, cancels and
     * the confirm button work on these new adapter instances.
     */
    private void loadOrderPayment(String token, String oid) {
        BaseHttpObserver.disposeObserver(orderPaymentObserver);
        orderPaymentObserver =
                new BaseHttpObserver<OrderPaymentBean>() {
                    @Override
                    public void next(OrderPaymentBean bean, int count) {

                        //收款列表
                        MaxHeightRecyclerView listView =
                                (MaxHeightRecyclerView) orderPaymentView.findViewById(R.id.rv_orderList);
                        AccountOfOrderFragment.this.orderPaymentAdapter = new OrderPaymentListAdapter(activity);
                        AccountOfOrderFragment.this.orderPaymentAdapter.setData(bean.getPay());
                        // The type numbers 1 and 2 given to the adapters are the same numbers that
                        // the type-taking methods of this class use to choose between the two
                        // lists.
                        AccountOfOrderFragment.this.orderPaymentAdapter.setType(1);
                        AccountOfOrderFragment.this.orderPaymentAdapter.setFragment(AccountOfOrderFragment.this);
                        listView.setLayoutManager(new LinearLayoutManager(activity));
                        listView.setAdapter(orderPaymentAdapter);
                        listView.setNestedScrollingEnabled(false);
                        //返利列表
                        MaxHeightRecyclerView freeView =
                                (MaxHeightRecyclerView) orderPaymentView.findViewById(R.id.rv_freeList);
                        AccountOfOrderFragment.this.freePaymentAdapter = new OrderPaymentListAdapter(activity);
                        AccountOfOrderFragment.this.freePaymentAdapter.setData(bean.getFree());
                        AccountOfOrderFragment.this.freePaymentAdapter.setType(2);
                        AccountOfOrderFragment.this.freePaymentAdapter.setFragment(AccountOfOrderFragment.this);
                        freeView.setLayoutManager(new LinearLayoutManager(activity));
                        freeView.setAdapter(freePaymentAdapter);
                        freeView.setNestedScrollingEnabled(false);
                        // The dialog opens only when the data arrives. On error only a toast
                        // appears and the dialog stays closed.
                        orderPaymentDialog.show();

                    }

                    @Override
                    public void complete() {
                    }

                    @Override
                    public void error(ApiException e) {
                        com.shuntong.a25175utils.ToastUtils.showToast(e.toString());
                    }
                };
        AccountManagerModel.getInstance().getOrderPayment(token, oid, orderPaymentObserver);
    }

    /**
     * Loads saved print header records. The first record's id becomes printFooterId and its
     * footers fill the print dialog list; with no records printFooterId falls back to "1" and the
     * list is left as it was.
     */
    private void loadPrintFooter(String token) {
        BaseHttpObserver.disposeObserver(headInfoObserver);
        headInfoObserver =
                new BaseHttpObserver<List<HeadInfoBean>>() {
                    @Override
                    public void next(List<HeadInfoBean> data, int count) {
                        if (data.size() > 0) {
                            // The id is turned into a String by concatenating it with an empty
                            // string.
                            printFooterId = data.get(0).getId() + "";
                            printFooterAdapter.setData(data.get(0).getFooters());
                            printFooterAdapter.notifyDataSetChanged();
                        } else {
                            printFooterId = "1";
                        }
                    }

                    @Override
                    public void complete() {
                    }

                    @Override
                    public void error(ApiException e) {
                        com.shuntong.a25175utils.ToastUtils.showToast(e.toString());
                    }
                };
        EmployeeManagerModel.getInstance()
                .getPrintFooter(token, headInfoObserver);
    }

    /**
     * Creates the picker without showing it. A selection updates accountId, accountName and the
     * account label of the single payment dialog, and editAccountView is already set then because
     * this picker is opened only from the listener that showPaymentEdit installs.
     */
    private void showCompanyAccountPicker(List<CompanyAccountBean> data) {
        companyAccountPicker =
                new AccountPickerDialog(
                        activity,
                        new AccountPickerDialog.AccountSelectListener() {
                            @Override
                            public void onSelect(CompanyAccountBean type) {
                                accountName = type.getName();
                                accountId = type.getId();
                                editAccountView.setText(accountName);
                            }
                        },
                        data);
        companyAccountPicker.setCancelable(true);
        companyAccountPicker.setCanShowAnim(false);
        companyAccountPicker.setScrollLoop(true);
    }

    /**
     * Creates the picker for rows of the order dialog without showing it. A selection writes the
     * id and name into the row at accountPosition of the list chosen by paymentType;
     * showAccountPicker sets both before it opens the picker.
     */
    private void showEditAccountPicker(List<CompanyAccountBean> data) {
        accountPicker =
                new AccountPickerDialog(
                        activity,
                        new AccountPickerDialog.AccountSelectListener() {
                            @Override
                            public void onSelect(CompanyAccountBean type) {
                                String name = type.getName();
                                String id = type.getId();

                                if (paymentType == 1) {
                                    orderPaymentAdapter.getData().get(accountPosition).setAccountId(id);
                                    orderPaymentAdapter.getData().get(accountPosition).setAccountName(name);
                                    orderPaymentAdapter.notifyItemChanged(accountPosition);
                                } else {
                                    freePaymentAdapter.getData().get(accountPosition).setAccountId(id);
                                    freePaymentAdapter.getData().get(accountPosition).setAccountName(name);
                                    freePaymentAdapter.notifyItemChanged(accountPosition);
                                }


                            }
                        },
                        data);
        accountPicker.setCancelable(true);
        accountPicker.setCanShowAnim(false);
        accountPicker.setScrollLoop(true);
    }


    /**
     * Creates the main list adapter and hands it this fragment for its callbacks. Cancel and edit
     * actions are enabled only when the local permission store returns a non-null entry for
     * "paymentCancel" or "cpayEdit".
     */
    private void initAccountList() {
        accountAdapter = new AccountListOfOrderAdapter(activity);
        accountAdapter.setFragment(this);
        if (LocalPermissionRepository.getInstance().findByPermission("paymentCancel") != null) {
            accountAdapter.setCanCancel(true);
        } else {
            accountAdapter.setCanCancel(false);
        }
        if (LocalPermissionRepository.getInstance().findByPermission("cpayEdit") != null) {
            accountAdapter.setCanEdit(true);
        } else {
            accountAdapter.setCanEdit(false);
        }
        rv_accountList.setLayoutManager(new LinearLayoutManager(activity));
        rv_accountList.setAdapter(accountAdapter);

        accountAdapter.setItemListener(
                new AccountListOfOrderAdapter.AccountItemListener() {
                    @Override
                    public void onChildAttached(View view) {
                        rv_accountList.getChildAdapterPosition(view);
                    }

                    @Override
                    public void onChildDetached(View view) {
                    }
                });
    }

    /**
     * Builds the delete confirmation dialog once with a fixed message. Only cancel is wired here;
     * the confirm action depends on which record is being cancelled and is set in showConfirmBack
     * or showCancelOrderPayment.
     */
    private void initConfirmBackDialog() {
        confirmBackView =
                View.inflate(activity, R.layout.confirm_back, null);
        // 创建Dialog并设置样式主题
        confirmBackDialog =
                new Dialog(
                        activity, R.style.BottomDialog);
        // 设置内容
        confirmBackDialog.setContentView(confirmBackView);
        ViewGroup.LayoutParams layoutParams =
                confirmBackView.getLayoutParams();
        // The width is the screen width less 196 pixels, with the dialog centred. Example: a
        // screen 1080 pixels wide gives a dialog 884 pixels wide.
        layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels - 196;
        confirmBackView.setLayoutParams(layoutParams);

        confirmBackDialog.getWindow().setGravity(Gravity.CENTER);
        // 设置弹出的动画效果
        confirmBackDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        confirmBackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) confirmBackView.findViewById(R.id.content))
                .setText("当前项将被删除，删除后不可恢复。是否确定删除？");
        ((TextView) confirmBackView
                .findViewById(R.id.cancle))
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmBackDialog.dismiss();
                            }
                        });
    }

    /**
     * Range picker for the list, running from a fixed start up to today. A chosen range is stored
     * with whole-day times, shown on the label and reloaded from page 1; an empty first date
     * clears both bounds and resets the label to the prompt, which removes the date limit.
     */
    private void initDateRangePicker() {
        // 初始化时间控件
        String date = DateUtils.getToday("-", "-", "");
        dateRangePicker =
                new DateRangePicker(
                        activity,
                        new DateRangePicker.DateRangeListener() {
                            @Override
                            public void onRangeSelect(
                                    String date1, String date2) {
                                startDate = date1 + " 00:00";
                                endDate = date2 + " 23:59";
                                if (StringUtils.isEmpty(date1)) {
                                    startDate = "";
                                    endDate = "";
                                    tv_date.setText("请选择日期");
                                } else {
                                    tv_date.setText(date1 + "至" + date2);
                                }
                                dataList = new ArrayList<>();
                                // 加载数据
                                loadData(1, 10);
                            }
                        },
                        "2020-01-01",
                        date,
                        "开始时间",
                        "结束时间");
        dateRangePicker.setCancelable(true);
        dateRangePicker.setCanShowAnim(false);
        dateRangePicker.setScrollLoop(true);
    }

    /**
     * Creates the bottom dialog for one customer payment at full screen width. Only close is wired
     * here; showPaymentEdit fills the fields and the confirm button per row.
     */
    private void initPaymentEditDialog() {
        paymentEditView =
                View.inflate(activity, R.layout.popup_payment_edit, null);
        // 创建Dialog并设置样式主题
        paymentEditDialog =
                new Dialog(
                        activity,
                        R.style.BottomDialog);
        // 设置内容
        paymentEditDialog.setContentView(paymentEditView);
        ViewGroup.LayoutParams layoutParams =
                paymentEditView.getLayoutParams();
        // 设置宽度为屏宽, 靠近屏幕底部。
        layoutParams.width = AccountOfOrderFragment.this.getResources().getDisplayMetrics().widthPixels;
        paymentEditView.setLayoutParams(layoutParams);

        paymentEditDialog.getWindow().setGravity(Gravity.BOTTOM);
        // 设置弹出的动画效果
        paymentEditDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        paymentEditDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView close = paymentEditView.findViewById(R.id.close);
        close.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        paymentEditDialog.dismiss();
                    }
                });

    }

    /**
     * Bottom dialog for an order's payment and rebate lists, at full width and two thirds of the
     * screen height, e.g. 1280 pixels on a screen 1920 pixels high. loadOrderPayment fills its
     * lists and showOrderPaymentEdit wires its confirm button.
     */
    private void initOrderPaymentDialog() {
        orderPaymentView =
                View.inflate(activity, R.layout.popup_order_payment_edit, null);
        // 创建Dialog并设置样式主题
        orderPaymentDialog =
                new Dialog(
                        activity,
                        R.style.BottomDialog);
        // 设置内容
        orderPaymentDialog.setContentView(orderPaymentView);
        ViewGroup.LayoutParams layoutParams =
                orderPaymentView.getLayoutParams();
        // 设置宽度为屏宽, 靠近屏幕底部。
        layoutParams.width = AccountOfOrderFragment.this.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = AccountOfOrderFragment.this.getResources().getDisplayMetrics().heightPixels * 2 / 3;
        orderPaymentView.setLayoutParams(layoutParams);

        orderPaymentDialog.getWindow().setGravity(Gravity.BOTTOM);
        // 设置弹出的动画效果
        orderPaymentDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        orderPaymentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView close = orderPaymentView.findViewById(R.id.close);
        close.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderPaymentDialog.dismiss();
                    }
                });

    }

    /**
     * labels and values are parallel lists, so the picked position gives both the shown label and
     * the sortColumn sent to the server. Example: position 1 shows the amount label and sends
     * "pay".
     */
    private void initDateSortPopup() {
        List<String> labels = new ArrayList<>();
        labels.add("按日期");
        labels.add("按金额");
        List<String> values = new ArrayList<>();
        values.add("date");
        values.add("pay");
        dateSortAdapter = new SortListAdapter(activity);
        dateSortAdapter.setData(labels);

        View popupView =
                LayoutInflater.from(activity)
                        .inflate(R.layout.popup_sort, null);
        popupView.setBackgroundColor(getResources().getColor(R.color.white));
        dateSortPopup = new PopupWindow(popupView);
        dateSortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        dateSortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        dateSortPopup.setFocusable(true);
        RecyclerView sortList = popupView.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(activity));
        sortList.setAdapter(dateSortAdapter);
        dateSortAdapter.setOnItemClickListener(
                new SortListAdapter.OnSortItemClickListener() {
                    @Override
                    public void onItemClick(View view) {
                        int position = sortList.getChildAdapterPosition(view);
                        // getChildAdapterPosition returns a negative value when the view no longer
                        // maps to an item, so such clicks are ignored.
                        if (position < 0) return;
                        dateSortAdapter.setSelected(position);
                        dateSortAdapter.notifyDataSetChanged();
                        tv_sort.setText(dateSortAdapter.getData().get(position));
                        //后台排序的时候 用 按日期or按金额
                        sortColumn = values.get(position);
                        dateSortPopup.dismiss();
                        // Changing the sort column restarts from page 1 with a fresh dataList.
                        dataList = new ArrayList<>();
                        loadData(1, 10);
                    }

                    @Override
                    public void onItemLongClick(View view) {
                    }
                });
        // Restores full window opacity after sort() dimmed it to 0.5 when the popup opened.
        dateSortPopup.setOnDismissListener(
                new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(1f);
                    }
                });
    }

    /**
     * Reuses the print settings layout with the title and label controls hidden, leaving only the
     * footer line list, at full width and two thirds of the screen height. Confirm sends the
     * footer lines to printPayment, which saves them and then starts printing.
     */
    private void initPrintSetDialog() {
        printSetView = View.inflate(activity, R.layout.print_set, null);
        // 创建Dialog并设置样式主题
        printSetDialog =
                new Dialog(
                        activity, R.style.BottomDialog);
        // 设置内容
        printSetDialog.setContentView(printSetView);
        TextView tv_title = printSetDialog.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        EditText et_title = printSetDialog.findViewById(R.id.et_title);
        et_title.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = printSetView.getLayoutParams();
        // 设置宽度为屏宽, 靠近屏幕底部。
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
        printSetView.setLayoutParams(layoutParams);

        printSetDialog.getWindow().setGravity(Gravity.BOTTOM);
        // 设置弹出的动画效果
        printSetDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        printSetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 打印页脚列表及添加按钮
        printFooterAdapter = new PrintFooterAdapter(activity);
        printFooterList = printSetDialog.findViewById(R.id.list);
        printFooterList.setLayoutManager(new LinearLayoutManager(activity));
        printFooterList.setAdapter(printFooterAdapter);
        printFooterList.setNestedScrollingEnabled(false);
        TextView add = printSetDialog.findViewById(R.id.add);
        add.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Appends an empty footer line to the list returned by getData() and
                        // redraws, so the user can type into the new row.
                        printFooterAdapter.getData().add("");
                        printFooterAdapter.notifyDataSetChanged();
                    }
                });
        // 隐藏标签选择
        TagFlowLayout lableList = printSetDialog.findViewById(R.id.label_list);
        lableList.setVisibility(View.GONE);
        TextView tv_label = printSetDialog.findViewById(R.id.tv_label);
        tv_label.setVisibility(View.GONE);
        // 确定按钮
        ((TextView) printSetDialog.findViewById(R.id.confirm))
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // 获取页脚列表
                                JSONArray pArray = new JSONArray();
                                // Each footer line becomes one string in the array, in list order,
                                // so an added line left untouched is sent as an empty string.
                                for (int i = 0; i < printFooterAdapter.getData().size(); i++) {
                                    pArray.put(printFooterAdapter.getData().get(i));
                                }
                                System.out.println(pArray.toString());
                                // printFooterId comes from the loadPrintFooter response and is
                                // still null if that response has not arrived.
                                printPayment(token, printFooterId, pArray.toString());


                            }
                        });

        TextView close = printSetDialog.findViewById(R.id.close);
        close.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        printSetDialog.dismiss();
                    }
                });
    }

    /**
     * Source filter popup. Position 0 sends an empty filter, meaning every source, and puts back
     * the default "来源" label; positions 1 and 2 send the same text they display.
     */
    private void initSourceSortPopup() {
        List<String> labels = new ArrayList<>();
        labels.add("全部");
        labels.add("订单收款");
        labels.add("客户收款");
        List<String> values = new ArrayList<>();
        values.add("");
        values.add("订单收款");
        values.add("客户收款");
        sourceSortAdapter = new SortListAdapter(activity);
        sourceSortAdapter.setData(labels);

        View popupView =
                LayoutInflater.from(activity)
                        .inflate(R.layout.popup_sort, null);
        popupView.setBackgroundColor(getResources().getColor(R.color.white));
        sourceSortPopup = new PopupWindow(popupView);
        sourceSortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sourceSortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sourceSortPopup.setFocusable(true);
        RecyclerView sortList = popupView.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(activity));
        sortList.setAdapter(sourceSortAdapter);
        sourceSortAdapter.setOnItemClickListener(
                new SortListAdapter.OnSortItemClickListener() {
                    @Override
                    public void onItemClick(View view) {
                        int position = sortList.getChildAdapterPosition(view);
                        // Clicks on views that no longer map to an item are ignored, as in the
                        // sort popup.
                        if (position < 0) return;
                        sourceSortAdapter.setSelected(position);
                        sourceSortAdapter.notifyDataSetChanged();
                        if (position == 0) tv_from.setText("来源");
                        else tv_from.setText(sourceSortAdapter.getData().get(position));
                        sourceFilter = values.get(position);
                        sourceSortPopup.dismiss();
                        // A new source filter restarts from page 1 with a fresh dataList.
                        dataList = new ArrayList<>();
                        loadData(1, 10);
                    }

                    @Override
                    public void onItemLongClick(View view) {
                    }
                });
        sourceSortPopup.setOnDismissListener(
                new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(1f);
                    }
                });
    }

    /**
     * Date and time picker for the single payment dialog. The picked value is written into
     * editDateView as text, which the confirm button reads back.
     */
    private void initDatePicker() {
        String now = DateUtils.getYear() + 2 + "-12-31 23:59";
        datePicker =
                new DatePicker(activity, new DatePicker.OnDateSelectListener() {
                    @Override
                    public void onDateSelect(long time) {
                        String date = TimeFormatUtils.format(time, true);
                        editDateView.setText(date);
                    }
                }, "2020-01-01 00:00", now, "日期");
        datePicker.setCancelable(true);
        datePicker.setScrollLoop(true);
        datePicker.setCanShowAnim(false);
        datePicker.setShowTime(true);
    }

    /**
     * Public entry point that opens the print settings dialog; printing starts from that dialog's
     * confirm button.
     */
    public void showPrintSet() {
        printSetDialog.show();
    }

    /**
     * Opens the range picker set to the current bounds, using the date part before the first space
     * of each, or today when a bound is empty. A non-empty bound always contains that space,
     * because every place that sets the bounds appends a time.
     */
    @OnClick(R.id.date)
    public void date() {
        String now =
                StringUtils.isEmpty(startDate) ? DateUtils.getToday("-", "-", "-") : startDate.substring(0, startDate.indexOf(" "));
        dateRangePicker
                .show(
                        StringUtils.isEmpty(startDate) ? DateUtils.getToday("-", "-", "") : startDate.substring(0, startDate.indexOf(" ")),
                        StringUtils.isEmpty(endDate) ? DateUtils.getToday("-", "-", "") : endDate.substring(0, endDate.indexOf(" ")),
                        now, 0);
    }

    /**
     * Changes the alpha of the whole activity window. 0.5 dims it while a sort popup is open, and
     * the popups' dismiss listeners set it back to 1.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * Shows the source popup below tv_from, offset 135 pixels left and 10 down. The showAsDropDown
     * overload that takes a gravity exists only from API 19, hence the version check.
     */
    @OnClick(R.id.from)
    public void from() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sourceSortPopup.showAsDropDown(tv_from, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        sourceSortPopup.update();
    }

    /**
     * Cancels one customer payment by uuid. On success it closes the confirm dialog and reloads
     * page * 10 rows from page 1, so the list keeps the number of pages already shown.
     */
    public void cancelCustomerPayment2(String uuid) {
        String tabText = "";
        AccountRecordActivity.getInstance().showProgress(tabText);
        BaseHttpObserver.disposeObserver(stringObserver);
        stringObserver =
                new BaseHttpObserver<String>() {
                    @Override
                    public void next(String bean, int count) {
                        com.shuntong.a25175utils.ToastUtils.showToast("取消成功！");
                        confirmBackDialog.dismiss();

                        dataList = new ArrayList<>();
                        loadData(1, page * 10);
                    }

                    @Override
                    public void complete() {
                        AccountRecordActivity.getInstance().dismissProgress();
                    }

                    @Override
                    public void error(ApiException e) {
                        com.shuntong.a25175utils.ToastUtils.showToast(e.toString());
                    }
                };
        AccountManagerModel.getInstance()
                .cancelCustomerPayment(token, uuid, stringObserver);
    }

    /**
     * Cancels one order payment or rebate. On success it reloads the main list and also removes
     * the row at position from the order dialog's list chosen by type (1 payments, otherwise
     * rebates), so the open dialog matches without fetching again. The token parameter shadows the
     * field.
     */
    public void cancelOrderPayment2(final String token, String uuid, int position, int type) {
        String tabText = "";
        AccountRecordActivity.getInstance().showProgress(tabText);
        BaseHttpObserver.disposeObserver(stringObserver);
        stringObserver =
                new BaseHttpObserver<String>() {
                    @Override
                    public void next(String bean, int count) {
                        com.shuntong.a25175utils.ToastUtils.showToast("取消成功！");
                        confirmBackDialog.dismiss();
                        dataList = new ArrayList<>();
                        loadData(1, page * 10);

                        if (type == 1) {
                            orderPaymentAdapter.getData().remove(position);
                            orderPaymentAdapter.notifyDataSetChanged();
                        } else {
                            freePaymentAdapter.getData().remove(position);
                            freePaymentAdapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void complete() {
                        AccountRecordActivity.getInstance().dismissProgress();
                    }

                    @Override
                    public void error(ApiException e) {
                        com.shuntong.a25175utils.ToastUtils.showToast(e.toString());
                    }
                };
        AccountManagerModel.getInstance()
                .cancelOrderPayment(token, uuid, stringObserver);
    }

    /**
     * Sends the edited fields of one customer payment as the text typed in the dialog, together
     * with the chosen accountId. On success it closes the edit dialog and reloads the rows already
     * shown.
     */
    public void editCustomerPayment2(final String token, String uuid, String date, String pay, String free, String back, String otherBack, String accountId, String remark) {
        String tabText = "";
        AccountRecordActivity.getInstance().showProgress(tabText);
        BaseHttpObserver.disposeObserver(stringObserver);
        stringObserver =
                new BaseHttpObserver<String>() {
                    @Override
                    public void next(String bean, int count) {
                        com.shuntong.a25175utils.ToastUtils.showToast("编辑成功！");
                        paymentEditDialog.dismiss();
                        dataList = new ArrayList<>();
                        loadData(1, page * 10);
                    }

                    @Override
                    public void complete() {
                        AccountRecordActivity.getInstance().dismissProgress();
                    }

                    @Override
                    public void error(ApiException e) {
                        com.shuntong.a25175utils.ToastUtils.showToast(e.toString());
                    }
                };
        AccountManagerModel.getInstance()
                .editCustomerPayment(token, uuid, date, pay, free, back, otherBack, accountId, remark, stringObserver);
    }

    /**
     * payments and freePayments are JSON array texts built by the confirm button in
     * showOrderPaymentEdit. On success the order dialog closes and the rows already shown are
     * reloaded.
     */
    public void editOrderPayment2(final String token, String payments, String freePayments, String remark) {
        String tabText = "";
        AccountRecordActivity.getInstance().showProgress(tabText);
        BaseHttpObserver.disposeObserver(stringObserver);
        stringObserver =
                new BaseHttpObserver<String>() {
                    @Override
                    public void next(String bean, int count) {
                        com.shuntong.a25175utils.ToastUtils.showToast("编辑成功！");
                        orderPaymentDialog.dismiss();
                        dataList = new ArrayList<>();
                        loadData(1, page * 10);
                    }

                    @Override
                    public void complete() {
                        AccountRecordActivity.getInstance().dismissProgress();
                    }

                    @Override
                    public void error(ApiException e) {
                        com.shuntong.a25175utils.ToastUtils.showToast(e.toString());
                    }
                };
        AccountManagerModel.getInstance()
                .editOrderPayment(token, payments, freePayments, remark, stringObserver);
    }

    /**
     * Clears the customer filter and its label, then reloads from page 1.
     */
    @OnClick(R.id.close)
    public void close() {
        tv_search.setText("");
        iv_close.setVisibility(View.GONE);
        customerId = "";
        dataList = new ArrayList<>();
        loadData(1, 10);
    }

    /**
     * Opens the customer list in select mode. The chosen customer comes back through
     * onActivityResult with resultCode 10.
     */
    @OnClick(R.id.tv_search)
    public void tv_search() {
        Intent intent =
                new Intent(
                        activity,
                        CustomerListActivity.class);
        intent.putExtra("isSelect", 1);
        startActivityForResult(intent, 10);

    }

    /**
     * Reloads from page 1 with the current filters.
     */
    @OnClick(R.id.search)
    public void search() {
        dataList = new ArrayList<>();
        loadData(1, 10);
    }

    /**
     * Toggles the sort direction: any value other than "asc" becomes "asc", so the first tap turns
     * the initial "desc" into ascending. The arrow icon follows, and the list reloads from page 1.
     */
    @OnClick(R.id.order)
    public void order() {
        //排序
        if (sortOrder.equals("asc")) {
            sortOrder = "desc";
            iv_order.setImageDrawable(
                    getResources()
                            .getDrawable(
                                    R.mipmap.order_down));
        } else {
            sortOrder = "asc";
            iv_order.setImageDrawable(
                    getResources()
                            .getDrawable(
                                    R.mipmap.order_up));
        }
        dataList = new ArrayList<>();
        loadData(1, 10);
    }

    /**
     * Shows the sort popup under tv_sort with the same offsets and API check as from(), then dims
     * the window.
     */
    @OnClick(R.id.sort)
    public void sort() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dateSortPopup.showAsDropDown(tv_sort, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        dateSortPopup.update();
    }

    /**
     * Pull-down resets the list and reloads page 1. finishRefresh runs right after the request is
     * sent, not when the response arrives.
     */
    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        refreshLayout.setOnRefreshListener(
                new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout layout) {
                        dataList = new ArrayList<>();
                        loadData(1, 10);
                        layout.finishRefresh();
                    }
                });
        refreshLayout.setOnLoadMoreListener(
                new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout layout) {
                        // The page count is totalCount / 10 rounded up. Example: totalCount 25
                        // gives 2 + 1 = 3 pages, so with page 3 loaded the next pull shows the
                        // no-more toast instead of requesting page 4.
                        int total_page = totalCount / 10;
                        if (totalCount % 10 > 0) total_page++;
                        if (page + 1 > total_page) {
                            com.shuntong.a25175utils.ToastUtils.showToast("暂无更多！");
                        } else {
                            loadData(page + 1, 10);
                        }
                        layout.finishLoadMore();
                    }
                });
    }

    /**
     * Rebinds the shared confirm button to cancel this customer payment, then shows the dialog.
     * Only the listener from the most recent call is active.
     */
    public void showConfirmBack(final String uuid) {
        ((TextView) confirmBackView.findViewById(R.id.confirm))
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                cancelCustomerPayment2(uuid);
                            }
                        });
        confirmBackDialog.show();
    }

    /**
     * Binds the same dialog to cancel an order payment or rebate. position and type are captured
     * so the row can be removed from the order dialog after success.
     */
    public void showCancelOrderPayment(final String uuid, int position, int type) {
        ((TextView) confirmBackView.findViewById(R.id.confirm))
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                cancelOrderPayment2(token, uuid, position, type);
                            }
                        });
        confirmBackDialog.show();
    }

    /**
     * Records which row and list the next accountPicker selection targets, then opens the picker
     * set to that row's current account.
     */
    public void showAccountPicker(int position, int type) {
        this.accountPosition = position;
        this.paymentType = type;
        if (accountPicker != null) {
            OrderPaymentListAdapter adapter = type == 1 ? orderPaymentAdapter : freePaymentAdapter;
            CompanyAccountBean cure = new CompanyAccountBean();
            cure.setId(adapter.getData().get(position).getAccountId());
            cure.setName(adapter.getData().get(position).getAccountName());
            accountPicker.show(cure);
        } else {
            com.shuntong.a25175utils.ToastUtils.showToast("请先添加结算账号！");
        }

    }

    /**
     * Records the row and list that paymentDatePicker's callback writes the chosen date into.
     */
    public void showPaymentDatePicker(String date, int position, int type) {
        this.paymentDatePicker.show(date);
        this.editPosition = position;
        this.paymentType = type;
    }

    /**
     * Fills the edit dialog from the main list row at position and rebinds its listeners to that
     * row. Because views and listeners are replaced on each call, confirm sends the row opened
     * last, reading its uuid from the adapter at click time.
     */
    public void showPaymentEdit(final int position) {
        editDateView =
                (TextView) paymentEditView.findViewById(R.id.date);
        editDateView.setText(accountAdapter.getData().get(position).getDate());
        editDateView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker starts at the text already in the field, or at
                        // DateUtils.getNow() when the field is empty.
                        datePicker.show(StringUtils.isEmpty(editDateView.getText().toString()) ? DateUtils.getNow() : editDateView.getText().toString());
                    }
                });
        EditText price = paymentEditView.findViewById(R.id.price);
        price.setText(accountAdapter.getData().get(position).getPay());
        EditText free = paymentEditView.findViewById(R.id.free);
        free.setText(accountAdapter.getData().get(position).getFree());
        EditText back = paymentEditView.findViewById(R.id.back);
        back.setText(accountAdapter.getData().get(position).getBacked());
        EditText otherBack = paymentEditView.findViewById(R.id.otherBack);
        otherBack.setText(accountAdapter.getData().get(position).getOtherBack());
        editAccountView =
                (TextView) paymentEditView.findViewById(R.id.account);
        // The dialog's account is seeded from the row, so confirm sends the existing account even
        // when the picker is never opened.
        accountId = accountAdapter.getData().get(position).getAccountid();
        accountName = accountAdapter.getData().get(position).getAccountname();
        editAccountView.setText(accountAdapter.getData().get(position).getAccountname());
        editAccountView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (companyAccountPicker != null) {
                            CompanyAccountBean cure = new CompanyAccountBean();
                            cure.setId(accountId);
                            cure.setName(accountName);
                            companyAccountPicker.show(cure);
                        } else {
                            com.shuntong.a25175utils.ToastUtils.showToast("请先添加结算账号！");
                        }
                    }
                });
        MyEditText remark = paymentEditView.findViewById(R.id.et_remark);
        remark.setText(accountAdapter.getData().get(position).getRemark());
        ((TextView) paymentEditView.findViewById(R.id.confirm))
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                editCustomerPayment2(
                                        token,
                                        accountAdapter.getData().get(position).getUuid(),
                                        editDateView.getText().toString(),
                                        price.getText().toString(),
                                        free.getText().toString(),
                                        back.getText().toString(),
                                        otherBack.getText().toString(),
                                        accountId,
                                        remark.getText().toString());

                            }
                        });
        paymentEditDialog.show();
    }

    public void showOrderPaymentEdit(final int position) {
        // Starts fetching the order's records (the dialog opens when they arrive), meanwhile sets
        // the remark and rebinds confirm. Confirm turns both lists, from the adapters current at
        // click time, into JSON arrays of id, money, date and accountId and sends them with the
        // remark.
        loadOrderPayment(token, accountAdapter.getData().get(position).getOid());
        MyEditText remark =
                (MyEditText) orderPaymentView.findViewById(R.id.et_remark);
        remark.setText(
                accountAdapter
                        .getData()
                        .get(position)
                        .getRemark());
        ((TextView) orderPaymentView.findViewById(R.id.confirm))
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A JSONException is only printed, and then nothing is sent.
                                try {
                                    //收款列表
                                    JSONArray payments = new JSONArray();
                                    for (OrderPaymentBean.PayBean item : orderPaymentAdapter.getData()) {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("id", item.getId());
                                        jsonObject.put("money", item.getMoney());
                                        jsonObject.put("date", item.getDate());
                                        jsonObject.put("accountId", item.getAccountId());
                                        payments.put(jsonObject);
                                    }
                                    //返利列表
                                    JSONArray free = new JSONArray();
                                    for (OrderPaymentBean.PayBean item : freePaymentAdapter.getData()) {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("id", item.getId());
                                        jsonObject.put("money", item.getMoney());
                                        jsonObject.put("date", item.getDate());
                                        jsonObject.put("accountId", item.getAccountId());
                                        free.put(jsonObject);
                                    }
                                    editOrderPayment2(token, payments.toString(), free.toString(), remark.getText().toString());

                                } catch (JSONException e) {
                                    System.out.println(e.toString());
                                }
                            }
                        });
    }

    /**
     * Branches on resultCode only, for any request code, and ignores a null data intent.
     * resultCode 1 stops the next onResume reload; resultCode 10 applies the customer chosen in
     * CustomerListActivity as the filter and reloads from page 1.
     */
    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == 1) {
                firstLoad = false;
            } else if (resultCode == 10) {
                customerId = data.getStringExtra("cid");
                String cname = data.getStringExtra("cname");
                tv_search.setText(cname);
                iv_close.setVisibility(View.VISIBLE);
                dataList = new ArrayList<>();
                loadData(1, 10);
            }
        }
    }

    /**
     * Disposes every request observer before the view goes away, because their callbacks write
     * into bound views and dialogs.
     */
    @Override
    public void onDestroyView() {
        BaseHttpObserver.disposeObserver(accountObserver);
        BaseHttpObserver.disposeObserver(stringObserver);
        BaseHttpObserver.disposeObserver(headInfoObserver);
        BaseHttpObserver.disposeObserver(companyAccountObserver);
        BaseHttpObserver.disposeObserver(orderPaymentObserver);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }
}
