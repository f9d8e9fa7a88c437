/*
 * Provides one screen that both creates a new employee and edits, deletes or resets the password
 * of an existing one, depending on the "isEdit" intent extra. onCreate reads the session token,
 * company code and role type from shared preferences. It then starts several server requests
 * through EmployeeManagerModel: roles, posts, the default password and, in add mode, the next
 * employee number. Their callbacks build the role dialog and post picker and fill fields. Form
 * state lives both in the bound views and in plain fields such as rankId, roleIds, postId,
 * inductionDate, validFlag and formalFlag. Those fields, not the widgets, supply most of the
 * request arguments.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Employee;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.DatePicker;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.TimeFormatUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EmployeeBean;
import com.jalmeria.shoes2.A25175Bean.Employee.PostBean;
import com.jalmeria.shoes2.A25175Bean.Employee.RolesBean;
import com.jalmeria.shoes2.A25175Bean.Employee.SystemPackingBean;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean2;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.jalmeria.shoes2.A25175Utils.warehouse.WarehousePicker;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddEmployeeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    TextView tv_toolbar;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_rank)
    TextView tv_rank;
    @BindView(R.id.tv_role)
    TextView tv_tv_role;
    @BindView(R.id.tv_induction)
    TextView tv_induction;
    @BindView(R.id.tv_post)
    TextView tv_post;
    @BindView(R.id.delete)
    TextView tv_delete;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_close2)
    ImageView iv_close2;
    @BindView(R.id.reset)
    TextView tv_reset;

    @BindView(R.id.et_number)
    MyEditText et_number;
    @BindView(R.id.et_name)
    MyEditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_address)
    MyEditText et_address;
    @BindView(R.id.et_password)
    MyEditText et_password;
    @BindView(R.id.et_salary)
    MyEditText et_salary;
    @BindView(R.id.ck_status)
    CheckBox ck_status;
    @BindView(R.id.ck_formal)
    CheckBox ck_formal;
    @BindView(R.id.ck_formal2)
    CheckBox ck_formal2;

    /**
     * Read from shared preferences in onCreate and passed to every request; may be null if the
     * keys were never stored.
     */
    private String token;
    private String companyCode;
    /**
     * Decides in initRankPicker whether the company-administrator rank is offered: values 1 and 2
     * add it, any other value leaves only the ordinary rank.
     */
    private int roleType;
    private String rankId;
    /**
     * Kept in step with ck_status by its listener and sent as the status argument.
     */
    private String validFlag = "1";   // 状态，0:禁用，1：正常
    /**
     * Passed wherever a request or view needs an empty value: progress text, search filters, the
     * edit-mode password, cleared fields.
     */
    private String emptyPlaceholder = "";
    /**
     * Changed by the two mutually exclusive formal checkboxes and sent in the "company" argument
     * position of the add and edit calls.
     */
    private String formalFlag = "0"; //0:正式,1:非正式
    private String postId = "", postName = "";
    /**
     * Holds only the date part chosen in the picker, or the server's value in edit mode; empty
     * means no date is sent.
     */
    private String inductionDate = "";


    /**
     * Stays null until the post list returns at least one post, and tv_post checks for that.
     */
    private WarehousePicker postPicker;
    /**
     * Built once in initRankPicker; its last entry is always the ordinary-employee rank, which
     * serves as the default.
     */
    private List<CompanyAccountBean> rankList;
    private CompanyAccountBean selectedRank;
    private List<String> roleNames;
    /**
     * Replaced by the server list in loadRoles; tag positions in the role dialog index into this
     * list.
     */
    private List<RolesBean> roles;
    /**
     * Filled in step with roleNames by the tag adapter, as strings, so removal matches by value.
     */
    private List<String> roleIds;

    /**
     * Created only when the role list arrives, so lv_role does nothing before then.
     */
    private Dialog roleDialog;
    private View rolePopupView;
    private TagFlowLayout roleFlowLayout;
    private TagAdapter roleAdapter;

    /**
     * Set from the "isEdit" extra; only 1 selects edit mode, and only then are employee's fields
     * read.
     */
    private int editMode = 0; // 0表示新增，1表示编辑
    /**
     * Read from the "bean" extra; in add mode it is not read, and the delete and reset buttons
     * stay hidden.
     */
    private EmployeeBean employee;
    private boolean passwordHidden = true;
    private AccountPickerDialog rankPicker;
    private DatePicker inductionPicker;

    /**
     * Shared by create, update, delete and the number lookup; each disposes the previous one
     * first, so starting one of these requests drops any that is still pending.
     */
    private BaseHttpObserver<String> stringObserver;
    private BaseHttpObserver<SystemPackingBean> passwordObserver;
    private BaseHttpObserver<List<RolesBean>> rolesObserver;
    private BaseHttpObserver<PostBean> postObserver;


    /**
     * Lists are created here so the adapter callbacks and the join calls in addEmployee never see
     * null before the requests return.
     */
    public AddEmployeeActivity() {
        rankList = new ArrayList<>();
        roleNames = new ArrayList<>();
        roles = new ArrayList<>();
        this.roleIds = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_employee);
        ButterKnife.bind(this);

        // The session values must be read before any request below, since each request uses them.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", null);
        roleType = SpUtils.getInstance(this).getInt("shoes_role", 0);
        // Edit-mode inputs must be known before fillEmployeeData and before the async role and
        // post callbacks, which check editMode and employee.
        editMode = getIntent().getIntExtra("isEdit", 0);
        employee = (EmployeeBean) getIntent().getSerializableExtra("bean");
        // The callback builds the role dialog; until it arrives the role row cannot be opened.
        loadRoles(token, companyCode, "1");
        initRankPicker();
        initInductionPicker();
        // Empty company, name and parent filters are passed to fetch the post list.
        loadPostList(token, emptyPlaceholder, emptyPlaceholder, emptyPlaceholder);
        loadDefaultPassword();
        ck_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                validFlag = isChecked ? "1" : "0";
            }
        });
        // Mirrors the phone number into tv_username, so a new employee's account defaults to the
        // phone text on every keystroke.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_username.setText(s + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Keeps at least one of the two formal boxes checked. Checking this box sets flag "0" and
        // unchecks the other. Unchecking it while ck_formal2 is checked means the other box's
        // listener did the uncheck, so it returns. Unchecking it alone shows a toast and re-checks
        // it, which re-enters this listener with true.
        ck_formal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    formalFlag = "0";
                } else {
                    if (ck_formal2.isChecked()) {
                        return;
                    } else {
                        ToastUtils.show("至少选择一个！");
                        ck_formal.setChecked(true);
                    }
                }
                ck_formal2.setChecked(false);
            }
        });
        // Checking this box sets flag "1" and unchecks ck_formal, whose listener then returns
        // because this box is checked. An uncheck while ck_formal is checked comes from
        // ck_formal's listener and needs nothing. Unchecking the last checked box shows a toast
        // and re-checks this one.
        ck_formal2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    formalFlag = "1";
                    ck_formal.setChecked(false);
                } else {
                    if (ck_formal.isChecked()) {

                    } else {
                        ToastUtils.show("至少选择一个！");
                        ck_formal.setChecked(false);
                        ck_formal2.setChecked(true);
                    }
                }
            }
        });
        // Edit mode fills the form from employee. Add mode fetches a fresh number, hides delete
        // and reset, and shows the password field with its visibility toggle.
        if (editMode == 1) {
            fillEmployeeData();
            tv_toolbar.setText("编辑职员");
        } else {
            tv_toolbar.setText("新增职员");
            loadEmployeeNumber(token, companyCode);
            tv_delete.setVisibility(View.GONE);
            tv_reset.setVisibility(View.GONE);
            et_password.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Switches the password between masked and visible text and swaps the icon on iv_close.
     * setSelection puts the cursor back at the end after the input type changes.
     */
    @OnClick(R.id.iv_eye)
    public void iv_eye() {
        if (passwordHidden) {
            passwordHidden = false;
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            et_password.setSelection(et_password.getText().toString().length());
            iv_close.setImageDrawable(getResources().getDrawable(R.mipmap.open_eye));
        } else {
            passwordHidden = true;
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            et_password.setSelection(et_password.getText().toString().length());
            iv_close.setImageDrawable(getResources().getDrawable(R.mipmap.close_eye));
        }
    }

    /**
     * selectedRank is set in initRankPicker or fillEmployeeData, so the picker normally opens
     * preselected on the current rank; the toast covers the case where none was set.
     */
    @OnClick(R.id.lv_rank)
    public void lv_rank() {
        if (selectedRank != null) {
            rankPicker.show(selectedRank);
        } else {
            ToastUtils.show("暂无账号等级！");
        }
    }

    /**
     * Clears the entry date so the next save sends an empty date.
     */
    @OnClick(R.id.iv_close2)
    public void iv_close2() {
        inductionDate = emptyPlaceholder;
        tv_induction.setText("");
    }


    /**
     * Checks number, name and phone in that order and shows a toast for the first empty one. Role
     * ids are joined by stripping the list brackets and spaces, e.g. [4, 7] becomes "4,7" and an
     * empty list becomes "". Edit mode sends an empty password and reset flag "0"; add mode sends
     * the password field's text.
     */
    @OnClick(R.id.add)
    public void addEmployee() {
        if (StringUtils.isEmpty(et_number.getText().toString())) {
            ToastUtils.show("请输入职员编号！");
        } else if (StringUtils.isEmpty(et_name.getText().toString())) {
            ToastUtils.show("请输入职员名称！");
        } else if (StringUtils.isEmpty(et_phone.getText().toString())) {
            ToastUtils.show("请输入手机号！");
        } else {
            if (editMode == 1) {
                updateEmployee(token, companyCode, employee.getId() + "",
                        roleIds.toString().replace("[", "").replace("]", "").replace(" ", ""),
                        rankId,
                        et_number.getText().toString(),
                        et_name.getText().toString(),
                        et_phone.getText().toString(),
                        tv_username.getText().toString(),
                        emptyPlaceholder,
                        et_address.getText().toString(),
                        validFlag,
                        "0",
                        formalFlag,
                        et_salary.getText().toString(),
                        inductionDate,
                        postId
                );
            } else {
                createEmployee(
                        token,
                        companyCode,
                        roleIds.toString().replace("[", "").replace("]", "").replace(" ", ""),
                        rankId,
                        et_number.getText().toString(),
                        et_name.getText().toString(),
                        et_phone.getText().toString(),
                        tv_username.getText().toString(),
                        et_password.getText().toString(),
                        et_address.getText().toString(),
                        validFlag,
                        formalFlag,
                        et_salary.getText().toString(),
                        inductionDate,
                        postId
                );
            }
        }
    }

    /**
     * Only reachable in edit mode, because add mode hides this button.
     */
    @OnClick(R.id.delete)
    public void delete() {
        deleteEmployee2(token, employee.getId() + "");
    }

    /**
     * Sends the same update as addEmployee's edit branch, but with reset flag "1" and the hidden
     * password field's text. That text is the default password filled in by loadDefaultPassword.
     * The flag makes the callback show a reset message and keep the screen open.
     */
    @OnClick(R.id.reset)
    public void reset() {
        updateEmployee(token, companyCode, employee.getId() + "",
                roleIds.toString().replace("[", "").replace("]", "").replace(" ", ""),
                rankId,
                et_number.getText().toString(),
                et_name.getText().toString(),
                et_phone.getText().toString(),
                tv_username.getText().toString(),
                et_password.getText().toString(),
                et_address.getText().toString(),
                validFlag,
                "1",
                formalFlag,
                et_salary.getText().toString(),
                inductionDate,
                postId
        );
    }

    /**
     * Fills the form from employee in edit mode. Rank ids 2 and 3 get a display name here; any
     * other rank keeps its id but has no name to show.
     */
    public void fillEmployeeData() {
        et_number.setText(employee.getNumber());
        et_name.setText(employee.getName());
        selectedRank = new CompanyAccountBean();
        selectedRank.setId(employee.getRank() + "");
        if (employee.getRank() == 2) {
            selectedRank.setName("公司管理员");
        } else if (employee.getRank() == 3) {
            selectedRank.setName("普通员工");
        }
        tv_rank.setText(selectedRank.getName());
        rankId = selectedRank.getId();
        // Setting the phone fires the text watcher, which overwrites tv_username; the account is
        // written afterwards so the stored account wins.
        et_phone.setText(employee.getPhone());
        et_address.setText(employee.getAddress());
        tv_username.setText(employee.getAccount());
        tv_reset.setVisibility(View.VISIBLE);
        et_password.setVisibility(View.GONE);
        iv_close.setVisibility(View.GONE);
        // The flag is copied directly because setChecked does not fire the listener when the box
        // already has that state.
        validFlag = employee.getValid() + "";
        if (employee.getValid() == 1) {
            ck_status.setChecked(true);
        } else {
            ck_status.setChecked(false);
        }

        //0:正式,1:非正式
        if (employee.getFormal().equals("0")) {
            ck_formal.setChecked(true);
            ck_formal2.setChecked(false);
        } else {
            ck_formal.setChecked(false);
            ck_formal2.setChecked(true);
        }
        inductionDate = employee.getInduction();
        tv_induction.setText(employee.getInduction());
        postId = employee.getPost();
        postName = employee.getPoname();
        tv_post.setText(postName);

        et_salary.setText(employee.getSalary());

        // The delete button is shown only when the local permission store has an "employeeDelete"
        // entry.
        if ((LocalPermissionRepository.getInstance().findByPermission("employeeDelete")) != null) {
            tv_delete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends a new employee. On success it keeps the screen open for the next entry. It requests a
     * new number, resets the rank to the last (ordinary) entry of rankList and clears the other
     * fields, role lists, formal state, date and post. The password field is left as it was.
     */
    private void createEmployee(String token, String companyId, String roleId, String rankId, String number, String name,
                                String phone, String account, String password, String address, String validFlag,
                                String company, String salary, String induction, String post) {
        showProgress(emptyPlaceholder);
        BaseHttpObserver.disposeObserver(stringObserver);
        stringObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String obj, int count) {
                ToastUtils.show("新增成功！");
                // This call disposes stringObserver, which is the observer running this callback,
                // and installs its own.
                loadEmployeeNumber(token, companyId);
                et_name.setText(emptyPlaceholder);
                et_phone.setText(emptyPlaceholder);
                if (rankList.size() > 0) {
                    selectedRank = rankList.get(rankList.size() - 1);
                    tv_rank.setText(selectedRank.getName());
                    AddEmployeeActivity.this.rankId = selectedRank.getId();
                }
                et_address.setText(emptyPlaceholder);
                tv_username.setText(emptyPlaceholder);
                // New empty lists replace the old ones, so the tags still selected in the dialog
                // no longer match roleIds until they are toggled again.
                roleNames = new ArrayList<>();
                roleIds = new ArrayList<>();
                tv_tv_role.setText(emptyPlaceholder);
                roleAdapter.notifyDataChanged();
                ck_formal.setChecked(true);
                ck_formal2.setChecked(false);
                formalFlag = "0";
                inductionDate = emptyPlaceholder;
                tv_induction.setText(emptyPlaceholder);
                et_salary.setText(emptyPlaceholder);
                postId = emptyPlaceholder;
                postName = emptyPlaceholder;
                tv_post.setText(postName);
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }

            @Override
            public void complete() {
                dismissProgress();
            }
        };
        EmployeeManagerModel.getInstance().addEmployee(token, companyId, roleId, rankId,
                number, name, phone, account, password, address, validFlag,
                company, salary, induction, post,
                stringObserver
        );
    }

    /**
     * Updates an existing employee. resetFlag is not sent to the server; it only picks the success
     * path. "1" shows a reset message and stays, and any other value returns result code 1 and
     * closes the screen.
     */
    private void updateEmployee(String token, String companyId, String employeeId, String roleId, String rankId, String number,
                                String name, String phone, String account, String password, String address, String validFlag,
                                String resetFlag, String company, String salary, String induction, String post) {
        showProgress(emptyPlaceholder);
        BaseHttpObserver.disposeObserver(stringObserver);
        stringObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String obj, int count) {
                if (resetFlag.equals("1")) {
                    ToastUtils.show("密码已重置！");
                } else {
                    ToastUtils.show("编辑成功！");
                    Intent intent = new Intent();
                    setResult(1, intent);
                    finish();
                }
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }

            @Override
            public void complete() {
                dismissProgress();
            }
        };
        EmployeeManagerModel.getInstance().editEmployee2(token, companyId, employeeId, roleId, rankId,
                number, name, phone, account, password, address, validFlag,
                company, salary, induction, post,
                stringObserver
        );
    }

    /**
     * On success returns result code 1 to the caller and closes the screen.
     */
    private void deleteEmployee2(String token, String id) {
        showProgress(emptyPlaceholder);
        BaseHttpObserver.disposeObserver(stringObserver);
        stringObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String obj, int count) {
                ToastUtils.show("删除成功！");
                Intent intent = new Intent();
                setResult(1, intent);
                finish();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }

            @Override
            public void complete() {
                dismissProgress();
            }
        };
        EmployeeManagerModel.getInstance().deleteEmployee(token, id, stringObserver);
    }

    /**
     * Shows the server-issued next employee number in et_number; used on add-mode start and after
     * each successful create.
     */
    private void loadEmployeeNumber(String token, String companyId) {
        showProgress(emptyPlaceholder);
        BaseHttpObserver.disposeObserver(stringObserver);
        stringObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String obj, int count) {
                et_number.setText(obj);
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }

            @Override
            public void complete() {
                dismissProgress();
            }
        };
        EmployeeManagerModel.getInstance().getEnumber(token, companyId, stringObserver);
    }

    /**
     * Uses its own observer and no progress dialog. When the company has no custom password, a
     * built-in default fills both the hint and the password field; otherwise the custom value is
     * used for both.
     */
    private void loadDefaultPassword() {
        BaseHttpObserver.disposeObserver(passwordObserver);
        passwordObserver = new BaseHttpObserver<SystemPackingBean>() {
            @Override
            public void next(SystemPackingBean obj, int count) {
                tv_1.setText(StringUtils.isEmpty(obj.getCustPassword()) ? "提示：默认密码为a25175" : "提示：默认密码为" + obj.getCustPassword());
                et_password.setText(StringUtils.isEmpty(obj.getCustPassword()) ? "a25175" : obj.getCustPassword());
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }

            @Override
            public void complete() {

            }
        };
        EmployeeManagerModel.getInstance().getCustomerProduct(token, companyCode, passwordObserver);
    }

    /**
     * Copies each post's id and name into WareHouseBean2 so the warehouse picker can list them. An
     * empty result builds no picker, and tv_post then shows a toast.
     */
    private void loadPostList(String token, String companyId, String name, String pname) {
        showProgress(emptyPlaceholder);
        BaseHttpObserver.disposeObserver(postObserver);
        postObserver = new BaseHttpObserver<PostBean>() {
            @Override
            public void next(PostBean obj, int count) {
                if (obj.getData().size() > 0) {
                    List<WareHouseBean2> list = new ArrayList<>();
                    WareHouseBean2 bean2;
                    for (PostBean.DataBean bean : obj.getData()) {
                        bean2 = new WareHouseBean2();
                        bean2.setId(bean.getId());
                        bean2.setName(bean.getName());
                        list.add(bean2);
                    }
                    showPostPicker(list);
                }
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }

            @Override
            public void complete() {
                dismissProgress();
            }
        };
        EmployeeManagerModel.getInstance().getPostList(token, companyId, name, pname, postObserver);
    }

    /**
     * Stores the returned roles and rebuilds the role dialog from them on every successful load.
     */
    private void loadRoles(String token, String companyId, String validFlag) {
        showProgress(emptyPlaceholder);
        BaseHttpObserver.disposeObserver(rolesObserver);
        rolesObserver = new BaseHttpObserver<List<RolesBean>>() {
            @Override
            public void next(List<RolesBean> obj, int count) {
                roles = obj;
                showRoleDialog();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }

            @Override
            public void complete() {
                dismissProgress();
            }
        };
        EmployeeManagerModel.getInstance().getRoles(token, companyId, validFlag, rolesObserver);
    }

    /**
     * Builds a right-side dialog two-thirds of the screen wide at full height, e.g. 1080 px wide
     * gives 1080 - 360 = 720 px. Each role becomes a tag whose selection adds or removes its id
     * and name.
     */
    private void showRoleDialog() {
        rolePopupView = View.inflate(this, R.layout.popup_role, null);
        roleDialog = new Dialog(this, R.style.EndDialog);
        roleDialog.setContentView(rolePopupView);
        ViewGroup.LayoutParams layoutParams = rolePopupView.getLayoutParams();
        layoutParams.width =
                getResources().getDisplayMetrics().widthPixels
                        - getResources().getDisplayMetrics().widthPixels / 3;
        roleDialog.getWindow().setLayout(layoutParams.width, WindowManager.LayoutParams.MATCH_PARENT);
        roleDialog.getWindow().setGravity(Gravity.END);
        roleDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        roleDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final LayoutInflater inflater = LayoutInflater.from(this);

        roleFlowLayout = rolePopupView.findViewById(R.id.list);
        roleFlowLayout.setAdapter(roleAdapter = new TagAdapter(roles) {

            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView textView = (TextView) inflater.inflate(R.layout.lable_list2, roleFlowLayout, false);
                textView.setText(((RolesBean) o).getName());
                return textView;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                roleIds.add(roles.get(position).getId() + "");
                roleNames.add(roles.get(position).getName());
                // Shows the names joined with commas; removing spaces also strips spaces inside
                // role names.
                tv_tv_role.setText(roleNames.toString().replace("[", "").replace("]", "").replace(" ", ""));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                // The id is removed as a String, so this matches by value rather than by list
                // index.
                roleIds.remove(roles.get(position).getId() + "");
                roleNames.remove(roles.get(position).getName() + "");
                tv_tv_role.setText(roleNames.toString().replace("[", "").replace("]", "").replace(" ", ""));
            }

        });
        // In edit mode, tags are preselected by matching the employee's role names against roles;
        // the positions go into a set, so repeated names select a tag only once.
        Set<Integer> allBaseIds = new HashSet<>();
        if (editMode == 1) {
            for (int i = 0; i < employee.getRoleNames().size(); i++) {
                for (int j = 0; j < roles.size(); j++) {
                    if (roles.get(j).getName().equals(employee.getRoleNames().get(i))) {
                        allBaseIds.add(j);
                    }
                }
            }
            roleAdapter.setSelectedList(allBaseIds);
            // The label is taken from the employee's own role names, not from roleNames.
            tv_tv_role.setText(employee.getRoleNames().toString().replace("[", "").replace("]", "").replace(" ", ""));
        }
    }

    /**
     * Creates the post picker; selecting an entry stores its id and name. In edit mode the
     * employee's post is restored after the picker is built, but only if it is non-empty.
     */
    private void showPostPicker(List<WareHouseBean2> list) {
        postPicker = new WarehousePicker(this, new WarehousePicker.WarehouseSelectListener() {
            @Override
            public void onWarehouseSelected(WareHouseBean2 bean, int position) {
                postId = bean.getId();
                postName = bean.getName();
                tv_post.setText(postName);
            }
        }, list);
        postPicker.setCancelable(true);
        postPicker.setScrollLoop(false);
        postPicker.setCanShowAnim(true);
        if (editMode == 1 && !StringUtils.isEmpty(employee.getPost())) {
            postId = employee.getPost();
            postName = employee.getPoname();
            tv_post.setText(postName);
        }
    }

    /**
     * Offers the administrator rank (id "2") only when roleType is 1 or 2, and always adds the
     * ordinary rank (id "3"). The last entry becomes the default, e.g. roleType 1 gives [2, 3]
     * with "3" chosen, and roleType 0 gives [3].
     */
    private void initRankPicker() {
        if (roleType == 1) {
            CompanyAccountBean bean1 = new CompanyAccountBean();
            bean1.setId("2");
            bean1.setName("公司管理员");
            rankList.add(bean1);
        } else if (roleType == 2) {
            CompanyAccountBean bean2 = new CompanyAccountBean();
            bean2.setId("2");
            bean2.setName("公司管理员");
            rankList.add(bean2);
        }
        CompanyAccountBean bean3 = new CompanyAccountBean();
        bean3.setId("3");
        bean3.setName("普通员工");
        rankList.add(bean3);

        rankPicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onAccountSelected(CompanyAccountBean bean) {
                selectedRank = bean;
                tv_rank.setText(selectedRank.getName());
                rankId = selectedRank.getId();
            }
        }, rankList);
        rankPicker.setCancelable(true);
        rankPicker.setScrollLoop(false);
        rankPicker.setCanShowAnim(true);
        if (rankList.size() > 0) {
            selectedRank = rankList.get(rankList.size() - 1);
            tv_rank.setText(selectedRank.getName());
            rankId = selectedRank.getId();
        }
    }

    /**
     * Limits entry dates to the range from 1980 to the end of today, with no time selection. The
     * chosen value is formatted and cut at its first space, so only the date part is stored and
     * shown.
     */
    private void initInductionPicker() {
        final String nowText = DateUtils.getCurrentDate("-", "-", emptyPlaceholder) + " 23:59";
        inductionPicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(long timeMillis) {
                String fullDateTime = TimeFormatUtils.format(timeMillis, true);
                inductionDate = fullDateTime.substring(0, fullDateTime.indexOf(" "));
                tv_induction.setText(fullDateTime.substring(0, fullDateTime.indexOf(" ")));
            }
        }, "1980-01-01 00:00", nowText, "入职时间");
        inductionPicker.setCancelable(true);
        inductionPicker.setCanShowPreciseTime(false);
        inductionPicker.setScrollLoop(false);
        inductionPicker.setCanShowAnim(true);
        if (editMode == 1) {
            tv_induction.setText(employee.getInduction());
        }
    }

    /**
     * Closes the screen without setting a result.
     */
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.lv_role)
    public void lv_role() {
        if (this.roleDialog != null) {
            this.roleDialog.show();
        }
    }

    /**
     * Opens the picker at the shown date, or at today when empty, with " 00:00" appended because
     * the picker takes date-time text.
     */
    @OnClick(R.id.tv_induction)
    public void tv_induction() {
        inductionPicker.show((StringUtils.isEmpty(tv_induction.getText().toString()) ? DateUtils.getCurrentDate("-", "-", emptyPlaceholder) : tv_induction.getText().toString()) + " 00:00");
    }

    /**
     * Passes the current id and name so the picker can open on the current post.
     */
    @OnClick(R.id.tv_post)
    public void tv_post() {
        if (postPicker != null) {
            WareHouseBean2 bean2 = new WareHouseBean2();
            bean2.setId(postId);
            bean2.setName(postName);
            postPicker.show(bean2);
        } else {
            ToastUtils.show("请先添加岗位！");
        }
    }

}
