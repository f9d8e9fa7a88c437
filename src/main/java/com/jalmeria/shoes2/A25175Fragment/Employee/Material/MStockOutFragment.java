/*
 * Shows a paged list of material outbound stock records, filtered by the values given to
 * newInstance, and lets the user open, edit or delete a record. Loads go through loadPage into
 * loadRecords, whose observer appends each page to records and hands the whole list to the
 * adapter. pageNumber and totalCount decide whether load-more has a next page. Resuming, or
 * returning from an edit, a delete or a detail screen, reloads pageNumber × 10 rows from page 1 so
 * the pages already shown come back in one request, while pull-to-refresh goes back to a single
 * page. The edit and delete dialogs are built once in onCreateView and reused for every record,
 * with their buttons rebound each time they open.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Material;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.DatePicker;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.TimeFormatUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MStockDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialReturnDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.ReceiveOutDetailActivity;
import com.jalmeria.shoes2.A25175Adapter.Material.MStockDetailAdapter;
import com.jalmeria.shoes2.A25175Bean.Material.MStockRecordBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * The three bound fields are null until ButterKnife binds them in onCreateView, so list, refresh
 * and empty-view code may only run after that.
 */
public class MStockOutFragment extends Fragment {
    @BindView(R.id.list)
    RecyclerView rv_list;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    /**
     * Host activity cached in onAttach; it is the Context for the adapter, the dialogs and the
     * date picker.
     */
    private Activity activity;
    /**
     * Read in onCreateView with a null default and sent with every list, edit and delete request.
     */
    private String token;
    private String remark;
    private String companyCode;
    private String startDate;
    private String endDate;
    private String orderNumber;
    private String materialNumber;
    private String materialName;
    private String warehouseId;
    private String employeeName;
    /**
     * Total record count from the latest non-empty response; onLoadMore divides it by 10 to find
     * the page count.
     */
    private int totalCount;
    /**
     * Number of 10-row pages currently shown; loadRecords sets it on each request, and reloads
     * multiply it by 10 to refetch the same rows.
     */
    private int pageNumber = 1;
    /**
     * Passed to the list query as the sort field and sort type; they stay empty strings in this
     * class.
     */
    private String sortField = "";
    private String sortType = "";
    private int companyUnit;

    private View editPopupView;
    private View clickPopupView;
    private View confirmView;
    private Dialog editDialog;
    private Dialog clickDialog;
    private Dialog confirmDialog;
    /**
     * Points at the time view of the open edit dialog, so the shared date picker's callback writes
     * the chosen time into the right place.
     */
    private TextView timeText;
    private MStockDetailAdapter adapter;
    /**
     * Rows gathered across loaded pages; loadRecords only appends, so callers put in a new list
     * before loading from page 1.
     */
    private List<MStockRecordBean.DataBean> records = new ArrayList<>();
    private DatePicker dateTimePicker;
    private String unitPiece;
    private String unitPair;
    /**
     * Current list and operation observers; each is passed to disposeObserver before a new one
     * replaces it.
     */
    private BaseHttpObserver<MStockRecordBean> listObserver;
    private BaseHttpObserver<String> operationObserver;

