/*
 * Shows a paged, filterable list of machine scan records and lets the user cancel, edit and print
 * them. onCreate reads the company, token, role and unit settings from SpUtils, builds every
 * dialog and popup, runs the first record query, and then starts requests for print footers,
 * labels, categories, machines and, for roles 1 and 2, processes. Each filter control writes one
 * of the string fields, swaps in an empty recordList and calls loadRecords(1), which sends every
 * filter to listRecords. The observer in listRecords appends the returned page to recordList and
 * redraws the totals. Pull-to-refresh restarts at page 1 and load-more asks for pageIndex + 1
 * until total is covered. Printing first saves the footer lines on the server, then opens
 * PrintActivity with a query built from the same filters.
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
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintActivity;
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
import com.jalmeria.shoes2.A25175Bean.Meter.MachineBean;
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
 * 类描述：签到扫码记录
 */
public class SignListActivity extends BaseActivity implements ScanMeterRecordListAdapter.Callback, LableListAdapter.Callback {
    /**
     * 搜索方式
     */
    private int searchMode = 1;
    /**
     * 单位
     */
    private int companyUnit;
    /**
     * Unit words shown beside piece and pair counts. They are read in onCreate with defaults 件 and
     * 双 and used in the totals line, the edit dialog header and the edit dialog unit labels.
     */
    private String pieceUnit;
    private String pairUnit;
    /**
     * Company code read from "shoes_cmp". It is sent with the label, category and machine requests
     * and is placed in the print query.
     */
    private String company;
    /**
     * Login token read from "shoes_token" with a null default, and passed as the first argument of
     * every request this screen makes.
     */
    private String token;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_type)
    TextView tv_search_type;
    @BindView(R.id.type)
    TextView tv_type;
    @BindView(R.id.list)
    RecyclerView rv_list;
    @BindView(R.id.fast_text)
    RecyclerView rv_fast_text_list;
    @BindView(R.id.lv1)
    LinearLayout lv1;
    @BindView(R.id.process)
    TextView tv_process;
    @BindView(R.id.sum_unit)
    TextView tv_sum_unit;
    @BindView(R.id.sum_price)
    TextView tv_sum_price;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.payed)
    TextView tv_payed;
    @BindView(R.id.machine)
    TextView tv_machine;
    /**
     * 当前页码
     */
    private int pageIndex;
    /**
     * 总记录数
     */
    private int total;
    /**
     * 搜索范围弹框
     */
    private PopupWindow searchTypePopup;
    /**
     * Adapter for the search-field popup. The position it reports is mapped to searchMode in
     * initSearchTypeSort.
     */
    private SortListAdapter searchSortAdapter;
    /**
     * 完成状态弹框
     */
    private PopupWindow payedPopup;
    private SortListAdapter payedSortAdapter;
    private PopupWindow sortPopup;
    private SortListAdapter tagSortAdapter;
    /**
     * Rows shown in the list. Every filter change swaps in a new empty list before loadRecords(1),
     * so page 1 replaces the old rows, while load-more keeps the list so the next page is appended
     * to it.
     */
    private List<ScanMeterRecordBean.DataBean> recordList;
    /**
     * Built in initRecordList, with delete and edit flags set from the local permissions. It also
     * supplies the row data that showEditDialog and showCancelDialog read by position.
     */
    private ScanMeterRecordListAdapter recordAdapter;
    /**
     * Each request kind keeps its own observer field, so the previous one can be handed to
     * disposeObserver before it is replaced.
     */
    private BaseHttpObserver<List<ChildrenBean>> categoryObserver;
    private View categoryView;
    private Dialog categoryDialog;
    private CategoryAdapter categoryAdapter;
    private View cancelDialogView;
    private Dialog cancelDialog;
    /**
     * Observer of the current list request, replaced on every loadRecords call.
     */
    private BaseHttpObserver<ScanMeterRecordBean> recordObserver;
    private BaseHttpObserver<String> printObserver;
    /**
     * Shared by cancelRecord and editRecord, so starting either one passes the other's pending
     * observer to disposeObserver.
     */
    private BaseHttpObserver<String> operationObserver;
    /**
     * Date range picker built in initDateDialog. It is limited to the dates from 2020-01-01
     * through today and is opened by date().
     */
    private DateRangePicker dateDialog;
    /**
     * Holds the last label response that contained at least one label. An empty response leaves
     * the previous value in place.
     */
    private ProductLableBean productLabel;
    private BaseHttpObserver<ProductLableBean> productLabelObserver;
    private LableListAdapter labelAdapter;
    private BaseHttpObserver<List<ProcessBean>> processObserver;
    private AccountPickerDialog processPicker;
    private BaseHttpObserver<MachineBean> machineObserver;
    private AccountPickerDialog machinePicker;
    /**
     * Whole-day bounds of the date filter, built as a date plus " 00:00:00" or " 23:59:59", or
     * both empty when there is no date filter. date() reads the part before the first space.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Filter values sent to listRecords. An empty string means that filter is not applied.
     */
    private String processId = "";
    private String meterCode = "";
    private String productNumber = "";
    private String productName = "";
    private String employeeName = "";
    private String styleNumber = "";
    private String batchNumber = "";
    private String colorName = "";
    private String sizeName = "";
    /**
     * Completion filter set by the status popup: "" for all, "0" or "1" for the other two choices.
     */
    private String completeStatus = "";
    /**
     * Id of the selected category node, or "" when "all" is chosen in the category dialog.
     */
    private String categoryId = "";
    private String sendStatus = "";
    private String pieceNumber = "";
    private String numberCode = "";
    /**
     * Machine filter. loadMachines sets it to the empty id of the leading "all machines" entry.
     */
    private String machineId = "";
    private String machineName = "";
    /**
     * Label ids toggled by toggleLabel and cleared by ic_down. They are sent as a comma list, so
     * [3, 7] becomes "3,7".
     */
    private ArrayList<String> labelIds = new ArrayList<>();
    /**
     * Text shown on the category button. "分类" is restored when "all" is tapped.
     */
    private String categoryName;
    /**
     * Role read from "shoes_role" with a default of 0. Roles 1 and 2 get the operator search
     * option and the process filter.
     */
    private int role;
    /**
     * Filled once by loadProcesses, with an "all processes" entry first. It is non-empty only
     * after that response arrives, which is also when processPicker is created.
     */
    private List<CompanyAccountBean> processList = new ArrayList<>();
    /**
     * Name shown for the current process, passed to the picker so it opens on the current choice.
     */
    private String processName;
    /**
     * Filled once by loadMachines, with an "all machines" entry first. It is non-empty only after
     * machinePicker has been created.
     */
    private List<CompanyAccountBean> machineList = new ArrayList<>();
    /**
     * Edit dialog built once in initMeterEditDialog. showEditDialog refills its views for each
     * record before showing it.
     */
    private Dialog meterEditDialog;
    private View meterEditView;
    /**
     * Print options dialog holding the footer lines and column tags, built in initPrintDialog.
     */
    private Dialog printDialog;
    private View printSetView;
    private RecyclerView printListView;
    /**
     * Footer lines to send to setPrintFooter. They are filled from the first footer set returned
     * by loadPrintFooter and extended by the add button.
     */
    private PrintFooterAdapter printFooterAdapter;
    private BaseHttpObserver<List<HeadInfoBean>> printFooterObserver;
    /**
     * Tag layout whose selected indices are saved under "sign_list_print" when printing is
     * confirmed.
     */
    private TagFlowLayout labelFlowLayout;
    /**
     * Column keys of the selected tags. TagAdapter selection callbacks add and remove entries, and
     * printRecords joins the list into its columns parameter.
     */
    private ArrayList<String> columnList = new ArrayList<>();
    /**
     * Id of the first footer set returned by the server, or "1" when none is returned. It is sent
     * with setPrintFooter.
     */
    private String printFooterId;
    /**
     * Kept as fields so showEditDialog can detach the watchers of the previously edited record
     * before it writes new text into the same EditTexts.
     */
    private TextWatcher amountWatcher;
    private TextWatcher partWatcher;

    /**
     * Single entry point for list queries. Callers that want page 1 to replace the rows reset
     * recordList first. The page size is fixed at "10", which onLoadMore and the print limit also
     * assume.
     */
    private void loadRecords(int page) {
        // Must run first so the search box text lands in the keyword field for the current
        // searchMode before the fields are read below.
        updateSearchKeyword();

        // labelIds is flattened by stripping brackets and spaces from its toString, so [3, 7]
        // becomes "3,7" and an empty list becomes "".
        listRecords(token, page, "10", sendStatus, meterCode, pieceNumber, numberCode, startTime, endTime,
                productNumber, productName, employeeName, processId, machineId, styleNumber, batchNumber, colorName,
                sizeName, labelIds.toString().replace("[", "").replace("]", "").replace(" ", ""), completeStatus,
                categoryId);
    }

    /**
     * Removes the visible descendants of parent from the category adapter data and returns how
     * many rows were removed, so the caller can pass that count to removeItems. Only open children
     * are recursed into. Example: a parent with children A and B, where A is open with two
     * children, returns 2 + 2 = 4.
     */
    private int collapseChildren(ChildrenBean parent, boolean modifyParentSelf) {
        int removeCount = 0;
        // A node without children removes nothing and returns 0, but it is still marked closed
        // when modifyParentSelf is true.
        if (parent.getChildren().size() > 0) {
            List<ChildrenBean> children = parent.getChildren();
            removeCount = children.size();
            categoryAdapter.getData().removeAll(children);

            for (ChildrenBean c : children) {
                // Each nested child is marked closed here before the recursive call, so that call
                // passes false and does not close it again.
                if (c.isOpen()) {
                    c.setOpen(false);
                    removeCount += collapseChildren(c, false);
                }
            }
        }
        // Only the top-level call, from the item click handler, closes the tapped parent itself.
        if (modifyParentSelf) {
            parent.setOpen(false);
        }
        return removeCount;
    }

    /**
     * Reads assets/column_meter_list.json through the application's class loader and returns its
     * text. Any exception, including a null stream when the resource is absent, returns "[]",
     * which Gson turns into an empty tag list.
     */
    private String readColumnJson() {
        try {
            StringBuffer sb = new StringBuffer();
            ClassLoader classLoader = A25175AppApplication.getInstance().getClass()
                    .getClassLoader();
            InputStream is = classLoader.getResourceAsStream("assets/" + "column_meter_list.json");
            InputStreamReader isr = new InputStreamReader(is);
            char[] buff = new char[20];
            int len = 0;
            // read returns -1 at end of input, and the last chunk may be shorter than 20 chars, so
            // only len chars are appended each time.
            while ((len = isr.read(buff)) != -1) {
                sb.append(new String(buff, 0, len));
            }
            // Only the underlying stream is closed, since the reader wraps that same stream.
            is.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "[]";
        }
    }

    /**
     * Loads the product labels for the quick-filter strip. The strip lv1 is shown only when at
     * least one label comes back and is hidden otherwise.
     */
    private void loadProductLabel(String token, String company) {
        BaseHttpObserver.disposeObserver(productLabelObserver);

        productLabelObserver = new BaseHttpObserver<ProductLableBean>() {
            @Override
            public void next(ProductLableBean data, int count) {
                // An empty label list hides the strip but leaves any earlier productLabel and
                // adapter data in place.
                if (data.getLabel().size() > 0) {
                    productLabel = data;
                    labelAdapter.setData(productLabel.getLabel());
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
            public void error(ApiException ex) {
                ToastUtils.show(ex.toString());
            }
        };
        ProductManagerModel.getInstance().getGeneralSetting(token, company, productLabelObserver);
    }

    /**
     * Fetches the print footer sets. Only the first set is used: its id becomes printFooterId and
     * its footers fill the print dialog list.
     */
    private void loadPrintFooter(String token) {
        BaseHttpObserver.disposeObserver(printFooterObserver);

        printFooterObserver = new BaseHttpObserver<List<HeadInfoBean>>() {
            @Override
            public void next(List<HeadInfoBean> data, int count) {
                // With no footer sets returned, the adapter keeps whatever it held and the id
                // falls back to "1".
                if (data.size() > 0) {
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
            public void error(ApiException ex) {
                ToastUtils.show(ex.toString());
            }
        };
        EmployeeManagerModel.getInstance().getPrintFooter(token, printFooterObserver);
    }

    /**
     * Loads the top-level category tree into the category dialog. Child rows are inserted later by
     * the item click handler when a node is expanded.
     */
    private void loadCategories(String token, String company) {
        BaseHttpObserver.disposeObserver(categoryObserver);

        categoryObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> data, int count) {
                categoryAdapter.setData(data);
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException ex) {
                ToastUtils.show(ex.toString());
            }
        };
        ProductManagerModel.getInstance().getProdClassify(token, company, categoryObserver);
    }

    /**
     * Must be called only after processList is filled, because the picker takes the list when it
     * is built. Picking an entry sets processId (empty for the "all" row) and reloads from page 1.
     */
    private void initProcessPicker() {
        processPicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onSelected(CompanyAccountBean picked) {
                processName = picked.getName();
                processId = picked.getId();
                tv_process.setText(processName);
                recordList = new ArrayList<>();
                loadRecords(1);
            }
        }, processList);
        processPicker.setCancelable(true);
        processPicker.setLoop(false);
        processPicker.setAnimationEnabled(true);
    }

    /**
     * Sets the row delete and edit flags once, from whether the local permission repository finds
     * "machineScanRecordDelete" and "machineScanRecordEdit", then attaches the list and runs the
     * first query.
     */
    private void initRecordList() {
        recordAdapter = new ScanMeterRecordListAdapter(this);
        recordAdapter.setActivity(this);
        if (LocalPermissionRepository.getInstance().findByPermission("machineScanRecordDelete") != null) {
            recordAdapter.setDeletable(true);
        } else {
            recordAdapter.setDeletable(false);
        }
        if (LocalPermissionRepository.getInstance().findByPermission("machineScanRecordEdit") != null) {
            recordAdapter.setEditable(true);
        } else {
            recordAdapter.setEditable(false);
        }

        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(recordAdapter);

        // This is the first load, so the date range that onCreate sets before calling this method
        // is already in effect.
        recordList = new ArrayList<>();
        loadRecords(1);
    }

    // 初始化分类弹框
    private void initCategoryDialog() {
        categoryAdapter = new CategoryAdapter(this);

        categoryView = View.inflate(this, R.layout.popup_category, null);
        categoryDialog = new Dialog(this, R.style.EndDialog);
        categoryDialog.setContentView(categoryView);
        ViewGroup.LayoutParams dialogParams = categoryView.getLayoutParams();
        // The dialog takes two thirds of the screen width using integer division: 1080 px gives
        // 1080 - 360 = 720.
        dialogParams.width = getResources().getDisplayMetrics().widthPixels
                - getResources().getDisplayMetrics().widthPixels / 3;
        // Full height, pinned to the end edge, so the panel slides in from the side.
        categoryDialog.getWindow().setLayout(dialogParams.width, ViewGroup.LayoutParams.MATCH_PARENT);
        categoryDialog.getWindow().setGravity(Gravity.END);
        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView close = categoryView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryDialog.dismiss();
            }
        });
        TextView all = categoryView.findViewById(R.id.all);
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "All" clears the category filter, clears the highlighted row with id -1,
                // restores the button text and reloads.
                categoryId = "";
                categoryName = "分类";
                tv_type.setText(categoryName);

                categoryAdapter.setSelectedId(-1);
                categoryAdapter.notifyDataSetChanged();

                recordList = new ArrayList<>();
                loadRecords(1);

                categoryDialog.dismiss();
            }
        });

        RecyclerView categoriesView = categoryView.findViewById(R.id.list);
        categoriesView.setLayoutManager(new LinearLayoutManager(this));
        categoriesView.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A node with children toggles expand or collapse and is also selected as the
                // filter. A leaf is only selected.
                if (categoryAdapter.getData().get(position).getChildren().size() > 0) {
                    ChildrenBean parent = categoryAdapter.getData().get(position);
                    if (!parent.isOpen()) {
                        // Children are inserted directly after the parent at position + 1, so they
                        // show as sub-rows beneath it.
                        categoryAdapter.addItems(parent.getChildren(), position + 1);
                        parent.setOpen(true);
                    } else if (parent.isOpen()) {
                        // Collapsing removes, starting right after the parent, exactly the number
                        // of rows counted by collapseChildren, including those of nested open
                        // nodes.
                        categoryAdapter.removeItems(position + 1,
                                collapseChildren(parent, true));
                    }
                    // The parent becomes the category filter whether it was just expanded or
                    // collapsed.
                    categoryId = parent.getId() + "";
                    categoryName = parent.getLabel();
                    tv_type.setText(categoryName);

                    categoryAdapter.setSelectedId(parent.getId());
                    categoryAdapter.notifyDataSetChanged();

                    recordList = new ArrayList<>();
                    loadRecords(1);
                } else {
                    categoryId = categoryAdapter.getData().get(position)
                            .getId() + "";
                    categoryName = categoryAdapter.getData().get(position)
                            .getLabel();
                    tv_type.setText(categoryName);

                    categoryAdapter.setSelectedId(categoryAdapter.getData().get(position)
                            .getId());
                    categoryAdapter.notifyDataSetChanged();

                    recordList = new ArrayList<>();
                    loadRecords(1);
                }
            }
        });
    }

    // 初始化撤销弹框
    private void initCancelDialog() {
        // The confirm button gets no listener here. showCancelDialog binds it for the row being
        // cancelled each time the dialog opens.
        cancelDialogView = View.inflate(this, R.layout.confirm_back, null);
        cancelDialog = new Dialog(this, R.style.BottomDialog);
        cancelDialog.setContentView(cancelDialogView);
        ViewGroup.LayoutParams dialogParams = cancelDialogView.getLayoutParams();
        // Width is the screen width minus a fixed 196 px.
        dialogParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        cancelDialogView.setLayoutParams(dialogParams);
        cancelDialog.getWindow().setGravity(Gravity.CENTER);
        cancelDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        cancelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView content = cancelDialogView.findViewById(R.id.content);
        // Text tells the user that the record has later scan records, which must also be cancelled
        // before this one can be.
        content.setText("当前记录存在后续扫码记录,若要取消当前记录必须取消后续记录,是否确认取消？");

        TextView cancel = cancelDialogView.findViewById(R.id.cancle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing clears the adapter's selected row so the list no longer highlights
                // the record.
                recordAdapter.clearSelection();
                cancelDialog.dismiss();
            }
        });
    }

    // 初始化时间选择弹框
    private void initDateDialog() {
        // The picker range runs from 2020-01-01 to today.
        String nowDate = DateUtils.getCurrentDate("-", "-", "");
        dateDialog = new DateRangePicker(SignListActivity.this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onSelected(String sday, String eday) {
                // Picked days become whole-day bounds. An empty sday means the range was cleared,
                // so both bounds are blanked and the button shows "日期" again.
                startTime = sday + " 00:00:00";
                endTime = eday + " 23:59:59";
                if (StringUtils.isEmpty(sday)) {
                    startTime = "";
                    endTime = "";
                    tv_date.setText("日期");
                } else {
                    tv_date.setText(sday + "至" + eday);
                }
                recordList = new ArrayList<>();
                loadRecords(1);
            }
        }, "2020-01-01", nowDate, "开始时间", "结束时间");
        dateDialog.setCancelable(true);
        dateDialog.setLoop(false);
        dateDialog.setAnimationEnabled(true);
    }

    // 初始化编辑弹框
    private void initMeterEditDialog() {
        // Builds the bottom edit sheet once. It sets the unit labels from pieceUnit and pairUnit,
        // so it must run after onCreate has read them.
        meterEditView = View.inflate(this, R.layout.meter_edit, null);
        meterEditDialog = new Dialog(this, R.style.BottomDialog);
        meterEditDialog.setContentView(meterEditView);
        ViewGroup.LayoutParams dialogParams = meterEditView.getLayoutParams();
        dialogParams.width = getResources().getDisplayMetrics().widthPixels;
        meterEditView.setLayoutParams(dialogParams);
        meterEditDialog.getWindow().setGravity(Gravity.BOTTOM);
        meterEditDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        meterEditDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView close = meterEditView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                meterEditDialog.dismiss();
            }
        });

        TextView unit1 = meterEditView.findViewById(R.id.pack_jian);
        TextView unit2 = meterEditView.findViewById(R.id.pack_shuang);
        TextView unit3 = meterEditView.findViewById(R.id.pack_shuang2);

        unit1.setText(pieceUnit);
        unit2.setText(pairUnit);
        unit3.setText(pairUnit);
    }

    private void initLabelList() {
        // The adapter receives this activity as its Callback and through setActivity.
        labelAdapter = new LableListAdapter(this);
        labelAdapter.setActivity(this);

        // Labels scroll horizontally in one row.
        LinearLayoutManager fastTextLayoutManager = new LinearLayoutManager(this);
        fastTextLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_fast_text_list.setLayoutManager(fastTextLayoutManager);
        rv_fast_text_list.setAdapter(labelAdapter);
    }

    /**
     * Same pattern as initProcessPicker: built only after machineList is filled, and a pick sets
     * machineId, updates the button and reloads page 1.
     */
    private void initMachinePicker() {
        machinePicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onSelected(CompanyAccountBean picked) {
                machineName = picked.getName();
                machineId = picked.getId();
                tv_machine.setText(machineName);
                recordList = new ArrayList<>();
                loadRecords(1);
            }
        }, machineList);
        machinePicker.setCancelable(true);
        machinePicker.setLoop(false);
        machinePicker.setAnimationEnabled(true);
    }

    /**
     * Builds the print sheet: the editable footer lines, the column tags restored from SpUtils,
     * and a confirm button that saves the choices and starts printing.
     */
    private void initPrintDialog() {
        printSetView = View.inflate(this, R.layout.print_set, null);
        printDialog = new Dialog(this, R.style.BottomDialog);
        printDialog.setContentView(printSetView);
        // The title row of the shared print_set layout is hidden on this screen.
        TextView tv_title = printDialog.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        EditText et_title = printDialog.findViewById(R.id.et_title);
        et_title.setVisibility(View.GONE);
        ViewGroup.LayoutParams dialogParams = printSetView.getLayoutParams();
        dialogParams.width = getResources().getDisplayMetrics().widthPixels;
        // The sheet takes full width and two thirds of the height, so 1920 px gives 1280.
        dialogParams.height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
        printSetView.setLayoutParams(dialogParams);
        printDialog.getWindow().setGravity(Gravity.BOTTOM);
        printDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        printDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        printFooterAdapter = new PrintFooterAdapter(this);
        printListView = printDialog.findViewById(R.id.list);
        printListView.setLayoutManager(new LinearLayoutManager(this));
        printListView.setAdapter(printFooterAdapter);
        // Nested scrolling is turned off for the footer list inside the sheet.
        printListView.setNestedScrollingEnabled(false);

        TextView add = printDialog.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appends an empty footer line for the user to fill in. It is sent as "" if left
                // blank.
                printFooterAdapter.getData().add("");
                printFooterAdapter.notifyDataSetChanged();
            }
        });

        String columnStr = readColumnJson();
        // Parses the column definitions. Each LableBean gives a tag name for display and a column
        // key for the print query.
        List<LableBean> labels = new Gson().fromJson(columnStr,
                new TypeToken<List<LableBean>>() {
                }.getType());

        LayoutInflater inflater = LayoutInflater.from(this);
        labelFlowLayout = printDialog.findViewById(R.id.label_list);
        TagAdapter tagAdapter = new TagAdapter(labels) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tv = (TextView) inflater.inflate(R.layout.lable_list2, labelFlowLayout, false);
                tv.setText(((LableBean) o).getName());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                // Column keys are appended in the order tags are selected. remove drops the first
                // matching key on unselect.
                super.onSelected(position, view);
                columnList.add(labels.get(position).getColumn());
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                columnList.remove(labels.get(position).getColumn());
            }
        };
        labelFlowLayout.setAdapter(tagAdapter);

        // The saved value is the toString of the selected index set, for example "[0, 1, 2]".
        // Stripping gives "0,1,2", which is split and parsed back into indices.
        String ids = SpUtils.getInstance(this).getString("sign_list_print", "");
        ids = ids.replace("[", "").replace("]", "").replace(" ", "");
        if (StringUtils.isEmpty(ids)) {
            // With nothing saved, tags 0, 1, 2, 4, 5, 7, 8, 9 and 10 start selected.
            tagAdapter.setSelectedList(0, 1, 2, 4, 5, 7, 8, 9, 10);
        } else {
            String[] odsArr = ids.split(",");
            Set<Integer> selected = new HashSet<>();
            for (String id : odsArr) {
                selected.add(Integer.parseInt(id));
            }
            tagAdapter.setSelectedList(selected);
        }

        TextView confirm = printDialog.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is saved before the request, so the dialog restores it next time
                // even if printing then fails.
                SpUtils.getInstance(SignListActivity.this).putString("sign_list_print",
                        labelFlowLayout.getSelectedList().toString());

                // Footer lines go to the server as a JSON array of strings, in list order.
                JSONArray jsonArr = new JSONArray();
                for (int i = 0; i < printFooterAdapter.getData().size(); i++) {
                    jsonArr.put(printFooterAdapter.getData().get(i));
                }
                System.out.println(jsonArr.toString());
                printRecords(token, printFooterId, jsonArr.toString());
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

    /**
     * Builds the completion-status popup. labels and completeValues are read in parallel, so
     * position 0 sends "", 1 sends "0" and 2 sends "1".
     */
    private void initPayedSort() {
        final List<String> labels = new ArrayList<>();
        labels.add("全部");
        labels.add("未完成");
        labels.add("已完成");
        final List<String> completeValues = new ArrayList<>();
        completeValues.add("");
        completeValues.add("0");
        completeValues.add("1");

        payedSortAdapter = new SortListAdapter(this);
        payedSortAdapter.setData(labels);

        View layout = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        layout.setBackgroundColor(getResources().getColor(R.color.white));

        payedPopup = new PopupWindow(layout);
        payedPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        payedPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        payedPopup.setFocusable(true);

        final RecyclerView rv_list = layout.findViewById(R.id.sort_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(payedSortAdapter);

        payedSortAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = rv_list.getChildAdapterPosition(view);
                // getChildAdapterPosition returns -1 for a view no longer bound to the adapter, so
                // such clicks are ignored.
                if (position < 0) {
                    return;
                }
                payedSortAdapter.setSelectedPosition(position);
                payedSortAdapter.notifyDataSetChanged();

                // Choosing "all" restores the default button text instead of showing "全部".
                if (position == 0) {
                    tv_payed.setText("完成状态");
                } else {
                    tv_payed.setText(payedSortAdapter.getData().get(position));
                }
                completeStatus = completeValues.get(position);

                payedPopup.dismiss();

                recordList = new ArrayList<>();
                loadRecords(1);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });

        // Undoes the dimming applied by payed() when the popup closes.
        payedPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * Builds the search-field popup. The list has five or six entries depending on role, so
     * position 4 maps to different modes. Choosing an entry only sets the hint and mode; a query
     * runs on the search button or the keyboard action.
     */
    private void initSearchTypeSort() {
        final List<String> labels = new ArrayList<>();
        labels.add("商品编号");
        labels.add("商品名称");
        labels.add("商品颜色");
        labels.add("商品尺码");
        // The operator option exists only for roles 1 and 2, which shifts the meter-code option
        // from index 5 to index 4 for other roles.
        if (role == 1 || role == 2) {
            labels.add("操作员");
        }
        labels.add("计件码");

        searchSortAdapter = new SortListAdapter(this);
        searchSortAdapter.setData(labels);

        View layout = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        layout.setBackgroundColor(getResources().getColor(R.color.white));

        searchTypePopup = new PopupWindow(layout);
        searchTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        searchTypePopup.setFocusable(true);

        final RecyclerView rv_list = layout.findViewById(R.id.sort_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(searchSortAdapter);

        searchSortAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = rv_list.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                searchSortAdapter.setSelectedPosition(position);
                searchSortAdapter.notifyDataSetChanged();

                tv_search_type.setText(searchSortAdapter.getData().get(position));

                if (position == 0) {
                    et_search.setHint("输入商品编号");
                    searchMode = 1;
                } else if (position == 1) {
                    et_search.setHint("输入商品名称");
                    searchMode = 2;
                } else if (position == 2) {
                    et_search.setHint("输入商品颜色");
                    searchMode = 3;
                } else if (position == 3) {
                    et_search.setHint("输入商品尺码");
                    searchMode = 4;
                } else if (position == 4) {
                    // Repeats the role check used when the labels were built, so index 4 matches
                    // what the user saw.
                    if (role == 1 || role == 2) {
                        et_search.setHint("输入操作员名称");
                        searchMode = 5;
                    } else {
                        et_search.setHint("输入计件码编号");
                        searchMode = 6;
                    }
                } else if (position == 5) {
                    et_search.setHint("输入计件码编号");
                    searchMode = 6;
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

    /**
     * Runs one page query. On success it sets pageIndex to the requested page, appends the rows to
     * recordList and refreshes the totals. On error pageIndex stays the same, so a failed
     * load-more asks for the same page next time.
     */
    private void listRecords(String token, int page, String limit, final String sendStatus, final String meterCode,
                             final String pnumber, String numberCode, String startTime, String endTime,
                             final String productNumber, final String productName, final String employeeName,
                             String processId, String machineId, String styleNumber, String batchNumber, String colorName,
                             String sizeName, String labelIds, String completeStatus, String categoryId) {
        showProgress("");

        BaseHttpObserver.disposeObserver(recordObserver);

        recordObserver = new BaseHttpObserver<ScanMeterRecordBean>() {
            @Override
            public void next(ScanMeterRecordBean data, int count) {
                pageIndex = page;
                // The total reported by the server, not the row count, decides between showing the
                // list and the empty view.
                if (data.getTotal() > 0) {
                    total = data.getTotal();

                    for (ScanMeterRecordBean.DataBean datum : data.getData()) {
                        recordList.add(datum);
                    }
                    recordAdapter.setData(recordList);
                    recordAdapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);

                    // companyUnit picks the totals format. 0 shows pieces = pairs, 1 shows pairs
                    // only, 2 shows pieces plus parts = pairs. With the default units, sumAmount 3
                    // and sumUnit 36 give "共3件=36双".
                    if (companyUnit == 0) {
                        tv_sum_unit.setText("共" + data.getSumAmount() + pieceUnit + "=" + data.getSumUnit() + pairUnit);
                    } else if (companyUnit == 1) {
                        tv_sum_unit.setText("共" + data.getSumUnit() + pairUnit);
                    } else if (companyUnit == 2) {
                        tv_sum_unit.setText("共" + data.getSumAmount() + pieceUnit + data.getSumParts() + pairUnit + "=" + data.getSumUnit() + pairUnit);
                    }

                    // The price string is parsed as a float, rounded and formatted. The part
                    // before the first "." gets thousands separators and the fraction is appended,
                    // so the formatted string must contain a ".".
                    String priceStr = StringUtils.formatDecimal(StringUtils
                            .round(Float.parseFloat(data.getSumPrice())));
                    tv_sum_price.setText("合计：￥" + StringUtils.formatThousands(
                            Long.parseLong(priceStr.substring(0,
                                    priceStr.indexOf(".")))) + priceStr.substring(priceStr
                            .indexOf(".")));
                } else {
                    // With no records, the empty view is shown and the totals are zeroed in the
                    // same per-unit format.
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                    if (companyUnit == 0) {
                        tv_sum_unit.setText("共" + 0 + pieceUnit + "=" + data.getSumUnit() + pairUnit);
                    } else if (companyUnit == 1) {
                        tv_sum_unit.setText("共" + 0 + pairUnit);
                    } else if (companyUnit == 2) {
                        tv_sum_unit.setText("共" + 0 + pieceUnit + 0 + pairUnit + "=" + 0 + pairUnit);
                    }
                    tv_sum_price.setText("合计：￥0.00");
                }
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException ex) {
                ToastUtils.show(ex.toString());
            }
        };
        MeterManagerModel.getInstance().listMachineScanRecord(
                token, page + "", limit, sendStatus, meterCode, pnumber, numberCode, startTime, endTime,
                productNumber, productName, employeeName, processId, machineId, styleNumber, batchNumber, colorName,
                sizeName, labelIds, completeStatus, categoryId, recordObserver);
    }

    /**
     * Copies the search box into exactly one of six keyword fields, chosen by searchMode, and
     * blanks the other five so an earlier keyword from another mode is not sent. A searchMode
     * outside 1 to 6 leaves all six unchanged.
     */
    private void updateSearchKeyword() {
        if (searchMode == 1) {
            productNumber = et_search.getText().toString();
            productName = "";
            colorName = "";
            sizeName = "";
            employeeName = "";
            meterCode = "";
        } else if (searchMode == 2) {
            productNumber = "";
            productName = et_search.getText().toString();
            colorName = "";
            sizeName = "";
            employeeName = "";
            meterCode = "";
        } else if (searchMode == 3) {
            productNumber = "";
            productName = "";
            colorName = et_search.getText().toString();
            sizeName = "";
            employeeName = "";
            meterCode = "";
        } else if (searchMode == 4) {
            productNumber = "";
            productName = "";
            colorName = "";
            sizeName = et_search.getText().toString();
            employeeName = "";
            meterCode = "";
        } else if (searchMode == 5) {
            productNumber = "";
            productName = "";
            colorName = "";
            sizeName = "";
            employeeName = et_search.getText().toString();
            meterCode = "";
        } else if (searchMode == 6) {
            productNumber = "";
            productName = "";
            colorName = "";
            sizeName = "";
            employeeName = "";
            meterCode = et_search.getText().toString();
        }
    }

    /**
     * Saves the footer lines through setPrintFooter first. Only when that succeeds does it build
     * the print query and open PrintActivity.
     */
    private void printRecords(String token, String pfid, String headers) {
        BaseHttpObserver.disposeObserver(printObserver);

        printObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String data, int count) {
                printDialog.dismiss();

                // The print starts at page 1 and its limit covers every page loaded so far:
                // pageIndex 3 gives 30 rows.
                int limit = pageIndex * 10;
                // The query reuses the current list filters. Text values are URL-encoded, label
                // ids and column keys are flattened as in loadRecords, and several parameters are
                // sent empty.
                String resUrl = "http://service.example/shoes/emp/print/printQrCodeScanRecord?cmp=" + company +
                        "&token=" + URLEncoder.encode(token) + "&start=" + startTime +
                        "&end=" + endTime + "&number=&pnumber=&pname=" + URLEncoder.encode(productName) +
                        "&prid=" + processId + "&eid=&color=" + URLEncoder.encode(colorName) +
                        "&size=" + URLEncoder.encode(sizeName) +
                        "&label=" + labelIds.toString().replace("[", "").replace("]", "").replace(" ", "") +
                        "&category=" + categoryId + "&enumber=&ename=" + URLEncoder.encode(employeeName) +
                        "&send=&complete=" + completeStatus + "&page=" + 1 + "&limit=" + limit +
                        "&template=1&columns=" + columnList.toString().replace("[", "").replace("]", "").replace(" ", "");

                // The built query travels in the "oid" extra with type 3.
                Intent intent = new Intent(SignListActivity.this, PrintActivity.class);
                intent.putExtra("oid", resUrl);
                intent.putExtra("type", 3);
                startActivity(intent);
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException ex) {
                ToastUtils.show(ex.toString());
            }
        };
        EmployeeManagerModel.getInstance().setPrintFooter(token, pfid, headers, printObserver);
    }

    /**
     * Rebinds the confirm button every time the dialog opens, so it targets the given row.
     * Confirming calls cancelRecord again for that record with "1".
     */
    private void showCancelDialog(final int position) {
        TextView confirm = cancelDialogView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelRecord(recordAdapter.getData().get(position).getId() + "", "1", position);
            }
        });
        cancelDialog.show();
    }

    /**
     * 改变窗体透明度
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * A reply of "1" or "2" counts as done: the dialog closes, the selection clears and page 1
     * reloads. Any other reply opens the confirm dialog for the same position.
     */
    public void cancelRecord(String smid, String cancel, int position) {
        showProgress("");

        BaseHttpObserver.disposeObserver(operationObserver);
        operationObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String data, int count) {
                if (data.equals("1") || data.equals("2")) {
                    cancelDialog.dismiss();
                    recordAdapter.clearSelection();
                    ToastUtils.show("取消成功！");
                    // 刷新
                    recordList = new ArrayList<>();
                    loadRecords(1);
                } else {
                    showCancelDialog(position);
                }
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException ex) {
                ToastUtils.show(ex.toString());
            }
        };
        MeterManagerModel.getInstance().cancelMachineScanRecord(token, smid, cancel, operationObserver);
    }

    /**
     * Any successful reply counts as done: the list reloads from page 1 and the edit sheet closes.
     * On error the sheet stays open.
     */
    public void editRecord(String token, String smid, String price, String price2, String num, String old_pid, String new_pid) {
        showProgress("");

        BaseHttpObserver.disposeObserver(operationObserver);
        operationObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String data, int count) {
                ToastUtils.show("编辑成功！");
                // 刷新
                recordList = new ArrayList<>();
                loadRecords(1);

                meterEditDialog.dismiss();
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException ex) {
                ToastUtils.show(ex.toString());
            }
        };
        MeterManagerModel.getInstance().editMachineScanRecord(token, smid, price, price2, num, old_pid, new_pid, operationObserver);
    }

    public void back(View v) {
        finish();
    }

    /**
     * Fills the shared edit sheet from the record at position and binds its buttons and watchers
     * to that position. Each price row is shown only when the record carries that price.
     */
    public void showEditDialog(final int position) {
        TextView pname = meterEditView.findViewById(R.id.pname);
        pname.setText(recordAdapter.getData().get(position).getPname());
        TextView number = meterEditView.findViewById(R.id.number);
        number.setText(recordAdapter.getData().get(position).getPnumber() + " | "
                + recordAdapter.getData().get(position).getPunit() + pairUnit + "/" + pieceUnit);
        TextView select = meterEditView.findViewById(R.id.select);
        select.setText((StringUtils.isEmpty(recordAdapter.getData().get(position).getColor())
                ? "默认"
                : recordAdapter.getData().get(position).getColor())
                + "/"
                + (StringUtils.isEmpty(recordAdapter.getData().get(position).getSize())
                ? "默认"
                : recordAdapter.getData().get(position).getSize()));

        final EditText price = meterEditView.findViewById(R.id.price);
        final RelativeLayout rv_price1 = meterEditView.findViewById(R.id.rv_price1);
        final View line = meterEditView.findViewById(R.id.line);
        // price1 is hidden when empty, and price2 only when null, so an empty price2 string still
        // shows its row.
        if (StringUtils.isEmpty(recordAdapter.getData().get(position).getPrice1())) {
            price.setText("");
            rv_price1.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            price.setText(StringUtils
                    .formatDecimal(StringUtils.round(Float
                            .parseFloat(recordAdapter.getData().get(position).getPrice1()))));
            rv_price1.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }

        final EditText price2 = meterEditView.findViewById(R.id.price2);
        final RelativeLayout rv_price2 = meterEditView.findViewById(R.id.rv_price2);
        final View view = meterEditView.findViewById(R.id.view);
        if (recordAdapter.getData().get(position).getPrice2() != null) {
            price2.setText(StringUtils
                    .formatDecimal(StringUtils.round(Float
                            .parseFloat(recordAdapter.getData().get(position).getPrice2()))));
            rv_price2.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        } else {
            price2.setText("");
            rv_price2.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }

        final LinearLayout lv2 = meterEditView.findViewById(R.id.lv2);
        final LinearLayout lv3 = meterEditView.findViewById(R.id.lv3);
        final LinearLayout unit_shuang = meterEditView.findViewById(R.id.unit_shuang);
        // Only the unit_shuang section stays visible; lv2 and lv3 are always hidden here.
        lv2.setVisibility(View.GONE);
        lv3.setVisibility(View.GONE);
        unit_shuang.setVisibility(View.VISIBLE);

        // 计件
        final int numTemp = Math.abs(recordAdapter.getData().get(position).getUnit());
        final int jian_temp = numTemp / recordAdapter.getData().get(position).getPunit();
        final int shuang_temp = numTemp % recordAdapter.getData().get(position).getPunit();
        final TextView sum_unit = meterEditView.findViewById(R.id.sum_unit);
        final EditText amount = meterEditView.findViewById(R.id.amount);
        final EditText part = meterEditView.findViewById(R.id.part);
        // Old watchers must be detached before setText. Otherwise they would fire for a previously
        // edited position and overwrite sum_unit.
        amount.removeTextChangedListener(amountWatcher);
        part.removeTextChangedListener(partWatcher);
        amount.setText(jian_temp + "");
        TextView jian1 = meterEditView.findViewById(R.id.jian1);
        jian1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Minus buttons refuse to go below 0; plus buttons have no upper bound.
                int value = Integer.parseInt(amount.getText().toString()) - 1;
                if (value < 0) {
                    ToastUtils.show("数量不可小于0！");
                } else {
                    amount.setText(value + "");
                    // Total = amount × punit + part. With punit 12, amount 3 and part 1, this
                    // gives 37.
                    int sumAmount = value * recordAdapter.getData().get(position).getPunit() + Integer.parseInt(part.getText().toString());
                    sum_unit.setText(sumAmount + "");
                }
            }
        });
        TextView add1 = meterEditView.findViewById(R.id.add1);
        add1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int value = Integer.parseInt(amount.getText().toString()) + 1;
                amount.setText(value + "");
                int sumAmount = value * recordAdapter.getData().get(position).getPunit() + Integer.parseInt(part.getText().toString());
                sum_unit.setText(sumAmount + "");
            }
        });

        part.setText(shuang_temp + "");
        TextView jian2 = meterEditView.findViewById(R.id.jian2);
        jian2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int value = Integer.parseInt(part.getText().toString()) - 1;
                if (value < 0) {
                    ToastUtils.show("数量不可小于0！");
                } else {
                    part.setText(value + "");
                    int sumAmount = Integer.parseInt(amount.getText().toString()) * recordAdapter.getData().get(position).getPunit() + value;
                    sum_unit.setText(sumAmount + "");
                }
            }
        });
        TextView add2 = meterEditView.findViewById(R.id.add2);
        add2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int value = Integer.parseInt(part.getText().toString()) + 1;
                part.setText(value + "");
                int sumAmount = Integer.parseInt(amount.getText().toString()) * recordAdapter.getData().get(position).getPunit() + value;
                sum_unit.setText(sumAmount + "");
            }
        });

        // 计双
        final EditText shuang = meterEditView.findViewById(R.id.shuang);
        // The shuang field holds the whole count and is copied straight into sum_unit.
        shuang.setText(numTemp + "");
        TextView jian = meterEditView.findViewById(R.id.jian3);
        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int value = StringUtils.parseCount(shuang.getText().toString()) - 1;
                if (value < 0) {
                    ToastUtils.show("数量不可小于0！");
                } else {
                    shuang.setText(value + "");
                    sum_unit.setText(value + "");
                }
            }
        });
        TextView add = meterEditView.findViewById(R.id.add3);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int value = StringUtils.parseCount(shuang.getText().toString()) + 1;
                shuang.setText(value + "");
                sum_unit.setText(value + "");
            }
        });

        // Typing recomputes the total. Empty text is skipped, so clearing a field leaves the last
        // total shown.
        amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!StringUtils.isEmpty(charSequence + "")) {
                    int sumAmount = Integer.parseInt(charSequence + "") * recordAdapter.getData().get(position).getPunit() + StringUtils.parseCount(part.getText().toString());
                    sum_unit.setText(sumAmount + "");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        amount.addTextChangedListener(amountWatcher);
        partWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!StringUtils.isEmpty(charSequence + "")) {
                    int sumAmount = Integer.parseInt(amount.getText().toString()) * recordAdapter.getData().get(position).getPunit() + Integer.parseInt(charSequence + "");
                    sum_unit.setText(sumAmount + "");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        part.addTextChangedListener(partWatcher);
        shuang.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!StringUtils.isEmpty(charSequence + "")) {
                    sum_unit.setText(charSequence + "");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        // The initial total is the unsplit count, set after all watchers are attached.
        sum_unit.setText(numTemp + "");

        TextView cancel = meterEditView.findViewById(R.id.confirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // num is whatever sum_unit last showed, which is set by whichever field was
                // changed last. The record's pid and spid are sent as old_pid and new_pid.
                editRecord(token, recordAdapter.getData().get(position).getId(), price.getText().toString(), price2.getText().toString(),
                        sum_unit.getText().toString(), recordAdapter.getData().get(position).getPid(), recordAdapter.getData().get(position).getSpid());
            }
        });

        meterEditDialog.show();
    }

    /**
     * Called once, from onCreate. It appends to machineList an "all machines" entry with an empty
     * id, then one entry per machine, selects the first entry and creates the picker. Two machines
     * give three entries. An empty reply shows a toast and leaves the list empty.
     */
    public void loadMachines(String token, String company) {
        showProgress("");

        BaseHttpObserver.disposeObserver(machineObserver);
        machineObserver = new BaseHttpObserver<MachineBean>() {
            @Override
            public void next(MachineBean data, int count) {
                if (data.getData().size() > 0) {
                    CompanyAccountBean account = new CompanyAccountBean();
                    account.setId("");
                    account.setName("全部机位");
                    machineList.add(account);

                    for (MachineBean.DataBean datum : data.getData()) {
                        account = new CompanyAccountBean();
                        account.setId(datum.getId() + "");
                        account.setName(datum.getName());
                        machineList.add(account);
                    }

                    machineId = machineList.get(0).getId();
                    machineName = machineList.get(0).getName();
                    initMachinePicker();
                } else {
                    ToastUtils.show("暂无机位！");
                }
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException ex) {
                ToastUtils.show(ex.toString());
            }
        };
        MeterManagerModel.getInstance().listMachine(token, company, machineObserver);
    }

    /**
     * Same pattern as loadMachines, with an "all processes" entry first. onCreate calls it only
     * for roles 1 and 2, with empty extra arguments.
     */
    public void loadProcesses(String token, String token2, String pickword, String pid, String cid) {
        showProgress("");

        BaseHttpObserver.disposeObserver(processObserver);
        processObserver = new BaseHttpObserver<List<ProcessBean>>() {
            @Override
            public void next(List<ProcessBean> data, int count) {
                if (data.size() > 0) {
                    CompanyAccountBean account = new CompanyAccountBean();
                    account.setId("");
                    account.setName("全部工序");
                    processList.add(account);

                    for (ProcessBean datum : data) {
                        account = new CompanyAccountBean();
                        account.setId(datum.getId() + "");
                        account.setName(datum.getName());
                        processList.add(account);
                    }

                    processId = processList.get(0).getId();
                    processName = processList.get(0).getName();
                    initProcessPicker();
                } else {
                    ToastUtils.show("暂无工序！");
                }
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException ex) {
                ToastUtils.show(ex.toString());
            }
        };
        MeterManagerModel.getInstance().listProcess(token, token2, pickword, pid, cid, processObserver);
    }

    @OnClick(R.id.payed)
    public void payed() {
        // The gravity overload of showAsDropDown needs API 19, so the call is guarded by a version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            payedPopup.showAsDropDown(tv_payed, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        payedPopup.update();
    }

    /**
     * Clears every label filter, tells the label adapter to reset its checked state, and reloads
     * page 1.
     */
    @OnClick(R.id.ic_down)
    public void ic_down() {
        labelIds = new ArrayList<>();
        labelAdapter.setResetSelection(true);
        labelAdapter.notifyDataSetChanged();
        recordList = new ArrayList<>();
        loadRecords(1);
    }

    /**
     * Adds or removes one label id and reloads page 1. remove drops only the first matching entry.
     */
    public void toggleLabel(String id, boolean isChecked) {
        if (isChecked) {
            labelIds.add(id);
        } else {
            labelIds.remove(id);
        }
        recordList = new ArrayList<>();
        loadRecords(1);
    }

    /**
     * Pull-down reloads page 1. Pull-up loads the next page until all pages for total are loaded.
     */
    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new com.scwang.smart.refresh.footer.ClassicsFooter(this));

        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                recordList = new ArrayList<>();
                loadRecords(1);
                // The refresh header is closed at once; the progress dialog from listRecords
                // covers the wait.
                refreshlayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Page count is total / 10 rounded up: total 23 gives 2 full pages plus 3 rows, so
                // 3 pages. At pageIndex 3 a toast is shown instead of a request.
                int size = total / 10;
                int page = total % 10;
                if (page > 0) {
                    size = size + 1;
                }
                if (pageIndex + 1 > size) {
                    ToastUtils.show("暂无更多！");
                } else {
                    loadRecords(pageIndex + 1);
                }
                refreshlayout.finishLoadMore();
            }
        });
    }

    @OnClick(R.id.search)
    public void search() {
        // The search button applies the current box text under the current searchMode.
        recordList = new ArrayList<>();
        loadRecords(1);
    }

    @OnClick(R.id.search_type)
    public void search_type() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            searchTypePopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        searchTypePopup.update();
    }

    @OnClick(R.id.type)
    public void type() {
        categoryDialog.show();
    }

    /**
     * Passes the current process to the picker so it opens on that entry.
     */
    public void showProcessPicker() {
        CompanyAccountBean current = new CompanyAccountBean();
        current.setName(processName);
        current.setId(processId);
        processPicker.show(current);
    }

    /**
     * Passes the current machine to the picker so it opens on that entry.
     */
    public void showMachinePicker() {
        CompanyAccountBean current = new CompanyAccountBean();
        current.setName(machineName);
        current.setId(machineId);
        machinePicker.show(current);
    }

    /**
     * Order matters here: settings are read before any dialog uses them, adapters are created
     * before the load calls whose responses fill them, and the date range is set before
     * initRecordList runs the first query.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_list);
        ButterKnife.bind(this);

        company = SpUtils.getInstance(this).getString("shoes_cmp", "");
        // A null default means that, without a stored token, null is passed to every request.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        role = SpUtils.getInstance(this).getInt("shoes_role", 0);
        companyUnit = SpUtils.getInstance(this).getInt("company_unit", 0);
        pieceUnit = SpUtils.getInstance(this).getString("jian", "件");
        pairUnit = SpUtils.getInstance(this).getString("shuang", "双");

        // "isDate" sets the starting range: "2" (the default) runs from the first of this month to
        // today, "1" covers today only, and "0" sets no range. Any other value leaves the bounds
        // empty and the date button text untouched.
        String isDate = SpUtils.getInstance(this).getString("isDate", "2");
        if (isDate.equals("2")) {
            String startDate = DateUtils.getYear() + "-"
                    + DateUtils.getMonth() + "-01";
            String endDate = DateUtils.getCurrentDate("-", "-", "");
            startTime = startDate + " 00:00:00";
            endTime = endDate + " 23:59:59";
            tv_date.setText(startDate + "至" + endDate);
        } else if (isDate.equals("1")) {
            // 本日
            String startDate = DateUtils.getCurrentDate("-", "-", "");
            String endDate = DateUtils.getCurrentDate("-", "-", "");
            startTime = startDate + " 00:00:00";
            endTime = endDate + " 23:59:59";
            tv_date.setText(startDate + "至" + endDate);
        } else if (isDate.equals("0")) {
            startTime = "";
            endTime = "";
            tv_date.setText("");
        }

        // initRecordList starts the first list query, so every field it reads must already be set.
        initRefresh();
        initRecordList();
        initSearchTypeSort();
        initDateDialog();
        initCancelDialog();
        initLabelList();
        initCategoryDialog();
        initPayedSort();
        initPrintDialog();
        initMeterEditDialog();
        // The adapters that these responses fill were created by the init calls above.
        loadPrintFooter(token);
        loadProductLabel(token, company);
        loadCategories(token, company);
        loadMachines(token, company);
        // The process filter is visible and loaded only for roles 1 and 2. For other roles it
        // stays empty.
        if (role == 1 || role == 2) {
            tv_process.setVisibility(View.VISIBLE);
            loadProcesses(token, "", "", "", "");
        } else {
            tv_process.setVisibility(View.GONE);
        }

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Any editor action from the search box reloads page 1. Returning false lets the
                // default handling continue.
                recordList = new ArrayList<>();
                loadRecords(1);
                return false;
            }
        });
    }

    @OnClick(R.id.date)
    public void date() {
        // stime is today, built with separator arguments that differ from the other getCurrentDate
        // calls, or else the date part of startTime.
        String stime;
        if (StringUtils.isEmpty(startTime)) {
            stime = DateUtils.getCurrentDate("-", "-", "-");
        } else {
            stime = startTime.substring(0, startTime.indexOf(" "));
        }
        // The picker opens on the current range, with today used for any bound that is empty.
        dateDialog.show(StringUtils.isEmpty(startTime)
                        ? DateUtils.getCurrentDate("-", "-", "")
                        : startTime.substring(0, startTime.indexOf(" ")),
                StringUtils.isEmpty(endTime)
                        ? DateUtils.getCurrentDate("-", "-", "")
                        : endTime.substring(0, endTime.indexOf(" ")),
                stime, 0);
    }

    @OnClick(R.id.process)
    public void tv_process() {
        // Non-empty processList means loadProcesses succeeded and processPicker exists, so the
        // picker is shown. Otherwise a toast appears.
        if (processList.size() > 0) {
            showProcessPicker();
        } else {
            ToastUtils.show("暂无工序！");
        }
    }

    @OnClick(R.id.machine)
    public void tv_machine() {
        // Same guard as for processes: machinePicker exists only once machineList has entries.
        if (machineList.size() > 0) {
            showMachinePicker();
        } else {
            ToastUtils.show("暂无机位！");
        }
    }
}
