/*
 * Shows a paged list of material stock-in records inside MStockDetailActivity and lets the user
 * open, edit or delete them. Filter values arrive through the newInstance arguments and are read
 * in onCreate. onCreateView binds the views and builds the adapter, refresh handlers and dialogs,
 * and onResume starts the first load. loadRecords appends each server page to the shared records
 * list and tracks page and total; the load-more handler uses these to decide whether another page
 * exists. Every full reload (resume, activity result, edit, delete) swaps in an empty records list
 * and fetches page 1 with a size of page*10, so all rows already shown come back in one request.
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
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialInDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialOrderDetailActivity;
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
 * Must be created through newInstance so that onCreate finds its filter arguments; without them
 * every filter field stays null.
 */
public class MStockInFragment extends Fragment {

    @BindView(R.id.list)
    RecyclerView rv_list;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    /**
     * Number of 10-row pages currently loaded; loadRecords sets it, and load-more and every full
     * reload read it.
     */
    private int page = 1;
    private Activity activity;
    private String token;
    private BaseHttpObserver<MStockRecordBean> recordObserver;
    private BaseHttpObserver<String> requestObserver;
    private MStockDetailAdapter adapter;
    private String wid, ename;
    /**
     * Rows shown so far. loadRecords appends to this list and hands it to the adapter, and reloads
     * replace it with a fresh list before fetching so old rows are not duplicated.
     */
    private List<MStockRecordBean.DataBean> records = new ArrayList<>();
    private Dialog popupClickDialog;
    private View popupClickView;
    private String extraQ, extraR, extraS, extraT, extraU;
    private View recordEditView;
    private Dialog recordEditDialog;
    private TextView timeView;
    private DatePicker timePicker;
    private View confirmBackView;
    private Dialog confirmBackDialog;
    /**
     * Both default to empty strings; loadPage passes them to listRecord as spec and number
     * respectively.
     */
    private String statusFilter = "";
    private String typeFilter = "";
    private String start, end, onumber, mnumber, mname, remark;
    private String company;
    private int companyUnit;
    private String unitJian, unitShuang;
    /**
     * Record count reported by the latest non-empty response; load-more derives the last page
     * number from it.
     */
    private int total;

