/*
 * Shows one approval record fetched by its id and lets the user delete it, open it for editing, or
 * pass or reject it. Each of those three buttons is shown only when a matching permission entry
 * exists. onCreate reads the token and id and builds the three lists and two dialogs once.
 * onResume then requests the detail on every resume, and the observer's next callback fills the
 * views. The delete and audit dialogs are reused on each tap and share one result observer; an
 * audit reply reloads the detail, while a delete reply sets result 1 and closes the screen.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Office;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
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
import com.jalmeria.shoes2.A25175Adapter.Office.ApproveFileListAdapter;
import com.jalmeria.shoes2.A25175Adapter.ApproveLogListAdapter;
import com.jalmeria.shoes2.A25175Adapter.ApproveSendEmpListAdapter;
import com.jalmeria.shoes2.A25175Bean.Office.ApproveDetailBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.HttpCore;
import com.jalmeria.shoes2.A25175Http.model.impl.OfficeManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApproveDetailActivity extends BaseActivity
{
    /**
     * Session token read from shared preferences in onCreate; null when no "shoes_token" entry is
     * stored, and passed unchanged to every request.
     */
    private String token;
    private String approveId;
    /**
     * Holds the detail's ttype as a string ("0" or "1") once a detail has loaded; it stays null
     * until then, and showCheckDialog uses it to decide whether the number row appears.
     */
    private String approveType;
    /**
     * Rebuilt on each load that has files, so entries from a previous load never mix with the new
     * ones.
     */
    private List<ApproveDetailBean.FileListBean> fileList = new ArrayList<>();
    private List<ApproveDetailBean.LogInfoBean> logInfoList = new ArrayList<>();
    private ApproveFileListAdapter fileAdapter;
    private ApproveLogListAdapter logAdapter;
    private ApproveSendEmpListAdapter sendEmpAdapter;
    /**
     * Kept so that each reload can dispose the previous detail request before starting a new one.
     */
    private BaseHttpObserver<ApproveDetailBean> detailObserver;
    /**
     * Shared by the delete and audit requests, so starting either one disposes whichever of them
     * is still pending.
     */
    private BaseHttpObserver<String> resultObserver;
    /**
     * Both dialogs are built once in onCreate and only shown or dismissed afterwards; their views
     * are kept so listeners can be rebound on each show.
     */
    private Dialog deleteDialog, checkDialog;
    private View deleteConfirmView, checkConfirmView;
    /**
     * Number from the last loaded detail, used to prefill the number field of the audit dialog;
     * null before the first load finishes.
     */
    private String num;
    @BindView(R.id.delete)
    TextView tv_delete;
    @BindView(R.id.edit)
    TextView tv_edit;
    @BindView(R.id.check)
    TextView tv_check;
    @BindView(R.id.tv_matter)
    TextView tv_matter;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.fileList)
    RecyclerView rv_fileList;
    @BindView(R.id.logInfoList)
    RecyclerView rv_logInfoList;
    @BindView(R.id.tv_appfname)
    TextView tv_appfname;
    @BindView(R.id.lv_appfname)
    LinearLayout lv_appfname;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.lv_account)
    LinearLayout lv_account;
    @BindView(R.id.sendEmpList)
    RecyclerView rv_sendEmpList;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_typeName)
    TextView tv_typeName;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_ttype)
    TextView tv_ttype;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.lv_amount)
    LinearLayout lv_amount;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.tv_empty2)
    TextView tv_empty2;
    @BindView(R.id.tv_empty3)
    TextView tv_empty3;
    @BindView(R.id.tv_ename)
    TextView tv_ename;

    /**
     * Order matters: bind must run before the permission checks touch the buttons, and the dialogs
     * must exist before any click handler can show them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_detail);
        ButterKnife.bind(this);

        token = SpUtils.getInstance(this).getString("shoes_token", null);
        Intent intent = getIntent();
        approveId = intent.getStringExtra("id");

        // A button is visible only when the permission lookup returns a non-null entry; with no
        // entry it is removed from layout with GONE.
        if (LocalPermissionRepository.getInstance().findByPermission("approveDelete") != null){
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

        initAdapters();
        initDeleteDialog();
        initCheckDialog();
    }

    /**
     * Loading here rather than in onCreate means the detail is fetched again after returning from
     * the edit screen, and also on the first start.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        loadDetail(token, approveId);
    }

    /**
     * Files use a vertical list with a read-only adapter, logs a vertical list, and the send
     * employees a horizontal list.
     */
    private void initAdapters()
    {
        fileAdapter = new ApproveFileListAdapter(this);
        fileAdapter.setEditable(false);
        rv_fileList.setLayoutManager(new LinearLayoutManager(this));
        rv_fileList.setAdapter(fileAdapter);

        fileAdapter.setOnItemClickListener(new ApproveFileListAdapter.OnFileItemClickListener()
        {
            @Override
            public void onItemClick(View view)
            {
                // The adapter position comes from the clicked child view; a negative value means
                // the view is no longer bound to an item, so the click is ignored.
                int position = rv_fileList.getChildAdapterPosition(view);
                if (position<0) return;
                // Opens the file's full path with a plain VIEW intent and leaves the choice of app
                // to the system; the path already carries the server prefix added in loadDetail.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(fileAdapter.getData().get(position).getPath());
                intent.setData(content_url);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view)
            {

            }
        });

        logAdapter = new ApproveLogListAdapter(this);
        rv_logInfoList.setLayoutManager(new LinearLayoutManager(this));
        rv_logInfoList.setAdapter(logAdapter);

        sendEmpAdapter = new ApproveSendEmpListAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_sendEmpList.setLayoutManager(manager);
        rv_sendEmpList.setAdapter(sendEmpAdapter);
    }

    /**
     * 加载详情
     */
    private void loadDetail(String token, String id)
    {
        // The progress indicator shown here is hidden only in complete(), so it depends on the
        // observer reaching that callback.
        showProgress("");
        BaseHttpObserver.disposeObserver(detailObserver);
        detailObserver = new BaseHttpObserver<ApproveDetailBean>()
        {
            @Override
            public void next(ApproveDetailBean bean, int count)
            {
                // State codes 0 to 4 each get their own label, text colour and background; any
                // other code leaves the previous label as it was.
                if (bean.getState() == 0){
                    tv_state.setText("未处理");
                    tv_state.setBackground(getResources().getDrawable(R.drawable.bg_border_50dp_yellow_fff2e5));
                    tv_state.setTextColor(getResources().getColor(R.color.yellow_FF8C19));
                } else if (bean.getState() == 1){
                    tv_state.setText("审批中");
                    tv_state.setTextColor(getResources().getColor(R.color.blue_2E6BE6));
                    tv_state.setBackground(getResources().getDrawable(R.drawable.bg_border_50dp_blue_e5eeff));
                } else if (bean.getState() == 2){
                    tv_state.setText("审批完成");
                    tv_state.setTextColor(getResources().getColor(R.color.green_13CFA0));
                    tv_state.setBackground(getResources().getDrawable(R.drawable.bg_border_50dp_green_e7faf0));
                    // Only state 2 hides the audit and edit buttons here, and nothing in this
                    // class shows them again after that.
                    tv_check.setVisibility(View.GONE);
                    tv_edit.setVisibility(View.GONE);
                } else if (bean.getState() == 3){
                    tv_state.setText("未通过");
                    tv_state.setBackground(getResources().getDrawable(R.drawable.bg_border_50dp_red_ffe0e3));
                    tv_state.setTextColor(getResources().getColor(R.color.red_FF0014));
                } else if (bean.getState() == 4){
                    tv_state.setText("已生效");
                    tv_state.setTextColor(getResources().getColor(R.color.green_13CFA0));
                    tv_state.setBackground(getResources().getDrawable(R.drawable.bg_border_50dp_green_e7faf0));
                }

                tv_typeName.setText(bean.getTypename());
                String start = bean.getStart();
                String end = bean.getEnd();
                // Stored as a string, so ttype 0 becomes "0", which is the value showCheckDialog
                // compares against.
                approveType = ""+bean.getTtype();
                num = bean.getNum();
                // Type 0 shows a start-to-end range and hides the amount row; type 1 shows only
                // the start time plus the amount. Other values leave those views unchanged.
                if (bean.getTtype() == 0){
                    lv_amount.setVisibility(View.GONE);
                    tv_time.setText(start+"至"+end);
                    tv_ttype.setText("系数");
                } else if (bean.getTtype() == 1){
                    lv_amount.setVisibility(View.VISIBLE);
                    tv_time.setText(start);
                    tv_amount.setText(bean.getAmount());
                    tv_ttype.setText("自定义");
                }
                tv_matter.setText(StringUtils.isEmpty(bean.getMatter())?"无":bean.getMatter());
                if (StringUtils.isEmpty(bean.getContent())){
                    // Empty content is shown as a short placeholder so the web view never keeps a
                    // previous record's HTML.
                    webview.loadData("无","text/html;charset=UTF-8",null);
                } else {
                    // Injecting an inline max-width style into each img and iframe tag keeps wide
                    // embedded media inside the view's width; a tag written as "<IMG" would not
                    // match this case-sensitive replace.
                    String content = bean.getContent().replace("<img",
                            "<img style='max-width:100%;height:auto;'").replace("<iframe",
                            "<iframe style='max-width:100%;height:auto;'");
                    webview.loadDataWithBaseURL(null,content,"text/html","UTF-8",null);
                }
                tv_remark.setText(StringUtils.isEmpty(bean.getRemark())?"无":bean.getRemark());
                if (bean.getFileList().size() > 0){
                    // Copies each file into a new bean with the path prefixed, so the beans
                    // returned by the request keep their original relative paths. For example, a
                    // path "a/b.pdf" becomes the fixed prefix plus "a/b.pdf", passed through
                    // HttpCore.url.
                    fileList = new ArrayList<>();
                    // 重新修改路径
                    for (ApproveDetailBean.FileListBean f : bean.getFileList()){
                        ApproveDetailBean.FileListBean b = new ApproveDetailBean.FileListBean();
                        b.setId(f.getId());
                        b.setName(f.getName());
                        b.setPath(HttpCore.url("http://files.example/shoes/"+f.getPath()));
                        fileList.add(b);
                    }
                    fileAdapter.setData(fileList);
                    fileAdapter.notifyDataSetChanged();
                    rv_fileList.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                } else {
                    rv_fileList.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                }

                if (bean.getLogInfo().size() > 0){
                    // Reverses the bean's own log list in place before handing it to the adapter,
                    // so the list is shown in the opposite order to the one the server sent.
                    Collections.reverse(bean.getLogInfo());
                    logAdapter.setLogList(bean.getLogInfo());
                    logAdapter.notifyDataSetChanged();
                    rv_logInfoList.setVisibility(View.VISIBLE);
                    tv_empty2.setVisibility(View.GONE);
                } else {
                    rv_logInfoList.setVisibility(View.GONE);
                    tv_empty2.setVisibility(View.VISIBLE);
                }

                // The row is shown only when cname is non-empty; fpname and fname are then joined
                // with slashes without their own emptiness checks.
                if (StringUtils.isEmpty(bean.getCname())){
                    lv_appfname.setVisibility(View.GONE);
                } else {
                    lv_appfname.setVisibility(View.VISIBLE);
                    tv_appfname.setText(bean.getCname()+"/"+bean.getFpname()+"/"+bean.getFname());
                }

                if (StringUtils.isEmpty(bean.getAccount())){
                    lv_account.setVisibility(View.GONE);
                } else {
                    lv_account.setVisibility(View.VISIBLE);
                    tv_account.setText(bean.getAccount());
                }

                if (bean.getSendEmp().size() > 0){
                    rv_sendEmpList.setVisibility(View.VISIBLE);
                    tv_empty3.setVisibility(View.GONE);
                    sendEmpAdapter.setSendEmpList(bean.getSendEmp());
                    sendEmpAdapter.notifyDataSetChanged();
                } else {
                    rv_sendEmpList.setVisibility(View.GONE);
                    tv_empty3.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void error(ApiException e)
            {
                // A failed load only shows the exception text; views already filled by a previous
                // load stay as they were.
                ToastUtils.show(e.toString());
            }

            @Override
            public void complete()
            {
                dismissProgress();
            }
        };
        OfficeManagerModel.getInstance().getApproveDetail(token, id, detailObserver);
    }

    /**
     * Returns result code 1 with an empty intent, the same code a successful delete returns.
     */
    public void back(View view)
    {
        Intent intent = new Intent();
        setResult(1, intent);
        finish();
    }

    /**
     * 删除审批
     */
    @OnClick(R.id.delete)
    public void delete(){showToast(approveId);}

    /**
     * 初始化删除审批对话框
     */
    private void initDeleteDialog()
    {
        // The dialog is given its content view before getLayoutParams is read, because the
        // inflated view has no parent layout params until it is attached to the dialog window.
        deleteConfirmView = View.inflate(this, R.layout.confirm_back, null);
        deleteDialog = new Dialog(this, R.style.BottomDialog);
        deleteDialog.setContentView(deleteConfirmView);
        ViewGroup.LayoutParams layoutParams = deleteConfirmView.getLayoutParams();
        // Width is the screen width minus 196 pixels; on a 1080-pixel-wide screen the dialog
        // content is 884 pixels wide. Height is left as set by the window.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels-98*2;
        deleteConfirmView.setLayoutParams(layoutParams);
        deleteDialog.getWindow().setGravity(Gravity.CENTER);
        deleteDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //初始化视图
        TextView content = deleteConfirmView.findViewById(R.id.content);
        content.setText("当前项将被删除，删除后不可恢复。是否确定删除？");
        // Only the cancel view is wired here; the confirm view is rebound in showToast each time
        // the dialog opens so that it carries the current id.
        TextView cancel = deleteConfirmView.findViewById(R.id.cancle);
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                deleteDialog.dismiss();
            }
        });
    }

    /**
     * 显示删除确认框
     */
    @Override
    public void showToast(final String id)
    {
        // Setting a new listener replaces the one from an earlier show, so one tap sends exactly
        // one delete for the id passed in.
        TextView confirm = deleteConfirmView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                deleteApprove2(token, id);
            }
        });
        deleteDialog.show();
    }

    /**
     * 删除审批请求
     */
    private void deleteApprove2(String token, String id)
    {
        showProgress("");
        BaseHttpObserver.disposeObserver(resultObserver);
        resultObserver = new BaseHttpObserver<String>()
        {
            @Override
            public void next(String s, int count)
            {
                // On success the dialog is dismissed before finish(), and result 1 tells the
                // calling screen the record changed.
                ToastUtils.show("删除成功！");
                deleteDialog.dismiss();
                Intent intent = new Intent();
                setResult(1, intent);
                finish();
            }

            @Override
            public void error(ApiException e)
            {
                // On failure the dialog stays open, so the user can retry or cancel.
                ToastUtils.show(e.toString());
            }

            @Override
            public void complete()
            {
                dismissProgress();
            }
        };
        OfficeManagerModel.getInstance().deleteApprove(token, id, resultObserver);
    }

    /**
     * 编辑审批
     */
    @OnClick(R.id.edit)
    public void edit()
    {
        // Opens the add screen in edit mode for this id; the detail is refreshed by onResume when
        // the user comes back, whatever the returned result.
        Intent intent = new Intent(this, ApproveAddActivity.class);
        intent.putExtra("id", approveId);
        intent.putExtra("isEdit", true);
        startActivityForResult(intent, 1);
    }

    /**
     * 审批操作
     */
    @OnClick(R.id.check)
    public void check()
    {
        // If this runs before the first load finishes, approveType is null, the "0" check fails
        // and the number row stays hidden.
        showCheckDialog(approveId, approveType);
    }

    /**
     * 初始化审批确认框
     */
    private void initCheckDialog()
    {
        checkConfirmView = View.inflate(this, R.layout.confirm_check, null);
        checkDialog = new Dialog(this, R.style.BottomDialog);
        checkDialog.setContentView(checkConfirmView);
        ViewGroup.LayoutParams layoutParams = checkConfirmView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels-98*2;
        checkConfirmView.setLayoutParams(layoutParams);
        checkDialog.getWindow().setGravity(Gravity.CENTER);
        checkDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        checkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 显示审批操作确认框
     */
    public void showCheckDialog(final String approveId, final String type)
    {
        MyEditText numEdit = checkConfirmView.findViewById(R.id.et_num);
        MyEditText commentEdit = checkConfirmView.findViewById(R.id.et_comment);
        LinearLayout lv_num = checkConfirmView.findViewById(R.id.lv_num);
        // For type "0" the number row is shown and prefilled with the last loaded num; for any
        // other type it is hidden, but its text is still read and sent.
        if ("0".equals(type)){
            numEdit.setText(num);
            lv_num.setVisibility(View.VISIBLE);
        } else {
            lv_num.setVisibility(View.GONE);
        }

        // Both listeners are rebound on every show so that they capture the current id and the
        // current edit fields.
        TextView confirm = checkConfirmView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                passApprove2(token, approveId, numEdit.getText().toString(), commentEdit.getText().toString(), "1");
            }
        });
        // The view with id cancle does not just close the dialog: it submits the audit with result
        // "0", that is, a rejection.
        TextView cancel = checkConfirmView.findViewById(R.id.cancle);
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                passApprove2(token, approveId, numEdit.getText().toString(), commentEdit.getText().toString(), "0");
            }
        });
        checkDialog.show();
    }

    /**
     * 审批操作请求
     * @param result 1审批通过 0未通过
     */
    private void passApprove2(String token, String approveId, String num, String comment, String result)
    {
        showProgress("");
        BaseHttpObserver.disposeObserver(resultObserver);
        resultObserver = new BaseHttpObserver<String>()
        {
            @Override
            public void next(String s, int count)
            {
                // A reply of "1" shows the success message and any other reply shows the failure
                // message; in both cases the dialog closes and the detail is reloaded to show the
                // new state.
                ToastUtils.show(s.equals("1")?"审批成功！":"无法审批当前程序！");
                checkDialog.dismiss();
                loadDetail(token, approveId);
            }

            @Override
            public void error(ApiException e)
            {
                // On error the dialog stays open with the entered number and comment kept, so the
                // user can submit again.
                ToastUtils.show(e.toString());
            }

            @Override
            public void complete()
            {
                dismissProgress();
            }
        };
        OfficeManagerModel.getInstance().passApprove(token, approveId, num, comment, result, resultObserver);
    }
}
