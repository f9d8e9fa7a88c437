/*
 * Shows the paged list of manufacture scan records with their sums, and rebuilds it from page one
 * whenever a filter or the sort changes. Each filter lives in a field or in the select dialog's
 * text boxes, and loadPage reads all of them into one listScanRecord request. reload empties the
 * record list first because loadPage only appends to it. Process, label and category choices come
 * from three lookups started in onCreate, each of which fills its picker or adapter. Every request
 * keeps its observer in a field, and that observer is disposed before the next request of the same
 * kind and again in onDestroy.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Meter;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Adapter.Account.CategoryAdapter;
import com.jalmeria.shoes2.A25175Adapter.Meter.LableListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Meter.ManufactureRecordAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ProcessBean;
import com.jalmeria.shoes2.A25175Bean.Meter.ManufactureRecordBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductLableBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MeterManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.jalmeria.shoes2.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuntong.a25175utils.DateRangePicker;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 加工记录: the produced and scrapped quantities reported per process (ManufactureActivity),
 * 10 a page, filtered by date range, process, product label, qualified/scrapped and the number,
 * colour and size of the product, sorted by a chosen column either way, with the server's sums.
 */
public class ManufactureRecordActivity extends BaseActivity implements LableListAdapter.Callback {

    RecyclerView rv_list;
    SmartRefreshLayout refreshLayout;
    TextView tv_date;
    TextView tv_empty;
    TextView tv_process;
    RecyclerView rv_fast_text_list;
    LinearLayout lv1;
    TextView tv_type;
    TextView tv_sort;
    ImageView iv_order;
    TextView tv_isFail;
    TextView tv_sum_unit;
    TextView tv_sum_price;

    /**
     * token is read from "shoes_token" with a null default and goes with every request; cmp is
     * used only by the label and category lookups.
     */
    private String token;
    private String cmp;
    /**
     * pageNo is the last page that loaded successfully, because it is set only in next. A failed
     * page leaves it unchanged, so the next load-more asks for the same page again.
     */
    private int pageNo = 1;
    /**
     * The server's row count for the current filters, compared with pageNo * 10 to decide whether
     * another page exists.
     */
    private int total;
    /**
     * startDate and endDate hold full "yyyy-MM-dd HH:mm:ss" timestamps, or are both empty for no
     * date limit; date() takes the first 10 characters back off for the picker.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * An empty processId means all processes, the same id that the "全部工序" picker entry carries.
     */
    private String processId = "";
    private String processName = "";
    // "" all, "0" qualified only, "1" scrapped only
    private String fail = "";
    /**
     * An empty categoryId means all categories, as set by the "全部" button.
     */
    private String categoryId = "";
    /**
     * sortColumn is one of "date", "pnumber" or "unit", chosen in the sort popup; sortOrder is
     * "asc" or "desc" and is flipped by order().
     */
    private String sortColumn = "date";
    private String sortOrder = "desc";
    /**
     * The labels checked in the label row, joined with commas into one request argument.
     */
    private List<String> selectedLabels = new ArrayList<>();
    /**
     * All rows loaded so far: the adapter is given this list, and each page is appended to it in
     * next.
     */
    private List<ManufactureRecordBean.DataBean> records = new ArrayList<>();
    /**
     * Rebuilt on each process response, with the all-process entry first.
     */
    private List<CompanyAccountBean> processList = new ArrayList<>();

