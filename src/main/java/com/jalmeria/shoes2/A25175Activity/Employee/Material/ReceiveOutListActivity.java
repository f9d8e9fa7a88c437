/*
 * Shows a paged list of material out records fetched with MaterialManagerModel.listOutRecord, ten
 * rows per request, filtered by a date range, a warehouse and one search keyword, and sorted by a
 * chosen field and direction. The filter and sort choices live in fields of the activity. Each
 * control (date picker, sort popup, order toggle, warehouse picker, search button, keyboard
 * action, pull-to-refresh, return from the detail screen) updates its field, replaces records with
 * a new list and calls loadPage(1). loadPage reads the search box and passes the fields to
 * loadRecords, which appends each response to records and hands that list to the adapter.
 * Load-more asks for pageNo + 1 until the page count derived from totalCount is reached. The
 * warehouse list is requested separately in onCreate, and the warehouse picker only exists once
 * that list has arrived.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Adapter.Material.ReceiveOutListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Material.ListOutRecordBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialWareListBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class ReceiveOutListActivity extends BaseActivity {
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.pay_price)
    TextView tv_pay_price;
    @BindView(R.id.order_list)
    RecyclerView rv_order_list;
    @BindView(R.id.sort)
    TextView tv_sort;
    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.order)
    ImageView iv_order;
    @BindView(R.id.warehouse)
    TextView tv_warehouse;
    @BindView(R.id.et_search)
    MyEditText et_search;
    @BindView(R.id.search_type)
    TextView tv_search_type;
    @BindView(R.id.total_p_price)
    TextView tv_total_p_price;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    private PopupWindow sortPopup;
    /**
     * Stays null until loadWarehouses gets a non-empty warehouse list, so warehouse() has to check
     * it before use.
     */
    private AccountPickerDialog warehousePicker;
    private ReceiveOutListAdapter outAdapter;
    private SortListAdapter sortAdapter;
    /**
     * Kept so loadRecords can dispose the previous request through
     * BaseHttpObserver.disposeObserver before it starts a new one.
     */
    private BaseHttpObserver<ListOutRecordBean> recordObserver;
    private DateRangePicker datePicker;
    private SortListAdapter searchTypeAdapter;
    private PopupWindow searchTypePopup;
    private BaseHttpObserver<MaterialWareListBean> warehouseObserver;

    /**
     * role 1 or 2 adds the handler option to both the sort popup and the search-type popup.
     * totalCount is the total from the latest record response and is 0 after an empty one;
     * load-more computes the page count from it.
     */
    private int role, totalCount;//角色 和 查询的总数量
    /**
     * Holds one of the values in the finalFields list of initSortPopup: "date", "number" or, for
     * role 1 or 2, "eid".
     */
    private String sortField = "date"; // 排序字段
    private String sortOrder = "desc"; // 排序方向
    private String orderNoKeyword = ""; // 按单号搜索
    /**
     * When not empty this holds a date followed by a space and a time, because date() cuts it at
     * the first space to preselect the picker.
     */
    private String startDate = ""; // 开始日期
    private String endDate = ""; // 结束日期
    private String handlerKeyword = ""; // 按经办人搜索
    private String remarkKeyword = "";//备注关键字，按备注搜索
    private String warehouseName = ""; // 仓库名称
    private String warehouseId = ""; // 仓库 id
    private String companyCode, token;
    /**
     * searchType is 1 for order number, 2 for handler and 3 for remark, and it picks the keyword
     * field that readSearchInput fills.
     */
    private int pageNo, reserved, searchType = 1;
    /**
     * This list is handed to the adapter. Starting a new query means assigning a new list here,
     * because responses are only ever appended to it.
     */
    private List<ListOutRecordBean.DataBean> records = new ArrayList<>();
    /**
     * After a successful warehouse load the first entry is the all-warehouses choice with an empty
     * id, followed by one entry per warehouse from the response.
     */
    private List<CompanyAccountBean> warehouses = new ArrayList<>();

    /**
     * Dims the whole activity window while a popup is shown. The dismiss listeners of both popups
     * restore it to 1.0.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @OnClick(R.id.add_order)
    public void addOrder() {
        // The add screen opens only when the permission "receiveOutAdd" exists in the local
        // permission repository; otherwise a toast is shown. startActivity is used, so returning
        // from it does not reload the list.
        if (LocalPermissionRepository.getInstance().findByPermission("receiveOutAdd") != null) {
            Intent intent = new Intent(this, ReceiveOutActivity.class);
            startActivity(intent);
        } else {
            ToastUtils.showToast("没有权限！");
        }
    }

    public void back(View view) {
        finish();
    }

    @OnClick(R.id.date)
    public void date() {
        String str_date = "";
        if (StringUtils.isEmpty(startDate)) {
            str_date = DateUtils.getCurrentDate("-", "-", "-");
        } else {
            // A stored date is cut at its first space, so "2024-03-01 00:00:00" preselects
            // "2024-03-01". With no start date, today's date from DateUtils is used.
            str_date = startDate.substring(0, startDate.indexOf(" "));
        }
        // The picker opens on the current range. Each bound falls back to today when no range is
        // set.
        datePicker.show(
                StringUtils.isEmpty(startDate) ? DateUtils.getCurrentDate("-", "-", "") : startDate.substring(0, startDate.indexOf(" ")),
                StringUtils.isEmpty(endDate) ? DateUtils.getCurrentDate("-", "-", "") : endDate.substring(0, endDate.indexOf(" ")),
                str_date,
                0);
    }

    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-to-refresh restarts at page 1 with a new list. finishRefresh runs right after the
        // request is sent, so the spinner does not wait for the response.
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout it) {
                records = new ArrayList<>();
                loadPage(1);
                it.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout it) {
                // Page count is totalCount divided by 10, rounded up, and 10 must match the page
                // size in loadPage. For totalCount 25, 25 / 10 = 2 and the remainder 5 adds one,
                // so 3 pages. At pageNo 3, asking for page 4 gives the no-more toast. With
                // totalCount 0 the count is 0, so any load-more gives the toast.
                int count = totalCount / 10;
                if (0 < totalCount % 10) {
                    count += 1;
                }
                if (pageNo + 1 > count) {
                    ToastUtils.showToast("暂无更多！");
                } else {
                    loadPage(pageNo + 1);
                }
                it.finishLoadMore();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen is the only one started for a result, with request code 1. The list
        // reloads when it returns result code 1 together with a data Intent. requestCode is not
        // checked.
        if (data != null && resultCode == 1) {
            records = new ArrayList<>();
            loadPage(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_out_list);
        ButterKnife.bind(this);
        //获取当前角色
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        role = SpUtils.getInstance(this).getInt("shoes_role", 0);
        // Dates passed by the caller as the "start" and "end" extras take priority. A non-empty
        // start is shown with its end in the date label.
        startDate = getIntent().getStringExtra("start");
        endDate = getIntent().getStringExtra("end");
        if (startDate != null) {
            if (!StringUtils.isEmpty(startDate)) {
                tv_date.setText(startDate + "至" + endDate);
            }
        } else {
            // With no "start" extra, the "isDate" preference picks the default range. "2" (also
            // used when the preference is unset) runs from the first of the current month to
            // today, "1" covers today only, and "0" leaves no date filter.
            String isDate = SpUtils.getInstance(this).getString("isDate", "2");
            if (isDate.equals("2")) {
                String s = DateUtils.getYear() + "-" + DateUtils.getMonth() + "-01";
                String e = DateUtils.getCurrentDate("-", "-", "");
                startDate = s + " 00:00:00";
                endDate = e + " 23:59:59";
                tv_date.setText(s + "至" + e);
            } else if (isDate.equals("1")) {
                String s = DateUtils.getCurrentDate("-", "-", "");
                String e = DateUtils.getCurrentDate("-", "-", "");
                startDate = s + " 00:00:00";
                endDate = e + " 23:59:59";
                tv_date.setText(s + "至" + e);
            } else if (isDate.equals("0")) {
                startDate = "";
                endDate = "";
                tv_date.setText("");
            }
        }
        // initList must run before the first loadPage, because the response callback writes into
        // outAdapter.
        initList();
        initDatePicker();
        initSortPopup();
        // Asks for page "1" with page size "10000", so every warehouse comes back in one request.
        // This runs in parallel with the first record load.
        loadWarehouses(token, "1", "10000", "", "");
        initSearchTypePopup();
        initRefresh();
        records = new ArrayList<>();
        loadPage(1);
        // Any editor action, such as the keyboard search key, reloads page 1 with the current box
        // text. Returning false lets the default action handling continue.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                records = new ArrayList<>();
                loadPage(1);
                return false;
            }
        });
    }

    @OnClick(R.id.order)
    public void order() {
        // Flips between "asc" and "desc", swaps the arrow icon, and reloads from page 1 so the new
        // order starts with a fresh list.
        if (sortOrder.equals("asc")) {
            sortOrder = "desc";
            iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_down));
        } else {
            sortOrder = "asc";
            iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_up));
        }
        records = new ArrayList<>();
        loadPage(1);
    }

    @OnClick(R.id.search)
    public void search() {
        records = new ArrayList<>();
        loadPage(1);
    }

    @OnClick(R.id.search_type)
    public void search_type() {
        // The showAsDropDown overload that takes a gravity needs API 19, so the call is guarded by
        // the KITKAT check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            searchTypePopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        searchTypePopup.update();
    }

    @OnClick(R.id.sort)
    public void sort() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sortPopup.showAsDropDown(tv_sort, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        sortPopup.update();
    }

    /**
     * Opens the picker with the current selection preset. With no warehouse list loaded, only a
     * toast is shown.
     */
    @OnClick(R.id.warehouse)
    public void warehouse() {
        if (warehousePicker != null) {
            CompanyAccountBean warehouse = new CompanyAccountBean();
            warehouse.setName(warehouseName);
            warehouse.setId(warehouseId);
            warehousePicker.show(warehouse);
        } else {
            ToastUtils.showToast("暂无仓库列表！");
        }
    }

    private void initList() {
        outAdapter = new ReceiveOutListAdapter(this);
        rv_order_list.setLayoutManager(new LinearLayoutManager(this));
        rv_order_list.setAdapter(outAdapter);
        outAdapter.setOnItemClickListener(new ReceiveOutListAdapter.OnOrderClickListener() {
            @Override
            public void onItemClick(View itemView) {
                // getChildAdapterPosition returns a negative value for a view no longer bound to
                // an adapter position. Such clicks are ignored instead of indexing the data list.
                int pos = rv_order_list.getChildAdapterPosition(itemView);
                if (pos < 0) return;
                Intent intent = new Intent(ReceiveOutListActivity.this, ReceiveOutDetailActivity.class);
                // The clicked record id is passed as "order_id". Request code 1 is the one
                // onActivityResult relies on.
                intent.putExtra("order_id", outAdapter.getData().get(pos).getId());
                startActivityForResult(intent, 1);
            }

            @Override
            public void onItemLongClick(View itemView) {

            }
        });
    }

    private void initDatePicker() {
        String today_end = DateUtils.getCurrentDate("-", "-", "");
        // The selectable range runs from "2020-01-01" to the date this picker was built. The upper
        // bound is not refreshed later.
        datePicker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onDateSelected(String start, String end) {
                startDate = start + " 00:00:00";
                endDate = end + " 23:59:59";
                // An empty start clears both dates, so no date filter is sent, and the label goes
                // back to its placeholder text. Otherwise the whole-day times are appended to both
                // dates.
                if (StringUtils.isEmpty(start)) {
                    startDate = "";
                    endDate = "";
                    tv_date.setText("领料日期");
                } else {
                    tv_date.setText(start + "至" + end);
                }
                records = new ArrayList<>();
                loadPage(1);
            }
        }, "2020-01-01", today_end, "开始时间", "结束时间");
        datePicker.setCancelable(true);
        datePicker.setShowDetail(false);
        datePicker.setLoop(true);
    }

    private void initSortPopup() {
        // sorts and finalFields are built in the same order under the same role check, so a
        // clicked position maps straight to a sort field. Example: role 1 gives three entries and
        // position 2 is "eid"; any other role gives two entries.
        List<String> sorts = new ArrayList<>();
        sorts.add("按日期");
        sorts.add("按单号");
        if (role == 1 || role == 2) {
            sorts.add("按经办人");
        }
        List<String> finalFields = new ArrayList<>();
        finalFields.add("date");
        finalFields.add("number");
        if (role == 1 || role == 2) {
            finalFields.add("eid");
        }
        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(sorts);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(view);
        sortPopup.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);
        final RecyclerView sortList = view.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                int pos = sortList.getChildAdapterPosition(itemView);
                if (pos < 0) return;
                sortAdapter.setSelected(pos);
                sortAdapter.notifyDataSetChanged();
                tv_sort.setText(sortAdapter.getData().get(pos));
                // Picking a sort option sets the field and reloads page 1, while the direction
                // from order() stays as it is.
                sortField = finalFields.get(pos);
                sortPopup.dismiss();
                records = new ArrayList<>();
                loadPage(1);
            }

            @Override
            public void onItemLongClick(View itemView) {

            }
        });
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    private void initSearchTypePopup() {
        // The list has three entries for role 1 or 2 and two otherwise, so position 1 means
        // handler in the first case and remark in the second.
        List<String> sorts = new ArrayList<>();
        sorts.add("单号");
        if (role == 1 || role == 2) {
            sorts.add("经办人");
        }
        sorts.add("备注");
        searchTypeAdapter = new SortListAdapter(this);
        searchTypeAdapter.setData(sorts);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        searchTypePopup = new PopupWindow(view);
        searchTypePopup.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        searchTypePopup.setFocusable(true);
        final RecyclerView sortList = view.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                int pos = sortList.getChildAdapterPosition(itemView);
                if (pos < 0) return;
                searchTypeAdapter.setSelected(pos);
                searchTypeAdapter.notifyDataSetChanged();
                tv_search_type.setText(searchTypeAdapter.getData().get(pos));
                // Position to searchType: 0 is order number (1). 1 is handler (2) for role 1 or 2,
                // or remark (3) for other roles. 2 is remark (3). Changing the type only sets the
                // hint and does not reload; the next search reads the box with the new type.
                if (pos == 0) {
                    et_search.setHint("输入领料单单号");
                    searchType = 1;
                } else if (pos == 1) {
                    if (role == 1 || role == 2) {
                        et_search.setHint("输入经办人名称");
                        searchType = 2;
                    } else {
                        et_search.setHint("输入备注");
                        searchType = 3;
                    }
                } else if (pos == 2) {
                    et_search.setHint("输入备注");
                    searchType = 3;
                }
                searchTypePopup.dismiss();
            }

            @Override
            public void onItemLongClick(View itemView) {

            }
        });
        searchTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    private void initWarehousePicker() {
        // The dialog is built over the warehouses list. Choosing the all-warehouses entry sets an
        // empty warehouseId before the reload from page 1.
        warehousePicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onSelected(CompanyAccountBean accountBean) {
                warehouseName = accountBean.getName();
                warehouseId = accountBean.getId();
                tv_warehouse.setText(warehouseName);
                records = new ArrayList<>();
                loadPage(1);
            }
        }, warehouses);
        warehousePicker.setCancelable(true);
        warehousePicker.setShowDetail(false);
        warehousePicker.setLoop(true);
    }

    private void loadWarehouses(String token, String pageNo, String pageSize, String searchKey, String nameSort) {
        showProgress("");
        BaseHttpObserver.disposeObserver(warehouseObserver);
        warehouseObserver = new BaseHttpObserver<MaterialWareListBean>() {

            @Override
            public void next(MaterialWareListBean listBean, int count) {
                // The response is used only when its total is above 0. The all-warehouses entry
                // goes first, then one entry per warehouse. The selection is reset to all, and the
                // picker is created only at this point.
                if (listBean.getTotal() > 0) {
                    CompanyAccountBean c_a_b_all = new CompanyAccountBean();
                    c_a_b_all.setId("");
                    c_a_b_all.setName("全部仓库");
                    warehouses.add(c_a_b_all);
                    for (MaterialWareListBean.DataBean data : listBean.getData()) {
                        CompanyAccountBean companyAccountBean = new CompanyAccountBean();
                        companyAccountBean.setId(data.getId());
                        companyAccountBean.setName(data.getName());
                        warehouses.add(companyAccountBean);
                    }
                    warehouseId = "";
                    warehouseName = "全部仓库";
                    tv_warehouse.setText(warehouseName);
                    initWarehousePicker();
                } else {
                    ToastUtils.showToast("暂无仓库列表！");
                }
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            // On error only a toast is shown, so warehousePicker stays null and warehouse() keeps
            // showing its no-list toast.
            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        MaterialManagerModel.getInstance().listWare(token, pageNo, pageSize, searchKey, nameSort, warehouseObserver);
    }

    private void loadRecords(String token, int pageNo, String pageSize,
                             String orderNoKeyword, String warehouseId, String productKeyword, String handlerKeyword,
                             String startDate, String endDate, String remarkKeyword, String sortField, String sortOrder) {
        // pageNo is set when the request is made and stepped back if it fails. Load-more computes
        // the next page from it.
        this.pageNo = pageNo;
        showProgress("");
        // Disposes any earlier record request before a new one starts, because each one appends to
        // records and resets totalCount.
        BaseHttpObserver.disposeObserver(recordObserver);
        recordObserver = new BaseHttpObserver<ListOutRecordBean>() {

            @Override
            public void next(ListOutRecordBean listOutRecordBean, int count) {
                // Rows are appended to records, never replaced. Every caller that wants a fresh
                // first page must assign a new list to records before loadPage(1), or the new
                // results are added after the old ones. totalCount changes with every response.
                if (listOutRecordBean.getTotal() > 0) {
                    for (ListOutRecordBean.DataBean data : listOutRecordBean.getData()) {
                        records.add(data);
                    }
                    outAdapter.setData(records);
                    outAdapter.notifyDataSetChanged();
                    totalCount = listOutRecordBean.getTotal();
                    tv_empty.setVisibility(View.GONE);
                    rv_order_list.setVisibility(View.VISIBLE);
                } else {
                    totalCount = 0;
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_order_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                // Uses the pageNo parameter captured by this observer, so a failed request for
                // page 3 leaves pageNo at 2 and the next load-more asks for page 3 again.
                ReceiveOutListActivity.this.pageNo = pageNo - 1;
                ToastUtils.showToast(e.toString());
            }
        };
        // The page number is sent as a string, and the keyword and filter arguments are passed in
        // the order given to loadRecords.
        MaterialManagerModel.getInstance().listOutRecord(token, pageNo + "", pageSize, orderNoKeyword, warehouseId, productKeyword, handlerKeyword,
                startDate, endDate, remarkKeyword, sortField, sortOrder, recordObserver);
    }

    private void loadPage(int page) {
        if (page == 1)
            readSearchInput();
        // Page size "10" must stay in step with the divisor in the load-more page count. The
        // product keyword is always empty from here.
        loadRecords(token, page, "10", orderNoKeyword, warehouseId, "", handlerKeyword, startDate, endDate, remarkKeyword, sortField, sortOrder);
    }

    /**
     * Only one keyword is sent per query; the other two are cleared so a value from an earlier
     * search type is not sent as well. The box text is read only for page 1, so load-more keeps
     * the query of the first page.
     */
    private void readSearchInput() {
        // searchType is only ever set to 1, 2 or 3 in this class. Any other value would leave all
        // three keywords unchanged.
        switch (searchType) {
            case 1:
                orderNoKeyword = et_search.getText().toString();
                handlerKeyword = "";
                remarkKeyword = "";
                break;
            case 2:
                orderNoKeyword = "";
                handlerKeyword = et_search.getText().toString();
                remarkKeyword = "";
                break;
            case 3:
                orderNoKeyword = "";
                handlerKeyword = "";
                remarkKeyword = et_search.getText().toString();
                break;
        }
    }
}
