/*
 * Screen that lists stock movements on three tabs (stock in, stock out and stock changes),
 * filtered by date range, warehouse, product category, selected product labels and one free-text
 * field. Every filter lives in a field of the activity. Changing any of them rebuilds all three
 * tab fragments through refreshFragments, which passes the current filter values to each
 * fragment's factory. onCreate sets the default date range, starts the warehouse, label, category
 * and print-footer requests, builds the pickers, popups and dialogs, and then creates the first
 * set of tabs. Printing saves the edited footer lines to the server first, then opens the print
 * screen with the visible tab's URL and the chosen columns.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.DateRangePicker;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintActivity;
import com.jalmeria.shoes2.A25175Adapter.Account.CategoryAdapter;
import com.jalmeria.shoes2.A25175Adapter.Account.FragmentAdapter2;
import com.jalmeria.shoes2.A25175Adapter.Meter.LableListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Print.PrintFooterAdapter;
import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean2;
import com.jalmeria.shoes2.A25175Bean.HeadInfoBean;
import com.jalmeria.shoes2.A25175Bean.LableBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductLableBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Fragment.Employee.Stock.StockDetailInFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.Stock.StockDetailOtherFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.Stock.StockDetailOutFragment;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.A25175Utils.warehouse.WarehousePicker;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

/**
 * Implements LableListAdapter.Callback, and initLabelList also hands the adapter this activity;
 * toggleCheckedId is the public entry point that changes the label filter.
 */
