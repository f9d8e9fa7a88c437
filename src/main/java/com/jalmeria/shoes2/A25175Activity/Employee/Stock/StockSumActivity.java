/*
 * Shows a paged, searchable summary of stock in, out and edit movements for one or all warehouses,
 * with running totals and a print flow. onCreate reads company settings and the token from
 * SpUtils, builds the popups, pickers and print dialog, then sends three requests: print footers,
 * the warehouse list and page 1 of the summary. A change of sort column, order, date range,
 * warehouse or search text resets records and calls loadPage(1). loadPage copies the search box
 * into searchNumber or searchName and calls requestSumRecord, whose observer appends the page to
 * records and redraws the totals. Load-more moves pageIndex forward until totalCount is covered,
 * and printing reuses the current filters with a limit that covers every loaded page.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.shuntong.a25175utils.DateRangePicker;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintActivity;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Print.PrintFooterAdapter;
import com.jalmeria.shoes2.A25175Adapter.Stock.StockSumListAdapter;
import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.Employee.SumRecordBean;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean2;
import com.jalmeria.shoes2.A25175Bean.HeadInfoBean;
import com.jalmeria.shoes2.A25175Bean.LableBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.A25175Utils.warehouse.WarehousePicker;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class StockSumActivity extends BaseActivity {

    /**
     * Company code from the "shoes_cmp" preference; used only as the cmp parameter of the print
     * URL.
     */
    private String companyCode;
    /**
     * Unit display mode from "company_unit": 0 shows amounts with unitSingular, 1 shows pair
     * totals with unitPair, 2 shows both; any other value leaves the total labels unchanged.
     */
    private int unitMode;
    private String unitSingular = "";
    private String unitPair = "";
    /**
     * Login token from the "shoes_token" preference; passed to every request and URL-encoded into
     * the print URL.
     */
    private String token;
    /**
     * Print footer id, set from the first footer record or to "1" when the server returns none; it
     * stays null until that response arrives.
     */
    private String footerId;
    @BindView(R.id.et_search)
    MyEditText et_search;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.stock_list)
    RecyclerView rv_stock_list;
    @BindView(R.id.sort)
    TextView tv_sort;
    @BindView(R.id.search_type)
    TextView tv_search_type;
    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.sumin_unit)
    TextView tv_sumin_unit;
    @BindView(R.id.sumout_unit)
    TextView tv_sumout_unit;
    @BindView(R.id.sumedit_unit)
    TextView tv_sumedit_unit;
    @BindView(R.id.sumin_price)
    TextView tv_sumin_price;
    @BindView(R.id.sumedit_price)
    TextView tv_sumedit_price;
    @BindView(R.id.sumout_price)
    TextView tv_sumout_price;
    @BindView(R.id.wname)
    TextView tv_wname;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.lv1)
    RelativeLayout lv1;
    @BindView(R.id.order)
    ImageView iv_order;
    private Dialog printDialog;
    private View printSetView;
    private PrintFooterAdapter footerAdapter;
    private RecyclerView footerList;
    /**
     * Null until the warehouse list loads with at least one row; lv_warehouse checks for that
     * before showing it.
     */
    private WarehousePicker warehousePicker;
    /**
     * Entry the picker highlights when reopened: the all-warehouses entry after loading, then
     * whichever entry was last picked.
     */
    private WareHouseBean2 selectedWarehouse;
    private TagFlowLayout labelFlowLayout;
    /**
     * Row total reported by the last non-empty summary response; load-more divides it by the page
     * size of 10.
     */
    private int totalCount;
    private DateRangePicker datePicker;
    private PopupWindow sortPopup, searchTypePopup;
    private SortListAdapter sortAdapter, searchTypeAdapter;
    private BaseHttpObserver<String> printObserver;
    private BaseHttpObserver<List<HeadInfoBean>> footerObserver;
    private BaseHttpObserver<List<WareHouseBean2>> warehouseObserver;
    private BaseHttpObserver<SumRecordBean> sumObserver;
    /**
     * pageIndex is the page index of the latest summary response; searchType 1 searches by number
     * and 2 by name, as chosen in the search-type popup.
     */
    private int pageIndex, searchType = 1;
    /**
     * Query state sent with each summary request. Dates carry a time part (" 00:00:00" or "
     * 23:59:59") or are empty for no range, an empty warehouseId sends no warehouse filter, and
     * sortColumn holds one of the keys listed in initSortPopup.
     */
    private String startDate = "", endDate = "", extraFilter = "", searchNumber = "", searchName = "", warehouseId = "", warehouseName = "", sortColumn = "pnumber", sortOrder = "desc", spareText = "", spareText1 = "", spareText2, spareText3, spareText4;
    private StockSumListAdapter stockAdapter;
    /**
     * Rows of every loaded page. Callers replace it with a new list before loadPage(1) because
     * each response only appends to it.
     */
    private List<SumRecordBean.ListBean> records = new ArrayList<>();
    /**
     * Warehouse entries, with a synthetic all-warehouses entry first; the same list object is
     * handed to the WarehousePicker.
     */
    private List<WareHouseBean2> warehouseList = new ArrayList<>();
    /**
     * Column keys sent as the columns parameter of the print URL, kept in step with the label
     * tags. Because it is a list, a key added twice is still present after one removal.
     */
    private ArrayList<String> selectedColumns = new ArrayList<>();

    /**
     * Builds the sort popup from two parallel lists of labels and server sort keys: a click at
     * position 2 shows the third label and sets sortColumn to "inamount". The labels embed
     * unitSingular, so this must run after onCreate has read that preference.
     */
    private void initSortPopup() {
        List<String> sortList = new ArrayList<>();
        sortList.add("按编号");
        sortList.add("按名称");
        sortList.add("按入库" + unitSingular + "数");
        sortList.add("按出库" + unitSingular + "数");
        sortList.add("按更改" + unitSingular + "数");

        List<String> sortKey = new ArrayList<>();
        sortKey.add("pnumber");
        sortKey.add("pname");
        sortKey.add("inamount");
        sortKey.add("outamount");
        sortKey.add("editamount");

        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(sortList);

        View sortView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        sortView.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(sortView);
        // 设置弹窗的宽高
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹窗可获取焦点
        sortPopup.setFocusable(true);

        RecyclerView sortList_view = sortView.findViewById(R.id.sort_list);
        sortList_view.setLayoutManager(new LinearLayoutManager(this));// 创建布局管理
        sortList_view.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {

            @Override
            public void onItemClick(View view) {
                // getChildAdapterPosition returns a negative value when the clicked view is no
                // longer bound to an item, so the click is ignored.
                int position = sortList_view.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                sortAdapter.setSelected(position);
                sortAdapter.notifyDataSetChanged();
                tv_sort.setText(sortAdapter.getData().get(position));
                sortColumn = sortKey.get(position);
                sortPopup.dismiss();
                // A new list is needed because the response appends to records; without it the
                // re-sorted first page would be added below the old rows.
                records = new ArrayList<>();
                loadPage(1);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });

        // sort() dims the window to 0.5 when it opens the popup; this listener restores full
        // opacity however the popup is closed.
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Builds the bottom print dialog. It holds an editable footer list that loadPrintFooter fills
     * later, a tag grid of printable columns read from the bundled JSON, and confirm and close
     * buttons. The title field is hidden for this report.
     */
    private void initPrintDialog() {
        printSetView = View.inflate(this, R.layout.print_set, null);
        printDialog = new Dialog(this, R.style.BottomDialog);
        printDialog.setContentView(printSetView);

        ((TextView) printDialog.findViewById(R.id.tv_title)).setVisibility(View.GONE);
        ((EditText) printDialog.findViewById(R.id.et_title)).setVisibility(View.GONE);

        // Sizes the content to the full screen width and two thirds of the screen height, then
        // anchors the window at the bottom with a transparent background.
        ViewGroup.LayoutParams layoutParams = printSetView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
        printSetView.setLayoutParams(layoutParams);
        printDialog.getWindow().setGravity(Gravity.BOTTOM);
        printDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        printDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        footerAdapter = new PrintFooterAdapter(this);
        footerList = printDialog.findViewById(R.id.list);
        footerList.setLayoutManager(new LinearLayoutManager(this));// 创建布局管理
        footerList.setAdapter(footerAdapter);
        footerList.setNestedScrollingEnabled(false);

        TextView tv_add = printDialog.findViewById(R.id.add);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends an empty footer line for the user to fill; on confirm every line is sent
                // exactly as it stands.
                footerAdapter.getFooters().add("");
                footerAdapter.notifyDataSetChanged();

            }
        });

        // The tag list comes from readColumnsJson, which yields "[]" when reading fails, leaving
        // an empty tag grid.
        String res = readColumnsJson();
        Gson gson = new Gson();
        final List<LableBean> list = gson.fromJson(res, new TypeToken<List<LableBean>>() {
        }.getType());

        final LayoutInflater inflater = LayoutInflater.from(this);
        labelFlowLayout = printDialog.findViewById(R.id.label_list);
        TagAdapter tagAdapter = new TagAdapter(list) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tv = (TextView) inflater.inflate(R.layout.lable_list2,
                        labelFlowLayout, false);
                tv.setText(((LableBean) o).getName());
                return tv;
            }

            @Override
            public void onSelected(int i, View b) {
                super.onSelected(i, b);
                // Selecting or deselecting a tag adds or removes its column key, so the print URL
                // lists the columns of the selected tags.
                selectedColumns.add(list.get(i).getColumn());
            }

            @Override
            public void unSelected(int i, View b) {
                super.unSelected(i, b);
                selectedColumns.remove(list.get(i).getColumn());
            }
        };
        labelFlowLayout.setAdapter(tagAdapter);
        // The saved selection is the toString of the selected index set, for example "[0, 3, 5]".
        // Stripping brackets and spaces gives "0,3,5", which is parsed back into {0, 3, 5}. With
        // nothing saved, the first twelve tags (indexes 0 to 11) are preselected.
        String str = SpUtils.getInstance(this).getString("stock_sum_print", "");
        str = str.replace("[", "").replace("]", "").replace(" ", "");
        if (StringUtils.isEmpty(str)) {
            tagAdapter.setSelectedList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11);
        } else {
            String[] temp = str.split(",");
            Set<Integer> set = new HashSet<>();
            for (String s : temp) {
                set.add(Integer.parseInt(s));
            }
            tagAdapter.setSelectedList(set);
        }

        TextView tv_confirm = printDialog.findViewById(R.id.confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the current tag indexes for the next visit, packs each footer line into a
                // JSON array string, and passes it to printReport with the footer id from
                // loadPrintFooter.
                SpUtils.getInstance(StockSumActivity.this).putString("stock_sum_print", labelFlowLayout.getSelectedList().toString());
                JSONArray array = new JSONArray();
                for (int i = 0; i < footerAdapter.getFooters().size(); i++) {
                    array.put(footerAdapter.getFooters().get(i));
                }
                System.out.println(array.toString());
                printReport(token, footerId, array.toString());
            }
        });

        TextView tv_close = printDialog.findViewById(R.id.close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printDialog.dismiss();
            }
        });
    }

    /**
     * Builds the search-type popup with two entries: position 0 sets searchType 1 (number) and
     * position 1 sets searchType 2 (name). Choosing a type only changes the hint and the mode; the
     * list reloads on the next search.
     */
    private void initSearchTypePopup() {
        List<String> sortList = new ArrayList<>();
        sortList.add("编号");
        sortList.add("名称");

        searchTypeAdapter = new SortListAdapter(this);
        searchTypeAdapter.setData(sortList);

        View sortView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        sortView.setBackgroundColor(getResources().getColor(R.color.white));
        searchTypePopup = new PopupWindow(sortView);
        // 设置弹窗的宽高
        searchTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹窗可获取焦点
        searchTypePopup.setFocusable(true);

        RecyclerView sortList_view = sortView.findViewById(R.id.sort_list);
        sortList_view.setLayoutManager(new LinearLayoutManager(this));// 创建布局管理
        sortList_view.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {

            @Override
            public void onItemClick(View view) {
                int position = sortList_view.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                searchTypeAdapter.setSelected(position);
                searchTypeAdapter.notifyDataSetChanged();
                tv_search_type.setText(searchTypeAdapter.getData().get(position));

                if (position == 0) {// 编号查询
                    et_search.setHint("输入商品编号");
                    searchType = 1;
                } else if (position == 1) {// 名称查询
                    et_search.setHint("输入商品名称");
                    searchType = 2;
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
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Creates the warehouse picker over warehouseList; it is called only after the list has
     * loaded. Picking an entry stores its id and name and reloads from page 1, and the
     * all-warehouses entry has an empty id, which sends no warehouse filter.
     */
    private void initWarehousePicker() {
        warehousePicker = new WarehousePicker(this, new WarehousePicker.WarehouseSelectListener() {
            @Override
            public void onWarehouseSelected(WareHouseBean2 bean, int position) {
                selectedWarehouse = bean;
                warehouseName = bean.getName();
                warehouseId = bean.getId();
                tv_wname.setText(warehouseName);
                records = new ArrayList<>();
                loadPage(1);
            }
        }, warehouseList);
        warehousePicker.setCancelable(true);
        warehousePicker.setScrollLoop(false);
        warehousePicker.setCanShowAnim(true);
    }

    /**
     * Copies the search box into one of searchNumber or searchName according to searchType and
     * empties the other, so the request filters by one field only.
     */
    private void updateSearchParams() {
        if (searchType == 1) {
            searchNumber = et_search.getText().toString();
            searchName = "";
        } else if (searchType == 2) {
            searchNumber = "";
            searchName = et_search.getText().toString();
        }
    }

    /**
     * Saves the footer lines on the server first, and only in the success callback builds the
     * report URL and opens PrintActivity. The URL reuses the current search, date, warehouse and
     * sort state.
     */
    private void printReport(final String token, String printId, String footer) {
        BaseHttpObserver.disposeObserver(printObserver);
        printObserver = new BaseHttpObserver<String>() {

            @Override
            public void next(String t, int count) {
                printDialog.dismiss();

                // Requesting page 1 with limit pageIndex * 10 covers every row loaded so far:
                // after three pages, the limit is 30.
                int limit = pageIndex * 10;
                String url = "http://shoes.example/shoes/emp/print/printStockReport"
                        + "?cmp=" + companyCode + "&token=" + URLEncoder.encode(token) + "&page=1&limit=" + limit
                        + "&pid=" + "&pname=" + URLEncoder.encode(searchName) + "&pnumber=" + URLEncoder.encode(searchNumber) + "&time=" + "&start=" + URLEncoder.encode(startDate)
                        + "&end=" + URLEncoder.encode(endDate) + "&wid=" + URLEncoder.encode(warehouseId) + "&color=" + "&size=" + "&column=" + URLEncoder.encode(sortColumn) + "&order=" + URLEncoder.encode(sortOrder)
                        + "&template=1&columns=" + selectedColumns.toString().replace("[", "").replace("]", "").replace(" ", "");


                // PrintActivity receives the report URL in the "oid" extra, with type 3.
                Intent intent = new Intent();
                intent.setClass(StockSumActivity.this, PrintActivity.class);
                intent.putExtra("oid", url);
                intent.putExtra("type", 3);
                startActivity(intent);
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

        // The footer JSON is saved under printId. The printing steps run only in next, so a failed
        // save shows the error toast and opens nothing.
        EmployeeManagerModel.getInstance().setPrintFooter(token, printId, footer, printObserver);
    }

    /**
     * Entry point for every reload and load-more. It refreshes the search fields from the search
     * box, then requests the given page with a page size of 10 and the current filters.
     */
    private void loadPage(int index) {
        updateSearchParams();
        requestSumRecord(token, index, "10", startDate, endDate, extraFilter, searchNumber, searchName, warehouseId, sortColumn, sortOrder);
    }

    /**
     * Reads the bundled column list "column_stock_sum.json" through the class loader, 20
     * characters at a time. Any exception, including a missing resource that leaves the stream
     * null, is printed and the method returns "[]".
     */
    private String readColumnsJson() {
        String res = "[]";
        try {
            StringBuffer buffer = new StringBuffer();
            InputStream inputStream = A25175AppApplication.getInstance().getClass().getClassLoader()
                    .getResourceAsStream("assets/" + "column_stock_sum.json");
            InputStreamReader reader = new InputStreamReader(inputStream);
            char[] cbuf = new char[20];
            int len = 0;
            while ((len = reader.read(cbuf)) != -1) {
                buffer.append(new String(cbuf, 0, len));
            }
            inputStream.close();
            res = buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Loads the saved print footers. The first record supplies footerId and the footer lines shown
     * in the print dialog; an empty result sets footerId to "1". It uses footerAdapter, so
     * initPrintDialog must run first.
     */
    private void loadPrintFooter(String authorize) {
        BaseHttpObserver.disposeObserver(footerObserver);
        footerObserver = new BaseHttpObserver<List<HeadInfoBean>>() {

            @Override
            public void next(List<HeadInfoBean> t, int count) {
                if (t.size() > 0) {
                    footerId = t.get(0).getId() + "";
                    footerAdapter.setFooters(t.get(0).getFooters());
                    footerAdapter.notifyDataSetChanged();
                } else {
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

        EmployeeManagerModel.getInstance().getPrintFooter(authorize, footerObserver);

    }

    /**
     * Requests one summary page and shows a progress dialog that complete() dismisses.
     */
    private void requestSumRecord(String authorize, final int index, String size,
                                  String start, String end, String extra, String pnumber, String pname, String wid, String column, String order) {
        showProgress("");

        BaseHttpObserver.disposeObserver(sumObserver);
        sumObserver = new BaseHttpObserver<SumRecordBean>() {

            @Override
            public void next(SumRecordBean t, int count) {
                // pageIndex is updated on every response, including an empty one, so load-more
                // counts from the last requested page.
                pageIndex = index;
                // A count of zero leaves records, the totals and totalCount untouched and only
                // swaps the list for the empty message.
                if (count > 0) {
                    totalCount = count;
                    List<SumRecordBean.ListBean> list = t.getList();
                    for (SumRecordBean.ListBean bean : list) {
                        records.add(bean);
                    }
                    stockAdapter.setData(records);
                    stockAdapter.notifyDataSetChanged();

                    // Each total row is hidden when its pair count is zero. Otherwise its unit
                    // label is shown and its price label follows the "stockMoney" permission.
                    int priceVisibility = LocalPermissionRepository.getInstance().findByPermission("stockMoney") != null ? View.VISIBLE : View.GONE;
                    if (t.getSum().getSumedit() == 0) {
                        tv_sumedit_unit.setVisibility(View.GONE);
                        tv_sumedit_price.setVisibility(View.GONE);
                    } else {
                        tv_sumedit_unit.setVisibility(View.VISIBLE);
                        tv_sumedit_price.setVisibility(priceVisibility);
                    }
                    if (t.getSum().getSumout() == 0) {
                        tv_sumout_unit.setVisibility(View.GONE);
                        tv_sumout_price.setVisibility(View.GONE);
                    } else {
                        tv_sumout_unit.setVisibility(View.VISIBLE);
                        tv_sumout_price.setVisibility(priceVisibility);
                    }

                    if (t.getSum().getSumin() == 0) {
                        tv_sumin_unit.setVisibility(View.GONE);
                        tv_sumin_price.setVisibility(View.GONE);
                    } else {
                        tv_sumin_unit.setVisibility(View.VISIBLE);
                        tv_sumin_price.setVisibility(priceVisibility);
                    }

                    // Outbound totals are shown as absolute values, so negative outbound sums
                    // display without a minus sign. In mode 2 the amount and the parts are joined,
                    // so 12 and 3 give "总入库12件3双" with the default units.
                    if (unitMode == 0) {
                        tv_sumin_unit.setText("总入库" + t.getSum().getSuminamount() + unitSingular);
                        tv_sumout_unit.setText("总出库" + Math.abs(t.getSum().getSumoutamount()) + unitSingular);
                        tv_sumedit_unit.setText("总更改" + t.getSum().getSumeditamount() + unitSingular);
                    } else if (unitMode == 1) {
                        tv_sumin_unit.setText("总入库" + t.getSum().getSumin() + unitPair);
                        tv_sumout_unit.setText("总出库" + Math.abs(t.getSum().getSumout()) + unitPair);
                        tv_sumedit_unit.setText("总更改" + t.getSum().getSumedit() + unitPair);
                    } else if (unitMode == 2) {
                        tv_sumin_unit.setText("总入库" + t.getSum().getSuminamount() + unitSingular + t.getSum().getSuminparts() + unitPair);
                        tv_sumout_unit.setText("总出库" + Math.abs(t.getSum().getSumoutamount()) + unitSingular + Math.abs(t.getSum().getSumoutparts()) + unitPair);
                        tv_sumedit_unit.setText("总更改" + t.getSum().getSumeditamount() + unitSingular + t.getSum().getSumeditparts() + unitPair);
                    }

                    // The price string is parsed as a float, formatted and kept to two decimals,
                    // then split at its first dot. The integer part gets thousands separators and
                    // the dot with its decimals is appended, so "1234567.50" becomes
                    // formatThousands(1234567) followed by ".50". The substring calls need a dot
                    // in the kept string.
                    String sumpricein = (StringUtils.formatDecimal(Float.parseFloat(t.getSum().getSumpricein())));
                    sumpricein = StringUtils.keepTwoDecimals(sumpricein);
                    tv_sumin_price.setText("入库总价￥" + StringUtils.formatThousands(Long.parseLong(sumpricein.substring(0, sumpricein.indexOf(".")))) + sumpricein.substring(sumpricein.indexOf(".")));

                    // The outbound price uses the absolute value, matching the outbound count.
                    String sumpriceout = (StringUtils.formatDecimal(Math.abs(Float.parseFloat(t.getSum().getSumpriceout()))));
                    sumpriceout = StringUtils.keepTwoDecimals(sumpriceout);
                    tv_sumout_price.setText("出库总价￥" + StringUtils.formatThousands(Long.parseLong(sumpriceout.substring(0, sumpriceout.indexOf(".")))) + sumpriceout.substring(sumpriceout.indexOf(".")));

                    String sumpriceedit = (StringUtils.formatDecimal(Float.parseFloat(t.getSum().getSumpriceedit())));
                    sumpriceedit = StringUtils.keepTwoDecimals(sumpriceedit);
                    tv_sumedit_price.setText("更改总价￥" + StringUtils.formatThousands(Long.parseLong(sumpriceedit.substring(0, sumpriceedit.indexOf(".")))) + sumpriceedit.substring(sumpriceedit.indexOf(".")));

                    tv_empty.setVisibility(View.GONE);
                    rv_stock_list.setVisibility(View.VISIBLE);
                }else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_stock_list.setVisibility(View.GONE);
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

        // The page index is sent as a string; extra is extraFilter, which nothing in this screen
        // changes from empty.
        WareHouseManagerModel.getInstance().sumRecord(authorize, index + "", size, start, end, extra, pnumber, pname, wid, column, order, sumObserver);
    }

    /**
     * Loads the warehouse list, called from onCreate with page "1" and size "1000", and builds the
     * picker. On a non-empty result it appends an all-warehouses entry with an empty id and then
     * the server rows, and selects that first entry. An empty result leaves the picker null and
     * shows a toast.
     */
    private void loadWarehouses(String authorize, String index, String size, String name) {
        showProgress("");

        BaseHttpObserver.disposeObserver(warehouseObserver);
        warehouseObserver = new BaseHttpObserver<List<WareHouseBean2>>() {

            @Override
            public void next(List<WareHouseBean2> t, int count) {
                if (t.size() > 0) {
                    WareHouseBean2 bean2 = new WareHouseBean2();
                    bean2.setId("");
                    bean2.setName("全部仓库");

                    warehouseList.add(bean2);
                    for (WareHouseBean2 bean : t) {
                        warehouseList.add(bean);
                    }
                    selectedWarehouse = warehouseList.get(0);
                    warehouseId = "";
                    warehouseName = "全部仓库";
                    tv_wname.setText(warehouseName);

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

        WareHouseManagerModel.getInstance().getWarehouseList2(authorize, index, size, name, warehouseObserver);
    }

    /**
     * Must run before the first summary response arrives, because next() calls stockAdapter.
     */
    private void initAdapter() {
        stockAdapter = new StockSumListAdapter(this);
        rv_stock_list.setLayoutManager(new LinearLayoutManager(this));
        rv_stock_list.setAdapter(stockAdapter);
    }

    /**
     * Date picker limited to dates from 2020-01-01 up to today. A selected start day s is stored
     * as s + " 00:00:00" and the end day e as e + " 23:59:59". An empty start clears both bounds,
     * which sends no date filter, and resets the label.
     */
    private void initDatePicker() {
        String maxDate = DateUtils.getCurrentDate("-", "-", "");
        datePicker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onDateSelected(String s, String e) {
                startDate = s + " 00:00:00";
                endDate = e + " 23:59:59";
                if (StringUtils.isEmpty(s)) {
                    startDate = "";
                    endDate = "";
                    tv_date.setText("请选择日期");
                } else {
                    tv_date.setText(s + "至" + e);
                }

                records = new ArrayList<>();
                loadPage(1);
            }
        }, "2020-01-01", maxDate, "开始时间", "结束时间");
        datePicker.setCancelable(true);
        datePicker.setScrollLoop(false);
        datePicker.setCanShowAnim(true);
    }

    /**
     * Adds or removes a column key in selectedColumns, the same list the tag callbacks keep up to
     * date.
     */
    public void setColumnSelected(String column, boolean isCheck) {
        if (isCheck) {
            selectedColumns.add(column);
        } else {
            selectedColumns.remove(column);
        }
    }

    /**
     * Writes the given alpha into the window's layout attributes and reapplies them so the change
     * takes effect.
     */
    protected void applyWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;//0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Pull-to-refresh reloads from page 1, and load-more requests the next page only while pages
     * remain. finishRefresh and finishLoadMore run right after the request starts, so the header
     * closes while the progress dialog stays up.
     */
    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new com.scwang.smart.refresh.footer.ClassicsFooter(this));

        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                records = new ArrayList<>();
                loadPage(1);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page count is totalCount / 10 rounded up: 23 rows give 2 full pages plus 1
                // for the remainder of 3, so 3 pages. At pageIndex 3 the next page would be 4, so
                // the toast shows instead of a request.
                int page = totalCount / 10;
                int cou = totalCount % 10;
                if (cou > 0) {
                    page = page + 1;
                }
                if (pageIndex + 1 > page) {
                    ToastUtils.show("暂无更多！");
                } else {
                    loadPage(pageIndex + 1);
                }
                refreshLayout.finishLoadMore();
            }

        });
    }

    public void back(View view) {
        finish();
    }

    /**
     * Opens the picker preset to the current range. The date part of each stored bound is cut off
     * at its first space, and today is used for an empty bound.
     */
    @OnClick(R.id.date)
    public void date() {
        String start, from, end;
        if (StringUtils.isEmpty(startDate)) {
            start = DateUtils.getCurrentDate("-", "-", "-");
        } else {
            start = startDate.substring(0, startDate.indexOf(" "));
        }
        if (StringUtils.isEmpty(startDate)) {
            from = DateUtils.getCurrentDate("-", "-", "");
        } else {
            from = startDate.substring(0, startDate.indexOf(" "));
        }
        if (StringUtils.isEmpty(endDate)) {
            end = DateUtils.getCurrentDate("-", "-", "");
        } else {
            end = endDate.substring(0, endDate.indexOf(" "));
        }
        datePicker.show(from, end, start, 0);
    }

    /**
     * The picker exists only after the warehouse list has loaded with at least one row.
     */
    @OnClick(R.id.lv_warehouse)
    public void lv_warehouse() {
        if (warehousePicker != null) {
            warehousePicker.show(selectedWarehouse);
        } else {
            ToastUtils.show("暂无仓库列表！");
        }
    }

    /**
     * Order matters here. ButterKnife.bind must come before any view use, and the preferences must
     * be read before initSortPopup, whose labels use unitSingular. initAdapter and initPrintDialog
     * must come before the requests whose responses use their adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_sum);
        ButterKnife.bind(this);

        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        unitMode = SpUtils.getInstance(this).getInt("company_unit", 0);
        unitSingular = SpUtils.getInstance(this).getString("jian", "件");
        unitPair = SpUtils.getInstance(this).getString("shuang", "双");

        // isDate sets the initial range: "2" runs from the first of the current month to today,
        // "1" covers today only, and "0" sets no range. Any other value keeps the empty default
        // dates.
        String isDate = SpUtils.getInstance(this).getString("isDate", "2");
        if (isDate.equals("2")) {
            String sdate = DateUtils.getYear() + "-" + DateUtils.getMonth() + "-01";
            String edate = DateUtils.getCurrentDate("-", "-", "");
            startDate = sdate + " 00:00:00";
            endDate = edate + " 23:59:59";
            tv_date.setText(sdate + "至" + edate);
        } else if (isDate.equals("1")) {
            String sdate = DateUtils.getCurrentDate("-", "-", "");
            String edate = DateUtils.getCurrentDate("-", "-", "");
            startDate = sdate + " 00:00:00";
            endDate = edate + " 23:59:59";
            tv_date.setText(sdate + "至" + edate);
        } else if (isDate.equals("0")) {
            startDate = "";
            endDate = "";
            tv_date.setText("");
        }

        initRefresh();
        initAdapter();
        initSortPopup();
        initSearchTypePopup();
        initDatePicker();
        initPrintDialog();

        loadPrintFooter(token);

        loadWarehouses(token, "1", "1000", "");

        records = new ArrayList<>();
        loadPage(1);

        // The keyboard action reloads page 1 with the typed text; returning false lets the default
        // action handling continue.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                records = new ArrayList<>();
                loadPage(1);
                return false;
            }

        });

        // Sets the initial price visibility from the "stockMoney" permission; each summary
        // response recomputes it per row.
        if (LocalPermissionRepository.getInstance().findByPermission("stockMoney") != null) {
            tv_sumin_price.setVisibility(View.VISIBLE);
            tv_sumout_price.setVisibility(View.VISIBLE);
            tv_sumedit_price.setVisibility(View.VISIBLE);
        } else {
            tv_sumin_price.setVisibility(View.GONE);
            tv_sumout_price.setVisibility(View.GONE);
            tv_sumedit_price.setVisibility(View.GONE);
        }

    }

    /**
     * Switches between ascending and descending (starting from "desc"), swaps the arrow icon, and
     * reloads from page 1.
     */
    @OnClick(R.id.order)
    public void order() {
        if (sortOrder.equals("asc")) {
            sortOrder = "desc";
            iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_down));
        } else {
            sortOrder = "asc";
            iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_up));
        }
        records = new ArrayList<>();
        loadPage(1);
    }

    @OnClick(R.id.print)
    public void print() {
        printDialog.show();
    }

    /**
     * Used by the popups: 0.5 dims the screen while a popup is open and 1.0 restores it.
     */
    public void setWindowAlpha(float alpha) {
        android.view.WindowManager.LayoutParams lp = this.getWindow()
                .getAttributes();
        lp.alpha = alpha; // 0.0-1.0
        this.getWindow().setAttributes(lp);
    }

    @OnClick(R.id.search)
    public void search() {
        records = new ArrayList<>();
        loadPage(1);
    }

    /**
     * The showAsDropDown overload with a gravity argument exists from API 19 (KITKAT), hence the
     * version check before showing the popup.
     */
    @OnClick(R.id.search_type)
    public void search_type() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            searchTypePopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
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

    /**
     * Disposes the summary, warehouse and footer observers before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        BaseHttpObserver.disposeObserver(sumObserver);
        BaseHttpObserver.disposeObserver(warehouseObserver);
        BaseHttpObserver.disposeObserver(footerObserver);
        super.onDestroy();
    }
}
