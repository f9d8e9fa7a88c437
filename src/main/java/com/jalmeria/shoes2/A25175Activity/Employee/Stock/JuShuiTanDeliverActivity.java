/*
 * Shows a paged list of delivery records from DeliverManagerModel, with totals for money and
 * quantities, and lets the user narrow it by date range, sort field and direction, a search
 * keyword and a side filter dialog. onCreate reads company, token, role and unit labels from
 * SpUtils and sets the default date range. It then builds the refresh layout, filter dialog, list,
 * date picker and the two popups; the list issues the first request. Each change of a criterion
 * replaces delivers with a new list and calls fetchPage(1), while load-more appends the next page
 * to the same list. requestDelivers keeps one observer at a time in deliverObserver and disposes
 * it again in onDestroy.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Stock;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.DateRangePicker;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.DeliverDetailActivity;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Order.DeliverListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.DeliverBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.DeliverManagerModel;
import com.jalmeria.shoes2.R;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 聚水潭发货管理
 */
public class JuShuiTanDeliverActivity extends BaseActivity {
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.sumUnit)
    TextView tv_sumUnit;
    @BindView(R.id.sumPrice)
    TextView tv_sumPrice;
    @BindView(R.id.list)
    RecyclerView rv_list;
    /**
     * Shows delivers; it is handed the whole accumulated list after each successful page, and item
     * clicks read rows back from it.
     */
    private DeliverListAdapter listAdapter;
    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.sort)
    TextView tv_sort;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    private PopupWindow sortPopup;
    private SortListAdapter sortAdapter;
    /**
     * Built once in initDatePicker; date() reopens it preset to the current range.
     */
    private DateRangePicker datePicker;
    /**
     * sortField always holds one of the values listed in initSortPopup, and sortOrder is toggled
     * between "asc" and "desc" by order(). startDate and endDate are either both empty (no date
     * limit) or a date followed by a space and a time of day, which date() relies on when it cuts
     * at the first space.
     */
    private String company, token, sortField = "sdate", sortOrder = "desc", startDate = "", endDate = "", unitPiece, unitPair;
    /**
     * page is the last page loaded and totalCount the count from the last response.
     * Roles 1 and 2 get the operator sort option and the employee filter.
     */
    private int page, totalCount, role, searchType = 2;
    @BindView(R.id.order)
    ImageView iv_order;
    private Dialog filterDialog;
    private View filterView;
    /**
     * All of these live in the filter dialog and are read on every fetch, so initFilterDialog must
     * run before the first fetchPage call.
     */
    private MyEditText customerNameEdit, employeeNameEdit, productNameEdit, productNumberEdit, orderNumberEdit, sizeEdit, colorEdit, remarkEdit;
    /**
     * Rows loaded so far across pages; a new search starts from a fresh list, and each reply
     * appends to it.
     */
    private List<DeliverBean.DataBean> delivers;
    @BindView(R.id.search_type)
    TextView tv_search_type;
    @BindView(R.id.et_search)
    EditText et_search;
    /**
     * Filled by updateSearchKeyword from the search box; at most one of the customer, employee and
     * remark keywords is non-empty after each call.
     */
    private String nameKeyword = "", customerKeyword = "", employeeKeyword = "", remarkKeyword = "";
    private PopupWindow searchTypePopup;
    private SortListAdapter searchTypeAdapter;
    /**
     * The observer of the request in flight, kept so the next request and onDestroy can dispose
     * it.
     */
    private BaseHttpObserver<DeliverBean> deliverObserver;

    public void back(View view) {
        finish();
    }

    /**
     * Opens the range picker on the current range; with no range set, today's date is used for
     * both ends.
     */
    @OnClick({R.id.date})
    public void date() {
        String defaultDate;
        if (StringUtils.isEmpty(startDate)) {
            defaultDate = DateUtils.getCurrentDate("-", "-", "-");
        } else {
            // Drops the time part added when the range was stored, so "D 00:00:00" becomes "D".
            defaultDate = startDate.substring(0, startDate.indexOf(" "));
        }
        datePicker.show(StringUtils.isEmpty(startDate) ?
                DateUtils.getCurrentDate("-", "-", "") : startDate.substring(0, startDate.indexOf(" ")), StringUtils.isEmpty(endDate) ?
                DateUtils.getCurrentDate("-", "-", "") : endDate.substring(0, endDate.indexOf(" ")), defaultDate, 0);
    }

    //设置窗口透明度
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-down starts again from page 1 with an empty list; the indicator closes at once, and
        // the progress dialog from requestDelivers shows the request while it runs.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout controller) {
                delivers = new ArrayList<>();
                fetchPage(1);
                controller.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout controller) {
                // Page count is totalCount divided by the page size of 10, rounded up. For
                // example, 25 records give 2 pages plus a remainder of 5, so 3 pages; with page at
                // 3, page + 1 = 4 exceeds 3 and only the toast shows. With totalCount 0, every
                // load-more shows the toast.
                int size = totalCount / 10;
                int yu = totalCount % 10;
                if (yu > 0) {
                    size++;
                }
                if (page + 1 > size) {
                    ToastUtils.show("暂无更多！");
                } else {
                    // The next page is appended to delivers, which is not reset here.
                    fetchPage(page + 1);
                }
                controller.finishLoadMore();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jushuitan_deliver);
        ButterKnife.bind(this);
        company = SpUtils.getInstance(this).getString("shoes_cmp", "");
        // The token defaults to null rather than empty when nothing is stored.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        role = SpUtils.getInstance(this).getInt("shoes_role", 0);
        unitPiece = SpUtils.getInstance(this).getString("jian", "件");
        unitPair = SpUtils.getInstance(this).getString("shuang", "双");
        //时间设置（发货标准）
        //0表示全部，1表示今天，2表示从月初到现在为止
        String dateFlag = SpUtils.getInstance(this).getString("isDate", "2");
        if (dateFlag.equals("2")) {
            String year = DateUtils.getYear() + "";
            String month = DateUtils.getMonth();
            // First day of the current month, built from the year and month parts, so the default
            // range runs from the month's start to today.
            String start = year + "-" + month + "-01";
            String end = DateUtils.getCurrentDate("-", "-", "");
            startDate = start + " 00:00:00";
            endDate = end + " 23:59:59";
            tv_date.setText(start + "至" + end);
        } else if (dateFlag.equals("1")) {
            String start = DateUtils.getCurrentDate("-", "-", "");
            String end = DateUtils.getCurrentDate("-", "-", "");
            startDate = start + " 00:00:00";
            endDate = end + " 23:59:59";
            tv_date.setText(start + "至" + end);
        } else if (dateFlag.equals("0")) {
            startDate = "";
            endDate = "";
            tv_date.setText("");
        }
        // Order matters: initFilterDialog creates the edit fields that fetchPage reads, and
        // initList makes the first request, so the dialog must be set up before the list.
        initRefresh();
        initFilterDialog();
        initList();
        initDatePicker();
        initSortPopup();
        initSearchTypePopup();
        // The keyboard action on the search box starts a new search; returning false leaves the
        // editor's default handling in place.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                delivers = new ArrayList<>();
                fetchPage(1);
                return false;
            }
        });
    }


    private void fetchPage(int page) {
        // Every query uses these same filters, so paging, sorting and searching all honour the
        // current filter dialog and search box. A non-empty search box text takes the place of the
        // dialog's field of its search type. sortField goes into the order slot and sortOrder into
        // the sort slot.
        updateSearchKeyword();
        // Arguments match requestDelivers by position: "10" is the page size, "" is oId and "0" is
        // productId.
        requestDelivers(token, company, page, "10", "", sortField,
                sortOrder, orderNumberEdit.getText().toString(),
                StringUtils.isEmpty(customerKeyword) ? customerNameEdit.getText().toString() : customerKeyword,
                StringUtils.isEmpty(employeeKeyword) ? employeeNameEdit.getText().toString() : employeeKeyword,
                StringUtils.isEmpty(remarkKeyword) ? remarkEdit.getText().toString() : remarkKeyword, startDate, endDate, "0",
                productNumberEdit.getText().toString(), productNameEdit.getText().toString(),
                colorEdit.getText().toString(), sizeEdit.getText().toString());
    }

    /**
     * Every request goes through here; it shows progress, swaps in a new observer and hands all
     * filter values to DeliverManagerModel as strings.
     */
    private void requestDelivers(String token, String company, int page, String pageSize, String oId,
                                 String order, String sort, String orderNumber, String customerName,
                                 String employeeName, String remark, String startDate, String endDate,
                                 String productId, String productNumber, String productName,
                                 String color, String size) {
        showProgress("");
        // The previous observer is disposed before the new one is created, so deliverObserver only
        // ever holds the latest request's observer.
        BaseHttpObserver.disposeObserver(deliverObserver);
        deliverObserver = new BaseHttpObserver<DeliverBean>() {
            @Override
            public void next(DeliverBean bean, int count) {
                // page is recorded when the page has loaded, so a failed load-more asks for it again.
                JuShuiTanDeliverActivity.this.page = page;
                // A count of 0 or less shows the empty view and leaves the list as it was; the
                // totals and totalCount take the reply's values either way.
                if (bean.getCount() > 0) {
                    // Appends this page's rows to the list built by earlier pages of the same
                    // search.
                    for (DeliverBean.DataBean b : bean.getData()) {
                        delivers.add(b);
                    }
                    listAdapter.setData(delivers);
                    listAdapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                }
                totalCount = bean.getCount();
                // The text after Double.parseDouble, round and toPlainString must contain a ".".
                // The integer part before it goes through formatThousands, and the part from
                // the point onward is appended unchanged. For example, "12345.60" becomes the
                // formatted form of 12345 followed by ".60".
                String temp = StringUtils.toPlainString(StringUtils.round(Double.parseDouble(bean.getSumPrice())));
                tv_sumPrice.setText("总金额：￥" + StringUtils.formatThousands(Long.parseLong(temp.substring(0, temp.indexOf("." + "")))) + temp.substring(temp.indexOf("." + "")));
                // Builds the quantity line from pair and piece counts with the unit labels read in
                // onCreate, for example 30 pairs shown as 2 pieces plus 6 pairs, then the returned
                // quantities in the same form.
                tv_sumUnit.setText("总发货数量"
                        + bean.getSumUnit() + unitPair
                        + "（" + bean.getSumAmount() + unitPiece
                        + bean.getSumParts() + unitPair
                        + "），其中退货数量"
                        + bean.getSumCancelUnit() + unitPair
                        + "（" + bean.getSumCancelAmount() + unitPiece
                        + bean.getSumCancelParts() + unitPair + "）");
            }

            @Override
            public void complete() {
                // The progress dialog shown in requestDelivers is closed here.
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                // On error only a toast appears; page and the list keep their previous values.
                ToastUtils.show(e.toString());
            }
        };
        DeliverManagerModel.getInstance().getDeliverList(token, company, page + "", pageSize, oId, order, sort, orderNumber, customerName, employeeName, remark, startDate, endDate, productId, productNumber, productName, color, size, deliverObserver);
    }

    private void initList() {
        listAdapter = new DeliverListAdapter(this);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(listAdapter);
        // delivers must exist before the first fetch, because the reply appends to it.
        delivers = new ArrayList<>();
        fetchPage(1);
        listAdapter.setOnItemClickListener(new DeliverListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // A view not bound to a row gives a negative position, so the click is ignored.
                int i = rv_list.getChildAdapterPosition(view);
                if (i < 0) {
                    return;
                }
                Intent mIntent = new Intent(JuShuiTanDeliverActivity.this, DeliverDetailActivity.class);
                // The detail screen gets the whole record, its id as "sdid" and a type of 1.
                mIntent.putExtra("bean", (Serializable) listAdapter.getData().get(i));
                mIntent.putExtra("sdid", (Serializable) listAdapter.getData().get(i).getId());
                mIntent.putExtra("type", 1);
                startActivity(mIntent);
            }

            @Override
            public void onItemLongClick(View view) {

            }

        });
    }

    private void initDatePicker() {
        String select = DateUtils.getCurrentDate("-", "-", "");
        // The picker's range ends at today's date, held in select.
        datePicker = new DateRangePicker(this, new DateRangePicker.OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(String y1, String y2) {
                // Both ends are set first and cleared just below when the picker returns an empty
                // start, which means the user cleared the range.
                startDate = y1 + " 00:00:00";
                endDate = y2 + " 23:59:59";
                if (StringUtils.isEmpty(y1)) {
                    startDate = "";
                    endDate = "";
                    // An empty range resets the label to its placeholder and removes the date
                    // limit from later requests.
                    tv_date.setText("发货日期");
                } else {
                    tv_date.setText(y1 + "至" + y2);
                }
                delivers = new ArrayList<>();
                fetchPage(1);
            }
        }, "2020-01-01", select, "开始时间", "结束时间");
        datePicker.setCancelable(true);
        datePicker.setShowTime(false);
        datePicker.setLoop(true);
    }

    private void initSortPopup() {
        // The labels and sortValues are built in parallel so position i in the popup maps to
        // sortValues.get(i); roles 1 and 2 get a third entry in both lists.
        List<String> sorts = new ArrayList<>();
        sorts.add("按发货日期");
        sorts.add("按客户");
        if (role == 1||role ==2) {
            sorts.add("按操作员");
        }
        final List<String> sortValues = new ArrayList<>();
        sortValues.add("sdate");
        sortValues.add("cnumber");
        if (role == 1||role ==2) {
            sortValues.add("enumber");
        }
        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(sorts);
        final View sortView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        sortView.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(sortView);
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);
        final RecyclerView sortList = sortView.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int i = sortList.getChildAdapterPosition(view);
                if (i < 0) {
                    return;
                }
                sortAdapter.setSelectedPosition(i);
                sortAdapter.notifyDataSetChanged();
                tv_sort.setText(sortAdapter.getData().get(i));
                // Picking an entry changes the sort field and reloads from page 1 with a fresh
                // list.
                sortField = sortValues.get(i);
                sortPopup.dismiss();
                delivers = new ArrayList<>();
                fetchPage(1);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1);
            }
        });
    }

    /**
     * The list is customer, then operator only for roles 1 and 2, then remark, so a given position
     * means different search types for different roles.
     */
    private void initSearchTypePopup() {
        List<String> sorts = new ArrayList<>();
        sorts.add("客户");
        if (role == 1||role ==2) {
            sorts.add("操作员");
        }
        sorts.add("备注");
        searchTypeAdapter = new SortListAdapter(this);
        searchTypeAdapter.setData(sorts);
        final View sortView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        sortView.setBackgroundColor(getResources().getColor(R.color.white));
        searchTypePopup = new PopupWindow(sortView);
        searchTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        searchTypePopup.setFocusable(true);
        final RecyclerView sortList = sortView.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int i = sortList.getChildAdapterPosition(view);
                if (i < 0) {
                    return;
                }
                searchTypeAdapter.setSelectedPosition(i);
                searchTypeAdapter.notifyDataSetChanged();
                tv_search_type.setText(searchTypeAdapter.getData().get(i));
                // searchType uses 2 for customer, 3 for operator and 4 for remark;
                // updateSearchKeyword reads these codes.
                if (i == 0) {
                    et_search.setHint("输入客户名称");
                    searchType = 2;
                } else if (i == 1) {
                    // Without the operator entry, position 1 is the remark entry.
                    if (role == 1||role ==2) {
                        et_search.setHint("输入操作员名称");
                        searchType = 3;
                    } else {
                        et_search.setHint("输入备注");
                        searchType = 4;
                    }
                } else if (i == 2) {
                    et_search.setHint("输入备注");
                    searchType = 4;
                }
                // Changing the search type does not reload; it takes effect at the next search.
                searchTypePopup.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        searchTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1);
            }
        });
    }

    private void initFilterDialog() {
        filterView = View.inflate(this, R.layout.select_deliver, null);
        // The dialog sits at the right edge, two thirds of the screen wide and full height; a 1080
        // px wide screen gives 720 px.
        filterDialog = new Dialog(this, R.style.EndDialog);
        filterDialog.setContentView(filterView);
        ViewGroup.LayoutParams params = filterView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        params.height = getResources().getDisplayMetrics().heightPixels;
        filterView.setLayoutParams(params);
        filterDialog.getWindow().setGravity(Gravity.END);
        filterDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customerNameEdit = filterView.findViewById(R.id.et_cname);
        // Each filter field starts a new search from page 1 on its keyboard action, leaving the
        // dialog open.
        customerNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                delivers = new ArrayList<>();
                fetchPage(1);
                return false;
            }
        });
        productNumberEdit = filterView.findViewById(R.id.et_pnumber);
        productNumberEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                delivers = new ArrayList<>();
                fetchPage(1);
                return false;
            }
        });
        productNameEdit = filterView.findViewById(R.id.et_pname);
        productNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                delivers = new ArrayList<>();
                fetchPage(1);
                return false;
            }
        });
        colorEdit = filterView.findViewById(R.id.et_color);
        colorEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                delivers = new ArrayList<>();
                fetchPage(1);
                return false;
            }
        });
        sizeEdit = filterView.findViewById(R.id.et_size);
        sizeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                delivers = new ArrayList<>();
                fetchPage(1);
                return false;
            }
        });
        remarkEdit = filterView.findViewById(R.id.et_remark);
        remarkEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                delivers = new ArrayList<>();
                fetchPage(1);
                return false;
            }
        });
        orderNumberEdit = filterView.findViewById(R.id.et_onumber);
        orderNumberEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                delivers = new ArrayList<>();
                fetchPage(1);
                return false;
            }
        });
        employeeNameEdit = filterView.findViewById(R.id.et_ename);
        TextView tvEmp = filterView.findViewById(R.id.tv_emp);
        // Only roles 1 and 2 see the operator filter; fetchPage still reads the hidden field's
        // text.
        if (role == 1||role ==2) {
            tvEmp.setVisibility(View.VISIBLE);
            employeeNameEdit.setVisibility(View.VISIBLE);
        } else {
            tvEmp.setVisibility(View.GONE);
            employeeNameEdit.setVisibility(View.GONE);
        }
        employeeNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                delivers = new ArrayList<>();
                fetchPage(1);
                return false;
            }
        });
        // Clears every filter field and reloads at once, keeping the dialog open; the search box
        // and date range are left as they are.
        filterView.findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customerNameEdit.setText("");
                productNumberEdit.setText("");
                productNameEdit.setText("");
                colorEdit.setText("");
                sizeEdit.setText("");
                orderNumberEdit.setText("");
                employeeNameEdit.setText("");
                remarkEdit.setText("");
                delivers = new ArrayList<>();
                fetchPage(1);
            }
        });
        // Applies the filters, reloads from page 1 and closes the dialog.
        filterView.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delivers = new ArrayList<>();
                fetchPage(1);
                filterDialog.dismiss();
            }
        });
    }

    /**
     * Copies the search box text into the keyword of the current search type and clears the
     * others, so switching type leaves no old keyword behind.
     */
    private void updateSearchKeyword() {
        if (searchType == 2) {
            nameKeyword = "";
            customerKeyword = et_search.getText().toString();
            employeeKeyword = "";
            remarkKeyword = "";
        } else if (searchType == 3) {
            nameKeyword = "";
            customerKeyword = "";
            employeeKeyword = et_search.getText().toString();
            remarkKeyword = "";
        } else if (searchType == 4) {
            nameKeyword = "";
            customerKeyword = "";
            employeeKeyword = "";
            remarkKeyword = et_search.getText().toString();
        }
    }

    /**
     * Any value other than "asc" becomes "asc"; the arrow image follows the new direction and the
     * list reloads from page 1.
     */
    @OnClick({R.id.order})
    public void order() {
        if (sortOrder.equals("asc")) {
            sortOrder = "desc";
            iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_down));
        } else {
            sortOrder = "asc";
            iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_up));
        }
        delivers = new ArrayList<>();
        fetchPage(1);
    }

    @OnClick({R.id.sort})
    public void sort() {
        // The popup is shown only on API level 19 or higher, where showAsDropDown takes a gravity;
        // the window is dimmed in either case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sortPopup.showAsDropDown(tv_sort, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        sortPopup.update();
    }

    /**
     * Runs the search box query from page 1 with a fresh list.
     */
    @OnClick({R.id.search})
    public void search() {
        delivers = new ArrayList<>();
        fetchPage(1);
    }

    @OnClick({R.id.select})
    public void select() {
        // The dialog was built in initFilterDialog and is reused, so its fields keep their text
        // between openings.
        filterDialog.show();
    }

    @OnClick({R.id.search_type})
    public void search_type() {
        // Opens the search type popup below its label, as sort() does for the sort popup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            searchTypePopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        searchTypePopup.update();
    }

    @Override
    protected void onDestroy() {
        // The pending request's observer is disposed before the activity is torn down.
        BaseHttpObserver.disposeObserver(deliverObserver);
        super.onDestroy();
    }
}
