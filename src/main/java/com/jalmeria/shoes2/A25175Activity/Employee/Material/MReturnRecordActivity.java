/*
 * Shows a paged list of material return records and lets the user filter it by date range, search
 * keyword and sort order, refresh it, and edit or delete single detail rows. Any filter change,
 * refresh, edit or delete clears returnList and calls loadPage(1). loadPage copies the search box
 * into one keyword field and then calls requestReturnList, whose observer appends each page to
 * returnList. currentPage and totalCount are set from requests and responses and decide when
 * load-more asks for the next page. showEditDialog and showDeleteDialog are public and the adapter
 * is handed this activity; edit and delete share one mutation observer and reload page 1 when they
 * succeed.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuntong.a25175utils.DateRangePicker;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.DensityUtils;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.Material.MReturnRecordAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Bean.Material.MReturnRecordBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter state is held in fields, not read from the views on each request. The order of steps in
 * onCreate matters: the date range must be settled and the adapter created before the first
 * loadPage(1).
 */
public class MReturnRecordActivity extends BaseActivity {

    //刷新
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    //搜索输入框
    @BindView(R.id.et_search)
    MyEditText et_search;
    //排序方式
    @BindView(R.id.sort)
    TextView tv_sort;
    //订单顺序
    @BindView(R.id.order)
    ImageView iv_order;
    //日期
    @BindView(R.id.date)
    TextView tv_date;
    //搜索方式
    @BindView(R.id.search_type)
    TextView tv_search_type;
    //退货记录列表
    @BindView(R.id.order_list)
    RecyclerView rv_order_list;

    /**
     * Label for the quantity sum that the server returns with each page.
     */
    @BindView(R.id.total_p_price)
    TextView tv_total_p_price;

    /**
     * Label for the money sum, styled with a span in the list response handler.
     */
    @BindView(R.id.pay_price)
    TextView tv_pay_price;

    /**
     * Placeholder shown in place of the list when the server reports zero records.
     */
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Built once in initDatePicker; date() reopens it preset to the current range.
     */
    private DateRangePicker datePicker;
    /**
     * sortAdapter backs the sort-field popup and searchTypeAdapter backs the search-type popup;
     * each one keeps its own selected row.
     */
    private SortListAdapter sortAdapter, spareSortAdapter1, spareSortAdapter2, searchTypeAdapter;
    private MReturnRecordAdapter returnAdapter;
    private int spareCounter = 0;
    private PopupWindow sortPopup, spareListPopup1, spareListPopup2, searchTypePopup;
    /**
     * Holds every record loaded so far across pages. Callers replace it with a new empty list
     * before loadPage(1), so a reload starts over instead of appending to old rows.
     */
    private List<MReturnRecordBean.DataBean> returnList = new ArrayList<>();

    private String spareText1 = "";
    private String spareText2 = "";

    //数据参数
    private String companyId, token;
    //分页
    private int totalCount, currentPage;
    //排序
    private String sortField = "cdate", sortOrder = "desc";
    //搜索
    private int searchType = 1;
    /**
     * Only one of the keyword fields is non-empty at a time; readSearchInput fills the one that
     * matches searchType and blanks the others.
     */
    private String numberKeyword = "";//采购单单号
    private String spareFilter1 = "";
    private String startDate = "";
    private String endDate = "";
    private int userRole;
    private String handlerKeyword = "";//经办人
    private String remarkKeyword = "";//备注
    private String spareFilter2 = "";
    private String spareFilter3 = "";
    private String supplierKeyword = "";//供应商