    // 列表查询操作
    private void loadRecords(String token, int pageNo, String pageSize, String orderNo, String ptype, String mnumber, String mname,
                             String bid, String tnumber, String fnumber, String ms1, String ms2, String stype, String tremark,
                             String enumber, String sstr, String ssty, String shtype) {
        // A normal page request (size 10) records its page number, while a larger reload from page
        // 1 records size / 10. For example, size 30 gives 3, so the next load-more asks for page
        // 4.
        if (pageSize.equals("10")) this.pageNumber = pageNo;
        else this.pageNumber = Integer.parseInt(pageSize) / 10;
        // The host is reached through MStockDetailActivity.getInstance(), and the progress shown
        // here is dismissed in complete().
        MStockDetailActivity.getInstance().showProgress("");
        BaseHttpObserver.disposeObserver(listObserver);
        listObserver = new BaseHttpObserver<MStockRecordBean>() {
            @Override
            public void next(MStockRecordBean model, int count) {
                // A total of 0 shows the empty text instead of the list and sets both summary sums
                // to "0".
                if (model.getTotal() > 0) {
                    totalCount = model.getTotal();
                    // Appends rather than replaces, so load-more adds to the rows already shown;
                    // page-1 reloads depend on the caller having reset records.
                    for (MStockRecordBean.DataBean record : model.getData()) {
                        records.add(record);
                    }
                    // The adapter receives the same list object and then redraws every row.
                    adapter.setRecords(records);
                    adapter.notifyDataSetChanged();

                    // Amount and money sums for the whole query come from the response and are
                    // shown under the total-outbound label.
                    MStockDetailActivity.getInstance().updateSummary(model.getAmountSum(), model.getMoneySum(), "总出库");
                    tv_empty.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                    MStockDetailActivity.getInstance().updateSummary("0", "0", "总出库");

                }
            }

            @Override
            public void complete() {
                MStockDetailActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        // Page number and size go to the model as strings; the other arguments are filters and
        // sort settings in the order the model expects.
        MaterialManagerModel.getInstance().listRecord(token, pageNo + "", pageSize, orderNo, ptype, mnumber, mname, bid, tnumber, fnumber, ms1, ms2, stype, tremark, enumber, sstr, ssty, shtype, listObserver);
    }

    /**
     * Filters are stored in the fragment arguments under short keys that onCreate reads back. A
     * null value stays null there.
     */
    public static MStockOutFragment newInstance(String start, String end, String orderNumber, String materialNumber, String materialName, String remark, String warehouseId, String employeeName) {
        MStockOutFragment fragment = new MStockOutFragment();
        Bundle args = new Bundle();
        args.putString("start", start);
        args.putString("end", end);
        args.putString("onumber", orderNumber);
        args.putString("mnumber", materialNumber);
        args.putString("mname", materialName);
        args.putString("remark", remark);
        args.putString("wid", warehouseId);
        args.putString("ename", employeeName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 根据条件加载数据
     *
     * @param pageNo   页码
     * @param pageSize 数据条数
     */
    private void loadPage(int pageNo, int pageSize) {
        // Fills the positional query with this fragment's filters. ptype, bid and both spec
        // filters are blank, the start and end dates go into the tnumber and fnumber slots, and
        // the last argument is always "2".
        this.loadRecords(token, pageNo, pageSize + "", orderNumber, "", materialNumber, materialName, "", startDate, endDate,
                "", "", warehouseId, remark, employeeName, sortField, sortType, "2");
    }

    // 设置物料信息列表
    private void setupRecyclerView() {
        adapter = new MStockDetailAdapter(activity);
        adapter.setOutFragment(this);
        // Each row's cancel and edit buttons follow whether the local permission store holds
        // materialRecordDelete and materialRecordEdit.
        if (LocalPermissionRepository.getInstance().findByPermission("materialRecordDelete") != null) {
            adapter.setShowCancel(true);
        } else {
            adapter.setShowCancel(false);
        }

        if (LocalPermissionRepository.getInstance().findByPermission("materialRecordEdit") != null) {
            adapter.setShowEdit(true);
        } else {
            adapter.setShowEdit(false);
        }
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
        adapter.setListener(new MStockDetailAdapter.MStockItemListener() {
            @Override
            public void onItemClick(View view) {
                // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view no
                // longer bound to a row, so such a click is ignored.
                int position = rv_list.getChildAdapterPosition(view);
                if (position < 0)
                    return;
                // The record's oper text chooses the detail screen, and onumber is passed to it as
                // the order id.
                openDetail(adapter.getRecords().get(position).getOper(), adapter.getRecords().get(position).getOnumber());
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
    }

    /**
     * Full screen width and anchored to the bottom; showEditDialog refills its fields for each
     * record.
     */
    private void initEditDialog() {
        editPopupView = View.inflate(activity, R.layout.popup_morder_record_edit, null);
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

        // Built here because only the edit dialog's time field uses the date picker.
        initDatePicker();
    }

    private void initClickDialog() {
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

    private void initDatePicker() {
        // The picker offers times from the start of the current year to the end of the year three
        // years later. For example, in year Y the range is Y-01-01 00:00 to (Y+3)-12-31 23:59.
        String beginTime = DateUtils.getCurrentYear() + "-01-01 00:00";
        String endTime = (DateUtils.getCurrentYear() + 3) + "-12-31 23:59";

        dateTimePicker = new DatePicker(activity, new DatePicker.OnDateSelectListener() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Writes into whichever time view showEditDialog assigned last.
                timeText.setText(TimeFormatUtils.format(timestamp, true));
            }
        }, beginTime, endTime, "时间");
        dateTimePicker.setCancelable(true);
        dateTimePicker.setCanShowPreciseTime(true);
        dateTimePicker.setScrollLoop(false);
        dateTimePicker.setCanShowAnim(true);
    }

    /**
     * Only "领料出库" and "退货出库" open a detail screen, each behind its own permission, and both use
     * request code 1 so onActivityResult can reload. A known type without its permission reaches
     * the no-permission toast, and any other type returns silently.
     */
    private void openDetail(String type, String orderId) {
        Intent intent;
        switch (type) {
            case "领料出库":
                if (LocalPermissionRepository.getInstance().findByPermission("receiveOut") != null) {
                    intent = new Intent(activity, ReceiveOutDetailActivity.class);
                    intent.putExtra("order_id", orderId);
                    startActivityForResult(intent, 1);
                    return;
                }
                break;
            case "退货出库":
                if (LocalPermissionRepository.getInstance().findByPermission("materialReturnDetail") != null) {
                    intent = new Intent(activity, MaterialReturnDetailActivity.class);
                    intent.putExtra("order_id", orderId);
                    startActivityForResult(intent, 1);
                    return;
                }
                break;
            default:
                return;
        }
        ToastUtils.show("没有权限！");
    }

    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        //刷新
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh drops the gathered rows and loads only the first page of 10. The
                // refresh indicator closes at once rather than when the response arrives.
                records = new ArrayList<>();
                loadPage(1, 10);
                refreshLayout.finishRefresh();
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page count is totalCount rounded up to whole pages of 10. For example, 25
                // records give 2 + 1 = 3 pages, so with pageNumber 3 the request for page 4 is
                // refused with a toast.
                int totalPage = totalCount / 10;
                if (totalCount % 10 > 0) totalPage = totalPage + 1;
                if (pageNumber + 1 > totalPage) {
                    ToastUtils.show("暂无更多！");
                } else
                    loadPage(pageNumber + 1, 10);
                // The load-more indicator closes in both branches without waiting for a response.
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Rebinds the confirm button on every call so it deletes the id given now, not one from an
     * earlier call; initConfirmDialog must have run first.
     */
    public void showDeleteConfirm(String id) {
        TextView confirmText = confirmView.findViewById(R.id.confirm);

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteRecord3(id);
            }
        });
        confirmDialog.show();
    }

    public void showEditDialog(int position) {
        EditText remarkText = editPopupView.findViewById(R.id.et_remark);
        // Every field is read from the adapter's list at position, which must still hold that row
        // when the buttons are pressed.
        remarkText.setText(adapter.getRecords().get(position).getRemark());
        TextView pnameText = editPopupView.findViewById(R.id.pname);
        pnameText.setText(adapter.getRecords().get(position).getMname());
        TextView numberText = editPopupView.findViewById(R.id.number);
        numberText.setText("编号：" + adapter.getRecords().get(position).getMnumber());
        TextView selectionText = editPopupView.findViewById(R.id.select);
        // An empty spec shows "默认" instead; for example, an empty spec1 and a spec2 of "42" give
        // "默认/42".
        selectionText.setText((StringUtils.isEmpty(adapter.getRecords().get(position).getMspec1()) ? "默认" : adapter.getRecords().get(position).getMspec1()) + "/" +
                (StringUtils.isEmpty(adapter.getRecords().get(position).getMspec2()) ? "默认" : adapter.getRecords().get(position).getMspec2()));
        EditText priceText = editPopupView.findViewById(R.id.price);
        // The price text must parse as a float, and it is rounded and formatted by StringUtils
        // before it is shown.
        priceText.setText(StringUtils.formatNumber(StringUtils.round(Float.parseFloat(adapter.getRecords().get(position).getPrice()))));
        EditText amountText = editPopupView.findViewById(R.id.amount);
        // When inter == 1 the amount is edited as a whole number: the keyboard allows digits only
        // and the decimal part is cut off, so "12.50" shows as "12". Otherwise decimals are
        // allowed and the amount is shown as stored.
        if (adapter.getRecords().get(position).getInter() == 1) {
            amountText.setInputType(InputType.TYPE_CLASS_NUMBER);
            amountText.setText((adapter.getRecords().get(position).getAmount().contains(".") ? adapter.getRecords().get(position).getAmount()
                    .substring(0, adapter.getRecords().get(position).getAmount().indexOf(".")) : adapter.getRecords().get(position).getAmount()) + "");
        } else {
            amountText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            amountText.setText(adapter.getRecords().get(position).getAmount() + "");
        }

        TextView jian1 = editPopupView.findViewById(R.id.jian1);
        jian1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.getRecords().get(position).getInter() == 1) {
                    // The minus button never goes below 0. For example, 0.5 minus 1 is refused.
                    // An empty field counts as 0.
                    int amountInt = StringUtils.parseCount(amountText.getText().toString());
                    if ((amountInt - 1) >= 0)
                        amountText.setText((amountInt - 1) + "");
                    else
                        ToastUtils.show("数量不可小于0！");
                } else {
                    // In decimal mode empty text counts as 0. The float is turned back into text
                    // by Java's own formatting, so "2.5" becomes "1.5" and "3" becomes "2.0".
                    float amountFloat = StringUtils.isEmpty(amountText.getText().toString()) ? 0 : Float.parseFloat(amountText.getText().toString());
                    if ((amountFloat - 1) >= 0)
                        amountText.setText((amountFloat - 1) + "");
                    else
                        ToastUtils.show("数量不可小于0！");
                }
            }
        });

