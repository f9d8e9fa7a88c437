/*
 * Lists paged stock-change records (query type "3") for the filters passed in as arguments, and
 * lets the user edit or cancel a record through bottom and centred dialogs. newInstance packs the
 * filters into a Bundle, onCreate unpacks them, and onCreateView reads session values from
 * SpUtils, builds the refresh layout, list and dialogs, then fetches the warehouse list. Each page
 * request appends to the shared details list and pushes totals to the StockDetailActivity
 * singleton. showEditDialog fills the edit dialog from one row, tracks the warehouse and position
 * the user picks, and its confirm button calls editRecord. A successful edit or cancel clears
 * details and reloads page 1.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Stock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Stock.StockDetailActivity;
import com.jalmeria.shoes2.A25175Adapter.Stock.StockDetailInAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.StockDetailBean;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean2;
import com.jalmeria.shoes2.A25175Bean.WarehouseDetailBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.A25175Utils.warehouse.WarehousePicker;
import com.jalmeria.shoes2.A25175Utils.warehouse.WarehousePickerPopup;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives the adapter through setFragment so rows can call back into showEditDialog and
 * showCancelConfirm; all list, dialog and picker state lives in the fields below and is rebuilt on
 * each reload.
 */
public class StockDetailOtherFragment extends Fragment implements StockDetailInAdapter.Callback {
    /**
     * Bundle keys shared by newInstance and onCreate; a key changed in one place but not the other
     * leaves that filter null.
     */
    private static final String ARG_START = "start";
    private static final String ARG_END = "end";
    private static final String ARG_WID = "wid";
    private static final String ARG_PNUMBER = "pnumber";
    private static final String ARG_PNAME = "pname";
    private static final String ARG_CNUMBER = "cnumber";
    private static final String ARG_CNAME = "cname";
    private static final String ARG_NOTE = "note";
    private static final String ARG_COLOR = "color";
    private static final String ARG_SIZE = "size";
    private static final String ARG_LABLE = "lable";
    private static final String ARG_CATEGORY = "category";
    private static final String ARG_ENAME = "ename";
    private static final String ARG_SINAME = "sinumber";

    /**
     * Session flag read in onCreateView with default "0"; only the value "1" makes a warehouse
     * pick clear the position and fetch that warehouse's positions.
     */
    private String usePos;


    /**
     * Filled in place by loadWarehouses (cleared, then refilled) and handed to each new
     * WarehousePicker, so the picker and this field refer to the same list.
     */
    private List<WareHouseBean2> warehouses = new ArrayList<>();
    private String selectedWarehouseName = "";
    private String selectedWarehouseId = "";
    /**
     * Replaced with a new list on every position response rather than cleared, and a new
     * WarehousePickerPopup is built around the new list.
     */
    private List<WarehouseDetailBean.DataBean> positions = new ArrayList<>();

    /**
     * Session unit mode read in onCreateView (default 0): 0 shows piece-and-part rows, 1 shows
     * pair-only rows, 2 shows piece-and-part plus the extra lv3 rows.
     */
    private int companyUnit;

    private String startDate;
    private String endDate;
    private String warehouseIdArg;
    private String productNumber;
    private String productName;
    private String customerNumber;
    private String customerName;
    private String note;
    private String color;
    private String size;
    private String label;
    private String category;
    private String employeeName;
    private String sinNumber;


    @BindView(R.id.list)
    RecyclerView rv_list;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;

    private StockDetailInAdapter stockAdapter;
    /**
     * Accumulates rows across pages; every path that reloads page 1 assigns a fresh list first so
     * old rows are not appended twice.
     */
    private List<StockDetailBean.ListBean> details = new ArrayList<>();
    private WareHouseBean2 selectedWarehouse;

    /**
     * Disposed before each new detail request so only the most recent request's response updates
     * the list.
     */
    private BaseHttpObserver<StockDetailBean> detailObserver;

    private Activity activity;
    private Dialog clickDialog;
    private Dialog editDialog;
    private WarehousePickerPopup positionPicker;
    private WarehousePicker warehousePicker;
    private View clickView;
    private View editView;
    private TextWatcher pieceWatcher;
    private TextWatcher partWatcher;
    private TextWatcher shuangWatcher;
    private View confirmView;
    private Dialog confirmDialog;
    private View firstDividerView;
    private View secondDividerView;
    private LinearLayout warehouseLayout;
    private LinearLayout positionLayout;
    private TextView warehouseText;
    private TextView positionText;
    /**
     * Current position split on its first "-": front is the part before it, back the part after,
     * or "" when there is no dash.
     */
    private String usePosFront = "";
    private String usePosBack = "";
    private String unitSingle;
    private String unitPair;