    private ManufactureRecordAdapter recordAdapter;
    private LableListAdapter labelListAdapter;
    private DateRangePicker datePicker;
    /**
     * processPicker stays null until the process list arrives, and tv_process() checks for that.
     */
    private AccountPickerDialog processPicker;
    private PopupWindow sortPopup;
    private Dialog selectDialog;
    private Dialog categoryDialog;
    private CategoryAdapter categoryAdapter;
    private BaseHttpObserver<List<ChildrenBean>> categoryObserver;
    /**
     * Holds the number, colour and size text boxes that loadPage reads through field() on every
     * request.
     */
    private View selectView;
    private BaseHttpObserver<ManufactureRecordBean> recordObserver;
    private BaseHttpObserver<List<ProcessBean>> processObserver;
    private BaseHttpObserver<ProductLableBean> labelObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manufacture_record);
        ButterKnife.bind(this);
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        cmp = SpUtils.getInstance(this).getString("shoes_cmp", "");
        // The month so far, as the meter lists open.
        String sDate = DateUtils.getYear() + "-" + DateUtils.getMonth() + "-01";
        String eDate = DateUtils.getCurrentDate("-", "-", "");
        // The picked days get start-of-day and end-of-day times so that the whole last day is
        // included.
        startDate = sDate + " 00:00:00";
        endDate = eDate + " 23:59:59";
        tv_date.setText(sDate + "至" + eDate);

        recordAdapter = new ManufactureRecordAdapter(this);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(recordAdapter);
        // Label chips scroll horizontally. This activity implements LableListAdapter.Callback,
        // whose toggleLabel receives each check change.
        labelListAdapter = new LableListAdapter(this);
        labelListAdapter.setActivity(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_fast_text_list.setLayoutManager(layoutManager);
        rv_fast_text_list.setAdapter(labelListAdapter);

        // initSelectDialog must run before loadPage(1), because loadPage reads the text boxes of
        // selectView. The adapters and dialogs are built before the loaders whose callbacks fill
        // them.
        initRefresh();
        initDatePicker();
        initSortPopup();
        initSelectDialog();
        initCategoryDialog();
        loadLabels();
        loadCategories();
        loadProcesses();
        loadPage(1);
    }

    private void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // A pull to refresh restarts at page one. The header closes right away, while
                // showProgress marks the request that is still running.
                reload();
                layout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // With 10 rows a page and total 25, pageNo 2 gives 20 < 25, so page 3 is loaded;
                // at pageNo 3, 30 >= 25 shows "no more".
                if (pageNo * 10 >= total) {
                    ToastUtils.show("暂无更多！");
                } else {
                    loadPage(pageNo + 1);
                }
                layout.finishLoadMore();
            }
        });
    }

    private void initDatePicker() {
        datePicker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            public void onDateRangeSelected(String start, String end) {
                // An empty start means the range was cleared, so both bounds are emptied and the
                // request carries no date limit.
                if (StringUtils.isEmpty(start)) {
                    startDate = "";
                    endDate = "";
                    tv_date.setText("请选择日期");
                } else {
                    startDate = start + " 00:00:00";
                    endDate = end + " 23:59:59";
                    tv_date.setText(start + "至" + end);
                }
                reload();
            }
        }, "2020-01-01", DateUtils.getCurrentDate("-", "-", ""), "开始时间", "结束时间");
        datePicker.setCancelable(true);
        datePicker.setScrollLoop(false);
        datePicker.setCanShowAnim(true);
    }

    private void initSortPopup() {
        // These column keys share their indexes with the labels set on the adapter: picking "产品编号"
        // at position 1 sends "pnumber".
        final List<String> columns = Arrays.asList("date", "pnumber", "unit");
        final SortListAdapter sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(Arrays.asList("日期", "产品编号", "数量"));
        sortPopup = new PopupWindow(LayoutInflater.from(this).inflate(R.layout.popup_sort, null));
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);
        final RecyclerView sortList = sortPopup.getContentView().findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(sortAdapter);
        sortAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            public void onItemClick(View view) {
                int position = sortList.getChildAdapterPosition(view);
                // getChildAdapterPosition gives -1 for a view that is no longer bound to an item,
                // and such a click is ignored.
                if (position < 0) {
                    return;
                }
                sortAdapter.setSelected(position);
                sortAdapter.notifyDataSetChanged();
                tv_sort.setText(sortAdapter.getData().get(position));
                sortColumn = columns.get(position);
                sortPopup.dismiss();
                reload();
            }

            public void onItemLongClick(View view) {
            }
        });
    }

    // number, colour and size of the product
    private void initSelectDialog() {
        selectView = View.inflate(this, R.layout.select_meter, null);
        selectDialog = new Dialog(this, R.style.EndDialog);
        selectDialog.setContentView(selectView);
        selectDialog.getWindow().setGravity(Gravity.END);
        selectDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Reset only empties the boxes; the list stays as it is until search or any other reload
        // picks up the emptied values.
        selectView.findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((EditText) selectView.findViewById(R.id.et_number)).setText("");
                ((EditText) selectView.findViewById(R.id.et_color)).setText("");
                ((EditText) selectView.findViewById(R.id.et_size)).setText("");
            }
        });
        selectView.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Search closes the dialog and reloads. Because loadPage reads the boxes itself,
                // any other reload also applies whatever is typed there, even without pressing
                // search.
                selectDialog.dismiss();
                reload();
            }
        });
    }

    /**
     * Returns the current text of a box in selectView, or "" when the box is empty.
     */
    private String field(int id) {
        return ((EditText) selectView.findViewById(id)).getText().toString();
    }

    private void reload() {
        // A new list is needed because next appends; without it, page one would be added after the
        // old rows. Until next runs, the adapter still holds the old list, so a failed reload
        // keeps the old rows on screen.
        records = new ArrayList<>();
        loadPage(1);
    }

    private void loadPage(int page) {
        showProgress("");
        BaseHttpObserver.disposeObserver(recordObserver);
        recordObserver = new BaseHttpObserver<ManufactureRecordBean>() {
            @Override
            public void next(ManufactureRecordBean bean, int count) {
                // The page number is recorded only here, on success, which keeps the load-more
                // check in line with the rows actually shown.
                pageNo = page;
                total = bean.getTotal();
                records.addAll(bean.getData());
                recordAdapter.setData(records);
                recordAdapter.notifyDataSetChanged();
                // Shows the empty notice in place of the list when no rows have loaded.
                tv_empty.setVisibility(records.size() > 0 ? View.GONE : View.VISIBLE);
                rv_list.setVisibility(records.size() > 0 ? View.VISIBLE : View.GONE);
                // The sums arrive with every page and replace the previous text: total pairs,
                // scrapped pairs and the price total.
                tv_sum_unit.setText("共" + bean.getSumUnit() + "双，报废" + bean.getSumFailUnit() + "双");
                tv_sum_price.setText("合计：￥" + bean.getSumPrice());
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
        // A page size of "10" matches the load-more check. The labels ["a","b"] become "a,b", and
        // no labels become "".
        MeterManagerModel.getInstance().listScanRecord(token, "" + page, "10", field(R.id.et_number), startDate, endDate, "", "", processId,
                sortColumn, sortOrder, field(R.id.et_color), field(R.id.et_size), TextUtils.join(",", selectedLabels), categoryId, "", "", "", "",
                fail, recordObserver);
    }

    private void loadProcesses() {
        BaseHttpObserver.disposeObserver(processObserver);
        processObserver = new BaseHttpObserver<List<ProcessBean>>() {
            @Override
            public void next(List<ProcessBean> beans, int count) {
                // Starts from an all-process entry with an empty id, so choosing it clears the
                // process filter.
                processList = new ArrayList<>();
                CompanyAccountBean all = new CompanyAccountBean();
                all.setId("");
                all.setName("全部工序");
                processList.add(all);
                for (ProcessBean bean : beans) {
                    CompanyAccountBean account = new CompanyAccountBean();
                    account.setId(bean.getId() + "");
                    account.setName(bean.getName());
                    processList.add(account);
                }
                // The picker is created only here, so tv_process() shows a toast until this
                // response arrives.
                processPicker = new AccountPickerDialog(ManufactureRecordActivity.this, new AccountPickerDialog.AccountSelectListener() {
                    public void onAccountSelected(CompanyAccountBean selected) {
                        processId = selected.getId();
                        processName = selected.getName();
                        tv_process.setText(processName);
                        reload();
                    }
                }, processList);
                processPicker.setCancelable(true);
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        MeterManagerModel.getInstance().listProcess(token, "", "", "", "", processObserver);
    }

    private void loadLabels() {
        BaseHttpObserver.disposeObserver(labelObserver);
        labelObserver = new BaseHttpObserver<ProductLableBean>() {
            @Override
            public void next(ProductLableBean bean, int count) {
                labelListAdapter.setData(bean.getLabel());
                labelListAdapter.notifyDataSetChanged();
                // The label row stays hidden when there are no labels and also when the lookup
                // fails.
                lv1.setVisibility(bean.getLabel().size() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                lv1.setVisibility(View.GONE);
            }
        };
        ProductManagerModel.getInstance().getGeneralSetting(token, cmp, labelObserver);
    }

    @Override
    public void toggleLabel(String label, boolean checked) {
        if (checked) {
            selectedLabels.add(label);
        } else {
            selectedLabels.remove(label);
        }
        reload();
    }

    /**
     * Opens the picker on the current range, or on today when no range is set; substring(0, 10)
     * keeps the "yyyy-MM-dd" part of the stored timestamp.
     */
    public void date() {
        datePicker.show(startDate.isEmpty() ? DateUtils.getCurrentDate("-", "-", "") : startDate.substring(0, 10),
                endDate.isEmpty() ? DateUtils.getCurrentDate("-", "-", "") : endDate.substring(0, 10),
                DateUtils.getCurrentDate("-", "-", ""), 0);
    }

    public void tv_process() {
        if (processPicker == null) {
            ToastUtils.show("暂无工序！");
            return;
        }
        // Passes the current process id and name to the picker's show method.
        CompanyAccountBean bean = new CompanyAccountBean();
        bean.setId(processId);
        bean.setName(processName);
        processPicker.show(bean);
    }

    public void type() {
        categoryDialog.show();
    }

    // product categories: "全部" or one category (a parent covers its children)
    private void initCategoryDialog() {
        categoryAdapter = new CategoryAdapter(this);
        View categoryView = View.inflate(this, R.layout.popup_category, null);
        categoryDialog = new Dialog(this, R.style.EndDialog);
        categoryDialog.setContentView(categoryView);
        categoryDialog.getWindow().setGravity(Gravity.END);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        categoryView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                categoryDialog.dismiss();
            }
        });
        categoryView.findViewById(R.id.all).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Chooses all categories: an empty id clears the filter, the title returns to
                // "分类", and -1 is passed as the selected id.
                chooseCategory("", "分类", -1);
            }
        });
        RecyclerView categoryList = categoryView.findViewById(R.id.list);
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        categoryList.setAdapter(categoryAdapter);
        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            public void onCategoryClick(View v, int position) {
                // The position indexes the adapter's current data, which loadCategories replaces
                // when its response arrives.
                ChildrenBean bean = categoryAdapter.getData().get(position);
                chooseCategory(bean.getId() + "", bean.getLabel(), bean.getId());
            }
        });
    }

    /**
     * Shared by the "all" button and the row clicks. It sets the filter, the title and the
     * highlighted id, closes the dialog and reloads.
     */
    private void chooseCategory(String id, String label, int selectedId) {
        categoryId = id;
        tv_type.setText(label);
        categoryAdapter.setSelectedId(selectedId);
        categoryAdapter.notifyDataSetChanged();
        categoryDialog.dismiss();
        reload();
    }

    private void loadCategories() {
        BaseHttpObserver.disposeObserver(categoryObserver);
        categoryObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> list, int count) {
                categoryAdapter.setData(list);
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        ProductManagerModel.getInstance().getProdClassify(token, cmp, categoryObserver);
    }

    public void sort() {
        // Shows the popup under tv_sort, offset 135 px to the left and 10 px down.
        sortPopup.showAsDropDown(tv_sort, -135, 10, Gravity.BOTTOM);
    }

    public void order() {
        // The order starts as "desc", so the first tap switches to ascending and shows the up
        // arrow.
        if (sortOrder.equals("asc")) {
            sortOrder = "desc";
            iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_down));
        } else {
            sortOrder = "asc";
            iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_up));
        }
        reload();
    }

    // 全部 -> 合格 -> 报废 -> 全部
    public void isFail() {
        // fail goes as the last argument of listScanRecord.
        if (fail.isEmpty()) {
            fail = "0";
            tv_isFail.setText("合格");
        } else if (fail.equals("0")) {
            fail = "1";
            tv_isFail.setText("报废");
        } else {
            fail = "";
            tv_isFail.setText("全部");
        }
        reload();
    }

    // clears the chosen labels
    public void ic_down() {
        // Replaces the chosen labels with a new empty list, and tells the adapter to clear its
        // checks so the chips match the filter.
        selectedLabels = new ArrayList<>();
        labelListAdapter.setClearSelection(true);
        labelListAdapter.notifyDataSetChanged();
        reload();
    }

    public void select() {
        selectDialog.show();
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposes all four observers before super.onDestroy.
        BaseHttpObserver.disposeObserver(recordObserver);
        BaseHttpObserver.disposeObserver(processObserver);
        BaseHttpObserver.disposeObserver(labelObserver);
        BaseHttpObserver.disposeObserver(categoryObserver);
        super.onDestroy();
    }
}
