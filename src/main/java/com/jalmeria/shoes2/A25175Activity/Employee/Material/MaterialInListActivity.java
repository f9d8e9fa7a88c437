/*
 * Shows a screen of material inbound records, fetched ten at a time, that can be filtered by date
 * range, warehouse and one search text, and sorted by a chosen field in either direction. onCreate
 * reads the session values, builds the list, pickers and popups, then starts a warehouse fetch and
 * the first record fetch. Every filter or sort change, pull-to-refresh, search, and a result
 * coming back from the detail screen go the same way: replace records with a new list and call
 * loadRecords(1). Load-more asks for page + 1. Each response appends to records and stores page
 * and total, which the next load-more uses.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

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
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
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

public class MaterialInListActivity extends BaseActivity {

    @BindView(R.id.et_search)
    MyEditText et_search;
    @BindView(R.id.total_p_price)
    TextView tv_total_p_price;
    @BindView(R.id.pay_price)
    TextView tv_pay_price;
    @BindView(R.id.order_list)
    RecyclerView rv_order_list;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.warehouse)
    TextView tv_warehouse;
    @BindView(R.id.sort)
    TextView tv_sort;
    @BindView(R.id.search_type)
    TextView tv_search_type;
    @BindView(R.id.order)
    ImageView iv_order;

    private DateRangePicker datePicker;
    private AccountPickerDialog warehousePicker;
    private PopupWindow sortPopup;
    private SortListAdapter sortAdapter;
    private String company;
    private String token;
    private int role;
    private String sortField = "date";  // 排序字段 date 按日期 number 按单号 eid 按经办人
    private String sortOrder = "desc";  // 排序方式  asc 升序 desc 降序
    private String searchNumber = "";    //搜索单号
    private String startDate = "";   //搜索开始日期
    private String endDate = "";     //搜索结束日期
    private String searchHandler = "";     //搜索经办人
    private String searchRemark = "";     //搜索备注
    private String warehouseName = "";
    private String warehouseId = "";
    private int searchType = 1;   //1按单号，2按经办人，3按备注
    private PopupWindow searchTypePopup;
    private SortListAdapter searchTypeAdapter;
    private ReceiveOutListAdapter adapter;
    /**
     * Holds the rows shown so far. Callers reassign it to a new list before loading page 1, so
     * next() always appends to an empty list for a fresh query. The adapter keeps the old list
     * until next() calls setData again.
     */
    private List<ListOutRecordBean.DataBean> records = new ArrayList<>();
    /**
     * Filled by the warehouse response and never cleared. Its first entry is the "all" item with
     * an empty id, which the picker lists alongside the real warehouses.
     */
    private List<CompanyAccountBean> warehouses = new ArrayList<>();
    /**
     * Holds the observer of the latest warehouse request, so the next call can pass it to
     * disposeObserver before replacing it.
     */
    private BaseHttpObserver<MaterialWareListBean> warehouseObserver;
    /**
     * Holds the observer of the latest record request, so each new query can pass it to
     * disposeObserver first.
     */
    private BaseHttpObserver<ListOutRecordBean> recordObserver;
    /**
     * Record count reported by the last non-empty response; load-more turns it into a page count.
     * An empty response leaves the previous value in place.
     */
    private int total;
    private int reserved;
    /**
     * Page number of the last response that arrived, not of the last request sent.
     */
    private int page;

    /**
     * Reads the search box on every call, so refresh, sort and filter changes also pick up text
     * typed but not yet submitted. The page size "10" must stay in step with the 10 used in the
     * load-more page count.
     */
    private void loadRecords(int page) {
        updateSearchParams();
        requestInRecords(token, page, "10", searchNumber, warehouseId, "", searchHandler, startDate, endDate, searchRemark, sortField, sortOrder);
    }

    private void loadWarehouses(String token, String company, String page_now, String page_size, String keyword) {
        showProgress("");
        BaseHttpObserver.disposeObserver(warehouseObserver);
        warehouseObserver = new BaseHttpObserver<MaterialWareListBean>() {
            @Override
            public void next(MaterialWareListBean materialWareListBean, int count) {
                // With a total of zero no picker is built, so warehousePicker stays null and
                // tapping the warehouse field only shows a toast.
                if (materialWareListBean.getTotal() > 0) {
                    // Adds the "all warehouses" choice ahead of the real ones, with an empty id
                    // that matches warehouseId's starting value.
                    CompanyAccountBean all = new CompanyAccountBean();
                    all.setId("");
                    all.setName("全部仓库");
                    warehouses.add(all);
                    for (MaterialWareListBean.DataBean data :
                            materialWareListBean.getData()) {
                        CompanyAccountBean bean = new CompanyAccountBean();
                        bean.setId(data.getId());
                        bean.setName(data.getName());
                        warehouses.add(bean);
                    }
                    // Resets the selection to "all" so the label and warehouseId agree with the
                    // picker's first entry.
                    warehouseId = "";
                    warehouseName = "全部仓库";
                    tv_warehouse.setText(warehouseName);
                    // The picker is built here, after warehouses holds its entries, because it is
                    // constructed with that list.
                    initWarehousePicker();
                } else {
                    ToastUtils.show("暂无仓库列表！");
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
        MaterialManagerModel.getInstance().listWare(token, company, page_now, page_size, keyword, warehouseObserver);
    }

    /**
     * 初始化订单listview
     */
    private void initOrderList() {
        adapter = new ReceiveOutListAdapter(this);
        rv_order_list.setLayoutManager(new LinearLayoutManager(this));
        rv_order_list.setAdapter(adapter);
        adapter.setOnOrderClickListener(new ReceiveOutListAdapter.OnOrderClickListener() {
            @Override
            public void onItemClick(View view) {
                // RecyclerView returns -1 (NO_POSITION) for a view it is no longer tracking, for
                // example during a layout pass. Returning early avoids indexing the data with -1.
                int position = rv_order_list.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                Intent intent = new Intent(MaterialInListActivity.this, MaterialInDetailActivity.class);
                intent.putExtra("order_id", adapter.getData().get(position).getId());
                // Opened for a result so onActivityResult can reload the list when the detail
                // screen reports a change with result code 1.
                startActivityForResult(intent, 1);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
    }

    /**
     * 添加订单，跳转到MaterialInActivity
     */
    @OnClick(R.id.add)
    public void addOrder() {
        // A null lookup for "materialInAdd" means the user lacks that permission. The add screen
        // is started without a result, so the list does not reload by itself on return.
        if (LocalPermissionRepository.getInstance().findByPermission("materialInAdd") != null) {
            Intent intent = new Intent(this, MaterialInActivity.class);
            startActivity(intent);
        } else {
            ToastUtils.show("没有权限！");
        }

    }

    public void back(View view) {
        finish();
    }

    private void initDatePicker() {
        // Today's date sets the latest day the range picker can offer.
        String end_date = DateUtils.getCurrentDate("-", "-", "");
        datePicker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onSelected(String startTime, String endTime) {
                // Widens the picked days to whole days: a start day d becomes "d 00:00:00" and an
                // end day e becomes "e 23:59:59".
                startDate = startTime + " 00:00:00";
                endDate = endTime + " 23:59:59";
                // An empty start means the range was cleared. Both bounds go back to "" and the
                // label goes back to its default text.
                if (StringUtils.isEmpty(startTime)) {
                    startDate = "";
                    endDate = "";
                    tv_date.setText("入库日期");
                } else {
                    tv_date.setText(startTime + "至" + endTime);
                }
                records = new ArrayList<>();
                loadRecords(1);
            }
        }, "2020-01-01", end_date, "开始时间", "结束时间");
        datePicker.setCancelable(true);
        datePicker.setScrollLoop(false);
        datePicker.setCanShowAnim(true);
    }


    @OnClick(R.id.date)
    public void date() {
        String startTime;
        if (StringUtils.isEmpty(startDate)) {
            startTime = DateUtils.getCurrentDate("-", "-", "-");
        } else {
            // The day part is the text before the first space, which onSelected places ahead of
            // the time.
            startTime = startDate.substring(0, startDate.indexOf(" "));
        }
        // Opens the picker on the current range, or on today for either bound that is still empty.
        datePicker.show(StringUtils.isEmpty(startDate) ? DateUtils.getCurrentDate("-", "-", "") : startDate.substring(0, startDate.indexOf(" ")),
                StringUtils.isEmpty(endDate) ? DateUtils.getCurrentDate("-", "-", "") : endDate.substring(0, endDate.indexOf(" ")), startTime, 0);
    }

    private void initWarehousePicker() {
        warehousePicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onSelected(CompanyAccountBean companyAccountBean) {
                // Name and id are copied together so the label and the filter sent in loadRecords
                // always match the chosen entry.
                warehouseName = companyAccountBean.getName();
                warehouseId = companyAccountBean.getId();
                tv_warehouse.setText(warehouseName);
                records = new ArrayList<>();
                loadRecords(1);
            }
        }, warehouses);
        warehousePicker.setCancelable(true);
        warehousePicker.setScrollLoop(false);
        warehousePicker.setCanShowAnim(true);
    }


    @OnClick(R.id.warehouse)
    public void warehouse() {
        // The picker exists only after a warehouse response with at least one entry.
        if (warehousePicker != null) {
            // The current name and id are wrapped in a bean so the dialog receives the present
            // selection when it opens.
            CompanyAccountBean bean = new CompanyAccountBean();
            bean.setName(warehouseName);
            bean.setId(warehouseId);
            warehousePicker.show(bean);
        } else {
            ToastUtils.show("暂无仓库列表！");
        }
    }

    /**
     * 设置下拉刷新
     */
    public void initRefreshLayout() {
// 下拉刷新
        refreshLayout.setRefreshHeader(new ClassicsHeader(MaterialInListActivity.this));
        // 上拉加载更多
        refreshLayout.setRefreshFooter(new ClassicsFooter(MaterialInListActivity.this));
        // 下拉顶部刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout controller) {
                // A refresh drops all loaded rows and starts again from page 1 with the current
                // filters.
                records = new ArrayList<>();
                loadRecords(1);
                // The request is asynchronous, so the refresh indicator stops here before the
                // response arrives.
                controller.finishRefresh();
            }
        });
        // 上拉加载更多
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout controller) {
                int maxPage;
                // Rounds up to whole pages. For example, total 23 gives 23 / 10 = 2 with remainder
                // 3, so maxPage is 3; total 20 gives exactly 2.
                if (total % 10 > 0) {
                    maxPage = total / 10 + 1;
                } else {
                    maxPage = total / 10;
                }
                // With total 23 and page 3, page + 1 is 4, which is more than maxPage 3, so only
                // the toast shows. page changes only when a response arrives, so after a failed
                // load the same page is asked for again.
                if (page + 1 > maxPage) {
                    ToastUtils.show("暂无更多！");
                } else {
                    loadRecords(page + 1);
                }
                controller.finishLoadMore();
            }
        });
    }

    /**
     *  入库记录的request请求
     */
    private void requestInRecords(String sid, int page_now, String page_size, String searchNumber, String waid,
                                  String ded, String eid, String start_tm, String end_tm, String remark, String order_field, String order_type) {
        // The page number is stored when the response arrives. Load-more works out the next page
        // from the last page that loaded.
        showProgress("");
        BaseHttpObserver.disposeObserver(recordObserver);
        recordObserver = new BaseHttpObserver<ListOutRecordBean>() {
            @Override
            public void next(ListOutRecordBean outListBean, int count) {
                // Stored on arrival so load-more counts from the last page actually received.
                MaterialInListActivity.this.page = page_now;
                // An empty result shows the empty view but leaves records, the adapter data and
                // total unchanged.
                if (outListBean.getTotal() > 0) { // 有数据
                    for (ListOutRecordBean.DataBean data :
                            outListBean.getData()) {
                        // Appends to the list. Page-1 callers have already swapped in a new list,
                        // so a fresh query starts empty while load-more pages add to the end.
                        records.add(data);
                    }
                    adapter.setData(records);
                    adapter.notifyDataSetChanged();
                    total = outListBean.getTotal();
                    tv_empty.setVisibility(View.GONE);
                    rv_order_list.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_order_list.setVisibility(View.GONE);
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

        // page_now is sent as a string. The remaining values are passed in the order listInRecord
        // takes them.
        MaterialManagerModel.getInstance().listInRecord(sid, page_now + "", page_size, searchNumber, waid, ded, eid, start_tm, end_tm, remark, order_field, order_type, recordObserver);
    }


    @OnClick(R.id.sort)
    public void sort() {
        // The showAsDropDown overload that takes a gravity exists from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sortPopup.showAsDropDown(tv_sort, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        sortPopup.update();
    }

    private void initSortPopup() {
        final List<String> menus = new ArrayList<>();
        menus.add("按日期");
        menus.add("按单号");
        // menus and values are built in the same order and under the same role check, so a tapped
        // position maps straight to values.get(position). Role 1 or 2 adds the handler option at
        // index 2.
        if (role == 1 || role == 2) {
            menus.add("按经办人");
        }
        final List<String> values = new ArrayList<>();
        values.add("date");
        values.add("number");
        if (role == 1 || role == 2) {
            values.add("eid");
        }
        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(menus);
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        popupView.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(popupView);
        // -1 is MATCH_PARENT, so the popup spans the full width.
        sortPopup.setWidth(-1);
        sortPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes key events, so the back key dismisses it.
        sortPopup.setFocusable(true);
        final RecyclerView order_view = popupView.findViewById(R.id.sort_list);
        order_view.setLayoutManager(new LinearLayoutManager(this));
        order_view.setAdapter(sortAdapter);
        sortAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = order_view.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                sortAdapter.setSelectedPosition(position);
                sortAdapter.notifyDataSetChanged();
                tv_sort.setText(sortAdapter.getData().get(position));
                sortField = values.get(position);
                sortPopup.dismiss();
                // A new sort field starts the list over from page 1.
                records = new ArrayList<>();
                loadRecords(1);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        // Restores the window dimmed to 0.5 in sort(), however the popup is closed.
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });

    }

    /**
     * Changes the alpha of the whole activity window. The popups set it to 0.5 when shown and back
     * to 1 when dismissed.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @OnClick(R.id.order)
    public void order() {
        // Flips between ascending and descending and shows the matching arrow. Any value other
        // than "asc" counts as descending and becomes "asc".
        if (sortOrder.equals("asc")) {
            sortOrder = "desc";
            iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_down));
        } else {
            sortOrder = "asc";
            iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_up));
        }

        // A new direction starts the list over from page 1.
        records = new ArrayList<>();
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

    /**
     * 初始化搜索方式弹框
     */
    private void initSearchTypePopup() {
        final List<String> menus = new ArrayList<>();
        menus.add("单号");
        // Without role 1 or 2 the menu has two items, so position 1 means remark. With it,
        // position 1 means handler and position 2 means remark.
        if (role == 1 || role == 2) {
            menus.add("经办人");
        }
        menus.add("备注");
        searchTypeAdapter = new SortListAdapter(this);
        searchTypeAdapter.setData(menus);
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        popupView.setBackgroundColor(getResources().getColor(R.color.white));
        searchTypePopup = new PopupWindow(popupView);
        searchTypePopup.setWidth(-1);
        searchTypePopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        searchTypePopup.setFocusable(true);
        final RecyclerView search_type = popupView.findViewById(R.id.sort_list);
        search_type.setLayoutManager(new LinearLayoutManager(this));
        search_type.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = search_type.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                searchTypeAdapter.setSelectedPosition(position);
                searchTypeAdapter.notifyDataSetChanged();
                tv_search_type.setText(searchTypeAdapter.getData().get(position));
                if (position == 0) {
                    et_search.setHint("输入材料入库单单号");
                    searchType = 1;
                } else if (position == 1) {
                    // The same role check as the menu decides which meaning position 1 has here.
                    if (role == 1 || role == 2) {
                        et_search.setHint("输入经办人名称");
                        searchType = 2;
                    } else {
                        et_search.setHint("输入备注");
                        searchType = 3;
                    }
                } else if (position == 2) {
                    et_search.setHint("输入备注");
                    searchType = 3;
                }
                // Changing the search type does not reload. The new type takes effect on the next
                // search, refresh or filter change.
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
     * Only the field that matches searchType gets the box text; the other two are cleared, so at
     * most one text filter is sent. Any other searchType leaves all three unchanged.
     */
    private void updateSearchParams() {
        if (searchType == 1) {
            searchNumber = et_search.getText().toString();
            searchHandler = "";
            searchRemark = "";
        } else if (searchType == 2) {
            searchNumber = "";
            searchHandler = et_search.getText().toString();
            searchRemark = "";
        } else if (searchType == 3) {
            searchNumber = "";
            searchHandler = "";
            searchRemark = et_search.getText().toString();
        }
    }

    @OnClick(R.id.search)
    public void search() {
        // Starts the search over from page 1 using the text currently in the box.
        records = new ArrayList<>();
        loadRecords(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the returning screen sets result code 1 and sends data back. The
        // request code is not checked.
        if (data != null) {
            if (resultCode == 1) {
                records = new ArrayList<>();
                loadRecords(1);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_in_list);
        ButterKnife.bind(this);
        company = SpUtils.getInstance(this).getString("shoes_cmp", "");
        // token has no default here, so it stays null if none was stored and is passed to every
        // request as is.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        role = SpUtils.getInstance(this).getInt("shoes_role", 0);
        // Optional "start" and "end" extras let the screen open with a date range already set.
        // Only the presence of "start" is checked; when it is absent, both bounds are cleared.
        startDate = getIntent().getStringExtra("start");
        endDate = getIntent().getStringExtra("end");
        if (startDate == null) {
            startDate = "";
            endDate = "";
        } else {
            if (!StringUtils.isEmpty(startDate)) {
                tv_date.setText(startDate + "至" + endDate);
            }
        }
        // The adapter must exist before any response reaches next(), and the pickers and popups
        // must exist before their fields can be tapped. That is why the init calls come before
        // loadRecords.
        initOrderList();
        initDatePicker();
        initSortPopup();
        // The warehouse fetch runs alongside the first record fetch. Record loading does not wait
        // for it, since warehouseId starts empty.
        loadWarehouses(token, "1", "10000", "", "");
        initSearchTypePopup();
        initRefreshLayout();
        records = new ArrayList<>();
        loadRecords(1);
        // Any editor action, such as the keyboard's search or done key, reloads from page 1.
        // Returning false keeps the default handling of the action.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                records = new ArrayList<>();
                loadRecords(1);
                return false;
            }
        });
    }
}