    /**
     * Last page requested; set before the request is sent and rolled back by one on error, then
     * read by the load-more listener and getPrintUrl.
     */
    private int page;
    private String companyId;
    private String token;

    // 新建 回调观察者，用来获取仓库列表
    private BaseHttpObserver<List<WareHouseBean2>> warehouseListObserver;
    // 新建 回调观察者，用来取消和编辑记录
    private BaseHttpObserver<String> recordObserver;
    // 新建 回调观察者，获取仓位
    private BaseHttpObserver<WarehouseDetailBean> positionObserver;

    /**
     * Total record count from the last non-empty detail response; with the fixed page size of 10
     * it decides whether another page exists.
     */
    private int totalCount;

    public StockDetailOtherFragment() {

    }


    /**
     * Packs the fourteen filter strings under the ARG_ keys; onCreate reads them back in the same
     * order, so both lists must stay in step.
     */
    public static StockDetailOtherFragment newInstance(String start, String end, String wid,

                                                       String pnumber, String pname,
                                                       String cnumber, String cname, String note, String color,
                                                       String size, String lable,String category,String ename
    ,String sinumber) {
        StockDetailOtherFragment fragment = new StockDetailOtherFragment();
        Bundle args = new Bundle();
        args.putString(ARG_START, start);
        args.putString(ARG_END, end);
        args.putString(ARG_WID, wid);

        args.putString(ARG_PNUMBER, pnumber);
        args.putString(ARG_PNAME, pname);
        args.putString(ARG_CNUMBER, cnumber);
        args.putString(ARG_CNAME, cname);
        args.putString(ARG_NOTE, note);
        args.putString(ARG_COLOR, color);
        args.putString(ARG_SIZE, size);
        args.putString(ARG_LABLE, lable);
        args.putString(ARG_CATEGORY, category);
        args.putString(ARG_ENAME, ename);
        args.putString(ARG_SINAME, sinumber);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Requires the host context to be an Activity; the stored reference is used for SpUtils,
        // dialogs, pickers and the window alpha.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every filter field stays null and is passed as null into the detail
        // query.
        if (getArguments() != null) {
            startDate = getArguments().getString(ARG_START);
            endDate = getArguments().getString(ARG_END);
            warehouseIdArg = getArguments().getString(ARG_WID);

            productNumber = getArguments().getString(ARG_PNUMBER);
            productName = getArguments().getString(ARG_PNAME);
            customerNumber = getArguments().getString(ARG_CNUMBER);
            customerName = getArguments().getString(ARG_CNAME);
            note = getArguments().getString(ARG_NOTE);
            color = getArguments().getString(ARG_COLOR);
            size = getArguments().getString(ARG_SIZE);
            label = getArguments().getString(ARG_LABLE);
            category = getArguments().getString(ARG_CATEGORY);
            employeeName = getArguments().getString(ARG_ENAME);
            sinNumber = getArguments().getString(ARG_SINAME);

        }
    }



    /**
     * ButterKnife.bind must run before initRefresh and initRecyclerView, which use the bound
     * views; initEditPopup must run before any warehouse or position pick, because those listeners
     * write to the views it caches.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_detail_other, container, false);
        ButterKnife.bind(this, view);
        // Token falls back to null when none is stored; company id falls back to an empty string.
        token = SpUtils.getInstance(activity).getString("shoes_token", null);
        companyId = SpUtils.getInstance(activity).getString("shoes_cmp", "");
        companyUnit = SpUtils.getInstance(activity).getInt("company_unit", 0);
        // Unit labels come from the session with fallbacks; they feed both the edit dialog labels
        // and the summary passed to StockDetailActivity.
        unitSingle = SpUtils.getInstance(activity).getString("jian", "件");
        unitPair = SpUtils.getInstance(activity).getString("shuang", "双");
        usePos = SpUtils.getInstance(activity).getString("shoes_usePos","0");
        initRefresh();
        initRecyclerView();
        // 初始化 修改 弹窗
        initEditPopup();
        // 初始化 取消记录 弹窗
        initConfirmDialog();

        // 加载 仓库列表
        loadWarehouses(token, "1", "1000", "");
        return view;
    }

    /**
     * Runs on first display and on every return to this fragment, so the list is always rebuilt
     * from page 1 with a fresh details list.
     */
    @Override
    public void onResume() {
        super.onResume();
        details = new ArrayList<>();
        loadPage(1);
    }


