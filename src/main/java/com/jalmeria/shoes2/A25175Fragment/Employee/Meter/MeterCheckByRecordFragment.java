/*
 * Shows a paged list of scan records for a date range, filterable by process, operator, product,
 * colour and size. onCreateView reads the token and unit settings from preferences, wires
 * pull-to-refresh and load-more, loads page 1 and asks for the filter values. When those values
 * arrive, the callback builds three bottom picker dialogs and a side filter panel. Every filter
 * change swaps in an empty recordList and reloads page 1 through loadRecords and queryScanRecords.
 * Their observer appends rows, writes the summary label and records pageIndex and totalCount,
 * which load-more uses to find the next page.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Meter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Activity.Employee.Meter.MeterCheckActivity;
import com.jalmeria.shoes2.A25175Adapter.Meter.PopupProcessListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Meter.ScanMeterRecordListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ScanMeterRecordBean;
import com.jalmeria.shoes2.A25175Bean.Meter.FilterConditionBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MeterManagerModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter ids, selected tag lists and paging counters below together form the query that
 * loadRecords sends; each handler changes one of them and then reloads.
 */
public class MeterCheckByRecordFragment extends Fragment {
    /**
     * Set in onAttach and used as the Context for adapters, dialogs, layout managers and
     * preferences; the fragment lifecycle calls onAttach before onCreateView, so it is ready when
     * the views are built.
     */
    private Activity activity;

