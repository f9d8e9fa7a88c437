/*
 * Shows a paged, sortable, date-filtered list of payment records from the account service, and
 * lets users with the right permission edit or cancel entries and print the list with editable
 * footer lines. onCreateView binds the views, reads the company code, token and a default date
 * range from shared preferences, and builds the list, dialogs and sort popup. It also starts
 * loading the print footer, and onResume then loads the rows. Every filter change, refresh, edit
 * or cancel first replaces dataList with an empty list and then calls loadPage. Its observer
 * appends the results and updates total and page, which load-more uses to decide whether another
 * page exists. Each request kind keeps one observer field, and starting a new request disposes the
 * pending one.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.DateRangePicker;
import com.jalmeria.shoes2.A25175Activity.Employee.Account.AccountRecordActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.SupplyListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintActivity;
import com.jalmeria.shoes2.A25175Adapter.Account.AccountListOfOthersAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Print.PrintFooterAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.OtherAccountBean;
import com.jalmeria.shoes2.A25175Bean.HeadInfoBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.AccountManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Fragment hosted by AccountRecordActivity, whose shared instance shows the progress indicator and
 * the amount summary for every list request made here.
 */
public class AccountOfOthersFragment extends Fragment {

    private Activity activity;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.accountList)
    RecyclerView rv_accountList;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.sort)
    TextView tv_sort;
    @BindView(R.id.iv_order)
    ImageView iv_order;
    private AccountListOfOthersAdapter adapter;
    private Dialog editDialog, confirmDialog, printDialog;
    private View editView, confirmDialogView, printView;
    /**
     * Row count reported by the server for the current filters; it stays 0 after an empty result.
     * Load-more uses it to work out the last page number.
     */
    private int total;
    /**
     * Last page of 10 rows loaded so far. After a full reload of page * 10 rows it is set back to
     * that multiple, so the next load-more continues where the reload ended.
     */
    private int page = 1;
    private PopupWindow sortPopup;
    private SortListAdapter sortAdapter;
    private DateRangePicker datePicker;
    private PrintFooterAdapter footerAdapter;
    private RecyclerView footerList;
    private TextView supplyText;
    /**
     * Shared by cancel, edit and print-footer submission, so starting one of these disposes any of
     * the others still pending.
     */
    private BaseHttpObserver<String> stringObserver;
    private BaseHttpObserver<OtherAccountBean> listObserver;
    private BaseHttpObserver<List<HeadInfoBean>> footerObserver;
    /**
     * Filter and sort state sent with every list request. Empty dates mean no date range, and
     * sortColumn holds a key from the sort popup.
     */
    private String token, companyCode, startDate, endDate, sortColumn, sortOrder, supplyId;
    /**
     * Id of the print footer record returned by the server. It falls back to "1" when the server
     * returns no entries, and is sent back when the footer lines are saved.
     */
    private String footerId;
    /**
     * Rows accumulated across pages. It is replaced with a fresh list before each reload, because
     * the list observer only ever appends to it.
     */
    private List<OtherAccountBean.DataBean> dataList;
    private String customerId;

    /**
     * Defaults are sort by date, newest first, with no date range and no supplier. onCreateView
     * may overwrite the dates from preferences.
     */
    public AccountOfOthersFragment() {
        customerId = "";
        startDate = "";
        endDate = "";
        sortColumn = "date";
        sortOrder = "desc";
        supplyId = "";
        dataList = new ArrayList<>();
    }

    /**
     * Page size is passed as a string because the request and the page bookkeeping in the observer
     * compare it against "10".
     */
    private void loadPage(int pageIndex, int pageSize) {
        requestPayments(token, companyCode, pageIndex, pageSize + "", startDate, endDate, sortColumn, sortOrder);
    }

    /**
     * The parameters shadow the fields of the same names, so the observer below sees the values
     * passed in, not later field changes.
     */
    private void requestPayments(String token, String companyCode, int pageIndex, String pageSize, String date1, String date2, String sortName, String sortOrder) {
        AccountRecordActivity.getInstance().showProgress("");
        // Disposes the previous list request so a slower earlier response cannot append its rows
        // after a newer reload has started.
        BaseHttpObserver.disposeObserver(listObserver);
        listObserver = new BaseHttpObserver<OtherAccountBean>() {
            @Override
            public void next(OtherAccountBean data, int count) {
                // A normal page of 10 records its own index. A larger size comes from a reload of
                // page * 10 rows, so dividing by 10 restores the page count. For example, a reload
                // with size 30 sets page to 3, and the next load-more asks for page 4.
                if (pageSize.equals("10")) {
                    page = pageIndex;
                }else {
                    page = Integer.parseInt(pageSize) / 10;
                }
                // total is updated from the server; on an empty result the list is hidden and
                // total is reset to 0.
                if (data.getTotal() > 0) {
                    // Appends rather than replaces, so callers that want a fresh list must reset
                    // dataList before calling loadPage.
                    for (OtherAccountBean.DataBean b : data.getData()) {
                        dataList.add(b);
                    }
                    total = data.getTotal();
                    adapter.setData(dataList);
                    adapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_accountList.setVisibility(View.VISIBLE);
                } else {
                    total = 0;
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_accountList.setVisibility(View.GONE);
                }
                // The summary is refreshed on both branches, so the total label and count also
                // reset to the server's sum and zero when nothing matches.
                AccountRecordActivity.getInstance().showSummary("总金额", data.getSumAmount(), total);
            }

            @Override
            public void complete() {
                // complete dismisses the progress shown in requestPayments; error only shows a
                // toast.
                AccountRecordActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        AccountManagerModel.getInstance().listOtherPayment(token, companyCode, pageIndex + "", pageSize, date1, date2, sortName, sortOrder, listObserver);
    }

    private void loadPrintFooter(String token) {
        BaseHttpObserver.disposeObserver(footerObserver);
        footerObserver = new BaseHttpObserver<List<HeadInfoBean>>() {
            @Override
            public void next(List<HeadInfoBean> data, int count) {
                // Only the first header entry is used; its footer lines fill the print dialog's
                // list.
                if (data.size() > 0) {
                    footerId = data.get(0).getId() + "";
                    footerAdapter.setData(data.get(0).getFooters());
                    footerAdapter.notifyDataSetChanged();
                }else {
                    footerId = "1";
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
        // footerAdapter must already exist, which is why onCreateView calls initPrintDialog before
        // this.
        EmployeeManagerModel.getInstance().getPrintFooter(token, footerObserver);
    }

    /**
     * 初始化下拉刷新和上拉加载
     */
    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull to refresh drops all loaded rows and starts again from page 1 with 10 rows.
                // finishRefresh is called right away, not when the response arrives.
                dataList = new ArrayList<>();
                loadPage(1, 10);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Last page number is total / 10 rounded up. For example, total 25 gives 2 with
                // remainder 5, so the last page is 3; with page at 3, a further load-more shows
                // the no-more toast instead of a request.
                int temp = total / 10;
                int t;
                if (total % 10 > 0) {
                    t = temp + 1;
                } else {
                    t = temp;
                }
                if (page + 1 > t) {
                    ToastUtils.showToast("暂无更多！");
                } else {
                    loadPage(page + 1, 10);
                }
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void initList() {
        adapter = new AccountListOfOthersAdapter(activity);
        adapter.setFragment(this);
        // Cancel and edit actions in each row are enabled only when the locally stored permission
        // list contains the matching key.
        if (LocalPermissionRepository.getInstance().findByPermission("otherCancel") != null) {
            adapter.setCancelEnabled(true);
        } else {
            adapter.setCancelEnabled(false);
        }
        if (LocalPermissionRepository.getInstance().findByPermission("editPayment") != null) {
            adapter.setEditEnabled(true);
        } else {
            adapter.setEditEnabled(false);
        }
        rv_accountList.setLayoutManager(new LinearLayoutManager(activity));
        rv_accountList.setAdapter(adapter);
    }

    /**
     * 初始化删除确认弹窗
     */
    private void initConfirmDialog() {
        // One confirmation dialog is built once and reused. The confirm button's listener is set
        // again in showConfirmDialog for each row id, while cancel only closes the dialog.
        confirmDialogView = View.inflate(activity, R.layout.confirm_back, null);
        confirmDialog = new Dialog(activity, R.style.BottomDialog);
        confirmDialog.setContentView(confirmDialogView);
        ViewGroup.LayoutParams layoutParams = confirmDialogView.getLayoutParams();
        // Width is the screen width minus 196 pixels, leaving a margin around the centred dialog.
        layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels - 196;
        confirmDialogView.setLayoutParams(layoutParams);
        confirmDialog.getWindow().setGravity(Gravity.CENTER);
        confirmDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView content = confirmDialogView.findViewById(R.id.content);
        content.setText("当前项将被删除，删除后不可恢复。是否确定删除？");
        TextView cancle = confirmDialogView.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * 初始化日期筛选控件
     */
    private void initDatePicker() {
        // The picker range runs from a fixed start date to today, so future dates cannot be
        // chosen.
        String currentDate = DateUtils.getCurrentDate("-", "-", "");
        datePicker = new DateRangePicker(activity, new DateRangePicker.DateRangeListener() {
            @Override
            public void onDateSelected(String date1, String date2) {
                // The picker's days are widened to whole days by appending start and end times. An
                // empty first date means the filter was cleared, so both bounds are emptied and
                // the label shows the prompt text.
                startDate = date1 + " 00:00";
                endDate = date2 + " 23:59";
                if (StringUtils.isEmpty(date1)) {
                    startDate = "";
                    endDate = "";
                    tv_date.setText("请选择日期");
                } else {
                    tv_date.setText(date1 + "至" + date2);
                }
                // Any date change reloads from the first page with a fresh list.
                dataList = new ArrayList<>();
                loadPage(1, 10);
            }
        }, "2020-01-01", currentDate, "开始时间", "结束时间");
        datePicker.setCancelable(true);
        datePicker.setScrollLoop(false);
        datePicker.setShowAnimation(true);
    }

    /**
     * 初始化编辑弹窗
     */
    private void initEditDialog() {
        // One edit dialog is built once; showEditDialog fills its fields and binds its confirm
        // button for the chosen row each time it opens.
        editView = View.inflate(activity, R.layout.popup_other_edit, null);
        editDialog = new Dialog(activity, R.style.BottomDialog);
        editDialog.setContentView(editView);
        ViewGroup.LayoutParams params = editView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        editView.setLayoutParams(params);
        editDialog.getWindow().setGravity(Gravity.BOTTOM);
        editDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView close = editView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDialog.dismiss();
            }
        });
    }

    /**
     * 初始化排序弹窗
     */
    private void initSortPopup() {
        // The label list and key list are parallel, so the clicked position selects both the text
        // shown on tv_sort and the column key sent to the server.
        List<String> sortValues = new ArrayList<>();
        sortValues.add("按日期");
        sortValues.add("按金额");
        List<String> sortKeys = new ArrayList<>();
        sortKeys.add("date");
        sortKeys.add("amount");
        sortAdapter = new SortListAdapter(activity);
        sortAdapter.setData(sortValues);

        View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_sort, null);
        popupView.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(popupView);
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so that tapping outside the popup or pressing back dismisses it, which
        // triggers the dismiss listener below.
        sortPopup.setFocusable(true);
        RecyclerView sortList = popupView.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(activity));
        sortList.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                int pos = sortList.getChildAdapterPosition(itemView);
                // getChildAdapterPosition returns -1 when the view has no adapter position, so
                // such clicks are ignored rather than indexing the lists.
                if (pos < 0) {
                    return;
                }
                sortAdapter.setSelected(pos);
                sortAdapter.notifyDataSetChanged();
                tv_sort.setText(sortAdapter.getData().get(pos));
                sortColumn = sortKeys.get(pos);
                sortPopup.dismiss();
                dataList = new ArrayList<>();
                loadPage(1, 10);
            }

            @Override
            public void onItemLongClick(View itemView) {

            }
        });
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the full window opacity that sort() dims to 0.5 while the popup is
                // open.
                setWindowAlpha(1.0f);
            }
        });

    }

    private void initPrintDialog() {
        printView = View.inflate(activity, R.layout.print_set, null);
        printDialog = new Dialog(activity, R.style.BottomDialog);
        printDialog.setContentView(printView);
        // The shared print settings layout also holds a title field and labels that this screen
        // does not use, so they are hidden.
        TextView title = printDialog.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);
        EditText editText = printDialog.findViewById(R.id.et_title);
        editText.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = printView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        // The dialog takes the full width and two thirds of the screen height, anchored at the
        // bottom.
        params.height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
        printView.setLayoutParams(params);
        printDialog.getWindow().setGravity(Gravity.BOTTOM);
        printDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        printDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        footerAdapter = new PrintFooterAdapter(activity);
        footerList = printDialog.findViewById(R.id.list);
        footerList.setLayoutManager(new LinearLayoutManager(activity));
        footerList.setAdapter(footerAdapter);
        footerList.setNestedScrollingEnabled(false);
        TextView add = printDialog.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds an empty footer line that the adapter shows for editing; all lines are sent
                // when confirm is pressed.
                footerAdapter.getData().add("");
                footerAdapter.notifyDataSetChanged();
            }
        });
        TagFlowLayout labelList = printDialog.findViewById(R.id.label_list);
        labelList.setVisibility(View.GONE);
        TextView labelHint = printDialog.findViewById(R.id.tv_label);
        labelHint.setVisibility(View.GONE);
        TextView confirm = printDialog.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The footer lines are serialised as a JSON array of strings and saved under
                // footerId. Only a successful save opens the print screen.
                JSONArray array = new JSONArray();
                for (int i = 0; i < footerAdapter.getData().size(); i++) {
                    array.put(footerAdapter.getData().get(i));
                }
                System.out.println(array.toString());
                submitPrintFooter(token, footerId, array.toString());
            }
        });
        TextView close = printDialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                printDialog.dismiss();
            }
        });
    }

    /**
     * The only factory that passes the "cid" argument; onCreate reads it back into customerId.
     */
    public static AccountOfOthersFragment newInstance(String cid) {
        AccountOfOthersFragment fragment = new AccountOfOthersFragment();
        Bundle args = new Bundle();
        args.putString("cid", cid);
        fragment.setArguments(args);
        return fragment;
    }

    private void submitPrintFooter(String token, String id, String content) {
        BaseHttpObserver.disposeObserver(stringObserver);
        stringObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String data, int count) {
                printDialog.dismiss();
                // The print request uses the current filters and sort. It asks for page 1 with
                // limit page * 10, so it covers every row loaded so far. For example, 3 pages
                // loaded gives limit 30.
                int size = page * 10;
                String url = "http://app.example/shoes/emp/print/printOtherPayment?cmp=" + companyCode + "&cid=&eid=&start=" + startDate + "&end=" + endDate + "&category=&categoryName=&column=" + sortColumn + "&order=" + sortOrder + "&page=1&limit=" + size + "&template=1&showDetail=0";
                Intent intent = new Intent(activity, PrintActivity.class);
                // The print address is passed under the "oid" extra, with type 3 telling
                // PrintActivity what kind of printout it is.
                intent.putExtra("oid", url);
                intent.putExtra("type", 3);
                startActivity(intent);
            }

            @Override
            public void complete() {
                AccountRecordActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().setPrintFooter(token, id, content, stringObserver);
    }

    /**
     * 设置背景透明度
     */
    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole host window, dimming the list behind the sort popup.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 取消收支记录
     */
    public void cancelPayment(String id) {
        AccountRecordActivity.getInstance().showProgress("");
        // This disposes any pending edit or footer save too, since they share stringObserver.
        BaseHttpObserver.disposeObserver(stringObserver);
        stringObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String data, int count) {
                ToastUtils.showToast("取消成功！");
                // After a successful cancel, the confirmation closes and all loaded pages are
                // fetched again in one request of page * 10 rows, so the list keeps its length.
                // For example, 2 pages loaded means a reload of 20 rows.
                confirmDialog.dismiss();
                dataList = new ArrayList<>();
                loadPage(1, page * 10);
            }

            @Override
            public void complete() {
                AccountRecordActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        AccountManagerModel.getInstance().cancelOtherPayment(token, id, stringObserver);
    }

    /**
     * Called from the edit dialog's confirm button with the row's id, date and type and the values
     * entered in the dialog. The token argument shadows the field.
     */
    public void editPayment(String token, String id, String date, String supplyId, String amount, String discount, String remark, String type) {
        AccountRecordActivity.getInstance().showProgress("");
        BaseHttpObserver.disposeObserver(stringObserver);
        stringObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String data, int count) {
                ToastUtils.showToast("编辑成功！");
                // On success the dialog closes and the same page * 10 reload as in cancelPayment
                // rebuilds the list.
                editDialog.dismiss();
                dataList = new ArrayList<>();
                loadPage(1, page * 10);
            }

            @Override
            public void complete() {
                AccountRecordActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        AccountManagerModel.getInstance().editOtherPayment(token, id, date, supplyId, amount, discount, remark, type, stringObserver);
    }

    public void showPrintDialog() {
        printDialog.show();
    }

    public void showConfirmDialog(String id) {
        // The listener is replaced on every call, so confirm always cancels the id of the row that
        // last opened the dialog.
        TextView confirm = confirmDialogView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelPayment(id);
            }
        });
        confirmDialog.show();
    }

    /**
     * pos indexes the adapter's current data. The confirm listener reads that row again when
     * pressed, so the row must still be at the same position.
     */
    public void showEditDialog(int pos) {
        TextView time = editView.findViewById(R.id.date);
        time.setText(adapter.getData().get(pos).getDate());
        TextView oper = editView.findViewById(R.id.oper);
        // Type 2 and type 3 rows get their own operation labels. Any other type leaves whatever
        // text the label already shows.
        if (adapter.getData().get(pos).getType() == 2) {
            oper.setText("财务收入");
        }else if (adapter.getData().get(pos).getType() == 3) {
            oper.setText("财务支出");
        }
        EditText price = editView.findViewById(R.id.price);
        price.setText(adapter.getData().get(pos).getAmount());
        // supplyText is kept in a field because onActivityResult writes the chosen supplier's name
        // into it. This only works after this method has run at least once.
        supplyText = editView.findViewById(R.id.supply);
        supplyText.setText(adapter.getData().get(pos).getSupplyName());
        // supplyId starts as the row's own supplier ("" when none) and is replaced if another one
        // is picked in onActivityResult.
        supplyId = adapter.getData().get(pos).getSupply() == null ? "" : adapter.getData().get(pos).getSupply();
        MyEditText remark = editView.findViewById(R.id.et_remark);
        remark.setText(adapter.getData().get(pos).getRemark());
        LinearLayout lv_supply = editView.findViewById(R.id.lv_supply);
        lv_supply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SupplyListActivity.class);
                intent.putExtra("isSelect", 1);
                // Opens the supplier list in selection mode with request code 1; the choice comes
                // back through onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
        TextView confirm = editView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The discount is always sent as "0", and the type goes as a string. supplyId is
                // read when confirm is pressed, so it includes any supplier picked since the
                // dialog opened.
                editPayment(token, adapter.getData().get(pos).getId(), adapter.getData().get(pos).getDate(), supplyId, price.getText().toString(), "0", remark.getText().toString(), adapter.getData().get(pos).getType() + "");
            }
        });
        editDialog.show();
    }

    @OnClick(R.id.date)
    public void date() {
        // The picker's range and default date are taken from the current filter by cutting at the
        // first space, which drops the time part. With no filter, today is used.
        String defaultDate;
        if (StringUtils.isEmpty(startDate)) {
            defaultDate = DateUtils.getCurrentDate("-", "-", "-");
        } else {
            defaultDate = startDate.substring(0, startDate.indexOf(" "));
        }
        datePicker.show(StringUtils.isEmpty(startDate) ? DateUtils.getCurrentDate("-", "-", "") : startDate.substring(0, startDate.indexOf(" ")), StringUtils.isEmpty(endDate) ? DateUtils.getCurrentDate("-", "-", "") : endDate.substring(0, endDate.indexOf(" ")), defaultDate, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Result code 1 with data carries the picked supplier's name and id under "cname" and
            // "cid". It updates both the edit dialog label and the id sent on confirm.
            if (resultCode == 1) {
                String name = data.getStringExtra("cname");
                String id = data.getStringExtra("cid");
                supplyText.setText(name);
                supplyId = id;
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context is used as an Activity for dialogs, inflation, window alpha and shared
        // preferences, so the fragment expects to be attached to an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            customerId = getArguments().getString("cid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_of_others, container, false);
        // The views must be bound before the preference-based date label below and the init
        // methods can use them.
        ButterKnife.bind(this, view);
        companyCode = SpUtils.getInstance(activity).getString("shoes_cmp", "");
        token = SpUtils.getInstance(activity).getString("shoes_token", null);
        // The stored date mode picks the initial range: "2" is the first of this month to today,
        // "1" is today only, "0" is no range. Any other value keeps the empty dates set in the
        // constructor and leaves the label unchanged.
        String isDate = SpUtils.getInstance(activity).getString("isDate", "2");
        if (isDate.equals("2")) {
            String d1 = DateUtils.getYear() + "-" + DateUtils.getMonth() + "-01";
            String d2 = DateUtils.getCurrentDate("-", "-", "");
            startDate = d1 + " 00:00:00";
            endDate = d2 + " 23:59:59";
            tv_date.setText(d1 + "至" + d2);
        } else if (isDate.equals("1")) {
            String d1 = DateUtils.getCurrentDate("-", "-", "");
            String d2 = DateUtils.getCurrentDate("-", "-", "");
            startDate = d1 + " 00:00:00";
            endDate = d2 + " 23:59:59";
            tv_date.setText(d1 + "至" + d2);
        } else if (isDate.equals("0")) {
            startDate = "";
            endDate = "";
            tv_date.setText("");
        }
        // The adapter, dialogs and picker are created here, before onResume triggers the first
        // load that uses the adapter.
        initRefresh();
        initDatePicker();
        initSortPopup();
        initConfirmDialog();
        initList();
        initPrintDialog();
        // Must follow initPrintDialog, because the footer response fills footerAdapter.
        loadPrintFooter(token);
        initEditDialog();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads page * 10 rows from page 1. The first time this is 10
        // rows; later it is as many rows as were loaded before leaving.
        dataList = new ArrayList<>();
        loadPage(1, page * 10);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @Override
    public void onDestroyView() {
        // Disposes all three pending requests so their callbacks do not touch views and dialogs
        // after the view is gone.
        BaseHttpObserver.disposeObserver(listObserver);
        BaseHttpObserver.disposeObserver(stringObserver);
        BaseHttpObserver.disposeObserver(footerObserver);
        super.onDestroyView();
    }

    @OnClick(R.id.order)
    public void order() {
        // Toggles between ascending and descending order, swaps the arrow icon, and reloads from
        // the first page.
        if (sortOrder.equals("asc")) {
            sortOrder = "desc";
            iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_down));
        }else {
            sortOrder = "asc";
            iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_up));
        }
        dataList = new ArrayList<>();
        loadPage(1, 10);
    }

    @OnClick(R.id.sort)
    public void sort() {
        // The popup is shown below the sort label, shifted left by 135 pixels, only on API level
        // 19 and above. The window is dimmed in either case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sortPopup.showAsDropDown(tv_sort, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        sortPopup.update();
    }
}
