/*
 * Shows a paged, filterable order list for the signed-in company and lets the user open, add or
 * delete orders. Filter, sort, search and date fields are held as shared state on the activity.
 * Every change to them clears orderList and calls loadOrders, which moves the search text into one
 * keyword field and then calls requestOrders to fetch a page through OrderManagerModel. That
 * call's observer appends rows to the adapter and redraws the totals bar. Each picker popup is
 * built once in onCreate, and the position extra relies on the state and payment adapters already
 * existing when it is read.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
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
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuntong.a25175utils.DateRangePicker;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.DensityUtils;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.jalmeria.shoes2.A25175Adapter.Draft.EOrderListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.EOrderBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.OrderManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Order list screen; session values come from SpUtils preferences, and the start and end dates can
 * be overridden by Intent extras.
 */
public class EOrderActivity extends BaseActivity {
    @BindView(R.id.order_list)
    SwipeRecyclerView rv_order_list;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.state)
    TextView tv_state;
    @BindView(R.id.payed)
    TextView tv_payed;
    @BindView(R.id.sort)
    TextView tv_sort;
    @BindView(R.id.order)
    ImageView iv_order;
    @BindView(R.id.search_type)
    TextView tv_search_type;
    @BindView(R.id.et_search)
    MyEditText et_search;
    @BindView(R.id.total_p_price)
    TextView tv_total_p_price;
    @BindView(R.id.pay_price)
    TextView tv_pay_price;
    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * An empty string in any filter or keyword field is sent as-is and means no restriction on
     * that field.
     */
    private String stateFilter = "";
    private String payedFilter = "";
    /**
     * Holds one of the server field names from initSortPopup's orderFields list, starting with
     * date.
     */
    private String sortField = "date";
    /**
     * Holds either asc or desc; order() switches between the two and updates the arrow icon.
     */
    private String sortOrder = "desc";
    private String orderNoKeyword = "";
    private String customerKeyword = "";
    private String salesmanKeyword = "";
    private String productKeyword = "";
    private String unshippedProductKeyword = "";
    private String remarkKeyword = "";

    /**
     * Built once in initDatePicker; date() only resets its range and default before it is shown.
     */
    private DateRangePicker datePicker;

    private EOrderListAdapter orderAdapter;
    private PopupWindow sortPopup;
    private SortListAdapter sortAdapter;
    private PopupWindow statePopup;
    private SortListAdapter stateAdapter;
    private PopupWindow payedPopup;
    private SortListAdapter payedAdapter;
    private PopupWindow searchTypePopup;
    private SortListAdapter searchTypeAdapter;

    /**
     * Rows loaded so far. Each new search replaces this list, while next() appends each further
     * page to it.
     */
    private List<OrderBean> orderList = new ArrayList<>();

    /**
     * Number of 10-row pages loaded so far. Load more reads it to pick the next page, and reloads
     * use pageIndex*10 to fetch the same number of rows again.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Total number of matching orders as reported by the last successful non-empty response; load
     * more uses it to count the pages.
     */
    private int orderCount;
    private String token;
    private String companyCode;
    private String startDate;
    private String endDate;
    private int role;
    private int shopType;
    private int companyUnit;
    private String pieceUnit;
    private String pairUnit;
    private String addressKeyword = "";
    /**
     * Only one list request is tracked; requestOrders disposes the previous observer before it
     * starts a new one.
     */
    private BaseHttpObserver<EOrderBean> orderObserver;
    private BaseHttpObserver<String> stateObserver;
    private String showPrice;
    /**
     * Server state codes kept in the same order as the state popup labels, so index p in the popup
     * maps to stateValues.get(p).
     */
    private List<String> stateValues = new ArrayList<>();

    private Dialog deleteDialog;
    private View dialogView;

    /**
     * Chooses which keyword field receives the search text: 1 order number, 2 customer, 3 address,
     * 4 product, 5 unshipped product, 6 salesman, 7 remark.
     */
    private int searchMode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_order);
        StatusBarUtils.setColor(EOrderActivity.this, getResources().getColor(R.color.grey_F5F5F5));
        ButterKnife.bind(this);
        // The token defaults to null and the company code defaults to empty; both are passed
        // unchanged to every request.
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        role = SpUtils.getInstance(this).getInt("shoes_role", 0);
        companyUnit = SpUtils.getInstance(EOrderActivity.this).getInt("company_unit", 0);
        pieceUnit = SpUtils.getInstance(EOrderActivity.this).getString("jian", "件");
        pairUnit = SpUtils.getInstance(EOrderActivity.this).getString("shuang", "双");

        // 初始化日期
        startDate = getIntent().getStringExtra("start");
        endDate = getIntent().getStringExtra("end");
        showPrice = SpUtils.getInstance(this).getString("shoes_showPrice", "1");

        // With no start extra, the default range follows the isDate preference: 2 means from the
        // first of this month to today, 1 means today only, 0 means no date limit. Any other value
        // leaves both dates null.
        if (startDate == null) {
            String isDate = SpUtils.getInstance(this).getString("isDate", "2");
            if (isDate.equals("2")) {
                // The start is built from year, month and "-01", so the range always begins on the
                // first day of the current month.
                String starting = DateUtils.getYear() + "-" + DateUtils.getMonth() + "-01";
                String ending = DateUtils.format("-", "-", "");
                startDate = starting + " 00:00:00";
                endDate = ending + " 23:59:59";
                tv_date.setText(starting + "至" + ending);
            } else if (isDate.equals("1")) {
                String starting = DateUtils.format("-", "-", "");
                String ending = DateUtils.format("-", "-", "");
                startDate = starting + " 00:00:00";
                endDate = ending + " 23:59:59";
                tv_date.setText(starting + "至" + ending);
            } else if (isDate.equals("0")) {
                startDate = "";
                endDate = "";
                tv_date.setText("");
            }
        } else {
            // When extras are given, the label is set only if the start is non-empty; the end
            // extra is used as-is.
            if (!StringUtils.isEmpty(startDate)) {
                tv_date.setText(startDate + "至" + endDate);
            }
        }
        shopType = SpUtils.getInstance(this).getInt("shoes_type", 0);
        // The popup builders must run before the position handling below, because it reads
        // stateAdapter, payedAdapter and stateValues, which are created here.
        initRecyclerView();
        initDatePicker();
        initSortPopup();
        initStatePopup();
        initPayedPopup();
        initSearchTypePopup();
        initDeleteDialog();
        initRefresh();
        // Position 5 (the default) means no preset filter. Position 0 preselects the unsettled
        // entry of the payment popup. Any other value is used as an index into the state popup, so
        // it must lie between 1 and 6.
        int position = getIntent().getIntExtra("position", 5);
        if (position == 5) {

        } else if (position == 0) {
            // Index 1 of the payment popup is the unsettled entry, matching filter value "0".
            payedAdapter.setSelectedPosition(1);
            payedAdapter.notifyDataSetChanged();
            payedFilter = "0";
            tv_payed.setText("未结算");
        } else {
            // For example, position 2 shows the confirmed/awaiting-shipment label and sets
            // stateFilter to "1".
            tv_state.setText((CharSequence) stateAdapter.getData().get(position));
            stateFilter = stateValues.get(position);
            stateAdapter.setSelectedPosition(position);
            stateAdapter.notifyDataSetChanged();
        }
        orderList = new ArrayList<>();
        loadOrders(1, 10);
        // Any editor action, such as pressing the keyboard's search key, restarts the list from
        // page 1. Returning false lets the default IME handling continue as well.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    orderList = new ArrayList<>();
                    loadOrders(1, 10);
                return false;
            }
        });
    }

    @OnClick(R.id.add)
    public void addOrder() {
        if (LocalPermissionRepository.getInstance().findByPermission("addOrder") != null) {
            if (shopType == 0) {
                startActivity(new Intent(EOrderActivity.this, AddOrderActivity2.class));
            } else {
                startActivity(new Intent(EOrderActivity.this, AddOrderActivity.class));
            }
        } else {
            ToastUtils.show("没有权限！");
        }
    }

    /**
     * Call this instead of requestOrders so the search box text is first moved into the keyword
     * for the current searchMode. The final "1" is passed as the operate type.
     */
    private void loadOrders(final int pager, int size) {
        updateSearchKeyword();
        requestOrders(token, companyCode, pager, size + "", sortField, sortOrder, stateFilter, payedFilter, orderNoKeyword, customerKeyword, addressKeyword, startDate, endDate, unshippedProductKeyword, remarkKeyword, productKeyword, salesmanKeyword, "1");
    }

    /**
     * Sets pageIndex first. For a 10-row page it equals the requested page. For a larger reload it
     * is size/10, for example size "30" gives pageIndex 3, so a reload keeps the same paging
     * position.
     */
    private void requestOrders(final String token, String companyCode, int page, String size, String sortType, String sortOrder, String state, String payed, String orderNo, String customer, String address, String starting, String ending, String unshipped, String remark, String product, String salesman, String operateType) {
        if (size.equals("10")){
            pageIndex = page;
        }else {
            pageIndex = Integer.parseInt(size) / 10;
        }
        showProgress("");
        // Cancels any request still in flight, so a slow earlier response cannot append its rows
        // after a new search.
        BaseHttpObserver.disposeObserver(orderObserver);
        orderObserver = new BaseHttpObserver<EOrderBean>() {
            @Override
            public void next(EOrderBean o, int count) {
                // A count above zero means results exist. The rows are appended, so the caller
                // must already have replaced orderList when starting a new search.
                if (count > 0) {
                    for (OrderBean bean : o.getOrderBeanList()) {
                        orderList.add(bean);
                    }
                    orderAdapter.setData(orderList);
                    orderAdapter.notifyDataSetChanged();
                    orderCount = count;
                    String orderNum = getResources().getString(R.string.order_num, count);
                    // Unit mode 0 shows pieces converted to pairs, mode 1 shows only pairs, and
                    // any other mode shows pieces plus loose pairs equal to the total pairs. The
                    // order count text is appended in brackets each time.
                    if (companyUnit == 0) {
                        tv_total_p_price.setText(o.getSumAmount()+ pieceUnit+ "=" + o.getSumUnit() + pairUnit + "（" + orderNum + "）");
                    }else if (companyUnit == 1) {
                        tv_total_p_price.setText(o.getSumUnit() + pairUnit + "（" + orderNum + "）");
                    }else {
                        tv_total_p_price.setText(o.getSumAmount() + pieceUnit + o.getSumParts() + pairUnit + "=" + o.getSumUnit() + pairUnit + "（" + orderNum + "）");
                    }
                    // A sum without a decimal point gets ".00" added, so the split below always
                    // finds a point. For example "12345" becomes "12345.00".
                    String payPrice = "";
                    if (o.getSumPrice().contains(".")){
                        payPrice = o.getSumPrice();
                    }else {
                        payPrice = o.getSumPrice() + ".00";
                    }
                    // The integer part before the point is parsed as a long and given thousands
                    // grouping; the fraction, including its point, is appended again unchanged.
                    // For example "12345.6" becomes the grouped 12345 followed by ".6".
                    String yuan = payPrice.substring(0, payPrice.indexOf("."));
                    String jiao = payPrice.substring(payPrice.indexOf("."));
                    yuan = StringUtils.formatThousands(Long.parseLong(yuan));
                    payPrice = yuan + jiao;
                    String sumPrice = "总计：￥" + payPrice;
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(sumPrice);
                    // The span is used only for styling: onClick does nothing, and updateDrawState
                    // makes the label dark grey at 10sp without an underline.
                    ClickableSpan colorSpan1 = new ClickableSpan() {

                        @Override
                        public void onClick(@NonNull View view) {

                        }
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            // 设置文本颜色
                            ds.setColor(getResources().getColor(R.color.black_333333));
                            ds.setTextSize(DensityUtils.spToPx(10.0f));
                            // 去除连接下划线
                            ds.setUnderlineText(false);
                        }
                    };
                    // Characters 0 to 4 cover the four-character "总计：￥" prefix, so only the label
                    // is restyled and the amount keeps the view's own style.
                    builder.setSpan(colorSpan1,0,4,0);
                    tv_pay_price.setText(builder);
                    tv_empty.setVisibility(View.GONE);
                    rv_order_list.setVisibility(View.VISIBLE);
                }else {
                    // On an empty result the list is hidden and the empty text is shown. The
                    // adapter data is left as it was, and the totals are reset to zero orders and
                    // 0.00.
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_order_list.setVisibility(View.GONE);
                    String orderNum = getResources().getString(R.string.order_num, 0);
                    tv_total_p_price.setText(orderNum);
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append("总计：￥0.00");
                    ClickableSpan colorSpan1 = new ClickableSpan() {

                        @Override
                        public void onClick(@NonNull View view) {

                        }
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            // 设置文本颜色
                            ds.setColor(getResources().getColor(R.color.black_333333));
                            ds.setTextSize(DensityUtils.spToPx(10.0f));
                            // 去除连接下划线
                            ds.setUnderlineText(false);
                        }
                    };
                    builder.setSpan(colorSpan1,0,4,0);
                    tv_pay_price.setText(builder);
                }
            }
            @Override
            public void complete() {
                // Runs only on completion, so the progress indicator closes when the request
                // finishes.
                dismissProgress();
            }
            @Override
            public void error(ApiException e) {
                // A failed load-more rolls pageIndex back so the next attempt asks for the same
                // page again. For example a failed page 3 leaves pageIndex at 2. Reloads of more
                // than 10 rows are not rolled back.
                if (size.equals("10") && page > 1) {
                    pageIndex = page - 1;
                }
                ToastUtils.show(e.toString());
            }
        };
        // The model takes salesman, product, unshipped and remark in a different order from this
        // method's parameters, so the arguments are reordered here; keep this order if either
        // signature changes.
        OrderManagerModel.getInstance().getOrderList(token, companyCode, page + "", size, sortType, sortOrder, state, payed, orderNo, customer, address, starting, ending, salesman, product, unshipped, remark, operateType, orderObserver);
    }

    /**
     * Sets up the list with a 1dp grey divider, a right-swipe delete button that opens the confirm
     * dialog, and a tap that opens the order details.
     */
    private void initRecyclerView() {
        orderAdapter = new EOrderListAdapter(this);
        orderAdapter.setShowPrice(showPrice);
        DefaultItemDecoration mDecoration = new DefaultItemDecoration(getResources().getColor(R.color.grey_F5F5F5), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        rv_order_list.addItemDecoration(mDecoration);
        rv_order_list.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // 添加右侧的，如果不添加，则右侧不会出现菜单。
                SwipeMenuItem deleteItem = new SwipeMenuItem(EOrderActivity.this);
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setBackground(R.color.red_FF0014);
                deleteItem.setText("删除");
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                swipeRightMenu.addMenuItem(deleteItem);
            }
        });
        rv_order_list.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // Only closeMenu has an effect; the direction and position values read next are
                // discarded.
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();
                showDeleteDialog(adapterPosition);
            }
        });
        rv_order_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int adapterPosition) {
                // Details open only with the orderDetail permission. Request code 8 pairs with
                // onActivityResult, which reloads the list when the detail screen returns result
                // code 8.
                if (LocalPermissionRepository.getInstance().findByPermission("orderDetail") != null) {
                    Intent intent = new Intent(EOrderActivity.this, OrderDetailActivity.class);
                    // The adapter position is used directly as an index into the adapter's data to
                    // get the order id.
                    intent.putExtra("order_id", orderAdapter.getData().get(adapterPosition).getId());
                    startActivityForResult(intent, 8);
                }else {
                    ToastUtils.show("没有权限！");
                }
            }
        });
        rv_order_list.setLayoutManager(new LinearLayoutManager(this));
        rv_order_list.setAdapter(orderAdapter);
    }

    /**
     * Builds the delete confirmation dialog once. Its confirm button is bound in showDeleteDialog
     * instead, because that listener has to capture the row position.
     */
    private void initDeleteDialog() {
        dialogView = View.inflate(EOrderActivity.this, R.layout.confirm_back, null);
        deleteDialog = new Dialog(EOrderActivity.this, R.style.BottomDialog);
        deleteDialog.setContentView(dialogView);
        ViewGroup.LayoutParams lp = dialogView.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The dialog is the screen width minus 196 pixels, centred, and drawn on a transparent
        // window background.
        lp.width = dm.widthPixels - 196;
        dialogView.setLayoutParams(lp);
        deleteDialog.getWindow().setGravity(Gravity.CENTER);
        deleteDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv_content = dialogView.findViewById(R.id.content);
        tv_content.setText("是否删除？\n\n注意：只有未发的订单才可以删除，删除后不可恢复。");
        dialogView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
    }

    public void showDeleteDialog(int position){
        // The confirm listener is replaced on every show so it deletes the row that was just
        // swiped, not an earlier one. Deleting means setting the order state to "-2".
        dialogView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeOrderState(token, companyCode, orderAdapter.getData().get(position).getId(), "-2");
            }
        });
        deleteDialog.show();
    }

    private void initDatePicker() {
        String todayStr = DateUtils.format("-", "-", "");
        datePicker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onDateRangeSelected(String starting, String ending) {
                startDate = starting + " 00:00:00";
                endDate = ending+ " 23:59:59";
                if (StringUtils.isEmpty(starting)){
                    startDate = "";
                    endDate = "";
                    tv_date.setText("订货日期");
                }else {
                    tv_date.setText(starting+"至"+ending);
                }
                orderList = new ArrayList<>();
                loadOrders(1, 10);
            }
        }, "2020-01-01", todayStr, "开始时间", "结束时间");
        this.datePicker.setCancelable(true);
        this.datePicker.setScrollLoop(false);
        this.datePicker.setTitleVisible(true);
    }

    @OnClick(R.id.date)
    public void date(){
        // The text before the first space of a stored timestamp is its date part. When no start is
        // set, today's date is used for the range ends and the default.
        String defaultDate = "";
        if (StringUtils.isEmpty(startDate)){
            defaultDate = DateUtils.format("-", "-", "-");
        }else {
            defaultDate = startDate.substring(0, startDate.indexOf(" "));
        }
        // The range ends use the same rule: the stored date part, or today when the value is
        // empty.
        datePicker.setRange(StringUtils.isEmpty(startDate)?DateUtils.format("-", "-", ""):startDate.substring(0, startDate.indexOf(" ")), StringUtils.isEmpty(endDate)?DateUtils.format("-", "-", ""):endDate.substring(0, endDate.indexOf(" ")), defaultDate, 0);
    }

    /**
     * Builds the sort menu. The labels and orderFields are filled under the same shopType and role
     * conditions so that they stay index-aligned.
     */
    private void initSortPopup(){
        List<String> strings = new ArrayList<>();
        strings.add("按日期");
        strings.add("按单号");
        // The customer column appears only when shopType is 0, and the salesman column only for
        // roles 1 and 2. For example, shopType 0 and role 1 give date, number, cnumber, enumber,
        // sum, paySum, while shopType 1 and role 3 give date, number, sum, paySum.
        if (shopType == 0) {
            strings.add("按客户");
        }
        if (role == 1 || role == 2){
            strings.add("按销售员");
        }
        // The two amount columns use receivable/received labels when shopType is 0, and
        // payable/paid labels otherwise.
        strings.add(shopType == 0 ? "按应收款" : "按应付款");
        strings.add(shopType == 0 ? "按已收款" : "按已付款");
        final List<String> orderFields = new ArrayList<>();
        orderFields.add("date");
        orderFields.add("number");
        if (shopType == 0) {
            orderFields.add("cnumber");
        }
        if (role == 1 || role == 2){
            orderFields.add("enumber");
        }
        orderFields.add("sum");
        orderFields.add("paySum");
        sortAdapter = new SortListAdapter(EOrderActivity.this);
        sortAdapter.setData(strings);
        View customView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        customView.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(customView);
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);

        RecyclerView rv_sort_list = customView.findViewById(R.id.sort_list);
        rv_sort_list.setLayoutManager(new LinearLayoutManager(this));
        rv_sort_list.setAdapter(sortAdapter);
        sortAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // A position below zero means the view is no longer bound to the adapter, so the
                // click is ignored.
                int p = rv_sort_list.getChildAdapterPosition(view);
                if (p < 0) return;
                sortAdapter.setSelectedPosition(p);
                sortAdapter.notifyDataSetChanged();
                tv_sort.setText((CharSequence) sortAdapter.getData().get(p));
                // The new sort field takes effect only through the reload below, which starts
                // again from page 1.
                sortField = orderFields.get(p);
                sortPopup.dismiss();
                orderList = new ArrayList<>();
                loadOrders(1, 10);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        // Each popup dims the window when shown; this listener restores full opacity however the
        // popup is closed.
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    private void initPayedPopup(){
        List<String> strings = new ArrayList<>();
        strings.add("全部");
        strings.add("未结算");
        strings.add("已结算");
        // Server values for all, unsettled and settled, kept in the same order as the labels.
        final List<String> values = new ArrayList<>();
        values.add("");
        values.add("0");
        values.add("1");
        payedAdapter = new SortListAdapter(EOrderActivity.this);
        payedAdapter.setData(strings);
        View customView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        customView.setBackgroundColor(getResources().getColor(R.color.white));
        payedPopup = new PopupWindow(customView);
        payedPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        payedPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        payedPopup.setFocusable(true);

        RecyclerView rv_sort_list = customView.findViewById(R.id.sort_list);
        rv_sort_list.setLayoutManager(new LinearLayoutManager(this));
        rv_sort_list.setAdapter(payedAdapter);
        payedAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int p = rv_sort_list.getChildAdapterPosition(view);
                if (p < 0) return;
                payedAdapter.setSelectedPosition(p);
                payedAdapter.notifyDataSetChanged();
                // Choosing all shows the placeholder caption rather than the word all.
                if (p == 0){
                    tv_payed.setText("结算状态");
                }else {
                    tv_payed.setText((CharSequence) payedAdapter.getData().get(p));
                }
                payedFilter = values.get(p);
                payedPopup.dismiss();
                orderList = new ArrayList<>();
                loadOrders(1, 10);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        payedPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    @OnClick(R.id.payed)
    public void payed(){
        // The showAsDropDown overload that takes a gravity needs API 19, so on older devices the
        // window is dimmed but no popup appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            payedPopup.showAsDropDown(tv_payed, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        payedPopup.update();
    }


    /**
     * Builds the search field menu. The customer and address entries depend on shopType, and
     * salesman depends on role, so the same position means different fields in different setups.
     */
    private void initSearchTypePopup(){
        List<String> strings = new ArrayList<>();
        strings.add("单号");
        if (shopType == 0) {
            strings.add("客户");
            strings.add("收货地址");
        }
        strings.add("商品");
        strings.add("未发货商品");
        if (role == 1 || role == 2){
            strings.add("销售员");
        }
        strings.add("备注");
        searchTypeAdapter = new SortListAdapter(EOrderActivity.this);
        searchTypeAdapter.setData(strings);
        View customView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        customView.setBackgroundColor(getResources().getColor(R.color.white));
        searchTypePopup = new PopupWindow(customView);
        searchTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        searchTypePopup.setFocusable(true);

        RecyclerView rv_sort_list = customView.findViewById(R.id.sort_list);
        rv_sort_list.setLayoutManager(new LinearLayoutManager(this));
        rv_sort_list.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int p = rv_sort_list.getChildAdapterPosition(view);
                if (p < 0) return;
                searchTypeAdapter.setSelectedPosition(p);
                searchTypeAdapter.notifyDataSetChanged();
                tv_search_type.setText((CharSequence) searchTypeAdapter.getData().get(p));
                // Maps the position to searchMode for the list shown. With shopType 0 and a role
                // other than 1 or 2, position 5 is remark. With shopType 1 and role 1, position 3
                // is salesman and position 4 is remark.
                if (shopType == 0) {
                    if (p == 0) {
                        et_search.setHint("输入订单编号");
                        searchMode = 1;
                    } else if (p == 1){
                        et_search.setHint("输入客户名称");
                        searchMode = 2;
                    } else if (p == 2){
                        et_search.setHint("输入收货地址");
                        searchMode = 3;
                    } else if (p == 3){
                        et_search.setHint("输入商品编号或名称");
                        searchMode = 4;
                    } else if (p == 4){
                        et_search.setHint("输入未发货商品编号或名称");
                        searchMode = 5;
                    } else if (p == 5){
                        if (role == 1 || role == 2) {
                            et_search.setHint("输入销售员名称");
                            searchMode = 6;
                        }else {
                            et_search.setHint("输入备注");
                            searchMode = 7;
                        }
                    }else if (p == 6){
                        et_search.setHint("输入备注");
                        searchMode = 7;
                    }
                }else {
                    if (p == 0) {
                        et_search.setHint("输入订单编号");
                        searchMode = 1;
                    } else if (p == 1){
                        et_search.setHint("输入商品编号或名称");
                        searchMode = 4;
                    } else if (p == 2){
                        et_search.setHint("输入未发货商品编号或名称");
                        searchMode = 5;
                    } else if (p == 3){
                        if (role == 1 || role == 2) {
                            et_search.setHint("输入销售员名称");
                            searchMode = 6;
                        }else {
                            et_search.setHint("输入备注");
                            searchMode = 7;
                        }
                    } else if (p == 4){
                        et_search.setHint("输入备注");
                        searchMode = 7;
                    }
                }
                // Picking a search field does not reload; the new mode is used by the next search,
                // editor action or other reload.
                searchTypePopup.dismiss();
            }
            @Override
            public void onItemLongClick(View view) {

            }
        });
        searchTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    @OnClick(R.id.search_type)
    public void search_type(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            searchTypePopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        searchTypePopup.update();
    }

    /**
     * The state labels and stateValues are index-aligned. Index 0 is an empty filter, and closed
     * maps to "-1".
     */
    private void initStatePopup() {
        List<String> strings = new ArrayList<>();
        strings.add("全部");
        strings.add("待确认");
        strings.add("已确认/待发货");
        strings.add("部分发货");
        strings.add("已发货");
        strings.add("已锁定");
        strings.add("已关闭");
        // stateValues is replaced here, so onCreate's position handling only works after this
        // method has run.
        stateValues = new ArrayList<>();
        stateValues.add("");
        stateValues.add("0");
        stateValues.add("1");
        stateValues.add("3");
        stateValues.add("4");
        stateValues.add("5");
        stateValues.add("-1");
        stateAdapter = new SortListAdapter(EOrderActivity.this);
        stateAdapter.setData(strings);
        View customView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        customView.setBackgroundColor(getResources().getColor(R.color.white));
        statePopup = new PopupWindow(customView);
        statePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        statePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        statePopup.setFocusable(true);

        RecyclerView rv_sort_list = customView.findViewById(R.id.sort_list);
        rv_sort_list.setLayoutManager(new LinearLayoutManager(this));
        rv_sort_list.setAdapter(stateAdapter);
        stateAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int p = rv_sort_list.getChildAdapterPosition(view);
                if (p < 0) return;
                stateAdapter.setSelectedPosition(p);
                stateAdapter.notifyDataSetChanged();
                if (p == 0) {
                    tv_state.setText("单据状态");
                } else {
                    tv_state.setText((CharSequence) stateAdapter.getData().get(p));
                }
                // Filtering by state always restarts from page 1 with a fresh list.
                stateFilter = stateValues.get(p);
                statePopup.dismiss();
                orderList = new ArrayList<>();
                loadOrders(1, 10);
            }
            @Override
            public void onItemLongClick(View view) {
            }
        });
        statePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    @OnClick(R.id.state)
    public void state() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statePopup.showAsDropDown(tv_state, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        statePopup.update();
    }

    @OnClick(R.id.search)
    public void search(){
        orderList = new ArrayList<>();
        loadOrders(1,10);
    }

    @OnClick(R.id.order)
    public void order(){
        if (sortOrder.equals("asc")){
            sortOrder = "desc";
            iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_down));
        }else {
            sortOrder = "asc";
            iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_up));
        }
        orderList = new ArrayList<>();
        loadOrders(1,10);
    }

    @OnClick(R.id.sort)
    public void sort(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sortPopup.showAsDropDown(tv_sort,-135,10,Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        sortPopup.update();
    }

    /**
     * Sets the whole activity window's alpha. The popups pass 0.5 to dim it and their dismiss
     * listeners pass 1.0 to restore it.
     */
    public void setWindowAlpha(float value){
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = value;
        getWindow().setAttributes(params);
    }

    /**
     * Puts the search text into the one keyword field that matches searchMode and clears the other
     * six, so only one keyword filter is ever sent. A mode outside 1 to 7 would leave all seven
     * keywords as they were.
     */
    private void updateSearchKeyword(){
        if (searchMode == 1){
            orderNoKeyword = et_search.getText().toString();
            customerKeyword = "";
            addressKeyword = "";
            unshippedProductKeyword = "";
            remarkKeyword = "";
            productKeyword = "";
            salesmanKeyword = "";
        }else if (searchMode == 2){
            orderNoKeyword = "";
            customerKeyword = et_search.getText().toString();
            addressKeyword = "";
            unshippedProductKeyword = "";
            remarkKeyword = "";
            productKeyword = "";
            salesmanKeyword = "";
        }else if (searchMode == 3){
            orderNoKeyword = "";
            customerKeyword = "";
            addressKeyword = et_search.getText().toString();
            unshippedProductKeyword = "";
            remarkKeyword = "";
            productKeyword = "";
            salesmanKeyword = "";
        }else if (searchMode == 7){
            orderNoKeyword = "";
            customerKeyword = "";
            addressKeyword = "";
            unshippedProductKeyword = "";
            remarkKeyword = et_search.getText().toString();
            productKeyword = "";
            salesmanKeyword = "";
        }else if (searchMode == 4){
            orderNoKeyword = "";
            customerKeyword = "";
            addressKeyword = "";
            unshippedProductKeyword = "";
            remarkKeyword = "";
            productKeyword = et_search.getText().toString();
            salesmanKeyword = "";
        }else if (searchMode == 5){
            orderNoKeyword = "";
            customerKeyword = "";
            addressKeyword = "";
            unshippedProductKeyword = et_search.getText().toString();
            remarkKeyword = "";
            productKeyword = "";
            salesmanKeyword = "";
        }else if (searchMode == 6){
            orderNoKeyword = "";
            customerKeyword = "";
            addressKeyword = "";
            unshippedProductKeyword = "";
            remarkKeyword = "";
            productKeyword = "";
            salesmanKeyword = et_search.getText().toString();
        }
    }

    public void back(View view){
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 8 with a non-null Intent triggers a reload. The reload fetches
        // pageIndex*10 rows from page 1, so as many rows come back as were loaded before; for
        // example pageIndex 3 gives one request for 30 rows.
        if (data != null && resultCode == 8) {
            orderList = new ArrayList<>();
            loadOrders(1, pageIndex * 10);
        }
    }

    /**
     * Sends a state change for one order. On success it reloads the same number of rows, and when
     * the call completes it closes both the dialog and the progress indicator.
     */
    private void changeOrderState(String token, String companyCode, String orderId, String state){
        showProgress("");
        BaseHttpObserver.disposeObserver(stateObserver);
        stateObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String o, int count) {
                orderList = new ArrayList<>();
                loadOrders(1, pageIndex*10);
            }
            @Override
            public void complete() {
                deleteDialog.dismiss();
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        OrderManagerModel.getInstance().setOrderState(token, companyCode, orderId, state, stateObserver);
    }

    /**
     * Pull-to-refresh restarts from page 1. Load-more asks for the next 10-row page until the page
     * count implied by orderCount is reached.
     */
    public void initRefresh(){
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new com.scwang.smart.refresh.footer.ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                orderList = new ArrayList<>();
                loadOrders(1, 10);
                // The refresh animation is ended right away, without waiting for the request; the
                // progress indicator from requestOrders shows that loading is still going on.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page count is orderCount/10 rounded up. For example 23 orders gives 2 plus
                // 1, which is 3 pages, so with pageIndex 3 the next page would be 4 and the
                // no-more message is shown.
                int page = orderCount/10;
                if (orderCount%10 >0){
                    page++;
                }
                if (pageIndex + 1 > page) {
                    ToastUtils.show("暂无更多！");
                }else {
                    // A page fetched here is appended to orderList, because the list is not
                    // replaced before this call.
                    loadOrders(pageIndex+1, 10);
                }
                refreshLayout.finishLoadMore();
            }
        });
    }

}