        TextView add1 = editPopupView.findViewById(R.id.add1);
        add1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.getRecords().get(position).getInter() == 1) {
                    // The plus button adds 1 with no upper limit; in decimal mode "2" becomes
                    // "3.0" for the same float-to-text reason.
                    int amountInt = StringUtils.parseCount(amountText.getText().toString());
                    amountText.setText((amountInt + 1) + "");
                } else {
                    float amountFloat = StringUtils.isEmpty(amountText.getText().toString()) ? 0 : Float.parseFloat(amountText.getText().toString());
                    amountText.setText((amountFloat + 1) + "");
                }
            }
        });

        // Stored in the field so the shared date picker writes into this dialog's time view.
        timeText = editPopupView.findViewById(R.id.time);
        timeText.setText(adapter.getRecords().get(position).getDate());
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current time when the field is empty, otherwise at the
                // time shown.
                dateTimePicker.show(StringUtils.isEmpty(timeText.getText().toString()) ? DateUtils.getCurrentTime() : timeText.getText().toString());
            }
        });

        TextView confirmText = editPopupView.findViewById(R.id.confirm);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends price, amount, remark and time exactly as typed; editRecord3 reloads the
                // list and closes the dialog only on success.
                editRecord3(token, adapter.getRecords().get(position).getId(), priceText.getText().toString(),
                        amountText.getText().toString(), remarkText.getText().toString(), timeText.getText().toString());
            }
        });

        editDialog.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when a detail screen returns result code 1 with a data intent. The
        // reload asks for pageNumber × 10 rows from page 1, so after 2 pages it requests 20 rows
        // and pageNumber stays 2.
        if (data != null && resultCode == 1) {
            records = new ArrayList<>();
            loadPage(1, pageNumber * 10);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast assumes the host is an Activity and throws ClassCastException otherwise.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filter values come only from the arguments set in newInstance; without arguments they
        // all stay null.
        if (getArguments() != null) {
            startDate = getArguments().getString("start");
            endDate = getArguments().getString("end");
            orderNumber = getArguments().getString("onumber");
            materialNumber = getArguments().getString("mnumber");
            materialName = getArguments().getString("mname");
            remark = getArguments().getString("remark");
            warehouseId = getArguments().getString("wid");
            employeeName = getArguments().getString("ename");
        }
    }

    /**
     * Puts nothing into outState; onCreate restores the filters from the fragment arguments
     * instead.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_m_stock_out, container, false);
        // Binding must come before initRefresh and setupRecyclerView, because both use the bound
        // views.
        ButterKnife.bind(this, view);
        // Token, company settings and unit labels are read from shared preferences each time the
        // view is created, with the defaults given here.
        token = SpUtils.getInstance(activity).getString("shoes_token", null);
        companyCode = SpUtils.getInstance(activity).getString("shoes_cmp", "");
        companyUnit = SpUtils.getInstance(activity).getInt("company_unit", 0);
        unitPiece = SpUtils.getInstance(activity).getString("jian", "件");
        unitPair = SpUtils.getInstance(activity).getString("shuang", "双");
        initRefresh();
        setupRecyclerView();
        // Both dialogs are built here because showEditDialog and showDeleteConfirm use their views
        // without building them.
        initEditDialog();
        initConfirmDialog();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads every page shown so far in one request. Before the first load
        // pageNumber is 1, so this asks for 10 rows.
        records = new ArrayList<>();
        loadPage(1, pageNumber * 10);
    }

    /**
     * 删除记录
     *
     * @param id 记录id
     */
    public void deleteRecord3(String id) {
        // Delete and edit share operationObserver.
        BaseHttpObserver.disposeObserver(operationObserver);
        operationObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String model, int count) {
                // On success the list is rebuilt with the same number of pages and the confirm
                // dialog closes; on error only a toast is shown and the dialog stays open.
                ToastUtils.show("删除成功！");
                records = new ArrayList<>();
                loadPage(1, pageNumber * 10);
                confirmDialog.dismiss();
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        MaterialManagerModel.getInstance().deleteRecord(token, id, operationObserver);
    }

    /**
     * 修改记录
     *
     * @param id   记录id
     * @param date 时间
     */
    public void editRecord3(String token, String id, String price, String amount, String remark, String date) {
        BaseHttpObserver.disposeObserver(operationObserver);
        operationObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String model, int count) {
                // Success reloads the shown pages and closes the edit dialog; an error leaves it
                // open with the typed values.
                ToastUtils.show("编辑成功！");
                records = new ArrayList<>();
                loadPage(1, pageNumber * 10);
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
        // The token parameter is sent, not the field; showEditDialog passes the field's value.
        MaterialManagerModel.getInstance().editRecord(token, id, price, amount, remark, date, operationObserver);
    }

    public void initConfirmDialog() {
        confirmView = View.inflate(activity, R.layout.confirm_back, null);
        confirmDialog = new Dialog(activity, R.style.BottomDialog);
        confirmDialog.setContentView(confirmView);
        ViewGroup.LayoutParams layoutParams = confirmView.getLayoutParams();
        // The confirm dialog is centred and 196 pixels narrower than the screen.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        confirmView.setLayoutParams(layoutParams);

        confirmDialog.getWindow().setGravity(Gravity.CENTER);
        confirmDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView contentText = confirmView.findViewById(R.id.content);
        // The message asks whether to delete the item and warns that it cannot be undone;
        // showDeleteConfirm wires the confirm button later.
        contentText.setText("是否将此项删除？删除后不可恢复。");

        TextView cancelText = confirmView.findViewById(R.id.cancle);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
    }

}
