/*
 * Shows a paged report of per-customer rows from the account model's need-payment query, filtered
 * by customer, date range, customer category and an "own" checkbox. Each filter lives in a string
 * field, and every filter change replaces reportData and requests page 1, while load-more appends
 * the next page of 10 rows. A side dialog lists categories as an expandable tree, and a bottom
 * dialog picks print columns and footer lines. Confirming the print dialog first saves the footer
 * lines on the server, and only on success opens the print screen with a URL covering every row
 * loaded so far. onCreate must read the token and company before the init methods, because
 * initReportList sends the first request.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Account;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.shuntong.a25175utils.DateRangePicker;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerAccountActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintActivity;
import com.jalmeria.shoes2.A25175Adapter.Account.AccountReportAdapter;
import com.jalmeria.shoes2.A25175Adapter.Account.CategoryAdapter;
import com.jalmeria.shoes2.A25175Adapter.Print.PrintFooterAdapter;
import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.Employee.AccountReportBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.HeadInfoBean;
import com.jalmeria.shoes2.A25175Bean.LableBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.HttpCore;
import com.jalmeria.shoes2.A25175Http.model.impl.AccountManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.CustomerManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class AccountReportActivity extends BaseActivity {


    private AccountReportAdapter reportAdapter;
    private CategoryAdapter categoryAdapter;
    private PrintFooterAdapter footerAdapter;
    @BindView(R.id.reportList)
    RecyclerView rv_reportList;
    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.type)
    TextView tv_type;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    /**
     * Built once in initCategoryPopup and shown again by type() each time the category filter is
     * tapped.
     */
    private Dialog categoryDialog;
    private View categoryView;
    /**
     * Built once in initPrintDialog; print() only shows it, so the chosen columns and footer rows
     * persist between openings.
     */
    private Dialog printDialog;
    private View printView;
    private RecyclerView footerList;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.close)
    ImageView iv_close;
    @BindView(R.id.ck_showown)
    CheckBox ck_showown;
    private DateRangePicker datePicker;
    private String token;
    private String company;
    /**
     * Empty means no customer filter; set from the customer picker result and cleared again by
     * close().
     */
    private String customerId = "";
    private String customerName;
    /**
     * Each bound is either empty or a day followed by a space and a time of day; date() cuts at
     * the first space, so a non-empty value must keep that space.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Empty means no category filter; categoryLabel only feeds the text of tv_type.
     */
    private String categoryId = "";
    private String categoryLabel = "";
    /**
     * showOwn ("1" or empty) is sent with the report query, while own ("true" or "false") appears
     * only in the print URL; own stays empty until the checkbox first changes.
     */
    private String showOwn = "";
    private String own = "";
    /**
     * Replaced by the total of each response, so a filter without rows leaves no pages.
     */
    private int total;
    /**
     * Set when a request succeeds, so load-more asks again for a page that failed.
     */
    private int page;
    /**
     * Column keys of the selected print labels in selection order, which is also their order in
     * the print URL.
     */
    private ArrayList<String> columns = new ArrayList<>();
    private TagFlowLayout labelList;
    /**
     * Id of the footer record that submitPrintFooter updates; filled by loadFooter.
     */
    private String footerId;
    /**
     * Rows of every page loaded so far; filter changes replace it with a new list because the
     * report callback only appends.
     */
    private List<AccountReportBean.DataBean> reportData = new ArrayList<>();
    /**
     * Each observer is kept in a field so the matching request method can dispose the previous one
     * before starting another.
     */
    private BaseHttpObserver<AccountReportBean> reportObserver;
    private BaseHttpObserver<List<HeadInfoBean>> footerObserver;
    private BaseHttpObserver<String> printObserver;
    private BaseHttpObserver<List<ChildrenBean>> categoryObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_report);
        ButterKnife.bind(this);
        // Both values are read before the init calls below, since initReportList sends the first
        // report request with them.
        company = SpUtils.getInstance(this).getString("shoes_cmp", "");
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        // Toggling the checkbox switches both own flags together and reloads from page 1 with the
        // new flag.
        ck_showown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showOwn = "1";
                    own = "true";
                } else {
                    showOwn = "";
                    own = "false";
                }
                reportData = new ArrayList<>();
                loadPage(1);
            }
        });

        // The stored mode sets the starting date range: "0" gives no range, "1" today only, and
        // "2" (also the default) the first of this month through today; any other value leaves
        // both bounds empty and tv_date unchanged.
        String type = SpUtils.getInstance(this).getString("isDate", "2");
        if (type.equals("0")) {
            startDate = "";
            endDate = "";
            tv_date.setText("");
        } else if (type.equals("1")) {
            String today = DateUtils.getCurrentDate("-", "-", "");
            String nowday = DateUtils.getCurrentDate("-", "-", "");
            // The start gets the first second of its day and the end the last, so the whole of
            // both days is included.
            startDate = today + " 00:00:00";
            endDate = nowday + " 23:59:59";
            tv_date.setText(today+"至"+nowday);
        } else if (type.equals("2")) {
            String today = DateUtils.getYear() + "-" + DateUtils.getMonth() + "-01";
            String nowday = DateUtils.getCurrentDate("-", "-", "");
            startDate = today + " 00:00:00";
            endDate = nowday + " 23:59:59";
            tv_date.setText(today + "至" + nowday);
        }

        // The adapters must exist before the loads below: categoryAdapter comes from
        // initCategoryPopup and footerAdapter from initPrintDialog, and both are filled in the
        // callbacks.
        initRefresh();
        initReportList();
        initDatePicker();
        initCategoryPopup();
        initPrintDialog();

        loadCategories(token, company);
        loadFooter(token);

    }

    @OnClick(R.id.tv_search)
    public void tv_search() {
        // The picker is opened for selection; onActivityResult then reacts to result code 10.
        Intent intent = new Intent(this, CustomerListActivity.class);
        intent.putExtra("isSelect", 1);
        startActivityForResult(intent, 10);
    }

    @OnClick(R.id.close)
    public void close() {
        // Clearing the customer hides the clear icon again and reloads page 1 without the customer
        // filter.
        tv_search.setText("");
        iv_close.setVisibility(View.GONE);
        customerId = "";
        reportData = new ArrayList<>();
        loadPage(1);
    }

    @OnClick(R.id.search)
    public void search() {
        reportData = new ArrayList<>();
        loadPage(1);
    }

    @OnClick(R.id.print)
    public void print() {
        printDialog.show();
    }

    @OnClick(R.id.date)
    public void date() {
        // The picker opens on the current bounds cut to their day part, or today's date for a
        // bound that is empty.
        String start;
        if (StringUtils.isEmpty(startDate)) {
            start = DateUtils.getCurrentDate("-", "-", "");
        } else {
            start = startDate.substring(0, startDate.indexOf(" "));
        }
        datePicker.show(
                StringUtils.isEmpty(startDate)
                        ? DateUtils.getCurrentDate("-", "-", "")
                        : startDate.substring(0, startDate.indexOf(" ")),
                StringUtils.isEmpty(endDate)
                        ? DateUtils.getCurrentDate("-", "-", "")
                        : endDate.substring(0, endDate.indexOf(" ")),
                start,
                0);
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10 with data is handled; the picked id and name replace the customer
        // filter and the list reloads from page 1.
        if (data != null && resultCode == 10) {
            customerId = data.getStringExtra("cid");
            customerName = data.getStringExtra("cname");
            tv_search.setText(customerName);
            iv_close.setVisibility(View.VISIBLE);
            reportData = new ArrayList<>();
            loadPage(1);
        }
    }

    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(AccountReportActivity.this));
        refreshLayout.setRefreshFooter(new com.scwang.smart.refresh.footer.ClassicsFooter(AccountReportActivity.this));
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            public void onRefresh(RefreshLayout controller) {
                // Pull-to-refresh discards the loaded rows and asks for page 1 again.
                reportData = new ArrayList<>();
                loadPage(1);
                // The spinner is closed at once rather than when the response arrives; the
                // progress dialog from fetchReport covers the wait.
                controller.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            public void onLoadMore(RefreshLayout controller) {
                // Pages hold 10 rows each
                int totalPage = total / 10;
                if (total % 10 > 0) totalPage++;
                if ((page + 1) > totalPage) {
                    ToastUtils.showToast("暂无更多！");
                } else {
                    loadPage(page + 1);
                }
                controller.finishLoadMore();
            }
        });
    }


    private void initReportList() {
        reportAdapter = new AccountReportAdapter(this);
        rv_reportList.setLayoutManager(new LinearLayoutManager(this));
        rv_reportList.setAdapter(reportAdapter);
        reportData = new ArrayList<>();
        loadPage(1);
        reportAdapter.setOnItemClickListener(new AccountReportAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // A negative position means the view is no longer bound to an adapter row, so the
                // click is ignored.
                int p = rv_reportList.getChildAdapterPosition(view);
                if (p < 0) return;
                Intent intent = new Intent(AccountReportActivity.this, CustomerAccountActivity.class);
                // The tapped row's customer id and name open that customer's account screen.
                intent.putExtra("cid", reportAdapter.getData().get(p).getCid());
                intent.putExtra("cname", reportAdapter.getData().get(p).getCname());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
    }
    private void loadPage(int page) {
        // The page size is always 10, which onLoadMore and the print URL both rely on when they
        // multiply or divide by 10.
        fetchReport(token,company,page+"","10",customerId,startDate,endDate,categoryId,showOwn);
    }
    private void fetchReport(String token, String cmp, String page, String limit, String cids, String orderDateT1, String orderDateT2, String category, String showown){
        showProgress("");
        // Disposing the previous observer before replacing it keeps at most one report request
        // tied to the field.
        BaseHttpObserver.disposeObserver(reportObserver);
        reportObserver = new BaseHttpObserver<AccountReportBean>() {
            @Override
            public void next(AccountReportBean accountReportBean, int total) {
                // An empty page switches to the empty view only when no earlier pages are shown.
                if (accountReportBean.getData().size() > 0) {
                    // Rows are appended, so callers that want a fresh list must replace reportData
                    // before calling loadPage.
                    for (AccountReportBean.DataBean dataBean : accountReportBean.getData()) {
                        reportData.add(dataBean);
                    }
                    // The adapter is handed the same list object, so later appends show up after
                    // the next notify.
                    reportAdapter.setData(reportData);
                    reportAdapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_reportList.setVisibility(View.VISIBLE);
                } else if (reportData.isEmpty()) {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_reportList.setVisibility(View.GONE);
                }
                // The page is recorded only after a response, so a failed request leaves it
                // unchanged.
                AccountReportActivity.this.page = Integer.parseInt(page);
                // The total comes from the bean and not from the callback's own total parameter,
                // which is why the field is qualified with the activity.
                AccountReportActivity.this.total = accountReportBean.getTotal();
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        // Arguments are passed in order: page and limit as strings, the customer ids, both date
        // bounds, the category and the own flag.
        AccountManagerModel.getInstance().getNeedPayment(token, cmp, page, limit, cids, orderDateT1, orderDateT2, category, showown, reportObserver);
    }



    private void initCategoryPopup() {
        categoryAdapter = new CategoryAdapter(this);
        categoryView = View.inflate(this, R.layout.popup_category, null);
        categoryDialog = new Dialog(this, R.style.EndDialog);
        categoryDialog.setContentView(categoryView);
        ViewGroup.LayoutParams layoutParams = categoryView.getLayoutParams();
        // The dialog takes two thirds of the screen width: on a 1080-pixel-wide screen, 1080 - 360
        // = 720.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().widthPixels / 3;
        categoryDialog.getWindow().setLayout(layoutParams.width, ViewGroup.LayoutParams.MATCH_PARENT);
        // END gravity with full height places the panel against the end edge, like a side drawer.
        categoryDialog.getWindow().setGravity(Gravity.END);
        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView close = categoryView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryDialog.dismiss();
            }
        });

        TextView all = categoryView.findViewById(R.id.all);
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "All" clears the category filter, restores the default label, passes -1 as the
                // selected id and reloads page 1.
                categoryId = "";
                categoryLabel = "客户分类";
                tv_type.setText(categoryLabel);
                categoryAdapter.setSelectedId(-1);
                categoryAdapter.notifyDataSetChanged();
                reportData = new ArrayList<>();
                loadPage(1);
                categoryDialog.dismiss();
            }
        });

        RecyclerView categoryList = categoryView.findViewById(R.id.list);
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        categoryList.setAdapter(categoryAdapter);
        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(View view, int position) {
                // A category with children is expanded or collapsed on each tap; either way,
                // tapping it also selects it as the filter.
                if ((categoryAdapter.getData()).get(position).getChildren().size() > 0) {
                    ChildrenBean cb = categoryAdapter.getData().get(position);
                    // Expand the category, or collapse it together with every opened descendant
                    if (!cb.isOpen()) {
                        // Children are inserted right after the tapped row, one level below it.
                        categoryAdapter.addChildren(cb.getChildren(), position + 1);
                        cb.setOpen(true);
                    } else if (cb.isOpen()) {
                        // collapseChildren runs first as the argument, removing the descendants
                        // from the adapter's list and producing the row count that is passed with
                        // the row after the tapped one.
                        categoryAdapter.removeChildren(position + 1, collapseChildren(cb, true));
                    }
                    // The id is turned into a string because every filter field is sent as text.
                    categoryId = (cb.getId()) + "";
                    categoryLabel = cb.getLabel();
                    tv_type.setText(categoryLabel);
                    categoryAdapter.setSelectedId(categoryAdapter.getData().get(position).getId());
                    categoryAdapter.notifyDataSetChanged();
                    reportData = new ArrayList<>();
                    loadPage(1);
                } else {
                    // A leaf only becomes the filter; there is nothing to expand.
                    categoryId = (categoryAdapter.getData()).get(position).getId() + "";
                    categoryLabel = (categoryAdapter.getData()).get(position).getLabel();
                    tv_type.setText(categoryLabel);
                    categoryAdapter.setSelectedId(categoryAdapter.getData().get(position).getId());
                    categoryAdapter.notifyDataSetChanged();
                    reportData = new ArrayList<>();
                    loadPage(1);
                }
            }
        });
    }

    // Removes all visible descendants from the adapter and returns how many rows were removed
    private int collapseChildren(ChildrenBean children, boolean isMySelf) {
        // Every shown descendant is counted: the children, and those of each open child. A node
        // with two children, one of which is open with three children, returns 5.
        int count = 0;
        // A node without children adds nothing and returns 0.
        if (children.getChildren().size() > 0) {
            List<ChildrenBean> listThis = children.getChildren();
            count = count + listThis.size();
            // removeAll drops the children by equality from the adapter's flat list; grandchildren
            // are dropped in the recursive calls below.
            categoryAdapter.getData().removeAll(listThis);
            for (ChildrenBean bean : listThis) {
                // Only open children have rows below them, so only they are recursed into, and
                // each is marked closed first.
                if (bean.isOpen()) {
                    bean.setOpen(false);
                    count = count + collapseChildren(bean, false);
                }
            }
        }
        // Only the top call closes the tapped node itself; recursive calls pass false because the
        // caller has already closed the child.
        if (isMySelf) {
            children.setOpen(false);
        }
        return count;
    }

    private void initDatePicker() {
        // The latest selectable day is fixed when the picker is built, so it stays at the day the
        // screen opened.
        String end = DateUtils.getCurrentDate("-", "-", "");
        datePicker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onDateSelected(String startDay, String endDay) {
                // Both bounds are built first and then emptied together when the start comes back
                // empty, which the picker uses to mean no range.
                startDate = startDay + " 00:00:00";
                endDate = endDay + " 23:59:59";
                if (StringUtils.isEmpty(startDay)) {
                    startDate = "";
                    endDate = "";
                    tv_date.setText("请选择日期");
                } else {
                    tv_date.setText(startDay + "至" + endDay);
                }
                // Any pick or clearing of the range reloads from page 1.
                reportData = new ArrayList<>();
                loadPage(1);
            }
        }, "2020-01-01", end, "开始时间", "结束时间");
        datePicker.setCancelable(true);
        datePicker.showSpecificTime(false);
        datePicker.setScrollLoop(true);
    }
    @OnClick(R.id.type)
    public void type() {
        categoryDialog.show();
    }
    private void loadCategories(String token,String cmp){
        BaseHttpObserver.disposeObserver(categoryObserver);
        categoryObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> categoryBeans, int total) {
                // The server's top-level categories replace the list; children enter it only when
                // a row is expanded.
                categoryAdapter.setData(categoryBeans);
                categoryAdapter.notifyDataSetChanged();
            }
            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        CustomerManagerModel.getInstance().getCustomerClassify(token,cmp,categoryObserver);
    }

    private void initPrintDialog() {
        printView = View.inflate(this, R.layout.print_set, null);
        printDialog = new Dialog(this, R.style.BottomDialog);
        printDialog.setContentView(printView);
        TextView tv_title = printDialog.findViewById(R.id.tv_title);
        // The shared print layout has title controls that this report does not use, so both are
        // hidden.
        tv_title.setVisibility(View.GONE);
        EditText et_title = printDialog.findViewById(R.id.et_title);
        et_title.setVisibility(View.GONE);

        ViewGroup.LayoutParams layoutParams = printView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // The sheet spans the full width and two thirds of the height: on a 1920-pixel-tall
        // screen, 1920 * 2 / 3 = 1280.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
        printView.setLayoutParams(layoutParams);
        printDialog.getWindow().setGravity(Gravity.BOTTOM);
        printDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        printDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        footerAdapter = new PrintFooterAdapter(this);
        footerList = printDialog.findViewById(R.id.list);
        footerList.setLayoutManager(new LinearLayoutManager(this));
        footerList.setAdapter(footerAdapter);
        footerList.setNestedScrollingEnabled(false);
        TextView add = printDialog.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds a blank footer line; the confirm step sends all lines, including
                // blank ones.
                footerAdapter.getData().add("");
                footerAdapter.notifyDataSetChanged();
            }
        });

        // A failed read yields "[]", which gives an empty label list and no selectable columns.
        String strLable = readColumnsJson();
        final List<LableBean> labels = new Gson().fromJson(strLable, new TypeToken<List<LableBean>>() {
        }.getType());
        final LayoutInflater inflater = LayoutInflater.from(this);
        labelList = printDialog.findViewById(R.id.label_list);
        TagAdapter<LableBean> tagAdapter = new TagAdapter<LableBean>(labels) {

            @Override
            public View getView(FlowLayout parent, int i, LableBean t) {
                // Each label is inflated without being attached, since the flow layout adds the
                // returned view itself.
                TextView tv_lable = (TextView) inflater.inflate(R.layout.lable_list2, labelList, false);
                tv_lable.setText(t.getName());
                return tv_lable;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Selection order decides the column order; deselecting removes the first match of
                // that column key.
                columns.add(labels.get(position).getColumn());
                System.out.println(columns.toString());
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                columns.remove(labels.get(position).getColumn());
                System.out.println(columns.toString());
            }
        };
        labelList.setAdapter(tagAdapter);
        // Restore the previously selected columns; select the first nine by default
        String saved = SpUtils.getInstance(this).getString("account_report_print", "");
        // The saved value is the selected index set in its string form, e.g. "[0, 2, 5]";
        // stripping brackets and spaces gives "0,2,5", which parses to {0, 2, 5}.
        saved = saved.replace("[", "");
        saved = saved.replace("]", "");
        saved = saved.replace(" ", "");
        if (StringUtils.isEmpty(saved)) {
            tagAdapter.setSelectedList(0, 1, 2, 3, 4, 5, 6, 7, 8);
        } else {
            // These are label positions, while columns holds the column keys of those labels.
            String[] indices = saved.split(",");
            Set<Integer> set = new HashSet<>();
            for (String index : indices) {
                set.add(Integer.parseInt(index));
            }
            tagAdapter.setSelectedList(set);
        }

        TextView confirm = printDialog.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the selected positions are saved here; columns is what the print URL uses.
                SpUtils.getInstance(AccountReportActivity.this).putString("account_report_print", labelList.getSelectedList().toString());
                JSONArray ja = new JSONArray();
                // Footer lines become a JSON array of strings in list order, e.g. ["a", ""].
                for (int i = 0; i < footerAdapter.getData().size(); i++) {
                    ja.put(footerAdapter.getData().get(i));
                }
                System.out.println(ja.toString());
                // The print screen opens only from this request's success callback, after the
                // footer is saved.
                submitPrintFooter(token, footerId, ja.toString());

            }
        });
        TextView close = printDialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printDialog.dismiss();
            }
        });
    }
    private String readColumnsJson() {
        String json;
        try {
            StringBuffer sb = new StringBuffer();
            // The JSON is read through the class loader from the assets path rather than through
            // the asset manager.
            InputStream in = A25175AppApplication.getInstance()
                    .getClass().getClassLoader()
                    .getResourceAsStream("assets/column_account_report.json");
            InputStreamReader inputStreamReader = new InputStreamReader(in);
            // The reader fills 20 characters at a time, and only the len characters actually read
            // are appended.
            char buffer[] = new char[20];
            int len = 0;
            while ((len = inputStreamReader.read(buffer)) != -1) {
                String chunk = new String(buffer, 0, len);
                sb.append(chunk);
            }
            in.close();
            json = sb.toString();
        } catch (Exception e) {
            // Any failure while reading gives an empty JSON array, which keeps the Gson parse in
            // initPrintDialog working.
            json = "[]";
            e.printStackTrace();
        }
        return json;
    }

    private void loadFooter(String token) {
        BaseHttpObserver.disposeObserver(footerObserver);
        footerObserver = new BaseHttpObserver<List<HeadInfoBean>>() {
            @Override
            public void next(List<HeadInfoBean> headInfoBeans, int total) {
                // Only the first footer record is used; its id becomes the target of the later
                // save and its lines fill the list.
                if (headInfoBeans.size() > 0) {
                    footerId = headInfoBeans.get(0).getId() + "";
                    footerAdapter.setData(headInfoBeans.get(0).getFooters());
                    footerAdapter.notifyDataSetChanged();
                } else {
                    // With no footer record on the server, "1" is used as the id to save to.
                    footerId = "1";
                }
            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().getPrintFooter(token, footerObserver);
    }
    private void submitPrintFooter(String token, String did, String footer) {
        BaseHttpObserver.disposeObserver(printObserver);
        printObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int total) {
                // The dialog closes before the print screen opens, so returning shows the report
                // again.
                printDialog.dismiss();
                // Print every row loaded so far on a single page
                int all=page*10;
                // Page 1 with a limit of page * 10 covers every loaded row: after three pages the
                // limit is 30. The category id goes into two parameters, and the column keys are
                // joined with commas, so a list of a and b becomes "a,b".
                String url = HttpCore.url("http://api.example/shoes/emp/print/printNeedPayment?cmp="+company+"&cids="+customerId+"&cucids="+categoryId+"&category="+categoryId+"&own="+own+"&showown="+showOwn+"&page=1&limit="+all+"&template=1&columns="+columns.toString().replace("[","").replace("]","").replace(" ",""));
                Intent intent = new Intent(AccountReportActivity.this, PrintActivity.class);
                // The URL travels in the "oid" extra, and type 3 is passed to PrintActivity along
                // with it.
                intent.putExtra("oid", url);
                intent.putExtra("type", 3);
                startActivity(intent);
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        // The footer JSON and the footer id are sent with the token; success leads into the print
        // flow above.
        EmployeeManagerModel.getInstance().setPrintFooter(token, did, footer, printObserver);
    }

    /**
     * Adds or removes a column key in the same list the tag callbacks update; adding does not
     * check for a key that is already present.
     */
    public void setColumnChecked(String column, boolean isChecked) {
        if (isChecked) {
            columns.add(column);
        } else {
            columns.remove(column);
        }
    }
}
