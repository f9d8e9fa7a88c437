/*
 * Lists purchase records page by page for a date range and a search text, and shows one record's
 * item lines in a bottom dialog. onCreate binds the views and builds the list, the dialog, the
 * date picker and the refresh controls. It then loads page 1 of today's records, and every later
 * load goes through loadPage into queryMaterials. Each new filter resets items before asking for
 * page 1, while load-more keeps items and asks for page + 1. The response callback appends to
 * items and records page, and page together with dataCount decides whether another page exists.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.Material.JuShuiTanMaterialListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Material.JushuiTanMaterialDetailAdapter;
import com.jalmeria.shoes2.A25175Bean.Material.JushuiTanMaterialBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.R;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the list adapter's Callback; the adapter is handed this activity in initOrderList.
 */
public class JuShuiTanMaterialActivity extends BaseActivity implements JuShuiTanMaterialListAdapter.Callback {

    // 布局文件控件
    private DateRangePicker datePicker;
    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.et_search)
    MyEditText et_search;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.order_list)
    RecyclerView rv_order_list;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.total_p_price)
    TextView tv_total_p_price;

    private Dialog detailDialog;
    private View popupView;

    private RecyclerView rv_list;
    private TextView tv_sum;
    private LinearLayout tv_empty_detail;

    // 其它变量
    private JuShuiTanMaterialListAdapter listAdapter;
    /**
     * Observer of the latest request, kept so the next queryMaterials can pass it to
     * disposeObserver before replacing it.
     */
    private BaseHttpObserver<JushuiTanMaterialBean> observer;
    /**
     * Rows of every page loaded so far. Responses append to it, and a new filter swaps in an empty
     * list rather than clearing the one the adapter was given.
     */
    private List<JushuiTanMaterialBean.DatasBean> items = new ArrayList<>();
    /**
     * Last page number loaded by queryMaterials. The paging callback asks for page + 1.
     */
    private int page;
    /**
     * Total row count the server reported in the last non-empty response; load-more compares page
     * against it to find the last page.
     */
    private int dataCount;

    private String companyCode;
    private String token;

    // 过滤条件
    private String supplierId = "";
    /**
     * Filter bounds, each a day followed by " 00:00:00" or " 23:59:59". An empty string means no
     * date filter, and date() cuts at the first space to get the day back.
     */
    private String startTime = "";
    private String endTime = "";

    /**
     * 方法描述：返回上个页面
     */
    public void returnResult(String id, String poid, String soid) {
        Intent intent = new Intent();
        intent.putExtra("supplier_id", id);
        intent.putExtra("poid", poid);
        intent.putExtra("soid", soid);
        // Ends with result code 11 and the chosen record's supplier_id, poid and soid extras for
        // the calling screen.
        setResult(11, intent);
        finish();
    }

    private void loadPage(int page, int pageCount) {
        // Uses the search box text as the material code and sends jushuitanCode and hasDetail as
        // empty strings; pageCount is the page size, sent as text.
        queryMaterials(token, page, pageCount + "", startTime, endTime, et_search.getText().toString(), "", "");
    }

    /**
     * 方法描述：初始化订单列表
     */
    private void initOrderList() {
        // The adapter gets this activity twice, as constructor argument and through setActivity.
        listAdapter = new JuShuiTanMaterialListAdapter(this);
        listAdapter.setActivity(this);
        rv_order_list.setLayoutManager(new LinearLayoutManager(this));
        rv_order_list.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new JuShuiTanMaterialListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = rv_order_list.getChildAdapterPosition(view);
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });
    }

    /**
     * 方法描述：初始化时间选择器
     */
    private void initDatePicker() {
        String todayDate = DateUtils.getCurrentDate("-", "-", "");
        // datepicker
        datePicker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onSelected(String start, String end) {
                // The start day is widened to its first second and the end day to its last, so a
                // single picked day covers all of that day's records.
                startTime = start + " 00:00:00";
                endTime = end + " 23:59:59";
                // An empty start means the picker was cleared, so both bounds go back to empty and
                // the label returns to the plain heading.
                if (StringUtils.isEmpty(start)) {
                    startTime = "";
                    endTime = "";
                    tv_date.setText("采购日期");
                } else {
                    tv_date.setText(start + "至" + end);
                }
                // A fresh list, so the page-1 response does not append to rows of the old range.
                items = new ArrayList<>();
                loadPage(1, 10);
            }
        }, "2020-01-01", todayDate, "开始时间", "结束时间");
        datePicker.setCancelable(true);
        datePicker.setCanShowPreciseTime(false);
        datePicker.setScrollLoop(true);
    }

    /**
     * 方法描述：初始化弹框
     */
    private void initPopup() {
        popupView = View.inflate(this, R.layout.popup_detail, null);
        //new一个Dialog，并且指定style
        detailDialog = new Dialog(this, R.style.BottomDialog);
        //设置布局
        detailDialog.setContentView(popupView);
        //设置弹窗宽度为屏幕宽度，高度为屏幕高度的三分之二
        ViewGroup.LayoutParams layoutParams = popupView.getLayoutParams();
        // popupView has layout params here only because setContentView has already attached it to
        // the dialog; reading them before that call would give null.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Integer arithmetic multiplies before dividing, so a 2340-pixel-high screen gives 1560.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
        popupView.setLayoutParams(layoutParams);
        //设置窗口显示在底部
        detailDialog.getWindow().setGravity(Gravity.BOTTOM);
        //设置弹窗进入退出动画
        detailDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // A transparent window background lets only the popup layout's own background show.
        detailDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //记录
        TextView tv_record = popupView.findViewById(R.id.record);
        tv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record button only closes the dialog.
                detailDialog.dismiss();
            }
        });
        // These views are filled by showDetails, so initPopup must run before any call to it.
        rv_list = popupView.findViewById(R.id.list);
        tv_sum = popupView.findViewById(R.id.sum);
        adapter = new JushuiTanMaterialDetailAdapter(this);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
        tv_empty_detail = popupView.findViewById(R.id.lv_empty);
    }

    private JushuiTanMaterialDetailAdapter adapter;

    /**
     * 方法描述：刷新listView
     */
    private void queryMaterials(String token, int page, String pageCount, String startTime,
                                String endTime, String materialCode, String jushuitanCode, String hasDetail) {
        // The progress shown here is dismissed in complete().
        showProgress("");
        // The previous observer is passed to disposeObserver first, so only the newest request
        // stays referenced in the field.
        BaseHttpObserver.disposeObserver(observer);
        observer = new BaseHttpObserver<JushuiTanMaterialBean>() {
            @Override
            public void next(JushuiTanMaterialBean bean, int count) {
                // A size of "10" keeps the given page. Any other size records size / 10, e.g. "30" gives
                // page 3, so paging continues at 4 in steps of 10. It is recorded when the page has
                // loaded, so a failed load-more asks for it again.
                JuShuiTanMaterialActivity.this.page = pageCount.equals("10") ? page : Integer.parseInt(pageCount) / 10;
                // Rows are appended rather than replaced, so the list grows across load-more
                // calls; callers reset items first when starting over.
                if (bean.getData_count() > 0) {
                    for (JushuiTanMaterialBean.DatasBean order : bean.getDatas()) {
                        items.add(order);
                    }
                    listAdapter.setData(items);
                    listAdapter.notifyDataSetChanged();
                    dataCount = bean.getData_count();
                    //  查询/总计
                    String orderCount = getResources().getString(R.string.order_num, bean.getData_count());
                    tv_total_p_price.setText(orderCount);
                    tv_empty.setVisibility(View.GONE);
                    rv_order_list.setVisibility(View.VISIBLE);
                } else {
                    // With no rows, the list is hidden behind the empty message and the total
                    // shows 0, while items, the adapter and dataCount keep their earlier values.
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_order_list.setVisibility(View.GONE);
                    // 日期查无订单
                    String orderCount = getResources().getString(R.string.order_num, 0);
                    tv_total_p_price.setText(orderCount);
                }
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException ex) {
                // Errors only show the exception text as a toast.
                ToastUtils.show(ex.toString());
            }
        };
        // The page number also goes out as text.
        MaterialManagerModel.getInstance()
                .listJuPurchase(token, page + "", pageCount, startTime, endTime, materialCode,
                        jushuitanCode, hasDetail, observer);
    }

    /**
     * 方法描述：刷新加载更多控件
     */
    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // 刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout controller) {
                // Pull-to-refresh starts over from page 1 of size 10 with the current filters.
                // finishRefresh runs at once, not when the response arrives.
                items = new ArrayList<>();
                loadPage(1, 10);
                controller.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout controller) {
                // The last page is dataCount / 10 rounded up. With 25 rows the remainder is 5, so
                // the last page is 3: at page 2 a request for page 3 goes out, and at page 3 the
                // toast shows. With 20 rows the last page is 2.
                if (dataCount % 10 > 0) {
                    if (page + 1 > dataCount / 10 + 1) {
                        ToastUtils.show("暂无更多！");
                    } else {
                        loadPage(page + 1, 10);
                    }
                } else {
                    if (page + 1 > dataCount / 10) {
                        ToastUtils.show("暂无更多！");
                    } else {
                        loadPage(page + 1, 10);
                    }
                }
                // The footer is closed at once, independently of the request.
                controller.finishLoadMore();
            }
        });
    }

    public void showDetails(List<JushuiTanMaterialBean.DatasBean.ItemsBean> items) {
        // A null or empty list shows the empty view and hides the total; the dialog opens in
        // either case.
        if (items != null && items.size() > 0) {
            adapter.setData(items);
            adapter.notifyDataSetChanged();
            int sum = 0;
            for (JushuiTanMaterialBean.DatasBean.ItemsBean item : items) {
                // Each qty string is parsed as an int, so quantities "3" and "5" show "共8". A null
                // or non-numeric qty makes parseInt throw.
                sum += Integer.parseInt(item.getQty());
            }
            tv_sum.setText("共" + sum);
            tv_sum.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.VISIBLE);
            tv_empty_detail.setVisibility(View.GONE);
        } else {
            rv_list.setVisibility(View.GONE);
            tv_empty_detail.setVisibility(View.VISIBLE);
            tv_sum.setVisibility(View.GONE);
        }
        detailDialog.show();
    }

    /**
     * 方法描述：返回上个页面
     */
    public void back(View view) {
        // Closes without setting a result.
        finish();
    }

    @OnClick(R.id.date)
    public void date() {
        // Both picker bounds come from the current filter, cut back to the day at the first space,
        // or from today when no filter is set.
        String date = StringUtils.isEmpty(startTime) ?
                DateUtils.getCurrentDate("-", "-", "-") : startTime.substring(0, startTime.indexOf(" "));
        datePicker.show(StringUtils.isEmpty(startTime) ?
                DateUtils.getCurrentDate("-", "-", "") : startTime.substring(0, startTime.indexOf(" ")),
                StringUtils.isEmpty(endTime) ? DateUtils.getCurrentDate("-", "-", "") : endTime.substring(0, endTime.indexOf(" ")), date, 0);
    }

    @OnClick(R.id.search)
    public void search() {
        // The search button and the keyboard action both restart at page 1 with the current search
        // box text.
        items = new ArrayList<>();
        loadPage(1, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with data reloads. The reload asks for page 1 with size page * 10, so
        // after two loaded pages a single request of 20 rows rebuilds the list.
        if (data != null && resultCode == 1) {
            items = new ArrayList<>();
            loadPage(1, page * 10);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jushuitan_material);
        ButterKnife.bind(this);
        // companyCode defaults to empty and token to null when nothing is stored.
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        String todayDate = DateUtils.getCurrentDate("-", "-", "");
        String today = DateUtils.getCurrentDate("-", "-", "");
        // The first load covers today only, from its first to its last second.
        startTime = todayDate + " 00:00:00";
        endTime = today + " 23:59:59";
        tv_date.setText(todayDate + "至" + today);

        // The adapter, dialog, picker and refresh listeners are set up before the first loadPage,
        // whose response writes to listAdapter.
        initOrderList();
        initPopup();
        initDatePicker();
        initRefresh();
        items = new ArrayList<>();

        loadPage(1, 10);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                items = new ArrayList<>();
                loadPage(1, 10);
                // Returning false leaves the editor action unconsumed, so the keyboard's default
                // handling still runs. Any editor action triggers the reload, not only search.
                return false;
            }
        });
    }
}
