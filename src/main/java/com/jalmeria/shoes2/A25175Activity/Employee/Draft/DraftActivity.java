/*
 * Shows a paged, filterable list of the employee's draft orders with a total and a received-amount
 * line above it. onCreate reads the token, company, role and default date range from SpUtils,
 * builds the list, the date picker and four option popups, and sets up pull-to-refresh; onResume
 * then starts a refresh. Each change of filter, sort, date or search resets orderList and calls
 * loadOrders(1), which copies the search box into one keyword field chosen by searchType and sends
 * every filter to requestOrders. The reply observer appends rows to orderList, fills in the totals
 * and records the page, and load-more uses that page to ask for the next ten.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Draft;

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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.shuntong.a25175utils.DateRangePicker;
import com.shuntong.a25175utils.DensityUtils;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddOrderActivity2;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.OrderDetailActivity;
import com.jalmeria.shoes2.A25175Adapter.Draft.EOrderListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.EOrderBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.OrderManagerModel;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描书：员工草稿
 */
public class DraftActivity extends BaseActivity {
    /**
     * Read once in onCreate from SpUtils and sent with every order request; token falls back to
     * null and company to an empty string when nothing is saved.
     */
    private String token, company;
    /**
     * Built once in initDatePicker; its selection callback writes startDate and endDate and
     * reloads the list.
     */
    private DateRangePicker datePicker;
    /**
     * Shared by the list callbacks: the reply observer hands it orderList, and the item click
     * handler reads rows back from it by adapter position.
     */
    private EOrderListAdapter orderAdapter;
    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.order_list)
    RecyclerView rv_order_list;
    @BindView(R.id.total_p_price)
    TextView tv_total_p_price;
    @BindView(R.id.pay_price)
    TextView tv_pay_price;
    /**
     * Read in onCreate before the popups are built, because the sort and search-type lists add a
     * salesman entry only for role 1 or 2, which shifts the positions that follow it.
     */
    private int role;
    //搜索选项
    private SortListAdapter stateAdapter, sortAdapter, payedAdapter, searchTypeAdapter;
    /**
     * Each popup is shown as a drop-down under its label; showing one dims the window to half
     * alpha, and its dismiss listener restores full alpha.
     */
    private PopupWindow statePopup, sortPopup, payedPopup, searchTypePopup;
    @BindView(R.id.order)
    ImageView iv_order;
    @BindView(R.id.state)
    TextView tv_state;
    @BindView(R.id.sort)
    TextView tv_sort;
    @BindView(R.id.payed)
    TextView tv_payed;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_type)
    TextView tv_search_type;
    @BindView(R.id.et_search)
    MyEditText et_search;
    /*筛选条件*/
    private String stateFilter = "", payedFilter = "";//支付状态
    /**
     * Sent as the sort and order arguments; sortField takes its value from the sort popup, and
     * sortOrder switches between asc and desc each time order() runs.
     */
    private String sortField = "number", sortOrder = "desc";//排序
    /*搜索关键字*/
    private String orderNoKeyword = "", customerKeyword = "", startDate = "", endDate = "",
            noteKeyword = "", salesmanKeyword = "", productKeyword = "", remarkKeyword = "", addressKeyword = "";
    /**
     * Selects which keyword field readSearchKeyword fills, from 1 to 7. The search-type popup sets
     * it and it starts at 1, the order number.
     */
    private int searchType = 1;
    //订单列表
    private int total, page, pageCount;
    /**
     * Each reply appends its rows to this list. Each reload replaces it with a new empty list
     * before loading page 1, so only load-more keeps earlier rows.
     */
    private List<OrderBean> orderList = new ArrayList<>();
    /**
     * Holds only the observer of the latest request; requestOrders passes the old one to
     * disposeObserver before it makes a new one.
     */
    private BaseHttpObserver<EOrderBean> orderObserver;

    /**
     * 查询订单(刷新)
     */
    private void loadOrders(int page) {
        // Reads the search box first, so any search text typed since the last call is sent with
        // this request.
        readSearchKeyword();
        // The page size is fixed at ten, and load-more uses the same ten to work out the page
        // count from total.
        requestOrders(token, company, page, "10", sortField, sortOrder, stateFilter, payedFilter,
                orderNoKeyword, customerKeyword, addressKeyword,
                startDate, endDate, noteKeyword, remarkKeyword, productKeyword, salesmanKeyword,
                "0");
    }

    /**
     * The parameters shadow the fields of the same name; inside the observer, page is the
     * requested page, and the qualified DraftActivity.this.page is the field.
     */
    private void requestOrders(String token, final String company, int page, String pageSize, String sort, String order,
                               String state, String payed, String numberKey, String khKey, String address,
                               String beginTime, String endTime, String noteKey, String remarkKey, String productKey,
                               String salesmanKey, String type) {
        // The progress indicator shown here is closed only in the observer's complete callback.
        showProgress("");
        // Runs before orderObserver is replaced, so the old observer is still reachable when it is
        // handed over.
        BaseHttpObserver.disposeObserver(orderObserver);
        orderObserver = new BaseHttpObserver<EOrderBean>() {
            @Override
            public void next(EOrderBean entity, int count) {
                // The page is recorded when its reply arrives, so a failed page is asked for again.
                DraftActivity.this.page = page;
                // A positive count is the server's total of matching orders; zero or less leads to
                // the empty view and zeroed totals below.
                if (count > 0) {
                    for (OrderBean item : entity.getOrderBeanList()) {
                        orderList.add(item);
                    }
                    // The adapter gets the list object itself on every reply, so it also picks up
                    // the new list after a reset.
                    orderAdapter.setData(orderList);
                    orderAdapter.notifyDataSetChanged();
                    // Kept for load-more, which divides it by the page size to get the number of
                    // pages.
                    total = count;
                    String total_p_price = "0.00";
                    // When no sum is returned, the total stays at 0.00 and is still split at the
                    // dot below.
                    if (entity.getSumPrice() != null && !StringUtils.isEmpty(entity.getSumPrice())) {
                        total_p_price = StringUtils.formatDecimal(StringUtils.round(Float.parseFloat(entity.getSumPrice())));
                    }
                    // Splits the formatted amount at its first dot: the part before the dot goes
                    // through formatInteger and the rest keeps the dot. The amount must contain a
                    // dot, or indexOf returns -1 and substring fails.
                    String yuan = StringUtils.formatInteger(Long.parseLong(total_p_price.substring(0, total_p_price.indexOf("."))));
                    String jiao = total_p_price.substring(total_p_price.indexOf("."));
                    // The order count text comes from the order_num string resource, with count as
                    // its argument.
                    String orderStatistics = "总计：￥" + yuan + jiao + "（" + getResources().getString(R.string.order_num, count) + "）";
                    SpannableStringBuilder builder1 = new SpannableStringBuilder();
                    builder1.append(orderStatistics);
                    // The span is used only for its drawing: red text with no underline, and
                    // onClick does nothing.
                    builder1.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.red_EB2700));
                            ds.setUnderlineText(false);
                        }
                    }, 3, 4 + yuan.length() + jiao.length(), 0);
                    tv_total_p_price.setText(builder1);
                    // The received amount is rounded and split at the dot in the same way as the
                    // total.
                    String payedPrice = StringUtils.formatDecimal(StringUtils.round(Float.parseFloat(entity.getSumAmount())));
                    String yuan2 = StringUtils.formatInteger(Long.parseLong(payedPrice.substring(0, payedPrice.indexOf("."))));
                    String jiao2 = payedPrice.substring(payedPrice.indexOf("."));
                    String payedStr = "已收：￥" + yuan2 + jiao2;
                    SpannableStringBuilder builder2 = new SpannableStringBuilder();
                    builder2.append(payedStr);
                    builder2.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.black_333333));
                            ds.setTextSize(DensityUtils.spToPx(10.0F));
                            ds.setUnderlineText(false);
                        }
                    }, 0, 4, 0);
                    tv_pay_price.setText(builder2);
                    tv_empty.setVisibility(View.GONE);
                    rv_order_list.setVisibility(View.VISIBLE);
                } else {
                    // An empty reply hides the list and shows fixed zero totals. It does not
                    // change total or orderList.
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_order_list.setVisibility(View.GONE);
                    String total_p_price = "0.00";
                    String orderStatistics = "总计：￥" + total_p_price + "（" + getResources().getString(R.string.order_num, 0) + "）";
                    tv_total_p_price.setText(orderStatistics);
                    tv_pay_price.setText("已收：￥" + total_p_price);
                }
            }

            @Override
            public void error(ApiException e) {
                // Errors only show a toast; the list and the page field stay as they were, so a
                // later load-more asks for the same page again.
                ToastUtils.show(e.toString());
            }

            @Override
            public void complete() {
                // Closes the progress indicator opened at the start of requestOrders.
                dismissProgress();
            }
        };
        // The page goes to the model as a string. The observer is passed as the last argument and
        // receives next, error and complete for this request.
        OrderManagerModel.getInstance().getOrderList(token, company, page + "", pageSize, sort, order,
                state, payed, numberKey, khKey, address, beginTime, endTime, noteKey, remarkKey, productKey,
                salesmanKey, type, orderObserver);
    }

    /**
     * Must run before any load, since the reply observer and the click handler both use
     * orderAdapter.
     */
    private void initOrderList() {
        orderAdapter = new EOrderListAdapter(this);
        // Puts the shared order adapter in draft mode for this screen.
        orderAdapter.setDraft(true);
        rv_order_list.setLayoutManager(new LinearLayoutManager(this));
        rv_order_list.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new EOrderListAdapter.OnOrderItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                // Views that are leaving the list can report a negative position, so the guard
                // skips those clicks and never indexes the data with -1.
                int position = rv_order_list.getChildAdapterPosition(itemView);
                if (position < 0) return;
                // Opening the detail screen needs the orderDetail permission in the local
                // repository; without it only a toast is shown.
                if (LocalPermissionRepository.getInstance().findByPermission("orderDetail") != null) {
                    Intent intent = new Intent(DraftActivity.this, OrderDetailActivity.class);
                    intent.putExtra("order_id", orderAdapter.getData().get(position).getId());
                    // Passed with the order id so the detail screen opens the order as a draft.
                    intent.putExtra("isDraft", true);
                    startActivity(intent);
                } else {
                    ToastUtils.show("没有权限！");
                }
            }

            @Override
            public void onItemLongClick(View itemView) {

            }
        });
    }

    private void initDatePicker() {
        // Today's date is the upper limit of the picker's range, and the fixed start date in the
        // code is its lower limit.
        String enddate = DateUtils.getCurrentDate("-", "-", "");
        datePicker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onSelected(String startyear, String endyear) {
                // Adds times to the chosen days so the range covers both whole days, from midnight
                // at the start to the last second at the end.
                startDate = startyear + " 00:00:00";
                endDate = endyear + " 23:59:59";
                // An empty start means the range was cleared: both dates go back to empty, and the
                // label shows the default text again.
                if (StringUtils.isEmpty(startyear)) {
                    startDate = "";
                    endDate = "";
                    tv_date.setText("订货日期");
                } else {
                    tv_date.setText(startyear + "至" + endyear);
                }
                // Resets the list before loading page 1, so the new range's rows do not append to
                // the old ones.
                orderList = new ArrayList<>();
                loadOrders(1);
            }
        }, "2020-01-01", enddate, "开始时间", "结束时间");
        datePicker.setCancelable(true);
        datePicker.setShowTime(false);
        datePicker.setScrollLoop(true);
    }

    private void initSortPopup() {
        final List<String> data = new ArrayList<>();
        data.add("按单号");
        data.add("按客户");
        // The salesman entry here and the enumber value below use the same role test, so data and
        // values stay parallel. For other roles, position 2 is the receivable entry and maps to
        // sum.
        if (role == 1 || role == 2) {
            data.add("按销售员");
        }
        data.add("按应收款");
        data.add("按已收款");
        data.add("按日期");
        final List<String> values = new ArrayList<>();
        values.add("number");
        values.add(" cnumber");
        if (role == 1 || role == 2) {
            values.add("enumber");
        }
        values.add("sum");
        values.add("paySum");
        values.add("date");
        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(data);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        contentView.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(contentView);
        sortPopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);
        final RecyclerView sortList = contentView.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                final int pos = sortList.getChildAdapterPosition(itemView);
                if (pos < 0) return;
                sortAdapter.setSelected(pos);
                sortAdapter.notifyDataSetChanged();
                tv_sort.setText(sortAdapter.getData().get(pos));
                // The value at the same index as the chosen label becomes sortField; the current
                // sortOrder is kept.
                sortField = values.get(pos);
                sortPopup.dismiss();
                // Each sort change starts again from an empty list at page 1.
                orderList = new ArrayList<>();
                loadOrders(1);
            }

            @Override
            public void onItemLongClick(View itemView) {
            }
        });
        //弹窗消失，屏幕变亮
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    //结算状态弹窗
    private void initPayedPopup() {
        final List<String> data = new ArrayList<>();
        data.add("全部");
        data.add("未结算");
        data.add("已结算");
        final List<String> values = new ArrayList<>();
        // The "全部" entry maps to an empty string, the same as the initial payedFilter.
        values.add("");
        values.add("0");
        values.add("1");
        payedAdapter = new SortListAdapter(this);
        payedAdapter.setData(data);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        contentView.setBackgroundColor(getResources().getColor(R.color.white));
        payedPopup = new PopupWindow(contentView);
        payedPopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        payedPopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        payedPopup.setFocusable(true);
        final RecyclerView sortList = contentView.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(payedAdapter);
        payedAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                final int pos = sortList.getChildAdapterPosition(itemView);
                if (pos < 0) return;
                payedAdapter.setSelected(pos);
                payedAdapter.notifyDataSetChanged();
                // Position 0 puts the label's default text back instead of showing "全部".
                if (pos == 0) {
                    tv_payed.setText("结算状态");
                } else {
                    tv_payed.setText(payedAdapter.getData().get(pos));
                }
                // The chosen value is kept in payedFilter and sent as the payed argument on every
                // later request.
                payedFilter = values.get(pos);
                payedPopup.dismiss();
                orderList = new ArrayList<>();
                loadOrders(1);
            }

            @Override
            public void onItemLongClick(View itemView) {

            }
        });
        //弹窗消失，屏幕变亮
        payedPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    //搜索类型弹窗
    private void initSearchTypePopup() {
        final List<String> data = new ArrayList<>();
        data.add("单号");
        data.add("客户");
        data.add("收货地址");
        data.add("商品");
        data.add("未发货商品");
        // With role 1 or 2 the salesman entry sits at position 5 and the remark entry moves to 6.
        // For other roles the remark entry is at 5, which is why the click handler tests the role
        // again at that position.
        if (role == 1 || role == 2) {
            data.add("销售员");
        }
        data.add("备注");
        searchTypeAdapter = new SortListAdapter(this);
        searchTypeAdapter.setData(data);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        contentView.setBackgroundColor(getResources().getColor(R.color.white));
        searchTypePopup = new PopupWindow(contentView);
        searchTypePopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        searchTypePopup.setFocusable(true);
        final RecyclerView sortList = contentView.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                final int pos = sortList.getChildAdapterPosition(itemView);
                if (pos < 0) return;
                searchTypeAdapter.setSelected(pos);
                searchTypeAdapter.notifyDataSetChanged();

                // Choosing a type changes only the label, the hint and searchType; the list
                // reloads on the next search or refresh.
                tv_search_type.setText(searchTypeAdapter.getData().get(pos));
                if (pos == 0) {
                    et_search.setHint("输入订单编号");
                    searchType = 1;
                } else if (pos == 1) {
                    et_search.setHint("输入客户名称");
                    searchType = 2;
                } else if (pos == 2) {
                    et_search.setHint("输入收货地址");
                    searchType = 3;
                } else if (pos == 3) {
                    et_search.setHint("输入商品编号或名称");
                    searchType = 4;
                } else if (pos == 4) {
                    et_search.setHint("输入未发货商品编号或名称");
                    searchType = 5;
                } else if (pos == 5) {
                    // Position 5 means salesman for role 1 or 2 and remark otherwise, matching the
                    // order in which the list was built.
                    if (role == 1 || role == 2) {
                        et_search.setHint("输入销售员名称");
                        searchType = 6;
                    } else {
                        et_search.setHint("输入备注");
                        searchType = 7;
                    }
                } else if (pos == 6) {
                    et_search.setHint("输入备注");
                    searchType = 7;
                }
                searchTypePopup.dismiss();
            }

            @Override
            public void onItemLongClick(View itemView) {

            }
        });
        //弹窗消失，屏幕变亮
        searchTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    private void initStatePopup() {
        final List<String> data = new ArrayList<>();
        data.add("全部");
        data.add("待确认");
        data.add("已确认/待发货");
        data.add("部分发货");
        data.add("已发货");
        data.add("已锁定");
        data.add("已关闭");
        final List<String> values = new ArrayList<>();
        // Parallel to the labels: "全部" maps to an empty string and the other entries map to the
        // codes below, in the same order.
        values.add("");
        values.add("0");
        values.add("1");
        values.add("3");
        values.add("4");
        values.add("5");
        values.add("-1");
        stateAdapter = new SortListAdapter(this);
        stateAdapter.setData(data);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        contentView.setBackgroundColor(getResources().getColor(R.color.white));
        statePopup = new PopupWindow(contentView);
        statePopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        statePopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        statePopup.setFocusable(true);
        final RecyclerView sortList = contentView.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(stateAdapter);
        stateAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                final int pos = sortList.getChildAdapterPosition(itemView);
                if (pos < 0) return;
                stateAdapter.setSelected(pos);
                stateAdapter.notifyDataSetChanged();
                // Position 0 puts the label's default text back instead of showing "全部".
                if (pos == 0) {
                    tv_state.setText("单据状态");
                } else {
                    tv_state.setText(stateAdapter.getData().get(pos));
                }
                // The chosen code becomes stateFilter and the list reloads from page 1 with it.
                stateFilter = values.get(pos);
                statePopup.dismiss();
                orderList = new ArrayList<>();
                loadOrders(1);
            }

            @Override
            public void onItemLongClick(View itemView) {
            }
        });
        //弹窗消失，屏幕变亮
        statePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * 读取搜索关键字
     */
    private void readSearchKeyword() {
        // Puts the current text into the one keyword field that matches searchType and clears the
        // other six, so a keyword from an earlier search type is never sent. If searchType matches
        // none of the branches, all keyword fields keep their old values.
        if (searchType == 1) {
            orderNoKeyword = et_search.getText().toString();
            customerKeyword = "";
            addressKeyword = "";
            noteKeyword = "";
            remarkKeyword = "";
            productKeyword = "";
            salesmanKeyword = "";
        } else if (searchType == 2) {
            orderNoKeyword = "";
            customerKeyword = et_search.getText().toString();
            addressKeyword = "";
            noteKeyword = "";
            remarkKeyword = "";
            productKeyword = "";
            salesmanKeyword = "";
        } else if (searchType == 3) {
            orderNoKeyword = "";
            customerKeyword = "";
            addressKeyword = et_search.getText().toString();
            noteKeyword = "";
            remarkKeyword = "";
            productKeyword = "";
            salesmanKeyword = "";
        } else if (searchType == 7) {
            orderNoKeyword = "";
            customerKeyword = "";
            addressKeyword = "";
            noteKeyword = "";
            remarkKeyword = et_search.getText().toString();
            productKeyword = "";
            salesmanKeyword = "";
        } else if (searchType == 4) {
            orderNoKeyword = "";
            customerKeyword = "";
            addressKeyword = "";
            noteKeyword = "";
            remarkKeyword = "";
            productKeyword = et_search.getText().toString();
            salesmanKeyword = "";
        } else if (searchType == 5) {
            orderNoKeyword = "";
            customerKeyword = "";
            addressKeyword = "";
            // The unshipped-products search (type 5) is sent through noteKeyword, which becomes
            // the noteKey argument.
            noteKeyword = et_search.getText().toString();
            remarkKeyword = "";
            productKeyword = "";
            salesmanKeyword = "";
        } else if (searchType == 6) {
            orderNoKeyword = "";
            customerKeyword = "";
            addressKeyword = "";
            noteKeyword = "";
            remarkKeyword = "";
            productKeyword = "";
            salesmanKeyword = et_search.getText().toString();
        }
    }

    /**
     * 设置窗口的透明度
     *
     * @param bgAlpha 1表示不透明
     */
    public void setWindowAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: the popups pass 0.5 to dim it, and their
        // dismiss listeners pass 1 to bring it back.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /*添加订单*/
    @OnClick({R.id.add_order})
    public void addOrder() {
        // Opening the add-order screen needs the addOrder permission in the local repository;
        // without it only a toast is shown.
        if (LocalPermissionRepository.getInstance().findByPermission("addOrder") != null) {
            Intent intent = new Intent(this, AddOrderActivity2.class);
            startActivity(intent);
        } else {
            ToastUtils.show("没有权限！");
        }
    }

    public void back(View v) {
        // Closes this screen without doing anything else.
        finish();
    }

    @OnClick({R.id.date})
    public void date() {
        String defaultStart;
        // With no range saved, the picker opens on the current date; otherwise it opens on the
        // saved start day.
        if (StringUtils.isEmpty(startDate)) {
            defaultStart = DateUtils.getCurrentDate("-", "-", "-");
        } else {
            defaultStart = startDate.substring(0, startDate.indexOf(" "));
        }
        // Saved dates carry a time after a space, so each is cut at the first space before it goes
        // to the picker; an empty date uses the current date instead.
        datePicker.show(StringUtils.isEmpty(startDate) ? DateUtils.getCurrentDate("-", "-", "") : startDate.substring(0, startDate.indexOf(" ")),
                StringUtils.isEmpty(endDate) ? DateUtils.getCurrentDate("-", "-", "") : endDate.substring(0, endDate.indexOf(" ")), defaultStart, 0);
    }

    //订单列表刷新设置
    public void initRefresh() {
        // Sets the classic header and footer the refresh layout shows for pull-down and pull-up.
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down always resets the list and loads page 1 with the current filters.
                orderList = new ArrayList<>();
                loadOrders(1);
                // The refresh is finished as soon as the request is started, not when its reply
                // arrives.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Takes the page count as the ceiling of total over the page size of ten. For
                // example, total 23 gives 2 with remainder 3, so there are 3 pages; total 20 gives
                // exactly 2.
                int num = total / 10;
                int rem = total % 10;
                if (rem > 0) {
                    pageCount = num + 1;
                } else {
                    pageCount = num;
                }
                // page holds the last page loaded, so the next page is loaded only while it
                // stays within pageCount.
                if (page + 1 > pageCount) {
                    // If page is already the last page, no request is made and only a toast is
                    // shown.
                    ToastUtils.show("暂无更多！");
                } else {
                    loadOrders(page + 1);
                }
                // Load-more is finished right away in both branches, whether or not a page was
                // requested.
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft);
        ButterKnife.bind(this);
        // Company, token and role must be read before the lists and popups are built, because the
        // popups depend on role and every request sends token and company.
        company = SpUtils.getInstance(this).getString("shoes_cmp", "");
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        role = SpUtils.getInstance(this).getInt("shoes_role", 0);
        String isDate = SpUtils.getInstance(this).getString("isDate", "2");
        // The saved setting chooses the default range. The default "2" means the current month
        // from day 01 to today, and "1" means only today.
        if (isDate.equals("2")) {//“当月”为默认选择
            String approverStartDay = DateUtils.getYear() + "-" + DateUtils.getMonth() + "-01";
            String approverEndDay = DateUtils.getCurrentDate("-", "-", "");
            startDate = approverStartDay + " 00:00:00";
            endDate = approverEndDay + " 23:59:59";
            tv_date.setText(approverStartDay + "至" + approverEndDay);
        } else if (isDate.equals("1")) {//“当日”为默认选择
            String approverStartDay = DateUtils.getCurrentDate("-", "-", "");
            String approverEndDay = DateUtils.getCurrentDate("-", "-", "");
            startDate = approverStartDay + " 00:00:00";
            endDate = approverEndDay + " 23:59:59";
            tv_date.setText(approverStartDay + "至" + approverEndDay);
        } else if (isDate.equals("0")) {//“无”为默认选择
            startDate = "";
            endDate = "";
            tv_date.setText("");
        }
        //订单列表
        initOrderList();
        // The order of the init calls is free among the popups, but each must run before its label
        // can be clicked, since the click handlers use the popup fields without a null check.
        initDatePicker();//日期
        initSortPopup();//排序
        initStatePopup();//单据状态
        initPayedPopup();
        initSearchTypePopup();
        //下拉刷新
        initRefresh();
        // Any editor action, such as pressing the keyboard's search or enter key, reloads page 1
        // with the current text.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                orderList = new ArrayList<>();
                loadOrders(1);
                // Returning false lets the system still run its default handling for the action.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the refresh layout's automatic refresh, which runs the pull-down listener set in
        // initRefresh. Each return to this screen therefore reloads page 1.
        refreshLayout.autoRefresh();
    }

    /*排序*/
    @OnClick({R.id.sort})
    public void sort() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Opens the popup under the sort label with a fixed offset. The window is dimmed after
            // this; the popup's dismiss listener undoes it.
            sortPopup.showAsDropDown(tv_sort, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        // Updates the popup after it has been shown.
        sortPopup.update();
    }

    /*排序方式（升序、降序）*/
    @OnClick(R.id.order)
    public void order() {
        // sortOrder starts as desc, so the first tap switches to ascending and shows the up arrow.
        if (sortOrder.equals("asc")) {
            sortOrder = "desc";
            iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_down));
        } else {
            sortOrder = "asc";
            iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_up));
        }
        // The new direction applies from a fresh page 1.
        orderList = new ArrayList<>();
        loadOrders(1);
    }

    /**
     * 单据状态
     */
    @OnClick({R.id.state})
    public void state() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Opens the state popup under its label; choosing an entry sets stateFilter and
            // reloads.
            statePopup.showAsDropDown(tv_state, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        statePopup.update();
    }

    /**
     * 结算状态
     */
    @OnClick({R.id.payed})
    public void payed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Opens the settlement popup under its label; choosing an entry sets payedFilter and
            // reloads.
            payedPopup.showAsDropDown(tv_payed, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        payedPopup.update();
    }

    /**
     *搜索类型
     */
    @OnClick(R.id.search_type)
    public void search_type() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Opens the search-type popup under its label; choosing an entry only changes
            // searchType and the hint.
            searchTypePopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        searchTypePopup.update();
    }


    /*搜索*/
    @OnClick(R.id.search)
    public void search() {
        // Resets the list first so the search results replace the rows shown before.
        orderList = new ArrayList<>();
        loadOrders(1);
    }
}
