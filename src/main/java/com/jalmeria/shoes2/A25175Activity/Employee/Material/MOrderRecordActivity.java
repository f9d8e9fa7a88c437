/*
 * Shows a paged list of material purchase-order records fetched with the saved token, filtered by
 * one search keyword, a date range, a sort field and a sort direction. Users with the matching
 * permissions can open, edit or delete a record. A filter change, sort change, pull-to-refresh,
 * returned detail screen or successful edit or delete first replaces orderList with an empty list
 * and then calls loadPage(1), while load-more asks for the next page. loadPage copies the search
 * box into the keyword that searchType selects and hands every filter to requestOrderList, whose
 * observer appends each returned page to orderList and rewrites the two totals labels. The popups,
 * dialogs and date picker are built once in onCreate before the first load and are reused after
 * that.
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
import com.jalmeria.shoes2.A25175Adapter.Material.MOrderRecordAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Bean.Material.MOrderRecordBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class MOrderRecordActivity extends BaseActivity {


    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.pay_price)
    TextView tv_pay_price;


    private String pendingKeyword = "";
    private String pendingSearch = "";
    /**
     * Starts as "cdate", the field of the first sort entry, so the first load sorts by date before
     * the user picks a sort.
     */
    private String sortField = "cdate";
    /**
     * Holds "asc" or "desc". order() flips it, and every request sends it as is.
     */
    private String sortOrder = "desc";
    private String company;
    private String token;
    /**
     * The 1-based page last requested. requestOrderList sets it and steps it back on failure, and
     * load-more reads it to find the next page.
     */
    private int pageIndex;
    /**
     * Record count reported by the last non-empty response. Load-more uses it to compute the
     * number of 10-record pages.
     */
    private int total;
    private int unusedState;
    private SortListAdapter popupSortAdapter;
    private SortListAdapter filterSortAdapter;
    private PopupWindow filterPopup;
    private PopupWindow menuPopup;
    private String numberKeyword = "";
    private String clearedKeyword = "";
    /**
     * Holds "yyyy-MM-dd 00:00:00" or an empty string. An empty value sends no date filter, and
     * date() cuts off everything from the first space to seed the picker.
     */
    private String startDate = "";
    private String endDate = "";
    private String handlerKeyword = "";
    private String remarkKeyword = "";
    private String extraKeyword = "";
    private String extraKeyword2 = "";
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.order_list)
    RecyclerView rv_order_list;
    MOrderRecordAdapter orderAdapter;
    /**
     * Collects the records of every page loaded so far and is the list the adapter is given.
     * Callers swap in a new empty list before loading page 1, so a fresh search never appends to
     * old results.
     */
    private List<MOrderRecordBean.DataBean> orderList = new ArrayList<>();

    @BindView(R.id.total_p_price)
    TextView tv_total_p_price;
    private PopupWindow sortPopup;
    private SortListAdapter sortAdapter;
    @BindView(R.id.sort)
    TextView tv_sort;
    @BindView(R.id.order)
    ImageView iv_order;

    @BindView(R.id.tv_empty)
    TextView tv_empty;

    @BindView(R.id.et_search)
    MyEditText et_search;


    private DateRangePicker datePicker;

    private View editView;
    private Dialog editDialog;

    private View deleteView;
    private Dialog deleteDialog;

    /**
     * The single in-flight list request. It is disposed before a new one is created, so a slow
     * earlier response cannot append to the current list.
     */
    private BaseHttpObserver<MOrderRecordBean> listObserver;
    /**
     * Shared by edit and delete, so starting either one disposes the observer of any pending edit
     * or delete.
     */
    private BaseHttpObserver<String> editObserver;

    @BindView(R.id.search_type)
    TextView tv_search_type;
    private PopupWindow searchTypePopup;
    private SortListAdapter searchTypeAdapter;
    private int searchType = 1;//1单号2供应商3经办人4备注
    private int role;


    /**
     * Dims (alpha 0.5) or restores (alpha 1) the whole activity window. The popups dim it when
     * shown and their dismiss listeners restore it.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    public void back(View view) {
        finish();
    }

    @OnClick(R.id.date)
    public void date(){
        // Used only as the picker's initial selection. The range arguments below derive from the
        // stored dates in the same way, falling back to a formatted current date.
        String defaultDate;
        if (StringUtils.isEmpty(startDate))
        {
            defaultDate = DateUtils.formatDate("-","-","-");
        }
        else {
            // Stored dates carry a time after a space, such as "2024-03-01 00:00:00", so cutting
            // at the first space leaves "2024-03-01" for the picker.
            defaultDate = startDate.substring(0, startDate.indexOf(" "));
        }

        datePicker.showPicker(StringUtils.isEmpty(startDate)?DateUtils.formatDate("-","-",""):startDate.substring(0,startDate.indexOf(" ")),
                StringUtils.isEmpty(endDate)?DateUtils.formatDate("-","-",""):endDate.substring(0,endDate.indexOf(" ")),
                defaultDate,
                0);
    }

    @OnClick(R.id.search_type)
    public void search_type() {
        // The showAsDropDown overload that takes a gravity exists only from API 19 (KITKAT), hence
        // the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            searchTypePopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        setBackgroundAlpha(0.5f);
        searchTypePopup.update();
    }

    @OnClick(R.id.order)
    public void order() {
        if (sortOrder.equals("asc")) {
            sortOrder = "desc";
            iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_down));
        } else {
            sortOrder = "asc";
            iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_up));
        }
        // Toggling the direction changes the order of all records, so the list restarts from page
        // 1 instead of appending.
        orderList = new ArrayList<>();
        loadPage(1);
    }

    @OnClick(R.id.sort)
    public void sort() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sortPopup.showAsDropDown(tv_sort, -135, 10, Gravity.BOTTOM);
        }
        setBackgroundAlpha(0.5f);
        sortPopup.update();
    }

    @OnClick(R.id.search)
    public void search() {
        // Reads the search box through loadPage, which calls updateSearchKeyword, so the current
        // search type and text take effect here.
        orderList = new ArrayList<>();
        loadPage(1);
    }

    public void initDeleteDialog() {
        deleteView = View.inflate(this, R.layout.confirm_back, null);
        deleteDialog = new Dialog(this, R.style.BottomDialog);
        deleteDialog.setContentView(deleteView);
        ViewGroup.LayoutParams layoutParams = deleteView.getLayoutParams();
        // Leaves 196 pixels of screen width around the centred confirmation box. The confirm
        // button gets its listener later, in showDeleteDialog, because it needs the id of the
        // record.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        deleteView.setLayoutParams(layoutParams);
        deleteDialog.getWindow().setGravity(Gravity.CENTER);
        deleteDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView content = deleteView.findViewById(R.id.content);
        content.setText("是否将此项删除？删除后不可恢复。");
        TextView Cancle = deleteView.findViewById(R.id.cancle);
        Cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
    }

    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout sender) {
                // Refresh discards the loaded pages and fetches page 1 again. finishRefresh runs
                // at once and does not wait for the response.
                orderList = new ArrayList<>();
                loadPage(1);
                sender.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout sender) {
                // Page count is total divided by 10, rounded up. For total 25 that is 2 plus 1 for
                // the remainder 5, so 3 pages, and with pageIndex 3 the next page 4 is over the
                // limit and only the toast shows.
                int totalNum = total / 10;
                if (total % 10 > 0) totalNum += 1;
                if (pageIndex + 1 > totalNum) {
                    ToastUtils.show("暂无更多！");
                } else {
                    loadPage(pageIndex + 1);
                }
                sender.finishLoadMore();
            }
        });
    }

    /**
     * The same delete view is reused, and setOnClickListener replaces the earlier listener, so
     * confirm always deletes the id passed to the latest call.
     */
    public void showDeleteDialog(String id) {
        TextView comfirm = deleteView.findViewById(R.id.confirm);
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteOrder(token, id);
            }
        });
        deleteDialog.show();
    }

    /**
     * Fills the reused edit view from the adapter row at position and rebinds the minus, plus and
     * confirm listeners so they act on this row only. The position must be valid in
     * orderAdapter.getData().
     */
    public void showEditDialog(int position) {
        final EditText remark = editView.findViewById(R.id.et_remark);
        remark.setText(orderAdapter.getData().get(position).getRemark());
        TextView pname = editView.findViewById(R.id.pname);
        pname.setText(orderAdapter.getData().get(position).getMname());

        TextView number = editView.findViewById(R.id.number);
        number.setText("编号：" + orderAdapter.getData().get(position).getMnumber());

        TextView select = editView.findViewById(R.id.select);
        // An empty spec shows as "默认", so the line reads e.g. "默认/默认" when both specs are empty.
        String ms1 = StringUtils.isEmpty(orderAdapter.getData().get(position).getMspec1()) ? "默认" : orderAdapter.getData().get(position).getMspec1();
        String ms2 = !StringUtils.isEmpty(orderAdapter.getData().get(position).getMspec2()) ? orderAdapter.getData().get(position).getMspec2() : "默认";

        select.setText(ms1 + "/" + ms2);

        final EditText price = editView.findViewById(R.id.price);
        // Price and present are parsed as float, rounded to two decimals and stripped of trailing
        // zeros before they are shown.
        price.setText(StringUtils.trimZeros(StringUtils.round2(Float.parseFloat(orderAdapter.getData().get(position).getPrice()))));

        final EditText present = editView.findViewById(R.id.precent);
        present.setText(StringUtils.trimZeros(StringUtils.round2(Float.parseFloat(orderAdapter.getData().get(position).getPresent()))));

        final EditText amount = editView.findViewById(R.id.amount);

        String amountStr = "";
        // When inter is 1 the amount is a whole number, so the keyboard accepts only digits and
        // any decimal part from the server is cut off: "3.00" is shown as "3". Otherwise decimals
        // are allowed and the text is shown unchanged.
        if (orderAdapter.getData().get(position).getInter() == 1) {
            amount.setInputType(InputType.TYPE_CLASS_NUMBER);
            if (orderAdapter.getData().get(position).getAmount().contains(".")) {
                amountStr = String.valueOf(orderAdapter.getData().get(position).getAmount()).substring(0, String.valueOf(orderAdapter.getData().get(position).getAmount()).indexOf("."));
            } else {
                amountStr = orderAdapter.getData().get(position).getAmount();
            }
        } else {
            amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            amountStr = orderAdapter.getData().get(position).getAmount();
        }
        amount.setText(amountStr);

        TextView jian = editView.findViewById(R.id.jian1);
        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box is left as is. A decrement that would go below zero is refused with
                // a toast, so "0" stays "0" while "2.5" becomes "1.5".
                if (!StringUtils.isEmpty(amount.getText().toString())) {
                    if (orderAdapter.getData().get(position).getInter() == 1) {
                        int newAmount = Integer.parseInt(amount.getText().toString()) - 1;
                        if (newAmount < 0) {
                            ToastUtils.show("数量不可小于0！");
                            return;
                        }
                        amount.setText(newAmount + "");
                    } else {
                        float newAmount = Float.parseFloat(amount.getText().toString()) - 1;
                        if (newAmount < 0) {
                            ToastUtils.show("数量不可小于0！");
                            return;
                        }
                        amount.setText(newAmount + "");
                    }
                }
            }
        });
        TextView add = editView.findViewById(R.id.add1);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increments have no upper bound. A decimal amount goes through float, so "2" in
                // decimal mode becomes "3.0".
                if (!StringUtils.isEmpty(amount.getText().toString())) {
                    if (orderAdapter.getData().get(position).getInter() == 1) {
                        int newAmount = Integer.parseInt(amount.getText().toString()) + 1;

                        amount.setText(newAmount + "");
                    } else {
                        float newAmount = Float.parseFloat(amount.getText().toString()) + 1;

                        amount.setText(newAmount + "");
                    }
                }
            }
        });
        TextView confirm = editView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the row's modid with the edited text values as typed. The values are not
                // checked here, and the dialog closes only when the request succeeds.
                editOrder(token, orderAdapter.getData().get(position).getModid(), amount.getText().toString(), price.getText().toString(), present.getText().toString(), remark.getText().toString());
            }
        });
        editDialog.show();
    }

    /**
     * On success it reloads page 1 from an empty list and closes the dialog. On error it only
     * shows a toast, so the dialog stays open for another try.
     */
    private void deleteOrder(String token, String moid) {
        showProgress("");
        BaseHttpObserver.disposeObserver(editObserver);
        editObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String result, int count) {
                ToastUtils.show("删除成功！");
                orderList = new ArrayList<>();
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
        MaterialManagerModel.getInstance().deleteDetail(token, moid, editObserver);
    }

    /**
     * Follows the same flow as deleteOrder and uses the same observer field. A successful edit
     * reloads from page 1 because the changed row may move under the current sort.
     */
    private void editOrder(String token, String moid, String amount, String price, String present, String remark) {
        showProgress("");
        BaseHttpObserver.disposeObserver(editObserver);
        editObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String result, int count) {
                ToastUtils.show("编辑成功！");
                orderList = new ArrayList<>();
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
        MaterialManagerModel.getInstance().editOrderDetil(token, moid, amount, price, present, remark, editObserver);
    }

    /**
     * The parameter shadows the field. requestOrderList stores it, and the page size "10" must
     * match the divisor load-more uses to count pages.
     */
    private void loadPage(int pageIndex) {


        // Must run before the request so the keyword fields match the current search type and
        // text.
        updateSearchKeyword();

        requestOrderList(token, pageIndex, "10", numberKeyword, supplierKeyword, handlerKeyword, startDate, endDate, remarkKeyword, sortField, sortOrder);

    }

    /**
     * Filled only when searchType is 2 (supplier). Cleared for every other type.
     */
    private String supplierKeyword = "";

    private void requestOrderList(String token, int pageIndex, String pageSize, String number, String supplier, String handler, String sdate, String edate, String remark, String sort, String order) {
        // Stored before the request is sent. If the request fails, it is stepped back so the next
        // load-more asks for this page again.
        this.pageIndex = pageIndex;
        showProgress("");
        // Disposing the previous observer before creating a new one stops an older list response
        // from also appending to orderList.
        BaseHttpObserver.disposeObserver(listObserver);
        listObserver = new BaseHttpObserver<MOrderRecordBean>() {
            @Override
            public void next(MOrderRecordBean result, int count) {
                // A response with total 0 takes the empty branch, which hides the list and resets
                // both totals labels.
                if (result.getTotal() > 0) {
                    // Appends rather than replaces. Callers reset orderList before page 1, so
                    // later pages add to what page 1 loaded.
                    for (MOrderRecordBean.DataBean dataBean : result.getData()) {
                        orderList.add(dataBean);
                    }
                    orderAdapter.setData(orderList);
                    orderAdapter.notifyDataSetChanged();

                    total = result.getTotal();
                    // Empty amount or completed sums show as "0" in the totals line.
                    String totalNum = StringUtils.isEmpty(result.getAmountSum()) ? "0" : result.getAmountSum();
                    String pPrice = StringUtils.isEmpty(result.getCompleteSum()) ? "0" : result.getCompleteSum();
                    tv_total_p_price.setText("总数量" + totalNum + "，其中已入库" + pPrice);
                    String totalMon = StringUtils.trimZeros(StringUtils.round2(Double.parseDouble(result.getPresentMoneySum())));
                    // Splits the formatted money at its decimal point so that only the integer
                    // part goes through groupThousands, then reattaches the fraction. "12345.6" is
                    // split into "12345" and ".6".
                    String sum = totalMon.substring(0, totalMon.indexOf("."));
                    String suf = totalMon.substring(totalMon.indexOf("."));
                    sum = StringUtils.groupThousands(Long.parseLong(sum)) + suf;
                    String totalText = "入库总价：￥" + sum;
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(totalText);
                    ClickableSpan span = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {

                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.black_333333));
                            ds.setTextSize(DensityUtils.sp2px(14f));
                            ds.setUnderlineText(false);
                        }
                    };
                    // Span indices 0 to 6 cover the six label characters "入库总价：￥", which get the
                    // dark text colour, 14sp size and no underline. The click handler does
                    // nothing.
                    builder.setSpan(span, 0, 6, 0);
                    tv_pay_price.setText(builder);

                    tv_empty.setVisibility(View.GONE);
                    rv_order_list.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_order_list.setVisibility(View.GONE);
                    // The same labels with zero values are written here, so no stale totals from
                    // an earlier search stay on screen.
                    tv_total_p_price.setText("总数量0，其中已入库0");
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append("入库总价：￥0.00");
                    ClickableSpan span = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {

                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.black_333333));
                            ds.setTextSize(DensityUtils.sp2px(14f));
                            ds.setUnderlineText(false);
                        }
                    };
                    builder.setSpan(span, 0, 6, 0);
                    tv_pay_price.setText(builder);
                }

            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                // Uses the page this request was made for, not the field, which a newer request
                // may already have changed.
                MOrderRecordActivity.this.pageIndex = pageIndex - 1;
                ToastUtils.show(e.toString());
            }
        };
        // Sends this.pageIndex, which was set from the parameter at the start of this method.
        MaterialManagerModel.getInstance().listMOrderRecord(token, "" + this.pageIndex, pageSize, number, supplier, handler, sdate, edate, remark, sort, order, listObserver);
    }

    /**
     * Each edit and delete flag is set from whether the matching permission entry exists. The
     * detail permission is checked on each tap, not once.
     */
    private void initOrderList() {
        orderAdapter = new MOrderRecordAdapter(this);
        orderAdapter.setContext(this);
        if (LocalPermissionRepository.getInstance().findByPermission("materialOrderDetailEdit") != null) {
            orderAdapter.setEditable(true);
        } else {
            orderAdapter.setEditable(false);
        }
        if (LocalPermissionRepository.getInstance().findByPermission("materialOrderDetailDelete") != null) {
            orderAdapter.setDeletable(true);
        } else {
            orderAdapter.setDeletable(false);
        }
        rv_order_list.setLayoutManager(new LinearLayoutManager(this));
        rv_order_list.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new MOrderRecordAdapter.OnOrderItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // A view that is no longer bound to an adapter position gives a negative result
                // and is ignored.
                int k = rv_order_list.getChildAdapterPosition(v);
                if (k < 0) {
                    return;
                }
                if (LocalPermissionRepository.getInstance().findByPermission("materialOrderDetail") != null) {
                    Intent intent = new Intent(MOrderRecordActivity.this, MaterialOrderDetailActivity.class);
                    intent.putExtra("order_id", orderAdapter.getData().get(k).getMoid());
                    // Request code 1 opens the detail screen. onActivityResult reloads the list
                    // when the screen returns result code 1 with data.
                    startActivityForResult(intent, 1);
                } else {
                    ToastUtils.show("没有权限！");
                }
            }

            @Override
            public void onItemLongClick(View v) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_order_record);
        ButterKnife.bind(this);
        // The token is read once here and passed to every request. The role decides whether the
        // handler search type is offered.
        company = SpUtils.getInstance(this).getString("shoes_cmp", "");

        token = SpUtils.getInstance(this).getString("shoes_token", null);
        role = SpUtils.getInstance(this).getInt("shoes_role", 0);

        startDate = getIntent().getStringExtra("start");
        endDate = getIntent().getStringExtra("end");
        // Dates passed in through the intent take priority. A non-empty start is shown with the
        // end date, and the strings are used as given.
        if (startDate != null) {
            if (!StringUtils.isEmpty(startDate)) {
                tv_date.setText(startDate + "至" + endDate);
            }
        } else {
            // With no start date in the intent, the saved "isDate" preference picks the range. "2"
            // is the first of this month through today, "1" is today only and "0" is no date
            // filter.
            String date_prefer = SpUtils.getInstance(MOrderRecordActivity.this).getString("isDate", "2");
            if (date_prefer.equals("2")) {
                String start = DateUtils.getYear() + "-" + DateUtils.getMonth() + "-01";
                String end = DateUtils.formatDate("-","-","");
                // The times are appended so the range covers whole days and so date() can cut the
                // stored value at the space.
                startDate = start + " 00:00:00";
                endDate = end + " 23:59:59";
                tv_date.setText(start + "至" + end);
            } else if (date_prefer.equals("1")) {
                String start = DateUtils.formatDate("-","-","");
                String end = DateUtils.formatDate("-","-","");
                startDate = start + " 00:00:00";
                endDate = end + " 23:59:59";
                tv_date.setText(start + "至" + end);
            } else if (date_prefer.equals("0")) {
                startDate = "";
                endDate = "";
                tv_date.setText("");
            }
        }
        // The adapter, popups, dialogs and refresh listeners must exist before loadPage(1),
        // because loading reads et_search and the response fills orderAdapter.
        initOrderList();
        initDatePicker();
        initSortPopup();
        initEditDialog();
        initDeleteDialog();
        initSearchTypePopup();
        initRefresh();
        orderList = new ArrayList<>();
        loadPage(1);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action reloads page 1 with the current text. Returning false lets the
                // default handling of the action continue.
                orderList = new ArrayList<>();
                loadPage(1);
                return false;
            }
        });


    }

    private void initSearchTypePopup() {
        List<String> list = new ArrayList<>();
        list.add("单号");
        list.add("供应商");
        // Only roles 1 and 2 get the handler entry, so the list has four items for them and three
        // for everyone else.
        if (role == 1 || role == 2) {
            list.add("经办人");
        }
        list.add("备注");
        searchTypeAdapter = new SortListAdapter(this);
        searchTypeAdapter.setItems(list);
        View v = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        v.setBackgroundColor(getResources().getColor(R.color.white));
        searchTypePopup = new PopupWindow(v);
        searchTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        searchTypePopup.setFocusable(true);
        final RecyclerView rv = v.findViewById(R.id.sort_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = rv.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                searchTypeAdapter.setSelected(position);
                searchTypeAdapter.notifyDataSetChanged();
                tv_search_type.setText(searchTypeAdapter.getItems().get(position));
                // Selecting a type only changes the hint and searchType. The new type takes effect
                // at the next load.
                if (position == 0) {
                    et_search.setHint("输入采购单单号");
                    searchType = 1;
                } else if (position == 1) {
                    et_search.setHint("输入供应商名称");
                    searchType = 2;
                } else if (position == 2) {
                    // Position 2 depends on the list built above. For roles 1 and 2 it is the
                    // handler entry (type 3). For any other role the list is ["单号", "供应商", "备注"],
                    // so position 2 is remark (type 4).
                    if (role == 1 || role == 2) {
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
                searchTypePopup.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        searchTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
            }
        });
    }

    /**
     * Exactly one keyword gets the search text and the rest are cleared, so switching the search
     * type never leaves an old filter in the request. A searchType outside 1 to 4 changes nothing.
     */
    private void updateSearchKeyword() {
        if (searchType == 1) {
            numberKeyword = et_search.getText().toString();
            clearedKeyword = "";
            handlerKeyword = "";
            remarkKeyword = "";
            extraKeyword2 = "";
            supplierKeyword = "";
        } else if (searchType == 2) {
            numberKeyword = "";
            clearedKeyword = "";
            handlerKeyword = "";
            remarkKeyword = "";
            extraKeyword2 = "";
            supplierKeyword = et_search.getText().toString();
        } else if (searchType == 3) {
            numberKeyword = "";
            clearedKeyword = "";
            handlerKeyword = et_search.getText().toString();
            remarkKeyword = "";
            extraKeyword2 = "";
            supplierKeyword = "";
        } else if (searchType == 4) {
            numberKeyword = "";
            clearedKeyword = "";
            handlerKeyword = "";
            remarkKeyword = et_search.getText().toString();
            extraKeyword2 = "";
            supplierKeyword = "";
        }

    }

    private void initSortPopup() {
        List<String> list = new ArrayList<>();
        list.add("按日期");
        list.add("按单号");
        list.add("按产品编号");
        list.add("按开单金额");
        list.add("按入库金额");
        list.add("按入库数量");
        // fields runs parallel to the labels above: the chosen position indexes both lists, so
        // both must keep the same order and length.
        final List<String> fields = new ArrayList<>();
        fields.add("cdate");
        fields.add("number");
        fields.add("mnumber");
        fields.add("money");
        fields.add("presentMoney");
        fields.add("complete");
        sortAdapter = new SortListAdapter(this);
        sortAdapter.setItems(list);
        View v = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        v.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(v);
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);
        final RecyclerView rv = v.findViewById(R.id.sort_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(sortAdapter);
        sortAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = rv.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                sortAdapter.setSelected(position);
                sortAdapter.notifyDataSetChanged();
                tv_sort.setText(sortAdapter.getItems().get(position));
                sortField = fields.get(position);
                sortPopup.dismiss();
                // A new sort field reorders all records, so the list restarts from page 1.
                orderList = new ArrayList<>();
                loadPage(1);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
            }
        });
    }

    private void initEditDialog() {
        editView = View.inflate(this, R.layout.popup_morder_record_edit, null);
        editDialog = new Dialog(this, R.style.BottomDialog);
        editDialog.setContentView(editView);
        ViewGroup.LayoutParams layoutParams = editView.getLayoutParams();
        // Full screen width, anchored to the bottom. The row-specific contents and listeners are
        // set on each showEditDialog call.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        editView.setLayoutParams(layoutParams);
        editDialog.getWindow().setGravity(Gravity.BOTTOM);
        editDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView buy = editView.findViewById(R.id.close);
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDialog.dismiss();
            }
        });
    }

    private void initDatePicker() {
        String currentDate = DateUtils.formatDate("-","-","");

        datePicker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onSelected(String startDate, String endDate) {
                // The times are appended first and then cleared if the start is empty, so a
                // cleared range sends empty dates, not a bare time string.
                MOrderRecordActivity.this.startDate = startDate + " 00:00:00";
                MOrderRecordActivity.this.endDate = endDate + " 23:59:59";
                if (StringUtils.isEmpty(startDate)) {
                    MOrderRecordActivity.this.startDate = "";
                    MOrderRecordActivity.this.endDate = "";
                    tv_date.setText("请选择日期");
                } else {
                    tv_date.setText(startDate + "至" + endDate);
                }
                orderList = new ArrayList<>();
                loadPage(1);
            }
        }, "2020-01-01", currentDate, "开始时间", "结束时间");

        datePicker.setCancelable(true);
        datePicker.setShowTime(false);
        datePicker.setAutoDismiss(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any launched screen that returns result code 1 with
        // data triggers a reload from page 1.
        if (data != null && resultCode == 1) {
            orderList = new ArrayList<>();
            loadPage(1);
        }
    }
}
