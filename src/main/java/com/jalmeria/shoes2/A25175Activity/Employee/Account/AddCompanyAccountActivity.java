/*
 * Creates or edits a company settlement account, depending on the "isEdit" intent extra. onCreate
 * reads the company code and token from SpUtils, sets up the date picker, and in edit mode fills
 * the form from a serialized CompanyAccountBean. save checks that the name and account are filled
 * in, then calls submitNewAccount or submitEditAccount. Both send the request through one shared
 * observer field that is disposed before each new request. Adding clears the form so another
 * account can be entered, while editing closes the screen on success.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Account;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.DateTimePicker;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.TimeFormatUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.R;

public class AddCompanyAccountActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.toolbar)
    TextView tv_toolbar;
    @BindView(R.id.ck_isdefault)
    CheckBox ck_isdefault;

    /**
     * Read from the "isEdit" intent extra, which defaults to 0 when the extra is absent.
     */
    private int editMode;//0-新增，其他-编辑
    /**
     * Only set in edit mode; the add path never reads it.
     */
    private CompanyAccountBean account;
    /**
     * Both values come from SpUtils in onCreate: the company code defaults to "" and the token
     * defaults to null.
     */
    private String companyCode;
    private String token;
    /**
     * Sent as the string "0" or "1". Only the checkbox listener and the edit-mode prefill change it.
     */
    private String isDefault = "0";

    private DateTimePicker datePicker;

    /**
     * Shared by the add and edit requests. Disposing it before each new request means only
     * callbacks from the latest request reach the screen.
     */
    private BaseHttpObserver<String> observer;

    /**
     * On success the form is cleared and the screen stays open. The caller passes the name text as
     * remark and the account text as employee.
     */
    private void submitNewAccount(String token, String cmpCode, String date, String money,
                                  String remark, String employee, String isDefault){
        showProgress("");
        BaseHttpObserver.disposeObserver(observer);
        observer = new BaseHttpObserver<String>() {
            @Override
            public void next(String result, int totalCount) {
                ToastUtils.show("新增成功！");
                et_name.setText("");
                et_account.setText("");
                et_money.setText("");
                tv_date.setText("");
                // Unchecking the box fires the checkbox listener, which resets isDefault to "0"
                // for the next entry.
                ck_isdefault.setChecked(false);
            }

            @Override
            public void complete() {
                // The progress dialog is dismissed only in complete; error just shows a toast.
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().addCompanyAccount(token, cmpCode, date, money, remark, employee, isDefault, observer);
    }

    /**
     * On success the screen closes. The creation date, udate and balance are taken unchanged from
     * the original bean, and only the form fields change.
     */
    private void submitEditAccount(String token, String id, String date, String creatDate, String udt,
                                   String money, String balance, String remark, String employee, String isDefault){
        showProgress("");
        BaseHttpObserver.disposeObserver(observer);
        observer = new BaseHttpObserver<String>() {
            @Override
            public void next(String result, int totalCount) {
                ToastUtils.show("编辑成功！");
                finish();
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().editCompanyAccount(token, id, date, creatDate, udt, money,
                balance, remark, employee, isDefault, observer);
    }

    private void initDatePicker(){
        int currentYear = DateUtils.getCurrentYear();
        // Java evaluates + left to right, so currentYear + 2 is added as an integer before the
        // text is appended. The end of the range is therefore December 31 of the year two years
        // ahead, and the range starts at "2020-01-01 00:00".
        String endDate = currentYear + 2 + "-12-31 23:59";
        datePicker = new DateTimePicker(this, new DateTimePicker.OnDateSelectListener(){
            @Override
            public void onDateSelected(long timeStamp) {
                // The chosen time is written straight into tv_date; save later sends that text as
                // the date.
                tv_date.setText(TimeFormatUtils.formatTimestamp(timeStamp, true));
            }
        }, "2020-01-01 00:00", endDate, "时间");
        datePicker.setCancelable(true);
        datePicker.setCanShowPreciseTime(true);
        datePicker.setScrollLoop(false);
        datePicker.setCanShowAnim(true);
    }

    /**
     * The picker opens at the date already in the field, or at the current date and time when the
     * field is empty.
     */
    @OnClick(R.id.tv_date)
    public void tv_date() {
        String defaultStart;
        if (StringUtils.isEmpty(tv_date.getText().toString())){
            defaultStart = DateUtils.getCurrentDateTime();
        }else {
            defaultStart = tv_date.getText().toString();
        }
        datePicker.show(defaultStart);
    }

    /**
     * Clears the chosen date; save then sends an empty date string.
     */
    @OnClick(R.id.close)
    public void close(){
        tv_date.setText("");
    }

    public void back(View view) {
        finish();
    }

    /**
     * Only the name and account are required here, checked in that order, and the first empty one
     * produces the toast. The money and date fields can be sent empty.
     */
    @OnClick(R.id.save)
    public void save() {
        String message;
        if (StringUtils.isEmpty(et_name.getText().toString())) {
            message = "请输入名称！";
        } else if (StringUtils.isEmpty(et_account.getText().toString())) {
            message = "请输入结算账号！";
        } else {
            if (editMode == 0) {
                submitNewAccount(token, companyCode, tv_date.getText().toString(),
                        et_money.getText().toString(), et_name.getText().toString(), et_account.getText().toString(), isDefault);
            } else {
                submitEditAccount(token, account.getId(), tv_date.getText().toString(), account.getCdate(),account.getUdate(),
                        et_money.getText().toString(), account.getBalance(),et_name.getText().toString(), et_account.getText().toString(), isDefault);
            }
            // Returns after submitting, so the validation toast below is shown only when a check
            // fails.
            return;
        }
        ToastUtils.show(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_company_account);
        ButterKnife.bind(this);
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        editMode = getIntent().getIntExtra("isEdit", 0);
        initDatePicker();
        if (editMode == 0){
            tv_toolbar.setText("新增结算账号");
        }else {
            tv_toolbar.setText("编辑结算账号");
            // In edit mode the "bean" extra must be present, because its fields are read right
            // away.
            account = (CompanyAccountBean) getIntent().getSerializableExtra("bean");
            et_name.setText(account.getName());
            et_account.setText(account.getAccount());
            et_money.setText(account.getMoney());
            tv_date.setText(account.getDate());
            // Only an isdefault value of 1 sets isDefault to "1"; any other value leaves the
            // initial "0".
            if (account.getIsdefault() == 1) {
                ck_isdefault.setChecked(true);
                isDefault = "1";
            } else {
                ck_isdefault.setChecked(false);
            }
        }
        // The listener is attached after the prefill, so the setChecked calls above do not trigger
        // it; that is why isDefault is set by hand there.
        ck_isdefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isDefault = "1";
                } else {
                    isDefault = "0";
                }
            }
        });
    }
}
