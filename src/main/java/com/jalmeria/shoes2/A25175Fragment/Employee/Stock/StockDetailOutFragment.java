/*
 * Shows a paged list of stock-out detail records (type "2"), filtered by the arguments given to
 * newInstance, and lets the user edit or cancel single records through dialogs. onCreateView reads
 * the token, company, unit labels and position flag from SpUtils, builds the refresh layout, list
 * and dialogs, then loads the warehouse list. onResume, pull-to-refresh and each successful edit
 * or cancel reset items and reload page 1; load-more appends further pages of ten. Each response
 * is appended to the shared items list, pushed to the adapter, and its totals go to
 * StockDetailActivity's singleton, which also shows and hides progress. One inflated edit view is
 * reused for every row: showEditDialog rebinds its fields, buttons and text watchers per position,
 * and the warehouse and position pickers write the shared fields that confirm reads.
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
import androidx.annotation.Nullable;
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
import com.jalmeria.shoes2.R;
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
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class StockDetailOutFragment extends Fragment implements StockDetailInAdapter.Callback {

    /**
     * Bound by ButterKnife in onCreateView; it drives both pull-to-refresh and load-more in
     * initRefresh.
     */
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list)
    RecyclerView rv_list;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Set in onAttach, which runs before onCreateView, so SpUtils reads and dialog construction
     * there already have a context.
     */
    private Activity activity;
    private StockDetailInAdapter adapter;
    /**
     * Each view is inflated once and reused, so handlers bound to its children must be rebound
     * whenever the dialog is opened for another record.
     */
    private View editView, backView, clickView;
    /**
     * Kept in fields so showEditDialog can remove the previous row's watcher before seeding the
     * fields; otherwise setText would fire a watcher still tied to the old position.
     */
    private TextWatcher amountWatcher, partWatcher, shuangWatcher;
    private Dialog editDialog, backDialog, clickDialog;
    private String token;
    private String companyId;
    private int companyUnit;
    /**
     * pageIndex is the last requested page, counted from 1; totalCount is the record total from
     * the last non-empty response. Together they decide whether load-more has another page.
     */
    private int pageIndex, totalCount;
    /**
     * Rows accumulated across pages. Reloads replace it with a new list instead of clearing it,
     * and every response hands the current list to the adapter again.
     */
    private List<StockDetailBean.ListBean> items = new ArrayList<>();

    /**
     * Filters copied from the fragment arguments in onCreate; each stays null when its key was
     * absent or no arguments were set.
     */
    private String startDate, endDate, widFilter, pNumberFilter, pNameFilter, cNumberFilter, cNameFilter,
            noteFilter, colorFilter, sizeFilter, labelFilter, categoryFilter, enameFilter;
    private String sinNumber;
    private String unitJian, unitShuang;

    /**
     * Each request type keeps its observer so a new call can dispose the previous one and
     * onDestroyView can dispose all of them.
     */
    private BaseHttpObserver<StockDetailBean> collectionObserver;
    private BaseHttpObserver<String> editObserver;

    /**
     * Observers for the warehouse list and for the positions of one warehouse; the pickers are
     * rebuilt from their results.
     */
    private BaseHttpObserver<List<WareHouseBean2>> warehouseObserver;
    private BaseHttpObserver<WarehouseDetailBean> posObserver;
    private WarehousePicker warehousePicker;
    private WarehousePickerPopup posPicker;
    private LinearLayout warehouseLayout, posLayout;
    private TextView warehouseText, posText;
    private View divider1, divider2;
    /**
     * Filled in place by loadWarehouses and handed to each new WarehousePicker.
     */
    private List<WareHouseBean2> warehouses = new ArrayList<>();
    /**
     * Positions of the currently chosen warehouse; replaced wholesale by loadPositions, and an
     * empty list makes the position row show a toast instead of the popup.
     */
    private List<WarehouseDetailBean.DataBean> positions = new ArrayList<>();
    /**
     * Passed to warehousePicker.show so the picker opens on the current choice.
     */
    private WareHouseBean2 selectedWarehouse;
    private String warehouseName = "";
    private String warehouseId = "";
    /**
     * The chosen position split at its first hyphen; both parts are handed to the position popup
     * to preselect it.
     */
    private String posPrefix = "", posSuffix = "";
    /**
     * When "1", choosing a new warehouse clears the position and reloads positions for that
     * warehouse.
     */
    private String usePos;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout must be bound before initRefresh and initList, which use the bound
        // refreshLayout and rv_list.
        View view = inflater.inflate(R.layout.fragment_stock_detail_out, container, false);
        ButterKnife.bind(this, view);
        // The token defaults to null and the company id to an empty string when nothing is stored.
        token = SpUtils.getInstance(activity).getString("shoes_token", null);
        companyId = SpUtils.getInstance(activity).getString("shoes_cmp", "");
        // Chooses which quantity rows showEditDialog shows: 0, 1 or 2, matching the unit modes
        // noted there.
        companyUnit = SpUtils.getInstance(activity).getInt("company_unit", 0);
        // Unit labels for pieces and pairs, with defaults when not stored; they are written into
        // the edit dialog and the summary.
        unitJian = SpUtils.getInstance(activity).getString("jian", "件");
        unitShuang = SpUtils.getInstance(activity).getString("shuang", "双");
        usePos = SpUtils.getInstance(activity).getString("shoes_usePos", "0");

        // initEditDialog must run before any warehouse is picked, because the picker callback
        // writes into warehouseText, which it assigns.
        initRefresh();
        initList();
        initEditDialog();
        initBackDialog();
        // Asks for page "1" with up to 1000 warehouses and an empty query; the picker is only
        // built once this asynchronous call succeeds.
        loadWarehouses(token, "1", "1000", "");
        return view;
    }

    /**
     * Shares editObserver with editRecord, so starting a cancel disposes any edit still in flight.
     * On success the list restarts from page 1 and the confirm dialog closes; on error it stays
     * open with a toast.
     */
    private void cancelRecord(String id) {
        BaseHttpObserver.disposeObserver(editObserver);
        editObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String out, int total) {
                ToastUtils.show("取消成功！");
                items = new ArrayList<>();
                loadPage(1);
                backDialog.dismiss();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }

            @Override
            public void complete() {

            }
        };
        WareHouseManagerModel.getInstance().cancelScanRecord(token, id, editObserver);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context is cast directly, so this fragment must be attached to an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is loaded here rather than in onCreateView, so it is reloaded from page 1 every
        // time the fragment resumes.
        items = new ArrayList<>();
        loadPage(1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys must match those written in newInstance, including the "lable" spelling.
        if (getArguments() != null) {
            startDate = getArguments().getString("start");
            endDate = getArguments().getString("end");
            widFilter = getArguments().getString("wid");
            pNumberFilter = getArguments().getString("pnumber");
            pNameFilter = getArguments().getString("pname");
            cNumberFilter = getArguments().getString("cnumber");
            cNameFilter = getArguments().getString("cname");
            noteFilter = getArguments().getString("note");
            colorFilter = getArguments().getString("color");
            sizeFilter = getArguments().getString("size");
            labelFilter = getArguments().getString("lable");
            categoryFilter = getArguments().getString("category");
            enameFilter = getArguments().getString("ename");
            sinNumber = getArguments().getString("sinumber");
        }
    }

    /**
     * Page size "10" and type "2" are fixed here; the load-more page count and the print limit
     * both assume ten rows per page.
     */
    private void loadPage(int pageIndex) {
        fetchDetails(token, companyId, pageIndex, "10", startDate, endDate,
                widFilter, "2", pNumberFilter, pNameFilter, cNumberFilter, cNameFilter,
                noteFilter, colorFilter, sizeFilter, labelFilter, categoryFilter, enameFilter, sinNumber);
    }

    /**
     * Records pageIndex before sending so load-more and buildPrintUrl see the requested page, then
     * sends every filter to getCollectionDetails.
     */
    private void fetchDetails(String token, String companyId, int pageIndex, String pageSize, String start, String end,
                              String wid, String type, String pnumber, String pname, String cnumber, String cname,
                              String note, String color, String size, String lable, String category, String ename, String sinumber) {
        // Stored before the request so a second load-more builds on this page; error rolls it
        // back.
        this.pageIndex = pageIndex;
        StockDetailActivity.getInstance().showProgress("");
        // Disposing the previous observer means only the latest request's response is appended
        // when refresh and load-more overlap.
        BaseHttpObserver.disposeObserver(collectionObserver);
        collectionObserver = new BaseHttpObserver<StockDetailBean>() {
            @Override
            public void next(StockDetailBean out, int total) {
                // A positive total appends this page's rows to items. A zero total shows the empty
                // view and zero summary but leaves items as they are.
                if (total > 0) {
                    totalCount = total;
                    for(StockDetailBean.ListBean item : out.getList()){
                        items.add(item);
                    }
                    adapter.setData(items);
                    adapter.notifyDataSetChanged();
                    // Math.abs shows the outbound quantity sums as positive magnitudes whatever
                    // sign the server returns; the price total is passed through as text.
                    StockDetailActivity.getInstance().updateSummary(Math.abs(out.getTotal().getOutamountsum()), Math.abs(out.getTotal().getOutunitsum()), out.getTotal().getOutsumprice(), "总出库", unitJian);
                    tv_empty.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                    StockDetailActivity.getInstance().updateSummary(0, 0, "0.00", "总出库", unitJian);
                }
            }

            @Override
            public void error(ApiException e) {
                // The parameter pageIndex shadows the field, hence the qualified name. Example: a
                // failed load of page 3 sets the field back to 2, so the next load-more asks for
                // page 3 again; a failed page 1 sets it to 0.
                StockDetailOutFragment.this.pageIndex = pageIndex - 1;
                ToastUtils.show(e.toString());
            }

            @Override
            public void complete() {
                StockDetailActivity.getInstance().dismissProgress();
            }
        };
        // The page number is sent as a string, and the two empty strings fill request parameters
        // this screen does not filter on.
        WareHouseManagerModel.getInstance().getCollectionDetails(token, companyId, pageIndex + "", pageSize, start,
                end, wid, type, pnumber, pname, cnumber, cname, note, color, size, lable, category, ename,
                sinumber, "", "", collectionObserver);
    }

    /**
     * Only a non-empty result replaces the list and builds the picker. An empty result shows a
     * toast and leaves warehousePicker as it was, possibly null, which the warehouse row's click
     * handler checks.
     */
    private void loadWarehouses(String token, String pageIndex, String pageSize, String queryStr) {
        BaseHttpObserver.disposeObserver(warehouseObserver);
        warehouseObserver = new BaseHttpObserver<List<WareHouseBean2>>() {
            @Override
            public void next(List<WareHouseBean2> out, int total) {
                if (out.size() > 0) {
                    // Cleared and refilled in place instead of reassigned.
                    warehouses.clear();
                    for (WareHouseBean2 item : out) {
                        warehouses.add(item);
                    }
                    showWarehousePicker();
                } else {
                    ToastUtils.show("暂无仓库列表！");
                }
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }

            @Override
            public void complete() {

            }
        };
        WareHouseManagerModel.getInstance().getWarehouseList2(token, pageIndex, pageSize, queryStr, warehouseObserver);
    }

    /**
     * A permission is treated as granted when findByPermission returns non-null; editing and
     * deleting rows are switched independently.
     */
    private void initList() {
        adapter = new StockDetailInAdapter(activity);
        // The adapter receives this fragment so row actions can reach its public methods.
        adapter.setFragment(StockDetailOutFragment.this);
        //判断记录编辑权限
        if (LocalPermissionRepository.getInstance().findByPermission("recordReportEdit") != null) {
            adapter.setEditable(true);
        } else {
            adapter.setEditable(false);
        }
        //判断记录撤销权限
        if (LocalPermissionRepository.getInstance().findByPermission("recordReportDelete") != null) {
            adapter.setDeletable(true);
        } else {
            adapter.setDeletable(false);
        }
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
    }

    /**
     * Builds a full-width bottom dialog with a transparent window background around
     * popup_stock_edit. The view must be set as content before its layout params are read and
     * widened.
     */
    private void initEditDialog() {
        editView = View.inflate(activity, R.layout.popup_stock_edit, null);
        editDialog = new Dialog(activity, R.style.BottomDialog);
        editDialog.setContentView(editView);
        ViewGroup.LayoutParams layoutParams = editView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        editView.setLayoutParams(layoutParams);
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
        RelativeLayout rv_price = editView.findViewById(R.id.rv_price);
        // The price row is shown only when the stockMoney permission is present.
        if (LocalPermissionRepository.getInstance().findByPermission("stockMoney") != null) {
            //单价显示权限
            rv_price.setVisibility(View.VISIBLE);
        } else {
            rv_price.setVisibility(View.GONE);
        }

        // Copies the stored unit labels into every unit caption of the dialog.
        TextView unitJie1 = editView.findViewById(R.id.pack_jian);
        TextView unitJie2 = editView.findViewById(R.id.pack_jian2);
        TextView unitShuang1 = editView.findViewById(R.id.pack_shuang);
        TextView unitShuang2 = editView.findViewById(R.id.pack_shuang2);
        TextView unitShuang3 = editView.findViewById(R.id.pack_shuang3);
        TextView unitShuang4 = editView.findViewById(R.id.pack_shuang4);
        unitJie1.setText(unitJian);
        unitJie2.setText(unitJian);
        unitShuang1.setText(unitShuang);
        unitShuang2.setText(unitShuang);
        unitShuang3.setText(unitShuang);
        unitShuang4.setText(unitShuang);

        // Cached in fields because the picker callbacks and showEditDialog update these views
        // outside this method.
        divider1 = editView.findViewById(R.id.view1);
        divider2 = editView.findViewById(R.id.view2);
        warehouseLayout = editView.findViewById(R.id.lv_warehouse);
        posLayout = editView.findViewById(R.id.lv_pos);
        warehouseText = editView.findViewById(R.id.tv_warehouse);
        posText = editView.findViewById(R.id.tv_pos);
    }

    /**
     * Same full-width bottom dialog setup as initEditDialog, around popup_click.
     */
    private void initClickDialog() {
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

    private void showWarehousePicker() {
        // A new picker is built over the current warehouses list on every successful load.
        // Selecting a warehouse updates the shared name, id and text so the edit confirm sends the
        // new warehouse id.
        warehousePicker = new WarehousePicker(activity, new WarehousePicker.WarehouseSelectListener() {
            @Override
            public void onWarehouseSelected(WareHouseBean2 warehouse, int index) {
                selectedWarehouse = warehouse;
                warehouseName = warehouse.getName();
                warehouseId = warehouse.getId();
                warehouseText.setText(warehouseName);
                // A position belongs to one warehouse, so when positions are in use the old choice
                // is cleared and the new warehouse's positions are fetched.
                if (usePos.equals("1")) {
                    posPrefix = "";
                    posSuffix = "";
                    posText.setText("");
                    loadPositions(token, warehouseId);
                }
            }
        }, warehouses);
        warehousePicker.setCancelable(true);
        warehousePicker.setCyclic(false);
        warehousePicker.setOutSideCancelable(true);
    }

    private void showPosPicker() {
        // A new popup is built over the current positions each time they load successfully.
        posPicker = new WarehousePickerPopup(activity, positions);
        posPicker.setOnSelectListener(new WarehousePickerPopup.OnWarehouseSelectListener() {
            @Override
            public void onSelected(String value) {
                // The value is split at its first hyphen: "A-12" gives "A" and "12", "A-1-2" gives
                // "A" and "1-2", and "B3" gives "B3" and an empty suffix.
                if (value.contains("-")) {
                    posPrefix = value.substring(0, value.indexOf("-"));
                    posSuffix = value.substring(value.indexOf("-") + 1);
                } else {
                    posPrefix = value;
                    posSuffix = "";
                }
                posText.setText(value);
            }
        });
        // Restores full window opacity when the popup closes.
        posPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * Disposes any earlier position request, so only the latest warehouse's positions are applied.
     */
    private void loadPositions(String token, String warehouseId) {
        BaseHttpObserver.disposeObserver(posObserver);
        posObserver = new BaseHttpObserver<WarehouseDetailBean>() {
            @Override
            public void next(WarehouseDetailBean out, int total) {
                // Non-empty data replaces positions and rebuilds the popup. Otherwise positions
                // becomes an empty list while the old popup object stays, and the size check in
                // the position row's click handler then shows a toast.
                if (out.getData() != null && out.getData().size() > 0) {
                    positions = out.getData();
                    showPosPicker();
                } else {
                    positions = new ArrayList<>();
                }
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }

            @Override
            public void complete() {

            }
        };
        WareHouseManagerModel.getInstance().listWarehousePosition(token, warehouseId, posObserver);
    }

    /**
     * Packs each filter into the argument bundle under the keys onCreate reads back; null values
     * are stored as they are.
     */
    public static StockDetailOutFragment newInstance(String start, String end, String wid, String pnumber,
                                                     String pname, String cnumber, String cname, String note, String color,
                                                     String size, String lable, String category, String ename, String sinumber) {
        StockDetailOutFragment fragment = new StockDetailOutFragment();
        Bundle bundle = new Bundle();
        bundle.putString("start", start);
        bundle.putString("end", end);
        bundle.putString("wid", wid);
        bundle.putString("pnumber", pnumber);
        bundle.putString("pname", pname);
        bundle.putString("cnumber", cnumber);
        bundle.putString("cname", cname);
        bundle.putString("note", note);
        bundle.putString("color", color);
        bundle.putString("size", size);
        bundle.putString("lable", lable);
        bundle.putString("category", category);
        bundle.putString("ename", ename);
        bundle.putString("sinumber", sinumber);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sends the record id, the new quantity as num, the price, remark, warehouse id and position
     * text. showEditDialog passes empty pair and single values. On success the list restarts from
     * page 1 and the edit dialog closes; on error it stays open.
     */
    public void editRecord(String id, String num, String pair, String single, String price, String remark, String wid, String pos) {
        // Shares one observer slot with cancelRecord, so a new edit disposes any pending edit or
        // cancel.
        BaseHttpObserver.disposeObserver(editObserver);
        editObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String out, int total) {
                ToastUtils.show("编辑成功！");
                items = new ArrayList<>();
                loadPage(1);
                editDialog.dismiss();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }

            @Override
            public void complete() {

            }
        };
        WareHouseManagerModel.getInstance().editScanRecord(token, id, num, pair, single, price, remark, wid, pos, editObserver);
    }

    /**
     * Builds a centered confirm dialog 196 pixels narrower than the screen. Only the cancel button
     * is wired here; showCancelConfirm binds the confirm button for each record.
     */
    public void initBackDialog() {
        backView = View.inflate(activity, R.layout.confirm_back, null);
        backDialog = new Dialog(activity, R.style.BottomDialog);
        backDialog.setContentView(backView);
        ViewGroup.LayoutParams layoutParams = backView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        backView.setLayoutParams(layoutParams);
        backDialog.getWindow().setGravity(Gravity.CENTER);
        backDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        backDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView cancle = backView.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backDialog.dismiss();
            }
        });
    }

    /**
     * Builds the print request from the same filters as the list, with type=2. It asks for page 1
     * with limit 10 * pageIndex so the printout covers every row loaded so far: after three pages
     * the limit is 30. pid, oremark, time, cid, column and order are sent empty.
     */
    public String buildPrintUrl() {
        int limit = 10 * pageIndex;
        String url = "http://xy.example/shoes/emp/print/printStockDetail?cmp=" + encodeParam(companyId) + "&token=" + URLEncoder.encode(token)
                + "&page=" + 1 + "&limit=" + limit + "&pid=" + "&pname=" + encodeParam(pNameFilter) + "&pnumber="
                + encodeParam(pNumberFilter) + "&cname=" + encodeParam(cNameFilter) + "&cnumber=" + encodeParam(cNumberFilter)
                + "&oremark=" + "&note=" + encodeParam(noteFilter) + "&time=" + "&type=2" + "&start=" + encodeParam(startDate)
                + "&end=" + encodeParam(endDate) + "&wid=" + encodeParam(widFilter) + "&cid=" + "&color=" + encodeParam(colorFilter) + "&size="
                + encodeParam(sizeFilter) + "&column=" + "&order=" + "&label="+encodeParam(labelFilter)+"&category="+encodeParam(categoryFilter)+"&template=1";
        return url;
    }

    /**
     * String.valueOf turns a null filter into the text "null" before encoding, so every parameter
     * gets some value; the one-argument URLEncoder.encode uses the platform default charset.
     */
    private static String encodeParam(String value) {
        return URLEncoder.encode(String.valueOf(value));
    }

    /**
     * position indexes adapter.getData(). Every click handler and watcher bound here captures it
     * and reads the row again when it fires.
     */
    public void showEditDialog(int position) {
        TextView oper = editView.findViewById(R.id.oper);
        oper.setText(adapter.getData().get(position).getOper());

        EditText et = editView.findViewById(R.id.et_remark);
        et.setText(adapter.getData().get(position).getNote());

        RelativeLayout rv4 = editView.findViewById(R.id.edit_amount);
        RelativeLayout rv5 = editView.findViewById(R.id.notedit_amount);
        // Rows with a positive editable flag show the adjustable quantity controls; others show
        // the read-only quantity row.
        if (adapter.getData().get(position).getEditable() > 0) {
            rv4.setVisibility(View.VISIBLE);
            rv5.setVisibility(View.GONE);
        } else {
            rv4.setVisibility(View.GONE);
            rv5.setVisibility(View.VISIBLE);
        }

        TextView pname = editView.findViewById(R.id.pname);
        pname.setText(adapter.getData().get(position).getPname());
        TextView number = editView.findViewById(R.id.number);
        // Shows the product number, the pairs per pack with the pair label, and the pack value
        // after a slash.
        number.setText(adapter.getData().get(position).getPnumber() + " | "
                + adapter.getData().get(position).getUnit() + unitShuang + "/" + adapter.getData().get(position).getPpack());
        TextView select = editView.findViewById(R.id.select);
        // An empty color or size is displayed as "默认".
        select.setText((StringUtils.isEmpty(adapter.getData().get(position).getColor()) ? "默认" : adapter.getData().get(position).getColor()) +
                "/" + (StringUtils.isEmpty(adapter.getData().get(position).getSize()) ? "默认" : adapter.getData().get(position).getSize()));
        EditText price = editView.findViewById(R.id.price);
        // The stored price text is parsed as a float, rounded and formatted before being shown; a
        // non-numeric price makes Float.parseFloat throw.
        price.setText(StringUtils.formatDecimal(StringUtils.roundPrice(Float.parseFloat(adapter.getData().get(position).getPrice()))));

        //隐藏件/双
        LinearLayout lv2 = editView.findViewById(R.id.lv2);
        LinearLayout nom_lv2 = editView.findViewById(R.id.nomal_lv2);
        LinearLayout lv3 = editView.findViewById(R.id.lv3);
        LinearLayout nom_lv3 = editView.findViewById(R.id.nomal_lv3);
        LinearLayout lv4 = editView.findViewById(R.id.unit_shuang);
        LinearLayout nom_lv4 = editView.findViewById(R.id.nomal_unit_shuang);
        // Any companyUnit other than 0, 1 or 2 changes no visibility, so these rows keep the state
        // left by an earlier opening.
        if (companyUnit == 0) {//件/双
            lv2.setVisibility(View.VISIBLE);
            nom_lv2.setVisibility(View.VISIBLE);
            lv3.setVisibility(View.GONE);
            nom_lv3.setVisibility(View.GONE);
            lv4.setVisibility(View.GONE);
            nom_lv4.setVisibility(View.GONE);
        } else if (companyUnit == 1) {//仅双
            lv2.setVisibility(View.GONE);
            nom_lv2.setVisibility(View.GONE);
            lv3.setVisibility(View.GONE);
            nom_lv3.setVisibility(View.GONE);
            lv4.setVisibility(View.VISIBLE);
            nom_lv4.setVisibility(View.VISIBLE);
        } else if (companyUnit == 2) {//箱/件/双
            lv2.setVisibility(View.VISIBLE);
            nom_lv2.setVisibility(View.VISIBLE);
            lv3.setVisibility(View.VISIBLE);
            nom_lv3.setVisibility(View.VISIBLE);
            lv4.setVisibility(View.GONE);
            nom_lv4.setVisibility(View.GONE);
        }

        // The quantity is the magnitude of srunit when nonzero, otherwise of srstateunit,
        // otherwise 0.
        int amount = 0;
        if (Math.abs(adapter.getData().get(position).getSrunit()) > 0) {
            oper.setText(adapter.getData().get(position).getOper());
            amount = Math.abs(adapter.getData().get(position).getSrunit());
        } else if (Math.abs(adapter.getData().get(position).getSrstateunit()) > 0) {
            amount = Math.abs(adapter.getData().get(position).getSrstateunit());
        }
        // Splits the pair count into whole packs and loose pairs by the row's pairs-per-pack unit.
        // Example: 25 pairs with a unit of 12 gives 2 packs and 1 loose pair.
        int pack = amount / adapter.getData().get(position).getUnit();
        int rest = amount % adapter.getData().get(position).getUnit();

        TextView sum_unit = editView.findViewById(R.id.sum_unit);
        EditText amount1 = editView.findViewById(R.id.amount);
        TextView amount2 = editView.findViewById(R.id.amount2);
        EditText part1 = editView.findViewById(R.id.part);
        TextView part2 = editView.findViewById(R.id.part2);
        // The old watcher is removed before the field is seeded, and the new one is only added
        // further down, so seeding triggers no recalculation.
        amount1.removeTextChangedListener(amountWatcher);
        amount1.setText(pack + "");
        amount2.setText(pack + "");
        TextView jian1 = editView.findViewById(R.id.jian1);
        // Lowers the pack count, refusing to go below zero, and recomputes the total as packs *
        // unit + loose. Example: unit 12 with 1 loose pair, 2 packs down to 1 gives 13. The new
        // amountWatcher also fires on this setText and computes the same total.
        jian1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = StringUtils.parseCount(amount1.getText().toString()) - 1;
                if (num < 0) {
                    ToastUtils.show("数量不可小于0！");
                } else {
                    amount1.setText(num + "");
                    int n = num * adapter.getData().get(position).getUnit() + StringUtils.parseCount(part1.getText().toString());
                    sum_unit.setText(n + "");
                }
            }
        });
        // Raises the pack count with no upper bound and recomputes the total the same way.
        TextView add1 = editView.findViewById(R.id.add1);
        add1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = StringUtils.parseCount(amount1.getText().toString()) + 1;
                amount1.setText(num + "");
                int n = num * adapter.getData().get(position).getUnit() + StringUtils.parseCount(part1.getText().toString());
                sum_unit.setText(n + "");
            }
        });

        // Seeds the loose-pair field with the remainder, again with its old watcher detached.
        part1.removeTextChangedListener(partWatcher);
        part1.setText(rest + "");
        part2.setText(rest + "");
        TextView jian2 = editView.findViewById(R.id.jian2);
        // Lowers the loose pairs, refusing to go below zero; the total is packs * unit + the new
        // loose count.
        jian2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = StringUtils.parseCount(part1.getText().toString()) - 1;
                if (num < 0) {
                    ToastUtils.show("数量不可小于0！");
                } else {
                    part1.setText(num + "");
                    int n = StringUtils.parseCount(amount1.getText().toString()) * adapter.getData().get(position).getUnit() + num;
                    sum_unit.setText(n + "");
                }
            }
        });
        TextView add2 = editView.findViewById(R.id.add2);
        add2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = StringUtils.parseCount(part1.getText().toString()) + 1;
                part1.setText(num + "");
                int n = StringUtils.parseCount(amount1.getText().toString()) * adapter.getData().get(position).getUnit() + num;
                sum_unit.setText(n + "");
            }
        });

        // Used in pairs-only mode, where the total is simply the pair count in this field.
        EditText shuang1 = editView.findViewById(R.id.shuang);
        TextView shuang2 = editView.findViewById(R.id.shuang2);
        shuang1.removeTextChangedListener(shuangWatcher);
        shuang1.setText(amount + "");
        shuang2.setText(amount + "");
        // The minus and plus buttons here copy the new pair count straight into the total; the
        // minus button refuses values below zero.
        TextView jian3 = editView.findViewById(R.id.jian3);
        jian3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = StringUtils.parseCount(shuang1.getText().toString()) - 1;
                if (num < 0) {
                    ToastUtils.show("数量不可小于0！");
                } else {
                    shuang1.setText(num + "");
                    sum_unit.setText(num + "");
                }
            }
        });
        TextView add3 = editView.findViewById(R.id.add3);
        add3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = StringUtils.parseCount(shuang1.getText().toString()) + 1;
                shuang1.setText(num + "");
                sum_unit.setText(num + "");
            }
        });

        // 手动输入时根据新内容重新计算合计
        amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty(s + "")) {
                    int a = Integer.parseInt(s + "") * adapter.getData().get(position).getUnit();
                    int b = StringUtils.parseCount(part1.getText().toString());
                    int n = a + b;
                    sum_unit.setText(n + "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        amount1.addTextChangedListener(amountWatcher);
        // Same recalculation when the loose-pair field is typed into, with the pack count read
        // through parseCount.
        partWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty(s + "")) {
                    int a = StringUtils.parseCount(amount1.getText().toString()) * adapter.getData().get(position).getUnit();
                    int b = Integer.parseInt(s + "");
                    int n = a + b;
                    sum_unit.setText(n + "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        part1.addTextChangedListener(partWatcher);
        // In pairs-only mode the typed pair count becomes the total as entered.
        shuangWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty(s + "")) {
                    sum_unit.setText(shuang1.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        shuang1.addTextChangedListener(shuangWatcher);

        // The fields were seeded while no watcher was attached, so the total has to be seeded here
        // directly.
        sum_unit.setText(amount + "");

        // The warehouse and position rows are always shown. The row's own warehouse becomes the
        // current choice, and its positions are requested so the position popup is ready.
        divider1.setVisibility(View.VISIBLE);
        divider2.setVisibility(View.VISIBLE);
        warehouseLayout.setVisibility(View.VISIBLE);
        posLayout.setVisibility(View.VISIBLE);
        warehouseName = adapter.getData().get(position).getWname();
        warehouseId = adapter.getData().get(position).getWid();
        loadPositions(token, warehouseId);
        // A stand-alone bean carrying the row's id and name, used only so the warehouse picker can
        // preselect it.
        selectedWarehouse = new WareHouseBean2();
        selectedWarehouse.setId(warehouseId);
        selectedWarehouse.setName(warehouseName);

        warehouseText.setText(warehouseName);
        posText.setText(adapter.getData().get(position).getPos());
        // split("-") takes the parts before and after the first hyphen for preselection: "A-12"
        // gives "A" and "12".
        if (adapter.getData().get(position).getPos().contains("-")) {
            String[] poss = adapter.getData().get(position).getPos().split("-");
            posPrefix = poss[0];
            posSuffix = poss[1];
        } else {
            posPrefix = adapter.getData().get(position).getPos();
            posSuffix = "";
        }
        // The picker exists only after loadWarehouses has succeeded with at least one warehouse.
        warehouseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (warehousePicker != null) {
                    warehousePicker.show(selectedWarehouse);
                } else {
                    ToastUtils.show("暂无仓库列表！");
                }
            }
        });
        posText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The non-short-circuit & evaluates both sides every time; the popup opens only
                // when it exists and the position list is non-empty.
                if (posPicker != null & positions.size() > 0) {
                    posPicker.showWithSelection(posText, posPrefix, posSuffix);
                } else {
                    ToastUtils.show("暂无仓位！");
                }
            }
        });

        TextView confirm = editView.findViewById(R.id.confirm);
        // Rebound on every opening so it targets this position. The quantity sent is whatever
        // sum_unit currently shows, and the warehouse id comes from the shared field the picker
        // may have changed.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editRecord(adapter.getData().get(position).getId(), sum_unit.getText().toString(), "", "",
                        price.getText().toString(), et.getText().toString(), warehouseId, posText.getText().toString());
            }
        });
        editDialog.show();
    }

    /**
     * Refresh restarts from page 1 and load-more requests the next page; both call finish
     * immediately instead of waiting for the response.
     */
    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        //刷新
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                items = new ArrayList<>();
                loadPage(1);
                refreshLayout.finishRefresh();
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page count is the ceiling of totalCount / 10. Example: 23 records give 2 full
                // pages plus 1, so 3 pages; at pageIndex 3, asking for page 4 shows "暂无更多！".
                int factoryTotalPage = totalCount / 10;
                if (totalCount % 10 > 0) {
                    factoryTotalPage++;
                }
                if (pageIndex + 1 > factoryTotalPage) {
                    ToastUtils.show("暂无更多！");
                } else {
                    loadPage(pageIndex + 1);
                }
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Disposes every observer this fragment may still hold before the view is torn down.
        BaseHttpObserver.disposeObserver(collectionObserver);
        BaseHttpObserver.disposeObserver(editObserver);
        BaseHttpObserver.disposeObserver(warehouseObserver);
        BaseHttpObserver.disposeObserver(posObserver);
        super.onDestroyView();
    }

    /**
     * Nothing is written to the state bundle; the filters come back from the fragment arguments in
     * onCreate.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    // 显示撤销记录确认弹窗
    public void showCancelConfirm(String recordId) {
        // The confirm listener is replaced on every call, so the dialog always cancels the record
        // it was last opened for.
        TextView confirm = backView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelRecord(recordId);
            }
        });

        backDialog.show();
    }

    // 更改弹窗透明度
    protected void setWindowAlpha(float value) {
        // Changes the alpha of the host activity's whole window; the position popup's dismiss
        // listener uses it to restore full opacity.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = value;
        activity.getWindow().setAttributes(lp);
    }

}
