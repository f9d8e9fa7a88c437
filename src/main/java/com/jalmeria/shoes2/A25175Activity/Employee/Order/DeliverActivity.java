/*
 * Shows a paged list of delivery records for the signed-in company and lets the user narrow it by
 * date range, sort column and direction, completion status, a search box and a side filter panel.
 * Each filter change calls reloadDeliverPage, which reads the current text of the filter fields
 * and passes it to requestDeliverList along with the stored token, company code, sort and date
 * state. That method sends the request through DeliverManagerModel. Its observer then appends the
 * returned rows to deliverList and updates pageIndex, totalCount and the totals labels. Every new
 * query first replaces deliverList with an empty list, while pull-up loading keeps the list and
 * asks for the next page of ten. Tapping a row opens DeliverDetailActivity, and a result code of 1
 * on return reloads all pages shown so far.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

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
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.DateRangePicker;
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

public class DeliverActivity extends BaseActivity {

    /**
     * Session values read from SpUtils in onCreate and sent with each list request; a role of 1 or
     * 2 unlocks the operator sort option and the employee name filter.
     */
    private String token;
    private String companyCode;
    private int role;
    /**
     * Unit words read from SpUtils, with defaults 件 and 双, and spliced into the totals text.
     */
    private String unitSingular;
    private String unitPair;

    /**
     * Last page that loaded. next() sets it, error() rolls it back to one below the requested
     * page, and load-more asks for pageIndex + 1.
     */
    private int pageIndex = 1;   //第一页开始
    /**
     * blankText1 is sent as the keyword argument of each request.
     */
    private String blankText1 = "";
    private String blankText2 = "";
    private String blankText3 = "";
    private String blankText4 = "";
    /**
     * Date range sent to the server. Each value is either empty (no date filter) or a date plus a
     * time suffix after a space, which date() relies on when it cuts the string.
     */
    private String startDateTime = "";
    private String endDateTime = "";
    /**
     * Server sort column and direction; the default sdate matches the first entry of the sort
     * popup, and order() flips desc and asc.
     */
    private String sortField = "sdate";
    private String sortOrder = "desc";
    /**
     * Completion filter from the status popup: empty for all records, otherwise 0 or 1.
     */
    private String stockOutStatus ="";

    private int totalCount;    //按条件查询到的数据总个数
    private List<DeliverBean.DataBean> deliverList; //拉取到的数据列表，加载更多时该数据会不断累加

    /**
     * Side panel with the detailed filter fields. It must exist before the first request because
     * complete() dismisses it.
     */
    private Dialog filterDialog;
    private View filterView;
    private DeliverListAdapter deliverAdapter;
    private DateRangePicker datePicker;


    private SortListAdapter sortAdapter;
    private SortListAdapter spareSortAdapter;
    private SortListAdapter stockOutAdapter;
    private PopupWindow sortPopup;
    private PopupWindow sparePopup;
    private PopupWindow stockOutPopup;
    /**
     * Filter inputs inside filterView, looked up in initFilterDialog; reloadDeliverPage reads
     * their text, so they must be assigned before any reload.
     */
    private MyEditText customerNameEdit;
    private MyEditText productNumberEdit;
    private MyEditText productNameEdit;
    private MyEditText colorEdit;
    private MyEditText sizeEdit;
    private MyEditText remarkEdit;
    private MyEditText employeeNameEdit;
    private MyEditText orderNumberEdit;



    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.sort)
    TextView tv_sort;
    @BindView(R.id.order)
    ImageView iv_order;
    @BindView(R.id.stockOut)
    TextView tv_stockOut;
    @BindView(R.id.sumPrice)
    TextView tv_sumPrice;
    @BindView(R.id.sumUnit)
    TextView tv_sumUnit;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list)
    RecyclerView rv_list;

    @BindView(R.id.et_search)
    EditText et_search;

    /**
     * Observer of the most recent list request, replaced on every request.
     */
    private BaseHttpObserver<DeliverBean> deliverObserver;

    /**
     * Builds a request from the current screen state: the search box text fills the kh_name slot,
     * the panel fields fill the other slots, and size becomes the limit string. Page 1 with size
     * 10 starts a fresh list, while a larger size fetches several pages at once.
     */
    private void reloadDeliverPage(int pageIndex,int size){
        requestDeliverList(token, companyCode, pageIndex, size+"", blankText1, sortField, sortOrder, orderNumberEdit.getText().toString(), et_search.getText().toString(), employeeNameEdit.getText().toString(), remarkEdit.getText().toString(), startDateTime, endDateTime, stockOutStatus, productNumberEdit.getText().toString(), productNameEdit.getText().toString(), colorEdit.getText().toString(), sizeEdit.getText().toString());
    }

    private void requestDeliverList(String token,String companyCode,int page,String limit,String keyword,String sort,String order,String haoma,String kh_name,String staff_name,String remark,String begin,String end,String out,String model,String name,String Color,String Size) {
        // loadedPageIndex is what pageIndex becomes on success and previousPageIndex what it
        // becomes on failure, so a failed load-more leaves pageIndex at the last page that loaded.
        // Page 4 with limit 10 gives 4 or 3; page 1 with limit 30 gives 3 or 0.
        final int loadedPageIndex;
        final int previousPageIndex = page - 1;
        if("10".equals(limit)){
            loadedPageIndex = page;
        }else {
            // 按多页条数一次拉取时，当前页按条数换算
            loadedPageIndex = Integer.parseInt(limit)/10;
        }
        showProgress("");
        // The previous observer, null before the first request, is handed to
        // BaseHttpObserver.disposeObserver before the field is replaced.
        BaseHttpObserver.disposeObserver(deliverObserver);
        deliverObserver = new BaseHttpObserver<DeliverBean>() {
            @Override
            public void error(ApiException e) {
                // Roll back to the page before the one requested.
                pageIndex = previousPageIndex;
                ToastUtils.show(e.toString());
            }

            @Override
            public void next(DeliverBean deliverBean, int count) {
                // Only a successful response advances pageIndex.
                pageIndex = loadedPageIndex;
                // With a positive count, the rows are appended to deliverList, which callers reset
                // before a new query, so paging accumulates pages in order. With a zero count,
                // totalCount, deliverList and the adapter keep their previous contents, and only
                // the empty view and zero totals appear.
                if (deliverBean.getCount() > 0) {
                    totalCount = deliverBean.getCount();
                    for(DeliverBean.DataBean bean:deliverBean.getData()){
                       deliverList.add(bean);
                    }
                    deliverAdapter.setData(deliverList);
                    deliverAdapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                    // The price sum is parsed as a float and formatted by StringUtils, then split
                    // at the first decimal point. The integer part is grouped by formatThousands
                    // and the part from the point on is appended as is, so a formatted 1234567.50
                    // becomes grouped 1234567 followed by .50. This relies on the string
                    // containing a point.
                    String str = StringUtils.formatDecimal(StringUtils.toPriceValue(Float.parseFloat(deliverBean.getSumPrice())));
                    tv_sumPrice.setText("总金额："+ "￥" + StringUtils.formatThousands(Long.parseLong(str.substring(0, str.indexOf(".")))) + str.substring(str.indexOf(".")));
                    // Totals line: the shipped units in the pair unit with a breakdown in both
                    // units, followed by the returned quantities in the same form.
                    tv_sumUnit.setText("总发货数量"+deliverBean.getSumUnit() + unitPair + "（"+deliverBean.getSumAmount()+unitSingular+deliverBean.getSumParts()+unitPair+"）"+ "，其中退货数量"+ deliverBean.getSumCancelUnit() + unitPair + "（"+deliverBean.getSumCancelAmount()+unitSingular+deliverBean.getSumCancelParts()+unitPair+"）" );
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                    tv_sumPrice.setText("总金额：" + "￥" + 0);
                    tv_sumUnit.setText("总发货数量" + 0 + unitPair);
                }
            }

            @Override
            public void complete() {
                dismissProgress();
                // complete() also closes the filter panel, so a request started from inside it,
                // such as Reset, closes the panel when it finishes.
                filterDialog.dismiss();
            }
        };
        // Page and limit go out as strings, in the same argument order as this method's own
        // parameters.
        DeliverManagerModel.getInstance().getDeliverList(token, companyCode, page+"", limit, keyword, sort, order, haoma, kh_name, staff_name, remark, begin, end, out, model, name, Color, Size,deliverObserver);
    }

    private void initRecyclerView() {
        deliverAdapter = new DeliverListAdapter(this);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(deliverAdapter);
        deliverAdapter.setOnItemClickListener(new DeliverListAdapter.OnDeliverItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // getChildAdapterPosition gives a negative value when the view no longer maps to
                // an adapter item, so such taps are ignored.
                int position=rv_list.getChildAdapterPosition(view);
                if(position<0)return;

                Intent intent = new Intent(DeliverActivity.this, DeliverDetailActivity.class);
                // The detail screen gets the whole row and its id as separate extras. On return
                // only the result code is checked, not request code 1.
                intent.putExtra("bean",(Serializable) deliverAdapter.getData().get(position));
                intent.putExtra("sdid",(Serializable) deliverAdapter.getData().get(position).getId());
                startActivityForResult(intent, 1);
            }


            @Override
            public void onItemLongClick(View view) {

            }
        });
        // deliverList is created before the first load because next() appends to it.
        deliverList = new ArrayList<>();
        reloadDeliverPage(1,10);
    }

    private void initDatePicker() {
        // The picker's upper bound is the string from DateUtils.formatDate, and its lower bound is
        // the fixed string written in the call.
        String endDate = DateUtils.formatDate("-", "-", "");
        datePicker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onDateRangeSelected(String begin, String end) {
                // Selected days are widened to whole-day timestamps. An empty begin means the
                // range was cleared, so both bounds are emptied and the label returns to its
                // placeholder.
                startDateTime = begin + " 00:00:00";
                endDateTime = end + " 23:59:59";
                if(StringUtils.isEmpty(begin)){
                    startDateTime = "";
                    endDateTime = "";
                    tv_date.setText("发货日期");
                }else {
                    tv_date.setText(begin + "至" + end);
                }
                // Any range change restarts paging from an empty list.
                deliverList = new ArrayList<>();
                reloadDeliverPage(1,10);
            }

        }, "2020-01-01", endDate, "开始时间", "结束时间");

        datePicker.setCancelable(true);
        datePicker.setShowTime(false);
        datePicker.setShowDay(true);
    }

    private void initSortPopup() {
        // Display labels and server column names are parallel lists indexed by the tapped
        // position. Both gain the operator entry under the same role check; otherwise a position
        // would map to the wrong column.
        final List<String> sortString = new ArrayList<>();
        sortString.add("按发货日期");
        sortString.add("按客户");
        if(role==1||role==2){
            sortString.add("按操作员");
        }
        final List<String> sortTableName = new ArrayList<>();
        sortTableName.add("sdate");
        sortTableName.add("cnumber");
        if(role==1||role==2){
            sortTableName.add("enumber");
        }
        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(sortString);
        final View popupView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        popupView.setBackgroundColor(getResources().getColor(R.color.white));

        sortPopup = new PopupWindow(popupView);
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);
        final RecyclerView sortListView = popupView.findViewById(R.id.sort_list);
        sortListView.setLayoutManager(new LinearLayoutManager(this));
        sortListView.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position=sortListView.getChildAdapterPosition(view);
                if(position<0)return;
                sortAdapter.setSelected(position);
                sortAdapter.notifyDataSetChanged();
                // The tapped label becomes the sort button text, and the column name at the same
                // index becomes sortField.
                tv_sort.setText((CharSequence) sortAdapter.getData().get(position));
                sortField=sortTableName.get(position);
                sortPopup.dismiss();
                deliverList = new ArrayList<>();
                reloadDeliverPage(1,10);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undo the dimming that sort() applied when the popup opened, however it closes.
                setWindowAlpha(1.0f);
            }
        });
    }

    private void initStockOutPopup() {
        // Labels map to server values by position: the first clears the filter with an empty
        // string, and the others send 0 and 1.
        final List<String> sortString = new ArrayList<>();
        sortString.add("完成状态");
        sortString.add("待完成");
        sortString.add("已完成");
        final List<String> sortTableName = new ArrayList<>();
        sortTableName.add("");
        sortTableName.add("0");
        sortTableName.add("1");
        stockOutAdapter = new SortListAdapter(this);
        stockOutAdapter.setData(sortString);
        final View popupView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        popupView.setBackgroundColor(getResources().getColor(R.color.white));

        stockOutPopup = new PopupWindow(popupView);
        stockOutPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        stockOutPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        stockOutPopup.setFocusable(true);
        final RecyclerView sortListView = popupView.findViewById(R.id.sort_list);
        sortListView.setLayoutManager(new LinearLayoutManager(this));
        sortListView.setAdapter(stockOutAdapter);
        stockOutAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position=sortListView.getChildAdapterPosition(view);
                if(position<0)return;
                stockOutAdapter.setSelected(position);
                stockOutAdapter.notifyDataSetChanged();
                // Position 0 restores the placeholder label instead of showing a chosen value.
                if(position==0){
                    tv_stockOut.setText("完成状态");
                }else {
                    tv_stockOut.setText((CharSequence) stockOutAdapter.getData().get(position));
                }
                stockOutStatus=sortTableName.get(position);
                stockOutPopup.dismiss();
                deliverList = new ArrayList<>();
                reloadDeliverPage(1,10);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        stockOutPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    private void initFilterDialog() {
        filterView = View.inflate(this, R.layout.select_deliver, null);
        filterDialog = new Dialog(this, R.style.EndDialog);
        filterDialog.setContentView(filterView);
        ViewGroup.LayoutParams params = filterView.getLayoutParams();
        // Two thirds of the screen width at full height, anchored to the end edge, make the dialog
        // a side drawer.
        params.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        params.height = getResources().getDisplayMetrics().heightPixels;
        filterView.setLayoutParams(params);
        filterDialog.getWindow().setGravity(Gravity.END);
        filterDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customerNameEdit = filterView.findViewById(R.id.et_cname);
        TextView customerNameTv = filterView.findViewById(R.id.tv1);
        customerNameTv.setVisibility(View.GONE);
        customerNameEdit.setVisibility(View.GONE);
        // Each editor action, usually the keyboard's action key, starts a fresh query; returning
        // false leaves the default keyboard handling in place.
        customerNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                deliverList = new ArrayList<>();
                reloadDeliverPage(1,10);
                return false;
            }
        });

        productNumberEdit = filterView.findViewById(R.id.et_pnumber);
        productNumberEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                deliverList = new ArrayList<>();
                reloadDeliverPage(1,10);
                return false;
            }
        });

        productNameEdit = filterView.findViewById(R.id.et_pname);
        productNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                deliverList = new ArrayList<>();
                reloadDeliverPage(1,10);
                return false;
            }
        });
        colorEdit = filterView.findViewById(R.id.et_color);
        colorEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                deliverList = new ArrayList<>();
                reloadDeliverPage(1,10);
                return false;
            }
        });

        sizeEdit = filterView.findViewById(R.id.et_size);
        sizeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                deliverList = new ArrayList<>();
                reloadDeliverPage(1,10);
                return false;
            }
        });

        remarkEdit = filterView.findViewById(R.id.et_remark);
        remarkEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                deliverList = new ArrayList<>();
                reloadDeliverPage(1,10);
                return false;
            }
        });

        orderNumberEdit = filterView.findViewById(R.id.et_onumber);
        orderNumberEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                deliverList = new ArrayList<>();
                reloadDeliverPage(1,10);
                return false;
            }
        });

        employeeNameEdit = filterView.findViewById(R.id.et_ename);

        TextView employeeNameTv = filterView.findViewById(R.id.tv_emp);
        // The employee name filter shows only for roles 1 and 2, matching the operator sort
        // option. The hidden field's text is still sent, and nothing here fills it.
        if (role == 1 || role == 2) {
            employeeNameTv.setVisibility(View.VISIBLE);
            employeeNameEdit.setVisibility(View.VISIBLE);
        } else {
            employeeNameTv.setVisibility(View.GONE);
            employeeNameEdit.setVisibility(View.GONE);
        }
        employeeNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                deliverList = new ArrayList<>();
                reloadDeliverPage(1,10);
                return false;
            }
        });

        filterView.findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears only the text fields; date range, sort, order, status and the
                // search box keep their values. The panel closes when the request completes.
                customerNameEdit.setText("");
                productNumberEdit.setText("");
                productNameEdit.setText("");
                colorEdit.setText("");
                sizeEdit.setText("");
                orderNumberEdit.setText("");
                employeeNameEdit.setText("");
                remarkEdit.setText("");
                deliverList = new ArrayList<>();
                reloadDeliverPage(1,10);
            }
        });

        filterView.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search closes the panel at once instead of waiting for the request.
                deliverList = new ArrayList<>();
                reloadDeliverPage(1,10);
                filterDialog.dismiss();
            }
        });

    }

    public void back(View view) {
        finish();
    }

    @OnClick(R.id.date)
    public void date() {
        String startDate = "";
        String rangeStart = "";
        String endDate = "";
        if(StringUtils.isEmpty(startDateTime)){
            startDate = DateUtils.formatDate("-", "-", "-");
            rangeStart = DateUtils.formatDate("-", "-", "");
        }else {
            startDate = startDateTime.substring(0 , startDateTime.indexOf(" "));
            rangeStart = startDate;
        }
        if(StringUtils.isEmpty(endDateTime)){
            endDate = DateUtils.formatDate("-", "-", "");
        }else {
            endDate = endDateTime.substring(0 , endDateTime.indexOf(" "));
        }

        datePicker.setSelectedRange(rangeStart, endDate, startDate, 0);
    }

    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window; sort() and stockOut() dim it to 0.5
        // behind their popups, and the dismiss listeners restore 1.0.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    public void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                deliverList = new ArrayList<>();
                reloadDeliverPage(1,10);
                layout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Page count is totalCount divided by 10, rounded up: 25 rows give 2 plus 1 for
                // the remainder, so 3 pages, and with pageIndex 3 the next page 4 exceeds it, so
                // only the toast shows. Before any non-empty response, totalCount is 0 and
                // load-more always shows the toast.
                int pageSize = totalCount/10;
                if(totalCount%10>0){pageSize=pageSize+1;}
                if(pageIndex+1>pageSize){
                    ToastUtils.show("暂无更多！");
                }else {
                    reloadDeliverPage(pageIndex+1,10);
                }
                layout.finishLoadMore();
            }
        });
    }

    @Override
    // 回退刷新列表
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a returned Intent with result code 1 triggers a reload.
        if(data == null) {
            return;
        }
        if (resultCode == 1) {
            deliverList = new ArrayList<>();
            // Reloads every page loaded so far in one request from page 1, so the list keeps its
            // length, e.g. pageIndex 3 fetches 30 rows; after a failed first page it fetches one.
            reloadDeliverPage(1,Math.max(pageIndex, 1) * 10);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver);
        ButterKnife.bind(this);
        // Session values and unit words come from SpUtils. isDate chooses the first range: 2 runs
        // from day 01 of DateUtils' year and month to the formatDate date, 1 uses the formatDate
        // date for both ends, and 0 clears it. Any other value leaves both bounds empty and the
        // label as laid out.
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        role = SpUtils.getInstance(this).getInt("shoes_role", 0);
        unitSingular = SpUtils.getInstance(this).getString("jian","件");
        unitPair = SpUtils.getInstance(this).getString("shuang","双");
        String isDate = SpUtils.getInstance(this).getString("isDate", "2");
        if(isDate.equals("2")){
            String startDate = DateUtils.getYear()+"-"+DateUtils.getMonth()+"-01";
            String endDate = DateUtils.formatDate("-", "-", "");
            startDateTime = startDate + " 00:00:00";
            endDateTime = endDate + " 23:59:59";
            tv_date.setText(startDate + "至" + endDate);
        }else if(isDate.equals("1")){
            String startDate = DateUtils.formatDate("-", "-", "");
            String endDate = DateUtils.formatDate("-", "-", "");
            startDateTime = startDate + " 00:00:00";
            endDateTime = endDate + " 23:59:59";
            tv_date.setText(startDate + "至" + endDate);
        }else if(isDate.equals("0")){
            startDateTime = "";
            endDateTime = "";
            tv_date.setText("");
        }
        // Order matters: the refresh listeners and the filter dialog with its fields must exist
        // before initRecyclerView sends the first request, which reads those fields and dismisses
        // the dialog on completion.
        initRefreshLayout();
        initFilterDialog();
        initRecyclerView();
        initDatePicker();
        initSortPopup();
        initStockOutPopup();

        // The search box starts a fresh query on its editor action, and its text is sent as the
        // kh_name argument.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                deliverList = new ArrayList<>();
                reloadDeliverPage(1,10);
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.order)
    public void order() {
        // Any value other than asc counts as descending. sortOrder starts as desc, so the first
        // tap switches to ascending and shows the up arrow.
        if (sortOrder.equals("asc")) {
            sortOrder = "desc";
            iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_down));
        } else {
            sortOrder = "asc";
            iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_up));
        }
        deliverList = new ArrayList<>();
        reloadDeliverPage(1,10);
    }

    @OnClick(R.id.search)
    public void search() {
        deliverList = new ArrayList<>();
        reloadDeliverPage(1,10);
    }

    @OnClick(R.id.select)
    public void select() {
        filterDialog.show();
    }

    @OnClick(R.id.sort)
    public void sort() {
        // The showAsDropDown overload with a gravity argument exists only from API 19, so the
        // popup opens only there. The window is dimmed, and the dismiss listener set in
        // initSortPopup restores it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sortPopup.showAsDropDown(tv_sort, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        sortPopup.update();
    }

    @OnClick(R.id.stockOut)
    public void stockOut() {
        // Same as sort(): dim the window, show the popup below the status label, and undim on
        // dismiss.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            stockOutPopup.showAsDropDown(tv_stockOut, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        stockOutPopup.update();
    }
}