public class StockDetailActivity extends BaseActivity implements LableListAdapter.Callback {
    @BindView(R.id.search_type)
    TextView tv_search_type;
    @BindView(R.id.et_search)
    MyEditText et_search;
    @BindView(R.id.tv_warehouse)
    TextView tv_warehouse;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.sumamount)
    TextView tv_sumamount;
    @BindView(R.id.sumprice)
    TextView tv_sumprice;
    @BindView(R.id.type)
    TextView tv_type;
    @BindView(R.id.sumunit)
    TextView tv_sumunit;
    @BindView(R.id.fast_text)
    RecyclerView rv_fast_text_list;
    @BindView(R.id.lv1)
    LinearLayout labelLayout;
    @BindView(R.id.lv2)
    RelativeLayout filterLayout;

    /**
     * Selects which filter field the search text fills in applySearchFilter, from 1 to 9; the sort
     * popup maps its rows 0 to 8 onto 1 to 9.
     */
    private int searchMode = 1;
    private List<WareHouseBean2> warehouseList = new ArrayList<>();
    private PopupWindow sortPopup;
    private SortListAdapter sortAdapter;
    private String companyCode;
    private String token;
    private String jianUnit;
    /**
     * The unit word appended to the unit total in updateSummary, read from preferences with a
     * default.
     */
    private String shuangUnit;
    private DateRangePicker dateRangePicker;
    private ProductLableBean productLabel;
    private LableListAdapter labelAdapter;
    private FragmentAdapter2 pagerAdapter;
    /**
     * Set in onCreate and returned by getInstance, so it is null until the first onCreate runs.
     */
    public static StockDetailActivity instance;
    /**
     * startDate and endDate are either empty (no date filter) or a date followed by a space and a
     * time; date() relies on that space to cut out the date part.
     */
    private String startDate = "";
    private String endDate = "";
    private String warehouseId = "";
    private String warehouseName = "";
    private String productCode = "";
    private String productName = "";
    private String customerCode = "";
    private String customerName = "";
    private String remark = "";
    private String color = "";
    private String size = "";
    private List<Fragment> fragments = new ArrayList<>();
    private View categoryView;
    private Dialog categoryDialog;
    private WarehousePicker warehousePicker;
    private WareHouseBean2 selectedWarehouse;
    private CategoryAdapter categoryAdapter;
    private String categoryId = "";
    private String typeName;
    private String operatorName = "";
    private String serialNo = "";

    /**
     * Returns whichever instance ran onCreate most recently.
     */
    public static StockDetailActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_detail);
        ButterKnife.bind(this);
        instance = this;
        // Read once here and reused by every request this screen starts.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        jianUnit = SpUtils.getInstance(this).getString("jian", "件");
        shuangUnit = SpUtils.getInstance(this).getString("shuang", "双");
        // Date filter preference: "2" (the default) means the current month up to today, "1" means
        // today only, and "0" means no date filter; any other value leaves both dates empty but
        // the label text unchanged.
        String isDate = SpUtils.getInstance(this).getString("isDate", "2");
        if (isDate.equals("2")) {
            String year = DateUtils.getYear() + "";
            String month = DateUtils.getMonth();
            // Builds the first day of the current month, e.g. year 2024 and month string "05" give
            // "2024-05-01", and the range runs to the end of today.
            String startDateStr = year + "-" + month + "-01";
            String endDateStr = DateUtils.getCurrentDate("-", "-", "");

            startDate = startDateStr + " 00:00:00";
            endDate = endDateStr + " 23:59:59";
            tv_date.setText(startDateStr + "至" + endDateStr);
        } else if (isDate.equals("1")) {
            String date = DateUtils.getCurrentDate("-", "-", "");
            startDate = date + " 00:00:00";
            endDate = date + " 23:59:59";
            tv_date.setText(date + "至" + date);
        } else if (isDate.equals("0")) {
            startDate = "";
            endDate = "";
            tv_date.setText("");
        }
        // The warehouse picker is built only after this request returns a non-empty list, so
        // tapping the warehouse label before then shows a toast instead.
        loadWarehouses(token, "1", "1000", "");
        initDateRangePicker();
        initSortPopup();
        initLabelList();
        loadProductLabels(token, companyCode);
        initCategoryPopup();
        loadCategories(token, companyCode);
        initPrintDialog();
        loadPrintFooter(token);
        // Creates the initial tabs with the default filters; this must come after the date fields
        // are set above, because they are passed in here.
        refreshFragments();

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing the keyboard action applies the current text as a filter; returning
                // false keeps the keyboard's default handling.
                applySearchFilter();
                return false;
            }
        });

        // The price total is shown only when the local permission store holds a "stockMoney"
        // entry.
        if (LocalPermissionRepository.getInstance().findByPermission("stockMoney") != null) {
            tv_sumprice.setVisibility(View.VISIBLE);
        } else {
            tv_sumprice.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the totals for a tab. The price is shown as an absolute value, with its integer part
     * grouped by StringUtils.formatInteger and its decimal part kept as it is.
     */
    public void updateSummary(int sumAmount, int sumUnit, String sumPrice, String sumAmountPrefix, String sumAmountSuffix){
        tv_sumamount.setText(sumAmountPrefix + sumAmount + sumAmountSuffix);
        tv_sumunit.setText("共" + sumUnit + shuangUnit);
        // Precondition: sumPrice must parse as a float, otherwise parseFloat throws
        // NumberFormatException.
        String p = StringUtils.floatToString(Math.abs(Float.parseFloat(sumPrice)));
        p = StringUtils.toDecimalString(p);
        // Both substrings need p to contain a '.'; with none, indexOf gives -1 and substring(0,
        // -1) throws. For example, p "1234.50" splits into "1234" and ".50", and the integer part
        // is then grouped.
        String s = p.substring(0, p.indexOf("."));//获取到小数点前的数字
        String end = p.substring(p.indexOf("."));//得到小数位
        String s1 = StringUtils.formatInteger(Long.parseLong(s));
        tv_sumprice.setText("合计：￥" + s1 + end);
    }

    public void back(View view) {
        finish();
    }

    @OnClick(R.id.date)
    public void date() {
        // The picker opens on startDate, which is also the current date, and on endDate. Each
        // falls back to today when it is empty.
        String end = "-";
        // current passes three dashes to getCurrentDate while start and end pass an empty third
        // separator, so the two fallbacks for today can differ in format.
        String current = "-";
        String dash = "-";
        if (StringUtils.isEmpty(startDate)) {
            current = DateUtils.getCurrentDate(dash, dash, dash);
        } else {
            // Keeps only the text before the first space, e.g. "2024-05-01 00:00:00" becomes
            // "2024-05-01".
            current = startDate.substring(0, startDate.indexOf(" "));
        }

        String start = "-";
        if (StringUtils.isEmpty(startDate)) {
            start = DateUtils.getCurrentDate(dash, dash, "");
        } else {
            start = startDate.substring(0, startDate.indexOf(" "));
        }

        if (StringUtils.isEmpty(endDate)) {
            end = DateUtils.getCurrentDate(dash, dash, "");
        } else {
            end = endDate.substring(0, endDate.indexOf(" "));
        }
        // The last argument to show is always 0 here.
        dateRangePicker.show(start, end, current, 0);
    }

    /**
     * Dims the whole activity window; the sort popup sets 0.5 when it opens, and its dismiss
     * listener sets 1.0.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Puts the search text into exactly one filter field chosen by searchMode, clears the other
     * text fields so only one text filter is active, and rebuilds the tabs. A searchMode outside 1
     * to 9 clears only serialNo and keeps the other fields.
     */
    private void applySearchFilter() {
        serialNo = "";
        switch (searchMode) {
            case 1:
                productCode = et_search.getText().toString();
                productName = "";
                color = "";
                size = "";
                customerCode = "";
                customerName = "";
                operatorName = "";
                remark = "";
                break;
            case 2:
                productCode = "";
                productName = et_search.getText().toString();
                color = "";
                size = "";
                customerCode = "";
                customerName = "";
                operatorName = "";
                remark = "";
                break;
            case 3:
                productCode = "";
                productName = "";
                color = et_search.getText().toString();
                size = "";
                customerCode = "";
                customerName = "";
                operatorName = "";
                remark = "";
                break;
            case 4:
                productCode = "";
                productName = "";
                color = "";
                size = et_search.getText().toString();
                customerCode = "";
                customerName = "";
                operatorName = "";
                remark = "";
                break;
            case 5:
                productCode = "";
                productName = "";
                color = "";
                size = "";
                customerCode = et_search.getText().toString();
                customerName = "";
                operatorName = "";
                remark = "";
                break;
            case 6:
                productCode = "";
                productName = "";
                color = "";
                size = "";
                customerCode = "";
                customerName = et_search.getText().toString();
                operatorName = "";
                remark = "";
                break;
            case 7:
                productCode = "";
                productName = "";
                color = "";
                size = "";
                customerCode = "";
                customerName = "";
                // serialNo is set only here. It is cleared before the switch for the other modes.
                serialNo = et_search.getText().toString();
                operatorName = "";
                remark = "";
                break;
            case 8:
                productCode = "";
                productName = "";
                color = "";
                size = "";
                customerCode = "";
                customerName = "";
                operatorName = et_search.getText().toString();
                remark = "";
                break;
            case 9:
                productCode = "";
                productName = "";
                color = "";
                size = "";
                customerCode = "";
                customerName = "";
                operatorName = "";
                remark = et_search.getText().toString();
                break;
        }

        // Date, warehouse, category and label filters are not touched here, so they carry over
        // into the rebuilt tabs.
        refreshFragments();
    }

    @OnClick(R.id.ic_down)
    public void ic_down() {
        // Clears every selected label and tells the adapter to uncheck its chips, then reapplies
        // the text filter so the tabs reload without label filtering.
        checkedIds = new ArrayList<>();
        labelAdapter.setClearChecked(true);
        labelAdapter.notifyDataSetChanged();

        applySearchFilter();
    }

    @OnClick(R.id.search)
    public void search() {
        applySearchFilter();
    }

    @OnClick(R.id.search_type)
    public void search_type() {

        // The overload of showAsDropDown that takes a gravity exists only from API 19; on older
        // devices the popup is not shown, yet the window is still dimmed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sortPopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        sortPopup.update();
    }

    @OnClick(R.id.tv_warehouse)
    public void tv_warehouse() {
        // A picker exists only after loadWarehouses received at least one warehouse.
        if (warehousePicker != null) {
            warehousePicker.show(selectedWarehouse);
            return;
        }
        ToastUtils.show("暂无仓库列表！");
    }

    @OnClick(R.id.type)
    public void type() {
        // Opens the category side panel built in initCategoryPopup.
        categoryDialog.show();
    }

    /**
     * Replaces all three tab fragments and the pager adapter on every call, so each tab reloads
     * with the current filters. The tab order (0 in, 1 out, 2 change) is relied on by print() and
     * printStockDetail.
     */
    public void refreshFragments() {
        fragments = new ArrayList<>();
        // The label filter is sent as a comma-joined string: a checkedIds of [A1, B2] gives "[A1,
        // B2]" from toString and then "A1,B2" after stripping the brackets and spaces; an empty
        // list gives "".
        Fragment stockDetailInFragment = StockDetailInFragment.newInstance(startDate, endDate, warehouseId, productCode, productName, customerCode, customerName, remark, color, size, checkedIds.toString().replace("[", "").replace("]", "").replace(" ", ""),categoryId,operatorName,serialNo);
        Fragment stockDetailOutFragment = StockDetailOutFragment.newInstance(startDate, endDate, warehouseId, productCode, productName, customerCode, customerName, remark, color, size, checkedIds.toString().replace("[", "").replace("]", "").replace(" ", ""),categoryId,operatorName,serialNo);
        Fragment stockDetailOtherFragment = StockDetailOtherFragment.newInstance(startDate, endDate, warehouseId, productCode, productName, customerCode, customerName, remark, color, size, checkedIds.toString().replace("[", "").replace("]", "").replace(" ", ""),categoryId,operatorName,serialNo);

        fragments.add(stockDetailInFragment);
        fragments.add(stockDetailOutFragment);
        fragments.add(stockDetailOtherFragment);
        String[] title = new String[]{"入库", "出库", "更改库存"};
        pagerAdapter = new FragmentAdapter2(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(title);
        viewpager.setAdapter(pagerAdapter);
        tablayout.setupWithViewPager(viewpager);
    }

    /**
     * Codes of the labels selected in the label row. It is a field initializer, so it already
     * exists when onCreate first calls refreshFragments.
     */
    private ArrayList<String> checkedIds = new ArrayList<>();

    /**
     * Adds or removes one label code and reloads the tabs. Adding the same code twice keeps both
     * copies, and remove takes out only the first match.
     */
    public void toggleCheckedId(String code, boolean isChecked) {
        if (isChecked) {
            checkedIds.add(code);
        } else {
            checkedIds.remove(code);
        }

        applySearchFilter();
    }

    /**
     * The order of these nine entries must match the position switch in the click listener below,
     * since the row position decides searchMode.
     */
    private void initSortPopup() {
        List<String> dataStrings = new ArrayList<>();
        dataStrings.add("商品编号");
        dataStrings.add("商品名称");
        dataStrings.add("商品颜色");
        dataStrings.add("商品尺码");
        dataStrings.add("客户编号");
        dataStrings.add("客户名称");
        dataStrings.add("码序号");
        dataStrings.add("操作员");
        dataStrings.add("备注");
        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(dataStrings);
        View sortView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        // getColor(int) on Resources is deprecated from API 23 but still resolves the color.
        sortView.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(sortView);
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes touches and the back key, so it closes on an outside tap and
        // fires the dismiss listener that undims the window.
        sortPopup.setFocusable(true);
        RecyclerView sortList = sortView.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // getChildAdapterPosition returns -1 (NO_POSITION) for a view that is not bound to
                // an adapter item, so that case is ignored.
                int position = sortList.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                sortAdapter.setSelectedPosition(position);
                sortAdapter.notifyDataSetChanged();
                // The selected row's label becomes the search type text, and the hint below tells
                // the user what to type.
                tv_search_type.setText(sortAdapter.getData().get(position));
                //1产品编号，2产品名称，3产品颜色，4产品尺码，5客户编号，6客户名称，7码序号，8操作员，9备注
                switch (position) {
                    case 0:
                        searchMode = 1;
                        et_search.setHint("输入商品编号");
                        break;
                    case 1:
                        searchMode = 2;
                        et_search.setHint("输入商品名称");
                        break;
                    case 2:
                        searchMode = 3;
                        et_search.setHint("输入商品颜色");
                        break;
                    case 3:
                        searchMode = 4;
                        et_search.setHint("输入商品尺码");
                        break;
                    case 4:
                        searchMode = 5;
                        et_search.setHint("输入客户编号");
                        break;
                    case 5:
                        searchMode = 6;
                        et_search.setHint("输入客户名称");
                        break;
                    case 6:
                        searchMode = 7;
                        et_search.setHint("输入码序号");
                        break;
                    case 7:
                        searchMode = 8;
                        et_search.setHint("输入操作员名称");
                        break;
                    case 8:
                        searchMode = 9;
                        et_search.setHint("输入备注");
                        break;
                }
                // Only the mode and hint change here; the existing search text is applied on the
                // next search action.
                sortPopup.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * footerRecycler, printDialog, printSetView and footerAdapter make up the print dialog built
     * in initPrintDialog.
     */
    private RecyclerView footerRecycler;
    private Dialog printDialog;
    private View printSetView;
    private PrintFooterAdapter footerAdapter;

    /**
     * Builds the bottom print dialog. It has two parts: an editable list of footer lines, and a
     * flow of column tags read from a bundled JSON file whose selection fills printColumns. Its
     * title row is hidden.
     */
    private void initPrintDialog() {
        printSetView = View.inflate(this, R.layout.print_set, null);
        printDialog = new Dialog(this, R.style.BottomDialog);
        printDialog.setContentView(printSetView);
        TextView tv_title = printDialog.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        EditText et_title = printDialog.findViewById(R.id.et_title);
        et_title.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = printSetView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // The dialog fills the screen width and two thirds of its height, e.g. 1080 x 2340 pixels
        // gives 1080 x 1560.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
        printSetView.setLayoutParams(layoutParams);
        printDialog.getWindow().setGravity(Gravity.BOTTOM);
        printDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        printDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        footerAdapter = new PrintFooterAdapter(this);
        footerRecycler = printDialog.findViewById(R.id.list);
        footerRecycler.setLayoutManager(new LinearLayoutManager(this));
        footerRecycler.setAdapter(footerAdapter);
        footerRecycler.setNestedScrollingEnabled(false);
        TextView add = printDialog.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends an empty footer line for the user to fill in.
                footerAdapter.getData().add("");
                footerAdapter.notifyDataSetChanged();
            }
        });

        // readColumnConfig returns "[]" on any read failure, which gives an empty list, so the tag
        // flow then shows no columns.
        String labelJson = readColumnConfig();
        List<LableBean> labelBeanList = new Gson().fromJson(labelJson, new TypeToken<List<LableBean>>() {
        }.getType());
        LayoutInflater mInflater = LayoutInflater.from(this);
        labelFlowLayout = printDialog.findViewById(R.id.label_list);
        tagAdapter = new TagAdapter<LableBean>(labelBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, LableBean lableBean) {
                View v = mInflater.inflate(R.layout.lable_list2, labelFlowLayout, false);
                TextView tv = (TextView) v;
                tv.setText(labelBeanList.get(position).getName());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // printColumns tracks the selected tags' column values as they are checked and
                // unchecked; print() empties it before preselecting tags.
                printColumns.add(labelBeanList.get(position).getColumn());
                System.out.println(printColumns.toString());
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                printColumns.remove(labelBeanList.get(position).getColumn());
                System.out.println(printColumns.toString());
            }
        };
        labelFlowLayout.setAdapter(tagAdapter);
        TextView show = printDialog.findViewById(R.id.confirm);
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every footer line, including empty ones, goes into a JSON array string that is
                // saved with footerId before printing.
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < footerAdapter.getData().size(); i++) {
                    jsonArray.put(footerAdapter.getData().get(i));
                }
                System.out.println(jsonArray.toString());
                // footerId is set by loadPrintFooter; it is null until that request succeeds.
                printStockDetail(token, footerId, jsonArray.toString());
            }
        });
        TextView close = printDialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printDialog.dismiss();
            }
        });
    }

    private String footerId;
    private BaseHttpObserver<String> printObserver;

    /**
     * Saves the footer lines and, once the server accepts them, opens PrintActivity for the
     * visible tab. Any earlier print request's observer is disposed first, so only the latest one
     * delivers.
     */
    private void printStockDetail(String token, String id, String content) {
        BaseHttpObserver.disposeObserver(printObserver);
        printObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int count) {
                printDialog.dismiss();
                String oid;
                // The casts depend on refreshFragments adding the fragments in the order in, out,
                // change, so pager index 0, 1 or 2 picks the matching fragment type.
                if (viewpager.getCurrentItem() == 0) {
                    StockDetailInFragment stockDetailInFragment = (StockDetailInFragment) pagerAdapter.getItem(0);
                    // Column values are joined like the label codes, e.g. [code, name] becomes
                    // "code,name", and appended to the fragment's own print URL.
                    oid = stockDetailInFragment.buildPrintUrl() + "&columns=" + printColumns.toString().replace("[", "").replace("]", "").replace(" ", "");
                    Intent intent = new Intent(StockDetailActivity.this, PrintActivity.class);
                    intent.putExtra("oid", oid);
                    // Every tab starts PrintActivity with type 3; only the URL differs between
                    // tabs.
                    intent.putExtra("type", 3);
                    startActivity(intent);
                } else if (viewpager.getCurrentItem() == 1) {
                    StockDetailOutFragment stockDetailOutFragment = (StockDetailOutFragment) pagerAdapter.getItem(1);
                    oid = stockDetailOutFragment.buildPrintUrl() + "&columns=" + printColumns.toString().replace("[", "").replace("]", "").replace(" ", "");
                    Intent intent = new Intent(StockDetailActivity.this, PrintActivity.class);
                    intent.putExtra("oid", oid);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                } else if (viewpager.getCurrentItem() == 2) {
                    StockDetailOtherFragment stockDetailOtherFragment = (StockDetailOtherFragment) pagerAdapter.getItem(2);
                    // The change tab exposes its URL through getPrintUrl, while the other two tabs
                    // use buildPrintUrl.
                    oid = stockDetailOtherFragment.getPrintUrl() + "&columns=" + printColumns.toString().replace("[", "").replace("]", "").replace(" ", "");
                    Intent intent = new Intent(StockDetailActivity.this, PrintActivity.class);
                    intent.putExtra("oid", oid);
                    intent.putExtra("type", 3);
                    startActivity(intent);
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
        EmployeeManagerModel.getInstance().setPrintFooter(token, id, content, printObserver);
    }

    /**
     * Selected print column values, changed by the tag adapter's onSelected and unSelected
     * callbacks.
     */
    private ArrayList<String> printColumns = new ArrayList<>();

    private TagFlowLayout labelFlowLayout;

    TagAdapter tagAdapter;

    /**
     * Reads assets/column_stock_detail.json through the application's class loader in 20-character
     * chunks. Any exception, including a missing resource that leaves the stream null, falls back
     * to "[]".
     */
    private String readColumnConfig() {
        try {
            StringBuffer stringBuffer = new StringBuffer();
            String column = "column_stock_detail.json";
            ClassLoader loader = A25175AppApplication.getInstance().getClass().getClassLoader();
            String folderName = "assets/";
            InputStream open = loader.getResourceAsStream(folderName + column);
            InputStreamReader streamReader = new InputStreamReader(open);
            char[] buff = new char[20];
            int len = 0;
            while ((len = streamReader.read(buff)) != -1) {
                stringBuffer.append(new String(buff, 0, len));
            }
            // The stream is closed only on the success path; the exception path returns without
            // closing it.
            open.close();
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "[]";
    }

    /**
     * Preselects print column tags for the visible tab and opens the print dialog. The saved list
     * for that tab is used when present; otherwise a fixed default set of tag positions applies.
     */
    @OnClick(R.id.print)
    public void print() {
        printColumns = new ArrayList<>();

        if (viewpager.getCurrentItem() == 0) {
            //in
            String columns = SpUtils.getInstance(this).getString("stock_in_print", "").replace("[", "").replace("]", "").replace(" ", "");
            if (StringUtils.isEmpty(columns)) {
                // Default positions for the stock-in tab; the out and change tabs share 0, 1, 3,
                // 5, 7 and 8 and differ in their last two positions.
                tagAdapter.setSelectedList(0,1,3,5,7,8,10,11);
            } else {
                String[] printColumns = columns.split(",");
                Set<Integer> mSelectedPos = new HashSet<>();
                for (String s : printColumns) {
                    int i = Integer.parseInt(s);
                    mSelectedPos.add(i);
                }
                tagAdapter.setSelectedList(mSelectedPos);
            }
        } else if (viewpager.getCurrentItem() == 1) {
            //out
            String columns = SpUtils.getInstance(this).getString("stock_out_print", "").replace("[", "").replace("]", "").replace(" ", "");
            if (StringUtils.isEmpty(columns)) {
                tagAdapter.setSelectedList(0,1,3,5,7,8,12,13);
            } else {
                String[] printColumns = columns.split(",");
                Set<Integer> mSelectedPos = new HashSet<>();
                for (String s : printColumns) {
                    int i = Integer.parseInt(s);
                    mSelectedPos.add(i);
                }
                tagAdapter.setSelectedList(mSelectedPos);
            }
        } else if (viewpager.getCurrentItem() == 2) {
            //other
            String columns = SpUtils.getInstance(this).getString("stock_other_print", "").replace("[", "").replace("]", "").replace(" ", "");
            if (StringUtils.isEmpty(columns)) {
                tagAdapter.setSelectedList(0,1,3,5,7,8,14,15);
            } else {
                String[] printColumns = columns.split(",");
                Set<Integer> mSelectedPos = new HashSet<>();
                for (String s : printColumns) {
                    int i = Integer.parseInt(s);
                    mSelectedPos.add(i);
                }
                tagAdapter.setSelectedList(mSelectedPos);
            }
        }

        printDialog.show();
    }

    /**
     * Builds the category side panel: it opens from the end edge, is two thirds of the screen wide
     * and full height, and lists the category tree as a flat list that expands in place.
     */
    private void initCategoryPopup() {
        categoryAdapter = new CategoryAdapter(this);
        categoryView = View.inflate(this, R.layout.popup_category, null);
        categoryDialog = new Dialog(this, R.style.EndDialog);
        categoryDialog.setContentView(categoryView);
        ViewGroup.LayoutParams layoutParams = categoryView.getLayoutParams();
        // Width is the screen width minus a third of it, e.g. 1080 - 360 = 720 pixels.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().widthPixels / 3;
        categoryDialog.getWindow().setLayout(layoutParams.width, ViewGroup.LayoutParams.MATCH_PARENT);
        categoryDialog.getWindow().setGravity(Gravity.END);
        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView close = categoryView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryDialog.dismiss();
            }
        });

        TextView all = categoryView.findViewById(R.id.all);
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "All" clears the category filter, resets the label text, clears the adapter's
                // selection with id -1 and reloads the tabs.
                categoryId = "";
                typeName = "分类";
                categoryAdapter.setSelectedId(-1);
                categoryAdapter.notifyDataSetChanged();
                tv_type.setText(typeName);
                applySearchFilter();

                categoryDialog.dismiss();
            }
        });

        RecyclerView list = categoryView.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // A row with children expands or collapses in place, and is also selected as the
                // filter. A row with no children is only selected.
                if (categoryAdapter.getData().get(pos).getChildren().size() > 0) {
                    ChildrenBean bean = categoryAdapter.getData().get(pos);
                    if (!bean.isOpen()) {
                        // Expanding inserts the direct children right after the clicked row;
                        // deeper levels appear only when those children are clicked in turn.
                        categoryAdapter.addItems(bean.getChildren(), pos + 1);
                        bean.setOpen(true);
                    } else {
                        if (bean.isOpen()) {
                            // Collapsing removes every visible descendant; removeChildren returns
                            // the row count that removeItems needs.
                            categoryAdapter.removeItems(pos + 1, removeChildren(bean, true));
                        }
                    }
                    categoryId = bean.getId() + "";
                    typeName = bean.getLabel();
                    tv_type.setText(typeName);
                    categoryAdapter.setSelectedId(bean.getId());
                } else {
                    categoryId = categoryAdapter.getData().get(pos).getId() + "";
                    typeName = categoryAdapter.getData().get(pos).getLabel();
                    tv_type.setText(typeName);
                    categoryAdapter.setSelectedId(categoryAdapter.getData().get(pos).getId());
                }
                categoryAdapter.notifyDataSetChanged();
                // Each category click reloads the tabs, even when it only expanded or collapsed a
                // row.
                applySearchFilter();
            }
        });
    }

    // Collapses the item's expanded subtree and returns how many rows were removed
    private int removeChildren(ChildrenBean item, boolean isCom) {
        // Counts the direct children first and then adds the counts from every open child, e.g.
        // two children where one is open with three of its own gives 2 + 3 = 5.
        int i = 0;
        if (item.getChildren().size() > 0) {
            List<ChildrenBean> children = item.getChildren();
            i += children.size();
            // The direct children are removed from the flat list before the recursion, and every
            // open child is recursed into. The returned total is the row count passed to
            // removeItems.
            categoryAdapter.getData().removeAll(children);//所有移除
            for (int j = 0; j < children.size(); j++) {
                ChildrenBean bean = children.get(j);
                if (bean.isOpen()) {
                    bean.setOpen(false);
                    int b = removeChildren(bean, false);
                    i += b;
                }

            }
        }
        // isCom is true only for the top-level call, so the clicked row is marked closed here;
        // nested rows were already closed before the recursion reached them.
        if (isCom) {
            item.setOpen(false);
        }
        return i;
    }

    /**
     * The picker allows dates from 2020-01-01 up to today, as computed when the screen is created.
     */
    private void initDateRangePicker() {
        String last = DateUtils.getCurrentDate("-", "-", "");
        dateRangePicker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onDateSelected(String start, String end) {
                startDate = start + " 00:00:00";
                endDate = end + " 23:59:59";
                // An empty start means the user cleared the range, so both bounds reset to empty,
                // which drops the date filter, and the label asks for a date.
                if (StringUtils.isEmpty(start)) {
                    startDate = "";
                    endDate = "";
                    tv_date.setText("请选择日期");
                } else {
                    tv_date.setText(start + "至" + end);
                }
                refreshFragments();
            }
        }, "2020-01-01", last, "开始时间", "结束时间");
        dateRangePicker.setCancelable(true);
        dateRangePicker.setScrollLoop(false);
        dateRangePicker.setCanShowAnim(true);
    }

    /**
     * Horizontal row of product label chips; the adapter gets this activity so it can report
     * checked labels.
     */
    private void initLabelList() {
        labelAdapter = new LableListAdapter(this);
        labelAdapter.setActivity(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_fast_text_list.setLayoutManager(manager);
        rv_fast_text_list.setAdapter(labelAdapter);
    }

    private BaseHttpObserver<ProductLableBean> labelObserver;

    /**
     * Loads the company's label settings. The label row is shown only when at least one label
     * comes back, and is hidden otherwise.
     */
    private void loadProductLabels(String token, String cmp) {
        BaseHttpObserver.disposeObserver(labelObserver);
        labelObserver = new BaseHttpObserver<ProductLableBean>() {
            @Override
            public void next(ProductLableBean productLableBean, int count) {
                if (productLableBean.getLabel().size() > 0) {
                    productLabel = productLableBean;
                    labelAdapter.setData(productLabel.getLabel());
                    labelAdapter.notifyDataSetChanged();
                    labelLayout.setVisibility(View.VISIBLE);
                } else {
                    labelLayout.setVisibility(View.GONE);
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
        ProductManagerModel.getInstance().getGeneralSetting(token, cmp, labelObserver);
    }

    private BaseHttpObserver<List<HeadInfoBean>> footerObserver;

    /**
     * Loads the print header and footer settings; only the first entry is used, for its id and its
     * footer lines.
     */
    private void loadPrintFooter(String token) {
        BaseHttpObserver.disposeObserver(footerObserver);
        footerObserver = new BaseHttpObserver<List<HeadInfoBean>>() {
            @Override
            public void next(List<HeadInfoBean> headInfoBeanList, int count) {
                if (headInfoBeanList.size() > 0) {
                    footerId = headInfoBeanList.get(0).getId() + "";
                    footerAdapter.setData(headInfoBeanList.get(0).getFooters());
                    footerAdapter.notifyDataSetChanged();
                } else {
                    // With no settings returned, footer saves use id "1", and the footer list
                    // stays empty.
                    footerId = "1";
                }
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().getPrintFooter(token, footerObserver);
    }

    private BaseHttpObserver<List<ChildrenBean>> categoryObserver;

    /**
     * Loads the top-level category tree into the side panel; children are added to the list only
     * when a row is expanded.
     */
    private void loadCategories(String token, String cmp) {
        BaseHttpObserver.disposeObserver(categoryObserver);
        categoryObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> list, int count) {
                categoryAdapter.setData(list);
                categoryAdapter.notifyDataSetChanged();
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
        ProductManagerModel.getInstance().getProdClassify(token, cmp, categoryObserver);
    }

    private BaseHttpObserver<List<WareHouseBean2>> warehouseObserver;

    /**
     * Loads up to 1000 warehouses in a single page, and shows a progress dialog that complete()
     * closes.
     */
    private void loadWarehouses(String token, String pageCur, String pageSize, String name) {
        showProgress("");
        BaseHttpObserver.disposeObserver(warehouseObserver);
        warehouseObserver = new BaseHttpObserver<List<WareHouseBean2>>() {
            @Override
            public void next(List<WareHouseBean2> bean2List, int count) {
                // An empty result leaves warehousePicker null, so the warehouse label keeps
                // showing a toast when tapped.
                if (bean2List.size() > 0) {
                    /**
                     * 给仓库列表 加 全部仓库 进去
                     */
                    WareHouseBean2 b = new WareHouseBean2();
                    b.setId("");
                    b.setName("全部仓库");
                    // warehouseList is only ever appended to, so it holds one set of warehouses
                    // because this request runs once, from onCreate.
                    warehouseList.add(b);
                    for (WareHouseBean2 bean : bean2List) {
                        warehouseList.add(bean);
                    }
                    selectedWarehouse = warehouseList.get(0);
                    warehouseId = "";   // 默认第一个
                    warehouseName = "全部仓库";
                    tv_warehouse.setText(warehouseName);
                    initWarehousePicker();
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
        WareHouseManagerModel.getInstance().getWarehouseList2(token, pageCur, pageSize, name, warehouseObserver);
    }

    /**
     * The picker shares warehouseList and reports the chosen entry; choosing one updates the id,
     * name and label and reloads the tabs.
     */
    private void initWarehousePicker() {
        warehousePicker = new WarehousePicker(this, new WarehousePicker.WarehouseSelectListener() {
            @Override
            public void onWarehouseSelected(WareHouseBean2 warehouseBean2, int eventCode) {
                selectedWarehouse = warehouseBean2;
                warehouseName = warehouseBean2.getName();
                warehouseId = warehouseBean2.getId();
                tv_warehouse.setText(warehouseName);
                refreshFragments();
            }
        }, warehouseList);
        warehousePicker.setCancelable(true);
        warehousePicker.setScrollLoop(false);
        warehousePicker.setCanShowAnim(true);
    }

    /**
     * Sets the window alpha the same way as setWindowAlpha.
     */
    protected void applyWindowAlpha(float f) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = f;
        getWindow().setAttributes(params);
    }

    @Override
    protected void onDestroy() {
        // Disposes the four loading observers so their callbacks do not run against a destroyed
        // activity; this happens before super.onDestroy.
        BaseHttpObserver.disposeObserver(warehouseObserver);
        BaseHttpObserver.disposeObserver(labelObserver);
        BaseHttpObserver.disposeObserver(categoryObserver);
        BaseHttpObserver.disposeObserver(footerObserver);
        super.onDestroy();
    }
}