    //编辑与删除弹窗
    private Dialog editDialog, deleteDialog;
    private View editView, deleteView;
    /**
     * Kept so that a new list request first passes the previous observer to disposeObserver before
     * replacing it.
     */
    private BaseHttpObserver<MReturnRecordBean> listObserver;
    /**
     * Shared by editOrder and deleteOrder, so starting one passes the observer of the other, if
     * any, to disposeObserver.
     */
    private BaseHttpObserver<String> mutationObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_return_record);
        ButterKnife.bind(this);
        //初始化全局参数
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", "");
        // A missing token gives null here rather than an empty string, and that value is passed
        // unchanged to every request.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        userRole = SpUtils.getInstance(this).getInt("shoes_role", 0);
        // An explicit range from the caller takes priority over the saved date preference.
        startDate = getIntent().getStringExtra("start");
        endDate = getIntent().getStringExtra("end");
        // A non-null but empty start from the caller leaves the date label unchanged and sends
        // empty dates, which means no date filter.
        if (startDate != null) {
            if (!StringUtils.isEmpty(startDate)) {
                tv_date.setText(startDate + "至" + endDate);
            }
        } else {
            // The saved preference defaults to "2" when nothing is stored.
            String isDate = SpUtils.getInstance(this).getString("isDate", "2");
            // "2" gives the first of the current month through today, with both ends widened to
            // whole days by the 00:00:00 and 23:59:59 suffixes.
            if (isDate.equals("2")) {
                String start = DateUtils.getYear() + "-" + DateUtils.getMonth() + "-01";
                String end = DateUtils.getCurrentDate("-", "-", "");
                startDate = start + " 00:00:00";
                endDate = end + " 23:59:59";
                tv_date.setText(start + "至" + end);
            } else if (isDate.equals("1")) {
                String start = DateUtils.getCurrentDate("-", "-", "");
                String end = DateUtils.getCurrentDate("-", "-", "");
                startDate = start + " 00:00:00";
                endDate = end + " 23:59:59";
                tv_date.setText(start + "至" + end);
            } else if (isDate.equals("0")) {
                startDate = "";
                endDate = "";
                tv_date.setText("");
            }
        }
        //配置适配器
        initAdapter();
        //日历选择
        initDatePicker();
        //初始化排序弹窗
        initSortPopup();
        //编辑弹窗
        initEditDialog();
        //删除确认
        initDeleteDialog();
        //初始化搜索方式弹窗
        initSearchTypePopup();
        //初始化下拉刷新
        initRefreshLayout();
        //首次加载数据
        returnList = new ArrayList<>();
        // Loads the first page once all popups, dialogs and the adapter exist, because the
        // response handler uses the adapter and the labels.
        loadPage(1);
        //搜索监听
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Any editor action from the keyboard, such as search or done, starts a fresh search
            // from page 1.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                returnList = new ArrayList<>();
                loadPage(1);
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs after the reload.
                return false;
            }
        });
    }

    /**
     * Sends the changed quantity, price and remark for one detail row; money is always sent empty
     * by the caller.
     */
    private void editOrder(String token, String modid, String amount, String price, String money, String remark) {
        showProgress("");
        // Passes any pending edit or delete observer to disposeObserver before a new one is
        // created.
        BaseHttpObserver.disposeObserver(mutationObserver);
        mutationObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String data, int count) {
                ToastUtils.show("编辑成功！");
                // After a successful edit the list is rebuilt from page 1 so totals and rows show
                // the server's values.
                returnList = new ArrayList<>();
                loadPage(1);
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
        // The request reports back through mutationObserver: next for success, error for failure,
        // and complete to hide the progress indicator.
        MaterialManagerModel.getInstance().editOrderDetil(token, modid, amount, price, money, remark, mutationObserver);
    }


    public void back(View view) {
        finish();
    }

    /**
     * Every list load goes through here so the search box is read again right before the request
     * is sent.
     */
    private void loadPage(int page) {
        readSearchInput();
        // The page size "10" must match the divisor 10 used by the load-more handler to work out
        // the last page.
        requestReturnList(token, page, "10", numberKeyword, supplierKeyword, handlerKeyword, startDate, endDate, remarkKeyword, sortField, sortOrder);
    }


    private void requestReturnList(
            String token,
            int page,
            String limit,
            String number,
            String supplier,
            String handler,
            String startDate,
            String endDate,
            String remark,
            String sortField,
            String sortOrder
    ) {
        // currentPage is recorded when the request is sent, not when the response arrives. If the
        // request fails, it is stepped back so the next load-more asks for this page again.
        currentPage = page;
        showProgress("");
        // Passes any previous list observer to disposeObserver, so an older page request made
        // before a filter change does not feed rows into the new list.
        BaseHttpObserver.disposeObserver(listObserver);
        listObserver = new BaseHttpObserver<MReturnRecordBean>() {
            @Override
            public void next(MReturnRecordBean data, int count) {
                // The total is the server's count of matching records across all pages; zero
                // chooses the empty-state branch.
                if (data.getTotal() > 0) {
                    // Rows are appended, not replaced: page 1 is added to a list that was just
                    // emptied, and later pages extend it.
                    for (MReturnRecordBean.DataBean orderDatum : data.getData()) {
                        returnList.add(orderDatum);
                    }
                    // The adapter is given the same list object each time, then told to redraw
                    // everything.
                    returnAdapter.setData(returnList);
                    returnAdapter.notifyDataSetChanged();
                    // totalCount is updated only when the total is above zero, and the load-more
                    // handler reads it to find the last page.
                    totalCount = data.getTotal();

                    // An empty quantity sum is shown as "0".
                    String amount = StringUtils.isEmpty(data.getAmountSum()) ? "0" : data.getAmountSum();

                    tv_total_p_price.setText("总数量" + amount);

                    // The money sum is parsed as a float, rounded and formatted with StringUtils,
                    // so a non-numeric sum would throw here.
                    String price = StringUtils.formatDecimal(StringUtils.round(Float.parseFloat(data.getMoneySum())));

                    // The formatted number is split at its decimal point: the whole-number part
                    // goes through StringUtils.formatInteger, and the point and fraction are
                    // appended unchanged after the prefix.
                    String payprice = "总价：￥" + StringUtils.formatInteger(Long.parseLong(price.substring(0, price.indexOf(".")))) + price.substring(price.indexOf("."));

                    SpannableStringBuilder stylePrice = new SpannableStringBuilder();

                    stylePrice.append(payprice);
                    // The span covers only the prefix and is used for its drawing hook, not for
                    // clicks (onClick is empty): the prefix is drawn dark at 14sp with no
                    // underline, while the number keeps the TextView's own style.
                    stylePrice.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {

                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.black_333333));
                            ds.setTextSize(DensityUtils.spToPx(14));
                            ds.setUnderlineText(false);//去掉下划线
                        }
                    }, 0, "总价：￥".length(), 0);

                    // Showing the list and hiding the empty view here undoes an earlier empty
                    // result.
                    tv_pay_price.setText(stylePrice);
                    tv_empty.setVisibility(View.GONE);
                    rv_order_list.setVisibility(View.VISIBLE);
                } else {
                    // With no records the list is hidden and both totals are reset to zero, using
                    // the same prefix styling as the non-empty branch.
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_order_list.setVisibility(View.GONE);
                    tv_total_p_price.setText("总数量" + "0");
                    SpannableStringBuilder stylePrice = new SpannableStringBuilder();

                    stylePrice.append("总价：￥0.00");
                    stylePrice.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {

                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.black_333333));
                            ds.setTextSize(DensityUtils.spToPx(14));
                            ds.setUnderlineText(false);//去掉下划线
                        }
                    }, 0, "总价：￥".length(), 0);

                    tv_pay_price.setText(stylePrice);
                }
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                // For example, a failed page 3 sets currentPage to 2, and a failed first page sets
                // it to 0, so the next load-more asks for page 1 again.
                currentPage = page - 1;
                ToastUtils.show(e.toString());
            }
        };
        // The page number is sent as text built from currentPage, which was just set to page.
        MaterialManagerModel.getInstance().listMReturnRecord(
                token,
                "" + currentPage,
                limit,
                number,
                supplier,
                handler,
                startDate,
                endDate,
                remark,
                sortField,
                sortOrder,
                listObserver
        );
    }

    /**
     * Sets up the record list and its per-row actions; edit and delete are enabled only when the
     * matching permission is found.
     */
    private void initAdapter() {
        returnAdapter = new MReturnRecordAdapter(this);
        returnAdapter.setActivity(this);

        // A non-null lookup result means the permission is granted; null disables the action in
        // the adapter.
        if (LocalPermissionRepository.getInstance().findByPermission("materialReturnDetailEdit") != null) {
            returnAdapter.setEditEnabled(true);
        } else {
            returnAdapter.setEditEnabled(false);
        }

        if (LocalPermissionRepository.getInstance().findByPermission("materialReturnDetailDelete") != null) {
            returnAdapter.setDeleteEnabled(true);
        } else {
            returnAdapter.setDeleteEnabled(false);
        }

        rv_order_list.setLayoutManager(new LinearLayoutManager(this));
        rv_order_list.setAdapter(returnAdapter);

        // Row taps are checked against a permission at tap time, not when the adapter is set up.
        returnAdapter.setOnItemClickListener(new MReturnRecordAdapter.ItemActionListener() {
            @Override
            public void onItemClick(View view) {
                int position = rv_order_list.getChildAdapterPosition(view);
                // getChildAdapterPosition returns a negative value for a view that is no longer
                // bound, such as one being removed during a reload, and such taps are ignored.
                if (position < 0) return;

                if (LocalPermissionRepository.getInstance().findByPermission("materialReturnDetail") != null) {
                    Intent intent = new Intent(MReturnRecordActivity.this, MaterialReturnDetailActivity.class);
                    // The detail screen receives the record's moid as "order_id"; request code 1
                    // brings its result back to onActivityResult.
                    intent.putExtra("order_id", returnAdapter.getData().get(position).getMoid());
                    startActivityForResult(intent, 1);
                } else {
                    ToastUtils.show("没有权限！");
                }
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
    }

    /**
     * 日历选择
     */
    private void initDatePicker() {
        // Today is the latest date the picker offers, and the earliest is the fixed start passed
        // below.
        String today = DateUtils.getCurrentDate("-", "-", "");
        datePicker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onSelected(String startString, String endString) {
                // Both ends are first widened to whole-day timestamps, then cleared below if the
                // picker returned no start.
                startDate = startString + " 00:00:00";
                endDate = endString + " 23:59:59";
                // An empty start clears the date filter and shows the placeholder prompt instead
                // of a range.
                if (StringUtils.isEmpty(startString)) {
                    startDate = "";
                    endDate = "";
                    tv_date.setText("请选择日期");
                } else {
                    tv_date.setText(startString + "至" + endString);
                }
                // Choosing a range always reloads from page 1.
                returnList = new ArrayList<>();
                loadPage(1);
            }
        }, "2020-01-01", today, "开始时间", "结束时间");
        datePicker.setCancelable(true);
        datePicker.setShowTime(false);
        datePicker.setScrollLoop(true);
    }

    /**
     * 初始化排序弹窗
     */
    private void initSortPopup() {
        // The display names here and sortValues below are parallel lists: the row index picks the
        // server field at the same index.
        List<String> sortString = new ArrayList<>();
        sortString.add("按日期");
        sortString.add("按单号");
        sortString.add("按产品编号");
        sortString.add("按总金额");
        sortString.add("按数量");
        // For example, tapping the fourth row, 按总金额, sets sortField to "money".
        List<String> sortValues = new ArrayList<>();
        sortValues.add("cdate");
        sortValues.add("number");
        sortValues.add("mnumber");
        sortValues.add("money");
        sortValues.add("amount");
        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(sortString);

        // The sort and search-type popups share the popup_sort layout, and each inflates its own
        // copy.
        View sortPopupView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        sortPopupView.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(sortPopupView);
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes touch and key events, so tapping outside or pressing back
        // dismisses it, and the dismiss listener then restores the window alpha.
        sortPopup.setFocusable(true);

        RecyclerView sortList = sortPopupView.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Same check for unbound views as in the record list.
                int position = sortList.getChildAdapterPosition(view);
                if (position < 0) return;
                sortAdapter.setSelectedPosition(position);
                sortAdapter.notifyDataSetChanged();
                tv_sort.setText(sortAdapter.getData().get(position));
                // Picking a sort field keeps the current ascending or descending order and reloads
                // page 1.
                sortField = sortValues.get(position);
                sortPopup.dismiss();
                returnList = new ArrayList<>();
                loadPage(1);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        // Undoes the 0.5 dimming that sort() applies when it shows the popup.
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * 搜索方式弹窗
     */
    private void initSearchTypePopup() {
        // The handler option is added only for roles 1 and 2, so the list has four entries for
        // those roles and three for all others.
        List<String> sortString = new ArrayList<>();
        sortString.add("单号");
        sortString.add("供应商");
        // Because the handler entry may be missing, the row position alone can't give the search
        // type; the click handler also checks the role.
        if (userRole == 1 || userRole == 2) {
            sortString.add("经办人");
        }
        sortString.add("备注");
        searchTypeAdapter = new SortListAdapter(this);
        searchTypeAdapter.setData(sortString);

        View sortPopupView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        sortPopupView.setBackgroundColor(getResources().getColor(R.color.white));
        searchTypePopup = new PopupWindow(sortPopupView);
        searchTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        searchTypePopup.setFocusable(true);
        RecyclerView sortList = sortPopupView.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = sortList.getChildAdapterPosition(view);
                if (position < 0) return;
                searchTypeAdapter.setSelectedPosition(position);
                searchTypeAdapter.notifyDataSetChanged();
                tv_search_type.setText(searchTypeAdapter.getData().get(position));

                // Changing the search type only updates the hint and searchType; it does not
                // reload, so the new type takes effect on the next search.
                if (position == 0) {
                    et_search.setHint("输入采购单单号");
                    searchType = 1;
                } else if (position == 1) {
                    et_search.setHint("输入供应商名称");
                    searchType = 2;
                } else if (position == 2) {
                    // For example, with role 3 the list is [单号, 供应商, 备注], so position 2 is the
                    // remark and sets searchType to 4.
                    if (userRole == 1 || userRole == 2) {
                        et_search.setHint("输入经办人名称");
                        searchType = 3;
                    } else {
                        et_search.setHint("输入备注");
                        searchType = 4;
                    }
                } else if (position == 3) {
                    et_search.setHint("输入备注");
                    searchType = 4;
                }
                // Dismissing triggers the dismiss listener below, which restores the window alpha.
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
     * 读取搜索输入框里面的内容
     */
    private void readSearchInput() {
        // Maps searchType 1 to 4 to the order number, supplier, handler or remark keyword. Any
        // other value leaves all keyword fields as they were.
        if (searchType == 1) {
            numberKeyword = et_search.getText().toString();
            spareFilter1 = "";
            remarkKeyword = "";
            spareFilter3 = "";
            supplierKeyword = "";
            handlerKeyword = "";
        } else if (searchType == 2) {
            numberKeyword = "";
            spareFilter1 = "";
            remarkKeyword = "";
            spareFilter3 = "";
            supplierKeyword = et_search.getText().toString();
            handlerKeyword = "";
        } else if (searchType == 3) {
            numberKeyword = "";
            spareFilter1 = "";
            remarkKeyword = "";
            spareFilter3 = "";
            supplierKeyword = "";
            handlerKeyword = et_search.getText().toString();
        } else if (searchType == 4) {
            numberKeyword = "";
            spareFilter1 = "";
            remarkKeyword = et_search.getText().toString();
            spareFilter3 = "";
            supplierKeyword = "";
            handlerKeyword = "";
        }
    }

    /**
     * 编辑弹窗
     */
    private void initEditDialog() {
        // The edit dialog is built once and reused; showEditDialog refills its fields and rebinds
        // its buttons for each row.
        editView = View.inflate(this, R.layout.popup_morder_record_edit, null);
        editDialog = new Dialog(this, R.style.BottomDialog);
        editDialog.setContentView(editView);
        ViewGroup.LayoutParams layoutParams = editView.getLayoutParams();
        // The dialog content is set to the full screen width in pixels so the bottom sheet spans
        // the screen.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        editView.setLayoutParams(layoutParams);
        // The dialog sits at the bottom with a transparent window background, so only the inflated
        // layout's own background shows.
        editDialog.getWindow().setGravity(Gravity.BOTTOM);
        editDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView fxedit_cancel = editView.findViewById(R.id.close);
        fxedit_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
    }

    /**
     * 设置窗口透明度
     */
    public void setWindowAlpha(float alpha) {
        // Alpha below 1 makes the whole activity window translucent, used to dim the screen behind
        // an open popup.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    @OnClick(R.id.sort)
    public void sort() {
        // showAsDropDown with a gravity argument exists only from API 19 (KITKAT), so older
        // devices skip showing the popup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sortPopup.showAsDropDown(tv_sort, -135, 10, Gravity.BOTTOM);
        }
        // The window is dimmed whether or not the popup was shown; the dismiss listener restores
        // it to 1.
        setWindowAlpha(0.5f);
        sortPopup.update();
    }

    @OnClick(R.id.order)
    public void order() {
        // Toggles between "asc" and "desc"; any value other than "asc" becomes "asc". The arrow
        // icon is updated to match.
        if (sortOrder.equals("asc")) {
            sortOrder = "desc";
            iv_order.setImageDrawable(this.getResources().getDrawable(R.mipmap.order_down));
        } else {
            sortOrder = "asc";
            iv_order.setImageDrawable(this.getResources().getDrawable(R.mipmap.order_up));
        }
        // A new order always reloads from page 1.
        returnList = new ArrayList<>();
        loadPage(1);
    }

    @OnClick(R.id.search)
    public void search() {
        returnList = new ArrayList<>();
        loadPage(1);
    }

    @OnClick(R.id.date)
    public void date() {
        String selected;
        // With no range set, the picker is preset to today; otherwise the time part after the
        // first space is cut off, so a value ending in " 00:00:00" keeps only its date.
        if (StringUtils.isEmpty(startDate)) {
            selected = DateUtils.getCurrentDate("-", "-", "-");
        } else {
            selected = startDate.substring(0, startDate.indexOf(" "));
        }
        // The start and end preset follow the same rule: today when the range is empty, otherwise
        // the date part of the stored timestamp.
        datePicker.show((StringUtils.isEmpty(startDate) ? DateUtils.getCurrentDate("-", "-", "") : startDate.substring(0, startDate.indexOf(" "))), (StringUtils.isEmpty(endDate) ? DateUtils.getCurrentDate("-", "-", "") : endDate.substring(0, endDate.indexOf(" "))), selected, 0);
    }

    @OnClick(R.id.search_type)
    public void search_type() {
        // Same API 19 check and dimming as sort().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            searchTypePopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        searchTypePopup.update();
    }

    /**
     * Pull-to-refresh reloads page 1, and pulling up at the bottom loads the next page until the
     * last page is reached.
     */
    public void initRefreshLayout() {
        // 设置刷新视图
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // 设置加载更多视图
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // 设置刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshController) {
                // Refresh drops every loaded row and starts over from page 1 with the current
                // filters.
                returnList = new ArrayList<>();
                loadPage(1);
                // The refresh animation is stopped as soon as the request is sent, not when the
                // response arrives.
                refreshController.finishRefresh();
            }
        });
        // 加载更多：每页10条
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshController) {
                // Last page is totalCount divided by the page size of 10, rounded up. For example,
                // 23 records give 2 with a remainder of 3, so maxPage is 3.
                int maxPage = totalCount / 10;
                if (totalCount % 10 > 0) {
                    maxPage += 1;
                }
                // For example, with maxPage 3 and currentPage 3, asking for page 4 shows the
                // no-more-data toast instead of sending a request.
                if (currentPage + 1 > maxPage) {
                    ToastUtils.show("暂无更多！");
                } else {
                    loadPage(currentPage + 1);
                }
                // The footer animation is stopped at once whether or not a request was sent.
                refreshController.finishLoadMore();
            }
        });
    }

    /**
     * The delete confirmation is built once; showDeleteDialog binds its confirm button to the row
     * that is to be deleted.
     */
    public void initDeleteDialog() {
        deleteView = View.inflate(this, R.layout.confirm_back, null);
        deleteDialog = new Dialog(this, R.style.BottomDialog);
        deleteDialog.setContentView(deleteView);
        ViewGroup.LayoutParams layoutParams = deleteView.getLayoutParams();
        // The dialog is 196 pixels narrower than the screen and is centered.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        deleteView.setLayoutParams(layoutParams);
        deleteDialog.getWindow().setGravity(Gravity.CENTER);
        deleteDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView content = deleteView.findViewById(R.id.content);
        content.setText("是否将此项删除？删除后不可恢复。");
        TextView delete_cancle = deleteView.findViewById(R.id.cancle);
        delete_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
    }

    /**
     * 删除记录
     */
    private void deleteOrder(String token, String modid) {
        // Deletes one detail row by modid and, on success, reloads page 1 and closes the
        // confirmation.
        showProgress("");
        // Shares mutationObserver with editOrder, so a new delete passes any pending edit observer
        // to disposeObserver first.
        BaseHttpObserver.disposeObserver(mutationObserver);
        mutationObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String data, int count) {
                ToastUtils.show("删除成功！");
                returnList = new ArrayList<>();
                loadPage(1);
                deleteDialog.dismiss();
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
        MaterialManagerModel.getInstance().deleteDetail(token, modid, mutationObserver);
    }

    public void showDeleteDialog(final String modid) {
        // The confirm listener is replaced each time, so it deletes the modid passed in this call
        // and not one from an earlier dialog.
        TextView now_delete = deleteView.findViewById(R.id.confirm);
        now_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteOrder(token, modid);
            }
        });
        // The dialog's cancel button was wired once in initDeleteDialog; only confirm changes per
        // row.
        deleteDialog.show();
    }

    public void showEditDialog(int position) {
        // position indexes the adapter's current data, and the buttons below read that row again
        // when tapped, so a reload while the dialog is open can make them act on another row.
        EditText et_remark = editView.findViewById(R.id.et_remark);
        et_remark.setText(returnAdapter.getData().get(position).getRemark());
        TextView spec = editView.findViewById(R.id.select);
        TextView name = editView.findViewById(R.id.pname);
        name.setText(returnAdapter.getData().get(position).getMname());
        TextView number = editView.findViewById(R.id.number);
        number.setText("编号：" + returnAdapter.getData().get(position).getMnumber());
        // Each empty spec shows as "默认", and the two specs are joined with "/".
        spec.setText((StringUtils.isEmpty(returnAdapter.getData().get(position).getMspec1()) ? "默认" : returnAdapter.getData().get(position).getMspec1()) + "/" + (StringUtils.isEmpty(returnAdapter.getData().get(position).getMspec2()) ? "默认" : returnAdapter.getData().get(position).getMspec2()));
        final EditText price = editView.findViewById(R.id.price);
        // The price must parse as a float; it is rounded and formatted with StringUtils before
        // being shown.
        price.setText(StringUtils.formatDecimal(StringUtils.round(Float.parseFloat(returnAdapter.getData().get(position).getPrice()))));
        RelativeLayout rv = editView.findViewById(R.id.rv);
        rv.setVisibility(View.GONE);
        final EditText amount = editView.findViewById(R.id.amount);
        // When inter is 1 the quantity is a whole number: the keyboard allows digits only, and a
        // stored value with a decimal point is shown without its fraction, so "3.0" becomes "3".
        if (returnAdapter.getData().get(position).getInter() == 1) {
            amount.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Cuts the fraction from an amount such as "3.0" so that Integer.parseInt in the plus
            // and minus buttons can read it.
            if (returnAdapter.getData().get(position).getAmount().contains(".")) {
                amount.setText(String.valueOf(returnAdapter.getData().get(position).getAmount()).substring(0, String.valueOf(returnAdapter.getData().get(position).getAmount()).indexOf(".")));
            } else {
                amount.setText(returnAdapter.getData().get(position).getAmount());
            }
        } else {
            amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            amount.setText(returnAdapter.getData().get(position).getAmount());
        }
        TextView jian = editView.findViewById(R.id.jian1);
        // The minus button parses the current text as an int or a float, depending on inter, and
        // lowers it by 1.
        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (returnAdapter.getData().get(position).getInter() == 1) {
                    int num = Integer.parseInt(amount.getText().toString());
                    // Refuses any step that would go below zero. For example, an integer amount of
                    // 0 shows the toast and stays 0.
                    if (num - 1 < 0) {
                        ToastUtils.show("数量不可小于0！");
                        return;
                    }
                    amount.setText((num - 1) + "");

                } else {
                    Float num = Float.parseFloat(amount.getText().toString());
                    // For example, a decimal amount of 0.5 would become -0.5, so it is refused; an
                    // amount of 2.5 becomes "1.5".
                    if (num - 1 < 0) {
                        ToastUtils.show("数量不可小于0！");
                        return;
                    }
                    amount.setText((num - 1) + "");
                }
            }
        });
        TextView jia = editView.findViewById(R.id.add1);
        // The plus button has no upper limit. A decimal amount of 2.5 becomes "3.5", and a whole 2
        // written as a float shows as "3.0".
        jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (returnAdapter.getData().get(position).getInter() == 1) {
                    int num = Integer.parseInt(amount.getText().toString());
                    amount.setText((num + 1) + "");
                } else {
                    Float num = Float.parseFloat(amount.getText().toString());
                    amount.setText((num + 1) + "");
                }
            }
        });
        TextView confirm = editView.findViewById(R.id.confirm);
        // Confirm sends the values currently in the fields, not the row's stored ones; the dialog
        // closes only after the edit succeeds.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Money is sent as an empty string; only quantity, price and remark come from the
                // dialog.
                editOrder(token, returnAdapter.getData().get(position).getModid(), amount.getText().toString(), price.getText().toString(), "", et_remark.getText().toString());
            }
        });
        editDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the detail screen returns result code 1 along with a data Intent; the
        // request code is not checked.
        if (data != null && resultCode == 1) {
            returnList = new ArrayList<>();
            loadPage(1);
        }
    }
}
