/*
 * Shows one approval record fetched by id and lets the user delete, edit or audit it. Each of
 * those buttons is shown only when the local permission store holds the matching permission.
 * onCreate binds views, reads the saved token and the "id" extra, and builds the three list
 * adapters and two dialogs once; onResume then calls loadDetail, whose observer fills every view
 * from the returned bean. The delete and audit dialogs feed requestDelete and requestAudit, which
 * share one observer field, so a new request disposes the previous one. A successful audit reloads
 * the detail, while a successful delete or the back action returns result code 1 and finishes.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Approve;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.ApproveFileListAdapter;
import com.jalmeria.shoes2.A25175Adapter.ApproveLogListAdapter;
import com.jalmeria.shoes2.A25175Adapter.ApproveSendEmpListAdapter;
import com.jalmeria.shoes2.A25175Bean.Approve.ApproveDetailBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.ApproveManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApproveDetailActivity extends BaseActivity {

    @BindView(R.id.logInfoList)
    RecyclerView rv_logInfoList;

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.lv_appfname)
    LinearLayout lv_appfname;
    @BindView(R.id.tv_appfname)
    TextView tv_appfname;
    @BindView(R.id.lv_account)
    LinearLayout lv_account;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.sendEmpList)
    RecyclerView rv_sendEmpList;

    @BindView(R.id.tv_matter)
    TextView tv_matter;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.delete)
    TextView tv_delete;
    @BindView(R.id.edit)
    TextView tv_edit;
    @BindView(R.id.check)
    TextView tv_check;
    @BindView(R.id.fileList)
    RecyclerView rv_fileList;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_typeName)
    TextView tv_typeName;
    @BindView(R.id.tv_ename)
    TextView tv_ename;
    @BindView(R.id.lv_amount)
    LinearLayout lv_amount;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_ttype)
    TextView tv_ttype;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.tv_empty2)
    TextView tv_empty2;
    @BindView(R.id.tv_empty3)
    TextView tv_empty3;


    private ApproveFileListAdapter fileListAdapter;
    private ApproveLogListAdapter logListAdapter;
    private ApproveSendEmpListAdapter sendEmpListAdapter;
    /**
     * Holds copies of the record's files carrying the full download path; it is replaced by a new
     * list on each load that has files and handed to fileListAdapter.
     */
    private List<ApproveDetailBean.FileListBean> fileList = new ArrayList<>();
    private List<ApproveDetailBean.LogInfoBean> logInfoList = new ArrayList<>();

    /**
     * token comes from shared preferences in onCreate and approveId from the launching intent;
     * approveNum is filled from the loaded bean and prefills the number field of the audit dialog.
     */
    private String token, approveId, approveNum;
    /**
     * String form of the bean's ttype, e.g. "0" or "1", set on each load; showCheckDialog compares
     * it with "0".
     */
    private String approveType;

    /**
     * Each dialog and its view are built once in onCreate and reused; the show methods only rebind
     * the button listeners before showing.
     */
    private Dialog deleteDialog, checkDialog;
    private View deleteDialogView, checkDialogView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_detail);
        ButterKnife.bind(this);
        // The token may be null if nothing is stored under that key; it is passed unchanged to
        // every request.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        approveId = getIntent().getStringExtra("id");
        // A non-null lookup result means the user holds the permission, so the matching button is
        // shown; otherwise it is removed from the layout with GONE.
        if (LocalPermissionRepository.getInstance().findByPermission("approveDelete") != null) {
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            tv_delete.setVisibility(View.GONE);
        }
        if (LocalPermissionRepository.getInstance().findByPermission("approveEdit") != null) {
            tv_edit.setVisibility(View.VISIBLE);
        } else {
            tv_edit.setVisibility(View.GONE);
        }
        if (LocalPermissionRepository.getInstance().findByPermission("approveAudit") != null) {
            tv_check.setVisibility(View.VISIBLE);
        } else {
            tv_check.setVisibility(View.GONE);
        }
        // The adapters must exist before onResume triggers loadDetail, because the observer writes
        // into them.
        initRecyclerViews();
        initDeleteDialog();
        initCheckDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the edit screen, so changes made there
        // show up without extra handling.
        loadDetail(token, approveId);
    }

    /**
     * Kept so that a reload can dispose the previous subscription before starting a new one.
     */
    private BaseHttpObserver<ApproveDetailBean> detailObserver;

    private void loadDetail(String token, String approveId) {
        showLoading("");
        // Disposing the earlier observer first keeps a slower earlier response from overwriting a
        // newer one; the loading indicator is dismissed in complete.
        BaseHttpObserver.disposeObserver(detailObserver);
        detailObserver = new BaseHttpObserver<ApproveDetailBean>() {
            @Override
            public void next(ApproveDetailBean bean, int count) {
                // State codes map to a label and colour pair: 0 pending, 1 in progress, 2
                // completed, 3 rejected, 4 in effect; any other value leaves the badge as it was.
                if (bean.getState() == 0) {
                    tv_state.setText("未处理");
                    tv_state.setBackground(getResources().getDrawable(R.drawable.bg_border_50dp_yellow_fff2e5));
                    tv_state.setTextColor(getResources().getColor(R.color.yellow_FF8C19));
                } else if (bean.getState() == 1) {
                    tv_state.setText("审批中");
                    tv_state.setTextColor(getResources().getColor(R.color.blue_2E6BE6));
                    tv_state.setBackground(getResources().getDrawable(R.drawable.bg_border_50dp_blue_e5eeff));
                } else if (bean.getState() == 2) {
                    tv_state.setText("审批完成");
                    tv_state.setTextColor(getResources().getColor(R.color.green_13CFA0));
                    tv_state.setBackground(getResources().getDrawable(R.drawable.bg_border_50dp_green_e7faf0));
                    // A completed record can no longer be audited or edited, so both buttons are
                    // hidden; no other branch shows them again, so they stay hidden for the rest
                    // of this screen's life.
                    tv_check.setVisibility(View.GONE);
                    tv_edit.setVisibility(View.GONE);
                } else if (bean.getState() == 3) {
                    tv_state.setText("未通过");
                    tv_state.setBackground(getResources().getDrawable(R.drawable.bg_border_50dp_red_ffe0e3));
                    tv_state.setTextColor(getResources().getColor(R.color.red_FF0014));
                } else if (bean.getState() == 4) {
                    tv_state.setText("已生效");
                    tv_state.setTextColor(getResources().getColor(R.color.green_13CFA0));
                    tv_state.setBackground(getResources().getDrawable(R.drawable.bg_border_50dp_green_e7faf0));
                }
                tv_typeName.setText(bean.getTypename());

                String start = bean.getStart();
                String end = bean.getEnd();

                // Concatenating with an empty string turns the numeric ttype into text, e.g. 0
                // becomes "0", for the comparison in showCheckDialog.
                approveType = bean.getTtype() + "";
                approveNum = bean.getNum();

                // Type 0 shows a time range, the start and end joined by a separator word, and
                // hides the amount row; type 1 shows only the start time plus the amount. Other
                // values leave these views untouched.
                if (bean.getTtype() == 0) {
                    lv_amount.setVisibility(View.GONE);
                    tv_time.setText(start + "至" + end);
                    tv_ttype.setText("系数");
                } else if (bean.getTtype() == 1) {
                    lv_amount.setVisibility(View.VISIBLE);
                    tv_time.setText(start);
                    tv_amount.setText(bean.getAmount());
                    tv_ttype.setText("自定义");
                }

                // Empty matter, content and remark all fall back to the same placeholder text.
                tv_matter.setText(StringUtils.isEmpty(bean.getMatter()) ? "无" : bean.getMatter());
                if (StringUtils.isEmpty(bean.getContent())) {
                    webview.loadData("无", "text/html;charset=UTF-8", null);
                } else {
                    // Adds an inline style to every img and iframe opening tag so embedded media
                    // are scaled down to the WebView width instead of overflowing it.
                    String html = bean.getContent().replace("<img","<img style='max-width:100%;height:auto;'")
                            .replace("<iframe","<iframe style='max-width:100%;height:auto;'");
                    webview.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                }
                tv_remark.setText(StringUtils.isEmpty(bean.getRemark()) ? "无" : bean.getRemark());
                // Files are copied rather than shown directly so that each stored relative path
                // can be prefixed with the fixed file server base address, which the item click
                // later opens.
                if (bean.getFileList().size() > 0) {
                    fileList = new ArrayList<>();
                    for (ApproveDetailBean.FileListBean fileListBean : bean.getFileList()) {
                        ApproveDetailBean.FileListBean file = new ApproveDetailBean.FileListBean();
                        file.setId(fileListBean.getId());
                        file.setName(fileListBean.getName());
                        file.setPath("http://files.example/shoes/" + fileListBean.getPath());
                        fileList.add(file);
                    }
                    fileListAdapter.setFileList(fileList);
                    fileListAdapter.notifyDataSetChanged();
                    rv_fileList.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                } else {
                    rv_fileList.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                }
                if (bean.getLogInfo().size() > 0) {
                    // Reverses the bean's log list in place before display, so the adapter shows
                    // the entries in the opposite order to the server response.
                    Collections.reverse(bean.getLogInfo());
                    logListAdapter.setLogList(bean.getLogInfo());
                    logListAdapter.notifyDataSetChanged();
                    rv_logInfoList.setVisibility(View.VISIBLE);
                    tv_empty2.setVisibility(View.GONE);
                } else {
                    rv_logInfoList.setVisibility(View.GONE);
                    tv_empty2.setVisibility(View.VISIBLE);
                }

                // Only the first name part is checked; when it is present, the three parts are
                // joined with slashes even if the other two are empty.
                if (StringUtils.isEmpty(bean.getCname())) {
                    lv_appfname.setVisibility(View.GONE);
                } else {
                    lv_appfname.setVisibility(View.VISIBLE);
                    tv_appfname.setText(bean.getCname() + "/" + bean.getFpname() + "/" + bean.getFname());
                }

                if (StringUtils.isEmpty(bean.getAccount())) {
                    lv_account.setVisibility(View.GONE);
                } else {
                    lv_account.setVisibility(View.VISIBLE);
                    tv_account.setText(bean.getAccount());
                }


                // Copy recipients go into a horizontal list, or a placeholder is shown when there
                // are none.
                if (bean.getSendEmp().size() > 0) {
                    rv_sendEmpList.setVisibility(View.VISIBLE);
                    tv_empty3.setVisibility(View.GONE);
                    sendEmpListAdapter.setSendEmpList(bean.getSendEmp());
                    sendEmpListAdapter.notifyDataSetChanged();
                } else {
                    rv_sendEmpList.setVisibility(View.GONE);
                    tv_empty3.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void error(ApiException ex) {
                // Errors only show a toast; the views keep whatever an earlier load put there.
                ToastUtils.show(ex.toString());
            }
        };
        ApproveManagerModel.getInstance().getApproveDetail(token, approveId, detailObserver);
    }

    /**
     * 组件初始化
     */
    private void initRecyclerViews() {
        // File items are read-only here, which is why onDeleteClick below does nothing.
        fileListAdapter = new ApproveFileListAdapter(this);
        fileListAdapter.setEditable(false);
        rv_fileList.setLayoutManager(new LinearLayoutManager(this));
        rv_fileList.setAdapter(fileListAdapter);
        //点击事件
        fileListAdapter.setOnItemClickListener(new ApproveFileListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // getChildAdapterPosition returns -1 when the view is no longer bound to an
                // adapter item, so such a click is ignored rather than indexing the list with it.
                int position = rv_fileList.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The path already carries the base address added in loadDetail, so the system
                // picks an app that can open that address.
                Uri content_url = Uri.parse(fileListAdapter.getFileList().get(position).getPath());
                intent.setData(content_url);
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(View view) {

            }
        });
        logListAdapter = new ApproveLogListAdapter(this);
        rv_logInfoList.setLayoutManager(new LinearLayoutManager(this));
        rv_logInfoList.setAdapter(logListAdapter);

        sendEmpListAdapter = new ApproveSendEmpListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_sendEmpList.setLayoutManager(linearLayoutManager);
        rv_sendEmpList.setAdapter(sendEmpListAdapter);
    }

    /**
     * 初始化删除Dialog
     */
    private void initDeleteDialog() {
        deleteDialogView = View.inflate(ApproveDetailActivity.this, R.layout.confirm_back, null);
        deleteDialog = new Dialog(ApproveDetailActivity.this, R.style.BottomDialog);
        deleteDialog.setContentView(deleteDialogView);

        // The content view's width becomes the screen width minus 196 pixels, e.g. 1080 becomes
        // 884, and the window is centred with a transparent background so only the layout's own
        // shape shows.
        ViewGroup.LayoutParams layoutParams = deleteDialogView.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;

        layoutParams.width = width - 196;
        deleteDialogView.setLayoutParams(layoutParams);
        deleteDialog.getWindow().setGravity(Gravity.CENTER);
        deleteDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv_content = deleteDialogView.findViewById(R.id.content);
        // Only the cancel button is wired here; the confirm listener is attached in
        // showDeleteDialog, where the id to delete is known.
        tv_content.setText("当前项将被删除，删除后不可恢复。是否确定删除？");
        TextView tv_cancle = deleteDialogView.findViewById(R.id.cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
    }

    /**
     * 初始化审核Dialog
     */
    private void initCheckDialog() {
        checkDialogView = View.inflate(ApproveDetailActivity.this, R.layout.confirm_check, null);
        checkDialog = new Dialog(ApproveDetailActivity.this, R.style.BottomDialog);
        checkDialog.setContentView(checkDialogView);

        ViewGroup.LayoutParams layoutParams = checkDialogView.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;

        // Sized the same way as the delete dialog; its confirm and cancel listeners are attached
        // in showCheckDialog each time it opens.
        layoutParams.width = width - 196;
        checkDialogView.setLayoutParams(layoutParams);
        checkDialog.getWindow().setGravity(Gravity.CENTER);
        checkDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        checkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Shared by audit and delete, so starting one request disposes any pending subscription of the
     * other.
     */
    private BaseHttpObserver<String> operationObserver;

    private void requestAudit(String token,
                              String id,
                              String num,
                              String remark,
                              String pass) {
        showLoading("");
        BaseHttpObserver.disposeObserver(operationObserver);
        operationObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String bean, int count) {
                // The server answers "1" on success; any other string shows the failure message,
                // but in both cases the dialog is closed and the detail reloaded.
                ToastUtils.show(bean.equals("1") ? "审批成功！" : "无法审批当前程序！");
                checkDialog.dismiss();
                // Uses the token passed in and the approveId field, which here are the same values
                // onResume uses.
                loadDetail(token, approveId);
            }

            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void error(ApiException ex) {
                ToastUtils.show(ex.toString());
            }
        };
        ApproveManagerModel.getInstance().passApprove(token, id, num, remark, pass, operationObserver);
    }

    private void requestDelete(String token, String id) {
        showLoading("");
        BaseHttpObserver.disposeObserver(operationObserver);
        operationObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String bean, int count) {
                ToastUtils.show("删除成功！");
                deleteDialog.dismiss();
                Intent data = new Intent();
                // Result code 1 tells the calling screen to expect a change; back sends the same
                // code, so the caller cannot tell a delete from a plain return by the code alone.
                setResult(1, data);
                finish();
            }

            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void error(ApiException ex) {
                ToastUtils.show(ex.toString());
            }
        };
        ApproveManagerModel.getInstance().deleteApprove(token, id, operationObserver);
    }

    /**
     * Returns result code 1 with an empty intent and closes the screen, matching what a successful
     * delete returns.
     */
    public void back(View view) {
        Intent data = new Intent();
        setResult(1, data);
        finish();
    }

    @OnClick(R.id.delete)
    public void delete() {
        showDeleteDialog(approveId);
    }

    @OnClick(R.id.edit)
    public void edit() {
        Intent intent = new Intent(this, ApproveAddActivity.class);
        intent.putExtra("id", approveId);
        intent.putExtra("isEdit", true);
        // Request code 1; the detail is refreshed by onResume when the edit screen closes.
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.check)
    public void check() {
        // approveType is null until the first load succeeds, in which case the number row stays
        // hidden.
        showCheckDialog(approveId, approveType);
    }

    public void showCheckDialog(String id, String ttype) {
        // These views come from the dialog view inflated once in initCheckDialog, so text typed in
        // the comment field stays between openings.
        MyEditText et_num = checkDialogView.findViewById(R.id.et_num);
        MyEditText et_comment = checkDialogView.findViewById(R.id.et_comment);
        LinearLayout lv_num = checkDialogView.findViewById(R.id.lv_num);
        // Only type 0 records ask for a number, prefilled with the record's current num; for other
        // types the hidden field's text is still sent with the request.
        if ("0".equals(ttype)) {
            lv_num.setVisibility(View.VISIBLE);
            et_num.setText(approveNum);
        } else {
            lv_num.setVisibility(View.GONE);
        }
        TextView tv_confirm3 = checkDialogView.findViewById(R.id.confirm);
        // Confirm sends pass "1" and cancel sends pass "0", so the cancel button submits the audit
        // as a rejection rather than just closing the dialog.
        tv_confirm3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAudit(token, id, et_num.getText().toString(), et_comment.getText().toString(), "1");
            }
        });

        TextView tv_cancle3 = checkDialogView.findViewById(R.id.cancle);
        tv_cancle3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAudit(token, id, et_num.getText().toString(), et_comment.getText().toString(), "0");
            }
        });
        checkDialog.show();
    }

    @Override
    public void showDeleteDialog(String id) {
        TextView tv_confirm = deleteDialogView.findViewById(R.id.confirm);
        // The listener is replaced on each show so that it captures the id passed in.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDelete(token, id);
            }
        });
        deleteDialog.show();
    }
}
