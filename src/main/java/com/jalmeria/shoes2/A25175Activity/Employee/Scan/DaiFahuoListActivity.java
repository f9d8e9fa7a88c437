/*
 * Hosts a pending-shipment list screen: one tab page whose fragment does the listing, plus toolbar
 * controls that collect search and sort criteria. onCreate binds the views and reads company,
 * token and role from shared preferences. It then builds the sort popup, the search-type popup,
 * the date range picker and the view pager, and both popups depend on role having been read first.
 * Each control only updates activity fields (searchType, sortField, sortOrder, startDate,
 * endDate). Nothing is queried until search() passes those fields to the first fragment.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Scan;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.jalmeria.shoes2.A25175Adapter.Account.FragmentAdapter2;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Scan.DaiFahuoListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.DaiFahuoBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Fragment.Employee.DaiFahuo.DaiFaHuoOfCustomerFragment;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

public class DaiFahuoListActivity extends BaseActivity {

    /**
     * Set in onCreate, so getInstance returns whichever activity last ran onCreate.
     */
    public static DaiFahuoListActivity instance;
    private String company;
    private String token;
    /**
     * A role of 1 or 2 adds a salesperson option to both the sort list and the search-type list,
     * which shifts the positions of the options after it.
     */
    private int role;

    private String searchKeyword = "";
    private String searchValue = "";
    /**
     * sortField starts at the value of the first sort option. sortOrder is toggled between asc and
     * desc by order().
     */
    private String sortField = "number";
    private String sortOrder = "desc";
    private String physical = "";
    private String made = "";
    private String service = "";
    private String startDate = "";
    private String endDate = "";
    /**
     * Values 1 to 4 encode the search target chosen in the search-type popup. The default of 1
     * matches the first option.
     */
    private int searchType = 1;

    private DaiFahuoListAdapter listAdapter;
    private SortListAdapter sortAdapter;
    private SortListAdapter searchTypeAdapter;
    private PopupWindow sortPopup;
    private PopupWindow searchTypePopup;
    private List<DaiFahuoBean> items = new ArrayList<>();
    private DateRangePicker dateRangePicker;
    private FragmentAdapter2 pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.sort)
    TextView tv_sort;
    @BindView(R.id.et_search)
    MyEditText et_search;
    @BindView(R.id.search_type)
    TextView tv_search_type;
    @BindView(R.id.order)
    ImageView iv_order;
    @BindView(R.id.date)
    TextView tv_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dai_fahuo_list);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.grey_F5F5F5));
        ButterKnife.bind(this);
        instance = this;
        // Role defaults to 0 when it is unset, and that hides the salesperson options. Token
        // defaults to null.
        company = SpUtils.getInstance(this).getString("shoes_cmp", "");
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        role = SpUtils.getInstance(this).getInt("shoes_role", 0);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
        // The popups are built after role is read, because their option lists depend on it.
        initSortPopup();
        initSearchTypePopup();
        initDatePicker();
        initViewPager();
    }

    public static DaiFahuoListActivity getInstance() {
        return instance;
    }

    private void initDatePicker() {
        String beginTime = "2020-01-01";
        String endTime = DateUtils.getCurrentDate("-", "-", "");
        // The callback stores the chosen range and shows it in tv_date. An empty start resets the
        // label to its placeholder text.
        dateRangePicker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onTimeSelected(String startTime, String endTime) {
                startDate = startTime;
                DaiFahuoListActivity.this.endDate = endTime;
                tv_date.setText(StringUtils.isEmpty(startTime) ? "订货日期" : startDate + "至" + DaiFahuoListActivity.this.endDate);
            }
        }, beginTime, endTime, "开始时间", "结束时间");
        dateRangePicker.setIsLoop(true);
        dateRangePicker.setCancelable(false);
        dateRangePicker.showSpecificTime(true);
    }

    private void initSortPopup() {
        // The label list and sortValue must stay aligned by index, because onItemClick reads both
        // with the clicked position. For role 1 the third row maps to employee; for other roles
        // the third row maps to date.
        final List<String> sort = new ArrayList<>();
        sort.add("按单号");
        sort.add("按客户");
        if (role == 1 || role == 2)
            sort.add("按销售员");
        sort.add("按日期");

        final List<String> sortValue = new ArrayList<>();
        sortValue.add("number");
        sortValue.add("customer");
        if (role == 1 || role == 2)
            sortValue.add("employee");
        sortValue.add("date");

        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(sort);
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        popupView.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(popupView);
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup receive touches and key events such as back.
        sortPopup.setFocusable(true);
        final RecyclerView sortList = popupView.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {

            @Override
            public void onItemLongClick(View view) {

            }

            @Override
            public void onItemClick(View itemView) {
                int position = sortList.getChildAdapterPosition(itemView);
                // getChildAdapterPosition returns NO_POSITION (-1) for a view that is not bound to
                // an item, so such clicks are ignored.
                if (position < 0) return;
                sortAdapter.setSelectedPosition(position);
                // A full refresh makes both the previously selected row and the newly selected row
                // redraw.
                sortAdapter.notifyDataSetChanged();
                tv_sort.setText(sortAdapter.getData().get(position));
                sortField = sortValue.get(position);
                sortPopup.dismiss();
            }
        });
        // Restores full window opacity when the popup closes, whatever closed it, undoing the
        // dimming applied in sort().
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                DaiFahuoListActivity.this.setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Built the same way as the sort popup, but selecting a row sets searchType and the hint of
     * the search field instead of a sort field.
     */
    private void initSearchTypePopup() {
        final List<String> searchTypes = new ArrayList<>();
        searchTypes.add("单号");
        searchTypes.add("客户");
        if (role == 1 || role == 2)
            searchTypes.add("销售员");
        searchTypes.add("备注");

        searchTypeAdapter = new SortListAdapter(this);
        searchTypeAdapter.setData(searchTypes);
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        popupView.setBackgroundColor(getResources().getColor(R.color.white));
        searchTypePopup = new PopupWindow(popupView);
        searchTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        searchTypePopup.setFocusable(true);
        final RecyclerView sortList = popupView.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {

            @Override
            public void onItemLongClick(View view) {
            }

            @Override
            public void onItemClick(View itemView) {
                int position = sortList.getChildAdapterPosition(itemView);
                if (position < 0) return;
                searchTypeAdapter.setSelectedPosition(position);
                searchTypeAdapter.notifyDataSetChanged();
                tv_search_type.setText(searchTypeAdapter.getData().get(position));
                // searchType is mapped from the position. When role is not 1 or 2 the list has
                // only three rows, so position 2 then means remarks (4), and position 3 occurs
                // only for roles 1 and 2. For example, with role 0 the rows are number, customer
                // and remarks, which map to 1, 2 and 4.
                if (position == 0) {
                    et_search.setHint("输入商品编号");
                    searchType = 1;
                } else if (position == 1) {
                    et_search.setHint("输入客户名称");
                    searchType = 2;
                } else if (position == 2) {
                    if (role == 1 || role == 2) {
                        et_search.setHint("输入销售员名称");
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
        });
        searchTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                DaiFahuoListActivity.this.setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Dims or restores the whole activity window by setting its alpha: 0.5 while a popup is open,
     * and 1.0 on dismiss.
     */
    public void setWindowAlpha(float f) {
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.alpha = f;
        this.getWindow().setAttributes(layoutParams);
    }

    /**
     * Only one page exists. search() relies on it sitting at index 0 as a
     * DaiFaHuoOfCustomerFragment.
     */
    public void initViewPager() {
        String[] titles = new String[]{"按客户发货"};
        fragments = new ArrayList<>();
        fragments.add(DaiFaHuoOfCustomerFragment.newInstance());
        pagerAdapter = new FragmentAdapter2(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(titles);
        viewpager.setAdapter(pagerAdapter);
        // Links the tab strip to the pager so that tabs follow the adapter's pages.
        tablayout.setupWithViewPager(viewpager);
    }

    public void back(View view) {
        finish();
    }

    @OnClick(R.id.search_type)
    public void search_type() {
        // The overload of showAsDropDown that takes a gravity needs API 19, hence the version
        // check. The -135 and 10 are the x and y offsets in pixels from the anchor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            searchTypePopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        // update() applies the popup's current state after it has been shown.
        searchTypePopup.update();
    }

    @OnClick(R.id.sort)
    public void sort() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sortPopup.showAsDropDown(tv_sort, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        sortPopup.update();
    }


    @OnClick(R.id.date)
    public void date() {
        // When no range has been chosen, the picker opens on the current date for both ends.
        // Otherwise it reopens on the stored range.
        String selected = StringUtils.isEmpty(startDate) ? DateUtils.getCurrentDate("-", "-", "-") : startDate;
        String start = StringUtils.isEmpty(startDate) ? DateUtils.getCurrentDate("-", "-", "") : startDate;
        String end = StringUtils.isEmpty(endDate) ? DateUtils.getCurrentDate("-", "-", "") : endDate;
        dateRangePicker.show(start, end, selected, 0);
    }

    @OnClick(R.id.order)
    public void order() {
        // Toggles the direction. Any value other than asc, including the initial desc, becomes
        // asc, and the icon changes to match.
        if (sortOrder.equals("asc")) {
            sortOrder = "desc";
            iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_down));
        } else {
            sortOrder = "asc";
            iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_up));
        }
    }

    /**
     * Hands all criteria to the first fragment. The cast holds because initViewPager adds only
     * that fragment type. The search text is passed as typed, and may be empty.
     */
    @OnClick(R.id.search)
    public void search() {
        ((DaiFaHuoOfCustomerFragment) fragments.get(0)).search(searchType, et_search.getText().toString(), sortField, sortOrder, startDate, endDate);
    }
}
