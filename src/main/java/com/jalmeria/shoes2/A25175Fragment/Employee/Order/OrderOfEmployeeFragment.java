/*
 * Shows a paged list of orders for an employee report, filtered by date range, shipping state,
 * product category, a confirmed checkbox and an employee code or name typed into the search box.
 * Each filter widget writes its own field, resets the shared orders list and calls loadOrders(1).
 * loadOrders reads the search text and sends every field to OrderManagerModel through one
 * replaceable observer, which appends each page to orders and pushes totals to
 * OrderReportActivity. SmartRefreshLayout pull-down reloads page 1, and pull-up asks for page + 1
 * of 10-row pages. onCreateView must build the adapters, popups and picker before any click or
 * reply reaches them.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.ORDForEmployeeActivity2;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.OrderReportActivity;
import com.jalmeria.shoes2.A25175Adapter.Account.CategoryAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Order.OrderOfEmployeeAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByEmployeeBean2;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.OrderManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.R;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderOfEmployeeFragment extends Fragment {
    @BindView(R.id.ck_confirmed)
    CheckBox ck_confirmed;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_type)
    TextView tv_search_type;
    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.order_list)
    RecyclerView rv_order_list;
    @BindView(R.id.state)
    TextView tv_state;
    @BindView(R.id.type)
    TextView tv_type;

    /**
     * Set in onAttach; every init method uses it as the Context for views, adapters and dialogs.
     */
    private Activity activity;
    /**
     * Company code and login token are read from SpUtils in onCreateView and passed to every
     * request.
     */
    private String company;
    private String token;
    /**
     * Two instances of one adapter class back the shipping-state popup and the search-type popup.
     */
    private SortListAdapter stateSortAdapter, searchTypeAdapter;
    private PopupWindow statePopup, searchTypePopup;
    /**
     * Content view of categoryDialog, inflated in initCategoryPopup; its close, all and list views
     * are wired there.
     */
    private View categoryView;
    /**
     * page is the last page loaded, starting at 1; total is the row count the server reported.
     */
    private int page, total;
    /**
     * Either empty (no date filter) or a day followed by " 00:00:00", and endDate likewise with "
     * 23:59:59"; date() relies on that space being present.
     */
    private String startDate = ""; //开始时间
    private String endDate = "";
    /**
     * Holds the only live order request; requestOrders disposes it before replacing it, and
     * onDestroyView disposes it.
     */
    private BaseHttpObserver<OrderByEmployeeBean2> orderObserver;
    private OrderOfEmployeeAdapter orderAdapter;
    private String stateCode = ""; //发货状态（未发货:1, 已发货:2, 全部:空）

    private String categoryId = "";//商品分类id
    private String categoryName = "";//商品分类名称
    private String employeeCode = "";
    private String employeeName = "";
    /**
     * Category-tree request, disposed on reload and in onDestroyView.
     */
    private BaseHttpObserver<List<ChildrenBean>> classifyObserver;
    private CategoryAdapter categoryAdapter;
    private Dialog categoryDialog;
    private String confirmedFlag = "1"; //是否勾选已确认（是:1，否:0）
    private int searchType = 1; //默认搜索业务员编号
    private DateRangePicker dateRangeDialog;


    /**
     * Rows accumulated across pages. A new query assigns a fresh list instead of clearing this
     * one, and the adapter gets the new list from the next non-empty reply.
     */
    private List<OrderByEmployeeBean2.DataBean> orders = new ArrayList<>();


    public static OrderOfEmployeeFragment newInstance() {
        return new OrderOfEmployeeFragment();
    }

    /**
     * Opens the range picker seeded from the current filter. With startDate "D 00:00:00" the text
     * before the first space gives "D" for both the start and current day. With an empty filter it
     * falls back to today, built with a different third separator for the current day.
     */
    @OnClick(R.id.date)
    public void date() {
        String currentDay = "";
        String startday = "";
        if (StringUtils.isEmpty(startDate)) {
            currentDay = DateUtils.getToday("-", "-", "-");
        } else {
            currentDay = startDate.substring(0, startDate.indexOf(" "));
        }
        if (StringUtils.isEmpty(startDate)) {
            startday = DateUtils.getToday("-", "-", "");
        } else {
            startday = startDate.substring(0, startDate.indexOf(" "));
        }
        String endDay = "";
        if (StringUtils.isEmpty(endDate)) {
            endDay = DateUtils.getToday("-", "-", "");
        } else {
            endDay = endDate.substring(0, endDate.indexOf(" "));
        }


        dateRangeDialog.show(startday, endDay, currentDay, 0);
    }

    /**
     * The gravity overload of showAsDropDown needs API 19, hence the version check. The window is
     * dimmed here and brought back to full alpha by the dismiss listener set in initSearchPopup.
     */
    @OnClick(R.id.search_type)
    public void search_type() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            searchTypePopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f); //设置透明度
        searchTypePopup.update(); //刷新显示pop
    }

    /**
     * Same dropdown pattern as search_type, for the shipping-state popup whose dismiss listener
     * restores the alpha.
     */
    @OnClick(R.id.state)
    public void state() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statePopup.showAsDropDown(tv_state, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f); //设置透明度
        statePopup.update(); //刷新显示pop
    }

    /**
     * categoryDialog is built once in initCategoryPopup and only shown here; its content comes
     * from loadCategories.
     */
    @OnClick(R.id.type)
    public void type() {
        categoryDialog.show();
    }

    /**
     * The cast assumes the host is an Activity; the reference is kept for the init methods called
     * in onCreateView.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_of_employee, container, false);
        // Binding must come first, because every following step touches the bound views.
        ButterKnife.bind(this, view);

        company = SpUtils.getInstance(activity).getString("shoes_cmp", "");
        token = SpUtils.getInstance(activity).getString("shoes_token", null);

        // The "isDate" preference picks the default range: "2" (the default) is the first of this
        // month to today, "1" is today only, and "0" is no date filter. Any other value leaves
        // both dates empty and tv_date unchanged.
        String date = SpUtils.getInstance(activity).getString("isDate", "2");
        if (date.equals("2")) {
            String startDay = DateUtils.getYear() + "-" + DateUtils.getMonth() + "-01";
            String endDay = DateUtils.getToday("-", "-", "");
            startDate = startDay + " 00:00:00";
            endDate = endDay + " 23:59:59";
            tv_date.setText(startDay + "至" + endDay);
        } else if (date.equals("1")) {
            String startDay = DateUtils.getToday("-", "-", "");
            String endDay = DateUtils.getToday("-", "-", "");

            startDate = startDay + " 00:00:00";
            endDate = endDay + " 23:59:59";
            tv_date.setText(startDay + "至" + endDay);
        } else if (date.equals("0")) {
            startDate = "";
            endDate = "";
            tv_date.setText("");
        }

        //初始化订单列表
        initOrderList();

        //初始化搜索类型弹框
        initSearchPopup();

        //初始化日期选择弹框
        initDatePicker();

        //初始化发货状态弹框
        initStatePopup();

        //初始化商品分类弹框
        initCategoryPopup();

        //加载商品分类数据
        loadCategories(token, company);

        // 给刷新添加监听
        initRefresh();

        //搜索栏键盘事件
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Any editor action, whatever its actionId, starts a fresh search from page 1.
            // Returning false leaves the event unconsumed, so default keyboard handling still
            // runs.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                orders = new ArrayList<>();
                loadOrders(1);
                return false;
            }
        });

        // Checked before the listener is attached, so this initial state triggers no load; it
        // matches confirmedFlag's starting "1".
        ck_confirmed.setChecked(true);
        ck_confirmed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                confirmedFlag = isChecked ? "1" : "0";
                orders = new ArrayList<>();
                loadOrders(1);
            }
        });

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 every time the fragment resumes, including on first display and on return
        // from the order detail screen.
        orders = new ArrayList<>();
        loadOrders(1);
    }

    @Override
    public void onDestroyView() {
        // Disposing both observers stops replies from reaching views that are being unbound.
        BaseHttpObserver.disposeObserver(orderObserver);
        BaseHttpObserver.disposeObserver(classifyObserver);
        super.onDestroyView();
    }

    /**
     * 页面加载订单数据
     *
     * @param page
     */
    private void loadOrders(int page) {

        // Runs first so the current search text lands in employeeCode or employeeName according to
        // searchType.
        updateSearchKeyword();
        // Arguments are positional: employeeCode and employeeName fill the recipient and ktype_id
        // slots, "0" fills search_type, stateCode fills search_val and confirmedFlag fills
        // send_flag. The "10" row limit must match the 10 used in onLoadMore and buildQueryParams.
        requestOrders(
                token, page, "10", company, startDate, endDate, categoryId, "",
                "", "", "", "", employeeCode, employeeName,
                "0", stateCode, "", confirmedFlag);
    }

    /**
     * 请求订单数据
     */
    private void requestOrders(String token, int page, String limit, String cmpcode, String date1, String date2, String pcategory,
                               String product, String customer, String salesman, String pictime, String pickingpeople, String recipient,
                               String ktype_id, String search_type, String search_val, String printing, String send_flag) {

        // The progress shown here is dismissed in complete(); the host activity is reached through
        // its static getInstance.
        OrderReportActivity.getInstance().showProgress("");
        // The page number is recorded when its reply arrives, so the next load-more asks for
        // page + 1.
        // next() appends to the shared orders list, so only one order observer is kept at a time;
        // the earlier one is disposed before being replaced.
        BaseHttpObserver.disposeObserver(orderObserver);
        orderObserver = new BaseHttpObserver<OrderByEmployeeBean2>() {
            @Override
            public void next(OrderByEmployeeBean2 result, int count) {
                // The lambda parameter page shadows the field, so the qualified name is needed to
                // record which page this reply holds.
                OrderOfEmployeeFragment.this.page = page;
                // total is updated only for a non-zero count. On zero the list is hidden and the
                // adapter is not updated, so it keeps its previous rows behind the empty view.
                if (result.getTotal() > 0) {
                    for (OrderByEmployeeBean2.DataBean order : result.getData()) {
                        orders.add(order);
                    }
                    total = result.getTotal();
                    orderAdapter.setData(orders);
                    orderAdapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_order_list.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_order_list.setVisibility(View.GONE);
                }
                // Summary figures go to the host activity on every reply, empty or not; the sum
                // price arrives as a string and is parsed to a float here.
                OrderReportActivity.getInstance().updateSummary(Float.parseFloat(result.getSumPrice()),
                        result.getSumAmount(), result.getSumParts(), result.getSumUnit(), result.getTotal());
            }

            @Override
            public void complete() {
                OrderReportActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };

        OrderManagerModel.getInstance().getOrderByEmployee(
                token, page + "", limit, cmpcode, date1, date2, pcategory, product,
                customer, salesman, pictime, pickingpeople, recipient,
                ktype_id, search_type, search_val, printing, send_flag, orderObserver);
    }

    /**
     * 加载商品分类
     *
     * @param token
     * @param company
     */
    private void loadCategories(String token, String company) {
        BaseHttpObserver.disposeObserver(classifyObserver);
        classifyObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> result, int count) {

                // Replaces the whole category list with the top-level items of the reply; children
                // are inserted later by the item click handler.
                categoryAdapter.setData(result);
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
        // Must run after initCategoryPopup, because next() writes into categoryAdapter.
        ProductManagerModel.getInstance().getProdClassify(token, company, classifyObserver);
    }

    /**
     * 给刷新添加监听
     */
    public void initRefresh() {
        ClassicsHeader header = new ClassicsHeader(activity);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(activity);
        refreshLayout.setRefreshFooter(footer);
        // 刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout controller) {
                // The refresh indicator is closed at once rather than when the reply arrives; a
                // fresh list means the reply replaces rather than extends the rows.
                orders = new ArrayList<>();
                loadOrders(1);
                controller.finishRefresh();
            }
        });

        // 加载
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout controller) {
                // Page count is total rounded up over 10 rows. For total 23, i is 2 and the
                // remainder 3 gives t = 3, so after page 3 the request for 4 is refused. For total
                // 20, t is 2, and for total 0 every load-more is refused.
                int i = total / 10;
                int t = total % 10 > 0 ? i + 1 : i;
                if ((page + 1) > t) {
                    ToastUtils.showToast("暂无更多！");
                } else {
                    loadOrders(page + 1);
                }
                // Closed immediately, whether or not a request was sent.
                controller.finishLoadMore();
            }
        });
    }

    /**
     * 初始化订单列表
     */
    private void initOrderList() {
        orderAdapter = new OrderOfEmployeeAdapter(activity);
        rv_order_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_order_list.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener((new OrderOfEmployeeAdapter.OnOrderItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                // getChildAdapterPosition returns a negative value for a view with no current
                // adapter position, so such taps are ignored.
                int position = rv_order_list.getChildAdapterPosition(itemView);
                if (position < 0) {
                    return;
                }
                //跳转到ORDForEmployeeActivity2
                Intent intent = new Intent(activity, ORDForEmployeeActivity2.class);
                // The cast requires the order bean to be Serializable for the extra to be written.
                intent.putExtra("bean", (Serializable) orderAdapter.getData().get(position));
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View itemView) {

            }
        }));
    }

    /**
     * 收起分类的所有子级，返回被移除的项数
     *
     * @param bean   点击项的数据
     * @param isFrom 是否是点击分类项的第一次调用
     */
    private int collapseChildren(ChildrenBean bean, boolean isFrom) {
        // Removes a category's shown descendants from the adapter list, recursing into open ones,
        // and returns how many were removed. Example: two children, one of which is open with 3
        // children of its own, gives 2 + 3 = 5. Only the top-level call (isFrom true) clears the clicked
        // item's open flag; nested items are cleared in the loop.
        int num = 0;
        if (bean.getChildren().size() > 0) {
            List<ChildrenBean> deletes = bean.getChildren();
            num += deletes.size();
            // removeAll removes by equality from the flat adapter list, and the same children list
            // is then walked to collapse open grandchildren.
            categoryAdapter.getData().removeAll(deletes);
            for (ChildrenBean item : deletes) {
                if (item.isOpen()) {
                    item.setOpen(false);
                    num += collapseChildren(item, false);
                }
            }
        }
        if (isFrom) {
            bean.setOpen(false);
        }
        return num;
    }

    /**
     * 初始化商品分类弹框
     */
    private void initCategoryPopup() {
        categoryAdapter = new CategoryAdapter(activity);
        categoryView = View.inflate(activity, R.layout.popup_category, null);
        categoryDialog = new Dialog(activity, R.style.EndDialog);
        categoryDialog.setContentView(categoryView);
        ViewGroup.LayoutParams params = categoryView.getLayoutParams();
        // Dialog width is the screen width minus a third, e.g. 1080 - 360 = 720 px.
        // getLayoutParams is non-null only because setContentView has already attached the view.
        params.width = activity.getResources().getDisplayMetrics().widthPixels -
                activity.getResources().getDisplayMetrics().widthPixels / 3;
        categoryDialog.getWindow().setLayout(params.width, ViewGroup.LayoutParams.MATCH_PARENT);
        categoryDialog.getWindow().setGravity(Gravity.END);
        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        //关闭
        categoryView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryDialog.dismiss();
            }
        });
        //不限
        categoryView.findViewById(R.id.all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the category filter, restores the placeholder label, passes -1 as the
                // selected id and reloads from page 1.
                categoryId = "";
                categoryName = "商品分类";
                tv_type.setText(categoryName);
                categoryAdapter.setSelectedId(-1);
                categoryAdapter.notifyDataSetChanged();
                orders = new ArrayList<>();
                loadOrders(1);
                categoryDialog.dismiss();
            }
        });

        RecyclerView rv_list = categoryView.findViewById(R.id.list);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // An item with children toggles: if closed, its children are inserted right after
                // it; if open, collapseChildren counts every shown descendant and that many rows
                // after it are removed. Either way the item itself becomes the category filter.
                if (categoryAdapter.getData().get(position).getChildren().size() > 0) {
                    ChildrenBean item = categoryAdapter.getData().get(position);
                    if (!item.isOpen()) {
                        categoryAdapter.addChildren(item.getChildren(), position + 1);
                        item.setOpen(true);
                    } else if (item.isOpen()) {
                        int num = collapseChildren(item, true);
                        categoryAdapter.removeChildren(position + 1, num);
                    }

                    categoryId = item.getId() + "";
                    categoryName = item.getLabel();
                    tv_type.setText(categoryName);
                    categoryAdapter.setSelectedId(item.getId());
                    categoryAdapter.notifyDataSetChanged();
                    orders = new ArrayList<>();
                    loadOrders(1);
                } else {
                    // A leaf item only becomes the filter; the list shape is untouched.
                    categoryId = categoryAdapter.getData().get(position).getId() + "";
                    categoryName = categoryAdapter.getData().get(position).getLabel();
                    tv_type.setText(categoryName);
                    categoryAdapter.setSelectedId(categoryAdapter.getData().get(position).getId());
                    categoryAdapter.notifyDataSetChanged();
                    orders = new ArrayList<>();
                    loadOrders(1);
                }
            }
        });
    }

    /**
     * 初始化日期选择弹框
     */
    private void initDatePicker() {
        String day = DateUtils.getToday("-", "-", "");
        // The picker allows days from 2020-01-01 to today. An empty startDay from the callback
        // means the range was cleared, so the dates set just above are blanked and the placeholder
        // text is shown.
        dateRangeDialog = new DateRangePicker(activity, new DateRangePicker.DateRangeListener() {
            @Override
            public void onDateSelected(String startDay, String endDay) {
                startDate = startDay + " 00:00:00";
                endDate = endDay + " 23:59:59";
                if (StringUtils.isEmpty(startDay)) {
                    startDate = "";
                    endDate = "";
                    tv_date.setText("请选择单据日期");
                } else {
                    tv_date.setText(startDay + "至" + endDay);
                }
                orders = new ArrayList<>();
                loadOrders(1);
            }
        }, "2020-01-01", day, "开始时间", "结束时间");
        // Dates only, no time columns; the picker's scroll wheels wrap around.
        dateRangeDialog.setCancelable(true);
        dateRangeDialog.setShowTime(false);
        dateRangeDialog.setScrollLoop(true);
    }

    /**
     * 初始化搜索类型弹框
     */
    private void initSearchPopup() {
        List<String> lableList = new ArrayList<>();
        lableList.add("搜编号");
        lableList.add("搜名称");
        searchTypeAdapter = new SortListAdapter(activity);
        searchTypeAdapter.setData(lableList);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_sort, null);
        contentView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        searchTypePopup = new PopupWindow(contentView);
        searchTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets a touch outside close the popup, which also fires the dismiss listener
        // that restores the alpha.
        searchTypePopup.setFocusable(true);
        RecyclerView rv_sort_list = contentView.findViewById(R.id.sort_list);
        rv_sort_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_sort_list.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                int position = rv_sort_list.getChildAdapterPosition(itemView);
                if (position < 0) {
                    return;
                }
                searchTypeAdapter.setSelectedPosition(position);
                searchTypeAdapter.notifyDataSetChanged();
                tv_search_type.setText(searchTypeAdapter.getData().get(position));
                // Position 0 sets searchType 1 (code) and position 1 sets 2 (name). No reload
                // happens here; the choice applies at the next loadOrders through
                // updateSearchKeyword.
                if (position == 0) {
                    et_search.setHint("输入销售员编号");
                    searchType = 1;
                } else if (position == 1) {
                    et_search.setHint("输入销售员名称");
                    searchType = 2;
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
                //在dismiss中恢复透明度
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * 初始化发货状态弹框
     */
    private void initStatePopup() {
        List<String> lableList = new ArrayList<>();
        lableList.add("全部");
        lableList.add("未发货");
        lableList.add("已发货");

        // codeList is index-aligned with lableList: position 0 sends "" (all), 1 sends "1" and 2
        // sends "2", the codes the stateCode field expects.
        List<String> codeList = new ArrayList<>();
        codeList.add("");
        codeList.add("1");
        codeList.add("2");

        stateSortAdapter = new SortListAdapter(activity);
        stateSortAdapter.setData(lableList);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_sort, null);
        contentView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        statePopup = new PopupWindow(contentView);
        statePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        statePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        statePopup.setFocusable(true);
        RecyclerView rv_sort_list = contentView.findViewById(R.id.sort_list);
        rv_sort_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_sort_list.setAdapter(stateSortAdapter);
        stateSortAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                int position = rv_sort_list.getChildAdapterPosition(itemView);
                if (position < 0) {
                    return;
                }
                stateSortAdapter.setSelectedPosition(position);
                stateSortAdapter.notifyDataSetChanged();
                // Position 0 shows the placeholder title rather than its own label, since
                // selecting all is the same as no filter.
                if (position == 0) {
                    tv_state.setText("发货状态");
                } else {
                    tv_state.setText(stateSortAdapter.getData().get(position));
                }
                stateCode = codeList.get(position);

                statePopup.dismiss();
                orders = new ArrayList<>();
                loadOrders(1);
            }

            @Override
            public void onItemLongClick(View itemView) {
            }
        });

        statePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //在dismiss中恢复透明度
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param alpha
     */
    public void setWindowAlpha(float alpha) {
        // Alpha applies to the whole activity window; 0.5f dims it while a popup is open and 1f
        // restores it.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 构造查询参数
     *
     * @return
     */
    public String buildQueryParams() {
        // Requests every loaded row in one call: page 1 with limit page * 10, so after three pages
        // the limit is 30. The string starts with "&" to be appended to an existing query; emps,
        // pids and remark are empty and notsendStatus is false.
        int limit = page * 10;
        return "&emps=" + "" + "&start=" + startDate
                + "&end=" + endDate + "&pcategory=" + categoryId
                + "&sendstate=" + stateCode + "&pids=" + "" + "&remark=" + ""
                + "&notsendStatus=" + false + "&page=" + 1 + "&limit=" + limit;
    }

    /**
     * 根据搜索类型更新业务员编号或名称（编号:1，名称:2）
     */
    private void updateSearchKeyword() {
        // Exactly one of code or name carries the search text and the other is emptied, so a stale
        // value from the other mode is not sent. A searchType other than 1 or 2 leaves both as
        // they were.
        if (searchType == 1) {  //业务员编号
            employeeCode = et_search.getText().toString();
            employeeName = "";
        } else if (searchType == 2) {   //姓名
            employeeCode = "";
            employeeName = et_search.getText().toString();
        }
    }
}
