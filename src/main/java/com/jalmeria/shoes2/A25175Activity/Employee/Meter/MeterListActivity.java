/*
 * Shows a paged, filterable list of scan-meter records and lets the user edit, cancel, mark and
 * print them. The filters are the search text with its chosen field, the date range, completion
 * status, the category tree, the process and the quick labels, and all of them live in fields.
 * Most filter changes reset recordListDatas and call loadMeterList(1); that copies the search box
 * into one filter field through applySearchText and sends every filter to listScanRecords. Each
 * response appends its rows to recordListDatas and stores its page in pageNumber, and load-more
 * asks for pageNumber + 1 until totalCount is covered. Each request kind keeps one observer field
 * that is disposed before the next call of that kind, and editRecord, cancelRecord and
 * setNeedPrint share processObserver.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Meter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanSearchActivity;
import com.jalmeria.shoes2.A25175Adapter.Account.CategoryAdapter;
import com.jalmeria.shoes2.A25175Adapter.Meter.LableListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Meter.ScanMeterRecordListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Print.PrintFooterAdapter;
import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ProcessBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ScanMeterRecordBean;
import com.jalmeria.shoes2.A25175Bean.HeadInfoBean;
import com.jalmeria.shoes2.A25175Bean.LableBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductLableBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.MeterManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

/**
 * Serves as the callback target of both the record adapter and the label adapter. Its public
 * methods fillEditDialog, cancelRecord, setNeedPrint and toggleLabel act on a record position, a
 * record id or a label.
 */
