/*
 * Shows a paged list of stock-in records for the filters passed in its arguments, and lets the
 * user edit or cancel one record through reusable dialogs. Arguments are read in onCreate, and
 * onCreateView reads the stored session values, builds the list and dialogs, and requests the
 * warehouse list. Every onResume clears the rows and requests page 1, and load-more appends
 * further pages of ten. The edit dialog is built once and refilled by showEditDialog for the
 * chosen row. The warehouse picker and the position popup write the shared selected-warehouse and
 * position fields, which the dialog's confirm button sends. Each kind of request owns one observer
 * field, which is disposed before a replacement is made and again in onDestroyView.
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

/**
 * The adapter receives this fragment through setFragment. Its public methods showEditDialog and
 * showCancelConfirm act on a row position or a record id from the list.
 */
public class StockDetailInFragment extends Fragment implements StockDetailInAdapter.Callback {

    /**
     * Bound by ButterKnife in onCreateView. It replaces the list whenever a detail response
     * reports a total of zero.
     */
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list)
    RecyclerView rv_list;

    /**
     * Set in onAttach and used as the Context for the dialogs, the adapter and the stored
     * settings, so none of those can be built before the fragment is attached.
     */
    private Activity activity;
    /**
     * Read from stored settings in onCreateView with a null default, then sent with every request
     * and placed in the print link.
     */
    private String token;
    private String companyId;
    private String jianUnit;
    /**
     * Unit names read from stored settings. The edit dialog's labels and the activity summary show
     * them, and the dialog's item line also uses shuangUnit.
     */
    private String shuangUnit;
    private int companyUnit;  // 0 2级   1 双单位  2 3级
    /**
     * Compared against "1" when a warehouse is picked. Only then is the chosen position cleared
     * and the position list reloaded for the new warehouse.
     */
    private String usePos;
    /**
     * Filter values copied from the arguments in onCreate, each null when its key is absent. They
     * go unchanged into every detail request and into buildPrintUrl.
     */
    private String startDate;
    private String endDate;
    private String warehouseId;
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

    /**
     * page is the last page requested, counted from 1. total is the record count from the latest
     * non-empty response. Together they decide whether load-more has another page.
     */
    private int page;
    private int total;

    /**
     * Rows loaded so far. Each reload assigns a new empty list before loadPage(1), load-more
     * appends to it, and the adapter is handed this list after each response.
     */
    private List<StockDetailBean.ListBean> details = new ArrayList<>();
    private StockDetailInAdapter adapter;
    private View editPopupView;
    /**
     * Kept so showEditDialog can detach the watchers bound to the previous row before it writes
     * new text and attaches fresh ones.
     */
    private TextWatcher amountWatcher, partWatcher, shuangWatcher;
    private Dialog editDialog;

    private View confirmBackView;
    private Dialog confirmBackDialog;

    private View clickPopupView;
    private Dialog clickDialog;

    /**
     * Warehouse and position views of the edit dialog. They are looked up once in initEditDialog
     * and rewritten both by showEditDialog and by the picker callbacks.
     */
    private TextView warehouseText,posText;
    private LinearLayout warehouseLayout;
    private LinearLayout posLayout;
    private View dividerOne;
    private View dividerTwo;
    // 仓库 BEGIN
    private WarehousePicker warehousePopup;
    /**
     * Each observer field is disposed before being replaced, so only the newest request of that
     * kind reaches its callbacks.
     */
    private BaseHttpObserver<List<WareHouseBean2>> warehouseObserver;
    /**
     * Filled in place by loadWarehouses and handed to the picker built in showWarehousePopup.
     */
    private List<WareHouseBean2> warehouses = new ArrayList<>();
    /**
     * The current choice in the edit dialog. It is seeded from the row in showEditDialog and
     * replaced by the warehouse picker, and the confirm button sends selectedWarehouseId.
     */
    private String selectedWarehouseName = "";
    private String selectedWarehouseId = "";
    // 仓库 END

    // 仓位 BEGIN
    private BaseHttpObserver<WarehouseDetailBean> positionObserver;
    /**
     * Positions of the selected warehouse, replaced by each position response. While it is empty,
     * the position row will not open posPopup.
     */
    private List<WarehouseDetailBean.DataBean> positions = new ArrayList<>();
    private WarehousePickerPopup posPopup;
    /**
     * The chosen position is split into a code and a suffix: "A-3" gives "A" and "3", and a plain
     * "A" gives "A" and "". The popup receives both to mark the current choice.
     */
    private String selectedPosCode = "";
    private String selectedPosSuffix = "";
    /**
     * Passed to the picker's show so the picker opens on the current choice. showEditDialog
     * rebuilds it from the row.
     */
    private WareHouseBean2 selectedWarehouse;
    // 仓位 END

    // 跟后台交付方法 BEGIN
    private BaseHttpObserver<String> resultObserver;

    // 取消入库记录
    public void cancelRecord(String id) {
        // Sends a cancel request for the record id. resultObserver is shared with editRecord, so a
        // pending edit or cancel callback is dropped here. On success the rows are cleared, page 1
        // is reloaded and the confirm dialog closes. On error only a toast appears and the dialog
        // stays open.
        BaseHttpObserver.disposeObserver(resultObserver);
        resultObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String object, int total) {
                ToastUtils.show("取消成功！");
                details = new ArrayList<>();
                loadPage(1);
                confirmBackDialog.dismiss();
            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        WareHouseManagerModel.getInstance().cancelScanRecord(token,id,resultObserver);
    }

    // 编辑入库订单
    public void editRecord(String id, String amount, String unitJian, String pack, String price, String note, String wid, String pos) {
        // Sends the edited amount, price, note, warehouse id and position for the record id. The
        // dialog passes empty strings for unitJian and pack. This shares resultObserver with
        // cancelRecord, so a pending call of either kind is dropped. On success the rows are
        // cleared, page 1 is reloaded and the edit dialog closes. On error the dialog stays open
        // with the user's input.
        BaseHttpObserver.disposeObserver(resultObserver);
        resultObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String object, int total) {
                ToastUtils.show("编辑成功！");
                details = new ArrayList<>();
                loadPage(1);
                editDialog.dismiss();
            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        WareHouseManagerModel.getInstance().editScanRecord(token,id,amount,unitJian,pack,price,note,wid,pos,resultObserver);
    }


    // 仓库列表
    private void loadWarehouses(String token,String current,String size,String noShow) {
        // Requests the warehouse list with the given page, size and noShow strings. onCreateView
        // asks for page 1 with up to 1000 entries, and the picker is built from the answer.
        BaseHttpObserver.disposeObserver(warehouseObserver);
        warehouseObserver = new BaseHttpObserver<List<WareHouseBean2>>() {
            @Override
            public void next(List<WareHouseBean2> object, int total) {
                // Warehouses are replaced, and the picker is built only when at least one came
                // back. With none, warehousePopup stays null and tapping the warehouse row just
                // shows a toast.
                if (object.size() > 0) {
                    warehouses.clear();
                    for (WareHouseBean2 bean2 : object) {
                        warehouses.add(bean2);
                    }
                    showWarehousePopup();
                } else {
                    ToastUtils.show("暂无仓库列表！");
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
        WareHouseManagerModel.getInstance().getWarehouseList2(token,current,size,noShow,warehouseObserver);
    }

    // 仓位列表
    private void loadPositions(String token,String wid) {
        // Requests the positions of warehouse wid. A non-empty answer replaces positions and
        // builds a new posPopup over it. An empty answer only empties positions and leaves any
        // earlier posPopup in place, which the position row then refuses to open because it also
        // checks the list size.
        BaseHttpObserver.disposeObserver(positionObserver);
        positionObserver = new BaseHttpObserver<WarehouseDetailBean>() {
            @Override
            public void next(WarehouseDetailBean object, int total) {
                if (object.getData() == null || object.getData().size() <= 0) {
                    positions = new ArrayList<>();
                } else {
                    positions = object.getData();
                    initPositionPopup();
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
        WareHouseManagerModel.getInstance().listWarehousePosition(token,wid,positionObserver);
    }

    // 入库明细
    private BaseHttpObserver<StockDetailBean> detailObserver;
    /**
     * Requests one page of stock-in details with the given filters and appends the rows to
     * details. A positive total stores total, refreshes the adapter and passes the absolute
     * in-amount and unit sums to the activity summary. A zero total shows the empty text and a
     * zeroed summary instead.
     */
    private void loadStockDetails(String token, String cmp, int current, String size, String start, String end, String wid,
                    String poper, String pnumber, String pname, String cnumber, String cname, String note,
                    String color, String size2, String lable, String category, String producer, String title) {
        // page records the page being requested, and error() steps it back. Load-more and
        // buildPrintUrl both read it.
        this.page  = current;
        // The activity's static instance must be live whenever a load runs. Its progress indicator
        // is shown here and hidden in complete().
        StockDetailActivity.getInstance().showProgress("");
        BaseHttpObserver.disposeObserver(detailObserver);
        detailObserver = new BaseHttpObserver<StockDetailBean>() {
            @Override
            public void next(StockDetailBean object, int total) {
                if (total > 0) {
                    StockDetailInFragment.this.total = total;
                    // Rows are appended, not replaced. A caller that wants a fresh list must reset
                    // details first, as every loadPage(1) caller here does.
                    for (StockDetailBean.ListBean bean : object.getList()) {
                        details.add(bean);
                    }
                    adapter.setData(details);
                    adapter.notifyDataSetChanged();

                    // 这里获取总件数
                    StockDetailActivity.getInstance().updateSummary(Math.abs(object.getTotal().getInamountsum()),
                            Math.abs(object.getTotal().getInunitsum()), object.getTotal().getInsumprice(),"总入库",
                            jianUnit);
                    tv_empty.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                    StockDetailActivity.getInstance().updateSummary(0,
                            0, "0.00","总入库", jianUnit);
                }
            }

            @Override
            public void complete() {
                StockDetailActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                // Stepping back keeps a failed load-more repeatable: if page 3 fails, page becomes
                // 2, and the next load-more asks for page 3 again.
                StockDetailInFragment.this.page = current - 1;
                ToastUtils.show(e.toString());
            }
        };
        // page has just been set from current and is sent as text. The two empty strings before
        // the observer are filters this screen never fills.
        WareHouseManagerModel.getInstance().getCollectionDetails(token,cmp,""+page,size,start,end,wid,poper,
                pnumber,pname,cnumber,cname,note,color,size2,lable,category,producer,title,"","",
                detailObserver);
    }
    // 跟后台交付方法 END

    // 弹框 BEGIN
    private void initList() {
        // Creates the adapter with this fragment as its callback target. Edit and delete flags
        // come from the local permission store, where a permission counts as granted when
        // findByPermission returns non-null.
        adapter = new StockDetailInAdapter(activity);
        adapter.setFragment(this);
        // 这里控制每个item的操作
        if (LocalPermissionRepository.getInstance().findByPermission("recordReportEdit") != null) {
            adapter.setCanEdit(true);
        } else {
            adapter.setCanEdit(false);
        }

        if (LocalPermissionRepository.getInstance().findByPermission("recordReportDelete") != null) {
            adapter.setCanDelete(true);
        } else {
            adapter.setCanDelete(false);
        }
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
    }

    // 编辑弹框
    private void initEditDialog() {
        // Builds the edit dialog once, at full screen width and anchored to the bottom, and
        // showEditDialog refills it for each row. The price row is visible only with the
        // stockMoney permission. The warehouse and position views are kept in fields because the
        // picker callbacks update them too.
        editPopupView = View.inflate(activity, R.layout.popup_stock_edit, null);
        editDialog = new Dialog(activity, R.style.BottomDialog);
        editDialog.setContentView(editPopupView);
        ViewGroup.LayoutParams layoutParams = editPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        editPopupView.setLayoutParams(layoutParams);
        editDialog.getWindow().setGravity(Gravity.BOTTOM);
        editDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        editPopupView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });

        RelativeLayout priceLayout = editPopupView.findViewById(R.id.rv_price);
        if (LocalPermissionRepository.getInstance().findByPermission("stockMoney") != null) {
            priceLayout.setVisibility(View.VISIBLE);
        } else {
            priceLayout.setVisibility(View.GONE);
        }

        TextView packJian = editPopupView.findViewById(R.id.pack_jian);
        TextView packJian2 = editPopupView.findViewById(R.id.pack_jian2);
        TextView packShuang = editPopupView.findViewById(R.id.pack_shuang);
        TextView packShuang2 = editPopupView.findViewById(R.id.pack_shuang2);
        TextView packShuang3 = editPopupView.findViewById(R.id.pack_shuang3);
        TextView packShuang4 = editPopupView.findViewById(R.id.pack_shuang4);

        // The unit names must already be read from settings, which onCreateView does before
        // calling this method.
        packJian.setText(jianUnit);
        packJian2.setText(jianUnit);
        packShuang.setText(shuangUnit);
        packShuang2.setText(shuangUnit);
        packShuang3.setText(shuangUnit);
        packShuang4.setText(shuangUnit);

        dividerOne = editPopupView.findViewById(R.id.view1);
        dividerTwo = editPopupView.findViewById(R.id.view2);
        warehouseLayout = editPopupView.findViewById(R.id.lv_warehouse);
        posLayout = editPopupView.findViewById(R.id.lv_pos);
        warehouseText = editPopupView.findViewById(R.id.tv_warehouse);
        posText = editPopupView.findViewById(R.id.tv_pos);
    }

    // 取消确认弹框
    public void initConfirmDialog() {
        // Builds the centred cancel confirmation, 196 pixels narrower than the screen. Only its
        // cancel button is wired here, and showCancelConfirm attaches the confirm action for each
        // record.
        confirmBackView = View.inflate(activity, R.layout.confirm_back, null);
        confirmBackDialog = new Dialog(activity, R.style.BottomDialog);
        confirmBackDialog.setContentView(confirmBackView);
        ViewGroup.LayoutParams layoutParams = confirmBackView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        confirmBackView.setLayoutParams(layoutParams);
        confirmBackDialog.getWindow().setGravity(Gravity.CENTER);
        confirmBackDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        confirmBackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        confirmBackView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmBackDialog.dismiss();
            }
        });
    }

    // 点击弹框
    private void initClickDialog() {
        // Builds a full-width bottom dialog from popup_click, with the same window setup as the
        // edit dialog.
        clickPopupView = View.inflate(activity, R.layout.popup_click, null);
        clickDialog = new Dialog(activity, R.style.BottomDialog);
        clickDialog.setContentView(clickPopupView);
        ViewGroup.LayoutParams layoutParams = clickPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        clickPopupView.setLayoutParams(layoutParams);
        clickDialog.getWindow().setGravity(Gravity.BOTTOM);
        clickDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        clickDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    // 弹框 END

    public StockDetailInFragment() {
    }

    /**
     * Packs the filters into the argument Bundle under the keys onCreate reads back, including the
     * spelling "lable". Renaming a key in only one of the two places leaves that filter null.
     * Android restores the Bundle when it re-creates the fragment.
     */
    public static StockDetailInFragment newInstance(String start,String end,String wid,String pnumber,String pname,
                                          String cnumber,String cname,String note,String color,String size,String lable,
                                          String category,String ename,String sinumber) {
        StockDetailInFragment fragment = new StockDetailInFragment();
        Bundle args = new Bundle();
        args.putString("start",start);
        args.putString("end",end);
        args.putString("wid",wid);
        args.putString("pnumber",pnumber);
        args.putString("pname",pname);
        args.putString("cnumber",cnumber);
        args.putString("cname",cname);
        args.putString("note",note);
        args.putString("color",color);
        args.putString("size",size);
        args.putString("lable",lable);
        args.putString("category",category);
        args.putString("ename",ename);
        args.putString("sinumber",sinumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every filter stays null, and encodeParam then sends each of them as
        // text.
        if (getArguments() != null) {
            startDate = getArguments().getString("start");
            endDate = getArguments().getString("end");
            warehouseId = getArguments().getString("wid");

            productNumber = getArguments().getString("pnumber");
            productName = getArguments().getString("pname");
            customerNumber = getArguments().getString("cnumber");
            customerName = getArguments().getString("cname");
            note = getArguments().getString("note");

            color = getArguments().getString("color");
            size = getArguments().getString("size");
            label = getArguments().getString("lable");
            category = getArguments().getString("category");
            employeeName = getArguments().getString("ename");
            sinNumber = getArguments().getString("sinumber");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is not loaded here, because onResume runs afterwards and requests page 1.
        // Warehouses are requested once per created view.
        View view = inflater.inflate(R.layout.fragment_stock_detail_in, container, false);
        // Binding must come first, since initRefresh and initList use the bound refresh layout and
        // list.
        ButterKnife.bind(this, view);
        // companyUnit defaults to 0 and the unit names fall back to built-in labels. All of these
        // are read before initEditDialog, which writes the unit names into its labels.
        token = SpUtils.getInstance(activity).getString("shoes_token", null);
        companyId = SpUtils.getInstance(activity).getString("shoes_cmp","");
        companyUnit = SpUtils.getInstance(activity).getInt("company_unit",0);
        jianUnit = SpUtils.getInstance(activity).getString("jian","件");
        shuangUnit = SpUtils.getInstance(activity).getString("shuang","双");
        // 仓位功能是否启用
        usePos = SpUtils.getInstance(activity).getString("shoes_usePos","0");
        // 设置刷新
        initRefresh();
        // 初始化列表
        initList();
        // 编辑弹框
        initEditDialog();
        // 取消确认弹框
        initConfirmDialog();
        // 请求仓库列表
        loadWarehouses(token,"1","1000","");

        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onResume() {
        // Every resume, the first included, drops the loaded rows and reloads from page 1.
        super.onResume();
        details = new ArrayList<>();
        loadPage(1);
    }

    /**
     * Requests page current with ten rows, the stored filters and a fixed "1" for poper. The page
     * size of ten must match the divisor in onLoadMore and the multiplier in buildPrintUrl.
     */
    private void loadPage(int current) {
        //请求入库明细
        loadStockDetails(token,companyId,current,"10",startDate,endDate,warehouseId,"1",productNumber,productName,
                customerNumber,customerName,note,color,size,label,category,employeeName,sinNumber);
    }

    private void initRefresh() {
        // Refresh drops the rows and reloads page 1. finishRefresh runs right away instead of
        // waiting for the response, and the activity's progress indicator covers the load.
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                details = new ArrayList<>();
                loadPage(1);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page count is total divided by ten, rounded up. A total of 23 gives 2, plus
                // 1 for the remainder, so 3 pages. With page 3 loaded, page+1 is 4, which exceeds
                // 3, so a toast is shown instead of a request. While total is still 0, load-more
                // never sends a request.
                int tempPage = total / 10;
                tempPage = total % 10 > 0 ? tempPage + 1 : tempPage;
                if (page + 1 > tempPage) {
                    ToastUtils.show("暂无更多！");
                } else {
                    loadPage(page + 1);
                }
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * The confirm listener is replaced on each call so it captures this id, while the dialog
     * itself is reused.
     */
    public void showCancelConfirm(String id) {

        confirmBackView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelRecord(id);
            }
        });

        confirmBackDialog.show();
    }

    /**
     * Refills the shared edit dialog from the row at position in the adapter's data and rebinds
     * every button and watcher to that row. The stored quantity is shown as whole packs plus
     * leftover units. sumUnit holds the total in single units, which the confirm button sends as
     * the amount. The warehouse and position start from the row, and positions for its warehouse
     * are requested so the position popup can open.
     */
    public void showEditDialog(int position) {
        ((TextView) editPopupView.findViewById(R.id.oper)).setText(adapter.getData().get(position).getOper());
        EditText remarkEdit = editPopupView.findViewById(R.id.et_remark);
        remarkEdit.setText(adapter.getData().get(position).getNote());

        // The editable amount row is always shown and the read-only one hidden.
        RelativeLayout editAmountLayout = editPopupView.findViewById(R.id.edit_amount);
        RelativeLayout noEditAmountLayout = editPopupView.findViewById(R.id.notedit_amount);
        editAmountLayout.setVisibility(View.VISIBLE);
        noEditAmountLayout.setVisibility(View.GONE);

        ((TextView) editPopupView.findViewById(R.id.pname)).setText(adapter.getData().get(position).getPname());
        ((TextView) editPopupView.findViewById(R.id.number)).setText(adapter.getData().get(position).getPnumber() + " | " +
                adapter.getData().get(position).getUnit() + shuangUnit + "/" + adapter.getData().get(position).getPpack());
        ((TextView) editPopupView.findViewById(R.id.select)).setText(
                (StringUtils.isEmpty(adapter.getData().get(position).getColor()) ? "默认" : adapter.getData().get(position).getColor()) + "/" +
                        (StringUtils.isEmpty(adapter.getData().get(position).getSize()) ? "默认" : adapter.getData().get(position).getSize())
        );
        EditText priceEdit = editPopupView.findViewById(R.id.price);

        // getPrice() must hold numeric text, since Float.parseFloat throws otherwise. The value is
        // rounded and formatted before display.
        priceEdit.setText(StringUtils.format(StringUtils.round(Float.parseFloat(adapter.getData().get(position).getPrice()))));

        LinearLayout jlvLayout = editPopupView.findViewById(R.id.lv2);
        LinearLayout noMalJlvLayout = editPopupView.findViewById(R.id.nomal_lv2);
        LinearLayout slvLayout = editPopupView.findViewById(R.id.lv3);
        LinearLayout noMalSlvLayout = editPopupView.findViewById(R.id.nomal_lv3);
        LinearLayout shuangLayout = editPopupView.findViewById(R.id.unit_shuang);
        LinearLayout noMalShuangLayout = editPopupView.findViewById(R.id.nomal_unit_shuang);
        // Which input rows appear depends on companyUnit: 0 shows the pack rows, 1 only the
        // single-unit row, and 2 the pack and part rows. Any other value keeps the visibility left
        // from the previous opening.
        if (companyUnit==0) {
            jlvLayout.setVisibility(View.VISIBLE);
            noMalJlvLayout.setVisibility(View.VISIBLE);
            slvLayout.setVisibility(View.GONE);
            noMalSlvLayout.setVisibility(View.GONE);
            shuangLayout.setVisibility(View.GONE);
            noMalShuangLayout.setVisibility(View.GONE);
        } else if (companyUnit==1) {
            jlvLayout.setVisibility(View.GONE);
            noMalJlvLayout.setVisibility(View.GONE);
            slvLayout.setVisibility(View.GONE);
            noMalSlvLayout.setVisibility(View.GONE);
            shuangLayout.setVisibility(View.VISIBLE);
            noMalShuangLayout.setVisibility(View.VISIBLE);
        } else if (companyUnit==2) {
            jlvLayout.setVisibility(View.VISIBLE);
            noMalJlvLayout.setVisibility(View.VISIBLE);
            slvLayout.setVisibility(View.VISIBLE);
            noMalSlvLayout.setVisibility(View.VISIBLE);
            shuangLayout.setVisibility(View.GONE);
            noMalShuangLayout.setVisibility(View.GONE);
        }

        // The quantity is split by the row's units per pack. srunit -25 with unit 12 gives mount
        // 25, lv 2 packs and shuang 1 left over. The sign is dropped, so the dialog always works
        // with a positive count.
        int mount = Math.abs(adapter.getData().get(position).getSrunit());
        int lv = mount / adapter.getData().get(position).getUnit();
        int shuang = mount % adapter.getData().get(position).getUnit();

        TextView sumUnit = editPopupView.findViewById(R.id.sum_unit);
        EditText amountEdit = editPopupView.findViewById(R.id.amount);
        TextView amountEdit2 = editPopupView.findViewById(R.id.amount2);
        EditText partEdit = editPopupView.findViewById(R.id.part);
        TextView partEdit2 = editPopupView.findViewById(R.id.part2);

        // The watcher bound to the previous row is removed before setText, so it neither fires nor
        // uses that row's pack size. The new watchers are attached only after every field holds
        // this row's values.
        amountEdit.removeTextChangedListener(amountWatcher);
        amountEdit.setText(lv + "");
        amountEdit2.setText(lv + "");
        editPopupView.findViewById(R.id.jian1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus stops at zero. Otherwise the field and sumUnit change together: 3 packs of
                // 12 plus 5 parts gives 41.
                int temp = StringUtils.parseCount(amountEdit.getText().toString()) - 1;
                if (temp < 0) {
                    ToastUtils.show("数量不可小于0！");
                } else {
                    amountEdit.setText(temp + "");
                    int allTemp = temp * adapter.getData().get(position).getUnit() + StringUtils.parseCount(partEdit.getText().toString());
                    sumUnit.setText(allTemp + "");
                }
            }
        });

        // Plus has no upper bound and always recomputes sumUnit from both fields.
        editPopupView.findViewById(R.id.add1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int temp = StringUtils.parseCount(amountEdit.getText().toString()) + 1;
                amountEdit.setText(temp + "");
                int allTemp = temp * adapter.getData().get(position).getUnit() + StringUtils.parseCount(partEdit.getText().toString());
                sumUnit.setText(allTemp + "");
            }
        });

        partEdit.removeTextChangedListener(partWatcher);
        partEdit.setText(shuang+"");
        partEdit2.setText(shuang+"");
        editPopupView.findViewById(R.id.jian2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule for the part field: it cannot go below zero, and the total is packs
                // times unit plus parts.
                int temp = StringUtils.parseCount(partEdit.getText().toString()) - 1;
                if (temp < 0) {
                    ToastUtils.show("数量不可小于0！");
                } else {
                    partEdit.setText(temp + "");
                    int allTemp = StringUtils.parseCount(amountEdit.getText().toString()) * adapter.getData().get(position).getUnit() + temp;
                    sumUnit.setText(allTemp + "");
                }
            }
        });

        editPopupView.findViewById(R.id.add2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int temp = StringUtils.parseCount(partEdit.getText().toString()) + 1;
                partEdit.setText(temp + "");
                int allTemp = StringUtils.parseCount(amountEdit.getText().toString()) * adapter.getData().get(position).getUnit() + temp;
                sumUnit.setText(allTemp + "");
            }
        });

        EditText shuangEdit = editPopupView.findViewById(R.id.shuang);
        TextView shuangEdit2 = editPopupView.findViewById(R.id.shuang2);

        shuangEdit.removeTextChangedListener(shuangWatcher);
        shuangEdit.setText(mount+"");
        shuangEdit2.setText(mount+"");
        editPopupView.findViewById(R.id.jian3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In single-unit mode this field is the total itself, so sumUnit takes the same
                // number.
                int temp = StringUtils.parseCount(shuangEdit.getText().toString()) - 1;
                if (temp < 0) {
                    ToastUtils.show("数量不可小于0！");
                } else {
                    shuangEdit.setText(temp + "");
                    sumUnit.setText(temp+"");
                }
            }
        });

        editPopupView.findViewById(R.id.add3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int temp = StringUtils.parseCount(shuangEdit.getText().toString()) + 1;
                shuangEdit.setText(temp + "");
                sumUnit.setText(temp+"");
            }
        });

        // 以下是监听数字变化
        amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The empty check is there because Integer.parseInt throws NumberFormatException
                // on an empty string.
                if (!StringUtils.isEmpty(s + "")) {
                    int allTemp = Integer.parseInt(s+"") * adapter.getData().get(position).getUnit() + StringUtils.parseCount(partEdit.getText().toString());
                    sumUnit.setText(allTemp + "");

                }
            }
        };
        // Typed edits recompute sumUnit the same way the buttons do. Each watcher reads the other
        // field, so changing either packs or parts keeps the total in step.
        amountEdit.addTextChangedListener(amountWatcher);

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
                    int allTemp = StringUtils.parseCount(amountEdit.getText().toString()) * adapter.getData().get(position).getUnit() + Integer.parseInt(s+"");
                    sumUnit.setText(allTemp + "");

                }
            }
        };
        partEdit.addTextChangedListener(partWatcher);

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
                    // Copies the field into sumUnit unchanged, so in this mode the total is
                    // exactly what was typed.
                    sumUnit.setText(shuangEdit.getText().toString());

                }
            }
        };
        shuangEdit.addTextChangedListener(shuangWatcher);

        // The starting total is the absolute stored quantity, whatever unit mode the company uses.
        sumUnit.setText(mount+"");


        dividerOne.setVisibility(View.VISIBLE);
        dividerTwo.setVisibility(View.VISIBLE);
        warehouseLayout.setVisibility(View.VISIBLE);
        posLayout.setVisibility(View.VISIBLE);
        // The warehouse choice restarts from the row on each opening, discarding any choice left
        // from the previous row.
        selectedWarehouseName = adapter.getData().get(position).getWname();
        selectedWarehouseId = adapter.getData().get(position).getWid();
        // Positions are fetched for the row's warehouse whether or not usePos is "1".
        loadPositions(token,selectedWarehouseId);
        selectedWarehouse = new WareHouseBean2();
        selectedWarehouse.setId(selectedWarehouseId);
        selectedWarehouse.setName(selectedWarehouseName);
        warehouseText.setText(selectedWarehouseName);
        posText.setText(adapter.getData().get(position).getPos());
        // A stored position such as "B-7" gives code "B" and suffix "7". split keeps only the
        // first two pieces, so "B-7-2" yields suffix "7", while the popup's split at the first
        // dash would keep "7-2".
        if (adapter.getData().get(position).getPos().contains("-")) {
            String[] pos = adapter.getData().get(position).getPos().split("-");
            selectedPosCode = pos[0];
            selectedPosSuffix = pos[1];
        } else {
            selectedPosCode = adapter.getData().get(position).getPos();
            selectedPosSuffix = "";
        }
        // The picker exists only after a non-empty warehouse response. Until then a tap shows a
        // toast.
        warehouseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (warehousePopup != null) {
                    warehousePopup.show(selectedWarehouse);
                } else {
                    ToastUtils.show("暂无仓库列表！");
                }
            }
        });
        posText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks are needed, because after an empty position response posPopup can
                // still hold the previous warehouse's list while positions is empty.
                if (!((posPopup != null) & (positions.size() > 0))) {
                    ToastUtils.show("暂无仓位！");
                } else {
                    posPopup.showWithSelection(posText,selectedPosCode,selectedPosSuffix);
                }
            }
        });

        // 确认按钮
        editPopupView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends sumUnit as the amount and the position text as shown, which came either
                // from the row or from the popup. The dialog closes only after the server
                // confirms.
                editRecord(adapter.getData().get(position).getId(),sumUnit.getText().toString(),"","",
                        priceEdit.getText().toString(),remarkEdit.getText().toString(),selectedWarehouseId,posText.getText().toString());


            }
        });

        editDialog.show();
    }

    /**
     * Disposes all four observers so that no late response updates the views or dialogs of a
     * destroyed view.
     */
    @Override
    public void onDestroyView() {
        BaseHttpObserver.disposeObserver(detailObserver);
        BaseHttpObserver.disposeObserver(warehouseObserver);
        BaseHttpObserver.disposeObserver(positionObserver);
        BaseHttpObserver.disposeObserver(resultObserver);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }


    /**
     * Builds the warehouse picker over warehouses, replacing any earlier one. A selection updates
     * the shared warehouse fields and text. When usePos is "1", it also clears the position and
     * requests positions for the new warehouse, even when the same warehouse is picked again.
     */
    private void showWarehousePopup() {
        // 创建弹出窗口
        warehousePopup = new WarehousePicker(activity, new WarehousePicker.WarehouseSelectListener() {
            @Override
            public void onWarehouseSelected(WareHouseBean2 warehouse, int position) {
                selectedWarehouse = warehouse;
                selectedWarehouseName = warehouse.getName();
                selectedWarehouseId = warehouse.getId();
                warehouseText.setText(selectedWarehouseName);

                if (usePos.equals("1")) {
                    selectedPosCode = "";
                    selectedPosSuffix = "";
                    posText.setText("");
                    loadPositions(token,selectedWarehouseId);
                }
            }
        },warehouses);

        warehousePopup.setCancelable(true);
        warehousePopup.setShowAll(false);
        warehousePopup.setCanceledOnTouchOutside(true);
    }

    /**
     * Builds a new position popup over positions each time a non-empty list arrives. A selection
     * is split at its first dash into selectedPosCode and selectedPosSuffix and written to the
     * position text, which the confirm button sends. Closing the popup restores full window
     * opacity.
     */
    private void initPositionPopup() {
        posPopup = new WarehousePickerPopup(activity, positions);

        posPopup.setOnSelectListener(new WarehousePickerPopup.OnWarehouseSelectListener() {
            @Override
            public void onSelected(String position) {
                if (position.contains("-")) {
                    selectedPosCode = position.substring(0,position.indexOf("-"));
                    selectedPosSuffix = position.substring(position.indexOf("-")+1);
                } else {
                    selectedPosCode = position;
                    selectedPosSuffix = "";
                }
                posText.setText(position);
            }
        });

        posPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * Sets the alpha of the activity's window. The position popup's dismiss listener sets it back
     * to 1.
     */
    protected void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Builds the print request for the same filters as the list. It asks for page 1 with limit
     * page*10 so the print covers every loaded page: with page 3 loaded the limit is 30. Fields
     * this screen has no filter for are sent empty, and type and template are fixed to 1.
     */
    public String buildPrintUrl() {
        int limit = page * 10;
        String url = "https://api.example/shoes/emp/print/printStockDetail?cmp="+encodeParam(companyId)+"&token="+ URLEncoder.encode(token)+"&page=1&limit="+limit+"&pid=&pname="+
        encodeParam(productName)+"&pnumber="+encodeParam(productNumber)+"&cname="+encodeParam(customerName)+"&cnumber="+encodeParam(customerNumber)+"&oremark=&note="+encodeParam(note)+"&time=&type=1&start="+encodeParam(startDate)+"&end="+encodeParam(endDate)+"&wid="+encodeParam(warehouseId)+"&cid=&color="+encodeParam(color)+
        "&size="+encodeParam(size)+"&column=&order=&label="+encodeParam(label)+"&category="+encodeParam(category)+"&template=1";

        return url;
    }

    /**
     * String.valueOf turns a null filter into the text null before URL encoding, so an absent
     * filter is sent as that text rather than as an empty value.
     */
    private static String encodeParam(String value) {
        return URLEncoder.encode(String.valueOf(value));
    }

}