    @Override
    public void onDestroyView() {
        // Disposing all four observers stops late responses from touching views or dialogs after
        // the view is gone.
        BaseHttpObserver.disposeObserver(detailObserver);
        BaseHttpObserver.disposeObserver(warehouseListObserver);
        BaseHttpObserver.disposeObserver(recordObserver);
        BaseHttpObserver.disposeObserver(positionObserver);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    // 查询一级列表
    private void loadPage(int pageIndex) {
        // Page size "10" and type "3" are fixed here; the load-more page arithmetic and the print
        // limit in getPrintUrl both assume the same 10 per page.
        loadDetails(token, companyId, pageIndex, "10",
                startDate, endDate, warehouseIdArg, "3",
                productNumber, productName, customerNumber, customerName, note,
                color, size, label, category, employeeName, sinNumber);
    }

    // 获取一级列表数据
    private void loadDetails(String cookie, String cmp, int pageIndex, String pageSize,
                             String start, String end, String wid, String type, String pnumber, String pname, String cnumber, String cname,
                             String note, String color,String size,String lable,String category,String ename, String sinumber) {
        // Recorded before the request so a load-more gesture during loading already sees the
        // requested page.
        page = pageIndex;
        // 显示加载进度
        StockDetailActivity.getInstance().showProgress("");
        // 如果观察者不为空，取消观察
        BaseHttpObserver.disposeObserver(detailObserver);
        // 实例化 观察者
        detailObserver = new BaseHttpObserver<StockDetailBean>() {
            // count is the server's total record count, not the size of this page.
            @Override
            public void next(StockDetailBean collectionDetailBean, int count) {
                // A zero count shows the empty view and a zeroed summary; otherwise this page's
                // rows are appended and the totals refreshed.
                if (count > 0) {
                    totalCount = count;
                    // 将新加载的数据 保存到集合中，然后交给适配器
                    for (StockDetailBean.ListBean d : collectionDetailBean.getList()) {
                        // Appends rather than replaces, which is why callers reset details before
                        // loading page 1.
                        details.add(d);
                    }
                    // The adapter receives the same list object, so later appends are seen once
                    // notifyDataSetChanged runs.
                    stockAdapter.setData(details);
                    stockAdapter.notifyDataSetChanged();
                    // 刷新 总计数据
                    int unitsum;
                    int amountsum;
                    // Totals are shown as absolute values; for example an edit amount sum of -12
                    // is reported as 12.
                    amountsum = Math.abs(collectionDetailBean.getTotal().getEditamountsum());
                    unitsum = Math.abs(collectionDetailBean.getTotal().getEditunitsum());
                    // Summary shows amount, unit count and price sum under the fixed total-change
                    // label with the single-unit label.
                    StockDetailActivity.getInstance().updateSummary(amountsum, unitsum, collectionDetailBean.getTotal().getEditsumprice(),"总更改",unitSingle);
                    tv_empty.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);

                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                    // Passing the string "0.00" keeps the price sum format the same as the
                    // server's value.
                    StockDetailActivity.getInstance().updateSummary(0, 0, "0.00","总更改", unitSingle);
                }
            }

            @Override
            public void complete() {
                // Progress shown at the start of loadDetails is hidden here once the request
                // completes.
                StockDetailActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                // Rolls back the page counter so the next load-more retries the failed page: a
                // failure loading page 3 leaves page at 2, and a failure on page 1 leaves it at 0.
                page = pageIndex - 1;
                ToastUtils.showToast(e.toString());
            }
        };
        //发起请求，请求完毕将数据交给观察者所处理，后面主要就是叫观察者去刷新页面。
        WareHouseManagerModel.getInstance().getCollectionDetails(cookie, cmp, pageIndex+"", pageSize, start, end,
                wid, type, pnumber, pname, cnumber, cname, note, color, size, lable, category, ename,
                sinumber, "", "", detailObserver);
    }