public class MeterListActivity extends BaseActivity implements ScanMeterRecordListAdapter.Callback, LableListAdapter.Callback {
    private BaseHttpObserver<List<HeadInfoBean>> footerObserver;
    private BaseHttpObserver<List<ChildrenBean>> childrenObserver;
    @BindView(R.id.list)
    RecyclerView rv_list;
    @BindView(R.id.fast_text)
    RecyclerView rv_fast_text_list;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.search_type)
    TextView tv_search_type;
    @BindView(R.id.payed)
    TextView tv_payed;
    @BindView(R.id.type)
    TextView tv_type;
    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.lv1)
    LinearLayout lv1;
    @BindView(R.id.process)
    TextView tv_process;
    @BindView(R.id.scan_search)
    TextView tv_scan_search;
    @BindView(R.id.sum_unit)
    TextView tv_sum_unit;
    @BindView(R.id.sum_price)
    TextView tv_sum_price;
    private ScanMeterRecordListAdapter recordListAdapter;
    /**
     * Session token read from preferences; it is the first argument of every request in this
     * class, including the ones whose parameter is named cmpCode or companyCode.
     */
    private String token;
    /**
     * Roles 1 and 2 get the process filter and the operator entry in the search-type list; every
     * other role gets neither.
     */
    private int role;
    /**
     * Selects the totals format in listScanRecords: 0, 1 and 2 each have their own text, and any
     * other value leaves the totals text unchanged.
     */
    private int companyUnit;
    private Dialog cancelDialog, printDialog, editDialog, categoryDialog;
    private View cancelDialogView, printSetView, editView, categoryView;
    private LableListAdapter labelAdapter;
    private TagFlowLayout labelFlowLayout;
    private PopupWindow statusPopup, searchTypePopup, sortPopup;
    private SortListAdapter statusSortAdapter, searchTypeAdapter, sortAdapter;
    private DateRangePicker dateRangePicker;
    /**
     * Not a page number: it selects which filter field applySearchText fills from the search box,
     * from 1 (product code) to 9. The search-type popup sets it.
     */
    private int pageIndex = 1;
    /**
     * An empty id means no process filter; it is also the id of the leading "all processes" picker
     * entry.
     */
    private String processId = "";
    private String processName;
    private String productNumber = "";
    private String productCode = "";
    private String productName = "";
    private String meterCode = "";
    private String startDate = "";
    private String endDate = "";
    private String sendStatus = "";
    private String printStatus = "";
    private String color = "";
    private String size = "";
    private String completeStatus = "";
    private String categoryId = "";
    private String customerCode = "";
    private String orderNo = "";
    private String batchNo = "";
    /**
     * Each response handled by this observer appends to recordListDatas; disposing it first keeps
     * an older list request from appending after a newer one started.
     */
    private BaseHttpObserver<ScanMeterRecordBean> recordListObserver;
    /**
     * Rows from every page loaded so far. Callers replace it with a new list before loading page
     * 1, because listScanRecords only appends.
     */
    private List<ScanMeterRecordBean.DataBean> recordListDatas;
    /**
     * Last page whose response arrived. It is used by load-more and as the multiplier for the
     * print row limit; it stays 0 until the first success.
     */
    private int pageNumber;
    private String companyCode;
    private ProductLableBean productLabelBean;
    /**
     * Selected quick-label texts, sent as one comma-joined string with no spaces.
     */
    private ArrayList<String> labels = new ArrayList<>();
    /**
     * Server total from the last response that had rows; a response with total 0 leaves it
     * unchanged.
     */
    private int totalCount;
    private AccountPickerDialog accountPicker;
    /**
     * Process picker entries, with the "all processes" entry first; only loadProcesses adds to it.
     */
    private List<CompanyAccountBean> datas = new ArrayList<>();
    private BaseHttpObserver<List<ProcessBean>> processListObserver;
    private PrintFooterAdapter footerAdapter;
    /**
     * footerId is the id of the first print header from the server, or "1" when there is none;
     * typeLabel is the category header text.
     */
    private String footerId, typeLabel;
    private RecyclerView footerList;
    private BaseHttpObserver<String> printObserver;
    /**
     * Column keys of the chips currently selected in the print dialog, in the order they were
     * selected; they are sent as the columns parameter.
     */
    private ArrayList<String> columnNames = new ArrayList<>();
    /**
     * Display names for the two units ("件" and "双" by default), used in the edit sheet, the header
     * line and the totals.
     */
    private String jianUnit, shuangUnit;
    private CategoryAdapter categoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_list);
        ButterKnife.bind(this);
        // The preferences must be read before the init calls below. initSearchTypePopup depends on
        // role, initEditDialog on the unit names, and initRecordList on token.
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        token = SpUtils.getInstance(MeterListActivity.this).getString("shoes_token", null);
        role = SpUtils.getInstance(MeterListActivity.this).getInt("shoes_role", 0);
        companyUnit = SpUtils.getInstance(this).getInt("company_unit", 0);
        jianUnit = SpUtils.getInstance(MeterListActivity.this).getString("jian", "件");
        shuangUnit = SpUtils.getInstance(MeterListActivity.this).getString("shuang", "双");

        // The "isDate" preference picks the starting range: "2" (the default) runs from the first
        // day of the current month to today, "1" covers today only, and "0" means no date filter.
        // Any other value leaves both dates empty and tv_date unchanged.
        String date = SpUtils.getInstance(MeterListActivity.this).getString("isDate", "2");
        if (date.equals("2")) {
            String startDt, endDt;
            startDt = DateUtils.getYear() + "-" + DateUtils.getMonth() + "-01";
            endDt = DateUtils.formatToday("-", "-", "");
            // The time suffixes make the range cover whole days; date() and the picker strip them
            // again at the first space.
            startDate = startDt + " 00:00:00";
            endDate = endDt + " 23:59:59";
            tv_date.setText(startDt + "至" + endDt);
        } else if (date.equals("1")) {
            String startDt, endDt;
            startDt = DateUtils.formatToday("-", "-", "");
            endDt = DateUtils.formatToday("-", "-", "");
            startDate = startDt + " 00:00:00";
            endDate = endDt + " 23:59:59";
            tv_date.setText(startDt + "至" + endDt);
        } else if (date.equals("0")) {
            startDate = "";
            endDate = "";
            tv_date.setText("");
        }
        // initRecordList already sends the first list request, so the date fields above must be
        // set first. initPrintDialog creates footerAdapter before loadPrintFooter's response fills
        // it.
        initRefresh();
        initRecordList();
        initSearchTypePopup();
        initDatePicker();
        initCancelDialog();
        initLabelList();
        initCategoryPopup();
        initStatusPopup();
        initPrintDialog();
        initEditDialog();
        loadPrintFooter(token);
        loadGeneralSetting(token, companyCode);
        loadCategories(token, companyCode);

        // Only roles 1 and 2 load processes. For other roles datas stays empty, and the hidden
        // process header is never used.
        if (role == 1 || role == 2) {
            tv_process.setVisibility(View.VISIBLE);
            loadProcesses(token, "", "", "", "");
        } else {
            tv_process.setVisibility(View.GONE);
        }

        // Any editor action, such as the keyboard's search key, restarts from page 1 with the
        // typed text. Returning false lets the default handling of the action continue.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                recordListDatas = new ArrayList<>();
                loadMeterList(1);
                return false;
            }
        });
        // The scan-search button shows only when the "meterScanSearch" permission exists in the
        // local repository.
        if (LocalPermissionRepository.getInstance().findByPermission("meterScanSearch") != null) {
            //有
            tv_scan_search.setVisibility(View.VISIBLE);
        } else {
            //没有
            tv_scan_search.setVisibility(View.GONE);
        }

    }

    /**
     * Always asks for 10 rows per page. Callers must reset recordListDatas themselves for page 1,
     * since the response handler only appends.
     */
    private void loadMeterList(int page) {
        //判断是否搜索
        applySearchText();
        // Turns the label list's "[a, b]" form into "a,b"; with no labels the result is "".
        String s = labels.toString().replace("[", "").replace("]", "")
                .replace(" ", "");

        // The request's number matches a record's product number, product name or 计件码 (flow sheet);
        // applySearchText leaves at most one of the three set.
        listScanRecords(token, page, "10", productCode + productName + productNumber, startDate, endDate,
                "", productName, meterCode, processId, sendStatus, printStatus,
                color, size, s, completeStatus, categoryId, customerCode, orderNo, batchNo, "");
    }

    /**
     * Forwards its arguments to the model unchanged; onCreate passes empty strings for all four
     * filters.
     */
    public void loadProcesses(String token, String email, String apiName, String startDate, String endDate) {
        showProgress("");
        BaseHttpObserver.disposeObserver(processListObserver);
        processListObserver = new BaseHttpObserver<List<ProcessBean>>() {
            @Override
            public void next(List<ProcessBean> processBeans, int count) {
                // An empty result only shows a toast, and no picker is built. tv_process checks
                // datas first, and datas is filled only just before showAccountPicker runs, so the
                // picker is never used unbuilt.
                if (processBeans.size() > 0) {
                    // The leading entry with an empty id stands for all processes, so choosing it
                    // clears the process filter.
                    CompanyAccountBean accountBean0 = new CompanyAccountBean();
                    accountBean0.setId("");
                    accountBean0.setName("全部工序");
                    // Entries are appended without clearing datas; onCreate calls this only once.
                    datas.add(accountBean0);
                    for (ProcessBean processBean : processBeans) {
                        CompanyAccountBean accountBean = new CompanyAccountBean();
                        accountBean.setId(processBean.getId() + "");
                        accountBean.setName(processBean.getName());
                        datas.add(accountBean);
                    }
                    // Starts on the "all" entry, so processId stays "" until the user picks a
                    // process.
                    processId = datas.get(0).getId();
                    processName = datas.get(0).getName();

                    showAccountPicker();
                } else {
                    ToastUtils.show("暂无工序！");
                }
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        MeterManagerModel.getInstance().listProcess(token, email, apiName, startDate, endDate,  processListObserver);
    }

    /**
     * Only builds the picker; showProcessPicker displays it. A choice stores the process id and
     * name, updates the header and reloads page 1.
     */
    private void showAccountPicker() {
        accountPicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onAccountSelected(CompanyAccountBean accountBean) {
                processName = accountBean.getName();
                processId = accountBean.getId();
                tv_process.setText(processName);
                recordListDatas = new ArrayList<>();
                loadMeterList(1);
            }
        }, datas);
        accountPicker.setCancelable(true);
        accountPicker.setLoop(false);
        accountPicker.setAnimationEnabled(true);
    }

    /**
     * The edit and delete permissions are handed to the adapter before the first rows arrive.
     */
    private void initRecordList() {
        recordListAdapter = new ScanMeterRecordListAdapter(this);
        recordListAdapter.setActivity(this);
        if (LocalPermissionRepository.getInstance().findByPermission("meterListDelete") != null) {
            //有
            recordListAdapter.setDeleteEnabled(true);
        } else {
            //没有
            recordListAdapter.setDeleteEnabled(false);
        }
        if (LocalPermissionRepository.getInstance().findByPermission("meterListEdit") != null) {
            //有
            recordListAdapter.setEditEnabled(true);
        } else {
            //没有
            recordListAdapter.setEditEnabled(false);
        }
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(recordListAdapter);
        recordListDatas = new ArrayList<>();
        loadMeterList(1);
    }

    /**
     * Builds a side dialog pinned to the end edge at full height and two thirds of the screen
     * width; on a 1080 px screen that is 1080 - 360 = 720 px.
     */
    private void initCategoryPopup() {
        categoryAdapter = new CategoryAdapter(this);
        categoryView = View.inflate(this, R.layout.popup_category, null);
        categoryDialog = new Dialog(this, R.style.EndDialog);
        categoryDialog.setContentView(categoryView);
        ViewGroup.LayoutParams layoutParams = categoryView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().widthPixels / 3;
        categoryDialog.getWindow().setLayout(layoutParams.width, WindowManager.LayoutParams.MATCH_PARENT);
        categoryDialog.getWindow().setGravity(Gravity.END);
        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((ImageView) categoryView.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryDialog.dismiss();
            }
        });
        ((TextView) categoryView.findViewById(R.id.all)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "All" clears the category filter; selected id -1 highlights no row.
                categoryId = "";
                typeLabel = "分类";
                tv_type.setText(typeLabel);
                categoryAdapter.setSelectedId(-1);
                categoryAdapter.notifyDataSetChanged();

                recordListDatas = new ArrayList<>();
                loadMeterList(1);
                categoryDialog.dismiss();
            }
        });
        RecyclerView list = categoryView.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(categoryAdapter);

        categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnCategoryClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                // A row with children toggles. A closed row inserts its children right after
                // itself; an open row removes its visible subtree, whose size collapseChildren
                // returns. Either way the tapped parent also becomes the category filter.
                if (categoryAdapter.getItems().get(position).getChildren().size() > 0) {
                    ChildrenBean item = categoryAdapter.getItems().get(position);
                    if (!item.isOpen()) {
                        //展开
                        categoryAdapter.addItems(item.getChildren(), position + 1);
                        item.setOpen(true);
                    } else if (item.isOpen()) {
                        //折叠
                        categoryAdapter.removeItems(position + 1, collapseChildren(item, true));
                    }
                    // The parent's own id becomes the filter whether it was just expanded or
                    // collapsed.
                    categoryId = item.getId() + "";
                    typeLabel = item.getLabel();
                    tv_type.setText(typeLabel);
                    categoryAdapter.setSelectedId(item.getId());
                    categoryAdapter.notifyDataSetChanged();

                    recordListDatas = new ArrayList<>();
                    loadMeterList(1);
                } else {
                    categoryId = categoryAdapter.getItems().get(position).getId() + "";
                    typeLabel = categoryAdapter.getItems().get(position).getLabel();
                    tv_type.setText(typeLabel);
                    categoryAdapter.setSelectedId(categoryAdapter.getItems().get(position).getId());
                    categoryAdapter.notifyDataSetChanged();

                    recordListDatas = new ArrayList<>();
                    loadMeterList(1);
                }
            }
        });

    }

    ;

    //收起列表
    private int collapseChildren(ChildrenBean node, boolean collapse) {
        int count = 0;
        if (node.getChildren().size() > 0) {

            List<ChildrenBean> children = node.getChildren();

            count += children.size();
            // removeAll removes by equality, not by position, so the children go wherever they sit
            // in the list.
            categoryAdapter.getItems().removeAll(children);
            for (ChildrenBean item : children) {
                //儿子只要关，不要开 将leaf的值进行改变
                if (item.isOpen()) {
                    item.setOpen(false);
                    count += collapseChildren(item, false);
                }
            }
        }
        if (collapse)
            node.setOpen(false);
        return count;
    }

    /**
     * Called from onCreate with the token and the company code. Each result replaces all category
     * rows with the returned top-level list.
     */
    private void loadCategories(String companyCode, String goodsCode) {
        BaseHttpObserver.disposeObserver(childrenObserver);
        childrenObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> childrens, int count) {
                //解析返回的结果
                categoryAdapter.setItems(childrens);
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        ProductManagerModel.getInstance().getProdClassify(companyCode, goodsCode, childrenObserver);
    }

    /**
     * The picker is limited to a fixed earliest day and today; a selection replaces the range and
     * reloads page 1.
     */
    private void initDatePicker() {
        String today = DateUtils.formatToday("-", "-", "");
        dateRangePicker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onDateSelected(String startDate1, String endDate1) {
                startDate = startDate1 + " 00:00:00";
                endDate = endDate1 + " 23:59:59";
                // An empty start means the range was cleared: the filter is dropped and the header
                // shows its placeholder text.
                if (StringUtils.isEmpty(startDate1)) {
                    startDate = "";
                    endDate = "";
                    tv_date.setText("日期");
                } else {
                    tv_date.setText(startDate1 + "至" + endDate1);
                }
                recordListDatas = new ArrayList<>();
                loadMeterList(1);
            }
        }, "2020-01-01", today, "开始时间", "结束时间");
        dateRangePicker.setCancelable(true);
        dateRangePicker.setLoop(false);
        dateRangePicker.setAnimationEnabled(true);
    }

    /**
     * Builds the full-width bottom sheet once and sets only the unit labels here; fillEditDialog
     * fills the record data each time the sheet opens.
     */
    private void initEditDialog() {
        editView = View.inflate(this, R.layout.meter_edit, null);

        editDialog = new Dialog(this, R.style.BottomDialog);
        editDialog.setContentView(editView);
        ViewGroup.LayoutParams layoutParams = editView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        editView.setLayoutParams(layoutParams);

        editDialog.getWindow().setGravity(Gravity.BOTTOM);
        editDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((TextView) editView.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });

        TextView pack_jian = editView.findViewById(R.id.pack_jian);
        TextView pack_shuang = editView.findViewById(R.id.pack_shuang);
        TextView pack_shuang2 = editView.findViewById(R.id.pack_shuang2);
        pack_jian.setText(jianUnit);
        pack_shuang.setText(shuangUnit);
        pack_shuang2.setText(shuangUnit);

    }

    /**
     * The popups below dim the screen with 0.5 when they open, and their dismiss listeners restore
     * 1.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = alpha;
        this.getWindow().setAttributes(lp);
    }

    /**
     * Display texts and filter values are parallel lists. Position n shows list[n] and filters by
     * values[n]: "" for no filter, "0" for unfinished, "1" for finished.
     */
    private void initStatusPopup() {

        List<String> list = new ArrayList<>();
        list.add("全部");
        list.add("未完成");
        list.add("已完成");
        List<String> values = new ArrayList<>();
        values.add("");
        values.add("0");
        values.add("1");
        statusSortAdapter = new SortListAdapter(this);
        statusSortAdapter.setItems(list);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.popup_sort, null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        statusPopup = new PopupWindow(view);
        statusPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        statusPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        statusPopup.setFocusable(true);

        final RecyclerView sort_list = view.findViewById(R.id.sort_list);
        sort_list.setLayoutManager(new LinearLayoutManager(this));
        sort_list.setAdapter(statusSortAdapter);
        statusSortAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {

            @Override
            public void onItemClick(View v) {
                final int n = sort_list.getChildAdapterPosition(v);
                // A negative position means the tapped view is no longer bound to an adapter item,
                // so the tap is ignored.
                if (n < 0)
                    return;
                statusSortAdapter.setSelectedPosition(n);
                statusSortAdapter.notifyDataSetChanged();
                // Position 0 brings back the header's default "完成状态" text instead of showing "全部".
                if (n == 0)
                    tv_payed.setText("完成状态");
                else
                    tv_payed.setText(statusSortAdapter.getItems().get(n));
                completeStatus = values.get(n);
                statusPopup.dismiss();
                recordListDatas = new ArrayList<>();
                loadMeterList(1);
            }

            @Override
            public void onItemLongClick(View v) {

            }
        });

        statusPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 这里是关闭时的回调
                // 在该回调里恢复透明度
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * Which position holds which field depends on role: the operator entry exists only for roles 1
     * and 2, and it sits at position 4.
     */
    private void initSearchTypePopup() {

        List<String> list = new ArrayList<>();
        list.add("商品编号");
        list.add("商品名称");
        list.add("商品颜色");
        list.add("商品尺码");
        if (role == 1 || role == 2)
            list.add("操作员");
        list.add("计件码");
        list.add("客户编号");
        list.add("客户名称");
        list.add("指令单号");


        searchTypeAdapter = new SortListAdapter(this);
        searchTypeAdapter.setItems(list);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.popup_sort, null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        searchTypePopup = new PopupWindow(view);
        searchTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        searchTypePopup.setFocusable(true);

        final RecyclerView sort_list = view.findViewById(R.id.sort_list);
        sort_list.setLayoutManager(new LinearLayoutManager(this));
        sort_list.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {

            @Override
            public void onItemClick(View v) {
                final int n = sort_list.getChildAdapterPosition(v);
                if (n < 0)
                    return;
                searchTypeAdapter.setSelectedPosition(n);
                searchTypeAdapter.notifyDataSetChanged();
                tv_search_type.setText(searchTypeAdapter.getItems().get(n));
                // without the operator entry the later positions are shifted by one
                int type = n;
                if (n >= 4 && role != 1 && role != 2)
                    type = n + 1;
                // Each type maps to pageIndex = type + 1, the field applySearchText will fill. For
                // example, role 3 taps position 4 (计件码), which becomes type 5 and then pageIndex
                // 6, so productNumber is filled. Choosing a type does not reload; the next search
                // applies it.
                if (type == 0) {
                    et_search.setHint("输入商品编号");
                    pageIndex = 1;
                } else if (type == 1) {
                    et_search.setHint("输入商品名称");
                    pageIndex = 2;
                } else if (type == 2) {
                    et_search.setHint("输入商品颜色");
                    pageIndex = 3;
                } else if (type == 3) {
                    et_search.setHint("输入商品尺码");
                    pageIndex = 4;
                } else if (type == 4) {
                    if (role == 1 || role == 2) {
                        et_search.setHint("输入操作员名称");
                        pageIndex = 5;
                    } else {
                        et_search.setHint("输入计件码编号");
                        pageIndex = 6;
                    }
                } else if (type == 5) {
                    et_search.setHint("输入计件码编号");
                    pageIndex = 6;
                } else if (type == 6) {
                    et_search.setHint("输入客户编号");
                    pageIndex = 7;
                } else if (type == 7) {
                    et_search.setHint("输入客户名称");
                    pageIndex = 8;
                } else if (type == 8) {
                    et_search.setHint("输入指令单号");
                    pageIndex = 9;
                }
                searchTypePopup.dismiss();
            }

            @Override
            public void onItemLongClick(View v) {

            }
        });

        searchTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 这里是关闭时的回调
                // 在该回调里恢复透明度
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * Shows progress, replaces the list observer and requests one page. Search text, labels and
     * filters arrive already prepared by loadMeterList.
     */
    private void listScanRecords(String cmpCode, int page,
                                 String limit, String orderNumber,
                                 String startDate, String endDate,
                                 String goodsCode, String goodsTitle,
                                 String code, String processId,
                                 String isSendin, String isPrint,
                                 String goodsOption, String goodsSpec, String lids,
                                 String isComplete, String categoryId, String buyerCode,
                                 String buyerName, String batchNo,
                                 String customerStyleCode) {
        showProgress("");

        BaseHttpObserver.disposeObserver(recordListObserver);
        recordListObserver = new BaseHttpObserver<ScanMeterRecordBean>() {
            @Override
            public void next(ScanMeterRecordBean resultObj, int count) {
                // pageNumber moves only on success, so a failed load-more leaves it unchanged and
                // the next load-more asks for the same page again.
                pageNumber = page;
                //解析返回的结果
                if (resultObj.getTotal() > 0) {
                    totalCount = resultObj.getTotal();
                    for (ScanMeterRecordBean.DataBean dataBean : resultObj.getData()) {
                        recordListDatas.add(dataBean);
                    }
                    recordListAdapter.setItems(recordListDatas);
                    recordListAdapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                    // Format 0 gives cases = pairs, for example "共5件=60双" from sumAmount 5 and
                    // sumUnit 60. Format 1 shows pairs only. Format 2 shows cases plus loose pairs
                    // = pairs.
                    if (companyUnit == 0) {
                        tv_sum_unit.setText("共" + resultObj.getSumAmount() + jianUnit + "=" + resultObj.getSumUnit() + shuangUnit);
                    } else if (companyUnit == 1) {
                        tv_sum_unit.setText("共" + resultObj.getSumUnit() + shuangUnit);
                    } else if (companyUnit == 2) {
                        tv_sum_unit.setText("共" + resultObj.getSumAmount() + jianUnit + resultObj.getSumParts() + shuangUnit + "=" + resultObj.getSumUnit() + shuangUnit);
                    }
                    //处理价格
                    String price = StringUtils.formatDecimal(StringUtils.round(Float.parseFloat(resultObj.getSumPrice())));
                    int i = price.indexOf(".");
                    String s = price.substring(0, i);
                    String s2 = StringUtils.formatThousands(Long.parseLong(s));
                    tv_sum_price.setText("合计：￥" +s2 +price.substring(price.indexOf(".")));
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                    // Zero totals. Format 0 still reads sumUnit from the response, while the
                    // others show literal zeros.
                    if (companyUnit == 0) {
                        tv_sum_unit.setText("共0" + jianUnit + "=" + resultObj.getSumUnit()  + shuangUnit);
                    } else if (companyUnit == 1) {
                        tv_sum_unit.setText("共0" + shuangUnit);
                    } else if (companyUnit == 2) {
                        tv_sum_unit.setText("共0" + jianUnit + "0" + shuangUnit + "=0" + shuangUnit);
                    }
                    tv_sum_price.setText("合计：￥0.00");
                }
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        MeterManagerModel.getInstance().listProcessScanRecord(cmpCode, page + "", limit, orderNumber, startDate,
                endDate, goodsCode, code, processId, isSendin, isPrint,
                goodsOption, goodsSpec, lids, isComplete, categoryId,
                buyerCode, batchNo, "", "", "", customerStyleCode, recordListObserver);
    }

    /**
     * Builds a centred confirmation dialog 196 px narrower than the screen. Its text warns that
     * later scan records exist and must be cancelled as well. Cancel resets the adapter's row
     * state and closes it.
     */
    private void initCancelDialog() {
        cancelDialogView = View.inflate(this, R.layout.confirm_back, null);

        cancelDialog = new Dialog(this, R.style.BottomDialog);
        cancelDialog.setContentView(cancelDialogView);
        ViewGroup.LayoutParams layoutParams = cancelDialogView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        cancelDialogView.setLayoutParams(layoutParams);

        cancelDialog.getWindow().setGravity(Gravity.CENTER);
        cancelDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        cancelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((TextView) cancelDialogView.findViewById(R.id.content)).setText("当前记录存在后续扫码记录,若要取消当前记录必须取消后续记录,是否确认取消？");
        ((TextView) cancelDialogView.findViewById(R.id.cancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordListAdapter.reset();
                cancelDialog.dismiss();
            }
        });
    }

    /**
     * Rebinds the confirm button on every call so it acts on this position. Confirming calls
     * cancelRecord with "1" so the later records are cancelled too.
     */
    private void showCancelConfirm(final int position) {
        ((TextView) cancelDialogView.findViewById(R.id.confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelRecord(recordListAdapter.getItems().get(position).getId() + "", "1", position);
            }
        });
        cancelDialog.show();
    }

    /**
     * Sets up the horizontal quick-label bar; its container lv1 stays hidden until
     * loadGeneralSetting finds labels.
     */
    private void initLabelList() {
        labelAdapter = new LableListAdapter(this);
        labelAdapter.setActivity(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_fast_text_list.setLayoutManager(linearLayoutManager);
        rv_fast_text_list.setAdapter(labelAdapter);
    }

    private BaseHttpObserver<ProductLableBean> labelObserverBack;

    /**
     * Called with the token and the company code. The label bar is shown only when the setting has
     * labels, and the whole setting is kept in productLabelBean.
     */
    private void loadGeneralSetting(String companyCode, String trackId) {
        BaseHttpObserver.disposeObserver(labelObserverBack);
        labelObserverBack = new BaseHttpObserver<ProductLableBean>() {
            @Override
            public void next(ProductLableBean resultObj, int count) {
                //解析返回的结果
                if (resultObj.getLabel().size() > 0) {
                    productLabelBean = resultObj;
                    labelAdapter.setItems(productLabelBean.getLabel());
                    labelAdapter.notifyDataSetChanged();
                    lv1.setVisibility(View.VISIBLE);
                } else {
                    lv1.setVisibility(View.GONE);
                }
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        ProductManagerModel.getInstance().getGeneralSetting(companyCode, trackId, labelObserverBack);
    }

    /**
     * Uses only the first returned header: its id and footer lines. With no header the id falls
     * back to "1". No progress is shown, so complete has nothing to dismiss.
     */
    private void loadPrintFooter(String token) {
        BaseHttpObserver.disposeObserver(footerObserver);
        footerObserver = new BaseHttpObserver<List<HeadInfoBean>>() {
            @Override
            public void next(List<HeadInfoBean> headInfoBeans, int count) {
                //解析返回的结果
                if (headInfoBeans.size() > 0) {
                    footerId = "" + headInfoBeans.get(0).getId();
                    footerAdapter.setItems(headInfoBeans.get(0).getFooters());
                    footerAdapter.notifyDataSetChanged();
                } else {
                    footerId = "1";
                }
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
     * Builds a full-width bottom sheet two thirds of the screen tall (2400 px becomes 1600 px),
     * with the title label and field hidden.
     */
    private void initPrintDialog() {
        printSetView = View.inflate(this, R.layout.print_set, null);

        printDialog = new Dialog(this, R.style.BottomDialog);
        printDialog.setContentView(printSetView);
        ((TextView) printDialog.findViewById(R.id.tv_title)).setVisibility(View.GONE);
        ((EditText) printDialog.findViewById(R.id.et_title)).setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = printSetView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
        printSetView.setLayoutParams(layoutParams);

        printDialog.getWindow().setGravity(Gravity.BOTTOM);
        printDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        printDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        footerAdapter = new PrintFooterAdapter(this);
        footerList = printDialog.findViewById(R.id.list);
        footerList.setLayoutManager(new LinearLayoutManager(this));
        footerList.setAdapter(footerAdapter);
        footerList.setNestedScrollingEnabled(false);

        ((TextView) printDialog.findViewById(R.id.add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds a blank footer line for the user to fill in.
                footerAdapter.getItems().add("");
                footerAdapter.notifyDataSetChanged();
            }
        });

        //打印页面载入
        String s = readColumnsJson();
        Gson gson = new Gson();
        List<LableBean> lableBeans = gson.fromJson(s, new TypeToken<List<LableBean>>() {
        }.getType());
        final LayoutInflater mInflater = LayoutInflater.from(this);
        labelFlowLayout = printDialog.findViewById(R.id.label_list);
        TagAdapter labelAdapter = new TagAdapter(lableBeans) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.lable_list2, labelFlowLayout, false);
                tv.setText(((LableBean) o).getName());
                return tv;
            }

            // Keeps columnNames in step with the chip state; remove drops the first matching key.
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                columnNames.add(lableBeans.get(position).getColumn());
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                columnNames.remove(lableBeans.get(position).getColumn());
            }
        };
        labelFlowLayout.setAdapter(labelAdapter);

        // The saved value is the string form of a set of chip indexes, such as "[0, 1, 5]"; it
        // becomes "0,1,5" and then {0, 1, 5}. When nothing is saved, a fixed default set is
        // preselected.
        String savedSelection = SpUtils.getInstance(this).getString("meter_list_print", "");
        String selection = savedSelection.replace("[", "").replace("]", "").replace(" ", "");
        if (StringUtils.isEmpty(selection)) {
            labelAdapter.setSelectedList(0, 1, 2, 4, 5, 7, 8, 9, 10);
        } else {
            String[] selectedIndexes = selection.split(",");
            Set<Integer> index = new HashSet<>();
            for (String indexText : selectedIndexes) {
                index.add(Integer.parseInt(indexText));
            }
            labelAdapter.setSelectedList(index);
        }


        ((TextView) printDialog.findViewById(R.id.confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the selection before printing, so it is restored next time even if the
                // request fails. It then packs the footer lines as a JSON array for
                // openPrintPreview.
                SpUtils.getInstance(MeterListActivity.this).putString("meter_list_print", labelFlowLayout.getSelectedList().toString());
                JSONArray modles = new JSONArray();
                for (int i = 0; i < footerAdapter.getItems().size(); i++) {
                    modles.put(footerAdapter.getItems().get(i));
                }
                System.out.println(modles.toString());
                openPrintPreview(token, footerId, modles.toString());
            }
        });
        ((TextView) printDialog.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printDialog.dismiss();
            }
        });


    }

    /**
     * First saves the footer lines on the server under footerId. Only after that succeeds does it
     * build the print address and open the preview. cmpCde carries the token.
     */
    private void openPrintPreview(String cmpCde, String footerId, String modles) {
        BaseHttpObserver.disposeObserver(printObserver);
        printObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String resultObj, int count) {
                //解析返回的结果
                printDialog.dismiss();
                // With page 1 and this limit the print covers every loaded row; for example, 3
                // loaded pages give limit 30.
                int limit = pageNumber * 10;

                // The query repeats the list filters. The search text is the same concatenation
                // sent to the list, meterCode goes as ename, and labels and columns are
                // comma-joined with no spaces; the remaining keys are sent empty.
                String url1 = "http://server.example/shoes/emp/print/printQrCodeScanRecord?cmp=" + URLEncoder.encode(companyCode) + "&token=" + URLEncoder.encode(cmpCde) + "&start=" + URLEncoder.encode(startDate) + "&end=" + URLEncoder.encode(endDate) +
                        "&number=" + URLEncoder.encode(productCode + productName + productNumber) + "&pnumber=" + "" + "&pname=" + URLEncoder.encode(productName) + "&prid=" + URLEncoder.encode(processId) + "&eid=" + "" + "&color=" + URLEncoder.encode(color) + "&size=" + URLEncoder.encode(size) + "&label=" + URLEncoder.encode(labels.toString().replace("[", "").replace("]", "")
                                .replace(" ", "")) + "&category=" + URLEncoder.encode(categoryId) + "&enumber=" + "" + "&ename=" + URLEncoder.encode(meterCode) + "&send=" + "" + "&cuid=" + URLEncoder.encode(customerCode) + "&snumber=" + URLEncoder.encode(batchNo) + "&complete=" + URLEncoder.encode(completeStatus) + "&page=1&limit=" + limit + "&template=" + 1+"&columns="+URLEncoder.encode(columnNames.toString().replace("[", "").replace("]", "")
                        .replace(" ", ""));

                // PrintActivity receives the full address as "oid" and the number 3 as "type".
                Intent intent = new Intent(MeterListActivity.this, PrintActivity.class);
                intent.putExtra("oid", url1);
                intent.putExtra("type", 3);
                startActivity(intent);
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().setPrintFooter(cmpCde, footerId, modles, printObserver);

    }

    /**
     * Reads the asset through the application's class loader in 20-character chunks, using the
     * reader's default charset. Any exception, including a missing resource, makes it return "[]".
     */
    private String readColumnsJson() {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            // 解析assets的JSON文件
            InputStream is = A25175AppApplication.getInstance().getClass().getClassLoader()
                    .getResourceAsStream("assets/" + "column_meter_list.json");
            InputStreamReader isr = new InputStreamReader(is);
            int len = 0;
            char[] buf = new char[20];
            while ((len = isr.read(buf)) != -1) {
                stringBuffer.append(new String(buf, 0, len));
            }
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "[]";
        }
        return stringBuffer.toString();
    }

    public void back(View view) {
        finish();
    }

    /**
     * The list allows duplicates, and remove drops only the first match; every toggle reloads page
     * 1.
     */
    public void toggleLabel(String label, boolean isChecked) {
        if (isChecked) {
            labels.add(label);
        } else {
            labels.remove(label);
        }
        recordListDatas = new ArrayList<>();
        loadMeterList(1);

    }

    /**
     * Opens the picker on the current range, taking the date part before the first space; an empty
     * range falls back to today.
     */
    @OnClick(R.id.date)
    public void date() {
        String finalDate = "";
        if (StringUtils.isEmpty(startDate)) {
            finalDate = DateUtils.formatToday("-", "-", "-");
        } else {
            finalDate = startDate.substring(0, startDate.indexOf(" "));
        }
        String s, s1;
        if (StringUtils.isEmpty(startDate))
            s = DateUtils.formatToday("-", "-", "");
        else
            s = startDate.substring(0, startDate.indexOf(" "));
        if (StringUtils.isEmpty(endDate))
            s1 = DateUtils.formatToday("-", "-", "");
        else
            s1 = endDate.substring(0, endDate.indexOf(" "));
        dateRangePicker.show(s, s1, finalDate, 0);


    }

    @OnClick(R.id.scan_search)
    public void scan_search() {
        startActivity(new Intent(MeterListActivity.this, ScanSearchActivity.class));
    }

    /**
     * Clears the selected labels and tells the adapter to clear its chips, then reloads without
     * any label filter.
     */
    @OnClick(R.id.ic_down)
    public void ic_down() {
        labels = new ArrayList<>();
        labelAdapter.setClearSelection(true);
        labelAdapter.notifyDataSetChanged();
        recordListDatas = new ArrayList<>();
        loadMeterList(1);
    }

    @OnClick(R.id.search)
    public void search() {
        recordListDatas = new ArrayList<>();
        loadMeterList(1);
    }

    /**
     * Shows the status popup under its header with a -135/10 px offset and dims the screen until
     * the popup's dismiss listener restores it.
     */
    @OnClick(R.id.payed)
    public void payed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusPopup.showAsDropDown(tv_payed, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);

        statusPopup.update();
    }

    @OnClick(R.id.type)
    public void type() {
        categoryDialog.show();
    }

    @OnClick(R.id.search_type)
    public void search_type() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            searchTypePopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        searchTypePopup.update();
    }

    /**
     * The picker exists only when processes loaded, which datas being non-empty shows.
     */
    @OnClick(R.id.process)
    public void tv_process() {
        if (datas.size() > 0) {
            showProcessPicker();
        } else {
            ToastUtils.show("暂无工序！");
        }
    }

    /**
     * A new bean carrying the current id and name lets the picker start on the current selection.
     */
    public void showProcessPicker() {
        CompanyAccountBean accountBean = new CompanyAccountBean();
        accountBean.setName(processName);
        accountBean.setId(processId);
        accountPicker.show(accountBean);
    }

    @OnClick(R.id.print)
    public void print() {
        printDialog.show();

    }

    /**
     * Pull-to-refresh restarts from page 1; both animations end right away instead of waiting for
     * the response.
     */
    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new com.scwang.smart.refresh.footer.ClassicsFooter(this));
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                recordListDatas = new ArrayList<>();
                loadMeterList(1);
                refreshlayout.finishRefresh();//结束下拉刷新动画
            }
        });
        // 上拉加载更多
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // totalPage is the ceiling of totalCount / 10. For 25 records, p = 2 and l = 5
                // give 3 pages, so after page 3 the next attempt shows the toast. With totalCount
                // 0 there are 0 pages, so the first attempt shows it.
                int p = totalCount / 10;
                int l = totalCount % 10;
                int totalPage = l > 0 ? p + 1 : p;
                if ((pageNumber + 1) > totalPage) {
                    ToastUtils.show("暂无更多！");
                } else {
                    loadMeterList(pageNumber + 1);
                }
                refreshlayout.finishLoadMore();
            }
        });
    }

    /**
     * Shared by editRecord, cancelRecord and setNeedPrint, so starting any of them disposes a
     * pending one.
     */
    private BaseHttpObserver<String> processObserver;
    /**
     * Kept in fields so the next fillEditDialog can detach them before it sets new text.
     */
    private TextWatcher amountWatcher, partWatcher;
    /**
     * Fills the edit sheet from the record at position and rebinds every button to that position.
     * Confirm sends both prices and the pair total to editRecord.
     */
    public void fillEditDialog(int position) {
        TextView pname = editView.findViewById(R.id.pname);
        pname.setText(recordListAdapter.getItems().get(position).getPname());
        TextView number = editView.findViewById(R.id.number);
        number.setText(recordListAdapter.getItems().get(position).getPnumber() + " | " + recordListAdapter.getItems().get(position).getPunit() + shuangUnit + "/" + jianUnit);
        ((TextView) editView.findViewById(R.id.select)).setText((StringUtils.isEmpty(recordListAdapter.getItems().get(position).getColor()) ? "默认" : recordListAdapter.getItems().get(position).getColor()) + "/" +
                (!StringUtils.isEmpty(recordListAdapter.getItems().get(position).getSize()) ? recordListAdapter.getItems().get(position).getSize() : "默认"));
        EditText price = editView.findViewById(R.id.price);
        RelativeLayout rv_price1 = editView.findViewById(R.id.rv_price1);
        View view = editView.findViewById(R.id.line);
        // An empty first price hides its row and divider and leaves the field empty.
        if (StringUtils.isEmpty(recordListAdapter.getItems().get(position).getPrice1())) {
            price.setText("");
            rv_price1.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        } else {
            price.setText(StringUtils.formatDecimal(StringUtils.round(Float.parseFloat(recordListAdapter.getItems().get(position).getPrice1()))));
            rv_price1.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }

        EditText price2 = editView.findViewById(R.id.price2);
        RelativeLayout rv_price2 = editView.findViewById(R.id.rv_price2);
        View view2 = editView.findViewById(R.id.view);
        // The second price row shows only when the value is not null.
        if (recordListAdapter.getItems().get(position).getPrice2() != null) {
            price2.setText(StringUtils.formatDecimal(StringUtils.round(Float.parseFloat(recordListAdapter.getItems().get(position).getPrice2()))));
            rv_price2.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
        } else {
            price2.setText("");
            rv_price2.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        }

        LinearLayout lv2 = editView.findViewById(R.id.lv2);
        LinearLayout lv3 = editView.findViewById(R.id.lv3);
        LinearLayout unit_shuang = editView.findViewById(R.id.unit_shuang);
        // Only the pairs entry row is made visible; the case and part rows stay hidden.
        lv2.setVisibility(View.GONE);
        lv3.setVisibility(View.GONE);
        unit_shuang.setVisibility(View.VISIBLE);
        // The stored quantity is split into whole cases and leftover pairs; getPunit must not be
        // 0. For example, unit -25 with punit 12 gives 25 pairs, 2 cases and 1 pair left over.
        int shuang = Math.abs(recordListAdapter.getItems().get(position).getUnit());
        int jian = shuang / recordListAdapter.getItems().get(position).getPunit();
        int part = shuang % recordListAdapter.getItems().get(position).getPunit();
        TextView sum_unit = editView.findViewById(R.id.sum_unit);

        EditText amount = editView.findViewById(R.id.amount);
        EditText part_edit = editView.findViewById(R.id.part);
        // Detaching the previous record's watchers keeps the setText calls below from recomputing
        // the total.
        if (amountWatcher != null)
            amount.removeTextChangedListener(amountWatcher);
        if (partWatcher != null)
            part_edit.removeTextChangedListener(partWatcher);
        // Set before the new watchers are attached, so loading the value triggers no
        // recomputation.
        amount.setText(jian + "");
        //加减事件
        TextView jian1 = editView.findViewById(R.id.jian1);
        jian1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The total is cases × punit + loose pairs. With punit 12, cases 2 and part 1,
                // pressing plus gives 3 and a total of 37.
                int jianNumber = Integer.parseInt(amount.getText().toString());
                jianNumber = jianNumber - 1;
                if (jianNumber < 0) {
                    ToastUtils.show("数量不可小于0！");
                } else {
                    amount.setText(jianNumber + "");
                    int partNumber = Integer.parseInt(part_edit.getText().toString());
                    sum_unit.setText(jianNumber * recordListAdapter.getItems().get(position).getPunit() + partNumber + "");
                }
            }
        });
        TextView add1 = editView.findViewById(R.id.add1);
        add1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int jianNumber = Integer.parseInt(amount.getText().toString());
                jianNumber = jianNumber + 1;
                amount.setText(jianNumber + "");
                int partNumber = Integer.parseInt(part_edit.getText().toString());
                sum_unit.setText(jianNumber * recordListAdapter.getItems().get(position).getPunit() + partNumber + "");
            }
        });
        part_edit.setText(part + "");
        TextView jian2 = editView.findViewById(R.id.jian2);
        jian2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int jianNumber = Integer.parseInt(part_edit.getText().toString());
                jianNumber = jianNumber - 1;
                if (jianNumber < 0) {
                    ToastUtils.show("数量不可小于0！");
                } else {
                    part_edit.setText(jianNumber + "");
                    int partNumber = Integer.parseInt(amount.getText().toString());
                    sum_unit.setText(partNumber * recordListAdapter.getItems().get(position).getPunit() + jianNumber + "");
                }
            }
        });
        TextView add2 = editView.findViewById(R.id.add2);
        add2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int jianNumber = Integer.parseInt(part_edit.getText().toString());
                jianNumber = jianNumber + 1;
                part_edit.setText(jianNumber + "");
                int partNumber = Integer.parseInt(amount.getText().toString());
                sum_unit.setText(partNumber * recordListAdapter.getItems().get(position).getPunit() + jianNumber + "");
            }
        });

        // The pairs field holds the whole quantity, and the total simply mirrors it.
        EditText shuang_ = editView.findViewById(R.id.shuang);
        shuang_.setText(shuang + "");
        TextView jian3 = editView.findViewById(R.id.jian3);
        jian3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int jianNumber = StringUtils.parseCount(shuang_.getText().toString());
                jianNumber = jianNumber - 1;
                if (jianNumber < 0) {
                    ToastUtils.show("数量不可小于0！");
                } else {
                    shuang_.setText(jianNumber + "");
                    sum_unit.setText(jianNumber + "");
                }
            }
        });
        TextView add3 = editView.findViewById(R.id.add3);
        add3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int jianNumber = StringUtils.parseCount(shuang_.getText().toString());
                jianNumber = jianNumber + 1;
                shuang_.setText(jianNumber + "");
                sum_unit.setText(jianNumber + "");
            }
        });

        // Typing in the case or part field recomputes the total the same way the buttons do; empty
        // text is skipped.
        amount.addTextChangedListener(amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty(s + "")) {
                    int jianNumber = Integer.parseInt(s + "");
                    int partNumber = StringUtils.parseCount(part_edit.getText().toString());
                    sum_unit.setText(jianNumber * recordListAdapter.getItems().get(position).getPunit() + partNumber + "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        part_edit.addTextChangedListener(partWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty(s + "")) {
                    int jianNumber = Integer.parseInt(amount.getText().toString());
                    int partNumber = Integer.parseInt(s + "");
                    sum_unit.setText(jianNumber * recordListAdapter.getItems().get(position).getPunit() + partNumber + "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        shuang_.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty(s + "")) {
                    sum_unit.setText(s + "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The final setText makes the total start at the stored quantity, whatever the earlier
        // setText calls caused.
        sum_unit.setText(shuang + "");
        ((TextView) editView.findViewById(R.id.confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The displayed total is sent as the new quantity, along with the record's own
                // ids.
                editRecord(token, recordListAdapter.getItems().get(position).getId(), price.getText().toString(), price2.getText().toString(),
                        sum_unit.getText().toString(), recordListAdapter.getItems().get(position).getPid(), recordListAdapter.getItems().get(position).getSpid());
            }
        });
        editDialog.show();
    }

    /**
     * On success it shows a toast, reloads page 1 and closes the edit sheet.
     */
    public void editRecord(String cmpCode, String id, String price, String price2, String newUnit, String pid, String spid) {
        showProgress("");
        BaseHttpObserver.disposeObserver(processObserver);
        processObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String resultObj, int count) {
                //解析返回的结果
                ToastUtils.show("编辑成功！");
                recordListDatas = new ArrayList<>();
                loadMeterList(1);
                editDialog.dismiss();
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        MeterManagerModel.getInstance().editQrCodeScanRecord(cmpCode, id, price, price2, newUnit, pid, spid, processObserver);
    }

    /**
     * A result of "1" or "2" counts as cancelled. Any other result opens the confirmation dialog
     * for this position, whose confirm calls again with "1". The request uses the token field
     * together with id and delAfter.
     */
    public void cancelRecord(String id, String delAfter, int position) {
        showProgress("");
        BaseHttpObserver.disposeObserver(processObserver);
        processObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String resultObj, int count) {
                //解析返回的结果
                if (resultObj.equals("1") || resultObj.equals("2")) {
                    cancelDialog.dismiss();
                    recordListAdapter.reset();
                    ToastUtils.show("取消成功！");
                    recordListDatas = new ArrayList<>();
                    loadMeterList(1);
                } else {
                    showCancelConfirm(position);
                }
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        MeterManagerModel.getInstance().cancelQrCodeScanRecord(token, id, delAfter, processObserver);
    }

    /**
     * Asks the server to mark the record for bag-code printing, then reloads page 1.
     */
    public void setNeedPrint(String id) {
        showProgress("");
        BaseHttpObserver.disposeObserver(processObserver);
        processObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String resultObj, int count) {
                //解析返回的结果
                ToastUtils.show("套袋码打印成功！");
                recordListDatas = new ArrayList<>();
                loadMeterList(1);
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        MeterManagerModel.getInstance().setNeedTprint(token, id, processObserver);
    }

    /**
     * Puts the search text into the field chosen by pageIndex and clears the other eight, so only
     * one text filter is active. Values of pageIndex outside 1 to 9 change nothing.
     */
    private void applySearchText(){
        if (pageIndex == 1) {
            productCode = et_search.getText().toString();
            productName = "";
            color = "";
            size = "";
            meterCode = "";
            productNumber = "";
            customerCode = "";
            orderNo = "";
            batchNo = "";
        } else if (pageIndex == 2) {
            productCode = "";
            productName = et_search.getText().toString();
            color = "";
            size = "";
            meterCode = "";
            productNumber = "";
            customerCode = "";
            orderNo = "";
            batchNo = "";
        } else if (pageIndex == 3) {
            productCode = "";
            productName ="";
            color = et_search.getText().toString();
            size = "";
            meterCode = "";
            productNumber = "";
            customerCode = "";
            orderNo = "";
            batchNo = "";
        } else if (pageIndex == 4) {
            productCode = "";
            productName = "";
            color ="";
            size = et_search.getText().toString();
            meterCode = "";
            productNumber = "";
            customerCode = "";
            orderNo = "";
            batchNo = "";
        } else if (pageIndex == 5) {
            productCode = "";
            productName = "";
            color = "";
            size = "";
            meterCode = et_search.getText().toString();
            productNumber = "";
            customerCode = "";
            orderNo = "";
            batchNo = "";
        } else if (pageIndex == 6) {
            productCode = "";
            productName = "";
            color = "";
            size = "";
            meterCode = "";
            productNumber =et_search.getText().toString();
            customerCode = "";
            orderNo = "";
            batchNo = "";
        } else if (pageIndex == 7) {
            productCode = "";
            productName = "";
            color = "";
            size = "";
            meterCode = "";
            productNumber = "";
            customerCode =et_search.getText().toString();
            orderNo = "";
            batchNo = "";
        } else if (pageIndex == 8) {
            productCode = "";
            productName = "";
            color = "";
            size = "";
            meterCode = "";
            productNumber = "";
            customerCode = "";
            orderNo =et_search.getText().toString();
            batchNo = "";
        } else if (pageIndex == 9) {
            productCode = "";
            productName = "";
            color = "";
            size = "";
            meterCode = "";
            productNumber = "";
            customerCode = "";
            orderNo = "";
            batchNo =et_search.getText().toString();
        }
    }
}
