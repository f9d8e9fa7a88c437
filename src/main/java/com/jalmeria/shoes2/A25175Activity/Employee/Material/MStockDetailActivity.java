/*
 * Shows material stock-in and stock-out records in two tabs, filtered by warehouse, date range and
 * one search keyword. onCreate reads the token, company, role and unit names from SpUtils and sets
 * the first date range from the "isDate" preference. It then requests the warehouse list, builds
 * the date and search-type popups, and shows the first tabs. The chosen filters live in fields.
 * Each warehouse pick, date pick or search writes those fields and calls refreshFragments, which
 * hands them to new MStockInFragment and MStockOutFragment instances. updateSummary is public and
 * writes the totals line, and the static instance lets other code reach the current activity.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.shuntong.a25175utils.DateRangePicker;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.Account.FragmentAdapter2;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialWareListBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Fragment.Employee.Material.MStockInFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.Material.MStockOutFragment;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

public class MStockDetailActivity extends BaseActivity {
    @BindView(R.id.tv_warehouse)
    TextView tv_warehouse;
    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.sumprice)
    TextView tv_sumprice;
    @BindView(R.id.sumamount)
    TextView tv_sumamount;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.et_search)
    MyEditText et_search;
    @BindView(R.id.search_type)
    TextView tv_search_type;

    // 当前用户角色
    private int userRole;
    // 搜索类型(1:单号；2：产品编号；3：产品名称；4：备注)
    private int searchType = 1;

    /**
     * Filter values passed unchanged to both tab fragments, where an empty string means no filter.
     * startTime and endTime are a date followed by a time of day, or both empty for no date limit.
     * onSearch fills at most one of billNo, productCode, productName and remark, and empties
     * otherSearch each time.
     */
    private String startTime = "", endTime = "", billNo = "", productCode = "", productName = "", remark = "", otherSearch = "";
    /**
     * An empty warehouseId stands for the "全部仓库" entry, so no warehouse filter is applied.
     */
    private String token, company, pieceUnit, pairUnit, warehouseId = "", warehouseName = "";

    // 弹窗
    private AccountPickerDialog warehousePopup;
    private DateRangePicker datePopup;
    private PopupWindow sortPopup;
    private SortListAdapter sortAdapter;

    /**
     * Holds the activity most recently created, set in onCreate and read through getInstance.
     */
    public static MStockDetailActivity instance = null;

    // 对应页签列表
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter2 fragmentAdapter;

    // 原料仓库列表
    private List<CompanyAccountBean> warehouseList = new ArrayList<>();
    /**
     * Kept so that loadWarehouses can dispose an earlier request before it starts a new one.
     */
    private BaseHttpObserver<MaterialWareListBean> warehouseObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_stock_detail);
        ButterKnife.bind(this);
        instance = this;
        // The token is null when none has been stored.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        company = SpUtils.getInstance(this).getString("shoes_cmp", "");
        userRole = SpUtils.getInstance(this).getInt("shoes_role", 0);
        pieceUnit = SpUtils.getInstance(this).getString("jian", "件");
        pairUnit = SpUtils.getInstance(this).getString("shuang", "双");
        // "2" gives this month up to today, "1" gives today only and "0" gives no date limit. Any
        // other value leaves both times empty and does not touch tv_date.
        String isDate = SpUtils.getInstance(this).getString("isDate", "2");
        if (isDate.equals("2")) { //本月↓
            // For example, start becomes "<year>-<month>-01 00:00:00" and end becomes today plus "
            // 23:59:59". The label shows only the text before the first space of each, joined by
            // 至.
            startTime = DateUtils.getYear() + "-" + DateUtils.getMonth() + "-01";
            endTime = DateUtils.getToday("-", "-", "");
            startTime = startTime + " 00:00:00";
            endTime = endTime + " 23:59:59";
            tv_date.setText(startTime.substring(0, startTime.indexOf(" ")) + "至" + endTime.substring(0, endTime.indexOf(" ")));
        } else if (isDate.equals("1")) { //今日↓
            startTime = DateUtils.getToday("-", "-", "");
            endTime = DateUtils.getToday("-", "-", "");
            startTime = startTime + " 00:00:00";
            endTime = endTime + " 23:59:59";
            tv_date.setText(startTime.substring(0, startTime.indexOf(" ")) + "至" + endTime.substring(0, endTime.indexOf(" ")));
        } else if (isDate.equals("0")) { //全部↓
            startTime = "";
            endTime = "";
            tv_date.setText("");
        }
        // Page "1" with limit "10000" asks for the whole warehouse list in one request.
        loadWarehouses(token, "1", "10000", "", "");
        setupDatePopup();
        setupSortPopup();
        // Builds the tabs right away with the starting filters. warehouseId is still "" at this
        // point because the warehouse list has not arrived yet.
        refreshFragments();
        // 搜索框回车搜索
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Returning false leaves the editor's default action handling in place after the
                // search runs.
                onSearch();
                return false;
            }
        });
    }

    public static MStockDetailActivity getInstance() {
        return instance;
    }

    /**
     * 加载原料仓库
     */
    private void loadWarehouses(String token, String page, String limit, String name, String description) {
        showProgress("");
        // Cancels any warehouse request still in flight, so two observers never write into
        // warehouseList at the same time.
        BaseHttpObserver.disposeObserver(warehouseObserver);
        warehouseObserver = new BaseHttpObserver<MaterialWareListBean>() {
            @Override
            public void next(MaterialWareListBean bean, int count) {
                // The list and the picker dialog are built only when the total is above zero.
                // Otherwise warehousePopup stays null, and tapping the warehouse label only shows
                // a toast.
                if (bean.getTotal() > 0) {
                    // A first entry with an empty id lets the user pick "all warehouses", which
                    // clears the warehouse filter.
                    CompanyAccountBean all = new CompanyAccountBean();
                    all.setId("");
                    all.setName("全部仓库");
                    warehouseList.add(all);
                    for (int i = 0; i < bean.getData().size(); i++) {
                        CompanyAccountBean ca = new CompanyAccountBean();
                        ca.setId(bean.getData().get(i).getId());
                        ca.setName(bean.getData().get(i).getName());
                        warehouseList.add(ca);
                    }
                    // Resets the selection to all warehouses without calling refreshFragments. The
                    // tabs already use the same empty warehouseId.
                    warehouseId = "";
                    warehouseName = "全部仓库";
                    tv_warehouse.setText(warehouseName);
                    showWarehousePopup();
                } else {
                    ToastUtils.show("暂无仓库列表！");
                }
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
        MaterialManagerModel.getInstance().listWare(token, page, limit, name, description, warehouseObserver);
    }

    /**
     * 设置时间选择弹窗
     */
    private void setupDatePopup() {
        String currentDate = DateUtils.getToday("-", "-", "");
        datePopup = new DateRangePicker(MStockDetailActivity.this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onSelected(String start, String end) {
                // The time suffixes are added before the empty check. If start is empty, both
                // times are cleared so the date filter is dropped and the label asks the user to
                // pick a date.
                startTime = start + " 00:00:00";
                endTime = end + " 23:59:59";
                if (StringUtils.isEmpty(start)) {
                    startTime = "";
                    endTime = "";
                    tv_date.setText("请选择日期");
                } else {
                    tv_date.setText(start + "至" + end);
                }
                // Any confirmed pick rebuilds both tabs with the new range.
                refreshFragments();
            }
        }, "2020-01-01", currentDate, "开始时间", "结束时间");
        datePopup.setCancelable(true);
        datePopup.setLoop(false);
        datePopup.setShowAnim(true);
    }

    private void setupSortPopup() {
        // 添加搜索条件列表
        List<String> list_sort = new ArrayList<>();
        list_sort.add("单号");
        list_sort.add("产品编号");
        list_sort.add("产品名称");
        list_sort.add("备注");

        // 创建排序列表适配器
        sortAdapter = new SortListAdapter(MStockDetailActivity.this);
        sortAdapter.setData(list_sort);

        // 加载popup的布局文件
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        popupView.setBackgroundColor(getResources().getColor(R.color.white));

        // 创建PopupWindow
        sortPopup = new PopupWindow(popupView);
        sortPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);

        // 找到RecyclerView
        final RecyclerView recyclerView = popupView.findViewById(R.id.sort_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(sortAdapter);

        // listener监听
        sortAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Takes the position from the tapped row view. A negative value means the view has
                // no adapter position, and the tap is ignored.
                int index = recyclerView.getChildAdapterPosition(view);
                if (index < 0) return;
                sortAdapter.setSelected(index);
                sortAdapter.notifyDataSetChanged();

                // The row index maps to searchType as index + 1. For example, tapping "产品名称" at
                // index 2 sets searchType to 3. Changing the type does not run a search; the
                // keyword is routed on the next onSearch.
                tv_search_type.setText((CharSequence) sortAdapter.getData().get(index));
                if (index == 0) { //单号
                    et_search.setHint("输入单号");
                    searchType = 1;
                } else if (index == 1) { //产品编号
                    et_search.setHint("输入产品编号");
                    searchType = 2;
                } else if (index == 2) { //产品名称
                    et_search.setHint("输入产品名称");
                    searchType = 3;
                } else if (index == 3) { //备注
                    et_search.setHint("输入备注");
                    searchType = 4;
                }
                sortPopup.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });

        // PopupWindow dismiss监听
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity after search_type dimmed it to 0.5.
                setWindowAlpha(1f);
            }
        });
    }

    private void showWarehousePopup() {
        // The dialog is built once from warehouseList. Later taps reuse it and only pass in the
        // current selection.
        warehousePopup = new AccountPickerDialog(MStockDetailActivity.this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onSelected(CompanyAccountBean bean) {
                warehouseName = bean.getName();
                warehouseId = bean.getId();
                tv_warehouse.setText(warehouseName);
                // Picking a warehouse rebuilds both tabs, so they query with the new warehouseId.
                refreshFragments();
            }
        }, warehouseList);
        warehousePopup.setCancelable(true);
        warehousePopup.setLoop(false);
        warehousePopup.setShowAnim(true);
    }

    @OnClick(R.id.tv_warehouse)
    public void tv_warehouse() {
        if (warehousePopup != null) {
            // Wraps the current name and id in a bean so the picker opens on the current
            // selection.
            CompanyAccountBean accountBean = new CompanyAccountBean();
            accountBean.setName(warehouseName);
            accountBean.setId(warehouseId);
            warehousePopup.show(accountBean);
        } else {
            ToastUtils.show("暂无仓库列表！");
        }
    }

    @OnClick(R.id.date)
    public void date() {
        // With no date range set, the picker opens on today for both ends. Otherwise it opens on
        // the date part of the current start and end times.
        String start = StringUtils.isEmpty(startTime) ? DateUtils.getToday("-", "-", "-") : startTime.substring(0, startTime.indexOf(" "));
        datePopup.show(StringUtils.isEmpty(startTime) ? DateUtils.getToday("-", "-", "") : startTime.substring(0, startTime.indexOf(" ")),
                StringUtils.isEmpty(endTime) ? DateUtils.getToday("-", "-", "") : endTime.substring(0, endTime.indexOf(" ")), start, 0);
    }

    /**
     * 设置页面透明度
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 根据筛选条件刷新列表
     */
    public void refreshFragments() {
        String[] titles;
        titles = new String[]{"入库", "出库"};
        // A new list and new fragments are made on every call, so every tab starts over with the
        // current filter fields.
        fragments = new ArrayList<>();
        fragments.add(MStockInFragment.newInstance(startTime, endTime, billNo, productCode, productName, remark, warehouseId, otherSearch));
        fragments.add(MStockOutFragment.newInstance(startTime, endTime, billNo, productCode, productName, remark, warehouseId, otherSearch));

        // 给ViewPager设置适配器
        fragmentAdapter = new FragmentAdapter2(getSupportFragmentManager(), fragments);
        // Title order must match the fragment order: 入库 for stock in, then 出库 for stock out.
        fragmentAdapter.setTitles(titles);
        viewpager.setAdapter(fragmentAdapter);
        // Links the tabs to the new adapter again so the tab titles follow the replaced pages.
        tablayout.setupWithViewPager(viewpager);
    }

    /**
     * 设置合计
     */
    public void updateSummary(String sumamount, String sumprice, String sumtype) {
        // sumtype is placed in front of the amount as given.
        tv_sumamount.setText(sumtype + sumamount);
        // The sign is dropped by Math.abs, and a non-numeric sumprice makes Float.parseFloat
        // throw. The rounded price string is then split at its first '.'.
        String nowprice = StringUtils.toPriceString(StringUtils.roundValue(Math.abs(Float.parseFloat(sumprice))));
        String s = nowprice.substring(nowprice.indexOf(".")); //取小数尾巴
        // The integer part goes through formatIntegerPart, and the tail from the dot onward is
        // appended unchanged. For example, "12345.60" becomes formatIntegerPart(12345) followed by
        // ".60".
        String p = StringUtils.formatIntegerPart(Long.parseLong(nowprice.substring(0, nowprice.indexOf(".")))); //取整数部分
        String p2 = p + s;
        tv_sumprice.setText("合计：￥" + p2);
    }

    @OnClick(R.id.search_type)
    public void search_type() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // showAsDropDown with a gravity argument needs API 19 (KITKAT). The popup is offset
            // -135 px horizontally and 10 px vertically from the search-type label.
            sortPopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        // Dims the window while the popup is open. The dismiss listener restores it.
        setWindowAlpha(0.5f);
        sortPopup.update();
    }

    @OnClick(R.id.search)
    public void search() {
        onSearch();
    }

    private void onSearch() {
        // 根据searchType的类型将搜索的关键字赋值给对应的类型
        if (searchType == 1) {
            billNo = et_search.getText().toString();
            productCode = "";
            productName = "";
            remark = "";
            otherSearch = "";
        } else if (searchType == 2) {
            billNo = "";
            productCode = et_search.getText().toString();
            productName = "";
            remark = "";
            otherSearch = "";
        } else if (searchType == 3) {
            billNo = "";
            productCode = "";
            productName = et_search.getText().toString();
            remark = "";
            otherSearch = "";
        } else if (searchType == 4) {
            billNo = "";
            productCode = "";
            productName = "";
            remark = et_search.getText().toString();
            otherSearch = "";
        }
        refreshFragments();
    }

    /**
     * Takes a View so it can be used as a click handler. It simply closes the screen.
     */
    public void back(View view) {
        finish();
    }
}
