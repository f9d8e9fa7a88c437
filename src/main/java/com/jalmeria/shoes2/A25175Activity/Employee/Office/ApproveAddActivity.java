/*
 * Shows a form that creates a new approval request, or edits an existing one when started with the
 * isEdit extra, and on success sets result code 1 and finishes. onCreate builds the pickers and
 * dialogs and starts a chain of loads: the template list sets the form type, showTypePicker then
 * loads the departments, and that load fetches the fee category tree and, in edit mode, the saved
 * approval details. A type flag of "0" shows a date range, and "1" shows a single date plus
 * amount, department and fee category rows. addApprove checks the form against that flag.
 * Attachment ids, recipient ids and rich-text images are gathered in fields, and addApprove joins
 * the lists into comma-separated strings for the request.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Office;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.DatePicker;
import com.shuntong.a25175utils.DateRangePicker;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.FilePathUtils;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.TimeFormatUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Activity.Employee.Agreements.ImageActivity;
import com.jalmeria.shoes2.A25175Adapter.Office.ApproveFeeAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.ApproveFileListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.EmployeeListAdapter2;
import com.jalmeria.shoes2.A25175Bean.AdBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EmployeeBean;
import com.jalmeria.shoes2.A25175Bean.Office.ApproveDetailBean;
import com.jalmeria.shoes2.A25175Bean.Office.ApproveFeeBean;
import com.jalmeria.shoes2.A25175Bean.Office.ApproveModelBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.HttpCore;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.OfficeManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.yyp.editor.RichEditor;
import com.yyp.editor.bean.MaterialsMenuBean;
import com.yyp.editor.interfaces.OnMaterialsItemClickListener;
import com.yyp.editor.widget.EditorOpMenuView;

import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.app.TakePhoto;

/**
 * Extends TakePhotoActivity, which supplies getTakePhoto and the takeSuccess, takeFail and
 * takeCancel callbacks overridden near the end. Those callbacks are how images picked from the
 * editor menu come back to this screen.
 */