    // 获取仓库列表
    private void loadWarehouses(String cookie, String page, String pageSize, String name) {
        // Drops any earlier warehouse request so only one response can rebuild the picker.
        BaseHttpObserver.disposeObserver(warehouseListObserver);

        warehouseListObserver = new BaseHttpObserver<List<WareHouseBean2>>() {
            @Override
            public void next(List<WareHouseBean2> wareHouseBeans, int count) {
                // Non-empty lists replace the stored warehouses and rebuild the picker; an empty
                // list only shows a toast, so warehousePicker stays null if no list ever arrived
                // and the warehouse row then shows a toast too.
                if (wareHouseBeans.size() > 0) {
                    warehouses.clear();
                    for (WareHouseBean2 w : wareHouseBeans) {
                        warehouses.add(w);
                    }
                    showWarehousePicker();

                } else {
                    ToastUtils.showToast("暂无仓库列表！");
                }
            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        WareHouseManagerModel.getInstance().getWarehouseList2(cookie, page, pageSize, name, warehouseListObserver);
    }


    // 初始化 详情数据列表
    private void initRecyclerView() {
        // Edit and delete actions in the adapter are enabled only when the matching permission
        // entry exists locally; a null lookup disables them.
        stockAdapter = new StockDetailInAdapter(activity);
        stockAdapter.setFragment(this);
        if (LocalPermissionRepository.getInstance().findByPermission("recordReportEdit") != null) {
            stockAdapter.setEditEnabled(true);
        } else {
            stockAdapter.setEditEnabled(false);
        }
        if (LocalPermissionRepository.getInstance().findByPermission("recordReportDelete") != null) {
            stockAdapter.setDeleteEnabled(true);
        } else {
            stockAdapter.setDeleteEnabled(false);
        }
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(stockAdapter);
    }

    // 取消记录
    private void cancelRecord(String id) {
        // recordObserver is shared with editRecord, so starting a cancel disposes any edit request
        // still pending and the reverse.
        BaseHttpObserver.disposeObserver(recordObserver);
        recordObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int count) {
                ToastUtils.showToast("取消成功！");
                // On success the list is rebuilt from page 1 and the confirm dialog closed, so the
                // cancelled record's new state is shown from fresh data.
                details = new ArrayList<>();
                loadPage(1);
                confirmDialog.dismiss();
            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        WareHouseManagerModel.getInstance().cancelScanRecord(token, id, recordObserver);
    }

    // 初始化 修改 弹窗
    private void initEditPopup() {
        // Built once per view; showEditDialog refills the same dialog for each row instead of
        // creating a new one.
        editView = View.inflate(activity, R.layout.popup_stock_edit, null);
        editDialog = new Dialog(activity, R.style.BottomDialog);
        editDialog.setContentView(editView);

        ViewGroup.LayoutParams layoutParams = editView.getLayoutParams();
        // Forces the content to the full screen width so the bottom dialog spans edge to edge.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        editView.setLayoutParams(layoutParams);

        // Bottom gravity, the bottom-dialog animation and a transparent background let the
        // layout's own background show.
        editDialog.getWindow().setGravity(Gravity.BOTTOM);
        editDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView close = editView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
        // 更改价格
        RelativeLayout rv_price = editView.findViewById(R.id.rv_price);
        // The price row is visible only with the stockMoney permission; the price value is still
        // read and sent by the confirm button either way.
        if (LocalPermissionRepository.getInstance().findByPermission("stockMoney") != null) {
            rv_price.setVisibility(View.VISIBLE);
        } else {
            rv_price.setVisibility(View.GONE);
        }

        TextView jian1 = editView.findViewById(R.id.pack_jian);
        TextView jian2 = editView.findViewById(R.id.pack_jian2);
        TextView shuang1 = editView.findViewById(R.id.pack_shuang);
        TextView shuang2 = editView.findViewById(R.id.pack_shuang2);
        TextView shuang3 = editView.findViewById(R.id.pack_shuang3);
        TextView shuang4 = editView.findViewById(R.id.pack_shuang4);
        // Unit labels in the dialog follow the session's single and pair unit names rather than
        // fixed text.
        jian1.setText(unitSingle);
        jian2.setText(unitSingle);
        shuang1.setText(unitPair);
        shuang2.setText(unitPair);
        shuang3.setText(unitPair);
        shuang4.setText(unitPair);
        // 仓库，线
        firstDividerView = editView.findViewById(R.id.view1);
        secondDividerView = editView.findViewById(R.id.view2);
        // 仓库，仓位
        warehouseLayout = editView.findViewById(R.id.lv_warehouse);
        positionLayout = editView.findViewById(R.id.lv_pos);
        warehouseText = editView.findViewById(R.id.tv_warehouse);
        positionText = editView.findViewById(R.id.tv_pos);

    }

    // 初始化 点击事件 弹窗
    private void initClickPopup() {
        // Builds a full-width bottom dialog from popup_click with the same window setup as the
        // edit dialog.
        clickView = View.inflate(activity, R.layout.popup_click, null);
        clickDialog = new Dialog(activity, R.style.BottomDialog);
        clickDialog.setContentView(clickView);

        ViewGroup.LayoutParams layoutParams = clickView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        clickView.setLayoutParams(layoutParams);

        clickDialog.getWindow().setGravity(Gravity.BOTTOM);
        clickDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        clickDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    // 初始化 仓库选择器
    private void showWarehousePicker() {
        // A new picker is created on each successful warehouse load, wrapping the shared
        // warehouses list.
        warehousePicker = new WarehousePicker(activity, new WarehousePicker.WarehouseSelectListener() {
            @Override
            public void onWarehouseSelected(WareHouseBean2 warehouse, int select) {
                // A pick updates the selection used by the confirm button and the picker's
                // preselection, and shows the name in the edit dialog.
                selectedWarehouse = warehouse;
                selectedWarehouseName = warehouse.getName();
                selectedWarehouseId = warehouse.getId();
                warehouseText.setText(selectedWarehouseName);
                // With positions enabled, the old position no longer fits the new warehouse, so it
                // is cleared before the new position list is fetched.
                if(usePos.equals("1")){
                    // 清空仓位
                    usePosFront = "";
                    usePosBack = "";
                    positionText.setText("");
                    // 根据仓库id，获取仓位列表
                    loadPositions(token, selectedWarehouseId);
                }

            }
        }, warehouses);
        warehousePicker.setCancelable(true);
        warehousePicker.setCyclic(false);
        warehousePicker.setOutsideCancelable(true);
    }

    // 初始化 仓位选择器
    private void showPositionPicker() {
        // A new popup is created around the latest positions list each time positions arrive.
        positionPicker = new WarehousePickerPopup(activity, positions);
        positionPicker.setOnSelectListener(new WarehousePickerPopup.OnWarehouseSelectListener() {
            @Override
            public void onSelected(String s) {
                // Splits on the first dash only: "A-3" gives front "A" and back "3", "A-3-1" gives
                // front "A" and back "3-1", and "B" gives front "B" with an empty back.
                if (s.contains("-")) {
                    usePosFront = s.substring(0, s.indexOf("-"));
                    usePosBack = s.substring(s.indexOf("-") + 1);
                } else {
                    usePosFront = s;
                    usePosBack = "";
                }
                // The shown text is the full picked string; the confirm button sends this label as
                // the position.
                positionText.setText(s);
            }
        });
        positionPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity when the position popup closes.
                setWindowAlpha(1);
            }
        });
    }