    /**
     * Turns the request into page state before fetching. With size 10, the requested page becomes
     * this.page. Otherwise size is taken to cover pages 1 to size/10: size 30 after three loaded
     * pages sets page to 3, so the next load-more asks for page 4. Sizes that are not multiples of
     * 10 round down, so 25 gives 2.
     */
    private void loadRecords(String token, int page, String size, String onumber, String date, String mnumber, String mname, String storage, String start, String end, String sort, String type, String wid, String utype, String ename, String spec, String number, String rstatus) {
        if (size.equals("10")) {
            this.page = page;
        } else {
            this.page = Integer.parseInt(size) / 10;
        }
        // Progress is shown on the host activity and hidden in complete(); error() only shows a
        // toast.
        MStockDetailActivity.getInstance().showProgress("");
        // Drops the earlier list observer before the field is replaced, so only this request's
        // observer is held.
        BaseHttpObserver.disposeObserver(recordObserver);
        recordObserver = new BaseHttpObserver<MStockRecordBean>() {
            @Override
            public void next(MStockRecordBean mStockRecordBean, int count) {
                // A zero total means there are no rows: the empty label replaces the list and the
                // summary is reset to zero, while rows already in records are left untouched.
                if (mStockRecordBean.getTotal() > 0) {
                    total = mStockRecordBean.getTotal();
                    // Appends rather than replaces, which is why every full reload first swaps in
                    // a new empty records list.
                    for (MStockRecordBean.DataBean data : mStockRecordBean.getData()) {
                        records.add(data);
                    }
                    adapter.setRecords(records);
                    adapter.notifyDataSetChanged();
                    // The quantity and money sums from the response go to the host activity's
                    // summary under the stock-in label.
                    MStockDetailActivity.getInstance().updateSummary(mStockRecordBean.getAmountSum(), mStockRecordBean.getMoneySum(), "总入库");
                    tv_empty.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                    MStockDetailActivity.getInstance().updateSummary("0", "0", "总入库");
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
        // The page number is sent as a string, and results arrive in recordObserver.
        MaterialManagerModel.getInstance().listRecord(token, page + "", size, onumber, date, mnumber, mname, storage, start, end, sort, type, wid, utype, ename, spec, number, rstatus, recordObserver);
    }

    /**
     * Packs the eight filter values under fixed keys. onCreate reads them back with the same keys,
     * so a key renamed in one place must be renamed in both.
     */
    public static MStockInFragment newInstance(String start, String end, String onumber, String mnumber, String mname, String remark, String wid, String ename) {
        MStockInFragment inFragment = new MStockInFragment();
        Bundle bundle = new Bundle();
        bundle.putString("start", start);
        bundle.putString("end", end);
        bundle.putString("onumber", onumber);
        bundle.putString("mnumber", mnumber);
        bundle.putString("mname", mname);
        bundle.putString("remark", remark);
        bundle.putString("wid", wid);
        bundle.putString("ename", ename);
        inFragment.setArguments(bundle);
        return inFragment;
    }

    /**
     * Maps the fragment's filters onto listRecord's positional parameters: remark fills the utype
     * slot, statusFilter the spec slot and typeFilter the number slot. rstatus is fixed to "1",
     * and date, storage, sort and type are sent empty.
     */
    private void loadPage(int page, int size) {
        loadRecords(token, page, size + "", onumber, "", mnumber, mname, "", start, end, "", "", wid, remark, ename, statusFilter, typeFilter, "1");
    }

    private void initAdapter() {
        adapter = new MStockDetailAdapter(activity);
        adapter.setInFragment(this);
        // Cancel and edit controls appear only when the locally stored permissions contain the
        // delete or edit entry.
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
            public void onItemClick(View v) {
                // getChildAdapterPosition returns a negative value (NO_POSITION) for a view not
                // bound to a row, such as during a layout change, so such clicks are ignored.
                int position = rv_list.getChildAdapterPosition(v);
                if (position < 0) return;
                // The row's operation label picks the detail screen, and its order number
                // identifies the order.
                handleRecordClick(adapter.getRecords().get(position).getOper(), adapter.getRecords().get(position).getOnumber());
            }

            @Override
            public void onItemLongClick(View v) {

            }
        });
    }

    /**
     * Builds the bottom sheet used by showEditDialog once, at full screen width with a transparent
     * window background; showEditDialog only refills and rebinds its views. The time picker is
     * created here as well because the edit sheet is where it is opened.
     */
    private void initRecordEditDialog() {
        recordEditView = View.inflate(activity, R.layout.popup_morder_record_edit, null);
        recordEditDialog = new Dialog(activity, R.style.BottomDialog);
        recordEditDialog.setContentView(recordEditView);
        // Layout params exist only after setContentView has attached the view, so this order is
        // needed.
        ViewGroup.LayoutParams layoutParams = recordEditView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        recordEditView.setLayoutParams(layoutParams);
        recordEditDialog.getWindow().setGravity(Gravity.BOTTOM);
        recordEditDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        recordEditDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView close = recordEditView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordEditDialog.dismiss();
            }
        });
        initTimePicker();
    }

    private void initClickDialog() {
        popupClickView = View.inflate(activity, R.layout.popup_click, null);
        popupClickDialog = new Dialog(activity, R.style.BottomDialog);
        popupClickDialog.setContentView(popupClickView);
        ViewGroup.LayoutParams layoutParams = popupClickView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        popupClickView.setLayoutParams(layoutParams);
        popupClickDialog.getWindow().setGravity(Gravity.BOTTOM);
        popupClickDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        popupClickDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The picker range runs from January 1 of the current year at 00:00 to December 31 three years
     * later at 23:59; for current year Y that is Y-01-01 00:00 to (Y+3)-12-31 23:59. The chosen
     * time is written into timeView, which showEditDialog assigns before the picker can be opened.
     */
    private void initTimePicker() {
        String beginTimestamp = DateUtils.getYear() + "-01-01" + " 00:00";
        String endTimestamp = (DateUtils.getYear() + 3) + "-12-31" + " 23:59";
        timePicker = new DatePicker(activity, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(long timestamp) {
                timeView.setText(TimeFormatUtils.formatTimestamp(timestamp, true));
            }
        }, beginTimestamp, endTimestamp, "时间");
        timePicker.setCancelable(true);
        timePicker.setShowTime(true);
        timePicker.setScrollLoop(false);
        timePicker.setHideSecond(true);
    }

    /**
     * Opens the detail screen matching the record's operation label, each gated by its own
     * permission, with request code 1; any other label does nothing. onActivityResult reloads the
     * list when a detail screen returns result code 1 with data.
     */
    private void handleRecordClick(String type, String number) {
        switch (type) {
            case "采购单入库":
                if (LocalPermissionRepository.getInstance().findByPermission("materialOrderDetail") != null) {
                    Intent intent = new Intent(activity, MaterialOrderDetailActivity.class);
                    intent.putExtra("order_id", number);
                    startActivityForResult(intent, 1);
                } else {
                    ToastUtils.show("没有权限！");
                }
                break;
            case "材料入库":
                if (LocalPermissionRepository.getInstance().findByPermission("materialIn") != null) {
                    Intent intent = new Intent(activity, MaterialInDetailActivity.class);
                    intent.putExtra("order_id", number);
                    startActivityForResult(intent, 1);
                } else {
                    ToastUtils.show("没有权限！");
                }
                break;
        }
    }

    /**
     * Pull-to-refresh restarts at page 1 with 10 rows. finishRefresh is called right away, so the
     * header closes before the response arrives, and progress is shown by the host activity
     * instead.
     */
    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshController) {
                records = new ArrayList<>();
                loadPage(1, 10);
                refreshController.finishRefresh();
            }
        });//刷新
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshController) {
                // The last page is total divided by 10, rounded up: a total of 25 gives 2, plus 1
                // for the remainder, so 3. If page is already 3, the toast appears and no request
                // is sent. The local page shadows the field, hence MStockInFragment.this.page.
                int page = total / 10;
                if (total % 10 > 0) {
                    page += 1;
                }
                if (MStockInFragment.this.page + 1 > page) {
                    ToastUtils.show("暂无更多！");
                } else {
                    loadPage(MStockInFragment.this.page + 1, 10);
                }
                refreshController.finishLoadMore();
            }
        });//加载更多
    }

    /**
     * The confirm listener is replaced on each call so it deletes the id passed last.
     * confirmBackDialog must already exist, which initConfirmDialog ensures during onCreateView.
     */
    public void showConfirmDelete(final String id) {
        TextView confirm = confirmBackView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteRecord2(id);
            }
        });
        confirmBackDialog.show();
    }

    /**
     * Fills the shared edit sheet from the row at position in the adapter's list and rebinds every
     * button, so the handlers capture this position and these views. Confirm sends the row id with
     * the edited price, amount, remark and time to editRecord2.
     */
    public void showEditDialog(final int position) {
        final EditText remark = recordEditView.findViewById(R.id.et_remark);
        remark.setText(adapter.getRecords().get(position).getRemark());
        TextView yam = recordEditView.findViewById(R.id.pname);
        yam.setText(adapter.getRecords().get(position).getMname());
        TextView number = recordEditView.findViewById(R.id.number);
        number.setText("编号：" + adapter.getRecords().get(position).getMnumber());
        TextView select = recordEditView.findViewById(R.id.select);
        // Each spec part shows a default label when empty, and the two parts are joined with a
        // slash.
        select.setText((StringUtils.isEmpty(adapter.getRecords().get(position).getMspec1()) ? "默认" : adapter.getRecords().get(position).getMspec1()) + "/" + (StringUtils.isEmpty(adapter.getRecords().get(position).getMspec2()) ? "默认" : adapter.getRecords().get(position).getMspec2()));
        final EditText price = recordEditView.findViewById(R.id.price);
        // The price text is parsed as a float, then formatted by the two StringUtils helpers
        // before display.
        price.setText(StringUtils.formatNumber(StringUtils.formatDecimal(Float.parseFloat(adapter.getRecords().get(position).getPrice()))));
        final EditText amount = recordEditView.findViewById(R.id.amount);
        // Rows with inter 1 take whole numbers only: the keyboard is integer and any fraction is
        // cut off at the dot, so "12.50" shows as "12". Other rows get decimal input and the
        // amount as stored.
        if (adapter.getRecords().get(position).getInter() == 1) {
            amount.setInputType(InputType.TYPE_CLASS_NUMBER);
            amount.setText((adapter.getRecords().get(position).getAmount().contains(".") ? adapter.getRecords().get(position).getAmount().substring(0, adapter.getRecords().get(position).getAmount().indexOf(".")) : adapter.getRecords().get(position).getAmount()) + "");
        } else {
            // Adding the flag here equals OR-ing it, since the two InputType bits do not overlap.
            amount.setInputType(InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL);
            amount.setText(adapter.getRecords().get(position).getAmount() + "");
        }
        TextView jian1 = recordEditView.findViewById(R.id.jian1);
        jian1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus refuses to go below zero. Integer rows parse with parseCount, and decimal
                // rows treat empty text as 0, so "0.5" would become -0.5 and is rejected with a
                // toast.
                if (adapter.getRecords().get(position).getInter() == 1) {
                    int value = StringUtils.parseCount(amount.getText().toString()) - 1;
                    if (value < 0) {
                        ToastUtils.show("数量不可小于0！");
                    } else {
                        amount.setText(value + "");
                    }
                } else {
                    float value = (StringUtils.isEmpty(amount.getText().toString()) ? 0 : Float.parseFloat(amount.getText().toString())) - 1;
                    if (value < 0) {
                        ToastUtils.show("数量不可小于0！");
                    } else {
                        amount.setText(value + "");
                    }
                }
            }
        });
        TextView add1 = recordEditView.findViewById(R.id.add1);
        add1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus has no upper bound. Decimal rows display the float form, so "2" becomes
                // "3.0".
                if (adapter.getRecords().get(position).getInter() == 1) {
                    int value = StringUtils.parseCount(amount.getText().toString()) + 1;
                    amount.setText(value + "");
                } else {
                    float value = (StringUtils.isEmpty(amount.getText().toString()) ? 0 : Float.parseFloat(amount.getText().toString())) + 1;
                    amount.setText(value + "");
                }
            }
        });
        timeView = recordEditView.findViewById(R.id.time);
        timeView.setText(adapter.getRecords().get(position).getDate());
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker at the shown time, or at the current time when the field is
                // empty.
                timePicker.show(StringUtils.isEmpty(timeView.getText().toString()) ? DateUtils.getCurrentTime() : timeView.getText().toString());
            }
        });
        TextView confirm = recordEditView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editRecord2(token, adapter.getRecords().get(position).getId(), price.getText().toString(), amount.getText().toString(), remark.getText().toString(), timeView.getText().toString());
            }
        });
        recordEditDialog.show();
    }

    /**
     * Only resultCode 1 with non-null data triggers a reload, whatever the requestCode. The reload
     * asks for page*10 rows from page 1, so the already loaded pages are fetched again in one
     * request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == 1) {
                records = new ArrayList<>();
                loadPage(1, page * 10);
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for building views, dialogs and intents; the cast assumes the host context is an
        // Activity.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            start = getArguments().getString("start");
            end = getArguments().getString("end");
            onumber = getArguments().getString("onumber");
            mnumber = getArguments().getString("mnumber");
            mname = getArguments().getString("mname");
            remark = getArguments().getString("remark");
            wid = getArguments().getString("wid");
            ename = getArguments().getString("ename");
        }
    }

    /**
     * Binding must come first because initRefresh and initAdapter use the bound refreshLayout and
     * rv_list. The token is read from SpUtils with a null default and sent with every request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_m_stock_in, container, false);
        ButterKnife.bind(this, view);
        token = SpUtils.getInstance(activity).getString("shoes_token", null);
        company = SpUtils.getInstance(activity).getString("shoes_cmp", "");
        companyUnit = SpUtils.getInstance(activity).getInt("company_unit", 0);
        unitJian = SpUtils.getInstance(activity).getString("jian", "件");
        unitShuang = SpUtils.getInstance(activity).getString("shuang", "双");
        initRefresh();
        initAdapter();
        initRecordEditDialog();
        initConfirmDialog();
        return view;
    }

    /**
     * Reloads on every resume, including the first, rebuilding records from scratch with page*10
     * rows; at first page is 1, so the request is page 1 with 10 rows.
     */
    @Override
    public void onResume() {
        super.onResume();
        records = new ArrayList<>();
        loadPage(1, page * 10);
    }

    /**
     * Writes nothing into outState; the filter values come back from the arguments bundle in
     * onCreate.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    /**
     * Delete and edit share requestObserver, so starting one drops the observer of a pending other
     * request. On success, a reload of all loaded pages starts and the confirm dialog closes.
     */
    public void deleteRecord2(final String id) {
        BaseHttpObserver.disposeObserver(requestObserver);
        requestObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String bean, int count) {
                ToastUtils.show("删除成功！");
                records = new ArrayList<>();
                loadPage(1, page * 10);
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
        MaterialManagerModel.getInstance().deleteRecord(this.token, id, requestObserver);
    }

    /**
     * The token parameter shadows the field; the edit sheet passes the field's value. On success,
     * the sheet closes and the loaded pages reload, as after a delete.
     */
    public void editRecord2(final String token, String id, String price, String amount, String remark, String date) {
        BaseHttpObserver.disposeObserver(requestObserver);
        requestObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String bean, int count) {
                ToastUtils.show("编辑成功！");
                records = new ArrayList<>();
                loadPage(1, page * 10);
                recordEditDialog.dismiss();
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        MaterialManagerModel.getInstance().editRecord(token, id, price, amount, remark, date, requestObserver);
    }

    /**
     * Builds the centered delete prompt once, 196 pixels narrower than the screen. Cancel only
     * dismisses; the confirm handler is attached for each row in showConfirmDelete.
     */
    public void initConfirmDialog() {
        confirmBackView = View.inflate(activity, R.layout.confirm_back, null);
        confirmBackDialog = new Dialog(activity, R.style.BottomDialog);
        confirmBackDialog.setContentView(confirmBackView);
        ViewGroup.LayoutParams layoutParams = confirmBackView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        confirmBackView.setLayoutParams(layoutParams);
        confirmBackDialog.getWindow().setGravity(Gravity.CENTER);
        confirmBackDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        confirmBackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView content = confirmBackView.findViewById(R.id.content);
        content.setText("是否将此项删除？删除后不可恢复。");
        TextView cancle = confirmBackView.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmBackDialog.dismiss();
            }
        });
    }
}