    //记录列表
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list)
    RecyclerView rv_list;
    /**
     * Shown in place of rv_list: next() makes exactly one of the two visible, depending on whether
     * the total is above zero.
     */
    @BindView(R.id.tv_empty)
    TextView tv_empty;//空数据提示
    /**
     * Its text format depends on unitType; see the branches in next().
     */
    @BindView(R.id.sum_unit)
    TextView tv_sum_unit;
    /**
     * Shows the chosen process name, or the fixed label 工序 when the entry with an empty id is
     * picked.
     */
    @BindView(R.id.prname)
    TextView tv_prname;
    /**
     * Shows the chosen operator name, or the fixed label 操作员 when the entry with an empty id is
     * picked.
     */
    @BindView(R.id.ename)
    TextView tv_ename;

    private String companyCode;//公司标识
    private String token;//token
    /**
     * Read from preferences with default 0; only 0, 1 and 2 write a summary, and any other value
     * leaves tv_sum_unit unchanged.
     */
    private int unitType;//单位类型
    private String singleUnit;//单件单位
    private String pairUnit;//双单位

    /**
     * Rows gathered across pages. next() appends to whichever list is current when a response
     * arrives, so filter changes and refresh replace it with an empty list before asking for page
     * 1, while load-more keeps it and appends.
     */
    private List<ScanMeterRecordBean.DataBean> recordList;
    private ScanMeterRecordListAdapter recordAdapter;
    /**
     * Server total from the last response that had rows; load-more divides it by the page size of
     * 10 to find the last page.
     */
    private int totalCount;
    /**
     * Page of the last response that arrived; it stays 0 until the first response.
     */
    private int pageIndex;
    /**
     * Filled from the "start" and "end" arguments in onCreate; the dates stay empty strings when
     * the fragment has no arguments.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Sent as the last two query arguments, recordStatus and recordType, and nothing in this class
     * changes them.
     */
    private String extraFilterOne = "";
    private String extraFilterTwo = "";

    //筛选弹窗相关
    private Dialog screenDialog;
    /**
     * Each dialog and its view are created in the filter-condition callback, so the dialog fields
     * stay null until that response arrives.
     */
    private View screenView;
    private Dialog processDialog;
    private View processPopupView;
    private Dialog operatorDialog;
    private View operatorPopupView;
    private Dialog productDialog;
    private View productPopupView;
    /**
     * Product text view inside the side panel, found in showScreenPopup; the product picker writes
     * the chosen name into it.
     */
    private TextView productNameView;

    /**
     * An empty id means no filter; each picker's first entry has an empty id, so choosing it
     * clears that filter.
     */
    private String processId = "";
    private String processName = "";
    private String operatorId = "";
    private String operatorName = "";
    private String productId = "";
    private String productName = "";

    /**
     * Picker entries built in the filter-condition callback, each list starting with an "all"
     * entry. A non-empty list therefore also means its dialog has been created.
     */
    private List<CompanyAccountBean> processList = new ArrayList<>();
    private List<CompanyAccountBean> operatorList = new ArrayList<>();
    private List<CompanyAccountBean> productList = new ArrayList<>();
    /**
     * Tag values for the side panel; selectedColors and selectedSizes hold the checked tags and
     * are sent comma-joined with each query.
     */
    private List<String> colorList = new ArrayList<>();
    private List<String> sizeList = new ArrayList<>();
    private List<String> selectedColors = new ArrayList<>();
    private List<String> selectedSizes = new ArrayList<>();

    //扫码记录接口回调
    private BaseHttpObserver<ScanMeterRecordBean> recordObserver;

    //查询扫码记录
    private void loadRecords(int page_index) {
        // Always asks for 10 rows, which must match the divisor in onLoadMore, and passes the
        // token as the first argument. Each selection is flattened by stripping brackets and
        // spaces from toString: [Red, Blue] becomes Red,Blue, and an empty list becomes an empty
        // string, so no filter applies. Spaces inside a value are removed as well.
        queryScanRecords(token, page_index, "10", startDate, endDate, "", productId, "", processId,
                operatorId, "", selectedColors.toString().replace("[", "").replace("]", "").replace(" ", ""),
                selectedSizes.toString().replace("[", "").replace("]", "").replace(" ", ""), "", "", "", "",
                "", extraFilterOne, extraFilterTwo);
    }

    //筛选条件接口回调
    private BaseHttpObserver<FilterConditionBean> filterObserver;
    //查询筛选条件
    private void loadFilterCondition(String token, String start, String end) {
        // The previous observer goes to disposeObserver before the field is overwritten, because
        // no reference to it remains afterwards.
        BaseHttpObserver.disposeObserver(filterObserver);
        filterObserver = new BaseHttpObserver<FilterConditionBean>() {
            @Override
            public void next(FilterConditionBean bean, int count) {
                //工序
                CompanyAccountBean account = new CompanyAccountBean();
                // The "all" entry goes first with an empty id; picking it sends an empty prid, so
                // no process filter applies.
                account.setName("全部工序");
                account.setId("");
                processList.add(account);
                // The process list is null-checked; a missing or empty list leaves only the "all"
                // entry.
                if (bean.getProcessName() != null && bean.getProcessName().size() > 0) {
                    for (FilterConditionBean.ProcessNameBean processNameBean : bean.getProcessName()) {
                        CompanyAccountBean account2 = new CompanyAccountBean();
                        account2.setName(processNameBean.getPrname());
                        account2.setId(processNameBean.getPrid());
                        processList.add(account2);
                    }
                }
                // The dialog is built right after its list is filled, which is why a non-empty
                // processList implies processDialog exists.
                showProcessPopup(processList);
                //操作工
                CompanyAccountBean account1 = new CompanyAccountBean();
                account1.setName("全部操作员");
                account1.setId("");
                operatorList.add(account1);
                // Each operator is labelled "number | name"; the picker later cuts the name out
                // after the bar.
                if (bean.getEname().size() > 0) {
                    for (FilterConditionBean.EnameBean enameBean : bean.getEname()) {
                        CompanyAccountBean account3 = new CompanyAccountBean();
                        account3.setName(enameBean.getEnumber() + " | " + enameBean.getEname());
                        account3.setId(enameBean.getEid());
                        operatorList.add(account3);
                    }
                }
                showOperatorPopup(operatorList);
                //商品
                CompanyAccountBean account2 = new CompanyAccountBean();
                account2.setName("全部商品");
                account2.setId("");
                productList.add(account2);
                // A product's id is its pnumber, which loadRecords sends as the pnumber argument.
                if (bean.getPname().size() > 0) {
                    for (FilterConditionBean.PnameBean pnameBean : bean.getPname()) {
                        CompanyAccountBean account3 = new CompanyAccountBean();
                        account3.setName(pnameBean.getPnumber() + " | " + pnameBean.getPname());
                        account3.setId(pnameBean.getPnumber());
                        productList.add(account3);
                    }
                }
                showProductPopup(productList);
                //颜色
                for (FilterConditionBean.ColorBean colorBean : bean.getColor()) {
                    if (colorBean != null) {
                        colorList.add(colorBean.getColor());
                    }
                }
                //尺码
                for (FilterConditionBean.SizeBean sizeBean : bean.getSize()) {
                    if (sizeBean != null) {
                        sizeList.add(sizeBean.getSize());
                    }
                }
                // Built last because it reads colorList and sizeList, and its product field opens
                // productDialog, which was created just above.
                showScreenPopup();
            }

            @Override
            public void error(ApiException e) {
            }

            @Override
            public void complete() {
                // Hides the same host progress indicator that queryScanRecords shows.
                MeterCheckActivity.getInstance().dismissProgress();
            }
        };
        // Asks for filter values over the same date range as the records.
        MeterManagerModel.getInstance().getFilterCondition(token, start, end, filterObserver);
    }

    //设置扫码记录列表
    private void setupRecordList() {
        // The list is read-only because selection and editing are turned off in the adapter.
        recordAdapter = new ScanMeterRecordListAdapter(activity);
        recordAdapter.setSelectable(false);
        recordAdapter.setEditable(false);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(recordAdapter);
        // recordList must exist before loadRecords runs, since the response appends to it.
        recordList = new ArrayList<>();
        loadRecords(1);
    }

    //初始化操作员弹窗
    private void showOperatorPopup(final List<CompanyAccountBean> list) {
        // Bottom sheet as wide as the screen and half its height; for example, a 1080x2160 screen
        // gives 1080x1080.
        operatorPopupView = View.inflate(activity, R.layout.popup_company, null);
        operatorDialog = new Dialog(activity, R.style.BottomDialog);
        operatorDialog.setContentView(operatorPopupView);
        ViewGroup.LayoutParams params = operatorPopupView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = getResources().getDisplayMetrics().heightPixels / 2;
        operatorPopupView.setLayoutParams(params);
        operatorDialog.getWindow().setGravity(Gravity.BOTTOM);
        operatorDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        operatorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final RecyclerView popupList = operatorPopupView.findViewById(R.id.list);
        final PopupProcessListAdapter popupAdapter = new PopupProcessListAdapter(activity);
        popupAdapter.setList(list);
        popupList.setLayoutManager(new LinearLayoutManager(activity));
        popupList.setAdapter(popupAdapter);
        EditText et_search = operatorPopupView.findViewById(R.id.et_search);
        et_search.setHint("请输入员工编号/名称快速查询");
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke runs the adapter's search filter on the typed text and then
                // redraws the list.
                if (s != null) {
                    if (popupAdapter != null) {
                        popupAdapter.getSearchFilter().filter(s);
                        popupAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        popupAdapter.setOnItemClickListener(new PopupProcessListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Adapter position of the tapped row; a negative value means the view is no longer
                // bound, so the tap is ignored.
                int position = popupList.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                // Keeps the text after "| ": for "12 | Sam" the bar is at index 3, so the name
                // starts at 5 and is "Sam". The "all" entry has no bar, so indexOf gives -1 and
                // the cut starts at 1, but its empty id makes the label show 操作员 instead.
                operatorName = popupAdapter.getList().get(position).getName()
                        .substring(popupAdapter.getList().get(position).getName().indexOf("|") + 2);
                operatorId = popupAdapter.getList().get(position).getId();
                if (StringUtils.isEmpty(operatorId)) {
                    tv_ename.setText("操作员");
                } else {
                    tv_ename.setText(operatorName);
                }
                // A fresh list comes first and then page 1, so the results replace the old rows
                // rather than adding to them.
                recordList = new ArrayList<>();
                loadRecords(1);
                operatorDialog.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });
    }

    //初始化筛选弹窗
    private void showScreenPopup() {
        // Side panel fixed to the end edge and two thirds of the screen wide: 1080 minus 1080/3 =
        // 360 gives 720, with -1 (MATCH_PARENT) as the height.
        screenView = View.inflate(activity, R.layout.popup_screen, null);
        screenDialog = new Dialog(activity, R.style.EndDialog);
        screenDialog.setContentView(screenView);
        ViewGroup.LayoutParams params = screenView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().widthPixels / 3;
        screenDialog.getWindow().setLayout(params.width, -1);
        screenDialog.getWindow().setGravity(Gravity.END);
        screenDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        screenDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView close = screenView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenDialog.dismiss();
            }
        });
        productNameView = screenView.findViewById(R.id.tv_pname);
        productNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // productDialog is created earlier in the same filter callback, so it exists
                // whenever this panel does.
                productDialog.show();
            }
        });

        LayoutInflater mInflater = LayoutInflater.from(activity);
        final TagFlowLayout colorLayout = screenView.findViewById(R.id.color_list);
        // Tags are drawn as lable_list2 text views; onSelected and unSelected keep selectedColors
        // in step with the checked tags and reload page 1 with a fresh list after each change.
        TagAdapter colorAdapter = new TagAdapter(colorList) {

            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tv;
                tv = (TextView) mInflater.inflate(R.layout.lable_list2, colorLayout, false);
                tv.setText((String) o);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                selectedColors.add(colorList.get(position));
                System.out.println(selectedColors.toString());
                recordList = new ArrayList<>();
                loadRecords(1);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                // Removes by value, not by index, because selectedColors is in tap order rather
                // than tag order.
                selectedColors.remove(colorList.get(position));
                System.out.println(selectedColors.toString());
                recordList = new ArrayList<>();
                loadRecords(1);
            }
        };
        colorLayout.setAdapter(colorAdapter);

        final TagFlowLayout sizeLayout = screenView.findViewById(R.id.size_list);
        // Same flow as the colour tags, feeding selectedSizes instead.
        TagAdapter sizeAdapter = new TagAdapter(sizeList) {

            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tv;
                tv = (TextView) mInflater.inflate(R.layout.lable_list2, sizeLayout, false);
                tv.setText((String) o);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                selectedSizes.add(sizeList.get(position));
                System.out.println(selectedSizes.toString());
                recordList = new ArrayList<>();
                loadRecords(1);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                selectedSizes.remove(sizeList.get(position));
                System.out.println(selectedSizes.toString());
                recordList = new ArrayList<>();
                loadRecords(1);
            }
        };
        sizeLayout.setAdapter(sizeAdapter);
    }

    //初始化工序弹窗
    private void showProcessPopup(final List<CompanyAccountBean> list) {
        // Built like the operator picker; only the hint and the fields written on selection
        // differ.
        processPopupView = View.inflate(activity, R.layout.popup_company, null);
        processDialog = new Dialog(activity, R.style.BottomDialog);
        processDialog.setContentView(processPopupView);
        ViewGroup.LayoutParams params = processPopupView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = getResources().getDisplayMetrics().heightPixels / 2;
        processPopupView.setLayoutParams(params);
        processDialog.getWindow().setGravity(Gravity.BOTTOM);
        processDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        processDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final RecyclerView popupList = processPopupView.findViewById(R.id.list);
        final PopupProcessListAdapter popupAdapter = new PopupProcessListAdapter(activity);
        popupAdapter.setList(list);
        popupList.setLayoutManager(new LinearLayoutManager(activity));
        popupList.setAdapter(popupAdapter);
        EditText et_search = processPopupView.findViewById(R.id.et_search);
        et_search.setHint("请输入工序名称快速查询");
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    if (popupAdapter != null) {
                        // The search box filters the process entries the same way the operator
                        // search does.
                        popupAdapter.getSearchFilter().filter(s);
                        popupAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        popupAdapter.setOnItemClickListener(new PopupProcessListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = popupList.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                // Process entries hold the plain name, so nothing is cut from it, unlike the
                // operator labels.
                processName = popupAdapter.getList().get(position).getName();
                processId = popupAdapter.getList().get(position).getId();
                if (StringUtils.isEmpty(processId)) {
                    tv_prname.setText("工序");
                } else {
                    tv_prname.setText(processName);
                }
                recordList = new ArrayList<>();
                loadRecords(1);
                processDialog.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });
    }

    //初始化商品弹窗
    private void showProductPopup(final List<CompanyAccountBean> list) {
        productPopupView = View.inflate(activity, R.layout.popup_company, null);
        productDialog = new Dialog(activity, R.style.BottomDialog);
        productDialog.setContentView(productPopupView);
        ViewGroup.LayoutParams params = productPopupView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = getResources().getDisplayMetrics().heightPixels / 2;
        productPopupView.setLayoutParams(params);
        productDialog.getWindow().setGravity(Gravity.BOTTOM);
        productDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        productDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final RecyclerView popupList = productPopupView.findViewById(R.id.list);
        final PopupProcessListAdapter popupAdapter = new PopupProcessListAdapter(activity);
        popupAdapter.setList(list);
        popupList.setLayoutManager(new LinearLayoutManager(activity));
        popupList.setAdapter(popupAdapter);
        EditText et_search = productPopupView.findViewById(R.id.et_search);
        et_search.setHint("请输入商品编号/名称快速查询");
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    if (popupAdapter != null) {
                        // The search box filters the product entries the same way the operator
                        // search does.
                        popupAdapter.getSearchFilter().filter(s);
                        popupAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        popupAdapter.setOnItemClickListener(new PopupProcessListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = popupList.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                productName = popupAdapter.getList().get(position).getName();
                productId = popupAdapter.getList().get(position).getId();
                // The "all" product entry clears the text, so the panel shows no product.
                if (StringUtils.isEmpty(productId)) {
                    productNameView.setText("");
                } else {
                    productNameView.setText(productName);
                }
                recordList = new ArrayList<>();
                loadRecords(1);
                productDialog.dismiss();
                // Closes the side panel as well, since the product picker is opened from it.
                screenDialog.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });
    }

    //查询扫码记录
    private void queryScanRecords(String comId, int page, String limit, String start, String end,
                                  String sname, String pnumber, String orderNumber, String prid,
                                  String eid, String batchNumber, String color, String size, String fieldA,
                                  String fieldB, String fieldC, String fieldD, String fieldE,
                                  String recordStatus, String recordType) {
        // The page is recorded when its rows arrive, so a failed page is asked for again.
        // Load-more counts the next page from this value.
        MeterCheckActivity.getInstance().showProgress("");
        // Only the newest query's observer is kept in recordObserver, which onDestroyView
        // releases.
        BaseHttpObserver.disposeObserver(recordObserver);
        recordObserver = new BaseHttpObserver<ScanMeterRecordBean>() {
            @Override
            public void next(ScanMeterRecordBean bean, int count) {
                pageIndex = page;
                // A total of zero shows the empty text and a zero summary, and the data list is
                // not read in that branch.
                if (bean.getTotal() > 0) {
                    totalCount = bean.getTotal();
                    // Appends to the list current when the response arrives; refresh and filter
                    // changes have already swapped in an empty one.
                    for (ScanMeterRecordBean.DataBean dataBean : bean.getData()) {
                        recordList.add(dataBean);
                    }
                    recordAdapter.setList(recordList);
                    recordAdapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                    // Summary per unitType with the defaults 件 and 双: an amount of 120 and a unit
                    // sum of 60 give 共120件=60双 for type 0 and 共60双 for type 1. Type 2 puts
                    // sumParts after the single unit, so 3 parts give 共120件3双=60双.
                    if (unitType == 0) {
                        tv_sum_unit.setText("共" + bean.getSumAmount() + singleUnit + "=" + bean.getSumUnit() + pairUnit);
                    } else if (unitType == 1) {
                        tv_sum_unit.setText("共" + bean.getSumUnit() + pairUnit);
                    } else if (unitType == 2) {
                        tv_sum_unit.setText("共" + bean.getSumAmount() + singleUnit + bean.getSumParts() +
                                pairUnit + "=" + bean.getSumUnit() + pairUnit);
                    }
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                    if (unitType == 0) {
                        // The zero-total text for type 0 still uses the server's sumUnit, while
                        // types 1 and 2 print fixed zeros.
                        tv_sum_unit.setText("共0" + singleUnit + "=" + bean.getSumUnit() + pairUnit);
                    } else if (unitType == 1) {
                        tv_sum_unit.setText("共0" + pairUnit);
                    } else if (unitType == 2) {
                        tv_sum_unit.setText("共0" + singleUnit + "0" + pairUnit + "=0" + pairUnit);
                    }
                }
            }

            @Override
            public void error(ApiException e) {
                // Shows the exception's text; the list and summary keep their previous content.
                ToastUtils.show(e.toString());
            }

            @Override
            public void complete() {
                MeterCheckActivity.getInstance().dismissProgress();
            }
        };
        // The page number is sent as a string. All filters are positional, so this argument order
        // must match listQrCodeScanRecord.
        MeterManagerModel.getInstance().listQrCodeScanRecord(comId, "" + page, limit, start, end,
                sname, pnumber, orderNumber, prid, eid, batchNumber, color, size, fieldA, fieldB,
                fieldC, fieldD, fieldE, recordStatus, recordType, recordObserver);
    }

    //初始化监听
    public void initListeners() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setRefreshFooter(new com.scwang.smart.refresh.footer.ClassicsFooter(activity));
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh drops the loaded rows and reloads page 1; the header stops at
                // once while the host progress covers the request.
                recordList = new ArrayList<>();
                loadRecords(1);
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Ceiling of totalCount/10: 23 records give 2, plus 1 for the remainder, so 3
                // pages. At pageIndex 3 the next page, 4, exceeds that, and a toast shows instead
                // of a request.
                int maxPage = totalCount / 10;
                if (totalCount % 10 > 0) {
                    maxPage += 1;
                }
                if (pageIndex + 1 > maxPage) {
                    ToastUtils.show("暂无更多！");
                } else {
                    loadRecords(pageIndex + 1);
                }
                // The footer closes at once in both branches.
                refreshlayout.finishLoadMore();
            }
        });
    }

    public static MeterCheckByRecordFragment newInstance(String start, String end) {
        // The dates travel in the arguments bundle under "start" and "end", which onCreate reads
        // back.
        MeterCheckByRecordFragment fragment = new MeterCheckByRecordFragment();
        Bundle args = new Bundle();
        args.putString("start", start);
        args.putString("end", end);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.prname)
    public void prname() {
        // processList is filled only in the filter callback, which creates processDialog at the
        // same moment, so a non-empty list means the dialog exists.
        if (processList.size() > 0) {
            processDialog.show();
        } else {
            ToastUtils.show("暂无工序！");
        }
    }

    @OnClick(R.id.ename)
    public void ename() {
        // As with processes, a non-empty operatorList means operatorDialog has been created.
        if (operatorList.size() > 0) {
            operatorDialog.show();
        } else {
            ToastUtils.show("暂无操作员工！");
        }
    }

    @OnClick(R.id.screen)
    public void screen() {
        //筛选条件未加载时弹窗尚未创建
        if (screenDialog != null) {
            screenDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the dates keep their empty defaults.
        if (getArguments() != null) {
            startDate = getArguments().getString("start");
            endDate = getArguments().getString("end");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meter_check_by_record, container, false);
        // Binding must come before initListeners, which uses refreshLayout. The preferences are
        // read next because loadRecords needs the token and unitType, so both requests start only
        // after that.
        ButterKnife.bind(this, view);
        companyCode = SpUtils.getInstance(activity).getString("shoes_cmp", "");
        token = SpUtils.getInstance(activity).getString("shoes_token", null);
        // Defaults apply when a key is absent: unit type 0, with 件 as the single unit and 双 as the
        // pair unit.
        unitType = SpUtils.getInstance(activity).getInt("company_unit", 0);
        singleUnit = SpUtils.getInstance(activity).getString("jian", "件");
        pairUnit = SpUtils.getInstance(activity).getString("shuang", "双");
        initListeners();
        setupRecordList();
        loadFilterCondition(token, startDate, endDate);
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is cast once here, and later code uses it as the Activity.
        activity = (Activity) context;
    }

    @Override
    public void onDestroyView() {
        // Both observers are released together with the view they update.
        BaseHttpObserver.disposeObserver(recordObserver);
        BaseHttpObserver.disposeObserver(filterObserver);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }
}
