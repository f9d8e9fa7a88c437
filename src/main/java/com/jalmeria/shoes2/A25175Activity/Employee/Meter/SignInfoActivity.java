/*
 * Shows and manages the current machine sign-in session for the stored company. Each time the
 * screen resumes, it fetches the sign-in info. It then shows either a not-signed-in state, or the
 * session details, the employee list and page 1 of that session's scan records. Records load 10
 * per page through pull-to-refresh and load-more, and listRecords shares `records`, `pageIndex`
 * and `total` with the refresh listeners. The dialogs are built once in onCreate and reused, and
 * their confirm buttons are rebound to a list position each time one is shown. Each kind of
 * request disposes its previous observer before it starts, and cancel, delete and edit all share
 * one observer.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Meter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Adapter.Meter.EmpListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Meter.ScanMeterRecordListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ScanMeterRecordBean;
import com.jalmeria.shoes2.A25175Bean.Meter.SignInfoBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MeterManagerModel;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Also exposes the public methods showEditDialog, showDeleteDialog and cancelRecord, which take a
 * list position or record id. The first two are not called from within this class.
 */
public class SignInfoActivity extends BaseActivity implements ScanMeterRecordListAdapter.Callback {
    @BindView(R.id.machine)
    TextView tv_machine;
    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.sign)
    TextView tv_sign;
    @BindView(R.id.list)
    RecyclerView rv_list;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_bottom)
    RelativeLayout rv_bottom;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.lv2)
    LinearLayout lv2;
    @BindView(R.id.signOut)
    TextView tv_signOut;
    @BindView(R.id.people)
    TextView tv_people;
    @BindView(R.id.check_people)
    TextView tv_check_people;
    @BindView(R.id.signInfo)
    TextView tv_signInfo;
    @BindView(R.id.sum_unit)
    TextView tv_sum_unit;
    @BindView(R.id.sum_price)
    TextView tv_sum_price;
    /**
     * Each observer is kept so that BaseHttpObserver.disposeObserver can drop a still-running
     * request of the same kind before a new one is created.
     */
    private BaseHttpObserver<String> signOutObserver;
    /**
     * Shared by cancelRecord, deleteEmp and editRecord, so starting any of them disposes whichever
     * of the three is still in flight.
     */
    private BaseHttpObserver<String> requestObserver;
    private BaseHttpObserver<ScanMeterRecordBean> recordObserver;
    private BaseHttpObserver<SignInfoBean> signInfoObserver;
    /**
     * Record count reported by the last response whose total was above zero. A response with a
     * total of zero leaves it unchanged. The load-more handler derives the page count from it.
     */
    private int total;
    /**
     * Company unit setting, read from preferences with a default of 0. In listRecords, values 0, 1
     * and 2 each pick a summary format, and any other value leaves the summary text as it was.
     */
    private int unitMode;
    /**
     * Filled from the sign-in info as the session start and the end of today, and passed to every
     * record request as the date range.
     */
    private String startDate;
    private String endDate;
    /**
     * Page number of the most recent record response, not of the most recent request.
     */
    private int pageIndex;
    /**
     * Accumulates records across pages because listRecords appends to it. Every reload of page 1
     * first replaces it with a new empty list, so stale pages are not kept. It stays null until
     * one of those reloads happens.
     */
    private List<ScanMeterRecordBean.DataBean> records;
    private ScanMeterRecordListAdapter recordAdapter;
    private View editView;
    private Dialog editDialog;
    private Dialog cancelDialog;
    private View cancelDialogView;
    private Dialog deleteDialog;
    private View deleteDialogView;
    private String token;
    private String companyCode;
    /**
     * Session id (msid) taken from the sign-in info. It is sent to ScanSignActivity and used as
     * the record filter. Signing out does not clear it.
     */
    private String signId;
    // 0: not signed in, 1: signed in
    private int signState;
    /**
     * Unit labels read from preferences, with fallbacks. They are used in the edit dialog labels
     * and in every summary line.
     */
    private String pieceUnit;
    private String pairUnit;
    private Dialog empDialog;
    private View empView;
    private EmpListAdapter empAdapter;
    /**
     * Held as fields so that showEditDialog can remove the watchers it added on a previous call
     * before it sets new text. Otherwise a watcher bound to an older position would fire.
     */
    private TextWatcher amountWatcher;
    private TextWatcher partWatcher;
    /**
     * Delegates directly to signOut2. There is no confirmation step.
     */
    @OnClick(R.id.signOut)
    public void signOut1() {
        signOut2();
    }

    /**
     * Opens ScanSignActivity with `type` set to signState. In the signed-in state it also sends
     * the session id as `msid`. A signState other than 0 or 1 does nothing. When the user comes
     * back, onResume reloads the sign-in info, which picks up the new state.
     */
    @OnClick(R.id.sign)
    public void sign() {
        if (signState == 0) {
            Intent intent = new Intent(this, ScanSignActivity.class);
            intent.putExtra("type", signState);
            startActivity(intent);
        } else if (signState == 1) {
            Intent intent = new Intent(this, ScanSignActivity.class);
            intent.putExtra("type", signState);
            intent.putExtra("msid", signId);
            startActivity(intent);
        }
    }

    /**
     * The employee dialog and its adapter already exist from onCreate. loadSignInfo refills the
     * adapter, so this only shows it.
     */
    @OnClick(R.id.check_people)
    public void check_people() {
        empDialog.show();
    }

    /**
     * Preferences must be read before the dialogs are built, because initEditDialog puts pieceUnit
     * and pairUnit into its labels. All dialogs and adapters also exist before onResume calls
     * loadSignInfo, which fills empAdapter. The token defaults to null and the company code to an
     * empty string.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_info);
        ButterKnife.bind(this);
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        unitMode = SpUtils.getInstance(this).getInt("company_unit", 0);
        pieceUnit = SpUtils.getInstance(this).getString("jian", "件");
        pairUnit = SpUtils.getInstance(this).getString("shuang", "双");
        initRefresh();
        initEditDialog();
        initCancelDialog();
        initDeleteDialog();
        initEmpDialog();
        initRecordList();
    }

    /**
     * Reloading on every resume keeps the sign state current after returning from
     * ScanSignActivity, which is not started for a result.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadSignInfo(companyCode);
    }

    /**
     * Edit and delete are switched on separately, each by its own permission being present in
     * LocalPermissionRepository.
     */
    private void initRecordList() {
        recordAdapter = new ScanMeterRecordListAdapter(this);
        recordAdapter.setActivity(this);
        if (LocalPermissionRepository.getInstance().findByPermission("machineScanRecordDelete") != null) {
            recordAdapter.setCanDelete(true);
        } else {
            recordAdapter.setCanDelete(false);
        }
        if (LocalPermissionRepository.getInstance().findByPermission("machineScanRecordEdit") != null) {
            recordAdapter.setCanEdit(true);
        } else {
            recordAdapter.setCanEdit(false);
        }
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(recordAdapter);
    }

    /**
     * The dialog is 196 px narrower than the screen and centred. Only its cancel button is bound
     * here. The confirm button is bound in showDeleteDialog for the chosen employee.
     */
    private void initDeleteDialog() {
        deleteDialogView = View.inflate(this, R.layout.confirm_back, null);
        deleteDialog = new Dialog(this, R.style.BottomDialog);
        deleteDialog.setContentView(deleteDialogView);
        ViewGroup.LayoutParams layoutParams = deleteDialogView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        deleteDialogView.setLayoutParams(layoutParams);
        deleteDialog.getWindow().setGravity(Gravity.CENTER);
        deleteDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv_content = deleteDialogView.findViewById(R.id.content);
        tv_content.setText("确定删除当前员工？");
        TextView cancle = deleteDialogView.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
    }

    /**
     * Uses the same confirm layout as the delete dialog. Its cancel button also calls
     * recordAdapter.reset() before it dismisses. The confirm button is bound in showCancelDialog.
     */
    private void initCancelDialog() {
        cancelDialogView = View.inflate(this, R.layout.confirm_back, null);
        cancelDialog = new Dialog(this, R.style.BottomDialog);
        cancelDialog.setContentView(cancelDialogView);
        ViewGroup.LayoutParams layoutParams = cancelDialogView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        cancelDialogView.setLayoutParams(layoutParams);
        cancelDialog.getWindow().setGravity(Gravity.CENTER);
        cancelDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        cancelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv_content = cancelDialogView.findViewById(R.id.content);
        tv_content.setText("当前记录存在后续扫码记录,若要取消当前记录必须取消后续记录,是否确认取消？");
        TextView cancle = cancelDialogView.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordAdapter.reset();
                cancelDialog.dismiss();
            }
        });
    }

    /**
     * A full-width sheet anchored at the bottom. The three unit labels are set once here, so later
     * changes to the unit preferences show only after the activity is recreated.
     */
    private void initEditDialog() {
        editView = View.inflate(this, R.layout.meter_edit, null);
        editDialog = new Dialog(this, R.style.BottomDialog);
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
            public void onClick(View view) {
                editDialog.dismiss();
            }
        });
        TextView pack_jian = editView.findViewById(R.id.pack_jian);
        TextView pack_shuang = editView.findViewById(R.id.pack_shuang);
        TextView pack_shuang2 = editView.findViewById(R.id.pack_shuang2);
        pack_jian.setText(pieceUnit);
        pack_shuang.setText(pairUnit);
        pack_shuang2.setText(pairUnit);
    }

    /**
     * The width is the screen width minus a third of it, using integer division. For example, 1080
     * px gives 1080 - 360 = 720 px. The window fills the height and is anchored to the end edge.
     */
    private void initEmpDialog() {
        empView = View.inflate(this, R.layout.popup_emp, null);
        empDialog = new Dialog(this, R.style.EndDialog);
        empDialog.setContentView(empView);
        ViewGroup.LayoutParams layoutParams = empView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().widthPixels / 3;
        empDialog.getWindow().setLayout(layoutParams.width, WindowManager.LayoutParams.MATCH_PARENT);
        empDialog.getWindow().setGravity(Gravity.END);
        empDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        empDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView close = empView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                empDialog.dismiss();
            }
        });
        // Deletion of employees is allowed only when the machineEmpDelete permission is present.
        // This adapter's data comes from the sign-in info in loadSignInfo.
        RecyclerView rv_list = empView.findViewById(R.id.list);
        empAdapter = new EmpListAdapter(this);
        empAdapter.setActivity(this);
        if (LocalPermissionRepository.getInstance().findByPermission("machineEmpDelete") != null) {
            empAdapter.setCanDelete(true);
        } else {
            empAdapter.setCanDelete(false);
        }
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(empAdapter);
    }

    /**
     * Pull-to-refresh restarts paging from page 1 with an empty list. Load-more asks for the page
     * after the last one that arrived. Both finish their indicator at once, and the progress
     * dialog from listRecords covers the wait.
     */
    public void initRefresh() {
        ClassicsHeader refreshHeaderView = new ClassicsHeader(this);
        ClassicsFooter refreshFooterView = new ClassicsFooter(this);
        refreshLayout.setRefreshHeader(refreshHeaderView);
        refreshLayout.setRefreshFooter(refreshFooterView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshController) {
                // A fresh list is needed because listRecords appends each page to `records`.
                records = new ArrayList<>();
                reloadRecords(1);
                refreshController.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshController) {
                // 10 records per page
                int totalPage = total / 10;
                // This is the ceiling of total / 10. For example, total 25 gives 25 / 10 = 2, and
                // the remainder of 5 raises it to 3 pages.
                if (total % 10 > 0) {
                    totalPage++;
                }
                // pageIndex is the page most recently loaded. When the next one would pass the
                // last page, only a toast is shown and no request is sent.
                if (pageIndex + 1 > totalPage) {
                    ToastUtils.show("暂无更多！");
                } else {
                    reloadRecords(pageIndex + 1);
                }
                refreshController.finishLoadMore();
            }
        });
    }

    /**
     * The page size "10" must match the 10 used in onLoadMore, or the page count there would be
     * wrong. The only filters set are the session id and the date range, and every other filter is
     * sent as an empty string. The parameter shadows the `pageIndex` field, which is updated only
     * when the response arrives.
     */
    private void reloadRecords(int pageIndex) {
        listRecords(token, pageIndex, "10", "", "", signId, "", startDate, endDate, "", "", "", "", "", "", "", "", "", "", "", "");
    }

    public void back(View view) {
        finish();
    }

    /**
     * Takes the company code as a parameter, but every caller here passes the field. An msid of
     * "0" means there is no open session. Any other msid is treated as an open session whose
     * records are then loaded.
     */
    public void loadSignInfo(String companyCode) {
        showProgress("");
        BaseHttpObserver.disposeObserver(signInfoObserver);
        signInfoObserver = new BaseHttpObserver<SignInfoBean>() {
            @Override
            public void next(SignInfoBean signInfoBean, int count) {
                if (signInfoBean.getMsid().equals("0")) {
                    tv_signInfo.setText("未签到");
                    tv_signInfo.setTextColor(getResources().getColor(R.color.red_FF0014));
                    tv_signOut.setVisibility(View.GONE);
                    tv_people.setText("0");
                    tv_check_people.setVisibility(View.GONE);
                    lv2.setVisibility(View.GONE);
                    signState = 0;
                    tv_sign.setText("签到");
                    // While not signed in, the sign button is enabled by the machineSignIn
                    // permission. In the signed-in branch it becomes the scan button and depends
                    // on machineScan instead.
                    if (LocalPermissionRepository.getInstance().findByPermission("machineSignIn") != null) {
                        tv_sign.setEnabled(true);
                    } else {
                        tv_sign.setEnabled(false);
                    }
                    // No record request is made in this state, so `records`, `total` and
                    // `pageIndex` keep whatever values they last had.
                    refreshLayout.setVisibility(View.GONE);
                    rv_bottom.setVisibility(View.GONE);
                } else {
                    tv_signInfo.setText("已签到");
                    tv_signInfo.setTextColor(getResources().getColor(R.color.blue_2E6BE6));
                    tv_signOut.setVisibility(View.VISIBLE);
                    // The people count is the number of employees in the response, and the same
                    // list feeds the employee dialog below.
                    tv_people.setText("" + signInfoBean.getEmps().size());
                    tv_check_people.setVisibility(View.VISIBLE);
                    lv2.setVisibility(View.VISIBLE);
                    tv_machine.setText(signInfoBean.getName());
                    tv_date.setText(signInfoBean.getStart());
                    startDate = signInfoBean.getStart();
                    // The end of the range is today's date string followed by " 23:59", so the
                    // query covers the session start through the end of today.
                    endDate = DateUtils.getToday("-", "-", "") + " 23:59";
                    // signId, startDate and endDate must all be set before reloadRecords, which
                    // reads them to build the request.
                    signId = signInfoBean.getMsid();
                    signState = 1;
                    tv_sign.setText("计件");
                    empAdapter.setData(signInfoBean.getEmps());
                    empAdapter.notifyDataSetChanged();
                    if (LocalPermissionRepository.getInstance().findByPermission("machineScan") != null) {
                        tv_sign.setEnabled(true);
                    } else {
                        tv_sign.setEnabled(false);
                    }
                    if (LocalPermissionRepository.getInstance().findByPermission("machineSignOut") != null) {
                        tv_signOut.setEnabled(true);
                    } else {
                        tv_signOut.setEnabled(false);
                    }
                    refreshLayout.setVisibility(View.VISIBLE);
                    // Resets the list before requesting page 1, because listRecords appends to it.
                    records = new ArrayList<>();
                    reloadRecords(1);
                }
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException error) {
                ToastUtils.show(error.toString());
            }
        };
        MeterManagerModel.getInstance().signInfo(token, companyCode, signInfoObserver);
    }

    /**
     * On success, shows the server message and switches the labels and signState to the
     * not-signed-in state locally. It does not fetch the sign-in info again.
     */
    public void signOut2() {
        showProgress("");
        BaseHttpObserver.disposeObserver(signOutObserver);
        signOutObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String msg, int count) {
                ToastUtils.show(msg);
                tv_signInfo.setText("未签到");
                tv_signInfo.setTextColor(getResources().getColor(R.color.red_FF0014));
                tv_signOut.setVisibility(View.GONE);
                tv_people.setText("0");
                tv_check_people.setVisibility(View.GONE);
                lv2.setVisibility(View.GONE);
                signState = 0;
                tv_sign.setText("签到");
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException error) {
                ToastUtils.show(error.toString());
            }
        };
        MeterManagerModel.getInstance().signOut(token, signOutObserver);
    }

    /**
     * Passes every filter straight through to the model, with the page number turned into a
     * string. The response handler updates the paging state and fills in the list, the empty view
     * and the summary line.
     */
    public void listRecords(String token, int pageIndex, String pageSize, String pieceId, String pieceNum, String msid,
                            String empCode, String startDate, String endDate, String store, String updateTime,
                            String spid, String pid, String cid, String after, String searchStartDate, String searchEndDate,
                            String color, String size, String key, String oid) {
        showProgress("");
        BaseHttpObserver.disposeObserver(recordObserver);
        recordObserver = new BaseHttpObserver<ScanMeterRecordBean>() {

            @Override
            public void next(ScanMeterRecordBean scanMeterRecordBean, int count) {
                // The page is stored when its response arrives, and the load-more handler reads it.
                SignInfoActivity.this.pageIndex = pageIndex;
                // Only a positive total updates `total` and appends this page to `records`. The
                // adapter then receives the whole accumulated list and not only the new page.
                if (scanMeterRecordBean.getTotal() > 0) {
                    total = scanMeterRecordBean.getTotal();
                    for (ScanMeterRecordBean.DataBean record : scanMeterRecordBean.getData()) {
                        records.add(record);
                    }
                    recordAdapter.setData(records);
                    recordAdapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                    rv_bottom.setVisibility(View.VISIBLE);
                    // Mode 0 shows pieces equal to pairs, for example "共" + 3 + pieceUnit + "=" +
                    // 36 + pairUnit. Mode 1 shows only pairs. Mode 2 adds the loose parts after
                    // the pieces, before the "=" and the pair total.
                    if (unitMode == 0) {
                        tv_sum_unit.setText("共" + scanMeterRecordBean.getSumAmount() + pieceUnit
                                + "=" + scanMeterRecordBean.getSumUnit() + pairUnit);
                    } else if (unitMode == 1) {
                        tv_sum_unit.setText("共" + scanMeterRecordBean.getSumUnit() + pairUnit);
                    } else if (unitMode == 2) {
                        tv_sum_unit.setText("共" + scanMeterRecordBean.getSumAmount() + pieceUnit + scanMeterRecordBean.getSumParts() + pairUnit
                                + "=" + scanMeterRecordBean.getSumUnit() + pairUnit);
                    }
                    // Rounds and formats the price, then splits it at the first '.'. The integer
                    // part is grouped by formatThousands and the fractional part is reattached.
                    // For example, if formatPrice gives "12345.60", the parts are 12345 and ".60".
                    // The formatted string is expected to contain a '.'.
                    String s = StringUtils.formatPrice(StringUtils.roundPrice(Float.parseFloat(scanMeterRecordBean.getSumPrice())));
                    String sum1 = StringUtils.formatThousands(Long.parseLong(s.substring(0, s.indexOf("."))));
                    String sum = sum1 + s.substring(s.indexOf("."));
                    tv_sum_price.setText("合计：￥" + sum);
                } else {
                    // With no records, the list and the bottom bar are hidden. The summary shows
                    // zeros, except that mode 0 still shows the sumUnit from the response.
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_bottom.setVisibility(View.GONE);
                    rv_list.setVisibility(View.GONE);
                    if (unitMode == 0) {
                        tv_sum_unit.setText("共0" + pieceUnit + "=" + scanMeterRecordBean.getSumUnit() + pairUnit);
                    } else if (unitMode == 1) {
                        tv_sum_unit.setText("共0" + pairUnit);
                    } else if (unitMode == 2) {
                        tv_sum_unit.setText("共0" + pieceUnit + "0" + pairUnit + "=0" + pairUnit);
                    }
                    tv_sum_price.setText("合计：￥0.00");
                }
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException error) {
                ToastUtils.show(error.toString());
            }
        };
        MeterManagerModel.getInstance().listMachineScanRecord(token, "" + pageIndex, pageSize,
                pieceId, pieceNum, msid, empCode, startDate, endDate, store, updateTime, spid, pid,
                cid, after, searchStartDate, searchEndDate, color, size, key, oid, recordObserver);
    }

    /**
     * A reply of "1" or "2" counts as cancelled. It closes the confirmation dialog, resets the
     * adapter and reloads page 1. Any other reply opens the cancel confirmation for the same
     * position, whose confirm button resends the request with type "1".
     */
    public void cancelRecord(String msrId, String type, int position) {
        showProgress("");
        BaseHttpObserver.disposeObserver(requestObserver);
        requestObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String msg, int count) {
                if (msg.equals("1") || msg.equals("2")) {
                    cancelDialog.dismiss();
                    recordAdapter.reset();
                    ToastUtils.show("取消成功！");
                    records = new ArrayList<>();
                    reloadRecords(1);
                } else {
                    showCancelDialog(position);
                }
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException error) {
                ToastUtils.show(error.toString());
            }
        };
        MeterManagerModel.getInstance().cancelMachineScanRecord(token, msrId, type, requestObserver);
    }

    /**
     * On success, closes both the employee list and the delete confirmation. It then reloads the
     * sign-in info, which refreshes the employee list, the head count and page 1 of the records.
     */
    public void deleteEmp(String id) {
        showProgress("");
        BaseHttpObserver.disposeObserver(requestObserver);
        requestObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String msg, int count) {
                ToastUtils.show("删除成功！");
                empDialog.dismiss();
                deleteDialog.dismiss();
                loadSignInfo(companyCode);
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException error) {
                ToastUtils.show(error.toString());
            }
        };
        MeterManagerModel.getInstance().deleteScheduleEmp(token, id, requestObserver);
    }

    /**
     * The `token` parameter shadows the field, and showEditDialog passes the field in. On success
     * the list is rebuilt from page 1 before the dialog closes.
     */
    public void editRecord(String token, String msrId, String unitPrice, String unitPrice2, String number,
                           String plid, String splid) {
        showProgress("");
        BaseHttpObserver.disposeObserver(requestObserver);
        requestObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String msg, int count) {
                ToastUtils.show("编辑成功！");
                records = new ArrayList<>();
                reloadRecords(1);
                editDialog.dismiss();
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException error) {
                ToastUtils.show(error.toString());
            }
        };
        MeterManagerModel.getInstance().editMachineScanRecord(token, msrId, unitPrice, unitPrice2, number, plid, splid, requestObserver);
    }

    /**
     * The confirm button is rebound on each call because the dialog is shared. The record id is
     * read from the adapter's data at click time, using the position that was given.
     */
    private void showCancelDialog(int position) {
        TextView cancle = cancelDialogView.findViewById(R.id.confirm);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelRecord("" + recordAdapter.getData().get(position).getId(), "1", position);
            }
        });
        cancelDialog.show();
    }

    /**
     * Fills the shared edit sheet from the record at `position` in the adapter's data, and wires
     * its steppers and watchers to that same position. The confirm button then sends the two
     * prices and the final pair total.
     */
    public void showEditDialog(int position) {
        TextView name = editView.findViewById(R.id.pname);
        name.setText(recordAdapter.getData().get(position).getPname());
        TextView number = editView.findViewById(R.id.number);
        number.setText(recordAdapter.getData().get(position).getPnumber() + " | " + recordAdapter.getData().get(position).getPunit() + pairUnit + "/" + pieceUnit);
        TextView color_size = editView.findViewById(R.id.select);
        color_size.setText((StringUtils.isEmpty(recordAdapter.getData().get(position).getColor()) ? "默认" : recordAdapter.getData().get(position).getColor()) + "/" + (StringUtils.isEmpty(recordAdapter.getData().get(position).getSize()) ? "默认" : recordAdapter.getData().get(position).getSize()));
        EditText price = editView.findViewById(R.id.price);
        RelativeLayout rv_price1 = editView.findViewById(R.id.rv_price1);
        View line = editView.findViewById(R.id.line);
        // The first price row is hidden when the value is empty. The second price row below is
        // decided by null alone, and a non-null value is parsed as a float.
        if (StringUtils.isEmpty(recordAdapter.getData().get(position).getPrice1())) {
            price.setText("");
            rv_price1.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            price.setText(StringUtils.formatPrice(StringUtils.roundPrice(Float.parseFloat(recordAdapter.getData().get(position).getPrice1()))));
            rv_price1.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        EditText price2 = editView.findViewById(R.id.price2);
        RelativeLayout rv_price2 = editView.findViewById(R.id.rv_price2);
        View line2 = editView.findViewById(R.id.view);
        if (recordAdapter.getData().get(position).getPrice2() != null) {
            price2.setText(StringUtils.formatPrice(StringUtils.roundPrice(Float.parseFloat(recordAdapter.getData().get(position).getPrice2()))));
            rv_price2.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        } else {
            price2.setText("");
            rv_price2.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }
        // Hides the piece/part rows and shows only the pair-count row. The piece and part controls
        // are still filled and wired below.
        LinearLayout lv2 = editView.findViewById(R.id.lv2);
        LinearLayout lv3 = editView.findViewById(R.id.lv3);
        LinearLayout unit_shuang = editView.findViewById(R.id.unit_shuang);
        lv2.setVisibility(View.GONE);
        lv3.setVisibility(View.GONE);
        unit_shuang.setVisibility(View.VISIBLE);
        // Splits the record's pair count into whole pieces and loose pairs using punit, which must
        // be non-zero. For example, unit -25 with punit 12 gives shuang 25, jian 2 and geshu 1.
        int shuang = Math.abs(recordAdapter.getData().get(position).getUnit());
        int jian = shuang / recordAdapter.getData().get(position).getPunit();
        int geshu = shuang % recordAdapter.getData().get(position).getPunit();
        TextView sum_unit = editView.findViewById(R.id.sum_unit);
        EditText amount = editView.findViewById(R.id.amount);
        EditText part = editView.findViewById(R.id.part);
        // Removes the earlier watchers before the setText calls below, so that text set for this
        // record does not run watchers bound to a previous position.
        amount.removeTextChangedListener(amountWatcher);
        part.removeTextChangedListener(partWatcher);
        amount.setText("" + jian);
        TextView jian1 = editView.findViewById(R.id.jian1);
        // Stops at zero with a toast. Otherwise the total becomes amount × punit + part. For
        // example, 2 pieces and 1 part with punit 12 drops to 1 × 12 + 1 = 13.
        jian1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int amount1 = Integer.parseInt(amount.getText().toString());
                amount1--;
                if (amount1 < 0) {
                    ToastUtils.show("数量不可小于0！");
                } else {
                    amount.setText("" + amount1);
                    int sum = amount1 * recordAdapter.getData().get(position).getPunit() + Integer.parseInt(part.getText().toString());
                    sum_unit.setText("" + sum);
                }
            }
        });
        TextView add = editView.findViewById(R.id.add1);
        // Has no upper bound and recomputes the total the same way. For example, 2 pieces and 1
        // part with punit 12 rise to 3 × 12 + 1 = 37.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int amount1 = Integer.parseInt(amount.getText().toString());
                amount1++;
                amount.setText("" + amount1);
                int sum = amount1 * recordAdapter.getData().get(position).getPunit() + Integer.parseInt(part.getText().toString());
                sum_unit.setText("" + sum);
            }
        });
        part.setText("" + geshu);
        TextView jian2 = editView.findViewById(R.id.jian2);
        // Works like the piece stepper on the loose part count, also stopping at zero. For
        // example, 2 pieces and 1 part with punit 12 drop to 2 × 12 + 0 = 24.
        jian2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int amount1 = Integer.parseInt(part.getText().toString());
                amount1--;
                if (amount1 < 0) {
                    ToastUtils.show("数量不可小于0！");
                } else {
                    part.setText("" + amount1);
                    int sum = Integer.parseInt(amount.getText().toString()) * recordAdapter.getData().get(position).getPunit() + amount1;
                    sum_unit.setText("" + sum);
                }
            }
        });
        TextView add2 = editView.findViewById(R.id.add2);
        add2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int amount1 = Integer.parseInt(part.getText().toString());
                amount1++;
                part.setText("" + amount1);
                int sum = Integer.parseInt(amount.getText().toString()) * recordAdapter.getData().get(position).getPunit() + amount1;
                sum_unit.setText("" + sum);
            }
        });
        // In the visible pair-count editor, the total is the typed or stepped value itself, with
        // no conversion through punit. The steppers read it with StringUtils.parseCount.
        EditText amount2 = editView.findViewById(R.id.shuang);
        amount2.setText("" + shuang);
        TextView jian3 = editView.findViewById(R.id.jian3);
        jian3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int amount2_ = StringUtils.parseCount(amount2.getText().toString());
                amount2_--;
                if (amount2_ < 0) {
                    ToastUtils.show("数量不可小于0！");
                } else {
                    amount2.setText("" + amount2_);
                    sum_unit.setText("" + amount2_);
                }
            }
        });
        TextView add3 = editView.findViewById(R.id.add3);
        add3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int amount2_ = StringUtils.parseCount(amount2.getText().toString());
                amount2_++;
                amount2.setText("" + amount2_);
                sum_unit.setText("" + amount2_);
            }
        });
        // Recomputes the total while the piece count is typed. Empty text is skipped, so clearing
        // the field leaves the last total shown.
        amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty("" + s)) {
                    int amount1 = Integer.parseInt("" + s);
                    int sum = amount1 * recordAdapter.getData().get(position).getPunit() + StringUtils.parseCount(part.getText().toString());
                    sum_unit.setText("" + sum);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        amount.addTextChangedListener(amountWatcher);
        partWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty("" + s)) {
                    int sum = Integer.parseInt(amount.getText().toString()) * recordAdapter.getData().get(position).getPunit() + Integer.parseInt("" + s);
                    sum_unit.setText("" + sum);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        part.addTextChangedListener(partWatcher);
        // Copies any non-empty pair count straight into the total. This watcher is anonymous, so
        // it is never removed.
        amount2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty("" + s)) {
                    sum_unit.setText("" + s);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Resets the total to the record's own pair count after all the setText calls above, so
        // the dialog opens with the stored value.
        sum_unit.setText("" + shuang);
        TextView confirm = editView.findViewById(R.id.confirm);
        // The value sent as `number` is the current total text, and the product ids come from the
        // same record at `position`.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editRecord(token, recordAdapter.getData().get(position).getId(),
                        price.getText().toString(),
                        price2.getText().toString(),
                        sum_unit.getText().toString(),
                        recordAdapter.getData().get(position).getPid(),
                        recordAdapter.getData().get(position).getSpid());
            }
        });
        editDialog.show();
    }

    /**
     * Here `position` indexes the employee adapter's data, not the record list. The employee's
     * mseid is read when confirm is clicked and sent to deleteEmp.
     */
    public void showDeleteDialog(int position) {
        TextView confirm = deleteDialogView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteEmp("" + empAdapter.getData().get(position).getMseid());
            }
        });
        deleteDialog.show();
    }
}