    // 根据 仓库id，获取 仓位列表
    private void loadPositions(String cookie, String wid) {
        // Only the latest position request may update positions and the popup.
        BaseHttpObserver.disposeObserver(positionObserver);
        positionObserver = new BaseHttpObserver<WarehouseDetailBean>() {
            @Override
            public void next(WarehouseDetailBean bean, int count) {
                // With data, the list is replaced and a new popup built; without data the list
                // becomes empty while any earlier popup remains, and the position click handler
                // then refuses because the list is empty.
                if(bean.getData() != null && bean.getData().size() > 0){
                    positions = bean.getData();
                    showPositionPicker();
                } else {
                    positions = new ArrayList<>();
                }
            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        WareHouseManagerModel.getInstance().listWarehousePosition(cookie, wid, positionObserver);
    }


    // 修改记录
    public void editRecord(String id, String unitAmount, String pieceAmount, String partAmount, String price, String note, String wid,
                           String pos) {
        // Shares recordObserver with cancelRecord; the confirm button passes the total pair count
        // as unitAmount and empty strings for pieceAmount and partAmount.
        BaseHttpObserver.disposeObserver(recordObserver);
        recordObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int count) {
                // On success the list is reloaded from page 1 and the edit dialog closed.
                ToastUtils.showToast("编辑成功！");
                details = new ArrayList<>();
                loadPage(1);
                editDialog.dismiss();
            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        WareHouseManagerModel.getInstance().editScanRecord(token, id, unitAmount, pieceAmount, partAmount, price, note,
                wid, pos, recordObserver);
    }

    public String getPrintUrl() {
        // The print limit covers every page loaded so far from page 1: after loading page 3, limit
        // is 30.
        int proNum = this.page * 10;
        String pId = "";
        String cId = "";
        String timeFlag = "";
        // Only the token is URL-encoded; other filter values, including null ones, are
        // concatenated as they are, and pid, cid and time are sent empty with type 3 matching the
        // list query.
        String cur = "http://print.example/shoes/emp/print/printStockDetail?cmp=" + companyId + "&token=" +
                URLEncoder.encode(token) + "&page=1" + "&limit=" + proNum + "&pid=" + pId + "&pname=" + productName
                + "&pnumber=" + productNumber + "&cname=" + customerName + "&cnumber=" + customerNumber + "&oremark=" +
                "&note=" + note + "&time=" + timeFlag + "&type=3" + "&start=" + startDate + "&end=" + endDate + "&wid=" +
                warehouseIdArg + "&cid=" + cId + "&color=" + color + "&size=" + size + "&column=&order=" +
                "&label=" + label + "&category=" + category + "&template=1";
        return cur;
    }

    /**
     * Sets the alpha of the host activity's window; 1 means fully opaque.
     */
    protected void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Pull-down resets and reloads page 1; pull-up loads the next page while the page count allows
     * it.
     */
    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));    //设置Header
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));    //设置Footer
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                details = new ArrayList<>();
                loadPage(1);
                // Refreshing is ended at once rather than when the response arrives; the progress
                // shown by loadDetails covers the request instead.
                refreshLayout.finishRefresh();
            }
        });
        // 上拉加载
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page count is totalCount divided by 10, rounded up: 23 records give 2 plus 1 for
                // the remainder, so 3 pages, and at page 3 the next request is refused with a
                // toast.
                int p = totalCount / 10;
                if (totalCount % 10 > 0) p++;
                if (page + 1 > p) {
                    ToastUtils.showToast("暂无更多！");
                } else {
                    loadPage(page + 1);
                }
                refreshLayout.finishLoadMore();
            }
        });
    }

    public void showCancelConfirm(String id) {
        // The confirm listener is replaced on each call so the button always cancels the id passed
        // most recently; initConfirmDialog must already have built confirmView.
        TextView confirmBtn = confirmView.findViewById(R.id.confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelRecord(id);
            }
        });
        confirmDialog.show();
    }


    // 初始化 确认 弹窗
    public void initConfirmDialog() {
        // Built once in onCreateView and reused for every cancel confirmation.
        confirmView = View.inflate(activity, R.layout.confirm_back, null);
        confirmDialog = new Dialog(activity, R.style.BottomDialog);
        confirmDialog.setContentView(confirmView);

        ViewGroup.LayoutParams layoutParams = confirmView.getLayoutParams();
        // Width is the screen width minus 196 pixels, and the dialog is centred rather than at the
        // bottom.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        confirmView.setLayoutParams(layoutParams);

        confirmDialog.getWindow().setGravity(Gravity.CENTER);
        confirmDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The cancel button only closes the dialog; no request is sent.
        TextView cancle = confirmView.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * Every value is read from the adapter's row at position, and every button listener is
     * replaced, so the reused dialog reflects only the row opened last.
     */
    public void showEditDialog(final int position) {
        // 经手人
        TextView oper = editView.findViewById(R.id.oper);
        oper.setText(stockAdapter.getData().get(position).getOper());
        // 备注
        EditText et_remark = editView.findViewById(R.id.et_remark);
        et_remark.setText(stockAdapter.getData().get(position).getNote());
        // 编辑数量
        RelativeLayout editAmount = editView.findViewById(R.id.edit_amount);
        RelativeLayout notEditAmount = editView.findViewById(R.id.notedit_amount);
        // Rows with editable above 0 get the editable amount controls; otherwise the read-only
        // amount row is shown.
        if (stockAdapter.getData().get(position).getEditable() > 0) {
            editAmount.setVisibility(View.VISIBLE);
            notEditAmount.setVisibility(View.GONE);
        } else {
            editAmount.setVisibility(View.GONE);
            notEditAmount.setVisibility(View.VISIBLE);
        }
        // 商品名称
        TextView pname = editView.findViewById(R.id.pname);
        pname.setText(stockAdapter.getData().get(position).getPname());
        TextView number = editView.findViewById(R.id.number);
        // 商品编号 | 每件双数/包装
        number.setText(stockAdapter.getData().get(position).getPnumber() + " | " + stockAdapter.getData().get(position).getUnit() +
                unitPair + "/" + stockAdapter.getData().get(position).getPpack());
        // 颜色/尺码
        TextView select = editView.findViewById(R.id.select);
        // An empty color or size is shown as the default label, joined as color/size.
        select.setText((StringUtils.isEmpty(stockAdapter.getData().get(position).getColor()) ?
                "默认" : stockAdapter.getData().get(position).getColor()) + "/" + (StringUtils.isEmpty(stockAdapter.getData().get(position).getSize()) ? "默认" : stockAdapter.getData().get(position).getSize())
        );
        // 价格
        EditText price = editView.findViewById(R.id.price);
        // The price string must parse as a float; it is rounded and formatted before being placed
        // in the editable field.
        price.setText(StringUtils.formatDecimal(StringUtils.round(Float.parseFloat(stockAdapter.getData().get(position).getPrice()))));
        // 件双
        LinearLayout lv2 = editView.findViewById(R.id.lv2);
        LinearLayout nomal_lv2 = editView.findViewById(R.id.nomal_lv2);
        // 纯件
        LinearLayout lv3 = editView.findViewById(R.id.lv3);
        LinearLayout nomal_lv3 = editView.findViewById(R.id.nomal_lv3);
        // 纯双
        LinearLayout unit_shuang = editView.findViewById(R.id.unit_shuang);
        LinearLayout nomal_unut_shuang = editView.findViewById(R.id.nomal_unit_shuang);
        // companyUnit values other than 0, 1 and 2 leave these rows as they were.
        if (companyUnit == 0) {
            lv2.setVisibility(View.VISIBLE);
            nomal_lv2.setVisibility(View.VISIBLE);
            lv3.setVisibility(View.GONE);
            nomal_lv3.setVisibility(View.GONE);
            unit_shuang.setVisibility(View.GONE);
            nomal_unut_shuang.setVisibility(View.GONE);
        } else if (companyUnit == 1) {
            lv2.setVisibility(View.GONE);
            nomal_lv2.setVisibility(View.GONE);
            lv3.setVisibility(View.GONE);
            nomal_lv3.setVisibility(View.GONE);
            unit_shuang.setVisibility(View.VISIBLE);
            nomal_unut_shuang.setVisibility(View.VISIBLE);
        } else if (companyUnit == 2) {
            lv2.setVisibility(View.VISIBLE);
            nomal_lv2.setVisibility(View.VISIBLE);
            lv3.setVisibility(View.VISIBLE);
            nomal_lv3.setVisibility(View.VISIBLE);
            unit_shuang.setVisibility(View.GONE);
            nomal_unut_shuang.setVisibility(View.GONE);
        }
        // 总计双数
        int unitAmountSum = Math.abs(stockAdapter.getData().get(position).getSrunit());
        int oldPieceAmount = unitAmountSum / stockAdapter.getData().get(position).getUnit();
        int oldPartAmount = unitAmountSum % stockAdapter.getData().get(position).getUnit();
        // 新数量
        final TextView sumUnit = editView.findViewById(R.id.sum_unit);
        final EditText piece = editView.findViewById(R.id.amount);
        final TextView nomal_piece = editView.findViewById(R.id.amount2);
        final EditText part = editView.findViewById(R.id.part);
        final TextView nomal_part = editView.findViewById(R.id.part2);
        // The watcher from the previously opened row is removed before setText, so the new initial
        // value does not trigger a recalculation with that row's data; the new watcher is attached
        // only after all initial values are set.
        piece.removeTextChangedListener(pieceWatcher);
        piece.setText(oldPieceAmount + "");
        nomal_piece.setText(oldPieceAmount + "");
        TextView jian1 = editView.findViewById(R.id.jian1);
        jian1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus button refuses to go below zero and otherwise recomputes the sum from
                // pieces times pairs per piece plus parts.
                int p = StringUtils.parseCount(piece.getText().toString()) - 1;
                if (p < 0) {
                    ToastUtils.showToast("数量不可小于0！");
                } else {
                    piece.setText(p + "");
                    // For example 2 pieces minus one with 12 per piece and 1 part gives a sum of
                    // 13.
                    int su = p * stockAdapter.getData().get(position).getUnit() + StringUtils.parseCount(part.getText().toString());
                    sumUnit.setText(su + "");
                }
            }
        });
        TextView add1 = editView.findViewById(R.id.add1);
        add1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plus button has no upper limit.
                int p = StringUtils.parseCount(piece.getText().toString()) + 1;
                piece.setText(p + "");
                int su = p * stockAdapter.getData().get(position).getUnit() + StringUtils.parseCount(part.getText().toString());
                sumUnit.setText(su + "");
            }
        });
        part.removeTextChangedListener(partWatcher);
        // Parts are set from the remainder of the split, and the read-only copy shows the same
        // value.
        part.setText(oldPartAmount + "");
        nomal_part.setText(oldPartAmount + "");
        TextView jian2 = editView.findViewById(R.id.jian2);
        jian2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the piece buttons but applied to the part count, keeping the piece
                // count as typed.
                int pa = StringUtils.parseCount(part.getText().toString()) - 1;
                if (pa < 0) {
                    ToastUtils.showToast("数量不可小于0！");
                } else {
                    part.setText(pa + "");
                    int su = StringUtils.parseCount(piece.getText().toString()) * stockAdapter.getData().get(position).getUnit() + pa;
                    sumUnit.setText(su + "");
                }
            }
        });
        TextView add2 = editView.findViewById(R.id.add2);
        add2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pa = StringUtils.parseCount(part.getText().toString()) + 1;
                part.setText(pa + "");
                int su = StringUtils.parseCount(piece.getText().toString()) * stockAdapter.getData().get(position).getUnit() + pa;
                sumUnit.setText(su + "");
            }
        });
        final EditText shuang = editView.findViewById(R.id.shuang);
        final TextView nomal_shuang = editView.findViewById(R.id.shuang2);
        shuang.removeTextChangedListener(shuangWatcher);
        // Pair-only mode starts from the whole pair count rather than the piece split.
        shuang.setText(unitAmountSum + "");
        nomal_shuang.setText(unitAmountSum + "");
        TextView jian3 = editView.findViewById(R.id.jian3);
        jian3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In pair-only mode the sum is simply the pair count, with the same zero floor.
                int s = StringUtils.parseCount(shuang.getText().toString()) - 1;
                if (s < 0) {
                    ToastUtils.showToast("数量不可小于0！");
                } else {
                    shuang.setText(s + "");
                    sumUnit.setText(s + "");
                }
            }
        });
        TextView add3 = editView.findViewById(R.id.add3);
        add3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int s = StringUtils.parseCount(shuang.getText().toString()) + 1;
                shuang.setText(s + "");
                sumUnit.setText(s + "");
            }
        });
        // Typed piece values update the sum; empty text is skipped so clearing the field keeps the
        // last sum.
        pieceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(s + "")) {
                    // The typed text is parsed with Integer.parseInt, while the part field goes
                    // through parseCount as in the buttons.
                    int su = Integer.parseInt(s + "") * stockAdapter.getData().get(position).getUnit() + StringUtils.parseCount(part.getText().toString());
                    sumUnit.setText(su + "");
                }
            }
        };
        piece.addTextChangedListener(pieceWatcher);
        // Mirror of the piece watcher for the part field, again skipping empty text.
        partWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(s + "")) {
                    int su = StringUtils.parseCount(piece.getText().toString()) * stockAdapter.getData().get(position).getUnit() + Integer.parseInt(s + "");
                    sumUnit.setText(su + "");
                }
            }
        };
        part.addTextChangedListener(partWatcher);
        // Copies the typed pair count into the sum unless the field is empty.
        shuangWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(s + "")) {
                    sumUnit.setText(shuang.getText().toString());
                }
            }
        };
        shuang.addTextChangedListener(shuangWatcher);
        // 总计双数
        sumUnit.setText(unitAmountSum + "");
        // 仓库仓位
        firstDividerView.setVisibility(View.VISIBLE);
        secondDividerView.setVisibility(View.VISIBLE);
        warehouseLayout.setVisibility(View.VISIBLE);
        positionLayout.setVisibility(View.VISIBLE);
        // 默认选中的仓库和仓位
        selectedWarehouseName = stockAdapter.getData().get(position).getWname();
        selectedWarehouseId = stockAdapter.getData().get(position).getWid();
        loadPositions(token, selectedWarehouseId);
        // A bean is built from the row's id and name so the warehouse picker can preselect it when
        // shown.
        selectedWarehouse = new WareHouseBean2();
        selectedWarehouse.setId(selectedWarehouseId);
        selectedWarehouse.setName(selectedWarehouseName);
        warehouseText.setText(selectedWarehouseName);
        positionText.setText(stockAdapter.getData().get(position).getPos());
        // Splits the stored position on "-" to preselect it in the position popup: "A-3" gives
        // front "A" and back "3"; only the first two pieces of the split are kept.
        if (stockAdapter.getData().get(position).getPos().contains("-")) {
            String[] ss = stockAdapter.getData().get(position).getPos().split("-");
            usePosFront = ss[0];
            usePosBack = ss[1];
        } else {
            usePosFront = stockAdapter.getData().get(position).getPos();
            usePosBack = "";
        }
        // 选择仓库事件
        warehouseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // warehousePicker exists only after a non-empty warehouse list has loaded.
                if (warehousePicker != null) {
                    warehousePicker.show(selectedWarehouse);
                } else {
                    ToastUtils.showToast("暂无仓库列表！");
                }
            }
        });
        // 选择仓位事件
        positionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position popup opens only when both a popup and a non-empty position list
                // exist, preselected with the current front and back parts.
                if (positionPicker != null & positions.size() > 0) {
                    positionPicker.showWithSelection(positionText, usePosFront, usePosBack);
                } else {
                    ToastUtils.showToast("暂无仓位！");
                }
            }
        });
        // 确定按钮事件
        TextView confirm = editView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the row id, the sum shown, the price, the remark, the selected warehouse
                // id and the position label, so the total pair count rather than the piece and
                // part split reaches editRecord.
                String id = stockAdapter.getData().get(position).getId();
                // 更新后的总双数
                String uAmount = sumUnit.getText().toString();
                // 更新后的价格
                String p = price.getText().toString();
                // 更新后的备注
                String remark = et_remark.getText().toString();
                editRecord(id, uAmount, "", "", p, remark, selectedWarehouseId, positionText.getText().toString());
            }
        });
        editDialog.show();
    }

}
