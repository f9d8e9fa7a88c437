/*
 * Shows a paged list of material purchase orders fetched through MaterialManagerModel, with
 * filters for order state and date range, a sort field and direction, and a text search whose
 * meaning depends on the chosen search type. Each filter, sort, search or refresh action replaces
 * orderList with an empty list and calls loadPage(1), which reads the search box and then
 * requestOrders. That request's observer appends the returned page to orderList, hands the list to
 * the adapter, and updates the order count and money total. Load-more reuses the stored criteria
 * and asks for pageIndex + 1 while that page is within ceil(total / 10). onCreate reads the role
 * and the date defaults and builds the adapter and popups before the first loadPage(1).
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
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.DensityUtils;
import com.shuntong.a25175utils.DateRangePicker;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Adapter.Material.MaterialOrderListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialListBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class MaterialOrderListActivity extends BaseActivity {
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;// 刷新
    @BindView(R.id.order_list)
    RecyclerView rv_order_list;// 列表
    @BindView(R.id.tv_empty)
    TextView tv_empty;// 暂无数据
    @BindView(R.id.total_p_price)
    TextView tv_total_p_price;// 总计订单
    @BindView(R.id.pay_price)
    TextView tv_pay_price;// 总计金额
    private MaterialOrderListAdapter orderAdapter;// 采购单适配器
    @BindView(R.id.state)
    TextView tv_state;// 状态筛选器
    @BindView(R.id.sort)
    TextView tv_sort;// 排序
    private PopupWindow statePopup;// 状态筛选窗口
    private SortListAdapter stateAdapter;// 状态列表适配器
    private PopupWindow sparePopup;
    private SortListAdapter spareAdapter;
    private PopupWindow sortPopup;// 排序选择窗口
    private SortListAdapter sortAdapter;// 排序列表适配器
    @BindView(R.id.et_search)
    MyEditText et_search;// 搜索框
    @BindView(R.id.search_type)
    TextView tv_search_type;// 筛选器
    private SortListAdapter searchTypeAdapter;
    private PopupWindow searchTypePopup;
    /**
     * Empty means no state filter; otherwise one of "1" to "4", taken from the parallel values
     * list in setupStatePopup.
     */
    private String stateFilter = "";// 状态筛选
    private String spareFilter = "";
    /**
     * Server sort key, always one of the values list in setupSortPopup; it starts as the date key.
     */
    private String sortField = "cdate";// 排序
    /**
     * Flipped between "asc" and "desc" by order(), which also swaps the arrow icon.
     */
    private String sortOrder = "desc";// 排序
    /**
     * After readSearchInput, at most one of these six search fields holds the box text; the other
     * five are empty.
     */
    private String orderNumber = "";// 按采购单号搜索
    private String customerName = "";// 按客户名称搜索
    private String supplierName = "";// 按供应商名称搜索
    private String productName = "";// 按商品名称搜索
    private String spareText = "";// 按经办人搜索
    private String startDate = "";// 按开始日期搜索
    private String endDate = "";// 按结束日期搜索
    private String remarkText = "";// 按备注搜索
    /**
     * The last page loaded, 1-based once a page has loaded. It is read by load-more.
     */
    private int pageIndex;// 当前第几页
    /**
     * Total matching orders reported by the last successful response, or 0 after an empty one;
     * load-more derives the page count from it.
     */
    private int total;// 数据总数
    private DateRangePicker datePopup;// 日期选择器
    @BindView(R.id.date)
    TextView tv_date;// 日期搜索
    @BindView(R.id.order)
    ImageView iv_order;// 升序/降序图标
    /**
     * Replaced on every request, so only the most recent observer is kept here.
     */
    private BaseHttpObserver<MaterialListBean> orderObserver;// 采购列表
    /**
     * Accumulates every loaded page; callers swap in a new empty list before loadPage(1) so page 1
     * does not append to old rows.
     */
    private List<MaterialListBean.DataBean> orderList = new ArrayList<>();// 采购列表项
    private String companyCode;// 公司名称
    private String token;// 用户凭证
    private int role;// 员工角色
    private int spareInt;
    private int searchType = 1;// 按单号搜索：1；按供应商搜索：2；按客户名称搜索：3；按商品名称搜索：4；按经办人搜索：5;按备注搜索6.

    /**
     * 获取采购单列表
     *
     * @param index 第几页
     */
    private void loadPage(int index) {
        // 读取搜索框的内容
        if (index == 1)
            readSearchInput();
        // The page size "10" must stay equal to the divisor in onLoadMore, or load-more will
        // miscount pages; the reserved slot is always sent empty.
        requestOrders(token, index, "10", orderNumber, supplierName, "", productName, spareText, customerName, stateFilter, startDate, endDate, remarkText, sortField, sortOrder);
    }

    /**
     * 获取采购单列表
     *
     * @param pageIndex      第几页
     * @param number         每页显示几条
     * @param productName    商品名称
     * @param customerName   客户名称
     * @param sortType       排序
     */
    private void requestOrders(String token, int pageIndex, String number, String orderNumber, String supplierName,
                               String reserved, String productName, String employeeName, String customerName,
                               String stateF, String beginDate, String finishDate,
                               String remark, String sortType, String sortOrder) {
        // pageIndex records the page that was requested once the request succeeds, not when it
        // is sent. Load-more computes the next page from it.
        showProgress("");
        // The previous observer is handed to disposeObserver before the field is overwritten, so
        // the old request no longer has a live reference in this activity.
        BaseHttpObserver.disposeObserver(orderObserver);
        orderObserver = new BaseHttpObserver<MaterialListBean>() {
            @Override
            public void next(MaterialListBean materialListBean, int count) {
                // Captures the page this request asked for, so pageIndex only advances after the
                // server answers for it.
                MaterialOrderListActivity.this.pageIndex = pageIndex;
                if (materialListBean.getTotal() > 0) {
                    // Rows are appended, not replaced: page 2 adds its rows after page 1's, which
                    // is why every reset path empties orderList first.
                    for (MaterialListBean.DataBean ot : materialListBean.getData()) {
                        orderList.add(ot);
                    }
                    orderAdapter.setData(orderList);
                    orderAdapter.notifyDataSetChanged();
                    // Only updated when the result is non-empty; the else branch sets it to 0 so
                    // load-more then finds no pages.
                    total = materialListBean.getTotal();
                    String totalPriceStr = getResources().getString(R.string.order_num, materialListBean.getTotal());
                    tv_total_p_price.setText(totalPriceStr);
                    // The money sum string is parsed to a double, reformatted, then split at its
                    // decimal point: with a formatted value of "12345.60", intStr becomes "12345",
                    // is grouped by formatThousands, and ".60" is appended back.
                    String moneySum = StringUtils.toMoneyString(Double.parseDouble(materialListBean.getMoneySum()));
                    moneySum = StringUtils.formatDecimal(moneySum);
                    // Relies on the formatted string containing a "."; everything before it is
                    // parsed as a long for grouping.
                    String intStr = moneySum.substring(0, moneySum.indexOf("."));
                    long salary = Long.parseLong(intStr);
                    intStr = StringUtils.formatThousands(salary) + moneySum.substring(moneySum.indexOf("."));
                    String priceStr = "总计：￥" + intStr;
                    SpannableStringBuilder style = new SpannableStringBuilder();
                    style.append(priceStr);
                    // The span covers characters 0 to 4, the four-character prefix "总计：￥", drawing
                    // it in dark grey at 10sp without underline; the click handler is empty, so
                    // the span only restyles.
                    style.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.black_333333));
                            ds.setTextSize(DensityUtils.sp2px(10));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(@NonNull View widget) {

                        }
                    }, 0, 4, 0);
                    tv_pay_price.setText(style);
                    // 订单列表
                    tv_empty.setVisibility(View.GONE);
                    rv_order_list.setVisibility(View.VISIBLE);
                } else {
                    // 暂无数据
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_order_list.setVisibility(View.GONE);
                    // Qualified with the class name because the local String named total on the
                    // next line shadows the field.
                    MaterialOrderListActivity.this.total = 0;
                    String total = getResources().getString(R.string.order_num, 0);
                    tv_total_p_price.setText(total);
                    SpannableStringBuilder style = new SpannableStringBuilder();
                    // With no results the sum is shown as a fixed zero rather than formatted from
                    // the response.
                    style.append("总计：￥0.00");
                    style.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.black_333333));
                            ds.setTextSize(DensityUtils.sp2px(10));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(@NonNull View widget) {

                        }
                    }, 0, 4, 0);
                    tv_pay_price.setText(style);
                }
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                // The exception's toString is shown to the user as-is.
                ToastUtils.show(e.toString());
            }
        };
        // The page number is sent as a string; every filter argument is passed through in the
        // order requestOrders received it.
        MaterialManagerModel.getInstance().listOrder(token, pageIndex + "", number, orderNumber, supplierName, reserved, productName, employeeName, customerName, stateF, beginDate, finishDate, remark, sortType, sortOrder, orderObserver);
    }

    /**
     * 订单列表设置
     */
    private void setupRecyclerView() {
        // 订单列表
        orderAdapter = new MaterialOrderListAdapter(this);
        rv_order_list.setLayoutManager(new LinearLayoutManager(this));
        rv_order_list.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new MaterialOrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // getChildAdapterPosition returns -1 for a view that no longer maps to an adapter
                // item, and such clicks are ignored.
                int position = rv_order_list.getChildAdapterPosition(view);
                if (position < 0)
                    return;
                // 查看订单详情
                if (LocalPermissionRepository.getInstance().findByPermission("materialOrderDetail") != null) {
                    Intent intent = new Intent(MaterialOrderListActivity.this, MaterialOrderDetailActivity.class);
                    intent.putExtra("order_id", orderAdapter.getData().get(position).getId());
                    // Opened for result so onActivityResult can reload the list when the detail
                    // screen returns resultCode 1 with data.
                    startActivityForResult(intent, 1);
                } else {
                    ToastUtils.show("没有权限！");
                }
            }

            @Override
            public void onItemChildClick(View view) {

            }
        });
    }

    /**
     * 日期选择器设置
     */
    private void setupDatePicker() {
        String nowDate = DateUtils.getCurrentDate("-", "-", "");
        // The picker offers dates between a fixed lower bound and today; the callback receives
        // plain start and end dates.
        datePopup = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onDateSelected(String start, String end) {
                // Start and end are widened to whole days, start at 00:00:00 and end at 23:59:59,
                // so the end day is included.
                startDate = start + " 00:00:00";
                endDate = end + " 23:59:59";
                // An empty start means the range was cleared: both bounds become empty, the label
                // returns to "采购日期", and no date filter is sent.
                if (StringUtils.isEmpty(start)) {
                    startDate = "";
                    endDate = "";
                    tv_date.setText("采购日期");
                } else {
                    tv_date.setText(start + "至" + end);
                }
                // Any date change restarts paging from page 1 with an empty list.
                orderList = new ArrayList<>();
                loadPage(1);
            }
        }, "2020-01-01", nowDate, "开始时间", "结束时间");
        datePopup.setCancelable(true);
        datePopup.showSpecificTime(false);
        datePopup.setIsLoop(true);
    }

    /**
     * 排序窗口设置
     */
    private void setupSortPopup() {
        List<String> sortList = new ArrayList<>();
        sortList.add("按日期");
        sortList.add("按单号");
        sortList.add("按开单金额");
        // Labels and server keys are kept as two parallel lists; the handler-only entry is added
        // to both, or to neither, so indices stay aligned.
        if (role == 1 || role == 2)
            sortList.add("按经办人");
        sortList.add("按支付金额");
        sortList.add("按供应商");
        List<String> values = new ArrayList<>();
        values.add("cdate");
        values.add("number");
        values.add("money");
        // Same role condition as the label list above; changing one without the other would map a
        // label to the wrong key.
        if (role == 1 || role == 2)
            values.add("eid");
        values.add("paySum");
        values.add("supply");
        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(sortList);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(view);
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);
        RecyclerView sortRecyclerView = view.findViewById(R.id.sort_list);
        sortRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        sortRecyclerView.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Clicks on views without an adapter position (-1) are ignored.
                int position = sortRecyclerView.getChildAdapterPosition(view);
                if (position < 0)
                    return;
                sortAdapter.setSelected(position);
                sortAdapter.notifyDataSetChanged();
                tv_sort.setText(sortAdapter.getData().get(position));
                // Label index maps straight to key index: for role 1 or 2, position 3 is "eid";
                // for other roles position 3 is "paySum".
                sortField = values.get(position);
                sortPopup.dismiss();
                orderList = new ArrayList<>();
                loadPage(1);
            }

            @Override
            public void onItemChildClick(View view) {

            }
        });
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * 设置搜索类型弹窗
     */
    private void setupSearchTypePopup() {
        List<String> stateList = new ArrayList<>();
        stateList.add("单号");
        stateList.add("供应商");
        stateList.add("客户");
        stateList.add("商品");
        // The handler search type is only offered to roles 1 and 2, so the list has six entries
        // for them and five otherwise.
        if (role == 1 || role == 2)
            stateList.add("经办人");
        stateList.add("备注");
        searchTypeAdapter = new SortListAdapter(this);
        searchTypeAdapter.setData(stateList);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        searchTypePopup = new PopupWindow(view);
        searchTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        searchTypePopup.setFocusable(true);
        RecyclerView sortList = view.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = sortList.getChildAdapterPosition(view);
                if (position < 0)
                    return;
                searchTypeAdapter.setSelected(position);
                searchTypeAdapter.notifyDataSetChanged();
                tv_search_type.setText(searchTypeAdapter.getData().get(position));
                // Positions 0 to 3 are the same for every role and map to search types 1 to 4.
                if (position == 0) {
                    et_search.setHint("输入采购单单号");
                    searchType = 1;
                } else if (position == 1) {
                    et_search.setHint("输入供应商名称");
                    searchType = 2;
                } else if (position == 2) {
                    et_search.setHint("输入客户名称");
                    searchType = 3;
                } else if (position == 3) {
                    et_search.setHint("输入商品名称");
                    searchType = 4;
                } else if (position == 4) {
                    if (role == 1 || role == 2) {
                        et_search.setHint("输入经办人名称");
                        searchType = 5;
                    } else {
                        et_search.setHint("输入备注");
                        searchType = 6;
                    }
                } else if (position == 5) {
                    et_search.setHint("输入备注");
                    searchType = 6;
                }
                // Choosing a search type does not reload; the new type takes effect the next time
                // page 1 is requested.
                searchTypePopup.dismiss();
            }

            @Override
            public void onItemChildClick(View view) {

            }
        });
        searchTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * 状态窗口设置
     */
    private void setupStatePopup() {
        List<String> stateList = new ArrayList<>();
        stateList.add("全部");
        stateList.add("待审核");
        stateList.add("已审核/待入库");
        stateList.add("部分入库");
        stateList.add("已入库");
        List<String> values = new ArrayList<>();
        // The empty value for "全部" clears the state filter rather than sending a state code.
        values.add("");
        values.add("1");
        values.add("2");
        values.add("3");
        values.add("4");
        stateAdapter = new SortListAdapter(this);
        stateAdapter.setData(stateList);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        statePopup = new PopupWindow(view);
        statePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        statePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        statePopup.setFocusable(true);
        RecyclerView sortList = view.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(stateAdapter);
        stateAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = sortList.getChildAdapterPosition(view);
                if (position < 0)
                    return;
                stateAdapter.setSelected(position);
                stateAdapter.notifyDataSetChanged();
                // Position 0 restores the placeholder label instead of showing "全部".
                if (position == 0) {
                    tv_state.setText("单据状态");
                } else {
                    tv_state.setText(stateAdapter.getData().get(position));
                }
                // Same index into the parallel values list: position 2 sends "2" for "已审核/待入库".
                stateFilter = values.get(position);
                statePopup.dismiss();
                orderList = new ArrayList<>();
                loadPage(1);
            }

            @Override
            public void onItemChildClick(View view) {

            }
        });
        statePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * 读取搜索框的内容
     */
    private void readSearchInput() {
        // 读取搜索框的内容
        if (searchType == 1) {
            // Each branch copies the box text into the field for the current search type and
            // empties the other five, so criteria from a previously chosen type are not sent
            // again; load-more skips this method, so later pages keep page 1's criteria even if
            // the box was edited.
            orderNumber = et_search.getText().toString();
            supplierName = "";
            customerName = "";
            productName = "";
            spareText = "";
            remarkText = "";
        } else if (searchType == 2) {
            orderNumber = "";
            supplierName = et_search.getText().toString();
            spareText = "";
            customerName = "";
            productName = "";
            remarkText = "";
        } else if (searchType == 3) {
            orderNumber = "";
            supplierName = "";
            customerName = et_search.getText().toString();
            spareText = "";
            productName = "";
            remarkText = "";
        } else if (searchType == 4) {
            orderNumber = "";
            supplierName = "";
            customerName = "";
            spareText = "";
            productName = et_search.getText().toString();
            remarkText = "";
        } else if (searchType == 5) {
            orderNumber = "";
            supplierName = "";
            customerName = "";
            spareText = et_search.getText().toString();
            productName = "";
            remarkText = "";
        } else if (searchType == 6) {
            orderNumber = "";
            supplierName = "";
            customerName = "";
            spareText = "";
            productName = "";
            remarkText = et_search.getText().toString();
        }
    }

    /**
     * 设置背景透明度
     *
     * @param fl 透明度
     */
    public void setWindowAlpha(float fl) {
        // Window alpha dims the whole activity while a popup is open; each popup's dismiss
        // listener restores it to 1.0.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = fl;
        getWindow().setAttributes(lp);
    }

    /**
     * 添加订单
     */
    @OnClick(R.id.add_order)
    public void addOrder() {
        // Adding an order requires the "materialOrderAdd" permission entry; otherwise only a toast
        // is shown.
        if (LocalPermissionRepository.getInstance().findByPermission("materialOrderAdd") != null) {
            startActivity(new Intent(this, AddMaterialActivity.class));
        } else {
            ToastUtils.show("没有权限！");
        }
    }

    /**
     * 返回按钮
     */
    public void back(View view) {
        // Closes the screen without setting a result.
        finish();
    }

    /**
     * 日期筛选
     */
    @OnClick(R.id.date)
    public void date() {
        String cDate;
        // Without a stored start, the picker's current date falls back to today.
        if (StringUtils.isEmpty(startDate)) {
            cDate = DateUtils.getCurrentDate("-", "-", "-");
        } else {
            // Stored bounds carry a time after a space; only the date part before it is handed
            // back to the picker.
            cDate = startDate.substring(0, startDate.indexOf(" "));
        }

        String spDate = "";
        if (StringUtils.isEmpty(startDate)) {
            spDate = DateUtils.getCurrentDate("-", "-", "");
        } else {
            spDate = startDate.substring(0, startDate.indexOf(" "));
        }
        String epDate = "";
        // Start and end are derived separately, so a stored end is reused even when the start
        // falls back to today.
        if (StringUtils.isEmpty(endDate)) {
            epDate = DateUtils.getCurrentDate("-", "-", "");
        } else {
            epDate = endDate.substring(0, endDate.indexOf(" "));
        }
        // Reopens the picker with the previously chosen range, or today for unset bounds.
        datePopup.show(spDate, epDate, cDate, 0);
    }

    /**
     * 初始化刷新
     */
    public void setupRefresh() {
        // 设置刷新样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));// 设置顶部样式
        // Header drives pull-to-refresh and footer drives load-more.
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));// 设置底部样式
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshController) {
                orderList = new ArrayList<>();
                loadPage(1);
                // The refresh animation ends right after the request is issued, not when the
                // observer receives the result.
                refreshController.finishRefresh();
            }
        });
        // 上滑加载更多
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshController) {
                // 计算一共多少页
                int page = total / 10;
                // Rounds total / 10 up: total 23 gives 2 full pages, and the remainder 3 raises it
                // to 3.
                if ((total % 10) > 0) {
                    page++;
                }
                // After page 3 has loaded, pageIndex is 3 and 4 > 3 shows "暂无更多！"; with total 0
                // the page count is 0 and nothing is requested.
                if (pageIndex + 1 <= page) {
                    loadPage(pageIndex + 1);
                } else {
                    ToastUtils.show("暂无更多！");
                }
                // Ends the footer animation right away in both branches.
                refreshController.finishLoadMore();
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any request code as long as resultCode is 1 and data is non-null; the detail
        // screen is launched with request code 1.
        if (data != null && resultCode == 1) {
            // 刷新订单
            orderList = new ArrayList<>();
            loadPage(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_order_list);
        // 绑定第三方注解
        ButterKnife.bind(this);
        // 获取当前公司名称
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        // 获取当前用户凭证
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        // 获取当前用户角色
        role = SpUtils.getInstance(this).getInt("shoes_role", 0);
        // 获取开始时间
        startDate = getIntent().getStringExtra("start");
        // 获取结束时间
        endDate = getIntent().getStringExtra("end");
        // A non-null "start" extra overrides the stored default; its label is set only when
        // non-empty, and endDate comes from the "end" extra as given.
        if (startDate != null) {
            if (!StringUtils.isEmpty(startDate)) {
                tv_date.setText(startDate + "至" + endDate);
            }
        } else {
            // The "isDate" preference picks the default range and defaults to "2": "2" means month
            // start to today, "1" means today only, "0" means no date filter.
            String isDate = SpUtils.getInstance(this).getString("isDate", "2");
            if (isDate.equals("2")) {// 默认本月
                // Builds the first day of the current month from the year and month helpers; the
                // end is today, widened to 23:59:59.
                String st = DateUtils.getYear() + "-" + DateUtils.getMonth() + "-01";
                String ee = DateUtils.getCurrentDate("-", "-", "");
                startDate = st + " 00:00:00";
                endDate = ee + " 23:59:59";
                tv_date.setText(st + "至" + ee);
            } else if (isDate.equals("1")) {// 默认今天
                String ss = DateUtils.getCurrentDate("-", "-", "");
                String se = DateUtils.getCurrentDate("-", "-", "");
                startDate = ss + " 00:00:00";
                endDate = se + " 23:59:59";
                tv_date.setText(ss + "至" + se);
            } else if (isDate.equals("0")) {
                // Clears both bounds so no date filter is sent, and blanks the label.
                startDate = "";
                endDate = "";
                tv_date.setText("");
            }
        }
        // 设置订单列表
        setupRecyclerView();
        // 设置日期选择器
        setupDatePicker();
        // 设置排序弹窗
        setupSortPopup();
        // 设置状态弹窗
        setupStatePopup();
        // 设置搜索类型弹窗
        setupSearchTypePopup();
        // 初始化刷新
        setupRefresh();
        // The adapter, popups and refresh listeners are set up above before the first request,
        // because the observer writes to orderAdapter and the popups read role.
        orderList = new ArrayList<>();
        // 加载第一页
        loadPage(1);

        // 点击搜索框中的搜索按钮
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                orderList = new ArrayList<>();
                loadPage(1);
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs after the reload.
                return false;
            }
        });
    }

    /**
     * 排序（升序/降序）
     */
    @OnClick(R.id.order)
    public void order() {
        // Any value other than "asc" switches to ascending, so the first tap after the default
        // "desc" shows the up arrow.
        if (sortOrder.equals("asc")) {
            sortOrder = "desc";
            iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_down));
        } else {
            sortOrder = "asc";
            iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_up));
        }
        orderList = new ArrayList<>();
        loadPage(1);
    }

    /**
     * 搜索
     */
    @OnClick(R.id.search)
    public void search() {
        orderList = new ArrayList<>();
        loadPage(1);
    }

    /**
     * 搜索类型
     */
    @OnClick(R.id.search_type)
    public void search_type() {
        // The showAsDropDown overload that takes a gravity exists only from API 19, hence the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            searchTypePopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        // The dimming and update() run regardless of the version check; the dismiss listener set
        // in setupSearchTypePopup restores full alpha.
        setWindowAlpha(0.5f);
        searchTypePopup.update();
    }

    /**
     * 排序方式
     */
    @OnClick(R.id.sort)
    public void sort() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Same offset and gravity as the other two popups, anchored to the sort label.
            sortPopup.showAsDropDown(tv_sort, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        sortPopup.update();
    }

    /**
     * 状态筛选
     */
    @OnClick(R.id.state)
    public void state() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Anchored to the state label; picking an entry reloads page 1 through the listener in
            // setupStatePopup.
            statePopup.showAsDropDown(tv_state, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        statePopup.update();
    }
}