public class ApproveAddActivity extends TakePhotoActivity {
    @BindView(R.id.et_account)
    MyEditText et_account;
    @BindView(R.id.lv_date)
    LinearLayout lv_date;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.toolbar)
    TextView tv_toolbar;
    @BindView(R.id.editor)
    RichEditor editor;
    @BindView(R.id.editor_op_menu_view)
    EditorOpMenuView editor_op_menu_view;
    /**
     * The recipient side panel: its view, list, dialog, request observer, empty-state label and
     * adapter. They are created together in initEmployeeDialog.
     */
    private View employeeView;
    private RecyclerView employeeRecycler;
    private Dialog employeeDialog;
    private BaseHttpObserver<List<EmployeeBean>> employeeObserver;
    private TextView emptyView;
    private EmployeeListAdapter2 employeeAdapter;
    /**
     * Range picker for type-0 forms. startDate and endDate hold what it picked, and both stay ""
     * until a range is chosen or loaded from the details.
     */
    private DateRangePicker datePicker;
    private String startDate = "";
    private String endDate = "";
    /**
     * Single-date picker for type-1 forms. It writes only startDate and always clears endDate.
     */
    private DatePicker timePicker;
    @BindView(R.id.lv_date2)
    LinearLayout lv_date2;
    @BindView(R.id.tv_date2)
    TextView tv_date2;
    /**
     * uploadObserver handles attachment uploads, which return a list, and uploadAndroidObserver
     * handles editor image uploads, which return one bean. Each is passed to disposeObserver
     * before it is replaced, so a new upload of the same kind replaces the pending one.
     */
    private BaseHttpObserver<List<AdBean>> uploadObserver;
    private BaseHttpObserver<AdBean> uploadAndroidObserver;
    @BindView(R.id.lv_amount)
    LinearLayout lv_amount;
    @BindView(R.id.et_amount)
    MyEditText et_amount;
    @BindView(R.id.ck_common)
    CheckBox ck_common;
    /**
     * Read once in onCreate from SpUtils, then passed to every request. token defaults to null and
     * companyId defaults to "".
     */
    private String token;
    private String companyId;
    /**
     * Stays null until loadApproveModels receives at least one template. While it is null, tv_type
     * shows a toast instead of a picker.
     */
    private AccountPickerDialog typePicker;
    /**
     * Id, name and flag of the chosen template. typeFlag is "0" or "1" once a template is chosen,
     * and "" before that. With "", addApprove takes neither branch and submits nothing.
     */
    private String typeId = "";
    private String typeName = "";
    private String typeFlag = "";
    /**
     * Receives the saved approval in edit mode. The call is made from showCompanyPicker, after
     * templates and departments have loaded.
     */
    private BaseHttpObserver<ApproveDetailBean> detailObserver;
    /**
     * Sent as-is in the request. The ck_common listener sets it to "1" when checked and "0" when
     * unchecked, and loadApproveDetail sets it through setChecked when it loads a record.
     */
    private String sendFlag = "0";
    @BindView(R.id.et_matter)
    MyEditText et_matter;
    @BindView(R.id.et_remark)
    MyEditText et_remark;
    @BindView(R.id.tv_sendEid)
    TextView tv_sendEid;
    private TakePhoto takePhoto;
    /**
     * Ids of attachments uploaded in this session. addApprove joins them into fileIds, and
     * deleteAttach2 removes an id by value.
     */
    private List<String> attachmentIds = new ArrayList<>();
    private ApproveFileListAdapter fileAdapter;
    /**
     * Parallel lists of recipient names and ids, changed together by the recipient click handler
     * and filled by loadApproveDetail. Both are matched by value, so removing an entry removes its
     * first equal element.
     */
    private List<String> employeeNames = new ArrayList<>();
    private List<String> employeeIds = new ArrayList<>();
    /**
     * The list that backs fileAdapter. uploadFile and loadApproveDetail append to it, and
     * deleteAttach2 removes from it by position, so positions must stay aligned with the adapter.
     */
    private List<ApproveDetailBean.FileListBean> fileList = new ArrayList<>();
    /**
     * Shared by submitNewApprove, submitEditApprove and deleteAttach2. Starting any of them passes
     * the others' pending observer to disposeObserver.
     */
    private BaseHttpObserver<String> submitObserver;
    private String approveId;
    private boolean isEdit = false;
    /**
     * Replaced by each employee load result. loadApproveDetail marks only the employees already
     * held here as selected.
     */
    private List<EmployeeBean> employees = new ArrayList<>();
    private BaseHttpObserver<ApproveFeeBean> feeListObserver;
    private ApproveFeeAdapter feeAdapter;
    private View feeView;
    private Dialog feeDialog;
    @BindView(R.id.lv_company)
    LinearLayout lv_company;
    private AccountPickerDialog companyPicker;
    private BaseHttpObserver<ApproveModelBean> modelObserver;
    /**
     * The first department returned by loadEmployeeClassify. It becomes the default cid when the
     * user switches to a type-1 template. It stays null if no department came back.
     */
    private CompanyAccountBean selectedCompany;
    @BindView(R.id.tv_cid)
    TextView tv_cid;
    /**
     * Department id and name sent with type-1 forms. Type-0 paths reset both to "".
     */
    private String cid = "";
    private String cname = "";
    private BaseHttpObserver<List<ChildrenBean>> classifyObserver;
    @BindView(R.id.tv_appfpid)
    TextView tv_appfpid;
    @BindView(R.id.lv_appfpid)
    LinearLayout lv_appfpid;
    @BindView(R.id.lv_account)
    LinearLayout lv_account;
    @BindView(R.id.tv_type)
    TextView tv_type;

    /**
     * Fee category selection. fpid and fpname are the parent category, and fid and fname are the
     * leaf. tv_appfpid shows them as "fpname/fname".
     */
    private String fpid = "";
    private String fpname = "";
    private String fid = "";
    private String fname = "";
    /**
     * Delete confirmation dialog. confirmDelete rebinds its confirm button each time it is shown.
     */
    private View confirmView;
    private Dialog confirmDialog;
    private String tempText;

    /**
     * Compresses picked images to a max size of 100 * 1024 = 102400. enableReserveRaw(true) asks
     * the library to keep the raw file as well as the compressed one.
     */
    private void configTakePhoto(TakePhoto takePhoto) {
        takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(100 * 1024).enableReserveRaw(true).create(), true);
    }

    /**
     * Creates a new approval from the already validated form values. The success callback sets
     * result code 1 on an empty Intent and finishes, so the caller can tell a save happened.
     * Errors only show a toast and leave the form open for another try.
     */
    private void submitNewApprove(String token,
                                  String start,
                                  String end,
                                  String matter,
                                  String amount,
                                  String type,
                                  String content,
                                  String fileIds,
                                  String sendEid,
                                  String sendFlag,
                                  String account,
                                  String cid,
                                  String fpid,
                                  String fid,
                                  String remark) {
        showLoading("");
        // Replaces any pending submit or delete that still uses the shared observer.
        BaseHttpObserver.disposeObserver(submitObserver);
        submitObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String string, int count) {
                ToastUtils.show("新增成功！");
                Intent intent = new Intent();
                setResult(1, intent);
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
        // Arguments are passed in the same order as the parameters. Every value is a string, and
        // lists arrive already joined, e.g. "12,34".
        OfficeManagerModel.getInstance().createApprove(token,
                start,
                end,
                matter,
                amount,
                type,
                content,
                fileIds,
                sendEid,
                sendFlag,
                account,
                cid,
                fpid,
                fid,
                remark,
                submitObserver);
    }

    /**
     * Deletes attachment attachId on the server. Only after success does it drop the id from
     * attachmentIds and remove row i from fileList and the adapter. On failure the row stays and
     * the confirm dialog stays open.
     */
    private void deleteAttach2(String token, String attachId, int i) {
        showLoading("");
        BaseHttpObserver.disposeObserver(submitObserver);
        submitObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String string, int count) {
                ToastUtils.show("删除成功！");
                confirmDialog.dismiss();
                // Removal by value. For a file that came from loadApproveDetail and was never
                // added to attachmentIds, this call changes nothing.
                attachmentIds.remove(attachId);
                // i must still match the row's position. Deleting another row first would shift
                // it.
                fileList.remove(i);
                fileAdapter.notifyItemRemoved(i);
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
        OfficeManagerModel.getInstance().deleteAttach(token, attachId, submitObserver);
    }

    /**
     * Same as submitNewApprove, with the approval id added after the token. It is called only when
     * isEdit is true and approveId came from the intent.
     */
    private void submitEditApprove(String token,
                                   String id,
                                   String start,
                                   String end,
                                   String matter,
                                   String amount,
                                   String type,
                                   String content,
                                   String fileIds,
                                   String sendEid,
                                   String sendFlag,
                                   String account,
                                   String cid,
                                   String fpid,
                                   String fid,
                                   String remark) {
        showLoading("");
        BaseHttpObserver.disposeObserver(submitObserver);
        submitObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String string, int count) {
                ToastUtils.show("编辑成功！");
                Intent intent = new Intent();
                setResult(1, intent);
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
        OfficeManagerModel.getInstance().editApprove(token,
                id,
                start,
                end,
                matter,
                amount,
                type,
                content,
                fileIds,
                sendEid,
                sendFlag,
                account,
                cid,
                fpid,
                fid,
                remark,
                submitObserver);
    }

    /**
     * Fills the form from a saved approval. The server flag getTtype() picks which rows to show: 0
     * uses the date range, and 1 uses the single date, amount, department and fee fields. Other
     * values change no row visibility. Files are rebuilt with full URLs, and loaded employees
     * whose number matches a saved recipient are marked selected.
     */
    private void loadApproveDetail(String token, String id) {
        showLoading("");
        BaseHttpObserver.disposeObserver(detailObserver);
        detailObserver = new BaseHttpObserver<ApproveDetailBean>() {
            @Override
            public void next(ApproveDetailBean approveDetailBean, int count) {
                typeId = approveDetailBean.getType();
                typeName = approveDetailBean.getTypename();
                tv_type.setText(typeName);
                // Stored as text so it can be compared with "0" and "1" in the same way as picker
                // selections, e.g. ttype 1 becomes "1".
                typeFlag = approveDetailBean.getTtype() + "";
                if (approveDetailBean.getTtype() == 0) {
                    lv_date.setVisibility(View.VISIBLE);
                    lv_date2.setVisibility(View.GONE);
                    lv_amount.setVisibility(View.GONE);
                    lv_company.setVisibility(View.GONE);
                    lv_appfpid.setVisibility(View.GONE);
                    cid = "";
                    cname = "";
                    tv_cid.setText("");
                    startDate = approveDetailBean.getStart();
                    endDate = approveDetailBean.getEnd();
                    // Shown as start, the range separator, then end, in the same format that the
                    // range picker listener writes.
                    tv_date.setText(startDate + "至" + endDate);
                } else if (approveDetailBean.getTtype() == 1) {
                    lv_date.setVisibility(View.GONE);
                    lv_date2.setVisibility(View.VISIBLE);
                    lv_amount.setVisibility(View.VISIBLE);
                    lv_company.setVisibility(View.VISIBLE);
                    lv_appfpid.setVisibility(View.VISIBLE);
                    startDate = approveDetailBean.getStart();
                    endDate = "";
                    tv_date2.setText(startDate);
                    et_amount.setText(approveDetailBean.getAmount());
                    cid = approveDetailBean.getCid();
                    cname = approveDetailBean.getCname();
                    tv_cid.setText(cname);
                    fpid = approveDetailBean.getFpid();
                    fpname = approveDetailBean.getFpname();
                    fid = approveDetailBean.getFid();
                    fname = approveDetailBean.getFname();
                    // Shown as "parent/leaf" from the names sent by the server. The fee tree
                    // itself is not opened or marked here.
                    tv_appfpid.setText(fpname + "/" + fname);
                }
                et_matter.setText(approveDetailBean.getMatter());
                et_account.setText(approveDetailBean.getAccount());
                et_remark.setText(approveDetailBean.getRemark());
                // Server value 1 checks the box. Any other value unchecks it. The checkbox
                // listener then updates sendFlag.
                ck_common.setChecked(approveDetailBean.getSend() == 1 ? true : false);
                editor.setHtml(approveDetailBean.getContent());
                // Each file gets a new bean whose path is the server's relative path appended to a
                // fixed prefix and passed through HttpCore.url, so ImageActivity receives a full
                // address.
                for (ApproveDetailBean.FileListBean fileListBean : approveDetailBean.getFileList()) {
                    ApproveDetailBean.FileListBean file = new ApproveDetailBean.FileListBean();
                    file.setId(fileListBean.getId());
                    file.setName(fileListBean.getName());
                    file.setPath(HttpCore.url("http://server.example/shoes/" + fileListBean.getPath()));
                    fileList.add(file);
                }
                fileAdapter.setData(fileList);
                fileAdapter.notifyDataSetChanged();


                // Nested match by employee number. For example, with 50 loaded employees and 2
                // saved recipients it makes 100 comparisons. If the employee list has not arrived
                // yet, nothing is marked and the recipient label stays empty.
                for (EmployeeBean employee : employees) {
                    for (ApproveDetailBean.SendEmpBean sendEmpBean : approveDetailBean.getSendEmp()) {
                        if (employee.getNumber().equals(sendEmpBean.getEnumber())) {
                            employee.setSelect(true);
                            employeeNames.add(sendEmpBean.getEname());
                            employeeIds.add(sendEmpBean.getEid() + "");
                        }
                    }
                }
                // ArrayList.toString gives "[A, B]". Stripping the brackets and spaces leaves
                // "A,B". Note that the click handler keeps the spaces.
                tv_sendEid.setText(employeeNames.toString().replace("[", "").replace("]", "").replace(" ", ""));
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
        OfficeManagerModel.getInstance().getApproveDetail(token, id, detailObserver);
    }

    /**
     * Loads the fee category tree for one department id and puts it into feeAdapter. Only the top
     * level is shown until the user expands rows in the fee popup.
     */
    private void loadFeeList(String token, String categoryName) {
        showLoading("");
        BaseHttpObserver.disposeObserver(feeListObserver);
        feeListObserver = new BaseHttpObserver<ApproveFeeBean>() {
            @Override
            public void next(ApproveFeeBean approveFeeBean, int count) {
                feeAdapter.setData(approveFeeBean.getData());
                feeAdapter.notifyDataSetChanged();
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
        OfficeManagerModel.getInstance().getApproveFeeList(token, categoryName, feeListObserver);
    }

    /**
     * Loads the approval templates. Each template becomes a picker bean with the template type
     * stored in its balance field, and the first template becomes the current type. With an empty
     * result, typePicker stays null and the department load that showTypePicker starts never runs.
     */
    private void loadApproveModels(String token, String receiveFlag, String receiveFlagValue) {
        showLoading("");
        BaseHttpObserver.disposeObserver(modelObserver);
        modelObserver = new BaseHttpObserver<ApproveModelBean>() {
            @Override
            public void next(ApproveModelBean approveModelBean, int count) {
                if (approveModelBean.getData().size() > 0) {
                    List<CompanyAccountBean> companies = new ArrayList<>();
                    for (ApproveModelBean.DataBean dataBean : approveModelBean.getData()) {
                        CompanyAccountBean company = new CompanyAccountBean();
                        company.setId(dataBean.getId() + "");
                        company.setName(dataBean.getName());
                        // The balance field carries the template type ("0" or "1"), which the type
                        // picker listener and addApprove read back as typeFlag.
                        company.setBalance(dataBean.getType() + "");
                        companies.add(company);
                    }
                    // Sets the defaults before the picker exists, so showTypePicker can lay out
                    // the rows for this type right away.
                    typeId = companies.get(0).getId();
                    typeName = companies.get(0).getName();
                    typeFlag = companies.get(0).getBalance();
                    tv_type.setText(typeName);
                    showTypePicker(companies);
                }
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
        OfficeManagerModel.getInstance().getApproveModelList(token, receiveFlag, receiveFlagValue, modelObserver);
    }

    /**
     * Removes an expanded item's descendants from feeAdapter's data and returns how many were
     * removed. It recurses only into children that are open, closing each one. For example, an
     * item with 2 children, one of them open with 3 children of its own, returns 2 + 3 = 5.
     * isChild closes the item itself; the nested call passes false because the child was already
     * closed.
     */
    private int collapseChildren(ApproveFeeBean.DataBean item, boolean isChild) {
        int count = 0;
        if (item.getChildren() != null && item.getChildren().size() > 0) {
            List<ApproveFeeBean.DataBean> children = item.getChildren();
            count += children.size();
            // removeAll matches by equals. It removes the child beans from the flat list wherever
            // they appear.
            feeAdapter.getData().removeAll(children);
            for (ApproveFeeBean.DataBean dataBean : children) {
                if (dataBean.isOpen()) {
                    dataBean.setOpen(false);// 子项也需要关闭
                    count += collapseChildren(dataBean, false);
                }
            }
        }
        if (isChild) {
            item.setOpen(false);// 设置自身关闭
        }
        return count;
    }

    /**
     * Loads the department classifications. The first one becomes the default department (the cid
     * of a type-1 form) and its fee tree
     * is loaded right away, so the fee popup is never empty for a type-1 form.
     */
    private void loadEmployeeClassify(String token) {
        // Both success paths need at least one department: with none, selectedCompany stays null,
        // companyPicker is never built, and in edit mode loadApproveDetail is not started.
        showLoading("");
        BaseHttpObserver.disposeObserver(classifyObserver);
        classifyObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> childrenBeans, int count) {
                if (childrenBeans.size() > 0) {
                    List<CompanyAccountBean> companies = new ArrayList<>();
                    for (ChildrenBean dataBean : childrenBeans) {
                        CompanyAccountBean company = new CompanyAccountBean();
                        company.setId(dataBean.getId() + "");
                        company.setName(dataBean.getLabel());
                        companies.add(company);
                    }
                    selectedCompany = companies.get(0);
                    // Type-0 forms keep cid and cname empty, so only a type-1 current template
                    // gets the default department.
                    if (!typeFlag.equals("0")) {
                        cid = companies.get(0).getId();
                        cname = companies.get(0).getName();
                        tv_cid.setText(cname);
                    }
                    // showCompanyPicker also starts loadApproveDetail in edit mode. The details
                    // therefore load after the default department has been set and can overwrite
                    // it.
                    showCompanyPicker(companies);
                    loadFeeList(token, selectedCompany.getId());
                }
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
        OfficeManagerModel.getInstance().getEmployeeClassify(token, classifyObserver);
    }

    /**
     * Builds the template picker. Its listener switches the form between layouts "0" and "1" and
     * clears everything that depends on the type. After that, the method applies the row layout
     * for the current template and starts the department load.
     */
    private void showTypePicker(List<CompanyAccountBean> companies) {
        typePicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onAccountSelected(CompanyAccountBean account) {
                typeId = account.getId();
                typeName = account.getName();
                typeFlag = account.getBalance();
                tv_type.setText(account.getName());
                // Type "0" hides every type-1 row, including the account row, and clears the
                // department, because a type-0 request sends an empty cid.
                if (account.getBalance().equals("0")) {
                    lv_date.setVisibility(View.VISIBLE);
                    lv_date2.setVisibility(View.GONE);
                    lv_amount.setVisibility(View.GONE);
                    lv_company.setVisibility(View.GONE);
                    cid = "";
                    cname = "";
                    tv_cid.setText("");
                    lv_appfpid.setVisibility(View.GONE);
                    lv_account.setVisibility(View.GONE);
                } else if (account.getBalance().equals("1")) {
                    lv_date.setVisibility(View.GONE);
                    lv_date2.setVisibility(View.VISIBLE);
                    lv_amount.setVisibility(View.VISIBLE);
                    lv_company.setVisibility(View.VISIBLE);
                    // selectedCompany is set by loadEmployeeClassify and stays null when no
                    // department exists.
                    if (selectedCompany != null) {
                        cid = selectedCompany.getId();
                        cname = selectedCompany.getName();
                        tv_cid.setText(cname);
                    }
                    lv_appfpid.setVisibility(View.VISIBLE);
                    lv_account.setVisibility(View.VISIBLE);
                }
                // Both date modes share startDate and endDate, so the dates and the amount are
                // cleared on every template change, even when the same type is picked again.
                startDate = "";
                endDate = "";
                tv_date.setText("");
                tv_date2.setText("");
                et_amount.setText("");

                // Empties the fee tree and its selection. The tree is filled again only when a
                // department is picked in companyPicker.
                feeAdapter.setData(new ArrayList<ApproveFeeBean.DataBean>());
                feeAdapter.notifyDataSetChanged();
                fid = "";
                fname = "";
                fpid = "";
                fpname = "";
                tv_appfpid.setText("");
            }
        }, companies);
        typePicker.setCancelable(true);
        typePicker.setScrollLoop(false);
        typePicker.setCanShowAnim(true);
        // Sets only the date and amount rows for the initial template. The department, fee and
        // account rows are left as the layout defines them until a template is picked.
        if (typeFlag.equals("0")) {
            lv_date.setVisibility(View.VISIBLE);
            lv_date2.setVisibility(View.GONE);
            lv_amount.setVisibility(View.GONE);
        } else if (typeFlag.equals("1")) {
            lv_date.setVisibility(View.GONE);
            lv_date2.setVisibility(View.VISIBLE);
            lv_amount.setVisibility(View.VISIBLE);
        }
        // Each template load starts a new department load, which also reloads the fee tree.
        loadEmployeeClassify(token);
    }

    /**
     * Builds the fee category side panel. A tap on a row that has children expands or collapses it
     * and records it as the parent. A tap on a row without children whose pfid is not -1 records
     * it as the leaf with its parent and closes the panel. A tap on a childless row with pfid -1
     * does nothing.
     */
    private void initFeePopup() {
        feeAdapter = new ApproveFeeAdapter(this);
        feeView = View.inflate(this, R.layout.popup_category, null);
        feeDialog = new Dialog(this, R.style.EndDialog);
        feeDialog.setContentView(feeView);
        ViewGroup.LayoutParams params = feeView.getLayoutParams();
        // Two thirds of the screen width, e.g. 1080 - 1080 / 3 = 720 pixels, shown on the end side
        // at full height.
        params.width = getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().widthPixels / 3;
        feeDialog.getWindow().setLayout(params.width, ViewGroup.LayoutParams.MATCH_PARENT);
        feeDialog.getWindow().setGravity(Gravity.END);
        feeDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        feeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView close = feeView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feeDialog.dismiss();
            }
        });
        TextView tv_clear = feeView.findViewById(R.id.all);
        tv_clear.setVisibility(View.GONE);
        RecyclerView recyclerView = feeView.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(feeAdapter);
        feeAdapter.setOnItemClickListener(new ApproveFeeAdapter.OnFeeItemClickListener() {
            @Override
            public void onItemClick(View v, int i) {
                if (feeAdapter.getData().get(i).getChildren() != null && feeAdapter.getData().get(i).getChildren().size() > 0) {
                    ApproveFeeBean.DataBean item = feeAdapter.getData().get(i);
                    if (!item.isOpen()) {// 开启二级列表
                        // Inserts the direct children just below the tapped row, at i + 1. Deeper
                        // levels appear only when those children are expanded in turn.
                        feeAdapter.addItems(item.getChildren(), i + 1);
                        item.setOpen(true);
                    } else if (item.isOpen()) {// 关闭二级列表及下属三级列表
                        // collapseChildren removes the descendants from the data and closes the
                        // row. The count it returns tells removeItems how many rows after i to
                        // drop.
                        int count = collapseChildren(item, true);
                        feeAdapter.removeItems(i + 1, count);
                    }
                    // Expanding or collapsing also records the row as the parent. fid is not
                    // touched, so a leaf chosen earlier under another parent can be sent with this
                    // parent.
                    fpid = item.getId() + "";
                    fpname = item.getName();
                } else if (feeAdapter.getData().get(i).getPfid() != -1) {
                    ApproveFeeBean.DataBean leaf = feeAdapter.getData().get(i);
                    // Finds the leaf's parent among the rows now shown, matched by comparing ids
                    // as text. If no row matches, fpid and fpname keep their previous values.
                    for (ApproveFeeBean.DataBean parent : feeAdapter.getData()) {
                        if ((parent.getId() + "").equals(leaf.getPfid() + "")) {
                            fpid = parent.getId() + "";
                            fpname = parent.getName();
                        }
                    }
                    fid = feeAdapter.getData().get(i).getId() + "";
                    fname = feeAdapter.getData().get(i).getName();
                    tv_appfpid.setText(fpname + "/" + fname);
                    // The adapter highlights the chosen leaf by id, so the highlight stays right
                    // as rows move while other rows are expanded or collapsed.
                    feeAdapter.setSelectedId(feeAdapter.getData().get(i).getId());
                    feeAdapter.notifyDataSetChanged();
                    feeDialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds the department picker. Choosing a department reloads the fee tree for it and clears
     * the fee selection, since categories belong to a department. In edit mode, building it is
     * what starts loadApproveDetail.
     */
    private void showCompanyPicker(List<CompanyAccountBean> companies) {
        companyPicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onAccountSelected(CompanyAccountBean account) {
                cid = account.getId();
                cname = account.getName();
                tv_cid.setText(account.getName());
                loadFeeList(token, cid);

                fid = "";
                fname = "";
                fpid = "";
                fpname = "";
                tv_appfpid.setText("");
            }
        }, companies);
        companyPicker.setCancelable(true);
        companyPicker.setScrollLoop(false);
        companyPicker.setCanShowAnim(true);
        // The saved details load only after both the templates and the departments have arrived.
        // That way the values loaded from the record overwrite the defaults those loads set, not
        // the other way round.
        if (isEdit) {
            loadApproveDetail(token, approveId);
        }
    }

    /**
     * Builds the delete confirmation dialog. Cancel only closes it. The confirm button is wired in
     * confirmDelete so that it acts on the row being deleted.
     */
    private void initConfirmDialog() {
        confirmView = View.inflate(this, R.layout.confirm_back, null);
        confirmDialog = new Dialog(this, R.style.BottomDialog);
        confirmDialog.setContentView(confirmView);
        ViewGroup.LayoutParams layoutParams = confirmView.getLayoutParams();
        // Screen width minus 196 pixels, e.g. 1080 - 196 = 884.
        layoutParams.width = (getResources().getDisplayMetrics().widthPixels - 196);
        confirmView.setLayoutParams(layoutParams);
        confirmDialog.getWindow().setGravity(Gravity.CENTER);
        confirmDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView content = confirmView.findViewById(R.id.content);
        content.setText("当前项将被删除，删除后不可恢复。是否确定删除？");
        TextView cancle = confirmView.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * Builds the range picker for type-0 forms. Dates run from 2020-01-01 to 31 December of the
     * year two after DateUtils.getYear(). It then calls initTimePicker, which starts the template
     * load.
     */
    private void initDatePicker() {
        String maxDate = (DateUtils.getYear() + 2) + "-12-31";
        datePicker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onRangeSelected(String start, String end) {
                startDate = start;
                endDate = end;
                // An empty start means the range was cleared. Both fields are reset and the label
                // shows its placeholder text instead of a range.
                if (StringUtils.isEmpty(start)) {
                    startDate = "";
                    endDate = "";
                    tv_date.setText("日期");
                } else {
                    tv_date.setText(start + "至" + end);
                }
            }
        }, "2020-01-01", maxDate, "开始时间", "结束时间");
        datePicker.setCancelable(true);
        datePicker.setScrollLoop(false);
        datePicker.setCanShowAnim(true);
        datePicker.init();
        initTimePicker();
    }

    private View fileView;
    private Dialog fileDialog;
    private TextView confirmButton;

    /**
     * Builds the bottom sheet that lists attachments. A tap opens the file's full URL in
     * ImageActivity, and the confirm button is wired each time in showFileChooser.
     */
    private void initFileDialog() {
        fileView = View.inflate(this, R.layout.popup_approve_file, null);
        fileDialog = new Dialog(this, R.style.BottomDialog);
        fileDialog.setContentView(fileView);
        ViewGroup.LayoutParams layoutParams = fileView.getLayoutParams();
        layoutParams.width = (getResources().getDisplayMetrics().widthPixels);
        // Full screen width and half the height, e.g. 1920 / 2 = 960 pixels on a 1920-pixel-tall
        // screen.
        layoutParams.height = (getResources().getDisplayMetrics().heightPixels / 2);
        fileView.setLayoutParams(layoutParams);
        fileDialog.getWindow().setGravity(Gravity.BOTTOM);
        fileDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        fileDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fileAdapter = new ApproveFileListAdapter(this);
        // The adapter is also given this activity, which exposes confirmDelete as a public method.
        fileAdapter.setActivity(this);
        RecyclerView recyclerView = fileView.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(fileAdapter);
        fileAdapter.setOnItemClickListener(new ApproveFileListAdapter.OnFileItemClickListener() {
            @Override
            public void onItemClick(View v) {
                int position = recyclerView.getChildAdapterPosition(v);
                // getChildAdapterPosition returns a negative value (NO_POSITION) for a view with
                // no adapter position. Such clicks are ignored so that get does not throw.
                if (position < 0) {
                    return;
                }
                Intent intent = new Intent(ApproveAddActivity.this, ImageActivity.class);
                intent.putExtra("img", fileAdapter.getData().get(position).getPath());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View v) {
            }
        });
        TextView close = fileView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileDialog.dismiss();
            }
        });
        confirmButton = fileView.findViewById(R.id.confirm);
    }

    /**
     * Builds the recipient side panel with a search box and a list in which a tap toggles
     * selection. Selection is kept in the beans' select flag and in the employeeNames and
     * employeeIds lists. It then loads the employees.
     */
    private void initEmployeeDialog() {
        employeeView = View.inflate(this, R.layout.popup_employee, null);
        employeeDialog = new Dialog(this, R.style.EndDialog);
        employeeDialog.setContentView(employeeView);
        ViewGroup.LayoutParams params = employeeView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().widthPixels / 3;
        employeeDialog.getWindow().setLayout(params.width, ViewGroup.LayoutParams.MATCH_PARENT);
        employeeDialog.getWindow().setGravity(Gravity.END);
        employeeDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        employeeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        employeeRecycler = employeeView.findViewById(R.id.employee_list);
        emptyView = employeeView.findViewById(R.id.tv_empty);
        EditText et_search = employeeView.findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the adapter on each keystroke. Selection flags live on the beans, so
                // they stay the same while rows are filtered out and back in.
                if (s != null && employeeAdapter != null) {
                    employeeAdapter.getFilter().filter(s);
                    employeeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        employeeAdapter = new EmployeeListAdapter2(this);
        employeeRecycler.setLayoutManager(new LinearLayoutManager(this));
        employeeRecycler.setAdapter(employeeAdapter);
        employeeAdapter.setOnItemClickListener(new EmployeeListAdapter2.OnEmployeeItemClickListener() {
            @Override
            public void onItemClick(View v) {
                int position = employeeRecycler.getChildAdapterPosition(v);
                if (position < 0) {
                    return;
                }
                // Toggles the tapped row. The name and id are added or removed together so the two
                // lists keep the same length, e.g. selecting A then B gives ids ["3", "7"].
                if (employeeAdapter.getData().get(position).isSelect()) {
                    employeeAdapter.getData().get(position).setSelect(false);
                    employeeNames.remove(employeeAdapter.getData().get(position).getName());
                    employeeIds.remove(employeeAdapter.getData().get(position).getId() + "");
                } else {
                    employeeAdapter.getData().get(position).setSelect(true);
                    employeeNames.add(employeeAdapter.getData().get(position).getName());
                    employeeIds.add(employeeAdapter.getData().get(position).getId() + "");
                }
                employeeAdapter.notifyItemChanged(position);
                // Removes only the brackets, so the label reads "A, B" with a space after each
                // comma.
                tv_sendEid.setText(employeeNames.toString().replace("[", "").replace("]", ""));
            }

            @Override
            public void onItemLongClick(View v) {
            }
        });
        // Asks for up to "10000" employees of the stored company with state "1", in one page
        // starting at an empty offset.
        loadEmployees(token, companyId, "", "10000", "", "1");
    }

    /**
     * Builds the date-and-time picker used for type-1 forms, from 2020-01-01 00:00 to 23:59 on 31
     * December two years after the current year. It then starts the template load with receive
     * flag "1" and value "-1".
     */
    private void initTimePicker() {
        String maxTime = (DateUtils.getYear() + 2) + "-12-31 23:59";
        timePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(long timeInMillis) {
                String time = TimeFormatUtils.format(timeInMillis, true);
                // Keeps only the text before the first space of the formatted time, i.e. the date.
                // The formatted text must contain a space; otherwise indexOf returns -1 and
                // substring throws.
                startDate = time.substring(0, time.indexOf(" "));
                endDate = "";
                tv_date2.setText(time.substring(0, time.indexOf(" ")));
            }
        }, "2020-01-01 00:00", maxTime, "时间");
        timePicker.setCancelable(true);
        timePicker.setCanShowAnim(false);
        timePicker.setScrollLoop(false);
        timePicker.setCanShowPreciseTime(true);
        loadApproveModels(token, "1", "-1");
    }

    /**
     * Loads the company's employees into the recipient list. A count of zero shows the empty label
     * and leaves employees and the adapter unchanged.
     */
    private void loadEmployees(String token, String companyId, String queryString, String limit, String offset, String state) {
        showLoading("");
        BaseHttpObserver.disposeObserver(employeeObserver);
        employeeObserver = new BaseHttpObserver<List<EmployeeBean>>() {
            @Override
            public void next(List<EmployeeBean> employeeBeans, int count) {
                if (count > 0) {
                    employees = employeeBeans;
                    employeeAdapter.setData(employees);
                    employeeAdapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.GONE);
                    employeeRecycler.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    employeeRecycler.setVisibility(View.GONE);
                }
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
        // The empty strings fill the listEmployee filter parameters this screen does not use. Only
        // company, query, limit, offset and state are set.
        EmployeeManagerModel.getInstance().listEmployee(token, companyId, queryString, limit, offset, "",
                "", "", "", "", "", state, "", "", employeeObserver);
    }

    /**
     * Opens the attachment sheet. Its confirm button starts the system picker for any openable
     * file type with request code 0, which onActivityResult handles.
     */
    private void showFileChooser() {
        fileDialog.show();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * Uploads one local file and adds each returned bean to both attachmentIds and fileList. An
     * empty path, e.g. from a URI that FilePathUtils cannot resolve, shows a toast and sends
     * nothing.
     */
    private void uploadFile(String token, String path) {
        if (StringUtils.isEmpty(path)) {
            ToastUtils.show("该路径暂不支持上传！");
            return;
        }
        showLoading("");
        BaseHttpObserver.disposeObserver(uploadObserver);
        uploadObserver = new BaseHttpObserver<List<AdBean>>() {
            @Override
            public void next(List<AdBean> adBeans, int count) {
                for (AdBean adBean : adBeans) {
                    attachmentIds.add(adBean.getId());
                    ApproveDetailBean.FileListBean fileListBean = new ApproveDetailBean.FileListBean();
                    fileListBean.setId(adBean.getId());
                    fileListBean.setName(adBean.getName());
                    // The server returns a relative URL. The same fixed prefix and HttpCore.url
                    // are used here as in loadApproveDetail, so both sources give comparable
                    // paths.
                    fileListBean.setPath(HttpCore.url("http://server.example/shoes/" + adBean.getUrl()));
                    fileList.add(fileListBean);
                }
                fileAdapter.setData(fileList);
                fileAdapter.notifyDataSetChanged();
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
        OfficeManagerModel.getInstance().upload(token, path, uploadObserver);
    }

    /**
     * Uploads one compressed image and inserts its full URL into the rich editor at the cursor
     * with empty alt text. The image becomes part of the HTML content, not of the attachment list.
     */
    private void uploadImage(String token, String path) {
        showLoading("");
        BaseHttpObserver.disposeObserver(uploadAndroidObserver);
        uploadAndroidObserver = new BaseHttpObserver<AdBean>() {
            @Override
            public void next(AdBean bean, int count) {
                editor.insertImage(HttpCore.url("http://server.example/shoes/" + bean.getUrl()), "");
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
        OfficeManagerModel.getInstance().uploadAndroid(token, path, uploadAndroidObserver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and ButterKnife binding must come first, since every step below uses the bound
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_add);
        ButterKnife.bind(this);
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", "");
        // Without the extra this is a new approval. With it, the approval id comes from the "id"
        // extra and is used by loadApproveDetail and submitEditApprove.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (isEdit) {
            approveId = getIntent().getStringExtra("id");
            tv_toolbar.setText("编辑审批");
        } else {
            tv_toolbar.setText("新增审批");
        }
        takePhoto = getTakePhoto();
        editor_op_menu_view.setRichEditor(editor);
        editor.setEditorFontSize(14);
        editor.setPadding(16, 16, 16, 16);
        editor_op_menu_view.setOnMaterialsItemClickListener(new OnMaterialsItemClickListener() {
            @Override
            public void onMaterialsItemClick(MaterialsMenuBean item) {
                // Only the local-image menu item is handled. It enables compression and picks at
                // most one image, which comes back through takeSuccess.
                switch (item.getId()) {
                    case LOCAL_IMAGE:
                        configTakePhoto(takePhoto);
                        takePhoto.onPickMultiple(1);
                        break;
                }
            }
        });
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sendFlag = isChecked ? "1" : "0";
            }
        });
        // initDatePicker also starts the template, department, fee and detail loads. The adapters
        // and dialogs that those callbacks use are built by the calls after it.
        initDatePicker();
        initFeePopup();
        initFileDialog();
        initEmployeeDialog();
        initConfirmDialog();
    }

    /**
     * Uploads each picked image's compressed file. With the pick limit of one, this is a single
     * upload. Each uploadImage call disposes the previous image observer.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        for (int i = 0; i < result.getImages().size(); i++) {
            TImage item = result.getImages().get(i);
            uploadImage(token, item.getCompressPath());
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    /**
     * Returns "" instead of the editor value whenever StringUtils.isEmpty reports it empty, so the
     * request always gets a string.
     */
    public String getEditorHtml() {
        return StringUtils.isEmpty(editor.getHtml()) ? "" : editor.getHtml();
    }

    /**
     * Closes the screen without setting a result, so the caller sees no save.
     */
    public void back(View v) {
        finish();
    }

    /**
     * Opens the range picker at the current range, or at defaults from DateUtils.formatDate when
     * no start or end is set yet.
     */
    @OnClick(R.id.tv_date)
    public void tv_date() {
        datePicker.show(StringUtils.isEmpty(startDate) ? DateUtils.formatDate("-", "-", "") : startDate, StringUtils.isEmpty(endDate) ? DateUtils.formatDate("-", "-", "") : endDate, StringUtils.isEmpty(startDate) ? DateUtils.formatDate("-", "-", "-") : startDate, 0);
    }

    @OnClick(R.id.tv_date2)
    public void tv_date2() {
        // The picker shows precise time, so " 00:00" is appended to the shown date, or to today's
        // default, to make a full date-time.
        timePicker.show((StringUtils.isEmpty(tv_date2.getText().toString()) ? DateUtils.formatDate("-", "-", "") : tv_date2.getText().toString()) + " 00:00");
    }

    /**
     * Validates the form and then submits as an edit or as a new approval. The matter text is
     * always required. Type "0" also needs a non-empty date label. Type "1" has no extra check.
     * Any other typeFlag submits nothing.
     */
    @OnClick(R.id.addApprove)
    public void addApprove() {
        String msg = "";
        if (!StringUtils.isEmpty(et_matter.getText().toString())) {
            if (typeFlag.equals("0")) {
                if (!StringUtils.isEmpty(tv_date.getText().toString())) {
                    if (isEdit) {
                        submitEditApprove(token,
                                approveId,
                                startDate,
                                endDate,
                                et_matter.getText().toString(),
                                et_amount.getText().toString(),
                                typeId,
                                getEditorHtml(),
                                attachmentIds.toString().replace("[", "").replace("]", "").replace(" ", ""),
                                employeeIds.toString().replace("[", "").replace("]", "").replace(" ", ""),
                                sendFlag,
                                et_account.getText().toString(),
                                cid,
                                fpid,
                                fid,
                                et_remark.getText().toString());
                    } else {
                        submitNewApprove(token,
                                startDate,
                                endDate,
                                et_matter.getText().toString(),
                                et_amount.getText().toString(),
                                typeId,
                                getEditorHtml(),
                                attachmentIds.toString().replace("[", "").replace("]", "").replace(" ", ""),
                                employeeIds.toString().replace("[", "").replace("]", "").replace(" ", ""),
                                sendFlag,
                                et_account.getText().toString(),
                                cid,
                                fpid,
                                fid,
                                et_remark.getText().toString());
                    }
                } else {
                    msg = "请选择时间！";
                    ToastUtils.show(msg);
                }
            } else if (typeFlag.equals("1")) {
                // Type-1 forms submit with whatever date, amount, department and fee fields are
                // set, even when they are empty.
                if (isEdit) {
                    submitEditApprove(token,
                            approveId,
                            startDate,
                            endDate,
                            et_matter.getText().toString(),
                            et_amount.getText().toString(),
                            typeId,
                            getEditorHtml(),
                            attachmentIds.toString().replace("[", "").replace("]", "").replace(" ", ""),
                            employeeIds.toString().replace("[", "").replace("]", "").replace(" ", ""),
                            sendFlag,
                            et_account.getText().toString(),
                            cid,
                            fpid,
                            fid,
                            et_remark.getText().toString());
                } else {
                    submitNewApprove(token,
                            startDate,
                            endDate,
                            et_matter.getText().toString(),
                            et_amount.getText().toString(),
                            typeId,
                            getEditorHtml(),
                            attachmentIds.toString().replace("[", "").replace("]", "").replace(" ", ""),
                            employeeIds.toString().replace("[", "").replace("]", "").replace(" ", ""),
                            sendFlag,
                            et_account.getText().toString(),
                            cid,
                            fpid,
                            fid,
                            et_remark.getText().toString());
                }
            }
        } else {
            msg = "请输入审批事由！";
            ToastUtils.show(msg);
        }
    }

    @OnClick(R.id.tv_sendEid)
    public void tv_sendEid() {
        employeeDialog.show();
    }

    @OnClick(R.id.addFile)
    public void addFile() {
        showFileChooser();
    }

    /**
     * Passes the current type as a bean so the picker can show it as its starting selection. The
     * flag travels in the balance field in the same way as in loadApproveModels.
     */
    @OnClick(R.id.tv_type)
    public void tv_type() {
        if (typePicker != null) {
            CompanyAccountBean type = new CompanyAccountBean();
            type.setId(typeId);
            type.setName(typeName);
            type.setBalance(typeFlag);
            typePicker.show(type);
        } else {
            ToastUtils.show("请先添加审批模板！");
        }
    }

    @OnClick(R.id.tv_cid)
    public void tv_cid() {
        // companyPicker exists only after at least one department was loaded. Until then, the tap
        // shows a toast.
        if (companyPicker != null) {
            CompanyAccountBean company = new CompanyAccountBean();
            company.setId(cid);
            company.setName(cname);
            companyPicker.show(company);
        } else {
            ToastUtils.show("请先添加部门！");
        }
    }

    @OnClick(R.id.tv_appfpid)
    public void tv_appfpid() {
        feeDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0, from showFileChooser, is handled. A cancelled pick or a missing
        // intent is ignored.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    Uri uri;
                    // Above KITKAT the URI is resolved with getPath. Otherwise getPathLegacy is
                    // used. Both results go to uploadFile, which rejects an empty path.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        uri = data.getData();
                        String path = FilePathUtils.getPath(this, uri);
                        uploadFile(token, path);
                    } else {
                        uri = data.getData();
                        String path = FilePathUtils.getPathLegacy(this, uri);
                        uploadFile(token, path);
                    }
                    break;
            }
        }
    }

    @OnClick(R.id.add)
    public void add() {
        // Adds 1 to the amount as a float, and an empty field becomes "1". Float text keeps a
        // decimal, e.g. "2" becomes "3.0" and "2.5" becomes "3.5".
        et_amount.setText(!StringUtils.isEmpty(et_amount.getText().toString()) ? (Float.parseFloat(et_amount.getText().toString()) + 1) + "" : 1 + "");
    }

    @OnClick(R.id.jian)
    public void jian() {
        // Subtracts 1 only when the result stays at zero or above, e.g. "1" becomes "0.0" while
        // "0.5" would give -0.5 and is refused with a toast. An empty field is also refused.
        if (!StringUtils.isEmpty(et_amount.getText().toString())) {
            float a = Float.parseFloat(et_amount.getText().toString()) - 1;
            if (!(a < 0)) {
                et_amount.setText(a + "");
            } else {
                ToastUtils.show("不能为负！");
            }
        } else {
            ToastUtils.show("不能为负！");
        }
    }

    /**
     * Shows the delete confirmation for row i and attachment id. The confirm listener is replaced
     * on each call, so only the latest row and id are deleted.
     */
    public void confirmDelete(int i, String id) {
        TextView confirm = confirmView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAttach2(token, id, i);
            }
        });
        confirmDialog.show();
    }
}
